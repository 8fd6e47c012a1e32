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
 * Query over table SHKGroupUserProcLevelPart. Each condition is added both to the SQL builder and
 * to the cache description, so a result may come from the transaction cache, the full cache, the
 * query cache or the database.
 */
public class GroupUserProcLevelParticipantQuery implements ExtendedQuery {

    private QueryBuilder builder;
    private String logicalDatabase;

    private ResultSet resultSet= null;
    private boolean uniqueInstance= false;
    private boolean loadData= false;
    /**
     * This is null until the query runs, and is then the full result walked by arrayIndex.
     */
    private GroupUserProcLevelParticipantDO DOs [] = null;
    private int arrayIndex= -1;
    private boolean needToRun= true;
    private Vector cacheHits = null;
    private boolean isQueryByOId= false;      /* query by OID */
    private boolean hasNonOidCond= false;
    private boolean hitDb= false;
    private boolean userHitDb= false;
    /**
     * 0 means no row limit.
     */
    private int maxDBrows= 0;
    private boolean orderRelevant= true;
    private QueryCacheItem queryItem= null;
    private String currentHandle= null;
    /**
     * -1 means the builder's default fetch size.
     */
    private int   iCurrentFetchSize = -1;
    private int iCurrentQueryTimeout = 0;

    // transaction for this query
    DBTransaction transaction= null;
    // query time limit in milliseconds
    private int queryTimeLimit= 0;
    // maxExecuteTime in milliseconds
    private int maxExecuteTime= 0;
    private boolean tableModified= false;
    private boolean unique= false;
    private int readSkip= 0;
    private int databaseLimit= 0;
    private boolean databaseLimitExceeded= false;

  /**
   * The transaction and logical database are set before reset(), because reset() reads the
   * transaction and builds queryItem for logicalDatabase.
   */
  public GroupUserProcLevelParticipantQuery(DBTransaction dbTrans) {

 	    builder = new QueryBuilder("SHKGroupUserProcLevelPart",
				       GroupUserProcLevelParticipantDO.columnsNameString);

	    // initialize query time limit from table configuration
	    Integer tmpInt= GroupUserProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().getQueryTimeLimit();
	    if (tmpInt!= null) {            // is queryTimeLimit set
		queryTimeLimit= tmpInt.intValue();
	    } else {
		queryTimeLimit= 0;           // set queryTimeLimit to 0
	    }

        maxExecuteTime= GroupUserProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().getMaxExecuteTime();

        iCurrentQueryTimeout = GroupUserProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().getQueryTimeout();

        iCurrentFetchSize= GroupUserProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().getDefaultFetchSize();


        String dbName= null;
        // Without a transaction, the database name comes from the DO class configuration.
        if (dbTrans != null) {      // get information from transaction
            dbName= dbTrans.getDatabaseName();
        } else {
            dbName= GroupUserProcLevelParticipantDO.get_logicalDBName();
        }

	try {
	    // Any failure to resolve the vendor falls back to the default database, the same as an
	    // unknown vendor.
	    this.transaction= dbTrans;
	    // set logical db
	    String vendor= DODS.getDatabaseManager().logicalDatabaseType(dbName);
	    if (vendor != null) {
		builder.setDatabaseVendor(vendor);
		this.logicalDatabase= dbName;
	    } else {
		builder.setDatabaseVendor();        // reset to default db
		this.logicalDatabase= DODS.getDatabaseManager().getDefaultDB();
	    }
	} catch (Exception e) {
	    builder.setDatabaseVendor();        // reset to default db
	    this.logicalDatabase= DODS.getDatabaseManager().getDefaultDB();
	}
        // prevent "LIKE '%'" and trim for user search strings
        builder.setUserStringAppendWildcard(false);
        builder.setUserStringTrim(false);
        // reset local variable like cacheHits, queryItem,....
	reset();
	// maxDBrows - is maximal number of returned rows
	int tmpMaxRows= GroupUserProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().getDefaultMaxRows();
	// A negative configured limit becomes 0 (no limit) locally, but the builder still receives the
	// configured value.
	maxDBrows= tmpMaxRows > -1? tmpMaxRows: 0;
	builder.setMaxRows(tmpMaxRows);     // set maxRows to query builder
    }

  public String getLogicalDatabase() {
    return logicalDatabase;
  }

  public PreparedStatement getStatement() {
    return builder.getStatement();
  }

  public void setLogicalDatabase(String dbName)
      throws SQLException, DatabaseManagerException {
        // reset() below clears the builder and its conditions, so the logical database must be set
        // before any conditions are added.
        String vendor= DODS.getDatabaseManager().logicalDatabaseType(dbName);   // get vendor
        if (vendor != null) {
            builder.setDatabaseVendor(vendor);
            this.logicalDatabase= dbName;
        } else {
            builder.setDatabaseVendor();        // reset to default db
            this.logicalDatabase= DODS.getDatabaseManager().getDefaultDB();
        }
        // reset local variable like cacheHits, queryItem,....
        reset();
  }


    //------------------ set skip,unique,databaseLimit -------------------

    /**
    * Set unique property for query.
    * @param newUnique boolean - true is unique
    */
    public void setUnique(boolean newUnique) {
        this.unique= newUnique;
    }

    /**
    * Get unique property for query.
    * @return unique is true
    */
    public boolean getUnique() {
        return this.unique;
    }

    /**
    * Set number of result rows to skip.
    * @param newReadSkip
    */
    public void setReadSkip(int newReadSkip) {
        this.readSkip= newReadSkip;
    }

    /**
    * Set the query to return newLimit of rows for each execution.
    * @param newLimit
    */
    public void setDatabaseLimit(int newLimit) {
        this.databaseLimit= newLimit;
    }

    /**
    * Get read skip property.
    * @return int - readSkip
    */
    public int getReadSkip() {
        return this.readSkip;
    }

    /**
    * Get database limit property.
    * @return int - databaseLimit
    */
    public int getDatabaseLimit() {
        return this.databaseLimit;
    }

    /**
    * returns true if the databaseLimit is exceeded for this query
    * @return boolean true if maxRows is exceeded
    */
    public boolean getDatabaseLimitExceeded() {
      return databaseLimitExceeded;
    }

    //------------------ db hit ---------------------------------------

    /**
    * Procedure set if the qyery execution mus hit database.
    */
    public void hitDatabase() {
        this.userHitDb= true;
    }

    //------------------ user search -----------------------------------

    /**
    * Set wildcard character (like wildcard %).
    * @param newUserStringWildcard
    */
    public void setUserStringWildcard(String newUserStringWildcard) {
        builder.setUserStringWildcard(newUserStringWildcard);
    }

    /**
    * Set single string wildcard (like _).
    * @param newUserStringSingleWildcard
    */
    public void setUserStringSingleWildcard(String newUserStringSingleWildcard) {
        builder.setUserStringSingleWildcard(newUserStringSingleWildcard);
    }

    /**
    * Set user string wildcard escape character (like ?).
    * is not in user string.
    * @param newUserStringSingleWildcardEscape
    */
    public void setUserStringSingleWildcardEscape(String newUserStringSingleWildcardEscape ) {
        builder.setUserStringSingleWildcardEscape(newUserStringSingleWildcardEscape );
    }

    /**
    * Set single string wildcard escape character (like !).
    * is not in user string.
    * @param newUserStringWildcardEscape
    */
    public void setUserStringWildcardEscape(String newUserStringWildcardEscape) {
        builder.setUserStringWildcardEscape(newUserStringWildcardEscape);
    }

    /**
    * Set flag to append % (or switched) wildcard at the end of user input string.
    * If % (or switched) wildcard already exist at the end of user string,
    * the user string will not be modify.
    * @param userStringAppendWildcard
    */
    public void setUserStringAppendWildcard(boolean userStringAppendWildcard) {
        builder.setUserStringAppendWildcard(userStringAppendWildcard);
    }

    /**
    * Set flag to trim user input string.
    * @param userStringTrim
    */
    public void setUserStringTrim(boolean userStringTrim) {
        builder.setUserStringTrim(userStringTrim);
    }

    /**
    * Return wildcard character.
    * @return String
    */
    public String getUserStringWildcard() {
       return builder.getUserStringWildcard();
    }

    /**
    * Return single string wildcard.
    * @return String
    */
    public String getUserStringSingleWildcard() {
       return builder.getUserStringSingleWildcard();
    }

    /**
    * Get user string wildcard escape character.
    * @return String
    */
    public String getUserStringSingleWildcardEscape() {
        return builder.getUserStringSingleWildcardEscape();
    }

    /**
    * Get single string wildcard escape character.
    * @return String
    */
    public String getUserStringWildcardEscape() {
        return builder.getUserStringWildcardEscape();
    }

    /**
    * Return append wildcard flag.
    * @return boolean
    */
    public boolean getUserStringAppendWildcard() {
        return builder.getUserStringAppendWildcard();
    }

    /**
    * Return trim flag.
    * @return boolean
    */
    public boolean getUserStringTrim() {
        return builder.getUserStringTrim();
    }

    //------------------ common methods --------------------------------

