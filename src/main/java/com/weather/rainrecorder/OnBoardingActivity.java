package com.weather.rainrecorder;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.weather.weather_app_1.R;

import java.util.ArrayList;

/**
 * Started by the gauge info button on the home screen. Shows how to use the app as swipeable
 * pages: a text-only welcome page, then adding a gauge, adding readings and seeing the charts.
 */
public class OnBoardingActivity extends AppCompatActivity {

    private ViewPager onboardPager;
    private ArrayList<OnboardPage> pages;

    /**
     * Builds one page. OnboardPagerAdapter shows no image on page 0, so its image id is unused.
     */
    private OnboardPage makePage(int title, int description, int imageId) {
        OnboardPage page = new OnboardPage();
        page.setTitle(getString(title));
        page.setDescription(getString(description));
        page.setImageId(imageId);
        return page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        pages = new ArrayList<>();
        // Image id 0 on the welcome page is never used, because the adapter shows no image on page
        // 0.
        pages.add(makePage(R.string.onboard_welcome_title, R.string.onboard_welcome_desc, 0));
        pages.add(makePage(R.string.onboard_gauge_title, R.string.onboard_gauge_desc, R.drawable.rainy2));
        pages.add(makePage(R.string.onboard_readings_title, R.string.onboard_readings_desc, R.drawable.broken_clouds3));
        pages.add(makePage(R.string.onboard_charts_title, R.string.onboard_charts_desc, R.drawable.sun3));

        // The list order is the swipe order: the pager shows pages in the order they were added
        // above.
        onboardPager = findViewById(R.id.onboard_pager);
        onboardPager.setAdapter(new OnboardPagerAdapter(this, pages));
    }
}
