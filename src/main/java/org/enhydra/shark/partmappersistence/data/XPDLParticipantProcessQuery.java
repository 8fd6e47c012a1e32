/*
 * Builds and runs SELECT queries on the SHKXPDLParticipantProcess table and turns the matching
 * rows into XPDLParticipantProcessDO objects, trying DODS caches before the database. Callers add
 * conditions with the setQuery…, oid_setQuery…, match, order-by and or/paren methods. Each
 * condition is appended to the QueryBuilder's WHERE clause, recorded on queryItem for the query
 * cache, and used to prune the cacheHits snapshot of the full table cache. getNextDO, getDOArray,
 * getCount and writeXML run the query once, guarded by needToRun. runQuery merges
 * transaction-local changes around _runQuery, which tries the by-OId caches, the full table cache,
 * the query cache and finally the database. reset() (called by the constructor and
 * setLogicalDatabase) rebuilds cacheHits, queryItem and the builder, so conditions must be added
 * after it and before the first read.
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
 * 
 * Query class for XPDLParticipantProcess DO class
 */
public class XPDLParticipantProcessQuery implements ExtendedQuery
{

    /**
     * This query builder is helper
     * class used to create SQL query.
     */
    private QueryBuilder builder;

    /**
     * This field is used to keep logical database name.
     */
    private String logicalDatabase;

    /**
     * This field is used to keep this query result.
     */
    private ResultSet resultSet = null;

    /**
     *  When query is expected to return an unique instance,
     *  the flag is turned to ON, and when data base return more
     *  than one instance a NonUniqueQueryException is thrown.
     */
    private boolean uniqueInstance = false;


    /**
     *  If this flag is set to true, all columns are loaded instead of
     *  only the primary key (OId value) and the version.
     */
    private boolean loadData = false;

    /**
     * This field is used to keep results data base query.
     */
    private XPDLParticipantProcessDO[] DOs = null;

    /**
     * This field is used to keep index of the DOs 
     * array element to be return in next getNextDO() 
     * method call.
     */
    private int arrayIndex = -1;

    /**
     * This flag is false if query is executed and DOs array is
     * not necessary to rebuild.Otherwise its needed.
     */
    private boolean needToRun = true;


    /**
     * Snapshot of data structs copied from the full table cache by reset(), and only when the
     * cache is full and isFullCacheNeeded is set. Each setQuery… call removes entries that fail
     * its condition, so after all conditions it holds the rows the full-cache path of _runQuery
     * returns. It is emptied when the table turns out to be modified in the transaction. reset()
     * only replaces it in the full-cache case, so otherwise it keeps its prior value, null at
     * first.
     */
    private Vector cacheHits = null;

    /**
     * This is flag for "Get by OID" functionality. 
     */
    private boolean isQueryByOId = false;

    /**
     * This is flag add non oid condition to query.
     */
    private boolean hasNonOidCond = false;

    /**
     * This is flag for caching functionality. 
     */
    private boolean hitDb = false;

    /**
     * This is flag for caching functionality. 
     */
    private boolean userHitDb = false;

    /**
     * Flag used to control number of maximum rows received
     * (internal flag used also for caching functionality). 
     */
    private int maxDBrows = 0;

    /**
     * Flag used to control is order relevant
     * in complex query (caching used flag). 
     */
    private boolean orderRelevant = true;        

    /**
     * This is used for caching. 
     */
    private QueryCacheItem queryItem = null;

    /**
     * Cache handle of the form database.table.oid taken from the first setQueryOId call only;
     * _runQuery uses it to look the single object up directly in the transaction cache and the
     * data-struct cache.
     */
    private String currentHandle = null;

    /**
     * Flag used to control a fetch size of JDBC select statement
     */
    private int iCurrentFetchSize = -1;

    /**
     * Flag used to control a query timeout of
     * JDBC select statement
     */
    private int iCurrentQueryTimeout = 0; //no timeout

    /**
     * May be null. When present it is used to create DB queries and is cast to CachedDBTransaction
     * through _tr_ for transaction-cache lookups and change checks.
     */
    DBTransaction transaction = null;

    /**
     * Query time limit.
     */ 
    private int queryTimeLimit = 0; 

    /**
     * Max time neccessary for query execution.
     */ 
    private int maxExecuteTime = 0; 

    /**
     * Is changed table during query runing.
     */
    private boolean tableModified = false;

    /**
     * Flag for returning only unique results.
     */ 
    private boolean unique = false;

    /**
     * The number of rows to skip. Query will skip
     * readSkip rows and return right after databaseLimit rows.
     */ 
    private int readSkip = 0;

    /**
     * Limit for number of rows returned from database.
     * Set to 0 if there is no limit.
     */ 
    private int databaseLimit = 0;

    /**
     * Flag to indicate whether all rows were retrieved from database.
     * It is set to true if databaseLimit was set to > 0 and more rows
     * match the query.
     */
    private boolean databaseLimitExceeded = false;


    /**
     * Constructor.
     */
    public XPDLParticipantProcessQuery(DBTransaction dbTrans) 
    {        
        // The select list starts as all columns; _runQuery may narrow it to the OId and version
        // columns before each database read.
        builder = new QueryBuilder("SHKXPDLParticipantProcess",
                                    XPDLParticipantProcessDO.columnsNameString);
                                    
        // A null configured limit becomes 0, and every time check tests queryTimeLimit > 0, so 0
        // means no limit.
        Integer tmpInt = XPDLParticipantProcessDO.getConfigurationAdministration().getTableConfiguration().getQueryTimeLimit();
        if (tmpInt != null)
        {
            queryTimeLimit = tmpInt.intValue();
        }
        else
        {
            queryTimeLimit = 0;     
        }
        
        // Used to log slow queries after a database read and handed to the builder on each
        // executeQuery.
        maxExecuteTime = XPDLParticipantProcessDO.getConfigurationAdministration().getTableConfiguration().getMaxExecuteTime();        
        
        iCurrentQueryTimeout = XPDLParticipantProcessDO.getConfigurationAdministration().getTableConfiguration().getQueryTimeout();
        iCurrentFetchSize = XPDLParticipantProcessDO.getConfigurationAdministration().getTableConfiguration().getDefaultFetchSize();             
  
        // The transaction's database wins; without a transaction the DO class's own logical
        // database name is used.
        String dbName = null;
        if (dbTrans != null)
        {
            dbName = dbTrans.getDatabaseName();
        }
        else
        {
            dbName = XPDLParticipantProcessDO.get_logicalDBName();
        }                
    
        try
        {
            transaction = dbTrans;
            // If the vendor lookup returns null or throws, both the vendor and logicalDatabase
            // fall back to the manager's defaults, so logicalDatabase always names a database the
            // manager reported.
            String vendor = DODS.getDatabaseManager().logicalDatabaseType(dbName);
            if (vendor != null)
            {
                builder.setDatabaseVendor(vendor);
                logicalDatabase = dbName;
            }
            else
            {
                builder.setDatabaseVendor();
                logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
            }
        }
        catch (Exception e)
        {
            builder.setDatabaseVendor();
            logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
        }
        // Plain equality is the default for user strings; the setters below can turn on appending
        // wildcards and trimming.
        builder.setUserStringAppendWildcard(false);
        builder.setUserStringTrim(false);
        // reset() must follow the vendor block because it creates queryItem for the current
        // logicalDatabase and fills cacheHits.
        reset();
        int tmpMaxRows = XPDLParticipantProcessDO.getConfigurationAdministration().getTableConfiguration().getDefaultMaxRows();
        // A negative configured default is stored as 0 (no limit) in maxDBrows, e.g. -1 gives 0,
        // while the builder receives the raw value.
        maxDBrows = tmpMaxRows > -1 ? tmpMaxRows: 0;
        builder.setMaxRows(tmpMaxRows);
    }

    /**
     * Returns logical database from which objects are accessed
     * @return String
     */
    public String getLogicalDatabase()
    {
      // Forms the first part of every cache key built in this class (database.table.handle).
      return logicalDatabase;
    }

    public PreparedStatement getStatement()
    {
        // Exposes the statement held by the builder, which executeQuery prepares.
        return builder.getStatement(); 
    }

    /**
     * Sets logical database from which objects are accessed.
     * @param dbName The database name.
     * @exception SQLException 
     * @exception DatabaseManagerException
     */
    public void setLogicalDatabase(String dbName) throws SQLException, DatabaseManagerException
    {
        // Uses the same vendor fallback as the constructor; an unknown name switches to the
        // default database rather than failing.
        String vendor = DODS.getDatabaseManager().logicalDatabaseType(dbName);
        if (vendor != null)
        {
            builder.setDatabaseVendor(vendor);
            logicalDatabase = dbName;
        }
        else
        {
            builder.setDatabaseVendor();
            logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
        }
        // Discards all conditions added so far, because the builder and queryItem are rebuilt for
        // the new database name.
        reset();
    }

    /**
     * Sets the flag unique.
     * @param newUnique New value for flag
     */
    public void setUnique(boolean newUnique)
    {
      // When true, rows with the same handle are kept once on the database and full-cache paths,
      // and the query cache is asked for unique results.
      unique = newUnique;
    }

    /**
     * Returns value of flag unique.
     * @return Value of flag unique
     */
    public boolean getUnique()
    {
      return unique;
    }

    /**
     * Sets readSkip.
     * @param newReadSkip New value for readSkip
     */
    public void setReadSkip(int newReadSkip)
    {
      // Rows are skipped in Java after fetching, not in SQL. Any nonzero value turns off the
      // full-cache path and the transaction merge in runQuery.
      readSkip = newReadSkip;
    }

    /**
     * Returns value of readSkip.
     * @return  Value of readSkip
     */
    public int getReadSkip()
    {
      return readSkip;
    }    

    /**
     * Sets databaseLimit.
     * @param newLimit New value for databaseLimit
     */
    public void setDatabaseLimit(int newLimit)
    {
      // 0 means no limit. The limit counts rows kept after readSkip, so skip 5 with limit 10 reads
      // up to 15 rows plus one more to detect that rows remain.
      databaseLimit = newLimit;
    }

     /**
     * Returns value of databaseLimit.
     * @return  Value of databaseLimit
     */
    public int getDatabaseLimit()
    {
      return databaseLimit;
    }    
    
    /**
     * Flag databaseLimitExceeded returned.
     * @return  Value of databaseLimitExceeded
     */
    public boolean getDatabaseLimitExceeded()
    {
      // Meaningful only after the query has run; set when the limit was reached and further rows
      // exist in the database or in the cached query item.
      return databaseLimitExceeded;
    }    
    
