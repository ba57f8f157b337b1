/*
 * Hides the share and report floating buttons on the activity reached through the listener's
 * adapter. LongPressTouchListener posts it on a 5-second delay after showing them.
 */
package com.britetec.apps.rehraassahib;

import android.annotation.SuppressLint;
import android.view.View;

class HideButtonsTask implements Runnable {
    final LongPressTouchListener listener;

    HideButtonsTask(LongPressTouchListener listener) {
        this.listener = listener;
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public void run() {
        listener.adapter.activity.shareFab.setVisibility(View.GONE);
        listener.adapter.activity.baniErrorFab.setVisibility(View.GONE);
    }
}
