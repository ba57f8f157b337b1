/*
 * Shows the long-pressed line in a toast, then builds a subject and body for
 * ScrollActivity.sendFeedbackEmail. The body puts the line once for the user to correct and again
 * inside a closing marker, so the unedited text stays in the message.
 */
package com.britetec.apps.rehraassahib;

import android.view.View;
import android.widget.Toast;

class ReportErrorClickListener implements View.OnClickListener {
    final LongPressTouchListener listener;

    ReportErrorClickListener(LongPressTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        Toast.makeText(listener.adapter.activity, listener.line, Toast.LENGTH_SHORT).show();
        String subTitle = "Subject: Highlighting Error in " + listener.adapter.activity.getResources().getString(R.string.app_name);
        String baniTitle = "Make Correction to the below bani line" + "\n------------------------\n";
        String addedBaniTitle = "\n------------------------\n\n\n Send this Email after you made correction above" + "\n( Don't Delete this line from here -> ";
        ScrollActivity.sendFeedbackEmail(listener.adapter.activity,subTitle,baniTitle+listener.line + addedBaniTitle + listener.line+" )\n\nThank you");
    }
}