    /**
     * This method is used to force that 
     * user do not use cache data.
     */
    public void hitDatabase()
    {
        // Sets userHitDb, which reset() never clears; _runQuery then reads from the database even
        // when a cache could answer, though cache lookups and statistics still happen first.
        userHitDb = true;
    }

    public void setUserStringWildcard(String newUserStringWildcard)
    {
      // These wildcard settings only shape how convertUserSearchValue turns user strings into
      // database search values for setUserMatchPROCESS_ID.
      builder.setUserStringWildcard(newUserStringWildcard);
    }

    public void setUserStringSingleWildcard(String newUserStringSingleWildcard)
    {
      builder.setUserStringSingleWildcard(newUserStringSingleWildcard);
    }

    public void setUserStringSingleWildcardEscape(String 
												  newUserStringSingleWildcardEscape)
    {
      builder.setUserStringSingleWildcardEscape(newUserStringSingleWildcardEscape);
    }

    public void setUserStringWildcardEscape(String newUserStringWildcardEscape)
    {
      builder.setUserStringWildcardEscape(newUserStringWildcardEscape);
    }

    public void setUserStringAppendWildcard(boolean userStringAppendWildcard)
    {
      // When true, every setDBMatchPROCESS_ID call takes the match-clause path and sets hitDb,
      // even for values without wildcards.
      builder.setUserStringAppendWildcard(userStringAppendWildcard);
    }

    public void setUserStringTrim(boolean userStringTrim)
    {
      builder.setUserStringTrim(userStringTrim);
    }

    public String getUserStringWildcard()
    {
      return builder.getUserStringWildcard();
    }

    public String getUserStringSingleWildcard()
    {
      return builder.getUserStringSingleWildcard();
    }

    public String getUserStringSingleWildcardEscape()
    {
      return builder.getUserStringSingleWildcardEscape();
    }

    public String getUserStringWildcardEscape()
    {
      return builder.getUserStringWildcardEscape();
    }

    public boolean getUserStringAppendWildcard()
    {
      return builder.getUserStringAppendWildcard();
    }

    public boolean getUserStringTrim()
    {
      return builder.getUserStringTrim();
    }

    /**
     * Fills the dataObject of each lazy shell by running a separate by-handle query per shell,
     * each with requireUniqueInstance and the same transaction. The time limit is measured from
     * mainQueryStartTime, the start of the outer query, so time already spent there counts against
     * it.
     */
    private void getQueryByOIds(Vector dataObjects, Date mainQueryStartTime) 
							    throws DataObjectException
    {
        // An empty list returns at once without touching the by-OId statistics.
        if (dataObjects.size() == 0)
        {
            return;
        }

        XPDLParticipantProcessDO DO = null;
        DOShell shell = null;
        XPDLParticipantProcessQuery tmpQuery = null;

        Date startQueryTime = new Date();
        long queryTime = 0;
        boolean queryTimeLimitError = false;

        for (int i = 0; i < dataObjects.size(); i++)
        {
            shell = (DOShell)dataObjects.elementAt(i);
            // A new query per shell, because each needs its own fresh condition state; its
            // constructor calls reset().
            tmpQuery = new XPDLParticipantProcessQuery(transaction);
            try
            {
                tmpQuery.setQueryHandle(shell.handle);
                tmpQuery.requireUniqueInstance();
                DO = tmpQuery.getNextDO();

                Date currentQueryTime = new Date();
                long passedQueryTime = currentQueryTime.getTime() - mainQueryStartTime.getTime();
                // Example: with queryTimeLimit 500 and the outer query started 600 ms ago, the
                // loop stops here even if this single lookup was fast.
                if (queryTimeLimit > 0 && passedQueryTime > queryTimeLimit)
                {
                    XPDLParticipantProcessDO.printMsg(4, "Forced QueryByOIds Query interrupt, query time limit exceeded (errID=30).");
                    XPDLParticipantProcessDO.printMsg(7, "Forced QueryByOIds Query interrupt, query time limit exceeded (errID=30)" +
                                                                           "( QueryTimeLimit = " + queryTimeLimit +
                                                                          " : PassedQueryTime = " + passedQueryTime + " ) SQL = " + tmpQuery.builder.getSQLwithParms());
                    queryTimeLimitError = true;
                    // Thrown only to reach the catch below, where queryTimeLimitError keeps this
                    // message in the DataObjectException.
                    throw new SQLException("Froced query interrupt in QueryByOIds (errID=30).");
                }

                if (null == DO)
                {
                    throw new DataObjectException("XPDLParticipantProcessDO DO not found for id=" + shell.handle);
                }
            }
            catch (Exception e)
            {
                if (queryTimeLimitError)
                {
                    throw new DataObjectException(e.getMessage());
                }
                // Any other failure, including a missing DO or a non-unique result, is rethrown
                // with this fixed message; shells handled before the failing one keep their filled
                // dataObject.
                throw new DataObjectException("Duplicate ObjectId");
            }

            shell.dataObject = DO;
        }

        Date stopQueryTime = new Date();
        queryTime = stopQueryTime.getTime() - startQueryTime.getTime();
        // Reports the total time together with the number of objects loaded, from which the
        // statistics keep a per-object average that _runQuery later uses to price lazy loading.
        XPDLParticipantProcessDO.statistics.updateQueryByOIdAverageTime(new Long(queryTime).intValue(), dataObjects.size());
    }


    private boolean executeQueryInsideTxCache()
    {
		try
		{
			// True only when hitDb is off, the transaction is holding changes and the query has no
			// multi-table join. A null transaction, or one that is not a CachedDBTransaction,
			// throws inside this expression and yields false.
			return !hitDb && _tr_(transaction).isHolding() && !builder.isMultiTableJoin();
		}
		catch (Throwable e)
		{
			return false;
		}
    }
    
    /**
     * This metod is used to run query in condition cache enviroment.
     */
    private void runQuery() throws DataObjectException, NonUniqueQueryException
    {
        // For a unique-instance query with non-OId conditions, checkChanged is called with no
        // prior result list; if it returns anything, its first element becomes the sole result and
        // the database is not queried.
        boolean eqitc = executeQueryInsideTxCache();
        if (eqitc && uniqueInstance && hasNonOidCond)
        {
            List tmp = _tr_(transaction).checkChanged("SHKXPDLParticipantProcess", 
                                                                           queryItem, 
                                                                           null);
            
            if (!tmp.isEmpty())
            {
                DOs = new XPDLParticipantProcessDO[]{(XPDLParticipantProcessDO)tmp.get(0)};
                arrayIndex = 0;
                needToRun = false;
                return;
            }
        }

        // Runs the cache and database lookup, which fills DOs.
        _runQuery();

        // The transaction's changes are merged into the result only without paging and when the
        // query ID has no " OR ", e.g. an ID containing "a = 1 OR b = 2" keeps the DOs as
        // returned.
        if (eqitc &&
            databaseLimit == 0 &&
            readSkip == 0 &&
            (queryItem.getQueryId() == null || 
            0 > queryItem.getQueryId().indexOf(" OR ")))
        {
            // checkChanged receives the fetched DOs and its returned list fully replaces them.
            List localDOs = _tr_(transaction).checkChanged("SHKXPDLParticipantProcess", 
                                                           queryItem, 
                                                           DOs);
            DOs =  new XPDLParticipantProcessDO[localDOs.size()];
            localDOs.toArray(DOs);
        }
    }

