/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * Base of every data struct: the row's id, version and logical database, whether it holds
 * column values yet, and whether it may be changed. The structs add their columns.
 */
package com.lutris.appserver.server.sql;

import java.io.Serializable;

public abstract class CoreDataStruct implements Serializable {
    public boolean readOnly = false;
    private boolean empty = true;
    private ObjectId oid;
    private int version;
    private String database;

    public boolean isEmpty() {
        return empty;
    }

    public void set_Empty(boolean empty) {
        this.empty = empty;
    }

    public ObjectId get_OId() {
        return oid;
    }

    public void set_OId(ObjectId oid) {
        this.oid = oid;
    }

    public int get_Version() {
        return version;
    }

    public void set_Version(int version) {
        this.version = version;
    }

    public String get_Database() {
        return database;
    }

    public void set_Database(String database) {
        this.database = database;
    }

    /** The row's id as digits; the last part of every cache key. */
    public String get_Handle() throws DatabaseManagerException {
        if (oid == null) {
            throw new DatabaseManagerException("ID not set");
        }
        return oid.toString();
    }

    /** "<db>.<table>.<oid>", the key of the data-struct cache. */
    public abstract String get_CacheHandle() throws DatabaseManagerException;

    /** Copies the bookkeeping of this struct into a copy; the copy's readOnly is left as it is. */
    protected void copyTo(CoreDataStruct copy) {
        copy.empty = empty;
        copy.oid = oid;
        copy.version = version;
        copy.database = database;
    }
}
