/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * The cache of a DO class's data structs, by "<db>.<table>.<oid>", and its settings.
 */
package org.enhydra.dods.cache;

import com.lutris.appserver.server.sql.CoreDataStruct;
import com.lutris.util.Config;

import java.util.Map;

import org.enhydra.dods.exceptions.CacheObjectException;

public abstract class DataStructCache extends ConfigurationAdministration {
    public abstract DataStructCache newInstance() throws CacheObjectException;

    /** Reads the table's and its cache's sections of the settings; either may be null. */
    public abstract void readConfiguration(Config tableConfig, Config cacheConfig, String database)
        throws CacheObjectException;

    public abstract Map getCacheContent();

    public abstract CoreDataStruct getDataStructByHandle(String cacheHandle);

    public abstract CoreDataStruct addDataStruct(CoreDataStruct data);

    /** After an insert or update: the struct replaces the cached one; returns what is cached. */
    public abstract CoreDataStruct updateDataStruct(CoreDataStruct data);

    /** After a delete. */
    public abstract CoreDataStruct deleteDataStruct(CoreDataStruct data);

    public abstract CoreDataStruct removeDataStruct(String cacheHandle);

    public abstract CoreDataStruct removeDataStruct(CoreDataStruct data);

    /** 2: queries are cached too. */
    public abstract int getLevelOfCaching();

    /** The whole table is in the cache. */
    public abstract boolean isFull();

    public abstract void checkFull();

    public abstract void refreshStatistics();

    /** -1 never, 0 always, else the fill level above which queries select only ids. */
    public abstract double getCachePercentage();

    /** -1: the table is loaded at once; else asynchronously. */
    public abstract int getAsynchLoadPriority();

    /** What the cache is first filled with: null nothing, "*" the whole table, else a condition. */
    public abstract String getInitialQueryCache();

    public abstract int getInitialDSCacheSize();

    public abstract int getInitialCacheFetchSize();

    public abstract int getQueryTimeoutCacheInit();

    public abstract int getQueryTimeLimitCacheInit();

    public abstract int getMaxExecuteTimeCacheInit();

    public abstract int getSynchLoadRowCountLimit();

    public abstract int getSimpleCacheRowCountLimit();
}
