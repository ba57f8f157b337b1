/*
 * Lets the reader change the font color of each language or translation they have turned on,
 * listing each as a row with a sample line in its current color under a group header. populateList
 * calls loadPreferences, which fills fields from the default preferences (bold, italic,
 * keep-screen-on, night mode), from myfontColorPref (one "#RRGGBB" string per language) and from
 * mylangSelectionPref (one flag per language). It then rebuilds the shared items list and a new
 * ColorListAdapter. Picking a color for a row saves it under that row's key and rebuilds the list,
 * and the reset button writes back every default and rebuilds the same way.
 */
package com.britetec.apps.rehraassahib;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class AppSettingsLangColors extends AppCompatActivity {

    /**
     * Root layout whose background loadPreferences sets to black in night mode and white
     * otherwise.
     */
    RelativeLayout relativeLayout;
    //nightmode
    boolean nightMode;
    /**
     * Read from the default preferences by loadPreferences; getView applies them to each sample
     * line when it draws a row.
     */
    boolean boldText;
    boolean italicText;
    //List view
    ListView listView;
    /**
     * Holds String section headers and ColorItem rows in display order. ColorListAdapter keeps a
     * reference to this same list, and populateList clears and refills it before each new adapter
     * is built.
     */
    final ArrayList<Object> items = new ArrayList<>();
    //Shared Preferences
    //theMode
    SharedPreferences mySharedPrefs;
    SharedPreferences defaultPrefs;
    //fontColors
    SharedPreferences fontColorPrefs;
    /**
     * Each holds a "#RRGGBB" string from myfontColorPref, or the default given in loadPreferences,
     * and is passed unchanged into that language's ColorItem.
     */
    String gurmukhiColor,hindiColor,urduColor,romanColor,englishTransliterationColor,punjabiMeaningsColor,punjabiManmohanColor,
            punjabiProfSahibColor,teekaFaridkotColor,teekaSgpcColor,englishTranslationColor,englishManmohanColor,
            hindiTeekaFaridkotColor,lineInfoColor,authorColor;
    //Show languages to choose when reading Baani
    SharedPreferences langSelectionPrefs;
    /**
     * Filled by loadPreferences from mylangSelectionPref. A false flag leaves that language out of
     * the list. They are boxed, but they are assigned from getBoolean, so they are non-null once
     * loadPreferences has run.
     */
    Boolean selectGurmukhi,selectHindi,selectUrdu,selectRoman,selectEnglishTransliteration,selectPunjabiMeanings,selectPunjabiManmohan,
            selectPunjabiProfSahib,selectTeekaFaridkot,selectTeekaSgpc,selectEnglishTranslation,selectEnglishManmohan,selectHindiTeekaFaridkot,
            selectLineInfo,selectAuthor;
    /**
     * Rebuilds the whole list from current preferences as four groups in a fixed order, each a
     * header string followed by one ColorItem per selected language; a group with no selected
     * language adds no header. With default flags this gives 15 rows: the first group's header
     * plus 4 (Roman is off), the Punjabi header plus 2, the Hindi/English header plus 3, and the
     * line/author header plus 2.
     */
    @SuppressLint("ResourceType")
    private void populateList()
    {
        if (items != null) {
            items.clear();
        }
        // Must come before the checks below, which unbox the select flags; until the first load
        // those flags are still null.
        loadPreferences();
        listView = findViewById(R.id.list);

        //1 ---------------------------------------
        if(selectGurmukhi || selectHindi || selectUrdu || selectRoman || selectEnglishTransliteration) {
            items.add("Change Language Font Colors");
            if(selectGurmukhi){
                // Each ColorItem carries the key its color is stored under. That key must match
                // the one loadPreferences reads and the one the reset writes, or a picked color
                // would be saved but never shown.
                items.add(new ColorItem(getString(R.string.nav_lang_gurmukhi),"ੴ ਸਤਿਗੁਰ ਪ੍ਰਸਾਦਿ ॥",gurmukhiColor,"Key_ColorGurmukhi"));}
            if(selectHindi){
                items.add(new ColorItem(getString(R.string.nav_lang_hindi),"ੴ सतिगुर प्रसादि ॥",hindiColor,"Key_ColorHindi"));}
            if(selectUrdu){
                items.add(new ColorItem(getString(R.string.nav_lang_urdu),"\u0627\u0651\u06a9 \u0627\u0648\u0646\u064e\u06a9\u0627\u0631 \u0633\u0650\u062a\u06af\u064f\u0631 \u067e\u0631\u0633\u0627\u0650\u062f \u0640",urduColor,"Key_ColorUrdu"));}
            if(selectRoman){
                items.add(new ColorItem(getString(R.string.nav_lang_roman),"ik-\u014d\u1e45k\u0101r satgur pras\u0101d",romanColor,"Key_ColorRoman"));}
            if(selectEnglishTransliteration){
                items.add(new ColorItem(getString(R.string.nav_lang_english_transliteration),"Ik Onkar Satgur Prasadh",englishTransliterationColor,"Key_ColorEnglishTransliteration"));}
        }
        //2 -----------------------------------------
        if(selectPunjabiProfSahib || selectPunjabiManmohan || selectPunjabiMeanings || selectTeekaSgpc || selectTeekaFaridkot)
        {
            items.add("Change Punjabi (ਪੰਜਾਬੀ) Translation Font Colors");
            if(selectPunjabiProfSahib){
                items.add(new ColorItem(getString(R.string.nav_lang_punjabi_profsahib),"ਅਕਾਲ ਪੁਰਖ ਇੱਕ ਹੈ।",punjabiProfSahibColor,"Key_ColorPunjabiProfSahib_RattanSingh"));}
            if(selectPunjabiManmohan){
                items.add(new ColorItem(getString(R.string.nav_lang_punjabimanmohan),"ਵਾਹਿਗੁਰੂ ਕੇਵਲ ਇਕ ਹੈ।",punjabiManmohanColor,"Key_ColorPunjabiManmohan"));}

            if(selectPunjabiMeanings) {
                items.add(new ColorItem(getString(R.string.nav_lang_punjabimeanings), "ਵਾਹਿਗੁਰੂ ਕੇਵਲ ਇਕ ਹੈ।",punjabiMeaningsColor,"Key_ColorPunjabiMeanings"));
            }

            if(selectTeekaSgpc) {
                items.add(new ColorItem(getString(R.string.nav_lang_punjabi_teekasgpc), "ਵਾਹਿਗੁਰੂ ਕੇਵਲ ਇਕ ਹੈ।",teekaSgpcColor,"Key_ColorPunjabiTeekaSGPC"));
            }
            // The key word order differs from the label resource ("Key_ColorTeekaPunjabiFaridkot"
            // against nav_lang_punjabi_teekafaridkot), so keys are copied exactly from
            // loadPreferences rather than built from the label.
            if(selectTeekaFaridkot) {
                items.add(new ColorItem(getString(R.string.nav_lang_punjabi_teekafaridkot), "ਵਾਹਿਗੁਰੂ ਕੇਵਲ ਇਕ ਹੈ।",teekaFaridkotColor,"Key_ColorTeekaPunjabiFaridkot"));
            }
        }

        //3 -----------------------------------------
        if(selectHindiTeekaFaridkot || selectEnglishTranslation || selectEnglishManmohan)
        {
            items.add("Change Hindi/English Translation Font Colors");
            if(selectHindiTeekaFaridkot) {
                items.add(new ColorItem(getString(R.string.nav_lang_hindi_teekafaridkot), "ੴ सतिगुर प्रसादि ॥",hindiTeekaFaridkotColor,"Key_ColorHindiTeekaFaridkot"));
            }
            if(selectEnglishTranslation) {
                items.add(new ColorItem(getString(R.string.nav_lang_englishtranslation), "One Universal Creator",englishTranslationColor,"Key_ColorEnglishTranslation"));
            }
            if(selectEnglishManmohan) {
                items.add(new ColorItem(getString(R.string.nav_lang_englishmanmohan),"There is one God",englishManmohanColor,"Key_ColorEnglishManmohan"));
            }
        }

        //4 ---------------------------------------
        if(selectLineInfo || selectAuthor)
        {
            items.add("Change Line and Author Info Font Colors");
            if(selectLineInfo){
                items.add(new ColorItem(getString(R.string.nav_lang_lineinfo),"ੴ ਸਤਿਗੁਰ ਪ੍ਰਸਾਦਿ ॥",lineInfoColor,"Key_ColorLineInfo"));}
            if(selectAuthor){
                items.add(new ColorItem(getString(R.string.nav_lang_author),"ੴ ਸਤਿਗੁਰ ਪ੍ਰਸਾਦਿ ॥",authorColor,"Key_ColorAuthor"));}
        }

        //Collection complete.
        ColorListAdapter adapter = new ColorListAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                ListAdapter listAdapter = listView.getAdapter();
                // The cast holds because ColorListAdapter.isEnabled returns false for header rows,
                // so only ColorItem rows can be clicked.
                ColorItem colorItem = (ColorItem) listAdapter.getItem(position);
                String theColor = colorItem.getColor();
                // Final so the save callback below can still use it after onItemClick has
                // returned.
                final String key = colorItem.getKey();

                com.azeesoft.lib.colorpicker.c colorPicker = com.azeesoft.lib.colorpicker.c.a(AppSettingsLangColors.this);
                if(nightMode){
                    colorPicker = com.azeesoft.lib.colorpicker.c.a(AppSettingsLangColors.this, com.azeesoft.lib.colorpicker.c.I);
                }
                colorPicker.a(new com.azeesoft.lib.colorpicker.c.k() {
                    @Override
                    public void a(int color, String hexVal) {
                        //Save into sharedPreferences
                        fontColorPrefs = getSharedPreferences("myfontColorPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = fontColorPrefs.edit();
                        // Masking with 0xFFFFFF drops the alpha byte, and %06X pads to six
                        // uppercase hex digits. For example, an opaque 0xFFAD291A is stored as
                        // "#AD291A", the same form as the defaults, so getView's exact-string
                        // night-mode match and Color.parseColor both still work.
                        editor.putString(key, String.format("#%06X", (0xFFFFFF & color)));
                        // commit writes synchronously, so populateList reads the new value when it
                        // reloads preferences.
                        editor.commit();
                        // Rebuilding the list makes the changed row show its new color at once.
                        populateList();
                    }
                });
                colorPicker.c(Color.parseColor(theColor));
                colorPicker.c();
                colorPicker.show();
            }

        });
    }

    //######################################################################################
    //################################ GETTERS FOR LIST ITEMS ##############################
    //######################################################################################
    public  class ColorItem {
        /**
         * Plain value holder for one row: label, sample text, color string and preference key. The
         * color must be a string that Color.parseColor accepts, because both getView and the click
         * handler parse it.
         */
        private String key, preview, color, name;
        public ColorItem(String name, String preview, String color, String key) {
            this.name = name;
            this.preview = preview;
            this.color = color;
            this.key = key;
        }
        public String getColor() {
            return color;
        }
        public String getKey() {
            return key;
        }
        public String getName() {
            return name;
        }
        public String getPreview() {
            return preview;
        }
    }

    //###########################
    //#################### THE LIST ADAPTER FOR LIST ITEMS
    //###########################
    public class ColorListAdapter extends BaseAdapter {

        /**
         * The activity's own list, not a copy, so clearing and refilling it in populateList
         * changes what this adapter reports.
         */
        private ArrayList<Object> items;
        private LayoutInflater inflater;

        public ColorListAdapter(Context context, ArrayList<Object> items) {
            this.items = items;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of distinct values getItemViewType returns: 0 for ColorItem
            // rows and 1 for header strings.
            return 2;
        }

        @Override
        public boolean isEnabled(int position) {
            // Header rows are disabled, so they take no clicks and the click handler's ColorItem
            // cast never meets a String.
            return getItemViewType(position)==0;
        }

        @Override
        public int getItemViewType(int position) {
            if(getItem(position) instanceof ColorItem)
                return 0;
            return 1;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            int type = getItemViewType(position);
            View view = convertView;
            TextView textView, tvSubTitle;
            switch (type) {
                case 0:
                    // A fresh view is inflated on every call instead of reusing convertView, so
                    // styles set on one row's views are not carried into another.
                    view = inflater.inflate(R.layout.activity_lang_color_settings_item, parent, false);
                    ColorItem colorItem = (ColorItem) getItem(position);
                    textView = view.findViewById(R.id.tvLangName);
                    tvSubTitle = view.findViewById(R.id.tvPreviewText);
                    //-- FORMATING THE BANI TEXT ----
                    //make text bold with the code
                    if(boldText)
                    {
                        tvSubTitle.setTypeface(tvSubTitle.getTypeface(), Typeface.BOLD);
                    }
                    //make text italic with the code
                    if(italicText)
                    {
                        tvSubTitle.setTypeface(tvSubTitle.getTypeface(), Typeface.ITALIC);
                    }
                    //Bold and italic with the code
                    if(italicText && boldText)
                    {
                        // With both flags on, this call runs last and sets BOLD_ITALIC, whatever
                        // the two calls above left.
                        tvSubTitle.setTypeface(tvSubTitle.getTypeface(), Typeface.BOLD_ITALIC);
                    }
                    //-- END FONT FORMATTING ----------
                    tvSubTitle.setTextColor(Color.parseColor(colorItem.getColor()));

                    //Night mode color change
                    if(nightMode)
                    {
                        // The language label switches between yellow and black, so it stays
                        // readable on the background that loadPreferences set.
                        textView.setTextColor(Color.YELLOW);
                        // Only the three dark default colors are swapped for lighter ones on the
                        // black background, matched as exact strings. Any other stored color, even
                        // a dark one such as "#101010", is kept as it is.
                        switch (colorItem.getColor()) {
                            case "#AD291A":
                                tvSubTitle.setTextColor(Color.parseColor("#DDDDDD"));
                                break;
                            case "#111111":
                                tvSubTitle.setTextColor(Color.parseColor("#8A2BE2"));
                                break;
                            case "#000000":
                                tvSubTitle.setTextColor(Color.parseColor("#999999"));
                                break;
                        }
                    } else {
                        textView.setTextColor(Color.BLACK);
                    }
                    //End dark mode color
                    tvSubTitle.setText(colorItem.getPreview());
                    textView.setText(colorItem.getName());

                    break;
                case 1:
                    // Header rows use their own layout and show the String item as their title.
                    view = inflater.inflate(R.layout.activity_lang_color_settings_section_header, parent, false);
                    textView = view.findViewById(R.id.headerTitle);
                    textView.setText((String)getItem(position));
                    break;
            }

            return view;
        }
    }

    //###############################################################
    //############### Load Shared Preferences #######################
    //###############################################################
    private void loadPreferences() {
        // Reads every setting this screen uses and applies the window-level ones at once. Because
        // it looks up relative_layout, it needs setContentView to have run first.
        mySharedPrefs = getSharedPreferences("mySharedPref", Context.MODE_PRIVATE);
        //text formatting
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        boldText = defaultPrefs.getBoolean("Key_Bold",false);
        italicText = defaultPrefs.getBoolean("Key_Italic",false);
        //loading preferences from settings Activity
        Boolean keepScreenOn = defaultPrefs.getBoolean("Key_KeepScreenAwake", false);
        // Both branches are needed: clearing the flag turns keep-awake off again when onResume
        // reloads after the setting was switched off elsewhere.
        if( keepScreenOn ){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else{
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        //nightMode settings
        nightMode = defaultPrefs.getBoolean("Key_NightMode", false);
        relativeLayout = findViewById(R.id.relative_layout);
        if (nightMode) {
            relativeLayout.setBackgroundColor(Color.BLACK);
        } else {
            relativeLayout.setBackgroundColor(Color.WHITE);
        }
        //load fontColorPrefs
        fontColorPrefs = getSharedPreferences("myfontColorPref",Context.MODE_PRIVATE);
        // A default applies only while its key has never been saved. These defaults must match the
        // values the reset button writes.
        gurmukhiColor   = fontColorPrefs.getString("Key_ColorGurmukhi","#AD291A");
        hindiColor      =fontColorPrefs.getString("Key_ColorHindi","#F7941D");
        urduColor =fontColorPrefs.getString("Key_ColorUrdu","#0B9444");
        romanColor =fontColorPrefs.getString("Key_ColorRoman","#2E3192");
        englishTransliterationColor =fontColorPrefs.getString("Key_ColorEnglishTransliteration","#2E3192");
        punjabiMeaningsColor =fontColorPrefs.getString("Key_ColorPunjabiMeanings","#111111");
        punjabiManmohanColor =fontColorPrefs.getString("Key_ColorPunjabiManmohan","#0B9444");
        punjabiProfSahibColor =fontColorPrefs.getString("Key_ColorPunjabiProfSahib_RattanSingh","#FF33FF");
        teekaFaridkotColor =fontColorPrefs.getString("Key_ColorTeekaPunjabiFaridkot","#00ACED");
        teekaSgpcColor =fontColorPrefs.getString("Key_ColorPunjabiTeekaSGPC","#603814");
        englishTranslationColor =fontColorPrefs.getString("Key_ColorEnglishTranslation","#F385B6");
        englishManmohanColor =fontColorPrefs.getString("Key_ColorEnglishManmohan","#ED1B24");
        hindiTeekaFaridkotColor =fontColorPrefs.getString("Key_ColorHindiTeekaFaridkot","#00ACED");
        lineInfoColor   = fontColorPrefs.getString("Key_ColorLineInfo","#000000");
        authorColor     = fontColorPrefs.getString("Key_ColorAuthor","#000000");

        //load langSelectionPrefs
        langSelectionPrefs = getSharedPreferences("mylangSelectionPref",Context.MODE_PRIVATE);
        // These defaults decide which languages appear before the reader changes any selection:
        // Roman, Punjabi meanings and both Punjabi teekas start hidden, and the rest start shown.
        selectGurmukhi         = langSelectionPrefs.getBoolean("Key_SelectionStateGurmukhi",true);
        selectHindi              = langSelectionPrefs.getBoolean("Key_SelectionStateHindi",true);
        selectUrdu               = langSelectionPrefs.getBoolean("Key_SelectionStateUrdu",true);
        selectRoman              = langSelectionPrefs.getBoolean("Key_SelectionStateRoman",false);
        selectEnglishTransliteration = langSelectionPrefs.getBoolean("Key_SelectionStateEnglishTransliteration",true);
        selectPunjabiMeanings    = langSelectionPrefs.getBoolean("Key_SelectionStatePunjabiMeanings",false);
        selectPunjabiManmohan   = langSelectionPrefs.getBoolean("Key_SelectionStatePunjabiManmohan",true);
        selectPunjabiProfSahib  = langSelectionPrefs.getBoolean("Key_SelectionStatePunjabiProfSahib_RattanSingh",true);
        selectTeekaFaridkot   = langSelectionPrefs.getBoolean("Key_SelectionStateTeekaPunjabiFaridkot",false);
        selectTeekaSgpc   = langSelectionPrefs.getBoolean("Key_SelectionStatePunjabiTeekaSGPC",false);
        selectEnglishTranslation = langSelectionPrefs.getBoolean("Key_SelectionStateEnglishTranslation",true);
        selectEnglishManmohan   = langSelectionPrefs.getBoolean("Key_SelectionStateEnglishManmohan", true);
        selectHindiTeekaFaridkot = langSelectionPrefs.getBoolean("Key_SelectionStateHindiTeekaFaridkot",true);
        selectLineInfo = langSelectionPrefs.getBoolean("Key_SelectionStateLineInfo",true);
        selectAuthor    =langSelectionPrefs.getBoolean("Key_SelectionStateAuthor",true);
    }

    //#######################################################################
    //##################   PROGRESS DIALOG  #################################
    //#######################################################################
    ProgressDialog progressDialog;
    //###############################################################
    //############### TOAST METHOD######## ######################
    //###############################################################
    public void showToast(String message) {
        // Used for the reset and cancel confirmations.
        Toast toast = Toast.makeText(
                AppSettingsLangColors.this,
                message,
                Toast.LENGTH_LONG
        );
        toast.show();
    }
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before loadPreferences, which looks up relative_layout, and
        // before the buttons and list view are looked up.
        setContentView(R.layout.activity_lang_color_settings_main);

        loadPreferences();

        Button btResetColors = findViewById(R.id.btResetColors);
        btResetColors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reset asks for confirmation first; Cancel only shows a toast and writes nothing.
                AlertDialog alertDialog = new AlertDialog.Builder(AppSettingsLangColors.this)
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle("Are you sure?")
                        .setMessage("All of your saved colors for every language will be changed back to default.")
                        .setPositiveButton("Yes, Reset Colors", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                fontColorPrefs = getSharedPreferences("myfontColorPref",Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = fontColorPrefs.edit();

                                // Overwrites every color key with the same default that
                                // loadPreferences falls back to, discarding any picked color. The
                                // keys are rewritten, not removed.
                                editor.putString("Key_ColorGurmukhi", "#AD291A");
                                editor.putString("Key_ColorHindi", "#F7941D");
                                editor.putString("Key_ColorUrdu", "#0B9444");
                                editor.putString("Key_ColorRoman", "#2E3192");
                                editor.putString("Key_ColorEnglishTransliteration", "#2E3192");
                                editor.putString("Key_ColorPunjabiMeanings", "#111111");
                                editor.putString("Key_ColorPunjabiManmohan", "#0B9444");
                                editor.putString("Key_ColorPunjabiProfSahib_RattanSingh", "#FF33FF");
                                editor.putString("Key_ColorTeekaPunjabiFaridkot", "#00ACED");
                                editor.putString("Key_ColorPunjabiTeekaSGPC", "#603814");
                                editor.putString("Key_ColorEnglishTranslation", "#F385B6");
                                editor.putString("Key_ColorEnglishManmohan", "#ED1B24");
                                editor.putString("Key_ColorHindiTeekaFaridkot", "#00ACED");
                                editor.putString("Key_ColorLineInfo", "#000000");
                                editor.putString("Key_ColorAuthor", "#000000");
                                // Synchronous commit, so the rebuild below reloads the defaults
                                // that were just written.
                                editor.commit();
                                showToast("Languages font colors changed to default value.");
                                // Rebuilding shows the default colors immediately instead of
                                // waiting for the next visit.
                                populateList();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showToast("You made no changes.");
                            }
                        })
                        .show();
            }
        });

        Button btDone = findViewById(R.id.btDone);
        btDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the screen; each picked color was already saved when it was chosen.
                finish();
            }
        });

        populateList();
    }

    @Override
    public void onResume() {
        super.onResume();  // Always call the superclass method first
        // Reapplies keep-screen-on, the background and the text-style flags that getView reads.
        // The ColorItems keep the colors they were given at the last populateList.
        loadPreferences();
        if(progressDialog!=null)
        {
            progressDialog.dismiss();
        }
    }
}
