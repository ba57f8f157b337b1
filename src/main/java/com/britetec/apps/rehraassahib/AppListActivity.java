/*
 * Shows a fixed list of prayer apps, each with an icon, Punjabi and Hindi titles and an English
 * description, and opens the chosen app's Play Store page when a row is tapped. onCreate builds
 * the AppItem list and hands that same list object to an AppAdapter bound to the ListView, and the
 * adapter draws each row from one AppItem. The activity's nightMode field is read from default
 * shared preferences under "Key_NightMode". Both the page background and the adapter's text colors
 * use it. onResume refreshes the flag and the background each time the screen returns to the
 * front.
 */
package com.britetec.apps.rehraassahib;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AppListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    ProgressDialog progressDialog;
    ListView listView;
    SharedPreferences preferences;
    /**
     * Shared by reference with the adapter, so its order is both the row order and the position
     * lookup used in onItemClick.
     */
    List<AppItem> items;
    /**
     * Boxed flag that stays null until assigned; getView unboxes it, which relies on onCreate
     * having set it before any row is drawn.
     */
    Boolean nightMode;
    RelativeLayout layout;

    /**
     * Re-reads the preference, defaulting to false when unset, and paints the root layout black or
     * white. It must run after setContentView, or the layout lookup finds nothing. Text colors
     * change only as getView next binds rows.
     */
    private void applyNightMode() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        nightMode = preferences.getBoolean("Key_NightMode", false);
        layout = findViewById(R.id.relative_layout);

        layout.setBackgroundColor(nightMode ? Color.BLACK : Color.WHITE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list_main);

        // The flag is read before the adapter exists, so the first getView pass already has a
        // value to unbox.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        nightMode = preferences.getBoolean("Key_NightMode", false);
        // The second argument of each entry is the slug that onItemClick appends to the store
        // package prefix. The English title is left empty in every entry, so the last argument,
        // stored as the description, carries the English name shown in the row.
        items = new ArrayList<AppItem>();
        items.add(new AppItem(R.drawable.ic_gurbani, "gurbani", "ਗੁਰਬਾਣੀ", "गुरबाणी (सभी सिख बाणीयां)", "", "Gurbani (Most Sikh Prayers)"));
        items.add(new AppItem(R.drawable.ic_nitnem, "nitnemnew", "ਨਿਤਨੇਮ ਬਾਣੀਆਂ", "नितनेम बाणीयां", "", "Nitnem Prayers"));
        items.add(new AppItem(R.drawable.ic_sukhmanisahib, "sukhmanisahib", "ਸੁਖਮਨੀ ਸਾਹਿਬ", "सुखमनी साहिब", "", "Sukhmani Sahib"));
        items.add(new AppItem(R.drawable.ic_japjisahib, "japjisahib", "ਜਪੁਜੀ ਸਾਹਿਬ", "जपजी साहिब", "", "Japji Sahib"));
        items.add(new AppItem(R.drawable.ic_chandidivaar, "chandidivaar", "ਚੰਡੀ ਦੀ ਵਾਰ", "चंडी दी वार", "", "Chandi Di Vaar"));
        items.add(new AppItem(R.drawable.ic_akalustat, "akaalustat", "ਅਕਾਲ ਉਸਤਤਿ", "अकाल उसतति", "", "Akal Ustat"));
        items.add(new AppItem(R.drawable.ic_anandsahib, "anandsahib", "ਅਨੰਦੁ ਸਾਹਿਬ", "अनंदु साहिब", "", "Anand Sahib"));
        items.add(new AppItem(R.drawable.ic_asadivaar, "asadivaar", "ਆਸਾ ਦੀ ਵਾਰ", "आसा दी वार", "", "Asa Di Vaar"));
        items.add(new AppItem(R.drawable.ic_athchandicharitar, "athchandicharitar", "ਅਥ ਚੰਡੀਚਰਿਤ੍ਰ", "अथ चंडीचरित्र", "", "Ath Chandi Charitar"));
        items.add(new AppItem(R.drawable.ic_barahmahamanjh, "barahmahamanjh", "ਬਾਰਹ ਮਾਹਾ ਮਾਂਝ", "बारह माहा मांझ", "", "Barah Maha Manjh"));
        items.add(new AppItem(R.drawable.ic_bentichaupaisahib, "benatichaupaisahib", "\u0a1a\u0a4c\u0a2a\u0a08 \u0a38\u0a3e\u0a39\u0a3f\u0a2c (\u0a15\u0a2c\u0a4d\u0a2f\u0a4b \u0a2c\u0a3e\u0a1a \u0a2c\u0a47\u0a28\u0a24\u0a40)", "चौपई साहिब (कबयो बाच बेनती)", "", "Chaupai Sahib (Kabaio Bach Benati)"));
        items.add(new AppItem(R.drawable.ic_dukhbhanjanisahib, "dukhbhanjanisahib", "ਦੁਖ ਭੰਜਨੀ ਸਾਹਿਬ", "दुख भांजनी साहिब", "", "Dukh Bhanjani Sahib"));
        items.add(new AppItem(R.drawable.ic_jaapsahib, "jaapsahib", "ਜਾਪੁ ਸਾਹਿਬ", "जापु साहिब", "", "Jaap Sahib"));
        items.add(new AppItem(R.drawable.ic_kirtansohila, "kirtansohila", "ਕੀਰਤਨ ਸੋਹਿਲਾ", "कीर्तन सोहिला", "", "Kirtan Sohila"));
        items.add(new AppItem(R.drawable.ic_laavan, "laavananandkaraj", "ਲਾਵਾਂ (ਆਨੰਦ ਕਾਰਜ)", "लावां (आनंद कारज)", "", "Laavan (Anand Karaj)"));
        items.add(new AppItem(R.drawable.ic_shabadhazare, "shabadhazare", "\u0a36\u0a2c\u0a26 \u0a39\u0a5b\u0a3e\u0a30\u0a47", "\u0936\u092c\u094d\u0926 \u0939\u095b\u093e\u0930\u0947", "", "Shabad Hazare"));
        items.add(new AppItem(R.drawable.ic_shabadhazare10th, "shabadhazare10thguru", "\u0a36\u0a2c\u0a26 \u0a39\u0a5b\u0a3e\u0a30\u0a47 \u0a2a\u0a3e\u0a24\u0a38\u0a3e\u0a39\u0a40 \u0a67\u0a66", "\u0936\u092c\u094d\u0926 \u0939\u095b\u093e\u0930\u0947 \u092a\u093e\u0924\u093f\u0936\u093e\u0939\u0940 \u0967\u0966", "", "Shabad Hazare 10th Guru"));
        items.add(new AppItem(R.drawable.ic_shastranaammala, "shastranaammala", "ਸਸਤ੍ਰ ਨਾਮ ਮਾਲਾ", "शसत्र नाम माला", "", "Shastra Naam Mala"));
        items.add(new AppItem(R.drawable.ic_tavsavaiyedeenin, "tavprasadsavaiyedeenin", "ਤ੍ਵਪ੍ਰਸਾਦਿ ਸ੍ਵੈਯੇ (ਦੀਨਿਨ)", "त्वप्रसादि स्वैये (दीनिन)", "", "Tav Prasad Savaiye (Deenin)"));
        items.add(new AppItem(R.drawable.ic_tasavaiyesaraavaga, "tavprasadsavaiyesaraavaga", "ਤ੍ਵ ਪ੍ਰਸਾਦਿ ਸ੍ਵੈਯੇ (ਸ੍ਰਾਵਗ)", "त्व प्रसादि स्वैये (स्रावग)", "", "Tav Prasad Savaiye (Saraavaga)"));
        items.add(new AppItem(R.drawable.ic_zafaarnama, "zafaarnama", "\u0a5b\u0a5e\u0a30\u0a28\u0a3e\u0a2e\u0a3e", "\u095b\u095e\u0930\u0928\u093e\u092e\u093e", "", "Zafaarnama"));



        listView = findViewById(R.id.list);
        AppAdapter adapter = new AppAdapter(this, items);

        listView.setAdapter(adapter);
        // The activity itself handles taps.
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up through the adapter by position. With the list above, position 1
        // yields slug "nitnemnew", which completes the package id in the requested listing.
        String slug = ((AppItem) listView.getAdapter().getItem(position)).getSlug();

        // setPackage limits the view intent to the Play Store app. If that app is missing,
        // startActivity throws ActivityNotFoundException rather than falling back to a browser.
        Intent playStoreIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.britetec.apps." + slug))
                .setPackage("com.android.vending");

        startActivity(playStoreIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so a night-mode change made on another screen
        // updates the background here.
        applyNightMode();
        // Guarded because the field may still be null when the screen resumes.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Holds one row's data: icon resource, store slug and three captions, all set once in the
     * constructor. As a non-static inner class, each instance keeps a reference to the activity.
     */
    public class AppItem {
        private int iconRes;
        private String description, punjabiTitle, slug, hindiTitle, englishTitle;

        public AppItem(int iconRes, String slug, String punjabiTitle, String hindiTitle, String englishTitle, String description) {
            this.iconRes = iconRes;
            this.slug = slug;
            this.punjabiTitle = punjabiTitle;
            this.hindiTitle = hindiTitle;
            this.englishTitle = englishTitle;
            this.description = description;
        }

        public String getSlug() {
            return slug;
        }

        public String getDescription() {
            return description;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getEnglishTitle() {
            return englishTitle;
        }

        public String getHindiTitle() {
            return hindiTitle;
        }

        public String getPunjabiTitle() {
            return punjabiTitle;
        }

        @Override
        public String toString() {
            // Joins the English title and the description with a newline. With the empty English
            // titles above, the result starts with a newline, e.g. "\nJapji Sahib".
            return englishTitle + "\n" + description;
        }
    }

    /**
     * Turns the AppItem list into ListView rows and recycles row views through a ViewHolder kept
     * as each view's tag. Being an inner class, it reads the enclosing activity's nightMode
     * directly.
     */
    public class AppAdapter extends BaseAdapter {
        List<AppItem> items;
        Context context;

        public AppAdapter(Context context, List<AppItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // indexOf compares with AppItem's inherited identity equals. For a list without
            // repeated objects it returns the position itself, e.g. position 3 gives id 3.
            return items.indexOf(getItem(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder viewHolder;
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            // Only a fresh row is inflated and has its children looked up. A recycled convertView
            // reuses the holder from its tag, which avoids findViewById on every scroll.
            if (convertView == null) {
                view = inflater.inflate(R.layout.activity_app_list_item, null);

                viewHolder = new ViewHolder();

                viewHolder.description = view.findViewById(R.id.desc);
                viewHolder.titlePunjabi = view.findViewById(R.id.titlePunjabi);
                viewHolder.titleHindi = view.findViewById(R.id.titleHindi);
                viewHolder.titleEnglish = view.findViewById(R.id.titleEnglish);
                viewHolder.icon = view.findViewById(R.id.icon);

                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }

            AppItem selectedItem = (AppItem) getItem(position);

            // Colors are set on every bind, not only when a row is inflated, because a recycled
            // row may still carry colors from the other mode. In night mode the Punjabi title is
            // yellow and the other texts are white.
            if (nightMode) {
                viewHolder.description.setTextColor(Color.WHITE);
                viewHolder.titlePunjabi.setTextColor(Color.YELLOW);
                viewHolder.titleHindi.setTextColor(Color.WHITE);
                viewHolder.titleEnglish.setTextColor(Color.WHITE);
            } else {
                viewHolder.description.setTextColor(Color.BLACK);
                viewHolder.titlePunjabi.setTextColor(Color.BLACK);
                viewHolder.titleHindi.setTextColor(Color.BLACK);
                viewHolder.titleEnglish.setTextColor(Color.BLACK);
            }

            viewHolder.description.setText(selectedItem.getDescription());
            viewHolder.titlePunjabi.setText(selectedItem.getPunjabiTitle());
            viewHolder.titleHindi.setText(selectedItem.getHindiTitle());
            viewHolder.titleEnglish.setText(selectedItem.getEnglishTitle());
            viewHolder.icon.setImageResource(selectedItem.getIconRes());

            return view;
        }

        /**
         * Caches a row's child views so that binding skips repeated lookups.
         */
        private class ViewHolder {
            ImageView icon;
            TextView description, titlePunjabi, titleHindi, titleEnglish;
        }
    }
}
