/*
 * Tests rain readings end to end: adding and editing them, deleting them, the filtered recordings
 * list, the mm/in setting and CSV export. Each test signs in a fresh user, then saves gauges and
 * readings directly into Amplify DataStore with saveGauge and saveReading, shaped like the app's
 * own records. After that, openMain restarts the DataStore, builds MainActivity and waits for the
 * gauge cards. The fields main, nav and user are shared by the helpers, so signIn must come before
 * any save and openMain before any screen helper. screen() returns the view of the fragment the
 * nav host shows now, and stored state is checked by querying the DataStore by user and gauge
 * name.
 */
package com.weather.rainrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.model.query.Where;
import com.amplifyframework.datastore.generated.model.Recordings;
import com.amplifyframework.datastore.generated.model.Sensors;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.weather.weather_app_1.R;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import servers.LocalServer;

/** A tall screen, so that the recordings list lays out all of a test's rows at once. */
@Config(qualifiers = "h1600dp")
public class ReadingTest extends AppTestBase {

    /**
     * main and nav are set by openMain, and user, the signed-in sub, is set by signIn; the helpers
     * read all three.
     */
    private MainActivity main;
    private NavController nav;
    private String user;

    @Test
    public void addReadingInMmAndInchesStoresBothAmountsUnderTheGauge() {
        signIn();
        Sensors gauge = saveGauge("Garden", "2024-03-01");
        openMain();

        // From the gauge card's menu, in millimetres.
        View card = gaugeCard(gauge.getSensorName());
        // The card's expand button opens its menu, and only then can its add item be clicked.
        card.findViewById(R.id.expand_button4).performClick();
        card.findViewById(R.id.add_menu_txtview).performClick();
        waitFor(() -> onScreen(R.id.frag_add_record));
        type(R.id.Reading_amt, "12.7");
        // pickDate takes months 1-12 and converts them for the DatePicker.
        pickDate(2024, 3, 5);
        click(R.id.btn_recording_save);
        // Saving returns to the main screen, and the wait also needs the store to hold the new
        // reading, since the write finishes later.
        waitFor(() -> onScreen(R.id.frag_main) && storedReadings(gauge).size() == 1);

        // From the gauge's recordings list, in inches.
        click(R.id.menu_rec);
        waitFor(() -> onScreen(R.id.frag_charts_recordings));
        click(R.id.fab);
        waitFor(() -> onScreen(R.id.frag_add_record));
        // Button03 switches the form to inch entry, which uses the Reading_amt_in field.
        click(R.id.Button03);
        type(R.id.Reading_amt_in, "2");
        pickDate(2024, 3, 6);
        click(R.id.btn_recording_save);
        waitFor(() -> onScreen(R.id.frag_main) && storedReadings(gauge).size() == 2);

        List<Recordings> stored = storedReadings(gauge);
        // The query gives no order, so the mm reading is picked out by its date and the other one
        // is the inch reading.
        Recordings mm = stored.get(0).getReadingDate().equals("2024-03-05") ? stored.get(0) : stored.get(1);
        Recordings in = stored.get(0) == mm ? stored.get(1) : stored.get(0);
        assertEquals("12.7", mm.getReadingAmtMm());
        // The other unit is derived when saving: 12.7 mm / 25.4 = 0.5 in, and below, 2 in * 25.4 =
        // 50.8 mm.
        assertEquals(0.5, Double.parseDouble(mm.getReadingAmtIn()), 1e-6);
        assertEquals("2", in.getReadingAmtIn());
        assertEquals(50.8, Double.parseDouble(in.getReadingAmtMm()), 1e-6);
        for (Recordings reading : stored) {
            // Each reading keeps the gauge's unique key, its group and the user's sub.
            assertEquals(gauge.getUniqueKey(), reading.getGuageUniqueKey());
            assertEquals("Garden", reading.getSensorNameGroup());
            assertEquals(user, reading.getUsername());
        }
    }

