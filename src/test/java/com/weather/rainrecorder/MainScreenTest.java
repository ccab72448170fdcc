/*
 * Checks three things on the main screen: the onboarding pages opened from the how-it-works
 * button, the ad banner depending on billing status, and the first-run and weather-info dialogs.
 * Each test builds a fresh MainActivity through launchMain. The texts helper gathers the text of
 * every TextView under a view, so pages and dialogs can be searched for strings. The billing test
 * signs in a user, adds an active customer record for that user's sub to LocalServer, and launches
 * main again until "billing_status" reads "1".
 */
package com.weather.rainrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.weather.weather_app_1.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import servers.LocalServer;

public class MainScreenTest extends AppTestBase {

    @Test
    public void howItWorksButtonOpensTheOnboardingPages() {
        MainActivity main = launchMain();
        main.findViewById(R.id.gauge_info_btn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The click only records a start intent, and that intent is then used to build
        // OnBoardingActivity so it gets the same extras.
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());

        OnBoardingActivity onboarding = Robolectric.buildActivity(OnBoardingActivity.class, next).setup().get();
        ViewPager pager = onboarding.findViewById(R.id.onboard_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(texts(pager).contains("Welcome to Rain Recorder"));
        // Jumping without animation and then idling lets the pager create the last page's views;
        // texts sees only the pages the pager currently holds.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(pager).contains("See your charts"));
    }

    @Test
    public void bannerLoadsForAnUnpaidCustomerAndNotOnceTheCustomerHasPaid() throws Exception {
        String sub = signIn("ads-" + UUID.randomUUID() + "@mail.example");
        MainActivity unpaid = launchMain();
        AdView banner = unpaid.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner of a customer with no billing record is visible and has had a load requested.
        assertTrue(banner.getAdRequest() != null);

        // The record's Sub matches the signed-in user and its Billing_Status is "Active", which is
        // what should turn billing_status to "1".
        LocalServer.addRecord("listCustomers", "{\"id\": \"" + UUID.randomUUID() + "\", \"Sub\": \"" + sub
                + "\", \"Billing_Status\": \"Active\"}");
        // This launch reads the new record, and the wait holds until the preference changes; only
        // a launch made after that shows the paid layout.
        launchMain();
        waitFor(() -> "1".equals(prefs().getString("billing_status", "0")));

        AdView paidBanner = launchMain().findViewById(R.id.adView);
        assertEquals(View.GONE, paidBanner.getVisibility());
        // With billing_status "1" the banner is GONE and no ad request was ever made.
        assertNull(paidBanner.getAdRequest());
    }

    @Test
    public void firstRunGotItDialogShowsOnceAndWeatherInfoDialogOpensFromItsButton() {
        MainActivity first = launchMain();
        AlertDialog gotIt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(gotIt.isShowing());
        assertTrue(texts(gotIt.getWindow().getDecorView()).contains(first.getString(R.string.gotit_text)));
        gotIt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(gotIt.isShowing());

        MainActivity next = launchMain();
        // The second launch opens no new dialog, so the latest dialog is still the same got-it
        // instance that was dismissed.
        assertSame(gotIt, ShadowDialog.getLatestDialog());

        next.findViewById(R.id.weather_info_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertTrue(texts(info.getWindow().getDecorView()).contains(next.getString(R.string.weather_info_text)));
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(info.isShowing());
    }

    private static MainActivity launchMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Signs up, confirms and signs in through the sign-in stand-in, then stores the prefs the app's
     * sign-in path stores (the user sub as "username"); returns the sub.
     */
    private String signIn(String email) {
        // Signing out first clears any user left over from an earlier test before the new account
        // is made.
        signOut();
        String sub = signUpAndSignIn(email);
        // The base-class preferences are extended with the email and the confirmed flag, which the
        // login screen would otherwise store.
        signedInPrefs(sub).putString("login_email", email).putString("user_confirmed", "1").apply();
        return sub;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Buttons and other TextView subclasses count as text, and their children are not searched
        // further.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
