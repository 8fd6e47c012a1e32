/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * The value of one column in a row read by QueryBuilder.getNextRow(); equal to its column.
 */
package com.lutris.dods.builder.generator.query;

import java.math.BigDecimal;

public class RDBColumnValue extends RDBColumn {
    private final Object value;

    RDBColumnValue(RDBColumn column, Object value) {
        super(new RDBTable(column.getTableName()), column.getColumnName());
        this.value = value;
    }

    public BigDecimal getBigDecimal() {
        if (value == null || value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        return new BigDecimal(value.toString());
    }
}
