/*
 * Runs the screen where a user registers a new rain gauge: it loads the names of the user's
 * existing sensors from Amplify DataStore, fills coordinates from the fused location client,
 * checks the form and saves a Sensors record. The DataStore query callback fills sensorNames, and
 * validateInputs reads it to reject duplicate names. The location paths (handleLocation or
 * locationCallback) fill the coordinate fields and the latitude and longitude members, which the
 * map button passes on through the shared RecorderViewModel. onViewCreated must run before any
 * handler, because it sets the context, the navController, the list and every view the handlers
 * use.
 */
package com.weather.rainrecorder;

import android.Manifest;
import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.model.query.Where;
import com.amplifyframework.datastore.DataStoreException;
import com.amplifyframework.datastore.DataStoreItemChange;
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

/**
 * A navigation destination: onCreateView inflates the layout, and onViewCreated binds the views
 * and wires each click handler.
 */
public class Frag_Add_Rain_Gauge extends Fragment {

	/**
	 * Holds the sensor names already stored for this user. The entries are Strings, and
	 * validateInputs casts them back.
	 */
	private List sensorNames;
	private ArrayList sensorList;
	private FusedLocationProviderClient locationClient;
	private RecorderViewModel sensorViewModel;
	private NavController navController;

	private EditText sensorTypeField;
	private EditText sensorNameField;
	private EditText sensorNameGroupField;
	private EditText maxCapacityField;
	private EditText latitudeField;
	private EditText longitudeField;
	private EditText notesField;
	private EditText measurementTypeField;

	private TextInputLayout maxCapacityLayout;
	private TextInputLayout measurementTypeLayout;

	private FloatingActionButton detectButton;
	private Button saveButton;
	private Button geoButton;
	private ImageView locateImage;
	private ImageView backButton;

	private View parentLayout;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	private Context context;
	/**
	 * Tags the permission request so that onRequestPermissionsResult reacts only to its own
	 * answer.
	 */
	int permissionRequestCode = 44;


