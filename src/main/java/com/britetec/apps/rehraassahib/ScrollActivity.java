/*
 * Displays a long list of text lines in a RecyclerView, where each raw line carries tagged
 * sections for languages and commentaries, and lets the user choose which sections show through
 * switches in a navigation drawer. Each switch change is written to SharedPreferences and rebuilds
 * the adapter. onBindViewHolder turns the chosen tags into colored HTML, deletes the rest, and
 * applies font size, night colors, bold, italic and alignment. The scroll position is saved on
 * pause and on every rebuild, then restored, and it resets to the top once the reader has reached
 * the end. A Handler loop moves the list a set number of pixels every 100 ms for auto-scroll.
 */
package com.britetec.apps.rehraassahib;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.List;

/**
 * Implements the drawer item listener so that onNavigationItemSelected handles both the items that
 * open other screens and the switch rows that toggle sections.
 */
public class ScrollActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    // Preferences used to remember selections, colors and settings
    SharedPreferences appPrefs, defaultPrefs, colorPrefs;
    // UI component to display the list of text lines
    RecyclerView recyclerView;
    // Layout manager for the RecyclerView
    LinearLayoutManager layoutManager;
    // Options menu shown in the toolbar
    Menu optionsMenu;
    // Drawer layout for navigation drawer
    DrawerLayout drawerLayout;
    // AdView to display ads in the activity
    private AdView adView;
    // Font size for the displayed text
    int fontSize = 24;
    // List to hold Bani lines (string array read from resources)
    List<String> baniLines;
    // Boolean for Night Mode (from preferences)
    boolean nightMode;
    // Boolean for Gurmukhi Spacing fix (currently always off)
    boolean gurmukhiSpacingFix;
    // Boolean for Bold Mode (from preferences)
    boolean bold;
    // Boolean for Italic Mode (from preferences)
    boolean italic;
    // Text alignment (Start, Center, End) from preferences
    String textAlignment;
    // Scroll position (top and index) of Recycler View to remember last position
    public static int baniPositionIndex;
    /**
     * Pixel offset of the first visible row's top from the list's padded top edge. It is zero or
     * negative whenever saveScrollPosition writes it.
     */
    public static int baniPositionTop;

    // Handler used to scroll the RecyclerView
    Handler scrollHandler;
    // Runnable used to handle scrolling loop
    Runnable scrollRunnable;

    // Speed of scrolling (used for automatic scroll)
    int scrollSpeed;
    // Delay between each scroll step (in milliseconds)
    int scrollDelayMs;
    // Step value passed along with the speed on each scroll
    int scrollStep;

    // FABs (Floating Action Buttons) for actions like scrolling to top, automatic scrolling, sharing, and bani errors
    FloatingActionButton scrollToTopFab,autoScrollFab, shareFab,baniErrorFab;
    Runnable hideButtonsTask;

    // Toggle buttons for various language display options
    CompoundButton gurmukhiToggle, hindiToggle, urduToggle, romanToggle, englishTransliterationToggle,
            punjabiMeaningsToggle, punjabiManmohanToggle, punjabiTeekaFaridkotToggle, punjabiTeekaSgpcToggle, punjabiProfSahibToggle, englishTranslationToggle,
            englishManmohanToggle, hindiTeekaFaridkotToggle, rattanSinghToggle, lineInfoToggle, authorToggle;
    // Colors for different languages and information sections
    String gurmukhiColor, hindiColor, urduColor, romanColor, englishTransliterationColor,
            punjabiMeaningsColor, punjabiManmohanColor, punjabiTeekaFaridkotColor, punjabiTeekaSgpcColor, punjabiProfSahibColor, englishTranslationColor,
            englishManmohanColor, hindiTeekaFaridkotColor, lineInfoColor, authorColor;
    // Boolean flags for various display options
    boolean gurmukhiEnabled, hindiEnabled, urduEnabled, romanEnabled, englishTransliterationEnabled,
            punjabiMeaningsEnabled, punjabiManmohanEnabled, punjabiTeekaFaridkotEnabled, punjabiTeekaSgpcEnabled, punjabiProfSahibEnabled, englishTranslationEnabled,
            englishManmohanEnabled, hindiTeekaFaridkotEnabled, rattanSinghEnabled, lineInfoEnabled, authorEnabled;
    // Value for auto-scroll speed setting
    int autoScrollSpeedValue;
    // Whether the user is still reading (set when the display settings change)
    Boolean userStillReading = false;

    /**
     * Opens an email chooser prefilled with a fixed recipient, a subject built from the given name
     * and the installed version name, and the given body. Example: applicationName "Feedback for
     * X" gives the subject "Feedback for X App: v" followed by the version name.
     */
    public static void sendFeedbackEmail(Context context, String applicationName, String emailText) {
        // Stays empty if the package lookup throws, so the subject then ends in a bare "v".
        String versionName = "";
        // Get versionName from Manifest automatically.
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
        }
        // ACTION_SENDTO with a mailto: URI limits the matching apps to those that handle mail
        // addresses.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("message/rfc822");
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});//developers email id
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, applicationName + " App: " + "v" + versionName);
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailText);

        // createChooser makes the user pick an email client each time, titled with the
        // choose_email_client string.
        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.choose_email_client)));
    }

    // Adapter that shows the Bani lines with the selected options
  public class TextLineAdapter extends RecyclerView.Adapter<TextLineAdapter.LineViewHolder> {

        /**
         * The raw tagged lines, rewritten only into local strings during binding, so the list
         * itself is never changed.
         */
        List<String> lines;
        private Context context;
        final ScrollActivity activity = ScrollActivity.this;

        /**
         * Keeps a reference to the given list; reloadBaniList gives each new adapter a fresh list
         * from the string array.
         */
        public TextLineAdapter(Context context, List<String> lines) {
            this.context = context;
            this.lines = lines;
        }

      /**
       * Caches the row's TextView and applies the fontSize current at creation. onBindViewHolder
       * sets the size again on every bind.
       */
      class LineViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public LineViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tvName);
                textView.setTextSize(fontSize);
            }

        }

        @Override
        public LineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates the row layout with the adapter's context, which reloadBaniList sets to
            // this activity.
            View v = LayoutInflater.from(context).inflate(R.layout.single_user_view, null);
            return new LineViewHolder(v);
        }

        @SuppressLint("RestrictedApi")
        @Override
        public void onBindViewHolder(LineViewHolder holder, int position) {
           // Starts from the raw line and handles each switch in turn. A checked switch wraps its
           // tagged section in a colored font tag after a line break; an unchecked one deletes the
           // section and lowers languagesOn. The display order of sections comes from the order of
           // tags inside the raw line, not from the order of these blocks.
           String text = lines.get(position);
           // Starts at the number of switch blocks below, 16, and loses one for each switch that
           // is off, so it ends as the count of sections still shown. Example: only Gurmukhi and
           // Hindi on gives 16 - 14 = 2.
           int languagesOn = 16;

            //Gurmukhi and spacing fix

            if (gurmukhiToggle.isChecked()) {
                // Example: "<gurmukhi>text</gurmukhi>" with color #AD291A becomes
                // "<gurmukhi><br/><font color="#AD291A">text</font></gurmukhi>". The break puts
                // each section on its own line, and the closing replacement keeps the font tag
                // balanced.
                text = text.replaceAll("<gurmukhi>", "<gurmukhi><br/>" + "<font color=\"" + gurmukhiColor + "\">");
                text = text.replaceAll("</gurmukhi>", "</font></gurmukhi>");

                if (gurmukhiSpacingFix) {
                   text = text.replaceAll("(?:(ColorGurmukhi)|\\G(?!^))([^\\s<]+)[ \\t]*", "$1$2");
                    text = text.replaceAll("null", "");
                    text = text.replaceAll("<br/> </font>", " </br> </font>");
                }
            } else {
                // The non-greedy match removes each section only up to its own closing tag, not up
                // to the last one in the line. Because . in a Java regex does not match a line
                // terminator, a section is removed only when it lies on one line of the raw
                // string.
                text = text.replaceAll("\\<gurmukhi>.*?\\</gurmukhi>", "");
                languagesOn--;
            }

            //Hindi

            if (hindiToggle.isChecked()) {
                // Each remaining block repeats the Gurmukhi pattern with its own tag, color field
                // and removal regex.
                text = text.replaceAll("<hindi>", "<hindi><br/>" + "<font color=\"" + hindiColor + "\">");
                text = text.replaceAll("</hindi>", "</font></hindi>");
            } else {
                text = text.replaceAll("\\<hindi>.*?\\</hindi>", "");
                languagesOn--;
            }

            //Urdu

            if (urduToggle.isChecked()) {
                text = text.replaceAll("<urdu>", "<urdu><br/>" + "<font color=\"" + urduColor + "\">");
                text = text.replaceAll("</urdu>", "</font></urdu>");
            } else {
                text = text.replaceAll("\\<urdu>.*?\\</urdu>", "");
                languagesOn--;
            }

            //Roman

            if (romanToggle.isChecked()) {
                text = text.replaceAll("<roman>", "<roman><br/>" + "<font color=\"" + romanColor + "\">");
                text = text.replaceAll("</roman>", "</font></roman>");
            } else {
                text = text.replaceAll("\\<roman>.*?\\</roman>", "");
                languagesOn--;
            }

            //English Transliteration

            if (englishTransliterationToggle.isChecked()) {
                text = text.replaceAll("<englishtransliteration>", "<englishtransliteration><br/>" + "<font color=\"" + englishTransliterationColor + "\">");
                text = text.replaceAll("</englishtransliteration>", "</font></englishtransliteration>");
            } else {
                text = text.replaceAll("\\<englishtransliteration>.*?\\</englishtransliteration>", "");
                languagesOn--;
            }

            //Punjabi Prof Sahib

            if (punjabiProfSahibToggle.isChecked()) {
                text = text.replaceAll("<punjabiprofsahib>", "<punjabiprofsahib><br/>" + "<font color=\"" + punjabiProfSahibColor + "\">");
                text = text.replaceAll("</punjabiprofsahib>", "</font></punjabiprofsahib>");
            } else {
                text = text.replaceAll("\\<punjabiprofsahib>.*?\\</punjabiprofsahib>", "");
                languagesOn--;
            }

            //Punjabi Manmohan

            if (punjabiManmohanToggle.isChecked()) {
                text = text.replaceAll("<punjabimanmohan>", "<punjabimanmohan><br/>" + "<font color=\"" + punjabiManmohanColor + "\">");
                text = text.replaceAll("</punjabimanmohan>", "</font></punjabimanmohan>");
            } else {
                text = text.replaceAll("\\<punjabimanmohan>.*?\\</punjabimanmohan>", "");
                languagesOn--;
            }

            //Rattan Singh
            if (rattanSinghToggle.isChecked()) {
                // Uses punjabiProfSahibColor, which applySavedSettings reads from the key shared
                // by Prof Sahib and Rattan Singh, so both sections always get the same color.
                text = text.replaceAll("<punjabirattansingh>", "<punjabirattansingh><br/>" + "<font color=\"" + punjabiProfSahibColor + "\">");
                text = text.replaceAll("</punjabirattansingh>", "</font></punjabirattansingh>");
            } else {
                text = text.replaceAll("\\<punjabirattansingh>.*?\\</punjabirattansingh>", "");
                languagesOn--;
            }

            //English Translation

            if (englishTranslationToggle.isChecked()) {
                text = text.replaceAll("<englishtranslation>", "<englishtranslation><br/>" + "<font color=\"" + englishTranslationColor + "\">");
                text = text.replaceAll("</englishtranslation>", "</font></englishtranslation>");
            } else {
                text = text.replaceAll("\\<englishtranslation>.*?\\</englishtranslation>", "");
                languagesOn--;
            }

            //English Manmohan

            if (englishManmohanToggle.isChecked()) {
                text = text.replaceAll("<englishmanmohan>", "<englishmanmohan><br/>" + "<font color=\"" + englishManmohanColor + "\">");
                text = text.replaceAll("</englishmanmohan>", "</font></englishmanmohan>");
            } else {
                text = text.replaceAll("\\<englishmanmohan>.*?\\</englishmanmohan>", "");
                languagesOn--;
            }

            //Hindi Teeka Faridkot

            if (hindiTeekaFaridkotToggle.isChecked()) {
                text = text.replaceAll("<teekafaridkothindi>", "<teekafaridkothindi><br/>" + "<font color=\"" + hindiTeekaFaridkotColor + "\">");
                text = text.replaceAll("</teekafaridkothindi>", "</font></teekafaridkothindi>");
            } else {
                text = text.replaceAll("\\<teekafaridkothindi>.*?\\</teekafaridkothindi>", "");
                languagesOn--;
            }

            //Punjabi Meanings

            if (punjabiMeaningsToggle.isChecked()) {
                text = text.replaceAll("<punjabimeanings>", "<punjabimeanings><br/>" + "<font color=\"" + punjabiMeaningsColor + "\">");
                text = text.replaceAll("</punjabimeanings>", "</font></punjabimeanings>");
            } else {
                text = text.replaceAll("\\<punjabimeanings>.*?\\</punjabimeanings>", "");
                languagesOn--;
            }

            //Punjabi Teeka Farikdot

            if (punjabiTeekaFaridkotToggle.isChecked()) {
                text = text.replaceAll("<teekafaridkotpunjabi>", "<teekafaridkotpunjabi><br/>" + "<font color=\"" + punjabiTeekaFaridkotColor + "\">");
                text = text.replaceAll("</teekafaridkotpunjabi>", "</font></teekafaridkotpunjabi>");
            } else {
                text = text.replaceAll("\\<teekafaridkotpunjabi>.*?\\</teekafaridkotpunjabi>", "");
                languagesOn--;
            }

            //Punjabi Teeka SGPC

            if (punjabiTeekaSgpcToggle.isChecked()) {
                text = text.replaceAll("<teekasgpc>", "<teekasgpc><br/>" + "<font color=\"" + punjabiTeekaSgpcColor + "\">");
                text = text.replaceAll("</teekasgpc>", "</font></teekasgpc>");
            } else {
                text = text.replaceAll("\\<teekasgpc>.*?\\</teekasgpc>", "");
                languagesOn--;
            }

            //Line Info

            if (lineInfoToggle.isChecked()) {
                // Adds a small tag inside the font tag, so line info renders smaller than the text
                // sections. The closing replacement closes small before font to keep the nesting
                // in order.
                text = text.replaceAll("<lineinfo>", "<lineinfo><br/>" + "<font color=\"" + lineInfoColor + "\"><small>");
                text = text.replaceAll("</lineinfo>", "</small></font></lineinfo>");
            } else {
                text = text.replaceAll("\\<lineinfo>.*?\\</lineinfo>", "");
                languagesOn--;
            }

            //Author

            if (authorToggle.isChecked()) {
                // Same small-text wrapping as line info, with the author color.
                text = text.replaceAll("<author>", "<author><br/>" + "<font color=\"" + authorColor + "\"><small>");
                text = text.replaceAll("</author>", "</small></font></author>");
            } else {
                text = text.replaceAll("\\<author>.*?\\</author>", "");
                languagesOn--;
            }

            // Make space between lines if more than one option is ON
            if (languagesOn > 1) {
                // With two or more sections per line, rows get 5 px of extra line spacing
                // (multiplier 1) and 32 px of bottom padding to keep lines apart. " <br> "
                // separators in the raw text are dropped because each shown section already begins
                // with an inserted <br/>.
                holder.textView.setLineSpacing(5, 1);
                // Remove " <br> " separators
                text = text.replaceAll(" <br> ", "");
                holder.textView.setPadding(holder.textView.getCompoundPaddingLeft(), 0, holder.textView.getCompoundPaddingRight(), 32);
            } else {
                // With a single section, the bottom padding goes back to zero. In both branches
                // the left and right padding keep the view's compound padding values.
                holder.textView.setPadding(holder.textView.getCompoundPaddingLeft(), 0, holder.textView.getCompoundPaddingRight(), 0);
            }

            // Remove the first line break
            text = text.replaceFirst("><br/><", "><");

            // Set size of text
            holder.textView.setTextSize(fontSize);

            // Night Mode Controller

            if (nightMode) {
                // These replacements target the default color strings in the built HTML, so only
                // sections whose stored color equals one of these defaults change at night. A
                // color the user picked stays as it is.
                text = text.replaceAll("#AD291A", "#DDDDDD"); //Gurmukhi Text Color
                text = text.replaceAll("#111111", "#8A2BE2"); // Punjabi Meanings Color
                text = text.replaceAll("#000000", "#999999"); //Line info and Author Color
                // The background is set on every bind, so the whole screen follows nightMode as
                // soon as any row is drawn.
                drawerLayout.setBackgroundColor(Color.BLACK);
            } else {
                drawerLayout.setBackgroundColor(Color.WHITE);
            }

            // Bold Mode Controller
            if (bold) {
                // Each style call derives from the current typeface.
                holder.textView.setTypeface(holder.textView.getTypeface(), Typeface.BOLD);
            }

            // Italic Mode Controller
            if (italic) {
                holder.textView.setTypeface(holder.textView.getTypeface(), Typeface.ITALIC);
            }

            // Bold Italic Mode Controller
            if (italic && bold) {
                // When both flags are set, all three blocks run in turn, and this last one leaves
                // BOLD_ITALIC.
                holder.textView.setTypeface(holder.textView.getTypeface(), Typeface.BOLD_ITALIC);
            }

            // Text Alignment Mode Controller - Start, Center, End
            if (textAlignment.contains("0")) {
                 holder.textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            } else if (textAlignment.contains("1")) {
                 holder.textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            } else if (textAlignment.contains("2")) {
                 holder.textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
            }

            // Build Html view
            holder.textView.setText(Html.fromHtml(text));

            // Example with 100 lines: a last visible position of 98 gives 101 > 100, so the top FAB shows and
            // userStillReading is cleared. The next save near the end then starts over from the
            // top.
            if (layoutManager.findLastVisibleItemPosition() + 3 > recyclerView.getAdapter().getItemCount()) {
                // Read from Top FAB
                userStillReading = false;
                // The check runs on each bind, so the FAB appears while rows near the end are
                // being bound and disappears when earlier rows bind again.
                scrollToTopFab.setVisibility(View.VISIBLE);
            } else {
                // GONE removes the FAB from the layout entirely rather than leaving an empty
                // space.
                scrollToTopFab.setVisibility(View.GONE);
            }

            // Get plain text without any tags for sharing and send copy bani error mail.
            final String fullTextSelectedNotReplaced = String.valueOf(Html.fromHtml(text.replaceAll("<br/> ", "")));

            // Bani Error FAB
            baniErrorFab = findViewById(R.id.fabBaniError);
            // Share FAB
            shareFab = findViewById(R.id.fabShare);

            // Touch listener for the line's text
            holder.textView.setOnTouchListener(new LongPressTouchListener(this, fullTextSelectedNotReplaced));
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the list. The near-end checks in onBindViewHolder,
            // saveScrollPosition and the auto-scroll runnable therefore all measure against the
            // full string-array length.
            return lines.size();
        }
    }

    //Shows a notification on screen
    public void showToast(String message) {
        // Uses LENGTH_LONG for every message, including the one-option warning and the
        // not-installed notice from shareText.
        Toast.makeText(this, message,
                Toast.LENGTH_LONG).show();
    }

    //Shows how to report a Bani error
    private void showBaniErrorDialog() {
        // Builds an instruction dialog that closes only through its buttons, because
        // setCancelable(false) blocks the back press and outside taps. Both buttons simply dismiss
        // it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("How to share Bani error/mistake?");
        dialog.setMessage("1. Please LONG PRESS on any Bani line.\n" +
                "2. Click First Error icon button at bottom left.\n" +
                "3. Click on Send with correct information.\n\n" +
                "Thank you for your efforts to correct bani."
        );
        dialog.setIcon(R.drawable.ic_error_outline_black);
        dialog.setCancelable(false);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //Builds text to be shared and opens the share chooser.
    public void shareText(String appName, String appPackagename, String shareOption, String sourceText) {

        // shareBody starts as sourceText, so any shareOption other than the two named ones shares
        // the text unchanged with the default helpMessage.
        String shareBody = sourceText;
        String helpMessage = "Share with others";

        if (shareOption.equals("shareBaniLines")) {

            // Frames the shared lines between dashed rules, after an intro naming the app and its
            // store page built from this app's package name.
            shareBody = "I am sharing some Bani from " + getString(R.string.app_name)
                    + ". Read and learn more from this app on play store: " +
                    "https://play.google.com/store/apps/details?id=" + this.getPackageName().toString()
                    + "\n\n- - - - - - - - - - - - - - - - - - - - - - - - - - - - -\n" + sourceText
                    + "\n- - - - - - - - - - - - - - - - - - - - - - - - - - - - -";
            helpMessage = "Share these bani lines with others";
        } else if (shareOption.equals("shareApp")) {
            // Ignores sourceText and builds a fixed invitation message instead; helpMessage keeps
            // its default.
            shareBody = "I am reading " + getString(R.string.app_name) + " path on this wonderful app," +
                    "\n You may read in Gurmukhi, Hindi, Urdu or English and learn meanings in Punjabi, Hindi and English." +
                    "\n Install it from here: " +
                    "https://play.google.com/store/apps/details?id=" + this.getPackageName().toString();

        }

        PackageManager pack = getPackageManager();
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            // getPackageInfo throws NameNotFoundException when appPackagename is not installed.
            // That moves control to the catch block before the package-targeted intent is started.
            pack.getPackageInfo(appPackagename, PackageManager.GET_META_DATA);
            // setPackage limits the share to the named app.
            shareIntent.setPackage(appPackagename);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(shareIntent, helpMessage));

        } catch (PackageManager.NameNotFoundException e) {
            // Example: the drawer share item passes appName "None" and a package name of a single
            // space. The lookup fails, so the generic chooser opens without a toast.
            if (!appName.equals("None")) {
                showToast(appName + " not Installed");
            }
            // The fallback sends the same body to any app that accepts text/plain.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, helpMessage));
        }
    }

    /**
     * Items that open another screen or dialog close the drawer first. Switch rows leave the
     * drawer open so several options can be changed in a row. Every id returns true, marking the
     * item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Looks up R.id.drawer_layout again, the same view that onCreate stores in drawerLayout.
        final DrawerLayout drawerLayoutTemp = findViewById(R.id.drawer_layout);
        int id = menuItem.getItemId();

        switch (id) {
            case R.id.nav_app_settings:
                drawerLayoutTemp.closeDrawer(Gravity.START);
                startActivity(new Intent(this, AppSettingsActivity.class));
                break;

            case R.id.nav_suggestion:

                drawerLayoutTemp.closeDrawer(Gravity.START);

                // The body is a single space and the subject carries the app name, so the user
                // writes the message in the mail app.
                sendFeedbackEmail(this, "Suggestion/Feedback for " + getResources().getString(R.string.app_name), " ");
                break;

            case R.id.nav_share:

                drawerLayoutTemp.closeDrawer(Gravity.START);

                // A package name of a single space cannot match an installed app, so this call
                // always takes shareText's fallback path.
                shareText("None", " ", "shareApp", "");
                break;

            case R.id.nav_rate_app:

                drawerLayoutTemp.closeDrawer(Gravity.START);

                // setPackage pins the view intent to the Play Store app, opening this app's page
                // built from its package name.
                Intent rateAppIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + this.getPackageName().toString())).setPackage("com.android.vending");
                startActivity(rateAppIntent);
                break;

            case R.id.nav_more_apps:

                drawerLayoutTemp.closeDrawer(Gravity.START);

                startActivity(new Intent(this, AppListActivity.class));
                break;

            case R.id.nav_lineinfo:

                // Flipping the switch fires its OnCheckedChangeListener, which saves the new state
                // and rebuilds the list. ensureAtLeastOneOption then turns Gurmukhi back on if
                // this was the last option on. The other switch cases below follow the same steps.
                lineInfoToggle.setChecked(!lineInfoToggle.isChecked());
                ensureAtLeastOneOption();
                break;
            case R.id.nav_author:

                authorToggle.setChecked(!authorToggle.isChecked());
                ensureAtLeastOneOption();
                break;
            case R.id.nav_lang_gurmukhi:

                gurmukhiToggle.setChecked(!gurmukhiToggle.isChecked());
                ensureAtLeastOneOption();
                break;
            case R.id.nav_lang_hindi:

                hindiToggle.setChecked(!hindiToggle.isChecked());
                ensureAtLeastOneOption();
                break;
            case R.id.nav_lang_punjabimanmohan:
                punjabiManmohanToggle.setChecked(!punjabiManmohanToggle.isChecked());
                ensureAtLeastOneOption();
                break;
            case R.id.nav_lang_punjabirattansingh:
                rattanSinghToggle.setChecked(!rattanSinghToggle.isChecked());
                ensureAtLeastOneOption();
                break;
            case R.id.nav_lang_punjabi_profsahib:
                punjabiProfSahibToggle.setChecked(!punjabiProfSahibToggle.isChecked());
                ensureAtLeastOneOption();
                break;
            case R.id.nav_lang_urdu:
                urduToggle.setChecked(!urduToggle.isChecked());
                ensureAtLeastOneOption();
                break;

            case R.id.nav_lang_englishtranslation:
                englishTranslationToggle.setChecked(!englishTranslationToggle.isChecked());
                ensureAtLeastOneOption();
                break;

            case R.id.nav_lang_hindi_teekafaridkot:
                hindiTeekaFaridkotToggle.setChecked(!hindiTeekaFaridkotToggle.isChecked());
                ensureAtLeastOneOption();
                break;

            case R.id.nav_lang_meanings:
                punjabiMeaningsToggle.setChecked(!punjabiMeaningsToggle.isChecked());
                ensureAtLeastOneOption();
                break;

            case R.id.nav_lang_english_transliteration:
                englishTransliterationToggle.setChecked(!englishTransliterationToggle.isChecked());
                ensureAtLeastOneOption();
                break;

            case R.id.nav_lang_englishmanmohan:
                englishManmohanToggle.setChecked(!englishManmohanToggle.isChecked());
                ensureAtLeastOneOption();
                break;

            case R.id.nav_lang_roman:
                romanToggle.setChecked(!romanToggle.isChecked());
                ensureAtLeastOneOption();
                break;

            case R.id.nav_lang_punjabi_teekafaridkot:
                punjabiTeekaFaridkotToggle.setChecked(!punjabiTeekaFaridkotToggle.isChecked());
                ensureAtLeastOneOption();
                break;

            case R.id.nav_lang_punjabi_teekasgpc:
                punjabiTeekaSgpcToggle.setChecked(!punjabiTeekaSgpcToggle.isChecked());
                ensureAtLeastOneOption();
                break;

            case R.id.nav_bani_error:
                drawerLayoutTemp.closeDrawer(Gravity.START);

                showBaniErrorDialog();
                break;

            case R.id.nav_change_font_colors:

                drawerLayoutTemp.closeDrawer(Gravity.START);

                startActivity(new Intent(this, AppSettingsLangColors.class));

                break;

        }

        return true;
    }

    // Method to ensure that at least one language/option remains selected
    private void ensureAtLeastOneOption() {
        // Checks all sixteen switches, including the hidden ones. When none is on, checking
        // Gurmukhi fires its listener, which stores Key_Gurmukhi as true and rebuilds the list
        // once more. The toast tells the user why the switch came back on.
        if (!gurmukhiToggle.isChecked() &&
                !hindiToggle.isChecked() &&
                !urduToggle.isChecked() &&
                !romanToggle.isChecked() &&
                !englishTransliterationToggle.isChecked() &&
                !englishManmohanToggle.isChecked() &&
                !punjabiProfSahibToggle.isChecked() &&
                !punjabiManmohanToggle.isChecked() &&
                !authorToggle.isChecked() &&
                !rattanSinghToggle.isChecked() &&
                !lineInfoToggle.isChecked() &&
                !englishTranslationToggle.isChecked() &&
                !hindiTeekaFaridkotToggle.isChecked() &&
                !punjabiMeaningsToggle.isChecked() &&
                !punjabiTeekaFaridkotToggle.isChecked() &&
                !punjabiTeekaSgpcToggle.isChecked()) {
            gurmukhiToggle.setChecked(true);
            showToast("One option will always be ON");
        }
    }

    private void showAutoScrollDialog() {
        // Shows a dialog whose seek bar sets the auto-scroll speed. Every change is saved at once
        // and restarts the scroll loop, so the list reacts while the dialog stays open.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_auto_scroll);
        dialog.setCancelable(true);
        dialog.setTitle("Auto Scroll Speed Settings");

        // A fresh LayoutParams with full width and wrapped height is applied to the dialog window
        // so the dialog spans the screen width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        SeekBar seekBar = dialog.findViewById(R.id.seekBar);

        // Map the saved speed back to the seek bar position for the current font size
        if (fontSize > 19 && fontSize < 31) {
            seekBar.setProgress(autoScrollSpeedValue / 2);
        } else if (fontSize > 31) {
            seekBar.setProgress(autoScrollSpeedValue / 3);
        } else {
            seekBar.setProgress(autoScrollSpeedValue);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SharedPreferences.Editor editor = appPrefs.edit();
                // This is the inverse of the mapping above. Progress is doubled for font sizes 20
                // to 30 and tripled above 31, so larger text moves more pixels per tick. Progress
                // 0 stays 0 in every case, which stops scrolling.
                autoScrollSpeedValue = (fontSize > 19 && fontSize < 31) && (progress != 0) ? (progress * 2) : (fontSize > 31) && (progress != 0) ? (progress * 3) : progress;
                editor.putInt("Key_ScrollSpeedValue", autoScrollSpeedValue);
                // commit writes synchronously, so each value is stored before the next progress
                // change is handled.
                editor.commit();
                // Call the function to change auto scroll speed immediately
                startAutoScroll(autoScrollSpeedValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        Button btDone = dialog.findViewById(R.id.btDone);
        btDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done only closes the dialog; the last chosen speed keeps running.
                dialog.dismiss();
            }
        });

        Button btStop = dialog.findViewById(R.id.btStop);
        btStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop stores 0, so later clicks on the auto-scroll FAB also start at 0 until the
                // bar is moved. startAutoScroll with 0 cancels the running loop, and its new
                // runnable posts nothing further.
                autoScrollSpeedValue = 0;
                SharedPreferences.Editor editor = appPrefs.edit();
                editor.putInt("Key_ScrollSpeedValue", autoScrollSpeedValue);
                editor.commit();
                // Call the function to stop auto scroll
                startAutoScroll(autoScrollSpeedValue);
                dialog.dismiss();

            }
        });
    }

    // To handle selections from multiple check boxes, once a selection has been made, update preferences, and create new recycler view
    private void saveLanguagePreference(boolean isChecked, String languageKey) {
        // The if/else writes isChecked itself under languageKey. userStillReading is set before
        // the rebuild so that saveScrollPosition, inside reloadBaniList, keeps the current
        // position even when the list is near its end.
        SharedPreferences.Editor editor = appPrefs.edit();
        if (isChecked) {
            editor.putBoolean(languageKey, true);
        } else {
            editor.putBoolean(languageKey, false);
        }
        editor.commit();
        userStillReading = true;
        reloadBaniList();
    }

    // Create new recycler view to match user selected text
    private void reloadBaniList() {
        // Order matters here. The position is saved from the old layout manager before it is
        // replaced, then restored from preferences after the new one is attached. On the very
        // first call, recyclerView and layoutManager are both null, so nothing is saved and the
        // position stored in an earlier session is used.
        saveScrollPosition();
        ensureAtLeastOneOption();
        // Reads the raw tagged lines from resources on every rebuild.
        baniLines = Arrays.asList(getResources().getStringArray(R.array.full_text_array));

        recyclerView = findViewById(R.id.recycler);
        // A new adapter and layout manager replace the old ones, so every row is bound again with
        // the current switches, colors and fontSize.
        recyclerView.setAdapter(new TextLineAdapter(this, baniLines));
        // LayoutManager Init
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        restoreScrollPosition();
    }

    // Load preferences
    private void loadPreferences() {
        // Reads mySharedPref, which holds font size, scroll speed, scroll position, the first-run
        // flag and the switch states. The defaults leave only Gurmukhi on, font size 20 and
        // auto-scroll off. This must run before applySavedSettings, which reads appPrefs.
        appPrefs = getSharedPreferences("mySharedPref", MODE_PRIVATE);
        fontSize = appPrefs.getInt("Key_FullTextArrayTextSize", 20);
        autoScrollSpeedValue = appPrefs.getInt("Key_ScrollSpeedValue", 0);

        gurmukhiEnabled = appPrefs.getBoolean("Key_Gurmukhi", true);
        hindiEnabled = appPrefs.getBoolean("Key_Hindi", false);
        urduEnabled = appPrefs.getBoolean("Key_Urdu", false);
        romanEnabled = appPrefs.getBoolean("Key_Roman", false);
        englishTransliterationEnabled = appPrefs.getBoolean("Key_EnglishTransliteration", false);
        punjabiMeaningsEnabled = appPrefs.getBoolean("Key_PunjabiMeanings", false);
        punjabiProfSahibEnabled = appPrefs.getBoolean("Key_PunjabiProfsahib", false);
        punjabiManmohanEnabled = appPrefs.getBoolean("Key_PunjabiManmohan", false);
        punjabiTeekaFaridkotEnabled = appPrefs.getBoolean("Key_PunjabiTeekaFaridkot", false);
        punjabiTeekaSgpcEnabled = appPrefs.getBoolean("Key_PunjabiTeekaSGPC", false);
        englishTranslationEnabled = appPrefs.getBoolean("Key_EnglishTranslation", false);
        englishManmohanEnabled = appPrefs.getBoolean("Key_EnglishManmohan", false);
        hindiTeekaFaridkotEnabled = appPrefs.getBoolean("Key_HindiTeekaFaridkot", false);
        lineInfoEnabled = appPrefs.getBoolean("Key_LineInfo", false);
        authorEnabled = appPrefs.getBoolean("Key_Author", false);
        rattanSinghEnabled = appPrefs.getBoolean("Key_PunjabiRattanSingh", false);
    }

    /**
     * Reads display settings from the default preferences and section colors from myfontColorPref.
     * onBindViewHolder reads these fields without null checks, so this must run before any row is
     * bound; onResume calls it before reloadBaniList.
     */
    private void applySavedSettings() {
        SharedPreferences.Editor editor;
        // Load Default preferences
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(ScrollActivity.this);

        boolean keepScreenAwake = defaultPrefs.getBoolean("Key_KeepScreenAwake", false);
        nightMode = defaultPrefs.getBoolean("Key_NightMode", false);
        gurmukhiSpacingFix = false;
        bold = defaultPrefs.getBoolean("Key_Bold", false);
        italic = defaultPrefs.getBoolean("Key_Italic", false);
        // The default "1" selects center alignment in onBindViewHolder.
        textAlignment = defaultPrefs.getString("Key_TextAlignment", "1");

        //Load colors from storage
        colorPrefs = getSharedPreferences("myfontColorPref", Context.MODE_PRIVATE);
        // These defaults are the exact strings that the night-mode replacements in
        // onBindViewHolder look for, for Gurmukhi, Punjabi meanings, line info and author.
        gurmukhiColor = colorPrefs.getString("Key_ColorGurmukhi", "#AD291A");
        hindiColor = colorPrefs.getString("Key_ColorHindi", "#F7941D");
        urduColor = colorPrefs.getString("Key_ColorUrdu", "#0B9444");
        romanColor = colorPrefs.getString("Key_ColorRoman", "#2E3192");
        englishTransliterationColor = colorPrefs.getString("Key_ColorEnglishTransliteration", "#2E3192");
        punjabiMeaningsColor = colorPrefs.getString("Key_ColorPunjabiMeanings", "#111111");
        punjabiManmohanColor = colorPrefs.getString("Key_ColorPunjabiManmohan", "#0B9444");
        punjabiProfSahibColor = colorPrefs.getString("Key_ColorPunjabiProfSahib_RattanSingh", "#FF33FF");
        punjabiTeekaFaridkotColor = colorPrefs.getString("Key_ColorTeekaPunjabiFaridkot", "#00ACED");
        punjabiTeekaSgpcColor = colorPrefs.getString("Key_ColorPunjabiTeekaSGPC", "#603814");
        englishTranslationColor = colorPrefs.getString("Key_ColorEnglishTranslation", "#F385B6");
        englishManmohanColor = colorPrefs.getString("Key_ColorEnglishManmohan", "#ED1B24");
        hindiTeekaFaridkotColor = colorPrefs.getString("Key_ColorHindiTeekaFaridkot", "#00ACED");
        lineInfoColor = colorPrefs.getString("Key_ColorLineInfo", "#000000");
        authorColor = colorPrefs.getString("Key_ColorAuthor", "#000000");

        // The flag is added or cleared on every resume, so a change to Key_KeepScreenAwake takes
        // effect on returning to this screen.
        if (keepScreenAwake) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Open the drawer on the first run
        if (appPrefs.getBoolean("Key_AppRunningFirstTime", true)) {
            editor = appPrefs.edit();
            drawerLayout.openDrawer(Gravity.START);
            editor.putBoolean("Key_AppRunningFirstTime", false);
            editor.commit();
        }
    }

    // Restore last known scroll position
    private void restoreScrollPosition() {
        // Reads the saved index and offset into the static fields and places that item at that
        // offset. Example: index 12 with top -40 puts item 12 forty pixels above the list's top
        // edge, as it was when saved. saveScrollPosition writes only indexes of 0 or more.
        baniPositionIndex = appPrefs.getInt("Key_BaniPositionIndex", 0);
        baniPositionTop = appPrefs.getInt("Key_BaniPositionTopView", 0);
        if (baniPositionIndex != RecyclerView.NO_POSITION) {
            layoutManager.scrollToPositionWithOffset(baniPositionIndex, baniPositionTop);
        }
    }

    // Save current scroll position
    private void saveScrollPosition() {
        // Records the first visible index and how far its top sits from the padded top edge. It
        // then chooses, from how close the list is to its end and from userStillReading, whether
        // to keep that position or reset it to the top.
        if (recyclerView != null || layoutManager != null) {
            baniPositionIndex = layoutManager.findFirstVisibleItemPosition();
            View view = recyclerView.getChildAt(0);
            // Example: with top padding 8 and the first child's top at -32, the offset is -40. A
            // layout with no children yet gives 0.
            baniPositionTop = (view == null) ?
                    0 : (view.getTop() - recyclerView.getPaddingTop());

            // Saves only when a row is visible and its top is at or above the padded edge.
            // Otherwise nothing is written and the previously stored position stays.
            if (baniPositionIndex >= 0 && baniPositionTop <= 0) {

                // Store the position; near the end of the list it is reset to the top unless the user is still reading

                SharedPreferences.Editor editor = appPrefs.edit();
                // topViewToSave starts at 0, so the finished-reading branch stores index 0 with
                // offset 0 and the next restore opens at the very top.
                int topViewToSave = 0;

                Log.i("IsUserStillReading", "Out " + userStillReading);

                // Number of items from the end at which the list counts as finished
                int scrollPointsAllowed = 3;

                // With 100 items and a last visible position of 98, 100 - 98 = 2 is below 3, so the list counts as
                // finished.
                if (scrollPointsAllowed > recyclerView.getAdapter().getItemCount() - layoutManager.findLastVisibleItemPosition()) {
                    Log.i("IsUserStillReading", "In 3 " + userStillReading);

                    if (!userStillReading) { // finished reading, start from the top next time
                        Log.i("IsUserStillReading", " IF " + userStillReading);
                        editor.putInt("Key_BaniPositionIndex", 0);
                    } else {// still reading after a settings change
                        Log.i("IsUserStillReading", " ELSE " + userStillReading);
                        editor.putInt("Key_BaniPositionIndex", baniPositionIndex);
                        topViewToSave = baniPositionTop;
                    }
                } else {//Still reading
                    // Away from the end, both index and offset are kept whatever userStillReading
                    // holds.
                    editor.putInt("Key_BaniPositionIndex", baniPositionIndex);
                    topViewToSave = baniPositionTop;
                }
                editor.putInt("Key_BaniPositionTopView", topViewToSave);
                // commit is synchronous, so when onPause calls this method the position is written
                // before pausing finishes.
                editor.commit();
            }
        }
    }

    // Load the AdView and request ad
    private void loadAdView() {
        // Looks up the view with id adView in the activity layout. This method runs once, from
        // onCreate, after the list is set up.
        adView = findViewById(R.id.adView);
        com.google.android.gms.ads.c adRequest = new com.google.android.gms.ads.c.a_2()
                .a();
        adView.a(adRequest);
    }

    // Start or update auto-scrolling with a new speed
    public void startAutoScroll(int speed) {
        // Remove any existing scroll callbacks
        if (scrollHandler != null) {
            // Cancelling the previous runnable first keeps a single loop running. Without it,
            // every speed change from the seek bar would leave the old loop posting on its own
            // handler while a new one starts.
            scrollHandler.removeCallbacks(scrollRunnable);
        }

        // A speed of 0 or below makes the first tick do nothing and skip reposting, which ends the
        // loop.
        scrollSpeed = speed;
        // Set the delay (in ms) between scrolls
        scrollDelayMs = 100;
        // Set the step value passed on each scroll
        scrollStep = 5;

        // Handler() binds to the calling thread's Looper. The calls here come from click and seek
        // bar callbacks, so the ticks run on the UI thread.
        scrollHandler = new Handler();
        // Create the scroll runnable
        scrollRunnable = new Runnable() {
            // position and count are captured when the runnable is built; count is the adapter
            // size at that moment and is never refreshed.
            int position = layoutManager.findFirstVisibleItemPosition();
            int count = recyclerView.getAdapter().getItemCount();


            @Override
            public void run() {
                if ((position < count) && (scrollSpeed > 0)) {
                    // smoothScrollBy takes dx then dy, so scrollStep is the horizontal part and
                    // scrollSpeed the vertical pixels per tick. The vertical LinearLayoutManager
                    // cannot scroll sideways, so only dy moves the list. Example: speed 20 every
                    // 100 ms gives about 200 px per second.
                    recyclerView.smoothScrollBy(scrollStep, scrollSpeed); // scrolling
                    scrollHandler.postDelayed(this, scrollDelayMs);

                    Log.i("\nRunAble - IF", "Scroll Postion: " + position + "\nArray Size: " + count + "\nScroll Speed: " + scrollSpeed);

                }
                // Updated after the check, so the tick that first sees the last item still scrolls
                // once. Example: with 100 items, a last visible position of 99 sets position to
                // 100, and the next tick neither scrolls nor reposts, ending the loop.
                position = layoutManager.findLastVisibleItemPosition() + 1;
            }
        };

        Log.i("RunAble Finished", "Scroll Speed: " + scrollSpeed);

        // The first tick runs after one 100 ms delay.
        scrollHandler.postDelayed(scrollRunnable, scrollDelayMs); // start scrolling!

    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first if it is open at the start edge; only a press with the
        // drawer closed reaches the default handling.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(Bundle savedInstanceState) {
        // loadPreferences runs before the switches are set, because the setChecked calls below use
        // the Enabled flags it fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scroll);

        ActivityLayoutHelper.prepare(this);
        ActivityLayoutHelper.apply(this);
        ActivityThemeHelper.prepare(this);

        ActivityThemeHelper.apply(this);

        // Load saved display options
        loadPreferences();

        // Handle Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Handle Navigation Drawer
        drawerLayout = findViewById(R.id.drawer_layout);

        // Create the drawer toggle
        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );

        // setDrawerListener lets the toggle follow drawer slides; syncState then matches the icon
        // to the drawer's current state.
        drawerLayout.setDrawerListener(toggle);
        // Sync the toggle state
        toggle.syncState();

        final NavigationView navigationView = findViewById(R.id.nav_view);

        // Each switch is the action view of its drawer menu item, cast to CompoundButton. Its
        // listener saves the new state under its own key and rebuilds the list.
        gurmukhiToggle = (CompoundButton) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_lang_gurmukhi));
        gurmukhiToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveLanguagePreference(isChecked, "Key_Gurmukhi");
            }
        });

        hindiToggle = (CompoundButton) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_lang_hindi));
        hindiToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveLanguagePreference(isChecked, "Key_Hindi");
            }
        });

        urduToggle = (CompoundButton) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_lang_urdu));
        urduToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveLanguagePreference(isChecked, "Key_Urdu");
            }
        });

        romanToggle = (CompoundButton) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_lang_roman));
        romanToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveLanguagePreference(isChecked, "Key_Roman");
            }
        });

        englishTransliterationToggle = (CompoundButton) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_lang_english_transliteration));
        englishTransliterationToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveLanguagePreference(isChecked, "Key_EnglishTransliteration");
            }
        });

        punjabiMeaningsToggle = (CompoundButton) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_lang_meanings));
        punjabiMeaningsToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveLanguagePreference(isChecked, "Key_PunjabiMeanings");
            }
        });

        punjabiProfSahibToggle = (CompoundButton) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_lang_punjabi_profsahib));
        punjabiProfSahibToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveLanguagePreference(isChecked, "Key_PunjabiProfsahib");
            }
        });

        punjabiManmohanToggle = (CompoundButton) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_lang_punjabimanmohan));
        punjabiManmohanToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveLanguagePreference(isChecked, "Key_PunjabiManmohan");
            }
        });

        rattanSinghToggle = (CompoundButton) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_lang_punjabirattansingh));
        rattanSinghToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveLanguagePreference(isChecked, "Key_PunjabiRattanSingh");
            }
        });

        punjabiTeekaFaridkotToggle = (CompoundButton) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_lang_punjabi_teekafaridkot));
        punjabiTeekaFaridkotToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveLanguagePreference(isChecked, "Key_PunjabiTeekaFaridkot");
            }
        });

        punjabiTeekaSgpcToggle = (CompoundButton) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_lang_punjabi_teekasgpc));
        punjabiTeekaSgpcToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveLanguagePreference(isChecked, "Key_PunjabiTeekaSGPC");
            }
        });

        englishTranslationToggle = (CompoundButton) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_lang_englishtranslation));
        englishTranslationToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveLanguagePreference(isChecked, "Key_EnglishTranslation");
            }
        });

        englishManmohanToggle = (CompoundButton) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_lang_englishmanmohan));
        englishManmohanToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveLanguagePreference(isChecked, "Key_EnglishManmohan");
            }
        });

        hindiTeekaFaridkotToggle = (CompoundButton) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_lang_hindi_teekafaridkot));
        hindiTeekaFaridkotToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveLanguagePreference(isChecked, "Key_HindiTeekaFaridkot");
            }
        });

        lineInfoToggle = (CompoundButton) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_lineinfo));
        lineInfoToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveLanguagePreference(isChecked, "Key_LineInfo");
            }
        });

        authorToggle = (CompoundButton) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_author));
        authorToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveLanguagePreference(isChecked, "Key_Author");
            }
        });

        // Hide options that are currently unavailable
        navigationView.getMenu().findItem(R.id.nav_lang_punjabirattansingh).setVisible(false);
        // Forcing the Enabled flag to false before the setChecked calls below keeps this hidden
        // switch off whatever was saved; if the switch changes state, its listener writes false to
        // its key. The same applies to the other three hidden items that follow.
        rattanSinghEnabled = false;

        navigationView.getMenu().findItem(R.id.nav_lang_roman).setVisible(false);
        romanEnabled = false;

        navigationView.getMenu().findItem(R.id.nav_lang_punjabi_teekasgpc).setVisible(false);
        punjabiTeekaSgpcEnabled = false;

        navigationView.getMenu().findItem(R.id.nav_lang_punjabi_teekafaridkot).setVisible(false);
        punjabiTeekaFaridkotEnabled = false;

        // Set toggles to remembered states
        gurmukhiToggle.setChecked(gurmukhiEnabled);
        // The listeners are already attached, so each setChecked in this group that changes a
        // switch's state runs saveLanguagePreference, rewriting the same value and rebuilding the
        // list.
        hindiToggle.setChecked(hindiEnabled);
        urduToggle.setChecked(urduEnabled);
        romanToggle.setChecked(romanEnabled);
        englishTransliterationToggle.setChecked(englishTransliterationEnabled);
        punjabiProfSahibToggle.setChecked(punjabiProfSahibEnabled);
        punjabiManmohanToggle.setChecked(punjabiManmohanEnabled);
        rattanSinghToggle.setChecked(rattanSinghEnabled);
        englishTranslationToggle.setChecked(englishTranslationEnabled);
        englishManmohanToggle.setChecked(englishManmohanEnabled);
        hindiTeekaFaridkotToggle.setChecked(hindiTeekaFaridkotEnabled);
        punjabiMeaningsToggle.setChecked(punjabiMeaningsEnabled);
        punjabiTeekaFaridkotToggle.setChecked(punjabiTeekaFaridkotEnabled);
        punjabiTeekaSgpcToggle.setChecked(punjabiTeekaSgpcEnabled);
        lineInfoToggle.setChecked(lineInfoEnabled);
        authorToggle.setChecked(authorEnabled);

        // Set up click listener for navigation view drawer items
        navigationView.setNavigationItemSelectedListener(this);

        // Create New Recycler View based on saved preferences
        reloadBaniList();

        // Load AdView
        loadAdView();

        // Scroll to Top Fab
        scrollToTopFab = findViewById(R.id.fabScrollToTop);
        // Cancels any running auto-scroll before jumping, since a live loop would otherwise carry
        // the list away from the top again.
        scrollToTopFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remove existing scroll callbacks
                if (scrollHandler != null) {
                    scrollHandler.removeCallbacks(scrollRunnable);
                }
                // scroll list to top
                recyclerView.scrollToPosition(0);
            }

        });
        // Returning true consumes the long press, so no click follows it.
        scrollToTopFab.setOnLongClickListener(new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View view) {
                // Show a toast message
                showToast("Read from top again");
                return true;
            }
        });

        // A click restarts the loop at the stored speed and opens the dialog to adjust it. With a
        // stored speed of 0, the loop starts and ends at once.
        autoScrollFab = findViewById(R.id.fabAutoScroll);
        // Set onClick listener
        autoScrollFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Call the function to set auto scroll speed suggested by user
                startAutoScroll(autoScrollSpeedValue);
                // Call the Dialog
                showAutoScrollDialog();
            }

        });
        // Set onLongClick listener
        autoScrollFab.setOnLongClickListener(new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View view) {
                // Show a toast message
                showToast("Auto Scroll Settings");

                return true;
            }
        });
    }

    /**
     * Keeps the menu in optionsMenu because onOptionsItemSelected reads the minus item from it.
     * The minus item is hidden at 12 or below; example: from 20, four minus taps reach 12 and the
     * item disappears.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //setting variable so that we can access options menu where ever we want in our activity
        optionsMenu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_vertical_view, menu);

        //Set Size - (minus) Option Visibility from start
        MenuItem item = menu.findItem(R.id.action_size_minus);
        if (fontSize <= 12) {
            item.setVisible(false);
        } else {
            item.setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        SharedPreferences.Editor editor = appPrefs.edit();

        // optionsMenu is filled in onCreateOptionsMenu, which runs before any toolbar item can be
        // selected.
        MenuItem sizeMinusItem = optionsMenu.findItem(R.id.action_size_minus);

        // Handle item selection
        switch (menuItem.getItemId()) {

            case R.id.action_size_plus:
                // Each tap adds 2 with no upper limit. Saving the size, setting userStillReading
                // and rebuilding keeps the reader on the same line while every row is rebound at
                // the new size.
                fontSize += 2;
                if (fontSize <= 12) {
                    sizeMinusItem.setVisible(false);
                } else {
                    sizeMinusItem.setVisible(true);
                }
                editor.putInt("Key_FullTextArrayTextSize", fontSize);
                editor.commit();
                userStillReading = true;
                // Create New Recycler View based on saved preferences
                reloadBaniList();
                return true;

            case R.id.action_size_minus:
                // Example: 14 - 2 = 12 hides the minus item, so no further decrease is offered.
                fontSize -= 2;
                if (fontSize <= 12) {
                    sizeMinusItem.setVisible(false);
                } else {
                    sizeMinusItem.setVisible(true);
                }
                editor.putInt("Key_FullTextArrayTextSize", fontSize);
                editor.commit();
                userStillReading = true;
                // Create New Recycler View based on saved preferences
                reloadBaniList();
                return true;

            case R.id.app_settings:
                startActivity(new Intent(this, AppSettingsActivity.class));
                return true;

            case R.id.action_read_from_top:
                // Remove any existing scroll callbacks
                if (scrollHandler != null) {
                    // Same cancel-then-jump order as the scroll-to-top FAB.
                    scrollHandler.removeCallbacks(scrollRunnable);
                }
                recyclerView.scrollToPosition(0);
                showToast("Read from Top");
                return true;

            case R.id.action_select_language:
                drawerLayout.openDrawer(Gravity.START);
                return true;

            case R.id.action_Rate_App:
                Intent rateAppIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + this.getPackageName().toString())).setPackage("com.android.vending");
                startActivity(rateAppIntent);
                return true;

            case R.id.action_more_apps:
                // Closes the drawer in case it is open before the app list screen starts.
                drawerLayout.closeDrawer(Gravity.START);

                startActivity(new Intent(this, AppListActivity.class));
                return true;

            case R.id.action_Exit:
                // finish ends the activity, and onPause still runs and saves the scroll position.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onPause() {
        // The loop is cancelled before saving, so the stored position is not taken mid-scroll and
        // no ticks run while paused.
        super.onPause();
        if (scrollHandler != null) {
            scrollHandler.removeCallbacks(scrollRunnable);
        }
        saveScrollPosition();
    }

    @Override
    public void onResume() {
        super.onResume();
        // applySavedSettings comes first so the rebuilt rows read fresh night mode, style,
        // alignment and colors. reloadBaniList then saves, rebuilds and restores, and the
        // following restore repeats that last step with the same stored values.
        applySavedSettings();
        reloadBaniList();
        restoreScrollPosition();
    }
}
