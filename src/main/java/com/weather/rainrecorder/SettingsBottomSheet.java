/*
 * Shows a settings menu as a bottom sheet dialog built in setupDialog, which reads the stored
 * username and email from the Pref_Settings preferences and connects to the activity-scoped
 * RecorderViewModel. Menu choices open confirmation or info dialogs, start the download screen,
 * send a feedback email, set the measurement unit, or sign out. Choosing a unit queries DataStore
 * for Customer records whose SUB equals the stored username, saves each one with the new unit,
 * then stores the unit in preferences and the view model and closes the sheet. Sign out calls
 * Amplify Auth and clears DataStore; when the clear succeeds, its callback wipes the preferences
 * except got_it.
 */
package com.weather.rainrecorder;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProviders;

import com.amplifyframework.auth.cognito.result.AWSCognitoAuthSignOutResult;
import com.amplifyframework.auth.cognito.result.GlobalSignOutError;
import com.amplifyframework.auth.cognito.result.HostedUIError;
import com.amplifyframework.auth.cognito.result.RevokeTokenError;
import com.amplifyframework.auth.result.AuthSignOutResult;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.model.query.Where;
import com.amplifyframework.datastore.DataStoreException;
import com.amplifyframework.datastore.DataStoreItemChange;
import com.amplifyframework.datastore.generated.model.Customer;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;
import com.weather.weather_app_1.R;

import java.util.Iterator;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

public class SettingsBottomSheet extends BottomSheetDialogFragment {

    private static final String TAG = "MyAmplifyApp";

    /**
     * Static, so every instance shares it, and each run of setupDialog replaces it.
     */
    private static SharedPreferences sharedPrefs;
    /**
     * Created in setupDialog; every menu action and DataStore callback that writes preferences
     * relies on setupDialog having run first.
     */
    private SharedPreferences.Editor prefsEditor;
    private ImageView closeImageView;
    /**
     * Read once in setupDialog and used as the SUB value in Customer queries, so a later change to
     * the stored username is not seen by an open sheet.
     */
    private String username;
    /**
     * Set in newInstance for this sheet only; not static, so it does not keep a destroyed
     * activity's views alive.
     */
    private NavController navController;
    private RecorderViewModel viewModel;

    /**
     * Takes the NavController from the given view, which throws if the view has none in its
     * hierarchy; a fragment the system re-creates without this method has a null navController.
     */
    public static SettingsBottomSheet newInstance(@NonNull View view) {
        Bundle args = new Bundle();

        SettingsBottomSheet fragment = new SettingsBottomSheet();
        fragment.setArguments(args);
        fragment.navController = Navigation.findNavController(view);

        return fragment;
    }