    /**
     * This metod is used to run query.
     * It encapsulates the query running logic.
     */
    private void _runQuery() throws DataObjectException, NonUniqueQueryException
    {
        XPDLParticipantProcessDO.printMsg(7, 
                                              "_runQuery() 4 SHKXPDLParticipantProcess " + builder.getSQLwithParms());
        
        // Cleared first, so after an exception later getNextDO or getDOArray calls do not run the
        // query again until reset().
        needToRun = false;

        // Stays -1 until results are placed in DOs, where it becomes 0.
        arrayIndex = -1;

        DBQuery dbQuery = null;

        Date startQueryTime = new Date();
        long queryTime = 0;
        boolean readDOs = false;
        boolean canUseQueryCache = true;   // If false, don't try to cache query.

        CacheStatistics stat = null;
        boolean resultsFromQCache = false; // Changed to true if cache can be used.
        QueryCacheItem queryCachedItem = null;

        // Rows from a UNION cannot be mapped onto this single DO type, so such queries are refused
        // before any work.
        if (builder.isUnionTableJoin())
        {
            throw new DataObjectException("Could not use 'UNION [ALL]' statement in query witch retrieve data object.");
        }

        if (transaction != null && transaction instanceof CachedDBTransaction)
        {
            // With auto-write on, pending transaction changes are written first so the database
            // read sees them; a failed write becomes a DataObjectException.
            if (((CachedDBTransaction)transaction).getAutoWrite())
            {
                try
                {
                    transaction.write();
                }
                catch (SQLException sqle)
                {
                    sqle.printStackTrace();
                    throw new DataObjectException("Couldn't write transaction: " + sqle);
                }
            }

            // Turn off aggregation of DO modifications.
            ((CachedDBTransaction)transaction).dontAggregateDOModifications();
        }

        if (XPDLParticipantProcessDO.cache.isFull() && XPDLParticipantProcessDO.isFullCacheNeeded && !tableModified)
        {
            // If the transaction changed the table since reset(), the snapshot is stale;
            // tableModified makes every later full-cache condition false for this query.
            if (transaction != null && _tr_(transaction).isTableModified("SHKXPDLParticipantProcess"))
            {
                tableModified = true;
                cacheHits.clear();
            }
        }

        try
        {
            QueryResult results = null;
            DOShell shell = null;

            // Pure by-OId lookup: with only an OId condition the object is sought by currentHandle
            // in the transaction cache, then in the data-struct cache, before any database read.
            if (isQueryByOId && !hasNonOidCond)
            {
                builder.setCurrentFetchSize(1);

                results = new QueryResult();
                if (currentHandle != null)
                {
                    // The transaction cache is skipped when loadData is requested.
                    if (transaction != null &&
                        _tr_(transaction).getTransactionCache() != null &&
                        !loadData)
                    {
                        XPDLParticipantProcessDO DO = (XPDLParticipantProcessDO)_tr_(transaction).getTransactionCache().getDOByHandle(currentHandle);

                        if (DO != null)
                        {
                            shell = new DOShell(DO);
                            results.DOs.add(shell);
                            resultsFromQCache = true;
                        }
                    }
                    
                    if (!resultsFromQCache)
                    {
                        XPDLParticipantProcessDataStruct DS = (XPDLParticipantProcessDataStruct)XPDLParticipantProcessDO.cache.getDataStructByHandle(currentHandle);

                        // A cached data struct is used if it holds data, or even when empty as
                        // long as loadData is not requested.
                        if (DS != null && (!DS.isEmpty() || !loadData))
                        {
                            XPDLParticipantProcessDO DO = XPDLParticipantProcessDO.ceInternal(DS.get_OId(), transaction);
                            shell = new DOShell(DO);
                            results.DOs.add(shell);
                            resultsFromQCache = true;
                        }
                    }
                }
            }
            else
            {
                // Full-cache path: every listed flag must allow it; the rows themselves are taken
                // further down from cacheHits, which the setQuery… calls have already filtered.
                if (XPDLParticipantProcessDO.cache.isFull() && XPDLParticipantProcessDO.isFullCacheNeeded && !hitDb && maxDBrows == 0 && databaseLimit == 0 && readSkip == 0 && !builder.isMultiTableJoin() && !tableModified)
                {
                    // Force use full table cache.
                    resultsFromQCache = true;
                }
                else
                {
                    // Only query cache can be used in this case.

                    // Increment number of cache accesses.
                    if (XPDLParticipantProcessDO.cache.getLevelOfCaching() == 2)
                    {
                        // Access statistics use slot 3 for multi-join queries, slot 2 when hitDb
                        // is set and slot 1 otherwise, matching the three query caches consulted
                        // below.
                        if (builder.isMultiTableJoin())
                        {
                            stat = null;
                            stat = XPDLParticipantProcessDO.statistics.getCacheStatistics(3);
                            if (stat != null)
                            {
                                stat.incrementCacheAccessNum(1);
                            }
                        }
                        else if (hitDb)
                        {
                            stat = null;
                            stat = XPDLParticipantProcessDO.statistics.getCacheStatistics(2);
                            if (stat != null)
                            {
                                stat.incrementCacheAccessNum(1);
                            }
                        }
                        else
                        {
                            stat = null;
                            stat = XPDLParticipantProcessDO.statistics.getCacheStatistics(1);
                            if (stat != null)
                            {
                                stat.incrementCacheAccessNum(1);
                            }
                        }
                    }

                    // If user hit db and cache can be used, don't check transaction cached
                    // flag.
                    if (transaction != null)
                    {
                        // The transaction can forbid query-cache use altogether, which sends the
                        // query to the database.
                        canUseQueryCache = ! transaction.preventCacheQueries();
                    }

                    // Try get data from query cache.
                    if (  XPDLParticipantProcessDO.cache.getLevelOfCaching() == 2 &&
                          canUseQueryCache ) 
                    {
                            
                        // Get correct query cache item and increment hits numbers.
                        String queryID = builder.getSQLwithParms();

                        int resNum = 0;
                        int evaluateNo = 0;
                        if (builder.isMultiTableJoin())
                        {
                            queryCachedItem = ((QueryCache)XPDLParticipantProcessDO.cache).getMultiJoinQueryCacheItem(logicalDatabase, queryID);
                        }
                        else if (hitDb)
                        {
                            queryCachedItem = ((QueryCache)XPDLParticipantProcessDO.cache).getComplexQueryCacheItem(logicalDatabase, queryID);
                        }
                        else
                        {
                            queryCachedItem = ((QueryCache)XPDLParticipantProcessDO.cache).getSimpleQueryCacheItem(logicalDatabase, queryID);
                        }
                            
                        // queryItem gets the same key so it can be stored, or replace the cached
                        // entry, after the database read.
                        queryItem.setQueryId(queryID);
                            
                        // On a first miss queryItem is registered before the read; rows are added
                        // to it as they are fetched from the database.
                        if (queryCachedItem == null)
                        {
                            // Add query to cache not earlier modified transaction tables names.
                            if (builder.isMultiTableJoin())
                            {
                                ((QueryCache)XPDLParticipantProcessDO.cache).addMultiJoinQuery(queryItem);
                            }
                            else if (hitDb)
                            {
                                ((QueryCache)XPDLParticipantProcessDO.cache).addComplexQuery(queryItem);
                            }
                            else
                            {
                                ((QueryCache)XPDLParticipantProcessDO.cache).addSimpleQuery(queryItem);
                            }
                        }
                        else
                        {
                            // The cached item can't be used if order is relevant
                            // and the cached query is modified.
                            if (isOrderRelevant() && queryCachedItem.isModifiedQuery())
                            {
                                // Modified query, can't use cache.
                            }
                            else
                            {
                                // Set statisitc hit for current case.
                                if (builder.isMultiTableJoin())
                                {
                                    stat = null;
                                    stat = XPDLParticipantProcessDO.statistics.getCacheStatistics(3);
                                    if (stat != null)
                                    {
                                        stat.incrementCacheHitsNum(1);
                                    }
                                }
                                else if (hitDb)
                                {
                                    stat = null;
                                    stat = XPDLParticipantProcessDO.statistics.getCacheStatistics(2);
                                    if (stat != null)
                                    {
                                        stat.incrementCacheHitsNum(1);
                                    }
                                }
                                else
                                {
                                    stat = null;
                                    stat = XPDLParticipantProcessDO.statistics.getCacheStatistics(1);
                                    if (stat != null)
                                    {
                                        stat.incrementCacheHitsNum(1);
                                    }        
                                }

                                // Try to get results from query cache.

                                int limitOfRes;
                                
                                // Example: readSkip 20 and databaseLimit 10 ask the cache for 30
                                // rows; 0 asks for all cached rows.
                                if (databaseLimit == 0)
                                {
                                    limitOfRes = 0;
                                }
                                else
                                {
                                    limitOfRes = readSkip + databaseLimit;
                                }
                                
                                if (!unique)
                                {
                                    if (builder.isMultiTableJoin())
                                    {
                                        results = ((QueryCache)XPDLParticipantProcessDO.cache).getMultiJoinQueryResults(
                                                      logicalDatabase, 
                                                      queryID,
                                                      limitOfRes, 
                                                      maxDBrows);
                                    }
                                    else if (hitDb)
                                    {
                                        results = ((QueryCache)XPDLParticipantProcessDO.cache).getComplexQueryResults(
                                                      logicalDatabase, 
                                                      queryID,
                                                      limitOfRes, 
                                                      maxDBrows);
                                    }
                                    else
                                    {
                                        results = ((QueryCache)XPDLParticipantProcessDO.cache).getSimpleQueryResults(
                                                      logicalDatabase, 
                                                      queryID,
                                                      limitOfRes, 
                                                      maxDBrows);
                                    }
                                }
                                else
                                {
                                    if (builder.isMultiTableJoin())
                                    {
                                        results = ((QueryCache)XPDLParticipantProcessDO.cache).getMultiJoinQueryResults(
                                                      logicalDatabase, 
                                                      queryID,
                                                      limitOfRes, 
                                                      maxDBrows, 
                                                      true);
                                    }
                                    else if (hitDb)
                                    {
                                        results = ((QueryCache)XPDLParticipantProcessDO.cache).getComplexQueryResults(
                                                      logicalDatabase, 
                                                      queryID,
                                                      limitOfRes, 
                                                      maxDBrows, 
                                                          true);
                                    }
                                    else
                                    {
                                        results = ((QueryCache)XPDLParticipantProcessDO.cache).getSimpleQueryResults(
                                                      logicalDatabase, 
                                                      queryID,
                                                      limitOfRes, 
                                                      maxDBrows, true);
                                    }
                                }
                        
                                if (results != null)
                                {
                                    // Skip rows from begining of result set.
                                    resNum = results.DOs.size();
                                    if (readSkip > 0)
                                    {
                                        // Example: 30 cached rows with readSkip 20 leaves the last
                                        // 10; with only 15 rows the list is emptied.
                                        if (results.DOs.size() > readSkip)
                                        {
                                            for (int i = 0; i < readSkip; i++)
                                            {
                                                results.DOs.remove(0);
                                            }
                                        }
                                        else
                                        {
                                            results.DOs.clear();
                                        }
                                    }

                                    // For each element in DOs vector and lazy loading elements
                                    // in lazy loading vector try to get and update them from transactional cache.
                                    results = getCachedResults(results);

                                    // Check if the number of read rows is equal to the maximum number
                                    // the user has requested (readSkip + databaseLimit).
                                    if (databaseLimit != 0
                                        && resNum == readSkip + databaseLimit)
                                    {
                                        // Example: skip 20, limit 10, resNum 30 and a cached entry
                                        // of 45 rows means more rows exist, so the limit is
                                        // reported as exceeded; with exactly 30 rows it depends on
                                        // whether the entry is complete.
                                        int cachedResultsNum = queryCachedItem.getResultNum();
                                        if (resNum < cachedResultsNum)
                                        {
                                            databaseLimitExceeded = true;
                                        }
                                        else if (resNum == cachedResultsNum && !queryCachedItem.isCompleteResult())
                                        {
                                            databaseLimitExceeded = true;
                                        }
                                    }

                                    // The cached answer is usable only if it fills the requested
                                    // page, reaches maxDBrows counting skipped duplicates, or the
                                    // cached entry is complete.
                                    if ((databaseLimit != 0 
                                        && resNum == readSkip + databaseLimit) ||
                                        (maxDBrows != 0 && resNum + results.skippedUnique == maxDBrows) ||
                                        queryCachedItem.isCompleteResult())
                                    {
                                        // Can load DOs that are NOT in transactional cache. 

                                        // Get cached data for items from query cache result in lazy loading vector.
                                        int lazyTime = XPDLParticipantProcessDO.statistics.getQueryByOIdAverageTime() * results.lazy.size();
                                        if (lazyTime <= queryCachedItem.getTime())
                                        {
                                            resultsFromQCache = true;

                                            // Loads the missing objects one by one; this can throw
                                            // if the shared time limit runs out.
                                            getQueryByOIds(results.lazy, startQueryTime);
                                        }
                                        else
                                        {
                                            // Loading lazy items would take longer than the query, go to database.
                                            databaseLimitExceeded = false;
                                        }
                                    }
                                    else
                                    {
                                        // There are more rows in database, but there aren't
                                        // for cache. So, go to database.
                                        databaseLimitExceeded = false;
                                    }
                                }
                            }
                        } // queryCachedItem is not null
                    } // query cache level && canUseQueryCache
                }
            } // isQueryByOId
            // Check if result from cache is satisfied.
            if (userHitDb || !resultsFromQCache)
            {
                // Database path, taken when the user forced it or no cache produced a usable
                // result.
                XPDLParticipantProcessDO.printMsg(7, "...going to db... resultsFromQCache:" + resultsFromQCache);
                
                // Released in the finally block whatever happens.
                dbQuery = XPDLParticipantProcessDO.createQuery(transaction);
    
                if (uniqueInstance)
                {
                    // A unique-instance query expects one row, so one row per fetch suffices.
                    builder.setCurrentFetchSize(1);
                }
    
                results = new QueryResult();
    
                int resultCount = 0;
                boolean bHasMoreResults = false;
                
                // With lazy loading or caching active, only the OId and version columns are
                // selected and objects are built from the OId; otherwise, or with loadData, all
                // columns are read.
                if ((XPDLParticipantProcessDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() || isCaching()) &&
                    !builder.getPreventPrimaryKeySelect() && !loadData)
                {
                    builder.resetSelectedFields();
                    builder.setSelectClause("SHKXPDLParticipantProcess." + XPDLParticipantProcessDO.get_OIdColumnName() 
                                                                  + ", SHKXPDLParticipantProcess." + XPDLParticipantProcessDO.get_versionColumnName());
                }
                else
                {
                    builder.setSelectClause(XPDLParticipantProcessDO.columnsNameString);
                }
                
                // resultSet is read right after; only executeQuery sets it, and the DBQuery
                // invokes that with its connection.
                dbQuery.query(this);
                
                if (!unique)
                {
                    int iteration = 0;
                    try
                    {
                        // next() runs before the size test, so when the limit is reached one extra
                        // next() tells whether more rows remain, recorded in bHasMoreResults.
                        while ((bHasMoreResults = resultSet.next()) && 
                            (databaseLimit == 0 || results.DOs.size() < databaseLimit))
                        {
                            Date currentQueryTime = new Date();
                            long passedQueryTime = currentQueryTime.getTime() - startQueryTime.getTime();
                            // Checked once per row, so a single slow fetch can overrun the limit
                            // before it is noticed.
                            if (queryTimeLimit > 0 && passedQueryTime > queryTimeLimit)
                            {
                                XPDLParticipantProcessDO.printMsg(4, "Forced query interrupt, query time limit exceeded (errID=10).");
                                XPDLParticipantProcessDO.printMsg(7, "Forced query interrupt, query time limit exceeded (errID=10)" +
                                                                                       "( QueryTimeLimit = " + queryTimeLimit +
                                                                                      " : PassedQueryTime = " + passedQueryTime + " ) SQL = " + builder.getSQLwithParms());
                                throw new SQLException("Forced query interrupt (errID=10).");
                            }
    
                            XPDLParticipantProcessDO newDO;
                            if ((XPDLParticipantProcessDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() || isCaching()) &&
                                !builder.getPreventPrimaryKeySelect() && !loadData)
                            {
                                // Lazy mode: the DO is obtained from its OId, and the version
                                // column is set on it explicitly.
                                newDO = XPDLParticipantProcessDO.ceInternal( new ObjectId(
                                                 resultSet.getBigDecimal(CoreDO.get_OIdColumnName())), 
                                                 transaction);                            
                                newDO.set_Version(resultSet.getInt(XPDLParticipantProcessDO.get_versionColumnName()));
                            }
                            else
                            {
                                newDO = XPDLParticipantProcessDO.ceInternal(resultSet, transaction);
                            }
                            // A DO built without a transaction while transaction checking is on is
                            // only logged with a stack trace; the row is still returned.
                            if (transaction==null && newDO!=null && newDO.isTransactionCheck()) {

                                XPDLParticipantProcessDO.printMsg(4,
                                "DO without transaction context is created : "+
                                "Database: "+newDO.get_OriginDatabase()+" XPDLParticipantProcessDO class, oid: "+newDO.get_Handle()+", version: "+newDO.get_Version()+" \n");
                                new Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
                            }
    
                            // Every fetched row, skipped ones included, goes into queryItem, so
                            // the cached entry holds readSkip plus the returned rows.
                            if (queryItem != null)
                            {
                                // Add resutl DO for caching.
                                queryItem.add((XPDLParticipantProcessDataStruct)newDO.originalData_get());
                            }
    
                            // Rows before readSkip are counted but not returned.
                            if (resultCount >= readSkip)
                            {
                                shell = new DOShell(newDO);
                                results.DOs.add(shell);
                            }
                            resultCount++;
                            iteration++;
                        }
                    }
                    catch(SQLException e)
                    {
                        DODS.getLogChannel().write(3, "(SQLError):(ReadingResultSet):(errID=50):(" + e.getMessage() + ")");
                        DODS.getLogChannel().write(7, "(SQLError):(ReadingResultSet):(errID=50):(element-at:" + iteration + ") sql = " + builder.getSQLwithParms());
                        // Rethrown after logging; the outer catch maps it to a DataObjectException
                        // by SQL state.
                        throw e;
                    }
                } 
                else
                {
                    int iteration = 0;
                    // Handles already seen are ignored entirely, so duplicates count toward
                    // neither readSkip nor databaseLimit.
                    HashSet hsResult = new HashSet(readSkip + databaseLimit);
    
                    try
                    {
                        while ((bHasMoreResults = resultSet.next()) && 
                                (databaseLimit == 0 || results.DOs.size() < databaseLimit))
                        {
                            Date currentQueryTime = new Date();
                            long passedQueryTime = currentQueryTime.getTime() - startQueryTime.getTime();
                            if (queryTimeLimit > 0 && passedQueryTime > queryTimeLimit)
                            {
                                XPDLParticipantProcessDO.printMsg(4, "Forced query interrupt, query time limit exceeded (errID=20).");
                                XPDLParticipantProcessDO.printMsg(7, "Forced query interrupt, query time limit exceeded (errID=20)" +
                                                                                       "( QueryTimeLimit = " + queryTimeLimit +
                                                                                      " : PassedQueryTime = " + passedQueryTime + " ) SQL = " + builder.getSQLwithParms());
                                throw new SQLException("Forced query interrupt (errID=20).");
                            }
    
                            XPDLParticipantProcessDO newDO;
                            if ((XPDLParticipantProcessDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() || isCaching()) &&
                                !builder.getPreventPrimaryKeySelect() && !loadData)
                            {
                                newDO = XPDLParticipantProcessDO.ceInternal( new ObjectId(
                                                 resultSet.getBigDecimal(CoreDO.get_OIdColumnName())), 
                                                 transaction);                            
                                newDO.set_Version(resultSet.getInt(XPDLParticipantProcessDO.get_versionColumnName()));
                            }
                            else
                            {
                                newDO = XPDLParticipantProcessDO.ceInternal(resultSet, transaction);
                            }
                            if (transaction==null && newDO!=null && newDO.isTransactionCheck()) {

                                XPDLParticipantProcessDO.printMsg(4,
                                "DO without transaction context is created : "+
                                "Database: "+newDO.get_OriginDatabase()+" XPDLParticipantProcessDO class, oid: "+newDO.get_Handle()+", version: "+newDO.get_Version()+" \n");
                                new Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
                            }
    
                            if (queryItem != null)
                            {
                                // Add resutl DO for caching.
                                queryItem.add((XPDLParticipantProcessDataStruct)newDO.originalData_get());
                            }
    
                            if (!hsResult.contains(newDO.get_Handle()))
                            {
                                hsResult.add(newDO.get_Handle());
    
                                if (resultCount >= readSkip)
                                {
                                    shell = new DOShell(newDO);
                                    results.DOs.add(shell);
                                }
                                resultCount++;
                            }
                            iteration++;
                        }
                    }
                    catch(SQLException e)
                    {
                        DODS.getLogChannel().write(3, "(SQLError):(ReadingResultSet):(errID=40)(" + e.getMessage() + ")");
                        DODS.getLogChannel().write(7, "(SQLError):(ReadingResultSet):(errID=40):(element-at:" + iteration + ") sql = " + builder.getSQLwithParms());
                        throw e;
                    }
                }
    
                // The limit was reached and another row exists, so the remaining rows are
                // abandoned and the flag is raised. With no limit the loop only ends when next()
                // is false, so this never applies.
                if (results.DOs.size() == databaseLimit && bHasMoreResults)
                {
                    resultSet.close();
                    databaseLimitExceeded = true;
                }
                
                // With a row cap the entry is complete only when the database ran out under a
                // positive limit smaller than the cap; without a cap, running out of rows is
                // enough.
                if (maxDBrows > 0)
                {
                    // If we get when size of data structure is equal max number and 
                    // the database is not fully readed.
                    if (!bHasMoreResults && databaseLimit > 0 && databaseLimit < maxDBrows)
                    {
                        queryItem.setCompleteResult(true);
                    }
                }
                else if (!bHasMoreResults)
                {
                    // If there isn't more data in database.
                    queryItem.setCompleteResult(true);
                }
    
                Date stopQueryTime = new Date();
                queryTime = stopQueryTime.getTime() - startQueryTime.getTime();
    
                // The recorded time is what later runs compare lazy-loading cost against.
                if (queryItem != null)
                {
                    // Set time for complete query execution.
                    queryItem.setTime(new Long(queryTime).intValue());
    
                    if (queryCachedItem != null)
                    {
                        // The fresh item replaces the cached one when it is complete, when the
                        // cached one cannot be trusted for ordering, or when it holds more rows.
                        if (queryItem.isCompleteResult() ||
                            (isOrderRelevant() && queryCachedItem.isModifiedQuery()) ||
                            (queryCachedItem.getResultNum() < queryItem.getResultNum()))
                        {
                            if (builder.isMultiTableJoin())
                            {
                                ((QueryCache)XPDLParticipantProcessDO.cache).addMultiJoinQuery(queryItem);
                            }
                            else if (hitDb)
                            {
                                ((QueryCache)XPDLParticipantProcessDO.cache).addComplexQuery(queryItem);
                            }
                            else
                            {
                                ((QueryCache)XPDLParticipantProcessDO.cache).addSimpleQuery(queryItem);
                            }
                        }
                        else
                        // Query isn't modified and we don't win on results number.
                        {
                            // Check if current cached item ended correct, i.e. if number of rows in
                            // cache of current item (cached item) is less than number of returned
                            // rows for query in copy of asked query item for caching --- queryItem.
                            if (queryCachedItem.getResultNum() < readSkip + databaseLimit && queryCachedItem.getResultNum() < maxDBrows)
                            {
                                queryCachedItem.setCompleteResult(true);
                            }
                        }
    
                        if (queryItem.getResultNum() < readSkip + databaseLimit &&
                        queryItem.getResultNum() < maxDBrows)
                        {
                            queryItem.setCompleteResult(true);
                        }
                    }
                }
                // Log information about longer queries.
                if (maxExecuteTime > 0 && queryTime > maxExecuteTime)
                {
                    XPDLParticipantProcessDO.printMsg(4, "sql = " + builder.getSQLwithParms() + " execute time = " + queryTime + "max table execute time = " + maxExecuteTime);
                }
            }
            else
            {
                // Take results from the full table cache.
                if (XPDLParticipantProcessDO.cache.isFull() && XPDLParticipantProcessDO.isFullCacheNeeded && !hitDb && maxDBrows == 0 && databaseLimit == 0 && readSkip == 0 && !builder.isMultiTableJoin() && !tableModified && (currentHandle == null || !isQueryByOId || hasNonOidCond))
                {
                    results = new QueryResult();
                    if (readSkip < cacheHits.size())
                    {
                        // This list holds DO objects rather than DOShell wrappers, which readDOs
                        // records for the copy step below.
                        results.DOs = new Vector();
                        XPDLParticipantProcessDO DO = null;
                        XPDLParticipantProcessDataStruct DS = null;
                        String cachePrefix = getLogicalDatabase() + "." + "SHKXPDLParticipantProcess" + ".";
                        int resNumber = 0;
                        Vector uniqueResults = new Vector();
                        for (int i = 0; i < cacheHits.size(); i++)
                        {
                            boolean findInTransactionCache = false;
                            DS = (XPDLParticipantProcessDataStruct)cacheHits.get(i);
                            // A DO already in the transaction cache is preferred, so uncommitted
                            // changes of this transaction are visible; otherwise one is built from
                            // the cached OId.
                            if (transaction != null &&
                                _tr_(transaction).getTransactionCache() != null &&
                                !loadData)
                            {
                                DO = (XPDLParticipantProcessDO)_tr_(transaction).getTransactionCache().getDOByHandle(cachePrefix + DS.get_Handle());
                                if (DO != null)
                                {
                                    findInTransactionCache = true;
                                }
                            }
                            if (!findInTransactionCache)
                            {
                                DO = XPDLParticipantProcessDO.ceInternal(DS.get_OId(), transaction);
                            }
                            // Duplicates are recognised by their full cache handle.
                            if (unique)
                            {
                                if (!uniqueResults.contains(cachePrefix + DS.get_Handle()))
                                {
                                    uniqueResults.add(cachePrefix + DS.get_Handle());
                                    results.DOs.add(DO);
                                    resNumber++;
                                }
                            }
                            else
                            {
                                results.DOs.add(DO);
                                resNumber++;
                            }
                        }
                        readDOs = true;
                    }
                }
            } // if (!userHitDb && resultsFromQCache)

            if (results != null)
            {
                // A unique-instance query with more than one result logs cache diagnostics and
                // throws, leaving DOs as they were.
                if (results.DOs.size() > 1 && uniqueInstance)
                {
                    XPDLParticipantProcessDO.printMsg(4, "==================");
                    XPDLParticipantProcessDO.printMsg(4, "will throw non-unique exception");
                    XPDLParticipantProcessDO.printMsg(4, "results.DO.size()=" + results.DOs.size());
                    XPDLParticipantProcessDO.printMsg(4, "results.DO=" + results.DOs);
                    XPDLParticipantProcessDO.printMsg(4, "datastruct cache size " +
                                               XPDLParticipantProcessDO.cache.getCacheAdministration(0).
                                                                  getCacheSize());
                    XPDLParticipantProcessDO.printMsg(4, "simple qry cache size " +
                                               XPDLParticipantProcessDO.cache.getCacheAdministration(1).
                                                                  getCacheSize());
                    XPDLParticipantProcessDO.printMsg(4, "complex qy cache size " +
                                               XPDLParticipantProcessDO.cache.getCacheAdministration(2).
                                                                  getCacheSize());
                    XPDLParticipantProcessDO.printMsg(4, "multij qry cache size " +
                                               XPDLParticipantProcessDO.cache.getCacheAdministration(3).
                                                                  getCacheSize());
                    XPDLParticipantProcessDO.printMsg(4, "cache content " + 
                                               XPDLParticipantProcessDO.cache.
                                                    getCacheContent());

                    XPDLParticipantProcessDO.printMsg(4, "==================");
                    throw new NonUniqueQueryException("Too many\trows returned from database");
                }

                // Put results in DOs.
                DOs = new XPDLParticipantProcessDO[results.DOs.size()];                
                // readDOs tells whether results.DOs holds DO objects (full-cache path) or DOShell
                // wrappers (all other paths).
                if (readDOs)
                {
                    for (int i = 0; i < results.DOs.size(); i++)
                    {
                        DOs[i] = (XPDLParticipantProcessDO)results.DOs.elementAt(i);
                    }
                }
                else
                {
                    for (int i = 0; i < results.DOs.size(); i++)
                    {
                        DOs[i] =
                          (XPDLParticipantProcessDO)(((DOShell)results.DOs.elementAt(i)).dataObject);
                    }
                }

                // Read position starts at the first object.
                arrayIndex = 0;
            } // if (results != null)
            else
            {
                DOs = new XPDLParticipantProcessDO[0];
            }
            
            // Increment statistics values.
            if (isQueryByOId && !hasNonOidCond)
            {
                XPDLParticipantProcessDO.statistics.incrementQueryByOIdNum();

                // Set statistics value for Query By OId average time.
                XPDLParticipantProcessDO.statistics.updateQueryByOIdAverageTime(new Long(queryTime).intValue(), 1);
            }
            else
            {
                XPDLParticipantProcessDO.statistics.incrementQueryNum();
    
                // Set statistics value for Query average time.
                XPDLParticipantProcessDO.statistics.updateQueryAverageTime(new Long(queryTime).intValue());            
            }
        } // try block
        catch (SQLException se)
        {
            // The SQL state and vendor error code select the message; a null state, and any state
            // not listed, get a generic one.
            if ( null == se.getSQLState() )
                throw new DataObjectException("Unknown SQLException", se);

            if ( se.getSQLState().startsWith("02") && 
                 se.getErrorCode() == 100 )
                throw new DataObjectException("Update or delete\tDO is out of synch", se);

            if ( se.getSQLState().equals("S1000") && 
                 se.getErrorCode() == -268 )
                throw new DataObjectException("Integrity constraint\tviolation", se);
            throw new DataObjectException("Data Object\tError", se);

        }
        catch(ObjectIdException oe)
        {
            throw new DataObjectException("Object ID Error", oe);
        }
        catch(DatabaseManagerException de)
        {
            throw new DataObjectException("Database connection\tError", de);
        }
        finally
        {
            // Always releases the database query, also after an exception.
            if (null != dbQuery)
            {
                dbQuery.release();
            }
        }
    }

