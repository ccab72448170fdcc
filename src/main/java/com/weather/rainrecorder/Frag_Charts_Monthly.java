/*
 * Shows one rain gauge's readings as horizontal bar charts of monthly totals. A switch picks the
 * layout: one chart for the selected year, or two charts for that year and the year before.
 * Readings come from Amplify DataStore queries that filter on the username in shared preferences,
 * the gauge name in the sensor label and the year as a prefix of the reading date. Each loader
 * posts every match to the main thread, then posts a final task that sums the list per month into
 * fields and draws its chart; that final task gives up if a newer load of the same chart has
 * replaced the list. On view creation a first load runs, then a sensor query leads to a query of
 * all readings, which sets the year label to the newest year with data and redraws. Choosing a
 * gauge or a year from the dialogs repeats these loads, and failures in those refreshes are sent
 * as JSON to a remote event log from a background thread.
 */
package com.weather.rainrecorder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.model.query.Where;
import com.amplifyframework.datastore.generated.model.Recordings;
import com.amplifyframework.datastore.generated.model.Sensors;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.weather.weather_app_1.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

/**
 * All views and lists are bound in onViewCreated, and the loaders and pickers read them, so none
 * of the load or dialog methods may run before that. Loader results arrive asynchronously, so most
 * of the state below is written from main-thread tasks that the query callbacks post.
 */
public class Frag_Charts_Monthly extends Fragment {

    /**
     * Scoped to the host activity by the ViewModelProvider in onViewCreated, so the gauge name,
     * source screen and latest year it holds are shared with other fragments that use the same
     * provider.
     */
    private RecorderViewModel chartsViewModel;
    /**
     * The sensor_* values, unique_key and lastClickedGroup are copied from the SensorRecord whose
     * name matches the sensor label. selectedItem holds the text of the last item picked in either
     * dialog. username comes from preferences and filters every query.
     */
    private String today_date, current_year, selectedItem, sensor_name, sensor_name_group, sensor_code,
            sensor_type, sensor_unit, sensor_brand, sensor_region, sensor_status, sensor_id, sensor_key, unique_key,
            sensor_created, sensor_updated, lastClickedGroup, username;
    private View mainwrapper;
    /**
     * Each loader raises its own one of these to the largest reading year it has seen, parsing the
     * part of the reading date before the first dash.
     */
    private int latest_year, latest_prev_year, latest_single_year;
    /**
     * Raw lists shared between the loaders and the pickers. reading_list, current_year_readings
     * and previous_year_readings hold date/amount pairs for the three charts. year_list and
     * year_months hold distinct "yyyy" and "yyyy-MM" strings, sensor_list holds distinct gauge
     * names, and monthLabel holds the axis labels from Dec down to Jan.
     */
    private ArrayList sensor_Records, reading_list, current_year_readings, year_list, year_months, sensor_list, previous_year_readings,
            chart_data_aux, chart_data_aux_1, chart_data_aux_2, year_data_aux, horizontal_ent, horizontal_ent_1, horizontal_ent_2, monthLabel;
    /**
     * Opened on the "Pref_Settings" file, and read for username, Measurement_Type and
     * billing_status.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    BottomAppBar bottomAppBar;
    private FloatingActionButton fab;
    private TextView noDataTxt, ytd_total, year1, year2;
    private HorizontalBarChart horizontalbarChart, horizontalbarChart_1, horizontalbarChart_2;
    /**
     * Reused for the current calendar year in onViewCreated, the year picker and the no-data
     * fallback in loadAllRecordings.
     */
    private Calendar c;
    private ImageButton menu_home, menu_yly, menu_mly, menu_dly, menu_rec;

    /**
     * Monthly sums rebuilt by the loaders: the _c set is the selected year in two-chart mode, _p
     * is the year before it, and _o is the single chart. Each loader zeroes its own twelve fields
     * before summing, so earlier values never carry over.
     */
    private Float jan_tot_c, jan_tot_p, jan_tot_o, feb_tot_c, feb_tot_p, feb_tot_o, mar_tot_c, mar_tot_p, mar_tot_o,
            apr_tot_c, apr_tot_p, apr_tot_o, may_tot_c, may_tot_p, may_tot_o, jun_tot_c, jun_tot_p, jun_tot_o, jul_tot_c, jul_tot_p, jul_tot_o,
            aug_tot_c, aug_tot_p, aug_tot_o, sep_tot_c, sep_tot_p, sep_tot_o, oct_tot_c, oct_tot_p, oct_tot_o, nov_tot_c, nov_tot_p, nov_tot_o,
            dec_tot_c, dec_tot_p, dec_tot_o;

    /**
     * Rebuilt from sensor_list and year_list each time a dialog opens, so the index a dialog
     * passes back lines up with the list as it was at that moment.
     */
    private CharSequence[] items_sensor, items_year;


