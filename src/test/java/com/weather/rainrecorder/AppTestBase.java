package com.weather.rainrecorder;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.amplifyframework.auth.AuthUserAttributeKey;
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin;
import com.amplifyframework.auth.options.AuthSignUpOptions;
import com.amplifyframework.auth.result.AuthSignUpResult;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.hub.HubChannel;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import servers.LocalServer;

/**
 * Runs the app's own code under Robolectric with the local servers up. Amplify is configured once
 * per JVM by the first Application; later tests share it, so each test uses its own names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String PASSWORD = "Rain-gauge-1";

    /**
     * The prefs of the JVM's first Application, which configured the JVM-wide Amplify: its DataStore
     * sync expressions read the signed-in user from them, as the app's one Application does.
     */
    private static SharedPreferences amplifyPrefs;
    private static final AtomicLong lastDataStoreEvent = new AtomicLong();

    @Before
    public void startServers() throws Exception {
        // Only the first test of the JVM takes these prefs and subscribes. Amplify and its Hub are
        // JVM-wide, so a second subscription would only repeat the first.
        if (amplifyPrefs == null) {
            amplifyPrefs = prefs();
            // Stamps every DataStore Hub event; waitForQuietDataStore measures silence from this
            // time.
            Amplify.Hub.subscribe(HubChannel.DATASTORE, event -> lastDataStoreEvent.set(System.currentTimeMillis()));
        }
        LocalServer.start(LocalServer.DEFAULT_PORT);
    }

    @After
    public void stopServers() {
        // Signs out while the servers are still up, before they stop.
        signOut();
        LocalServer.stop();
    }

    /** Signs the JVM-wide sign-in stand-in's user out, so that the next test starts signed out. */
    public void signOut() {
        // Amplify's signOut takes a single callback, so err goes unused and only a timeout can
        // fail this wait.
        await((ok, err) -> Amplify.Auth.signOut(ok::accept));
    }

    /**
     * Runs the main looper and waits for Amplify's and the tasks' threads until the condition holds.
     * Each round runs at most 1000 main-looper tasks: a progress indicator left spinning keeps
     * posting frames, and an unbounded idle() would never return.
     */
    protected static void waitFor(BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // 300 rounds with 50 ms sleeps give about 15 s before "timed out", plus the time the tasks
        // take.
        for (int i = 0; i < 300; i++) {
            for (int task = 0; task < 1000 && !looper.isIdle(); task++) {
                looper.runOneTask();
            }
            // The condition is checked only after the looper has run, so results posted to the
            // main thread are already in.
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
        // Only a non-null result ends the wait: a call that reports null times out.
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
            // Needs the sign-up above to have finished, since the code is looked up by email.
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

    /**
     * Stops the JVM-wide DataStore, as a restarted app finds it: its next use starts it afresh, with a
     * new sync that announces READY.
     */
    protected static void restartDataStore() {
        waitForQuietDataStore();
        await((ok, err) -> Amplify.DataStore.stop(() -> ok.accept(true), err::accept));
    }

    /**
     * Waits until the DataStore has published no Hub event for 1.5 s: a stop while its mutation outbox
     * is being written leaves the outbox locked, and the next start waits on it for good; a stop while
     * the sync is still opening its subscriptions (the realtime stand-in acknowledges one each 50 ms,
     * with no Hub event between) fails that sync, and no READY follows.
     */
    protected static void waitForQuietDataStore() {
        long since = System.currentTimeMillis();
        // Counts from the later of the call time and the last event, so at least 1.5 s always
        // passes, even if no event ever came.
        waitFor(() -> System.currentTimeMillis() - Math.max(since, lastDataStoreEvent.get()) >= 1500);
    }

    protected static SharedPreferences prefs() {
        // The current test's Application prefs, which after the first test differ from
        // amplifyPrefs.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);
    }

    /**
     * The prefs the app's sign-in path stores for a signed-in user (the sub as "username"); the caller
     * adds its own and applies. The DataStore's next start syncs that user's records.
     */
    protected static SharedPreferences.Editor signedInPrefs(String sub) {
        // The JVM-wide Amplify reads the user from the first Application's prefs, so the sub goes
        // there too. The editor returned writes this test's prefs.
        amplifyPrefs.edit().putString("username", sub).apply();
        return prefs().edit().putString("user_signed_in", "1").putString("username", sub);
    }

    /** Chooses an entry of the single-choice dialog now shown. */
    protected static void choose(String label) {
        // The latest dialog must be an AlertDialog with a list; any other dialog makes this line
        // throw.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (label.equals(items.getAdapter().getItem(i).toString())) {
                // The view is passed as null; position and id are both the entry's index.
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }
}
