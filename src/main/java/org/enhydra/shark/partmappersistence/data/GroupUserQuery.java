/*
 * Builds and runs queries over the SHKGroupUser table and returns the matching rows as GroupUserDO
 * objects. Each condition setter adds its test to a QueryBuilder that produces the SQL and to a
 * QueryCacheItem that describes the query for the query cache. When the whole table is cached, the
 * setter also prunes the in-memory cacheHits list. The first call to getNextDO, getDOArray or
 * getCount runs the query once. That run takes its results from the transaction cache, the full
 * table cache, the query cache or the database, and then merges in objects changed inside the
 * transaction. reset() clears the per-query state and must run before the object is reused; the
 * constructor and setLogicalDatabase call it.
 */
package org.enhydra.shark.partmappersistence.data;

import com.lutris.appserver.server.sql.CachedDBTransaction;
import com.lutris.appserver.server.sql.CoreDO;
import com.lutris.appserver.server.sql.DBConnection;
import com.lutris.appserver.server.sql.DBQuery;
import com.lutris.appserver.server.sql.DBTransaction;
import com.lutris.appserver.server.sql.ExtendedQuery;
import com.lutris.dods.builder.generator.query.DataObjectException;
import com.lutris.dods.builder.generator.query.NonUniqueQueryException;
import com.lutris.dods.builder.generator.query.QueryBuilder;
import com.lutris.dods.builder.generator.query.QueryException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.enhydra.dods.cache.Condition;
import org.enhydra.dods.cache.DOShell;
import org.enhydra.dods.cache.QueryCache;
import org.enhydra.dods.cache.QueryCacheImpl;
import org.enhydra.dods.cache.QueryCacheItem;
import org.enhydra.dods.cache.QueryResult;
import org.enhydra.dods.statistics.CacheStatistics;

/**
 * Implements ExtendedQuery so that DBQuery.query(this) calls back into executeQuery, which stores
 * the resultSet that _runQuery and selectCount then read row by row.
 */
public class GroupUserQuery implements ExtendedQuery {

    /**
     * Describes this query's conditions and collects the rows read from the database; reset
     * creates it only when the level of caching is 2, so it can be null otherwise.
     */
    private QueryCacheItem queryItem = null;

    /**
     * Set by executeQuery during dbQuery.query(this); it is only valid while that DBQuery is held,
     * before release in the finally blocks.
     */
    private java.sql.ResultSet resultSet = null;

    /**
     * Set by requireUniqueInstance; it limits the fetch size to 1, and _runQuery throws
     * NonUniqueQueryException when more than one result remains.
     */
    private boolean uniqueInstance = false;


    /**
     * When true, the transaction cache is bypassed, empty cached data structs are ignored and all
     * columns are selected, so the row content is really read.
     */
    private boolean loadData = false;

    /**
     * Result array filled by a run; it is null after reset until the query runs, and getNextDO
     * walks it using arrayIndex.
     */
    private org.enhydra.shark.partmappersistence.data.GroupUserDO[] DOs = null;

    private int arrayIndex = -1;

    /**
     * True after reset; it is cleared by _runQuery, or by the early return in runQuery, so later
     * accessors reuse DOs instead of querying again.
     */
    private boolean needToRun = true;

    /**
     * Used only when the full table is cached: it starts as every cached GroupUserDataStruct and
     * each condition setter removes the entries that fail its test.
     */
    private java.util.Vector cacheHits = null;

    /**
     * Set only by hitDatabase; it makes _runQuery ignore any cached result it found and read from
     * the database.
     */
    private boolean userHitDb = false;
    /**
     * Row cap passed to the builder; 0 means no cap, and the constructor turns a negative
     * configured default into 0.
     */
    private int maxDBrows = 0;

    private boolean orderRelevant = true;

    /**
     * Prefixed handle ("database.SHKGroupUser.oid") of the first oid condition, which the oid
     * shortcut uses for its cache lookups.
     */
    private String currentHandle = null;

    /**
     * -1 means the QueryBuilder default fetch size, as get_FetchSize reports; executeQuery applies
     * the value.
     */
    private int iCurrentFetchSize = -1;

    private int iCurrentQueryTimeout = 0;

    /**
     * Milliseconds allowed from the start of the query to each row check; 0 disables the forced
     * interrupt.
     */
    private int queryTimeLimit = 0;

    /**
     * Only used for a log message and handed to the builder; exceeding it does not stop the query.
     */
    private int maxExecuteTime = 0;

    /**
     * Set when the transaction has modified the table, which makes cacheHits unusable for this
     * query.
     */
    private boolean tableModified = false;

    /**
     * When true, rows with a handle already seen are dropped, both in the database loop and on the
     * cache paths.
     */
    private boolean unique = false;

    /**
     * Number of leading results dropped. For example, with readSkip 2 and rows A, B, C, D the
     * caller gets C and D, but A and B are still recorded in queryItem.
     */
    private int readSkip = 0;

    /**
     * Maximum number of results kept after skipping; 0 means no limit. With readSkip 2 and limit
     * 3, up to 5 rows are read.
     */
    private int databaseLimit = 0;

    /**
     * Set when more matches exist than databaseLimit allowed; it is meaningful only after the
     * query has run.
     */
    private boolean databaseLimitExceeded = false;

    /**
     * Filled on first use by saveCache and loadCache through classForName.
     */
    static Class groupUserDOClass;
    static Class groupUserQueryClass;

    /**
     * Resolved database name; it is the prefix of every cache handle and the key for query cache
     * lookups.
     */
    private String logicalDatabase;

    /**
     * May be null; when it is not a CachedDBTransaction, each transaction-cache check either fails
     * its instanceof test or is caught.
     */
    DBTransaction transaction = null;

    private QueryBuilder builder;

    /**
     * Reads time limits, timeout, fetch size and the max-rows default from the table
     * configuration, then picks the database vendor. A null transaction falls back to
     * GroupUserDO's logical database. An unknown vendor or any exception falls back to the default
     * database.
     */
    public GroupUserQuery(DBTransaction dbTrans) {
        builder = new QueryBuilder("SHKGroupUser", GroupUserDO.columnsNameString);
        Integer tmpInt = GroupUserDO.getConfigurationAdministration().getTableConfiguration().getQueryTimeLimit();
        if (tmpInt != null) {
            queryTimeLimit = tmpInt.intValue();
        } else {
            queryTimeLimit = 0;
        }
        maxExecuteTime = GroupUserDO.getConfigurationAdministration().getTableConfiguration().getMaxExecuteTime();
        iCurrentQueryTimeout = GroupUserDO.getConfigurationAdministration().getTableConfiguration().getQueryTimeout();
        iCurrentFetchSize = GroupUserDO.getConfigurationAdministration().getTableConfiguration().getDefaultFetchSize();

        String dbName = null;
        if (dbTrans != null) {
            dbName = dbTrans.getDatabaseName();
        } else {
            dbName = GroupUserDO.get_logicalDBName();
        }
        try {
            // Assigned before anything in the try can throw, so the transaction is kept even when
            // the vendor lookup fails.
            transaction = dbTrans;
            String vendor = org.enhydra.dods.DODS.getDatabaseManager().logicalDatabaseType(dbName);
            if (vendor != null) {
                builder.setDatabaseVendor(vendor);
                logicalDatabase = dbName;
            } else {
                builder.setDatabaseVendor();
                logicalDatabase = org.enhydra.dods.DODS.getDatabaseManager().getDefaultDB();
            }
        } catch (Exception e) {
            builder.setDatabaseVendor();
            logicalDatabase = org.enhydra.dods.DODS.getDatabaseManager().getDefaultDB();
        }
        // User search strings are neither given an appended wildcard nor trimmed unless the
        // matching setters change this.
        builder.setUserStringAppendWildcard(false);
        builder.setUserStringTrim(false);
        // reset() must run before first use because it creates queryItem and fills cacheHits,
        // which the condition setters rely on.
        reset();

        int tmpMaxRows = GroupUserDO.getConfigurationAdministration().getTableConfiguration().getDefaultMaxRows();
        // A configured -1 gives maxDBrows 0, which the cache paths treat as no cap, while the
        // builder still receives the raw -1.
        maxDBrows = tmpMaxRows > -1 ? tmpMaxRows : 0;
        builder.setMaxRows(tmpMaxRows);
    }

    public String getLogicalDatabase () {
        return logicalDatabase;
    }

    public PreparedStatement getStatement () {
        return builder.getStatement();
    }

