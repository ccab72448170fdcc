/*
 * Shows one rain gauge's rainfall per day of a chosen month as a horizontal bar chart, with the
 * month total and the count of days with rain. At start one reading query runs, and a sensor query
 * starts a chain that collects gauge names, finds the months on record, shows the latest and
 * queries readings again. Each reading query fills its own list, which is drawn only while it is
 * still the readings field. The gauge, year and month labels hold the selection; their pickers
 * change the text and query again, and DataStore callbacks post their work to the UI thread.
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
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.model.query.Where;
import com.amplifyframework.datastore.DataStoreException;
import com.amplifyframework.datastore.generated.model.Recordings;
import com.amplifyframework.datastore.generated.model.Sensors;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.weather.weather_app_1.R;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.UUID;

/**
 * The lists and views changed by query results are touched only from UI-thread posts, while
 * maxYear is raised directly on the DataStore callback thread.
 */
public class Frag_Charts_Daily extends Fragment {

    /**
     * Unique key of the station last matched by name in the station list, sent to the add-record
     * screen; it keeps its earlier value, null at first, when no name matches.
     */
    private String uniqueKey;
    /**
     * Name and group of the matched station record, sent with the key as navigation arguments when
     * a record is added.
     */
    private String sensorName;
    private String sensorGroup;
    private String sensorGroupLabel;
    private String sensorCategory;
    private String sensorType;
    private String sensorOwner;
    private String sensorNameGroup;
    private String sensorRegion;
    private String sensorModel;
    private String sensorUpdated;
    private String sensorKey;
    private String sensorDescription;
    private String sensorNotes;
    /**
     * Snapshot of sensorList made when the gauge picker opens; the picker's chosen index is looked
     * up in this array.
     */
    private CharSequence[] sensorNames;
    /**
     * Distinct gauge names from the Sensors query, in result order; it is created once per view
     * and never cleared, so repeated sensor queries rely on the duplicate check in addSensorName.
     */
    private ArrayList sensorList;
    /**
     * Writes the chosen gauge name under the getSensor_Name key; apply() saves without waiting for
     * the write.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Activity-scoped view model, shared by every fragment of the same activity that asks for it,
     * carrying the gauge name, station list, latest and current year and month, and source screen.
     */
    private RecorderViewModel viewModel;
    /**
     * Station list read once from the view model when the view is created; gauge details are found
     * here by name.
     */
    private ArrayList<SensorRecord> sensorRecords;
    private ImageButton menuHome;
    private ImageButton menuYearly;
    private ImageButton menuMonthly;
    private ImageButton menuDaily;
    private ImageButton menuRecords;
    /**
     * These labels are the selection itself: queryReadings reads the gauge, year and month from
     * their text, so they must be set before a query is started.
     */
    private TextView sensorText;
    private TextView yearText;
    private TextView monthText;
    /**
     * Snapshot of the sorted years offered by the year picker, indexed by the chosen item.
     */
    private CharSequence[] yearOptions;
    // Empty, not null, until the recordings have loaded, so the pickers can offer the current
    // year and month before that.
    private ArrayList recordYears = new ArrayList<String>();
    /**
     * Distinct year-month prefixes such as 2023-03; they are fixed-width text, so sorting them as
     * strings puts the latest month last.
     */
    private ArrayList<String> recordYearMonths;
    /**
     * Thirty-one day totals as text, index 0 for day 1, rebuilt on each chart build.
     */
    private ArrayList dayValues;
    /**
     * The first daysInMonth entries of dayValues, so a 30-day month drops the day-31 slot from the
     * bars.
     */
    private ArrayList dayValuesTrimmed;
    private String currentYear;
    /**
     * Largest year part of any loaded reading date, reset to 0 when the view is created.
     */
    private int maxYear;
    /**
     * Distinct two-digit month parts of the gauge's reading dates, sorted in showLatestPeriod.
     */
    private ArrayList recordMonths;
    private Calendar calendar;
    private String currentMonth;
    private TextView noDataView;
    private FloatingActionButton fab;
    private HorizontalBarChart chart;
    /**
     * Text of the last choice from whichever of the three pickers was used.
     */
    private String selectedValue;
    private String todayDate;
    /**
     * Month names offered by the month picker: empty until showLatestPeriod adds all twelve, and
     * while empty the picker offers only the current month.
     */
    private ArrayList monthOptionsList = new ArrayList<String>();
    /**
     * Array copy of monthOptionsList taken when the month picker opens, indexed by the chosen
     * item.
     */
    private CharSequence[] monthOptions;
    /**
     * Year label text at query time; buildDailyChart parses it, so it has to be a whole number.
     */
    private String selectedYear;
    /**
     * Two-digit month for the month label; set in queryReadings and kept from the previous query
     * when the label matches no month name.
     */
    private String monthNumber;
    private String username;
    /**
     * KeyValuePair entries of reading date and amount for the newest query; replaced rather than
     * cleared on each query, so older callbacks still add to their own list.
     */
    private ArrayList readings;
    private ArrayList pendingReadings;
    /**
     * Bar entries of the newest query, filled by buildDailyChart.
     */
    private ArrayList chartEntries;
    /**
     * Day numbers used as axis labels, from the last day of the month down to 1, in bar order.
     */
    private ArrayList dayLabels;
    private TextView monthTotalView;
    private TextView recordingDaysView;
    BottomAppBar bottomBar;
    /**
     * One running total per day of the month, reset to 0 at the start of each chart build and
     * summed from the readings of that day.
     */
    private Float day01Total;
    private Float day02Total;
    private Float day03Total;
    private Float day04Total;
    private Float day05Total;
    private Float day06Total;
    private Float day07Total;
    private Float day08Total;
    private Float day09Total;
    private Float day10Total;
    private Float day11Total;
    private Float day12Total;
    private Float day13Total;
    private Float day14Total;
    private Float day15Total;
    private Float day16Total;
    private Float day17Total;
    private Float day18Total;
    private Float day19Total;
    private Float day20Total;
    private Float day21Total;
    private Float day22Total;
    private Float day23Total;
    private Float day24Total;
    private Float day25Total;
    private Float day26Total;
    private Float day27Total;
    private Float day28Total;
    private Float day29Total;
    private Float day30Total;
    private Float day31Total;
    /**
     * The Pref_Settings preferences, read for the username, unit choice and billing status and
     * written with the chosen gauge name.
     */
    private SharedPreferences prefs;