    /**
     * This metod is used to set max rows.
     * It is used externaly because of caching.
     */    
    public void setMaxRows(int maxRows) throws DataObjectException, NonUniqueQueryException
    {
        // Any nonzero value turns off the full-cache path; the value also takes part in
        // query-cache completeness checks.
        maxDBrows = maxRows;
        builder.setMaxRows(maxRows);
    }

    /**
     * This metod is used to get max rows.
     */    
    public int getMaxRows()
    {
        return maxDBrows;
    }

    /**
     * This metod is used for flag orderRelevant.
     */    
    public boolean isOrderRelevant() {
        // When true, a cached query entry marked as modified is not reused.
        return orderRelevant;
    }
    
    /**
     * Sets internal order relevant flag.
     */    
    public void setOrderRelevant(boolean newOrderRelevant)
    {
        orderRelevant = newOrderRelevant;
    }

    /**
    * Sets Query Time Limit.
    */
   protected void setQueryTimeLimit(int qTimeLimit)
   {
       // Milliseconds, compared with elapsed Date differences; 0 or less disables the check.
       queryTimeLimit = qTimeLimit;
   }
   
   /**
    * Sets Max Execute Time.
   */
   protected void setMaxExecuteTime(int maxExeTime)
   {
       maxExecuteTime = maxExeTime;
   }