    /**
    * This method retrives objects depending on object id's
    * in vector dataObjects.
    * @param dataObjects Vector: contains id of objects to be retrieved
    * and retrieved objects in the end of the method.
    * @param mainQueryStartTime Date main query start time
    */
    private void getQueryByOIds(Vector dataObjects, Date mainQueryStartTime)
            throws DataObjectException {
	if (dataObjects.size() == 0) return;
        GroupUserProcLevelParticipantDO DO= null;
        DOShell shell= null;
        GroupUserProcLevelParticipantQuery tmpQuery= null;
        Date startQueryTime= new Date();
        long queryTime= 0;
        boolean queryTimeLimitError= false;
        for (int i= 0; i < dataObjects.size(); i++) {
	    shell= (DOShell)dataObjects.elementAt(i);
            // Each lazy object is loaded by its own unique query on its handle. The time limit is
            // measured from the start of the main query, not from this loop.
            tmpQuery= new GroupUserProcLevelParticipantQuery(transaction);
            try {
		// query by handle is cast to query by oid and condition is added
                tmpQuery.setQueryHandle(shell.handle);  // current handle value
                tmpQuery.requireUniqueInstance();       // table key constraints are considered
                DO= tmpQuery.getNextDO();
		//-------------------------
		// query time limit
		Date currentQueryTime= new Date();
		long passedQueryTime= currentQueryTime.getTime() - mainQueryStartTime.getTime();
		if ((queryTimeLimit > 0) && (passedQueryTime > queryTimeLimit)) {
		    // forced query time limit
		    GroupUserProcLevelParticipantDO.printMsg(4,
			"Forced QueryByOIds Query interrupt, query time limit exceeded (errID=30).");
		    GroupUserProcLevelParticipantDO.printMsg(7,
			"Forced QueryByOIds Query interrupt, query time limit exceeded (errID=30)"+
			"( QueryTimeLimit = "+queryTimeLimit+" : PassedQueryTime = "+passedQueryTime+
			" ) SQL = "+tmpQuery.builder.getSQLwithParms());
		    queryTimeLimitError= true;      // in catch return specific exception
		    throw new SQLException(
			"Froced query interrupt in QueryByOIds (errID=30).");
		}
		//-------------------------
		if (null == DO) {
		    throw new DataObjectException(
		    "GroupUserProcLevelParticipantDO DO not found for id="+shell.handle);
		}
	    } catch (Exception e) {
		// A time-limit failure keeps its own message. Every other failure here, including an
		// object not found, is rethrown with a fixed message.
		if (queryTimeLimitError) {
			throw new DataObjectException(e.getMessage());
		} else {
			throw new DataObjectException("Duplicate ObjectId");
		}
	    }
	    shell.dataObject = DO;
	}
	//------------------------------------------------------
	// update times for queryAverageTime
	Date stopQueryTime= new Date();
	queryTime= stopQueryTime.getTime() - startQueryTime.getTime();
	// The average is recorded per object, so the elapsed time is divided over dataObjects.size()
	// lookups.
	GroupUserProcLevelParticipantDO.statistics.updateQueryByOIdAverageTime(
	    new Long(queryTime).intValue(), dataObjects.size());
	//------------------------------------------------------
        return;
    }


    //---------
    private boolean executeQueryInsideTxCache() {
        boolean result= false;

	// The catch turns every failure into false. This covers a transaction that is not a
	// CachedDBTransaction and a null transaction, whose isHolding() call cannot succeed.
	try {
            // Database hit needed ?
            if (this.hitDb || !_tr_(this.transaction).isHolding() || this.builder.isMultiTableJoin()) {
                return false;
            }

	    result= true;

	} catch(java.lang.Throwable t){
		// transaction is not a CachedDBTransaction
	}	

	return result;
    }
    //---------

    private void runQuery() throws DataObjectException,
                                   NonUniqueQueryException {
		
	//---------
        boolean eqitc= executeQueryInsideTxCache();
        // A unique lookup with non-OID conditions is first matched against objects changed in this
        // transaction. If one matches, it is returned directly and the database is not queried at
        // all.
        if (eqitc && this.uniqueInstance && this.hasNonOidCond) {
            List tmp= _tr_(this.transaction).checkChanged("SHKGroupUserProcLevelPart", this.queryItem, null);
            if (!tmp.isEmpty()) {
                // result size should be == 1
                this.DOs= new GroupUserProcLevelParticipantDO[]{(GroupUserProcLevelParticipantDO)tmp.get(0)};
                this.arrayIndex= 0;
                this.needToRun= false;
                return;
            }
        }
	//---------
        _runQuery();
	//---------
        // Cache inside transaction
        if (eqitc && this.databaseLimit == 0 && this.readSkip == 0 &&
            (       this.queryItem.getQueryId() == null
                ||  0 > this.queryItem.getQueryId().indexOf(" OR "))
        ) {
            // Local changes made inside the transaction are merged into the database result only
            // when there is no readSkip or databaseLimit window and the cached query id contains
            // no " OR ". A null query id also qualifies.
            List localDOs= _tr_(this.transaction).checkChanged("SHKGroupUserProcLevelPart", this.queryItem, this.DOs);
            this.DOs= new GroupUserProcLevelParticipantDO[localDOs.size()];
            localDOs.toArray(this.DOs);
        }
        //---------
    }

