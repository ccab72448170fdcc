package com.weather.rainrecorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.model.query.Where;
import com.amplifyframework.datastore.generated.model.Recordings;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.weather.weather_app_1.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Shows one rain gauge's rainfall as yearly totals on a horizontal bar chart: one bar per year
 * that has readings, labelled with the year, with the year's total as the bar value. Data comes
 * from a DataStore query filtered by username and by the sensor name shown in sensor_textview,
 * in millimetres or inches as the "Measurement_Type" preference says.
 */
public class Frag_Charts_Year extends Fragment {

    private RecorderViewModel chartsViewModel;
    private SharedPreferences prefs;
    private String username;
    private TextView sensor_textview, noDataTxt;
    private HorizontalBarChart horizontalbarChart;

    /**
     * Sums every reading of the gauge per year (the four-digit prefix of the reading date) and
     * draws one bar per year. The readings are collected in a list of this query only and posted
     * to the UI thread once, after the loop.
     */
    private void loadYearlyRecordings() {
        // The filter uses the text currently shown in sensor_textview, so that text has to be set
        // before this runs.
        Amplify.DataStore.query(Recordings.class,
                Where.matches(Recordings.USERNAME.eq(username).and(Recordings.SENSOR_NAME.eq(sensor_textview.getText().toString()))),
                matches -> {
                    ArrayList<KeyValuePair> readings = new ArrayList<>();
                    while (matches.hasNext()) {
                        Recordings rec = matches.next();
                        Log.i("Amplify_Message", "Year Details Found Yearly: " + rec.getReadingDate());
                        // The unit preference defaults to "mm" when unset. Any other value reads
                        // the inch column. Only plain decimal amounts are summed.
                        String amount = prefs.getString("Measurement_Type", "mm").equals("mm") ? rec.getReadingAmtMm() : rec.getReadingAmtIn();
                        // This accepts text such as "3", "12.5" or ".5" and skips "12.", "-1",
                        // "1,5" and the empty string, so the later parseFloat gets only these
                        // forms.
                        if (amount.matches("[0-9]*\\.?[0-9]+")) {
                            readings.add(new KeyValuePair(rec.getReadingDate(), amount));
                        }
                    }
                    // The chart is drawn once, with every matching reading, on the UI thread.
                    getActivity().runOnUiThread(() -> showYearlyChart(readings));
                },
                failure -> Log.e("Amplify_Message", "Query failed.", failure)
        );
    }

    /**
     * Newest year at index 0, so it is drawn at the bottom and the oldest year on top, as the
     * monthly chart draws January on top.
     */
    private void showYearlyChart(ArrayList<KeyValuePair> readings) {
        if (readings.size() > 0) {
            horizontalbarChart.setVisibility(View.VISIBLE);
            noDataTxt.setVisibility(View.GONE);

            HashMap<String, Float> yearTotals = new HashMap<>();
            for (KeyValuePair reading : readings) {
                // The key is the text before the first "-", so "yyyy-MM-dd" gives the year. A date
                // with no "-" becomes a key as a whole.
                String year = reading.getKey().split("-")[0];
                if (!yearTotals.containsKey(year)) {
                    yearTotals.put(year, 0.00f);
                }
                yearTotals.put(year, yearTotals.get(year) + Float.parseFloat(reading.getValue()));
            }

            ArrayList<String> yearLabel = new ArrayList<>(yearTotals.keySet());
            // This is a descending string sort, which orders four-digit years correctly: "2021",
            // "2023", "2022" become "2023", "2022", "2021". The bar index i is also the label
            // index in yearLabel.
            Collections.sort(yearLabel, Collections.reverseOrder());

            ArrayList<BarEntry> horizontal_ent = new ArrayList<>();
            for (int i = 0; i < yearLabel.size(); i++) {
                // Each year total is rounded to two decimals, e.g. 812.3456 becomes 812.35.
                float year_tot_r = (float) (Math.round(yearTotals.get(yearLabel.get(i)) * 100.00) / 100.00);
                horizontal_ent.add(new BarEntry(i, year_tot_r));
            }

            // The data set has no label; the legend is switched off below.
            BarDataSet dataset = new BarDataSet(horizontal_ent, null);
            BarData data = new BarData(dataset);
            dataset.setColor(Color.parseColor("#ea9043"));
            dataset.setValueTextSize(12f);
            // The bar value is the year total; a zero total is left unlabelled.
            data.setValueFormatter(new ZeroHidingAxisFormatter());

            horizontalbarChart.setBackgroundColor(Color.parseColor("#f5f5f5"));
            horizontalbarChart.setData(data);
            horizontalbarChart.animateXY(1000, 1000);
            horizontalbarChart.setDrawValueAboveBar(true);
            horizontalbarChart.setFitBars(true);
            horizontalbarChart.setDescription(null);
            // Both value axes start at zero, so bar lengths are measured from zero rather than
            // from the smallest total.
            horizontalbarChart.getAxisLeft().setAxisMinimum(0.00f);
            horizontalbarChart.getAxisRight().setAxisMinimum(0.00f);

            XAxis xAxis = horizontalbarChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            // Granularity 1 and one label per year keep each bar index paired with exactly one
            // year label.
            xAxis.setGranularity(1f);
            xAxis.setValueFormatter(new IndexAxisValueFormatter(yearLabel));
            xAxis.setLabelCount(yearLabel.size());

            horizontalbarChart.getLegend().setEnabled(false);
            horizontalbarChart.invalidate();
        } else {
            // This branch is reached when nothing matched, or when no amount passed the number
            // check.
            horizontalbarChart.setVisibility(View.GONE);
            noDataTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.frag_charts_year, container, false);
    }

    /**
     * The gauge is the "setsensor_name" argument when a gauge card opened this screen, otherwise
     * the view model's sensor name, as the other chart screens use it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        prefs = getActivity().getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);
        // Without a stored username the query uses "no_username", as the other chart screens do.
        username = prefs.getString("username", "no_username");

        chartsViewModel = new ViewModelProvider(requireActivity()).get(RecorderViewModel.class);

        sensor_textview = view.findViewById(R.id.Sensor_Textview);
        noDataTxt = view.findViewById(R.id.no_data);
        horizontalbarChart = view.findViewById(R.id.chart_horizontal_sql);

        // A non-null "setsensor_name" argument takes precedence over the view model's value.
        if (getArguments() != null && getArguments().getString("setsensor_name") != null) {
            sensor_textview.setText(getArguments().getString("setsensor_name"));
        } else {
            sensor_textview.setText(chartsViewModel.getSensorName().getValue());
        }

        // This runs after sensor_textview is set, because the query filters on its text.
        loadYearlyRecordings();
    }
}
