/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * A cache that cannot be configured.
 */
package org.enhydra.dods.exceptions;

public class CacheObjectException extends Exception {
    public CacheObjectException(String message) {
        super(message);
    }
}
