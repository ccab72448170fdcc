/*
 * Robolectric UI tests drive the rain-gauge screens of MainActivity: adding, editing and deleting
 * gauges, showing them on the map, syncing, downloading from the cloud, form validation and
 * location detection. Each test signs a fresh user in, seeds gauges through the Amplify DataStore
 * or the local server, then opens the activity and works its views by id. Every view helper reads
 * the fragment the nav host shows now, so main and nav must be set, by openMain or directly,
 * before any of them runs. Results are checked both on screen, as cards in the gauge list, and by
 * blocking DataStore queries filtered by the user.
 */
package com.weather.rainrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.query.QueryOptions;
import com.amplifyframework.core.model.query.Where;
import com.amplifyframework.datastore.generated.model.Recordings;
import com.amplifyframework.datastore.generated.model.Sensors;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.weather.weather_app_1.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import servers.LocalServer;

/**
 * Each test gets its own user from signIn, so a query by USERNAME sees only that test's gauges,
 * and unique adds random suffixes so names and keys never collide across tests.
 */
public class GaugeTest extends AppTestBase {

    /**
     * Set by openMain or the sync test; screen, map and showsWhileRunning read its fragment
     * manager and window.
     */
    private MainActivity main;
    /**
     * The controller of nav_host_fragment; onScreen compares its current destination id with a
     * layout id.
     */
    private NavController nav;
    /**
     * The id returned by signUpAndSignIn; it owns every gauge storeGauge saves and filters every
     * USERNAME query.
     */
    private String user;

    /**
     * With permission granted and a last known fix, the detect button fills the coordinates as
     * text, so -33.8688 shows as "-33.8688". Saving returns to the main screen and stores each
     * form field as a string, capacity included.
     */
    @Test
    public void addGaugeWithDeviceLocationShowsItOnMainAndStoresIt() {
        signIn();
        openMain();
        click(R.id.fab);
        waitFor(() -> onScreen(R.id.frag_add_rain_gauge));

        grantLocation();
        deviceLocation(-33.8688, 151.2093, true);
        click(R.id.geo_button);
        waitFor(() -> text(R.id.Sensor_latTextView).equals("-33.8688"));
        assertEquals("151.2093", text(R.id.Sensor_lonTextView));

        String name = unique("Gauge");
        type(R.id.Sensor_Name, name);
        type(R.id.Sensor_Name_Group, "Garden");
        type(R.id.Sensor_Max_Capacity, "150");
        type(R.id.Sensor_Notes, "by the shed");
        click(R.id.btn_recording_save);

        waitFor(() -> onScreen(R.id.frag_main) && card(name) != null);
        // The status line keeps the last DataStore status across screens.
        assertFalse(text(R.id.db_status).equals("Database Status: idle"));
        // Exactly one row is expected because the user was created at the start of this test.
        List<Sensors> stored = query(Sensors.class, Where.matches(Sensors.USERNAME.eq(user)));
        assertEquals(1, stored.size());
        Sensors gauge = stored.get(0);
        assertEquals(name, gauge.getSensorName());
        assertEquals("Garden", gauge.getSensorNameGroup());
        assertEquals("150", gauge.getSensorMaxCapacity());
        assertEquals("-33.8688", gauge.getSensorLatTextView());
        assertEquals("151.2093", gauge.getSensorLonTextView());
        assertEquals("by the shed", gauge.getSensorNotes());
    }