    /**
     * Android recreates fragments through this no-argument constructor, so it must stay public and
     * need no arguments.
     */
    public Frag_Charts_Daily() {

    }

    /**
     * Each navigation helper follows one action declared from this screen in the navigation graph;
     * the View argument is not read.
     */
    private static void navigateToHome(NavController navController, View view) {
        navController.navigate(R.id.action_frag_charts_daily_to_frag_main2);
    }

    private static void navigateToYearly(NavController navController, View view) {
        navController.navigate(R.id.action_frag_charts_daily_to_frag_charts_year);

    }

    private static void navigateToMonthly(NavController navController, View view) {
        navController.navigate(R.id.action_frag_charts_daily_to_frag_charts_monthly);
    }

    private static void navigateToRecords(NavController navController, View view) {
        navController.navigate(R.id.action_frag_charts_daily_to_frag_charts_recordings);
    }

    /**
     * Runs the DataStore query for the gauge, year and month shown in the labels and hands the
     * results to onRecordingsLoaded. The date filter needs the year as prefix and -MM- inside: for
     * 2023 and Mar it keeps 2023-03-14 but not 2023-04-03. Results come sorted by date ascending.
     */
    private void queryReadings() {
        System.out.println("Sensor Name drop down: " + sensorText.getText());

        // Fresh lists on every query so totals from an earlier year, month or gauge are not mixed
        // in. onRecordingsLoaded adds to this query's own list, and only the latest query's list
        // is drawn, so an earlier query that returns late changes nothing.
        readings = new ArrayList<>();
        pendingReadings = new ArrayList<>();
        chartEntries = new ArrayList<>();

        // Maps the three-letter label to the two-digit month used in the date filter and the month
        // length; a label other than these twelve leaves monthNumber unchanged.
        if (monthText.getText().equals("Jan")) {
            monthNumber = "01";
        }
        if (monthText.getText().equals("Feb")) {
            monthNumber = "02";
        }
        if (monthText.getText().equals("Mar")) {
            monthNumber = "03";
        }
        if (monthText.getText().equals("Apr")) {
            monthNumber = "04";
        }
        if (monthText.getText().equals("May")) {
            monthNumber = "05";
        }
        if (monthText.getText().equals("Jun")) {
            monthNumber = "06";
        }
        if (monthText.getText().equals("Jul")) {
            monthNumber = "07";
        }
        if (monthText.getText().equals("Aug")) {
            monthNumber = "08";
        }
        if (monthText.getText().equals("Sep")) {
            monthNumber = "09";
        }
        if (monthText.getText().equals("Oct")) {
            monthNumber = "10";
        }
        if (monthText.getText().equals("Nov")) {
            monthNumber = "11";
        }
        if (monthText.getText().equals("Dec")) {
            monthNumber = "12";
        }

        // buildDailyChart draws only the newest query, and this is the year that query used.
        selectedYear = String.valueOf(yearText.getText());
        // The lambda below captures this local, not the field, so each callback fills the list of
        // the query that started it.
        ArrayList queryList = readings;

        // A failed query is only logged, and the chart keeps what it showed before.
        Amplify.DataStore.query(
                Recordings.class,Where.sorted(Recordings.READING_DATE.ascending())
                        .matches(Recordings.USERNAME.eq(username).and(Recordings.SENSOR_NAME.eq(sensorText.getText())).and(Recordings.READING_DATE.beginsWith(String.valueOf(selectedYear))).and(Recordings.READING_DATE.contains("-" + monthNumber + "-"))),
                iterator -> onRecordingsLoaded(iterator, queryList),
                Frag_Charts_Daily::logRecordingQueryError
        );
    }

