/*
 * Main screen of a rain-recording app. It lists the user's rain gauges in a horizontal list, fills
 * the highest-day and latest-rainfall cards from the user's recordings, and shows current weather
 * plus today's three-hour forecast delivered by CityWeatherTask and ForecastTask, together with
 * sign-in, database-status and ad banner state. onViewCreated does almost all the setup: it
 * restores cached values from the "Pref_Settings" SharedPreferences, subscribes to Amplify Hub
 * events, observes DataStore changes, starts API and DataStore queries and registers LiveData
 * observers on the activity-scoped RecorderViewModel. Amplify callbacks arrive off the main
 * thread, so each one posts or runs its view work on the UI thread before touching widgets. Shared
 * state is mainly sensorList, the prefs editor and the view model. onDestroyView releases the Hub
 * tokens and DataStore observations that each onViewCreated creates.
 */
package com.weather.rainrecorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.api.ApiException;
import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.api.graphql.PaginatedResult;
import com.amplifyframework.api.graphql.model.ModelQuery;
import com.amplifyframework.auth.cognito.result.AWSCognitoAuthSignOutResult;
import com.amplifyframework.auth.cognito.result.GlobalSignOutError;
import com.amplifyframework.auth.cognito.result.HostedUIError;
import com.amplifyframework.auth.cognito.result.RevokeTokenError;
import com.amplifyframework.auth.result.AuthSignOutResult;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.async.Cancelable;
import com.amplifyframework.core.model.query.Where;
import com.amplifyframework.datastore.DataStoreChannelEventName;
import com.amplifyframework.datastore.DataStoreException;
import com.amplifyframework.datastore.DataStoreItemChange;
import com.amplifyframework.datastore.events.NetworkStatusEvent;
import com.amplifyframework.datastore.generated.model.Customer;
import com.amplifyframework.datastore.generated.model.Recordings;
import com.amplifyframework.datastore.generated.model.Sensors;
import com.amplifyframework.hub.HubChannel;
import com.amplifyframework.hub.HubEvent;
import com.amplifyframework.hub.SubscriptionToken;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weather.weather_app_1.R;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;


/**
 * Implements both weather callbacks so that the tasks started in onViewCreated and in the city
 * dialog hand their raw JSON back to onWeatherResult and onForecastResult on this fragment.
 */
public class Frag_Main extends Fragment implements CityWeatherTask.WeatherCallback, ForecastTask.ForecastCallback, Serializable {

    private NavController navController;
    /**
     * Obtained from requireActivity(), so it is shared with every other fragment of the same
     * activity; its LiveData values drive DataStore restarts, sync reloads and billing handling
     * here.
     */
    private RecorderViewModel viewModel;
    /**
     * Rebuilt whenever the gauge list is replaced (restore from prefs, a full DataStore reload, or
     * a CREATE change), so callers must not hold on to an old instance.
     */
    private RainGaugeAdapter sensorAdapter;

    /**
     * Visible only while the last DataStore network-status event reported an inactive connection;
     * tapping it opens the connection warning dialog.
     */
    private MaterialButton disconnectedButton;
    private TextView highestRainfallDayText, highestRainfallGaugeText, highestRainfallDayAmount, latestRainfallDateText, latestRainfallGaugeText, latestRainfallAmount,
            dbStatusText, signInMessage, signInHeading, currentTempText, currentTempHighLowText, currentRainText,
            currentWindText, currentHumidityText, weatherTypeText, highestDayHeading, latestRainfallHeading, weatherLastUpdateText;
    TextView weatherCityText;
    private MaterialCardView cardTopLeft, cardTopRight, signInCard;
    private LinearLayout latestHeadingsLayout, latestValuesLayout, citySearchLayout;
    private CircularProgressIndicator progressBar, sensorsProgress;
    /**
     * Raw lists: sensorList holds SensorRecord items, forecastList holds RainRecord items for
     * today's three-hour slots, and recordingsList is recreated empty on each loadRecordings call.
     */
    private ArrayList sensorList, forecastList, recordingsList;
    /**
     * Today's forecast rain totals per time-of-day band; onForecastResult resets them to 0 before
     * summing, so a day with no entry in a band keeps 0 for it.
     */
    double morningRain, afternoonRain, nightRain;
    private RecyclerView sensorRecycler, forecastRecycler;
    private ImageButton citySearchButton, menuYearly, menuMonthly, menuDaily, menuRecordings;
    private ShapeableImageView weatherIconView;
    private Context context;
    private MaterialButton nextDaysButton, weatherCityEditButton, weatherInfoButton, getLocationButton, gaugeInfoButton, loginButton, syncButton;
    private FloatingActionButton addGaugeFab;
    private FrameLayout fragmentContainer;
    private TextInputEditText cityEditText;
    private CoordinatorLayout noLocationCard;
    BottomAppBar bottomAppBar;
    View mainWrapper;

    /**
     * Most of these flags mirror SharedPreferences strings that use "0" and "1" rather than
     * booleans, so comparisons elsewhere are string equality checks.
     */
    private String gotItFlag, userConfirmed, weatherCity, noCitySelected, signedInState, username, todayDate, billingStatus;
    private String tempUnit, windUnit, rainUnit, newUserFlag, sensorsJson, ratedFlag;
    /**
     * recordingChangeCount is reset to 0 in onViewCreated so that only the first recording change
     * afterwards shows a snackbar; sensorCountValue is the running count for both the API count
     * and the DataStore load.
     */
    private int recordingChangeCount, sensorCountValue, sensorsFetchedCount, ratingCounter;
    /**
     * Text form of the API sensor count; it starts as "0" so setSensorCount gets a value even when
     * the query returns no sensors.
     */
    private CharSequence sensorCountText;
    private final String transactionTableName = "Weather_Trans";
    private final String locationsTableName = "Weather_Locations";
    private final String locationTable = "Weather_Locations";

    private Runnable pendingRunnable;
    /**
     * Its pending callbacks are cleared in onDestroy.
     */
    private Handler mainHandler = new Handler();
    boolean dataLoaded = false;
    private Handler sensorHandler = new Handler();
    private Handler readyHandler = new Handler();

    private CityWeatherTask weatherTask;
    private ForecastTask forecastTask;
    /**
     * One preferences file and one shared editor serve the whole class; each write path calls
     * apply(), which commits to memory at once and to disk in the background.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private HourlyForecastAdapter forecastAdapter;
    private MaterialButton threeHourButton;
    private Customer customer;
    private Calendar calendar;
    /**
     * Assigned in onViewCreated and released in onDestroyView; a view that is created again gets
     * fresh tokens and observations.
     */
    private SubscriptionToken networkStatusToken, dataStoreEventsToken, dataStoreReadyToken, authEventsToken;
    private Cancelable sensorObservation, recordingObservation;

    /**
     * Hub filter that passes only the DataStore READY event, compared by event name.
     */
    private static boolean isDataStoreReadyEvent(@NonNull HubEvent event) {
        return DataStoreChannelEventName.READY.toString().equals(event.getName());
    }

    /**
     * Hub filter that passes only DataStore network-status events, so onNetworkStatusEvent can
     * cast the event data to NetworkStatusEvent.
     */
    private static boolean isNetworkStatusEvent(@NonNull HubEvent event) {
        return DataStoreChannelEventName.NETWORK_STATUS.toString().equals(event.getName());
    }

    /**
     * Inflates the layout without attaching it; all view lookups and wiring happen in
     * onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_main, container, false);
    }

    /**
     * pendingRunnable is passed as the token; when that token is null the handler drops all of its
     * pending callbacks and messages.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //remove pending callbacks
        mainHandler.removeCallbacksAndMessages(pendingRunnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view subscribes and observes again in onViewCreated, so this view's Hub
        // subscriptions and DataStore observations end with it.
        for (SubscriptionToken token : new SubscriptionToken[] {networkStatusToken, dataStoreEventsToken, dataStoreReadyToken, authEventsToken}) {
            if (token != null) {
                Amplify.Hub.unsubscribe(token);
            }
        }
        // Cancelling the Sensors and Recordings observations stops change callbacks that would
        // otherwise reach widgets of the destroyed view.
        if (sensorObservation != null) {
            sensorObservation.cancel();
        }
        if (recordingObservation != null) {
            recordingObservation.cancel();
        }
    }


    /**
     * Completion callback for MobileAds.initialize in onViewCreated; nothing needs to happen here
     * because the banner request is made right after the initialize call.
     */
    private static void onAdsInitialized(@NonNull InitializationStatus status) {

    }

    /**
     * Receives every DataStore Hub event (subscribed only while signed in), logs its name and
     * hands it to updateDatabaseStatus on the UI thread; when the fragment has no activity the
     * event is dropped.
     */
    private void onDataStoreEvent(@NonNull HubEvent event) {
        Log.i("Datastore_Sync_Update", "all_datastore_events: " + event.getName());
        if (this.getActivity() != null) {
            getActivity().runOnUiThread(() -> updateDatabaseStatus(event));
        }

    }

    /**
     * Setting dataStoreReady to 1 triggers the observer registered in onViewCreated, which calls
     * onDataStoreReadyChanged and reloads the gauge list; the isAdded check skips this once the
     * fragment is detached.
     */
    private void onDataStoreReadyEvent(@NonNull HubEvent event) {
        if (isAdded()) {
            Log.i("Datastore_Sync_Update", "datastore_hub_event_frag_ready - start update: " + event.getData());
            viewModel.setDataStoreReady(1);
        }
    }

    /**
     * The READY Hub callback does not run on the main thread, so the handling is posted to the
     * main looper before the view model is touched.
     */
    private void onDataStoreReadyPost(@NonNull HubEvent event) {
        new Handler(Looper.getMainLooper()).post(() -> onDataStoreReadyEvent(event));
    }

    /**
     * Shows the city dialog; a valid search stores "city,code" in the "weather_city" pref and
     * passes the same text to textSetter. The code is the part after the first hyphen of the
     * chosen country entry, so an entry like "Name-XX" with city "Paris" gives "Paris,XX".
     */
    private void showCitySearchDialog(TextSetter textSetter) {
        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(getContext());

        View view = getLayoutInflater().inflate(R.layout.layout_city_search, null);
        dialog.setView(view);
        // show() returns the dialog instance, kept so that a valid search can dismiss it.
        AlertDialog alertDialog = dialog.show();
        TextInputEditText cityEditText = view.findViewById(R.id.outlined_edit_text_city);
        AutoCompleteTextView autoCompleteTextView = view.findViewById(R.id.autoCompleteCountries);
        MaterialButton cityDialogSearchButton = view.findViewById(R.id.city_search_btn_dialig);

        // Country suggestions come from the countries_array resource; the selected entry must
        // contain a hyphen for the split below to succeed.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.countries_array, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        autoCompleteTextView.setAdapter(adapter);

        cityDialogSearchButton.setOnClickListener(v -> {
            try {
                String weather_city = cityEditText.getText().toString();
                String weather_country = autoCompleteTextView.getText().toString();
                Log.e("select_city_check:","1 " + weather_city);
                Log.e("select_city_check:","2 " + weather_country);


                // Both fields must be non-empty before anything is saved; otherwise the first
                // empty field gets focus and an error, city checked before country.
                if (!String.valueOf(cityEditText.getText()).equals("")
                        && !String.valueOf(autoCompleteTextView.getText()).equals("")) {

                    // Saved before the tasks run because onWeatherResult reads "weather_city" back
                    // from prefs to build the displayed "City, CODE" text.
                    prefsEditor.putString("weather_city", weather_city + "," + weather_country.split("-")[1]).apply();
                    textSetter.setText(weather_city + "," + weather_country.split("-")[1]);
                    alertDialog.dismiss();
                } else if (String.valueOf(cityEditText.getText()).equals("")) {
                    cityEditText.requestFocus();
                    cityEditText.setError("Enter City");
                } else if (String.valueOf(autoCompleteTextView.getText()).equals("")) {
                    autoCompleteTextView.requestFocus();
                    autoCompleteTextView.setError("Enter Country");
                }
            } catch (Exception e) {
                autoCompleteTextView.requestFocus();
                autoCompleteTextView.setError("Ensure a country is selected from the list");

            }
        });

        dialog.setCancelable(true);
    }

    /**
     * Success path of the DataStore restart started by onDataStoreStateChanged; it only hides the
     * gauge spinner.
     */
    private void hideProgressAfterStart() {
        sensorsProgress.setVisibility(View.GONE);
        Log.i("Datastore_Sync_Update", "DataStore started");
    }

    /**
     * Runs on the main thread via postCustomerError; it only logs, so billingStatus stays at its
     * previous value (initially "").
     */
    private void onCustomerQueryError(ApiException error) {
        if (isAdded()) {
            Log.e("Datastore_Sync_Update", "Query failure: " + error.getMessage());
            Log.i("Datastore_Sync_Update", "sync_sensors_api_customer_error: " + billingStatus);
        }
    }

    private void postCustomerError(ApiException error) {
        new Handler(Looper.getMainLooper()).post(() -> onCustomerQueryError(error));
    }

