/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * A query that should give one row gave more.
 */
package com.lutris.dods.builder.generator.query;

public class NonUniqueQueryException extends QueryException {
    public NonUniqueQueryException(String message) {
        super(message);
    }
}
