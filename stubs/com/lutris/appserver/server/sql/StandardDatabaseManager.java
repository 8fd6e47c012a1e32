/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * The logical databases of the settings (DatabaseManager.Databases, a comma-separated list;
 * DatabaseManager.DefaultDatabase, else the first), the names of the id and version columns
 * (DatabaseManager.ObjectIdColumnName, .VersionColumnName), and the id allocator: the
 * sequence OBJECTID_SEQ of the default database, so ids stay unique across runs.
 */
package com.lutris.appserver.server.sql;

import com.lutris.appserver.server.sql.standard.DatabaseManagerConfiguration;
import com.lutris.appserver.server.sql.standard.StandardDBConnection;
import com.lutris.appserver.server.sql.standard.StandardDBQuery;
import com.lutris.appserver.server.sql.standard.StandardDBTransaction;
import com.lutris.appserver.server.sql.standard.StandardLogicalDatabase;
import com.lutris.util.Config;
import com.lutris.util.ConfigException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;

public class StandardDatabaseManager implements DatabaseManager {
    private final Config config;
    private final Map<String, StandardLogicalDatabase> databases = new LinkedHashMap<>();
    private final String defaultDB;
    private final DatabaseManagerConfiguration managerConfiguration;
    private Connection idConnection;

    public StandardDatabaseManager(Config config) throws DatabaseManagerException {
        this.config = config;
        try {
            Config manager = config.getSection("DatabaseManager");
            if (manager == null || manager.getString("Databases") == null) {
                throw new ConfigException("No DatabaseManager.Databases");
            }
            for (String name : manager.getString("Databases").split("[,\\s]+")) {
                databases.put(name, new StandardLogicalDatabase(name, manager.getSection("DB." + name)));
            }
            defaultDB = manager.getString("DefaultDatabase", databases.keySet().iterator().next());
            CoreDO.setColumnNames(manager.getString("ObjectIdColumnName", CoreDO.get_OIdColumnName()),
                                  manager.getString("VersionColumnName", CoreDO.get_versionColumnName()));
            managerConfiguration = new DatabaseManagerConfiguration(manager);
        } catch (ConfigException e) {
            throw new DatabaseManagerException("Bad settings: " + e.getMessage(), e);
        }
    }

    public DatabaseManagerConfiguration getDatabaseManagerConfiguration() {
        return managerConfiguration;
    }

    public Config getConfig() {
        return config;
    }

    public String getDefaultDB() {
        return defaultDB;
    }

    public StandardLogicalDatabase findLogicalDatabase(String dbName) throws DatabaseManagerException {
        StandardLogicalDatabase db = databases.get(dbName);
        if (db == null) {
            throw new DatabaseManagerException("Unknown logical database: " + dbName);
        }
        return db;
    }

    public String getType(String dbName) throws DatabaseManagerException {
        return findLogicalDatabase(dbName).getType();
    }

    public String logicalDatabaseType(String dbName) {
        StandardLogicalDatabase db = databases.get(dbName);
        return db == null ? null : db.getType();
    }

    public DBTransaction createTransaction(String dbName) throws DatabaseManagerException, SQLException {
        return new StandardDBTransaction(findLogicalDatabase(dbName));
    }

    public DBQuery createQuery() {
        return new StandardDBQuery(this);
    }

    /** A connection of its own, with auto-commit on; release() closes it. */
    public DBConnection allocateConnection(String dbName) throws DatabaseManagerException, SQLException {
        return new StandardDBConnection(findLogicalDatabase(dbName).connect());
    }

    /** The next id of the sequence OBJECTID_SEQ in the default database. */
    public synchronized ObjectId allocateObjectId() throws ObjectIdException {
        try {
            if (idConnection == null || idConnection.isClosed()) {
                idConnection = findLogicalDatabase(defaultDB).connect();
            }
            // This stub takes each id from the sequence OBJECTID_SEQ, one query per id. DODS
            // itself instead reserves ids in blocks from its objectid table.
            try (Statement stmt = idConnection.createStatement();
                 ResultSet rs = stmt.executeQuery("VALUES NEXT VALUE FOR OBJECTID_SEQ")) {
                rs.next();
                return new ObjectId(rs.getBigDecimal(1));
            }
        } catch (SQLException | DatabaseManagerException e) {
            throw new ObjectIdException("No new object id: " + e.getMessage());
        }
    }
}
