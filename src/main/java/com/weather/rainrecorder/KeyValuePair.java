/*
 * Holds one key and one value string, set only by the constructor and kept in fields, not as list
 * elements.
 */
package com.weather.rainrecorder;

import java.util.ArrayList;

public class KeyValuePair extends ArrayList {
    private  String key ;
    private  String value;

    public KeyValuePair(String key, String value)
    {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
