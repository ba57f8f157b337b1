/*
 * Shows the preferences declared in R.xml.activity_settings, which save into the default shared
 * preferences that other screens read.
 */
package com.britetec.apps.rehraassahib;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class AppSettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.activity_settings);
    }
}
