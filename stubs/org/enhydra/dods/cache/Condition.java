/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * One condition of a query, kept with its cached result: the column's index in its DO (the
 * number of columns stands for the id), the value and the operator code.
 */
package org.enhydra.dods.cache;

import java.io.Serializable;

public class Condition implements Serializable {
    private final int columnIndex;
    private final Object value;
    private final String operator;

    public Condition(int columnIndex, Object value, String operator) {
        this.columnIndex = columnIndex;
        this.value = value;
        this.operator = operator;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public Object getValue() {
        return value;
    }

    public String getOperator() {
        return operator;
    }
}
