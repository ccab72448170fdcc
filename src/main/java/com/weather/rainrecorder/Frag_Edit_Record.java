/*
 * Shows an edit form for an existing rain recording, fills it from navigation arguments, and saves
 * the edited record back through Amplify DataStore. onViewCreated binds the views, picks mm or
 * inch mode from the "Measurement_Type" preference, preloads the fields and the two checkbox
 * groups from the Bundle, and then wires the listeners. The checkbox listeners keep one box
 * checked per group and copy the choice into a text view. On save, validateInput gates saveRecord,
 * which derives both unit amounts, fills defaults for blank fields and builds a Recordings that
 * keeps the incoming id, create date and unique key. A successful save navigates to the main
 * screen on the UI thread, and ads load only when the "billing_status" preference is "0".
 */
package com.weather.rainrecorder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.weather.weather_app_1.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.UUID;

public class Frag_Edit_Record extends Fragment  {

    /**
     * Opened from "Pref_Settings" in onViewCreated and read for the username, the unit mode and
     * the billing status.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private ImageView backMapsImage;
    private NavController navController;

    private EditText sensorNameEdit;
    private EditText amountMmEdit;
    private EditText amountInEdit;
    private TextView rainTypeText;
    private TextView timeOfDayText;
    private EditText readingDateEdit;
    private EditText dateEndEdit;
    private EditText startTimeEdit;
    private EditText endTimeEdit;
    private EditText notesEdit;
    private EditText rainLengthEdit;
    private MaterialCheckBox lightCheckBox;
    private MaterialCheckBox moderateCheckBox;
    private MaterialCheckBox heavyCheckBox;
    private MaterialCheckBox morningCheckBox;
    private MaterialCheckBox afternoonCheckBox;
    private MaterialCheckBox nightCheckBox;
    private MaterialCheckBox allDayCheckBox;
    private Button saveButton;
    private TextInputLayout readingAmtInLayout;
    private TextInputLayout readingAmtMmLayout;
    private RecorderViewModel viewModel;
    /**
     * Set by handleSensors to the unique key of the last matching sensor; it keeps its old value,
     * initially null, when a query finds nothing.
     */
    private String sensorUniqueKey;
    private MaterialButton inButton;
    private MaterialButton mmButton;
    /**
     * Both amounts are rebuilt as strings on every save attempt: one is copied from the visible
     * field and the other is converted from it.
     */
    private String readingAmtIn;
    private String readingAmtMm;
    /**
     * Taken from the "setguage_unique_key" argument and written unchanged into the saved record.
     */
    private String gaugeUniqueKey;

    private String username;
    /**
     * Assigned from the "setID" argument and also by the view-model observer. Whatever value it
     * holds when Save is pressed becomes the id of the saved record.
     */
    private String recordId;
    private String recordUsername;
    private String createDate;
    private String recordUniqueKey;
    /**
     * onBackClicked navigates only when this equals "Recordings".
     */
    private String sourceActivity;

    /**
     * Rebuilt each time showDatePicker runs; onDateSaved reads the picker and text view of the
     * dialog most recently shown.
     */
    DatePicker datePicker;
    TextView dialogDateText;
    Button saveDateButton;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    //This method will inflate the only layout we have here which is the edit layout with its fields

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Returns the layout to be placed in the activity layout container


