/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * A query that cannot be built or run.
 */
package com.lutris.dods.builder.generator.query;

public class QueryException extends Exception {
    public QueryException(String message) {
        super(message);
    }
}
