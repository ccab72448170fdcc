/*
 * Shows one user's rain-gauge recordings for a chosen sensor, year and month, and lets the user
 * switch the selection or move to other chart screens. On view creation it reads the user name
 * from preferences and chains three Amplify DataStore queries: the user's sensors, then that
 * sensor's recordings to collect years and months, then the recordings of the selected month.
 * Query callbacks run off the main thread and post each row to the UI thread, followed by a final
 * task that uses the collected rows. The sensor, year and month text views hold the current
 * selection that every refresh reads, and the activity-scoped RecorderViewModel shares sensor name
 * and latest year and month.
 */
package com.weather.rainrecorder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.async.Cancelable;
import com.amplifyframework.core.model.query.Where;
import com.amplifyframework.datastore.DataStoreException;
import com.amplifyframework.datastore.DataStoreItemChange;
import com.amplifyframework.datastore.generated.model.Recordings;
import com.amplifyframework.datastore.generated.model.Sensors;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.weather.weather_app_1.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

import com.google.android.gms.ads.AdRequest;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.gms.ads.initialization.InitializationStatus;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class Frag_Charts_Recordings extends Fragment {

    /**
     * Station list taken from the view model; searched by sensor name to find a sensor's group and
     * unique key.
     */
    private ArrayList<SensorRecord> sensorInfoList;
    /**
     * Distinct years, taken as the first part of each reading date, of the current sensor's
     * recordings; offered by the year dialog.
     */
    private ArrayList<String> yearList;
    /**
     * Month names offered by the month dialog: all twelve once loading completes, or only the
     * current month if the dialog opens before that.
     */
    private ArrayList<String> monthList;
    // "yyyy-MM" keys of the months that have recordings
    private ArrayList<String> monthKeys;
    /**
     * Distinct sensor names of the user, filled from the Sensors query and offered by the sensor
     * dialog.
     */
    private ArrayList<String> sensorNames;
    /**
     * Largest reading year seen by processRecordings; starts at 0 in onViewCreated and only grows.
     */
    private int maxYear;
    /**
     * Rows of the latest refresh; each refresh replaces it with a new list, which showRecordings
     * reads.
     */
    private ArrayList<Reading> recordingList;

    /**
     * These arrays snapshot the list shown in the open dialog, so the chosen index maps back to
     * the same text even if the list changes afterwards.
     */
    private CharSequence[] monthOptions;
    private CharSequence[] yearOptions;
    private CharSequence[] sensorOptions;

    private ImageButton homeButton;
    private ImageButton yearlyButton;
    private ImageButton monthlyButton;
    private ImageButton dailyButton;
    private ImageButton recordingsButton;

    private TextView sensorTextView;
    private TextView yearTextView;
    private TextView monthTextView;
    private TextView noDataText;
    private FloatingActionButton addButton;
    private RecyclerView recyclerView;
    private RecordingsAdapter adapter;
    // Observation of the latest refresh; the next refresh and onDestroyView cancel it
    private Cancelable recordingsObservation;
    BottomAppBar bottomAppBar;

    private String macroUsername;
    /**
     * Group of the shown sensor, set from the last station entry whose name matches; passed to the
     * add screen.
     */
    private String sensorGroup;
    private NavController navController;
    private RecorderViewModel viewModel;
    /**
     * Two-digit month used by the refresh query, derived from the month text.
     */
    private String monthCode;
    private String currentYear;
    private Integer monthNumber;
    /**
     * Last text picked in any of the three dialogs.
     */
    private String selectedName;
    private String yearText;

    private Calendar calendar;
    private String username;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private String todayDate;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public Frag_Charts_Recordings() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_charts_recordings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.d("App_Location", "Recordings");
        Context context = getContext();
        navController = Navigation.findNavController(view);
        viewModel = new ViewModelProvider(requireActivity()).get(RecorderViewModel.class);
        // The station list must already be set in the view model; the loop below calls size() on
        // it.
        sensorInfoList = (ArrayList<SensorRecord>) viewModel.getStationList().getValue();

        prefs = getActivity().getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Every DataStore query in this class filters on this value; with nothing stored it is
        // no_username.
        username = prefs.getString("username", "no_username");
        Log.i("Shared_Pref_Username", "username_recordings: " + username);

        try {
            // A missing billing_status counts as 0, so ads load unless the preference holds
            // another value; any exception here is printed and setup goes on.
            if (prefs.getString("billing_status", "0").equals("0")) {
                MobileAds.initialize(context, initializationStatus -> setupAds(context, view, initializationStatus));
            } else {
                AdView adView = view.findViewById(R.id.adView);
                adView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        homeButton = view.findViewById(R.id.menu_home);
        yearlyButton = view.findViewById(R.id.menu_yly);
        monthlyButton = view.findViewById(R.id.menu_mly);
        dailyButton = view.findViewById(R.id.menu_dly);
        recordingsButton = view.findViewById(R.id.menu_rec);
        bottomAppBar = view.findViewById(R.id.bottom_App_bar);

        sensorTextView = view.findViewById(R.id.Sensor_Textview);
        yearTextView = view.findViewById(R.id.Year_Textview);
        monthTextView = view.findViewById(R.id.Month_Textview);
        noDataText = view.findViewById(R.id.no_data);
        addButton = view.findViewById(R.id.fab);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The first sensor comes from the view model; the queries read it back from this text
        // view.
        sensorTextView.setText(viewModel.getSensorName().getValue());



        bottomAppBar.setNavigationOnClickListener(v -> showSettings(v));
        homeButton.setOnClickListener(v -> onHomeClicked(v));
        yearlyButton.setOnClickListener(v -> onYearlyClicked(v));
        monthlyButton.setOnClickListener(v -> onMonthlyClicked(v));
        dailyButton.setOnClickListener(v -> onDailyClicked(v));
        addButton.setOnClickListener(v -> onAddClicked(v));
        yearTextView.setOnClickListener(v -> onYearFieldClicked(v));
        monthTextView.setOnClickListener(v -> onMonthFieldClicked(v));
        sensorTextView.setOnClickListener(v -> onSensorFieldClicked(v));

        calendar = Calendar.getInstance();
        Date cTime = calendar.getTime();
        calendar.setTime(cTime);

        sensorNames = new ArrayList();
        yearList = new ArrayList();
        monthList = new ArrayList<>();

        maxYear = 0;
        currentYear = String.valueOf(calendar.get(Calendar.YEAR));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        todayDate = sdf.format(calendar.getTime());
        // Finds the group of the starting sensor; if names repeat the last match wins, and if none
        // match sensorGroup stays null.
        for (int g = 0; g < viewModel.getStationList().getValue().size(); g++) {
            if (sensorInfoList.get(g).getSensorName().equals(sensorTextView.getText().toString())) {
                Log.i("viewmodel_arraylist", "frag_charts_group: " + sensorInfoList.get(g).getSensorNameGroup());
                sensorGroup = sensorInfoList.get(g).getSensorNameGroup();
            }
        }
        try {
            // Starts the query chain: sensors, then the year and month lists, then the selected
            // month's recordings.
            loadSensors();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Later changes to the view model's latest year and month overwrite the fields too,
        // including values set by setupYearMonth.
        viewModel.getLatestYear().observe(getViewLifecycleOwner(), value -> updateYearText(value));
        viewModel.getLatestMonth().observe(getViewLifecycleOwner(), value -> updateMonthText(value));
        viewModel.getUsername().observe(getViewLifecycleOwner(), value -> updateUsername(value));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops change callbacks from reaching the adapter after the view is gone.
        if (recordingsObservation != null) {
            recordingsObservation.cancel();
        }
    }

    private void loadSensors() {
        // Results reach processSensors off the main thread; failures are only logged.
        Amplify.DataStore.query(Sensors.class, Where.matches(Sensors.USERNAME.eq(username)), this::processSensors, Frag_Charts_Recordings::logSensorQueryError);
    }

    /**
     * Runs once the ads SDK finishes initializing and loads one ad into the layout's ad view.
     */
    private static void setupAds(@NonNull Context context, @NonNull View view, InitializationStatus initializationStatus) {
        AdView mAdView = new AdView(context);
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void showSettings(View view) {
        SettingsBottomSheet settingsBottomSheet = SettingsBottomSheet.newInstance(view);
        settingsBottomSheet.show(getActivity().getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    private void updateYearText(CharSequence str) {
        yearTextView.setText(str);
    }

    private void updateMonthText(CharSequence str) {
        monthTextView.setText(str);
    }

    private void updateUsername(CharSequence str) {
        // Kept and logged only; the queries filter on the preference user name instead.
        macroUsername = str.toString();
        Log.d("macro_Username", "macro_Username:" + macroUsername);
    }

    /**
     * Each menu button navigates by a fixed action id of the navigation graph.
     */
    private void onHomeClicked(View view) {
        navController.navigate(R.id.action_frag_charts_recordings_to_frag_main2);
    }

    private void onYearlyClicked(View view) {
        navController.navigate(R.id.action_frag_charts_recordings_to_frag_charts_year);
    }

    private void onMonthlyClicked(View view) {
        navController.navigate(R.id.action_frag_charts_recordings_to_frag_charts_monthly);
    }

    private void onDailyClicked(View view) {
        navController.navigate(R.id.action_frag_charts_recordings_to_frag_charts_daily);
    }

    private void onAddClicked(View view) {
        // Records the sensor and the source screen in the view model before navigating to the add
        // screen.
        viewModel.setSensorName(sensorTextView.getText().toString());
        viewModel.setSourceActivity("Recordings");
        Bundle args;
        args = new Bundle();
        args.putString("setsensor_name", sensorTextView.getText().toString());
        args.putString("setsensor_name_group", sensorGroup);
        // If several stations share the name, the last one's unique key is sent.
        for (int k = 0; k < sensorInfoList.size(); k++) {
            if (sensorInfoList.get(k).getSensorName().equals(sensorTextView.getText().toString())) {
                args.putString("setUnique_Key", sensorInfoList.get(k).getUniqueKey());
            }
        }
        Frag_Add_Record addRecord = new Frag_Add_Record();
        addRecord.setArguments(args);
        // The bundle travels with the navigation action, carrying sensor name, group and unique
        // key.
        navController.navigate(R.id.action_frag_charts_recordings_to_frag_add_record, args);
    }

    private void onYearFieldClicked(View view) {
        showYearDialog();
    }

    private void onMonthFieldClicked(View view) {
        showMonthDialog();
    }

    private void onSensorFieldClicked(View view) {
        showSensorDialog();
    }

    public void showSensorDialog() {

        // Names arrive asynchronously, so the dialog lists only those loaded so far; an empty list
        // gives an empty dialog.
        sensorOptions = sensorNames.toArray(new CharSequence[sensorNames.size()]);
        System.out.println("Sensor_List2: " + sensorNames.size());
        new MaterialAlertDialogBuilder(getContext())
                .setTitle("Select Rain Gauge")
                .setSingleChoiceItems(sensorOptions, -1, (dialog, item) -> onSensorSelected(dialog, item))
                .show();
    }

    private void onSensorSelected(DialogInterface dialog, int item) {

        // Reads the snapshot taken when the dialog opened.
        selectedName = String.valueOf(sensorOptions[item]);
        sensorTextView.setText(selectedName);

        // Last matching station sets the group, as at startup; the loop bound is the view model
        // list's size while entries come from sensorInfoList.
        for (int y = 0; y < viewModel.getStationList().getValue().size(); y++) {
            if (sensorInfoList.get(y).getSensorName().equals(selectedName)) {
                Log.i("viewmodel_arraylist", "frag_charts_group: " + sensorInfoList.get(y).getSensorNameGroup());
                sensorGroup = sensorInfoList.get(y).getSensorNameGroup();
            }
        }
        // Only the month's recordings are queried again; yearList and monthList keep the values
        // built for the startup sensor.
        refreshRecordings();
        viewModel.setSensorName(selectedName);
        // Saved under getSensor_Name so the choice persists in preferences.
        prefsEditor.putString("getSensor_Name", selectedName);
        prefsEditor.apply();
        dialog.dismiss();
    }

    private void refreshRecordings() {

        System.out.println("Sensor Name drop down: " + sensorTextView.getText());
        // A fresh list per call; the query callback receives it as rows, so results fill the list
        // of the call that started them.
        recordingList = new ArrayList();
        ArrayList<Reading> rows = recordingList;

        // Maps the shown month name to its two-digit code, e.g. Mar gives 03. Text matching none
        // of the names leaves monthCode as it was, which is null before any match.
        if (monthTextView.getText().equals("Jan")) {
            monthCode = "01";
        }
        if (monthTextView.getText().equals("Feb")) {
            monthCode = "02";
        }
        if (monthTextView.getText().equals("Mar")) {
            monthCode = "03";
        }
        if (monthTextView.getText().equals("Apr")) {
            monthCode = "04";
        }
        if (monthTextView.getText().equals("May")) {
            monthCode = "05";
        }
        if (monthTextView.getText().equals("Jun")) {
            monthCode = "06";
        }
        if (monthTextView.getText().equals("Jul")) {
            monthCode = "07";
        }
        if (monthTextView.getText().equals("Aug")) {
            monthCode = "08";
        }
        if (monthTextView.getText().equals("Sep")) {
            monthCode = "09";
        }
        if (monthTextView.getText().equals("Oct")) {
            monthCode = "10";
        }
        if (monthTextView.getText().equals("Nov")) {
            monthCode = "11";
        }
        if (monthTextView.getText().equals("Dec")) {
            monthCode = "12";
        }

        yearText = String.valueOf(yearTextView.getText());

        // Example: year 2023 and month Mar select this user's and sensor's dates that start with
        // 2023 and contain -03-, such as 2023-03-14, sorted by date ascending. The year test is a
        // prefix; the month test only needs -03- somewhere in the date.
        Amplify.DataStore.query(Recordings.class, Where.sorted(Recordings.READING_DATE.ascending())
                        .matches(Recordings.USERNAME.eq(username)
                                .and(Recordings.SENSOR_NAME.eq(sensorTextView.getText()))
                                .and(Recordings.READING_DATE.beginsWith(yearText))
                                .and(Recordings.READING_DATE.contains("-" + monthCode + "-"))),
                results -> processRecordings(results, rows),
                Frag_Charts_Recordings::logQueryError
        );

        // Each call replaces the previous call's observer; each change to any Recordings item
        // refreshes the current adapter.
        if (recordingsObservation != null) {
            // Cancels the previous refresh's observer; the new handle is stored only when
            // logObserveBegan runs.
            recordingsObservation.cancel();
        }
        // Observes every Recordings change, not only those of this sensor or month.
        Amplify.DataStore.observe(Recordings.class,
                this::logObserveBegan,
                this::onRecordingChanged,
                Frag_Charts_Recordings::logObserveError,
                Frag_Charts_Recordings::logObserveComplete
        );
    }

    /**
     * Lists are replaced before the query so years and months of an earlier load do not carry
     * over.
     */
    private void loadRecordings() {
        yearList = new ArrayList();
        monthList = new ArrayList<>();
        monthKeys = new ArrayList<>();

        // No date filter: every recording of this user and sensor adds its year and month.
        Amplify.DataStore.query(Recordings.class, Where.matches(Recordings.USERNAME.eq(username).and(Recordings.SENSOR_NAME.eq(sensorTextView.getText()))), this::processYearMonths, Frag_Charts_Recordings::logYearQueryError);
    }

    private void processYearMonths(Iterator<Recordings> results) {
        // The callback can arrive after the fragment has left its activity, when getActivity would
        // return null.
        if (!isAdded()) {
            return;
        }
        while (results.hasNext()) {
            Recordings recording = results.next();
            Log.i("Amplify_Message", "Details Found Years: " + recording.getReadingDate().split("-")[0]);
            Log.i("Amplify_Message", "Details Found Months: " + recording.getReadingDate().split("-")[1]);
            // Lists change only on the UI thread, and setupYearMonth is posted after every
            // addYearMonth, so it sees all keys.
            getActivity().runOnUiThread(() -> addYearMonth(recording));
        }
        getActivity().runOnUiThread(Frag_Charts_Recordings.this::setupYearMonth);
    }

    private static void logYearQueryError(@NonNull DataStoreException failure) {
        Log.e("Amplify_Message", "Query failed.", failure);
    }

    private void addYearMonth(@NonNull Recordings recording) {
        // Example: date 2023-03-14 adds year 2023 and key 2023-03, each only if absent.
        if (!yearList.contains(recording.getReadingDate().split("-")[0])) {
            yearList.add(recording.getReadingDate().split("-")[0]);
        }
        if (!monthKeys.contains(recording.getReadingDate().substring(0, 7))) {
            monthKeys.add(recording.getReadingDate().substring(0, 7));
        }
    }

    private void setupYearMonth() {

        // Appended without clearing; loadRecordings resets monthList before each run, so it holds
        // the twelve names once.
        monthList.add("Jan");
        monthList.add("Feb");
        monthList.add("Mar");
        monthList.add("Apr");
        monthList.add("May");
        monthList.add("Jun");
        monthList.add("Jul");
        monthList.add("Aug");
        monthList.add("Sep");
        monthList.add("Oct");
        monthList.add("Nov");
        monthList.add("Dec");

        // Keys are zero-padded yyyy-MM strings, so text order equals date order and the last key
        // is the latest month.
        Collections.sort(monthKeys);

        // yearList and monthKeys are filled together, so a non-empty yearList means monthKeys has
        // a last element. Example: keys 2022-11 and 2023-02 put 2023 and Feb in the fields.
        if (yearList.size() > 0) {
            System.out.println("Year Size: " + yearList.size());
            yearTextView.setText(monthKeys.get(monthKeys.size() - 1).split("-")[0]);
            if (monthKeys.get(monthKeys.size() - 1).split("-")[1].equals("01")) {
                monthTextView.setText("Jan");
            }
            if (monthKeys.get(monthKeys.size() - 1).split("-")[1].equals("02")) {
                monthTextView.setText("Feb");
            }
            if (monthKeys.get(monthKeys.size() - 1).split("-")[1].equals("03")) {
                monthTextView.setText("Mar");
            }
            if (monthKeys.get(monthKeys.size() - 1).split("-")[1].equals("04")) {
                monthTextView.setText("Apr");
            }
            if (monthKeys.get(monthKeys.size() - 1).split("-")[1].equals("05")) {
                monthTextView.setText("May");
            }
            if (monthKeys.get(monthKeys.size() - 1).split("-")[1].equals("06")) {
                monthTextView.setText("Jun");
            }
            if (monthKeys.get(monthKeys.size() - 1).split("-")[1].equals("07")) {
                monthTextView.setText("Jul");
            }
            if (monthKeys.get(monthKeys.size() - 1).split("-")[1].equals("08")) {
                monthTextView.setText("Aug");
            }
            if (monthKeys.get(monthKeys.size() - 1).split("-")[1].equals("09")) {
                monthTextView.setText("Sep");
            }
            if (monthKeys.get(monthKeys.size() - 1).split("-")[1].equals("10")) {
                monthTextView.setText("Oct");
            }
            if (monthKeys.get(monthKeys.size() - 1).split("-")[1].equals("11")) {
                monthTextView.setText("Nov");
            }
            if (monthKeys.get(monthKeys.size() - 1).split("-")[1].equals("12")) {
                monthTextView.setText("Dec");
            }
            // The same latest year and month go to the view model, whose observers from
            // onViewCreated set the fields again.
            viewModel.setLatestYear(monthKeys.get(monthKeys.size() - 1).split("-")[0]);
            if (monthKeys.get(monthKeys.size() - 1).split("-")[1].equals("01")) {
                viewModel.setLatestMonth("Jan");
            }
            if (monthKeys.get(monthKeys.size() - 1).split("-")[1].equals("02")) {
                viewModel.setLatestMonth("Feb");
            }
            if (monthKeys.get(monthKeys.size() - 1).split("-")[1].equals("03")) {
                viewModel.setLatestMonth("Mar");
            }
            if (monthKeys.get(monthKeys.size() - 1).split("-")[1].equals("04")) {
                viewModel.setLatestMonth("Apr");
            }
            if (monthKeys.get(monthKeys.size() - 1).split("-")[1].equals("05")) {
                viewModel.setLatestMonth("May");
            }
            if (monthKeys.get(monthKeys.size() - 1).split("-")[1].equals("06")) {
                viewModel.setLatestMonth("Jun");
            }
            if (monthKeys.get(monthKeys.size() - 1).split("-")[1].equals("07")) {
                viewModel.setLatestMonth("Jul");
            }
            if (monthKeys.get(monthKeys.size() - 1).split("-")[1].equals("08")) {
                viewModel.setLatestMonth("Aug");
            }
            if (monthKeys.get(monthKeys.size() - 1).split("-")[1].equals("09")) {
                viewModel.setLatestMonth("Sep");
            }
            if (monthKeys.get(monthKeys.size() - 1).split("-")[1].equals("10")) {
                viewModel.setLatestMonth("Oct");
            }
            if (monthKeys.get(monthKeys.size() - 1).split("-")[1].equals("11")) {
                viewModel.setLatestMonth("Nov");
            }
            if (monthKeys.get(monthKeys.size() - 1).split("-")[1].equals("12")) {
                viewModel.setLatestMonth("Dec");
            }

        } else {
            // With no recordings, the fields follow the view model's current year and month. A new
            // observer is added each time this branch runs.
            viewModel.getCurrentYear().observe(getViewLifecycleOwner(), value -> setYearText(value));
            viewModel.getCurrentMonth().observe(getViewLifecycleOwner(), value -> setMonthText(value));
        }
        // Runs after the fields are set, so the first month query uses whatever year and month
        // they hold at this point.
        refreshRecordings();
    }

    private void setYearText(CharSequence str) {
        yearTextView.setText(str);
    }

    private void setMonthText(CharSequence str) {
        monthTextView.setText(str);
    }

    public void showYearDialog() {

        // Before the years load, or when the sensor has none, the current year is added as the
        // only choice.
        calendar = Calendar.getInstance();
        Date cTime = calendar.getTime();
        calendar.setTime(cTime);
        currentYear = String.valueOf(calendar.get(Calendar.YEAR));
        if (yearList.size() == 0) {
            yearList.add(currentYear);
        }
        yearOptions = yearList.toArray(new CharSequence[yearList.size()]);
        new MaterialAlertDialogBuilder(getContext())
                .setTitle("Select Year")
                .setSingleChoiceItems(yearOptions, -1, (dialog, item) -> onYearSelected(dialog, item))
                .show();
    }

    private void onYearSelected(DialogInterface dialog, int item) {

        selectedName = String.valueOf(yearOptions[item]);
        yearTextView.setText(selectedName);
        refreshRecordings();
        dialog.dismiss();
    }

    public void showMonthDialog() {

        calendar = Calendar.getInstance();
        Date cTime = calendar.getTime();
        calendar.setTime(cTime);
        // Calendar.MONTH is zero-based; January is 0, so 1 is added.
        monthNumber = calendar.get(Calendar.MONTH) + 1;
        Log.i("check_months", "month: " + monthNumber);

        for (int m = 0; m < monthList.size(); m++) {
            Log.i("check_months", "size: " + monthList.size());
            Log.i("check_months", "month: " + monthList);
        }

        // monthList is empty only before setupYearMonth has run; then the current month is the
        // only choice. Example: a July date gives MONTH 6, so monthNumber 7 and Jul.
        if (monthList.size() == 0) {
            if (monthNumber.equals(1)) {
                monthList.add("Jan");
            }
            if (monthNumber.equals(2)) {
                monthList.add("Feb");
            }
            if (monthNumber.equals(3)) {
                monthList.add("Mar");
            }
            if (monthNumber.equals(4)) {
                monthList.add("Apr");
            }
            if (monthNumber.equals(5)) {
                monthList.add("May");
            }
            if (monthNumber.equals(6)) {
                monthList.add("Jun");
            }
            if (monthNumber.equals(7)) {
                monthList.add("Jul");
            }
            if (monthNumber.equals(8)) {
                monthList.add("Aug");
            }
            if (monthNumber.equals(9)) {
                monthList.add("Sep");
            }
            if (monthNumber.equals(10)) {
                monthList.add("Oct");
            }
            if (monthNumber.equals(11)) {
                monthList.add("Nov");
            }
            if (monthNumber.equals(12)) {
                monthList.add("Dec");
            }
        }

        monthOptions = monthList.toArray(new CharSequence[monthList.size()]);
        new MaterialAlertDialogBuilder(getContext())
                .setTitle("Select Month")
                .setSingleChoiceItems(monthOptions, -1, (dialog, item) -> onMonthSelected(dialog, item))
                .show();
    }

    private void onMonthSelected(DialogInterface dialog, int item) {

        // Reads the snapshot taken when the dialog opened, then queries the new month.
        selectedName = String.valueOf(monthOptions[item]);
        monthTextView.setText(selectedName);
        refreshRecordings();
        dialog.dismiss();
    }

    private static void logQueryError(@NonNull DataStoreException failure) {
        Log.e("Amplify_Message", "Query failed.", failure);
    }

    /**
     * Stores the newest observation's handle so the next refresh and onDestroyView can cancel it.
     */
    private void logObserveBegan(@NonNull Cancelable cancelable) {
        recordingsObservation = cancelable;
        Log.i("MyAmplifyApp", "Observation began.");
    }

    private static void logObserveError(@NonNull DataStoreException failure) {
        Log.e("MyAmplifyApp", "Observation failed.", failure);
    }

    private static void logObserveComplete() {
        Log.i("MyAmplifyApp", "Observation complete.");
    }

    /**
     * Runs off the main thread. Each record is posted to addRecording, into the list of the
     * refresh that ran this query, and showRecordings is posted last, so the list is complete when
     * it is displayed.
     */
    private void processRecordings(Iterator<Recordings> results, ArrayList<Reading> rows) {
        // The callback can arrive after the fragment has left its activity, when getActivity would
        // return null.
        if (!isAdded()) {
            return;
        }
        while (results.hasNext()) {
            Recordings recording = results.next();
            Log.i("Amplify_Message", "Year Details Found Rrecording: " + recording.getReadingAmtMm());
            getActivity().runOnUiThread(() -> addRecording(recording, rows));
            // Each date must start with a numeric year, which is parsed to update maxYear.
            if (Integer.parseInt(recording.getReadingDate().split("-")[0]) > maxYear) {
                maxYear = Integer.parseInt(recording.getReadingDate().split("-")[0]);
            }
        }
        // Posted after every addRecording, so showRecordings sees the full list.
        getActivity().runOnUiThread(Frag_Charts_Recordings.this::showRecordings);
    }

    private void processSensors(Iterator<Sensors> results) {
        if (!isAdded()) {
            return;
        }
        while (results.hasNext()) {
            Sensors sensors = results.next();
            Log.i("Amplify_Message", "Sensor Details Found: " + sensors.getSensorName());
            // Each name is added on the UI thread, where sensorNames is read by the dialog.
            getActivity().runOnUiThread(() -> addSensorName(sensors));
        }
        try {
            // Posted after all addSensorName tasks, so the name list is filled before the
            // recordings query starts.
            getActivity().runOnUiThread(Frag_Charts_Recordings.this::onSensorsLoaded);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onSensorsLoaded() {
        loadRecordings();
    }

    private static void logSensorQueryError(@NonNull DataStoreException failure) {
        Log.e("Amplify_Message", "Query failed.", failure);
    }

    private void addSensorName(@NonNull Sensors sensors) {
        // Skips duplicates, so each name appears once in the dialog.
        if (!sensorNames.contains(sensors.getSensorName())) {
            sensorNames.add(sensors.getSensorName());
        }
    }

    /**
     * Runs off the main thread, so the adapter is told on the UI thread. The adapter is null until
     * showRecordings has built one, and stays null when the month has no data; the catch absorbs
     * that case.
     */
    private void onRecordingChanged(@NonNull DataStoreItemChange change) {
        Log.i("MyAmplifyApp", "Post_observe: " + change.item());
        try {
            // Only redraws; the changed item is logged but not added to or removed from the list
            // the adapter holds.
            getActivity().runOnUiThread(adapter::notifyDataSetChanged);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void addRecording(@NonNull Recordings recording, ArrayList<Reading> rows) {
        // Copies every field of the DataStore model into the adapter's row type, in the order the
        // Reading constructor takes them.
        rows.add(new Reading(recording.getId(), recording.getUsername(), recording.getReadingAmtMm(),
                recording.getReadingAmtIn(), recording.getReadingRainType(), recording.getReadingDate(), recording.getReadingStartTime(),
                recording.getReadingNotes(), recording.getCreateDate(), recording.getUniqueKey(), recording.getSensorName(),
                recording.getReadingRainLength(), recording.getGuageUniqueKey(), recording.getReadingRainTimeofday(), recording.getUpdated(), recording.getSensorNameGroup()));
    }

    private void showRecordings() {
        for (int r = 0; r < recordingList.size(); r++) {
            System.out.println("Recording_Amt_2: " + recordingList.get(r).getReadingAmtMm());
            System.out.println("Recording_Amt_2: " + recordingList.get(r).getReadingAmtIn());
            System.out.println("Recording_Amt_Date: " + recordingList.get(r).getReadingDate());
        }

        // A new adapter is built for each non-empty result; an empty result hides the list, shows
        // the no-data text and leaves adapter unchanged.
        if ((recordingList.size()) != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            adapter = new RecordingsAdapter(getContext(), recordingList, navController, viewModel);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
    }
}
