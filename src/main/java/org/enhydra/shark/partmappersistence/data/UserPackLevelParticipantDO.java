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
 * Represents the DO for table SHKUserPackLevelPart.
 */
public class UserPackLevelParticipantDO extends GenericDO implements Serializable {

  /**
   * SHKUserPackLevelPart table SQL name.
   * This field may be used to specify database table/view name when user wants to execute
   * queries through the QueryBuilder (for example, on joined tables, etc).
   */
  public static final String tableName = "SHKUserPackLevelPart";
  /**
   * Table object representing SHKUserPackLevelPart.
   */
  public static final RDBTable table = new RDBTable(tableName);
  /**
   * Ordered result set setting read from the "OrderedResultSet" driver property:
   * true for ordered columns with table prefix, false for ordered columns
   * without prefix, null for the default (unordered) style.
   */
  private static Boolean useOrderedWithTable;
  /**
   * Flag used to decide if the retrieved data returned the binary stream instead
   * of a string.
   */
  private static boolean useBinaryStreamForLongvarchar;
  /**
   * String that contains names of columns in table SHKUserPackLevelPart.
   * First it is initilized to a default value (null). If the "OrderedResultSet"
   * configuration parameter will be read from the settings file, the value will be
   * set accordingly.
   */
  static String columnsNameString;
  /**
   * This is the root node of the deleted DOs tree?
   */
  private boolean isRootDeleteNode = true;
  /**
   * The way how identity of the table rows is determined, (can be: <b>oid = 0</b>,
   * <b>column_oid = 1</b>, or <b>identifier_generator = 2</b>).
   */
  private static int objectIdentityType = -1;
  /**
   * The flag which indicates if asynchronous cache loading is needed.
   */
  private static boolean asynchCacheLoadNeeded = false;
  /**
   * The flag which indicated if table cache is being in simple mode,
   * or not.
   */
  private static boolean simpleCacheUsed = true;
  /**
   * Primary key column.
   */
  public static final RDBColumn PrimaryKey = new RDBColumn(table, get_primaryKeyName());

  protected static final boolean notUsingOId = false;
  /**
   * Flag which indicates if full cache is needed.
   */
  protected static boolean isFullCacheNeeded = false;
  /**
   * Root directory of persistent cache.
   */
  private static String rootCache = null;

  private static boolean isDisabledCaching = false;

  private static String logicalDbName = null;

  static DriverDependencies tweak = null;

