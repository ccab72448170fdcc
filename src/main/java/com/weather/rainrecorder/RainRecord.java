package com.weather.rainrecorder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * One rain reading held as six strings; it extends ArrayList but keeps its data in its own fields,
 * not as list elements.
 */
public class RainRecord extends ArrayList {
    /**
     * Orders records by name, Z before A; throws if either name is null.
     */
    public static Comparator<RainRecord> DESCENDING_BY_NAME = (a, b) -> compareDescendingByName(a, b);
    /**
     * Gives the same ordering as DESCENDING_BY_NAME.
     */
    public static Comparator<RainRecord> DESCENDING_BY_NAME_ALT = (a, b) -> compareDescendingByNameAlt(a, b);
    private String name;
    private String location;
    private String amount;
    private String date;
    private String time;
    private String note;

    public RainRecord(String name, String location, String amount, String date, String time, String note)
    {
        this.name = name;
        this.location = location;
        this.amount = amount;
        this.date = date;
        this.time = time;
        this.note= note;
    }

    private static int compareDescendingByName(RainRecord a, RainRecord b) {
        // Negating compareTo reverses the natural String order, so "b" sorts before "a".
        return -a.name.compareTo(b.name);
    }

    private static int compareDescendingByNameAlt(RainRecord a, RainRecord b) {
        return -a.name.compareTo(b.name);
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getNote() {
        return note;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public Stream stream() {
        return null;
    }
}
