/*
 * Builds and runs filtered reads of the SHKUserPackLevelPart table and returns the rows as
 * UserPackLevelParticipantDO objects. A caller creates a query on a transaction and adds
 * conditions with the setQuery, oid_setQuery, addOrderBy, or and paren methods. It then reads
 * through getNextDO, getDOArray, getCount or writeXML, and the first read runs the query once.
 * Each condition goes three ways: into the QueryBuilder SQL, as a Condition on queryItem for the
 * query cache, and, when the full table cache is active, as a filter on the cacheHits snapshot.
 * runQuery and _runQuery then pick the transaction cache, the data-struct cache, the query cache,
 * the full table cache or the database as the source. reset clears the per-query state so the
 * object can be reused.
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
 * represents an std DODS query object.
 */
public class UserPackLevelParticipantQuery implements ExtendedQuery  {

  /**
   * Holds the SQL for SHKUserPackLevelPart: every condition, ordering and select-clause change
   * goes through it, and executeQuery runs it against a connection.
   */
  private QueryBuilder builder;
  /**
   * Also the first part of every cache handle built here, in the form
   * "<logicalDatabase>.SHKUserPackLevelPart.<oid>".
   */
  private String logicalDatabase;
  /**
   * Set by executeQuery when DBQuery.query(this) calls back into this object, then read by
   * _runQuery and selectCount.
   */
  private ResultSet resultSet = null;

  /**
   * Set by requireUniqueInstance. With it set, _runQuery fetches with size 1 and throws
   * NonUniqueQueryException when more than one row results.
   */
  private boolean uniqueInstance = false;
  /**
   * When set, all columns are selected and the transaction cache lookups are bypassed. reset
   * clears it.
   */
  private boolean loadData = false;

  /**
   * Results of the last run. arrayIndex is the getNextDO cursor: it is -1 before a run and 0 after
   * one.
   */
  private UserPackLevelParticipantDO DOs[] = null;
  private int arrayIndex = -1;
  /**
   * True after reset. It is cleared by _runQuery or by runQuery's transaction-cache shortcut, so a
   * query runs at most once per reset.
   */
  private boolean needToRun = true;
  /**
   * Snapshot of the full table cache's data structs, taken in reset and narrowed by each condition
   * setter. It is allocated only while the full cache is in use.
   */
  private Vector cacheHits = null;
  /**
   * The first setQueryOId sets isQueryByOId. A second OId condition or any foreign-key condition
   * sets hasNonOidCond, so the direct by-handle lookup is used only for a single OId condition.
   */
  private boolean isQueryByOId = false;
  private boolean hasNonOidCond = false;
  /**
   * Marks a query the simple query cache can't answer, set by ordering, or, parens,
   * getQueryBuilder, the x/X/u/U operators, or reset when no simple cache is used. It also routes
   * lookups to the complex query cache.
   */
  private boolean hitDb = false;
  /**
   * Set only by hitDatabase. It forces a database read in _runQuery even when cached results were
   * found.
   */
  private boolean userHitDb = false;
  /**
   * A value of 0 means no row limit. It is fed to the cache lookups and to the completeness checks
   * after a database read.
   */
  private int maxDBrows = 0;
  /**
   * When false, a cached query item is reused even if it is marked modified.
   */
  private boolean orderRelevant = true;
  /**
   * Cache entry for the query being built. It collects Conditions, the SQL query id and every data
   * struct read from the database. reset creates it only when the level of caching is 2.
   */
  private QueryCacheItem queryItem = null;
  /**
   * Full cache handle of the first OId condition, used by the direct by-handle lookup.
   */
  private String currentHandle = null;
  /**
   * Fetch size and query timeout come from table configuration. executeQuery passes them to the
   * builder before each execution.
   */
  private int iCurrentFetchSize = -1;
  private int iCurrentQueryTimeout = 0;
  /**
   * May be null. Code that needs cache features casts it through _tr_ to CachedDBTransaction.
   */
  DBTransaction transaction = null;
  /**
   * Milliseconds, compared with Date differences. 0 disables the per-row time check.
   */
  private int queryTimeLimit = 0;
  /**
   * Milliseconds. A database read that lasts longer is logged at level 4, and 0 disables this.
   */
  private int maxExecuteTime = 0;
  /**
   * Set once this transaction has changed the table, so the full table cache snapshot no longer
   * answers this query.
   */
  private boolean tableModified = false;

  /**
   * Distinct results by handle. This is separate from uniqueInstance, which demands at most one
   * row.
   */
  private boolean unique = false;
  /**
   * readSkip drops that many leading rows. databaseLimit caps the rows returned, with 0 meaning no
   * cap. databaseLimitExceeded reports that more rows existed past the cap.
   */
  private int readSkip = 0;
  private int databaseLimit = 0;
  private boolean databaseLimitExceeded = false;

  /**
   * Resolved lazily by classForName in saveCache and loadCache, then kept for later calls.
   */
  transient static Class doClass;
  transient static Class queryClass;

  /**
   * Reads limits from table configuration, resolves the database vendor, then resets. A null
   * dbTrans is allowed, and the DO class's logical database name is then used.
   */
  public UserPackLevelParticipantQuery (DBTransaction dbTrans)  {
    this.builder = new QueryBuilder ("SHKUserPackLevelPart", UserPackLevelParticipantDO.columnsNameString);

    // initialize query time limit
    Integer tmpInt = UserPackLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().getQueryTimeLimit();
    // A missing configured limit becomes 0, which means no time limit.
    if (tmpInt != null) {
      queryTimeLimit = tmpInt.intValue();
    } else {
      queryTimeLimit = 0;
    }
    maxExecuteTime = UserPackLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().getMaxExecuteTime();
    iCurrentQueryTimeout = UserPackLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().getQueryTimeout();
    iCurrentFetchSize = UserPackLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().getDefaultFetchSize();

    // set logical database name
    String dbName = null;
    // Without a transaction there is no database name to take, so the DO class's logical database
    // is used.
    if(dbTrans != null){
      dbName = dbTrans.getDatabaseName();
    } else {
      dbName = UserPackLevelParticipantDO.get_logicalDBName();
    }
    // Any failure while resolving the vendor falls back to the builder's default vendor and the
    // manager's default database, so construction never throws here.
    try {
        transaction = dbTrans;
        // A null vendor means the logical name is unknown to the database manager.
        String vendor = DODS.getDatabaseManager().logicalDatabaseType(dbName);
        if(vendor != null){
            builder.setDatabaseVendor(vendor);
            logicalDatabase = dbName;
        } else {
            builder.setDatabaseVendor();
            logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
        }
    } catch (Exception e) {
        builder.setDatabaseVendor();
        logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
    }
    // User search strings are used as given: no wildcard is appended and no trimming is done,
    // until the setters below change this.
    builder.setUserStringAppendWildcard(false);
    builder.setUserStringTrim(false);
    // Must follow the logicalDatabase assignment, because reset creates queryItem for that
    // database.
    reset();
    // A negative configured value is stored as 0, meaning no limit, in maxDBrows, while the
    // builder gets the raw value. For example, -1 gives maxDBrows 0 and builder.setMaxRows(-1).
    int tmpMaxRows = UserPackLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().getDefaultMaxRows();
    maxDBrows = tmpMaxRows > -1 ? tmpMaxRows : 0;
    builder.setMaxRows(tmpMaxRows);
  }

  // METHODS for ExtendedQuery or internal use

    public String getLogicalDatabase(){
        return logicalDatabase;
    }

    /**
     * Exposes the builder's current prepared statement.
     */
    public PreparedStatement getStatement(){
        return builder.getStatement();
    }

    /**
     * Same vendor resolution as the constructor, but failures propagate. The closing reset drops
     * every condition already added, so it must be called before any condition.
     */
    public void setLogicalDatabase(String dbName) throws SQLException, DatabaseManagerException {
        String vendor = DODS.getDatabaseManager().logicalDatabaseType(dbName);
        if(vendor != null){
            builder.setDatabaseVendor(vendor);
            logicalDatabase = dbName;
        } else {
            builder.setDatabaseVendor();
            logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
        }
        reset();
    }

    /**
     * In a database read, duplicates are skipped with a HashSet of handles. In the full table
     * cache path a handle list is used, and in the query cache path the unique variants of the
     * lookups are used.
     */
    public void setUnique(boolean newUnique) {
        unique = newUnique;
    }
    public boolean getUnique() {
        return unique;
    }

    /**
     * Skipped rows are still read and still added to queryItem. They are only left out of the
     * returned results.
     */
    public void setReadSkip(int newReadSkip) {
        readSkip = newReadSkip;
    }
    public int getReadSkip() {
        return readSkip;
    }

    /**
     * Stops reading once this many DOs are collected, after skipping. 0 reads everything.
     */
    public void setDatabaseLimit(int newLimit) {
        databaseLimit = newLimit;
    }
    public int getDatabaseLimit() {
        return databaseLimit;
    }
    /**
     * Meaningful only after a run. It is set when the result set or the cached item holds rows
     * beyond readSkip + databaseLimit.
     */
    public boolean getDatabaseLimitExceeded() {
        return databaseLimitExceeded;
    }

    /**
     * Forces a database read without changing hitDb, so the choice of query cache stays the same.
     */
    public void hitDatabase() {
        userHitDb = true;
    }

    /**
     * The wildcard and trim settings below are passed straight to the builder, which applies them
     * when it converts user search values.
     */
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


