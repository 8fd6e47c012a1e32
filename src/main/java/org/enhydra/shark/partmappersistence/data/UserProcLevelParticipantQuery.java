/*
 * Builds and runs filtered queries over the SHKUserProcLevelParticipant table and returns
 * UserProcLevelParticipantDO objects. The rows come from the transaction cache, the DO data-struct
 * cache, the DODS query cache, the full table cache or JDBC. Callers add conditions through the
 * setQuery/oid_setQuery and order methods. Each condition goes into the QueryBuilder SQL and into
 * the QueryCacheItem condition list, and in full-cache mode it also prunes the in-memory cacheHits
 * vector. The first getNextDO, getDOArray or getCount call runs the query once, guarded by
 * needToRun, and stores the DOs for iteration. The flags hitDb, userHitDb and tableModified,
 * together with readSkip, databaseLimit and maxDBrows, decide which source answers. reset() clears
 * conditions and run state so the object can build a new query.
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
 * Implements ExtendedQuery so that DBQuery.query(this) calls back executeQuery, which leaves the
 * JDBC ResultSet in resultSet for _runQuery and selectCount to read.
 */
public class UserProcLevelParticipantQuery implements ExtendedQuery {

    /**
     * Holds the SQL under construction (select clause, where conditions, order by, limits) and
     * executes it; every condition setter adds to it.
     */
    private QueryBuilder builder;
    private String logicalDatabase;
    /**
     * Set only by executeQuery during a DBQuery callback; _runQuery and selectCount read it right
     * after dbQuery.query(this) returns.
     */
    private ResultSet resultSet = null;
    /**
     * When true, _runQuery throws NonUniqueQueryException if more than one result is found, and
     * database reads use fetch size 1.
     */
    private boolean uniqueInstance = false;
    /**
     * When true, every column is selected and the transaction-cache lookups are skipped, so DOs
     * are built with their data.
     */
    private boolean loadData = false;
    /**
     * Results of the last run; null until a run, then never null because _runQuery assigns an
     * empty array when there are no results.
     */
    private UserProcLevelParticipantDO DOs[] = null;
    /**
     * Cursor for getNextDO; _runQuery sets it to -1 before reading and to 0 once results exist.
     */
    private int arrayIndex = -1;
    /**
     * Lazy-run guard: getDOArray, getNextDO and getCount run the query only while this is true,
     * and reset() sets it back to true.
     */
    private boolean needToRun = true;
    /**
     * Used in full-cache mode only: reset() fills it with every cached data struct, and each
     * condition setter removes the entries that fail its test, so it ends up holding the in-memory
     * answer.
     */
    private Vector cacheHits = null;
    /**
     * Set by setQueryOId; together with hasNonOidCond it selects the primary-key shortcut in
     * _runQuery (PART 1).
     */
    private boolean isQueryByOId = false;
    /**
     * Set by any column condition and by a second OId condition, which turns off the primary-key
     * shortcut.
     */
    private boolean hasNonOidCond = false;
    /**
     * Forces the complex or multi-join query cache and rules out the full-cache answer. It is set
     * by ordering, or/paren, getQueryBuilder, the x/X/u/U operators, or when the simple cache is
     * not used.
     */
    private boolean hitDb = false;
    /**
     * Set by hitDatabase(); while true, _runQuery ignores any cache-derived result and reads from
     * the database.
     */
    private boolean userHitDb = false;
    /**
     * Row cap from configuration or setMaxRows; 0 means no cap, and the full-cache path is taken
     * only when it is 0.
     */
    private int maxDBrows = 0;
    /**
     * When true, a query-cache entry marked modified is not reused and is replaced after a
     * database read.
     */
    private boolean orderRelevant = true;
    /**
     * Cache key and result collector for this query: conditions, the query id, the row data
     * structs read and the elapsed time. Created by reset() only when the level of caching is 2.
     */
    private QueryCacheItem queryItem = null;
    /**
     * Full handle of the first OId condition, in the form logicalDatabase.table.oid, used by the
     * primary-key shortcut to look up caches.
     */
    private String currentHandle = null;
    
    // fetch size for the JDBC statement
    private int iCurrentFetchSize = -1;
    
    // query timeout
    private int iCurrentQueryTimeout = 0;
    
    /**
     * May be null; every transaction-cache access first checks for null, and _tr_ casts it to
     * CachedDBTransaction.
     */
    DBTransaction transaction = null;
    
    /**
     * Milliseconds a read may run, measured from the query start; 0 or less disables the check.
     */
    private int queryTimeLimit = 0;
    /**
     * Milliseconds after which _runQuery logs the SQL as slow; it only produces a log line.
     */
    private int maxExecuteTime = 0;
    /**
     * Set when the transaction has changed this table; it clears cacheHits and disables the
     * full-cache answer for this query.
     */
    private boolean tableModified = false;
    
    /**
     * When true, results are deduplicated by DO handle, both on database reads and on full-cache
     * reads.
     */
    private boolean unique = false;  
    /**
     * Number of leading rows skipped before results are kept; any non-zero value rules out the
     * full-cache answer.
     */
    private int readSkip = 0;
    /**
     * Maximum number of DOs kept; 0 means unlimited. The cache reuse logic asks for readSkip +
     * databaseLimit rows.
     */
    private int databaseLimit = 0;
    /**
     * Becomes true after a run when more rows existed beyond databaseLimit; callers read it
     * through getDatabaseLimitExceeded.
     */
    private boolean databaseLimitExceeded = false;
    /**
     * Class objects resolved on first use by saveCache and loadCache and kept in these static
     * fields afterwards.
     */
    static Class doClass;
    static Class queryClass;
    
    /**
     * Reads the table configuration (time limit, max execute time, timeout, fetch size, max rows),
     * picks the logical database and its vendor, then calls reset(), which needs builder and
     * logicalDatabase already set.
     */
    public UserProcLevelParticipantQuery(DBTransaction dbTrans) {
	// The builder targets the SHKUserProcLevelParticipant table and selects the full DO column
	// list by default.
	builder = new QueryBuilder("SHKUserProcLevelParticipant", UserProcLevelParticipantDO.columnsNameString);
	// A missing (null) configured time limit becomes 0, which disables the time-limit checks in
	// the read loops.
	Integer tmpInt = UserProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().getQueryTimeLimit();
	if (tmpInt != null) {
	    queryTimeLimit = tmpInt.intValue();
	}
	else {
	    queryTimeLimit = 0;
	}
	    
	maxExecuteTime = UserProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().getMaxExecuteTime();
        
        //set query timeout
        iCurrentQueryTimeout = UserProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().getQueryTimeout();

        //set fetch size
        iCurrentFetchSize = UserProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().getDefaultFetchSize();
        
        // A given transaction decides the database name; without one, the DO's configured logical
        // database name is used.
        String dbName = null;
	if (dbTrans != null) {
	    dbName = dbTrans.getDatabaseName();
	}
	else {
	    dbName = UserProcLevelParticipantDO.get_logicalDBName();
	}
	try {
	    transaction = dbTrans;
	    // An unknown logical name (null vendor) or any lookup exception falls back to the default
	    // database with the default vendor.
	    String vendor = DODS.getDatabaseManager().logicalDatabaseType(dbName);
	    if (vendor != null) {
		builder.setDatabaseVendor(vendor);
		logicalDatabase = dbName;
	    }
	    else {
		// if logical database name isn't defined then 
		// we work with the default database and default database type
		builder.setDatabaseVendor();
		logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
	    }
	    
	} catch (Exception e) {
	    // same as above. Either DatabaseManagerException, 
	    // or some other thrown
	    builder.setDatabaseVendor();
	    logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
	}

	// User search strings get no automatic trailing wildcard and no trimming unless a caller turns
	// these on.
	builder.setUserStringAppendWildcard(false);
	builder.setUserStringTrim(false);
	// reset() initialises cacheHits, queryItem and hitDb, so it must run after logicalDatabase is
	// known.
	reset();

	// Set default max rows
	int tmpMaxRows = 
	    UserProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().getDefaultMaxRows();
	// A negative configured default such as -1 leaves maxDBrows at 0 (no cap), while the builder
	// still receives the raw configured value.
	if (tmpMaxRows > -1) {
	    maxDBrows = tmpMaxRows;
	}
	else {
	    maxDBrows = 0;
	}

	builder.setMaxRows(tmpMaxRows);	

    }

    public String getLogicalDatabase() {
	return logicalDatabase;
    }

    /**
     * Returns the builder's current PreparedStatement, which exists only after a query has been
     * executed.
     */
    public PreparedStatement getStatement() {
	return builder.getStatement();
    }