    private TextView sensor_textview, year_textview;
    /**
     * Checked means two-chart mode (this year and last), unchecked means the single chart.
     */
    private Switch mySwitch;
    /**
     * Both rows are shown only in two-chart mode; single mode hides them and shows
     * horizontalbarChart_2 instead.
     */
    private LinearLayout hor_layout, hor_layout_heading;
    /**
     * Uses the activity's fragment manager, so the sheet belongs to the activity rather than to
     * this fragment.
     */
    private void showBottomSheet(View view) {
        SettingsBottomSheet bottomSheetFragment =
                SettingsBottomSheet.newInstance(view);
        bottomSheetFragment.show(getActivity().getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");

    }

    /**
     * Each navigation helper fires an action defined from this screen on the NavController that
     * onViewCreated captures in the click listeners.
     */
    private static void navigateToMain(NavController navController, View view) {
        navController.navigate(R.id.action_frag_charts_monthly_to_frag_main2);
    }

    private static void navigateToYearly(NavController navController, View view) {
        navController.navigate(R.id.action_frag_charts_monthly_to_frag_charts_year);
    }

    private static void navigateToDaily(NavController navController, View view) {
        navController.navigate(R.id.action_frag_charts_monthly_to_frag_charts_daily);
    }

    private static void navigateToRecordings(NavController navController, View view) {
        navController.navigate(R.id.action_frag_charts_monthly_to_frag_charts_recordings);
    }

    /**
     * Opens the add-record screen with the current gauge's name, group and unique key as
     * destination arguments under the "setsensor_*" and "setUnique_Key" keys. These values come
     * from the last SensorRecord match, so they are null if no record matched the label.
     */
    private void openAddRecord(NavController navController, View view) {
        // Records in the shared view model the gauge now on screen and "Month" as the screen the
        // request came from, before the navigation leaves this fragment.
        chartsViewModel.setSensorName(sensor_textview.getText().toString());
        chartsViewModel.setSourceActivity("Month");
        Bundle bundle = new Bundle();
        bundle.putString("setsensor_name", sensor_name);
        bundle.putString("setsensor_name_group", sensor_name_group);
        bundle.putString("setUnique_Key", unique_key);

        Frag_Add_Record load_Update_Record = new Frag_Add_Record();
        load_Update_Record.setArguments(bundle);

        navController.navigate(R.id.action_frag_charts_monthly_to_frag_add_record, bundle);
    }
    private void onYearLabelClicked(View v) {
        showYearPicker();
    }

    private void onSensorLabelClicked(View v) {
        showSensorPicker();
    }

    private void setYearText(CharSequence text) {
        year_textview.setText(text);
    }
    /**
     * Handles the switch: checked shows the two-chart rows and starts both year queries, unchecked
     * shows the single chart and starts its query. The two queries are independent, so either
     * chart may finish drawing first.
     */
    private void onChartModeChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            hor_layout.setVisibility(View.VISIBLE);
            hor_layout_heading.setVisibility(View.VISIBLE);
            horizontalbarChart_2.setVisibility(View.GONE);
            loadCurrentYearRecordings();
            loadPreviousYearRecordings();

        } else {
            hor_layout.setVisibility(View.GONE);
            hor_layout_heading.setVisibility(View.GONE);
            horizontalbarChart_2.setVisibility(View.VISIBLE);
            loadSingleChartRecordings();
        }
    }
    /**
     * Runs when a gauge is picked in the sensor dialog. It copies the matching record's fields,
     * redraws the charts for the mode in force, then reloads the sensor list and all readings.
     * That reload moves the year label to the newest year with data for the new gauge and redraws
     * again.
     */
    private void onSensorSelected(DialogInterface dialog, int which) {
        selectedItem = String.valueOf(items_sensor[which]);
        sensor_textview.setText(selectedItem);

        // The bound comes from the view model's station list while the body indexes
        // sensor_Records, which onViewCreated read from that same list. If several records share
        // the name, the last match sets the fields.
        for (int k = 0; k < chartsViewModel.getStationList().getValue().size(); k++) {
            if (((SensorRecord) sensor_Records.get(k)).getSensorName().equals(selectedItem)) {
                Log.i("viewmodel_arraylist", "frag_charts_group: " + ((SensorRecord) sensor_Records.get(k)).getSensorNameGroup());

                sensor_name = ((SensorRecord) sensor_Records.get(k)).getSensorName();
                sensor_name_group = ((SensorRecord) sensor_Records.get(k)).getSensorNameGroup();
                sensor_code = ((SensorRecord) sensor_Records.get(k)).getId();
                sensor_type = ((SensorRecord) sensor_Records.get(k)).getSensorType();
                sensor_unit = ((SensorRecord) sensor_Records.get(k)).getSensorMaxCapacity();
                sensor_brand = ((SensorRecord) sensor_Records.get(k)).getSensorType();
                sensor_region = ((SensorRecord) sensor_Records.get(k)).getSensorNameGroup();
                sensor_status = ((SensorRecord) sensor_Records.get(k)).getUpdated();
                sensor_id = ((SensorRecord) sensor_Records.get(k)).getId();
                sensor_key = ((SensorRecord) sensor_Records.get(k)).getUniqueKey();
                unique_key = ((SensorRecord) sensor_Records.get(k)).getUniqueKey();
                sensor_created = ((SensorRecord) sensor_Records.get(k)).getCreateDate();
                sensor_updated = ((SensorRecord) sensor_Records.get(k)).getUpdated();
                lastClickedGroup = ((SensorRecord) sensor_Records.get(k)).getSensorNameGroup();
            }
        }

        // The loads read the sensor label, so setting it above must come first.
        try {

            if(mySwitch.isChecked()){
                hor_layout.setVisibility(View.VISIBLE);
                hor_layout_heading.setVisibility(View.VISIBLE);
                horizontalbarChart_2.setVisibility(View.GONE);
                loadCurrentYearRecordings();
                loadPreviousYearRecordings();

            } else {
                hor_layout.setVisibility(View.GONE);
                hor_layout_heading.setVisibility(View.GONE);
                horizontalbarChart_2.setVisibility(View.VISIBLE);
                loadSingleChartRecordings();
            }
            // A Switch keeps one listener, so this replaces whichever one was there, including the
            // onChartModeRefresh listener that loadAllRecordings installs; the two handlers do the
            // same work.
            mySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onChartModeChanged(buttonView, isChecked);
            });

        } catch (Exception e) {
            // Failures are reported to the remote event log with a fresh random id and the current
            // epoch milliseconds as text, from a thread of its own because the report waits on the
            // network. An IOException from the report is only printed.
            e.printStackTrace();
            new Thread(() -> {
                try {
                    String event_id = UUID.randomUUID().toString();
                    long tsLong = System.currentTimeMillis();
                    String ts = String.valueOf(tsLong);
                    sendLogEvent(event_id, prefs.getString("username", ""), "Charts Monthly: " + e, "Rain Recorder", ts, "Error");
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }).start();
        }

        // Starting loadCurrentYearRecordings again replaces current_year_readings, so a
        // current-year load started above now finds its list replaced and does not draw.
        // loadSensors then leads to loadAllRecordings, which resets the year label and redraws.
        try {

            loadCurrentYearRecordings();
            loadSensors();

        } catch (Exception e) {
            e.printStackTrace();
            new Thread(() -> {
                try {
                    String event_id = UUID.randomUUID().toString();
                    long tsLong = System.currentTimeMillis();
                    String ts = String.valueOf(tsLong);
                    sendLogEvent(event_id, prefs.getString("username", ""), "Charts Daily: " + e, "Rain Recorder", ts, "Error");
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }).start();
        }
        // Stores the picked name in the shared view model, and the dismiss closes the
        // single-choice dialog, which does not close by itself on selection.
        chartsViewModel.setSensorName(selectedItem);
        dialog.dismiss();
    }
    /**
     * Draws the selected year's chart in two-chart mode. It queries this user's readings for the
     * gauge in the sensor label whose date starts with the year label, collects amounts on the
     * main thread, and then sums them per month. In two-chart mode it also sets the year-to-date
     * total.
     */
    private void loadCurrentYearRecordings() {
        System.out.println("Sensor Name drop down: " + sensor_textview.getText());
        // A new list for every call, held in a local as well, so the final task can tell whether a
        // later call has replaced the field since this query began.
        current_year_readings = new ArrayList<>();
        ArrayList readings = current_year_readings;
        chart_data_aux = new ArrayList<>();
        horizontal_ent = new ArrayList<>();
        // The year label doubles as the heading of the first chart; for example "2024" matches
        // reading dates "2024-01-05" through "2024-12-31" through the beginsWith filter below.
        String year = String.valueOf(year_textview.getText());
        year1.setText(year);
        // The query is asynchronous, and the callbacks run after this method returns; only
        // failures are logged.
        Amplify.DataStore.query(Recordings.class,
                Where.matches(Recordings.USERNAME.eq(username).and(Recordings.SENSOR_NAME.eq(sensor_textview.getText())).and(Recordings.READING_DATE.beginsWith(year))),
                matches -> {
                    // Once the fragment is detached getActivity() returns null, so the callback
                    // stops before any runOnUiThread call.
                    if (!isAdded()) {
                        return;
                    }
                    while (matches.hasNext()) {
                        Recordings rec = matches.next();
                        Log.i("Amplify_Message", "Year Details Found Monthly: " + rec.getReadingDate());
                        // Each match is added on the main thread, so the list is only touched
                        // there, never from the query callback's thread.
                        getActivity().runOnUiThread(
                                () -> {
                                    // Measurement_Type other than "mm" (the default) makes the
                                    // inch amount the value used; both branches key the pair by
                                    // the reading date.
                                    if(prefs.getString("Measurement_Type", "mm").equals("mm")) {
                                        // Only amounts made up entirely of digits and dots are
                                        // kept, so "12.5" is summed while "-1" or "n/a" is
                                        // dropped.
                                        if (rec.getReadingAmtMm().matches("[0-9.]*")) {
                                            System.out.println("Numbers found: " + rec.getReadingAmtMm());
                                            readings.add(new KeyValuePair(rec.getReadingDate(), rec.getReadingAmtMm()));
                                        }
                                    }else{
                                        if (rec.getReadingAmtIn().matches("[0-9.]*")) {
                                            System.out.println("Numbers found: " + rec.getReadingAmtMm());
                                            readings.add(new KeyValuePair(rec.getReadingDate(), rec.getReadingAmtIn()));
                                        }
                                    }
                                }
                        );
                        // Compares as a float and stores as an int, so "2024-03-01" gives 2024.
                        if (Float.parseFloat(rec.getReadingDate().split("-")[0]) > latest_year) {
                            latest_year = Integer.parseInt(rec.getReadingDate().split("-")[0]);
                        }
                    }
                    // Posted after every per-record task, and the main thread runs posted tasks in
                    // order, so this task sees every reading added to the list.
                    getActivity().runOnUiThread(
                            () -> {
                                // A later load of this chart has started; it draws the chart.
                                if (readings != current_year_readings) {
                                    return;
                                }
                                // An empty list leaves the previous chart data in place and shows
                                // the no-data text instead.
                                if(current_year_readings.size() > 0) {
                                    horizontalbarChart.setVisibility(View.VISIBLE);
                                    noDataTxt.setVisibility(View.GONE);
                                    // Zeroed here on each draw so totals from an earlier gauge or
                                    // year do not add into this one.
                                    jan_tot_c = 0.00f;
                                    feb_tot_c = 0.00f;
                                    mar_tot_c = 0.00f;
                                    apr_tot_c = 0.00f;
                                    may_tot_c = 0.00f;
                                    jun_tot_c = 0.00f;
                                    jul_tot_c = 0.00f;
                                    aug_tot_c = 0.00f;
                                    sep_tot_c = 0.00f;
                                    oct_tot_c = 0.00f;
                                    nov_tot_c = 0.00f;
                                    dec_tot_c = 0.00f;

                                    // The month is the second dash-separated part of the date key:
                                    // "2024-03-14" gives "03", and its amount adds to mar_tot_c.
                                    // Keys whose second part is not "01" to "12" add to no month.
                                    for (int i = 0; i < current_year_readings.size(); i++) {
                                        if (((KeyValuePair) current_year_readings.get(i)).getKey().split("-")[1].equals("01")) {
                                            jan_tot_c = jan_tot_c + Float.parseFloat(((KeyValuePair) current_year_readings.get(i)).getValue());
                                        } else if (((KeyValuePair) current_year_readings.get(i)).getKey().split("-")[1].equals("02")) {
                                            feb_tot_c = feb_tot_c + Float.parseFloat(((KeyValuePair) current_year_readings.get(i)).getValue());
                                        } else if (((KeyValuePair) current_year_readings.get(i)).getKey().split("-")[1].equals("03")) {
                                            mar_tot_c = mar_tot_c + Float.parseFloat(((KeyValuePair) current_year_readings.get(i)).getValue());
                                        } else if (((KeyValuePair) current_year_readings.get(i)).getKey().split("-")[1].equals("04")) {
                                            apr_tot_c = apr_tot_c + Float.parseFloat(((KeyValuePair) current_year_readings.get(i)).getValue());
                                        } else if (((KeyValuePair) current_year_readings.get(i)).getKey().split("-")[1].equals("05")) {
                                            may_tot_c = may_tot_c + Float.parseFloat(((KeyValuePair) current_year_readings.get(i)).getValue());
                                        } else if (((KeyValuePair) current_year_readings.get(i)).getKey().split("-")[1].equals("06")) {
                                            jun_tot_c = jun_tot_c + Float.parseFloat(((KeyValuePair) current_year_readings.get(i)).getValue());
                                        } else if (((KeyValuePair) current_year_readings.get(i)).getKey().split("-")[1].equals("07")) {
                                            jul_tot_c = jul_tot_c + Float.parseFloat(((KeyValuePair) current_year_readings.get(i)).getValue());
                                        } else if (((KeyValuePair) current_year_readings.get(i)).getKey().split("-")[1].equals("08")) {
                                            aug_tot_c = aug_tot_c + Float.parseFloat(((KeyValuePair) current_year_readings.get(i)).getValue());
                                        } else if (((KeyValuePair) current_year_readings.get(i)).getKey().split("-")[1].equals("09")) {
                                            sep_tot_c = sep_tot_c + Float.parseFloat(((KeyValuePair) current_year_readings.get(i)).getValue());
                                        } else if (((KeyValuePair) current_year_readings.get(i)).getKey().split("-")[1].equals("10")) {
                                            oct_tot_c = oct_tot_c + Float.parseFloat(((KeyValuePair) current_year_readings.get(i)).getValue());
                                        } else if (((KeyValuePair) current_year_readings.get(i)).getKey().split("-")[1].equals("11")) {
                                            nov_tot_c = nov_tot_c + Float.parseFloat(((KeyValuePair) current_year_readings.get(i)).getValue());
                                        } else if (((KeyValuePair) current_year_readings.get(i)).getKey().split("-")[1].equals("12")) {
                                            dec_tot_c = dec_tot_c + Float.parseFloat(((KeyValuePair) current_year_readings.get(i)).getValue());
                                        }
                                    }
                                    // Entries run from December to January to line up with monthLabel
                                    horizontal_ent.add(new BarEntry(0.00f, dec_tot_c));
                                    horizontal_ent.add(new BarEntry(1.00f, nov_tot_c));
                                    horizontal_ent.add(new BarEntry(2.00f, oct_tot_c));
                                    horizontal_ent.add(new BarEntry(3.00f, sep_tot_c));
                                    horizontal_ent.add(new BarEntry(4.00f, aug_tot_c));
                                    horizontal_ent.add(new BarEntry(5.00f, jul_tot_c));
                                    horizontal_ent.add(new BarEntry(6.00f, jun_tot_c));
                                    horizontal_ent.add(new BarEntry(7.00f, may_tot_c));
                                    horizontal_ent.add(new BarEntry(8.00f, apr_tot_c));
                                    horizontal_ent.add(new BarEntry(9.00f, mar_tot_c));
                                    horizontal_ent.add(new BarEntry(10.00f, feb_tot_c));
                                    horizontal_ent.add(new BarEntry(11.00f, jan_tot_c));

                                    // The null label leaves the set unnamed; the legend is turned
                                    // off further down, so no name is shown.
                                    BarDataSet dataset = new BarDataSet(horizontal_ent, null);
                                    BarData data = new BarData(dataset);

                                    // Colour literals are parsed once per draw; the same values
                                    // are used by all three charts.
                                    int color = Color.parseColor("#ea9043");

                                    dataset.setColor(color);
                                    dataset.setValueTextSize(12f);

                                    // Drops the label of months whose total is zero, so only
                                    // months with rain show a value.
                                    data.setValueFormatter(new CurrentYearValueFormatter());

                                    int lt_grey = Color.parseColor("#f5f5f5");
                                    horizontalbarChart.setBackgroundColor(lt_grey);

                                    // Data goes in before the axis and label settings below, and
                                    // invalidate at the end redraws with all of them; animateXY
                                    // runs a one-second entry animation on both axes.
                                    horizontalbarChart.setData(data);
                                    horizontalbarChart.animateXY(1000, 1000);
                                    horizontalbarChart.getXAxis().setDrawGridLines(false);
                                    horizontalbarChart.getXAxis().setDrawAxisLine(false);
                                    horizontalbarChart.setDrawValueAboveBar(true);
                                    horizontalbarChart.setFitBars(true);
                                    horizontalbarChart.setDescription(null);
                                    horizontalbarChart.setExtraOffsets(10f, 0f, 5f, 0f);
                                    horizontalbarChart.getDrawingCache(false);
                                    horizontalbarChart.getAxisLeft().setDrawTopYLabelEntry(false);
                                    horizontalbarChart.getAxisLeft().setDrawLabels(false);
                                    horizontalbarChart.getAxisLeft().setDrawZeroLine(true);
                                    horizontalbarChart.getAxisLeft().setDrawGridLines(true);
                                    horizontalbarChart.getAxisRight().setDrawGridLines(false);
                                    horizontalbarChart.getAxisRight().setDrawTopYLabelEntry(false);
                                    horizontalbarChart.setNoDataText("Updating...");

                                    // Both value axes start at zero, so a month with little rain
                                    // still starts its bar at the baseline instead of at the
                                    // smallest total.
                                    horizontalbarChart.getAxisLeft().setAxisMinimum(0.00f);
                                    horizontalbarChart.getAxisRight().setAxisMinimum(0.00f);
                                    XAxis xAxis = horizontalbarChart.getXAxis();
                                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                                    xAxis.setGranularityEnabled(true);
                                    xAxis.setGranularity(1f);

                                    // This minimum is replaced a few lines down by -0.75, so the
                                    // index axis starts below the Dec entry at 0 and that bar,
                                    // centred on 0, is not cut off at the edge.
                                    xAxis.setAxisMinimum(0.00f);
                                    // Maps bar index to label by position in monthLabel: index 0
                                    // shows "Dec" and index 11 shows "Jan", matching the entry
                                    // order above.
                                    xAxis.setValueFormatter(new IndexAxisValueFormatter(monthLabel));
                                    xAxis.setDrawAxisLine(true);
                                    xAxis.setLabelCount(monthLabel.size());
                                    xAxis.setAxisMinimum(-0.75f);
                                    xAxis.setTextSize(10f);

                                    horizontalbarChart.getLegend().setEnabled(false);
                                    horizontalbarChart.invalidate();
                                    // Rounds the sum to two decimals: a total of 123.456 becomes
                                    // 12345.6 after scaling, rounds to 12346, and divides back to
                                    // 123.46.
                                    double grand_tot = (float) Math.round((jan_tot_c + feb_tot_c + mar_tot_c + apr_tot_c + may_tot_c + jun_tot_c + jul_tot_c + aug_tot_c + sep_tot_c + oct_tot_c + nov_tot_c + dec_tot_c) * 100.00) / 100.00;

                                    String ytd_tot_t = String.valueOf(grand_tot);

                                    System.out.println("ytd_tot_t: " + ytd_tot_t);

                                    // In single-chart mode the total shown is loadSingleChartRecordings'.
                                    if (mySwitch.isChecked()) {
                                        ytd_total.setText(ytd_tot_t);
                                    }
                                } else {
                                    // noDataTxt is shared by all three charts, so in two-chart
                                    // mode the load that finishes last decides whether it shows.
                                    horizontalbarChart.setVisibility(View.GONE);
                                    noDataTxt.setVisibility(View.VISIBLE);
                                }
                            }
                    );

                },
                failure -> Log.e("Amplify_Message", "Query failed.", failure)
        );
    }
    /**
     * Same flow as loadCurrentYearRecordings for the year before the label, drawn into
     * horizontalbarChart_1. It does not touch the year-to-date total, which stays the selected
     * year's.
     */
    private void loadPreviousYearRecordings() {
        System.out.println("Sensor Name drop down: " + sensor_textview.getText());
        previous_year_readings = new ArrayList<>();
        ArrayList readings = previous_year_readings;
        chart_data_aux_1 = new ArrayList<>();
        horizontal_ent_1 = new ArrayList<>();

        // The label must parse as an integer: "2024" gives "2023", while a non-numeric label
        // throws NumberFormatException before the query starts.
        String year = String.valueOf(Integer.parseInt(String.valueOf(year_textview.getText())) - 1);
        year2.setText(year);
        Amplify.DataStore.query(Recordings.class,
                Where.matches(Recordings.USERNAME.eq(username).and(Recordings.SENSOR_NAME.eq(sensor_textview.getText())).and(Recordings.READING_DATE.beginsWith(year))),
                matches -> {
                    if (!isAdded()) {
                        return;
                    }
                    while (matches.hasNext()) {
                        Recordings rec = matches.next();
                        Log.i("Amplify_Message", "Year Details Found Monthly: " + rec.getReadingDate());
                        getActivity().runOnUiThread(
                                () -> {
                                    if(prefs.getString("Measurement_Type", "mm").equals("mm")) {
                                        if (rec.getReadingAmtMm().matches("[0-9.]*")) {
                                            System.out.println("Numbers found: " + rec.getReadingAmtMm());
                                            readings.add(new KeyValuePair(rec.getReadingDate(), rec.getReadingAmtMm()));
                                        }
                                    }else{
                                        if (rec.getReadingAmtIn().matches("[0-9.]*")) {
                                            System.out.println("Numbers found: " + rec.getReadingAmtMm());
                                            readings.add(new KeyValuePair(rec.getReadingDate(), rec.getReadingAmtIn()));
                                        }
                                    }
                                }
                        );
                        if (Float.parseFloat(rec.getReadingDate().split("-")[0]) > latest_prev_year) {
                            latest_prev_year = Integer.parseInt(rec.getReadingDate().split("-")[0]);
                        }
                    }

                    getActivity().runOnUiThread(
                            () -> {
                                // A later call has replaced previous_year_readings, so its own
                                // final task will draw; this one stops.
                                if (readings != previous_year_readings) {
                                    return;
                                }
                                if(previous_year_readings.size() > 0) {
                                    horizontalbarChart_1.setVisibility(View.VISIBLE);
                                    noDataTxt.setVisibility(View.GONE);
                                    jan_tot_p = 0.00f;
                                    feb_tot_p = 0.00f;
                                    mar_tot_p = 0.00f;
                                    apr_tot_p = 0.00f;
                                    may_tot_p = 0.00f;
                                    jun_tot_p = 0.00f;
                                    jul_tot_p = 0.00f;
                                    aug_tot_p = 0.00f;
                                    sep_tot_p = 0.00f;
                                    oct_tot_p = 0.00f;
                                    nov_tot_p = 0.00f;
                                    dec_tot_p = 0.00f;

                                    // Buckets by the month part of each date key exactly as the
                                    // current-year loader does, adding into the _p totals.
                                    for (int i = 0; i < previous_year_readings.size(); i++) {
                                        if (((KeyValuePair) previous_year_readings.get(i)).getKey().split("-")[1].equals("01")) {
                                            jan_tot_p = jan_tot_p + Float.parseFloat(((KeyValuePair) previous_year_readings.get(i)).getValue());
                                        } else if (((KeyValuePair) previous_year_readings.get(i)).getKey().split("-")[1].equals("02")) {
                                            feb_tot_p = feb_tot_p + Float.parseFloat(((KeyValuePair) previous_year_readings.get(i)).getValue());
                                        } else if (((KeyValuePair) previous_year_readings.get(i)).getKey().split("-")[1].equals("03")) {
                                            mar_tot_p = mar_tot_p + Float.parseFloat(((KeyValuePair) previous_year_readings.get(i)).getValue());
                                        } else if (((KeyValuePair) previous_year_readings.get(i)).getKey().split("-")[1].equals("04")) {
                                            apr_tot_p = apr_tot_p + Float.parseFloat(((KeyValuePair) previous_year_readings.get(i)).getValue());
                                        } else if (((KeyValuePair) previous_year_readings.get(i)).getKey().split("-")[1].equals("05")) {
                                            may_tot_p = may_tot_p + Float.parseFloat(((KeyValuePair) previous_year_readings.get(i)).getValue());
                                        } else if (((KeyValuePair) previous_year_readings.get(i)).getKey().split("-")[1].equals("06")) {
                                            jun_tot_p = jun_tot_p + Float.parseFloat(((KeyValuePair) previous_year_readings.get(i)).getValue());
                                        } else if (((KeyValuePair) previous_year_readings.get(i)).getKey().split("-")[1].equals("07")) {
                                            jul_tot_p = jul_tot_p + Float.parseFloat(((KeyValuePair) previous_year_readings.get(i)).getValue());
                                        } else if (((KeyValuePair) previous_year_readings.get(i)).getKey().split("-")[1].equals("08")) {
                                            aug_tot_p = aug_tot_p + Float.parseFloat(((KeyValuePair) previous_year_readings.get(i)).getValue());
                                        } else if (((KeyValuePair) previous_year_readings.get(i)).getKey().split("-")[1].equals("09")) {
                                            sep_tot_p = sep_tot_p + Float.parseFloat(((KeyValuePair) previous_year_readings.get(i)).getValue());
                                        } else if (((KeyValuePair) previous_year_readings.get(i)).getKey().split("-")[1].equals("10")) {
                                            oct_tot_p = oct_tot_p + Float.parseFloat(((KeyValuePair) previous_year_readings.get(i)).getValue());
                                        } else if (((KeyValuePair) previous_year_readings.get(i)).getKey().split("-")[1].equals("11")) {
                                            nov_tot_p = nov_tot_p + Float.parseFloat(((KeyValuePair) previous_year_readings.get(i)).getValue());
                                        } else if (((KeyValuePair) previous_year_readings.get(i)).getKey().split("-")[1].equals("12")) {
                                            dec_tot_p = dec_tot_p + Float.parseFloat(((KeyValuePair) previous_year_readings.get(i)).getValue());
                                        }
                                    }
                                    // The same Dec-first order as monthLabel, so the Jan bar is at
                                    // index 11 in both charts and they line up side by side.
                                    horizontal_ent_1.add(new BarEntry(0.00f, dec_tot_p));
                                    horizontal_ent_1.add(new BarEntry(1.00f, nov_tot_p));
                                    horizontal_ent_1.add(new BarEntry(2.00f, oct_tot_p));
                                    horizontal_ent_1.add(new BarEntry(3.00f, sep_tot_p));
                                    horizontal_ent_1.add(new BarEntry(4.00f, aug_tot_p));
                                    horizontal_ent_1.add(new BarEntry(5.00f, jul_tot_p));
                                    horizontal_ent_1.add(new BarEntry(6.00f, jun_tot_p));
                                    horizontal_ent_1.add(new BarEntry(7.00f, may_tot_p));
                                    horizontal_ent_1.add(new BarEntry(8.00f, apr_tot_p));
                                    horizontal_ent_1.add(new BarEntry(9.00f, mar_tot_p));
                                    horizontal_ent_1.add(new BarEntry(10.00f, feb_tot_p));
                                    horizontal_ent_1.add(new BarEntry(11.00f, jan_tot_p));

                                    BarDataSet dataset = new BarDataSet(horizontal_ent_1, null);
                                    BarData data = new BarData(dataset);

                                    int color = Color.parseColor("#ea9043");

                                    dataset.setColor(color);
                                    dataset.setValueTextSize(12f);

                                    data.setValueFormatter(new PreviousYearValueFormatter());

                                    int lt_grey = Color.parseColor("#f5f5f5");
                                    horizontalbarChart_1.setBackgroundColor(lt_grey);

                                    horizontalbarChart_1.setData(data);
                                    horizontalbarChart_1.animateXY(1000, 1000);
                                    horizontalbarChart_1.getXAxis().setDrawGridLines(false);
                                    horizontalbarChart_1.getXAxis().setDrawAxisLine(false);
                                    horizontalbarChart_1.setDrawValueAboveBar(true);
                                    horizontalbarChart_1.setFitBars(true);
                                    horizontalbarChart_1.setDescription(null);
                                    horizontalbarChart_1.setExtraOffsets(10f, 0f, 5f, 0f);
                                    horizontalbarChart_1.getDrawingCache(false);
                                    horizontalbarChart_1.getAxisLeft().setDrawTopYLabelEntry(false);
                                    horizontalbarChart_1.getAxisLeft().setDrawLabels(false);
                                    horizontalbarChart_1.getAxisLeft().setDrawZeroLine(true);
                                    horizontalbarChart_1.getAxisLeft().setDrawGridLines(true);
                                    horizontalbarChart_1.getAxisRight().setDrawGridLines(false);
                                    horizontalbarChart_1.getAxisRight().setDrawTopYLabelEntry(false);
                                    horizontalbarChart_1.setNoDataText("Updating...");

                                    horizontalbarChart_1.getAxisLeft().setAxisMinimum(0.00f);
                                    horizontalbarChart_1.getAxisRight().setAxisMinimum(0.00f);
                                    XAxis xAxis = horizontalbarChart_1.getXAxis();
                                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                                    xAxis.setGranularityEnabled(true);
                                    xAxis.setGranularity(1f);

                                    xAxis.setAxisMinimum(0.00f);
                                    xAxis.setValueFormatter(new IndexAxisValueFormatter(monthLabel));
                                    xAxis.setDrawAxisLine(true);
                                    xAxis.setLabelCount(monthLabel.size());
                                    xAxis.setAxisMinimum(-0.75f);
                                    xAxis.setTextSize(10f);

                                    horizontalbarChart_1.getLegend().setEnabled(false);
                                    horizontalbarChart_1.invalidate();
                                } else {
                                    horizontalbarChart_1.setVisibility(View.GONE);
                                    noDataTxt.setVisibility(View.VISIBLE);
                                }
                            }
                    );

                },
                failure -> Log.e("Amplify_Message", "Query failed.", failure)
        );
    }
    /**
     * Draws the single chart for the selected year into horizontalbarChart_2, then sets the
     * year-to-date total. Unlike the two-chart loaders, it rounds each month to two decimals
     * before drawing and shows the total as a whole number.
     */
    private void loadSingleChartRecordings() {
        System.out.println("Sensor Name drop down: " + sensor_textview.getText());
        reading_list = new ArrayList<>();
        ArrayList readings = reading_list;
        chart_data_aux_2 = new ArrayList<>();
        horizontal_ent_2 = new ArrayList<>();

        // Parses and formats the label, so "2024" stays "2024" but a non-numeric label throws
        // NumberFormatException before the query runs.
        String year = String.valueOf(Integer.parseInt(String.valueOf(year_textview.getText())));

        Amplify.DataStore.query(Recordings.class,
                Where.matches(Recordings.USERNAME.eq(username).and(Recordings.SENSOR_NAME.eq(sensor_textview.getText())).and(Recordings.READING_DATE.beginsWith(year))),
                matches -> {
                    if (!isAdded()) {
                        return;
                    }
                    while (matches.hasNext()) {
                        Recordings rec = matches.next();
                        Log.i("Amplify_Message", "Year Details Found Monthty: " + rec.getReadingDate());
                        getActivity().runOnUiThread(
                                () -> {
                                    if(prefs.getString("Measurement_Type", "mm").equals("mm")) {
                                        if (rec.getReadingAmtMm().matches("[0-9.]*")) {
                                            System.out.println("Numbers found: " + rec.getReadingAmtMm());
                                            readings.add(new KeyValuePair(rec.getReadingDate(), rec.getReadingAmtMm()));
                                        }
                                    }else{
                                        if (rec.getReadingAmtIn().matches("[0-9.]*")) {
                                            System.out.println("Numbers found: " + rec.getReadingAmtMm());
                                            readings.add(new KeyValuePair(rec.getReadingDate(), rec.getReadingAmtIn()));
                                        }
                                    }
                                }
                        );
                        if (Float.parseFloat(rec.getReadingDate().split("-")[0]) > latest_single_year) {
                            latest_single_year = Integer.parseInt(rec.getReadingDate().split("-")[0]);
                        }
                    }

                    getActivity().runOnUiThread(
                            () -> {
                                // Stops if another single-chart load has since replaced
                                // reading_list; that newer load draws instead.
                                if (readings != reading_list) {
                                    return;
                                }
                                if(reading_list.size() > 0) {
                                    horizontalbarChart_2.setVisibility(View.VISIBLE);
                                    noDataTxt.setVisibility(View.GONE);
                                    jan_tot_o = 0.00f;
                                    feb_tot_o = 0.00f;
                                    mar_tot_o = 0.00f;
                                    apr_tot_o = 0.00f;
                                    may_tot_o = 0.00f;
                                    jun_tot_o = 0.00f;
                                    jul_tot_o = 0.00f;
                                    aug_tot_o = 0.00f;
                                    sep_tot_o = 0.00f;
                                    oct_tot_o = 0.00f;
                                    nov_tot_o = 0.00f;
                                    dec_tot_o = 0.00f;

                                    // Same month bucketing as the other loaders, into the _o
                                    // totals.
                                    for (int i = 0; i < reading_list.size(); i++) {
                                        if (((KeyValuePair) reading_list.get(i)).getKey().split("-")[1].equals("01")) {
                                            jan_tot_o = jan_tot_o + Float.parseFloat(((KeyValuePair) reading_list.get(i)).getValue());
                                        } else if (((KeyValuePair) reading_list.get(i)).getKey().split("-")[1].equals("02")) {
                                            feb_tot_o = feb_tot_o + Float.parseFloat(((KeyValuePair) reading_list.get(i)).getValue());
                                        } else if (((KeyValuePair) reading_list.get(i)).getKey().split("-")[1].equals("03")) {
                                            mar_tot_o = mar_tot_o + Float.parseFloat(((KeyValuePair) reading_list.get(i)).getValue());
                                        } else if (((KeyValuePair) reading_list.get(i)).getKey().split("-")[1].equals("04")) {
                                            apr_tot_o = apr_tot_o + Float.parseFloat(((KeyValuePair) reading_list.get(i)).getValue());
                                        } else if (((KeyValuePair) reading_list.get(i)).getKey().split("-")[1].equals("05")) {
                                            may_tot_o = may_tot_o + Float.parseFloat(((KeyValuePair) reading_list.get(i)).getValue());
                                        } else if (((KeyValuePair) reading_list.get(i)).getKey().split("-")[1].equals("06")) {
                                            jun_tot_o = jun_tot_o + Float.parseFloat(((KeyValuePair) reading_list.get(i)).getValue());
                                        } else if (((KeyValuePair) reading_list.get(i)).getKey().split("-")[1].equals("07")) {
                                            jul_tot_o = jul_tot_o + Float.parseFloat(((KeyValuePair) reading_list.get(i)).getValue());
                                        } else if (((KeyValuePair) reading_list.get(i)).getKey().split("-")[1].equals("08")) {
                                            aug_tot_o = aug_tot_o + Float.parseFloat(((KeyValuePair) reading_list.get(i)).getValue());
                                        } else if (((KeyValuePair) reading_list.get(i)).getKey().split("-")[1].equals("09")) {
                                            sep_tot_o = sep_tot_o + Float.parseFloat(((KeyValuePair) reading_list.get(i)).getValue());
                                        } else if (((KeyValuePair) reading_list.get(i)).getKey().split("-")[1].equals("10")) {
                                            oct_tot_o = oct_tot_o + Float.parseFloat(((KeyValuePair) reading_list.get(i)).getValue());
                                        } else if (((KeyValuePair) reading_list.get(i)).getKey().split("-")[1].equals("11")) {
                                            nov_tot_o = nov_tot_o + Float.parseFloat(((KeyValuePair) reading_list.get(i)).getValue());
                                        } else if (((KeyValuePair) reading_list.get(i)).getKey().split("-")[1].equals("12")) {
                                            dec_tot_o = dec_tot_o + Float.parseFloat(((KeyValuePair) reading_list.get(i)).getValue());
                                        }
                                    }

                                    // Each month is rounded to two decimals for its bar: 10.126
                                    // scales to 1012.6, rounds to 1013 and becomes 10.13. The _o
                                    // fields keep the unrounded sums.
                                    float oct_tot_r = (float) (Math.round(oct_tot_o * 100.00) / 100.00);
                                    float sep_tot_r = (float) (Math.round(sep_tot_o * 100.00) / 100.00);
                                    float aug_tot_r = (float) (Math.round(aug_tot_o * 100.00) / 100.00);
                                    float jul_tot_r = (float) (Math.round(jul_tot_o * 100.00) / 100.00);
                                    float jun_tot_r = (float) (Math.round(jun_tot_o * 100.00) / 100.00);
                                    float may_tot_r = (float) (Math.round(may_tot_o * 100.00) / 100.00);
                                    float apr_tot_r = (float) (Math.round(apr_tot_o * 100.00) / 100.00);
                                    float mar_tot_r = (float) (Math.round(mar_tot_o * 100.00) / 100.00);
                                    float feb_tot_r = (float) (Math.round(feb_tot_o * 100.00) / 100.00);
                                    float jan_tot_r = (float) (Math.round(jan_tot_o * 100.00) / 100.00);
                                    float dec_tot_r = (float) (Math.round(dec_tot_o * 100.00) / 100.00);
                                    float nov_tot_r = (float) (Math.round(nov_tot_o * 100.00) / 100.00);

                                    horizontal_ent_2.add(new BarEntry(0.00f, dec_tot_r));
                                    horizontal_ent_2.add(new BarEntry(1.00f, nov_tot_r));
                                    horizontal_ent_2.add(new BarEntry(2.00f, oct_tot_r));
                                    horizontal_ent_2.add(new BarEntry(3.00f, sep_tot_r));
                                    horizontal_ent_2.add(new BarEntry(4.00f, aug_tot_r));
                                    horizontal_ent_2.add(new BarEntry(5.00f, jul_tot_r));
                                    horizontal_ent_2.add(new BarEntry(6.00f, jun_tot_r));
                                    horizontal_ent_2.add(new BarEntry(7.00f, may_tot_r));
                                    horizontal_ent_2.add(new BarEntry(8.00f, apr_tot_r));
                                    horizontal_ent_2.add(new BarEntry(9.00f, mar_tot_r));
                                    horizontal_ent_2.add(new BarEntry(10.00f, feb_tot_r));
                                    horizontal_ent_2.add(new BarEntry(11.00f, jan_tot_r));

                                    BarDataSet dataset = new BarDataSet(horizontal_ent_2, null);
                                    BarData data = new BarData(dataset);

                                    int color = Color.parseColor("#ea9043");

                                    dataset.setColor(color);
                                    dataset.setValueTextSize(12f);

                                    data.setValueFormatter(new SingleChartValueFormatter());

                                    int lt_grey = Color.parseColor("#f5f5f5");
                                    horizontalbarChart_2.setBackgroundColor(lt_grey);

                                    horizontalbarChart_2.setData(data);
                                    horizontalbarChart_2.animateXY(1000, 1000);
                                    horizontalbarChart_2.getXAxis().setDrawGridLines(false);
                                    horizontalbarChart_2.getXAxis().setDrawAxisLine(false);
                                    horizontalbarChart_2.setDrawValueAboveBar(true);
                                    horizontalbarChart_2.setFitBars(true);
                                    horizontalbarChart_2.setDescription(null);
                                    horizontalbarChart_2.setExtraOffsets(10f, 0f, 5f, 0f);
                                    horizontalbarChart_2.getDrawingCache(false);
                                    horizontalbarChart_2.getAxisLeft().setDrawTopYLabelEntry(false);
                                    horizontalbarChart_2.getAxisLeft().setDrawLabels(false);
                                    horizontalbarChart_2.getAxisLeft().setDrawZeroLine(true);
                                    horizontalbarChart_2.getAxisLeft().setDrawGridLines(true);
                                    horizontalbarChart_2.getAxisRight().setDrawGridLines(false);
                                    horizontalbarChart_2.getAxisRight().setDrawTopYLabelEntry(false);
                                    horizontalbarChart_2.setNoDataText("Updating...");

                                    horizontalbarChart_2.getAxisLeft().setAxisMinimum(0.00f);
                                    horizontalbarChart_2.getAxisRight().setAxisMinimum(0.00f);
                                    XAxis xAxis = horizontalbarChart_2.getXAxis();
                                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                                    xAxis.setGranularityEnabled(true);
                                    xAxis.setGranularity(1f);

                                    xAxis.setAxisMinimum(0.00f);
                                    xAxis.setValueFormatter(new IndexAxisValueFormatter(monthLabel));
                                    xAxis.setDrawAxisLine(true);
                                    xAxis.setLabelCount(monthLabel.size());
                                    xAxis.setAxisMinimum(-0.75f);
                                    xAxis.setTextSize(10f);

                                    horizontalbarChart_2.getLegend().setEnabled(false);
                                    horizontalbarChart_2.invalidate();
                                    // The total is the unrounded monthly sums added together and
                                    // rounded to a whole number, so 123.46 shows as "123", unlike
                                    // the two-decimal total of two-chart mode.
                                    String ytd_tot_o = String.valueOf(Math.round(jan_tot_o + feb_tot_o + mar_tot_o + apr_tot_o + may_tot_o + jun_tot_o + jul_tot_o + aug_tot_o + sep_tot_o + oct_tot_o + nov_tot_o + dec_tot_o));
                                    System.out.println("ytd_tot_t: " + ytd_tot_o);

                                    // Set with no switch check; in single mode this is the total
                                    // shown.
                                    ytd_total.setText(ytd_tot_o);
                                } else {
                                    horizontalbarChart_2.setVisibility(View.GONE);
                                    noDataTxt.setVisibility(View.VISIBLE);
                                }
                            }
                    );

                },
                failure -> Log.e("Amplify_Message", "Query failed.", failure)
        );
    }
    /**
     * Collects this user's gauge names into sensor_list for the sensor picker, then starts the
     * query of all readings. The list is not cleared first, and the contains check keeps names
     * unique across repeated calls.
     */
    private void loadSensors() {
        Amplify.DataStore.query(Sensors.class,
                Where.matches(Sensors.USERNAME.eq(username)),
                matches -> {
                    if (!isAdded()) {
                        return;
                    }
                    while (matches.hasNext()) {
                        Sensors sens = matches.next();
                        Log.i("Amplify_Message", "Sensor Details Found: " + sens.getSensorName());
                        getActivity().runOnUiThread(
                                () -> {
                                    // Runs on the main thread, so the picker never sees the list
                                    // half-changed by the query thread.
                                    if (!sensor_list.contains(sens.getSensorName())) {
                                        sensor_list.add(sens.getSensorName());
                                    }
                                }
                        );
                    }
                    // Posted after every add, so by the time the readings query starts,
                    // sensor_list is complete.
                    getActivity().runOnUiThread(
                            () -> {

                                loadSensorRecordings();
                            }
                    );
                },
                failure -> Log.e("Amplify_Message", "Query failed.", failure)
        );
    }
    private void loadSensorRecordings() {
        loadAllRecordings();
    }
    /**
     * Queries every reading for the gauge across all years to build the year choices and find the
     * newest month with data. It then sets the year label and shared latest year and month, and
     * redraws the charts for the current switch mode.
     */
    private void loadAllRecordings() {
        // year_list is replaced here, so the year picker only offers years of the gauge now in the
        // label.
        year_list = new ArrayList<>();
        year_data_aux = new ArrayList<>();
        year_months = new ArrayList<>();


        // No date filter, so every year of the gauge is counted.
        Amplify.DataStore.query(Recordings.class,
                Where.matches(Recordings.USERNAME.eq(username).and(Recordings.SENSOR_NAME.eq(sensor_textview.getText()))),
                matches -> {
                    if (!isAdded()) {
                        return;
                    }
                    while (matches.hasNext()) {
                        Recordings rec = matches.next();
                        Log.i("Amplify_Message", "Details Found Years: " + rec.getReadingDate().split("-")[0]);
                        getActivity().runOnUiThread(
                                () -> {
                                    // Keeps each year once: readings on "2023-05-01" and
                                    // "2023-07-09" add "2023" only once.
                                    if (!year_list.contains(rec.getReadingDate().split("-")[0])) {
                                        year_list.add(rec.getReadingDate().split("-")[0]);
                                    }
                                    // The first seven characters of a "yyyy-MM-dd" date give the
                                    // year and month, for example "2023-07".
                                    if (!year_months.contains(rec.getReadingDate().substring(0, 7))) {
                                        year_months.add(rec.getReadingDate().substring(0, 7));
                                    }
                                }
                        );
                    }

                    getActivity().runOnUiThread(
                            () -> {
                                // year_list and year_months fill together, so a non-empty
                                // year_list means year_months has at least one entry.
                                if(year_list.size() > 0) {
                                    // String order matches time order for four-digit years and
                                    // two-digit months, so the last entry is the newest:
                                    // ["2023-11", "2024-02"] sorts to end with "2024-02".
                                    Collections.sort(year_months);


                                    // Set before the loads below, which read the year from this
                                    // label.
                                    year_textview.setText(((String) year_months.get(year_months.size() - 1)).split("-")[0]);
                                    // Setting the latest year also reaches setYearText through
                                    // the observer registered in onViewCreated.
                                    chartsViewModel.setLatestYear(((String) year_months.get(year_months.size() - 1)).split("-")[0]);

                                    // Turns the month part of the newest entry into a short name,
                                    // for example "2024-02" gives "Feb". Only one of the twelve
                                    // tests can match.
                                    if (((String) year_months.get(year_months.size() - 1)).split("-")[1].equals("01")) {
                                        chartsViewModel.setLatestMonth("Jan");
                                    }
                                    if (((String) year_months.get(year_months.size() - 1)).split("-")[1].equals("02")) {
                                        chartsViewModel.setLatestMonth("Feb");
                                    }
                                    if (((String) year_months.get(year_months.size() - 1)).split("-")[1].equals("03")) {
                                        chartsViewModel.setLatestMonth("Mar");
                                    }
                                    if (((String) year_months.get(year_months.size() - 1)).split("-")[1].equals("04")) {
                                        chartsViewModel.setLatestMonth("Apr");
                                    }
                                    if (((String) year_months.get(year_months.size() - 1)).split("-")[1].equals("05")) {
                                        chartsViewModel.setLatestMonth("May");
                                    }
                                    if (((String) year_months.get(year_months.size() - 1)).split("-")[1].equals("06")) {
                                        chartsViewModel.setLatestMonth("Jun");
                                    }
                                    if (((String) year_months.get(year_months.size() - 1)).split("-")[1].equals("07")) {
                                        chartsViewModel.setLatestMonth("Jul");
                                    }
                                    if (((String) year_months.get(year_months.size() - 1)).split("-")[1].equals("08")) {
                                        chartsViewModel.setLatestMonth("Aug");
                                    }
                                    if (((String) year_months.get(year_months.size() - 1)).split("-")[1].equals("09")) {
                                        chartsViewModel.setLatestMonth("Sep");
                                    }
                                    if (((String) year_months.get(year_months.size() - 1)).split("-")[1].equals("10")) {
                                        chartsViewModel.setLatestMonth("Oct");
                                    }
                                    if (((String) year_months.get(year_months.size() - 1)).split("-")[1].equals("11")) {
                                        chartsViewModel.setLatestMonth("Nov");
                                    }
                                    if (((String) year_months.get(year_months.size() - 1)).split("-")[1].equals("12")) {
                                        chartsViewModel.setLatestMonth("Dec");
                                    }
                                }else{
                                    // No readings at all: the label falls back to this calendar
                                    // year, and the view model's latest year and month are left
                                    // unchanged.
                                    c = Calendar.getInstance();
                                    Date date = c.getTime();
                                    c.setTime(date);
                                    year_textview.setText(String.valueOf(c.get(Calendar.YEAR)));
                                }
                                // Redraws with the new label; the charts started earlier for an
                                // older label find their lists replaced and do not draw.
                                try {

                                    if(mySwitch.isChecked()){
                                        hor_layout.setVisibility(View.VISIBLE);
                                        hor_layout_heading.setVisibility(View.VISIBLE);
                                        horizontalbarChart_2.setVisibility(View.GONE);
                                        loadCurrentYearRecordings();
                                        loadPreviousYearRecordings();

                                    } else {
                                        hor_layout.setVisibility(View.GONE);
                                        hor_layout_heading.setVisibility(View.GONE);
                                        horizontalbarChart_2.setVisibility(View.VISIBLE);
                                        loadSingleChartRecordings();
                                    }
                                    // Installed only after the first full load, so switch changes
                                    // before then reach no handler unless onSensorSelected or
                                    // onYearSelected set one.
                                    mySwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                                            onChartModeRefresh(buttonView, isChecked));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    new Thread(() -> {
                                        try {
                                            String event_id = UUID.randomUUID().toString();
                                            long tsLong = System.currentTimeMillis();
                                            String ts = String.valueOf(tsLong);
                                            sendLogEvent(event_id, prefs.getString("username", ""), "Charts Monthly: " + e, "Rain Recorder", ts, "Error");
                                        } catch (IOException ex) {
                                            ex.printStackTrace();
                                        }
                                    }).start();
                                }
                            }
                    );
                },
                failure -> Log.e("Amplify_Message", "Query failed.", failure)
        );
    }
    /**
     * Switch handler installed by loadAllRecordings; it shows the layout for the new state and
     * starts that mode's loads, as onChartModeChanged does.
     */
    private void onChartModeRefresh(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            hor_layout.setVisibility(View.VISIBLE);
            hor_layout_heading.setVisibility(View.VISIBLE);
            horizontalbarChart_2.setVisibility(View.GONE);
            loadCurrentYearRecordings();
            loadPreviousYearRecordings();

        } else {
            hor_layout.setVisibility(View.GONE);
            hor_layout_heading.setVisibility(View.GONE);
            horizontalbarChart_2.setVisibility(View.VISIBLE);
            loadSingleChartRecordings();
        }
    }
    /**
     * Runs when a year is picked: it sets the label, redraws for the current mode and dismisses
     * the dialog. Unlike onSensorSelected it does not requery all readings, so the label keeps the
     * picked year.
     */
    private void onYearSelected(DialogInterface dialog, int which) {
        selectedItem = String.valueOf(items_year[which]);
        // Set before the loads, which read the year from this label.
        year_textview.setText(selectedItem);
        try {

            if(mySwitch.isChecked()){
                hor_layout.setVisibility(View.VISIBLE);
                hor_layout_heading.setVisibility(View.VISIBLE);
                horizontalbarChart_2.setVisibility(View.GONE);
                loadCurrentYearRecordings();
                loadPreviousYearRecordings();

            } else {
                hor_layout.setVisibility(View.GONE);
                hor_layout_heading.setVisibility(View.GONE);
                horizontalbarChart_2.setVisibility(View.VISIBLE);
                loadSingleChartRecordings();
            }
            mySwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                    onChartModeChanged(buttonView, isChecked));

        } catch (Exception e) {
            e.printStackTrace();
            new Thread(() -> {
                try {
                    String event_id = UUID.randomUUID().toString();
                    long tsLong = System.currentTimeMillis();
                    String ts = String.valueOf(tsLong);
                    sendLogEvent(event_id, prefs.getString("username", ""), "Charts Monthly: " + e, "Rain Recorder", ts, "Error");
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }).start();
        }

        dialog.dismiss();
    }
    /**
     * Used for value labels of the current-year chart; a zero total gives an empty label, and any
     * other total is printed as Java renders the float, for example 12.5f gives "12.5".
     */
    private class CurrentYearValueFormatter extends ValueFormatter {
        CurrentYearValueFormatter() {

        }

        @Override
        public String getFormattedValue(float value) {

            // Exact comparison, so a tiny non-zero total such as 0.01 still gets a label.
            if (value == 0) {
                return "";
            }
            return String.valueOf(value);
        }
    }
    /**
     * Same zero-hiding labels as CurrentYearValueFormatter, used for the previous-year chart.
     */
    private class PreviousYearValueFormatter extends ValueFormatter {
        PreviousYearValueFormatter() {

        }

        @Override
        public String getFormattedValue(float value) {

            if (value == 0) {
                return "";
            }
            return String.valueOf(value);
        }
    }
    /**
     * Same zero-hiding labels, used for the single chart, whose values arrive already rounded to
     * two decimals.
     */
    private class SingleChartValueFormatter extends ValueFormatter {
        SingleChartValueFormatter() {

        }

        @Override
        public String getFormattedValue(float value) {

            if (value == 0) {
                return "";
            }
            return String.valueOf(value);
        }
    }
    /**
     * Called from the MobileAds initialization callback, so the ad request is built only once the
     * SDK reports ready. The request goes to the adView in this fragment's layout.
     */
    private static void loadAdView(Context context, View view, InitializationStatus initializationStatus) {

        // Create an ad request.
        AdView mAdView = new AdView(context);
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }
    /**
     * Shows the gauges collected by loadSensors. The list fills asynchronously, so opening the
     * dialog before that query finishes offers fewer names or none.
     */
    public void showSensorPicker() {

        // sensor_list holds Strings, which are CharSequences, so the array copy and cast succeed.
        items_sensor = (CharSequence[]) sensor_list.toArray(new CharSequence[sensor_list.size()]);

        System.out.println("Sensor_List2: " + sensor_list.size());
        // -1 preselects no item; a tap calls onSensorSelected with the tapped index, and that
        // method dismisses the dialog.
        new MaterialAlertDialogBuilder(getContext())
                .setTitle("Select Rain Gauge")
                .setSingleChoiceItems(items_sensor, -1, (sensor_dialog, k) -> onSensorSelected(sensor_dialog, k))
                .show();
    }


    /**
     * Offers the years found by loadAllRecordings, sorted oldest first. With none yet, the current
     * calendar year is offered so the dialog is never empty.
     */
    public void showYearPicker() {

        c = Calendar.getInstance();
        Date date = c.getTime();
        c.setTime(date);
        current_year = String.valueOf(c.get(Calendar.YEAR));

        // Adding to year_list here means the current year stays in the choices until
        // loadAllRecordings replaces the list.
        if (year_list.size() == 0) {
            year_list.add(String.valueOf(current_year));
        }

        // Four-digit year strings sort the same as numbers, so "2022" comes before "2024".
        Collections.sort(year_list);

        items_year = (CharSequence[]) year_list.toArray(new CharSequence[year_list.size()]);
        new MaterialAlertDialogBuilder(getContext())
                .setTitle("Select Year")
                .setSingleChoiceItems(items_year, -1, (year_dialog, i) -> onYearSelected(year_dialog, i))
                .show();
    }
    /**
     * Sends one event as a JSON object with a PUT request. Every field is escaped and written as a
     * JSON string. The call blocks until the response code is read, so it must not run on the
     * main thread, and throws IOException on connection or write failure. The connection is
     * closed either way.
     */
    public void sendLogEvent(String id, String username, String event_message, String app, String updated, String event_type) throws IOException {
        // The target address can be overridden with the "rainrecorder.events.url" system property;
        // otherwise the built-in default is used.
        URL url = new URL(System.getProperty("rainrecorder.events.url", "https://eventlog.example/items"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // setDoOutput is needed before getOutputStream below, or HttpURLConnection refuses to open
        // a request body.
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);

        connection.setRequestProperty("Content-Type", "application/json");

        // Builds the body by hand with six string fields in a fixed order, passing each value
        // through escapeJson, so quotes or newlines in an exception message cannot break the JSON.
        String API_parameters = "{" +
                "\"id\": " + "\"" + escapeJson(id) + "\"" + ", " +
                "\"username\": " + "\"" + escapeJson(username) + "\"" + ", " +
                "\"event_message\": " + "\"" + escapeJson(event_message) + "\"" + ", " +
                "\"app\": " + "\"" + escapeJson(app) + "\"" + ", " +
                "\"updated\": " + "\"" + escapeJson(updated) + "\"" + ", " +
                "\"event_type\": " + "\"" + escapeJson(event_type) + "\"" +
                "}";

        System.out.println("api_send: " + API_parameters);

        // Encoded as UTF-8 to match the JSON content type; characters escapeJson leaves as they
        // are, such as non-ASCII text, become multi-byte sequences here.
        byte[] out = API_parameters.getBytes(StandardCharsets.UTF_8);

        try {
            // The try-with-resources closes the stream, which completes the body, before the
            // response code is read.
            try (OutputStream stream = connection.getOutputStream()) {
                stream.write(out);
            }

            // Reading the response code is the point where the request is sent and the call waits
            // on the server; the code and message are only printed.
            System.out.println(connection.getResponseCode() + " " + connection.getResponseMessage());
        } finally {
            // In the finally block so the connection is released on a write or read failure as
            // well as on success.
            connection.disconnect();
        }
    }

    // Escapes a value for use inside a JSON string literal
    private static String escapeJson(String value) {
        // A null value turns into the text null, which the caller wraps in quotes, so the field
        // arrives as the string "null" and not as JSON null.
        if (value == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (ch == '"') {
                builder.append("\\\"");
            } else if (ch == '\\') {
                builder.append("\\\\");
            } else if (ch == '\n') {
                builder.append("\\n");
            } else if (ch == '\r') {
                builder.append("\\r");
            } else if (ch == '\t') {
                builder.append("\\t");
            } else if (ch < 0x20) {
                builder.append(String.format("\\u%04x", (int) ch));
            } else {
                builder.append(ch);
            }
        }
        return builder.toString();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.frag_charts_monthly, container, false);
    }

    /**
     * Binds views and listeners, fills the month labels, copies the matching gauge record, then
     * starts the first loads. The sensor label is set from the view model before the record loop
     * and the loads, because both read it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = getContext();
        NavController navController = Navigation.findNavController(view);
        // prefsEditor is created from these preferences; the reads below use the default values
        // when a key is missing.
        prefs = getActivity().getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Falls back to "no_username" when none is stored, and that value then filters every
        // query.
        username = prefs.getString("username", "no_username");
        Log.i("Shared_Pref_Username", "username_monthly: " + username);

        // requireActivity() scopes the view model to the activity, so the station list and sensor
        // name come from whatever other screens stored there.
        chartsViewModel = new ViewModelProvider(requireActivity()).get(RecorderViewModel.class);
        sensor_Records = chartsViewModel.getStationList().getValue();

        try {
            // A billing_status of "0", or none stored, loads an ad; any other value hides the ad
            // view. Errors here are only printed, so a failed ad setup leaves the charts working.
            if(prefs.getString("billing_status", "0").equals("0")) {
                MobileAds.initialize(context, initializationStatus -> {
                    loadAdView(context, view, initializationStatus);
                });
            }else {
                view.findViewById(R.id.adView).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        mainwrapper = view.findViewById(R.id.main_wrapper);
        menu_home = view.findViewById(R.id.menu_home);
        menu_yly = view.findViewById(R.id.menu_yly);
        menu_mly = view.findViewById(R.id.menu_mly);
        menu_dly = view.findViewById(R.id.menu_dly);
        menu_rec = view.findViewById(R.id.menu_rec);

        bottomAppBar = view.findViewById(R.id.bottom_App_bar);


        sensor_textview = view.findViewById(R.id.Sensor_Textview);
        year_textview = view.findViewById(R.id.Year_Textview);
        noDataTxt = view.findViewById(R.id.no_data);
        fab = view.findViewById(R.id.fab);
        // The field suffixes do not follow the layout ids: horizontalbarChart_2 is the single
        // chart on chart_horizontal_sql_1, and horizontalbarChart_1 is the previous-year chart on
        // chart_horizontal_sql_2.
        horizontalbarChart = view.findViewById(R.id.chart_horizontal_sql);
        horizontalbarChart_2 = view.findViewById(R.id.chart_horizontal_sql_1);
        horizontalbarChart_1 = view.findViewById(R.id.chart_horizontal_sql_2);
        ytd_total = view.findViewById(R.id.ytd_tot);
        mySwitch = view.findViewById(R.id.switch1);
        hor_layout = view.findViewById(R.id.hor_layout);
        hor_layout_heading = view.findViewById(R.id.hor_layout_heading);
        year1 = view.findViewById(R.id.year1);
        year2 = view.findViewById(R.id.year2);
        // Must come before the record loop and the loads below, which all match on this label's
        // text.
        sensor_textview.setText(chartsViewModel.getSensorName().getValue());

        bottomAppBar.setNavigationOnClickListener(this::showBottomSheet);

        // The NavController is captured once here and reused by every menu click.
        menu_home.setOnClickListener(v -> navigateToMain(navController, v));
        menu_yly.setOnClickListener(v -> navigateToYearly(navController, v));
        menu_dly.setOnClickListener(v -> navigateToDaily(navController, v));
        menu_rec.setOnClickListener(v -> navigateToRecordings(navController, v));

        fab.setOnClickListener(v -> openAddRecord(navController, v));
        year_textview.setOnClickListener(this::onYearLabelClicked);
        sensor_textview.setOnClickListener(this::onSensorLabelClicked);

        // Created before loadSensors and the pickers, which add to and read these lists.
        sensor_list = new ArrayList<>();
        year_list = new ArrayList<>();

        // latest_year is reset so each new view tracks its own newest year; current_year and
        // today_date are read from this same calendar instant.
        c = Calendar.getInstance();
        latest_year = 0;
        Date dates = c.getTime();
        c.setTime(dates);
        current_year = String.valueOf(c.get(Calendar.YEAR));
        today_date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

        // Index 0 is "Dec" and index 11 is "Jan", the order the loaders add bar entries, so each
        // month's bar gets its own label.
        monthLabel = new ArrayList<>();
        monthLabel.add("Dec");
        monthLabel.add("Nov");
        monthLabel.add("Oct");
        monthLabel.add("Sep");
        monthLabel.add("Aug");
        monthLabel.add("Jul");
        monthLabel.add("Jun");
        monthLabel.add("May");
        monthLabel.add("Apr");
        monthLabel.add("Mar");
        monthLabel.add("Feb");
        monthLabel.add("Jan");

        // Copies the fields of the station whose name equals the label; if none matches, the
        // sensor fields keep their earlier values, and if several match, the last one wins.
        for (int j = 0; j < chartsViewModel.getStationList().getValue().size(); j++) {
            if (((SensorRecord) sensor_Records.get(j)).getSensorName().equals(sensor_textview.getText().toString())) {
                Log.i("viewmodel_arraylist", "frag_charts_group: " + ((SensorRecord) sensor_Records.get(j)).getSensorNameGroup());
                sensor_name = ((SensorRecord) sensor_Records.get(j)).getSensorName();
                sensor_name_group = ((SensorRecord) sensor_Records.get(j)).getSensorNameGroup();
                sensor_code = ((SensorRecord) sensor_Records.get(j)).getId();
                sensor_type = ((SensorRecord) sensor_Records.get(j)).getSensorType();
                sensor_unit = ((SensorRecord) sensor_Records.get(j)).getSensorMaxCapacity();
                sensor_brand = ((SensorRecord) sensor_Records.get(j)).getSensorType();
                sensor_region = ((SensorRecord) sensor_Records.get(j)).getSensorNameGroup();
                sensor_status = ((SensorRecord) sensor_Records.get(j)).getUpdated();
                sensor_id = ((SensorRecord) sensor_Records.get(j)).getId();
                sensor_key = ((SensorRecord) sensor_Records.get(j)).getUniqueKey();
                unique_key = ((SensorRecord) sensor_Records.get(j)).getUniqueKey();
                sensor_created = ((SensorRecord) sensor_Records.get(j)).getCreateDate();
                sensor_updated = ((SensorRecord) sensor_Records.get(j)).getUpdated();
                lastClickedGroup = ((SensorRecord) sensor_Records.get(j)).getSensorNameGroup();
            }
        }

        // The first current-year load uses the label as inflated; loadSensors then leads to
        // loadAllRecordings, which sets the newest year and starts a new load whose list replaces
        // this one.
        loadCurrentYearRecordings();
        loadSensors();
        // Keeps the year label in step with the view model's latest year. That label is set in
        // loadAllRecordings to the newest year with data.
        chartsViewModel.getLatestYear().observe(getViewLifecycleOwner(),
                (text) -> {
                    // Observed with the view's lifecycle owner, so updates stop when the view is
                    // destroyed; a latest year already in the view model is delivered once the
                    // view is started.
                    setYearText(text);
                });
    }
}
