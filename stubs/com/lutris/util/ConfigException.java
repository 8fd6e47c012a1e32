/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * A setting that cannot be read.
 */
package com.lutris.util;

public class ConfigException extends Exception {
    public ConfigException(String message) {
        super(message);
    }
}
