/*
 * Shows a settings screen where three optional translations are turned on or off with switches
 * listed under one header row. Each switch click writes its state at once to the
 * "mylangSelectionPref" preference file. loadPreferences applies the keep-screen-on and night-mode
 * settings and reads the three stored flags. reloadLanguageList calls loadPreferences and then
 * rebuilds the shared items list and attaches a new adapter. The reset button writes fixed
 * defaults for fifteen keys, including many not listed here, and then reloads the list.
 */
package com.britetec.apps.rehraassahib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class AppSettingsExtraLanguagesSelection extends AppCompatActivity {
    ProgressDialog progressDialog;
    RelativeLayout mainLayout;
    boolean nightMode;
    SharedPreferences appPrefs;
    SharedPreferences settingsPrefs;
    SharedPreferences langPrefs;
    /**
     * Boxed flags that loadPreferences fills and reloadLanguageList passes into entries;
     * getBoolean always returns a value, so they are non-null after any load.
     */
    Boolean teekaSgpcSelected;
    Boolean teekaFaridkotSelected;
    Boolean romanSelected;
    ListView langList;
    /**
     * Mixed list where a String is a section header and a LanguageEntry is a switch row; it is
     * cleared and refilled in place, so every adapter built from it sees the same object.
     */
    final ArrayList<Object> items = new ArrayList<>();

    /**
     * One switch row; the adapter's click listener updates selectionState directly, keeping it
     * equal to the value last committed for prefKey.
     */
    public class LanguageEntry {
        private String languageName;
        private Boolean selectionState;
        private String prefKey;

        public LanguageEntry(String languageName, Boolean selectionState, String prefKey) {
            this.languageName = languageName;
            this.selectionState = selectionState;
            this.prefKey = prefKey;
        }

        public String getLanguageName() {
            return languageName;
        }

        public Boolean getSelectionState() {
            return selectionState;
        }

        public String getPrefKey() {
            return prefKey;
        }
    }

    /**
     * Renders items by type: LanguageEntry becomes a switch row and any other item a header; it
     * holds the caller's list rather than a copy of it.
     */
    public class LanguageAdapter extends BaseAdapter {

        private ArrayList<Object> items;
        private LayoutInflater inflater;

        public LanguageAdapter(Context context, ArrayList<Object> items) {
            this.items = items;
            inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getViewTypeCount() {
            // Two types matching getItemViewType, which returns 0 for entries and 1 for everything
            // else, so the value stays in the required range.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (getItem(position) instanceof LanguageEntry) {
                return 0;
            }

            return 1;
        }

        @Override
        public boolean isEnabled(int position) {
            // Only entry rows are enabled, so the header row does not act as a selectable list
            // item.
            return (getItemViewType(position) == 0);
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            switch (getItemViewType(position)) {
                case 0:
                    // A new row is inflated on every call instead of reusing convertView, so each
                    // row's listener is bound to the entry at this position.
                    convertView = inflater.inflate(R.layout.activity_lang_change_settings_item, parent, false);

                    //Setting up each row (switch and text) here

                    final LanguageEntry entry = (LanguageEntry) getItem(position);
                    final Switch switchView = convertView.findViewById(R.id.switchLangName);
                    switchView.setText(entry.getLanguageName());
                    switchView.setChecked(entry.getSelectionState());
                    switchView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Writes the switch's new state under the entry's key; commit() is
                            // synchronous, so a later loadPreferences reads the new value.
                            langPrefs = getSharedPreferences("mylangSelectionPref",
                                    MODE_PRIVATE);
                            final SharedPreferences.Editor editor = langPrefs.edit();
                            if (switchView.isChecked()) {
                                editor.putBoolean(entry.getPrefKey(), true);
                            } else {
                                editor.putBoolean(entry.getPrefKey(), false);
                            }
                            editor.commit();
                            // Keeps the entry in step with storage so a redraw of this row, for
                            // example after scrolling, shows the changed state rather than the
                            // value loaded earlier.
                            entry.selectionState = switchView.isChecked();
                        }
                    });
                    break;

                case 1:
                    convertView = inflater.inflate(R.layout.activity_lang_change_settings_section_header, parent, false);
                    ((TextView) convertView.findViewById(R.id.headerTitle)).setText((String) getItem(position));
                    break;
            }

            return convertView;
        }
    }

    @SuppressLint("ResourceType")
    private void reloadLanguageList() {
        // Clearing first stops a reload, such as after a reset, from appending a second copy of
        // every row.
        if (this.items != null)
            this.items.clear();

        // Re-reads the flags so the entries built below reflect what is stored now, for example
        // the reset defaults.
        loadPreferences();

        langList = findViewById(R.id.langList);


        // Header at position 0; it gets view type 1 and is disabled.
        this.items.add("Add more Languages/Translations");

        // Each entry's key must match the key loadPreferences reads; for example,
        // "Key_SelectionStateRoman" is read into romanSelected and written back by this row's
        // switch.
        this.items.add(new LanguageEntry(getString(R.string.nav_lang_roman),
                romanSelected, "Key_SelectionStateRoman"));


        this.items.add(new LanguageEntry(getString(R.string.nav_lang_punjabi_teekasgpc),
                teekaSgpcSelected, "Key_SelectionStatePunjabiTeekaSGPC"));

        this.items.add(new LanguageEntry(getString(R.string.nav_lang_punjabi_teekafaridkot),
                teekaFaridkotSelected, "Key_SelectionStateTeekaPunjabiFaridkot"));

        // A new adapter over the refreshed list, so all rows are inflated again with current
        // states.
        langList.setAdapter(new LanguageAdapter(this, this.items));


    }

    /**
     * Needs setContentView to have run, because it looks up relative_layout; onCreate calls it
     * before the first load.
     */
    private void loadPreferences() {
        appPrefs = getSharedPreferences("mySharedPref", MODE_PRIVATE);
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean keepScreenAwake = settingsPrefs.getBoolean("Key_KeepScreenAwake", false);
        if (keepScreenAwake) {
            // The flag is added or cleared on every call, so a changed setting takes effect when
            // onResume calls this again.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Night mode only switches the main layout's background between black and white.
        nightMode = settingsPrefs.getBoolean("Key_NightMode", false);
        mainLayout = findViewById(R.id.relative_layout);
        if (nightMode) {
            mainLayout.setBackgroundColor(Color.BLACK);
        } else {
            mainLayout.setBackgroundColor(Color.WHITE);
        }

        //Loading Values
        langPrefs = getSharedPreferences("mylangSelectionPref", MODE_PRIVATE);
        // A missing key counts as false, so these three translations start hidden, matching the
        // false values the reset writes for them.
        romanSelected = langPrefs.getBoolean("Key_SelectionStateRoman",
                false);
        teekaFaridkotSelected = langPrefs.getBoolean("Key_SelectionStateTeekaPunjabiFaridkot",
                false);
        teekaSgpcSelected = langPrefs.getBoolean("Key_SelectionStatePunjabiTeekaSGPC",
                false);
    }

    /**
     * Long-duration toast used for the reset dialog's outcomes.
     */
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Order matters: the layout is set, preferences are loaded (which needs the layout), the
     * buttons are wired, and then the list is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang_change_settings_main);
        loadPreferences();
        Button resetLangButton = findViewById(R.id.btResetLang);
        resetLangButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(AppSettingsExtraLanguagesSelection.this)
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle("Are you sure?")
                        .setMessage("Your saved selection of visible languages will be " +
                                "changed back to default languages.")
                        .setPositiveButton("Yes, Reset to Default", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Writes fifteen keys: Roman, the Faridkot Punjabi teeka and the
                                // SGPC teeka are set false, and the other twelve are set true.
                                langPrefs = getSharedPreferences("mylangSelectionPref",
                                        MODE_PRIVATE);
                                final SharedPreferences.Editor editor = langPrefs.edit();
                                editor.putBoolean("Key_SelectionStateGurmukhi",
                                        true);
                                editor.putBoolean("Key_SelectionStateHindi", true);
                                editor.putBoolean("Key_SelectionStateUrdu", true);
                                editor.putBoolean("Key_SelectionStateRoman",
                                        false);
                                editor.putBoolean("Key_SelectionStateEnglishTransliteration",
                                        true);
                                editor.putBoolean("Key_SelectionStatePunjabiMeanings",
                                        true);
                                editor.putBoolean("Key_SelectionStatePunjabiManmohan",
                                        true);
                                editor.putBoolean("Key_SelectionStatePunjabiProfSahib_RattanSingh",
                                        true);
                                editor.putBoolean("Key_SelectionStateTeekaPunjabiFaridkot",
                                        false);
                                editor.putBoolean("Key_SelectionStatePunjabiTeekaSGPC",
                                        false);
                                editor.putBoolean("Key_SelectionStateEnglishTranslation",
                                        true);
                                editor.putBoolean("Key_SelectionStateEnglishManmohan",
                                        true);
                                editor.putBoolean("Key_SelectionStateHindiTeekaFaridkot",
                                        true);
                                editor.putBoolean("Key_SelectionStateLineInfo",
                                        true);
                                editor.putBoolean("Key_SelectionStateAuthor",
                                        true);
                                // Committed before reloadLanguageList so the reload reads the
                                // defaults just written.
                                editor.commit();
                                showToast("Visible Languages changed to default.");
                                // Rebuilds the rows so the three switches show the reset values.
                                reloadLanguageList();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // No changes made.
                                showToast("You made no changes.");
                            }
                        })
                        .show();
            }
        });

        Button doneButton = findViewById(R.id.btDone);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing else needs saving here, because each switch change was committed when it
                // was clicked.
                finish();
            }
        });
        reloadLanguageList();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-applies the screen and background settings and re-reads the flags; the list itself is
        // not rebuilt, so rows keep their entries' current states.
        loadPreferences();

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
