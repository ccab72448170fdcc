/*
 * Shows each rain gauge sensor record as a card in a RecyclerView and turns taps on the card into
 * navigation or deletion. bindRainGauge copies the SensorRecord fields into the holder's text
 * views and wires every clickable view. The navigation handlers read those text views back into a
 * Bundle or the shared RecorderViewModel, then ask the NavController to open the charts, edit or
 * add-record screen. Three delete dialogs each start an Amplify DataStore chain: query the Sensors
 * row by id, delete it, query Recordings by the deleted sensor's unique key, then delete each
 * match, with every failure only logged. The menuHidden and uniqueKey fields are shared by all
 * cards, and two of the three confirm handlers also drop the card from the list by its bound
 * position.
 */
package com.weather.rainrecorder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.model.query.Where;
import com.amplifyframework.datastore.DataStoreException;
import com.amplifyframework.datastore.DataStoreItemChange;
import com.amplifyframework.datastore.generated.model.Recordings;
import com.amplifyframework.datastore.generated.model.Sensors;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.weather.weather_app_1.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Raw generic type, so the framework hands holders in as RecyclerView.ViewHolder and
 * onBindViewHolder has to cast them back; the cast holds because onCreateViewHolder only ever
 * creates RainGaugeViewHolder instances.
 */
public class RainGaugeAdapter extends RecyclerView.Adapter {
    /**
     * Raw-typed backing list, stored by reference rather than copied, so removeItem edits the
     * caller's own list. bindRainGauge casts each element to SensorRecord, so any other element
     * type fails with a ClassCastException when that row is bound.
     */
    private final ArrayList items;
    /**
     * Every open* handler uses this to leave the list screen, each with a fixed action id from the
     * navigation graph.
     */
    private final NavController navController;
    private Context context;
    private ArrayList sensorNames;
    /**
     * Set to 500 by the constructor and not changed anywhere in this class.
     */
    long animationDuration;
    /**
     * Starts true; the scroll listener added in onAttachedToRecyclerView sets it to false.
     */
    private boolean animateItems;
    private RecorderViewModel viewModel;
    /**
     * Both fixed at -1 by the constructor; as final fields they cannot change afterwards.
     */
    private final int expandedPosition;
    private final int selectedPosition;
    /**
     * Table name strings set once in the constructor.
     */
    private final String transTableName;
    private final String locationsTableName;
    /**
     * The unique key of the sensor fetched most recently for deletion. The recordings queries
     * after each delete take the key of the sensor that delete removed.
     */
    private String uniqueKey;
    /**
     * One flag shared by the whole adapter, not one per card. toggleMenu goes by the tapped card's
     * own menu instead.
     */
    boolean menuHidden;

    public RainGaugeAdapter(ArrayList items, NavController navController, RecorderViewModel viewModel, Context context, ArrayList sensorNames) {
        // The fixed defaults are set first and the caller's objects stored after; nothing is
        // copied, so later changes to the list or the view model by either side are seen by both.
        this.expandedPosition=-1;
        this.selectedPosition=-1;
        this.animationDuration=500;
        this.animateItems =true;
        this.transTableName = "Weather_Trans";
        this.locationsTableName = "Weather_Locations";
        this.menuHidden=true;

        this.items = items;
        this.navController=navController;
        this.viewModel=viewModel;
        this.context=context;
        this.sensorNames=sensorNames;
    }

    @Override
    public int getItemCount() {
        // Counts the live list, so it drops by one as soon as removeItem runs.
        return items.size();
    }

    /**
     * Looks up every child view once at construction and snapshots four Pref_Settings values.
     * Those strings stay as read for the life of the holder, even as RecyclerView rebinds it to
     * other rows.
     */
    public static class RainGaugeViewHolder extends RecyclerView.ViewHolder {
        private final View constraintLayout;
        public Button expandButton3;
        public String premiumFlag;
        public String measurementUnit;
        private final String username;
        public String dbName;
        public TextView usernameText;
        public TextView sensorTypeText;
        public TextView sensorNameText;
        public TextView sensorGroupText;
        public TextView maxCapacityText;
        public TextView latitudeText;
        public TextView longitudeText;
        public TextView unitsText;
        public TextView createTimeText;
        public TextView notesText;
        public TextView createDateText;
        public TextView uniqueKeyText;
        public TextView mtdText;
        public TextView ytdText;
        public ImageButton expandButton2;
        public ImageButton expandButton4;
        public Button editButton;
        public Button deleteButton;
        public TextView billingStatusText;
        public FloatingActionButton fabMain;
        public LinearLayout deleteMenu;
        public LinearLayout editMenu;
        public ImageView deleteMenuIcon;
        public TextView deleteMenuText;
        public ImageView editMenuIcon;
        public TextView editMenuText;
        public CoordinatorLayout cardView;
        public CoordinatorLayout coordinatorLayout2;
        public LinearLayout menuDropdown;
        public LinearLayout addMenu;
        public ImageView addMenuIcon;
        public TextView addMenuText;
        public MaterialButton mapsButton;
        public ImageView mapsIcon;
        public FloatingActionButton gaugeFab;



