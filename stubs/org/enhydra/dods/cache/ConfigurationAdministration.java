/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * The caches of a DO class and the settings of its table.
 */
package org.enhydra.dods.cache;

import org.enhydra.dods.statistics.Statistics;

public abstract class ConfigurationAdministration {
    /** 0 data structs, 1 simple, 2 complex, 3 multi-join queries. */
    public abstract CacheAdministration getCacheAdministration(int cache);

    public abstract TableConfiguration getTableConfiguration();

    /** The data-struct cache is disabled. */
    public abstract boolean isDisabled();

    public abstract Statistics getStatistics();

    abstract void setAsynchLoadPriority(int priority);
}