    /**
     * This metod is used to get cache IDs and returning
     * apropriate data from the chace.
     * 
     */
    public QueryResult getCachedResults(QueryResult result) throws DataObjectException
    {
        // Expects result.DOs to hold handle strings. A null list returns null and null entries are
        // dropped. Each handle becomes a DOShell filled from the transaction cache (skipped when
        // loadData is set), else from the data-struct cache; unresolved shells also go into
        // result.lazy.
        Vector tempVec = result.DOs;
        if (tempVec == null)
        {
            return null;
        }
        result.DOs = new Vector();
        result.lazy = new Vector();

        DOShell shell = null;
        XPDLParticipantProcessDO       cacheDO = null;
        XPDLParticipantProcessDataStruct cacheDS = null;
        String handle = "";

        String cachePrefix = getLogicalDatabase() + "." + "SHKXPDLParticipantProcess" + ".";

        for (int i = 0; i < tempVec.size(); i++)
        {
            // Get data from temp vector.
            if (tempVec.get(i) != null)
            {
                cacheDO = null;
                cacheDS = null;
                // Cache keys are prefix plus handle, e.g. "db1.SHKXPDLParticipantProcess.1000001".
                handle = (String)tempVec.get(i);
                shell = new DOShell(handle);

                // Transaction cache.
                if (transaction != null &&
                        _tr_(transaction).getTransactionCache() != null
                        && !loadData)
                {
                    // Lookup errors are swallowed, leaving the shell for lazy loading.
                    try
                    {
                        // Try to get DO object from transaction cache.
                        cacheDO = (XPDLParticipantProcessDO)_tr_(transaction).getTransactionCache().getDOByHandle(cachePrefix + handle);
                    }
                    catch (Exception e)
                    {}
                }

                if (cacheDO == null)
                {
                    // Transaction cache data structure.
                    cacheDS = (XPDLParticipantProcessDataStruct)XPDLParticipantProcessDO.cache.getDataStructByHandle(cachePrefix + handle);
                    if (cacheDS != null)
                    {
                        try
                        {
                            // Try geting DO object from data struture cache (first level cache).
                            cacheDO = XPDLParticipantProcessDO.ceInternal(cacheDS.get_OId(), transaction);
                        }
                        catch(Exception e)
                        {}
                    }
                }

                if (cacheDO == null)
                {
                    // Add shell to Lazy loading vector.
                    result.lazy.add(shell);
                }
                else
                {
                    // Set real DO object for shell.
                    shell.dataObject = cacheDO;
                }

                result.DOs.add(shell);
            }
        }
        return result;
    }
    /**
     * This metod is used to write query result
     * in Writer as a WebRowSet.
     */
    public void writeXML(Writer ow)
                         throws DataObjectException, NonUniqueQueryException
    {

        // Runs the query if needed.
        XPDLParticipantProcessDO[] arr = getDOArray();

        try
        {
            // The whole document is built in memory first, so ow receives nothing if any part
            // fails.
            Writer w = new StringWriter();
            XPDLParticipantProcessDataStruct.writeXMLhead(w);
            writeXMLProperties(w);
            XPDLParticipantProcessDataStruct.writeXMLMetadata(w);

            w.write("  <wrs:data>\n");
            for (int i=0; i<arr.length; i++)
            {
                // Each row is written from the data struct of its DO.
                arr[i].get_DataStruct().writeXMLData(w);
            }
            w.write("  </wrs:data>\n");
            w.write("</wrs:webRowSet>\n");

            ow.write(w.toString());
        }
        catch (DataObjectException e)
        {
             throw e;
        } catch (Exception e)
        {
            throw new DataObjectException("Writing of WebRowSet", e);
        }
    } 