  static {
    useOrderedWithTable = null;
    columnsNameString = null;

    // register this DO with the extended transaction factory, if that class is available
    try {

      // The extended transaction factory is optional. A missing class, method or access right
      // leaves the DO unregistered, and the class still loads. The last array lists the two DO
      // classes whose keys this table holds.
      Class c = Class.forName("org.enhydra.dods.dbtransaction.ExtendedTxFactory");
      Method m = c.getMethod("registerDO",
                                                 new Class[] {String.class,
                                                              String.class,
                                                              new String[0].getClass(),
                                                              new String[0].getClass()});
      m.invoke(null,
               new Object[] {tableName,
                             "org.enhydra.shark.partmappersistence.data.UserPackLevelParticipantDO",
                             new String[0],
                             new String[] {"org.enhydra.shark.partmappersistence.data.PackLevelParticipantDO",
                                           "org.enhydra.shark.partmappersistence.data.NormalUserDO"}});

    }
    catch (ClassNotFoundException e) {
    }

    catch (IllegalAccessException iae) {
      System.err.println("Oops!" + iae);
    }
    catch (InvocationTargetException ite) {
      System.err.println("Oops!" + ite);
    }
    catch (IllegalArgumentException ie) {
      System.err.println("Oops!" + ie);
    }
    catch (SecurityException se) {
    }
    catch (NoSuchMethodException ne) {
    }

    // database tweaks part
    // setting JDBC driver specific configuration
    try {
      logicalDbName = DODS.getDatabaseManager().getDefaultDB();
      String dbName = logicalDbName;

      // Only "true" or "false", in any case, change the setting; any other value keeps false.
      useBinaryStreamForLongvarchar = false;
      String useBinaryStreamStr = null;
      try {
        useBinaryStreamStr = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(dbName)).getDriverProperty("UseBinaryStreamForLongvarchar");
        if (useBinaryStreamStr != null) {
          if (useBinaryStreamStr.equalsIgnoreCase("true")) {
            useBinaryStreamForLongvarchar = true;
          } else if (useBinaryStreamStr.equalsIgnoreCase("false")) {
            useBinaryStreamForLongvarchar = false;
          }
          else {
            printMsg(7,
                     "UserPackLevelParticipantDO : Illegal value for UseBinaryStreamForLongarchar parameter. Using default. ");
          }
        }
      }
      catch (DatabaseManagerException dbe) {
        printMsg(7,
                 "UserPackLevelParticipantDO : Unable to read configuration for UseBinaryStreamForLongarchar. Using default. ");
      }

      useOrderedWithTable = null;

      // get global value by getting configuration for current JDBC driver
      try {
        String str = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(dbName)).getDriverProperty("OrderedResultSet");

        // A missing value or "oldStyle" selects the plain "table.*" list with useOrderedWithTable
        // null. "withPrefix" and "noPrefix" select ordered lists. Any other value leaves
        // columnsNameString null.
        if (str != null) {
          if (str.equalsIgnoreCase("oldStyle")) {
            initColumnsNameString(null);
          } else if (str.equalsIgnoreCase("withPrefix")) {
            useOrderedWithTable = new Boolean(true);
            initColumnsNameString(useOrderedWithTable);
          } else if (str.equalsIgnoreCase("noPrefix")) {
            useOrderedWithTable = new Boolean(false);
            initColumnsNameString(useOrderedWithTable);
          } else {
            printMsg(7,
                     "UserPackLevelParticipantDO : Invalid value for OrderedResultSet parameter. Using default. ");
          }
        } else {
          initColumnsNameString(null);
        }
        // Driver dependencies are read only when the ordered result set setting could be read; on
        // failure, tweak stays null.
        tweak = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(dbName)).getDriverDependencies();
      }
      catch (DatabaseManagerException dbe) {
        printMsg(7,
                 "UserPackLevelParticipantDO : Unable to read configuration for OrderedResultSet. Using default. ");
      }

      // Let's find cache directory
      XMLConfig runtimeConf = null;
      String cacheClassPath = null;
      String cacheClassName = null;
      runtimeConf = Common.getDodsConf();
      Class clss = null;

      String queryCacheImplClass = null;

      queryCacheImplClass = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(dbName)).getDatabaseConfiguration().getQueryCacheImplClass();

      try {
        // Cache implementation, in order: the database's configured class if any, else a custom
        // class from CacheJar and CacheClassName in the settings file, else QueryCacheImpl.
        if (queryCacheImplClass == null) {

          // Let's see is there custom cache used
          cacheClassPath = runtimeConf.getText("CacheJar");
          cacheClassName = runtimeConf.getText("CacheClassName");

          if(cacheClassPath != null && cacheClassName != null) {
              MultiClassLoader loader = new MultiClassLoader((ClassLoader)null);
              loader.setClassPath(cacheClassPath);
              clss = loader.loadClass(cacheClassName);
              cache = (DataStructCache) clss.newInstance();
              // The loaded instance serves only to create, through newInstance(), the instance
              // kept in cache.
              cache = UserPackLevelParticipantDO.cache.newInstance();
          } else {
              cache = new QueryCacheImpl();
          }
        } else {
          clss = Class.forName(queryCacheImplClass);
          cache = (DataStructCache) clss.newInstance();
          cache = UserPackLevelParticipantDO.cache.newInstance();
        }
      } catch(Exception e) {}

      // Any failure while loading a custom cache lands in the empty catch above and ends here with
      // the default implementation, so cache is not null for the calls below.
      if (UserPackLevelParticipantDO.cache == null) {
        cache = new QueryCacheImpl();
      }

      // Order matters here. Configuration must be read before statistics and cache parameters, and
      // calculateCacheParameters may set an asynchronous priority that the check below honours.
      // When caching is disabled, readCacheConfiguration throws and everything after it in this
      // block is skipped, including the initial load.
      readCacheConfiguration(get_logicalDBName());
      get_statistics();
      calculateCacheParameters();

      // load the cache asynchronously if a priority is set, otherwise now
      if (getAsynchLoadPriority()>=0) {
        // With an asynchronous priority nothing is loaded now; the flag stays set until a refresh
        // clears it.
        asynchCacheLoadNeeded = true;
      } else if (0 != UserPackLevelParticipantDO.cache.getCacheAdministration(0).getMaxCacheSize()) {
        // Both remaining branches load now; the size check only decides whether the load is
        // logged.
        DODS.getLogChannel(Thread.currentThread()).write(6, "Starting synchronous cache load for class: " + UserPackLevelParticipantDO.class.getName());
        refreshCache();
        DODS.getLogChannel(Thread.currentThread()).write(6, "Finished synchronous cache load for class: " + UserPackLevelParticipantDO.class.getName());
      } else {
        refreshCache();
      }

    } catch (Exception e) {
    }
  }

  public String get_OriginDatabase() {
    return get_DataStruct().get_Database();
  }

  public String getTableName() {
    return "SHKUserPackLevelPart";
  }

  /**
   * Column PARTICIPANTOID, referencing PackLevelParticipantDO.
   */
  public final static RDBColumn PARTICIPANTOID = new RDBColumn(table, "PARTICIPANTOID", true);
  private boolean changedPARTICIPANTOID = false;
  private PackLevelParticipantDO valueOfPARTICIPANTOID = null;
  /**
   * Index of column PARTICIPANTOID in table.
   */
  public final static int COLUMN_PARTICIPANTOID = 0;

  /**
   * Column USEROID, referencing NormalUserDO.
   */
  public final static RDBColumn USEROID = new RDBColumn(table, "USEROID", true);
  private boolean changedUSEROID = false;
  private NormalUserDO valueOfUSEROID = null;
  /**
   * Index of column USEROID in table.
   */
  public final static int COLUMN_USEROID = COLUMN_PARTICIPANTOID + 1;

  private boolean autoSaveAllowed = true;
  private boolean isDeletedFromDatabase = false;

  private DBTransaction transaction = null;

  /**
   * Changed data struct.
   */
  private UserPackLevelParticipantDataStruct data = null;
  protected static Statistics statistics;
  protected static DataStructCache cache;

  /**
   * Get transaction for DO
   */
  public DBTransaction get_transaction() {
    return transaction;
  }

  /**
   * Sets transaction for DO. This method can be used only if DO isn&apos;t already
   * initialized with apropriate transaction (ie. contructors createCopy, ceInternal, etc.
   * were called with not nul transaction)
   * @return boolean Returns false if another transaction is already set
   */
  protected boolean setTransaction(DBTransaction trans) {
    // A transaction can be set once. Setting the same one again succeeds; a different one is
    // refused with false and the first one stays.
    boolean isOK = false;
    if (get_transaction() == null) {
      transaction = trans;
      isOK = true;
    } else {
      if (get_transaction().equals(trans)) {
        isOK = true;
      }
    }
    return isOK;
  }

  public boolean isReadOnly() {
      return getConfigurationAdministration().getTableConfiguration().isReadOnly();
  }

  /**
   * Get the identity of the table. If set to <b>oid = 0</b>, the identity of
   * the row will be determined by SHKUserPackLevelPart as the <b>OID</b>
   * column.
   */
  public int objectIdentityType() {
    // -1 marks "not read yet". The value is read from the table configuration once and then shared
    // by all instances.
    if (objectIdentityType == -1) {
      objectIdentityType = getConfigurationAdministration().getTableConfiguration().getObjectIdentityType();
    }
    return objectIdentityType;
  }

  /**
   * Set <i>changed</i> data struct.
   */
  public void set_Data(Object data) {
    this.data = (UserPackLevelParticipantDataStruct) data;
  }

  /**
   * Set <i>original</i> data struct.
   */
  public void originalData_set(Object value) {
    originalData = (UserPackLevelParticipantDataStruct) value;
  }

  /**
   * Get current data struct.
   */
  public Object get_Data() {
    // The changed copy, when present, hides the original, so readers see unsaved changes.
    return (null != data) ? data : originalData;
  }

  /**
   * Get current data struct.
   */
  public UserPackLevelParticipantDataStruct getDataStruct() {
    return get_DataStruct();
  }

  /**
   * Get current data struct.
   */
  public UserPackLevelParticipantDataStruct get_DataStruct() {
    return (UserPackLevelParticipantDataStruct) get_Data();
  }

  /**
   * Get original data struct.
   */
  public Object originalData_get() {
    return originalData;
  }

  private boolean _lockDO = false;

  private boolean incrementVersionToo = true;
  

  /**
   * Checks if structure is loaded - loads if not.
   * If duplicateToo is set, makes a writable copy of the original struct when none exists.
   */
  private void checkLoad(boolean duplicateToo) throws DataObjectException {
    // Loads when there is no original or the current struct holds no data. With duplicateToo, the
    // writable copy is made at most once until syncStructs() clears it. A DO whose delete
    // statement was built cannot get a writable copy.
    if (null == originalData || get_DataStruct().isEmpty()) {
      try {
        loadData();
      } catch (Exception e) {
        throw new DataObjectException("Unable to load data for " + "UserPackLevelParticipantDO" + " id=" + get_OId() + ", error = ", e);
      }
    }
    if (duplicateToo) {
      if (isDeletedFromDatabase) {
        throw new DataObjectException("Object " + get_OId() + " is deleted");
      }
      if (null == data) {
        data = ((UserPackLevelParticipantDataStruct) originalData).duplicate();
        data.readOnly = false;
      }
    }
  }

  /**
   * With transaction checking enabled, a DO created without a transaction is logged with a stack
   * trace at level 4, so its creation site can be found.
   */
  protected UserPackLevelParticipantDO(boolean is_view) throws ObjectIdException, DatabaseManagerException {
    super(is_view);
    if (isTransactionCheck()) {
      printMsg(4, "DO without transaction context is created :"+(is_view?"":" Database: "+get_OriginDatabase()+" UserPackLevelParticipantDO class, oid: " + get_Handle() +", version: "+get_Version())+" \n");
      new java.lang.Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
    }
  }


  protected UserPackLevelParticipantDO(boolean is_view, DBTransaction dbTrans) throws ObjectIdException, DatabaseManagerException {
    super(is_view);
    setTransaction(dbTrans);
    // this database name is associated to the DO
    String originDatabase = null;
    // if transaction is given, use the name from it, don't overwrite it
    if (dbTrans != null) {
      // The transaction's database name wins. The logical name is used only when there is no
      // transaction or it has no name.
      originDatabase = dbTrans.getDatabaseName();
    }
    // and if the name of the DB is still not known from some reason, use logical database name
    if (originDatabase == null) {
      originDatabase = get_logicalDBName();
    }
    // set the database name
    get_DataStruct().set_Database(originDatabase);
    addToTransactionCache(this,dbTrans);
  }

  protected UserPackLevelParticipantDO() throws ObjectIdException, DatabaseManagerException {
    super(false);
    this.get_DataStruct().set_Database(get_logicalDBName());
    if (isTransactionCheck()) {
      printMsg(4, "DO without transaction context is created : Database: "+get_OriginDatabase()+" UserPackLevelParticipantDO class, oid: " + get_Handle() +", version: "+get_Version()+" \n");
      new java.lang.Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
    }
    // Virgin autosave needs the configuration flag and a transaction.
    if (this.autoSaveAllowed && this.isAutoSaveCreateVirgin() && null != this.transaction) {
      try {
        this.save(this.transaction, false);
      } catch (Exception ex) {
        printMsg(7, "Failed to AutoSave virgin DO: " + get_OriginDatabase()+" UserPackLevelParticipantDO class\n");
      }
    }
  }

  protected UserPackLevelParticipantDO(DBTransaction dbTrans) throws ObjectIdException, DatabaseManagerException {
    super(false);
    setTransaction(dbTrans);
    // this database name is associated to the DO
    String originDatabase = null;
    // if transaction is given, use the name from it, don't overwrite it
    if (dbTrans != null) {
      originDatabase = dbTrans.getDatabaseName();
    }
    // and if the name of the DB is still not known from some reason, use logical database name
    if (originDatabase == null) {
      originDatabase = get_logicalDBName();
    }
    // set the database name
    get_DataStruct().set_Database(originDatabase);
    addToTransactionCache(this,dbTrans);
    if (this.autoSaveAllowed && this.isAutoSaveCreateVirgin() && null != this.transaction) {
      try {
        this.save(this.transaction, false);
      } catch (Exception ex) {
        printMsg(7, "Failed to AutoSave virgin DO: " + get_OriginDatabase()+" UserPackLevelParticipantDO class\n");
      }
    }
  }


  /**
   * Get the status about the loading.
   */
  public boolean isLoaded() {
    return ( null != originalData && !get_DataStruct().isEmpty());
  }

  public void loadData() throws SQLException, ObjectIdException, DataObjectException {

    // After reload() both structs are gone, so the OId is restored from the handle.
    if (null == get_DataStruct() && null != __the_handle) {
      set_OId(new ObjectId(__the_handle));
    } else if (null == originalData && !get_DataStruct().isEmpty()) {
      originalData = new UserPackLevelParticipantDataStruct();
    }

    ObjectId id = get_OId();
    // A DO with no OID, or one not yet stored, has nothing to load; it returns quietly and keeps
    // its current data.
    if (null == id) {
      return;
    }

    if (!isPersistent()) {
      return;
    }

    UserPackLevelParticipantQuery query = new UserPackLevelParticipantQuery(get_transaction());
    query.setQueryOId(id);
    // More than one row for the OID is reported as ObjectIdException, and no row as
    // DataObjectException.
    query.requireUniqueInstance();
    try {
      query.setLoadData(true);
      UserPackLevelParticipantDO obj = query.getNextDO();
      if (null == obj) {
        throw new DataObjectException("UserPackLevelParticipantDO DO not found for id=" + id);
      }
      // The structs of the freshly queried DO are taken over by reference.
      makeIdentical(obj);
    } catch (NonUniqueQueryException e) {
      throw new ObjectIdException("Duplicate ObjectId");
    }
  }

  protected UserPackLevelParticipantDO(ObjectId id)
      throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
    super(id);
    this.get_DataStruct().set_Database(get_logicalDBName());
    if (isTransactionCheck()) {
      printMsg(4, "DO without transaction context is created : Database: "+get_OriginDatabase()+" UserPackLevelParticipantDO class, oid: " + get_Handle() +", version: "+get_Version()+" \n");
      new java.lang.Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
    }
  }


  protected UserPackLevelParticipantDO(ObjectId id, DBTransaction dbTrans)
      throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
    super(id);
    setTransaction(dbTrans);
    // this database name is associated to the DO
    String originDatabase = null;
    // if transaction is given, use the name from it, don't overwrite it
    if (dbTrans != null) {
      originDatabase = dbTrans.getDatabaseName();
    }
    // and if the name of the DB is still not known from some reason, use logical database name
    if (originDatabase == null) {
      originDatabase = get_logicalDBName();
    }
    // set the database name
    get_DataStruct().set_Database(originDatabase);
    addToTransactionCache(this,dbTrans);
  }

  /**
   * Returns statistics information about this DO. Statistics is taken from the
   * cache administration.
   * @return Statistics information about the DO.
   */
  public static Statistics get_statistics() {
    statistics = cache.getStatistics();
    return statistics;
  }


  /**
   * Invoke this method to refresh the statistics of this DO.
   */
  public static void refreshStatistics() {
    cache.refreshStatistics();
  }

  /**
   * Method which gets all inner logical databases that
   * any of the findDOs method uses. If there is no joins with
   * other logical databases then there is only one logical database
   * returned
   * @return array of strings, keys of logical databases used when
   * doing findDOs in this DO.
   */

  public static String[] getUsedLogicalDatabases() {
        return get_UsedLogicalDatabases();
    }

    public static String[] get_UsedLogicalDatabases() {
        String[] str = {get_logicalDBName()};
        return str;
    }

  /**
   * Reads cache configuration for table SHKUserPackLevelPart and
   * passes it to the cache.
   */
  public static void readCacheConfiguration(String database) throws CacheObjectException {

    // In the static initializer, this exception skips the rest of the cache setup.
    if (getConfigurationAdministration().isDisabled()) {
      throw new CacheObjectException("Caching is disabled");
    }

    Config tableConfig = null, cacheConfig = null;

    // Reads sections "DB.<database>.SHKUserPackLevelPart" and its ".cache" child. A missing
    // section is passed on as null and the default configuration is used.
    try {
      tableConfig = (Config) DODS.getDatabaseManager().getConfig()
       .getSection("DB."+database+"."+"SHKUserPackLevelPart");
    } catch(Exception ex) {
      printMsg(7, " UserPackLevelParticipantDO class\n : Using default configuration for '"+"SHKUserPackLevelPart"+"' table");
    }

    try {
      cacheConfig = (Config) DODS.getDatabaseManager().getConfig()
        .getSection("DB."+database+"."+"SHKUserPackLevelPart"+".cache");
    } catch(Exception e) {
      printMsg(7, " UserPackLevelParticipantDO class\n : Using default cache configuration for '"+"SHKUserPackLevelPart"+"' table");
    }

    cache.readConfiguration(tableConfig, cacheConfig, database);

    // we try to set root directory for persistent cache
    rootCache = ((StandardDatabaseManager)DODS.getDatabaseManager()).getDatabaseManagerConfiguration().getCachePersistenceRoot();
  }

  /**
   * Checks if cache loading is set to be asynchronous.
   */
  public static boolean isAsynchCacheLoadNeeded() {
    return asynchCacheLoadNeeded;
  }

  /**
   * Gets value of the asynch cache load priority. Returns -1 if asynch loading is
   * disabled.
   */
  public static int getAsynchLoadPriority() {
    return cache.getAsynchLoadPriority();
  }

  /**
   * Gets <i>simple cache</i> mode for this table.
   */
  public static boolean isSimpleCacheUsed() {
    return simpleCacheUsed;
  }

  public static String getCacheDodsTableName() {
    return tableName;
  }

  /**
   * Return instance of class implementing ConfigurationAdministration,
   * used for configuring and administrating cache.
   */
  public static ConfigurationAdministration getConfigurationAdministration() {
    return cache;
  }

  /**
   * Starts a local transaction if it is needed.
   *
   * Returns false (no transaction started) if
   * a) JTA is not enabled or
   * b) Transaction Manager is not found or
   * c) transaction state is not STATUS_NO_TRANSACTION
   */
  static protected String __tmln;
  static protected boolean __beginTx(String ldb) {
    try {
      // JTA is enabled per logical database through "DB.<ldb>.JTA", falling back to
      // "defaults.JTA", then to false.
      boolean jtaConfig = DODS.getDatabaseManager().getConfig().getBoolean("DB."+ldb+"."+"JTA", DODS.getDatabaseManager().getConfig().getBoolean("defaults.JTA",false));
      if (jtaConfig) {
        // The lookup name is read once, from the first database passed in, and reused for every
        // later call.
        if (null == __tmln) {
          StandardLogicalDatabase lDbConf = (StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(ldb);
          __tmln = ((DatabaseConfiguration)lDbConf.getDatabaseConfiguration()).getXaTransactionManagerLookupName();
        }
        javax.transaction.TransactionManager tm = (TransactionManager) new InitialContext().lookup(__tmln);
        // A transaction is begun only when none is active, so callers never nest one. True tells
        // the caller to end it with __endTx().
        if (null != tm && javax.transaction.Status.STATUS_NO_TRANSACTION == tm.getStatus()) {
          // The timeout is in seconds: 4800 s is 80 minutes. It is set before begin() so that it
          // applies to this transaction.
          tm.setTransactionTimeout(4800);
          tm.begin();
          return true;
        }
      }
    } catch (Exception e) {
      DODS.getLogChannel().write(4,"",e);
    }
    // Any failure, including a missing manager, is logged and reported as false.
    return false;
  }

  /**
   * Never throws exception.. either successful or not
   */
  protected static void __endTx() {
    try {
      // Commits only. A failing commit is logged and not rolled back here.
      javax.transaction.TransactionManager tm = (TransactionManager) new InitialContext().lookup(__tmln);
      tm.commit();
    } catch (Exception e) {
      DODS.getLogChannel().write(4,"",e);
    }
  }

  public static void saveCaches() {
    UserPackLevelParticipantQuery.saveCache(rootCache);
  }
  private static void _loadCaches() {
    UserPackLevelParticipantQuery.loadCache(rootCache);
  }

  public static void loadCaches()
      throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
    boolean localTx = false;
    try {
      localTx = __beginTx(get_logicalDBName());
      DODS.getLogChannel().write(7,"LOAD cache started utx:"+localTx);
      _loadCaches();
    } finally {
      if (localTx) __endTx();
    }
  }

  public static void refreshCache()
    throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
    boolean localTx = false;
    try {
      localTx = __beginTx(get_logicalDBName());
      DODS.getLogChannel().write(7,"REFRESH cache started utx:"+localTx);
      __refreshCache();
    } finally {
      if (localTx) __endTx();
    }
  }

  private static void __refreshCache()
    throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {

    getConfigurationAdministration().getCacheAdministration(0).refresh();
    String querySnt = cache.getInitialQueryCache();
    int maxSize = cache.getCacheAdministration(0).getMaxCacheSize();
    int queryTimeoutCacheInit = cache.getQueryTimeoutCacheInit();
    int queryTimeLimitCacheInit = cache.getQueryTimeLimitCacheInit();
    int maxExecuteTimeCacheInit = cache.getMaxExecuteTimeCacheInit();

    // A maximum cache size of 0 means caching is off for the table, so no row is counted or
    // loaded. Statistics are still refreshed.
    if (maxSize != 0) {

      cache.checkFull();
      if (cache.isFull()) {
        // Full cache count limit: 0 never full-caches; a positive limit full-caches only tables
        // with fewer rows; a negative one always does. With limit 1000, 800 rows means full
        // caching is needed and 1000 rows means it is not.
        if (cache.getTableConfiguration().getFullCacheCountLimit() == 0) {
          isFullCacheNeeded = false;
        } else if(cache.getTableConfiguration().getFullCacheCountLimit() > 0){
          // if the amount is there then we query database
          int numOfRows = 0;
          DBTransaction tmpTransaction = null;
          try {
            tmpTransaction = DODS.getDatabaseManager().createTransaction(get_logicalDBName());
            _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
            UserPackLevelParticipantQuery query =
                  new UserPackLevelParticipantQuery(tmpTransaction);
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
            if (tmpTransaction != null) {
              tmpTransaction.release();
            }
          }
          if (numOfRows < cache.getTableConfiguration().getFullCacheCountLimit()){
            isFullCacheNeeded = true;
          }
          else {
            isFullCacheNeeded = false;
          }
        } else {
          isFullCacheNeeded = true;
        }
      }

      // refreshes cache only if there is query for it
      if (querySnt != null) {
        // Rows are preloaded only when an initial query is configured. "*" loads every row;
        // anything else is added verbatim as a where condition.
        DBTransaction tmpTransaction = null;
        try {
          tmpTransaction = DODS.getDatabaseManager().createTransaction(get_logicalDBName());
          _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
          UserPackLevelParticipantQuery query =
                  new UserPackLevelParticipantQuery(tmpTransaction);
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

          // we then check if there is limit for the initial number of rows
          int initMaxSize = 0;
          if (cache.getInitialDSCacheSize() > 0) {
            initMaxSize = cache.getInitialDSCacheSize();
          }

          // A positive initial struct cache size that is below the maximum, or any positive one
          // with a negative maximum, caps the preload and turns full caching off. For example, max
          // 5000 and initial 1000 give at most 1000 rows with isFullCacheNeeded false.
          if ((initMaxSize > 0) && (initMaxSize < maxSize || maxSize < 0)) {
            isFullCacheNeeded = false;
            // cache threshold = size of data struct cache now
            maxSize = initMaxSize;
          }

          // Positive sizes are passed as they are; 0 and negative sizes are all passed as -1.
          int maxAbs = (maxSize > 0) ? maxSize : -1;
          try {
            query.setMaxRows(maxAbs);
          } catch (NonUniqueQueryException nuEx) {
            System.err.println("NonUniqueQueryException in refreshCache() method : too many rows were "+
                      "     found.");
          }

        if(!querySnt.equals("*")) {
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
          // Only the first DO is returned and it is not used; the call runs the preload query with
          // load data on.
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
    cache.refreshStatistics();
    // Clearing this flag tells callers the asynchronous load is no longer pending.
    asynchCacheLoadNeeded = false;
  }

  public static void disableCaching()
      throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
    // When persistence on disable is configured, caches are written to disk before caching is
    // disabled. __enableCaching reads them back under the same setting.
    boolean save = ((StandardDatabaseManager)DODS.getDatabaseManager()).getDatabaseManagerConfiguration().isCachePersistenceOnDisableCaching();
    if (save){
      saveCaches();
    }
    isDisabledCaching = true;
    getConfigurationAdministration().getCacheAdministration(0).disable();
  }


  public static void enableCaching()
      throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
    boolean localTx = false;
    try {
      localTx = __beginTx(get_logicalDBName());
      DODS.getLogChannel().write(7,"ENABLE cache started utx:"+localTx);
      __enableCaching();
    } finally {
      if (localTx) __endTx();
    }
  }


  public static void __enableCaching() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
    // Does nothing unless disableCaching() ran before.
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
          } else if(cache.getTableConfiguration().getFullCacheCountLimit() > 0) {
            // if the amount is there then we query database
            int numOfRows = 0;
            DBTransaction tmpTransaction = null;
            try {
              tmpTransaction = DODS.getDatabaseManager().createTransaction(get_logicalDBName());
              _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
              UserPackLevelParticipantQuery query =
                      new UserPackLevelParticipantQuery(tmpTransaction);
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
              if (tmpTransaction != null) {
                tmpTransaction.release();
              }
            }
            if (numOfRows < cache.getTableConfiguration().getFullCacheCountLimit()){
              isFullCacheNeeded = true;
            }
            else {
              isFullCacheNeeded = false;
            }
          } else {
            isFullCacheNeeded = true;
          }
        }

        // refreshes cache only if there is query for it
        String querySnt = cache.getInitialQueryCache();
        if (querySnt != null) {
          DBTransaction tmpTransaction = null;
          try {
            tmpTransaction = DODS.getDatabaseManager().createTransaction(get_logicalDBName());
            _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
            UserPackLevelParticipantQuery query =
                    new UserPackLevelParticipantQuery(tmpTransaction);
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

            // we then check if there is limit for the initial number of rows
            int initMaxSize = 0;
            if (cache.getInitialDSCacheSize() > 0) {
              initMaxSize = cache.getInitialDSCacheSize();
            }

            if ((initMaxSize > 0) && (initMaxSize < maxSize || maxSize < 0)) {
              isFullCacheNeeded = false;
              // cache threshold = size of data struct cache now
              maxSize = initMaxSize;
            }

            int maxAbs = (maxSize > 0) ? maxSize : -1;
            try {
              query.setMaxRows(maxAbs);
            } catch (NonUniqueQueryException nuEx) {
              System.out.println("NonUniqueQueryException in enableCache() method : too many rows were found.");
            }

          if(!querySnt.equals("*")) {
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
      // Disk contents are loaded after the query preload, under the same setting used when
      // disabling.
      boolean save = ((StandardDatabaseManager)DODS.getDatabaseManager()).getDatabaseManagerConfiguration().isCachePersistenceOnDisableCaching();
      if (save){
        loadCaches();
      }
    }
  }

  /**
   * Add to cache of data structs.
   */
  public static synchronized void addToCache(UserPackLevelParticipantDataStruct newDS) {
    // A struct with no data is refused only while the table is fully cached and full caching is
    // needed. The failure is a java.lang.Error, so the catch (Exception) blocks in this class do
    // not swallow it.
    if(newDS.isEmpty() && (cache.isFull() && isFullCacheNeeded)) {
      Error err =  new Error("empty DS");
      DODS.getLogChannel().write(3, newDS.toString(), err);
      throw err;
    }
    // Only read-only structs may enter the shared cache. Writable copies live in a DO's data field
    // until syncStructs() turns them into the read-only original.
    if(!(newDS.readOnly)) {
      Error err = new Error("not read only goes to Hollywood");
      DODS.getLogChannel().write(3, newDS.toString(), err);
      throw err;
    }
    cache.addDataStruct(newDS);
  }

  /**
   * Call from the DO method.
   */
  public void addToCache() {
    addToCache((UserPackLevelParticipantDataStruct) originalData_get());
  }

  /**
   * Updates an existing data struct in cache.
   */
  public static synchronized UserPackLevelParticipantDataStruct updateCache(UserPackLevelParticipantDataStruct updDS) {
    // Returns the struct the cache holds after the update, or the given struct when the cache
    // returns none.
    UserPackLevelParticipantDataStruct ret = (UserPackLevelParticipantDataStruct) cache.updateDataStruct(updDS);
    if(ret == null) {
      return updDS;
    }
    return ret;
  }

  /**
   * Call from the DO method.
   */
  public void updateCache() {
    updateCache((UserPackLevelParticipantDataStruct) originalData_get());
  }

  /**
   * Delete from cache.
   */
  public static synchronized UserPackLevelParticipantDataStruct deleteFromCache(UserPackLevelParticipantDataStruct data) {
    cache.deleteDataStruct(data);
    return data;
  }

  /**
   * Remove from cache.
   */
  public static synchronized void removeFromCache(String dbName, String handle) {
    // cache handle is dbName.tableName.handle
    String cacheHandle = dbName + "." + tableName + "." + handle;
    // The key is built as "<dbName>.SHKUserPackLevelPart.<handle>".
    cache.removeDataStruct(cacheHandle);
  }

  /**
   * Call from the DO method.
   */
  public void deleteFromCache() {
    deleteFromCache((UserPackLevelParticipantDataStruct) originalData_get());
  }

  /**
   * Remove from cache.
   */
  public static synchronized UserPackLevelParticipantDataStruct removeFromCache(UserPackLevelParticipantDataStruct data) {
    return (UserPackLevelParticipantDataStruct) cache.removeDataStruct(data);
  }

  /**
   * Evicts this DO from the data cache, if it is persistent.
   */
  public void evict() {
    // Only a DO that is persistent is evicted.
    if(isPersistent()) {
      removeFromCache((UserPackLevelParticipantDataStruct) originalData_get());
    }
  }

  /**
   * Evicts DOs from cache that are wrapping provided DSs.
   */
  public static void evict(UserPackLevelParticipantDataStruct [] DSs) {
    for(int i=0; i < DSs.length; i++) {
      removeFromCache(DSs[i]);
    }
  }

  /**
   * Evicts DOs from cache that have handles provided in the handles array.
   */
  public static void evict(String dbName, String []handles) {
    // A null array is ignored.
    if(handles == null) {
      return;
    }
    for(int i=0; i < handles.length; i++) {
      removeFromCache(dbName, handles[i]);
    }
  }

  /**
   * Calculates database size and according to that sets some cache parameters.
   * If synchLoadRowCountLimit is set and rows count num is bigger than that limit, asynchLoadPriority
   * parameter is calculated. If simpleCacheRowCountLimit is set and rows count
   * num is bigger than that limit, table is switched to simple mode.
   */
  private static void calculateCacheParameters() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {

    // we test if caching is disabled, first
    int maxSize = cache.getCacheAdministration(0).getMaxCacheSize();
    // Same off switch as in __refreshCache: size 0 skips all counting.
    if (maxSize != 0) {
    // first, if needed, get rows count num in database
      int numOfRows = 0;
      int synchLoadRowCountLimit = cache.getSynchLoadRowCountLimit();
      int simpleCacheRowCountLimit = cache.getSimpleCacheRowCountLimit();

      // if number of rows in cache is needed, we do it exactly once
      if ((synchLoadRowCountLimit > 0 )|| (simpleCacheRowCountLimit > 0)) {
        // The table is counted at most once, and only when one of the limits is positive.
        DBTransaction tmpTransaction = DODS.getDatabaseManager().createTransaction(get_logicalDBName());

        // Select count(*) from SHKUserPackLevelPart
        UserPackLevelParticipantQuery query =
                new UserPackLevelParticipantQuery(tmpTransaction);
        try {
          numOfRows = query.getCount();
        } catch (NonUniqueQueryException ex) {
          throw new ObjectIdException("Duplicate ObjectId");
        } finally {
          if (tmpTransaction != null) {
            tmpTransaction.release();
          }
        }

        if (synchLoadRowCountLimit > 0) {
          // A table at or over the synchronous limit gets an asynchronous load priority derived
          // from its row count, unless a priority is already set. The cache object is replaced by
          // the one returned; for example, limit 10000 with 25000 rows triggers it.
          if (numOfRows >= synchLoadRowCountLimit && getAsynchLoadPriority() < 0) {
            cache = (DataStructCache) UpdateConfigurationAdministration.setAsynchLoadPriority(cache, numOfRows);
          }
        }

        if (simpleCacheRowCountLimit > 0) {
          // At or over the simple cache limit, the query cache at index 1 gets max size 0 and
          // simpleCacheUsed is cleared.
          if (numOfRows >= simpleCacheRowCountLimit) {
            simpleCacheUsed = false;
            CacheAdministration simpleCache = cache.getCacheAdministration(1);
            simpleCache = UpdateConfigurationAdministration.setMaxCacheSize(simpleCache, 0);
          }
        }
      }
    }
  }

  /**
   * Reloads the data of this DO.
   */
  public void refresh() throws DataObjectException {
    try {
      loadData();
    } catch (Exception e) {
      throw new DataObjectException("Unable to load data for " + "UserPackLevelParticipantDO" + " id=" + get_OId() + ", error = ", e);
        } }

  /**
   * Refresh a list of UserPackLevelParticipantDO objects.
   */
  public static void refresh(UserPackLevelParticipantDO[] DOs) throws DataObjectException {
    for (int i = 0; i < DOs.length; i++) {
      DOs[i].refresh();
    }
  }

  /**
   * Removes from the cache the UserPackLevelParticipantDO objects
   * that meet the condition provided in the argument.
   */
  public static void refresh(String querySnt) throws QueryException {
    try {
    QueryBuilder qb = new QueryBuilder();
    qb.select(PrimaryKey);
    qb.addWhere(querySnt);
    RDBRow row;
    String database = get_logicalDBName();
    try {
    while (null != (row = qb.getNextRow())) {
      // Rows matching the condition are only evicted from the shared cache, not reloaded. Any
      // error, including the QueryException thrown inside, ends in the outer catch and is printed,
      // so callers get no exception.
      BigDecimal objId = row.get(PrimaryKey).getBigDecimal();
      String handle = objId.toString();
      removeFromCache(database, handle);
    }} catch (Exception e) {
      throw new QueryException(" Query Exception occured," );
    }
    } catch (Exception ex) {
      System.out.println("Error in refresh(String) of DO object.");
    }
  }

  /**
   * Create a virgin instance of UserPackLevelParticipantDO.
   * The virgin is NOT initialized with default values.
   * @return Newly created UserPackLevelParticipantDO DO.
   */
  public static UserPackLevelParticipantDO createVirgin(DBTransaction dbTrans) throws DatabaseManagerException, ObjectIdException {
    return new UserPackLevelParticipantDO(dbTrans);
  }

  /**
   * Construct&apos;s a UserPackLevelParticipantDataStruct primary key inside
   * of a DO.  Should only be used internally by table and column based
   * resolvers.
   */
  public static UserPackLevelParticipantDO ceInternal(BigDecimal bd, DBTransaction dbTrans)
      throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException  {
    if (null == bd) {
      return null;
    }
    return ceInternal(new ObjectId(bd), dbTrans);
  }

  /**
   * Retrieves an existing UserPackLevelParticipantDO by its object id.
   */
  public static UserPackLevelParticipantDO createExisting(BigDecimal bd, DBTransaction dbTrans)
      throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException  {
    return publicCreateExisting(null, bd, dbTrans);
  }

  /**
   * Retrieves an existing UserPackLevelParticipantDO by its object id.
   */
  public static UserPackLevelParticipantDO createExisting(String handle, DBTransaction dbTrans) {
    UserPackLevelParticipantDO ret = null;
    BigDecimal bd = null;
    try {
      // A non-numeric handle, or any lookup failure, yields null after a log message instead of an
      // exception.
      bd = new BigDecimal(handle);
      ret = publicCreateExisting(null, bd, dbTrans);
    } catch(Exception e) {
      printMsg(7, " UserPackLevelParticipantDO class\n : Create existing failed");
    }
    return ret;
  }

  /**
   * Construct&apos;s a UserPackLevelParticipantDataStruct primary key inside
   * of a DO.  Should only be used internally by table and column based
   * resolvers.
   */
  public static UserPackLevelParticipantDO ceInternal(String handle, DBTransaction dbTrans) {
    UserPackLevelParticipantDO ret = null;
    BigDecimal bd = null;
    try {
      bd = new BigDecimal(handle);
      ret = ceInternal(bd, dbTrans);
    } catch(Exception e) {
      printMsg(7, " UserPackLevelParticipantDO class\n : Create existing failed");
    }
    return ret;
  }


  /**
   * Construct&apos;s a UserPackLevelParticipantDataStruct primary key inside
   * of a DO.  Should only be used internally by table and column based
   * resolvers.
   */
  public static UserPackLevelParticipantDO ceInternal(ObjectId id, DBTransaction dbTrans) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
    UserPackLevelParticipantDataStruct data = null;
    boolean isNewDO = true;
    if (null == id) {
      return null;
    }
    // Cache key format is "<logical db>.SHKUserPackLevelPart.<oid>", for example
    // "db1.SHKUserPackLevelPart.42". removeFromCache and retrieveFromTxCache build the same
    // form, so all three must stay in step.
    String cacheHandle = get_logicalDBName()+ "." + "SHKUserPackLevelPart" + "." + id.toString();
    UserPackLevelParticipantDO ret = null;
    // Lookup order is the transaction's own cache first, so one transaction sees one DO per row.
    // Failing that, a new DO is created and filled from the shared struct cache or, unless lazy
    // loading applies, from the database.
    if (null != dbTrans && null != _tr_(dbTrans).getTransactionCache()) {
      ret = (UserPackLevelParticipantDO)_tr_(dbTrans).getTransactionCache().getDOByHandle(cacheHandle);
      isNewDO = (ret == null);
    }
    if (ret == null) {
      ret = (UserPackLevelParticipantDO) createDO(id, dbTrans);
    }
    if(ret.get_DataStruct().isEmpty()) {
      data = (UserPackLevelParticipantDataStruct) findCachedObjectByHandle(cacheHandle);
      if(data != null) {
        ret.originalData_set(data);
      } else {
        // A key starting with "null." means get_logicalDBName() returned null, since string
        // concatenation turns null into "null". The case is only logged.
        if(cacheHandle.startsWith("null.")) {
          DODS.getLogChannel().write(3, "cache handle starts with null, get_logicalDBName()="+get_logicalDBName(), new Throwable());
        }
        else if(cache.isFull() && isFullCacheNeeded) {
          if (DODS.getLogChannel().isEnabled(7)) {
            printMsg(7,"==================" );
            printMsg(7,"datastruct cache size " + cache.getCacheAdministration(0).getCacheSize());
            printMsg(7,"simple qry cache size " + cache.getCacheAdministration(1).getCacheSize());
            printMsg(7,"complex qy cache size " + cache.getCacheAdministration(2).getCacheSize());
            printMsg(7,"multij qry cache size " + cache.getCacheAdministration(3).getCacheSize());
            printMsg(7,"cache content " + cache.getCacheContent());
            printMsg(7,"data not found in cache for " + cacheHandle);
            printMsg(7,"==================" );
          }
        }
      }
    }
    // Only a DO created here is marked persistent and clean. One taken from the transaction cache
    // keeps its state, including changes not yet saved.
    if (isNewDO) {
      ret.setPersistent(true);
    }
    // if lazy loading for the table is set on then DO should not load its data struct
    // unless it is really needed.

    if (getConfigurationAdministration().getTableConfiguration().isLazyLoading()
        &&  ((cache.isFull() && isFullCacheNeeded) == false )) {
      // With lazy loading and no full cache, data stays unloaded and the first getter loads it
      // through checkLoad(). This needs statistics to be set, which get_statistics() does in the
      // static initializer.
      statistics.incrementLazyLoadingNum();
    } else if(ret.get_DataStruct().isEmpty()) {
      ret.loadData();
    }
    if (isNewDO) {
      ret.markClean();
    }
    return ret;
  }

  
  /**
   * Construct&apos;s a UserPackLevelParticipantDataStruct primary key inside
   * of a DO.  Should only be used internally by table and column based
   * resolvers.
   */
  protected static UserPackLevelParticipantDO ceInternal(ResultSet rs, DBTransaction dbTrans)
    throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
    if (null == rs) {
      return null;
    }
    UserPackLevelParticipantDO ret = null;
    BigDecimal tmpOid = rs.getBigDecimal(get_OIdColumnName());
    String cacheHandle =  get_logicalDBName()+ "." + "SHKUserPackLevelPart" + "." + tmpOid;

    if (null != dbTrans && null != _tr_(dbTrans).getTransactionCache()) {
    ret = (UserPackLevelParticipantDO)_tr_(dbTrans).getTransactionCache().getDOByHandle(cacheHandle);
    }

    // A DO the transaction already holds is reused. The row's values are copied in only if it is
    // not loaded yet, so pending changes are not overwritten.
    if (null != ret) {
      if (!ret.isLoaded()) {
        ret.initFromResultSet(rs);
      }
      return ret;
    }

    // With an ordered column setting, the DO is built from the OID and filled from named columns.
    // Otherwise the ResultSet constructor is used, which also calls lockDO on the transaction; the
    // ordered path does not.
    if (null != useOrderedWithTable) {
      ret = new UserPackLevelParticipantDO(new ObjectId(tmpOid), dbTrans);
      ret.initFromResultSet(rs);
    } else {
      ret = new UserPackLevelParticipantDO(rs, dbTrans);
    }
    return ret;
  }

  /**
   * Construct&apos;s a UserPackLevelParticipantDataStruct primary key inside
   * of a DO.  Should only be used internally by table and column based
   * resolvers.
   */
  protected static UserPackLevelParticipantDO ceInternal(RDBRow row, DBTransaction dbTrans)
      throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
    if(null == row) {
      return null;
    }
    RDBColumnValue pk = null;
    try {
      pk = (RDBColumnValue) row.get(PrimaryKey);
      return ceInternal(pk, dbTrans);
    } catch (Exception e) {
      throw new DataObjectException("Cannot create UserPackLevelParticipantDO, row does not contain UserPackLevelParticipantDO primary key.");
    }
  }

  /**
   * Construct&apos;s a UserPackLevelParticipantDataStruct primary key inside
   * of a DO.  Should only be used internally by table and column based
   * resolvers.
   */
  protected static UserPackLevelParticipantDO ceInternal(RDBColumnValue pk, DBTransaction dbTrans)
      throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
    if(null == pk) {
      return null;
    }
    if(!pk.equals(PrimaryKey)) {
      throw new DataObjectException("Cannot create UserPackLevelParticipantDO, RDBColumnValue is not UserPackLevelParticipantDO.PrimaryKey.");
    }
    BigDecimal bd = null;
    try {
      bd =  pk.getBigDecimal();
    } catch (Exception e) {
      throw new DataObjectException("Cannot create UserPackLevelParticipantDO, bad primary key.");
    }
    if (null == bd) {
      return null;
    }
    return ceInternal(bd, dbTrans);
  }
  /**
   * Create a copy of a UserPackLevelParticipantDO DO.
   * @param data UserPackLevelParticipantDO data struct.
   * @return A newly created copy of a UserPackLevelParticipantDO DO.
   */
  public static UserPackLevelParticipantDO createCopy(UserPackLevelParticipantDataStruct data, DBTransaction dbTrans)
      throws DatabaseManagerException, ObjectIdException {
    // The copy shares the given struct as its original. Changes go to a duplicate made by
    // checkLoad(true), so the shared struct is not modified through this DO.
    UserPackLevelParticipantDO ret = new UserPackLevelParticipantDO(true,dbTrans);
    ret.originalData_set(data);
    ret.markClean();
    return ret;
  }


  /**
   * Create a new allocated instance of UserPackLevelParticipantDO contains the same
   * data as the given parameter.
   * @param orig The index instance used to duplicate from.
   * @return The new instance of UserPackLevelParticipantDO which contains the same data.
   */
   public static UserPackLevelParticipantDO createCopy(UserPackLevelParticipantDO orig)
       throws DatabaseManagerException, ObjectIdException {
    if(null == orig) {
      return null;
    }
    UserPackLevelParticipantDO ret = new UserPackLevelParticipantDO(true);
    if(null != orig.originalData_get()) {
      // The struct is shared by reference with orig, and the transaction is copied directly. A
      // copy of an unloaded DO carries no data.
      ret.originalData_set(orig.originalData_get());
      ret.markClean();
      ret.transaction = orig.transaction;
      ret.setPersistent(orig.isPersistent());
    }
    return ret;
  }

  /**
   * Create a new allocated instance of UserPackLevelParticipantDO contains the same
   * data as the given parameter.
   * @param orig The index instance used to duplicate from.
   * @return The new instance of UserPackLevelParticipantDO which contains the same data.
   */
   public static UserPackLevelParticipantDO createCopy(UserPackLevelParticipantDO orig, DBTransaction dbTrans)
       throws DatabaseManagerException, ObjectIdException {
    if(null == orig) {
      return null;
    }
    UserPackLevelParticipantDO ret = new UserPackLevelParticipantDO(true,dbTrans);
    if(null != orig.originalData_get()) {
      ret.originalData_set(orig.originalData_get());
      ret.markClean();
      ret.setPersistent(orig.isPersistent());
    }
    return ret;
  }

  /**
   * Set data empty.
   */
  public void reload() {
      this.data = null;
      this.originalData = null;
  }

  /**
   * @object-id-column default
   */
  private String __the_handle;

  /**
   * Returns the handle for the DO.
   */
  public String get_Handle() throws DatabaseManagerException {
    if(null == __the_handle) {
      throw new DatabaseManagerException("ID not set ");
    }
    return __the_handle;
  }

  /**
   * Returns the cache handle for the DO. The cache handle is a combination
   * of dbname+_tableName+handle.
   */
  public String get_CacheHandle() throws DatabaseManagerException {
    String ret = get_OriginDatabase() + "." + getTableName() + "." + get_Handle();
    return ret;
  }

  /**
   * creates DO from table&apos;s columns, called by Caching framework.
   * @param oid ObjectId.
   * @return UserPackLevelParticipantDO DO instance.
   */
  public static GenericDO createDO(ObjectId oid, DBTransaction dbTrans) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
    return new UserPackLevelParticipantDO(oid, dbTrans);
  }

  /**
   * Checks if it has the given handle.
   */
  public boolean hasMatchingHandle(String handle) {
    boolean ret = false;
    if(null == __the_handle) {
      return false;
    }
    ret = __the_handle.equals(handle);
    return ret;
  }
  /**
   * Find the DO object stored in transaction cache which matches the handle.
   */
  public UserPackLevelParticipantDO findTransactionCachedObjectByHandle(String cacheHandle) {
    if(null == cacheHandle) {
      return null;
    }
    if (get_transaction() != null && _tr_(get_transaction()).getTransactionCache() != null)  {
      return (UserPackLevelParticipantDO)_tr_(get_transaction()).getTransactionCache().getDOByHandle(cacheHandle);
    }
    return null;
  }

  /**
   * Find the UserPackLevelParticipantDataStruct instance which matches the handler.
   */
  public static UserPackLevelParticipantDataStruct findCachedObjectByHandle(String cacheHandle) {
    if(null == cacheHandle) {
      return null;
    }
    return  (UserPackLevelParticipantDataStruct) cache.getDataStructByHandle(cacheHandle);
  }

  /**
   * Copy data to this from orig.
   * @param orig The index instance used to duplicate from.
   */
  protected void makeIdentical(UserPackLevelParticipantDO orig) {
    super.makeIdentical(orig);
    this.originalData = orig.originalData;
    this.data = orig.data;
  }
  
  /**
   * Get <i>current</i> version field.
   * @return <i>current</i> version field.
   */
  public int get_Version() {
    return (null != data) ? data.get_Version() : super.get_Version();
  }

  /**
   * Get version field that should be used for appending.
   * @return version field that should be used for appending.
   */
  public int get_NewVersion() {
    return (null != data) ? data.get_Version() : super.get_Version();
  }

  /**
   * Set version field.
   * @param _ver version field to be set.
   */
  public void set_Version(int _ver) {
    // Versions only move forward. A lower value is ignored with a printed stack trace and no
    // exception; for example, at version 7, set_Version(6) leaves 7.
    if(_ver < get_Version()) {
      // there could be mistakes during creation of new objects (e.g creation of virgin version of DO). those should not stop system
      new java.lang.Throwable("WOW, ("+get_OId()+") oldVer:"+ get_Version()+", new one is "+_ver).printStackTrace();
      return;
    }
    if(null != data) {
      data.set_Version(_ver);
    } else {
      super.set_Version(_ver);
    }
  }

  /**
   * Set new version field that will be used in DO locking (locks DO though...)
   * @param _ver new version field to be set.
   * @see #doLock
   */
  public void set_NewVersion(int _ver) {
    try {
      doTouch();
    } catch (Exception e) {
      printMsg(7, " UserPackLevelParticipantDO class\n : can't set new version ");
    }
  }

  /**
   * Marks completely data struct or this DO as read only (ReadWrite false)
   */
  public void makeReadOnly() {
    if(null == data) {
      try {
        checkLoad(true);
      } catch (Exception ex) {
        printMsg(7, " MakeReadOnly failed: Database: "+get_OriginDatabase()+" UserPackLevelParticipantDO class, oid: " + get_OId() +", version: "+get_Version()+" \n");
        new java.lang.Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
      }
    }
    data.readOnly = true;
  }

  /**
   * Marks completely data struct or this DO as read only (ReadWrite true)
   */
  public void makeReadWrite() {
    if(null == data) {
      try {
        checkLoad(true);
      } catch (Exception ex) {
        printMsg(7, " MakeReadWrite failed: Database: "+get_OriginDatabase()+" UserPackLevelParticipantDO class, oid: " + get_OId() +", version: "+get_Version()+" \n");
        new java.lang.Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
      }
    }
    data.readOnly = false;
  }
  
  /**
   * Searches transaction cache of provided persistence capable transaction obj.
   * @param cbt provided persistence capable trasaction.
   * @return UserPackLevelParticipantDO related to provided transaction with provided primary
   *               key value
   */
  public static UserPackLevelParticipantDO retrieveFromTxCache (CachedDBTransaction cbt, Object handle) {
    if(null != handle && null != cbt && null != cbt.getTransactionCache()) {
      // The key uses the transaction's database name, so it matches only DOs cached under that
      // name.
      String key = cbt.getDatabaseName() + "." + tableName + "." + handle.toString();
      return (UserPackLevelParticipantDO)cbt.getTransactionCache().getDOByHandle(key);
    }
    return null;
  }

  /**
   * Gets the object identifier of a UserPackLevelParticipantDO
   * @return ObjectId of a UserPackLevelParticipantDO
   */
  public ObjectId get_OId() {
    return get_DataStruct().get_OId();
  }

  /**
   * protected set of oid
   */
  protected void set_OId(ObjectId _oId) {
    if(get_DataStruct() == null) {
      originalData = new UserPackLevelParticipantDataStruct();
    }
    get_DataStruct().set_OId(_oId);
    // The handle is the OID's string form, the same text used at the end of every cache key.
    __the_handle = _oId.toString();
    addToTransactionCache(this, get_transaction());
  }

  /**
   * clone(). Loads data, if needed.
   * @return completely disconnected clone of this DO
   */
  public synchronized Object cloneUnique() throws DatabaseManagerException, ObjectIdException {
    UserPackLevelParticipantDO _clone = new UserPackLevelParticipantDO(this.get_transaction());
    try {
      checkLoad(false);
      UserPackLevelParticipantDataStruct toClone = (null != get_Data()) ? (UserPackLevelParticipantDataStruct)get_Data() : (UserPackLevelParticipantDataStruct)originalData_get();
      if(null != toClone) {
        _clone.set_Data(toClone.duplicate());
        ((UserPackLevelParticipantDataStruct)_clone.get_Data()).set_OId(((UserPackLevelParticipantDataStruct)_clone.originalData_get()).get_OId());
        ((UserPackLevelParticipantDataStruct)_clone.get_Data()).set_Version(0);
        changedFlags_set(true);
      }
    } catch(Exception e) {
      printMsg(7, " cloneUnique failed: Database: "+get_OriginDatabase()+" UserPackLevelParticipantDO class, oid: " + get_Handle() +", version: "+get_Version()+" \n");
      new java.lang.Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
    }
    return _clone;
  }
  
  protected boolean deleted;
  
  /**
   * Returns if this DO is deleted
   * @return true if deleted
   */
  public boolean isDeleted() {
    return deleted;
  }

  /**
   * Sets deleted flag of this DO.
   * @param flag deleted flag
   */
  public void setDeleted(boolean flag) {
    deleted = flag;
  }

  /**
   * Gets called after insert transaction
   */
  public void finalizeInsert(boolean success) {
    // A virgin whose insert failed is marked deleted. On success, the stored values become the
    // cached original.
    if(!success && !isPersistent()) {//if failed, virgin version should remain deleted
      setDeleted(true);
    }
    super.finalizeInsert(success);
    if(success) {
      syncStructs(true);
    }
  }

  /**
   * Gets called after update transaction
   */
  public void finalizeUpdate(boolean success) {
    super.finalizeUpdate(success);
    if(success) {
      syncStructs(true);
    }
  }
  
  /**
   * Gets called after delete transaction
   */
  public void finalizeDelete(boolean success) {
    super.finalizeDelete(success);
    // The cache entry is removed only after the delete succeeded.
    if(success) {
      deleteFromCache();
    }
  }

  private synchronized void syncStructs(boolean _updateCache) {
    //if DO was modified, the changed data struct becomes the original one
    if(null != data) {
      // Order matters here. The changed copy becomes the original, data is cleared, flags are
      // reset, and the struct is marked read-only before it goes to the cache, because addToCache
      // refuses writable structs.
      originalData = data;
    }
    data = null; //set data struct to null so that next DO can ask caching framework for same object
    changedFlags_set(false);
    ((UserPackLevelParticipantDataStruct)originalData).readOnly = true;
    //store in cache
    if(_updateCache) {
      // After an insert or update (true) the cache entry is replaced through updateCache. Rows
      // read from a result set (false) are added with addToCache.
      updateCache();
    } else {
      addToCache();
    }
  }
  
  /**
   * Returns if this DO was retrieved by jdbc or was virgin
   * @return true if it is virgin
   */
  public boolean isVirgin() {
    return !isPersistent();
  }

  /**
   * Makes DO visible (in cache) within Transaction Object.
   */
  public void makeVisible()
  {
    // cache must implement QueryCache or the cast throws ClassCastException. Failure to build the
    // cache handle only prints a message.
    try
    {
      ((QueryCache) cache).makeVisible(get_CacheHandle());
    }
    catch(DatabaseManagerException dme) {
      System.err.println("makeVisible for " + super.toString() + "failed");
    }
  }

  /**
   * Makes DO invisible (in cache) within Transaction Object.
   */
  public void makeInvisible()
  {
    try
    {
      ((QueryCache) cache).makeInvisible(get_CacheHandle());
    }
    catch(DatabaseManagerException dme) {
      System.err.println("makeInvisible for " + super.toString() + "failed");
    }
  }

  /**
   * Executes insert statement for this object, if object is dirty.
   * @param conn db connection
   */
  public synchronized void executeInsert(DBConnection conn) throws SQLException {
    // Nothing is written unless the DO is dirty; afterwards all column flags are cleared.
    if(dirty) {
      super.executeInsert(conn);
      changedFlags_set(false);
    }
  }
  
  /**
   * Executes update statement for this object, if object is dirty.
   * @param conn db connection
   */
  public synchronized void executeUpdate(DBConnection conn) throws SQLException {
    if(dirty) {
      super.executeUpdate(conn);
      changedFlags_set(false);
    }
  }

  /**
   * Checks if autoSave of database for this DO is true
   */
  protected boolean isAutoSave() {
    boolean flag = false;
    try {
      flag = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(get_OriginDatabase())).getDatabaseConfiguration().getAutoSave();
    } catch (Exception ex) {}
    return flag;
  }
  /**
   * Checks if autoSaveCreateVirgin of database for this DO is true
   */
  protected boolean isAutoSaveCreateVirgin() {
    boolean flag = false;
    try {
      flag = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(get_OriginDatabase())).getDatabaseConfiguration().getAutoSaveCreateVirgin();
    } catch (Exception ex) {}
    return flag;
  }
  /**
   * Checks if transaction check is enabled in the database of this DO
   */
  protected boolean isTransactionCheck(){
    boolean flag = false;
    try {
      flag = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(get_OriginDatabase())).getDatabaseConfiguration().getTransactionCheck();
    } catch (Exception ex) {}
    return flag;
  }
  /**
   * Checks if transaction caches are enabled in the database of this DO
   */
  protected boolean isTransactionCaches(){
    boolean flag = false;
      try {
        flag = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(get_OriginDatabase())).getDatabaseConfiguration().getTransactionCaches();
      } catch (Exception ex) {}
      return flag;
  }
  /**
   * Checks if delete with check version for this DO is set to database
   */
  protected boolean isDeleteCheckVersion(){
       boolean flag = false;
    try {
      flag = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(get_OriginDatabase())).getDatabaseConfiguration().getDeleteCheckVersion();
    } catch (Exception ex) {}
    return flag;
  }

  protected static boolean isAllReadOnly(){
      boolean flag = false;
      try {
	      flag = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(get_logicalDBName())).getDatabaseConfiguration().isAllReadOnly();
      } catch (Exception ex) {}
      return flag;
  }

  protected void checkLoad() throws DataObjectException  {
    checkLoad(false);
  }
  /**
   * Revert any changes that were made to this object.
   */
  public void undo()
  throws DataObjectException {
    try {
      if(null == transaction) {
        throw new DataObjectException("Error during Undo operation");
      }
      // Undo acts only when there are unsaved changes or the DO is marked deleted; otherwise
      // nothing happens.
      if(null != data || (null == data && isDeleted())) {//changes are done within this DO, or data was modified and then deleted...
        // The version is saved and restored so that going back to the original values does not
        // move the version back.
        int tempVersion = get_Version();
        valueOfPARTICIPANTOID = null;
        valueOfUSEROID = null;
        if(isDeleted() && !isDeletedFromDatabase) {// we have deleted this DO by ourself
          unDelete(transaction);
        } else if(isDeleted() && isDeletedFromDatabase) {
          data = ((UserPackLevelParticipantDataStruct)originalData).duplicate();
          set_Version(tempVersion);
          // A DO already deleted in the database is made non-persistent, so the next save inserts
          // it again.
          this.persistent = false;
          deleted = false;
          isDeletedFromDatabase = false;
          if(this.isAutoSave()) {
            this.save(this.transaction, false);
          }
        } else {
          data = ((UserPackLevelParticipantDataStruct)originalData).duplicate();
          set_Version(tempVersion);
          if(this.isAutoSave()) {
            this.save(this.transaction, false);
          }
        }
      } 
    } catch(Exception ex) {
      throw new DataObjectException("Error during Undo operation");
    }
  }
  
  private void doAutoSave() throws DataObjectException {
    // Autosave needs permission (off while reading a result set), a transaction, and the
    // database's autosave setting.
    if(autoSaveAllowed && null != transaction) {
      if(this.isAutoSave()) {
        try {
          this.save(this.transaction,false);
        } catch(Exception ex) {
          throw new DataObjectException("Error during transaction's writting data into database", ex);
        }
      }
    }
  }
  
  /**
   * Dunp the data struct field. Mimr a refresh() but to be use internally.
   * Note that the field is set to null and the version field and the OID field is preserved.
   */
  public void dumpData(boolean incrementVersion) {
    // OID and version are read before the structs are dropped, because both getters read from
    // them. With version 7 and incrementVersion true, the DO keeps its OID and gets version 8.
    ObjectId _oid = get_OId();
    int _version = get_Version() + (incrementVersion?1:0 );
    
    this.data = null;
    this.originalData = null;
    
    // set_OId creates a fresh original struct, since both structs are null at this point.
    set_OId(_oid);
    set_Version(_version);
  }

  /**
   * Dunp the data struct field. Mimr a refresh() but to be use internally.
   */
  public void reloadData() throws SQLException, ObjectIdException, DataObjectException {
    dumpData(false);
    loadData();
  }

  private static UserPackLevelParticipantDO publicCreateExisting(String _dbName, BigDecimal _oid, DBTransaction dbt)
    throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
    if (null == _oid) {
      return null;
    }

    if (null == _dbName) {
      _dbName = get_logicalDBName();
    }
    try {
      // With JTA on and no transaction given, the query runs in a newly created transaction for
      // the database.
      if(null == dbt && DODS.getDatabaseManager().getConfig().getBoolean("DB."+_dbName+"."+"JTA", DODS.getDatabaseManager().getConfig().getBoolean("defaults.JTA",false))) {
        dbt = DODS.getDatabaseManager().createTransaction(_dbName);
      }
    } catch (ConfigException e) {
    } catch (Exception e) {
      e.printStackTrace();
    }
    UserPackLevelParticipantQuery qry = new UserPackLevelParticipantQuery(dbt);
    qry.setLogicalDatabase(_dbName);
    qry.setQueryOId(new ObjectId(_oid));
    // More than one row is reported as DataObjectException.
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

  /**
   * writes XML tag properties
   */
  void writeXMLProperties(Writer w) throws DataObjectException {
      try  {
          w.write("  <wrs:properties>\n");
          w.write("    <wrs:command>SELECT ");
          // A loaded DO selects all columns; an unloaded one selects only the OID and version
          // columns.
          w.write(((null != originalData) && !get_DataStruct().isEmpty()) ? "*" : get_OIdColumnName() + ", " + get_versionColumnName());
          w.write(" FROM SHKUserPackLevelPart WHERE "+get_OIdColumnName() + "=" + get_Handle()+" AND "+get_versionColumnName() + "=" + get_Version()+"</wrs:command>\n");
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
          w.write("      <wrs:sync-provider-vendor></wrs:sync-provider-vendor>\n");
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
   * Writes this UserPackLevelParticipantDO to given XML writer
   */
  public void writeXML(Writer ow) throws DataObjectException {
      try  {
          // Output is built in a StringWriter and written to ow in one call, so nothing reaches ow
          // if any part fails.
          Writer w = new StringWriter();
          UserPackLevelParticipantDataStruct.writeXMLhead(w);
          writeXMLProperties(w);
          UserPackLevelParticipantDataStruct.writeXMLMetadata(w);
          w.write("  <wrs:data>\n");
          get_DataStruct().writeXMLData(w);
          w.write("  </wrs:data>\n</wrs:webRowSet>\n");
          ow.write(w.toString());
      } catch (DataObjectException e) {
          throw e;
      } catch (Exception e) {
          throw new DataObjectException("Writing of WebRowSet", e);
      }
  }
  /**
   * Equality and hash code depend only on the handle, not on data, version or transaction.
   */
  public boolean equals(Object obj) {
    return obj instanceof UserPackLevelParticipantDO 
       && __the_handle.equals(((UserPackLevelParticipantDO)obj).__the_handle);
  }


  // PARTICIPANTOID: reference to PackLevelParticipantDO
  /**
   * Gets the referenced PackLevelParticipantDO via PARTICIPANTOID.
   * @return The related PackLevelParticipantDO reference to the UserPackLevelParticipantDO.
   */
  public PackLevelParticipantDO getPARTICIPANTOID() throws DataObjectException {
    // The DO is resolved once and kept in valueOfPARTICIPANTOID. A null key returns null without a
    // lookup.
    if (null == valueOfPARTICIPANTOID) {
      ObjectId fk = objectId_getPARTICIPANTOID();
      if (null != fk) {
        try {
          valueOfPARTICIPANTOID = PackLevelParticipantDO.ceInternal(fk, get_transaction());
        } catch (Exception e) {
          throw new DataObjectException("Failed to create referenced PackLevelParticipantDO with ObjectId:"+fk, e);
        }
      }
    }
    return valueOfPARTICIPANTOID;
  }

  /**
   * Gets the raw referenced object id.
   * @return The referenced object id.
   */
  public ObjectId objectId_getPARTICIPANTOID() throws DataObjectException {
    checkLoad(false);
    return get_DataStruct().getPARTICIPANTOID();
  }

  /**
   * Gets the raw referenced oid as BigDecimal.
   * @return The referenced object id as BigDecimal.
   */
  public BigDecimal oid_getPARTICIPANTOID() throws DataObjectException {
    ObjectId ret = objectId_getPARTICIPANTOID();
    return (null == ret) ? (BigDecimal)null : ret.toBigDecimal();
  }

  /**
   * Gets the DO referenced by the original data struct of this UserPackLevelParticipantDO.
   * @return The related PackLevelParticipantDO reference to the UserPackLevelParticipantDO.
   */
  public PackLevelParticipantDO originalData_getPARTICIPANTOID() throws DataObjectException {
    PackLevelParticipantDO ret = null;
    ObjectId fk = originalData_objectId_getPARTICIPANTOID();
    if (null != fk) {
      try {
        ret = PackLevelParticipantDO.ceInternal(fk, get_transaction());
      } catch (Exception e) {
        throw new DataObjectException("Failed to create referenced PackLevelParticipantDO with ObjectId:"+fk, e);
      }
    }
    return ret;
  }

  /**
   * Gets the raw original referenced object id.
   * @return The referenced object id.
   */
  public ObjectId originalData_objectId_getPARTICIPANTOID() throws DataObjectException {
    checkLoad(false);
    return ((UserPackLevelParticipantDataStruct)originalData_get()).getPARTICIPANTOID();
  }

  /**
   * Gets the raw original referenced oid as BigDecimal.
   * @return The referenced object id as BigDecimal.
   */
  public BigDecimal originalData_oid_getPARTICIPANTOID() throws DataObjectException {
    ObjectId ret = originalData_objectId_getPARTICIPANTOID();
    return (null == ret) ? (BigDecimal)null : ret.toBigDecimal();
  }


  /**
   * Sets the referenced PackLevelParticipantDO via PARTICIPANTOID.
   * @param value The referenced PackLevelParticipantDO.
   */
  public void setPARTICIPANTOID(PackLevelParticipantDO value) throws DataObjectException {
    _setPARTICIPANTOID(value);
  }

  /**
   * Sets the referenced PackLevelParticipantDO via PARTICIPANTOID.
   * @param value The referenced PackLevelParticipantDO.
   */
  protected void _setPARTICIPANTOID(PackLevelParticipantDO value) throws DataObjectException  {
    // A referenced DO must belong to the same transaction when both have one. A DO with no
    // transaction on either side is accepted.
    if(transaction != null) {
      if (value != null && value.get_transaction() != null) {
        if(!value.get_transaction().equals(transaction)) {
          throw new DataObjectException("Referenced DO doesn't belong this transaction ");
        }
      }
    }
    // The key is set first because oid_setPARTICIPANTOID clears valueOfPARTICIPANTOID. Assigning
    // the DO afterwards keeps the reference; swapping the two lines would lose it.
    oid_setPARTICIPANTOID(null != value ? value.get_OId() : (ObjectId)null);
    valueOfPARTICIPANTOID = value;
  }

  /**
   * Sets raw referenced oid.
   * @param value The referenced oid.
   */
  public void oid_setPARTICIPANTOID(ObjectId value) throws DataObjectException {
    checkLoad(true);
    data.set_Empty(false);
    data.setPARTICIPANTOID(markNewValue(data.getPARTICIPANTOID(), value));
    // colChanged is or-ed in, so once set the column stays marked until getUpdateStatement or
    // syncStructs clears it.
    changedPARTICIPANTOID |= colChanged;
    // The resolved DO is dropped so that getPARTICIPANTOID() resolves the new key on its next
    // call.
    valueOfPARTICIPANTOID = null;
    // Autosave runs only while the column is marked changed.
    if (changedPARTICIPANTOID) {
      this.doAutoSave();
    }
  }

  /**
   * Sets raw referenced oid.
   * @param value The referenced data struct.
   */
  public void oid_setPARTICIPANTOID(BigDecimal value) throws DataObjectException {
    try {
      oid_setPARTICIPANTOID(null == value ? (ObjectId)null : new ObjectId(value));
    } catch (DataObjectException e) {
      throw e;
    } catch (ObjectIdException e) {
      throw new DataObjectException("Failed to set", e);
    }
  }

  /**
   * Sets raw referenced oid.
   * @param value The referenced data struct.
   */
  public void oid_setPARTICIPANTOID(String value) throws DataObjectException {
    try {
      oid_setPARTICIPANTOID(null == value ? (ObjectId)null : new ObjectId(value));
    } catch (DataObjectException e) {
      throw e;
    } catch (ObjectIdException e) {
      throw new DataObjectException("Failed to set", e);
    }
  }

  // USEROID: reference to NormalUserDO
  /**
   * Gets the referenced NormalUserDO via USEROID.
   * @return The related NormalUserDO reference to the UserPackLevelParticipantDO.
   */
  public NormalUserDO getUSEROID() throws DataObjectException {
    if (null == valueOfUSEROID) {
      ObjectId fk = objectId_getUSEROID();
      if (null != fk) {
        try {
          valueOfUSEROID = NormalUserDO.ceInternal(fk, get_transaction());
        } catch (Exception e) {
          throw new DataObjectException("Failed to create referenced NormalUserDO with ObjectId:"+fk, e);
        }
      }
    }
    return valueOfUSEROID;
  }

  /**
   * Gets the raw referenced object id.
   * @return The referenced object id.
   */
  public ObjectId objectId_getUSEROID() throws DataObjectException {
    checkLoad(false);
    return get_DataStruct().getUSEROID();
  }

  /**
   * Gets the raw referenced oid as BigDecimal.
   * @return The referenced object id as BigDecimal.
   */
  public BigDecimal oid_getUSEROID() throws DataObjectException {
    ObjectId ret = objectId_getUSEROID();
    return (null == ret) ? (BigDecimal)null : ret.toBigDecimal();
  }

  /**
   * Gets the DO referenced by the original data struct of this UserPackLevelParticipantDO.
   * @return The related NormalUserDO reference to the UserPackLevelParticipantDO.
   */
  public NormalUserDO originalData_getUSEROID() throws DataObjectException {
    NormalUserDO ret = null;
    ObjectId fk = originalData_objectId_getUSEROID();
    if (null != fk) {
      try {
        ret = NormalUserDO.ceInternal(fk, get_transaction());
      } catch (Exception e) {
        throw new DataObjectException("Failed to create referenced NormalUserDO with ObjectId:"+fk, e);
      }
    }
    return ret;
  }

  /**
   * Gets the raw original referenced object id.
   * @return The referenced object id.
   */
  public ObjectId originalData_objectId_getUSEROID() throws DataObjectException {
    checkLoad(false);
    return ((UserPackLevelParticipantDataStruct)originalData_get()).getUSEROID();
  }

  /**
   * Gets the raw original referenced oid as BigDecimal.
   * @return The referenced object id as BigDecimal.
   */
  public BigDecimal originalData_oid_getUSEROID() throws DataObjectException {
    ObjectId ret = originalData_objectId_getUSEROID();
    return (null == ret) ? (BigDecimal)null : ret.toBigDecimal();
  }


  /**
   * Sets the referenced NormalUserDO via USEROID.
   * @param value The referenced NormalUserDO.
   */
  public void setUSEROID(NormalUserDO value) throws DataObjectException {
    _setUSEROID(value);
  }

  /**
   * Sets the referenced NormalUserDO via USEROID.
   * @param value The referenced NormalUserDO.
   */
  protected void _setUSEROID(NormalUserDO value) throws DataObjectException  {
    if(transaction != null) {
      if (value != null && value.get_transaction() != null) {
        if(!value.get_transaction().equals(transaction)) {
          throw new DataObjectException("Referenced DO doesn't belong this transaction ");
        }
      }
    }
    // Same order as for PARTICIPANTOID: the key is set first, because the setter clears
    // valueOfUSEROID.
    oid_setUSEROID(null != value ? value.get_OId() : (ObjectId)null);
    valueOfUSEROID = value;
  }

  /**
   * Sets raw referenced oid.
   * @param value The referenced oid.
   */
  public void oid_setUSEROID(ObjectId value) throws DataObjectException {
    checkLoad(true);
    data.set_Empty(false);
    data.setUSEROID(markNewValue(data.getUSEROID(), value));
    changedUSEROID |= colChanged;
    valueOfUSEROID = null;
    if (changedUSEROID) {
      this.doAutoSave();
    }
  }

  /**
   * Sets raw referenced oid.
   * @param value The referenced data struct.
   */
  public void oid_setUSEROID(BigDecimal value) throws DataObjectException {
    try {
      oid_setUSEROID(null == value ? (ObjectId)null : new ObjectId(value));
    } catch (DataObjectException e) {
      throw e;
    } catch (ObjectIdException e) {
      throw new DataObjectException("Failed to set", e);
    }
  }

  /**
   * Sets raw referenced oid.
   * @param value The referenced data struct.
   */
  public void oid_setUSEROID(String value) throws DataObjectException {
    try {
      oid_setUSEROID(null == value ? (ObjectId)null : new ObjectId(value));
    } catch (DataObjectException e) {
      throw e;
    } catch (ObjectIdException e) {
      throw new DataObjectException("Failed to set", e);
    }
  }

  /**
   * compare() method
   */

  public boolean compareCond(Condition cond) {
    try {
      switch(cond.getColumnIndex())     {
        case UserPackLevelParticipantDO.COLUMN_PARTICIPANTOID   : {
          // When a DO is referenced, its data struct is compared with the condition value;
          // otherwise null is compared.
          if (getPARTICIPANTOID() != null) {
            CoreDataStruct xDataStruct = getPARTICIPANTOID().get_DataStruct();
            return QueryBuilder.compare(xDataStruct, cond.getValue(), cond.getOperator());
          } else
            return QueryBuilder.compare(getPARTICIPANTOID(), cond.getValue(), cond.getOperator());
                 }
        case UserPackLevelParticipantDO.COLUMN_USEROID   : {
          if (getUSEROID() != null) {
            CoreDataStruct xDataStruct = getUSEROID().get_DataStruct();
            return QueryBuilder.compare(xDataStruct, cond.getValue(), cond.getOperator());
          } else
            return QueryBuilder.compare(getUSEROID(), cond.getValue(), cond.getOperator());
                 }
        // Unknown column indexes and any exception both count as no match.
        default : return false;
      }
    } catch(Exception e) {
      return false;
    }
  }

  public static synchronized void setLogicalDBName(String logicalDbNameInConfFile) {
    // A null or empty name falls back to the database manager's default database.
    if (null != logicalDbNameInConfFile && 0 != logicalDbNameInConfFile.length()) {
      logicalDbName = logicalDbNameInConfFile;
    } else {
      logicalDbName = DODS.getDatabaseManager().getDefaultDB();
    }
  }

  public static synchronized String get_logicalDBName() {
    if (logicalDbName == null) {
      logicalDbName = DODS.getDatabaseManager().getDefaultDB();
    }
    return logicalDbName;
  }

  public static DBTransaction createTransaction(
		    )  throws DatabaseManagerException, SQLException {
    try {
      DBTransaction ret = DODS.getDatabaseManager().createTransaction(get_logicalDBName());
      ret.setDatabaseName(get_logicalDBName());
      return ret;
    } catch (DatabaseManagerException e) {
      String err = "";
      // The detailed message is built only when a logical name exists; otherwise the exception
      // carries an empty message with the cause.
      if (null != get_logicalDBName()) {
        err = "ERROR: Could not create a DBTransaction.  "
                + "UserPackLevelParticipantDO.logicalDbName='"+ get_logicalDBName() +"'.  "
                + "The application .conf file must list this name in "
                + "DatabaseManager.Databases[], and there must be "
                + "DatabaseManager.DB."+ get_logicalDBName() +" settings.";
      }
      throw new DatabaseManagerException(err, e);
    }
  }

  public static DBQuery createQuery(DBTransaction trans) throws DatabaseManagerException, SQLException {
    return trans != null ? trans.createQuery() : DODS.getDatabaseManager().createQuery();
  }

  /**
   * Creates the DO without a transaction and loads data from the result set.
   * @param rs result set.
   */
  protected UserPackLevelParticipantDO(ResultSet rs)
      throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
    this(rs, null);
  }

  /**
   * Creates the DO and loads data from the result set into its data struct.
   * @param rs result set.
   */
  protected UserPackLevelParticipantDO(ResultSet rs, DBTransaction dbTrans)
      throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
    super(rs);
    setTransaction(dbTrans);
    // this database name is associated to the DO
    String originDatabase = null;
    // if transaction is given, use the name from it, don't overwrite it
    if (dbTrans != null) {
      originDatabase = dbTrans.getDatabaseName();
    }
    // and if the name of the DB is still not known from some reason, use logical database name
    if (originDatabase == null) {
      originDatabase = get_logicalDBName();
    }
    // set the database name
    get_DataStruct().set_Database(originDatabase);
    initFromResultSet(rs);
    addToTransactionCache(this,dbTrans);
    if(dbTrans != null) {
      // A DO built from a result set is handed to the transaction's lockDO; whether a locking
      // statement runs depends on _lockDO.
      dbTrans.lockDO(this);
    }
  }

  /**
   * @param rs result set.
   */
  private void initFromResultSet(ResultSet rs)
   throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
              // Autosave is off while columns are copied from the result set. The oid_set calls
              // below call doAutoSave on change, so without this they would write the row back. It
              // is turned on again at the end.
              this.autoSaveAllowed = false;

  if ( null == this.get_DataStruct()) {
            originalData = new UserPackLevelParticipantDataStruct();
  }
            // Values go into a writable copy first and become the original only through
            // syncStructs(false) below.
            if (null == data) {
                data = ((UserPackLevelParticipantDataStruct)originalData).duplicate();
                data.readOnly = false;
            }
            data.set_Empty(false);

        // The version column is read only when the table is versioned; otherwise the version keeps
        // its current value.
        if (versioning) {
            set_Version(rs.getInt( get_versionColumnName() ));
        }

                                                                 oid_setPARTICIPANTOID(rs.getBigDecimal("PARTICIPANTOID"));
                                                               oid_setUSEROID(rs.getBigDecimal("USEROID"));

            // The DO is marked persistent and clean before syncStructs, so the values just read
            // count as the stored state and cause no update.
            setPersistent(true);
            markClean();
            syncStructs(false);
  this.autoSaveAllowed = true;
}

  /**
   * Builds the column list string according to the ordered result set setting
   */
  private static void initColumnsNameString(Boolean para) {

    // A null setting gives "SHKUserPackLevelPart.*". Otherwise each column gets the marker
    // prefix. Without versioning and with false, the list is
    // "@F@_SHKUserPackLevelPart_@@.<oid>,
    // @F@_SHKUserPackLevelPart_@@.PARTICIPANTOID,
    // @F@_SHKUserPackLevelPart_@@.USEROID". A true setting uses "@T@" instead.
    if (para == null) {
            columnsNameString = tableName + ".*" ;
    } else {
      columnsNameString = "";
      String tName;
      if (para.booleanValue()) {
        // ordered, with prefix
      	tName = "@T@_"+tableName+"_@@.";
      } else {
        // ordered, without prefix
      	tName = "@F@_"+tableName+"_@@.";
      }
      String oidStr = get_OIdColumnName();
      String verStr = get_versionColumnName();
      columnsNameString = tName + oidStr + ", ";
      if (versioning) columnsNameString += tName + verStr + ", ";
                   columnsNameString += tName + "PARTICIPANTOID, ";
           columnsNameString += tName + "USEROID, ";
            if (versioning) {
        columnsNameString += tName + verStr;
      } else {
        // Strips the trailing ", " left after USEROID when no version column follows.
        columnsNameString = columnsNameString.substring(0, columnsNameString.length() - 2);
      }
    }
  }

  public PreparedStatement getInsertStatement(DBConnection conn) throws SQLException {
    // Once a delete statement has been built for this DO, inserting it again is refused.
    // unDelete() and undo() clear isDeletedFromDatabase before saving.
    if(isDeletedFromDatabase) {
      throw new DBRowUpdateException("Object "+get_OId()+" is already deleted");
    }

    PreparedStatement stmt = null;
    // Column order is PARTICIPANTOID, USEROID, the OID column for identity type 1 only, then the
    // version column, and the bindings below follow that order. Type 1 needs four placeholders and
    // other types three, because the OID column is otherwise left out.
    String stmtStr = "insert into SHKUserPackLevelPart ( "+
    "PARTICIPANTOID"+
    ", "+"USEROID "+
    (objectIdentityType() == 1 ? ", "+get_OIdColumnName() : " ")+
    ", "+get_versionColumnName()+" )";
    if(objectIdentityType() == 1) {
     stmtStr += " values ( ?, ?, ?, ?)";
    } else {
     stmtStr += " values ( ?, ?, ?)";
    }
    if(objectIdentityType() == 2) {
      // Identity type 2 goes through the ExtendedDBConnection overload with a true flag. Because
      // of the cast, conn must be an ExtendedDBConnection for such tables; otherwise a
      // ClassCastException is thrown here.
      stmt = ((ExtendedDBConnection)conn).prepareStatement(stmtStr, true);
    } else {
      stmt = conn.prepareStatement(stmtStr);
    }
    // One-element array holding the JDBC parameter index, starting at 1. The same array goes to
    // every setPrepStmtParam_ call, so the calls below must stay in the order of the placeholders
    // in the statement text.
    int[] param = new int[1]; param[0] = 1;
    try {
            // to maintain default behaviour, we set it as needed
      if(null != valueOfPARTICIPANTOID) {
        // The key column is refreshed from the referenced DO's current OID before binding. The
        // setter also clears valueOfPARTICIPANTOID, so a later getPARTICIPANTOID() resolves the DO
        // again through ceInternal.
        oid_setPARTICIPANTOID(valueOfPARTICIPANTOID.get_OId().toBigDecimal());
      }
          setPrepStmtParam_BigDecimal(stmt, param, oid_getPARTICIPANTOID());
            // to maintain default behaviour, we set it as needed
      if(null != valueOfUSEROID) {
        // Same refresh as for PARTICIPANTOID; valueOfUSEROID is cleared by the setter as a side
        // effect.
        oid_setUSEROID(valueOfUSEROID.get_OId().toBigDecimal());
      }
          setPrepStmtParam_BigDecimal(stmt, param, oid_getUSEROID());
      if (objectIdentityType() == 1) {
        setPrepStmtParam_BigDecimal(stmt, param, get_OId().toBigDecimal());
          }
      // A new row is written with the version from get_NewVersion(), which is the changed struct's
      // version when one exists.
      setPrepStmtParam_int(stmt, param, get_NewVersion());
    } catch (Exception e) {
      throw new SQLException("Data Object error: " + e.getMessage());
    }
    statistics.incrementInsertNum();
    return stmt;
  }
  /**
   * Sets whether the locking statement is executed.
   */
  public void doCheck(boolean value) {
    _lockDO = value;
  }
  /**
   * Locks the row through the transaction, without incrementing the version
   */
  public void doLock() throws SQLException {
    if(null != transaction) {
      incrementVersionToo = false;
      // _lockDO is forced on only for the lockDO call and then restored, so later passes follow
      // the value set by doCheck(). incrementVersionToo stays false until doTouch() sets it again.
      boolean _ol = _lockDO;
      _lockDO = true;
      transaction.lockDO(this);
      _lockDO = _ol;
    }
  }
  /**
   * Touches this DO ie. marks it a dirty, and then locks it incrementing the version
   */
  public void doTouch() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
    if(null != transaction) {
      // The writable copy must exist before markNewValue(). The lock below then raises the version
      // by one, for example from 5 to 6.
      checkLoad(true);
      // mark some field (any)
      markNewValue();
      // and increment version
      incrementVersionToo = true;
      boolean _ol = _lockDO;
      _lockDO = true;
      transaction.lockDO(this);
      _lockDO = _ol;
    }
  }
  
  public void executeLockingStatement(DBConnection conn) throws SQLException {
    // Nothing is locked unless doLock(), doTouch() or doCheck(true) set _lockDO. A plain
    // transaction pass returns here.
    if(!_lockDO)
      return;

    StringBuffer updateStmt = new StringBuffer();
    PreparedStatement stmt = null;
    
    if(isDeletedFromDatabase) {
      throw new SQLException("SHKUserPackLevelPart ("+get_OId()+") is already deleted, cannot lock it.");
    }

    int[] param = new int[1]; param[0] = 1;
          try {
            updateStmt.append("Update SHKUserPackLevelPart set ");
            updateStmt.append(get_versionColumnName()).append(" = ? ");
            updateStmt.append(" where "+get_OIdColumnName()+" = ?");
            updateStmt.append(" and "+get_versionColumnName()+" = ?");
            stmt = conn.prepareStatement(updateStmt.toString());
              // Placeholders are bound in statement order: new version, OID, old version. With
              // version 5 and incrementVersionToo true the row is set to 6 only where it still
              // holds 5. After doLock() it is set to 5 where it holds 5, which locks the row
              // without changing it.
              setPrepStmtParam_int(stmt, param, get_Version()+(incrementVersionToo?1:0));
              setPrepStmtParam_BigDecimal(stmt, param, get_OId().toBigDecimal());
              setPrepStmtParam_int(stmt, param, get_Version());

            if(null != stmt) {
              conn.executeUpdate(stmt, "execute update");
              // The in-memory version follows the row only after the update ran, and only when it
              // was raised. This keeps the two equal for the next optimistic check.
              if(incrementVersionToo) {
                set_Version(get_Version() + 1);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
            throw new SQLException("Data Object error: " + e.getMessage());
          }
  }

  public PreparedStatement getUpdateStatement(DBConnection conn) throws SQLException {
    StringBuffer updateStmt = new StringBuffer();
    if(isDeletedFromDatabase) {
      throw new SQLException("Object "+get_OId()+" is already deleted");
    }
      // The version in data is raised before the statement is built, so every later get_Version()
      // in this method sees the new value. For a row loaded at version 5 the statement becomes
      // "set version = 6 ... where oid = ? and version = 5". data must already exist; any setter
      // or checkLoad(true) creates it.
      data.set_Version(get_Version() + 1);

    int[] param = new int[1]; param[0] = 1;
    PreparedStatement stmt;
          try {
            updateStmt.append("Update SHKUserPackLevelPart set ");
            updateStmt.append(get_versionColumnName()).append(" = ? ");
                                if (changedPARTICIPANTOID) {
              updateStmt.append(", PARTICIPANTOID = ? ");
            }
                      if (changedUSEROID) {
              updateStmt.append(", USEROID = ? ");
            }
            updateStmt.append(" where "+get_OIdColumnName()+" = ?");
            updateStmt.append(" and "+get_versionColumnName()+" = ?");
            stmt = conn.prepareStatement(updateStmt.toString());
              setPrepStmtParam_int(stmt, param, get_Version());
                                if (changedPARTICIPANTOID) {
              // to maintain default behaviour, we set it as needed
      if(null != valueOfPARTICIPANTOID) {
        oid_setPARTICIPANTOID(valueOfPARTICIPANTOID.get_OId().toBigDecimal());
      }
                setPrepStmtParam_BigDecimal(stmt, param, oid_getPARTICIPANTOID());
              // Flags are cleared once bound, so a following update writes only columns changed
              // after this one.
              changedPARTICIPANTOID = false;
            }
                      if (changedUSEROID) {
              // to maintain default behaviour, we set it as needed
      if(null != valueOfUSEROID) {
        oid_setUSEROID(valueOfUSEROID.get_OId().toBigDecimal());
      }
                setPrepStmtParam_BigDecimal(stmt, param, oid_getUSEROID());
              changedUSEROID = false;
            }
              setPrepStmtParam_BigDecimal(stmt, param, get_OId().toBigDecimal());
            // get_Version() was raised by one above, so subtracting one gives the version read
            // from the database. A row changed by another transaction no longer carries it, and
            // the where clause then matches nothing.
            setPrepStmtParam_int(stmt, param, get_Version() - 1);
          } catch (Exception e) {
            e.printStackTrace();
            throw new SQLException("Data Object error: " + e.getMessage());
          }
          statistics.incrementUpdateNum();
    return stmt;
  }

  public PreparedStatement getDeleteStatement(DBConnection conn) throws SQLException {
    String sql = "";
    // With version checking on, the row is deleted only if it still has the version this DO holds.
    // Otherwise any row with this OID is deleted.
    if (isDeleteCheckVersion()) {
      sql = "delete from SHKUserPackLevelPart where " + get_OIdColumnName() + " = ?"
       +" and "+get_versionColumnName()+" = ?";
    } else {
      sql = "delete from SHKUserPackLevelPart where " + get_OIdColumnName() + " = ?";
    }
    PreparedStatement stmt = conn.prepareStatement(sql);
    stmt.setBigDecimal(1, get_OId().toBigDecimal());
    if (isDeleteCheckVersion()) {
      stmt.setInt(2, get_Version());
    }
    statistics.incrementDeleteNum();
    // The flag is set when the statement is built, not after it runs. From here on, building an
    // insert, update or locking statement for this DO throws, until undo() or unDelete() clears
    // it.
    isDeletedFromDatabase = true;
    return stmt;
  }

  /**
   * Create string of column-value pairs delimited by commas.
   * @return the string representation of data struct.
   */
  public String toString() {
    return toString(1);
  }
  
  public String toString(int indentCount) {
    String indent = "";
    for(int i=0; i<indentCount; i++) {
      indent+=". ";
    }
    StringBuffer sb = new StringBuffer();
    sb.append(indent+"UserPackLevelParticipantDO:");
    ObjectId oid = get_OId();
    String id = "virgin";
    if(null != oid)
      id = oid.toString();
    // A DO without an OID shows "OID=virgin", and fields appear only once it is loaded. The indent
    // is ". " per level, so 2 gives ". . ".
    sb.append(" OID="+ id+",VERSION="+get_Version());
    if(isLoaded()) {
            sb.append("\n"+indent+"PARTICIPANTOID="+get_DataStruct().getPARTICIPANTOID());
          sb.append("\n"+indent+"USEROID="+get_DataStruct().getUSEROID());
        sb.append("\n"+indent+"SUPER="+super.toString(indentCount));
    }
    return sb.toString();
  }

  /**
   * Override this method to test referential integrity before commiting
   */
  protected void okToCommit() throws RefAssertionException {
    //should be overriden
  }

  /**
   * Override this method to test referential integrity before deleting
   */
  protected void okToDelete() throws RefAssertionException {
    //should be overriden
  }

  /**
   * Commits DO and its related DOs. Calls okToCommit method to test
   * referential integrity before commiting. (autocommit) Use just when sure that data is valid.
   * @throws SQLException, DatabaseManagerException, DataObjectException, DBRowUpdateException,
   * QueryException
   */
  public void commit()
    throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,
      DBRowUpdateException, QueryException {
    commit(null);
  }

  /**
   * Commits DO and its related DOs. Calls okToCommit method to test
   * referential integrity before commiting.
   * @param dbt transaction to be committed
   * @throws SQLException, DatabaseManagerException, DataObjectException, DBRowUpdateException,
   * QueryException
   */ 
  public void commit(DBTransaction dbt)
    throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,
      DBRowUpdateException,QueryException {
    if (cache.getTableConfiguration().isReadOnly()) {
      throw new AssertionDataObjectException("UserPackLevelParticipantDO's cache is read-only. Therefore, DML opertions are not allowed.");
    }
    // Transaction choice: a given transaction must match the DO's own. With none given, the DO's
    // own is used or, failing that, a new one on the origin database, which this method commits or
    // rolls back and always releases.
    DBTransaction dbtlocal = dbt;
    boolean needToCommit = false;
    try {
      if(dbtlocal == null) {
        if(get_transaction() == null) {//if no database is given, and there is not one from constructor then create and use some default
          dbtlocal = DODS.getDatabaseManager().createTransaction(get_OriginDatabase());
        dbtlocal.setDatabaseName(get_OriginDatabase());
        needToCommit = true;
        } else {//if no database is given then use one from cnstructor
          dbtlocal = transaction;
        }
      } else {
        if(get_transaction() != null && !get_transaction().equals(dbt)) {//if there is one from constructor, check if it is the same as given one
          throw new DatabaseManagerException("DO doesn't belong this transaction.");
        }
      }
      modifyDO(dbtlocal, false);
      if(needToCommit) {
        dbtlocal.commit();
      }
    } catch(DataObjectException e) {
      modifyDO(dbt, false);
    } catch(SQLException sqle) {
      StringBuffer message = new StringBuffer("Failed to commit DO: ");
      message.append(sqle.getMessage());
      if(needToCommit) {
        try{
          dbtlocal.rollback();
        } catch(SQLException sqle2) {
          message.insert(0, "\n");
          message.insert(0, sqle2.getMessage());
          message.insert(0, "Rollback failed: ");
        }
      }
      throw new SQLException(message.toString());
    } finally {
      if(needToCommit) {
        dbtlocal.release();
      }
    }
  }
  
  /**
   * Saves DO and its related DOs with references (cascade = true). Calls okToCommit method to test
   * referential integrity before commiting. (autocommit)  
   * @throws SQLException, DatabaseManagerException, DataObjectException, DBRowUpdateException,
   * QueryException
   */
  public void save()
    throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,
      DBRowUpdateException, QueryException {
    save(get_transaction(), true);
  }

  /**
   * Saves DO and its related DOs. Calls okToCommit method to test
   * referential integrity before commiting. (autocommit)
   * @param references true/false - decides if relations will be followed or not
   * @throws SQLException, DatabaseManagerException, DataObjectException, DBRowUpdateException,
   * QueryException
   */
  public void save(boolean references)
    throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,
      DBRowUpdateException, QueryException {
    save(get_transaction(), references);
  }

  /**
   * Saves DO and its related DOs. Calls okToCommit method to test
   * referential integrity before commiting. (with references)
   * @param dbt transaction to saved to
   * @throws SQLException, DatabaseManagerException, DataObjectException, DBRowUpdateException,
   * QueryException
   */
  public void save(DBTransaction dbt)
    throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,
      DBRowUpdateException, QueryException {
    save(dbt, true);
  }

  /**
   * Saves DO and its related DOs. Calls okToCommit method to test
   * referential integrity before commiting.
   * @param dbt transaction to saved to
   * @param references true/false - decides if references will be followed or not
   * @throws SQLException, DatabaseManagerException, DataObjectException, DBRowUpdateException,
   * QueryException
   */  
  public void save(DBTransaction dbt, boolean references)
    throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,
      DBRowUpdateException, QueryException {
    if (cache.getTableConfiguration().isReadOnly()) {
      throw new AssertionDataObjectException("UserPackLevelParticipantDO's cache is read-only. Therefore, DML opertions are not allowed.");
    }
    DBTransaction dbtlocal = dbt;
    boolean needToCommit = false;
    try {
      if(dbtlocal == null) {
        if(get_transaction() == null) {//if no database is given, and there is not one from constructor then create and use some default
          dbtlocal = DODS.getDatabaseManager().createTransaction(get_OriginDatabase());
          dbtlocal.setDatabaseName(get_OriginDatabase());
          needToCommit = true;
        } else {//if no database is given then use one from cnstructor
          dbtlocal = transaction;
        }
      } else {
        if(get_transaction() != null && !get_transaction().equals(dbt)) {//if there is one from constructor, check if it is the same as given one
          throw new DatabaseManagerException("DO doesn't belong this transaction.");
        }
      }
      modifyDO(dbtlocal, false, references);
      if(needToCommit) {
        dbtlocal.commit();
      }
    } catch(DataObjectException e) {
      modifyDO(dbt, false);
    } catch(SQLException sqle) {
      StringBuffer message = new StringBuffer("Failed to insert/update DO: ");
      message.append(sqle.getMessage());
      if(needToCommit) {
        try{
          dbtlocal.rollback();
        } catch(SQLException sqle2) {
          message.insert(0, "\n");
          message.insert(0, sqle2.getMessage());
          message.insert(0, "Rollback failed: ");
        }
      }
      throw new SQLException(message.toString());
    } finally {
      if(needToCommit) {
        dbtlocal.release();
      }
    }
  }
  /**
   * Deletes DO and its related DOs. Calls okToDelete method to test
   * referential integrity before deleting. (autocommit)
   * @throws SQLException, DatabaseManagerException, DataObjectException, DBRowUpdateException,
   * QueryException
   */
  public void delete() throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,
      DBRowUpdateException, QueryException {
    delete(get_transaction(), true);
  }

  /**
   * Deletes DO and its related DOs. Calls okToDelete method to test
   * referential integrity before deleting. (with references)
   * @param dbt transaction to deleted from
   * @throws SQLException, DatabaseManagerException, DataObjectException, DBRowUpdateException,
   * QueryException
   */
  public void delete(DBTransaction dbt) throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,
      DBRowUpdateException, QueryException {
    delete(dbt, true);
  }
  
  /**
   * Undeletes DO. (autocommit)
   * @throws SQLException, DatabaseManagerException, DataObjectException, DBRowUpdateException,
   * QueryException
   */
  public void unDelete() throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,
      DBRowUpdateException, QueryException {
    unDelete(get_transaction());
  }

  /**
   * Deletes DO and its related DOs. Calls okToDelete method to test
   * referential integrity before deleting.
   * @param dbt transaction to deleted from
   * @param rootDO true/false - marks if this DO is the one on which delete() was called
   * @throws SQLException, DatabaseManagerException, DataObjectException, DBRowUpdateException,
   * QueryException
   */ 
  public void delete(DBTransaction dbt, boolean rootDO)
    throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,
      DBRowUpdateException, QueryException {
    // Set before anything else so that modifyDO knows whether this call is the root of a delete
    // cascade.
    isRootDeleteNode = rootDO;
    if (cache.getTableConfiguration().isReadOnly()) {
      throw new AssertionDataObjectException("UserPackLevelParticipantDO's cache is read-only. Therefore, DML opertions are not allowed.");
    }
    DBTransaction dbtlocal = dbt;
    boolean needToCommit = false;
    try {
      if(dbtlocal == null) {
        if(get_transaction() == null) {//if no database is given, and there is not one from constructor then create and use some default
          dbtlocal = DODS.getDatabaseManager().createTransaction(get_OriginDatabase());
          dbtlocal.setDatabaseName(get_OriginDatabase());
          needToCommit = true;
        } else {//if no database is given then use one from cnstructor
          dbtlocal = transaction;
        }
      } else {
        if(get_transaction() != null && !get_transaction().equals(dbtlocal)) {//if there is one from constructor, check if it is the same as given one
          throw new DatabaseManagerException("DO doesn't belong this transaction.");
        }
      }
      modifyDO(dbtlocal, true);
      if(needToCommit) {
        dbtlocal.commit();
      }
    } catch(DataObjectException e) {
      modifyDO(dbt, true);
    } catch(SQLException sqle) {
      StringBuffer message = new StringBuffer("Failed to delete DO: ");
      message.append(sqle.getMessage());
      if(needToCommit) {
        try{
          dbtlocal.rollback();
        } catch(SQLException sqle2) {
          message.insert(0, "\n");
          message.insert(0, sqle2.getMessage());
          message.insert(0, "Rollback failed: ");
        }
      }
      throw new SQLException(message.toString());
    } finally {
      if(needToCommit) {
        dbtlocal.release();
      }
    }
  }

  /**
   * Undeletes DO, saving it again into the given transaction.
   * @param dbt transaction to undeleted from
   * @throws SQLException, DatabaseManagerException, DataObjectException, DBRowUpdateException,
   * QueryException 
   */     
  public void unDelete(DBTransaction dbt)
    throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,
      DBRowUpdateException, QueryException {
    if (cache.getTableConfiguration().isReadOnly()) {
      throw new AssertionDataObjectException("UserPackLevelParticipantDO's cache is read-only. Therefore, DML opertions are not allowed.");
    }
    DBTransaction dbtlocal = dbt;
    boolean needToCommit = false;
    try {
      if(dbtlocal == null) {
        if(get_transaction() == null) {//if no database is given, and there is not one from constructor then create and use some default
          dbtlocal = DODS.getDatabaseManager().createTransaction(get_OriginDatabase());
          dbtlocal.setDatabaseName(get_OriginDatabase());
          needToCommit = true;
        } else {//if no database is given then use one from cnstructor
          dbtlocal = transaction;
        }
      } else {
        if(get_transaction() != null && !get_transaction().equals(dbtlocal)) {//if there is one from constructor, check if it is the same as given one
          throw new DatabaseManagerException("DO didn't belong this transaction.");
        }
      }
          // The flags are cleared before modifyDO so the DO counts as not persistent and is
          // inserted again rather than updated.
          this.setDeleted(false);
          this.isDeletedFromDatabase = false;
          this.persistent = false;
      modifyDO(dbtlocal, false);
      if(needToCommit) {
        dbtlocal.commit();
      }
          this.isDeletedFromDatabase = false;
    } catch(DataObjectException e) {
          // If saving fails with DataObjectException, the DO returns to its deleted, persistent
          // state.
          this.persistent = true;
          this.setDeleted(true);
          throw e;
    } catch(SQLException sqle) {
      StringBuffer message = new StringBuffer("Failed to undelete DO: ");
      message.append(sqle.getMessage());
      if(needToCommit) {
        try{
          dbtlocal.rollback();
        } catch(SQLException sqle2) {
          message.insert(0, "\n");
          message.insert(0, sqle2.getMessage());
          message.insert(0, "Rollback failed: ");
        }
      }
      throw new SQLException(message.toString());
    } finally {
      if(needToCommit) {
        dbtlocal.release();
      }
    }
  }

  /**
   * Override this method to test referential integrity for PARTICIPANTOID before commiting
   */
  protected void okToCommitPARTICIPANTOID(PackLevelParticipantDO member) throws RefAssertionException {
    //should be overriden
  }

  /**
   * Override this method to test referential integrity for PARTICIPANTOID before deleting
   */
  protected void okToDeletePARTICIPANTOID(PackLevelParticipantDO member) throws RefAssertionException {
    //should be overriden
  }

  /**
   * Override this method to test referential integrity for USEROID before commiting
   */
  protected void okToCommitUSEROID(NormalUserDO member) throws RefAssertionException {
    //should be overriden
  }

  /**
   * Override this method to test referential integrity for USEROID before deleting
   */
  protected void okToDeleteUSEROID(NormalUserDO member) throws RefAssertionException {
    //should be overriden
  }

  protected void modifyDO(DBTransaction dbt, boolean delete)
    throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,
      DBRowUpdateException, QueryException {
    modifyDO(dbt, delete, true);
  }

  /**
   * Inserts, updates or deletes this DO in the database, saving dirty referenced DOs first.
   * @param dbt database transaction
   * @param delete denotes if this is operation of delete or save (insert/update)
   * @throws SQLException
   * @throws DatabaseManagerException
   * @throws DataObjectException
   */
  protected void modifyDO(DBTransaction dbt, boolean delete, boolean references)
    throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,
     DBRowUpdateException, QueryException {
    // Integrity hooks run before a transaction is chosen, so an exception from them leaves the
    // database untouched.
    if(delete) {
      okToDelete();
    } else {
      okToCommit();
    }
    boolean ownTransaction = false;
    try {
      if (null == dbt) {
        if(null == get_transaction()) {//if no database is given, and there is not one from constructor then create and use some default
          DatabaseManager dbm = DODS.getDatabaseManager();
          dbt = dbm.createTransaction(get_OriginDatabase());
                dbt.setDatabaseName(get_OriginDatabase());
          ownTransaction = true;
        } else {//if no database is given then use one from cnstructor
          dbt = transaction;
        }
      } else {
        if(get_transaction() != null && !get_transaction().equals(dbt)) {//if there is one from constructor, check if it is the same as given one
          throw new DatabaseManagerException("DO doesn't belong this transaction.");
        }
      }
      if (null == dbt) {
        throw new DatabaseManagerException("DatabaseManager.createTransaction returned null.");
      }
      if(delete) {
        _tr_(dbt).addDeletedDO(this);
      }
      else {
        if(references) {

          // Referenced DOs are on the master side of the relationship, so they are saved first.

            // PARTICIPANTOID
            PackLevelParticipantDO PARTICIPANTOID_DO = getPARTICIPANTOID();
            // Both keys are required. A missing reference, or one that is this DO itself, stops
            // the save with RefAssertionException before anything is written.
            if (null == PARTICIPANTOID_DO || this.equals(PARTICIPANTOID_DO)) {//virgin DO contains itself
              throw new RefAssertionException("Cannot commit UserPackLevelParticipantDO ( "+ this.toString() +" ) because PARTICIPANTOID is not allowed to be null.");
            }
            if (PARTICIPANTOID_DO.isDirty()) { // commit PARTICIPANTOID if it is dirty, and then save it
              boolean tmpDirty = true;
              // While the referenced DO is saved, this DO is marked clean, then marked changed
              // again, so its own insert or update below still runs. A DO that was not dirty stays
              // as it was.
              if(this.isDirty()) {
                this.markClean();
                tmpDirty = false;
              }
              okToCommitPARTICIPANTOID(PARTICIPANTOID_DO);
                  // This check reads this table's configuration, not the referenced table's.
                  if (!getConfigurationAdministration().getTableConfiguration().isReadOnly()) {// if that table is not read-only then save
              PARTICIPANTOID_DO.save(dbt);
                    // after saving - mark that col is changed to secure it for real save
                if(!tmpDirty) {
                this.markNewValue();
                    }
                  }
                }
                  // USEROID
            NormalUserDO USEROID_DO = getUSEROID();
            if (null == USEROID_DO || this.equals(USEROID_DO)) {//virgin DO contains itself
              throw new RefAssertionException("Cannot commit UserPackLevelParticipantDO ( "+ this.toString() +" ) because USEROID is not allowed to be null.");
            }
            if (USEROID_DO.isDirty()) { // commit USEROID if it is dirty, and then save it
              boolean tmpDirty = true;
              if(this.isDirty()) {
                this.markClean();
                tmpDirty = false;
              }
              okToCommitUSEROID(USEROID_DO);
                  if (!getConfigurationAdministration().getTableConfiguration().isReadOnly()) {// if that table is not read-only then save
              USEROID_DO.save(dbt);
                    // after saving - mark that col is changed to secure it for real save
                if(!tmpDirty) {
                this.markNewValue();
                    }
                  }
                }
          }
        }
        if(delete) {
            dbt.delete(this);
            setDeleted(true);
            // reset list of deleted DOs within transaction
            if(isRootDeleteNode) {
        // The transaction's list of deleted DOs is reset only by the DO on which delete() was
        // called. Cascaded deletes pass false and leave the list alone.
        _tr_(dbt).resetDeletedDOs();
            }
        } else { // insert or update
        // A DO is written only when loaded or when virgins are auto-saved. Persistent DOs are
        // updated; others are inserted.
        if(isLoaded() || isAutoSaveCreateVirgin()) {
          if(isPersistent()) {
            dbt.update(this);
          } else {
            dbt.insert(this);
          }
        }
        }
      // A transaction created here is committed here, rolled back on SQLException, and always
      // released. One passed in is left to the caller.
      if(ownTransaction) {
        dbt.commit();
      }
    } catch(SQLException sqle) {
      StringBuffer message = new StringBuffer("Failed to insert/update DO: ");
      message.append(sqle.getMessage());
      if(ownTransaction) {
        try{
          dbt.rollback();
        } catch(SQLException sqle2) {
          message.insert(0, "\n");
          message.insert(0, sqle2.getMessage());
            message.insert(0, "Rollback failed: ");
        }
      }
      throw new SQLException(message.toString());
    } finally {
      if(ownTransaction) {
        dbt.release();
      }
    }
  } 
   
  /**
   * Sets all modifications flags to value.
   * @param value value to be set to
   */
  private void changedFlags_set(boolean value) {
    changedPARTICIPANTOID = value;
      changedUSEROID = value;
  }
};
