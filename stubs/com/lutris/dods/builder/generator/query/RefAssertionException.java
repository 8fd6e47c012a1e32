/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * A required reference that is missing.
 */
package com.lutris.dods.builder.generator.query;

public class RefAssertionException extends Exception {
    public RefAssertionException(String message) {
        super(message);
    }
}
