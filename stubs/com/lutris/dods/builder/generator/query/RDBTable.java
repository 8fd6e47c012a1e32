/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * A database table, by name, as the DOs describe it for the query builder.
 */
package com.lutris.dods.builder.generator.query;

public class RDBTable {
    private final String name;

    public RDBTable(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
