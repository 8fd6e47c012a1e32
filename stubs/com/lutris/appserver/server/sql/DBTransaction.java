/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * A transaction on one logical database: DOs queue their inserts, updates and deletes here; the
 * transaction writes them on its own connection, in the order they were queued.
 */
package com.lutris.appserver.server.sql;

import java.sql.SQLException;

public interface DBTransaction {
    void insert(CoreDO obj);

    void update(CoreDO obj);

    void delete(CoreDO obj);

    /** Runs the queued statements without committing. */
    void write() throws SQLException;

    /** Writes what is queued, commits, then tells each written DO that it succeeded. */
    void commit() throws SQLException;

    /** Rolls back and tells each queued or written DO that it failed. */
    void rollback() throws SQLException;

    /** Closes the connection. */
    void release();

    String getDatabaseName();

    void setDatabaseName(String name);

    /** Runs the DO's locking statement now. */
    void lockDO(CoreDO obj) throws SQLException;

    /** True while this transaction has changes that other transactions cannot see yet. */
    boolean preventCacheQueries();

    DBQuery createQuery() throws SQLException;
}