    /**
     * Resolves the vendor the same way as the constructor, but lets lookup exceptions propagate.
     * The trailing reset() discards all conditions added so far and creates queryItem for the new
     * database.
     */
    public void setLogicalDatabase (String dbName) throws java.sql.SQLException, com.lutris.appserver.server.sql.DatabaseManagerException {
        String vendor = org.enhydra.dods.DODS.getDatabaseManager().logicalDatabaseType(dbName);
        if (vendor != null) {
            builder.setDatabaseVendor(vendor);
            logicalDatabase = dbName;
        } else {
            builder.setDatabaseVendor();
            logicalDatabase = org.enhydra.dods.DODS.getDatabaseManager().getDefaultDB();
        }
        reset();
    }

    public void setUnique(boolean newUnique) {
        unique = newUnique;
    }

    public boolean getUnique() {
        return unique;
    }


    /**
     * Applied while reading: skipped rows are still read and recorded in queryItem, and only later
     * rows become results.
     */
    public void setReadSkip(int newReadSkip) {
        readSkip = newReadSkip;
    }

    public int getReadSkip() {
        return readSkip;
    }


    /**
     * The read loop stops once the kept results reach this count, and the one extra row already
     * fetched tells whether more existed.
     */
    public void setDatabaseLimit(int newLimit) {
        databaseLimit = newLimit;
    }

    public int getDatabaseLimit() {
        return databaseLimit;
    }

    /**
     * Reflects only the most recent run; it stays false until a query has run.
     */
    public boolean getDatabaseLimitExceeded() {
        return databaseLimitExceeded;
    }

    /**
    * Forces a query to access the database instead of the
    * cache - this is user invoked.  See hitDb below.
    */
    public void hitDatabase() {
        userHitDb = true;
    }

    /**
     * These setters delegate to the builder and change how convertUserSearchValue and
     * containsWildcards treat later match values.
     */
    public void setUserStringWildcard(String newUserStringWildcard) {
        builder.setUserStringWildcard(newUserStringWildcard);
    }

    public void setUserStringSingleWildcard(String newUserStringSingleWildcard) {
        builder.setUserStringSingleWildcard(newUserStringSingleWildcard);
    }

    public void setUserStringSingleWildcardEscape(String newUserStringSingleWildcardEscape){
        builder.setUserStringSingleWildcardEscape(newUserStringSingleWildcardEscape);
    }

    public void setUserStringWildcardEscape(String newUserStringWildcardEscape){
        builder.setUserStringWildcardEscape(newUserStringWildcardEscape);
    }

    public void setUserStringAppendWildcard(boolean userStringAppendWildcard) {
        builder.setUserStringAppendWildcard(userStringAppendWildcard);
    }

    public void setUserStringTrim(boolean userStringTrim) {
        builder.setUserStringTrim(userStringTrim);
    }

    public String getUserStringWildcard() {
        return builder.getUserStringWildcard();
    }

    public String getUserStringSingleWildcard() {
        return builder.getUserStringSingleWildcard();
    }

    public String getUserStringSingleWildcardEscape(){
        return builder.getUserStringSingleWildcardEscape();
    }

    public String getUserStringWildcardEscape(){
        return builder.getUserStringWildcardEscape();
    }

    public boolean getUserStringAppendWildcard(){
        return builder.getUserStringAppendWildcard();
    }

    public boolean getUserStringTrim() {
        return builder.getUserStringTrim();
    }

    /**
     * isQueryByOId is set by setQueryOId. hasNonOidCond is set by any USERNAME condition or by a
     * second oid condition, and it disables the oid-only cache shortcut.
     */
    private boolean isQueryByOId = false;
    private boolean hasNonOidCond = false;

    /**
    * Instead of merging the results with the cache entries,
    * this method simply retrieves cache entries using a
    * QueryByOId item for each Handle that is not found.
    */
    private void getQueryByOIds(java.util.Vector dataObjects, java.util.Date mainQueryStartTime) throws DataObjectException {

        // An empty list returns before the statistics update, so it does not distort the average
        // time.
        if (dataObjects.size() == 0) {
            // nothing to return
            return;
        }

        GroupUserDO DO = null;
        DOShell shell = null;
        GroupUserQuery tmpQuery = null;

        java.util.Date startQueryTime = new java.util.Date();
        java.util.Date stopQueryTime;
        java.util.Date currentQueryTime;
        long queryTime = 0;
        long passedQueryTime;
        boolean queryTimeLimitError = false;

        for (int i = 0; i < dataObjects.size(); i++) {

            shell = (DOShell)dataObjects.elementAt(i);
            // A new query object for each handle, because a query runs only once per reset and
            // cannot be reused for another oid.
            tmpQuery = new GroupUserQuery(transaction);
            try {
                tmpQuery.setQueryHandle(shell.handle);
                tmpQuery.requireUniqueInstance();
                DO = tmpQuery.getNextDO();
                currentQueryTime = new java.util.Date();
                passedQueryTime = currentQueryTime.getTime() - mainQueryStartTime.getTime();
                // Checked after each fetch. For example, with a limit of 500 ms and 520 ms elapsed
                // since the main query started, the loop stops even if this fetch was quick.
                if (queryTimeLimit > 0 && passedQueryTime > queryTimeLimit) {
                    GroupUserDO.printMsg(4, "Forced QueryByOIds Query interrupt, " + "query time limit exceeded (errID=30).");
                    GroupUserDO.printMsg(7, "Forced QueryByOIds Query interrupt, " + "query time limit exceeded (errID=30)" + "( QueryTimeLimit = " + queryTimeLimit + " : PassedQueryTime = " + passedQueryTime + " ) " + "SQL = " + tmpQuery.builder.getSQLwithParms());

                    queryTimeLimitError = true;
                    throw new java.sql.SQLException("Froced query interrupt in QueryByOIds (errID=30).");
                }
                if (null == DO) {
                    throw new DataObjectException("GroupUserDO DO not found for id=" + shell.handle);
                }
            } catch (Exception e) {
                // any failure is reported as a DataObjectException
                if (queryTimeLimitError) {
                    throw new DataObjectException(e.getMessage());
                }
                throw new DataObjectException("Duplicate ObjectId");
            }
            shell.dataObject = DO;
        }

        stopQueryTime = new java.util.Date();
        queryTime = stopQueryTime.getTime() - startQueryTime.getTime();
        // Total elapsed time and object count go in together, so the statistics can derive a
        // per-object average.
        GroupUserDO.statistics.updateQueryByOIdAverageTime(new Long(queryTime).intValue(), dataObjects.size());

    }

    private boolean hitDb = false;

    /**
     * True only when hitDb is false, the transaction is a holding CachedDBTransaction and the
     * query has no multi-table join. A null transaction or a failed cast throws inside the try and
     * yields false.
     */
    private boolean executeQueryInsideTxCache() {
        try {
            return !hitDb && _tr_(transaction).isHolding() && !builder.isMultiTableJoin();
        } catch (Throwable t) {
            return false;
        }
    }

    /**
    * Runs the query. A unique query with a non-oid condition is first
    * checked against objects changed in the transaction; afterwards the
    * results are merged with the objects changed in the transaction.
    */

    private void runQuery() throws DataObjectException, NonUniqueQueryException {

        // Computed once, so the pre-check and the post-merge below agree on whether the
        // transaction cache takes part.
        boolean eqitc = executeQueryInsideTxCache();

        /* if we have a non-oid condition, check to see if it
         * is satisfiable by a dirty tx-constructed object.
         * if so, get the DO and return - otherwise process the query
         */

        if (eqitc && uniqueInstance && hasNonOidCond) {
            // With no database result passed in, this asks the transaction for changed objects of
            // this table that match queryItem's conditions.
            java.util.List tmp = _tr_(transaction).checkChanged("SHKGroupUser",queryItem,null);
            if (!tmp.isEmpty()) {
                // Only the first match is kept, as a unique query expects one object; the database
                // is not queried at all.
                DOs = new GroupUserDO[] {
                     (GroupUserDO)tmp.get(0)
                };
                arrayIndex = 0;
                needToRun = false;
                return;
            }
        }
        // Runs the cache or database lookup; DOs is filled on return.
        _runQuery();

        /* at this point the result set has been retrieved.  however,
         * it could be incomplete since some instances on the disk maybe
         * be replaced by instances in the tx cache.
         *
         * if the database query returned rows, remove non-matches and/or add matches
         * if there were no rows but the tx cache has results, make sure that
         * the resultset only includes matches to the query
         */

        if (eqitc && databaseLimit == 0 && readSkip == 0 && 
            (queryItem.getQueryId() == null || 
             0 > queryItem.getQueryId().indexOf(" OR "))) {
            java.util.List localDOs = _tr_(transaction).checkChanged("SHKGroupUser",queryItem,DOs);
            // Replaces DOs with the merged list, so its length can differ from the database row
            // count.
            DOs = new GroupUserDO[localDOs.size()];
            localDOs.toArray(DOs);
        }

    }