	private String username;
	/**
	 * These stay 0.0 until a location fix arrives. Coordinates typed by hand into the fields are
	 * not copied here.
	 */
	private double latitude, longitude;
	/**
	 * Location Call Back
	 * Receives a location update and fills in lat,lon
	 */
	private final LocationCallback locationCallback = new LocationCallback() {

		@Override
		public void onLocationResult(@NonNull LocationResult locationResult) {

			// The fix fills the text fields and the latitude and longitude members, which
			// onLocateImageClick sends to the map.
			Location location = locationResult.getLastLocation();
			latitudeField.setText(location.getLatitude() + "");
			longitudeField.setText(location.getLongitude() + "");
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
	};


	/**
	 * Runs when a GPS activity is requested.
	 * Get coordinates
	 */
	@SuppressLint("MissingPermission")
	private void getCoordinates(){

		// There are three outcomes: with permission and location on, a fix is fetched; with
		// location off, the user is sent to settings; without permission, the permission dialog
		// opens.
		if (hasLocationPermission()) {
			if (isLocationEnabled()) {
				// The last known location comes back asynchronously, and handleLocation decides
				// whether a fresh fix is needed.
				locationClient.getLastLocation().addOnCompleteListener(task -> handleLocation(task));
			}
			else {
				Snackbar.make(parentLayout, "Turn on location", Snackbar.LENGTH_LONG).show();
				// After returning from settings, the user must press a location button again,
				// because nothing here retries.
				startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		}
		else { requestPermissions(); }


	}


	/**
	 * Returns true only when both coarse and fine location are granted, so granting coarse alone
	 * still counts as no permission.
	 */
	private boolean hasLocationPermission() {
		int perm1 = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
		int perm2 = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
		return perm1 == PackageManager.PERMISSION_GRANTED && perm2 == PackageManager.PERMISSION_GRANTED;
	}


	/**
	 * Counts location as on when either the GPS provider or the network provider is enabled.
	 */
	private boolean isLocationEnabled() {
		LocationManager locationManager =
				(LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
				locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}


	/**
	 * Fills in the coordinates from the last known location,
	 * or requests a location update when none is known
	 */
	@SuppressLint("MissingPermission")
	private void handleLocation(Task<Location> task) {

		Location location = task.getResult();
		// The last location is null when the device holds no cached fix. In that case a single new
		// fix is requested, and locationCallback fills the same fields.
		if (location == null) {
			requestLocationUpdates();
		} else {
			latitudeField.setText(location.getLatitude() + "");
			longitudeField.setText(location.getLongitude() + "");
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			System.out.println("getlat: " + latitude);
			System.out.println("getlon: " + longitude);
		}
	}




	/**
	 * loads up banner ad
	 */
	private void loadBannerAd(View view, InitializationStatus initializationStatus) {

		AdView bannerAd = new AdView(context);
		AdView mAdView = view.findViewById(R.id.adView);
		AdRequest ad_request = new AdRequest.Builder().build();
		mAdView.loadAd(ad_request);

	}

	/**
	 * Called by the DataStore query with the matching records. Each name is appended, so
	 * validateInputs can only check names that have arrived by then.
	 */
	private void addExistingSensors(Iterator<Sensors> sensors) {
		while (sensors.hasNext()) {
			Sensors sensor = sensors.next();
			Log.i("Amplify_Message", "Sensors Found add gauge: " + sensor);
			sensorNames.add(sensor.getSensorName());
		}
	}

	/**
	 * Runs only when validateInputs passes. It builds a Sensors record with type fixed to "Rain
	 * Gauge" and the creation date, time and timestamp taken from the moment of the click, then
	 * hands it to DataStore.
	 */
	private void saveSensor(View v) {

		if (validateInputs()) {

			String Sensor_Type = sensorTypeField.getText().toString().trim();
			String Sensor_Name = sensorNameField.getText().toString().trim();
			String Sensor_Name_Group = sensorNameGroupField.getText().toString().trim();
			String Sensor_Max_Capacity = maxCapacityField.getText().toString().trim();
			String Sensor_latTextView = latitudeField.getText().toString().trim();
			String Sensor_lonTextView = longitudeField.getText().toString().trim();


			try {
				//Update time and date
				Date Date = Calendar.getInstance().getTime();

				// The pattern yyyy-MM-dd gives a zero-padded year-month-day date string.
				@SuppressLint("SimpleDateFormat") String Create_Date = new SimpleDateFormat("yyyy-MM-dd").format(Date);
				System.out.println("Create_Date " + Create_Date);
				// The H pattern does not pad the hour, so five past nine in the morning formats as
				// 9:05:00, while a time in the evening gives two digits, such as 21:05:00.
				@SuppressLint("SimpleDateFormat") String Create_Time = new SimpleDateFormat("H:mm:ss").format(Date);
				System.out.println("Create_Time " +  Create_Time);

				System.out.println("Sensor_Type_macro0 " +  sensorTypeField.getText());
				System.out.println("Sensor_Name_macro0 " +  sensorNameField.getText());
				System.out.println("Sensor_Max_Capacity_macro0 " +  maxCapacityField.getText());
				System.out.println("Sensor_latTextView_macro0 " +  latitudeField.getText());
				System.out.println("Sensor_lonTextView_macro0 " +  longitudeField.getText());
				System.out.println("Create_Time_macro0 " +  Create_Time);
				System.out.println("Sensor_Notes_macro0 " +  notesField.getText());
				System.out.println("Create_Date_macro0 " +  Create_Date);

				// matches("") is true only for empty text. These lines replace the trimmed values
				// read above with the untrimmed field text, so stored values keep their spaces.
				// Validation has already required name, capacity, latitude and longitude, so among
				// these fields only the group and the notes can become "None".
				if (sensorNameField.getText().toString().matches("")) { Sensor_Name = "None"; } else { Sensor_Name = sensorNameField.getText().toString(); }
				if (sensorNameGroupField.getText().toString().matches("")) { Sensor_Name_Group = "None"; } else { Sensor_Name_Group = sensorNameGroupField.getText().toString(); }
				if (maxCapacityField.getText().toString().matches("")) { Sensor_Max_Capacity = "None"; } else { Sensor_Max_Capacity = maxCapacityField.getText().toString(); }
				if (latitudeField.getText().toString().matches("")) { Sensor_latTextView = "None"; } else { Sensor_latTextView = latitudeField.getText().toString(); }
				if (longitudeField.getText().toString().matches("")) { Sensor_lonTextView = "None"; } else { Sensor_lonTextView = longitudeField.getText().toString(); }

				if (Create_Time.matches("")) { Create_Time = "None"; } else { Create_Time = Create_Time; }

				String Sensor_Notes;
				if (notesField.getText().toString().matches("")) { Sensor_Notes = "None"; } else { Sensor_Notes = notesField.getText().toString(); }

				String Create_Date_day = Create_Date;
				if (Create_Date_day.matches("")) { } else { }

				/*
				Generate random number
				 */
				Random rand = new Random();


				// The value lies from 0 to 9,999,999 and forms the last part of uniqueKey, which
				// is date_time_username_random. For example, time 9:05:07, username u1 and random
				// 42 give "<date>_9:05:07_u1_42".
				int rand_int1 = rand.nextInt(10000000);
				System.out.println("rand_int1 " + rand_int1);

				/**
				 * Unix Time Stamp
				 */
				String timeStamp = String.valueOf(System.currentTimeMillis());

				/*
				Generate an new sensor id
				 */
				String uniqueKey = Create_Date_day + "_" + Create_Time + "_" + username + "_" + rand_int1 ;

				// Save the sensor here
				Sensors sensor = Sensors.builder()
						.sensorType("Rain Gauge")
						.sensorName(Sensor_Name)
						.sensorMaxCapacity(Sensor_Max_Capacity)
						.sensorLatTextView(Sensor_latTextView)
						.sensorLonTextView(Sensor_lonTextView)
						.createTime(Create_Time)
						.sensorNotes(Sensor_Notes)
						.createDate(Create_Date)
						.updated(timeStamp)
						.username(username)
						.uniqueKey(uniqueKey)
						.sensorNameGroup(Sensor_Name_Group)
						.measurementType(measurementTypeField.getText().toString())
						.build();

				// The save is asynchronous. Navigation happens only in onSaveSuccess; on error the
				// user stays on this screen and onSaveError shows the error in the Snackbar, as
				// errors thrown before this call are.
				Amplify.DataStore.save(sensor,
						result -> onSaveResult(result),
						error -> onSaveError(error));


			} catch (Exception e) {
				// This catches failures that occur while building the record or starting the save.
				// Save errors reported later arrive in onSaveError instead.
				e.printStackTrace();
				Snackbar.make(v, "Update Unsuccessful: " + e.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
			}


		}
	}


	/**
	 * Print out the query error
	 */
	private static void onQueryError(@NonNull DataStoreException error) {
		// The error is only logged, so sensorNames stays empty and the duplicate check finds
		// nothing.
		Log.e("Amplify_Message", "Query failed.", error);
	}


	/**
	 * Navigate back to the main fragment
	 */
	private void navigateBack(View view) {
		// Leaves the form without saving, and any typed input is discarded.
		navController.navigate(R.id.action_frag_add_rain_gauge_to_frag_main);
	}


	/**
	 * Both the geo button and the detect button run the same getCoordinates path.
	 */
	private void onGeoButtonClick(View view) {
		getCoordinates();
	}


	private void onDetectButtonClick(View view) {
		getCoordinates();
	}


	/**
	 * This passes the member coordinates, so it sends 0.0, 0.0 if no fix has arrived yet.
	 */
	private void onLocateImageClick(View view) {
		navController.navigate(R.id.action_frag_main_to_frag_charts_maps);
		// The coordinates and a marker string are passed through the shared view model's latitude,
		// longitude and source activity fields for the map screen to read.
		sensorViewModel.setLatitude(String.valueOf(latitude));
		sensorViewModel.setLongitude(String.valueOf(longitude));
		sensorViewModel.setSourceActivity("add_rain_guage");
	}


	/**
	 * Log the save and navigate back to the main fragment
	 */
	private void onSaveSuccess() {
		Log.i("MyAmplifyApp", "Saved a post. Save_Sensor");
		navController.navigate(R.id.action_frag_add_rain_gauge_to_frag_main);
	}


	/**
	 * Called by DataStore once the record is stored.
	 */
	private void onSaveResult(@NonNull DataStoreItemChange result) {
		// The DataStore callback may run off the main thread. Navigation has to happen on the UI
		// thread. The user may have left the screen by then.
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(() -> onSaveSuccess());
	}


	/**
	 * Print out save error and show it to the user
	 */
	private void onSaveError(@NonNull DataStoreException error) {
		// The error is logged even when the fragment has already detached. Only the Snackbar needs
		// a live activity.
		Log.e("MyAmplifyApp", "Save failed. Save_Sensor", error);
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(() -> Snackbar.make(parentLayout, "Update Unsuccessful: " + error.getLocalizedMessage(), Snackbar.LENGTH_LONG).show());
	}


	/**
	 * request locations updates
	 * Asks for a single fresh location when no last location is known
	 */
	@SuppressLint("MissingPermission")
	private void requestLocationUpdates() {

		// This asks for one high-accuracy update with no interval delay. setNumUpdates(1) stops
		// the subscription after the first fix.
		LocationRequest locationRequest = new LocationRequest();
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		locationRequest.setInterval(0);
		locationRequest.setFastestInterval(0);
		locationRequest.setNumUpdates(1);

		// The client is fetched again here, which replaces the one created in onViewCreated. The
		// callback runs on the looper of the calling thread.
		locationClient = LocationServices.getFusedLocationProviderClient(context);
		locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());


	}

	private void requestPermissions() {
		// Both location permissions are requested together, and the answer arrives in
		// onRequestPermissionsResult with code 44.
		String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
		requestPermissions(permissions, permissionRequestCode);
	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure, focusing that field and
	 * setting its error text. The order is duplicate name, empty name, capacity, latitude, then
	 * longitude. The name is compared case-insensitively after trimming. For example, with
	 * "Garden" stored, an entry of " garden " trims to "garden", both lowercase to "garden", and
	 * the entry is rejected.
	 */
	public boolean validateInputs() {
		String sensorName = sensorNameField.getText().toString().trim();
		String sensorMaxCapacity = maxCapacityField.getText().toString().trim();
		String sensorLatTextView = latitudeField.getText().toString().trim();
		String sensorLonTextView = longitudeField.getText().toString().trim();


		System.out.println("Sensors_Name_Attempt: " + sensorName);
		System.out.println("Sensors_Name_size: " + sensorNames.size());

		// The empty-name test sits after the duplicate test in each pass. With an empty name, the
		// first stored name already fails it, so the loop ends there.
		for (int y = 0; y < sensorNames.size(); y++) {
			String testString = (String) sensorNames.get(y);
			String testString2 = testString.toLowerCase();
			System.out.println("Sensors_Found_add_rec: " + testString2);

			if (testString2.equals(sensorName.toLowerCase())) {
				// The name is already used by another sensor
				System.out.println("Sensors_Name_Attempt_check: Sensor already in use");
				sensorNameField.requestFocus();
				sensorNameField.setError("Already a sensor by that name");
				return false;
			} else {
				if (sensorName.length() <= 0) {
					sensorNameField.requestFocus();
					sensorNameField.setError("Enter Name");
					return false;
				}
			}
		}

		// An empty name is rejected also when no sensors are known yet
		if (sensorName.length() <= 0) {
			sensorNameField.requestFocus();
			sensorNameField.setError("Enter Name");
			return false;
		}

		// Only emptiness is checked, and capacity, latitude and longitude may hold any non-blank
		// text.
		if (sensorMaxCapacity.length() <= 0) {
			maxCapacityField.requestFocus();
			maxCapacityField.setError("Enter Capacity");
			return false;
		} else {
			if (sensorLatTextView.length() <= 0) {
				latitudeField.requestFocus();
				latitudeField.setError("Enter Latitude");
				return false;
			} else {
				if (sensorLonTextView.length() <= 0) {
					longitudeField.requestFocus();
					longitudeField.setError("Enter Longitude");
					return false;
				}
			}
		}

		// After all validation return true.
		return true;
	}


	/**
	 * Only calls the superclass, and all setup happens in onViewCreated.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The view is not attached to the container here. The fragment manager attaches it.
		return inflater.inflate(R.layout.activity_add_rain_guage,container,false);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result, which is coarse location, is checked. getCoordinates then
		// rechecks both permissions.
		if (requestCode == permissionRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			getCoordinates();
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The context must be set before MobileAds, the location client and permission checks use
		// it.
		context = getContext();
		navController = Navigation.findNavController(view);
		// Synchronized, as the query callback adds to it on another thread while saves read it
		sensorNames = Collections.synchronizedList(new ArrayList());

		parentLayout = view.findViewById(R.id.parentLayout);
		// Scoping the model to the activity shares it with the other screens. The map screen reads
		// the coordinates set in onLocateImageClick.
		sensorViewModel = new ViewModelProvider(requireActivity()).get(RecorderViewModel.class);
		sensorList = sensorViewModel.getStationList().getValue();

		// The username defaults to "no_username" when none is stored, and that value is then used
		// both in the query and in saved keys.
		prefs = getActivity().getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();


		username = prefs.getString("username", "no_username");
		prefs.getString("billing_status", "0");
		Log.i("Shared_Pref_Username", "username_add_gauge: " + username );
		System.out.println("user_found: " + username);

		/**
		 * Load in banner ad
		 */
		// Ads are shown while the billing status is "0"
		if (prefs.getString("billing_status", "0").equals("0")) {
			// Initialize the Google Mobile Ads SDK, then load the banner
			MobileAds.initialize(context, initializationStatus -> loadBannerAd(view, initializationStatus));
		}

		// Load the names of the user's existing sensors
		Amplify.DataStore.query(Sensors.class, Where.matches(Sensors.USERNAME.eq(username)),
				sensor -> addExistingSensors(sensor),
				error -> onQueryError(error));


		geoButton = view.findViewById(R.id.geo_button);
		sensorTypeField = view.findViewById(R.id.Sensor_Type);
		sensorNameField = view.findViewById(R.id.Sensor_Name);
		sensorNameGroupField = view.findViewById(R.id.Sensor_Name_Group);
		maxCapacityField = view.findViewById(R.id.Sensor_Max_Capacity);
		latitudeField = view.findViewById(R.id.Sensor_latTextView);
		longitudeField = view.findViewById(R.id.Sensor_lonTextView);
		maxCapacityLayout = view.findViewById(R.id.Sensor_Max_Capacity_TextInputLayout);

		notesField = view.findViewById(R.id.Sensor_Notes);

		locateImage = view.findViewById(R.id.maps_locate);
		detectButton = view.findViewById(R.id.maps_detect);


		measurementTypeField = view.findViewById(R.id.Sensor_Measurement_Type);
		measurementTypeLayout = view.findViewById(R.id.Sensor_Measurement_Type_TextInputLayout);
		sensorViewModel = new ViewModelProvider(requireActivity()).get(RecorderViewModel.class);

		// A stored "mm", or no stored value, shows Metric, and any other value shows Imperial.
		if (prefs.getString("Measurement_Type", "mm").equals("mm")) {
			measurementTypeField.setText("Metric");
		} else {
			measurementTypeField.setText("Imperial");
		}

		// The field is read-only, so the saved measurement type always follows the preference.
		measurementTypeField.setEnabled(false);

		// Back button navigation controller
		backButton = view.findViewById(R.id.back_maps);
		backButton.setOnClickListener(v -> navigateBack(v));


		// Created once per view, and used by getCoordinates for the last known location.
		locationClient = LocationServices.getFusedLocationProviderClient(context);


		saveButton = view.findViewById(R.id.btn_recording_save);
		geoButton.setOnClickListener(v -> onGeoButtonClick(v));


		detectButton.setOnClickListener(v -> onDetectButtonClick(v));

		locateImage.setOnClickListener(v -> onLocateImageClick(v));

		// Saving starts validation and, on success, the asynchronous DataStore save.
		saveButton.setOnClickListener(v -> saveSensor(v));


	}

}