    /**
     * Registered on the sheet's BottomSheetBehavior at the end of setupDialog, after
     * closeImageView is found, so onSlide always has the view.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            // The close icon shows only when the sheet is more than half expanded: an offset of
            // 0.6 shows it, while exactly 0.5 hides it.
            if (slideOffset > 0.5) {
                closeImageView.setVisibility(View.VISIBLE);
            } else {
                closeImageView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Dragging the sheet fully down only hides the sheet, so dismiss is called here to end
            // the dialog fragment as well.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }
    };

    @Override
    public void setupDialog(Dialog dialog, int i) {
        super.setupDialog(dialog, i);
        // Inflated with no parent and set directly as the dialog's content; this must happen
        // before the behavior lookup below, which reads the view's parent.
        View view = View.inflate(getContext(), R.layout.bottom_navigation_drawer, null);
        dialog.setContentView(view);

        NavigationView navigationView = view.findViewById(R.id.navigation_view);

        // Needs an attached activity; getActivity returning null here would throw.
        sharedPrefs = getActivity().getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);
        prefsEditor = sharedPrefs.edit();
        username = sharedPrefs.getString("username","");
        System.out.println("bottomsheet: " + username);
        System.out.println("bottomsheet_email: " + sharedPrefs.getString("email",""));

        TextView userEmail = view.findViewById(R.id.user_email);
        userEmail.setText(sharedPrefs.getString("email",""));

        // Scoped to the activity, so a unit posted here reaches other screens of the same activity
        // that observe this view model.
        viewModel = ViewModelProviders.of(getActivity()).get(RecorderViewModel.class);

        // Every branch ends by returning false, so a tapped item is never shown as selected in the
        // navigation view.
        navigationView.setNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.delete_account:
                    Log.i("delete_account", "delete_account");
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
                    builder.setTitle("You are about to delete your account and all data");
                    builder.setMessage("Deletion will be logged and completed within 7 days. \n\n This cannot be reversed");
                    builder.setCancelable(true);
                    EditText passwordBox = new EditText(getContext());

                    builder.setPositiveButton("Delete", (dialogInterface, which) -> onDeleteConfirmed(dialogInterface, which));
                    builder.show();
                    break;

                case R.id.export_date:
                    // Opens the download screen with the application context and closes the sheet.
                    startActivity(new Intent(getActivity().getApplicationContext(), activity_download.class));
                    dismiss();
                    return false;

                case R.id.send_feedback:

                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
                    // ACTION_SENDTO with a mailto: URI is handled only by email apps; the
                    // recipient and subject come from the extras.
                    emailIntent.setData(Uri.parse("mailto:"));
                    String[] emailArr={"feedback@mail.example"};
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, emailArr);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Rain Recorder Feedback");

                    // With no email app installed no activity takes the intent.
                    try {
                        startActivity(emailIntent);
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "No email app for feedback.", e);
                    }
                    return false;

                case R.id.measurement_type:
                    MaterialAlertDialogBuilder builder3 = new MaterialAlertDialogBuilder(getContext());
                    builder3.setTitle("Measurement Type");
                    // The positive button chooses millimetres and the negative one inches; each
                    // starts a DataStore query whose callback saves the choice.
                    builder3.setPositiveButton("mm (Metric)", (dialogInterface, which) -> selectMillimeters(dialogInterface, which));
                    builder3.setNegativeButton("in (Imperial)", (dialogInterface, which) -> selectInches(dialogInterface, which));
                    builder3.show();
                    break;

                case R.id.version:
                    MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(getContext());
                    builder2.setMessage("New in version 5.2");
                    builder2.setView(R.layout.gotit2);
                    EditText passwordBox2 = new EditText(getContext());
                    builder2.setPositiveButton("Got it",  (dialogInterface, which) -> onGotItClicked(dialogInterface, which));
                    builder2.setCancelable(true);
                    builder2.show();
                    break;

                case R.id.signout:
                    // Written before signing out; clearLocalStore clears the other preferences
                    // and keeps this one.
                    prefsEditor.putString("got_it", "1");
                    prefsEditor.apply();
                    // Sign out and the DataStore clear start together and run asynchronously, so
                    // their callbacks may finish in either order.
                    Amplify.Auth.signOut(SettingsBottomSheet::handleSignOutResult);
                    Amplify.DataStore.clear(this::clearLocalStore, SettingsBottomSheet::logClearStoreFailure);
                    return false;

                default:
                    return false;
            }
            return false;
        });

        closeImageView = view.findViewById(R.id.close_image_view);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The parent is the sheet container the dialog placed the content in; its
        // CoordinatorLayout params carry the BottomSheetBehavior, and the cast throws if they are
        // of any other type.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams()).getBehavior();

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(sheetCallback);
        }
    }

    private static void onGotItClicked(DialogInterface dialog, int which) {
        System.out.println("Got it");
    }

    private static void onDeleteConfirmed(DialogInterface dialog, int which) {
        System.out.println("Got it");
    }

    /**
     * The query result goes to saveInchesPreference; if the query fails, only a log line is
     * written and the preferences and view model keep the old unit.
     */
    private void selectInches(DialogInterface dialog, int which) {

        Amplify.DataStore.query(
                Customer.class,
                Where.matches(Customer.SUB.eq(username)),
                this::saveInchesPreference,
                error -> logAccountQueryError(error));

    }

    private static void logAccountQueryError(DataStoreException e) {
        Log.e(TAG, "Query failed.", e);
    }

    private static void handleSignOutResult(AuthSignOutResult result) {
        // Handles three outcomes; only a partial sign-out carries separate hosted UI, global
        // sign-out and token revoke errors, and each is logged only when present.
        if (result instanceof AWSCognitoAuthSignOutResult.CompleteSignOut) {
            // Sign Out completed fully and without errors.
            Log.i("AuthQuickStart", "Signed out successfully");

        } else if (result instanceof AWSCognitoAuthSignOutResult.PartialSignOut) {
            // Sign Out completed with some errors.
            AWSCognitoAuthSignOutResult.PartialSignOut partialSignOutResult = (AWSCognitoAuthSignOutResult.PartialSignOut) result;

            HostedUIError hostedUIError = partialSignOutResult.getHostedUIError();
            if (hostedUIError != null) {
                Log.e("HubChannel", "HostedUI Error", hostedUIError.getException());
            }

            GlobalSignOutError globalSignOutError = partialSignOutResult.getGlobalSignOutError();
            if (globalSignOutError != null) {
                Log.e("HubChannel", "GlobalSignOut Error", globalSignOutError.getException());
            }

            RevokeTokenError revokeTokenError = partialSignOutResult.getRevokeTokenError();
            if (revokeTokenError != null) {
                Log.e("HubChannel", "RevokeToken Error", revokeTokenError.getException());
            }

        } else if (result instanceof AWSCognitoAuthSignOutResult.FailedSignOut) {
            // Sign Out failed with an exception.
            AWSCognitoAuthSignOutResult.FailedSignOut failedSignOutResult = (AWSCognitoAuthSignOutResult.FailedSignOut) result;
            Log.e("HubChannel", "Sign out Failed", failedSignOutResult.getException());
        }
    }

