/*
 * Builds and runs queries over the SHKProcLevelParticipant table and returns
 * ProcLevelParticipantDO objects. Callers add conditions through the setQuery, match, order-by and
 * grouping methods. Each condition goes at once into the SQL builder, into queryItem for the query
 * cache, and, in full-cache mode, into cacheHits, an in-memory list of candidate rows that every
 * condition narrows. The first getNextDO or getDOArray call runs the query: runQuery and _runQuery
 * try the transaction cache, the data-struct cache, the full table cache or the query cache, and
 * read the database only when none of these gives a usable answer. The objects land in DOs behind
 * a cursor, and reset clears conditions and results so the same object can build a new query.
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
 * Implements ExtendedQuery so that DBQuery can call executeQuery back with a connection;
 * next(ResultSet) from that interface is refused in favour of getNextDO.
 */
public class ProcLevelParticipantQuery implements ExtendedQuery
{

    /**
     * Holds the SQL under construction; every condition method adds to it, and reset clears it
     * through builder.reset.
     */
    private QueryBuilder builder;
    private String logicalDatabase;
    /**
     * Set by executeQuery when the SQL runs and read by the loops in _runQuery and by selectCount,
     * which sets it back to null.
     */
    private ResultSet resultSet = null;
    /**
     * When true, more than one result makes _runQuery throw NonUniqueQueryException; reset sets it
     * back to false.
     */
    private boolean uniqueInstance = false;
    /**
     * Forces full-column selects and skips the transaction-cache lookups in _runQuery and
     * getCachedResults; reset clears it.
     */
    private boolean loadData = false;
    /**
     * Result of the last run, with the cursor getNextDO advances; needToRun stays true until a run
     * starts, so the query runs at most once per reset.
     */
    private ProcLevelParticipantDO[] DOs = null;
    private int arrayIndex = -1;
    private boolean needToRun = true;
    /**
     * Candidate rows as data structs, used only in full-cache mode: reset fills it with the whole
     * cached table and each condition removes the entries that fail it, so after the conditions it
     * holds the answer without any SQL.
     */
    private Vector cacheHits = null;
    /**
     * isQueryByOId is set by the first OID condition; hasNonOidCond by any other column condition
     * or by a second OID condition. Only isQueryByOId without hasNonOidCond takes the
     * single-object lookup in _runQuery.
     */
    private boolean isQueryByOId = false;
    private boolean hasNonOidCond = false;
    /**
     * Set when a condition cannot be followed in memory: ordering, OR, parentheses, wildcard
     * matches, the operators x, X, u and U, raw builder access, or no simple cache. It selects the
     * complex query cache and bars the full-cache path. Every assignment in this class sets it to
     * true, so it persists across reset.
     */
    private boolean hitDb = false;
    /**
     * Set by hitDatabase; when true, the cached results found in _runQuery are ignored and the
     * database is read. Nothing in this class clears it.
     */
    private boolean userHitDb = false;
    /**
     * 0 means no row cap; the full-cache path requires 0.
     */
    private int maxDBrows = 0;
    /**
     * When false, a cached query item marked as modified may still be reused; see _runQuery.
     */
    private boolean orderRelevant = true;
    /**
     * Cache entry for this query, holding its conditions, the handles of the rows read and the run
     * time. reset creates it only at caching level 2; before that it is null.
     */
    private QueryCacheItem queryItem = null;
    /**
     * Cache handle of the first OID condition, used by the single-object lookup.
     */
    private String currentHandle = null;
    /**
     * Fetch size and timeout handed to the builder in executeQuery; a fetch size below 0 reads as
     * the builder default in get_FetchSize.
     */
    private int iCurrentFetchSize = -1;
    private int iCurrentQueryTimeout = 0;
    /**
     * Transaction the query runs in; may be null. The cache calls cast it to CachedDBTransaction
     * through _tr_.
     */
    DBTransaction transaction = null;
    /**
     * Milliseconds allowed for a run, checked while rows are read; 0 turns the check off.
     */
    private int queryTimeLimit = 0;
    /**
     * Runs longer than this many milliseconds are logged with their SQL; 0 turns the log off. The
     * value is also passed to the builder.
     */
    private int maxExecuteTime = 0;
    /**
     * Set in full-cache mode when the transaction has changed the table; the shared cache then
     * differs from the transaction's view, so the full-cache paths are skipped.
     */
    private boolean tableModified = false;
    /**
     * Distinct mode: rows with the same handle are kept once. Unlike uniqueInstance it puts no
     * bound on the count, and reset does not clear it.
     */
    private boolean unique = false;

    /**
     * Reads the table's timing, fetch and row defaults, picks the logical database from the
     * transaction or from the DO class's default, and starts from an empty query.
     */
    public ProcLevelParticipantQuery(DBTransaction dbTrans)
    {
        builder = new QueryBuilder("SHKProcLevelParticipant", ProcLevelParticipantDO.columnsNameString);
        // A missing query time limit means no limit.
        Integer tmpInt = ProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().getQueryTimeLimit();
        if(tmpInt != null)
            queryTimeLimit = tmpInt.intValue();
        else
            queryTimeLimit = 0;
        maxExecuteTime = ProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().getMaxExecuteTime();
        iCurrentQueryTimeout = ProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().getQueryTimeout();
        iCurrentFetchSize = ProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().getDefaultFetchSize();
        String dbName = null;
        // Without a transaction, the DO class's logical database name is used.
        if(dbTrans != null)
            dbName = dbTrans.getDatabaseName();
        else
            dbName = ProcLevelParticipantDO.get_logicalDBName();
        try
        {
            transaction = dbTrans;
            // An unknown database type, or any failure while looking it up, falls back to the
            // default vendor and the default database, so the constructor does not fail on an
            // unknown name.
            String vendor = DODS.getDatabaseManager().logicalDatabaseType(dbName);
            if(vendor == null)
            {
                builder.setDatabaseVendor();
                logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
            } else
            {
                builder.setDatabaseVendor(vendor);
                logicalDatabase = dbName;
            }
        }
        catch(Exception e)
        {
            builder.setDatabaseVendor();
            logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
        }
        // User search strings are neither given a trailing wildcard nor trimmed unless the caller
        // turns these on.
        builder.setUserStringAppendWildcard(false);
        builder.setUserStringTrim(false);
        // reset needs logicalDatabase and transaction set above: it creates the query cache item
        // for that database and asks the transaction about table changes.
        reset();
        int tmpMaxRows = ProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().getDefaultMaxRows();
        // A negative default becomes 0 (no cap) for the cache checks, while the builder gets the
        // raw value; for -1, maxDBrows is 0 and the builder receives -1.
        maxDBrows = tmpMaxRows <= -1 ? 0 : tmpMaxRows;
        builder.setMaxRows(tmpMaxRows);
    }

    public String getLogicalDatabase()
    {
        return logicalDatabase;
    }

    public PreparedStatement getStatement()
    {
        return builder.getStatement();
    }

    /**
     * Switching database runs reset, so any conditions added before are dropped; call this before
     * adding conditions. An unknown name falls back to the default database and vendor.
     */
    public void setLogicalDatabase(String dbName)
        throws SQLException, DatabaseManagerException
    {
        String vendor = DODS.getDatabaseManager().logicalDatabaseType(dbName);
        if(vendor == null)
        {
            builder.setDatabaseVendor();
            logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
        } else
        {
            builder.setDatabaseVendor(vendor);
            logicalDatabase = dbName;
        }
        reset();
    }

    /**
     * Number of leading result rows dropped before rows are kept; in distinct mode only distinct
     * rows count toward it.
     */
    private int readSkip;

    public void setUnique(boolean newUnique)
    {
        unique = newUnique;
    }

    public boolean getUnique()
    {
        return unique;
    }

    public void setReadSkip(int newReadSkip)
    {
        readSkip = newReadSkip;
    }

    public int getReadSkip()
    {
        return readSkip;
    }

    /**
     * Most rows kept after readSkip; 0 means no limit. Example: readSkip 10 and databaseLimit 5
     * return rows 11 to 15.
     */
    private int databaseLimit;

    public void setDatabaseLimit(int newLimit)
    {
        databaseLimit = newLimit;
    }

    public int getDatabaseLimit()
    {
        return databaseLimit;
    }

    /**
     * Set by _runQuery when the database or the query cache held more rows than readSkip plus
     * databaseLimit; reset does not clear it.
     */
    private boolean databaseLimitExceeded;

    public boolean getDatabaseLimitExceeded()
    {
        return databaseLimitExceeded;
    }

    /**
     * Forces the next run to read the database even when cached results exist; the flag is never
     * cleared in this class.
     */
    public void hitDatabase()
    {
        userHitDb = true;
    }

    /**
     * Wildcard settings pass straight to the builder and shape convertUserSearchValue,
     * containsWildcards and match clauses.
     */
    public void setUserStringWildcard(String newUserStringWildcard)
    {
        builder.setUserStringWildcard(newUserStringWildcard);
    }

    public void setUserStringSingleWildcard(String newUserStringSingleWildcard)
    {
        builder.setUserStringSingleWildcard(newUserStringSingleWildcard);
    }

    public void setUserStringSingleWildcardEscape(String newUserStringSingleWildcardEscape)
    {
        builder.setUserStringSingleWildcardEscape(newUserStringSingleWildcardEscape);
    }

    public void setUserStringWildcardEscape(String newUserStringWildcardEscape)
    {
        builder.setUserStringWildcardEscape(newUserStringWildcardEscape);
    }

