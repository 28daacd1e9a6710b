/*
 * Keeps one page's settings in a map keyed by the lower-cased name, so set("Intercept", true) and
 * getBoolean("intercept", false) reach the same entry.
 */
package com.callaria.noah.core;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Settings of one hybrid page, given to NoahManager.init (e.g. "url", "debug", "local_pkg_path",
 * "intercept", "enableSSRTag", "AppendUserAgent"). Names are case-insensitive; values are kept as
 * strings.
 */
public class NoahPreferences {

    private final HashMap<String, String> prefs = new HashMap<>(20);

    public void set(String name, String value) {
        // Locale.ENGLISH keeps lower-casing the same whatever the device's locale; a null name
        // throws NullPointerException.
        prefs.put(name.toLowerCase(Locale.ENGLISH), value);
    }

    public void set(String name, boolean value) {
        set(name, String.valueOf(value));
    }

    public void set(String name, int value) {
        set(name, String.valueOf(value));
    }

    public Map<String, String> getAll() {
        // The live map is returned, so entries put through it skip the lower-casing.
        return prefs;
    }

    public boolean contains(String name) {
        return prefs.containsKey(name.toLowerCase(Locale.ENGLISH));
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        String value = prefs.get(name.toLowerCase(Locale.ENGLISH));
        if (value != null) {
            // Only "true" in any case reads as true; any other stored value, e.g. "1" or "yes",
            // reads false and the default is not used.
            return Boolean.parseBoolean(value);
        }
        return defaultValue;
    }

    public String getString(String name, String defaultValue) {
        String value = prefs.get(name.toLowerCase(Locale.ENGLISH));
        if (value != null) {
            return value;
        }
        return defaultValue;
    }
}