    /**
     * One reading is linked to the gauge. Renaming the gauge carries the new name and group into
     * the reading, and deleting from the card menu removes the gauge and its readings together.
     */
    @Test
    public void editGaugeThenDeleteItWithItsReadingsFromTheCardMenu() {
        signIn();
        String name = unique("Gauge");
        Sensors gauge = storeGauge(name, "10.5", "20.25");
        // The reading is tied to the gauge only through guageUniqueKey equal to the gauge's
        // uniqueKey, which is the field readings() filters on.
        save(Recordings.builder().sensorName(name).sensorNameGroup("Garden").guageUniqueKey(gauge.getUniqueKey())
                .username(user).readingAmtMm("12").readingAmtIn("0.47").readingDate("2024-05-01")
                .uniqueKey(unique("reading")).build());
        openMain();

        waitFor(() -> card(name) != null);
        // The expand button is pressed before each menu entry, here and before the delete entry
        // below.
        cardClick(name, R.id.expand_button4);
        cardClick(name, R.id.edit_menu_txtview);
        waitFor(() -> onScreen(R.id.frag_edit_rain_gauge));
        assertEquals(name, text(R.id.Sensor_Name));
        // The edit screen is filled from the stored gauge, so its latitude reads "10.5" exactly as
        // saved.
        assertEquals("10.5", text(R.id.Sensor_latTextView));
        String renamed = unique("Renamed");
        type(R.id.Sensor_Name, renamed);
        type(R.id.Sensor_Name_Group, "Orchard");
        type(R.id.Sensor_Max_Capacity, "200");
        click(R.id.btn_recording_save);

        waitFor(() -> onScreen(R.id.frag_main) && card(renamed) != null);
        assertNull(card(name));
        // The lookup uses ID, because the name has changed; latitude stays "10.5" since the test
        // never typed into it.
        Sensors edited = query(Sensors.class, Where.matches(Sensors.ID.eq(gauge.getId()))).get(0);
        assertEquals(renamed, edited.getSensorName());
        assertEquals("200", edited.getSensorMaxCapacity());
        assertEquals("10.5", edited.getSensorLatTextView());
        // Polled rather than asserted once, so the readings' rename may land after the gauge's own
        // update.
        waitFor(() -> renamed.equals(readings(gauge).get(0).getSensorName())
                && "Orchard".equals(readings(gauge).get(0).getSensorNameGroup()));

        cardClick(renamed, R.id.expand_button4);
        cardClick(renamed, R.id.delete_menu_txtview);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The positive button of the latest dialog confirms the delete; the test then waits until
        // the card, the user's gauges and the readings under the old key are all gone.
        waitFor(() -> card(renamed) == null
                && query(Sensors.class, Where.matches(Sensors.USERNAME.eq(user))).isEmpty()
                && readings(gauge).isEmpty());
    }

    /**
     * The map is reached three ways: from a card, from the edit screen with no location fetched,
     * and from the add screen after a fix. A tap on the map then moves the single marker rather
     * than adding one.
     */
    @Test
    public void mapShowsGaugeFromItsCardAndDetectedPlaceFromAddScreenWhereATapMovesTheMarker() {
        signIn();
        String name = unique("Gauge");
        storeGauge(name, "51.5072", "-0.1276");
        openMain();

        waitFor(() -> card(name) != null);
        cardClick(name, R.id.maps);
        waitFor(() -> onScreen(R.id.frag_charts_maps));
        GoogleMap map = map();
        waitFor(() -> !map.getMarkers().isEmpty());
        // lastMarker reads the newest marker, which is the one the map screen placed for this
        // gauge.
        Marker marker = lastMarker(map);
        assertEquals(51.5072, marker.getPosition().latitude, 1e-9);
        assertEquals(-0.1276, marker.getPosition().longitude, 1e-9);
        assertEquals(name, marker.getTitle());
        // The camera is centred on the gauge too; only latitude is compared, with the same 1e-9
        // tolerance.
        assertEquals(51.5072, map.getCameraTarget().latitude, 1e-9);

        // From the gauge's edit screen, with no location fetched: its stored place.
        click(R.id.back_maps);
        waitFor(() -> onScreen(R.id.frag_main) && card(name) != null);
        cardClick(name, R.id.expand_button4);
        cardClick(name, R.id.edit_menu_txtview);
        waitFor(() -> onScreen(R.id.frag_edit_rain_gauge));
        // No location was detected on this edit screen, so the marker must come from the gauge's
        // stored 51.5072, -0.1276.
        click(R.id.maps_locate);
        waitFor(() -> onScreen(R.id.frag_charts_maps));
        GoogleMap editMap = map();
        waitFor(() -> !editMap.getMarkers().isEmpty());
        assertEquals(51.5072, lastMarker(editMap).getPosition().latitude, 1e-9);
        assertEquals(-0.1276, lastMarker(editMap).getPosition().longitude, 1e-9);

        click(R.id.back_maps);
        waitFor(() -> onScreen(R.id.frag_main));
        click(R.id.fab);
        waitFor(() -> onScreen(R.id.frag_add_rain_gauge));
        grantLocation();
        deviceLocation(48.8566, 2.3522, true);
        click(R.id.geo_button);
        waitFor(() -> text(R.id.Sensor_latTextView).equals("48.8566"));
        click(R.id.maps_locate);
        waitFor(() -> onScreen(R.id.frag_charts_maps));
        GoogleMap addMap = map();
        waitFor(() -> !addMap.getMarkers().isEmpty());
        assertEquals(48.8566, lastMarker(addMap).getPosition().latitude, 1e-9);
        assertEquals(2.3522, lastMarker(addMap).getPosition().longitude, 1e-9);

        // After the tap at 48.86, 2.29 there is still one marker, now at the tapped point instead
        // of the detected 48.8566, 2.3522.
        addMap.performClick(new LatLng(48.86, 2.29));
        assertEquals(1, addMap.getMarkers().size());
        assertEquals(48.86, lastMarker(addMap).getPosition().latitude, 1e-9);
        assertEquals(2.29, lastMarker(addMap).getPosition().longitude, 1e-9);
    }