        public RainGaugeViewHolder(View itemView) {
            super(itemView);

            expandButton3 = (Button) itemView.findViewById(R.id.expand_button3);
            cardView = (CoordinatorLayout) itemView.findViewById(R.id.cardView2);
            coordinatorLayout2 = (CoordinatorLayout) itemView.findViewById(R.id.CoordinatorLayout2);
            menuDropdown = (LinearLayout) itemView.findViewById(R.id.menu_dropdown);

            // Mode 0 is Context.MODE_PRIVATE. The preferences are read here rather than in
            // bindRainGauge, so a setting changed later only reaches holders created afterwards.
            final SharedPreferences pref_Settings = itemView.getContext().getSharedPreferences("Pref_Settings", 0);

            // Only the exact string "1" counts as premium; a missing key falls back to "0", and
            // any other stored value, such as "true", also gives "0".
            if(pref_Settings.getString("Premium_Status", "0").equals("1")) {
                premiumFlag="1";
            } else {
                premiumFlag="0";
            }

            // The unit defaults to millimetres: a missing key gives "mm", and any stored value
            // other than "mm", for example "inch", gives "in".
            if(pref_Settings.getString("Measurement_Type", "mm").equals("mm")) {
                measurementUnit="mm";
            } else {
                measurementUnit="in";
            }

            // Missing keys give empty strings rather than null.
            username = pref_Settings.getString("username", "");
            dbName = pref_Settings.getString("db_name", "");

            usernameText = (TextView) itemView.findViewById(R.id.Username);
            sensorTypeText = (TextView) itemView.findViewById(R.id.Sensor_Coordinates);
            sensorNameText = (TextView) itemView.findViewById(R.id.Sensor_Name);
            sensorGroupText =(TextView) itemView.findViewById(R.id.Sensor_Name_Group);
            maxCapacityText = (TextView) itemView.findViewById(R.id.Sensor_Max_Capacity);
            latitudeText = (TextView) itemView.findViewById(R.id.Sensor_latTextView);
            longitudeText = (TextView) itemView.findViewById(R.id.Sensor_lonTextView);
            unitsText = (TextView) itemView.findViewById(R.id.switch_imperial);
            createTimeText = (TextView) itemView.findViewById(R.id.create_time);
            notesText = (TextView) itemView.findViewById(R.id.Sensor_Notes);
            createDateText = (TextView) itemView.findViewById(R.id.Create_Date);
            uniqueKeyText = (TextView) itemView.findViewById(R.id.Unique_Key);
            mtdText = (TextView) itemView.findViewById(R.id.MTD);
            ytdText = (TextView) itemView.findViewById(R.id.YTD);
            expandButton2 = (ImageButton) itemView.findViewById(R.id.expand_button2);
            expandButton4 = (ImageButton) itemView.findViewById(R.id.expand_button4);
            editButton = (Button) itemView.findViewById(R.id.edit_button);
            deleteButton = (Button) itemView.findViewById(R.id.delete_button);
            fabMain = (FloatingActionButton) itemView.findViewById(R.id.fab2);
            billingStatusText = (TextView) itemView.findViewById(R.id.Billing_Status);
            deleteMenu = (LinearLayout) itemView.findViewById(R.id.delete_menu);
            editMenu = (LinearLayout) itemView.findViewById(R.id.edit_menu);
            deleteMenuIcon = (ImageView) itemView.findViewById(R.id.delete_menu_imgview);
            deleteMenuText = (TextView) itemView.findViewById(R.id.delete_menu_txtview);
            editMenuIcon = (ImageView) itemView.findViewById(R.id.edit_menu_imgview);
            editMenuText = (TextView) itemView.findViewById(R.id.edit_menu_txtview);
            // Typed as a plain View; the only thing done with it is its click listener, which
            // opens the yearly charts.
            constraintLayout = (View) itemView.findViewById(R.id.constraintLayout2);
            addMenu = (LinearLayout) itemView.findViewById(R.id.add_menu);
            addMenuIcon = (ImageView) itemView.findViewById(R.id.add_menu_imgview);
            addMenuText = (TextView) itemView.findViewById(R.id.add_menu_txtview);
            mapsButton = (MaterialButton) itemView.findViewById(R.id.button_maps);
            mapsIcon = (ImageView) itemView.findViewById(R.id.maps);
            gaugeFab = (FloatingActionButton)itemView.findViewById(R.id.gauge_icon);

        }

    }