    /**
     * Each customer returned for the user's SUB overwrites billingStatus and posts
     * updateBillingStatusUi. The posts run after this loop ends, so with two customers both posts
     * push the second customer's status; with none, no update happens.
     */
    private void onCustomerQueryResult(GraphQLResponse response) {
        if (isAdded()) {
            Log.i("Datastore_Sync_Update", ((PaginatedResult) response.getData()).toString());
            Iterator iterator = ((PaginatedResult) response.getData()).iterator();
            while (iterator.hasNext()) {
                billingStatus = ((Customer) iterator.next()).getBillingStatus();
                new Handler(Looper.getMainLooper()).post(() -> updateBillingStatusUi());
            }
        }
    }

    /**
     * API callbacks arrive off the main thread, so the result handling is posted to the main
     * looper.
     */
    private void postCustomerResult(GraphQLResponse response) {
        new Handler(Looper.getMainLooper()).post(() -> onCustomerQueryResult(response));
    }

    /**
     * Counts the API-returned sensors by incrementing sensorCountValue (reset to 0 in
     * syncSensors): three sensors give "3". With none, sensorCountText keeps its last value, "0"
     * after onViewCreated.
     */
    private void onSensorsQueryResult(GraphQLResponse response) {
        if (isAdded()) {
            Log.i("Datastore_Sync_Update_api", ((PaginatedResult) response.getData()).toString());
            for (Sensors sensor : (PaginatedResult<Sensors>) response.getData()) {
                sensorCountText = String.valueOf(++sensorCountValue);
            }
            viewModel.setSensorCount(sensorCountText);
        }
    }

    /**
     * Posts the API sensor result to the main thread before it touches the view model.
     */
    private void postSensorsResult(GraphQLResponse response) {
        new Handler(Looper.getMainLooper()).post(() -> onSensorsQueryResult(response));
    }

    /**
     * Only logs the failure and the count so far; the view model's sensor count is left unchanged.
     */
    private void onSensorsQueryError(ApiException error) {
        if (isAdded()) {
            Log.e("Datastore_Sync_Update_api", "Query failure: " + error.getMessage());
            Log.i("Datastore_Sync_Update", "sync_sensors_api_sensors_error: " + sensorCountValue);
        }
    }

    /**
     * Posts the API sensor error to the main thread.
     */
    private void postSensorsError(ApiException error) {
        new Handler(Looper.getMainLooper()).post(() -> onSensorsQueryError(error));
    }

