/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * Runs a query object on a connection. release() closes the result set's statement, and the
 * connection too when the query has one of its own (a query outside any transaction).
 */
package com.lutris.appserver.server.sql.standard;

import com.lutris.appserver.server.sql.DBConnection;
import com.lutris.appserver.server.sql.DBQuery;
import com.lutris.appserver.server.sql.ExtendedQuery;

import java.sql.SQLException;
import java.sql.Statement;

import org.enhydra.dods.DODS;

public class StandardDBQuery implements DBQuery {
    private final DBConnection connection;
    private final boolean ownConnection;
    private Statement statement;

    public StandardDBQuery(DBConnection connection, boolean ownConnection) {
        this.connection = connection;
        this.ownConnection = ownConnection;
    }

    public void query(ExtendedQuery q) throws SQLException {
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
        if (ownConnection) {
            connection.release();
        }
    }
}
