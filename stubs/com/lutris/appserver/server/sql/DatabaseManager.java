/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * The logical databases named in the settings, and the transactions and queries on them.
 */
package com.lutris.appserver.server.sql;

import com.lutris.appserver.server.sql.standard.StandardLogicalDatabase;
import com.lutris.util.Config;

import java.sql.SQLException;

public interface DatabaseManager {
    String getDefaultDB();

    StandardLogicalDatabase findLogicalDatabase(String dbName) throws DatabaseManagerException;

    /** The type of the database, as the settings name it. */
    String getType(String dbName) throws DatabaseManagerException;

    /** The type of a logical database, or null for a name that is not configured. */
    String logicalDatabaseType(String dbName);

    Config getConfig();

    DBTransaction createTransaction(String dbName) throws DatabaseManagerException, SQLException;

    /**
     * A query outside any transaction: it runs on the logical database of the query object it is
     * given, on a connection of its own that release() closes.
     */
    DBQuery createQuery();
}
