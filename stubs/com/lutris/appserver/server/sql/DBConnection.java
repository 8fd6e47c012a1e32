/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * A JDBC connection of a logical database, as the DOs and the query builder use it.
 */
package com.lutris.appserver.server.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public interface DBConnection {
    PreparedStatement prepareStatement(String sql) throws SQLException;

    /** Runs the statement and closes it; msg names the statement in the log. */
    int executeUpdate(PreparedStatement stmt, String msg) throws SQLException;

    Connection getConnection();

    /** Closes the connection. */
    void release();
}
