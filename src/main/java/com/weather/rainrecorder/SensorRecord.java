/*
 * Holds one gauge's thirteen text values, set only by the constructor and read through getters,
 * with no setters.
 */
package com.weather.rainrecorder;

/**
 * One rain gauge as shown on the main screen and passed to the chart screens. The list of these
 * is stored as JSON with Gson in the "test_array_sensors" preference, so the data lives in plain
 * fields.
 */
public class SensorRecord {
    /**
     * Gson serialises these private fields under their field names, so renaming a field stops its
     * value from being read back out of lists already stored in the preference.
     */
    private String id;
    private String username;
    private String sensorType;
    private String sensorName;
    /**
     * Capacity and coordinates are kept as text. They may not parse as numbers; the map tests save
     * a latitude of "-".
     */
    private String sensorMaxCapacity;
    private String latitude;
    private String longitude;
    private String createTime;
    private String sensorNotes;
    private String createDate;
    /**
     * Readings point at their gauge through this key, so it must stay unchanged once readings
     * reference it.
     */
    private String uniqueKey;
    private String updated;
    private String sensorNameGroup;

    /**
     * The thirteen String parameters are positional, so their order must match this signature; a
     * swapped pair still compiles.
     */
    public SensorRecord(String id, String username, String sensorType, String sensorName, String sensorMaxCapacity, String latitude, String longitude, String createTime, String sensorNotes, String createDate, String uniqueKey, String updated, String sensorNameGroup) {
        this.id = id;
        this.username = username;
        this.sensorType = sensorType;
        this.sensorName = sensorName;
        this.sensorMaxCapacity = sensorMaxCapacity;
        this.latitude = latitude;
        this.longitude = longitude;
        this.createTime = createTime;
        this.sensorNotes = sensorNotes;
        this.createDate = createDate;
        this.uniqueKey = uniqueKey;
        this.updated = updated;
        this.sensorNameGroup = sensorNameGroup;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getSensorType() {
        return sensorType;
    }

    public String getSensorName() {
        return sensorName;
    }

    public String getSensorMaxCapacity() {
        return sensorMaxCapacity;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSensorNotes() {
        return sensorNotes;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public String getUpdated() {
        return updated;
    }

    public String getSensorNameGroup() {
        return sensorNameGroup;
    }
}
