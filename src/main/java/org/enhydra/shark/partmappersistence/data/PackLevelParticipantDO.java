package org.enhydra.shark.partmappersistence.data;

import com.lutris.appserver.server.sql.CachedDBTransaction;
import com.lutris.appserver.server.sql.CoreDataStruct;
import com.lutris.appserver.server.sql.DBConnection;
import com.lutris.appserver.server.sql.DBQuery;
import com.lutris.appserver.server.sql.DBRowUpdateException;
import com.lutris.appserver.server.sql.DBTransaction;
import com.lutris.appserver.server.sql.DatabaseManager;
import com.lutris.appserver.server.sql.DatabaseManagerException;
import com.lutris.appserver.server.sql.ExtendedDBConnection;
import com.lutris.appserver.server.sql.ObjectId;
import com.lutris.appserver.server.sql.ObjectIdException;
import com.lutris.appserver.server.sql.StandardDatabaseManager;
import com.lutris.appserver.server.sql.standard.DatabaseConfiguration;
import com.lutris.appserver.server.sql.standard.StandardLogicalDatabase;
import com.lutris.classloader.MultiClassLoader;
import com.lutris.dods.builder.generator.dataobject.GenericDO;
import com.lutris.dods.builder.generator.query.DataObjectException;
import com.lutris.dods.builder.generator.query.NonUniqueQueryException;
import com.lutris.dods.builder.generator.query.QueryBuilder;
import com.lutris.dods.builder.generator.query.QueryException;
import com.lutris.dods.builder.generator.query.RDBColumn;
import com.lutris.dods.builder.generator.query.RDBColumnValue;
import com.lutris.dods.builder.generator.query.RDBRow;
import com.lutris.dods.builder.generator.query.RDBTable;
import com.lutris.dods.builder.generator.query.RefAssertionException;
import com.lutris.util.Config;
import com.lutris.util.ConfigException;

import java.io.Serializable;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.transaction.TransactionManager;

import org.enhydra.dods.Common;
import org.enhydra.dods.DODS;
import org.enhydra.dods.DriverDependencies;
import org.enhydra.dods.cache.CacheAdministration;
import org.enhydra.dods.cache.Condition;
import org.enhydra.dods.cache.ConfigurationAdministration;
import org.enhydra.dods.cache.DataStructCache;
import org.enhydra.dods.cache.QueryCache;
import org.enhydra.dods.cache.QueryCacheImpl;
import org.enhydra.dods.cache.UpdateConfigurationAdministration;
import org.enhydra.dods.exceptions.AssertionDataObjectException;
import org.enhydra.dods.exceptions.CacheObjectException;
import org.enhydra.dods.statistics.Statistics;
import org.enhydra.xml.XMLConfig;

/**
 * This class represents an object form of all records in the SHKPackLevelParticipant table.<br>
 * The object view, via DO-s, of the relational data is the cornerstone of TORO's data manipulation.<br>
 */

