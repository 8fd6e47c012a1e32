/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * The data-struct cache with the results of the class's queries, kept by logical database and
 * the query's SQL with parameters: simple queries, complex ones (order, or, brackets, patterns)
 * and those that join other tables.
 */
package org.enhydra.dods.cache;

public abstract class QueryCache extends DataStructCache {
    public abstract QueryCacheItem newQueryCacheItemInstance(String database);

    public abstract void addSimpleQuery(QueryCacheItem item);

    public abstract void addComplexQuery(QueryCacheItem item);

    public abstract void addMultiJoinQuery(QueryCacheItem item);

    public abstract QueryCacheItem getSimpleQueryCacheItem(String database, String queryId);

    public abstract QueryCacheItem getComplexQueryCacheItem(String database, String queryId);

    public abstract QueryCacheItem getMultiJoinQueryCacheItem(String database, String queryId);

    /**
     * The ids of a cached result, at most limit (0: all) and maxRows (0: all) of them, or null
     * when the query is not cached.
     */
    public abstract QueryResult getSimpleQueryResults(String database, String queryId, int limit, int maxRows);

    /** The same with each id once; skippedUnique counts the others. */
    public abstract QueryResult getSimpleQueryResults(String database, String queryId, int limit, int maxRows, boolean unique);

    public abstract QueryResult getComplexQueryResults(String database, String queryId, int limit, int maxRows);

    public abstract QueryResult getComplexQueryResults(String database, String queryId, int limit, int maxRows, boolean unique);

    public abstract QueryResult getMultiJoinQueryResults(String database, String queryId, int limit, int maxRows);

    public abstract QueryResult getMultiJoinQueryResults(String database, String queryId, int limit, int maxRows, boolean unique);

    /** Hides the row from cached query results. */
    public abstract void makeInvisible(String cacheHandle);

    public abstract void makeVisible(String cacheHandle);
}
