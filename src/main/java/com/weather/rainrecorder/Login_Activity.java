/*
 * Runs the app's sign-in screen on Amplify Auth. A stored session skips straight to MainActivity;
 * otherwise the user signs in, registers, confirms an emailed sign-up code or resets a password,
 * each step in its own panel of one layout. onCreate wires the buttons, subscribes to the Auth hub
 * and fetches the current session. Amplify answers on callback threads, so the post and on helpers
 * pass results to runOnUiThread before views are touched. Most transitions show one of the five
 * CoordinatorLayout panels and hide the other four. The email typed at sign-in or registration is
 * kept in pendingEmail for the later confirm and resend calls, and session details and status
 * flags are written to the "Pref_Settings" preferences.
 */
package com.weather.rainrecorder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.amplifyframework.auth.AuthChannelEventName;
import com.amplifyframework.auth.AuthCodeDeliveryDetails;
import com.amplifyframework.auth.AuthException;
import com.amplifyframework.auth.AuthSession;
import com.amplifyframework.auth.AuthUser;
import com.amplifyframework.auth.AuthUserAttributeKey;
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession;
import com.amplifyframework.auth.options.AuthResendSignUpCodeOptions;
import com.amplifyframework.auth.options.AuthSignUpOptions;
import com.amplifyframework.auth.result.AuthResetPasswordResult;
import com.amplifyframework.auth.result.AuthSignInResult;
import com.amplifyframework.auth.result.AuthSignUpResult;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.InitializationStatus;
import com.amplifyframework.hub.HubChannel;
import com.amplifyframework.hub.HubEvent;
import com.amplifyframework.hub.SubscriptionToken;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.snackbar.Snackbar;
import com.weather.weather_app_1.R;

public class Login_Activity extends AppCompatActivity {

    /**
     * username holds the user sub once a session has been read, and userId holds the id from
     * getCurrentUser, which is written under the "email" key. Both stay null until those calls
     * have completed in this instance.
     */
    private String username, userId;
    /**
     * The email field contents captured by sign-in or register. Confirm and resend send this as
     * the username, so one of those two actions must have run first.
     */
    private Editable pendingEmail;

    private LinearProgressIndicator progressBar;
    private LinearProgressIndicator confirmProgressBar;
    private View rootView;
    /**
     * Panels of activity_login. Moving between screens is done by changing their visibility, not
     * by fragment transactions.
     */
    private CoordinatorLayout loginFragment, registerFragment, forgotFragment,confirmFragment,splashFragment;
    private TextView showRegisterLink, forgotLink,  messageText;
    private TextView signInText;
    private MaterialButton backButton, forgotBackButton, confirmResetButton, resendButton, homeButton, forgotBackButton2, confirmResetButton2;
    /**
     * Both point at the private "Pref_Settings" file. Several methods reassign them before
     * writing, so prefsEditor may be a fresh editor at any point.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private Intent launchIntent;
    /**
     * Hub subscription handle. It is null when the subscribe call threw, and in that case
     * onDestroy skips unsubscribing.
     */
    private SubscriptionToken authHubToken;
    private final String transTableName = "Weather_Trans";
    private final String locationsTableName = "Weather_Locations";
    private final String locationsTableAlias = "Weather_Locations";






    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        prefs = getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        messageText = findViewById(R.id.signintextview4);
        resendButton = findViewById(R.id.resendConfirmationButton);
        homeButton = findViewById(R.id.btn_home);
        rootView = findViewById(R.id.main_wrapper);
        // The home button leaves for MainActivity without any auth check.
        homeButton.setOnClickListener(this::openMainActivity);
        Log.d("App_Location", "Login");
        progressBar = findViewById(R.id.indeterminateBar);
        try {
            // Hub events drive the sign-in and sign-out handling below. A failed subscription is
            // only logged, so the activity still opens. onDestroy removes it.
            authHubToken = Amplify.Hub.subscribe(
                    HubChannel.AUTH,
                    hubEvent -> handleAuthEvent(hubEvent)
            );

        } catch (Exception error) {
            Log.e("MyAmplifyApp2", "Could not initialize Amplify", error);
        }


        // Decides the first screen. A session whose identity id resolved goes to MainActivity
        // through handleInitialSession, and a fetch error shows the login panel. When these
        // callbacks arrive on a background thread, runOnUiThread queues the view work behind the
        // rest of onCreate, so the panel fields assigned below are set by then.
        Amplify.Auth.fetchAuthSession(
                session -> handleInitialSession(session),
                error -> {
                    Log.e("AuthQuickStart", error.toString());
                    runOnUiThread(this::showLoginFragment);
                }
        );


