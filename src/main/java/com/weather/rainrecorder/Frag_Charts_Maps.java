/*
 * Shows a sensor's location on a Google map inside a fragment, taking the sensor name and
 * coordinates from the activity-scoped RecorderViewModel. onViewCreated requests the map
 * asynchronously and wires the back button. onActivityCreated observes the source screen, and
 * handleSourceActivity then chooses which observers fill the name and coordinate fields. When the
 * map is ready, the callback parses those string fields into a position, places a marker there and
 * zooms in; away from the main screen, taps on the map move the marker. The map callback and the
 * observer callbacks share these fields, so what the map shows depends on which of them runs
 * first.
 */
package com.weather.rainrecorder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.weather.weather_app_1.R;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

public class Frag_Charts_Maps extends Fragment {

    private ImageView backButton;
    private NavController navController;
    private RecorderViewModel viewModel;
    /**
     * All four are kept as strings; latitude and longitude are parsed only when the map becomes
     * ready.
     */
    private String sensorName, sourceActivity, latitude, longitude;
    /**
     * Holds the marker that was last added with a snippet; replaceMarker removes it before it adds
     * the next one.
     */
    private Marker marker;
    private FusedLocationProviderClient locationClient;






    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_maps, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context ctx = this.getContext();

        // The map lives in a child fragment of the inflated layout, so it is looked up through the
        // child fragment manager; if that fragment is absent, no map callback is registered.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(mapReadyCallback);
        }


        navController = Navigation.findNavController(view);
        backButton = view.findViewById( R.id.back_maps);
        backButton.setOnClickListener(v -> navigateToMain(v));



        locationClient = LocationServices.getFusedLocationProviderClient(ctx);




    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoping the view model to the host activity lets this fragment see the values that other
        // screens stored there.
        viewModel = ViewModelProviders.of(getActivity()).get(RecorderViewModel.class);
        viewModel.getSourceActivity().observe(getViewLifecycleOwner(), data -> {
            handleSourceActivity(data);

        });



        System.out.println("Source_Activity: " + sourceActivity);

    }

    /**
     * Used on the main-screen path. String.valueOf turns a null emission into the text "null",
     * which later fails parsing and falls back to 0, 0.
     */
    private void setSensorName(CharSequence text) {
        System.out.println("sensor_name0: " + text);
        sensorName = String.valueOf(text);
    }

    private void setLongitude(CharSequence text) {
        System.out.println("Long0: " + text);
        longitude = String.valueOf(text);
    }

    private void setLatitude(CharSequence text) {
        System.out.println("Lat0: " + text);
        latitude = String.valueOf(text);
    }

    /**
     * Same as setLongitude but without logging; the edit and add path uses it.
     */
    private void updateLongitude(CharSequence text) {
        longitude = String.valueOf(text);
    }

    private void updateLatitude(CharSequence text) {
        latitude = String.valueOf(text);
    }

    private void updateSensorName(CharSequence text) {
        sensorName = String.valueOf(text);
    }

    /**
     * Runs on every source-activity emission. It resets the coordinates to "0" before branching,
     * and each run registers a new set of observers on the sensor name, longitude and latitude. A
     * null argument throws on the first equals call.
     */
    private void handleSourceActivity(String source) {
        System.out.println("Source_Activity0: " + source);
        latitude = "0"; longitude = "0";
        // Only three source values are recognised; any other string takes the fallback branch and
        // leaves sourceActivity unchanged.
        if (source.equals("mainactivity")) {
            System.out.println("Running main");
            sourceActivity="mainactivity";
            viewModel.getSensorName().observe(getViewLifecycleOwner(), text -> {setSensorName(text);});

            viewModel.getLongitude().observe(getViewLifecycleOwner(), text -> {setLongitude(text);});

            viewModel.getLatitude().observe(getViewLifecycleOwner(), text -> {setLatitude(text);});

        } else if (!source.equals("edit_rain_guage" ) && !source.equals("add_rain_guage")){
            // Fallback coordinates when the source screen is not recognised
            latitude = "37.419857"; longitude = "-122.078827";
        } else {
            // The edit screen and the add screen are both recorded as "edit_rain_guage", so the
            // map callback treats them alike.
            sourceActivity="edit_rain_guage";
            viewModel.getLongitude().observe(getViewLifecycleOwner(), text -> {updateLongitude(text);});

            viewModel.getLatitude().observe(getViewLifecycleOwner(), text -> {updateLatitude(text);});

            viewModel.getSensorName().observe(getViewLifecycleOwner(), text -> {updateSensorName(text);});
        }
        System.out.println("LATLNG: " + latitude + " " + longitude);

    }

    private void navigateToMain(View v) {
        navController.navigate(R.id.action_frag_charts_maps_to_frag_main);
    }

    private OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {

                // Both parse calls need latitude and longitude already set by
                // handleSourceActivity. If the map is ready first they are null, and the view model
                // may hold non-numeric text; either way the map opens at 0, 0.
                LatLng position;
                try {
                    // With the reset values "0" and "0" this gives 0, 0; with the fallback pair it
                    // gives 37.419857, -122.078827.
                    position = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                } catch (NullPointerException | NumberFormatException e) {
                    position = new LatLng(0, 0);
                }
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(position)
                        .title(sensorName);
                googleMap.addMarker(markerOptions);
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(position));
                // This second move replaces the first one, leaving the camera centred on the
                // position at zoom 12.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 12f));

                // A second marker at the same spot carries the position text as its snippet. Only
                // this marker is kept in the marker field, so only it opens an info window.
                MarkerOptions markerOptions2 = new MarkerOptions()
                        .position(position)
                        .title(sensorName)
                        .snippet(String.valueOf(position))
                        .visible(true);
            marker = googleMap.addMarker(markerOptions2);
            markerOptions2.anchor(0.0F, 0.5F);

                marker.showInfoWindow();
            try {
                // Only editing screens may move the marker by tapping the map
                if (!sourceActivity.equals("mainactivity")) {
                    googleMap.setOnMapClickListener(latLng -> {
                        replaceMarker(googleMap, latLng);
                    });
                }
            } catch(Exception e) {
                e.printStackTrace();
            }





        }

        private void replaceMarker(GoogleMap googleMap, LatLng latLng) {
            marker.remove();
            marker.setVisible(false);
            // clear also removes the first, unkept marker from onMapReady, so after each tap the
            // map holds only the new marker.
            googleMap.clear();
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng)
                    .title(sensorName)
                    .snippet(String.valueOf(latLng))
                    .visible(true);

            marker = googleMap.addMarker(markerOptions);
            markerOptions.anchor(0.0F, 0.5F);

            marker.showInfoWindow();
            // The tapped position is only logged; the latitude and longitude fields keep their
            // earlier values.
            System.out.println("new lat long: " + latLng);
        }
    };


}