public class PackLevelParticipantDO extends GenericDO 
  implements PackLevelParticipantDOI, Serializable {

    ////
    // Default values for table/Database specific stuff


    /** Default DB table name. */
    public static final String tableName = "SHKPackLevelParticipant";
    /** Default RDB table. */
    public final static RDBTable table = new RDBTable (tableName); 

    /** Indecates, wether to use ordered column names with table prefix
     * (like TableName_OIdColumnName) and select in result sets. */
    private static Boolean useOrderedWithTable = null;

    /** Indecates, wether to use TheBinaryStream methods to handle longvarchar fields. */
    private static boolean useBinaryStreamForLongvarchar;

    /** Stores comma separated column names. */
    static String columnsNameString = null;

    /** Indecates, if this DO is delete root object. */
    private boolean isRootDeleteNode = true;

    /** Indicates, if the cache still has to be loaded asynchronously. */
    private static boolean asynchCacheLoadNeeded = false;

    /** Indicates, if the simple query cache is used. */
    private static boolean simpleCacheUsed = true;

    /** Primary key column of the table. */
    public static final RDBColumn PrimaryKey = new RDBColumn(table, get_primaryKeyName());

    protected static final boolean notUsingOId = false;

    /** The transaction this DO is attached to. */
    private DBTransaction transaction = null;

    /** Statistics of the DataStruct cache. */
    protected static Statistics statistics;

    /** The DataStruct cache of this DO class. */
    protected static DataStructCache cache;

    /** Indicates, if the cache has to hold the whole table. */
    protected static boolean isFullCacheNeeded = false;

    /** Root directory for cache persistence. */
    private static String rootCache = null;

    /** Indicates, if caching has been disabled. */
    private static boolean isDisabledCaching = false;

    /** Logical database name used by this DO class. */
    private static String logicalDbName;

    /** Driver dependencies of the logical database. */
    static DriverDependencies tweak;

    /**
     * Returns origin DB, from which this object is readed.
     * @return origin DB name
     */
    public String get_OriginDatabase() {
        return get_DataStruct().get_Database();
    }
  
    /**
     * Returns the table name attached to the <code>PackLevelParticipantDO</code> class.
     * @return the name of the table to which the <code>PackLevelParticipantDO</code> class is mapped
     */
    public String getTableName() {
        return tableName;
    }

    
    /**
     * Returns the transaction that the <code>PackLevelParticipantDO</code> is attached to.
     * @return the internal DBTransaction reference
     */
    public DBTransaction get_transaction () {
        return transaction;
    }
    
    /**
     * Sets the <code>PackLevelParticipantDO</code> to be attached to a new transaction.
     * @param trans The DBTransaction to be associated with.
     * @return boolean true if transaction is set correctly, false otherwise.
     */
    protected boolean setTransaction (DBTransaction trans) {
        // A DO binds to the first transaction it receives. Passing the same transaction again
        // returns true. Any other transaction returns false and leaves the binding unchanged. The
        // constructors ignore the result.
        boolean isOK = false;
    
        if (get_transaction() == null) {
            transaction = trans;
            isOK = true;
        } else if (get_transaction().equals(trans)) {
            isOK = true;
        }
    
        return isOK;
    }


    /** Returns whether the table is configured as read-only. */
    public boolean isReadOnly() {
        return getConfigurationAdministration().getTableConfiguration().isReadOnly();
    }

    /** Stores the indentity type of table. */
    private static int objectIdentityType = -1;
    /** 
     * Returns primary object identity type of tabele.
     * @return object identity type: 0=primary key, 1=surrogate key, 2=Oracle ROWID.
     */
    public int objectIdentityType() {
        // The identity type is read from configuration once and kept in a static field shared by
        // all instances. -1 marks it as not yet read.
        if (objectIdentityType == -1) {
            objectIdentityType = getConfigurationAdministration().getTableConfiguration().getObjectIdentityType();
        }
        return objectIdentityType;
    }

    public void set_Data(Object data) {
        this.data = (PackLevelParticipantDataStruct) data;   
    }
    
    public void originalData_set(Object value) {
        this.originalData = (PackLevelParticipantDataStruct) value;
    }
  
    /**
     * The working copy, when present, holds uncommitted changes and takes precedence over the
     * original, so getters see pending values.
     */
    public Object get_Data() {
        return (null != data) ? data : originalData;
    }

    public PackLevelParticipantDataStruct getDataStruct() {
        return get_DataStruct();
    }
    
    public PackLevelParticipantDataStruct get_DataStruct() {
        return (PackLevelParticipantDataStruct)get_Data();
    }
  
    public Object originalData_get() {
        return originalData;
    }
  
    /**
     * Loads when there is no original or it is still empty, that is, for a hollow DO. With
     * duplicateToo, a writable working copy is made from the read-only original, which may be the
     * struct held in the shared cache; setters change only that copy. A DO already deleted from
     * the database cannot get a working copy.
     */
    private void checkLoad(boolean duplicateToo) throws DataObjectException {
        if (null == originalData || get_DataStruct().isEmpty()) {
            try {
                loadData();
            } catch (Exception e) {
                throw new DataObjectException ("Unable to load data for PackLevelParticipantDO id=" + get_OId() + ", error = ", e);
            }
        }
    
        if (duplicateToo) { 
            if (isDeletedFromDatabase) {
                throw new DataObjectException ("Object "+ get_OId() + " is deleted");
            }
            if (null == data) {
                data = ((PackLevelParticipantDataStruct) originalData).duplicate();
                data.readOnly = false;
            }
        }
    }


    protected PackLevelParticipantDO(boolean is_view) throws ObjectIdException, DatabaseManagerException {
        super(is_view);
        if (isTransactionCheck()){
            printMsg(4,"DO without transaction context is created :"+(is_view?"":" Database: "+get_OriginDatabase()+" PackLevelParticipantDO class, oid: "+get_Handle()+", version: "+get_Version())+" \n");
            (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
        }
    }


    protected PackLevelParticipantDO(boolean is_view,
            DBTransaction dbTrans) throws ObjectIdException, DatabaseManagerException {
    
        super(is_view);
        setTransaction(dbTrans);
        // The origin database is the transaction's database name, falling back to the class's
        // logical database. It becomes the first part of get_CacheHandle.
        String originDatabase = null;
        if (dbTrans != null){
            originDatabase=dbTrans.getDatabaseName();
        }
        if (originDatabase==null){
            originDatabase = get_logicalDBName();
        }
        get_DataStruct().set_Database(originDatabase);
        addToTransactionCache(this,dbTrans);

    }

    /**
     * Constructs a virgin <code>PackLevelParticipantDO</code> object.
     */
    protected PackLevelParticipantDO() throws ObjectIdException, DatabaseManagerException {
        super(false);
        get_DataStruct().set_Database(get_logicalDBName());
        if (isTransactionCheck()){
            printMsg(4,"DO without transaction context is created : Database: "+get_OriginDatabase()+" PackLevelParticipantDO class, oid: "+get_Handle()+", version: "+get_Version()+" \n");
            (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
        }
    
        if (autoSaveAllowed && isAutoSaveCreateVirgin() && null != transaction) {
            try{
                this.save(transaction,false);
            }catch (Exception ex) {
                printMsg(7,"Failed to AutoSave virgin DO: "+get_OriginDatabase()+" PackLevelParticipantDO class\n");
            }
        
        }
    
    }


    /**
     * Constructs a virgin <code>PackLevelParticipantDO</code> object.
     * @param dbTrans the DBTransaction within DO will be leaving
     */
    
    protected PackLevelParticipantDO(DBTransaction dbTrans) throws ObjectIdException, DatabaseManagerException {
    
        super(false);
        setTransaction(dbTrans);
        String originDatabase = null;
        if (dbTrans != null){
            originDatabase=dbTrans.getDatabaseName();
        }
        if (originDatabase==null){
            originDatabase = get_logicalDBName();
        }
        get_DataStruct().set_Database(originDatabase);
        addToTransactionCache(this,dbTrans);

        // A virgin DO is saved at once only when auto-save of virgin DOs is configured and a
        // transaction is attached. A failed save is only logged, so construction still succeeds.
        if (autoSaveAllowed && isAutoSaveCreateVirgin() && null != transaction) {
            try{
                this.save(transaction,false);
            }catch (Exception ex) {
                printMsg(7,"Failed to AutoSave virgin DO: "+get_OriginDatabase()+" PackLevelParticipantDO class\n");
            }
        
        }
    
    }
  

    /**
     * Checks if this DO is represented with the loaded data already (either virgin, or data loaded from
     * the database).
     * @return boolean true if in memory structure is in place, false otherwise.
     */
    public boolean isLoaded() {
        return (null != originalData) && ! get_DataStruct().isEmpty();
    }
    
    /**
     * This operation is used for full reload of data from the database. The DO must reference an existing 
     * instance in the table, otherwise DataObjectException is thrown. The accessor methods use this
     * operation to load the data automatically on the first access.
     * DO-s without OId and virgin DO-s are not loaded.
     */  
    public void loadData() throws SQLException, ObjectIdException, DataObjectException {
        // After reload() both structs are gone, so the OId is restored from the handle.
        if (null == get_DataStruct() && null != __the_handle) {
            set_OId(new ObjectId(__the_handle));
        } else if (null == originalData && ! get_DataStruct().isEmpty()) {
            originalData = new PackLevelParticipantDataStruct();
        }

        ObjectId id = get_OId();
        if (null == id) {
            return; // load only DO-s with assigned OId.
        }

        if (!isPersistent()){
            return;// virgin DO-s are never in the database, there is nothing to load
        }
        
        // A DO without OId, or one never stored, returns above without a query. Otherwise the row
        // is read by a unique-instance query. No row gives DataObjectException; more than one
        // gives ObjectIdException.
        PackLevelParticipantQuery query = new PackLevelParticipantQuery(get_transaction());
        query.setQueryOId(id);
        query.requireUniqueInstance();
        try {
            query.setLoadData(true);
            PackLevelParticipantDO obj = query.getNextDO();

            if (null == obj) {
                throw new DataObjectException("PackLevelParticipantDO DO not found for id=" + id);
            }

            // Takes over both the original and the working copy of the loaded DO, so this instance
            // now shows the stored row.
            makeIdentical(obj);
        }
        catch (NonUniqueQueryException e) {
            throw new ObjectIdException("Duplicate ObjectId");
        }
    }   


    /**
     * <em>INTERNAL</em> constructor, used in result set parsing. Creates an un-initialised
     * dependent part of the hollow DO. This constructor is used during resultset parsing when
     * the valid object Id is available.
     * @param id ObjectId for the DO.
     */

    protected PackLevelParticipantDO(ObjectId id) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
        super(id);
        get_DataStruct().set_Database(get_logicalDBName());
        if (isTransactionCheck()){
            printMsg(4,"DO without transaction context is created : Database: "+get_OriginDatabase()+" PackLevelParticipantDO class, oid: "+get_Handle()+", version: "+get_Version()+" \n");
            (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
        }
    
    }


    /**
     * <em>INTERNAL</em> constructor, used in result set parsing. Creates an un-initialised
     * dependent part of the hollow DO. This constructor is used during resultset parsing when
     * the valid object Id is available.
     * @param id ObjectId for the DO.
     * @param dbTrans the DBTransaction within DO will be leaving
     */

    protected PackLevelParticipantDO(ObjectId id, DBTransaction dbTrans) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
    
        super(id);
        setTransaction(dbTrans);
        String originDatabase = null;
        if (dbTrans != null){
            originDatabase=dbTrans.getDatabaseName();
        }
        if (originDatabase==null){
            originDatabase = get_logicalDBName();
        }
        get_DataStruct().set_Database(originDatabase);
        addToTransactionCache(this,dbTrans);

    }



    /**
    * Retrive the current statistics for the DataObjectCache.
    *
    * @return Statistic object for DataObjectCache.
    */
    public static Statistics get_statistics() {
        // Reassigns the static statistics from the cache on each call. The static initializer
        // calls it so the insert, update and delete counters exist.
        statistics=cache.getStatistics();
        return statistics;
    }

  /**
  * Refreshes the attached statistics. useful
  * for resetting when only interested in value for some time interval.
  * 
  */
    public static void refreshStatistics() {
        cache.refreshStatistics();
    }

  /**
  * Retrive the logical database name of this DataObject.
  *
  * @return array of strings containing all registred logical databases
  */

    public static String[] getUsedLogicalDatabases() {
        return get_UsedLogicalDatabases();
    }

  /**
  * Retrive the logical database name of this DataObject.
  *
  * @return array of strings containing all registered logical databases
  */

    public static String[] get_UsedLogicalDatabases() {
        String[] databases = {get_logicalDBName()};
        return databases;
    }

    /** Method for initializing the cache configuration. */
    public static void readCacheConfiguration(String database) throws CacheObjectException{
    
        // Fails at once when caching is disabled for the table.
        if (getConfigurationAdministration().isDisabled()) {
            throw new CacheObjectException("Caching is disabled");
        }

        Config tableConfig = null;
        Config cacheConfig = null;

        try {
            // Missing sections "DB.<db>.SHKPackLevelParticipant" and
            // "DB.<db>.SHKPackLevelParticipant.cache" are logged and passed on as null.
            tableConfig = (Config) DODS.getDatabaseManager().getConfig().getSection ("DB." + database + "." + tableName);
        }
        catch (Exception ex) {
            printMsg(7," PackLevelParticipantDO class\n : Using default configuration for '" + tableName + "' table");
        }

        try {
            cacheConfig =  (Config) DODS.getDatabaseManager().getConfig().getSection ("DB." + database + "." + tableName + ".cache");
        }
        catch (Exception e) {
            printMsg(7," PackLevelParticipantDO class\n : Using default cache configuration for '" + tableName + "' table");
        }
    
        cache.readConfiguration(tableConfig, cacheConfig, database);
        rootCache = ((StandardDatabaseManager)DODS.getDatabaseManager()).getDatabaseManagerConfiguration().getCachePersistenceRoot();
    }

    public static boolean isAsynchCacheLoadNeeded() {
        return asynchCacheLoadNeeded;
    }
  
    public static int getAsynchLoadPriority() {
        return cache.getAsynchLoadPriority();
    }
  
    public static boolean isSimpleCacheUsed() {
        return simpleCacheUsed;
    }
  
    public static String getCacheDodsTableName() {
        return tableName;
    }
  
    public static ConfigurationAdministration getConfigurationAdministration() {
        return cache;
    }
  
    /** JTA transaction manager name */
    protected static String __tmln = null;
      
    /**
     * Begins a JTA transaction if JTA is configured and no transaction is active.
     * 
     * @return true if a transaction has been started
     */

    protected static boolean __beginTx(String ldb) {
        try {
            // The per-database "DB.<ldb>.JTA" flag takes precedence. "defaults.JTA" is its
            // fallback, and false is the final default.
            if (DODS.getDatabaseManager().getConfig().getBoolean(
                    "DB." + ldb + ".JTA",
                    DODS.getDatabaseManager().getConfig().getBoolean("defaults.JTA", false))) {
                // The transaction manager lookup name is read once for the whole class, from the
                // first logical database passed in, and reused afterwards.
                if(null == __tmln){
                    DatabaseConfiguration lDbConf =
                        ((StandardLogicalDatabase)
                           DODS.getDatabaseManager().findLogicalDatabase(ldb)).getDatabaseConfiguration();
                    __tmln = lDbConf.getXaTransactionManagerLookupName();
                }
                InitialContext context = new InitialContext();
                TransactionManager tm = (TransactionManager) (context.lookup(__tmln));
                // A transaction is begun only when none is active. A caller already inside a JTA
                // transaction gets false and must not commit. The timeout is 4800 seconds, which
                // is 80 minutes.
                if (null != tm &&
                    javax.transaction.Status.STATUS_NO_TRANSACTION == tm.getStatus()) {
                    tm.setTransactionTimeout(4800);
                    tm.begin();
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure is logged at level 4 and reported as no transaction started.
            DODS.getLogChannel().write(4, "", e);
        }
        return false;
    }
    
    /**
     * Commits JTA transaction (if there was one started).
     */
    protected static void __endTx() {
        // Commits the active transaction of the manager found under the cached lookup name. Errors
        // are logged, not rethrown. Callers invoke this only when __beginTx returned true.
        try {
            InitialContext context = new InitialContext();
            TransactionManager tm = (TransactionManager) (context.lookup(__tmln));
            tm.commit();
        } catch (Exception e) {
            DODS.getLogChannel().write(4, "", e);
        }
    }
  
    /** Saves the caches. */
    public static void saveCaches() {
        PackLevelParticipantQuery.saveCache(rootCache);
    }

    /** This routine loads the caches. */
    private static void _loadCaches() {
        PackLevelParticipantQuery.loadCache(rootCache);
    }
  
    /** Loads the caches. */
    public static void loadCaches() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
        // Commits only a transaction this call began. Inside an existing transaction __beginTx
        // returns false, and the outer owner commits.
        boolean localTx = false;
        try{
            localTx = __beginTx(get_logicalDBName());
            DODS.getLogChannel().write(7, "LOAD cache started utx:" + localTx);
            _loadCaches();
        }finally{
            if(localTx){
                __endTx();
            }
        }
    }

    /**
     * This method asks the cache to refresh itself and reloads it with the
     * initial cache query.
     */
    
    public static void refreshCache() throws SQLException, DatabaseManagerException
        , ObjectIdException, DataObjectException {
        boolean localTx = false;
        try{
            localTx = __beginTx(get_logicalDBName());
            DODS.getLogChannel().write(7, "REFRESH cache started utx:" + localTx);
            __refreshCache();
        }finally{
            if(localTx){
                __endTx();
            }
        }
    }

    private static void __refreshCache() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException 
	{
		(cache.getCacheAdministration(0)).refresh();
		String querySnt  = cache.getInitialQueryCache();
		int maxSize = cache.getCacheAdministration(0).getMaxCacheSize();
		int queryTimeoutCacheInit = cache.getQueryTimeoutCacheInit();
		int queryTimeLimitCacheInit = cache.getQueryTimeLimitCacheInit();
		int maxExecuteTimeCacheInit = cache.getMaxExecuteTimeCacheInit();

		// A maximum size of 0 means the DataStruct cache is off, so no rows are counted or loaded.
		// Statistics are still refreshed below.
		if (maxSize != 0) {
			//
			// Check full cache limit
			//
			(cache).checkFull();
			if ((cache).isFull()) {
				// FullCacheCountLimit 0 never needs a full cache. A positive limit needs one only
				// when the table has fewer rows than the limit: with limit 1000, 999 rows need it
				// and 1000 rows do not. A negative limit always needs one.
				if (cache.getTableConfiguration().getFullCacheCountLimit() == 0) {
					isFullCacheNeeded = false;
				} else if (cache.getTableConfiguration().getFullCacheCountLimit() > 0) {
					// we need to check number of rows
					//
					int numOfRows = 0;
					// The count runs in a separate short transaction whose transaction cache
					// starts empty. That transaction is released in finally even when the count
					// fails.
					DBTransaction tmpTransaction = null;
					try {
						tmpTransaction = DODS.getDatabaseManager().createTransaction(get_logicalDBName());
						_tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
						PackLevelParticipantQuery query = new PackLevelParticipantQuery(tmpTransaction);
						
						if (queryTimeoutCacheInit > 0)
							query.set_QueryTimeout(queryTimeoutCacheInit);
						if (queryTimeLimitCacheInit > 0)
							query.setQueryTimeLimit(queryTimeLimitCacheInit);
						if (maxExecuteTimeCacheInit > 0)
							query.setMaxExecuteTime(maxExecuteTimeCacheInit);
				
						// 1. get number of rows by making query that returns only count
						//
						try {
							numOfRows = query.getCount();
						}
						catch (NonUniqueQueryException ex) {
							throw new ObjectIdException("Duplicate ObjectId");
						}
					} finally {
						if (tmpTransaction != null) {
							tmpTransaction.release();
						}
					}
			
					// 2. now compare number of rows with full cache count limit
					//
					if (numOfRows < cache.getTableConfiguration().getFullCacheCountLimit()) {
						isFullCacheNeeded = true;
					} else {
						isFullCacheNeeded = false;
					}
				} else {
					// full cache is needed
					//
					isFullCacheNeeded = true;
				}
			}
			//
			// end of code for full cache
			//
			
			if (querySnt != null) {
				DBTransaction tmpTransaction = null;
				try {
					tmpTransaction = DODS.getDatabaseManager().createTransaction(get_logicalDBName());
					_tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
					PackLevelParticipantQuery query = new PackLevelParticipantQuery(tmpTransaction);
					
					if (queryTimeoutCacheInit > 0)
						query.set_QueryTimeout(queryTimeoutCacheInit);
					if (queryTimeLimitCacheInit > 0)
						query.setQueryTimeLimit(queryTimeLimitCacheInit);
					if (maxExecuteTimeCacheInit > 0)
						query.setMaxExecuteTime(maxExecuteTimeCacheInit);

					query.hitDatabase();
					// 2. get initial DS cache size from datastruct cache params
					//    if it is smaller than cache max size, use it for query max size
					int initMaxSize = 0;
					if (cache.getInitialDSCacheSize() > 0) {
						initMaxSize = cache.getInitialDSCacheSize();
					}
					// A positive InitialDSCacheSize caps the preload when it is below the maximum,
					// or whenever the maximum is negative. A capped preload is not the whole
					// table, so the full-cache flag is cleared. Example: maximum 500 and initial
					// size 100 load at most 100 rows.
					if ((initMaxSize > 0) && ((initMaxSize < maxSize) || maxSize < 0)) {
						isFullCacheNeeded = false;
						maxSize = initMaxSize;
					}

					// 3. limit the number of rows loaded by the query
					// 
					int maxAbs = (maxSize > 0) ? maxSize : -1;
					// A positive maximum is the row cap; a negative one is passed as -1.
					try {
						query.setMaxRows(maxAbs);
					} catch (NonUniqueQueryException nuEx) {
						System.err.println("NonUniqueQueryException in refreshCache() method : too many rows were      found.");
					}

					// "*" loads without a where clause; any other initial query text is appended
					// as a where clause. With no initial query at all this block is skipped and
					// nothing is preloaded.
					if (!querySnt.equals("*")) {
						QueryBuilder builder = query.getQueryBuilder();
						builder.addWhere(querySnt);
					}
					
					try {
						// 4. load the rows into the cache
						if (cache.getInitialCacheFetchSize() > 0) {
							query.set_FetchSize(cache.getInitialCacheFetchSize());
						}
						// The cursor type and concurrency come from the table's
						// InitCachesResultSet settings.
						query.set_CursorType(cache.getTableConfiguration().getInitCachesResultSetType(), 
							cache.getTableConfiguration().getInitCachesResultSetConcurrency());
						query.setLoadData(true);
						// Only the side effect of running the load is wanted; the returned DO is
						// discarded.
						query.getNextDO();
					} catch (NonUniqueQueryException ex) {
						throw new ObjectIdException("Duplicate ObjectId");
					}
				} finally {
					if (tmpTransaction != null) {
						tmpTransaction.release();
					}
				}
			}
		}
		
		//
		// refresh caching statistics
		//
		cache.refreshStatistics();
		// After a synchronous refresh the class no longer waits for an asynchronous load.
		PackLevelParticipantDO.asynchCacheLoadNeeded = false;
		
	}
	
    /**
     * Disables caching; the caches are saved first if cache persistence on disable is configured.
     */
    
    public static void disableCaching() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
        boolean save = ((StandardDatabaseManager)DODS.getDatabaseManager()).
            getDatabaseManagerConfiguration().isCachePersistenceOnDisableCaching();
        // Caches are saved before the disable call; enableCaching reads them back under the same
        // configuration flag.
        if (save){
            saveCaches();
        }
            
        PackLevelParticipantDO.isDisabledCaching = true;
        (cache.getCacheAdministration(0)).disable();
    }

    /**
     * When caching is enabled, loading of data to cache. Only if cache is disabled.
     */
	
    public static void enableCaching() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
        boolean localTx = false;
        try{
            localTx = __beginTx(get_logicalDBName());
            DODS.getLogChannel().write(7, "ENABLE cache started utx:" + localTx);
            __enableCaching();
        }finally{
            if(localTx){
                __endTx();
            }
        }
    }
	
    public static void __enableCaching() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
		
        // Acts only after disableCaching has run. It then repeats the refresh steps, the
        // full-cache decision and the capped preload, for the re-enabled cache.
        if (PackLevelParticipantDO.isDisabledCaching) {
            // 1. enable the cache
            (cache.getCacheAdministration(0)).enable();
            int maxSize = cache.getCacheAdministration(0).getMaxCacheSize();
            int queryTimeoutCacheInit = cache.getQueryTimeoutCacheInit();
            int queryTimeLimitCacheInit = cache.getQueryTimeLimitCacheInit();
            int maxExecuteTimeCacheInit = cache.getMaxExecuteTimeCacheInit();
			
            if (maxSize != 0) {
                //
                // Check full cache limit
                //
                if ((cache).isFull()) {
                    if (cache.getTableConfiguration().getFullCacheCountLimit() == 0) {
                        isFullCacheNeeded = false;
                    } else if (cache.getTableConfiguration().getFullCacheCountLimit() > 0) {
                        // we need to check number of rows
                        //
                        int numOfRows = 0;
                        DBTransaction tmpTransaction = null;
                        try {
                            tmpTransaction = DODS.getDatabaseManager().createTransaction(get_logicalDBName());
                            _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
                            PackLevelParticipantQuery query = new PackLevelParticipantQuery(tmpTransaction);

                            if (queryTimeoutCacheInit > 0)
                                query.set_QueryTimeout(queryTimeoutCacheInit);
                            if (queryTimeLimitCacheInit > 0)
                                query.setQueryTimeLimit(queryTimeLimitCacheInit);
                            if (maxExecuteTimeCacheInit > 0)
                                query.setMaxExecuteTime(maxExecuteTimeCacheInit);
					
                            // 1. get number of rows by making query that returns only count
                            //
                            try {
                                numOfRows = query.getCount();
                            } catch (NonUniqueQueryException ex) {
                                throw new ObjectIdException("Duplicate ObjectId");
                            }
                        } finally {
                            if (tmpTransaction != null) {
                                tmpTransaction.release();
                            }
                        }
				
                        // 2. now compare number of rows with full cache count limit
                        //
                        if (numOfRows < cache.getTableConfiguration().getFullCacheCountLimit()) {
                            isFullCacheNeeded = true;
                        } else {
                            isFullCacheNeeded = false;
                        }
                    } else {
                        // full cache is needed
                        //
                        isFullCacheNeeded = true;
                    }
                }
                //
                // end of code for full cache
			
                String querySnt  = cache.getInitialQueryCache();
                if (querySnt != null) {
                    DBTransaction tmpTransaction = null;
                    try {
                        tmpTransaction = DODS.getDatabaseManager().createTransaction(get_logicalDBName());
                        _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
                        PackLevelParticipantQuery query = new PackLevelParticipantQuery(tmpTransaction);
                        if (queryTimeoutCacheInit > 0)
                            query.set_QueryTimeout(queryTimeoutCacheInit);
                        if (queryTimeLimitCacheInit > 0)
                            query.setQueryTimeLimit(queryTimeLimitCacheInit);
                        if (maxExecuteTimeCacheInit > 0)
                            query.setMaxExecuteTime(maxExecuteTimeCacheInit);
					
                        query.hitDatabase();
                        // 2. get initial DS cache size from datastruct cache params
                        //    if it is smaller than cache max size, use it for query max size
                        int initMaxSize = 0;
                        if (cache.getInitialDSCacheSize() > 0) {
                            initMaxSize = cache.getInitialDSCacheSize();
                        }
                        if ((initMaxSize > 0) && ((initMaxSize < maxSize) || maxSize < 0)) {
                            isFullCacheNeeded = false;
                            maxSize = initMaxSize;
                        }

                        // 3. limit the number of rows loaded by the query
                        // 
                        int maxAbs = (maxSize > 0) ? maxSize : -1;
                        try {	
                            query.setMaxRows(maxAbs);
                        } catch (NonUniqueQueryException nuEx) {
                            System.out.println("NonUniqueQueryException in enableCache() method : too many rows were found.");
                        }
                        if (!querySnt.equals("*")) {
                            QueryBuilder builder = query.getQueryBuilder();
                            builder.addWhere(querySnt);
                        }
                        try {
                            // 4. load the rows into the cache
                            if (cache.getInitialCacheFetchSize() > 0) {
                                query.set_FetchSize(cache.getInitialCacheFetchSize());
                            }
                            query.set_CursorType(cache.getTableConfiguration().getInitCachesResultSetType(), 
						    cache.getTableConfiguration().getInitCachesResultSetConcurrency());
                            query.setLoadData(true);
                            query.getNextDO();
                        } catch (NonUniqueQueryException ex) {
                            throw new ObjectIdException("Duplicate ObjectId");
                        }
                    } finally {
                        if (tmpTransaction != null) {
                            tmpTransaction.release();
                        }
                    }
                }
            }

            PackLevelParticipantDO.asynchCacheLoadNeeded = false;

            boolean save = ((StandardDatabaseManager)DODS.getDatabaseManager()).
                getDatabaseManagerConfiguration().isCachePersistenceOnDisableCaching();
            // When caches are persisted on disable, the contents saved by disableCaching are
            // loaded back after the preload. loadCaches begins its own JTA transaction only if
            // none is active.
            if (save){
                loadCaches();  
            }
        }
    }


    /**
     * Puts to the cache a datastruct, which has been added by save operation to the database.
     * @param newDS new datastruct with that in line with data in the database
     */

    public static synchronized void addToCache(PackLevelParticipantDataStruct newDS) {
        // An empty struct is refused while the table is fully cached, since that cache is expected
        // to hold every row with its data.
        if (newDS.isEmpty() && cache.isFull() && isFullCacheNeeded) {
            Error err = new Error("empty DS");
            DODS.getLogChannel().write (3, newDS.toString(), err);
            throw err;
        }
        // Only read-only structs may enter the shared cache, so a DO's writable working copy is
        // never placed there.
        if (! newDS.readOnly) {
            Error err = new Error("not read only goes to Hollywood");
            DODS.getLogChannel().write (3, newDS.toString(), err);
            throw err;
        }
        cache.addDataStruct(newDS);
    }

    /**
     * Puts the DO's read data to the cache.
     */
    public void addToCache() {
        addToCache((PackLevelParticipantDataStruct) originalData_get());
    }

    /**
     * Updates DataStruct in cache with the same OId as given DataStruct's, or adds the
     * DataStruct to cache if none exists.
     * @param updDS updated DataStruct
     * @return previously existing DataStruct, or updDS if none existed
     */
    public static synchronized PackLevelParticipantDataStruct updateCache(PackLevelParticipantDataStruct updDS) {
        // Returns the struct that was cached before, or updDS itself when none was.
        PackLevelParticipantDataStruct ret = 
            (PackLevelParticipantDataStruct)cache.updateDataStruct(updDS);

        if (null == ret) {
            return updDS;
        } 
        return ret;
    }

    /**
     * Updates the cache with the DO's read data.
     */   
    public void updateCache() {
        updateCache((PackLevelParticipantDataStruct) originalData_get());
    }
  
    /**
     * Deletes DataStruct with the same OId as given DataStruct's from the cache.
     * @param data to be deleted 
     * @return deleted DataStruct
     */
    public static synchronized PackLevelParticipantDataStruct deleteFromCache(PackLevelParticipantDataStruct data) {
        cache.deleteDataStruct(data);
        return data;
    }
    
    
    /**
     * Deletes DataStruct with cacheHandle from the cache.
     */
    public static synchronized void removeFromCache (String dbName, String handle){

        // Example handle: "db1.SHKPackLevelParticipant.1000201".
        String cacheHandle =
               dbName +
               "." +
               tableName +
               "." +
               handle ;
        cache.removeDataStruct(cacheHandle);
    }
    
    /**
     * Deletes the current DO's data from the cache.
     */
    public void deleteFromCache() {
        deleteFromCache((PackLevelParticipantDataStruct) originalData_get());
    }
    
    /**
     * Removes DataStruct with the same OId as given DataStruct's from the cache.
     * @param data to be removed 
     * @return removed DataStruct
     */
    public static synchronized PackLevelParticipantDataStruct removeFromCache(PackLevelParticipantDataStruct data) {
        return (PackLevelParticipantDataStruct)cache.removeDataStruct(data);
    }
    
    /**
     * Removes current DO's data from the cache if DO is persistent.
     */
    public void evict() {
        // Only stored DOs are dropped from the cache; DOs never stored have nothing cached.
        if (isPersistent()) {
            removeFromCache((PackLevelParticipantDataStruct) originalData_get());
        }
    }

    /**
     * Removes DataStructs from the cache.
     * @param DSs array of DataStructs to be removed 
     */
    public static void evict(PackLevelParticipantDataStruct[] DSs) {
        for (int i=0; i<DSs.length; i++ ) {
            removeFromCache(DSs[i]);
        }
    }

    public static void evict(String dbName, String[] handles)  {
        if (handles != null) {
            for (int i=0; i<handles.length; i++ ) {
                removeFromCache(dbName,handles[i]);
            }
        }
    }


    /****
     * Calculate aditional cache parameters between table and cache init section od configuration
     */

    private static void calculateCacheParameters() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {

        // Rows are counted only when one of the two row-count limits is positive.
        int maxSize = cache.getCacheAdministration(0).getMaxCacheSize();
        if (maxSize != 0) {
            int numOfRows = 0;
            int synchLoadRowCountLimit = cache.getSynchLoadRowCountLimit();
            int simpleCacheRowCountLimit = cache.getSimpleCacheRowCountLimit();
            if (synchLoadRowCountLimit > 0 || simpleCacheRowCountLimit > 0) {
                // we need to get number of rows
                //
                DBTransaction tmpTransaction = DODS.getDatabaseManager().createTransaction(get_logicalDBName());
                PackLevelParticipantQuery query = 
                    new PackLevelParticipantQuery(tmpTransaction);
                try {
                    numOfRows = query.getCount();
                } catch (NonUniqueQueryException ex) {
                    throw new ObjectIdException("Duplicate ObjectId");
                } finally {
                    if (tmpTransaction != null) {
                        tmpTransaction.release();
                    }
                }
                //
                // 1. compare number of rows and synchLoad row count limit from config file
                //
                if (synchLoadRowCountLimit > 0 && 
                    numOfRows >= synchLoadRowCountLimit && 
                    getAsynchLoadPriority() < 0)
                {
                    // A table with at least SynchLoadRowCountLimit rows, and no asynchronous
                    // priority configured, switches to asynchronous loading with the row count as
                    // priority. The class-wide cache reference is replaced by the returned object.
                    // Example: limit 10000 and 25000 rows give priority 25000, and the static
                    // initializer then defers loading.
                    cache = (DataStructCache)UpdateConfigurationAdministration.
                        setAsynchLoadPriority(cache, numOfRows);
                } 
                //
                // 2. compare number of rows and simpleCache row count limit from config file
                //
                if (simpleCacheRowCountLimit > 0 && 
                    numOfRows >= simpleCacheRowCountLimit) 
                {
                    // At or above SimpleCacheRowCountLimit rows, the simple query cache
                    // (administration 1) gets maximum size 0 and simpleCacheUsed becomes false.
                    PackLevelParticipantDO.simpleCacheUsed = false;
                    CacheAdministration simpleCache = cache.getCacheAdministration(1);
                    simpleCache  = 
                        UpdateConfigurationAdministration.setMaxCacheSize(simpleCache, 0);
                }
            }
        }
    }


  
    /**
     * This method will cause the database to be hit and the reflective DO to be 
     * reloaded with fresh values from the DB.
     * Any modifications made to this DO after
     * a <code>commit</code> or <code>save</code> will be lost. This DO
     * must be able to uniquely identify the database record that it
     * represents.
     */
    public void refresh() throws DataObjectException {
        try {
            loadData();

        } catch (Exception e) {
            throw new DataObjectException ("Unable to load data for PackLevelParticipantDO id=" + get_OId() + ", error = ", e);
        }
    }


    public static void refresh(PackLevelParticipantDO[] DOs) 
        throws DataObjectException {

        for (int i=0; i<DOs.length; i++ ) {
            DOs[i].refresh();
        }
    }


    /**
     * Removes from the PackLevelParticipantDO cache the datastructs of all rows
     * selected by the given where clause. Errors are only reported on the console.
     * @param querySnt where clause selecting the rows to be removed from the cache
     */
    public static void refresh(String querySnt) throws QueryException{
		try {
			QueryBuilder qb = new QueryBuilder();
			qb.select(PrimaryKey);
			qb.addWhere(querySnt);
			String database = get_logicalDBName();
			try {
				RDBRow row;
				// Each selected row's struct is removed from the cache under the class's logical
				// database; nothing is reloaded. All errors end in a console message, so the
				// declared QueryException never reaches the caller.
				while ((row = qb.getNextRow()) != null) {
					BigDecimal objId = row.get(PrimaryKey).getBigDecimal();
					String handle = objId.toString();
					removeFromCache(database, handle);
				}
			} catch (Exception e) {
				throw new QueryException(" Query Exception occured,");
			}
		} catch (Exception ex) {
			System.out.println("Error in refresh(String) of DO object.");
		}
	}


	public static PackLevelParticipantDO createVirgin (DBTransaction dbTrans) throws DatabaseManagerException, ObjectIdException {
		return new PackLevelParticipantDO(dbTrans);
	}

	public static PackLevelParticipantDO ceInternal (BigDecimal bd, DBTransaction dbTrans) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
		if (null == bd) { return null; }
		return ceInternal(new ObjectId (bd), dbTrans);
	}

	public static PackLevelParticipantDO createExisting (BigDecimal bd, DBTransaction dbTrans) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {

		return publicCreateExisting (null, bd, dbTrans);
	}

	public static PackLevelParticipantDO createExisting(String handle, DBTransaction dbTrans) {
		PackLevelParticipantDO ret = null;
		try {
			// A handle that is not a number, or any other failure, gives null after a log message.
			BigDecimal bd = new BigDecimal(handle);
			ret = publicCreateExisting(null, bd, dbTrans);
		} catch (Exception e) {
			printMsg(7," PackLevelParticipantDO class\n : Create existing failed");
		}
		return ret;
	}

	public static PackLevelParticipantDO ceInternal (String handle, DBTransaction dbTrans) {
		PackLevelParticipantDO ret = null;
		try {
			BigDecimal bd = new BigDecimal (handle);
			ret = ceInternal (bd, dbTrans);
		} catch (Exception e) {
			printMsg(7," PackLevelParticipantDO class\n : Create existing failed");
		}
		return ret;
	}

	/**
	 * Creates a DO for the given ObjectId, taking it from the transaction cache or the
	 * DataStruct cache when available.
	 */
	public static PackLevelParticipantDO ceInternal (ObjectId id, DBTransaction dbTrans) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
		boolean isNewDO = true;
		if (null == id) {return null;}

		// Cache handles have the form "<logical db>.SHKPackLevelParticipant.<oid>", for example
		// "db1.SHKPackLevelParticipant.1000201". The same format is built in
		// ceInternal(ResultSet), removeFromCache and get_CacheHandle, and it must stay identical
		// for lookups to hit.
		String cacheHandle =
               get_logicalDBName() +
               "." +
               tableName +
               "." +
               id.toString();

		PackLevelParticipantDO ret = null;
		PackLevelParticipantDataStruct data = null;
		// A DO already in the transaction cache is reused, so one transaction holds only one
		// instance per row. isNewDO stays true only when a fresh DO is created.
		if ((null != dbTrans) && (null != _tr_(dbTrans).getTransactionCache()) ) {
			ret = (PackLevelParticipantDO) _tr_(dbTrans).getTransactionCache().getDOByHandle(cacheHandle);
			isNewDO = (ret == null);
		}
		if (ret == null) {
			ret = (PackLevelParticipantDO) createDO(id, dbTrans);
		}
		if (ret.get_DataStruct().isEmpty()){
			data = findCachedObjectByHandle(cacheHandle);
			if (data != null) {
				ret.originalData_set(data);
			} else {
				// A handle starting with "null." means no logical database name was available.
				// This is logged as an error with a stack trace rather than treated as a cache
				// miss.
				if (cacheHandle.startsWith("null.")) {
					DODS.getLogChannel().write(3, "cache handle starts with null, get_logicalDBName()=" + get_logicalDBName(), new Throwable());

				} else {
					// A miss while the table is meant to be fully cached is unexpected, so the
					// sizes of all four cache administrations are dumped at log level 7.
					if ((cache.isFull()) && (isFullCacheNeeded)  && DODS.getLogChannel().isEnabled(7)) {
						printMsg(7,"==================");
						printMsg(7,"datastruct cache size " + cache.getCacheAdministration(0).getCacheSize());
						printMsg(7,"simple qry cache size " + cache.getCacheAdministration(1).getCacheSize());
						printMsg(7,"complex qy cache size " + cache.getCacheAdministration(2).getCacheSize());
						printMsg(7,"multij qry cache size " + cache.getCacheAdministration(3).getCacheSize());
						printMsg(7,"cache content " + cache.getCacheContent());
						printMsg(7,"data not found in cache for " + cacheHandle);
						printMsg(7,"==================");
					}
				}

			}
		}
	
		// Only DOs created here are marked persistent and, further down, clean. A DO taken from
		// the transaction cache keeps its state, including unsaved changes.
		if (isNewDO) {
			ret.setPersistent(true);
		}

		// With lazy loading on and the table not held as a full cache, a DO that found nothing in
		// the DataStruct cache stays hollow. It is loaded by checkLoad on first property access.
		// In every other case an empty DO is loaded from the database here.
		if (cache.getTableConfiguration().isLazyLoading() && 
				( ! (( cache.isFull()) && 
					  (  isFullCacheNeeded) ) ) ) 
		{
			statistics.incrementLazyLoadingNum();
		} else if (ret.get_DataStruct().isEmpty()) {
			ret.loadData();
		}

		if (isNewDO) {
			ret.markClean();
		}

		return ret;
	}

	/**
	 * Must be used from PackLevelParticipantQuery and its derivatives, for creating them in
	 * result set generation. 
	 */
    protected static PackLevelParticipantDO ceInternal (ResultSet rs, DBTransaction dbTrans) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {

		if (null == rs) { return null; }

		PackLevelParticipantDO ret  = null;
		// The OId is read first because the handle built from it decides whether an existing DO is
		// reused.
		BigDecimal tmpOid = rs.getBigDecimal(get_OIdColumnName());
		String cacheHandle =
               get_logicalDBName() +
               "." +
               tableName +
               "." +
	   		   tmpOid;

		if ((null != dbTrans) && (null != _tr_(dbTrans).getTransactionCache()) ) {
			ret = (PackLevelParticipantDO) _tr_(dbTrans).getTransactionCache().getDOByHandle(cacheHandle);
		}

		// A DO already in the transaction cache is filled from the row only if it has no data yet.
		// Values loaded or changed earlier in the transaction are therefore not overwritten by the
		// result set.
		if (null != ret) {
			if ( ! ret.isLoaded()) {
				ret.initFromResultSet(rs);
			}
		} else {
			// With an OrderedResultSet mode configured, the DO is created by OId and then filled
			// from the row. Otherwise the ResultSet constructor is used, which also locks the DO
			// in the transaction.
			if (useOrderedWithTable != null) { 		// we initialize from ResultSet
				ret = new PackLevelParticipantDO(new ObjectId(tmpOid), dbTrans);
				ret.initFromResultSet (rs);
			} else {
				ret = new PackLevelParticipantDO(rs, dbTrans);
			}
		}

		return ret;
	}

	
    /** 
     * This method returns a new PackLevelParticipantDO with the RDBColumnValue objects
     *  in row. It is used when a query is executed without a from clause.
     * @param row the RDBRow to get the column values
     * @param dbTrans the DBTransaction within DO will be leaving
     * @return <code>the DO</code>
     */
	protected static PackLevelParticipantDO ceInternal(RDBRow row, DBTransaction dbTrans) 
      throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {

		if (null == row)
			return null;

		RDBColumnValue pk = null;
		// Every exception in this block surfaces with the missing-primary-key message, including
		// one raised while creating the DO from the key.
		try {
			pk = row.get(PrimaryKey);
			return ceInternal(pk, dbTrans);
		} catch (Exception e) {
			throw new DataObjectException("Cannot create PackLevelParticipantDO, row does not contain PackLevelParticipantDO primary key.");
		}
	}

  
    /** 
     * This method returns a new PackLevelParticipantDO with the RDBColumnValue objects
     *  in row. It is used when a query is executed without a from clause.
     * @param pk the RDBColumnValue to get the value
     * @param dbTrans the DBTransaction within DO will be leaving
     * @return a new PackLevelParticipantDO
     */
    protected static PackLevelParticipantDO ceInternal(RDBColumnValue pk, DBTransaction dbTrans) 
          throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {

        if (null == pk)
            return null;
        if (!pk.equals(PrimaryKey))
            throw new DataObjectException("Cannot create PackLevelParticipantDO, RDBColumnValue is not PackLevelParticipantDO.PrimaryKey.");

        BigDecimal bd = null;
        try {
            bd = pk.getBigDecimal();
        } catch (Exception e) {
            throw new DataObjectException("Cannot create PackLevelParticipantDO, bad primary key.");
        }
        if (null == bd)
            return null;

        return ceInternal(bd, dbTrans);
    }

  public static PackLevelParticipantDO createCopy (PackLevelParticipantDataStruct data, DBTransaction dbTrans) throws DatabaseManagerException, ObjectIdException {
	// The copy is a view DO that shares the given struct as its original rather than duplicating
	// it.
	PackLevelParticipantDO ret = new PackLevelParticipantDO(true, dbTrans);
	ret.originalData_set(data);
	ret.markClean();
	return ret;
  }
  
  public static PackLevelParticipantDO createCopy (PackLevelParticipantDO orig)  throws DatabaseManagerException, ObjectIdException {
	if (null == orig) { return null; }
	PackLevelParticipantDO ret = new PackLevelParticipantDO(true);
	if (null != orig.originalData_get()) {
	  ret.originalData_set(orig.originalData_get());
	  ret.markClean();
	  // The transaction is copied by assignment. The is_view constructor used here registers the
	  // copy in no transaction cache.
	  ret.transaction=orig.transaction; // transaction context is copied
	  ret.setPersistent(orig.isPersistent());
	}

	return ret;
  }

   public static PackLevelParticipantDO createCopy (PackLevelParticipantDO orig, DBTransaction dbTrans)  throws DatabaseManagerException, ObjectIdException {
	if (null == orig) { return null; }
	PackLevelParticipantDO ret = new PackLevelParticipantDO(true, dbTrans);
	if (null != orig.originalData_get()) {
	  ret.originalData_set(orig.originalData_get());
	  ret.markClean();
	  ret.setPersistent(orig.isPersistent());
	}

	return ret;
  }
  
  /**
   * Forgets all the values, loads them from the database when accessed first time 
   */
  public void reload() {
	data = null; originalData = null;
  }
  
    private  String __the_handle;
    /**
     * Throws until set_OId has given the DO an OId.
     */
    public String get_Handle() throws DatabaseManagerException {
        if (null == __the_handle) {
          throw new DatabaseManagerException("ID not set ");
        }
        return __the_handle;
    }

    /**
     * Returns the handle of the DataStruct that the DO
     * represents.  This handle 
     * combines the oid value along with the table and database names.
     */
    public String get_CacheHandle() throws DatabaseManagerException {
        // Example: "db1.SHKPackLevelParticipant.1000201", the same form the DataStruct cache uses.
        String ret =
            get_OriginDatabase() +
            "." +
            getTableName() +
            "." +
            get_Handle();
        return ret;
    }
  
    public static GenericDO createDO(ObjectId oid, DBTransaction dbTrans) 
        throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
	  return new PackLevelParticipantDO(oid, dbTrans);
    }

    public boolean hasMatchingHandle(String handle){
        boolean ret = false;
        if (null == __the_handle) {
          return false;
        }
        ret = __the_handle.equals(handle);
        return ret;
    }


    public PackLevelParticipantDO findTransactionCachedObjectByHandle(String cacheHandle) {
        if (null == cacheHandle) {
          return null;
        }
        if ((get_transaction() != null) && (_tr_(get_transaction()).getTransactionCache()!= null)){
			return (PackLevelParticipantDO) _tr_(get_transaction()).getTransactionCache().getDOByHandle(cacheHandle);
        } else{
          return null;
        }
    }
    
    public static PackLevelParticipantDataStruct findCachedObjectByHandle(String cacheHandle) {
      if (null == cacheHandle) {
        return null;
      }
      return (PackLevelParticipantDataStruct) cache.getDataStructByHandle(cacheHandle);
    }


  protected void makeIdentical(PackLevelParticipantDO orig) {
	super.makeIdentical(orig);

	originalData = orig.originalData;
	data = orig.data;
  }

  /** 
   * Returns the version of the working copy if there is one, otherwise the persistent version.
   */  

  public int get_Version() {
    return (null != data) ? data.get_Version() : super.get_Version();
  }

  public int get_NewVersion() {
    return (null != data) ? data.get_Version() : super.get_Version();
  }

  /**
   * A version lower than the current one changes nothing and only prints a stack trace; at version
   * 5, set_Version(4) is ignored. An equal or higher version goes to the working copy when one
   * exists, else to the persistent state.
   */
  public void set_Version(int _ver) {
	if (_ver < get_Version()) {
	  new Throwable("WOW, (" + get_OId() + ") oldVer:" + get_Version() + ", new one is " + _ver).printStackTrace();
	} else if (null != data) {
	data.set_Version(_ver);
	} else {
	  super.set_Version(_ver);
	}
  }

  public void set_NewVersion(int _ver) {
	// The argument is not used. doTouch marks the DO dirty and raises the version by one through
	// the locking statement.
	try {
		doTouch(); // makes structure dirty and increments version
	} catch(Exception e) {
		printMsg(7," PackLevelParticipantDO class\n : can't set new version ");
	}
  }

  public void makeReadOnly() {
	if (null == data) {
	  try {
		checkLoad(true);
	  } catch(Exception ex){
        printMsg(7," MakeReadOnly failed: Database: "+get_OriginDatabase()+" PackLevelParticipantDO class, oid: "+get_OId()+", version: "+get_Version()+" \n");
        (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
	  }
	}
	data.readOnly = true;
  }

  public void makeReadWrite() {
	if (null == data) {
	  try {
		checkLoad(true);
	  } catch(Exception ex){
		printMsg(7," MakeReadWrite failed: Database: "+get_OriginDatabase()+" PackLevelParticipantDO class, oid: "+get_OId()+", version: "+get_Version()+" \n");
		(new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
	  }
	} 
	data.readOnly = false;
  }

    public static PackLevelParticipantDO retrieveFromTxCache(CachedDBTransaction cbt, Object handle) {

        if ((null != handle) && (null != cbt) && (null != cbt.getTransactionCache())) {
			String key = cbt.getDatabaseName() + "." + tableName + "." + handle.toString();
			return (PackLevelParticipantDO) cbt.getTransactionCache().getDOByHandle(key);
        }
        return null;
    }

  public ObjectId get_OId() {
	return get_DataStruct().get_OId();
  }

  /**
   * The handle used by equals, hashCode and the transaction cache is set here. The DO is
   * registered in the transaction cache once that handle exists.
   */
  protected void set_OId(ObjectId _oId) {
	if (null == get_DataStruct()) {
	  originalData = new PackLevelParticipantDataStruct();
	}
	get_DataStruct().set_OId(_oId);
	__the_handle = _oId.toString();
    addToTransactionCache(this,get_transaction()); // if transaction of is already set
  }

  /**
   * The clone is a new virgin DO in the same transaction. It takes this DO's current values but
   * keeps its own new OId and starts at version 0.
   */
  public synchronized Object cloneUnique() throws DatabaseManagerException, ObjectIdException {
	PackLevelParticipantDO _clone = new PackLevelParticipantDO(get_transaction());
	try {
	  checkLoad(false);
	  PackLevelParticipantDataStruct toClone =  (null != get_Data()) ?
		(PackLevelParticipantDataStruct) get_Data() : (PackLevelParticipantDataStruct) originalData_get();
      if (null != toClone) {
        _clone.set_Data(toClone.duplicate());
        ((PackLevelParticipantDataStruct) _clone.get_Data()).set_OId((
          (PackLevelParticipantDataStruct) _clone.originalData_get()).get_OId());
        ((PackLevelParticipantDataStruct) _clone.get_Data()).set_Version(0);
        changedFlags_set(true);
      }
	} catch (Exception e) {
        printMsg(7," cloneUnique failed: Database: "+get_OriginDatabase()+" PackLevelParticipantDO class, oid: "+get_Handle() +", version: "+get_Version()+" \n");
        (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
    }
    return _clone;
  }


  ////
  // State management

  protected boolean deleted = false;

  /**
   * Tests states to determine whether this DO is marked for deletion.
   * @return boolean true if the DO is deleted, false otherwise.
   */
  public boolean isDeleted(){
    return deleted;
  }
  public void setDeleted(boolean flag){
    deleted = flag;
  }

  /**
   * A failed insert of a DO that was never persistent marks it deleted. A successful one promotes
   * the working copy and updates the shared cache.
   */
  public void finalizeInsert(boolean success) {
	if (( ! success) && ! isPersistent()) {
	  setDeleted(true);
	}
    super.finalizeInsert(success);
	if (success) {
	  syncStructs(true);
	}
  }

  public void finalizeUpdate(boolean success) {
    super.finalizeUpdate(success);
	if (success) {
	  syncStructs(true);
	}
  }

  /**
   * Only a successful delete removes the row's struct from the cache.
   */
  public void finalizeDelete(boolean success) {
    super.finalizeDelete(success);
	if (success) {
	  deleteFromCache();
	}
  }

  /**
   * After a successful write the working copy becomes the original and is marked read-only, which
   * the shared cache requires. The changed flags are cleared because nothing is pending any more.
   */
  private synchronized void syncStructs(boolean _updateCache) {
	if (null != data) {
	  originalData = data;
	}
	data = null;
	changedFlags_set(false);
	((PackLevelParticipantDataStruct) originalData).readOnly = true;
	// true replaces the cached struct with the same OId, as after an insert or update. false adds
	// it, as for rows read by a query.
	if (_updateCache) {
	  updateCache();
	} else {
  	  addToCache();
	}
  }

  public boolean isVirgin() {
	return !isPersistent();
  }

  public void makeVisible() {
      try {
		((QueryCache) cache).makeVisible(get_CacheHandle());
      }
      catch (DatabaseManagerException dme) {
          System.err.println("makeVisible for " + super.toString() + "failed");
      }
  }

  public void makeInvisible() {
      try {
		((QueryCache) cache).makeInvisible(get_CacheHandle());
      }
      catch (DatabaseManagerException dme) {
          System.err.println("makeInvisible for " + super.toString() + "failed");
      }
  }

  ////
  // Database inserting, deleting, storing.

  public synchronized void executeInsert(DBConnection conn) throws SQLException {
    // Nothing is written for a clean DO. After writing, all changed flags are cleared.
    if (dirty) {
	  super.executeInsert(conn);
	  changedFlags_set(false);
	}
  }

  public synchronized void executeUpdate(DBConnection conn) throws SQLException {
    if (dirty) {
	  super.executeUpdate(conn);
	  changedFlags_set(false);
	}
  }

    /**
     * Returns autoSave property value.
     * @return boolean autoSave property value
     */
    protected boolean isAutoSave() {
        // Any failure reading the setting, such as an unknown logical database, reads as false;
        // the same holds for the other setting readers below.
        boolean flag = false;
        try {
            flag = ((StandardLogicalDatabase)
                ((StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase (get_OriginDatabase()))).
                getDatabaseConfiguration().getAutoSave();
        } catch (Exception ex) {}
        return flag;
    }

    /**
     * Returns autoSaveCreateVirgin property value.
     * @return boolean autoSaveCreateVirgin property value
     */
    protected boolean isAutoSaveCreateVirgin() {
        boolean flag = false;
        try {
            flag = ((StandardLogicalDatabase)
                ((StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase (get_OriginDatabase()))).
                getDatabaseConfiguration().getAutoSaveCreateVirgin();
        } catch (Exception ex) {}
        return flag;
    }

   /**
    * Returns aditional check property value. 
    * @return boolean aditional transaction check property value
    */
    protected boolean isTransactionCheck() {
        boolean flag = false;
        try {
            flag = ((StandardLogicalDatabase)
                ((StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase (get_OriginDatabase()))).
                getDatabaseConfiguration().getTransactionCheck();
        } catch (Exception ex) {}
	    return flag;
    }
    
   /**
    * Returns transaction cache property value. 
    * @return boolean transaction cache property value
    */
    protected boolean isTransactionCaches() {
        boolean flag = false;
        try {
            flag = ((StandardLogicalDatabase)
                ((StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase (get_OriginDatabase()))).
                getDatabaseConfiguration().getTransactionCaches();
        } catch (Exception ex) {}
	    return flag;
    }
    
    /**
     * Returns value of the check version for delete operation.
     * @return boolean check version for delte operation 
     */
    protected boolean isDeleteCheckVersion() {
        boolean flag = false;
        try {
            flag = ((StandardLogicalDatabase)
                ((StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase (get_OriginDatabase()))).
                getDatabaseConfiguration().getDeleteCheckVersion();
        } catch (Exception ex) {}
	    return flag;
    }

    /**
     * Returns true if all appserver property has been defined.
     * @return boolean value of all appserver property 
     */
    protected static boolean isAllReadOnly() {
        boolean flag = false;
        try {
            flag = ((StandardLogicalDatabase)
                ((StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase (get_logicalDBName()))).
                getDatabaseConfiguration().isAllReadOnly();
        } catch (Exception ex) {}
	    return flag;
    }

    /**
     * Checks if this DO is represented with the loaded data already.
     */

    protected void checkLoad() throws DataObjectException {
        // We need only to make sure, that we have a reflective DataStruct handy,
	    // no need to duplicate any state.
        checkLoad(false);
    }

    /**
     * Restores the last persistent state of this DO.
     * @throws DataObjectException if the in memory structures are not present, or on sql error.
     */
     
  public void undo() throws DataObjectException {
	// Needs an attached transaction, and there are three cases. A DO deleted only in memory is
	// undeleted. A DO already deleted from the database is restored from its original as
	// non-persistent, so the next save inserts it again. Otherwise pending edits are dropped by
	// copying the original again. The version is kept across the restore. Every failure becomes
	// the same generic DataObjectException.
	try {
	  if (null == transaction) {
        throw new DataObjectException ("Error during Undo operation");
      }
      // With no working copy and no deletion there is nothing to undo.
      if ((data != null) || ((data == null) && (isDeleted()))) {
        int tempVersion = get_Version();
        valueOfPACKAGEOID = null;
        if(isDeleted() && !isDeletedFromDatabase) {    
          unDelete(transaction);       
        } else if (isDeleted() && (isDeletedFromDatabase)) {
          data = ((PackLevelParticipantDataStruct) originalData).duplicate();
          set_Version(tempVersion);
          persistent = false;
          deleted =  false;
          isDeletedFromDatabase = false;
          if (isAutoSave()) {
            save(transaction, false);
          }
        } else {
          data = ((PackLevelParticipantDataStruct) originalData).duplicate();
          set_Version(tempVersion);            
          if (isAutoSave()) {
            save(transaction, false);
          }           
        }
      }
    } catch(Exception ex) {
        throw new DataObjectException("Error during Undo operation" );
    }
  }

  /**
     * Does an autoSave if a transaction and autoSave are set.
	 * @throws DataObjectException.
	 */
    private void doAutoSave() throws DataObjectException {
        if (autoSaveAllowed && (null != transaction) && isAutoSave()) {
            try {
                this.save(transaction,false);
            }catch (Exception ex) {
                throw new DataObjectException("Error during transaction's writting data into database", ex);
            }
        }
    }

    
  ////
  // DB access methods

  /**
   * Drops the in-memory data, keeping only OId and version; the data is loaded
   * again from the database when first accessed.
   *
   * @param incrementVersion true incremeth version by 1, false keeps the current version
   */
  public void dumpData(boolean incrementVersion) {
	// Keeps only OId and version. set_OId recreates an empty original, so the next access loads
	// the row again. Example: version 7 with incrementVersion true leaves version 8.
	ObjectId _oid = get_OId();
	int _version = get_Version() + (incrementVersion ? 1 : 0);
	data = null;
	originalData = null;
	set_OId(_oid);
	set_Version(_version);
  }

  public void reloadData() throws SQLException, ObjectIdException, DataObjectException {
	dumpData(false);
	loadData();
  }


  private static PackLevelParticipantDO publicCreateExisting (String _dbName, BigDecimal _oid, DBTransaction dbt) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {

	if (null == _oid) { return null; }

	if(null == _dbName) {_dbName = get_logicalDBName(); }

	try{
		// Under JTA a missing transaction is replaced by a new one for the database. Configuration
		// errors are ignored, and the query then runs without a transaction.
		if (null == dbt && DODS.getDatabaseManager().getConfig().getBoolean(
				"DB." + _dbName + ".JTA",
				DODS.getDatabaseManager().getConfig().getBoolean("defaults.JTA", false))) {
			dbt = DODS.getDatabaseManager().createTransaction(_dbName);
		}
	}catch(ConfigException e){
	}catch(Exception e) {
		e.printStackTrace();
	}
	PackLevelParticipantQuery qry = new PackLevelParticipantQuery(dbt);
	qry.setLogicalDatabase(_dbName);
	qry.setQueryOId (new ObjectId (_oid));
	qry.requireUniqueInstance();

	PackLevelParticipantDO ret = null;
	try {
		ret = qry.getNextDO();
	}
	catch (NonUniqueQueryException nuqe) {
		throw new DataObjectException ("Query didn't give unique result.");
	}

	return ret;

  }


  public int hashCode() {
      return __the_handle.hashCode();
  }


  // -----------------------------------------------------------------------------------------
  // WebRowSet XML support
  // -----------------------------------------------------------------------------------------

void writeXMLProperties (Writer w) throws DataObjectException {
	try {
		w.write("  <wrs:properties>\n");
		// For a loaded DO this gives "SELECT * FROM SHKPackLevelParticipant WHERE <oid
		// column>=1000201 AND <version column>=3". A hollow DO names only the OId and version
		// columns.
		w.write("    <wrs:command>SELECT ");
		w.write (( (null != originalData) && ( ! get_DataStruct().isEmpty())) ?
		"*" :
		(get_OIdColumnName() + ", " + get_versionColumnName()) );
        w.write (" FROM " + tableName + " WHERE " + get_OIdColumnName() + "=" + get_Handle() + " AND " + get_versionColumnName() + "=" + get_Version() + "</wrs:command>\n");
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
		w.write("    <wrs:table-name>" + tableName + "</wrs:table-name>\n");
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
	
	// -----------------------------------------------------------------------------------------
	public void writeXML (Writer ow) throws DataObjectException {
		try {
			// The document is built in a StringWriter and written in one call, so ow receives
			// nothing when any part fails.
			Writer w = new StringWriter();
			PackLevelParticipantDataStruct.writeXMLhead(w);
			writeXMLProperties(w);
			PackLevelParticipantDataStruct.writeXMLMetadata(w);
			w.write("  <wrs:data>\n");
			get_DataStruct().writeXMLData(w);
			w.write("  </wrs:data>\n</wrs:webRowSet>\n");
			ow.write (w.toString());
		} catch (DataObjectException e) {
			throw e;
		} catch (Exception e) {
			throw new DataObjectException("Writing of WebRowSet", e);
		}
	}
	

    /**
     * Equality and hash use only the OId handle, not the database, and need the OId to have been
     * set.
     */
    public boolean equals(Object obj) {
        return (obj instanceof   PackLevelParticipantDO)
		  && __the_handle.equals(((PackLevelParticipantDO) obj).__the_handle);
    }

	
	//***************************************************************************
	//*                  PROPERTY MANIPULATION METHODS                          *
	//***************************************************************************

	/**
	 * ACCESS METHOD for the PARTICIPANT_ID 
	 * property.
	 *  @return the current value of the property
	 *  @see #originalData_getPARTICIPANT_ID
	 *  @see #setPARTICIPANT_ID
	 */
	public String getPARTICIPANT_ID() throws DataObjectException {
	  checkLoad(false);
	  return get_DataStruct().getPARTICIPANT_ID();
	}

	/**
	 * ACCESS METHOD for original value of the PARTICIPANT_ID 
	 * property.
	 *  @return original value of the property
	 *  @see #getPARTICIPANT_ID 
	 *  @see #_setPARTICIPANT_ID
	 */
	public String originalData_getPARTICIPANT_ID() throws DataObjectException {
	  checkLoad(false);
	  return ((PackLevelParticipantDataStruct) originalData_get()).
		getPARTICIPANT_ID();
	}

	/**
	 * MUTATOR method for the PARTICIPANT_ID property.
	 *  @param PARTICIPANT_ID new value for the property
	 *  @see #getPARTICIPANT_ID
	 *  @see #originalData_getPARTICIPANT_ID
	 *  @see #_setPARTICIPANT_ID
	 */
	  public void setPARTICIPANT_ID(String value) throws DataObjectException {
		_setPARTICIPANT_ID(value);
	  }
	  
    /**
     * Writes go to the working copy created by checkLoad(true). markNewValue gets column index 0
     * and the length 90 (PARTICIPANT_ID_MaxLength) and sets colChanged. The flag is or-ed, so an
     * earlier change stays recorded until the next update clears it. Auto-save runs only when
     * something changed.
     */
    protected void _setPARTICIPANT_ID(String value) throws DataObjectException {
		checkLoad(true);
		data.set_Empty(false);
        data.setPARTICIPANT_ID(
          markNewValue(data.getPARTICIPANT_ID(), value, COLUMN_PARTICIPANT_ID, 90, false ));
        changedPARTICIPANT_ID |= colChanged;
	  	if (changedPARTICIPANT_ID) { doAutoSave(); }
	}

    /** The PARTICIPANT_ID column. */
    public static final RDBColumn PARTICIPANT_ID;
    public static final int COLUMN_PARTICIPANT_ID = 0;
    public static final int PARTICIPANT_ID_MaxLength = 90; 
    private boolean changedPARTICIPANT_ID = false;
    

	//***************************************************************************
	//*                  PROPERTY MANIPULATION METHODS                          *
	//***************************************************************************

	/**
	 * ACCESS METHOD for the PACKAGEOID 
	 * property.
	 *  @return the current value of the property
	 *  @see #originalData_getPACKAGEOID
	 *  @see #setPACKAGEOID
	 */
	public XPDLParticipantPackageDO getPACKAGEOID() throws DataObjectException {
	  // The referenced DO is created once, in this DO's transaction, and then kept;
	  // oid_setPACKAGEOID clears it so a new key is fetched again. A null key gives null.
	  if ( null == valueOfPACKAGEOID ) {
		ObjectId fk = objectId_getPACKAGEOID();
		if (null != fk) {
		  try {
		  valueOfPACKAGEOID = XPDLParticipantPackageDO.ceInternal(fk, get_transaction());
		  } catch (Exception e) {
			throw new DataObjectException("Failed to create referenced org.enhydra.shark.partmappersistence.data.XPDLParticipantPackageDO with ObjectId:" + fk, e);
		  }
		}
	  }
	  return valueOfPACKAGEOID;
	}
    
    
	/**
	 * ACCESS METHOD for the PACKAGEOID 
	 * property.
	 *  @return ObjectId of referred object
	 *  @see #getPACKAGEOID
	 *  @see #originalData_getPACKAGEOID
	 *  @see #_setPACKAGEOID
	 */
	public ObjectId objectId_getPACKAGEOID() throws DataObjectException {
	  checkLoad(false);
	  return get_DataStruct().getPACKAGEOID();
	}
	public java.math.BigDecimal oid_getPACKAGEOID() throws DataObjectException {
	  ObjectId ret = objectId_getPACKAGEOID();
	  return (null == ret)?null:ret.toBigDecimal();
	}

	/**
	 * ACCESS METHOD for original value of the PACKAGEOID 
	 * property.
	 *  @return original value of the property
	 *  @see #getPACKAGEOID 
	 *  @see #_setPACKAGEOID
	 */
	public XPDLParticipantPackageDO originalData_getPACKAGEOID() throws DataObjectException {
	  XPDLParticipantPackageDO ret = null;
	  ObjectId fk = originalData_objectId_getPACKAGEOID();
	  if (null != fk) {
		try {
		  ret = XPDLParticipantPackageDO.ceInternal(fk, get_transaction());
		} catch (Exception e) {
		  throw new DataObjectException("Failed to create referenced org.enhydra.shark.partmappersistence.data.XPDLParticipantPackageDO with ObjectId:" + fk, e);
		}
	  }
      return ret;
	}

	/**
	 * ACCESS METHOD for original value of the PACKAGEOID 
	 * property.
	 *  @return ObjectId of referred object
	 *  @see #getPACKAGEOID
	 *  @see #originalData_getPACKAGEOID
	 *  @see #_setPACKAGEOID
	 */
	public ObjectId originalData_objectId_getPACKAGEOID() throws DataObjectException {
	  checkLoad(false);
	  return ((PackLevelParticipantDataStruct) originalData_get()).getPACKAGEOID();
	}
	public java.math.BigDecimal originalData_oid_getPACKAGEOID() throws DataObjectException {
	  ObjectId ret = originalData_objectId_getPACKAGEOID();
      return (null == ret)?null:ret.toBigDecimal();
	}

	/**
	 * MUTATOR method for the PACKAGEOID property.
	 *  @param PACKAGEOID new value for the property.
	 *  @see #getPACKAGEOID
	 *  @see #originalData_getPACKAGEOID
	 *  @see #_setPACKAGEOID
	 */
	public void setPACKAGEOID(XPDLParticipantPackageDO value)
		throws DataObjectException {
		_setPACKAGEOID(value);
	}
	protected void _setPACKAGEOID(XPDLParticipantPackageDO value)
		throws DataObjectException {
		// A referenced DO bound to a different transaction is refused. A null value clears the
		// reference.
		if (transaction != null && value != null && value.get_transaction() != null && !value.get_transaction().equals(transaction)) {
			throw new DataObjectException("Referenced DO doesn't belong this transaction ");
		}
			
	  // The OId is set first because oid_setPACKAGEOID clears valueOfPACKAGEOID. Storing the DO
	  // afterwards keeps it cached.
	  oid_setPACKAGEOID(
		(null != value) ? value.get_OId() : null);
	  valueOfPACKAGEOID = value;
	}

	/**
	 * MUTATOR method for the PACKAGEOID property.
	 *  @param PACKAGEOID new value of referred object ObjectId
	 *  @see #getPACKAGEOID
	 *  @see #originalData_getPACKAGEOID
	 *  @see #_setPACKAGEOID
	 */
	public void oid_setPACKAGEOID(ObjectId value) throws DataObjectException {
	  checkLoad(true);
	  data.set_Empty(false);
      data.setPACKAGEOID(
	   markNewValue(data.getPACKAGEOID(), value));
       changedPACKAGEOID|= colChanged;
	  valueOfPACKAGEOID = null;
	  if (changedPACKAGEOID) { doAutoSave(); }
	}
	public void oid_setPACKAGEOID(java.math.BigDecimal value) throws DataObjectException {
	  try {
		oid_setPACKAGEOID( (null == value)?(ObjectId)null:new ObjectId(value));
    	} catch (DataObjectException e) {
      	throw e;
    	} catch (ObjectIdException e) {
      	throw new DataObjectException("Failed to set", e);
    	}
	}
	/**
	 * A null string clears the reference. A string that cannot become an ObjectId is reported as
	 * DataObjectException.
	 */
	public void oid_setPACKAGEOID(String value) throws DataObjectException {
	  try {
		oid_setPACKAGEOID( (null == value)?(ObjectId)null:new ObjectId(value));
	  } catch (DataObjectException e) {
      	throw e;
	  } catch (ObjectIdException e) {
      	throw new DataObjectException("Failed to set", e);
	  }
	}

    /** The PACKAGEOID column. */
    public static final RDBColumn PACKAGEOID;

    /** The column index. */
    public static final int COLUMN_PACKAGEOID = 1;

    private boolean changedPACKAGEOID = false;

    /** The value of the column. */
    private XPDLParticipantPackageDO valueOfPACKAGEOID = null;

    public boolean compareCond(Condition cond){
        try{
            // Column 1 compares the referenced DO's DataStruct, or null when there is no
            // reference. Any exception or an unknown column index gives false.
            switch(cond.getColumnIndex()){
                case 0:
                    return QueryBuilder.compare(getPARTICIPANT_ID(),cond.getValue(),cond.getOperator());
                case 1:
                    if(getPACKAGEOID() != null)
                    {
                        CoreDataStruct xDataStruct = getPACKAGEOID().get_DataStruct();
                        return QueryBuilder.compare(xDataStruct, cond.getValue(), cond.getOperator());
                    }
                    else 
                    {
                        return QueryBuilder.compare(getPACKAGEOID(),cond.getValue(),cond.getOperator());
                    }

            }
        }catch(Exception dode){
            return false;
        }
        return false;
    }

    ////
    // Class variables

    private boolean isDeletedFromDatabase = false;

    private PackLevelParticipantDataStruct data = null;
    
    private boolean autoSaveAllowed = true;

    private boolean _lockDO = false;

    private boolean incrementVersionToo = true;


	/**
	 * Sets the logical database name used by this DO class.
	 * 
	 * If the given name is null or empty, the default database
	 * of the DatabaseManager is used.
	 * 
	 */
	public static synchronized void setLogicalDBName (String logicalDbNameInConfFile) {
		// Null or empty means the DatabaseManager default. Cache configuration was read for the
		// name current at class initialisation and is not re-read here.
		if (null == logicalDbNameInConfFile || 0 == logicalDbNameInConfFile.length()) {
				PackLevelParticipantDO.logicalDbName = 
					DODS.getDatabaseManager().getDefaultDB();
		} else {
			PackLevelParticipantDO.logicalDbName = logicalDbNameInConfFile;
		}
	}
	
	/**
	 * Returns the logical database name used by this DO class.
	 * 
	 * If the name was never set, the default database of the
	 * DatabaseManager is used.
	 * 
	 */
	public static synchronized String get_logicalDBName() {
		if (PackLevelParticipantDO.logicalDbName == null) {
				PackLevelParticipantDO.logicalDbName = 
						DODS.getDatabaseManager().getDefaultDB();
		}

		return PackLevelParticipantDO.logicalDbName;
	}
        
	public static DBTransaction createTransaction() throws DatabaseManagerException, SQLException{
		try{
			DBTransaction ret = DODS.getDatabaseManager().createTransaction(get_logicalDBName());
			// The name is set on the transaction so DOs created in it take it as their origin
			// database.
			ret.setDatabaseName(get_logicalDBName());
			return ret;    
		} catch (DatabaseManagerException e){
			String err = "";
			
			// The explanatory message is built only when a name is known; otherwise it is empty.
			if (null != PackLevelParticipantDO.get_logicalDBName()) {
				err = "ERROR: Could not create a DBTransaction.  PackLevelParticipantDO.logicalDbName='" +
								PackLevelParticipantDO.get_logicalDBName() +
								"'.  " +
								"The application .conf file must list this name in " +
								"DatabaseManager.Databases[], and there must be " +
								"DatabaseManager.DB." +
								PackLevelParticipantDO.get_logicalDBName() +
								" settings.";
			}
			
			throw new DatabaseManagerException (err, e);
		}
	}

	public static DBQuery createQuery(DBTransaction trans)
		throws DatabaseManagerException, SQLException {

		return trans != null ? trans.createQuery() : DODS.getDatabaseManager().createQuery();
	}

	protected PackLevelParticipantDO (ResultSet rs) throws SQLException,  ObjectIdException, DataObjectException, DatabaseManagerException {
	 this(rs, null);
	}

	protected PackLevelParticipantDO (ResultSet rs, DBTransaction dbTrans) throws SQLException,  ObjectIdException, DataObjectException, DatabaseManagerException {
        super(rs);
	    setTransaction(dbTrans);
        String originDatabase = null;
        if (dbTrans != null){
            originDatabase=dbTrans.getDatabaseName();
        }
        if (originDatabase==null){
            originDatabase = get_logicalDBName();
        }
        get_DataStruct().set_Database(originDatabase);
	  	initFromResultSet (rs);
        addToTransactionCache(this,dbTrans);
        // The ResultSet constructor locks the new DO in the given transaction right after
        // registering it there.
        if (dbTrans != null) { dbTrans.lockDO(this);}
	}

    private void initFromResultSet (ResultSet rs) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
        // Auto-save is off while the setters below copy the row in, so filling a DO from a query
        // never writes it back. It is turned on again at the end.
        autoSaveAllowed = false;
        if (null == get_DataStruct()) {
          originalData = new PackLevelParticipantDataStruct();
        }
        if (null == data) {
          data = ((PackLevelParticipantDataStruct)originalData).duplicate();
          data.readOnly = false;
        }
        data.set_Empty(false);
        // The version column is read only when versioning is enabled.
        if (versioning) {
          set_Version(rs.getInt(PackLevelParticipantDO.get_versionColumnName()));
        }

		// Values go through the normal setters into the working copy. markClean and
		// syncStructs(false) then turn that copy into the read-only original and add it to the
		// shared DataStruct cache.
		setPARTICIPANT_ID(rs.getString("PARTICIPANT_ID"));
		oid_setPACKAGEOID(rs.getBigDecimal("PACKAGEOID"));
        setPersistent(true);

		markClean();
	    syncStructs(false);
        autoSaveAllowed = true;
	}

    
    private static void initColumnsNameString(Boolean para){
        if (para == null) {
            columnsNameString = tableName+".*";
        } else {
            columnsNameString = "";
            String tName;
            if (para.booleanValue()) {
                tName = "@T@_"+tableName+"_@@.";
            } else {
                tName = "@F@_"+tableName+"_@@.";
            }
            String oidStr = get_OIdColumnName();
            String verStr = get_versionColumnName();
            columnsNameString = tName + oidStr +", ";
            if(versioning) {
                columnsNameString += tName + verStr +", ";
            }
			columnsNameString += tName + "PARTICIPANT_ID, ";
			columnsNameString += tName + "PACKAGEOID, ";
            if(versioning) {
                columnsNameString += tName + verStr ;
            } else {
                columnsNameString = columnsNameString.substring(0, columnsNameString.length()-2);
            }
        }
    }

	// JDBC STATEMENT CREATION

  public PreparedStatement getInsertStatement (DBConnection conn) throws SQLException {
    if (isDeletedFromDatabase) {
      throw new DBRowUpdateException("Object "+ get_OId() + " is already deleted");
    }

    PreparedStatement stmt = null;
    // With objectIdentityType 1 the OId column is listed and bound, giving four placeholders.
    // Otherwise only participant id, package OId and version are bound. The column list and the
    // placeholder count must change together.
    String stmtStr  = "insert into " + tableName 
      + " ( PARTICIPANT_ID, PACKAGEOID " 
      + ((objectIdentityType()==1)?(", " + get_OIdColumnName()):" ")
      + ", " + get_versionColumnName()
	  + " )";

    if (objectIdentityType()==1) {
		stmtStr += " values ( ?, ?, ?, ?)";
    } else {
		stmtStr += " values ( ?, ?, ?)";
    }
    // Identity type 2 prepares through ExtendedDBConnection with an extra true flag, so the
    // connection must be an ExtendedDBConnection.
    if (objectIdentityType() == 2) {
        stmt =  ((ExtendedDBConnection)conn).prepareStatement(stmtStr,true);
    } else {
        stmt =  conn.prepareStatement(stmtStr);
    }
	// param holds the next placeholder index, starting at 1. It is an array so each
	// setPrepStmtParam call can advance it for the next value.
	int[] param = new int[1];
    param[0] = 1;
    try {
	  setPrepStmtParam_String (stmt,param, getPARTICIPANT_ID() );
	  // Re-reads the referenced package's OId before binding, as in the update statement.
	  if (null != valueOfPACKAGEOID) {
		oid_setPACKAGEOID(valueOfPACKAGEOID.get_OId().toBigDecimal()); // This ensures resync of objectIds, if any dirty
	  }
	  setPrepStmtParam_BigDecimal (stmt,param, oid_getPACKAGEOID() );

      if (objectIdentityType()==1) {
        setPrepStmtParam_BigDecimal (stmt,param, get_OId().toBigDecimal());
      }

      // get_NewVersion returns the working copy's version when one exists.
      setPrepStmtParam_int (stmt,param, get_NewVersion());

    } catch (Exception e) {
      throw new SQLException("Data Object error: " + e.getMessage()); 
    }
    statistics.incrementInsertNum();
    return stmt;
  }

  /**
   * Enables or disables locking and/or touching.
   */
  public void doCheck(boolean value) {
	_lockDO = value;
  }

  /**
   * Locks the DO and checks the current of the persistent version against
   * assumed old version.
   */
  public void doLock() throws SQLException {
	if (null != transaction) {
	  // doLock must not change the version, so the increment flag is turned off before the
	  // transaction locks this DO. The caller's own lock setting is put back afterwards.
	  incrementVersionToo = false;
	  boolean _ol = _lockDO;
	  _lockDO = true;
	  transaction.lockDO(this);
	  _lockDO = _ol;
	}
  }

  /**
   * Locks the DO AND increments the version number after assumed persistent number.
   */
  public void doTouch() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
	// Loads the data and creates a working copy first, because marking the DO dirty and the later
	// version bump act on that copy. Without a transaction nothing happens.
	if (null != transaction) {
	  // we need to load the data !
	  checkLoad(true);
	  markNewValue(); // makes 'dirty'
	  incrementVersionToo = true;
	  boolean _ol = _lockDO;
	  _lockDO = true;
	  transaction.lockDO(this);
	  _lockDO = _ol;
	}
  }


	public void executeLockingStatement(DBConnection conn) throws SQLException {

	  // first check if we really go on.
	  if ( ! _lockDO) {
		return;
	  }

	  StringBuffer updateStmt = new StringBuffer();
	  PreparedStatement stmt = null;

	  if (isDeletedFromDatabase) {
		throw new SQLException(tableName + " (" + get_OId() + ") " + "is already deleted, cannot lock it.");
	  }

      int[] param = new int[1];
      param[0] = 1;
      try {
		updateStmt.append("Update " + tableName + " set ");
		updateStmt.append(get_versionColumnName() +" = ? ");
		updateStmt.append(" where " + get_OIdColumnName() +" = ? and " +  get_versionColumnName() +" = ?");
		stmt = conn.prepareStatement(updateStmt.toString());
        // This is the same optimistic check as an update, but it touches only the version column.
        // Through doTouch a row at version 4 is set to 5 where version = 4. Through doLock it is
        // set to 4 where version = 4, which locks the row without changing it.
        setPrepStmtParam_int(stmt,param, get_Version() + (incrementVersionToo ? 1 : 0));
        setPrepStmtParam_BigDecimal(stmt,param, get_OId().toBigDecimal());
        setPrepStmtParam_int(stmt,param,get_Version());

        if(null != stmt) {
			conn.executeUpdate(stmt, "execute update");
			// The in-memory version is advanced only after the statement has run, so a failure
			// leaves the local version unchanged.
			if (incrementVersionToo) {
			  set_Version(get_Version() + 1);
			}
        }
		
      } catch(Exception e) {
  		e.printStackTrace();
        throw new SQLException("Data Object error: " + e.getMessage()); 
    }
  }


  public PreparedStatement getUpdateStatement(DBConnection conn) throws SQLException {

      StringBuffer updateStmt = new StringBuffer();
      
    if (isDeletedFromDatabase) {
      throw new SQLException("Object "+ get_OId() + " is already deleted");
    }

    // The version is raised on the working copy before the SQL is built. The SET therefore binds
    // the new version and the WHERE binds the old one. A row stored at version 6 gets "set version
    // = 7 ... where oid = ? and version = 6", which matches no row if another writer has already
    // moved it past 6.
    data.set_Version(get_Version()+1);
    int[] param = new int[1];
    param[0] = 1;
    PreparedStatement stmt;
    try {
	  updateStmt.append("Update " + tableName + " set ");
	  updateStmt.append(get_versionColumnName() +" = ? ");
      // Only columns whose changed flag is set enter the SET list. The binding block below must
      // test the same flags in the same order, or values would land on the wrong placeholders.
      if (changedPARTICIPANT_ID)  {
		updateStmt.append(", PARTICIPANT_ID = ? ");
      }
      if (changedPACKAGEOID)  {
		updateStmt.append(", PACKAGEOID = ? ");
      }
	  updateStmt.append(" where " + get_OIdColumnName() +" = ? and " +  get_versionColumnName() +" = ?");
	  stmt = conn.prepareStatement(updateStmt.toString());
	  setPrepStmtParam_int(stmt,param, get_Version());

      // Each flag is cleared as soon as its value is bound, so a later update without new changes
      // writes only the version.
      if (changedPARTICIPANT_ID)  {
        setPrepStmtParam_String(stmt,param, getPARTICIPANT_ID());
		changedPARTICIPANT_ID = false;
      }
      if (changedPACKAGEOID)  {
		// The OId is re-read from the referenced DO rather than taken from the stored key, so a
		// package saved after it was assigned contributes its current OId.
		if (null != valueOfPACKAGEOID) {
		  oid_setPACKAGEOID(valueOfPACKAGEOID.get_OId().toBigDecimal()); // This ensures resync of objectIds, if any dirty
		  }
        setPrepStmtParam_BigDecimal(stmt,param, oid_getPACKAGEOID());
		changedPACKAGEOID = false;
      }
      setPrepStmtParam_BigDecimal(stmt,param, get_OId().toBigDecimal());
      // get_Version() now returns the raised version, so subtracting one gives the version the row
      // is expected to hold.
      setPrepStmtParam_int(stmt,param, get_Version()-1);
    } catch (Exception e) {
	e.printStackTrace();
      throw new SQLException("Data Object error: " + e.getMessage()); 
    }
    statistics.incrementUpdateNum();
     return  stmt;
  }

  public PreparedStatement getDeleteStatement(DBConnection conn) throws SQLException {
    String sql = "";
    if(isDeleteCheckVersion()) {
      sql = "delete from " + tableName + " where " + get_OIdColumnName() + " = ? and " + get_versionColumnName() + " = ?";
    } else {
      sql = "delete from " + tableName + " where " + get_OIdColumnName() + " = ?";
      }
    PreparedStatement stmt = conn.prepareStatement(sql);
    stmt.setBigDecimal(1,get_OId().toBigDecimal());
    if(isDeleteCheckVersion()) {
        stmt.setInt(2,get_Version());
    }
    statistics.incrementDeleteNum();
    // The flag is set when the statement is built, not when it runs. From then on insert, update
    // and locking statements for this DO throw.
    isDeletedFromDatabase = true;
    return stmt;
  }

	public String toString() {
  	  return toString(1);
	}

	/**
	 * Field values and the superclass text appear only for a loaded DO.
	 */
	public String toString(int indentCount) {
  	  String indent = "";
 	  for (int i = 0; i < indentCount; i++)
	    indent += ". ";
	  StringBuffer sb = new StringBuffer();
	  sb.append(indent + "PackLevelParticipantDO:");
      ObjectId oid = get_OId();
      String id = "virgin";
      if( null != oid ) {
         id = oid.toString(); 
      }  
	  sb.append(" OID=" + id + ",VERSION=" + get_Version());
	  if (isLoaded()){
	    sb.append("\n" + indent + "PARTICIPANT_ID=" + get_DataStruct().getPARTICIPANT_ID());
		sb.append("\n" + indent + "PACKAGEOID=" + get_DataStruct().getPACKAGEOID());
            sb.append("\n" + indent + "SUPER=" + super.toString(indentCount));
	  }
	  return sb.toString();

	}

    
  /**
   * This method returns an array of DO-s for GroupUserPackLevelParticipant, based on the GroupUserPackLevelParticipant PK reference column
   * PARTICIPANTOID.
   * @return an array of GroupUserPackLevelParticipantDO-s
   */
  public GroupUserPackLevelParticipantDO[] getGroupUserPackLevelParticipantDOArray() 
				throws DataObjectException, QueryException {
  
   	GroupUserPackLevelParticipantDO[] ret = null;
    try {
		GroupUserPackLevelParticipantQuery q = new GroupUserPackLevelParticipantQuery(get_transaction());
        q.setQueryPARTICIPANTOID(this, "=");
        ret = q.getDOArray();

    }  catch (NonUniqueQueryException e) {
      throw new DataObjectException("INTERNAL ERROR: unexpected NonUniqueQueryException");
    } finally {
      // Never returns null; a DO without referrers gets an empty array.
      if (null == ret) {
        ret = new GroupUserPackLevelParticipantDO[0];
      }
    }
    return ret;
  } 

  /**
   * Returns a GroupUserPackLevelParticipantDO.
   * 
   * @return a GroupUserPackLevelParticipantDO
   * @exception DataObjectException
   * @exception QueryException 
   * @exception NonUniqueQueryException 
   */
  public GroupUserPackLevelParticipantDO  getGroupUserPackLevelParticipantDO() 
				throws DataObjectException, QueryException, NonUniqueQueryException  {
    GroupUserPackLevelParticipantQuery q = new GroupUserPackLevelParticipantQuery(get_transaction());
    q.setQueryPARTICIPANTOID(this, "=");
    q.requireUniqueInstance();
	return q.getNextDO();
  } 
  
	/**
	 *  Adds a referrer to GroupUserPackLevelParticipant table, which refers to this PARTICIPANTOID.
	 *  @param referrer referrer, which is to be connected to this PARTICIPANTOID
	 *  @param tran transaction to be used to connect the new instance in GroupUserPackLevelParticipant table.
	 */
	public void addGroupUserPackLevelParticipantDO (GroupUserPackLevelParticipantDO referrer, DBTransaction tran) 
		throws java.sql.SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException  {
		// The referrer is pointed at this DO and saved in the given transaction.
		referrer.setPARTICIPANTOID(this);
		referrer.save(tran);
	} 
	/**
	 *  Removes a referrer from GroupUserPackLevelParticipant table, which refers to this PARTICIPANTOID.
	 *  @param referrer referrer, which is to be removed from GroupUserPackLevelParticipant table, if existing.
	 *  @param tran transaction to be used to remove the instance from GroupUserPackLevelParticipant table.
	 */
	public void removeGroupUserPackLevelParticipantDO (GroupUserPackLevelParticipantDO referrer, DBTransaction tran) 
		throws java.sql.SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException  {
		PackLevelParticipantDO referred = referrer.getPARTICIPANTOID();
		String referredHandle = referred.get_Handle();
		String mydoHandle = this.get_Handle();
		// The referrer is deleted only when its PARTICIPANTOID is this DO. Otherwise nothing is
		// deleted and an exception is thrown.
		if ( null != referredHandle && null != mydoHandle &&
			 referredHandle.equals(mydoHandle) ) {
			referrer.delete(tran);
			return;
		}
		throw new DataObjectException("Object "+referrer+" does not refer to object "+this+", cannot be removed this way.");
		
	}
	
	/**
	 *  This gets only the number ofGroupUserPackLevelParticipantDO-s, not the DO-s themselves, this way limiting the
	 *  number of simultaneous connections to the database.
	 *  @return value of count(*) field.
	 */
	public int getGroupUserPackLevelParticipantDOArrayCount() 
		throws DataObjectException, QueryException, NonUniqueQueryException, SQLException, DatabaseManagerException  {
		int ret = 0;
		GroupUserPackLevelParticipantQuery q = new GroupUserPackLevelParticipantQuery(get_transaction());
		q.setQueryPARTICIPANTOID(this, "=");
		// Counts referrers with one query instead of loading them.
		ret = q.getCount();
		return ret;
	} 
	
  /**
   * This method returns an array of DO-s for UserPackLevelParticipant, based on the UserPackLevelParticipant PK reference column
   * PARTICIPANTOID.
   * @return an array of UserPackLevelParticipantDO-s
   */
  public UserPackLevelParticipantDO[] getUserPackLevelParticipantDOArray() 
				throws DataObjectException, QueryException {
  
   	UserPackLevelParticipantDO[] ret = null;
    try {
		UserPackLevelParticipantQuery q = new UserPackLevelParticipantQuery(get_transaction());
        q.setQueryPARTICIPANTOID(this, "=");
        ret = q.getDOArray();

    }  catch (NonUniqueQueryException e) {
      throw new DataObjectException("INTERNAL ERROR: unexpected NonUniqueQueryException");
    } finally {
      if (null == ret) {
        ret = new UserPackLevelParticipantDO[0];
      }
    }
    return ret;
  } 

  /**
   * Returns a UserPackLevelParticipantDO.
   * 
   * @return a UserPackLevelParticipantDO
   * @exception DataObjectException
   * @exception QueryException 
   * @exception NonUniqueQueryException 
   */
  public UserPackLevelParticipantDO  getUserPackLevelParticipantDO() 
				throws DataObjectException, QueryException, NonUniqueQueryException  {
    UserPackLevelParticipantQuery q = new UserPackLevelParticipantQuery(get_transaction());
    q.setQueryPARTICIPANTOID(this, "=");
    q.requireUniqueInstance();
	return q.getNextDO();
  } 
  
	/**
	 *  Adds a referrer to UserPackLevelParticipant table, which refers to this PARTICIPANTOID.
	 *  @param referrer referrer, which is to be connected to this PARTICIPANTOID
	 *  @param tran transaction to be used to connect the new instance in UserPackLevelParticipant table.
	 */
	public void addUserPackLevelParticipantDO (UserPackLevelParticipantDO referrer, DBTransaction tran) 
		throws java.sql.SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException  {
		referrer.setPARTICIPANTOID(this);
		referrer.save(tran);
	} 
	/**
	 *  Removes a referrer from UserPackLevelParticipant table, which refers to this PARTICIPANTOID.
	 *  @param referrer referrer, which is to be removed from UserPackLevelParticipant table, if existing.
	 *  @param tran transaction to be used to remove the instance from UserPackLevelParticipant table.
	 */
	public void removeUserPackLevelParticipantDO (UserPackLevelParticipantDO referrer, DBTransaction tran) 
		throws java.sql.SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException  {
		PackLevelParticipantDO referred = referrer.getPARTICIPANTOID();
		String referredHandle = referred.get_Handle();
		String mydoHandle = this.get_Handle();
		if ( null != referredHandle && null != mydoHandle &&
			 referredHandle.equals(mydoHandle) ) {
			referrer.delete(tran);
			return;
		}
		throw new DataObjectException("Object "+referrer+" does not refer to object "+this+", cannot be removed this way.");
		
	}
	
	/**
	 *  This gets only the number ofUserPackLevelParticipantDO-s, not the DO-s themselves, this way limiting the
	 *  number of simultaneous connections to the database.
	 *  @return value of count(*) field.
	 */
	public int getUserPackLevelParticipantDOArrayCount() 
		throws DataObjectException, QueryException, NonUniqueQueryException, SQLException, DatabaseManagerException  {
		int ret = 0;
		UserPackLevelParticipantQuery q = new UserPackLevelParticipantQuery(get_transaction());
		q.setQueryPARTICIPANTOID(this, "=");
		ret = q.getCount();
		return ret;
	} 
	
	/**
	 *  This returns DO decribed externally through a MAPPING table. Through GroupUserPackLevelParticipant table
	 *  this method returns an array of DO-s which are in a M:N relation to this instance of
	 *  PACKLEVELPARTICIPANT.
 	 *  @return array containing all the instances in GROUPUSER table, which are connected to this PackLevelParticipantDO
	 */
	public GroupUserDO[] getGroupUserDOArray_via_GroupUserPackLevelParticipant() throws DataObjectException {
	    GroupUserDO[] ret = null;
	    try {
		    GroupUserPackLevelParticipantDO arr[] = this.getGroupUserPackLevelParticipantDOArray(); 
	        ret = new GroupUserDO[arr.length];
	        for ( int i = 0; i < arr.length ; i++ ) {
		        ret[i] = arr[i].getUSEROID();
	        }

	    }  catch (Exception e) {
	        throw new DataObjectException("INTERNAL ERROR: ", e);
	    } finally {
	      if (null == ret) {
	        ret = new GroupUserDO[0];
	      }
	    }
	    return ret;
	}
	
	/**
	 *  Adds a referred object in a M:N relation to this object, through a GroupUserPackLevelParticipant record.
 	 *  @param d reference to referred object in GROUPUSER table
	 *  @throws DataObjectException
	 *  @throws SQLException
	 *  @throws DatabaseManagerException
	 *  @throws RefAssertionException 
	 */
	public void mapGroupUser_via_GroupUserPackLevelParticipantDO(GroupUserDO d) throws DataObjectException, 
		DatabaseManagerException, RefAssertionException, SQLException, DBRowUpdateException, QueryException {
			mapGroupUser_via_GroupUserPackLevelParticipantDO(d,get_transaction());
	}  
	
	/**
	 *  Adds a referred object in a M:N relation to this object, through a GroupUserPackLevelParticipant record.
 	 *  @param d reference to referred object in GROUPUSER table
	 *  @param tran the transaction to be used with GroupUserPackLevelParticipant table
	 *  @throws DataObjectException
	 *  @throws SQLException
	 *  @throws DatabaseManagerException
	 *  @throws RefAssertionException 
	 */
	public void mapGroupUser_via_GroupUserPackLevelParticipantDO(GroupUserDO d, DBTransaction tran) 
		throws DataObjectException, DatabaseManagerException, RefAssertionException, SQLException, DBRowUpdateException, QueryException {
		GroupUserPackLevelParticipantDO m = null;
		try {
		
		if (transaction!=null && tran!=null && ! transaction.equals(tran)) {
    		throw new DatabaseManagerException("This DO doesn't belong this transaction ");
        }
        // The mapping row is created in the given transaction, else in this DO's, else without
        // one. An explicit transaction that differs from this DO's is refused above.
        if (tran != null) {
            m = GroupUserPackLevelParticipantDO.createVirgin(tran);
        } else if (transaction != null) {
            m = GroupUserPackLevelParticipantDO.createVirgin(transaction);
        } else {
            m = GroupUserPackLevelParticipantDO.createVirgin((DBTransaction)null);
        }
		} catch(Exception e) {
	          throw new DataObjectException("org.enhydra.shark.partmappersistence.data.GroupUserPackLevelParticipantDO.createVirgin failed", e);
		}
		m.setUSEROID(d);
		m.setPARTICIPANTOID(this); 
		m.save(tran);
	}  

	/**
	 *  Removes this object from a M:N relation to referred object, through a GroupUserPackLevelParticipant record.
 	 *  @param d reference to referred object in GROUPUSER table
	 *  @throws DataObjectException
	 *  @throws SQLException
	 *  @throws DatabaseManagerException
	 *  @throws RefAssertionException 
	 */
	public void unmapGroupUser_via_GroupUserPackLevelParticipantDO(GroupUserDO d) throws DataObjectException, 
		DatabaseManagerException, RefAssertionException, SQLException, DBRowUpdateException, QueryException {
			unmapGroupUser_via_GroupUserPackLevelParticipantDO(d,get_transaction());
	}

	/**
	 *  Removes this object from a M:N relation to referred object, through a GroupUserPackLevelParticipant record.
 	 *  @param d reference to referred object in GROUPUSER table
	 *  @param tran the transaction to be used with GroupUserPackLevelParticipant table
	 *  @throws DataObjectException
	 *  @throws SQLException
	 *  @throws DatabaseManagerException
	 *  @throws RefAssertionException 
	 */
	public void unmapGroupUser_via_GroupUserPackLevelParticipantDO(GroupUserDO d, DBTransaction tran) 
		throws DataObjectException, DatabaseManagerException, RefAssertionException, SQLException, DBRowUpdateException, QueryException {

    if (transaction!=null && tran!=null && ! transaction.equals(tran)) {
        throw new DatabaseManagerException("This DO doesn't belong this transaction ");
    }
		GroupUserPackLevelParticipantQuery q;
		if (tran != null) {
			q = new GroupUserPackLevelParticipantQuery(tran);
		} else {
          q = new GroupUserPackLevelParticipantQuery(transaction);
        }
		q.setQueryPARTICIPANTOID(this, "=");
		q.setQueryUSEROID(d, "=");
		// Exactly one mapping row is expected; duplicates raise DataObjectException.
		q.requireUniqueInstance();		
		GroupUserPackLevelParticipantDO m = null;
		try {
			m = q.getNextDO();
		} catch (NonUniqueQueryException e) {
			throw new DataObjectException("Multiple mappings for "+this+" and "+d+" in org.enhydra.shark.partmappersistence.data.GroupUserPackLevelParticipant table." );
		}
		m.delete(tran);
	}  
	
	
	/**
	 *  This returns DO decribed externally through a MAPPING table. Through UserPackLevelParticipant table
	 *  this method returns an array of DO-s which are in a M:N relation to this instance of
	 *  PACKLEVELPARTICIPANT.
 	 *  @return array containing all the instances in NORMALUSER table, which are connected to this PackLevelParticipantDO
	 */
	public NormalUserDO[] getNormalUserDOArray_via_UserPackLevelParticipant() throws DataObjectException {
	    NormalUserDO[] ret = null;
	    try {
		    UserPackLevelParticipantDO arr[] = this.getUserPackLevelParticipantDOArray(); 
	        ret = new NormalUserDO[arr.length];
	        for ( int i = 0; i < arr.length ; i++ ) {
		        ret[i] = arr[i].getUSEROID();
	        }

	    }  catch (Exception e) {
	        throw new DataObjectException("INTERNAL ERROR: ", e);
	    } finally {
	      if (null == ret) {
	        ret = new NormalUserDO[0];
	      }
	    }
	    return ret;
	}
	
	/**
	 *  Adds a referred object in a M:N relation to this object, through a UserPackLevelParticipant record.
 	 *  @param d reference to referred object in NORMALUSER table
	 *  @throws DataObjectException
	 *  @throws SQLException
	 *  @throws DatabaseManagerException
	 *  @throws RefAssertionException 
	 */
	public void mapNormalUser_via_UserPackLevelParticipantDO(NormalUserDO d) throws DataObjectException, 
		DatabaseManagerException, RefAssertionException, SQLException, DBRowUpdateException, QueryException {
			mapNormalUser_via_UserPackLevelParticipantDO(d,get_transaction());
	}  
	
	/**
	 *  Adds a referred object in a M:N relation to this object, through a UserPackLevelParticipant record.
 	 *  @param d reference to referred object in NORMALUSER table
	 *  @param tran the transaction to be used with UserPackLevelParticipant table
	 *  @throws DataObjectException
	 *  @throws SQLException
	 *  @throws DatabaseManagerException
	 *  @throws RefAssertionException 
	 */
	public void mapNormalUser_via_UserPackLevelParticipantDO(NormalUserDO d, DBTransaction tran) 
		throws DataObjectException, DatabaseManagerException, RefAssertionException, SQLException, DBRowUpdateException, QueryException {
		UserPackLevelParticipantDO m = null;
		try {
		
		if (transaction!=null && tran!=null && ! transaction.equals(tran)) {
    		throw new DatabaseManagerException("This DO doesn't belong this transaction ");
        }
        if (tran != null) {
            m = UserPackLevelParticipantDO.createVirgin(tran);
        } else if (transaction != null) {
            m = UserPackLevelParticipantDO.createVirgin(transaction);
        } else {
            m = UserPackLevelParticipantDO.createVirgin((DBTransaction)null);
        }
		} catch(Exception e) {
	          throw new DataObjectException("org.enhydra.shark.partmappersistence.data.UserPackLevelParticipantDO.createVirgin failed", e);
		}
		m.setUSEROID(d);
		m.setPARTICIPANTOID(this); 
		m.save(tran);
	}  

	/**
	 *  Removes this object from a M:N relation to referred object, through a UserPackLevelParticipant record.
 	 *  @param d reference to referred object in NORMALUSER table
	 *  @throws DataObjectException
	 *  @throws SQLException
	 *  @throws DatabaseManagerException
	 *  @throws RefAssertionException 
	 */
	public void unmapNormalUser_via_UserPackLevelParticipantDO(NormalUserDO d) throws DataObjectException, 
		DatabaseManagerException, RefAssertionException, SQLException, DBRowUpdateException, QueryException {
			unmapNormalUser_via_UserPackLevelParticipantDO(d,get_transaction());
	}

	/**
	 *  Removes this object from a M:N relation to referred object, through a UserPackLevelParticipant record.
 	 *  @param d reference to referred object in NORMALUSER table
	 *  @param tran the transaction to be used with UserPackLevelParticipant table
	 *  @throws DataObjectException
	 *  @throws SQLException
	 *  @throws DatabaseManagerException
	 *  @throws RefAssertionException 
	 */
	public void unmapNormalUser_via_UserPackLevelParticipantDO(NormalUserDO d, DBTransaction tran) 
		throws DataObjectException, DatabaseManagerException, RefAssertionException, SQLException, DBRowUpdateException, QueryException {

    if (transaction!=null && tran!=null && ! transaction.equals(tran)) {
        throw new DatabaseManagerException("This DO doesn't belong this transaction ");
    }
		UserPackLevelParticipantQuery q;
		if (tran != null) {
			q = new UserPackLevelParticipantQuery(tran);
		} else {
          q = new UserPackLevelParticipantQuery(transaction);
        }
		q.setQueryPARTICIPANTOID(this, "=");
		q.setQueryUSEROID(d, "=");
		q.requireUniqueInstance();		
		UserPackLevelParticipantDO m = null;
		try {
			m = q.getNextDO();
		} catch (NonUniqueQueryException e) {
			throw new DataObjectException("Multiple mappings for "+this+" and "+d+" in org.enhydra.shark.partmappersistence.data.UserPackLevelParticipant table." );
		}
		m.delete(tran);
	}  
	
	

    /**
     * Commit 
     */    

	protected void okToCommit() throws RefAssertionException {
	}

    protected void okToDelete() throws RefAssertionException {
    }  
	
    public void commit() throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        commit(null);
    }

    /**
     * These transaction rules are shared by commit, save, delete and unDelete. An explicit
     * transaction must equal the attached one, if any. Without one the attached transaction is
     * used. With neither, a transaction is created for the origin database; it is committed,
     * rolled back on SQLException and released here.
     */
    public void commit(DBTransaction dbt) throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
		// A read-only table refuses every DML call before any transaction is touched.
		if (cache.getTableConfiguration().isReadOnly())
			throw new AssertionDataObjectException("PackLevelParticipantDO's cache is read-only. Therefore, DML opertions are not allowed.");
        DBTransaction dbtlocal = dbt;
        boolean needToCommit = false;
        try {
        	if (dbtlocal==null) {
        		if (transaction == null) {
        			dbtlocal = DODS.getDatabaseManager().createTransaction(get_OriginDatabase());     		
        			dbtlocal.setDatabaseName(get_OriginDatabase());
           			needToCommit = true;
        		} else {
        			dbtlocal = transaction;
        		}
        	}
        	else if (transaction != null && ! transaction.equals(dbt)) {
        		throw new DatabaseManagerException("DO doesn't belong this transaction.");
        	}
        	
        	modifyDO (dbtlocal, false);
               
        	if (needToCommit) {
            	dbtlocal.commit();
        	}
    	} catch(DataObjectException e) {
        	// A DataObjectException is not propagated. modifyDO runs once more with the caller's
        	// argument, so with null it resolves the transaction again itself.
        	modifyDO(dbt, false);
    	} catch (SQLException sqle) {
        	StringBuffer message = new StringBuffer("Failed to commit DO: ");
        	message.append(sqle.getMessage());  
    	    if (needToCommit) {
            	try {
	            	dbtlocal.rollback();
     	        } catch (SQLException sqle2) {
        	        // The rollback error is prepended, giving "Rollback failed: <rollback
        	        // error>\nFailed to commit DO: <original error>".
        	        message.insert(0, "\n");
            	    message.insert(0, sqle2.getMessage());
                	message.insert(0, "Rollback failed: ");
            	}
        	}
        	throw new SQLException(message.toString());
    	} finally {
        	if (needToCommit) {
            	dbtlocal.release();    
        	}
    	}
	}

    public void save() throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        save(transaction,true);
    }

    public void save(boolean references) throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        save(transaction,references);
    }

    public void save(DBTransaction dbt) throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        save(dbt,true);
    }

    public void save(DBTransaction dbt, boolean references) throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
		if (cache.getTableConfiguration().isReadOnly())
			throw new AssertionDataObjectException("PackLevelParticipantDO's cache is read-only. Therefore, DML opertions are not allowed.");
        DBTransaction dbtlocal = dbt;
        boolean needToCommit = false;
        try {
        	if (dbtlocal==null) {
        		if (transaction == null) {
        			dbtlocal = DODS.getDatabaseManager().createTransaction(get_OriginDatabase());
        			dbtlocal.setDatabaseName(get_OriginDatabase());
					needToCommit = true;
        		} else {
        			dbtlocal = transaction;
        		}
        	}
        	else if (transaction != null && ! transaction.equals(dbt)) {
        		throw new DatabaseManagerException("DO doesn't belong this transaction.");
        	}
        	
        	modifyDO (dbtlocal,false, references);

        	if (needToCommit) {
            	dbtlocal.commit();
        	}
    	} catch(DataObjectException e) {
        	modifyDO(dbt, false);
    	} catch (SQLException sqle) {
        	StringBuffer message = new StringBuffer("Failed to insert/update DO: ");
        	message.append(sqle.getMessage());  
    	    if (needToCommit) {
            	try {
	            	dbtlocal.rollback();
     	        } catch (SQLException sqle2) {
        	        message.insert(0, "\n");
            	    message.insert(0, sqle2.getMessage());
                	message.insert(0, "Rollback failed: ");
            	}
        	}
        	throw new SQLException(message.toString());
    	} finally {
        	if (needToCommit) {
            	dbtlocal.release();    
        	}
    	}
	}

    public void delete () throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        delete(transaction,true);
    }

    public void delete (DBTransaction dbt) throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        delete(dbt, true);
    }
    public void unDelete () throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        unDelete(transaction);
    }

	public void delete(DBTransaction dbt, boolean rootDO) throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
		// rootDO false marks a delete made by cascading. Only the root delete resets the
		// transaction's list of deleted DOs when it finishes.
		isRootDeleteNode = rootDO;
		if (cache.getTableConfiguration().isReadOnly())
			throw new AssertionDataObjectException("PackLevelParticipantDO's cache is read-only. Therefore, DML opertions are not allowed.");
		DBTransaction dbtlocal = dbt;
		boolean needToCommit = false;
		try {
			if (dbtlocal == null) {
				if (transaction == null) {
					dbtlocal = DODS.getDatabaseManager().createTransaction(get_OriginDatabase());
					dbtlocal.setDatabaseName(get_OriginDatabase());
					needToCommit = true;
				} else {
					dbtlocal = transaction;
				}
			} else if (transaction != null && !transaction.equals(dbtlocal)) {
				throw new DatabaseManagerException("DO doesn't belong this transaction.");
			}

			modifyDO(dbtlocal, true);

			if (needToCommit) {
				dbtlocal.commit();
			}
		} catch (DataObjectException e) {
			modifyDO(dbt, true);
		} catch (SQLException sqle) {
			StringBuffer message = new StringBuffer("Failed to delete DO: ");
			message.append(sqle.getMessage());
			if (needToCommit) {
				try {
					dbtlocal.rollback();
				} catch (SQLException sqle2) {
					message.insert(0, "\n");
					message.insert(0, sqle2.getMessage());
					message.insert(0, "Rollback failed: ");
				}
			}
			throw new SQLException(message.toString());
		} finally {
			if (needToCommit) {
				dbtlocal.release();
			}
		}
	}

    public void unDelete (DBTransaction dbt) throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        if ( cache.getTableConfiguration().isReadOnly() ) {
            throw new AssertionDataObjectException("PackLevelParticipantDO's cache is read-only. Therefore, DML opertions are not allowed.");
        }
        DBTransaction dbtlocal = dbt;
        boolean needToCommit = false;
        try {
            if (dbtlocal == null) {
                if (transaction == null) {
                    dbtlocal = DODS.getDatabaseManager().createTransaction(get_OriginDatabase());
                    dbtlocal.setDatabaseName(get_OriginDatabase());
                    needToCommit = true;
                } else {
                    dbtlocal = transaction;
                }
            } else if (transaction != null && ! transaction.equals(dbtlocal)) {
                throw new DatabaseManagerException("DO didn't belong this transaction.");
            }

            // The deleted flags are cleared and the DO is made non-persistent so modifyDO inserts
            // the row again. On DataObjectException the DO returns to persistent and deleted.
            setDeleted(false);
            isDeletedFromDatabase = false;
            persistent=false;
            modifyDO(dbtlocal, false);
            if (needToCommit) {
                dbtlocal.commit();
            }
            isDeletedFromDatabase = false;
        } catch (DataObjectException e) {
            persistent=true;
            setDeleted(true);
            throw e;
        } catch (SQLException sqle) {
            StringBuffer message = new StringBuffer("Failed to undelete DO: ");
            message.append(sqle.getMessage());
            if (needToCommit) {
                try {
                    dbtlocal.rollback();
                } catch (SQLException sqle2) {
                    message.insert(0, "\n");
                    message.insert(0, sqle2.getMessage());
                    message.insert(0, "Rollback failed: ");
                }
            }
            throw new SQLException(message.toString());
        } finally {
            if (needToCommit) {
                dbtlocal.release();
            }
        }
    }


	protected void okToCommitPACKAGEOID(XPDLParticipantPackageDO member) throws RefAssertionException {}
    protected void okToDeletePACKAGEOID(XPDLParticipantPackageDO member) throws RefAssertionException {}

    protected void modifyDO (DBTransaction dbt, boolean delete) 
          throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, 
		  DBRowUpdateException, QueryException {
        modifyDO(dbt,delete,true);
    }

    protected void modifyDO (DBTransaction dbt, boolean delete, boolean references) 
          throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, 
		  DBRowUpdateException, QueryException {

		// okToDelete and okToCommit are empty here. They exist for subclasses to refuse the
		// operation by throwing RefAssertionException.
		if (delete) {
			okToDelete();
		} else {
			okToCommit();
		}
			
        boolean ownTransaction = false;
        try {
			if (null == dbt) {
				if (null == transaction) {
					DatabaseManager dbm = DODS.getDatabaseManager();
					dbt = dbm.createTransaction(get_OriginDatabase());
					dbt.setDatabaseName(get_OriginDatabase());       
					ownTransaction = true;
				} else {
				dbt = transaction;
				}
			} else if ( ! (null == transaction || transaction.equals(dbt))) {
				throw new DatabaseManagerException("DO doesn't belong this transaction.");
			}

			if (null == dbt) {
				throw new DatabaseManagerException("DatabaseManager.createTransaction returned null.");
			}

			// The DO is listed as deleted in the transaction before referrers are processed, so
			// cascaded deletes can see it.
			if (delete) {
				_tr_(dbt).addDeletedDO(this);
				_performCascadingDelete_getGroupUserPackLevelParticipantDOArray(dbt);
				_performCascadingDelete_getUserPackLevelParticipantDOArray(dbt);
			} else if (references) {
				// PACKAGEOID is mandatory and may not be this DO itself. The check runs only when
				// saving with references.
				XPDLParticipantPackageDO PACKAGEOID_DO = this.getPACKAGEOID();
				if (null == PACKAGEOID_DO || this.equals(PACKAGEOID_DO)) {
					throw new RefAssertionException("Cannot commit PackLevelParticipantDO ( " 
                  		 +this.toString()
                  		 +" ) because PACKAGEOID is not allowed to be null."
					);
				}

				// A dirty referenced package is saved first, so its row and OId exist before this
				// row refers to it. This DO's dirty state is cleared around that save and restored
				// with markNewValue afterwards. The save is skipped for a read-only table.
				if (PACKAGEOID_DO.isDirty()) {
					boolean tmpDirty = true;
					if (super.isDirty()) {
						markClean();
						tmpDirty = false;
					}
				okToCommitPACKAGEOID(PACKAGEOID_DO);
					if ( ! getConfigurationAdministration().getTableConfiguration().isReadOnly() ) 	{
						PACKAGEOID_DO.save(dbt);
						if ( ! tmpDirty) {
						markNewValue();
						}
					}
				}
			}

			// A delete removes the row and marks the DO deleted. Otherwise nothing is written for
			// a hollow DO unless virgin DOs are auto-saved. Persistent DOs are updated and the
			// rest inserted.
			if (delete) {
				dbt.delete(this);
				this.setDeleted(true);
				if(isRootDeleteNode) {
					_tr_(dbt).resetDeletedDOs();
				}
			}  else if (isLoaded() || isAutoSaveCreateVirgin() )
				if(isPersistent()) {
					dbt.update(this);
				} else {
					dbt.insert(this);
				}
			if (ownTransaction) {
				dbt.commit();
			}
    	} catch (SQLException sqle) {
        	StringBuffer message = new StringBuffer("Failed to insert/update DO: ");
        	message.append(sqle.getMessage());
        	if (ownTransaction) {
            	try {
	            	dbt.rollback();
    	        } catch (SQLException sqle2) {
	                message.insert(0, "\n");
            	    message.insert(0, sqle2.getMessage());
                	message.insert(0, "Rollback failed: ");
            	}
        	}
        	throw new SQLException(message.toString());
    	} finally {
        	if (ownTransaction) {
            	dbt.release();    
        	}
    	}
	}

	/**
	 * Sets every column flag at once; true makes the next update write all columns.
	 */
	private void changedFlags_set (boolean value) {
		changedPARTICIPANT_ID = value;
		changedPACKAGEOID = value;	
	}

	// Referrers are deleted one by one unless DeleteCascade is configured as "true",
	// in which case they are only marked as deleted.
	private void _performCascadingDelete_getGroupUserPackLevelParticipantDOArray(DBTransaction dbt) throws SQLException, DatabaseManagerException, DataObjectException, QueryException, RefAssertionException{
		// Referrers are deleted one by one only when DeleteCascade is present and not "true".
		// These deletes run as non-root deletes and skip referrers already deleted. When
		// DeleteCascade is "true" or absent, referrers are only marked deleted in memory.
		if (Common.getDodsConfProperty("DeleteCascade", DODS.getDatabaseManager().getType(get_OriginDatabase())) != null && 
			!Common.getDodsConfProperty("DeleteCascade", DODS.getDatabaseManager().getType(get_OriginDatabase())).equalsIgnoreCase("true")
		) {
			GroupUserPackLevelParticipantDO[] a = getGroupUserPackLevelParticipantDOArray();
			for (int i = 0; i< a.length; i++){
				if(!_tr_(dbt).getDeletedDOs().contains(get_logicalDBName()+"."+tableName+"."+a[i].get_Handle())) {
					if(!a[i].isDeleted()) {
						a[i].delete(dbt,false);
					}
				}
			}
		}    
        else {
            GroupUserPackLevelParticipantDO[] a = getGroupUserPackLevelParticipantDOArray();
            for (int i = 0; i< a.length; i++){
                a[i].setDeleted(true);
		        }
		}
	}
	private void _performCascadingDelete_getUserPackLevelParticipantDOArray(DBTransaction dbt) throws SQLException, DatabaseManagerException, DataObjectException, QueryException, RefAssertionException{
		if (Common.getDodsConfProperty("DeleteCascade", DODS.getDatabaseManager().getType(get_OriginDatabase())) != null && 
			!Common.getDodsConfProperty("DeleteCascade", DODS.getDatabaseManager().getType(get_OriginDatabase())).equalsIgnoreCase("true")
		) {
			UserPackLevelParticipantDO[] a = getUserPackLevelParticipantDOArray();
			for (int i = 0; i< a.length; i++){
				if(!_tr_(dbt).getDeletedDOs().contains(get_logicalDBName()+"."+tableName+"."+a[i].get_Handle())) {
					if(!a[i].isDeleted()) {
						a[i].delete(dbt,false);
					}
				}
			}
		}    
        else {
            UserPackLevelParticipantDO[] a = getUserPackLevelParticipantDOArray();
            for (int i = 0; i< a.length; i++){
                a[i].setDeleted(true);
		        }
		}
	}


    /**
     * Registers this DO with the extended transaction factory (if present),
     * reads the driver and cache configuration and loads the cache.
     */
    static {
        // Registration with ExtendedTxFactory is optional; a missing class or method is ignored.
        // It passes the table, this class, the classes that reference this table through
        // PARTICIPANTOID, and the class this table references through PACKAGEOID.
        try {
            Method registerMethod = Class.forName("org.enhydra.dods.dbtransaction.ExtendedTxFactory").getMethod(
                "registerDO", new Class[] {String.class, String.class, String[].class, String[].class});
            registerMethod.invoke(null, new Object[] {
                tableName,
                "org.enhydra.shark.partmappersistence.data.PackLevelParticipantDO",
                new String[] {"org.enhydra.shark.partmappersistence.data.GroupUserPackLevelParticipantDO",
                              "org.enhydra.shark.partmappersistence.data.UserPackLevelParticipantDO"},
                new String[] {"org.enhydra.shark.partmappersistence.data.XPDLParticipantPackageDO"}});
        } catch (ClassNotFoundException e) {
        } catch (IllegalAccessException e) {
            System.err.println("Oops!" + e);
        } catch (InvocationTargetException e) {
            System.err.println("Oops!" + e);
        } catch (IllegalArgumentException e) {
            System.err.println("Oops!" + e);
        } catch (SecurityException e) {
        } catch (NoSuchMethodException e) {
        }

        try {
            logicalDbName = DODS.getDatabaseManager().getDefaultDB();
            String dbName = logicalDbName;
            useBinaryStreamForLongvarchar = false;
            try {
                String useBinaryStreamStr = ((StandardLogicalDatabase) DODS.getDatabaseManager()
                    .findLogicalDatabase(dbName)).getDriverProperty("UseBinaryStreamForLongvarchar");
                // Only "true" or "false", in any case, change the setting. Other values keep false
                // and are logged.
                if (useBinaryStreamStr != null) {
                    if (useBinaryStreamStr.equalsIgnoreCase("true")) {
                        useBinaryStreamForLongvarchar = true;
                    } else if (useBinaryStreamStr.equalsIgnoreCase("false")) {
                        useBinaryStreamForLongvarchar = false;
                    } else {
                        printMsg(7, "PackLevelParticipantDO : Illegal value for UseBinaryStreamForLongarchar parameter. Using default. ");
                    }
                }
            } catch (DatabaseManagerException e) {
                printMsg(7, "PackLevelParticipantDO : Unable to read configuration for UseBinaryStreamForLongarchar. Using default. ");
            }

            useOrderedWithTable = null;
            try {
                String orderedResultSetStr = ((StandardLogicalDatabase) DODS.getDatabaseManager()
                    .findLogicalDatabase(dbName)).getDriverProperty("OrderedResultSet");
                // No OrderedResultSet property, or "oldStyle", selects
                // "SHKPackLevelParticipant.*". "withPrefix" and "noPrefix" select explicit column
                // lists and make ceInternal(ResultSet) fill DOs by OId. An unknown value leaves
                // the column string null.
                if (orderedResultSetStr != null) {
                    if (orderedResultSetStr.equalsIgnoreCase("oldStyle")) {
                        initColumnsNameString(null);
                    } else if (orderedResultSetStr.equalsIgnoreCase("withPrefix")) {
                        useOrderedWithTable = new Boolean(true);
                        initColumnsNameString(useOrderedWithTable);
                    } else if (orderedResultSetStr.equalsIgnoreCase("noPrefix")) {
                        useOrderedWithTable = new Boolean(false);
                        initColumnsNameString(useOrderedWithTable);
                    } else {
                        printMsg(7, "PackLevelParticipantDO : Invalid value for OrderedResultSet parameter. Using default. ");
                    }
                } else {
                    initColumnsNameString(null);
                }
                // Driver dependencies are read only when the OrderedResultSet lookup succeeds.
                tweak = ((StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase(dbName))
                    .getDriverDependencies();
            } catch (DatabaseManagerException e) {
                printMsg(7, "PackLevelParticipantDO : Unable to read configuration for OrderedResultSet. Using default. ");
            }

            XMLConfig dodsConf = Common.getDodsConf();
            String cacheClassPath = null;
            String cacheClassName = null;
            String queryCacheImplClass = ((StandardLogicalDatabase) DODS.getDatabaseManager()
                .findLogicalDatabase(dbName)).getDatabaseConfiguration().getQueryCacheImplClass();
            try {
                // The cache implementation is chosen in this order: the configured
                // QueryCacheImplClass, else CacheJar with CacheClassName loaded through a separate
                // class loader, else QueryCacheImpl. A loaded class is instantiated and then asked
                // for newInstance(), whose result becomes the cache. Any failure falls back to
                // QueryCacheImpl.
                if (queryCacheImplClass == null) {
                    cacheClassPath = dodsConf.getText("CacheJar");
                    cacheClassName = dodsConf.getText("CacheClassName");
                    if (cacheClassPath != null && cacheClassName != null) {
                        MultiClassLoader loader = new MultiClassLoader(null);
                        loader.setClassPath(cacheClassPath);
                        Class cacheClass = loader.loadClass(cacheClassName);
                        cache = (DataStructCache) cacheClass.newInstance();
                        cache = cache.newInstance();
                    } else {
                        cache = new QueryCacheImpl();
                    }
                } else {
                    Class cacheClass = Class.forName(queryCacheImplClass);
                    cache = (DataStructCache) cacheClass.newInstance();
                    cache = cache.newInstance();
                }
            } catch (Exception e) {
            }
            if (cache == null) {
                cache = new QueryCacheImpl();
            }

            // Order matters here. Configuration is read before statistics are taken and before the
            // row-count limits are applied, and cache loading comes last.
            readCacheConfiguration(get_logicalDBName());
            get_statistics();
            calculateCacheParameters();
            // A non-negative asynchronous priority defers loading to whoever checks
            // isAsynchCacheLoadNeeded. Otherwise the cache is loaded now. With maximum size 0,
            // refreshCache only refreshes statistics.
            if (getAsynchLoadPriority() >= 0) {
                asynchCacheLoadNeeded = true;
            } else if (0 != cache.getCacheAdministration(0).getMaxCacheSize()) {
                DODS.getLogChannel(Thread.currentThread()).write(6,
                    "Starting synchronous cache load for class: org.enhydra.shark.partmappersistence.data.PackLevelParticipantDO");
                refreshCache();
                DODS.getLogChannel(Thread.currentThread()).write(6,
                    "Finished synchronous cache load for class: org.enhydra.shark.partmappersistence.data.PackLevelParticipantDO");
            } else {
                refreshCache();
            }
        } catch (Exception e) {
        }

        // The column constants are assigned after the configuration block, whose exceptions are
        // swallowed, so they are set even when configuration fails.
        PARTICIPANT_ID = new RDBColumn(table, "PARTICIPANT_ID", true);
        PACKAGEOID = new RDBColumn(table, "PACKAGEOID", true);
    }

}
