/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * A change to a table that is read-only.
 */
package org.enhydra.dods.exceptions;

public class AssertionDataObjectException extends com.lutris.dods.builder.generator.query.DataObjectException {
    public AssertionDataObjectException(String message) {
        super(message);
    }
}
