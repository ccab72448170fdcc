/*
 * Holds one group's descriptive fields, namely name, city, status, low and high values and
 * morning, afternoon and night rain, all as strings, plus a separate readings list. The class
 * extends ArrayList, but those fields live apart from the list's own elements. Two static
 * comparators order groups by name, both in descending order.
 */
package com.weather.rainrecorder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.stream.Stream;

public class RecordingGroup extends ArrayList {
    private String name;
    private String city;
    private String status;
    private String low;
    private String high;
    private String morningRain;
    private String afternoonRain;
    private String nightRain;
    /**
     * Stored as the very reference the constructor receives. It is independent of any elements
     * this object holds as an ArrayList.
     */
    private ArrayList readings;

    public RecordingGroup(String name, String city, String status, String low, String high, String morningRain, String afternoonRain, String nightRain, ArrayList readings) {
        this.name = name;
        this.city = city;
        this.status = status;
        this.low = low;
        this.high = high;
        this.morningRain = morningRain;
        this.afternoonRain = afternoonRain;
        this.nightRain = nightRain;

        this.readings = readings;
    }

    public String getName() {
        return name;
    }

    public ArrayList getReadings() {
        return readings;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getAfternoonRain() {
        return afternoonRain;
    }

    public String getMorningRain() {
        return morningRain;
    }



    /**
     * Negating compareTo reverses the natural string order, so "Zed" sorts before "Amy". A null
     * name on either side throws NullPointerException.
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

    public String getNightRain() {
        return nightRain;
    }

    /**
     * Produces exactly the same order as byName, because both delegate to an identical negated
     * compareTo.
     */
    public static Comparator byNameReverse = (Comparator<RecordingGroup>) (RecordingGroup r1, RecordingGroup r2) -> {
        return RecordingGroup.compareNamesDesc(r1, r2);
    };
    private static int compareNamesDesc(RecordingGroup r1, RecordingGroup r2) {
        return -r1.name.compareTo(r2.name);
    }

    public String getStatus() {
        return status;
    }
}
