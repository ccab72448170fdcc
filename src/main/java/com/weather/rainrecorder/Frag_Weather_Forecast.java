package com.weather.rainrecorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.weather_app_1.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The next days' weather for the city chosen on the home screen (pref "weather_city"). It runs
 * ForecastTask and shows one row per day through DailyForecastAdapter: weekday, weather, low and
 * high temperature, morning/afternoon/night rain, and the day's 3-hour slots.
 */
public class Frag_Weather_Forecast extends Fragment implements ForecastTask.ForecastCallback {

    private SharedPreferences prefs;
    private RecyclerView forecastRecycler;
    private TextView cityText, noDataTxt;
    private String tempUnit, rainUnit;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.frag_weather_forecast, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        prefs = getActivity().getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);

        cityText = view.findViewById(R.id.forecast_city);
        noDataTxt = view.findViewById(R.id.no_data);
        forecastRecycler = view.findViewById(R.id.recyclerView_days);
        forecastRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        cityText.setText(prefs.getString("weather_city_txt", "Select Location"));

        // With no stored city, an empty string is passed to ForecastTask.
        new ForecastTask(Frag_Weather_Forecast.this, getActivity().getApplicationContext())
                .execute(prefs.getString("weather_city", ""));
    }

    /**
     * Parses the OpenWeatherMap 5-day/3-hour forecast the way the home screen does (same units,
     * same Morning/Afternoon/Night split of the 3-hour rain) and builds one RecordingGroup per date:
     * name = date (yyyy-MM-dd), city, status = weather, low, high, morning/afternoon/night rain,
     * readings = that date's slots as RainRecord(date, time, icon, weather, "min / max", rain) as in
     * the home screen's 3-hour list.
     * Runs on the UI thread (ForecastTask.onPostExecute).
     */
    @Override
    public void onForecastResult(String forecastResult) {
        Log.d("Weather_Data_Forecast", "jsonResponse: " + forecastResult);

        // Any unit other than "mm" labels temperatures in °F; only the label is chosen here, not
        // the numbers.
        if (prefs.getString("Measurement_Type", "mm").equals("mm")) {
            tempUnit = " \u00b0C";
        } else {
            tempUnit = " \u00b0F";
        }
        // OpenWeatherMap gives rain in mm whatever the units.
        rainUnit = " mm";

        // null (no city) and "Nothing found" (request failed) are both short.
        if (forecastResult == null || forecastResult.length() <= 50) {
            noDataTxt.setVisibility(View.VISIBLE);
            return;
        }

        try {
            JSONArray list = new JSONObject(forecastResult).getJSONArray("list");

            // Insertion order keeps the dates in the order of the forecast list.
            Map<String, ArrayList<RainRecord>> slotsByDate = new LinkedHashMap<>();
            Map<String, String> statusByDate = new HashMap<>();
            Map<String, Double> minTemperatureByDate = new HashMap<>();
            Map<String, Double> maxTemperatureByDate = new HashMap<>();
            Map<String, Double> rainByDateAndTime = new HashMap<>();

            for (int i = 0; i < list.length(); i++) {
                JSONObject itemObject = list.getJSONObject(i);
                String date_time = itemObject.getString("dt_txt");
                // dt_txt has the form "yyyy-MM-dd HH:mm:ss". The date is its first ten characters,
                // the time is the part after the space, and characters 11 to 16 give "HH:mm".
                String date = date_time.substring(0, 10);
                String time = date_time.split(" ")[1];

                JSONObject itemObject_temp = itemObject.getJSONObject("main");
                double temp_min = itemObject_temp.getDouble("temp_min");
                double temp_max = itemObject_temp.getDouble("temp_max");
                // Each bound is rounded to the nearest whole degree, for example 9.4 and 14.6 give
                // "9 °C / 15 °C".
                String temperatures = Math.round(temp_min) + tempUnit + " / " + Math.round(temp_max) + tempUnit;

                JSONObject weatherObj = itemObject.getJSONArray("weather").getJSONObject(0);
                String weather_icon = weatherObj.getString("icon");
                String weather_code = weatherObj.getString("main");

                // A slot without a "rain" object or without its "3h" key counts as 0.0.
                double rain3h = 0.0;
                if (itemObject.has("rain") && itemObject.getJSONObject("rain").has("3h")) {
                    rain3h = itemObject.getJSONObject("rain").getDouble("3h");
                }

                if (!slotsByDate.containsKey(date)) {
                    slotsByDate.put(date, new ArrayList<>());
                    // The day's weather is its first slot's, replaced by the midday slot's below.
                    statusByDate.put(date, weather_code);
                    minTemperatureByDate.put(date, temp_min);
                    maxTemperatureByDate.put(date, temp_max);
                }
                slotsByDate.get(date).add(new RainRecord(
                        date,
                        date_time.substring(11, 16),
                        weather_icon,
                        weather_code,
                        temperatures,
                        rain3h + rainUnit
                ));
                if (time.equals("12:00:00")) {
                    statusByDate.put(date, weather_code);
                }
                // This is the lowest and highest over all of the date's slots. The first slot
                // seeds both values, so its own comparison leaves them unchanged.
                minTemperatureByDate.put(date, Math.min(minTemperatureByDate.get(date), temp_min));
                maxTemperatureByDate.put(date, Math.max(maxTemperatureByDate.get(date), temp_max));

                // Same split as the home screen: 06-12 Morning, 12-18 Afternoon, else Night.
                String timeCategory;
                // Comparing strings works only because the times are zero-padded "HH:mm:ss". Slots
                // from 00:00 to 05:59 and from 18:00 on both fall in the same date's Night.
                if (time.compareTo("06:00:00") >= 0 && time.compareTo("12:00:00") < 0) {
                    timeCategory = "Morning";
                } else if (time.compareTo("12:00:00") >= 0 && time.compareTo("18:00:00") < 0) {
                    timeCategory = "Afternoon";
                } else {
                    timeCategory = "Night";
                }
                String key = date + " " + timeCategory;
                if (!rainByDateAndTime.containsKey(key)) {
                    rainByDateAndTime.put(key, 0.0);
                }
                // Rain of every 3-hour slot in the period is added up, in mm.
                rainByDateAndTime.put(key, rainByDateAndTime.get(key) + rain3h);
            }

            ArrayList<RecordingGroup> days = new ArrayList<>();
            for (String date : slotsByDate.keySet()) {
                days.add(new RecordingGroup(
                        date,
                        prefs.getString("weather_city", ""),
                        statusByDate.get(date),
                        Math.round(minTemperatureByDate.get(date)) + tempUnit,
                        Math.round(maxTemperatureByDate.get(date)) + tempUnit,
                        rainText(rainByDateAndTime.get(date + " Morning")),
                        rainText(rainByDateAndTime.get(date + " Afternoon")),
                        rainText(rainByDateAndTime.get(date + " Night")),
                        slotsByDate.get(date)
                ));
            }

            noDataTxt.setVisibility(View.GONE);
            forecastRecycler.setAdapter(new DailyForecastAdapter(days, getContext()));
        } catch (JSONException e) {
            Log.d("Weather_Data_Forecast", "json_error: " + e);
            noDataTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A period with no slots shows 0; totals are rounded to two decimals, e.g. 1.23456 -> "1.23 mm".
     */
    private String rainText(Double rain) {
        if (rain == null) {
            return "0.0" + rainUnit;
        }
        // A whole number keeps one decimal, for example 2.0 gives "2.0 mm".
        return (Math.round(rain * 100.0) / 100.0) + rainUnit;
    }
}