    /** Each press of Sync says so, restarts the DataStore, hides the progress once it has started and loads the list. */
    @Test
    public void syncButtonRestartsTheDataStoreAndLoadsTheGaugeList() {
        signIn();
        String name = unique("Gauge");
        storeGauge(name, "1", "2");
        // The activity is built directly rather than through openMain, so the DataStore is not
        // restarted before the first press.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        waitFor(() -> onScreen(R.id.frag_main));
        // Two presses show that the message, the restart and the reload happen on every press and
        // not just the first.
        for (int press = 1; press <= 2; press++) {
            // The DataStore is left quiet and the looper idled five seconds, so any earlier
            // message has gone before the press and the check below is meaningful.
            waitForQuietDataStore();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertFalse(shows(main.getWindow().getDecorView(), "Retrying sync"));
            click(R.id.sync);
            // Checked task by task right after the press, since a plain idle would run the
            // message's show and hide in one go.
            assertTrue(showsWhileRunning("Retrying sync"));
            waitFor(() -> card(name) != null
                    && screen().findViewById(R.id.sensors_progress_circle).getVisibility() == View.GONE);
        }
    }

    /** A fresh start brings down the gauges kept in the cloud for the signed-in user, and not another user's. */
    @Test
    public void freshStartBringsDownTheSignedInUsersGaugesFromTheCloud() throws Exception {
        // The other record is owned by a random id, so it belongs to no signed-in user.
        signIn();
        Sensors mine = gauge(unique("Gauge"), "1", "2", user);
        Sensors others = gauge(unique("Other"), "3", "4", UUID.randomUUID().toString());
        // Both records reach the local server before openMain, so they are there when the
        // DataStore's sync starts.
        LocalServer.addRecord("syncSensors", new Gson().toJson(mine));
        LocalServer.addRecord("syncSensors", new Gson().toJson(others));
        openMain();
        waitFor(() -> card(mine.getSensorName()) != null);
        // Only the user's gauge is stored locally, and the other record's ID is absent from the
        // DataStore.
        assertEquals(List.of(mine.getSensorName()), storedNames());
        assertTrue(query(Sensors.class, Where.matches(Sensors.ID.eq(others.getId()))).isEmpty());
    }

