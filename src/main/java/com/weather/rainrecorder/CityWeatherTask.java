/*
 * Fetches the current weather for one city from the OpenWeatherMap "/data/2.5/weather" endpoint on
 * a background thread and returns the raw response body to a callback on the UI thread. AsyncTask
 * calls doInBackground, which turns the arguments into strings for fetchWeather; the string it
 * returns goes to onPostExecute and on through notifyResult. The unit system sent with the request
 * follows the "Measurement_Type" value in the "Pref_Settings" preferences, and the
 * "rainrecorder.weather.url" system property can replace the base address.
 */
package com.weather.rainrecorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class CityWeatherTask extends AsyncTask {

    private WeatherCallback callback;
    private final Context context;
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    private StringBuilder builder;
    private String units;

    public interface WeatherCallback {
        void onWeatherResult(String result);
    }

    /**
     * The callback may be null, in which case notifyResult drops the result; the context is only
     * used to open the preferences.
     */
    public CityWeatherTask(WeatherCallback callback, Context context) {
        this.callback = callback;
        this.context = context;

    }

    protected String fetchWeather(String... cities) {
        // With no arguments the task yields null, and onPostExecute passes that null to the
        // callback unchanged.
        if (cities.length == 0) return null; // no city given

        prefs = context.getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);
        editor = prefs.edit();
        String measurement_type = prefs.getString("Measurement_Type", "mm");
        // Only the exact text "mm" selects metric units, and a missing setting defaults to it; any
        // other stored value gives imperial.
        if (measurement_type.equals("mm"))
        {
            units = "metric";
        }
        else
        {
            units = "imperial";
        }

        String city = cities[0]; // only the first city is used
        Log.d("Weather_Data_city_search", "start: " + city);
        HttpURLConnection urlConnection = null;
        try {
            Log.e("WeatherApiAsyncTask", "Starting");
            // The city name is URL-encoded so spaces and reserved characters stay inside the q
            // parameter, e.g. "New York" is sent as "New+York".
            URL url = new URL(System.getProperty("rainrecorder.weather.url", "https://api.openweathermap.org") + "/data/2.5/weather?q=" +
                    URLEncoder.encode(city, "UTF-8") + "&appid=YOUR_OPENWEATHERMAP_API_KEY&units=" + units );
            urlConnection = (HttpURLConnection) url.openConnection();
            InputStream in = urlConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            builder = new StringBuilder();

            String line;
            // Lines are appended without separators, so the returned text is the body with its
            // line breaks removed.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
            in.close();
            urlConnection.disconnect();
            return builder.toString();
        } catch (IOException e) {
            Log.e("WeatherApiAsyncTask", "Error fetching data: " + e.getMessage());
            // Any I/O failure, including an HTTP error status that makes getInputStream throw,
            // returns the plain text "Nothing found" rather than JSON, so receivers must check for
            // it before parsing.
            return "Nothing found";
        } finally {
            if (urlConnection != null) urlConnection.disconnect();
        }
    }

    protected void notifyResult(String result) {
        if (callback != null) {
            callback.onWeatherResult(result);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Copying into a String[] throws ArrayStoreException if any argument passed to execute is
        // not a String.
        String[] cities = java.util.Arrays.copyOf(objects, objects.length, String[].class);
        return fetchWeather(cities);
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyResult((String) result);
    }
}
