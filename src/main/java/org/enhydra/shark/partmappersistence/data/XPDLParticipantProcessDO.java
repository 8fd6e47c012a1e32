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
import javax.transaction.Status;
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
 * This is a DataObject class for the database table SHKXPDLParticipantProcess.
 */
@SuppressWarnings("unchecked")
public class XPDLParticipantProcessDO extends GenericDO implements XPDLParticipantProcessDOI,Serializable {

  /** The name of table in database for which this class has been generated */
  public static final String tableName = "SHKXPDLParticipantProcess";
  static public final RDBTable table = new RDBTable("SHKXPDLParticipantProcess");
  
  private static Boolean useOrderedWithTable = null;
  private static boolean useBinaryStreamForLongvarchar = false;
  
  
  static String columnsNameString = null;
  private boolean isRootDeleteNode = true;
  
  private static int objectIdentityType = -1;
  private static boolean asynchCacheLoadNeeded = false;
  private static boolean simpleCacheUsed = true;
  
  
  // ---------------- The fields of DO ---------------------------
  private XPDLParticipantProcessDataStruct data = null;
  private DBTransaction transaction = null;
  static public final RDBColumn PrimaryKey = new RDBColumn(table,get_primaryKeyName());

  protected static final boolean notUsingOId = false;
  
  /** Statistics of the cache. */
  protected static Statistics statistics;
  /** Cache of data structs and queries. */
  protected static DataStructCache cache;
  /** Whether the full cache is needed. */
  protected static boolean isFullCacheNeeded = false;
  /** Determines base directory for persistence. */
  private static String rootCache = null;
  /** Lookup name of the transaction manager. */
  protected static String __tmln;
  private static boolean isDisabledCaching = false;
  private static String logicalDbName;
  
  
  static DriverDependencies tweak;

  private String __the_handle;

  /** The flag for deleted objects. */
  protected boolean deleted;

  //---------------- Columns of the table ---------------------------

  static public final RDBColumn PROCESS_ID;
  /** Flag indicating if the column PROCESS_ID is changed. */
  private boolean changedPROCESS_ID = false;
  static public final int COLUMN_PROCESS_ID = 0;
  static public final int PROCESS_ID_MaxLength = 90;
  /** PACKAGEOID of this row's FK reference */
  static public final RDBColumn PACKAGEOID;
  /** Flag indicating if the column PACKAGEOID is changed. */
  private boolean changedPACKAGEOID = false;
  private XPDLParticipantPackageDO valueOfPACKAGEOID = null;
  static public final int COLUMN_PACKAGEOID = 1;