    private void _runQuery() throws DataObjectException, NonUniqueQueryException {

	GroupUserProcLevelParticipantDO.printMsg(7, "_runQuery() 4 SHKGroupUserProcLevelPart "+ builder.getSQLwithParms());

    needToRun= false;
    arrayIndex= -1;
    DBQuery dbQuery= null;
    GroupUserProcLevelParticipantDO newDO= null;
    DOShell shell= null;
    long queryTime= 0;
    Date startQueryTime= new Date();
    boolean readDOs= false;
    boolean canUseQueryCache= true;
    // statistics
    CacheStatistics stat= null;
    boolean resultsFromQCache= false;
    QueryCacheItem queryCachedItem= null;
    // -----------------------------------------------------
    // union joins are not supported
    if (builder.isUnionTableJoin()) {
        throw new DataObjectException(
        "Could not use 'UNION [ALL]' statement in query witch retrieve data object.");
    }
	//================================================================================
	// write pending changes on auto-write, then stop aggregating DO modifications
	//================================================================================
    if (this.transaction != null && this.transaction instanceof CachedDBTransaction) {
	// With auto-write on, pending changes are written before the select so the database result
	// includes them. After that, DO modifications stop being aggregated for this transaction.
	if (((CachedDBTransaction)this.transaction).getAutoWrite()) {
	    try{
		this.transaction.write();
	    } catch (SQLException sqle) {
		sqle.printStackTrace();
		throw new DataObjectException ("Couldn't write transaction: " + sqle );
	    }
	}
	((CachedDBTransaction)this.transaction).dontAggregateDOModifications();
    }
	//================================================================================
	try {
	    // check if table is modified
	    if (GroupUserProcLevelParticipantDO.cache.isFull() &&
                GroupUserProcLevelParticipantDO.isFullCacheNeeded &&
		!this.tableModified && this.transaction != null &&
		_tr_(this.transaction).isTableModified("SHKGroupUserProcLevelPart")) {
                // table is modified - clear cache
		this.tableModified= true;
		// If this transaction has modified the table, the full-cache snapshot no longer matches.
		// It is emptied, and tableModified keeps the full-cache branch from being taken.
		this.cacheHits.clear();
	    }	    
	    QueryResult results= null;
	    //----------------------------------
	    // query by handle
	    if (isQueryByOId && !hasNonOidCond) {
		// Lookup by a single OID: the transaction cache is tried first, then the data-struct
		// cache. If both miss, results stays empty with resultsFromQCache false, so the query
		// falls through to the database.
		this.builder.setCurrentFetchSize(1);
		results= new QueryResult();
		if (this.currentHandle != null) {
		    if (this.transaction != null && _tr_(this.transaction).getTransactionCache() != null && !loadData) {
			// in transaction cache
			GroupUserProcLevelParticipantDO DO= (GroupUserProcLevelParticipantDO)_tr_(this.transaction).getTransactionCache().getDOByHandle(this.currentHandle);	
			if (DO != null) {
			    shell= new DOShell(DO);
			    results.DOs.add(shell);
			    resultsFromQCache= true;	// result from cache
			}
		    }
		    if (!resultsFromQCache) {
			// not in transaction cache: check simple cache
			GroupUserProcLevelParticipantDataStruct DS= (GroupUserProcLevelParticipantDataStruct)GroupUserProcLevelParticipantDO.cache.getDataStructByHandle(this.currentHandle);
			// An empty data struct is accepted only when loadData is off, because loadData asks
			// for fully populated columns.
			if (DS != null && ( (!DS.isEmpty()) || (!loadData) )) {
			    // in simple cache
			    GroupUserProcLevelParticipantDO DO= GroupUserProcLevelParticipantDO.ceInternal(DS.get_OId(), transaction);
			    shell= new DOShell(DO);
			    results.DOs.add(shell);
			    resultsFromQCache= true;	// result from cache
			}
		    }
		    /* in none of caches: execute query */
		}
	    //----------------------------------
	    // end of query by object id
	    } else if (GroupUserProcLevelParticipantDO.cache.isFull() &&
                       GroupUserProcLevelParticipantDO.isFullCacheNeeded &&
		       !this.hitDb && this.maxDBrows == 0 && this.databaseLimit == 0 &&
                       this.readSkip == 0 && !this.builder.isMultiTableJoin() && !this.tableModified ) {
                // full cache, result is from full cache
		resultsFromQCache= true;
	    //---------------------------------
	    } else { 
		if (GroupUserProcLevelParticipantDO.cache.getLevelOfCaching() == 2) {
		    // Query caching enabled
		    if (this.builder.isMultiTableJoin()) {
			// Multi table join
			stat= null;
			stat= GroupUserProcLevelParticipantDO.statistics.getCacheStatistics(3);
			if (stat!= null) {
			    stat.incrementCacheAccessNum(1);
			}
		    } else if (this.hitDb) {
			// Compex query
			stat= null;
			stat= GroupUserProcLevelParticipantDO.statistics.getCacheStatistics(2);
			if (stat!= null) {
			    stat.incrementCacheAccessNum(1);
			}
		    } else {
			// Simple query
			stat= null;
			stat= GroupUserProcLevelParticipantDO.statistics.getCacheStatistics(1);
			if (stat!= null) {
			    stat.incrementCacheAccessNum(1);
			}
		    }
		}
		//================================================================================
		/**
		* Check if we could use caching. If query comes from transaction property preventCacheQueries
		* is set then we could not use caching.
		*/
		if (this.transaction != null) {
		    canUseQueryCache= ! this.transaction.preventCacheQueries();
		}

		if (GroupUserProcLevelParticipantDO.cache.getLevelOfCaching() == 2 && canUseQueryCache) {
		    // Query is cached, try to find cachedItem.
		    String queryID= this.builder.getSQLwithParms();
		    int resNum= 0;
		    int evaluateNo= 0;
		    // find cachedItem
		    if (this.builder.isMultiTableJoin()) {
			queryCachedItem= ((QueryCache)GroupUserProcLevelParticipantDO.cache).getMultiJoinQueryCacheItem(logicalDatabase, queryID);
		    } else if (this.hitDb) {
			queryCachedItem= ((QueryCache)GroupUserProcLevelParticipantDO.cache).getComplexQueryCacheItem(logicalDatabase, queryID);
		    } else {
			queryCachedItem= ((QueryCache)GroupUserProcLevelParticipantDO.cache).getSimpleQueryCacheItem(logicalDatabase, queryID);
		    }
		    // The SQL text with bound parameters is the key for the query cache. The same text
		    // with different values therefore gives a different entry.
		    this.queryItem.setQueryId(queryID);
		    if (queryCachedItem == null) {
			// CachedItem not found, add query item to cache
			if (this.builder.isMultiTableJoin()) {
			    // Multi table join
			    ((QueryCache)GroupUserProcLevelParticipantDO.cache).addMultiJoinQuery(this.queryItem);
			} else if (this.hitDb) {
			    // Complex query
			    ((QueryCache)GroupUserProcLevelParticipantDO.cache).addComplexQuery(this.queryItem);
			} else {
			    // Simple query
			    ((QueryCache)GroupUserProcLevelParticipantDO.cache).addSimpleQuery(this.queryItem);
			}
		    } else if (this.isOrderRelevant() && queryCachedItem.isModifiedQuery()) {
			// CachedItem found but order is relevant and query is already modified
		    } else {
			// CachedItem found - update hits statistic
			if (this.builder.isMultiTableJoin()) {
			    // Multi table join
			    stat= null;
			    stat= GroupUserProcLevelParticipantDO.statistics.getCacheStatistics(3);
			    if (stat!= null) {
				stat.incrementCacheHitsNum(1);
			    }
			} else if (this.hitDb) {
			    // Complex query
			    stat= null;
			    stat= GroupUserProcLevelParticipantDO.statistics.getCacheStatistics(2);
			    if (stat!= null) {
				stat.incrementCacheHitsNum(1);
			    }
			} else {
			    // Simple query
			    stat= null;
			    stat= GroupUserProcLevelParticipantDO.statistics.getCacheStatistics(1);
			    if (stat!= null) {
				stat.incrementCacheHitsNum(1);
			    }
			}
			// get results from cachedItem
			int limitOfRes; // number of results which are got from cache
			// limitOfRes is how many handles are taken from the cached item, and 0 means all of
			// them. Example: readSkip 10 and databaseLimit 5 ask for 15 handles, and the first 10
			// are dropped below.
			if (this.databaseLimit == 0) {
			    limitOfRes= 0;
			} else {
			    limitOfRes= this.readSkip + this.databaseLimit;
			}
			if (!this.unique) {
			    // no unique property is used
			    if (this.builder.isMultiTableJoin()) {
				results= ((QueryCache)GroupUserProcLevelParticipantDO.cache).getMultiJoinQueryResults(logicalDatabase,
					    queryID, limitOfRes, this.maxDBrows);  
			    } else if (this.hitDb) {
				results= ((QueryCache)GroupUserProcLevelParticipantDO.cache).getComplexQueryResults(logicalDatabase,
					    queryID, limitOfRes, this.maxDBrows);  
			    } else {
				results= ((QueryCache)GroupUserProcLevelParticipantDO.cache).getSimpleQueryResults(logicalDatabase,
					    queryID, limitOfRes, this.maxDBrows);
			    }
			} else { 
			    // unique property is used
			    if (this.builder.isMultiTableJoin()) {
				results= ((QueryCache)GroupUserProcLevelParticipantDO.cache).getMultiJoinQueryResults(logicalDatabase,
					    queryID, limitOfRes, this.maxDBrows, true);  
			    } else if (this.hitDb) {
				results= ((QueryCache)GroupUserProcLevelParticipantDO.cache).getComplexQueryResults(logicalDatabase,
					    queryID, limitOfRes, this.maxDBrows, true);  
			    } else {
				results= ((QueryCache)GroupUserProcLevelParticipantDO.cache).getSimpleQueryResults(logicalDatabase,
					    queryID, limitOfRes, this.maxDBrows, true);  
			    }
			}    
			if (results != null) {
			    resNum= results.DOs.size();
			    // Skipping is applied to handles taken from the cache. If no more than readSkip
			    // handles come back, the list is emptied; for example, 8 handles with readSkip 10
			    // leaves none.
			    if (this.readSkip > 0) {
				// skip read 
				if (results.DOs.size() > this.readSkip) {
				    for (int i= 0; i < this.readSkip; i++) {
					results.DOs.remove(0);
				    }
				} else {
				    results.DOs.clear();
				}
			    }
				results= getCachedResults(results);
			    // resNum is counted before the skip was removed, so it is compared with
			    // readSkip+databaseLimit. The limit counts as exceeded when the cached item holds
			    // more rows, or holds exactly that many but is not a complete result.
			    if (this.databaseLimit != 0 && resNum == (this.readSkip+this.databaseLimit)) {
				int cachedResultsNum= queryCachedItem.getResultNum();
				if (resNum < cachedResultsNum) {
				    // cached results was only partly retrived 
				    this.databaseLimitExceeded= true;
				} else if (resNum == cachedResultsNum) {
				    if (!queryCachedItem.isCompleteResult()) {
					// cached results was only partly retrived
					this.databaseLimitExceeded= true;
				    }
				}
			    }
			    // Cached handles are used only if the cached answer is known to cover the request:
			    // the limit was reached, maxDBrows was reached, or the cached result is complete.
			    // Otherwise the query goes to the database.
			    if ((this.databaseLimit != 0 && resNum == (this.readSkip+this.databaseLimit)) ||
				(this.maxDBrows != 0 && resNum+results.skippedUnique == this.maxDBrows) ||
				 queryCachedItem.isCompleteResult()) {
				// there is a need for additional selection of lazy objects:
				// 1. databaseLimit is reachet 
				// 2. maxDBrows is reached
				// 3. are all resullts retrived from cache
				int lazyTime= GroupUserProcLevelParticipantDO.statistics.getQueryByOIdAverageTime() * results.lazy.size();
				// Loading the lazy objects one by one is estimated from the average per-OID query
				// time. Example: 3 ms × 20 lazy handles = 60 ms, which is more than a cached query
				// time of 50 ms, so the database is queried instead.
				if (lazyTime <= queryCachedItem.getTime()) {
				    resultsFromQCache= true;
				    // do select for lazy objects
				    getQueryByOIds(results.lazy, startQueryTime);
				} else {
				    /*  The query should be retrived from DB,
					because performance of retriving query results form cache is not better. */
				    this.databaseLimitExceeded= false;
				}
			    } else {
				// databaseLimitExceeded is cleared here because the database pass that follows
				// sets it again from real rows.
				this.databaseLimitExceeded= false;
			    }
			}	
		    }
		}
	    }
	    //---------------------------------
	    if (!this.userHitDb && resultsFromQCache) {
		// take the results from in-memory cache
		if (GroupUserProcLevelParticipantDO.cache.isFull() &&
		      GroupUserProcLevelParticipantDO.isFullCacheNeeded &&
		      !this.hitDb && this.maxDBrows == 0 && this.databaseLimit == 0 &&
                      this.readSkip == 0 && !this.builder.isMultiTableJoin() && !this.tableModified && (this.currentHandle == null || !isQueryByOId || hasNonOidCond)) {
		    // This is the full-cache branch. cacheHits has already been narrowed by the setQuery
		    // calls, so its data structs are the answer. Entries hold DOs rather than DOShells, so
		    // readDOs is set for the conversion below.
		    results= new QueryResult();
		    if (this.readSkip < this.cacheHits.size()) {
			results.DOs= new Vector();
			GroupUserProcLevelParticipantDO DO= null;
			GroupUserProcLevelParticipantDataStruct DS= null;
			String cachePrefix= this.getLogicalDatabase()+"."+"SHKGroupUserProcLevelPart"+".";
			int resNumber= 0;
			Vector uniqueResults= new Vector();

			for (int i= 0; i < this.cacheHits.size(); i++) {
			    boolean findInTransactionCache = false;
			    DS= (GroupUserProcLevelParticipantDataStruct)this.cacheHits.get(i);
			    if (this.transaction != null && _tr_(this.transaction).getTransactionCache() != null && !loadData) {
				DO= (GroupUserProcLevelParticipantDO)_tr_(this.transaction).getTransactionCache().getDOByHandle(cachePrefix+DS.get_Handle());
				if (DO != null) {
				    findInTransactionCache= true;
				}
			    }
			    if (!findInTransactionCache) {
				DO= GroupUserProcLevelParticipantDO.ceInternal(DS.get_OId(), this.transaction);
			    }

			    // With unique set, duplicates are dropped by cache handle, and the first
			    // occurrence is kept.
			    if (this.unique) {
				// unique is set
				if (!uniqueResults.contains(cachePrefix+DS.get_Handle())) {
				    uniqueResults.add(cachePrefix+DS.get_Handle());
				    results.DOs.add(DO);
				    resNumber++;
				}
			    } else {
				// no unique is set
				results.DOs.add(DO);
				resNumber++;
			    }
			}
			readDOs= true;
		    }
		}	
	    //----------------------------------------------
	    } else {
		//----------------
		GroupUserProcLevelParticipantDO.printMsg(7, "...going to db... resultsFromQCache:"+resultsFromQCache);
		//----------------
		// run query
		dbQuery= GroupUserProcLevelParticipantDO.createQuery(transaction);
		
		// A unique instance needs one row at most, so only one row is fetched per round trip.
		if (uniqueInstance) {
		    this.builder.setCurrentFetchSize(1);
		}

		results= new QueryResult();
		int resultCount= 0;
		
		boolean bHasMoreResults = false;
    
        // With lazy loading or caching, only the OID and version columns are selected, and each DO
        // is built from its OID. Otherwise all columns are read into the DO.
        if ((GroupUserProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading()
            || isCaching()) && !builder.getPreventPrimaryKeySelect() && !loadData ) {
            builder.resetSelectedFields();

            builder.setSelectClause(
                new StringBuffer().append("SHKGroupUserProcLevelPart.").append(GroupUserProcLevelParticipantDO.get_OIdColumnName()).
                         append(", SHKGroupUserProcLevelPart.").append(GroupUserProcLevelParticipantDO.get_versionColumnName()).toString() );
        } else {
            builder.setSelectClause ( org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantDO.columnsNameString );
        }
        
		dbQuery.query(this);
		if (!this.unique) {
		    //--------------
		    int iteration= 0;
		    try {
			// next() runs before the limit test, so when databaseLimit rows have been collected
			// one more row is already read. bHasMoreResults then records whether the database
			// holds rows beyond the limit, and the databaseLimitExceeded and complete-result
			// checks below use it.
			while ((bHasMoreResults = resultSet.next()) &&
			       ((this.databaseLimit == 0) ||
				(results.DOs.size() < this.databaseLimit))) {
			    //------
			    // query time limit
			    Date currentQueryTime= new Date();
			    long passedQueryTime= currentQueryTime.getTime() - startQueryTime.getTime();
			    if ((queryTimeLimit > 0) && (passedQueryTime > this.queryTimeLimit)) {
				// forced query time limit
				GroupUserProcLevelParticipantDO.printMsg(4,
				    "Forced query interrupt, query time limit exceeded (errID=10).");
				GroupUserProcLevelParticipantDO.printMsg(7,
				    "Forced query interrupt, query time limit exceeded (errID=10)"+
				    "( QueryTimeLimit = "+queryTimeLimit+" : PassedQueryTime = "+passedQueryTime+
				    " ) SQL = "+builder.getSQLwithParms());
				throw new SQLException("Forced query interrupt (errID=10).");
			    }
			    //------
			    if ((GroupUserProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading()
                    || isCaching()) && !builder.getPreventPrimaryKeySelect() && !loadData ) {
                    newDO= GroupUserProcLevelParticipantDO.ceInternal(new ObjectId(resultSet.getBigDecimal(CoreDO.get_OIdColumnName())), transaction);
                    newDO.set_Version(resultSet.getInt(GroupUserProcLevelParticipantDO.get_versionColumnName()));

			    } else {
                    newDO= GroupUserProcLevelParticipantDO.ceInternal(resultSet, transaction);

			    }
                if (transaction == null && newDO != null && newDO.isTransactionCheck()) {
                          GroupUserProcLevelParticipantDO.printMsg(4, 
                                                       "DO without transaction context is created : Database: "  + newDO.get_OriginDatabase() + " GroupUserProcLevelParticipantDO class, oid: " + newDO.get_Handle()
                                                        +", version: "+ newDO.get_Version() +" \n" );
                          (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
                 }

			    // Every row read, including skipped ones, goes into queryItem. The cached item
			    // therefore describes the result from row 0, and later readSkip and databaseLimit
			    // windows can be cut from it.
			    if ( queryItem != null ) {
				queryItem.add((GroupUserProcLevelParticipantDataStruct)newDO.originalData_get());
			    }
			    // add only records becouse of skip
			    if (resultCount >= this.readSkip) {
				// resultCount counts every row read, so with readSkip 2 rows 0 and 1 are dropped
				// and row 2 is the first one kept.
				shell= new DOShell(newDO);
				results.DOs.add(shell);
			    }
			    resultCount++;
			    iteration++;
			}
		    } catch (SQLException e) {
			DODS.getLogChannel().write(3,
			    "(SQLError):(ReadingResultSet):(errID=50):(" + e.getMessage() + ")");
			DODS.getLogChannel().write(7,
			    "(SQLError):(ReadingResultSet):(errID=50):(element-at:"
			    + iteration + ") sql = " + builder.getSQLwithParms());
			throw e;
		    }
		    //--------------
		} else {    // unique is on
		    //--------------
		    int iteration= 0;
        // Duplicate handles are dropped before the skip is applied, so readSkip counts distinct
        // rows. A capacity of 0 is allowed when both readSkip and databaseLimit are 0.
        HashSet hsResult= new HashSet(this.readSkip+this.databaseLimit); // protection to dublicated records
		    try {
			while ((bHasMoreResults = resultSet.next()) &&
			       ((this.databaseLimit == 0) ||
				(results.DOs.size() < this.databaseLimit))) {
			    //------
			    // query time limit
			    Date currentQueryTime= new Date();
			    long passedQueryTime= currentQueryTime.getTime() - startQueryTime.getTime();
			    if ((queryTimeLimit > 0) && (passedQueryTime > this.queryTimeLimit)) {
				// forced query time limit
				GroupUserProcLevelParticipantDO.printMsg(4,
				    "Forced query interrupt, query time limit exceeded (errID=20).");
				GroupUserProcLevelParticipantDO.printMsg(7,
				    "Forced query interrupt, query time limit exceeded (errID=20)"+
				    "( QueryTimeLimit = "+queryTimeLimit+" : PassedQueryTime = "+passedQueryTime+
				    " ) SQL = "+builder.getSQLwithParms());
				throw new SQLException("Forced query interrupt (errID=20).");
			    }
			    //------
			    if ((GroupUserProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading()
                    || isCaching()) && !builder.getPreventPrimaryKeySelect() && !loadData ) {
                    newDO= GroupUserProcLevelParticipantDO.ceInternal(new ObjectId(resultSet.getBigDecimal(CoreDO.get_OIdColumnName())), transaction);
                    newDO.set_Version(resultSet.getInt(GroupUserProcLevelParticipantDO.get_versionColumnName()));
			    } else {
				newDO= GroupUserProcLevelParticipantDO.ceInternal(resultSet, transaction);
			    }
                if (transaction == null && newDO != null && newDO.isTransactionCheck()) {
                          GroupUserProcLevelParticipantDO.printMsg(4,
                                                       "DO without transaction context is created : Database: "  + newDO.get_OriginDatabase() + " GroupUserProcLevelParticipantDO class, oid: " + newDO.get_Handle()
                                                        +", version: "+ newDO.get_Version() +" \n" );
                          (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
                 }

			    //------
			    if ( queryItem != null ) {
				queryItem.add((GroupUserProcLevelParticipantDataStruct)newDO.originalData_get());
			    }
			    // protection to dublicated records
			    if (!hsResult.contains(newDO.get_Handle())) {
        // A duplicate row still advances iteration, used in the error log, but not resultCount.
        hsResult.add(newDO.get_Handle()); // protection to dublicated records
				// add only records becouse of skip
				if (resultCount >= this.readSkip) {
				    shell= new DOShell(newDO);
				    results.DOs.add(shell);
				}
				resultCount++;
			    // else skip unique
			    }
			    iteration++;
			}
		    } catch (SQLException e) {
			DODS.getLogChannel().write(3,
			    "(SQLError):(ReadingResultSet):(errID=40)(" + e.getMessage() + ")");
			DODS.getLogChannel().write(7,
			    "(SQLError):(ReadingResultSet):(errID=40):(element-at:"
			    + iteration + ") sql = " + builder.getSQLwithParms());
			throw e;
		    }
		    //--------------
		}
		//-------------
		// databaseLimitExceeded set to true if limit is reachet and there are more resullts
		// in database
		if ((results.DOs.size() == this.databaseLimit) && bHasMoreResults) {
		    // The limit was reached and at least one further row exists, so the caller is told
		    // that results were cut off.
		    resultSet.close();
		    this.databaseLimitExceeded= true;
		}
		//-------------------
	    	// set query complete
		
		if (this.maxDBrows > 0) {
		    // With maxDBrows set, a result counts as complete only if the rows ran out and
		    // databaseLimit lies strictly between 0 and maxDBrows. Without maxDBrows, running out
		    // of rows is enough.
		    if (!bHasMoreResults && this.databaseLimit > 0 && this.databaseLimit < this.maxDBrows) {
			// separated in order to prevent unnecessery comparison (this.databaseLimit < this.maxDBrows)
			this.queryItem.setCompleteResult(true);
		    }
		} else if (!bHasMoreResults) {
		    this.queryItem.setCompleteResult(true);
		}		
		
		/*
		** Update time for simple query and query with maxDBRows.
		** Complex query has own statystics and this is updated seperatelly.
		*/
		Date stopQueryTime= new Date();
		queryTime= stopQueryTime.getTime() - startQueryTime.getTime();
		// The new item replaces the cached one when it is complete, when the old one was modified
		// and order matters, or when it holds more rows.
		if (this.queryItem != null) {
		    this.queryItem.setTime(new Long(queryTime).intValue());
		    if (queryCachedItem != null) {
			// add query to cache
			if (this.queryItem.isCompleteResult() || (queryCachedItem.isModifiedQuery() && isOrderRelevant()) || queryCachedItem.getResultNum() < this.queryItem.getResultNum()) {
			    // queryItem is better than old cachedItem, replace them!!!  
			    if (this.builder.isMultiTableJoin()) {
				// Multi table join
				((QueryCache)GroupUserProcLevelParticipantDO.cache).addMultiJoinQuery(this.queryItem);
			    } else if (this.hitDb) {
				// Complex query
				((QueryCache)GroupUserProcLevelParticipantDO.cache).addComplexQuery(this.queryItem);
			    } else {
				// Simple query
				((QueryCache)GroupUserProcLevelParticipantDO.cache).addSimpleQuery(this.queryItem);
			    }
			} else if (queryCachedItem.getResultNum() < (this.readSkip+this.databaseLimit) && queryCachedItem.getResultNum() < this.maxDBrows){
			    // Fewer rows than both readSkip+databaseLimit and maxDBrows means the database had
			    // nothing more, so the old cached item is marked complete.
			    queryCachedItem.setCompleteResult(true); //ckeck if all results get back from database - change complete_result property if necessery
			}
			if (queryItem.getResultNum() < (this.readSkip+this.databaseLimit) && queryItem.getResultNum() < this.maxDBrows) { 
			    queryItem.setCompleteResult(true); //ckeck if all results get back from database - change complete_result property if necessery
			} 
		    }
		}
		//--------
		if (this.maxExecuteTime > 0 && queryTime > this.maxExecuteTime) {
		    GroupUserProcLevelParticipantDO.printMsg(4, "sql = " + builder.getSQLwithParms() +
			    " execute time = " + queryTime +
			    "max table execute time = " + maxExecuteTime);
		}
	    }   // end of run query
		
	    //================================================================================
	    // Check for NonUnique only when needed
	    if (results != null) {
		// requireUniqueInstance turns any second row into a NonUniqueQueryException. The cache
		// sizes are logged first to help diagnose it.
		if (results.DOs.size() > 1 && uniqueInstance) {
		    //------
		    // internal error
		    GroupUserProcLevelParticipantDO.printMsg(4, "==================");
		    GroupUserProcLevelParticipantDO.printMsg(4, "will throw non-unique exception");
		    GroupUserProcLevelParticipantDO.printMsg(4, "results.DO.size()="+results.DOs.size());
		    GroupUserProcLevelParticipantDO.printMsg(4, "results.DO="+results.DOs);
		    GroupUserProcLevelParticipantDO.printMsg(4, "datastruct cache size "+GroupUserProcLevelParticipantDO.cache.getCacheAdministration(0).getCacheSize());
		    GroupUserProcLevelParticipantDO.printMsg(4, "simple qry cache size "+GroupUserProcLevelParticipantDO.cache.getCacheAdministration(1).getCacheSize());
		    GroupUserProcLevelParticipantDO.printMsg(4, "complex qy cache size "+GroupUserProcLevelParticipantDO.cache.getCacheAdministration(2).getCacheSize());
		    GroupUserProcLevelParticipantDO.printMsg(4, "multij qry cache size "+GroupUserProcLevelParticipantDO.cache.getCacheAdministration(3).getCacheSize());
		    GroupUserProcLevelParticipantDO.printMsg(4, "cache content "+GroupUserProcLevelParticipantDO.cache.getCacheContent());
		    GroupUserProcLevelParticipantDO.printMsg(4, "==================");

		    throw new NonUniqueQueryException(
			"Too many\trows returned from database");
		}
		//---------------
		// reset DOs and convert results into array
		//---------------
		DOs= new GroupUserProcLevelParticipantDO[results.DOs.size()];
        // The full-cache branch stores DOs directly, while all other branches store DOShells that
        // wrap them.
        if (readDOs) {
		    for (int i= 0; i < results.DOs.size(); i++) {
			DOs[i]= (GroupUserProcLevelParticipantDO)results.DOs.elementAt(i);
            }
        } else {
		    for (int i= 0; i < results.DOs.size(); i++) {
			DOs[i]= (GroupUserProcLevelParticipantDO)((DOShell)results.DOs.elementAt(i)).dataObject;
		    }
		}
		this.arrayIndex= 0;     // array from start
	    } else {
		DOs= new GroupUserProcLevelParticipantDO[0];
	    }
	    // update query statistics
	    if (isQueryByOId && !hasNonOidCond) {
		GroupUserProcLevelParticipantDO.statistics.incrementQueryByOIdNum();
		GroupUserProcLevelParticipantDO.statistics.updateQueryByOIdAverageTime(new Long(queryTime).intValue(), 1); 
	    } else {
		GroupUserProcLevelParticipantDO.statistics.incrementQueryNum();
		GroupUserProcLevelParticipantDO.statistics.updateQueryAverageTime(new Long(queryTime).intValue()); 
	    }
	} catch (SQLException se) {
	    // SQLState is checked for null first, because the mappings below call methods on it. Each
	    // known state and vendor code pair gets its own message.
	    if (null == se.getSQLState()) {
		throw new DataObjectException("Unknown SQLException", se);
	    }

	    if (se.getSQLState().startsWith("02") && se.getErrorCode() == 100) {
		throw new DataObjectException("Update or delete\tDO is out of synch", se);
	    }
	    if (se.getSQLState().equals("S1000") && se.getErrorCode() == -268) {
		throw new DataObjectException("Integrity constraint\tviolation",se);
	    }
	    // generic data object error
	    throw new DataObjectException("Data Object\tError",se);
	} catch (ObjectIdException oe) {
	    throw new DataObjectException("Object ID Error",oe);
	} catch (DatabaseManagerException de) {
	    throw new DataObjectException("Database connection\tError",de);
	} finally {
	    // The query is released on every exit path, including a thrown exception.
	    if (null != dbQuery) {
		dbQuery.release();
	    }
	}
    }

    /* ----------------- setMaxRows ----------------------- */

   /**
    * SetMaxRows property.
    * @param maxRows
    * @exception DataObjectException
    * @exception NonUniqueQueryException
    */
    public void setMaxRows(int maxRows) throws DataObjectException, NonUniqueQueryException {
        // Unlike the constructor, a negative value here is stored unchanged in maxDBrows.
        maxDBrows= maxRows;
        builder.setMaxRows(maxRows);
    }

    /**
    * Return maxRows property.
    * @return int
    */
    public int getMaxRows() {
        return maxDBrows;
    }

    /* -------------------- setOrderRelevant -----------------------------------------*/

    /**
    * Is order of results relevant.
    * @return boolean
    */
    public boolean isOrderRelevant() {
        return this.orderRelevant;
    }

    /**
    * Set relevance of order of results.
    * Usually there is no need to set this property but
    * in cases when order of results is not important for application
    * than cache reduce number of database selects.
    * @param newOrderRelevant
    */
    public void setOrderRelevant(boolean newOrderRelevant) {
        this.orderRelevant= newOrderRelevant;
    }

    /**
    * Set query time limit. For time needed to retrieve result from
    * database and retrieve data from cache. DO objects loadings
    * because of lazy loading and setting is not covered here.
    * @param qTimeLimit int time in milliseconds
    */
    protected void setQueryTimeLimit(int qTimeLimit) {
        this.queryTimeLimit= qTimeLimit;
    }

    /**
    * maxExecuteTime in milliseconds
    * @param maxExeTime int time in milliseconds
    */
    protected void setMaxExecuteTime(int maxExeTime) {
        this.maxExecuteTime= maxExeTime;
    }

    //------------------------------------------------------------------
    /**
    * Returns results from cache. Handles are resolved through the
    * transaction cache and the data struct cache; handles that are
    * found in neither are collected in the lazy list of the result.
    */
    public QueryResult getCachedResults(QueryResult result) throws DataObjectException {
        // The incoming DOs hold handle strings and are replaced by DOShells. Handles found in
        // neither cache are also listed in lazy, to be loaded by OID later.
        Vector tempVec= result.DOs;
        if (tempVec == null) {
            return null;
        }
        //-----
        result.DOs= new Vector();
        result.lazy= new Vector(); // results which can't find in cache
        //-----

        DOShell shell= null;
        //------
        GroupUserProcLevelParticipantDO cacheDO= null;
        GroupUserProcLevelParticipantDataStruct cacheDS= null;

        String handle= "";
        String cachePrefix= this.getLogicalDatabase()+"."+"SHKGroupUserProcLevelPart"+".";

        for (int i= 0; i < tempVec.size(); i++) {
            if (tempVec.get(i) != null) {
                cacheDO=null;
                cacheDS= null;
                handle= (String)tempVec.get(i);
                shell= new DOShell(handle);
                //------
                if (this.transaction != null && _tr_(this.transaction).getTransactionCache() != null && !loadData) {
                    // A failed transaction-cache lookup counts as a miss and falls through to the
                    // data-struct cache.
                    try{
                        cacheDO= (GroupUserProcLevelParticipantDO)_tr_(this.transaction).getTransactionCache().getDOByHandle(cachePrefix+handle);
                    } catch(Exception e) {
                        // if not any consequences except cacheDO=null
                    }
                }
                //------
                if (cacheDO == null) {
                    cacheDS= (GroupUserProcLevelParticipantDataStruct)GroupUserProcLevelParticipantDO.cache.getDataStructByHandle(cachePrefix+handle);
                    if (cacheDS != null) {
                        try{
                            cacheDO= GroupUserProcLevelParticipantDO.ceInternal(cacheDS.get_OId(), this.transaction);
                        } catch(Exception e) {
                            // if not any consequences except cacheDO=null
                        }
                    }
                }
                //-------
                if (cacheDO == null) {
                /* Object is not in any cache, must be retrived from database */
                    result.lazy.add(shell);
                } else {
                /*  Object is found in cache. */
                    shell.dataObject= cacheDO;
                }
                //------
                result.DOs.add(shell);
                //------------------------
            }
        }
        return result;
    }

    public void writeXML(Writer ow) throws DataObjectException, NonUniqueQueryException {
	GroupUserProcLevelParticipantDO[] arr=getDOArray();
	try {
	    // Output is built in a buffer first, so nothing reaches ow if writing fails partway.
	    Writer w=new StringWriter();
	    GroupUserProcLevelParticipantDataStruct.writeXMLhead(w);
	    writeXMLProperties(w);
	    GroupUserProcLevelParticipantDataStruct.writeXMLMetadata(w);
	    w.write("  <wrs:data>\n");
	    for(int i=0;i<arr.length;i++) arr[i].get_DataStruct().writeXMLData(w);
	    w.write("  </wrs:data>\n</wrs:webRowSet>\n");
	    ow.write(w.toString());
	} catch(DataObjectException e) {
	    throw e;
	} catch(Exception e) {
	    throw new DataObjectException("Writing of WebRowSet",e);
	}
    }

    private void writeXMLProperties(Writer w) throws DataObjectException {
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
	    w.write("    <wrs:table-name>SHKGroupUserProcLevelPart</wrs:table-name>\n");
	    w.write("    <wrs:url></wrs:url>\n");
	    w.write("    <wrs:sync-provider>\n");
	    w.write("      <wrs:sync-provider-name>"+this.getClass().getName()+"</wrs:sync-provider-name>\n");
	    w.write("      <wrs:sync-provider-vendor>Together Relational Objects</wrs:sync-provider-vendor>\n");
	    w.write("      <wrs:sync-provider-version>7.0-5</wrs:sync-provider-version>\n");
	    w.write("      <wrs:sync-provider-grade>LOW</wrs:sync-provider-grade>\n");
	    w.write("      <wrs:data-source-lock></wrs:data-source-lock>\n");
	    w.write("    </wrs:sync-provider>\n");
	    w.write("  </wrs:properties>\n");
	} catch(Exception e) {
	    throw new DataObjectException("Writing of WebRowSet",e);
	}
    }

    /* ----------------- DO query ----------------------- */

    /**
    * This method will run this query and return an array of the GroupUserProcLevelParticipantDO.
    * @exception DataObjectException
    * @exception NonUniqueQueryException
    */
    public GroupUserProcLevelParticipantDO[] getDOArray()  throws DataObjectException, NonUniqueQueryException {
	// The query runs only once, and later calls return the same internal array.
	if (needToRun) {
	    runQuery();
	}
	return DOs;
    }

    /**
    * This method will run this query and iterate over the Result set.
    * It is analogous to the next() method for a JDBC ResultSet
    * @exception DataObjectException
    * @exception NonUniqueQueryException
    */
    public GroupUserProcLevelParticipantDO getNextDO() throws DataObjectException, NonUniqueQueryException {
	// The first call runs the query. Each later call returns the next DO, and null once the array
	// is exhausted; there is no rewind.
	if (needToRun) {
	    runQuery();
	}
	if (null == DOs) {
	    return null;
	}
	if (arrayIndex < DOs.length) {
	    return (DOs[arrayIndex++]);
	} else {
	    return null;
	}
    }
        /* query by primary key */
    public void setQueryOId(ObjectId oid) {
        // Handles have the form "<logicalDb>.SHKGroupUserProcLevelPart.<oid>". For example, oid
        // 1000 in database "db" gives "db.SHKGroupUserProcLevelPart.1000".
        String handle= this.getLogicalDatabase()+"."+"SHKGroupUserProcLevelPart"+"."+oid.toString();
        if (GroupUserProcLevelParticipantDO.cache.isFull() && GroupUserProcLevelParticipantDO.isFullCacheNeeded) {
            // full cache is used, otherway istn use cacheHits
            GroupUserProcLevelParticipantDataStruct DS= null;
            for (int i= 0; i < this.cacheHits.size(); i++) {
                DS= (GroupUserProcLevelParticipantDataStruct)this.cacheHits.elementAt(i);
                String cacheHandle= null;
                try {
                    cacheHandle= DS.get_CacheHandle();
                } catch (Exception e) {
                    // if not any consequences except cacheHandle=null
                }
                // Data structs whose cache handle cannot be read are left in cacheHits.
                if (cacheHandle != null) {
                    if (!cacheHandle.equals(handle)) {
                        cacheHits.removeElementAt(i--);
                    }
                }
            }
        }
        // A second OID condition makes this an ordinary query, so the single-handle shortcut is
        // not used. currentHandle keeps the first handle.
        if (this.isQueryByOId) {
            this.hasNonOidCond= true;
        } else {
            this.currentHandle= handle;
        }
        this.isQueryByOId= true;
        try {
            // Condition index 2 is the primary key, index 0 is PARTICIPANTOID and index 1 is
            // USEROID.
            Condition cond= new Condition(2, handle, "=");
            queryItem.addCond(cond);
        } catch(Exception e) {
            // if not any consequences except condition are not added
            GroupUserProcLevelParticipantDO.printMsg(7,
                " GroupUserProcLevelParticipantQuery class\n : condition are not added");
        }
        builder.addWhere(GroupUserProcLevelParticipantDO.PrimaryKey, oid.toBigDecimal(), "=");
    }

    /**
     * The handle must be parseable as an ObjectId, otherwise ObjectIdException is thrown before
     * any condition is added.
     */
    public void setQueryHandle(String handle) throws ObjectIdException {
        ObjectId oid= new ObjectId(handle);
        setQueryOId(oid);
    }

    /**
    * Tells the query that a unique instance is expected.  This will tell the underlying code to retrieve only
    * one row from the database and cache.  It will throw an exception if it finds more than one because it expects
    * only one.
    */
    public void requireUniqueInstance() {
	uniqueInstance = true;
    }

    /**
     * Sets the load data flag so that even if the cache is on
     * the data will be loaded if this flag is set to true;
     * @param newValue boolean
     */
    public void setLoadData(boolean newValue) {
        this.loadData = newValue;
    }

    /**
     * This also reports true when neither lazy loading nor caching is active, not only when
     * loadData was set.
     */
    public boolean getLoadData() {
        if (this.loadData == true)
            return true;
        if (!(GroupUserProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() || isCaching()))
            return true;
        return false;
    }

    /* caching improvement, query by handle optimization */
    public void reset() {
        // Once the full cache grows past its count limit, full caching is switched off for this DO
        // class as a whole, not just for this query.
        if (GroupUserProcLevelParticipantDO.cache.isFull() && GroupUserProcLevelParticipantDO.isFullCacheNeeded) {
            if (GroupUserProcLevelParticipantDO.cache.getTableConfiguration().getFullCacheCountLimit() > 0) {
                if (GroupUserProcLevelParticipantDO.cache.getCacheAdministration(0).getCacheSize() > GroupUserProcLevelParticipantDO.cache.getTableConfiguration().getFullCacheCountLimit()) {
                    GroupUserProcLevelParticipantDO.isFullCacheNeeded= false;
                }
            }
        }
        //---------
        // reset in constructor and
        // reset at the end of query
        this.tableModified= false;
        //---------------
        // query by OId - reset
        this.isQueryByOId= false;
        this.hasNonOidCond= false;
        //---------------
        this.loadData = false;

        if (GroupUserProcLevelParticipantDO.cache.isFull() && GroupUserProcLevelParticipantDO.isFullCacheNeeded) {
            this.cacheHits= new Vector();
            // When the cache still has to be loaded asynchronously, the query is forced to the
            // database, because the cache content is not yet complete.
            if (GroupUserProcLevelParticipantDO.isAsynchCacheLoadNeeded()) {
                // When asynchronous load is needed always hit database
                this.hitDatabase();
            } else if (this.transaction != null && _tr_(this.transaction).isTableModified("SHKGroupUserProcLevelPart")) {
                    // check if table is modified
                    this.tableModified= true;
            } else {
                // check cache
                /** synchronization block */
                Map m= GroupUserProcLevelParticipantDO.cache.getCacheContent();
                if (null != m) {
                    // The cache map is copied while holding its lock, so the snapshot is taken
                    // without concurrent changes.
                    synchronized (m) {
                        this.cacheHits.addAll(m.values());
                    }
                }
                //----------------
            }
        }
        this.DOs= null;
        this.uniqueInstance= false;
        this.needToRun= true;
        builder.reset();

	//===================== caching =======================================

        if (GroupUserProcLevelParticipantDO.cache.getLevelOfCaching() == 2) {
            // Query caching enabled
            this.queryItem= ((QueryCache)GroupUserProcLevelParticipantDO.cache).newQueryCacheItemInstance(this.logicalDatabase);
        }
	// hitDb, userHitDb, unique, readSkip, databaseLimit and maxDBrows are not cleared by reset. A
	// reused query keeps them.
	if (!GroupUserProcLevelParticipantDO.isSimpleCacheUsed()) {
	    // If simple caching is not used complex query is hited by default
	    this.hitDb= true;
	}
    }


    // Returns the given exactness flag unchanged.
	private boolean exactFlag(boolean exact)
	{
		return(exact);
	}

    /**
     * dbQuery.query(this) calls back into this method. The stored resultSet is what _runQuery and
     * selectCount read afterwards.
     */
    public ResultSet executeQuery (DBConnection conn) throws SQLException {
        builder.setCurrentFetchSize(this.iCurrentFetchSize);
        builder.setCurrentQueryTimeout(this.iCurrentQueryTimeout);
		builder.setMaxExecuteTime(maxExecuteTime);
        resultSet = builder.executeQuery(conn);
        return resultSet;
    }

    /**
     * Rows are read through getNextDO() or getDOArray(), never through this method.
     */
    public Object next (ResultSet rs) throws SQLException, ObjectIdException {
	throw new ObjectIdException("next()\tshould not be used.\t Use getNextDO() instead.");
    }

    /**
    * convertUserSearchValue
    */
    public String convertUserSearchValue(java.lang.String userSearchValue) {
        return builder.convertUserSearchValue(userSearchValue);
    }

    /**
    * containsWildcards
    */
    public boolean containsWildcards(java.lang.String dbSearchValue) {
        return builder.containsWildcards(dbSearchValue);
    }

    /**
     * A count(*) is issued only before the query has run and with no databaseLimit. Otherwise the
     * rows are loaded and counted.
     */
    public int getCount() throws NonUniqueQueryException, DataObjectException, SQLException, DatabaseManagerException {
        int rowCount= 0;
        // select count only if databaseLimit is == 0 else hit database
        if (this.needToRun && this.databaseLimit == 0) {
            // query not run and databaseLimit is == 0
            // run select count
            rowCount= selectCount();
        } else {
            // all other cases run query
            if (this.needToRun) {
                // query not run yet
                runQuery();
            }
            rowCount= this.DOs.length;
        }
        return rowCount;
    }

    /**
    * sets a cursor type to this query.
    */
    public void set_CursorType(int resultSetType, int resultSetConcurrency) {
        builder.setCursorType(resultSetType, resultSetConcurrency);
    }

    /**
    * sets an iCurrentFetchSize
    */
    public void set_FetchSize(int iCurrentFetchSizeIn) {
        iCurrentFetchSize = iCurrentFetchSizeIn;
    }

    /**
    * get an iCurrentFetchSize
    */
    public int get_FetchSize() {
        // A negative fetch size means the QueryBuilder default.
        return(iCurrentFetchSize < 0 ? QueryBuilder.getDefaultFetchSize() : iCurrentFetchSize);
    }

	public int get_QueryTimeout()
	{
		return(iCurrentQueryTimeout);
	}

	public void set_QueryTimeout(int iQueryTimeoutIn)
	{
		// A negative timeout is replaced by the QueryBuilder default.
		iCurrentQueryTimeout = (iQueryTimeoutIn < 0 ? QueryBuilder.getDefaultQueryTimeout() : iQueryTimeoutIn);
	}

    public int selectCount() throws SQLException, DatabaseManagerException {
        int rowCount= 0;
        // select argument and set to builder
        String tempClause= builder.getSelectClause();
	    String selCol= " count(*) as \"counter\" ";

    	// The select clause is swapped for count(*) and restored afterwards, so a later runQuery
    	// still sees the original columns.
    	builder.setSelectClause(selCol);
        //-------
        DBQuery dbQuery= null;
        try {
            dbQuery= GroupUserProcLevelParticipantDO.createQuery(transaction);
            dbQuery.query(this);
            //-------------
            // database query time is not measured
            //-------------
            resultSet.next();
            rowCount= resultSet.getInt("counter");
            //---------------
        } finally {
            if (null != dbQuery) {
                dbQuery.release();
            }
            // The builder and result set are closed after counting, and the count query's time is not
            // recorded in statistics.
            builder.close();
            resultSet= null;
            //-----------
            // set select string
            builder.setSelectClause(tempClause);
        }
        //---------
        return rowCount;
    }


    /**
    * evaluates if caching should be or not. This decision depends on
    * cacheSize statistics determining how much memory does DO use during
    * runtime.
    */
    private boolean isCaching() {
	// A cache percentage of -1 means never and 0 means always. Otherwise used percents are
	// compared with the fraction × 100, so 0.5 means caching starts above 50.
	double cachePercentage= GroupUserProcLevelParticipantDO.cache.getCachePercentage();
	double usedPercentage= 0 ;

	if (cachePercentage == -1) {
		return(false);	// no caching or lazy loading ever
	} else if (cachePercentage == 0) {
		return(true);	// lazy loading ever
	} else try {
	      	usedPercentage= GroupUserProcLevelParticipantDO.getConfigurationAdministration().getStatistics().getCacheStatistics(0).getUsedPercents();
	} catch (Exception ex) {
		return(false);	// no caching or lazy loading ever
	}

	if (usedPercentage > GroupUserProcLevelParticipantDO.cache.getCachePercentage()*100)	{   // caching should be done
		return(true);		
	} else return(false);
    }

    /**
    * Helper to cast DBTransaction into CachedDBTransaction.
    */
    private static CachedDBTransaction _tr_(DBTransaction dbt) {
	return((CachedDBTransaction)dbt);
    }

    /**
     * When the table is case sensitive, the operator codes are changed to their upper-case forms,
     * and "%xxxx" becomes "=". An unknown code is returned unchanged.
     */
    private  String fixCaseSensitiveCondition (String cmp_op) {
        if ( GroupUserProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().isCaseSensitive() ) {
            if (cmp_op.equals("%x%")) {
                    cmp_op = "%X%";
            } else if (cmp_op.equals("x%")) {
                    cmp_op = "X%";
            } else if (cmp_op.equals("%x")) {
                    cmp_op = "%X";
            } else if (cmp_op.equals("%xxxx")) {
                    cmp_op = "=";
            } else if (cmp_op.equals("x")) {
                    cmp_op = "X";
            } else if (cmp_op.equals("u")) {
                    cmp_op = "U";
            }
        }
        return cmp_op;
    }

    public void setQueryPARTICIPANTOID(ProcLevelParticipantDO x, String cmp_op) throws DataObjectException, QueryException {
        String cachePrefix= this.getLogicalDatabase()+"."+"SHKGroupUserProcLevelPart"+"."; // for caching

        // transaction can be null! When transaction is different
        // we skip this part for now

        if(transaction!=null && x!=null && x.get_transaction()!=null &&
        !transaction.equals(x.get_transaction())) {
            throw new DataObjectException("Referenced DO doesn't belong the same transaction.");
        }

        this.hasNonOidCond= true;	    
    	cmp_op= fixCaseSensitiveCondition (cmp_op);
    	Condition cond= null;
    	if (x != null)
    	{
            CoreDataStruct xDataStruct = x.get_DataStruct();
    	    cond= new Condition(0, xDataStruct, cmp_op);
    	} else {
            cond= new Condition(0, x, cmp_op);
    	}
    	queryItem.addCond(cond);

        // Operators x, X, u and U cannot be checked against cached objects, so they force the
        // query through hitDb. All other operators filter cacheHits in memory with
        // QueryBuilder.compare.
        if (!cmp_op.equals("x") && !cmp_op.equals("X") && !cmp_op.equals("U") && !cmp_op.equals("u") ) {
            if (GroupUserProcLevelParticipantDO.cache.isFull() && GroupUserProcLevelParticipantDO.isFullCacheNeeded) {

                GroupUserProcLevelParticipantDO DO= null;
                GroupUserProcLevelParticipantDataStruct DS= null;
                if (!this.tableModified && this.transaction != null &&
                        _tr_(this.transaction).isTableModified("")) {
                        // table is modified - clear cache
                    this.tableModified= true;
                    this.cacheHits.clear();
                }
                if (!this.tableModified) {
                for (int i= 0; i < this.cacheHits.size(); i++) {
                    try{
                        boolean findInTransactionCache = false;
                        DS= (GroupUserProcLevelParticipantDataStruct)this.cacheHits.elementAt(i);
                        if (this.transaction != null && _tr_(this.transaction).getTransactionCache() != null) {
                            DO= (GroupUserProcLevelParticipantDO) _tr_(this.transaction).getTransactionCache().getDOByHandle(cachePrefix+DS.get_Handle());
                            if (DO != null) {
                                findInTransactionCache = true;
                            }
                        }
                        if (!findInTransactionCache) {
                            DO= GroupUserProcLevelParticipantDO.ceInternal(DS.get_OId(),this.transaction);
                        }

                    } catch(Exception ex){
                        System.out.println("Error in query member stuff");
                    }

        		ProcLevelParticipantDO m= DO.getPARTICIPANTOID();

                     // A cached object that fails the comparison is removed, and i is stepped back
                     // so the next element is not skipped.
                     if (!QueryBuilder.compare(m, x, cmp_op)) {
        	               cacheHits.removeElementAt(i--);
                    }
                }
                }
            }
        } else {
            this.hitDb= true;
        }
        builder.addWhere(GroupUserProcLevelParticipantDO.PARTICIPANTOID, x, cmp_op);
    }

// SETers for object ID member

// SETERS FOR CONDITIONS #0
    public void oid_setQueryPARTICIPANTOID(ObjectId x, String cmp_op) throws DataObjectException, QueryException {
	    // If the referenced DO is already in the transaction cache, the DO-based setter is used so
	    // the comparison works on its data struct. Otherwise the raw ObjectId is used, and a null
	    // x becomes a null column value.
	    String cachePrefix= this.getLogicalDatabase()+"."+"SHKGroupUserProcLevelPart"+"."; // for caching

        // (1) check if object id exist in the cache
	String xStr = null;
	ProcLevelParticipantDO fkDO = null;
        if (x!=null) {
            xStr= x.toString();
	    String fkCachePrefix= this.getLogicalDatabase()+"."+"SHKProcLevelParticipant"+"."+xStr;
	    if (this.transaction != null && _tr_(this.transaction).getTransactionCache() != null) {
	        fkDO = (ProcLevelParticipantDO) _tr_(this.transaction).getTransactionCache().getDOByHandle(fkCachePrefix);
	    }
        }
        // fkDO is non-null only when x is non-null, because the lookup runs only for a non-null x.
        if (x!=null && fkDO!=null) {
	    this.setQueryPARTICIPANTOID(fkDO, cmp_op);
        } else {

        this.hasNonOidCond= true;
	cmp_op= fixCaseSensitiveCondition (cmp_op);
	Condition cond= null;
	cond= new Condition(0, x, cmp_op);
	queryItem.addCond(cond);

        if (!cmp_op.equals("x") && !cmp_op.equals("X") && !cmp_op.equals("U") &&
        !cmp_op.equals("u")) {

            if (GroupUserProcLevelParticipantDO.cache.isFull() && GroupUserProcLevelParticipantDO.isFullCacheNeeded) {

                GroupUserProcLevelParticipantDO DO= null;
                GroupUserProcLevelParticipantDataStruct DS= null;

                // check if table is modified
                if (!this.tableModified && this.transaction != null &&
                        _tr_(this.transaction).isTableModified("")) {
                        this.tableModified= true;
                        this.cacheHits.clear();
                }
                if (!this.tableModified) {
                for (int i= 0; i < this.cacheHits.size(); i++) {
                    try{
                        boolean findInTransactionCache = false;
                        DS= (GroupUserProcLevelParticipantDataStruct)this.cacheHits.elementAt(i);
                        if (this.transaction != null && _tr_(this.transaction).getTransactionCache() != null) {
                            DO= (GroupUserProcLevelParticipantDO) _tr_(this.transaction).getTransactionCache().getDOByHandle(cachePrefix+DS.get_Handle());
                            if (DO != null) {
                                findInTransactionCache = true;
                            }
                        }
                        if (!findInTransactionCache) {
                            DO= GroupUserProcLevelParticipantDO.ceInternal(DS.get_OId(),this.transaction);
                        }

                    } catch(Exception ex){
                        System.out.println("Error in query member stuff");
                    }

        		ObjectId m= DO.objectId_getPARTICIPANTOID();

                     if (!QueryBuilder.compare(m, x, cmp_op)) {
        	               cacheHits.removeElementAt(i--);
                    }
                }
                }
            }
        } else {
            this.hitDb= true;
        }
        // Whatever the cache did, the condition is always added to the SQL.
        builder.addWhere(GroupUserProcLevelParticipantDO.PARTICIPANTOID, xStr, cmp_op);

	    // end of condition managment
        }
    }
    public void oid_setQueryPARTICIPANTOID(BigDecimal x, String cmp_op) throws DataObjectException, QueryException {
	try {
	    ObjectId obj= new ObjectId(x);
	    this.oid_setQueryPARTICIPANTOID(obj, cmp_op);
	} catch (ObjectIdException e) {
	    throw new DataObjectException("Failed to set",e);
	}
    }
    public void oid_setQueryPARTICIPANTOID(String x, String comparisonOperator) throws DataObjectException, QueryException {
	try {
	    ObjectId obj= new ObjectId(x);
	    this.oid_setQueryPARTICIPANTOID(obj, comparisonOperator);
	} catch (ObjectIdException e) {
	    throw new DataObjectException("Failed to set",e);
	}
    }

    public void oid_setQueryPARTICIPANTOID(ObjectId x) throws DataObjectException, QueryException {
	this.oid_setQueryPARTICIPANTOID(x, "=");
    }

    public void oid_setQueryPARTICIPANTOID(String x) throws DataObjectException, QueryException {
	this.oid_setQueryPARTICIPANTOID(x, "=");
    }

    public void oid_setQueryPARTICIPANTOID(BigDecimal x) throws DataObjectException, QueryException {
	this.oid_setQueryPARTICIPANTOID(x, "=");
    }

	public void setQueryPARTICIPANTOID(ProcLevelParticipantDO x) throws DataObjectException, QueryException {
	this.setQueryPARTICIPANTOID(x, "=");
    }

    /**
     * The full-cache snapshot has no order, so any ORDER BY sends the query to the complex query
     * cache or the database.
     */
    public void addOrderByPARTICIPANTOID(boolean direction_flag) {
        this.hitDb= true;
        builder.addOrderByColumn("PARTICIPANTOID", direction_flag? "ASC":"DESC");
    }

    public void addOrderByPARTICIPANTOID() {
        this.hitDb= true;
        builder.addOrderByColumn("PARTICIPANTOID", "ASC");
    }

    /**
     * A DO from another transaction is rejected. With no transaction on either side, the check is
     * skipped.
     */
    public void setQueryUSEROID(GroupUserDO x, String cmp_op) throws DataObjectException, QueryException {
        String cachePrefix= this.getLogicalDatabase()+"."+"SHKGroupUserProcLevelPart"+"."; // for caching

        // transaction can be null! When transaction is different
        // we skip this part for now

        if(transaction!=null && x!=null && x.get_transaction()!=null &&
        !transaction.equals(x.get_transaction())) {
            throw new DataObjectException("Referenced DO doesn't belong the same transaction.");
        }

        this.hasNonOidCond= true;	    
    	cmp_op= fixCaseSensitiveCondition (cmp_op);
    	Condition cond= null;
    	if (x != null)
    	{
            CoreDataStruct xDataStruct = x.get_DataStruct();
    	    cond= new Condition(1, xDataStruct, cmp_op);
    	} else {
            cond= new Condition(1, x, cmp_op);
    	}
    	queryItem.addCond(cond);

        if (!cmp_op.equals("x") && !cmp_op.equals("X") && !cmp_op.equals("U") && !cmp_op.equals("u") ) {
            if (GroupUserProcLevelParticipantDO.cache.isFull() && GroupUserProcLevelParticipantDO.isFullCacheNeeded) {

                GroupUserProcLevelParticipantDO DO= null;
                GroupUserProcLevelParticipantDataStruct DS= null;
                if (!this.tableModified && this.transaction != null &&
                        _tr_(this.transaction).isTableModified("")) {
                        // table is modified - clear cache
                    this.tableModified= true;
                    this.cacheHits.clear();
                }
                if (!this.tableModified) {
                for (int i= 0; i < this.cacheHits.size(); i++) {
                    try{
                        boolean findInTransactionCache = false;
                        DS= (GroupUserProcLevelParticipantDataStruct)this.cacheHits.elementAt(i);
                        if (this.transaction != null && _tr_(this.transaction).getTransactionCache() != null) {
                            DO= (GroupUserProcLevelParticipantDO) _tr_(this.transaction).getTransactionCache().getDOByHandle(cachePrefix+DS.get_Handle());
                            if (DO != null) {
                                findInTransactionCache = true;
                            }
                        }
                        if (!findInTransactionCache) {
                            DO= GroupUserProcLevelParticipantDO.ceInternal(DS.get_OId(),this.transaction);
                        }

                    } catch(Exception ex){
                        System.out.println("Error in query member stuff");
                    }

        		GroupUserDO m= DO.getUSEROID();

                     if (!QueryBuilder.compare(m, x, cmp_op)) {
        	               cacheHits.removeElementAt(i--);
                    }
                }
                }
            }
        } else {
            this.hitDb= true;
        }
        builder.addWhere(GroupUserProcLevelParticipantDO.USEROID, x, cmp_op);
    }

// SETers for object ID member

// SETERS FOR CONDITIONS #1
    public void oid_setQueryUSEROID(ObjectId x, String cmp_op) throws DataObjectException, QueryException {
	    // If the referenced GroupUserDO is already in the transaction cache, the DO-based setter
	    // is used. Otherwise the condition uses the raw ObjectId, and a null x becomes a null
	    // column value.
	    String cachePrefix= this.getLogicalDatabase()+"."+"SHKGroupUserProcLevelPart"+"."; // for caching

        // (1) check if object id exist in the cache
	String xStr = null;
	GroupUserDO fkDO = null;
        if (x!=null) {
            xStr= x.toString();
	    String fkCachePrefix= this.getLogicalDatabase()+"."+"SHKGroupUser"+"."+xStr;
	    if (this.transaction != null && _tr_(this.transaction).getTransactionCache() != null) {
	        fkDO = (GroupUserDO) _tr_(this.transaction).getTransactionCache().getDOByHandle(fkCachePrefix);
	    }
        }
        if (x!=null && fkDO!=null) {
	    this.setQueryUSEROID(fkDO, cmp_op);
        } else {

        this.hasNonOidCond= true;
	cmp_op= fixCaseSensitiveCondition (cmp_op);
	Condition cond= null;
	cond= new Condition(1, x, cmp_op);
	queryItem.addCond(cond);

        if (!cmp_op.equals("x") && !cmp_op.equals("X") && !cmp_op.equals("U") &&
        !cmp_op.equals("u")) {

            if (GroupUserProcLevelParticipantDO.cache.isFull() && GroupUserProcLevelParticipantDO.isFullCacheNeeded) {

                GroupUserProcLevelParticipantDO DO= null;
                GroupUserProcLevelParticipantDataStruct DS= null;

                // check if table is modified
                if (!this.tableModified && this.transaction != null &&
                        _tr_(this.transaction).isTableModified("")) {
                        this.tableModified= true;
                        this.cacheHits.clear();
                }
                if (!this.tableModified) {
                for (int i= 0; i < this.cacheHits.size(); i++) {
                    try{
                        boolean findInTransactionCache = false;
                        DS= (GroupUserProcLevelParticipantDataStruct)this.cacheHits.elementAt(i);
                        if (this.transaction != null && _tr_(this.transaction).getTransactionCache() != null) {
                            DO= (GroupUserProcLevelParticipantDO) _tr_(this.transaction).getTransactionCache().getDOByHandle(cachePrefix+DS.get_Handle());
                            if (DO != null) {
                                findInTransactionCache = true;
                            }
                        }
                        if (!findInTransactionCache) {
                            DO= GroupUserProcLevelParticipantDO.ceInternal(DS.get_OId(),this.transaction);
                        }

                    } catch(Exception ex){
                        System.out.println("Error in query member stuff");
                    }

        		ObjectId m= DO.objectId_getUSEROID();

                     if (!QueryBuilder.compare(m, x, cmp_op)) {
        	               cacheHits.removeElementAt(i--);
                    }
                }
                }
            }
        } else {
            this.hitDb= true;
        }
        builder.addWhere(GroupUserProcLevelParticipantDO.USEROID, xStr, cmp_op);

	    // end of condition managment
        }
    }
    public void oid_setQueryUSEROID(BigDecimal x, String cmp_op) throws DataObjectException, QueryException {
	try {
	    ObjectId obj= new ObjectId(x);
	    this.oid_setQueryUSEROID(obj, cmp_op);
	} catch (ObjectIdException e) {
	    throw new DataObjectException("Failed to set",e);
	}
    }
    public void oid_setQueryUSEROID(String x, String comparisonOperator) throws DataObjectException, QueryException {
	try {
	    ObjectId obj= new ObjectId(x);
	    this.oid_setQueryUSEROID(obj, comparisonOperator);
	} catch (ObjectIdException e) {
	    throw new DataObjectException("Failed to set",e);
	}
    }

    public void oid_setQueryUSEROID(ObjectId x) throws DataObjectException, QueryException {
	this.oid_setQueryUSEROID(x, "=");
    }

    public void oid_setQueryUSEROID(String x) throws DataObjectException, QueryException {
	this.oid_setQueryUSEROID(x, "=");
    }

    public void oid_setQueryUSEROID(BigDecimal x) throws DataObjectException, QueryException {
	this.oid_setQueryUSEROID(x, "=");
    }

	public void setQueryUSEROID(GroupUserDO x) throws DataObjectException, QueryException {
	this.setQueryUSEROID(x, "=");
    }

    /**
     * The full-cache snapshot has no order, so any ORDER BY sends the query to the complex query
     * cache or the database.
     */
    public void addOrderByUSEROID(boolean direction_flag) {
        this.hitDb= true;
        builder.addOrderByColumn("USEROID", direction_flag? "ASC":"DESC");
    }

    public void addOrderByUSEROID() {
        this.hitDb= true;
        builder.addOrderByColumn("USEROID", "ASC");
    }



   /* helper method to reconstruct query for table GroupUserProcLevelParticipant
       in the same table but in different database */
    public static void _helperReconstrQuery(GroupUserProcLevelParticipantQuery q, int col, String value, String op) {
        // Column 0 is PARTICIPANTOID and column 1 is USEROID; any other value adds nothing. A
        // value that is not numeric throws, and the exception is caught and printed, not rethrown.
        try{
            switch(col) {
                case 0:
                   if(null==value)
                       q.oid_setQueryPARTICIPANTOID((ObjectId)null, op);
                   else
                       q.oid_setQueryPARTICIPANTOID(new BigDecimal(value), op);
                
                   break;
                case 1:
                   if(null==value)
                       q.oid_setQueryUSEROID((ObjectId)null, op);
                   else
                       q.oid_setQueryUSEROID(new BigDecimal(value), op);
                
                   break;
            }
        } catch (Exception e) {
             System.out.println("**************************  _helperReconstrQuery catch blok");
        }
    }

    /**
     * Changes made directly on the builder cannot be mirrored in cacheHits, so the full-cache path
     * is turned off.
     */
    public QueryBuilder getQueryBuilder() {
        // invalidate any existing cache for the time being
        this.hitDb= true;
        return this.builder;
    }

    // WHERE OR
    public void or() {
            // invalidate any existing cache for the time being
            this.hitDb= true;
	    builder.addWhereOr();
    }

    // WHERE (
    public void openParen() {
            // invalidate any existing cache for the time being
            this.hitDb= true;
	    builder.addWhereOpenParen();
    }

    // WHERE )
    public void closeParen() {
            // invalidate any existing cache for the time being
            this.hitDb= true;
            builder.addWhereCloseParen();
    }

    public static void saveCache(String root) {
        String path = "org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipant";
        // Example: root "/c" gives
        // "/c/org/enhydra/shark/partmappersistence/data/GroupUserProcLevelParticipant/GroupUserProcLevelParticipant".
        String fullPath = root +
                          File.separatorChar +
                          path.replace('.', File.separatorChar) +
                          File.separatorChar +
                          "GroupUserProcLevelParticipant";

        // Saving happens only when the DO cache is a QueryCacheImpl; any other cache type is
        // skipped silently.
        if (GroupUserProcLevelParticipantDO.cache instanceof QueryCacheImpl) {
            ((QueryCacheImpl)GroupUserProcLevelParticipantDO.cache).saveCache(
		groupUserProcLevelParticipantDOClass==null?groupUserProcLevelParticipantDOClass=classForName("org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantDO"):groupUserProcLevelParticipantDOClass,
		fullPath);
        }
    }

    public static void loadCache(String root) {
        String path = "org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipant";
        String fullPath = root +
                          File.separatorChar +
                          path.replace('.', File.separatorChar) +
                          File.separatorChar +
                          "GroupUserProcLevelParticipant";

        if (GroupUserProcLevelParticipantDO.cache instanceof QueryCacheImpl) {
            ((QueryCacheImpl)GroupUserProcLevelParticipantDO.cache).loadCache(
		groupUserProcLevelParticipantDOClass==null?groupUserProcLevelParticipantDOClass=classForName("org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantDO"):groupUserProcLevelParticipantDOClass,
		groupUserProcLevelParticipantQueryClass==null?groupUserProcLevelParticipantQueryClass=classForName("org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantQuery"):groupUserProcLevelParticipantQueryClass,
		fullPath);
        }
    }

/**
 * These hold the resolved classes, filled on first use by saveCache and loadCache.
 */
static Class groupUserProcLevelParticipantDOClass;
static Class groupUserProcLevelParticipantQueryClass;

/**
 * A missing class is reported as NoClassDefFoundError, with the ClassNotFoundException as its
 * cause.
 */
static Class classForName(String className) {
	try{
		return Class.forName(className);
	}catch(ClassNotFoundException notFound){
		throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(notFound);
	}
}

}
