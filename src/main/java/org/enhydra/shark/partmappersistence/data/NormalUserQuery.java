/*
 * Builds and runs queries on the SHKNormalUser table and hands back NormalUserDO objects.
 * Condition setters feed two records at once: SQL clauses in the QueryBuilder, and Condition
 * entries in a QueryCacheItem. With full caching on, they also narrow an in-memory snapshot of
 * cached rows. getDOArray, getNextDO and getCount run the query lazily, once per reset. runQuery
 * tries several sources in order: the transaction cache, the data-struct cache by handle, the
 * filtered full-cache snapshot, the query cache, and only then the database through DBQuery, which
 * calls back into executeQuery. The constructor calls reset; call reset again before reusing an
 * instance, because results and conditions are cleared only there.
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
 * Query Object for NormalUserDO class. Instance of this query class is used in getQuerySet or getSingleInstance
 * static methods of NormalUserDO class.
 * 
 */

public class NormalUserQuery implements ExtendedQuery{

    /**
     * Holds the SQL select, where and order clauses; the row query and selectCount both execute
     * through it, and its SQL text with parameters doubles as the query-cache key.
     */
    private QueryBuilder builder;
    /**
     * Logical database name, also used to build cache handles of the form database +
     * ".SHKNormalUser." + oid.
     */
    private String logicalDatabase;
    /**
     * Set only by executeQuery when DBQuery.query(this) calls back; _runQuery and selectCount then
     * read rows from it.
     */
    private ResultSet resultSet = null;
    /**
     * When set, a run yielding more than one object throws NonUniqueQueryException, and the
     * database fetch size drops to 1.
     */
    private boolean uniqueInstance = false;
    /**
     * Forces a full-column select and skips transaction-cache lookups; reset clears it, so set it
     * after reset.
     */
    private boolean loadData = false;
    /**
     * Result of the last run; it stays null until a run, and getNextDO walks it with arrayIndex.
     */
    private NormalUserDO DOs[] = null;
    private int arrayIndex = -1;
    /**
     * True after reset; cleared by _runQuery, or by the early return in runQuery, so each run
     * happens once.
     */
    private boolean needToRun = true;
    /**
     * With full caching, a snapshot of every cached NormalUserDataStruct taken at reset; each
     * condition setter removes rows that fail its test, and the survivors form the result on the
     * full-cache path.
     */
    private Vector cacheHits = null;
    /**
     * Set by the first setQueryOId; the level 0 handle lookup is used only while this is true and
     * hasNonOidCond is false.
     */
    private boolean isQueryByOId = false;
    /**
     * Set by any column condition or by a second OID condition, either of which rules out the
     * single-handle lookup.
     */
    private boolean hasNonOidCond = false;
    /**
     * Set by any condition the in-memory filter cannot evaluate (ordering, OR, parentheses, match
     * clauses, some operators, raw builder access), or when the simple-query cache is off; it bars
     * the full-cache path and selects the complex-query cache.
     */
    private boolean hitDb = false;
    /**
     * Set by hitDatabase; it makes _runQuery go to the database even when a cache could answer.
     */
    private boolean userHitDb = false;
    /**
     * Row cap passed to the builder; 0 means no cap.
     */
    private int maxDBrows = 0;
    private boolean orderRelevant = true;
    /**
     * Recreated by reset when the caching level is 2; it gathers the query's conditions and each
     * row read, and may be stored in the query cache after a database read.
     */
    private QueryCacheItem queryItem = null;
    /**
     * Full handle of the first OID condition, used by the level 0 lookup.
     */
    private String currentHandle = null;
    /**
     * Fetch size applied in executeQuery; get_FetchSize reports the builder default while this is
     * negative.
     */
    private int iCurrentFetchSize = -1;
    private int iCurrentQueryTimeout = 0;
    /**
     * May be null; _tr_ casts it to CachedDBTransaction wherever cache features are used.
     */
    DBTransaction transaction = null;
    /**
     * Time budget for reading results, compared with elapsed Date milliseconds since the run
     * began; 0 disables the check.
     */
    private int queryTimeLimit=0;
    /**
     * When a database read takes longer than this many milliseconds, the run only logs it; 0
     * disables the log.
     */
    private int maxExecuteTime=0;
    /**
     * True once the transaction reports changes to this table; the full-cache snapshot is then no
     * longer used.
     */
    private boolean tableModified = false;
    /**
     * When true, repeated handles are dropped from the result.
     */
    private boolean unique = false;
    /**
     * Number of leading result rows discarded before rows are returned.
     */
    private int readSkip = 0;
    /**
     * Most rows returned per run, 0 for no limit; databaseLimitExceeded reports whether more rows
     * existed beyond it.
     */
    private int databaseLimit = 0;
    private boolean databaseLimitExceeded = false;

    /**
     * Public constructor.
     */
    public NormalUserQuery(DBTransaction dbTrans) {
    
       	// The builder starts with every column of the table selected.
       	builder = new QueryBuilder("SHKNormalUser", NormalUserDO.columnsNameString );

    /**object level query timeout**/
        {
        // A null configured limit is stored as 0, which turns the time check off.
        Integer tmpInt=
                NormalUserDO.getConfigurationAdministration().
                getTableConfiguration().
                getQueryTimeLimit();

        if(tmpInt!=null) { queryTimeLimit=tmpInt.intValue(); }
        else { queryTimeLimit=0; }
        }

        maxExecuteTime=
                NormalUserDO.getConfigurationAdministration().
                getTableConfiguration().
                getMaxExecuteTime();

        iCurrentQueryTimeout =
                NormalUserDO.getConfigurationAdministration().
                getTableConfiguration().
                getQueryTimeout();

        iCurrentFetchSize =
                NormalUserDO.getConfigurationAdministration().
                getTableConfiguration().
                getDefaultFetchSize();

        // Without a transaction, the DO class's own logical database name is used.
        String dbName = null;
        if (dbTrans != null) {
          dbName = dbTrans.getDatabaseName();
        } else {
          dbName = NormalUserDO.get_logicalDBName();
        }
        
        // An unknown vendor, or any failure during the lookup, falls back to the default vendor
        // and the default database rather than failing construction.
        try {
          transaction = dbTrans;
          String vendor = DODS.getDatabaseManager().logicalDatabaseType(dbName);
          if (vendor != null) {
            builder.setDatabaseVendor(vendor);
            logicalDatabase = dbName;
          } else {
            builder.setDatabaseVendor();
            logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
          }
        } catch (Exception ex) {
          builder.setDatabaseVendor();
          logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
        }
        
        // By default user search strings are neither trimmed nor given a trailing wildcard.
        builder.setUserStringAppendWildcard(false);
        builder.setUserStringTrim(false);
        // reset has to run after logicalDatabase is known, because it creates the query-cache item
        // for that database and takes the full-cache snapshot.
        reset();
        int tmpMaxRows = NormalUserDO.getConfigurationAdministration().
           getTableConfiguration().
           getDefaultMaxRows();
        // A negative configured default is stored as 0 (no cap) in maxDBrows, while the builder
        // gets the raw value; for example -1 gives maxDBrows 0 and builder max rows -1.
        maxDBrows = (tmpMaxRows > -1) ? tmpMaxRows : 0;
        builder.setMaxRows(tmpMaxRows);
    }

    public String getLogicalDatabase() {
      return logicalDatabase;
    }

    public PreparedStatement getStatement () {
      return builder.getStatement ();
    }

