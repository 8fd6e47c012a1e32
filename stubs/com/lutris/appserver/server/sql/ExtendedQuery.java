/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * What DBQuery.query needs of a query object.
 */
package com.lutris.appserver.server.sql;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface ExtendedQuery {
    ResultSet executeQuery(DBConnection conn) throws SQLException;

    String getLogicalDatabase();
}
