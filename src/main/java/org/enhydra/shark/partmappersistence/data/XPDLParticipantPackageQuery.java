/*
 * Builds and runs queries over the SHKXPDLParticipantPackage table and returns
 * XPDLParticipantPackageDO objects, answering from caches where it can and from JDBC otherwise.
 * Callers add conditions through setQueryOId, setQueryPACKAGE_ID, the match methods, ordering,
 * or() and the paren methods. The first getDOArray, getNextDO or getCount then runs the query
 * once, guarded by needToRun. runQuery may answer from the transaction; otherwise _runQuery picks
 * one path: an OId lookup in the transaction or data-struct cache, filtering of the full-cache
 * snapshot in cacheHits, reuse of a query-cache entry with lazy loading, or a database read that
 * DBQuery drives through the executeQuery callback. The builder, cacheHits, queryItem and the
 * hitDb flag carry state from the setters to the run, and reset() must precede adding conditions.
 */
package org.enhydra.shark.partmappersistence.data;

import com.lutris.appserver.server.sql.CachedDBTransaction;
import com.lutris.appserver.server.sql.CoreDO;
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
 * One instance holds one query and its results; it implements ExtendedQuery so that
 * DBQuery.query(this) calls back into executeQuery, which stores the JDBC result set that
 * _runQuery and selectCount then read.
 */