    private void _runQuery() throws DataObjectException, NonUniqueQueryException {

        GroupUserDO.printMsg(7, "_runQuery() 4 SHKGroupUser " + builder.getSQLwithParms());

        // Cleared before any work, so a run that throws is not retried by later getNextDO calls,
        // and DOs keeps its previous value.
        needToRun = false;
        arrayIndex = -1;
        DBQuery dbQuery = null;

        // variables needed for dynamic query processing

        java.util.Date startQueryTime = new java.util.Date();
        java.util.Date currentQueryTime;
        long passedQueryTime;
        java.util.Date stopQueryTime;
        long queryTime = 0;

        // True only when results.DOs holds GroupUserDO objects directly (the full-cache path)
        // rather than DOShell wrappers; it decides the unwrapping at the end.
        boolean readDOs = false;
        boolean canUseQueryCache = true;

        QueryResult results = null;
        GroupUserDO newDO = null;
        GroupUserDataStruct DS = null;
        DOShell shell = null;

        CacheStatistics stat = null;
        boolean resultsFromQCache = false;

        QueryCacheItem queryCachedItem = null;

        /* 'union [all]' statements are not supported in queries
           which retrieve data objects.
        */

        if (builder.isUnionTableJoin()) {
            // Rows from a UNION cannot be mapped to one table's data objects, so such queries are
            // refused before any lookup.
            throw new DataObjectException("Could not use 'UNION [ALL]'" + " statement in query witch retrieve data object.");
        }

        // With auto-write on, pending transaction changes are written first, so the database sees
        // them; a write failure aborts the query.
        if ((transaction != null) && (transaction instanceof CachedDBTransaction)) {
            if (((CachedDBTransaction)transaction).getAutoWrite()) {
                try {
                    transaction.write();
                } catch (java.sql.SQLException sqle) {
                    sqle.printStackTrace();
                    throw new DataObjectException("Couldn't write transaction: " + sqle);
                }
            }
            ((CachedDBTransaction)transaction).dontAggregateDOModifications();
        }

        // If the transaction has modified the table since reset, the full-cache snapshot is
        // dropped for this query and cacheHits is cleared.
        if (GroupUserDO.cache.isFull() && GroupUserDO.isFullCacheNeeded && !tableModified && transaction != null && _tr_(transaction).isTableModified("SHKGroupUser")) {
            tableModified = true;
            cacheHits.clear();
        }

        // dynamic query processings begins here

        try {

            // check for a query by object id --
            /* the caches are checked to see if we already have the item */
            if (isQueryByOId && !hasNonOidCond) {
                builder.setCurrentFetchSize(1);
                results = new QueryResult();

                if (currentHandle != null) {
                    if (transaction != null && _tr_(transaction).getTransactionCache() != null && !loadData) {
                        GroupUserDO DO;
                        DO = (GroupUserDO)_tr_(transaction).getTransactionCache().getDOByHandle(currentHandle);
                        if (DO != null) {
                            shell = new DOShell(DO);
                            results.DOs.add(shell);
                            resultsFromQCache = true;
                        }
                    }

                    if (!resultsFromQCache) {
                        GroupUserDataStruct DS1 = (GroupUserDataStruct)GroupUserDO.cache.getDataStructByHandle(currentHandle);
                        // A cached empty struct is accepted only when loadData is false. With
                        // loadData true, only a struct that already holds data avoids the database
                        // read.
                        if (DS1 != null && (!DS1.isEmpty() || !loadData)) {
                            GroupUserDO DO;
                            DO = GroupUserDO.ceInternal(DS1.get_OId(),transaction);
                            shell = new DOShell(DO);
                            results.DOs.add(shell);
                            resultsFromQCache = true;
                        }
                    }
                }

            } else if (GroupUserDO.cache.isFull() && GroupUserDO.isFullCacheNeeded && !hitDb && maxDBrows == 0 && databaseLimit == 0 && readSkip == 0 && !builder.isMultiTableJoin() && !tableModified) {
                resultsFromQCache = true;
            } else {
                // hook in the query cache here --
                // first thing to do is to update the statistics
                if (GroupUserDO.cache.getLevelOfCaching() == 2) {
                    if (builder.isMultiTableJoin()) {
                        stat = null;
                        stat = GroupUserDO.statistics.getCacheStatistics(3);
                        if (stat != null)
                            stat.incrementCacheAccessNum(1);
                    } else if (hitDb) {
                        // when we know that we must hit the database, it
                        // should count as an access miss
                        stat = null;
                        stat = GroupUserDO.statistics.getCacheStatistics(2);
                        if (stat != null)
                            stat.incrementCacheAccessNum(1);
                    } else {
                        stat = null;
                        stat = GroupUserDO.statistics.getCacheStatistics(1);
                        if (stat != null)
                            stat.incrementCacheAccessNum(1);
                    }
                }


                // the transaction may forbid the use of the query cache

                if (transaction != null) {
                    // The transaction can forbid query cache use, which sends the query to the
                    // database.
                    canUseQueryCache = !transaction.preventCacheQueries();
                }
                if (GroupUserDO.cache.getLevelOfCaching() == 2 && canUseQueryCache) {
                    String queryID = null;
                    int resNum = 0;
                    int evaluateNo = 0;

                    /* check query in the query cache for results */
                    queryID = builder.getSQLwithParms();

                    if (builder.isMultiTableJoin()) {
                        queryCachedItem = ((QueryCache)GroupUserDO.cache).getMultiJoinQueryCacheItem(logicalDatabase,queryID);
                    } else if (hitDb) {
                        queryCachedItem = ((QueryCache)GroupUserDO.cache).getComplexQueryCacheItem(logicalDatabase,queryID);
                    } else {
                        queryCachedItem = ((QueryCache)GroupUserDO.cache).getSimpleQueryCacheItem(logicalDatabase,queryID);
                    }

                    // The id is recorded even on a cache hit; runQuery later checks it for " OR "
                    // before merging.
                    queryItem.setQueryId(queryID);

                    // First time this SQL is seen: queryItem is registered, and the database rows
                    // read below are added to it.
                    if (queryCachedItem == null) {
                        // query not already in the query cache -
                        // so add it.

                        if (builder.isMultiTableJoin()) {
                            ((QueryCache)GroupUserDO.cache).addMultiJoinQuery(queryItem);
                        } else if (hitDb) {
                            ((QueryCache)GroupUserDO.cache).addComplexQuery(queryItem);
                        } else {
                            ((QueryCache)GroupUserDO.cache).addSimpleQuery(queryItem);
                        }
                    } else {
                        // if this query is order relevant and the cachedItem
                        // says it's modified, then we have to do the db query

                        if (!isOrderRelevant() || !queryCachedItem.isModifiedQuery()) {
                            // update statistics
                            if (builder.isMultiTableJoin()) {
                                stat = null;
                                stat = GroupUserDO.statistics.getCacheStatistics(3);
                                if (stat != null)
                                    stat.incrementCacheHitsNum(1);
                            } else if (hitDb) {
                                stat = null;
                                stat = GroupUserDO.statistics.getCacheStatistics(2);
                                if (stat != null)
                                    stat.incrementCacheHitsNum(1);
                            } else {
                                stat = null;
                                stat = GroupUserDO.statistics.getCacheStatistics(1);
                                if (stat != null)
                                    stat.incrementCacheHitsNum(1);
                            }

                            // query already in the query cache
                            // so see how many results we need to fetch.
                            int limitOfRes;

                            // Number of cached results to request: with readSkip 10 and
                            // databaseLimit 5 it is 15, and 0 means all.
                            if (databaseLimit == 0) {
                                limitOfRes = 0;
                            } else {
                                limitOfRes = readSkip + databaseLimit;
                            }

                            // The unique variants pass true so the cache drops duplicate handles
                            // as well.
                            if (!unique) {
                                if (builder.isMultiTableJoin()) {
                                    results = (QueryResult)((QueryCache)GroupUserDO.cache).getMultiJoinQueryResults(logicalDatabase,queryID,limitOfRes,maxDBrows);
                                } else if (hitDb) {
                                    results = (QueryResult)((QueryCache)GroupUserDO.cache).getComplexQueryResults(logicalDatabase,queryID,limitOfRes,maxDBrows);
                                } else {
                                    results = (QueryResult)((QueryCache)GroupUserDO.cache).getSimpleQueryResults(logicalDatabase,queryID,limitOfRes,maxDBrows);
                                }
                            } else {
                                if (builder.isMultiTableJoin()) {
                                    results = (QueryResult)((QueryCache)GroupUserDO.cache).getMultiJoinQueryResults(logicalDatabase,queryID,limitOfRes,maxDBrows,true);
                                } else if (hitDb) {
                                    results = (QueryResult)((QueryCache)GroupUserDO.cache).getComplexQueryResults(logicalDatabase,queryID,limitOfRes,maxDBrows,true);
                                } else {
                                    results = (QueryResult)((QueryCache)GroupUserDO.cache).getSimpleQueryResults(logicalDatabase,queryID,limitOfRes,maxDBrows,true);
                                }
                            }

                            if (results != null) {
                                resNum = results.DOs.size();
                                // resNum is taken before skipping. For example, 12 cached handles
                                // with readSkip 10 leave 2, and 8 handles with readSkip 10 leave
                                // none.
                                if (readSkip > 0) {
                                    if (results.DOs.size() > readSkip) {
                                        for (int i = 0; i < readSkip; i++) {
                                            results.DOs.remove(0);
                                        }
                                    } else {
                                        results.DOs.clear();
                                    }
                                }

                                // Turns handle strings into DOShells; the ones that cannot be
                                // resolved from the caches are also listed in results.lazy.
                                results = getCachedResults(results);
                                // The limit may be exceeded only if exactly readSkip+databaseLimit
                                // results came back. It is then exceeded if the cached item holds
                                // more results, or the same number but not a complete result.
                                if (databaseLimit != 0 && resNum == readSkip + databaseLimit) {
                                    // databaseLimit may have been exceeded

                                    int cachedResultsNum = queryCachedItem.getResultNum();

                                    if (resNum < cachedResultsNum) {
                                        databaseLimitExceeded = true;
                                    } else if (resNum == cachedResultsNum) {
                                        if (!queryCachedItem.isCompleteResult()) {
                                            databaseLimitExceeded = true;
                                        }
                                    }
                                }
                                // The cached result is trusted only when it fills the requested
                                // limit, fills maxDBrows (counting skipped duplicates), or is
                                // marked complete. Otherwise resultsFromQCache stays false and the
                                // database is read.
                                if ((databaseLimit != 0 && resNum == readSkip + databaseLimit) || (maxDBrows != 0 && ((resNum + results.skippedUnique) == maxDBrows)) || queryCachedItem.isCompleteResult()) //addition done because of skipped results

                                {
                                    // Estimated cost of loading the unresolved handles one by one.
                                    // For example, an average of 3 ms times 4 lazy shells gives 12
                                    // ms, which is compared with the recorded database time of the
                                    // cached query.
                                    int lazyTime = (GroupUserDO.statistics.getQueryByOIdAverageTime()) * (results.lazy.size());

                                    if (lazyTime <= (queryCachedItem.getTime())) {
                                        // all query results in the cache
                                        // If taking data from cache is quicker than
                                        // taking from the database.
                                        // get individual cache hits in a loop and
                                        // return without traversing the recordset
                                        resultsFromQCache = true;
                                        getQueryByOIds(results.lazy, startQueryTime);
                                    } else {
                                        // Falling back to the database clears the flag, because
                                        // the database read sets it again from real rows.
                                        databaseLimitExceeded = false;
                                    }
                                } else {
                                    databaseLimitExceeded = false;
                                }
                            }
                        }
                    }
                }
            }

            // Results found in a cache are used unless hitDatabase was called; otherwise the else
            // branch reads from the database.
            if (!userHitDb && resultsFromQCache) {
                if (GroupUserDO.cache.isFull() && GroupUserDO.isFullCacheNeeded && !hitDb && maxDBrows == 0 && databaseLimit == 0 && readSkip == 0 && !builder.isMultiTableJoin() && !tableModified) {
                    // The oid-only shortcut has already filled results, so cacheHits is copied
                    // only for other queries.
                    if (currentHandle == null || !isQueryByOId || hasNonOidCond) {

                        /* Copy the "hits" from the cacheHits Vector to
                         * results.DOs, skipping duplicates if unique.
                         */

                        results = new QueryResult();
                        // This branch requires readSkip 0, so the test only checks that cacheHits
                        // is not empty.
                        if (readSkip < cacheHits.size()) {
                            results.DOs = new java.util.Vector();

                            GroupUserDO DO = null;
                            DS = null;

                            // Cache handles are keyed as "database.SHKGroupUser." followed by the
                            // struct handle.
                            String cachePrefix = getLogicalDatabase() + "." + "SHKGroupUser"+ "." ;
                            int resNumber = 0;
                            java.util.Vector uniqueResults = new java.util.Vector();
                            boolean findInTransactionCache;

                            for (int i = 0; i < cacheHits.size(); i++) {
                                findInTransactionCache = false;
                                DS = (GroupUserDataStruct)cacheHits.get(i);

                                if (transaction != null && _tr_(transaction).getTransactionCache() != null && !loadData) {
                                    DO = (GroupUserDO)_tr_(transaction).getTransactionCache().getDOByHandle(cachePrefix + DS.get_Handle());
                                    if (DO != null) {
                                        findInTransactionCache = true;
                                    }
                                }

                                if (!findInTransactionCache)
                                    DO = GroupUserDO.ceInternal(DS.get_OId(),transaction);

                                // Duplicates are detected by prefixed handle in a Vector, so the
                                // check is linear for each hit.
                                if (unique) {
                                    if (!uniqueResults.contains(cachePrefix + DS.get_Handle())) {
                                        uniqueResults.add(cachePrefix + DS.get_Handle());
                                        results.DOs.add(DO);
                                        resNumber++;
                                    }
                                } else {
                                    results.DOs.add(DO);
                                    resNumber++;
                                }
                            }
                            // Tells the final copy that results.DOs holds GroupUserDO objects, not
                            // DOShells.
                            readDOs = true;
                        }
                    }
                }
            } else {

                // it was not possible to use query cache, then go to DB
                GroupUserDO.printMsg(7, "...going to db... resultsFromQCache:" + resultsFromQCache);

                // Database path: taken when no cache could supply the results or when hitDatabase
                // was called.
                dbQuery = GroupUserDO.createQuery(transaction);

                if (uniqueInstance) {
                    builder.setCurrentFetchSize(1);
                }

                results = new QueryResult();

                int resultCount = 0;
                boolean bHasMoreResults = false;

                // All columns are selected when lazy loading is off and the cache is not caching,
                // when primary-key-only selects are prevented, or when loadData is set. Otherwise
                // only oid and version are selected and the objects are built from them.
                if (!GroupUserDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() && !isCaching() || builder.getPreventPrimaryKeySelect() || loadData) {
                    // select all columns so the DOs are fully loaded
                    builder.setSelectClause(GroupUserDO.columnsNameString);
                } else {
                    builder.resetSelectedFields();
                    builder.setSelectClause("SHKGroupUser" + "." + GroupUserDO.get_OIdColumnName() + ", " + "SHKGroupUser" + "." + GroupUserDO.get_versionColumnName());
                }


                // query(this) calls executeQuery, which sets resultSet before the loops below read
                // it.
                dbQuery.query(this);

                if (!unique) {
                    int iteration = 0;
                    try {
                        // next() is evaluated before the limit test, so reaching the limit still
                        // advances one row. With limit 2 and 3 rows, bHasMoreResults is true on
                        // exit; with exactly 2 rows it is false.
                        while ((bHasMoreResults = resultSet.next()) && (databaseLimit == 0 || results.DOs.size() < databaseLimit)) {
                            currentQueryTime = new java.util.Date();
                            passedQueryTime = currentQueryTime.getTime() - startQueryTime.getTime();
                            if (queryTimeLimit > 0 && passedQueryTime > queryTimeLimit) {
                                GroupUserDO.printMsg(4, "Forced query interrupt, " + "query time limit exceeded (errID=10).");
                                GroupUserDO.printMsg(7, "Forced query interrupt, " + "query time limit exceeded (errID=10)" + "( QueryTimeLimit = " + queryTimeLimit + " : PassedQueryTime = " + passedQueryTime + " ) " + "SQL = " + builder.getSQLwithParms());
                                throw new java.sql.SQLException("Forced query interrupt (errID=10).");
                            }

                            if (!GroupUserDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() && !isCaching() || builder.getPreventPrimaryKeySelect() || loadData) {
                                newDO = GroupUserDO.ceInternal(resultSet, transaction);
                            } else {
                                // Lazy mode builds the object from its oid alone and copies the
                                // row version into it.
                                newDO = GroupUserDO.ceInternal(new com.lutris.appserver.server.sql.ObjectId(resultSet.getBigDecimal(CoreDO.get_OIdColumnName())), transaction);
                                newDO.set_Version(resultSet.getInt(GroupUserDO.get_versionColumnName()));
                            }


                            if (transaction == null && newDO != null && newDO.isTransactionCheck()) {
                                GroupUserDO.printMsg(4, "DO without transaction context is created : " + "Database: " + newDO.get_OriginDatabase() + " GroupUserDO class, " + "oid: " + newDO.get_Handle() + ", version: " + newDO.get_Version() + " \n");
                                new Throwable().printStackTrace(org.enhydra.dods.DODS.getLogChannel().getLogWriter(4));
                            }

                            if (queryItem != null) {
                                // Every row read, skipped ones included, is recorded in the query
                                // cache item so that later cache hits can apply their own skip.
                                queryItem.add((GroupUserDataStruct)newDO.originalData_get());
                            }

                            // resultCount counts rows read, so the first readSkip rows are dropped
                            // here.
                            if (resultCount >= readSkip) {
                                shell = new DOShell(newDO);
                                results.DOs.add(shell);
                            }
                            resultCount++;
                            iteration++;
                        }
                    } catch (java.sql.SQLException e) {
                        org.enhydra.dods.DODS.getLogChannel().write(3, "(SQLError):(ReadingResultSet):(errID=50):" + "(" + e.getMessage() + ")");
                        // prepare more complete information for DODS logger
                        org.enhydra.dods.DODS.getLogChannel().write(7, "(SQLError):(ReadingResultSet):(errID=50):" + "(element-at:" + iteration + ") " + "sql = " + builder.getSQLwithParms());
                        // Rethrown after logging the position; the outer handler converts it to a
                        // DataObjectException.
                        throw e;
                    }

                } else {
                    int iteration = 0;

                    // if unique - requires unique objects in the constructed collection
                    java.util.HashSet hsResult = new java.util.HashSet(readSkip + databaseLimit);

                    try {
                        while ((bHasMoreResults = resultSet.next()) && (databaseLimit == 0 || results.DOs.size() < databaseLimit)) {
                            currentQueryTime = new java.util.Date();
                            passedQueryTime = currentQueryTime.getTime() - startQueryTime.getTime();
                            if (queryTimeLimit > 0 && passedQueryTime > queryTimeLimit) {

                                GroupUserDO.printMsg(4, "Forced query interrupt, " + "query time limit exceeded (errID=20).");
                                GroupUserDO.printMsg(7, "Forced query interrupt, " + "query time limit exceeded (errID=20)" + "( QueryTimeLimit = " + queryTimeLimit + " : PassedQueryTime = " + passedQueryTime + " ) " + "SQL = " + builder.getSQLwithParms());
                                throw new java.sql.SQLException("Forced query interrupt (errID=20).");
                            }

                            if (!GroupUserDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() && !isCaching() || builder.getPreventPrimaryKeySelect() || loadData) {
                                newDO = GroupUserDO.ceInternal(resultSet, transaction);
                            } else {
                                newDO = GroupUserDO.ceInternal(new com.lutris.appserver.server.sql.ObjectId(resultSet.getBigDecimal(CoreDO.get_OIdColumnName())), transaction);
                                newDO.set_Version(resultSet.getInt(GroupUserDO.get_versionColumnName()));
                            }


                            if (transaction == null && newDO != null && newDO.isTransactionCheck()) {
                                GroupUserDO.printMsg(4, "DO without transaction context is created : " + "Database: " + newDO.get_OriginDatabase() + " GroupUserDO class, " + "oid: " + newDO.get_Handle() + ", version: " + newDO.get_Version() + " \n");
                                new Throwable().printStackTrace(org.enhydra.dods.DODS.getLogChannel().getLogWriter(4));
                            }

                            if (queryItem != null) {
                                queryItem.add((GroupUserDataStruct)newDO.originalData_get());
                            }

                            // A duplicate handle is neither returned nor counted toward readSkip,
                            // so skipping applies to distinct objects.
                            if (!hsResult.contains(newDO.get_Handle())) {
                                hsResult.add(newDO.get_Handle());
                                if (resultCount >= readSkip) {
                                    shell = new DOShell(newDO);
                                    results.DOs.add(shell);
                                }
                                resultCount++;
                            }
                            iteration++;
                        }
                    } catch (java.sql.SQLException e) {
                        org.enhydra.dods.DODS.getLogChannel().write(3, "(SQLError):(ReadingResultSet):(errID=40)" + "(" + e.getMessage() + ")");
                        // prepare more complete information for DODS logger
                        org.enhydra.dods.DODS.getLogChannel().write(7, "(SQLError):(ReadingResultSet):(errID=40):" + "(element-at:" + iteration + ") " + "sql = " + builder.getSQLwithParms());
                        throw e;
                    }
                }

                // With databaseLimit 0 the loop ends only when next() returns false, so this flag
                // can be raised only by a real limit.
                if (results.DOs.size() == databaseLimit && bHasMoreResults) {
                    resultSet.close(); // force pipe close
                    databaseLimitExceeded = true;
                }

                // The complete-result mark tells later cache hits that no more rows exist. With
                // maxDBrows 100 and databaseLimit 20, running out of rows marks the result
                // complete.
                if (maxDBrows > 0) {
                    if (!bHasMoreResults) {
                        if (databaseLimit > 0 && databaseLimit < maxDBrows) {
                            queryItem.setCompleteResult(true);
                        }
                    }
                } else {
                    if (!bHasMoreResults) {
                        queryItem.setCompleteResult(true);
                    }
                }

                stopQueryTime = new java.util.Date();
                queryTime = stopQueryTime.getTime() - startQueryTime.getTime();
                if (queryItem != null) {
                    // The database time is stored with the item; the lazyTime comparison above
                    // uses it on later hits.
                    queryItem.setTime((new Long(queryTime)).intValue());

                    if (queryCachedItem != null) {
                        // The older cached item is kept when the new read is incomplete and the
                        // cached item has at least as many results; otherwise the new item
                        // replaces it.
                        if (!queryItem.isCompleteResult() && (!queryCachedItem.isModifiedQuery() || !isOrderRelevant()) && (queryCachedItem.getResultNum() >= queryItem.getResultNum())) {

                            if (queryCachedItem.getResultNum() < (readSkip + databaseLimit) && queryCachedItem.getResultNum() < (maxDBrows)) {
                                queryCachedItem.setCompleteResult(true);
                            }
                        } else {
                            // otherwise put the newer query instance in the cache
                            if (builder.isMultiTableJoin()) {
                                ((QueryCache)GroupUserDO.cache).addMultiJoinQuery(queryItem);
                            } else if (hitDb) {
                                ((QueryCache)GroupUserDO.cache).addComplexQuery(queryItem);
                            } else {
                                ((QueryCache)GroupUserDO.cache).addSimpleQuery(queryItem);
                            }
                        }

                        // Fewer results than both readSkip+databaseLimit and maxDBrows means the
                        // table ran out, so the new item is marked complete.
                        if (queryItem.getResultNum() < (readSkip + databaseLimit) && queryItem.getResultNum() < (maxDBrows)) {

                            queryItem.setCompleteResult(true);
                        }
                    }
                }

                // Only logs a slow query; nothing is interrupted.
                if (maxExecuteTime > 0 && queryTime > maxExecuteTime) {
                    GroupUserDO.printMsg(4, "sql = " + builder.getSQLwithParms() + " execute time = " + queryTime + "max table execute time = " + maxExecuteTime);
                }
            }

            // add results to hits, check for uniqueness requirement

            // process results
            if (results != null) {
                // More than one object for a unique-instance query is an error; the cache sizes
                // and content are logged first.
                if (results.DOs.size() > 1 && uniqueInstance) {
                    GroupUserDO.printMsg(4, "==================");
                    GroupUserDO.printMsg(4, "will throw non-unique exception");
                    GroupUserDO.printMsg(4, "results.DO.size()=" + results.DOs.size());
                    GroupUserDO.printMsg(4, "results.DO=" + results.DOs);
                    GroupUserDO.printMsg(4, "datastruct cache size " + GroupUserDO.cache.getCacheAdministration(0).getCacheSize());
                    GroupUserDO.printMsg(4, "simple qry cache size " + GroupUserDO.cache.getCacheAdministration(1).getCacheSize());
                    GroupUserDO.printMsg(4, "complex qy cache size " + GroupUserDO.cache.getCacheAdministration(2).getCacheSize());
                    GroupUserDO.printMsg(4, "multij qry cache size " + GroupUserDO.cache.getCacheAdministration(3).getCacheSize());
                    GroupUserDO.printMsg(4, "cache content " + GroupUserDO.cache.getCacheContent());
                    GroupUserDO.printMsg(4, "==================");
                    throw new NonUniqueQueryException("Too many\trows returned from database");
                } else {
                    DOs = new GroupUserDO[results.DOs.size()];

                    // Full-cache results are objects already; results from other paths are
                    // DOShells whose dataObject must be taken out.
                    if (readDOs) {
                        for (int i = 0; i < results.DOs.size(); i++) {
                            DOs[i] = (GroupUserDO)results.DOs.elementAt(i);
                        }
                    } else {
                        for (int i = 0; i < results.DOs.size(); i++) {
                            DOs[i] = (GroupUserDO)((DOShell)results.DOs.elementAt(i)).dataObject;
                        }
                    }
                    arrayIndex = 0;
                }
            } else {
                // A null result (from getCachedResults on a null vector) gives an empty array, not
                // null.
                DOs = new GroupUserDO[0];
            }

            // update statistics
            if (isQueryByOId && !hasNonOidCond) {
                GroupUserDO.statistics.incrementQueryByOIdNum();
                GroupUserDO.statistics.updateQueryByOIdAverageTime((new Long(queryTime)).intValue(), 1);
            } else {
                GroupUserDO.statistics.incrementQueryNum();
                GroupUserDO.statistics.updateQueryAverageTime((new Long(queryTime)).intValue());
            }
        } catch (java.sql.SQLException se) {
            // A null SQL state is reported as unknown. The state and vendor code pairs below map
            // to fixed messages, and every other state maps to a generic data object error.
            if (null == se.getSQLState()) {
                throw new DataObjectException("Unknown SQLException", se);
            } else if (se.getSQLState().startsWith("02") && (se.getErrorCode() == 100)) {
                throw new DataObjectException("Update or delete\tDO is out of synch", se);
            } else if (se.getSQLState().equals("S1000") && (se.getErrorCode() == -268)) {
                throw new DataObjectException("Integrity constraint\tviolation", se);
            } else {
                throw new DataObjectException("Data Object\t" + "Error", se);
            }
        } catch (com.lutris.appserver.server.sql.ObjectIdException oe) {
            throw new DataObjectException("Object ID Error", oe);
        } catch (com.lutris.appserver.server.sql.DatabaseManagerException de) {
            throw new DataObjectException("Database connection\tError", de);
        } finally {
            // The DBQuery is released on every exit, including the NonUniqueQueryException and
            // wrapped errors.
            if (null != dbQuery) {
                dbQuery.release();
            }
        }
    }