    /**
     * Called from onBindViewHolder for each row. The lambdas created here capture this call's
     * position and sensorId, so a holder's delete listeners keep the position from its last bind
     * until it is bound again.
     */
    public void bindRainGauge(RainGaugeViewHolder holder, int position) {
        // Throws ClassCastException if the item at this position is not a SensorRecord.
        SensorRecord r = (SensorRecord)items.get(position);
        SharedPreferences pref = context.getSharedPreferences("Pref_Settings", 0);

        pref.edit();

        // Runs on every bind, so the view model is handed the same sensorNames object again each
        // time a row is shown.
        viewModel.setStationList(sensorNames);

        // The text views filled here are later the only source the navigation handlers read, so
        // other screens receive the strings as displayed, not the record object.
        holder.usernameText.setText(r.getUsername());
        holder.sensorTypeText.setText(r.getSensorType());
        holder.sensorNameText.setText(r.getSensorName());
        holder.sensorGroupText.setText(r.getSensorNameGroup());
        holder.maxCapacityText.setText(r.getSensorMaxCapacity());
        holder.latitudeText.setText(r.getLatitude());
        holder.longitudeText.setText(r.getLongitude());
        // Shows the holder's unit from preferences, not a value taken from the record.
        holder.unitsText.setText(holder.measurementUnit);
        holder.createTimeText.setText(r.getCreateTime());
        holder.notesText.setText(r.getSensorNotes());
        holder.createDateText.setText(r.getCreateDate());
        holder.uniqueKeyText.setText(r.getUniqueKey());

        // The record id, separate from the unique key shown in uniqueKeyText. The delete lookups
        // find the sensor by this id, while its recordings are matched by the unique key.
        String sensorId = r.getId();

        // Each clickable view gets its own handler. Several of them lead to the same result; for
        // example editMenu, editMenuIcon and editMenuText all open the edit screen with identical
        // bundles.
        holder.mapsIcon.setOnClickListener(v -> openChartsMaps(holder, v));
        holder.constraintLayout.setOnClickListener(view -> openYearCharts(holder, sensorId, view));
        holder.gaugeFab.setOnClickListener(view -> openYearChartsFromCard(holder, sensorId, view));
        // The three parts of the delete menu open three separate dialogs with the same message.
        // Only the icon and text versions also remove the card from the list after Yes.
        holder.deleteMenu.setOnClickListener(view -> showDeleteDialog(sensorId, holder, view));
        holder.deleteMenuIcon.setOnClickListener(view -> showDeleteSensorDialog(sensorId, holder, position, view));
        holder.deleteMenuText.setOnClickListener(view -> showSensorRemovalDialog(sensorId, holder, position, view));
        holder.editMenu.setOnClickListener(view -> openEditGaugeFromEditButton(holder, sensorId, view));
        holder.editMenuIcon.setOnClickListener(view -> openEditGaugeFromMenu(holder, sensorId, view));
        holder.editMenuText.setOnClickListener(view -> openEditGaugeFromCard(holder, sensorId, view));
        holder.addMenu.setOnClickListener(view -> openAddRecord(holder, view));
        holder.addMenuIcon.setOnClickListener(view -> openAddRecordFromMenu(holder, view));
        holder.addMenuText.setOnClickListener(view -> openAddRecordFromButton(holder, view));
        // Only expandButton4 opens and closes the dropdown.
        holder.expandButton4.setOnClickListener(view -> toggleMenu(holder, view));

    }

