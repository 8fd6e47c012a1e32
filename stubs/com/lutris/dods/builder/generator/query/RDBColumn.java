/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * A column of a table; two columns are equal when table and column name are (SQL names, case ignored).
 */
package com.lutris.dods.builder.generator.query;

import java.util.Locale;

public class RDBColumn {
    private final RDBTable table;
    private final String name;

    public RDBColumn(RDBTable table, String name) {
        this.table = table;
        this.name = name;
    }

    /** The flag is not used. */
    public RDBColumn(RDBTable table, String name, boolean flag) {
        this(table, name);
    }

    public String getTableName() {
        return table.getName();
    }

    public String getColumnName() {
        return name;
    }

    public boolean equals(Object o) {
        return o instanceof RDBColumn
            && getTableName().equalsIgnoreCase(((RDBColumn) o).getTableName())
            && name.equalsIgnoreCase(((RDBColumn) o).name);
    }

    public int hashCode() {
        return (getTableName() + "." + name).toUpperCase(Locale.ROOT).hashCode();
    }
}
