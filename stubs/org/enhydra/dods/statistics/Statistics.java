/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * What one DO class did: statements, queries, lazy loads and their times, and its caches
 * (0 data structs, 1 simple, 2 complex, 3 multi-join queries).
 */
package org.enhydra.dods.statistics;

public interface Statistics {
    void incrementInsertNum();

    void incrementUpdateNum();

    void incrementDeleteNum();

    void incrementLazyLoadingNum();

    void incrementQueryNum();

    void incrementQueryByOIdNum();

    /** Adds the time of one query, in ms. */
    void updateQueryAverageTime(int time);

    /** Adds the time of num loads by id, in ms. */
    void updateQueryByOIdAverageTime(int time, int num);

    /** ms per load by id. */
    int getQueryByOIdAverageTime();

    CacheStatistics getCacheStatistics(int cache);

    int getInsertNum();

    int getUpdateNum();

    int getDeleteNum();

    int getLazyLoadingNum();

    int getQueryNum();

    int getQueryByOIdNum();

    /** ms per query that is not a load by id. */
    int getQueryAverageTime();
}