    private void writeXMLProperties(Writer w)
                                    throws DataObjectException
    {
        try
        {
            // Only the command, table name and provider name carry values; the other properties
            // are written empty. The SQL is escaped before insertion.
            w.write("  <wrs:properties>\n");
            w.write("    <wrs:command>" +
                WebRowSetXML.escape(builder.getSQLwithParms()) +
                "</wrs:command>\n");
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
            w.write("    <wrs:table-name>SHKXPDLParticipantProcess</wrs:table-name>\n");
            w.write("    <wrs:url></wrs:url>\n");
            w.write("    <wrs:sync-provider>\n");
            w.write("      <wrs:sync-provider-name>" + this.getClass().getName() + "</wrs:sync-provider-name>\n");
            w.write("      <wrs:sync-provider-vendor>Together Relational Objects</wrs:sync-provider-vendor>\n");
            w.write("      <wrs:sync-provider-version>7.0-5</wrs:sync-provider-version>\n");
            w.write("      <wrs:sync-provider-grade>LOW</wrs:sync-provider-grade>\n");
            w.write("      <wrs:data-source-lock></wrs:data-source-lock>\n");
            w.write("    </wrs:sync-provider>\n");
            w.write("  </wrs:properties>\n");
        }
        catch (Exception e)
        {
            throw new DataObjectException("Writing of WebRowSet", e);
        }
    }

    /**
     * Runs the query if needed and returns the DO array.
     */
    public XPDLParticipantProcessDO[] getDOArray() throws DataObjectException, NonUniqueQueryException
    {
        // Later calls return the same array until reset() makes the query run again.
        if (needToRun)
        {
            runQuery();
        }
        return DOs;
    }

    /**
     * Runs the query if needed and returns the next element of the DO array.
     * When there is't more elements null value return,
     * otherwise element of DOs[] array return.
     */
    public XPDLParticipantProcessDO getNextDO() throws DataObjectException, NonUniqueQueryException 
    {
        if (needToRun)
        {
            runQuery();
        }

        if (null == DOs)
            return null;

        // Past the end every call returns null.
        if (arrayIndex < DOs.length)
        {
            return DOs[arrayIndex++];
        }
        return null;
    }

    /**
     * This metod is used "Get by OID" 
     * functionality.
     */
    public void setQueryOId(ObjectId oid)
    {
        // Example: database "db1" and OId 42 give the handle "db1.SHKXPDLParticipantProcess.42".
        String handle = getLogicalDatabase() + "." + "SHKXPDLParticipantProcess" + "." + oid.toString();

        // Delete handles that doesn't have asked oid from
        // cache because after adding of new condition query is more aclose.
        if (XPDLParticipantProcessDO.cache.isFull() && XPDLParticipantProcessDO.isFullCacheNeeded)
        {
            XPDLParticipantProcessDataStruct DS = null;
            for (int i = 0; i < this.cacheHits.size(); i++)
            {
                DS = (XPDLParticipantProcessDataStruct)this.cacheHits.elementAt(i);

                String cacheHandle = null;
                try
                {
                    cacheHandle = DS.get_CacheHandle();
                }
                catch (Exception e) {}

                if (cacheHandle != null && !cacheHandle.equals(handle))
                {
                    this.cacheHits.removeElementAt(i--);
                }
            }
        }

        // If oid query is already set, the query
        // has to go to the database.
        if (isQueryByOId)
        {
            hasNonOidCond = true;            
        }
        else
        {
            currentHandle = handle;    
        }
        isQueryByOId = true;

        try
        {
            // A failure to record the condition is only logged; the WHERE clause is still added
            // below.
            Condition cond = new Condition(2, handle, "=");
            queryItem.addCond(cond);          
        }
        catch (Exception e)
        {
            XPDLParticipantProcessDO.printMsg(7, " XPDLParticipantProcessQuery class\n : condition are not added");
        }

        builder.addWhere(XPDLParticipantProcessDO.PrimaryKey, oid.toBigDecimal(), "=");
    }

    public void setQueryHandle(String handle) throws ObjectIdException
    {
        // Fails with ObjectIdException if the string cannot form an ObjectId.
        ObjectId oid = new ObjectId(handle);

        setQueryOId(oid);
    }

    /**
     *   This method will modify this query object to ensure it returns a 
     *   single object back.
     */
    public void requireUniqueInstance()
    {
        // Besides the NonUniqueQueryException on multiple results, this lowers the fetch size to 1
        // and enables the transaction shortcut in runQuery.
        uniqueInstance = true;
    }

    /**
     *   When set, the query loads all columns of the returned objects
     *   instead of only the OId and the version.
     */
    public void setLoadData(boolean newValue)
    {
        // reset() clears this flag, so set it after any reset.
        loadData = newValue;
    }

    /**
     * Unlike the field, this also reports true when neither lazy loading nor caching makes the
     * query load DOs on demand.
     */
    public boolean getLoadData()
    {
        // Example: with lazy loading off and isCaching() false this returns true even when the
        // flag was never set.
        if (loadData)
        {
            return true;
        }

        return !XPDLParticipantProcessDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() && !isCaching();
    }

    public void reset()
    {   
        // Example: with a count limit of 1000 and 1200 cached structs, full caching is switched
        // off for every query of this DO class; nothing here turns it back on.
        if (XPDLParticipantProcessDO.cache.isFull() && 
            XPDLParticipantProcessDO.isFullCacheNeeded && 
            XPDLParticipantProcessDO.cache.getTableConfiguration().getFullCacheCountLimit() > 0 &&
            XPDLParticipantProcessDO.cache.getCacheAdministration(0).getCacheSize() > XPDLParticipantProcessDO.cache.getTableConfiguration().getFullCacheCountLimit()) 
        {
            XPDLParticipantProcessDO.isFullCacheNeeded = false;
        }
    
        // Is changed table during query runing.
        tableModified = false;
        
        // Fill cache array for full table cache method.
        if (XPDLParticipantProcessDO.cache.isFull() && XPDLParticipantProcessDO.isFullCacheNeeded)
        {
            // A fresh vector each reset, so earlier pruning does not carry over.
            cacheHits = new Vector();
            // if asynch load is set don't copy cached table content to this ellement because this contet will be loaded in asynch way.
            if (XPDLParticipantProcessDO.isAsynchCacheLoadNeeded())
            {
                // While the cache loads asynchronously the snapshot stays empty and the query is
                // forced to the database for the life of this object.
                hitDatabase();
            }
            // Chech if table was changed in transaction cache during this transaction.
            else if (transaction != null && _tr_(transaction).isTableModified("SHKXPDLParticipantProcess"))
            {
                tableModified = true;
            }
            else
            {
                Map m = XPDLParticipantProcessDO.cache.getCacheContent();
                if (null != m)
                {
                    // The cache map is locked while its values are copied.
                    synchronized(m)
                    {
                        cacheHits.addAll(m.values());
                    }
                }
            }
        }

        // Clears the per-query state; readSkip, databaseLimit, unique, maxDBrows and userHitDb are
        // kept, and hitDb is only ever set to true here.
        DOs = null;
        uniqueInstance = false;
        needToRun = true;
        isQueryByOId = false;
        hasNonOidCond = false;

        // Reset loadData flag, because user can force some other DO loading,
        // not original one.
        loadData = false;

        // Removes all WHERE conditions, order-by columns and the select clause set so far.
        builder.reset();

        if (XPDLParticipantProcessDO.cache.getLevelOfCaching() == 2) {
            // A new cache item only at caching level 2; at other levels queryItem keeps its
            // previous value.
            queryItem = ((QueryCache)XPDLParticipantProcessDO.cache).newQueryCacheItemInstance(logicalDatabase);
        }
        
        // Without the simple query cache every query uses the complex query cache.
        if (!XPDLParticipantProcessDO.isSimpleCacheUsed()) {
            hitDb = true;
        }
    }

    private boolean exactFlag(boolean exact)
    {
        // Returns its argument unchanged.
        return exact;
    }





    public ResultSet executeQuery(DBConnection conn) throws SQLException
    {
        // Applied before each execution, so changes to fetch size or timeout take effect on the
        // next run.
        builder.setCurrentFetchSize(iCurrentFetchSize);
        builder.setCurrentQueryTimeout(iCurrentQueryTimeout);
        builder.setMaxExecuteTime(maxExecuteTime);
        // Stored in the field so _runQuery and selectCount can read it after dbQuery.query(this)
        // returns.
        resultSet = builder.executeQuery(conn);
        return resultSet;
    }