    @Override
    public RainGaugeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // lets the layout's own layout params apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.location_cardview_hor, parent, false);
        return new RainGaugeViewHolder(itemView);
    }

    /**
     * Removes by index from the shared list, so a position past the end throws
     * IndexOutOfBoundsException. Example: with 3 items, removeItem(1) drops the middle card and
     * the former position 2 becomes 1; after the full rebind, that card's listeners capture 1
     * instead of 2.
     */
    public void removeItem(int position) {
        Log.i("remove_item: ","remove position " + position);
        items.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged(); // this line is needed to update the data_set('position' values)
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        // A new listener is added on each attach. It reacts to any state change, idle included,
        // and does not look at newState.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Nothing in this class sets the flag back to true.
                animateItems = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding is delegated so all per-row work lives in bindRainGauge.
        bindRainGauge((RainGaugeViewHolder)holder, position);
    }

    /**
     * Navigates first and then stores longitude, latitude and name in the shared view model. No
     * Bundle is passed, so these view-model values are all this method hands over.
     */
    private void openChartsMaps(RainGaugeViewHolder holder, View view) {
        navController.navigate(R.id.action_frag_main_to_frag_charts_maps);

        // Values are read back from the card's text views, so they are the strings as bound from
        // the record.
        viewModel.setLongitude(holder.longitudeText.getText().toString());
        viewModel.setLatitude(holder.latitudeText.getText().toString());
        viewModel.setSensorName(holder.sensorNameText.getText().toString());
        viewModel.setSourceActivity("mainactivity"); // source marker for the charts/maps screen

        System.out.println("Long_adap: " + holder.longitudeText.getText().toString());
        System.out.println("Lat_adap: " + holder.latitudeText.getText().toString());
    }

    /**
     * Fires for taps on the card body. Copies the card's name and group into the view model and
     * builds a Bundle of thirteen keys from the card text, then opens the yearly charts screen
     * with that Bundle.
     */
    private void openYearCharts(RainGaugeViewHolder holder, String sensorId, View view) {

        System.out.println("sensor_name_adap: " + holder.sensorNameText.getText().toString());
        viewModel.setSensorName(holder.sensorNameText.getText().toString());
        viewModel.setSensorNameGroup(holder.sensorGroupText.getText().toString());

        Bundle bundle2 = new Bundle();
        bundle2.putString("setsource_activity", "Main");
        // setID is the record id captured at bind time, not read from a view; every other value
        // comes from the card's text.
        bundle2.putString("setID", sensorId);
        bundle2.putString("setUsername", holder.usernameText.getText().toString());
        bundle2.putString("setSensor_Type", holder.sensorNameText.getText().toString());
        bundle2.putString("setsensor_name", holder.sensorNameText.getText().toString());
        bundle2.putString("setsensor_name_group", holder.sensorGroupText.getText().toString());
        bundle2.putString("setSensor_Max_Capacity", holder.maxCapacityText.getText().toString());
        bundle2.putString("setlon", holder.longitudeText.getText().toString());
        bundle2.putString("setlat", holder.latitudeText.getText().toString());
        bundle2.putString("setcreate_time", holder.createTimeText.getText().toString());
        bundle2.putString("setSensor_Notes", holder.notesText.getText().toString());
        bundle2.putString("setCreate_Date", holder.createDateText.getText().toString());
        bundle2.putString("setUnique_Key", holder.uniqueKeyText.getText().toString());


        Log.i("Received_Bundle:", "sent sensor : " + holder.sensorNameText.getText().toString());
        Log.i("Received_Bundle:", "sent setsensor_name_group : " + holder.sensorGroupText.getText().toString());

        Frag_Charts_Year frag_charts_year = new Frag_Charts_Year();

        frag_charts_year.setArguments(bundle2);

        // navigate builds the destination itself and gives it bundle2 as its arguments.
        navController.navigate(R.id.action_main_to_charts_year, bundle2);
    }

    /**
     * Same view-model updates, Bundle and destination as openYearCharts, without the log lines;
     * wired to the gauge floating button.
     */
    private void openYearChartsFromCard(RainGaugeViewHolder holder, String sensorId, View view) {

        System.out.println("sensor_name_adap: " + holder.sensorNameText.getText().toString());
        viewModel.setSensorName(holder.sensorNameText.getText().toString());
        viewModel.setSensorNameGroup(holder.sensorGroupText.getText().toString());

        Bundle bundle2 = new Bundle();
        bundle2.putString("setsource_activity", "Main");
        bundle2.putString("setID", sensorId);
        bundle2.putString("setUsername", holder.usernameText.getText().toString());
        bundle2.putString("setSensor_Type", holder.sensorNameText.getText().toString());
        bundle2.putString("setsensor_name", holder.sensorNameText.getText().toString());
        bundle2.putString("setsensor_name_group", holder.sensorGroupText.getText().toString());
        bundle2.putString("setSensor_Max_Capacity", holder.maxCapacityText.getText().toString());
        bundle2.putString("setlon", holder.longitudeText.getText().toString());
        bundle2.putString("setlat", holder.latitudeText.getText().toString());
        bundle2.putString("setcreate_time", holder.createTimeText.getText().toString());
        bundle2.putString("setSensor_Notes", holder.notesText.getText().toString());
        bundle2.putString("setCreate_Date", holder.createDateText.getText().toString());
        bundle2.putString("setUnique_Key", holder.uniqueKeyText.getText().toString());

        Frag_Charts_Year frag_charts_year = new Frag_Charts_Year();

        frag_charts_year.setArguments(bundle2);

        navController.navigate(R.id.action_main_to_charts_year, bundle2);
    }

    /**
     * Wired to the delete menu row. Confirming starts the DataStore chain through
     * deleteSensorsAndRecords; the adapter list itself is left as it is.
     */
    private void showDeleteDialog(final String sensorId, RainGaugeViewHolder holder, View view) {

        new MaterialAlertDialogBuilder(view.getContext())
                .setMessage("All recordings will also be lost. Are you sure you want to delete this Rain Gauge? ")
                .setPositiveButton("Yes", (dialog, which) ->
                        onConfirmSensorDeletion(sensorId, holder, dialog, which))
                .setNegativeButton("No", (dialog, which) -> onCancelDialog(dialog, which)).show();

    }

    /**
     * Needs no body: the dialog closes itself when either button is pressed.
     */
    private static void onCancelDialog(DialogInterface dialog, int which) {
        // Do nothing, just close the dialog
    }

    /**
     * Starts the lookup and hides the dropdown right away, without waiting for any DataStore
     * callback.
     */
    private void onConfirmSensorDeletion(String sensorId, RainGaugeViewHolder holder, DialogInterface dialog, int which) {

        // Where.id matches the primary id, so the callback gets at most one Sensors row; an id
        // that no longer exists gives an empty iterator and nothing is deleted.
        Amplify.DataStore.query(
                Sensors.class, Where.id(sensorId),
                sensors -> deleteSensorsAndRecords(sensors),
                RainGaugeAdapter::logSensorLookupError);

        // The dropdown is hidden and the shared menuHidden flag reset, as every menu action in
        // this class does before leaving the card.
        holder.menuDropdown.setAlpha(1);
        holder.menuDropdown.animate().alpha(0).setDuration(750);
        holder.menuDropdown.setVisibility(View.GONE);
        menuHidden = true;

    }

    /**
     * Reached when the sensor lookup of the delete-row chain fails; nothing has been deleted at
     * that point.
     */
    private static void logSensorLookupError(DataStoreException error) { Log.e("MyAmplifyApp", "Query failed.", error); }

    /**
     * Uses only the first result and does nothing on an empty iterator. uniqueKey is overwritten
     * before the delete starts, so with two deletes in flight the field holds the later sensor's
     * key.
     */
    private void deleteSensorsAndRecords(Iterator sensors) {
        if (sensors.hasNext()) {
            Sensors sensor = (Sensors) sensors.next();
            uniqueKey = sensor.getUniqueKey();
            System.out.println("Sensor_Delete_Sensor: " + uniqueKey);
            // Recordings are looked up only in the success callback, so a failed sensor delete
            // leaves that sensor's recordings in place.
            Amplify.DataStore.delete(sensor,
                    deleted -> onSensorDeletedRecords(deleted),
                    RainGaugeAdapter::logSensorDeleteFailure);
        }

    }

    /**
     * A failure here ends the chain: no recordings query is made.
     */
    private static void logSensorDeleteFailure(DataStoreException error) {
        Log.e("MyAmplifyApp", "Delete failed.", error);
    }

    /**
     * Second step of the delete-row chain. It runs only after the sensor delete succeeded and
     * passes every Recordings row whose GUAGE_UNIQUE_KEY equals that sensor's key to
     * deleteRecordEntries.
     */
    private void onSensorDeletedRecords(DataStoreItemChange<Sensors> deleted) {
        Log.i("MyAmplifyApp", "Deleted a sensor.");

        // delete all records belonging to deleted sensor
        Amplify.DataStore.query(
                Recordings.class, Where.matches(
                        Recordings.GUAGE_UNIQUE_KEY.eq(deleted.item().getUniqueKey())),
                matches -> deleteRecordEntries(matches),
                RainGaugeAdapter::logRecordQueryError);
    }

    /**
     * Reached when the recordings lookup fails; the sensor is already deleted by then.
     */
    private static void logRecordQueryError(DataStoreException error) {
        Log.e("MyAmplifyApp", "Query failed.", error);
    }

    /**
     * Sends one delete per recording without waiting for earlier ones. Each failure is logged on
     * its own and the loop goes on with the rest; an empty iterator deletes nothing.
     */
    private static void deleteRecordEntries(Iterator matches) {
        while (matches.hasNext()) {
            Recordings recording = (Recordings) matches.next();
            System.out.println("Sensor_Delete_Recording: " + recording.getId());

            Amplify.DataStore.delete(recording,
                    deleted -> logRecordingRemoved(deleted),
                    RainGaugeAdapter::logRecordDeleteFailure);
        }

    }

    /**
     * Success callback; it only logs, and the change object is not inspected.
     */
    private static void logRecordingRemoved(DataStoreItemChange<Recordings> deleted) {
        Log.i("MyAmplifyApp", "Deleted a recording.");
    }

    private static void logRecordDeleteFailure(DataStoreException error) {
        Log.e("MyAmplifyApp", "Delete failed.", error);
    }

    /**
     * Success and failure callbacks for the delete-icon chain's recording deletes; both only log.
     */
    private static void logRecordingEnded(DataStoreItemChange<Recordings> deleted) {
        Log.i("MyAmplifyApp", "Deleted a recording.");
    }

    private static void logRecordingRemovalError(DataStoreException error) {
        Log.e("MyAmplifyApp", "Delete failed.", error);
    }

    /**
     * Recordings step of the delete-icon chain, reached through deleteSensorEntries and
     * onSensorRemoved. Like deleteRecordEntries, it sends one delete per match and only logs each
     * outcome.
     */
    private static void deleteRecordingsBatch(Iterator matches) {
        while (matches.hasNext()) {
            Recordings recording = (Recordings) matches.next();
            System.out.println("Sensor_Delete_Recording: " + recording.getId());

            Amplify.DataStore.delete(recording,
                    deleted -> logRecordingEnded(deleted),
                    RainGaugeAdapter::logRecordingRemovalError);
        }
    }

    /**
     * Reached when the delete-icon chain's recordings query fails, after its sensor is already
     * gone.
     */
    private static void logRecordingLookupError(DataStoreException error) {
        Log.e("MyAmplifyApp", "Query failed.", error);
    }

    /**
     * Deletes the recordings of the sensor that deleteSensorEntries deleted.
     */
    private void onSensorRemoved(DataStoreItemChange<Sensors> deleted) {
        Log.i("MyAmplifyApp", "Deleted a sensor.");

        // delete all records belonging to deleted sensor
        Amplify.DataStore.query(
                Recordings.class, Where.matches(
                        Recordings.GUAGE_UNIQUE_KEY.eq(deleted.item().getUniqueKey())),
                matches -> deleteRecordingsBatch(matches),
                RainGaugeAdapter::logRecordingLookupError);
    }

    /**
     * A failed sensor delete ends the delete-icon chain before any recordings are touched.
     */
    private static void logSensorRemovalError(DataStoreException error) {
        Log.e("MyAmplifyApp", "Delete failed.", error);
    }

    /**
     * Wired to the delete menu text. On Yes the DataStore chain starts and the card at its bound
     * position is removed.
     */
    private void showSensorRemovalDialog(final String sensorId, RainGaugeViewHolder holder, final int position, View view) {

        new MaterialAlertDialogBuilder(view.getContext())
                .setMessage("All recordings will also be lost. Are you sure you want to delete this Rain Gauge? ")
                .setPositiveButton("Yes", (dialog, which) ->
                        onConfirmSensorRemoval(sensorId, holder, position, dialog, which))
                .setNegativeButton("No", (dialog, which) -> onCancelSensorRemoval(dialog, which)).show();

    }

    private static void onCancelSensorRemoval(DialogInterface dialog, int which) {
        // Do nothing, just close the dialog
    }

    /**
     * The card is removed at once, before any DataStore callback, so the list stops showing the
     * gauge whatever the later delete results are.
     */
    private void onConfirmSensorRemoval(String sensorId, RainGaugeViewHolder holder, int position, DialogInterface dialog, int which) {
        Amplify.DataStore.query(
                Sensors.class, Where.id(sensorId),
                sensors -> deleteSelectedSensor(sensors),
                RainGaugeAdapter::logSensorQueryFailure);

        holder.menuDropdown.setAlpha(1);
        holder.menuDropdown.animate().alpha(0).setDuration(750);
        holder.menuDropdown.setVisibility(View.GONE);
        menuHidden = true;

        // Uses the position captured when this card was last bound; removeItem's full rebind
        // refreshes those captures for the remaining cards.
        removeItem(position);
    }

    /**
     * Reached when the delete-text chain's sensor lookup fails; neither the sensor nor its
     * recordings have been deleted.
     */
    private static void logSensorQueryFailure(DataStoreException error) { Log.e("MyAmplifyApp", "Query failed.", error); }

    /**
     * Lookup handler of the delete-text chain, with the same rules as deleteSensorsAndRecords:
     * first row only, nothing on empty, uniqueKey overwritten before the delete.
     */
    private void deleteSelectedSensor(Iterator sensors) {
        if (sensors.hasNext()) {
            Sensors sensor = (Sensors) sensors.next();
            uniqueKey = sensor.getUniqueKey();
            System.out.println("Sensor_Delete_Sensor: " + uniqueKey);

            Amplify.DataStore.delete(sensor,
                    deleted -> onSensorEntryDeleted(deleted),
                    RainGaugeAdapter::logSensorDeleteError);
        }

    }

    /**
     * A failed sensor delete ends the delete-text chain before any recordings are queried.
     */
    private static void logSensorDeleteError(DataStoreException error) {
        Log.e("MyAmplifyApp", "Delete failed.", error);
    }

    /**
     * Uses the deleted sensor's unique key to find the recordings to delete.
     */
    private void onSensorEntryDeleted(DataStoreItemChange<Sensors> deleted) {
        Log.i("MyAmplifyApp", "Deleted a sensor.");

        // delete all records belonging to deleted sensor
        Amplify.DataStore.query(
                Recordings.class, Where.matches(
                        Recordings.GUAGE_UNIQUE_KEY.eq(deleted.item().getUniqueKey())),
                matches -> deleteSensorRecordings(matches),
                RainGaugeAdapter::logSensorQueryError);
    }

    /**
     * Also passed as the sensor-lookup failure callback in onConfirmDeleteSensor, so its message
     * covers both of those queries.
     */
    private static void logSensorQueryError(DataStoreException error) {
        Log.e("MyAmplifyApp", "Query failed.", error);
    }

    /**
     * Final step of the delete-text chain: one DataStore delete per recording, with failures
     * logged one by one while the loop continues.
     */
    private static void deleteSensorRecordings(Iterator matches) {
        while (matches.hasNext()) {
            Recordings recording = (Recordings) matches.next();
            System.out.println("Sensor_Delete_Recording: " + recording.getId());

            Amplify.DataStore.delete(recording,
                    deleted -> logSensorRecordingDeleted(deleted),
                    RainGaugeAdapter::logSensorRecordingDeleteFailure);
        }
    }

    /**
     * Callbacks for each recording delete in the delete-text chain; both only log.
     */
    private static void logSensorRecordingDeleted(DataStoreItemChange<Recordings> deleted) {
        Log.i("MyAmplifyApp", "Deleted a recording.");
    }

    private static void logSensorRecordingDeleteFailure(DataStoreException error) {
        Log.e("MyAmplifyApp", "Delete failed.", error);
    }

    /**
     * Lookup handler of the delete-icon chain. It takes the first Sensors row, records its key in
     * uniqueKey, deletes it and continues in onSensorRemoved only on success.
     */
    private void deleteSensorEntries(Iterator sensors) {
        if (sensors.hasNext()) {
            Sensors sensor = (Sensors) sensors.next();
            uniqueKey = sensor.getUniqueKey();
            System.out.println("Sensor_Delete_Sensor: " + uniqueKey);


            Amplify.DataStore.delete(sensor,
                    deleted -> onSensorRemoved(deleted),
                    RainGaugeAdapter::logSensorRemovalError);

        }

    }

    /**
     * Opened from editMenu. Closes the dropdown, builds the same thirteen-key Bundle as the chart
     * handlers from the card's text, and moves to the edit screen.
     */
    private void openEditGaugeFromEditButton(RainGaugeViewHolder holder, String sensorId, View view) {

        holder.menuDropdown.setAlpha(1);
        holder.menuDropdown.animate().alpha(0).setDuration(750);
        holder.menuDropdown.setVisibility(View.GONE);
        menuHidden = true;

        Bundle bundle = new Bundle();
        bundle.putString("setsource_activity", "Main");
        bundle.putString("setID", sensorId);
        bundle.putString("setUsername", holder.usernameText.getText().toString());
        bundle.putString("setSensor_Type", holder.sensorNameText.getText().toString());
        bundle.putString("setsensor_name", holder.sensorNameText.getText().toString());
        bundle.putString("setsensor_name_group", holder.sensorGroupText.getText().toString());
        bundle.putString("setSensor_Max_Capacity", holder.maxCapacityText.getText().toString());
        bundle.putString("setlon", holder.longitudeText.getText().toString());
        bundle.putString("setlat", holder.latitudeText.getText().toString());
        bundle.putString("setcreate_time", holder.createTimeText.getText().toString());
        bundle.putString("setSensor_Notes", holder.notesText.getText().toString());
        bundle.putString("setCreate_Date", holder.createDateText.getText().toString());
        bundle.putString("setUnique_Key", holder.uniqueKeyText.getText().toString());

        Frag_Edit_Record frag_edit_record = new Frag_Edit_Record();
        frag_edit_record.setArguments(bundle);

        // navigate passes bundle to the edit destination as its arguments.
        navController.navigate(R.id.action_frag_main_to_frag_edit_rain_gauge, bundle);
    }

    /**
     * Identical to openEditGaugeFromEditButton; bound to editMenuIcon.
     */
    private void openEditGaugeFromMenu(RainGaugeViewHolder holder, String sensorId, View view) {

        holder.menuDropdown.setAlpha(1);
        holder.menuDropdown.animate().alpha(0).setDuration(750);
        holder.menuDropdown.setVisibility(View.GONE);
        menuHidden = true;

        Bundle bundle = new Bundle();
        bundle.putString("setsource_activity", "Main");
        bundle.putString("setID", sensorId);
        bundle.putString("setUsername", holder.usernameText.getText().toString());
        bundle.putString("setSensor_Type", holder.sensorNameText.getText().toString());
        bundle.putString("setsensor_name", holder.sensorNameText.getText().toString());
        bundle.putString("setsensor_name_group", holder.sensorGroupText.getText().toString());
        bundle.putString("setSensor_Max_Capacity", holder.maxCapacityText.getText().toString());
        bundle.putString("setlon", holder.longitudeText.getText().toString());
        bundle.putString("setlat", holder.latitudeText.getText().toString());
        bundle.putString("setcreate_time", holder.createTimeText.getText().toString());
        bundle.putString("setSensor_Notes", holder.notesText.getText().toString());
        bundle.putString("setCreate_Date", holder.createDateText.getText().toString());
        bundle.putString("setUnique_Key", holder.uniqueKeyText.getText().toString());

        Frag_Edit_Record frag_edit_record = new Frag_Edit_Record();
        frag_edit_record.setArguments(bundle);

        navController.navigate(R.id.action_frag_main_to_frag_edit_rain_gauge, bundle);
    }

    /**
     * Identical to openEditGaugeFromEditButton; bound to editMenuText.
     */
    private void openEditGaugeFromCard(RainGaugeViewHolder holder, String sensorId, View view) {

        holder.menuDropdown.setAlpha(1);
        holder.menuDropdown.animate().alpha(0).setDuration(750);
        holder.menuDropdown.setVisibility(View.GONE);
        menuHidden = true;

        Bundle bundle = new Bundle();
        bundle.putString("setsource_activity", "Main");
        bundle.putString("setID", sensorId);
        bundle.putString("setUsername", holder.usernameText.getText().toString());
        bundle.putString("setSensor_Type", holder.sensorNameText.getText().toString());
        bundle.putString("setsensor_name", holder.sensorNameText.getText().toString());
        bundle.putString("setsensor_name_group", holder.sensorGroupText.getText().toString());
        bundle.putString("setSensor_Max_Capacity", holder.maxCapacityText.getText().toString());
        bundle.putString("setlon", holder.longitudeText.getText().toString());
        bundle.putString("setlat", holder.latitudeText.getText().toString());
        bundle.putString("setcreate_time", holder.createTimeText.getText().toString());
        bundle.putString("setSensor_Notes", holder.notesText.getText().toString());
        bundle.putString("setCreate_Date", holder.createDateText.getText().toString());
        bundle.putString("setUnique_Key", holder.uniqueKeyText.getText().toString());

        Frag_Edit_Record frag_edit_record = new Frag_Edit_Record();
        frag_edit_record.setArguments(bundle);

        navController.navigate(R.id.action_frag_main_to_frag_edit_rain_gauge, bundle);
    }

    /**
     * Opened from addMenu. Unlike the edit and chart bundles it has no setID key, so the
     * add-record screen gets the sensor only through its twelve text values, unique key included.
     */
    private void openAddRecord(RainGaugeViewHolder holder, View view) {

        holder.menuDropdown.setAlpha(1);
        holder.menuDropdown.animate().alpha(0).setDuration(750);
        holder.menuDropdown.setVisibility(View.GONE);
        menuHidden = true;

        Bundle bundle = new Bundle();
        bundle.putString("setsource_activity", "Main");
        bundle.putString("setUsername", holder.usernameText.getText().toString());
        // setSensor_Type here carries the sensor type text, while the edit and charts bundles put
        // the sensor name under the same key.
        bundle.putString("setSensor_Type", holder.sensorTypeText.getText().toString());
        bundle.putString("setsensor_name", holder.sensorNameText.getText().toString());
        bundle.putString("setsensor_name_group", holder.sensorGroupText.getText().toString());
        bundle.putString("setSensor_Max_Capacity", holder.maxCapacityText.getText().toString());
        bundle.putString("setlon", holder.longitudeText.getText().toString());
        bundle.putString("setlat", holder.latitudeText.getText().toString());
        bundle.putString("setcreate_time", holder.createTimeText.getText().toString());
        bundle.putString("setSensor_Notes", holder.notesText.getText().toString());
        bundle.putString("setCreate_Date", holder.createDateText.getText().toString());
        bundle.putString("setUnique_Key", holder.uniqueKeyText.getText().toString());

        Frag_Add_Record frag_add_record = new Frag_Add_Record();
        frag_add_record.setArguments(bundle);

        // Moves to the add-record screen with bundle as its arguments.
        navController.navigate(R.id.action_frag_main_to_frag_add_record, bundle);
    }

    /**
     * Same Bundle and destination as openAddRecord; bound to addMenuIcon.
     */
    private void openAddRecordFromMenu(RainGaugeViewHolder holder, View view) {

        holder.menuDropdown.setAlpha(1);
        holder.menuDropdown.animate().alpha(0).setDuration(750);
        holder.menuDropdown.setVisibility(View.GONE);
        menuHidden = true;

        Bundle bundle = new Bundle();
        bundle.putString("setsource_activity", "Main");
        bundle.putString("setUsername", holder.usernameText.getText().toString());
        bundle.putString("setSensor_Type", holder.sensorTypeText.getText().toString());
        bundle.putString("setsensor_name", holder.sensorNameText.getText().toString());
        bundle.putString("setsensor_name_group", holder.sensorGroupText.getText().toString());
        bundle.putString("setSensor_Max_Capacity", holder.maxCapacityText.getText().toString());
        bundle.putString("setlon", holder.longitudeText.getText().toString());
        bundle.putString("setlat", holder.latitudeText.getText().toString());
        bundle.putString("setcreate_time", holder.createTimeText.getText().toString());
        bundle.putString("setSensor_Notes", holder.notesText.getText().toString());
        bundle.putString("setCreate_Date", holder.createDateText.getText().toString());
        bundle.putString("setUnique_Key", holder.uniqueKeyText.getText().toString());

        Frag_Add_Record frag_add_record = new Frag_Add_Record();
        frag_add_record.setArguments(bundle);

        navController.navigate(R.id.action_frag_main_to_frag_add_record, bundle);
    }

    /**
     * Same Bundle and destination as openAddRecord; bound to addMenuText.
     */
    private void openAddRecordFromButton(RainGaugeViewHolder holder, View view) {

        holder.menuDropdown.setAlpha(1);
        holder.menuDropdown.animate().alpha(0).setDuration(750);
        holder.menuDropdown.setVisibility(View.GONE);
        menuHidden = true;

        Bundle bundle = new Bundle();
        bundle.putString("setsource_activity", "Main");
        bundle.putString("setUsername", holder.usernameText.getText().toString());
        bundle.putString("setSensor_Type", holder.sensorTypeText.getText().toString());
        bundle.putString("setsensor_name", holder.sensorNameText.getText().toString());
        bundle.putString("setsensor_name_group", holder.sensorGroupText.getText().toString());
        bundle.putString("setSensor_Max_Capacity", holder.maxCapacityText.getText().toString());
        bundle.putString("setlon", holder.longitudeText.getText().toString());
        bundle.putString("setlat", holder.latitudeText.getText().toString());
        bundle.putString("setcreate_time", holder.createTimeText.getText().toString());
        bundle.putString("setSensor_Notes", holder.notesText.getText().toString());
        bundle.putString("setCreate_Date", holder.createDateText.getText().toString());
        bundle.putString("setUnique_Key", holder.uniqueKeyText.getText().toString());

        Frag_Add_Record frag_add_record = new Frag_Add_Record();
        frag_add_record.setArguments(bundle);

        navController.navigate(R.id.action_frag_main_to_frag_add_record, bundle);
    }

    /**
     * Closes the card's menu when it is open, and opens it otherwise.
     */
    private void toggleMenu(RainGaugeViewHolder holder, View view) {
        // Example: card A is open and card B is closed. Tapping B's button sees B as GONE and
        // opens it, setting menuHidden to false even though A is also open; closing either card
        // then sets the flag back to true.
        if(holder.menuDropdown.getVisibility() == View.VISIBLE) {
            holder.menuDropdown.setAlpha(1);
            holder.menuDropdown.animate().alpha(0).setDuration(750);
            holder.menuDropdown.setVisibility(View.GONE);
            menuHidden = true;
        }
        else {
            // Alpha is set to 0 before the view becomes visible so it does not show at full
            // opacity first. The fade to 1 starts 100 ms later and lasts 750 ms, ending about 850
            // ms after the tap.
            holder.menuDropdown.setAlpha(0);
            holder.menuDropdown.setVisibility(View.VISIBLE);
            holder.menuDropdown.animate().alpha(1).setDuration(750).setStartDelay(100);
            menuHidden = false;
        }
    }

    /**
     * Wired to the delete menu icon; Yes goes to onConfirmDeleteSensor, and No only closes the
     * dialog.
     */
    private void showDeleteSensorDialog(final String sensorId, RainGaugeViewHolder holder, final int position, View view) {

        new MaterialAlertDialogBuilder(view.getContext())
                .setMessage("All recordings will also be lost. Are you sure you want to delete this Rain Gauge? ")
                .setPositiveButton("Yes", (dialog, which) ->
                        onConfirmDeleteSensor(sensorId, holder, position, dialog, which))
                .setNegativeButton("No", (dialog, which) -> onDismissDelete(dialog, which)).show();

    }

    private static void onDismissDelete(DialogInterface dialog, int which) {
        // Do nothing, just close the dialog
    }

    /**
     * Same order as onConfirmSensorRemoval: start the lookup, hide the dropdown, then remove the
     * card at its bound position without waiting for DataStore.
     */
    private void onConfirmDeleteSensor(String sensorId, RainGaugeViewHolder holder, int position, DialogInterface dialog, int which) {
        Amplify.DataStore.query(
                Sensors.class, Where.id(sensorId),
                sensors -> deleteSensorEntries(sensors),
                RainGaugeAdapter::logSensorQueryError);

        holder.menuDropdown.setAlpha(1);
        holder.menuDropdown.animate().alpha(0).setDuration(750);
        holder.menuDropdown.setVisibility(View.GONE);
        menuHidden = true;

        removeItem(position);
    }

}
