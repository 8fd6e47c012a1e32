/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * Runs a query object on a connection; its result set stays open until release().
 */
package com.lutris.appserver.server.sql;

import java.sql.SQLException;

public interface DBQuery {
    void query(ExtendedQuery q) throws SQLException;

    void release();
}
