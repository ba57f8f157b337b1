/*
 * Makes the activity's layout root pad itself for system-bar insets, then requests the insets
 * again so that padding is recomputed.
 */
package com.britetec.apps.rehraassahib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

// Keeps the screen's content clear of the system bars.
class ActivityLayoutHelper {

    static void prepare(Activity activity) {
        contentView(activity).setFitsSystemWindows(true);
    }

    static void apply(Activity activity) {
        contentView(activity).requestApplyInsets();
    }

    private static View contentView(Activity activity) {
        // The content frame's first child is the layout set by setContentView.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
