/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * One row read by QueryBuilder.getNextRow(): the values of the selected columns.
 */
package com.lutris.dods.builder.generator.query;

public class RDBRow {
    private final RDBColumnValue[] values;

    RDBRow(RDBColumnValue[] values) {
        this.values = values;
    }

    /** The value of a selected column, or null if the column was not selected. */
    public RDBColumnValue get(RDBColumn column) {
        for (RDBColumnValue v : values) {
            if (v.equals(column)) {
                return v;
            }
        }
        return null;
    }
}