    /**
     * Runs only after the DataStore clear succeeds; it then wipes all settings, including username
     * and email, but keeps the got_it flag written at sign-out.
     */
    private void clearLocalStore() {
        Log.i(TAG + "_signoutevent", "DataStore is cleared.");
        // On apply, the editor performs clear before any put in the same batch, so got_it survives
        // even though it is written after the clear.
        prefsEditor.clear();
        prefsEditor.putString("got_it", "1");
        prefsEditor.apply();
    }

    /**
     * Same path as selectInches, but the query result goes to saveMmPreference.
     */
    private void selectMillimeters(DialogInterface dialog, int which) {

        Amplify.DataStore.query(
                Customer.class,
                Where.matches(Customer.SUB.eq(username)),
                this::saveMmPreference,
                error -> logMeasurementQueryError(error));

    }

    private static void logClearStoreFailure(DataStoreException e) {

        Log.e(TAG + "_signoutevent", "Failed to clear DataStore.");
    }

    private static void logMeasurementQueryError(DataStoreException e) {
        Log.e(TAG, "Query failed.", e);
    }

    /**
     * Receives every Customer whose SUB matched; each is rebuilt with the new unit and saved on
     * its own, and the local unit is stored without waiting for those saves, whose results are
     * only logged.
     */
    private void saveMmPreference(Iterator<Customer> customers) {
        Log.i("Amplify_Message" + "_bottomsheet", "mm: " + customers);

        // If no Customer matches, the loop does nothing, yet preferences and the view model are
        // still set to mm below.
        while (customers.hasNext()) {

            Customer original = customers.next();
            // copyOfBuilder keeps the record's id and other fields, so save updates the existing
            // Customer rather than adding a new one.
            Customer customer = original.copyOfBuilder().measurementType("mm").build();

            Amplify.DataStore.save(
                    customer,
                    success -> logMmUpdated(success),
                    error -> logMmUpdateFailed(error));

        }
        // Any failure while storing the unit is only printed, so the sheet still gets dismissed.
        try {
            prefsEditor.putString("Measurement_Type", "mm");
            prefsEditor.apply();
            viewModel.setMeasurementUnit("mm");
        } catch (Exception e) {
            e.printStackTrace();
        }

        dismiss();

    }

    private static void logMmUpdated(DataStoreItemChange<Customer> itemChange) {
        Log.i(TAG, "Updated a post: not expired purchase.");
    }

    private static void logMmUpdateFailed(DataStoreException e) {
        Log.e(TAG, "Update failed.", e);
    }

    /**
     * Mirrors saveMmPreference, writing "in" to every matching Customer, to preferences under
     * Measurement_Type and to the view model, then closing the sheet.
     */
    private void saveInchesPreference(Iterator<Customer> customers) {
        Log.i("Amplify_Message" + "_bottomsheet", "inches: " + customers);

        while (customers.hasNext()) {

            Customer original = customers.next();
            Customer customer = original.copyOfBuilder().measurementType("in").build();

            Amplify.DataStore.save(
                    customer,
                    success -> logInchesUpdated(success),
                    error -> logInchesUpdateFailed(error));

        }

        try {
            prefsEditor.putString("Measurement_Type", "in");
            prefsEditor.apply();
            viewModel.setMeasurementUnit("in");
        } catch (Exception e) {
            e.printStackTrace();
        }

        dismiss();

    }

    private static void logInchesUpdated(DataStoreItemChange<Customer> itemChange) {
        Log.i(TAG, "Updated a post: not expired purchase.");
    }

    private static void logInchesUpdateFailed(DataStoreException e) {
        Log.e(TAG, "Update failed.", e);
    }
}