    public void setUserStringAppendWildcard(boolean userStringAppendWildcard)
    {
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
     * Loads each lazy shell's object with its own single-OID query in the same transaction and
     * stores it in the shell. getCachedResults puts the same shells in both DOs and lazy, so this
     * fills the main result too. The time limit counts from the start of the outer query, not from
     * this call.
     */
    private void getQueryByOIds(Vector dataObjects, Date mainQueryStartTime)
        throws DataObjectException
    {
        // Nothing lazy to load, so the statistics are not updated.
        if(dataObjects.size() == 0)
            return;
        ProcLevelParticipantDO DO = null;
        DOShell shell = null;
        ProcLevelParticipantQuery tmpQuery = null;
        Date startQueryTime = new Date();
        long queryTime = 0L;
        boolean queryTimeLimitError = false;
        for(int i = 0; i < dataObjects.size(); i++)
        {
            shell = (DOShell)dataObjects.elementAt(i);
            // A fresh query per shell leaves this query's conditions and result untouched.
            tmpQuery = new ProcLevelParticipantQuery(transaction);
            try
            {
                tmpQuery.setQueryHandle(shell.handle);
                tmpQuery.requireUniqueInstance();
                DO = tmpQuery.getNextDO();
                Date currentQueryTime = new Date();
                long passedQueryTime = currentQueryTime.getTime() - mainQueryStartTime.getTime();
                // Example: with a 500 ms limit and the outer query started 520 ms ago, the loop
                // stops with a DataObjectException that carries the interrupt message.
                if(queryTimeLimit > 0 && passedQueryTime > (long)queryTimeLimit)
                {
                    ProcLevelParticipantDO.printMsg(4, "Forced QueryByOIds Query interrupt, query time limit exceeded (errID=30).");
                    ProcLevelParticipantDO.printMsg(7, (new StringBuffer()).append("Forced QueryByOIds Query interrupt, query time limit exceeded (errID=30)( QueryTimeLimit = ").append(queryTimeLimit).append(" : PassedQueryTime = ").append(passedQueryTime).append(" ) SQL = ").append(tmpQuery.builder.getSQLwithParms()).toString());
                    queryTimeLimitError = true;
                    throw new SQLException("Froced query interrupt in QueryByOIds (errID=30).");
                }
                // A shell whose row no longer exists ends the whole load.
                if(null == DO)
                    throw new DataObjectException((new StringBuffer()).append("ProcLevelParticipantDO DO not found for id=").append(shell.handle).toString());
            }
            catch(Exception e)
            {
                // Only the time-limit case keeps its message; every other failure, the missing row
                // included, is reported as Duplicate ObjectId.
                if(queryTimeLimitError)
                    throw new DataObjectException(e.getMessage());
                throw new DataObjectException("Duplicate ObjectId");
            }
            shell.dataObject = DO;
        }

        Date stopQueryTime = new Date();
        queryTime = stopQueryTime.getTime() - startQueryTime.getTime();
        // Average time per object: the total time spread over the number of shells.
        ProcLevelParticipantDO.statistics.updateQueryByOIdAverageTime((new Long(queryTime)).intValue(), dataObjects.size());
    }

    /**
     * Transaction merging is used only when no database-only condition was added, the
     * transaction's isHolding is true, and the query spans one table. A null transaction, or one
     * that is not a CachedDBTransaction, throws inside the try and so yields false.
     */
    private boolean executeQueryInsideTxCache()
    {
        try
        {
            return !hitDb && _tr_(transaction).isHolding() && !builder.isMultiTableJoin();
        }
        catch(Throwable e)
        {
            return false;
        }
    }

    /**
     * Runs the query once, then merges the transaction's own objects into the result through
     * checkChanged, so the result follows work not yet committed.
     */
    private void runQuery()
        throws DataObjectException, NonUniqueQueryException
    {
        boolean eqitc = executeQueryInsideTxCache();
        // For a unique lookup on a non-OID column, a matching object reported by the transaction
        // is taken as the answer and the database is not queried.
        if(eqitc && (uniqueInstance & hasNonOidCond))
        {
            List tmp = _tr_(transaction).checkChanged("SHKProcLevelParticipant", queryItem, null);
            if(!tmp.isEmpty())
            {
                DOs = new ProcLevelParticipantDO[] { (ProcLevelParticipantDO)tmp.get(0) };
                arrayIndex = 0;
                needToRun = false;
                return;
            }
        }
        _runQuery();
        // Merging is skipped when a skip or limit window is set and when the cached query id
        // contains OR, so the merged list is built only for plain, unwindowed queries.
        if(eqitc && databaseLimit == 0 && readSkip == 0 && (queryItem.getQueryId() == null || 0 > queryItem.getQueryId().indexOf(" OR ")))
        {
            List localDOs = _tr_(transaction).checkChanged("SHKProcLevelParticipant", queryItem, DOs);
            DOs = new ProcLevelParticipantDO[localDOs.size()];
            localDOs.toArray(DOs);
        }
    }

    /**
     * Core run. For a single-OID query it tries the transaction cache and the data-struct cache;
     * otherwise it tries the full table cache, then the query cache at caching level 2. If none
     * yields usable results, or userHitDb is set, it reads the database and records the rows in
     * queryItem. The result goes into DOs with the cursor at 0.
     */
    private void _runQuery()
        throws DataObjectException, NonUniqueQueryException
    {
        ProcLevelParticipantDO.printMsg(7, (new StringBuffer()).append("_runQuery() 4 SHKProcLevelParticipant ").append(builder.getSQLwithParms()).toString());
        // Cleared first, so a run that fails is not started again by getNextDO.
        needToRun = false;
        arrayIndex = -1;
        DBQuery dbQuery = null;
        Date startQueryTime = new Date();
        long queryTime = 0L;
        boolean readDOs = false;
        boolean canUseQueryCache = true;
        CacheStatistics stat = null;
        boolean resultsFromQCache = false;
        QueryCacheItem queryCachedItem = null;
        // A UNION join cannot be read into these objects, so it is refused before any work.
        if(builder.isUnionTableJoin())
            throw new DataObjectException("Could not use 'UNION [ALL]' statement in query witch retrieve data object.");
        if(transaction != null && (transaction instanceof CachedDBTransaction))
        {
            // With auto-write on, pending changes are written first so the SQL sees them; a failed
            // write aborts the run.
            if(((CachedDBTransaction)transaction).getAutoWrite())
                try
                {
                    transaction.write();
                }
                catch(SQLException sqle)
                {
                    sqle.printStackTrace();
                    throw new DataObjectException((new StringBuffer()).append("Couldn't write transaction: ").append(sqle).toString());
                }
            ((CachedDBTransaction)transaction).dontAggregateDOModifications();
        }
        // In full-cache mode, if the transaction has changed this table, the in-memory candidates
        // no longer match the transaction's view; they are dropped and the full-cache paths below
        // are closed for this run.
        if(ProcLevelParticipantDO.cache.isFull() && ProcLevelParticipantDO.isFullCacheNeeded && !tableModified && transaction != null && _tr_(transaction).isTableModified("SHKProcLevelParticipant"))
        {
            tableModified = true;
            cacheHits.clear();
        }
        try
        {
            QueryResult results = null;
            DOShell shell = null;
            // Single-object lookup: an OID condition with hasNonOidCond false. The transaction
            // cache is tried first unless loadData is set, then the shared data-struct cache; if
            // both miss, results stays empty and the database is read.
            if(isQueryByOId && !hasNonOidCond)
            {
                builder.setCurrentFetchSize(1);
                results = new QueryResult();
                if(currentHandle != null)
                {
                    if(transaction != null && _tr_(transaction).getTransactionCache() != null && !loadData)
                    {
                        ProcLevelParticipantDO DO = (ProcLevelParticipantDO)_tr_(transaction).getTransactionCache().getDOByHandle(currentHandle);
                        if(DO != null)
                        {
                            shell = new DOShell(DO);
                            results.DOs.add(shell);
                            resultsFromQCache = true;
                        }
                    }
                    if(!resultsFromQCache)
                    {
                        ProcLevelParticipantDataStruct DS = (ProcLevelParticipantDataStruct)ProcLevelParticipantDO.cache.getDataStructByHandle(currentHandle);
                        // A cached struct whose isEmpty is true is accepted only while loadData is
                        // false; with loadData true such a struct sends the query to the database.
                        if(DS != null && (!DS.isEmpty() || !loadData))
                        {
                            ProcLevelParticipantDO DO = ProcLevelParticipantDO.ceInternal(DS.get_OId(), transaction);
                            shell = new DOShell(DO);
                            results.DOs.add(shell);
                            resultsFromQCache = true;
                        }
                    }
                }
            } else
            if(ProcLevelParticipantDO.cache.isFull() && ProcLevelParticipantDO.isFullCacheNeeded && !hitDb && maxDBrows == 0 && databaseLimit == 0 && readSkip == 0 && !builder.isMultiTableJoin() && !tableModified)
            {
                resultsFromQCache = true;
            } else
            {
                // Counts a cache access in the statistics of the query cache that suits this
                // query: 3 for multi-table joins, 2 for complex queries (hitDb), 1 for simple
                // ones.
                if(ProcLevelParticipantDO.cache.getLevelOfCaching() == 2)
                    if(builder.isMultiTableJoin())
                    {
                        stat = null;
                        stat = ProcLevelParticipantDO.statistics.getCacheStatistics(3);
                        if(stat != null)
                            stat.incrementCacheAccessNum(1);
                    } else
                    if(hitDb)
                    {
                        stat = null;
                        stat = ProcLevelParticipantDO.statistics.getCacheStatistics(2);
                        if(stat != null)
                            stat.incrementCacheAccessNum(1);
                    } else
                    {
                        stat = null;
                        stat = ProcLevelParticipantDO.statistics.getCacheStatistics(1);
                        if(stat != null)
                            stat.incrementCacheAccessNum(1);
                    }
                // The transaction may forbid answers from the query cache.
                if(transaction != null)
                    canUseQueryCache = !transaction.preventCacheQueries();
                if(ProcLevelParticipantDO.cache.getLevelOfCaching() == 2 && canUseQueryCache)
                {
                    // The SQL text with its parameters is the key in the query cache.
                    String queryID = builder.getSQLwithParms();
                    int resNum = 0;
                    int evaluateNo = 0;
                    if(builder.isMultiTableJoin())
                        queryCachedItem = ((QueryCache)ProcLevelParticipantDO.cache).getMultiJoinQueryCacheItem(logicalDatabase, queryID);
                    else
                    if(hitDb)
                        queryCachedItem = ((QueryCache)ProcLevelParticipantDO.cache).getComplexQueryCacheItem(logicalDatabase, queryID);
                    else
                        queryCachedItem = ((QueryCache)ProcLevelParticipantDO.cache).getSimpleQueryCacheItem(logicalDatabase, queryID);
                    // queryItem takes the key now, so that if the database is read below, the item
                    // is stored under the same key.
                    queryItem.setQueryId(queryID);
                    // First time this SQL is seen: queryItem is registered and is filled with rows
                    // later as the database is read.
                    if(queryCachedItem == null)
                    {
                        if(builder.isMultiTableJoin())
                            ((QueryCache)ProcLevelParticipantDO.cache).addMultiJoinQuery(queryItem);
                        else
                        if(hitDb)
                            ((QueryCache)ProcLevelParticipantDO.cache).addComplexQuery(queryItem);
                        else
                            ((QueryCache)ProcLevelParticipantDO.cache).addSimpleQuery(queryItem);
                    } else
                    if(!isOrderRelevant() || !queryCachedItem.isModifiedQuery())
                    {
                        if(builder.isMultiTableJoin())
                        {
                            stat = null;
                            stat = ProcLevelParticipantDO.statistics.getCacheStatistics(3);
                            if(stat != null)
                                stat.incrementCacheHitsNum(1);
                        } else
                        if(hitDb)
                        {
                            stat = null;
                            stat = ProcLevelParticipantDO.statistics.getCacheStatistics(2);
                            if(stat != null)
                                stat.incrementCacheHitsNum(1);
                        } else
                        {
                            stat = null;
                            stat = ProcLevelParticipantDO.statistics.getCacheStatistics(1);
                            if(stat != null)
                                stat.incrementCacheHitsNum(1);
                        }
                        // Rows to ask from the cache: readSkip plus databaseLimit, or 0 for all.
                        // Example: skip 10 and limit 5 ask for 15.
                        int limitOfRes;
                        if(databaseLimit == 0)
                            limitOfRes = 0;
                        else
                            limitOfRes = readSkip + databaseLimit;
                        // Distinct mode passes true so that repeated handles are left out.
                        if(!unique)
                        {
                            if(builder.isMultiTableJoin())
                                results = ((QueryCache)ProcLevelParticipantDO.cache).getMultiJoinQueryResults(logicalDatabase, queryID, limitOfRes, maxDBrows);
                            else
                            if(hitDb)
                                results = ((QueryCache)ProcLevelParticipantDO.cache).getComplexQueryResults(logicalDatabase, queryID, limitOfRes, maxDBrows);
                            else
                                results = ((QueryCache)ProcLevelParticipantDO.cache).getSimpleQueryResults(logicalDatabase, queryID, limitOfRes, maxDBrows);
                        } else
                        if(builder.isMultiTableJoin())
                            results = ((QueryCache)ProcLevelParticipantDO.cache).getMultiJoinQueryResults(logicalDatabase, queryID, limitOfRes, maxDBrows, true);
                        else
                        if(hitDb)
                            results = ((QueryCache)ProcLevelParticipantDO.cache).getComplexQueryResults(logicalDatabase, queryID, limitOfRes, maxDBrows, true);
                        else
                            results = ((QueryCache)ProcLevelParticipantDO.cache).getSimpleQueryResults(logicalDatabase, queryID, limitOfRes, maxDBrows, true);
                        if(results != null)
                        {
                            resNum = results.DOs.size();
                            // The skipped prefix is removed here. Example: 15 cached handles with
                            // readSkip 10 leave 5; 8 handles leave none.
                            if(readSkip > 0)
                                if(results.DOs.size() > readSkip)
                                {
                                    for(int i = 0; i < readSkip; i++)
                                        results.DOs.remove(0);

                                } else
                                {
                                    results.DOs.clear();
                                }
                            // Turns the handle strings into shells, filling those already cached
                            // and listing the others as lazy.
                            results = getCachedResults(results);
                            // A full window may mean more rows exist: it does if the cached entry
                            // holds more results, or holds just as many but is not marked
                            // complete.
                            if(databaseLimit != 0 && resNum == readSkip + databaseLimit)
                            {
                                int cachedResultsNum = queryCachedItem.getResultNum();
                                if(resNum < cachedResultsNum)
                                    databaseLimitExceeded = true;
                                else
                                if(resNum == cachedResultsNum && !queryCachedItem.isCompleteResult())
                                    databaseLimitExceeded = true;
                            }
                            // The cached answer is used only if it covers this request: the window
                            // was filled, the row cap was reached counting skipped duplicates, or
                            // the entry holds the complete result. Otherwise the database is read
                            // and the exceeded flag is cleared.
                            if(databaseLimit != 0 && resNum == readSkip + databaseLimit || maxDBrows != 0 && resNum + results.skippedUnique == maxDBrows || queryCachedItem.isCompleteResult())
                            {
                                // Estimated cost of loading the lazy rows one by one: average OID
                                // query time times their count. Example: 3 ms each and 4 lazy rows
                                // give 12 ms; if the cached query took 20 ms the cache is used, at
                                // 10 ms it is not.
                                int lazyTime = ProcLevelParticipantDO.statistics.getQueryByOIdAverageTime() * results.lazy.size();
                                if(lazyTime <= queryCachedItem.getTime())
                                {
                                    resultsFromQCache = true;
                                    getQueryByOIds(results.lazy, startQueryTime);
                                } else
                                {
                                    databaseLimitExceeded = false;
                                }
                            } else
                            {
                                databaseLimitExceeded = false;
                            }
                        }
                    }
                }
            }
            // Cached results are used unless hitDatabase was called; otherwise the database is
            // read.
            if(!userHitDb && resultsFromQCache)
            {
                // Re-checks the full-cache conditions and leaves out single-OID lookups, whose
                // results were set in the OID branch above.
                if(ProcLevelParticipantDO.cache.isFull() && ProcLevelParticipantDO.isFullCacheNeeded && !hitDb && maxDBrows == 0 && databaseLimit == 0 && readSkip == 0 && !builder.isMultiTableJoin() && !tableModified && (currentHandle == null || !isQueryByOId || hasNonOidCond))
                {
                    results = new QueryResult();
                    // readSkip is 0 in this branch, so this only tests that cacheHits is not
                    // empty; an empty list gives an empty result.
                    if(readSkip < cacheHits.size())
                    {
                        results.DOs = new Vector();
                        ProcLevelParticipantDO DO = null;
                        ProcLevelParticipantDataStruct DS = null;
                        String cachePrefix = (new StringBuffer()).append(getLogicalDatabase()).append(".").append("SHKProcLevelParticipant").append(".").toString();
                        int resNumber = 0;
                        Vector uniqueResults = new Vector();
                        for(int i = 0; i < cacheHits.size(); i++)
                        {
                            boolean findInTransactionCache = false;
                            DS = (ProcLevelParticipantDataStruct)cacheHits.get(i);
                            // For each candidate, the transaction's own copy wins over a new
                            // object from the shared cache, unless loadData is set.
                            if(transaction != null && _tr_(transaction).getTransactionCache() != null && !loadData)
                            {
                                DO = (ProcLevelParticipantDO)_tr_(transaction).getTransactionCache().getDOByHandle((new StringBuffer()).append(cachePrefix).append(DS.get_Handle()).toString());
                                if(DO != null)
                                    findInTransactionCache = true;
                            }
                            if(!findInTransactionCache)
                                DO = ProcLevelParticipantDO.ceInternal(DS.get_OId(), transaction);
                            // Distinct mode keeps the first object for each cache handle.
                            if(unique)
                            {
                                if(!uniqueResults.contains((new StringBuffer()).append(cachePrefix).append(DS.get_Handle()).toString()))
                                {
                                    uniqueResults.add((new StringBuffer()).append(cachePrefix).append(DS.get_Handle()).toString());
                                    results.DOs.add(DO);
                                    resNumber++;
                                }
                            } else
                            {
                                results.DOs.add(DO);
                                resNumber++;
                            }
                        }

                        // This vector holds objects rather than shells, which the copy at the end
                        // must know.
                        readDOs = true;
                    }
                }
            } else
            {
                ProcLevelParticipantDO.printMsg(7, (new StringBuffer()).append("...going to db... resultsFromQCache:").append(resultsFromQCache).toString());
                dbQuery = ProcLevelParticipantDO.createQuery(transaction);
                // Unique lookups fetch one row at a time.
                if(uniqueInstance)
                    builder.setCurrentFetchSize(1);
                results = new QueryResult();
                int resultCount = 0;
                boolean bHasMoreResults = false;
                // All columns are selected when objects are neither lazily loaded nor cached, when
                // the builder forbids a primary-key select, or with loadData. Otherwise only OID
                // and version are selected and each object is created from its OID.
                if((!ProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() && !isCaching()) || builder.getPreventPrimaryKeySelect() || loadData)
                    builder.setSelectClause(ProcLevelParticipantDO.columnsNameString);
                else
                {
                    builder.resetSelectedFields();
                    builder.setSelectClause((new StringBuffer()).append("SHKProcLevelParticipant.").append(ProcLevelParticipantDO.get_OIdColumnName()).append(", SHKProcLevelParticipant.").append(ProcLevelParticipantDO.get_versionColumnName()).toString());
                }
                // Runs the SQL through the DODS query, which calls executeQuery on this object and
                // so sets resultSet.
                dbQuery.query(this);
                if(!unique)
                {
                    int iteration = 0;
                    try
                    {
                        // The condition reads the next row before testing the limit, so when the
                        // loop stops at the limit, bHasMoreResults tells whether a further row
                        // existed. Example: skip 2, limit 3 and 10 rows: rows 1 and 2 are skipped,
                        // 3 to 5 kept, and the sixth is read and ends the loop with
                        // bHasMoreResults true.
                        while((bHasMoreResults = resultSet.next()) && (databaseLimit == 0 || results.DOs.size() < databaseLimit)) 
                        {
                            Date currentQueryTime = new Date();
                            long passedQueryTime = currentQueryTime.getTime() - startQueryTime.getTime();
                            // The time limit is checked per row, measured from the start of this
                            // run.
                            if(queryTimeLimit > 0 && passedQueryTime > (long)queryTimeLimit)
                            {
                                ProcLevelParticipantDO.printMsg(4, "Forced query interrupt, query time limit exceeded (errID=10).");
                                ProcLevelParticipantDO.printMsg(7, (new StringBuffer()).append("Forced query interrupt, query time limit exceeded (errID=10)( QueryTimeLimit = ").append(queryTimeLimit).append(" : PassedQueryTime = ").append(passedQueryTime).append(" ) SQL = ").append(builder.getSQLwithParms()).toString());
                                throw new SQLException("Forced query interrupt (errID=10).");
                            }
                            ProcLevelParticipantDO newDO;
                            if((!ProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() && !isCaching()) || builder.getPreventPrimaryKeySelect() || loadData)
                                newDO = ProcLevelParticipantDO.ceInternal(resultSet, transaction);
                            else
                            {
                                newDO = ProcLevelParticipantDO.ceInternal(new ObjectId(resultSet.getBigDecimal(CoreDO.get_OIdColumnName())), transaction);
                                newDO.set_Version(resultSet.getInt(ProcLevelParticipantDO.get_versionColumnName()));
                            }
                            // An object created without a transaction while its isTransactionCheck
                            // is true is logged with a stack trace.
                            if(transaction == null && newDO != null && newDO.isTransactionCheck())
                            {
                                ProcLevelParticipantDO.printMsg(4, (new StringBuffer()).append("DO without transaction context is created : Database: ").append(newDO.get_OriginDatabase()).append(" ProcLevelParticipantDO class, oid: ").append(newDO.get_Handle()).append(", version: ").append(newDO.get_Version()).append(" \n").toString());
                                (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
                            }
                            // Every row read, skipped ones included, goes into the cache item, so
                            // the cached result starts at the first row.
                            if(queryItem != null)
                                queryItem.add((ProcLevelParticipantDataStruct)newDO.originalData_get());
                            // Skipped rows still count toward resultCount.
                            if(resultCount >= readSkip)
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
                        // Logs the message, then the row position and SQL, and rethrows to the
                        // SQLState mapping at the end.
                        DODS.getLogChannel().write(3, (new StringBuffer()).append("(SQLError):(ReadingResultSet):(errID=50):(").append(e.getMessage()).append(")").toString());
                        DODS.getLogChannel().write(7, (new StringBuffer()).append("(SQLError):(ReadingResultSet):(errID=50):(element-at:").append(iteration).append(") sql = ").append(builder.getSQLwithParms()).toString());
                        throw e;
                    }
                } else
                {
                    int iteration = 0;
                    // Handles already seen; a repeated handle is neither kept nor counted toward
                    // readSkip.
                    HashSet hsResult = new HashSet(readSkip + databaseLimit);
                    try
                    {
                        while((bHasMoreResults = resultSet.next()) && (databaseLimit == 0 || results.DOs.size() < databaseLimit)) 
                        {
                            Date currentQueryTime = new Date();
                            long passedQueryTime = currentQueryTime.getTime() - startQueryTime.getTime();
                            if(queryTimeLimit > 0 && passedQueryTime > (long)queryTimeLimit)
                            {
                                ProcLevelParticipantDO.printMsg(4, "Forced query interrupt, query time limit exceeded (errID=20).");
                                ProcLevelParticipantDO.printMsg(7, (new StringBuffer()).append("Forced query interrupt, query time limit exceeded (errID=20)( QueryTimeLimit = ").append(queryTimeLimit).append(" : PassedQueryTime = ").append(passedQueryTime).append(" ) SQL = ").append(builder.getSQLwithParms()).toString());
                                throw new SQLException("Forced query interrupt (errID=20).");
                            }
                            ProcLevelParticipantDO newDO;
                            if((!ProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() && !isCaching()) || builder.getPreventPrimaryKeySelect() || loadData)
                                newDO = ProcLevelParticipantDO.ceInternal(resultSet, transaction);
                            else
                            {
                                newDO = ProcLevelParticipantDO.ceInternal(new ObjectId(resultSet.getBigDecimal(CoreDO.get_OIdColumnName())), transaction);
                                newDO.set_Version(resultSet.getInt(ProcLevelParticipantDO.get_versionColumnName()));
                            }
                            if(transaction == null && newDO != null && newDO.isTransactionCheck())
                            {
                                ProcLevelParticipantDO.printMsg(4, (new StringBuffer()).append("DO without transaction context is created : Database: ").append(newDO.get_OriginDatabase()).append(" ProcLevelParticipantDO class, oid: ").append(newDO.get_Handle()).append(", version: ").append(newDO.get_Version()).append(" \n").toString());
                                (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
                            }
                            if(queryItem != null)
                                queryItem.add((ProcLevelParticipantDataStruct)newDO.originalData_get());
                            // Example: handles A, A, B with readSkip 1: the first A is skipped,
                            // the second A is ignored, and B is kept.
                            if(!hsResult.contains(newDO.get_Handle()))
                            {
                                hsResult.add(newDO.get_Handle());
                                if(resultCount >= readSkip)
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
                        DODS.getLogChannel().write(3, (new StringBuffer()).append("(SQLError):(ReadingResultSet):(errID=40)(").append(e.getMessage()).append(")").toString());
                        DODS.getLogChannel().write(7, (new StringBuffer()).append("(SQLError):(ReadingResultSet):(errID=40):(element-at:").append(iteration).append(") sql = ").append(builder.getSQLwithParms()).toString());
                        throw e;
                    }
                }
                // Exactly databaseLimit rows were kept and another row exists, so the limit cut
                // the result. With no limit the loop reads to the end, so bHasMoreResults is false
                // here.
                if(results.DOs.size() == databaseLimit && bHasMoreResults)
                {
                    resultSet.close();
                    databaseLimitExceeded = true;
                }
                // The cache item is marked complete when every row was read: with a row cap, only
                // if a limit below the cap was also set; without a cap, whenever the rows ran out.
                if(maxDBrows > 0)
                {
                    if(!bHasMoreResults && databaseLimit > 0 && databaseLimit < maxDBrows)
                        queryItem.setCompleteResult(true);
                } else
                if(!bHasMoreResults)
                    queryItem.setCompleteResult(true);
                Date stopQueryTime = new Date();
                queryTime = stopQueryTime.getTime() - startQueryTime.getTime();
                if(queryItem != null)
                {
                    // The stored time feeds the lazy-load estimate in later runs.
                    queryItem.setTime((new Long(queryTime)).intValue());
                    if(queryCachedItem != null)
                    {
                        // An older entry for this SQL existed but was not used. It is replaced
                        // when the new item is complete, when order matters and the old one is
                        // modified, or when the new one holds more rows; otherwise the old one is
                        // marked complete if it holds fewer rows than both the window and the cap.
                        if(queryItem.isCompleteResult() || queryCachedItem.isModifiedQuery() && isOrderRelevant() || queryCachedItem.getResultNum() < queryItem.getResultNum())
                        {
                            if(builder.isMultiTableJoin())
                                ((QueryCache)ProcLevelParticipantDO.cache).addMultiJoinQuery(queryItem);
                            else
                            if(hitDb)
                                ((QueryCache)ProcLevelParticipantDO.cache).addComplexQuery(queryItem);
                            else
                                ((QueryCache)ProcLevelParticipantDO.cache).addSimpleQuery(queryItem);
                        } else
                        if(queryCachedItem.getResultNum() < readSkip + databaseLimit && queryCachedItem.getResultNum() < maxDBrows)
                            queryCachedItem.setCompleteResult(true);
                        // The same rule marks the new item complete when it holds fewer rows than
                        // both the window and the cap.
                        if(queryItem.getResultNum() < readSkip + databaseLimit && queryItem.getResultNum() < maxDBrows)
                            queryItem.setCompleteResult(true);
                    }
                }
                if(maxExecuteTime > 0 && queryTime > (long)maxExecuteTime)
                    ProcLevelParticipantDO.printMsg(4, (new StringBuffer()).append("sql = ").append(builder.getSQLwithParms()).append(" execute time = ").append(queryTime).append("max table execute time = ").append(maxExecuteTime).toString());
            }
            if(results != null)
            {
                // A unique lookup that found several objects logs the results and the cache sizes,
                // then fails.
                if(results.DOs.size() > 1 && uniqueInstance)
                {
                    ProcLevelParticipantDO.printMsg(4, "==================");
                    ProcLevelParticipantDO.printMsg(4, "will throw non-unique exception");
                    ProcLevelParticipantDO.printMsg(4, (new StringBuffer()).append("results.DO.size()=").append(results.DOs.size()).toString());
                    ProcLevelParticipantDO.printMsg(4, (new StringBuffer()).append("results.DO=").append(results.DOs).toString());
                    ProcLevelParticipantDO.printMsg(4, (new StringBuffer()).append("datastruct cache size ").append(ProcLevelParticipantDO.cache.getCacheAdministration(0).getCacheSize()).toString());
                    ProcLevelParticipantDO.printMsg(4, (new StringBuffer()).append("simple qry cache size ").append(ProcLevelParticipantDO.cache.getCacheAdministration(1).getCacheSize()).toString());
                    ProcLevelParticipantDO.printMsg(4, (new StringBuffer()).append("complex qy cache size ").append(ProcLevelParticipantDO.cache.getCacheAdministration(2).getCacheSize()).toString());
                    ProcLevelParticipantDO.printMsg(4, (new StringBuffer()).append("multij qry cache size ").append(ProcLevelParticipantDO.cache.getCacheAdministration(3).getCacheSize()).toString());
                    ProcLevelParticipantDO.printMsg(4, (new StringBuffer()).append("cache content ").append(ProcLevelParticipantDO.cache.getCacheContent()).toString());
                    ProcLevelParticipantDO.printMsg(4, "==================");
                    throw new NonUniqueQueryException("Too many\trows returned from database");
                }
                // Copy into the array: full-cache results hold objects directly, every other path
                // holds shells.
                DOs = new ProcLevelParticipantDO[results.DOs.size()];
                if(readDOs)
                {
                    for(int i = 0; i < results.DOs.size(); i++)
                        DOs[i] = (ProcLevelParticipantDO)results.DOs.elementAt(i);

                } else
                {
                    for(int i = 0; i < results.DOs.size(); i++)
                        DOs[i] = (ProcLevelParticipantDO)((DOShell)results.DOs.elementAt(i)).dataObject;

                }
                arrayIndex = 0;
            } else
            {
                // No result object: an empty array, with the cursor left at -1 so getNextDO
                // returns null.
                DOs = new ProcLevelParticipantDO[0];
            }
            // Statistics count single-OID lookups apart from other queries.
            if(isQueryByOId && !hasNonOidCond)
            {
                ProcLevelParticipantDO.statistics.incrementQueryByOIdNum();
                ProcLevelParticipantDO.statistics.updateQueryByOIdAverageTime((new Long(queryTime)).intValue(), 1);
            } else
            {
                ProcLevelParticipantDO.statistics.incrementQueryNum();
                ProcLevelParticipantDO.statistics.updateQueryAverageTime((new Long(queryTime)).intValue());
            }
        }
        catch(SQLException se)
        {
            // SQL errors become DataObjectExceptions chosen by SQLState and vendor code, with the
            // original kept as cause.
            if(null == se.getSQLState())
                throw new DataObjectException("Unknown SQLException", se);
            if(se.getSQLState().startsWith("02") && se.getErrorCode() == 100)
                throw new DataObjectException("Update or delete\tDO is out of synch", se);
            if(se.getSQLState().equals("S1000") && se.getErrorCode() == -268)
                throw new DataObjectException("Integrity constraint\tviolation", se);
            else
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
            // The DODS query is released on every path.
            if(null != dbQuery)
                dbQuery.release();
        }
    }

    /**
     * Caps rows both in the SQL and in the cache lookups; any value other than 0 bars the
     * full-cache path. Unlike the constructor, a negative value is stored as given.
     */
    public void setMaxRows(int maxRows)
        throws DataObjectException, NonUniqueQueryException
    {
        maxDBrows = maxRows;
        builder.setMaxRows(maxRows);
    }

    public int getMaxRows()
    {
        return maxDBrows;
    }

    public boolean isOrderRelevant()
    {
        return orderRelevant;
    }

    public void setOrderRelevant(boolean newOrderRelevant)
    {
        orderRelevant = newOrderRelevant;
    }

    /**
     * Milliseconds; 0 turns the check off.
     */
    protected void setQueryTimeLimit(int qTimeLimit)
    {
        queryTimeLimit = qTimeLimit;
    }

    protected void setMaxExecuteTime(int maxExeTime)
    {
        maxExecuteTime = maxExeTime;
    }

    /**
     * Expects result.DOs to hold row OID strings from the query cache. Each becomes a shell,
     * filled from the transaction cache (unless loadData is set) or the shared data-struct cache,
     * or else also listed in result.lazy. Null entries are dropped; lookup failures are swallowed
     * and treated as not cached. Returns null when there is no vector.
     */
    public QueryResult getCachedResults(QueryResult result)
        throws DataObjectException
    {
        Vector tempVec = result.DOs;
        if(tempVec == null)
            return null;
        result.DOs = new Vector();
        result.lazy = new Vector();
        DOShell shell = null;
        ProcLevelParticipantDO cacheDO = null;
        ProcLevelParticipantDataStruct cacheDS = null;
        String handle = "";
        String cachePrefix = (new StringBuffer()).append(getLogicalDatabase()).append(".").append("SHKProcLevelParticipant").append(".").toString();
        for(int i = 0; i < tempVec.size(); i++)
            if(tempVec.get(i) != null)
            {
                cacheDO = null;
                cacheDS = null;
                handle = (String)tempVec.get(i);
                shell = new DOShell(handle);
                if(transaction != null && _tr_(transaction).getTransactionCache() != null && !loadData)
                    try
                    {
                        cacheDO = (ProcLevelParticipantDO)_tr_(transaction).getTransactionCache().getDOByHandle((new StringBuffer()).append(cachePrefix).append(handle).toString());
                    }
                    catch(Exception e) { }
                if(cacheDO == null)
                {
                    cacheDS = (ProcLevelParticipantDataStruct)ProcLevelParticipantDO.cache.getDataStructByHandle((new StringBuffer()).append(cachePrefix).append(handle).toString());
                    if(cacheDS != null)
                        try
                        {
                            cacheDO = ProcLevelParticipantDO.ceInternal(cacheDS.get_OId(), transaction);
                        }
                        catch(Exception e) { }
                }
                if(cacheDO == null)
                    result.lazy.add(shell);
                else
                    shell.dataObject = cacheDO;
                result.DOs.add(shell);
            }

        return result;
    }

    /**
     * Runs the query if needed, then writes a WebRowSet XML document: head, properties, metadata,
     * one row per object and the closing tags. The text is built in memory and written to ow in
     * one call, so nothing reaches ow if building fails.
     */
    public void writeXML(Writer ow)
        throws DataObjectException, NonUniqueQueryException
    {
        ProcLevelParticipantDO arr[] = getDOArray();
        try
        {
            Writer w = new StringWriter();
            ProcLevelParticipantDataStruct.writeXMLhead(w);
            writeXMLProperties(w);
            ProcLevelParticipantDataStruct.writeXMLMetadata(w);
            w.write("  <wrs:data>\n");
            for(int i = 0; i < arr.length; i++)
            {
                ProcLevelParticipantDO participant = arr[i];
                participant.get_DataStruct().writeXMLData(w);
            }

            w.write("  </wrs:data>\n</wrs:webRowSet>\n");
            ow.write(w.toString());
        }
        catch(DataObjectException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new DataObjectException("Writing of WebRowSet", e);
        }
    }

    /**
     * Properties block: the command is the escaped SQL with parameters, the table name is fixed,
     * and the sync provider name is this class's runtime name; the other properties stay empty.
     */
    private void writeXMLProperties(Writer w)
        throws DataObjectException
    {
        try
        {
            w.write("  <wrs:properties>\n");
            w.write((new StringBuffer()).append("    <wrs:command>").append(WebRowSetXML.escape(builder.getSQLwithParms())).append("</wrs:command>\n").toString());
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
            w.write("    <wrs:table-name>SHKProcLevelParticipant</wrs:table-name>\n");
            w.write("    <wrs:url></wrs:url>\n");
            w.write("    <wrs:sync-provider>\n");
            w.write((new StringBuffer()).append("      <wrs:sync-provider-name>").append(getClass().getName()).append("</wrs:sync-provider-name>\n").toString());
            w.write("      <wrs:sync-provider-vendor></wrs:sync-provider-vendor>\n");
            w.write("      <wrs:sync-provider-version>7.0-5</wrs:sync-provider-version>\n");
            w.write("      <wrs:sync-provider-grade>LOW</wrs:sync-provider-grade>\n");
            w.write("      <wrs:data-source-lock></wrs:data-source-lock>\n");
            w.write("    </wrs:sync-provider>\n");
            w.write("  </wrs:properties>\n");
        }
        catch(Exception e)
        {
            throw new DataObjectException("Writing of WebRowSet", e);
        }
    }

    /**
     * Runs the query on first use; later calls return the same array until reset.
     */
    public ProcLevelParticipantDO[] getDOArray()
        throws DataObjectException, NonUniqueQueryException
    {
        if(needToRun)
            runQuery();
        return DOs;
    }

    /**
     * Cursor over the result: each call returns the next object, and null once the end is reached.
     */
    public ProcLevelParticipantDO getNextDO()
        throws DataObjectException, NonUniqueQueryException
    {
        if(needToRun)
            runQuery();
        if(null == DOs)
            return null;
        if(arrayIndex < DOs.length)
            return DOs[arrayIndex++];
        else
            return null;
    }

    /**
     * Adds an OID equality condition. The handle has the form
     * <database>.SHKProcLevelParticipant.<oid>; in full-cache mode every candidate with another
     * handle is dropped.
     */
    public void setQueryOId(ObjectId oid)
    {
        String handle = (new StringBuffer()).append(getLogicalDatabase()).append(".").append("SHKProcLevelParticipant").append(".").append(oid.toString()).toString();
        if(ProcLevelParticipantDO.cache.isFull() && ProcLevelParticipantDO.isFullCacheNeeded)
        {
            ProcLevelParticipantDataStruct DS = null;
            for(int i = 0; i < cacheHits.size(); i++)
            {
                DS = (ProcLevelParticipantDataStruct)cacheHits.elementAt(i);
                String cacheHandle = null;
                try
                {
                    cacheHandle = DS.get_CacheHandle();
                }
                catch(Exception e) { }
                // A struct whose handle cannot be built is kept.
                if(cacheHandle != null && !cacheHandle.equals(handle))
                    cacheHits.removeElementAt(i--);
            }

        }
        // The first OID condition is kept for the single-object lookup; a second one counts as a
        // general condition, so the query takes the general paths. Example: OIDs 5 then 7 leave
        // currentHandle on 5 and hasNonOidCond true.
        if(isQueryByOId)
            hasNonOidCond = true;
        else
            currentHandle = handle;
        isQueryByOId = true;
        // queryItem is null unless the caching level is 2, so the resulting exception is caught
        // here and only logged.
        try
        {
            Condition cond = new Condition(2, handle, "=");
            queryItem.addCond(cond);
        }
        catch(Exception e)
        {
            ProcLevelParticipantDO.printMsg(7, " ProcLevelParticipantQuery class\n : condition are not added");
        }
        // The SQL compares the primary key with the OID as a number.
        builder.addWhere(ProcLevelParticipantDO.PrimaryKey, oid.toBigDecimal(), "=");
    }

    /**
     * The handle must parse as an ObjectId; otherwise ObjectIdException is thrown and no condition
     * is added.
     */
    public void setQueryHandle(String handle)
        throws ObjectIdException
    {
        ObjectId oid = new ObjectId(handle);
        setQueryOId(oid);
    }

    /**
     * Makes the run fail with NonUniqueQueryException on more than one object, makes the database
     * read use fetch size 1, and turns on runQuery's check of the transaction for a matching
     * object.
     */
    public void requireUniqueInstance()
    {
        uniqueInstance = true;
    }

    /**
     * Forces all columns to be read from the database and bypasses the transaction-cache lookups
     * in _runQuery and getCachedResults; reset sets it back to false.
     */
    public void setLoadData(boolean newValue)
    {
        loadData = newValue;
    }

    /**
     * Reports true also while neither lazy loading nor caching is active, even if
     * setLoadData(false) was called.
     */
    public boolean getLoadData()
    {
        if(loadData)
            return true;
        return !ProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() && !isCaching();
    }

    /**
     * Clears conditions, results and flags so the object can build a new query. In full-cache mode
     * it also reloads cacheHits with every cached row, the starting set that the condition methods
     * narrow.
     */
    public void reset()
    {
        // When the cached table holds more rows than the configured count limit, full-cache mode
        // is switched off for the whole DO class, not only for this query.
        if(ProcLevelParticipantDO.cache.isFull() && ProcLevelParticipantDO.isFullCacheNeeded && ProcLevelParticipantDO.cache.getTableConfiguration().getFullCacheCountLimit() > 0 && ProcLevelParticipantDO.cache.getCacheAdministration(0).getCacheSize() > ProcLevelParticipantDO.cache.getTableConfiguration().getFullCacheCountLimit())
            ProcLevelParticipantDO.isFullCacheNeeded = false;
        tableModified = false;
        if(ProcLevelParticipantDO.cache.isFull() && ProcLevelParticipantDO.isFullCacheNeeded)
        {
            cacheHits = new Vector();
            // When the DO class reports that an asynchronous cache load is needed, the query is
            // made to read the database through hitDatabase, whose flag stays set.
            if(ProcLevelParticipantDO.isAsynchCacheLoadNeeded())
                hitDatabase();
            else
            if(transaction != null && _tr_(transaction).isTableModified("SHKProcLevelParticipant"))
            {
                tableModified = true;
            } else
            {
                Map m = ProcLevelParticipantDO.cache.getCacheContent();
                if(null != m)
                {
                    // The cache map is copied under its own lock, so concurrent updates do not
                    // disturb the copy.
                    synchronized(m)
                    {
                        cacheHits.addAll(m.values());
                    }
                }
            }
        }
        // readSkip, databaseLimit, unique, maxDBrows, orderRelevant, hitDb and userHitDb are not
        // reset here.
        DOs = null;
        uniqueInstance = false;
        needToRun = true;
        isQueryByOId = false;
        hasNonOidCond = false;
        loadData = false;
        builder.reset();
        // A fresh cache item for the current logical database; at other caching levels queryItem
        // keeps its old value.
        if(ProcLevelParticipantDO.cache.getLevelOfCaching() == 2)
            queryItem = ((QueryCache)ProcLevelParticipantDO.cache).newQueryCacheItemInstance(logicalDatabase);
        // Without the simple query cache, every query uses the complex one.
        if(!ProcLevelParticipantDO.isSimpleCacheUsed())
            hitDb = true;
    }

    private boolean exactFlag(boolean exact)
    {
        return exact;
    }

    /**
     * Called back by DBQuery with a connection; applies fetch size, timeout and maximum execute
     * time, then keeps the result set for the reading loops.
     */
    public ResultSet executeQuery(DBConnection conn)
        throws SQLException
    {
        builder.setCurrentFetchSize(iCurrentFetchSize);
        builder.setCurrentQueryTimeout(iCurrentQueryTimeout);
        builder.setMaxExecuteTime(maxExecuteTime);
        resultSet = builder.executeQuery(conn);
        return resultSet;
    }

    /**
     * Row-by-row reading through the ExtendedQuery interface is refused; results come only through
     * getNextDO or getDOArray.
     */
    public Object next(ResultSet rs)
        throws SQLException, ObjectIdException
    {
        throw new ObjectIdException("next()\tshould not be used.\t Use getNextDO() instead.");
    }

    /**
     * Converts user wildcards into database ones using the builder's wildcard settings.
     */
    public String convertUserSearchValue(String userSearchValue)
    {
        return builder.convertUserSearchValue(userSearchValue);
    }

    public boolean containsWildcards(String dbSearchValue)
    {
        return builder.containsWildcards(dbSearchValue);
    }

    /**
     * Before a run with no databaseLimit, counts with SELECT count(*) and loads no objects, and
     * readSkip is not applied; otherwise it runs the query if needed and counts the loaded
     * objects. Example: 20 matching rows with databaseLimit 5 give 5; with no limit and no run
     * yet, 20.
     */
    public int getCount()
        throws NonUniqueQueryException, DataObjectException, SQLException, DatabaseManagerException
    {
        int rowCount = 0;
        if(needToRun && databaseLimit == 0)
            rowCount = selectCount();
        else
        {
            if(needToRun)
                runQuery();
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

    /**
     * A negative fetch size means the builder's default.
     */
    public int get_FetchSize()
    {
        return iCurrentFetchSize >= 0 ? iCurrentFetchSize : QueryBuilder.getDefaultFetchSize();
    }

    public int get_QueryTimeout()
    {
        return iCurrentQueryTimeout;
    }

    /**
     * A negative timeout is replaced by the builder's default; the value reaches the builder in
     * executeQuery.
     */
    public void set_QueryTimeout(int iQueryTimeoutIn)
    {
        iCurrentQueryTimeout = iQueryTimeoutIn >= 0 ? iQueryTimeoutIn : QueryBuilder.getDefaultQueryTimeout();
    }

    /**
     * Runs the current conditions as SELECT count(*) straight on the database, with no cache
     * lookup or transaction merging. The select clause is swapped for the count and restored in
     * finally, along with closing the builder and clearing resultSet, so the original clause is
     * back even on failure. The count query is expected to return a row.
     */
    public int selectCount()
        throws SQLException, DatabaseManagerException
    {
        int rowCount = 0;
        String tempClause = builder.getSelectClause();
        builder.setSelectClause(" count(*) as \"counter\" ");
        DBQuery dbQuery = null;
        try
        {
            dbQuery = ProcLevelParticipantDO.createQuery(transaction);
            dbQuery.query(this);
            resultSet.next();
            rowCount = resultSet.getInt("counter");
        }
        finally
        {
            if(null != dbQuery)
                dbQuery.release();
            builder.close();
            resultSet = null;
            builder.setSelectClause(tempClause);
        }
        return rowCount;
    }

    /**
     * Decides in _runQuery whether objects are read by OID alone. A cache percentage of -1 gives
     * false and 0 gives true; otherwise caching counts once the data-struct cache's used
     * percentage exceeds that fraction times 100. Example: 0.5 with 60 percent used gives true,
     * with 40 percent false. A statistics failure gives false.
     */
    private boolean isCaching()
    {
        double cachePercentage = ProcLevelParticipantDO.cache.getCachePercentage();
        double usedPercentage = 0.0D;
        if(cachePercentage == -1D)
            return false;
        if(cachePercentage == 0.0D)
            return true;
        try
        {
            usedPercentage = ProcLevelParticipantDO.getConfigurationAdministration().getStatistics().getCacheStatistics(0).getUsedPercents();
        }
        catch(Exception ex)
        {
            return false;
        }
        if(usedPercentage > ProcLevelParticipantDO.cache.getCachePercentage() * 100D)
            return true;
        else
            return false;
    }

    /**
     * Plain cast: null stays null, and a transaction of another type throws ClassCastException.
     */
    private static CachedDBTransaction _tr_(DBTransaction dbt)
    {
        return (CachedDBTransaction)dbt;
    }

    /**
     * When the table is case sensitive, the lower-case comparison codes are replaced by their
     * upper-case forms and %xxxx by =; other codes, and all codes on case-insensitive tables, stay
     * unchanged.
     */
    private String fixCaseSensitiveCondition(String cmp_op)
    {
        if(ProcLevelParticipantDO.getConfigurationAdministration().getTableConfiguration().isCaseSensitive())
            if(cmp_op.equals("%x%"))
                cmp_op = "%X%";
            else
            if(cmp_op.equals("x%"))
                cmp_op = "X%";
            else
            if(cmp_op.equals("%x"))
                cmp_op = "%X";
            else
            if(cmp_op.equals("%xxxx"))
                cmp_op = "=";
            else
            if(cmp_op.equals("x"))
                cmp_op = "X";
            else
            if(cmp_op.equals("u"))
                cmp_op = "U";
        return cmp_op;
    }

    /**
     * Adds a PARTICIPANT_ID condition to the cache item, to cacheHits in full-cache mode, and to
     * the SQL. The codes x, X, u and U are not evaluated in memory; they set hitDb so that the
     * complex path and the database decide.
     */
    public void setQueryPARTICIPANT_ID(String x, String cmp_op)
        throws DataObjectException, QueryException
    {
        String cachePrefix = (new StringBuffer()).append(getLogicalDatabase()).append(".").append("SHKProcLevelParticipant").append(".").toString();
        hasNonOidCond = true;
        cmp_op = fixCaseSensitiveCondition(cmp_op);
        Condition cond = null;
        cond = new Condition(0, x, cmp_op);
        queryItem.addCond(cond);
        if(!cmp_op.equals("x") && !cmp_op.equals("X") && !cmp_op.equals("U") && !cmp_op.equals("u"))
        {
            if(ProcLevelParticipantDO.cache.isFull() && ProcLevelParticipantDO.isFullCacheNeeded)
            {
                ProcLevelParticipantDO DO = null;
                ProcLevelParticipantDataStruct DS = null;
                // If the transaction reports changes, the in-memory candidates are dropped and
                // later conditions skip the filtering.
                if(!tableModified && transaction != null && _tr_(transaction).isTableModified(""))
                {
                    tableModified = true;
                    cacheHits.clear();
                }
                if(!tableModified)
                    for(int i = 0; i < cacheHits.size(); i++)
                    {
                        try
                        {
                            boolean findInTransactionCache = false;
                            DS = (ProcLevelParticipantDataStruct)cacheHits.elementAt(i);
                            // The transaction's own object is preferred over one from the shared
                            // cache, so uncommitted values are the ones compared.
                            if(transaction != null && _tr_(transaction).getTransactionCache() != null)
                            {
                                DO = (ProcLevelParticipantDO)_tr_(transaction).getTransactionCache().getDOByHandle((new StringBuffer()).append(cachePrefix).append(DS.get_Handle()).toString());
                                if(DO != null)
                                    findInTransactionCache = true;
                            }
                            if(!findInTransactionCache)
                                DO = ProcLevelParticipantDO.ceInternal(DS.get_OId(), transaction);
                        }
                        catch(Exception ex)
                        {
                            System.out.println("Error in query member stuff");
                        }
                        String m = DO.getPARTICIPANT_ID();
                        // QueryBuilder.compare applies the same operator to the value in memory; a
                        // failing candidate is removed and the index stepped back so the next one
                        // is not skipped.
                        if(!QueryBuilder.compare(m, x, cmp_op))
                            cacheHits.removeElementAt(i--);
                    }

            }
        } else
        {
            hitDb = true;
        }
        // The SQL condition is added in every case.
        builder.addWhere(ProcLevelParticipantDO.PARTICIPANT_ID, x, cmp_op);
    }

    public void setQueryPARTICIPANT_ID(String x)
        throws DataObjectException, QueryException
    {
        setQueryPARTICIPANT_ID(x, "=");
    }

    /**
     * Ordering cannot be applied to the in-memory candidates, so the query is marked for the
     * complex cache and database path.
     */
    public void addOrderByPARTICIPANT_ID(boolean direction_flag)
    {
        hitDb = true;
        builder.addOrderByColumn("PARTICIPANT_ID", direction_flag ? "ASC" : "DESC");
    }

    public void addOrderByPARTICIPANT_ID()
    {
        hitDb = true;
        builder.addOrderByColumn("PARTICIPANT_ID", "ASC");
    }

    /**
     * Converts the user's wildcards, then applies the result as a database match.
     */
    public void setUserMatchPARTICIPANT_ID(String x)
        throws DataObjectException, QueryException
    {
        String y = convertUserSearchValue(x);
        setDBMatchPARTICIPANT_ID(y);
    }

    /**
     * A value with no wildcards, when no wildcard is appended, becomes a plain equality that the
     * caches can evaluate. Otherwise a match clause goes only into the SQL, not into queryItem or
     * cacheHits, and hitDb is set.
     */
    public void setDBMatchPARTICIPANT_ID(String x)
        throws DataObjectException, QueryException
    {
        if(!containsWildcards(x) && !builder.getUserStringAppendWildcard())
        {
            setQueryPARTICIPANT_ID(x, "=");
            return;
        } else
        {
            builder.addMatchClause(ProcLevelParticipantDO.PARTICIPANT_ID, x);
            hitDb = true;
            return;
        }
    }

    /**
     * Adds a PROCESSOID condition given the referenced process object; the cache condition uses
     * that object's data struct, and in memory each candidate's referenced object is compared with
     * x.
     */
    public void setQueryPROCESSOID(XPDLParticipantProcessDO x, String cmp_op)
        throws DataObjectException, QueryException
    {
        String cachePrefix = (new StringBuffer()).append(getLogicalDatabase()).append(".").append("SHKProcLevelParticipant").append(".").toString();
        // When both sides carry a transaction, the referenced process must belong to this query's
        // transaction.
        if(transaction != null && x != null && x.get_transaction() != null && !transaction.equals(x.get_transaction()))
            throw new DataObjectException("Referenced DO doesn't belong the same transaction.");
        hasNonOidCond = true;
        cmp_op = fixCaseSensitiveCondition(cmp_op);
        Condition cond = null;
        // A null reference gives a condition on null.
        if(x != null)
        {
            CoreDataStruct xDataStruct = x.get_DataStruct();
            cond = new Condition(1, xDataStruct, cmp_op);
        } else
        {
            cond = new Condition(1, x, cmp_op);
        }
        queryItem.addCond(cond);
        if(!cmp_op.equals("x") && !cmp_op.equals("X") && !cmp_op.equals("U") && !cmp_op.equals("u"))
        {
            if(ProcLevelParticipantDO.cache.isFull() && ProcLevelParticipantDO.isFullCacheNeeded)
            {
                ProcLevelParticipantDO DO = null;
                ProcLevelParticipantDataStruct DS = null;
                if(!tableModified && transaction != null && _tr_(transaction).isTableModified(""))
                {
                    tableModified = true;
                    cacheHits.clear();
                }
                if(!tableModified)
                    for(int i = 0; i < cacheHits.size(); i++)
                    {
                        try
                        {
                            boolean findInTransactionCache = false;
                            DS = (ProcLevelParticipantDataStruct)cacheHits.elementAt(i);
                            if(transaction != null && _tr_(transaction).getTransactionCache() != null)
                            {
                                DO = (ProcLevelParticipantDO)_tr_(transaction).getTransactionCache().getDOByHandle((new StringBuffer()).append(cachePrefix).append(DS.get_Handle()).toString());
                                if(DO != null)
                                    findInTransactionCache = true;
                            }
                            if(!findInTransactionCache)
                                DO = ProcLevelParticipantDO.ceInternal(DS.get_OId(), transaction);
                        }
                        catch(Exception ex)
                        {
                            System.out.println("Error in query member stuff");
                        }
                        XPDLParticipantProcessDO m = DO.getPROCESSOID();
                        if(!QueryBuilder.compare(m, x, cmp_op))
                            cacheHits.removeElementAt(i--);
                    }

            }
        } else
        {
            hitDb = true;
        }
        builder.addWhere(ProcLevelParticipantDO.PROCESSOID, x, cmp_op);
    }

    /**
     * If the referenced process object is in the transaction cache, the condition is set through
     * the object. Otherwise it compares by OID, and the SQL uses the OID's string form.
     */
    public void oid_setQueryPROCESSOID(ObjectId x, String cmp_op)
        throws DataObjectException, QueryException
    {
        String cachePrefix = (new StringBuffer()).append(getLogicalDatabase()).append(".").append("SHKProcLevelParticipant").append(".").toString();
        String xStr = null;
        XPDLParticipantProcessDO fkDO = null;
        if(x != null)
        {
            xStr = x.toString();
            // Transaction-cache handle of the referenced process:
            // <database>.SHKXPDLParticipantProcess.<oid>.
            String fkCachePrefix = (new StringBuffer()).append(getLogicalDatabase()).append(".").append("SHKXPDLParticipantProcess").append(".").append(xStr).toString();
            if(transaction != null && _tr_(transaction).getTransactionCache() != null)
                fkDO = (XPDLParticipantProcessDO)_tr_(transaction).getTransactionCache().getDOByHandle(fkCachePrefix);
        }
        // Compare by OID: the cache condition holds the ObjectId, and each candidate is compared
        // through the id stored in its PROCESSOID column.
        if(x == null || fkDO == null)
        {
            hasNonOidCond = true;
            cmp_op = fixCaseSensitiveCondition(cmp_op);
            Condition cond = null;
            cond = new Condition(1, x, cmp_op);
            queryItem.addCond(cond);
            if(!cmp_op.equals("x") && !cmp_op.equals("X") && !cmp_op.equals("U") && !cmp_op.equals("u"))
            {
                if(ProcLevelParticipantDO.cache.isFull() && ProcLevelParticipantDO.isFullCacheNeeded)
                {
                    ProcLevelParticipantDO DO = null;
                    ProcLevelParticipantDataStruct DS = null;
                    if(!tableModified && transaction != null && _tr_(transaction).isTableModified(""))
                    {
                        tableModified = true;
                        cacheHits.clear();
                    }
                    if(!tableModified)
                        for(int i = 0; i < cacheHits.size(); i++)
                        {
                            try
                            {
                                boolean findInTransactionCache = false;
                                DS = (ProcLevelParticipantDataStruct)cacheHits.elementAt(i);
                                if(transaction != null && _tr_(transaction).getTransactionCache() != null)
                                {
                                    DO = (ProcLevelParticipantDO)_tr_(transaction).getTransactionCache().getDOByHandle((new StringBuffer()).append(cachePrefix).append(DS.get_Handle()).toString());
                                    if(DO != null)
                                        findInTransactionCache = true;
                                }
                                if(!findInTransactionCache)
                                    DO = ProcLevelParticipantDO.ceInternal(DS.get_OId(), transaction);
                            }
                            catch(Exception ex)
                            {
                                System.out.println("Error in query member stuff");
                            }
                            ObjectId m = DO.objectId_getPROCESSOID();
                            if(!QueryBuilder.compare(m, x, cmp_op))
                                cacheHits.removeElementAt(i--);
                        }

                }
            } else
            {
                hitDb = true;
            }
            // xStr is null when x is null.
            builder.addWhere(ProcLevelParticipantDO.PROCESSOID, xStr, cmp_op);
        } else
        {
            setQueryPROCESSOID(fkDO, cmp_op);
        }
    }

    /**
     * Converts the number to an ObjectId; a conversion failure becomes a DataObjectException.
     */
    public void oid_setQueryPROCESSOID(BigDecimal x, String cmp_op)
        throws DataObjectException, QueryException
    {
        try
        {
            oid_setQueryPROCESSOID(new ObjectId(x), cmp_op);
        }
        catch(ObjectIdException e)
        {
            throw new DataObjectException("Failed to set", e);
        }
    }

    /**
     * The string must parse as an ObjectId; a failure becomes a DataObjectException.
     */
    public void oid_setQueryPROCESSOID(String x, String cmp_op)
        throws DataObjectException, QueryException
    {
        try
        {
            oid_setQueryPROCESSOID(new ObjectId(x), cmp_op);
        }
        catch(ObjectIdException e)
        {
            throw new DataObjectException("Failed to set", e);
        }
    }

    /**
     * This and the following overloads are equality shorthands.
     */
    public void oid_setQueryPROCESSOID(ObjectId x)
        throws DataObjectException, QueryException
    {
        oid_setQueryPROCESSOID(x, "=");
    }

    public void oid_setQueryPROCESSOID(String x)
        throws DataObjectException, QueryException
    {
        oid_setQueryPROCESSOID(x, "=");
    }

    public void oid_setQueryPROCESSOID(BigDecimal x)
        throws DataObjectException, QueryException
    {
        oid_setQueryPROCESSOID(x, "=");
    }

    public void setQueryPROCESSOID(XPDLParticipantProcessDO x)
        throws DataObjectException, QueryException
    {
        setQueryPROCESSOID(x, "=");
    }

    /**
     * As with PARTICIPANT_ID, ordering forces the complex path.
     */
    public void addOrderByPROCESSOID(boolean direction_flag)
    {
        hitDb = true;
        builder.addOrderByColumn("PROCESSOID", direction_flag ? "ASC" : "DESC");
    }

    public void addOrderByPROCESSOID()
    {
        hitDb = true;
        builder.addOrderByColumn("PROCESSOID", "ASC");
    }

    /**
     * Rebuilds a condition from stored column data: 0 is PARTICIPANT_ID and 1 is PROCESSOID; other
     * columns are ignored. A null value for column 1 becomes a null OID condition. Any failure,
     * such as a non-numeric OID, is printed and the condition is lost.
     */
    public static void _helperReconstrQuery(ProcLevelParticipantQuery q, int col, String value, String op)
    {
        try
        {
            switch(col)
            {
            case 0:
                q.setQueryPARTICIPANT_ID(value, op);
                break;

            case 1:
                if(null == value)
                {
                    q.oid_setQueryPROCESSOID((ObjectId)null, op);
                    break;
                }
                q.oid_setQueryPROCESSOID(new BigDecimal(value), op);
                break;
            }
        }
        catch(Exception e)
        {
            System.out.println("**************************  _helperReconstrQuery catch blok");
        }
    }

    /**
     * Conditions added straight to the builder are not seen by queryItem or cacheHits, so hitDb is
     * set to keep the full-cache answer out.
     */
    public QueryBuilder getQueryBuilder()
    {
        hitDb = true;
        return builder;
    }

    /**
     * cacheHits only narrows with each condition and cannot express OR, so hitDb keeps the
     * full-cache path from answering; runQuery also skips transaction merging when the query id
     * contains OR.
     */
    public void or()
    {
        hitDb = true;
        builder.addWhereOr();
    }

    /**
     * Grouping cannot be followed in memory either, so it sets hitDb.
     */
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
     * The file path is root, then this package as directories, then ProcLevelParticipant twice.
     * For example, root /tmp on Unix gives /tmp/, the package's directories, then
     * ProcLevelParticipant/ProcLevelParticipant.
     * Caches other than QueryCacheImpl are not saved.
     */
    public static void saveCache(String root)
    {
        String path = "org.enhydra.shark.partmappersistence.data.ProcLevelParticipant";
        String fullPath = (new StringBuffer()).append(root).append(File.separatorChar).append(path.replace('.', File.separatorChar)).append(File.separatorChar).append("ProcLevelParticipant").toString();
        if(ProcLevelParticipantDO.cache instanceof QueryCacheImpl)
            ((QueryCacheImpl)ProcLevelParticipantDO.cache).saveCache(procLevelParticipantDOClass != null ? procLevelParticipantDOClass : (procLevelParticipantDOClass = classForName("org.enhydra.shark.partmappersistence.data.ProcLevelParticipantDO")), fullPath);
    }

    /**
     * Reads the cache back from the same path saveCache uses, passing both the DO class and this
     * query class; caches other than QueryCacheImpl are not loaded.
     */
    public static void loadCache(String root)
    {
        String path = "org.enhydra.shark.partmappersistence.data.ProcLevelParticipant";
        String fullPath = (new StringBuffer()).append(root).append(File.separatorChar).append(path.replace('.', File.separatorChar)).append(File.separatorChar).append("ProcLevelParticipant").toString();
        if(ProcLevelParticipantDO.cache instanceof QueryCacheImpl)
            ((QueryCacheImpl)ProcLevelParticipantDO.cache).loadCache(procLevelParticipantDOClass != null ? procLevelParticipantDOClass : (procLevelParticipantDOClass = classForName("org.enhydra.shark.partmappersistence.data.ProcLevelParticipantDO")), procLevelParticipantQueryClass != null ? procLevelParticipantQueryClass : (procLevelParticipantQueryClass = classForName("org.enhydra.shark.partmappersistence.data.ProcLevelParticipantQuery")), fullPath);
    }

    /**
     * Resolves a class by name, turning ClassNotFoundException into NoClassDefFoundError with the
     * original as cause.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Class objects resolved on the first save or load and reused afterwards.
     */
    static Class procLevelParticipantDOClass;
    static Class procLevelParticipantQueryClass;
}