    public Object next(ResultSet rs) throws SQLException, ObjectIdException
    {
        // Always throws; rows are read through getNextDO instead.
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

    public int getCount()
                  throws NonUniqueQueryException, DataObjectException, SQLException,
                  DatabaseManagerException
    {
        int rowCount = 0;
        // Without a limit and before any run, a SELECT count(*) is used and needToRun stays true;
        // otherwise the full query runs and the cached results count too.
        if (needToRun && databaseLimit == 0)
        {
            rowCount = selectCount();
        }
        else
        {
            if (needToRun)
            {
                runQuery();
            }
            rowCount = DOs.length;

        }
        return rowCount;
    }

    public void set_CursorType(int resultSetType, int resultSetConcurrency)
    {
        // Passed straight to the builder for the next statement.
        builder.setCursorType(resultSetType, resultSetConcurrency);
    }

// This four methods are mirrors of stuff in QueryBuilder class.
    public void set_FetchSize(int iCurrentFetchSizeIn)
    {
        iCurrentFetchSize = iCurrentFetchSizeIn;
    }

    public int get_FetchSize()
    {
        // Example: -1 reports the builder's default fetch size.
        return iCurrentFetchSize < 0 ? QueryBuilder.getDefaultFetchSize() : iCurrentFetchSize;
    }

    public int get_QueryTimeout()
    {
        return iCurrentQueryTimeout;
    }

    public void set_QueryTimeout(int iQueryTimeoutIn)
    {
        // Negative values take the builder's default; 0 stays 0.
        iCurrentQueryTimeout = iQueryTimeoutIn < 0 ? QueryBuilder.getDefaultQueryTimeout() : iQueryTimeoutIn;
    }

    public int selectCount() throws SQLException, DatabaseManagerException
    {
        int rowCount = 0;
        // The select clause is swapped for the count and restored in the finally block, even when
        // the query fails.
        String tempClause = builder.getSelectClause();
        builder.setSelectClause(" count(*) as \"counter\" ");
        DBQuery dbQuery = null;
        try
        {
            dbQuery = XPDLParticipantProcessDO.createQuery(transaction);
        
            dbQuery.query(this);

            // The count column is read by its alias "counter".
            resultSet.next();
            rowCount = resultSet.getInt("counter");
        
        }
        finally
        {
            if(null != dbQuery)
                dbQuery.release();
            builder.close();
            // Cleared so the count result set is not reused by _runQuery.
            resultSet = null;
            builder.setSelectClause(tempClause);
        }

        return rowCount;
    }

    private boolean isCaching()
    {
        // -1 means no cache is defined for the table, 0 means caching always applies, any other
        // value is compared with the usage statistics.
        double cachePercentage = XPDLParticipantProcessDO.cache.getCachePercentage();
        double usedPercentage = 0;

        // If cache for SHKXPDLParticipantProcess table isn't deffined return false.
        if (cachePercentage == -1)
        {
            return false;
        }
        // If all memory is set to be used for SHKXPDLParticipantProcess table caching return true.
        else if (cachePercentage == 0)
        {
            return true;
        }
        // Get dinamic SHKXPDLParticipantProcess percentage and if it is bigger than one deffined, return true.
        else
        {
            try
            {
                usedPercentage = XPDLParticipantProcessDO.getConfigurationAdministration().getStatistics().getCacheStatistics(0).getUsedPercents();
            }
            catch (Exception ex)
            {
                // If there are problems with statistics return false.
                return false;
            }

            // Example: a percentage of 0.25 gives a threshold of 25, so 30 percent used returns
            // true and 20 returns false.
            if (usedPercentage > (XPDLParticipantProcessDO.cache.getCachePercentage() * 100))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    /**
     *   Casts the transaction to a caching transaction.
     */
    private static CachedDBTransaction _tr_(DBTransaction dbt)
    {
        // A null transaction stays null; any other non-caching transaction throws
        // ClassCastException.
        return (CachedDBTransaction)dbt;
    }

    private String fixCaseSensitiveCondition(String cmp_op)
    {
        // Change condition sign to corespond new value { upper/lower} conditions.
        if (XPDLParticipantProcessDO.getConfigurationAdministration().getTableConfiguration().isCaseSensitive())
        {
            if (cmp_op.equals("%x%"))
            {
                cmp_op = "%X%";
            }
            else
            if (cmp_op.equals("x%"))
            {
                cmp_op = "X%";
            }
            else
            if (cmp_op.equals("%x"))
            {
                cmp_op = "%X";
            }
            else
            if (cmp_op.equals("%xxxx"))
            {
                cmp_op = "=";
            }
            else
            if (cmp_op.equals("x"))
            {
                cmp_op = "X";
            }
            else
            if (cmp_op.equals("u"))
            {
                cmp_op = "U";
            }
        }
        return cmp_op;
    }



    // Query redefined methods

    public void setQueryPROCESS_ID(String x, String cmp_op)
                                   throws DataObjectException, QueryException
    {
        // Create correct prefix for cache keys.
        String cachePrefix = getLogicalDatabase() + "." + "SHKXPDLParticipantProcess" + ".";

        // Adds the PROCESS_ID condition in three places: queryItem, the cacheHits snapshot and the
        // WHERE clause. Setting hasNonOidCond ends the pure by-OId shortcut.
        hasNonOidCond = true;
        
        // Mapped before use so the cache condition, the operator test and the WHERE clause all see
        // the same operator.
        cmp_op = fixCaseSensitiveCondition(cmp_op);

        Condition cond = null;

        
        // Column index 0 must agree with the switch in _helperReconstrQuery, which maps index 0
        // back to this method.
        cond = new Condition(0, x, cmp_op);
        
        queryItem.addCond(cond);

        // These operators are not evaluated against the snapshot; hitDb routes the query to the
        // complex query cache and turns off the full-cache path.
        if(cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u"))
        {
            hitDb = true;
        }
        else if (XPDLParticipantProcessDO.cache.isFull() && XPDLParticipantProcessDO.isFullCacheNeeded)
        {
            XPDLParticipantProcessDO DO = null;
            XPDLParticipantProcessDataStruct DS = null;
            
            // Chech if table was changed in transaction cache during this transaction.
            if (!tableModified && transaction != null && _tr_(transaction).isTableModified(""))
            {
                tableModified = true;
                cacheHits.clear();
            }

            // If table wasn't changed in transaction return values from per-calculated cache.
            if (!tableModified)
            {
                // Each entry is resolved to a DO and compared with QueryBuilder.compare; a removal
                // steps i back, e.g. removing index 1 of [a, b, c] makes the next test index 1,
                // which is now c.
                for (int i = 0; i < this.cacheHits.size(); i++)
                {
                    try
                    {
                        boolean findInTransactionCache = false;
                        DS = (XPDLParticipantProcessDataStruct)this.cacheHits.elementAt(i);
            
                        if (transaction != null &&
                            _tr_(transaction).getTransactionCache() != null)
                        {
                            DO = (XPDLParticipantProcessDO)_tr_(transaction).getTransactionCache().getDOByHandle(cachePrefix+DS.get_Handle());
                            if (DO != null)
                            {
                                findInTransactionCache = true;
                            }
                        }
    
                        // Transaction cache data structure.
                        if (!findInTransactionCache)
                        {
                            // Try geting DO object from data struture cache (first level cache).
                            DO = XPDLParticipantProcessDO.ceInternal(DS.get_OId(), transaction);
                        }
                    }
                    catch (Exception ex)
                    {
                        System.out.println("Error in query member stuff");
                    }
    
                    String m = DO.getPROCESS_ID();
                    if (!QueryBuilder.compare(m, x, cmp_op))
                    {
                        this.cacheHits.removeElementAt(i--);
                    }
                }
            }
        }
        // The WHERE clause is always added, whichever cache path is used.
        builder.addWhere(XPDLParticipantProcessDO.PROCESS_ID, x, cmp_op);
    }

    public void setQueryPROCESS_ID(String x)
                                   throws DataObjectException, QueryException
    {
        setQueryPROCESS_ID(x, "=");
    }

    public void addOrderByPROCESS_ID(boolean direction_flag)
    {
        // Ordering sets hitDb, so the complex query cache is used and the full-cache path is off.
        hitDb = true;
        builder.addOrderByColumn("PROCESS_ID", direction_flag?"ASC":"DESC");
    }

    public void addOrderByPROCESS_ID()
    {
        hitDb = true;
        builder.addOrderByColumn("PROCESS_ID", "ASC");
    }
    public void setUserMatchPROCESS_ID(String x)
                                   throws DataObjectException, QueryException
    {
        // Converts the user's wildcards into database form before matching.
        String y = convertUserSearchValue(x);
        setDBMatchPROCESS_ID(y);
    }
    public void setDBMatchPROCESS_ID(String x)
                                   throws DataObjectException, QueryException
    {
        // A value with wildcards, or with appending turned on, becomes a match clause and sets
        // hitDb; otherwise it is plain equality through setQueryPROCESS_ID, which keeps the cache
        // pruning.
        if(containsWildcards(x)||builder.getUserStringAppendWildcard())
        {
            builder.addMatchClause(XPDLParticipantProcessDO.PROCESS_ID, x);
            hitDb = true;        
        }
        else
            setQueryPROCESS_ID(x, "=");

    }

    /**
     * Same three-way recording as setQueryPROCESS_ID, with column index 1; the condition holds the
     * package DO's data struct, or null when x is null.
     */
    public void setQueryPACKAGEOID(XPDLParticipantPackageDO x, String cmp_op)
                                   throws DataObjectException, QueryException
    {
        // Create correct prefix for cache keys.
        String cachePrefix = getLogicalDatabase() + "." + "SHKXPDLParticipantProcess" + ".";

        // Check if DO that hold x is saved in transaction before test begins. 
        if (transaction != null && x != null && x.get_transaction() != null)
        {
            // Checked only when both this query and x carry a transaction.
            if (!transaction.equals(x.get_transaction()))
               throw new DataObjectException("Referenced DO doesn't belong the same transaction."); 
        }

        hasNonOidCond = true;
        
        cmp_op = fixCaseSensitiveCondition(cmp_op);

        Condition cond = null;
        
        if (x != null)
        {
            CoreDataStruct xDataStruct = x.get_DataStruct();
            cond = new Condition(1, xDataStruct, cmp_op);
        }
        else
        {
            cond = new Condition(1, x, cmp_op);
            
        }
        queryItem.addCond(cond);

        if(cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u"))
        {
            hitDb = true;
        }
        else if (XPDLParticipantProcessDO.cache.isFull() && XPDLParticipantProcessDO.isFullCacheNeeded)
        {
            XPDLParticipantProcessDO DO = null;
            XPDLParticipantProcessDataStruct DS = null;
            
            // Chech if table was changed in transaction cache during this transaction.
            if (!tableModified && transaction != null && _tr_(transaction).isTableModified(""))
            {
                tableModified = true;
                cacheHits.clear();
            }

            // If table wasn't changed in transaction return values from per-calculated cache.
            if (!tableModified)
            {
                for (int i = 0; i < this.cacheHits.size(); i++)
                {
                    try
                    {
                        boolean findInTransactionCache = false;
                        DS = (XPDLParticipantProcessDataStruct)this.cacheHits.elementAt(i);
            
                        if (transaction != null &&
                            _tr_(transaction).getTransactionCache() != null)
                        {
                            DO = (XPDLParticipantProcessDO)_tr_(transaction).getTransactionCache().getDOByHandle(cachePrefix+DS.get_Handle());
                            if (DO != null)
                            {
                                findInTransactionCache = true;
                            }
                        }
    
                        // Transaction cache data structure.
                        if (!findInTransactionCache)
                        {
                            // Try geting DO object from data struture cache (first level cache).
                            DO = XPDLParticipantProcessDO.ceInternal(DS.get_OId(), transaction);
                        }
                    }
                    catch (Exception ex)
                    {
                        System.out.println("Error in query member stuff");
                    }
    
                    // The package DO of each cached row is compared with x.
                    XPDLParticipantPackageDO m = DO.getPACKAGEOID();
                    if (!QueryBuilder.compare(m, x, cmp_op))
                    {
                        this.cacheHits.removeElementAt(i--);
                    }
                }
            }
        }
        builder.addWhere(XPDLParticipantProcessDO.PACKAGEOID, x, cmp_op);
    }

    /**
     * If the package DO with this OId is in the transaction cache, the DO-based method is used
     * instead; otherwise the condition is built from the raw ObjectId.
     */
    public void oid_setQueryPACKAGEOID(ObjectId x, String cmp_op)
                                     throws DataObjectException, QueryException
    {
        // Create correct prefix for cache keys.
        String cachePrefix = getLogicalDatabase() + "." + "SHKXPDLParticipantProcess" + ".";

        String xStr = null;
        XPDLParticipantPackageDO fkDO = null;
        
        if (x != null) {
            xStr = x.toString();
            
            // Example: OId 5 in database "db1" is looked up as "db1.SHKXPDLParticipantPackage.5".
            String fkCachePrefix = getLogicalDatabase() + "." + "SHKXPDLParticipantPackage" + "." + xStr;
            if (transaction != null && _tr_(transaction).getTransactionCache() != null) {
                fkDO = (XPDLParticipantPackageDO)_tr_(transaction).getTransactionCache().getDOByHandle(fkCachePrefix);
            }
        }
        
        if (x == null || fkDO == null)
        {
            hasNonOidCond = true;
            
            cmp_op = fixCaseSensitiveCondition(cmp_op);

            Condition cond = null;
            
            
            // Uses column index 1, the same as the DO-based variant.
            cond = new Condition(1, x , cmp_op);
            
            queryItem.addCond(cond);

            if(cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u"))
            {
                hitDb = true;
            }
            else if (XPDLParticipantProcessDO.cache.isFull() && XPDLParticipantProcessDO.isFullCacheNeeded)
            {
                XPDLParticipantProcessDO       DO = null;
                XPDLParticipantProcessDataStruct DS   = null;
                
                // Chech if table was changed in transaction cache during this transaction.
                if (!tableModified && transaction != null && _tr_(transaction).isTableModified(""))
                {
                    tableModified = true;
                    cacheHits.clear();
                }
    
                // If table wasn't changed in transaction return values from per-calculated cache.
                if (!tableModified)
                {
                    for (int i = 0; i < this.cacheHits.size(); i++)
                    {
                        try
                        {
                            boolean findInTransactionCache = false;
                            DS = (XPDLParticipantProcessDataStruct)this.cacheHits.elementAt(i);
                
                            if (transaction != null &&
                                _tr_(transaction).getTransactionCache() != null)
                            {
                                DO = (XPDLParticipantProcessDO)_tr_(transaction).getTransactionCache().getDOByHandle(cachePrefix+DS.get_Handle());
                                if (DO != null)
                                {
                                    findInTransactionCache = true;
                                }
                            }
        
                            // Transaction cache data structure.
                            if (!findInTransactionCache)
                            {
                                // Try geting DO object from data struture cache (first level cache).
                                DO = XPDLParticipantProcessDO.ceInternal(DS.get_OId(), transaction);
                            }
                        }
                        catch (Exception ex)
                        {
                            System.out.println("Error in query member stuff");
                        }
        
                        // Compares the stored foreign-key OId of each cached row with x.
                        ObjectId m = DO.objectId_getPACKAGEOID();
                        if (!QueryBuilder.compare(m, x, cmp_op))
                        {
                            this.cacheHits.removeElementAt(i--);
                        }
                    }
                }
            }
            // xStr is null when x is null.
            builder.addWhere(XPDLParticipantProcessDO.PACKAGEOID, xStr, cmp_op);                            
        }
        else {
            setQueryPACKAGEOID(fkDO, cmp_op);
        }
    }

    public void oid_setQueryPACKAGEOID(BigDecimal x, String cmp_op)
                                       throws DataObjectException, QueryException
    {
        try
        {
            // A value that cannot form an ObjectId becomes a DataObjectException.
            oid_setQueryPACKAGEOID(new ObjectId(x), cmp_op);
        }
        catch (ObjectIdException e)
        {
            throw new DataObjectException("Failed to set", e);
        }

    }

    public void oid_setQueryPACKAGEOID(String x, String cmp_op)
                                       throws DataObjectException, QueryException
    {
        try
        {
            oid_setQueryPACKAGEOID(new ObjectId(x), cmp_op);
        }
        catch (ObjectIdException e)
        {
            throw new DataObjectException("Failed to set", e);
        }

    }
    public void oid_setQueryPACKAGEOID(ObjectId x)
                                       throws DataObjectException, QueryException
    {
        // These overloads default the operator to "=".
        oid_setQueryPACKAGEOID(x, "=");
    }

    public void oid_setQueryPACKAGEOID(String x)
                                       throws DataObjectException, QueryException
    {
        oid_setQueryPACKAGEOID(x, "=");
    }

    public void oid_setQueryPACKAGEOID(BigDecimal x)
                                       throws DataObjectException, QueryException
    {
        oid_setQueryPACKAGEOID(x, "=");
    }


    public void setQueryPACKAGEOID(XPDLParticipantPackageDO x)
                                   throws DataObjectException, QueryException
    {
        setQueryPACKAGEOID(x, "=");
    }

    public void addOrderByPACKAGEOID(boolean direction_flag)
    {
        // Sets hitDb, as for PROCESS_ID ordering.
        hitDb = true;
        builder.addOrderByColumn("PACKAGEOID", direction_flag?"ASC":"DESC");
    }

    public void addOrderByPACKAGEOID()
    {
        hitDb = true;
        builder.addOrderByColumn("PACKAGEOID", "ASC");
    }

    // Static queries section.
    
     public static void _helperReconstrQuery(XPDLParticipantProcessQuery q, int col, 
                                             String value, String op) 
    {
      try
      {
          // Index 0 maps to PROCESS_ID and 1 to PACKAGEOID given as a decimal string; other
          // indexes are ignored. Any exception is printed and swallowed, and the condition is then
          // not added.
          switch(col)
          {
              case 0: q.setQueryPROCESS_ID(value, op);break;

              case 1: 
              if(null == value)
              {
                  // The cast picks the ObjectId overload for a null value.
                  q.oid_setQueryPACKAGEOID((ObjectId)null, op);
                  break;
              }
              
              q.oid_setQueryPACKAGEOID(
              new BigDecimal(value), op);
              
              break;

              
              default:
              break;
          }
      }
      catch(Exception e)
      {
                System.out.println("**************************  _helperReconstrQuery catch blok");
      }
  }
    
    public QueryBuilder getQueryBuilder()
    {
        // A caller holding the builder can add clauses the caches do not know about, so hitDb is
        // set.
        hitDb = true;
        return builder;
    }

    public void or()
    {
        // OR and parentheses set hitDb; an OR in the query ID also stops the transaction merge in
        // runQuery.
        hitDb = true;
        builder.addWhereOr();
    }

    public void openParen()
    {
        hitDb = true;
        builder.addWhereOpenParen();
    }

    public void closeParen()
    {
        hitDb = true;
        builder.addWhereCloseParen();
    }

    /**
     * Use this method to write cache to disk.
     * 
     * root - root directory for table folder structure
     */
    public static void saveCache(String root)
    {
        String path = "org.enhydra.shark.partmappersistence.data.XPDLParticipantProcess";
        // Example: root "/data" gives
        // "/data/org/enhydra/shark/partmappersistence/data/XPDLParticipantProcess/XPDLParticipantProcess"
        // on a system using "/".
        String fullPath = root + File.separatorChar + path.replace
                ('.', File.separatorChar) + File.separatorChar + "XPDLParticipantProcess";

        // Nothing is saved unless the cache is a QueryCacheImpl; the DO class is looked up once
        // and kept in a static field.
        if (XPDLParticipantProcessDO.cache instanceof QueryCacheImpl)
        {
            ((QueryCacheImpl)XPDLParticipantProcessDO.cache).saveCache(xpdlParticipantProcessDOClass == null ? (xpdlParticipantProcessDOClass = classForName("org.enhydra.shark.partmappersistence.data.XPDLParticipantProcessDO")) : xpdlParticipantProcessDOClass, fullPath);
        }
    }

    /**
     * Use this method to read cache from disk.
     * 
     * root - root directory for table folder structure
     */
    public static void loadCache(String root)
    {
        String path = "org.enhydra.shark.partmappersistence.data.XPDLParticipantProcess";
        String fullPath = root + File.separatorChar + path.replace
                ('.', File.separatorChar) + File.separatorChar + "XPDLParticipantProcess";

        // Uses the same path layout as saveCache and also passes this query class to the cache
        // loader.
        if (XPDLParticipantProcessDO.cache instanceof QueryCacheImpl)
        {
            ((QueryCacheImpl)XPDLParticipantProcessDO.cache).loadCache(xpdlParticipantProcessDOClass == null ? (xpdlParticipantProcessDOClass = classForName("org.enhydra.shark.partmappersistence.data.XPDLParticipantProcessDO")) : xpdlParticipantProcessDOClass, xpdlParticipantProcessQueryClass == null ? (xpdlParticipantProcessQueryClass = classForName("org.enhydra.shark.partmappersistence.data.XPDLParticipantProcessQuery")) : xpdlParticipantProcessQueryClass, fullPath);
        }
    }

    // Auxilary code for getting class
    static Class classForName(String className) {
	try {
	    return Class.forName(className);	
	} catch (ClassNotFoundException e) {
	    // A missing class becomes a NoClassDefFoundError whose cause is the original exception.
	    throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
	}
    }

    /**
     * Filled on first use by saveCache or loadCache.
     */
    static Class xpdlParticipantProcessDOClass;
    static Class xpdlParticipantProcessQueryClass;
}
