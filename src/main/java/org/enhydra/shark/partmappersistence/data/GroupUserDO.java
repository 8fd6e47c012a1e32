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

/**
 * This Data Object represents a row in the SHKGroupUser table in the database.
 */
public class GroupUserDO extends GenericDO implements GroupUserDOI, Serializable {

    /**
     * This data object's database table name.
     */
    public static final String tableName = "SHKGroupUser";

    /**
     * Constant used to create RDBColumn objects that represent columns of this DO.
     */
    public static final RDBTable table = new RDBTable(tableName);

    /**
    * Flag that says if query should use SELECT ordered with sequence of columns.
    */
    private static Boolean useOrderedWithTable = null;
    
    /**
     * Flag used to decide whether to use binary stream for LONGVARCHAR type.
     */
    private static boolean useBinaryStreamForLongvarchar = false;
    
    /**
     * Column list for SELECTs, set by initColumnsNameString from the OrderedResultSet driver
     * property. It stays null for an unrecognised value.
     */
    static String columnsNameString = null;

    /**
     * Root node for cascade operation
     */
    private boolean isRootDeleteNode = true;

    /**
     * Static variable to see how to identificate object in database
     */
    private static int objectIdentityType = -1;

    /**
     * True if the initial cache load has to be done asynchronously.
     */
    private static boolean asynchCacheLoadNeeded = false;

    /**
     * Returns true if we use simple cache.
     */
    private static boolean simpleCacheUsed = true;

    /**
     * This data object's primary key column.
     */
    public static final RDBColumn PrimaryKey = new RDBColumn(table, get_primaryKeyName());

    /**
     * Constant flag, always false in this class.
     */
    protected static final boolean notUsingOId = false;

    /**
     * Object's data structure.
     */
    private GroupUserDataStruct data = null;

    /**
     * Identifies the Handle.
     */
    private String __the_handle;

    /**
     * Transaction for this DO.
     */
    private DBTransaction transaction = null;

    /**
     * True if this DO is deleted.
     */
    protected boolean deleted;

    /**
     * Identifies this data object's statistics object.
     */
    protected static Statistics statistics;

    /**
     * Identifies the data struct cache.
     */
    protected static DataStructCache cache; // overridden in static init

    /**
     * isFullCacheNeeded==true if size of complete table is smaller than size of cahce
     */
    protected static boolean isFullCacheNeeded = false;

    /**
     * String representing root persistence cache (usually a null string)
     */
    private static String rootCache = null;

    /**
     * JTA transaction manager lookup name. It is read on first use by __beginTx and reused by
     * __endTx.
     */
    protected static String __tmln = null;

    /**
     * True if caching is disabled
     */
    private static boolean isDisabledCaching = false;

    /**
     * Static string that resembles the symbolic name of the logicalDB.
     */
    private static String logicalDbName = null;

    // driver dependencies
    static DriverDependencies tweak = null;

    // registration of related ExtendedDO-s
    static {
        // Registers this table and its two referring DO classes with the extended transaction
        // factory through reflection. If that class is absent, registration is skipped silently
        // and the DO still works.
        try {
            Method m = Class.forName("org.enhydra.dods.dbtransaction.ExtendedTxFactory").getMethod("registerDO", String.class, String.class, new String[0].getClass(), new String[0].getClass());
            m.invoke(null, tableName, "org.enhydra.shark.partmappersistence.data.GroupUserDO", new String[] {"org.enhydra.shark.partmappersistence.data.GroupUserPackLevelParticipantDO","org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantDO"}, new String[] {});
        } catch (final ClassNotFoundException ignored) {
        } catch (final IllegalAccessException e)  {
            // Failures inside the registration call are only printed. Class loading continues
            // either way.
            System.err.println("Oops!"+e);
        } catch (final InvocationTargetException e)  {
            System.err.println("Oops!"+e);
        } catch (final IllegalArgumentException e) {
            System.err.println("Oops!"+e);
        } catch (final SecurityException e) {
            // just continue
        } catch (final NoSuchMethodException e) {
            // just continue
        }
    }

