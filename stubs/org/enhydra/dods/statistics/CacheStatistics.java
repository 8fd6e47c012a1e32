/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * Use of one cache: lookups, hits and how full it is.
 */
package org.enhydra.dods.statistics;

public interface CacheStatistics {
    void incrementCacheAccessNum(int num);

    void incrementCacheHitsNum(int num);

    int getCacheAccessNum();

    int getCacheHitsNum();

    /** Entries as a percentage of the maximum size (0 for an unbounded cache). */
    double getUsedPercents();
}
