/*
 * Drives the city search dialog and the weather screens of MainActivity under Robolectric,
 * checking the text shown for fixed cities and for the forecast rows. Each test launches
 * MainActivity, opens the city dialog, fills in a city and a country entry taken from the dialog's
 * own list, and clicks search. The helpers idle the main looper after each click so that posted
 * work runs before the test looks. Stored state carries over between launches within a test, which
 * the first and last tests rely on to see cached weather on a new start.
 */
package com.weather.rainrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.weather_app_1.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WeatherTest extends AppTestBase {

    @Test
    public void chosenCityShowsWeatherTodaysForecastAndRainAndIsShownAgainOnTheNextStart() {
        MainActivity main = launchMain();
        Dialog dialog = openCityDialog(main);
        // The country must be an exact list entry, found here by its code suffix; free text is
        // refused, as the validation test shows.
        search(dialog, "London", listedCountry(dialog, "GB"));
        // Waiting on both fields keeps the asserts from reading a screen that is only partly
        // filled.
        waitFor(() -> text(main, R.id.current_temp).length() > 0 && text(main, R.id.current_rain).length() > 0);

        assertFalse(dialog.isShowing());
        assertEquals("London, GB", text(main, R.id.weather_city));
        assertEquals("14 \u00b0C", text(main, R.id.current_temp));
        assertEquals("H: 15 \u00b0C  L: 13 \u00b0C", text(main, R.id.current_temp_hl));
        assertEquals("78 %", text(main, R.id.current_humidity));
        assertEquals("Light Rain", text(main, R.id.weather_type));
        assertEquals("3.25 mm", text(main, R.id.current_rain));
        assertEquals(8, ((RecyclerView) main.findViewById(R.id.recyclerView_3h)).getAdapter().getItemCount());

        // A freshly built MainActivity shows the same city and values with no new search, so they
        // come from what the first launch stored.
        MainActivity next = launchMain();
        assertEquals("London, GB", text(next, R.id.weather_city));
        assertEquals("14 \u00b0C", text(next, R.id.current_temp));
        assertEquals("3.25 mm", text(next, R.id.current_rain));
    }

    @Test
    public void aTwoWordCityShowsItsWeatherAndForecast() {
        MainActivity main = launchMain();
        Dialog dialog = openCityDialog(main);
        // A name with a space must come back as one city, "New York, US".
        search(dialog, "New York", listedCountry(dialog, "US"));
        RecyclerView hours = main.findViewById(R.id.recyclerView_3h);
        // The adapter may still be unset when the city changes, so the wait checks for null before
        // counting items.
        waitFor(() -> text(main, R.id.current_temp).length() > 0
                && hours.getAdapter() != null && hours.getAdapter().getItemCount() > 0);

        assertEquals("New York, US", text(main, R.id.weather_city));
        assertEquals("16 \u00b0C", text(main, R.id.current_temp));
    }

    @Test
    public void nextDaysButtonListsOneRowPerForecastDay() {
        MainActivity main = launchMain();
        Dialog dialog = openCityDialog(main);
        search(dialog, "Dublin", listedCountry(dialog, "IE"));
        waitFor(() -> text(main, R.id.weather_city).equals("Dublin, IE"));

        // The click navigates at once, so the destination can be asserted without idling.
        main.findViewById(R.id.btn_next_days).performClick();
        assertEquals(R.id.frag_weather_forecast,
                Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId());
        waitFor(() -> main.findViewById(R.id.recyclerView_days) != null
                && ((RecyclerView) main.findViewById(R.id.recyclerView_days)).getAdapter() != null);
        RecyclerView days = main.findViewById(R.id.recyclerView_days);
        assertEquals("Dublin, IE", text(main, R.id.forecast_city));
        // The forecast list has one row per day, three in all.
        assertEquals(3, days.getAdapter().getItemCount());

        // A RecyclerView creates no item views until it is measured and laid out. The test
        // therefore gives it a 1080 by 5000 pixel box, tall enough that the row at position 1 is
        // bound.
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 1080, 5000);
        View tomorrow = days.getLayoutManager().findViewByPosition(1);
        // Position 1 is tomorrow, so its label is the English full weekday name of today plus one
        // day, taken from the device clock.
        assertEquals(LocalDate.now().plusDays(1).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                text(tomorrow, R.id.dayTxt));
        assertEquals("Rain", text(tomorrow, R.id.statusTxt));
        assertEquals("7 \u00b0C", text(tomorrow, R.id.lowTxt));
        assertEquals("16 \u00b0C", text(tomorrow, R.id.highTxt));
        assertEquals("0.75 mm", text(tomorrow, R.id.rain_morning));
        assertEquals("0.55 mm", text(tomorrow, R.id.rain_afternoon));
        assertEquals("1.7 mm", text(tomorrow, R.id.rain_night));
        // Each day row holds its own three-hour list, separate from the main screen's list.
        assertEquals(8, ((RecyclerView) tomorrow.findViewById(R.id.recyclerView_3h)).getAdapter().getItemCount());
    }

    @Test
    public void citySearchAsksForMissingFieldsAndReportsAnUnknownCity() {
        MainActivity main = launchMain();
        Dialog dialog = openCityDialog(main);
        TextView city = dialog.findViewById(R.id.outlined_edit_text_city);
        TextView country = dialog.findViewById(R.id.autoCompleteCountries);

        // Each call fills in one more field, so the next validation error shows up in turn.
        search(dialog, "", "");
        assertEquals("Enter City", String.valueOf(city.getError()));
        search(dialog, "London", "");
        assertEquals("Enter Country", String.valueOf(country.getError()));
        // Typed text that is not a list entry gets its own message, and the dialog stays open.
        search(dialog, "London", "Narnia");
        assertEquals("Ensure a country is selected from the list", String.valueOf(country.getError()));
        assertTrue(dialog.isShowing());

        // Recording starts before the search, so a Snackbar added while the search runs is caught.
        List<String> snackbars = snackbarsShownOn(main);
        search(dialog, "Atlantis", listedCountry(dialog, "GB"));
        waitFor(() -> snackbars.contains("Error: refine search"));
        // A city the service cannot find leaves the placeholder title and an empty temperature.
        assertEquals("Select Location", text(main, R.id.weather_city));
        assertEquals("", text(main, R.id.current_temp));
    }

    @Test
    public void staleWeatherIsFetchedOnStartOnlyWithANetwork() {
        // The cache a run more than 30 minutes ago left for London.
        prefs().edit().putString("weather_city", "London,GB").putString("weather_city_txt", "London, GB")
                .putString("current_temp", "9 \u00b0C").putLong("epoch_weather_update", 1704699561).apply();
        // The shadowed ConnectivityManager is shared by both launches; the original network info
        // is kept so it can be put back.
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();

        // A null active network makes the first launch see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity offline = launchMain();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        MainActivity online = launchMain();
        // Only the online launch replaces the cached 9 °C with the fetched 14 °C.
        waitFor(() -> text(online, R.id.current_temp).equals("14 \u00b0C"));

        // The tasks run one after another, so a fetch started offline would have ended by now.
        assertEquals("9 \u00b0C", text(offline, R.id.current_temp));
        assertEquals("London, GB", text(offline, R.id.weather_city));
    }

    private static MainActivity launchMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Dialog openCityDialog(MainActivity main) {
        // After the click and an idle, the latest dialog is the city dialog the edit button
        // opened.
        main.findViewById(R.id.weather_city_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The countries list entry for this code, as the user picks it in the dialog. */
    private static String listedCountry(Dialog dialog, String code) {
        // Entries end with a dash and the code, for example an entry ending in "-GB" for GB. An
        // absent code fails the test instead of returning null.
        ListAdapter countries = ((AutoCompleteTextView) dialog.findViewById(R.id.autoCompleteCountries)).getAdapter();
        for (int i = 0; i < countries.getCount(); i++) {
            if (countries.getItem(i).toString().endsWith("-" + code)) {
                return countries.getItem(i).toString();
            }
        }
        throw new AssertionError("no country " + code);
    }

    /**
     * Sets both fields and clicks search. Passing false to the AutoCompleteTextView's setText
     * skips filtering, so no suggestion popup opens over the dialog.
     */
    private static void search(Dialog dialog, String city, String country) {
        ((TextView) dialog.findViewById(R.id.outlined_edit_text_city)).setText(city);
        ((AutoCompleteTextView) dialog.findViewById(R.id.autoCompleteCountries)).setText(country, false);
        dialog.findViewById(R.id.city_search_btn_dialig).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The same lookup scoped to any view, used for views inside a forecast row.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Records the text of every Snackbar added to the screen's wrapper from now on (a Snackbar can
     * be gone again before the test looks, as the clock moves on).
     */
    private static List<String> snackbarsShownOn(MainActivity main) {
        // The listener appends to this list, which the caller then polls.
        List<String> texts = new ArrayList<>();
        ((ViewGroup) main.findViewById(R.id.main_wrapper)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        // Only added children that contain a snackbar_text view are recorded;
                        // other views added to the wrapper are ignored.
                        TextView text = child.findViewById(com.google.android.material.R.id.snackbar_text);
                        if (text != null) {
                            texts.add(text.getText().toString());
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        return texts;
    }
}