        loginFragment = findViewById(R.id.frag_auth_login);
        registerFragment = findViewById(R.id.frag_auth_register);
        forgotFragment = findViewById(R.id.frag_auth_forgot);
        confirmFragment = findViewById(R.id.frag_auth_confirm);
        splashFragment = findViewById(R.id.Frag_splash);
        showRegisterLink = findViewById(R.id.showRegisterButton);
        forgotLink = findViewById(R.id.forgotButton);
        Button loginButton = findViewById(R.id.loginButton);
        EditText loginUsername = findViewById(R.id.loginUser);
        EditText loginPassword = findViewById(R.id.loginPassword);
        showRegisterLink.setOnClickListener(v -> showRegisterFragment(v));
        // Forgot-password uses the address typed in the login email field, not a field of its own.
        // confirmPasswordReset later reads the same field, so it must still hold that address.
        forgotLink.setOnClickListener(v -> requestPasswordReset(loginUsername, v));
        forgotBackButton2 = findViewById(R.id.signin_back_button_forgot7);
        confirmResetButton2 = findViewById(R.id.confirm_reset7);
        EditText newPasswordAlt = findViewById(R.id.newPassword7);
        EditText newPasswordConfirmAlt = findViewById(R.id.newpass_confirm7);
        loginButton.setOnClickListener(v -> onSignInClicked(loginUsername, loginPassword, v));
        backButton = findViewById(R.id.signin_back_button);
        EditText registerUsername = findViewById(R.id.registerEmail);
        EditText registerPassword = findViewById(R.id.registerPassword);
        Button registerButton = findViewById(R.id.registerButton);
        EditText registerPasswordConfirm = findViewById(R.id.registerPassword_confirm);
        // Going back from registration also empties the three registration fields.
        backButton.setOnClickListener(v -> clearAndShowLogin(registerUsername, registerPassword, registerPasswordConfirm,v));
        registerButton.setOnClickListener(v -> onRegisterClicked(registerUsername, registerPassword, registerPasswordConfirm, v));
        EditText confirm_code = findViewById(R.id.confirmationCode);
        Button confirmButton = findViewById(R.id.confirmButton);
        confirmProgressBar = findViewById(R.id.indeterminateBar_confirm);
        // Resend and confirm both act on pendingEmail, not on a field of the confirm panel.
        resendButton.setOnClickListener(v -> onResendClicked(v));
        confirmButton.setOnClickListener(v -> onConfirmClicked(confirm_code, v));
        signInText = findViewById(R.id.signintextview3);
        forgotBackButton = findViewById(R.id.signin_back_button_forgot);
        confirmResetButton = findViewById(R.id.confirm_reset);
        EditText newPassword = findViewById(R.id.newPassword);
        EditText newPasswordConfirm = findViewById(R.id.resetCode_confirm);
        EditText resetCode = findViewById(R.id.resetCode);
        forgotBackButton.setOnClickListener(v -> showLoginFromForgot(v));
        // Submits the reset code and the new password; the account is taken from the login email
        // field again.
        confirmResetButton.setOnClickListener(v -> confirmPasswordReset(newPassword, newPasswordConfirm, loginUsername, resetCode, v));
    }

    @Override
    protected void onDestroy() {
        // Removing the subscription stops hub events from reaching this activity after it is
        // destroyed. A null token means subscribe failed in onCreate.
        if (authHubToken != null) {
            Amplify.Hub.unsubscribe(authHubToken);
        }
        super.onDestroy();
    }


    private void handleInitialSession(AuthSession session) {
        // The cast assumes the Cognito auth plugin produced the session.
        AWSCognitoAuthSession cognitoAuthSession = (AWSCognitoAuthSession) session;
        Log.i("Auth_Update", "IdentityId: " + cognitoAuthSession.getIdentityIdResult()

                .getType());
        // The result type is compared by name. "SUCCESS" means an identity id was obtained, and
        // the user is treated as signed in. Any other type shows the login panel and logs the
        // reason from getError.
        if (cognitoAuthSession.getIdentityIdResult().getType().toString().equals("SUCCESS")) {
            Log.i("Auth_Update", "IdentityId: " + cognitoAuthSession.getIdentityIdResult().getValue());

            Log.i("Auth_Update", "Usersub: " + cognitoAuthSession.getUserSubResult().getValue());
            runOnUiThread(() -> saveSessionAndOpenMain(cognitoAuthSession));
        } else {
            runOnUiThread(this::showLoginFragment);
            Log.i("AuthQuickStart", "IdentityId not present because: " + cognitoAuthSession.getIdentityIdResult().getError().toString());
        }
    }

    /**
     * Shows the register panel without hiding the login panel. The back button's clearAndShowLogin
     * hides it again.
     */
    private void showRegisterFragment(View view) {
        registerFragment.setVisibility(View.VISIBLE);
    }

    /**
     * Hub listener, called for each AUTH channel event. Initialization status names are tested
     * first, before the name is passed to AuthChannelEventName.valueOf, which throws
     * IllegalArgumentException for a name that is not one of its constants. A sign-in fetches the
     * session again and continues in handleSignInSession, a sign-out restarts this screen, and an
     * expired session is only logged.
     */
    private void handleAuthEvent(HubEvent<?> hubEvent) {
        System.out.println("Auth_Update: " + hubEvent.getName());
        if (hubEvent.getName().equals(InitializationStatus.SUCCEEDED.toString())) {
            Log.i("Auth_Update", "Auth successfully initialized");
        } else if (hubEvent.getName().equals(InitializationStatus.FAILED.toString())) {
            Log.i("Auth_Update", "Auth failed to succeed");
        } else {
            switch (AuthChannelEventName.valueOf(hubEvent.getName())) {
                case SIGNED_IN:
                    Log.i("Auth_Update", "Auth just became signed in.");
                    System.out.println("hub_event: Signed in");
                    Amplify.Auth.fetchAuthSession(
                            session -> handleSignInSession(session),
                            error -> logHubError(error)
                    );
                    break;

                case SIGNED_OUT:
                    Log.i("AuthQuickstart", "Auth just became signed out.");
                    System.out.println("hub_event: Signed out");
                    // Signing out relaunches this activity in a cleared task, so no signed-in
                    // screen is left behind it.
                    runOnUiThread(this::restartLogin);
                    break;

                case SESSION_EXPIRED:
                    Log.i("AuthQuickstart", "Auth session just expired.");
                    System.out.println("hub_event: Session expired");
                    break;

                default:
                    Log.w("AuthQuickstart", "Unhandled Auth Event: " + AuthChannelEventName.valueOf(hubEvent.getName()));
                    System.out.println("hub_event: default");
                    break;
            }
        }
    }

    /**
     * Shows only the login panel. showLoginOnUi, showLoginFromForgot and the confirm handlers
     * repeat the same five visibility changes.
     */
    private void showLoginFragment() {
        forgotFragment.setVisibility(View.GONE);
        confirmFragment.setVisibility(View.GONE);
        loginFragment.setVisibility(View.VISIBLE);
        registerFragment.setVisibility(View.GONE);
        splashFragment.setVisibility(View.GONE);
    }

    /**
     * getCurrentUser callback after a hub sign-in. It keeps the user id and stores it under the
     * "email" key, using a separate editor from the one the caller uses.
     */
    private void storeCurrentUser(AuthUser authUser) {
        userId = authUser.getUserId();
        prefs.edit().putString("email", userId).apply();
    }

    private static void logUserLookupError(AuthException error) {
        Log.e("Auth_Update", "Error getting current user", error);
    }

    private static void logHubError(AuthException error) {
        Log.e("HubChannel", error.toString());
    }

    /**
     * Relaunches the login screen itself in a new task, with the existing task's activities
     * cleared.
     */
    private void restartLogin() {
        startActivity(new Intent(this, Login_Activity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    private static void logLoginUserError(AuthException error) {
        Log.e("Auth_Update", "Login - Error getting current user", error);
    }


    /**
     * Home button handler. CLEAR_TOP with NEW_TASK starts MainActivity, and finish removes this
     * screen so Back does not return to it.
     */
    private void openMainActivity(View view) {
        Intent launchIntent = new Intent(this, MainActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(launchIntent);
        finish();
    }

    /**
     * Called on the UI thread when the launch-time session check succeeds. It records the user sub
     * and leaves for MainActivity.
     */
    private void saveSessionAndOpenMain(AWSCognitoAuthSession cognitoAuthSession) {
        // getCurrentUser is asynchronous. Its callback fills in userId and stores it as "email"
        // whenever it runs, independently of the lines that follow.
        Amplify.Auth.getCurrentUser(
                authUser -> storeUserId(authUser),
                error -> logLoginUserError(error)
        );
        // The sub is read directly from the session, so it is available at once, unlike userId.
        username = cognitoAuthSession.getUserSubResult().getValue();
        System.out.println("AuthQuickStart login fetchAuthSession user: " + username);
        prefs = getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putString("username", username);
        // userId is null here unless an earlier getCurrentUser callback has already run. putString
        // with null removes the "email" key, and storeUserId writes it when its callback arrives.
        prefsEditor.putString("email", userId);
        prefsEditor.apply();
        System.out.println("tester: " + prefs.getString("username", ""));
        Intent launchIntent = new Intent(this, MainActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(launchIntent);
        finish();
    }

    /**
     * getCurrentUser callback for the launch-time path, with the same effect as storeCurrentUser.
     */
    private void storeUserId(AuthUser authUser) {
        userId = authUser.getUserId();
        prefs.edit().putString("email", userId).apply();
    }

    /**
     * Resend success from the confirm panel. It logs the delivery details and moves to the UI
     * thread to report where the code went.
     */
    private void onCodeResent(AuthCodeDeliveryDetails authCodeDeliveryDetails) {
        Log.e("Auth_Update", "resendSignUpCode_success: " + authCodeDeliveryDetails.toString());
        runOnUiThread(() -> showCodeResentMessage(authCodeDeliveryDetails));
    }

    /**
     * Runs on the UI thread and only hides the confirm-panel progress bar, with no message to the
     * user.
     */
    private void showCodeResendError(AuthException error) {
        Log.e("Auth_Update", "resendSignUpCode_error: " + error.toString());
        confirmProgressBar.setVisibility(View.GONE);
    }

    private void postCodeResendError(AuthException error) {
        runOnUiThread(() -> showCodeResendError(error));
    }

    /**
     * The confirm panel's resend button. The confirm progress bar stays visible until one of the
     * two callbacks hides it. pendingEmail must have been set by a sign-in or registration
     * attempt.
     */
    private void onResendClicked(View view) {
        confirmProgressBar.setVisibility(View.VISIBLE);
        Amplify.Auth.resendSignUpCode(pendingEmail.toString(),
                AuthResendSignUpCodeOptions.defaults(),
                result -> onCodeResent(result),
                error -> postCodeResendError(error));
    }

    /**
     * Identical to showLoginFragment. It is used when a hub sign-in finds no identity id.
     */
    private void showLoginOnUi() {
        forgotFragment.setVisibility(View.GONE);
        confirmFragment.setVisibility(View.GONE);
        loginFragment.setVisibility(View.VISIBLE);
        registerFragment.setVisibility(View.GONE);
        splashFragment.setVisibility(View.GONE);
    }

    // Stores the user sub after a hub sign-in event and opens MainActivity
    private void handleSignInSession(AuthSession session) {
        // Runs on the Amplify callback thread after a hub SIGNED_IN event. Preferences are written
        // here, but views are touched only through runOnUiThread below.
        AWSCognitoAuthSession cognitoAuthSession = (AWSCognitoAuthSession) session;

        Log.i("Auth_Update", "cognitoAuthSession: " + session.toString());
        Log.i("Auth_Update", "cognitoAuthSession: " + cognitoAuthSession.toString());
        Log.i("Auth_Update", "IdentityId: " + cognitoAuthSession.getIdentityIdResult().getType());
        if (cognitoAuthSession.getIdentityIdResult().getType().toString().equals("SUCCESS")) {
            Log.i("Auth_Update ", "IdentityId: " + cognitoAuthSession.getIdentityIdResult().getValue());

            Log.i("Auth_Update ", "Usersub: " + cognitoAuthSession.getUserSubResult().getValue());
            username = cognitoAuthSession.getUserSubResult().getValue();
            prefsEditor.putString("username", username);
            // user_signed_in is a string flag: "1" here, and "0" in the unconfirmed branch of
            // handleSignInError.
            prefsEditor.putString("user_signed_in", "1");
            // Within one editor the last put for a key wins, so this apply stores "none" as
            // username. The new editor created a few steps later writes the sub over it.
            prefsEditor.putString("username", "none");
            prefsEditor.putInt("after_update_signin", 1);
            prefsEditor.apply();
            // This call is asynchronous: storeCurrentUser fills in userId later. The "email" write
            // below therefore uses the previous userId, which may still be null; a null value
            // removes the key.
            Amplify.Auth.getCurrentUser(
                    authUser -> storeCurrentUser(authUser),
                    error -> logUserLookupError(error)
            );
            System.out.println("Auth_Update sign in buttom  login fetchAuthSession user: " + username);
            prefs = getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putString("username", username);
            prefsEditor.putString("email", userId);
            prefsEditor.apply();
            // The launch waits for the UI thread, where openMainFromLogin skips it if
            // handleSignInResult has already finished this activity.
            runOnUiThread(this::openMainFromLogin);
        } else {
            runOnUiThread(this::showLoginOnUi);
            Log.i("HubChannel", "IdentityId not present because: " + cognitoAuthSession.getIdentityIdResult().getError().toString());
        }
    }

    private void openMainFromLogin() {
        // A button sign-in has already opened MainActivity and finished this screen.
        if (isFinishing()) {
            return;
        }
        Intent launchIntent = new Intent(this, MainActivity.class);

        // Only this launch path adds the Source_Activity extra.
        launchIntent.putExtra("Source_Activity", "login");
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(launchIntent);
        finish();
    }

    private void showGenericError() {
        Snackbar.make(rootView, "Something was not correct. Try again.", Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Login button. An empty email field is flagged on the field and nothing is sent. Otherwise
     * the progress bar shows, and the field's text is kept in pendingEmail so that an unconfirmed
     * account can be sent a new code and confirmed later.
     */
    private void onSignInClicked(EditText loginUsername, EditText loginPassword, View view) {
        // Only the exact empty string is rejected; whitespace is sent as typed.
        if (String.valueOf(loginUsername.getText()).equals("")) {
            loginUsername.requestFocus();
            loginUsername.setError("Enter email address");
        } else {
            progressBar.setVisibility(View.VISIBLE);
            pendingEmail = loginUsername.getText();
            Amplify.Auth.signIn(String.valueOf(loginUsername.getText()), String.valueOf(loginPassword.getText()),
                    result -> postSignInResult(loginUsername, result),
                    error -> postSignInError(loginUsername, error));
        }
    }

    /**
     * signIn callbacks arrive off the UI thread. This method and postSignInError forward them to
     * the handlers that update views.
     */
    private void postSignInResult(EditText loginUsername, AuthSignInResult result) {
        runOnUiThread(() -> handleSignInResult(result, loginUsername));
    }

    /**
     * Runs on any successful signIn callback. A result that still needs a further step shows an
     * error; a signed-in one records the signed-in flags and leaves for MainActivity.
     */
    private void handleSignInResult(AuthSignInResult result, EditText loginUsername) {
        Log.e("Auth_Update", "login_result: " + result.toString());
        Log.e("Auth_Update", "login_isSignedIn: " + result.isSignedIn());
        Log.e("Auth_Update", "login_getNextStep: " + result.getNextStep().getSignInStep().toString());
        if (!result.isSignedIn()) {
            progressBar.setVisibility(View.GONE);
            showGenericError();
            return;
        }
        prefs = getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putString("login_email", String.valueOf(loginUsername.getText()));
        // username is the sub from an earlier session read and is null if none has run in this
        // instance. putString with null removes the key.
        prefsEditor.putString("username", username);
        prefsEditor.putString("user_signed_in", "1");
        prefsEditor.putString("user_confirmed", "1");
        prefsEditor.apply();
        Snackbar.make(rootView, "Signed in...", Snackbar.LENGTH_SHORT).show();
        // Unlike the other launches, no flags are added here, so MainActivity starts in the
        // current task. finish still removes this screen.
        launchIntent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(launchIntent);
        finish();
    }

    private void postSignInError(EditText loginUsername, AuthException error) {
        runOnUiThread(() -> handleSignInError(error, loginUsername));
    }

    /**
     * Register panel back button. It returns to login and empties the register fields, so a later
     * visit starts blank.
     */
    private void clearAndShowLogin(EditText registerUsername, EditText registerPassword, EditText registerPasswordConfirm, View view) {
        forgotFragment.setVisibility(View.GONE);
        confirmFragment.setVisibility(View.GONE);
        loginFragment.setVisibility(View.VISIBLE);
        registerFragment.setVisibility(View.GONE);
        splashFragment.setVisibility(View.GONE);
        registerUsername.setText("");
        registerPassword.setText("");
        registerPasswordConfirm.setText("");
    }

    /**
     * Chooses a recovery path from Amplify's exact message and recovery-suggestion strings. Any
     * other wording falls to the last branch, which shows the message. For example, "User not
     * confirmed in the system." leads to a new code and the confirm panel.
     */
    private void handleSignInError(AuthException error, EditText loginUsername) {
        Log.i("Auth_Update", "getRecoverySuggestion: " + error.getRecoverySuggestion());
        Log.i("Auth_Update", "message: " + error.getMessage());
        if (error.getMessage().equals("User not confirmed in the system.")) {
            // If the user is not confirmed, redirect to confirmation screen
            Snackbar.make(rootView, "Signin Error: User email not confirmed yet", Snackbar.LENGTH_SHORT).show();
            prefs = getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putString("user_signed_in", "0");
            prefsEditor.putString("user_confirmed", "0");
            prefsEditor.apply();
            // pendingEmail was set from the login field by onSignInClicked just before this
            // sign-in attempt. The outcome is reported later by snackbar through
            // onSignInCodeResent or postResendError.
            Amplify.Auth.resendSignUpCode(pendingEmail.toString(), AuthResendSignUpCodeOptions.defaults(),
                    result -> onSignInCodeResent(result),
                    error1 -> postResendError(error1)
            );
            forgotFragment.setVisibility(View.GONE);
            confirmFragment.setVisibility(View.VISIBLE);
            messageText.setText("A confirmation code has been emailed to you again.");
            loginFragment.setVisibility(View.GONE);
            registerFragment.setVisibility(View.GONE);
            splashFragment.setVisibility(View.GONE);
        } else if (error.getRecoverySuggestion().equals("Please sign in and reattempt the operation.") & error.getMessage().equals("You are currently signed out.")) {
            Snackbar.make(rootView, "Signin Error: Sign in again", Snackbar.LENGTH_SHORT).show();
            forgotFragment.setVisibility(View.GONE);
            confirmFragment.setVisibility(View.GONE);
            loginFragment.setVisibility(View.VISIBLE);
            registerFragment.setVisibility(View.GONE);
            splashFragment.setVisibility(View.GONE);
        } else if (error.getRecoverySuggestion().equals("Reset the password of the user.")) {
            System.out.print("Result_from_login: " + error.toString());
            Snackbar.make(rootView, "Signin Error: A password reset is required", Snackbar.LENGTH_SHORT).show();
            // A required reset starts the reset flow for the login address. Its success opens the
            // forgot panel, where the code and new password are entered.
            Amplify.Auth.resetPassword(
                    String.valueOf(loginUsername.getText()),
                    result -> resetPasswordSuccess(result),
                    error1 -> resetPasswordError(error1)
            );
        } else {
            Snackbar.make(rootView, "Sign In Error: " + error.getMessage(), Snackbar.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            Log.i("Auth_Update", "Login_Error: " + error.getMessage());
            Log.i("Auth_Update", "Login_Error: " + error.getRecoverySuggestion());
            Log.i("Auth_Update", "Login_Error: " + error.getLocalizedMessage());
            // Returns before the shared progress-bar hide at the end, having hidden the bar
            // itself.
            return;
        }
        // Reached by the first three branches. The asynchronous calls they started report later
        // through snackbars.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Maps three known failure messages to snackbars for the user. Any other failure is only
     * logged, and no message is shown.
     */
    private void showForgotError(AuthException error) {
        Log.e("Auth_Update", "forgotButton: " + error.getMessage());

        if (error.getMessage().equals("Failed since user is not authorized.")) {
            Snackbar.make(rootView, "User not authorised", Snackbar.LENGTH_SHORT).show();
        } else if (error.getMessage().equals("User not found in the system.")) {
            Snackbar.make(rootView, "Account not found. Check email address.", Snackbar.LENGTH_SHORT).show();
        } else if (error.getMessage().equals("Number of allowed operation has exceeded.")) {
            Snackbar.make(rootView, "Number of allowed operation has exceeded.", Snackbar.LENGTH_SHORT).show();
        }
        Log.e("Auth_Update", "forgotButton: " + error.toString());
    }

    /**
     * Forwards reset-request failures to showForgotError on the UI thread.
     */
    private void postForgotError(AuthException error) {
        progressBar.setVisibility(View.GONE);
        runOnUiThread(() -> showForgotError(error));
    }

    /**
     * A sent reset code opens the forgot panel for entering the code and new password.
     */
    private void onResetCodeSent(AuthResetPasswordResult authResetPasswordResult) {
        runOnUiThread(() -> showForgotPanelOnUi());
    }

    /**
     * Confirms the sign-up code for pendingEmail. If pendingEmail was never set, String.valueOf
     * yields the text "null" rather than throwing.
     */
    private void onConfirmClicked(EditText confirm_code, View view) {
        confirmProgressBar.setVisibility(View.VISIBLE);
        Amplify.Auth.confirmSignUp(String.valueOf(pendingEmail),
                String.valueOf(confirm_code.getText()),
                result -> postConfirmSuccess(confirm_code, result),
                error -> postConfirmError(confirm_code, error));
    }

    private void postConfirmError(EditText confirm_code, AuthException error) {
        runOnUiThread(() -> handleConfirmError(error, confirm_code));
    }

    /**
     * Final step of a successful confirmation, reached through handleConfirmSuccess.
     */
    private void showConfirmSuccess(EditText confirm_code) {
        Snackbar.make(rootView, "Confirmation successful. Please login. ", Snackbar.LENGTH_SHORT).show();
        Log.d("Auth_Update", "Confirmation successful. Please login.");
        confirmProgressBar.setVisibility(View.GONE);
        confirm_code.setText("");
    }

    private void postConfirmSuccess(EditText confirm_code, AuthSignUpResult result) {
        runOnUiThread(() -> handleConfirmSuccess(confirm_code));
    }

    /**
     * Already on the UI thread, so runOnUiThread runs showConfirmSuccess immediately rather than
     * queuing it.
     */
    private void handleConfirmSuccess(EditText confirm_code) {
        System.out.println("Confirm_Successful");
        forgotFragment.setVisibility(View.GONE);
        confirmFragment.setVisibility(View.GONE);
        loginFragment.setVisibility(View.VISIBLE);
        registerFragment.setVisibility(View.GONE);
        splashFragment.setVisibility(View.GONE);
        confirm_code.setText("");
        runOnUiThread(() -> showConfirmSuccess(confirm_code));
    }

    /**
     * A failed confirmation logs the cause, clears the code and returns to login without a
     * snackbar. The user can retry by signing in, which resends a code for an unconfirmed account.
     */
    private void handleConfirmError(AuthException error, EditText confirm_code) {

        System.out.println("Confirmation Error: " + error.getCause());
        Log.d("Auth_Update", "Confirmation failed. " + error.getCause());
        confirmProgressBar.setVisibility(View.GONE);
        confirm_code.setText("");
        forgotFragment.setVisibility(View.GONE);
        confirmFragment.setVisibility(View.GONE);
        loginFragment.setVisibility(View.VISIBLE);
        registerFragment.setVisibility(View.GONE);
        splashFragment.setVisibility(View.GONE);
    }

    /**
     * Confirm-panel resend success. It names the delivery destination and hides the confirm
     * progress bar.
     */
    private void showCodeResentMessage(AuthCodeDeliveryDetails authCodeDeliveryDetails) {
        Snackbar.make(rootView, "Verification code sent to " + authCodeDeliveryDetails.getDestination(), Snackbar.LENGTH_SHORT).show();

        confirmProgressBar.setVisibility(View.GONE);
    }

    private void postSignUpError(AuthException error) {
        runOnUiThread(() -> handleSignUpError(error));
    }

    /**
     * pendingEmail is set before the password check, so it holds this address even when
     * registration is refused for mismatched passwords.
     */
    private void onRegisterClicked(EditText registerUsername, EditText registerPassword, EditText registerPasswordConfirm, View view) {
        pendingEmail = registerUsername.getText();
        progressBar.setVisibility(View.VISIBLE);
        // Compares the two fields' text exactly. Any other password rule is left to signUp's error
        // callback.
        if (!String.valueOf(registerPassword.getText()).equals(String.valueOf(registerPasswordConfirm.getText()))) {
            registerPassword.requestFocus();
            registerPassword.setError("Passwords don't match");
            progressBar.setVisibility(View.GONE);
        } else {
            // The email field serves both as the username and as the email user attribute.
            Amplify.Auth.signUp(
                    String.valueOf(registerUsername.getText()),
                    String.valueOf(registerPassword.getText()),
                    AuthSignUpOptions.builder()
                            .userAttribute(AuthUserAttributeKey.email(), String.valueOf(registerUsername.getText()))
                            .build(),
                    result -> postSignUpSuccess(registerUsername, registerPassword, result),
                    error -> postSignUpError(error));

        }
    }

    private void postSignUpSuccess(EditText registerUsername, EditText registerPassword, AuthSignUpResult result) {
        runOnUiThread(() -> handleSignUpSuccess(result, registerUsername, registerPassword));
    }

    /**
     * Marks the device as registered by setting "user_registered" to "1", then opens the confirm
     * panel, where the code is checked against pendingEmail.
     */
    private void handleSignUpSuccess(AuthSignUpResult result, EditText registerUsername, EditText registerPassword) {
        Log.i("Amplify_Message_Register", "result: " + result.toString());
        System.out.println("Register_Success_username: " + registerUsername.getText());
        System.out.println("Register_Success_sub: " + result.getUserId());
        System.out.println("Register_Success: " + registerUsername.getText());
        System.out.println("Register_Success_nextstep: " + result.getNextStep());
        System.out.println("Register_Success: " + result.toString());
        prefs = getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putString("user_registered", "1");
        prefsEditor.apply();
        forgotFragment.setVisibility(View.GONE);
        confirmFragment.setVisibility(View.VISIBLE);
        messageText.setText("A confirmation code has been emailed to you.");
        loginFragment.setVisibility(View.GONE);
        registerFragment.setVisibility(View.GONE);
        splashFragment.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows Amplify's message in a snackbar and stops the progress bar. The register fields keep
     * their text for another try.
     */
    private void handleSignUpError(AuthException error) {
        Snackbar.make(rootView, "Registration Error: " + error.getMessage().toString(), Snackbar.LENGTH_SHORT).show();
        System.out.println("Register_Error: " + error.getMessage());
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Forgot-password link. An empty email field is flagged and nothing is sent. In both branches
     * the progress bar is shown and hidden again before resetPassword is called, so it is not
     * visible while the request runs.
     */
    private void requestPasswordReset(EditText loginUsername, View view) {
        progressBar.setVisibility(View.VISIBLE);
        if (String.valueOf(loginUsername.getText()).equals("")) {
            loginUsername.requestFocus();
            loginUsername.setError("Enter email address");
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            Log.e("Auth_Update", "forgotButton: " + loginUsername.getText());
            Amplify.Auth.resetPassword(
                    String.valueOf(loginUsername.getText()),
                    result -> onResetCodeSent(result),
                    error -> postForgotError(error));

        }
    }

    /**
     * Reports the resend started from handleSignInError. It hides the main progress bar, unlike
     * showCodeResentMessage, which hides the confirm one.
     */
    private void confirmResendSignIn(AuthCodeDeliveryDetails authCodeDeliveryDetails) {
        Snackbar.make(rootView, "Verification code sent to " + authCodeDeliveryDetails.getDestination(), Snackbar.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);
    }

    private void onSignInCodeResent(AuthCodeDeliveryDetails authCodeDeliveryDetails) {
        Log.e("Auth_Update", "resendSignUpCode_success: " + authCodeDeliveryDetails.toString());
        runOnUiThread(() -> confirmResendSignIn(authCodeDeliveryDetails));
    }

    private void postResendError(AuthException error) {
        runOnUiThread(() -> showResendError(error));
    }

    /**
     * Failure of that same resend. The user stays on the confirm panel that is already shown.
     */
    private void showResendError(AuthException error) {
        Log.e("Auth_Update", "resendSignUpCode_error: " + error.toString());
        Snackbar.make(rootView, "Confirmation error:" + error.getMessage(), Snackbar.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the forgot panel without hiding the other panels.
     */
    private void showForgotPanelOnUi() {
        forgotFragment.setVisibility(View.VISIBLE);
    }

    private void postResetError(AuthException error) {
        runOnUiThread(() -> showResetError(error));
    }

    /**
     * confirmResetPassword's success action takes no argument. This method forwards it to the UI
     * thread.
     */
    private void onPasswordChanged() {
        runOnUiThread(this::showPasswordChanged);
    }




    /**
     * After a successful reset, the user is returned to login to sign in with the new password.
     */
    private void showPasswordChanged() {
        Snackbar.make(rootView, "Password successfully changed", Snackbar.LENGTH_SHORT).show();
        forgotFragment.setVisibility(View.GONE);
        confirmFragment.setVisibility(View.GONE);
        loginFragment.setVisibility(View.VISIBLE);
        registerFragment.setVisibility(View.GONE);
        splashFragment.setVisibility(View.GONE);
    }

    /**
     * Reset confirmation failures get the same generic message as showGenericError. The detail
     * goes only to the log.
     */
    private void showResetError(AuthException error) {
        Log.e("Auth_Update", "reset error: " + error.getMessage().toString());
        Snackbar.make(rootView, "Something was not correct. Try again.", Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Reset started from a sign-in error. Its success opens the same forgot panel as the forgot
     * link.
     */
    private void resetPasswordSuccess(AuthResetPasswordResult result) {
        runOnUiThread(this::showForgotPanelOnUi);
    }

    private void resetPasswordError(AuthException error) {
        runOnUiThread(this::showGenericError);
    }

    /**
     * Forgot panel back button. The typed code and passwords are kept, unlike with the register
     * panel's back button.
     */
    private void showLoginFromForgot(View view) {
        forgotFragment.setVisibility(View.GONE);
        confirmFragment.setVisibility(View.GONE);
        loginFragment.setVisibility(View.VISIBLE);
        registerFragment.setVisibility(View.GONE);
        splashFragment.setVisibility(View.GONE);
    }

    /**
     * Sends the reset only when the two new-password fields match exactly. On success,
     * onPasswordChanged returns to login; on failure, postResetError shows a generic message. The
     * account is the login field's address, which requestPasswordReset or handleSignInError used
     * to request the code.
     */
    private void confirmPasswordReset(EditText newPassword, EditText newPasswordConfirm, EditText loginUsername, EditText resetCode, View view) {
        if (String.valueOf(newPassword.getText()).equals(String.valueOf(newPasswordConfirm.getText()))) {
            Amplify.Auth.confirmResetPassword(
                    String.valueOf(loginUsername.getText()),
                    String.valueOf(newPassword.getText()),
                    String.valueOf(resetCode.getText()),
                    () -> onPasswordChanged(),
                    error -> postResetError(error)
            );
        } else {
            newPassword.requestFocus();
            newPassword.setError("Password does not match");
        }
    }
}