public class XPDLParticipantPackageQuery implements ExtendedQuery {
  /**
   * Accumulates the WHERE, ORDER BY and select clauses; its SQL-with-parameters text is also the
   * key for the query cache.
   */
  private QueryBuilder builder;
  private String logicalDatabase;
  /**
   * Set only by executeQuery during dbQuery.query(this), and read right after by the result loops
   * or selectCount.
   */
  private ResultSet resultSet = null;
  private boolean uniqueInstance = false;
  private boolean loadData = false;
  /**
   * Results of the last run; arrayIndex is the cursor getNextDO advances through it.
   */
  private XPDLParticipantPackageDO DOs[] = null;
  private int arrayIndex = -1;
  /**
   * True until a run happens, so repeated getNextDO calls read the same array instead of querying
   * again.
   */
  private boolean needToRun = true;
  /**
   * Snapshot of data structs from the full table cache, narrowed in place by each setQuery call;
   * used only while the full cache is in effect.
   */
  private Vector cacheHits = null;
  /**
   * isQueryByOId marks that an OId condition was added; hasNonOidCond turns off the pure-OId fast
   * path once any other condition, or a second OId, is added.
   */
  private boolean isQueryByOId = false;
  private boolean hasNonOidCond = false;
  /**
   * When true, the full cache and simple query cache are bypassed and the complex query cache is
   * used instead; ordering, or(), parens, match clauses and getQueryBuilder set it.
   */
  private boolean hitDb = false;
  /**
   * Set only by hitDatabase(); reset() does not clear it, and while it is set cached results are
   * never used at the result-selection step.
   */
  private boolean userHitDb = false;
  /**
   * 0 means no row cap for the cache checks below; negative configured values are stored as 0.
   */
  private int maxDBrows = 0;
  private boolean orderRelevant = true;
  /**
   * Query-cache entry for this run: conditions are added to it as setters are called, and rows
   * read from the database are added to it so later identical queries can reuse them.
   */
  private QueryCacheItem queryItem = null;
  /**
   * Full handle of the first OId condition (database.table.oid), used for the cache lookups of a
   * pure-OId query.
   */
  private String currentHandle = null;
  /**
   * -1 means no explicit fetch size; get_FetchSize then reports the QueryBuilder default.
   */
  private int iCurrentFetchSize = -1;
  private int iCurrentQueryTimeout = 0;
  DBTransaction transaction = null;
  /**
   * Milliseconds allowed between the start of a run and each row read; 0 or less disables the
   * check.
   */
  private int queryTimeLimit = 0;
  private int maxExecuteTime = 0;
  /**
   * Set when the transaction has modified this table; it disables the full-cache path because the
   * snapshot may be stale.
   */
  private boolean tableModified = false;
  /**
   * When true, rows with the same handle are counted once, both from the database and from the
   * caches.
   */
  private boolean unique = false;
  /**
   * readSkip rows are dropped from the front of the result and at most databaseLimit rows are kept
   * after that; 0 for the limit means unlimited.
   */
  private int readSkip = 0;
  private int databaseLimit = 0;
  private boolean databaseLimitExceeded = false;
  /**
   * Sets up the builder for the table, copies time limits, timeout and fetch size from the table
   * configuration, chooses the logical database, and resets so the cache snapshot and query-cache
   * item exist before any condition is added.
   */
  public XPDLParticipantPackageQuery(DBTransaction dbTrans) {
    this.builder = new QueryBuilder("SHKXPDLParticipantPackage", XPDLParticipantPackageDO.columnsNameString);
    // A missing query time limit becomes 0, which disables every time-limit check because they all
    // test for a value greater than 0.
    Integer tmpInt = XPDLParticipantPackageDO.getConfigurationAdministration().getTableConfiguration().getQueryTimeLimit();
    if (tmpInt != null) {
      this.queryTimeLimit = (tmpInt).intValue();
    } else {
      this.queryTimeLimit = 0;
    }
    this.maxExecuteTime = XPDLParticipantPackageDO.getConfigurationAdministration().getTableConfiguration().getMaxExecuteTime();
    this.iCurrentQueryTimeout = XPDLParticipantPackageDO.getConfigurationAdministration().getTableConfiguration().getQueryTimeout();
    this.iCurrentFetchSize = XPDLParticipantPackageDO.getConfigurationAdministration().getTableConfiguration().getDefaultFetchSize();
    String dbName = null;
    // With no transaction the logical database name comes from the DO class itself.
    if (dbTrans != null) {
      dbName = dbTrans.getDatabaseName();
    } else {
      dbName = XPDLParticipantPackageDO.get_logicalDBName();
    }
    try {
      this.transaction = dbTrans;
      // If the database manager does not know the vendor, or throws, the builder falls back to its
      // default vendor and the default database.
      String vendor = DODS.getDatabaseManager().logicalDatabaseType(dbName);
      if (vendor != null) {
        this.builder.setDatabaseVendor(vendor);
        this.logicalDatabase = dbName;
      } else {
        this.builder.setDatabaseVendor();
        this.logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
      }
    } catch (Exception e) {
      this.builder.setDatabaseVendor();
      this.logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
    }
    // User search strings are passed through unchanged unless the caller turns appending or
    // trimming on later.
    this.builder.setUserStringAppendWildcard(false);
    this.builder.setUserStringTrim(false);
    // reset() must run here so that cacheHits and queryItem exist before setQuery methods touch
    // them.
    this.reset();
    int tmpMaxRows = XPDLParticipantPackageDO.getConfigurationAdministration().getTableConfiguration().getDefaultMaxRows();
    // A configured -1 yields maxDBrows 0, which the cache logic treats as no cap, while the
    // builder still receives the raw -1.
    this.maxDBrows = (tmpMaxRows > -1 ? tmpMaxRows : 0);
    this.builder.setMaxRows(tmpMaxRows);
  }
  public String getLogicalDatabase() {
    return this.logicalDatabase;
  }
  public PreparedStatement getStatement() {
    return this.builder.getStatement();
  }
  /**
   * Changing the database discards every condition added so far, because reset() clears the
   * builder and creates a new query-cache item.
   */
  public void setLogicalDatabase(String dbName) throws SQLException, DatabaseManagerException {
    String vendor = DODS.getDatabaseManager().logicalDatabaseType(dbName);
    if (vendor != null) {
      this.builder.setDatabaseVendor(vendor);
      this.logicalDatabase = dbName;
    } else {
      this.builder.setDatabaseVendor();
      this.logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
    }
    reset();
  }
  public void setUnique(boolean newUnique) {
    this.unique = newUnique;
  }
  public boolean getUnique() {
    return this.unique;
  }
  public void setReadSkip(int newReadSkip) {
    this.readSkip = newReadSkip;
  }
  public int getReadSkip() {
    return this.readSkip;
  }
  public void setDatabaseLimit(int newLimit) {
    this.databaseLimit = newLimit;
  }
  public int getDatabaseLimit() {
    return this.databaseLimit;
  }
  public boolean getDatabaseLimitExceeded() {
    return this.databaseLimitExceeded;
  }
  /**
   * Forces the database path for the rest of this object's life, since reset() does not clear the
   * flag.
   */
  public void hitDatabase() {
    this.userHitDb = true;
  }
  public void setUserStringWildcard(String newUserStringWildcard) {
    this.builder.setUserStringWildcard(newUserStringWildcard);
  }
  public void setUserStringSingleWildcard(String newUserStringSingleWildcard) {
    this.builder.setUserStringSingleWildcard(newUserStringSingleWildcard);
  }
  public void setUserStringSingleWildcardEscape(String newUserStringSingleWildcardEscape) {
    this.builder.setUserStringSingleWildcardEscape(newUserStringSingleWildcardEscape);
  }
  public void setUserStringWildcardEscape(String newUserStringWildcardEscape) {
    this.builder.setUserStringWildcardEscape(newUserStringWildcardEscape);
  }
  public void setUserStringAppendWildcard(boolean userStringAppendWildcard) {
    this.builder.setUserStringAppendWildcard(userStringAppendWildcard);
  }
  public void setUserStringTrim(boolean userStringTrim) {
    this.builder.setUserStringTrim(userStringTrim);
  }
  public String getUserStringWildcard() {
    return this.builder.getUserStringWildcard();
  }
  public String getUserStringSingleWildcard() {
    return this.builder.getUserStringSingleWildcard();
  }
  public String getUserStringSingleWildcardEscape() {
    return this.builder.getUserStringSingleWildcardEscape();
  }
  public String getUserStringWildcardEscape() {
    return this.builder.getUserStringWildcardEscape();
  }
  public boolean getUserStringAppendWildcard() {
    return this.builder.getUserStringAppendWildcard();
  }
  public boolean getUserStringTrim() {
    return this.builder.getUserStringTrim();
  }
  /**
   * Fills each lazy shell by running a separate unique OId query for its handle, in the same
   * transaction. The time limit is measured from the start of the main query, not from this loop.
   * A timeout is rethrown with its message; any other failure, including a missing row, is
   * rethrown with a fixed message.
   */
  private void getQueryByOIds(Vector DOs, Date mainQueryStartTime) throws DataObjectException {
    if (DOs.size() == 0) {
      return;
    }
    XPDLParticipantPackageDO DO = null;
    DOShell shell = null;
    XPDLParticipantPackageQuery tmpQuery = null;
    Date startQueryTime = new Date();
    long queryTime = 0;
    boolean queryTimeLimitError = false;
    for (int i = 0; i < DOs.size(); i++) {
      shell = (DOShell) DOs.elementAt(i);
      // Each nested query is a fresh instance, so it goes through the same cache lookups as a
      // direct OId query.
      tmpQuery = new XPDLParticipantPackageQuery(this.transaction);
      try {
        tmpQuery.setQueryHandle(shell.handle);
        tmpQuery.requireUniqueInstance();
        DO = tmpQuery.getNextDO();
        Date currentQueryTime = new Date();
        long passedQueryTime = currentQueryTime.getTime() - mainQueryStartTime.getTime();
        if (this.queryTimeLimit > 0 && passedQueryTime > this.queryTimeLimit) {
          XPDLParticipantPackageDO.printMsg(4, "Forced QueryByOIds Query interrupt, query time limit exceeded (errID=30).");
          XPDLParticipantPackageDO.printMsg(7, "Forced QueryByOIds Query interrupt, query time limit exceeded (errID=30)" + "( QueryTimeLimit = " + this.queryTimeLimit + " : PassedQueryTime = " + passedQueryTime + " ) SQL = " + tmpQuery.builder.getSQLwithParms());
          queryTimeLimitError = true;
          throw new SQLException("Froced query interrupt in QueryByOIds (errID=30).");
        }
        if (null == DO) {
          throw new DataObjectException("XPDLParticipantPackageDO DO not found for id=" + shell.handle);
        }
      } catch (Exception e) {
          if(queryTimeLimitError == true) 
              throw new DataObjectException(e.getMessage());
          else
              throw new DataObjectException("Duplicate ObjectId");
      }
      // Stores the loaded DO into the shell held by the caller's QueryResult, so the lazy list and
      // the result list share the same objects.
      shell.dataObject = DO;
    }
    Date stopQueryTime = new Date();
    queryTime = stopQueryTime.getTime() - startQueryTime.getTime();
    // Feeds the per-OId average time that _runQuery multiplies by the lazy count when deciding
    // whether cached results are worth loading.
    XPDLParticipantPackageDO.statistics.updateQueryByOIdAverageTime(new Long(queryTime).intValue(), DOs.size());
  }
  /**
   * True only when the query is not forced to the database, the transaction is holding changes and
   * no multi-table join is used. Any throwable, such as a cast failure when the transaction is not
   * a CachedDBTransaction or a null transaction, yields false.
   */
  private boolean executeQueryInsideTxCache() {
    try {
      return !this.hitDb && _tr_(this.transaction).isHolding() && !this.builder.isMultiTableJoin();
    } catch (Throwable e) {
      return false;
    }
  }
  /**
   * Wraps _runQuery with the transaction's view. For a unique query with conditions beyond the
   * OId, a matching changed DO held by the transaction is returned directly. After a normal run
   * the transaction's changes are merged into the result.
   */
  private void runQuery() throws DataObjectException, NonUniqueQueryException {
    boolean eqitc = executeQueryInsideTxCache();
    if (eqitc && this.uniqueInstance && this.hasNonOidCond) {
        // checkChanged gets a null result array here, so it can only report DOs the transaction
        // itself holds that satisfy queryItem's conditions; the first one is taken.
        List tmp = _tr_(this.transaction).checkChanged("SHKXPDLParticipantPackage", this.queryItem, null);
        if (!tmp.isEmpty()) {
            this.DOs = new XPDLParticipantPackageDO[]{
                (XPDLParticipantPackageDO)tmp.get(0)
            };
            this.arrayIndex = 0;
            this.needToRun = false;
            return;
        }
    }
    _runQuery();
    // The merge is skipped when a limit or skip is set or when the cached query ID contains " OR
    // "; in those cases the returned rows are exactly what the cache or database produced.
    if (eqitc && this.databaseLimit == 0 && this.readSkip == 0 && (this.queryItem.getQueryId() == null || 0 > this.queryItem.getQueryId().indexOf(" OR "))) {
        List localDOs = _tr_(this.transaction).checkChanged("SHKXPDLParticipantPackage", this.queryItem, this.DOs);
        this.DOs = new XPDLParticipantPackageDO[localDOs.size()];
        localDOs.toArray(this.DOs);
    }
  }
  /**
   * Chooses one of three sources for the rows (the OId caches, the full-cache snapshot or query
   * cache, or the database), turns them into the DOs array, and updates the statistics. SQL,
   * ObjectId and database-manager errors are all rethrown as DataObjectException.
   */
  private void _runQuery() throws DataObjectException, NonUniqueQueryException {
    XPDLParticipantPackageDO.printMsg(7,"_runQuery() 4 " +"SHKXPDLParticipantPackage" + " " + this.builder.getSQLwithParms());
    // Cleared before any work, so a failed run is not retried by the next getNextDO; DOs then
    // stays as reset() left it.
    this.needToRun = false;
    this.arrayIndex = -1;
    DBQuery dbQuery = null;
    Date startQueryTime = new Date();
    long queryTime = 0;
    boolean readDOs = false;
    boolean canUseQueryCache = true;
    CacheStatistics stat = null;
    boolean resultsFromQCache = false;
    QueryCacheItem queryCachedItem = null;
    // Results of a UNION cannot be mapped to single DOs, so such queries are refused up front.
    if (this.builder.isUnionTableJoin()) {
      throw new DataObjectException("Could not use 'UNION [ALL]' statement in query witch retrieve data object.");
    }
    // With auto-write on, pending changes are written first so the database query sees them; the
    // write failure is reported and turned into a DataObjectException.
    if (this.transaction != null && this.transaction instanceof CachedDBTransaction) {
      if (((CachedDBTransaction) this.transaction).getAutoWrite()) {
        try {
          this.transaction.write();
        } catch (SQLException sqle) {
          sqle.printStackTrace();
          throw new DataObjectException("Couldn't write transaction: " + sqle);
        }
      }
      ((CachedDBTransaction) this.transaction).dontAggregateDOModifications();
    }
    // If the transaction has modified the table since the snapshot, the snapshot is emptied and
    // tableModified keeps the full-cache path off for this run.
    if (XPDLParticipantPackageDO.cache.isFull() && XPDLParticipantPackageDO.isFullCacheNeeded) {
      if (!this.tableModified && this.transaction != null && _tr_(this.transaction).isTableModified("SHKXPDLParticipantPackage")) {
        this.tableModified = true;
        this.cacheHits.clear();
      }
    }
    try {
      QueryResult results = null;
      DOShell shell = null;
      // Pure-OId lookup: the transaction cache is checked first, then the global data-struct
      // cache. When neither has the row, resultsFromQCache stays false and the code falls through
      // to the database read.
      if (this.isQueryByOId == true && this.hasNonOidCond == false) {
        this.builder.setCurrentFetchSize(1);
        results = new QueryResult();
        if (this.currentHandle != null) {
          if (this.transaction != null && _tr_(this.transaction).getTransactionCache() != null && this.loadData == false) {
            XPDLParticipantPackageDO DO = (XPDLParticipantPackageDO) _tr_(this.transaction).getTransactionCache().getDOByHandle(this.currentHandle);
            if (DO != null) {
              shell = new DOShell(DO);
              results.DOs.add(shell);
              resultsFromQCache = true;
            }
          }
          if (!resultsFromQCache) {
            XPDLParticipantPackageDataStruct DS = (XPDLParticipantPackageDataStruct) XPDLParticipantPackageDO.cache.getDataStructByHandle(currentHandle);
            // When loadData is set, an empty data struct is not accepted as a hit, so the row is
            // read from the database instead.
            if (DS != null && (!DS.isEmpty() || this.loadData == false)) {
              XPDLParticipantPackageDO DO = XPDLParticipantPackageDO.ceInternal(DS.get_OId(), this.transaction);
              shell = new DOShell(DO);
              results.DOs.add(shell);
              resultsFromQCache = true;
            }
          }
        }
      } else if (XPDLParticipantPackageDO.cache.isFull() && XPDLParticipantPackageDO.isFullCacheNeeded && this.hitDb == false && this.maxDBrows == 0 && this.databaseLimit == 0 && this.readSkip == 0 && !this.builder.isMultiTableJoin() && !this.tableModified) {
        resultsFromQCache = true;
      } else {
        // A cache level of 2 is the level at which this code casts the cache to QueryCache; each
        // access is counted in the statistics slot matching the cache that is looked up below
        // (multi-join, complex or simple).
        if (XPDLParticipantPackageDO.cache.getLevelOfCaching() == 2) {
          if (this.builder.isMultiTableJoin()) {
            stat = null;
            stat = XPDLParticipantPackageDO.statistics.getCacheStatistics(3);
            if (stat != null) {
              stat.incrementCacheAccessNum(1);
            }
          } else {
            if (this.hitDb) {
              stat = null;
              stat = XPDLParticipantPackageDO.statistics.getCacheStatistics(2);
              if (stat != null) {
                stat.incrementCacheAccessNum(1);
              }
            } else {
              stat = null;
              stat = XPDLParticipantPackageDO.statistics.getCacheStatistics(1);
              if (stat != null) {
                stat.incrementCacheAccessNum(1);
              }
            }
          }
        }
        // The transaction can forbid the query cache, which sends the query to the database.
        if (transaction != null)
          canUseQueryCache = !transaction.preventCacheQueries();
        if (XPDLParticipantPackageDO.cache.getLevelOfCaching() == 2 && canUseQueryCache) {
          // The SQL text with its parameters filled in is the key, so two queries share a cache
          // entry only when their conditions and values are identical.
          String queryID = this.builder.getSQLwithParms();
          int resNum = 0;
          int evaluateNo = 0;
          if (this.builder.isMultiTableJoin()) {
            queryCachedItem = ((QueryCache) XPDLParticipantPackageDO.cache).getMultiJoinQueryCacheItem(this.logicalDatabase, queryID);
          } else {
            if (this.hitDb) {
              queryCachedItem = ((QueryCache) XPDLParticipantPackageDO.cache).getComplexQueryCacheItem(this.logicalDatabase, queryID);
            } else {
              queryCachedItem = ((QueryCache) XPDLParticipantPackageDO.cache).getSimpleQueryCacheItem(this.logicalDatabase, queryID);
            }
          }
          this.queryItem.setQueryId(queryID);
          // On a miss this query's item is registered, so the rows the database read adds to it
          // become available to later identical queries.
          if (queryCachedItem == null) {
            if (this.builder.isMultiTableJoin()) {
              ((QueryCache) XPDLParticipantPackageDO.cache).addMultiJoinQuery(this.queryItem);
            } else {
              if (this.hitDb) {
                ((QueryCache) XPDLParticipantPackageDO.cache).addComplexQuery(this.queryItem);
              } else {
                ((QueryCache) XPDLParticipantPackageDO.cache).addSimpleQuery(this.queryItem);
              }
            }
          } else if (isOrderRelevant() == true && queryCachedItem.isModifiedQuery() == true) {}
          else {
            if (this.builder.isMultiTableJoin()) {
              stat = null;
              stat = XPDLParticipantPackageDO.statistics.getCacheStatistics(3);
              if (stat != null) {
                stat.incrementCacheHitsNum(1);
              }
            } else {
              if (this.hitDb) {
                stat = null;
                stat = XPDLParticipantPackageDO.statistics.getCacheStatistics(2);
                if (stat != null) {
                  stat.incrementCacheHitsNum(1);
                }
              } else {
                stat = null;
                stat = XPDLParticipantPackageDO.statistics.getCacheStatistics(1);
                if (stat != null) {
                  stat.incrementCacheHitsNum(1);
                }
              }
            }
            int limitOfRes;
            // The cache is asked for rows up to the end of the window; for example readSkip 10 and
            // databaseLimit 5 ask for 15, while a limit of 0 asks for all.
            if (this.databaseLimit == 0) {
              limitOfRes = 0;
            } else {
              limitOfRes = this.readSkip + this.databaseLimit;
            }
            // The unique variants pass true so the cache drops duplicate handles and reports them
            // in skippedUnique.
            if (this.unique == false) {
              if (this.builder.isMultiTableJoin()) {
                results = ((QueryCache) XPDLParticipantPackageDO.cache).getMultiJoinQueryResults(this.logicalDatabase, queryID, limitOfRes, this.maxDBrows);
              } else {
                if (this.hitDb) {
                  results = ((QueryCache) XPDLParticipantPackageDO.cache).getComplexQueryResults(this.logicalDatabase, queryID, limitOfRes, this.maxDBrows);
                } else {
                  results = ((QueryCache) XPDLParticipantPackageDO.cache).getSimpleQueryResults(this.logicalDatabase, queryID, limitOfRes, this.maxDBrows);
                }
              }
            } else {
              if (this.builder.isMultiTableJoin()) {
                results = ((QueryCache) XPDLParticipantPackageDO.cache).getMultiJoinQueryResults(this.logicalDatabase, queryID, limitOfRes, this.maxDBrows, true);
              } else {
                if (this.hitDb) {
                  results = ((QueryCache) XPDLParticipantPackageDO.cache).getComplexQueryResults(this.logicalDatabase, queryID, limitOfRes, this.maxDBrows, true);
                } else {
                  results = ((QueryCache) XPDLParticipantPackageDO.cache).getSimpleQueryResults(this.logicalDatabase, queryID, limitOfRes, this.maxDBrows, true);
                }
              }
            }
            if (results != null) {
              resNum = results.DOs.size();
              // Drops the skipped prefix: 15 cached rows with readSkip 10 leave 5, while 8 rows
              // with readSkip 10 leave none.
              if (this.readSkip > 0) {
                if (results.DOs.size() > this.readSkip) {
                  for (int i = 0; i < this.readSkip; i++) {
                    results.DOs.remove(0);
                  }
                } else {
                  results.DOs.clear();
                }
              }
              // Converts the cached handle strings into shells; those whose DO could not be found
              // in any cache are listed in results.lazy.
              results = getCachedResults(results);
              // The window came back full, so there are more rows if the cached entry holds more
              // than were returned, or holds exactly that many but is not a complete result.
              if (this.databaseLimit != 0 && resNum == (this.readSkip + this.databaseLimit)) {
                int cachedResultsNum = queryCachedItem.getResultNum();
                if (resNum < cachedResultsNum) {
                  databaseLimitExceeded = true;
                } else if (resNum == cachedResultsNum && !queryCachedItem.isCompleteResult()) {
                  databaseLimitExceeded = true;
                }
              }
              // Cached rows are used only when they surely cover the request: the window is full,
              // the row cap is reached counting skipped duplicates, or the cached entry is
              // complete.
              if ((this.databaseLimit != 0 && resNum == (this.readSkip + this.databaseLimit)) || (this.maxDBrows != 0 && (resNum + results.skippedUnique) == this.maxDBrows) || queryCachedItem.isCompleteResult() == true) {
                // Estimated cost of loading the missing DOs one by one; for example 3 ms average
                // times 4 lazy shells is 12 ms, which is used when the entry's recorded query time
                // is at least 12 ms, otherwise the database is queried.
                int lazyTime = XPDLParticipantPackageDO.statistics.getQueryByOIdAverageTime() * results.lazy.size();
                if (lazyTime <= queryCachedItem.getTime()) {
                  resultsFromQCache = true;
                  getQueryByOIds(results.lazy, startQueryTime);
                } else {
                  databaseLimitExceeded = false;
                }
              } else {
                databaseLimitExceeded = false;
              }
            }
          }
        }
      }
      // Cached results are used only when the caller has not forced the database; a full-cache run
      // still needs its rows built from cacheHits below.
      if (this.userHitDb == false && resultsFromQCache) {
        // full cache: results are taken from the remaining cache hits
        if (XPDLParticipantPackageDO.cache.isFull() && XPDLParticipantPackageDO.isFullCacheNeeded && this.hitDb == false && this.maxDBrows == 0 && this.databaseLimit == 0 && this.readSkip == 0 && !this.builder.isMultiTableJoin() && !this.tableModified && (this.currentHandle == null || this.isQueryByOId == false || this.hasNonOidCond == true)) {
          results = new QueryResult();
          if (this.readSkip < this.cacheHits.size()) {
            results.DOs = new Vector();
            XPDLParticipantPackageDO DO = null;
            XPDLParticipantPackageDataStruct DS = null;
            // The transaction cache is keyed by database.table.handle, so this prefix is joined to
            // each data struct's handle.
            String cachePrefix = new StringBuffer().append(this.getLogicalDatabase()).append(".").append("SHKXPDLParticipantPackage").append(".").toString();
            int resNumber = 0;
            Vector uniqueResults = new Vector();
            for (int i = 0; i < this.cacheHits.size(); i++) {
              boolean findInTransactionCache = false;
              DS = (XPDLParticipantPackageDataStruct) this.cacheHits.get(i);
              if (transaction != null && _tr_(transaction).getTransactionCache() != null && this.loadData == false) {
                DO = (XPDLParticipantPackageDO) _tr_(transaction).getTransactionCache().getDOByHandle(cachePrefix + DS.get_Handle());
                if (DO != null) {
                  findInTransactionCache = true;
                }
              }
              if (!findInTransactionCache) {
                DO = XPDLParticipantPackageDO.ceInternal(DS.get_OId(), transaction);
              }
              // With unique set, a handle already added is skipped, so each DO appears once.
              if (this.unique) {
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
            // Marks that results.DOs holds DOs rather than shells, which changes how the array is
            // filled at the end.
            readDOs = true;
          }
        }
      } else {
        XPDLParticipantPackageDO.printMsg(7, "...going to db... resultsFromQCache:" + resultsFromQCache );
        // Database path: the DBQuery calls back executeQuery, which stores resultSet for the loops
        // below.
        dbQuery = XPDLParticipantPackageDO.createQuery(transaction);
        if (uniqueInstance)
            builder.setCurrentFetchSize(1);
        results = new QueryResult();
        int resultCount = 0;
        boolean bHasMoreResults = false;
        // With lazy loading or caching active, only the OId and version columns are selected and
        // each DO is built from its OId, so its data comes from the cache or a later load rather
        // than this result set.
        if ((XPDLParticipantPackageDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() || isCaching()) && !builder.getPreventPrimaryKeySelect() && !loadData) {
          builder.resetSelectedFields();
          builder.setSelectClause(new StringBuffer().append("SHKXPDLParticipantPackage.").append(XPDLParticipantPackageDO.get_OIdColumnName()).append(", SHKXPDLParticipantPackage.").append(XPDLParticipantPackageDO.get_versionColumnName()).toString());
        } else {
          builder.setSelectClause(XPDLParticipantPackageDO.columnsNameString);
        }
        dbQuery.query(this);
        if (unique == false) {
          int iteration = 0;
          try {
            // The loop stops at the end of the rows or once databaseLimit rows are kept after the
            // skip; with readSkip 2 and limit 3, rows 1 and 2 are skipped, rows 3 to 5 are kept,
            // and a sixth row makes bHasMoreResults true.
            while ((bHasMoreResults = resultSet.next()) && (databaseLimit == 0 || results.DOs.size() < databaseLimit)) {
              Date currentQueryTime = new Date();
              long passedQueryTime = currentQueryTime.getTime() - startQueryTime.getTime();
              if (this.queryTimeLimit > 0 && passedQueryTime > this.queryTimeLimit) {
                XPDLParticipantPackageDO.printMsg(4, "Forced query interrupt, query time limit exceeded (errID=10).");
                XPDLParticipantPackageDO.printMsg(7, "Forced query interrupt, query time limit exceeded (errID=10)" + "( QueryTimeLimit = " + this.queryTimeLimit + " : PassedQueryTime = " + passedQueryTime + " ) SQL = " + builder.getSQLwithParms());
                throw new SQLException("Forced query interrupt (errID=10).");
              }
              XPDLParticipantPackageDO newDO;
              if ((XPDLParticipantPackageDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() || isCaching()) && !builder.getPreventPrimaryKeySelect() && !loadData) {
                newDO = XPDLParticipantPackageDO.ceInternal(new ObjectId(resultSet.getBigDecimal(CoreDO.get_OIdColumnName())), transaction);
                newDO.set_Version(resultSet.getInt(XPDLParticipantPackageDO.get_versionColumnName()));
              } else {
                newDO = XPDLParticipantPackageDO.ceInternal(resultSet, transaction);
              }
              // A DO that asks for a transaction check but was created outside a transaction is
              // logged with a stack trace; the row is still returned.
              if (transaction == null && newDO != null && newDO.isTransactionCheck() == true) {
                XPDLParticipantPackageDO.printMsg(4, "DO without transaction context is created : Database: " + newDO.get_OriginDatabase() + " XPDLParticipantPackageDO class, "
                                + "oid: " + newDO.get_Handle() + ", version: " + newDO.get_Version() + " \n");
                (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
              }
              // Every row read, including skipped ones, goes into the query-cache item, so the
              // cached entry holds the whole prefix and later skips can be applied from the cache.
              if (queryItem != null) {
                queryItem.add((XPDLParticipantPackageDataStruct) newDO.originalData_get());
              }
              if (resultCount >= readSkip) {
                shell = new DOShell(newDO);
                results.DOs.add(shell);
              }
              resultCount++;
              iteration++;
            }
          } catch (SQLException e) {
              DODS.getLogChannel().write(3, "(SQLError):(ReadingResultSet):(errID=50)" + ":(" + e.getMessage() + ")");
              DODS.getLogChannel().write(7, "(SQLError):(ReadingResultSet):(errID=50)" + ":(element-at:" + iteration + ") sql = " + builder.getSQLwithParms());
              // The SQLException is logged with the row index reached and rethrown to the outer
              // handler, which turns it into a DataObjectException.
              throw e;
          }
        } else {
          int iteration = 0;
          // Handles already seen are ignored entirely, so both the skip and the limit count
          // distinct rows only.
          HashSet hsResult = new HashSet(readSkip + databaseLimit);
          try {
            while ((bHasMoreResults = resultSet.next()) && (databaseLimit == 0 || results.DOs.size() < databaseLimit)) {
              Date currentQueryTime = new Date();
              long passedQueryTime = currentQueryTime.getTime() - startQueryTime.getTime();
              if (this.queryTimeLimit > 0 && passedQueryTime > this.queryTimeLimit) {
                XPDLParticipantPackageDO.printMsg(4, "Forced query interrupt, query time limit exceeded (errID=20).");
                XPDLParticipantPackageDO.printMsg(7, "Forced query interrupt, query time limit exceeded (errID=20)" + "( QueryTimeLimit = " + this.queryTimeLimit + " : PassedQueryTime = " + passedQueryTime + " ) SQL = " + builder.getSQLwithParms());
                throw new SQLException("Forced query interrupt (errID=20).");
              }
              XPDLParticipantPackageDO newDO;
              if ((XPDLParticipantPackageDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() || isCaching()) && !builder.getPreventPrimaryKeySelect() && !loadData) {
                newDO = XPDLParticipantPackageDO.ceInternal(new ObjectId(resultSet.getBigDecimal(CoreDO.get_OIdColumnName())), transaction);
                newDO.set_Version(resultSet.getInt(XPDLParticipantPackageDO.get_versionColumnName()));
              } else {
                newDO = XPDLParticipantPackageDO.ceInternal(resultSet, transaction);
              }
              if (transaction == null && newDO != null && newDO.isTransactionCheck() == true) {
                XPDLParticipantPackageDO.printMsg(4, "DO without transaction context is created : Database: " + newDO.get_OriginDatabase() + " XPDLParticipantPackageDO class, "
                                + "oid: " + newDO.get_Handle() + ", version: " + newDO.get_Version() + " \n");
                (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
              }
              if (queryItem != null) {
                queryItem.add((XPDLParticipantPackageDataStruct) newDO.originalData_get());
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
          } catch (SQLException e) {
              DODS.getLogChannel().write(3, "(SQLError):(ReadingResultSet):(errID=40)" + "(" + e.getMessage() + ")");
              DODS.getLogChannel().write(7, "(SQLError):(ReadingResultSet):(errID=40)" + ":(element-at:" + iteration + ") sql = " + builder.getSQLwithParms());
              throw e;
          }
        }
        // A full window with another row still unread means the limit cut the result; the result
        // set is closed early and the flag tells the caller.
        if (results.DOs.size() == this.databaseLimit && bHasMoreResults) {
          resultSet.close();
          this.databaseLimitExceeded = true;
        }
        // With a row cap the entry is complete only if the rows ran out under a limit smaller than
        // the cap; without a cap, running out of rows is enough.
        if (this.maxDBrows > 0) {
          if (bHasMoreResults == false && this.databaseLimit > 0 && this.databaseLimit < this.maxDBrows) {
            queryItem.setCompleteResult(true);
          }
        } else if (bHasMoreResults == false) {
          queryItem.setCompleteResult(true);
        }
        Date stopQueryTime = new Date();
        queryTime = stopQueryTime.getTime() - startQueryTime.getTime();
        if (queryItem != null) {
          queryItem.setTime(new Long(queryTime).intValue());
          // An entry existed but was bypassed: the older entry is kept when this read is
          // incomplete, the older one is usable, and it holds at least as many rows; otherwise
          // this item replaces it.
          if (queryCachedItem != null) {
              if (queryItem.isCompleteResult() == false && 
                  (queryCachedItem.isModifiedQuery() == false || isOrderRelevant() == false) && 
                  queryCachedItem.getResultNum() >= queryItem.getResultNum()) {
                  // The kept entry is marked complete when its row count is below both the window
                  // end and the cap, for example 7 rows with readSkip 0, limit 10 and cap 50.
                  if (queryCachedItem.getResultNum() < (this.readSkip + this.databaseLimit) && queryCachedItem.getResultNum() < maxDBrows) {
                      queryCachedItem.setCompleteResult(true);
                  }
              } else {
                  if (this.builder.isMultiTableJoin()) {
                      ((QueryCache) XPDLParticipantPackageDO.cache).addMultiJoinQuery(this.queryItem);
                  } else {
                      if (hitDb) {
                          ((QueryCache) XPDLParticipantPackageDO.cache).addComplexQuery(this.queryItem);
                      } else {
                          ((QueryCache) XPDLParticipantPackageDO.cache).addSimpleQuery(this.queryItem);
                      }
                  }
              }
              // The same rule is applied to this run's item: fewer rows than both the window end
              // and the cap means nothing was left unread.
              if (queryItem.getResultNum() < (this.readSkip + this.databaseLimit) && queryItem.getResultNum() < maxDBrows) {
                  queryItem.setCompleteResult(true);
              }
          }
        }
        // Queries slower than the configured maximum are only logged; the results are still
        // returned.
        if (maxExecuteTime > 0 && queryTime > maxExecuteTime) {
          XPDLParticipantPackageDO.printMsg(4, "sql = " + builder.getSQLwithParms() + " execute time = " + queryTime + "max table execute time = " + maxExecuteTime);
        }
      }
      if (results != null) {
        // requireUniqueInstance makes more than one row an error; the cache sizes and content are
        // logged before NonUniqueQueryException is thrown.
        if (results.DOs.size() > 1 && uniqueInstance) {
          XPDLParticipantPackageDO.printMsg(4, "==================");
          XPDLParticipantPackageDO.printMsg(4, "will throw non-unique exception");
          XPDLParticipantPackageDO.printMsg(4, "results.DO.size()=" + results.DOs.size());
          XPDLParticipantPackageDO.printMsg(4, "results.DO=" + results.DOs);
          XPDLParticipantPackageDO.printMsg(4, "datastruct cache size " + XPDLParticipantPackageDO.cache.getCacheAdministration(0).getCacheSize());
          XPDLParticipantPackageDO.printMsg(4, "simple qry cache size " + XPDLParticipantPackageDO.cache.getCacheAdministration(1).getCacheSize());
          XPDLParticipantPackageDO.printMsg(4, "complex qy cache size " + XPDLParticipantPackageDO.cache.getCacheAdministration(2).getCacheSize());
          XPDLParticipantPackageDO.printMsg(4, "multij qry cache size " + XPDLParticipantPackageDO.cache.getCacheAdministration(3).getCacheSize());
          XPDLParticipantPackageDO.printMsg(4, "cache content " + XPDLParticipantPackageDO.cache.getCacheContent());
          XPDLParticipantPackageDO.printMsg(4, "==================");
          throw new NonUniqueQueryException("Too many\trows returned from database");
        } else {
          DOs = new XPDLParticipantPackageDO[results.DOs.size()];
          // readDOs means the full-cache path stored DOs directly; every other path stored shells
          // whose dataObject holds the DO.
          if (readDOs == true) {
            for (int i = 0; i < results.DOs.size(); i++) {
              DOs[i] = (XPDLParticipantPackageDO) results.DOs.elementAt(i);
            }
          } else {
            for (int i = 0; i < results.DOs.size(); i++) {
              DOs[i] = (XPDLParticipantPackageDO) ((DOShell) results.DOs.elementAt(i)).dataObject;
            }
          }
          arrayIndex = 0;
        }
      } else {
        DOs = new XPDLParticipantPackageDO[0];
      }
      // Pure-OId runs and other runs are counted separately, and the OId average feeds the
      // lazy-load estimate above.
      if (isQueryByOId == true && hasNonOidCond == false) {
        XPDLParticipantPackageDO.statistics.incrementQueryByOIdNum();
        XPDLParticipantPackageDO.statistics.updateQueryByOIdAverageTime(new Long(queryTime).intValue(), 1);
      } else {
        XPDLParticipantPackageDO.statistics.incrementQueryNum();
        XPDLParticipantPackageDO.statistics.updateQueryAverageTime(new Long(queryTime).intValue());
      }
    } catch (SQLException se) {
      // The SQL state and vendor error code choose the message of the DataObjectException; a
      // missing state gives the unknown-error message.
      if (null == se.getSQLState()) {
        throw new DataObjectException("Unknown SQLException", se);
      }
      if (se.getSQLState().startsWith("02") && se.getErrorCode() == 100) {
        throw new DataObjectException("Update or delete\tDO is out of synch", se);
      }
      if (se.getSQLState().equals("S1000") && se.getErrorCode() == -268) {
        throw new DataObjectException("Integrity constraint\tviolation", se);
      } else {
        throw new DataObjectException("Data Object\tError", se);
      }
    } catch (ObjectIdException oe) {
      throw new DataObjectException("Object ID Error", oe);
    } catch (DatabaseManagerException de) {
      throw new DataObjectException("Database connection\tError", de);
    } finally {
      // The query is released even when reading or mapping the rows failed.
      if (null != dbQuery) {
        dbQuery.release();
      }
    }
  }
  /**
   * 0 removes the cap for the cache checks; any value is also passed to the builder for the SQL.
   */
  public void setMaxRows(int maxRows) throws DataObjectException, NonUniqueQueryException {
    this.maxDBrows = maxRows;
    builder.setMaxRows(maxRows);
  }
  public int getMaxRows() {
    return this.maxDBrows;
  }
  /**
   * When true, a cached entry marked modified is not reused, and is not kept in place of a fresh
   * read.
   */
  public boolean isOrderRelevant() {
    return orderRelevant;
  }
  public void setOrderRelevant(boolean newOrderRelevant) {
    this.orderRelevant = newOrderRelevant;
  }
  protected void setQueryTimeLimit(int qTimeLimit) {
    this.queryTimeLimit = qTimeLimit;
  }
  protected void setMaxExecuteTime(int maxExeTime) {
    this.maxExecuteTime = maxExeTime;
  }
  /**
   * Takes a result whose DOs hold handle strings and replaces them with shells, filling each from
   * the transaction cache or the data-struct cache. Shells with no DO found are also added to
   * lazy. Null entries are dropped, lookup exceptions count as misses, and a null DOs list returns
   * null.
   */
  public QueryResult getCachedResults(QueryResult result) throws DataObjectException {
    Vector tempVec = result.DOs;
    if (tempVec == null) {
      return null;
    }
    result.DOs = new Vector();
    result.lazy = new Vector();
    DOShell shell = null;
    XPDLParticipantPackageDO cacheDO = null;
    XPDLParticipantPackageDataStruct cacheDS = null;
    String handle = "";
    String cachePrefix = new StringBuffer().append(this.getLogicalDatabase()).append(".").append("SHKXPDLParticipantPackage").append(".").toString();
    for (int i = 0; i < tempVec.size(); i++) {
      if (tempVec.get(i) != null) {
        cacheDO = null;
        cacheDS = null;
        handle = (String) tempVec.get(i);
        shell = new DOShell(handle);
        if (transaction != null && _tr_(transaction).getTransactionCache() != null && this.loadData == false) {
          try {
            cacheDO = (XPDLParticipantPackageDO) _tr_(transaction).getTransactionCache().getDOByHandle(cachePrefix + handle);
          } catch (Exception e) {}
        }
        if (cacheDO == null) {
          cacheDS = (XPDLParticipantPackageDataStruct) XPDLParticipantPackageDO.cache.getDataStructByHandle(cachePrefix + handle);
          if (cacheDS != null) {
            try {
              cacheDO = XPDLParticipantPackageDO.ceInternal(cacheDS.get_OId(), this.transaction);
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
  /**
   * Runs the query if needed and builds the whole WebRowSet document in memory before writing it,
   * so a failure part way leaves the target writer untouched; DataObjectException passes through
   * and other errors are wrapped.
   */
  public void writeXML(Writer ow) throws DataObjectException, NonUniqueQueryException {
    XPDLParticipantPackageDO arr[] = getDOArray();
    try {
      Writer w = new StringWriter();
      XPDLParticipantPackageDataStruct.writeXMLhead(w);
      writeXMLProperties(w);
      XPDLParticipantPackageDataStruct.writeXMLMetadata(w);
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
   * Only the command, which is the escaped SQL, the table name and the sync-provider fields carry
   * values; the other standard properties are written empty.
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
      w.write("    <wrs:table-name>SHKXPDLParticipantPackage</wrs:table-name>\n");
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
   * Returns the internal array itself, running the query first if it has not run.
   */
  public XPDLParticipantPackageDO[] getDOArray() throws DataObjectException, NonUniqueQueryException {
    if (needToRun)
      runQuery();
    return DOs;
  }
  /**
   * Returns each DO in order and null after the last one.
   */
  public XPDLParticipantPackageDO getNextDO() throws DataObjectException, NonUniqueQueryException {
    if (needToRun)
      runQuery();
    if (null == DOs)
      return null;
    if (arrayIndex < DOs.length)
      return DOs[arrayIndex++];
    return null;
  }
  /**
   * Adds an equality condition on the primary key. With the full cache on, cache entries whose
   * cache handle differs are dropped, while entries whose handle cannot be read are kept. The
   * first OId becomes currentHandle, and a second one marks hasNonOidCond, which turns off the
   * pure-OId path.
   */
  public void setQueryOId(ObjectId oid) {
    String handle = new StringBuffer().append(this.getLogicalDatabase()).append(".").append("SHKXPDLParticipantPackage").append(".").append(oid.toString()).toString();
    if (XPDLParticipantPackageDO.cache.isFull() && XPDLParticipantPackageDO.isFullCacheNeeded) {
      XPDLParticipantPackageDataStruct DS = null;
      for (int i = 0; i < this.cacheHits.size(); i++) {
        DS = (XPDLParticipantPackageDataStruct) this.cacheHits.elementAt(i);
        String cacheHandle = null;
        try {
          cacheHandle = DS.get_CacheHandle();
        } catch (Exception e) {}
        if (cacheHandle != null && !cacheHandle.equals(handle)) {
          // The index is stepped back after a removal so the element that shifts into this slot is
          // not skipped.
          this.cacheHits.removeElementAt(i--);
        }
      }
    }
    if (isQueryByOId == true) {
      hasNonOidCond = true;
    } else { //this is the first put of OID
      this.currentHandle = handle;
    }
    isQueryByOId = true;
    try {
        // Recorded as column index 1 in the query-cache item; a failure to add it is only logged,
        // and the SQL condition is still added below.
        Condition cond = new Condition(1, handle, "=");
        queryItem.addCond(cond);
    }catch (Exception e) {
        XPDLParticipantPackageDO.printMsg(7, " XPDLParticipantPackageQuery class\n : condition are not added");
    }
    builder.addWhere(XPDLParticipantPackageDO.PrimaryKey, oid.toBigDecimal(), "=");
  }
  public void setQueryHandle(String handle) throws ObjectIdException {
    // The handle is parsed into an ObjectId; a malformed handle throws ObjectIdException before
    // any state changes.
    ObjectId oid = new ObjectId(handle);
    setQueryOId(oid);
  }
  public void requireUniqueInstance() {
    uniqueInstance = true;
  }
  public void setLoadData(boolean newValue) {
    this.loadData = newValue;
  }
  public boolean getLoadData() {
    // Reports true when data loading was requested, or when neither lazy loading nor caching is
    // active, since then full rows are selected anyway.
    if (this.loadData) {
      return true;
    }
    return !XPDLParticipantPackageDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() && !isCaching();
  }
  /**
   * Prepares the object for a new query: it may turn the full cache off, takes a new snapshot of
   * it, clears the per-query flags and builder, and creates a new query-cache item. readSkip,
   * databaseLimit, unique, maxDBrows, orderRelevant and userHitDb keep their values.
   */
  public void reset() {
    // Once the data-struct cache grows past a positive count limit, the static flag turns the full
    // cache off for every query of this table; for example a limit of 1000 and 1200 cached
    // entries.
    if (XPDLParticipantPackageDO.cache.isFull() && XPDLParticipantPackageDO.isFullCacheNeeded && XPDLParticipantPackageDO.cache.getTableConfiguration().getFullCacheCountLimit() > 0 && XPDLParticipantPackageDO.cache.getCacheAdministration(0).getCacheSize() > XPDLParticipantPackageDO.cache.getTableConfiguration().getFullCacheCountLimit()) {
      XPDLParticipantPackageDO.isFullCacheNeeded = false;
    }
    tableModified = false;
    if (XPDLParticipantPackageDO.cache.isFull() && XPDLParticipantPackageDO.isFullCacheNeeded) {
      this.cacheHits = new Vector();
      // While the cache is still loading asynchronously, the query is forced to the database, and
      // the snapshot stays empty.
      if (XPDLParticipantPackageDO.isAsynchCacheLoadNeeded()) {
        hitDatabase();
      } else {
        if (transaction != null && _tr_(transaction).isTableModified("SHKXPDLParticipantPackage")) {
          tableModified = true;
        } else {
          Map m = XPDLParticipantPackageDO.cache.getCacheContent();
          if (null != m) {
            // The cache map is locked while its values are copied, so the snapshot is a consistent
            // copy of it.
            synchronized (m) {
              this.cacheHits.addAll(m.values());
            }
          }
        }
      }
    }
    this.DOs = null;
    this.uniqueInstance = false;
    this.needToRun = true;
    this.isQueryByOId = false;
    this.hasNonOidCond = false;
    this.loadData = false;
    this.builder.reset();
    if (XPDLParticipantPackageDO.cache.getLevelOfCaching() == 2) {
      this.queryItem = ((QueryCache) XPDLParticipantPackageDO.cache).newQueryCacheItemInstance(this.logicalDatabase);
    }
    // hitDb is only set here, never cleared, so once the simple cache is off every query of this
    // object bypasses the full and simple caches.
    if (!XPDLParticipantPackageDO.isSimpleCacheUsed()) {
      this.hitDb = true;
    }
  }
  private boolean exactFlag(boolean exact) {
    return exact;
  }
  /**
   * Callback from DBQuery.query: it applies the current fetch size, timeout and maximum execute
   * time to the builder, then runs the statement and keeps the result set.
   */
  public ResultSet executeQuery(DBConnection conn) throws SQLException {
    this.builder.setCurrentFetchSize(this.iCurrentFetchSize);
    this.builder.setCurrentQueryTimeout(this.iCurrentQueryTimeout);
    this.builder.setMaxExecuteTime(this.maxExecuteTime);
    this.resultSet = this.builder.executeQuery(conn);
    return this.resultSet;
  }
  /**
   * Rows are read through getNextDO, so the generic ExtendedQuery row hook always throws.
   */
  public Object next(ResultSet rs) throws SQLException, ObjectIdException {
    throw new ObjectIdException("next()\tshould not be used.\t Use getNextDO() instead.");
  }
  public String convertUserSearchValue(String userSearchValue) {
    return this.builder.convertUserSearchValue(userSearchValue);
  }
  public boolean containsWildcards(String dbSearchValue) {
    return this.builder.containsWildcards(dbSearchValue);
  }
  /**
   * Before a run and with no limit set, a COUNT(*) query is used without loading any DO; otherwise
   * the count is the length of the result after skip, limit and uniqueness, running the query if
   * needed.
   */
  public int getCount() throws NonUniqueQueryException, DataObjectException, SQLException, DatabaseManagerException {
    int rowCount = 0;
    if ((this.needToRun) && (this.databaseLimit == 0)) {
      rowCount = selectCount();
    } else {
      if (this.needToRun)
        runQuery();
      rowCount = this.DOs.length;
    }
    return rowCount;
  }
  public void set_CursorType(int resultSetType, int resultSetConcurrency) {
    this.builder.setCursorType(resultSetType, resultSetConcurrency);
  }
  public void set_FetchSize(int iCurrentFetchSizeIn) {
    this.iCurrentFetchSize = iCurrentFetchSizeIn;
  }
  public int get_FetchSize() {
    // A negative fetch size reports the QueryBuilder default instead.
    return (this.iCurrentFetchSize < 0) ? QueryBuilder.getDefaultFetchSize() : this.iCurrentFetchSize;
  }
  public int get_QueryTimeout() {
    return this.iCurrentQueryTimeout;
  }
  public void set_QueryTimeout(int iQueryTimeoutIn) {
    // A negative timeout is replaced by the QueryBuilder default timeout.
    if (iQueryTimeoutIn < 0) {
      this.iCurrentQueryTimeout = QueryBuilder.getDefaultQueryTimeout();
    } else {
      this.iCurrentQueryTimeout = iQueryTimeoutIn;
    }
  }
  /**
   * Temporarily replaces the select clause with COUNT(*) aliased as counter, and always restores
   * it and closes the builder, so the same conditions can still be run for rows afterwards.
   */
  public int selectCount() throws SQLException, DatabaseManagerException {
    int rowCount = 0;
    // save the state of the select clause
    String tempClause = builder.getSelectClause();
    // set the select clause
    builder.setSelectClause(" count(*) as \"counter\" ");
    DBQuery dbQuery = null;
    try {
      dbQuery = XPDLParticipantPackageDO.createQuery(transaction);
      dbQuery.query(this);
      resultSet.next();
      rowCount = resultSet.getInt("counter");
    } finally {
      if (null != dbQuery) {
        dbQuery.release();
      }
      builder.close();
      resultSet = null;
      // Restore the state of the select clause
      builder.setSelectClause(tempClause);
    }
    return rowCount;
  }
  /**
   * Decides whether DOs are built from cache by OId: a cache percentage of -1 means never and 0
   * means always. Otherwise the data-struct cache must be filled past that fraction, for example
   * 0.5 becomes 50 and a used value of 60 gives true. A failure reading the statistics gives
   * false.
   */
  private boolean isCaching() {
    double cachePercentage = XPDLParticipantPackageDO.cache.getCachePercentage();
    double usedPercentage = 0;
    if (cachePercentage == -1) {
      return false;
    } else if (cachePercentage == 0) {
      return true;
    } else {
      try {
        usedPercentage = XPDLParticipantPackageDO.getConfigurationAdministration().getStatistics().getCacheStatistics(0).getUsedPercents();
      } catch (Exception ex) {
        return false;
      }
      if (usedPercentage > XPDLParticipantPackageDO.cache.getCachePercentage() * 100) {
        return true;
      } else {
        return false;
      }
    }
  }
    
    
/////////////////////////Cache Stuff
    
  //cast DBTransaction to CachedDBTransaction
  private static CachedDBTransaction _tr_(DBTransaction dbt) {
    // A transaction of another type throws ClassCastException, and null passes through as null.
    return (CachedDBTransaction)dbt;
  }

  private String fixCaseSensitiveCondition(String cmp_op) {
    // For a case-sensitive table, the lowercase operator codes listed are replaced by their
    // uppercase forms and "%xxxx" by "="; other operators, and all operators on a
    // non-case-sensitive table, are returned unchanged.
    if (XPDLParticipantPackageDO.getConfigurationAdministration().getTableConfiguration().isCaseSensitive()) {
      if (cmp_op.equals("%x%")) return "%X%";
      if (cmp_op.equals("x%")) return "X%";
      if (cmp_op.equals("%x")) return "%X";
      if (cmp_op.equals("%xxxx")) return "=";
      if (cmp_op.equals("x")) return "X";
      if (cmp_op.equals("u")) return "U";
    }
    return cmp_op;
  }      

/////////////////////////Query By XPDLParticipantPackageQuery.PACKAGE_ID varchar
  public void setQueryPACKAGE_ID(String x, String cmp_op) throws DataObjectException, QueryException {
      // Records the condition as column 0 in the query-cache item and adds it to the SQL. The
      // operators x, X, U and u force the database; any other operator also filters the full-cache
      // snapshot in memory with QueryBuilder.compare.
      String cachePrefix = new StringBuffer().append(this.getLogicalDatabase()).append(".").append("SHKXPDLParticipantPackage").append(".").toString();
 
      this.hasNonOidCond = true;
      cmp_op=fixCaseSensitiveCondition(cmp_op);
      
      Condition cond = null;
      cond = new Condition(0, x, cmp_op);
      queryItem.addCond(cond);

      if (!cmp_op.equals("x") && !cmp_op.equals("X") && !cmp_op.equals("U") && !cmp_op.equals("u")) {
          if (XPDLParticipantPackageDO.cache.isFull() && XPDLParticipantPackageDO.isFullCacheNeeded) {
              XPDLParticipantPackageDO DO = null;
              XPDLParticipantPackageDataStruct DS = null;
              if (!tableModified) {
                  // A modification reported by the transaction empties the snapshot, and
                  // tableModified turns off the in-memory filtering.
                  if (transaction != null && _tr_(transaction).isTableModified("")) {
                      tableModified = true;
                      this.cacheHits.clear();
                  }
              }
              if (tableModified == false) {
                  // Removal steps the index back, so with hits [a, b, c] and b failing at index 1,
                  // the next check is at index 1 again, which is now c.
                  for (int i = 0; i < this.cacheHits.size(); i++) {
                      try {
                          boolean findInTransactionCache = false;
                          DS = (XPDLParticipantPackageDataStruct) this.cacheHits.elementAt(i);
                          if (transaction != null && _tr_(transaction).getTransactionCache() != null) {
                              DO = (XPDLParticipantPackageDO) _tr_(transaction).getTransactionCache().getDOByHandle(cachePrefix + DS.get_Handle());
                              if (DO != null) {
                                  findInTransactionCache = true;
                              }
                          }
                          if (!findInTransactionCache) {
                              DO = XPDLParticipantPackageDO.ceInternal(DS.get_OId(), transaction);
                          }
                      } catch (Exception ex) {
                          System.out.println("Error in query member stuff");
                      }
                      
                      String m = DO.getPACKAGE_ID();
                      if (!QueryBuilder.compare(m, x, cmp_op))
                          this.cacheHits.removeElementAt(i--);
                  }
              }
          }
      } else {
          this.hitDb = true;
      }
      
      // The SQL condition is added on every path, so a database read applies the same filter as
      // the cache.
      builder.addWhere(XPDLParticipantPackageDO.PACKAGE_ID, x, cmp_op);
  }
  /**
   * Shorthand for an equality condition.
   */
  public void setQueryPACKAGE_ID(String x) throws DataObjectException, QueryException {
      setQueryPACKAGE_ID(x, "=");
  }
  /**
   * Sets hitDb, so the full cache and simple query cache are bypassed and the ordered SQL is used.
   */
  public void addOrderByPACKAGE_ID(boolean direction_flag) {
      this.hitDb = true;
      builder.addOrderByColumn("PACKAGE_ID",(direction_flag?"ASC":"DESC"));
  }
  public void addOrderByPACKAGE_ID() {
      this.hitDb = true;
      builder.addOrderByColumn("PACKAGE_ID","ASC");
  }
  /**
   * Converts the user's wildcard syntax to the database form, then applies it as a database match.
   */
  public void setUserMatchPACKAGE_ID(String x) throws DataObjectException, QueryException {
      String y = convertUserSearchValue(x);
      setDBMatchPACKAGE_ID(y);
  }
  public void setDBMatchPACKAGE_ID(String x) throws DataObjectException, QueryException {
      // A wildcard in the value, or the append-wildcard setting, adds a match clause and forces
      // the database; otherwise it becomes a plain equality condition.
      if (containsWildcards(x) || builder.getUserStringAppendWildcard()) {
          builder.addMatchClause(XPDLParticipantPackageDO.PACKAGE_ID, x);
          this.hitDb = true;
      } else {
          setQueryPACKAGE_ID(x,"=");
      }
  }

    /**
     * Rebuilds a query from a stored condition by column index; only index 0, the PACKAGE_ID
     * column, is handled, and any error is printed and ignored.
     */
    public static void _helperReconstrQuery(XPDLParticipantPackageQuery q, int col, String value, String op) {
        try {
            switch(col) {
            case 0:
                q.setQueryPACKAGE_ID(value, op);
                break;
            }
        } catch (Exception e) {
            System.out.println("**************************  _helperReconstrQuery catch blok");
        }
    }
        
    public QueryBuilder getQueryBuilder() {
        // The caller may add any clause directly, which the caches cannot follow, so the database
        // is forced.
        this.hitDb = true;
        return this.builder;
    }
    
    /**
     * Alternatives and grouping can only be evaluated in SQL, so each of these sets hitDb.
     */
    public void or() {
        this.hitDb = true;
        this.builder.addWhereOr();
    }
      
    public void openParen() {
        this.hitDb = true;
        this.builder.addWhereOpenParen();
    }
      
    public void closeParen() {
        this.hitDb = true;
        this.builder.addWhereCloseParen();
    }

      
    /**
     * Saves the query cache to the root directory followed by the package path and the table name;
     * for example the root /tmp on Unix gives
     * /tmp/org/enhydra/shark/partmappersistence/data/XPDLParticipantPackage/XPDLParticipantPackage.
     * Nothing is saved unless the cache is a QueryCacheImpl.
     */
    public static void saveCache(String root) {
        String path = "org.enhydra.shark.partmappersistence.data.XPDLParticipantPackage";
        String fullPath = new StringBuffer().append(root).append(File.separatorChar).
            append(path.replace('.',File.separatorChar)).
            append(File.separatorChar).append("XPDLParticipantPackage").toString();
        if(XPDLParticipantPackageDO.cache instanceof QueryCacheImpl) {
            ((QueryCacheImpl)XPDLParticipantPackageDO.cache).saveCache(XPDLParticipantPackageDO.class, fullPath);
        }
    }

    /**
     * Loads the query cache from the same path that saveCache writes, passing this query class as
     * well; nothing is loaded unless the cache is a QueryCacheImpl.
     */
    public static void loadCache(String root) {
        String path = "org.enhydra.shark.partmappersistence.data.XPDLParticipantPackage";
        String fullPath = new StringBuffer().append(root).append(File.separatorChar).
            append(path.replace('.',File.separatorChar)).
            append(File.separatorChar).append("XPDLParticipantPackage").toString();
        if(XPDLParticipantPackageDO.cache instanceof QueryCacheImpl) {
            ((QueryCacheImpl)XPDLParticipantPackageDO.cache).loadCache(XPDLParticipantPackageDO.class, XPDLParticipantPackageQuery.class, fullPath);
        }
    }

}
