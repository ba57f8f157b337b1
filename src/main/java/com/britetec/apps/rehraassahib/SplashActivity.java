/*
 * Splash screen that shows a greeting with a red heart, then after 1500 ms starts ScrollActivity
 * and finishes itself. It also writes the defaults from the activity_settings XML into the default
 * preferences; with readAgain false this happens only if the defaults have not been set before.
 */
package com.britetec.apps.rehraassahib;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

public class SplashActivity extends AppCompatActivity {
    private final Handler handler = new Handler();
    /**
     * Kept in a field so that onStop can cancel this same Runnable and onRestart can post it
     * again.
     */
    private Runnable openMainScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window features that are
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_splash);

        PreferenceManager.setDefaultValues(SplashActivity.this, R.xml.activity_settings, false);

        TextView madeInIndia = findViewById(R.id.madeInIndia);
        // Html.fromHtml turns the font tag and the &hearts; entity into a colored heart symbol.
        String heart = "<font color='#e74c3c'>&hearts;</font>";
        madeInIndia.setText(Html.fromHtml("ਵਾਹਿਗੁਰੂ ਜੀ ਕਾ ਖਾਲਸਾ ! ਵਾਹਿਗੁਰੂ ਜੀ ਕੀ ਫਤਹਿ !!"+"<br/><br/>Made with "+heart+" Love"));
        //Timer

        handler.postDelayed(openMainScreen = new Runnable() {

            @Override
            public void run() {

                /* Start the ScrollActivity and close the splash screen. */
                Intent mainIntent = new Intent(SplashActivity.this,ScrollActivity.class);
                SplashActivity.this.startActivity(mainIntent);
                // Finishing removes the splash screen from the back stack, so pressing Back in
                // ScrollActivity does not return here.
                SplashActivity.this.finish();
            }
        }, 1500); //wait 1500 milliseconds


    }

    // Leaving the splash screen holds the timer back; coming back to it starts the wait again.
    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(openMainScreen);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        handler.postDelayed(openMainScreen, 1500);
    }
}
