/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * The settings: plain key=value pairs; a section is the keys under a dotted prefix.
 */
package com.lutris.util;

import java.util.Properties;

public class Config {
    private final Properties values;
    private final String prefix;

    public Config(Properties values) {
        this(values, "");
    }

    private Config(Properties values, String prefix) {
        this.values = values;
        this.prefix = prefix;
    }

    /** The value of key, or null when it is not set. */
    public String getString(String key) {
        // Unlike the library's Config, whose getString(key) throws a ConfigException for a key
        // that is not set, this stub returns null.
        String value = values.getProperty(prefix + key);
        return value == null ? null : value.trim();
    }

    public String getString(String key, String defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : value;
    }

    public boolean getBoolean(String key, boolean defaultValue) throws ConfigException {
        String value = getString(key);
        if (value == null) {
            return defaultValue;
        }
        if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
            return Boolean.parseBoolean(value);
        }
        throw new ConfigException(prefix + key + " is not true or false: " + value);
    }

    public int getInt(String key, int defaultValue) throws ConfigException {
        String value = getString(key);
        try {
            return value == null ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ConfigException(prefix + key + " is not a whole number: " + value);
        }
    }

    /** The keys under "key.", or null when there are none. */
    public Config getSection(String key) throws ConfigException {
        String sectionPrefix = prefix + key + ".";
        for (String name : values.stringPropertyNames()) {
            if (name.startsWith(sectionPrefix)) {
                return new Config(values, sectionPrefix);
            }
        }
        return null;
    }
}
