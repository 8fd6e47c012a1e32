/*
 * Builds and runs queries over the SHKGroupUserPackLevelPart table and returns arrays of
 * GroupUserPackLevelParticipantDO that match conditions on the primary key or on the
 * PARTICIPANTOID and USEROID columns. Each condition setter feeds up to three places: the SQL
 * builder, a QueryCacheItem that describes the query to the query cache, and the cacheHits list,
 * which is filtered in memory when the whole table is cached. The first getDOArray, getNextDO or
 * getCount call runs the query through runQuery and _runQuery. These try the transaction cache,
 * the data-struct cache and the query cache before going to the database, then merge in rows
 * changed by the current transaction. reset clears conditions and results for reuse, and
 * setLogicalDatabase calls it, so the database must be chosen before any condition is added.
 */
package org.enhydra.shark.partmappersistence.data;

import com.lutris.appserver.server.sql.CachedDBTransaction;
import com.lutris.appserver.server.sql.CoreDO;
import com.lutris.appserver.server.sql.CoreDataStruct;
import com.lutris.appserver.server.sql.DBConnection;
import com.lutris.appserver.server.sql.DBQuery;
import com.lutris.appserver.server.sql.DBTransaction;
import com.lutris.appserver.server.sql.DatabaseManagerException;
import com.lutris.appserver.server.sql.ExtendedQuery;
import com.lutris.appserver.server.sql.ObjectId;
import com.lutris.appserver.server.sql.ObjectIdException;
import com.lutris.dods.builder.generator.query.DataObjectException;
import com.lutris.dods.builder.generator.query.NonUniqueQueryException;
import com.lutris.dods.builder.generator.query.QueryBuilder;
import com.lutris.dods.builder.generator.query.QueryException;

import java.io.File;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.enhydra.dods.DODS;
import org.enhydra.dods.cache.Condition;
import org.enhydra.dods.cache.DOShell;
import org.enhydra.dods.cache.QueryCache;
import org.enhydra.dods.cache.QueryCacheImpl;
import org.enhydra.dods.cache.QueryCacheItem;
import org.enhydra.dods.cache.QueryResult;
import org.enhydra.dods.statistics.CacheStatistics;

/**
 * Acts as the ExtendedQuery callback for DBQuery: dbQuery.query(this) leads to executeQuery, and
 * executeQuery is the only place resultSet is assigned before _runQuery and selectCount read it.
 */
public class GroupUserPackLevelParticipantQuery implements ExtendedQuery {

    /* Query Builder. */
    private QueryBuilder builder;

    /* The resultSet object. */
    private ResultSet resultSet = null;

    /**
     * Set by requireUniqueInstance and cleared by reset. While true, the fetch size is forced to
     * 1, and a result of more than one row throws NonUniqueQueryException.
     */
    private boolean uniqueInstance = false;

    /**
     * When true, the database query selects every column instead of only OId and version, and
     * handle lookups skip the transaction cache. Cleared by reset.
     */
    private boolean loadData = false;


    /* DataObjects. */
    private GroupUserPackLevelParticipantDO[] DOs = null;

    /* Index for DO array. */
    private int arrayIndex = -1;

    /* Run predefinedQuery on getDOArray(). */
    private boolean needToRun = true;

    /* All obj if query cached (we actually use references). */
    private Vector cacheHits = null;

    /**
     * Set by the first setQueryOId call. Together with hasNonOidCond it decides whether _runQuery
     * may resolve the row straight from a handle.
     */
    private boolean isQueryByOId = false;

    /**
     * Set by any column condition, or by a second OId condition. Once true, the direct handle
     * lookup is skipped and the general cache or database path is used.
     */
    private boolean hasNonOidCond = false;

    /**
     * Forces the complex-query cache or the database instead of in-memory filtering. It is set by
     * ordering, OR, parentheses, raw builder access and the x/X/u/U operators, and by reset when
     * the simple cache is off. reset never clears it.
     */
    private boolean hitDb = false;

    /**
     * Set only by hitDatabase, including the call from reset during an asynchronous cache load.
     * While true, every cached result is ignored and the database is read.
     */
    private boolean userHitDb = false;

    /**
     * Row cap mirrored from the builder, where 0 means no cap. A negative configured default is
     * stored here as 0.
     */
    private int maxDBrows = 0;

    /**
     * When true and the cached copy of the query is marked modified, the cached result is not used
     * and the database is queried again.
     */
    private boolean orderRelevant = true;

    /**
     * Collects this query's conditions, its query ID and the data structs of every row read, so
     * the query cache can store it. It is only created in reset when the level of caching is 2.
     */
    private QueryCacheItem queryItem = null;

    /**
     * Full cache handle of the first OId condition, in the form
     * logicalDatabase.SHKGroupUserPackLevelPart.oid.
     */
    private String currentHandle = null;

    /**
     * Fetch size handed to the builder in executeQuery. Its getter maps a negative value to the
     * QueryBuilder default.
     */
    private int iCurrentFetchSize = -1;

    /**
     * Query timeout handed to the builder in executeQuery. set_QueryTimeout maps a negative value
     * to the QueryBuilder default.
     */
    private int iCurrentQueryTimeout = 0;


    /**
     * May be null. Many cache branches cast it to CachedDBTransaction.
     */
    DBTransaction transaction = null;
    /**
     * Wall-clock budget for reading results, compared against Date.getTime differences, so it is
     * in milliseconds. 0 turns the check off.
     */
    private int queryTimeLimit = 0;
    /**
     * Only causes a log message in _runQuery when the measured query time exceeds it, besides
     * being passed to the builder.
     */
    private int maxExecuteTime = 0;

    /**
     * True once the transaction reports this table modified. It stops full-cache filtering and the
     * full-cache result path until reset.
     */
    private boolean tableModified = false;

    /**
     * When true, rows with the same handle are counted and returned only once, both in the
     * database loop and in the full-cache path.
     */
    private boolean unique = false;

    /**
     * Number of leading matching rows to drop before results are collected. It is applied in the
     * cache and database paths but not by selectCount.
     */
    private int readSkip = 0;

    /**
     * Maximum number of rows returned after readSkip is applied. 0 means no limit and also
     * disables the transaction merge in runQuery.
     */
    private int databaseLimit = 0;

    /**
     * Set when the query stopped at databaseLimit while more rows were available, or when the
     * query cache shows its stored result is longer than what was returned.
     */
    private boolean databaseLimitExceeded = false;

    /**
     * Used as the prefix of every cache handle and to pick the query cache partition.
     */
    private String logicalDatabase;

    /**
     * Returns the name chosen by the constructor or setLogicalDatabase, which falls back to the
     * manager's default database when the vendor lookup fails.
     */
    public String getLogicalDatabase() {
        return this.logicalDatabase;
    }

    /**
     * Exposes the builder's prepared statement, which only exists once executeQuery has run.
     */
    public PreparedStatement getStatement() {
        return builder.getStatement();
    }

    /**
     * Looks up the vendor for the given name and falls back to the default database when none is
     * found, then calls reset. Because reset drops every condition and rebuilds queryItem for the
     * new database, this must be called before conditions are added.
     */
    public void setLogicalDatabase(String logicalDatabase_x) throws java.sql.SQLException, com.lutris.appserver.server.sql.DatabaseManagerException {

        String dbVendor = DODS.getDatabaseManager().logicalDatabaseType(logicalDatabase_x);
        if (dbVendor != null) {
            builder.setDatabaseVendor(dbVendor);
            logicalDatabase = logicalDatabase_x;
        } else {
            builder.setDatabaseVendor();
            logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
        }
        reset();
    }

    public void setUnique(boolean unique) {
        this.unique = unique;
    }

    public boolean getUnique() {
        return this.unique;
    }

    /**
     * Takes effect at the next run only; an already executed query is not rerun.
     */
    public void setReadSkip(int readSkip) {
        this.readSkip = readSkip;
    }

    public int getReadSkip() {
        return this.readSkip;
    }

    /**
     * Like readSkip, this only affects the next run. Combined with readSkip it gives the number of
     * rows requested from the query cache, readSkip + databaseLimit.
     */
    public void setDatabaseLimit(int databaseLimit) {
        this.databaseLimit = databaseLimit;
    }

    public int getDatabaseLimit() {
        return this.databaseLimit;
    }

    /**
     * Only meaningful after the query has run.
     */
    public boolean getDatabaseLimitExceeded() {
        return this.databaseLimitExceeded;
    }

    /**
     * Makes the next run ignore all cached results. reset does not clear this flag.
     */
    public void hitDatabase() {
        userHitDb = true;
    }

    /**
     * The order matters: logicalDatabase must be set before reset, because reset builds queryItem
     * for that database. The max-rows default is read after reset because reset does not touch it.
     */
    public GroupUserPackLevelParticipantQuery(DBTransaction trans) {
        builder = new QueryBuilder("SHKGroupUserPackLevelPart", GroupUserPackLevelParticipantDO.columnsNameString);
        // A missing configured limit becomes 0, which turns the read-time check off.
        Integer tmpInt = GroupUserPackLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().getQueryTimeLimit();
        if (tmpInt != null) {
          this.queryTimeLimit = tmpInt.intValue();
        } else {
          this.queryTimeLimit = 0;
        }
        this.maxExecuteTime = GroupUserPackLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().getMaxExecuteTime();
        this.iCurrentQueryTimeout = GroupUserPackLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().getQueryTimeout();
        this.iCurrentFetchSize = GroupUserPackLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().getDefaultFetchSize();

        String dbName = null;

        // A transaction's own database takes precedence. Without one, the DO class's logical
        // database name is used.
        if (trans != null) {
            dbName = trans.getDatabaseName();
        } else {
            dbName = GroupUserPackLevelParticipantDO.get_logicalDBName();
        }

        try {
            this.transaction = trans;

            String dbVendor = DODS.getDatabaseManager().logicalDatabaseType(dbName);
            if (dbVendor != null) {
                builder.setDatabaseVendor(dbVendor);
                logicalDatabase = dbName;
            } else {
                builder.setDatabaseVendor();
                logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
            }
        } catch (Exception e) {
            builder.setDatabaseVendor();
            logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
        }
        // User search strings are neither wildcard-extended nor trimmed unless a caller turns
        // these back on.
        builder.setUserStringAppendWildcard(false);
        builder.setUserStringTrim(false);
        reset();

        // A configured default of -1 gives maxDBrows 0 (no cap), while the raw value -1 is still
        // passed to the builder.
        int tmpMaxRows = GroupUserPackLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().getDefaultMaxRows();
        maxDBrows = (tmpMaxRows > -1 ? tmpMaxRows : 0);
        builder.setMaxRows(tmpMaxRows);
    }

