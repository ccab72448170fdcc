/*
 * Checks what the chart screens, the main screen's cards and the map screen show for readings
 * saved through the JVM-wide DataStore. Each test calls signIn first; it fills the user and gauge
 * fields that every saved record's username and unique keys are built from. Readings may be saved
 * before any screen opens, since the screens load them through their own queries.
 * openMainAndAddGauge then starts MainActivity and saves the gauges, and open() taps menu buttons
 * until the wanted fragment shows. Each check polls with waitFor until the chart data or label
 * text has arrived.
 */
package com.weather.rainrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;
import androidx.navigation.Navigation;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.datastore.generated.model.Recordings;
import com.amplifyframework.datastore.generated.model.Sensors;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.weather.weather_app_1.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public class ChartsTest extends AppTestBase {

    /**
     * The new user's sub. It is stored as the username and built into every gauge and reading key,
     * so records from other tests sharing the DataStore carry other keys.
     */
    private String user;
    /**
     * Name of gauge 1, with eight random characters so that each test has a gauge name of its own.
     */
    private String gauge;

    /**
     * Signs a new user up and in through the sign-in stand-in and stores the prefs the splash
     * screen stores for a signed-in user (the user's id as "username").
     */
    private void signIn(String measurementType) {
        // Clears any session that is still signed in, so the new user signs in from a signed-out
        // state.
        signOut();
        user = signUpAndSignIn("charts-" + UUID.randomUUID() + "@example.com");
        gauge = "Gauge " + UUID.randomUUID().toString().substring(0, 8);
        // Measurement_Type selects which stored amount the screens show: "mm" the millimetre text,
        // "in" the inch text (see inchesSettingShowsInchAmounts).
        signedInPrefs(user).putString("Measurement_Type", measurementType).apply();
    }

    /**
     * Opens the main screen and saves the user's gauge there, then each other gauge (numbered 2, 3,
     * ... in their unique keys), as the add-gauge screen does; the main screen's DataStore observer
     * adds each to its gauge list, whose first gauge the charts open with.
     */
    private MainActivity openMainAndAddGauge(String... otherGauges) {
        // setup() creates, starts and resumes the activity, so the main screen's DataStore
        // observer is running before any gauge below is saved.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The user's own gauge is always number 1, the key suffix that reading(date, mm) and
        // readingWithAmount use.
        addGauge(main, gauge, 1);
        for (int i = 0; i < otherGauges.length; i++) {
            // Other gauges take numbers 2, 3, and so on; "Orchard", passed first, becomes number
            // 2.
            addGauge(main, otherGauges[i], i + 2);
        }
        return main;
    }

    /** Saves gauge number n of the user and waits until it is the n-th in the main screen's list. */
    private void addGauge(MainActivity main, String name, int number) {
        // The key pattern 2024-01-01_9:00:00_<user>_<number> must match the guageUniqueKey that
        // reading() writes; changing either side leaves the readings attached to no gauge.
        save(Sensors.builder().sensorType("Rain Gauge").sensorName(name).sensorMaxCapacity("100")
                .sensorLatTextView("-33.9").sensorLonTextView("18.4").createTime("9:00:00").sensorNotes("None")
                .createDate("2024-01-01").updated("1704099600000").username(user)
                .uniqueKey("2024-01-01_9:00:00_" + user + "_" + number).sensorNameGroup("Garden").measurementType("mm")
                .build());
        RecyclerView gauges = main.findViewById(R.id.recyclerView);
        // Waiting for exactly `number` items before the next save keeps the list order equal to
        // the numbering, so gauge 1 stays first.
        waitFor(() -> gauges.getAdapter() != null && gauges.getAdapter().getItemCount() == number);
    }

    /**
     * Taps a menu button of the screen shown until the given screen opens (on the main screen,
     * until the observer has listed the new gauge a tap only says "No rain gauges found").
     * Returns the new screen's view.
     */
    private static View open(MainActivity main, int menuButton, Class<? extends Fragment> next) {
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        // `from` is the destination before any tap, used to tell whether a tap has already
        // navigated.
        int from = nav.getCurrentDestination().getId();
        waitFor(() -> {
            // Taps only while still on the starting destination; once navigation has moved, a
            // further tap would land on the new screen's button.
            if (nav.getCurrentDestination().getId() == from) {
                screen(main).requireView().findViewById(menuButton).performClick();
            }
            // The check requires the view as well as the fragment class, so the requireView()
            // below cannot throw.
            return next.isInstance(screen(main)) && screen(main).getView() != null;
        });
        return screen(main).requireView();
    }

    /** A reading as the add-reading screen saves it: mm as typed, inches = mm / 25.4. */
    private void reading(String date, float mm) {
        // Shorthand for a reading of the user's first gauge.
        reading(gauge, 1, date, mm);
    }

    /** A reading of the gauge with that name and number (see openMainAndAddGauge). */
    private void reading(String gaugeName, int number, String date, float mm) {
        // createDate uses the date with a fixed 9:00:00, and the unique key ends in a random UUID,
        // so two readings on the same date (as the daily test saves) stay two records.
        save(Recordings.builder().createDate(date + " 9:00:00").guageUniqueKey("2024-01-01_9:00:00_" + user + "_" + number)
                .readingAmtMm(String.valueOf(mm)).readingAmtIn(String.valueOf(mm / 25.4)).readingDate(date)
                .readingNotes("None").readingRainLength("None").readingRainTimeofday("None").readingRainType("None")
                .readingStartTime("00:00").sensorName(gaugeName).uniqueKey(date + "_" + user + "_" + UUID.randomUUID())
                .updated(String.valueOf(System.currentTimeMillis())).username(user).sensorNameGroup("Garden")
                .build());
    }

    /**
     * Blocks until the DataStore reports the save; a save error fails the test through await.
     */
    private static <T extends Model> void save(T item) {
        await((ok, err) -> Amplify.DataStore.save(item, ok::accept, err::accept));
    }

    private static Fragment screen(MainActivity main) {
        // The nav host's primary navigation fragment is the screen now shown; open() and the tests
        // read views from it.
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static BarDataSet bars(View screen, int chartId) {
        BarData data = ((HorizontalBarChart) screen.findViewById(chartId)).getData();
        // Null until the chart has been given data, which is what the waitFor conditions poll on;
        // only the first data set is read.
        return data == null ? null : data.getDataSetByIndex(0);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** With a second gauge in the list, the chart still shows the first gauge's month once. */
    @Test
    public void dailyChartShowsOneBarPerDayOfTheLatestMonth() {
        signIn("mm");
        // Gauge 1 has readings in January and February 2024. Its latest month is February, which
        // has 29 days in a leap year, hence 29 bars.
        reading("2024-01-15", 4f);
        reading("2024-02-03", 5.5f);
        reading("2024-02-03", 2f);
        reading("2024-02-20", 10.25f);
        // Orchard's March 2024 reading is newer than any of gauge 1's readings, yet the chart
        // still opens on February: it follows the first gauge in the list.
        reading("Orchard", 2, "2023-08-10", 6f);
        reading("Orchard", 2, "2024-03-05", 8f);
        MainActivity main = openMainAndAddGauge("Orchard");

        View daily = open(main, R.id.menu_dly, Frag_Charts_Daily.class);
        waitFor(() -> bars(daily, R.id.chart_horizontal_sql) != null
                && bars(daily, R.id.chart_horizontal_sql).getEntryCount() == 29);
        // Entry index is 29 minus the day: day 3 sits at index 26 and holds the sum of its two
        // readings, 5.5 + 2 = 7.5.
        BarDataSet set = bars(daily, R.id.chart_horizontal_sql);
        assertEquals("Feb", text(daily, R.id.Month_Textview));
        assertEquals("2024", text(daily, R.id.Year_Textview));
        // Day 1 is the top bar (last entry), day 29 the bottom one (entry 0).
        assertEquals(7.5f, set.getEntryForIndex(29 - 3).getY(), 0.001f);
        // Day 20, at index 9, holds its single 10.25; day 1, at index 28, has no reading and holds
        // 0.
        assertEquals(10.25f, set.getEntryForIndex(29 - 20).getY(), 0.001f);
        assertEquals(0f, set.getEntryForIndex(29 - 1).getY(), 0f);
        // ytd_tot shows the month's 7.5 + 10.25 = 17.75 as 18, without January's 4. recording_days
        // counts days, not readings, so day 3's two readings count once, giving 2.
        assertEquals("18", text(daily, R.id.ytd_tot));
        assertEquals("2", text(daily, R.id.recording_days));
    }

    @Test
    public void monthlyChartShowsThisYearAndLastYearPerMonth() {
        signIn("mm");
        // Last year has February at 4 and November at 1.5 + 12.5 = 14; this year has February at
        // 5.5 + 10.25 = 15.75 and July at 3.3.
        reading("2023-02-10", 4f);
        reading("2023-11-01", 1.5f);
        reading("2023-11-30", 12.5f);
        reading("2024-02-03", 5.5f);
        reading("2024-02-20", 10.25f);
        reading("2024-07-01", 3.3f);
        MainActivity main = openMainAndAddGauge();

        View monthly = open(main, R.id.menu_mly, Frag_Charts_Monthly.class);
        // One chart of the newest year first; bars run Dec (entry 0) to Jan (entry 11).
        waitFor(() -> bars(monthly, R.id.chart_horizontal_sql_1) != null);
        assertEquals("2024", text(monthly, R.id.Year_Textview));
        // Entry index is 11 minus the zero-based month, so February (1) is at index 10. ytd_tot
        // shows the year's 5.5 + 10.25 + 3.3 = 19.05 rounded to 19.
        assertEquals(15.75f, bars(monthly, R.id.chart_horizontal_sql_1).getEntryForIndex(10).getY(), 0.001f);
        assertEquals("19", text(monthly, R.id.ytd_tot));

        // The switch turns on the two-year view: both of its charts must get data, and hor_layout
        // becomes visible.
        monthly.findViewById(R.id.switch1).performClick();
        waitFor(() -> bars(monthly, R.id.chart_horizontal_sql) != null && bars(monthly, R.id.chart_horizontal_sql_2) != null);
        assertEquals(View.VISIBLE, monthly.findViewById(R.id.hor_layout).getVisibility());
        assertEquals("2024", text(monthly, R.id.year1));
        assertEquals("2023", text(monthly, R.id.year2));
        BarDataSet thisYear = bars(monthly, R.id.chart_horizontal_sql);
        BarDataSet lastYear = bars(monthly, R.id.chart_horizontal_sql_2);
        assertEquals(15.75f, thisYear.getEntryForIndex(10).getY(), 0.001f);
        // This year's July, at index 5, holds 3.3. Last year has February's 4 at index 10,
        // November's 14 at index 1 and nothing in July.
        assertEquals(3.3f, thisYear.getEntryForIndex(5).getY(), 0.001f);
        assertEquals(4f, lastYear.getEntryForIndex(10).getY(), 0.001f);
        assertEquals(14f, lastYear.getEntryForIndex(1).getY(), 0.001f);
        assertEquals(0f, lastYear.getEntryForIndex(5).getY(), 0f);
        // With the two-year view on, ytd_tot shows the same year total unrounded, 19.05.
        assertEquals("19.05", text(monthly, R.id.ytd_tot));
    }

    @Test
    public void yearlyChartShowsOneBarPerYear() {
        signIn("mm");
        // Year totals: 2022 is 20.5, 2023 is 4 + 12.5 = 16.5, and 2024 is 5.5.
        reading("2022-03-01", 20.5f);
        reading("2023-02-10", 4f);
        reading("2023-11-30", 12.5f);
        reading("2024-02-03", 5.5f);
        MainActivity main = openMainAndAddGauge();

        View yearly = open(main, R.id.menu_yly, Frag_Charts_Year.class);
        waitFor(() -> bars(yearly, R.id.chart_horizontal_sql) != null);
        BarDataSet set = bars(yearly, R.id.chart_horizontal_sql);
        // The x-axis formatter turns bar positions into year labels, with position 0 the newest
        // year.
        ValueFormatter labels = ((HorizontalBarChart) yearly.findViewById(R.id.chart_horizontal_sql)).getXAxis().getValueFormatter();
        assertEquals(3, set.getEntryCount());
        assertEquals("2024", labels.getFormattedValue(0));
        assertEquals(5.5f, set.getEntryForIndex(0).getY(), 0.001f);
        assertEquals("2023", labels.getFormattedValue(1));
        assertEquals(16.5f, set.getEntryForIndex(1).getY(), 0.001f);
        assertEquals("2022", labels.getFormattedValue(2));
        assertEquals(20.5f, set.getEntryForIndex(2).getY(), 0.001f);
        // Sensor_Textview names the gauge the chart belongs to.
        assertEquals(gauge, text(yearly, R.id.Sensor_Textview));
    }

    @Test
    public void mainScreenCardsShowHighestAndLatestReading() {
        signIn("mm");
        reading("2024-02-03", 5.5f);
        reading("2024-02-20", 10.25f);
        reading("2024-03-02", 1.5f);

        // No gauge record is saved in this test. The cards come from the readings alone, and the
        // gauge name they show is the readings' sensorName.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The top-left card's visibility is what the test waits on before reading the card values.
        waitFor(() -> main.findViewById(R.id.cardview_topleft).getVisibility() == View.VISIBLE);
        View home = screen(main).requireView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.cardview_topright).getVisibility());
        // The top-left card holds the highest reading, 10.25. The top-right card, whose views are
        // named month, holds the latest reading, 1.5, not February's larger 15.75 total.
        assertEquals("10.25", text(home, R.id.Highest_Rainfall_dayamt));
        assertEquals("2024-02-20", text(home, R.id.Highest_Rainfall_Day));
        assertEquals(gauge, text(home, R.id.Highest_Rainfall_gauge));
        assertEquals("1.5", text(home, R.id.Highest_Rainfall_monthamt));
        assertEquals("2024-03-02", text(home, R.id.Highest_Rainfall_month));
        assertEquals(gauge, text(home, R.id.Highest_Rainfall_gauge_month));
    }

    /** Measurement_Type "in": the cards and every chart use the readings' inch amounts. */
    @Test
    public void inchesSettingShowsInchAmounts() {
        signIn("in");
        // In inches these are 50.8 / 25.4 = 2, 25.4 / 25.4 = 1 and 12.7 / 25.4 = 0.5, as reading()
        // stores them.
        reading("2023-05-05", 50.8f);
        reading("2024-02-03", 25.4f);
        reading("2024-02-20", 12.7f);
        MainActivity main = openMainAndAddGauge();
        waitFor(() -> main.findViewById(R.id.cardview_topleft).getVisibility() == View.VISIBLE);
        View home = screen(main).requireView();
        // The highest reading is the 2023 one at 2.0; the latest is 0.5.
        assertEquals("2.0", text(home, R.id.Highest_Rainfall_dayamt));
        assertEquals("0.5", text(home, R.id.Highest_Rainfall_monthamt));

        View daily = open(main, R.id.menu_dly, Frag_Charts_Daily.class);
        waitFor(() -> bars(daily, R.id.chart_horizontal_sql) != null);
        // February 2024 in inches: day 3 holds 1, day 20 holds 0.5, and ytd_tot reads 2.
        assertEquals(1f, bars(daily, R.id.chart_horizontal_sql).getEntryForIndex(29 - 3).getY(), 0.001f);
        assertEquals(0.5f, bars(daily, R.id.chart_horizontal_sql).getEntryForIndex(29 - 20).getY(), 0.001f);
        assertEquals("2", text(daily, R.id.ytd_tot));

        // open() is called here from a chart screen, so that screen must carry the same menu
        // button ids as the main screen.
        View monthly = open(main, R.id.menu_mly, Frag_Charts_Monthly.class);
        waitFor(() -> bars(monthly, R.id.chart_horizontal_sql_1) != null);
        // February's 1 + 0.5 = 1.5 inches, at index 10.
        assertEquals(1.5f, bars(monthly, R.id.chart_horizontal_sql_1).getEntryForIndex(10).getY(), 0.001f);

        View yearly = open(main, R.id.menu_yly, Frag_Charts_Year.class);
        waitFor(() -> bars(yearly, R.id.chart_horizontal_sql) != null);
        // Year totals in inches: 2024 is 1.5 at index 0 and 2023 is 2 at index 1.
        assertEquals(1.5f, bars(yearly, R.id.chart_horizontal_sql).getEntryForIndex(0).getY(), 0.001f);
        assertEquals(2f, bars(yearly, R.id.chart_horizontal_sql).getEntryForIndex(1).getY(), 0.001f);
    }

    /** A gauge without readings: each chart shows its no-data text instead of bars. */
    @Test
    public void periodsWithoutReadingsShowNoData() {
        signIn("mm");
        // The gauge saved here has no readings at all.
        MainActivity main = openMainAndAddGauge();
        // The expected labels come from the device clock. Calendar.MONTH is zero-based, so a MONTH
        // of 1 picks "Feb".
        Calendar now = Calendar.getInstance();
        String month = new String[] {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"}
                [now.get(Calendar.MONTH)];
        String year = String.valueOf(now.get(Calendar.YEAR));

        View daily = open(main, R.id.menu_dly, Frag_Charts_Daily.class);
        // The daily chart falls back to the current month.
        waitFor(() -> text(daily, R.id.Month_Textview).equals(month)
                && daily.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(year, text(daily, R.id.Year_Textview));
        // With no data, the chart view is hidden and the no_data view is shown instead.
        assertEquals(View.GONE, daily.findViewById(R.id.chart_horizontal_sql).getVisibility());

        View monthly = open(main, R.id.menu_mly, Frag_Charts_Monthly.class);
        // The monthly chart falls back to the current year.
        waitFor(() -> text(monthly, R.id.Year_Textview).equals(year)
                && monthly.findViewById(R.id.chart_horizontal_sql_1).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, monthly.findViewById(R.id.no_data).getVisibility());

        View yearly = open(main, R.id.menu_yly, Frag_Charts_Year.class);
        waitFor(() -> yearly.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, yearly.findViewById(R.id.chart_horizontal_sql).getVisibility());
        // The yearly chart was never given any data.
        assertNull(bars(yearly, R.id.chart_horizontal_sql));
    }

    /**
     * The year label tapped as soon as the monthly chart shows, before its queries answer: the
     * dialog offers this year, and the chart then moves to the newest year with readings.
     */
    @Test
    public void monthlyYearLabelTappedBeforeTheReadingsLoadOffersThisYear() {
        signIn("mm");
        reading("2023-02-10", 4f);
        MainActivity main = openMainAndAddGauge();
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        // This loop checks only the destination. The fragment's view is then reached by running
        // single tasks, so the screen's queries are not waited for.
        waitFor(() -> {
            screen(main).requireView().findViewById(R.id.menu_mly).performClick();
            return nav.getCurrentDestination().getId() == R.id.frag_charts_monthly;
        });
        // Runs one main-looper task at a time, at most 1000, and stops as soon as the monthly view
        // exists, so the label is tapped before the readings have had a chance to arrive.
        for (int i = 0; i < 1000 && !(screen(main) instanceof Frag_Charts_Monthly && screen(main).getView() != null); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        View monthly = screen(main).requireView();

        monthly.findViewById(R.id.Year_Textview).performClick();
        ListView years = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // With no readings loaded, the year list holds only the current year.
        assertEquals(1, years.getAdapter().getCount());
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), years.getAdapter().getItem(0).toString());
        years.performItemClick(null, 0, 0);
        // After the pick the screen settles on 2023, the only year with readings, and February
        // (index 10) holds its 4.
        waitFor(() -> text(monthly, R.id.Year_Textview).equals("2023") && bars(monthly, R.id.chart_horizontal_sql_1) != null);
        assertEquals(4f, bars(monthly, R.id.chart_horizontal_sql_1).getEntryForIndex(10).getY(), 0.001f);
    }

    /**
     * Month then year picked at once, before the first pick's readings are in: the chart shows
     * only the last pick's month, once.
     */
    @Test
    public void dailyChartShowsOnlyTheLastPickedMonth() {
        signIn("mm");
        // Gauge 1 has readings in January 2023, January 2024 and February 2024, so the chart first
        // opens on February 2024 with 29 bars.
        reading("2023-01-10", 4f);
        reading("2024-01-15", 3f);
        reading("2024-02-03", 5.5f);
        MainActivity main = openMainAndAddGauge();
        View daily = open(main, R.id.menu_dly, Frag_Charts_Daily.class);
        waitFor(() -> bars(daily, R.id.chart_horizontal_sql) != null
                && bars(daily, R.id.chart_horizontal_sql).getEntryCount() == 29);

        // Both picks are made with no looper run between them: the first sets January with the
        // shown year 2024, and the second changes the year to 2023.
        daily.findViewById(R.id.Month_Textview).performClick();
        choose("Jan");
        daily.findViewById(R.id.Year_Textview).performClick();
        choose("2023");
        // January has 31 days, hence 31 bars. Day 10, at index 21, holds 4; day 15, at index 16,
        // is 0, because January 2024's reading of 3 belongs only to the first pick.
        waitFor(() -> bars(daily, R.id.chart_horizontal_sql).getEntryCount() == 31);
        BarDataSet set = bars(daily, R.id.chart_horizontal_sql);
        assertEquals(4f, set.getEntryForIndex(31 - 10).getY(), 0.001f);
        assertEquals(0f, set.getEntryForIndex(31 - 15).getY(), 0f);
        // The totals count only January 2023: 4 on one day.
        assertEquals("4", text(daily, R.id.ytd_tot));
        assertEquals("1", text(daily, R.id.recording_days));
    }

    /** Readings whose amount is empty or a lone dot are left out of the daily chart. */
    @Test
    public void dailyChartSkipsReadingsWithoutANumber() {
        signIn("mm");
        reading("2024-02-03", 5f);
        // These two readings carry amount text that is not a number.
        readingWithAmount("2024-02-04", "");
        readingWithAmount("2024-02-05", ".");
        MainActivity main = openMainAndAddGauge();

        View daily = open(main, R.id.menu_dly, Frag_Charts_Daily.class);
        waitFor(() -> bars(daily, R.id.chart_horizontal_sql) != null);
        // February 2024 still gets its 29 bars. Only the reading of 5 counts, so the total is 5 on
        // one recording day.
        assertEquals(29, bars(daily, R.id.chart_horizontal_sql).getEntryCount());
        assertEquals("5", text(daily, R.id.ytd_tot));
        assertEquals("1", text(daily, R.id.recording_days));
    }

    /** The year and month labels tapped before the readings have loaded offer this year and month. */
    @Test
    public void dailyPickersBeforeTheReadingsLoadOfferThisYearAndMonth() {
        signIn("mm");
        MainActivity main = openMainAndAddGauge();
        Calendar now = Calendar.getInstance();
        String month = new String[] {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"}
                [now.get(Calendar.MONTH)];

        // The main looper runs only until the screen is shown, so no query result is in yet.
        screen(main).requireView().findViewById(R.id.menu_dly).performClick();
        // This loop has no round limit, unlike waitFor; it returns once the daily screen has its
        // view.
        while (!(screen(main) instanceof Frag_Charts_Daily && screen(main).getView() != null)) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        View daily = screen(main).requireView();
        daily.findViewById(R.id.Year_Textview).performClick();
        // The current year and month are the choices offered before any readings load. The gauge
        // has no readings, so the pick ends on the no_data view.
        choose(String.valueOf(now.get(Calendar.YEAR)));
        daily.findViewById(R.id.Month_Textview).performClick();
        choose(month);
        waitFor(() -> daily.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
    }

    /** A gauge whose latitude is not a number (a lone "-" typed) opens the map at 0, 0. */
    @Test
    public void mapOfAGaugeWithoutNumericCoordinatesOpensAtZero() {
        signIn("mm");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The gauge is saved directly through the DataStore rather than through addGauge, so its
        // latitude can be the text "-".
        save(Sensors.builder().sensorType("Rain Gauge").sensorName(gauge).sensorMaxCapacity("100")
                .sensorLatTextView("-").sensorLonTextView("18.4").createTime("9:00:00").sensorNotes("None")
                .createDate("2024-01-01").updated("1704099600000").username(user)
                .uniqueKey("2024-01-01_9:00:00_" + user + "_1").sensorNameGroup("Garden").measurementType("mm")
                .build());
        RecyclerView gauges = main.findViewById(R.id.recyclerView);
        // Waits for a laid-out row view, not just an adapter count, because the row's maps button
        // is clicked next.
        waitFor(() -> gauges.getChildCount() == 1);

        gauges.getChildAt(0).findViewById(R.id.maps).performClick();
        waitFor(() -> screen(main) instanceof Frag_Charts_Maps && screen(main).getView() != null);
        // The test asks the map fragment for its GoogleMap itself and polls until the screen has
        // placed a marker on it.
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) screen(main).getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(map::set);
        waitFor(() -> map.get() != null && !map.get().getMarkers().isEmpty());
        Marker marker = map.get().getMarkers().get(0);
        assertEquals(gauge, marker.getTitle());
        // Longitude 18.4 is a valid number, yet both coordinates come out as 0: one unparsable
        // value puts the whole position at 0, 0.
        assertEquals(0, marker.getPosition().latitude, 0);
        assertEquals(0, marker.getPosition().longitude, 0);
    }

    /** A reading of the user's first gauge with this amount text in mm and inches. */
    private void readingWithAmount(String date, String amount) {
        // The same text goes into both the mm and the inch amount, and the key ties the reading to
        // gauge 1.
        save(Recordings.builder().createDate(date + " 9:00:00").guageUniqueKey("2024-01-01_9:00:00_" + user + "_1")
                .readingAmtMm(amount).readingAmtIn(amount).readingDate(date)
                .readingNotes("None").readingRainLength("None").readingRainTimeofday("None").readingRainType("None")
                .readingStartTime("00:00").sensorName(gauge).uniqueKey(date + "_" + user + "_" + UUID.randomUUID())
                .updated(String.valueOf(System.currentTimeMillis())).username(user).sensorNameGroup("Garden")
                .build());
    }
}
