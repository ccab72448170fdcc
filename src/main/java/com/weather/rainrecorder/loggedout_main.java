/*
 * Shows the activity_loggedout_main layout with its toolbar installed as the action bar. It starts
 * the Mobile Ads SDK and loads a banner into the layout's AdView. The ad request is sent right
 * after initialization is started, without waiting for the callback, which does nothing.
 */
package com.weather.rainrecorder;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.weather.weather_app_1.R;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.initialization.InitializationStatus;

public class loggedout_main extends androidx.appcompat.app.AppCompatActivity {

    private TextView statusText;
    private Toolbar toolbar;

    // Nothing to do once the ads SDK has finished initializing
    private static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loggedout_main);


        statusText = findViewById(R.id.text);

        FloatingActionButton fabAddRecording = findViewById(R.id.fab);
        toolbar = findViewById(R.id.my_toolbar_listdata);
        // Installing the toolbar as the action bar requires an activity theme without its own
        // action bar.
        setSupportActionBar(toolbar);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, initializationStatus -> onAdsInitialized(initializationStatus));

        // Create an ad request.
        AdView adView = new AdView(this);
        // The ad loads into the AdView declared in the layout. loadAd returns at once and fetches
        // the ad asynchronously.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }
}
