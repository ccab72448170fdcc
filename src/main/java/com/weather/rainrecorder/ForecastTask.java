/*
 * Fetches the multi-step forecast for one city from the OpenWeatherMap "/data/2.5/forecast"
 * endpoint in the background and passes the raw body to a ForecastCallback on the UI thread.
 * doInBackground converts the execute arguments to strings and calls fetchForecast; AsyncTask then
 * hands that string to onPostExecute, which forwards it through notifyResult. The requested units
 * follow the "Measurement_Type" preference, and the host can be replaced with the
 * "rainrecorder.weather.url" system property.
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

public class ForecastTask extends AsyncTask {

    private ForecastCallback callback;
    private final Context context;
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    private String units;

    public interface ForecastCallback {
        void onForecastResult(String result);
    }

    /**
     * A null callback is allowed; notifyResult then skips delivery. The context is needed only for
     * reading the preferences.
     */
    public ForecastTask(ForecastCallback callback, Context context) {
        this.callback = callback;
        this.context = context;

    }

    protected String fetchForecast(String... cities) {
        // Calling execute with no city makes the callback receive null.
        if (cities.length == 0) return null; // no city given

        prefs = context.getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);
        editor = prefs.edit();
        String measurement_type = prefs.getString("Measurement_Type", "mm");
        // Metric is chosen only for the exact stored text "mm", which is also the default when
        // nothing is stored; every other value means imperial.
        if (measurement_type.equals("mm"))
        {
            units = "metric";
        }
        else
        {
            units = "imperial";
        }

        String city = cities[0]; // only the first city is used
        HttpURLConnection urlConnection = null;
        try {
            Log.e("WeatherApiAsyncTask_forecast", "Starting");
            // Only cities[0] is used.
            URL url = new URL(System.getProperty("rainrecorder.weather.url", "https://api.openweathermap.org") + "/data/2.5/forecast?q="
                    + URLEncoder.encode(city, "UTF-8") + "&appid=YOUR_OPENWEATHERMAP_API_KEY&units=" + units);
            // URLEncoder turns spaces and reserved characters in the city into URL-safe form, so a
            // name like "New York" stays one query value.
            urlConnection = (HttpURLConnection) url.openConnection();
            InputStream in = urlConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder builder = new StringBuilder();

            String line;
            // The body's lines are concatenated without newlines before being returned.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
            in.close();
            urlConnection.disconnect();
            return builder.toString();
        } catch (IOException e) {
            Log.e("WeatherApiAsyncTask", "Error fetching data: " + e.getMessage());
            // Network or HTTP failures, such as an error status that makes getInputStream throw,
            // return the literal "Nothing found" instead of forecast JSON.
            return "Nothing found";
        } finally {
            if (urlConnection != null) urlConnection.disconnect();
        }
    }

    protected void notifyResult(String result) {
        if (callback != null) {
            callback.onForecastResult(result);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // An argument that is not a String makes this copy throw ArrayStoreException.
        String[] cities = java.util.Arrays.copyOf(objects, objects.length, String[].class);
        return fetchForecast(cities);
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyResult((String) result);
    }
}