    /**
     * Updates both the cache-side cap and the builder; the declared exceptions are never thrown
     * here.
     */
    public void setMaxRows(int maxRows)
        throws DataObjectException, NonUniqueQueryException {
        maxDBrows = maxRows;
        builder.setMaxRows(maxRows);
    }

    public int getMaxRows() {
        return maxDBrows;
    }

    public boolean isOrderRelevant(){
        return orderRelevant;
    }

    public void setOrderRelevant(boolean newOrderRelevant){
        orderRelevant = newOrderRelevant;
    }


    protected void setQueryTimeLimit(int qTimeLimit) {
        this.queryTimeLimit = qTimeLimit;
    }

    protected void setMaxExecuteTime(int maxExeTime) {
        this.maxExecuteTime = maxExeTime;
    }


    /**
    * If QueryResult is not
    * empty only the OIDs (handles) have been inserted in
    * QueryResult.DOs, not the correct DataObjects.
    *
    * This method replaces objectIds with correct
    * DataObjects in QueryResult.DOs.
    */
    public QueryResult getCachedResults(QueryResult result) throws DataObjectException {

        java.util.Vector tempVec = result.DOs;

        if (tempVec == null)
            return null;

        result.DOs = new java.util.Vector();
        result.lazy = new java.util.Vector();

        DOShell shell = null;

        GroupUserDO cacheDO = null;
        GroupUserDataStruct cacheDS = null;

        String handle = "";

        // Lookup keys need the same "database.table." prefix that reset and the setters use.
        String cachePrefix = getLogicalDatabase() + "." + "SHKGroupUser"+"." ;

        for (int i = 0; i < tempVec.size();i++) {

            if (tempVec.get(i) != null) {
                cacheDO = null;
                cacheDS = null;

                handle = (String)tempVec.get(i);

                shell = new DOShell(handle);

                // check the transaction cache
                if (transaction != null && _tr_(transaction).getTransactionCache() != null && !loadData) {
                    try {
                        cacheDO = (GroupUserDO)_tr_(transaction).getTransactionCache().getDOByHandle(cachePrefix + handle);
                    } catch (Exception e) {
                    }

                }

                if (cacheDO == null) {
                    cacheDS = (GroupUserDataStruct)GroupUserDO.cache.getDataStructByHandle(cachePrefix + handle);
                    if (cacheDS != null) {

                        try {
                            cacheDO = GroupUserDO.ceInternal(cacheDS.get_OId(), transaction);
                        } catch (Exception e) {}
                    }
                }

                if (cacheDO == null) {
                    result.lazy.add(shell);
                } else {
                    shell.dataObject = cacheDO;
                }
                result.DOs.add(shell);
            }
        }

        return result;
    }

