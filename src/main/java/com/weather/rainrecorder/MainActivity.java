package com.weather.rainrecorder;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.weather.weather_app_1.R;

/**
 * The activity every screen returns to. Its layout holds the NavHostFragment with the app's
 * navigation graph (start destination Frag_Main), so the fragments reach each other through
 * navigate(R.id.action_...). The fragments use it as their FragmentManager and view model scope.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The NavHostFragment comes from this layout, so no fragment can reach the NavController
        // before this call.
        setContentView(R.layout.activity_main);
    }
}