    @Test
    public void editReadingKeepsItsGaugeAndDeleteRemovesIt() {
        signIn();
        Sensors gauge = saveGauge("Garden", "2024-03-01");
        saveReading(gauge, "2024-03-05", "12.7");
        saveReading(gauge, "2024-03-06", "3");
        openMain();
        openRecordings(2);

        View row = row("2024-03-05");
        // Tapping the row's layout opens its menu, and the edit or delete item inside it is then
        // clicked.
        row.findViewById(R.id.constraintLayout2).performClick();
        row.findViewById(R.id.edit_menu_txtview).performClick();
        waitFor(() -> onScreen(R.id.frag_edit_record));
        assertEquals("12.7", text(R.id.Reading_amt));
        type(R.id.Reading_amt, "20");
        click(R.id.btn_recording_save);
        // The wait needs both the return to main and the stored mm value changing to "20".
        waitFor(() -> onScreen(R.id.frag_main) && "20".equals(storedReading(gauge, "2024-03-05").getReadingAmtMm()));
        Recordings edited = storedReading(gauge, "2024-03-05");
        // The inch value is recomputed from the new mm value: 20 / 25.4 ≈ 0.7874.
        assertEquals(20 / 25.4, Double.parseDouble(edited.getReadingAmtIn()), 1e-4);
        assertEquals("Garden", edited.getSensorNameGroup());
        assertEquals(gauge.getUniqueKey(), edited.getGuageUniqueKey());
        // The count is still two, so the edit updated the reading in place and did not add a new
        // one.
        assertEquals(2, storedReadings(gauge).size());

        // After saving, the app is back on the main screen, so the list is opened again before
        // deleting.
        openRecordings(2);
        row = row("2024-03-06");
        row.findViewById(R.id.constraintLayout2).performClick();
        row.findViewById(R.id.delete_menu_txtview).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion must reach both the store and the visible list.
        waitFor(() -> storedReadings(gauge).size() == 1 && rows().size() == 1);
        assertEquals("2024-03-05", storedReadings(gauge).get(0).getReadingDate());
    }

    @Test
    public void editReadingRefusesAnEmptyInchAmountAndSavesAZeroAmountAsZero() {
        signIn();
        Sensors gauge = saveGauge("Garden", "2024-03-01");
        saveReading(gauge, "2024-03-05", "12.7");
        openMain();
        openRecordings(1);
        View row = row("2024-03-05");
        row.findViewById(R.id.constraintLayout2).performClick();
        row.findViewById(R.id.edit_menu_txtview).performClick();
        waitFor(() -> onScreen(R.id.frag_edit_record));

        // In inches, an empty amount gives "Enter Amount", but "0" is saved in edit, unlike the
        // add form, which refuses zero; both units are then stored as "0".
        click(R.id.Button03);
        type(R.id.Reading_amt_in, "");
        click(R.id.btn_recording_save);
        assertEquals("Enter Amount", error(R.id.Reading_amt_in));
        type(R.id.Reading_amt_in, "0");
        click(R.id.btn_recording_save);
        waitFor(() -> onScreen(R.id.frag_main));
        Recordings edited = storedReading(gauge, "2024-03-05");
        assertEquals("0", edited.getReadingAmtMm());
        assertEquals("0", edited.getReadingAmtIn());
    }

    @Test
    public void recordingsListShowsTheChosenGaugeYearAndMonth() {
        signIn();
        // This gauge has the later create date, so it is the newest one, which the list opens on
        // first.
        Sensors gauge = saveGauge("Garden", "2024-03-02");
        Sensors other = saveGauge("Field", "2024-03-01");
        saveReading(gauge, "2023-11-04", "10");
        saveReading(gauge, "2024-02-10", "5");
        saveReading(gauge, "2024-02-20", "7.5");
        saveReading(other, "2023-11-20", "1");
        openMain();

        // The newest gauge, at its latest month with readings.
        click(R.id.menu_rec);
        // The amounts show the stored mm strings: saveReading turns "5" into Float "5.0", while
        // "7.5" stays "7.5".
        waitFor(() -> onScreen(R.id.frag_charts_recordings) && amounts().equals(Arrays.asList("5.0", "7.5")));
        assertEquals(gauge.getSensorName(), text(R.id.Sensor_Textview));
        assertEquals("2024", text(R.id.Year_Textview));
        assertEquals("Feb", text(R.id.Month_Textview));

        // Choosing another year and month reloads the list to the single reading of that month.
        click(R.id.Year_Textview);
        choose("2023");
        click(R.id.Month_Textview);
        choose("Nov");
        waitFor(() -> amounts().equals(Arrays.asList("10.0")));

        // Changing the gauge shows only that gauge's readings.
        click(R.id.Sensor_Textview);
        choose(other.getSensorName());
        waitFor(() -> amounts().equals(Arrays.asList("1.0")));
    }