    /**
     * Opens the settings bottom sheet, passing it the tapped view, via the activity's fragment
     * manager.
     */
    private void openBottomSheet(View view) {
        SettingsBottomSheet.newInstance(view).show(getActivity().getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    /**
     * getActive() true hides the disconnected button, false shows it.
     */
    private void setDisconnectedVisibility(@NonNull NetworkStatusEvent event) {
        disconnectedButton.setVisibility(event.getActive() ? View.GONE : View.VISIBLE);
    }

    /**
     * Applies one observed Sensors change on the UI thread. CREATE appends a SensorRecord and
     * installs a new adapter, UPDATE reloads the whole list from DataStore, DELETE removes entries
     * with the same gauge name; each path that does not return early ends with an "Updated"
     * snackbar.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void applySensorChange(@NonNull DataStoreItemChange change, @NonNull Sensors sensor) {
        // Whenever data changes in Sensors, update the list of sensors

        if (change.type() == DataStoreItemChange.Type.CREATE) {
            //obtain the latest sensors and append to the array list
            sensorList.add(new SensorRecord(
                    sensor.getId(),
                    sensor.getUsername(),
                    sensor.getSensorType(),
                    sensor.getSensorName(),
                    sensor.getSensorMaxCapacity(),
                    sensor.getSensorLatTextView(),
                    sensor.getSensorLonTextView(),
                    sensor.getCreateTime(),
                    sensor.getSensorNotes(),
                    sensor.getCreateDate(),
                    sensor.getUniqueKey(),
                    sensor.getUpdated(),
                    sensor.getSensorNameGroup()
            ));
            // Notify the adapter that the data has changed.
            sensorAdapter = new RainGaugeAdapter(sensorList, navController, viewModel, context, sensorList);
            // A new adapter over the same sensorList replaces the old one, so the list and adapter
            // stay paired after the append.
            sensorRecycler.setAdapter(sensorAdapter);
            sensorAdapter.notifyDataSetChanged();
        } else if (change.type() == DataStoreItemChange.Type.UPDATE) {
            // Handle update
            try {
                // Any field of a gauge may have changed, so the list is rebuilt from a fresh
                // DataStore query for the stored username instead of patching one entry.
                startDataStoreSync(prefs.getString("username", "no_user"), prefs.getString("user_signed_in", "0"));
                updateCardVisibility();


            } catch (Exception e) {

                Log.i("Datastore_Sync_Update", "Observation Post_observe:" + e.toString());
                // Returning here skips the "Updated" snackbar when the reload throws.
                return;

            }

        } else if (change.type() == DataStoreItemChange.Type.DELETE) {
            // Handle delete
            for (int i = 0; i < sensorList.size(); i++) {
                // Deletes match by gauge name compared in lower case, not by id, so "Garden" and
                // "garden" count as the same gauge.
                if (((SensorRecord) (sensorList.get(i))).getSensorName()
                        .toLowerCase().equals(sensor.getSensorName().toLowerCase())) {

                    sensorList.remove(i);
                    // Notify the adapter that the data has changed.
                    sensorAdapter.notifyDataSetChanged();

                }
            }
        }


        // Show a message about the change
        Snackbar.make(mainWrapper, "Updated", BaseTransientBottomBar.LENGTH_SHORT).show();


    }

    /**
     * Runs after MobileAds initialization finishes and requests a banner into the layout's adView.
     */
    private void showAdBanner(View view, @NonNull InitializationStatus onInitComplete) {
        AdView adView = new AdView(context);
        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Observer of the view model's billing status. It reads the billingStatus field rather than
     * the passed value: anything other than exactly "Active", including the initial "", stores "0"
     * and starts ads, while "Active" stores "1". The stored flag decides on the next onViewCreated
     * whether the banner is loaded or hidden.
     */
    private void onBillingStatusLoaded(View view, CharSequence charSequence) {
        Log.i("Datastore_Sync_Update", "api_customer_billing_status: " + charSequence);


        if (!billingStatus.equals("Active")) {

            prefsEditor.putString("billing_status", "0");
            prefsEditor.apply();

            // Start loading ads here...
            MobileAds.initialize(context, status -> showAdBanner(view, status));

        } else {
            prefsEditor.putString("billing_status", "1").apply();
        }


    }

    /**
     * Wires the whole screen in a fixed order: prefs and cached gauge list first, then Hub
     * subscriptions and view model observers, sign-in or sync state, cached or refreshed weather,
     * recording and API queries, listeners, DataStore observations, the current month and finally
     * ads.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept for adapters, drawables and ad views created later in callbacks.
        context = getContext();

        forecastRecycler = (RecyclerView) view.findViewById(R.id.recyclerView_3h);
        //get the billing status of the customer
        billingStatus = "";

        Log.d("App_Location", "Frag_Main");

        // The activity-scoped view model is created before any observer below uses it, and the nav
        // controller comes from the inflated view.
        viewModel = new ViewModelProvider(requireActivity()).get(RecorderViewModel.class);
        navController = Navigation.findNavController(view);


        //Shared Prefs
        prefs = getActivity().getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);
        // One editor reused for every write in this class.
        prefsEditor = prefs.edit();


        // calendar is used near the end of this method to set the current year and month in the
        // view model.
        calendar = Calendar.getInstance();
        Date currentTime = calendar.getTime();
        calendar.setTime(currentTime);

        // Default count so the view model receives "0" if the API finds no sensors.
        sensorCountText = "0";

        userConfirmed = prefs.getString("user_confirmed", "0");


        // DataStore is started here only when the signed-in flag is "1"; signed-out users get no
        // sync.
        if (prefs.getString("user_signed_in", "0").equals("1")) {
            Amplify.DataStore.start(
                    () -> logDataStoreStarted(),
                    error -> logDataStoreStartFailed(error)
            );
        }

        //layout
        signInCard = (MaterialCardView) view.findViewById(R.id.materialCardView_signin);
        latestHeadingsLayout = (LinearLayout) view.findViewById(R.id.latest_rainfall_headings);
        latestValuesLayout = (LinearLayout) view.findViewById(R.id.latest_rainfall_values);
        //get the recycler
        sensorRecycler = (RecyclerView) view.findViewById(R.id.recyclerView);
        //get the recycler
        forecastRecycler = (RecyclerView) view.findViewById(R.id.recyclerView_3h);

        syncButton = (MaterialButton) view.findViewById(R.id.sync);
        //main wrapper
        mainWrapper = view.findViewById(R.id.main_wrapper);

        //Highest Day Card
        highestRainfallDayText = (TextView) view.findViewById(R.id.Highest_Rainfall_Day);
        highestRainfallGaugeText = (TextView) view.findViewById(R.id.Highest_Rainfall_gauge);
        highestRainfallDayAmount = (TextView) view.findViewById(R.id.Highest_Rainfall_dayamt);
        //Latest Rainfall Card
        latestRainfallDateText = (TextView) view.findViewById(R.id.Highest_Rainfall_month);
        latestRainfallGaugeText = (TextView) view.findViewById(R.id.Highest_Rainfall_gauge_month);
        latestRainfallAmount = (TextView) view.findViewById(R.id.Highest_Rainfall_monthamt);
        //rainfall highlight card
        cardTopLeft = (MaterialCardView) view.findViewById(R.id.cardview_topleft);
        cardTopRight = (MaterialCardView) view.findViewById(R.id.cardview_topright);
        highestDayHeading = (TextView) view.findViewById(R.id.highest_rainfall_id);
        latestRainfallHeading = (TextView) view.findViewById(R.id.highest_rainfall_id2);

//current weather
        currentTempText = (TextView) view.findViewById(R.id.current_temp);
        currentTempHighLowText = (TextView) view.findViewById(R.id.current_temp_hl);
        currentRainText = (TextView) view.findViewById(R.id.current_rain);
        currentWindText = (TextView) view.findViewById(R.id.current_wind);
        currentHumidityText= (TextView) view.findViewById(R.id.current_humidity);
        weatherTypeText= (TextView) view.findViewById(R.id.weather_type);
        nextDaysButton=(MaterialButton) view.findViewById(R.id.btn_next_days);

        //city search dialog
        citySearchButton= (ImageButton) view.findViewById(R.id.city_search_btn);
        cityEditText= (TextInputEditText) view.findViewById(R.id.outlined_edit_text);
        weatherCityText= (TextView) view.findViewById(R.id.weather_city);
        //set the text view in the shared pref (if available)
        weatherCityText.setText(prefs.getString("weather_city","Select Location"));
        citySearchLayout= (LinearLayout) view.findViewById(R.id.search_lin_layout);
        weatherCityEditButton = (MaterialButton) view.findViewById(R.id.weather_city_edit);
        getLocationButton=(MaterialButton) view.findViewById(R.id.get_location);
        weatherIconView = (ShapeableImageView) view.findViewById(R.id.current_weather_icon);
        noLocationCard= (CoordinatorLayout) view.findViewById(R.id.location_cardview_none);
        addGaugeFab = (FloatingActionButton) view.findViewById(R.id.btn_add_first_gauge);
        weatherLastUpdateText = (TextView) view.findViewById(R.id.weather_last_update);
        weatherInfoButton = (MaterialButton) view.findViewById(R.id.weather_info_btn);

        //Menu buttons
         menuYearly= (ImageButton) view.findViewById(R.id.menu_yly);
         menuMonthly= (ImageButton) view.findViewById(R.id.menu_mly);
         menuDaily= (ImageButton) view.findViewById(R.id.menu_dly);
         menuRecordings= (ImageButton) view.findViewById(R.id.menu_rec);
         //BottomAppBar
        bottomAppBar=(BottomAppBar) view.findViewById(R.id.bottom_App_bar);
        syncButton=(MaterialButton) view.findViewById(R.id.sync);
        //fragment container
        fragmentContainer=(FrameLayout) view.findViewById(R.id.frag_main);
        //Progress
        progressBar = (CircularProgressIndicator) view.findViewById(R.id.indeterminateBar);
        progressBar.setVisibility(View.GONE);

        loginButton=(MaterialButton) view.findViewById(R.id.frag_main_login_btn);

        gaugeInfoButton = (MaterialButton) view.findViewById(R.id.gauge_info_btn);

        threeHourButton = (MaterialButton) view.findViewById(R.id.btn_3h);

        sensorsProgress = (CircularProgressIndicator) view.findViewById(R.id.sensors_progress_circle);

        disconnectedButton = (MaterialButton) view.findViewById(R.id.disconnected);

        signInMessage = (TextView) view.findViewById(R.id.sign_in_card_message);

        signInHeading = (TextView) view.findViewById(R.id.sign_in_card_heading);

        dbStatusText = (TextView) view.findViewById(R.id.db_status);
        // Restores the last status label saved by updateDatabaseStatus, or "idle" when none was
        // saved.
        dbStatusText.setText("Database Status: " + prefs.getString("Database_status", "idle"));

        //First, check if the arraylist is already in shared preferences
        try {
            // The gauge list saved as JSON by the chart menu handlers is shown at once, before any
            // DataStore query finishes. A missing key returns null, so length() throws and the
            // catch installs an empty list.
            Gson gson = new Gson();

            sensorsJson = prefs.getString("test_array_sensors", null);
            Log.i("test_gson", "gson: " + sensorsJson);
            // Anything of 10 characters or fewer, such as the empty array "[]" of 2 characters, is
            // not treated as a saved list.
            if (sensorsJson.length() > 10) {
                Log.i("Datastore_Sync_Update", "shared pref arraylist found: " + sensorsJson);
                //use Gson to convert back to an array list
                Type type = new TypeToken<ArrayList<SensorRecord>>() {
                }.getType();

                // The TypeToken carries the full generic type, so Gson builds SensorRecord
                // elements instead of generic maps.
                sensorList = gson.fromJson(sensorsJson, type);

                sensorAdapter = new RainGaugeAdapter(sensorList, navController, viewModel, context, sensorList);
                sensorRecycler.setAdapter(sensorAdapter);
                // Gauges scroll horizontally in a single row.
                sensorRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

                dbStatusText.setText("Database Status: Loaded");

                Log.i("Datastore_Sync_Update", "shared pref arraylist loaded");
                // Applies the sign-in and gauge-count visibility rules to the restored list.
                updateCardVisibility();
            }
        } catch (Exception exception) {
            Log.i("Datastore_Sync_Update", "shared pref arraylist error: " + exception.getMessage());

            // Ensures later size() calls see an empty list after a parse or lookup failure.
            sensorList = new ArrayList<>();

        }
        // Subscribe to network events
        networkStatusToken = Amplify.Hub.subscribe(
                HubChannel.DATASTORE,
                Frag_Main::isNetworkStatusEvent,
                this::onNetworkStatusEvent
        );
        // Subscribe to all DataStore events
        if (prefs.getString("user_signed_in", "0").equals("1")) {
            // Every DataStore Hub event feeds the database status label, but only for signed-in
            // users.
            dataStoreEventsToken = Amplify.Hub.subscribe(
                    HubChannel.DATASTORE,
                    this::onDataStoreEvent
            );
        }

        // The READY handler posts to the main thread and sets dataStoreReady, which starts the
        // gauge reload.
        if (prefs.getString("user_signed_in", "0").equals("1")) {
            Log.i("Datastore_Sync_Update", "User signed in - start subscribe to datastore");
            // Subscribe to DataStore's READY event
            dataStoreReadyToken = Amplify.Hub.subscribe(
                    HubChannel.DATASTORE,
                    Frag_Main::isDataStoreReadyEvent,
                    this::onDataStoreReadyPost
            );
        }

        //check if username changes
        viewModel.getUsername().observe(getViewLifecycleOwner(), value -> {
            // Mirrors each username change into prefs so the queries in this class use it.
            onUsernameChanged(value);
        });
        viewModel.getDataStoreReady().observe(getViewLifecycleOwner(), value -> {
            // A ready value of 1 while signed in reloads the gauge list from DataStore.
            onDataStoreReadyChanged(value);
        });

        //Check after datastore update is post-Signin
        if (prefs.getString("user_signed_in", "0").equals("1")) {
            // Records the flag value 1 in prefs each time a signed-in view is created.
            prefsEditor.putInt("after_update_signin", 1);
            prefsEditor.apply();
        }


        //check signed in or has come from sign-in activity
        if (prefs.getString("user_signed_in", "0").equals("0")) {
            // Signed-out state: the sign-in card is shown with a message chosen from the
            // registered and confirmed flags. Registered and confirmed gives the sign-in prompt,
            // registered but not confirmed asks for the confirmation code, and any other
            // combination gives the sign-in prompt.
            Log.e("Datastore_Sync_Update", "Not logged in - wait for viewmodel");
            //set the sign-in card to visible
            signInCard.setVisibility(View.VISIBLE);
            if (prefs.getString("user_registered", "0").equals("1")
                    && prefs.getString("user_confirmed", "0").equals("1")) {
                //message to sign-in
                signInMessage.setText("Sign in or create a free profile to add a rain gauge and start capturing readings");
            } else {
                //Confirm User Registration
                if (prefs.getString("user_registered", "0").equals("1")
                        && prefs.getString("user_confirmed", "0").equals("0")) {
                    signInMessage.setText("Account not confirmed. Please Sign In and enter confirmation code");
                } else {
                    //message to sign-in
                    signInMessage.setText("Sign in or create a free profile to add a rain gauge and start capturing readings");
                }
            }

            signInHeading.setText("Please sign in");
            //hide the progressbar as no datastore sync while not logged in
            sensorsProgress.setVisibility(View.GONE);
            //run for viewmodel value
            viewModel.getUserEmail().observe(getViewLifecycleOwner(), value -> {
                // When the view model reports the value "1", DataStore is started for a user who
                // has just signed in.
                onSignedInFromViewModel(value);
            });
        } else {
            // Signed-in state: the sign-in card is hidden and the spinner shows until a DataStore
            // load finishes or fails.
            Log.e("Datastore_Sync_Update", "Logged in - run sync");
            //hide the sign-in card
            signInCard.setVisibility(View.GONE);
            //show the progress
            sensorsProgress.setVisibility(View.VISIBLE);
            //Start datastore
            Amplify.DataStore.start(
                    () -> logSyncStarted(),
                    error -> logSyncStartError(error)
            );
        }


        //check the shared pref - got it flag
        gotItFlag = prefs.getString("got_it", "0");
        System.out.println("got_it: " + gotItFlag);
        //check the shared pref - get the city details
        weatherCity = prefs.getString("weather_city", "Select Location");
        System.out.println("weather_city: " + weatherCity);
        //no city selected
        noCitySelected = prefs.getString("no_city_selected", "1");

        //Shared Prefs
        String localPrefCurrentTemp = prefs.getString("current_temp", "");
        String localPrefCurrentTempHL = prefs.getString("current_temp_hl", "");

        String localPrefCurrentRain = prefs.getString("current_rain", "");
        String localPrefCurrentWind = prefs.getString("current_wind", "");
        String localPrefCurrentHumidity = prefs.getString("current_humidity", "");
        String localPrefWeatherType = prefs.getString("weather_type", "");
        String localPrefWeatherCityTxt = prefs.getString("weather_city_txt", "Select Location");
        long localPrefEpochWeatherUpdate = prefs.getLong("epoch_weather_update", 1704699561);
        newUserFlag = prefs.getString("new_user_flag", "0");
        String localPrefWeatherIconCode = prefs.getString("weatherIcon", "");
        String localPrefWeatherLastUpdateText = prefs.getString("weather_last_update", "");
        // signedInState only records the flag at view creation; later checks read prefs directly.
        signedInState = prefs.getString("user_signed_in", "0");
        System.out.println("get_sensors_started_fragmain");
        System.out.println("get_sensors_started_user: " + prefs.getString("username", "no_user"));

        //get the username
        this.username = prefs.getString("username", "no_username");
        Log.i("Shared_Pref_Username", "username_main: " + this.username);
        // Auth events are observed whatever the sign-in state; a SESSION_EXPIRED event triggers a
        // sign-out.
        authEventsToken = Amplify.Hub.subscribe(
                HubChannel.AUTH,
                event -> onAuthEvent(event)
        );
        System.out.println("Frag_main: user found " + this.username);
        // Rating flag and counter are only read here for logging in onRatingSourceChanged.
        ratedFlag = prefs.getString("Rated", "0");
        ratingCounter = prefs.getInt("rating_counter", 0);

        Log.i("Shared_Pref", "user_found: " + this.username);
        Log.i("Shared_Pref", "user_found_viewmodel: " + viewModel.getUsername().getValue());
        Log.i("Shared_Pref", "register_email: " + prefs.getString("register_email", ""));
        Log.i("Shared_Pref", "register_sub: " + prefs.getString("register_sub", ""));
        Log.i("Shared_Pref", "register_new_user: " + prefs.getString("register_new_user", "0"));
        Log.i("Shared_Pref", "email: " + prefs.getString("email", ""));
        Log.i("Shared_Pref", "rating_counter: " + prefs.getInt("rating_counter", 0));

        Log.i("Shared_Pref", "pref_current_temp: " + localPrefCurrentTemp);
        Log.i("Shared_Pref", "pref_current_temp_hl: " + localPrefCurrentTempHL);
        Log.i("Shared_Pref", "pref_current_rain: " + localPrefCurrentRain);
        Log.i("Shared_Pref", "pref_current_wind: " + localPrefCurrentWind);
        Log.i("Shared_Pref", "pref_current_humidity: " + localPrefCurrentHumidity);
        Log.i("Shared_Pref", "pref_weather_type: " + localPrefWeatherType);
        Log.i("Shared_Pref", "pref_weather_city_txt: " + localPrefWeatherCityTxt);
        Log.i("Shared_Pref", "user_signed_in: " + signedInState);

        Log.d("Weather_Data", "Update for Shared Pref");

        // Cached weather is shown at once, before the age check below decides whether to refresh
        // it.
        currentTempText.setText(localPrefCurrentTemp);
        currentTempHighLowText.setText(localPrefCurrentTempHL);
        currentRainText.setText(localPrefCurrentRain);
        currentWindText.setText(localPrefCurrentWind);
        currentHumidityText.setText(localPrefCurrentHumidity);
        weatherTypeText.setText(localPrefWeatherType);
        // Replaces the text set from "weather_city" with the formatted "City, CODE" label that
        // onWeatherResult saved, or "Select Location" when none was saved.
        weatherCityText.setText(localPrefWeatherCityTxt);
        weatherLastUpdateText.setText(localPrefWeatherLastUpdateText);

        // Maps day and night variants of each icon code to one drawable, so "01d" and "01n" both
        // show sun3. Codes not listed, including the empty default, leave the current image.
        if (localPrefWeatherIconCode.equals("01d") | localPrefWeatherIconCode.equals("01n")) {
            weatherIconView.setImageResource(R.drawable.sun3);
        } else if (localPrefWeatherIconCode.equals("02d") | localPrefWeatherIconCode.equals("02n")) {
            weatherIconView.setImageResource(R.drawable.broken_clouds3);
        } else if (localPrefWeatherIconCode.equals("03d") | localPrefWeatherIconCode.equals("03n")) {
            weatherIconView.setImageResource(R.drawable.broken_clouds3);
        } else if (localPrefWeatherIconCode.equals("04d") | localPrefWeatherIconCode.equals("04n")) {
            weatherIconView.setImageResource(R.drawable.broken_clouds3);
        } else if (localPrefWeatherIconCode.equals("09d") | localPrefWeatherIconCode.equals("09n")) {
            weatherIconView.setImageResource(R.drawable.rainy2);
        } else if (localPrefWeatherIconCode.equals("10d") | localPrefWeatherIconCode.equals("10n")) {
            weatherIconView.setImageResource(R.drawable.rainy2);
        } else if (localPrefWeatherIconCode.equals("11d") | localPrefWeatherIconCode.equals("11n")) {
            weatherIconView.setImageResource(R.drawable.storm2);
        } else if (localPrefWeatherIconCode.equals("13d") | localPrefWeatherIconCode.equals("13n")) {
            weatherIconView.setImageResource(R.drawable.snowy2);
        } else if (localPrefWeatherIconCode.equals("50d") | localPrefWeatherIconCode.equals("50n")) {
            weatherIconView.setImageResource(R.drawable.misty3);
        }

        //get the floating action button
        FloatingActionButton fab = view.findViewById(R.id.fab);

        // The main fab opens the add-gauge screen only for signed-in users and passes the current
        // list; others get a snackbar.
        fab.setOnClickListener(v -> onAddGaugeClicked(v));

        // Observe the DataStore stop
        viewModel.getDataStoreStopped().observe(getViewLifecycleOwner(), value -> {
            // A stopped value of 1 restarts DataStore; this is the second half of the retry chain
            // begun by the sync button.
            onDataStoreStateChanged(value);
        });

        // Retry stops DataStore; the stop callback sets the stopped flag, whose observer then
        // starts it again.
        syncButton.setOnClickListener(v -> onRetrySyncClicked(v));

        // Weather age in whole minutes, with integer division truncating. Saved 1900 s earlier
        // gives 31 and a refresh; 1859 s gives 30, which is not greater than 30, so the cache is
        // used.
        long currentEpochTimeSeconds = (System.currentTimeMillis() / 1000);
        //get the difference in minutes
        long timeDifferenceMinutes = (currentEpochTimeSeconds - localPrefEpochWeatherUpdate) / 60;

        Log.d("Weather_Data", "timeDifferenceMinutes: " + timeDifferenceMinutes);

        if (timeDifferenceMinutes > 30) {
            Log.d("Weather_Data", "> 30 min - run the api");
            // A request is made only when NetworkChecker returns status 1 and a location other
            // than "Select Location" is shown.
            NetworkChecker networkChecker = new NetworkChecker(getContext());

            int connectionStatus = networkChecker.getConnectionStatus();

            //check the internet connection
            Log.d("Internet_Connection", "Internet_Connection: " + connectionStatus);
            //check if a city is available and run the api
            if (connectionStatus == 1  &&  !weatherCityText.getText().equals("Select Location")) {
                // Both tasks receive the stored "city,code" string and report back through
                // onWeatherResult and onForecastResult.
                forecastRecycler = (RecyclerView) view.findViewById(R.id.recyclerView_3h);

                //get the city from the shared pref and start the city weather
                new CityWeatherTask(Frag_Main.this, getActivity().getApplicationContext())
                        .execute(prefs.getString("weather_city", ""));

                //check the forecast
                new ForecastTask(Frag_Main.this, getActivity().getApplicationContext())
                        .execute(prefs.getString("weather_city", ""));
            } else {
                // No request in this branch, so the cached values shown above stay on screen.
                Log.d("Weather_Data", "Do not refresh weather - no internet or location selected");
            }
        } else {
            Log.d("Weather_Data", "< 30 min - use shared pref");
            //use the shared pref details
            currentTempText.setText(localPrefCurrentTemp);
            currentTempHighLowText.setText(localPrefCurrentTempHL);
            currentRainText.setText(localPrefCurrentRain);
            currentWindText.setText(localPrefCurrentWind);
            currentHumidityText.setText(localPrefCurrentHumidity);
            weatherTypeText.setText(localPrefWeatherType);
            weatherCityText.setText(localPrefWeatherCityTxt);
            weatherLastUpdateText.setText(localPrefWeatherLastUpdateText);
//set the weather icon

            if (localPrefWeatherIconCode.equals("01d") | localPrefWeatherIconCode.equals("01n")) {
                weatherIconView.setImageResource(R.drawable.sun3);
            } else if (localPrefWeatherIconCode.equals("02d") | localPrefWeatherIconCode.equals("02n")) {
                weatherIconView.setImageResource(R.drawable.broken_clouds3);
            } else if (localPrefWeatherIconCode.equals("03d") | localPrefWeatherIconCode.equals("03n")) {
                weatherIconView.setImageResource(R.drawable.broken_clouds3);
            } else if (localPrefWeatherIconCode.equals("04d") | localPrefWeatherIconCode.equals("04n")) {
                weatherIconView.setImageResource(R.drawable.broken_clouds3);
            } else if (localPrefWeatherIconCode.equals("09d") | localPrefWeatherIconCode.equals("09n")) {
                weatherIconView.setImageResource(R.drawable.rainy2);
            } else if (localPrefWeatherIconCode.equals("10d") | localPrefWeatherIconCode.equals("10n")) {
                weatherIconView.setImageResource(R.drawable.rainy2);
            } else if (localPrefWeatherIconCode.equals("11d") | localPrefWeatherIconCode.equals("11n")) {
                weatherIconView.setImageResource(R.drawable.storm2);
            } else if (localPrefWeatherIconCode.equals("13d") | localPrefWeatherIconCode.equals("13n")) {
                weatherIconView.setImageResource(R.drawable.snowy2);
            } else if (localPrefWeatherIconCode.equals("50d") | localPrefWeatherIconCode.equals("50n")) {
                weatherIconView.setImageResource(R.drawable.misty3);
            }
        }


        // Fills the rainfall highlight cards using the measurement type from prefs, defaulting to
        // "mm".
        loadRecordings(this.username, prefs.getString("Measurement_Type", "mm"));

        // Billing observer; it decides the stored billing flag and whether ads are started.
        viewModel.getBillingStatus().observe(getViewLifecycleOwner(), charSequence -> {
           onBillingStatusLoaded(view, charSequence);
        });

        // Both API queries run only when the signed-in flag is "1"; each filters by the username
        // stored in prefs.
        syncSensors(prefs.getString("username", "no_username"), prefs.getString("user_signed_in", "0"));
        syncCustomer(prefs.getString("username", "no_username"), prefs.getString("user_signed_in", "0"));

        // Opens the onboarding activity with gauge information.
        gaugeInfoButton.setOnClickListener(v -> openOnboarding(v));

    //Listeners
        //sign in
        loginButton.setOnClickListener(v -> onSignInClicked(v));

        //weather information
        weatherInfoButton.setOnClickListener(v -> onWeatherInfoClicked(v));

        // The first-gauge button navigates to the add-gauge screen without checking sign-in,
        // unlike the main fab.
        addGaugeFab.setOnClickListener(v -> onAddGaugeButtonClicked(v));
        nextDaysButton.setOnClickListener(v -> onForecastButtonClicked(v));
        // Opens the connection warning dialog.
        disconnectedButton.setOnClickListener(v -> showConnectionUnstableDialog(v));
        //icon for 3 hour forecast
        @SuppressLint("UseCompatLoadingForDrawables")
        Drawable expandIcon = ContextCompat.getDrawable(context, R.drawable.baseline_arrow_drop_up_24);
        // Icons are fetched once and captured by the toggle lambda: up arrow while the three-hour
        // list is shown, down arrow while it is hidden.
        Drawable dropIcon = ContextCompat.getDrawable(context, R.drawable.baseline_arrow_drop_down_24);

        threeHourButton.setOnClickListener(v -> toggleThreeHourForecast(expandIcon, dropIcon, v));

        Log.i("Amplify_Query", "Customer: user - " + prefs.getString("user_signed_in", "0"));
        Log.i("Amplify_Query", "Customer: user amplify - " + prefs.getString("username", "no_user"));


        //show the first time run got it message
        if (prefs.getString("got_it", "0").equals("0")) {


            // First-run dialog shown while "got_it" is "0"; only the "Got it" button sets it to
            // "1", so dismissing by cancel shows it again on the next view.
            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(getContext());

            dialog.setView(R.layout.gotit2);

            new EditText(getContext());

            dialog.setPositiveButton("Got it", (dialogInterface, which) -> onGotItConfirmed(dialogInterface, which));

            dialog.setCancelable(true);

            dialog.show();

        }

        //sync Sensors
        Log.i("Amplify_Query", "Customer: user signed in so continue sync Sensors");
        Log.i("Amplify_Query", "Sensors for : " + prefs.getString("username", "no_user"));

        // Observes changes to every Sensors item; the cancelable is kept so onDestroyView can stop
        // it, and each change is handed to onSensorChanged, which applies it on the UI thread.
        Amplify.DataStore.observe(Sensors.class,
                cancelable -> {
                    sensorObservation = cancelable;
                    logSensorObservationBegan(cancelable);
                },
                changeEvent -> {
                    onSensorChanged(changeEvent);
                },
                failureEvent -> logSensorObservationFailed(failureEvent),
                () -> logSensorObservationComplete()
        );

        // Reset before observing recordings so that only the first recording change after this
        // view appears shows a snackbar.
        recordingChangeCount = 0;
        // Recording changes only produce a notification; the highlight cards are not recomputed
        // from them.
        Amplify.DataStore.observe(Recordings.class,
                cancelable -> {
                    recordingObservation = cancelable;
                    logRecordingObservationBegan(cancelable);
                },
                changeEvent -> {
                    onRecordingChanged(changeEvent);
                },
                failureEvent -> logRecordingObservationFailed(failureEvent),
                () -> logRecordingObservationComplete()
        );


        //bottom app bar settings button
        bottomAppBar.setNavigationOnClickListener(v -> {
            // The bottom app bar's navigation icon opens the settings bottom sheet.
            openBottomSheet(v);
        });

        //City Search Button

        weatherCityEditButton.setOnClickListener(v -> onCityEditClicked(v));
        // Tapping the city label behaves exactly like the edit button: open the search dialog,
        // then fetch weather and forecast.
        weatherCityText.setOnClickListener(v -> onCityTextClicked(v));
        //Menu
        menuYearly.setOnClickListener(v -> onYearlyClicked(v));
        // All four menu buttons prepare the view model and saved list the same way and differ only
        // in the chart destination.
        menuMonthly.setOnClickListener(v -> onMonthlyClicked(v));
        menuDaily.setOnClickListener(v -> onDailyClicked(v));
        menuRecordings.setOnClickListener(v -> onRecordingsClicked(v));


        //react to the source activity passed through the view model
        viewModel.getSourceActivity().observe(getViewLifecycleOwner(), value -> {
            //now check if rating applies
            onRatingSourceChanged(value);
        });

        //assign the year to the cards
        viewModel.setCurrentYear(String.valueOf(calendar.get(Calendar.YEAR)));

        // Calendar.MONTH is zero-based, so 1 is added before matching: MONTH 0 becomes "1" and
        // sets "Jan". Exactly one of the twelve checks matches.
        if (String.valueOf(calendar.get(Calendar.MONTH) + 1).equals("1")) {
            viewModel.setCurrentMonth("Jan");
        }

        if (String.valueOf(calendar.get(Calendar.MONTH) + 1).equals("2")) {
            viewModel.setCurrentMonth("Feb");
        }

        if (String.valueOf(calendar.get(Calendar.MONTH) + 1).equals("3")) {
            viewModel.setCurrentMonth("Mar");
        }

        if (String.valueOf(calendar.get(Calendar.MONTH) + 1).equals("4")) {
            viewModel.setCurrentMonth("Apr");
        }

        if (String.valueOf(calendar.get(Calendar.MONTH) + 1).equals("5")) {
            viewModel.setCurrentMonth("May");
        }

        if (String.valueOf(calendar.get(Calendar.MONTH) + 1).equals("6")) {
            viewModel.setCurrentMonth("Jun");
        }

        if (String.valueOf(calendar.get(Calendar.MONTH) + 1).equals("7")) {
            viewModel.setCurrentMonth("Jul");
        }

        if (String.valueOf(calendar.get(Calendar.MONTH) + 1).equals("8")) {
            viewModel.setCurrentMonth("Aug");
        }
        if (String.valueOf(calendar.get(Calendar.MONTH) + 1).equals("9")) {
            viewModel.setCurrentMonth("Sep");
        }
        if (String.valueOf(calendar.get(Calendar.MONTH) + 1).equals("10")) {
            viewModel.setCurrentMonth("Oct");
        }
        if (String.valueOf(calendar.get(Calendar.MONTH) + 1).equals("11")) {
            viewModel.setCurrentMonth("Nov");
        }
        if (String.valueOf(calendar.get(Calendar.MONTH) + 1).equals("12")) {
            viewModel.setCurrentMonth("Dec");
        }

        //check the ad activation

        System.out.println("Billing status: " + prefs.getString("Billing_Status", ""));
        // The flag is the value onBillingStatusLoaded last stored, which can come from an earlier
        // session. "0", also the default, initializes ads and loads the banner, while any other
        // value hides the ad view.
        try {
            if (prefs.getString("billing_status", "0").equals("0")) {
                //Ads
                MobileAds.initialize(context, status -> onAdsInitialized(status));

                AdView adView = new AdView(context);
                AdView mAdView = view.findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            } else {

                view.findViewById(R.id.adView).setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            // Ad setup errors are printed and otherwise ignored so the rest of the screen keeps
            // working.
            exception.printStackTrace();

        }
        //ad ends
        System.out.println("Location: Frag_Main");
    }

    /**
     * Fresh task instances are created for each dialog, and both run with the same "city,code"
     * text once the search is valid.
     */
    private void onCityEditClicked(View view) {
        //instantiate a new task
        weatherTask = new CityWeatherTask(Frag_Main.this, getActivity().getApplicationContext());
        forecastTask = new ForecastTask(Frag_Main.this, getActivity().getApplicationContext());
        //check the city search is correct
        showCitySearchDialog(
                text -> {
                    weatherTask.execute(text);
                    //start the forecast
                    forecastTask.execute(text);
                }
        );
    }

    /**
     * Same flow as the edit button: new tasks, the city dialog, then weather and forecast for the
     * chosen text.
     */
    private void onCityTextClicked(View view) {
        //instantiate a new task
        weatherTask = new CityWeatherTask(Frag_Main.this, getActivity().getApplicationContext());
        forecastTask = new ForecastTask(Frag_Main.this, getActivity().getApplicationContext());
        //check the city search is correct
        showCitySearchDialog(
                text -> {
                    weatherTask.execute(text);
                    //start the forecast
                    forecastTask.execute(text);
                }
        );
    }

    /**
     * Needs at least one gauge; the first gauge's name and name group become the chart's default
     * selection, and the full list goes to the view model. The list is also saved as JSON under
     * "test_array_sensors", which onViewCreated restores. A null list throws inside the try and is
     * only printed.
     */
    private void onYearlyClicked(View view) {
        //pass the rain gauge names arraylist on to the chart


        try {
            if (sensorList.size() > 0) {

                //set the view model title
                viewModel.setSensorName(((SensorRecord) sensorList.get(0)).getSensorName());
                viewModel.setHintText(((SensorRecord) sensorList.get(0)).getSensorNameGroup());


                viewModel.setStationList(sensorList);


                //set the array and save to sharedpref variable
                Gson gson = new Gson();
                String json = gson.toJson(new ArrayList<>(sensorList));
                prefsEditor.putString("test_array_sensors", json);
                prefsEditor.apply();

                navController.navigate(R.id.action_main_to_charts_year);
            } else {
                Snackbar.make(mainWrapper, "No rain gauges found", BaseTransientBottomBar.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same preparation as the yearly chart; here a failure also shows the "No rain gauges found"
     * snackbar.
     */
    private void onMonthlyClicked(View view) {
        try {
            if (sensorList.size() > 0) {


                viewModel.setSensorName(((SensorRecord) sensorList.get(0)).getSensorName());

                viewModel.setHintText(((SensorRecord) sensorList.get(0)).getSensorNameGroup());


                viewModel.setStationList(sensorList);

                //set the array and save to sharedpref variable
                Gson gson = new Gson();
                String json = gson.toJson(new ArrayList<>(sensorList));
                prefsEditor.putString("test_array_sensors", json);
                prefsEditor.apply();


                navController.navigate(R.id.action_main_to_charts_month);
            } else {
                Snackbar.make(mainWrapper, "No rain gauges found", BaseTransientBottomBar.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Snackbar.make(mainWrapper, "No rain gauges found", BaseTransientBottomBar.LENGTH_SHORT).show();
        }
    }

    /**
     * Daily chart: same preparation, then navigation to the daily chart destination.
     */
    private void onDailyClicked(View view) {
        try {
            if (sensorList.size() > 0) {
                viewModel.setSensorName(((SensorRecord) sensorList.get(0)).getSensorName());

                viewModel.setHintText(((SensorRecord) sensorList.get(0)).getSensorNameGroup());


                viewModel.setStationList(sensorList);


                //set the array and save to sharedpref variable
                Gson gson = new Gson();
                String json = gson.toJson(new ArrayList<>(sensorList));
                prefsEditor.putString("test_array_sensors", json);
                prefsEditor.apply();
                navController.navigate(R.id.action_main_to_charts_daily);
            } else {
                Snackbar.make(mainWrapper, "No rain gauges found", BaseTransientBottomBar.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recordings list: same preparation, then navigation to the recordings destination.
     */
    private void onRecordingsClicked(View view) {
        try {
            if (sensorList.size() > 0) {
                viewModel.setSensorName(((SensorRecord) sensorList.get(0)).getSensorName());
                viewModel.setHintText(((SensorRecord) sensorList.get(0)).getSensorNameGroup());

                viewModel.setStationList(sensorList);


                //set the array and save to sharedpref variable
                Gson gson = new Gson();
                String json = gson.toJson(new ArrayList<>(sensorList));
                prefsEditor.putString("test_array_sensors", json);
                prefsEditor.apply();
                navController.navigate(R.id.action_main_to_charts_recordings);
            } else {
                Snackbar.make(mainWrapper, "No rain gauges found", BaseTransientBottomBar.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void logDataStoreStarted() {
        Log.i("Datastore_Sync_Update", "App Start - DataStore started");
    }

    private static void logDataStoreStartFailed(DataStoreException error) {
        Log.e("Datastore_Sync_Update", "App Start - DataStore start failed: ", error);
    }

    /**
     * Three display states: signed in with gauges shows the latest-rainfall rows and hides the
     * spinner; signed in with no gauges hides the rows but leaves the spinner as it is; signed out
     * shows the sign-in card. Each state also writes "0" or "1" flags under keys named after the
     * matching views.
     */
    private void updateCardVisibility() {
        //check if sensors listed
        String usernameLogin = prefs.getString("username", "no_user");
        String signedInLogin = prefs.getString("user_signed_in", "0");

        Log.e("Visibility_Check", "user_chk: " + usernameLogin + " : " + signedInLogin + " : " + sensorList.size());

        if (signedInLogin.equals("1")) {
            //update the ui
            if (sensorList.size() == 0) {

                latestHeadingsLayout.setVisibility(View.GONE);
                latestValuesLayout.setVisibility(View.GONE);
                signInCard.setVisibility(View.GONE);
                prefsEditor.putString("recyclerView", "0");
                prefsEditor.putString("latest_rainfall_headings", "0");
                prefsEditor.putString("latest_rainfall_values", "0");
                prefsEditor.putString("materialCardView_signin", "0");
                prefsEditor.putString("location_cardview_none", "1");

            } else {
                latestHeadingsLayout.setVisibility(View.VISIBLE);
                latestValuesLayout.setVisibility(View.VISIBLE);
                signInCard.setVisibility(View.GONE);
                sensorsProgress.setVisibility(View.GONE);
                prefsEditor.putString("recyclerView", "1");
                prefsEditor.putString("latest_rainfall_headings", "1");
                prefsEditor.putString("latest_rainfall_values", "1");
                prefsEditor.putString("materialCardView_signin", "0");
                prefsEditor.putString("location_cardview_none", "0");
            }
        } else {

            latestHeadingsLayout.setVisibility(View.GONE);
            latestValuesLayout.setVisibility(View.GONE);
            signInCard.setVisibility(View.VISIBLE);
            sensorsProgress.setVisibility(View.GONE);
            prefsEditor.putString("recyclerView", "0");
            prefsEditor.putString("latest_rainfall_headings", "0");
            prefsEditor.putString("latest_rainfall_values", "0");
            prefsEditor.putString("materialCardView_signin", "1");
            prefsEditor.putString("location_cardview_none", "0");
        }

        // One apply() commits all the flags written above together.
        prefsEditor.apply();
    }

    /**
     * String.valueOf turns a null username into the text "null", which is then stored.
     */
    private void onUsernameChanged(CharSequence value) {
        Log.d("viewModel_monitoring", "frag_viewModel_username_change: " + value);
        Log.d("viewModel_monitoring", "frag_viewModel_getusername: " + viewModel.getUsername().getValue());
        prefsEditor.putString("username", String.valueOf(value));    // add an entry
        prefsEditor.apply();
    }

    /**
     * Observer of the view model's source activity; it logs the source and rating state.
     */
    private void onRatingSourceChanged(String source_activity) {
        System.out.println("Source_Activity: " + source_activity);
        System.out.println("Rating: " + source_activity);
        System.out.println("Rating: " + ratedFlag);
        System.out.println("Rating: " + ratingCounter);
        if (source_activity.equals("Add_Record")) {
            if (ratedFlag.equals("0")) {
            }
        }

    }

    /**
     * Only a ready value of 1 while the signed-in flag is "1" starts the reload; any other value
     * is ignored.
     */
    private void onDataStoreReadyChanged(Integer ready) {
        //Datastore update also triggered when the viewmodel updated on login
        if (ready == 1 && prefs.getString("user_signed_in", "0").equals("1")) {
            Log.e("Datastore_Sync_Update", "Observe_viewmodel: datastore ready");
            startDataStoreSync(prefs.getString("username", "no_user"), prefs.getString("user_signed_in", "0"));
        }
    }

    /**
     * Called when the stopped flag changes; a value of 1 restarts DataStore, and both outcomes
     * hide the spinner on the UI thread.
     */
    private void onDataStoreStateChanged(Integer stopped) {
        {
            if (stopped == 1) {
                //start the data store and hide progressbar
                Amplify.DataStore.start(
                        () -> getActivity().runOnUiThread(() -> hideProgressAfterStart()),
                        error -> getActivity().runOnUiThread(() -> onDataStoreStartError(error))
                );
            }
        }
    }

    /**
     * Restart failure: the spinner is hidden and the error is logged; the list keeps its current
     * contents.
     */
    private void onDataStoreStartError(DataStoreException error) {
        sensorsProgress.setVisibility(View.GONE);
        Log.e("Datastore_Sync_Update", "Error starting DataStore: ", error);
    }

    //SENSOR SYNC - Start the sensor updates using viewmodel
    private static void onSignedInFromViewModel(@NonNull String statusUserEmail) {
        if (statusUserEmail.equals("1")) {
            Log.e("Datastore_Sync_Update", "Viewmodel logged in found");
            Amplify.DataStore.start(
                    () -> logStartedFromLogin(),
                    error -> logLoginStartError(error)
            );
        }

    }

    private static void logStartedFromLogin() {
        Log.i("Datastore_Sync_Update", "DataStore started");
    }

    //SENSOR SYNC - END

    private static void logLoginStartError(DataStoreException error) {
        Log.e("Datastore_Sync_Update", "Error starting DataStore", error);
    }

    /**
     * Pushes the latest billingStatus into the view model, which triggers onBillingStatusLoaded;
     * skipped when detached.
     */
    private void updateBillingStatusUi() {
        if (isAdded()) {
            //update the UI in the recorder view model
            viewModel.setBillingStatus(String.valueOf(billingStatus));
        }
    }

    //database details change confirmations
    private void updateDatabaseStatus(HubEvent event) {
        String dbMessage = "";
        if (event.getName().equals("syncQueriesStarted")) {
            dbMessage = "Establishing";
        } else {
            if (event.getName().equals("modelSynced") || event.getName().equals("syncQueriesReady")) {
                dbMessage = "Synced";
            } else {
                if (event.getName().equals("ready")) {
                    dbMessage = "Ready";
                } else {
                    if (event.getName().equals("outboxMutationEnqueued")) {
                        dbMessage = "Local change staged";
                    } else {
                        if (event.getName().equals("outboxMutationProcessed")) {
                            dbMessage = "Local change synchronised";
                        } else {
                            if (event.getName().equals("outboxMutationFailed")) {
                                dbMessage = "Publish failed";
                            } else {
                                if (event.getName().equals("outboxStatus")) {
                                    dbMessage = "Start";
                                } else {
                                    if (event.getName().toLowerCase().equals("subscriptiondataprocessed")) {
                                        dbMessage = "Processed";
                                    } else {
                                        if (event.getName().toLowerCase().equals("networkstatus")) {
                                            dbMessage = "Connection unstable";
                                        } else {
                                            dbMessage = event.getName();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


        dbStatusText.setText("Database Status: " + dbMessage);
        prefsEditor.putString("Database_status", dbMessage);
        prefsEditor.apply();
    }

    /**
     * Informational dialog; the Close handler does nothing beyond the dismissal the dialog
     * performs itself.
     */
    private void showConnectionUnstableDialog(View view) {
        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(getContext());


        dialog.setMessage("Your connection is unstable. This could affect some app functionality.");

        dialog.setPositiveButton("Close", (dialogInterface, which) -> onDismissClicked(dialogInterface, which));

        dialog.setCancelable(true);

        dialog.show();
    }

    /**
     * No-op button handler.
     */
    private static void onDismissClicked(@NonNull DialogInterface dialogInterface, int which) {

    }

    /**
     * Only signed-in users can retry. The chain is stop, then onSyncStopped sets the stopped flag,
     * then onDataStoreStateChanged starts DataStore again; an exception while starting the chain
     * shows a restart hint.
     */
    private void onRetrySyncClicked(View view) {
        try {
            if (prefs.getString("user_signed_in", "0").equals("1")) {
                Snackbar.make(mainWrapper, "Retrying sync", BaseTransientBottomBar.LENGTH_SHORT).show();
                //stop and start data store
                Amplify.DataStore.stop(
                        () -> onSyncStopped(),
                        error -> logStopError(error)
                );
            }
        } catch (Exception exception) {

            Snackbar.make(mainWrapper, "Sync error: try restarting the app", BaseTransientBottomBar.LENGTH_SHORT).show();
        }
    }

    /**
     * The stop callback runs off the main thread, so the view model update is moved to the UI
     * thread.
     */
    private void onSyncStopped() {
        Log.i("Datastore_Sync_Update", "DataStore stopped");
        getActivity().runOnUiThread(() -> viewModel.setDataStoreStopped(1));
    }

    private static void logSyncStarted() {
        Log.i("Datastore_Sync_Update", "DataStore started");
    }

    private static void logSyncStartError(DataStoreException error) {
        Log.e("Datastore_Sync_Update", "Error starting DataStore", error);
    }

    private static void logStopError(DataStoreException error) {
        Log.e("Datastore_Sync_Update", "Error stopping DataStore: ", error);
    }


    //network unstable when action required

    private void onNetworkStatusEvent(@NonNull HubEvent hubEvent) {
        @SuppressWarnings("unchecked")
        NetworkStatusEvent event = (NetworkStatusEvent) hubEvent.getData();
        Log.i("Datastore_Sync_Update", "Network_Status: " + event);
        Log.i("Datastore_Sync_Update", "Network_Status: " + event.getActive());
        try {
            getActivity().runOnUiThread(() -> setDisconnectedVisibility(event));
        } catch (Exception e) {
            Log.i("Error:", "runOnUiThread error");
        }
    }

    /**
     * Logs the sign-out outcome: complete, partial with each non-null part error logged
     * separately, or failed with its exception.
     */
    private static void logSignOutResult(AuthSignOutResult result) {
        if (result instanceof AWSCognitoAuthSignOutResult.CompleteSignOut) {
            Log.i("AuthQuickStart", "Signed out successfully");
        } else if (result instanceof AWSCognitoAuthSignOutResult.PartialSignOut) {
            AWSCognitoAuthSignOutResult.PartialSignOut partialSignOut = (AWSCognitoAuthSignOutResult.PartialSignOut) result;
            HostedUIError hostedUIError = partialSignOut.getHostedUIError();
            if (hostedUIError != null) {
                Log.e("HubChannel", "HostedUI Error", hostedUIError.getException());
            }
            GlobalSignOutError globalSignOutError = partialSignOut.getGlobalSignOutError();
            if (globalSignOutError != null) {
                Log.e("HubChannel", "GlobalSignOut Error", globalSignOutError.getException());
            }
            RevokeTokenError revokeTokenError = partialSignOut.getRevokeTokenError();
            if (revokeTokenError != null) {
                Log.e("HubChannel", "RevokeToken Error", revokeTokenError.getException());
            }
        } else if (result instanceof AWSCognitoAuthSignOutResult.FailedSignOut) {
            AWSCognitoAuthSignOutResult.FailedSignOut failedSignOut = (AWSCognitoAuthSignOutResult.FailedSignOut) result;
            Log.e("HubChannel", "Sign out Failed", failedSignOut.getException());
        }
    }

    //sign out when the session has expired
    private static void onAuthEvent(HubEvent event) {
        Log.i("Auth_Update", "auth_events_frag: " + event.getName());
        if (event.getName().equals("SESSION_EXPIRED")) {
            Amplify.Auth.signOut(result -> logSignOutResult(result));
        }
    }

    /**
     * Runs on the DataStore observation thread: the item is cast to Sensors and the list change is
     * applied on the UI thread.
     */
    private void onSensorChanged(@NonNull DataStoreItemChange change) {
        // Whenever data changes in Sensors, update the list of sensors
        Sensors sensor = (Sensors) change.item();
        Log.i("Datastore_Sync_Update", "Observation Post_observe: " + sensor);
        Log.i("Datastore_Sync_Update", "Observation Post_observe: " + change.type());
        getActivity().runOnUiThread(() -> applySensorChange(change, sensor));
    }

    private static void logSensorObservationBegan(Cancelable cancelable) { Log.i("Datastore_Sync_Update", "Observation began."); }

    private static void logSensorObservationFailed(DataStoreException error) {
        Log.e("Datastore_Sync_Update", "Observation failed.", error);
    }

    private static void logSensorObservationComplete() {
        Log.i("Datastore_Sync_Update", "Observation complete.");
    }

    //Sensor Observe Ends

    //On Click for the add gauge button that is activated by a login
    private void onAddGaugeClicked(View view) {
        if (prefs.getString("user_signed_in", "0").equals("1")) {
            viewModel.setStationList(sensorList);
            navController.navigate(R.id.action_frag_main_to_frag_add_rain_gauge2);
        } else {
            Snackbar.make(mainWrapper, "Sign in to add a rain gauge", BaseTransientBottomBar.LENGTH_SHORT).show();
        }
    }

    /**
     * Handler for the first-gauge button; navigates with no sign-in check.
     */
    private void onAddGaugeButtonClicked(View view) {
        navController.navigate(R.id.action_frag_main_to_frag_add_rain_gauge2);
    }

    /**
     * Starts the onboarding activity from the application context.
     */
    private void openOnboarding(View view) {
        startActivity(new Intent(getActivity().getApplicationContext(), OnBoardingActivity.class));
    }

    /**
     * Finishing the host activity after starting the login screen removes this screen from the
     * back stack.
     */
    private void onSignInClicked(View view) {
        startActivity(new Intent(getActivity().getApplicationContext(), Login_Activity.class));
        getActivity().finish();
    }

    /**
     * Weather info dialog. Its "Got it" writes the same "got_it" flag as the first-run dialog, so
     * confirming here also stops the first-run dialog from appearing.
     */
    private void onWeatherInfoClicked(View view) {
        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(getContext());

        dialog.setView(R.layout.layout_weather_info2);

        new EditText(getContext());

        dialog.setPositiveButton("Got it", (dialogInterface, which) -> onWeatherInfoGotIt(dialogInterface, which));

        dialog.setCancelable(true);

        dialog.show();
    }

    /**
     * Sets "got_it" to "1" and logs the stored value read back.
     */
    private void onWeatherInfoGotIt(DialogInterface dialogInterface, int which) {
        System.out.println("Got it");
        prefsEditor.putString("got_it", "1");
        prefsEditor.apply();
        System.out.println("got_it: " + prefs.getString("got_it", "0"));
    }

    /**
     * Confirms the first-run dialog so it is not shown on later views.
     */
    private void onGotItConfirmed(DialogInterface dialogInterface, int which) {
        System.out.println("Got it");
        prefsEditor.putString("got_it", "1");
        prefsEditor.apply();
        System.out.println("got_it: " + prefs.getString("got_it", "0"));
    }

    /**
     * Requires a city label longer than 3 characters; the default "Select Location" has 15
     * characters and so also passes.
     */
    private void onForecastButtonClicked(View view) {
        Log.i("Weather_Data", "weather_city_txt_length: " + weatherCityText.getText().length());
        if (weatherCityText.getText().length() > 3) {
            navController.navigate(R.id.action_frag_main_to_weather_forecast);
        } else {
            Snackbar.make(mainWrapper, "Enter a location first", BaseTransientBottomBar.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows or hides the three-hour list and swaps the button icon to match.
     */
    private void toggleThreeHourForecast(Drawable expandIcon, Drawable dropIcon, View view) {
        if (forecastRecycler.getVisibility() == View.GONE) {
            forecastRecycler.setVisibility(View.VISIBLE);
            threeHourButton.setIcon(expandIcon);
        } else {
            forecastRecycler.setVisibility(View.GONE);
            threeHourButton.setIcon(dropIcon);
        }
    }

    /**
     * Lists Customer records whose SUB equals the stored username; the user argument is only
     * logged. Results and errors are posted to the main thread.
     */
    private void syncCustomer(String user, String signedIn) {
        Log.i("Datastore_Sync_Update", "sync_sensors_api_customer: " + user);
        if (signedIn.equals("1")) {
            Log.i("Datastore_Sync_Update", "sync_sensors_api_customer: " + user);
            Amplify.API.query(
                    ModelQuery.list(Customer.class, Customer.SUB.eq(prefs.getString("username", "no_user"))),
                    response -> postCustomerResult(response),
                    error -> postCustomerError(error)
            );
        }
    }

    /**
     * The count is reset before the query so onSensorsQueryResult counts from zero.
     */
    private void syncSensors(String user, String signedIn) {
        Log.i("Datastore_Sync_Update", "sync_sensors_api_sensors: " + user);
        if (signedIn.equals("1")) {
            sensorCountValue = 0;
            Amplify.API.query(
                    ModelQuery.list(Sensors.class, Sensors.USERNAME.eq(prefs.getString("username", "no_user"))),
                    response -> postSensorsResult(response),
                    error -> postSensorsError(error)
            );
        }
    }

    //load the sensors of the user from the datastore into the recycler view
    private void startDataStoreSync(String user, String signedIn) {
        Log.i("Datastore_Sync_Update", "Start datastore extract");
        Log.i("Datastore_Sync_Update", "sync_sensors_orig_started_user: " + user);
        Log.i("Datastore_Sync_Update", "sync_sensors_orig_started_signed_in: " + signedIn);
        if (signedIn.equals("1")) {
            sensorsProgress.setVisibility(View.VISIBLE);
            Log.i("Datastore_Sync_Update", "sync_sensors_orig_user is signed in");
            ArrayList sensors = new ArrayList<>();
            sensorList = sensors;
            sensorAdapter = new RainGaugeAdapter(sensors, navController, viewModel, context, sensors);
            sensorRecycler.setAdapter(sensorAdapter);
            sensorRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            Amplify.DataStore.query(
                    Sensors.class,
                    Where.sorted(Sensors.CREATE_DATE.descending()).matches(Sensors.USERNAME.eq(user)),
                    iterator -> loadSensorsFromIterator(iterator, sensors),
                    error -> onSensorQueryFailed(error)
            );
            Log.i("Datastore_Sync_Update", "End datastore extract");
        }
    }

    /**
     * Counters reset for each query result. Each sensor is posted to the UI thread on its own and
     * added to the list this query's reload installed, so a reload started meanwhile does not get
     * it twice. onSensorsLoaded is posted after all of them, so the main-thread queue runs it once the adds
     * are done.
     */
    private void loadSensorsFromIterator(Iterator iterator, ArrayList sensors) {
        sensorCountValue = 0;
        sensorsFetchedCount = 0;
        Log.i("Datastore_Sync_Update", "Sensor_Details_count_orig: " + sensorCountValue);
        while (iterator.hasNext()) {
            Sensors sensor = (Sensors) iterator.next();
            sensorsFetchedCount++;
            Log.i("Datastore_Sync_Update", "Sensor_Details_Found1_orig: " + sensor);
            try {
                // The per-sensor try catches a failure to reach the activity, so one failed post
                // does not stop the loop.
                getActivity().runOnUiThread(() -> addSensorToList(sensor, sensors));
            } catch (Exception e) {
                Log.i("Datastore_Sync_Update", "DataStore started - adapter failed: " + e.getMessage());
            }
        }
        // Posted after every add, so the main-thread queue hides the spinner only once all items
        // are in.
        getActivity().runOnUiThread(() -> onSensorsLoaded());
    }

    /**
     * Converts the DataStore model into a SensorRecord with the same fields as the CREATE path in
     * applySensorChange, then refreshes the adapter for each item.
     */
    private void addSensorToList(Sensors sensor, ArrayList sensors) {
        sensors.add(new SensorRecord(
                sensor.getId(),
                sensor.getUsername(),
                sensor.getSensorType(),
                sensor.getSensorName(),
                sensor.getSensorMaxCapacity(),
                sensor.getSensorLatTextView(),
                sensor.getSensorLonTextView(),
                sensor.getCreateTime(),
                sensor.getSensorNotes(),
                sensor.getCreateDate(),
                sensor.getUniqueKey(),
                sensor.getUpdated(),
                sensor.getSensorNameGroup()
        ));
        sensorAdapter.notifyDataSetChanged();
    }

    /**
     * Called once after the last sensor has been added; it hides the spinner.
     */
    private void onSensorsLoaded() {
        sensorsProgress.setVisibility(View.GONE);
        Log.i("Datastore_Sync_Update", "Sensor_Details_Found1_orig check size: " + customer);
    }

    /**
     * Query failure on the UI thread: the spinner goes away and the adapter redraws whatever the
     * list holds.
     */
    private void onSensorQueryFailedUi() {
        sensorsProgress.setVisibility(View.GONE);
        sensorAdapter.notifyDataSetChanged();
    }

    /**
     * The failure callback is off the main thread, so the UI update goes through runOnUiThread.
     */
    private void onSensorQueryFailed(DataStoreException error) {
        Log.e("Datastore_Sync_Update", "Sensor Sync Query failed.", error);
        getActivity().runOnUiThread(() -> onSensorQueryFailedUi());
    }


    private static void logRecordingObservationFailed(DataStoreException error) {
        Log.e("Datastore_Sync_Update", "Observation failed.", error);
    }

    private static void logRecordingObservationComplete() {
        Log.i("Datastore_Sync_Update", "Observation complete.");
    }

    private static void logRecordingObservationBegan(Cancelable cancelable) {
        Log.i("Datastore_Sync_Update", "Observation began.");
    }

    /**
     * The counter grows on every change of any type, and only the change that makes it 1 shows
     * "Updated". Three changes after a view is created therefore give one snackbar.
     */
    private void onRecordingChangeUi(@NonNull DataStoreItemChange change) {
        recordingChangeCount++;

        if (change.type() == DataStoreItemChange.Type.CREATE) {
            if (recordingChangeCount == 1) {
                // Notify
                Snackbar.make(mainWrapper, "Updated", BaseTransientBottomBar.LENGTH_SHORT).show();
            }
        } else if (change.type() == DataStoreItemChange.Type.UPDATE) {
            if (recordingChangeCount == 1) {
                // Notify
                Snackbar.make(mainWrapper, "Updated", BaseTransientBottomBar.LENGTH_SHORT).show();
            }
        } else if (change.type() == DataStoreItemChange.Type.DELETE) {
            if (recordingChangeCount == 1) {
                // Notify
                Snackbar.make(mainWrapper, "Updated", BaseTransientBottomBar.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Runs on the observation thread; only the notification is done on the UI thread.
     */
    private void onRecordingChanged(@NonNull DataStoreItemChange change) {
        Recordings recording = (Recordings) change.item();
        Log.i("Datastore_Sync_Update", "Observation Post_observe: " + recording);
        Log.i("Datastore_Sync_Update", "Observation Post_observe: " + change.type());
        getActivity().runOnUiThread(() -> onRecordingChangeUi(change));
    }
    //end of Observe recordings

    private void loadRecordings(final String user, String measurementType) {

        recordingsList = new ArrayList<>();
        Map<String, List<Recordings>> map = new HashMap<>();
        //get the highest rainfall from the recordings
        //this triggers databases download
        Amplify.DataStore.query(
                Recordings.class,
                Where.matches(Recordings.USERNAME.eq(prefs.getString("username", "no_user")))
                        .sorted(Recordings.READING_DATE.ascending()),
                iterator -> showHighestRainfall(measurementType, iterator),
                error -> logQueryFailed(error)
        );

    }

    private static void logQueryFailed(DataStoreException error) {
        Log.e("Amplify_Message", "Query failed.", error);
    }

    /**
     * Fills the highest-day and latest-rainfall cards from the user's recordings, using the column
     * that matches the measurement type. Any other type only logs "Failed".
     */
    private void showHighestRainfall(String measurementType, Iterator iterator) {
        String highest_rf_day="";
        String highest_rf_gauge="";
        // Starting at 0 means only an amount strictly above 0 can become the highest day; if none
        // qualifies, the day and gauge stay empty and the cards are not revealed.
        float highest_rf_day_amt = 0;
        String latest_rf_gauge="";
        // Initial sentinel so any later reading date replaces it on the first valid recording.
        LocalDate latest_rf_date = LocalDate.of(1900, 1, 1);
        float latest_rf_amt = 0;

        while (iterator.hasNext()) {
            Recordings recording = (Recordings) iterator.next();
            Log.i("Amplify_Message", "Year Details Found Monthly_summary: " + recording.getReadingAmtMm());
            Log.i("Amplify_Message", "Year Details Found Monthly: " + recording.getUsername());
            //the sensor name
            Log.i("Amplify_Message", "Year Details Found Monthly: " + recording.getSensorName());
            Log.i("Amplify_Message", "Year Details Found Monthly0: " + recording.getReadingDate().substring(0, 7));

            LocalDate recordingDate;

            if (measurementType.equals("mm")) {
                //SET THE DAY
                if (recording.getReadingAmtMm().matches("[0-9.]*")) {
                    System.out.println("Numbers found: " + recording.getReadingAmtMm());

                    // The comparison is strict and recordings arrive in ascending date order, so
                    // on equal amounts the earliest day is kept.
                    if( Float.parseFloat(recording.getReadingAmtMm() )> highest_rf_day_amt){
                        highest_rf_day=recording.getReadingDate();
                        highest_rf_day_amt=Float.parseFloat(recording.getReadingAmtMm());
                        highest_rf_gauge=recording.getSensorName();

                             }




                    String readingDate = recording.getReadingDate();

                    // The reading date must have the "yyyy-MM-dd" layout, with year at 0-4, month
                    // at 5-7 and day at 8-10.
                    int year = Integer.parseInt(readingDate.substring(0, 4));
                    int month = Integer.parseInt(readingDate.substring(5, 7));
                    int day = Integer.parseInt(readingDate.substring(8, 10));
                     recordingDate = LocalDate.of(year, month, day);

                    // isAfter is strict, so among recordings on the same latest day the first one
                    // returned is kept.
                    if (recordingDate.isAfter(latest_rf_date)) {

                        latest_rf_amt = Float.parseFloat(recording.getReadingAmtMm());
                        latest_rf_gauge = recording.getSensorName();
                        latest_rf_date = recordingDate;

                    }


                }
            } else {
                // Inch readings follow the same rules using the inch column.
                if (measurementType.equals("in")) {

                    if (recording.getReadingAmtIn().matches("[0-9.]*")) {
         //SET THE DAY
                        System.out.println("Numbers found: " + recording.getReadingAmtIn());
                        if( Float.parseFloat(recording.getReadingAmtIn() )> highest_rf_day_amt){
                            highest_rf_day=recording.getReadingDate();
                            highest_rf_day_amt=Float.parseFloat(recording.getReadingAmtIn());
                            highest_rf_gauge=recording.getSensorName();

                        }

                        String readingDate = recording.getReadingDate();

                        int year = Integer.parseInt(readingDate.substring(0, 4));
                        int month = Integer.parseInt(readingDate.substring(5, 7));
                        int day = Integer.parseInt(readingDate.substring(8, 10));
                        recordingDate = LocalDate.of(year, month, day);

                        if (recordingDate.isAfter(latest_rf_date)) {

                            latest_rf_amt = Float.parseFloat(recording.getReadingAmtIn());
                            latest_rf_gauge = recording.getSensorName();
                            latest_rf_date = recordingDate;

                        }

                    }
                } else {
                    // Logged once per recording when the type is neither "mm" nor "in".
                    System.out.println("Failed");
                }
            }
        }
        // The query callback runs off the main thread, so the cards are filled on the UI thread.
        if (getActivity() == null) {
            return;
        }
        // Copies into effectively final locals because the UI lambda cannot capture the reassigned
        // variables.
        String dayText = highest_rf_day, dayGauge = highest_rf_gauge, dayAmount = String.valueOf(highest_rf_day_amt);
        String latestDate = latest_rf_date.toString(), latestGauge = latest_rf_gauge, latestAmount = String.valueOf(latest_rf_amt);
        getActivity().runOnUiThread(() -> {
            highestRainfallDayText.setText(dayText);
            highestRainfallGaugeText.setText(dayGauge);
            highestRainfallDayAmount.setText(dayAmount);
            latestRainfallDateText.setText(latestDate);
            latestRainfallGaugeText.setText(latestGauge);
            latestRainfallAmount.setText(latestAmount);
        });
        //show the cards
        try{
            // The cards are revealed only when a highest-day gauge was found; requireActivity
            // throws when detached, and that is caught and printed.
            if(highest_rf_gauge.length()>0){
                //show the cards
                requireActivity().runOnUiThread(() -> {

                    showWeatherCards();
                });
            }
        }catch (Exception exception){
            exception.printStackTrace();

        }

    }

    /**
     * Makes both rainfall cards and their headings visible.
     */
    private void showWeatherCards() {
        cardTopLeft.setVisibility(View.VISIBLE);
        cardTopRight.setVisibility(View.VISIBLE);

        highestDayHeading.setVisibility(View.VISIBLE);
        latestRainfallHeading.setVisibility(View.VISIBLE);
    }


    /**
     * Parses the current-weather JSON, fills the weather widgets and saves the same values to
     * prefs with the update time. A response of 50 characters or fewer is treated as not a result.
     * Any failure clears the widgets and prefs and asks the user to refine the search.
     */
    @Override
    public void onWeatherResult(String json) {
        {

            Log.d("Weather_Data", "jsonResponse: " + json);

            try {


                // "mm" selects Celsius and km/h, anything else F and m/h; rain stays " mm" in both
                // cases.
                if (prefs.getString("Measurement_Type", "mm").equals("mm")) {
                    tempUnit = " \u00b0C";
                    windUnit = " km/h";
                    rainUnit = " mm";
                } else {
                    tempUnit = " F";
                    windUnit = " m/h";
                    rainUnit = " mm";
                }


                //Parsing the root JSON object
                JSONObject obj = new JSONObject(json);
                Log.d("Weather_Data", "jsonResponse_length: " + json.length());

                // Short responses skip parsing and leave the current widgets and prefs as they
                // were.
                if (json.length() > 50) {

                    JSONObject coordObj = obj.getJSONObject("coord");
                    double lon = coordObj.getDouble("lon");
                    double lat = coordObj.getDouble("lat");
                    JSONObject weatherDetails = obj.getJSONArray("weather").getJSONObject(0);

                    int weatherID = weatherDetails.getInt("id");
                    String weatherCode = weatherDetails.getString("main");
                    String weatherDesc = weatherDetails.getString("description");
                    // Capitalises each word, so "light rain" becomes "Light Rain".
                    weatherDesc = WordUtils.capitalizeFully(weatherDesc);
                    String weatherIcon = weatherDetails.getString("icon");

                    JSONObject mainObj = obj.getJSONObject("main");

                    double tempCDouble = mainObj.getDouble("temp");
                    //Rounding the temp
                    String tempC = String.valueOf(Math.round(tempCDouble)) + tempUnit;
                    double feelsLikeC = mainObj.getDouble("feels_like");
                    String tempMinC = String.valueOf(Math.round(mainObj.getDouble("temp_min"))) + tempUnit;
                    String tempMaxC = String.valueOf(Math.round(mainObj.getDouble("temp_max"))) + tempUnit;
                    int pressure = mainObj.getInt("pressure");
                    String humidity = String.valueOf(mainObj.getInt("humidity")) + " %";
                    //Wind speed unit
                    JSONObject windObj = obj.getJSONObject("wind");

                    String windSpeed = String.valueOf(windObj.getDouble("speed")) + windUnit;
                    double windDeg = windObj.getDouble("deg");

                    JSONObject cloudsObj = obj.getJSONObject("clouds");
                    double cloud_coverage = cloudsObj.getDouble("all");
                    //check rain value
                    String rain_1h = "0" + rainUnit;
                    // A missing "rain" object or "1h" key throws JSONException, caught here so the
                    // value stays "0 mm"; the same holds for "3h" below.
                    try {
                        JSONObject rainObj = obj.getJSONObject("rain");
                        rain_1h = String.valueOf(rainObj.getDouble("1h")) + rainUnit;
                    } catch (JSONException e) {
                        Log.d("Weather_Data", "json_error_rain: " + e);
                    }
                    String rain_3h = "0" + rainUnit;
                    try {
                        JSONObject rainObj = obj.getJSONObject("rain");
                        rain_3h = String.valueOf(rainObj.getDouble("3h")) + rainUnit;
                    } catch (JSONException e) {
                        Log.d("Weather_Data", "json_error_rain: " + e);
                    }


                    Log.d("Weather_Data", "City Name: " + obj.getString("name"));
                    Log.d("Weather_Data", "Weather Description: " + weatherDesc);
                    Log.d("Weather_Data", "Temperature: " + tempC);
                    Log.d("Weather_Data", "feelsLike: " + feelsLikeC);
                    Log.d("Weather_Data", "tempMin: " + tempMinC);
                    Log.d("Weather_Data", "tempMax: " + tempMaxC);

                    Log.d("Weather_Data", "pressure: " + pressure);
                    Log.d("Weather_Data", "humidity: " + humidity);
                    Log.d("Weather_Data", "windSpeed: " + windSpeed);
                    Log.d("Weather_Data", "windDeg: " + windDeg);
                    Log.d("Weather_Data", "cloud_coverage: " + cloud_coverage);
                    Log.d("Weather_Data", "rain_1h: " + rain_1h);
                    Log.d("Weather_Data", "rain_3h: " + rain_3h);
                    Log.d("Weather_Data", "weatherIcon: " + weatherIcon);

                    //update the UI
                    currentTempText.setText(tempC);
                    currentTempHighLowText.setText("H: " + tempMaxC + "  L: " + tempMinC);
                    // The current rain text is not set here; onForecastResult writes today's
                    // forecast total into it.
                    currentWindText.setText(windSpeed);

                    currentHumidityText.setText(humidity);
                    weatherTypeText.setText(weatherDesc);


                    // Builds the label from the stored "city,code" pref: "paris,fr" becomes
                    // "Paris, FR". A value without a comma throws and falls into the catch, which
                    // resets the location.
                    String city_name = WordUtils.capitalizeFully(prefs.getString("weather_city", "")).split(",")[0];
                    String city_country = prefs.getString("weather_city", "").split(",")[1].toUpperCase();

                    String city_country_txt = city_name + ", " + city_country;
                    weatherCityText.setText(city_country_txt);

                    //Current weather icon
                    if (weatherIcon.equals("01d") | weatherIcon.equals("01n")) {
                        weatherIconView.setImageResource(R.drawable.sun3);
                    } else if (weatherIcon.equals("02d") | weatherIcon.equals("02n")) {
                        weatherIconView.setImageResource(R.drawable.broken_clouds3);
                    } else if (weatherIcon.equals("03d") | weatherIcon.equals("03n")) {
                        weatherIconView.setImageResource(R.drawable.broken_clouds3);
                    } else if (weatherIcon.equals("04d") | weatherIcon.equals("04n")) {
                        weatherIconView.setImageResource(R.drawable.broken_clouds3);
                    } else if (weatherIcon.equals("09d") | weatherIcon.equals("09n")) {
                        weatherIconView.setImageResource(R.drawable.rainy2);
                    } else if (weatherIcon.equals("10d") | weatherIcon.equals("10n")) {
                        weatherIconView.setImageResource(R.drawable.rainy2);
                    } else if (weatherIcon.equals("11d") | weatherIcon.equals("11n")) {
                        weatherIconView.setImageResource(R.drawable.storm2);
                    } else if (weatherIcon.equals("13d") | weatherIcon.equals("13n")) {
                        weatherIconView.setImageResource(R.drawable.snowy2);
                    } else if (weatherIcon.equals("50d") | weatherIcon.equals("50n")) {
                        weatherIconView.setImageResource(R.drawable.misty3);
                    }


                    // The update time is shown as local HH:mm, and its epoch seconds feed the
                    // 30-minute freshness check in onViewCreated.
                    long completeTimeSeconds = (System.currentTimeMillis() / 1000);

                    // Instant object from the complete epoch
                    Instant instant = Instant.ofEpochSecond(completeTimeSeconds);

                    // Convert Instant to LocalDateTime
                    LocalDateTime date = LocalDateTime.ofInstant(instant, ZoneId.systemDefault());

                    // Define the formatter for HH:mm
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");

                    // Format the date
                    String last_weather_update = date.format(formatter);
                    Log.d("Weather_Data", "weather_last_update_new: " + last_weather_update);


                    weatherLastUpdateText.setText(last_weather_update);

                    //Save to shared preferences
                    prefsEditor.putString("no_city_selected", "0");
                    prefsEditor.putString("current_temp", tempC);
                    prefsEditor.putString("current_temp_hl", "H: " + tempMaxC + "  L: " + tempMinC);
                    prefsEditor.putString("current_wind", windSpeed);
                    prefsEditor.putString("weather_type", weatherDesc);
                    prefsEditor.putString("current_humidity", humidity);
                    prefsEditor.putString("weather_city_txt", city_country_txt);
                    prefsEditor.putLong("epoch_weather_update", completeTimeSeconds);
                    prefsEditor.putString("weatherIcon", weatherIcon);
                    prefsEditor.putString("weather_last_update", last_weather_update);
                    prefsEditor.apply();
                } else {
                    Log.d("Weather_Data", "json_length_error: ");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("Weather_Data", "json_error: " + e.getCause());
                Log.d("Weather_Data", "json_error: " + e.getLocalizedMessage());
                //show error on UI
                Snackbar.make(mainWrapper, "Error: refine search", BaseTransientBottomBar.LENGTH_LONG).show();
                currentTempText.setText("");
                currentTempHighLowText.setText("");
                currentRainText.setText("");
                currentWindText.setText("");
                currentHumidityText.setText("");
                weatherTypeText.setText("");

                weatherCityText.setText("Select Location");
                weatherLastUpdateText.setText("");
                //Save to shared preferences
                prefsEditor.putString("no_city_selected", "1");
                prefsEditor.putString("current_temp", "");
                prefsEditor.putString("current_temp_hl", "");
                prefsEditor.putString("current_wind", "");
                prefsEditor.putString("weather_type", "");
                prefsEditor.putString("current_humidity", "");
                prefsEditor.putString("weather_city_txt", "Select Location");
                prefsEditor.putLong("epoch_weather_update", 0);
                prefsEditor.putString("weatherIcon", "");
                prefsEditor.putString("weather_last_update", "");
                prefsEditor.apply();
            }
        }
    }


    /**
     * Builds today's three-hour forecast list and today's rain total. It works in two passes over
     * "list": the first collects today's slots and per-date min and max temperatures, the second
     * sums rain per date into morning, afternoon and night bands. Errors are only logged and leave
     * the previous display.
     */
    @Override
    public void onForecastResult(String jsonResponse) {
        Log.d("Weather_Data_Forecast", "jsonResponse: " + jsonResponse);
        //create an array list
        forecastList = new ArrayList<>();

        try {
            if (prefs.getString("Measurement_Type", "mm").equals("mm")) {

                tempUnit = " \u00b0C";
                rainUnit = " mm";
                windUnit = " km/h";
            } else {
                tempUnit = " F";
                rainUnit = " mm";
                windUnit = " m/h";
            }
            // Reset so totals from an earlier call are not carried over.
            morningRain = 0;
            afternoonRain = 0;
            nightRain = 0;


            if (jsonResponse.length() > 50) {

                //Parsing the root JSON object
                JSONObject obj = new JSONObject(jsonResponse);
                JSONArray list = obj.getJSONArray("list");

                Map<String, Double> minTemperatureByDate = new HashMap<>();
                Map<String, Double> maxTemperatureByDate = new HashMap<>();

                // Today's date in the device zone. The loop runs once (i is only 0), adding today
                // in yyyy-MM-dd form, which matches the first ten characters of each dt_txt.
                LocalDate date = LocalDate.now();
                // Define the Time format
                DateTimeFormatter timeFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd");


                // Create an ArrayList to store the dates
                ArrayList<String> dates = new ArrayList<>();

                // Add today's date to the ArrayList
                for (int i = 0; i <= 0; i++) {
                    LocalDate futureDate = date.plusDays(i);
                    //temp. edit to create objects for today
                    todayDate = String.valueOf(futureDate);
                    dates.add(futureDate.format(timeFormat));
                    Log.d("today_yyyymmdd", "" + todayDate);


                }


                // loop through the items array
                for (int i = 0; i < list.length(); i++) {
                    Log.d("Weather_Data_Forecast", "- " + list.getJSONObject(i));
                    JSONObject itemObject = list.getJSONObject(i);
                    // extract the date and temperature values
                    String date_time = itemObject.getString("dt_txt");

                    JSONObject itemObject_temp = itemObject.getJSONObject("main");
                    double temp_min = itemObject_temp.getDouble("temp_min");
                    double temp_max = itemObject_temp.getDouble("temp_max");
                    //rounded temp strings including the unit
                    String temp_min_string = String.valueOf(Math.round(temp_min)) + tempUnit;
                    String temp_max_string = String.valueOf(Math.round(temp_max)) + tempUnit;

                    //combine temperatures
                    String temperatures = temp_min_string + " / " + temp_max_string;

                    //Weather code and icon
                    JSONObject weatherObj = itemObject.getJSONArray("weather").getJSONObject(0);
                    String weather_icon = weatherObj.getString("icon");
                    String weather_code = weatherObj.getString("main");


                    // A slot without "rain" or "3h" keeps "0 mm".
                    String forecast_rain_3h = "0" + rainUnit;
                    //check if rain data is available
                    if (itemObject.has("rain")) {
                        // Data is available, retrieve the value
                        JSONObject rainObj = itemObject.getJSONObject("rain");
                        // Get the rainfall amounts
                        if (rainObj.has("3h")) {
                            // Data is available, retrieve the value
                            forecast_rain_3h = String.valueOf(rainObj.getDouble("3h")) + rainUnit;
                        }
                    }


                    Log.d("arraylist_Forecast_3h", "- " + date_time.substring(0, 10));
                    Log.d("arraylist_Forecast_3h", "- " + date_time.substring(11, 16));
                    Log.d("arraylist_Forecast_3h", "- " + weather_icon);
                    Log.d("arraylist_Forecast_3h", "- " + weather_code);
                    Log.d("arraylist_Forecast_3h", "- " + temperatures);
                    Log.d("arraylist_Forecast_3h", "- " + forecast_rain_3h);
                    //check the date_time.substring(0, 10) is today and add the record to the recycler view for today

                    if (todayDate.equals(date_time.substring(0, 10))) {

                        forecastList.add(new RainRecord(
                                date_time.substring(0, 10),
                                date_time.substring(11, 16),
                                weather_icon,
                                weather_code,
                                temperatures,
                                forecast_rain_3h
                        ));

                    }

// Extract minimum temperature for each date
                    minTemperatureByDate.merge(date_time.substring(0, 10), temp_min, Double::min);

                    // Extract maximum temperature for each date
                    maxTemperatureByDate.merge(date_time.substring(0, 10), temp_max, Double::max);


                }

                // Nested map of date to band to summed rain, built in a second pass over the same
                // entries.
                Map<String, Map<String, Double>> rainByDateAndTime = new HashMap<>();


                for (int i = 0; i < list.length(); i++) {
                    JSONObject itemObject = list.getJSONObject(i);

                    // Extract the date and time
                    String date_time = itemObject.getString("dt_txt");


                    double rain3h = 0.0; //start with 0 rainfall

                    if (itemObject.has("rain")) {
                        JSONObject rainObject = itemObject.getJSONObject("rain");
                        if (rainObject.has("3h")) {

                            rain3h = rainObject.getDouble("3h");

                        }
                    }
                    //split the date & time
                    String time = date_time.split(" ")[1];
                    // Categorize time into morning, afternoon, or night

                    String timeCategory = "Afternoon"; // Default for daytime
                    // Bands by string comparison of the time: [06:00, 12:00) is Morning and
                    // [12:00, 18:00) is Afternoon. Everything else is Night, so "09:00:00" is
                    // Morning, while "21:00:00" and "03:00:00" are both Night.
                    if (time.compareTo("06:00:00") >= 0 && time.compareTo("12:00:00") < 0) {
                        timeCategory = "Morning";
                    } else if (time.compareTo("12:00:00") >= 0 && time.compareTo("18:00:00") < 0) {
                        timeCategory = "Afternoon"; // Default for daytime

                    } else {
                        timeCategory = "Night";
                    }

                    String dateKey = date_time.split(" ")[0];

                    // Add rainfall to the corresponding date and time category
                    rainByDateAndTime.putIfAbsent(dateKey, new HashMap<>());
                    // putIfAbsent guarantees the inner map exists, so get() never returns null
                    // here.
                    Map<String, Double> rainByTime = rainByDateAndTime.get(dateKey);

                    // Sum rainfall for the time category
                    rainByTime.put(timeCategory, rainByTime.getOrDefault(timeCategory, 0.0) + rain3h);
                }
                // Converted to JSON for logging and for the lookup loop below.
                JSONObject rainByDateAndTimeJSON = new JSONObject(rainByDateAndTime);
                System.out.println("Total Rain for Each Date and Time Category:");
                System.out.println(rainByDateAndTimeJSON.toString(2)); // Pretty print


                // Log minimum and maximum temperatures
                Log.d("Weather_Data_Forecast", "Min Temperatures: " + minTemperatureByDate);
                Log.d("Weather_Data_Forecast", "Max Temperatures: " + maxTemperatureByDate);

                Log.d("Weather_Data_Forecast", "Daily Rain: " + rainByDateAndTimeJSON.toString(2));

                Map<String, Double> sortedDailyMinTemps = new TreeMap<>(minTemperatureByDate);
                Map<String, Double> sortedDailyMaxTemps = new TreeMap<>(maxTemperatureByDate);

                // Print the ArrayList of dates
                System.out.println("ArrayList of Dates:");
                // For each wanted date (only today), every date key and band is scanned, and the
                // bands matching today set morningRain, afternoonRain and nightRain.
                for (String thisDate : dates) {
                    Log.d("Weather_Data_Forecast", "Date: " + thisDate);

                    String jsonString = rainByDateAndTimeJSON.toString();

                    JSONObject jsonObject = new JSONObject(jsonString);
                    // Get the iterator for top-level keys
                    Iterator<String> keyIterator = jsonObject.keys();
                    Log.d("Weather_Data_Forecast", "keys: " + jsonObject.keys());


                    // Iterate through all keys (dates)
                    while (keyIterator.hasNext()) {
                        String dateKey = keyIterator.next();
                        JSONObject innerJsonObject = jsonObject.getJSONObject(dateKey);

                        // Get the keys of the inner JSON object
                        Iterator<String> innerKeys = innerJsonObject.keys();

                        // Loop through all inner keys (times)
                        while (innerKeys.hasNext()) {
                            String time = innerKeys.next();

                            // Get the value associated with the time (rainfall in mm)
                            double rainfall = innerJsonObject.getDouble(time);
                            Log.d("Weather_Data_Forecast", dateKey + ": " + time + ", Rain: " + rainfall);

                            if (thisDate.equals(dateKey) && time.equals("Morning")) {
                                morningRain = rainfall;
                            }
                            if (thisDate.equals(dateKey) && time.equals("Afternoon")) {
                                afternoonRain = rainfall;
                            }
                            if (thisDate.equals(dateKey) && time.equals("Night")) {
                                nightRain = rainfall;
                            }
                        }

                    }


                }
                //rounding the total rain for today
                //update the UI
                double totalRainDouble = morningRain + afternoonRain + nightRain;
                // Rounded to two decimals: a total of 1.234 gives 123.4, which rounds to 123,
                // giving "1.23 mm".
                double totalRainDoubleUpdate = Math.round(totalRainDouble * 100.0) / 100.0;
                String totalRain = String.valueOf(totalRainDoubleUpdate) + " mm";
                currentRainText.setText(totalRain);

                Log.d("arraylist_Forecast_3h", "arraylist_Forecast_3h: " + forecastList.size());
                Log.d("arraylist_Forecast_3h", "arraylist_Forecast_3h: " + forecastList);
                for (int i = 0; i < forecastList.size(); i++) {
                    Log.d("arraylist_Forecast_3h", "" + forecastList.get(i));
                }

                // A new adapter over today's slots; the list may be empty if no slot falls on
                // today.
                forecastAdapter = new HourlyForecastAdapter( forecastList);
                forecastRecycler.setAdapter(forecastAdapter);
                forecastRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

                // Saved so onViewCreated can show today's rain without a new request.
                prefsEditor.putString("current_rain", String.valueOf(totalRain));
                prefsEditor.apply();

            } else {
                System.out.println("Failed - Forecast no location");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Weather_Data_Forecast", "json_error: " + e);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Weather_Data", "json_error: " + e);
        }


    }

    /**
     * Callback for the city dialog; it receives the "city,code" text that was just saved to prefs.
     */
    public interface TextSetter {
        void setText(String text);
    }
}
