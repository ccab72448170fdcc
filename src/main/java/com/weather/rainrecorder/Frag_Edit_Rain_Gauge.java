package com.weather.rainrecorder;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.model.query.Where;
import com.amplifyframework.datastore.DataStoreException;
import com.amplifyframework.datastore.DataStoreItemChange;
import com.amplifyframework.datastore.generated.model.Recordings;
import com.amplifyframework.datastore.generated.model.Sensors;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.weather.weather_app_1.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class Frag_Edit_Rain_Gauge extends Fragment{

    // Current activity context
    private Context context;

    // a list to store all fetched sensors
    private List sensorNames;
    private NavController navController;
    private RecorderViewModel viewModel;

    private Button geoButton, saveButton;
    private ImageView mapsLocateButton;
    private ImageView backButton;

    private EditText sensorNameField;
    private EditText sensorTypeField;
    private EditText sensorNameGroupField;
    private EditText maxCapacityField;
    private TextInputLayout maxCapacityLayout;
    private EditText measurementTypeField;
    private TextInputLayout measurementTypeLayout;
    private EditText lonField;
    private EditText latField;
    private EditText notesField;
    private double longitude;
    private double latitude;
    private String username;
    private String sensorId;
    private String originalSensorName;
    private String originalSensorNameGroup;

    // Location Object
    private FusedLocationProviderClient locationClient;

    // Location Callback
    private final LocationCallback locationCallback = new LocationCallback() {
        // Updates the text fields and the latitude and longitude fields used for the map.
        // getLastLocation may return null here.
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location lastLocation = locationResult.getLastLocation();
            latField.setText(lastLocation.getLatitude() + "");
            lonField.setText(lastLocation.getLongitude() + "");
            latitude = lastLocation.getLatitude();
            longitude = lastLocation.getLongitude();
        }
    };

    // Request code for the location permission request
    int permissionRequestCode = 44;

    // Share Preferences via XML
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    // View object
    private View parentLayout;

    // declare button object
    private FloatingActionButton detectButton;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_add_rain_guage, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This gets the same activity-scoped view model that onViewCreated fetches again.
        viewModel = ViewModelProviders.of(getActivity()).get(RecorderViewModel.class);
    }

    public boolean validateInput() {
        // The first failing field gets focus and an error message, and only that one is reported
        // per call. The fields are checked in this order: name, capacity, latitude, longitude.
        Boolean validate = true;

        // get String from field and trim
        String sensor_name = sensorNameField.getText().toString().trim();
        String sensor_Max_Capacity = maxCapacityField.getText().toString().trim();
        String sensor_latTextView = latField.getText().toString().trim();
        String sensor_lonTextView = lonField.getText().toString().trim();

        System.out.println("Sensors_Name_Attempt: " + sensor_name);
        System.out.println("Sensors_Name_size: " + sensorNames.size());
        // sensorNames is filled by an async DataStore query. If the user saves before it returns,
        // the list can be empty and no duplicate name is caught.
        for (int i = 0; i < sensorNames.size(); ++i) {
            String record_name = sensorNames.get(i).toString().toLowerCase();
            System.out.println("Sensors_Found_add_rec: " + record_name);
            // The duplicate check compares in lower case and is skipped while the field holds
            // originalSensorName in any letter case, so keeping the sensor's own name or changing
            // only its case is allowed.
            if (record_name.equals(sensor_name.toLowerCase()) && !sensorNameField.getText().toString().equalsIgnoreCase(originalSensorName)) {
                System.out.println("Sensors_Name_Attempt_check: Sensor already in use");
                sensorNameField.requestFocus();
                sensorNameField.setError("Already a sensor by that name");
                return false;
            }
            // This empty-name check sits inside the loop, so it only runs when sensorNames has at
            // least one entry. The check after the loop covers an empty list.
            if (sensor_name.length() <= 0) {
                sensorNameField.requestFocus();
                sensorNameField.setError("Enter Name");
                return false;
            }
        }
        if (sensor_name.length() <= 0) {
            sensorNameField.requestFocus();
            sensorNameField.setError("Enter Name");
            return false;
        }
        //Goes through all vaildation to make sure input is vaild
        if (sensor_Max_Capacity.length() <= 0) {
            maxCapacityField.requestFocus();
            maxCapacityField.setError("Enter Capacity");
            return false;
        } else if (sensor_latTextView.length() <= 0) {
            latField.requestFocus();
            latField.setError("Enter Latitude");
            return false;
        } else if (sensor_lonTextView.length() <= 0) {
            lonField.requestFocus();
            lonField.setError("Enter Longitude");
            return false;
        }
        return validate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        navController  = Navigation.findNavController(view);
        // Synchronized, as the query callback adds to it on another thread while saves read it
        sensorNames    = Collections.synchronizedList(new ArrayList());

        // Link variables to components
        parentLayout   = view.findViewById(R.id.parentLayout);

        // Shared Preferences Settings
        prefs = getActivity().getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        username = prefs.getString("username", "no_username");
        Log.i("Shared_Pref_Username", "username_edit_gauge: " + username);

        // Get Bundle from caller
        Bundle bundle = getArguments();
        Log.d("Bundle_received", "add record " + bundle.getString("setsensor_name_group"));
        Log.d("Bundle_received", "add record " + bundle.getString("setsensor_name"));
        Log.d("Bundle_received", "add record " + bundle.getString("setUnique_Key"));

        // Check if user is to see ads
        try {
            // billing_status "0", which is also the default when unset, means ads are shown. Any
            // other value hides the banner.
            String userBillingStatus = prefs.getString("billing_status", "0");
            if (userBillingStatus.equals("0")) {
                MobileAds.initialize(this.context, initializationStatus -> onAdsInitialized(view, initializationStatus));
            }
            else {
                AdView mAdView = view.findViewById(R.id.adView);
                mAdView.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }


        //Pair Layout variables to the components on the page
        geoButton        = (Button)        view.findViewById(R.id.geo_button);
        sensorTypeField  = (EditText)      view.findViewById(R.id.Sensor_Type);
        sensorNameField  = (EditText)      view.findViewById(R.id.Sensor_Name);
        sensorNameGroupField  = (EditText) view.findViewById(R.id.Sensor_Name_Group);
        maxCapacityField = (EditText)      view.findViewById(R.id.Sensor_Max_Capacity);
        latField         = (EditText)      view.findViewById(R.id.Sensor_latTextView);
        lonField         = (EditText)      view.findViewById(R.id.Sensor_lonTextView);
        maxCapacityLayout   = (TextInputLayout) view.findViewById(R.id.Sensor_Max_Capacity_TextInputLayout);
        notesField       = (EditText)      view.findViewById(R.id.Sensor_Notes);
        mapsLocateButton = (ImageView)     view.findViewById(R.id.maps_locate);
        detectButton     = (FloatingActionButton)   view.findViewById(R.id.maps_detect);
        measurementTypeField = (EditText) view.findViewById(R.id.Sensor_Measurement_Type);
        measurementTypeLayout    = (TextInputLayout) view.findViewById(R.id.Sensor_Measurement_Type_TextInputLayout);

        // This is scoped to the activity so it shares state with the maps fragment that
        // onMapsClicked opens.
        viewModel = new ViewModelProvider(this.requireActivity()).get(RecorderViewModel.class);
        Amplify.DataStore.query(
                Sensors.class,
                Where.matches(
                        Sensors.USERNAME.eq(username)),
                this::onSensorsQueried,
                Frag_Edit_Rain_Gauge::onSensorsQueryError
        );
        // originalSensorName is kept exactly as received and is used both in the duplicate-name
        // check and to find recordings to rename.
        sensorNameField.setText(bundle.getString("setsensor_name"));
        this.originalSensorName = bundle.getString("setsensor_name");

        sensorNameGroupField.setText(bundle.getString("setsensor_name_group"));
        this.originalSensorNameGroup = bundle.getString("setsensor_name_group");

        maxCapacityField.setText(bundle.getString("setSensor_Max_Capacity"));
        latField.setText(bundle.getString("setlat"));
        lonField.setText(bundle.getString("setlon"));
        // The map shows the stored coordinates until a location is fetched
        try {
            this.latitude = Double.parseDouble(bundle.getString("setlat"));
            this.longitude = Double.parseDouble(bundle.getString("setlon"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        notesField.setText(bundle.getString("setSensor_Notes"));
        this.sensorId = bundle.getString("setID");

        // Set measurement type
        String measurementType = prefs.getString("Measurement_Type", "mm");
        // Any stored value other than "mm" is shown as Imperial. The field is disabled just after,
        // so saves always write the display label.
        if (measurementType.equals("mm")){
            measurementTypeField.setText("Metric");
        }
        else{
            measurementTypeField.setText("Imperial");
        }

        //Make the measurement type immutable
        measurementTypeField.setEnabled(false);

        // Setup onclick func
        backButton = view.findViewById(R.id.back_maps);
        backButton.setOnClickListener(this::navigateBack);

        // Initialize FusedLocationClient
        locationClient = LocationServices.getFusedLocationProviderClient(context);

        saveButton = (Button) view.findViewById(R.id.btn_recording_save);

        //Sets on click actions for if the respected buttons are clicked
        geoButton.setOnClickListener(this::onLocateClicked);
        detectButton.setOnClickListener(this::onDetectClicked);
        mapsLocateButton.setOnClickListener(this::onMapsClicked);
        // The save listener captures this bundle so the unchanged creation fields and key go into
        // the rebuilt record.
        saveButton.setOnClickListener(v -> saveSensor(bundle, v));
    }

    // A callback to load the banner ad once the ads SDK is initialized
    private void onAdsInitialized(View view, InitializationStatus initStatus) {
        // This new AdView is replaced straight away by the one from the layout. Only the layout's
        // view loads the ad.
        AdView mAdView = new AdView(this.context);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = view.findViewById(R.id.adView);
        mAdView.loadAd(adRequest);
    }


    // A callback to add to the list of sensor that are in the database
    private void onSensorsQueried(Iterator<Sensors> sensors){
        while (sensors.hasNext()) {
            Sensors pulledSensor = sensors.next();
            Log.i("Amplify_Message", "Sensors Found add gauge: " + pulledSensor);
            sensorNames.add(pulledSensor.getSensorName());
        }

    }

    // A callback to get the error if the query fails in onSensorsQueried
    private static void onSensorsQueryError(DataStoreException dataStoreException){
        Log.e("Amplify_Message", "Query failed.", dataStoreException);
    }

    // A callback to handle navigating back to the main screen
    private void navigateBack(View view) {
        navController.navigate(R.id.action_frag_edit_rain_gauge_to_frag_main);
    }

    // A callback to handle the button click that needs to call the startLocationFetch method
    private void onLocateClicked(View view) {
        startLocationFetch();
    }

    // A callback to handle the button click that needs to call the startLocationFetch method
    private void onDetectClicked(View view) {
        startLocationFetch();
    }

    // ------------------------------------------------------
    // ------------------------------------------------------
    // Component Android Location Fetching
    // ------------------------------------------------------
    // ------------------------------------------------------

    // Method to check if location permissions are granted
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // Called when a user grants or denies a permission the app requested
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is coarse location in the order requested. Fine
        // location is asked for again on the next tap if it was denied, because
        // hasLocationPermission needs both.
        if (requestCode == permissionRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission granted, proceed with location fetching
            startLocationFetch();
        }
    }

    // Method to start location fetching
    private void startLocationFetch() {
        // The order is permission first, then provider enabled, then last location. The settings
        // screen opens while the snackbar is shown.
        if (hasLocationPermission()) {
            if (isLocationEnabled()) {
                // request the last known location
                locationClient.getLastLocation().addOnCompleteListener(this::onLocationTaskComplete);
            } else {
                // show a snackbar to prompt user to enable location
                Snackbar.make(parentLayout, "Turn on location", Snackbar.LENGTH_LONG).show();
                // but also open the location settings page
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        } else {
            // if have no permissions, request them
            requestLocationPermission();
        }
    }

    // Method to check if location services are enabled
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Either GPS or the network provider counts as enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    // Method to handle location fetching completion
    private void onLocationTaskComplete(Task locationTask) {
        Location location = (Location) locationTask.getResult();
        if (location == null) {
            // Unable to retrieve location information, request location updates
            requestLocationUpdates();
        } else {
            // Extract latitude and longitude from the location object
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // Update the TextViews with latitude and longitude
            latField.setText(latitude + "");
            lonField.setText(longitude + "");
            // Keep the latitude and longitude for the map view
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
            // Output for debugging purposes
            System.out.println("getlat: " + this.latitude);
            System.out.println("getlon: " + this.longitude);
        }
    }

    // Method to handle map button click
    private void onMapsClicked(View view) {
        // The view model is set after navigate is called. The maps screen must read it after this
        // method returns, not while it is being created.
        navController.navigate(R.id.action_frag_main_to_frag_charts_maps);
        viewModel.setLatitude(String.valueOf(latitude));
        viewModel.setLongitude(String.valueOf(longitude));
        viewModel.setSourceActivity("add_rain_guage");
    }

    // Request location updates
    private void requestLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(0L);
        locationRequest.setFastestInterval(0L);
        locationRequest.setNumUpdates(1);

        locationClient = LocationServices.getFusedLocationProviderClient(context);
        // setNumUpdates(1) ends the request after the first fix, which the callback writes to the
        // text fields and the latitude and longitude fields.
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    // Request location permissions
    private void requestLocationPermission() {
        // Permission is requested through the activity, so the result goes to the activity's
        // onRequestPermissionsResult. This fragment's override only runs if the activity passes
        // the result on.
        ActivityCompat.requestPermissions(getActivity(), new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        }, permissionRequestCode);
    }

    // ------------------------------------------------------
    // ------------------------------------------------------
    // Component Saving a rain sensor at a specific location
    // ------------------------------------------------------
    // ------------------------------------------------------

    // Method to save the edited sensor
    private void saveSensor(Bundle bundle, View view) {
        if (validateInput()) {
            // convert text to string for saving
            String sensor_Type = "Rain Gauge";
            String sensor_Type_Text = sensorTypeField.getText().toString().trim();
            String sensor_Name = sensorNameField.getText().toString().trim();
            String sensor_Name_Group = sensorNameGroupField.getText().toString().trim();
            String sensor_Max_Capacity = maxCapacityField.getText().toString().trim();
            String sensor_latTextView = latField.getText().toString().trim();
            String sensor_lonTextView = lonField.getText().toString().trim();
            try {

                // Get date and time for logging
                Calendar cal = Calendar.getInstance();

                Date date_instance = cal.getTime();
                // Create_Date and Create_Time are computed for logging only, and the saved record
                // takes its dates from the bundle instead.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String Create_Date = format.format(date_instance);
                System.out.println("Create_Date " + Create_Date);

                format = new SimpleDateFormat("H:mm:ss");
                String Create_Time = format.format(date_instance);
                System.out.println("Create_Time " + Create_Time);


                System.out.println("Sensor_Type_macro0 " + sensorTypeField.getText());
                System.out.println("Sensor_Name_macro0 " + sensorNameField.getText());
                System.out.println("Sensor_Max_Capacity_macro0 " + maxCapacityField.getText());
                System.out.println("Sensor_latTextView_macro0 " + latField.getText());
                System.out.println("Sensor_lonTextView_macro0 " + lonField.getText());
                System.out.println("Create_Time_macro0 " + Create_Time);
                System.out.println("Sensor_Notes_macro0 " + notesField.getText());
                System.out.println("Create_Date_macro0 " + Create_Date);

                //Values sent to list view need to not be empty so showing None when empty
                String temp_Sensor_Name = "None";
                String temp_Sensor_Name_Group = "None";
                String temp_Sensor_Max_Capacity = "None";
                String temp_Sensor_latTextView = "None";
                String temp_Sensor_lonTextView = "None";
                String temp_Sensor_measurement_type = "None";
                String Create_Time_Field = bundle.getString("setcreate_time");
                String sent_notes = "None";
                String Create_Date_Field = bundle.getString("setCreate_Date");

                // This random value is only printed and never stored.
                Random rand = new Random();
                int rand_int1 = rand.nextInt(10000000);
                System.out.println("rand_int1 " + rand_int1);

                // The matches("") test is true only for an empty string, so text made only of
                // spaces is kept as it is rather than turned into "None".
                if (!sensorNameField.getText().toString().matches("")) {
                    temp_Sensor_Name = sensorNameField.getText().toString();
                }
                if (!sensorNameGroupField.getText().toString().matches("")) {
                    temp_Sensor_Name_Group = sensorNameGroupField.getText().toString();
                }
                if (!maxCapacityField.getText().toString().matches("")) {
                    temp_Sensor_Max_Capacity = maxCapacityField.getText().toString();
                }
                if (!latField.getText().toString().matches("")) {
                    temp_Sensor_latTextView = latField.getText().toString();
                }
                if (!lonField.getText().toString().matches("")) {
                    temp_Sensor_lonTextView = lonField.getText().toString();
                }
                if (!measurementTypeField.getText().toString().matches("")) {
                    temp_Sensor_measurement_type = measurementTypeField.getText().toString();
                }
                if (!notesField.getText().toString().matches("")) {
                    sent_notes = notesField.getText().toString();
                }

                // The timestamp is epoch milliseconds as text, for example "1700000000000".
                String tempTimeStamp = String.valueOf(System.currentTimeMillis());
                String Unique_Key = bundle.getString("setUnique_Key");

                // Update the sensor record in the DataStore
                Sensors item = Sensors.builder()
                        .id(this.sensorId)
                        .sensorType(sensor_Type)
                        .sensorName(temp_Sensor_Name)
                        .measurementType(temp_Sensor_measurement_type)
                        .sensorMaxCapacity(temp_Sensor_Max_Capacity)
                        .sensorLatTextView(temp_Sensor_latTextView)
                        .sensorLonTextView(temp_Sensor_lonTextView)
                        .createTime(Create_Time_Field)
                        .sensorNotes(sent_notes)
                        .createDate(Create_Date_Field)
                        .updated(tempTimeStamp)
                        .username(this.username)
                        .uniqueKey(Unique_Key)
                        .sensorNameGroup(temp_Sensor_Name_Group)
                        .build();
                // The save is asynchronous, and the recording-table queries below are started
                // without waiting for it. A failed sensor save only logs an error, so the
                // recordings can still be renamed.
                Amplify.DataStore.save(
                        item,
                        success -> onSensorSaved(view, success),
                        error -> onSensorSaveError(error)
                );

                // ---------------------------------
                // Update existing Recording Table
                // ---------------------------------

                System.out.println("Sensor_Original: " + this.originalSensorName);
                System.out.println("Sensor_group_Original: " + this.originalSensorNameGroup);
                System.out.println("Sensor_new: " + sensorNameField.getText().toString());
                System.out.println("Sensor_group_new: " + sensorNameGroupField.getText().toString());

                // if we had changed the sensor name then get all recordings with the previous sensor name
                if (!sensorNameField.getText().toString().equals(this.originalSensorName)) {
                    Amplify.DataStore.query(
                            Recordings.class,
                            Where.matches(
                                    Recordings.USERNAME.eq(this.username)
                                            .and(
                                                    Recordings.SENSOR_NAME.eq(this.originalSensorName)
                                            )
                            ),
                            this::updateRecordingSensorName,
                            Frag_Edit_Rain_Gauge::onRecordingsQueryError
                    );
                }

                // if we had changed the sensor group then get all recordings with the current sensor name
                if (!sensorNameGroupField.getText().toString().equals(originalSensorNameGroup)) {
                    Amplify.DataStore.query(
                            Recordings.class,
                            Where.matches(
                                    Recordings.USERNAME.eq(this.username)
                                            .and(
                                                    Recordings.SENSOR_NAME.eq(sensorNameField.getText().toString())
                                            )
                            ),
                            this::updateRecordingSensorGroup,
                            Frag_Edit_Rain_Gauge::onRecordingGroupQueryError
                    );
                }

            }
            catch (Exception e) {
                // This catch only covers errors thrown while building and queuing the saves.
                // Failures reported later by DataStore are only logged.
                e.printStackTrace();
                Snackbar.make(parentLayout, "Update Unsuccessful: " + e.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
            }
        }
    }

    // Update record group name
    private static void onRecordingGroupQueryError(DataStoreException dataStoreException) { Log.e("MyAmplifyApp", "Query failed.", dataStoreException); }
    /**
     * Finds recordings by the current name in the field, not the original one. When the name and
     * the group both change, this query can run before the rename saves finish and then find no
     * recordings; updateRecordingSensorName sets the new group on those.
     */
    private void updateRecordingSensorGroup(Iterator<Recordings> recordings) {
        while (recordings.hasNext()) {
            Recordings original = recordings.next();
            System.out.println("Sensor_Delete_Recording: " + original.getId());
            System.out.println("Sensor_change_id: " + original.getId());
            System.out.println("Sensor_change_name: " + original.getSensorName());

            Recordings updatedRecording = original.copyOfBuilder()
                    .sensorNameGroup(sensorNameGroupField.getText().toString())
                    .build();
            Amplify.DataStore.save(
                    updatedRecording,
                    success -> onRecordingGroupUpdated(success),
                    failure -> onRecordingGroupUpdateError(failure)
            );
        }
    }
    private static void onRecordingGroupUpdateError(DataStoreException dataStoreException) {
        Log.e("MyAmplifyApp", "Update failed.", dataStoreException);
    }
    /**
     * This log says sensor name even though this callback is for the group update.
     */
    private static void onRecordingGroupUpdated(DataStoreItemChange success) {
        Log.i("MyAmplifyApp", "Updated recording sensor name.");
    }

    private static void onRecordingsQueryError(DataStoreException dataStoreException) {
        Log.e("MyAmplifyApp", "Query failed.", dataStoreException);
    }
    /**
     * Runs once per recording found under the old sensor name, after the sensor itself is queued
     * for save. The new name and group are read from the text fields at callback time, not at
     * save-click time, so any edit made before the query returns ends up in the recordings.
     */
    private void updateRecordingSensorName(Iterator<Recordings> recordings) {
        while (recordings.hasNext()) {
            Recordings original = recordings.next();
            System.out.println("Sensor_Delete_Recording: " + original.getId());
            System.out.println("Sensor_change_id: " + original.getId());
            System.out.println("Sensor_change_name: " + original.getSensorName());

            Recordings updatedRecording = original.copyOfBuilder()
                    .sensorName(sensorNameField.getText().toString())
                    .sensorNameGroup(sensorNameGroupField.getText().toString())
                    .build();
            Amplify.DataStore.save(
                    updatedRecording,
                    success -> onRecordingUpdated(success),
                    failure -> onRecordingUpdateError(failure)
            );
        }
    }
    private static void onRecordingUpdateError(DataStoreException dataStoreException) {
        Log.e("MyAmplifyApp", "Update failed.", dataStoreException);
    }
    private static void onRecordingUpdated(DataStoreItemChange success) {
        Log.i("MyAmplifyApp", "Updated recording sensor name.");
    }

    // A callback to handle the render UI component once the sensor is saved successfully
    private void onSensorSaved(View view, DataStoreItemChange success) {
        // log that the sensor was saved
        Log.i("MyAmplifyApp", "Edited a post. Save_Sensor");
        // switch to the main thread to update the UI, unless the user has left the screen
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> onSaveSuccess(view));
    }
    /**
     * Navigates back only after the sensor save succeeds. The recording updates may still be
     * running at that point.
     */
    private void onSaveSuccess(View view) {
        // show a snackbar to say the update was successful
        Snackbar.make(view, "Updated", Snackbar.LENGTH_LONG).show();
        // navigate back to the main screen
        navController.navigate(R.id.action_frag_edit_rain_gauge_to_frag_main);
    }
    private static void onSensorSaveError(DataStoreException failure) {
        Log.e("MyAmplifyApp", "Save failed. Save_Sensor", failure);
    }


}