    /* Do query by objectId-s
     * To improve performance do not use Query.setQueryOId() with
     * Query.getNextDO() to fetch selected objects, use this
     * method to retreive them from database with one call.
     * <p>Results will be dodaed at begining of dataObjects vector(DOShell.dataObject = selected DO)
     * if it exist.
     * @param dataObjects vector of DOShell objects.
     * @param mainQueryStartTime start time of the main query, used
     * for checking the query time limit.
     * @exception DataObjectException general exception incupsulates SQLException
     */
    private void getQueryByOIds(Vector dataObjects, Date mainQueryStartTime) throws DataObjectException {
      // An empty vector returns before the statistics update, so the by-OId average time is left
      // untouched.
      if(dataObjects.size() == 0)
        return;

      UserPackLevelParticipantDO DO = null;
      DOShell shell = null;
      UserPackLevelParticipantQuery tmpQuery = null;

      Date startQueryTime = new Date();
      long queryTime = 0;
      boolean queryTimeLimitError = false;

      // One sub-query per lazy shell on the same transaction. Each sub-query requires a unique
      // instance, so a second row for a handle makes it throw.
      for(int i = 0; i < dataObjects.size(); ++i){
        shell = (DOShell)dataObjects.elementAt(i);
        tmpQuery = new UserPackLevelParticipantQuery(transaction);
        try {
          tmpQuery.setQueryHandle(shell.handle);
          tmpQuery.requireUniqueInstance();

          // Elapsed time is measured from mainQueryStartTime, so time already spent in _runQuery
          // counts against the same limit.
          DO = tmpQuery.getNextDO();
          // check if query time limit exceeded
          Date currentQueryTime = new Date();
          long passedQueryTime = currentQueryTime.getTime() - mainQueryStartTime.getTime();
          if(this.queryTimeLimit > 0 && passedQueryTime > queryTimeLimit){
            UserPackLevelParticipantDO.printMsg(4, "Forced QueryByOIds Query interrupt, query time limit exceeded (errID=30).");
            UserPackLevelParticipantDO.printMsg(7, "Forced QueryByOIds Query interrupt, query time limit exceeded (errID=30)( "
                  + "QueryTimeLimit = " + this.queryTimeLimit
                  + " : PassedQueryTime = " + passedQueryTime
                  + " ) SQL = " + tmpQuery.builder.getSQLwithParms());
              queryTimeLimitError = true;
              throw (new SQLException("Froced query interrupt in QueryByOIds (errID=30)."));
          }

          // A handle that no longer matches a row stops the whole batch.
          if(null == DO){
            throw(new DataObjectException("UserPackLevelParticipantDO DO not found for id=" + shell.handle));
          }
        }catch (Exception e) {
          if(queryTimeLimitError){
            throw(new DataObjectException(e.getMessage()));
          } else {
            throw(new DataObjectException("Duplicate ObjectId"));
          }
        }
        // The shell is filled in place. The same shell objects sit in results.DOs, so the caller's
        // result list sees the loaded DO.
        shell.dataObject = DO;
      }

      // Update query by oid statistics
      Date stopQueryTime = new Date();
      queryTime = stopQueryTime.getTime() - startQueryTime.getTime();
      // Records the total elapsed time over the number of handles loaded. For example, 30 ms for 3
      // shells updates the by-OId average with (30, 3).
      UserPackLevelParticipantDO.statistics.updateQueryByOIdAverageTime (new Long(queryTime).intValue(), dataObjects.size());
    }

    /* Is the transaction cache useable for this query.
     * @return true if the transaction holds DOs and the query neither
     * needs the database nor joins multiple tables
     */
    private boolean executeQueryInsideTxCache(){
      // Any Throwable gives false. This covers a null transaction or one that isn't a
      // CachedDBTransaction, so the cache paths are skipped.
      try {
        return(!hitDb && _tr_(transaction).isHolding() && ! builder.isMultiTableJoin());
      } catch (Throwable t){
        return(false);
      }
    }

    /**
     * Wraps _runQuery with the transaction cache. A unique query with non-OId conditions may be
     * answered only from objects the transaction has changed. Otherwise the database or cache
     * results are merged with the transaction's changes.
     */
    private void runQuery () throws DataObjectException, NonUniqueQueryException {
        boolean eqitc = executeQueryInsideTxCache();
        // is it query by unique id ?
        if(eqitc && uniqueInstance && hasNonOidCond){
          // check if already fetched from database in transaction cache
          List tmp = _tr_(transaction).checkChanged("SHKUserPackLevelPart", queryItem, null);
          // At least one changed object matches queryItem's conditions, so the first is taken as
          // the single result and the query is marked as run.
          if(!tmp.isEmpty()){
            // found it nice set it at DOs and reurn none need to go further !
            DOs = new UserPackLevelParticipantDO[1];
            DOs[0] = (UserPackLevelParticipantDO)tmp.get(0);
            arrayIndex = 0;
            needToRun = false;
            return;
          }
        }
        // Runs the full lookup even when the transaction holds objects, because checkChanged below
        // only adjusts an existing result.
        _runQuery();
        // Merging is skipped when skip or limit apply, or when the query id contains " OR ", and
        // the database or cache result is then kept as is.
        if(eqitc && databaseLimit == 0 && readSkip == 0
           && (queryItem.getQueryId() == null || 0 > queryItem.getQueryId().indexOf(" OR "))){
          // checkChanged receives the fetched DOs and returns the list adjusted by the
          // transaction's changes. That list replaces DOs.
          List localDOs = _tr_(transaction).checkChanged("SHKUserPackLevelPart", queryItem, DOs);
          DOs = new UserPackLevelParticipantDO[localDOs.size()];
          localDOs.toArray(DOs);
        }
    }