    public void writeXML(java.io.Writer ow) throws DataObjectException, NonUniqueQueryException {

        // Runs the query if it has not run yet, so a query failure surfaces before anything is
        // written.
        GroupUserDO[] arr = getDOArray();
        try {
            // The whole document is built in a StringWriter and written to ow in one call, so a
            // failure writes nothing to ow.
            java.io.Writer w = new java.io.StringWriter();
            GroupUserDataStruct.writeXMLhead(w);
            writeXMLProperties(w);
            GroupUserDataStruct.writeXMLMetadata(w);
            w.write("  <wrs:data>\n");
            for (int i = 0; i < arr.length; i++)
                arr[i].get_DataStruct().writeXMLData(w);
            w.write("  </wrs:data>\n");
            w.write("</wrs:webRowSet>\n");
            ow.write(w.toString());
        } catch (DataObjectException e) {
            // DataObjectException passes through unchanged; any other failure is wrapped.
            throw e;
        } catch (Exception e) {
            throw new DataObjectException("Writing of WebRowSet", e);
        }
    }

    /**
     * Writes the properties header with the escaped SQL and the fixed table name; most properties
     * are left as empty elements.
     */
    private void writeXMLProperties(java.io.Writer w) throws DataObjectException {
        try {
            w.write("  <wrs:properties>\n");
            w.write("    <wrs:command>" + WebRowSetXML.escape(builder.getSQLwithParms()) + "</wrs:command>\n");
            w.write("    <wrs:concurrency></wrs:concurrency>\n");
            w.write("    <wrs:datasource></wrs:datasource>\n");
            w.write("    <wrs:escape-processing></wrs:escape-processing>\n");
            w.write("    <wrs:fetch-direction></wrs:fetch-direction>\n");
            w.write("    <wrs:fetch-size></wrs:fetch-size>\n");
            w.write("    <wrs:isolation-level></wrs:isolation-level>\n");
            w.write("    <wrs:key-columns></wrs:key-columns>\n");
            w.write("    <wrs:map></wrs:map>\n");
            w.write("    <wrs:max-field-size></wrs:max-field-size>\n");
            w.write("    <wrs:max-rows></wrs:max-rows>\n");
            w.write("    <wrs:query-timeout></wrs:query-timeout>\n");
            w.write("    <wrs:read-only></wrs:read-only>\n");
            w.write("    <wrs:rowset-type></wrs:rowset-type>\n");
            w.write("    <wrs:show-deleted></wrs:show-deleted>\n");
            w.write("    <wrs:table-name>SHKGroupUser</wrs:table-name>\n");
            w.write("    <wrs:url></wrs:url>\n");
            w.write("    <wrs:sync-provider>\n");
            w.write("      <wrs:sync-provider-name>" + this.getClass().getName() + "</wrs:sync-provider-name>\n");
            w.write("      <wrs:sync-provider-vendor>Together Relational Objects</wrs:sync-provider-vendor>\n");
            w.write("      <wrs:sync-provider-version>7.0-5</wrs:sync-provider-version>\n");
            w.write("      <wrs:sync-provider-grade>LOW</wrs:sync-provider-grade>\n");
            w.write("      <wrs:data-source-lock></wrs:data-source-lock>\n");
            w.write("    </wrs:sync-provider>\n");
            w.write("  </wrs:properties>\n");
        } catch (Exception e) {
            throw new DataObjectException("Writing of WebRowSet", e);
        }
    }