  private boolean autoSaveAllowed = true;
  private boolean isDeletedFromDatabase = false;
  private boolean _lockDO = false; 
  private boolean incrementVersionToo = true;
  static {
	// ExtendedTxFactory is looked up by reflection, so the class also works without that library.
	// A missing class is ignored, and other reflection errors are only printed.
	try{
        Class extTxFactoryClass =
        Class.forName("org.enhydra.dods.dbtransaction.ExtendedTxFactory");
	    Method registerDO =
	        extTxFactoryClass.getMethod("registerDO",
	            new Class[] { String.class, String.class, new String[0].getClass(), new String[0].getClass() });
	    registerDO.invoke(null,
	        new Object[] { "SHKXPDLParticipantProcess", "org.enhydra.shark.partmappersistence.data.XPDLParticipantProcessDO",
	                       new String[] { "org.enhydra.shark.partmappersistence.data.ProcLevelParticipantDO" }, 
	                       new String[] { "org.enhydra.shark.partmappersistence.data.XPDLParticipantPackageDO" }});
    } catch (ClassNotFoundException e){
      // it is ok, dbtransaction library is not used
    } catch (IllegalAccessException e) {
       System.err.println("Oops!"+ e);

    } catch (InvocationTargetException e) {
       System.err.println("Oops!"+ e);
    } catch (IllegalArgumentException e) {
       System.err.println("Oops!"+ e);
    } catch (SecurityException e) {
    } catch (NoSuchMethodException e) {
    }

    try{
    	
    	logicalDbName = DODS.getDatabaseManager().getDefaultDB();
    	
    	String dbName = logicalDbName;
    	String useBinaryStreamStr;
    	useBinaryStreamForLongvarchar = false;
    	try {
    		useBinaryStreamStr = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(dbName)).getDriverProperty("UseBinaryStreamForLongvarchar");
    		// Only "true" or "false", in any letter case, change the setting. Other values are
    		// logged and leave it false.
    		if (useBinaryStreamStr != null) {
    			if (useBinaryStreamStr.equalsIgnoreCase("true")) {
    				useBinaryStreamForLongvarchar = true;
    			}else if (useBinaryStreamStr.equalsIgnoreCase("false")) {
    				useBinaryStreamForLongvarchar = false;
    			}else{
    				printMsg(7, "XPDLParticipantProcessDO : Illegal value for UseBinaryStreamForLongarchar parameter. Using default. ");
    			}
    		}
    	} catch(DatabaseManagerException  e) {
    		printMsg(7, "XPDLParticipantProcessDO : Unable to read configuration for UseBinaryStreamForLongarchar. Using default. ");
    	}
    	
    	
    	useOrderedWithTable = null;
    	try {
    		
    		String orderedResultSetStr = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(dbName)).getDriverProperty("OrderedResultSet");
    		// "oldStyle" and an absent property both leave useOrderedWithTable null and select
    		// "<table>.*". "withPrefix" and "noPrefix" list the columns explicitly with the @T@ or
    		// @F@ marker. Any other value is only logged, and initColumnsNameString is not called.
    		if (orderedResultSetStr != null) {
    			if (orderedResultSetStr.equalsIgnoreCase("oldStyle")) {
    				initColumnsNameString(useOrderedWithTable);
    			} else if (orderedResultSetStr.equalsIgnoreCase("withPrefix")) {
    				useOrderedWithTable = new Boolean(true);
    				initColumnsNameString(useOrderedWithTable);
    			} else if (orderedResultSetStr.equalsIgnoreCase("noPrefix")) {
    				useOrderedWithTable = new Boolean(false);
    				initColumnsNameString(useOrderedWithTable);
    			} else {
    				printMsg(7, "XPDLParticipantProcessDO : Invalid value for OrderedResultSet parameter. Using default. ");
    			}
    		} else {
    			initColumnsNameString(useOrderedWithTable);
    		}
    		// tweak is read only when the lookups above did not throw.
    		tweak = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(dbName)).getDriverDependencies();  
    	} catch(DatabaseManagerException  e) {
    		printMsg(7, "XPDLParticipantProcessDO : Unable to read configuration for OrderedResultSet. Using default. ");
    	}
    	
    	XMLConfig dodsConf = Common.getDodsConf();
    	String cacheClassPath = null;
    	String cacheClassName = null;
    	String queryCacheImplClass = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(dbName)).getDatabaseConfiguration().getQueryCacheImplClass();
    	
    	try {
    		// A QueryCacheImplClass configured for the database takes precedence. Without one, a
    		// class from CacheJar/CacheClassName is used when both are set, and otherwise
    		// QueryCacheImpl.
    		if (queryCacheImplClass == null) {
    			cacheClassPath = dodsConf.getText("CacheJar");
    			cacheClassName = dodsConf.getText("CacheClassName");
    			if (cacheClassPath != null && cacheClassName != null) {
    				MultiClassLoader loader = new MultiClassLoader(null);
    				loader.setClassPath(cacheClassPath);
    				Class cacheClass = loader.loadClass(cacheClassName);
    				cache = (DataStructCache)cacheClass.newInstance();
    				// The first instance is used only as a factory. Its newInstance() gives the
    				// cache actually kept.
    				cache = (DataStructCache)cache.newInstance();
    			} else {
    				cache = new QueryCacheImpl();
    			}
    		}else {
    			Class cacheClass = Class.forName(queryCacheImplClass);
    			cache = (DataStructCache)cacheClass.newInstance();
    			cache = (DataStructCache)cache.newInstance();
    		}
    	}catch(java.lang.Exception e){
    		// the default cache is used below
    	}
    	// If class loading failed before anything was assigned, the default QueryCacheImpl is
    	// used.
    	if (cache == null) {
    		cache = new QueryCacheImpl();
    	}

    	// readCacheConfiguration throws when caching is disabled for this table. The outer catch
    	// then skips statistics, cache parameter calculation and the initial cache load.
    	readCacheConfiguration(get_logicalDBName());
    	get_statistics();
    	
    	calculateCacheParameters();  
    	// A non-negative asynchronous load priority defers loading to a separate load thread.
    	// Otherwise the cache is filled now. With a maximum size of 0, refreshCache only refreshes
    	// statistics and clears the asynchronous flag.
    	if (getAsynchLoadPriority() >= 0) {
    		asynchCacheLoadNeeded = true;
    	}else if (0 != cache.getCacheAdministration(0).getMaxCacheSize()) {
    		DODS.getLogChannel(Thread.currentThread()).write(6, "Starting synchronous cache load for class: org.enhydra.shark.partmappersistence.data.XPDLParticipantProcessDO");
    	    refreshCache();
    	    DODS.getLogChannel(Thread.currentThread()).write(6, "Finished synchronous cache load for class: org.enhydra.shark.partmappersistence.data.XPDLParticipantProcessDO");
    	}else { //caching is disabled
    		refreshCache();
    	}
    }catch(java.lang.Exception e){
    	// errors during static initialization are ignored
    }
    // The column constants are assigned after the try block, so they are set even when cache setup
    // fails. Code in the try block must not use them.
    PROCESS_ID = new RDBColumn(table, "PROCESS_ID",true);
    PACKAGEOID = new RDBColumn(table, "PACKAGEOID",true);
  }
  
  public String get_OriginDatabase() {
	  return get_DataStruct().get_Database();
  }
  
  /**
   * Returns table's name.
   * @return table's name
   */
  public String getTableName() {
      return tableName;
  }
  
  /** Returns the current transaction of this DO object.
   *  @return DBTransaction of this DO object.
   */
  public DBTransaction get_transaction() {
      return transaction;
  }
  
  
  /**
   * Set tranasction for this DO.
   * 
   * @param trans transaction to be set
   */
  protected boolean setTransaction(DBTransaction trans) {
     // A DO is bound to at most one transaction. Rebinding to a different one returns false and
     // keeps the first. The constructors ignore this result.
     boolean isOK = false;
     if (get_transaction() == null) {
         transaction = trans;
         isOK = true;
     } else if (get_transaction().equals(trans)) {
         isOK = true;
     }
     return isOK;
  }
  
  /**
   * Tells if there is no need for checking Cache.
   * 
   * @return true if there is no need for checking cache
   */
  public boolean isReadOnly() {
      return this.getConfigurationAdministration().getTableConfiguration().isReadOnly();
  }
  
  /**
   * Returns (and  sets, if needed) value of PK generator 
   * @return object indetity type
*/ 
public int objectIdentityType() {
	// -1 marks the type as not yet read. The value is read once from the table configuration and
	// then shared by all instances.
	if (objectIdentityType == -1) {
		objectIdentityType = this.getConfigurationAdministration().getTableConfiguration().getObjectIdentityType();
	}
	return objectIdentityType;
}

  
  /**
   * Set the data of this DO.
   *
   * @param data            new DataStruct.
   */
  public void set_Data(Object data) {
    this.data = (XPDLParticipantProcessDataStruct) data;
  }

  /**
   * Set the original data of this DO.
   *
   * @param value           new DataStruct.
   */
  public void originalData_set(Object value) {
    originalData = (XPDLParticipantProcessDataStruct) value;
  }

  /**
   * Get the data of this DO.
   *
   * @return                the changed DataStruct if any, the original one otherwise.
   */
  public Object get_Data() {
    // The working copy, when there is one, takes precedence over the original.
    return (null != data) ? data : originalData;
  }

  /**
   * Typed access to the data struct
   * @see #get_Data()
   */
  public XPDLParticipantProcessDataStruct getDataStruct() {
      return get_DataStruct();
  }

  /**
   * Internal typed access to the data struct
   * @see #get_Data()
   */
  public XPDLParticipantProcessDataStruct get_DataStruct() {
    return (XPDLParticipantProcessDataStruct) get_Data();
  }

  /**
   * Get the original data of this DO.
   *
   * @return                old DataStruct.
   */
  public Object originalData_get() {
    return originalData;
  }

  /**
   * Make sure of that presence of data. If not it does loading.
   * If used for write operations, it duplicates the structure too.
   *
   * @param duplicateToo    flag if the structure should be duplicated
   */
  private void checkLoad(boolean duplicateToo) throws DataObjectException {
    // The DO is loaded when it has no original struct or its struct is still empty. Load failures
    // are wrapped in DataObjectException.
    if ((null == originalData) || get_DataStruct().isEmpty()) {
      try {
        this.loadData();
      } catch (Exception e) {
        throw new DataObjectException("Unable to load data for XPDLParticipantProcessDO id="+get_OId()+", error = ", e);
      }
    }
    if (duplicateToo) {
      // Writing to a DO whose delete statement was already prepared is refused.
      if (isDeletedFromDatabase) {
    	  throw new DataObjectException("Object "+get_OId()+" is deleted");
      }
      // Writes go to a private, writable duplicate. The original stays read-only because it may be
      // shared with the cache.
      if (null == data) {
        data = ((XPDLParticipantProcessDataStruct) originalData).duplicate();
        data.readOnly = false;
      }
    }
  }

  // ---------------- Constructors ---------------------------

  /**
   * This is a constructor for new objectss, i.e for ObjectIds.
   *
   * @param is_view         view flag passed to the superclass
   * @exception ObjectIdException If a problem with ObjectIds occurs.
   */
  protected XPDLParticipantProcessDO(boolean is_view) throws ObjectIdException, DatabaseManagerException {
    super(is_view);
    // With TransactionCheck enabled, creating a DO outside a transaction context is logged with a
    // stack trace.
    if (isTransactionCheck()) {
      printMsg(4, "DO without transaction context is created :"+ (is_view ? "": " Database: "+this.get_OriginDatabase()+" XPDLParticipantProcessDO class, oid: "+get_Handle()+", version: "+get_Version())+" \n");
      
      (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
    }
  }
  
  
  /**
   * This is a constructor for new objectss, i.e for ObjectIds.
   *
   * @param is_view         view flag passed to the superclass
   * @param dbTrans   current transaction, can be null
   * @exception ObjectIdException If a problem with ObjectIds occurs.
   */
  protected XPDLParticipantProcessDO(boolean is_view, DBTransaction dbTrans) throws ObjectIdException, DatabaseManagerException  {
	  super(is_view);
	  
	  setTransaction(dbTrans);
	  String originDatabase = null;
	  
	  // The origin database is the transaction's database name, or the default logical database
	  // when there is no transaction or it has no name.
	  if (dbTrans != null) {
		  originDatabase = dbTrans.getDatabaseName();
	  }
	  
	  if (originDatabase == null) {
		  originDatabase = get_logicalDBName();
	  }
	  get_DataStruct().set_Database(originDatabase);
	  
	  addToTransactionCache(this, dbTrans);
  }

  /**
   * This is a completely internal constructor for new objectss, i.e for ObjectIds.
   * @exception ObjectIdException If a problem with ObjectIds occurs.
   */

  protected XPDLParticipantProcessDO() throws ObjectIdException, DatabaseManagerException {
    super(false);
    get_DataStruct().set_Database(get_logicalDBName());
    if (isTransactionCheck()) {
      printMsg(4, "DO without transaction context is created : Database: "+this.get_OriginDatabase()+" XPDLParticipantProcessDO class, oid: "+get_Handle()+", version: "+get_Version()+" \n");
      
      (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
    }
    // A new DO is saved at creation only when autosave of virgin DOs is configured and a
    // transaction is set. Save failures are only logged.
    if (autoSaveAllowed && isAutoSaveCreateVirgin() && (null != transaction)) {
	  try {
	    this.save(transaction, false);
	  } catch (Exception ex){
        printMsg(7, "Failed to AutoSave virgin DO: "+this.get_OriginDatabase()+" XPDLParticipantProcessDO class\n");
      }
    } 
  }

  /**
   * This is a constructor for new objectss, i.e for ObjectIds.
   *
   * @param dbTrans   current transaction, can be null
   * @exception ObjectIdException If a problem with ObjectIds occurs.
   */
  protected XPDLParticipantProcessDO(DBTransaction dbTrans) throws ObjectIdException, DatabaseManagerException  {
     super(false);
	  
     setTransaction(dbTrans);
	 String originDatabase = null;
	
	  if (dbTrans != null) {
		  originDatabase = dbTrans.getDatabaseName();
	  }
	
	  if (originDatabase == null) {
		  originDatabase = get_logicalDBName();
	  }
	  get_DataStruct().set_Database(originDatabase);
	
	  addToTransactionCache(this, dbTrans);
	  if (autoSaveAllowed && isAutoSaveCreateVirgin() && (null != transaction)) {
		  try {
			  this.save(transaction, false);
		  } catch (Exception ex){
			  printMsg(7, "Failed to AutoSave virgin DO: "+this.get_OriginDatabase()+" XPDLParticipantProcessDO class\n");
		  }
      }
  }

  public boolean isLoaded() {
    return (null != originalData) && !get_DataStruct().isEmpty();
  }

  /**
   *  Method that loads data in this DO.
   */
  public void loadData() throws SQLException, ObjectIdException, DataObjectException {
	
    // When only a working copy exists, an empty original is created first so that the later reads
    // do not meet a null original.
    // After reload() both structs are gone, so the OId is restored from the handle.
    if (null == get_DataStruct() && null != __the_handle) {
        set_OId(new ObjectId(__the_handle));
    } else if (null == originalData && !get_DataStruct().isEmpty()) {
        this.originalData = new XPDLParticipantProcessDataStruct();
    }
    ObjectId id = get_OId();
    // A DO without an OId, or one never stored, has no row to load, so it is left as it is.
    if (null == id) {
    	return;
    }
    if (!isPersistent()) {
    	return;
    }

    XPDLParticipantProcessQuery query = new XPDLParticipantProcessQuery(get_transaction());
    query.setQueryOId(id);
    // The OId must match exactly one row. A second match is reported as a duplicate ObjectId, and
    // none as DataObjectException.
    query.requireUniqueInstance();
    XPDLParticipantProcessDO obj = null;
    try {
      query.setLoadData(true);
      obj = query.getNextDO();
    } catch (NonUniqueQueryException e) {
        throw new ObjectIdException("Duplicate ObjectId");
    } 
    if (null == obj) {
        throw new DataObjectException("XPDLParticipantProcessDO DO not found for id="+id);
    }
    // The loaded DO's structs are taken over by reference.
    this.makeIdentical(obj);
  }

  protected XPDLParticipantProcessDO(ObjectId id) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
      super(id);
      get_DataStruct().set_Database(get_logicalDBName());
      if (isTransactionCheck()) {
        printMsg(4, "DO without transaction context is created : Database: "+this.get_OriginDatabase()+" XPDLParticipantProcessDO class, oid: "+get_Handle()+", version: "+get_Version()+" \n");
     
        (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
      }
  }
  
  
  
  /**
  * This is a constructor for existing objects.
  *
  * @param id        ObjectId.
  * @exception SQLException        If a read-from-database problem occurs
  * @exception ObjectIdException If a problem with ObjectIds occurs.
  * @param dbTrans   current transaction, can be null
  */
 protected XPDLParticipantProcessDO(ObjectId id, DBTransaction dbTrans) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
    super(id);
     
    setTransaction(dbTrans);
	  
    String originDatabase = null;
	  
	  if (dbTrans != null) {
		  originDatabase = dbTrans.getDatabaseName();
	  }
	  
	  if (originDatabase == null) {
		  originDatabase = get_logicalDBName();
	  }
	  get_DataStruct().set_Database(originDatabase);
	  
	  addToTransactionCache(this, dbTrans);
 } 
  
  
  /*----------------------------------------------------------
   End of constructors
   ----------------------------------------------------------*/

  /**
   * Returns a statistics related to the cache of this DO.
   * @return statistics
   */
  public static Statistics get_statistics() {
      statistics = cache.getStatistics();
      return statistics;
  }
  /**
   * Method for refreshing statistics information.
   */
  public static void refreshStatistics() {
      cache.refreshStatistics();
  }
	  
   /**
    * Used to get all of the logical database names that this DO uses.
    * Just calls the {@link #get_UsedLogicalDatabases() get_UsedLogicalDatabases} method.
    * 
    * @return  all logical database names that this DO uses
    */
  public static String[] getUsedLogicalDatabases() {
      return get_UsedLogicalDatabases();
  }
  
  /**
   * Used to get all of the logical database names that this DO uses.
   * 
   * @return  all logical database names that this DO uses
   */
  public static String[] get_UsedLogicalDatabases() {

    String[] databases = new String[]{get_logicalDBName()};
    return databases;
  }
  
  
  
   /**
    * Method that reads cache configuration for this table from config-file
    * and passes that configuration to cache-object.
    * @exception CacheObjectException If Caching is disabled.
    * 
    * @param database this database should be connected with this config
    */
  public static void readCacheConfiguration(String database) throws CacheObjectException {
      // Caching disabled for the table is reported as CacheObjectException. Missing table or cache
      // sections are passed on as null, and the cache then uses its defaults.
      if (getConfigurationAdministration().isDisabled()) {
          throw new CacheObjectException("Caching is disabled");
      }
      Config tableConfig = null;
      Config cacheConfig = null;
      try {
          tableConfig = (Config)DODS.getDatabaseManager().getConfig().getSection("DB."+database+"."+tableName);
      } catch (Exception ex) {
          printMsg(7, " XPDLParticipantProcessDO class\n : Using default configuration for '"+tableName+"' table");
      }
      try {
          cacheConfig = (Config)DODS.getDatabaseManager().getConfig().getSection("DB."+database+"."+tableName+".cache");
      } catch (Exception e) {
          printMsg(7, " XPDLParticipantProcessDO class\n : Using default cache configuration for '"+tableName+"' table");
      }

      cache.readConfiguration(tableConfig, cacheConfig, database);
      rootCache = ((StandardDatabaseManager)DODS.getDatabaseManager()).getDatabaseManagerConfiguration().getCachePersistenceRoot();
  }
  
  /**    
   * Tells if engine needs to create an asynchronous cache load thread.
   * @return  true if asynchronous cache load is needed
   */
    public static boolean isAsynchCacheLoadNeeded() {
        return asynchCacheLoadNeeded;
    }
    
    /**      
     * Gets priority for asynchronous cache Load.
     * @return  asynchrone cache load priority for table
     */
    public static int getAsynchLoadPriority() {
        return cache.getAsynchLoadPriority();
    }
    
    /**
     * Value of this variable indicates does data struct cache is still in use.
     */
    public static boolean isSimpleCacheUsed() {
        return simpleCacheUsed;
    }
    
    /**
     * Method returns table name.
     * 
     * @return table name
     */
    public static String getCacheDodsTableName() {
        return tableName;
    }
    
  /**
   * Returns the configuration administration of this table's cache.
   * 
   * @return a table configuration administration
   * @see #readCacheConfiguration
   */
   public static ConfigurationAdministration getConfigurationAdministration() {
   	return cache;
   } 
   
  /** Method for begining transaction.
   * 
   * @param ldb logical database name
   * @return true if transaction is started
   */
  protected static boolean __beginTx(String ldb)   {             
      try {
          // JTA is used only when DB.<ldb>.JTA is true, falling back to defaults.JTA and then to
          // false.
          if (!DODS.getDatabaseManager().
               getConfig().
                   getBoolean("DB."+ldb+".JTA", 
                           DODS.getDatabaseManager().
                                getConfig().
                                     getBoolean("defaults.JTA", false))) {
              return false;
          }
          // The transaction manager lookup name is read once, from the first logical database
          // passed in, and kept in a static for all later calls.
          if (null==__tmln) {
             DatabaseConfiguration lDbConf = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(ldb)).getDatabaseConfiguration();
             __tmln = lDbConf.getXaTransactionManagerLookupName();                 
          }
          TransactionManager tm =
          (TransactionManager) new InitialContext().lookup(__tmln);
          if (null == tm) return false;
          // If a JTA transaction is already active, none is started and false is returned, so the
          // caller joins the running transaction and does not commit it.
          if (Status.STATUS_NO_TRANSACTION != tm.getStatus()) { return false; }
          // JTA transaction timeouts are given in seconds, so this allows 4800 seconds.
          tm.setTransactionTimeout(4800);
          tm.begin();
          return true;
       } catch (Exception e) {
          DODS.getLogChannel().write(4, "", e);
          return false;
       }
  } 
  
  /** Method for ending transaction.*/
  protected static void __endTx() {
      try {      
          TransactionManager tm = (TransactionManager)new InitialContext().lookup(__tmln);
          // Failures to commit are only logged. Callers of __endTx get no error.
          tm.commit();
      } catch (Exception e) {
          DODS.getLogChannel().write(4, "", e);
      }
  }
  
  /**
   * Method for saving only the caches connected with this DO.
   *
   */

  public static void saveCaches() {      
      XPDLParticipantProcessQuery.saveCache(rootCache);
  }
  
  /** Auxilary method for loading caches.*/
  private static void _loadCaches() {
      XPDLParticipantProcessQuery.loadCache(rootCache);
  }
  
    
  /**
   * Method for loading only the caches connected with this DO.
   */     
  public static void loadCaches() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
      boolean localTx = false;
      try{
          localTx = XPDLParticipantProcessDO.__beginTx(XPDLParticipantProcessDO.get_logicalDBName());
          DODS.getLogChannel().write(7, "LOAD cache started utx:"+localTx);      
          XPDLParticipantProcessDO._loadCaches();
      } finally {
          // Only a transaction begun by __beginTx above is committed here.
          if (localTx) {
              XPDLParticipantProcessDO.__endTx();
          } 
      }
  }
  
   /**
    * Method for refreshing cache for this table.
    */
  public static void refreshCache() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
      boolean localTx = false;
      try {
          localTx = __beginTx(XPDLParticipantProcessDO.get_logicalDBName());
          DODS.getLogChannel().write(7, "REFRESH cache started utx:"+localTx);            
          __refreshCache();
      } finally {
          if (localTx) {
              __endTx();
          }
      }
  }
  
  /** Auxilary method for re-loading cache data. */
  private static void __refreshCache() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException{
      getConfigurationAdministration().getCacheAdministration(0).refresh();
      
      String querySnt = cache.getInitialQueryCache();
      int maxSize = cache.getCacheAdministration(0).getMaxCacheSize();
      int queryTimeoutCacheInit = cache.getQueryTimeoutCacheInit();
      int queryTimeLimitCacheInit = cache.getQueryTimeLimitCacheInit();
      int maxExecuteTimeCacheInit = cache.getMaxExecuteTimeCacheInit();

      // A maximum cache size of 0 means no data structs are cached, so nothing is counted or
      // preloaded.
      if (maxSize != 0){
          cache.checkFull();
          if (cache.isFull()) {
              // FullCacheCountLimit 0 never asks for a full cache, and a negative value always
              // does. A positive value asks for one only when the table has fewer rows: with a
              // limit of 1000, 800 rows gives true and 1000 rows gives false.
              if (cache.getTableConfiguration().getFullCacheCountLimit() == 0) {
                  isFullCacheNeeded = false;
              } else if (cache.getTableConfiguration().getFullCacheCountLimit() > 0) {
                  int numOfRows = 0;

                  DBTransaction tmpTransaction = null;
                  try {
                      tmpTransaction = DODS.getDatabaseManager().createTransaction(XPDLParticipantProcessDO.get_logicalDBName());
                      _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
                      XPDLParticipantProcessQuery query = new XPDLParticipantProcessQuery(tmpTransaction);
                      if (queryTimeoutCacheInit > 0) {
                          query.set_QueryTimeout(queryTimeoutCacheInit);
                      }
                      if (queryTimeLimitCacheInit > 0) {
                          query.setQueryTimeLimit(queryTimeLimitCacheInit);
                      }
                      if (maxExecuteTimeCacheInit > 0) {
                          query.setMaxExecuteTime(maxExecuteTimeCacheInit);
                      }
                      try {
                          numOfRows = query.getCount();
                      } catch (NonUniqueQueryException ex) {
                          throw new ObjectIdException("Duplicate ObjectId");
                      }
                  } finally {
                      // The temporary transaction is released in every case, including when
                      // counting fails.
                      if (tmpTransaction != null) {
                          tmpTransaction.release();
                      }
                  }

                  if (numOfRows < cache.getTableConfiguration().getFullCacheCountLimit()) {
                      isFullCacheNeeded = true; 
                  } else {
                      isFullCacheNeeded = false;
                  }
              } else {
                  isFullCacheNeeded = true;
              }
          }
          if (querySnt != null){
              DBTransaction tmpTransaction = null;
              try {
                  tmpTransaction = DODS.getDatabaseManager().createTransaction(XPDLParticipantProcessDO.get_logicalDBName());
                  _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
                  XPDLParticipantProcessQuery query = new XPDLParticipantProcessQuery(tmpTransaction);
                  if (queryTimeoutCacheInit > 0) {
                      query.set_QueryTimeout(queryTimeoutCacheInit);
                  }
                  if (queryTimeLimitCacheInit > 0) {
                      query.setQueryTimeLimit(queryTimeLimitCacheInit);
                  }
                  if (maxExecuteTimeCacheInit > 0) {
                      query.setMaxExecuteTime(maxExecuteTimeCacheInit);
                  }
                  query.hitDatabase();
                  
                  int initMaxSize = 0;
                  if (cache.getInitialDSCacheSize() > 0) {
                      initMaxSize = cache.getInitialDSCacheSize();
                  }
                  // A positive initial size caps the preload when it is below the maximum or the
                  // maximum is unbounded (negative). A capped cache cannot hold the whole table,
                  // so a full cache is not required. For example, a maximum of -1 with an initial
                  // size of 500 loads 500 rows, while a maximum of 200 with 500 stays at 200.
                  if (initMaxSize > 0  && ((initMaxSize < maxSize) || (maxSize < 0))) {
                      isFullCacheNeeded = false;
                      maxSize = initMaxSize;
                  }

                  // Non-positive sizes are passed to setMaxRows as -1.
                  int maxAbs = maxSize > 0 ? maxSize : -1;
                  try {
                      query.setMaxRows(maxAbs);
                  } catch (NonUniqueQueryException nuEx) {
                       System.err.println("NonUniqueQueryException in refreshCache() method : too many rows were "+
                                          "     found.");
                  }
                  // "*" preloads the whole table. Any other initial query string is added as a raw
                  // WHERE condition.
                  if (!querySnt.equals("*")) {
                      QueryBuilder builder = query.getQueryBuilder();
                      builder.addWhere(querySnt);
                  }
                  try {
                      if (cache.getInitialCacheFetchSize() > 0) {
                          query.set_FetchSize(cache.getInitialCacheFetchSize());
                      } 
                      
                      
                      query.set_CursorType(cache.getTableConfiguration().getInitCachesResultSetType(), 
                                           cache.getTableConfiguration().getInitCachesResultSetConcurrency());      
                      query.setLoadData(true);
                      // A single fetch runs the preload query with data loading on. The returned
                      // DO is not kept.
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
      // The asynchronous flag is cleared after every refresh, including one with caching turned
      // off.
      cache.refreshStatistics();
      asynchCacheLoadNeeded = false;
  }
  
   /**
    * Method that disables caching for this table.
    * If parameter CachePersistenceOnDisableCaching is set, engine will save this data structure cache.
	* @exception SQLException if error occurred during saving this cache
	* @exception DatabaseManagerException If problem with transaction occured
    */
   public static void disableCaching() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
		boolean save = ((StandardDatabaseManager)DODS.getDatabaseManager()).
		   getDatabaseManagerConfiguration().isCachePersistenceOnDisableCaching();
		// When CachePersistenceOnDisableCaching is set, the cache is saved before it is disabled,
		// so that enableCaching can load it back.
		if (save) {
			  XPDLParticipantProcessDO.saveCaches();
		}
		isDisabledCaching = true;
		getConfigurationAdministration().getCacheAdministration(0).disable();
   }
   
   /**
    * Method re-enables caching for this table.
    * Query cache will be re-builded using initial query string.
    * If parameter CachePersistenceOnDisableCaching is set, engine loads the previously saved caches.
	* @exception SQLException if error occurred during loading this cache
	* @exception DatabaseManagerException If problem with transaction occurred.
    */
   public static void enableCaching() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
       boolean localTx = false;
       try{
           localTx = XPDLParticipantProcessDO.__beginTx(XPDLParticipantProcessDO.get_logicalDBName());
           DODS.getLogChannel().write(7, "ENABLE cache started utx:"+localTx);
           XPDLParticipantProcessDO.__enableCaching();
       } finally {
           if (localTx) {
               XPDLParticipantProcessDO.__endTx();
           }
       }
   }
   
   /** Method for enabling caches.*/
   public static void __enableCaching() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
    // Nothing happens unless disableCaching ran before. The preload repeats the steps of
    // __refreshCache, except for the cache.checkFull() call.
    if (isDisabledCaching) {
		  getConfigurationAdministration().getCacheAdministration(0).enable();
	  
		  int maxSize = cache.getCacheAdministration(0).getMaxCacheSize();
		  int queryTimeoutCacheInit = cache.getQueryTimeoutCacheInit();
		  int queryTimeLimitCacheInit = cache.getQueryTimeLimitCacheInit();
		  int maxExecuteTimeCacheInit = cache.getMaxExecuteTimeCacheInit();
		  if (maxSize != 0) {
			  if (cache.isFull()) {
				  if (cache.getTableConfiguration().getFullCacheCountLimit() == 0) {
					  isFullCacheNeeded = false;
				  } else if (cache.getTableConfiguration().getFullCacheCountLimit() > 0) {
					  int numOfRows = 0;

					  DBTransaction tmpTransaction = null;
					  try {
						  tmpTransaction = DODS.getDatabaseManager().createTransaction(XPDLParticipantProcessDO.get_logicalDBName());
						  _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
						  XPDLParticipantProcessQuery query = new XPDLParticipantProcessQuery(tmpTransaction);
						  if (queryTimeoutCacheInit > 0) {
							  query.set_QueryTimeout(queryTimeoutCacheInit);
						  }
						  if (queryTimeLimitCacheInit > 0) {
							  query.setQueryTimeLimit(queryTimeLimitCacheInit);
						  }
						  if (maxExecuteTimeCacheInit > 0) {
							  query.setMaxExecuteTime(maxExecuteTimeCacheInit);
						  }
						  try {
							  numOfRows = query.getCount();
						  } catch (NonUniqueQueryException ex) {
							  throw new ObjectIdException("Duplicate ObjectId");
						  }
					  }
					  finally {
						  if (tmpTransaction != null) {
							  tmpTransaction.release();
						  }
					  }

					  if (numOfRows < cache.getTableConfiguration().getFullCacheCountLimit()) {
						  isFullCacheNeeded = true;
					  } 
					  else {
						  isFullCacheNeeded = false;
					  }
				  } else {
					  isFullCacheNeeded = true;
				  }
			  }
		  String querySnt = cache.getInitialQueryCache();
		  if (querySnt != null) {
			  DBTransaction tmpTransaction = null;
			  try {
				  tmpTransaction = DODS.getDatabaseManager().createTransaction(XPDLParticipantProcessDO.get_logicalDBName());
				  _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
				  XPDLParticipantProcessQuery query = new XPDLParticipantProcessQuery(tmpTransaction);
				  if (queryTimeoutCacheInit > 0) {
					  query.set_QueryTimeout(queryTimeoutCacheInit);
				  }
				  if (queryTimeLimitCacheInit > 0) {
					  query.setQueryTimeLimit(queryTimeLimitCacheInit);
				  }
				  if (maxExecuteTimeCacheInit > 0) {
					  query.setMaxExecuteTime(maxExecuteTimeCacheInit);
				  }
				  query.hitDatabase();
              
				  int initMaxSize = 0;
				  if (cache.getInitialDSCacheSize() > 0) {
					  initMaxSize = cache.getInitialDSCacheSize();
				  }
				  if (initMaxSize > 0  && 
				     ((initMaxSize < maxSize) || (maxSize < 0))) {
					  isFullCacheNeeded = false;
					  maxSize = initMaxSize;
				  }

				  int maxAbs = (maxSize > 0) ? maxSize :  -1;
				  try {
					  query.setMaxRows(maxAbs);
				  } 
				  catch (NonUniqueQueryException nuEx) {
					  System.out.println("NonUniqueQueryException in enableCache() method : too many rows were found.");
				  }
				  if (!querySnt.equals("*")) {
					  QueryBuilder builder = query.getQueryBuilder();
					  builder.addWhere(querySnt);
				  }
				  try {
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
      asynchCacheLoadNeeded = false;
      boolean save = ((StandardDatabaseManager)DODS.getDatabaseManager()).
		getDatabaseManagerConfiguration().isCachePersistenceOnDisableCaching();
      
      // Caches saved by disableCaching are loaded again after the initial query has run.
      if (save) {
          XPDLParticipantProcessDO.loadCaches();
      }
    }
   }
  
  /**
   * Add datastruct to data struct cache.
   * Only read-only data structs may be added; an empty one is rejected
   * when the cache is full and isFullCacheNeeded is true.
   *
   * @param newDS new data struct.
   */
  public static synchronized void addToCache(XPDLParticipantProcessDataStruct newDS) {
    // An empty struct is refused with an Error while a full cache is required. Otherwise its
    // presence would mark the row as cached with no data in it.
    if (newDS.isEmpty() && cache.isFull() && isFullCacheNeeded){
      Error err = new Error("empty DS");
      DODS.getLogChannel().write(3, newDS.toString(), err);
      throw err;
    }
    // Only read-only structs may enter the shared cache. A DO always writes to a duplicate first
    // (checkLoad(true)), so a shared struct is never changed in place.
    if (!newDS.readOnly) {
      Error err = new Error("not read only goes to Hollywood");
      DODS.getLogChannel().write(3, newDS.toString(), err);
      throw err;
    }
    cache.addDataStruct(newDS);
  }

  /**
   * Helper to call the static <code>addToCache(data)</code>
   */
  public void addToCache() {
    addToCache((XPDLParticipantProcessDataStruct) originalData_get());
  }

  /**
   * Update datastruct of data struct cache (find old one, discard it,
   * and make the updated structure take its place).
   * This method isn't subject to isFullCacheNeeded above.
   *
   * @param updDS    updated data struct.
   * @return the old DS (before update), if there was one
   */
  public static synchronized XPDLParticipantProcessDataStruct updateCache(XPDLParticipantProcessDataStruct updDS) {
    // If there was no struct under that handle, the updated one is returned as the "old" one.
    XPDLParticipantProcessDataStruct ret = (XPDLParticipantProcessDataStruct) cache.updateDataStruct(updDS);
    if (ret == null) {
    	// if there was no cached data struct, the updated one
    	// becomes the 'old' one (and that's the only one)
    	ret = updDS;
    }
    return ret;
  }

  /**
   * Helper to call the static <code>updateCache(data)</code>
   */
  public void updateCache() {
    updateCache((XPDLParticipantProcessDataStruct) originalData_get());
  }

/**
   * Remove the data structure from data struct cache
   * and make subsequent accesses get the structure in the
   * normal way (starting with db).
   * This method isn't subject to isFullCacheNeeded above.
   *
   * @param data data struct which will be removed.
   * @return old data struct.
   */
  public static synchronized XPDLParticipantProcessDataStruct deleteFromCache(XPDLParticipantProcessDataStruct data) {
	  cache.deleteDataStruct(data);
	  return data;
  }
  
  /**
   * Remove the data structure with the given handle from data struct cache.
   *
   * @param dbName logical database name.
   * @param handle handle of the data struct which will be removed.
   */
  public static synchronized void removeFromCache(String dbName, String handle) {
	  // Builds the same "<db>.<table>.<oid>" key that ceInternal uses.
	  String cacheHandle = dbName+"."+tableName+"."+handle;
	  cache.removeDataStruct(cacheHandle);
  }

  /**
   * Helper to call the static <code>deleteFromCcache(data)</code>
   */
  public void deleteFromCache() {
	  deleteFromCache((XPDLParticipantProcessDataStruct) originalData_get());
  }

  /**
   * Remove the data structure from data struct cache
   * and make subsequent accesses get the structure in the
   * normal way (starting with db).
   * This method isn't subject to isFullCacheNeeded above.
   *
   * @param data data struct which will be removed.
   * @return old data struct.
   */
  public static synchronized XPDLParticipantProcessDataStruct removeFromCache(XPDLParticipantProcessDataStruct data) {
    return (XPDLParticipantProcessDataStruct) cache.removeDataStruct(data);
  }

  /**
   * Helper to call the static <code>removeFromCcache(data)</code>
   */
  public void evict() {
    // Only a stored DO has its struct removed here. A DO never stored has nothing cached.
    if (isPersistent()) {
      removeFromCache((XPDLParticipantProcessDataStruct) originalData_get());
    }
  }
  

  public static void evict(XPDLParticipantProcessDataStruct[] DSs) {
    for(int i=0; i < DSs.length; i++){
      removeFromCache(DSs[i]);
    }
  }

  public static void evict(String dbName, String[] handles) {
    if (handles != null) {
      for(int i=0; i < handles.length; i++){
        removeFromCache(dbName, handles[i]);
      }
    }
  }
  
  /** Auxilary method for calculating cache parameters.*/
  private static void calculateCacheParameters() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
      int maxSize = cache.getCacheAdministration(0).getMaxCacheSize();
      if (maxSize != 0) {
          int numOfRows = 0;
          int synchLoadRowCountLimit = cache.getSynchLoadRowCountLimit();
          int simpleCacheRowCountLimit = cache.getSimpleCacheRowCountLimit();

          // The table is counted only when at least one of the two limits is positive.
          if (synchLoadRowCountLimit > 0 || simpleCacheRowCountLimit > 0)  {
             DBTransaction tmpTransaction = DODS.getDatabaseManager().createTransaction(XPDLParticipantProcessDO.get_logicalDBName());
             XPDLParticipantProcessQuery query = new XPDLParticipantProcessQuery(tmpTransaction);
             try {
                 numOfRows = query.getCount();
             } catch (NonUniqueQueryException ex) {
                 throw new ObjectIdException("Duplicate ObjectId");
             } finally {
                 if (tmpTransaction != null) {
            	     tmpTransaction.release();
                 }
             }

              // A table at or above SynchLoadRowCountLimit switches to asynchronous loading with
              // the row count as its priority, unless a priority is already set. For example, a
              // limit of 10000 with 25000 rows defers the load at startup.
              if (synchLoadRowCountLimit > 0 && 
                  numOfRows >= synchLoadRowCountLimit && 
                  getAsynchLoadPriority() < 0) {
				  cache = (DataStructCache)UpdateConfigurationAdministration.setAsynchLoadPriority(cache, numOfRows);
              }
              // At or above SimpleCacheRowCountLimit, the simple query cache (index 1) is given a
              // maximum size of 0 and simpleCacheUsed becomes false.
              if (simpleCacheRowCountLimit > 0 && numOfRows >= simpleCacheRowCountLimit) {
                  simpleCacheUsed = false;
                  CacheAdministration simpleCache = cache.getCacheAdministration(1);
				  simpleCache = UpdateConfigurationAdministration.setMaxCacheSize(simpleCache, 0);
              }
          }
      }
  }
  
  /**
   * Load the structure from the database.
   * This makes sense for ObjectId-based DOs.
   *
   * @exception DataObjectException If a problem occurs.
   */
  public void refresh() throws DataObjectException {
      try {
          this.loadData();
      } catch (Exception e) {
    	  throw new DataObjectException("Unable to load data for XPDLParticipantProcessDO id="+get_OId()+", error = ", e);
      }
  }

  /**
   * Calls refresh() on each object in the array.
   * @param DOs    array of XPDLParticipantProcessDO[]
   */  
  public static void refresh(XPDLParticipantProcessDO[] DOs) throws DataObjectException {
      for (int i=0; i<DOs.length; i++) {
        DOs[i].refresh();
      }
  }
  
  /**
   * Get a collection Oids, from an object query, and remove their data from cache.
   * 
   * @param querySnt query string for refresh
   * @exception QueryException during query execution
   */
  public static void refresh(String querySnt) throws QueryException {

        // querySnt is used as a raw WHERE condition. Every matching primary key is removed from
        // the shared cache, so the next access reads the row from the database. Errors are printed
        // and not passed on.
        try {
            QueryBuilder qb = new QueryBuilder();
            qb.select(PrimaryKey);
            qb.addWhere(querySnt);
            String database = get_logicalDBName();
            try {
                RDBRow row;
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
  
  public static XPDLParticipantProcessDO createVirgin(DBTransaction dbTrans) throws DatabaseManagerException, ObjectIdException{
       XPDLParticipantProcessDO res = new XPDLParticipantProcessDO(dbTrans);
       return res;
  }
  
  public static XPDLParticipantProcessDO ceInternal(BigDecimal bd, DBTransaction dbTrans) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
      // A null key gives null, not a DO.
      if (null == bd) {
          return null;
      }
      return ceInternal(new ObjectId(bd), dbTrans);
  }
  
  public static XPDLParticipantProcessDO createExisting(BigDecimal bd, DBTransaction dbTrans) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
      return publicCreateExisting(null, bd, dbTrans);
  }
  
  public static XPDLParticipantProcessDO createExisting(String handle, DBTransaction dbTrans){
      XPDLParticipantProcessDO ret = null;
      try{
       // A handle that does not parse as a number, or any other failure, gives null with a log
       // line and no exception.
       BigDecimal bd = new BigDecimal(handle);
       ret = publicCreateExisting(null,bd, dbTrans);     
      } catch(Exception e){
          printMsg(7, " XPDLParticipantProcessDO class\n : Create existing failed");  
      }
      return ret;
  }
  
  public static XPDLParticipantProcessDO ceInternal(String handle, DBTransaction dbTrans){
      XPDLParticipantProcessDO ret = null;
      try{
        BigDecimal bd = new BigDecimal(handle);
        ret= ceInternal(bd, dbTrans);     
      } catch(Exception e){
          printMsg(7, " XPDLParticipantProcessDO class\n : Create existing failed");  
      }
      return ret;

  }
  
  public static XPDLParticipantProcessDO ceInternal(ObjectId id, DBTransaction dbTrans) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
        boolean isNewDO = true;
        if (null == id) {  return null;     }
        // The handle has the form "<logical db>.SHKXPDLParticipantProcess.<oid>", for example
        // "myDb.SHKXPDLParticipantProcess.42". The shared cache and the transaction cache both use
        // this key.
        String cacheHandle  = get_logicalDBName()+"."+tableName+"."+id.toString();
        XPDLParticipantProcessDO ret = null;
        XPDLParticipantProcessDataStruct data = null;
        
        // The transaction cache is checked first, so one transaction gets the same DO instance for
        // the same row. isNewDO stays true when there is no transaction cache to check.
        if (null != dbTrans && null != _tr_(dbTrans).getTransactionCache()) {
    			ret = (XPDLParticipantProcessDO) _tr_(dbTrans).getTransactionCache().getDOByHandle(cacheHandle);
    			isNewDO = (ret==null);
        }
        
        if (ret ==  null) {
    			ret = (XPDLParticipantProcessDO) createDO(id, dbTrans);
        }
          
        // A DO taken from the transaction cache may already hold data. Only an empty one is filled
        // from the shared data-struct cache, so changes still pending in this transaction are not
        // overwritten.
        if (ret.get_DataStruct().isEmpty()) {
        	data = findCachedObjectByHandle(cacheHandle);
            	
            if (data != null) {
            	//  ret.data is empty because ret  is new
            	ret.originalData_set(data);
            } else if (cacheHandle.startsWith("null.")) {
         	   DODS.getLogChannel().write(3, "cache handle starts with null, get_logicalDBName()="+get_logicalDBName(), new Throwable());
            }else if (cache.isFull() && isFullCacheNeeded && DODS.getLogChannel().isEnabled(7)) {
            	printMsg(7,"==================");
            	printMsg(7,"datastruct cache size "+cache.getCacheAdministration(0).getCacheSize());
            	printMsg(7,"simple qry cache size "+cache.getCacheAdministration(1).getCacheSize());
            	printMsg(7,"complex qy cache size "+cache.getCacheAdministration(2).getCacheSize());
            	printMsg(7,"multij qry cache size "+cache.getCacheAdministration(3).getCacheSize());
            	printMsg(7,"cache content "+cache.getCacheContent());
            	printMsg(7,"data not found in cache for "+cacheHandle);
            	printMsg(7,"==================");
            } 
        } 

        if (isNewDO) {
        		ret.setPersistent(true);
        }

        // With lazy loading, and unless a full cache is in force, the DO stays empty until the
        // first field access loads it through checkLoad. In every other case a DO that is still
        // empty is loaded from the database now.
        if (cache.getTableConfiguration().isLazyLoading() &&
            (!cache.isFull() || !isFullCacheNeeded)) {
            statistics.incrementLazyLoadingNum();
          } else if (ret.get_DataStruct().isEmpty()) { 
             ret.loadData();
          }

       // Only a DO created here is marked clean. A DO reused from the transaction keeps its dirty
       // state.
       if (isNewDO) {
            ret.markClean();
       }
       
       return ret;
      
    }

  /*
   *  Creates a DO from the current row of the result set, reusing the one
   *  from the transaction cache if present.
   */
  protected static XPDLParticipantProcessDO ceInternal(ResultSet rs, DBTransaction dbTrans) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
      if (null == rs) {
          return null;
      }
      XPDLParticipantProcessDO ret = null;
      BigDecimal tmpOid = rs.getBigDecimal(get_OIdColumnName());
      String cacheHandle  = get_logicalDBName()+"."+tableName+"."+tmpOid;
      
      if (null != dbTrans && null != _tr_(dbTrans).getTransactionCache()) {
    		  ret = (XPDLParticipantProcessDO) _tr_(dbTrans).getTransactionCache().getDOByHandle(cacheHandle);
      }
      
      // A DO already in the transaction is reused and filled from this row only when it is not
      // loaded yet, so its loaded or modified data wins over the row.
      if (null != ret) {
    	  	if (!ret.isLoaded()) {
    	  		ret.initFromResultSet(rs);  
    	  	}
          return ret;
      }
      
      // When OrderedResultSet was configured as withPrefix or noPrefix, the DO is built from its
      // OId and then filled by column name. Otherwise the ResultSet constructor is used.
      if (useOrderedWithTable != null){
	  		ret = new XPDLParticipantProcessDO(new ObjectId(tmpOid), dbTrans);
	  		ret.initFromResultSet(rs);
      }else{
  	  		ret = new XPDLParticipantProcessDO(rs, dbTrans);
      } 
      
      return ret;
  }  
  
  
  /**
   * Create a DO containing data taken from a database row.
   * First look if it's allready in cache and select DO from cache, if not
   * create DO.
   *
   * @param row                current database row
   * @exception SQLException                       problem during the operation
   * @exception ObjectIdException                  if a problem with ObjectIds
   *                                               appears.
   * @exception DataObjectException                if DO cannot be created.
   */
  protected static XPDLParticipantProcessDO ceInternal(RDBRow row, DBTransaction dbTrans) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
      if (null == row) {
          return null;
      }

      RDBColumnValue pk = null;
      try {
          pk = row.get(XPDLParticipantProcessDO.PrimaryKey);
          return ceInternal(pk, dbTrans);
      } catch (Exception e) {
          throw new DataObjectException("Cannot create XPDLParticipantProcessDO, row does not contain XPDLParticipantProcessDO primary key.");
      }
  }

  /**
   * Create a DO containing data taken from a database row.
   * First look if it's allready in cache and select DO from cache, if not
   * create DO.
   *
   * @param pk                current database value of primary key.
   * @exception SQLException                       problem during the operation
   * @exception ObjectIdException                  if a problem with ObjectIds
   *                                               appears.
   * @exception DataObjectException                if DO cannot be created.
   */
  protected static XPDLParticipantProcessDO ceInternal(RDBColumnValue pk, DBTransaction dbTrans) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {

    if (null == pk) {
      return null;
    }

    // Only a value belonging to this table's PrimaryKey column is accepted. A null key value gives
    // null, not an exception.
    if (!pk.equals(XPDLParticipantProcessDO.PrimaryKey)) {
        throw new DataObjectException("Cannot create XPDLParticipantProcessDO, RDBColumnValue is not XPDLParticipantProcessDO.PrimaryKey.");
    }

    BigDecimal bd = null;
    try {
        bd = pk.getBigDecimal();
    } catch (Exception e) {
        throw new DataObjectException("Cannot create XPDLParticipantProcessDO, bad primary key.");
    }
    if (null == bd) {
        return null;
    }

    return ceInternal(bd, dbTrans);

  }
  
  public static  XPDLParticipantProcessDO createCopy(XPDLParticipantProcessDataStruct data, DBTransaction dbTrans) throws DatabaseManagerException, ObjectIdException {
      // A view DO that shares the given struct directly and starts clean.
      XPDLParticipantProcessDO ret = new XPDLParticipantProcessDO(true, dbTrans); 
      ret.originalData_set(data);
      ret.markClean();
      return ret;
  }

  public static  XPDLParticipantProcessDO createCopy(XPDLParticipantProcessDO orig) throws DatabaseManagerException, ObjectIdException {
      if (null == orig) {
          return null;
      }
      XPDLParticipantProcessDO ret = new XPDLParticipantProcessDO(true);
      if (null != orig.originalData_get()) {
          // The copy shares the original struct without duplicating it, along with the transaction
          // and persistence state. It does this only when the source has original data.
          ret.originalData_set(orig.originalData_get());
          ret.markClean();
          ret.transaction=orig.transaction;
          ret.setPersistent(orig.isPersistent());
      }
      return ret;
    }

  public static  XPDLParticipantProcessDO createCopy(XPDLParticipantProcessDO orig, DBTransaction dbTrans) throws DatabaseManagerException, ObjectIdException {
      if (null == orig) {
          return null;
      }
      XPDLParticipantProcessDO ret = new XPDLParticipantProcessDO(true, dbTrans);
      if (null != orig.originalData_get()) {
          ret.originalData_set(orig.originalData_get());
          ret.markClean();
          ret.setPersistent(orig.isPersistent());
      }
      return ret;
  }

       
  public void reload() {
      // Clearing both structs makes the next field access reload the row through checkLoad.
      data = null;
      originalData = null;
  }

  /**
   * Return a string version of ObjectId
   * @return string version of ObjectId
   */
   public String get_Handle() throws DatabaseManagerException{
     if (null == __the_handle) {
       throw new DatabaseManagerException("ID not set ");
     }
     return __the_handle;

   }
  
    /**
     * Method for constructing cache handle from logical database name, table name and  ObjectId
     * @return string version of CacheHandle
	 * @exception DatabaseManagerException if required exception appears.
     */   
    public String get_CacheHandle() throws DatabaseManagerException {
        String ret = get_OriginDatabase() +"."+ getTableName() +"."+ get_Handle();
	return ret;
    }

  public static GenericDO createDO(ObjectId oid, DBTransaction dbTrans) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
    XPDLParticipantProcessDO ret = new XPDLParticipantProcessDO(oid, dbTrans);
    return ret;
  }


   /*
    *  Returns true if this object has a matching handle.
    *  Will be false if the handle of this object is null.
   */
  public boolean hasMatchingHandle(String handle) {

	boolean ret = false;
	if (null == this.__the_handle) return false;
	ret =  this.__the_handle.equals(handle);
	return ret;

  }

  public XPDLParticipantProcessDO findTransactionCachedObjectByHandle(String cacheHandle) {
      if (null == cacheHandle) {
          return null;
      }
      XPDLParticipantProcessDO ret = null;
      if (get_transaction() != null && _tr_(get_transaction()).getTransactionCache() != null) {
           ret = (XPDLParticipantProcessDO) _tr_(get_transaction()).getTransactionCache().getDOByHandle(cacheHandle);
      }
      return ret;
  }


  public static XPDLParticipantProcessDataStruct findCachedObjectByHandle(String cacheHandle) {
      if (null == cacheHandle) {
          return null;
      }
	  return (XPDLParticipantProcessDataStruct) cache.getDataStructByHandle(cacheHandle);
  }

  protected void makeIdentical(XPDLParticipantProcessDO orig) {

    super.makeIdentical(orig);

    originalData = orig.originalData;
    data = orig.data;

  }

  public int get_Version() {
    return (null != data) ? data.get_Version() : super.get_Version();
  }

  /**
   * Return what the version would be if the update were to happen.
   */
  public int get_NewVersion() {
    if (null != data) {
      return data.get_Version();
    }
    return super.get_Version();
  }

  public void set_Version(int _ver) {
    // A version lower than the current one is never applied. A stack trace is printed instead.
    if (_ver < get_Version()) {
       new Throwable("WOW, (" +get_OId()+ ") oldVer:" +get_Version()+ ", new one is " +_ver).printStackTrace();
    } else if (null != data) {
      data.set_Version(_ver);
    } else {
      super.set_Version(_ver);
    }
  }
  /**
   * Touches the DO with doTouch() so that its version is changed;
   * the given value is ignored.
   */
  public void set_NewVersion(int _ver) {
      // The argument is ignored. doTouch raises the version by one through the locking statement.
      try{
          this.doTouch();
      } catch (Exception e){
          printMsg(7, " XPDLParticipantProcessDO class\n : can't set new version ");
      }
  }
  
    /**
     * Make this DO readonly
     */
    public void makeReadOnly() {
        if (null == data) {
            try {
                checkLoad(true);
            } catch (Exception ex) {
                printMsg(7, " MakeReadOnly failed: Database: "+this.get_OriginDatabase()+" XPDLParticipantProcessDO class, oid: "+get_OId()+", version: "+get_Version()+" \n");       
                (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));                
            }
        }
        data.readOnly = true;
    }
    
    /**
     * Make this DO read/write.
     */
    public void makeReadWrite() {
        if (null == data) {
            try {
                checkLoad(true);
            } catch (Exception ex) {
                printMsg(7, " MakeReadWrite failed: Database: "+this.get_OriginDatabase()+" XPDLParticipantProcessDO class, oid: "+get_OId()+", version: "+get_Version()+" \n");       
                (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));                
            }
        }
        data.readOnly = false;
    }
    
    /**
     * Used when the transaction layer already has created DO.
     * 
     * @param cbt cached transaction by<code>cbt.getDatabaseName()</code>
     * @param handle this DO's key.
     */
    public static XPDLParticipantProcessDO retrieveFromTxCache(CachedDBTransaction cbt, Object handle) {
       if (null != handle && null != cbt && null != cbt.getTransactionCache()) {
          // The key uses the transaction's own database name, not this DO's origin database.
          String key = cbt.getDatabaseName()+"."+tableName+"."+handle.toString();
          return (XPDLParticipantProcessDO)cbt.getTransactionCache().getDOByHandle(key);
       }
       return null;
    }
    
    /**
    	 * Get DO's primary key.
    	 *
    	 * @return DO's ObjectId as set by the constructor, or to be set by user.
    	 */
    public ObjectId get_OId() {
    	return get_DataStruct().get_OId();
    }

    /**
     * Set DO's primary key and add the DO to the transaction cache.
     */
    protected void set_OId(ObjectId _oId) {
      // With no struct at all, an empty original is created so the OId has somewhere to go.
      if (get_DataStruct() == null) {
        originalData = new XPDLParticipantProcessDataStruct();
      }
      get_DataStruct().set_OId(_oId);
      // __the_handle is set only here. get_Handle, equals and hashCode all need it, so a DO must
      // have an OId before it is compared or hashed.
      __the_handle = _oId.toString();
      // The DO is registered in the transaction cache again under its new handle.
      addToTransactionCache(this, get_transaction());
    }

   public synchronized Object cloneUnique() throws DatabaseManagerException, ObjectIdException {
        XPDLParticipantProcessDO _clone = new XPDLParticipantProcessDO(get_transaction());
        
        try {

            checkLoad(false);
            XPDLParticipantProcessDataStruct toClone = (null != get_Data()) ? ((XPDLParticipantProcessDataStruct) get_Data()) : ((XPDLParticipantProcessDataStruct) originalData_get());
            if (null != toClone) {
                // The clone gets a duplicate of the current data with its own OId and version 0.
                _clone.set_Data(toClone.duplicate());
                ((XPDLParticipantProcessDataStruct) _clone.get_Data()).set_OId(((XPDLParticipantProcessDataStruct) _clone.originalData_get()).get_OId());
                ((XPDLParticipantProcessDataStruct) _clone.get_Data()).set_Version(0);
                changedFlags_set(true);
            }    
        } catch (Exception e) {
            printMsg(7, " cloneUnique failed: Database: "+this.get_OriginDatabase()+" XPDLParticipantProcessDO class, oid: "+get_Handle()+", version: "+get_Version()+" \n");        
            (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));            
        }
        return _clone;
    }

    /**
	 * Returns whether this object is marked for deletion
	 * 
	 * @return   boolean Whether it is marked for deletion
	 */
	public boolean isDeleted()
	{
		return deleted;
	}



	/**
	 * Marks /unmarks this object for deletion
	 * 
	 * @param flag
	 *        boolean
	 */
	public void setDeleted(boolean flag)
	{
		deleted = flag;
	}

	
	
    /**
     * Transactional tells the DO that the insert should be committed.
     */
    public void finalizeInsert(boolean success) {
        // A failed insert of a DO that was never stored marks it as deleted.
        if (!success && (!isPersistent())) {
        	setDeleted(true);
        }
    	  super.finalizeInsert(success);
       // A successful insert or update makes the working copy the read-only original and updates
       // the shared cache.
       if (success) {
    	  syncStructs(true); 
       }
      }

    /** 
     * This method is called for transactional support.
     * Transactional framework calls this method for unfreezing an object after
     * the update operation is done.
     */
    public void finalizeUpdate(boolean success) {
    	super.finalizeUpdate(success); 
    	if (success) {
    		syncStructs(true);
    	}
    }

    /**
     *  Change the flags and then delete the object from cache
     */
    public void finalizeDelete(boolean success) {
    	super.finalizeDelete(success);
       // Only a committed delete removes the struct from the shared cache.
       if (success) {
        deleteFromCache();
      }
    }
    
    /**
     * Synchronize originalData with data. Do internal cleanup. update cache
     * or add to cache
     */
    private synchronized void syncStructs(boolean _updateCache) {
        // The working copy becomes the original and is frozen as read-only. The next write makes a
        // new duplicate.
        if (null != data) {
            originalData = data;
        }
        data = null;
        changedFlags_set(false);
        ((XPDLParticipantProcessDataStruct) originalData).readOnly=true;
        if (_updateCache) {
            updateCache();
        } else {
            addToCache();
        }
    }

    public boolean isVirgin(){
    	return !isPersistent();
    }

    /**
     * Makes this DO visible in the query cache.
     */
    public void makeVisible(){
    	try {
    		((QueryCache)cache).makeVisible(get_CacheHandle());
    	}catch (DatabaseManagerException dme) {
    		System.err.println("makeVisible for "+super.toString()+"failed");
    	}
    }

    /**
     * Makes this DO invisible in the query cache.
     */
    public void makeInvisible(){
    	try {
    		((QueryCache)cache).makeInvisible(get_CacheHandle());
    	}
    	catch (DatabaseManagerException dme) {
    		System.err.println("makeInvisible for "+super.toString()+"failed");
    	}
    }

    public synchronized void executeInsert(DBConnection conn) throws SQLException {
        // Nothing is written for a clean DO, and the changed flags are reset after each write.
        if (dirty) {	
            super.executeInsert(conn);
            changedFlags_set(false);
        }
    }
        
    public synchronized void executeUpdate(DBConnection conn) throws SQLException 	{       	    
        if (dirty) {
	    super.executeUpdate(conn);	    
            changedFlags_set(false);
        }
    } 
    
    /**
     * These configuration lookups answer false when the database or its configuration cannot be
     * found.
     */
    protected boolean isAutoSave() {
        boolean flag = false; 
        try {
            flag = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(this.get_OriginDatabase())).getDatabaseConfiguration().getAutoSave(); 
        } catch (Exception ex) {}
        return flag;
    }
	  
    protected boolean isAutoSaveCreateVirgin() {
        boolean flag = false; 
        try {
            flag = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(this.get_OriginDatabase())).getDatabaseConfiguration().getAutoSaveCreateVirgin(); 
        } catch (Exception ex) {}
        return flag;    
    }
	  
    protected boolean isTransactionCheck() {
        boolean flag = false; 
        try {
            flag = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(this.get_OriginDatabase())).getDatabaseConfiguration().getTransactionCheck(); 
        } catch (Exception ex) {}
        return flag;    
    }
	  
    protected boolean isTransactionCaches() {
        boolean flag = false; 
        try {
            flag = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(this.get_OriginDatabase())).getDatabaseConfiguration().getTransactionCaches(); 
        } catch (Exception ex) {}
        return flag;    
    }
	  
    protected boolean isDeleteCheckVersion() {
        boolean flag = false; 
        try {
            flag = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(this.get_OriginDatabase())).getDatabaseConfiguration().getDeleteCheckVersion(); 
        } catch (Exception ex) {}
        return flag;    
    }
    

    
    /**
    	 * Check whether this DO is allowed to receive new values
    	 * 
    	 * @return   boolean Whether it can receive new values
    	 */
	protected static boolean isAllReadOnly()
    {
    	boolean flag = false; 
        try {
            flag = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(get_logicalDBName())).getDatabaseConfiguration().isAllReadOnly(); 
        } catch (Exception ex) {}
        return flag;    
    }
    
     protected void checkLoad() throws DataObjectException {
         checkLoad(false);
     }
         
    /**
     * Method for undo work done on the current DO-transaction.
     *
     * @exception DataObjectException               if a problem occurs.
     */
    public void undo() throws DataObjectException {
        try{
            // Undo needs the DO's own transaction, and every failure becomes the same
            // DataObjectException.
            if (null == transaction)  throw new DataObjectException("Error during Undo operation");
            // A deleted DO that was not yet removed from the database is undeleted. One already
            // removed is rebuilt from the original as a new, non-persistent DO so it can be
            // inserted again. Any other DO just drops its changes. The version is kept in each
            // case.
            if (data != null || (data==null&&isDeleted())) {
            	int tempVersion = get_Version();
            	valueOfPACKAGEOID = null;
                if (isDeleted() && (isDeletedFromDatabase==false) )  {
                    unDelete(transaction);
                } else if (isDeleted() && isDeletedFromDatabase) {
                    data = ((XPDLParticipantProcessDataStruct) originalData).duplicate();
                    set_Version(tempVersion);
                    this.persistent = false;
                    this.deleted =  false;
                    this.isDeletedFromDatabase=false;
                    if (this.isAutoSave()){
                        this.save(transaction, false);
                    }
                } else {
                    data = ((XPDLParticipantProcessDataStruct) originalData).duplicate();
                    set_Version(tempVersion);
                    if (this.isAutoSave()){
                        this.save(transaction, false);
                    }
                }
            }
        } catch(Exception ex) {
        	throw new DataObjectException("Error during Undo operation");
        }
    }

    /** 
     * Method for autosaving in currend DO-transaction.
     *
     * @exception DataObjectException               if a problem occurs.
     */
    private void doAutoSave() throws DataObjectException {
      if (this.autoSaveAllowed && (null != transaction) && isAutoSave()) {  
	    try {
            this.save(transaction, false);
	    } catch (Exception ex) {
          	throw new DataObjectException( "Error during transaction's writting data into database", ex);
        }
      }     
    }
    
    /**
    	 * Dump data in DO, set ObjectId and version.
    	 *
    	 * @param incrementVersion If true then increment the DO version
    	 */
    public void dumpData(boolean incrementVersion) {
    	// The OId and version are captured before both structs are cleared, because they are read
    	// from the structs. For example, version 3 with incrementVersion gives 4.
    	ObjectId _oid = get_OId();

    	int _version = (incrementVersion ? 1 : 0)+get_Version();

    	data = null;
    	originalData = null;

    	// set_OId creates a fresh empty original, so the next access reloads the row.
    	set_OId(_oid);
    	set_Version(_version);
    }
    
	/**
    	 * Reloads the data.
    	 * 
     * @exception SQLException        If a read-from-database problem occurs
 	 * @exception ObjectIdException If a problem with ObjectIds occurs.
	  * @exception DataObjectException                if a problem occurs.
     */
    public void reloadData()
    	throws SQLException, ObjectIdException, DataObjectException 
    	{
    	    	dumpData(false);
    	    	this.loadData();
    	}

    /*
     * A static method which does the query.
     */
    private static XPDLParticipantProcessDO publicCreateExisting(String _dbName, BigDecimal _oid, DBTransaction dbt) 
        throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
        if (null == _oid) {
            return null;
        }

        if (null == _dbName) {
            _dbName = get_logicalDBName();
        }
        //Here we will retrieve a dbTrans if we have none and JTA is used:
          try { 
            if ((null==dbt) && DODS.getDatabaseManager().getConfig().getBoolean("DB."+_dbName+".JTA", DODS.getDatabaseManager().getConfig().getBoolean("defaults.JTA", false))) {
              dbt = DODS.getDatabaseManager().createTransaction(_dbName);
            }
          } catch (ConfigException e) {
          } catch (Exception e) {
            e.printStackTrace();
          }
        XPDLParticipantProcessQuery qry = new XPDLParticipantProcessQuery(dbt);
        qry.setLogicalDatabase(_dbName);
        qry.setQueryOId(new ObjectId(_oid));
        qry.requireUniqueInstance();
        try {
            return qry.getNextDO();
        } catch (NonUniqueQueryException nuqe) {
            throw new DataObjectException("Query didn't give unique result.");
        }
    }
        
    public int hashCode() {

	return __the_handle.hashCode();

     }

    void writeXMLProperties(Writer w) throws DataObjectException {
        try {
            w.write("  <wrs:properties>\n");
            w.write("    <wrs:command>SELECT ");
            // A loaded DO selects all columns. Otherwise only the OId and version columns are
            // selected.
            w.write((null != originalData && !get_DataStruct().isEmpty()) ? "*" : (get_OIdColumnName() + ", " + get_versionColumnName()) );
            w.write(" FROM SHKXPDLParticipantProcess WHERE "+get_OIdColumnName()+"="+get_Handle()+" AND "+get_versionColumnName() + "=" +get_Version()+"</wrs:command>\n");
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
            w.write("      <wrs:sync-provider-name>"+this.getClass().getName()+"</wrs:sync-provider-name>\n");
            w.write("      <wrs:sync-provider-vendor>Together Relational Objects</wrs:sync-provider-vendor>\n");
            w.write("      <wrs:sync-provider-version>7.0-5</wrs:sync-provider-version>\n");
            w.write("      <wrs:sync-provider-grade>LOW</wrs:sync-provider-grade>\n");
            w.write("      <wrs:data-source-lock></wrs:data-source-lock>\n");
            w.write("    </wrs:sync-provider>\n");
            w.write("  </wrs:properties>\n");
        }catch(Exception e) {
            throw new DataObjectException("Writing of WebRowSet", e);
        } 
    } 
    
    public void writeXML(Writer ow) throws DataObjectException {
        try {
            // Output is first built in a StringWriter, so nothing reaches ow when generation fails
            // part way.
            Writer w = new StringWriter();
            XPDLParticipantProcessDataStruct.writeXMLhead(w);
            writeXMLProperties(w);
            XPDLParticipantProcessDataStruct.writeXMLMetadata(w);
            w.write("  <wrs:data>\n");
            get_DataStruct().writeXMLData(w);
            w.write("  </wrs:data>\n"); 
            w.write("</wrs:webRowSet>\n"); 
            ow.write(w.toString());
        }catch(DataObjectException e) {
            throw e;
        }catch(Exception e) {
            throw new DataObjectException("Writing of WebRowSet", e);
        }
    }

    public boolean equals(Object obj) {
        return (obj instanceof XPDLParticipantProcessDO)?
               __the_handle.equals(((XPDLParticipantProcessDO) obj).__the_handle):
               false; 
    }
    
    /**
     * Get PROCESS_ID
     */
    public String getPROCESS_ID() throws DataObjectException {
        checkLoad(false);
        return get_DataStruct().getPROCESS_ID();
    }

    /**
     * Get PROCESS_ID from the original data.
     */
    public String originalData_getPROCESS_ID() throws DataObjectException {
        checkLoad(false);
        return ((XPDLParticipantProcessDataStruct) originalData_get()).getPROCESS_ID();
    }

    /**
     * Set PROCESS_ID value. If autoSave is set, the value is stored immediatelly
     * in the database using the connection related to the current DO transaction.
     *
     * @param value The new PROCESS_ID column value
     * @exception DataObjectException                if a problem occurs during saving
     */
    public void setPROCESS_ID(java.lang.String value) throws DataObjectException {
        _setPROCESS_ID(value);
    }

    /**
     * Set PROCESS_ID value
     *
     * @param value The new PROCESS_ID column value
     * @exception DataObjectException                if problem with the value occurs
     */
    protected void _setPROCESS_ID(java.lang.String value) throws DataObjectException {
        checkLoad(true);
        this.data.set_Empty(false);
        // Values longer than PROCESS_ID_MaxLength (90) are handled by markNewValue, which also
        // sets colChanged for the line below.
        this.data.setPROCESS_ID(markNewValue(this.data.getPROCESS_ID(), value, 0, PROCESS_ID_MaxLength, false));
        // |= keeps the flag set once any write in this unit of work changed the column. A later
        // write of an equal value therefore does not hide the earlier change from
        // getUpdateStatement.
        changedPROCESS_ID |= colChanged;
        if (changedPROCESS_ID) {
            doAutoSave();
        }
    }

    
    /**
     * Get XPDLParticipantPackageDO DO.
     *
     * @exception DataObjectException                if a problem occurs during loading
     */
    public XPDLParticipantPackageDO getPACKAGEOID() throws DataObjectException {
        // The referenced package DO is resolved once and memoised. It stays null while the foreign
        // key itself is null.
        if (null == valueOfPACKAGEOID) {
            ObjectId fk = objectId_getPACKAGEOID();
            if (null != fk) {
                try {
                    valueOfPACKAGEOID = XPDLParticipantPackageDO.ceInternal(fk, this.get_transaction());
                } catch (Exception e) {
                    throw new DataObjectException("Failed to create referenced org.enhydra.shark.partmappersistence.data.XPDLParticipantPackageDO with ObjectId:"+fk, e);  
                }
            }
        }
        return valueOfPACKAGEOID;
    }
    
    
    
    /**
    	 * Get the value of the PACKAGEOID field.
    	 *
    	 * @return the value of the PACKAGEOID field.
         * @exception  DataObjectException              if a problem occurs during loading
    	 */
    public ObjectId objectId_getPACKAGEOID() throws DataObjectException {
        checkLoad(false);
        return get_DataStruct().getPACKAGEOID();
    }
    public BigDecimal oid_getPACKAGEOID() throws DataObjectException {
        ObjectId ret = objectId_getPACKAGEOID();
        return (null==ret)?null:ret.toBigDecimal();
    }

    /**
     * Get XPDLParticipantPackageDO DO referenced by the original data.
     */
    public XPDLParticipantPackageDO originalData_getPACKAGEOID() throws DataObjectException {
        XPDLParticipantPackageDO ret = null;
        ObjectId fk = originalData_objectId_getPACKAGEOID();
        if (null != fk) {
            try {
                ret = XPDLParticipantPackageDO.ceInternal(fk, this.get_transaction());
            } catch (Exception e) {
                throw new DataObjectException("Failed to create referenced org.enhydra.shark.partmappersistence.data.XPDLParticipantPackageDO with ObjectId:"+fk, e);  
            }
        }
        return ret;
    }
    

    /**
     * Get the value of the PACKAGEOID field from the original data.
     */
    public ObjectId originalData_objectId_getPACKAGEOID() throws DataObjectException {
        checkLoad(false);
        return ((XPDLParticipantProcessDataStruct) originalData_get()).getPACKAGEOID();
    }    
    public BigDecimal originalData_oid_getPACKAGEOID() throws DataObjectException {
        ObjectId ret = originalData_objectId_getPACKAGEOID();
        return (null==ret)?null:ret.toBigDecimal();
    }

    /**
     * Sets the value of the PACKAGEOID field.
     * 
     * @param value the new value for PACKAGEOID field.
     * @exception DataObjectException 
     */
    public void setPACKAGEOID(XPDLParticipantPackageDO value) throws DataObjectException {
        _setPACKAGEOID(value);
    }

    
    /**
     * Sets the value of the PACKAGEOID field.
     * 
     * @param value the new value for PACKAGEOID field.
     * @exception DataObjectException 
     */
    protected void _setPACKAGEOID(XPDLParticipantPackageDO value) throws DataObjectException {
        // for avoid of failing in the oid_set below ... if value is sharkDO and this sharkDo has set different transaction.
        if (transaction != null && 
             value != null &&
             value.get_transaction() != null &&
          !value.get_transaction().equals(this.transaction) ) {
              throw new DataObjectException("Referenced DO doesn't belong this transaction ");
        }
        // Order matters here: oid_setPACKAGEOID clears valueOfPACKAGEOID. The DO reference must be
        // stored after it, or it would be lost straight away.
        oid_setPACKAGEOID( (null!=value)?value.get_OId():null );        
        valueOfPACKAGEOID = value;
    }
    
    
    /**
     * Sets the value of the PACKAGEOID field.
     * 
     * @param value the new value for PACKAGEOID field.
     * @exception DataObjectException 
     */
    public void oid_setPACKAGEOID(ObjectId value) throws DataObjectException {
        checkLoad(true);
        this.data.set_Empty(false);
        this.data.setPACKAGEOID(markNewValue(this.data.getPACKAGEOID(), value));
        changedPACKAGEOID |= colChanged;
        // Any cached referenced DO is dropped, so getPACKAGEOID resolves the new OId again on its
        // next call.
        valueOfPACKAGEOID = null;
        if (changedPACKAGEOID) {
            doAutoSave();
        }
    }
    public void oid_setPACKAGEOID(java.math.BigDecimal value) throws DataObjectException {
        try {
            oid_setPACKAGEOID( (null==value)?(ObjectId)null:new ObjectId(value) );
        } catch (DataObjectException e) {
            throw e;
        } catch (com.lutris.appserver.server.sql.ObjectIdException e) {
            throw new DataObjectException("Failed to set", e);
        }        
    }
    public void oid_setPACKAGEOID(String value) throws DataObjectException {
        try {
            oid_setPACKAGEOID( (null==value)?(ObjectId)null:new ObjectId(value) );
        } catch (DataObjectException e) {
            throw e;
        } catch (com.lutris.appserver.server.sql.ObjectIdException e) {
            throw new DataObjectException("Failed to set", e);
        }        
    }
    


    /**
     * Evalute if the input column based condition is satisfied by this DO's state
     * @param cond condition
     * @return result of compare this DO with cond.getValue()
     */
    public boolean compareCond(Condition cond) {
        try {
            switch(cond.getColumnIndex()) {
                case COLUMN_PROCESS_ID:
                    return QueryBuilder.compare(getPROCESS_ID(), cond.getValue(), cond.getOperator());
                case COLUMN_PACKAGEOID:
                    // A foreign-key condition is compared against the referenced DO's data struct.
                    // Without a referenced DO, the null is compared. Any exception counts as not
                    // matching.
                    if (getPACKAGEOID()!= null) {
                        CoreDataStruct xDataStruct = getPACKAGEOID().get_DataStruct();
                        return QueryBuilder.compare(xDataStruct, cond.getValue(), cond.getOperator());
                    }
                    return QueryBuilder.compare(getPACKAGEOID(), cond.getValue(), cond.getOperator());  
                 
                default: return false;
            }
        } catch (Exception e) {}
        //error
        return false;
    }
    
    
	public static synchronized void setLogicalDBName(String logicalDbNameInConfFile) {
		// null or "" selects the database manager's default logical database.
		if (null == logicalDbNameInConfFile || 0 == logicalDbNameInConfFile.length()) {
			logicalDbName = DODS.getDatabaseManager().getDefaultDB();
		} else {
			logicalDbName = logicalDbNameInConfFile;
		}
	}
	
	public static synchronized String get_logicalDBName() {
		if (logicalDbName == null) {
			logicalDbName = DODS.getDatabaseManager().getDefaultDB();
		}
		return logicalDbName;
	}
    /**
	 * Creates a transaction for the logical database of this DO.
	 * 
	 * @return transaction created
	 * @exception DatabaseManagerException if problems with creating a transaction .
	 * @exception SQLException if problems with creating a transaction .
	 */

	public static  DBTransaction createTransaction()  throws DatabaseManagerException, SQLException{
		
			try {
			   DBTransaction ret = DODS.getDatabaseManager().createTransaction(get_logicalDBName());
			   ret.setDatabaseName(get_logicalDBName());
			   return ret;
			} 
			catch (DatabaseManagerException e) {
			   String err = "";
			  // When no logical name is known, the wrapped exception has an empty message.
			  if (null != get_logicalDBName()) {
			 		err = "ERROR: Could not create a DBTransaction.  "+
					"XPDLParticipantProcessDO.logicalDbName='" + get_logicalDBName() + "'.  " +
					"The application .conf file must list this name in " +
					"DatabaseManager.Databases[], and there must be " +
					"DatabaseManager.DB." + get_logicalDBName() + " settings.";
				}
				throw new DatabaseManagerException(err, e);
		    }
	}

  /**
	 * Creates a query within the given transaction.
	 *
	 * @param trans the transaction within which the query must be created.
	 * @return newly created query.
	 * @exception DatabaseManagerException if problems with creating a query
	 * @exception SQLException if problems with creating a query
	 */
	public static DBQuery createQuery(DBTransaction trans)
      throws DatabaseManagerException, SQLException
  {
        return trans != null ? trans.createQuery() : DODS.getDatabaseManager().createQuery();
  }
  
  // ----------------------- constructors -------------------------------

  /**
   * This is a constructor that needs to read data from the DB.
   * To be used by ...Query classes.
   *
   * @param rs ResultSet obtained during the model query; must have been
   * constructed by catenating columns of this table, starting at the
   * 1st position.
   * @exception SQLException                       problem during the operation
   * @exception ObjectIdException                  if a problem with ObjectIds
   *                                               appears.
   */
	protected XPDLParticipantProcessDO(ResultSet rs) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
		this(rs, null);
	}

  /**
   * This is a constructor that needs to read data from the DB.
   * To be used by ...Query classes.
   *
   * @param rs ResultSet obtained during the model query; must have been
   * constructed by catenating columns of this table, starting at the
   * 1st position.
   * @param dbTrans   current transaction, can be null
   * @exception SQLException                       problem during the operation
   * @exception ObjectIdException                  if a problem with ObjectIds
   *                                               appears.
   */
  protected XPDLParticipantProcessDO(ResultSet rs, DBTransaction dbTrans) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
  	super(rs);
	  setTransaction(dbTrans);
	  
	  String originDatabase = null;
	  if (dbTrans != null) {
		  originDatabase = dbTrans.getDatabaseName();
	  }
	
	  if (originDatabase == null) {
		  originDatabase = get_logicalDBName();
	  }
	  get_DataStruct().set_Database(originDatabase);
	  
	  initFromResultSet(rs);
	  
	  addToTransactionCache(this, dbTrans);
	  // A DO built from a result set inside a transaction is handed to that transaction's lockDO
	  // after it is registered in the transaction cache.
	  if (dbTrans != null) {
	     dbTrans.lockDO(this);
	  }	
  } 
  
  private void initFromResultSet(ResultSet rs) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
        // Autosave is turned off while the row is copied in, because the setters below would
        // otherwise try to save every column read from the database. It is turned back on only as
        // the last step.
        autoSaveAllowed = false;
        if (null ==get_DataStruct()) { 
           this.originalData = new XPDLParticipantProcessDataStruct();
        }
        if (null == this.data) { 
            this.data = ((XPDLParticipantProcessDataStruct) originalData).duplicate();
            this.data.readOnly = false;
        }
        // The working copy is marked non-empty before the setters run, so that checkLoad(true)
        // inside them does not try to load the row from the database.
        this.data.set_Empty(false);
	  // process the versionID column
        if (versioning) {
            this.set_Version(rs.getInt(get_versionColumnName()));
        } 

        // The ordinary setters are used to copy the row, so they mark columns as changed.
        // markClean and syncStructs below then throw that state away.
        setPROCESS_ID(rs.getString("PROCESS_ID"));

        this.oid_setPACKAGEOID(rs.getBigDecimal("PACKAGEOID"));

        setPersistent(true);
        this.markClean();
        // syncStructs(false) makes the row the read-only original and adds it to the shared cache
        // with addToCache, not updateCache, because it was just read.
        syncStructs(false);
        autoSaveAllowed = true;
  }

  private static void initColumnsNameString(Boolean para) {
       if (para == null) {
     	  // Without ordering, the select list is "SHKXPDLParticipantProcess.*".
     	  columnsNameString = tableName +".*";
       } else {
            columnsNameString = "";
            String tName;
            if (para) {
              tName = "@T@_"+tableName+"_@@.";
            } else {
              tName = "@F@_"+tableName+"_@@.";
            }
            String oidStr = get_OIdColumnName();
            String verStr = get_versionColumnName();
        	// With ordering, columns are listed as "@T@_SHKXPDLParticipantProcess_@@.<col>" (or
        	// "@F@_"), in the order OId, version, PROCESS_ID, PACKAGEOID, and again version when
        	// versioning is on.
        	columnsNameString = tName + oidStr + ", ";
            if (versioning) { //if there is versioning column in the Table 
                columnsNameString = columnsNameString + tName + verStr + ", ";
            }
            columnsNameString = columnsNameString + tName + "PROCESS_ID, " ;
            columnsNameString = columnsNameString + tName + "PACKAGEOID, " ;
            if (versioning) {
                columnsNameString = columnsNameString + tName + verStr ;
            } else { 
                // Without versioning, the list ends in ", ", and the last two characters are cut
                // off.
                columnsNameString = columnsNameString.substring(0, columnsNameString.length()-2);
            }
        }
    }
    
    /** 
     * Get the precompiled statement for object insertion. The related method executeUpdate(stmt) have to be called
     *
     * @exception SQLException     problem during the operation 
     * @param conn     the connection on the database  
     */
    public PreparedStatement getInsertStatement(DBConnection conn) throws SQLException {
        if (this.isDeletedFromDatabase) {
    		throw new DBRowUpdateException("Object "+get_OId()+" is already deleted");
        }
        PreparedStatement stmt = null;
        // object identity type 1: OID is inserted explicitly, 2: OID is autoincremented
        String stmtStr = "insert into SHKXPDLParticipantProcess ( PROCESS_ID, PACKAGEOID "+((objectIdentityType() == 1) ? (", "+ get_OIdColumnName()) : " ")+", "+get_versionColumnName()+" )";
        if  (objectIdentityType() == 1) {
        	stmtStr=stmtStr+" values ( ?, ?, ?, ?)";
        } else {
        	stmtStr=stmtStr+" values ( ?, ?, ?)";
        }
        // Type 2 prepares the statement through ExtendedDBConnection with the boolean set, so that
        // the generated key can be collected after the insert. Every other type uses a plain
        // prepared statement.
        if (objectIdentityType() == 2) {
        	stmt = ((ExtendedDBConnection)conn).prepareStatement(stmtStr, true);
        } else {
        	stmt = conn.prepareStatement(stmtStr);
        }
        int[] param = new int[1];
        param[0] = 1;
        try {
        	setPrepStmtParam_String(stmt, param, getPROCESS_ID());
        	// The referenced DO's OId is copied again at insert time, because a new parent may
        	// have been given its OId only after setPACKAGEOID was called.
        	if (null != valueOfPACKAGEOID) {
        		this.oid_setPACKAGEOID(valueOfPACKAGEOID.get_OId().toBigDecimal());
        	}
        	setPrepStmtParam_BigDecimal(stmt, param, oid_getPACKAGEOID());

        	if  (objectIdentityType() == 1) {
                setPrepStmtParam_BigDecimal(stmt, param, get_OId().toBigDecimal());
            } 

            // The insert stores the version the working copy already holds (get_NewVersion), not
            // an incremented one.
            setPrepStmtParam_int(stmt, param, get_NewVersion());
        } catch (Exception e) {
            throw new SQLException("Data Object error: " + e.getMessage());
        }
        
        // Statistics count the statement when it is prepared, not when it is executed.
        statistics.incrementInsertNum();
        return stmt;
   }
   
    protected void okToCommit() throws RefAssertionException {
    }    
    protected void okToDelete() throws RefAssertionException {
    }    
    
   /**
   * Sets whether the locking statement is executed.
   */
   public void doCheck(boolean value) {
        this._lockDO = value;
    }

   /**
   * Method for locking DO.
   *
   * @exception SQLException               if a problem occurs.
   */
   public void doLock() throws SQLException {
        if (null != transaction) {
            // A lock-only call leaves incrementVersionToo false until the next doTouch sets it
            // back. Any locking statement run in between keeps the version unchanged.
            incrementVersionToo = false;
    	    // The earlier _lockDO value is restored after the call, so a doCheck(true) setting
    	    // made before survives the lock.
    	    boolean _ol = _lockDO;
    	    _lockDO = true;
            transaction.lockDO(this);
    	    _lockDO = _ol;
        }
    }
    
   /**
   * Method for changing version of the DO.
   *
   * @exception SQLException               if a problem occurs.
   */
   public void doTouch() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
        if (null != transaction) {
            // Touching needs a writable working copy, and markNewValue marks the DO dirty so the
            // transaction also writes it.
            this.checkLoad(true);
            this.markNewValue();
            incrementVersionToo = true;
    	    boolean _ol = _lockDO;
    	    _lockDO = true;
            transaction.lockDO(this);
    	    _lockDO = _ol;
        }	    
    }

   /** 
   * Locking and increment statement for object.
   *
   * @param conn     the connection on the database
   * @exception SQLException               if a problem occurs.
   */    
    public void executeLockingStatement(DBConnection conn) throws SQLException {
       // The version UPDATE runs only while _lockDO is true. doLock and doTouch set it just for
       // their own transaction.lockDO call, and doCheck(true) sets it until it is turned off.
       if (!_lockDO) {
    	   return;
       }
       StringBuffer updateStmt = new StringBuffer();
       PreparedStatement stmt = null;
	   if (this.isDeletedFromDatabase) {
    	   throw new SQLException(tableName+" ("+ this.get_OId()+") is already deleted, "+"cannot lock it.");
	   }
	   int[] param = new int[1];
	   param[0] = 1;
	   try {
		   updateStmt.append("Update "+tableName+" set "); 
		   updateStmt.append(get_versionColumnName()).append(" = ? ");    // set new value.

		   updateStmt.append(" where "+get_OIdColumnName()+" = ? and ").append(get_versionColumnName()).append(" = ?");

		   stmt = conn.prepareStatement(updateStmt.toString());
	  	   // The new version is the current one plus 1 when touching and unchanged when only
	  	   // locking. For example, version 5 touched gives "SET version = 6 WHERE oid = ? AND
	  	   // version = 5", while a lock-only call gives "SET version = 5 WHERE version = 5". Both
	  	   // require that the row still carries version 5.
	  	   setPrepStmtParam_int(stmt, param, get_Version()+((incrementVersionToo) ? 1 : 0));
		   setPrepStmtParam_BigDecimal(stmt, param, get_OId().toBigDecimal()); 
		   setPrepStmtParam_int(stmt, param, get_Version());

           if (null != stmt) {
		       conn.executeUpdate(stmt, "execute update");
        	   // The in-memory version follows the row only after the UPDATE has run, so a failed
        	   // statement leaves it unchanged.
        	   if (incrementVersionToo) {
        		   set_Version(get_Version()+1);
	           }
    	   }
	   } catch (Exception e) {
	       e.printStackTrace();
	       throw new SQLException("Data Object error: " + e.getMessage());
	   }  
    } 
       
    public PreparedStatement getUpdateStatement(DBConnection conn) throws SQLException {
        StringBuffer updateStmt = new StringBuffer();
        if (this.isDeletedFromDatabase) {
            throw new SQLException("Object "+get_OId()+" is already deleted");
        }
        // The working copy's version is raised before the statement is built, so from here on
        // get_Version() returns the new value and the WHERE clause binds get_Version()-1. For
        // example, a stored version of 7 gives "SET version = 8 WHERE oid = ? AND version = 7",
        // which does not match a row someone else has already moved to 8. This needs a working
        // copy in data, which the setters create through checkLoad(true).
        data.set_Version(get_Version()+1);
        int[] param = new int[1];
        param[0] = 1;
        PreparedStatement stmt;
        try {
            updateStmt.append("Update SHKXPDLParticipantProcess set "); 
            updateStmt.append(get_versionColumnName()).append(" = ? ");    // set new value.
            if (changedPROCESS_ID) {
              updateStmt.append(", PROCESS_ID = ? ");
            }
            if (changedPACKAGEOID) {
              updateStmt.append(", PACKAGEOID = ? ");
            }
            updateStmt.append(" where "+get_OIdColumnName()+" = ? and ").append(get_versionColumnName()).append(" = ?");
            stmt = conn.prepareStatement(updateStmt.toString());
            // The version placeholder comes first in the SET list, so it is bound first. param
            // carries the next placeholder index through every setPrepStmtParam_ call, so binding
            // order must follow the order of the "?" marks in updateStmt.
            setPrepStmtParam_int(stmt, param, get_Version());
            // Each changed flag is cleared as soon as its value is bound. The same flags decided
            // which "SET col = ?" parts were added above, so they must not change between building
            // the SQL and binding it.
            if (changedPROCESS_ID) {
              setPrepStmtParam_String(stmt, param, getPROCESS_ID());
              changedPROCESS_ID = false;
            }
            // The referenced package DO may have received its OId after it was assigned here, so
            // its current OId is copied into the column just before binding.
            if (changedPACKAGEOID) {
        		if (null != valueOfPACKAGEOID) {
        			this.oid_setPACKAGEOID(valueOfPACKAGEOID.get_OId().toBigDecimal());
        		}
              setPrepStmtParam_BigDecimal(stmt, param, oid_getPACKAGEOID());
              changedPACKAGEOID = false;
            }

            setPrepStmtParam_BigDecimal(stmt, param, get_OId().toBigDecimal());
            setPrepStmtParam_int(stmt, param, get_Version()-1);
        } catch (Exception e) {
            e.printStackTrace();
            throw new SQLException("Data Object error: " + e.getMessage());
        }
        
        statistics.incrementUpdateNum();
        return stmt;
    }

    /** 
     * Get the precompiled statement for object deletion. The related method executeUpdate(stmt) have to be called
     *
     * @exception SQLException     problem during the operation 
     * @param conn     the connection on the database 
     */        
    public PreparedStatement getDeleteStatement(DBConnection conn) throws SQLException {
       String sql = "";
       if (isDeleteCheckVersion()) {
           // With DeleteCheckVersion, the row is deleted only if its version still matches.
           sql = "delete from SHKXPDLParticipantProcess where "+get_OIdColumnName()+" = ? and "+get_versionColumnName()+" = ?";
       } else {
           sql = "delete from SHKXPDLParticipantProcess where "+get_OIdColumnName()+" = ?";
       }
       PreparedStatement stmt = conn.prepareStatement(sql);
       stmt.setBigDecimal(1, get_OId().toBigDecimal());
       if  (isDeleteCheckVersion()) {
         stmt.setInt(2, get_Version());
       }
       
       statistics.incrementDeleteNum();
       // The DO counts as deleted from the database as soon as the statement is prepared. From
       // then on, checkLoad(true), inserts, updates and locks are refused.
       this.isDeletedFromDatabase = true;
       return stmt;
    }

    public String toString(){
       return toString(1);
    }

    public String toString(int indentCount){
        String indent = "";
        for (int i=0;i<indentCount;i++){
          indent += ". ";
        }
        StringBuffer sb = new StringBuffer();
        sb.append(indent+"XPDLParticipantProcessDO:");

        ObjectId oid = get_OId();
        String id="virgin";
        if (null != oid) {
          id = oid.toString();
        }
        sb.append(" OID="+id+",VERSION="+get_Version());

        if (isLoaded()){
          sb.append("\n"+indent+"PROCESS_ID="+get_DataStruct().getPROCESS_ID());
          sb.append("\n"+indent+"PACKAGEOID="+get_DataStruct().getPACKAGEOID());
          sb.append("\n"+indent+"SUPER="+super.toString(indentCount));
        }
        return sb.toString();
    }
    
    
    
    
    
    /**
     * Get a list of objects referencing database row pointed to by this DO-object
     */
    public ProcLevelParticipantDO[] getProcLevelParticipantDOArray() throws DataObjectException, QueryException {
        ProcLevelParticipantDO[] ret = null;	
        try {
    		ProcLevelParticipantQuery q = new ProcLevelParticipantQuery(get_transaction());
    		q.setQueryPROCESSOID(this, "=");
    		ret = q.getDOArray();
	    } catch (NonUniqueQueryException e) {
		    throw new DataObjectException("INTERNAL ERROR: unexpected NonUniqueQueryException");
	    } finally {
            // Callers always get an array, and an empty one when the query yields nothing.
            if (null == ret) {
                ret = new ProcLevelParticipantDO[0];
            }
        }
        return ret;
    }

    /**
     * Get the single object referencing database row pointed to by this DO-object
     */
    public ProcLevelParticipantDO getProcLevelParticipantDO() throws DataObjectException, QueryException, NonUniqueQueryException {
		ProcLevelParticipantQuery q = new ProcLevelParticipantQuery(get_transaction());
		q.setQueryPROCESSOID(this, "=");
		q.requireUniqueInstance();
		return q.getNextDO();
    }

    /**
     * Make the referring DO-object refer to this object and save it.
     */
    public void addProcLevelParticipantDO(ProcLevelParticipantDO referrer, DBTransaction tran) throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
		referrer.setPROCESSOID(this);
        referrer.save(tran);
    }

    /**
     * Delete the referring DO-object if it refers to this object.
     */
    public void removeProcLevelParticipantDO(ProcLevelParticipantDO referrer, DBTransaction tran) throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
  		XPDLParticipantProcessDO referred = referrer.getPROCESSOID();
  		String referredHandle = referred.get_Handle();
  		String mydoHandle = this.get_Handle();
  		// A referrer pointing to another row is refused and not deleted.
  		if (null != referredHandle && null != mydoHandle &&	referredHandle.equals(mydoHandle)) {
			referrer.delete(tran);
  		} else {
			throw new DataObjectException("Object "+referrer+" does not refer to object "+this+", cannot be removed this way.");
  		}
    }
    
    public int getProcLevelParticipantDOArrayCount() throws DataObjectException, QueryException, NonUniqueQueryException, SQLException, DatabaseManagerException {
    	int ret = 0;
        ProcLevelParticipantQuery q = new ProcLevelParticipantQuery(get_transaction());
        q.setQueryPROCESSOID(this, "=");
        ret = q.getCount();
        return ret;
    }
    
    // ***************************************** COMMIT METHODS **************************************** //
    public void commit() throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        commit(null);
    }

	public void commit(DBTransaction dbt) throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {         	        

	     // A table configured as read-only refuses all writes.
	     if (this.cache.getTableConfiguration().isReadOnly()) {
	           throw new AssertionDataObjectException("XPDLParticipantProcessDO's cache is read-only. Therefore, DML opertions are not allowed.");
	     }
	     // Here we will update an object 
	     DBTransaction dbtlocal = dbt;   
	     boolean needToCommit = false;
	     try {
	         // Transaction rules: with no transaction given, the DO's own transaction is used, and
	         // a temporary one is created when it has none. Only a temporary one is committed,
	         // rolled back and released here. A transaction different from the DO's own is
	         // refused.
	         if (null == dbtlocal) {
	        	 if (null == this.get_transaction()) {
	                 dbtlocal = DODS.getDatabaseManager().
	                 createTransaction(get_OriginDatabase());
	                 dbtlocal.setDatabaseName(get_OriginDatabase());
	                 needToCommit = true;
	        	 } else {
	        		 dbtlocal = this.transaction;
	        	 }
	         } else if ((null != this.get_transaction()) && !get_transaction().equals(dbt)) {
	           throw new DatabaseManagerException("DO doesn't belong this transaction.");
	         }            
	         
	         modifyDO(dbtlocal, false);
	         
	         if (needToCommit) {
	     	      dbtlocal.commit();
	         } 
	     } catch (DataObjectException e) {
	         // After a DataObjectException the write is retried once with the caller's transaction
	         // argument. A second DataObjectException is passed on.
	         modifyDO(dbt, false);  
	     } catch (SQLException sqle) {
	         StringBuffer message = new StringBuffer("Failed to commit DO: ");
	         message.append(sqle.getMessage());
	         if (needToCommit){
	              try {
	                  dbtlocal.rollback();
	              } catch(SQLException sqle2){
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
	
   /**
	* Valid values for insert, update and delete.
	*/
    protected void modifyDO(DBTransaction dbt, boolean delete) throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
		modifyDO(dbt, delete, true);
    }	
	
	
	/**
	* Valid values for insert, update and delete.
	*/
    protected void modifyDO(DBTransaction dbt, boolean delete, boolean references) throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {

       if (delete) {
           this.okToDelete();
       } else {
           this.okToCommit();
       }
       boolean ownTransaction = false;
       try {
           if (null == dbt) {
        	   if (null == get_transaction()) {
                   DatabaseManager dbm = DODS.getDatabaseManager();
                   dbt = dbm.createTransaction(get_OriginDatabase());
                   dbt.setDatabaseName(get_OriginDatabase());
                   ownTransaction = true;
        	   } else {
        		   dbt = this.transaction;
        	   }
            } else if ((null != this.get_transaction()) && !get_transaction().equals(dbt)) { 
      	        throw new DatabaseManagerException("DO doesn't belong this transaction.");
            }  
            if (null == dbt) {
            	throw new DatabaseManagerException("DatabaseManager.createTransaction returned null.");
            }

            if (delete) {
                // The DO is registered as deleted before its children are handled, so a cascade
                // that comes back to it can see it is already being deleted.
                _tr_(dbt).addDeletedDO(this); 
                this._performCascadingDelete_getProcLevelParticipantDOArray(dbt);
            } else if (references) {
				XPDLParticipantPackageDO PACKAGEOID_DO = this.getPACKAGEOID();
				// PACKAGEOID is mandatory. A null reference is refused before anything is written.
				if (null == PACKAGEOID_DO || equals(PACKAGEOID_DO)) {
	    			throw new RefAssertionException("Cannot commit XPDLParticipantProcessDO ( "+toString()+" ) because PACKAGEOID is not allowed to be null.");
				}
				// A dirty parent is saved first in the same transaction. This DO's own dirty state
				// is cleared while that happens and restored afterwards.
				if (PACKAGEOID_DO.isDirty()) {
	    			boolean tmpDirty = true;
		    		if (isDirty()) {
						this.markClean();
		    			tmpDirty = false;
		    		}
	    			okToCommitPACKAGEOID(PACKAGEOID_DO);
                    if (!this.getConfigurationAdministration().getTableConfiguration().isReadOnly()) {
	    			   PACKAGEOID_DO.save(dbt);
		    		   if (!tmpDirty) {
		    				this.markNewValue();
		    		   }
                    }
				}
			} 
            
            if (delete) {
        		dbt.delete(this);
                this.setDeleted(true);
                // Only the top DO of a delete clears the transaction's list of deleted DOs.
                // Children deleted in the cascade pass rootDO=false.
                if (this.isRootDeleteNode) {
                    _tr_(dbt).resetDeletedDOs();     
                }
            } else if (this.isLoaded() || this.isAutoSaveCreateVirgin()) {
                if (this.isPersistent()) {
                    dbt.update(this);
						
                } else{
					dbt.insert(this);
				}
			}
			if (ownTransaction) {
     	         dbt.commit();
            } 
       } catch (SQLException sqle) {
           StringBuffer message = new StringBuffer("Failed to insert/update DO: ");
           message.append(sqle.getMessage());
           if (ownTransaction){
                try {
                    dbt.rollback();
                } catch(SQLException sqle2){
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
    
    // ***************************************** SAVE METHODS **************************************** //

    /**
	  * Save the database row based on the contents of this DO-object, taking care
	  * of referenced parent DO objects.
	  */
	public void save() throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
		save(get_transaction(), true);
	}


	/**
	 * Save the database row based on the contents of this DO-object, given parameter
	 * taking care of referenced parent DO objects.
	 */
	public void save(boolean references) throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
            save(get_transaction(), references);
	}


	/**
	  * Save the database row based on the contents of this DO-object, and taking care
	  * of referenced parent DO objects. The updates can be done in an alternate
	  * transaction context (which is <b>not</b> committed in this call!).
	  */
	public void save(DBTransaction dbt) throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
		save(dbt, true);
	}


	public void save(DBTransaction dbt, boolean references) throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
         
	     if (this.cache.getTableConfiguration().isReadOnly()) {
	           throw new AssertionDataObjectException("XPDLParticipantProcessDO's cache is read-only. Therefore, DML opertions are not allowed.");
	     }
	     // Here we will update an object 
	     DBTransaction dbtlocal = dbt;   
	     boolean needToCommit = false;
	     try {
	         if (null == dbtlocal) {
	        	 if (null == this.get_transaction()) {
	                 dbtlocal = DODS.getDatabaseManager().
	                 createTransaction(get_OriginDatabase());
	                 dbtlocal.setDatabaseName(get_OriginDatabase());
	                 needToCommit = true;
	        	 } else {
	        		 dbtlocal = this.transaction;
	        	 }
	         } else if ((null != this.get_transaction()) && !get_transaction().equals(dbt)) {
	           throw new DatabaseManagerException("DO doesn't belong this transaction.");
	         }            
	         
	         modifyDO(dbtlocal, false, references);
	         
	         if (needToCommit) {
	     	      dbtlocal.commit();
	         } 
	     } catch (DataObjectException e) {
	         modifyDO(dbt, false);  
	     } catch (SQLException sqle) {
	         StringBuffer message = new StringBuffer("Failed to insert/update DO: ");
	         message.append(sqle.getMessage());
	         if (needToCommit){
	              try {
	                  dbtlocal.rollback();
	              } catch(SQLException sqle2){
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
    
	// ***************************************** DELETE METHODS **************************************** //

    /**
	 * Delete the database row based on the contents of this DO-object.
	 */
	public void delete() throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
		delete(get_transaction(), true);
	}
    
    /**
	 * Delete the database row based on the contents of this DO-object.
	 */
	public void delete(DBTransaction dbt) throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {

		delete(dbt, true);
	}
    
    /**
	 * Undelete the database row based on the contents of this DO-object.
	 */
	public void unDelete() throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {

		unDelete(get_transaction());
	}
    
	/**
	 * Delete the database row based on the contents of this DO-object.
      * Should only be used by the transaction management layer.
	 */
	public void delete(DBTransaction dbt, boolean rootDO) throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        // The root flag is set before any check, so a refused delete still changes it.
        this.isRootDeleteNode = rootDO;
	    if (this.cache.getTableConfiguration().isReadOnly()) {
	           throw new AssertionDataObjectException("XPDLParticipantProcessDO's cache is read-only. Therefore, DML opertions are not allowed.");
	    }
	    DBTransaction dbtlocal = dbt;
	    boolean needToCommit = false;
	    try {
	        if (null == dbtlocal) {
	        	if (null == this.get_transaction()) {
	                 dbtlocal = DODS.getDatabaseManager().createTransaction(get_OriginDatabase());
	                 dbtlocal.setDatabaseName(get_OriginDatabase());
	                 needToCommit = true;
	        	} else {
	        		dbtlocal = this.transaction;
	        	}
	        } else if ((null != get_transaction()) && !get_transaction().equals(dbtlocal)){
	           throw new DatabaseManagerException("DO doesn't belong this transaction.");
	        } 
	        modifyDO(dbtlocal, true);
	        if (needToCommit){
	         dbtlocal.commit();
	        } 
	    } catch (DataObjectException e) {
	        modifyDO(dbt, true);
	        return;
	    }catch (SQLException sqle) {
	        StringBuffer message = new StringBuffer("Failed to delete DO: ");
	        message.append(sqle.getMessage());
	        if (needToCommit){
	          try {
	              dbtlocal.rollback();
	          } catch(SQLException sqle2){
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
	
	/*
	 * Undelete the row in SHKXPDLParticipantProcess table which is logically under this DO.
	 */
	public void unDelete(DBTransaction dbt)
		throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {

	    if (this.cache.getTableConfiguration().isReadOnly()) {
	           throw new AssertionDataObjectException("XPDLParticipantProcessDO's cache is read-only. Therefore, DML opertions are not allowed.");
	    }
	    DBTransaction dbtlocal = dbt;
	    boolean needToCommit = false;
	    try {
	        if (dbtlocal == null) {
	        	if (null == this.get_transaction()) {
	                 dbtlocal = DODS.getDatabaseManager().createTransaction(get_OriginDatabase());
	                 dbtlocal.setDatabaseName(get_OriginDatabase());
	                 needToCommit = true;
	        	} else {
	        		dbtlocal = this.transaction;
	        	}
	        } else if ((null != get_transaction()) && !get_transaction().equals(dbtlocal)){
	           throw new DatabaseManagerException("DO didn't belong this transaction.");
	        } 
	        // Clearing persistent makes modifyDO insert the row again.
	        this.setDeleted(false);
	        this.isDeletedFromDatabase = false;
	        this.persistent = false;
	        
	        modifyDO(dbtlocal, false);
	        if (needToCommit){
	         dbtlocal.commit();
	        } 
            this.isDeletedFromDatabase = false;
	    }catch (DataObjectException e) {
	        // If the insert cannot be done, the DO goes back to its deleted, persistent state and
	        // the exception is passed on.
	        this.persistent = true;
	        this.setDeleted(true);
	        throw e;
	    }catch (SQLException sqle) {
	    	StringBuffer message = new StringBuffer("Failed to undelete DO: ");
	        message.append(sqle.getMessage());
	        if (needToCommit){
	          try {
	              dbtlocal.rollback();
	          } catch(SQLException sqle2){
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

    protected void okToCommitPACKAGEOID(XPDLParticipantPackageDO member) throws RefAssertionException {
    }    

    protected void okToDeletePACKAGEOID(XPDLParticipantPackageDO member) throws RefAssertionException {
    }    
    
    private void changedFlags_set(boolean value) {
        changedPROCESS_ID = value;
        changedPACKAGEOID = value;
    }
    private void _performCascadingDelete_getProcLevelParticipantDOArray(DBTransaction dbt) throws SQLException, DatabaseManagerException, DataObjectException, QueryException, RefAssertionException {
         // When DeleteCascade is set to something other than "true", each child row is deleted
         // here as a non-root delete, unless it is already deleted. When it is unset or "true",
         // children are only flagged as deleted in memory.
         if (Common.getDodsConfProperty("DeleteCascade",DODS.getDatabaseManager().getType(get_OriginDatabase())) != null && 
           !(Common.getDodsConfProperty("DeleteCascade",DODS.getDatabaseManager().getType(get_OriginDatabase())).equalsIgnoreCase("true"))) {
            ProcLevelParticipantDO[] a = getProcLevelParticipantDOArray();
            for (int i=0; i<a.length; i++) {
                if (!_tr_(dbt).getDeletedDOs().contains(get_logicalDBName()+"."+ tableName + "." + a[i].get_Handle()) && !a[i].isDeleted()) {
                    a[i].delete(dbt, false);
                }
            }
            
        } else {
            ProcLevelParticipantDO[] a = getProcLevelParticipantDOArray();
            for (int i=0; i<a.length; i++) {

        	a[i].setDeleted(true);
            }
        }
    } 

}
