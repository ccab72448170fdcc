/*
 * Drives the login screen through Robolectric by typing into its fields and clicking its buttons.
 * It then checks which auth panel is visible, the Snackbar texts, field errors, the
 * "Pref_Settings" values and the activity starts that Robolectric records. Each test makes a fresh
 * Login_Activity with openLogin, which waits for the login panel, and then uses the register and
 * signIn helpers, which only type and click. Results that arrive later are awaited with waitFor on
 * panel visibility or Snackbar text. Confirmation and reset codes are read back with
 * AWSCognitoAuthPlugin.lastDeliveredCode for the same email, and newEmail gives every test its own
 * account.
 */
package com.weather.rainrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin;
import com.amplifyframework.core.Amplify;
import com.google.android.gms.ads.AdView;
import com.weather.weather_app_1.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LoginTest extends AppTestBase {

    /** Also before each test; AppTestBase calls it after each test. */
    @Before
    @Override
    public void signOut() {
        // Advancing the main looper three seconds lets a Snackbar that is still showing, and other
        // delayed main-thread work, run out before the base sign-out runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        super.signOut();
    }

    @Test
    public void registerResendAndConfirmWithDeliveredCode() {
        String email = newEmail();
        Login_Activity login = openLogin();
        // Both password fields get the same value, so the match check passes and the sign-up
        // request is sent.
        register(login, email, PASSWORD, PASSWORD);
        waitFor(() -> shown(login, R.id.frag_auth_confirm));
        assertEquals("A confirmation code has been emailed to you.", text(login, R.id.signintextview4));
        // The preference is stored as the string "1", not as an int, so getString is needed here.
        assertEquals("1", prefs(login).getString("user_registered", null));

        // Resend asks for a fresh code, so the code read on the next step is the one that was
        // delivered after this click.
        click(login, R.id.resendConfirmationButton);
        seeSnackbar(login, "Verification code sent to " + email);

        type(login, R.id.confirmationCode, AWSCognitoAuthPlugin.lastDeliveredCode(email));
        click(login, R.id.confirmButton);
        seeSnackbar(login, "Confirmation successful. Please login. ");
        // A successful confirmation swaps panels: login becomes visible and confirm is hidden.
        assertTrue(shown(login, R.id.frag_auth_login));
        assertFalse(shown(login, R.id.frag_auth_confirm));
    }

    @Test
    public void unconfirmedSignInGoesToConfirmPanelThenSignInOpensMain() {
        String email = newEmail();
        // The account made here is left unconfirmed, and the rest of the test depends on that; the
        // returned sub is later compared with the "username" preference.
        String sub = signUp(email, false);
        Login_Activity login = openLogin();
        // Signing in to an unconfirmed account does not fail outright. The screen resends a code,
        // shows the confirm panel with the "again" text and writes "0" to both the signed-in and
        // confirmed preferences.
        signIn(login, email, PASSWORD);
        waitFor(() -> shown(login, R.id.frag_auth_confirm));
        seeSnackbar(login, "Verification code sent to " + email);
        assertEquals("A confirmation code has been emailed to you again.", text(login, R.id.signintextview4));
        assertFalse(shown(login, R.id.frag_auth_login));
        SharedPreferences prefs = prefs(login);
        assertEquals("0", prefs.getString("user_signed_in", null));
        assertEquals("0", prefs.getString("user_confirmed", null));

        type(login, R.id.confirmationCode, AWSCognitoAuthPlugin.lastDeliveredCode(email));
        click(login, R.id.confirmButton);
        seeSnackbar(login, "Confirmation successful. Please login. ");
        click(login, R.id.loginButton);
        // The wait needs both conditions: the screen finishing and after_update_signin set to 1,
        // which the sign-in path stores as an int rather than a string.
        waitFor(() -> login.isFinishing() && prefs.getInt("after_update_signin", 0) == 1);
        // Draining the queued auth callbacks first means that any late callback which would start
        // a second activity has already run before the null check below.
        awaitAuthCallbacks();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumes one recorded start, so a null here proves that exactly
        // one MainActivity start happened.
        assertNull(shadowOf(login).getNextStartedActivity());
        // "username" holds the user's sub, while the typed email goes to "login_email".
        assertEquals(sub, prefs.getString("username", null));
        assertEquals("1", prefs.getString("user_signed_in", null));
        assertEquals("1", prefs.getString("user_confirmed", null));
        assertEquals(email, prefs.getString("login_email", null));
    }

    @Test
    public void forgotPasswordResetsItAndSignsInWithTheNewOne() {
        String email = newEmail();
        signUp(email, true);
        Login_Activity login = openLogin();
        // Forgot-password reads the email from the login field, so it must be typed before the
        // click, as the empty-email test shows.
        type(login, R.id.loginUser, email);
        click(login, R.id.forgotButton);
        waitFor(() -> shown(login, R.id.frag_auth_forgot));

        type(login, R.id.resetCode, AWSCognitoAuthPlugin.lastDeliveredCode(email));
        type(login, R.id.newPassword, "New-rain-2");
        // The field with id resetCode_confirm takes the repeated new password; the mismatch test
        // below shows its value being compared with newPassword.
        type(login, R.id.resetCode_confirm, "New-rain-2");
        click(login, R.id.confirm_reset);
        seeSnackbar(login, "Password successfully changed");
        assertFalse(shown(login, R.id.frag_auth_forgot));
        assertTrue(shown(login, R.id.frag_auth_login));

        signIn(login, email, "New-rain-2");
        // waitForStart waits until a start is recorded, because sign-in finishes off the click's
        // own looper pass.
        assertEquals(MainActivity.class.getName(), waitForStart(login).getComponent().getClassName());
        assertEquals("1", prefs(login).getString("user_signed_in", null));
    }

    @Test
    public void loggedOutScreenShowsToolbarAndLoadedBanner() {
        loggedout_main screen = Robolectric.buildActivity(loggedout_main.class).setup().get();
        Toolbar toolbar = screen.findViewById(R.id.my_toolbar_listdata);
        assertNotNull(screen.getSupportActionBar());
        assertEquals(screen.getString(R.string.app_name), String.valueOf(toolbar.getTitle()));
        AdView banner = screen.findViewById(R.id.adView);
        // isShown also needs every ancestor to be visible, so this proves the banner is really on
        // screen, and getAdRequest shows that a load was asked for.
        assertTrue(banner.isShown());
        assertNotNull(banner.getAdRequest());
    }

    @Test
    public void signInRejectsEmptyEmailUnknownUserAndWrongPassword() {
        Login_Activity login = openLogin();
        // With an empty email, both the sign-in and forgot buttons stop at the local check: an
        // error on loginUser and no forgot panel.
        click(login, R.id.loginButton);
        assertEquals("Enter email address", ((EditText) login.findViewById(R.id.loginUser)).getError());
        click(login, R.id.forgotButton);
        assertEquals("Enter email address", ((EditText) login.findViewById(R.id.loginUser)).getError());
        assertFalse(shown(login, R.id.frag_auth_forgot));

        String unknown = newEmail();
        signIn(login, unknown, PASSWORD);
        seeSnackbar(login, "Sign In Error: User not found in the system.");
        click(login, R.id.forgotButton);
        // An unknown email is rejected by the sign-in request and also by the forgot request,
        // which leaves the forgot panel hidden.
        seeSnackbar(login, "Account not found. Check email address.");
        assertFalse(shown(login, R.id.frag_auth_forgot));

        String email = newEmail();
        signUp(email, true);
        signIn(login, email, "wrong-password");
        seeSnackbar(login, "Sign In Error: Incorrect username or password.");
        assertTrue(shown(login, R.id.frag_auth_login));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed sign-in never writes user_signed_in at all, so the value is null, not "0".
        assertNull(prefs(login).getString("user_signed_in", null));
    }

    @Test
    public void registerRejectsMismatchExistingUserAndWrongCode() {
        String email = newEmail();
        Login_Activity login = openLogin();
        // A mismatched repeat is caught locally: the error sits on registerPassword and the
        // register panel stays open.
        register(login, email, PASSWORD, "Other-pass-9");
        assertEquals("Passwords don't match", ((EditText) login.findViewById(R.id.registerPassword)).getError());
        assertTrue(shown(login, R.id.frag_auth_register));

        register(login, email, PASSWORD, PASSWORD);
        waitFor(() -> shown(login, R.id.frag_auth_confirm));
        String code = AWSCognitoAuthPlugin.lastDeliveredCode(email);
        // This picks a code that surely differs from the delivered one: if "000000" was delivered,
        // "111111" is typed; for any other code, "000000" is typed.
        type(login, R.id.confirmationCode, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.confirmButton);
        // A wrong code sends the screen back to the login panel and clears the code field, with no
        // success Snackbar shown.
        waitFor(() -> shown(login, R.id.frag_auth_login));
        assertFalse(shown(login, R.id.frag_auth_confirm));
        assertEquals("", text(login, R.id.confirmationCode));
        assertFalse(snackbars(login).contains("Confirmation successful. Please login. "));

        // Registering the same email again is refused as an existing user, even though it was
        // never confirmed, and the confirm panel stays hidden.
        register(login, email, PASSWORD, PASSWORD);
        seeSnackbar(login, "Registration Error: User already exists in the system.");
        assertFalse(shown(login, R.id.frag_auth_confirm));
    }

    @Test
    public void resetRejectsMismatchWrongCodeAndSignInBeforeReset() {
        String email = newEmail();
        signUp(email, true);
        Login_Activity login = openLogin();
        type(login, R.id.loginUser, email);
        click(login, R.id.forgotButton);
        waitFor(() -> shown(login, R.id.frag_auth_forgot));
        // The real code is read once and reused, so the wrong-code step below can be built from
        // it.
        String code = AWSCognitoAuthPlugin.lastDeliveredCode(email);

        type(login, R.id.resetCode, code);
        type(login, R.id.newPassword, "New-rain-2");
        // The repeated password differs, so the screen sets an error on newPassword instead of
        // sending a reset.
        type(login, R.id.resetCode_confirm, "New-rain-3");
        click(login, R.id.confirm_reset);
        assertEquals("Password does not match", ((EditText) login.findViewById(R.id.newPassword)).getError());

        // Here the passwords match but the code is wrong, so the request is sent and fails with
        // the generic message while the forgot panel stays open.
        type(login, R.id.resetCode, code.equals("000000") ? "111111" : "000000");
        type(login, R.id.resetCode_confirm, "New-rain-2");
        click(login, R.id.confirm_reset);
        seeSnackbar(login, "Something was not correct. Try again.");
        assertTrue(shown(login, R.id.frag_auth_forgot));

        click(login, R.id.signin_back_button_forgot);
        assertFalse(shown(login, R.id.frag_auth_forgot));
        // Once a reset has been asked for, signing in with the old password gives the
        // reset-required error and reopens the forgot panel instead of starting MainActivity.
        signIn(login, email, PASSWORD);
        waitFor(() -> snackbars(login).contains("Signin Error: A password reset is required")
                && shown(login, R.id.frag_auth_forgot));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void destroyedLoginScreenStartsNothingOnLaterSignOutAndSignIn() {
        String email = newEmail();
        signUp(email, true);
        // The controller is kept so that this screen can be driven through pause, stop and destroy
        // after it has signed in.
        ActivityController<Login_Activity> controller = Robolectric.buildActivity(Login_Activity.class).setup();
        Login_Activity login = controller.get();
        waitFor(() -> shown(login, R.id.frag_auth_login));
        signIn(login, email, PASSWORD);
        waitFor(() -> login.isFinishing() && prefs(login).getInt("after_update_signin", 0) == 1);
        awaitAuthCallbacks();
        controller.pause().stop().destroy();
        // The single start recorded before the destroy is consumed here, so any later start on
        // this shadow would come from a listener of the destroyed screen.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        signOut();
        Login_Activity again = openLogin();
        signIn(again, email, PASSWORD);
        assertEquals(MainActivity.class.getName(), waitForStart(again).getComponent().getClassName());
        awaitAuthCallbacks();
        // Signing in again on a new screen must not make the destroyed screen start anything.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private static String newEmail() {
        // A random UUID in every address keeps the accounts of different tests and runs apart.
        return "login-" + UUID.randomUUID() + "@mail.example";
    }

    private static Login_Activity openLogin() {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        // The login panel turning visible is the sign that the screen has finished its start-up
        // checks.
        waitFor(() -> shown(login, R.id.frag_auth_login));
        return login;
    }

    private static void register(Login_Activity login, String email, String password, String repeat) {
        click(login, R.id.showRegisterButton);
        type(login, R.id.registerEmail, email);
        type(login, R.id.registerPassword, password);
        type(login, R.id.registerPassword_confirm, repeat);
        click(login, R.id.registerButton);
    }

    private static void signIn(Login_Activity login, String email, String password) {
        type(login, R.id.loginUser, email);
        type(login, R.id.loginPassword, password);
        click(login, R.id.loginButton);
    }

    /** Waits until the sign-in stand-in's callbacks queued so far have run (one thread, in order). */
    private static void awaitAuthCallbacks() {
        AtomicBoolean done = new AtomicBoolean();
        // The session fetch is queued behind the earlier callbacks, and both the success and the
        // error path set the flag, so the wait ends either way.
        Amplify.Auth.fetchAuthSession(session -> done.set(true), error -> done.set(true));
        waitFor(done::get);
    }

    private static Intent waitForStart(Activity activity) {
        // A one-element array lets the lambda hand out the intent it found, because each
        // getNextStartedActivity call consumes the start it returns.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the main-thread work the click posted before the caller asserts; type does
        // not idle, because setText acts at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /**
     * Only this view's own visibility is checked, not its parents'; panels are switched by the
     * visibility of their root ids.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static SharedPreferences prefs(Activity activity) {
        // The "Pref_Settings" file is read in private mode for every preference assertion in these
        // tests.
        return activity.getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);
    }

    /** Waits for the Snackbar, then lets it time out and slide away, as the next one waits for that. */
    private static void seeSnackbar(Activity activity, String text) {
        waitFor(() -> snackbars(activity).contains(text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Texts of the Snackbars attached to the screen. */
    private static List<String> snackbars(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectSnackbars(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectSnackbars(View view, List<String> texts) {
        // Snackbars are found by Material's snackbar_text id anywhere under the decor view; the
        // search does not go into a matching view's children.
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            texts.add(String.valueOf(((TextView) view).getText()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectSnackbars(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
