/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * Where saved caches go (DatabaseManager.CachePersistenceRoot, the temporary directory when
 * unset) and whether disabling caching saves them (DatabaseManager.CachePersistenceOnDisableCaching).
 */
package com.lutris.appserver.server.sql.standard;

import com.lutris.util.Config;
import com.lutris.util.ConfigException;

import java.io.File;

public class DatabaseManagerConfiguration {
    private final String cachePersistenceRoot;
    private final boolean cachePersistenceOnDisableCaching;

    public DatabaseManagerConfiguration(Config manager) throws ConfigException {
        cachePersistenceRoot = manager.getString("CachePersistenceRoot",
                                                 System.getProperty("java.io.tmpdir") + File.separator + "cache");
        cachePersistenceOnDisableCaching = manager.getBoolean("CachePersistenceOnDisableCaching", false);
    }

    public String getCachePersistenceRoot() {
        return cachePersistenceRoot;
    }

    public boolean isCachePersistenceOnDisableCaching() {
        return cachePersistenceOnDisableCaching;
    }
}