    /**
     * Returns the internal array without moving arrayIndex, so getNextDO still starts from the
     * beginning.
     */
    public GroupUserDO[] getDOArray() throws DataObjectException, NonUniqueQueryException {
        if (needToRun) {
            runQuery();
        }
        return DOs;
    }

    /**
     * Returns objects in order and then null for ever; DOs is null only if runQuery failed before
     * filling it.
     */
    public GroupUserDO getNextDO() throws DataObjectException, NonUniqueQueryException {
        if (needToRun) {
            runQuery();
        }

        if (null == DOs) {
            return null;
        } else if (arrayIndex < DOs.length) {
            return DOs[arrayIndex++];
        } else {
            return null;
        }
    }

    /**
     * Adds an oid equality condition to the SQL, the query cache item and, with a full cache, the
     * cacheHits list. The first oid sets currentHandle for the oid-only shortcut. A second oid
     * sets hasNonOidCond instead, which disables that shortcut.
     */
    public void setQueryOId(com.lutris.appserver.server.sql.ObjectId oid) {
        // Create condition for QueryCacheItem
        // This condition should represent this call (call of the current method)

        String handle = getLogicalDatabase() + "." +
                "SHKGroupUser" + "." + oid.toString();

        // every DataStruct which doesn't correspond to that handle
        // is deleted from the cacheHits vector

        if (GroupUserDO.cache.isFull() && GroupUserDO.isFullCacheNeeded) {
            GroupUserDataStruct DS;
            // removeElementAt(i--) steps back so the element shifted into slot i is examined next;
            // structs whose cache handle cannot be read are kept.
            for (int i = 0; i < cacheHits.size(); i++) {
                DS = (GroupUserDataStruct)cacheHits.elementAt(i);
                String cacheHandle = null;
                try {
                    cacheHandle = DS.get_CacheHandle();
                } catch (Exception e) {}
                if (cacheHandle != null) {
                    if (!cacheHandle.equals(handle)) {
                        cacheHits.removeElementAt(i--);
                    }
                }
            }
        }

        if (isQueryByOId) {
            hasNonOidCond = true;
        } else {
            currentHandle = handle;
        }

        isQueryByOId = true;

        try {
            Condition cond = new Condition(1, handle, "=");
            queryItem.addCond(cond);
        } catch (Exception e) {
            // A failure to add the cache condition is only logged; the SQL condition below is
            // still added.
            GroupUserDO.printMsg(7, " GroupUserQuery class\n : condition are not added");
        }

        builder.addWhere(GroupUserDO.PrimaryKey,
                oid.toBigDecimal(), "=");


    }

