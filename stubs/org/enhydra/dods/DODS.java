/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * The runtime's entry point. A caller starts it once with its settings, before it touches
 * any DO or query class; the DOs then reach the database manager and the log (LogLevel, default
 * 3: errors only) through here.
 */
package org.enhydra.dods;

import com.lutris.appserver.server.sql.DatabaseManager;
import com.lutris.appserver.server.sql.DatabaseManagerException;
import com.lutris.appserver.server.sql.StandardDatabaseManager;
import com.lutris.util.Config;
import com.lutris.util.ConfigException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class DODS {
    private static StandardDatabaseManager databaseManager;
    private static LogChannel logChannel = new LogChannel(3);

    /**
     * Reads the settings (each a resource on the class path, or else a file path; a later one
     * overrides keys of an earlier one) and starts the database manager.
     */
    public static synchronized void startup(String... settings) throws ConfigException, DatabaseManagerException {
        Properties values = new Properties();
        for (String name : settings) {
            try (InputStream in = open(name)) {
                values.load(in);
            } catch (IOException e) {
                throw new ConfigException("Cannot read settings " + name + ": " + e.getMessage());
            }
        }
        Config config = new Config(values);
        logChannel = new LogChannel(config.getInt("LogLevel", 3));
        databaseManager = new StandardDatabaseManager(config);
    }

    private static InputStream open(String settings) throws IOException {
        InputStream in = DODS.class.getClassLoader().getResourceAsStream(settings);
        return in != null ? in : new FileInputStream(settings);
    }

    public static DatabaseManager getDatabaseManager() {
        return databaseManager;
    }

    public static LogChannel getLogChannel() {
        return logChannel;
    }

    public static LogChannel getLogChannel(Thread thread) {
        return logChannel;
    }
}
