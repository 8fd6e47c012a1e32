/*
 * Stand-in for the data-object runtime, written from the project's calls.
 */
package com.lutris.appserver.server.sql;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public interface ExtendedDBConnection extends DBConnection {
    /** Prepares an insert; with returnKeys the database's generated key can be read back. */
    PreparedStatement prepareStatement(String sql, boolean returnKeys) throws SQLException;
}
