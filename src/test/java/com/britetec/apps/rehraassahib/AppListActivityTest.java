/*
 * Checks the app list screen end to end. Night mode darkens its background, the adapter holds 21
 * apps, and the third row shows Punjabi, Hindi and English titles. Tapping that row opens the
 * app's store page in the store app.
 */
package com.britetec.apps.rehraassahib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {

    @Test
    public void listsTheAppsAndOpensTheStoreForOne() {
        // commit writes synchronously, so the preference is in place before onCreate reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("Key_NightMode", true).commit();
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        assertEquals(Color.BLACK, ((ColorDrawable) activity.findViewById(R.id.relative_layout).getBackground()).getColor());
        ListView list = activity.findViewById(R.id.list);
        assertEquals(21, list.getAdapter().getCount());

        // A null convertView makes the adapter inflate a new row; position 2 is the third app.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("ਸੁਖਮਨੀ ਸਾਹਿਬ", ((TextView) row.findViewById(R.id.titlePunjabi)).getText().toString());
        assertEquals("सुखमनी साहिब", ((TextView) row.findViewById(R.id.titleHindi)).getText().toString());
        assertEquals("Sukhmani Sahib", ((TextView) row.findViewById(R.id.desc)).getText().toString());

        // The arguments are the view, position 2 and id 2; the item-click listener then starts the
        // store intent, which getNextStartedActivity pops.
        list.performItemClick(row, 2, 2);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=com.britetec.apps.sukhmanisahib", store.getDataString());
    }
}