    /**
     * Parses the handle into an ObjectId; a malformed handle throws ObjectIdException before any
     * condition is added.
     */
    public void setQueryHandle (String handle) throws com.lutris.appserver.server.sql.ObjectIdException {
        com.lutris.appserver.server.sql.ObjectId oid = new com.lutris.appserver.server.sql.ObjectId(handle);
        setQueryOId(oid);
    }

    public void requireUniqueInstance() {
        uniqueInstance = true;
    }

    /**
     * If at the time of query there is an 'empty'
     * instance in the cache for the corresponding OID,
     * setLoadData(true) forces its content to be loaded
     * from the database.
     */
    public void setLoadData(boolean newValue) {
        loadData = newValue;
    }

    /**
     * Get status of flag loadData
     */
    public boolean getLoadData() {
        // Reports true also when lazy loading is off and the cache is not caching, since the full
        // row is selected then anyway.
        if (loadData) {
            return true;
        } else {
        return !GroupUserDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() && !GroupUserQuery.this.isCaching();
        }

    }

    /**
     * Clears the per-query state so the object can be reused. It does not clear readSkip,
     * databaseLimit, unique, maxDBrows, userHitDb or hitDb, so those persist across resets.
     */
    public void reset() {

        /* check for fulfill cache */
        if (GroupUserDO.cache.isFull() && GroupUserDO.isFullCacheNeeded && GroupUserDO.cache.getTableConfiguration().getFullCacheCountLimit() > 0 && GroupUserDO.cache.getCacheAdministration(0).getCacheSize() > GroupUserDO.cache.getTableConfiguration().getFullCacheCountLimit()) {
            // A full cache that grows beyond its count limit turns full caching off in the shared
            // static flag, for every query of this table.
            GroupUserDO.isFullCacheNeeded = false;
        }

        tableModified = false;
        /* end check for fulfill */

        if (GroupUserDO.cache.isFull() && GroupUserDO.isFullCacheNeeded) {
            cacheHits = new java.util.Vector();
            // While the cache is still loading asynchronously, the query is forced to the database
            // instead of using a partial snapshot.
            if (GroupUserDO.isAsynchCacheLoadNeeded())
                hitDatabase();
            else if (transaction != null && _tr_(transaction).isTableModified("SHKGroupUser"))
                tableModified = true;
            else {
                java.util.Map m = GroupUserDO.cache.getCacheContent();
                if (null != m) {
                    // The cache map is copied under its own lock, so concurrent cache updates do
                    // not disturb the copy.
                    synchronized (m) {
                        cacheHits.addAll(m.values());
                    }
                }
            }

        }
        DOs = null;
        uniqueInstance = false;
        needToRun = true;

        isQueryByOId = false;
        hasNonOidCond = false;

        loadData = false;


        // Clears all WHERE and ORDER BY clauses; conditions added before a reset do not carry
        // over.
        builder.reset();
        // hook in query cache here
        if (GroupUserDO.cache.getLevelOfCaching() == 2) {
            // A new cache item per query run keeps the conditions of one query from mixing into
            // the next.
            queryItem = ((QueryCache)GroupUserDO.cache).newQueryCacheItemInstance(logicalDatabase);
        }

        // Without the simple cache, every query takes the hitDb paths (the complex query cache or
        // the database).
        if (!GroupUserDO.isSimpleCacheUsed()) {
            hitDb = true;
        }
    }

    /**
    * Returns the given flag unchanged.
    */
    private boolean exactFlag(boolean exact) {
        return exact;
    }


    // Implementation of ExtendedQuery interface

    public ResultSet executeQuery(DBConnection conn) throws java.sql.SQLException {
        builder.setCurrentFetchSize(iCurrentFetchSize);
        builder.setCurrentQueryTimeout(iCurrentQueryTimeout);
        builder.setMaxExecuteTime(maxExecuteTime);
        this.resultSet = builder.executeQuery(conn);
        return this.resultSet;
    }

    /**
     * Always throws; rows are read by _runQuery through resultSet instead.
     */
    public Object next (ResultSet rs) throws java.sql.SQLException, com.lutris.appserver.server.sql.ObjectIdException {
        // not used
        throw new com.lutris.appserver.server.sql.ObjectIdException("next()\tshould not be used.\t Use getNextDO() instead.");
    }

    public String convertUserSearchValue(String userSearchValue){
        return builder.convertUserSearchValue(userSearchValue);
    }

    public boolean containsWildcards(String dbSearchValue){
        return builder.containsWildcards(dbSearchValue);
    }

    /**
     * Before a run and without databaseLimit, the count comes from SELECT count(*) and no objects
     * are loaded. Otherwise it is the length of the loaded array.
     */
    public int getCount() throws NonUniqueQueryException, DataObjectException, java.sql.SQLException, com.lutris.appserver.server.sql.DatabaseManagerException
    {
        int rowCount = 0;
        if (needToRun && databaseLimit == 0) { // count without loading the DOs
            rowCount = selectCount();
        } else {
            if (needToRun) {
                runQuery();
            }
            rowCount = DOs.length;
        }
        return rowCount;
    }

    public void set_CursorType( int resultSetType, int resultSetConcurrency ) {
        builder.setCursorType(resultSetType, resultSetConcurrency);
    }

    /**
     * Stored only; executeQuery applies it on the next execution.
     */
    public void set_FetchSize( int iCurrentFetchSizeIn ) {
        iCurrentFetchSize = iCurrentFetchSizeIn;
    }

    public int get_FetchSize( ) {
        return iCurrentFetchSize < 0 ? QueryBuilder.getDefaultFetchSize() : iCurrentFetchSize;
    }

    public int get_QueryTimeout( ) {
        return iCurrentQueryTimeout;
    }

    /**
     * A negative value falls back to the QueryBuilder default timeout.
     */
    public void set_QueryTimeout( int iQueryTimeoutIn ) {
        iCurrentQueryTimeout = iQueryTimeoutIn < 0 ? QueryBuilder.getDefaultQueryTimeout() : iQueryTimeoutIn;
    }

    /**
     * Swaps in a count select clause and always restores the previous clause in finally, so a
     * later runQuery builds its normal select. Only the first row's "counter" column is read.
     */
    public int selectCount() throws java.sql.SQLException, com.lutris.appserver.server.sql.DatabaseManagerException {
        int rowCount = 0;

        String tempClause = builder.getSelectClause();
        builder.setSelectClause(" count(*) as \"counter\" ");

        DBQuery dbQuery = null;
        try {
            dbQuery = GroupUserDO.createQuery(transaction);

            dbQuery.query(this);

            resultSet.next();

            rowCount = resultSet.getInt("counter");

        } finally {
            if (null != dbQuery) {
                dbQuery.release();
            }
            // The builder and resultSet are closed and cleared, because the count's result set
            // must not be read as data rows.
            builder.close();
            resultSet = null;

            builder.setSelectClause(tempClause);
        }

        return rowCount;
    }