    /**
     * Tries, in order: a direct by-handle lookup for a single OId condition, the full table cache,
     * and the query cache at caching level 2. If none yields results, or hitDatabase was called,
     * it reads the database, records the rows in queryItem and updates the cache and statistics.
     * Finally it fills DOs.
     */
    private void _runQuery () throws DataObjectException, NonUniqueQueryException {
        UserPackLevelParticipantDO.printMsg(7, "_runQuery() 4 SHKUserPackLevelPart " + builder.getSQLwithParms());
      // Cleared before any work. After an exception, later getNextDO calls do not rerun the query
      // until reset.
      needToRun = false;
      arrayIndex = -1;
      DBQuery dbQuery = null;

      Date startQueryTime = new Date();
      long queryTime = 0;

      boolean readDOs = false;
      boolean canUseQueryCache = true;
      CacheStatistics stat = null;
      boolean resultsFromQCache = false;
      QueryCacheItem queryCachedItem = null;

      // don't use union statement in this query
      if(builder.isUnionTableJoin()){
          // UNION queries are refused before any transaction write or cache lookup.
          throw(new DataObjectException("Could not use 'UNION [ALL]' statement in query witch retrieve data object."));
      }

      // With auto-write on, pending changes are written first so the database read sees them.
      if ((transaction != null) && (transaction instanceof CachedDBTransaction)) {
        if (((CachedDBTransaction)transaction).getAutoWrite()) {
          try {
            // A write failure is printed and wrapped, and the query does not proceed.
            transaction.write();
          } catch(SQLException sqle) {
            sqle.printStackTrace();
            throw (new DataObjectException("Couldn't write transaction: " + sqle));
          }
        }
        // prevent aggregate modifications in case new unique instance should be read from database
        ((CachedDBTransaction)transaction).dontAggregateDOModifications();
      }

      // Does this transaction cause changes in this table
      // If so forget about cache of full table.
      if( UserPackLevelParticipantDO.cache.isFull()
         && UserPackLevelParticipantDO.isFullCacheNeeded
         && !tableModified
         && transaction != null
         && _tr_(transaction).isTableModified("SHKUserPackLevelPart")){
        // The transaction has changed this table, so the snapshot is dropped. Later branches that
        // need !tableModified then skip the full table cache.
        tableModified = true;
        cacheHits.clear();
      }

      try {
        QueryResult results = null;
        DOShell shell = null;

        // is it query by id ?
        if(isQueryByOId && !hasNonOidCond){
          // A pure by-OId query can return at most one row, so the fetch size is 1.
          builder.setCurrentFetchSize(1);
          results = new QueryResult();
          // With no handle recorded, results stays empty and resultsFromQCache stays false, so the
          // database is read.
          if(currentHandle != null){
            // check if already fetched from database in transaction cache
            if(transaction != null && _tr_(transaction).getTransactionCache() != null
               && !loadData){
              // The transaction's own copy comes first, so uncommitted changes are visible.
              // loadData skips this because a fully loaded row is wanted.
              UserPackLevelParticipantDO DO = (UserPackLevelParticipantDO)_tr_(transaction).getTransactionCache().getDOByHandle(currentHandle);
              if(DO != null){
                shell = new DOShell(DO);
                results.DOs.add(shell);
                resultsFromQCache = true;
              }
            }
            // if not fetch from cache
            if(! resultsFromQCache){
              // Next is the shared data-struct cache. An empty struct is used only when loadData
              // is not requested, because the DO would have to be loaded later.
              UserPackLevelParticipantDataStruct DS = (UserPackLevelParticipantDataStruct)UserPackLevelParticipantDO.cache.getDataStructByHandle(currentHandle);
              if(DS != null){
                if( ! DS.isEmpty() || ! loadData) {
                  UserPackLevelParticipantDO DO = UserPackLevelParticipantDO.ceInternal(DS.get_OId(), this.transaction);
                  shell = new DOShell(DO);
                  results.DOs.add(shell);
                  resultsFromQCache = true;
                }
              }
            }
          }
        } else if(UserPackLevelParticipantDO.cache.isFull()
           && UserPackLevelParticipantDO.isFullCacheNeeded
           && !hitDb
           && maxDBrows == 0 && databaseLimit == 0 && readSkip == 0
           && !builder.isMultiTableJoin()
           && !tableModified) {
          // The full table cache can answer this query. results stays null here, and the objects
          // are built from cacheHits in the else branch near the end.
          resultsFromQCache = true;
        } else {
          // update statistics
          if(UserPackLevelParticipantDO.cache.getLevelOfCaching() == 2){
            // The statistics index follows the same three-way split as the query cache lookups
            // below: multi-table join, hitDb, or simple.
            if(builder.isMultiTableJoin()){
              stat = null;
              stat = UserPackLevelParticipantDO.statistics.getCacheStatistics (3);
              if (stat != null ) {
                stat.incrementCacheAccessNum (1);
              }
            } else if(hitDb){
              stat = null;
              stat = UserPackLevelParticipantDO.statistics.getCacheStatistics (2);
              if (stat != null ) {
                stat.incrementCacheAccessNum (1);
              }
            } else {
              stat = null;
              stat = UserPackLevelParticipantDO.statistics.getCacheStatistics (1);
              if (stat != null ) {
                stat.incrementCacheAccessNum (1);
              }
            }
          }

          // check if cache for queries is useable
          if( transaction != null){
            // The transaction can forbid query-cache use, and then only the database is read.
            canUseQueryCache = !transaction.preventCacheQueries();
          }

          // check if current query is in cache
            if(UserPackLevelParticipantDO.cache.getLevelOfCaching() == 2 && canUseQueryCache){
            // The SQL with its parameters is the cache key. The same string is stored on queryItem
            // below.
            String queryID = builder.getSQLwithParms();
            int resNum = 0;
            int evaluateNo = 0;
            // get cached query item
            if(builder.isMultiTableJoin()){
              queryCachedItem = ((QueryCache)UserPackLevelParticipantDO.cache).getMultiJoinQueryCacheItem(logicalDatabase, queryID);
            } else if(hitDb){
              queryCachedItem = ((QueryCache)UserPackLevelParticipantDO.cache).getComplexQueryCacheItem(logicalDatabase, queryID);
            } else {
              queryCachedItem = ((QueryCache)UserPackLevelParticipantDO.cache).getSimpleQueryCacheItem(logicalDatabase, queryID);
            }
            queryItem.setQueryId(queryID);
            // if query not found in cache add new query item if order queries
            if(queryCachedItem == null){
              // The query is not cached yet. The current item is registered now and filled with
              // data structs as rows are read from the database.
              if(builder.isMultiTableJoin()){
                ((QueryCache)UserPackLevelParticipantDO.cache).addMultiJoinQuery(queryItem);
              } else if(hitDb){
                ((QueryCache)UserPackLevelParticipantDO.cache).addComplexQuery(queryItem);
              } else {
                ((QueryCache)UserPackLevelParticipantDO.cache).addSimpleQuery(queryItem);
              }
            } else if(! isOrderRelevant() || ! queryCachedItem.isModifiedQuery()){
              // update query hits number
              if(builder.isMultiTableJoin()){
                // Reached when the cached item is unmodified, or when row order doesn't matter.
                // Counts a hit in the matching statistics.
                stat = null;
                stat = UserPackLevelParticipantDO.statistics.getCacheStatistics (3);
                if (stat != null ) {
                  stat.incrementCacheHitsNum (1);
                }
              } else if(hitDb){
                stat = null;
                stat = UserPackLevelParticipantDO.statistics.getCacheStatistics (2);
                if (stat != null ) {
                  stat.incrementCacheHitsNum (1);
                }
              } else {
                stat = null;
                stat = UserPackLevelParticipantDO.statistics.getCacheStatistics (1);
                if (stat != null ) {
                  stat.incrementCacheHitsNum (1);
                }
              }
              // update quering parms
              int limitOfRes = 0;
              // Number of handles to request. For example, readSkip 10 and databaseLimit 5 request
              // 15, while 0 requests all cached handles.
              if(databaseLimit == 0){
                limitOfRes = 0;
              } else {
                limitOfRes = readSkip + databaseLimit;
              }
              // get cached results
              if(unique == false){
                if(builder.isMultiTableJoin()){
                  results = ((QueryCache)UserPackLevelParticipantDO.cache).getMultiJoinQueryResults(logicalDatabase, queryID, limitOfRes, maxDBrows);
                } else if(hitDb){
                  results = ((QueryCache)UserPackLevelParticipantDO.cache).getComplexQueryResults(logicalDatabase, queryID, limitOfRes, maxDBrows);
                } else {
                  results = ((QueryCache)UserPackLevelParticipantDO.cache).getSimpleQueryResults(logicalDatabase, queryID, limitOfRes, maxDBrows);
                }
              } else {
                if(builder.isMultiTableJoin()){
                  results = ((QueryCache)UserPackLevelParticipantDO.cache).getMultiJoinQueryResults(logicalDatabase, queryID, limitOfRes, maxDBrows, true);
                } else if(hitDb){
                  results = ((QueryCache)UserPackLevelParticipantDO.cache).getComplexQueryResults(logicalDatabase, queryID, limitOfRes, maxDBrows, true);
                } else {
                  results = ((QueryCache)UserPackLevelParticipantDO.cache).getSimpleQueryResults(logicalDatabase, queryID, limitOfRes, maxDBrows, true);
                }
              }

              // check if result's eligible to be returned from cache
              if(results != null){
                // Counted before skipping, so the comparisons below use readSkip + databaseLimit.
                resNum = results.DOs.size();
                // adjust results by skiping
                if(readSkip > 0){
                  // For example, 15 handles with readSkip 10 leave the last 5. With 8 handles and
                  // readSkip 10, the list is emptied.
                  if(results.DOs.size() > readSkip){
                    for(int i = 0; i < readSkip; ++i){
                      results.DOs.remove(0);
                    }
                  } else {
                    results.DOs.clear();
                  }
                }
                // get real objects
                results = getCachedResults(results);
                // check if database limit is in the middle of results
                if( (databaseLimit != 0) && (resNum == readSkip + databaseLimit) ){
                  // getResultNum is the number of results the cached item holds.
                  int cachedResultsNum = queryCachedItem.getResultNum();
                  if( resNum < cachedResultsNum){
                    databaseLimitExceeded = true;
                  } else if( resNum == cachedResultsNum){
                    if( !queryCachedItem.isCompleteResult()){
                      databaseLimitExceeded = true;
                    }
                  }
                }
                // check if results ending is in the cache
                if( ((databaseLimit != 0) && ( resNum == readSkip + databaseLimit))
                   || ( (maxDBrows != 0) && (resNum + results.skippedUnique == maxDBrows))
                   || queryCachedItem.isCompleteResult()){
                  // check if cached quering takes less then database quering
                  int lazyTime = UserPackLevelParticipantDO.statistics.getQueryByOIdAverageTime() * results.lazy.size();
                  // Cached results are used only if the remaining rows are known to be in the
                  // cache and fetching the lazy shells is estimated to be no slower than the
                  // recorded query time. For example, an average of 4 ms × 3 lazy shells = 12 ms,
                  // which is at most 20 ms recorded, so the cache wins.
                  if(lazyTime  <= queryCachedItem.getTime()){
                    resultsFromQCache = true;
                    // Loads every lazy shell in place. It throws if any handle is missing or the
                    // time limit passes.
                    getQueryByOIds(results.lazy, startQueryTime);
                  } else {
                    // database is faster to execute this query
                    databaseLimitExceeded = false;
                  }
                } else {
                  // rest of results is not in cache
                  databaseLimitExceeded = false;
                }
              }
            }
          }
        }

        // Database path. It runs when no cache produced results or hitDatabase was called, and it
        // replaces any cached results.
        if(userHitDb || !resultsFromQCache){
          UserPackLevelParticipantDO.printMsg(7, "...going to db... resultsFromQCache:"+ resultsFromQCache);
          // sent query to db
          dbQuery = UserPackLevelParticipantDO.createQuery(transaction);
          if(uniqueInstance){
            // A unique instance needs at most two rows to detect a violation. The fetch size is
            // narrowed to 1.
            builder.setCurrentFetchSize(1);
          }

          results = new QueryResult();

          int resultCount = 0;
          boolean bHasMoreResults = false;

          // without lazy loading or caching all columns are read at once,
          // otherwise only oid and version are selected
          if ((!UserPackLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() && !isCaching())
             || builder.getPreventPrimaryKeySelect()
             || loadData) {
            // All columns are selected when nothing is lazily loaded or cached, when primary-key
            // select is prevented, or when loadData is set. Otherwise only OId and version are
            // read and DOs are created by id.
            builder.setSelectClause(UserPackLevelParticipantDO.columnsNameString);
          } else {
            builder.resetSelectedFields();
            builder.setSelectClause("SHKUserPackLevelPart." + UserPackLevelParticipantDO.get_OIdColumnName() + ", SHKUserPackLevelPart." + UserPackLevelParticipantDO.get_versionColumnName());
          }

          dbQuery.query(this);

          // Non-distinct read: each row counts toward readSkip and the limit.
          if(unique == false){
            int iteration = 0;
            try{
              // The limit counts returned DOs only, not skipped rows. For example, with readSkip 2
              // and limit 3, rows 1–2 are dropped and rows 3–5 are kept. A sixth next() call then
              // returns true and ends the loop with bHasMoreResults set.
              while ( (bHasMoreResults = resultSet.next())
                     && (databaseLimit == 0 || results.DOs.size() < databaseLimit) )
              {
                // check if query time limit exceeded
                Date currentQueryTime = new Date();
                long passedQueryTime = currentQueryTime.getTime() - startQueryTime.getTime();
                // Checked once per row from the start of _runQuery. Exceeding the limit ends the
                // read with an SQLException.
                if(this.queryTimeLimit > 0 && passedQueryTime > queryTimeLimit){
                  UserPackLevelParticipantDO.printMsg(4, "Forced query interrupt, query time limit exceeded (errID=10).");
                  UserPackLevelParticipantDO.printMsg(7, "Forced query interrupt, query time limit exceeded (errID=10)( "
                        + "QueryTimeLimit = " + queryTimeLimit
                        + " : PassedQueryTime = " + passedQueryTime
                        + " ) SQL = " + builder.getSQLwithParms());
                  throw (new SQLException("Forced query interrupt (errID=10)."));
                }
                // create new DO
                UserPackLevelParticipantDO newDO;
                if ((!UserPackLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() && !isCaching())
                   || builder.getPreventPrimaryKeySelect()
                   || loadData) {
                  // Builds the DO from the full row.
                  newDO = UserPackLevelParticipantDO.ceInternal(resultSet, this.transaction);
                } else {
                  // Only OId and version were selected. The DO is created by id and its version
                  // set from the row.
                  newDO = UserPackLevelParticipantDO.ceInternal(new ObjectId(resultSet.getBigDecimal(CoreDO.get_OIdColumnName())), this.transaction);
                  newDO.set_Version(resultSet.getInt(UserPackLevelParticipantDO.get_versionColumnName())) ;
                }
                //Check TxPCheck only for instances created whithout transactionContext
                if(this.transaction == null && newDO != null && newDO.isTransactionCheck()){
                  UserPackLevelParticipantDO.printMsg(4, "DO without transaction context is created : "
                                   + "Database: " + newDO.get_OriginDatabase()
                                   +" UserPackLevelParticipantDO class, oid: " + newDO.get_Handle()
                                   + ", version: " + newDO.get_Version() + " \n");
                  new Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
                }

                // add query results in cache
                if(queryItem != null){
                  // Every row read, skipped ones included, goes into queryItem, so the cached item
                  // covers the result from its first row.
                  queryItem.add((UserPackLevelParticipantDataStruct)newDO.originalData_get());
                }
                // Rows before readSkip are read but not returned.
                if(resultCount >= readSkip){
                  shell = new DOShell (newDO);
                  results.DOs.add(shell);
                }
                resultCount++;
                iteration++;
              }
            } catch(SQLException e){
              // Logs the message at level 3 and the row index with the SQL at level 7. It then
              // rethrows to the outer handler, which wraps it as DataObjectException.
              DODS.getLogChannel().write (3, "(SQLError):(ReadingResultSet):(errID=50):("
                                          + e.getMessage() + ")");
              DODS.getLogChannel().write (7, "(SQLError):(ReadingResultSet):(errID=50):(element-at:"
                                          + iteration + ") sql = " + builder.getSQLwithParms());
              throw(e);
            }
          } else {
            // optimize readSkip and databaseLimit with good hash size
            int iteration = 0;
            // Distinct read. The set is sized to readSkip + databaseLimit, the most handles
            // normally seen before the limit stops the loop.
            HashSet hsResult = new HashSet(readSkip + databaseLimit);
            try{
              while( (bHasMoreResults = resultSet.next())
                    && (databaseLimit == 0 || results.DOs.size() < databaseLimit) )
              {
                // check if query time limit exceeded
                Date currentQueryTime = new Date();
                long passedQueryTime = currentQueryTime.getTime() - startQueryTime.getTime();
                if(this.queryTimeLimit > 0 && passedQueryTime > queryTimeLimit){
                  UserPackLevelParticipantDO.printMsg(4, "Forced query interrupt, query time limit exceeded (errID=20).");
                  UserPackLevelParticipantDO.printMsg(7, "Forced query interrupt, query time limit exceeded (errID=20)( "
                        + "QueryTimeLimit = " + queryTimeLimit
                        + " : PassedQueryTime = " + passedQueryTime
                        + " ) SQL = " + builder.getSQLwithParms());
                  throw (new SQLException("Forced query interrupt (errID=20)."));
                }
                // create new DO
                UserPackLevelParticipantDO newDO;
                if ((!UserPackLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() && !isCaching())
                    || builder.getPreventPrimaryKeySelect()
                    || loadData) {
                  newDO = UserPackLevelParticipantDO.ceInternal(resultSet, this.transaction);
                } else {
                  newDO = UserPackLevelParticipantDO.ceInternal(new ObjectId(resultSet.getBigDecimal(CoreDO.get_OIdColumnName())), this.transaction);
                  newDO.set_Version(resultSet.getInt(UserPackLevelParticipantDO.get_versionColumnName()));
                }
                //Check TxPCheck only for instances created whithout transactionContext
                if(this.transaction == null && newDO != null && newDO.isTransactionCheck()){
                  UserPackLevelParticipantDO.printMsg(4, "DO without transaction context is created : "
                                   + "Database: " + newDO.get_OriginDatabase()
                                   + " UserPackLevelParticipantDO class, oid: " + newDO.get_Handle()
                                   + ", version: " + newDO.get_Version() + " \n");
                  new Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
                }

                // add query results in cache
                if(queryItem != null){
                  queryItem.add((UserPackLevelParticipantDataStruct)newDO.originalData_get());
                }

                // A repeated handle is skipped entirely: it isn't returned and doesn't count
                // toward readSkip. It is still added to queryItem above.
                if(hsResult.contains(newDO.get_Handle()) == false){
                  hsResult.add(newDO.get_Handle());
                  if(resultCount >= readSkip){
                    shell = new DOShell (newDO);
                    results.DOs.add(shell);
                  }
                  resultCount++;
                }
                iteration++;
              }
            } catch(SQLException e){
                DODS.getLogChannel().write (3, "(SQLError):(ReadingResultSet):(errID=40)("
                                            + e.getMessage() + ")");
                DODS.getLogChannel().write (7, "(SQLError):(ReadingResultSet):(errID=40):(element-at:"
                                            + iteration + ") sql = "
                                            + builder.getSQLwithParms());
              throw(e);
            }
          }

          // check if database limit is in the middle of results
          if(results.DOs.size() == databaseLimit ){
            if(bHasMoreResults){
              // close recordset in this case
              resultSet.close();
              // set flag that limit exist
              databaseLimitExceeded = true;
            }
          }
          // check if query is complete
          if(maxDBrows > 0){
            if( !bHasMoreResults && databaseLimit > 0 && databaseLimit < maxDBrows ){
              queryItem.setCompleteResult(true);
            }
          } else if(! bHasMoreResults) {
              queryItem.setCompleteResult(true);
          }

          // Update query statistics
          Date stopQueryTime = new Date();
          // Elapsed milliseconds for the whole run, cache checks included. Also used for
          // statistics and the slow-query log.
          queryTime = stopQueryTime.getTime() - startQueryTime.getTime();

          // check if more then min results are taken in time less then min execute time
          if(queryItem != null){
            // Recorded on the item so a later run can weigh it against the lazy-fetch estimate.
            queryItem.setTime(new Long(queryTime).intValue());
            if(queryCachedItem != null){
              // is query item not complete and older then new one item in cache has more or is same results number ?
              if( queryItem.isCompleteResult() || ((queryCachedItem.isModifiedQuery() && isOrderRelevant()) || queryCachedItem.getResultNum() < queryItem.getResultNum())){
                if(builder.isMultiTableJoin()){
                  ((QueryCache)UserPackLevelParticipantDO.cache).addMultiJoinQuery(queryItem);
                } else if(hitDb){
                  ((QueryCache)UserPackLevelParticipantDO.cache).addComplexQuery(queryItem);
                } else {
                  ((QueryCache)UserPackLevelParticipantDO.cache).addSimpleQuery(queryItem);
                }
              } else {
                // is cached query item complete result
                if( queryCachedItem.getResultNum() < readSkip + databaseLimit && queryCachedItem.getResultNum() < maxDBrows){
                  // The cached item holds fewer results than both bounds, so it already holds the
                  // whole result. For example, 7 results with skip 0, limit 10 and cap 50: 7 < 10
                  // and 7 < 50, so it is marked complete.
                  queryCachedItem.setCompleteResult(true);
                }
              }
              // is new query item complete result
              if( queryItem.getResultNum() < readSkip + databaseLimit && queryItem.getResultNum() < maxDBrows){
                // Same test for the new item.
                queryItem.setCompleteResult(true);
              }
            }
          }
          // Only logs. The results are still returned.
          if ((maxExecuteTime > 0) && (queryTime > maxExecuteTime)) {
              UserPackLevelParticipantDO.printMsg(4, "sql = "+ builder.getSQLwithParms() +" execute time = " + queryTime + "max table execute time = " + maxExecuteTime);
          }

        } else {
          // take results from the full table cache
          if( UserPackLevelParticipantDO.cache.isFull()
             && UserPackLevelParticipantDO.isFullCacheNeeded
             && !hitDb
             && maxDBrows == 0 && databaseLimit == 0 && readSkip == 0
             && !builder.isMultiTableJoin()
             && !tableModified && (currentHandle == null || !isQueryByOId || hasNonOidCond)){
            // Full table cache path. It needs the same conditions as the branch that chose it, and
            // also excludes a query that is a single OId lookup with a handle.
            results = new QueryResult();
            // readSkip is 0 on this path, so this checks that cacheHits isn't empty. If it is
            // empty, results has no DOs vector filled and stays empty.
            if(readSkip < cacheHits.size()){
              results.DOs = new Vector();
              UserPackLevelParticipantDO DO = null;
              UserPackLevelParticipantDataStruct DS = null;
              String cachePrefix = getLogicalDatabase() + "." + "SHKUserPackLevelPart" + ".";
              int resNumber = 0;
              Vector uniqueResults = new Vector();
              // Each hit becomes a DO. The transaction's copy is preferred unless loadData is set,
              // and otherwise one is created by OId.
              for(int i = 0; i < cacheHits.size(); ++i){
                boolean findInTransactionCache = false;
                DS = (UserPackLevelParticipantDataStruct)cacheHits.get(i);
                if(transaction != null && _tr_(transaction).getTransactionCache() != null
                   && !loadData){
                  DO = (UserPackLevelParticipantDO)_tr_(transaction).getTransactionCache().getDOByHandle(cachePrefix + DS.get_Handle());
                  if(DO != null){
                    findInTransactionCache = true;
                  }
                }
                if(! findInTransactionCache){
                  DO = UserPackLevelParticipantDO.ceInternal(DS.get_OId(), this.transaction);
                }
                // Distinct mode keeps the first occurrence of each full handle.
                if(unique){
                  if(! uniqueResults.contains(cachePrefix + DS.get_Handle())){
                    uniqueResults.add(cachePrefix + DS.get_Handle());
                    // DOs are added directly rather than as shells. readDOs tells the copy loop
                    // below not to unwrap.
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
        }

        // is this enough for unique query
        if(results != null){
          // Applies to every path, cache results included. The cache sizes and contents are logged
          // before the exception to help trace the extra row.
          if( (results.DOs.size() > 1) && uniqueInstance ){
            UserPackLevelParticipantDO.printMsg(4, "==================");
            UserPackLevelParticipantDO.printMsg(4, "will throw non-unique exception");
            UserPackLevelParticipantDO.printMsg(4, "results.DO.size()=" + results.DOs.size());
            UserPackLevelParticipantDO.printMsg(4, "results.DO=" + results.DOs);
            UserPackLevelParticipantDO.printMsg(4, "datastruct cache size " + UserPackLevelParticipantDO.cache.getCacheAdministration(0).getCacheSize());
            UserPackLevelParticipantDO.printMsg(4, "simple qry cache size " + UserPackLevelParticipantDO.cache.getCacheAdministration(1).getCacheSize());
            UserPackLevelParticipantDO.printMsg(4, "complex qy cache size " + UserPackLevelParticipantDO.cache.getCacheAdministration(2).getCacheSize());
            UserPackLevelParticipantDO.printMsg(4, "multij qry cache size " + UserPackLevelParticipantDO.cache.getCacheAdministration(3).getCacheSize());
            UserPackLevelParticipantDO.printMsg(4, "cache content " + UserPackLevelParticipantDO.cache.getCacheContent());
            UserPackLevelParticipantDO.printMsg(4, "==================");
            throw (new NonUniqueQueryException("Too many\trows returned from database") );
          }
          // grant returned DO-s
          DOs = new UserPackLevelParticipantDO[results.DOs.size()];
          if(readDOs){
            for(int i=0; i < results.DOs.size(); ++i){
              DOs[i] = (UserPackLevelParticipantDO)results.DOs.elementAt(i);
            }
          } else {
            for(int i=0; i < results.DOs.size(); ++i){
              DOs[i] = (UserPackLevelParticipantDO)((DOShell)results.DOs.elementAt(i)).dataObject;
            }
          }
          arrayIndex = 0;
        } else {
          // No source produced results, so an empty array is returned and getNextDO gives null at
          // once.
          DOs = new UserPackLevelParticipantDO[0];
        }

        // update statistics
        if(isQueryByOId && !hasNonOidCond){
            UserPackLevelParticipantDO.statistics.incrementQueryByOIdNum();
            UserPackLevelParticipantDO.statistics.updateQueryByOIdAverageTime (new Long(queryTime).intValue(), 1);
        } else {
            UserPackLevelParticipantDO.statistics.incrementQueryNum();
            UserPackLevelParticipantDO.statistics.updateQueryAverageTime (new Long(queryTime).intValue());
        }
      } catch (SQLException se) {
        // Maps SQL state and vendor code to a message. A null state, state class "02" with code
        // 100, and "S1000" with code -268 get their own messages, and all others a generic one.
        if (null == se.getSQLState()) {
          throw (new DataObjectException("Unknown SQLException", se));
        }
        else if (se.getSQLState().startsWith("02")
          && se.getErrorCode() == 100) {
          throw (new DataObjectException("Update or delete\tDO is out of synch", se));
        }
        else if (se.getSQLState().equals("S1000")
          && se.getErrorCode() == -268) {
          throw (new DataObjectException("Integrity constraint\tviolation", se));
        }
        else {
          throw(new DataObjectException("Data Object\tError", se));
        }
      }
      catch (ObjectIdException oe){
        throw(new DataObjectException("Object ID Error", oe));
      }
      catch (DatabaseManagerException de) {
        throw(new DataObjectException("Database connection\tError", de));
      }
      finally {
        // Always releases the database query, whether the run succeeded or failed.
        if (null != dbQuery)	 {
          dbQuery.release();
        }
      }
    }

  /**
   * Applies to the builder's SQL and to the cache checks, where 0 means no cap. Unlike reset, this
   * takes a negative value as given.
   */
  public void setMaxRows(int maxRows) throws DataObjectException, NonUniqueQueryException{
    maxDBrows = maxRows;
    builder.setMaxRows(maxRows);
  }

  public int getMaxRows(){
    return maxDBrows;
  }

  /** Return flag of relevance of rows order
    */
  public boolean isOrderRelevant() {
    // Read by the query cache checks: when false, a modified cached item can still answer the
    // query.
    return orderRelevant;
  }

  /** Set flag of relevance of rows order
    */
  public void setOrderRelevant(boolean newOrderRelevant) {
    orderRelevant= newOrderRelevant;
  }

  /**
   * Milliseconds. It applies to later runs and to the by-OId batch that follows a cache hit.
   */
  protected void setQueryTimeLimit(int qTimeLimit){
    this.queryTimeLimit = qTimeLimit;
  }

  protected void setMaxExecuteTime(int maxExeTime){
    this.maxExecuteTime = maxExeTime;
  }

  /** Get real objects from cache for specified vector of strings
    * @param result query result whose DOs vector holds the handles
    * to be processed
    * @return QueryResult with results and lazy results
    */
  public QueryResult getCachedResults(QueryResult result) throws DataObjectException {
    // Takes a result whose DOs vector holds handle strings without the database and table prefix.
    // It returns shells, each holding a DO when one is cached, with the shells lacking one also in
    // lazy. A null DOs vector returns null.
    Vector tempVec = result.DOs;
    if(tempVec == null){
      return(null);
    }
    result.DOs = new Vector();
    result.lazy = new Vector();
    DOShell shell = null;
    UserPackLevelParticipantDO cacheDO = null;
    UserPackLevelParticipantDataStruct cacheDS = null;
    String handle = "";
    // For example, database "db" and handle "1000" look up "db.SHKUserPackLevelPart.1000".
    String cachePrefix = getLogicalDatabase() + "." + "SHKUserPackLevelPart" + ".";

    for(int i = 0; i < tempVec.size(); ++i){
      // Null entries are dropped, so the returned DOs vector can be shorter than the input.
      if(tempVec.get(i) != null){
        cacheDO = null;
        cacheDS = null;
        handle = (String)tempVec.get(i);
        shell = new DOShell(handle);
        if( transaction != null
            && _tr_(transaction).getTransactionCache() != null
            && !loadData){
          try{
            // Lookup failures are ignored, so the handle falls through to the data-struct cache.
            cacheDO = (UserPackLevelParticipantDO)_tr_(transaction).getTransactionCache().getDOByHandle(cachePrefix + handle);
          } catch(Exception e){
          }
        }
        if(cacheDO == null){
          cacheDS = (UserPackLevelParticipantDataStruct)UserPackLevelParticipantDO.cache.getDataStructByHandle(cachePrefix + handle);
          if(cacheDS != null){
            try{
              // A failure to create the DO leaves cacheDO null, so the shell becomes lazy.
              cacheDO = UserPackLevelParticipantDO.ceInternal(cacheDS.get_OId(), this.transaction);
            } catch (Exception e) {
              // do nothing
            }
          }
        }
        // Lazy shells are also kept in DOs so the result keeps its order. getQueryByOIds later
        // fills them in place.
        if(cacheDO == null){
          result.lazy.add(shell);
        } else {
          shell.dataObject = cacheDO;
        }
        result.DOs.add(shell);
      }
    }

    return(result);
  }

  /**
   * Runs the query if needed and builds the whole WebRowSet XML in memory first. The writer gets
   * one write at the end, so a failure before that writes nothing to ow.
   */
  public void writeXML(Writer ow) throws DataObjectException, NonUniqueQueryException {
    UserPackLevelParticipantDO[] arr = getDOArray();
    try {
      Writer w = new StringWriter();
      UserPackLevelParticipantDataStruct.writeXMLhead(w);
      writeXMLProperties(w);
      UserPackLevelParticipantDataStruct.writeXMLMetadata(w);
      w.write("  <wrs:data>\n");
      for (int i=0; i < arr.length; i++) {
        // Each DO's data struct writes its own row element.
        arr[i].get_DataStruct().writeXMLData(w);
      }
      w.write("  </wrs:data>\n</wrs:webRowSet>\n");
      ow.write( w.toString() );
    } catch(DataObjectException e) {
      // DataObjectException passes through unchanged, and any other failure is wrapped.
      throw e;
    } catch(Exception e) {
      throw new DataObjectException("Writing of WebRowSet", e);
    }
  }

  /**
   * Writes the WebRowSet properties block. Only the command, with the escaped SQL and parameters,
   * the table name and the sync-provider class name carry values, and the other elements are
   * empty.
   */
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
      w.write("    <wrs:table-name>SHKUserPackLevelPart</wrs:table-name>\n");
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
      throw new DataObjectException("Writing of WebRowSet", e);
    }
  }

  // METHODS for front end

  public UserPackLevelParticipantDO[]	getDOArray() throws DataObjectException, NonUniqueQueryException  {
    // Runs the query on the first call only. Later calls return the same array object until reset.
    if(needToRun){
      runQuery();
    }
    return DOs;
  }

  /**
   * Runs the query on the first call, then returns one DO per call in array order and null when
   * done.
   */
  public UserPackLevelParticipantDO getNextDO() throws DataObjectException, NonUniqueQueryException {
    if(needToRun){
      runQuery();
    }

    // DOs is null if a run failed before filling it, and then null is returned without retrying.
    if(null == DOs){
      return null;
    }
    else if (arrayIndex < DOs.length) {
      return DOs[arrayIndex++];
    }
    else {
      return null;
    }
  }

  /**
   * Adds an equality condition on the primary key. With the full table cache active, the snapshot
   * is narrowed to that one handle first. The handle has the form
   * "<database>.SHKUserPackLevelPart.<oid>".
   */
  public void setQueryOId(ObjectId oid)  {
    // in case cache must be shrinked just hits containing handle (oid)
    String handle = this.getLogicalDatabase()
                    + "."
                    + "SHKUserPackLevelPart"
                    +"."
                    + oid.toString ();

    // Keeps only the entries whose cache handle equals this handle or has none. The i-- after a
    // removal makes the loop revisit the index that now holds the next element.
    if( UserPackLevelParticipantDO.cache.isFull()
        && UserPackLevelParticipantDO.isFullCacheNeeded){
      UserPackLevelParticipantDataStruct DS = null;
      for(int i = 0; i < cacheHits.size(); ++i){
        DS = (UserPackLevelParticipantDataStruct)cacheHits.elementAt(i);
        String cacheHandle = null;
        try {
          cacheHandle = DS.get_CacheHandle();
        } catch (Exception e) {
          // no cache handle nothing to do here
        }
        if(cacheHandle != null && ! cacheHandle.equals(handle)) {
          cacheHits.removeElementAt(i--);
        }
      }
    }
    // A second OId condition counts as a non-OId condition, which disables the direct lookup.
    // currentHandle keeps the first handle.
    if(isQueryByOId){
        hasNonOidCond = true;
    } else {
        currentHandle = handle;
    }
    isQueryByOId = true;
    try {
      // Recorded on queryItem so cached results carry the condition. A failure here is only
      // logged, and the SQL condition is still added.
      Condition cond = new Condition(2, handle, "=");
      queryItem.addCond(cond);
    } catch (Exception e) {
      UserPackLevelParticipantDO.printMsg(7, " UserPackLevelParticipantQuery class\n : condition are not added");
    }
    builder.addWhere (UserPackLevelParticipantDO.PrimaryKey, oid.toBigDecimal (), "=");
  }

  /**
   * The string must parse as an ObjectId, and parse failures propagate before any condition is
   * added.
   */
  public void setQueryHandle(String handle)
       throws	ObjectIdException  {
    ObjectId	oid = new ObjectId(handle);
    setQueryOId(oid);
  }

  /**
   * Must be set before the first read, because runQuery and _runQuery check it.
   */
  public void requireUniqueInstance()	{
    uniqueInstance = true;
  }

  /**
   * reset clears it, so set it after any reset or setLogicalDatabase call.
   */
  public void setLoadData (boolean newValue) {
    loadData = newValue;
  }

  /**
   * Reports whether full rows will be loaded: always when loadData is set, otherwise when neither
   * lazy loading nor caching is active.
   */
  public boolean getLoadData () {
    // Mirrors the select-clause choice in _runQuery, apart from the primary-key-select setting.
    if (loadData) {
        return (true);
    } else {
        return (!UserPackLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading()
                && !this.isCaching());
    }
  }

  /**
	 * Resets the query to its initial state.
	 */
  public void reset()	{

    // Turns the full table cache off for the whole DO class, which is static, once its size passes
    // the configured limit. For example, limit 1000 and 1200 cached structs turns it off, while a
    // limit of 0 never does.
    if (UserPackLevelParticipantDO.cache.isFull() && UserPackLevelParticipantDO.isFullCacheNeeded) {
        int fullCacheCountLimit = UserPackLevelParticipantDO.cache.getTableConfiguration().getFullCacheCountLimit();
        if (fullCacheCountLimit > 0) {
            if (UserPackLevelParticipantDO.cache.getCacheAdministration(0).getCacheSize() > fullCacheCountLimit ) {
                UserPackLevelParticipantDO.isFullCacheNeeded = false;
            }
        }
    }

    // Each reset starts by assuming the table is unmodified. The branch below may set it again.
    tableModified = false;
    // Copy this ds cache hits in local vector of cash hits
    // in case new query is formed.
    // if cache is not full or no need to load full cache just cacheHits
    // is set to null.
    if( UserPackLevelParticipantDO.cache.isFull()
        && UserPackLevelParticipantDO.isFullCacheNeeded){
      // With asynchronous cache loading still needed, the query is forced to the database. A table
      // already modified in this transaction marks tableModified. Otherwise the snapshot copies
      // the whole cache.
      cacheHits = new Vector();
      if (UserPackLevelParticipantDO.isAsynchCacheLoadNeeded()) {
          hitDatabase();
      } else if(transaction != null && _tr_(transaction).isTableModified("SHKUserPackLevelPart")){
        tableModified = true;
      } else {
        Map m = UserPackLevelParticipantDO.cache.getCacheContent();
        if ( null != m) {
            // The cache map is locked while its values are copied.
            synchronized(m) {
              cacheHits.addAll(m.values());
            }
        }
      }
    }
    // Clears results and flags, but leaves readSkip, databaseLimit, unique, maxDBrows,
    // orderRelevant, userHitDb and any hitDb already set unchanged.
    DOs	= null;

    uniqueInstance = false;
    needToRun	= true;
    isQueryByOId = false;
    hasNonOidCond = false;

    loadData = false;
    // Drops all SQL conditions and orderings collected so far.
    builder.reset();

    if(UserPackLevelParticipantDO.cache.getLevelOfCaching() == 2){
      // A fresh item per query at caching level 2. At other levels, queryItem keeps its previous
      // value.
      queryItem = ((QueryCache)UserPackLevelParticipantDO.cache).newQueryCacheItemInstance(logicalDatabase);
    }
    // Without the simple cache, every query goes to the complex query cache or the database.
    if(!UserPackLevelParticipantDO.isSimpleCacheUsed()){
      hitDb = true;
    }
  }

  private boolean exactFlag (boolean exact) {
    return exact;
  }

  /**
   * Called back by DBQuery.query(this). It applies the fetch size, timeout and max execute time
   * before running the builder's SQL, and keeps the result set for _runQuery or selectCount.
   */
  public ResultSet executeQuery(DBConnection conn)
       throws java.sql.SQLException {
	builder.setCurrentFetchSize(this.iCurrentFetchSize);
	builder.setCurrentQueryTimeout(this.iCurrentQueryTimeout);
    builder.setMaxExecuteTime(maxExecuteTime);
    resultSet = builder.executeQuery(conn);
    return resultSet;
  }

  public Object next(ResultSet rs)
       throws java.sql.SQLException, ObjectIdException {
    // Always throws. Rows are read through getNextDO instead.
    throw (new ObjectIdException ("next()\t" + "should not be used.\t" + " Use getNextDO() instead."));
  }

  public String convertUserSearchValue(String userSearchValue){
    return builder.convertUserSearchValue(userSearchValue);
  }

  public boolean containsWildcards(String dbSearchValue){
    return builder.containsWildcards(dbSearchValue);
  }

  /**
   * Before the first run, and without a limit, this issues a COUNT(*) query and builds no DOs.
   * Otherwise it runs the query if needed and returns the array length.
   */
  public int getCount() throws NonUniqueQueryException, DataObjectException , java.sql.SQLException , DatabaseManagerException{
    int rowCount = 0;
    if(needToRun && (databaseLimit == 0)){
      rowCount = selectCount();
    } else {
      if(needToRun){
        runQuery();
      }
      rowCount = DOs.length;
    }
    return rowCount;
  }

  public void set_CursorType(int resultSetType, int resultSetConcurrency){
	  builder.setCursorType(resultSetType,resultSetConcurrency);
  }

  public void set_FetchSize(int iCurrentFetchSizeIn){
	  iCurrentFetchSize = iCurrentFetchSizeIn;
  }

  public int get_FetchSize(){
	  // A negative stored size means the builder's default fetch size is reported.
	  return iCurrentFetchSize<0
	  ? QueryBuilder.getDefaultFetchSize()
	  : iCurrentFetchSize;
  }

  public int get_QueryTimeout(){
	  return iCurrentQueryTimeout;
  }

  public void set_QueryTimeout(int iQueryTimeoutIn){
	  // A negative value is replaced by the builder's default timeout.
	  iCurrentQueryTimeout = iQueryTimeoutIn<0
	  ? QueryBuilder.getDefaultQueryTimeout()
	  : iQueryTimeoutIn;
  }

  /**
   * Temporarily swaps the select clause for count(*) under the alias "counter" and restores it in
   * finally. It also closes the builder and drops the result set, so the next run starts fresh.
   */
  public int selectCount() throws java.sql.SQLException, DatabaseManagerException{
    int rowCount = 0;

    String tempClause = builder.getSelectClause();
    builder.setSelectClause(" count(*) as \"counter\" ");
    // sent query to db
    DBQuery dbQuery = null;
    try {
      dbQuery = UserPackLevelParticipantDO.createQuery(transaction);
      dbQuery.query(this);
      resultSet.next();
      rowCount = resultSet.getInt("counter");
    } finally {
      if (null != dbQuery) {
        dbQuery.release();
      }
      this.builder.close();
      resultSet = null;
      builder.setSelectClause(tempClause);
    }

    return rowCount;
  }

 /**
  *  Check if objects from DB will be	 written in the cache.
  *
  *  @return true if objects from DB will be	 written in the cache
  */
        private boolean isCaching() {
            // A value of -1 means no caching and 0 means forced caching. Otherwise caching is on
            // while the used percentage exceeds the setting × 100. For example, 0.5 gives 50, so
            // 60% used returns true. Failing to read statistics returns false.
            double cachePercentage = UserPackLevelParticipantDO.cache.getCachePercentage();

            // cachePercentage is -1 when no data object cache is set
            // cachePercentage == 0 when the caching is forced
            // cachePercentage value between 0 and 1 incates the percentage of caching

            double usedPercentage = 0.0;
            if (cachePercentage == -1) {
                return false;
            } else if (cachePercentage == 0) {
                return true;
            } else {
                try {
                    usedPercentage = UserPackLevelParticipantDO.getConfigurationAdministration().getStatistics().getCacheStatistics(0).getUsedPercents();
                } catch (Exception ex) {
                    return false;
                }

                if (usedPercentage > UserPackLevelParticipantDO.cache.getCachePercentage()*100) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        /**
         * A plain cast: a null transaction stays null, and a different transaction type throws
         * ClassCastException.
         */
        private static CachedDBTransaction _tr_ (DBTransaction t) {return(CachedDBTransaction)t;}
        /**
         * For a case-sensitive table, the lowercase operators are replaced by their uppercase
         * forms and "%xxxx" by "=". Any other operator, and every operator on a table that is not
         * case-sensitive, is returned unchanged.
         */
        private String fixCaseSensitiveCondition(String cmp_op){
          if(UserPackLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().isCaseSensitive()){
            if(cmp_op.equals("%x%")){
              return( "%X%");
            } else if(cmp_op.equals("x%")){
              return("X%");
            } else if(cmp_op.equals("%x")){
              return("%X");
            }else if(cmp_op.equals("%xxxx")){
              return("=");
            }else if(cmp_op.equals("x")){
              return("X");
            }else if(cmp_op.equals("u")){
              return("U");
            }
          }
          return(cmp_op);
        }

        // Adds the where clause for the FK
        public void setQueryPARTICIPANTOID (PackLevelParticipantDO x ,String cmp_op)
                throws DataObjectException, QueryException {
            String cachePrefix = getLogicalDatabase() + "." + "SHKUserPackLevelPart" + ".";

            if ( transaction != null
                    && x != null
                    && x.get_transaction() != null
                    && ! transaction.equals(x.get_transaction()))
                throw  new DataObjectException("Referenced DO doesn't belong the same transaction.");

            // Any foreign-key condition rules out the direct by-OId lookup.
            hasNonOidCond = true;
            cmp_op = fixCaseSensitiveCondition(cmp_op);
            Condition cond = null;
            // The Condition holds the referenced DO's data struct so the cache can compare against
            // it. A null reference is stored as is.
            if(x != null){
              CoreDataStruct xDataStruct = x.get_DataStruct();
              cond = new Condition(0, xDataStruct , cmp_op);
            } else {
          cond = new Condition(0, x , cmp_op);
            }
            queryItem.addCond(cond);
            // The x/X/u/U operators can't be checked against the snapshot, so they send the query
            // past the simple cache through hitDb.
            if(! (cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u")) ){
              if( UserPackLevelParticipantDO.cache.isFull()
                  && UserPackLevelParticipantDO.isFullCacheNeeded){
                UserPackLevelParticipantDO DO = null;
                UserPackLevelParticipantDataStruct DS = null;
              if(! tableModified && transaction != null && _tr_(transaction).isTableModified("")){
                // Once the transaction reports changes, the snapshot is emptied and the full table
                // cache can't answer this query.
                tableModified = true;
                cacheHits.clear();
              }
              if( ! tableModified ){
                // Drops every cached row whose referenced participant does not satisfy the
                // comparison with x. The i-- keeps the index on the next element after a removal.
                for(int i = 0; i < cacheHits.size(); ++i){
                    try{
                      boolean findInTransactionCache = false;
                      DS = (UserPackLevelParticipantDataStruct)cacheHits.elementAt(i);
                      if( transaction != null
                        && _tr_(transaction).getTransactionCache() != null){
                        DO = (UserPackLevelParticipantDO)_tr_(transaction).getTransactionCache().getDOByHandle(cachePrefix + DS.get_Handle());
                        if(DO != null){
                          findInTransactionCache = true;
                        }
                      }
                      if(! findInTransactionCache ){
                        DO = UserPackLevelParticipantDO.ceInternal(DS.get_OId(), this.transaction);
                      }
                    } catch(Exception ex){
                          // A failure to get the DO is only printed, and the comparison below
                          // still runs.
                          System.out.println("Error in query member stuff");
                    }
                    PackLevelParticipantDO m = DO.getPARTICIPANTOID ();
                    if(! QueryBuilder.compare(m, x, cmp_op)){
                        cacheHits.removeElementAt(i--);
                    }

                }
              }
            }
            } else {
              hitDb = true;
            }
            // The SQL condition is added in every case, so the database path gets the same filter.
            builder.addWhere (UserPackLevelParticipantDO.PARTICIPANTOID, x, cmp_op);
        }

        /**
         * If the referenced row is in the transaction cache under
         * "<database>.SHKPackLevelParticipant.<oid>", this defers to the DO version. Otherwise it
         * records an ObjectId condition and filters on the id's string form, which is null when x
         * is null.
         */
        public void oid_setQueryPARTICIPANTOID(ObjectId x, String cmp_op)
                                            throws DataObjectException, QueryException {
          String cachePrefix = getLogicalDatabase() + "." + "SHKUserPackLevelPart" + ".";
          String xStr = null;

          // check if reference allready at transaction cache
          PackLevelParticipantDO fkDO = null;
          if(x != null){
            xStr = x.toString();
            String fkCachePrefix = getLogicalDatabase() + "." + "SHKPackLevelParticipant"+ "." + xStr;
            if(transaction != null && _tr_(transaction).getTransactionCache() != null){
              fkDO = ( PackLevelParticipantDO)_tr_(transaction).getTransactionCache().getDOByHandle(fkCachePrefix);
            }
          }

          if(x != null && fkDO != null){
            // Uses the cached DO so its data struct backs the condition and the transaction check
            // applies.
            setQueryPARTICIPANTOID(fkDO,cmp_op);
          } else {
            hasNonOidCond = true;
            cmp_op = fixCaseSensitiveCondition(cmp_op);
            Condition cond = null;
                  cond = new Condition(0, x , cmp_op);
                  queryItem.addCond(cond);
            if(! (cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u")) ){
              if( UserPackLevelParticipantDO.cache.isFull()
                  && UserPackLevelParticipantDO.isFullCacheNeeded){
                UserPackLevelParticipantDO DO = null;
                UserPackLevelParticipantDataStruct DS = null;
              if(! tableModified && transaction != null && _tr_(transaction).isTableModified("")){
                tableModified = true;
                cacheHits.clear();
              }
              if( ! tableModified ){
                for(int i = 0; i < cacheHits.size(); ++i){
                    try{
                      boolean findInTransactionCache = false;
                      DS = (UserPackLevelParticipantDataStruct)cacheHits.elementAt(i);
                      if( transaction != null
                        && _tr_(transaction).getTransactionCache() != null){
                        DO = (UserPackLevelParticipantDO)_tr_(transaction).getTransactionCache().getDOByHandle(cachePrefix + DS.get_Handle());
                        if(DO != null){
                          findInTransactionCache = true;
                        }
                      }
                      if(! findInTransactionCache ){
                        DO = UserPackLevelParticipantDO.ceInternal(DS.get_OId(), this.transaction);
                      }
                    } catch(Exception ex){
                          System.out.println("Error in query member stuff");
                    }
                    ObjectId m = DO.objectId_getPARTICIPANTOID ();
                    if(! QueryBuilder.compare(m, x, cmp_op)){
                        cacheHits.removeElementAt(i--);
                    }

                }
              }
            }
            } else {
              hitDb = true;
            }
            // xStr is null for a null x, so the builder receives a null value.
            builder.addWhere (UserPackLevelParticipantDO.PARTICIPANTOID, xStr, cmp_op);
          }
        }

        // Adds the where clause for the FK on the oid of the referenced object.
        public void oid_setQueryPARTICIPANTOID (BigDecimal x ,String cmp_op) throws DataObjectException, QueryException {
            try {
                // Wraps the number as an ObjectId. A value the ObjectId rejects becomes a
                // DataObjectException.
                oid_setQueryPARTICIPANTOID(new ObjectId(x), cmp_op);
            }
            catch(ObjectIdException e) {
                throw (new DataObjectException("Failed to set", e));
            }
        }

        // Adds the where clause for the FK on the oid of the referenced object.
        public void oid_setQueryPARTICIPANTOID (String x ,String cmp_op) throws DataObjectException, QueryException {
            try {
                oid_setQueryPARTICIPANTOID(new ObjectId(x), cmp_op);
            }
            catch(ObjectIdException e) {
                throw (new DataObjectException("Failed to set", e));
            }
        }

        // Adds the where clause for the FK on the oid of the referenced object.
        public void oid_setQueryPARTICIPANTOID (ObjectId x) throws DataObjectException, QueryException {
            // The single-argument forms below all compare with "=".
            oid_setQueryPARTICIPANTOID(x,"=");
        }

        // Adds the where clause for the FK on the oid of the referenced object.
        public void oid_setQueryPARTICIPANTOID (String x) throws DataObjectException, QueryException {
            oid_setQueryPARTICIPANTOID(x,"=");
        }

        // Adds the where clause for the FK on the oid of the referenced object.
        public void oid_setQueryPARTICIPANTOID (BigDecimal x) throws DataObjectException, QueryException {
            oid_setQueryPARTICIPANTOID(x,"=");
        }

        // Adds the where clause for the FK
        public void setQueryPARTICIPANTOID (PackLevelParticipantDO x)
            throws DataObjectException, QueryException {
            setQueryPARTICIPANTOID(x,"=");
        }
		   /**
		    * Ordering can't be served by the simple query cache, so hitDb is set. A true flag
		    * sorts ascending.
		    */
		   public void addOrderByPARTICIPANTOID (boolean direction_flag) {
             hitDb = true;
             builder.addOrderByColumn("PARTICIPANTOID", (direction_flag ? "ASC" : "DESC"));
           }
		   public void addOrderByPARTICIPANTOID () {
             hitDb = true;
             builder.addOrderByColumn("PARTICIPANTOID", "ASC");
           }


        // Adds the where clause for the FK
        public void setQueryUSEROID (NormalUserDO x ,String cmp_op)
                throws DataObjectException, QueryException {
            // Same flow as the PARTICIPANTOID version, on USEROID with a NormalUserDO reference.
            String cachePrefix = getLogicalDatabase() + "." + "SHKUserPackLevelPart" + ".";

            if ( transaction != null
                    && x != null
                    && x.get_transaction() != null
                    && ! transaction.equals(x.get_transaction()))
                throw  new DataObjectException("Referenced DO doesn't belong the same transaction.");

            // Like the other foreign-key setter, this stops the direct by-OId lookup.
            hasNonOidCond = true;
            cmp_op = fixCaseSensitiveCondition(cmp_op);
            Condition cond = null;
            if(x != null){
              CoreDataStruct xDataStruct = x.get_DataStruct();
              cond = new Condition(1, xDataStruct , cmp_op);
            } else {
				  cond = new Condition(1, x , cmp_op);
            }
            queryItem.addCond(cond);
            if(! (cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u")) ){
              if( UserPackLevelParticipantDO.cache.isFull()
                  && UserPackLevelParticipantDO.isFullCacheNeeded){
                UserPackLevelParticipantDO DO = null;
                UserPackLevelParticipantDataStruct DS = null;
              // Once the transaction reports changes, the snapshot is dropped as in the
              // PARTICIPANTOID setter.
              if(! tableModified && transaction != null && _tr_(transaction).isTableModified("")){
                tableModified = true;
                cacheHits.clear();
              }
              if( ! tableModified ){
                for(int i = 0; i < cacheHits.size(); ++i){
                    try{
                      boolean findInTransactionCache = false;
                      DS = (UserPackLevelParticipantDataStruct)cacheHits.elementAt(i);
                      if( transaction != null
                        && _tr_(transaction).getTransactionCache() != null){
                        DO = (UserPackLevelParticipantDO)_tr_(transaction).getTransactionCache().getDOByHandle(cachePrefix + DS.get_Handle());
                        if(DO != null){
                          findInTransactionCache = true;
                        }
                      }
                      if(! findInTransactionCache ){
                        DO = UserPackLevelParticipantDO.ceInternal(DS.get_OId(), this.transaction);
                      }
                    } catch(Exception ex){
                          System.out.println("Error in query member stuff");
                    }
                    // Keeps only cached rows whose referenced user satisfies the comparison with
                    // x.
                    NormalUserDO m = DO.getUSEROID ();
                    if(! QueryBuilder.compare(m, x, cmp_op)){
                        cacheHits.removeElementAt(i--);
                    }

                }
              }
            }
            } else {
              hitDb = true;
            }
            builder.addWhere (UserPackLevelParticipantDO.USEROID, x, cmp_op);
        }

        /**
         * Looks for the user in the transaction cache under "<database>.SHKNormalUser.<oid>"
         * before falling back to a plain ObjectId condition.
         */
        public void oid_setQueryUSEROID(ObjectId x, String cmp_op)
                                            throws DataObjectException, QueryException {
          String cachePrefix = getLogicalDatabase() + "." + "SHKUserPackLevelPart" + ".";
          String xStr = null;

          // check if reference allready at transaction cache
          NormalUserDO fkDO = null;
          if(x != null){
            xStr = x.toString();
            String fkCachePrefix = getLogicalDatabase() + "." + "SHKNormalUser"+ "." + xStr;
            if(transaction != null && _tr_(transaction).getTransactionCache() != null){
              fkDO = ( NormalUserDO)_tr_(transaction).getTransactionCache().getDOByHandle(fkCachePrefix);
            }
          }

          if(x != null && fkDO != null){
            setQueryUSEROID(fkDO,cmp_op);
          } else {
            hasNonOidCond = true;
            cmp_op = fixCaseSensitiveCondition(cmp_op);
            Condition cond = null;
                  cond = new Condition(1, x , cmp_op);
                  queryItem.addCond(cond);
            if(! (cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u")) ){
              if( UserPackLevelParticipantDO.cache.isFull()
                  && UserPackLevelParticipantDO.isFullCacheNeeded){
                UserPackLevelParticipantDO DO = null;
                UserPackLevelParticipantDataStruct DS = null;
              if(! tableModified && transaction != null && _tr_(transaction).isTableModified("")){
                tableModified = true;
                cacheHits.clear();
              }
              if( ! tableModified ){
                for(int i = 0; i < cacheHits.size(); ++i){
                    try{
                      boolean findInTransactionCache = false;
                      DS = (UserPackLevelParticipantDataStruct)cacheHits.elementAt(i);
                      if( transaction != null
                        && _tr_(transaction).getTransactionCache() != null){
                        DO = (UserPackLevelParticipantDO)_tr_(transaction).getTransactionCache().getDOByHandle(cachePrefix + DS.get_Handle());
                        if(DO != null){
                          findInTransactionCache = true;
                        }
                      }
                      if(! findInTransactionCache ){
                        DO = UserPackLevelParticipantDO.ceInternal(DS.get_OId(), this.transaction);
                      }
                    } catch(Exception ex){
                          System.out.println("Error in query member stuff");
                    }
                    ObjectId m = DO.objectId_getUSEROID ();
                    if(! QueryBuilder.compare(m, x, cmp_op)){
                        cacheHits.removeElementAt(i--);
                    }

                }
              }
            }
            } else {
              hitDb = true;
            }
            // The string form of the id goes into the SQL, or null when x is null.
            builder.addWhere (UserPackLevelParticipantDO.USEROID, xStr, cmp_op);
          }
        }

        // Adds the where clause for the FK on the oid of the referenced object.
        public void oid_setQueryUSEROID (BigDecimal x ,String cmp_op) throws DataObjectException, QueryException {
            try {
                // ObjectId construction failures are wrapped as DataObjectException.
                oid_setQueryUSEROID(new ObjectId(x), cmp_op);
            }
            catch(ObjectIdException e) {
                throw (new DataObjectException("Failed to set", e));
            }
        }

        // Adds the where clause for the FK on the oid of the referenced object.
        public void oid_setQueryUSEROID (String x ,String cmp_op) throws DataObjectException, QueryException {
            try {
                oid_setQueryUSEROID(new ObjectId(x), cmp_op);
            }
            catch(ObjectIdException e) {
                throw (new DataObjectException("Failed to set", e));
            }
        }

        // Adds the where clause for the FK on the oid of the referenced object.
        public void oid_setQueryUSEROID (ObjectId x) throws DataObjectException, QueryException {
            oid_setQueryUSEROID(x,"=");
        }

        // Adds the where clause for the FK on the oid of the referenced object.
        public void oid_setQueryUSEROID (String x) throws DataObjectException, QueryException {
            oid_setQueryUSEROID(x,"=");
        }

        // Adds the where clause for the FK on the oid of the referenced object.
        public void oid_setQueryUSEROID (BigDecimal x) throws DataObjectException, QueryException {
            oid_setQueryUSEROID(x,"=");
        }

        // Adds the where clause for the FK
        public void setQueryUSEROID (NormalUserDO x)
            throws DataObjectException, QueryException {
            setQueryUSEROID(x,"=");
        }
		   /**
		    * Like addOrderByPARTICIPANTOID, this sets hitDb, and true means ascending.
		    */
		   public void addOrderByUSEROID (boolean direction_flag) {
             hitDb = true;
             builder.addOrderByColumn("USEROID", (direction_flag ? "ASC" : "DESC"));
           }
		   public void addOrderByUSEROID () {
             hitDb = true;
             builder.addOrderByColumn("USEROID", "ASC");
           }


  /**
   * Rebuilds a condition from a column index and a string value. Column 0 is PARTICIPANTOID and 1
   * is USEROID, and other indexes are ignored. A null value becomes a null ObjectId condition, and
   * any failure, such as a non-numeric value, is printed and swallowed.
   */
  public static void _helperReconstrQuery (UserPackLevelParticipantQuery q, int col, String value, String op) {
    try {
        switch (col) {
		case 0: {
			if (null==value) q.oid_setQueryPARTICIPANTOID((ObjectId) null, op);
			else q.oid_setQueryPARTICIPANTOID(new BigDecimal(value), op);
		}
        break;
		case 1: {
			if (null==value) q.oid_setQueryUSEROID((ObjectId) null, op);
			else q.oid_setQueryUSEROID(new BigDecimal(value), op);
		}

        break;
        default:
            //   unknown column
            break;
        }
    } catch (Exception e) {
      System.out.println("**************************  _helperReconstrQuery catch blok");
    }
  }

  public QueryBuilder getQueryBuilder(){
    // The caller may add clauses this class can't mirror in the cache, so hitDb is set first.
    hitDb = true;
    return(builder);
  }

  public void or(){
    // OR and parentheses can't be mirrored in the cache snapshot filters, so these set hitDb.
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

  /* Save cache for this particular DO class.
   * @param root directory where cache datastruct files will be saved
   **/
  public static void saveCache(String root) {
    // For example, root "/c" gives
    // "/c/org/enhydra/shark/partmappersistence/data/UserPackLevelParticipant/UserPackLevelParticipant".
    // Only a QueryCacheImpl cache is saved, and otherwise nothing happens.
    String path = "org.enhydra.shark.partmappersistence.data.UserPackLevelParticipant";
    String fullPath = root + File.separatorChar + path.replace('.', File.separatorChar) + File.separatorChar + "UserPackLevelParticipant";
    if(UserPackLevelParticipantDO.cache instanceof QueryCacheImpl){
      ((QueryCacheImpl)UserPackLevelParticipantDO.cache).saveCache((doClass == null ?
                                                                ( doClass =
                                                                classForName( "org.enhydra.shark.partmappersistence.data.UserPackLevelParticipantDO")) :
                                                                doClass),
                                                                fullPath);
    }
  }

  /* Load cache for this particular DO and Query classes.
   * @param root directory for cache datastruct files
   **/
  public static void loadCache(String root) {
    // Uses the same path as saveCache and needs both the DO and query classes, resolved once and
    // kept in the static fields.
    String path = "org.enhydra.shark.partmappersistence.data.UserPackLevelParticipant";
    String fullPath = root + File.separatorChar + path.replace('.', File.separatorChar) + File.separatorChar + "UserPackLevelParticipant";
    if(UserPackLevelParticipantDO.cache instanceof QueryCacheImpl){
      ((QueryCacheImpl)UserPackLevelParticipantDO.cache).loadCache((doClass == null ?
                                                                ( doClass =
                                                                classForName( "org.enhydra.shark.partmappersistence.data.UserPackLevelParticipantDO")) :
                                                                doClass),
                                                                (queryClass == null ?
                                                                ( queryClass =
                                                                classForName( "org.enhydra.shark.partmappersistence.data.UserPackLevelParticipantQuery")) :
                                                                queryClass),
                                                                fullPath);
    }
  }

  /**
   * Returns the Class object associated with the class or interface with the
   * given string name.
   *
   * @param className the name of the class 
   * @return the class object for the given name
   * @throws NoClassDefFoundError if class is not found
   */
  static Class classForName( String className) {
    // A missing class is rethrown as NoClassDefFoundError with the original exception as its
    // cause.
    try {
        return( Class.forName( className));
    }
    catch( ClassNotFoundException ex) {
        throw( (NoClassDefFoundError) new NoClassDefFoundError().
            initCause(ex));
    }
  }

}