    @Test
    public void inchesChosenInSettingsShowTheReadingsInInches() {
        signIn();
        Sensors gauge = saveGauge("Garden", "2024-03-01");
        saveReading(gauge, "2024-03-05", "12.7");
        openMain();
        openRecordings(1);
        // In mm, the stored string is shown as it is, and the unit label reads "mm".
        assertEquals(Arrays.asList("12.7"), amounts());
        assertEquals("mm", ((TextView) rows().get(0).findViewById(R.id.metric_imperial_globalclass)).getText().toString());

        settingsItem(R.string.menu_measurement_type);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> "in".equals(prefs().getString("Measurement_Type", "")));

        click(R.id.menu_home);
        waitFor(() -> onScreen(R.id.frag_main));
        openRecordings(1);
        // In inches, the amount is shown with two decimals: 12.7 / 25.4 = 0.5, shown as "0.50".
        assertEquals(Arrays.asList("0.50"), amounts());
        assertEquals("in", ((TextView) rows().get(0).findViewById(R.id.metric_imperial_globalclass)).getText().toString());
    }

    @Test
    public void exportWritesTheReadingsToCsv() throws Exception {
        signIn();
        Sensors gauge = saveGauge("Garden", "2024-03-01");
        Recordings first = saveReading(gauge, "2024-03-05", "12.7");
        Recordings second = saveReading(gauge, "2024-03-06", "3");
        openMain();
        openRecordings(2);
        activity_download download = openExport();
        // The records count turns to "2" once the export screen has loaded the readings it will
        // write.
        waitFor(() -> "2".equals(((TextView) download.findViewById(R.id.records)).getText().toString()));

        download.findViewById(R.id.save).performClick();
        // The location field holds the path of the written file, and the complete view turning
        // visible marks success.
        String path = ((TextView) download.findViewById(R.id.location)).getText().toString();
        assertEquals(View.VISIBLE, download.findViewById(R.id.complete).getVisibility());
        List<String> lines = Files.readAllLines(Paths.get(path));
        assertEquals("Name,Group,Rainfall_Amount_mm,Rainfall_Amount_in,Rainfall_Date,Rainfall_Length,"
                + "Rainfall_Type,Rainfall_Time_Of_Day,Rainfall_Notes", lines.get(0));
        // One header line plus one line per reading; the order of the rows is not asserted.
        assertEquals(3, lines.size());
        assertTrue(lines.contains(csvRow(first)));
        assertTrue(lines.contains(csvRow(second)));
    }

    @Test
    public void failedExportShowsTheErrorAndSendsAnEvent() {
        signIn();
        Sensors gauge = saveGauge("Garden", "2024-03-01");
        saveReading(gauge, "2024-03-05", "12.7");
        openMain();
        openRecordings(1);
        activity_download download = openExport();
        waitFor(() -> "1".equals(((TextView) download.findViewById(R.id.records)).getText().toString()));

        // No external storage to write to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        download.findViewById(R.id.save).performClick();

        assertEquals(View.VISIBLE, download.findViewById(R.id.error_message).getVisibility());
        assertEquals("Error: please contact support at support@weatherapp.example",
                ((TextView) download.findViewById(R.id.error_message)).getText().toString());
        // The failure also sends one event to LocalServer with the user, the type "Download" and
        // the record count.
        waitFor(() -> LocalServer.events().size() == 1);
        JSONObject event = LocalServer.events().get(0);
        assertEquals(user, event.optString("username"));
        assertEquals("Download", event.optString("event_type"));
        assertEquals("Download records: 1", event.optString("event_message"));
    }

    @Test
    public void exportQuotesAGroupThatHoldsACommaOrQuote() throws Exception {
        signIn();
        Sensors gauge = saveGauge("Back \"lawn\", north", "2024-03-01");
        Recordings reading = saveReading(gauge, "2024-03-05", "12.7");
        openMain();
        openRecordings(1);
        activity_download download = openExport();
        waitFor(() -> "1".equals(((TextView) download.findViewById(R.id.records)).getText().toString()));

        download.findViewById(R.id.save).performClick();
        List<String> lines = Files.readAllLines(Paths.get(((TextView) download.findViewById(R.id.location)).getText().toString()));
        // A group holding a comma or quote is wrapped in quotes with each inner quote doubled,
        // while csvRow joins the raw values, so only the group differs.
        assertEquals(csvRow(reading).replace(gauge.getSensorNameGroup(), "\"Back \"\"lawn\"\", north\""), lines.get(1));
    }

    @Test
    public void addReadingRejectsAnEmptyOrZeroAmountAndAMissingDate() {
        signIn();
        Sensors gauge = saveGauge("Garden", "2024-03-01");
        openMain();
        View card = gaugeCard(gauge.getSensorName());
        card.findViewById(R.id.expand_button4).performClick();
        card.findViewById(R.id.add_menu_txtview).performClick();
        waitFor(() -> onScreen(R.id.frag_add_record));

        // Validation runs in a fixed order: an empty amount, then a missing date, then a zero
        // amount, and after the switch to inches the same checks apply to the inch field.
        click(R.id.btn_recording_save);
        assertEquals("Enter Amount", error(R.id.Reading_amt));
        type(R.id.Reading_amt, "5");
        click(R.id.btn_recording_save);
        assertEquals("Enter Rain Start Date", error(R.id.Reading_Date));
        pickDate(2024, 3, 5);
        type(R.id.Reading_amt, "0");
        click(R.id.btn_recording_save);
        assertEquals("Enter Valid Amount", error(R.id.Reading_amt));
        click(R.id.Button03);
        click(R.id.btn_recording_save);
        assertEquals("Enter Amount", error(R.id.Reading_amt_in));
        type(R.id.Reading_amt_in, "0");
        click(R.id.btn_recording_save);
        assertEquals("Enter Valid Amount", error(R.id.Reading_amt_in));

        // Idling once more shows that no failed save left the form or stored anything.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(onScreen(R.id.frag_add_record));
        assertEquals(0, storedReadings(gauge).size());
    }

    /** The year field tapped before the gauge query has answered offers this year; the list then loads. */
    @Test
    public void yearFieldTappedBeforeTheListHasLoadedOffersThisYear() {
        signIn();
        Sensors gauge = saveGauge("Garden", "2024-03-01");
        saveReading(gauge, "2024-03-05", "12.7");
        openMain();

        click(R.id.menu_rec);
        // Running at most 1000 main-looper tasks one at a time, and stopping once the recordings
        // view and its year field exist, puts the tap ahead of the gauge query's answer.
        for (int i = 0; i < 1000 && !(onScreen(R.id.frag_charts_recordings) && screen().findViewById(R.id.Year_Textview) != null); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        click(R.id.Year_Textview);
        choose(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        waitFor(() -> amounts().equals(Arrays.asList("12.7")));
        // After loading, the field shows the reading's year, not the year that was chosen.
        assertEquals("2024", text(R.id.Year_Textview));
    }

    /** Each choice reloads the list, yet a saved reading reaches it once, and none after it is left. */
    @Test
    public void recordingsListObservesChangesOnceAndNotAfterItIsLeft() {
        signIn();
        Sensors gauge = saveGauge("Garden", "2024-03-01");
        saveReading(gauge, "2024-02-10", "5");
        saveReading(gauge, "2024-03-05", "12.7");
        openMain();
        // Lists that other tests' activities still show observe too.
        long elsewhere = observedChanges(() -> saveReading(gauge, "2024-01-05", "1"));
        openRecordings(1);
        long shown = observedChanges(() -> saveReading(gauge, "2024-03-06", "1"));
        // Opening the list adds its own observer, so the same kind of save is reported more times.
        assertTrue(shown > elsewhere);

        click(R.id.Month_Textview);
        choose("Feb");
        waitFor(() -> amounts().equals(Arrays.asList("5.0")));
        // Choosing another month reloads the list without adding observers, so the count stays
        // equal to the count with the list open.
        assertEquals(shown, observedChanges(() -> saveReading(gauge, "2024-02-11", "1")));

        click(R.id.menu_home);
        waitFor(() -> onScreen(R.id.frag_main));
        // Leaving the list removes its observer, and the count drops back to the baseline.
        assertEquals(elsewhere, observedChanges(() -> saveReading(gauge, "2024-02-12", "1")));
    }

    /** How many item changes the recordings list's observers report while the step runs. */
    private static long observedChanges(Runnable step) {
        // Letting the DataStore go quiet before the log reset keeps earlier saves out of the
        // count, and the second wait makes sure the step's reports are all logged.
        waitForQuietDataStore();
        ShadowLog.reset();
        step.run();
        waitForQuietDataStore();
        // Reports are counted as "Post_observe" messages under the "MyAmplifyApp" log tag.
        return ShadowLog.getLogsForTag("MyAmplifyApp").stream().filter(log -> log.msg.startsWith("Post_observe")).count();
    }

    // ---- helpers ----

    /** Signs a new user up and in through the sign-in stand-in; stores the prefs the sign-in screen stores (intro seen). */
    private void signIn() {
        String email = "reader-" + UUID.randomUUID() + "@example.com";
        // The old user is signed out before the new account is made, and user becomes the new sub.
        signOut();
        user = signUpAndSignIn(email);
        // commit writes "got_it" at once, before MainActivity is built, so the intro dialog does
        // not cover the screens these tests drive.
        signedInPrefs(user).putString("got_it", "1").commit();
    }

    /** Saves a gauge of the user as the add-gauge screen does. */
    private Sensors saveGauge(String group, String createDate) {
        // An eight-character UUID prefix makes gauge names unique per test, and uniqueKey joins
        // the user's sub and the name.
        String name = "Gauge " + UUID.randomUUID().toString().substring(0, 8);
        Sensors gauge = Sensors.builder().sensorType("Rain Gauge").sensorName(name).sensorMaxCapacity("100")
                .sensorLatTextView("51.5").sensorLonTextView("-0.1").createTime("10:00").sensorNotes("None")
                .createDate(createDate).updated("1").username(user).uniqueKey(user + "_" + name)
                .sensorNameGroup(group).measurementType("mm").build();
        // await waits for the save callback, so the gauge is stored before the test goes on.
        await((ok, err) -> Amplify.DataStore.save(gauge, ok::accept, err::accept));
        return gauge;
    }

    /**
     * Opens MainActivity as a restarted app and waits for the gauge cards, which the main screen
     * loads once the DataStore announces READY after its sync with the AppSync stand-in.
     */
    private void openMain() {
        // The restart lets the DataStore sync the records saved directly; the second wait ends
        // once at least one gauge card is laid out.
        restartDataStore();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        waitFor(() -> onScreen(R.id.frag_main));
        waitFor(() -> ((RecyclerView) screen().findViewById(R.id.recyclerView)).getChildCount() > 0);
    }

    private View gaugeCard(String name) {
        RecyclerView list = screen().findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            // Cards are matched by their Sensor_Name text, and only cards laid out now are
            // searched.
            if (name.equals(((TextView) card.findViewById(R.id.Sensor_Name)).getText().toString())) {
                return card;
            }
        }
        throw new AssertionError("no card for " + name);
    }

    /** Picks the date in the reading form's date dialog (month 1-12). */
    private void pickDate(int year, int month, int day) {
        click(R.id.Reading_Date);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(year, month - 1, day);
        dialog.findViewById(R.id.btn_contact_save).performClick();
        // The wait holds until the dialog is dismissed, which returns focus to the form.
        waitFor(() -> !dialog.isShowing());
    }

    /** Saves a reading of the gauge as the add-reading screen does (typed in mm). */
    private Recordings saveReading(Sensors gauge, String date, String mm) {
        Recordings reading = Recordings.builder().createDate(date + " 9:00:00").guageUniqueKey(gauge.getUniqueKey())
                .readingAmtMm(String.valueOf(Float.parseFloat(mm)))
                .readingAmtIn(String.valueOf(Float.parseFloat(mm) / 25.4)).readingDate(date).readingNotes("None")
                .readingRainLength("0").readingRainTimeofday("Morning").readingRainType("Light").readingStartTime("00:00")
                .sensorName(gauge.getSensorName()).uniqueKey(UUID.randomUUID().toString()).updated("1").username(user)
                .sensorNameGroup(gauge.getSensorNameGroup()).build();
        await((ok, err) -> Amplify.DataStore.save(reading, ok::accept, err::accept));
        return reading;
    }

    /** Opens the recordings list from the main screen's bottom bar and waits for its rows. */
    private void openRecordings(int rows) {
        click(R.id.menu_rec);
        waitFor(() -> onScreen(R.id.frag_charts_recordings) && rows().size() == rows);
    }

    private List<View> rows() {
        RecyclerView list = screen().findViewById(R.id.recyclerView);
        List<View> rows = new ArrayList<>();
        // A missing or hidden list gives no rows, and only laid-out children count, which is why
        // the class asks for a tall screen.
        for (int i = 0; list != null && list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private View row(String date) {
        for (View row : rows()) {
            if (date.equals(((TextView) row.findViewById(R.id.Reading_Date)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row for " + date);
    }

    private List<String> amounts() {
        List<String> amounts = new ArrayList<>();
        for (View row : rows()) {
            amounts.add(((TextView) row.findViewById(R.id.Reading_amt)).getText().toString());
        }
        return amounts;
    }

    /** Opens the settings sheet with the bottom bar's settings button and taps one of its items. */
    private void settingsItem(int title) {
        ArrayList<View> found = new ArrayList<>();
        // The settings button is found by its content description, which equals the
        // charts_settings string.
        screen().findViewsWithText(found, main.getString(R.string.charts_settings), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        found.clear();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, main.getString(title), View.FIND_VIEWS_WITH_TEXT);
        View item = found.get(0);
        // The matched view is the item's text, so the loop climbs its parents to the first one
        // with a click listener.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the settings sheet's export item and starts the export screen it asks for. */
    private activity_download openExport() {
        settingsItem(R.string.menu_export);
        // The export start is read from the application's shadow, not from main's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activity_download.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(activity_download.class, next).setup().get();
    }

    private static String csvRow(Recordings r) {
        // Fields are joined raw with commas, which matches exported rows only when no field needs
        // quoting.
        return String.join(",", r.getSensorName(), r.getSensorNameGroup(), r.getReadingAmtMm(), r.getReadingAmtIn(),
                r.getReadingDate(), r.getReadingRainLength(), r.getReadingRainType(), r.getReadingRainTimeofday(),
                r.getReadingNotes());
    }

    private Recordings storedReading(Sensors gauge, String date) {
        for (Recordings reading : storedReadings(gauge)) {
            if (date.equals(reading.getReadingDate())) {
                return reading;
            }
        }
        throw new AssertionError("no reading on " + date);
    }

    private String error(int id) {
        CharSequence error = ((TextView) screen().findViewById(id)).getError();
        // A field without an error gives null.
        return error == null ? null : error.toString();
    }

    private List<Recordings> storedReadings(Sensors gauge) {
        List<Recordings> readings = new ArrayList<>();
        await((ok, err) -> Amplify.DataStore.query(Recordings.class,
                Where.matches(Recordings.USERNAME.eq(user).and(Recordings.SENSOR_NAME.eq(gauge.getSensorName()))),
                found -> {
                    // The iterator is drained inside the callback, before ok is called, so
                    // readings is complete when await returns.
                    found.forEachRemaining(readings::add);
                    ok.accept(true);
                }, err::accept));
        return readings;
    }

    private boolean onScreen(int destination) {
        // The check also needs a fragment view, because screen() is null while a navigation is
        // still going on.
        return nav.getCurrentDestination().getId() == destination && screen() != null;
    }

    /** The view of the fragment the nav host shows now. */
    private View screen() {
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment is the destination the nav host shows now.
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return shown == null ? null : shown.getView();
    }

    private void click(int id) {
        screen().findViewById(id).performClick();
    }

    private void type(int id, String text) {
        ((TextView) screen().findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) screen().findViewById(id)).getText().toString();
    }
}
