/*
 * Detects a long press on one text line and then offers share and error-report actions for that
 * line. The view's tag marks whether the current press can still trigger. HideButtonsTask and both
 * click listeners receive this listener to reach the activity and the line.
 */
package com.britetec.apps.rehraassahib;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

// A press held longer than 1.2 s shows the share and report buttons for 5 s
class LongPressTouchListener implements View.OnTouchListener {
    final ScrollActivity.TextLineAdapter adapter;
    final String line;

    LongPressTouchListener(ScrollActivity.TextLineAdapter adapter, String line) {
        this.adapter = adapter;
        this.line = line;
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public boolean onTouch(View v, MotionEvent event) {
        v.setClickable(true);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Every gesture starts with ACTION_DOWN, so the tag is set here before later events
            // cast it to Boolean.
            v.setTag(true);
        } else if (v.isPressed() && (Boolean) v.getTag()) {
            // For example, a move event 1250 ms after the press triggers, but one at exactly 1200
            // ms does not.
            if (event.getEventTime() - event.getDownTime() > 1200) {
                // Disarming makes the buttons appear once per press, not on every later move
                // event.
                v.setTag(false);
                // Cancelling the pending hide before posting a new one restarts the timer, so
                // another long press keeps the buttons visible for a full 5000 ms.
                adapter.activity.shareFab.removeCallbacks(adapter.activity.hideButtonsTask);
                adapter.activity.hideButtonsTask = new HideButtonsTask(this);
                adapter.activity.shareFab.postDelayed(adapter.activity.hideButtonsTask, 5000);
                adapter.activity.shareFab.setVisibility(View.VISIBLE);
                adapter.activity.shareFab.setOnClickListener(new ShareLineClickListener(this));
                adapter.activity.baniErrorFab.setVisibility(View.VISIBLE);
                adapter.activity.baniErrorFab.setOnClickListener(new ReportErrorClickListener(this));
            }
        }

        // Returning false leaves the event unconsumed, so normal click and scroll handling still
        // run.
        return false;
    }
}
