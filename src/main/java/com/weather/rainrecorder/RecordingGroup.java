package com.weather.rainrecorder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Extends ArrayList, but the readings are held in a separate field. The constructor adds nothing
 * to the inherited list itself.
 */
public class RecordingGroup extends ArrayList {
    private String name;
    private String station;
    private String mmAmount;
    private String date;
    private String id;
    private String startTime;
    private String notes;
    private String inchAmount;
    /**
     * Stored as passed in, not copied, so changes the caller makes to this list are visible
     * through getReadings.
     */
    private ArrayList readings;

    public RecordingGroup(String name, String station, String mmAmount, String date, String id, String startTime, String notes, String inchAmount, ArrayList readings) {
        this.name = name;
        this.station = station;
        this.mmAmount = mmAmount;
        this.date = date;
        this.id = id;
        this.startTime = startTime;
        this.notes = notes;
        this.inchAmount = inchAmount;

        this.readings = readings;
    }

    public String getName() {
        return name;
    }

    public ArrayList getReadings() {
        return readings;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getNotes() {
        return notes;
    }

    public String getStartTime() {
        return startTime;
    }



    /**
     * Both comparators order groups by name, descending: "b" comes before "a". String.compareTo is
     * case-sensitive, so lowercase names come before uppercase ones. A null name throws a
     * NullPointerException.
     */
    public static Comparator byName = (Comparator<RecordingGroup>) (RecordingGroup r1, RecordingGroup r2) -> {
        return RecordingGroup.compareNamesDescAlt(r1, r2);
    };
    private static int compareNamesDescAlt(RecordingGroup r1, RecordingGroup r2) {
        return -r1.name.compareTo(r2.name);
    }


    @Override
    public Stream stream() {
        return null;
    }

    public String getInchAmount() {
        return inchAmount;
    }

    public static Comparator byNameReverse = (Comparator<RecordingGroup>) (RecordingGroup r1, RecordingGroup r2) -> {
        return RecordingGroup.compareNamesDesc(r1, r2);
    };
    private static int compareNamesDesc(RecordingGroup r1, RecordingGroup r2) {
        return -r1.name.compareTo(r2.name);
    }

    public String getMmAmount() {
        return mmAmount;
    }
}
