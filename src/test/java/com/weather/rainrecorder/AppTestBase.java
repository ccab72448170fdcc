package com.weather.rainrecorder;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.amplifyframework.auth.AuthUserAttributeKey;
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin;
import com.amplifyframework.auth.options.AuthSignUpOptions;
import com.amplifyframework.auth.result.AuthSignUpResult;
import com.amplifyframework.core.Amplify;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servers.LocalServer;

/**
 * Runs the app's own code under Robolectric with the local servers up. Amplify is configured once
 * per JVM by the first Application; later tests share it, so each test uses its own names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String PASSWORD = "Rain-gauge-1";

    @Before
    public void startServers() throws Exception {
        LocalServer.start(LocalServer.DEFAULT_PORT);
    }

    @After
    public void stopServers() {
        signOut();
        LocalServer.stop();
    }

    /** Signs the JVM-wide sign-in stand-in's user out, so that the next test starts signed out. */
    public void signOut() {
        await((ok, err) -> Amplify.Auth.signOut(ok::accept));
    }

    /** Runs the main looper and waits for Amplify's and the tasks' threads until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** One Amplify call with a result and an error callback, awaited on the test thread. */
    protected interface Call<T> {
        void run(Consumer<T> onResult, Consumer<Exception> onError);
    }

    /** Runs an Amplify call and waits for its result (an error fails the test). */
    protected static <T> T await(Call<T> call) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        call.run(result::set, error::set);
        waitFor(() -> result.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return result.get();
    }

    /** Signs up through the sign-in stand-in (optionally confirming with the code it delivered) and returns the user sub. */
    protected static String signUp(String email, boolean confirm) {
        AuthSignUpResult signedUp = await((ok, err) -> Amplify.Auth.signUp(email, PASSWORD,
                AuthSignUpOptions.builder().userAttribute(AuthUserAttributeKey.email(), email).build(),
                ok::accept, err::accept));
        if (confirm) {
            await((ok, err) -> Amplify.Auth.confirmSignUp(email, AWSCognitoAuthPlugin.lastDeliveredCode(email),
                    ok::accept, err::accept));
        }
        return signedUp.getUserId();
    }

    /** Signs a new user up, confirms and signs it in through the sign-in stand-in; returns the user sub. */
    protected static String signUpAndSignIn(String email) {
        String sub = signUp(email, true);
        await((ok, err) -> Amplify.Auth.signIn(email, PASSWORD, ok::accept, err::accept));
        return sub;
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);
    }

    /** The prefs the app's sign-in path stores for a signed-in user (the sub as "username"); the caller adds its own and applies. */
    protected static SharedPreferences.Editor signedInPrefs(String sub) {
        return prefs().edit().putString("user_signed_in", "1").putString("username", sub);
    }
}
