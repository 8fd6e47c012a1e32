/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * A bad object id.
 */
package com.lutris.appserver.server.sql;

public class ObjectIdException extends Exception {
    public ObjectIdException(String message) {
        super(message);
    }
}