    /**
     * The add form checks in order: empty name, a name the user already has (in any letter case),
     * capacity, latitude, then longitude, and each refusal keeps the form open. The edit form
     * refuses another gauge's name and an emptied capacity.
     */
    @Test
    public void gaugeFormsRefuseAnEmptyOrUsedNameAndEmptyCapacityOrCoordinates() {
        signIn();
        String existing = unique("Gauge");
        String other = unique("Other");
        storeGauge(existing, "1", "2");
        storeGauge(other, "3", "4");
        openMain();
        click(R.id.fab);
        waitFor(() -> onScreen(R.id.frag_add_rain_gauge));

        click(R.id.btn_recording_save);
        assertEquals("Enter Name", error(R.id.Sensor_Name));
        // The same name in other letter case, capacity empty: refused as used once the user's
        // gauge names are loaded (until then the empty capacity is flagged).
        type(R.id.Sensor_Name, existing.toLowerCase());
        // Save is pressed repeatedly until the refusal appears, because the used names load
        // asynchronously and earlier presses flag the capacity instead.
        waitFor(() -> {
            click(R.id.btn_recording_save);
            return "Already a sensor by that name".equals(error(R.id.Sensor_Name));
        });
        type(R.id.Sensor_Name, unique("New"));
        click(R.id.btn_recording_save);
        assertEquals("Enter Capacity", error(R.id.Sensor_Max_Capacity));
        type(R.id.Sensor_Max_Capacity, "100");
        click(R.id.btn_recording_save);
        assertEquals("Enter Latitude", error(R.id.Sensor_latTextView));
        type(R.id.Sensor_latTextView, "5");
        click(R.id.btn_recording_save);
        assertEquals("Enter Longitude", error(R.id.Sensor_lonTextView));
        // Still on the add screen after the last refusal, and storedNames shows that nothing new
        // was saved.
        waitFor(() -> onScreen(R.id.frag_add_rain_gauge));
        assertEquals(List.of(existing, other), storedNames());

        // Editing: another gauge's name is refused; an emptied capacity is flagged.
        click(R.id.back_maps);
        waitFor(() -> onScreen(R.id.frag_main) && card(existing) != null);
        cardClick(existing, R.id.expand_button4);
        cardClick(existing, R.id.edit_menu_txtview);
        waitFor(() -> onScreen(R.id.frag_edit_rain_gauge));
        // Typing the other gauge's name on the edit screen is refused once the names are loaded,
        // just as on the add screen.
        type(R.id.Sensor_Name, other);
        waitFor(() -> {
            click(R.id.btn_recording_save);
            return "Already a sensor by that name".equals(error(R.id.Sensor_Name));
        });
        // With the gauge's own name back, the error asserted is the emptied capacity's, and
        // nothing has been saved.
        type(R.id.Sensor_Name, existing);
        type(R.id.Sensor_Max_Capacity, "");
        click(R.id.btn_recording_save);
        assertEquals("Enter Capacity", error(R.id.Sensor_Max_Capacity));
        waitFor(() -> onScreen(R.id.frag_edit_rain_gauge));
        assertEquals(List.of(existing, other), storedNames());
    }

    /**
     * Covers the permission request, a fix that arrives after the grant, location turned off, and
     * the map showing the fix.
     */
    @Test
    public void detectingLocationAsksForPermissionWaitsForAFixAndSendsToSettingsWhenLocationIsOff() {
        signIn();
        openMain();
        click(R.id.fab);
        waitFor(() -> onScreen(R.id.frag_add_rain_gauge));

        // No permission yet: it is asked for; once granted, and with no last known fix, the next
        // fix fills in the coordinates.
        deviceLocation(0, 0, false);
        click(R.id.geo_button);
        // The shadow activity records the request the detect button made, including its request
        // code.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertTrue(List.of(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertTrue(List.of(request.requestedPermissions).contains(Manifest.permission.ACCESS_COARSE_LOCATION));
        grantLocation();
        // Every requested permission is answered as granted and passed to
        // onRequestPermissionsResult, as the framework would after the dialog.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Idling lets the activity act on the grant before the fix is simulated, so the fix
        // arrives as a new update and not as a last known location.
        shadowOf(Looper.getMainLooper()).idle();
        deviceLocation(-1.2921, 36.8219, true);
        waitFor(() -> text(R.id.Sensor_latTextView).equals("-1.2921"));
        assertEquals("36.8219", text(R.id.Sensor_lonTextView));

        // Location turned off: the user is told and sent to the location settings.
        LocationManager locationManager = locationManager();
        // Both providers are turned off, so no fix can be had from either.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        click(R.id.geo_button);
        waitFor(() -> shows(screen(), "Turn on location"));
        // The location settings screen is the next activity the app started.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // The map shows the fix that came in.
        click(R.id.maps_locate);
        // The map opened from the add screen uses the coordinates already in the form, -1.2921 and
        // 36.8219.
        waitFor(() -> onScreen(R.id.frag_charts_maps));
        GoogleMap map = map();
        waitFor(() -> !map.getMarkers().isEmpty());
        assertEquals(-1.2921, lastMarker(map).getPosition().latitude, 1e-9);
        assertEquals(36.8219, lastMarker(map).getPosition().longitude, 1e-9);
    }