    /**
     * Sums the newest query's readings per day, trims them to the month's length and draws them as
     * bars, or shows the no-data view when there are none. Bars are reversed: entry 0 is the last
     * day and the last entry is day 1, with labels built in the same order. The month total and
     * the day count come from all 31 totals.
     */
    private void buildDailyChart() {
        if (readings.size() > 0) {
            chart.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            // YearMonth gives the real month length, leap years included: February 2024 has 29
            // days, February 2023 has 28, April 30.
            YearMonth yearMonth = YearMonth.of(Integer.parseInt(selectedYear), Integer.parseInt(monthNumber));


            int daysInMonth = yearMonth.lengthOfMonth();
            System.out.println("Days_in_month: " + daysInMonth);
            // Reset on every build so a rebuild for another month or gauge starts from zero rather
            // than adding to the old totals.
            day01Total = 0f;
            day02Total = 0f;
            day03Total = 0f;
            day04Total = 0f;
            day05Total = 0f;
            day06Total = 0f;
            day07Total = 0f;
            day08Total = 0f;
            day09Total = 0f;
            day10Total = 0f;
            day11Total = 0f;
            day12Total = 0f;
            day13Total = 0f;
            day14Total = 0f;
            day15Total = 0f;
            day16Total = 0f;
            day17Total = 0f;
            day18Total = 0f;
            day19Total = 0f;
            day20Total = 0f;
            day21Total = 0f;
            day22Total = 0f;
            day23Total = 0f;
            day24Total = 0f;
            day25Total = 0f;
            day26Total = 0f;
            day27Total = 0f;
            day28Total = 0f;
            day29Total = 0f;
            day30Total = 0f;
            day31Total = 0f;


            // The day is the third dash-separated part of the reading date key, and readings on
            // the same day add up: 2023-03-05 with 2.5 and again with 1.0 gives day05Total 3.5. A
            // day part other than 01 to 31 matches no branch and is left out. Amounts were checked
            // against the number pattern when collected, so parsing them here succeeds.
            for (int i = 0; i < readings.size(); i++) {
                System.out.println("linechart_arraylist: " + readings.size());
                System.out.println("linechart_arraylist2: " + ((KeyValuePair) readings.get(i)).getKey().split("-")[2]);
                System.out.println("linechart_arraylist_readingamt: " + Float.valueOf(((KeyValuePair) readings.get(i)).getValue()));
                System.out.println("linechart_arraylist_readingamt_float: " + Float.valueOf(((KeyValuePair) readings.get(i)).getValue()));
                System.out.println("linechart_arraylist_3: " + day03Total);
                if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("01")) {
                    day01Total = day01Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("02")) {
                    day02Total = day02Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("03")) {
                    day03Total = day03Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("04")) {
                    day04Total = day04Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("05")) {
                    day05Total = day05Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("06")) {
                    day06Total = day06Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("07")) {
                    day07Total = day07Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("08")) {
                    day08Total = day08Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("09")) {
                    day09Total = day09Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("10")) {
                    day10Total = day10Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("11")) {
                    day11Total = day11Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("12")) {
                    day12Total = day12Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("13")) {
                    day13Total = day13Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("14")) {
                    day14Total = day14Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("15")) {
                    day15Total = day15Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("16")) {
                    day16Total = day16Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("17")) {
                    day17Total = day17Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("18")) {
                    day18Total = day18Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("19")) {
                    day19Total = day19Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("20")) {
                    day20Total = day20Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("21")) {
                    day21Total = day21Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("22")) {
                    day22Total = day22Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("23")) {
                    day23Total = day23Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("24")) {
                    day24Total = day24Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("25")) {
                    day25Total = day25Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("26")) {
                    day26Total = day26Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("27")) {
                    day27Total = day27Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("28")) {
                    day28Total = day28Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("29")) {
                    day29Total = day29Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("30")) {
                    day30Total = day30Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                } else if (((KeyValuePair) readings.get(i)).getKey().split("-")[2].equals("31")) {
                    day31Total = day31Total + Float.parseFloat(((KeyValuePair) readings.get(i)).getValue());
                }

            }
            System.out.print("Test1: " + day01Total);
            System.out.print("Test: " + day02Total);
            System.out.print("Test: " + day03Total);
            System.out.print("Test: " + day04Total);
            System.out.print("Test: " + day05Total);
            System.out.print("Test: " + day06Total);
            System.out.print("Test: " + day07Total);
            System.out.print("Test: " + day08Total);
            System.out.print("Test: " + day09Total);
            System.out.print("Test: " + day10Total);
            System.out.print("Test: " + day11Total);
            System.out.print("Test: " + day12Total);
            System.out.print("Test: " + day13Total);
            System.out.print("Test: " + day14Total);
            System.out.print("Test: " + day15Total);
            System.out.print("Test: " + day16Total);
            System.out.print("Test: " + day17Total);
            System.out.print("Test: " + day18Total);
            System.out.print("Test: " + day19Total);
            System.out.print("Test: " + day20Total);
            System.out.print("Test: " + day21Total);
            System.out.print("Test: " + day22Total);
            System.out.print("Test: " + day23Total);
            System.out.print("Test: " + day24Total);
            System.out.print("Test: " + day25Total);
            System.out.print("Test: " + day26Total);
            System.out.print("Test: " + day27Total);
            System.out.print("Test: " + day28Total);
            System.out.print("Test: " + day29Total);
            System.out.print("Test30: " + day30Total);


            // String.valueOf of each Float, such as 3.5 or 0.0, in day order from day 1.
            dayValues = new ArrayList<String>();
            dayValues.add(String.valueOf(day01Total));
            dayValues.add(String.valueOf(day02Total));
            dayValues.add(String.valueOf(day03Total));
            dayValues.add(String.valueOf(day04Total));
            dayValues.add(String.valueOf(day05Total));
            dayValues.add(String.valueOf(day06Total));
            dayValues.add(String.valueOf(day07Total));
            dayValues.add(String.valueOf(day08Total));
            dayValues.add(String.valueOf(day09Total));
            dayValues.add(String.valueOf(day10Total));
            dayValues.add(String.valueOf(day11Total));
            dayValues.add(String.valueOf(day12Total));
            dayValues.add(String.valueOf(day13Total));
            dayValues.add(String.valueOf(day14Total));
            dayValues.add(String.valueOf(day15Total));
            dayValues.add(String.valueOf(day16Total));
            dayValues.add(String.valueOf(day17Total));
            dayValues.add(String.valueOf(day18Total));
            dayValues.add(String.valueOf(day19Total));
            dayValues.add(String.valueOf(day20Total));
            dayValues.add(String.valueOf(day21Total));
            dayValues.add(String.valueOf(day22Total));
            dayValues.add(String.valueOf(day23Total));
            dayValues.add(String.valueOf(day24Total));
            dayValues.add(String.valueOf(day25Total));
            dayValues.add(String.valueOf(day26Total));
            dayValues.add(String.valueOf(day27Total));
            dayValues.add(String.valueOf(day28Total));
            dayValues.add(String.valueOf(day29Total));
            dayValues.add(String.valueOf(day30Total));
            dayValues.add(String.valueOf(day31Total));

            dayValuesTrimmed = new ArrayList<String>();
            System.out.println("dly_values_c1_size: " + dayValues.size());
            // j runs from 0 to daysInMonth - 1, keeping day 1 through the last real day: 30
            // entries for April, 28 for February 2023.
            for (int j = 0; j <= (daysInMonth - 1); j++) {
                dayValuesTrimmed.add(String.valueOf(dayValues.get(j)));


            }
            System.out.println("dly_values_c1_new_size: " + dayValuesTrimmed.size());
            // Bar i takes the value at size - 1 - i: for a 30-day month, bar 0 shows day 30 and
            // bar 29 shows day 1.
            for (int i = 0; i < (dayValuesTrimmed.size()); i++) {
                chartEntries.add(new BarEntry(i, Float.parseFloat(String.valueOf(dayValuesTrimmed.get((dayValuesTrimmed.size() - 1) - i)))));
            }
            dayLabels = new ArrayList<String>();
            // Counts down from daysInMonth so label i names the same day as bar i: in April label
            // 0 is 30 and label 29 is 1.
            for (int m = daysInMonth; m >= 1; m--) {
                System.out.print("Labels_j: " + m);
                dayLabels.add(String.valueOf(m));
            }

            System.out.println("sql_daily_entries: " + chartEntries.size());
            System.out.println("dly_xlabels: " + dayLabels.size());
            // No data set label is given; the legend is switched off further down.
            BarDataSet dataSet = new BarDataSet(chartEntries, null);
            // Create the bar data object
            BarData barData = new BarData(dataSet);
            dataSet.setColor(Color.parseColor("#ea9043"));
            dataSet.setValueTextSize(12f);
            // ZeroHidingAxisFormatter returns an empty string for a value of exactly 0, so a dry
            // day keeps its bar slot but shows no number.
            barData.setValueFormatter(new ZeroHidingAxisFormatter());
            // Set the data on the chart
            chart.setData(barData);
            // Animates both axes over 1000 ms each.
            chart.animateXY(1000, 1000);
            chart.setBackgroundColor(Color.parseColor("#f5f5f5"));
            chart.getXAxis().setDrawGridLines(false);
            chart.getXAxis().setDrawAxisLine(false);
            chart.setDrawValueAboveBar(true);
            chart.setDrawGridBackground(false);
            chart.setFitBars(true);
            chart.setDescription(null);
            // Extra space of 10 on the left and 5 on the right, none at the top or bottom.
            chart.setExtraOffsets(10f, 0f, 5f, 0f);
            chart.getDrawingCache(false);
            // The value axis starts at 0 on both sides, its left labels are hidden, and grid lines
            // are drawn from the left axis only, so amounts are read from the value labels on the
            // bars.
            chart.getAxisLeft().setDrawTopYLabelEntry(false);
            chart.getAxisLeft().setDrawLabels(false);
            chart.getAxisLeft().setDrawAxisLine(true);
            chart.getAxisLeft().setDrawZeroLine(true);
            chart.getAxisLeft().setDrawGridLines(true);
          chart.getAxisRight().setDrawGridLines(false);
            chart.getAxisRight().setDrawTopYLabelEntry(false);
            chart.setNoDataText("Updating...");
            chart.getAxisLeft().setAxisMinimum(0f);
            chart.getAxisRight().setAxisMinimum(0f);

            // Granularity 1 with IndexAxisValueFormatter maps each whole x index to
            // dayLabels[index], and the label count matches the number of days so every day can
            // get a label. The later setAxisMinimum(-0.75) replaces the 0 set here, leaving room
            // before the first bar.
            XAxis xAxis = chart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setGranularityEnabled(true);
                xAxis.setGranularity(1f);
                xAxis.setAxisMinimum(0f);
                xAxis.setValueFormatter(new IndexAxisValueFormatter(dayLabels));
                xAxis.setDrawAxisLine(true);
                xAxis.setLabelCount(dayLabels.size());
            xAxis.setAxisMinimum(-.75f);
            xAxis.setTextSize(10f);

            Legend l = chart.getLegend();
            l.setEnabled(false);
            chart.invalidate();
            // Adds all 31 slots, including any past the month's last day, and Math.round on the
            // float sum gives the nearest whole number: 12.4 plus 0.3 is 12.7, shown as 13.
            String total = String.valueOf(Math.round((day01Total) + (day02Total) + (day03Total) + (day04Total) + (day05Total) + (day06Total) + (day07Total) + (day08Total) + (day09Total) + (day10Total) + (day11Total) + (day12Total) + (day13Total) + (day14Total) + (day15Total) + (day16Total) + (day17Total) + (day18Total) + (day19Total) + (day20Total) + (day21Total) + (day22Total) + (day23Total) + (day24Total) + (day25Total) + (day26Total) + (day27Total) + (day28Total) + (day29Total) + (day30Total) + (day31Total)));
            monthTotalView.setText(total);

            // Counts the slots whose total is above 0, over all 31 slots; a day with only 0.0
            // readings is not counted. Totals of 3.5, 0.0 and 1.0 give 2.
            int recordingDays = 0;
            for (int r = 0; r < dayValues.size(); r++) {
                if (Float.parseFloat(String.valueOf(dayValues.get(r))) > 0) {
                    System.out.println("sql_daily_entries2: " + dayValues.get(r));

                    recordingDays = recordingDays + 1;
                }

            }
            recordingDaysView.setText(String.valueOf(recordingDays));
        } else {
            chart.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * DataStore result callback, which runs off the UI thread. Each valid reading is added to the
     * query's list on the UI thread, and then a single chart build is posted after them, which
     * runs only while that list is still the latest. Because runOnUiThread posts run in order,
     * the build sees every reading added before it.
     */
    private void onRecordingsLoaded(Iterator<Recordings> iterator, ArrayList queryList) {
        // The user may have left the screen before the query returned.
        if (getActivity() == null) {
            return;
        }
        // Readings are added on the UI thread in result order, one post per reading.
        while (iterator.hasNext()) {
            Recordings recordings = iterator.next();
            Log.i("Amplify_Message", "Year Details Found Daily: " + recordings.getReadingAmtMm());

            getActivity().runOnUiThread(() -> {

                        // Uses the amount in the unit chosen in settings, with mm as the default.
                        // Only amounts that are a number of digits with at most one dot are kept,
                        // so text entries, empty amounts and a lone dot are skipped.
                        if (prefs.getString("Measurement_Type", "mm").equals("mm") == true) {
                            if (recordings.getReadingAmtMm().matches("[0-9]+\\.?[0-9]*|\\.[0-9]+")) {
                                System.out.println("Numbers found: " + recordings.getReadingAmtMm());
                                queryList.add(new KeyValuePair(recordings.getReadingDate(), recordings.getReadingAmtMm()));
                            }
                        } else if (prefs.getString("Measurement_Type", "mm").equals("mm") == false) {

                            if (recordings.getReadingAmtIn().matches("[0-9]+\\.?[0-9]*|\\.[0-9]+")) {
                                System.out.println("Numbers found: " + recordings.getReadingAmtMm());
                                queryList.add(new KeyValuePair(recordings.getReadingDate(), recordings.getReadingAmtIn()));
                            }
                        }
                    }

            );
            // Runs here on the callback thread: a reading dated 2023-03-05 raises maxYear to 2023
            // if it was lower.
            if (Integer.parseInt(recordings.getReadingDate().split("-")[0]) > maxYear) {
                maxYear = Integer.parseInt(recordings.getReadingDate().split("-")[0]);
            }
        }

        getActivity().runOnUiThread(() -> {

                    // Compares list identity, not contents: once a newer query has put its own
                    // list in readings, this older result is not drawn.
                    if (queryList == readings) {
                        buildDailyChart();
                    }
                }

        );
    }

    private static void logRecordingQueryError(DataStoreException error) {
        Log.e("Amplify_Message", "Query failed.", error);
    }

    /**
     * Loads every Sensors record of the user; success runs onSensorsLoaded, which goes on to
     * queryYearsAndMonths, while a failure is only logged and that chain stops.
     */
    private void querySensors() {
        Amplify.DataStore.query(
                Sensors.class,
                Where.matches(Sensors.USERNAME.eq(username)),
                Frag_Charts_Daily.this::onSensorsLoaded,
                Frag_Charts_Daily::logSensorQueryError
        );
    }

    /**
     * Adds a name only once; sensorList is never cleared, so re-running the sensor query after a
     * gauge change adds no repeats.
     */
    private void addSensorName(Sensors sensors) {
        if (!sensorList.contains(sensors.getSensorName())) {
            sensorList.add(sensors.getSensorName());
        }
    }

    /**
     * Posts one name add per sensor, then posts queryYearsAndMonths after them; UI-thread posts
     * run in order, so the year query starts once all names are in sensorList.
     */
    private void onSensorsLoaded(Iterator<Sensors> iterator) {
        // The user may have left the screen before the query returned.
        if (getActivity() == null) {
            return;
        }
        while (iterator.hasNext()) {
            Sensors sensors = iterator.next();
            Log.i("Amplify_Message", "Sensor Details Found: " + sensors.getSensorName());

            getActivity().runOnUiThread(() -> {

                        addSensorName(sensors);

                    }

            );
        }
        getActivity().runOnUiThread(() -> {

                    queryYearsAndMonths();
                }

        );
    }

    private static void logSensorQueryError(DataStoreException error) {
        Log.e("Amplify_Message", "Query failed.", error);
    }

    /**
     * Empties the year and month lists before the query so a previously chosen gauge leaves
     * nothing behind, then loads all recordings of this user and gauge without a date filter.
     * Until results arrive, the pickers see empty lists and fall back to the current year and
     * month.
     */
    private void queryYearsAndMonths() {
        recordYears = new ArrayList<String>();
        recordMonths = new ArrayList<String>();
        monthOptionsList = new ArrayList<String>();
        recordYearMonths = new ArrayList<String>();

        Amplify.DataStore.query(
                Recordings.class,
                Where.matches(Recordings.USERNAME.eq(username).and(Recordings.SENSOR_NAME.eq(sensorText.getText()))),
                Frag_Charts_Daily.this::onYearsLoaded,
                Frag_Charts_Daily::logYearQueryError
        );
    }

    /**
     * Splits one reading date into its parts and records each once: 2023-03-05 adds year 2023,
     * year-month 2023-03 from its first seven characters, and month 03.
     */
    private void collectYearsAndMonths(Recordings recordings) {
        if (!recordYears.contains(recordings.getReadingDate().split("-")[0])) {
            recordYears.add(recordings.getReadingDate().split("-")[0]);
        }
        if (!recordYearMonths.contains(recordings.getReadingDate().substring(0, 7))) {
            recordYearMonths.add(recordings.getReadingDate().substring(0, 7));
        }

        if (!recordMonths.contains(recordings.getReadingDate().split("-")[1])) {
            recordMonths.add(recordings.getReadingDate().split("-")[1]);
        }
    }

    /**
     * Posted after all collectYearsAndMonths posts, so the lists are complete. With recordings on
     * file it sets the labels and the view model's latest year and month from the last sorted
     * year-month; with none, the labels follow the view model's current year and month instead. It
     * then queries readings for whatever the labels now show.
     */
    private void showLatestPeriod() {
        System.out.println("Year Size: " + recordYears.size());
        // Year-month text has fixed width, so string order is date order: 2022-11 sorts before
        // 2023-03, and the last element is the latest.
        Collections.sort(recordYearMonths);
        Collections.sort(recordMonths);
        // monthOptionsList was emptied in queryYearsAndMonths, so these twelve names are its whole
        // content and the month picker offers every month from here on.
        monthOptionsList.add("Jan");
        monthOptionsList.add("Feb");
        monthOptionsList.add("Mar");
        monthOptionsList.add("Apr");
        monthOptionsList.add("May");
        monthOptionsList.add("Jun");
        monthOptionsList.add("Jul");
        monthOptionsList.add("Aug");
        monthOptionsList.add("Sep");
        monthOptionsList.add("Oct");
        monthOptionsList.add("Nov");
        monthOptionsList.add("Dec");

        // recordYears and recordYearMonths are filled together from the same dates, so when one is
        // non-empty so is the other and the last year-month exists.
        if (recordYears.size() > 0) {
            // For a latest year-month of 2023-03 the year label becomes 2023 and the month label
            // Mar.
            yearText.setText(String.valueOf((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[0]));
            System.out.println("latest_month_dly: " + String.valueOf((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[1]));
            if ((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[1].equals("01")) {
                monthText.setText("Jan");
            }
            if ((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[1].equals("02")) {
                monthText.setText("Feb");
            }
            if ((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[1].equals("03")) {
                monthText.setText("Mar");
            }
            if ((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[1].equals("04")) {
                monthText.setText("Apr");
            }
            if ((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[1].equals("05")) {
                monthText.setText("May");
            }
            if ((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[1].equals("06")) {
                monthText.setText("Jun");
            }
            if ((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[1].equals("07")) {
                monthText.setText("Jul");
            }
            if ((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[1].equals("08")) {
                monthText.setText("Aug");
            }
            if ((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[1].equals("09")) {
                monthText.setText("Sep");
            }
            if ((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[1].equals("10")) {
                monthText.setText("Oct");
            }
            if ((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[1].equals("11")) {
                monthText.setText("Nov");
            }
            if ((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[1].equals("12")) {
                monthText.setText("Dec");
            }

            // The view model receives the same latest year and month name that the labels were
            // given.
            viewModel.setLatestYear(String.valueOf((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[0]));
            if ((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[1].equals("01")) {
                viewModel.setLatestMonth("Jan");
            }
            if ((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[1].equals("02")) {
                viewModel.setLatestMonth("Feb");
            }
            if ((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[1].equals("03")) {
                viewModel.setLatestMonth("Mar");
            }
            if ((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[1].equals("04")) {
                viewModel.setLatestMonth("Apr");
            }
            if ((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[1].equals("05")) {
                viewModel.setLatestMonth("May");
            }
            if ((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[1].equals("06")) {
                viewModel.setLatestMonth("Jun");
            }
            if ((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[1].equals("07")) {
                viewModel.setLatestMonth("Jul");
            }
            if ((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[1].equals("08")) {
                viewModel.setLatestMonth("Aug");
            }
            if ((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[1].equals("09")) {
                viewModel.setLatestMonth("Sep");
            }
            if ((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[1].equals("10")) {
                viewModel.setLatestMonth("Oct");
            }
            if ((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[1].equals("11")) {
                viewModel.setLatestMonth("Nov");
            }
            if ((recordYearMonths.get(recordYearMonths.size() - 1)).split("-")[1].equals("12")) {
                viewModel.setLatestMonth("Dec");
            }


        } else {

            // No recordings: the labels follow the view model's current year and month for as long
            // as this view exists, since the observers are tied to the view's lifecycle.
            viewModel.getCurrentYear().observe(getViewLifecycleOwner(), Frag_Charts_Daily.this::setYearLabel);
            viewModel.getCurrentMonth().observe(getViewLifecycleOwner(), Frag_Charts_Daily.this::setMonthLabel);
        }
        // Any exception from starting the query is printed and sent as an error event with a
        // random id, the stored username, a millisecond timestamp and event type Error.
        try {


            queryReadings();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                putEventRecord(UUID.randomUUID().toString(), prefs.getString("username", ""), "Charts Daily: " + e, "Rain Recorder", String.valueOf(System.currentTimeMillis()), "Error");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Observer targets that copy the view model's current year or month into the labels.
     */
    private void setYearLabel(CharSequence s) {
        yearText.setText(s);
    }

    private void setMonthLabel(CharSequence s) {
        monthText.setText(s);
    }

    /**
     * Same pattern as the sensor callback: one post per recording to collect its date parts, then
     * one post of showLatestPeriod, which runs after them because UI-thread posts keep their
     * order.
     */
    private void onYearsLoaded(Iterator<Recordings> iterator) {
        // The user may have left the screen before the query returned.
        if (getActivity() == null) {
            return;
        }
        while (iterator.hasNext()) {
            Recordings recordings = iterator.next();
            Log.i("Amplify_Message", "Details Found Years: " + recordings.getReadingDate().split("-")[0]);
            Log.i("Amplify_Message", "Details Found Months: " + recordings.getReadingDate().split("-")[1]);
            getActivity().runOnUiThread(() -> {

                        collectYearsAndMonths(recordings);

                    }

            );
        }
        getActivity().runOnUiThread(() -> {

                    showLatestPeriod();
                }

        );
    }

    private static void logYearQueryError(DataStoreException error) {
        Log.e("Amplify_Message", "Query failed.", error);
    }

    /**
     * Runs once MobileAds has initialised and loads a default ad request into the banner from the
     * layout.
     */
    private static void loadAdBanner(Context context, View view, @androidx.annotation.NonNull InitializationStatus initializationStatus) {

        AdView mAdView = new AdView(context);
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Shows the settings sheet from the bottom bar's navigation button, using the activity's
     * fragment manager.
     */
    private void showBottomSheet(@NonNull View v) {
        SettingsBottomSheet bottomSheetFragment = SettingsBottomSheet.newInstance(v);
        bottomSheetFragment.show(getActivity()
                .getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");

    }

    /**
     * Observer targets for the view model's latest year and month; they only set the text and
     * start no query.
     */
    private void updateYearLabel(CharSequence s) {
        yearText.setText(s);
    }

    private void updateMonthLabel(CharSequence s) {
        monthText.setText(s);
    }

    /**
     * Before the add-record screen opens, the current gauge goes to the view model and to the
     * getSensor_Name preference, and Day is recorded as the source screen. The bundle carries the
     * name, group and key of the last matched station, which may be null if no station matched,
     * and is passed with the navigation action.
     */
    private void onAddRecordClicked(NavController navController, View view) {
        viewModel.setSensorName(sensorText.getText().toString());
        prefsEditor.putString("getSensor_Name", sensorText.getText().toString());
        prefsEditor.apply();
        viewModel.setSourceActivity("Day");
        Bundle sensor_data = new Bundle();
        sensor_data.putString("setsensor_name", sensorName);
        sensor_data.putString("setsensor_name_group", sensorGroup);
        sensor_data.putString("setUnique_Key", uniqueKey);
        Frag_Add_Record myFragObj = new Frag_Add_Record();
        myFragObj.setArguments(sensor_data);
        navController.navigate(R.id.action_frag_charts_daily_to_frag_add_record, sensor_data);
    }

    private void onYearClicked(View view) {
        showYearPicker();
    }

    private void onMonthClicked(View view) {
        showMonthPicker();
    }

    private void onSensorClicked(View view) {
        showSensorPicker();
    }

    /**
     * Sets the gauge label, copies the details of the station record with that name (a later match
     * overwrites an earlier one), then queries readings and sensors. The first query still uses
     * the old year and month labels; the sensor chain then sets the new gauge's latest period and
     * queries again, and that newer list replaces the first, so only it is drawn. The choice is
     * saved to the view model and preferences before the dialog closes.
     */
    private void onSensorSelected(DialogInterface dialog, int which) {
        selectedValue = String.valueOf(sensorNames[which]);
        sensorText.setText(selectedValue);


        for (int a = 0; a < viewModel.getStationList().getValue().size(); a++) {


            if (sensorRecords.get(a).getSensorName().equals(sensorText.getText().toString())) {
                Log.i("viewmodel_arraylist", "frag_charts_group: " + sensorRecords.get(a).getSensorNameGroup());
                sensorName = sensorRecords.get(a).getSensorName();
                sensorGroup = sensorRecords.get(a).getSensorNameGroup();
                sensorCategory = sensorRecords.get(a).getSensorType();
                sensorType = sensorRecords.get(a).getSensorType();
                sensorOwner = sensorRecords.get(a).getUsername();
                sensorNameGroup = sensorRecords.get(a).getSensorNameGroup();
                sensorRegion = sensorRecords.get(a).getSensorNameGroup();
                sensorModel = sensorRecords.get(a).getSensorType();
                sensorUpdated = sensorRecords.get(a).getUpdated();
                sensorKey = sensorRecords.get(a).getUniqueKey();
                uniqueKey = sensorRecords.get(a).getUniqueKey();
                sensorDescription = sensorRecords.get(a).getSensorNotes();
                sensorNotes = sensorRecords.get(a).getSensorNotes();
                sensorGroupLabel = sensorRecords.get(a).getSensorNameGroup();


            }
        }
        try {
            queryReadings();
            querySensors();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                putEventRecord(UUID.randomUUID().toString(), prefs.getString("username", ""), "Charts Daily: " + e, "Rain Recorder", String.valueOf(System.currentTimeMillis()), "Error");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        viewModel.setSensorName(selectedValue);
        prefsEditor.putString("getSensor_Name", selectedValue);
        prefsEditor.apply();

        dialog.dismiss();
    }

    /**
     * Calendar.MONTH counts from 0, so the +1 gives 1 to 12: in March it is 2, giving 3 and the
     * name Mar. That name is offered alone only while monthOptionsList is still empty, before the
     * months on record have loaded.
     */
    public void showMonthPicker() {


        calendar = Calendar.getInstance();
        Date currentTime = calendar.getTime();
        calendar.setTime(currentTime);
        currentMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);

        if (monthOptionsList.size() == 0) {
            if (currentMonth.equals("1")) {
                monthOptionsList.add("Jan");
            }
            if (currentMonth.equals("2")) {
                monthOptionsList.add("Feb");
            }
            if (currentMonth.equals("3")) {
                monthOptionsList.add("Mar");
            }
            if (currentMonth.equals("4")) {
                monthOptionsList.add("Apr");
            }
            if (currentMonth.equals("5")) {
                monthOptionsList.add("May");
            }
            if (currentMonth.equals("6")) {
                monthOptionsList.add("Jun");
            }
            if (currentMonth.equals("7")) {
                monthOptionsList.add("Jul");
            }
            if (currentMonth.equals("8")) {
                monthOptionsList.add("Aug");
            }
            if (currentMonth.equals("9")) {
                monthOptionsList.add("Sep");
            }
            if (currentMonth.equals("10")) {
                monthOptionsList.add("Oct");
            }
            if (currentMonth.equals("11")) {
                monthOptionsList.add("Nov");
            }
            if (currentMonth.equals("12")) {
                monthOptionsList.add("Dec");
            }

        }

        // The array is what the dialog shows and what onMonthSelected indexes, so it is copied
        // once each time the picker opens.
        monthOptions = (CharSequence[]) monthOptionsList.toArray(new CharSequence[monthOptionsList.size()]);


        // setSingleChoiceItems with -1 opens the dialog with no item checked; a tap is handled at
        // once.
        new MaterialAlertDialogBuilder(getContext())
                .setTitle("Select Month")
                .setSingleChoiceItems(monthOptions, -1, (dialog, which) -> onMonthSelected(dialog, which))
                .show();
    }

    /**
     * Changes only the month; the gauge and year labels stay, and the query reads all three.
     */
    private void onMonthSelected(DialogInterface dialog, int which) {
        selectedValue = String.valueOf(monthOptions[which]);
        monthText.setText(selectedValue);
        try {

            queryReadings();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                putEventRecord(UUID.randomUUID().toString(), prefs.getString("username", ""), "Charts Daily: " + e, "Rain Recorder", String.valueOf(System.currentTimeMillis()), "Error");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        dialog.dismiss();
    }

    /**
     * When no years have loaded, the current year is added to recordYears itself and stays there
     * until queryYearsAndMonths replaces the list. Four-digit years sort as text in numeric order,
     * so the picker lists them oldest first.
     */
    public void showYearPicker() {

        calendar = Calendar.getInstance();
        Date currentTime = calendar.getTime();
        calendar.setTime(currentTime);
        currentYear = String.valueOf(calendar.get(Calendar.YEAR));


        if (recordYears.size() == 0) {
            recordYears.add(String.valueOf(currentYear));
        }
        Collections.sort(recordYears);
        yearOptions = (CharSequence[]) recordYears.toArray(new CharSequence[recordYears.size()]);

        new MaterialAlertDialogBuilder(getContext())
                .setTitle("Select Year")
                .setSingleChoiceItems(yearOptions, -1, (dialog, which) -> onYearSelected(dialog, which))
                .show();

    }

    /**
     * Changes only the year label and queries again with the current gauge and month.
     */
    private void onYearSelected(DialogInterface dialog, int which) {
        selectedValue = String.valueOf(yearOptions[which]);
        yearText.setText(selectedValue);
        try {

            queryReadings();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                putEventRecord(UUID.randomUUID().toString(), prefs.getString("username", ""), "Charts Daily: " + e, "Rain Recorder", String.valueOf(System.currentTimeMillis()), "Error");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        dialog.dismiss();
    }

    /**
     * Offers the gauge names in the order their first sensor record arrived; with none loaded yet
     * the dialog has no items.
     */
    public void showSensorPicker() {

        sensorNames = (CharSequence[]) sensorList.toArray(new CharSequence[sensorList.size()]);
        System.out.println("Sensor_List2: " + sensorList.size());

        new MaterialAlertDialogBuilder(getContext())
                .setTitle("Select Rain Gauge")
                .setSingleChoiceItems(sensorNames, -1, (dialog, which) -> onSensorSelected(dialog, which))
                .show();

    }

    /**
     * Sends an error event as JSON with an HTTP PUT. Its callers run on the main thread, where
     * network I/O is not allowed, so the request is sent from a background thread. The response
     * code is read only to make the request complete.
     */
    public void putEventRecord(String id, String username, String event_message, String app, String updated, String event_type) throws IOException {

        // The endpoint can be set through the rainrecorder.events.url system property, with a
        // built-in default otherwise.
        URL url = new URL(System.getProperty("rainrecorder.events.url", "https://api-gateway.example/items"));
        // openConnection only prepares the request; the connection is made when the output stream
        // is opened on the background thread.
        HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
        httpCon.setRequestMethod("PUT");
        httpCon.setDoOutput(true);
        httpCon.setRequestProperty("Content-Type", "application/json");
        // Values are quoted and escaped so they cannot break the JSON body
        String send = "{\"id\": " + JSONObject.quote(id) + ", \"username\": " + JSONObject.quote(username) + ", \"event_message\": " + JSONObject.quote(event_message) + ", \"app\": " + JSONObject.quote(app) + ", \"updated\": " + JSONObject.quote(updated) + ", \"event_type\": " + JSONObject.quote(event_type) + "}";

        System.out.println("api_send: " + send);
        // The body is encoded as UTF-8 before the thread starts, to match the JSON content type.
        byte[] out = send.getBytes(StandardCharsets.UTF_8);


        // The thread is not joined, so the method returns before the request is sent, and an
        // IOException there is only printed and never reaches the caller.
        new Thread(() -> {
            try (OutputStream stream = httpCon.getOutputStream()) {
                stream.write(out);

                System.out.println(httpCon.getResponseCode() + " " + httpCon.getResponseMessage());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Releases the connection whether or not the write succeeded.
                httpCon.disconnect();
            }
        }).start();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frag_charts_daily, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getContext();
        NavController navController = Navigation.findNavController(view);
        prefs = getActivity().getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Every query filters on this username; no_username is used when none is stored.
        username = prefs.getString("username", "no_username");
        Log.i("Shared_Pref_Username", "username_daily: " + username);
        viewModel = new ViewModelProvider(requireActivity()).get(RecorderViewModel.class);
        sensorRecords = viewModel.getStationList().getValue();

        try {
            // Ads load only when billing_status is 0, which is also the default; any other value
            // hides the banner. Setup errors are printed and the screen carries on.
            if (prefs.getString("billing_status", "0").equals("0") == true) {
                MobileAds.initialize(context, status -> loadAdBanner(context, view, status));
            } else {
                view.findViewById(R.id.adView).setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        menuHome = view.findViewById(R.id.menu_home);
        menuYearly = view.findViewById(R.id.menu_yly);
        menuMonthly = view.findViewById(R.id.menu_mly);
        menuDaily = view.findViewById(R.id.menu_dly);
        menuRecords = view.findViewById(R.id.menu_rec);
        bottomBar = view.findViewById(R.id.bottom_App_bar);
        sensorText = view.findViewById(R.id.Sensor_Textview);
        yearText = view.findViewById(R.id.Year_Textview);
        monthText = view.findViewById(R.id.Month_Textview);
        noDataView = view.findViewById(R.id.no_data);
        fab = view.findViewById(R.id.fab);
        chart = view.findViewById(R.id.chart_horizontal_sql);
        monthTotalView = view.findViewById(R.id.ytd_tot);
        recordingDaysView = view.findViewById(R.id.recording_days);
        // The gauge chosen on an earlier screen, as held in the view model, is the starting
        // selection.
        sensorText.setText(viewModel.getSensorName().getValue());

        bottomBar.setNavigationOnClickListener(
                (View v) -> {
                    showBottomSheet(v);

                });


        menuHome.setOnClickListener(v -> navigateToHome(navController, v));
        menuYearly.setOnClickListener(v -> navigateToYearly(navController, v));
        menuMonthly.setOnClickListener(v -> navigateToMonthly(navController, v));
        menuRecords.setOnClickListener(v -> navigateToRecords(navController, v));
        fab.setOnClickListener(v -> onAddRecordClicked(navController, v));
        yearText.setOnClickListener(v -> onYearClicked(v));
        monthText.setOnClickListener(v -> onMonthClicked(v));
        sensorText.setOnClickListener(v -> onSensorClicked(v));

        calendar = Calendar.getInstance();
        Date currentTime = calendar.getTime();
        calendar.setTime(currentTime);
        // Created here, so the gauge picker lists only names gathered while this view exists.
        sensorList = new ArrayList<String>();
        maxYear = 0;
        currentYear = String.valueOf(calendar.get(Calendar.YEAR));
        todayDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

        // Finds the station record matching the gauge label, so its name, group and key are ready
        // for the add-record button; without a match those fields keep their earlier values.
        for (int a = 0; a < viewModel.getStationList().getValue().size(); a++) {

            if (sensorRecords.get(a).getSensorName().equals(sensorText.getText().toString())) {
                Log.i("viewmodel_arraylist", "frag_charts_group: " + sensorRecords.get(a).getSensorNameGroup());
                sensorName = sensorRecords.get(a).getSensorName();
                sensorGroup = sensorRecords.get(a).getSensorNameGroup();
                sensorCategory = sensorRecords.get(a).getSensorType();
                sensorType = sensorRecords.get(a).getSensorType();
                sensorOwner = sensorRecords.get(a).getUsername();
                sensorNameGroup = sensorRecords.get(a).getSensorNameGroup();
                sensorRegion = sensorRecords.get(a).getSensorNameGroup();
                sensorModel = sensorRecords.get(a).getSensorType();
                sensorUpdated = sensorRecords.get(a).getUpdated();
                sensorKey = sensorRecords.get(a).getUniqueKey();
                uniqueKey = sensorRecords.get(a).getUniqueKey();
                sensorDescription = sensorRecords.get(a).getSensorNotes();
                sensorNotes = sensorRecords.get(a).getSensorNotes();
                sensorGroupLabel = sensorRecords.get(a).getSensorNameGroup();

            }
        }
        // The first reading query uses the labels as they are now; the sensor query's chain later
        // shows the latest period and queries again, and only the newest list is drawn.
        try {
            queryReadings();
            querySensors();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view model's latest year and month keep the labels in step but start no query;
        // showLatestPeriod starts the query itself after setting them.
        viewModel.getLatestYear().observe(getViewLifecycleOwner(), Frag_Charts_Daily.this::updateYearLabel);
        viewModel.getLatestMonth().observe(getViewLifecycleOwner(), Frag_Charts_Daily.this::updateMonthLabel);

    }
}
