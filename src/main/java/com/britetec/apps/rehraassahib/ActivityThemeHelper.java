/*
 * Lets the window paint the status bar, then paints it black when the saved night mode is on.
 */
package com.britetec.apps.rehraassahib;

import android.app.Activity;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.WindowManager;

// Gives the status bar the saved night-mode look.
class ActivityThemeHelper {

    static void prepare(Activity activity) {
        // setStatusBarColor takes effect only while this flag is set.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    static void apply(Activity activity) {
        // A missing key reads as false, which leaves the theme's status-bar colour.
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("Key_NightMode", false)) {
            activity.getWindow().setStatusBarColor(Color.BLACK);
        }
    }
}
