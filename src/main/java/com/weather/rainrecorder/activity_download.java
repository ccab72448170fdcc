/*
 * Shows how many rain recordings the signed-in user has and exports them to a timestamped CSV file
 * in the public Downloads folder. onCreate reads "username" from preferences, queries that user's
 * Sensors from Amplify DataStore, collects the distinct sensor names, then runs one Recordings
 * query per sensor and appends each result as a Reading to the shared recordings list on the UI
 * thread while updating the displayed count. The save button calls exportCsv, which writes
 * whatever the list holds at that moment; up to Android 11 it first needs both storage
 * permissions. When writing fails, the error is shown and a "Download" event is sent through
 * RecordUploader on a separate thread.
 */
package com.weather.rainrecorder;

import android.Manifest;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.model.query.Where;
import com.amplifyframework.datastore.generated.model.Recordings;
import com.amplifyframework.datastore.generated.model.Sensors;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.opencsv.CSVWriter;
import com.weather.weather_app_1.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class activity_download extends AppCompatActivity {

    private MaterialButton saveButton;
    private ImageButton backButton;
    /**
     * Raw lists: sensorNames holds sensor name strings and recordings holds Reading objects, and
     * both are changed only on the UI thread, where exportCsv also reads them.
     */
    private ArrayList sensorNames;
    private ArrayList recordings;
    private String username;
    private TextView locationText, recordsText, errorText, locationText2, errorText1;
    private ImageView completeImage;
    private File downloadsDir;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    int permissionRequestCode = 44;

    /**
     * Returns true only when both write and read external storage are granted; a single missing
     * permission gives false.
     */
    private boolean hasStoragePermission()
    {
        System.out.println("Start_upload_checkFilePermissions");
        int res = ContextCompat.checkSelfPermission (this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int res1 = ContextCompat.checkSelfPermission (this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if ((res==PackageManager.PERMISSION_GRANTED)&&(res1==PackageManager.PERMISSION_GRANTED))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Loads the flip animator from resources and runs it on the check mark image for 1500 ms,
     * which replaces any duration set in the resource.
     */
    private void playCompleteAnimation() {
        ObjectAnimator flippingAnimator =
                (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.flipping);
        flippingAnimator.setTarget(completeImage);
        flippingAnimator.setDuration(1500);
        flippingAnimator.start();
    }

    /**
     * Gives the local time as 14 digits, year, month, day, hour on the 24-hour clock, minute and
     * second, so two exports within the same second get the same file name.
     */
    public static String timestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);

        prefs = getSharedPreferences("Pref_Settings", MODE_PRIVATE);
        editor = prefs.edit();
        // With no stored user the queries below match the empty string.
        username = prefs.getString("username", "");
        System.out.println("Download_user_found: " + username);
        System.out.println("Download_Current_Datetime: " + timestamp());
        saveButton = findViewById(R.id.save);
        locationText = findViewById(R.id.location);
        locationText2 = findViewById(R.id.location2);
        recordsText = findViewById(R.id.records);
        completeImage =  findViewById(R.id.complete);
        errorText = findViewById(R.id.error_message);
        errorText1 = findViewById(R.id.error_message1);
        backButton = findViewById(R.id.back_to_main);
        backButton.setOnClickListener(this::onBackClicked);
        sensorNames = new ArrayList();
        recordings = new ArrayList();
        // Each sensor row found for the user is checked by name, so a name that appears in several
        // rows is collected once and queried once.
        Amplify.DataStore.query(Sensors.class, Where.matches(Sensors.USERNAME.eq(username)),
                sensors -> {
                    while (sensors.hasNext()) {
                        Sensors sensorDetails = sensors.next();
                        String check_1 = "Sensor Details Found: " + sensorDetails.getSensorName();
                        Log.i("Amplify_Message", check_1);

                        // The add is posted to the UI thread so sensorNames is only changed on the
                        // thread that later reads it.
                        runOnUiThread(() -> {
                            if (!sensorNames.contains(sensorDetails.getSensorName())) {
                                sensorNames.add(sensorDetails.getSensorName());
                            }
                        });
                    }
                    // This task is posted after all the adds above, and posted tasks run in order,
                    // so the loop sees every collected name.
                    runOnUiThread(() -> {
                        recordings = new ArrayList();
                        for (int z=0;z<sensorNames.size();z=z+1) {
                            // One query per sensor, each sorted by creation date newest first;
                            // every query calls back separately, so the order between sensors in
                            // the list depends on which callback runs first.
                            Amplify.DataStore.query(Recordings.class,
                            Where.sorted(Recordings.CREATE_DATE.descending()).
                                matches(Recordings.USERNAME.eq(username).
                                    and(Recordings.SENSOR_NAME.eq(sensorNames.get(z)))),
                        sensorRecordings -> {
                            while (sensorRecordings.hasNext()) {
                                Recordings reading = sensorRecordings.next();
                                String check = "Found_Download: " + reading;
                                Log.i("Amplify_Message", check);
                                runOnUiThread(() -> {
                                    recordings.add(
                                new Reading(
                                reading.getId(),
                                reading.getUsername(),
                                reading.getReadingAmtMm(),
                                reading.getReadingAmtIn(),
                                reading.getReadingRainType(),
                                reading.getReadingDate(),
                                reading.getReadingStartTime(),
                                reading.getReadingNotes(),
                                reading.getCreateDate(),
                                reading.getUniqueKey(),
                                reading.getSensorName(),
                                reading.getReadingRainLength(),
                                reading.getGuageUniqueKey(),
                                reading.getReadingRainTimeofday(),
                                reading.getUpdated(),
                                reading.getSensorNameGroup()));
                                    // The displayed count grows by one for each reading added.
                                    recordsText.setText(String.valueOf(recordings.size()));
                                });
                            }
                        },
                        failure -> Log.e("Amplify_Message", "Query failed.", failure)
                            );
                        }
                    });
                },
                failure -> Log.e("Amplify_Message", "Query failed.", failure)
        );
        // The export uses the list as it is when pressed, so pressing before all queries have
        // answered writes only the readings received so far.
        saveButton.setOnClickListener(this::exportCsv);
    }
    // Exports the user's recordings to a CSV file in the downloads folder
    private void exportCsv(View view) {
        //Gets external device downloads folder directory
        downloadsDir = Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_DOWNLOADS);
        Snackbar snackbar;
        // The File's path is joined with the name, e.g. ".../Rain_Recorder_Export_" followed by
        // the 14-digit timestamp and ".csv".
        String exportPath =
                downloadsDir + "/Rain_Recorder_Export_" + timestamp() + ".csv";
        System.out.println("root: " + exportPath);

        try {
            // Up to API level 30 (Android 11) the write depends on the storage permissions; on
            // later versions the file is written without checking them.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                if (hasStoragePermission() == false) {
                    // When a permission is missing, this press only requests it and writes
                    // nothing; the user has to press save again after granting.
                    requestStoragePermission();
                }
                else {
                    // newBufferedWriter creates the file or truncates an existing one and writes
                    // UTF-8; if the folder cannot be written it throws IOException, which the
                    // catch below handles.
                    BufferedWriter writer = Files.newBufferedWriter(Paths.get(exportPath));
                    // Only a field that holds a comma, quote or line break is quoted, with inner
                    // quotes doubled (RFC 4180), so notes or names cannot shift the columns.
                    // Closing the writer flushes it, so the file is not left empty or truncated;
                    // try-with-resources closes it also when writing fails.
                    try (CSVWriter csvWriter = new CSVWriter(writer,
                            CSVWriter.DEFAULT_SEPARATOR,
                            CSVWriter.DEFAULT_QUOTE_CHARACTER,
                            CSVWriter.DEFAULT_ESCAPE_CHARACTER,
                            CSVWriter.DEFAULT_LINE_END)) {
                        String[] headerRecord = {"Name", "Group", "Rainfall_Amount_mm",
                                "Rainfall_Amount_in", "Rainfall_Date", "Rainfall_Length",
                                "Rainfall_Type", "Rainfall_Time_Of_Day", "Rainfall_Notes"};
                        // The header has nine columns, matching the nine values written for each
                        // reading in the same order.
                        csvWriter.writeNext(headerRecord, false);
                        // With no recordings the file holds only the header line.
                        for (int i = 0; i < recordings.size(); i++) {
                            csvWriter.writeNext(new String[]{
                                    ((Reading) recordings.get(i)).getSensorName(),
                                    ((Reading) recordings.get(i)).getSensorNameGroup(),
                                    ((Reading) recordings.get(i)).getReadingAmtMm(),
                                    ((Reading) recordings.get(i)).getReadingAmtIn(),
                                    ((Reading) recordings.get(i)).getReadingDate(),
                                    ((Reading) recordings.get(i)).getReadingRainLength(),
                                    ((Reading) recordings.get(i)).getReadingRainType(),
                                    ((Reading) recordings.get(i)).getReadingRainTimeofday(),
                                    ((Reading) recordings.get(i)).getReadingNotes()
                                        }, false);
                        }
                    }
                    // Reached only after the writer has closed without an exception, so the
                    // success views appear only for a fully written file.
                    locationText.setVisibility(View.VISIBLE);
                    locationText2.setVisibility(View.VISIBLE);
                    completeImage.setVisibility(View.VISIBLE);
                    errorText.setVisibility(View.GONE);
                    errorText1.setVisibility(View.GONE);
                    locationText.setText(exportPath);
                    playCompleteAnimation();
                    completeImage.setImageResource(R.drawable.ic_baseline_check_circle_24);
                    snackbar = Snackbar.make(view, "Download Successful", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }
            else {
                // Same writing steps as the permission branch, with the same nine-column layout.
                BufferedWriter writer = Files.newBufferedWriter(Paths.get(exportPath));
                try (CSVWriter csvWriter = new CSVWriter(writer,
                        CSVWriter.DEFAULT_SEPARATOR,
                        CSVWriter.DEFAULT_QUOTE_CHARACTER,
                        CSVWriter.DEFAULT_ESCAPE_CHARACTER,
                        CSVWriter.DEFAULT_LINE_END)) {
                    String[] headerRecord = {"Name", "Group", "Rainfall_Amount_mm",
                            "Rainfall_Amount_in", "Rainfall_Date", "Rainfall_Length",
                            "Rainfall_Type", "Rainfall_Time_Of_Day", "Rainfall_Notes"};
                    csvWriter.writeNext(headerRecord, false);
                    for (int i = 0; i < recordings.size(); i++) {
                        csvWriter.writeNext(new String[]{
                                ((Reading) recordings.get(i)).getSensorName(),
                                ((Reading) recordings.get(i)).getSensorNameGroup(),
                                ((Reading) recordings.get(i)).getReadingAmtMm(),
                                ((Reading) recordings.get(i)).getReadingAmtIn(),
                                ((Reading) recordings.get(i)).getReadingDate(),
                                ((Reading) recordings.get(i)).getReadingRainLength(),
                                ((Reading) recordings.get(i)).getReadingRainType(),
                                ((Reading) recordings.get(i)).getReadingRainTimeofday(),
                                ((Reading) recordings.get(i)).getReadingNotes()
                        }, false);
                    }
                }
                    locationText.setVisibility(View.VISIBLE);
                    locationText2.setVisibility(View.VISIBLE);
                    completeImage.setVisibility(View.VISIBLE);
                    errorText.setVisibility(View.GONE);
                    errorText1.setVisibility(View.GONE);
                    locationText.setText(exportPath);
                    playCompleteAnimation();
                    completeImage.setImageResource(R.drawable.ic_baseline_check_circle_24);
                    snackbar = Snackbar.make(view, "Download Successful", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }

        catch (IOException e) {
            // Only an IOException from creating or writing the file gets here; it hides the
            // success views and shows the exception message in the second error line.
            e.printStackTrace();
            locationText.setVisibility(View.GONE);
            locationText2.setVisibility(View.GONE);
            completeImage.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText1.setVisibility(View.VISIBLE);
            errorText.setText("Error: please contact support at support@weatherapp.example");
            errorText1.setText(e.getMessage());
            // The network call runs on its own thread: on the UI thread Android throws
            // NetworkOnMainThreadException, which is no IOException and would crash the screen.
            new Thread(() -> {
                try {
                    // The activity itself serves as the uploader's context.
                    RecordUploader recordUploader = new RecordUploader(this);
                    // The event carries a random id, the stored user name, how many recordings
                    // were held when the export failed, and the current time in milliseconds since
                    // the epoch as text.
                    recordUploader.uploadRecord(UUID.randomUUID().toString(),
                            prefs.getString("username",""),
                            "Download records: " + recordings.size(),
                            "Rain Recorder",
                            String.valueOf(System.currentTimeMillis()),
                            "Download");
                } catch (IOException ioException) {
                    // A failed upload is only printed; the screen is left as it is.
                    ioException.printStackTrace();
                }
            }).start();

        }



    }
    /**
     * The permission dialog answers asynchronously; this method returns without waiting for the
     * result.
     */
    private void requestStoragePermission() {
        System.out.println("Start_upload_requestPermissions");
        ActivityCompat.requestPermissions(this, new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
    }

    private void onBackClicked(View view) {

        // Starts MainActivity without calling finish on this activity.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }
}