    /**
     * Back on the main screen by the Back key, its gauge list has one card per gauge, both when a
     * gauge is added and after Sync: the listeners of its earlier view are gone.
     */
    @Test
    public void backOnTheMainScreenAnAddedGaugeAndSyncListEachGaugeOnce() {
        // Returning by Back must not leave the earlier main view's listeners attached; a duplicate
        // would add each gauge's card twice.
        signIn();
        openMain();
        click(R.id.fab);
        waitFor(() -> onScreen(R.id.frag_add_rain_gauge));
        // Back goes through the activity's dispatcher, as the Back key does, instead of a button
        // on the screen.
        main.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> onScreen(R.id.frag_main)
                && screen().findViewById(R.id.sensors_progress_circle).getVisibility() == View.GONE);

        String name = unique("Gauge");
        // The gauge is stored after the main screen is showing, so its card can only come from the
        // list's reaction to the new DataStore item.
        storeGauge(name, "1", "2");
        waitFor(() -> card(name) != null);
        waitForQuietDataStore();
        shadowOf(Looper.getMainLooper()).idle();
        // One item for one gauge; a second listener would have made it two.
        assertEquals(1, ((RecyclerView) screen().findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // After Sync reloads the list, the count must still be one.
        click(R.id.sync);
        waitForQuietDataStore();
        waitFor(() -> card(name) != null
                && screen().findViewById(R.id.sensors_progress_circle).getVisibility() == View.GONE);
        waitForQuietDataStore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((RecyclerView) screen().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** Signs a new user up and in through the sign-in stand-in and stores the prefs the splash screen stores. */
    private void signIn() {
        // Each call uses a new random address, so a new user, and a new user id, is made every
        // time.
        String email = unique("gauge") + "@example.com";
        signOut();
        user = signUpAndSignIn(email);
        signedInPrefs(user).apply();
    }

    /**
     * Restarts the DataStore, builds and starts MainActivity, records main and nav, and waits for
     * the main screen.
     */
    private void openMain() {
        restartDataStore();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        waitFor(() -> onScreen(R.id.frag_main));
        // The DataStore announces READY once its sync with the AppSync stand-in has started; the main
        // screen then loads its gauge list from the local DataStore.
        waitFor(() -> ((RecyclerView) screen().findViewById(R.id.recyclerView)).getAdapter() != null
                && screen().findViewById(R.id.sensors_progress_circle).getVisibility() == View.GONE);
    }

    /** A gauge as the add-gauge screen stores it. */
    private Sensors storeGauge(String name, String lat, String lon) {
        Sensors gauge = gauge(name, lat, lon, user);
        save(gauge);
        return gauge;
    }

    /**
     * Fields are fixed apart from name, place and owner. uniqueKey joins a fixed date and time
     * with the owner plus a random suffix, so two gauges of one owner still differ. updated is the
     * current time in milliseconds as text.
     */
    private static Sensors gauge(String name, String lat, String lon, String owner) {
        return Sensors.builder().sensorType("Rain Gauge").sensorName(name).sensorMaxCapacity("150")
                .sensorLatTextView(lat).sensorLonTextView(lon).createTime("9:00:00").sensorNotes("None")
                .createDate("2024-05-01").updated(String.valueOf(System.currentTimeMillis())).username(owner)
                .uniqueKey(unique("2024-05-01_9:00:00_" + owner)).sensorNameGroup("Garden").measurementType("Metric")
                .build();
    }

    private static void save(Model model) {
        // Turns the callback-style save into a blocking call through await, passing success and
        // failure callbacks to it.
        await((ok, err) -> Amplify.DataStore.save(model, ok::accept, err::accept));
    }

    /**
     * Fills found from the result iterator before signalling success, so the list is complete when
     * await returns; an empty match gives an empty list.
     */
    private static <T extends Model> List<T> query(Class<T> type, QueryOptions options) {
        List<T> found = new ArrayList<>();
        await((ok, err) -> Amplify.DataStore.query(type, options, items -> {
            items.forEachRemaining(found::add);
            ok.accept(true);
        }, err::accept));
        return found;
    }

    /** The names of the user's stored gauges, in name order. */
    private List<String> storedNames() {
        List<String> names = new ArrayList<>();
        // Sorted by name ascending, so "Gauge …" comes before "Other …" whatever the random
        // suffixes, which is why the validation test can expect List.of(existing, other).
        for (Sensors gauge : query(Sensors.class, Where.sorted(Sensors.SENSOR_NAME.ascending()).matches(Sensors.USERNAME.eq(user)))) {
            names.add(gauge.getSensorName());
        }
        return names;
    }

    private static List<Recordings> readings(Sensors gauge) {
        // Matches readings by the gauge's uniqueKey, not by its ID.
        return query(Recordings.class, Where.matches(Recordings.GUAGE_UNIQUE_KEY.eq(gauge.getUniqueKey())));
    }

    private static String unique(String prefix) {
        // Appends a space and the first 8 characters of a random UUID, so "Gauge" becomes "Gauge "
        // followed by 8 hex digits.
        return prefix + " " + UUID.randomUUID().toString().substring(0, 8);
    }

    private static LocationManager locationManager() {
        // The Robolectric application's location manager, which the shadow calls below control.
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static void grantLocation() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants both coarse and fine location at once, the same pair the detect button asks for.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** GPS on; a fix at lat/lon (the device's last known location when known is true). */
    private static void deviceLocation(double lat, double lon, boolean known) {
        // GPS is always enabled; with known false no location is simulated, so there is no fix
        // until a later call with true.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        if (known) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(lat);
            location.setLongitude(lon);
            location.setTime(System.currentTimeMillis());
            shadowOf(locationManager()).simulateLocation(location);
        }
    }

    private boolean onScreen(int destination) {
        // Also requires the fragment's view, so callers can look up ids right after this returns
        // true.
        return nav.getCurrentDestination().getId() == destination && screen() != null;
    }

    /** The view of the screen (fragment) the nav host shows now. */
    private View screen() {
        // Null when no destination fragment or no view is shown yet.
        Fragment shown = shownFragment();
        return shown == null ? null : shown.getView();
    }

    private Fragment shownFragment() {
        // The nav host's primary navigation fragment is the fragment of the current destination.
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private void click(int id) {
        // The id must exist on the shown screen, or the lookup returns null.
        screen().findViewById(id).performClick();
    }

    private void type(int id, String text) {
        ((TextView) screen().findViewById(id)).setText(text);
    }

    /**
     * Returns the shown text as a String, so callers can compare it with equals.
     */
    private String text(int id) {
        return ((TextView) screen().findViewById(id)).getText().toString();
    }

    private String error(int id) {
        // Null when the field has no error, which lets callers write "…".equals(error(id)) without
        // a null check.
        CharSequence error = ((TextView) screen().findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** The card of the gauge list showing this gauge name, or null. */
    private View card(String name) {
        // Only walks the list's attached child views, so a card laid out off screen counts as not
        // shown; the name must match exactly.
        RecyclerView list = screen().findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (((TextView) card.findViewById(R.id.Sensor_Name)).getText().toString().equals(name)) {
                return card;
            }
        }
        return null;
    }

    private void cardClick(String name, int id) {
        // The card must be showing, since card returns null otherwise.
        card(name).findViewById(id).performClick();
    }

    /** Runs the main looper one task at a time until the text shows: a Snackbar comes and goes within one idle(). */
    private boolean showsWhileRunning(String text) {
        // Returns false once the looper has nothing left to run and the text never appeared.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!shows(main.getWindow().getDecorView(), text)) {
            if (looper.isIdle()) {
                return false;
            }
            looper.runOneTask();
        }
        return true;
    }

    /**
     * Searches the view tree depth first for a TextView whose whole text equals the given text.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The map of the map screen shown now. */
    private GoogleMap map() {
        // The map fragment sits inside the shown screen's child fragments; getMapAsync delivers
        // the map later, so this waits until the callback has set it.
        SupportMapFragment mapFragment =
                (SupportMapFragment) shownFragment().getChildFragmentManager().findFragmentById(R.id.map);
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        mapFragment.getMapAsync(map::set);
        waitFor(() -> map.get() != null);
        return map.get();
    }

    private static Marker lastMarker(GoogleMap map) {
        List<Marker> markers = map.getMarkers();
        // Throws on an empty list, which is why callers first wait for the markers to be
        // non-empty.
        return markers.get(markers.size() - 1);
    }
}
