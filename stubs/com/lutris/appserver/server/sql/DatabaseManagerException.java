/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * A logical database that cannot be found or reached.
 */
package com.lutris.appserver.server.sql;

public class DatabaseManagerException extends Exception {
    public DatabaseManagerException(String message) {
        super(message);
    }

    public DatabaseManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
