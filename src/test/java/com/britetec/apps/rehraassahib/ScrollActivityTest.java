/*
 * Robolectric tests for the reading screen. Each test sets preferences first, starts the activity,
 * then checks what its RecyclerView lines, drawer, menus, floating buttons and dialogs do. Three
 * stores are involved: "mySharedPref" holds text size, scroll speed, language switches and reading
 * position; the default preferences hold night mode, bold, alignment and keep-awake;
 * "myfontColorPref" holds section colours. The main looper is paused and advances only through
 * idle(), so long presses, auto-scroll and hide timers run only as a test moves the clock.
 */
package com.britetec.apps.rehraassahib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScrollActivityTest {

    /**
     * JUnit makes a new instance for each test, so these bind to that test's fresh application and
     * its preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences appPrefs = app.getSharedPreferences("mySharedPref", Context.MODE_PRIVATE);
    private final SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Holds the controller of the latest start(); pause() in the position tests acts on that
     * activity.
     */
    private ActivityController<ScrollActivity> controller;

    /**
     * setup() runs create, start, post-create and resume and makes the window visible; the 100 ms
     * idle lets work the activity posts while starting run before any line is read.
     */
    private ScrollActivity start() {
        controller = Robolectric.buildActivity(ScrollActivity.class).setup();
        idle(100);
        return controller.get();
    }

    /**
     * Shared with SplashAndSettingsTest; advances the paused main looper's clock by millis and
     * runs each task that falls due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Robolectric draws nothing by itself, and the drawer moves only while it is drawn.
    private static void settle(ScrollActivity activity) {
        // A 1×1 bitmap is enough, since only the side effects of drawing matter, not the pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Thirty frames of 20 ms give the drawer 600 ms of simulated time, with one draw per step.
        for (int frame = 0; frame < 30; frame++) {
            idle(20);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    private static TextView line(ScrollActivity activity, int position) {
        // findViewHolderForAdapterPosition is null for positions that are not laid out, so only
        // lines on screen can be read; each item view is itself the TextView.
        return (TextView) activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int colourAt(TextView line, String section) {
        Spanned text = (Spanned) line.getText();
        // Example: in the two-section line "ਪੰਗਤੀ 1\nपंक्ति 1", "पंक्ति" starts at 8 (seven
        // characters plus the newline), so spans over [8, 9) are read. The section must occur, and
        // the first matching span wins.
        int start = text.toString().indexOf(section);
        return text.getSpans(start, start + 1, ForegroundColorSpan.class)[0].getForegroundColor();
    }

    /**
     * Runs the item's action as a tap would, through the menu's callback, then lets the drawer's
     * animation finish so its open state can be asserted.
     */
    private static void tapDrawerItem(ScrollActivity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        settle(activity);
    }

    /**
     * Sends down and up at the same point with the same down time, idling in between so the
     * long-press timer, which runs on the looper clock, sees the hold; the tests show that 1300 ms
     * reveals the buttons and 1100 ms does not.
     */
    private static void hold(View view, long millis) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(millis);
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private Intent startedIntent(ScrollActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser, so the intent wrapped in EXTRA_INTENT is returned; each
        // call pops one started intent.
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    @Test
    public void linesShowTheSelectedSectionsInTheSavedStyle() {
        app.getSharedPreferences("myfontColorPref", Context.MODE_PRIVATE).edit().putString("Key_ColorGurmukhi", "#123456").commit();
        appPrefs.edit().putInt("Key_FullTextArrayTextSize", 30).commit();
        defaultPrefs.edit().putBoolean("Key_Bold", true).putString("Key_TextAlignment", "2").commit();
        ScrollActivity activity = start();

        assertEquals(30, activity.recyclerView.getAdapter().getItemCount());
        TextView first = line(activity, 0);
        assertEquals("ਪੰਗਤੀ 1", first.getText().toString());
        assertEquals(0xFF123456, colourAt(first, "ਪੰਗਤੀ"));
        assertEquals(30f, first.getTextSize(), 0.01);
        assertEquals(Typeface.BOLD, first.getTypefaceStyle());
        assertEquals(View.TEXT_ALIGNMENT_VIEW_END, first.getTextAlignment());
        assertEquals(Color.WHITE, ((ColorDrawable) activity.drawerLayout.getBackground()).getColor());
    }

    @Test
    public void nightModeSwapsOnlyTheDefaultColoursAndDarkensTheBackground() {
        defaultPrefs.edit().putBoolean("Key_NightMode", true).commit();
        appPrefs.edit().putBoolean("Key_Hindi", true).commit();
        ScrollActivity activity = start();

        TextView first = line(activity, 0);
        assertEquals(0xFFDDDDDD, colourAt(first, "ਪੰਗਤੀ"));
        assertEquals(0xFFF7941D, colourAt(first, "पंक्ति"));
        assertEquals(Color.BLACK, ((ColorDrawable) activity.drawerLayout.getBackground()).getColor());
    }

    @Test
    public void adRequestIsHandedToTheBanner() {
        ScrollActivity activity = start();
        assertTrue(((AdView) activity.findViewById(R.id.adView)).getTag() instanceof com.google.android.gms.ads.c);
    }

    @Test
    public void drawerSwitchesChooseWhatEachLineShowsAndOneStaysOn() {
        ScrollActivity activity = start();
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        int shownSwitches = 0;
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible() && menu.getItem(i).getActionView() instanceof CompoundButton) {
                shownSwitches++;
            }
        }
        assertEquals(12, shownSwitches);

        // Turning Hindi on saves Key_Hindi, checks its switch and adds a second section to each
        // line after a newline.
        tapDrawerItem(activity, R.id.nav_lang_hindi);
        assertTrue(appPrefs.getBoolean("Key_Hindi", false));
        assertTrue(((CompoundButton) menu.findItem(R.id.nav_lang_hindi).getActionView()).isChecked());
        assertEquals("ਪੰਗਤੀ 1\nपंक्ति 1", line(activity, 0).getText().toString());

        // Gurmukhi can go off while Hindi is on, so no toast appears. Turning Hindi off then would
        // leave nothing on, so a toast appears, Gurmukhi comes back on and Hindi stays off.
        tapDrawerItem(activity, R.id.nav_lang_gurmukhi);
        assertNull(ShadowToast.getLatestToast());
        tapDrawerItem(activity, R.id.nav_lang_hindi);
        assertEquals("One option will always be ON", ShadowToast.getTextOfLatestToast());
        assertTrue(appPrefs.getBoolean("Key_Gurmukhi", false));
        assertFalse(appPrefs.getBoolean("Key_Hindi", true));
        assertEquals("ਪੰਗਤੀ 1", line(activity, 0).getText().toString());

        // A second start() in the same test, with these preferences already written, leaves the
        // drawer closed.
        assertFalse(start().drawerLayout.isDrawerOpen(Gravity.START));
    }

    @Test
    public void moreThanOneSectionTakesTheSpacedLayout() {
        ScrollActivity activity = start();
        assertEquals(0, line(activity, 0).getPaddingBottom());
        tapDrawerItem(activity, R.id.nav_lang_englishtranslation);
        assertEquals(32, line(activity, 0).getPaddingBottom());
        assertEquals(5f, line(activity, 0).getLineSpacingExtra(), 0.01);
    }

    @Test
    public void fontSizeStepsByTwoAndMinusHidesAtTwelve() {
        appPrefs.edit().putInt("Key_FullTextArrayTextSize", 14).commit();
        ScrollActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_size_plus);
        // Idling lets the list rebind its lines at the new size before one is read.
        idle(100);
        assertEquals(16, appPrefs.getInt("Key_FullTextArrayTextSize", 0));
        assertEquals(16f, line(activity, 0).getTextSize(), 0.01);

        shadowOf(activity).clickMenuItem(R.id.action_size_minus);
        assertTrue(activity.optionsMenu.findItem(R.id.action_size_minus).isVisible());
        shadowOf(activity).clickMenuItem(R.id.action_size_minus);
        assertEquals(12, appPrefs.getInt("Key_FullTextArrayTextSize", 0));
        assertFalse(activity.optionsMenu.findItem(R.id.action_size_minus).isVisible());
    }

    @Test
    public void autoScrollRunsAtTheSavedSpeedUntilStopped() {
        appPrefs.edit().putInt("Key_ScrollSpeedValue", 40).commit();
        ScrollActivity activity = start();
        activity.autoScrollFab.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        SeekBar seekBar = dialog.findViewById(R.id.seekBar);
        assertEquals(20, seekBar.getProgress());
        // One second of looper time with the dialog open is enough to move the first visible line.
        idle(1000);
        assertTrue(activity.layoutManager.findFirstVisibleItemPosition() > 0);

        seekBar.setProgress(10);
        assertEquals(20, appPrefs.getInt("Key_ScrollSpeedValue", 0));

        // Stop saves speed 0 and closes the dialog. After 500 ms for any scroll in flight, the
        // first visible line stays put for another second.
        dialog.findViewById(R.id.btStop).performClick();
        assertEquals(0, appPrefs.getInt("Key_ScrollSpeedValue", -1));
        assertFalse(dialog.isShowing());
        idle(500);
        int stoppedAt = activity.layoutManager.findFirstVisibleItemPosition();
        idle(1000);
        assertEquals(stoppedAt, activity.layoutManager.findFirstVisibleItemPosition());

        // Done closes the dialog as well.
        activity.autoScrollFab.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btDone).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void autoScrollSpeedIsScaledByFontSize() {
        appPrefs.edit().putInt("Key_FullTextArrayTextSize", 32).putInt("Key_ScrollSpeedValue", 30).commit();
        ScrollActivity activity = start();
        activity.autoScrollFab.performClick();
        SeekBar seekBar = ShadowDialog.getLatestDialog().findViewById(R.id.seekBar);
        assertEquals(10, seekBar.getProgress());
        seekBar.setProgress(5);
        assertEquals(15, appPrefs.getInt("Key_ScrollSpeedValue", 0));
    }

    @Test
    public void readFromTopGoesBackToTheFirstLineAndStopsAutoScroll() {
        ScrollActivity activity = start();
        activity.recyclerView.scrollToPosition(29);
        idle(100);
        assertEquals(View.VISIBLE, activity.scrollToTopFab.getVisibility());
        activity.scrollToTopFab.performLongClick();
        assertEquals("Read from top again", ShadowToast.getTextOfLatestToast());
        activity.scrollToTopFab.performClick();
        idle(100);
        assertEquals(0, activity.layoutManager.findFirstVisibleItemPosition());
        assertEquals(View.GONE, activity.scrollToTopFab.getVisibility());

        // Auto-scroll at 40 moves the list. The menu action both returns to 0 and stops scrolling,
        // since the position is still 0 a second later.
        activity.startAutoScroll(40);
        idle(500);
        assertTrue(activity.layoutManager.findFirstVisibleItemPosition() > 0);
        shadowOf(activity).clickMenuItem(R.id.action_read_from_top);
        idle(1000);
        assertEquals(0, activity.layoutManager.findFirstVisibleItemPosition());
        assertEquals("Read from Top", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readingPositionIsSavedOnPauseAndRestoredOnResume() {
        ScrollActivity activity = start();
        activity.layoutManager.scrollToPositionWithOffset(10, 0);
        idle(100);
        controller.pause();
        assertEquals(10, appPrefs.getInt("Key_BaniPositionIndex", -1));
        assertEquals(10, start().layoutManager.findFirstVisibleItemPosition());
    }

    @Test
    public void positionReadToTheEndResetsToTheTopUnlessASettingJustChanged() {
        ScrollActivity activity = start();
        activity.recyclerView.scrollToPosition(29);
        idle(100);
        int index = activity.layoutManager.findFirstVisibleItemPosition();
        shadowOf(activity).clickMenuItem(R.id.action_size_plus);
        assertEquals(index, appPrefs.getInt("Key_BaniPositionIndex", -1));
        idle(100);
        controller.pause();
        assertEquals(0, appPrefs.getInt("Key_BaniPositionIndex", -1));
    }

    @Test
    public void holdingALineShowsShareAndReportForFiveSeconds() {
        ScrollActivity activity = start();
        hold(line(activity, 0), 1300);
        assertEquals(View.VISIBLE, activity.shareFab.getVisibility());
        assertEquals(View.VISIBLE, activity.baniErrorFab.getVisibility());

        activity.shareFab.performClick();
        String shared = startedIntent(activity).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith("I am sharing some Bani from Bani Reader"));
        assertTrue(shared.contains("\nਪੰਗਤੀ 1\n"));

        activity.baniErrorFab.performClick();
        Intent mail = startedIntent(activity);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Subject: Highlighting Error in Bani Reader App: v1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("ਪੰਗਤੀ 1"));

        // Both buttons hide again five seconds after they appeared.
        idle(5000);
        assertEquals(View.GONE, activity.shareFab.getVisibility());
        assertEquals(View.GONE, activity.baniErrorFab.getVisibility());
    }

    @Test
    public void aPressOfUnderOnePointTwoSecondsShowsNothing() {
        ScrollActivity activity = start();
        hold(line(activity, 0), 1100);
        assertEquals(View.GONE, activity.shareFab.getVisibility());
    }

    @Test
    public void drawerActionsOpenTheirScreensAndIntents() {
        ScrollActivity activity = start();
        tapDrawerItem(activity, R.id.nav_app_settings);
        assertEquals(AppSettingsActivity.class.getName(), startedIntent(activity).getComponent().getClassName());
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        tapDrawerItem(activity, R.id.nav_change_font_colors);
        assertEquals(AppSettingsLangColors.class.getName(), startedIntent(activity).getComponent().getClassName());
        tapDrawerItem(activity, R.id.nav_more_apps);
        assertEquals(AppListActivity.class.getName(), startedIntent(activity).getComponent().getClassName());

        // Rating targets the store app with this app's details page.
        tapDrawerItem(activity, R.id.nav_rate_app);
        Intent rate = startedIntent(activity);
        assertEquals("com.android.vending", rate.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=com.britetec.apps.rehraassahib", rate.getDataString());

        tapDrawerItem(activity, R.id.nav_suggestion);
        assertEquals("Suggestion/Feedback for Bani Reader App: v1.0", startedIntent(activity).getStringExtra(Intent.EXTRA_SUBJECT));
        tapDrawerItem(activity, R.id.nav_share);
        assertTrue(startedIntent(activity).getStringExtra(Intent.EXTRA_TEXT).startsWith("I am reading Bani Reader"));

        // Bani error shows a dialog of instructions instead of starting an intent.
        tapDrawerItem(activity, R.id.nav_bani_error);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("1. Please LONG PRESS"));
    }

    @Test
    public void optionsMenuItemsAndBackClosingTheDrawerFirst() {
        ScrollActivity activity = start();
        activity.onBackPressed();
        settle(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        shadowOf(activity).clickMenuItem(R.id.action_select_language);
        settle(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));

        shadowOf(activity).clickMenuItem(R.id.app_settings);
        assertEquals(AppSettingsActivity.class.getName(), startedIntent(activity).getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_more_apps);
        assertEquals(AppListActivity.class.getName(), startedIntent(activity).getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_Rate_App);
        assertEquals("com.android.vending", startedIntent(activity).getPackage());
        shadowOf(activity).clickMenuItem(R.id.action_Exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keepScreenAwakeSetsTheWindowFlag() {
        defaultPrefs.edit().putBoolean("Key_KeepScreenAwake", true).commit();
        assertTrue((start().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }
}