        return inflater.inflate(R.layout.activity_add_record, container, false);
    }



    //This function will be called after the onCreateView method and it is where all the indexing
    //of the views that we have in the view will take place

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        Context mContext = getContext();
        // Scoped to the activity, so values other fragments of the same activity put into
        // RecorderViewModel are visible here.
        viewModel = new ViewModelProvider(requireActivity()).get(RecorderViewModel.class);

        //Shared prefs assignments for the user

        prefs = getActivity().getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Falls back to "no_username" when no username is stored, and that value is then used as
        // the owner filter in the sensor query.
        username = prefs.getString("username","no_username");
        Log.i("Shared_Pref_Username", "username_edit_record: " +username);

        // This lookup needs the view to sit inside a navigation host; the back and save paths both
        // navigate through this controller.
        navController = Navigation.findNavController(view);
        //This is simply for passed variables to be stored for fragments
        Bundle arguments = getArguments();
        // Only the logging is guarded. The preloading further down reads arguments without a
        // check, so the fragment must be opened with a Bundle that holds the rain type, time of
        // day and sensor name keys.
        if (arguments != null) {
            String data = arguments.getString("key");
            Log.i("Bundle_Received", "Edit_Record: " + arguments.getString("setsource_activity"));
            Log.i("Bundle_Received", "Edit_Record: " + arguments.getString("setID"));
            Log.i("Bundle_Received", "Edit_Record: " + arguments.getString("setUsername"));
            Log.i("Bundle_Received", "Edit_Record: " + arguments.getString("setCreate_Date"));
            Log.i("Bundle_Received", "Edit_Record: " + arguments.getString("setUnique_Key"));
            Log.i("Bundle_Received", "Edit_Record: " + arguments.getString("setreading_amt"));
            Log.i("Bundle_Received", "Edit_Record: " + arguments.getString("setreading_rain_type"));
            Log.i("Bundle_Received", "Edit_Record: " + arguments.getString("setsensor_name"));
            Log.i("Bundle_Received", "Edit_Record: " + arguments.getString("setreading_date"));
            Log.i("Bundle_Received", "Edit_Record: " + arguments.getString("setreading_Start_Time"));
            Log.i("Bundle_Received", "Edit_Record: " + arguments.getString("setreading_rain_length"));
            Log.i("Bundle_Received", "Edit_Record: " + arguments.getString("setguage_unique_key"));
            Log.i("Bundle_Received", "Edit_Record: " + arguments.getString("setreading_timeofday"));
            Log.i("Bundle_Received", "Edit_Record: " + arguments.getString("setreading_notes"));
            Log.i("Bundle_Received", "Edit_Record: " + arguments.getString("setsensor_name_group"));

        }

        //All the views will be indexed here

        sensorNameEdit = view.findViewById(R.id.Sensor_Name);
        amountMmEdit = view.findViewById(R.id.Reading_amt);
        amountInEdit = view.findViewById(R.id.Reading_amt_in);

        rainTypeText = view.findViewById(R.id.Reading_rain_type);
        timeOfDayText = view.findViewById(R.id.Reading_rain_timeofday);
        startTimeEdit = view.findViewById(R.id.Reading_Start_Time);
        endTimeEdit = view.findViewById(R.id.Reading_End_Time);
        readingDateEdit = view.findViewById(R.id.Reading_Date);
        dateEndEdit = view.findViewById(R.id.Reading_Date_End);
        notesEdit= view.findViewById(R.id.Reading_Notes);
        rainLengthEdit = view.findViewById(R.id.Reading_rain_length);
        lightCheckBox = view.findViewById(R.id.Reading_checkbox_light);
        moderateCheckBox = view.findViewById(R.id.Reading_checkbox_mod);
        heavyCheckBox = view.findViewById(R.id.Reading_checkbox_heavy);
        readingAmtMmLayout = view.findViewById(R.id.Reading_amt_layout);
        readingAmtInLayout = view.findViewById(R.id.Reading_amt_in_layout);
        mmButton = view.findViewById(R.id.Button02);
        inButton = view.findViewById(R.id.Button03);



        //This sets the active colouring for the button rendered

        mmButton.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorAccent));
        inButton.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.blue_300));

        mmButton.setOnClickListener(this::showMmMode);
        inButton.setOnClickListener(this::showInMode);

        // performClick runs showMmMode or showInMode, so the listeners set just above must already
        // be attached for the mode to apply.
        try {
            String Sensor_Unit = prefs.getString("Measurement_Type", "mm");

            // Performs a button click according to the unit type
            if(Sensor_Unit.equals("mm")){
                mmButton.performClick();
            }else{
                inButton.performClick();
            }
        }
        catch(Exception e) {
            e.printStackTrace();

            try {
                // If error is triggered, sendEvent() method will be called and error event is passed into API
                sendEvent(UUID.randomUUID().toString(), prefs.getString("username", ""), "Edit Record performclick: " + e, "Rain Recorder", String.valueOf(System.currentTimeMillis()), "Error");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        morningCheckBox = view.findViewById(R.id.Reading_checkbox_morning);
        afternoonCheckBox = view.findViewById(R.id.Reading_checkbox_afternoon);
        nightCheckBox = view.findViewById(R.id.Reading_checkbox_night);
        allDayCheckBox = view.findViewById(R.id.Reading_checkbox_allday);

        saveButton = view.findViewById(R.id.btn_recording_save);

        //for mm
        if(prefs.getString("Measurement_Type", "mm").equals("mm")){
            amountMmEdit.setText(arguments.getString("setreading_amt"));
            }
        else{
            amountInEdit.setText(arguments.getString("setreading_amt"));
        }



        //Rain type

        if(arguments.getString("setreading_rain_type").toLowerCase().equals("light")){
            lightCheckBox.setChecked(true);
            moderateCheckBox.setChecked(false);
            heavyCheckBox.setChecked(false);
        }else{
            if(arguments.getString("setreading_rain_type").toLowerCase().equals("moderate")){
                lightCheckBox.setChecked(false);
                moderateCheckBox.setChecked(true);
                heavyCheckBox.setChecked(false);
            }else
            if(arguments.getString("setreading_rain_type").toLowerCase().equals("heavy")){
                lightCheckBox.setChecked(false);
                moderateCheckBox.setChecked(false);
                heavyCheckBox.setChecked(true);
            }else {
                lightCheckBox.setChecked(false);
                moderateCheckBox.setChecked(true);
                heavyCheckBox.setChecked(false);
            }
        }

        //Time of Day of the reading

        Log.i("setreading_timeofday", arguments.getString("setreading_timeofday").toLowerCase());
        Log.i("setreading_timeofday", arguments.getString("setreading_rain_type").toLowerCase());

        // "all day" must include the space to match. Any other value falls back to Morning, and
        // that fallback leaves allDayCheckBox in its layout state.
        if(arguments.getString("setreading_timeofday").toLowerCase().equals("morning")){
            morningCheckBox.setChecked(true);
            afternoonCheckBox.setChecked(false);
            nightCheckBox.setChecked(false);
            allDayCheckBox.setChecked(false);
        }
        else if(arguments.getString("setreading_timeofday").toLowerCase().equals("afternoon")){
            morningCheckBox.setChecked(false);
            afternoonCheckBox.setChecked(true);
            nightCheckBox.setChecked(false);
            allDayCheckBox.setChecked(false);
        }
        else if(arguments.getString("setreading_timeofday").toLowerCase().equals("night")){
            morningCheckBox.setChecked(false);
            afternoonCheckBox.setChecked(false);
            nightCheckBox.setChecked(true);
            allDayCheckBox.setChecked(false);
        }
        else if(arguments.getString("setreading_timeofday").toLowerCase().equals("all day")){
            morningCheckBox.setChecked(false);
            afternoonCheckBox.setChecked(false);
            nightCheckBox.setChecked(false);
            allDayCheckBox.setChecked(true);
        }
        else{
            morningCheckBox.setChecked(true);
            afternoonCheckBox.setChecked(false);
            nightCheckBox.setChecked(false);
        }
        //add notes
        notesEdit.setText(arguments.getString("setreading_notes"));

        //add rin length
        rainLengthEdit.setText(arguments.getString("setreading_rain_length"));
        readingDateEdit.setText(arguments.getString("setreading_date"));
        startTimeEdit.setText(arguments.getString("setreading_Start_Time"));
        // The argument key is spelled "guage" to match the sender, and the record builder uses the
        // same spelling.
        gaugeUniqueKey = arguments.getString("setguage_unique_key");



        sensorNameEdit.setText(arguments.getString("setsensor_name").toString());
        //These variables are binded to the variable arguments
        viewModel.getUsername().observe(getViewLifecycleOwner(), this::setRecordUsername);
        recordUsername = arguments.getString("setUsername");
        createDate = arguments.getString("setCreate_Date");
        // The unique key and the create date come only from the arguments and are saved unchanged,
        // so an edit keeps the record's identity and original creation time.
        recordUniqueKey = arguments.getString("setUnique_Key");
        viewModel.getRecordId().observe(getViewLifecycleOwner(), this::setRecordId);

        recordId = arguments.getString("setID");
        viewModel.getSourceActivity().observe(getViewLifecycleOwner(), this::setSourceActivity);

        sourceActivity = arguments.getString("setsource_activity");
        Log.i("Source_Activity","Activity: "+sourceActivity);

        backMapsImage = view.findViewById(R.id.back_maps);

        backMapsImage.setOnClickListener(this::onBackClicked);
        // From here on, every sensor name the view model emits triggers a fresh DataStore query
        // for that name.
        observeSensorName();
        try{
            // A missing preference counts as "0", so ads are shown. Any other value hides the ad
            // view instead.
            if(prefs.getString("billing_status","0").equals("0")) {
                // The ad is requested only after Mobile Ads initialization reports back through
                // the callback.
                MobileAds.initialize(mContext, initializationStatus -> loadAd(mContext, view, initializationStatus));
            } else {
                view.findViewById(R.id.adView).setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Tapping the date field opens the picker dialog, and its save button writes a yyyy-MM-dd
        // date back into this field.
        readingDateEdit.setOnClickListener(this::onDateFieldClicked);
        // The listeners are attached only after the preload above, so preloading never triggers
        // them. When a listener unchecks a sibling, that sibling's listener runs with isChecked
        // false and does nothing.
        lightCheckBox.setOnCheckedChangeListener(this::onLightChecked);
        moderateCheckBox.setOnCheckedChangeListener(this::onModerateChecked);
        heavyCheckBox.setOnCheckedChangeListener(this::onHeavyChecked);
        morningCheckBox.setOnCheckedChangeListener(this::onMorningChecked);
        afternoonCheckBox.setOnCheckedChangeListener(this::onAfternoonChecked);
        nightCheckBox.setOnCheckedChangeListener(this::onNightChecked);
        allDayCheckBox.setOnCheckedChangeListener(this::onAllDayChecked);


        // The lambda keeps the Bundle so saveRecord can read the original create date and the
        // sensor name group when Save is pressed.
        saveButton.setOnClickListener(v -> saveRecord(arguments, v));


    }

    private void observeSensorName() {
        // Each emission starts a new asynchronous query, and its results arrive in handleSensors.
        viewModel.getSensorName().observe(getViewLifecycleOwner(), sensorName -> {
            querySensors(sensorName);
        });
    }

    private void querySensors(CharSequence sensorName) {
        // The filter needs both the stored username and the sensor name to match. The username
        // field is loaded in onViewCreated before observeSensorName is called.
        Amplify.DataStore.query(
                Sensors.class,
                Where.matches(Sensors.USERNAME.eq(username).and(Sensors.SENSOR_NAME.eq(sensorName))),
                this::handleSensors,
                Frag_Edit_Record::logQueryError
        );
    }

    private void handleSensors(Iterator<Sensors> matches) {
        // With several matches the loop overwrites the key each time, so the last match returned
        // wins.
        while (matches.hasNext()) {
            Sensors sensor = matches.next();
            Log.i("Amplify_Message", "Sensor Details Found: " + sensor.getSensorName());
            sensorUniqueKey = sensor.getUniqueKey();
        }
    }

    private static void logQueryError(DataStoreException queryFailure) {
        Log.e("Amplify_Message", "Query failed.", queryFailure);
    }

    /**
     * Writing "0" into the hidden inch field discards anything typed there when switching to mm.
     * saveRecord and validateInput both depend on the hidden field holding "0".
     */
    private void showMmMode(View view) {
        mmButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        inButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blue_300));
        readingAmtMmLayout.setVisibility(View.VISIBLE);
        readingAmtInLayout.setVisibility(View.GONE);
        amountInEdit.setText("0");
    }

    /**
     * The mirror of showMmMode: the mm field is reset to "0" and only the inch layout is shown.
     */
    private void showInMode(View view) {
        mmButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blue_300));
        inButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        readingAmtMmLayout.setVisibility(View.GONE);
        readingAmtInLayout.setVisibility(View.VISIBLE);
        amountMmEdit.setText("0");
    }

    /**
     * Unchecking a box by tapping it leaves the text view showing the old choice. saveRecord reads
     * the checkboxes, not this text, when building the record.
     */
    private void onHeavyChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            moderateCheckBox.setChecked(false);
            lightCheckBox.setChecked(false);
            rainTypeText.setText("Heavy");
        }
    }

    /**
     * The time-of-day group follows the same pattern as the rain type group: checking one box
     * clears its three siblings and sets timeOfDayText.
     */
    private void onMorningChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            afternoonCheckBox.setChecked(false);
            nightCheckBox.setChecked(false);
            allDayCheckBox.setChecked(false);
            timeOfDayText.setText("Morning");
        }
    }

    private void onAfternoonChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            morningCheckBox.setChecked(false);
            nightCheckBox.setChecked(false);
            allDayCheckBox.setChecked(false);
            timeOfDayText.setText("Afternoon");
        }
    }

    private void onNightChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            morningCheckBox.setChecked(false);
            afternoonCheckBox.setChecked(false);
            allDayCheckBox.setChecked(false);
            timeOfDayText.setText("Night");
        }
    }

    private void onAllDayChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            morningCheckBox.setChecked(false);
            afternoonCheckBox.setChecked(false);
            nightCheckBox.setChecked(false);
            timeOfDayText.setText("All Day");
        }
    }

    /**
     * Uses the navigation action defined from this fragment to the main fragment. The back arrow
     * uses the same action when it is allowed.
     */
    private void navigateToMain() {
        navController.navigate(R.id.action_frag_edit_record_to_frag_main);
    }

    private void onRecordEdited(DataStoreItemChange successSave) {
        Log.i("MyAmplifyApp", "Edited a post.");
        // DataStore callbacks may arrive off the main thread, and navigation has to run on the UI
        // thread. The user may have left the screen by then.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> navigateToMain());
    }

    /**
     * A failed save is only logged, so the user stays on the form with the edits still in place.
     */
    private static void logSaveError(DataStoreException e) {
        Log.e("MyAmplifyApp", "Save failed.", e);
    }

    private void saveRecord(Bundle arguments, View view) {
        Log.i("setreading_timeofday", "morning: "+ morningCheckBox.isChecked());
        Log.i("setreading_timeofday", "afternoon: "+ afternoonCheckBox.isChecked());
        Log.i("setreading_timeofday", "night: "+ nightCheckBox.isChecked());
        Log.i("setreading_timeofday", "all day: "+ allDayCheckBox.isChecked());

        // When validation fails nothing is saved. validateInput has already focused the first
        // failing field and set an error on it.
        if(validateInput()) {
            System.out.println("Validation Passed");
            String Reading_amt = amountMmEdit.getText().toString().trim();
            String Reading_type = rainTypeText.getText().toString().trim();
            String Reading_date = readingDateEdit.getText().toString().trim();
            String Reading_start = startTimeEdit.getText().toString().trim();
            Date Create_Date = Calendar.getInstance().getTime();
            // The pattern uses an unpadded H, so a time just after nine in the morning prints as
            // 9:05:00. The result is only logged, because the saved createDate comes from the
            // arguments.
            DateFormat Create_DateFormat = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");
            String CreateDateStr = Create_DateFormat.format(Create_Date);
            //
            System.out.println("Create_Date " + CreateDateStr);
            //
            String DateInTime = "yyyy-MM-dd";
            SimpleDateFormat formatter = new SimpleDateFormat(DateInTime);
            String CreateProperDate = Create_DateFormat.format(Create_Date);
            //
            System.out.println("Create_Date " + CreateProperDate);
            // The mode buttons set the hidden amount field to "0", so only the visible field gets
            // past these checks. The other unit is derived from it at 25.4 mm per inch: 12.7 mm
            // gives 0.5 in, and 2 in gives 50.8 mm. An amount of "0" saves both amounts as "0".
            readingAmtMm = "0";
            readingAmtIn = "0";
            if(!amountMmEdit.getText().toString().equals("0")) {
                readingAmtMm = amountMmEdit.getText().toString();
                // Float.parseFloat throws on text that is not a number, which ends the save. A
                // value such as "1.1" is widened from float before the division, so the stored
                // string can carry a long tail of digits.
                readingAmtIn = String.valueOf(Float.parseFloat(amountMmEdit.getText().toString()) / 25.4);
            }
            // This runs after the mm branch, so if both fields are non-zero the inch value decides
            // both amounts.
            if(!amountInEdit.getText().toString().equals("0")) {
                readingAmtIn = amountInEdit.getText().toString();
                readingAmtMm = String.valueOf(Float.parseFloat(amountInEdit.getText().toString()) * 25.4);
            }

            String Reading_type2;

            //if else to set the value of the Reading_type2
            if (lightCheckBox.isChecked())
                Reading_type2 = "Light";
            else
                Reading_type2 = moderateCheckBox.isChecked() ? "Moderate" :
                        heavyCheckBox.isChecked() ? "Heavy" : "Error";

            String Reading_timeofday;

            // The order of precedence is Morning, Afternoon, Night, All Day. Validation guarantees
            // that at least one of them is checked.
            if (morningCheckBox.isChecked())
                Reading_timeofday = "Morning";
            else
                Reading_timeofday = afternoonCheckBox.isChecked() ? "Afternoon" :
                        nightCheckBox.isChecked() ? "Night" :
                                allDayCheckBox.isChecked() ? "All Day" : "Error";

            // This replaces the trimmed date read earlier with the untrimmed text whenever the
            // field is not empty.
            if(!readingDateEdit.getText().toString().matches("")){
                Reading_date = readingDateEdit.getText().toString();
            }
            if(!dateEndEdit.getText().toString().matches("")){
                dateEndEdit.getText().toString();
            }
            // A blank start time is saved as "00:00". Otherwise the text is saved as typed.
            if(!startTimeEdit.getText().toString().matches("")){
                Reading_start = startTimeEdit.getText().toString();
            }
            else if(startTimeEdit.getText().toString().matches("")){
                Reading_start = "00:00";
            }
            if(!endTimeEdit.getText().toString().matches("")){
                endTimeEdit.getText().toString();
            }
            String Reading_notes;
            // Blank notes are saved as the literal "None".
            if(!notesEdit.getText().toString().matches("")){
                Reading_notes = notesEdit.getText().toString();
            }
            else{
                Reading_notes = "None";
            }

            // Read again from the Bundle so the record keeps its original creation value rather
            // than the current time.
            String create_date = arguments.getString("setCreate_Date");
            String Sensor_Name = String.valueOf(sensorNameEdit.getText());
            String Reading_length;
            if(!rainLengthEdit.getText().toString().matches("")){
                Reading_length = rainLengthEdit.getText().toString();

            }
            else{
                Reading_length = "None";
            }

            String create_yyyymm = "";

            System.out.println("Reading_Date "+readingDateEdit.getText());
            String update_date = String.valueOf(System.currentTimeMillis());
            System.out.println("Create Date: "+ update_date);
            // The picker writes yyyy-MM-dd, so this gives "Date_" followed by the four year digits
            // and two month digits. Date text without a dash makes split return one element, and
            // the index 1 lookup throws. The result is only logged.
            create_yyyymm = "Date_"+(Reading_date.split("-")[0])+(Reading_date.split("-")[1]);
            System.out.println("Create_yyyymm "+create_yyyymm);
            create_yyyymm.matches("");

            System.out.println("User to use: " + prefs.getString("username", ""));
            // Reusing recordId and the unique key aims the save at the existing item. updated is
            // the current epoch milliseconds as a string, and username is re-read from preferences
            // rather than taken from recordUsername.
            Recordings recordings = Recordings.builder()
                    .id(recordId)
                    .createDate(create_date)
                    .guageUniqueKey(gaugeUniqueKey)
                    .readingAmtMm(readingAmtMm)
                    .readingAmtIn(readingAmtIn)
                    .readingDate(Reading_date)
                    .readingNotes(Reading_notes)
                    .readingRainLength(Reading_length)
                    .readingRainTimeofday(Reading_timeofday)
                    .readingRainType(Reading_type2)
                    .readingStartTime(Reading_start)
                    .sensorName(Sensor_Name)
                    .uniqueKey(recordUniqueKey)
                    .updated(update_date)
                    .username(prefs.getString("username", ""))
                    .sensorNameGroup(arguments.getString("setsensor_name_group"))
                    .build();
            // The save is asynchronous: success goes to onRecordEdited and failure only reaches
            // the log.
            Amplify.DataStore.save(recordings,
                    this::onRecordEdited,
                    Frag_Edit_Record::logSaveError
            );
        }
    }

    /**
     * Called by the view-model observer whenever a username is emitted, replacing the value taken
     * from the arguments.
     */
    private void setRecordUsername(CharSequence username) {
        recordUsername = username.toString();
    }

    /**
     * Called by the record-id observer. Its latest value is the id used by the next save.
     */
    private void setRecordId(CharSequence value) {
        recordId = value.toString();
    }

    private void setSourceActivity(String summText) {
        sourceActivity = summText.toString();
    }

    /**
     * Any source other than "Recordings", including the value from the view model, leaves the back
     * tap with no effect.
     */
    private void onBackClicked(View view) {
        if(sourceActivity.equals("Recordings")) {
            navController.navigate(R.id.action_frag_edit_record_to_frag_main);
        }
    }

    /**
     * Runs once Mobile Ads initialization completes. It sends a default ad request to the adView
     * from the fragment's layout and does not inspect the initialization status.
     */
    private static void loadAd(Context mContext, View view, InitializationStatus initializationStatus) {
// Instantiate an AdView view
        AdView adView = new AdView(mContext);
        adView = view.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void onDateFieldClicked(View view) {
        showDatePicker();
    }

    private void onLightChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            moderateCheckBox.setChecked(false);
            heavyCheckBox.setChecked(false);
            rainTypeText.setText("Light");
        }
    }

    private void onModerateChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            lightCheckBox.setChecked(false);
            heavyCheckBox.setChecked(false);
            rainTypeText.setText("Moderate");
        }
    }

    /**
     * Used by the dialog's cancel button. The reading date field is left unchanged.
     */
    private static void dismissDialog(AlertDialog myDialog, View view) {
        myDialog.dismiss();

    }

    /**
     * Each call builds and shows a new dialog from the datepicker layout and rebinds the shared
     * picker fields to it.
     */
    public void showDatePicker() {

        //Inflater for the view in the datebox which is datepicker
        AlertDialog.Builder builderObj = new AlertDialog.Builder(getContext());
        LayoutInflater layoutInflaterObj = getLayoutInflater();
        View viewObjDate = layoutInflaterObj.inflate(R.layout.datepicker, null);
        builderObj.setView(viewObjDate);

        //Datepicker textview and buttons in the view
        dialogDateText = viewObjDate.findViewById(R.id.textView1);
        Button btnCancel = viewObjDate.findViewById(R.id.btn_contact_cancel);

        datePicker = viewObjDate.findViewById(R.id.date_picker);
        saveDateButton = viewObjDate.findViewById(R.id.btn_contact_save);


        AlertDialog myDialog = builderObj.create();

        // Touches outside the dialog do not close it, so it closes through its cancel or save
        // button.
        myDialog.setCanceledOnTouchOutside(false);

        //There are 2 buttons in the date picker view/dialog cancel and save
        btnCancel.setOnClickListener(view -> dismissDialog(myDialog, view));

        saveDateButton.setOnClickListener(view -> onDateSaved(myDialog, view));
        myDialog.show();
    }

    /**
     * DatePicker months count from 0, so January arrives as 0 and becomes 1 before padding.
     */
    private void onDateSaved(AlertDialog myDialog, View view) {
        int year = datePicker.getYear();
        int month = datePicker.getMonth() + 1; //This returns months from 0 but we need to add 1
        int day = datePicker.getDayOfMonth();

        System.out.println("year => " + year);
        System.out.println("month => " + month);
        System.out.println("day => " + day);
        String month2 = "";
        String day2="";
        // Month and day are padded to two digits: month 3 becomes "03", and day 15 takes the
        // second branch as "15". The second test is only reached for values of 10 and above.
        if(month <= 9){
            month2 = "0"+month;
        }else if(month >= 9){
            month2 += month;
        }
        if(day <= 9){
            day2 = "0"+day;
        }else if(day >= 9){
            day2 += day;
        }



        System.out.println("year2 => " + year);
        System.out.println("month2 => " + month2);
        System.out.println("day2 => " + day2);

        // The date is built as yyyy-MM-dd, the form saveRecord later splits on "-".
        dialogDateText.setText(year+"-"+month2+"-"+day2);
        System.out.println("tvw => "+dialogDateText.getText());
        try{
            readingDateEdit.setText(dialogDateText.getText());

        }catch(Exception e){
            e.printStackTrace();

        }


        myDialog.dismiss();
    }
    //Validator feature

    public boolean validateInput() {
        String Reading_amt = amountMmEdit.getText().toString().trim();
        String Reading_type = rainTypeText.getText().toString().trim();
        String Reading_date = readingDateEdit.getText().toString().trim();
        String Reading_start = startTimeEdit.getText().toString().trim();
        String Reading_notes = notesEdit.getText().toString().trim();
        String Reading_length = rainLengthEdit.getText().toString().trim();

        //validation of inputted data
        if (Reading_amt.length() <= 0) {
            amountMmEdit.requestFocus();
            amountMmEdit.setError("Enter Amount");
            return false;
        }
        else if (amountInEdit.getText().toString().trim().length() <= 0) {
            amountInEdit.requestFocus();
            amountInEdit.setError("Enter Amount");
            return false;
        }
        else if (Reading_date.length() <= 0) {
            readingDateEdit.requestFocus();
            readingDateEdit.setError("Enter Rain Start Date");
            return false;
        }
        else if (rainLengthEdit.length() <= 0) {
            rainLengthEdit.requestFocus();
            rainLengthEdit.setError("Enter rain length");
            return false;
        }

        else if (!lightCheckBox.isChecked() && !moderateCheckBox.isChecked() && !heavyCheckBox.isChecked()) {
            lightCheckBox.requestFocus();
            lightCheckBox.setError("Enter rain type");
            return false;
        }

        else if (!morningCheckBox.isChecked() && !afternoonCheckBox.isChecked() && !nightCheckBox.isChecked() && !allDayCheckBox.isChecked()) {
            morningCheckBox.requestFocus();
            morningCheckBox.setError("Enter time of day");
            return false;
        }
        else
            return true;
    }
    /**
     * Sends one event as a JSON body with a blocking PUT. The endpoint comes from the
     * "rainrecorder.events.url" system property or its built-in default. Connection failures
     * surface as IOException to the caller.
     */
    public void sendEvent(String id, String username, String eventMessage, String app, String updated, String eventType) throws IOException {
        URL url = new URL(System.getProperty("rainrecorder.events.url", "https://events-api.example/items"));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("PUT");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        // Each value is escaped and quoted. A null value comes back null from escapeJson and is
        // concatenated as the four characters null inside the quotes.
        String jsonInputString = "{\"id\": \"" + escapeJson(id) + "\", \"username\": \"" + escapeJson(username) + "\", \"event_message\": \"" + escapeJson(eventMessage) + "\", \"app\": \"" + escapeJson(app) + "\", \"updated\": \"" + escapeJson(updated) + "\", \"event_type\": \"" + escapeJson(eventType) + "\"}";
        System.out.println("api_send: " + jsonInputString);
        byte[] input = jsonInputString.getBytes(StandardCharsets.UTF_8);
        conn.getOutputStream().write(input);
        // Reading the response code is what sends the request and waits for the reply. The status
        // is only logged.
        System.out.println(conn.getResponseCode() + " " + conn.getResponseMessage());
        conn.disconnect();
    }

    // Escapes characters that would otherwise break out of a JSON string value
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes and newlines are not
        // doubled again. For example, a"b becomes a\"b and a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }
}