    public void setUserStringWildcard(String userStringWildcard) {
        builder.setUserStringWildcard(userStringWildcard);
    }

    public void setUserStringSingleWildcard(String userStringSingleWildcard) {
        builder.setUserStringSingleWildcard(userStringSingleWildcard);
    }

    public void setUserStringSingleWildcardEscape(String userStringSingleWildcardEscape) {
        builder.setUserStringSingleWildcardEscape(userStringSingleWildcardEscape);
    }

    public void setUserStringWildcardEscape(String userStringWildcardEscape) {
        builder.setUserStringWildcardEscape(userStringWildcardEscape);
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

    public String getUserStringSingleWildcardEscape() {
        return builder.getUserStringSingleWildcardEscape();
    }

    public String getUserStringWildcardEscape() {
        return builder.getUserStringWildcardEscape();
    }

    public boolean getUserStringAppendWildcard() {
        return builder.getUserStringAppendWildcard();
    }

    public boolean getUserStringTrim() {
        return builder.getUserStringTrim();
    }


    /**
     * Fills in each lazy shell left by getCachedResults by running a separate unique-instance
     * query on its handle. An empty vector returns at once without touching the statistics.
     */
    private void getQueryByOIds(Vector dataObjects, Date mainQueryStartTime) throws DataObjectException {
		if (dataObjects.size() == 0) {
            return;
        }
		GroupUserPackLevelParticipantDO DO = null;
		DOShell shell = null;
        GroupUserPackLevelParticipantQuery tmpQuery = null;
        Date currentQueryTime = null;
        Date startQueryTime = null;
        long passedQueryTime = 0;
        Date stopQueryTime = null;
        long queryTime = 0;
        boolean queryTimeLimitError = false;


        // The time limit is measured from mainQueryStartTime, so time already spent in _runQuery
        // counts against the budget. startQueryTime only measures this method for the statistics.
        startQueryTime  = new Date();
        queryTime = 0;

        for (int i = 0; i < dataObjects.size(); i++) {
			shell = (DOShell) dataObjects.elementAt(i);
            // Each handle gets a fresh query on the same transaction, so the DO is resolved
            // through that query's own cache paths.
            tmpQuery = new GroupUserPackLevelParticipantQuery(this.transaction);
			try {
				tmpQuery.setQueryHandle(shell.handle);
				tmpQuery.requireUniqueInstance();
				DO = tmpQuery.getNextDO();
                currentQueryTime = new Date();
                passedQueryTime = currentQueryTime.getTime() - mainQueryStartTime.getTime();
                // For example, with a limit of 500 and the main query started 520 ms ago, the
                // check throws even if this lookup itself was fast.
                if ((this.queryTimeLimit > 0) && (passedQueryTime > this.queryTimeLimit)) {
                    GroupUserPackLevelParticipantDO.printMsg(4, "Forced QueryByOIds Query interrupt, query time limit exceeded (errID=30).");
                    GroupUserPackLevelParticipantDO.printMsg(7, "Forced QueryByOIds Query interrupt, query time limit exceeded (errID=30)( QueryTimeLimit = " + queryTimeLimit +
                               " : PassedQueryTime = " + passedQueryTime + " ) SQL = " +tmpQuery.builder.getSQLwithParms());
                    queryTimeLimitError = true;
                    throw new SQLException("Froced query interrupt in QueryByOIds (errID=30).");
                }
                if (null == DO) {
                    throw new DataObjectException("GroupUserPackLevelParticipantDO DO not found for id=" + shell.handle);
                }
			} catch (Exception e) { 
                if (queryTimeLimitError)
                    throw new DataObjectException(e.getMessage());
                else
                    throw new com.lutris.dods.builder.generator.query.DataObjectException("Duplicate ObjectId"); }

			shell.dataObject = DO;
		}
        // The average per-OId lookup time recorded here is what _runQuery later multiplies by the
        // number of lazy entries to decide whether a cached result is worth using.
        stopQueryTime = new Date();
        queryTime = stopQueryTime.getTime() - startQueryTime.getTime();
        GroupUserPackLevelParticipantDO.statistics.updateQueryByOIdAverageTime(new Long(queryTime).intValue(), dataObjects.size());
	}
	
	/**
	 * True only when nothing forces a database hit, the transaction is a CachedDBTransaction that
	 * is holding changes, and no join is involved. Any failure, such as a null transaction or a
	 * different transaction class, gives false.
	 */
	private boolean executeQueryInsideTxCache() {
		try {
			return !hitDb 
				&& ((com.lutris.appserver.server.sql.CachedDBTransaction)transaction).isHolding()
				&& !builder.isMultiTableJoin();
		} catch (Throwable e) { return false; }
	}
	
	/**
	 * Wraps _runQuery so that rows changed but not yet visible in the database within the current
	 * transaction are reflected in the result.
	 */
	private void runQuery() throws DataObjectException, NonUniqueQueryException {
		boolean eqitc = executeQueryInsideTxCache();
		// For a unique-instance query with column conditions, a row changed in the transaction
		// that matches queryItem is returned directly, and the database is never read.
		if (eqitc && uniqueInstance && hasNonOidCond) {
			List tmp = 
				((CachedDBTransaction)this.transaction).checkChanged("SHKGroupUserPackLevelPart", queryItem, null);
			if (!tmp.isEmpty()) {
				this.DOs = new GroupUserPackLevelParticipantDO[]{(GroupUserPackLevelParticipantDO)tmp.get(0)};
				this.arrayIndex = 0;
				this.needToRun = false;
				return;
			}
		}
		_runQuery();
		// The merge is skipped when paging (limit or skip) is active or when the cached query ID
		// contains " OR ", so in those cases the result is the plain _runQuery result.
		if (eqitc && databaseLimit == 0 && readSkip == 0
				&& (queryItem.getQueryId()==null || 0>queryItem.getQueryId().indexOf(" OR "))) {
			// checkChanged receives the fetched DOs and returns the list to use instead. The array
			// is rebuilt from that list.
			List localDOs = ((CachedDBTransaction)this.transaction).checkChanged("SHKGroupUserPackLevelPart", queryItem, this.DOs);
			this.DOs = new GroupUserPackLevelParticipantDO[localDOs.size()];
			localDOs.toArray(this.DOs);
		}
	}

    /**
     * Chooses a result source in this order: a direct handle lookup for pure OId queries, the
     * fully cached table, the query cache, and finally the database. Whatever the source, it ends
     * by filling DOs, setting arrayIndex to 0 and updating the statistics.
     */
    private void _runQuery() throws DataObjectException, NonUniqueQueryException {

        GroupUserPackLevelParticipantDO.printMsg(7, "_runQuery() 4 SHKGroupUserPackLevelPart " + builder.getSQLwithParms()); 
        DOShell shell = null;
        // Cleared first, so a failing run is not retried automatically by later getNextDO calls
        // until reset.
        needToRun = false;
        arrayIndex = -1;
        DBQuery dbQuery = null;
        Date startQueryTime = new Date();
        long passedQueryTime = 0;
        long queryTime = 0;
        boolean readDOs = false;
        boolean canUseQueryCache = true;
        CacheStatistics stat = null;
        boolean resultsFromQCache = false;
        QueryCacheItem queryCachedItem = null;	

        QueryResult results = null;

        if (builder.isUnionTableJoin()) {
            throw new DataObjectException("Could not use 'UNION [ALL]' statement in query witch retrieve data object.");
        }

        // If transaction caching enabled then check if auto-write is true.
        if (transaction != null && transaction instanceof com.lutris.appserver.server.sql.CachedDBTransaction) {
            if (((com.lutris.appserver.server.sql.CachedDBTransaction)transaction).getAutoWrite()) {
                try {
					transaction.write();
                } catch (java.sql.SQLException sqle) {
                    sqle.printStackTrace();
                    throw new DataObjectException("Couldn't write transaction: " + sqle);
                }
            }
            ((CachedDBTransaction)transaction).dontAggregateDOModifications();

        }

        // If the transaction has touched the table since the cacheHits snapshot was taken, the
        // in-memory candidates can no longer be trusted, so they are dropped and the full-cache
        // path is disabled.
        if (GroupUserPackLevelParticipantDO.cache.isFull() && GroupUserPackLevelParticipantDO.isFullCacheNeeded &&
            !tableModified && transaction != null && ((CachedDBTransaction)transaction).isTableModified("SHKGroupUserPackLevelPart")) {
            tableModified = true;
            cacheHits.clear();
        }

        try {
            // Pure primary-key query: it tries the transaction cache first (unless loadData is
            // set), then the data-struct cache. If both miss, results stays empty and
            // resultsFromQCache stays false, so the database is read.
            if (isQueryByOId && !hasNonOidCond) {
                builder.setCurrentFetchSize(1);
                results = new QueryResult();
                if (currentHandle != null) {
                    if (transaction != null && ((CachedDBTransaction)transaction).getTransactionCache() != null && !this.loadData) {	
                        GroupUserPackLevelParticipantDO DO = (GroupUserPackLevelParticipantDO)((CachedDBTransaction)transaction).getTransactionCache().getDOByHandle(this.currentHandle);
                        if (DO != null) {
                            shell = new DOShell(DO);
                            results.DOs.add(shell);
                            resultsFromQCache = true;
                        }
                    }
                    if (!resultsFromQCache) {
                        GroupUserPackLevelParticipantDataStruct DS = (GroupUserPackLevelParticipantDataStruct)GroupUserPackLevelParticipantDO.cache.getDataStructByHandle(this.currentHandle);
                        // With loadData set, an empty data struct does not count as a hit, so the
                        // full row is loaded from the database.
                        if (DS != null && (!DS.isEmpty() || !this.loadData)) {
                            GroupUserPackLevelParticipantDO DO = GroupUserPackLevelParticipantDO.ceInternal(DS.get_OId(), this.transaction);
                            shell = new DOShell(DO);
                            results.DOs.add(shell);
                            resultsFromQCache = true;
                        }
                    }
                }
            } else if (GroupUserPackLevelParticipantDO.cache.isFull() && GroupUserPackLevelParticipantDO.isFullCacheNeeded && 
                !hitDb && maxDBrows == 0 && databaseLimit == 0 && readSkip == 0 &&                      
                !builder.isMultiTableJoin() && !tableModified) {
                resultsFromQCache = true;
            } else {
                // Records one cache access in the statistics slot that matches the query kind:
                // joins, hitDb queries, or simple queries.
                if (GroupUserPackLevelParticipantDO.cache.getLevelOfCaching() == 2) {
                    if (builder.isMultiTableJoin()) {
                        stat = null;
                        stat = GroupUserPackLevelParticipantDO.statistics.getCacheStatistics(3);
                        if (stat != null)
                            stat.incrementCacheAccessNum(1);
                    } else if (hitDb) {
                        stat = null;
                        stat = GroupUserPackLevelParticipantDO.statistics.getCacheStatistics(2);
                        if (stat != null)
                            stat.incrementCacheAccessNum(1);
                    } else {
                        stat = null;
                        stat = GroupUserPackLevelParticipantDO.statistics.getCacheStatistics(1);
                        if (stat != null)
                            stat.incrementCacheAccessNum(1);
                    }
                }
                
                if (transaction != null)
                    canUseQueryCache = !(transaction.preventCacheQueries());
                            
                if (GroupUserPackLevelParticipantDO.cache.getLevelOfCaching() == 2 && canUseQueryCache)
                {
                    // The SQL text with its parameters filled in serves as the query-cache key. It
                    // is also stored on queryItem so later registration and runQuery's OR check
                    // can see it.
                    String queryID = builder.getSQLwithParms();
                    int resNum = 0;
                    int evaluateNo = 0;
                    
                    if (builder.isMultiTableJoin())
                        queryCachedItem = ((QueryCache)GroupUserPackLevelParticipantDO.cache).getMultiJoinQueryCacheItem(this.logicalDatabase, queryID);
                    else if (hitDb)
                        queryCachedItem = ((QueryCache)GroupUserPackLevelParticipantDO.cache).getComplexQueryCacheItem(this.logicalDatabase, queryID);
                    else
                        queryCachedItem = ((QueryCache)GroupUserPackLevelParticipantDO.cache).getSimpleQueryCacheItem(this.logicalDatabase, queryID);

                    queryItem.setQueryId(queryID);
                    
                    // On a cache miss, queryItem is registered now. It is filled with rows as the
                    // database loop reads them.
                    if (queryCachedItem == null) {
                        if (builder.isMultiTableJoin())
                            ((QueryCache)GroupUserPackLevelParticipantDO.cache).addMultiJoinQuery(queryItem);
                        else if (hitDb)
                            ((QueryCache)GroupUserPackLevelParticipantDO.cache).addComplexQuery(queryItem);
                        else
                            ((QueryCache)GroupUserPackLevelParticipantDO.cache).addSimpleQuery(queryItem);
                    } else {
                        // When order matters and the cached item is marked modified, nothing is
                        // read from the query cache, and control falls through to the database.
                        if (isOrderRelevant() && queryCachedItem.isModifiedQuery()) {
                        } else {
                            if (builder.isMultiTableJoin()) {
                                stat = null;
                                stat = GroupUserPackLevelParticipantDO.statistics.getCacheStatistics(3);
                                if (stat != null)
                                    stat.incrementCacheHitsNum(1);
                            } else if (hitDb) {
                                stat = null;
                                stat = GroupUserPackLevelParticipantDO.statistics.getCacheStatistics(2);
                                if (stat != null)
                                    stat.incrementCacheHitsNum(1);
                            } else {
                                stat = null;
                                stat = GroupUserPackLevelParticipantDO.statistics.getCacheStatistics(1);
                                if (stat != null)
                                    stat.incrementCacheHitsNum(1);
                            }

                            int limitOfRes = 0;

                            // The query cache is asked for enough handles to cover the skipped
                            // rows plus the limit. For example, readSkip 2 and databaseLimit 3
                            // request 5 handles, and 0 means no limit.
                            if (databaseLimit != 0)
                                limitOfRes = readSkip + databaseLimit;

                            if (!unique) {
                                if (builder.isMultiTableJoin())
                                    results = ((QueryCache)GroupUserPackLevelParticipantDO.cache).getMultiJoinQueryResults(this.logicalDatabase, queryID, limitOfRes, maxDBrows);
                                else if (hitDb)
                                    results = ((QueryCache)GroupUserPackLevelParticipantDO.cache).getComplexQueryResults(this.logicalDatabase, queryID, limitOfRes, maxDBrows);
                                else
                                    results = ((QueryCache)GroupUserPackLevelParticipantDO.cache).getSimpleQueryResults(this.logicalDatabase, queryID, limitOfRes, maxDBrows);
                            } else {
                                if (builder.isMultiTableJoin())
                                    results = ((QueryCache)GroupUserPackLevelParticipantDO.cache).getMultiJoinQueryResults(this.logicalDatabase, queryID, limitOfRes, maxDBrows, true);
                                else if (hitDb)
                                    results = ((QueryCache)GroupUserPackLevelParticipantDO.cache).getComplexQueryResults(this.logicalDatabase, queryID, limitOfRes, maxDBrows, true);
                                else
                                    results = ((QueryCache)GroupUserPackLevelParticipantDO.cache).getSimpleQueryResults(this.logicalDatabase, queryID, limitOfRes, maxDBrows, true);
			    }

                            if (results != null) {
                                resNum = results.DOs.size();
                                // Drops the first readSkip handles. If the cache returned no more
                                // than readSkip handles, nothing is left. For example, 5 handles
                                // with readSkip 2 leave 3.
                                if (readSkip > 0) {
                                    if (results.DOs.size() > readSkip) {
                                        for (int i = 0; i < readSkip; i++) 
                                            results.DOs.remove(0);
                                    } else
                                        results.DOs.clear();
                                }

                                // Turns the handle strings into DOShells, resolving what it can
                                // from the caches and listing the rest in results.lazy.
                                results = getCachedResults(results);
	
                                // resNum counts the handles before skipping. When they exactly
                                // fill the requested window but the cached item knows of more
                                // rows, or is not complete, the limit is reported as exceeded.
                                if (databaseLimit != 0 && resNum == readSkip + databaseLimit) {
                                    int cachedResultsNum = queryCachedItem.getResultNum();
                                
				    if (resNum < cachedResultsNum)
                                        databaseLimitExceeded = true;
                                    else if (resNum == cachedResultsNum && !queryCachedItem.isCompleteResult())
                                        databaseLimitExceeded = true;
                                }
                                // A cached result is used only if it covers the request: it filled
                                // the window, filled maxDBrows counting skipped duplicates, or is
                                // a complete result.
                                if (
                                     (databaseLimit != 0 && resNum == readSkip + databaseLimit) || 
                                     (maxDBrows != 0 && resNum + results.skippedUnique == maxDBrows) ||
				     queryCachedItem.isCompleteResult()
                                ) {
                                    // Using the cache is only worthwhile if loading the lazy
                                    // entries one by one is no slower than the original query. For
                                    // example, an average of 4 ms times 3 lazy entries is 12 ms,
                                    // which is at most a recorded 20 ms, so the cache is used.
                                    int lazyTime = GroupUserPackLevelParticipantDO.statistics.getQueryByOIdAverageTime() * results.lazy.size();
                                    if (lazyTime <= queryCachedItem.getTime()) {
                                        resultsFromQCache = true;
                                        getQueryByOIds(results.lazy, startQueryTime);
                                    } else
                                        databaseLimitExceeded = false;
                                } else
                                    databaseLimitExceeded = false;
                            }
                        }
                    }
                }
            }
                
            // Only the full-cache path still needs filling here. The handle and query-cache paths
            // already placed shells in results.
            if (!userHitDb && resultsFromQCache) {
                // With a full cache the results are read from the cached data structs.
                if (GroupUserPackLevelParticipantDO.cache.isFull() && GroupUserPackLevelParticipantDO.isFullCacheNeeded &&
                    !hitDb && maxDBrows == 0 && databaseLimit == 0 && readSkip == 0 &&
                    !builder.isMultiTableJoin() && !tableModified && (currentHandle == null || !isQueryByOId || hasNonOidCond)) {
                    results = new QueryResult();
                    // Because readSkip is 0 on this path, this only checks that cacheHits is not
                    // empty.
                    if (readSkip < cacheHits.size()) {
                        results.DOs = new Vector();
                        GroupUserPackLevelParticipantDO DO = null;
                        GroupUserPackLevelParticipantDataStruct DS = null;
                        String cachePrefix = getLogicalDatabase() + "." + "SHKGroupUserPackLevelPart" + ".";
                        int resNumber = 0;
                        Vector uniqueResults = new Vector();
                        // The entries here are plain DOs rather than DOShells, which is why
                        // readDOs is set and the final copy reads them directly.
                        for (int i = 0; i < cacheHits.size(); i++) {
                            boolean findInTransactionCache = false;
                            DS = (GroupUserPackLevelParticipantDataStruct)cacheHits.get(i);
                            if (transaction != null && ((CachedDBTransaction)transaction).getTransactionCache() != null && !this.loadData) {
                                // A DO already held by the transaction wins over a fresh one built
                                // from the cached data struct, so uncommitted changes are kept.
                                DO = (GroupUserPackLevelParticipantDO)((CachedDBTransaction)transaction).getTransactionCache().getDOByHandle(cachePrefix + DS.get_Handle());
                                if (DO != null)	findInTransactionCache = true;
                            }
                            if (!findInTransactionCache) {
                                DO = GroupUserPackLevelParticipantDO.ceInternal(DS.get_OId(), transaction);
                            }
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
                        readDOs = true;
                    }
                }
            } else {
                // Database path. It is reached when no cache could answer, or when hitDatabase was
                // called.
                GroupUserPackLevelParticipantDO.printMsg(7, "...going to db... resultsFromQCache:" + resultsFromQCache);
                dbQuery = GroupUserPackLevelParticipantDO.createQuery(this.transaction);

                if (uniqueInstance)
                    builder.setCurrentFetchSize(1);

                results = new QueryResult();

                int resultCount = 0;
                boolean bHasMoreResults = false;
                // With lazy loading or active caching, only OId and version are selected and each
                // row becomes a DO through ceInternal on its OId. Otherwise every column is read
                // from the result set.
                if(((GroupUserPackLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading()) || (isCaching())) && !builder.getPreventPrimaryKeySelect() && !loadData) {
                    builder.resetSelectedFields();
                    builder.setSelectClause("SHKGroupUserPackLevelPart." + GroupUserPackLevelParticipantDO.get_OIdColumnName() + ", SHKGroupUserPackLevelPart." + GroupUserPackLevelParticipantDO.get_versionColumnName());
                }
                else {
                    builder.setSelectClause(GroupUserPackLevelParticipantDO.columnsNameString);
                }
                // Through the ExtendedQuery callback this ends in executeQuery, which sets
                // resultSet.
                dbQuery.query(this);
		
                if (!unique) {
                    int iteration = 0;

                    try {
                        // next() is evaluated before the limit test, so one row past the limit is
                        // consumed. That is how bHasMoreResults reveals that more rows exist. With
                        // a limit of 3, the fourth next() returns true, the size test fails, and
                        // the loop stops.
                        while ((bHasMoreResults = resultSet.next()) &&
                               (databaseLimit == 0 || results.DOs.size() < databaseLimit)) {
                            Date currentQueryTime = new Date();
                            passedQueryTime = currentQueryTime.getTime() - startQueryTime.getTime();
                            

                            if ((this.queryTimeLimit > 0) && (passedQueryTime > this.queryTimeLimit)) {
                                GroupUserPackLevelParticipantDO.printMsg(4, "Forced query interrupt, query time limit exceeded (errID=10).");
                                GroupUserPackLevelParticipantDO.printMsg(7, "Forced query interrupt, query time limit exceeded (errID=10)( QueryTimeLimit = " + queryTimeLimit +
                                                " : PassedQueryTime = " + passedQueryTime + " ) SQL = " +builder.getSQLwithParms());
                                
                                throw new SQLException("Forced query interrupt (errID=10).");
                            }
                            GroupUserPackLevelParticipantDO newDO = null;
                            if(((GroupUserPackLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading()) || (isCaching())) && !builder.getPreventPrimaryKeySelect() && !loadData) {
                                newDO = GroupUserPackLevelParticipantDO.ceInternal(new ObjectId(resultSet.getBigDecimal(CoreDO.get_OIdColumnName())), transaction);
                                newDO.set_Version(resultSet.getInt(GroupUserPackLevelParticipantDO.get_versionColumnName()));
                            }
                            else {
                                newDO = GroupUserPackLevelParticipantDO.ceInternal(resultSet, transaction);
                            }
                
                            // A DO made with no transaction while its transaction check is on is
                            // only logged, with a stack trace. It is still returned.
                            if (transaction == null && newDO != null && newDO.isTransactionCheck()) {
                                GroupUserPackLevelParticipantDO.printMsg(4, 
                                                                                          "DO without transaction context is created : Database: " + newDO.get_OriginDatabase() + 
                                                                                          " " + "GroupUserPackLevelParticipantDO" + " class, oid: " + newDO.get_Handle() + ", version: " + 
                                                                                          newDO.get_Version() + " \n");
                                new Throwable().printStackTrace( 
                                    DODS.getLogChannel().getLogWriter(4));
                            }	

                            // Every row read, including the skipped ones, is recorded in
                            // queryItem, so the cached query covers the whole window from the
                            // first row.
                            if (queryItem != null) {
                                queryItem.add((GroupUserPackLevelParticipantDataStruct)newDO.originalData_get());
                            }

                            // The first readSkip rows are counted but not returned. For example,
                            // with readSkip 2 and rows A, B, C, D, only C and D are kept.
                            if (resultCount >= readSkip) {
                                shell = new DOShell(newDO);
                                results.DOs.add(shell);
                            }
                            resultCount++;
                            iteration++;
                        }
                    } catch (SQLException e) {
                        DODS.getLogChannel().write(3, "(SQLError):(ReadingResultSet):(errID=50):("+e.getMessage()+")");
                        DODS.getLogChannel().write(7, "(SQLError):(ReadingResultSet):(errID=50):(element-at:"+iteration+") sql = "+builder.getSQLwithParms());
                        throw e;
                    }
                } else {
                    int iteration = 0;
                    //we use HashSet to make lookup for OID faster
		    HashSet hsResult = new HashSet(readSkip + databaseLimit);

                    try {
                        while ((bHasMoreResults = resultSet.next()) && 
                               (databaseLimit == 0 || results.DOs.size() < databaseLimit)) {

                            Date currentQueryTime = new Date();
                            passedQueryTime = currentQueryTime.getTime() - startQueryTime.getTime();
                            if ((this.queryTimeLimit > 0) && (passedQueryTime > this.queryTimeLimit)) {
                                GroupUserPackLevelParticipantDO.printMsg(4, "Forced query interrupt, query time limit exceeded (errID=20).");
                                GroupUserPackLevelParticipantDO.printMsg(7, "Forced query interrupt, query time limit exceeded (errID=20)( QueryTimeLimit = " + queryTimeLimit +
                                                " : PassedQueryTime = " + passedQueryTime + " ) SQL = " +builder.getSQLwithParms());
                        
                                throw new SQLException("Forced query interrupt (errID=20).");
                            }

                            GroupUserPackLevelParticipantDO newDO = null;
                            if(((GroupUserPackLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading()) || (isCaching())) && !builder.getPreventPrimaryKeySelect() && !loadData) {
                                newDO = GroupUserPackLevelParticipantDO.ceInternal(new ObjectId(resultSet.getBigDecimal(CoreDO.get_OIdColumnName())), transaction);
                                newDO.set_Version(resultSet.getInt(GroupUserPackLevelParticipantDO.get_versionColumnName()));
                            }
                            else {
                                newDO = GroupUserPackLevelParticipantDO.ceInternal(resultSet, transaction);
                            }
                
                            if (transaction == null && newDO != null && newDO.isTransactionCheck()) {
                                GroupUserPackLevelParticipantDO.printMsg(4, 
                                                                                          "DO without transaction context is created : Database: " + newDO.get_OriginDatabase() + 
                                                                                          " " + "GroupUserPackLevelParticipantDO" + " class, oid: " + newDO.get_Handle() + ", version: " + 
                                                                                          newDO.get_Version() + " \n");
                                new Throwable().printStackTrace( 
                                    DODS.getLogChannel().getLogWriter(4));
                            }	

                            if (queryItem != null) { 
                                queryItem.add((GroupUserPackLevelParticipantDataStruct)newDO.originalData_get());
                            }

                            // Only the first occurrence of a handle advances resultCount, so
                            // readSkip counts distinct rows here.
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
                    } catch (SQLException e) {
                        DODS.getLogChannel().write(3, "(SQLError):(ReadingResultSet):(errID=40)("+e.getMessage()+")");
                        DODS.getLogChannel().write(7, "(SQLError):(ReadingResultSet):(errID=40):(element-at:"+iteration+") sql = "+builder.getSQLwithParms());
                        throw e;
                    }
                }
                // Stopping with rows still unread marks the limit as exceeded, and the result set
                // is closed early.
                if (results.DOs.size() == databaseLimit && bHasMoreResults) {
                    resultSet.close();
                    databaseLimitExceeded = true;
                }
                // A result is marked complete when the database ran out of rows. With a row cap
                // set, this only happens when a databaseLimit below the cap was also in force.
                if (maxDBrows > 0) {
                    if (!bHasMoreResults && (databaseLimit > 0 && databaseLimit < maxDBrows)) {
                        queryItem.setCompleteResult(true);
                    }
                } else if (!bHasMoreResults)
                    queryItem.setCompleteResult(true);
                // Set query execution time
                Date stopQueryTime = new Date();
                queryTime = stopQueryTime.getTime() - startQueryTime.getTime();
                // The measured time is kept on queryItem. It is the figure the query cache
                // compares with lazy-loading cost on later runs.
                if (queryItem != null) {
                    queryItem.setTime(new Long(queryTime).intValue());
                    if (queryCachedItem != null) {
                        // The new item replaces the cached one when it is complete, when the
                        // cached one is stale and order matters, or when it holds more rows.
                        // Otherwise the cached item may be marked complete if it is shorter than
                        // both the requested window and the row cap.
                        if (queryItem.isCompleteResult() ||
                            (queryCachedItem.isModifiedQuery() && isOrderRelevant()) ||
                            queryCachedItem.getResultNum() < queryItem.getResultNum()) {
                            if (builder.isMultiTableJoin())
                                ((QueryCache)GroupUserPackLevelParticipantDO.cache).addMultiJoinQuery(queryItem);
                            else if (hitDb)
                                ((QueryCache)GroupUserPackLevelParticipantDO.cache).addComplexQuery(queryItem);
                            else
                                ((QueryCache)GroupUserPackLevelParticipantDO.cache).addSimpleQuery(queryItem);
                        } else {
                            if (queryCachedItem.getResultNum() < readSkip + databaseLimit &&
                                queryCachedItem.getResultNum() < maxDBrows)
                                queryCachedItem.setCompleteResult(true);
                        }
                        // Fewer rows than both the requested window and the row cap means the
                        // database ran dry, so this result is complete.
                        if (queryItem.getResultNum() < readSkip + databaseLimit &&
                            queryItem.getResultNum() < maxDBrows) {
                            queryItem.setCompleteResult(true);
                        }
                    }
                }
                            
                // Exceeding maxExecuteTime only produces a log line and never aborts the query.
                if ((this.maxExecuteTime > 0) && (queryTime > this.maxExecuteTime)) {
                    GroupUserPackLevelParticipantDO.printMsg(4, "sql = "+builder.getSQLwithParms()+" execute time = " + queryTime + "max table execute time = " + maxExecuteTime);
                }

            }

            if (results != null) {
                // Before failing, the full cache state is logged to help diagnose why a unique
                // query matched several rows.
                if (results.DOs.size() > 1 && uniqueInstance) {
                    GroupUserPackLevelParticipantDO.printMsg(4, "==================");
                    GroupUserPackLevelParticipantDO.printMsg(4, "will throw non-unique exception");
                    GroupUserPackLevelParticipantDO.printMsg(4, "results.DO.size()=" + results.DOs.size());
                    GroupUserPackLevelParticipantDO.printMsg(4, "results.DO=" + results.DOs);
                    GroupUserPackLevelParticipantDO.printMsg(4, "datastruct cache size " + GroupUserPackLevelParticipantDO.cache.getCacheAdministration(0).getCacheSize());
                    GroupUserPackLevelParticipantDO.printMsg(4, "simple qry cache size " + GroupUserPackLevelParticipantDO.cache.getCacheAdministration(1).getCacheSize());
                    GroupUserPackLevelParticipantDO.printMsg(4, "complex qy cache size " + GroupUserPackLevelParticipantDO.cache.getCacheAdministration(2).getCacheSize());
                    GroupUserPackLevelParticipantDO.printMsg(4, "multij qry cache size " + GroupUserPackLevelParticipantDO.cache.getCacheAdministration(3).getCacheSize());
                    GroupUserPackLevelParticipantDO.printMsg(4, "cache content " +GroupUserPackLevelParticipantDO.cache.getCacheContent()); 
                    GroupUserPackLevelParticipantDO.printMsg(4, "==================");

                    throw new com.lutris.dods.builder.generator.query.NonUniqueQueryException("Too many\trows returned from database");
                }

                // Shells from the handle, query-cache and database paths are unwrapped to their
                // dataObject. The full-cache path already holds DOs. A null results gives an empty
                // array.
                DOs = new GroupUserPackLevelParticipantDO[results.DOs.size()];
                if (readDOs) {
                    for (int i = 0; i < results.DOs.size(); i++)
                        DOs[i] = (GroupUserPackLevelParticipantDO)results.DOs.elementAt(i);
                } else {
                    for (int i = 0; i < results.DOs.size(); i++)
                        DOs[i] = (GroupUserPackLevelParticipantDO)((DOShell)(results.DOs.elementAt(i))).dataObject;
                }
                arrayIndex = 0;
            } else
                DOs = new GroupUserPackLevelParticipantDO[0];
			
            // Pure OId queries and general queries feed separate timing statistics.
            if (isQueryByOId && !hasNonOidCond) {
                GroupUserPackLevelParticipantDO.statistics.incrementQueryByOIdNum();
                GroupUserPackLevelParticipantDO.statistics.updateQueryByOIdAverageTime(new Long(queryTime).intValue(), 1);
            } else {
                GroupUserPackLevelParticipantDO.statistics.incrementQueryNum();
                GroupUserPackLevelParticipantDO.statistics.updateQueryAverageTime(new Long(queryTime).intValue());
            }
        } catch (SQLException se) {
            if (null == se.getSQLState())
                throw new com.lutris.dods.builder.generator.query.DataObjectException("Unknown SQLException", se);
            else if (se.getSQLState().startsWith("02") && se.getErrorCode() == 100)
                throw new com.lutris.dods.builder.generator.query.DataObjectException("Update or delete\tDO is out of synch", se);
            else if (se.getSQLState().equals("S1000") && se.getErrorCode() == -268)
                throw new com.lutris.dods.builder.generator.query.DataObjectException("Integrity constraint\tviolation", se);
            else
                throw new com.lutris.dods.builder.generator.query.DataObjectException("Data Object\tError", se);
        } catch (ObjectIdException oe) {
            throw new com.lutris.dods.builder.generator.query.DataObjectException("Object ID Error", oe);
        } catch (DatabaseManagerException de) {
            throw new com.lutris.dods.builder.generator.query.DataObjectException("Database connection\tError", de);
        } finally {
            // The DBQuery is released on every exit path, including exceptions.
            if (null != dbQuery)	{
                dbQuery.release();
            }
        }
    }

    /**
     * Also limits the query cache lookups and completeness checks, because maxDBrows is compared
     * against result counts in _runQuery.
     */
    public void setMaxRows(int maxRows) throws DataObjectException, NonUniqueQueryException {
        this.maxDBrows = maxRows;
        builder.setMaxRows(maxRows);
    }
	
    public int getMaxRows() {
        return this.maxDBrows;
    }

    public boolean isOrderRelevant() {
        return this.orderRelevant;
    }

    public void setOrderRelevant(boolean orderRelevant) {
        this.orderRelevant = orderRelevant;
    }

    /**
     * Applies only to the read loops and to getQueryByOIds. A value of 0 turns the check off.
     */
    protected void setQueryTimeLimit(int qTimeLimit) {
        this.queryTimeLimit = qTimeLimit;
    }

    protected void setMaxExecuteTime(int maxExeTime) {
        this.maxExecuteTime = maxExeTime;
    }

    /**
     * Expects result.DOs to hold handle strings, as the query cache returns them, and replaces
     * them in place with DOShells. A handle is resolved from the transaction cache, then from the
     * data-struct cache. If neither has it, the shell is also listed in result.lazy for
     * getQueryByOIds. Null entries are dropped, and a null DOs vector returns null.
     */
    public QueryResult getCachedResults(QueryResult result) throws DataObjectException {
        Vector tempVec = result.DOs;
        if (tempVec == null)
            return null;
        result.DOs = new Vector();
        result.lazy = new Vector();
        DOShell shell = null;
        GroupUserPackLevelParticipantDO cacheDO = null;
        GroupUserPackLevelParticipantDataStruct cacheDS = null;
        String handle = "";
        String cachePrefix = getLogicalDatabase() + "." + "SHKGroupUserPackLevelPart" + ".";
        
        for (int i = 0; i < tempVec.size(); i++) {
            if (tempVec.get(i) != null) {
                cacheDO = null;
                cacheDS = null;
                handle = (String)tempVec.get(i);
                shell = new DOShell(handle);
                if (transaction != null && ((CachedDBTransaction)transaction).getTransactionCache() != null && !this.loadData) {
                    try {
                        cacheDO = (GroupUserPackLevelParticipantDO)((CachedDBTransaction)transaction).getTransactionCache().getDOByHandle(cachePrefix + handle);
                    } catch (Exception ex) {}
                }
                if (cacheDO == null) {
                    cacheDS = (GroupUserPackLevelParticipantDataStruct)GroupUserPackLevelParticipantDO.cache.getDataStructByHandle(cachePrefix + handle);
                    if (cacheDS != null) {
                        try {
                            cacheDO = GroupUserPackLevelParticipantDO.ceInternal(cacheDS.get_OId(), this.transaction);
                        } catch (Exception ex) {}
                    }
                }
                if (cacheDO == null)
                    result.lazy.add(shell);
                else
                    shell.dataObject = cacheDO;
                result.DOs.add(shell);
            }
        }
        return result;
    }

    /**
     * Runs the query if needed, then writes a WebRowSet document. The whole document is built in a
     * StringWriter first, so nothing reaches ow if any row fails to serialize.
     */
    public void writeXML(Writer ow) throws DataObjectException, NonUniqueQueryException {
    	GroupUserPackLevelParticipantDO[] arr = this.getDOArray();
        try {
            Writer w = new StringWriter();
            GroupUserPackLevelParticipantDataStruct.writeXMLhead(w);
            writeXMLProperties(w);
            GroupUserPackLevelParticipantDataStruct.writeXMLMetadata(w);
            w.write("  <wrs:data>\n");
            for (int i = 0; i < arr.length; i++) {
                arr[i].get_DataStruct().writeXMLData(w);
            }
            w.write("  </wrs:data>\n</wrs:webRowSet>\n");
            ow.write(w.toString());
        } catch (DataObjectException e) {
	        throw e;
        } catch (Exception e) {
            throw new DataObjectException("Writing of WebRowSet", e);
        }
    }

    /**
     * Only the command (the escaped SQL with parameters), the table name and the provider class
     * carry values. The other standard properties are written empty.
     */
    private void writeXMLProperties(Writer w) throws DataObjectException {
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
            w.write("    <wrs:table-name>SHKGroupUserPackLevelPart</wrs:table-name>\n");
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
     * Runs the query on first use and then returns the same array until reset. Unlike getNextDO,
     * it does not move the cursor.
     */
    public GroupUserPackLevelParticipantDO[] getDOArray() throws DataObjectException, NonUniqueQueryException {
        if (needToRun) {
            runQuery();
        }
        return DOs;
    }
	
    /**
     * Cursor over DOs that starts at 0 after a run. It returns null once the array is used up.
     */
    public GroupUserPackLevelParticipantDO getNextDO() throws DataObjectException, NonUniqueQueryException {
        if (needToRun) {
            runQuery();
        }
        if (null == DOs)
            return null;
        else if (arrayIndex < DOs.length)
            return DOs[arrayIndex++];
        return null;
    }

    /**
     * Adds an equality condition on the primary key. The first call stores the handle for the fast
     * lookup path. A second call marks the query as having other conditions, so both handles are
     * still ANDed in SQL.
     */
    public void setQueryOId(ObjectId oid) {

        String handle = getLogicalDatabase() + "." + "SHKGroupUserPackLevelPart" + "." + oid.toString();
        // With the table fully cached, every candidate whose cache handle differs is removed.
        // Entries whose handle cannot be read are kept. The i-- keeps the index on the element
        // that moved into the gap.
        if (GroupUserPackLevelParticipantDO.cache.isFull() && GroupUserPackLevelParticipantDO.isFullCacheNeeded) {
            GroupUserPackLevelParticipantDataStruct DS = null;
            for (int i = 0; i < cacheHits.size(); i++) {
                DS = (GroupUserPackLevelParticipantDataStruct)cacheHits.elementAt(i);
                String cacheHandle = null;
                try {
                    cacheHandle = DS.get_CacheHandle();
                } catch (Exception e) {}
                if (cacheHandle != null && !cacheHandle.equals(handle)) {
                    cacheHits.removeElementAt(i--);
                }
            }
        }
        if (isQueryByOId)
            this.hasNonOidCond = true;
        else
            currentHandle = handle;
        isQueryByOId = true;
        try {
            Condition cond = new Condition(2, handle, "=");
            queryItem.addCond(cond);
        } catch (Exception e) {
             GroupUserPackLevelParticipantDO.printMsg(7, " GroupUserPackLevelParticipantQuery class\n : condition are not added");
        }
        builder.addWhere(GroupUserPackLevelParticipantDO.PrimaryKey, oid.toBigDecimal(), "=");
    }

    /**
     * Parses the string as an ObjectId, so a malformed handle throws ObjectIdException before any
     * condition is added.
     */
    public void setQueryHandle(String handle) throws ObjectIdException {
        ObjectId oid = new ObjectId(handle); 
        setQueryOId(oid);
    }

    /**
     * Has to be called before the query runs. reset clears it.
     */
    public void requireUniqueInstance() {
        uniqueInstance = true;
    }

    public void setLoadData(boolean loadData) {
        this.loadData = loadData;
    }

    /**
     * True when loadData is set, or when neither lazy loading nor caching is in effect.
     */
    public boolean getLoadData() {
        if (this.loadData) return true;
        return !(GroupUserPackLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading()) && !(isCaching());
    }

    /**
     * Prepares the object for a new set of conditions. It refreshes the full-cache candidate list,
     * clears results and per-query flags, resets the builder and creates a fresh queryItem.
     * readSkip, databaseLimit, unique, maxDBrows, hitDb and userHitDb keep their values.
     */
    public void reset() {

        // Once the cached row count passes the configured limit, full-cache querying is turned off
        // for the whole class, because the flag is static. With a limit of 1000 and 1001 cached
        // structs, later queries no longer filter in memory.
        if (GroupUserPackLevelParticipantDO.cache.isFull() && GroupUserPackLevelParticipantDO.isFullCacheNeeded &&
            GroupUserPackLevelParticipantDO.cache.getTableConfiguration().getFullCacheCountLimit() > 0 &&
            GroupUserPackLevelParticipantDO.cache.getCacheAdministration(0).getCacheSize() > 
            GroupUserPackLevelParticipantDO.cache.getTableConfiguration().getFullCacheCountLimit()) {
            GroupUserPackLevelParticipantDO.isFullCacheNeeded = false;
        }
        tableModified = false;

        if (GroupUserPackLevelParticipantDO.cache.isFull() && GroupUserPackLevelParticipantDO.isFullCacheNeeded) {
            cacheHits = new Vector();
            // While the cache is still loading asynchronously, the query is forced to the
            // database. If the transaction already changed the table, the snapshot is marked
            // unusable. Otherwise every cached struct is copied as a candidate.
            if (GroupUserPackLevelParticipantDO.isAsynchCacheLoadNeeded()) {
                hitDatabase();
            } else if (transaction != null && ((CachedDBTransaction)transaction).isTableModified("SHKGroupUserPackLevelPart")) {
                tableModified = true;
            } else {
				Map m = GroupUserPackLevelParticipantDO.cache.getCacheContent();
				if (null!=m) {
					// Copying under the map's own lock keeps the values collection from changing
					// while it is copied.
					synchronized (m) {
						cacheHits.addAll(m.values());
					}
				}
            }
        } 
        DOs = null;
        uniqueInstance = false;
        needToRun  = true;
        isQueryByOId = false;
        hasNonOidCond = false;
        loadData = false;

        builder.reset();
        if (GroupUserPackLevelParticipantDO.cache.getLevelOfCaching() == 2)
            queryItem = ((QueryCache)GroupUserPackLevelParticipantDO.cache).newQueryCacheItemInstance(this.logicalDatabase);
        // Without a simple cache, every query goes through the database or the complex query
        // cache.
        if (!GroupUserPackLevelParticipantDO.isSimpleCacheUsed())
            hitDb = true;
    }

    private boolean exactFlag(boolean exact) {
        return exact;
    }

    /**
     * Called back through DBQuery. It applies the stored fetch size, timeout and execute limit to
     * the builder before executing, and keeps the result set for the read loops.
     */
    public ResultSet executeQuery(DBConnection conn) throws SQLException {

        builder.setCurrentFetchSize(iCurrentFetchSize);
        builder.setCurrentQueryTimeout(iCurrentQueryTimeout);
        builder.setMaxExecuteTime(maxExecuteTime);
        resultSet = builder.executeQuery(conn);
        return resultSet;
    }

    /**
     * Rows are read by _runQuery directly from resultSet, so the generic iterator entry point
     * always throws.
     */
    public Object next(ResultSet rs) throws SQLException, ObjectIdException {
        throw new com.lutris.appserver.server.sql.ObjectIdException
                ("next()\tshould not be used.\t Use getNextDO() instead.");
    }

    public String convertUserSearchValue(String userSearchValue) {
        return builder.convertUserSearchValue(userSearchValue);
    }

	public boolean containsWildcards(String dbSearchValue) {
		return builder.containsWildcards(dbSearchValue);
	}

    /**
     * When nothing has been fetched and no limit is set, a count(*) query is issued without
     * loading rows. Otherwise the query is run if needed, and the length of the fetched array is
     * returned.
     */
    public int getCount() throws NonUniqueQueryException, DataObjectException, SQLException, DatabaseManagerException {
        int rowCount = 0;
        if (needToRun && databaseLimit == 0) {
            rowCount = selectCount();
        } else {
            if (needToRun) {
                runQuery();
            }
            rowCount = DOs.length;
        }
        return rowCount;
    }

    public void set_CursorType(int resultSetType, int resultSetConcurrency) {
        this.builder.setCursorType(resultSetType, resultSetConcurrency);
    }


    public void set_FetchSize(int iCurrentFetchSizeIn) {
        iCurrentFetchSize = iCurrentFetchSizeIn;
    }

    /**
     * A negative stored size, such as the initial -1, is reported as the QueryBuilder default.
     */
    public int get_FetchSize() {
        return (iCurrentFetchSize < 0) ? QueryBuilder.getDefaultFetchSize() : iCurrentFetchSize;
    }

    public int get_QueryTimeout() {
        return iCurrentQueryTimeout;
    }

    public void set_QueryTimeout(int iQueryTimeoutIn) {
        iCurrentQueryTimeout = (iQueryTimeoutIn < 0) ? QueryBuilder.getDefaultQueryTimeout() : iQueryTimeoutIn;
    }


    /**
     * Temporarily swaps the select clause for count(*) aliased as counter, runs it through the
     * same callback, and restores the clause in finally, so later runs select the normal columns.
     * readSkip is not applied to the count.
     */
    public int selectCount() throws java.sql.SQLException, DatabaseManagerException {
        DBQuery dbQuery = null;
        int rowCount = 0;
        
        String tempClause = builder.getSelectClause();
        builder.setSelectClause(" count(*) as \"counter\" ");
        try {
            dbQuery = GroupUserPackLevelParticipantDO.createQuery(this.transaction);
            dbQuery.query(this);
            resultSet.next();
            rowCount = resultSet.getInt("counter");
        } finally {
            if (null != dbQuery) {
                dbQuery.release();
            }
            builder.close();
            // Cleared so that later reads cannot use the finished count result set.
            resultSet = null;
        
            builder.setSelectClause(tempClause);
        }

        return rowCount;
    }

    /**
     * Decides whether lazy OId-only selection is used. -1 gives false, 0 gives true, and otherwise
     * caching counts as active when the used percentage exceeds the configured fraction times 100.
     * For example, 0.5 gives a threshold of 50, so 60 used percent gives true.
     */
    private boolean isCaching() {
        double cachePercentage = GroupUserPackLevelParticipantDO.cache.getCachePercentage();
        double usedPercentage = 0;
        
        if (cachePercentage == -1)
            return false;
        
        if (cachePercentage == 0)
            return true;

        try
        {
            usedPercentage = GroupUserPackLevelParticipantDO.getConfigurationAdministration().getStatistics().getCacheStatistics(0).getUsedPercents();
        }
        catch (Exception ex)
        {
            return false;
        }

        if (usedPercentage > GroupUserPackLevelParticipantDO.cache.getCachePercentage() * 100)
            return true;
        else
            return false;
    }

    private static CachedDBTransaction _tr_(DBTransaction dbt) {
    	return (CachedDBTransaction)dbt;
    }

    /**
     * Only rewrites operators when the table is configured as case sensitive. The listed lowercase
     * operators become their uppercase forms, %xxxx becomes =, and any other operator passes
     * through unchanged.
     */
    private String fixCaseSensitiveCondition(String cmp_op) {
        if (GroupUserPackLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().isCaseSensitive()) {
            if (cmp_op.equals("%x%"))
                return "%X%";
            else if (cmp_op.equals("x%"))
                return "X%";
            else if (cmp_op.equals("%x"))
                return "%X";
            else if (cmp_op.equals("%xxxx"))
                return "=";
            else if (cmp_op.equals("x"))
                return "X";
            else if (cmp_op.equals("u"))
                return "U";
        }
        return cmp_op;
    }



    /**
     * Adds a condition on PARTICIPANTOID that compares against a referenced DO with the given
     * operator. A referenced DO that belongs to a different transaction is rejected. A null DO is
     * allowed and becomes a null condition value.
     */
    public void setQueryPARTICIPANTOID(PackLevelParticipantDO x, String cmp_op) throws DataObjectException, QueryException { 
        String cachePrefix = getLogicalDatabase() + "." + "SHKGroupUserPackLevelPart" + ".";

        if (transaction != null && x != null && x.get_transaction() != null	&&
            !transaction.equals(x.get_transaction())) {
            throw new DataObjectException("Referenced DO doesn't belong the same transaction.");
        }

        // Any column condition rules out the pure primary-key lookup in _runQuery.
        this.hasNonOidCond = true;

        cmp_op = fixCaseSensitiveCondition(cmp_op);
        Condition cond = null;

        if (x != null) {
            CoreDataStruct xDataStruct = (CoreDataStruct)x.get_DataStruct();
            // Index 0 is the column index that _helperReconstrQuery maps back to PARTICIPANTOID.
            cond = new Condition(0, xDataStruct, cmp_op);
        } else {
            cond = new Condition(0, x, cmp_op);
        }
		
        queryItem.addCond(cond);
		
        // The x, X, u and U operators cannot be judged against cacheHits here, so they force the
        // database path instead.
        if (cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u")) {
            this.hitDb = true;
        } else if (GroupUserPackLevelParticipantDO.cache.isFull() && GroupUserPackLevelParticipantDO.isFullCacheNeeded) {
            GroupUserPackLevelParticipantDO DO = null;
            GroupUserPackLevelParticipantDataStruct DS = null;
            // A table change in the transaction makes the cached snapshot unusable, so it is
            // cleared, and later conditions skip in-memory filtering.
            if (!tableModified && transaction != null && ((CachedDBTransaction)transaction).isTableModified("")) {
                tableModified = true;
                cacheHits.clear(); 
            }

            if (!tableModified) {
                // Each candidate is resolved to a DO, preferring the transaction's copy, and
                // removed when its PARTICIPANTOID does not satisfy the operator. The i-- keeps the
                // loop on the element that shifted down.
                for (int i = 0; i < cacheHits.size(); i++) {
                    try {
                        boolean findInTransactionCache = false;
                        DS = (GroupUserPackLevelParticipantDataStruct)cacheHits.elementAt(i);
                        if (transaction != null && ((CachedDBTransaction)transaction).getTransactionCache() != null) {
                            DO = (GroupUserPackLevelParticipantDO)((CachedDBTransaction)transaction).getTransactionCache().getDOByHandle(cachePrefix + DS.get_Handle());
                            if (DO != null)	findInTransactionCache = true;
                        }
                        if (!findInTransactionCache) { 
                            DO = GroupUserPackLevelParticipantDO.ceInternal(DS.get_OId(), transaction);
                        }
                    } catch (Exception ex) {
                        System.out.println("Error in query member stuff");
                    }
                    PackLevelParticipantDO m = DO.getPARTICIPANTOID();
                    if(!QueryBuilder.compare(m, x, cmp_op)) {
                        cacheHits.removeElementAt(i--);
                    }
                }
            }
        }
	

        // The SQL condition is always added, so the database path gives the same filter as the
        // in-memory one.
        builder.addWhere(GroupUserPackLevelParticipantDO.PARTICIPANTOID, x, cmp_op);
    }

    /**
     * Filters PARTICIPANTOID by raw object id. If the referenced row is already held by the
     * transaction, the DO-based setter is used instead, so the comparison sees that DO.
     */
    public void oid_setQueryPARTICIPANTOID(ObjectId x, String cmp_op) throws DataObjectException, QueryException {
        String xStr = null;
        String cachePrefix = getLogicalDatabase() + "." + "SHKGroupUserPackLevelPart" + ".";
        PackLevelParticipantDO fkDO = null;

        if (x != null) {
            xStr = x.toString(); 
            // The referenced row's handle is built in the transaction cache from its own table
            // name, SHKPackLevelParticipant, and the id.
            String fkCachePrefix = getLogicalDatabase() + "." + "SHKPackLevelParticipant" + "." + xStr;
            if (transaction != null && ((CachedDBTransaction)transaction).getTransactionCache() != null) {
                fkDO = (PackLevelParticipantDO)((CachedDBTransaction)transaction).getTransactionCache().getDOByHandle(fkCachePrefix);
            }
        }

        if (x != null && fkDO != null) {
            setQueryPARTICIPANTOID(fkDO, cmp_op);
            return;
        } else {
            this.hasNonOidCond = true;
        }

        cmp_op = fixCaseSensitiveCondition(cmp_op);
        Condition cond = null;
        // A null id is passed through as the condition value, and the SQL condition then gets a
        // null string.
        cond = new Condition(0, x, cmp_op);
		
        queryItem.addCond(cond);

        if (cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u")) {
            this.hitDb = true;
        } else if (GroupUserPackLevelParticipantDO.cache.isFull() && GroupUserPackLevelParticipantDO.isFullCacheNeeded) {
            GroupUserPackLevelParticipantDO DO = null;
            GroupUserPackLevelParticipantDataStruct DS = null;

            if (!tableModified && transaction != null && ((CachedDBTransaction)transaction).isTableModified("")) {
                tableModified = true;
                cacheHits.clear();
            }

            if (!tableModified) {
                for (int i = 0; i < cacheHits.size(); i++) {
                    try {
                        boolean findInTransactionCache = false;
                        DS = (GroupUserPackLevelParticipantDataStruct)cacheHits.elementAt(i);
                        if (transaction != null && ((CachedDBTransaction)transaction).getTransactionCache() != null) {
                            DO = (GroupUserPackLevelParticipantDO)((CachedDBTransaction)transaction).getTransactionCache().getDOByHandle(cachePrefix + DS.get_Handle());
                            if(DO != null)	findInTransactionCache = true;
                        }
                        if (!findInTransactionCache) {
                            DO = GroupUserPackLevelParticipantDO.ceInternal(DS.get_OId(), transaction);
                        }
                    } catch (Exception ex) {
                        System.out.println("Error in query member stuff");
                    }
                    // In-memory filtering compares the stored foreign-key id, so no referenced DO
                    // needs to be loaded.
                    com.lutris.appserver.server.sql.ObjectId m = DO.objectId_getPARTICIPANTOID();
                    if(!QueryBuilder.compare(m, x, cmp_op)) {
                        cacheHits.removeElementAt(i--);
                    }
                }
            }
        }

        // The id is bound as its string form. For a null id, xStr stays null.
        builder.addWhere(GroupUserPackLevelParticipantDO.PARTICIPANTOID, xStr, cmp_op);
    }

    /**
     * The BigDecimal and String overloads only convert to ObjectId and wrap a conversion failure
     * as DataObjectException, so all paths share one filtering implementation.
     */
    public void oid_setQueryPARTICIPANTOID(BigDecimal x, String cmp_op) throws DataObjectException, QueryException {
        try {
            oid_setQueryPARTICIPANTOID(new ObjectId(x), cmp_op);
        } catch (ObjectIdException e) {
            throw new DataObjectException("Failed to set", e);
        }
    }

    public void oid_setQueryPARTICIPANTOID(String x, String cmp_op) throws DataObjectException, QueryException {
        try {
            oid_setQueryPARTICIPANTOID(new ObjectId(x), cmp_op);
        } catch (ObjectIdException e) {
            throw new DataObjectException("Failed to set", e);
        }
    }

    /**
     * Equality shorthand. The same pattern is used for each id and DO overload below.
     */
    public void oid_setQueryPARTICIPANTOID(ObjectId x) throws DataObjectException, QueryException {
        oid_setQueryPARTICIPANTOID(x, "=");
    }

    public void oid_setQueryPARTICIPANTOID(String x) throws DataObjectException, QueryException {
        oid_setQueryPARTICIPANTOID(x, "=");
    }

    public void oid_setQueryPARTICIPANTOID(BigDecimal x) throws DataObjectException, QueryException {
        oid_setQueryPARTICIPANTOID(x, "=");
    }



    public void setQueryPARTICIPANTOID(PackLevelParticipantDO x) throws DataObjectException, QueryException {
        setQueryPARTICIPANTOID(x, "=");
    }

    /**
     * Any ordering forces hitDb, because the in-memory and simple-cache paths do not apply an
     * ORDER BY. true sorts ascending and false descending.
     */
    public void addOrderByPARTICIPANTOID(boolean direction_flag) {
        hitDb = true;
        builder.addOrderByColumn("PARTICIPANTOID", (direction_flag)?"ASC":"DESC");
    }

    public void addOrderByPARTICIPANTOID() {
        hitDb = true;
        builder.addOrderByColumn("PARTICIPANTOID", "ASC");
    }

    /**
     * Same logic as setQueryPARTICIPANTOID, applied to USEROID with condition index 1. A
     * GroupUserDO from another transaction is rejected, and a null DO becomes a null condition
     * value.
     */
    public void setQueryUSEROID(GroupUserDO x, String cmp_op) throws DataObjectException, QueryException { 
        String cachePrefix = getLogicalDatabase() + "." + "SHKGroupUserPackLevelPart" + ".";

        if (transaction != null && x != null && x.get_transaction() != null	&&
            !transaction.equals(x.get_transaction())) {
            throw new DataObjectException("Referenced DO doesn't belong the same transaction.");
        }

        this.hasNonOidCond = true;

        cmp_op = fixCaseSensitiveCondition(cmp_op);
        Condition cond = null;

        if (x != null) {
            CoreDataStruct xDataStruct = (CoreDataStruct)x.get_DataStruct();
            cond = new Condition(1, xDataStruct, cmp_op);
        } else {
            cond = new Condition(1, x, cmp_op);
        }
		
        queryItem.addCond(cond);
		
        // As with PARTICIPANTOID, these operators switch to the database path instead of filtering
        // cacheHits.
        if (cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u")) {
            this.hitDb = true;
        } else if (GroupUserPackLevelParticipantDO.cache.isFull() && GroupUserPackLevelParticipantDO.isFullCacheNeeded) {
            GroupUserPackLevelParticipantDO DO = null;
            GroupUserPackLevelParticipantDataStruct DS = null;
            if (!tableModified && transaction != null && ((CachedDBTransaction)transaction).isTableModified("")) {
                tableModified = true;
                cacheHits.clear(); 
            }

            if (!tableModified) {
                // Removes every candidate whose USEROID does not match, preferring the
                // transaction's copy of each row.
                for (int i = 0; i < cacheHits.size(); i++) {
                    try {
                        boolean findInTransactionCache = false;
                        DS = (GroupUserPackLevelParticipantDataStruct)cacheHits.elementAt(i);
                        if (transaction != null && ((CachedDBTransaction)transaction).getTransactionCache() != null) {
                            DO = (GroupUserPackLevelParticipantDO)((CachedDBTransaction)transaction).getTransactionCache().getDOByHandle(cachePrefix + DS.get_Handle());
                            if (DO != null)	findInTransactionCache = true;
                        }
                        if (!findInTransactionCache) { 
                            DO = GroupUserPackLevelParticipantDO.ceInternal(DS.get_OId(), transaction);
                        }
                    } catch (Exception ex) {
                        System.out.println("Error in query member stuff");
                    }
                    GroupUserDO m = DO.getUSEROID();
                    if(!QueryBuilder.compare(m, x, cmp_op)) {
                        cacheHits.removeElementAt(i--);
                    }
                }
            }
        }
	

        // The SQL condition is added whether or not in-memory filtering ran.
        builder.addWhere(GroupUserPackLevelParticipantDO.USEROID, x, cmp_op);
    }

    /**
     * Filters USEROID by raw object id, and delegates to the DO-based setter when the referenced
     * row is in the transaction cache under the SHKGroupUser handle.
     */
    public void oid_setQueryUSEROID(ObjectId x, String cmp_op) throws DataObjectException, QueryException {
        String xStr = null;
        String cachePrefix = getLogicalDatabase() + "." + "SHKGroupUserPackLevelPart" + ".";
        GroupUserDO fkDO = null;

        if (x != null) {
            xStr = x.toString(); 
            String fkCachePrefix = getLogicalDatabase() + "." + "SHKGroupUser" + "." + xStr;
            if (transaction != null && ((CachedDBTransaction)transaction).getTransactionCache() != null) {
                fkDO = (GroupUserDO)((CachedDBTransaction)transaction).getTransactionCache().getDOByHandle(fkCachePrefix);
            }
        }

        if (x != null && fkDO != null) {
            setQueryUSEROID(fkDO, cmp_op);
            return;
        } else {
            this.hasNonOidCond = true;
        }

        cmp_op = fixCaseSensitiveCondition(cmp_op);
        Condition cond = null;
        cond = new Condition(1, x, cmp_op);
		
        queryItem.addCond(cond);

        if (cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u")) {
            this.hitDb = true;
        } else if (GroupUserPackLevelParticipantDO.cache.isFull() && GroupUserPackLevelParticipantDO.isFullCacheNeeded) {
            GroupUserPackLevelParticipantDO DO = null;
            GroupUserPackLevelParticipantDataStruct DS = null;

            if (!tableModified && transaction != null && ((CachedDBTransaction)transaction).isTableModified("")) {
                tableModified = true;
                cacheHits.clear();
            }

            if (!tableModified) {
                for (int i = 0; i < cacheHits.size(); i++) {
                    try {
                        boolean findInTransactionCache = false;
                        DS = (GroupUserPackLevelParticipantDataStruct)cacheHits.elementAt(i);
                        if (transaction != null && ((CachedDBTransaction)transaction).getTransactionCache() != null) {
                            DO = (GroupUserPackLevelParticipantDO)((CachedDBTransaction)transaction).getTransactionCache().getDOByHandle(cachePrefix + DS.get_Handle());
                            if(DO != null)	findInTransactionCache = true;
                        }
                        if (!findInTransactionCache) {
                            DO = GroupUserPackLevelParticipantDO.ceInternal(DS.get_OId(), transaction);
                        }
                    } catch (Exception ex) {
                        System.out.println("Error in query member stuff");
                    }
                    // Compares the stored foreign-key id against x without loading the referenced
                    // DO.
                    com.lutris.appserver.server.sql.ObjectId m = DO.objectId_getUSEROID();
                    if(!QueryBuilder.compare(m, x, cmp_op)) {
                        cacheHits.removeElementAt(i--);
                    }
                }
            }
        }

        builder.addWhere(GroupUserPackLevelParticipantDO.USEROID, xStr, cmp_op);
    }

    /**
     * Conversion wrapper. An id that cannot form an ObjectId is reported as DataObjectException.
     */
    public void oid_setQueryUSEROID(BigDecimal x, String cmp_op) throws DataObjectException, QueryException {
        try {
            oid_setQueryUSEROID(new ObjectId(x), cmp_op);
        } catch (ObjectIdException e) {
            throw new DataObjectException("Failed to set", e);
        }
    }

    public void oid_setQueryUSEROID(String x, String cmp_op) throws DataObjectException, QueryException {
        try {
            oid_setQueryUSEROID(new ObjectId(x), cmp_op);
        } catch (ObjectIdException e) {
            throw new DataObjectException("Failed to set", e);
        }
    }

    public void oid_setQueryUSEROID(ObjectId x) throws DataObjectException, QueryException {
        oid_setQueryUSEROID(x, "=");
    }

    public void oid_setQueryUSEROID(String x) throws DataObjectException, QueryException {
        oid_setQueryUSEROID(x, "=");
    }

    public void oid_setQueryUSEROID(BigDecimal x) throws DataObjectException, QueryException {
        oid_setQueryUSEROID(x, "=");
    }



    public void setQueryUSEROID(GroupUserDO x) throws DataObjectException, QueryException {
        setQueryUSEROID(x, "=");
    }

    /**
     * Ordering forces the database or complex-cache path, as for PARTICIPANTOID. true sorts
     * ascending.
     */
    public void addOrderByUSEROID(boolean direction_flag) {
        hitDb = true;
        builder.addOrderByColumn("USEROID", (direction_flag)?"ASC":"DESC");
    }

    public void addOrderByUSEROID() {
        hitDb = true;
        builder.addOrderByColumn("USEROID", "ASC");
    }

	/**
	 * Rebuilds one condition from its column index and string value: 0 is PARTICIPANTOID and 1 is
	 * USEROID. A null value gives a null-id condition, and other values are parsed as BigDecimal.
	 * Any other index does nothing, and every exception is printed and swallowed.
	 */
	public static void _helperReconstrQuery(GroupUserPackLevelParticipantQuery q, int col, String value, String op) {
		try {
		switch(col) {
			case 0: if (null==value) q.oid_setQueryPARTICIPANTOID((ObjectId)null,op);
				else q.oid_setQueryPARTICIPANTOID(new BigDecimal(value),op);
				break;

			case 1: if (null==value) q.oid_setQueryUSEROID((ObjectId)null,op);
				else q.oid_setQueryUSEROID(new BigDecimal(value),op);
				break;

		}
		} catch (Exception e) {System.out.println ("**************************  _helperReconstrQuery catch blok");}
	}

    /**
     * Direct builder access can add conditions that the cache filtering never sees, so hitDb is
     * set first.
     */
    public QueryBuilder getQueryBuilder() {
        this.hitDb = true;
        return builder;
    }

    /**
     * OR groups and parentheses cannot be expressed in the cacheHits filtering, which ANDs every
     * condition, so each of these forces hitDb.
     */
    public void or()
    {
        this.hitDb = true;
        this.builder.addWhereOr();
    }

    public void openParen()
    {
        this.hitDb = true;
        this.builder.addWhereOpenParen();
    }

    public void closeParen()
    {
        this.hitDb = true;
        this.builder.addWhereCloseParen();
    }

    /**
     * Loaded on first use by saveCache and loadCache, then reused.
     */
    static Class classGroupUserPackLevelParticipantDO;
    static Class classGroupUserPackLevelParticipantQuery;
    /**
     * Only acts when the cache is a QueryCacheImpl. The target is root, then the package path as
     * directories, then a GroupUserPackLevelParticipant entry. For example, root /tmp gives
     * /tmp/org/enhydra/shark/partmappersistence/data/GroupUserPackLevelParticipant/GroupUserPackLevelParticipant.
     */
    public static void saveCache(String root) {
        String path = "org.enhydra.shark.partmappersistence.data.GroupUserPackLevelParticipant"; 
        String fullPath = root + File.separatorChar + path.replace('.', File.separatorChar) + File.separatorChar + "GroupUserPackLevelParticipant";

		if (GroupUserPackLevelParticipantDO.cache instanceof QueryCacheImpl)
		((QueryCacheImpl)GroupUserPackLevelParticipantDO.cache).saveCache((classGroupUserPackLevelParticipantDO==null)?
		(classGroupUserPackLevelParticipantDO=loadClass("org.enhydra.shark.partmappersistence.data.GroupUserPackLevelParticipantDO")):
			classGroupUserPackLevelParticipantDO, fullPath);
    }

    /**
     * Mirrors saveCache with the same path. It also passes this query class, so the cache can
     * rebuild queries, for example through _helperReconstrQuery.
     */
    public static void loadCache(String root) {
        String path = "org.enhydra.shark.partmappersistence.data.GroupUserPackLevelParticipant"; 
        String fullPath = root + File.separatorChar + path.replace('.', File.separatorChar) + File.separatorChar + "GroupUserPackLevelParticipant";

		if (GroupUserPackLevelParticipantDO.cache instanceof QueryCacheImpl)
		((QueryCacheImpl)GroupUserPackLevelParticipantDO.cache).loadCache((classGroupUserPackLevelParticipantDO==null)?
		(classGroupUserPackLevelParticipantDO=loadClass("org.enhydra.shark.partmappersistence.data.GroupUserPackLevelParticipantDO")):
			classGroupUserPackLevelParticipantDO, (classGroupUserPackLevelParticipantQuery==null)?
		(classGroupUserPackLevelParticipantQuery=loadClass("org.enhydra.shark.partmappersistence.data.GroupUserPackLevelParticipantQuery")):
			classGroupUserPackLevelParticipantQuery, fullPath);
    }

    /**
     * A missing class becomes NoClassDefFoundError with the original exception as its cause, so
     * callers need no checked exception handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }

}