    /**
     * DO initialization.
     */
    static {
        // The order matters here. The logical DB name is needed to read driver properties and to
        // find the cache class. The cache has to exist before configuration, statistics and the
        // initial load. Every exception is swallowed, so the class loads even if setup stops
        // partway.
        try {

            // try to get the logicalDbName
            logicalDbName = DODS.getDatabaseManager().getDefaultDB();

            String dbName = logicalDbName;
            useBinaryStreamForLongvarchar = false;
            try{
                // Only "true" or "false", in any case, change the flag. Any other value is logged
                // and the default false is kept.
                String useBinaryStreamStr = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(dbName)).getDriverProperty("UseBinaryStreamForLongvarchar");
                if (useBinaryStreamStr != null)
                    if (useBinaryStreamStr.equalsIgnoreCase("true"))
                        useBinaryStreamForLongvarchar = true;
                    else if (useBinaryStreamStr.equalsIgnoreCase("false"))
                        useBinaryStreamForLongvarchar = false;
                    else
                        printMsg(7, "GroupUserDO : Illegal value for UseBinaryStreamForLongarchar parameter. Using default. ");
            }catch(DatabaseManagerException dbmException){
                printMsg(7, "GroupUserDO : Unable to read configuration for UseBinaryStreamForLongarchar. Using default. ");
            }
            useOrderedWithTable = null;
            try{
                // OrderedResultSet: "oldStyle" or no value selects "SHKGroupUser.*" and leaves
                // useOrderedWithTable null. "withPrefix" and "noPrefix" build an explicit column
                // list. Any other value leaves the column string unset.
                String orderedResultSetStr = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(dbName)).getDriverProperty("OrderedResultSet");
                if (orderedResultSetStr != null)
                    if (orderedResultSetStr.equalsIgnoreCase("oldStyle"))
                        initColumnsNameString(null);
                    else if (orderedResultSetStr.equalsIgnoreCase("withPrefix")) {
                        useOrderedWithTable = new Boolean(true);
                        initColumnsNameString(useOrderedWithTable);
                    } else if (orderedResultSetStr.equalsIgnoreCase("noPrefix")) {
                        useOrderedWithTable = new Boolean(false);
                        initColumnsNameString(useOrderedWithTable);
                    } else {
                        printMsg(7, "GroupUserDO : Invalid value for OrderedResultSet parameter. Using default. ");
                    } else
                    initColumnsNameString(null);
                // tweak is only assigned when reading OrderedResultSet did not fail.
                tweak = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(dbName)).getDriverDependencies();
            }catch(DatabaseManagerException dbmException){
                printMsg(7, "GroupUserDO : Unable to read configuration for OrderedResultSet. Using default. ");
            }

            // now that logicalDBname is set, try to instantiate the cache.
            // The configuration can override the QueryCacheImpl.
            XMLConfig dodsConf = Common.getDodsConf();
            String cacheClassPath = null;
            String cacheClassName = null;
            // A query cache class named in the database configuration takes precedence. Otherwise
            // CacheJar and CacheClassName from the DODS configuration are used, and QueryCacheImpl
            // is used when either is missing.
            String queryCacheImplClass = ((StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase(dbName)).getDatabaseConfiguration().getQueryCacheImplClass();
            try {
                if (queryCacheImplClass == null) {
                    cacheClassPath = dodsConf.getText("CacheJar");
                    cacheClassName = dodsConf.getText("CacheClassName");
                    if ((cacheClassPath != null) && (cacheClassName != null)) {
                        MultiClassLoader loader = new MultiClassLoader(null); // use
                        // all defaults
                        loader.setClassPath(cacheClassPath);
                        Class cacheClass = loader.loadClass(cacheClassName);
                        cache = (DataStructCache) cacheClass.newInstance();
                        // make new instance, since we will read the
                        // configuration from Enhydra.conf
                        cache = cache.newInstance();
                    } else {
                        // no cacheClass override in Enhydra.conf: use default
                        // (QueryCacheImpl)
                        cache = new QueryCacheImpl();
                    }
                } else {
                    // cacheClassName was defined in the ".database.conf" file
                    Class cacheClass = Class.forName(queryCacheImplClass);
                    cache = (DataStructCache) cacheClass.newInstance();
                    // make new instance, since we will read the configuration
                    // from Enhydra.conf
                    cache = cache.newInstance();
                }
            } catch (final Exception ignored) {
                // just let it use default
            }
            // if no cache could be created from the configuration,
            // QueryCacheImpl is used
            if (cache == null) {
                cache = new QueryCacheImpl();
            }

            readCacheConfiguration(get_logicalDBName());

            // get the statistics object,
            get_statistics();
            calculateCacheParameters();
            // A non-negative asynchronous priority, whether configured or set by
            // calculateCacheParameters, defers loading. Otherwise the cache is loaded now. With a
            // max size of 0 that load only refreshes statistics.
            if (getAsynchLoadPriority() >= 0) {
                // need to set asynch thread
                asynchCacheLoadNeeded = true;
            } else if (0 != cache.getCacheAdministration(0).getMaxCacheSize()) {
                // initial cache load, if size different from 0
                DODS.getLogChannel(Thread.currentThread()).write(6, "Starting synchronous cache load for class: " + GroupUserDO.class.getName());
                refreshCache();
                DODS.getLogChannel(Thread.currentThread()).write(6, "Finished synchronous cache load for class: " + GroupUserDO.class.getName());
            } else {
                refreshCache();
            }

        } catch (final Exception ignored) {
            // initialization errors are ignored
        }
    }

    /**
     * This data object's database scheme-column USERNAME.
     */
    public static final RDBColumn USERNAME = new RDBColumn(table, "USERNAME", true);

    /**
     * A flag indicating the status of Database column USERNAME.
     */
    private boolean changedUSERNAME = false;

    /**
     * Column index (needed for cons conditions).
     */
    public static final int COLUMN_USERNAME = 0;

    /**
     * Reperesents the maximum length of the USERNAME data object column.
     */
    public static final int USERNAME_MaxLength = 100;

    /**
     * this is true if DOS is read from the same connection to database table
     */
    private boolean autoSaveAllowed = true;

    /**
     * used for deleteCheckVersion
     */
    private boolean isDeletedFromDatabase = false;

    /**
     * this field used to lock or not DO.
     */
    private boolean _lockDO = false;
    /**
     * Chooses between the two uses of the locking statement: true raises the version (doTouch),
     * false rewrites the same version (doLock).
     */
    private boolean incrementVersionToo = true;

    /**
     * Get name of origin logical database
     */
    public String get_OriginDatabase() {
        return this.get_DataStruct().get_Database();
    }

    /**
     * Returns name of table in a database.
     */
    public String getTableName() {
        return GroupUserDO.tableName;
    }

    /**
     * Gets the transaction with wich DO is created
     *
     * @return DBTransaction
     */
    public DBTransaction get_transaction() {
        return transaction;
    }

    /**
     * Sets transaction for GroupUserDO
     *
     * @param trans
     *            DBTransaction
     */
    protected boolean setTransaction(DBTransaction trans) {
        // The first transaction set is kept. Setting the same one again reports true, and a
        // different one returns false without changing anything.
        boolean isOK = false;
        if (this.get_transaction() == null) {
            transaction = trans;
            isOK = true;
        } else if (this.get_transaction().equals(trans)) {
            isOK = true;
        }
        return isOK;
    }

    /**
     * Returns true if this table is configured as readonly table (all records in database table will be loaded in cahce and
     * all DML operations will be prohibited).
     */
    public boolean isReadOnly() {
        return GroupUserDO.getConfigurationAdministration().getTableConfiguration().isReadOnly();
    }

    /**
     * Returns type of object identity: 0 = object that is instance of Data object is uniquly identified by its all attribute
     * values 1 = data object is uniquly indentifid only by theirs primary key 2 = autogenerated identity value
     */
    public int objectIdentityType() {
        if (GroupUserDO.objectIdentityType == -1)
            GroupUserDO.objectIdentityType =
                GroupUserDO.getConfigurationAdministration().getTableConfiguration().getObjectIdentityType();
        return GroupUserDO.objectIdentityType;
    }

    /**
     * Set method for data that is accessed via the public GroupUserDOI.
     */
    public void set_Data(Object data) {
        this.data = (GroupUserDataStruct) data;
    }

    /**
     * This method is used by set/get methods to changes DataStruct attributes without marking attributes as changed.
     *
     * @param value
     *            new value for originalData.
     */
    public void originalData_set(Object value) {
        this.originalData = (GroupUserDataStruct) value;
    }

    /**
     * Get method for data that is accessed via the public GroupUserDOI. Note that it may return null!
     */
    public Object get_Data() {
        // Modified data wins over original data. Both may be null for a DO whose data was dumped
        // or reloaded.
        return null != this.data ? this.data : this.originalData;
    }

    /**
     * This is a type-specific get method for data, it is for private use only.
     * <P>
     * Set method for data that is accessed via the public GroupUserDOI. Note that it may return null!
     */
    public GroupUserDataStruct getDataStruct() {
        return get_DataStruct();
    }

    /**
     * This is a type-specific get method for data, it is for private use only.
     * <P>
     * Set method for data that is accessed via the public GroupUserDOI. Note that it may return null!
     */
    public GroupUserDataStruct get_DataStruct() {
        return (GroupUserDataStruct) this.get_Data();
    }

    /**
     * This is a type-specific get method for originalData, it is for private use only.
     * <P>
     * Set method for data that is accessed via the public GroupUserDOI. Note that it may return null!
     */
    public Object originalData_get() {
        return this.originalData;
    }

    /**
     * Lazy loading method: if data is not loaded load data from database. After this method call you are sure that 'data'
     * is not empty and you can work with data without any checking.
     *
     * @exception DataObjectException
     */
    private void checkLoad(boolean duplicateToo) throws DataObjectException {
        // The DO loads itself when it has no originalData or the visible struct is empty. Any load
        // failure becomes a DataObjectException that names the OID.
        if (null == this.originalData || this.get_DataStruct().isEmpty()) {
            try {
                this.loadData();
            } catch (final Exception ex) {
                throw new DataObjectException("Unable to load data for GroupUserDO id=" + this.get_OId()
                        + ", error = ", ex);
            }
        }
        // duplicateToo asks for a writable copy. It is refused for a row already deleted from the
        // database. The copy is made once, on the first write, and readOnly is cleared on it only.
        if (duplicateToo) {
            if (isDeletedFromDatabase)
                throw new DataObjectException("Object " + this.get_OId() + " is deleted");
            if (null == this.data) {
                data = ((GroupUserDataStruct) this.originalData).duplicate();
                data.readOnly = false;
            }
        }
    }

    /*
     * ------------------ constructors-----------------------
     */

    /**
     * Constructor used when create Virgin DO
     *
     * @param is_view
     */
    protected GroupUserDO(boolean is_view) throws ObjectIdException, DatabaseManagerException {

        super(is_view);

        // if debug flag is turn on and DO is created without transaction context,
        // prints stack trace

        if (this.isTransactionCheck()) {
            printMsg(4, "DO without transaction context is created :"
                    + (is_view ? "" : (" Database: " + this.get_OriginDatabase() + " GroupUserDO class" + ", oid: " + this.get_Handle() + ", version: " + this.get_Version())) + " \n");
            (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
        }
    }

    /**
     * Constructor used by add to list of updated objects in transaction
     *
     * @param is_view
     * @param dbTrans
     */
    protected GroupUserDO(boolean is_view, DBTransaction dbTrans) throws ObjectIdException, DatabaseManagerException {

        super(is_view);
        setTransaction(dbTrans);

        String originDatabase = null;
        // The origin database comes from the transaction's name when it has one, else from the
        // class's logical database. Later database lookups for this DO use it.
        if (null != dbTrans) {
            originDatabase = dbTrans.getDatabaseName();
        }
        if (null == originDatabase) {
            originDatabase = get_logicalDBName();
        }
        this.get_DataStruct().set_Database(originDatabase);

        // The DO is registered in the transaction cache so later lookups in the same transaction
        // return this instance.
        this.addToTransactionCache(this, dbTrans);
    }

    /**
     * Create virgin constructor.
     *
     * @throws ObjectIdException
     */
    protected GroupUserDO() throws ObjectIdException, DatabaseManagerException {

        super(false);

        this.get_DataStruct().set_Database(get_logicalDBName());

        // if debug flag is turn on and DO is created without transaction context,
        // prints stack trace

        if (this.isTransactionCheck()) {
            printMsg(4, "DO without transaction context is created : Database: " + this.get_OriginDatabase() + " GroupUserDO class" + ", oid: "
                    + this.get_Handle() + ", version: " + this.get_Version() + " \n");
            (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
        }

        //  if autoSave is allowed and autoSaveCreateVirgin write virgin (not loaded) data object
        if (this.autoSaveAllowed && this.isAutoSaveCreateVirgin() && null != this.transaction) {
            try {
                this.save(this.transaction, false);
            } catch (final Exception ex) {
                printMsg(7, "Failed to AutoSave virgin DO: "
                        + this.get_OriginDatabase() + " GroupUserDO class\n");
            }
        }
    }

    /**
     * Create virgin constructor.
     *
     * @param dbTrans
     *            DBTransaction
     * @throws ObjectIdException
     */
    protected GroupUserDO(DBTransaction dbTrans) throws ObjectIdException, DatabaseManagerException {

        super(false);
        setTransaction(dbTrans);
        String originDatabase = null;

        if (null != dbTrans) {
            originDatabase = dbTrans.getDatabaseName();
        }
        if (null == originDatabase) {
            originDatabase = get_logicalDBName();
        }
        this.get_DataStruct().set_Database(originDatabase);

        this.addToTransactionCache(this, dbTrans);
        //  if autoSave is allowed and autoSaveCreateVirgin write virgin (not loaded) data object
        if (this.autoSaveAllowed && this.isAutoSaveCreateVirgin() && null != this.transaction) {
            try {
                this.save(this.transaction, false);
            } catch (final Exception ex) {
                printMsg(7, "Failed to AutoSave virgin DO: "
                        + this.get_OriginDatabase() + " GroupUserDO class\n");
            }
        }
    }

    /**
     * Checks whether this is a deep DO or a shallow one (just primary key).
     *
     * @return true if there is data loaded into this DO.
     */
    public boolean isLoaded() {
        return null != this.originalData && !this.get_DataStruct().isEmpty();
    }

    /**
     * Load all data to DO.
     *
     * @exception SQLException
     * @exception ObjectIdException
     * @exception DataObjectException
     */
    public void loadData() throws SQLException, ObjectIdException, DataObjectException {

        // A non-empty modified copy without an original gets an empty original here, so the later
        // null checks hold.
        // After reload() both structs are gone, so the OId is restored from the handle.
        if (null == this.get_DataStruct() && null != this.__the_handle) {
            this.set_OId(new ObjectId(this.__the_handle));
        } else if (null == this.originalData && !this.get_DataStruct().isEmpty()) {
            this.originalData = new GroupUserDataStruct();
        }

        ObjectId id = this.get_OId();
        // A DO without an OID, or one not yet written (virgin), has nothing to read and is left
        // unchanged.
        if (null == id) {
            return;
        }
        if (!this.isPersistent()) {
            return;
        }

        final GroupUserQuery query = new GroupUserQuery(this.get_transaction());

        query.setQueryOId(id);
        query.requireUniqueInstance();
        try {
            query.setLoadData(true);
            GroupUserDO obj = query.getNextDO();

            if (null == obj) {
                throw new DataObjectException("GroupUserDO DO not found for id=" + id);
            }

            // The loaded DO's struct references are taken over as they are, not copied.
            this.makeIdentical(obj);
        } catch (final NonUniqueQueryException ex) {
            // for OId this will not happen
            throw new ObjectIdException("Duplicate ObjectId");
        }
    }

    /**
     * Constructor; construct a lightweight DO identifying a specific (existing) row in the database. Later, you can retrieve
     * the information fully by calling loadData.
     *
     * @param ObjectId
     *            id
     * @exception SQLException
     * @throws ObjectIdException
     */
    protected GroupUserDO(ObjectId id) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {

        super(id);
        this.get_DataStruct().set_Database(get_logicalDBName());

        // if debug flag is turn on and DO is created without transaction context,
        // prints stack trace
        if (this.isTransactionCheck()) {
            printMsg(4, "DO without transaction context is created : Database: " + this.get_OriginDatabase() + " GroupUserDO class" + ", oid: "
                    + this.get_Handle() + ", version: " + this.get_Version() + " \n");
            (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
        }
    }

    /**
     * Constructor; construct a lightweight DO identifying a specific (existing) row in the database. Later, you can retrieve
     * the information fully by calling loadData.
     *
     * @param ObjectId
     *            id
     * @exception SQLException
     * @throws ObjectIdException
     */
    protected GroupUserDO(ObjectId id, DBTransaction dbTrans) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {

        super(id);
        setTransaction(dbTrans);

        String originDatabase = null;
        if (null != dbTrans) {
            originDatabase = dbTrans.getDatabaseName();
        }
        if (null == originDatabase) {
            originDatabase = get_logicalDBName();
        }
        this.get_DataStruct().set_Database(originDatabase);

        this.addToTransactionCache(this, dbTrans);
    }

    /*
     * ---------------------------statistic methods------------------------
     */

    /**
     * Returns statistic for DO defined by environment DODS_STATISTICS
     *
     * @return Statistics
     */
    public static Statistics get_statistics() {
        // The static statistics field is refreshed from the current cache on every call. This
        // matters after calculateCacheParameters replaces the cache.
        GroupUserDO.statistics = GroupUserDO.cache.getStatistics();
        return GroupUserDO.statistics;
    }

    /**
     * Refresh DO statistics counter.
     */
    public static void refreshStatistics() {
        GroupUserDO.cache.refreshStatistics();
    }

    /**
     * Return name of logical database that is used by data object
     *
     * @return Logical data base name (actualy, name that must be symbolic link under DB in ".conf" files. see Enhydra server
     *         configuration files, *.database.conf).
     */
    public static String[] get_UsedLogicalDatabases() {
        String[] databases = new String[1];
        databases[0] = GroupUserDO.get_logicalDBName();
        return databases;
    }

    /*
     * Same as get_UsedLogicalDatabases().
     */
    public static String[] getUsedLogicalDatabases() {
        return GroupUserDO.get_UsedLogicalDatabases();
    }

    /**
     * Read table and cache configuration ("<objects>.conf" files)
     */
    public static void readCacheConfiguration(String database) throws CacheObjectException {
        // With caching disabled, configuration is not read at all. The exception aborts static
        // setup, and the setup block swallows it.
        if (GroupUserDO.getConfigurationAdministration().isDisabled()) {
            // Caching is disabled
            throw new CacheObjectException("Caching is disabled");
        }

        Config tableConfig = null, cacheConfig = null;
        // Get configuration for table
        try {
            // Table settings live under "DB.<db>.SHKGroupUser" and cache settings under
            // "DB.<db>.SHKGroupUser.cache". A missing section is logged and passed as null, and
            // the cache then uses its defaults.
            tableConfig = (Config) DODS.getDatabaseManager().getConfig().getSection("DB." + database + "." + tableName);
        } catch (final Exception ex) {
            printMsg(7, " GroupUserDO class\n : Using default configuration for '" + tableName + "' table");
        }
        // Get configuration for query cache
        try {
            cacheConfig =
                (Config) DODS.getDatabaseManager().getConfig().getSection("DB." + database + "." + tableName + ".cache");
        } catch (final Exception e) {
            printMsg(7, " GroupUserDO class\n : Using default cache configuration for '" + tableName + "' table");
        }
        GroupUserDO.cache.readConfiguration(tableConfig, cacheConfig, database);

        GroupUserDO.rootCache =
            ((StandardDatabaseManager) DODS.getDatabaseManager()).getDatabaseManagerConfiguration().getCachePersistenceRoot();
    }

    /**
     * Asynch Cache Load
     */
    public static boolean isAsynchCacheLoadNeeded() {
        return GroupUserDO.asynchCacheLoadNeeded;
    }

    /**
     * Asynch Cache Load priority
     */
    public static int getAsynchLoadPriority() {

        return GroupUserDO.cache.getAsynchLoadPriority();
    }

    /**
     * Simple Cache Used
     */
    public static boolean isSimpleCacheUsed() {
        return GroupUserDO.simpleCacheUsed;
    }

    /**
     * Get DODS table name
     */
    public static String getCacheDodsTableName() {
        return GroupUserDO.tableName;
    }

    /** Returns configuration administration */
    public static ConfigurationAdministration getConfigurationAdministration() {
        return GroupUserDO.cache;
    }

    protected static boolean __beginTx(String ldb) {
        // begins a JTA transaction if JTA is enabled and no transaction is active
        try {
            // Don't start any UserTransaction if not needed
            if (!DODS.getDatabaseManager().getConfig().getBoolean("DB." + ldb + ".JTA",
                    DODS.getDatabaseManager().getConfig().getBoolean("defaults.JTA", false)))
                return false;

            // look up JTA Tx Manager
            if (null == __tmln) {
                DatabaseConfiguration lDbConf =
                    ((StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase(ldb)).getDatabaseConfiguration();
                __tmln = lDbConf.getXaTransactionManagerLookupName();
            }
            TransactionManager tm = (TransactionManager) new InitialContext().lookup(__tmln);
            // A transaction is only begun when none is active. Returning true tells the caller
            // that it owns this transaction and must end it, so a surrounding transaction is never
            // committed from here.
            if (null != tm && tm.getStatus() == Status.STATUS_NO_TRANSACTION) {
                // JTA transaction timeouts are given in seconds, so this allows 4800 seconds.
                tm.setTransactionTimeout(4800);
                tm.begin();
                return true;
            }
        } catch (final Exception ex) {
            DODS.getLogChannel().write(4, "", ex);
        }
        return false;
    }

    protected static void __endTx() {
        // retrieve the transaction
        try {
            // The commit uses the lookup name cached by __beginTx. Errors are logged, not thrown,
            // so callers' finally blocks never fail here.
            TransactionManager tm = (TransactionManager) new InitialContext().lookup(__tmln);
            tm.commit();
        } catch (final Exception ex) {
            DODS.getLogChannel().write(4, "", ex);
        }
    }

    /**
     * Save data to disc
     */
    public static void saveCaches() {
        GroupUserQuery.saveCache(GroupUserDO.rootCache);
    }

    // shared part of load between JTA and JDBC methods
    private static void _loadCaches() {
        GroupUserQuery.loadCache(GroupUserDO.rootCache);
    }

    /**
     * Load cache from disc
     */
    public static void loadCaches() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
        // localTx is true only if __beginTx began a transaction. Only then does finally commit it,
        // and it does so even if loading threw.
        boolean localTx = false;
        try {
            localTx = __beginTx(get_logicalDBName());
            DODS.getLogChannel().write(7, "LOAD cache started utx:" + localTx);
            _loadCaches();
        } finally {
            if (localTx)
                __endTx();
        }
    }

    /**
     * Refresh (overwrite with DB query)
     */
    public static void refreshCache() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
        boolean localTx = false;
        try {
            localTx = __beginTx(get_logicalDBName());
            DODS.getLogChannel().write(7, "REFRESH cache started utx:" + localTx);
            __refreshCache();
        } finally {
            if (localTx)
                __endTx();
        }
    }

    private static void __refreshCache() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
        GroupUserDO.getConfigurationAdministration().getCacheAdministration(0).refresh();

        String querySnt = GroupUserDO.cache.getInitialQueryCache();
        int maxSize = GroupUserDO.cache.getCacheAdministration(0).getMaxCacheSize();
        final int queryTimeoutCacheInit = GroupUserDO.cache.getQueryTimeoutCacheInit();
        final int queryTimeLimitCacheInit = GroupUserDO.cache.getQueryTimeLimitCacheInit();
        final int maxExecuteTimeCacheInit = GroupUserDO.cache.getMaxExecuteTimeCacheInit();
        // first check if full
        // if not (full), check if table size less than size of the cache
        // if (table size < cache size), all records will be downloaded when
        // initCaches
        if (0 != maxSize) {
            // checkFull() recomputes the full state before it is read. __enableCaching reads
            // isFull() without calling it.
            GroupUserDO.cache.checkFull();
            if (GroupUserDO.cache.isFull()) {
                // FullCacheCountLimit: 0 turns full caching off. A positive limit turns it on only
                // if the table has fewer rows than the limit, for example 750 rows against a limit
                // of 1000; 1000 rows would turn it off. A negative limit always turns it on.
                if (GroupUserDO.cache.getTableConfiguration().getFullCacheCountLimit() == 0) {
                    GroupUserDO.isFullCacheNeeded = false;
                } else if (GroupUserDO.cache.getTableConfiguration().getFullCacheCountLimit() > 0) {
                    int numOfRows = 0;
                    DBTransaction tmpTransaction = null;
                    try {
                        tmpTransaction = DODS.getDatabaseManager().createTransaction(GroupUserDO.get_logicalDBName());
                        // The temporary transaction's cache content is cleared before the count
                        // query runs in it. The transaction is always released in the finally
                        // block.
                        _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
                        final GroupUserQuery query = new GroupUserQuery(tmpTransaction);
                        if (queryTimeoutCacheInit > 0)
                            query.set_QueryTimeout(queryTimeoutCacheInit);
                        if (queryTimeLimitCacheInit > 0)
                            query.setQueryTimeLimit(queryTimeLimitCacheInit);
                        if (maxExecuteTimeCacheInit > 0)
                            query.setMaxExecuteTime(maxExecuteTimeCacheInit);

                        try {
                            numOfRows = query.getCount();
                        } catch (final NonUniqueQueryException ex) {
                            // for OId this will not happen
                            throw new ObjectIdException("Duplicate ObjectId");
                        }
                    } finally {
                        if (tmpTransaction != null)
                            tmpTransaction.release();
                    }
                    if (numOfRows < GroupUserDO.cache.getTableConfiguration().getFullCacheCountLimit()) {
                        GroupUserDO.isFullCacheNeeded = true;
                    } else {
                        GroupUserDO.isFullCacheNeeded = false;
                    }
                } else
                    GroupUserDO.isFullCacheNeeded = true;
            }
            // A null initial query means nothing is preloaded. "*" preloads without a WHERE
            // clause, and any other text is added as the WHERE condition.
            if (null != querySnt) {
                DBTransaction tmpTransaction = null;
                try {
                    tmpTransaction = DODS.getDatabaseManager().createTransaction(GroupUserDO.get_logicalDBName());
                    _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
                    final GroupUserQuery query = new GroupUserQuery(tmpTransaction);
                    if (queryTimeoutCacheInit > 0)
                        query.set_QueryTimeout(queryTimeoutCacheInit);
                    if (queryTimeLimitCacheInit > 0)
                        query.setQueryTimeLimit(queryTimeLimitCacheInit);
                    if (maxExecuteTimeCacheInit > 0)
                        query.setMaxExecuteTime(maxExecuteTimeCacheInit);

                    query.hitDatabase(); // will force execution if no
                    // initCache set
                    int initMaxSize = 0;
                    if (GroupUserDO.cache.getInitialDSCacheSize() > 0) {
                        initMaxSize = GroupUserDO.cache.getInitialDSCacheSize();
                    }
                    // An InitialDSCacheSize smaller than the cache, or any positive value when the
                    // cache is unbounded (negative), limits the preload and turns full caching
                    // off, because only part of the table will be cached. A max size of 500 with
                    // an initial size of 100 loads 100 rows.
                    if ((initMaxSize > 0) && (initMaxSize < maxSize || maxSize < 0)) {
                        // this is needed for caching first (initMaxSize) records
                        GroupUserDO.isFullCacheNeeded = false;
                        maxSize = initMaxSize;
                    }
                    // A positive size becomes the row limit. Any other value is passed on as -1.
                    final int maxAbs = maxSize > 0 ? maxSize : -1;
                    try {
                        query.setMaxRows(maxAbs);
                    } catch (final NonUniqueQueryException nuEx) {
                        System.err.println("NonUniqueQueryException in refreshCache() method : too many rows were "
                                + "     found.");
                    }
                    if (!querySnt.equals("*")) {
                        final QueryBuilder builder = query.getQueryBuilder();
                        builder.addWhere(querySnt);
                    }
                    try {
                        if (GroupUserDO.cache.getInitialCacheFetchSize() > 0)
                            query.set_FetchSize(GroupUserDO.cache.getInitialCacheFetchSize());
                        query.set_CursorType(
                            GroupUserDO.cache.getTableConfiguration().getInitCachesResultSetType(),
                            GroupUserDO.cache.getTableConfiguration().getInitCachesResultSetConcurrency());
                        // lazy loading will be set to false in this
                        // case
                        query.setLoadData(true);
                        // A single getNextDO call with load data on executes the preload query.
                        query.getNextDO(); // hit works lazy if there is
                        // no next
                    } catch (final NonUniqueQueryException ex) {
                        // for OId this will not happen
                        throw new ObjectIdException("Duplicate ObjectId");
                    }
                } finally {
                    if (tmpTransaction != null)
                        tmpTransaction.release();
                }
            }
        }
        // This runs even when the max size is 0, so refreshCache on a disabled-size cache only
        // refreshes the administration and the statistics. It also clears the asynchronous-load
        // flag set during static setup.
        GroupUserDO.cache.refreshStatistics();
        GroupUserDO.asynchCacheLoadNeeded = false; // this can be set in
        // calculateCacheParameters()
    }

    /**
     * Delete all records from memory cache
     *
     */
    public static void disableCaching() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
        boolean save =
            ((StandardDatabaseManager) DODS.getDatabaseManager()).getDatabaseManagerConfiguration().isCachePersistenceOnDisableCaching();
        // Cache contents are saved before the cache is disabled, while they are still present.
        if (save) {
            // we must store cache data
            GroupUserDO.saveCaches();
        }
        GroupUserDO.isDisabledCaching = true;
        GroupUserDO.getConfigurationAdministration().getCacheAdministration(0).disable();
    }

    /**
     * Enable caching (previously disabled), and refresh the cache
     */
    public static void enableCaching() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
        boolean localTx = false;
        try {
            localTx = __beginTx(get_logicalDBName());
            DODS.getLogChannel().write(7, "ENABLE cache started utx:" + localTx);
            __enableCaching();
        } finally {
            if (localTx)
                __endTx();
        }
    }

    public static void __enableCaching() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
        // Nothing happens unless disableCaching was called before.
        if (GroupUserDO.isDisabledCaching) {
            // Enable caching
            GroupUserDO.getConfigurationAdministration().getCacheAdministration(0).enable();
            int maxSize = GroupUserDO.cache.getCacheAdministration(0).getMaxCacheSize();
            final int queryTimeoutCacheInit = GroupUserDO.cache.getQueryTimeoutCacheInit();
            final int queryTimeLimitCacheInit = GroupUserDO.cache.getQueryTimeLimitCacheInit();
            final int maxExecuteTimeCacheInit = GroupUserDO.cache.getMaxExecuteTimeCacheInit();
            // first check if full
            // if not (full), check if table size less than size of the cache
            // if (table size < cache size), all records will be downloaded when
            // initCaches
            if (0 != maxSize) {
                // Unlike __refreshCache, this path uses the current full flag without calling
                // checkFull() first.
                if (GroupUserDO.cache.isFull()) {
                    if (GroupUserDO.cache.getTableConfiguration().getFullCacheCountLimit() == 0) {
                        GroupUserDO.isFullCacheNeeded = false;
                    } else if (GroupUserDO.cache.getTableConfiguration().getFullCacheCountLimit() > 0) {
                        int numOfRows = 0;
                        DBTransaction tmpTransaction = null;
                        try {
                            tmpTransaction = DODS.getDatabaseManager().createTransaction(GroupUserDO.get_logicalDBName());
                            _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
                            final GroupUserQuery query = new GroupUserQuery(tmpTransaction);
                            if (queryTimeoutCacheInit > 0)
                                query.set_QueryTimeout(queryTimeoutCacheInit);
                            if (queryTimeLimitCacheInit > 0)
                                query.setQueryTimeLimit(queryTimeLimitCacheInit);
                            if (maxExecuteTimeCacheInit > 0)
                                query.setMaxExecuteTime(maxExecuteTimeCacheInit);

                            try {
                                numOfRows = query.getCount();
                            } catch (final NonUniqueQueryException ex) {
                                // for OId this will not happen
                                throw new ObjectIdException("Duplicate ObjectId");
                            }
                        } finally {
                            if (tmpTransaction != null)
                                tmpTransaction.release();
                        }
                        if (numOfRows < GroupUserDO.cache.getTableConfiguration().getFullCacheCountLimit()) {
                            GroupUserDO.isFullCacheNeeded = true;
                        } else {
                            GroupUserDO.isFullCacheNeeded = false;
                        }
                    } else
                        GroupUserDO.isFullCacheNeeded = true;
                }

                final String querySnt = GroupUserDO.cache.getInitialQueryCache();
                if (null != querySnt) {
                    DBTransaction tmpTransaction = null;
                    try {
                        tmpTransaction = DODS.getDatabaseManager().createTransaction(GroupUserDO.get_logicalDBName());
                        _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
                        final GroupUserQuery query = new GroupUserQuery(tmpTransaction);
                        if (queryTimeoutCacheInit > 0)
                            query.set_QueryTimeout(queryTimeoutCacheInit);
                        if (queryTimeLimitCacheInit > 0)
                            query.setQueryTimeLimit(queryTimeLimitCacheInit);
                        if (maxExecuteTimeCacheInit > 0)
                            query.setMaxExecuteTime(maxExecuteTimeCacheInit);

                        query.hitDatabase(); // will force execution if no
                        // initCache set
                        int initMaxSize = 0;
                        if (GroupUserDO.cache.getInitialDSCacheSize() > 0) {
                            initMaxSize = GroupUserDO.cache.getInitialDSCacheSize();
                        }
                        if (initMaxSize > 0 && (initMaxSize < maxSize || maxSize < 0)) {
                            // this is needed for caching first (initMaxSize) records
                            GroupUserDO.isFullCacheNeeded = false;
                            maxSize = initMaxSize;
                        }
                        final int maxAbs = maxSize > 0 ? maxSize : -1;
                        try {
                            query.setMaxRows(maxAbs);
                        } catch (final NonUniqueQueryException nuEx) {
                            System.out.println("NonUniqueQueryException in enableCache() method : too many rows were found.");
                        }
                        if (!querySnt.equals("*")) {
                            final QueryBuilder builder = query.getQueryBuilder();
                            builder.addWhere(querySnt);
                        }
                        try {
                            if (GroupUserDO.cache.getInitialCacheFetchSize() > 0)
                                query.set_FetchSize(GroupUserDO.cache.getInitialCacheFetchSize());
                            query.set_CursorType(
                                GroupUserDO.cache.getTableConfiguration().getInitCachesResultSetType(),
                                GroupUserDO.cache.getTableConfiguration().getInitCachesResultSetConcurrency());
                            // lazy loading will be set to false in this
                            // case
                            query.setLoadData(true);
                            query.getNextDO(); // hit works lazy if there is
                            // no next
                        } catch (final NonUniqueQueryException ex) {
                            // for OId this will not happen
                            throw new ObjectIdException("Duplicate ObjectId");
                        }
                    } finally {
                        if (tmpTransaction != null)
                            tmpTransaction.release();
                    }
                }
            }
            GroupUserDO.asynchCacheLoadNeeded = false; // this can be set in
            // calculateCacheParameters()

            boolean save =
                ((StandardDatabaseManager) DODS.getDatabaseManager()).getDatabaseManagerConfiguration().isCachePersistenceOnDisableCaching();
            // With cache persistence configured, the contents saved by disableCaching are read
            // back from disk. This runs after the database preload.
            if (save) {
                // we must retrieve cache data
                GroupUserDO.loadCaches();
            }
        }
    }

    /**
     * Add datastruct to cache
     *
     * @params GroupUserDataStruct
     *             newDS
     */
    public static synchronized void addToCache(GroupUserDataStruct newDS) {

        // An empty struct is rejected only while the cache is full and full caching is needed. In
        // that state an empty entry would stand in for a real row.
        if (newDS.isEmpty() && GroupUserDO.cache.isFull() && GroupUserDO.isFullCacheNeeded) {
            final Error err = new Error("empty DS");
            DODS.getLogChannel().write(3, newDS.toString(), err);
            throw err;
        }

        // Only read-only structs may enter the shared cache. A writable one could be changed later
        // by the DO that still holds it.
        if (!newDS.readOnly) {
            final Error err = new Error("not read only goes to Hollywood");
            DODS.getLogChannel().write(3, newDS.toString(), err);
            throw err;
        }

        GroupUserDO.cache.addDataStruct(newDS);
    }

    /**
     * Add this DO's original datastruct to cache
     */
    public void addToCache() {

        GroupUserDO.addToCache((GroupUserDataStruct) this.originalData_get());
    }

    /**
     * Update datastruct to cache
     *
     * @params GroupUserDataStruct
     *             newDS
     */
    public static synchronized GroupUserDataStruct updateCache(GroupUserDataStruct updDS) {

        // The cache may hand back its own instance for the handle. The caller gets that one, or
        // its own struct when the cache returns null.
        final GroupUserDataStruct ret = (GroupUserDataStruct) GroupUserDO.cache.updateDataStruct(updDS);
        if (ret == null) {
            return updDS;
        }

        return ret;
    }

    /**
     * Update this DO's original datastruct in cache
     */
    public void updateCache() {

        GroupUserDO.updateCache((GroupUserDataStruct) this.originalData_get());
    }

    /**
     * Delete datastruct from cache
     */
    public static synchronized GroupUserDataStruct deleteFromCache(GroupUserDataStruct data) {

        GroupUserDO.cache.deleteDataStruct(data);

        return data;
    }

    /**
     * Remove datastruct from cache
     *
     * @param dbName
     *            name of logical database.
     * @param handle
     *            Identifier of row in database whose data is cached in DataStruct.
     */
    public static synchronized void removeFromCache(String dbName, String handle) {

        // The key has the same "<db>.SHKGroupUser.<handle>" form as in ceInternal, for example
        // "<db>.SHKGroupUser.42".
        String cacheHandle = dbName + "." + GroupUserDO.tableName + "." + handle;
    
        GroupUserDO.cache.removeDataStruct(cacheHandle);
    }

    /**
     * Remove datastruct from cache
     */
    public void deleteFromCache() {

        GroupUserDO.deleteFromCache((GroupUserDataStruct) this.originalData_get());
    }

    /**
     * Remove datastruct from cache
     */
    public static synchronized GroupUserDataStruct removeFromCache(GroupUserDataStruct data) {

        return (GroupUserDataStruct) GroupUserDO.cache.removeDataStruct(data);
    }

    /**
     * Removes this DO from the cache if it is persistent.
     */
    public void evict() {

        // Only persistent DOs are evicted. A DO never stored has no struct in the cache.
        if (this.isPersistent()) {
            GroupUserDO.removeFromCache((GroupUserDataStruct) this.originalData_get());
        }
    }

    /**
     * Evicts the specified data structures.
     */
    public static void evict(GroupUserDataStruct[] DSs) {

        for (int i = 0; i < DSs.length; i++)
            GroupUserDO.removeFromCache(DSs[i]);
    }

    /**
     * Removes a number of GroupUserDO Data Structures from the cache.
     *
     * @param dbName
     *            The name of the logical database.
     * @param handles
     *            Handles of the data structures to be removed.
     */
    public static void evict(String dbName, String[] handles) {

        // A null handle array is ignored. The struct-array overload has no such check.
        if (handles != null) {
            for (int i = 0; i < handles.length; i++) {
                GroupUserDO.removeFromCache(dbName, handles[i]);
            }
        }
    }

    /**
     * Calculate cache parameters
     */
    private static void calculateCacheParameters() throws SQLException, DatabaseManagerException, ObjectIdException,
            DataObjectException {
        // Rows are only counted when a synchronous-load or simple-cache row limit is configured.
        // Otherwise numOfRows stays 0 and neither switch below fires.
        int maxSize = GroupUserDO.cache.getCacheAdministration(0).getMaxCacheSize();
        if (0 != maxSize) {
            int numOfRows = 0;
            final int synchLoadRowCountLimit = GroupUserDO.cache.getSynchLoadRowCountLimit();
            final int simpleCacheRowCountLimit = GroupUserDO.cache.getSimpleCacheRowCountLimit();
            if (synchLoadRowCountLimit > 0 || simpleCacheRowCountLimit > 0) {
                final DBTransaction tmpTransaction =
                    DODS.getDatabaseManager().createTransaction(GroupUserDO.get_logicalDBName());
                final GroupUserQuery query = new GroupUserQuery(tmpTransaction);
                try {
                    numOfRows = query.getCount();
                } catch (final NonUniqueQueryException ex) {
                    // for OId this will not happen
                    throw new ObjectIdException("Duplicate ObjectId");
                } finally {
                    if (tmpTransaction != null)
                        tmpTransaction.release();
                }
            }
            // A table at or above the synchronous-load limit switches to asynchronous loading with
            // the row count as priority, but only if no priority was configured. For example, a
            // limit of 10000 and 12000 rows switches. The call returns the cache object that
            // replaces the current one.
            if (synchLoadRowCountLimit > 0 && numOfRows >= synchLoadRowCountLimit && GroupUserDO.getAsynchLoadPriority() < 0) {
                // need to set asynch thread
                GroupUserDO.cache = (DataStructCache) UpdateConfigurationAdministration.setAsynchLoadPriority(GroupUserDO.cache, numOfRows);
            }
            // At or above the simple-cache limit, simpleCacheUsed becomes false and the simple
            // query cache (administration 1) gets a max size of 0.
            if (simpleCacheRowCountLimit > 0 && numOfRows >= simpleCacheRowCountLimit) {
                GroupUserDO.simpleCacheUsed = false;
                CacheAdministration simpleCache =
                    GroupUserDO.cache.getCacheAdministration(1);
                simpleCache = UpdateConfigurationAdministration.setMaxCacheSize(simpleCache, 0);
            }
        }
    }

    /**
     * Refresh data for the DO.
     *
     * @exception DataObjectException
     *                when data for GroupUserDO is not found.
     */
    public void refresh() throws DataObjectException {

        try {
            this.loadData();
        } catch (final Exception ex) {
            throw new DataObjectException("Unable to load data for GroupUserDO id=" + this.get_OId()
                    + ", error = ", ex);
        }
    }

    /**
     * Refresh given GroupUserDO data objects .
     *
     * @param DOs
     *            GroupUserDO[] array of GroupUserDO objects that need to be refreshed
     * @exception DataObjectException
     *                when query failed.
     */
    public static void refresh(GroupUserDO[] DOs) throws DataObjectException {

        for (int i = 0; i < DOs.length; i++) {
            DOs[i].refresh();
        }
    }

    /**
     * Removes from the cache all GroupUserDO objects whose rows match the given WHERE clause.
     *
     * @param querySnt
     *            SQL WHERE clause
     * @exception QueryException
     *                when query failed.
     */
    public static void refresh(String querySnt) throws QueryException {
        // This only evicts cached structs whose primary key matches the WHERE clause. Nothing is
        // reloaded. Errors are caught and printed, so the method never throws the QueryException
        // it declares.
        try {
            final QueryBuilder qb = new QueryBuilder();
            qb.select(GroupUserDO.PrimaryKey);
            qb.addWhere(querySnt);
            String database = GroupUserDO.get_logicalDBName();
            try {
                RDBRow row;
                while (null != (row = qb.getNextRow())) {
                    // The primary key is read as BigDecimal. Its string form must match the handle
                    // used in the cache key.
                    BigDecimal objId = row.get(GroupUserDO.PrimaryKey).getBigDecimal();
                    String handle = objId.toString();
                    GroupUserDO.removeFromCache(database, handle);
                }
            } catch (final Exception ex) {
                throw new QueryException(" Query Exception occured,");
            }
        } catch (final Exception ex) {
            System.out.println("Error in refresh(String) of DO object.");
        }
    }

    /**
     * Static method for creation of Virgin object
     *
     * @param dbTrans
     * @return GroupUserDO
     * @throws DatabaseManagerException
     * @throws ObjectIdException
     */
    public static GroupUserDO createVirgin(DBTransaction dbTrans) throws DatabaseManagerException, ObjectIdException {
        return new GroupUserDO(dbTrans);
    }

    /**
     * Static constructor; less overhead than the DO constructor that takes a ResultSet.
     *
     * @param bd
     *            Value of primary key
     * @throws SQLException
     * @throws ObjectIdException
     * @throws DataObjectException
     */
    public static GroupUserDO ceInternal(BigDecimal bd, DBTransaction dbTrans) throws SQLException, ObjectIdException,
            DataObjectException, DatabaseManagerException {
        if (null == bd)
            return null;
        return GroupUserDO.ceInternal(new ObjectId(bd), dbTrans);
    }

    /**
     * Static constructor; less overhead than the DO constructor that takes a ResultSet.
     *
     * @param bd
     *            Value of primary key
     * @throws SQLException
     * @throws ObjectIdException
     * @throws DataObjectException
     */
    public static GroupUserDO createExisting(BigDecimal bd, DBTransaction dbTrans) throws SQLException, ObjectIdException,
            DataObjectException, DatabaseManagerException {
        return GroupUserDO.publicCreateExisting(null, bd, dbTrans);
    }

    /**
     * Same as createExisting(BigDecimal, DBTransaction), with the primary key passed as String.
     *
     * @param handle
     *            key for given table
     *
     * @return Existing object, or null if it could not be created
     */
    public static GroupUserDO createExisting(String handle, DBTransaction dbTrans) {

        GroupUserDO ret = null;

        try {
            // Any failure, including a handle that is not a number such as "12a", is only logged
            // and returns null.
            final BigDecimal bd = new BigDecimal(handle);
            ret = GroupUserDO.publicCreateExisting(null, bd, dbTrans);
        } catch (final Exception ex) {
            printMsg(7, " GroupUserDO class\n : Create existing failed");
        }
        return ret;
    }

    /**
     * Static constructor; less overhead than the DO constructor that takes a ResultSet.
     *
     * @param handle
     *            Primary key value of the object to load
     */
    public static GroupUserDO ceInternal(String handle, DBTransaction dbTrans) {

        GroupUserDO ret = null;

        try {
            // Same behaviour as createExisting(String): any failure is logged and gives null.
            final BigDecimal bd = new BigDecimal(handle);
            ret = GroupUserDO.ceInternal(bd, dbTrans);
        } catch (final Exception ex) {
            printMsg(7,
                    " GroupUserDO class\n : Create existing failed");
        }
        return ret;
    }

    /**
     * Given an ObjectId, check the cache first. If the cache doesn't hold it, create a DO by accessing the database.
     *
     * @param id
     *            The given objectId
     *
     * @exception ObjectIdException,
     *                SQLException, DataObjectException
     * @return GroupUserDO
     */
    public static GroupUserDO ceInternal(ObjectId id, DBTransaction dbTrans) throws SQLException, ObjectIdException,
            DataObjectException, DatabaseManagerException {
        // Lookup order: the transaction's DO cache first, then a new shallow DO, then the shared
        // struct cache, and the database last. A DO found in the transaction cache keeps its
        // persistent and clean state, so pending changes in it survive.
        boolean isNewDO = true;
        if (null == id) {
            return null;
        }

        // The cache key is "<logical db>.SHKGroupUser.<oid>", for example "<db>.SHKGroupUser.42".
        // A null database name yields the "null." prefix checked below.
        String cacheHandle = GroupUserDO.get_logicalDBName() + "." + GroupUserDO.tableName + "." + id.toString();
        GroupUserDO ret = null;
        GroupUserDataStruct data = null;

        if (null != dbTrans && null != _tr_(dbTrans).getTransactionCache()) {
            ret = (GroupUserDO) _tr_(dbTrans).getTransactionCache().getDOByHandle(cacheHandle);
            isNewDO = (ret == null);
        }

        if (ret == null) {
            ret = (GroupUserDO) GroupUserDO.createDO(id, dbTrans);
        }

        // A struct from the shared cache is attached as originalData as it is, with no copy.
        // Writes go to a duplicate made by checkLoad(true).
        if (ret.get_DataStruct().isEmpty()) {
            data = GroupUserDO.findCachedObjectByHandle(cacheHandle);

            if (null != data) {
                ret.originalData_set(data);
            } else if (cacheHandle.startsWith("null.")) {
                DODS.getLogChannel().write(3, "cache handle starts with null, get_logicalDBName()=" + GroupUserDO.get_logicalDBName(), new Throwable());
            } else if (GroupUserDO.cache.isFull() && GroupUserDO.isFullCacheNeeded && DODS.getLogChannel().isEnabled(7)) {
                printMsg(7, "==================");
                printMsg(7, "datastruct cache size " + GroupUserDO.cache.getCacheAdministration(0).getCacheSize());
                printMsg(7, "simple qry cache size " + GroupUserDO.cache.getCacheAdministration(1).getCacheSize());
                printMsg(7, "complex qy cache size " + GroupUserDO.cache.getCacheAdministration(2).getCacheSize());
                printMsg(7, "multij qry cache size " + GroupUserDO.cache.getCacheAdministration(3).getCacheSize());
                printMsg(7, "cache content " + GroupUserDO.cache.getCacheContent());
                printMsg(7, "data not found in cache for " + cacheHandle);
                printMsg(7, "==================");
            }
        }

        // if new object then set flag persistent=true
        if (isNewDO)
            ret.setPersistent(true);

        // Loading is skipped when lazy loading is on and the cache cannot be relied on to hold
        // every row. Otherwise an empty DO is loaded from the database right now.
        if (GroupUserDO.cache.getTableConfiguration().isLazyLoading() && (!GroupUserDO.cache.isFull() || !GroupUserDO.isFullCacheNeeded)) {
            // Do nothing; the DO will be loaded on demand (lazy loading)
            GroupUserDO.statistics.incrementLazyLoadingNum();
        } else {
            if (ret.get_DataStruct().isEmpty()) {
                ret.loadData();
            }
        }
        // if new object then mark clean
        if (isNewDO)
            ret.markClean();

        return ret;
    }

    /**
     * Creates a DO from a ResultSet containing all the columns.
     *
     * @param rs
     *            A JDBC resultSet that already has the next() call done to it.
     *
     * @return GroupUserDO
     *         Data Object representing a DB-row from SHKGroupUser table.
     *
     * @exception SQLException
     * @throws ObjectIdException
     */
    protected static GroupUserDO ceInternal(ResultSet rs, DBTransaction dbTrans) throws SQLException, ObjectIdException,
            DataObjectException, DatabaseManagerException {
        if (null == rs) {
            return null;
        }

        GroupUserDO ret = null;

        // The OID column is read before anything else. A null value gives a key ending in "null",
        // which cannot match a cached DO.
        BigDecimal tmpOid = rs.getBigDecimal(get_OIdColumnName());
        String cacheHandle = GroupUserDO.get_logicalDBName() + "." + GroupUserDO.tableName + "." + tmpOid;

        if (null != dbTrans && null != _tr_(dbTrans).getTransactionCache()) {
            ret = (GroupUserDO) _tr_(dbTrans).getTransactionCache().getDOByHandle(cacheHandle);
        }

        // A DO already in the transaction cache is reused. It is only filled from the row when it
        // holds no data yet, so unsaved changes are not overwritten.
        if (null != ret) {
            if (!ret.isLoaded()) {
                ret.initFromResultSet(rs);
            }
            return ret;
        }

        // With an ordered column list ("withPrefix" or "noPrefix") the DO is built from its OID
        // and then filled. Otherwise the ResultSet constructor is used, which also calls
        // dbTrans.lockDO when a transaction is given.
        if (null != GroupUserDO.useOrderedWithTable) {
            ret = new GroupUserDO(new ObjectId(tmpOid), dbTrans);
            ret.initFromResultSet(rs);
        } else {
            ret = new GroupUserDO(rs, dbTrans); 
        }
        return ret;
    }

    /**
     * Create a GroupUserDO from a RDBRow
     *
     * @param row
     *            an RDBRow with key from GroupUserDO
     * @exception SQLException
     * @throws ObjectIdException
     * @return GroupUserDO
     */
    protected static GroupUserDO ceInternal(RDBRow row, DBTransaction dbTrans) throws SQLException, ObjectIdException,
            DataObjectException, DatabaseManagerException {
        if (null == row)
            return null;

        RDBColumnValue pk = null;
        try {
            pk = row.get(GroupUserDO.PrimaryKey);
            return GroupUserDO.ceInternal(pk, dbTrans);
        } catch (final Exception ignored) {
            throw new DataObjectException(
                    "Cannot create GroupUserDO, row does not contain GroupUserDO primary key.");
        }
    }

    /**
     * Create a GroupUserDO from an RDBColumnValue that represents a GroupUserDO primary key.
     *
     * @param pk
     *            an RDBColumnValue wrapper from GroupUserDO primary key.
     * @exception SQLException
     * @throws ObjectIdException
     * @return GroupUserDO
     */
    protected static GroupUserDO ceInternal(RDBColumnValue pk, DBTransaction dbTrans) throws SQLException, ObjectIdException,
            DataObjectException, DatabaseManagerException {
        if (null == pk)
            return null;

        // The value has to come from this DO's primary key column. Any other column is rejected
        // before its value is read.
        if (!pk.equals(GroupUserDO.PrimaryKey))
            throw new DataObjectException(
                    "Cannot create GroupUserDO, RDBColumnValue is not GroupUserDO.PrimaryKey.");

        BigDecimal bd = null;
        try {
            bd = pk.getBigDecimal();
        } catch (final Exception ignored) {
            throw new DataObjectException(
                    "Cannot create GroupUserDO, bad primary key.");
        }

        // A null key value yields null rather than a DO.
        if (null == bd)
            return null;

        return GroupUserDO.ceInternal(bd, dbTrans);
    }

    /**
     * Creates a DO holding the given data structure.
     *
     * @param data
     *            an old data structure
     * @return a new DO containing the data
     */
    public static GroupUserDO createCopy(GroupUserDataStruct data, DBTransaction dbTrans) throws DatabaseManagerException,
            ObjectIdException {
        // A view DO shares the given struct as its original and is marked clean, so nothing is
        // written unless it is changed.
        GroupUserDO ret = new GroupUserDO(true, dbTrans);
        ret.originalData_set(data);
        ret.markClean();
        return ret;
    }

    /**
     * Static constructor. Creates a copy of a DO.
     *
     * @param orig
     *            Original object
     * @return GroupUserDO New object
     */
    public static GroupUserDO createCopy(GroupUserDO orig) throws DatabaseManagerException, ObjectIdException {
        if (null == orig) {
            return null;
        }

        GroupUserDO ret = new GroupUserDO(true);
        // Original data, transaction and persistent flag are only copied when the source has data.
        // Otherwise an empty view DO without a transaction is returned.
        if (null != orig.originalData_get()) {
            ret.originalData_set(orig.originalData_get());
            ret.markClean();
            ret.transaction = orig.transaction;
            ret.setPersistent(orig.isPersistent());
        }

        return ret;
    }

    /**
     * Static constructor. Creates a copy of a DO.
     *
     * @param orig
     *            Original object
     * @return GroupUserDO New object
     */
    public static GroupUserDO createCopy(GroupUserDO orig, DBTransaction dbTrans) throws DatabaseManagerException,
            ObjectIdException {
        if (null == orig) {
            return null;
        }

        GroupUserDO ret = new GroupUserDO(true, dbTrans);
        if (null != orig.originalData_get()) {
            ret.originalData_set(orig.originalData_get());
            ret.markClean();
            ret.setPersistent(orig.isPersistent());
        }

        return ret;
    }

    /**
     * This function empties the data structure of the DO, therefore making it become 'virgin'. This is unsafe without
     * isPersitent() check.
     */
    public void reload() {
        this.data = null;
        this.originalData = null;
    }

    /**
     * Get unique (over a particular logical database) identifier for this DO. It returns the primary key as a String.
     *
     * @return String The value of the primary key in String form.
     */
    public String get_Handle() throws DatabaseManagerException {
        // Handles are only set through set_OId. Asking earlier throws.
        if (null == this.__the_handle) {
            throw new DatabaseManagerException("ID not set ");
        }
        return this.__the_handle;
    }

    /**
     * Get unique (over a particular logical database) identifier for this DO's cache. It returns the cache key (the primary
     * key as a String, prefixed with the logical database name and the table name)
     *
     * @return String The cache key
     */
    public String get_CacheHandle() throws DatabaseManagerException {
        // Unlike ceInternal, this key uses the DO's origin database rather than the class default.
        String ret = this.get_OriginDatabase() + "." + getTableName() + "." + this.get_Handle();
        return ret;
    }

    /**
     * Create a DO, given the handle of an existing row in the database.
     *
     * @param oid
     *            The primary key of the object
     * @return GenericDO instance
     */
    public static GenericDO createDO(ObjectId oid, DBTransaction dbt) throws SQLException, ObjectIdException,
            DataObjectException, DatabaseManagerException {
        return new GroupUserDO(oid, dbt);
    }

    /**
     * Given a String handle, check whether it represents the primary key of this DO.
     *
     * @param handle
     *            The string representation of the primary key
     * @return boolean True if the handle of the called DO matches the given argument.
     */
    public boolean hasMatchingHandle(String handle) {
        boolean ret = false;

        // A DO without a handle matches nothing, including null.
        if (null == this.__the_handle)
            return false;
        ret = this.__the_handle.equals(handle);

        return ret;
    }

    /**
     * Check whether this DO is in the transaction cache.
     *
     * @param cacheHandle
     *            The string representation of the transaction cache key
     * @return GroupUserDO The object, if it is present, or null.
     */
    public GroupUserDO findTransactionCachedObjectByHandle(String cacheHandle) {
        if (null == cacheHandle)
            return null;

        // Without a transaction, or one without a DO cache, the lookup returns null.
        if (this.get_transaction() != null && _tr_(this.get_transaction()).getTransactionCache() != null)
            return (GroupUserDO) _tr_(get_transaction()).getTransactionCache().getDOByHandle(cacheHandle);

        return null;
    }

    /**
     * Look up a data structure in the cache.
     *
     * @param cacheHandle
     *            The string representation of the (complete) cache key
     *
     * @return GroupUserDataStruct The data structure, if it is present, or null.
     */
    public static GroupUserDataStruct findCachedObjectByHandle(String cacheHandle) {
        if (null == cacheHandle)
            return null;
        return (GroupUserDataStruct) GroupUserDO.cache.getDataStructByHandle(cacheHandle);
    }

    /**
     * Set all data to the values from new original.
     *
     * @param orig
     *            The original DO of which this is a clone.
     */
    protected void makeIdentical(GroupUserDO orig) {
        super.makeIdentical(orig);
        this.originalData = orig.originalData;
        this.data = orig.data;
    }

    /**
     * Getter for the version column
     *
     * @return int
     */
    public int get_Version() {
        // The writable copy's version wins over the base object's. After getUpdateStatement bumps
        // data, this already returns the new version.
        return null != this.data ? this.data.get_Version() : super.get_Version();
    }

    /**
     * Getter for the new version column
     */
    public int get_NewVersion() {
        if (null != this.data)
            return this.data.get_Version();
        return super.get_Version();
    }

    /**
     * Setter for the version column
     */
    public void set_Version(int _ver) {
        // A version lower than the current one is never stored. Only a stack trace is printed and
        // the call returns normally. Equal or higher values go into data when a writable copy
        // exists, otherwise into the base object.
        if (_ver < this.get_Version()) {
            (new Throwable("WOW, (" + this.get_OId() + ") oldVer:" + this.get_Version() + ", new one is " + _ver)).printStackTrace();
        } else {
            if (null != this.data)
                this.data.set_Version(_ver);
            else
                super.set_Version(_ver);
        }
    }

    /**
     * Touches the DO so that its version is incremented; the given value is not used.
     */
    public void set_NewVersion(int _ver) {
        // only touch, the version is not set directly

        try {
            // The argument is never stored. The version changes only through the locking statement
            // started by doTouch, and failures are only logged.
            this.doTouch();
        } catch (Exception ex) {
            printMsg(7, " GroupUserDO class\n : can't set new version ");
        }
    }

    /**
     * This command marks this object as being read-only.
     */
    public void makeReadOnly() {
        // Loading happens only when no writable copy exists yet. If loading fails the error is
        // logged and data stays null.
        if (null == this.data) {
            try {
                this.checkLoad(true);
            } catch (final Exception ex) {
                printMsg(7,
                        " MakeReadOnly failed: Database: "
                        + this.get_OriginDatabase() + " GroupUserDO class" + ", oid: " + this.get_OId()
                        + ", version: " + this.get_Version() + " \n");
                (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
            }
        }
        this.data.readOnly = true;
    }

    /**
     * This command marks this object as being writable.
     */
    public void makeReadWrite() {
        if (null == this.data) {
            try {
                this.checkLoad(true);
            } catch (final Exception ex) {
                printMsg(7,
                        " MakeReadWrite failed: Database: "
                        + this.get_OriginDatabase() + " GroupUserDO class" + ", oid: " + this.get_OId()
                        + ", version: " + this.get_Version() + " \n");
                (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
            }
        }
        this.data.readOnly = false;
    }

    /**
     * Given a transaction and a DO handle, return the DO if present in the transaction cache, <code>null</code>
     * if not.
     *
     * @param cbt
     *            the transaction whose cache is searched
     * @param handle
     *            The string representation of the DO ID
     *
     * @return GroupUserDO retrieved from cache if present, <code>null</code> if not.
     */
    public static GroupUserDO retrieveFromTxCache(CachedDBTransaction cbt, Object handle) {
        if (null != handle && null != cbt && null != cbt.getTransactionCache()) {
            // The key uses the transaction's database name, so it matches DOs created under that
            // name.
            String key = cbt.getDatabaseName() + "." + GroupUserDO.tableName + "." + handle.toString();
            return (GroupUserDO) cbt.getTransactionCache().getDOByHandle(key);
        }
        return null;
    }

    /**
     * Returns <code>ObjectId</code> (cache ID).
     */
    public ObjectId get_OId() {
        return this.get_DataStruct().get_OId();
    }

    /**
     * Sets <code>ObjectId</code> (cache ID).
     */
    protected void set_OId(ObjectId _oId) {
        // A DO whose data was cleared gets a new empty struct to carry the OID. The string form of
        // the OID becomes the handle used by equals, hashCode and the cache keys.
        if (this.get_DataStruct() == null) {
            this.originalData = new GroupUserDataStruct();
        }
        this.get_DataStruct().set_OId(_oId);
        this.__the_handle = _oId.toString();
        this.addToTransactionCache(this, this.get_transaction());
    }

    /**
     * Create a shallow clone of the DO. Mark all fields dirty. When inserted, it will create a copy of the row in the
     * database. This function does not insert the DO into the database or cache.
     *
     * @return Object
     */
    public synchronized Object cloneUnique() throws DatabaseManagerException, ObjectIdException {
        GroupUserDO _clone = new GroupUserDO(this.get_transaction());
        try {
            this.checkLoad(false);
            GroupUserDataStruct toClone =
                null != this.get_Data() ? (GroupUserDataStruct) this.get_Data() : (GroupUserDataStruct) this.originalData_get();
            if (null != toClone) {
                _clone.set_Data(toClone.duplicate());
                ((GroupUserDataStruct) _clone.get_Data()).set_OId(((GroupUserDataStruct) _clone.originalData_get()).get_OId());
                ((GroupUserDataStruct) _clone.get_Data()).set_Version(0);
                this.changedFlags_set(true);
            }
        } catch (final Exception ex1) {
            printMsg(7,
                    " cloneUnique failed: Database: "
                    + this.get_OriginDatabase() + " GroupUserDO class" + ", oid: " + this.get_Handle()
                    + ", version: " + this.get_Version() + " \n");
            (new Throwable()).printStackTrace(DODS.getLogChannel().getLogWriter(4));
        }
        return _clone;
    }

    /**
     * Returns <code>deleted</code>.
     */
    public boolean isDeleted() {
        return this.deleted;
    }

    /**
     * Set <code>deleted</code>.
     */
    public void setDeleted(boolean flag) {
        this.deleted = flag;
    }

    /**
     * Maintain object's properties after the insertion in database.
     *
     * @param success
     *            true if the insertion was successfull.
     */
    public void finalizeInsert(boolean success) {
        // if the DO wasn't inserted, indicate that the DO is deleted
        // (so we won't reinsert it)
        if (!success && !this.isPersistent()) {
            this.setDeleted(true);
        }
        super.finalizeInsert(success);
        // A successful insert updates the shared cache entry instead of only adding one.
        if (success)
            syncStructs(true);

    }

    /**
     * Maintain object's properties after the update in database.
     *
     * @param success
     *            true if the update was successfull.
     */
    public void finalizeUpdate(boolean success) {
        super.finalizeUpdate(success);

        if (success) {
            this.syncStructs(true);
        }
    }

    /**
     * Maintain object's properties after the deletion from the database.
     *
     * @param success
     *            true if the deletion was successfull.
     */
    public void finalizeDelete(boolean success) {
        super.finalizeDelete(success);

        // The cache entry is removed only after a successful delete.
        if (success) {
            this.deleteFromCache();
        }
    }

    /**
     * Makes the modified data the original data and updates the cache.
     */
    private synchronized void syncStructs(boolean _updateCache) {
        // After a successful write or a load, the modified copy becomes the original and data is
        // dropped. The next setter call has to duplicate originalData again through
        // checkLoad(true).
        if (null != this.data)
            this.originalData = this.data;
        this.data = null;
        // readOnly has to be set before addToCache runs. The static addToCache throws an Error for
        // any struct that is not read-only.
        this.changedFlags_set(false);

        ((GroupUserDataStruct) this.originalData).readOnly = true; // just mark that it shouldn't be modified
        if (_updateCache)
            this.updateCache();
        else {
            this.addToCache();
        }
    }

    /**
     * Answer the question whether this DO is virgin of not
     *
     * @return boolean
     */
    public boolean isVirgin() {
        return !this.isPersistent();
    }

    /**
     * Makes this object visible in the cache.
     */
    public void makeVisible() {
        try {
            ((QueryCache) GroupUserDO.cache).makeVisible(this.get_CacheHandle());
        } catch (final DatabaseManagerException e) {
            System.err.println("makeVisible for " + super.toString() + "failed");
        }
    }

    /**
     * Makes this object invisible in the cache.
     */
    public void makeInvisible() {
        try {
            ((QueryCache) GroupUserDO.cache).makeInvisible(this.get_CacheHandle());
        } catch (final DatabaseManagerException e) {
            System.err.println("makeInvisible for " + super.toString() + "failed");
        }
    }

    /**
     * Execute insert sql.
     *
     * @param conn
     *            connection.
     * @exception SQLException
     */
    public synchronized void executeInsert(DBConnection conn) throws SQLException {

        // Nothing runs unless the base class marked the DO dirty. Changed flags are cleared only
        // after the statement succeeds.
        if (this.dirty) {
            super.executeInsert(conn);
            this.changedFlags_set(false);
        }
    }

    /**
     * Execute update sql.
     *
     * @param conn
     *            connection
     * @exception SQLException
     */
    public synchronized void executeUpdate(DBConnection conn) throws SQLException {

        if (this.dirty) {
            super.executeUpdate(conn);
            this.changedFlags_set(false);
        }
    }

    /**
     * Return true if autoSave is set in the database configuration
     *
     * @return boolean
     */
    protected boolean isAutoSave() {
        boolean flag = false;
        try {
            flag =
                ((StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase(this.get_OriginDatabase())).getDatabaseConfiguration().getAutoSave();
        } catch (final Exception ex) {
            // ignore - flag is false
        }
        return flag;
    }

    /**
     * Return true if <b>autoSaveCreateVirgin</b> is set in the database configuration. It means: write virgin (not
     * loaded) data object
     *
     * @return boolean
     */
    protected boolean isAutoSaveCreateVirgin() {
        boolean flag = false;
        try {
            flag =
                ((StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase(this.get_OriginDatabase())).getDatabaseConfiguration().getAutoSaveCreateVirgin();
        } catch (final Exception ex) {
            // ignore - flag is false
        }
        return flag;
    }

    /**
     * Return true if <b>transactionCheck</b> is set in the database configuration. It means: enable printing reports
     * for DOs created outside transaction context.
     *
     * @return boolean
     */
    protected boolean isTransactionCheck() {
        boolean flag = false;
        try {
            flag =
                ((StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase(this.get_OriginDatabase())).getDatabaseConfiguration().getTransactionCheck();
        } catch (final Exception ex) {
            // ignore - flag is false
        }
        return flag;
    }

    /**
     * Return true if the transactionCaches flag in the database configuration is set to true.
     *
     * @return boolean
     */
    protected boolean isTransactionCaches() {
        boolean flag = false;
        try {
            flag =
                ((StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase(this.get_OriginDatabase())).getDatabaseConfiguration().getTransactionCaches();
        } catch (final Exception ex) {
            // ignore - flag is false
        }
        return flag;
    }

    /**
     * Return true if the DeleteCheckVersion flag in the database configuration is set to true.
     */
    protected boolean isDeleteCheckVersion() {
        boolean flag = false;
        try {
            flag =
                ((StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase(this.get_OriginDatabase())).getDatabaseConfiguration().getDeleteCheckVersion();
        } catch (final Exception ex) {
            // ignore - flag is false
        }
        return flag;
    }

    /**
     * Return true if <b>allReadOnly</b> is set in the database configuration. It means: Make all dataStructures for
     * this DO readOnly
     *
     * @return boolean
     */
    protected static boolean isAllReadOnly() {
        boolean flag = false;
        try {
            flag =
                ((StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase(GroupUserDO.get_logicalDBName())).getDatabaseConfiguration().isAllReadOnly();
        } catch (final Exception ex) {
            // ignore - flag is false
        }
        return flag;
    }

    /**
     * Lazy loading method: if data is not loaded then load data from database. After this method call you are sure that
     * 'data' is not empty and you can work with data without any checking.
     *
     * @exception DataObjectException
     */
    protected void checkLoad() throws DataObjectException {
        checkLoad(false);
    }

    /**
     * Undo method: if any changes in a Data Object are not permanently stored into database (done by save()), then undo()
     * reverts them to latest loaded version.
     *
     * @exception DataObjectException
     */
    public void undo() throws DataObjectException {
        try {

            // Undo requires a transaction and reports the missing one as a generic undo error.
            // Every failure below is rethrown as the same message without its cause.
            if (null == this.transaction) {
                throw new DataObjectException("Error during Undo operation");
            }

            if ((this.data != null) || ((this.data == null) && this.isDeleted())) {
                // The version is captured before data is replaced, because get_Version() reads it
                // from data.
                int tempVersion = this.get_Version();
                // A DO deleted only in memory is undeleted. One already deleted from the database
                // gets a fresh copy and becomes non-persistent, so the next save inserts it again.
                if (this.isDeleted() && !this.isDeletedFromDatabase) {
                    this.unDelete(this.transaction);
                } else if (this.isDeleted() && this.isDeletedFromDatabase) {
                    this.data = ((GroupUserDataStruct) this.originalData).duplicate();
                    this.set_Version(tempVersion);
                    this.persistent = false;
                    this.deleted = false;
                    this.isDeletedFromDatabase = false;

                    if (isAutoSave()) {
                        save(this.transaction, false);
                    }
                } else {
                    // Otherwise pending changes are dropped by copying the original again, while
                    // the current version is kept.
                    this.data = ((GroupUserDataStruct) this.originalData).duplicate();
                    this.set_Version(tempVersion);
                    if (isAutoSave()) {
                        save(this.transaction, false);
                    }
                }
            }
        } catch (final Exception ex) {
            throw new DataObjectException("Error during Undo operation");
        }
    }

    /**
     * Save current dataObject or insert a new one to database (after creating) if autoSave is set in the database
     * configuration
     */
    private void doAutoSave() throws DataObjectException {
        if (!this.autoSaveAllowed) {
            return;
        }
        if (null != this.transaction && isAutoSave()) {
            try {
                save(this.transaction, false);
            } catch (final Exception ex) {
                throw new DataObjectException("Error during transaction's writting data into database", ex);
            }
        }
    }

    /**
     * Destroy all object's data.
     *
     * @param incrementVersion
     *            if true increments version too.
     */
    public void dumpData(boolean incrementVersion) {
        // OID and version are read before the structs are cleared, because both are stored in
        // them. With version 3 and incrementVersion true, the DO ends up empty with version 4.
        ObjectId _oid = this.get_OId();
        int _version = (incrementVersion ? 1 : 0) + this.get_Version();
        this.data = null;
        this.originalData = null;
        // set_OId creates a fresh empty original struct and registers the DO in its transaction
        // cache again. set_Version then stores the version on the base object, since data is null.
        this.set_OId(_oid);
        this.set_Version(_version);
    }

    /**
     * Reload all data.
     */
    public void reloadData() throws SQLException, ObjectIdException, DataObjectException {
        // Passing false keeps the version. loadData then replaces it with the value read from the
        // row.
        this.dumpData(false);
        this.loadData();
    }

    /**
     * Loads an existing GroupUserDO by its primary key.
     *
     * @param _dbName
     *            logical database name, or null for the default one
     * @param _oid
     *            primary key value
     * @param dbt
     *            transaction, may be null
     */
    private static GroupUserDO publicCreateExisting(String _dbName, BigDecimal _oid, DBTransaction dbt) throws SQLException,
            ObjectIdException, DataObjectException, DatabaseManagerException {
        if (null == _oid) {
            return null;
        }

        // A null database name means the default logical database.
        if (null == _dbName) {
            _dbName = get_logicalDBName();
        }

        try {
            // Without a transaction, one is created only when JTA is configured for this database.
            // Otherwise the query runs with a null transaction.
            if (null == dbt)
                if (DODS.getDatabaseManager().getConfig().getBoolean("DB." + _dbName + ".JTA",
                        DODS.getDatabaseManager().getConfig().getBoolean("defaults.JTA", false)))
                    dbt = DODS.getDatabaseManager().createTransaction(_dbName);
        } catch (final ConfigException ignored) {}
        catch (final Exception e) {
            e.printStackTrace();
        }

        GroupUserQuery qry = new GroupUserQuery(dbt);
        qry.setLogicalDatabase(_dbName);
        qry.setQueryOId(new ObjectId(_oid));
        qry.requireUniqueInstance();
        try {
            // null is returned when no row has this OID.
            return qry.getNextDO();
        } catch (final NonUniqueQueryException nuqe) {
            // OId is the primary key, so this should not happen
            throw new DataObjectException("Query didn't give unique result.");
        }
    }

    /**
     * Returns a hashcode for this object, based on its handle.
     *
     * @return an hashvalue for this object.
     */
    public int hashCode() {
        return this.__the_handle.hashCode();
    }

    /**
     * Write the properties (as a rowset will) to the Writer
     */
    void writeXMLProperties(Writer w) throws DataObjectException {
        // Field 3 "SQL Query"
        try {
            w.write("  <wrs:properties>\n");
            w.write("    <wrs:command>SELECT ");
            // if data is not loaded then no need to load
            w.write(null != super.originalData && !this.get_DataStruct().isEmpty() ? "*" : (get_OIdColumnName() + ", " + get_versionColumnName()));
            // the following assumes one primary key, and one column for
            // versioning
            w.write(" FROM " + tableName + " WHERE " + get_OIdColumnName() + "=" + this.get_Handle() + " AND "
                    + get_versionColumnName() + "=" + this.get_Version() + "</wrs:command>\n");
            // Field 4 "Concurrency"
            w.write("    <wrs:concurrency></wrs:concurrency>\n");
            // Field 5 "Data Source"
            w.write("    <wrs:datasource></wrs:datasource>\n");
            // Field 6 "Escape Processing"
            w.write("    <wrs:escape-processing></wrs:escape-processing>\n");
            // Field 7 "Fetch Direction"
            w.write("    <wrs:fetch-direction></wrs:fetch-direction>\n");
            // Field 8 "Fetch Size"
            w.write("    <wrs:fetch-size></wrs:fetch-size>\n");
            // Field 9 "Isolation Level"
            w.write("    <wrs:isolation-level></wrs:isolation-level>\n");
            // Field 10 "Key Columns"
            w.write("    <wrs:key-columns></wrs:key-columns>\n");
            // Field 11 "Map"
            String map = "";
            w.write("    <wrs:map>" + map + "</wrs:map>\n");
            // Field 12 "Max Field Size"
            w.write("    <wrs:max-field-size></wrs:max-field-size>\n");
            // Field 13 "Max Rows"
            w.write("    <wrs:max-rows></wrs:max-rows>\n");
            // Field 14 "Query Timeout"
            w.write("    <wrs:query-timeout></wrs:query-timeout>\n");
            // Field 15 "Read Only"
            String read_only = "";
            w.write("    <wrs:read-only>" + read_only + "</wrs:read-only>\n");
            // Field 16 "Rowset Type"
            String rowset_type = "";
            w.write("    <wrs:rowset-type>" + rowset_type + "</wrs:rowset-type>\n");
            // Field 17 "Show Deleted"
            w.write("    <wrs:show-deleted></wrs:show-deleted>\n");
            // Field 18 "Table Name"
            w.write("    <wrs:table-name>" + tableName + "</wrs:table-name>\n");
            // Field 19 "URL"
            w.write("    <wrs:url></wrs:url>\n");
            // Field 20 "Sync Provider"
            w.write("    <wrs:sync-provider>\n");
            // "Sync Provider Name"
            String sync_provider_name = this.getClass().getName();
            w.write("      <wrs:sync-provider-name>" + sync_provider_name + "</wrs:sync-provider-name>\n");
            // "Sync Provider Vendor"
            String sync_provider_vendor = "Together Relational Objects";
            w.write("      <wrs:sync-provider-vendor>" + sync_provider_vendor + "</wrs:sync-provider-vendor>\n");
            // "Sync Provider Version"
            String sync_provider_version = "7.0-5";
            w.write("      <wrs:sync-provider-version>" + sync_provider_version + "</wrs:sync-provider-version>\n");
            // "Sync Provider Grade"
            String sync_provider_grade = "LOW";
            w.write("      <wrs:sync-provider-grade>" + sync_provider_grade + "</wrs:sync-provider-grade>\n");
            // "Data Source Lock"
            String data_source_lock = "";
            w.write("      <wrs:data-source-lock>" + data_source_lock + "</wrs:data-source-lock>\n");
            // close the sync-provider scope
            w.write("    </wrs:sync-provider>\n");
            // close the properties scope
            w.write("  </wrs:properties>\n");
        } catch (final Exception ex) {
            throw new DataObjectException("Writing of WebRowSet", ex);
        }
    }

    /**
     * Writes XML encoding of the current GroupUserDO object to the writer.
     *
     * @param ow
     *            The writer that receives the xml output.
     * @exception DataObjectException
     */
    public void writeXML(Writer ow) throws DataObjectException {
        try {
            // first put the whole object into a temporary buffer, then put the
            // buffer into the larger writer
            Writer w = new StringWriter();

            GroupUserDataStruct.writeXMLhead(w);
            this.writeXMLProperties(w);
            GroupUserDataStruct.writeXMLMetadata(w);
            w.write("  <wrs:data>\n");

            this.get_DataStruct().writeXMLData(w);

            w.write("  </wrs:data>\n");
            w.write("</wrs:webRowSet>\n");

            ow.write(w.toString());
        } catch (final DataObjectException ex1) {
            throw ex1;
        } catch (final Exception ex) {
            throw new DataObjectException("Writing of WebRowSet", ex);
        }
    }

    /**
     * Equality operator. This GroupUserDO is equal to obj if obj is a GroupUserDO with the same handle.
     *
     * @param obj
     *            The object the comparison is made with.
     * @return <code>true</code> if the object is the same.
     */
    public boolean equals(Object obj) {
        return obj instanceof GroupUserDO && this.__the_handle.equals(((GroupUserDO) obj).__the_handle);
    }

    /**
     * Get method for data column content.
     *
     * @return value of USERNAME
     * @exception DataObjectException
     *                when data is no longer valid
     */
    public String getUSERNAME() throws DataObjectException {
        this.checkLoad(false);
        return this.get_DataStruct().getUSERNAME();
    }

    /**
     * Get method for original data column content.
     *
     * @return original value of USERNAME
     * @exception DataObjectException
     *                when data is no longer valid
     */
    public String originalData_getUSERNAME() throws DataObjectException {
        this.checkLoad(false);
        return ((GroupUserDataStruct) this.originalData_get()).getUSERNAME();
    }

    /**
     * Sets this object's Database Column "USERNAME" content. Marks this object as dirty.
     *
     *
     * @param value
     *            New value for Database Column USERNAME.
     * @exception DataObjectException
     */
    public void setUSERNAME(String value) throws DataObjectException {
        this._setUSERNAME(value);
    }

    /**
     * Sets the USERNAME column value, marks it as changed and auto-saves if configured.
     *
     * @param value
     *            new value for USERNAME.
     * @exception DataObjectException
     */
    protected void _setUSERNAME(String value) throws DataObjectException {
        // checkLoad(true) guarantees a writable copy, so the original struct shared with the cache
        // is never changed.
        this.checkLoad(true);
        this.data.set_Empty(false);
        // The column index and the maximum length of 100 are passed to markNewValue along with the
        // old and new value.
        this.data.setUSERNAME(this.markNewValue(this.data.getUSERNAME(), value,
                GroupUserDO.COLUMN_USERNAME, GroupUserDO.USERNAME_MaxLength, false));
        // |= keeps an earlier change flagged even if a later call sets the same value again.
        // Autosave runs only while the column counts as changed.
        this.changedUSERNAME |= this.colChanged;
        if (this.changedUSERNAME)
            this.doAutoSave();
    }

    /**
     * Compares the value of the specified <code>Condition</code> to the value of the correspondent column of the called
     * object. Implements <code>DO.compareCond()</code>.
     *
     * @param cond
     *            The <code>Condition</code> to compare to.
     * @return <code>true</code> if the condition is met, <code>false</code> otherwise.
     */
    public boolean compareCond(Condition cond) {
        try {
            // Only COLUMN_USERNAME (0) is compared. Any other index, or any exception while
            // loading, counts as not matching.
            switch (cond.getColumnIndex()) {
                case GroupUserDO.COLUMN_USERNAME:
                    return QueryBuilder.compare(this.getUSERNAME(), cond.getValue(), cond.getOperator());
                default:
                    return false;
            }
        } catch (final Exception e) {
            return false;
        }
    }

    /**
     * Method for changing field's of logicalDbName value.
     *
     * @param logicalDbNameInConfFile
     *            symbolic name for logical database under wich is this DO described.
     */
    public static synchronized void setLogicalDBName(String logicalDbNameInConfFile) {
        // A null or empty name falls back to the database manager's default database.
        if (null == logicalDbNameInConfFile || 0 == logicalDbNameInConfFile.length()) {
            // There was no logical database specified in the Configuration file.
            // Find the default database name and save it in the static member
            // variable 'logicalDbName'.
            GroupUserDO.logicalDbName = DODS.getDatabaseManager().getDefaultDB();
        } else {
            // saves the logicalDatabaseName string from the configuration file.
            GroupUserDO.logicalDbName = logicalDbNameInConfFile;
        }
    }

    /**
     * Returns the logical database name.
     *
     * @return String Returns string resembling the symbolic name of the logicalDb.
     */
    public static synchronized String get_logicalDBName() {
        // The default database is looked up lazily, so the name is available even when static
        // setup failed before setting it.
        if (GroupUserDO.logicalDbName == null) {
            GroupUserDO.logicalDbName = DODS.getDatabaseManager().getDefaultDB();
        }
        return GroupUserDO.logicalDbName;
    }

    /**
     * Static method for creating DBTransaction objects.
     */
    public static DBTransaction createTransaction() throws DatabaseManagerException, SQLException {
        try {
            DBTransaction ret = DODS.getDatabaseManager().createTransaction(get_logicalDBName());
            ret.setDatabaseName(get_logicalDBName());
            return ret;

        } catch (final DatabaseManagerException dbme) {
            String err = "";
            // When the name is null the error message stays empty, and only the cause explains the
            // failure.
            if (null != get_logicalDBName()) {
                err =
                    "ERROR: Could not create a DBTransaction.  "
                    + "GroupUserDO.logicalDbName='" + get_logicalDBName() + "'.  "
                    + "The application .conf file must list this name in "
                    + "DatabaseManager.Databases[], and there must be "
                    + "DatabaseManager.DB." + get_logicalDBName() + " settings.";
            }
            throw new DatabaseManagerException(err, dbme);
        }
    }

    /**
     * Static method for creating DBQuery objects.
     */
    public static DBQuery createQuery(DBTransaction transaction) throws DatabaseManagerException, SQLException {
        return transaction != null ? transaction.createQuery() : DODS.getDatabaseManager().createQuery();
    }

    /**
     * Constructor, load from a ResultSet containing all the columns.
     *
     * @param rs
     *            A JDBC resultSet that already has the next() call done to it.
     *
     * @exception SQLException
     * @throws ObjectIdException
     */
    protected GroupUserDO(ResultSet rs) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
        this(rs, null);
    }

    /**
     * Constructor, load from a ResultSet containing all the columns.
     *
     * @param rs
     *            A JDBC resultSet that already has the next() call done to it.
     *
     * @exception SQLException
     * @throws ObjectIdException
     */
    protected GroupUserDO(ResultSet rs, DBTransaction dbTrans) throws SQLException, ObjectIdException, DataObjectException,
            DatabaseManagerException {
        super(rs);
        setTransaction(dbTrans);
        String originDatabase = null;
        if (null != dbTrans)
            originDatabase = dbTrans.getDatabaseName();
        if (null == originDatabase)
            originDatabase = get_logicalDBName();
        this.get_DataStruct().set_Database(originDatabase);
        
        this.initFromResultSet(rs);
            
        this.addToTransactionCache(this, dbTrans);
        // Rows read inside a transaction are registered with lockDO after joining its cache.
        if (dbTrans != null)
            dbTrans.lockDO(this);
    }

    /**
     * Initializes the DO from a ResultSet containing all the columns.
     *
     * @param rs
     *            A JDBC resultSet that already has the next() call done to it.
     *
     * @exception SQLException
     * @throws ObjectIdException
     */
    private void initFromResultSet(ResultSet rs) throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {

        // Autosave is switched off while columns are filled from the row, so the setUSERNAME call
        // below does not write the row straight back. If any step throws, autoSaveAllowed stays
        // false for this DO.
        this.autoSaveAllowed = false;
        if (null == this.get_DataStruct()) {
            this.originalData = new GroupUserDataStruct();
        }
        // Columns are written into a writable duplicate first. markClean and syncStructs then
        // promote that copy to originalData and put it into the shared cache.
        if (null == this.data) {
            this.data = ((GroupUserDataStruct) this.originalData).duplicate();
            this.data.readOnly = false;
        }
        this.data.set_Empty(false);

        if (this.versioning) {
            // The version is only read when versioning is on. The result set must then contain the
            // version column under get_versionColumnName().
            this.set_Version(rs.getInt(this.get_versionColumnName()));
        }

        this.setUSERNAME(rs.getString("USERNAME"));

        this.setPersistent(true);
        this.markClean();

        // false means add to the cache rather than update it, since this row is being read in, not
        // written.
        this.syncStructs(false);
        this.autoSaveAllowed = true;
    }

    /**
     * null selects "SHKGroupUser.*". Otherwise each column gets the table marker as prefix.
     * Without versioning the result is "<prefix><oid>, <prefix>USERNAME", with the trailing ", "
     * cut off by the substring.
     */
    private static void initColumnsNameString(Boolean para) {

        if (para == null) {
            columnsNameString= "SHKGroupUser.*";
        } else {
            columnsNameString= "";
            String tName;
            if (para) {
                tName= "@T@_SHKGroupUser_@@.";
            }else{
                tName= "@F@_SHKGroupUser_@@.";
            }
            String oidStr = get_OIdColumnName();
            String verStr = get_versionColumnName();

            columnsNameString = tName + oidStr + ", ";
            if (GroupUserDO.versioning) columnsNameString = columnsNameString + tName + verStr + ", ";
            columnsNameString = columnsNameString + tName + "USERNAME"+ ", ";
            if (GroupUserDO.versioning) columnsNameString = columnsNameString + tName + verStr;
            else columnsNameString = columnsNameString.substring(0, columnsNameString.length() - 2);
        }

    }
    /**
     * Method used by transaction to create statement
     *
     * @param conn
     *            connection
     * @return PreparedStatement
     */
    public PreparedStatement getInsertStatement(DBConnection conn) throws SQLException {

        // Inserting is refused once a delete statement has been built for this DO.
        if (this.isDeletedFromDatabase) {
            throw new DBRowUpdateException("Object " + this.get_OId() + " is already deleted");

        }
        PreparedStatement stmt = null;
        // Identity type 1 writes the OID explicitly, giving three placeholders: USERNAME, OID,
        // version. Other types leave the OID column out and use two.
        String stmtStr =
            "insert into SHKGroupUser ( USERNAME " + (this.objectIdentityType() == 1
                    ? ", " + get_OIdColumnName() : (" ")) + ", "
                    + get_versionColumnName() + " )";

        if (this.objectIdentityType() == 1) {
            stmtStr = stmtStr + " values ( ?, ?, ?)";
        } else {
            stmtStr = stmtStr + " values ( ?, ?)";
        }

        if (this.objectIdentityType() == 2) {
            stmt = ((ExtendedDBConnection) conn).prepareStatement(stmtStr, true);
        } else {
            stmt = conn.prepareStatement(stmtStr);
        }

        // param is a one-element array, so the helpers can share and advance one parameter index
        // across calls. Bind order must match the column order above.
        final int[] param = { 1 };

        try {
            setPrepStmtParam_String(stmt, param, this.getUSERNAME());

            if (this.objectIdentityType() == 1) {
                setPrepStmtParam_BigDecimal(stmt, param, this.get_OId().toBigDecimal());
            }
            // The version inserted is get_NewVersion(), which is the writable copy's version when
            // one exists.
            setPrepStmtParam_int(stmt, param, this.get_NewVersion());

        } catch (final Exception ex) {
            throw new SQLException("Data Object error: " + ex.getMessage());
        }

        statistics.incrementInsertNum();

        return stmt;
    }

    /**
     * Method that allows check if DO is changed.
     *
     * @param value
     *            boolean value that enables lock of DO.
     */
    public void doCheck(boolean value) {
        this._lockDO = value;
    }

    /**
     * Method that allows lock changed DO.
     *
     */
    public void doLock() throws SQLException {
        if (null != this.transaction) {
            // doLock asks for a locking statement that keeps the version as it is. The flag is
            // forced true only for the duration of the lockDO call and then restored, so
            // executeLockingStatement sees the caller's _lockDO again afterwards.
            this.incrementVersionToo = false;
            boolean _ol = this._lockDO;
            this._lockDO = true;
            this.transaction.lockDO(this);
            this._lockDO = _ol;
        }
    }

    /**
     * Without a transaction doTouch does nothing. The version is then left as it is.
     */
    public void doTouch() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
        if (null != this.transaction) {
            // doTouch needs a writable copy, because the version it raises lives in data.
            // incrementVersionToo = true makes the locking statement write version + 1.
            this.checkLoad(true);

            this.markNewValue();
            this.incrementVersionToo = true;
            boolean _ol = this._lockDO;
            this._lockDO = true;
            this.transaction.lockDO(this);
            this._lockDO = _ol;
        }
    }

    /**
     * Executes the version update that locks this DO.
     *
     * @param conn
     *            connection
     */
    public void executeLockingStatement(DBConnection conn) throws SQLException {
        // If locking is disabled, don't change anything!
        if (!this._lockDO) return;

        StringBuffer updateStmt = new StringBuffer();
        PreparedStatement stmt = null;
        if (this.isDeletedFromDatabase) {
            throw new SQLException("SHKGroupUser (" + this.get_OId() + ") is already deleted, " + "cannot lock it.");
        }
        final int[] param = { 1 };
        try {
            updateStmt.append("Update SHKGroupUser set ");
            updateStmt.append(GroupUserDO.get_versionColumnName()).append(" = ? ");

            updateStmt.append(" where " + GroupUserDO.get_OIdColumnName() + " = ? and " + GroupUserDO.get_versionColumnName()
                    + " = ?");
            stmt = conn.prepareStatement(updateStmt.toString());
            // The first placeholder is the version to write and the last one is the version
            // expected in the row. With version 7 and incrementVersionToo true, this writes 8
            // where version = 7. With incrementVersionToo false it writes 7 where version = 7,
            // which touches the row without changing its version.
            setPrepStmtParam_int(stmt, param, this.get_Version() + (this.incrementVersionToo ? 1 : 0));
            setPrepStmtParam_BigDecimal(stmt, param, this.get_OId().toBigDecimal());
            setPrepStmtParam_int(stmt, param, this.get_Version());

            if (null != stmt) {
                conn.executeUpdate(stmt, "execute update");
                // The in-memory version follows the row only when the statement actually raised
                // it. Otherwise the two would differ by one.
                if (this.incrementVersionToo) {
                    this.set_Version(this.get_Version() + 1);
                }
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
            throw new SQLException("Data Object error: " + ex.getMessage());
        }
    }

    /**
     * Method used by transaction to create statement
     *
     * @param conn
     *            connection
     * @return PreparedStatement
     */
    public PreparedStatement getUpdateStatement(DBConnection conn) throws SQLException {

        // The version column works as an optimistic lock. The struct's version is raised by one
        // before the SQL is built, so get_Version() returns the new value from here on. Starting
        // from version 4, SET writes 5 and WHERE matches 5 - 1 = 4. A row whose stored version is
        // no longer 4 is not matched.
        StringBuffer updateStmt = new StringBuffer();
        if (this.isDeletedFromDatabase) {
            throw new SQLException("Object " + this.get_OId() + " is already deleted");

        }
        // this value will be as new version
        this.data.set_Version(this.get_Version() + 1);
        final int[] param = { 1 };

        PreparedStatement stmt;
        try {
            updateStmt.append("Update SHKGroupUser set ");
            updateStmt.append(GroupUserDO.get_versionColumnName()).append(" = ? ");

            // Only columns whose changed flag is set go into SET. The placeholders must be bound
            // below in the same order as they are appended here.
            if (this.changedUSERNAME) {
                updateStmt.append(", USERNAME = ? ");
            }

            updateStmt.append(" where " + GroupUserDO.get_OIdColumnName() + " = ? and " + GroupUserDO.get_versionColumnName()
                    + " = ?");
            stmt = conn.prepareStatement(updateStmt.toString());
            // This is the new version (old + 1), because data already holds the bumped value.
            setPrepStmtParam_int(stmt, param, this.get_Version());
            
            if (this.changedUSERNAME) {
                setPrepStmtParam_String(stmt, param, this.getUSERNAME());
                // The flag is cleared while binding, so a second statement built for the same DO
                // leaves USERNAME out unless it is changed again.
                this.changedUSERNAME = false;
            }
            setPrepStmtParam_BigDecimal(stmt, param, this.get_OId().toBigDecimal());
            // Subtracting one gives back the version that was loaded, so the WHERE clause only
            // matches a row still at that version.
            setPrepStmtParam_int(stmt, param, this.get_Version() - 1);
        } catch (final Exception ex) {
            ex.printStackTrace();
            throw new SQLException("Data Object error: " + ex.getMessage());
        }

        statistics.incrementUpdateNum();

        return stmt;
    }

    /**
     * Method used by transaction to create the delete statement
     *
     * @param conn
     *            connection
     * @return PreparedStatement
     */
    public PreparedStatement getDeleteStatement(DBConnection conn) throws SQLException {
        String sql = "";
        // With DeleteCheckVersion on, only a row still at this DO's version is deleted.
        if (this.isDeleteCheckVersion()) {
            sql =
                "delete from SHKGroupUser where " + get_OIdColumnName() + " = ? and " + get_versionColumnName()
                        + " = ?";
        } else {
            sql = "delete from SHKGroupUser where " + get_OIdColumnName() + " = ?";
        }
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setBigDecimal(1, this.get_OId().toBigDecimal());
        if (this.isDeleteCheckVersion()) {
            stmt.setInt(2, this.get_Version());
        }
        statistics.incrementDeleteNum();
        // The flag is set when the statement is built, before it runs. From then on insert, update
        // and locking statements for this DO are refused, and checkLoad(true) throws.
        this.isDeletedFromDatabase = true;
        return stmt;
    }

    /**
     * Print details for this object. Override super's method, in order to provide information about the application data
     * members.
     *
     * @return String with the object's toString
     */
    public String toString() {
        return this.toString(1);
    }

    /**
     * The toString method.
     *
     * @param indentCount
     *            indent for every Data Object's field in Super DO. Used in Data Object implementation
     * @return String
     */
    public String toString(int indentCount) {
        String indent = ""; // print indent - number determined by
        // indentCount
        for (int i = 0; i < indentCount; i++) {
            indent += ". ";
        }
        StringBuffer sb = new StringBuffer();
        sb.append(indent + "GroupUserDO:");

        ObjectId oid = this.get_OId();
        String id = "virgin";
        if (null != oid) {
            id = oid.toString();
        }

        sb.append(" OID=" + id + ",VERSION=" + this.get_Version());

        // if data is not loaded then no need to load it for this DO
        if (this.isLoaded()) {
            sb.append('\n' + indent + "USERNAME=" + this.get_DataStruct().getUSERNAME());
            // successively calls super's toString with indentation
            sb.append('\n' + indent + "SUPER=" + super.toString(indentCount));
        }
        return sb.toString();
    }

    /* ========================================================= */
    /* ================ DIRECT MAPPING ===================== */
    /* ========================================================= */

    /**
     * Get array of all GroupUserPackLevelParticipantDO objects that refer to this object.
     *
     * @return all of the GroupUserPackLevelParticipantDO objects that refer to this object.
     * @exception DataObjectException
     *                when failed to retrieve the data.
     * @exception QueryException
     *                when query to retrieve referring Objects cannot be run.
     */
    public GroupUserPackLevelParticipantDO[] getGroupUserPackLevelParticipantDOArray() throws DataObjectException, QueryException {
        GroupUserPackLevelParticipantDO[] ret = null;
        try {
            GroupUserPackLevelParticipantQuery q = new GroupUserPackLevelParticipantQuery(this.get_transaction());
            q.setQueryUSEROID(this, "=");
            ret = q.getDOArray();
        } catch (final NonUniqueQueryException ex) {
            // for OId this will not happen
            throw new DataObjectException("INTERNAL ERROR: unexpected NonUniqueQueryException");
        } finally {
            if (null == ret) {
                // Callers always get an array, never null; an empty result gives a length-0 array.
                ret = new GroupUserPackLevelParticipantDO[0];
            }
        }
        return ret;
    }

    /**
     * Get the single GroupUserPackLevelParticipantDO object that refers to this object.
     *
     * @return the GroupUserPackLevelParticipantDO object that refers to this object.
     * @exception DataObjectException
     *                when failed to retrieve the data.
     * @exception QueryException
     *                when query to retrieve referring Objects cannot be run.
     * @exception NonUniqueQueryException
     *                when there is more than one referring object.
     */
    public GroupUserPackLevelParticipantDO getGroupUserPackLevelParticipantDO()
            throws DataObjectException, QueryException, NonUniqueQueryException {
        GroupUserPackLevelParticipantQuery q = new GroupUserPackLevelParticipantQuery(this.get_transaction());
        q.setQueryUSEROID(this, "=");
        // The query must yield at most one referrer. null is returned when none exists.
        q.requireUniqueInstance();
        // an exception should be thrown if not unique
        return q.getNextDO();
    }

    /**
     * Adds referrer DO and set it to refer to this GroupUserDO.
     *
     * @param referrer
     *            the GroupUserPackLevelParticipantDO to be added.
     */
    public void addGroupUserPackLevelParticipantDO(GroupUserPackLevelParticipantDO referrer, DBTransaction tran)
            throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException,
            QueryException {

        referrer.setUSEROID(this);
        referrer.save(tran);
    }

    /**
     * Remove the association with the object.
     *
     * @param referrer
     *            the GroupUserPackLevelParticipantDO to be removed.
     * @param tran
     *            transaction to delete the referrer.
     */
    public void removeGroupUserPackLevelParticipantDO(GroupUserPackLevelParticipantDO referrer, DBTransaction tran)
            throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException,
            QueryException {

        GroupUserDO referred = referrer.getUSEROID();

        String referredHandle = referred.get_Handle();
        String mydoHandle = this.get_Handle();
        // The referrer is only deleted when its USEROID points at this DO, compared by handle.
        if (null == referredHandle || null == mydoHandle || !referredHandle.equals(mydoHandle)) {
            throw new DataObjectException("Object " + referrer + " does not refer to object " + this + ", cannot be removed this way.");
        } else {
            referrer.delete(tran);
        }
    }

    /**
     * Get count of all GroupUserPackLevelParticipantDO objects that refer to this object.
     *
     * @return count of all GroupUserPackLevelParticipantDO objects that refer to this object.
     * @exception DataObjectException
     *                when failed to retrieve the data.
     * @exception QueryException
     *                when query to retrieve referring Objects cannot be run.
     * @exception SQLException
     * @exception DatabaseManagerException
     * @exception NonUniqueQueryException
     */
    public int getGroupUserPackLevelParticipantDOArrayCount() throws DataObjectException, QueryException, NonUniqueQueryException,
            SQLException, DatabaseManagerException {
        int ret = 0;
        GroupUserPackLevelParticipantQuery q = new GroupUserPackLevelParticipantQuery(this.get_transaction());
        q.setQueryUSEROID(this, "=");
        ret = q.getCount();
        return ret;
    }

    /**
     * Get array of all GroupUserProcLevelParticipantDO objects that refer to this object.
     *
     * @return all of the GroupUserProcLevelParticipantDO objects that refer to this object.
     * @exception DataObjectException
     *                when failed to retrieve the data.
     * @exception QueryException
     *                when query to retrieve referring Objects cannot be run.
     */
    public GroupUserProcLevelParticipantDO[] getGroupUserProcLevelParticipantDOArray()
            throws DataObjectException, QueryException {
        GroupUserProcLevelParticipantDO[] ret = null;
        try {
            GroupUserProcLevelParticipantQuery q = new GroupUserProcLevelParticipantQuery(this.get_transaction());
            q.setQueryUSEROID(this, "=");
            ret = q.getDOArray();
        } catch (final NonUniqueQueryException ex) {
            // for OId this will not happen
            throw new DataObjectException("INTERNAL ERROR: unexpected NonUniqueQueryException");
        } finally {
            if (null == ret) {
                ret = new GroupUserProcLevelParticipantDO[0];
            }
        }
        return ret;
    }

    /**
     * Get the single GroupUserProcLevelParticipantDO object that refers to this object.
     *
     * @return the GroupUserProcLevelParticipantDO object that refers to this object.
     * @exception DataObjectException
     *                when failed to retrieve the data.
     * @exception QueryException
     *                when query to retrieve referring Objects cannot be run.
     * @exception NonUniqueQueryException
     *                when there is more than one referring object.
     */
    public GroupUserProcLevelParticipantDO getGroupUserProcLevelParticipantDO()
            throws DataObjectException, QueryException, NonUniqueQueryException {
        GroupUserProcLevelParticipantQuery q = new GroupUserProcLevelParticipantQuery(this.get_transaction());
        q.setQueryUSEROID(this, "=");
        q.requireUniqueInstance();
        // an exception should be thrown if not unique
        return q.getNextDO();
    }

    /**
     * Adds referrer DO and set it to refer to this GroupUserDO.
     *
     * @param referrer
     *            the GroupUserProcLevelParticipantDO to be added.
     */
    public void addGroupUserProcLevelParticipantDO(GroupUserProcLevelParticipantDO referrer, DBTransaction tran)
            throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException,
            QueryException {

        referrer.setUSEROID(this);
        referrer.save(tran);
    }

    /**
     * Remove the association with the object.
     *
     * @param referrer
     *            the GroupUserProcLevelParticipantDO to be removed.
     * @param tran
     *            transaction to delete the referrer.
     */
    public void removeGroupUserProcLevelParticipantDO(GroupUserProcLevelParticipantDO referrer, DBTransaction tran)
            throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException, DBRowUpdateException,
            QueryException {

        GroupUserDO referred = referrer.getUSEROID();

        String referredHandle = referred.get_Handle();
        String mydoHandle = this.get_Handle();
        if (null == referredHandle || null == mydoHandle || !referredHandle.equals(mydoHandle)) {
            throw new DataObjectException("Object " + referrer + " does not refer to object " + this + ", cannot be removed this way.");
        } else {
            referrer.delete(tran);
        }
    }

    /**
     * Get count of all GroupUserProcLevelParticipantDO objects that refer to this object.
     *
     * @return count of all GroupUserProcLevelParticipantDO objects that refer to this object.
     * @exception DataObjectException
     *                when failed to retrieve the data.
     * @exception QueryException
     *                when query to retrieve referring Objects cannot be run.
     * @exception SQLException
     * @exception DatabaseManagerException
     * @exception NonUniqueQueryException
     */
    public int getGroupUserProcLevelParticipantDOArrayCount() throws DataObjectException, QueryException, NonUniqueQueryException,
            SQLException, DatabaseManagerException {
        int ret = 0;
        GroupUserProcLevelParticipantQuery q = new GroupUserProcLevelParticipantQuery(this.get_transaction());
        q.setQueryUSEROID(this, "=");
        ret = q.getCount();
        return ret;
    }

    /**
     * Get array of all PackLevelParticipantDO objects that this objects refers to via GroupUserPackLevelParticipant table.
     *
     * @return array of all PackLevelParticipantDO objects that this objects refers to via GroupUserPackLevelParticipant
     *         table.
     * @exception DataObjectException
     *                when query for mapping table or related object fails.
     */
    public PackLevelParticipantDO[] getPackLevelParticipantDOArray_via_GroupUserPackLevelParticipant() throws DataObjectException {
        PackLevelParticipantDO[] ret = null;
        try {
            GroupUserPackLevelParticipantDO[] arr = this.getGroupUserPackLevelParticipantDOArray();
            // The result is index-aligned with the mapping rows. A user mapped twice to the same
            // participant appears twice.
            ret = new PackLevelParticipantDO[arr.length];
            for (int i = 0; i < arr.length; i++) {
                ret[i] = arr[i].getPARTICIPANTOID();
            }
        } catch (final Exception e) {
            throw new DataObjectException("INTERNAL ERROR: ", e);
        } finally {
            if (null == ret) {
                ret = new PackLevelParticipantDO[0];
            }
        }
        return ret;
    }

    public void mapPackLevelParticipant_via_GroupUserPackLevelParticipantDO(PackLevelParticipantDO d)
            throws DataObjectException, DatabaseManagerException, RefAssertionException, SQLException, DBRowUpdateException,
            QueryException {
        this.mapPackLevelParticipant_via_GroupUserPackLevelParticipantDO(d, this.get_transaction());
    }

    public void mapPackLevelParticipant_via_GroupUserPackLevelParticipantDO(PackLevelParticipantDO d, DBTransaction tran)
            throws DataObjectException, DatabaseManagerException, RefAssertionException, SQLException, DBRowUpdateException,
            QueryException {
        GroupUserPackLevelParticipantDO m = null;
        try {
            // The DO and the given transaction must agree when both are set. The mapping row is
            // created in the given transaction, else the DO's, else without one.
            if (this.get_transaction() != null && tran != null && !this.get_transaction().equals(tran))
                throw new DatabaseManagerException("This DO doesn't belong this transaction ");
            
            if (tran != null)
                m = GroupUserPackLevelParticipantDO.createVirgin(tran);
            else if (this.get_transaction() != null)
                m = GroupUserPackLevelParticipantDO.createVirgin(this.get_transaction());
            else
                m = GroupUserPackLevelParticipantDO.createVirgin((DBTransaction) null);
        } catch (final Exception e) {
            throw new DataObjectException(
                    "org.enhydra.shark.partmappersistence.data.GroupUserPackLevelParticipantDO.createVirgin failed", e);
        }

        m.setPARTICIPANTOID(d);
        m.setUSEROID(this);
        // save(tran) with a null tran falls back to the mapping DO's own transaction or a one-off
        // one.
        m.save(tran);
    }

    public void unmapPackLevelParticipant_via_GroupUserPackLevelParticipantDO(PackLevelParticipantDO d)
            throws DataObjectException, DatabaseManagerException, RefAssertionException, SQLException, DBRowUpdateException,
            QueryException {
        this.unmapPackLevelParticipant_via_GroupUserPackLevelParticipantDO(d, this.get_transaction());
    }

    public void unmapPackLevelParticipant_via_GroupUserPackLevelParticipantDO(PackLevelParticipantDO d, DBTransaction tran)
            throws DataObjectException, DatabaseManagerException, RefAssertionException, SQLException, DBRowUpdateException,
            QueryException {
        if (this.get_transaction() != null && tran != null && !this.get_transaction().equals(tran))
            throw new DatabaseManagerException("This DO doesn't belong this transaction ");
        
        GroupUserPackLevelParticipantQuery q;
        if (tran != null)
            q = new GroupUserPackLevelParticipantQuery(tran);
        else
            q = new GroupUserPackLevelParticipantQuery(this.get_transaction());
        q.setQueryUSEROID(this, "=");
        q.setQueryPARTICIPANTOID(d, "=");
        // Exactly one mapping row is expected for this user and participant. Duplicates are
        // reported as a DataObjectException.
        q.requireUniqueInstance();
        GroupUserPackLevelParticipantDO m = null;
        try {
            m = q.getNextDO();
        } catch (final NonUniqueQueryException e) {
            throw new DataObjectException("Multiple mappings for " + this + " and " + d
                    + " in org.enhydra.shark.partmappersistence.data.GroupUserPackLevelParticipant table.");
        }
        m.delete(tran);
    }

    /**
     * Get array of all ProcLevelParticipantDO objects that this objects refers to via GroupUserProcLevelParticipant table.
     *
     * @return array of all ProcLevelParticipantDO objects that this objects refers to via GroupUserProcLevelParticipant
     *         table.
     * @exception DataObjectException
     *                when query for mapping table or related object fails.
     */
    public ProcLevelParticipantDO[] getProcLevelParticipantDOArray_via_GroupUserProcLevelParticipant() throws DataObjectException {
        ProcLevelParticipantDO[] ret = null;
        try {
            GroupUserProcLevelParticipantDO[] arr = this.getGroupUserProcLevelParticipantDOArray();
            ret = new ProcLevelParticipantDO[arr.length];
            for (int i = 0; i < arr.length; i++) {
                ret[i] = arr[i].getPARTICIPANTOID();
            }
        } catch (final Exception e) {
            throw new DataObjectException("INTERNAL ERROR: ", e);
        } finally {
            if (null == ret) {
                ret = new ProcLevelParticipantDO[0];
            }
        }
        return ret;
    }

    public void mapProcLevelParticipant_via_GroupUserProcLevelParticipantDO(ProcLevelParticipantDO d)
            throws DataObjectException, DatabaseManagerException, RefAssertionException, SQLException, DBRowUpdateException,
            QueryException {
        this.mapProcLevelParticipant_via_GroupUserProcLevelParticipantDO(d, this.get_transaction());
    }

    public void mapProcLevelParticipant_via_GroupUserProcLevelParticipantDO(ProcLevelParticipantDO d, DBTransaction tran)
            throws DataObjectException, DatabaseManagerException, RefAssertionException, SQLException, DBRowUpdateException,
            QueryException {
        GroupUserProcLevelParticipantDO m = null;
        try {
            // Same transaction rules as the pack-level mapping above.
            if (this.get_transaction() != null && tran != null && !this.get_transaction().equals(tran))
                throw new DatabaseManagerException("This DO doesn't belong this transaction ");
            
            if (tran != null)
                m = GroupUserProcLevelParticipantDO.createVirgin(tran);
            else if (this.get_transaction() != null)
                m = GroupUserProcLevelParticipantDO.createVirgin(this.get_transaction());
            else
                m = GroupUserProcLevelParticipantDO.createVirgin((DBTransaction) null);
        } catch (final Exception e) {
            throw new DataObjectException(
                    "org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantDO.createVirgin failed", e);
        }

        m.setPARTICIPANTOID(d);
        m.setUSEROID(this);
        m.save(tran);
    }

    public void unmapProcLevelParticipant_via_GroupUserProcLevelParticipantDO(ProcLevelParticipantDO d)
            throws DataObjectException, DatabaseManagerException, RefAssertionException, SQLException, DBRowUpdateException,
            QueryException {
        this.unmapProcLevelParticipant_via_GroupUserProcLevelParticipantDO(d, this.get_transaction());
    }

    public void unmapProcLevelParticipant_via_GroupUserProcLevelParticipantDO(ProcLevelParticipantDO d, DBTransaction tran)
            throws DataObjectException, DatabaseManagerException, RefAssertionException, SQLException, DBRowUpdateException,
            QueryException {
        if (this.get_transaction() != null && tran != null && !this.get_transaction().equals(tran))
            throw new DatabaseManagerException("This DO doesn't belong this transaction ");
        
        GroupUserProcLevelParticipantQuery q;
        if (tran != null)
            q = new GroupUserProcLevelParticipantQuery(tran);
        else
            q = new GroupUserProcLevelParticipantQuery(this.get_transaction());
        q.setQueryUSEROID(this, "=");
        q.setQueryPARTICIPANTOID(d, "=");
        // One mapping row is expected for this user and participant. Duplicates are reported as a
        // DataObjectException.
        q.requireUniqueInstance();
        GroupUserProcLevelParticipantDO m = null;
        try {
            m = q.getNextDO();
        } catch (final NonUniqueQueryException e) {
            throw new DataObjectException("Multiple mappings for " + this + " and " + d
                    + " in org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipant table.");
        }
        m.delete(tran);
    }

    /* ========================================================= */
    /* ==================== END OF MAPPING ===================== */
    /* ========================================================= */

    /**
     * Inheriting types should implement this, to make sure referential integrity rules are not broken.
     *
     *
     */
    protected void okToCommit() throws RefAssertionException {}

    /**
     * Inheriting types should implement this, to make sure referential integrity rules are not broken.
     *
     *
     */
    protected void okToDelete() throws RefAssertionException {}

    /**
     * Commit method. Saves the data structure to the database, within a one-off transaction if the DO has no
     * transaction.
     *
     *
     */
    public void commit() throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,
        DBRowUpdateException, QueryException {
        commit(null);
    }

    /**
     * Commit method. Saves the data structure to the database, within the given transaction, the DO's own transaction, or
     * a one-off transaction.
     *
     * @param dbt
     *            the DBTransaction in whose context the values are saved.
     */
    public void commit(DBTransaction dbt) throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,
        DBRowUpdateException, QueryException {
        // Tables configured read-only refuse every DML call before any transaction is touched.
        if (GroupUserDO.cache.getTableConfiguration().isReadOnly())
            throw new AssertionDataObjectException("GroupUserDO's cache is read-only. "
                    + "Therefore, DML opertions are not allowed.");

        DBTransaction dbtlocal = dbt;
        boolean needToCommit = false;
        try {
            // Transaction choice: the given one, else the DO's own, else a one-off transaction
            // created here. A given transaction different from the DO's own is rejected.
            if (null == dbtlocal) {
                if (this.get_transaction() == null) {

                    dbtlocal = DODS.getDatabaseManager().createTransaction(this.get_OriginDatabase());
                    dbtlocal.setDatabaseName(this.get_OriginDatabase());

                    needToCommit = true;
                } else
                    dbtlocal = this.transaction;
            } else if (this.get_transaction() != null && !this.get_transaction().equals(dbt))
                throw new DatabaseManagerException("DO doesn't belong this transaction.");
            modifyDO(dbtlocal, false);
            // Only a transaction created here is committed, rolled back and released here. A
            // caller's transaction is left for the caller to finish.
            if (needToCommit) {
                dbtlocal.commit();
            }
        } catch (final DataObjectException doe) {
            this.modifyDO(dbt, false);
        } catch (final SQLException sqle) {
            StringBuffer message = new StringBuffer("Failed to commit DO: ");
            message.append(sqle.getMessage());
            if (needToCommit) {
                try {
                    dbtlocal.rollback();
                } catch (final SQLException sqle2) {
                    // If rollback also fails, its message is put in front of the original error,
                    // separated by a newline, so both are reported.
                    message.insert(0, '\n');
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

    public void save() throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,
        DBRowUpdateException, QueryException {
        this.save(this.get_transaction(), true);
    }

    public void save(boolean references) throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,
        DBRowUpdateException, QueryException {
        this.save(this.get_transaction(), references);
    }

    public void save(DBTransaction dbt) throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,
        DBRowUpdateException, QueryException {
        save(dbt, true);
    }

    public void save(DBTransaction dbt, boolean references) throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,
        DBRowUpdateException, QueryException {
        if (GroupUserDO.cache.getTableConfiguration().isReadOnly())
            throw new AssertionDataObjectException("GroupUserDO's cache is read-only. "
                    + "Therefore, DML opertions are not allowed.");

        DBTransaction dbtlocal = dbt;
        boolean needToCommit = false;
        try {
            if (null == dbtlocal) {
                if (this.get_transaction() == null) {

                    dbtlocal = DODS.getDatabaseManager().createTransaction(this.get_OriginDatabase());
                    dbtlocal.setDatabaseName(this.get_OriginDatabase());

                    needToCommit = true;
                } else
                    dbtlocal = this.transaction;
            } else if (this.get_transaction() != null && !this.get_transaction().equals(dbt))
                throw new DatabaseManagerException("DO doesn't belong this transaction.");
            modifyDO(dbtlocal, false, references);
            if (needToCommit) {
                dbtlocal.commit();
            }
        } catch (final DataObjectException doe) {
            this.modifyDO(dbt, false);
        } catch (final SQLException sqle) {
            StringBuffer message = new StringBuffer("Failed to insert/update DO: ");
            message.append(sqle.getMessage());
            if (needToCommit) {
                try {
                    dbtlocal.rollback();
                } catch (final SQLException sqle2) {
                    message.insert(0, '\n');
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
     * Delete method. Deletes the DO within its transaction, or within a one-off transaction if it has none.
     *
     */
    public void delete() throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,
        DBRowUpdateException, QueryException {
        this.delete(this.get_transaction(), true);
    }

    /**
     * Delete method. Deletes the DO within the given transaction.
     *
     * @param dbTransaction
     *            the DBTransaction in whose context the DO is deleted.
     */
    public void delete(DBTransaction dbTransaction) throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,
        DBRowUpdateException, QueryException {
        this.delete(dbTransaction, true);
    }

    /**
     * Undelete method. Undeletes the DO within its transaction, or within a one-off transaction if it has none.
     */
    public void unDelete() throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,
        DBRowUpdateException, QueryException {
        this.unDelete(this.get_transaction());
    }

    /**
     * Delete method. Deletes the DO within the dbt transaction.
     *
     * @param dbt
     *            the DBTransaction in whose context the DO is deleted.
     * @param rootNode
     *            boolean true if this delete is delete from root node
     */
    public void delete(DBTransaction dbt, boolean rootNode) throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,
        DBRowUpdateException, QueryException {
        // The root flag is stored before anything else, because modifyDO reads it to decide
        // whether to clear the deleted list.
        this.isRootDeleteNode = rootNode;
        if (GroupUserDO.cache.getTableConfiguration().isReadOnly())
            throw new AssertionDataObjectException("GroupUserDO's cache is read-only. "
                    + "Therefore, DML opertions are not allowed.");

        DBTransaction dbtlocal = dbt;
        boolean needToCommit = false;
        try {
            if (null == dbtlocal) {
                if (this.get_transaction() == null) {

                    dbtlocal = DODS.getDatabaseManager().createTransaction(this.get_OriginDatabase());
                    dbtlocal.setDatabaseName(this.get_OriginDatabase());

                    needToCommit = true;
                } else
                    dbtlocal = this.transaction;
            } else if (this.get_transaction() != null && !this.get_transaction().equals(dbtlocal))
                throw new DatabaseManagerException("DO doesn't belong this transaction.");

            this.modifyDO(dbtlocal, true);

            if (needToCommit) {
                dbtlocal.commit();
            }
        } catch (final DataObjectException doe) {
            this.modifyDO(dbt, true);
        } catch (final SQLException sqle) {
            StringBuffer message = new StringBuffer("Failed to delete DO: ");
            message.append(sqle.getMessage());
            if (needToCommit) {
                try {
                    dbtlocal.rollback();
                } catch (final SQLException sqle2) {
                    message.insert(0, '\n');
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
     * Undelete method. Undeletes the DO within the dbt transaction or a one-off transaction.
     *
     * @param dbt
     *            the DBTransaction (optional) in whose context the values are saved.
     */
    public void unDelete(DBTransaction dbt) throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,
        DBRowUpdateException, QueryException {
        if (GroupUserDO.cache.getTableConfiguration().isReadOnly())
            throw new AssertionDataObjectException("GroupUserDO's cache is read-only. "
                    + "Therefore, DML opertions are not allowed.");

        DBTransaction dbtlocal = dbt;
        boolean needToCommit = false;
        try {
            if (null == dbtlocal) {
                if (this.get_transaction() == null) {

                    dbtlocal = DODS.getDatabaseManager().createTransaction(this.get_OriginDatabase());
                    dbtlocal.setDatabaseName(this.get_OriginDatabase());

                    needToCommit = true;
                } else
                    dbtlocal = this.transaction;
            } else if (this.get_transaction() != null && !this.get_transaction().equals(dbtlocal))
                throw new DatabaseManagerException("DO didn't belong this transaction.");

            // Clearing persistent makes modifyDO insert the row again instead of updating it.
            this.setDeleted(false);
            this.isDeletedFromDatabase = false;
            this.persistent = false;
            this.modifyDO(dbtlocal, false);

            if (needToCommit) {
                dbtlocal.commit();
            }
            // The flag is cleared again after the commit, keeping the DO insertable even if it was
            // set while the commit ran.
            this.isDeletedFromDatabase = false;
        } catch (final DataObjectException doe) {
            // On a DataObjectException the DO is restored to persistent and deleted.
            this.persistent = true;
            this.setDeleted(true);
            throw doe;
        } catch (final SQLException sqle) {
            StringBuffer message = new StringBuffer("Failed to undelete DO: ");
            message.append(sqle.getMessage());
            if (needToCommit) {
                try {
                    dbtlocal.rollback();
                } catch (final SQLException sqle2) {
                    message.insert(0, '\n');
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
     * Inserts, updates or deletes the DO record within the given transaction.
     *
     * @param delete
     *            if true, delete record
     * @exception SQLException
     * @exception DataObjectException
     * @exception DatabaseManagerException
     */
    protected void modifyDO(DBTransaction dbt, boolean delete) throws SQLException, DatabaseManagerException, DataObjectException,
        RefAssertionException, DBRowUpdateException, QueryException {
        this.modifyDO(dbt, delete, true);
    }

    protected void modifyDO(DBTransaction dbt, boolean delete, boolean references) throws SQLException, DatabaseManagerException, DataObjectException,
        RefAssertionException, DBRowUpdateException, QueryException {
        // referential integrity checks

        if (delete)
            this.okToDelete();
        else
            this.okToCommit();

        boolean ownTransaction = false;

        try {
            // Same transaction choice as in save: the given one, else the DO's own, else a one-off
            // transaction that is committed, or rolled back on SQLException, and always released
            // here.
            if (null == dbt) {
                if (this.get_transaction() == null) {
                    final DatabaseManager dbm = DODS.getDatabaseManager();
                    dbt = dbm.createTransaction(this.get_OriginDatabase());
                    dbt.setDatabaseName(this.get_OriginDatabase());
                    ownTransaction = true;
                } else
                    dbt = this.transaction;
            } else if (this.get_transaction() != null && !this.get_transaction().equals(dbt))
                throw new DatabaseManagerException("DO doesn't belong this transaction.");

            if (null == dbt) {
                throw new DatabaseManagerException("DatabaseManager.createTransaction returned null.");
            }

            // before delete perform cascade delete of referring objects
            if (delete) {

                // The DO is recorded as deleted before its referrers are processed, so deletes
                // that cascade back through the same transaction can see it.
                _tr_(dbt).addDeletedDO(this);

                this._performCascadingDelete_getGroupUserPackLevelParticipantDOArray(dbt);

                this._performCascadingDelete_getGroupUserProcLevelParticipantDOArray(dbt);

            }

            if (delete) {
                dbt.delete(this);
                this.setDeleted(true);
                // Only the delete that started the cascade clears the transaction's deleted list.
                // Nested deletes pass rootNode = false and leave it in place.
                if (this.isRootDeleteNode) {
                    _tr_(dbt).resetDeletedDOs();
                }
            } else {
                // A shallow DO that was never loaded is not written unless AutoSaveCreateVirgin is
                // on. A persistent DO is updated, anything else is inserted.
                if (this.isLoaded() || this.isAutoSaveCreateVirgin()) {
                    if (this.isPersistent()) {
                        dbt.update(this);
                    } else {
                        dbt.insert(this);
                    }
                }

            }

            if (ownTransaction) {
                dbt.commit();
            }
        } catch (final SQLException sqle) {
            StringBuffer message = new StringBuffer("Failed to insert/update DO: ");
            message.append(sqle.getMessage());
            if (ownTransaction) {
                try {
                    dbt.rollback();
                } catch (final SQLException sqle2) {
                    message.insert(0, '\n');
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

    /********** setter for changedFlags of columns to be updated ********/

    private void changedFlags_set(boolean value) {
        this.changedUSERNAME = value;
    }

    /**
     * Do cascading delete on has-many child-objectList
     *
     * @param dbt
     *            transaction for delete
     */
    private void _performCascadingDelete_getGroupUserPackLevelParticipantDOArray(DBTransaction dbt)
            throws SQLException, DatabaseManagerException, DataObjectException, QueryException, RefAssertionException {

        // When a DeleteCascade property is set to something other than "true", each referrer not
        // yet deleted in this transaction is deleted with rootNode false. When the property is
        // absent or "true", referrers are only flagged deleted in memory.
        if (Common.getDodsConfProperty("DeleteCascade", DODS.getDatabaseManager().getType(get_OriginDatabase())) != null
                && !Common.getDodsConfProperty("DeleteCascade", DODS.getDatabaseManager().getType(get_OriginDatabase())).equalsIgnoreCase("true")) {

            GroupUserPackLevelParticipantDO[] a = this.getGroupUserPackLevelParticipantDOArray();
            for (int i = 0; i < a.length; i++) {
                if (!_tr_(dbt).getDeletedDOs().contains(GroupUserDO.get_logicalDBName() + "." + GroupUserDO.tableName + "." + a[i].get_Handle())
                        && !a[i].isDeleted())
                    a[i].delete(dbt, false);

            }
        } else {

            // only mark the referring objects as deleted

            GroupUserPackLevelParticipantDO[] a = this.getGroupUserPackLevelParticipantDOArray();
            for (int i = 0; i < a.length; i++) {
                a[i].setDeleted(true);
            }

        }

    }

    /**
     * Do cascading delete on has-many child-objectList
     *
     * @param dbt
     *            transaction for delete
     */
    private void _performCascadingDelete_getGroupUserProcLevelParticipantDOArray(DBTransaction dbt)
            throws SQLException, DatabaseManagerException, DataObjectException, QueryException, RefAssertionException {

        // Same DeleteCascade rule as for the pack-level referrers above.
        if (Common.getDodsConfProperty("DeleteCascade", DODS.getDatabaseManager().getType(get_OriginDatabase())) != null
                && !Common.getDodsConfProperty("DeleteCascade", DODS.getDatabaseManager().getType(get_OriginDatabase())).equalsIgnoreCase("true")) {

            GroupUserProcLevelParticipantDO[] a = this.getGroupUserProcLevelParticipantDOArray();
            for (int i = 0; i < a.length; i++) {
                if (!_tr_(dbt).getDeletedDOs().contains(GroupUserDO.get_logicalDBName() + "." + GroupUserDO.tableName + "." + a[i].get_Handle())
                        && !a[i].isDeleted())
                    a[i].delete(dbt, false);

            }
        } else {

            // only mark the referring objects as deleted

            GroupUserProcLevelParticipantDO[] a = this.getGroupUserProcLevelParticipantDOArray();
            for (int i = 0; i < a.length; i++) {
                a[i].setDeleted(true);
            }

        }

    }
}
