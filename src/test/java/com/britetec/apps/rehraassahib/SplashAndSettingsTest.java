/*
 * Robolectric tests for the splash screen and the three settings screens. They check that choices
 * land in the default, "myfontColorPref" and "mylangSelectionPref" preference stores and show up
 * on the screens that read them. Several tests build a second activity after changing settings, so
 * that activity's onCreate reads the new values. Looper time moves through
 * ScrollActivityTest.idle, and confirmation dialogs are answered through answer().
 */
package com.britetec.apps.rehraassahib;

import static com.britetec.apps.rehraassahib.ScrollActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashAndSettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final SharedPreferences colorPrefs = app.getSharedPreferences("myfontColorPref", Context.MODE_PRIVATE);
    private final SharedPreferences langPrefs = app.getSharedPreferences("mylangSelectionPref", Context.MODE_PRIVATE);

    /**
     * Clicks the given button of the newest alert dialog, idles 10 ms so the click's toast is
     * posted, and checks that toast's text.
     */
    private static void answer(int button, String toast) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(10);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void splashGreetsStoresTheDefaultsAndOpensTheReadingScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String greeting = ((TextView) splash.findViewById(R.id.madeInIndia)).getText().toString();
        assertTrue(greeting.startsWith("ਵਾਹਿਗੁਰੂ ਜੀ ਕਾ ਖਾਲਸਾ"));
        assertTrue(greeting.endsWith("Made with ♥ Love"));
        assertEquals("1", defaultPrefs.getString("Key_TextAlignment", null));
        assertFalse(defaultPrefs.getBoolean("Key_NightMode", true));

        // At 1.4 s nothing has started; by 1.6 s the reading screen has been started and the
        // splash is finishing.
        idle(1400);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        assertEquals(ScrollActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void settingsChangedOnTheSettingsScreenShowOnTheReadingScreen() {
        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        ListView list = settings.getListView();
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 0);
        ((ListPreference) settings.findPreference("Key_TextAlignment")).setValue("0");
        assertTrue(defaultPrefs.getBoolean("Key_NightMode", false));
        assertTrue(defaultPrefs.getBoolean("Key_Italic", false));

        // Position 5 opens the extra-languages screen instead of toggling a value.
        list.performItemClick(null, 5, 0);
        assertEquals(AppSettingsExtraLanguagesSelection.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Built after the changes, the reading screen shows italic, VIEW_START alignment for "0",
        // and a black background.
        ScrollActivity reading = Robolectric.buildActivity(ScrollActivity.class).setup().get();
        idle(100);
        TextView line = (TextView) reading.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(Typeface.ITALIC, line.getTypefaceStyle());
        assertEquals(View.TEXT_ALIGNMENT_VIEW_START, line.getTextAlignment());
        assertEquals(Color.BLACK, ((ColorDrawable) reading.drawerLayout.getBackground()).getColor());
    }

    @Test
    public void pickedColourIsSavedAndPreviewed() {
        defaultPrefs.edit().putBoolean("Key_NightMode", true).commit();
        AppSettingsLangColors colors = Robolectric.buildActivity(AppSettingsLangColors.class).setup().get();
        assertEquals(Color.BLACK, ((ColorDrawable) colors.findViewById(R.id.relative_layout).getBackground()).getColor());
        ListView list = colors.findViewById(R.id.list);
        assertEquals("Change Language Font Colors", list.getAdapter().getItem(0));

        // Item 1 opens a picker dialog.
        list.performItemClick(null, 1, 1);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The dialog's content frame holds one layout; its first child is the hex field and its
        // second is the button that applies it.
        ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) content.getChildAt(0)).setText("#123456");
        content.getChildAt(1).performClick();

        // The hex is saved under Key_ColorGurmukhi, and a freshly built row previews it, while the
        // language name shows yellow in night mode.
        assertEquals("#123456", colorPrefs.getString("Key_ColorGurmukhi", null));
        View item = list.getAdapter().getView(1, null, list);
        assertEquals(0xFF123456, ((TextView) item.findViewById(R.id.tvPreviewText)).getCurrentTextColor());
        assertEquals(Color.YELLOW, ((TextView) item.findViewById(R.id.tvLangName)).getCurrentTextColor());
    }

    @Test
    public void colourResetAsksFirstThenRestoresTheDefaults() {
        colorPrefs.edit().putString("Key_ColorGurmukhi", "#123456").commit();
        AppSettingsLangColors colors = Robolectric.buildActivity(AppSettingsLangColors.class).setup().get();
        colors.findViewById(R.id.btResetColors).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE, "You made no changes.");
        assertEquals("#123456", colorPrefs.getString("Key_ColorGurmukhi", null));

        colors.findViewById(R.id.btResetColors).performClick();
        answer(DialogInterface.BUTTON_POSITIVE, "Languages font colors changed to default value.");
        assertEquals("#AD291A", colorPrefs.getString("Key_ColorGurmukhi", null));
        // Done finishes the screen.
        colors.findViewById(R.id.btDone).performClick();
        assertTrue(colors.isFinishing());
    }

    @Test
    public void extraLanguageSwitchesChangeWhatTheFontColoursScreenLists() {
        AppSettingsExtraLanguagesSelection languages = Robolectric.buildActivity(AppSettingsExtraLanguagesSelection.class).setup().get();
        ListView list = languages.findViewById(R.id.langList);
        Switch roman = (Switch) list.getAdapter().getView(1, null, list);
        assertEquals(app.getString(R.string.nav_lang_roman), roman.getText().toString());
        roman.performClick();
        assertTrue(langPrefs.getBoolean("Key_SelectionStateRoman", false));
        assertTrue(listsRoman());

        // Reset asks first again; only the positive answer clears the Roman choice and drops Roman
        // from the colours screen.
        languages.findViewById(R.id.btResetLang).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE, "You made no changes.");
        assertTrue(langPrefs.getBoolean("Key_SelectionStateRoman", false));
        languages.findViewById(R.id.btResetLang).performClick();
        // AlertDialog.BUTTON_POSITIVE is the same constant as DialogInterface.BUTTON_POSITIVE,
        // which AlertDialog inherits.
        answer(AlertDialog.BUTTON_POSITIVE, "Visible Languages changed to default.");
        assertFalse(langPrefs.getBoolean("Key_SelectionStateRoman", true));
        assertFalse(listsRoman());

        languages.findViewById(R.id.btDone).performClick();
        assertTrue(languages.isFinishing());
    }

    /**
     * Builds a new colours screen on each call so it reads the current language choice, then looks
     * for a ColorItem named Roman; entries of other types, such as the header, are skipped.
     */
    private boolean listsRoman() {
        AppSettingsLangColors colors = Robolectric.buildActivity(AppSettingsLangColors.class).setup().get();
        for (Object item : colors.items) {
            if (item instanceof AppSettingsLangColors.ColorItem
                    && ((AppSettingsLangColors.ColorItem) item).getName().equals(app.getString(R.string.nav_lang_roman))) {
                return true;
            }
        }
        return false;
    }
}
