/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * One logical database: its JDBC URL, user and password (DatabaseManager.DB.<db>.Connection.Url,
 * .User, .Password), its type (.ClassType, default Standard), its flags and driver properties.
 */
package com.lutris.appserver.server.sql.standard;

import com.lutris.util.Config;
import com.lutris.util.ConfigException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.enhydra.dods.DriverDependencies;

public class StandardLogicalDatabase {
    private final String name;
    private final Config settings;
    private final DatabaseConfiguration configuration;

    public StandardLogicalDatabase(String name, Config settings) throws ConfigException {
        if (settings == null || settings.getString("Connection.Url") == null) {
            throw new ConfigException("No DatabaseManager.DB." + name + ".Connection.Url");
        }
        this.name = name;
        this.settings = settings;
        this.configuration = new DatabaseConfiguration(settings);
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return settings.getString("ClassType", "Standard");
    }

    /** A new JDBC connection; its auto-commit is on. */
    public Connection connect() throws SQLException {
        return DriverManager.getConnection(settings.getString("Connection.Url"),
                                           settings.getString("Connection.User", ""),
                                           settings.getString("Connection.Password", ""));
    }

    /** DatabaseManager.DB.<db>.<property>, or null. */
    public String getDriverProperty(String property) {
        return settings.getString(property);
    }

    public DriverDependencies getDriverDependencies() {
        return new DriverDependencies() {
        };
    }

    public DatabaseConfiguration getDatabaseConfiguration() {
        return configuration;
    }
}
