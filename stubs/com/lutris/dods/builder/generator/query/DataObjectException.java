/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * A data object that cannot be read, set or written.
 */
package com.lutris.dods.builder.generator.query;

public class DataObjectException extends Exception {
    public DataObjectException(String message) {
        super(message);
    }

    public DataObjectException(String message, Throwable cause) {
        super(message, cause);
    }
}
