/*
 * Maps rows of the SHKNormalUser table, each a user name keyed by an object id with a version
 * column, to data objects, and keeps one class-wide cache of their data structs. Static
 * initialization reads driver and cache settings for the logical database, builds the cache and
 * may preload it. Lookups through the ceInternal methods try the transaction cache first, then the
 * class cache, then the database. Each instance holds originalData, as last loaded or saved, and
 * data, a writable duplicate made on first change, which syncStructs promotes after a successful
 * insert or update. Writes go through save, commit, delete and unDelete into modifyDO, which picks
 * or creates a transaction and, on delete, first handles the rows of the two participant mapping
 * tables that refer to this user.
 */
package org.enhydra.shark.partmappersistence.data;

import com.lutris.appserver.server.sql.CachedDBTransaction;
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

/*
 * Domain Object for
 *    Table:        SHKNormalUser
 *    Object name:  NormalUserDO
 */

public class NormalUserDO extends GenericDO
    implements NormalUserDOI, Serializable {

    /**
     * Used as the table name in every SQL statement built here and as the middle part of cache
     * keys, which take the form <database>.SHKNormalUser.<handle>.
     */
    public static final String tableName = "SHKNormalUser";
    public static final RDBTable table = new RDBTable(tableName);
    /**
     * Set from the OrderedResultSet driver property: null for oldStyle or when the property is
     * absent, true for withPrefix, false for noPrefix. ceInternal(ResultSet) uses it to choose
     * between the ObjectId constructor followed by initFromResultSet and the ResultSet
     * constructor.
     */
    private static Boolean useOrderedWithTable = null;
    /**
     * Read from the UseBinaryStreamForLongvarchar driver property; a missing property, or any
     * value other than true or false, leaves it false.
     */
    private static boolean useBinaryStreamForLongvarchar = false;
    /**
     * Column list built by initColumnsNameString during static initialization; it stays null when
     * the configuration cannot be read or OrderedResultSet has an unknown value.
     */
    static String columnsNameString = null;

    /**
     * -1 means the value has not been read yet; objectIdentityType() fills it once from the table
     * configuration, and all instances share it.
     */
    private static int objectIdentityType = -1;

    /**
     * Set during static initialization when the cache reports an asynchronous load priority of
     * zero or more, in which case no synchronous load is done there; __refreshCache and
     * __enableCaching set it back to false.
     */
    private static boolean asynchCacheLoadNeeded = false;
    /**
     * Cleared by calculateCacheParameters when the table has at least the simple-cache row-count
     * limit of rows; cache administration 1 is then given a maximum size of zero.
     */
    private static boolean simpleCacheUsed = true;
    /**
     * Descriptor of the primary key column; refresh(String) selects it, and
     * ceInternal(RDBColumnValue) accepts only values that belong to it.
     */
    public static final RDBColumn PrimaryKey = new RDBColumn(table, get_primaryKeyName());
    protected static final boolean notUsingOId = false;


    /********************************* CACHE **********************************/
    protected static Statistics  statistics;             // tells about caching used for this DO

    /**
     * Class-wide cache shared by all instances, also used through its ConfigurationAdministration
     * and QueryCache types by casting. Administration 0 sizes the data-struct cache;
     * administrations 1 to 3 are the query caches whose sizes ceInternal logs on a miss.
     */
    protected static DataStructCache cache;

    /****fields for filling table cache****/
    protected static boolean isFullCacheNeeded = false;
    /**
     * Persistence root read by readCacheConfiguration and passed to NormalUserQuery by saveCaches
     * and _loadCaches; it stays null until the configuration has been read.
     */
    private static String rootCache = null;

    /****JTA transaction manager lookup name****/
    protected static String __tmln;
    /**
     * Set by disableCaching; __enableCaching does its work only while this flag is true.
     */
    private static boolean isDisabledCaching = false;

       /**
        * Logical database used for class-level work such as cache keys and temporary transactions;
        * it is filled from the manager's default database when unset, or set through
        * setLogicalDBName.
        */
       private static String logicalDbName = null;

    /**
     * Driver dependencies of the logical database, taken while OrderedResultSet is read; it stays
     * unset when that configuration cannot be read.
     */
    static DriverDependencies tweak;

    static {
        // Registers this class, its table and the two participant classes whose rows refer to it
        // with the extended transaction factory. Reflection is used, so the class still loads when
        // the factory is not on the class path: ClassNotFoundException and NoSuchMethodException
        // are ignored.
        try
        {
            // registerDO is looked up by two String parameters and two String[] parameters; it is
            // invoked with a null target, so it must be static.
            Method registerMethod = Class.forName("org.enhydra.dods.dbtransaction.ExtendedTxFactory")
                .getMethod("registerDO",
                    new Class[]{String.class,
                                String.class,
                                (new String[]{}).getClass(),
                                (new String[]{}).getClass()
                               });
                                // Arguments are the table name, this class's name, the names of
                                // the classes whose rows refer to this table (the same two that
                                // the cascading delete walks), and an empty array.
                                registerMethod.invoke(null, new Object[]{
                                    tableName,
                                    "org.enhydra.shark.partmappersistence.data.NormalUserDO",
                                    new String[]{
                                        "org.enhydra.shark.partmappersistence.data.UserPackLevelParticipantDO",
                                        "org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantDO",
                                    },
                                    new String[]{
                                    }
                                });
        }
        catch (ClassNotFoundException _e) {}
        catch (IllegalAccessException _e) { System.err.println("Oops!"+_e); }
        catch (InvocationTargetException _e) { System.err.println("Oops!"+_e); }
        catch (IllegalArgumentException _e) { System.err.println("Oops!"+_e); }
        catch (SecurityException _e) {}
        catch (NoSuchMethodException _e) {}

    }

    /**
     * Steps run in order: driver properties first, then the cache object is created, configured
     * from the .conf sections, sized by calculateCacheParameters, and only then loaded, because
     * getAsynchLoadPriority and getMaxCacheSize read values set by the earlier steps. Any
     * exception that reaches the end of the block is discarded, so class initialization still
     * completes.
     */
    static
    {
        try
        {
            // The default database becomes the class's logical database, and dbName is used for
            // every lookup in this block.
            logicalDbName = DODS.getDatabaseManager().getDefaultDB();
            String dbName = logicalDbName;

            //            load DO parameter UseBinaryStreamForLongvarchar
            useBinaryStreamForLongvarchar = false;
            // A missing property keeps the default false; any value other than true or false
            // (case-insensitive) is logged at level 7 and ignored.
            try {
              final StandardLogicalDatabase slDB = (StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(dbName);
              String useBinaryStreamStr = slDB.getDriverProperty("UseBinaryStreamForLongvarchar");
              if (useBinaryStreamStr != null) {
                    if (useBinaryStreamStr.equalsIgnoreCase("true"))
                           useBinaryStreamForLongvarchar = true;
                    else if (useBinaryStreamStr.equalsIgnoreCase("false"))
                           useBinaryStreamForLongvarchar = false;
                    else
                        printMsg(7, "NormalUserDO : Illegal value for UseBinaryStreamForLongarchar parameter. Using default. ");
              }
            } catch (DatabaseManagerException e) {
                printMsg(7, "NormalUserDO : Unable to read configuration for UseBinaryStreamForLongarchar. Using default. ");
            }

            //        load DO parameter OrderedResultSet
            useOrderedWithTable = null;
            // OrderedResultSet chooses the column-list style: oldStyle or no property gives the
            // table.* form, and withPrefix or noPrefix gives an explicit prefixed list. An unknown
            // value is logged and leaves columnsNameString and useOrderedWithTable unset.
            try {
              final StandardLogicalDatabase slDB = (StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(dbName);
              String orderedResultSetStr = slDB.getDriverProperty("OrderedResultSet");
              if (orderedResultSetStr != null) {
                    if (orderedResultSetStr.equalsIgnoreCase("oldStyle"))
                        initColumnsNameString((Boolean)null);
                    else if (orderedResultSetStr.equalsIgnoreCase("withPrefix")) {
                        useOrderedWithTable = new Boolean(true);
                        initColumnsNameString(useOrderedWithTable);
                    }
                    else if (orderedResultSetStr.equalsIgnoreCase("noPrefix")) {
                        useOrderedWithTable = new Boolean(false);
                        initColumnsNameString(useOrderedWithTable);
                    } else {
                        printMsg(7, "NormalUserDO : Invalid value for OrderedResultSet parameter. Using default. ");
                    }
              } else
                initColumnsNameString((Boolean)null);
              tweak  = slDB.getDriverDependencies();
            } catch (DatabaseManagerException e) {
                printMsg(7, "NormalUserDO : Unable to read configuration for OrderedResultSet. Using default. ");
            }

            // CACHE relative definitions

            XMLConfig dodsConf = Common.getDodsConf();
            // this definition is neded because of using custom caches
            String cacheClassPath = null;
            String cacheClassName = null;
            // A query-cache class named in the database configuration takes precedence. Otherwise
            // CacheJar and CacheClassName from the DODS configuration name a class loaded from
            // that path, and when either is missing the default QueryCacheImpl is used.
            String queryCacheImplClass = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(dbName)).
                getDatabaseConfiguration().getQueryCacheImplClass();
            try
            {
                if(queryCacheImplClass == null)
                {
                    cacheClassPath = dodsConf.getText("CacheJar");
                    cacheClassName = dodsConf.getText("CacheClassName");

                    if ((cacheClassPath != null) && (cacheClassName != null))
                    {
                        // A separate class loader, given the configured path, loads the custom
                        // cache class.
                        MultiClassLoader loader = new MultiClassLoader(null);
                        loader.setClassPath(cacheClassPath);

                        Class cacheClass = loader.loadClass(cacheClassName);
                        cache = (DataStructCache)cacheClass.newInstance();
                        // The instance created by reflection serves as a factory; the object
                        // returned by its newInstance becomes the cache.
                        cache = cache.newInstance();
                    }
                    else
                    {
                        cache = new QueryCacheImpl();
                    }
                }
                else
                {
                    Class cacheClass = Class.forName(queryCacheImplClass);
                    cache = (DataStructCache)cacheClass.newInstance();
                    cache = cache.newInstance();
                }
            }
            catch (Exception ex)
            {

            }

            // fall back to the default cache if the custom one could not be created
            if(cache == null)
            {
                cache = new QueryCacheImpl();
            }

            // This call needs the cache created above. It throws CacheObjectException when caching
            // is disabled for the table, which skips the rest of the block: no statistics, no
            // sizing and no initial load.
            readCacheConfiguration(get_logicalDBName());
            // Stores the statistics object in the static field; ceInternal and the statement
            // builders increment its counters.
            get_statistics();

            //calculation of cache specific parameters
              calculateCacheParameters();

            //cache creation
            if (getAsynchLoadPriority() >= 0)
            {
                // A non-negative priority, which calculateCacheParameters may have just set for a
                // large table, leaves loading to an asynchronous loader, and refreshCache is not
                // called here.
                asynchCacheLoadNeeded = true;
            }
            else
            {
                // With a nonzero maximum size the load is bracketed by level 6 log lines. A zero
                // size still calls refreshCache, which then only refreshes statistics and clears
                // the asynchronous flag.
                if (0 != cache.getCacheAdministration(0).getMaxCacheSize())
                {
                    DODS.getLogChannel(Thread.currentThread()).write(6,
                                                                             "Starting synchronous cache load for class: " +
                                                                             NormalUserDO.class.getName());
                    refreshCache();
                    DODS.getLogChannel(Thread.currentThread()).write(6,
                                                                             "Finished synchronous cache load for class: " +
                                                                             NormalUserDO.class.getName());
                }
                else
                {
                    refreshCache();
                }
            }
       //END OF CACHE relative definitions

        }
        catch (Exception e) {}
    }


    /**
     * Descriptor of USERNAME, the only data column. It is declared after the static blocks, so
     * under Java's textual initialization order it is assigned only after they finish.
     */
    public final static RDBColumn USERNAME = new RDBColumn(table, "USERNAME", true);

    /**
     * Database recorded in the best struct; constructors set it from the transaction's name or
     * from the logical database.
     */
    public String get_OriginDatabase() {
        return this.get_DataStruct().get_Database();
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * Transaction this DO is bound to. save, commit, delete, unDelete, modifyDO and the mapping
     * methods reject a transaction that differs from it.
     */
    private DBTransaction transaction = null;

    public DBTransaction get_transaction() {
      return transaction;
    }

    /**
     * Binds only when no transaction is bound yet. An equal transaction returns true; a different
     * one returns false and keeps the old binding. Constructors ignore the result.
     */
    protected boolean setTransaction(DBTransaction trans) {
       boolean isOK = false;
       if (get_transaction() == null) {
           transaction = trans;
           isOK = true;
       } else if (get_transaction().equals(trans))
           isOK = true;
       return isOK;
    }

    /**
     * Reads the table configuration held by the class cache, so the answer is the same for every
     * instance.
     */
    public boolean isReadOnly() {
       return getConfigurationAdministration().getTableConfiguration().isReadOnly();
    }

    /**
     * Reads the value once and keeps it in the static field. getInsertStatement inserts the object
     * id explicitly for type 1 and prepares the statement with the generated-keys flag for type 2.
     */
    public int objectIdentityType() {
        if (objectIdentityType == -1) {
        objectIdentityType = getConfigurationAdministration().getTableConfiguration().getObjectIdentityType();
        }
        return objectIdentityType;
    }

   /******************************* data fields ********************************/



    /** The dataSource storage */
    private NormalUserDataStruct data = null;

    /** The handle (string form of the ObjectId) of this DO */
    private String __the_handle;

    /**
     * Set when this DO is deleted, when a cascade flags it, or when an insert of a never-persisted
     * DO fails; cleared by unDelete and undo.
     */
    protected boolean deleted;


    /**
     * Replaces the writable struct; cloneUnique uses it to give the clone its duplicate.
     */
    public void set_Data(Object d)
    {
        data = (NormalUserDataStruct)d;
    }

    /**
     * Stores the given struct by reference as the loaded data; ceInternal puts the struct found in
     * the class cache here.
     */
    public void originalData_set(Object d)
    {
        originalData = (NormalUserDataStruct)d;
    }

    /**
     * Returns the "best" available DataStruct.
     */
    public Object get_Data() {
        // The writable copy takes precedence over originalData, so reads see pending changes; both
        // are null after reload or during dumpData.
        return ((null != data) ? data : originalData);
    }

    /**
     * Returns new DataStruct associated with this DO, possibly null.
     */
    public NormalUserDataStruct getDataStruct() {
        return get_DataStruct();
    }

    public NormalUserDataStruct get_DataStruct()
    {
        return (NormalUserDataStruct)get_Data();
    }

    public Object originalData_get()
    {
        return originalData;
    }

        //loadData if not loaded yet
        private void checkLoad(boolean duplicateToo) throws DataObjectException {
             // Loads when there is no original struct or the best struct is still empty, as for a
             // DO that ceInternal created lazily; any failure is wrapped with the object id.
             if (null == originalData || get_DataStruct().isEmpty() ) {
                try {
                    loadData();
                } catch ( Exception e ) {
                    throw new DataObjectException("Unable to load data for NormalUserDO id=" + get_OId() + ", error = ", e);
                }
            }

            // With duplicateToo, writes get a private duplicate of originalData, so originalData
            // keeps the loaded values until syncStructs promotes the copy. A DO whose delete
            // statement has been built cannot become writable.
            if ( duplicateToo ) {
                if ( isDeletedFromDatabase ) {
                    throw new DataObjectException("Object " + get_OId() + " is deleted" );
                } else if ( null == data ) {
                    data = ((NormalUserDataStruct)originalData).duplicate();
                    data.readOnly = false;
                }
            }
        }

    /**
     * Virgin constructor.
     * @param is_view makes the DO a view.
     */
    protected NormalUserDO(boolean is_view) throws ObjectIdException, DatabaseManagerException {
        super(is_view);
        // With TransactionCheck configured, creating a DO without a transaction is logged at level
        // 4 together with a stack trace of the creating call.
        if (isTransactionCheck())
        {
            printMsg(4, "DO without transaction context is created "  +
                                  ":" + (is_view ? "" : " Database: " + get_OriginDatabase() + " NormalUserDO class" +
                                      ", oid: " + get_Handle() + ", version: " + get_Version()) + " \n");
            (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
        }
        //End if transaction check
    }

    /**
     * Virgin constructor with transaction parameter.
     * @param is_view makes the DO a view.
     * @param dbTrans defines transaction
     */
    protected NormalUserDO(boolean is_view, DBTransaction dbTrans) throws ObjectIdException, DatabaseManagerException {
        super(is_view);
        setTransaction(dbTrans);
        // The origin database is the transaction's name when it has one, otherwise the class's
        // logical database. It is stored in the struct and later used for cache handles and for
        // transactions that save or commit create.
        String originDatabase = null;
        if(dbTrans != null)
        {
            originDatabase = dbTrans.getDatabaseName();
        }
        if(originDatabase == null)
        {
            originDatabase = get_logicalDBName();
        }
        get_DataStruct().set_Database(originDatabase);

        // Adds this DO to the transaction's cache; ceInternal and retrieveFromTxCache look up DOs
        // there by handle.
        addToTransactionCache(this, dbTrans);
    }




    /**
     * Virgin constructor.
     */
    protected NormalUserDO() throws ObjectIdException, DatabaseManagerException {
        super(false);
        // Without a transaction, the origin database is the logical database.
        get_DataStruct().set_Database(get_logicalDBName());
        if (isTransactionCheck())
        {
            printMsg(4, "DO without transaction context is created " +
                                  ": Database: " + get_OriginDatabase() + " NormalUserDO class" +
                                  ", oid: " + get_Handle() + ", version: " + get_Version() + " " + '\n');
            (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
        }
        // Auto-saving a new DO needs the AutoSaveCreateVirgin setting and a bound transaction; a
        // failed save is only logged at level 7.
        if (autoSaveAllowed && isAutoSaveCreateVirgin() && null != transaction)
        {
            try
            {

                save(transaction, false);

            }
            catch (Exception ex)
            {
                printMsg(7, "Failed to AutoSave virgin DO: " + get_OriginDatabase() + " NormalUserDO class\n");

            }
        }
    }

    /**
     * Virgin constructor with transaction parameter.
     * @param dbTrans defines transaction
     */
    protected NormalUserDO(DBTransaction dbTrans) throws ObjectIdException, DatabaseManagerException {
        super(false);
        setTransaction(dbTrans);
        String originDatabase = null;
        if(dbTrans != null)
        {
            originDatabase = dbTrans.getDatabaseName();
        }
        if(originDatabase == null)
        {
            originDatabase = get_logicalDBName();
        }
        get_DataStruct().set_Database(originDatabase);
        addToTransactionCache(this, dbTrans);
        // The transaction bound above allows an immediate save when AutoSaveCreateVirgin is
        // configured; a failed save is only logged.
        if (autoSaveAllowed && isAutoSaveCreateVirgin() && null != transaction)
        {
            try
            {

                save(transaction, false);

            }
            catch (Exception ex)
            {
                printMsg(7, "Failed to AutoSave virgin DO: " + get_OriginDatabase() + " NormalUserDO class\n");
            }
        }
    }


    /**
     * returns true if this instance is regarded as already loaded
     */
    public boolean isLoaded() {
        // Loaded means an original struct exists and the struct in use holds data, which
        // set_Empty(false) marks in the setters and in initFromResultSet.
        return ((null != originalData) && (!get_DataStruct().isEmpty()));
    }

    /**
     * Loads the data from the database.
     */
    public void loadData() throws   SQLException,  ObjectIdException, DataObjectException  {
             // After reload() both structs are gone, so the OId is restored from the handle.
             if (null == get_DataStruct() && null != __the_handle) {
                set_OId(new ObjectId(__the_handle));
             } else if (null == originalData && !get_DataStruct().isEmpty()) {
                // When only the writable struct holds data, an empty original struct is created
                // first, so originalData is not null before the query runs.
                originalData = new NormalUserDataStruct();
            }
            // A DO without an id, or one not yet in the database, is left as it is and no query
            // runs.
            ObjectId id = get_OId();
        if (null == id) {
            return;
        }
        if (!isPersistent()) {
            return;
        }
        // Runs in this DO's transaction and requires exactly one row. setLoadData(true) asks for
        // the data columns, and makeIdentical takes over the structs of the DO that is returned.
        NormalUserQuery query = new NormalUserQuery(get_transaction());
        query.setQueryOId(id);
        query.requireUniqueInstance();

            try {
            query.setLoadData(true);
            NormalUserDO obj = null;
                obj = query.getNextDO();
                if (null == obj) {
                    // No row for the id means this DO cannot be loaded; the caller gets
                    // DataObjectException.
                    throw new DataObjectException("NormalUserDO DO not found for id=" + id);
                }
                makeIdentical(obj);

            } catch (NonUniqueQueryException e ) {
                throw new ObjectIdException("Duplicate ObjectId");
            }
    }

    /**
     * only one constructor with ObjectId
     */
    protected NormalUserDO(ObjectId id) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
        super(id);
        get_DataStruct().set_Database(get_logicalDBName());
        if (isTransactionCheck())
        {
            printMsg(4, "DO without transaction context is created " +
                                  ": Database: " + get_OriginDatabase() + " NormalUserDO class" +
                                  ", oid: " + get_Handle() + ", version: " + get_Version() + " " + '\n');
            (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
        }
        //End if transaction check
    }

    /**
     * only one constructor with ObjectId and DBTransaction
     */
    protected NormalUserDO(ObjectId id, DBTransaction dbTrans) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
        super(id);
        setTransaction(dbTrans);
        String originDatabase = null;
        if(dbTrans != null)
        {
            originDatabase = dbTrans.getDatabaseName();
        }
        if(originDatabase == null)
        {
            originDatabase = get_logicalDBName();
        }
        get_DataStruct().set_Database(originDatabase);
        addToTransactionCache(this, dbTrans);
    }




    /**
     * returns cache statistics in this virtual machine
     */
    public static Statistics get_statistics() {
        // Fetches the statistics object from the cache again and stores it in the static field
        // that the counters use.
        statistics = cache.getStatistics();
        return statistics;
    }

    /**
     * Just refreshes given statistics.
     * Use this method if you want to see fresh statistics data.
     */
    public static void refreshStatistics() {
        cache.refreshStatistics();
    }


    /**
     * @return array of used databases
     */
    public static String[] getUsedLogicalDatabases()
    {
        return get_UsedLogicalDatabases();
    }

    /**
     * @return array of used databases
     */
    public static String[] get_UsedLogicalDatabases()
    {
        // The class works against a single logical database, so the array always has exactly one
        // element.
        String[] str = { get_logicalDBName() };

        return str;
    }
    /**
     * Reads cache configuration for this DO class.
     */
    public static void readCacheConfiguration(String database) throws CacheObjectException
    {
        // Throws when caching is disabled for the table; the static initializer then skips
        // statistics setup, sizing and the initial load.
        if (getConfigurationAdministration().isDisabled())
            throw new CacheObjectException("Caching is disabled");

        Config tableConfig = null;
        Config cacheConfig = null;

        try
        {
            // The sections are named DB.<database>.SHKNormalUser and
            // DB.<database>.SHKNormalUser.cache, for example DB.db1.SHKNormalUser.cache. A missing
            // section leaves null, and a level 7 message says defaults are used.
            tableConfig =(Config)DODS.getDatabaseManager().getConfig().
              getSection("DB." + database + "." + tableName);
        }
        catch (Exception ex)
        {
            printMsg(7, " NormalUserDO class\n : Using default configuration for '" + tableName + "' table");
        }

        try
        {
            cacheConfig = (Config)DODS.getDatabaseManager().getConfig().
          getSection("DB." + database + "." + tableName + ".cache");
        }
        catch (Exception e)
        {
            printMsg(7, " NormalUserDO class\n : Using default cache configuration for '" + tableName + "' table");
        }

        cache.readConfiguration(tableConfig, cacheConfig, database);
        // The persistence root comes from the database manager configuration, not from the table
        // sections above.
        rootCache = ((StandardDatabaseManager)DODS.getDatabaseManager()).getDatabaseManagerConfiguration().getCachePersistenceRoot();
    }


    /**
     * returns true if the class makes asynchronous load of cache
     */
    public static boolean isAsynchCacheLoadNeeded()
    {
        return asynchCacheLoadNeeded;
    }

    /**
     * returns priority of thread that loads cache
     */
    public static int getAsynchLoadPriority()
    {
        // A negative value means synchronous loading; zero or more is the priority for
        // asynchronous loading.
        return cache.getAsynchLoadPriority();
    }

    /**
     * return true if simple caching is on
     */
    public static boolean isSimpleCacheUsed()
    {
        return simpleCacheUsed;
    }


    public static String getCacheDodsTableName()
    {
        return tableName;
    }

    public static ConfigurationAdministration getConfigurationAdministration(){
        // The cache object is cast directly; a cache class that does not implement
        // ConfigurationAdministration would fail here with ClassCastException.
        return (ConfigurationAdministration)cache;
    }

    /**
     * Begins a JTA transaction if JTA is configured for the database and no
     * transaction is active; returns true if a transaction was begun.
     */
    protected static boolean __beginTx(String ldb)
    {
        try {
            // JTA use is read from DB.<ldb>.JTA, falling back to defaults.JTA and then to false;
            // without it no transaction is begun.
            if(!DODS.getDatabaseManager().getConfig().getBoolean("DB." + ldb + "." + "JTA",
                DODS.getDatabaseManager().getConfig().getBoolean("defaults.JTA", false))) return false;

            // The transaction manager lookup name is read once, from the first database asked for,
            // and reused by later calls and by __endTx.
            if(null == __tmln) {
                DatabaseConfiguration lDbConf =
                    ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(ldb)).getDatabaseConfiguration();
                __tmln = lDbConf.getXaTransactionManagerLookupName();
            }

            InitialContext ic =  new InitialContext();
            TransactionManager tm = (TransactionManager)ic.lookup(__tmln);

            // Returns false when a transaction is already active, so the caller does not commit a
            // transaction it did not begin.
            if(null == tm || Status.STATUS_NO_TRANSACTION != tm.getStatus()) {
                return false;
            }

            // The JTA timeout is in seconds and is set before begin so that it applies to this
            // transaction.
            tm.setTransactionTimeout(4800);
            tm.begin();

        } catch ( Exception e ) {
            // Any failure, such as a naming lookup error, is logged at level 4 and reported as no
            // transaction begun.
            DODS.getLogChannel().write( 4, "", e );
            return false;
        }

        return true;
    }

    /**
     * Commits the JTA transaction begun by __beginTx.
     */
    protected static void __endTx()
    {
        try {

            // Uses the lookup name stored by __beginTx, so it is called only after __beginTx
            // returned true, as the finally blocks below do.
            InitialContext ic =  new InitialContext();
            TransactionManager tm = (TransactionManager)ic.lookup(__tmln);

            tm.commit();

        } catch ( Exception e ) {
            DODS.getLogChannel().write( 4, "", e );
        }
    }

    /**
     * Regarding configuration definitions (like ConfigurarionAdministration)
     * saves caches content to files
     */
    public static void saveCaches()
    {
        NormalUserQuery.saveCache(rootCache);
    }

    /**
     * Internal implementation -- does not deal with transactions
     */
    private static void _loadCaches()
    {
        NormalUserQuery.loadCache(rootCache);
    }

    /**
     * Regarding configuration definitions (like ConfigurarionAdministration)
     * loads caches from files
     */
    public static void loadCaches() throws
        SQLException,
        DatabaseManagerException,
        ObjectIdException,  DataObjectException
    {
        // The finally block commits only when __beginTx actually began a transaction, and it runs
        // after an exception as well.
        boolean localTx = false;
        try
        {
            localTx = __beginTx(get_logicalDBName());
            DODS.getLogChannel().write( 7, "LOAD cache started utx:" + localTx);
            _loadCaches();
        }
        finally { if(localTx) __endTx(); }
    }

    /**
     * performs redefinition of caching regarding configuration definitions
     * and everything related properly to this class
     */
    public static void refreshCache() throws
        SQLException,
        DatabaseManagerException,
        ObjectIdException,  DataObjectException
    {
        // Same bracketing as loadCaches; the static initializer calls this method for the
        // synchronous load.
        boolean localTx = false;
        try { localTx = __beginTx(get_logicalDBName());
            DODS.getLogChannel().write( 7, "REFRESH cache started utx:" + localTx);
            __refreshCache();
        } finally { if(localTx) __endTx();
        }
    }

    /**
     * the implementation of refresh cache (no transaction handling)
     */
    private static void __refreshCache() throws
        SQLException,
        DatabaseManagerException,
        ObjectIdException,  DataObjectException
    {
        // The data-struct cache administration is refreshed first; then the initial query, the
        // maximum size and the three time limits used by the loading queries are read.
        getConfigurationAdministration().getCacheAdministration(0).refresh();
        String querySnt = (String)cache.getInitialQueryCache();
        int maxSize = cache.getCacheAdministration(0).getMaxCacheSize();
        int queryTimeoutCacheInit = cache.getQueryTimeoutCacheInit();
        int queryTimeLimitCacheInit = cache.getQueryTimeLimitCacheInit();
        int maxExecuteTimeCacheInit = cache.getMaxExecuteTimeCacheInit();

        // A maximum size of 0 means caching is off: nothing is counted or loaded, and only
        // statistics and the asynchronous flag are updated.
        if(maxSize != 0)
        {
            cache.checkFull();
            if(cache.isFull())
            {
                // Full-cache count limit: 0 turns full-cache mode off, a positive limit keeps it
                // only while the table has fewer rows than the limit, and a negative limit always
                // keeps it. For example, limit 1000 with 250 rows gives true; with 1000 rows it
                // gives false.
                if(cache.getTableConfiguration().getFullCacheCountLimit() == 0)
                    isFullCacheNeeded = false;
                else if(cache.getTableConfiguration().getFullCacheCountLimit() > 0)
                    {
                        int numOfRows = 0;
                        DBTransaction tmpTransaction = null;
                        try
                        {
                            // Counting uses a temporary transaction whose transaction cache is
                            // emptied before the query; the finally block releases it even when
                            // the count fails.
                            tmpTransaction = DODS.getDatabaseManager().createTransaction( get_logicalDBName() );

                            // clear the transaction cache content
                            _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();

                            NormalUserQuery query = new NormalUserQuery( tmpTransaction );
                             // Each time limit is applied only when positive; 0 or a negative
                             // value leaves the query's default in place.
                             if (queryTimeoutCacheInit > 0)
                              query.set_QueryTimeout(queryTimeoutCacheInit);
                            if (queryTimeLimitCacheInit > 0)
                               query.setQueryTimeLimit(queryTimeLimitCacheInit);
                            if (maxExecuteTimeCacheInit > 0)
                              query.setMaxExecuteTime(maxExecuteTimeCacheInit);

                            try
                            {
                                numOfRows = query.getCount();
                            }
                            catch(NonUniqueQueryException ex)
                            {throw new ObjectIdException("Duplicate ObjectId");}
                        }
                        finally
                        {
                            if ( tmpTransaction != null ) tmpTransaction.release();
                        }

                        if(numOfRows < cache.getTableConfiguration().getFullCacheCountLimit())
                            isFullCacheNeeded = true;
                        else
                            isFullCacheNeeded = false;
                    } else
                        isFullCacheNeeded = true;
            }
            // Without an initial query nothing is preloaded. "*" loads rows without a condition,
            // and any other text is added as a WHERE condition.
            if(querySnt != null)
            {
                DBTransaction tmpTransaction = null;
                try
                {
                    tmpTransaction = DODS.getDatabaseManager().createTransaction( get_logicalDBName() );

                    // clear the transaction cache content
                    _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();

                    NormalUserQuery query = new NormalUserQuery( tmpTransaction );

                   if (queryTimeoutCacheInit > 0)
                      query.set_QueryTimeout(queryTimeoutCacheInit);
                   if (queryTimeLimitCacheInit > 0)
                       query.setQueryTimeLimit(queryTimeLimitCacheInit);
                   if (maxExecuteTimeCacheInit > 0)
                     query.setMaxExecuteTime(maxExecuteTimeCacheInit);

                  query.hitDatabase();
                    int initMaxSize = 0;
                    // An initial size smaller than the maximum, or any positive initial size when
                    // the maximum is negative, caps this load and turns full-cache mode off. For
                    // example, maximum 500 with initial 100 loads at most 100 rows and sets
                    // isFullCacheNeeded false; maximum -1 with initial 200 loads at most 200.
                    if (cache.getInitialDSCacheSize() > 0)
                         initMaxSize = cache.getInitialDSCacheSize();

                    if(initMaxSize > 0)
                    {
                        if(initMaxSize < maxSize || maxSize < 0)
                        {
                            isFullCacheNeeded = false;
                            maxSize = initMaxSize;
                        }
                    }
                    // A negative size here becomes -1 for setMaxRows; for example, maximum -1 with
                    // no initial size passes -1.
                    int maxAbs = maxSize > 0 ? maxSize : -1;
                     try
                     {
                       query.setMaxRows(maxAbs);
                    }catch (NonUniqueQueryException nuEx)
                    {
                        System.err.println("NonUniqueQueryException in refreshCache() method : too many rows were      found.");
                    }
                    if(!querySnt.equals("*"))
                    {
                        QueryBuilder builder = query.getQueryBuilder();
                        builder.addWhere(querySnt);
                    }
                    try
                    {
                        // Fetch size, cursor type and concurrency come from the cache's table
                        // configuration. The result of the single getNextDO call is discarded; the
                        // call is what executes the query.
                        if(cache.getInitialCacheFetchSize() > 0)
                            query.set_FetchSize(cache.getInitialCacheFetchSize());
                        query.set_CursorType(cache.getTableConfiguration().getInitCachesResultSetType(),
                                            cache.getTableConfiguration().getInitCachesResultSetConcurrency());
                        query.setLoadData(true);
                        query.getNextDO();
                      }
                    catch(NonUniqueQueryException ex)
                    {throw new ObjectIdException("Duplicate ObjectId");}
                }
                finally
                {
                    if ( tmpTransaction != null ) tmpTransaction.release();
                }
            }
        }
        // Runs on every path, including maximum size 0, and clears the asynchronous flag, so no
        // asynchronous load is reported as pending afterwards.
        cache.refreshStatistics();
        asynchCacheLoadNeeded = false;
    }

   /**
    * Saves the caches if cache persistence on disable is configured,
    * then disables caching for this object.
    */
    public static void disableCaching() throws
        SQLException,
        DatabaseManagerException,
        ObjectIdException,  DataObjectException
    {
        // persistens for cache is enabled or disabled in .conf file
        boolean save = ((StandardDatabaseManager)DODS.getDatabaseManager()).getDatabaseManagerConfiguration().isCachePersistenceOnDisableCaching();
        // Caches are written to files before disabling only when cache persistence on disable is
        // configured; __enableCaching reads them back under the same setting.
        if(save) saveCaches();
        isDisabledCaching = true;
        getConfigurationAdministration().getCacheAdministration(0).disable();
    }

    /**
     * enables caching if it is disabled earlier
     */
    public static void enableCaching() throws
        SQLException,
        DatabaseManagerException,
        ObjectIdException,  DataObjectException
    {
         boolean localTx = false;
         try { localTx = __beginTx(get_logicalDBName());
            DODS.getLogChannel().write( 7, "ENABLE cache started utx:" + localTx);
            __enableCaching();
         } finally { if(localTx) __endTx();
         }
    }

    /**
     * Repeats the load of __refreshCache for a cache that disableCaching turned off, but without
     * refreshing the administration or calling checkFull first. Nothing happens unless caching was
     * disabled through disableCaching.
     */
    public static void __enableCaching() throws
        SQLException,
        DatabaseManagerException,
        ObjectIdException,  DataObjectException
    {
        if(isDisabledCaching)
        {
            // The data-struct cache is enabled first; the same maximum-size, full-cache and
            // initial-size rules as in __refreshCache then apply.
            getConfigurationAdministration().getCacheAdministration(0).enable();
            int maxSize = cache.getCacheAdministration(0).getMaxCacheSize();
            int queryTimeoutCacheInit = cache.getQueryTimeoutCacheInit();
            int queryTimeLimitCacheInit = cache.getQueryTimeLimitCacheInit();
            int maxExecuteTimeCacheInit = cache.getMaxExecuteTimeCacheInit();

            if(maxSize != 0)
            {
                if(cache.isFull())
                {
                    if(cache.getTableConfiguration().getFullCacheCountLimit() == 0)
                        isFullCacheNeeded = false;
                    else if(cache.getTableConfiguration().getFullCacheCountLimit() > 0)
                        {
                            int numOfRows = 0;
                            DBTransaction tmpTransaction = null;
                            try
                            {
                                tmpTransaction = DODS.getDatabaseManager().createTransaction( get_logicalDBName() );

                                _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();

                                NormalUserQuery query = new NormalUserQuery( tmpTransaction );
                         if (queryTimeoutCacheInit > 0)
                     query.set_QueryTimeout(queryTimeoutCacheInit);
                            if (queryTimeLimitCacheInit > 0)
                               query.setQueryTimeLimit(queryTimeLimitCacheInit);
                            if (maxExecuteTimeCacheInit > 0)
                               query.setMaxExecuteTime(maxExecuteTimeCacheInit);

                                try
                                {
                                    numOfRows = query.getCount();
                                }
                                catch(NonUniqueQueryException ex)
                                {throw new ObjectIdException("Duplicate ObjectId");}
                            }
                            finally
                            {
                                if ( tmpTransaction != null ) tmpTransaction.release();
                            }

                            if(numOfRows < cache.getTableConfiguration().getFullCacheCountLimit())
                                isFullCacheNeeded = true;
                            else
                                isFullCacheNeeded = false;
                        } else
                            isFullCacheNeeded = true;
                }
                String querySnt = (String)cache.getInitialQueryCache();
                if(querySnt != null)
                {
                    DBTransaction tmpTransaction = null;
                    try
                    {
                        tmpTransaction = DODS.getDatabaseManager().createTransaction( get_logicalDBName() );

                        // clear the transaction cache content
                        _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();

                        NormalUserQuery query = new NormalUserQuery( tmpTransaction );

                         if (queryTimeoutCacheInit > 0)
                      query.set_QueryTimeout(queryTimeoutCacheInit);
                        if (queryTimeLimitCacheInit > 0)
                       query.setQueryTimeLimit(queryTimeLimitCacheInit);
                        if (maxExecuteTimeCacheInit > 0)
                           query.setMaxExecuteTime(maxExecuteTimeCacheInit);

                        query.hitDatabase();
                        int initMaxSize = 0;

                        if (cache.getInitialDSCacheSize() > 0)
                          initMaxSize = cache.getInitialDSCacheSize();

                        if(initMaxSize > 0)
                        {
                            if(initMaxSize < maxSize || maxSize < 0)
                            {
                                isFullCacheNeeded = false;
                                maxSize = initMaxSize;
                            }
                        }
                        int maxAbs = maxSize > 0 ? maxSize : -1;
                        try
                        {
                          query.setMaxRows(maxAbs);
                        }catch (NonUniqueQueryException nuEx)
                        {
                            System.out.println("NonUniqueQueryException in enableCache() method : too many rows were found.");
                        }
                        if(!querySnt.equals("*"))
                        {
                            QueryBuilder builder = query.getQueryBuilder();
                            builder.addWhere(querySnt);
                        }
                        try
                        {
                            if(cache.getInitialCacheFetchSize() > 0)
                                query.set_FetchSize(cache.getInitialCacheFetchSize());
                            query.set_CursorType(cache.getTableConfiguration().getInitCachesResultSetType(),
                                                    cache.getTableConfiguration().getInitCachesResultSetConcurrency());
                            query.setLoadData(true);
                            query.getNextDO();
                            }
                        catch(NonUniqueQueryException ex)
                        {throw new ObjectIdException("Duplicate ObjectId");}
                    }
                    finally
                    {
                        if ( tmpTransaction != null ) tmpTransaction.release();
                    }
                }
            }
            // The asynchronous flag is cleared before any saved cache files are read back.
            asynchCacheLoadNeeded = false;
            boolean save = ((StandardDatabaseManager)DODS.getDatabaseManager()).getDatabaseManagerConfiguration().isCachePersistenceOnDisableCaching();
            // When enableCaching has already begun a JTA transaction, the __beginTx inside
            // loadCaches sees it active and returns false, so only the outer bracket commits.
            if(save) loadCaches();
        }
    }

    /**
     * adds a copy of the given DataStruct to the cache
     */
    public static synchronized void addToCache(NormalUserDataStruct newDS) {
        // An empty struct is refused while the cache is in full-cache mode, and any struct that is
        // still writable is refused. Both cases log at level 3 and throw an Error, so callers such
        // as syncStructs mark the struct read-only first.
        if (newDS.isEmpty() && cache.isFull() && isFullCacheNeeded)
        {
            Error err = new Error ("empty DS");
            DODS.getLogChannel().write( 3, newDS.toString(),err);
            throw err;
        }

        if (!newDS.readOnly)
        {
            Error err = new Error ("not read only goes to Hollywood");
            DODS.getLogChannel().write( 3, newDS.toString(),err);
            throw err;
        }

        cache.addDataStruct(newDS);
    }

    /**
     * adds a copy of this Data (and version+oid) to the cache.
     * Data must be loaded.
     */
    public void addToCache()
    {
        // Passes originalData, which must be loaded and already read-only for addToCache to accept
        // it.
        addToCache((NormalUserDataStruct)originalData_get());
    }

    /**
     * replaces a copy of the given dataStruct in the cache with the given one
     * returns new value of the DS in the cache (or if DS not chached, the given one)
     */
    public static synchronized NormalUserDataStruct updateCache(NormalUserDataStruct updDS) {
        // Returns the struct the cache reports after the update, or the argument itself when the
        // cache returns nothing.
        NormalUserDataStruct ret = (NormalUserDataStruct)cache.updateDataStruct(updDS);
        if (ret == null) return updDS;
        return ret;
    }

    /**
     * replaces a copy of this Data in the cache with this one
     * Data must be loaded.
     */
    public void updateCache() {
        updateCache((NormalUserDataStruct)originalData_get());
    }

    /**
     * deletes an instance from the cache and returns it.
     */
    public static synchronized NormalUserDataStruct deleteFromCache(NormalUserDataStruct data) {
        cache.deleteDataStruct(data);
        return data;
    }

    /**
     * removes an instance from the cache.
     */
    public static synchronized void removeFromCache(String dbName, String handle)
    {
       // The key is built like the cache handles, e.g. handle 42 in database db1 gives
       // db1.SHKNormalUser.42.
       String cacheHandle = dbName + "." + tableName + "." + handle;
       cache.removeDataStruct(cacheHandle);
    }

    /**
     * removes an instance from the cache.
     */
    public void deleteFromCache() {
        deleteFromCache((NormalUserDataStruct)originalData_get());
    }

    /**
     * removes a copy of the given DataStruct in the cache and returns it
     * to evict this DO from cache, it is suggested to use evict() instead
     */
    public static synchronized NormalUserDataStruct removeFromCache(NormalUserDataStruct data) {
        return (NormalUserDataStruct)cache.removeDataStruct(data);
    }

    /**
     * removes a copy of this Data from the cache if this DO is persistent.
     */
    public void evict()
    {
        // Only DOs that are persistent are removed; others have nothing cached.
        if (isPersistent())
        removeFromCache((NormalUserDataStruct)originalData_get());
    }

    /**
     * removes a copy of the given DataStruct in the cache
     */
    public static void evict(NormalUserDataStruct[] DSs) {
        for (int i=0; i<DSs.length; i++) {
            removeFromCache(DSs[i]);
        }
    }

    /**
     * removes copies of the given handles from cache
     */
    public static void evict(String dbName, String[] handles) {
       // A null array is ignored; each handle is removed under the same database name.
       if ( handles != null ) {
                for (int i=0; i<handles.length; i++){
                  removeFromCache(dbName, handles[i]);
                }
       }
    }

   /**
    * Calculate cache specific parameters for ConfigurationAdministration.
    */
    private static void calculateCacheParameters() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException
    {

        // The table is counted only when caching is on and at least one of the two row-count
        // limits is positive, in a temporary transaction that is released in finally.
        int maxSize =  cache.getCacheAdministration(0).getMaxCacheSize();

        if(maxSize != 0)
        {
       int numOfRows = 0;

        int synchLoadRowCountLimit = cache.getSynchLoadRowCountLimit();
       int simpleCacheRowCountLimit = cache.getSimpleCacheRowCountLimit();

    DBTransaction tmpTransaction;
            if(synchLoadRowCountLimit > 0 || simpleCacheRowCountLimit > 0 )
            {
                tmpTransaction = DODS.getDatabaseManager().createTransaction( get_logicalDBName() );
        NormalUserQuery query = new NormalUserQuery( tmpTransaction );

                try
                {
                    numOfRows = query.getCount();
                }
                catch(NonUniqueQueryException ex)
                {throw new ObjectIdException("Duplicate ObjectId");}
                finally
                {
                    if ( tmpTransaction != null ) tmpTransaction.release();
                }

            // A table with at least the synchronous-load limit of rows switches to asynchronous
            // loading unless a priority is already set. For example, with limit 10000 and 12000
            // rows, 12000 is passed to UpdateConfigurationAdministration, and the static
            // initializer then skips the synchronous load.
            if(synchLoadRowCountLimit > 0 && numOfRows >= synchLoadRowCountLimit)
            {
                //    set asynch cache loading and priority
                if(getAsynchLoadPriority() < 0)
                {
                    // The call returns the cache object to use from now on, which replaces the
                    // static field.
                    cache = (DataStructCache)UpdateConfigurationAdministration.setAsynchLoadPriority(cache, numOfRows);
                }
            }

        // The simple query cache is sized to zero the same way, e.g. limit 5000 with 6000 rows.
        if(simpleCacheRowCountLimit > 0 && numOfRows >= simpleCacheRowCountLimit)
                {
                    //    disable simple cache
                    simpleCacheUsed = false;
                    CacheAdministration simpleCache = cache.getCacheAdministration(1);
                    simpleCache = (CacheAdministration)UpdateConfigurationAdministration.setMaxCacheSize(simpleCache, 0);
                }
            }
        }
    }

    /**
     * ForceLoad the data from the database (regardless of possible changes).
     */
    public void refresh() throws DataObjectException {

            // Always queries again, unlike checkLoad, which loads only missing data; any failure
            // is wrapped with the object id.
            try
            {
                loadData();
            }
            catch ( Exception e )
            {
                throw new DataObjectException("Unable to load data for NormalUserDO id=" + get_OId() + ", error = ", e);
            }
        }

    /**
     * reloads data for all DOs in the given array.
     */
    public static void refresh(NormalUserDO[] DOs) throws DataObjectException {
        // DOs are refreshed in array order; the first failure stops the loop, and the earlier DOs
        // stay refreshed.
        for( int i=0; i < DOs.length; i++ ) {
            DOs[i].refresh();
        }
    }

   /**
    * removes from the cache the data that matches the given where clause.
    */
    public static void refresh(String querySnt) throws QueryException
    {
        try
        {
            // Selects only the primary key of the rows matching querySnt and evicts each one from
            // the class cache under the logical database; no DO is reloaded.
            QueryBuilder qb = new QueryBuilder();
            qb.select(NormalUserDO.PrimaryKey);
            qb.addWhere(querySnt);

            RDBRow row;
            String database = get_logicalDBName();

            try
            {
                while((row = qb.getNextRow()) != null)
                {
                    // The key value is turned into its decimal string, the form that handles take
                    // in cache keys.
                    BigDecimal objId = row.get(PrimaryKey).getBigDecimal();
                    String handle = objId.toString();
                    removeFromCache(database, handle);
                }
            }
            catch (Exception e)
            {
                throw new QueryException(" Query Exception occured,");
            }
        }
        catch(Exception ex)
        {
            System.out.println("Error in refresh(String) of DO object.");
        }
    }

    /**
     * Virgin Generator method. ObjectId is not created.
     */
    public static NormalUserDO createVirgin(DBTransaction dbTrans) throws DatabaseManagerException, ObjectIdException
    {
        // The new DO is bound to dbTrans and registered in its cache, and it is saved at once when
        // AutoSaveCreateVirgin is configured.
        return new NormalUserDO(dbTrans);
    }

    /**
     * Returns DO with the given ObjectId, or null if the ObjectId is null.
     */
  public static NormalUserDO ceInternal(BigDecimal bd, DBTransaction dbTrans) throws SQLException,
                                                                         ObjectIdException,
                                                                         DataObjectException,
                                                                         DatabaseManagerException
    {
        if (null == bd)
        {
            return null;
        }
        return ceInternal(new ObjectId(bd), dbTrans);
    }

    /**
     * Returns DO with the given ObjectId, read from the database.
     */
  public static NormalUserDO createExisting(BigDecimal bd, DBTransaction dbTrans) throws SQLException,
                                                                              ObjectIdException,
                                                                              DataObjectException,
                                                                              DatabaseManagerException
    {
        // Unlike ceInternal, always runs a unique query by id through publicCreateExisting, which
        // may also create a JTA transaction.
        return publicCreateExisting(null, bd,dbTrans);
    }

  /**
   * A handle that is not a decimal number, such as abc, or any failure of the query, is logged at
   * level 7 and returns null instead of throwing.
   */
  public static NormalUserDO createExisting(String handle, DBTransaction dbTrans)
    {
        NormalUserDO ret = null;
        try
        {
            BigDecimal bd = new BigDecimal(handle);
            ret =publicCreateExisting(null, bd,dbTrans);
        }
        catch (Exception e)
        {
            printMsg(7, " NormalUserDO class\n : Create existing failed");
        }
        return ret;
    }


    /**
     * returns DO with the given handle.
     * If exception is raised while in time of object creation: null is returned.
     */
    public static NormalUserDO ceInternal(String handle, DBTransaction dbTrans)
    {

        // Same conversion as createExisting(String), but through ceInternal, so the transaction
        // cache and the class cache are tried before the database.
        NormalUserDO ret = null;
        try
        {
            BigDecimal bd = new BigDecimal(handle);
            ret = ceInternal(bd, dbTrans);
        }
        catch (Exception e)
        {
            printMsg(7, " NormalUserDO class\n : Create existing failed");
        }
        return ret;
    }

    /**
     * returns DO with the given objectId, taken from the transaction cache or
     * created, with its data taken from the cache when available.
     */

  public static NormalUserDO ceInternal(ObjectId id, DBTransaction dbTrans) throws SQLException,
                                                                                    ObjectIdException,
                                                                                    DataObjectException,
                                                                                    DatabaseManagerException
    {
       // Stays true unless the DO comes from the transaction cache. Only new instances are marked
       // persistent and clean at the end, so a DO reused from the transaction keeps its pending
       // changes.
       boolean isNewDO = true;
        if (null == id)
        {
            return null;
        }
        // The key uses the class's logical database, e.g. db1.SHKNormalUser.42 for id 42.
        String cacheHandle = get_logicalDBName() + "." + tableName + "." + id.toString();

        NormalUserDO ret = null;
        NormalUserDataStruct data = null;

        if (null != dbTrans && null != (_tr_(dbTrans)).getTransactionCache()) {
          ret = (NormalUserDO)(_tr_(dbTrans)).getTransactionCache().getDOByHandle(cacheHandle);
          isNewDO = (ret == null);
        }

        // createDO builds the instance through the ObjectId-and-transaction constructor, which
        // also registers it in the transaction cache.
        if(ret == null )	ret = (NormalUserDO)createDO(id, dbTrans);

        // try to use cache
        if (ret.get_DataStruct().isEmpty())
        {
            // Only an empty instance takes the cached struct. It becomes originalData, so a later
            // write goes to a duplicate made by checkLoad(true).
            data = findCachedObjectByHandle(cacheHandle);

            if (data != null) ret.originalData_set(data);
            else
            {
                // A key starting with "null." means the logical database name was null; this is
                // logged at level 3 with a stack trace.
                if (cacheHandle.startsWith("null."))
                {
                    DODS.getLogChannel().write(3, "cache handle starts with null, get_logicalDBName()=" + get_logicalDBName(),
                                        new Throwable());
                }
                else if(cache.isFull() && isFullCacheNeeded)
                {
                    // In full-cache mode a miss is only logged, with the sizes of cache
                    // administrations 0 to 3, when level 7 is enabled; the data is then loaded
                    // below.
                    if(DODS.getLogChannel().isEnabled(7))
                    {
                        printMsg(7, "==================");
                        printMsg(7, "datastruct cache size " + cache.getCacheAdministration(0).getCacheSize());
                        printMsg(7, "simple qry cache size " + cache.getCacheAdministration(1).getCacheSize());
                        printMsg(7, "complex qy cache size " + cache.getCacheAdministration(2).getCacheSize());
                        printMsg(7, "multij qry cache size " + cache.getCacheAdministration(3).getCacheSize());
                        printMsg(7, "cache content " + cache.getCacheContent());
                        printMsg(7, "data not found in cache for " + cacheHandle);
                        printMsg(7, "==================");
                    }
                }
            }
        }

         if(isNewDO) ret.setPersistent(true);

        // With lazy loading an empty DO is left unloaded until checkLoad runs on first access. In
        // full-cache mode a DO missing from the cache is loaded now instead.
        if(cache.getTableConfiguration().isLazyLoading() && !(cache.isFull() && isFullCacheNeeded))
        {
            // lazy loading: data is not loaded here
            statistics.incrementLazyLoadingNum();
        }
        else if (ret.get_DataStruct().isEmpty())
        {
            ret.loadData();
        }

        // Only a newly built DO is marked clean; otherwise the flags of the transaction's instance
        // are kept.
        if(isNewDO) ret.markClean();

        return ret;
  }

  /**
   * Reads the id column of the current row. A DO already in the transaction cache is reused and is
   * filled from the row only when it is not loaded yet.
   */
  protected static NormalUserDO ceInternal(ResultSet rs, DBTransaction dbTrans) throws SQLException,
                                                                              ObjectIdException,
                                                                              DataObjectException,
                                                                              DatabaseManagerException
  {
        if (null == rs)
        {
            return null;
        }
        NormalUserDO ret = null;

            java.math.BigDecimal tmpOid = rs.getBigDecimal (get_OIdColumnName());
            String cacheHandle = get_logicalDBName() + "." + tableName + "." + tmpOid;

            if (null != dbTrans && null != (_tr_(dbTrans)).getTransactionCache()) {
                ret = (NormalUserDO) (_tr_(dbTrans)).getTransactionCache().getDOByHandle(cacheHandle);
            }

            if (null != ret) {
                if (!ret.isLoaded()) {
                    ret.initFromResultSet(rs);
                }
                return ret;
            }


        // With an explicit column list (withPrefix or noPrefix) the DO is built from its id and
        // then filled. Otherwise the ResultSet constructor fills it and also has the transaction
        // lock it.
        if (useOrderedWithTable != null)
        {
            ret = new NormalUserDO(new ObjectId(tmpOid), dbTrans);
            ret.initFromResultSet(rs);
        }
          else ret = new NormalUserDO(rs, dbTrans);

        return ret;
  }

  protected static NormalUserDO ceInternal(RDBRow row, DBTransaction dbTrans) throws SQLException,
                                                                         ObjectIdException,
                                                                         DataObjectException,
                                                                         DatabaseManagerException
  {
        if (null == row)
        {
            return null;
        }

        RDBColumnValue pk = null;
        try
        {
            // Any exception, whether from reading the key or from ceInternal, is replaced by the
            // DataObjectException below.
            pk = row.get(PrimaryKey);
            return ceInternal(pk, dbTrans);
        }
        catch (Exception e)
        {
            throw new DataObjectException("Cannot create NormalUserDO, row does not contain NormalUserDO primary key.");
        }
    }

  protected static NormalUserDO ceInternal(RDBColumnValue pk, DBTransaction dbTrans) throws SQLException,
                                                                         ObjectIdException,
                                                                         DataObjectException,
                                                                         DatabaseManagerException
  {
        if (null == pk)
        {
            return null;
        }
        // Only values of this table's PrimaryKey column are accepted; a null key value returns
        // null, like a null column value.
        if (!pk.equals(PrimaryKey))
        {
            throw new DataObjectException("Cannot create NormalUserDO, RDBColumnValue is not NormalUserDO.PrimaryKey.");
        }
        BigDecimal bd = null;
        try
        {
            bd = pk.getBigDecimal();
        }
        catch (Exception e)
        {
            throw new DataObjectException("Cannot create NormalUserDO, bad primary key.");
        }
        if (null == bd)
        {
            return null;
        }
        return ceInternal(bd, dbTrans);
  }

    /**
     * Creates a view DO holding the given DataStruct.
     */
    public static NormalUserDO createCopy(NormalUserDataStruct data, DBTransaction dbTrans)
        throws DatabaseManagerException, ObjectIdException
    {
        // View DO over the given struct, bound to dbTrans and marked clean; it is not marked
        // persistent here.
        NormalUserDO ret = new NormalUserDO(true, dbTrans);
        ret.originalData_set(data);
        ret.markClean();
        return ret;
    }

    /**
     * Creates a view DO sharing the data of the given DO.
     */
    public static NormalUserDO createCopy(NormalUserDO orig) throws DatabaseManagerException, ObjectIdException
    {
        if (null == orig)
        {
            return null;
        }
        // The view shares orig's original struct by reference and takes its transaction and
        // persistence. When orig has no loaded data, the result is an empty view.
        NormalUserDO ret = new NormalUserDO(true);
        if (null != orig.originalData_get())
        {
            ret.originalData_set(orig.originalData_get());
            ret.markClean();
            ret.transaction = orig.transaction;
            ret.setPersistent(orig.isPersistent());
        }
        return ret;
    }

    public static NormalUserDO createCopy(NormalUserDO orig, DBTransaction dbTrans)
        throws DatabaseManagerException, ObjectIdException
    {
        if (null == orig)
        {
            return null;
        }
        // Same as createCopy(orig), except that the view is bound to dbTrans instead of taking
        // orig's transaction.
        NormalUserDO ret = new NormalUserDO(true, dbTrans);
        if (null != orig.originalData_get())
        {
            ret.originalData_set(orig.originalData_get());
            ret.markClean();
            ret.setPersistent(orig.isPersistent());
        }
        return ret;
    }

    /**
     * Drops both structs; the next getter or setter reloads through checkLoad and loadData, which
     * restores the id from the kept handle.
     */
    public void reload() {
        data = null;
        originalData = null;
    }

    /**
     * The handle is the string form of the ObjectId, set by set_OId; asking for it before an id
     * exists throws.
     */
    public String get_Handle() throws DatabaseManagerException {
        if (null == __the_handle) {
            throw new DatabaseManagerException("ID not set ");
        }
        return __the_handle;
    }

    public String get_CacheHandle() throws DatabaseManagerException {
        // Same key form as removeFromCache, but with the DO's origin database instead of the
        // class's logical database.
        String ret = get_OriginDatabase() + "." + getTableName() + "." + get_Handle();
        return ret;
    }

    public static GenericDO createDO(ObjectId oid, DBTransaction dbTrans) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
        return new NormalUserDO(oid, dbTrans);
    }

    public boolean hasMatchingHandle(String handle) {
        boolean ret = false;
        if (null == __the_handle) {
            return false;
        }
        ret = __the_handle.equals(handle);
        return ret;
    }

    public NormalUserDO findTransactionCachedObjectByHandle(String cacheHandle) {
        if (null == cacheHandle) {
            return null;
        }
        if (get_transaction() != null && _tr_(get_transaction()).getTransactionCache() != null) {
            return (NormalUserDO)_tr_(get_transaction()).getTransactionCache().getDOByHandle(cacheHandle);
        }
        return null;
    }

    public static NormalUserDataStruct findCachedObjectByHandle(String cacheHandle) {
        if (null == cacheHandle) {
            return null;
        }
        return (NormalUserDataStruct)cache.getDataStructByHandle(cacheHandle);
    }

    /**
     * GenericDO's state is copied first; then the struct references are taken over, so after
     * loadData this DO and the queried one share the same structs.
     */
    protected void makeIdentical(NormalUserDO orig) {
        super.makeIdentical(orig);
        originalData = orig.originalData;
        data = orig.data;
    }

    public int get_Version() {
        // Pending version from the writable copy when it exists, e.g. 4 after getUpdateStatement
        // raised it from 3; otherwise GenericDO's version.
        return (null != data) ? data.get_Version() : super.get_Version();
    }

    public int get_NewVersion() {
        if (null != data) {
            return data.get_Version();
        }
        return super.get_Version();
    }

    public void set_Version(int _ver) {
        // A lower version is never stored: a stack trace is printed and the value is dropped.
        // Otherwise it goes to the writable copy when present, else to GenericDO.
        if (_ver < get_Version()) {
            new Throwable("WOW, (" + get_OId() + ") oldVer:" + get_Version() + ", new one is " + _ver).printStackTrace();
        } else if (null != data) {
            data.set_Version(_ver);
        } else {
            super.set_Version(_ver);
        }
    }

    public void set_NewVersion(int _ver) {
        try {
            // Delegates to doTouch, which raises the version through the locking statement;
            // failures are only logged at level 7.
            doTouch();
        } catch (Exception e) {
            printMsg(7, " NormalUserDO class\n : can't set new version ");
        }
    }

    /**
     * Forces a writable copy to exist and then flags it read-only; makeReadWrite below clears the
     * same flag.
     */
    public void makeReadOnly() {
        if (null == data) {
            try {
                checkLoad(true);
            } catch (Exception ex) {
                printMsg(7, " MakeReadOnly failed: Database: " + get_OriginDatabase() + " NormalUserDO class, oid: "
                         + get_OId() + ", version: " + get_Version() + " \n");
                (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
            }
        }
        data.readOnly = true;
    }

    public void makeReadWrite() {
        if (null == data) {
            try {
                checkLoad(true);
            } catch (Exception ex) {
                printMsg(7, " MakeReadWrite failed: Database: " + get_OriginDatabase() + " NormalUserDO class, oid: "
                         + get_OId() + ", version: " + get_Version() + " \n");
                (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
            }
        }
        data.readOnly = false;
    }

    /**
     * The key uses the transaction's database name and the handle's string form; any missing part
     * returns null.
     */
    public static NormalUserDO retrieveFromTxCache(CachedDBTransaction cbt, Object handle) {
        if (null != handle && null != cbt && null != cbt.getTransactionCache()) {
            String key = cbt.getDatabaseName() + "." + tableName + "." + handle.toString();
            return (NormalUserDO)cbt.getTransactionCache().getDOByHandle(key);
        }
        return null;
    }

    public ObjectId get_OId() {
        return get_DataStruct().get_OId();
    }

    /**
     * Creates an original struct when none exists (after reload or dumpData), stores the id, keeps
     * its string as the handle and registers the DO in its transaction's cache.
     */
    protected void set_OId(ObjectId _oId) {
        if (get_DataStruct() == null) {
            originalData = new NormalUserDataStruct();
        }
        get_DataStruct().set_OId(_oId);
        __the_handle = _oId.toString();
        addToTransactionCache(this, get_transaction());
    }

    /**
     * The clone is a new unsaved DO in the same transaction that holds a duplicate of this DO's
     * best struct. It keeps the id of its own original struct and starts at version 0.
     */
    public synchronized Object cloneUnique() throws DatabaseManagerException, ObjectIdException {
        NormalUserDO _clone = new NormalUserDO(get_transaction());
        try {
            checkLoad(false);
            NormalUserDataStruct toClone = (null != get_Data()) ? (NormalUserDataStruct)get_Data()
                                                                : (NormalUserDataStruct)originalData_get();
            if (null != toClone) {
                _clone.set_Data(toClone.duplicate());
                ((NormalUserDataStruct)_clone.get_Data()).set_OId(((NormalUserDataStruct)_clone.originalData_get()).get_OId());
                ((NormalUserDataStruct)_clone.get_Data()).set_Version(0);
                changedFlags_set(true);
            }
        } catch (Exception e) {
            // A failure is logged with a stack trace, and the clone is returned in whatever state
            // it reached.
            printMsg(7, " cloneUnique failed: Database: " + get_OriginDatabase() + " NormalUserDO class, oid: "
                     + get_Handle() + ", version: " + get_Version() + " \n");
            (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
        }
        return _clone;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean flag) {
        deleted = flag;
    }

    /**
     * A failed insert of a never-persisted DO marks it deleted. On success the writable copy is
     * promoted and the class cache is updated.
     */
    public void finalizeInsert(boolean success) {
        if (!success && !isPersistent()) {
            setDeleted(true);
        }
        super.finalizeInsert(success);
        if (success) {
            syncStructs(true);
        }
    }

    /**
     * On success the writable copy is promoted and the class cache entry is replaced through
     * updateCache.
     */
    public void finalizeUpdate(boolean success) {
        super.finalizeUpdate(success);
        if (success) {
            syncStructs(true);
        }
    }

    /**
     * Only a successful delete removes the data from the class cache.
     */
    public void finalizeDelete(boolean success) {
        super.finalizeDelete(success);
        if (success) {
            deleteFromCache();
        }
    }

    /**
     * makes the modified data the original (read only) data and puts it into the cache
     */
    private synchronized void syncStructs(boolean _updateCache) {
        // Order matters: data becomes originalData, the change flags are cleared and the struct is
        // made read-only before it reaches the cache, because addToCache refuses writable structs.
        // _updateCache picks updateCache after a write and addToCache after reading a row.
        if (null != data) {
            originalData = data;
        }
        data = null;
        changedFlags_set(false);
        ((NormalUserDataStruct)originalData).readOnly = true;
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
        // Both methods cast the cache to QueryCache. A DO without a handle prints a message to
        // standard error instead of throwing.
        try {
            ((QueryCache)cache).makeVisible(get_CacheHandle());
        } catch (DatabaseManagerException dme) {
            System.err.println("makeVisible for " + super.toString() + "failed");
        }
    }

    public void makeInvisible() {
        try {
            ((QueryCache)cache).makeInvisible(get_CacheHandle());
        } catch (DatabaseManagerException dme) {
            System.err.println("makeInvisible for " + super.toString() + "failed");
        }
    }

    public synchronized void executeInsert(DBConnection conn) throws SQLException {
        // Runs only for a changed DO and clears the column-change flags after the statement;
        // executeUpdate below works the same way.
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

    protected boolean isAutoSave() {
        boolean flag = false;
        // Each of these flag readers looks up the origin database's configuration on every call
        // and returns false on any failure, such as an unknown database name.
        try {
            flag = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(get_OriginDatabase()))
                .getDatabaseConfiguration().getAutoSave();
        } catch (Exception ex) {}
        return flag;
    }

    protected boolean isAutoSaveCreateVirgin() {
        boolean flag = false;
        try {
            flag = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(get_OriginDatabase()))
                .getDatabaseConfiguration().getAutoSaveCreateVirgin();
        } catch (Exception ex) {}
        return flag;
    }

    protected boolean isTransactionCheck() {
        boolean flag = false;
        try {
            flag = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(get_OriginDatabase()))
                .getDatabaseConfiguration().getTransactionCheck();
        } catch (Exception ex) {}
        return flag;
    }

    protected boolean isTransactionCaches() {
        boolean flag = false;
        try {
            flag = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(get_OriginDatabase()))
                .getDatabaseConfiguration().getTransactionCaches();
        } catch (Exception ex) {}
        return flag;
    }

    protected boolean isDeleteCheckVersion() {
        boolean flag = false;
        try {
            flag = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(get_OriginDatabase()))
                .getDatabaseConfiguration().getDeleteCheckVersion();
        } catch (Exception ex) {}
        return flag;
    }

    protected static boolean isAllReadOnly() {
        boolean flag = false;
        try {
            // Unlike the instance flags, this one reads the configuration of the class's logical
            // database.
            flag = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(get_logicalDBName()))
                .getDatabaseConfiguration().isAllReadOnly();
        } catch (Exception ex) {}
        return flag;
    }

    protected void checkLoad() throws DataObjectException {
        checkLoad(false);
    }

    /**
     * Restores the original data (or undeletes the DO) within its transaction.
     */
    public void undo() throws DataObjectException {
        try {
            // Requires a bound transaction and acts only when there are pending changes or the DO
            // is deleted. Every failure becomes the same DataObjectException.
            if (null == transaction) {
                throw new DataObjectException("Error during Undo operation");
            }
            if (data != null || isDeleted()) {
                // The current version is kept because the duplicate of originalData would bring
                // back the older version: with data at 5 and originalData at 4, the copy starts at
                // 4 and set_Version(5) restores 5.
                int tempVersion = get_Version();
                // Deleted only in this transaction and not yet in the database: unDelete clears
                // the flags and runs modifyDO with persistent false.
                if (isDeleted() && !isDeletedFromDatabase) {
                    unDelete(transaction);
                } else if (isDeleted() && isDeletedFromDatabase) {
                    // Already removed from the database: the DO becomes an unsaved copy of its
                    // original data, saved at once when AutoSave is configured.
                    data = ((NormalUserDataStruct)originalData).duplicate();
                    set_Version(tempVersion);
                    persistent = false;
                    deleted = false;
                    isDeletedFromDatabase = false;
                    if (isAutoSave()) {
                        save(transaction, false);
                    }
                } else {
                    // Only modified: the changes are dropped by duplicating originalData again.
                    data = ((NormalUserDataStruct)originalData).duplicate();
                    set_Version(tempVersion);
                    if (isAutoSave()) {
                        save(transaction, false);
                    }
                }
            }
        } catch (Exception ex) {
            throw new DataObjectException("Error during Undo operation");
        }
    }

    private void doAutoSave() throws DataObjectException {
        // Saves only when auto-save is currently allowed, a transaction is bound and AutoSave is
        // configured; a failure is wrapped in DataObjectException.
        if (autoSaveAllowed && null != transaction && isAutoSave()) {
            try {
                save(transaction, false);
            } catch (Exception ex) {
                throw new DataObjectException("Error during transaction's writting data into database", ex);
            }
        }
    }

    /**
     * Forgets all data but keeps the id and the version; with incrementVersion the version rises
     * by one, e.g. 7 becomes 8.
     */
    public void dumpData(boolean incrementVersion) {
        ObjectId _oid = get_OId();
        int _version = (incrementVersion ? 1 : 0) + get_Version();
        data = null;
        originalData = null;
        set_OId(_oid);
        set_Version(_version);
    }

    public void reloadData() throws SQLException, ObjectIdException, DataObjectException {
        // Forces a fresh read: both structs are dropped with the version unchanged, then loadData
        // queries by id.
        dumpData(false);
        loadData();
    }

  private static NormalUserDO publicCreateExisting(String _dbName, BigDecimal _oid, DBTransaction dbt) throws SQLException,
                                                                             ObjectIdException,
                                                                             DataObjectException,
                                                                             DatabaseManagerException
   {
        if (null == _oid)
        {
            return null;
        }

        if (null == _dbName)
        {
            _dbName = get_logicalDBName();
        }
//      check if JTA transaction is required
        try
        {
            // Without a transaction and with JTA on for the database, a transaction is created for
            // the query. ConfigException is ignored and other failures are printed, leaving dbt
            // null.
            if(null == dbt && DODS.getDatabaseManager().getConfig().getBoolean("DB." + _dbName + "." + "JTA",
            DODS.getDatabaseManager().getConfig().getBoolean("defaults.JTA", false)))
                dbt = DODS.getDatabaseManager().createTransaction(_dbName);
        }
        catch (ConfigException _e)
        {
        }
        catch (Exception _e)
        {
            _e.printStackTrace();
        }
        // Queries by id in the given database; requireUniqueInstance turns more than one row into
        // the DataObjectException below.
        NormalUserQuery qry = new NormalUserQuery( dbt );
        qry.setLogicalDatabase(_dbName);
        qry.setQueryOId(new ObjectId(_oid));
        qry.requireUniqueInstance();

        try
        {
            return qry.getNextDO();
        }
        catch (NonUniqueQueryException nuqe)
        {
            throw new DataObjectException("Query didn't give unique result.");
        }
    }

    /**
     * Uses the handle, as equals does, so equal DOs share a hash code.
     */
    public int hashCode() {
        return (this.__the_handle).hashCode();
    }

    /**
     * Writes the WebRowSet properties element. The command selects only the id and version columns
     * when the data is not loaded, otherwise all columns, for this row's current version: handle
     * 42 at version 3 gives WHERE <id column>=42 AND <version column>=3.
     */
    void writeXMLProperties(Writer w) throws DataObjectException
    {
        try
        {
            w.write("  <wrs:properties>\n");
            w.write("    <wrs:command>SELECT ");
            w.write((null == originalData || get_DataStruct().isEmpty())?
                get_OIdColumnName() + ", " + get_versionColumnName():
                "*");
            w.write(" FROM "+tableName+" WHERE "+get_OIdColumnName()+"="+get_Handle()+" AND "+get_versionColumnName()+"="+get_Version()+"</wrs:command>\n");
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
            w.write("    <wrs:table-name>"+tableName+"</wrs:table-name>\n");
            w.write("    <wrs:url></wrs:url>\n");
            w.write("    <wrs:sync-provider>\n");
            w.write("      <wrs:sync-provider-name>"+this.getClass().getName()+"</wrs:sync-provider-name>\n");
            w.write("      <wrs:sync-provider-vendor>Together Relational Objects</wrs:sync-provider-vendor>\n");
            w.write("      <wrs:sync-provider-version>"+"7.0-5"+"</wrs:sync-provider-version>\n");
            w.write("      <wrs:sync-provider-grade>LOW</wrs:sync-provider-grade>\n");
            w.write("      <wrs:data-source-lock></wrs:data-source-lock>\n");
            w.write("    </wrs:sync-provider>\n");
            w.write("  </wrs:properties>\n");
        }
        catch (Exception e)
        {
            throw new DataObjectException("Writing of WebRowSet",e);
        }
    }

    public void writeXML(Writer ow) throws DataObjectException
    {
        try
        {
            // The whole document is built in a StringWriter and written to ow in one call, so ow
            // receives nothing when any part fails.
            Writer w = new StringWriter();
            NormalUserDataStruct.writeXMLhead(w);
            writeXMLProperties(w);
            NormalUserDataStruct.writeXMLMetadata(w);
            w.write("  <wrs:data>\n");
            get_DataStruct().writeXMLData(w);
            w.write("  </wrs:data>\n</wrs:webRowSet>\n");
            ow.write(w.toString());
        }
        catch (DataObjectException e) {throw e;}
        catch (Exception e)
        {
            throw new DataObjectException("Writing of WebRowSet",e);
        }
    }

    public boolean equals(Object obj) {
        // Two DOs are equal when they have the same handle, whatever their data or transaction.
        return ((obj instanceof NormalUserDO) && this.__the_handle.equals(((NormalUserDO)obj).__the_handle));
    }


    public String getUSERNAME() throws  DataObjectException
    {
        // Loads on demand and reads the best struct, so a pending change is returned;
        // originalData_getUSERNAME returns the loaded value instead.
        checkLoad(false);
        return get_DataStruct().getUSERNAME();
    }


    public String originalData_getUSERNAME() throws  DataObjectException
    {
        checkLoad(false);
        return ((NormalUserDataStruct)originalData_get()).getUSERNAME();
    }

    public void setUSERNAME(String value) throws  DataObjectException
    {
        _setUSERNAME(value);
    }

    protected void _setUSERNAME(String value) throws  DataObjectException
    {
        // checkLoad(true) guarantees a writable copy before it is changed.
        checkLoad(true);
        // Marks the copy as holding data, so isLoaded and checkLoad treat it as loaded.
        data.set_Empty(false);
        // markNewValue gets the old value, the new one, column index 0 and the maximum length of
        // 100; it returns the value to store and reports through colChanged whether it differs.
        data.setUSERNAME(markNewValue(data.getUSERNAME(), value, COLUMN_USERNAME, USERNAME_MaxLength, false));
        // The |= keeps an earlier change recorded even when this call sets the same value, until a
        // statement or syncStructs clears it.
        changedUSERNAME|= colChanged;
        if (changedUSERNAME) {
            doAutoSave();
        }
    }



    /**
     * Column index used by markNewValue and by compareCond's switch.
     */
    public static final int COLUMN_USERNAME = 0;
    /**
     * Maximum length passed to markNewValue for USERNAME values.
     */
    public static final int USERNAME_MaxLength = 100;
    /**
     * Decides whether getUpdateStatement writes USERNAME; it is cleared there and by
     * changedFlags_set.
     */
    private boolean changedUSERNAME = false;


    /**
     * False while initFromResultSet fills a DO from a row, so those setter calls do not trigger
     * doAutoSave.
     */
    private boolean autoSaveAllowed = true;
    /**
     * Set as soon as the delete statement is built; insert, update, locking and checkLoad(true)
     * then refuse this DO until unDelete or undo clears it.
     */
    private boolean isDeletedFromDatabase = false;
    /**
     * Gate for executeLockingStatement. doLock and doTouch raise it around transaction.lockDO and
     * then restore the previous value; doCheck sets it directly.
     */
    private boolean _lockDO = false;
    /**
     * Whether the locking statement raises the version: doLock sets it false and doTouch sets it
     * true.
     */
    private boolean incrementVersionToo = true;

   /**
    * Evaluates a cache condition against this DO: index 0 compares USERNAME through
    * QueryBuilder.compare. Any other index, or any exception such as a failed load, returns false.
    */
   public boolean compareCond(Condition cond) {
       boolean compare;
        try
        {
            switch(cond.getColumnIndex())
            {

                case COLUMN_USERNAME:
                      compare = QueryBuilder.compare(this.getUSERNAME(), cond.getValue(), cond.getOperator());
                      break;

                default: return false; //should raise illegal column Exception
            }
            return compare;
        } catch (Exception e)
        {
            return false;
        }
    }

    /**
     * This method sets logical database name of the table mapped to this
     * generated dataobject. Default logical database name present in
     * .conf file is used if supplied parameter is either null or empty
     * string.
     */
    public static synchronized void setLogicalDBName(String logicalDbNameInConfFile)  {
            // A null or empty name falls back to the manager's default database.
            if (null == logicalDbNameInConfFile  || 0 == logicalDbNameInConfFile.length() ) {
            logicalDbName = DODS.getDatabaseManager().getDefaultDB();
        } else {
            logicalDbName = logicalDbNameInConfFile;
        }
    }

    /**
     * This method returns logical database name for the table mapped
     * to this generated dataobject.
     */
    public static synchronized String get_logicalDBName() {
        // Filled lazily with the default database, so a name is available even if the static
        // initializer failed before setting it.
        if (logicalDbName == null) {
            logicalDbName = DODS.getDatabaseManager().getDefaultDB();
        }
        return logicalDbName;
    }

    /**
     * This method  creates new DBTransaction for the given logical
     * database.
     */
    public static DBTransaction  createTransaction()
               throws DatabaseManagerException, java.sql.SQLException
    {
            // The transaction is named after the logical database, and constructors then use that
            // name as the origin database of DOs bound to it.
            try {
                DBTransaction ret = DODS.getDatabaseManager().createTransaction(get_logicalDBName());
                ret.setDatabaseName(get_logicalDBName());
                return ret;
            }
            catch (DatabaseManagerException e) {
                // The explanatory message is built only when a logical name is known; otherwise
                // the wrapped exception has an empty message.
                String err = "";
                if (null != get_logicalDBName())
                {
                    err = "ERROR: Could not create a DBTransaction.  " +
                       "NormalUserDO.logicalDbName='" + get_logicalDBName() + "'.  " +
                       "The application .conf file must list this name in " +
                       "DatabaseManager.Databases[], and there must be " +
                       "DatabaseManager.DB." + get_logicalDBName() + " settings.";
                }
                throw new DatabaseManagerException(err,e);
            }
    }

    public static DBQuery  createQuery(DBTransaction trans)
               throws DatabaseManagerException, java.sql.SQLException
    {
            // Without a transaction the query comes from the database manager.
            return trans != null ? trans.createQuery() : DODS.getDatabaseManager().createQuery();
    }

    protected NormalUserDO(ResultSet rs) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
        this(rs, null);
    }

    protected NormalUserDO(ResultSet rs, DBTransaction dbTrans) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
        // Fills the DO from the current row before registering it in the transaction cache, then
        // asks the transaction to lock it.
        super(rs);
        setTransaction(dbTrans);
        String originDatabase = null;
        if(dbTrans != null)
        {
            originDatabase = dbTrans.getDatabaseName();
        }
        if(originDatabase == null)
        {
            originDatabase = get_logicalDBName();
        }
        get_DataStruct().set_Database(originDatabase);
        initFromResultSet(rs);
        addToTransactionCache(this, dbTrans);
        if (dbTrans != null)
            dbTrans.lockDO(this);
    }

    
    /**
     * Fills the DO from the current row through the normal setter with auto-save off, then marks
     * it persistent and clean and moves the row's data into originalData and the class cache
     * through syncStructs(false).
     */
    private void initFromResultSet(ResultSet rs) throws SQLException, ObjectIdException,  DataObjectException, DatabaseManagerException {
        autoSaveAllowed = false;
        if (null == get_DataStruct()) {
            originalData = new NormalUserDataStruct();
        }
        if(null == data ) {
            data = ((NormalUserDataStruct)originalData).duplicate();
            data.readOnly = false;
        }
        // Marking the copy non-empty keeps the checkLoad(true) inside setUSERNAME from querying
        // the database for data that is being read from this row.
        data.set_Empty(false);
        if ( versioning ) {
            // The version column is read only when versioning is on.
            this.set_Version(rs.getInt(get_versionColumnName()));
        }
            setUSERNAME(rs.getString("USERNAME"));

        setPersistent(true);
        markClean();
        // false chooses addToCache, since this row's data is new to the class cache.
        syncStructs(false);
        autoSaveAllowed = true;
    }
    
   /**
    * Null gives table.*, e.g. SHKNormalUser.*. Otherwise each column gets a prefix made of a
    * marker that differs for true and false plus the table name. Without versioning the list is
    * the id column then USERNAME, and the trailing comma and space are cut; with versioning the
    * version column name is appended instead.
    */
   private static void initColumnsNameString(Boolean para)
       {
        if (para == null)
            columnsNameString = tableName + ".*";
        else
        {
            columnsNameString = "";
            String tName;
            if(para) tName = "@T@_" + tableName + "_@@.";
                else tName = "@F@_" + tableName + "_@@.";
            String oidStr = get_OIdColumnName();
            String verStr = get_versionColumnName();
        columnsNameString = tName + oidStr + ", ";
        if(versioning)
            columnsNameString = columnsNameString + tName + verStr + ", ";


            columnsNameString = columnsNameString + tName + "USERNAME, ";


        if(versioning)
            columnsNameString = columnsNameString + tName + verStr;
        else columnsNameString = columnsNameString.substring(0, columnsNameString.length() - 2);
        }
    }

    /**
     * Builds the insert for USERNAME, the id only for identity type 1, and the version. A DO
     * already deleted from the database throws DBRowUpdateException.
     */
    public PreparedStatement getInsertStatement(DBConnection conn) throws SQLException {
        if (isDeletedFromDatabase )
            throw new DBRowUpdateException("Object " + get_OId() + " is already deleted" );
        else
        {
            PreparedStatement stmt = null;
            
            // object identity type 1: the oid is inserted explicitly; 2: prepared with generated keys
            String stmtStr = "insert into "+tableName+" ( USERNAME "+
                            (objectIdentityType() == 1 ? ", "+get_OIdColumnName() : " ") +", "+get_versionColumnName()+" )";
            // For type 1 the statement is "insert into SHKNormalUser ( USERNAME , <id>, <version>
            // ) values ( ?, ?, ?)"; otherwise it has two placeholders, for USERNAME and the
            // version.
            if (objectIdentityType() == 1)
                stmtStr += " values ( ?, ?, ?)";
            else
                stmtStr += " values ( ?, ?)";
            if (objectIdentityType() == 2) {
              // Type 2 asks the extended connection for a statement that returns generated keys.
              stmt = ((ExtendedDBConnection)conn).prepareStatement(stmtStr, true);
            }
            else {
             stmt = conn.prepareStatement(stmtStr);
            }
            // param holds the next placeholder index, starting at 1, and is passed to each setter
            // in placeholder order.
            int[] param = new int[1];
            param[0] = 1;
            try {
                NormalUserDO.setPrepStmtParam_String(stmt, param, getUSERNAME() );

                if (objectIdentityType() == 1) {
                    NormalUserDO.setPrepStmtParam_BigDecimal(stmt, param, get_OId().toBigDecimal());
                }

                NormalUserDO.setPrepStmtParam_int(stmt,param,this.get_NewVersion());

            } catch (Exception e) {
                throw new java.sql.SQLException("Data Object error: "+e.getMessage());
            }
            // The insert counter rises when the statement is built, not when it is executed.
            statistics.incrementInsertNum();
            return stmt;
        }
    }
    public void doCheck(boolean value) {
        _lockDO = value;
    }

    /**
     * Locks without changing the version: the locking statement sets the version to its current
     * value and matches only if the row still has it.
     */
    public void doLock() throws SQLException {
        if (null != transaction) {
            incrementVersionToo = false;
            boolean _ol = _lockDO;
            _lockDO = true;
            transaction.lockDO(this);
            _lockDO = _ol;
        }
    }

    /**
     * Needs a bound transaction: makes a writable copy, marks the DO changed and locks it with a
     * version increment.
     */
    public void doTouch() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
        if (null != transaction) {
            checkLoad(true);
            markNewValue();
            incrementVersionToo = true;
            boolean _ol = _lockDO;
            _lockDO = true;
            transaction.lockDO(this);
            _lockDO = _ol;
        }
    }

    public void executeLockingStatement(DBConnection conn)
       throws SQLException {
       // Runs only while _lockDO is raised, that is inside doLock or doTouch, or after
       // doCheck(true).
       if(!_lockDO) return;
        StringBuffer updateStmt = new StringBuffer();
        PreparedStatement stmt = null;
        if ( isDeletedFromDatabase )
            throw new SQLException(tableName + " ("  + get_OId() + ") is already deleted, " + "cannot lock it." );
        else {
            int[] param = new int[1];
            param[0] = 1;
            try {
                // Optimistic check: with version 7 and the increment on, it runs SET version = 8
                // WHERE id = 42 AND version = 7, then stores 8 locally. Without the increment it
                // sets 7 where the version is 7.
                updateStmt.append("Update " + tableName + " set ");

                updateStmt.append(get_versionColumnName() + " = ? ");
                updateStmt.append(" where "+get_OIdColumnName()+" = ? and "+get_versionColumnName()+" = ?");

                stmt = conn.prepareStatement( updateStmt.toString());

                NormalUserDO.setPrepStmtParam_int(stmt,param,this.get_Version()+ (incrementVersionToo?1:0));
                NormalUserDO.setPrepStmtParam_BigDecimal(stmt, param, get_OId().toBigDecimal());
                NormalUserDO.setPrepStmtParam_int(stmt,param,this.get_Version());
              if (null != stmt) {
                    conn.executeUpdate(stmt, "execute update");
                    if (incrementVersionToo) {
                       set_Version(get_Version()+1);
                    }
              }
            } catch (Exception e) {
                e.printStackTrace();
                throw new java.sql.SQLException("Data Object error: "+e.getMessage());
            }
        }
    }

    /**
     * Expects a writable copy; executeUpdate calls this only for a changed DO. The version is
     * raised first: from 3 the statement is SET version = 4 [, USERNAME = ?] WHERE id = ? AND
     * version = 3, so it matches only the version that was loaded.
     */
    public PreparedStatement getUpdateStatement(DBConnection conn) throws SQLException {
        StringBuffer updateStmt = new StringBuffer();
        if ( isDeletedFromDatabase )
            throw new java.sql.SQLException("Object " + get_OId() + " is already deleted" );
        else {
            data.set_Version(get_Version()+1);
            int[] param = new int[1];
            param[0] = 1;
            PreparedStatement stmt = null;
            try {
                updateStmt.append("Update " + tableName + " set ");

                updateStmt.append(get_versionColumnName() + " = ? ");

                // USERNAME is written only when changed, and its flag is cleared once it is bound;
                // placeholders are bound in the order they appear in the statement.
                if ( changedUSERNAME ) {
                    updateStmt.append(", USERNAME = ? ");
                }



                updateStmt.append(" where "+get_OIdColumnName()+" = ? and "+get_versionColumnName()+" = ?");

                stmt = conn.prepareStatement( updateStmt.toString());
                NormalUserDO.setPrepStmtParam_int(stmt,param,this.get_Version());

                if ( changedUSERNAME ) {
                    NormalUserDO.setPrepStmtParam_String(stmt, param, getUSERNAME() );
                    changedUSERNAME = false;
                }




                NormalUserDO.setPrepStmtParam_BigDecimal(stmt, param, get_OId().toBigDecimal());
                NormalUserDO.setPrepStmtParam_int(stmt,param,this.get_Version()-1);
            } catch (Exception e) {
                e.printStackTrace();
                throw new java.sql.SQLException("Data Object error: "+e.getMessage());
            }

            statistics.incrementUpdateNum();
            return stmt;
        }
    }

    /**
     * With DeleteCheckVersion the row must still have the current version, e.g. id 42 at version 3
     * binds 42 and 3. The DO counts as deleted from the database as soon as the statement is
     * built.
     */
    public PreparedStatement getDeleteStatement(DBConnection conn) throws SQLException {
        String sql = "";
        if(isDeleteCheckVersion())
            sql = "delete from "+tableName+" where "+get_OIdColumnName()+" = ? and "+get_versionColumnName()+" = ?";
        else
            sql = "delete from "+tableName+" where "+get_OIdColumnName()+" = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setBigDecimal(1, get_OId().toBigDecimal());
        if(isDeleteCheckVersion()) stmt.setInt(2, get_Version());
        statistics.incrementDeleteNum() ;
        isDeletedFromDatabase = true;
        return stmt;
    }

    public String toString() {
        return toString(1);
    }

    /**
     * Each indent level adds ". ", so 2 gives ". . ". USERNAME and GenericDO's text are added only
     * when loaded, so printing does not trigger a load.
     */
    public String toString(int indentCount)
    {
        String indent = "";
        for (int i = 0; i < indentCount; i++) indent += ". ";

        StringBuffer sb = new StringBuffer();
        sb.append(indent + "NormalUserDO:");
        ObjectId oid = get_OId();
        String id = oid == null ? "virgin" : oid.toString();
        sb.append(" OID=" + id + ",VERSION=" + get_Version());
        if (isLoaded())
        {
            sb.append('\n' +indent+ "USERNAME="+get_DataStruct().getUSERNAME());
            sb.append('\n' +indent+ "SUPER=" + super.toString(indentCount));
        }
        return (sb.toString());
    }

     /**
   * Gets the UserPackLevelParticipantDO instances referring to this NormalUserDO.
   *
   * @return array of referring DOs, empty if none
   * @throws QueryException if the query fails
   */

      public UserPackLevelParticipantDO[] getUserPackLevelParticipantDOArray() throws DataObjectException, QueryException {
          // Queries the mapping rows whose USEROID is this DO, in this DO's transaction. A null
          // result from getDOArray becomes an empty array, and NonUniqueQueryException becomes
          // DataObjectException.
          UserPackLevelParticipantDO[] ret = null;
          try {

            UserPackLevelParticipantQuery q = new UserPackLevelParticipantQuery( get_transaction() );
              q.setQueryUSEROID(this, "=");
              ret = q.getDOArray();
          } catch (NonUniqueQueryException e) {
            throw new DataObjectException("INTERNAL ERROR: unexpected NonUniqueQueryException");
          } finally {
              if (null == ret) ret = new UserPackLevelParticipantDO[0]; //init ret with empty array if something went wrong
          }
          return ret;
      }

      /**
   * Gets the unique UserPackLevelParticipantDO referring to this NormalUserDO.
   *
   * @return reference DO
   * @throws QueryException if the query fails
   */

      public UserPackLevelParticipantDO getUserPackLevelParticipantDO() throws DataObjectException, QueryException, NonUniqueQueryException {
          // Expects at most one mapping row; more than one raises NonUniqueQueryException.
          UserPackLevelParticipantQuery q = new UserPackLevelParticipantQuery( get_transaction() );
          q.setQueryUSEROID(this, "=");
          q.requireUniqueInstance();
          return q.getNextDO();
      }

    /**
   * Adds reference to the UserPackLevelParticipantDO referenced from this NormalUserDO.
   *
   * @throws SQLException if there are problems communicating with the
   * database
   */

    public void addUserPackLevelParticipantDO(UserPackLevelParticipantDO referrer, DBTransaction tran) throws java.sql.SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        // Points the referrer at this DO and saves it in the given transaction.
        referrer.setUSEROID(this);
        referrer.save(tran);
    }

    /**
   * Removes reference to the UserPackLevelParticipantDO referenced from this NormalUserDO.
   *
   * @throws SQLException if there are problems communicating with the
   * database
   */
    public void removeUserPackLevelParticipantDO(UserPackLevelParticipantDO referrer, DBTransaction tran) throws java.sql.SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        // Deletes the referrer only when its USEROID has the same handle as this DO; otherwise it
        // throws without changes.
        NormalUserDO referred = referrer.getUSEROID();
        String referredHandle = referred.get_Handle();
        String mydoHandle = this.get_Handle();
        if ( referredHandle != null &&
             mydoHandle != null &&
             referredHandle.equals(mydoHandle) ) {
            referrer.delete(tran);
        } else {
            throw new DataObjectException("Object " + referrer + " does not refer to object " + this + ", cannot be removed this way.");
        }
    }


    /**
   * Gets the number of UserPackLevelParticipantDO instances referring to this NormalUserDO.
   *
   * @return number of referring DOs
   * @throws SQLException if there are problems communicating with the
   * database
   * @throws QueryException if the query fails
   */

      public int getUserPackLevelParticipantDOArrayCount() throws DataObjectException, QueryException, NonUniqueQueryException, SQLException, DatabaseManagerException {
        // Counts matching rows with a count query instead of building DOs.
        int ret = 0;
           UserPackLevelParticipantQuery q = new UserPackLevelParticipantQuery( get_transaction() );
          q.setQueryUSEROID(this, "=");
          ret = q.getCount();
        return ret;
      }





    /**
   * Gets the UserProcLevelParticipantDO instances referring to this NormalUserDO.
   *
   * @return array of referring DOs, empty if none
   * @throws QueryException if the query fails
   */

      public UserProcLevelParticipantDO[] getUserProcLevelParticipantDOArray() throws DataObjectException, QueryException {
          // Same as the pack-level variant, for rows of the process-level mapping table.
          UserProcLevelParticipantDO[] ret = null;
          try {

            UserProcLevelParticipantQuery q = new UserProcLevelParticipantQuery( get_transaction() );
              q.setQueryUSEROID(this, "=");
              ret = q.getDOArray();
          } catch (NonUniqueQueryException e) {
            throw new DataObjectException("INTERNAL ERROR: unexpected NonUniqueQueryException");
          } finally {
              if (null == ret) ret = new UserProcLevelParticipantDO[0]; //init ret with empty array if something went wrong
          }
          return ret;
      }

      /**
   * Gets the unique UserProcLevelParticipantDO referring to this NormalUserDO.
   *
   * @return reference DO
   * @throws QueryException if the query fails
   */

      public UserProcLevelParticipantDO getUserProcLevelParticipantDO() throws DataObjectException, QueryException, NonUniqueQueryException {
          // At most one process-level mapping row may refer to this DO; more than one raises
          // NonUniqueQueryException.
          UserProcLevelParticipantQuery q = new UserProcLevelParticipantQuery( get_transaction() );
          q.setQueryUSEROID(this, "=");
          q.requireUniqueInstance();
          return q.getNextDO();
      }

    /**
   * Adds reference to the UserProcLevelParticipantDO referenced from this NormalUserDO.
   *
   * @throws SQLException if there are problems communicating with the
   * database
   */

    public void addUserProcLevelParticipantDO(UserProcLevelParticipantDO referrer, DBTransaction tran) throws java.sql.SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        // Points the referrer at this DO and saves it in the given transaction.
        referrer.setUSEROID(this);
        referrer.save(tran);
    }

    /**
   * Removes reference to the UserProcLevelParticipantDO referenced from this NormalUserDO.
   *
   * @throws SQLException if there are problems communicating with the
   * database
   */
    public void removeUserProcLevelParticipantDO(UserProcLevelParticipantDO referrer, DBTransaction tran) throws java.sql.SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        // Deletes the referrer only when its USEROID handle equals this DO's handle.
        NormalUserDO referred = referrer.getUSEROID();
        String referredHandle = referred.get_Handle();
        String mydoHandle = this.get_Handle();
        if ( referredHandle != null &&
             mydoHandle != null &&
             referredHandle.equals(mydoHandle) ) {
            referrer.delete(tran);
        } else {
            throw new DataObjectException("Object " + referrer + " does not refer to object " + this + ", cannot be removed this way.");
        }
    }


    /**
   * Gets the number of UserProcLevelParticipantDO instances referring to this NormalUserDO.
   *
   * @return number of referring DOs
   * @throws SQLException if there are problems communicating with the
   * database
   * @throws QueryException if the query fails
   */

      public int getUserProcLevelParticipantDOArrayCount() throws DataObjectException, QueryException, NonUniqueQueryException, SQLException, DatabaseManagerException {
        // Counts the process-level mapping rows referring to this DO with a count query.
        int ret = 0;
           UserProcLevelParticipantQuery q = new UserProcLevelParticipantQuery( get_transaction() );
          q.setQueryUSEROID(this, "=");
          ret = q.getCount();
        return ret;
      }





    /**
      * Gets the list of referenced PackLevelParticipantDO instances via UserPackLevelParticipant M:N mapping.
      * @return PackLevelParticipantDO array
      * @exception DataObjectException if the referenced DOs cannot be read
    */

	public org.enhydra.shark.partmappersistence.data.PackLevelParticipantDO[] getPackLevelParticipantDOArray_via_UserPackLevelParticipant()
			throws DataObjectException
	{
	    // Reads each mapping row referring to this DO and returns its PARTICIPANTOID, in the order
	    // of the mapping array; any exception is wrapped in DataObjectException.
	    PackLevelParticipantDO[] ret = null;
	    try {
		UserPackLevelParticipantDO[] arr = this.getUserPackLevelParticipantDOArray();
		ret = new PackLevelParticipantDO[arr.length];
		for (int i = 0; i < arr.length; i++) {
		    ret[i] = arr[i].getPARTICIPANTOID();
		}
	    } catch (Exception e) {
		throw new DataObjectException("INTERNAL ERROR: ", e);
	    } finally {
		if (null == ret)
		    ret = new PackLevelParticipantDO[0];
	    }
	    return ret;
	}

    /**
    * Maps this NormalUserDO to the PackLevelParticipantDO (argument) using UserPackLevelParticipantDO (intermediary table).
    * @exception RefAssertionException if either end of the mapping is null
    * @exception DataObjectException if either end of the mapping has DataObjectException
    * @exception SQLException if violation of uniqueness occurs
    */

    public void mapPackLevelParticipant_via_UserPackLevelParticipantDO(PackLevelParticipantDO d)
    throws DataObjectException, DatabaseManagerException, RefAssertionException, java.sql.SQLException, DBRowUpdateException, QueryException {
      mapPackLevelParticipant_via_UserPackLevelParticipantDO(d, this.get_transaction());
    }

    public void mapPackLevelParticipant_via_UserPackLevelParticipantDO(PackLevelParticipantDO d, DBTransaction tran)
	    throws DataObjectException, DatabaseManagerException, RefAssertionException, java.sql.SQLException, DBRowUpdateException, QueryException
    {
	 // A transaction that differs from this DO's bound one is refused. The mapping DO is created
	 // in tran, else in this DO's transaction, else with none, and creation failures are wrapped.
	 UserPackLevelParticipantDO m = null;
	try {

           if (get_transaction() != null  && tran != null && !get_transaction().equals(tran))
                throw new DatabaseManagerException("This DO doesn't belong this transaction ");
          if (tran != null) m = UserPackLevelParticipantDO.createVirgin(tran);
           else if (get_transaction() != null) m = UserPackLevelParticipantDO.createVirgin(get_transaction());
           else m = UserPackLevelParticipantDO.createVirgin((DBTransaction) null);
	} catch (Exception e) {
	    throw new DataObjectException(
		    "org.enhydra.shark.partmappersistence.data.UserPackLevelParticipantDO.createVirgin failed",
		    e);
	}
	m.setPARTICIPANTOID(d);
	m.setUSEROID(this);
	// Saving with a null tran leaves the choice of transaction to the mapping DO's save.
	m.save(tran);
    }

    /**
    * Unmaps this NormalUserDO from the PackLevelParticipantDO (argument) using UserPackLevelParticipantDO (intermediary table).
    * @exception RefAssertionException if either end of the mapping is null
    * @exception DataObjectException if either end of the mapping has DataObjectException
    */

    public void unmapPackLevelParticipant_via_UserPackLevelParticipantDO(PackLevelParticipantDO d)
    throws DataObjectException, DatabaseManagerException, RefAssertionException, java.sql.SQLException, DBRowUpdateException, QueryException {
      unmapPackLevelParticipant_via_UserPackLevelParticipantDO(d, get_transaction());
    }

    public void unmapPackLevelParticipant_via_UserPackLevelParticipantDO(PackLevelParticipantDO d, DBTransaction tran)
	    throws DataObjectException, DatabaseManagerException, RefAssertionException, java.sql.SQLException, DBRowUpdateException, QueryException
    {
        // The mapping row must match both this user and d and be unique; it is then deleted in
        // tran, or in this DO's transaction when tran is null.
        if (get_transaction() != null  && tran != null && !get_transaction().equals(tran))
               throw new DatabaseManagerException("This DO doesn't belong this transaction ");

        UserPackLevelParticipantQuery q;
	if (tran != null)  q = new UserPackLevelParticipantQuery(tran);
         else
           q = new UserPackLevelParticipantQuery(get_transaction());
	q.setQueryUSEROID(this, "=");
	q.setQueryPARTICIPANTOID(d, "=");
	// More than one matching row becomes a DataObjectException naming both ends.
	q.requireUniqueInstance();
	UserPackLevelParticipantDO m = null;
	try {
	    m = q.getNextDO();
	} catch (NonUniqueQueryException e) {
	    throw new DataObjectException("Multiple mappings for " + this
		    + " and " + d + " in "
		    + "org.enhydra.shark.partmappersistence.data.UserPackLevelParticipant table.");
	}
	// The mapping row is deleted with the given tran, which may be null.
	m.delete(tran);
    }





    /**
      * Gets the list of referenced ProcLevelParticipantDO instances via UserProcLevelParticipant M:N mapping.
      * @return ProcLevelParticipantDO array
      * @exception DataObjectException if the referenced DOs cannot be read
    */

	public org.enhydra.shark.partmappersistence.data.ProcLevelParticipantDO[] getProcLevelParticipantDOArray_via_UserProcLevelParticipant()
			throws DataObjectException
	{
	    ProcLevelParticipantDO[] ret = null;
	    try {
		UserProcLevelParticipantDO[] arr = this.getUserProcLevelParticipantDOArray();
		ret = new ProcLevelParticipantDO[arr.length];
		for (int i = 0; i < arr.length; i++) {
		    ret[i] = arr[i].getPARTICIPANTOID();
		}
	    } catch (Exception e) {
		throw new DataObjectException("INTERNAL ERROR: ", e);
	    } finally {
		if (null == ret)
		    ret = new ProcLevelParticipantDO[0];
	    }
	    return ret;
	}

    /**
    * Maps this NormalUserDO to the ProcLevelParticipantDO (argument) using UserProcLevelParticipantDO (intermediary table).
    * @exception RefAssertionException if either end of the mapping is null
    * @exception DataObjectException if either end of the mapping has DataObjectException
    * @exception SQLException if violation of uniqueness occurs
    */

    public void mapProcLevelParticipant_via_UserProcLevelParticipantDO(ProcLevelParticipantDO d)
    throws DataObjectException, DatabaseManagerException, RefAssertionException, java.sql.SQLException, DBRowUpdateException, QueryException {
      mapProcLevelParticipant_via_UserProcLevelParticipantDO(d, this.get_transaction());
    }

    public void mapProcLevelParticipant_via_UserProcLevelParticipantDO(ProcLevelParticipantDO d, DBTransaction tran)
	    throws DataObjectException, DatabaseManagerException, RefAssertionException, java.sql.SQLException, DBRowUpdateException, QueryException
    {
	// Same transaction check and creation order as the pack-level mapping, for the process-level
	// mapping table.
	UserProcLevelParticipantDO m = null;
	try {
           if (get_transaction() != null  && tran != null && !get_transaction().equals(tran))
                throw new DatabaseManagerException("This DO doesn't belong this transaction ");
          if (tran != null) m = UserProcLevelParticipantDO.createVirgin(tran);
           else if (get_transaction() != null) m = UserProcLevelParticipantDO.createVirgin(get_transaction());
           else m = UserProcLevelParticipantDO.createVirgin((DBTransaction) null);
	    } catch (Exception e) {
	    throw new DataObjectException(
		    "org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantDO.createVirgin failed",
		    e);
	}
	m.setPARTICIPANTOID(d);
	m.setUSEROID(this);
	// Saves the new mapping row with tran, which may be null.
	m.save(tran);
    }

    /**
    * Unmaps this NormalUserDO from the ProcLevelParticipantDO (argument) using UserProcLevelParticipantDO (intermediary table).
    * @exception RefAssertionException if either end of the mapping is null
    * @exception DataObjectException if either end of the mapping has DataObjectException
    */

    public void unmapProcLevelParticipant_via_UserProcLevelParticipantDO(ProcLevelParticipantDO d)
    throws DataObjectException, DatabaseManagerException, RefAssertionException, java.sql.SQLException, DBRowUpdateException, QueryException {
      unmapProcLevelParticipant_via_UserProcLevelParticipantDO(d, get_transaction());
    }

    public void unmapProcLevelParticipant_via_UserProcLevelParticipantDO(ProcLevelParticipantDO d, DBTransaction tran)
	    throws DataObjectException, DatabaseManagerException, RefAssertionException, java.sql.SQLException, DBRowUpdateException, QueryException
    {
      // A transaction differing from the bound one is refused before the query is built.
      if (get_transaction() != null  && tran != null && !get_transaction().equals(tran))
               throw new DatabaseManagerException("This DO doesn't belong this transaction ");
       UserProcLevelParticipantQuery q;
	if (tran != null)  q = new UserProcLevelParticipantQuery(tran);
         else  q = new UserProcLevelParticipantQuery(get_transaction());
	q.setQueryUSEROID(this, "=");
	q.setQueryPARTICIPANTOID(d, "=");
	q.requireUniqueInstance();
	UserProcLevelParticipantDO m = null;
	try {
	    // Requires a unique row matching both ends; several rows are reported as a
	    // DataObjectException.
	    m = q.getNextDO();
	} catch (NonUniqueQueryException e) {
	    throw new DataObjectException("Multiple mappings for " + this
		    + " and " + d + " in "
		    + "org.enhydra.shark.partmappersistence.data.UserProcLevelParticipant table.");
	}
	m.delete(tran);
    }




    /**
     * This method is called before each insert and each update. It should be
     * overriden in DO-specific code for making more complex reference
     * assertions and such.
     * @exception RefAssertionException thrown when RefAssertions are broken.
     */

    protected void okToCommit() throws RefAssertionException
    {
    }

    /**
     * This method is called before each delete. It should be
     * overriden in DO-specific code for making more complex reference
     * assertions and such.
     * @exception RefAssertionException thrown when RefAssertions are broken.
     */

    protected void okToDelete() throws RefAssertionException
    {
    }

    /**
     * Causes the DO to be committed to the database; if the DO is persistent
     * it is updated; if this DO does not exist in database, a new row is
     * inserted.
     * @exception SQLException indicates database-related error
     * @exception RefAssertionException indicates broken reference assertion
     */
    public void commit() throws java.sql.SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
            // Uses the DO's bound transaction, or a new one that commit commits itself.
            commit(null);
    }

    /**
     * Transaction choice: the given one must match the bound one; with none given, the bound one
     * is used, or a new transaction on the origin database is created, committed and released
     * here.
     */
    public void commit(DBTransaction dbt) throws java.sql.SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
	if (cache.getTableConfiguration().isReadOnly())
	    throw new AssertionDataObjectException("NormalUserDO's cache is read-only. Therefore, DML opertions are not allowed.");

        DBTransaction dbtlocal = dbt;

        // True only for a transaction created here; only such a transaction is committed, rolled
        // back or released by this method.
        boolean needToCommit = false;
    try
        {
            if (dbtlocal == null )
            {
                if (get_transaction() == null)
                {
                    dbtlocal = DODS.getDatabaseManager().createTransaction(get_OriginDatabase());
                    dbtlocal.setDatabaseName(get_OriginDatabase());
                    needToCommit = true;
                }
                else dbtlocal = transaction;
            } else if (get_transaction() != null && !get_transaction().equals(dbt))
            {
                throw new DatabaseManagerException("DO doesn't belong this transaction." );
            }

            modifyDO(dbtlocal, false);

                if(needToCommit) dbtlocal.commit();
        }

        catch( DataObjectException e )
          {
            // try once more
            modifyDO(dbt, false);
              return;
          }
        catch (java.sql.SQLException sqle) {
            // On failure a transaction created here is rolled back. If rollback also fails, its
            // message is put in front: "Rollback failed: <rollback message>\nFailed to commit DO:
            // <original message>".
            StringBuffer message = new StringBuffer("Failed to commit DO: ");
            message.append(sqle.getMessage());
                if(needToCommit)
                {
                    try {
                        dbtlocal.rollback();
                    } catch (java.sql.SQLException sqle2) {
                        message.insert(0, "\n");
                        message.insert(0, sqle2.getMessage());
                        message.insert(0, "Rollback failed: ");
                    }
                }
                throw new java.sql.SQLException(message.toString());
            }
        finally
        {
            if(needToCommit)
            {
                dbtlocal.release();
            }
        }
    }

    /**
     * Equivalent to commit.
     * @exception SQLException indicates database-related error
     * @exception RefAssertionException indicates broken reference assertion
     */
    public void save() throws java.sql.SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        // Saves in the bound transaction and passes references true to modifyDO.
        save(this.get_transaction(), true);
    }

    /**
     * Equivalent to commit, with the references flag passed on to modifyDO.
     * @exception SQLException indicates database-related error
     * @exception RefAssertionException indicates broken reference assertion
     */
    public void save(boolean references) throws java.sql.SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        save(this.get_transaction(), references);
    }

    public void save(DBTransaction dbt) throws java.sql.SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        save(dbt, true);
    }

    /**
     * Same transaction handling as commit(dbt), with the references flag passed on to modifyDO.
     */
    public void save(DBTransaction dbt, boolean references) throws java.sql.SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
	if (cache.getTableConfiguration().isReadOnly())
	    throw new AssertionDataObjectException("NormalUserDO's cache is read-only. Therefore, DML opertions are not allowed.");

        DBTransaction dbtlocal = dbt;

        boolean needToCommit = false;
    try {
            if (dbtlocal == null )
            {
                if (get_transaction() == null)
                {
                    dbtlocal = DODS.getDatabaseManager().createTransaction(get_OriginDatabase());
                    dbtlocal.setDatabaseName(get_OriginDatabase());
                    needToCommit = true;
                }
                else dbtlocal = transaction;
            } else if (get_transaction() != null && !get_transaction().equals(dbt))
            {
                throw new DatabaseManagerException("DO doesn't belong this transaction." );
            }

            // references is passed on here; the retry after a DataObjectException below uses the
            // two-argument modifyDO instead.
            modifyDO(dbtlocal, false, references);

                if(needToCommit) dbtlocal.commit();

        }

        catch( DataObjectException e )
          {
            // try once more
            modifyDO(dbt, false);
              return;
          }
        catch (java.sql.SQLException sqle) {
            StringBuffer message = new StringBuffer("Failed to insert/update DO: ");
            message.append(sqle.getMessage());
                if(needToCommit)
                {
                    try {
                        dbtlocal.rollback();
                    } catch (java.sql.SQLException sqle2) {
                        message.insert(0, "\n");
                        message.insert(0, sqle2.getMessage());
                        message.insert(0, "Rollback failed: ");
                    }
                }
                throw new java.sql.SQLException(message.toString());
            }
        finally
        {
            if(needToCommit)
            {
                dbtlocal.release();
            }
    }
 }

    /**
     * Deletes this DO and the DOs referring to it.
     * @exception SQLException indicates database-related error
     * @exception RefAssertionException indicates broken reference assertion
     */
    public void delete() throws java.sql.SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        // Deletes in the bound transaction as the root of any cascade.
        delete(get_transaction());
    }

    public void delete(DBTransaction dbt) throws java.sql.SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        delete(dbt, true);
    }

    public void unDelete() throws java.sql.SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        unDelete(get_transaction());
    }

    /**
     * False for DOs deleted as part of a cascade, so only the DO where the delete started clears
     * the transaction's deleted-DO set afterwards.
     */
    private boolean isRootDeleteNode = true;

    public void delete(DBTransaction dbt, boolean rootDO) throws java.sql.SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        // Set before anything else, because modifyDO reads it after the cascades have run.
        isRootDeleteNode = rootDO;

	if (cache.getTableConfiguration().isReadOnly())
	    throw new AssertionDataObjectException("NormalUserDO's cache is read-only. Therefore, DML opertions are not allowed.");

        DBTransaction dbtlocal = dbt;

        boolean needToCommit = false;
    try {
            if (dbtlocal == null )
            {
                if (get_transaction() == null)
                {
                    dbtlocal = DODS.getDatabaseManager().createTransaction(get_OriginDatabase());
                    dbtlocal.setDatabaseName(get_OriginDatabase());
                    needToCommit = true;
                }
                else dbtlocal = transaction;
            } else if (get_transaction() != null && !get_transaction().equals(dbtlocal))
            {
                throw new DatabaseManagerException("DO doesn't belong this transaction." );
            }
            modifyDO( dbtlocal, true);
                if(needToCommit) dbtlocal.commit();

    }

    catch( DataObjectException e )
      {
        // try once more
        modifyDO(dbt, true);
          return;
      }
    catch (java.sql.SQLException sqle) {
            StringBuffer message = new StringBuffer("Failed to delete DO: ");
            message.append(sqle.getMessage());
                if(needToCommit)
                {
                    try {
                        dbtlocal.rollback();
                    } catch (java.sql.SQLException sqle2) {
                        message.insert(0, "\n");
                        message.insert(0, sqle2.getMessage());
                        message.insert(0, "Rollback failed: ");
                    }
                }
                throw new java.sql.SQLException(message.toString());
            }
        finally
        {
            if(needToCommit)
            {
                dbtlocal.release();
            }
    }
 }

    /**
     * Same transaction handling as save, but on DataObjectException the deleted state is restored
     * and the exception is passed on.
     */
    public void unDelete(DBTransaction dbt) throws java.sql.SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {

	if (cache.getTableConfiguration().isReadOnly())
	    throw new AssertionDataObjectException("NormalUserDO's cache is read-only. Therefore, DML opertions are not allowed.");

        DBTransaction dbtlocal = dbt;

        boolean needToCommit = false;
    try {
            if (dbtlocal == null )
            {
                if (get_transaction() == null)
                {
                    dbtlocal = DODS.getDatabaseManager().createTransaction(get_OriginDatabase());
                    dbtlocal.setDatabaseName(get_OriginDatabase());
                    needToCommit = true;
                }
                else dbtlocal = transaction;
            } else if (get_transaction() != null && !get_transaction().equals(dbtlocal))
            {
                throw new DatabaseManagerException("DO didn't belong this transaction." );
            }
            // With persistent false, modifyDO inserts the row again instead of updating it.
            setDeleted(false);
        isDeletedFromDatabase = false;
        this.persistent = false;
        modifyDO( dbtlocal, false);
                if(needToCommit) dbtlocal.commit();
        isDeletedFromDatabase = false;


    }

    catch( DataObjectException e )
      {
        // restore the deleted state
        this.persistent = true;
        // On DataObjectException the deleted state is restored and the exception is passed on.
        setDeleted(true);
        throw e;
      }
    catch (java.sql.SQLException sqle) {
            StringBuffer message = new StringBuffer("Failed to undelete DO: ");
            message.append(sqle.getMessage());
                if(needToCommit)
                {
                    try {
                        dbtlocal.rollback();
                    } catch (java.sql.SQLException sqle2) {
                        message.insert(0, "\n");
                        message.insert(0, sqle2.getMessage());
                        message.insert(0, "Rollback failed: ");
                    }
                }
                throw new java.sql.SQLException(message.toString());
            }
        finally
        {
            if(needToCommit)
            {
                dbtlocal.release();
            }
    }
 }


    /**
     * The two-argument form passes references as true.
     */
    protected void modifyDO( DBTransaction dbt, boolean delete ) throws SQLException , DatabaseManagerException , DataObjectException , RefAssertionException, DBRowUpdateException, QueryException {
        modifyDO(dbt, delete, true);
    }

    protected void modifyDO( DBTransaction dbt, boolean delete, boolean references ) throws SQLException , DatabaseManagerException , DataObjectException , RefAssertionException, DBRowUpdateException , QueryException {

        // The overridable hooks run before any transaction is chosen, so a RefAssertionException
        // stops the operation before anything is written.
        if ( delete ) {
            okToDelete();
        } else {
            okToCommit();
        }

        boolean ownTransaction = false;

        try {
          // A transaction created here is committed and released by this method; a given one must
          // match the bound transaction.
          if (null == dbt) {
            if ( null == get_transaction() ) {

                DatabaseManager dbm = DODS.getDatabaseManager();

                dbt = dbm.createTransaction(get_OriginDatabase());
                dbt.setDatabaseName(get_OriginDatabase());
                ownTransaction = true;
            } else {
              dbt = transaction;
            }
          } else if (get_transaction() != null && !get_transaction().equals(dbt))
          {
            throw new DatabaseManagerException("DO doesn't belong this transaction." );
          }

            // Guards against a manager that returns no transaction.
            if ( null == dbt ) {
                throw new DatabaseManagerException("DatabaseManager.createTransaction returned null.");
            }

            if( delete ) {

                // This DO is recorded in the transaction's deleted-DO set before the cascades run,
                // so their check against that set sees it.
                _tr_(dbt).addDeletedDO(this);
                _performCascadingDelete_getUserPackLevelParticipantDOArray(dbt);
                _performCascadingDelete_getUserProcLevelParticipantDOArray(dbt);

            }
            /**
             * DO operation - delete, update or insert
             */
            if ( delete)
            {
                // After the delete the DO is flagged deleted; only the root of a cascade resets
                // the transaction's deleted-DO set.
                dbt.delete(this);
                this.setDeleted(true);
                if (isRootDeleteNode)
                   _tr_(dbt).resetDeletedDOs();


            } else if (isLoaded() || isAutoSaveCreateVirgin()){
                // A DO that is neither loaded nor covered by AutoSaveCreateVirgin is not written
                // at all. A persistent DO is updated; any other is inserted.
                if ( isPersistent()) {
                    dbt.update(this);
                } else {
                    dbt.insert(this);
                }
            }

            // Only a transaction created here is committed, and on SQLException rolled back with
            // the same message form as commit.
            if ( ownTransaction ) {
                dbt.commit();
            }
        }
        catch (java.sql.SQLException sqle) {
            // The message prefix is the same for insert, update and delete failures.
            StringBuffer message = new StringBuffer("Failed to insert/update DO: ");
            message.append(sqle.getMessage());
            if ( ownTransaction ) {
                try {
                    dbt.rollback();
                } catch ( java.sql.SQLException sqle2 ) {
                    message.insert(0, "\n");
                    message.insert(0, sqle2.getMessage());
                    message.insert(0, "Rollback failed: ");
                }
            }
            throw new java.sql.SQLException(message.toString());
        } finally {
            if ( ownTransaction ) {
                dbt.release();
            }
        }
    }

    /**
     * Sets every column-change flag at once; with one column that is only changedUSERNAME.
     */
    private void changedFlags_set(boolean val) {
         changedUSERNAME = val;
            
            
        }

    /**
     * When the DeleteCascade property for this database type is set to something other than true,
     * each referring row is deleted with rootDO false, unless it is already flagged deleted or its
     * key is already in the transaction's deleted-DO set.
     */
    private void _performCascadingDelete_getUserPackLevelParticipantDOArray ( DBTransaction dbt) throws SQLException , DatabaseManagerException , DataObjectException , QueryException , RefAssertionException {
        if ( Common.getDodsConfProperty("DeleteCascade",DODS.getDatabaseManager().getType(this.get_OriginDatabase())) != null
                && !Common.getDodsConfProperty("DeleteCascade",DODS.getDatabaseManager().getType(this.get_OriginDatabase())).equalsIgnoreCase("true")) {
                UserPackLevelParticipantDO[] a = this.getUserPackLevelParticipantDOArray();
                for (int i = 0; i < a.length; i++) {
                    if (!_tr_(dbt).getDeletedDOs().contains(this.get_logicalDBName() + "." + tableName + "." + a[i].get_Handle())) {
                        if (!a[i].isDeleted())
                           a[i].delete(dbt, false);
                    }
                }
        } else {
            UserPackLevelParticipantDO[] a = this.getUserPackLevelParticipantDOArray();
            for (int i = 0; i < a.length; i++) {
               // Otherwise the referrers are only flagged deleted in memory; no delete is issued
               // for them here.
               a[i].setDeleted(true);
             }
        }

    }


    /**
     * Same rules as the pack-level cascade, applied to the process-level mapping rows that refer
     * to this user.
     */
    private void _performCascadingDelete_getUserProcLevelParticipantDOArray ( DBTransaction dbt) throws SQLException , DatabaseManagerException , DataObjectException , QueryException , RefAssertionException {
        if ( Common.getDodsConfProperty("DeleteCascade",DODS.getDatabaseManager().getType(this.get_OriginDatabase())) != null
                && !Common.getDodsConfProperty("DeleteCascade",DODS.getDatabaseManager().getType(this.get_OriginDatabase())).equalsIgnoreCase("true")) {
                UserProcLevelParticipantDO[] a = this.getUserProcLevelParticipantDOArray();
                for (int i = 0; i < a.length; i++) {
                    if (!_tr_(dbt).getDeletedDOs().contains(this.get_logicalDBName() + "." + tableName + "." + a[i].get_Handle())) {
                        if (!a[i].isDeleted())
                           a[i].delete(dbt, false);
                    }
                }
        } else {
            UserProcLevelParticipantDO[] a = this.getUserProcLevelParticipantDOArray();
            for (int i = 0; i < a.length; i++) {
               a[i].setDeleted(true);
             }
        }

    }


}
