/*
 * Holds one reading's sixteen text values. They are set only by the constructor and read back
 * through getters; there are no setters, so an instance does not change after it is built.
 */
package com.weather.rainrecorder;

/**
 * One rain reading copied from a Recordings record, for the recordings list and the download
 * screen. The amounts are kept as the stored text.
 */
public class Reading {
    private String id;
    private String username;
    /**
     * The amounts stay as text, so any code that sums or charts them must parse them and cope with
     * text that is not a number, such as a lone dot.
     */
    private String readingAmtMm;
    private String readingAmtIn;
    private String readingRainType;
    private String readingDate;
    private String readingStartTime;
    private String readingNotes;
    private String createDate;
    /**
     * In the test data this key is the reading date, the user and a random UUID joined by
     * underscores, so two readings on the same day stay distinct.
     */
    private String uniqueKey;
    private String sensorName;
    private String readingRainLength;
    /**
     * Ties the reading to its gauge; in the test data it equals that gauge's uniqueKey, for
     * example 2024-01-01_9:00:00_<user>_1.
     */
    private String gaugeUniqueKey;
    private String readingRainTimeofday;
    private String updated;
    private String sensorNameGroup;

    /**
     * All sixteen parameters are Strings, so the compiler cannot catch two swapped arguments;
     * callers must pass them in exactly this order.
     */
    public Reading(String id, String username, String readingAmtMm, String readingAmtIn, String readingRainType, String readingDate, String readingStartTime, String readingNotes, String createDate, String uniqueKey, String sensorName, String readingRainLength, String gaugeUniqueKey, String readingRainTimeofday, String updated, String sensorNameGroup) {
        this.id = id;
        this.username = username;
        this.readingAmtMm = readingAmtMm;
        this.readingAmtIn = readingAmtIn;
        this.readingRainType = readingRainType;
        this.readingDate = readingDate;
        this.readingStartTime = readingStartTime;
        this.readingNotes = readingNotes;
        this.createDate = createDate;
        this.uniqueKey = uniqueKey;
        this.sensorName = sensorName;
        this.readingRainLength = readingRainLength;
        this.gaugeUniqueKey = gaugeUniqueKey;
        this.readingRainTimeofday = readingRainTimeofday;
        this.updated = updated;
        this.sensorNameGroup = sensorNameGroup;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getReadingAmtMm() {
        return readingAmtMm;
    }

    public String getReadingAmtIn() {
        return readingAmtIn;
    }

    public String getReadingRainType() {
        return readingRainType;
    }

    public String getReadingDate() {
        return readingDate;
    }

    public String getReadingStartTime() {
        return readingStartTime;
    }

    public String getReadingNotes() {
        return readingNotes;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public String getSensorName() {
        return sensorName;
    }

    public String getReadingRainLength() {
        return readingRainLength;
    }

    public String getGaugeUniqueKey() {
        return gaugeUniqueKey;
    }

    public String getReadingRainTimeofday() {
        return readingRainTimeofday;
    }

    public String getSensorNameGroup() {
        return sensorNameGroup;
    }
}
