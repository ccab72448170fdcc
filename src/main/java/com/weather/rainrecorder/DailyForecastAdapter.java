/*
 * Binds a list of RecordingGroup day entries to row views, turning each entry's yyyy-MM-dd name
 * into a weekday label and copying its status, low, high and rain texts into labels. Each row owns
 * a horizontal nested list with its own HourlyForecastAdapter, built once when the row is
 * inflated. Binding a day passes that day's readings to the nested adapter through replaceItems,
 * so a recycled row reuses its nested list. A scroll listener added on attach sets firstLoad to
 * false on the first scroll-state change.
 */
package com.weather.rainrecorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.weather_app_1.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DailyForecastAdapter extends RecyclerView.Adapter<DailyForecastAdapter.DayViewHolder> {
    /**
     * Raw list whose elements must all be RecordingGroup; the cast happens only at bind time, so a
     * wrong element type fails with ClassCastException when its row is shown.
     */
    private final ArrayList items;
    private final Context context;
    long duration = 500;
    private boolean firstLoad = true;
    /**
     * The caller's list is stored by reference, so each bind reads whatever that list holds at
     * that moment.
     */
    public DailyForecastAdapter(ArrayList items, Context context) {
        this.items = items;
        this.context = context;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // clears the first-load flag once the list's scroll state changes
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                firstLoad = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }
    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        bindDay(holder, position);
    }
    /**
     * The name must parse as yyyy-MM-dd, because the weekday label is derived from it before any
     * text is set.
     */
    public void bindDay(DayViewHolder dayHolder, int position) {
        RecordingGroup recording = (RecordingGroup) items.get(position);
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            // A name not in this form, such as "today", throws ParseException, which is rethrown
            // unchecked and so stops the bind.
            date = inputFormat.parse(recording.getName());
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; a value of 2 selects "Monday" from
        // the array below.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        // index 0 is unused because Calendar.DAY_OF_WEEK starts at 1 (Sunday)
        String[] daysOfWeek = {"", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        dayHolder.dayLabel.setText(daysOfWeek[dayOfWeek]);
        dayHolder.statusLabel.setText(recording.getStatus());
        dayHolder.lowLabel.setText(recording.getLow());
        dayHolder.highLabel.setText(recording.getHigh());
        dayHolder.morningRainLabel.setText(recording.getMorningRain());
        dayHolder.afternoonRainLabel.setText(recording.getAfternoonRain());
        dayHolder.nightRainLabel.setText(recording.getNightRain());

        // The readings go into the nested adapter rather than a new one, so only this row's hourly
        // list changes.
        ArrayList hourly = recording.getReadings();
        dayHolder.hourlyAdapter.replaceItems(hourly);
    }
    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_forecast_days, parent, false);
        return new DayViewHolder(view);
    }
    public static class DayViewHolder extends RecyclerView.ViewHolder {
        public TextView dayLabel, dayFullLabel, statusLabel, lowLabel, highLabel, morningRainLabel, afternoonRainLabel, nightRainLabel;
        public ImageView iconImage;
        public RecyclerView hourlyList;
        public HourlyForecastAdapter hourlyAdapter;
        /**
         * Looks up every view once per inflated row, so binding does no view searches.
         */
        public DayViewHolder(View itemView) {
            super(itemView);
            dayLabel = itemView.findViewById(R.id.dayTxt);
            dayFullLabel = itemView.findViewById(R.id.dayTxt_full);
            statusLabel = itemView.findViewById(R.id.statusTxt);
            lowLabel = itemView.findViewById(R.id.lowTxt);
            highLabel = itemView.findViewById(R.id.highTxt);
            morningRainLabel = itemView.findViewById(R.id.rain_morning);
            afternoonRainLabel = itemView.findViewById(R.id.rain_afternoon);
            nightRainLabel = itemView.findViewById(R.id.rain_night);
            iconImage = itemView.findViewById(R.id.icon);
            hourlyList = itemView.findViewById(R.id.recyclerView_3h);

            // The nested adapter starts with its own empty list; replaceItems later copies
            // readings into that list.
            HourlyForecastAdapter adapter = new HourlyForecastAdapter(new ArrayList());
            hourlyList.setAdapter(adapter);
            // The layout manager is created with reverseLayout false, so hourly items run left to
            // right.
            hourlyList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));

            this.hourlyAdapter = adapter;
        }
    }
}
