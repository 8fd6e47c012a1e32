/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * Runs a query object on a connection. release() closes the result set's statement. A query
 * outside any transaction opens a connection of its own to the query object's logical
 * database when it runs, and release() closes it too.
 */
package com.lutris.appserver.server.sql.standard;

import com.lutris.appserver.server.sql.DBConnection;
import com.lutris.appserver.server.sql.DBQuery;
import com.lutris.appserver.server.sql.DatabaseManagerException;
import com.lutris.appserver.server.sql.ExtendedQuery;
import com.lutris.appserver.server.sql.StandardDatabaseManager;

import java.sql.SQLException;
import java.sql.Statement;

import org.enhydra.dods.DODS;

public class StandardDBQuery implements DBQuery {
    private DBConnection connection;
    /** The manager that opens the connection of a query outside any transaction, else null. */
    private final StandardDatabaseManager manager;
    private Statement statement;

    /** On a transaction's connection. */
    public StandardDBQuery(DBConnection connection) {
        this.connection = connection;
        this.manager = null;
    }

    /** Outside any transaction. */
    public StandardDBQuery(StandardDatabaseManager manager) {
        this.manager = manager;
    }

    public void query(ExtendedQuery q) throws SQLException {
        if (connection == null) {
            try {
                connection = manager.allocateConnection(q.getLogicalDatabase());
            } catch (DatabaseManagerException e) {
                throw new SQLException(e.getMessage(), e);
            }
        }
        statement = q.executeQuery(connection).getStatement();
    }

    public void release() {
        try {
            if (statement != null) {
                statement.close();
            }
        } catch (SQLException e) {
            DODS.getLogChannel().write(3, "Closing a query failed", e);
        }
        statement = null;
        if (manager != null && connection != null) {
            connection.release();
            connection = null;
        }
    }
}
