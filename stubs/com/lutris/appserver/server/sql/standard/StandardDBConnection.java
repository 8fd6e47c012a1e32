/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * A JDBC connection of a logical database.
 */
package com.lutris.appserver.server.sql.standard;

import com.lutris.appserver.server.sql.DBRowUpdateException;
import com.lutris.appserver.server.sql.ExtendedDBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import org.enhydra.dods.DODS;

public class StandardDBConnection implements ExtendedDBConnection {
    private final Connection connection;
    /** The refusal of the last locking statement; the DOs hand it on as a plain SQLException. */
    DBRowUpdateException refused;

    public StandardDBConnection(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }

    public PreparedStatement prepareStatement(String sql) throws SQLException {
        return connection.prepareStatement(sql);
    }

    public PreparedStatement prepareStatement(String sql, boolean returnKeys) throws SQLException {
        return connection.prepareStatement(sql, returnKeys ? Statement.RETURN_GENERATED_KEYS : Statement.NO_GENERATED_KEYS);
    }

    /**
     * Runs a DO's locking statement, which matches its row only at the DO's version: refused
     * with DBRowUpdateException, kept in refused, when no row matched.
     */
    public int executeUpdate(PreparedStatement stmt, String msg) throws SQLException {
        try (stmt) {
            DODS.getLogChannel().write(7, msg);
            int count = stmt.executeUpdate();
            if (count == 0) {
                throw refused = new DBRowUpdateException("Row was changed or deleted by another transaction: " + msg);
            }
            return count;
        }
    }

    public void release() {
        try {
            connection.close();
        } catch (SQLException e) {
            DODS.getLogChannel().write(3, "Closing a connection failed", e);
        }
    }
}
