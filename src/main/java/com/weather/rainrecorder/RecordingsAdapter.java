/*
 * Binds each Reading in a shared list to an inflated recording card and handles the card's
 * dropdown menu of edit and delete actions. bindRecording fills the card from the Reading and from
 * the Pref_Settings shared preferences. It then attaches click listeners that capture the
 * Reading's id, its sensor group and the bind-time position. Delete opens a confirmation dialog;
 * Yes starts an asynchronous DataStore query by id, deletes the first match, hides the dropdown
 * and at once removes the item from the list. Edit copies the card's displayed text into a Bundle
 * and navigates to the edit screen.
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.model.query.Where;
import com.amplifyframework.datastore.DataStoreException;
import com.amplifyframework.datastore.DataStoreItemChange;
import com.amplifyframework.datastore.generated.model.Recordings;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.snackbar.Snackbar;
import com.weather.weather_app_1.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;

import androidx.navigation.NavController;

public class RecordingsAdapter extends RecyclerView.Adapter<RecordingsAdapter.RecordingViewHolder> {

    /**
     * Must contain Reading objects, because bindRecording casts each element. removeItem removes
     * entries from this same list object that the constructor received.
     */
    private final ArrayList items;
    private final Context context;
    private final NavController navController;
    private final String transitionTag = "Weather_Trans";
    private RecorderViewModel viewModel;
    long animDuration = 500;
    /**
     * One flag for the whole adapter, not one per card. Every path that hides a dropdown sets it
     * back to true; toggleMenu goes by the tapped card's own dropdown instead.
     */
    boolean menuHidden = true;
    /**
     * Starts true and becomes false on the first scroll-state change. Nothing in this adapter sets
     * it back to true.
     */
    private boolean animateEntries = true;
    /**
     * Recomputed from preferences on every bind, so it holds the value read for the most recently
     * bound card.
     */
    private String premiumStatus;
    /**
     * Either "mm" or "in" once any card has been bound. Like premiumStatus, it is refreshed on
     * each bind.
     */
    private String measurementUnit;
    private SharedPreferences prefs;

    public RecordingsAdapter(Context context, ArrayList items, NavController navController, RecorderViewModel viewModel) {
        this.context = context;
        this.items = items;
        this.navController = navController;
        this.viewModel = viewModel;
    }

    /**
     * Any scroll-state change, such as the start of a drag, clears animateEntries. The listener is
     * added each time the adapter is attached to a RecyclerView.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                animateEntries = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Caches every view lookup once per inflated card, so rebinding a recycled card does not
     * search the layout again. A field stays null if its id is absent from the inflated layout.
     */
    public static class RecordingViewHolder extends RecyclerView.ViewHolder {
        public CoordinatorLayout cardView;

        // TextViews
        public TextView username;
        public TextView rainType;
        public TextView readingAmount;
        public TextView readingDate;
        public TextView readingDateEnd;
        public TextView startTime;
        public TextView endTime;
        public TextView notes;
        public TextView createDate;
        public TextView uniqueKey;
        public TextView sensorName;
        public TextView rainLength;
        public TextView gaugeKey;
        public TextView timeOfDay;
        public TextView itemNumber;
        public TextView unitLabel;

        // Checkbox MaterialCheckBoxes
        private final MaterialCheckBox lightCheck;
        private final MaterialCheckBox modCheck;
        private final MaterialCheckBox heavyCheck;

        // Images
        public ShapeableImageView rainTypeImage;
        public ShapeableImageView timeImage;

        // Buttons
        public FloatingActionButton fab;
        public ImageButton expandButton;
        public Button editButton;
        public Button deleteButton;
        public ConstraintLayout menuLayout;
        public ConstraintLayout menuDropdown;

        public LinearLayout editMenu;
        public LinearLayout shareMenu;
        public LinearLayout deleteMenu;

        public ImageView editIcon;
        public TextView editLabel;
        public ImageView deleteIcon;
        public TextView deleteLabel;

        public View notesCard;
        public RecordingViewHolder(View v) {
            super(v);

            cardView = v.findViewById(R.id.cardView_recording);
            menuDropdown = v.findViewById(R.id.menu_dropdown);

            // TextViews
            username = v.findViewById(R.id.Username);
            readingAmount = v.findViewById(R.id.Reading_amt);
            rainType = v.findViewById(R.id.Reading_rain_type);
            readingDate = v.findViewById(R.id.Reading_Date);
            readingDateEnd = v.findViewById(R.id.Reading_Date_End);
            startTime = v.findViewById(R.id.Reading_Start_Time);
            endTime = v.findViewById(R.id.Reading_End_Time);
            notes = v.findViewById(R.id.Reading_Notes);
            createDate = v.findViewById(R.id.Create_Date);
            uniqueKey = v.findViewById(R.id.Unique_Key);
            expandButton = v.findViewById(R.id.expand_button2);
            notesCard = v.findViewById(R.id.cardview_notes);
            sensorName = v.findViewById(R.id.sensor_name);
            editButton = v.findViewById(R.id.edit_button);
            deleteButton = v.findViewById(R.id.delete_button);
            rainLength = v.findViewById(R.id.Reading_rain_length);
            gaugeKey = v.findViewById(R.id.Guage_Unique_Key);
            itemNumber = v.findViewById(R.id.item_number);
            timeOfDay = v.findViewById(R.id.Reading_Inch_Ml);
            fab = v.findViewById(R.id.fab2);
            unitLabel = v.findViewById(R.id.metric_imperial_globalclass);


            // Checkbox MaterialCheckBoxes
            lightCheck = v.findViewById(R.id.Reading_checkbox_light);
            modCheck = v.findViewById(R.id.Reading_checkbox_mod);
            heavyCheck = v.findViewById(R.id.Reading_checkbox_heavy);

            // Images
            rainTypeImage = v.findViewById(R.id.imageView_raintype);
            timeImage = v.findViewById(R.id.imageView_timeofday);

            // Buttons
            editMenu = v.findViewById(R.id.edit_menu);
            shareMenu = v.findViewById(R.id.share_menu);
            deleteMenu = v.findViewById(R.id.delete_menu);

            editIcon = v.findViewById(R.id.edit_menu_imgview);
            editLabel = v.findViewById(R.id.edit_menu_txtview);
            deleteIcon = v.findViewById(R.id.delete_menu_imgview);
            deleteLabel = v.findViewById(R.id.delete_menu_txtview);

            menuLayout = v.findViewById(R.id.constraintLayout2);


        }
    }
    @Override
    public RecordingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the card the parent's layout params
        // while leaving the RecyclerView to add the view itself.
        View recordingLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.recordings_cardview_2, parent, false);
        return new RecordingViewHolder(recordingLayout);
    }

    /**
     * The list entry goes first because getItemCount reads the list size during the notifications.
     * notifyDataSetChanged rebinds the remaining cards, which refreshes the positions their
     * listeners captured and their "#n" labels. After removing position 0, for example, the card
     * that was at 1 is rebound with pos 0. A position outside the list throws
     * IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
        notifyItemRemoved(position);
    }

    /**
     * Success and failure log callbacks for the delete started by deleteQueriedRecordingAlt.
     */
    private static void logDeleteSuccess(DataStoreItemChange change) {

        Log.i("MyAmplifyApp", "Deleted a post.");
    }

    private static void logDeleteFailure(DataStoreException error) {
        Log.e("MyAmplifyApp", "Delete failed.", error);
    }

    /**
     * Logs a failed id query from the delete-icon dialog.
     */
    private static void logQueryFailure(DataStoreException failure) {
        Log.e("MyAmplifyApp", "Query failed.", failure);
    }

    /**
     * The Yes action of the delete-icon dialog. The DataStore query runs asynchronously, and the
     * card is removed from the list without waiting for its result. Deletion of the stored record
     * is left to deleteQueriedRecordingThird.
     */
    private void onDeleteConfirmed(String id, RecordingViewHolder holder, int position, DialogInterface dialog, int which) {
        Amplify.DataStore.query(
                Recordings.class,
                Where.id(id),
                iterator -> deleteQueriedRecordingThird(iterator),
                failure -> logQueryFailure(failure)
        );
        holder.menuDropdown.setAlpha(1f);
        holder.menuDropdown.animate().alpha(0f).setDuration(750);
        holder.menuDropdown.setVisibility(View.GONE);
        menuHidden = true;
        removeItem(position);
    }

    /**
     * The "No" button says the recording was not deleted, then hides the dropdown the same way a
     * confirmed delete does.
     */
    private void onDeleteCancelled(View v, RecordingViewHolder holder, DialogInterface dialog, int which) {
        Snackbar.make(
                v,
                "Recording not deleted",
                Snackbar.LENGTH_LONG
        ).show();
        holder.menuDropdown.setAlpha(1f);
        holder.menuDropdown.animate().alpha(0f).setDuration(750);
        holder.menuDropdown.setVisibility(View.GONE);
        menuHidden = true;
    }

    /**
     * Dialog opened by the delete icon. The position it forwards is the one captured when the card
     * was last bound.
     */
    private void showDeleteDialog(String id, RecordingViewHolder holder, int position, View v) {

        new MaterialAlertDialogBuilder(v.getContext())

                .setTitle("Delete")

                .setMessage("Are you sure you want to delete this recording?")
                .setPositiveButton("Yes", (dialog, which) ->
                        onDeleteConfirmed(id, holder, position, dialog, which))
                .setNegativeButton("No", (dialog, which) ->
                        onDeleteCancelled(v, holder, dialog, which))
                .show();
    }

    /**
     * Log callbacks for the delete started by deleteQueriedRecording.
     */
    private static void logDeletedRecording(DataStoreItemChange change) {

        Log.i("MyAmplifyApp", "Deleted a post.");
    }

    private static void logDeleteError(DataStoreException error) {
        Log.e("MyAmplifyApp", "Delete failed.", error);
    }

    /**
     * Deletes only the first record the id query returns, and an empty result deletes nothing.
     */
    private static void deleteQueriedRecording(Iterator iterator) {
        if (iterator.hasNext()) {
            Recordings recordings = (Recordings) iterator.next();
            Amplify.DataStore.delete(
                    recordings,
                    deleted -> logDeletedRecording(deleted),
                    failure -> logDeleteError(failure)
            );
        }
    }

    /**
     * Logs a failed id query from the delete-label dialog.
     */
    private static void logQueryError(DataStoreException failure) {
        Log.e("MyAmplifyApp", "Query failed.", failure);
    }

    /**
     * The Yes action of the delete-label dialog. It takes the same steps as onDeleteConfirmed, but
     * the stored record is deleted through deleteQueriedRecording.
     */
    private void onDeleteConfirmedAgain(String id, RecordingViewHolder holder, int position, DialogInterface dialog, int which) {

        Amplify.DataStore.query(
                Recordings.class,
                Where.id(id),
                iterator -> deleteQueriedRecording(iterator),
                failure -> logQueryError(failure)
        );
        holder.menuDropdown.setAlpha(1f);
        holder.menuDropdown.animate().alpha(0f).setDuration(750);
        holder.menuDropdown.setVisibility(View.GONE);
        menuHidden = true;
        removeItem(position);
    }

    /**
     * The No action of the delete-label dialog, which behaves the same as onDeleteCancelled.
     */
    private void onDeleteCancelledAgain(View v, RecordingViewHolder holder, DialogInterface dialog, int which) {
        Snackbar.make(
                v,
                "Recording not deleted",
                Snackbar.LENGTH_LONG
        ).show();
        holder.menuDropdown.setAlpha(1f);
        holder.menuDropdown.animate().alpha(0f).setDuration(750);
        holder.menuDropdown.setVisibility(View.GONE);
        menuHidden = true;
    }

    /**
     * Dialog opened by the delete label, using the same title and message as the delete-icon
     * dialog.
     */
    private void showDeleteDialogAgain(String id, RecordingViewHolder holder, int position, View v) {

        new MaterialAlertDialogBuilder(v.getContext())

                .setTitle("Delete")

                .setMessage("Are you sure you want to delete this recording?")
                .setPositiveButton("Yes", (dialog, which) ->
                        onDeleteConfirmedAgain(id, holder, position, dialog, which))
                .setNegativeButton("No", (dialog, which) ->
                        onDeleteCancelledAgain(v, holder, dialog, which))
                .show();
    }

    /**
     * Used by the edit menu row. Every value is read from the card's TextViews, not from the
     * Reading. The amount is therefore the formatted text in the current unit, for example "12.3"
     * in mm, and the time of day is lowercased.
     */
    private void navigateToEditRecord(RecordingViewHolder holder, String id, String sensorNameGroup, View v) {
        holder.menuDropdown.setAlpha(1f);
        holder.menuDropdown.animate().alpha(0f).setDuration(750);
        holder.menuDropdown.setVisibility(View.GONE);
        menuHidden = true;

        System.out.println("Time of day sent: " + holder.timeOfDay.getText().toString());

        // Start Edit Record Fragment
        String source_activity = "Recordings";
        Bundle bundle = new Bundle();
        bundle.putString("setsource_activity", source_activity);
        bundle.putString("setID", id);
        bundle.putString("setUsername", holder.username.getText().toString());
        bundle.putString("setCreate_Date", holder.createDate.getText().toString());
        bundle.putString("setUnique_Key", holder.uniqueKey.getText().toString());
        bundle.putString("setreading_amt", holder.readingAmount.getText().toString());
        bundle.putString("setreading_rain_type", holder.rainType.getText().toString());
        bundle.putString("setsensor_name", holder.sensorName.getText().toString());
        bundle.putString("setreading_date", holder.readingDate.getText().toString());
        bundle.putString("setreading_Start_Time", holder.startTime.getText().toString());
        bundle.putString("setreading_rain_length", holder.rainLength.getText().toString());
        bundle.putString("setguage_unique_key", holder.gaugeKey.getText().toString());
        bundle.putString("setreading_timeofday", holder.timeOfDay.getText().toString());
        bundle.putString("setreading_notes", holder.notes.getText().toString());
        // The gauge's sensor group is sent under the key setsensor_name_group, so the receiver has to
        // read it from that key.
        bundle.putString("setsensor_name_group", sensorNameGroup);

        Frag_Edit_Record frag_edit_record = new Frag_Edit_Record();
        frag_edit_record.setArguments(bundle);
        // The navigation action must exist from the current destination for this call to succeed.
        // The bundle passed here is what the destination receives.
        navController.navigate(R.id.action_frag_charts_recordings_to_frag_edit_record, bundle);
    }

    /**
     * Used by the edit icon, sending the same bundle keys and values as navigateToEditRecord.
     */
    private void navigateToEditRecordAgain(RecordingViewHolder holder, String id, String sensorNameGroup, View v) {
        holder.menuDropdown.setAlpha(1f);
        holder.menuDropdown.animate().alpha(0f).setDuration(750);
        holder.menuDropdown.setVisibility(View.GONE);
        menuHidden = true;

        System.out.println("Time of day sent: " + holder.timeOfDay.getText().toString());

        // Start Edit Record Fragment
        String source_activity = "Recordings";
        Bundle bundle = new Bundle();
        bundle.putString("setsource_activity", source_activity);
        bundle.putString("setID", id);
        bundle.putString("setUsername", holder.username.getText().toString());
        bundle.putString("setCreate_Date", holder.createDate.getText().toString());
        bundle.putString("setUnique_Key", holder.uniqueKey.getText().toString());
        bundle.putString("setreading_amt", holder.readingAmount.getText().toString());
        bundle.putString("setreading_rain_type", holder.rainType.getText().toString());
        bundle.putString("setsensor_name", holder.sensorName.getText().toString());
        bundle.putString("setreading_date", holder.readingDate.getText().toString());
        bundle.putString("setreading_Start_Time", holder.startTime.getText().toString());
        bundle.putString("setreading_rain_length", holder.rainLength.getText().toString());
        bundle.putString("setguage_unique_key", holder.gaugeKey.getText().toString());
        bundle.putString("setreading_timeofday", holder.timeOfDay.getText().toString());
        bundle.putString("setreading_notes", holder.notes.getText().toString());
        bundle.putString("setsensor_name_group", sensorNameGroup);

        Frag_Edit_Record frag_edit_record = new Frag_Edit_Record();
        frag_edit_record.setArguments(bundle);
        navController.navigate(R.id.action_frag_charts_recordings_to_frag_edit_record, bundle);
    }

    /**
     * Used by the edit label, sending the same bundle keys and values as navigateToEditRecord.
     */
    private void navigateToEditRecordThird(RecordingViewHolder holder, String id, String sensorNameGroup, View v) {
        holder.menuDropdown.setAlpha(1f);
        holder.menuDropdown.animate().alpha(0f).setDuration(750);
        holder.menuDropdown.setVisibility(View.GONE);
        menuHidden = true;

        System.out.println("Time of day sent: " + holder.timeOfDay.getText().toString());

        // Start Edit Record Fragment
        String source_activity = "Recordings";
        Bundle bundle = new Bundle();
        bundle.putString("setsource_activity", source_activity);
        bundle.putString("setID", id);
        bundle.putString("setUsername", holder.username.getText().toString());
        bundle.putString("setCreate_Date", holder.createDate.getText().toString());
        bundle.putString("setUnique_Key", holder.uniqueKey.getText().toString());
        bundle.putString("setreading_amt", holder.readingAmount.getText().toString());
        bundle.putString("setreading_rain_type", holder.rainType.getText().toString());
        bundle.putString("setsensor_name", holder.sensorName.getText().toString());
        bundle.putString("setreading_date", holder.readingDate.getText().toString());
        bundle.putString("setreading_Start_Time", holder.startTime.getText().toString());
        bundle.putString("setreading_rain_length", holder.rainLength.getText().toString());
        bundle.putString("setguage_unique_key", holder.gaugeKey.getText().toString());
        bundle.putString("setreading_timeofday", holder.timeOfDay.getText().toString());
        bundle.putString("setreading_notes", holder.notes.getText().toString());
        bundle.putString("setsensor_name_group", sensorNameGroup);

        Frag_Edit_Record frag_edit_record = new Frag_Edit_Record();
        frag_edit_record.setArguments(bundle);
        navController.navigate(R.id.action_frag_charts_recordings_to_frag_edit_record, bundle);
    }

    /**
     * Whether to show or hide depends on this card's own dropdown visibility, not on menuHidden.
     * Alpha is set to 0 before the dropdown is made visible, so it fades from 0 to 1 over 750 ms
     * after a 100 ms delay.
     */
    private void toggleMenu(RecordingViewHolder holder, View v) {
        if (holder.menuDropdown.getVisibility() == View.VISIBLE) {
            holder.menuDropdown.setAlpha(1f);
            holder.menuDropdown.animate().alpha(0f).setDuration(750);
            holder.menuDropdown.setVisibility(View.GONE);
            menuHidden = true;
        } else {
            holder.menuDropdown.setAlpha(0f);
            holder.menuDropdown.setVisibility(View.VISIBLE);
            holder.menuDropdown.animate().alpha(1f).setDuration(750).setStartDelay(100);

            menuHidden = false;
        }
    }

    /**
     * Reads the preferences anew on every bind, so changing the unit takes effect on cards as they
     * are rebound.
     */
    public void bindRecording(RecordingViewHolder holder, int pos) {
        Reading recording = (Reading) items.get(pos);

        holder.username.setText(recording.getUsername());

        // Forcing '.' as the decimal separator keeps amounts as "12.5" even in locales that use a
        // comma. The edit bundle then receives the same dot form.
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setDecimalSeparator('.');

        // df2 keeps two decimals for inches, turning 0.254 into "0.25". df1 keeps one decimal for
        // mm, turning 12.34 into "12.3".
        DecimalFormat df2 = new DecimalFormat("0.00");
        df2.setDecimalFormatSymbols((otherSymbols));

        DecimalFormat df1 = new DecimalFormat("0.0");
        df1.setDecimalFormatSymbols((otherSymbols));

        // Get Premium Status - 1 is true, 0 is false
        prefs = context.getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);
        // A missing key yields "0", and any value other than "1" counts as not premium.
        String prefsPremiumStatus = prefs.getString("Premium_Status", "0");

        if (prefsPremiumStatus.equals("1"))
            premiumStatus = "1";
        else
            premiumStatus = "0";

        System.out.println("rec_adapter_prem: " + premiumStatus);

        // Get measurement type (mm or inches)
        System.out.println("Measurement_Type_Pref: " + prefs.getString("Measurement_Type", "mm").equals("mm"));
        // Only an exact "mm" selects millimetres, and a missing key defaults to "mm". Any other
        // stored value selects inches.
        if (prefs.getString("Measurement_Type", "mm").equals("mm")) {
            measurementUnit = "mm";
        } else {
            measurementUnit = "in";
        }

        System.out.println("Measurement_Type_Pred: " + measurementUnit);

        if (measurementUnit.equals("mm")) {
            // The stored amount string for the chosen unit is parsed rather than converted. A
            // non-numeric string throws NumberFormatException, and null throws
            // NullPointerException.
            holder.readingAmount.setText(df1.format(Float.parseFloat(recording.getReadingAmtMm())));
        } else {
            holder.readingAmount.setText(df2.format(Float.parseFloat(recording.getReadingAmtIn())));
        }

        holder.rainType.setText(recording.getReadingRainType());
        holder.readingDate.setText(recording.getReadingDate());
        holder.startTime.setText(recording.getReadingStartTime());
        holder.notes.setText(recording.getReadingNotes());
        holder.createDate.setText(recording.getCreateDate());
        holder.uniqueKey.setText(recording.getUniqueKey());
        holder.sensorName.setText(recording.getSensorName());
        holder.rainLength.setText(recording.getReadingRainLength());
        holder.gaugeKey.setText(recording.getGaugeUniqueKey());
        // Numbering is 1-based, so position 0 shows "#1".
        holder.itemNumber.setText("#" + (pos + 1));
        holder.timeOfDay.setText(recording.getReadingRainTimeofday().toLowerCase());
        holder.unitLabel.setText(measurementUnit);

        // Captured as finals so that the click listeners below use this Reading's id and group
        // even after the holder is reused.
        final String geid = recording.getId();
        final String sensorNameGroup = recording.getSensorNameGroup();
        System.out.println("getReading_rain_type:" + recording.getReadingRainType());
        System.out.println("getReading_rain_timeofday:" + recording.getReadingRainTimeofday());
        System.out.println("getReading_amt:" + holder.readingAmount.getText());

        // Set image based on the rain type
        if (recording.getReadingRainType().equals("Light")) {
            holder.rainTypeImage.setImageResource(R.drawable.rain_light_5);
        } else if (recording.getReadingRainType().equals("Moderate")) {
            holder.rainTypeImage.setImageResource(R.drawable.rain_moderate_5);
        } else if (recording.getReadingRainType().equals("Heavy")) {
            holder.rainTypeImage.setImageResource(R.drawable.rain_heavy_5);
        }

        // Set image based on the time of day
        if (recording.getReadingRainTimeofday().toLowerCase().equals("morning")) {
            holder.timeImage.setImageResource(R.drawable.morning_5);
        } else if (recording.getReadingRainTimeofday().toLowerCase().equals("afternoon")) {
            holder.timeImage.setImageResource(R.drawable.afternoon_5);
        } else if (recording.getReadingRainTimeofday().toLowerCase().equals("night")) {
            holder.timeImage.setImageResource(R.drawable.night_5);
        } else if (recording.getReadingRainTimeofday().toLowerCase().equals("all day")) {
            holder.timeImage.setImageResource(R.drawable.allday_5);
        }

        // Runs on every bind, including rebinding during scrolling, whatever the value of
        // animateEntries.
        fadeIn(holder.itemView);

        // Each delete target has its own dialog chain. The menu row uses the dialog without a
        // title, the icon uses showDeleteDialog and the label uses showDeleteDialogAgain. All
        // three capture pos at bind time.
        holder.deleteMenu.setOnClickListener((View v) -> showDeleteDialogThird(geid, holder, pos, v));
        holder.deleteIcon.setOnClickListener((View v) -> showDeleteDialog(geid, holder, pos, v));
        holder.deleteLabel.setOnClickListener((View v) -> showDeleteDialogAgain(geid, holder, pos, v));

        // The same three-target pattern applies to edit, with the sensor group captured at bind time.
        holder.editMenu.setOnClickListener((View v) -> navigateToEditRecord(holder, geid, sensorNameGroup, v));
        holder.editIcon.setOnClickListener((View v) -> navigateToEditRecordAgain(holder, geid, sensorNameGroup, v));
        holder.editLabel.setOnClickListener((View v) -> navigateToEditRecordThird(holder, geid, sensorNameGroup, v));

        // Tapping the menu area shows or hides this card's dropdown.
        holder.menuLayout.setOnClickListener((View v) -> toggleMenu(holder, v));
    }

    /**
     * Logs a failed id query from the delete-menu dialog.
     */
    private static void logQueryErrorAgain(DataStoreException failure) {
        Log.e("MyAmplifyApp", "Query failed.", failure);
    }

    /**
     * The Yes action of the delete-menu dialog. The stored record is deleted through
     * deleteQueriedRecordingAlt while the card is removed immediately.
     */
    private void onDeleteConfirmedThird(String id, RecordingViewHolder holder, int position, DialogInterface dialog, int which) {
        Amplify.DataStore.query(
                Recordings.class,
                Where.id(id),
                iterator -> deleteQueriedRecordingAlt(iterator),
                failure -> logQueryErrorAgain(failure)
        );
        holder.menuDropdown.setAlpha(1f);
        holder.menuDropdown.animate().alpha(0f).setDuration(750);
        holder.menuDropdown.setVisibility(View.GONE);
        menuHidden = true;
        removeItem(position);
    }

    /**
     * The No action of the delete-menu dialog. It shows the same Snackbar and hides the dropdown.
     */
    private void onDeleteCancelledThird(View v, RecordingViewHolder holder, DialogInterface dialog, int which) {
        Snackbar.make(
                v,
                "Recording not deleted",
                Snackbar.LENGTH_LONG
        ).show();
        holder.menuDropdown.setAlpha(1f);
        holder.menuDropdown.animate().alpha(0f).setDuration(750);
        holder.menuDropdown.setVisibility(View.GONE);
        menuHidden = true;
    }

    /**
     * Dialog opened by the delete menu row. Unlike the other two delete dialogs, it sets no title.
     */
    private void showDeleteDialogThird(String id, RecordingViewHolder holder, int position, View v) {

        new MaterialAlertDialogBuilder(v.getContext())

                .setMessage("Are you sure you want to delete this recording?")
                .setPositiveButton("Yes", (dialog, which) ->
                        onDeleteConfirmedThird(id, holder, position, dialog, which))
                .setNegativeButton("No", (dialog, which) ->
                        onDeleteCancelledThird(v, holder, dialog, which))
                .show();
    }

    /**
     * Log callbacks for the delete started by deleteQueriedRecordingThird.
     */
    private static void logDeletedRecordingAgain(DataStoreItemChange change) {

        Log.i("MyAmplifyApp", "Deleted a post.");
    }

    private static void logDeleteErrorAgain(DataStoreException error) {
        Log.e("MyAmplifyApp", "Delete failed.", error);
    }

    /**
     * Deletes the first queried record, or nothing on an empty result, and logs through
     * logDeleteSuccess and logDeleteFailure.
     */
    private static void deleteQueriedRecordingAlt(Iterator iterator) {
        if (iterator.hasNext()) {
            Recordings recordings = (Recordings) iterator.next();
            Amplify.DataStore.delete(
                    recordings,
                    deleted -> logDeleteSuccess(deleted),
                    failure -> logDeleteFailure(failure)
            );
        }
    }

    /**
     * Deletes the first queried record, or nothing on an empty result, and logs through
     * logDeletedRecordingAgain and logDeleteErrorAgain.
     */
    private static void deleteQueriedRecordingThird(Iterator iterator) {
        if (iterator.hasNext()) {
            Recordings recordings = (Recordings) iterator.next();
            Amplify.DataStore.delete(
                    recordings,
                    deleted -> logDeletedRecordingAgain(deleted),
                    failure -> logDeleteErrorAgain(failure)
            );
        }
    }
    /**
     * Fades the card from 80% to full opacity over 1000 ms. This view animation changes only how
     * the card is drawn, not its alpha property.
     */
    private void fadeIn(View view) {
        Animation fadeIn = new AlphaAnimation(0.80f,1f);
        fadeIn.setDuration(1000);
        view.startAnimation(fadeIn);
    }

    /**
     * Follows the list size directly, which is why removeItem alters the list before it notifies.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * All binding work, including attaching listeners, happens in bindRecording.
     */
    @Override
    public void onBindViewHolder(RecordingsAdapter.RecordingViewHolder holder, int position) {
        bindRecording( holder, position );

    }


}