    /**
     * Switches the database using the same fallback as the constructor. The reset() at the end
     * discards every condition added so far, so this must be called before adding conditions.
     */
    public void setLogicalDatabase(String dbName)
	throws SQLException, DatabaseManagerException {
	String vendor = DODS.getDatabaseManager().logicalDatabaseType(dbName);
	if (vendor != null) {
	    builder.setDatabaseVendor(vendor);
	    logicalDatabase = dbName;
	}
	else {
	    // if logical database name isn't defined then 
	    // we work with the default database and default database type
	    builder.setDatabaseVendor();
	    logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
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
     * Rows to skip; on a database read, skipped rows are still read and recorded in queryItem but
     * are not returned.
     */
    public void setReadSkip(int newReadSkip) {
	readSkip = newReadSkip;
    }

    public int getReadSkip() {
	return readSkip;
    }

    /**
     * Caps the returned DOs; after a run, getDatabaseLimitExceeded tells whether more rows were
     * available.
     */
    public void setDatabaseLimit(int newLimit) {
	databaseLimit = newLimit;
    }

    public int getDatabaseLimit() {
	return databaseLimit;
    }

    public boolean getDatabaseLimitExceeded() {
	return databaseLimitExceeded;
    }

    /**
     * Forces the next run to read from the database even when a cache could answer; reset() does
     * not clear this flag.
     */
    public void hitDatabase() {
	userHitDb = true;
    }

    public void setUserStringWildcard(String newUserStringWildcard) {
	builder.setUserStringWildcard(newUserStringWildcard);
    }

    public void setUserStringSingleWildcard(String newUserStringSingleWildcard) {
	builder.setUserStringSingleWildcard(newUserStringSingleWildcard);
    }

    public void setUserStringSingleWildcardEscape(String newUserStringSingleWildcardEscape) {
	builder.setUserStringSingleWildcardEscape(newUserStringSingleWildcardEscape);
    }

    public void setUserStringWildcardEscape(String newUserStringWildcardEscape) {
	builder.setUserStringWildcardEscape(newUserStringWildcardEscape);
    }

    public void setUserStringAppendWildcard(boolean userStringAppendWildcard) {
        builder.setUserStringAppendWildcard(userStringAppendWildcard);
    }

    public void setUserStringTrim(boolean userStringTrim) {
	builder.setUserStringTrim(userStringTrim);
    }

    public String getUserStringWildcard() {
	return(builder.getUserStringWildcard());
    }

    public String getUserStringSingleWildcard() {
	return(builder.getUserStringSingleWildcard());
    }

    public String getUserStringSingleWildcardEscape() {
	return(builder.getUserStringSingleWildcardEscape());
    }

    public String getUserStringWildcardEscape() {
	return(builder.getUserStringWildcardEscape());
    }

    public boolean getUserStringAppendWildcard() {
        return builder.getUserStringAppendWildcard();
    }

    public boolean getUserStringTrim() {
	return builder.getUserStringTrim();
    }

    /**
     * Resolves query-cache results that had no DO in memory. For each shell, a fresh
     * unique-instance query by handle fills shell.dataObject. A missing DO, a non-unique result or
     * any other exception becomes a DataObjectException with the Duplicate ObjectId message. Only
     * the time limit error keeps its own message.
     */
    private void getQueryByOIds(Vector dataObjects, Date mainQueryStartTime) throws DataObjectException {
	// An empty list returns at once, without touching the per-OId timing statistics.
	if (dataObjects.size() == 0) {
	    return;
	}
	UserProcLevelParticipantDO DO = null;
	DOShell shell = null;
        UserProcLevelParticipantQuery tmpQuery = null;
	Date currentQueryTime;
	Date startQueryTime = new Date();
	Date stopQueryTime;
	long passedQueryTime;
	long queryTime = 0;
	boolean queryTimeLimitError = false;
	
	for (int i = 0; i < dataObjects.size(); i++) {
	    shell = (DOShell)dataObjects.elementAt(i);
            // Each lookup shares this query's transaction, so it sees that transaction's cached
            // DOs, and it takes the primary-key path in _runQuery.
            tmpQuery = new UserProcLevelParticipantQuery(transaction);
            try {
                tmpQuery.setQueryHandle(shell.handle);
                tmpQuery.requireUniqueInstance();
                DO = tmpQuery.getNextDO();
                
		currentQueryTime = new Date();
		// Elapsed time is measured from the start of the outer query, so the time spent on earlier
		// lookups counts against the same queryTimeLimit.
		passedQueryTime = currentQueryTime.getTime() - mainQueryStartTime.getTime();
		if (queryTimeLimit > 0 && passedQueryTime > queryTimeLimit) {
		    UserProcLevelParticipantDO.printMsg(4, "Forced QueryByOIds Query interrupt, query time limit exceeded (errID=30).");
		    UserProcLevelParticipantDO.printMsg(7, "Forced QueryByOIds Query interrupt, query time limit exceeded (errID=30)( QueryTimeLimit = " + queryTimeLimit + " : PassedQueryTime = " + passedQueryTime + " ) SQL = " + tmpQuery.builder.getSQLwithParms());
		    queryTimeLimitError = true;
		    throw new SQLException("Froced query interrupt in QueryByOIds (errID=30).");
		}

                if (null == DO) {
                    throw  new DataObjectException("UserProcLevelParticipantDO DO not found for id=" + shell.handle);
                }
            }
		catch (Exception e){
		    if (queryTimeLimitError) {
			throw new DataObjectException(e.getMessage());
		    }
                throw new DataObjectException("Duplicate ObjectId");
            }
            shell.dataObject = DO;
	}
	stopQueryTime = new Date();
	queryTime = stopQueryTime.getTime() - startQueryTime.getTime();
	// Reports the total time for all lookups together with their count; _runQuery multiplies the
	// resulting average by the lazy count to decide whether lazy loading pays off.
	UserProcLevelParticipantDO.statistics.updateQueryByOIdAverageTime((new Long(queryTime)).intValue(), dataObjects.size());	
    }

    
    /**
     * Transaction-aware merging is used only for single-table queries that have not been forced to
     * the database and run inside a holding cached transaction. Any Throwable, such as a null or
     * non-cached transaction failing the cast or the call, yields false.
     */
    private boolean executeQueryInsideTxCache() {
	try {
	    return (!hitDb && _tr_(transaction).isHolding() && !builder.isMultiTableJoin());
	} catch(Throwable e) {
	    return false;
	}
    }

    /**
     * Runs _runQuery and, inside a cached transaction, merges the transaction's uncommitted
     * changes into DOs so that callers see their own inserts, updates and deletes.
     */
    private void runQuery() 
	throws DataObjectException, NonUniqueQueryException {

	// get reference to the vector containing modified data structures and oids of deletedDO
	boolean eqitc = executeQueryInsideTxCache();
	// A unique-instance query with column conditions is answered straight from the transaction's
	// changed DOs when checkChanged finds a match, and no SQL runs.
	if (eqitc && uniqueInstance && hasNonOidCond) {
	    List tmp = _tr_(transaction).checkChanged("SHKUserProcLevelParticipant", queryItem, null);
	    if (!tmp.isEmpty()) {
		DOs = new UserProcLevelParticipantDO[] {
		    (UserProcLevelParticipantDO)tmp.get(0)
				};
		arrayIndex = 0;
		needToRun = false;
		return;
	    }
	}

	_runQuery();
	// The merge is skipped when a limit or skip is set, or when the SQL id contains " OR ". In
	// those cases DOs stays exactly as _runQuery produced it.
	if (eqitc && (databaseLimit == 0) && (readSkip == 0) && (queryItem.getQueryId() == null || (0 > queryItem.getQueryId().indexOf(" OR ")))) {
	    List localDOs = _tr_(transaction).checkChanged("SHKUserProcLevelParticipant", queryItem, DOs);
	    DOs = new UserProcLevelParticipantDO[localDOs.size()];
	    localDOs.toArray(DOs);
	}	
    }
    

    /**
     * Produces DOs by trying, in order: the primary-key lookup in the transaction and data-struct
     * caches, the full table cache or the query cache, and finally JDBC. On a database read it
     * also records rows and timing into queryItem for later cache reuse.
     */
    private void _runQuery() 
	throws DataObjectException, NonUniqueQueryException {

	UserProcLevelParticipantDO.printMsg(7, "_runQuery() 4 SHKUserProcLevelParticipant " + builder.getSQLwithParms());
        // Clearing needToRun first means a failed run is not retried automatically by the next
        // getNextDO call.
        needToRun = false;
        arrayIndex = -1;
	DBQuery dbQuery = null;
	Date currentQueryTime;
	Date startQueryTime = new Date();
	Date stopQueryTime;
	long passedQueryTime;
	long queryTime = 0;
	boolean readDOs = false;
	boolean canUseQueryCache = true;
	CacheStatistics stat = null;
        boolean resultsFromQCache = false;
        QueryCacheItem queryCachedItem = null;	
	// if the builder contains UNION join clause
	if (builder.isUnionTableJoin()) {
	    throw new DataObjectException ("Could not use 'UNION [ALL]' statement in query witch retrieve data object.");
	}

	// with auto write on, write the pending transaction changes
	// to the database before querying
	if (transaction != null && transaction instanceof CachedDBTransaction) {
	    // With auto-write on, pending transaction changes are written first, so the SQL sees them;
	    // a write failure aborts the query.
	    if (((CachedDBTransaction)transaction).getAutoWrite()) {
		try {
		    transaction.write();
		} catch (SQLException sqle) {
		    sqle.printStackTrace();
		    throw new DataObjectException("Couldn't write transaction: " + sqle);
		}
	    }
	    // stop aggregating DO modifications in the transaction
	    ((CachedDBTransaction)transaction).dontAggregateDOModifications();
	}

	// The transaction may have changed the table after reset() filled cacheHits. In that case the
	// in-memory candidates are dropped and the full-cache answer is disabled for this run.
	if (UserProcLevelParticipantDO.cache.isFull() && 
	    UserProcLevelParticipantDO.isFullCacheNeeded &&
	    !tableModified && 
	    transaction != null && 
	    _tr_(transaction).isTableModified("SHKUserProcLevelParticipant")) {
	    tableModified = true;
	    cacheHits.clear();
	}

	try {
	    QueryResult results = null;
	    DOShell shell = null;
	    // PART 1:
	    // if we have to execute query retrieving by given primary key
	    if (isQueryByOId && 
		!hasNonOidCond) {
		// A primary-key-only query returns at most one row, so the fetch size is 1. The caches are
		// checked first, and a hit skips the database unless userHitDb is set.
		builder.setCurrentFetchSize(1);
		// create QueryResult 
		results = new QueryResult();
		if (currentHandle != null) {
		    // get DO from transaction cache
		    if (transaction != null &&
			_tr_(transaction).getTransactionCache() != null &&
                        !loadData) {
			// A DO already held by the transaction cache is preferred because it carries any
			// uncommitted changes.
			UserProcLevelParticipantDO DO = 
			    (UserProcLevelParticipantDO)_tr_(transaction).getTransactionCache().getDOByHandle(currentHandle);
			if (DO != null) {
			    shell = new DOShell(DO);
			    results.DOs.add(shell);
			    resultsFromQCache = true;
			}
		    }

		    if (!resultsFromQCache) {
			// A cached data struct is accepted if it holds data, or if data need not be loaded; an
			// empty struct is rejected only when loadData is set.
			UserProcLevelParticipantDataStruct DS = 
			    (UserProcLevelParticipantDataStruct)UserProcLevelParticipantDO.cache.getDataStructByHandle(currentHandle);
			if (DS != null &&
			    (!DS.isEmpty() || !loadData)) {
			    UserProcLevelParticipantDO DO = UserProcLevelParticipantDO.ceInternal(DS.get_OId(), transaction);
			    shell = new DOShell(DO);
			    results.DOs.add(shell);
			    resultsFromQCache = true;
			}
		    }
		}
	    }
	    // PART 2
	    // if we don't have a primary key based query
	    else {
		// if we have full level cache mode and 
		// we don't have to hit the database and
		// no row limits are set and
		// we don't have multi join query and
		// query table isn't modified
		if (UserProcLevelParticipantDO.cache.isFull() && 
		    UserProcLevelParticipantDO.isFullCacheNeeded && 
		    !hitDb &&
		    maxDBrows == 0 &&
		    (databaseLimit == 0) &&
		    (readSkip == 0) &&
		    !builder.isMultiTableJoin() &&
		    !tableModified) {
		    // results are read from the full cache below
		    resultsFromQCache = true;		    
		}
		// otherwise
		else {
		    // if we want to use complex query cache depending upon cache mode
		    if (UserProcLevelParticipantDO.cache.getLevelOfCaching() == 2) {
			// if it is multi join query
			if (builder.isMultiTableJoin()) {
			    // The statistics slot matches the cache branch used below: multi-join, complex
			    // (hitDb) or simple. Each access is counted before the lookup.
			    stat = null;
			    stat = UserProcLevelParticipantDO.statistics.getCacheStatistics(3);
			    if (stat != null) {
			        stat.incrementCacheAccessNum(1);
			    }
			}
			// complex query
			else if (hitDb) {
			    stat = null;
			    stat = UserProcLevelParticipantDO.statistics.getCacheStatistics(2);
			    if (stat != null) {
			        stat.incrementCacheAccessNum(1);
			    }
			}
			// simple query
			else {
			    stat = null;
			    stat = UserProcLevelParticipantDO.statistics.getCacheStatistics(1);
			    if (stat != null) {
			        stat.incrementCacheAccessNum(1);
			    }
			}	    
		    }
		    // if transaction object exist, check if caching of queries must be prevented
		    if (transaction != null) {
			// The transaction can forbid query caching, and then the query cache is neither read
			// nor filled.
			canUseQueryCache = !transaction.preventCacheQueries();
		    }
		    // if we want to use complex query cache depending upon cache mode    
		    if (UserProcLevelParticipantDO.cache.getLevelOfCaching() == 2 &&
		    	canUseQueryCache) {
			// The SQL with its parameters inlined is the cache key, so identical conditions in the
			// same order map to the same cached entry.
			String queryID = builder.getSQLwithParms();
			int resNum = 0;
			int evaluateNo = 0;
			if (builder.isMultiTableJoin()) {
			    queryCachedItem = ((QueryCache)UserProcLevelParticipantDO.cache).getMultiJoinQueryCacheItem(logicalDatabase, queryID);
			}
			else if (hitDb) {
			    queryCachedItem = ((QueryCache)UserProcLevelParticipantDO.cache).getComplexQueryCacheItem(logicalDatabase, queryID);
			}
			else {
			    queryCachedItem = ((QueryCache)UserProcLevelParticipantDO.cache).getSimpleQueryCacheItem(logicalDatabase, queryID);
			}
			// set the query id on the cache item
			queryItem.setQueryId(queryID);
			// if the query isn't in the query cache yet
			if (queryCachedItem == null) {
			    // put the query inside the query cache
			    if (builder.isMultiTableJoin()) {
				((QueryCache)UserProcLevelParticipantDO.cache).addMultiJoinQuery(queryItem);
			    }
			    else if (hitDb) {
				((QueryCache)UserProcLevelParticipantDO.cache).addComplexQuery(queryItem);
			    }
			    else {
				((QueryCache)UserProcLevelParticipantDO.cache).addSimpleQuery(queryItem);
			    }
			}
			// if the query is in the cache already
			else {
			    // and if the cached query can be used
			    if (!isOrderRelevant() ||
				!queryCachedItem.isModifiedQuery()) { 
				// The cached result is reused when order does not matter or when the cached query
				// has not been modified since it was stored; this counts as a cache hit.
				if (builder.isMultiTableJoin()) {
				    stat = null;
				    stat = UserProcLevelParticipantDO.statistics.getCacheStatistics(3);
				    if (stat != null) {
				        stat.incrementCacheHitsNum(1);
				    }
				}
				// complex query
				else if (hitDb) {
				    stat = null;
				    stat = UserProcLevelParticipantDO.statistics.getCacheStatistics(2);
				    if (stat != null) {
				        stat.incrementCacheHitsNum(1);
				    }
				}
				// simple query
				else {
				    stat = null;
				    stat = UserProcLevelParticipantDO.statistics.getCacheStatistics(1);
				    if (stat != null) {
				        stat.incrementCacheHitsNum(1);
				    }				    
				}
				int limitOfRes;
                                
				// A limit makes the cache return only enough handles to cover the skip plus the
				// limit, for example readSkip 10 and databaseLimit 5 ask for 15; 0 asks for all.
				if (databaseLimit == 0) {
				    limitOfRes = 0;
				}
				else {
				    limitOfRes = readSkip + databaseLimit;
				}
				
				// The extra true argument asks the cache for distinct results, matching the unique
				// flag.
				if (!unique) {
				    if (builder.isMultiTableJoin()) {
					results = ((QueryCache)UserProcLevelParticipantDO.cache).getMultiJoinQueryResults(logicalDatabase, queryID, limitOfRes, maxDBrows);
				    }
				    else if (hitDb) {
					results = ((QueryCache)UserProcLevelParticipantDO.cache).getComplexQueryResults(logicalDatabase, queryID, limitOfRes, maxDBrows);
				    }
				    else {
					results = ((QueryCache)UserProcLevelParticipantDO.cache).getSimpleQueryResults(logicalDatabase, queryID, limitOfRes, maxDBrows);
				    }
				}
				else {
				    if (builder.isMultiTableJoin()) {
					results = ((QueryCache)UserProcLevelParticipantDO.cache).getMultiJoinQueryResults(logicalDatabase, queryID, limitOfRes, maxDBrows, true);
				    }
				    else if (hitDb) {
					results = ((QueryCache)UserProcLevelParticipantDO.cache).getComplexQueryResults(logicalDatabase, queryID, limitOfRes, maxDBrows, true);
				    }
				    else {
					results = ((QueryCache)UserProcLevelParticipantDO.cache).getSimpleQueryResults(logicalDatabase, queryID, limitOfRes, maxDBrows, true);
				    }
				}
				
				if (results != null) {
				    // resNum keeps the count before skipping, because the limit checks below
				    // compare it with readSkip + databaseLimit.
				    resNum = results.DOs.size();
					// Skipping is done in memory. With 15 handles and readSkip 10, the first 10
					// are removed leaving 5; with 8 handles and readSkip 10, the list is emptied.
					if (readSkip > 0) {
					    if (results.DOs.size() > readSkip) {
						for (int i = 0; i < readSkip; i++) {
						    results.DOs.remove(0);
						}
					    }
					    else {
						results.DOs.clear();
					    }
					}
					
					// Turns the cached handles into DOShells; handles whose DO is in no cache go
					// into results.lazy for individual loading.
					results = getCachedResults(results);
					
                                        // If exactly skip+limit rows came back, the limit counts
                                        // as exceeded when the cached entry holds more rows, or
                                        // holds exactly that many but is not known to be complete.
                                        if (databaseLimit != 0 && (resNum == readSkip + databaseLimit)) {
                                            int cachedResultsNum = queryCachedItem.getResultNum();
                                            if (resNum < cachedResultsNum) {
                                                databaseLimitExceeded = true;
                                            }
                                            else if (resNum == cachedResultsNum && !queryCachedItem.isCompleteResult()) {
                                                 databaseLimitExceeded = true;
                                            }   
                                        }
					
                                        // take all results
					if ((databaseLimit != 0 && (resNum == readSkip + databaseLimit)) || 
                                            ((maxDBrows != 0) && (resNum + results.skippedUnique == maxDBrows)) ||
					    queryCachedItem.isCompleteResult()) {
					    // Estimated lazy cost is the average per-OId query time times the number
					    // of lazy handles, for example 3 ms times 20 gives 60 ms. If that is no
					    // more than the stored database time, the handles are loaded one by one;
					    // otherwise the database is queried.
					    int lazyTime = UserProcLevelParticipantDO.statistics.getQueryByOIdAverageTime() * results.lazy.size();
					    if (lazyTime <= queryCachedItem.getTime()) {
						resultsFromQCache = true;
						getQueryByOIds(results.lazy, startQueryTime);
					    }
                                            else {
                                                 // The cache answer is abandoned here, so the flag is
                                                 // cleared; the database read below sets it again if
                                                 // needed.
                                                 databaseLimitExceeded = false;
                                            }
					}
                                        else {
                                            databaseLimitExceeded = false;
                                        }
				}
			    }
			}		    
		    }
		}	
	    }
	    // Any cache-derived result is used unless hitDatabase() forced a database read.
	    if (!userHitDb &&
                resultsFromQCache) {
		// Full-cache answer: cacheHits already holds the rows that passed every condition setter.
		// OId-only queries with a currentHandle are excluded because PART 1 has already answered
		// them.
		if (UserProcLevelParticipantDO.cache.isFull() && 
		    UserProcLevelParticipantDO.isFullCacheNeeded && 
                    !hitDb &&
                    maxDBrows == 0 && 
                    (databaseLimit == 0) && 
                    (readSkip == 0) &&
                    !builder.isMultiTableJoin() &&
		    !tableModified && (currentHandle == null || !isQueryByOId || hasNonOidCond)) {
		    results = new QueryResult();
                    // readSkip must be 0 to get here, so this only checks that cacheHits is
                    // non-empty; otherwise results stays an empty QueryResult.
                    if (readSkip < cacheHits.size()) {
                        results.DOs = new Vector();
                        UserProcLevelParticipantDO DO = null;
                        UserProcLevelParticipantDataStruct DS = null;
                        // Transaction-cache handles are logicalDatabase.table.handle, while the
                        // data structs hold only the trailing handle part.
                        String cachePrefix = getLogicalDatabase() + "." + "SHKUserProcLevelParticipant" + ".";
                        int resNumber = 0;
                        // The unique filter keeps the first DO for each full handle; later
                        // duplicates are dropped.
                        Vector uniqueResults = new Vector();
                        for (int i = 0; i < cacheHits.size(); i++) {
                            boolean findInTransactionCache = false;
                            DS = (UserProcLevelParticipantDataStruct)cacheHits.get(i);
                            if (transaction != null &&
                                _tr_(transaction).getTransactionCache() != null &&
                                !loadData ) {
                                DO = (UserProcLevelParticipantDO)_tr_(transaction).getTransactionCache().getDOByHandle(cachePrefix +
                                                                                                                        DS.get_Handle());
                                if (DO != null) {
                                    findInTransactionCache = true;
                                }
                            }
                            
                            if (!findInTransactionCache) {
                                DO = UserProcLevelParticipantDO.ceInternal(DS.get_OId(), transaction);
                            }

			    if (unique) {
				if (!uniqueResults.contains(cachePrefix + DS.get_Handle())) {
				    uniqueResults.add(cachePrefix + DS.get_Handle());
				    results.DOs.add(DO);
				    resNumber++;
				}
			    }
			    else {
				results.DOs.add(DO);
				resNumber++;
			    }
                        }
			
                        // results.DOs now holds DOs rather than DOShells, and readDOs tells the
                        // copy step below which cast to use.
                        readDOs = true;
                    }
                }            
            }
            else {
		UserProcLevelParticipantDO.printMsg(7, "...going to db... resultsFromQCache:" + resultsFromQCache);		
		// The database path; this is also reached when a cache lookup missed or was not allowed.
		dbQuery = UserProcLevelParticipantDO.createQuery(transaction);
		if (uniqueInstance) {
			builder.setCurrentFetchSize(1);
		    }
		    results = new QueryResult();
		    int resultCount = 0;
		    boolean bHasMoreResults = false;
		    
		    // Full columns are selected when neither lazy loading nor caching applies, when
		    // primary-key selection is prevented, or when loadData is set. Otherwise only OId and
		    // version are selected, and DOs are built from the OId alone.
		    if (!(UserProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() ||
			  isCaching()) ||
			builder.getPreventPrimaryKeySelect() ||
			loadData) {
			builder.setSelectClause(UserProcLevelParticipantDO.columnsNameString);    
		    }
		    else {
			builder.resetSelectedFields();
			builder.setSelectClause("SHKUserProcLevelParticipant." + UserProcLevelParticipantDO.get_OIdColumnName() + ", SHKUserProcLevelParticipant." + UserProcLevelParticipantDO.get_versionColumnName());
		    }
		    
		    // DBQuery calls back executeQuery, which stores the ResultSet in the resultSet field
		    // read below.
		    dbQuery.query(this);
		    int iteration;
		    if (!unique) {
			iteration = 0;
			try { 
			    // next() runs before the limit test, so when the limit stops the loop,
			    // bHasMoreResults is true if one more row existed. With readSkip 2 and limit 3,
			    // rows 1–2 are skipped, rows 3–5 kept, and a sixth row sets the flag.
			    while ((bHasMoreResults = resultSet.next()) &&
				   (databaseLimit == 0 || results.DOs.size() < databaseLimit)) {
				
				currentQueryTime = new Date();
				passedQueryTime = currentQueryTime.getTime() - startQueryTime.getTime();
				// The time limit is checked on every row; exceeding it throws an SQLException that
				// the outer catch turns into a DataObjectException.
				if (queryTimeLimit > 0 && passedQueryTime > queryTimeLimit) {
				    UserProcLevelParticipantDO.printMsg(4, "Forced query interrupt, query time limit exceeded (errID=10).");
				    UserProcLevelParticipantDO.printMsg(7, "Forced query interrupt, query time limit exceeded (errID=10)( QueryTimeLimit = " + queryTimeLimit + " : PassedQueryTime = " + passedQueryTime + " ) SQL = " + builder.getSQLwithParms());
				    throw new SQLException("Forced query interrupt (errID=10).");
				}
				
				
				UserProcLevelParticipantDO newDO;
				if (!(UserProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() ||
				      isCaching()) ||
				    builder.getPreventPrimaryKeySelect() ||
				    loadData) {
				    newDO = UserProcLevelParticipantDO.ceInternal(resultSet, transaction);
				}
				else {
				    newDO = UserProcLevelParticipantDO.ceInternal(new ObjectId(resultSet.getBigDecimal(CoreDO.get_OIdColumnName())), transaction);
				    newDO.set_Version(resultSet.getInt(UserProcLevelParticipantDO.get_versionColumnName()));
				}
				// A DO created without a transaction whose class requires a transaction check is
				// logged with a stack trace; it is still returned.
				if (transaction == null && newDO != null && newDO.isTransactionCheck()) {
				    UserProcLevelParticipantDO.printMsg(4, "DO without transaction context is created : Database: " + newDO.get_OriginDatabase() + " UserProcLevelParticipantDO class, oid: " + newDO.get_Handle() + ", version: " + newDO.get_Version() + " \n");
				    new Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
				}
				
				// Every row read, including skipped ones, is recorded in the cache item, so a
				// stored result covers readSkip + limit rows.
				if (queryItem != null) {
				    queryItem.add((UserProcLevelParticipantDataStruct)newDO.originalData_get());
				}
				
				// Rows before readSkip are counted but not returned.
				if (resultCount >= readSkip) {
				    shell = new DOShell(newDO);
				    results.DOs.add(shell);
				}
				resultCount++;
				iteration++;
			    }
			}
			catch (SQLException e) {
			    DODS.getLogChannel().write(3, "(SQLError):(ReadingResultSet):(errID=50):("+e.getMessage()+")");
			    DODS.getLogChannel().write(7, "(SQLError):(ReadingResultSet):(errID=50):(element-at:"+iteration+") sql = " + builder.getSQLwithParms());
			    throw e;
			}	    
		    }
		    else {
			iteration = 0;
                        // Handles already seen are ignored. Duplicates count toward neither the
                        // skip nor the limit, so readSkip and databaseLimit apply to distinct DOs.
                        HashSet hsResult = new HashSet(readSkip + databaseLimit);
                        try {
                            while ((bHasMoreResults = resultSet.next()) &&
                                   (databaseLimit == 0 || results.DOs.size() < databaseLimit)) {
				
				currentQueryTime = new Date();
				passedQueryTime = currentQueryTime.getTime() - startQueryTime.getTime();
				if (queryTimeLimit > 0 && passedQueryTime > queryTimeLimit) {
				    UserProcLevelParticipantDO.printMsg(4, "Forced query interrupt, query time limit exceeded (errID=20).");
				    UserProcLevelParticipantDO.printMsg(7, "Forced query interrupt, query time limit exceeded (errID=20)( QueryTimeLimit = " + queryTimeLimit + " : PassedQueryTime = " + passedQueryTime + " ) SQL = " + builder.getSQLwithParms());
				    throw new SQLException("Forced query interrupt (errID=20).");
				}

                                UserProcLevelParticipantDO newDO;
                                if (!(UserProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() ||
                                      isCaching()) ||
                                    builder.getPreventPrimaryKeySelect() ||
                                    loadData) {
                                    newDO = UserProcLevelParticipantDO.ceInternal(resultSet, transaction);
                                }
                                else {
                                    newDO = UserProcLevelParticipantDO.ceInternal(new ObjectId(resultSet.getBigDecimal(CoreDO.get_OIdColumnName())), transaction);
                                    newDO.set_Version(resultSet.getInt(UserProcLevelParticipantDO.get_versionColumnName()));
                                }
				if (transaction == null && newDO != null && newDO.isTransactionCheck()) {
				    UserProcLevelParticipantDO.printMsg(4, "DO without transaction context is created : Database: " + newDO.get_OriginDatabase() + " UserProcLevelParticipantDO class, oid: " + newDO.get_Handle() + ", version: " + newDO.get_Version() + " \n");
				    new Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
				}
				
				if (queryItem != null) {
				    queryItem.add((UserProcLevelParticipantDataStruct)newDO.originalData_get());
				}
				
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
                        }
			catch (SQLException e) {
			    DODS.getLogChannel().write(3, "(SQLError):(ReadingResultSet):(errID=40)("+e.getMessage()+")");
			    DODS.getLogChannel().write(7, "(SQLError):(ReadingResultSet):(errID=40):(element-at:"+iteration+") sql = " + builder.getSQLwithParms());
			    throw e;
			}
		    }
                    // A full page with a row still waiting means more results exist: the ResultSet
                    // is closed early and the flag is set for the caller.
                    if (results.DOs.size() == databaseLimit &&
			bHasMoreResults) {
			resultSet.close();
			databaseLimitExceeded = true;
		    }

                    // With a row cap, the result is marked complete only when rows ran out and a
                    // databaseLimit below the cap was set. Without a cap, running out of rows is
                    // enough.
                    if (maxDBrows > 0) {
                        if (!bHasMoreResults &&
                            (databaseLimit > 0 && databaseLimit < maxDBrows)) {
                            queryItem.setCompleteResult(true);
                        }
                    }
                    else {
                            if (!bHasMoreResults) {
                                queryItem.setCompleteResult(true);
                            }
                    }
                    
		    stopQueryTime = new Date();
		    queryTime = stopQueryTime.getTime() - startQueryTime.getTime();

		    if (queryItem != null) {
			queryItem.setTime((new Long(queryTime)).intValue());
			if (queryCachedItem != null) {
			    // The stored entry is replaced when the new result is complete, when the old entry
			    // is modified and order matters, or when the new result has more rows.
			    if (queryItem.isCompleteResult() ||
				((queryCachedItem.isModifiedQuery() && isOrderRelevant()) ||
				(queryCachedItem.getResultNum() < queryItem.getResultNum()))) {
				if (builder.isMultiTableJoin()) {
				    ((QueryCache)UserProcLevelParticipantDO.cache).addMultiJoinQuery(queryItem);
				}
				else if (hitDb) {
				    ((QueryCache)UserProcLevelParticipantDO.cache).addComplexQuery(queryItem);
				}
				else {
				    ((QueryCache)UserProcLevelParticipantDO.cache).addSimpleQuery(queryItem);
				}
			    }
			    else {
				// An entry that already holds fewer rows than both skip+limit and maxDBrows is
				// marked complete.
				if (queryCachedItem.getResultNum() < readSkip + databaseLimit && queryCachedItem.getResultNum() < maxDBrows) {
				    queryCachedItem.setCompleteResult(true);
				}
			    }
			    if (queryItem.getResultNum() < readSkip + databaseLimit && queryItem.getResultNum() < maxDBrows) {
			    	queryItem.setCompleteResult(true);
			    }
			}
		    } 
		    
		    // Exceeding maxExecuteTime only produces a log line with the SQL and timings; the
		    // results are still returned.
		    if (maxExecuteTime > 0 && queryTime > maxExecuteTime) {
			UserProcLevelParticipantDO.printMsg(4, "sql = " + builder.getSQLwithParms() + " execute time = " + queryTime + "max table execute time = " + maxExecuteTime);
		    }
		}

            if (results != null) {
		// Uniqueness is checked after every source, so a cached or database result with two or
		// more DOs fails a unique-instance query.
		if ((results.DOs.size() > 1) && uniqueInstance) {
		    UserProcLevelParticipantDO.printMsg(4, "==================" );
		    UserProcLevelParticipantDO.printMsg(4, "will throw non-unique exception");
		    UserProcLevelParticipantDO.printMsg(4, "results.DO.size()=" + results.DOs.size());
		    UserProcLevelParticipantDO.printMsg(4, "results.DO=" + results.DOs);
		    UserProcLevelParticipantDO.printMsg(4, "datastruct cache size " + UserProcLevelParticipantDO.cache.getCacheAdministration(0).getCacheSize());
		    UserProcLevelParticipantDO.printMsg(4, "simple qry cache size " + UserProcLevelParticipantDO.cache.getCacheAdministration(1).getCacheSize());
		    UserProcLevelParticipantDO.printMsg(4, "complex qy cache size " + UserProcLevelParticipantDO.cache.getCacheAdministration(2).getCacheSize());
		    UserProcLevelParticipantDO.printMsg(4, "multij qry cache size " + UserProcLevelParticipantDO.cache.getCacheAdministration(3).getCacheSize());
		    UserProcLevelParticipantDO.printMsg(4, "cache content " + UserProcLevelParticipantDO.cache.getCacheContent());
		    UserProcLevelParticipantDO.printMsg(4, "==================" );
		    throw new NonUniqueQueryException("Too many\trows returned from database");
		}
		
		DOs = new UserProcLevelParticipantDO[results.DOs.size()];
		// Full-cache results hold DOs directly; the other sources hold DOShells whose dataObject
		// is unwrapped.
		if (readDOs) {
		    for (int i = 0; i < results.DOs.size(); i++) {
			DOs[i] = (UserProcLevelParticipantDO)results.DOs.elementAt(i);
		    }
		}
		else {
		    for (int i = 0; i < results.DOs.size(); i++) {
			DOs[i] = (UserProcLevelParticipantDO)((DOShell)results.DOs.elementAt(i)).dataObject;
		    }
		}
		arrayIndex = 0;
            }
            else {
		DOs = new UserProcLevelParticipantDO[0];
            }

	    if (isQueryByOId && 
		!hasNonOidCond) {
		UserProcLevelParticipantDO.statistics.incrementQueryByOIdNum();
		UserProcLevelParticipantDO.statistics.updateQueryByOIdAverageTime((new Long(queryTime)).intValue(), 1);
	    }
	    else {
		UserProcLevelParticipantDO.statistics.incrementQueryNum();
		UserProcLevelParticipantDO.statistics.updateQueryAverageTime((new Long(queryTime)).intValue());	
	    }
	}
	catch (SQLException se) {
	    // The SQLState and vendor error code choose the exception message; every case is rethrown
	    // as a DataObjectException carrying the original exception.
	    if (null == se.getSQLState()) {
		throw new DataObjectException("Unknown SQLException", se);
	    }
	    if (se.getSQLState().startsWith("02") && 
		(se.getErrorCode() == 100)) {
		throw new DataObjectException("Update or delete\tDO is out of synch", se);
		}
	    else if (se.getSQLState().equals("S1000") && 
		    (se.getErrorCode() == -268)) {
		throw new DataObjectException("Integrity constraint\tviolation", se);
	    }
	    else {
		throw new DataObjectException("Data Object\tError", se);
	    }
	}
	catch (ObjectIdException oe) {
	    throw new DataObjectException("Object ID Error", oe);
	}
	catch (DatabaseManagerException de) {
	    throw new DataObjectException("Database connection\tError", de);
	}
	finally {
	    // The DBQuery is released on every exit path, including the exception paths.
	    if (null != dbQuery) {
		dbQuery.release();
	    }
	}
	
    }

    /**
     * Sets the maximum rows that will
     * be returned by this query.
     */
    public void setMaxRows(int maxRows)
    throws DataObjectException, NonUniqueQueryException {
	// Sets both the cache-path cap (0 disables the full cache only when non-zero) and the SQL row
	// limit.
	maxDBrows = maxRows;
	builder.setMaxRows(maxRows);
    }

    /**
     * Returns the max rows value that has been set
     */
    public int getMaxRows() {
	return maxDBrows;
    }

    /**
     * Controls whether a modified cached result may still be reused (see _runQuery).
     */
    public boolean isOrderRelevant() {
	return orderRelevant;
    }

    public void setOrderRelevant(boolean newOrderRelevant) {
	orderRelevant = newOrderRelevant;
    }

    /**
     * Overrides the configured per-query time limit, in milliseconds; 0 disables it.
     */
    protected void setQueryTimeLimit(int qTimeLimit) {
	queryTimeLimit = qTimeLimit;
    }

    protected void setMaxExecuteTime(int maxExeTime) {
	maxExecuteTime = maxExeTime;
    }

    /**
     * Input DOs holds handle strings from the query cache. Each becomes a DOShell filled from the
     * transaction cache, then the data-struct cache; shells with no DO are also listed in lazy. It
     * returns null when the input vector is null.
     */
    public QueryResult getCachedResults(QueryResult result)
    throws DataObjectException {
        Vector tempVec = result.DOs;
        if (tempVec == null) {
            return(null);
        }
        result.DOs = new Vector();
	result.lazy = new Vector();
        DOShell shell = null;
        UserProcLevelParticipantDataStruct cacheDS = null;
	UserProcLevelParticipantDO cacheDO = null;
        String handle = "";
        String cachePrefix =
	    getLogicalDatabase() +
	    "." +
	    "SHKUserProcLevelParticipant" +
	    ".";
        for (int i = 0; i < tempVec.size(); i++) {
	    // Null handles are dropped, so the output can be shorter than the input.
	    if (tempVec.get(i) != null) {
		cacheDO = null;
		cacheDS = null;
		handle = (String)tempVec.get(i);
		shell = new DOShell(handle);		
		// get DO from transaction cache
		if (transaction != null &&
		    _tr_(transaction).getTransactionCache() != null &&
		    !loadData) {
		    try {
			cacheDO = (UserProcLevelParticipantDO)_tr_(transaction).getTransactionCache().getDOByHandle(cachePrefix +
                                                                                                         handle);
		    }
		    catch (Exception e) {}
		}
		
		// if it isn't in the transaction cache
		if (cacheDO == null) {
		    cacheDS = (UserProcLevelParticipantDataStruct)UserProcLevelParticipantDO.cache.getDataStructByHandle(cachePrefix + handle);
		    if (cacheDS != null) {
			try {
			    cacheDO = UserProcLevelParticipantDO.ceInternal(cacheDS.get_OId(), transaction);
			}
			catch (Exception e) {}
		    }
		}
		
		if (cacheDO == null) {
		    result.lazy.add(shell);
		}
		else {
		    shell.dataObject = cacheDO;
		}
		
		result.DOs.add(shell);
	    }
        }
        return(result);
    }
    
    /**
     * Runs the query if needed and builds the whole WebRowSet XML in a StringWriter before one
     * write to ow, so a failure during building writes nothing to ow.
     */
    public void writeXML(Writer ow)
	throws DataObjectException, NonUniqueQueryException {
	
	UserProcLevelParticipantDO[] arr = getDOArray();
	
	try {
	    Writer w = new StringWriter();
	    UserProcLevelParticipantDataStruct.writeXMLhead(w);
	    writeXMLProperties(w);
	    UserProcLevelParticipantDataStruct.writeXMLMetadata(w);
	    
	    w.write("  <wrs:data>\n");
	    for (int i = 0; i < arr.length; i++) {
		// Each row writes its own data element through its data struct, in the order of the result
		// array.
		arr[i].get_DataStruct().writeXMLData(w);
	    }
	    w.write("  </wrs:data>\n");
	    w.write("</wrs:webRowSet>\n");
	    
	    ow.write(w.toString());
	} catch (DataObjectException e) {
	    throw e;
	} catch (Exception e) {
	    throw new DataObjectException("Writing of WebRowSet", e);
	}
    }
    
    /**
     * Writes the WebRowSet properties block. Only the command (the escaped SQL with parameters),
     * the table name and the sync-provider fields get values; the others are empty elements.
     */
    private void writeXMLProperties(Writer w)
	throws DataObjectException {
	try {
	    w.write("  <wrs:properties>\n");
	    
	    w.write("    <wrs:command>"+WebRowSetXML.escape(builder.getSQLwithParms())+"</wrs:command>\n");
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
	    w.write("    <wrs:table-name>SHKUserProcLevelParticipant</wrs:table-name>\n");
	    w.write("    <wrs:url></wrs:url>\n");
	    w.write("    <wrs:sync-provider>\n");
	    w.write("      <wrs:sync-provider-name>"+getClass().getName()+"</wrs:sync-provider-name>\n");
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
     * This will return all the data objects.
     */
    public UserProcLevelParticipantDO[] getDOArray() 
	throws DataObjectException, NonUniqueQueryException {
	// Runs the query only once; later calls return the same array until reset() sets needToRun
	// again.
	if (needToRun) {
	    runQuery();
	}
	return(DOs);
    }

    /**
     * If there are more results, this method will return the next sequential DO and move the
     * arrayIndex. If no more results are available, null is returned.
     * This method will attempt to run the query if necessary.
     */
    public UserProcLevelParticipantDO getNextDO() 
	throws DataObjectException, NonUniqueQueryException {
	// if query hasn't been run
	if (needToRun) {
	    // run the query
	    runQuery();
	}

	// if there are no results
	if (null ==	DOs) {
	    // return null		
	    return(null);
	}
	// if there are more results to retrieve
	if (arrayIndex < DOs.length) {
	    // return the DO and bump the array index
	    return DOs[arrayIndex++];
	}
	else {
	    // return null		
	    return(null);
	}
    }

    /**
     * Restricts the query to the data object with the given object id.
     */
    public void setQueryOId(ObjectId oid) {
	
	// Full handle form, for example logical database shark and oid 42 give
	// shark.SHKUserProcLevelParticipant.42.
	String handle = getLogicalDatabase() + "." + "SHKUserProcLevelParticipant" + "." + oid.toString();
	
	// if we are using the full caching mode
	if (UserProcLevelParticipantDO.cache.isFull() && UserProcLevelParticipantDO.isFullCacheNeeded) {
	    // In full-cache mode, every cached candidate whose handle differs is removed; entries
	    // whose cache handle cannot be read are kept.
	    UserProcLevelParticipantDataStruct DS = null;
	    // check all objects in our cache hit array
	    for (int i = 0; i < this.cacheHits.size(); i++) {
		// get object
		DS = (UserProcLevelParticipantDataStruct)this.cacheHits.elementAt(i);
		// get the object's handle
		String cacheHandle = null;
		try {
		    cacheHandle = DS.get_CacheHandle();
		}
		catch (Exception e) {}
		// check to see if the object's handle is equal to the handle
		// that is current being filtered on
		if (cacheHandle != null &&
		    !cacheHandle.equals(handle)) {
		    // Decrementing i after the removal re-examines the element that shifted into this
		    // slot.
		    cacheHits.removeElementAt(i--);
		}
	    }
	}

	
	// A second OId condition counts as a non-OId condition, so the single-key cache shortcut no
	// longer applies; currentHandle keeps the first handle.
	if (isQueryByOId) {
	    hasNonOidCond = true;
	}
	else {
	  currentHandle = handle;  
	}

	isQueryByOId = true;

	try {
	    // The condition index 2 with the full handle is recorded for query-cache matching; a
	    // failure only logs, and the SQL condition is still added.
	    Condition cond = new Condition(2,
					   handle,
					   "=");
	    queryItem.addCond(cond);
	}
	catch (Exception e) {
	    UserProcLevelParticipantDO.printMsg(7,
				      " UserProcLevelParticipantQuery class\n : condition are not added");
	}

	// set query
	builder.addWhere(UserProcLevelParticipantDO.PrimaryKey, oid.toBigDecimal(), "=");
    }

    public void setQueryHandle(String handle) throws ObjectIdException {
	
	// The handle string is parsed as an ObjectId, and an unparsable one throws ObjectIdException
	// before any condition is added.
	ObjectId oid = new ObjectId(handle);
	setQueryOId(oid);
    }

    /**
     * Requires that a unique object be
     * returned.
     */ 
    public void requireUniqueInstance() {
	uniqueInstance = true;
    }
    
    /**
     * Sets whether the query loads all data columns.
     */ 
    public void setLoadData(boolean newValue) {
	loadData = newValue;
    }
    
    /**
     * Returns true if data is loaded explicitly, or because neither lazy loading nor caching is on.
     */ 
    public boolean getLoadData() {
        // Data counts as loaded when requested explicitly, or when neither lazy loading nor
        // caching is active, since then full columns are selected.
        if (loadData) {
            return true;
        }
        else {
            return !UserProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() && !isCaching();
        }
    }
    
    /**
     * Clears all query settings and resets the query to defaults.
     */
    public void reset() {
	// if complete cache and in constant complete cache mode
        // and if for this table full cache is prohibited 
        // (full cache count limit > 0 and current cache size > full cache count limit)
        // won't use full cache mode for this query. 
	if (UserProcLevelParticipantDO.cache.isFull() &&
            UserProcLevelParticipantDO.isFullCacheNeeded &&
            UserProcLevelParticipantDO.cache.getTableConfiguration().getFullCacheCountLimit() > 0 &&
            UserProcLevelParticipantDO.cache.getCacheAdministration(0).getCacheSize() > 
                                                  UserProcLevelParticipantDO.cache.getTableConfiguration().getFullCacheCountLimit()) {
             // Once the cache size passes the configured full-cache count limit, the static flag
             // turns full-cache mode off for every later query of this DO class, not only for this
             // one.
             UserProcLevelParticipantDO.isFullCacheNeeded = false;
        }
	
	tableModified = false;

	// if complete cache and in constant complete cache mode
	if (UserProcLevelParticipantDO.cache.isFull() &&
	    UserProcLevelParticipantDO.isFullCacheNeeded) {
	    // The full-cache candidate list is rebuilt. It stays empty when a database hit is forced
	    // or when the transaction has changed the table.
	    cacheHits = new Vector();
	    // if loading the entire cache
	    if (UserProcLevelParticipantDO.isAsynchCacheLoadNeeded()) {
		// While the cache is still loading asynchronously, its content cannot be relied on, so the
		// query is forced to the database.
		hitDatabase();
	    }
	    // check if table has transaction modification
	    else if (transaction != null &&
		     _tr_(transaction).isTableModified("SHKUserProcLevelParticipant")) {
		tableModified = true;
	    }
	    else {
		Map m = (Map)UserProcLevelParticipantDO.cache.getCacheContent();
		if (null != m) {
		    // The cache map is locked while its values are copied, so concurrent cache updates do
		    // not disturb the copy.
		    synchronized (m) {
			cacheHits.addAll(m.values());
		    }
		}
	    }
	}
	// Clears results and every per-query condition flag; readSkip, databaseLimit, unique,
	// maxDBrows and userHitDb keep their values.
	DOs = null;
	uniqueInstance = false;
	needToRun =	true;
	isQueryByOId = false;
        hasNonOidCond = false;
	loadData = false;
	builder.reset();
	if (UserProcLevelParticipantDO.cache.getLevelOfCaching() == 2) {
	    // A fresh cache item is needed for each query because the condition setters add to it;
	    // without query caching it keeps its previous value.
	    queryItem = ((QueryCache)UserProcLevelParticipantDO.cache).newQueryCacheItemInstance(logicalDatabase);
	}
	if (!UserProcLevelParticipantDO.isSimpleCacheUsed()) {
	    // Without the simple cache, every query is treated as complex and never uses the
	    // full-cache answer.
	    hitDb = true;
	}
    }
    
    private boolean exactFlag(boolean exact) {
        return exact;
    }
    
    /**
     * DBQuery callback: the fetch size, timeout and max execute time are applied to the builder
     * just before it executes on the given connection, and the ResultSet is kept for _runQuery.
     */
    public ResultSet executeQuery(DBConnection conn) throws SQLException {
        
        //set fetch size
        builder.setCurrentFetchSize(iCurrentFetchSize);
        
        //set query timeout
        builder.setCurrentQueryTimeout(iCurrentQueryTimeout);
	
	//set max execute time
	builder.setMaxExecuteTime(maxExecuteTime);
        
	resultSet = builder.executeQuery(conn);
	return resultSet;
    }
    
    /**
     * Row iteration goes through getNextDO, so this ExtendedQuery callback always throws.
     */
    public Object next(ResultSet rs) 
	throws SQLException, ObjectIdException {
	throw new ObjectIdException("next()\tshould not be used.\t Use getNextDO() instead.");
    }

    public	String	convertUserSearchValue(String	userSearchValue) {
	return	builder.convertUserSearchValue(userSearchValue);
    }

    public	boolean	containsWildcards(String	dbSearchValue) {
	return	builder.containsWildcards(dbSearchValue);
    }

    /**
     * Returns the number of rows that meet the query parameters.
     * If the query hasn't been run and no database limit is set,
     * a count query is used instead of loading the objects.
     */
    public	int	getCount() 
	throws NonUniqueQueryException, DataObjectException,
	SQLException, DatabaseManagerException {

	int rowCount = 0;
	// Before a run and without a databaseLimit, a SELECT count(*) is issued instead of loading
	// DOs. Otherwise the query runs if needed and the count is the length of DOs, which reflects
	// readSkip, the limit and unique.
	if(needToRun &&	databaseLimit == 0)	{
	    rowCount = selectCount();
	}
	else {
	    if(needToRun) {
		runQuery();
	    }
	    rowCount = DOs.length;		
	}

	return rowCount;
    }
    
    public void set_CursorType(int resultSetType, int resultSetConcurrency)
    {
	builder.setCursorType(resultSetType, resultSetConcurrency);
    }
    
    public void set_FetchSize(int iCurrentFetchSizeIn)
    {
	this.iCurrentFetchSize = iCurrentFetchSizeIn;
    }
    
    public int get_FetchSize()
    {
	// A negative stored fetch size reports the QueryBuilder default instead.
	return this.iCurrentFetchSize < 0 ? QueryBuilder.getDefaultFetchSize() : this.iCurrentFetchSize;
    }
    
    public int get_QueryTimeout()
    {
        return this.iCurrentQueryTimeout;
    }
    
    public void set_QueryTimeout(int iQueryTimeoutIn)
    {
        // A negative timeout is replaced by the QueryBuilder default timeout.
        this.iCurrentQueryTimeout = iQueryTimeoutIn < 0 ? QueryBuilder.getDefaultQueryTimeout() : iQueryTimeoutIn;
    }
    
    /**
     * Temporarily swaps the select clause for count(*), runs it through the same executeQuery
     * callback, and restores the clause and clears resultSet in finally, so the query can still
     * run normally afterwards.
     */
    public int selectCount()
	throws SQLException, DatabaseManagerException {
	int rowCount = 0;
	String tempClause = builder.getSelectClause();

	builder.setSelectClause(" count(*) as \"counter\" ");
	
	DBQuery dbQuery = null;
	try {
		dbQuery = UserProcLevelParticipantDO.createQuery(transaction);
		dbQuery.query(this);
	 
		// A count query always returns one row, so next() is not tested before reading the counter
		// column.
		resultSet.next();
		rowCount = resultSet.getInt("counter");

	} finally {
		if (null != dbQuery) {
			dbQuery.release();
		}
		builder.close();

		resultSet = null;
		builder.setSelectClause(tempClause);
	}

	return rowCount;
    }

    
    /**
     * A configured cache percentage of -1 means no caching and 0 means caching. Otherwise caching
     * counts as on when the used percentage exceeds the configured fraction times 100, for example
     * 0.5 configured and 60 used gives true.
     */
    private boolean isCaching() {
	double cachePercentage = UserProcLevelParticipantDO.cache.getCachePercentage();
	double usedPercentage = 0;
	if (cachePercentage == -1) {
	    return false;
	}
	else if (cachePercentage == 0) {
	    return true;
	}
	else {
	    try {
		usedPercentage = UserProcLevelParticipantDO.getConfigurationAdministration().getStatistics().getCacheStatistics(0).getUsedPercents();
	    }
	    // if there is no instance of statistics report for this table
	    catch (Exception ex) {
		// Missing statistics for this table count as not caching.
		return false;
	    }

	    if (usedPercentage > UserProcLevelParticipantDO.cache.getCachePercentage()*100) {
		return true;
	    }
	    else {
		return false;
	    }
	}
    }

	/**
	 * Casts the transaction to a cached transaction.
	 */
    private	static	CachedDBTransaction	_tr_(DBTransaction	dbt)	{
    	// A null transaction stays null, and a transaction that is not a CachedDBTransaction makes
    	// the cast throw ClassCastException; callers check for null or catch Throwable.
    	return	(CachedDBTransaction)dbt;
    }

    /**
     * Only when the table is configured case-sensitive are these operator codes replaced by their
     * listed counterparts; any other code, and every code on an insensitive table, is returned
     * unchanged.
     */
    private String fixCaseSensitiveCondition(String cmp_op) {
	if (UserProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().isCaseSensitive()) {
	    if (cmp_op.equals("%x%")) {
		return "%X%";
	    }
	    else if (cmp_op.equals("x%")) {
		return "X%";
	    }
	    else if (cmp_op.equals("%x")) {
		return "%X";
	    }
	    else if (cmp_op.equals("%xxxx")) {
		return "=";
	    }
	    else if (cmp_op.equals("x")) {
		return "X";
	    }
	    else if (cmp_op.equals("u")) {
		return "U";
	    }
	    else
		return cmp_op;
	}
	else {
	    return cmp_op;
	}
    }
    
		/**
		 * Adds a PARTICIPANTOID condition against a ProcLevelParticipantDO. It rejects a DO from
		 * another transaction, records condition index 0 in the cache item, and then either forces
		 * the database or filters cacheHits by comparing each candidate's referenced DO, before
		 * adding the SQL condition.
		 */
		public void	setQueryPARTICIPANTOID(ProcLevelParticipantDO x, 
							   String cmp_op) throws DataObjectException, QueryException	{
				String cachePrefix = getLogicalDatabase() + "." + "SHKUserProcLevelParticipant" + ".";
    
                            if (transaction != null &&
                                x != null && 
                                x.get_transaction() != null && 
                                !transaction.equals(x.get_transaction())) {
                                throw new DataObjectException ("Referenced DO doesn't belong the same transaction.");
                            }
				hasNonOidCond = true;
				// The operator is adjusted for case sensitivity before it is stored, so the cache
				// condition, the in-memory comparison and the SQL all use the same code.
				cmp_op = fixCaseSensitiveCondition(cmp_op);
				Condition cond = null;
				if (x != null) {
				    // A non-null DO is recorded through its data struct; a null one is recorded as
				    // null, which lets the condition test for a missing reference.
				    CoreDataStruct xDataStruct = (CoreDataStruct)(x.get_DataStruct());
				    cond = new Condition(0,
							 xDataStruct,
							 cmp_op);
				}
				else {
				    cond = new Condition(0,
							 x,
							 cmp_op);
				}
	queryItem.addCond(cond);
				// These operator codes cannot be evaluated against cached candidates, so the query
				// is marked to go to the database.
				if (cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u")) {
				    hitDb = true;
				}
				else {
if (UserProcLevelParticipantDO.cache.isFull() &&
					    UserProcLevelParticipantDO.isFullCacheNeeded) {
		UserProcLevelParticipantDO DO = null;
		UserProcLevelParticipantDataStruct DS = null;
		// A table change in the transaction invalidates the in-memory candidates, and they are
		// dropped rather than filtered.
		if (!tableModified &&
		    transaction != null &&
		    _tr_(transaction).isTableModified("")) {
		    tableModified = true;
		    cacheHits.clear();
		}
		if (!tableModified) {
		  // Each candidate is resolved to a DO, from the transaction cache first so that
		  // uncommitted values are compared, and kept only if QueryBuilder.compare accepts it.
		  for (int i = 0; i < this.cacheHits.size(); i++) {
		    try {
			boolean findInTransactionCache = false;
			DS = (UserProcLevelParticipantDataStruct)this.cacheHits.elementAt(i);
		      
			if (transaction != null &&
			    _tr_(transaction).getTransactionCache() != null) {
			    
			    DO = (UserProcLevelParticipantDO)_tr_(transaction).getTransactionCache().getDOByHandle(cachePrefix + DS.get_Handle());
			    if (DO != null) {
				findInTransactionCache = true;
			}
		      }
		      
		      if (!findInTransactionCache) {
			  DO = UserProcLevelParticipantDO.ceInternal(DS.get_OId(), transaction);
		      }
				    }
				    catch (Exception ex) { System.out.println("Error in query member stuff"); }
				    ProcLevelParticipantDO m = DO.getPARTICIPANTOID();
		  if (!QueryBuilder.compare(m, x, cmp_op)) {
		      cacheHits.removeElementAt(i--);
		} } }
		}
		}

				// The SQL condition is added whichever cache path was taken, so a later database
				// read applies the same filter.
				builder.addWhere(UserProcLevelParticipantDO.PARTICIPANTOID, x, cmp_op);
			}
    
		/**
		 * OId form of the PARTICIPANTOID condition. If the referenced DO is already in the
		 * transaction cache, it delegates to the DO form so that the cache condition uses its data
		 * struct. Otherwise it records the raw ObjectId, compares ObjectIds in memory and puts the
		 * id string into the SQL.
		 */
		public void	oid_setQueryPARTICIPANTOID(ObjectId x, 
							   String cmp_op) throws DataObjectException, QueryException	{
				String cachePrefix = getLogicalDatabase() + "." + "SHKUserProcLevelParticipant" + ".";
				String xStr = null;
				ProcLevelParticipantDO fkDO = null;
				if (x != null) {
				    xStr = x.toString();
				    // The referenced row's transaction-cache key is built from the
				    // ProcLevelParticipant table name and the id.
				    String fkCachePrefix = getLogicalDatabase() + "." + "SHKProcLevelParticipant" + "." + xStr;
				    if (transaction != null &&
					_tr_(transaction).getTransactionCache() != null) {
			    fkDO = (ProcLevelParticipantDO)_tr_(transaction).getTransactionCache().getDOByHandle(fkCachePrefix);
				    }
				}
				if (x != null && fkDO != null) {
				   setQueryPARTICIPANTOID(fkDO, cmp_op);
				}
				else {
				    hasNonOidCond = true;
				    cmp_op = fixCaseSensitiveCondition(cmp_op);
				    Condition cond = null;
							    cond = new Condition(0,
									 x,
									 cmp_op);
				    queryItem.addCond(cond);
				    if (cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u")) {
							hitDb = true;
			}
					else {
    
							if (UserProcLevelParticipantDO.cache.isFull() &&
						UserProcLevelParticipantDO.isFullCacheNeeded) {
			UserProcLevelParticipantDO DO = null;
			UserProcLevelParticipantDataStruct DS = null;
			if (!tableModified &&
			    transaction != null &&
			    _tr_(transaction).isTableModified("")) {
			    tableModified = true;
			    cacheHits.clear();
			}
			if (!tableModified) {
			  for (int i = 0; i < this.cacheHits.size(); i++) {
			    try {
				boolean findInTransactionCache = false;
				DS = (UserProcLevelParticipantDataStruct)this.cacheHits.elementAt(i);
			      
				if (transaction != null &&
				    _tr_(transaction).getTransactionCache() != null) {
				    
				    DO = (UserProcLevelParticipantDO)_tr_(transaction).getTransactionCache().getDOByHandle(cachePrefix + DS.get_Handle());
				    if (DO != null) {
					findInTransactionCache = true;
				}
					  }
					  
					  if (!findInTransactionCache) {
					      DO = UserProcLevelParticipantDO.ceInternal(DS.get_OId(), transaction);
					  }
				    }
				    catch (Exception ex) { System.out.println("Error in query member stuff"); }
				    // Candidates are compared by their stored reference id, so the referenced DO
				    // itself need not be loaded.
				    ObjectId m = DO.objectId_getPARTICIPANTOID();
			  if (!QueryBuilder.compare(m, x, cmp_op)) {
			      cacheHits.removeElementAt(i--);
			} } }
			}
			}
			    builder.addWhere(UserProcLevelParticipantDO.PARTICIPANTOID, xStr, cmp_op);
		}
			}
    
		/**
		 * A BigDecimal or String id is converted to an ObjectId; a conversion failure becomes
		 * DataObjectException with the cause attached.
		 */
		public void	oid_setQueryPARTICIPANTOID(BigDecimal x, 
								   String cmp_op) throws DataObjectException, QueryException	{
			try {
			    oid_setQueryPARTICIPANTOID(new ObjectId(x), cmp_op);
			}
			catch (ObjectIdException e) {
			    throw new DataObjectException("Failed to set", e);
			}
		}
	
		public void	oid_setQueryPARTICIPANTOID(String x, 
								   String cmp_op) throws DataObjectException, QueryException	{
			try {
			    oid_setQueryPARTICIPANTOID(new ObjectId(x), cmp_op);
			}
			catch (ObjectIdException e) {
			    throw new DataObjectException("Failed to set", e);
			}
		}

		/**
		 * The single-argument forms default the operator to equality.
		 */
		public void	oid_setQueryPARTICIPANTOID(ObjectId x) throws DataObjectException, QueryException	{
			oid_setQueryPARTICIPANTOID(x, "=");
		}

		public void	oid_setQueryPARTICIPANTOID(String x) throws DataObjectException, QueryException	{
			oid_setQueryPARTICIPANTOID(x, "=");
		}

		public void	oid_setQueryPARTICIPANTOID(BigDecimal x) throws DataObjectException, QueryException	{
			oid_setQueryPARTICIPANTOID(x, "=");
		}

		public void	setQueryPARTICIPANTOID(ProcLevelParticipantDO x) throws DataObjectException, QueryException	{
			setQueryPARTICIPANTOID(x, "=");
		}
		/**
		 * Ordering cannot be applied to the unordered full-cache candidates, so any order clause
		 * sends the query to the database.
		 */
		public void addOrderByPARTICIPANTOID(boolean direction_flag){
			hitDb = true;
			builder.addOrderByColumn(
				"PARTICIPANTOID", direction_flag ? "ASC" : "DESC");
		}

		public void addOrderByPARTICIPANTOID(){
			hitDb = true;
			builder.addOrderByColumn(
				"PARTICIPANTOID", "ASC");
		}
    
		/**
		 * Same scheme as setQueryPARTICIPANTOID but for USEROID: condition index 1 in the cache
		 * item and in-memory comparison of each candidate's NormalUserDO.
		 */
		public void	setQueryUSEROID(NormalUserDO x, 
							   String cmp_op) throws DataObjectException, QueryException	{
				String cachePrefix = getLogicalDatabase() + "." + "SHKUserProcLevelParticipant" + ".";
    
                            if (transaction != null &&
                                x != null && 
                                x.get_transaction() != null && 
                                !transaction.equals(x.get_transaction())) {
                                throw new DataObjectException ("Referenced DO doesn't belong the same transaction.");
                            }
				hasNonOidCond = true;
				cmp_op = fixCaseSensitiveCondition(cmp_op);
				Condition cond = null;
				if (x != null) {
				    CoreDataStruct xDataStruct = (CoreDataStruct)(x.get_DataStruct());
				    cond = new Condition(1,
							 xDataStruct,
							 cmp_op);
				}
				else {
				    cond = new Condition(1,
							 x,
							 cmp_op);
				}
	queryItem.addCond(cond);
				if (cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u")) {
				    hitDb = true;
				}
				else {
if (UserProcLevelParticipantDO.cache.isFull() &&
					    UserProcLevelParticipantDO.isFullCacheNeeded) {
		UserProcLevelParticipantDO DO = null;
		UserProcLevelParticipantDataStruct DS = null;
		if (!tableModified &&
		    transaction != null &&
		    _tr_(transaction).isTableModified("")) {
		    tableModified = true;
		    cacheHits.clear();
		}
		if (!tableModified) {
		  for (int i = 0; i < this.cacheHits.size(); i++) {
		    try {
			boolean findInTransactionCache = false;
			DS = (UserProcLevelParticipantDataStruct)this.cacheHits.elementAt(i);
		      
			if (transaction != null &&
			    _tr_(transaction).getTransactionCache() != null) {
			    
			    DO = (UserProcLevelParticipantDO)_tr_(transaction).getTransactionCache().getDOByHandle(cachePrefix + DS.get_Handle());
			    if (DO != null) {
				findInTransactionCache = true;
			}
		      }
		      
		      if (!findInTransactionCache) {
			  DO = UserProcLevelParticipantDO.ceInternal(DS.get_OId(), transaction);
		      }
				    }
				    catch (Exception ex) { System.out.println("Error in query member stuff"); }
				    NormalUserDO m = DO.getUSEROID();
		  if (!QueryBuilder.compare(m, x, cmp_op)) {
		      cacheHits.removeElementAt(i--);
		} } }
		}
		}

				builder.addWhere(UserProcLevelParticipantDO.USEROID, x, cmp_op);
			}
    
		/**
		 * OId form for USEROID; it delegates to the DO form when the NormalUser row is in the
		 * transaction cache, and otherwise mirrors oid_setQueryPARTICIPANTOID.
		 */
		public void	oid_setQueryUSEROID(ObjectId x, 
							   String cmp_op) throws DataObjectException, QueryException	{
				String cachePrefix = getLogicalDatabase() + "." + "SHKUserProcLevelParticipant" + ".";
				String xStr = null;
				NormalUserDO fkDO = null;
				if (x != null) {
				    xStr = x.toString();
				    // The transaction-cache key for the referenced row uses the SHKNormalUser
				    // table name.
				    String fkCachePrefix = getLogicalDatabase() + "." + "SHKNormalUser" + "." + xStr;
				    if (transaction != null &&
					_tr_(transaction).getTransactionCache() != null) {
			    fkDO = (NormalUserDO)_tr_(transaction).getTransactionCache().getDOByHandle(fkCachePrefix);
				    }
				}
				if (x != null && fkDO != null) {
				   setQueryUSEROID(fkDO, cmp_op);
				}
				else {
				    hasNonOidCond = true;
				    cmp_op = fixCaseSensitiveCondition(cmp_op);
				    Condition cond = null;
							    cond = new Condition(1,
									 x,
									 cmp_op);
				    queryItem.addCond(cond);
				    if (cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u")) {
							hitDb = true;
			}
					else {
    
							if (UserProcLevelParticipantDO.cache.isFull() &&
						UserProcLevelParticipantDO.isFullCacheNeeded) {
			UserProcLevelParticipantDO DO = null;
			UserProcLevelParticipantDataStruct DS = null;
			if (!tableModified &&
			    transaction != null &&
			    _tr_(transaction).isTableModified("")) {
			    tableModified = true;
			    cacheHits.clear();
			}
			if (!tableModified) {
			  for (int i = 0; i < this.cacheHits.size(); i++) {
			    try {
				boolean findInTransactionCache = false;
				DS = (UserProcLevelParticipantDataStruct)this.cacheHits.elementAt(i);
			      
				if (transaction != null &&
				    _tr_(transaction).getTransactionCache() != null) {
				    
				    DO = (UserProcLevelParticipantDO)_tr_(transaction).getTransactionCache().getDOByHandle(cachePrefix + DS.get_Handle());
				    if (DO != null) {
					findInTransactionCache = true;
				}
					  }
					  
					  if (!findInTransactionCache) {
					      DO = UserProcLevelParticipantDO.ceInternal(DS.get_OId(), transaction);
					  }
				    }
				    catch (Exception ex) { System.out.println("Error in query member stuff"); }
				    // Compares the stored USEROID reference id of each candidate with the
				    // requested id.
				    ObjectId m = DO.objectId_getUSEROID();
			  if (!QueryBuilder.compare(m, x, cmp_op)) {
			      cacheHits.removeElementAt(i--);
			} } }
			}
			}
			    builder.addWhere(UserProcLevelParticipantDO.USEROID, xStr, cmp_op);
		}
			}
    
		/**
		 * Conversion wrappers for USEROID, with the same error wrapping as the PARTICIPANTOID
		 * ones.
		 */
		public void	oid_setQueryUSEROID(BigDecimal x, 
								   String cmp_op) throws DataObjectException, QueryException	{
			try {
			    oid_setQueryUSEROID(new ObjectId(x), cmp_op);
			}
			catch (ObjectIdException e) {
			    throw new DataObjectException("Failed to set", e);
			}
		}
	
		public void	oid_setQueryUSEROID(String x, 
								   String cmp_op) throws DataObjectException, QueryException	{
			try {
			    oid_setQueryUSEROID(new ObjectId(x), cmp_op);
			}
			catch (ObjectIdException e) {
			    throw new DataObjectException("Failed to set", e);
			}
		}

		public void	oid_setQueryUSEROID(ObjectId x) throws DataObjectException, QueryException	{
			oid_setQueryUSEROID(x, "=");
		}

		public void	oid_setQueryUSEROID(String x) throws DataObjectException, QueryException	{
			oid_setQueryUSEROID(x, "=");
		}

		public void	oid_setQueryUSEROID(BigDecimal x) throws DataObjectException, QueryException	{
			oid_setQueryUSEROID(x, "=");
		}

		public void	setQueryUSEROID(NormalUserDO x) throws DataObjectException, QueryException	{
			setQueryUSEROID(x, "=");
		}
		/**
		 * Like the PARTICIPANTOID ordering, this forces a database read.
		 */
		public void addOrderByUSEROID(boolean direction_flag){
			hitDb = true;
			builder.addOrderByColumn(
				"USEROID", direction_flag ? "ASC" : "DESC");
		}

		public void addOrderByUSEROID(){
			hitDb = true;
			builder.addOrderByColumn(
				"USEROID", "ASC");
		}

    /**
     * Reapplies a stored condition by column index, using the same numbering as the Condition
     * objects: 0 for PARTICIPANTOID and 1 for USEROID. A null value becomes a null ObjectId, other
     * values are parsed as BigDecimal, and any failure is swallowed after a console message.
     */
    public	static	void	_helperReconstrQuery(UserProcLevelParticipantQuery q, int col, String value, String op)	{
	try {
	    switch	(col)	{
		case	0:
		    if	(null	==	value)
			q.oid_setQueryPARTICIPANTOID((ObjectId)null,	op);
		    else
			q.oid_setQueryPARTICIPANTOID(new BigDecimal(value),	op);
		    break;
		case	1:
		    if	(null	==	value)
			q.oid_setQueryUSEROID((ObjectId)null,	op);
		    else
			q.oid_setQueryUSEROID(new BigDecimal(value),	op);
		    break;
		default:
	    }
	}
	catch	(Exception e)	{	System.out.println("**************************  _helperReconstrQuery catch blok");	}
    }

    public QueryBuilder getQueryBuilder() {
	// Clauses added directly to the builder are not mirrored in queryItem or cacheHits, so handing
	// it out forces a database read.
	hitDb = true;
	return builder;
    }

    /*
     *	Nested condition methods:
     */

    public void	or(){
	// Nested OR and parenthesis conditions exist only in the SQL and are not reflected in the
	// in-memory filtering, so each one forces the database.
	hitDb	= true;
	builder.addWhereOr();
    }

    public void	openParen(){
	hitDb = true;
	builder.addWhereOpenParen();
    }

    public void	closeParen(){
	hitDb	= true;
	builder.addWhereCloseParen();
    }

    public static void saveCache(String root){
	// The cache file path is root, then the package path with dots turned into separators, then a
	// final UserProcLevelParticipant, for example
	// root/org/enhydra/shark/partmappersistence/data/UserProcLevelParticipant/UserProcLevelParticipant.
	String path = "org.enhydra.shark.partmappersistence.data.UserProcLevelParticipant";
	String fullPath = root + File.separatorChar + path.replace('.', File.separatorChar) + File.separatorChar + "UserProcLevelParticipant";
	// Saving applies only when the DO cache is a QueryCacheImpl; otherwise nothing is written.
	if (UserProcLevelParticipantDO.cache instanceof QueryCacheImpl) {
	    ((QueryCacheImpl)UserProcLevelParticipantDO.cache).saveCache(doClass == null
						  ? doClass = UserProcLevelParticipantQuery.classForName("org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantDO")
						  : doClass, fullPath);
	}
    }
 

    public static void loadCache(String root){
	String path = "org.enhydra.shark.partmappersistence.data.UserProcLevelParticipant";
	String fullPath = root + File.separatorChar + path.replace('.', File.separatorChar) + File.separatorChar + "UserProcLevelParticipant";
	// Loading needs both the DO class and this query class, each resolved once and kept in its
	// static field.
	if (UserProcLevelParticipantDO.cache instanceof QueryCacheImpl) {
	    ((QueryCacheImpl)UserProcLevelParticipantDO.cache).loadCache(doClass == null
						  ? doClass = UserProcLevelParticipantQuery.classForName("org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantDO")
						  : doClass, queryClass == null
						  ? queryClass = UserProcLevelParticipantQuery.classForName("org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantQuery") 
						  : queryClass, fullPath);
	}
    }

     /**
      * A missing class is wrapped in NoClassDefFoundError and rethrown unchecked through rethrow,
      * so callers need no throws clause.
      */
     static Class classForName(String className) {
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable undeclared) { throw rethrow(undeclared); }
     }
     /**
      * The unchecked cast to T lets any Throwable be thrown without being declared; the
      * RuntimeException return type only lets callers write throw rethrow(...).
      */
     private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
