/*
 * Shows the long-pressed line in a short toast, then passes it to the activity's shareText under
 * the tag "shareBaniLines", with fixed values for the other arguments.
 */
package com.britetec.apps.rehraassahib;

import android.view.View;
import android.widget.Toast;

class ShareLineClickListener implements View.OnClickListener {
    final LongPressTouchListener listener;

    ShareLineClickListener(LongPressTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(listener.adapter.activity, listener.line, Toast.LENGTH_SHORT).show();
        listener.adapter.activity.shareText("None", " ", "shareBaniLines", listener.line);
    }
}
