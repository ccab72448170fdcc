/*
 * Drives the settings bottom sheet that MainActivity's bottom app bar opens, under Robolectric.
 * One test signs in a fresh account, follows the splash screen to MainActivity, signs out from the
 * sheet, and then checks both the "Pref_Settings" preferences and the Amplify auth session. The
 * other clicks the feedback, version and delete-account rows and checks the mail intent and the
 * two alert dialogs. Rows are reached by their visible title text, and clickItem idles the main
 * looper after each click so that posted work runs before the test looks.
 */
package com.weather.rainrecorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.amplifyframework.core.Amplify;
import com.weather.weather_app_1.R;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTestBase {

    @Test
    public void signOutFromSettingsSheet() {
        // A random UUID gives each run a distinct address to sign up.
        String email = "settings-" + UUID.randomUUID() + "@mail.example";
        signUpAndSignIn(email);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SharedPreferences prefs = splash.getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);
        // A one-element array lets the lambda store the intent it finds, since a local captured by
        // a lambda must be effectively final.
        Intent[] next = new Intent[1];
        // Waits until the splash has started its next activity and the stored email matches, so
        // MainActivity is built only after the sign-in data has reached the preferences.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null
                && email.equals(prefs.getString("email", null)));
        // Building from the splash's own intent starts MainActivity the way the splash launched
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();

        Dialog sheet = openSettings(main);
        // The sheet shows the signed-in account's email.
        assertEquals(email, String.valueOf(((TextView) sheet.findViewById(R.id.user_email)).getText()));
        clickItem(sheet, R.string.menu_signout);
        // Sign-out is first seen through both keys being removed from the preferences.
        waitFor(() -> !prefs.contains("user_signed_in") && !prefs.contains("username"));
        // The reference starts null, so null means the session callback has not answered yet; the
        // error callback leaves it null.
        AtomicReference<Boolean> signedIn = new AtomicReference<>();
        Amplify.Auth.fetchAuthSession(session -> signedIn.set(session.isSignedIn()), error -> { });
        waitFor(() -> signedIn.get() != null);
        // The session must report signed out, not merely arrive.
        assertFalse(signedIn.get());
    }

    @Test
    public void settingsSheetFeedbackVersionAndDeleteAccount() {
        // Unlike the test above, no sign-in comes before this launch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog sheet = openSettings(main);

        clickItem(sheet, R.string.menu_send_feedback);
        // getNextStartedActivity removes and returns the recorded intent, so this is the one the
        // feedback row just started.
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The URI is a bare mailto: scheme, and the recipient travels in EXTRA_EMAIL instead.
        assertEquals("mailto:", String.valueOf(mail.getData()));
        assertArrayEquals(new String[] {"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Rain Recorder Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        clickItem(sheet, R.string.menu_version);
        // getLatestDialog returns the most recently shown dialog, which here is the version alert
        // the row opened.
        AlertDialog version = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(version.isShowing());
        assertEquals("New in version 5.2", textOf(version, android.R.id.message));
        // The got-it text is searched for across the whole decor view rather than by id.
        assertNotNull(findText(version.getWindow().getDecorView(), main.getString(R.string.gotit_text)));
        assertEquals("Got it", String.valueOf(version.getButton(DialogInterface.BUTTON_POSITIVE).getText()));
        version.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's dismissal is posted, so the looper must idle before isShowing turns false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(version.isShowing());

        clickItem(sheet, R.string.menu_delete_account);
        AlertDialog delete = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(delete.isShowing());
        assertEquals("You are about to delete your account and all data", textOf(delete, androidx.appcompat.R.id.alertTitle));
        assertEquals("Deletion will be logged and completed within 7 days. \n\n This cannot be reversed",
                textOf(delete, android.R.id.message));
        // Only the label is checked; the delete button is never clicked.
        assertEquals("Delete", String.valueOf(delete.getButton(DialogInterface.BUTTON_POSITIVE).getText()));
    }

    /** Clicks the settings button of Frag_Main's bottom app bar and returns the sheet's dialog. */
    private static Dialog openSettings(MainActivity main) {
        // Waits until the bar is in the view tree before reading its children.
        waitFor(() -> main.findViewById(R.id.bottom_App_bar) != null);
        ViewGroup bar = main.findViewById(R.id.bottom_App_bar);
        // Every ImageButton child is clicked, since the loop does not stop at the first match.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        DialogFragment[] sheet = new DialogFragment[1];
        // The fragment is found by its tag, and the wait also requires its dialog to exist and be
        // showing, because a fragment found by tag may not have created or shown its dialog yet.
        waitFor(() -> (sheet[0] = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("Bottom Sheet Dialog Fragment")) != null
                && sheet[0].getDialog() != null && sheet[0].getDialog().isShowing());
        return sheet[0].getDialog();
    }

    /** Clicks the sheet's menu row that shows the given title. */
    private static void clickItem(Dialog sheet, int title) {
        // Starts at the TextView holding the title and climbs through parents until one has a
        // click listener, because the row, not its label, takes the click. A title that is not
        // shown makes findText return null, which fails on the next line.
        View row = findText(sheet.getWindow().getDecorView(), sheet.getContext().getString(title));
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Idling runs whatever the click posted, such as opening a dialog or starting sign-out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order that tests a view before its children and returns the
     * first TextView whose whole text equals the string, or null if there is none.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String textOf(Dialog dialog, int id) {
        // String.valueOf turns the CharSequence into a String for the equality checks.
        return String.valueOf(((TextView) dialog.findViewById(id)).getText());
    }
}
