// Stand-in for com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin (Amplify Android's Cognito
// auth plugin, whose real artifact is not used here): an Amplify AuthPlugin that keeps local
// accounts in memory for the life of the process and talks to no service.
package com.amplifyframework.auth.cognito;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amplifyframework.auth.AuthChannelEventName;
import com.amplifyframework.auth.AuthCodeDeliveryDetails;
import com.amplifyframework.auth.AuthDevice;
import com.amplifyframework.auth.AuthException;
import com.amplifyframework.auth.AuthPlugin;
import com.amplifyframework.auth.AuthProvider;
import com.amplifyframework.auth.AuthSession;
import com.amplifyframework.auth.AuthUser;
import com.amplifyframework.auth.AuthUserAttribute;
import com.amplifyframework.auth.AuthUserAttributeKey;
import com.amplifyframework.auth.cognito.result.AWSCognitoAuthSignOutResult;
import com.amplifyframework.auth.exceptions.InvalidStateException;
import com.amplifyframework.auth.exceptions.NotAuthorizedException;
import com.amplifyframework.auth.exceptions.SignedOutException;
import com.amplifyframework.auth.options.AuthConfirmResetPasswordOptions;
import com.amplifyframework.auth.options.AuthConfirmSignInOptions;
import com.amplifyframework.auth.options.AuthConfirmSignUpOptions;
import com.amplifyframework.auth.options.AuthFetchSessionOptions;
import com.amplifyframework.auth.options.AuthResendSignUpCodeOptions;
import com.amplifyframework.auth.options.AuthResendUserAttributeConfirmationCodeOptions;
import com.amplifyframework.auth.options.AuthResetPasswordOptions;
import com.amplifyframework.auth.options.AuthSignInOptions;
import com.amplifyframework.auth.options.AuthSignOutOptions;
import com.amplifyframework.auth.options.AuthSignUpOptions;
import com.amplifyframework.auth.options.AuthUpdateUserAttributeOptions;
import com.amplifyframework.auth.options.AuthUpdateUserAttributesOptions;
import com.amplifyframework.auth.options.AuthWebUISignInOptions;
import com.amplifyframework.auth.result.AuthResetPasswordResult;
import com.amplifyframework.auth.result.AuthSessionResult;
import com.amplifyframework.auth.result.AuthSignInResult;
import com.amplifyframework.auth.result.AuthSignOutResult;
import com.amplifyframework.auth.result.AuthSignUpResult;
import com.amplifyframework.auth.result.AuthUpdateAttributeResult;
import com.amplifyframework.auth.result.step.AuthNextResetPasswordStep;
import com.amplifyframework.auth.result.step.AuthNextSignInStep;
import com.amplifyframework.auth.result.step.AuthNextSignUpStep;
import com.amplifyframework.auth.result.step.AuthResetPasswordStep;
import com.amplifyframework.auth.result.step.AuthSignInStep;
import com.amplifyframework.auth.result.step.AuthSignUpStep;
import com.amplifyframework.core.Action;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.Consumer;
import com.amplifyframework.hub.HubChannel;
import com.amplifyframework.hub.HubEvent;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Local sign-in service. Accounts, codes and the signed-in user live in static fields, so they
 * last as long as the process. Each call does its work at once, under one lock, and then hands
 * its result to the caller's Consumer on a single background thread, as a network-backed plugin
 * would; Hub AUTH events (SIGNED_IN, SIGNED_OUT) are published on that thread after the result.
 * Confirmation and reset codes are "delivered" by logging them; tests read them with
 * {@link #lastDeliveredCode(String)}.
 */
public final class AWSCognitoAuthPlugin extends AuthPlugin<Void> {
    private static final String TAG = "AWSCognitoAuthPlugin";

    private static final Object LOCK = new Object();
    private static final Map<String, Account> ACCOUNTS = new HashMap<>();
    private static final Map<String, String> DELIVERED_CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final ExecutorService CALLBACKS = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "AWSCognitoAuthPlugin-callbacks");
        thread.setDaemon(true);
        return thread;
    });
    private static Account signedInAccount;

    /**
     * Returns the last code delivered to this username (a sign-up confirmation code or a password
     * reset code), or null if none was.
     */
    public static String lastDeliveredCode(String username) {
        return DELIVERED_CODES.get(username);
    }

    @Override
    public String getPluginKey() {
        return "awsCognitoAuthPlugin";
    }

    /** Nothing to read: the configuration may be empty or lack the auth section. */
    @Override
    public void configure(JSONObject pluginConfiguration, Context context) {
        Log.i(TAG, "Local sign-in stand-in configured; accounts are kept in memory.");
    }

    @Override
    public Void getEscapeHatch() {
        return null;
    }

    @Override
    public String getVersion() {
        return "2.21.1";
    }

    @Override
    public void signUp(String username, String password, AuthSignUpOptions options,
                       Consumer<AuthSignUpResult> onSuccess, Consumer<AuthException> onError) {
        synchronized (LOCK) {
            if (ACCOUNTS.containsKey(username)) {
                // Duplicates fail with a plain AuthException here, where the real plugin gives
                // UsernameExistsException; no password rule is checked either, so any password is
                // stored as given.
                deliver(onError, new AuthException("User already exists in the system.",
                        "Sign in with this username, or sign up with another one.", null));
                return;
            }
            Account account = new Account(username, password, options.getUserAttributes());
            ACCOUNTS.put(username, account);
            account.signUpCode = sendCode(account, "Confirmation");
            deliver(onSuccess, new AuthSignUpResult(false,
                    new AuthNextSignUpStep(AuthSignUpStep.CONFIRM_SIGN_UP_STEP, Collections.emptyMap(),
                            deliveryDetails(account)),
                    account.userSub));
        }
    }

    @Override
    public void confirmSignUp(String username, String confirmationCode,
                              Consumer<AuthSignUpResult> onSuccess, Consumer<AuthException> onError) {
        synchronized (LOCK) {
            Account account = ACCOUNTS.get(username);
            if (account == null) {
                deliver(onError, userNotFound());
            } else if (account.confirmed) {
                deliver(onError, alreadyConfirmed());
            } else if (!confirmationCode.equals(account.signUpCode)) {
                // A wrong code gives a plain AuthException here, where the real plugin gives
                // CodeMismatchException; an unknown username likewise gives a plain AuthException
                // rather than UserNotFoundException.
                deliver(onError, wrongCode());
            } else {
                account.confirmed = true;
                account.signUpCode = null;
                deliver(onSuccess, new AuthSignUpResult(true,
                        new AuthNextSignUpStep(AuthSignUpStep.DONE, Collections.emptyMap(), null),
                        account.userSub));
            }
        }
    }

    @Override
    public void resendSignUpCode(String username, AuthResendSignUpCodeOptions options,
                                 Consumer<AuthCodeDeliveryDetails> onSuccess, Consumer<AuthException> onError) {
        synchronized (LOCK) {
            Account account = ACCOUNTS.get(username);
            if (account == null) {
                deliver(onError, userNotFound());
            } else if (account.confirmed) {
                deliver(onError, alreadyConfirmed());
            } else {
                account.signUpCode = sendCode(account, "Confirmation");
                deliver(onSuccess, deliveryDetails(account));
            }
        }
    }

    @Override
    public void signIn(String username, String password,
                       Consumer<AuthSignInResult> onSuccess, Consumer<AuthException> onError) {
        synchronized (LOCK) {
            Account account = ACCOUNTS.get(username);
            if (signedInAccount != null) {
                deliver(onError, new InvalidStateException());
            } else if (account == null) {
                deliver(onError, userNotFound());
            } else if (!password.equals(account.password)) {
                deliver(onError, new NotAuthorizedException("Incorrect username or password.",
                        "Check the username and password and try again.", null));
            } else if (!account.confirmed) {
                deliver(onError, new AuthException("User not confirmed in the system.",
                        "Confirm the account with the code sent at sign-up.", null));
            } else if (account.resetCode != null) {
                // A reset that was asked for must be completed before the account signs in again.
                deliver(onError, new AuthException("Password reset required for the user.",
                        "Reset the password of the user.", null));
            } else {
                signedInAccount = account;
                deliver(onSuccess, new AuthSignInResult(true, new AuthNextSignInStep(AuthSignInStep.DONE,
                        Collections.emptyMap(), null, null, null)));
                publish(AuthChannelEventName.SIGNED_IN);
            }
        }
    }

    @Override
    public void fetchAuthSession(Consumer<AuthSession> onSuccess, Consumer<AuthException> onError) {
        synchronized (LOCK) {
            if (signedInAccount == null) {
                deliver(onSuccess, new AWSCognitoAuthSession(false,
                        AuthSessionResult.failure(new SignedOutException()),
                        AuthSessionResult.failure(new SignedOutException()),
                        AuthSessionResult.failure(new SignedOutException()),
                        AuthSessionResult.failure(new SignedOutException())));
            } else {
                // The real plugin returns AWS credentials and user pool tokens for a signed-in
                // user; this stub fails both results, so getAccessToken on the returned session
                // gives null.
                deliver(onSuccess, new AWSCognitoAuthSession(true,
                        AuthSessionResult.success(signedInAccount.identityId),
                        AuthSessionResult.failure(notOffered("AWS credentials")),
                        AuthSessionResult.success(signedInAccount.userSub),
                        AuthSessionResult.failure(notOffered("User pool tokens"))));
            }
        }
    }

    @Override
    public void getCurrentUser(Consumer<AuthUser> onSuccess, Consumer<AuthException> onError) {
        synchronized (LOCK) {
            if (signedInAccount == null) {
                deliver(onError, new SignedOutException());
            } else {
                deliver(onSuccess, new AuthUser(signedInAccount.userSub, signedInAccount.username));
            }
        }
    }

    /** Returns sub, email_verified, then the attributes given at sign-up (the email), in order. */
    @Override
    public void fetchUserAttributes(Consumer<List<AuthUserAttribute>> onSuccess, Consumer<AuthException> onError) {
        synchronized (LOCK) {
            if (signedInAccount == null) {
                deliver(onError, new SignedOutException());
                return;
            }
            List<AuthUserAttribute> attributes = new ArrayList<>();
            attributes.add(new AuthUserAttribute(AuthUserAttributeKey.custom("sub"), signedInAccount.userSub));
            attributes.add(new AuthUserAttribute(AuthUserAttributeKey.emailVerified(),
                    String.valueOf(signedInAccount.confirmed)));
            attributes.addAll(signedInAccount.attributes);
            deliver(onSuccess, attributes);
        }
    }

    @Override
    public void resetPassword(String username, Consumer<AuthResetPasswordResult> onSuccess,
                              Consumer<AuthException> onError) {
        synchronized (LOCK) {
            Account account = ACCOUNTS.get(username);
            if (account == null) {
                deliver(onError, userNotFound());
            } else if (!account.confirmed) {
                // An unconfirmed account has no checked address to send a reset code to.
                deliver(onError, new NotAuthorizedException());
            } else {
                account.resetCode = sendCode(account, "Password reset");
                deliver(onSuccess, new AuthResetPasswordResult(false, new AuthNextResetPasswordStep(
                        AuthResetPasswordStep.CONFIRM_RESET_PASSWORD_WITH_CODE, Collections.emptyMap(),
                        deliveryDetails(account))));
            }
        }
    }

    @Override
    public void confirmResetPassword(String username, String newPassword, String confirmationCode,
                                     Action onSuccess, Consumer<AuthException> onError) {
        synchronized (LOCK) {
            Account account = ACCOUNTS.get(username);
            if (account == null) {
                deliver(onError, userNotFound());
            } else if (!confirmationCode.equals(account.resetCode)) {
                deliver(onError, wrongCode());
            } else {
                account.password = newPassword;
                account.resetCode = null;
                CALLBACKS.execute(onSuccess::call);
            }
        }
    }

    @Override
    public void signOut(Consumer<AuthSignOutResult> onComplete) {
        synchronized (LOCK) {
            boolean wasSignedIn = signedInAccount != null;
            signedInAccount = null;
            deliver(onComplete, new AWSCognitoAuthSignOutResult.CompleteSignOut());
            if (wasSignedIn) {
                publish(AuthChannelEventName.SIGNED_OUT);
            }
        }
    }

    // Not offered here: the app never makes these calls.

    @Override
    public void confirmSignUp(String username, String confirmationCode, AuthConfirmSignUpOptions options,
                              Consumer<AuthSignUpResult> onSuccess, Consumer<AuthException> onError) {
        // This overload and every other one below fail through onError, on the callback thread,
        // where the real plugin carries out the call; they skip the lock because they touch no
        // shared state.
        deliver(onError, notOffered("confirmSignUp with options"));
    }

    @Override
    public void resendSignUpCode(String username, Consumer<AuthCodeDeliveryDetails> onSuccess,
                                 Consumer<AuthException> onError) {
        deliver(onError, notOffered("resendSignUpCode without options"));
    }

    @Override
    public void signIn(String username, String password, AuthSignInOptions options,
                       Consumer<AuthSignInResult> onSuccess, Consumer<AuthException> onError) {
        deliver(onError, notOffered("signIn with options"));
    }

    @Override
    public void confirmSignIn(String challengeResponse, AuthConfirmSignInOptions options,
                              Consumer<AuthSignInResult> onSuccess, Consumer<AuthException> onError) {
        deliver(onError, notOffered("confirmSignIn"));
    }

    @Override
    public void confirmSignIn(String challengeResponse, Consumer<AuthSignInResult> onSuccess,
                              Consumer<AuthException> onError) {
        deliver(onError, notOffered("confirmSignIn"));
    }

    @Override
    public void signInWithSocialWebUI(AuthProvider provider, Activity callingActivity,
                                      Consumer<AuthSignInResult> onSuccess, Consumer<AuthException> onError) {
        deliver(onError, notOffered("signInWithSocialWebUI"));
    }

    @Override
    public void signInWithSocialWebUI(AuthProvider provider, Activity callingActivity, AuthWebUISignInOptions options,
                                      Consumer<AuthSignInResult> onSuccess, Consumer<AuthException> onError) {
        deliver(onError, notOffered("signInWithSocialWebUI"));
    }

    @Override
    public void signInWithWebUI(Activity callingActivity, Consumer<AuthSignInResult> onSuccess,
                                Consumer<AuthException> onError) {
        deliver(onError, notOffered("signInWithWebUI"));
    }

    @Override
    public void signInWithWebUI(Activity callingActivity, AuthWebUISignInOptions options,
                                Consumer<AuthSignInResult> onSuccess, Consumer<AuthException> onError) {
        deliver(onError, notOffered("signInWithWebUI"));
    }

    /** Has no error callback, so the refusal is only logged. */
    @Override
    public void handleWebUISignInResponse(Intent intent) {
        // Only logs a warning, where the real plugin completes a hosted UI sign-in from the
        // redirect intent.
        Log.w(TAG, notOffered("handleWebUISignInResponse").getMessage());
    }

    @Override
    public void fetchAuthSession(AuthFetchSessionOptions options, Consumer<AuthSession> onSuccess,
                                 Consumer<AuthException> onError) {
        deliver(onError, notOffered("fetchAuthSession with options"));
    }

    @Override
    public void rememberDevice(Action onSuccess, Consumer<AuthException> onError) {
        deliver(onError, notOffered("rememberDevice"));
    }

    @Override
    public void forgetDevice(Action onSuccess, Consumer<AuthException> onError) {
        deliver(onError, notOffered("forgetDevice"));
    }

    @Override
    public void forgetDevice(AuthDevice device, Action onSuccess, Consumer<AuthException> onError) {
        deliver(onError, notOffered("forgetDevice"));
    }

    @Override
    public void fetchDevices(Consumer<List<AuthDevice>> onSuccess, Consumer<AuthException> onError) {
        deliver(onError, notOffered("fetchDevices"));
    }

    @Override
    public void resetPassword(String username, AuthResetPasswordOptions options,
                              Consumer<AuthResetPasswordResult> onSuccess, Consumer<AuthException> onError) {
        deliver(onError, notOffered("resetPassword with options"));
    }

    @Override
    public void confirmResetPassword(String username, String newPassword, String confirmationCode,
                                     AuthConfirmResetPasswordOptions options, Action onSuccess,
                                     Consumer<AuthException> onError) {
        deliver(onError, notOffered("confirmResetPassword with options"));
    }

    @Override
    public void updatePassword(String oldPassword, String newPassword, Action onSuccess,
                               Consumer<AuthException> onError) {
        deliver(onError, notOffered("updatePassword"));
    }

    @Override
    public void updateUserAttribute(AuthUserAttribute attribute, AuthUpdateUserAttributeOptions options,
                                    Consumer<AuthUpdateAttributeResult> onSuccess, Consumer<AuthException> onError) {
        deliver(onError, notOffered("updateUserAttribute"));
    }

    @Override
    public void updateUserAttribute(AuthUserAttribute attribute, Consumer<AuthUpdateAttributeResult> onSuccess,
                                    Consumer<AuthException> onError) {
        deliver(onError, notOffered("updateUserAttribute"));
    }

    @Override
    public void updateUserAttributes(List<AuthUserAttribute> attributes, AuthUpdateUserAttributesOptions options,
                                     Consumer<Map<AuthUserAttributeKey, AuthUpdateAttributeResult>> onSuccess,
                                     Consumer<AuthException> onError) {
        deliver(onError, notOffered("updateUserAttributes"));
    }

    @Override
    public void updateUserAttributes(List<AuthUserAttribute> attributes,
                                     Consumer<Map<AuthUserAttributeKey, AuthUpdateAttributeResult>> onSuccess,
                                     Consumer<AuthException> onError) {
        deliver(onError, notOffered("updateUserAttributes"));
    }

    @Override
    public void resendUserAttributeConfirmationCode(AuthUserAttributeKey attributeKey,
                                                    AuthResendUserAttributeConfirmationCodeOptions options,
                                                    Consumer<AuthCodeDeliveryDetails> onSuccess,
                                                    Consumer<AuthException> onError) {
        deliver(onError, notOffered("resendUserAttributeConfirmationCode"));
    }

    @Override
    public void resendUserAttributeConfirmationCode(AuthUserAttributeKey attributeKey,
                                                    Consumer<AuthCodeDeliveryDetails> onSuccess,
                                                    Consumer<AuthException> onError) {
        deliver(onError, notOffered("resendUserAttributeConfirmationCode"));
    }

    @Override
    public void confirmUserAttribute(AuthUserAttributeKey attributeKey, String confirmationCode, Action onSuccess,
                                     Consumer<AuthException> onError) {
        deliver(onError, notOffered("confirmUserAttribute"));
    }

    /** Has no error callback, so the refusal comes back as a FailedSignOut. */
    @Override
    public void signOut(AuthSignOutOptions options, Consumer<AuthSignOutResult> onComplete) {
        deliver(onComplete, new AWSCognitoAuthSignOutResult.FailedSignOut(notOffered("signOut with options")));
    }

    @Override
    public void deleteUser(Action onSuccess, Consumer<AuthException> onError) {
        deliver(onError, notOffered("deleteUser"));
    }

    private static <T> void deliver(Consumer<T> consumer, T value) {
        CALLBACKS.execute(() -> consumer.accept(value));
    }

    private static void publish(AuthChannelEventName eventName) {
        CALLBACKS.execute(() -> Amplify.Hub.publish(HubChannel.AUTH, HubEvent.create(eventName)));
    }

    /** Makes a random 6-digit code and delivers it by logging it. */
    private static String sendCode(Account account, String kind) {
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1_000_000));
        DELIVERED_CODES.put(account.username, code);
        Log.i(TAG, kind + " code for " + account.username + " sent to " + destination(account) + ": " + code);
        return code;
    }

    private static AuthCodeDeliveryDetails deliveryDetails(Account account) {
        return new AuthCodeDeliveryDetails(destination(account), AuthCodeDeliveryDetails.DeliveryMedium.EMAIL,
                "email");
    }

    /** The email attribute given at sign-up, or else the username. */
    private static String destination(Account account) {
        for (AuthUserAttribute attribute : account.attributes) {
            if (attribute.getKey().equals(AuthUserAttributeKey.email())) {
                return attribute.getValue();
            }
        }
        return account.username;
    }

    private static AuthException userNotFound() {
        return new AuthException("User not found in the system.", "Check the username, or sign up first.", null);
    }

    private static AuthException alreadyConfirmed() {
        return new AuthException("User is already confirmed.", "Sign in with this username.", null);
    }

    private static AuthException wrongCode() {
        return new AuthException("Confirmation code entered is not correct.",
                "Enter the last code that was sent.", null);
    }

    private static AuthException notOffered(String what) {
        return new AuthException(what + " is not offered here.",
                "The local sign-in stand-in offers only the calls the app makes.", null);
    }

    private static final class Account {
        final String username;
        final String userSub = UUID.randomUUID().toString();
        final String identityId = UUID.randomUUID().toString();
        final List<AuthUserAttribute> attributes;
        String password;
        boolean confirmed;
        String signUpCode;
        String resetCode;

        Account(String username, String password, List<AuthUserAttribute> attributes) {
            this.username = username;
            this.password = password;
            this.attributes = new ArrayList<>(attributes);
        }
    }
}
