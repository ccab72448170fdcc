/*
 * Holds one forecast slot's name, time, icon, weather, temperature and rain strings, and offers
 * two comparators that order records by name from high to low.
 */
package com.weather.rainrecorder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * One 3-hour forecast slot held as six strings; it extends ArrayList but keeps its data in its own fields,
 * not as list elements.
 */
public class RainRecord extends ArrayList {
    /**
     * Both comparators give the same order: "b" sorts before "a", and a record with a null name
     * makes the comparison throw a NullPointerException.
     */
    public static Comparator<RainRecord> DESCENDING_BY_NAME = (a, b) -> compareDescendingByName(a, b);
    public static Comparator<RainRecord> DESCENDING_BY_NAME_ALT = (a, b) -> compareDescendingByNameAlt(a, b);
    private String name;
    private String time;
    private String icon;
    private String weather;
    private String temperature;
    private String rain;

    public RainRecord(String name, String time, String icon, String weather, String temperature, String rain)
    {
        this.name = name;
        this.time = time;
        this.icon = icon;
        this.weather = weather;
        this.temperature = temperature;
        this.rain= rain;
    }

    private static int compareDescendingByName(RainRecord a, RainRecord b) {
        // Negation is safe because String.compareTo never returns Integer.MIN_VALUE; comparing "a"
        // with "b" gives -1, which is negated to 1, so "a" sorts after "b".
        return -a.name.compareTo(b.name);
    }

    private static int compareDescendingByNameAlt(RainRecord a, RainRecord b) {
        return -a.name.compareTo(b.name);
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getRain() {
        return rain;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getTime() {
        return time;
    }

    @Override
    public Stream stream() {
        return null;
    }
}
