/*
 * Collects one rainfall reading from a form and saves it as a Recordings item through Amplify
 * DataStore. onViewCreated reads settings from the "Pref_Settings" store, takes the gauge name,
 * group and key from the fragment arguments, and fills the form with defaults. It also wires
 * mutually exclusive checkbox groups, an mm/inch toggle, cross-unit fill on focus loss and a
 * date-picker dialog. Save runs validateInput, builds the item from the form and stores it
 * asynchronously. Success moves back onto the UI thread, bumps the stored rating counter, sets the
 * activity-scoped view model's source to "Add_Record" and opens the main screen. The back arrow
 * instead picks its destination from sourceActivity, which that same view model supplies.
 */
package com.weather.rainrecorder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.DataStoreException;
import com.amplifyframework.datastore.DataStoreItemChange;
import com.amplifyframework.datastore.generated.model.Recordings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.weather.weather_app_1.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class Frag_Add_Record extends Fragment {

    /**
     * Form inputs. Reading_amt takes millimetres and Reading_amt_in takes inches, and only the
     * field for the current unitMode is visible.
     */
    private EditText Reading_amt,Reading_amt_in,
            Reading_Date,Reading_Date_End,
            Reading_Start_Time,Reading_End_Time,Reading_Notes,Sensor_Name, Reading_rain_length;
    /**
     * Labels whose text, not the checkboxes, becomes the stored rain type and time of day; the
     * checkbox listeners set them.
     */
    private TextView Reading_rain_type, Reading_rain_timeofday;
    private MaterialCheckBox Reading_checkbox_light, Reading_checkbox_mod, Reading_checkbox_heavy, Reading_checkbox_morning, Reading_checkbox_afternoon, Reading_checkbox_night, Reading_checkbox_allday;
    private Button btn_recording_save;
    DatePicker datePicker;
    /**
     * unique_key is the gauge key passed in the arguments. reading_amt_mm is filled only when Save
     * is pressed.
     */
    private String username,unique_key,reading_amt_mm;
    /**
     * Copy of the "rating_counter" preference read once in onViewCreated; onRecordSaved increments
     * it and writes it back.
     */
    private int rating_counter;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private NavController nav_controller;
    TextView dateTextView;
    private RecorderViewModel mViewModel;
    private TextInputLayout Reading_amt_layout, Reading_amt_in_layout;
    private MaterialButton mmButton,inButton;
    /**
     * unitMode is "mm" or "in" and picks which amount field is read and validated; sourceActivity
     * names the screen the back arrow returns to.
     */
    private String reading_amt_in,sensor_name_group,sourceActivity,unitMode;
    private ImageView back_image;
    Button save_date_button;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // attachToRoot is false because the fragment manager adds the returned view to the
       // container itself.
       return inflater.inflate(R.layout.activity_add_record, container, false);

    }
    @Override
    public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Context context = getContext();
        // The same settings store supplies the username, rating counter and billing status below.
        prefs = getActivity().getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Without a saved username the log shows "no_username", while the saved item later reads
        // the username with an empty default instead.
        username = prefs.getString("username", "no_username");
        Log.i("Shared_Pref_Username", "username_add_record: " + username);

        final Bundle bundle = getArguments();
        //Retrieve rating counter for In App Rating
        rating_counter = prefs.getInt("rating_counter", 0);
        // Kept in a field so the back arrow and onRecordSaved can navigate without looking the
        // controller up again.
        nav_controller = Navigation.findNavController(view);
        // Find our View instances in the inflated layout
        Sensor_Name = (EditText)view.findViewById(R.id.Sensor_Name);
        Reading_amt = (EditText)view.findViewById(R.id.Reading_amt);
        Reading_amt_in = (EditText)view.findViewById(R.id.Reading_amt_in);
        Reading_rain_type = (TextView)view.findViewById(R.id.Reading_rain_type);
        Reading_rain_timeofday = (TextView)view.findViewById(R.id.Reading_rain_timeofday);
        Reading_Start_Time = (EditText)view.findViewById(R.id.Reading_Start_Time);
        Reading_End_Time = (EditText)view.findViewById(R.id.Reading_End_Time);
        Reading_Date = (EditText)view.findViewById(R.id.Reading_Date);
        Reading_Date_End = (EditText)view.findViewById(R.id.Reading_Date_End);
        Reading_Notes = (EditText)view.findViewById(R.id.Reading_Notes);
        Reading_rain_length = (EditText)view.findViewById(R.id.Reading_rain_length);
        Reading_checkbox_light = (MaterialCheckBox)view.findViewById(R.id.Reading_checkbox_light);
        Reading_checkbox_mod = (MaterialCheckBox)view.findViewById(R.id.Reading_checkbox_mod);
        Reading_checkbox_heavy = (MaterialCheckBox)view.findViewById(R.id.Reading_checkbox_heavy);
        Reading_amt_layout = view.findViewById(R.id.Reading_amt_layout);
        Reading_amt_in_layout = view.findViewById(R.id.Reading_amt_in_layout);
        mmButton = view.findViewById(R.id.Button02);
        inButton = view.findViewById(R.id.Button03);
        // Millimetres are the starting unit: its button takes the accent colour, and only the mm
        // amount field is shown.
        mmButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        inButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blue_300));
        Reading_amt_layout.setVisibility(View.VISIBLE);
        Reading_amt_in_layout.setVisibility(View.GONE);
        unitMode = "mm";

        // Each unit button recolours both buttons, swaps which amount field is visible and sets
        // unitMode. validateInput and the save handler then read only that field.
        mmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mmButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                inButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blue_300));
                Reading_amt_layout.setVisibility(View.VISIBLE);
                Reading_amt_in_layout.setVisibility(View.GONE);
                unitMode = "mm";
            }
        });
        inButton.setOnClickListener(new View.OnClickListener()  {
            public void onClick(View v) {
                mmButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blue_300));
                inButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                Reading_amt_layout.setVisibility(View.GONE);
                Reading_amt_in_layout.setVisibility(View.VISIBLE);
                unitMode = "in";
            }
        });
        Reading_checkbox_morning = (MaterialCheckBox)view.findViewById(R.id.Reading_checkbox_morning);
        Reading_checkbox_afternoon = (MaterialCheckBox)view.findViewById(R.id.Reading_checkbox_afternoon);
        Reading_checkbox_night = (MaterialCheckBox)view.findViewById(R.id.Reading_checkbox_night);
        Reading_checkbox_allday = (MaterialCheckBox)view.findViewById(R.id.Reading_checkbox_allday);
        // These defaults check one box in each group and match the label texts, so validateInput's
        // checkbox tests pass unless the user clears a box.
        Reading_checkbox_light.setChecked(true);
        Reading_checkbox_mod.setChecked(false);
        Reading_checkbox_heavy.setChecked(false);
        Reading_rain_type.setText("Light");
        Reading_checkbox_morning.setChecked(true);
        Reading_checkbox_afternoon.setChecked(false);
        Reading_checkbox_night.setChecked(false);
        Reading_checkbox_allday.setChecked(false);
        Reading_rain_timeofday.setText("Morning");
        // Rain length starts at "0", which is non-empty and so passes the rain-length check in
        // validateInput.
        Reading_rain_length.setText("0");
        btn_recording_save = (Button)view.findViewById(R.id.btn_recording_save);
        // Scoped to the activity, so this fragment sees the same RecorderViewModel instance as
        // other fragments hosted by that activity.
        mViewModel = new ViewModelProvider(requireActivity()).get(RecorderViewModel.class);
        Log.d("Add_record","getSensor_Name: " + prefs.getString("getSensor_Name", ""));
        // The observer replaces sourceActivity whenever the source activity changes. The direct read
        // just below supplies the value until the first emission.
        mViewModel.getSourceActivity().observe(getViewLifecycleOwner(), source -> setSourceActivity(source));
        Log.d("Add_record","getsource_activity: " + mViewModel.getMeasurementType());
        sourceActivity = mViewModel.getMeasurementType();
        if (bundle!=null)
        {
            //Receive Bundle Values
            sensor_name_group = bundle.getString("setsensor_name_group");
            // The gauge name from the arguments is shown in an editable field, and its current
            // text is what the save stores as sensorName.
            Sensor_Name.setText(bundle.getString("setsensor_name"));
            Log.d("Bundle_received","add record " + bundle.getString("setsensor_name_group"));
            Log.d("Bundle_received","add record " + bundle.getString("setsensor_name"));
            Log.d("Bundle_received","add record " + bundle.getString("setUnique_Key"));
            // String.valueOf turns a missing "setUnique_Key" value into the text "null" rather
            // than a null reference.
            unique_key = String.valueOf(bundle.getString("setUnique_Key"));
        }

        back_image = (ImageView) view.findViewById(R.id.back_maps);
        // Navigation goes through explicit actions from this destination rather than popping the
        // back stack.
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Return to the screen this fragment was opened from
                if(sourceActivity.equals("Recordings")) {
                    nav_controller.navigate(R.id.action_frag_add_record_to_frag_charts_recordings);
                }else if(sourceActivity.equals("Main")) {
                    nav_controller.navigate(R.id.action_frag_add_record_to_frag_main);
                }else if(sourceActivity.equals("Year")) {
                    nav_controller.navigate(R.id.action_frag_add_record_to_frag_charts_year);
                }else if(sourceActivity.equals("Month")) {
                    nav_controller.navigate(R.id.action_frag_add_record_to_frag_charts_monthly);
                }else if(sourceActivity.equals("Day")) {
                    nav_controller.navigate(R.id.action_frag_add_record_to_frag_charts_daily);
                }else if(sourceActivity.equals("Recordings")) {
                    nav_controller.navigate(R.id.action_frag_add_record_to_frag_charts_recordings);
                }else{
                    nav_controller.navigate(R.id.action_frag_add_record_to_frag_main);
                }


            }
        });

        //Check Billing Status. If Billing Status is 0, Show Ads. Else, Hide Ads
        try {
            // A missing "billing_status" defaults to "0", so ads are shown unless a non-"0" status
            // has been stored.
            if (prefs.getString("billing_status", "0").equals("0")) {
                //user free. show ads
                MobileAds.initialize(context, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        loadAd(context, view,initializationStatus);

                    }
                });
            } else {
                //user has paid. Hide Ads
                view.findViewById(R.id.adView).setVisibility(View.GONE);
            }
        }catch(Exception e){e.printStackTrace();}

        Reading_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date field opens a dialog on click, and the dialog writes a yyyy-MM-dd text
                // back into it.
                showDatePicker();
            }
        });

        // Each rain-type listener acts only when its box becomes checked: it unchecks the other
        // two and sets the label. Those setChecked(false) calls reach the other listeners with
        // isChecked false, which do nothing, so they don't recurse. If the user unchecks the
        // checked box, no box is left checked, and validateInput then rejects the form.
        Reading_checkbox_light.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    Reading_checkbox_mod.setChecked(false);
                    Reading_checkbox_heavy.setChecked(false);
                    Reading_rain_type.setText("Light");
                }
            }
        });
        Reading_checkbox_mod.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    Reading_checkbox_light.setChecked(false);
                    Reading_checkbox_heavy.setChecked(false);
                    Reading_rain_type.setText("Moderate");
                }
            }
        });
        Reading_checkbox_heavy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    Reading_checkbox_mod.setChecked(false);
                    Reading_checkbox_light.setChecked(false);
                    Reading_rain_type.setText("Heavy");
                }
            }
        });
        // The time-of-day boxes follow the same one-of-four rule as the rain-type boxes, and each
        // writes its own label text.
        Reading_checkbox_morning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    Reading_checkbox_afternoon.setChecked(false);
                    Reading_checkbox_night.setChecked(false);
                    Reading_checkbox_allday.setChecked(false);
                    Reading_rain_timeofday.setText("Morning");
                }
            }
        });
        Reading_checkbox_afternoon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    Reading_checkbox_morning.setChecked(false);
                    Reading_checkbox_night.setChecked(false);
                    Reading_checkbox_allday.setChecked(false);
                    Reading_rain_timeofday.setText("Afternoon");
                }
            }
        });
        Reading_checkbox_night.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    Reading_checkbox_morning.setChecked(false);
                    Reading_checkbox_afternoon.setChecked(false);
                    Reading_checkbox_allday.setChecked(false);
                    Reading_rain_timeofday.setText("Night");
                }
            }
        });
        Reading_checkbox_allday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    Reading_checkbox_morning.setChecked(false);
                    Reading_checkbox_afternoon.setChecked(false);
                    Reading_checkbox_night.setChecked(false);
                    Reading_rain_timeofday.setText("All Day");
                }
            }
        });
        // Inches are shown with two decimals and millimetres as a whole number.
        DecimalFormat df = new DecimalFormat("0.00");
        DecimalFormat df_mm = new DecimalFormat("0");
        //Leaving the mm field fills it from the inches value
        Reading_amt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    if (!Reading_amt_in.getText().toString().equals("")) {
                        // A non-positive inch value resets the inch field to "0" and leaves the mm
                        // field as it is.
                        if (Float.parseFloat(Reading_amt_in.getText().toString()) > 0) {
                            double calculateintomm = Float.parseFloat(Reading_amt_in.getText().toString());
                            // Dividing by 0.0393701 inches per mm converts to mm: 0.5 in gives
                            // 12.69999… mm, which df_mm shows as "13".
                            double calculatetotal = calculateintomm / 0.0393701;
                            Reading_amt.setText(df_mm.format(calculatetotal));
                        } else {
                            Reading_amt_in.setText("0");
                        }
                    }
                }
            }
        });
        //Leaving the inches field fills it from the mm value
        Reading_amt_in.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // This runs only when the mm field has text. A non-positive mm value resets the mm
                // field to "0".
                if (!hasFocus) {
                    if (!Reading_amt.getText().toString().equals("")) {
                        if (Float.parseFloat(Reading_amt.getText().toString()) > 0) {
                        double calculatemmtoin = Float.parseFloat(Reading_amt.getText().toString());
                        // 12.7 mm × 0.0393701 = 0.50000027 in, which df formats as "0.50".
                        double calculatetotal = calculatemmtoin * 0.0393701;
                        Reading_amt_in.setText(df.format(calculatetotal));
                        }else{
                            Reading_amt.setText("0");
                        }
                    }
                }
            }
        });

        btn_recording_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is built or saved unless every check in validateInput passes, and the
                // first failing field shows its own error.
                if (validateInput()) {
                    System.out.println("Validation Passed");

                    Date time_Now = Calendar.getInstance().getTime();
                    // Create_Date is the local save time with an unpadded hour. It becomes
                    // createDate and the first part of the item's uniqueKey.
                    DateFormat dateFormat_Create_Date = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");
                    String Create_Date = dateFormat_Create_Date.format(time_Now);
                    System.out.println("Create_Date " + Create_Date);
                    DateFormat dateFormat_Create_yyyymm = new SimpleDateFormat("yyyy-MM-dd");
                    String Create_ymd = dateFormat_Create_Date.format(time_Now);
                    System.out.println("Create_Date " + Create_ymd);

                    String rain_type;
                    // matches("") is true only for an empty string. Because the text is trimmed
                    // first, a label holding only spaces is also stored as "None".
                    if (Frag_Add_Record.this.Reading_rain_type.getText().toString().trim().matches("")) {
                        rain_type = "None";
                    } else {
                        rain_type = Frag_Add_Record.this.Reading_rain_type.getText().toString().trim();
                    }
                    String time_of_day;
                    if (Frag_Add_Record.this.Reading_rain_timeofday.getText().toString().trim().matches("")) {
                        time_of_day = "None";
                    } else {
                        time_of_day = Frag_Add_Record.this.Reading_rain_timeofday.getText().toString().trim();
                    }
                    String reading_date;
                    if (Frag_Add_Record.this.Reading_Date.getText().toString().matches("")) {
                        reading_date = Create_ymd;
                    } else {
                        reading_date = Frag_Add_Record.this.Reading_Date.getText().toString();
                    }
                    String start_time;
                    // An empty start time is stored as "00:00" and empty notes as "None", so these
                    // fields always hold some text in the saved item.
                    if (Frag_Add_Record.this.Reading_Start_Time.getText().toString().matches("")) {
                        start_time = "00:00";
                    } else {
                        start_time = Frag_Add_Record.this.Reading_Start_Time.getText().toString();
                    }
                    String notes;
                    if (Frag_Add_Record.this.Reading_Notes.getText().toString().matches("")) {
                        notes = "None";
                    } else {
                        notes = Frag_Add_Record.this.Reading_Notes.getText().toString();
                    }
                    if (Create_Date.matches("")) {
                        Create_Date = "None";
                    }
                    // An empty gauge key is stored as "None".
                    if (unique_key.matches("")){
                        unique_key = "None";
                    }

                    System.out.println("Reading_Date "+Reading_Date.getText());
                    // The updated field is the current epoch time in milliseconds, written as a
                    // decimal string.
                    String updated = String.valueOf(System.currentTimeMillis());
                    System.out.println("Create Date: " + updated);
                    String Create_yyyymm = "Date_" + reading_date.split("-")[0] + reading_date.split("-")[1];
                    System.out.println("Create_yyyymm "+Create_yyyymm);

                    if (Create_yyyymm.matches("")){
                        Create_yyyymm = "???";
                    }

                    // The suffix is in the range 0 to 9,999,999. Create_Date only counts whole
                    // seconds, so the suffix keeps two saves by the same user in one second from
                    // sharing a uniqueKey.
                    Random r = new Random();
                    int random_suffix = r.nextInt(10000000);

                    // The username is re-read from preferences here, with an empty default, rather
                    // than taken from the username field loaded at start-up.
                    String userToUse = prefs.getString("username", "");
                    System.out.println("User to use: " + userToUse);
                    // The field of the selected unit is read, and the other unit is derived from
                    // it at 25.4 mm per inch. For example, 12.7 mm is stored with 0.5 in.
                    if (unitMode.equals("mm") && Float.parseFloat(Reading_amt.getText().toString()) > 0) {
                        reading_amt_mm = String.valueOf(Float.parseFloat(Reading_amt.getText().toString()));
                        reading_amt_in = String.valueOf(Float.parseFloat(Reading_amt.getText().toString()) / 25.4);
                    } else if (unitMode.equals("in") && Float.parseFloat(Reading_amt_in.getText().toString()) > 0) {
                        // In inch mode the typed inch text is stored as-is, and only the mm value
                        // is computed; 0.5 in gives the double 12.7, stored as "12.7".
                        reading_amt_in = String.valueOf(Reading_amt_in.getText().toString());
                        double rainfall_mm = Float.parseFloat(Reading_amt_in.getText().toString()) * 25.4;
                        reading_amt_mm = String.valueOf(rainfall_mm);
                    } else {
                        reading_amt_in = "0";
                        reading_amt_mm = "0";
                    }
                    System.out.println("tester: " + reading_amt_mm);
                    prefs = getActivity().getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);
                    editor = prefs.edit();

                    //Save only if the amount is greater than zero
                    if (Float.parseFloat(reading_amt_mm) > 0) {
                        // Several stored values fall back to "None" for empty input.
                        // sensorNameGroup holds whatever the arguments supplied, or null when
                        // there were none.
                        Recordings item = Recordings.builder()
                                .createDate(Create_Date)
                                .guageUniqueKey(unique_key)
                                .readingAmtMm(reading_amt_mm)
                                .readingAmtIn(reading_amt_in)
                                .readingDate(reading_date)
                                .readingNotes(notes)
                                .readingRainLength(Reading_rain_length.getText().toString().matches("") ? "None" : Reading_rain_length.getText().toString())
                                .readingRainTimeofday(time_of_day)
                                .readingRainType(rain_type)
                                .readingStartTime(start_time)
                                .sensorName(String.valueOf(Sensor_Name.getText()))
                                .uniqueKey(Create_Date + "_" + prefs.getString("username", "") + "_" + random_suffix)
                                .updated(updated)
                                .username(prefs.getString("username", ""))
                                .sensorNameGroup(sensor_name_group)
                                .build();

                        // The save is asynchronous, and the form stays on screen until a callback
                        // runs. A failure is only logged, so the user stays on the form with
                        // nothing shown.
                        Amplify.DataStore.save(item, Frag_Add_Record.this::onSaveSucceeded, Frag_Add_Record::onSaveFailed);
                    } else {
                        // Both amount fields get the error because either one may be the visible
                        // one; focus is requested on the mm field and then on the inch field.
                        Frag_Add_Record.this.Reading_amt.requestFocus();
                        Frag_Add_Record.this.Reading_amt.setError("Enter Valid Amount");
                        Frag_Add_Record.this.Reading_amt_in.requestFocus();
                        Frag_Add_Record.this.Reading_amt_in.setError("Enter Valid Amount");


                    }
                }
            }
        });

    }


    /**
     * Checks run in a fixed order, and the first failure focuses its field, shows an error and
     * returns false. Only the amount field of the current unitMode must be non-empty. Its numeric
     * value is not checked here, because the save handler handles non-positive amounts.
     */
    public boolean validateInput(){
        String holder_Reading_amt_mm = Frag_Add_Record.this.Reading_amt.getText().toString().trim();
        String holder_Reading_amt_in = Frag_Add_Record.this.Reading_amt_in.getText().toString().trim();
        String holder_Reading_type = Frag_Add_Record.this.Reading_rain_type.getText().toString().trim();
        String holder_Reading_date = Frag_Add_Record.this.Reading_Date.getText().toString().trim();
        String holder_Reading_start_time = Frag_Add_Record.this.Reading_Start_Time.getText().toString().trim();
        String holder_Reading_notes = Frag_Add_Record.this.Reading_Notes.getText().toString().trim();
        String holder_Reading_length = Frag_Add_Record.this.Reading_rain_length.getText().toString().trim();


        if (holder_Reading_amt_mm.length() <= 0 && unitMode.equals("mm")) {
            Reading_amt.requestFocus();
            Reading_amt.setError("Enter Amount");
            return false;
        }
        if (holder_Reading_amt_in.length() <= 0 && unitMode.equals("in")) {
            Reading_amt_in.requestFocus();
            Reading_amt_in.setError("Enter Amount");
            return false;
        }
        if (holder_Reading_date.length() <= 0) {
            Reading_Date.requestFocus();
            Reading_Date.setError("Enter Rain Start Date");
            return false;
        }
        // This uses the field's own untrimmed text length, so a rain length made of spaces passes,
        // while the amount and date checks trim first.
        if (Reading_rain_length.length() <= 0) {
            Reading_rain_length.requestFocus();
            Reading_rain_length.setError("Enter rain length");
            return false;
        }
        // Tested against the boxes, not the label text, because clearing a box leaves its label
        // unchanged.
        if (!(Reading_checkbox_light.isChecked() || Reading_checkbox_mod.isChecked() || Reading_checkbox_heavy.isChecked())) {
            Reading_checkbox_light.requestFocus();
            Reading_checkbox_light.setError("Enter rain type");
            return false;
        }
        if (!(Reading_checkbox_morning.isChecked() || Reading_checkbox_afternoon.isChecked() || Reading_checkbox_allday.isChecked()|| Reading_checkbox_night.isChecked())) {
            Reading_checkbox_morning.requestFocus();
            Reading_checkbox_morning.setError("Enter time of day");
            return false;
        }

        return true;
    }
    public void showDatePicker(){
        // A new dialog view is inflated on each call. The datePicker, dateTextView and
        // save_date_button fields are pointed at the latest dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        //add the date picker layout to the alert dialog
        LayoutInflater layoutInflater = getLayoutInflater();
        View popup_datepicker = layoutInflater.inflate(R.layout.datepicker, null);
        this.dateTextView = popup_datepicker.findViewById(R.id.textView1);
        final Button cancelButton = popup_datepicker.findViewById(R.id.btn_contact_cancel);
        this.datePicker = popup_datepicker.findViewById(R.id.date_picker);
        this.save_date_button = popup_datepicker.findViewById(R.id.btn_contact_save);
        builder.setView(popup_datepicker);
        final AlertDialog dialog = builder.create();
        // Tapping outside does not dismiss the dialog; only the two buttons close it.
        dialog.setCanceledOnTouchOutside(false);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        save_date_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String month = null, day = null, month2, day2;
                int year1 = datePicker.getYear();
                // DatePicker months are zero-based, so 1 is added; index 2 becomes month 3.
                int month1 = datePicker.getMonth() +1;
                int day1 = datePicker.getDayOfMonth();
                System.out.println("year => "+year1);
                System.out.println("month => "+month);
                System.out.println("day => "+day);
                // Months 1 to 9 get a leading zero, so month 3 becomes "03" and month 11 stays
                // "11".
                if (month1 <= 9){
                    StringBuilder sd = new StringBuilder();
                    sd.append("0");
                    sd.append(month1);
                    month2 = sd.toString();
                }
                else if (month1 <= 9){
                    month2 = null;
                }
                else{
                    StringBuilder sd = new StringBuilder();
                    sd.append("");
                    sd.append(month1);
                    month2 = sd.toString();
                }
                // Days are padded the same way: day 7 becomes "07".
                if (day1 <= 9){
                    day2 = "0"+day1;
                }
                else if (day1 > 9){
                    day2 = ""+day1;
                }
                else{
                    day2 = null;
                }
                System.out.println("year2 => "+year1);
                System.out.println("month2 => "+month2);
                System.out.println("day2 => "+day2);

                // The result is year-MM-dd, matching the yyyy-MM-dd form the save handler splits
                // on "-" to build Create_yyyymm.
                dateTextView.setText(year1 + "-" + month2 + "-" + day2);

                System.out.println("tvw => "+dateTextView.getText());
                try {
                    // The picked date reaches the form only through this copy into Reading_Date,
                    // after which the dialog closes.
                    Reading_Date.setText(dateTextView.getText());
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Static because it only logs and touches no fragment state.
     */
    private static void onSaveFailed(DataStoreException failure) {
        Log.e("MyAmplifyApp", "Save failed.", failure);
    }

    private void onSaveSucceeded(DataStoreItemChange success) {
        Log.i("MyAmplifyApp", "Saved a post.");
        // DataStore callbacks are not guaranteed to run on the main thread. Navigation and
        // view-model updates are therefore moved onto it with runOnUiThread, unless the user has
        // left the screen by then.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(this::onRecordSaved);
    }

    /**
     * Called by the view-model observer in onViewCreated whenever the source value is emitted,
     * replacing the value read at start-up.
     */
    private void setSourceActivity(String source) {{
        sourceActivity = source.toString();
        Log.d("Add_record","Source_Activity: " + sourceActivity);
    }
    }

    private void onRecordSaved() {
        // Any exception here, such as from a detached activity or a navigation failure, is
        // printed, and the user stays on this screen.
        try {
            //Increase rating_counter
            rating_counter = rating_counter +1;
            prefs = getActivity().getSharedPreferences("Pref_Settings", Context.MODE_PRIVATE);
            editor = prefs.edit();
            editor.putInt("rating_counter", rating_counter);
            editor.apply();

            // Setting the source activity to "Add_Record" tells screens sharing this view model where
            // the user came from. It is set before navigating to the main screen.
            mViewModel.setSourceActivity("Add_Record");
            // After a save the app always goes to the main screen, whatever sourceActivity holds.
            nav_controller.navigate(R.id.action_frag_add_record_to_frag_main);
        }catch (Exception ex){
            ex.printStackTrace();}
    }


    /**
     * Loads a fresh ad request into the AdView that the layout already contains. It runs only
     * after the ads SDK has finished initialising.
     */
    private static void loadAd(Context context, View view,InitializationStatus initializationStatus) {
        AdView adView = new AdView(context);

        ((AdView) view.findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());

    }

}
