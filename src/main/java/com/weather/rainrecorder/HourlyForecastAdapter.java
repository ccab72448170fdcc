/*
 * Binds RainRecord entries to hourly cards, each showing date, time, weather, temperature, rain,
 * the icon code as text and a drawable chosen from that code. The parent day row creates one
 * instance with an empty list and refills it through replaceItems whenever the row is rebound.
 * Binding reads only the record at the given position and sets every view on each call, so
 * recycled holders never keep values from an earlier record. Like the daily adapter, it sets
 * firstLoad to false when the attached list's scroll state first changes.
 */
package com.weather.rainrecorder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.weather.weather_app_1.R;

import java.util.ArrayList;

/**
 * Binds RainRecord items; the icon is picked from the code returned by getIcon, which is also
 * shown as text.
 */
public class HourlyForecastAdapter extends RecyclerView.Adapter<HourlyForecastAdapter.HourViewHolder> {
    /**
     * Owned list that replaceItems clears and refills; each element must be a RainRecord.
     */
    private final ArrayList items;
    long duration = 500;
    private boolean firstLoad = true;
    /**
     * The given list becomes the adapter's working list and is the one that replaceItems later
     * edits in place.
     */
    public HourlyForecastAdapter(ArrayList items) {
        this.items = items;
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
    public void onBindViewHolder(@NonNull HourViewHolder holder, int position) {
        bindHour(holder, position);
    }
    public void bindHour(HourViewHolder holder, int position) {
        // A non-RainRecord element throws ClassCastException here, before any view is updated.
        RainRecord recording = (RainRecord) items.get(position);

        // The plain | evaluates both equals calls, so getIcon must not return null here. The d
        // and n variants of a code share a drawable, codes 02 to 04 share one, and 09 and 10 share
        // another.
        if (recording.getIcon().equals("01d") | recording.getIcon().equals("01n")) {
            // For example, "03n" fails the first two tests and matches the fourth, so it also gets
            // broken_clouds3.
            holder.iconImage.setImageResource(R.drawable.sun3);
        } else if (recording.getIcon().equals("02d") | recording.getIcon().equals("02n")) {
            holder.iconImage.setImageResource(R.drawable.broken_clouds3);
        } else if (recording.getIcon().equals("03d") | recording.getIcon().equals("03n")) {
            holder.iconImage.setImageResource(R.drawable.broken_clouds3);
        } else if (recording.getIcon().equals("04d") | recording.getIcon().equals("04n")) {
            holder.iconImage.setImageResource(R.drawable.broken_clouds3);
        } else if (recording.getIcon().equals("09d") | recording.getIcon().equals("09n")) {
            holder.iconImage.setImageResource(R.drawable.rainy2);
        } else if (recording.getIcon().equals("10d") | recording.getIcon().equals("10n")) {
            holder.iconImage.setImageResource(R.drawable.rainy2);
        } else if (recording.getIcon().equals("11d") | recording.getIcon().equals("11n")) {
            holder.iconImage.setImageResource(R.drawable.storm2);
        } else if (recording.getIcon().equals("13d") | recording.getIcon().equals("13n")) {
            holder.iconImage.setImageResource(R.drawable.snowy2);
        } else if (recording.getIcon().equals("50d") | recording.getIcon().equals("50n")) {
            holder.iconImage.setImageResource(R.drawable.misty3);
        } else {
            // no listed code: clear the icon a recycled holder still shows
            holder.iconImage.setImageDrawable(null);
        }

        // The date label shows the record's name unchanged; it is not parsed here as it is in the
        // daily adapter.
        holder.dateLabel.setText(recording.getName());
        holder.timeLabel.setText(recording.getTime());
        holder.statusLabel.setText(recording.getWeather());
        holder.tempLabel.setText(recording.getTemperature());
        holder.rainLabel.setText(recording.getRain());
        // The raw code is shown even when no drawable matched, so an unlisted code stays visible
        // as text.
        holder.iconText.setText(recording.getIcon());
    }
    @Override
    public HourViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_hourly, parent, false);
        return new HourViewHolder(view);
    }
    public static class HourViewHolder extends RecyclerView.ViewHolder {
        public TextView dateLabel, timeLabel, statusLabel, tempLabel, rainLabel, iconText;
        public ShapeableImageView iconImage;
        public HourViewHolder(View itemView) {
            super(itemView);
            dateLabel = itemView.findViewById(R.id.date);
            timeLabel = itemView.findViewById(R.id.time);
            iconText = itemView.findViewById(R.id.icon);
            statusLabel = itemView.findViewById(R.id.status);
            tempLabel = itemView.findViewById(R.id.temp);
            rainLabel = itemView.findViewById(R.id.rain);
            iconImage = itemView.findViewById(R.id.icon_img);
        }
    }
    /**
     * Replaces the whole list and redraws every row; passing null makes addAll throw.
     */
    public void replaceItems (ArrayList itemList) {
        // Clearing first drops the old readings, so a rebound row does not append to the previous
        // day's list.
        items.clear();
        items.addAll(itemList);
        // The notify call comes after both edits, so the list redraws from the new contents.
        notifyDataSetChanged();
    }
}
