/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * An insert, update or delete that found its row deleted or changed by someone else.
 */
package com.lutris.appserver.server.sql;

public class DBRowUpdateException extends java.sql.SQLException {
    public DBRowUpdateException(String message) {
        super(message);
    }
}
