/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * The write-back part of a data object: whether it has a row and unsaved changes, its version,
 * and how a transaction runs its statements. The DOs build the statements themselves.
 */
package com.lutris.appserver.server.sql;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class CoreDO implements Serializable {
    /** The version column is in every table. */
    protected static boolean versioning = true;
    private static String oidColumnName = "OID";
    private static String versionColumnName = "VERSION";

    protected boolean persistent = false;
    /** A DO starts with unsaved values; one built for an existing row is marked clean. */
    protected boolean dirty = true;
    private int version = 0;

    /** Set from the settings when the runtime starts, before any DO class loads. */
    public static void setColumnNames(String oidColumn, String versionColumn) {
        oidColumnName = oidColumn;
        versionColumnName = versionColumn;
    }

    public static String get_OIdColumnName() {
        return oidColumnName;
    }

    public static String get_versionColumnName() {
        return versionColumnName;
    }

    public static String get_primaryKeyName() {
        return oidColumnName;
    }

    public abstract ObjectId get_OId();

    protected abstract void set_OId(ObjectId oid);

    /** 1: the insert writes the id; 2: the database generates it. */
    public abstract int objectIdentityType();

    public abstract PreparedStatement getInsertStatement(DBConnection conn) throws SQLException;

    public abstract PreparedStatement getUpdateStatement(DBConnection conn) throws SQLException;

    public abstract PreparedStatement getDeleteStatement(DBConnection conn) throws SQLException;

    public abstract void executeLockingStatement(DBConnection conn) throws SQLException;

    public boolean isDirty() {
        return dirty;
    }

    protected void markNewValue() {
        dirty = true;
    }

    protected void markClean() {
        dirty = false;
    }

    public boolean isPersistent() {
        return persistent;
    }

    protected void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public int get_Version() {
        return version;
    }

    public void set_Version(int version) {
        this.version = version;
    }

    /** Takes over the write-back state of a DO loaded for the same row. */
    protected void makeIdentical(CoreDO orig) {
        version = orig.version;
        persistent = orig.persistent;
        dirty = orig.dirty;
    }

    public void executeInsert(DBConnection conn) throws SQLException {
        try (PreparedStatement stmt = getInsertStatement(conn)) {
            stmt.executeUpdate();
            if (objectIdentityType() == 2) {
                try (ResultSet keys = stmt.getGeneratedKeys()) {
                    if (keys.next()) {
                        set_OId(new ObjectId(keys.getBigDecimal(1)));
                    }
                } catch (ObjectIdException e) {
                    throw new SQLException("Generated key is not an object id", e);
                }
            }
        }
        dirty = false;
    }

    /** Refused with DBRowUpdateException when the row is gone or another version. */
    public void executeUpdate(DBConnection conn) throws SQLException {
        try (PreparedStatement stmt = getUpdateStatement(conn)) {
            if (stmt.executeUpdate() == 0) {
                throw new DBRowUpdateException("Row " + get_OId() + " was changed or deleted by another transaction");
            }
        }
        dirty = false;
    }

    /**
     * With checkVersion, refused with DBRowUpdateException when no row matched. The DO's values
     * are then no longer in the database, so saving it again inserts them.
     */
    public void executeDelete(DBConnection conn, boolean checkVersion) throws SQLException {
        try (PreparedStatement stmt = getDeleteStatement(conn)) {
            if (stmt.executeUpdate() == 0 && checkVersion) {
                throw new DBRowUpdateException("Row " + get_OId() + " was changed or deleted by another transaction");
            }
        }
        dirty = true;
    }

    public void finalizeInsert(boolean success) {
        if (success) {
            persistent = true;
            dirty = false;
        }
    }

    public void finalizeUpdate(boolean success) {
        if (success) {
            dirty = false;
        }
    }

    public void finalizeDelete(boolean success) {
        if (success) {
            persistent = false;
        }
    }
}
