/*
 * Configures Amplify once for the whole app when the process starts: it adds the DataStore,
 * Cognito auth, S3 storage and API plugins and then calls Amplify.configure, which has to come
 * after every addPlugin call. DataStore syncs only the Customer, Recordings and Sensors rows that
 * match the user stored as "username" in "Pref_Settings". A configuration failure is only printed,
 * so the app keeps running without Amplify configured.
 */
package com.weather.rainrecorder;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import com.amplifyframework.AmplifyException;
import com.amplifyframework.api.aws.AWSApiPlugin;
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.AmplifyConfiguration;
import com.amplifyframework.core.model.query.predicate.QueryPredicate;
import com.amplifyframework.datastore.AWSDataStorePlugin;
import com.amplifyframework.datastore.DataStoreConfiguration;
import com.amplifyframework.datastore.DataStoreException;
import com.amplifyframework.datastore.generated.model.AmplifyModelProvider;
import com.amplifyframework.datastore.generated.model.Customer;
import com.amplifyframework.datastore.generated.model.Recordings;
import com.amplifyframework.datastore.generated.model.Sensors;
import com.amplifyframework.storage.s3.AWSS3StoragePlugin;

import java.util.concurrent.TimeUnit;

public class amplify_initialise extends Application {

    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    /**
     * Each call reads the preference again rather than using a value captured at start-up; with no
     * stored user the predicate matches the literal "None_Found". Customer rows are matched on
     * their SUB field.
     */
    private QueryPredicate customerSyncPredicate() {
        String user = prefs.getString("username", "None_Found");

        return Customer.SUB.eq(user);
    }
    private QueryPredicate recordingsSyncPredicate() {
        String user = prefs.getString("username", "None_Found");
        // Recordings are matched on USERNAME against the same stored user.
        return Recordings.USERNAME.eq(user);
    }
    private QueryPredicate sensorsSyncPredicate() {
        String user = prefs.getString("username", "None_Found");
        // Sensors use the same USERNAME rule, so every synced model follows one stored user.
        return Sensors.USERNAME.eq(user);
    }
    private static void logDatastoreError(final DataStoreException error) {
        Log.e("Datastore_Sync_Update", "Datastore Initialise error: ", error);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("App_Location", "Application");

        // The preferences must be opened before the sync predicates can be called, because each
        // predicate reads from them.
        prefs = getSharedPreferences("Pref_Settings",MODE_PRIVATE);
        editor = prefs.edit();


        try {
            Log.d("Amplify_Message", "start amplify config");
            AmplifyModelProvider.getInstance();
            Log.e("Datastore_Sync_Update", "Datastore Initialise : ");
            Log.e("Datastore_Sync_Update", "Datastore Initialise : username "
                    + prefs.getString("username", "None_Found"));
            // only sync the signed-in user's records
            Amplify.addPlugin(AWSDataStorePlugin.builder()
                    .dataStoreConfiguration(DataStoreConfiguration.builder()
                            .syncExpression(Customer.class, () -> customerSyncPredicate())
                            .syncExpression(Recordings.class, () -> recordingsSyncPredicate())
                            .syncExpression(Sensors.class, () -> sensorsSyncPredicate())
                            .syncInterval(10, TimeUnit.MINUTES)
                            .doSyncRetry(true)
                            .syncMaxRecords(10000)
                            .syncPageSize(5000)
                            .errorHandler(error -> logDatastoreError(error))
                            .build())
                    .build());
            Amplify.addPlugin(new AWSCognitoAuthPlugin());
            Amplify.addPlugin(new AWSS3StoragePlugin());

            Amplify.addPlugin(new AWSApiPlugin());
            // devMenuEnabled(false) turns off the Amplify developer menu.
            Amplify.configure(AmplifyConfiguration.builder(getApplicationContext()).devMenuEnabled(false).build(),
                    getApplicationContext());
            Log.d("Amplify_Message", "end amplify config");
        } catch (AmplifyException e) {
            // An AmplifyException from adding a plugin or from configure ends setup at that step,
            // and any plugin or configure call after it is skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}
