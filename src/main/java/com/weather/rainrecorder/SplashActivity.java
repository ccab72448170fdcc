/*
 * Decides at launch whether a user is signed in through Amplify Auth, stores the outcome in the
 * "Pref_Settings" preferences and then opens MainActivity. onCreate opens the preferences, gets
 * the RecorderViewModel, subscribes a logging listener to the DataStore hub channel and asks for
 * the current user; the answer arrives in onCurrentUser or onCurrentUserError. With a user, its id
 * is saved as "username" with "user_signed_in" set to "1" and the email attribute is fetched in
 * the background; without one, "user_signed_in" becomes "0". onDestroy removes the hub
 * subscription.
 */
package com.weather.rainrecorder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.amplifyframework.auth.AuthException;
import com.amplifyframework.auth.AuthUser;
import com.amplifyframework.auth.AuthUserAttribute;
import com.amplifyframework.auth.AuthUserAttributeKey;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.hub.HubChannel;
import com.amplifyframework.hub.HubEvent;
import com.amplifyframework.hub.SubscriptionToken;
import com.weather.weather_app_1.R;

import java.util.List;

public class SplashActivity extends AppCompatActivity {

    private String userEmail;
    private RecorderViewModel viewModel;
    private String userId;

    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    private SubscriptionToken datastoreHubToken;

    private static void onDatastoreHubEvent(final HubEvent event) {
        Log.i("HubChannel_Datastore", "datastore_hub_event_splash: " + event.getName());
    }

    // the attribute with the email key holds the user's email
    private void onUserAttributes(List<AuthUserAttribute> attributes) {
        // Runs in the fetchUserAttributes callback, which can come after this activity has already
        // finished, and writes through the shared editor field. If several attributes carry the
        // email key the last one wins; if none does, userEmail stays null and putString with null
        // removes the stored "email".
        Log.i("Auth_Update", "User attributes: " + attributes.toString());
        for (AuthUserAttribute attribute : attributes) {
            if (attribute.getKey().equals(AuthUserAttributeKey.email())) {
                userEmail = attribute.getValue();
            }
        }
        Log.i("Auth_Update", "email: " + userEmail);
        editor.putString("email", userEmail);
        editor.apply();
        Log.i("Auth_Update", "auth_user_splash: " + userEmail);

    }
    private static void onFetchAttributesError(final AuthException error) {
        Log.e("AuthDemo", "Failed to fetch user attributes.", error);
    }
    private void onCurrentUser(AuthUser authUser) {
        String userString = "current user: " + authUser.getUserId();
        userId = authUser.getUserId();
        Log.e("Auth_Update", userString);


        Intent intent;
        // An empty user id is handled the same way as no signed-in user.
        if (authUser.getUserId().equals("")) {
            Log.e("Auth_Update", "Splash: user not found: " + userId);
            prefs = getSharedPreferences("Pref_Settings", MODE_PRIVATE);
            editor = prefs.edit();
            editor.putString("user_signed_in", "0");
            editor.apply();
            Log.i("Auth_Update", "user not found: " + userId);


            intent = new Intent(getApplicationContext(), MainActivity.class);
        } else {

            Log.e("Auth_Update", "Splash: user found: " + userId);

            // The attribute fetch is not awaited: navigation continues at once, and the email is
            // stored later when onUserAttributes runs.
            Amplify.Auth.fetchUserAttributes(attributes -> onUserAttributes(attributes), authException -> onFetchAttributesError(authException));


            Log.i("Auth_Update", "auth_user_splash: " + userId);
            System.out.println("Splash: user found");
            // viewModel must already be set, which onCreate does before asking for the current
            // user.
            viewModel.setUsername(userId);
            prefs = getSharedPreferences("Pref_Settings", MODE_PRIVATE);
            editor = prefs.edit();
            editor.putString("username", userId);
            editor.putString("user_signed_in", "1");
            editor.apply();

            Log.i("Auth_Update", "auth_user_splash: " + userId);

            intent = new Intent(getApplicationContext(), MainActivity.class);
        }

        // Both branches open MainActivity, and finish removes the splash screen so Back does not
        // return to it.
        startActivity(intent);
        finish();
    }
    /**
     * Any error while getting the current user, such as being signed out, is treated as a
     * signed-out start and still continues to MainActivity.
     */
    private void onCurrentUserError(AuthException authException) {
        Log.e("Auth_Update","Error getting current user",authException);

        // signed out so continue to main
        Log.e("Auth_Update", "Splash: user signed out so continue to main: " + userId);
        prefs = getSharedPreferences("Pref_Settings", MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("user_signed_in", "0");
        editor.apply();
        Log.i("Auth_Update", "user not found: " + userId);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Log.d("App_Location", "Splash");

        prefs = getSharedPreferences("Pref_Settings", MODE_PRIVATE);
        editor = prefs.edit();
        viewModel = new ViewModelProvider(this).get(RecorderViewModel.class);
        // The subscription only logs DataStore events; onDestroy removes it.
        datastoreHubToken = Amplify.Hub.subscribe(HubChannel.DATASTORE, event -> onDatastoreHubEvent(event));


        Amplify.Auth.getCurrentUser(authUser -> onCurrentUser(authUser), authException -> onCurrentUserError(authException));

    }

    @Override
    protected void onDestroy() {
        // Removes the listener registered in onCreate so it does not stay subscribed after the
        // activity is destroyed.
        Amplify.Hub.unsubscribe(datastoreHubToken);
        super.onDestroy();
    }
}