    /**
     * A cache percentage of -1 means not caching and 0 means caching. Otherwise caching is
     * reported once the used percentage passes the threshold; for example 0.5 gives true above 50
     * used percent. A statistics failure counts as not caching.
     */
    private boolean isCaching() {
        double cachePercentage = GroupUserDO.cache.getCachePercentage();
        double usedPercentage = 0;

        if (cachePercentage  == -1) {
            return false;
        } else if (cachePercentage == 0) {
            return true;
        }

        try {
            usedPercentage = GroupUserDO.getConfigurationAdministration().getStatistics().getCacheStatistics(0).getUsedPercents();
        } catch (Exception ex) {
            return false;
        }
        if (usedPercentage > GroupUserDO.cache.getCachePercentage() * 100) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A plain cast: a non-cached transaction throws ClassCastException, and callers either test
     * instanceof, catch it or run only when the transaction is known.
     */
    private static CachedDBTransaction _tr_(DBTransaction dbt) {
        return (CachedDBTransaction) dbt;
    }

    /**
     * When the table is configured case sensitive, the lower-case operator codes are swapped for
     * their upper-case forms and "%xxxx" becomes "="; other operators pass through unchanged.
     */
    private java.lang.String fixCaseSensitiveCondition(java.lang.String cmp_op) {
        if (GroupUserDO.getConfigurationAdministration().getTableConfiguration().isCaseSensitive()) {
            if (cmp_op.equals("%x%"))
                return "%X%";
            if (cmp_op.equals("x%"))
                return "X%";
            if (cmp_op.equals("%x"))
                return "%X";
            if (cmp_op.equals("%xxxx"))
                return "=";
            if (cmp_op.equals("x"))
                return "X";
            if (cmp_op.equals("u"))
                return "U";
        }
        return cmp_op;
    }




    // Implementation of query methods.

    public void setQueryUSERNAME(java.lang.String x, java.lang.String cmp_op) throws DataObjectException, QueryException {

        String cachePrefix = getLogicalDatabase() + "." +
                "SHKGroupUser" + "." ;

        hasNonOidCond = true;

        // The operator is normalised before it is stored, so the cache condition and the SQL use
        // the same code.
        cmp_op = fixCaseSensitiveCondition(cmp_op);

        Condition cond = null;
        cond = new Condition(0, x, cmp_op);
        queryItem.addCond(cond);

        if (!cmp_op.equals("x") && !cmp_op.equals("X") && !cmp_op.equals("U") && !cmp_op.equals("u")) {

            // only try to clear it down if it's been previously loaded
            if (GroupUserDO.cache.isFull() && GroupUserDO.isFullCacheNeeded) {
                GroupUserDO DO = null;
                GroupUserDataStruct DS = null;

                if (!tableModified && transaction != null && _tr_(transaction).isTableModified("")){
                     tableModified = true;
                     cacheHits.clear();
                }

                // Once the table is known to be modified, cacheHits is no longer used, so no
                // filtering is done.
                if (!tableModified) {
                    for (int i = 0; i < cacheHits.size(); i++) {
                        try {
                            boolean findInTransactionCache = false;
                            DS = (GroupUserDataStruct)cacheHits.elementAt(i);

                            // Unlike the other lookups, this one checks the transaction cache even
                            // when loadData is set.
                            if (transaction != null && _tr_(transaction).getTransactionCache() != null) {
                                DO = (GroupUserDO)_tr_(transaction).getTransactionCache().getDOByHandle(cachePrefix + DS.get_Handle());
                                if (DO != null) {
                                    findInTransactionCache = true;
                                }
                            }


                            if (!findInTransactionCache) {
                                DO = GroupUserDO.ceInternal(DS.get_OId(), transaction);
                            }
                        } catch (Exception ex) {
                            System.out.println ( "Error in query member stuff" );
                        }

                        String m = DO.getUSERNAME();

                        if (!QueryBuilder.compare(m,x,cmp_op)) {
                            // i-- makes the loop re-examine the element that shifted into this
                            // slot.
                            cacheHits.removeElementAt(i--);
                        }
                    }
                }
            }
        } else {
            // These operators cannot be evaluated on the cached rows here, so the query moves to
            // the hitDb paths.
            hitDb = true;
        }

        builder.addWhere(GroupUserDO.USERNAME,
                x, cmp_op);
    }


    /**
     * The plain overload tests for equality.
     */
    public void setQueryUSERNAME(java.lang.String x) throws DataObjectException, QueryException {

            this.setQueryUSERNAME(x, "=");
    }


    public void addOrderByUSERNAME(boolean direction_flag){

            // Ordering sets hitDb, which moves the query off the full-cache and simple-cache
            // paths.
            hitDb = true;
        builder.addOrderByColumn("USERNAME",  direction_flag ? "ASC" : "DESC");
    }

       public void addOrderByUSERNAME() {
            this.addOrderByUSERNAME(true);
      }

    /**
     * The user value is converted with the builder's wildcard settings before it is matched
     * against the database.
     */
    public void setUserMatchUSERNAME(java.lang.String x) throws DataObjectException, QueryException {

            String y = this.convertUserSearchValue(x);
            this.setDBMatchUSERNAME(y);
    }

    public void setDBMatchUSERNAME(java.lang.String x) throws DataObjectException, QueryException {
        // A value with wildcards, or with append-wildcard on, becomes a match clause and sets
        // hitDb. Any other value becomes an equality condition that the caches can still answer.
        if(this.containsWildcards(x) || builder.getUserStringAppendWildcard() )
        {
           builder.addMatchClause(GroupUserDO.USERNAME, x);
                   hitDb = true;
        }
                else
                        this.setQueryUSERNAME(x, "=");

        }

/**
 * Adds a condition by column number: 0 is USERNAME and any other number adds nothing. Exceptions
 * are printed and swallowed, so a failed condition leaves the query unchanged.
 */
public static void _helperReconstrQuery(GroupUserQuery q, int col, String value, String op) {
    try {
        switch (col) {
        case 0 : {
            q.setQueryUSERNAME(value,op);
            break;
        }

            default : {
                break;
            }
        }
    } catch (Exception e) {
        java.lang.System.out.println("**************************  _helperReconstrQuery catch blok");
    }
}

   /**
    * Handing out the builder sets hitDb, so clauses the caller adds directly are not answered from
    * the simple cache paths.
    */
   public QueryBuilder getQueryBuilder() {

            hitDb = true;
            return builder;
      }


      /**
       * OR and parentheses set hitDb, so grouped conditions are not answered from the simple cache
       * paths.
       */
      public void or(){
            hitDb = true;
            builder.addWhereOr();
      }

      public void openParen(){
            hitDb = true;
            builder.addWhereOpenParen();
      }

      public void closeParen(){
            hitDb = true;
            builder.addWhereCloseParen();
      }
      /**
       * Writes the cache under root +
       * "/org/enhydra/shark/partmappersistence/data/GroupUser/GroupUser", using the platform
       * separator; it does nothing unless the cache is a QueryCacheImpl.
       */
      public static void saveCache( String root ){
            String path = "org.enhydra.shark.partmappersistence.data.GroupUser";
                String fullPath = root + java.io.File.separatorChar + path.replace('.', java.io.File.separatorChar) +java.io.File.separatorChar +"GroupUser";
                if (GroupUserDO.cache instanceof QueryCacheImpl){
                    ((QueryCacheImpl)GroupUserDO.cache).saveCache( groupUserDOClass == null ? groupUserDOClass = classForName("org.enhydra.shark.partmappersistence.data.GroupUserDO") : groupUserDOClass, fullPath);
                }
      }

      /**
       * Reads from the same path that saveCache uses; it needs both the DO class and this query
       * class.
       */
      public static void loadCache( String root ){
            String path = "org.enhydra.shark.partmappersistence.data.GroupUser";
                String fullPath = root + java.io.File.separatorChar + path.replace('.', java.io.File.separatorChar) +java.io.File.separatorChar +"GroupUser";
                if (GroupUserDO.cache instanceof QueryCacheImpl){
                    ((QueryCacheImpl)GroupUserDO.cache).loadCache( groupUserDOClass == null ? groupUserDOClass = classForName("org.enhydra.shark.partmappersistence.data.GroupUserDO") : groupUserDOClass, groupUserQueryClass == null ? groupUserQueryClass = classForName("org.enhydra.shark.partmappersistence.data.GroupUserQuery") : groupUserQueryClass, fullPath);
                }
      }
         /**
          * A missing class becomes a NoClassDefFoundError whose cause is the
          * ClassNotFoundException; any throwable is rethrown unchecked.
          */
         static java.lang.Class classForName(java.lang.String className) {
            try {
                try {
                    return java.lang.Class.forName(className);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError().initCause(e);
                }
            } catch (java.lang.Throwable t) {
                throw rethrow(t);
            }
       }

         // rethrows the given throwable unchanged without declaring it
         @SuppressWarnings("unchecked")
         private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable thrown) throws T {
            // The cast to T is erased at run time, so the original throwable is thrown as is, even
            // a checked one.
            throw (T) thrown;
         }


}