    /**
     * Same vendor resolution as the constructor, except lookup failures propagate; its closing
     * reset also discards any conditions already added.
     */
    public void setLogicalDatabase(String dbName) 
      throws SQLException, DatabaseManagerException
    {
      String vendor = DODS.getDatabaseManager().logicalDatabaseType(dbName);
      if (vendor != null) {
        builder.setDatabaseVendor(vendor);
        logicalDatabase = dbName;
      } else {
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

    public void setReadSkip(int newReadSkip) {
      readSkip = newReadSkip;
    }

    public int getReadSkip() {
      return readSkip;
    }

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
     * Makes the next run read from the database even if a cache holds the answer; the flag is
     * tested where cache results would otherwise be accepted.
     */
    public void hitDatabase() {
      userHitDb = true;
    }

    // functions for transfer wildCard(s) to different search strings

    // controls

    public void setUserStringWildcard (String newUserStringWildcard) {
      builder.setUserStringWildcard(newUserStringWildcard);
    }
    public void setUserStringSingleWildcard (String newUserStringSingleWildcard) {
      builder.setUserStringSingleWildcard(newUserStringSingleWildcard);
    }
    public void setUserStringSingleWildcardEscape(String newUserStringSingleWildcardEscape){
      builder.setUserStringSingleWildcardEscape(newUserStringSingleWildcardEscape);
    }
    public void setUserStringWildcardEscape(String newUserStringWildcardEscape) {
      builder.setUserStringWildcardEscape(newUserStringWildcardEscape);
    }
    public void setUserStringAppendWildcard(boolean userStringAppendWildcard){
      builder.setUserStringAppendWildcard(userStringAppendWildcard);
    }
    public void setUserStringTrim(boolean userStringTrim){
      builder.setUserStringTrim(userStringTrim);
    }
    public String getUserStringWildcard () {
      return builder.getUserStringWildcard();
    }
    public String getUserStringSingleWildcard () {
      return builder.getUserStringSingleWildcard();
    }
    public String getUserStringSingleWildcardEscape () {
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

    //query on queue structure -- query by identifying oids witch is present in queue

    private void getQueryByOIds (Vector dataObjects, Date mainQueryStartTime) 
      throws DataObjectException 
    {

        // Loads each lazy shell (a handle with no object yet) with its own unique-instance OID
        // query in the same transaction; an empty vector does nothing.
        if(dataObjects.size()==0) { return; }

        NormalUserDO DO = null;
        DOShell shell = null;
        NormalUserQuery tmpQuery = null;

        Date startQueryTime = new Date();
        long queryTime = 0;
        boolean queryTimeLimitError=false;

        for(int i=0; i<dataObjects.size(); i++)
        {
            shell = (DOShell)dataObjects.elementAt(i);
            tmpQuery = new NormalUserQuery(transaction);
            try
            {
                // An invalid handle, a missing row or more than one row all surface as exceptions
                // caught below.
                tmpQuery.setQueryHandle(shell.handle);
                tmpQuery.requireUniqueInstance();
                DO = tmpQuery.getNextDO();

        Date currentQueryTime = new Date();
        // Elapsed time is measured from the start of the enclosing query, so the whole lazy fill
        // shares that query's time limit.
        long passedQueryTime=currentQueryTime.getTime()-mainQueryStartTime.getTime();

            if ( queryTimeLimit>0 && passedQueryTime>queryTimeLimit)
              {
              NormalUserDO.printMsg(
                                   4,
                                   "Forced QueryByOIds Query interrupt, query time limit exceeded (errID=30).");
              NormalUserDO.printMsg(7,
                                   "Forced QueryByOIds Query interrupt, query time limit exceeded (errID=30)( " +
                                   "QueryTimeLimit = "+queryTimeLimit + " : " +
                                   "PassedQueryTime = "+passedQueryTime + " ) "+
                                   "SQL = "+tmpQuery.builder.getSQLwithParms() );

              queryTimeLimitError=true;
              throw new SQLException("Froced query interrupt in QueryByOIds (errID=30).");
              }
          if (null == DO)
                {
                    throw new DataObjectException ("NormalUserDO DO not found for id="+shell.handle);
                }
            }
            catch(Exception e)
            {
        // Only the time-limit interrupt keeps its own message; any other exception is rethrown as
        // "Duplicate ObjectId".
        if(queryTimeLimitError==true)
            {
                    throw new DataObjectException (e.getMessage());
            }
    else
            {
                    throw new DataObjectException ("Duplicate ObjectId");
            }
            }
            // Filling the shell in place updates the caller's result list, since the shells are
            // shared with it.
            shell.dataObject = DO;
        }

        Date stopQueryTime = new Date();
        queryTime = stopQueryTime.getTime() - startQueryTime.getTime();

        // The total time is averaged over the number of handles; _runQuery uses that average to
        // decide whether filling lazy shells beats a database read.
        NormalUserDO.statistics
        .updateQueryByOIdAverageTime(new Long(queryTime).intValue(), dataObjects.size());
    }


    /**
     * True only for simple single-table queries inside a holding cached transaction. A null
     * transaction or a non-cached transaction throws inside the try and yields false.
     */
    private boolean executeQueryInsideTxCache() {
      try {
        return !hitDb && _tr_(transaction).isHolding()
          && !builder.isMultiTableJoin();
      } catch (Throwable t) { return false; }
    }
    
    // runs the query and merges in changes held by the transaction cache
    private void runQuery()
            throws DataObjectException, NonUniqueQueryException
    {
        boolean eqitc = executeQueryInsideTxCache();
        
        // A unique-instance query with a column condition can be answered from the transaction's
        // changed objects alone; the first match is returned without touching the database.
        if(eqitc && uniqueInstance && hasNonOidCond){
          List tmp = _tr_(transaction).checkChanged("SHKNormalUser", queryItem, null);
          if(!tmp.isEmpty()){
            DOs = new NormalUserDO[] { (NormalUserDO) tmp.get(0) };
            arrayIndex = 0;
            needToRun = false;
            return;
          }
        }
        _runQuery();
      
        // Paged queries (limit or skip), queries whose id contains " OR ", and runs outside the
        // transaction-cache mode return the database or cache result unmerged.
        if (!eqitc ||
        	databaseLimit != 0 ||
        	readSkip != 0 ||
        	(queryItem.getQueryId() != null && 0 <= queryItem.getQueryId().indexOf(" OR "))) {
          return;
        }
        
        // checkChanged merges the fetched objects with the transaction's pending changes for this
        // table, and the merged list replaces DOs.
        List localDOs = _tr_(transaction).checkChanged("SHKNormalUser", queryItem, DOs);
        DOs = new NormalUserDO[localDOs.size()];
        localDOs.toArray(DOs);
  }


    private void _runQuery()
            throws DataObjectException, NonUniqueQueryException
    {
    NormalUserDO.printMsg(
           7,
           "_runQuery() 4 SHKNormalUser "+
            builder.getSQLwithParms());

        // Cleared before any work, so a later getNextDO or getDOArray does not start another run,
        // even after this run has thrown.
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
		
        // UNION joins are refused because their rows cannot be mapped to NormalUserDO objects.
        if (builder.isUnionTableJoin()) {
          throw new DataObjectException("Could not use 'UNION [ALL]' " +
            "statement in query witch retrieve data object.");
        } 
		
        // write pending changes first when the transaction auto-writes
        if (transaction != null && transaction instanceof CachedDBTransaction) {
          // An auto-writing transaction is flushed first so the select sees pending changes; a
          // write failure aborts the query.
          if (((CachedDBTransaction) transaction).getAutoWrite()) {
            try {
              transaction.write();
            } catch (SQLException sqle) {
              sqle.printStackTrace();
              throw new DataObjectException("Couldn't write transaction: " + 
                sqle);
            }
          }
          // dont aggregate DO modification until we write transaction
          ((CachedDBTransaction) transaction).dontAggregateDOModifications();
        }
        
        // full cache stuff
        if (NormalUserDO.cache.isFull() && NormalUserDO.isFullCacheNeeded) {
          // The snapshot is discarded as soon as the transaction has modified the table;
          // tableModified then keeps the run off the full-cache path.
          if (!tableModified && transaction != null) {
            if (_tr_(transaction).isTableModified("SHKNormalUser")) {
              tableModified = true;
              cacheHits.clear();
            }
          }
        }
        /******************
        ** START OF TRY **
        *******************/

        try
        { // START OF TRY BLOCK

        QueryResult results = null;

        DOShell shell = null;
/* ***** ************* LEVEL 0 ********************** */
       if(isQueryByOId && !hasNonOidCond)
       {
           // Level 0 covers a query on one OID and nothing else: it looks for the object by
           // handle, first in the transaction cache (unless loadData), then in the data-struct
           // cache.
           builder.setCurrentFetchSize(1);
           results = new QueryResult();
           if (currentHandle != null) {
           // try to find entry in transaction cache if present
           if (transaction != null && _tr_(transaction).getTransactionCache() != null && !loadData) {
             NormalUserDO DO = (NormalUserDO) _tr_(transaction).getTransactionCache().getDOByHandle(currentHandle);
             if (DO != null) {
               shell = new DOShell(DO);
               results.DOs.add(shell);
               resultsFromQCache = true;
             }
           }
           if (!resultsFromQCache) {
        /* got from primary cache if present */
             NormalUserDataStruct DS = (NormalUserDataStruct) NormalUserDO.cache.getDataStructByHandle(currentHandle);
             // A cached data struct counts as a hit when it is non-empty, or when loadData does
             // not demand loaded data.
             if(DS != null && (!DS.isEmpty() || !loadData))
             {
                 NormalUserDO DO = NormalUserDO.ceInternal(DS.get_OId(), transaction);
                 shell = new DOShell(DO);
                 results.DOs.add(shell);
                 resultsFromQCache = true;
             }
           }
           }
       }
/* ***** ************* LEVEL 2 ********************** */
       else if (NormalUserDO.cache.isFull() && NormalUserDO.isFullCacheNeeded && !hitDb && maxDBrows == 0 && databaseLimit == 0 && readSkip == 0 && !builder.isMultiTableJoin() && !tableModified)
       {
           resultsFromQCache = true;
       }
/* ***** **************************************************** */
       else
       {

           // Order of disjections is very important
         if(NormalUserDO.cache.getLevelOfCaching() == 2) {
           // Statistics slot 3 counts multi-join queries, slot 2 complex (hitDb) queries and slot
           // 1 simple ones; accesses are counted here and hits below.
           if (builder.isMultiTableJoin()) {
             stat = null;
             stat = NormalUserDO.statistics.getCacheStatistics(3);
             if (stat != null) {
               stat.incrementCacheAccessNum(1);
             }
           } else if (hitDb) {
                stat = null;
             stat = NormalUserDO.statistics.getCacheStatistics(2);
               if (stat != null) {
                 stat.incrementCacheAccessNum(1);
               }
           } else {
             stat = null;
             stat = NormalUserDO.statistics.getCacheStatistics(1);
             if (stat != null) {
               stat.incrementCacheAccessNum(1);
             }
           }
 /* */  }

        if (transaction != null) {
          // The transaction can forbid query-cache use, which sends the run straight to the
          // database.
          canUseQueryCache = !transaction.preventCacheQueries();
        }

/*xx*/  if(NormalUserDO.cache.getLevelOfCaching() == 2 && canUseQueryCache)
        {
           // The SQL text with bound parameters is the key under which this query is looked up and
           // stored.
           String queryID = builder.getSQLwithParms();
           int resNum = 0;
           int evaluateNo = 0;
           if (builder.isMultiTableJoin()) {
             queryCachedItem = ((QueryCache) NormalUserDO.cache).getMultiJoinQueryCacheItem(logicalDatabase, queryID);
           } else if (hitDb) {
             queryCachedItem = ((QueryCache) NormalUserDO.cache).getComplexQueryCacheItem(logicalDatabase, queryID);
           } else {
             queryCachedItem = ((QueryCache) NormalUserDO.cache).getSimpleQueryCacheItem(logicalDatabase, queryID);
           }
           // if in cache there is no query genereted with same queryID,
           // add this query into cache
           queryItem.setQueryId(queryID);

           // Order of disjections is very important
           if (queryCachedItem == null) {
  /* */          // query is not in cache, so we add it and wait for reading from db
  /* */          if (builder.isMultiTableJoin()) {
  /* */            ((QueryCache) NormalUserDO.cache).addMultiJoinQuery(queryItem);
  /* */          } else if (hitDb) {
  /* */            ((QueryCache) NormalUserDO.cache).addComplexQuery(queryItem);
  /* */          } else {
  /* */            ((QueryCache) NormalUserDO.cache).addSimpleQuery(queryItem);
  /* */          }

           } else if (isOrderRelevant() && queryCachedItem.isModifiedQuery()) {
  /* */          // there must be entered something in cache, but we have to
  /* */          // read it from db, because we need results in order to execute
  /* */          // query
  /* */      } else {
  /* */          // we'll get something from cache
        /* */          if (builder.isMultiTableJoin()) {
        /* */                stat = null;
        /* */                stat = NormalUserDO.statistics.getCacheStatistics(3);
                     if (stat != null) {
                       stat.incrementCacheHitsNum(1);
                     }
        /* */          } else if (hitDb) {
        /* */                stat = null;
        /* */                stat = NormalUserDO.statistics.getCacheStatistics(2);
                     if (stat != null) {
                       stat.incrementCacheHitsNum(1);
                     }
        /* */          } else {
        /* */                stat = null;
        /* */                stat = NormalUserDO.statistics.getCacheStatistics(1);
                     if (stat != null) {
                       stat.incrementCacheHitsNum(1);
                     }
        /* */          }
  /* */          int limitOfRes;
  /* */          if (databaseLimit == 0) {
  /* */            limitOfRes = 0;
  /* */          } else {
  /* */            limitOfRes = readSkip + databaseLimit;
  /* */          }
  /* */          if (!unique) {
  /* */            if (builder.isMultiTableJoin()) {
  /* */                  results = ((QueryCache) NormalUserDO.cache).getMultiJoinQueryResults(logicalDatabase, queryID, limitOfRes, maxDBrows);
  /* */            } else if (hitDb) {
  /* */                  results = ((QueryCache) NormalUserDO.cache).getComplexQueryResults(logicalDatabase, queryID, limitOfRes, maxDBrows);
  /* */            } else {
  /* */                  results = ((QueryCache) NormalUserDO.cache).getSimpleQueryResults(logicalDatabase, queryID, limitOfRes, maxDBrows);
  /* */            }
  /* */          } else {
  /* */            if (builder.isMultiTableJoin()) {
  /* */                  results = ((QueryCache) NormalUserDO.cache).getMultiJoinQueryResults(logicalDatabase, queryID, limitOfRes, maxDBrows, true);
  /* */            } else if (hitDb) {
  /* */                  results = ((QueryCache) NormalUserDO.cache).getComplexQueryResults(logicalDatabase, queryID, limitOfRes, maxDBrows, true);
  /* */            } else {
  /* */                  results = ((QueryCache) NormalUserDO.cache).getSimpleQueryResults(logicalDatabase, queryID, limitOfRes, maxDBrows, true);
  /* */            }
  /* */          }
  /* */          if (results != null) {
  /* */            resNum = results.DOs.size();
  /* */            if (readSkip > 0) {
  /* */              if (results.DOs.size() > readSkip) {
  /* */                for (int i = 0; i < readSkip; i++) {
  /* */                  results.DOs.remove(0);
  /* */                }
  /* */                } else {
  /* */                  results.DOs.clear();
  /* */                }
  /* */            }
  /* */            results = getCachedResults(results);
  /* */            if (databaseLimit != 0
  /* */               && resNum == (readSkip + databaseLimit)
  /* */               ) {
  /* */              int cachedResultsNum = queryCachedItem.getResultNum();
  /* */              if (resNum < cachedResultsNum) {
  /* */                databaseLimitExceeded = true;
  /* */              } else if (resNum == cachedResultsNum && !queryCachedItem.isCompleteResult()) {
  /* */                databaseLimitExceeded = true;
  /* */              }
  /* */            }
  /* */            if ( (databaseLimit != 0 && resNum == (readSkip + databaseLimit))
  /* */                  || (maxDBrows != 0 && resNum + results.skippedUnique == maxDBrows)
  /* */                  || queryCachedItem.isCompleteResult()) {
  /* */            int lazyTime = NormalUserDO.statistics.getQueryByOIdAverageTime()*results.lazy.size();
  /* */            if(lazyTime <=queryCachedItem.getTime())
  /* */            {
  /* */            resultsFromQCache = true;
  /* */            getQueryByOIds(results.lazy, startQueryTime);
  /* */            }
  /* */            else
  /* */            {
  /* */            databaseLimitExceeded = false;
  /* */            }
  /* */          } else {
  /* */              databaseLimitExceeded = false;
  /* */          }
  /* */          }
  /* */      }
  /* */  }
   /* */  }
       // Cache results are used unless hitDatabase was called; everything else goes to the
       // database.
       if(!userHitDb && resultsFromQCache)
       {
           // Level 0 results are already in place; the full-cache case builds its result here from
           // the rows that survived every condition setter.
           if (NormalUserDO.cache.isFull() && NormalUserDO.isFullCacheNeeded
               && !hitDb && maxDBrows == 0 && databaseLimit == 0 && readSkip == 0 && !builder.isMultiTableJoin() && !tableModified) {
            if(currentHandle !=null && isQueryByOId && !hasNonOidCond) {
              // level 0 - single OID hit, results are already set
            } else {
              // level 2 with full cache
              results = new QueryResult();
              // Process filtered IDs
              if(readSkip >= cacheHits.size()) {
                    // skipping past the cached rows leaves no results
              } else {
                results.DOs = new Vector();
                NormalUserDO DO = null;
                NormalUserDataStruct DS = null;
                String cachePrefix =
                  getLogicalDatabase() + "." + "SHKNormalUser" + ".";
                int resNumber = 0;
                Vector uniqueResults = new Vector();
                // Each surviving row is resolved through the transaction cache when allowed,
                // otherwise through ceInternal; with unique set, a handle seen before is skipped.
                for (int i = 0; i < cacheHits.size(); i++){
                  boolean findInTransactionCache = false;
                  DS = (NormalUserDataStruct) cacheHits.get(i);
                  if (transaction != null && _tr_(transaction).
                      getTransactionCache() != null && !loadData) 
                  {
                    DO = (NormalUserDO) _tr_(transaction).
                      getTransactionCache().getDOByHandle(cachePrefix+DS.get_Handle());
                    if (DO != null) {
                      findInTransactionCache = true;
                    }
                  }
                  if (!findInTransactionCache) {
                    DO = NormalUserDO.ceInternal(DS.get_OId(), transaction);
                  }
                  if (unique){
                    if (!uniqueResults.contains(cachePrefix+DS.get_Handle())) {
                      uniqueResults.add(cachePrefix+DS.get_Handle());
                      results.DOs.add(DO);
                      resNumber++;
                    }
                  } else {
                      results.DOs.add(DO);
                      resNumber++;
                  }
                }
                // readDOs records that results.DOs holds objects rather than shells, which decides
                // how the result array is copied below.
                readDOs = true;
              }
            }
           }
       } else {
                 // level 2 default state
                 NormalUserDO.printMsg(7, "...going to db... resultsFromQCache:"+resultsFromQCache);
                 dbQuery = NormalUserDO.createQuery(transaction);
                 if (uniqueInstance) {
                 // Set the fetch size to 1 so we don't create
                 // more data objects than we have to.
                 builder.setCurrentFetchSize(1);
                 }

                 results = new QueryResult();
                 int resultCount=0;
                 boolean bHasMoreResults=false;

                 // All columns are selected when lazy loading and caching are both off, when
                 // primary-key-only selects are prevented, or when loadData is set. Otherwise only
                 // the OID and version are fetched, and each object is created from its OID.
                 if(
                       (!NormalUserDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() && !isCaching())
                        || builder.getPreventPrimaryKeySelect()
                        || loadData
                      )
                 {
                     builder.setSelectClause(NormalUserDO.columnsNameString);
                 }
                 else
                 {
                     builder.resetSelectedFields();
                     builder.setSelectClause("SHKNormalUser." + NormalUserDO.get_OIdColumnName() + ", " +
                     "SHKNormalUser." + NormalUserDO.get_versionColumnName());
                 }

/* EXECUTE QUERY */
                 dbQuery.query(this);

  /* */            if(!unique) {
                   int iteration=0;
                   try
                   {
                     // The next() call comes first in the condition, so when the loop stops on the
                     // limit, bHasMoreResults tells whether another row existed; for example a
                     // limit of 5 against 6 rows ends with bHasMoreResults true.
                     while( (bHasMoreResults = resultSet.next()) && ( (databaseLimit ==0) || (results.DOs.size()<databaseLimit))) {

 /* */                Date currentQueryTime = new Date();
 /* */                long passedQueryTime=currentQueryTime.getTime()-startQueryTime.getTime();
 /* */                if ( queryTimeLimit>0 && passedQueryTime>queryTimeLimit) {
  /* */                   NormalUserDO.printMsg(4,
  /* */                    "Forced query interrupt, query time limit exceeded " +
  /* */                    "(errID=10).");

  /* */                  NormalUserDO.printMsg(7,
  /* */                    "Forced query interrupt, query time limit exceeded " +
  /* */                    "(errID=10)( QueryTimeLimit = "+queryTimeLimit +
  /* */                    " : PassedQueryTime = "+passedQueryTime + " ) "+
  /* */                    "SQL = "+builder.getSQLwithParms() );

  /* */                   throw new SQLException("Forced query interrupt (errID=10).");
  /* */                }

  /* */                NormalUserDO newDO;
  /* */                if( (!NormalUserDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() && !isCaching()) || builder.getPreventPrimaryKeySelect() || loadData) {
  /* */                  newDO = NormalUserDO.ceInternal(resultSet, transaction);
  /* */                } else {
  /* */                  newDO = NormalUserDO.ceInternal(new ObjectId(resultSet.getBigDecimal(CoreDO.get_OIdColumnName())), transaction);
  /* */                  newDO.set_Version(resultSet.getInt(NormalUserDO.get_versionColumnName()));
  /* */                }
  /* ********************************************************** */

      
                  if (transaction == null && newDO != null && newDO.isTransactionCheck()) {
                    // A DO created with no transaction while its class requires transaction checks
                    // is only logged, together with a stack trace.
                    NormalUserDO.printMsg(4, "DO without transaction context is created : " +
                                 "Database: "+newDO.get_OriginDatabase()+" NormalUserDO class, oid: " +
                                 newDO.get_Handle() +
                                 ", version: " + newDO.get_Version()+" \n");
                    new Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
                  /* */}

  /* */              if(queryItem!=null)
  /* */             {
  /* */                queryItem.add((NormalUserDataStruct )newDO.originalData_get());
  /* */             }

  /* */              if(resultCount>=readSkip)
  /* */              {
  /* */                    shell = new DOShell(newDO);
  /* */                    results.DOs.add(shell);
  /* */              }
  /* */                resultCount++;
  /* */                iteration++;
  /* */              }
  /* */              } catch (SQLException e) {

  /* */                DODS.getLogChannel().write(3,"(SQLError):(ReadingResultSet):(errID=50):(" +e.getMessage()+")");

  /* */                DODS.getLogChannel().write(7,"(SQLError):(ReadingResultSet):(errID=50):(element-at:" +iteration+ ") sql = "+ builder.getSQLwithParms());
  /* */                throw e;
  /* */              }
  /* */            }
  /* */            else
  /* */            {

/* ******************************************************** */
  /* */              int iteration=0;
  /* */              HashSet hsResult = new HashSet(readSkip+databaseLimit);
  /* */              try
  /* */              {
  /* */                while( (bHasMoreResults = resultSet.next() ) && ((databaseLimit==0) || (results.DOs.size()<databaseLimit) ) ) 
  /* */                {
 /* */                    Date currentQueryTime = new Date();
 /* */                    long passedQueryTime=currentQueryTime.getTime()-startQueryTime.getTime();
 /* */                    if ( queryTimeLimit>0 && passedQueryTime>queryTimeLimit)
  /* */                  {
  /* */                    NormalUserDO.printMsg(4,
  /* */                    "Forced query interrupt, query time limit exceeded " +
  /* */                    "(errID=20).");

  /* */                  NormalUserDO.printMsg(7,
  /* */                  "Forced query interrupt, query time limit exceeded " +
  /* */                    "(errID=20)( QueryTimeLimit = "+queryTimeLimit +
  /* */                    " : PassedQueryTime = "+passedQueryTime + " ) "+
  /* */                  "SQL = "+builder.getSQLwithParms() );
  /* */                  throw new SQLException("Forced query interrupt (errID=20).");
  /* */                  }

  /* */                  NormalUserDO newDO;
  /* */                  if( (!NormalUserDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() && !isCaching()) || builder.getPreventPrimaryKeySelect() || loadData) {
  /* */                    newDO = NormalUserDO.ceInternal(resultSet, transaction);
  /* */                  } else {
  /* */                    newDO = NormalUserDO.ceInternal(new ObjectId(resultSet.getBigDecimal(CoreDO.get_OIdColumnName())), transaction);
  /* */                    newDO.set_Version(resultSet.getInt(NormalUserDO.get_versionColumnName()));
  /* */                  }
  /* ***************************************************** */


  /* */                  if (transaction == null && newDO != null && newDO.isTransactionCheck()) {
  /* */                    NormalUserDO.printMsg(4, "DO without transaction context is created : " +
  /* */                       "Database: " + newDO.get_OriginDatabase() + " NormalUserDO class, oid: " +
  /* */                       newDO.get_Handle() +
  /* */                       ", version: " + newDO.get_Version() + " \n");
  /* */                    new Throwable().printStackTrace(DODS.getLogChannel().
  /* */                    getLogWriter(4));
  /* */                  }

  /* */                if(queryItem!=null)
  /* */               {
  /* */                  queryItem.add((NormalUserDataStruct )newDO.originalData_get());
  /* */               }
  /* */                // skip handles already seen so duplicates are not returned
  /* */                if (!hsResult.contains(newDO.get_Handle()))
  /* */                {
  /* */                  hsResult.add(newDO.get_Handle());
  /* */                  if(resultCount>=readSkip)
  /* */                  {
  /* */                    shell = new DOShell(newDO);
  /* */                    results.DOs.add(shell);
  /* */                  }
  /* */                  resultCount++;
  /* */                }
  /* */                iteration++;
  /* */              }
  /* */              }
  /* */             catch (SQLException e) {
  /* */                DODS.getLogChannel().write(3,"(SQLError):(ReadingResultSet):(errID=40)(" +e.getMessage()+")");

  /* */                DODS.getLogChannel().write(7,"(SQLError):(ReadingResultSet):(errID=40):(element-at:" +iteration+ ") sql = "+ builder.getSQLwithParms());
  /* */                throw e;
  /* */             }
            } // end of unique

        // Reaching the limit with a row still pending sets databaseLimitExceeded; the result set
        // is closed early.
        if ((results.DOs.size() == databaseLimit) && bHasMoreResults) {
          resultSet.close();
          databaseLimitExceeded = true;
        } 

                 // check if complete result is received
                 if (maxDBrows > 0)
                 {
                  if (!bHasMoreResults && (databaseLimit > 0) && (databaseLimit < maxDBrows))
                   queryItem.setCompleteResult(true);
                 }
                 else
 /* */            {
 /* */              if (!bHasMoreResults)
  /* */              queryItem.setCompleteResult(true);
                 }


                 Date stopQueryTime = new Date();
                 queryTime = stopQueryTime.getTime() - startQueryTime.getTime();
                 // The read time is stored so later runs can compare it with the estimated cost of
                 // filling lazy shells.
                 if (queryItem != null)
                 {
                 queryItem.setTime(new Long(queryTime).intValue());
                 // The fresh entry replaces a previously cached one when it is complete, when the
                 // old one was modified and order matters, or when it holds more rows. Otherwise
                 // the old entry is marked complete if it holds fewer rows than skip plus limit
                 // and fewer than the cap.
                 if (queryCachedItem != null) {
  /* */              // Order of disjections is very important
  /* */              if (queryItem.isCompleteResult() ||
  /* */                 (queryCachedItem.isModifiedQuery() && isOrderRelevant())||
  /* */                 (queryCachedItem.getResultNum() < queryItem.getResultNum())) {
  /* */                if (builder.isMultiTableJoin()) {
  /* */                  ((QueryCache) NormalUserDO.cache).addMultiJoinQuery(queryItem);
  /* */                } else if (hitDb) {
  /* */                  ((QueryCache) NormalUserDO.cache).addComplexQuery(queryItem);
  /* */                } else {
  /* */                  ((QueryCache) NormalUserDO.cache).addSimpleQuery(queryItem);
  /* */                }
  /* */              } else if (queryCachedItem.getResultNum() < (readSkip + databaseLimit) &&
  /* */                         queryCachedItem.getResultNum() < maxDBrows) {
  /* */                queryCachedItem.setCompleteResult(true);
  /* */              }
  /* */              if (queryItem.getResultNum() < (readSkip + databaseLimit) &&
  /* */                 queryItem.getResultNum() < maxDBrows) {
  /* */                queryItem.setCompleteResult(true);
  /* */              }
  /* */            }
  /* */            }
  /* */            if(maxExecuteTime>0 && queryTime>maxExecuteTime)
  /* */            {
  /* */            NormalUserDO.printMsg(4, "sql = " + builder.getSQLwithParms()+" execute time = "+ queryTime+"max table execute time = "+   maxExecuteTime);
  /* */            }
       } /* level2 */
/* ********** */
         if(results!=null) {
         // Several matches for a unique-instance query are logged along with all four cache sizes,
         // then rejected.
         if ( (results.DOs.size() > 1) && uniqueInstance)
         {
         NormalUserDO.printMsg(4,"==================");
         NormalUserDO.printMsg(4,"will throw non-unique exception");
         NormalUserDO.printMsg(4,"results.DO.size()="+results.DOs.size());
         NormalUserDO.printMsg(4,"results.DO="+results.DOs);
         NormalUserDO.printMsg(4,"datastruct cache size "+NormalUserDO.cache.getCacheAdministration(0).getCacheSize());
         NormalUserDO.printMsg(4,"simple qry cache size "+NormalUserDO.cache.getCacheAdministration(1).getCacheSize());
         NormalUserDO.printMsg(4,"complex qy cache size "+NormalUserDO.cache.getCacheAdministration(2).getCacheSize());
         NormalUserDO.printMsg(4,"multij qry cache size "+NormalUserDO.cache.getCacheAdministration(3).getCacheSize());
         NormalUserDO.printMsg(4, "cache content "+NormalUserDO.cache.getCacheContent());
         NormalUserDO.printMsg(4,"==================");
         throw new NonUniqueQueryException("Too many\trows returned from database");
         }
         // Entries are objects or shells depending on readDOs; a null result yields an empty
         // array.
         DOs = new NormalUserDO[results.DOs.size()];
         if (readDOs) {
         for (int i = 0; i < results.DOs.size(); i++) {
         DOs[i] = (NormalUserDO)results.DOs.elementAt(i);
         }
         } else {
         for (int i = 0; i < results.DOs.size(); i++) {
             DOs[i] = (NormalUserDO)(((DOShell)results.DOs.elementAt(i)).dataObject);
         }
 /* */    }
  /* */    arrayIndex=0;
   /* */    } else {
            DOs = new NormalUserDO[0];
 /* */    }
  // Pure OID runs feed the OID timing average used by the lazy-load cost estimate; all others feed
  // the general query statistics.
  if (isQueryByOId && !hasNonOidCond) {
    NormalUserDO.statistics.incrementQueryByOIdNum();
    NormalUserDO.statistics.updateQueryByOIdAverageTime(
      new Long(queryTime).intValue(),1);
  } else {
    NormalUserDO.statistics.incrementQueryNum();
    NormalUserDO.statistics.updateQueryAverageTime(
      new Long(queryTime).intValue());
  }

   /*****************
   * END OF TRY   **
   *****************/

        } // END OF TRY BLOCK

        catch (SQLException se)
        {
            // SQLExceptions are wrapped by SQL state and vendor error code: a null state, class
            // "02" with code 100, "S1000" with code -268, or anything else, each under its own
            // message.
            if (null == se.getSQLState()) {
                throw new DataObjectException("Unknown SQLException", se);
            } else if (se.getSQLState().startsWith("02") && se.getErrorCode() == 100) {
                throw new DataObjectException("Update or delete\tDO is out of synch", se);
            } else if (se.getSQLState().equals("S1000") && se.getErrorCode() == -268) {
                throw new DataObjectException("Integrity constraint\tviolation", se);
            } else {
                throw new DataObjectException("Data Object\tError", se);
            }
        }
        catch (ObjectIdException oe)
        {
            throw new DataObjectException("Object ID Error", oe);
        }
        catch (DatabaseManagerException de)
        {
            throw new DataObjectException("Database connection\tError", de);
        }
        finally
        {
            // The database query is released whether the run succeeded or threw.
            if (null != dbQuery)
            {
                dbQuery.release();
            }
        } // end finally
    }

    /**
     * Set the maximum number of rows to retrieve from the database. If
     * the maxRows is equal to 0, retrieve all of the rows.
     *
     * @param maxRows - the maximum number of rows to retrieve
     *        from the database. If 0, retrieve all rows.
     */
    public void setMaxRows(int maxRows)
            throws DataObjectException, NonUniqueQueryException
    {
        // 0 removes the cap; the value also takes part in cache completeness and full-cache
        // eligibility.
        maxDBrows = maxRows;
        builder.setMaxRows(maxRows);
    }
    /**
     * Get the maximum number of rows to retrieve for this query.
     * @return Returns the maximum number of rows to retrieve for this
     * query.
     */
    public int getMaxRows() { return maxDBrows; }

    /** Get order relevant. It means that propper result has to be in correct order.
     * @return true if order has to be respected
     *         false if the it is just set of rows which is at least correct
     */
    public boolean isOrderRelevant() { return orderRelevant; }

    /** See isOrderRelevant().
     * @param newOrderRelevant true if order has to be respected
     */
    public void setOrderRelevant(boolean newOrderRelevant) { orderRelevant = newOrderRelevant; }


    /**
     * These override the table's configured time limits for this instance only.
     */
    protected void setQueryTimeLimit(int qTimeLimit) { queryTimeLimit=qTimeLimit; }

    protected void setMaxExecuteTime(int maxExeTime) { maxExecuteTime=maxExeTime; }


    /**
     * Expects result.DOs to hold handle strings, without the database and table prefix. Each one
     * is turned into a shell, filled from the transaction cache or the data-struct cache, or else
     * listed in result.lazy. Null entries are skipped, and a null DOs vector returns null.
     */
    public QueryResult getCachedResults(QueryResult result) throws DataObjectException
    {
      Vector tempVec = result.DOs;
      if(tempVec == null)
      {
               return null;
      }
    result.DOs = new Vector();
    result.lazy = new Vector();

    DOShell shell = null;
    NormalUserDO cacheDO = null;
    NormalUserDataStruct cacheDS = null;
    String handle = "";
    String cachePrefix =
      getLogicalDatabase()+"."+
      "SHKNormalUser"+ ".";

    for (int i = 0; i < tempVec.size(); i++)
    {
      if(tempVec.get(i) == null)
      {
                continue;
      }
      cacheDO = null;
      cacheDS = null;
      handle = (String)tempVec.get(i);
      shell = new DOShell(handle);

      /* ********************************/
      if(
           (transaction != null) &&
           (_tr_(transaction).getTransactionCache() != null) &&
           !loadData
        )
      {
         try
        {
          // Lookup failures are swallowed; the entry then goes on to the data-struct cache and,
          // failing that, becomes lazy.
          cacheDO = (NormalUserDO) _tr_(transaction).getTransactionCache().
            getDOByHandle(cachePrefix+handle);
        }
        catch(Exception e){ }
      }

      if(cacheDO == null) // not in transaction cache, try the data struct cache
      {
        cacheDS = (NormalUserDataStruct) NormalUserDO.cache.
          getDataStructByHandle(cachePrefix+handle);
        if (cacheDS != null)
        {
          try {
              cacheDO = NormalUserDO.ceInternal(cacheDS.get_OId(), transaction);
            }
            catch(Exception ex){ }
        }
      }

      // A lazy shell is still added to DOs, so the order of rows is kept while getQueryByOIds
      // fills it later.
      if(cacheDO == null)
      {
        result.lazy.add(shell);
      }
      else
      {
        shell.dataObject = cacheDO;
      }
      result.DOs.add(shell);
    }
    return result;
    }


    /**
     * Runs the query if needed, then builds the whole WebRowSet document in memory before writing
     * it to ow. A failure therefore writes nothing to ow; DataObjectExceptions pass through and
     * other errors are wrapped.
     */
    public void writeXML (Writer ow) 
      throws DataObjectException, NonUniqueQueryException 
    {
      // The root element, properties, metadata and data rows are written in that order.
      NormalUserDO[] arr = getDOArray();
      try {
        Writer w = new StringWriter();
        NormalUserDataStruct.writeXMLhead(w);
        writeXMLProperties(w);
        NormalUserDataStruct.writeXMLMetadata(w);
        w.write ("  <wrs:data>\n");
        for (int i = 0; i < arr.length; i++) {
          arr[i].get_DataStruct().writeXMLData(w);
        }
        w.write ("  </wrs:data>\n</wrs:webRowSet>\n");
        ow.write (w.toString ());
      } catch (DataObjectException e) {
          throw e;
        } catch (Exception e) {
            throw new DataObjectException ("Writing of WebRowSet", e);
          }
    }
    
    /**
     * Only the SQL command and table name carry values; the other WebRowSet properties are written
     * empty, and the SQL is escaped for XML.
     */
    private void writeXMLProperties (Writer w) throws DataObjectException {
      try {
        w.write ("  <wrs:properties>\n");
          w.write ("    <wrs:command>" + WebRowSetXML.escape(builder.getSQLwithParms()) + "</wrs:command>\n");
          w.write ("    <wrs:concurrency>" + "" + "</wrs:concurrency>\n");
          w.write ("    <wrs:datasource>" + "" + "</wrs:datasource>\n");
          w.write ("    <wrs:escape-processing>" + "" + "</wrs:escape-processing>\n");
          w.write ("    <wrs:fetch-direction>" + "" + "</wrs:fetch-direction>\n");
          w.write ("    <wrs:fetch-size>" + "" + "</wrs:fetch-size>\n");
          w.write ("    <wrs:isolation-level>" + "" + "</wrs:isolation-level>\n");
          w.write ("    <wrs:key-columns>" + "" + "</wrs:key-columns>\n");
          w.write ("    <wrs:map>" + "" + "</wrs:map>\n");
          w.write ("    <wrs:max-field-size>" + "" + "</wrs:max-field-size>\n");
          w.write ("    <wrs:max-rows>" + "" + "</wrs:max-rows>\n");
          w.write ("    <wrs:query-timeout>" + "" + "</wrs:query-timeout>\n");
          w.write ("    <wrs:read-only>" + "" + "</wrs:read-only>\n");
          w.write ("    <wrs:rowset-type>" + "" + "</wrs:rowset-type>\n");
          w.write ("    <wrs:show-deleted>" + "" + "</wrs:show-deleted>\n");
          w.write ("    <wrs:table-name>" + "SHKNormalUser" + "</wrs:table-name>\n");
          w.write ("    <wrs:url>" + "" + "</wrs:url>\n");
          w.write ("    <wrs:sync-provider>\n");
            w.write ("      <wrs:sync-provider-name>" + this.getClass().getName() + "</wrs:sync-provider-name>\n");
            w.write ("      <wrs:sync-provider-vendor>Together Relational Objects</wrs:sync-provider-vendor>\n");
            w.write ("      <wrs:sync-provider-version>7.0-5</wrs:sync-provider-version>\n");
            w.write ("      <wrs:sync-provider-grade>LOW</wrs:sync-provider-grade>\n");
            w.write ("      <wrs:data-source-lock>" + "" + "</wrs:data-source-lock>\n");
          w.write ("    </wrs:sync-provider>\n");
        w.write ("  </wrs:properties>\n");
      } catch (Exception e) {
          throw new DataObjectException ("Writing of WebRowSet", e);
        }
    }



    // returns an array of queried DataObjects
    public NormalUserDO[] getDOArray()
            throws DataObjectException, NonUniqueQueryException
    {
        // Runs at most once per reset; later calls return the same array.
        if (needToRun)
        {
            runQuery();
        }

        return DOs;
    }

    // returns the next data object in the queried DataObject array
    public NormalUserDO getNextDO()
            throws DataObjectException, NonUniqueQueryException
    {
        // Returns objects in order and null once the array is used up.
        if (needToRun)
        {
            runQuery();
        }

        if (null == DOs)
            return null;
        else
        {
            if (arrayIndex < DOs.length)
            {
                return DOs[arrayIndex++];
            }
            else
            {
                return null;
            }
        }
    }

    /**
     * oid query
     */
    public void setQueryOId(ObjectId oid)
    {
        // The handle combines database, table and OID, matching the form used by the caches.
        String handle = getLogicalDatabase()+"."+"SHKNormalUser"+ "." +oid.toString();
        // With full caching, the snapshot keeps only the entry with this handle; an entry whose
        // cache handle cannot be read is kept, and removeElementAt(i--) re-checks the shifted
        // element.
        if(
             NormalUserDO.cache.isFull() &&
             NormalUserDO.isFullCacheNeeded
          )
        {
            NormalUserDataStruct DS = null;
            String cacheHandle = null;
            for(int i=0; i<this.cacheHits.size(); i++)
            {
                DS = (NormalUserDataStruct)this.cacheHits.elementAt(i);
                cacheHandle = null;
                try { cacheHandle = DS.get_CacheHandle(); }
                catch(Exception ex) { }
                if(cacheHandle != null && !cacheHandle.equals(handle))
                {
                    this.cacheHits.removeElementAt(i--);
                }
            }
        }

        // A second OID condition counts as a non-OID condition, so the single-handle shortcut is
        // not used; currentHandle keeps the first handle.
        if (isQueryByOId)
        {
            hasNonOidCond = true;
        }
        else
        {
            currentHandle   = handle;
        }
        isQueryByOId = true;

        try{
            // Condition column 1 identifies the OID, while 0 is USERNAME; the "=" condition lets
            // the query cache match this query.
            Condition cond = new Condition(1, handle, "=");
            queryItem.addCond(cond);
        } catch (Exception ex) {
            NormalUserDO.printMsg(7," NormalUserQuery class\n : "+
                                     "condition are not added" );
        }
        builder.addWhere(
                NormalUserDO.PrimaryKey,
                oid.toBigDecimal(),
                "=");
    }

    /**
     * Return the single DataObject that matches the handle passed
     * to this function
     *
     * @param handle - the handle (OId) to be used in the query.
     */
    public void setQueryHandle(String handle)
            throws ObjectIdException
    {
        // A handle that is not a valid object id throws ObjectIdException before any condition is
        // added.
        ObjectId oid = new ObjectId(handle);
        setQueryOId(oid);
    }


    /**
     * Indicate that this query should result in a unique
     * instance of the query.  If more than one result returned,
     * an NonUniqueQueryException will be thrown.
     */
    public void requireUniqueInstance()
    {
        uniqueInstance = true;
    }

    /**
     * Make sure that every object returned from this query
     * has all of its data loaded.  This overrides the default
     * behavior (as defined in the DO Editor) of the table.
     * That is the default behavior of the table is to load data,
     * this method turns off loading data; if the default behavior
     * is to lasy load data, calling this method forces the object
     * to load data.
     *
     * @param newValue - new value for load data.
     */
    public void setLoadData(boolean newValue)
    {
        loadData = newValue;
    }

    /**
     * Get default loading data configuration of this table.
     * @return Returns true if load data is forced or the table is neither lazy loading nor caching
     */
    public boolean getLoadData()
    {
        // Reports true when loading is forced, or when the table neither lazy-loads nor is
        // currently caching.
        if(loadData)
        {
            return true;
        }
        return
                (!NormalUserDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() && !isCaching());
    }

    // reset the query object
    public void reset()
    {
  // turn off full caching once the cache grows past its count limit
  if (NormalUserDO.cache.isFull() &&
      NormalUserDO.isFullCacheNeeded &&
      NormalUserDO.cache.getTableConfiguration().getFullCacheCountLimit() > 0 &&
      NormalUserDO.cache.getCacheAdministration(0).getCacheSize()
        > NormalUserDO.cache.getTableConfiguration().getFullCacheCountLimit()) {
    NormalUserDO.isFullCacheNeeded = false;
  }


  tableModified = false;

        // A fresh snapshot is taken. A pending asynchronous cache load forces database reads, and
        // a table modified in the transaction sets tableModified; otherwise all cached rows are
        // copied while holding the map's lock.
        if (NormalUserDO.cache.isFull() && NormalUserDO.isFullCacheNeeded) {
          cacheHits = new Vector();
          if (NormalUserDO.isAsynchCacheLoadNeeded()) {
            hitDatabase();
          } else if (transaction != null && 
            _tr_(transaction).isTableModified("SHKNormalUser")) {
            tableModified = true;
          } else {
            // read all DSs for future replacement filter
            Map m = NormalUserDO.cache.getCacheContent();
            if (null != m) {
              synchronized (m) {
                cacheHits.addAll(m.values());
              }
            }
          }
        }

        // Results and per-query flags are cleared, and builder.reset drops every condition added
        // so far.
        DOs = null;
        uniqueInstance = false;
        needToRun = true;
        isQueryByOId = false;
        hasNonOidCond = false;
        loadData = false;

        builder.reset ();

        if (NormalUserDO.cache.getLevelOfCaching() == 2) {
          // A new cache item is tied to the current logical database.
          queryItem = ((QueryCache) NormalUserDO.cache).newQueryCacheItemInstance(logicalDatabase);
        }
        if (!NormalUserDO.isSimpleCacheUsed()) {
          // Without the simple-query cache, every query is treated as complex.
          hitDb = true; // cache for simple query is not uesed
        }
    }

    private boolean exactFlag(boolean exact) {
        return exact;
    }

    //*********************** ExtendedQuery interface started *************************

    public ResultSet executeQuery(DBConnection conn)
       throws SQLException
    {
        // Called back by DBQuery.query(this); it applies fetch size, timeout and execute-time
        // limit before the builder executes, and keeps the result set for _runQuery or
        // selectCount.
        builder.setCurrentFetchSize(iCurrentFetchSize);
        builder.setCurrentQueryTimeout(iCurrentQueryTimeout);
        builder.setMaxExecuteTime(maxExecuteTime);
        resultSet = builder.executeQuery(conn);
        return resultSet;
    }

    // not supported, getNextDO() has to be used instead
    public Object next(ResultSet rs)
       throws SQLException, ObjectIdException
    {
        // Rows are turned into objects by _runQuery, so this interface method always throws.
        throw new ObjectIdException("next()\tshould not be used.\t Use getNextDO() instead.");
    }

    public String convertUserSearchValue(String userSearchValue)
    {
        return builder.convertUserSearchValue(userSearchValue);
    }

    public boolean containsWildcards(String dbSearchValue)
    {
        return builder.containsWildcards(dbSearchValue);
    }
    
    public int getCount() throws NonUniqueQueryException,
      DataObjectException, 
      SQLException, DatabaseManagerException
    {
      int rowCount = 0;
      // Without a limit and before a run, the database counts the rows with SELECT count(*), which
      // skips the caches and pending transaction changes. Otherwise the query runs and its array
      // length is returned; for example a limit of 5 counts at most 5.
      if(needToRun && databaseLimit == 0)
      {
               rowCount = selectCount();
      }
      else
      {
             if(needToRun)
             {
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
            iCurrentFetchSize = iCurrentFetchSizeIn;        
    }

    public int get_FetchSize()
    {
            // A negative stored value means the builder default.
            return (iCurrentFetchSize < 0) ? QueryBuilder.getDefaultFetchSize() : iCurrentFetchSize;        
    }

    public int get_QueryTimeout()
    {
            return iCurrentQueryTimeout;        
    }

    public void set_QueryTimeout(int iQueryTimeoutIn)
    {
            // A negative timeout is replaced by the builder default.
            iCurrentQueryTimeout = (iQueryTimeoutIn < 0) ? QueryBuilder.getDefaultQueryTimeout() : iQueryTimeoutIn;
    }


    //*********************** ExtendedQuery interface finished *************************

    public int selectCount() 
      throws SQLException, DatabaseManagerException
    {
        int rowCount = 0;
        // The select clause is swapped for a count and restored in finally, so the instance can
        // still run its row query afterwards.
        String tempClause = builder.getSelectClause();
        builder.setSelectClause (" count(*) as \"counter\" ");
        DBQuery dbQuery = null;
        try {
            dbQuery = NormalUserDO.createQuery(transaction);
            dbQuery.query(this);
            // Reads the single count row from the result set that executeQuery stored during the
            // callback.
            resultSet.next();
            rowCount = resultSet.getInt("counter");
        } finally {
            if (null != dbQuery) {
                dbQuery.release();
            }
            // The builder is closed and resultSet cleared so no count result lingers.
            builder.close();
            resultSet = null;
            builder.setSelectClause(tempClause);
        }
        return rowCount;
    }

    private boolean isCaching(){
	  double cachePercentage = NormalUserDO.cache.getCachePercentage();
	  double usedPercentage = 0D;

      // A cache percentage of -1 means no caching and 0 means caching. Otherwise caching is
      // reported once the used share exceeds percentage times 100; for example 0.5 gives a
      // threshold of 50, so 60 used returns true. A statistics failure returns false.
      if(cachePercentage == -1)
      {
        return false;
      }
      if(cachePercentage == 0)
      {
        return true;
      }

      try {
      usedPercentage = NormalUserDO.getConfigurationAdministration().getStatistics().
                                         getCacheStatistics(0).getUsedPercents();
      }
      catch(Exception ex)
      {
        return false;
      }

      if(usedPercentage > NormalUserDO.cache.getCachePercentage()*100)
      {
        return true;
      }
      else
      {
        return false;
      }
   }

    /**
     * Plain cast: a null transaction gives null and any other transaction type throws
     * ClassCastException, which callers depend on catching or avoiding.
     */
    private static CachedDBTransaction _tr_ (DBTransaction dbt) {
      return (CachedDBTransaction) dbt;
    }

  /**
   * For a case-sensitive table, the lower-case operator codes are mapped to their upper-case
   * forms, and "%xxxx" becomes "="; other operators, and every operator on other tables, pass
   * through unchanged.
   */
  private String fixCaseSensitiveCondition(String cmp_op) {
    if (NormalUserDO.getConfigurationAdministration().
        getTableConfiguration().isCaseSensitive()) {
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
  

    ///////////////////////////////////////////////////////////
    // Column-based setter method for query on USERNAME column.

    public void setQueryUSERNAME(String x, String cmp_op)
             throws DataObjectException, QueryException
   {
    String cachePrefix = getLogicalDatabase()+"."+ "SHKNormalUser"+ ".";
        // Any column condition rules out the single-handle shortcut; the condition is recorded for
        // the query cache under column 0.
        hasNonOidCond = true;
        cmp_op = fixCaseSensitiveCondition(cmp_op);
        Condition cond=null;
        cond = new Condition(0, x, cmp_op);
        queryItem.addCond(cond);

        // These four operators cannot be evaluated against the cached rows, so the query must go
        // to the database.
        if(
           (cmp_op.equals("x") ||
            cmp_op.equals("X") ||
            cmp_op.equals("U") ||
            cmp_op.equals("u"))
          ) {
    hitDb = true;
        }
        else if(NormalUserDO.cache.isFull() && NormalUserDO.isFullCacheNeeded)
        {
            NormalUserDO DO = null;
            NormalUserDataStruct DS = null;
      // Once the transaction has touched tables, the snapshot is emptied and filtering stops,
      // leaving the work to SQL.
      if (!tableModified && transaction != null) {
        if (_tr_(transaction).isTableModified("")) {
          tableModified = true;
          cacheHits.clear();
        }
      }
      if (!tableModified) {
        // Each cached row is resolved, from the transaction cache first, then compared on USERNAME
        // with QueryBuilder.compare; non-matching rows leave the snapshot, and i-- re-checks the
        // shifted element.
        for(int i=0; i<this.cacheHits.size(); i++) {
          try {
            boolean findInTransactionCache = false;
            DS = (NormalUserDataStruct)this.cacheHits.elementAt(i);
            if (transaction != null && 
              _tr_(transaction).getTransactionCache() != null) 
            {
              DO = (NormalUserDO)_tr_(transaction).getTransactionCache()
                .getDOByHandle(cachePrefix+DS.get_Handle());
              if (DO != null) {
                findInTransactionCache = true;
              }
            }
            if (!findInTransactionCache) {
            DO = NormalUserDO.ceInternal(DS.get_OId(), transaction);
            }
          }
          catch(Exception ex){ System.out.println("Error in query member stuff"); }
          String m = DO.getUSERNAME();
          if(!QueryBuilder.compare(m, x, cmp_op))
          {
              this.cacheHits.removeElementAt(i--);
          }
        }
      }
    }
      // The SQL condition is always added as well, so a database read applies the same filter.
      builder.addWhere(NormalUserDO.USERNAME, x, cmp_op);
    }
    public void setQueryUSERNAME(String x) 
      throws DataObjectException, QueryException
    {
        // Plain equality is the default operator.
        setQueryUSERNAME(x, "=");
    }
    public void addOrderByUSERNAME(boolean direction_flag) {
        // The cached rows have no ordering, so any order-by forces a database read.
        hitDb = true;
      builder.addOrderByColumn ("USERNAME", direction_flag ? "ASC" : "DESC");
    }


    public void addOrderByUSERNAME() {
      hitDb = true;
      builder.addOrderByColumn ("USERNAME", "ASC");
      }

    /////////////////////////////////////////////////////
    // Column-based setter methods for user match queries
    //
    // This method uses the user search string.
    // The backliner may want to massage the string.
    //

    // convert the search value from user search value to a
    // search value that can be used in the SQL statement.
    // this method converts the '%' and '_' to the correct
    // string base on the database type.

    public void setUserMatchUSERNAME(String x)
             throws DataObjectException, QueryException
    {
        // Converts the user wildcard characters into the database's wildcard syntax before
        // matching.
        String y = convertUserSearchValue(x);
        setDBMatchUSERNAME(y);
    }


    ////////////////////////////////////////////////////////////////
    // Column-based setter methods for dbQuery match queries
    //
    // This method uses the dbQuery search string.
    // Do not massage these strings.
    //

    public void setDBMatchUSERNAME(String x)
             throws DataObjectException, QueryException
    {
        // A value with wildcards, or with wildcard appending on, becomes a match clause and forces
        // the database; otherwise it is plain equality, which the caches can evaluate.
        if( containsWildcards(x) || builder.getUserStringAppendWildcard())
        {
            builder.addMatchClause(NormalUserDO.USERNAME,x);
      hitDb = true;
        }
        else
        {
           setQueryUSERNAME(x, "=");
        }
    }

    ///////////////////////////////////////////////////////////
    // Helper method for constructing queries from transactions
    //
    public static void _helperReconstrQuery(NormalUserQuery q, 
    int col, String value, String op) {
      // Rebuilds a condition from a column index: only 0 (USERNAME) is handled, other indexes add
      // nothing, and exceptions are printed and swallowed.
      try {
      switch (col) {
        

          case 0:
        {
          q.setQueryUSERNAME(value, op);
          break;
        }

        
      }
      }
      catch(Exception e){ System.out.println("**************************  _helperReconstrQuery catch blok"); }
    }

    // Gets the QueryBuilder to construct the query
    public QueryBuilder getQueryBuilder()
    {
    // The caller can add any clause through the builder, so the caches are no longer trusted for
    // this query.
    hitDb = true;
        return builder;
    }

    // Adds an OR clause
    public void or()
    {
    // OR groups cannot be evaluated by the in-memory filter, so they force a database read.
    hitDb = true;
        builder.addWhereOr();
    }

    // Adds an open paren (used to group AND/OR clauses)
    public void openParen()
    {
    // Parenthesised groups force a database read for the same reason.
    hitDb = true;
        builder.addWhereOpenParen();
    }

    // Adds a close paren (used to group AND/OR clauses)
    public void closeParen()
    {
    hitDb = true;
        builder.addWhereCloseParen();
    }

    /**
     * Class objects are loaded on first use by saveCache and loadCache and kept here.
     */
    static Class normalUserDOClass;
    static Class normalUserQueryClass;

    /**
     * Only a QueryCacheImpl cache is saved; with '/' as separator the file path is root +
     * "/org/enhydra/shark/partmappersistence/data/NormalUser/NormalUser".
     */
    public static void saveCache(String root) {
      if (NormalUserDO.cache instanceof QueryCacheImpl) {
        String path = "org.enhydra.shark.partmappersistence.data.NormalUser";
        String fullPath = root + File.separatorChar + 
          path.replace('.',File.separatorChar) + File.separatorChar + "NormalUser";
        ((QueryCacheImpl) NormalUserDO.cache)
          .saveCache((normalUserDOClass == null)?(normalUserDOClass = NormalUserQuery.loadClass(
          "org.enhydra.shark.partmappersistence.data.NormalUserDO")):normalUserDOClass,
          fullPath);
      }
    }

    /**
     * Restores from the same path that saveCache writes, passing both the DO class and this query
     * class to the cache.
     */
    public static void loadCache(String root) {
      if (NormalUserDO.cache instanceof QueryCacheImpl) {
        String path = "org.enhydra.shark.partmappersistence.data.NormalUser";
        String fullPath = root + File.separatorChar + 
          path.replace('.',File.separatorChar) + File.separatorChar + "NormalUser";
        ((QueryCacheImpl) NormalUserDO.cache)
          .loadCache((normalUserDOClass == null)?
          (normalUserDOClass = NormalUserQuery.loadClass(
          "org.enhydra.shark.partmappersistence.data.NormalUserDO")):normalUserDOClass,
          (normalUserQueryClass == null)?
          (normalUserQueryClass = NormalUserQuery.loadClass(
          "org.enhydra.shark.partmappersistence.data.NormalUserQuery")):normalUserQueryClass,
          fullPath);
      }
    }
    /**
     * A missing class becomes NoClassDefFoundError with the original exception attached as its
     * cause.
     */
    static Class loadClass(String className) {
      try {
        return Class.forName(className);
      } catch (java.lang.ClassNotFoundException e) {
        throw (java.lang.NoClassDefFoundError) (new java.lang.NoClassDefFoundError()).initCause (e);
      }
    }
}
