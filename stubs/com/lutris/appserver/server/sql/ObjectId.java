/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * The id of a row: a whole number that prints as its plain digits (the handle of a DO).
 */
package com.lutris.appserver.server.sql;

import java.io.Serializable;
import java.math.BigDecimal;

public class ObjectId implements Serializable {
    private final BigDecimal value;

    public ObjectId(BigDecimal value) throws ObjectIdException {
        if (value == null) {
            throw new ObjectIdException("No object id");
        }
        this.value = value;
    }

    public ObjectId(String handle) throws ObjectIdException {
        this(parse(handle));
    }

    private static BigDecimal parse(String handle) throws ObjectIdException {
        try {
            return new BigDecimal(handle.trim());
        } catch (RuntimeException e) {
            throw new ObjectIdException("Not an object id: " + handle);
        }
    }

    public BigDecimal toBigDecimal() {
        return value;
    }

    public String toString() {
        return value.toPlainString();
    }

    public boolean equals(Object o) {
        return o instanceof ObjectId && value.equals(((ObjectId) o).value);
    }

    public int hashCode() {
        return value.hashCode();
    }
}
