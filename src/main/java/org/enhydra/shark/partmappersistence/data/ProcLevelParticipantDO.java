/*
 * Maps rows of the SHKProcLevelParticipant table to data objects and keeps a class-wide
 * DataStructCache of loaded rows. Each row has a participant id string and a PROCESSOID reference.
 * Every instance holds two ProcLevelParticipantDataStruct objects: originalData, the read-only
 * state that can be shared with the cache, and data, a writable duplicate that checkLoad(true)
 * creates before the first change. Setters record which columns changed and may autosave. save,
 * delete and unDelete route through modifyDO, which hands the object to a DBTransaction; the
 * statement builders here produce the SQL, and the finalize methods fold results back into
 * originalData and the cache.
 */
package org.enhydra.shark.partmappersistence.data;

import com.lutris.appserver.server.sql.CachedDBTransaction;
import com.lutris.appserver.server.sql.CoreDataStruct;
import com.lutris.appserver.server.sql.DBConnection;
import com.lutris.appserver.server.sql.DBQuery;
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
 * Concurrency is optimistic. Update, lock and version-checked delete statements all match on both
 * the OId and the version column, so a row changed elsewhere since it was read is not matched.
 * Static state (cache, configuration flags, logical database name) is shared by every instance,
 * while each instance keeps its own transaction binding and changed-column flags.
 */
public class ProcLevelParticipantDO extends GenericDO implements ProcLevelParticipantDOI, Serializable {

    /**
     * The name of this table.
     */
    public static final String tableName = "SHKProcLevelParticipant";
    /**
     * The RDBTable for this table.
     */
    public static final RDBTable table = new RDBTable(tableName);
    /**
     * Three-state switch set by the static initialiser from the OrderedResultSet driver property.
     * null means "oldStyle", a missing setting or a read failure, and SELECTs use the table
     * wildcard; TRUE or FALSE means an explicit, prefixed column list was built.
     * ceInternal(ResultSet) branches on whether this is null.
     */
    private static Boolean useOrderedWithTable = null;
    /**
     * Set only in the static initialiser from the UseBinaryStreamForLongvarchar driver property.
     * Only "true" or "false", in any case, change it; any other value logs a message and keeps
     * false.
     */
    private static boolean useBinaryStreamForLongvarchar;
    /**
     * Column list used in SELECT statements for this table.
     */
    static String columnsNameString = null;

    /**
     * Return the name of the database this DO originates from.
     * <p>
     * @return origin database name
     */
    public String get_OriginDatabase() {
        // The database name lives in the current struct, not in a field of the DO. Constructors
        // set it from the transaction's database name, or from the logical database name when
        // there is no transaction or that name is null.
        return get_DataStruct().get_Database();
    }

    /**
     * Return the name of the table this DO maps to.
     * <p>
     * @return the table name
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * The transaction, if any, associated with this DO.
     */
    private DBTransaction transaction = null;

    /**
     * Gets the transaction associated with this DO.
     *
     * @return transaction.
     */
    public DBTransaction get_transaction() {
        return this.transaction;
    }

    /**
     * Attempts to associate a transaction with this DO.
     *
     * @return false if not associated
     */
    protected boolean setTransaction(DBTransaction trans) {
        // The first non-null or null transaction passed in is bound. A later call succeeds only
        // when it passes an equal transaction; a different one leaves the binding unchanged and
        // returns false. The constructors in this class do not check the returned value.
        boolean isOK = false;
        if (this.get_transaction() == null) {
            transaction = trans;
            isOK = true;
        } else {
            if (this.get_transaction().equals(trans)) {
                isOK = true;
            }
        }
        return isOK;
    }
    /**
     * delete(dbt, rootDO) sets this before the write. When true, modifyDO resets the transaction's
     * deleted-DO list once this object is deleted. Cascaded child deletes pass false, so the list
     * built up while deleting the root survives until the root itself finishes.
     */
    private boolean isRootDeleteNode = true;

    /**
     * Tells whether this DO is readonly
     *
     * @return true if this DO is readonly
     */
    public boolean isReadOnly() {
        // Read-only mode comes from the shared cache's table configuration, so it is the same for
        // every instance. commit, save, delete and unDelete test the same setting and refuse DML
        // when it is set.
        return getConfigurationAdministration().getTableConfiguration().isReadOnly();
    }
    /**
     * Cache for objectIdentityType
     */
    private static int objectIdentityType = -1;

    /**
     * Tells what is the object idetitity type of the current DO
     *
     * @return The object identity type of the current DO
     */
    public int objectIdentityType() {
        // The value is read from table configuration on first use and kept in a static field, with
        // -1 meaning "not yet read". getInsertStatement branches on it: 1 adds an explicit OId
        // column and parameter, and 2 prepares the statement through ExtendedDBConnection.
        if (objectIdentityType == -1) {
            objectIdentityType = getConfigurationAdministration().getTableConfiguration().getObjectIdentityType();
        }
        return objectIdentityType;
    }

    /**
     * Set the data to the pecified one.
     *
     * @param data - the new data
     */
    public void set_Data(Object data) {
        // The argument is cast, so any object that is not a ProcLevelParticipantDataStruct fails
        // with ClassCastException. No copy is made; the DO then shares the given struct.
        this.data = (ProcLevelParticipantDataStruct) data;
    }

    /**
     * Make the given object the original data struct.
     *
     * @param value - The original data.
     */
    public void originalData_set(Object value) {
        this.originalData = (ProcLevelParticipantDataStruct) value;
    }

    /**
     * Get the current data struct.
     *
     * @return The current data struct.
     */
    public Object get_Data() {
        // The writable copy wins when present, so readers see pending, unsaved changes. The method
        // returns null only when both structs are gone, for example right after reload().
        return (null != this.data) ? this.data : this.originalData;
    }

    /**
     * Get the current data struct.
     *
     * @return The current data struct.
     */
    public ProcLevelParticipantDataStruct getDataStruct() {
        return get_DataStruct();
    }

    /**
     * Get the current data struct.
     *
     * @return The current data struct.
     */
    public ProcLevelParticipantDataStruct get_DataStruct() {
        // Every column getter and get_OId go through here. After reload() this returns null until
        // loadData or set_OId recreates a struct.
        return (ProcLevelParticipantDataStruct) this.get_Data();
    }

    /**
     * Get the original data that is cached.
     *
     * @return The original data
     */
    public Object originalData_get() {
        return this.originalData;
    }

    /**
     * Make sure the data is loaded; if duplicateToo is set, also prepare
     * a writable copy of the original data.
     *
     * @param duplicateToo - whether a writable copy is needed.
     * @exception com.lutris.dods.builder.generator.query.DataObjectException
     */
    private void checkLoad(boolean duplicateToo)
            throws com.lutris.dods.builder.generator.query.DataObjectException {
        // Loads from the database when no original struct exists or the current struct is empty.
        // An empty struct is the case for a DO created lazily by ceInternal that knows only its
        // OId. Any load failure is wrapped in a DataObjectException that carries the OId.
        if ((null == originalData) || get_DataStruct().isEmpty()) {
            try {
                loadData();
            } catch (Exception e) {
                throw new com.lutris.dods.builder.generator.query.DataObjectException("Unable to load data for ProcLevelParticipantDO id=" + get_OId() + ", error = ", e);
            }
        }
        // This is the writer path. It refuses once the row has been deleted from the database, and
        // creates the writable copy only once. Later setter calls reuse that copy, so changes made
        // one after another pile up until syncStructs promotes them.
        if (duplicateToo) {
            if (isDeletedFromDatabase) {
                throw new com.lutris.dods.builder.generator.query.DataObjectException("Object " + get_OId() + " is deleted");
            }
            if (null == data) {
                // The copy keeps originalData unchanged. The original may be the very struct held
                // by the shared cache, and it must stay as last written until a successful write
                // replaces it.
                data = ((ProcLevelParticipantDataStruct) originalData).duplicate();
                data.readOnly = false;
            }
        }
    }

    /**
     * The cache that saves all the ProcLevelParticipantDataStruct that have been loaded from the table.
     */
    protected static DataStructCache cache = null;
    
    /**
     * Indicates whether the full cache shall be loaded and mantained.
     */
    protected static boolean isFullCacheNeeded = false;
	
	/**
	 * The root of the cache objects' persistence tree.
	 */
	private static String rootCache = null;
    
    /**
     * Statistics for the cache.
     */
    protected static Statistics statistics;

    /**
     * JNDI lookup name of the XA transaction manager for this database.
     */
    protected static String __tmln;

    /**
     * Indicates whether caching is disabled or not.
     */
    private static boolean isDisabledCaching = false;

    /**
     * checks if asynchronous cache loading is needed
     */
    private static boolean asynchCacheLoadNeeded = false;

    /**
     * checks if full cache is used
     */
    private static boolean simpleCacheUsed = true;

    /**
     * Built from the inherited primary key name. refresh(String) selects and reads this column,
     * and ceInternal(RDBColumnValue) accepts only values of this column.
     */
    public static final RDBColumn PrimaryKey = new RDBColumn(table, get_primaryKeyName());

    /**
     * The name of the database this DO maps to.
     */
    private static String logicalDbName = null;

    /**
     * Driver dependencies of the logical database.
     */
    static DriverDependencies tweak;

    static {
        // Registers the table, this class, the two classes whose rows this class queries by
        // PARTICIPANTOID, and the class that PROCESSOID refers to with the extended transaction
        // factory, if that class exists. A missing factory class, a missing method or a security
        // refusal is silently ignored, and the DO works without the registration.
        try {
            Class extendedTxFactoryClass = Class.forName("org.enhydra.dods.dbtransaction.ExtendedTxFactory");
            // The lookup asks for a static method taking (String, String, String[], String[]).
            // classForName turns a missing class into NoClassDefFoundError instead of a checked
            // exception.
            Method m = extendedTxFactoryClass.getMethod("registerDO", new Class[]{classForName("java.lang.String"),
                        classForName("java.lang.String"), new String[0].getClass(), new String[0].getClass()});
            m.invoke(null, new Object[]{"SHKProcLevelParticipant",
                        "org.enhydra.shark.partmappersistence.data.ProcLevelParticipantDO", new String[]{
                            "org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantDO",
                            "org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantDO"},
                        new String[]{
                            "org.enhydra.shark.partmappersistence.data.XPDLParticipantProcessDO"}});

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
        // Any exception from here to the end of this block is caught and dropped. Fields assigned
        // before a failure keep their values, and the rest keep their declared defaults.
        try {

            // All static configuration below is read for the default database. A later
            // setLogicalDBName changes the name used by queries and cache handles but does not
            // rerun this block.
            logicalDbName = DODS.getDatabaseManager().getDefaultDB();

            String dbName = logicalDbName;
            useBinaryStreamForLongvarchar = false;

            // Failure to reach the logical database configuration only logs a message, leaving the
            // flag false.
            try {
                String useBinaryStreamStr =
                        ((StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase(dbName)).getDriverProperty("UseBinaryStreamForLongvarchar");
                if (useBinaryStreamStr != null) {
                    if (useBinaryStreamStr.equalsIgnoreCase("true")) {
                        useBinaryStreamForLongvarchar = true;
                    } else if (useBinaryStreamStr.equalsIgnoreCase("false")) {
                        useBinaryStreamForLongvarchar = false;
                    } else {
                        printMsg(7, "ProcLevelParticipantDO : Illegal value for UseBinaryStreamForLongarchar parameter. Using default. ");
                    }
                }
            } catch (DatabaseManagerException dme) {
                printMsg(7, "ProcLevelParticipantDO : Unable to read configuration for UseBinaryStreamForLongarchar. Using default. ");
            }
            // The column list for SELECTs is chosen here. "oldStyle" or a missing property gives
            // the table wildcard. "withPrefix" and "noPrefix" give an explicit list with one of
            // two prefixes and set useOrderedWithTable to TRUE or FALSE. Any other value logs a
            // message and leaves both columnsNameString and useOrderedWithTable null.
            useOrderedWithTable = null;
            try {
                String orderedResultSetStr =
                        ((StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase(dbName)).getDriverProperty("OrderedResultSet");
                if (orderedResultSetStr != null) {
                    if (orderedResultSetStr.equalsIgnoreCase("oldStyle")) {
                        initColumnsNameString((Boolean) null);
                    } else if (orderedResultSetStr.equalsIgnoreCase("withPrefix")) {
                        useOrderedWithTable = new Boolean(true);
                        initColumnsNameString(useOrderedWithTable);
                    } else if (orderedResultSetStr.equalsIgnoreCase("noPrefix")) {
                        useOrderedWithTable = new Boolean(false);
                        initColumnsNameString(useOrderedWithTable);
                    } else {
                        printMsg(7, "ProcLevelParticipantDO : Invalid value for OrderedResultSet parameter. Using default. ");
                    }
                } else {
                    initColumnsNameString((Boolean) null);
                }
                // Driver dependencies are read only when the property lookup above did not throw.
                // After a DatabaseManagerException, tweak stays unset.
                tweak = ((StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase(dbName)).getDriverDependencies();

            } catch (DatabaseManagerException dme) {
                printMsg(7, "ProcLevelParticipantDO : Unable to read configuration for OrderedResultSet. Using default. ");
            }

            XMLConfig dodsConf = Common.getDodsConf();
            String cacheClassPath = null;
            String cacheClassName = null;
            // The cache implementation is picked in order. A per-database query cache class name
            // wins; otherwise a jar and class name from the DODS configuration are loaded through
            // a MultiClassLoader; otherwise QueryCacheImpl is used. The loaded class is first
            // instantiated and then asked for newInstance(), so the object kept is the one its
            // factory method returns.
            String queryCacheImplClass =
                    ((StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase(dbName)).getDatabaseConfiguration().getQueryCacheImplClass();
            try {
                if (queryCacheImplClass == null) {
                    cacheClassPath = dodsConf.getText("CacheJar");
                    cacheClassName = dodsConf.getText("CacheClassName");
                    if (cacheClassPath == null || cacheClassName == null) {
                        cache = new QueryCacheImpl();
                    } else {
                        MultiClassLoader loader = new MultiClassLoader(null);
                        loader.setClassPath(cacheClassPath);
                        Class cacheClass = loader.loadClass(cacheClassName);
                        cache = (DataStructCache) cacheClass.newInstance();
                        cache = (DataStructCache) cache.newInstance();
                    }
                } else {
                    Class cacheClass = Class.forName(queryCacheImplClass);
                    cache = (DataStructCache) cacheClass.newInstance();
                    cache = (DataStructCache) cache.newInstance();
                }
            } catch (Exception e) {
            }
            // Any failure in the selection above, or a null from newInstance(), ends here, so
            // cache is not null before the configuration calls that follow.
            if (cache == null) { // either nonexistent class name, or newInstance() returned null
                cache = new QueryCacheImpl();
            }

            /**
             * Read cache configuration.
             */
            readCacheConfiguration(get_logicalDBName());

            /**
             * Instantiate statistics object.
             */
            get_statistics();

            /**
             * Set priorities and row count.
             */
            calculateCacheParameters();

            // A non-negative asynchronous load priority only raises a flag, which
            // isAsynchCacheLoadNeeded reports. Otherwise the cache is filled now. The two branches
            // differ only in logging: with a zero maximum size, refreshCache runs but skips all
            // queries, so no start and finish lines are written.
            if (getAsynchLoadPriority() >= 0) {
                asynchCacheLoadNeeded = true;
            } else {
                if (0 != cache.getCacheAdministration(0).getMaxCacheSize()) {
                    DODS.getLogChannel(Thread.currentThread()).write(6, "Starting synchronous cache load for class: " + "org.enhydra.shark.partmappersistence.data.ProcLevelParticipantDO");
                    refreshCache();
                    DODS.getLogChannel(Thread.currentThread()).write(6, "Finished synchronous cache load for class: " + "org.enhydra.shark.partmappersistence.data.ProcLevelParticipantDO");
                } else {
                    refreshCache();
                }
            }
        } catch (Exception ex) {
        }
    } // end static

    // instance data
    private ProcLevelParticipantDataStruct data = null;

    /**
     * The handle of this DO (string form of its ObjectId).
     */
    private String __the_handle;

    /**
     * Indicates whether the DO is deleted or not.
     */
    protected boolean deleted;

    /**
     * Blank final, assigned in the second static block. It is the RDBColumn handle for the
     * participant id column.
     */
    public static final RDBColumn PARTICIPANT_ID;
    private boolean changedPARTICIPANT_ID = false;
    /**
     * Index passed to markNewValue and matched by compareCond against a Condition's column index.
     */
    public static final int COLUMN_PARTICIPANT_ID = 0;
    /**
     * Length limit passed to markNewValue when PARTICIPANT_ID is set.
     */
    public static final int PARTICIPANT_ID_MaxLength = 90;
    public static final RDBColumn PROCESSOID;
    private boolean changedPROCESSOID = false;
    /**
     * Lazily resolved DO for the PROCESSOID foreign key. getPROCESSOID fills it; oid_setPROCESSOID
     * and undo clear it so the next read resolves it again; _setPROCESSOID stores the object it
     * was given.
     */
    private XPDLParticipantProcessDO valueOfPROCESSOID = null;
    public static final int COLUMN_PROCESSOID = 1;

    /**
     * Indicates whether autosave is allowed or not.
     */
    private boolean autoSaveAllowed = true;

    /**
     * Indicates whether the DO is deleted from database or not.
     *
     * false - not deleted
     * true - deleted
     */
    private boolean isDeletedFromDatabase = false;

    /**
     * Indicates whether to lock the DO while doing modify operation.
     *
     * false - don't lock DO
     * true - lock DO
     */
    private boolean _lockDO = false;
    /**
     * Chooses whether executeLockingStatement also bumps the version. doLock sets it false and
     * doTouch sets it true before asking the transaction to lock.
     */
    private boolean incrementVersionToo = true;

    /**
     * Indicates whether objectId-is not used.
     *
     * false - it is used
     */
    protected static final boolean notUsingOId = false;

    // Static initialization
    static {
        PARTICIPANT_ID = new RDBColumn(table, "PARTICIPANT_ID", true);
        PROCESSOID = new RDBColumn(table, "PROCESSOID", true);
    }

    /**
     * Constructor. Can pass in a view.
     *
     * @param is_view
     * @exception com.lutris.appserver.server.sql.DatabaseManagerException
     * @exception com.lutris.appserver.server.sql.ObjectIdException
     */
    protected ProcLevelParticipantDO(
            boolean is_view)
            throws ObjectIdException, com.lutris.appserver.server.sql.DatabaseManagerException {
        // View constructor. It binds no transaction and sets no database name. With
        // TransactionCheck configured, it logs the creation and a stack trace at level 4 so DOs
        // created outside a transaction can be traced.
        super(is_view);
        if (isTransactionCheck()) {
            // For a view, the database, OId and version details are left out of the message.
            printMsg(4, new StringBuffer().append("DO without transaction context is created :").append(is_view ? "" : (new StringBuffer()).append(" Database: ").append(get_OriginDatabase()).append(" ProcLevelParticipantDO class, oid: ").append(get_Handle()).append(", version: ").append(get_Version()).toString()).append(" \n").toString());
            new Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
        }
    }

    /**
     * Constructor for the case when the transaction is specified.
     *
     * @param is_view
     * @param dbTrans Transaction
     * @exception com.lutris.appserver.server.sql.DatabaseManagerException
     * @exception com.lutris.appserver.server.sql.ObjectIdException
     */
    protected ProcLevelParticipantDO(
            boolean is_view, com.lutris.appserver.server.sql.DBTransaction dbTrans)
            throws ObjectIdException, com.lutris.appserver.server.sql.DatabaseManagerException {
        // setTransaction runs right after super so that the database name below can be taken from
        // the bound transaction.
        super(is_view);
        setTransaction(dbTrans);
        String originDatabase = null;
        // The origin database follows the transaction's database name and falls back to the
        // class's logical database name. get_OriginDatabase, get_CacheHandle and own-transaction
        // creation in save, commit and delete all use this name.
        if (dbTrans != null) {
            originDatabase = dbTrans.getDatabaseName();
        }
        if (originDatabase == null) {
            originDatabase = get_logicalDBName();
        }
        get_DataStruct().set_Database(originDatabase);
        // Registering the DO in the transaction cache lets later ceInternal and
        // retrieveFromTxCache lookups in the same transaction return this instance instead of a
        // second one for the same row.
        addToTransactionCache(this, dbTrans);
    }

    /**
     * Constructor.
     *
     * @exception com.lutris.appserver.server.sql.DatabaseManagerException
     * @exception com.lutris.appserver.server.sql.ObjectIdException
     */
    protected ProcLevelParticipantDO()
            throws ObjectIdException, com.lutris.appserver.server.sql.DatabaseManagerException {
        super(false);
        // Without a transaction argument, the struct is tied to the class's logical database.
        get_DataStruct().set_Database(get_logicalDBName());
        if (isTransactionCheck()) {
            printMsg(4, new StringBuffer().append("DO without transaction context is created : Database: ").append(get_OriginDatabase()).append(" ProcLevelParticipantDO class, oid: ").append(get_Handle()).append(", version: ").append(get_Version()).append(" \n").toString());
            new Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
        }
        if (autoSaveAllowed && isAutoSaveCreateVirgin() && null != transaction) {
            try {
                save(transaction, false);
            } catch (Exception ex) {
                printMsg(7, new StringBuffer().append("Failed to AutoSave virgin DO: ").append(get_OriginDatabase()).append(" ProcLevelParticipantDO class\n").toString());
            }
        }
    }

    /**
     * Constructor with the given transaction.
     *
     * @param dbTrans Transaction
     * @exception com.lutris.appserver.server.sql.DatabaseManagerException
     * @exception com.lutris.appserver.server.sql.ObjectIdException
     */
    protected ProcLevelParticipantDO(com.lutris.appserver.server.sql.DBTransaction dbTrans)
            throws ObjectIdException, com.lutris.appserver.server.sql.DatabaseManagerException {
        // Transaction-bound constructor for new rows; createVirgin calls it.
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
        // When the database is configured to save virgin DOs on creation, the fresh object is
        // written at once in its transaction without saving references. A failure is only logged,
        // so the DO is still returned unsaved.
        if (autoSaveAllowed && isAutoSaveCreateVirgin() && null != transaction) {
            try {
                save(transaction, false);
            } catch (Exception ex) {
                printMsg(7, new StringBuffer().append("Failed to AutoSave virgin DO: ").append(get_OriginDatabase()).append(" ProcLevelParticipantDO class\n").toString());
            }
        }
    }

    /**
     * Indicates whether the data is loaded or not.
     *
     * @return true - data is loaded
     */
    public boolean isLoaded() {
        // A DO counts as loaded only when an original struct exists and the current struct holds
        // data; a DO known only by its OId is not loaded.
        return (null != this.originalData) && !get_DataStruct().isEmpty();
    }

    /**
     * Loads all appropriate data for the DO.
     *
     * @exception java.sql.SQLException
     * @exception com.lutris.appserver.server.sql.ObjectIdException
     * @exception com.lutris.dods.builder.generator.query.DataObjectException
     */
    public void loadData()
            throws SQLException, ObjectIdException, com.lutris.dods.builder.generator.query.DataObjectException {
        // A non-empty current struct with no original struct gets a fresh empty original, so
        // makeIdentical below has a target.
        // After reload() both structs are gone, so the OId is restored from the handle.
        if (null == get_DataStruct() && null != __the_handle) {
            set_OId(new ObjectId(__the_handle));
        } else if ((null == originalData) && (!get_DataStruct().isEmpty())) {
            originalData = new ProcLevelParticipantDataStruct();
        }
        // With no OId there is nothing to look up, so the call returns quietly.
        ObjectId id = get_OId();
        if (null == id) {
            return;
        }

        // A virgin DO has no row yet, so loading is skipped without error.
        if (!isPersistent()) {
            return;
        }
        // The query is bound to this DO's transaction and demands a single row for the OId.
        // setLoadData(true) asks for the full row, not just the key.
        ProcLevelParticipantQuery query = new ProcLevelParticipantQuery(this.get_transaction());
        query.setQueryOId(id);
        query.requireUniqueInstance();
        try {
            query.setLoadData(true);
            // No row for the OId raises DataObjectException; more than one row is reported as
            // ObjectIdException("Duplicate ObjectId").
            ProcLevelParticipantDO obj = query.getNextDO();
            if (null == obj) {
                throw new com.lutris.dods.builder.generator.query.DataObjectException("ProcLevelParticipantDO DO not found for id=" + id);
            }
            // The loaded DO's struct references are taken over, not copied, so both objects then
            // share the same structs.
            makeIdentical(obj);
        } catch (NonUniqueQueryException e) {
            throw new ObjectIdException("Duplicate ObjectId");
        }
    }

    /**
     * Constructor - loads data corresponding to the DO specified by the ObjectId passed in.
     *
     * @param id - ObjectId for the DO to load.
     * @exception java.sql.SQLException
     * @exception com.lutris.appserver.server.sql.DatabaseManagerException
     * @exception com.lutris.appserver.server.sql.ObjectIdException
     * @exception com.lutris.dods.builder.generator.query.DataObjectException
     */
    protected ProcLevelParticipantDO(
            ObjectId id)
            throws SQLException, ObjectIdException, com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.appserver.server.sql.DatabaseManagerException {
        // Constructor for an existing row by OId, with no transaction. It sets the database name
        // and does the same transaction-check logging as the other transactionless constructors;
        // no data is loaded here.
        super(id);
        get_DataStruct().set_Database(get_logicalDBName());
        if (isTransactionCheck()) {
            printMsg(4, new StringBuffer().append("DO without transaction context is created : Database: ").append(get_OriginDatabase()).append(" ProcLevelParticipantDO class, oid: ").append(get_Handle()).append(", version: ").append(get_Version()).append(" \n").toString());
            new Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
        }
    }

    /**
     * Constructor - loads data corresponding to the DO specified by the ObjectId passed in.
     *
     * @param id - ObjectId for the object to load.
     * @param dbTrans - Transaction.
     * @exception java.sql.SQLException
     * @exception com.lutris.appserver.server.sql.DatabaseManagerException
     * @exception com.lutris.appserver.server.sql.ObjectIdException
     * @exception com.lutris.dods.builder.generator.query.DataObjectException
     */
    protected ProcLevelParticipantDO(
            ObjectId id,
            com.lutris.appserver.server.sql.DBTransaction dbTrans)
            throws SQLException, ObjectIdException, com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.appserver.server.sql.DatabaseManagerException {
        // Same as the OId constructor but bound to a transaction and registered in its cache;
        // createDO and ceInternal use this one.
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

    /**
     * Report unmodified statistics for this DO's cache.
     *
     * @return A copy of the current statistics object.
     */
    public static Statistics get_statistics() {
        // The static field is replaced by whatever the cache reports on each call. The insert,
        // update and delete builders and ceInternal count against the value stored here.
        statistics = cache.getStatistics();
        return statistics;
    }

    /**
     * Resets all statistics counters to zero.
     */
    public static void refreshStatistics() {
        // Resets the counters inside the shared cache; the next get_statistics call picks up the
        // reset values.
        cache.refreshStatistics();
    }

    /**
     * Returns the logical databases used by this DO.
     */
    public static String getUsedLogicalDatabases()[] {
        return get_UsedLogicalDatabases();
    }

    /**
     * Returns the logical databases used by this DO.
     */
    public static String get_UsedLogicalDatabases()[] {
        String[] str = {get_logicalDBName()};
        return str;
    }

    /**
     * readCacheConfiguration - Reads cache configuration from configuration parameters.
     */
    public static void readCacheConfiguration(String database)
            throws CacheObjectException {
        // With caching disabled this throws. In the static initialiser that exception is caught,
        // so statistics, cache parameters and the initial load are not set up there.
        if (getConfigurationAdministration().isDisabled()) {
            throw new CacheObjectException("Caching is disabled");
        }
        Config tableConfig = null;
        Config cacheConfig = null;
        try {
            // Table and cache settings come from the sections
            // "DB.<database>.SHKProcLevelParticipant" and the same name with ".cache". A missing
            // section only logs a message and passes null, leaving the defaults to the cache.
            tableConfig = (Config) DODS.getDatabaseManager().getConfig().getSection("DB." + database + "." + tableName);
        } catch (Exception ex) {
            printMsg(7, new StringBuffer().append(" ProcLevelParticipantDO class\n").append(" : Using default configuration for '").append(tableName).append("' table").toString());
        }
        try {
            cacheConfig = (Config) DODS.getDatabaseManager().getConfig().getSection("DB." + database + "." + tableName + ".cache");
        } catch (Exception e) {
            printMsg(7, new StringBuffer().append(" ProcLevelParticipantDO class\n").append(" : Using default cache configuration for '").append(tableName).append("' table").toString());
        }
        cache.readConfiguration(tableConfig, cacheConfig, database);
		// The persistence root is kept for saveCaches and loadCaches, which store and replay
		// cached queries under it.
		rootCache = ((StandardDatabaseManager) DODS.getDatabaseManager()).getDatabaseManagerConfiguration().getCachePersistenceRoot();
    }

    /**
     * Tells whether asynchronous cache loading is needed.
     */
    public static boolean isAsynchCacheLoadNeeded() {
        return asynchCacheLoadNeeded;
    }

    /**
     * Returns the asynchronous load priority of the cache.
     */
    public static int getAsynchLoadPriority() {
        // Negative means "no asynchronous load". The static initialiser then loads synchronously,
        // and calculateCacheParameters may turn a large table into an asynchronous one.
        return cache.getAsynchLoadPriority();
    }

    /**
     * Tells whether the simple query cache is used.
     */
    public static boolean isSimpleCacheUsed() {
        return simpleCacheUsed;
    }

    /**
     * Returns the table name used by the cache.
     */
    public static String getCacheDodsTableName() {
        return tableName;
    }

    /**
     * The shared cache object serves as its own configuration administration, so every
     * administration call in this class goes to that one static instance.
     */
    public static ConfigurationAdministration getConfigurationAdministration() {
        return cache;
    }

    /**
     * __beginTx - determines if JTA transactions are enabled, and, if so, starts a new JTA transaction.
     */
    protected static boolean __beginTx(String ldb) {
        try {
            // The per-database "DB.<ldb>.JTA" key wins, then "defaults.JTA", then false. When JTA
            // is off, no transaction manager is looked up at all.
            if (!DODS.getDatabaseManager().getConfig().getBoolean("DB." + ldb + ".JTA", DODS.getDatabaseManager().getConfig().getBoolean("defaults.JTA", false))) {
                return false;
            }
            // The lookup name is resolved once and kept in a static field. Later calls, including
            // __endTx, reuse the name found for the first database asked about.
            if (null == __tmln) {
                DatabaseConfiguration lDbConf =
                        ((StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase(ldb)).getDatabaseConfiguration();
                __tmln = lDbConf.getXaTransactionManagerLookupName();
            }
            TransactionManager tm = (TransactionManager) new InitialContext().lookup(__tmln);
            // A JTA transaction is started only when none is active. The method returns true only
            // when it began one, so callers commit only a transaction they opened themselves.
            if (null == tm || Status.STATUS_NO_TRANSACTION != tm.getStatus()) {
                return false;
            }
            // The timeout is in seconds, so 4800 gives bulk cache loads up to 80 minutes.
            tm.setTransactionTimeout(4800);
            tm.begin();
            return true;
        } catch (Exception e) {
            DODS.getLogChannel().write(4, "", e);
            return false;
        }
    }

    /**
     * __endTx as a static method.
     */
    protected static void __endTx() {
        try {
            // Failures to look up or commit are written to the log at level 4 and not thrown, so
            // refreshCache, loadCaches and enableCaching still return normally.
            TransactionManager tm = (TransactionManager) new InitialContext().lookup(__tmln);
            tm.commit();
        } catch (Exception e) {
            DODS.getLogChannel().write(4, "", e);
        }
    }

	/**
     * Save query represented by Criteria for latter loading into cache.
     */
    public static void saveCaches() {
		// Stores the queries held by the query cache under the configured persistence root, to be
		// replayed by loadCaches.
		ProcLevelParticipantQuery.saveCache(rootCache);
    }

	/**
     * Load cache according to previously saved queries. 
     */
    private static void _loadCaches() {
		// Replays previously saved queries. loadCaches wraps this in an optional JTA transaction.
		ProcLevelParticipantQuery.loadCache(rootCache);
    }

	/**
     * Load cache according to previously saved queries. 
     */
    public static void loadCaches() throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
        // localTx stays false when JTA is off or a transaction is already running. The finally
        // block then commits nothing that this method did not start.
        boolean localTx = false;
        try {
            localTx = __beginTx(get_logicalDBName());
            DODS.getLogChannel().write(7, new StringBuffer().append("LOAD cache started utx:").append(localTx).toString());
            _loadCaches();
        } finally {
            if (localTx) {
                __endTx();
            }
        }
    }

    /**
     * Creates a new rows in the cache for all the records from database table.
     */
    public static void refreshCache()
            throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
        boolean localTx = false;
        try {
            // Same JTA wrapping as loadCaches; the actual work is in __refreshCache.
            localTx = __beginTx(get_logicalDBName());
            DODS.getLogChannel().write(7, new StringBuffer().append("REFRESH cache started utx:").append(localTx).toString());
            __refreshCache();
        } finally {
            if (localTx) {
                __endTx();
            }
        }
    }

    /**
     * Refresh the ProcLevelParticipantDO cache.
     */
    private static void __refreshCache()
            throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
        // Administration index 0 is the data-struct cache. The log lines in ceInternal label 1 to
        // 3 as the simple, complex and multi-join query caches.
        getConfigurationAdministration().getCacheAdministration(0).refresh();

        // null means no preload; "*" loads every row; any other text is added as a WHERE clause of
        // the preload query.
        String querySnt = cache.getInitialQueryCache();
        // Zero switches the cache off, and then everything up to the statistics reset is skipped.
        // A negative value means no size limit.
        int maxSize = cache.getCacheAdministration(0).getMaxCacheSize();

        int queryTimeoutCacheInit = cache.getQueryTimeoutCacheInit();
        int queryTimeLimitCacheInit = cache.getQueryTimeLimitCacheInit();
        int maxExecuteTimeCacheInit = cache.getMaxExecuteTimeCacheInit();

        //=== is FULL cache allowed
        if (maxSize != 0) {
            // Check if cache is full
            cache.checkFull();
            // With a full cache, the full-count limit decides whether it is kept. 0 turns it off,
            // and a negative limit keeps it unconditionally. A positive limit counts the table
            // rows: with a limit of 1000, 250 rows keep it and 1000 or more rows drop it.
            if (cache.isFull()) {
                if (cache.getTableConfiguration().getFullCacheCountLimit() == 0) {
                    isFullCacheNeeded = false;
                } else if (cache.getTableConfiguration().getFullCacheCountLimit() > 0) {

                    int numOfRows = 0;
                    DBTransaction tmpTransaction = null;
                    try {
                        tmpTransaction =
                                DODS.getDatabaseManager().createTransaction(get_logicalDBName());
                        // The temporary transaction's cache is emptied first, so the count and the
                        // preload go to the database instead of reusing DOs held by the
                        // transaction.
                        _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();

                        ProcLevelParticipantQuery query = new ProcLevelParticipantQuery(tmpTransaction);

                        // Each time limit is applied only when positive; zero or negative leaves
                        // the query's default.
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
                            // A count query should yield one value. A NonUniqueQueryException is
                            // turned into ObjectIdException, after the finally block has released
                            // the transaction.
                            numOfRows = query.getCount();
                        } catch (NonUniqueQueryException ex) {
                            throw new ObjectIdException("Duplicate ObjectId");
                        }
                    } finally {
                        if (tmpTransaction != null) {
                            tmpTransaction.release();
                        }
                    }
                    // Strictly fewer rows than the limit are needed; a count equal to the limit
                    // does not qualify.
                    if (numOfRows < cache.getTableConfiguration().getFullCacheCountLimit()) {
                        isFullCacheNeeded = true;
                        //full cache is allowed
                    } else {
                        //full cache is not allowed
                        isFullCacheNeeded = false;
                    }

                } else {

                    // A negative full-count limit keeps the full cache whatever the table size.
                    isFullCacheNeeded = true;

                }
            }

            // The preload runs only when an initial query is configured, in its own temporary
            // transaction, which is released in the finally block even if the query fails.
            if (querySnt != null) { // query string specified
                DBTransaction tmpTransaction = null;
                try {
                    tmpTransaction =
                            DODS.getDatabaseManager().createTransaction(get_logicalDBName());
                    _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();

                    ProcLevelParticipantQuery query = new ProcLevelParticipantQuery(tmpTransaction);

                    if (queryTimeoutCacheInit > 0) {
                        query.set_QueryTimeout(queryTimeoutCacheInit);
                    }
                    if (queryTimeLimitCacheInit > 0) {
                        query.setQueryTimeLimit(queryTimeLimitCacheInit);
                    }
                    if (maxExecuteTimeCacheInit > 0) {
                        query.setMaxExecuteTime(maxExecuteTimeCacheInit);
                    }

                    // build query
                    query.hitDatabase();

                    // A positive initial data-struct cache size caps the preload. It takes over
                    // when it is below the maximum, or when the maximum is unlimited, and then the
                    // full cache is dropped. For example, maximum 500 and initial 100 give a
                    // 100-row preload with isFullCacheNeeded false; maximum 500 and initial 0 keep
                    // 500.
                    int initMaxSize = 0; //cache max row count
                    if (cache.getInitialDSCacheSize() > 0) {
                        initMaxSize = cache.getInitialDSCacheSize();
                    }

                    if ((initMaxSize > 0) && ((initMaxSize < maxSize) || (maxSize < 0))) {
                        isFullCacheNeeded = false;
                        maxSize = initMaxSize;
                    }
                    // A non-positive size becomes -1, the value passed to setMaxRows for "no row
                    // limit"; a maximum of -1 and no initial size load every matching row.
                    int maxAbs = (maxSize > 0) ? maxSize : -1;
                    try {
                        query.setMaxRows(maxAbs);
                    } catch (NonUniqueQueryException nuEx) {
                        System.err.println("NonUniqueQueryException in refreshCache() method : too many rows were " + "     found.");
                    }
                    // "*" keeps the query unfiltered; any other text goes to the QueryBuilder
                    // unchanged as a WHERE condition.
                    if (!querySnt.equals("*")) {
                        QueryBuilder builder = query.getQueryBuilder();
                        builder.addWhere(querySnt);
                    }

                    try {
                        // A positive fetch size is passed on for the bulk read; otherwise the
                        // driver default is used. The cursor type and concurrency come from table
                        // configuration.
                        if (cache.getInitialCacheFetchSize() > 0) {
                            query.set_FetchSize(cache.getInitialCacheFetchSize());
                        }
                        query.set_CursorType(cache.getTableConfiguration().getInitCachesResultSetType(), cache.getTableConfiguration().getInitCachesResultSetConcurrency());
                        query.setLoadData(true);
                        // Only the first DO is requested and the result is discarded; the call
                        // serves to run the prepared query with full data loading.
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

        // reset the stats
        cache.refreshStatistics();
        // Cleared after a completed refresh, so isAsynchCacheLoadNeeded no longer reports a
        // pending load.
        asynchCacheLoadNeeded = false;
    }

    /**
     * Disable caching, i.e. turn on passthrough mode.
     */
    public static void disableCaching()
            throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
        // When cache persistence on disable is configured, the cached queries are saved before
        // caching stops, and __enableCaching replays them later.
        boolean save = ((StandardDatabaseManager) DODS.getDatabaseManager()).getDatabaseManagerConfiguration().isCachePersistenceOnDisableCaching();
        if (save) {
            saveCaches();
        }

        // __enableCaching acts only when this flag is set, so enabling a cache that was never
        // disabled does nothing.
        isDisabledCaching = true;

        // Administration index 0 switches the data-struct cache into passthrough mode.
        getConfigurationAdministration().getCacheAdministration(0).disable();

    }

    /**
     * Enable caching, also reloads cache contents from database (as in refreshcache method).
     */
    public static void enableCaching()
            throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
        boolean localTx = false;
        try {
            localTx = __beginTx(get_logicalDBName());
            DODS.getLogChannel().write(7, new StringBuffer().append("ENABLE cache started utx:").append(localTx).toString());
            __enableCaching();
        } finally {
            if (localTx) {
                __endTx();
            }
        }
    }

    /**
     * Enable caching.
     */
    public static void __enableCaching()
            throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
        // It repeats the full-cache decision and preload of __refreshCache, but it does not
        // refresh or call checkFull first and does not reset statistics.
        if (isDisabledCaching) {
            getConfigurationAdministration().getCacheAdministration(0).enable();

            // As in __refreshCache, zero skips the full-cache decision and the preload entirely.
            int maxSize = cache.getCacheAdministration(0).getMaxCacheSize();

            int queryTimeoutCacheInit = cache.getQueryTimeoutCacheInit();
            int queryTimeLimitCacheInit = cache.getQueryTimeLimitCacheInit();
            int maxExecuteTimeCacheInit = cache.getMaxExecuteTimeCacheInit();

            //=== is FULL cache allowed
            if (maxSize != 0) {
                // Check if cache is full
                if (cache.isFull()) {

                    // Same limit rules as in __refreshCache: 0 drops the full cache, a positive
                    // limit compares against a fresh row count, and a negative limit keeps it.
                    if (cache.getTableConfiguration().getFullCacheCountLimit() == 0) {

                        isFullCacheNeeded = false;

                    } else if (cache.getTableConfiguration().getFullCacheCountLimit() > 0) {

                        int numOfRows = 0;
                        DBTransaction tmpTransaction = null;
                        try {
                            tmpTransaction =
                                    DODS.getDatabaseManager().createTransaction(get_logicalDBName());
                            _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();

                            ProcLevelParticipantQuery query = new ProcLevelParticipantQuery(tmpTransaction);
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
                        if (numOfRows < cache.getTableConfiguration().getFullCacheCountLimit()) {
                            isFullCacheNeeded = true;
                        } else {
                            isFullCacheNeeded = false;
                        }

                    } else {

                        isFullCacheNeeded = true;

                    }
                }

                // Unlike __refreshCache, the initial query string is read only after the
                // full-cache decision, inside the non-zero size branch.
                String querySnt = cache.getInitialQueryCache();
                if (querySnt != null) { // query string specified

                    DBTransaction tmpTransaction = null;
                    try {
                        tmpTransaction =
                                DODS.getDatabaseManager().createTransaction(get_logicalDBName());
                        _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();

                        ProcLevelParticipantQuery query = new ProcLevelParticipantQuery(tmpTransaction);

                        if (queryTimeoutCacheInit > 0) {
                            query.set_QueryTimeout(queryTimeoutCacheInit);
                        }
                        if (queryTimeLimitCacheInit > 0) {
                            query.setQueryTimeLimit(queryTimeLimitCacheInit);
                        }
                        if (maxExecuteTimeCacheInit > 0) {
                            query.setMaxExecuteTime(maxExecuteTimeCacheInit);
                        }

                        // build query
                        query.hitDatabase();

                        int initMaxSize = 0; //cache max row count

                        if (cache.getInitialDSCacheSize() > 0) {
                            initMaxSize = cache.getInitialDSCacheSize();
                        }

                        if ((initMaxSize > 0) && ((initMaxSize < maxSize) || (maxSize < 0))) {
                            isFullCacheNeeded = false;
                            maxSize = initMaxSize;
                        }

                        // Same mapping as in __refreshCache: a non-positive size becomes -1,
                        // meaning no row limit.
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
                            if (cache.getInitialCacheFetchSize() > 0) {
                                query.set_FetchSize(cache.getInitialCacheFetchSize());
                            }
                            query.set_CursorType(cache.getTableConfiguration().getInitCachesResultSetType(), cache.getTableConfiguration().getInitCachesResultSetConcurrency());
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
            // Set only inside the isDisabledCaching branch, so a redundant enable leaves the flag
            // as it was.
            asynchCacheLoadNeeded = false;

            // The same configuration switch that made disableCaching save the queries makes this
            // replay them, keeping saving and loading paired.
            boolean save = ((StandardDatabaseManager) DODS.getDatabaseManager()).getDatabaseManagerConfiguration().isCachePersistenceOnDisableCaching();
            if (save) {
                loadCaches();
            }
        }
    }

    /**
     * Add a row to the cache.
     * <p>
     * @param newDS New ProcLevelParticipantDataStruct to be added.
     */
    public static synchronized void addToCache(ProcLevelParticipantDataStruct newDS) {
        // An empty struct is rejected only while a needed full cache is active. A struct that is
        // not read-only is always rejected. Both cases throw Error, not an Exception, so handlers
        // catching Exception do not stop it.
        if ((newDS.isEmpty()) && (cache.isFull()) && isFullCacheNeeded) {
            Error err = new Error("empty DS");
            DODS.getLogChannel().write(3, newDS.toString(), err);
            throw err;
        }
        // Only structs that syncStructs has marked read-only may be shared, so nothing in the
        // cache can later be changed through a DO.
        if (!newDS.readOnly) {
            Error err = new Error("not read only goes to Hollywood");
            DODS.getLogChannel().write(3, newDS.toString(), err);
            throw err;
        }
        // The struct object itself goes into the cache. DOs built from the cache later share it as
        // their originalData.
        cache.addDataStruct(newDS);
    }

    /**
     * Add row to the cache.
     */
    public void addToCache() {
        addToCache((ProcLevelParticipantDataStruct) originalData_get());
    }

    /**
     * Update a row in the cache.
     * <p>
     * @param updDS new ProcLevelParticipantDataStruct for the update.
     * @return The ProcLevelParticipantDataStruct that has been updated.
     */
    public static synchronized ProcLevelParticipantDataStruct updateCache(ProcLevelParticipantDataStruct updDS) {
        // When the cache holds no entry for the struct, the update returns null and the argument
        // is handed back, so callers always get a usable struct.
        ProcLevelParticipantDataStruct ret = ((ProcLevelParticipantDataStruct) cache.updateDataStruct(updDS));
        if (ret == null) {
            return updDS;
        }
        return ret;
    }

    public void updateCache() {
        updateCache((ProcLevelParticipantDataStruct) originalData_get());
    }

    /**
     * Change the status of a DataStruct to DELETED.
     * <p>
     * @param data the DataStruct to be removed
     * @return The ProcLevelParticipantDataStruct removed from the table.
     */
    public static synchronized ProcLevelParticipantDataStruct deleteFromCache(ProcLevelParticipantDataStruct data) {
        // The cache is told to treat the struct as deleted; the same struct object is returned.
        cache.deleteDataStruct(data);
        return data;
    }

    /**
     * Remove the SHKProcLevelParticipant from the cache.
     *
     * @param dbName
     * @param handle The primary key of the record to be removed.
     */
    public static synchronized void removeFromCache(String dbName, String handle) {
        // The key format is "<database>.SHKProcLevelParticipant.<handle>", the same format
        // get_CacheHandle and ceInternal build; database "db" and handle "42" give
        // "db.SHKProcLevelParticipant.42".
        String cacheHandle = dbName + "." + tableName + "." + handle;
        cache.removeDataStruct(cacheHandle);
    }

    /**
     * Delete the DO from cache.
     */
    public void deleteFromCache() {
        deleteFromCache((ProcLevelParticipantDataStruct) originalData_get());
    }

    /**
     * Remove a DataStruct from the cache.
     * <p>
     * @param data the ProcLevelParticipantDataStruct to be removed.
     * @return The ProcLevelParticipantDataStruct removed from the table.
     */
    public static synchronized ProcLevelParticipantDataStruct removeFromCache(ProcLevelParticipantDataStruct data) {
        // Removal by struct, as opposed to removal by handle string.
        return ((ProcLevelParticipantDataStruct) cache.removeDataStruct(data));
    }

    /**
     * Remove the DO from cache if it is persistent.
     */
    public void evict() {
        // Only persistent DOs are removed from the shared cache.
        if (isPersistent()) {
            // A virgin DO has no row and therefore nothing in the shared cache to drop.
            removeFromCache((ProcLevelParticipantDataStruct) originalData_get());
        }
    }

    /**
     * Evict array of DOs from cache.
     */
    public static void evict(ProcLevelParticipantDataStruct DSs[]) {
        // A null element is passed straight to the cache; a null array throws
        // NullPointerException.
        for (int i = 0; i < DSs.length; i++) {
            removeFromCache(DSs[i]);
        }
    }

    /**
     * Evict array of DOs from cache.
     */
    public static void evict(String dbName, String[] handles) {
        // A null handle array is treated as nothing to evict.
        if (handles != null) {
            for (int i = 0; i < handles.length; i++) {
                removeFromCache(dbName, handles[i]);
            }
        }
    }

    /**
     * Set cache priorities.
     */
    private static void calculateCacheParameters()
            throws SQLException, DatabaseManagerException, ObjectIdException, DataObjectException {
        // Does nothing when the cache is off. Otherwise it counts the table rows once, and only
        // when at least one of the two row-count limits is positive, so that large tables change
        // how the cache is loaded and used.
        int maxSize = cache.getCacheAdministration(0).getMaxCacheSize();
        if (maxSize != 0) { // Nice shortcut if cache switched off

            // Get how many records there are in database.
            int numOfRows = 0;
            // The synchronous-load limit is the row count from which the initial load is moved to
            // the asynchronous path.
            int synchLoadRowCountLimit = cache.getSynchLoadRowCountLimit();
            int simpleCacheRowCountLimit = cache.getSimpleCacheRowCountLimit();
            // A temporary transaction is opened only when the count is needed and is released in
            // the finally block.
            if ((synchLoadRowCountLimit > 0) || (simpleCacheRowCountLimit > 0)) {
                DBTransaction tmpTransaction =
                        DODS.getDatabaseManager().createTransaction(get_logicalDBName());
                ProcLevelParticipantQuery query = new ProcLevelParticipantQuery(tmpTransaction);

                try {
                    numOfRows = query.getCount();
                } catch (NonUniqueQueryException ex) {
                    throw new ObjectIdException("Duplicate ObjectId");
                } finally {
                    if (tmpTransaction != null) {
                        tmpTransaction.release();
                    }
                }
                // Applies only when no asynchronous priority is configured. The row count becomes
                // the priority, so with a limit of 5000 and 8000 rows the priority becomes 8000
                // and the static initialiser takes the asynchronous branch.
                if ((synchLoadRowCountLimit > 0) && (numOfRows >= synchLoadRowCountLimit) && (getAsynchLoadPriority() < 0)) {
                    cache =
                            (DataStructCache) UpdateConfigurationAdministration.setAsynchLoadPriority(cache, numOfRows);
                }
                // At or above the simple-cache limit, simpleCacheUsed becomes false and
                // administration 1, the simple query cache, is sent a maximum size of 0.
                if ((simpleCacheRowCountLimit > 0) && (numOfRows >= simpleCacheRowCountLimit)) {
                    simpleCacheUsed = false;
                    CacheAdministration simpleCache = cache.getCacheAdministration(1);
                    simpleCache = UpdateConfigurationAdministration.setMaxCacheSize(simpleCache, 0);
                }
            }
        }
    }

    /**
     * refresh the data for this object.
     */
    public void refresh() throws DataObjectException {
        // Unlike checkLoad, this reloads even when data is already present. Every failure becomes
        // a DataObjectException naming the OId.
        try {
            loadData();
        } catch (Exception e) {
            throw new DataObjectException("Unable to load data for ProcLevelParticipantDO id=" + get_OId() + ", error = ", e);
        }
    }

    /**
     * Refresh all the objects in the given array.
     *
     * @param DOs - The objects to refresh.
     */
    public static void refresh(ProcLevelParticipantDO DOs[])
            throws DataObjectException {
        // Stops at the first DO that fails; the ones after it are not refreshed.
        for (int i = 0; i < DOs.length; i++) {
            DOs[i].refresh();
        }
    }

    /**
     * Remove cached objects for all rows from table matching the query string
     * <p>
     * @param querySnt where clause selecting the rows to remove from cache.
     */
    public static void refresh(String querySnt) throws QueryException {
        // The SELECT is built with only the primary key column and the caller's condition text.
        // Each matching key is turned into a handle and removed from the shared cache under the
        // logical database name; the rows themselves are not read into DOs.
        try {
            QueryBuilder qb = new QueryBuilder();
            qb.select(PrimaryKey);

            qb.addWhere(querySnt);
            String database = get_logicalDBName();

            RDBRow row;
            try {
                // Any failure while reading rows becomes a QueryException, which the outer handler
                // then catches and prints, so callers see no exception.
                while (null != (row = qb.getNextRow())) {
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

    /**
     * Create a virgin ProcLevelParticipantDO object.
     *
     * @param dbTrans Transaction
     * @exception com.lutris.appserver.server.sql.DatabaseManagerException
     * @exception com.lutris.appserver.server.sql.ObjectIdException
     */
    public static ProcLevelParticipantDO createVirgin(com.lutris.appserver.server.sql.DBTransaction dbTrans)
            throws com.lutris.appserver.server.sql.DatabaseManagerException, ObjectIdException {
        // A virgin DO is new in memory only. It is inserted on the first save unless virgin
        // autosave already wrote it in the constructor.
        return new ProcLevelParticipantDO(dbTrans);
    }

    /**
     * Create an existing ProcLevelParticipantDO object.
     *
     * @param bd ObjectId of this object, represented as a BigDecimal
     * @param dbTrans Transaction
     * @exception java.sql.SQLException
     * @exception com.lutris.dods.builder.generator.query.DataObjectException.
     * @exception com.lutris.appserver.server.sql.DatabaseManagerException
     * @exception com.lutris.appserver.server.sql.ObjectIdException
     */
    public static ProcLevelParticipantDO ceInternal(BigDecimal bd, DBTransaction dbTrans)
            throws SQLException, ObjectIdException, com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.appserver.server.sql.DatabaseManagerException {
        // A null key gives null instead of an exception.
        if (null == bd) {
            return null;
        }
        return ceInternal(new ObjectId(bd), dbTrans);
    }

    /**
     * Create an existing ProcLevelParticipantDO object.
     *
     * @param bd ObjectId of this object, represented as a BigDecimal
     * @param dbTrans Transaction
     * @exception com.lutris.dods.builder.generator.query.DataObjectException
     */
    public static ProcLevelParticipantDO createExisting(BigDecimal bd, DBTransaction dbTrans)
            throws SQLException, ObjectIdException, com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.appserver.server.sql.DatabaseManagerException {
        // Unlike ceInternal, this always runs a fresh query for the key instead of first asking
        // the transaction and shared caches.
        return publicCreateExisting(null, bd, dbTrans);
    }

    /**
     * Create an existing ProcLevelParticipantDO object.
     *
     * @param handle ObjectId of this object, represented as a String.
     * @param dbTrans Transaction
     */
    public static ProcLevelParticipantDO createExisting(String handle, DBTransaction dbTrans) {
        ProcLevelParticipantDO ret = null;
        try {
            // The handle must parse as a decimal number. A parse failure, like any other failure,
            // is only logged, and null is returned.
            BigDecimal bd = new BigDecimal(handle);
            ret = publicCreateExisting(null, bd, dbTrans);
        } catch (Exception e) {
            printMsg(7, new StringBuffer(" ProcLevelParticipantDO class\n").append(" : Create existing failed").toString());
        }
        return ret;
    }

    /**
     * Create an existing ProcLevelParticipantDO object; returns null on failure.
     *
     * @param handle ObjectId of this object, represented as a String
     * @param dbTrans Transaction
     */
    public static ProcLevelParticipantDO ceInternal(String handle, DBTransaction dbTrans) {
        // Same parsing as createExisting(String, ...) but via ceInternal, so the transaction and
        // shared caches are asked first; failures give null.
        ProcLevelParticipantDO ret = null;
        try {
            BigDecimal bd = new BigDecimal(handle);
            ret = ceInternal(bd, dbTrans);
        } catch (Exception e) {
            printMsg(7, new StringBuffer(" ProcLevelParticipantDO class\n").append(" : Create existing failed").toString());
        }
        return ret;
    }

    /**
     * Method to create an existing ProcLevelParticipantDO, or retrieve existing one
     * from the attached CachedDBTransaction.
     *
     * @param id ObjectId of this object, represented as an ObjectId.
     * @param dbTrans Transaction.
     * @exception java.sql.SQLException
     * @exception com.lutris.dods.builder.generator.query.DataObjectException.
     * @exception com.lutris.appserver.server.sql.DatabaseManagerException
     * @exception com.lutris.appserver.server.sql.ObjectIdException
     */
    public static ProcLevelParticipantDO ceInternal(ObjectId id, DBTransaction dbTrans)
            throws SQLException, ObjectIdException, com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.appserver.server.sql.DatabaseManagerException {
        // Returns the transaction's own instance for the key when there is one. Otherwise it
        // builds a DO, fills it from the shared cache if possible, and then either loads it now or
        // leaves it for lazy loading. isNewDO records whether a DO was built here, because only
        // such DOs are marked persistent and clean.
        boolean isNewDO = true;

        if (null == id) {
            return null;
        }

        // The handle always uses the class's logical database name, not the transaction's database
        // name.
        String cacheHandle = get_logicalDBName() + "." + tableName + "." + id.toString();
        ProcLevelParticipantDO ret = null;
        ProcLevelParticipantDataStruct data = null;
        // Only a transaction that has a transaction cache can supply an existing instance.
        if ((null != dbTrans) && (null != _tr_(dbTrans).getTransactionCache())) {
            ret = (ProcLevelParticipantDO) _tr_(dbTrans).getTransactionCache().getDOByHandle(cacheHandle);
            isNewDO = (ret == null);
        }
        // Building through createDO registers the new DO in the transaction cache, so a second
        // call in the same transaction finds it.
        if (ret == null) {
            ret = (ProcLevelParticipantDO)
                    createDO(id, dbTrans);
        }
        // An empty struct means only the OId is known, so the shared cache is asked for the row
        // before touching the database.
        if (ret.get_DataStruct().isEmpty()) {
            data = findCachedObjectByHandle(cacheHandle);
            if (data != null) {
                // The cached struct is shared, not copied. It is read-only, so any setter makes a
                // writable duplicate before changing it.
                ret.originalData_set(data);
            } else if (cacheHandle.startsWith("null.")) {
                DODS.getLogChannel().write(3, "cache handle starts with null, get_logicalDBName()=" + get_logicalDBName(), new Throwable());
            } else if ((cache.isFull() && isFullCacheNeeded) && DODS.getLogChannel().isEnabled(7)) {
                printMsg(7, "==================");
                printMsg(7, new StringBuffer().append("datastruct cache size ").append(cache.getCacheAdministration(0).getCacheSize()).toString());
                printMsg(7, new StringBuffer().append("simple qry cache size ").append(cache.getCacheAdministration(1).getCacheSize()).toString());
                printMsg(7, new StringBuffer().append("complex qy cache size ").append(cache.getCacheAdministration(2).getCacheSize()).toString());
                printMsg(7, new StringBuffer().append("multij qry cache size ").append(cache.getCacheAdministration(3).getCacheSize()).toString());
                printMsg(7, new StringBuffer().append("cache content ").append(cache.getCacheContent()).toString());
                printMsg(7, new StringBuffer().append("data not found in cache for ").append(cacheHandle).toString());
                printMsg(7, "==================");
            }
        }
        // Only a DO built here is marked persistent. An instance taken from the transaction cache
        // keeps its own state, which may be virgin or deleted.
        if (isNewDO) {
            ret.setPersistent(true);
        }
        // The row is loaded now unless lazy loading is configured and no full cache is active.
        // With lazy loading, the lazy-load counter rises and the data comes later through
        // checkLoad on the first getter.
        if (!cache.getTableConfiguration().isLazyLoading() || (cache.isFull() && isFullCacheNeeded)) {
            if (ret.get_DataStruct().isEmpty()) {
                ret.loadData();
            }
        } else {
            // Counts against the statistics object captured by get_statistics in the static
            // initialiser.
            statistics.incrementLazyLoadingNum();
        }
        // Marking clean after the load keeps a DO fetched from storage from being written back on
        // its next save.
        if (isNewDO) {
            ret.markClean();
        }
        return ret;
    }

    /**
     * Method to create an existing ProcLevelParticipantDO, or retrieve existing one
     * from the attached CachedDBTransaction.
     *
     * @param rs An SQL ResultSet containing a ProcLevelParticipantDO object.
     * @param dbTrans Transaction.
     * @exception java.sql.SQLException
     * @exception com.lutris.dods.builder.generator.query.DataObjectException.
     * @exception com.lutris.appserver.server.sql.DatabaseManagerException
     * @exception com.lutris.appserver.server.sql.ObjectIdException
     */
    protected static ProcLevelParticipantDO ceInternal(ResultSet rs, DBTransaction dbTrans)
            throws SQLException, ObjectIdException, com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.appserver.server.sql.DatabaseManagerException {
        if (null == rs) {
            return null;
        }
        ProcLevelParticipantDO ret = null;
        // The OId column is read before anything else, because it forms the key for the
        // transaction cache lookup.
        BigDecimal tmpOid = rs.getBigDecimal(get_OIdColumnName());
        // A SQL NULL key gives a handle ending in "null"; it is used only for the lookup.
        String cacheHandle = get_logicalDBName() + "." + tableName + "." + tmpOid;

        // The same row already met in this transaction resolves to the same instance.
        if ((null != dbTrans) && (null != _tr_(dbTrans).getTransactionCache())) {
            ret = (ProcLevelParticipantDO) _tr_(dbTrans).getTransactionCache().getDOByHandle(cacheHandle);
        }
        // An instance already present is filled from the row only when it holds no data. A loaded
        // instance keeps its in-transaction state, which may carry unsaved changes, instead of
        // taking the row.
        if (null != ret) {
            if (!ret.isLoaded()) {
                ret.initFromResultSet(rs);
            }
            return ret;
        }

        // With an explicit column list configured, the DO is built from its OId and then filled
        // from the row. Otherwise the ResultSet constructor is used, which also hands the DO to
        // the transaction's lockDO.
        if (useOrderedWithTable != null) {
            ret = new ProcLevelParticipantDO(new ObjectId(tmpOid), dbTrans);
            ret.initFromResultSet(rs);
        } else {
            ret = new ProcLevelParticipantDO(rs, dbTrans);
        }
        return ret;
    }

    /**
     * Create an existing ProcLevelParticipantDO object.
     *
     * @param row - RDBRow row
     */
    protected static ProcLevelParticipantDO ceInternal(RDBRow row, DBTransaction dbTrans)
            throws SQLException, ObjectIdException, com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.appserver.server.sql.DatabaseManagerException {
        if (null == row) {
            return null;
        }
        RDBColumnValue pk = null;
        try {
            // Any failure, including a row without the primary key column, is reported as a
            // missing-key DataObjectException.
            pk = row.get(PrimaryKey);
            return ceInternal(pk, dbTrans);
        } catch (Exception e) {
            throw new com.lutris.dods.builder.generator.query.DataObjectException("Cannot create ProcLevelParticipantDO, row does not contain ProcLevelParticipantDO primary key.");
        }
    }

    /**
     * Create an existing ProcLevelParticipantDO object.
     *
     * @param pk - RDBColumnValue which stands for primary
     * key of ProcLevelParticipantDO
     */
    protected static ProcLevelParticipantDO ceInternal(RDBColumnValue pk, DBTransaction dbTrans)
            throws SQLException, ObjectIdException, com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.appserver.server.sql.DatabaseManagerException {
        if (null == pk) {
            return null;
        }
        // Values of any other column are refused, so a foreign key column cannot be mistaken for
        // this table's key.
        if (!pk.equals(PrimaryKey)) {
            throw new com.lutris.dods.builder.generator.query.DataObjectException("Cannot create ProcLevelParticipantDO, RDBColumnValue is not ProcLevelParticipantDO.PrimaryKey.");
        }
        BigDecimal bd = null;
        try {
            // A value that cannot be read as a decimal is reported as a bad primary key.
            bd = pk.getBigDecimal();
        } catch (Exception e) {
            throw new com.lutris.dods.builder.generator.query.DataObjectException("Cannot create ProcLevelParticipantDO, bad primary key.");
        }
        // A SQL NULL key gives null, not a DO.
        if (null == bd) {
            return null;
        }
        return ceInternal(bd, dbTrans);
    }

    /**
     * Create a DO around the DataStruct passed in.
     *
     * @param data
     * @param dbTrans Transaction
     * @exception com.lutris.appserver.server.sql.DatabaseManagerException
     * @exception com.lutris.appserver.server.sql.ObjectIdException
     */
    public static ProcLevelParticipantDO createCopy(ProcLevelParticipantDataStruct data, com.lutris.appserver.server.sql.DBTransaction dbTrans)
            throws com.lutris.appserver.server.sql.DatabaseManagerException, ObjectIdException {
        // Builds a view DO in the given transaction that shares the passed struct as its original
        // data and is marked clean; persistence is not set here.
        ProcLevelParticipantDO ret = new ProcLevelParticipantDO(true, dbTrans);
        ret.originalData_set(data);
        ret.markClean();
        return ret;
    }

    /**
     * Create a copy of the given DO.
     *
     * @param orig - Original ProcLevelParticipantDO.
     * @exception com.lutris.appserver.server.sql.DatabaseManagerException
     * @exception com.lutris.appserver.server.sql.ObjectIdException
     */
    public static ProcLevelParticipantDO createCopy(ProcLevelParticipantDO orig)
            throws com.lutris.appserver.server.sql.DatabaseManagerException, ObjectIdException {
        if (null == orig) {
            return null;
        }
        // The copy is a view that shares the original's struct, not a duplicate. If the original
        // has no data yet, a blank view is returned.
        ProcLevelParticipantDO ret = new ProcLevelParticipantDO(true);
        if (null != orig.originalData_get()) {
            ret.originalData_set(orig.originalData_get());
            ret.markClean();
            // The transaction is copied straight into the field, bypassing setTransaction and not
            // registering the copy in the transaction cache.
            ret.transaction = orig.transaction;
            ret.setPersistent(orig.isPersistent());
        }
        return ret;
    }

    /**
     * Create a copy of the given DO in the given transaction.
     *
     * @param orig - The original ProcLevelParticipantDO.
     * @param dbTrans The transaction.
     * @exception com.lutris.appserver.server.sql.DatabaseManagerException
     * @exception com.lutris.appserver.server.sql.ObjectIdException
     */
    public static ProcLevelParticipantDO createCopy(ProcLevelParticipantDO orig, DBTransaction dbTrans)
            throws com.lutris.appserver.server.sql.DatabaseManagerException, ObjectIdException {
        if (null == orig) {
            return null;
        }
        // Unlike the one-argument form, the copy joins dbTrans through the constructor, while
        // persistence and data still come from the original.
        ProcLevelParticipantDO ret = new ProcLevelParticipantDO(true, dbTrans);
        if (null != orig.originalData_get()) {
            ret.originalData_set(orig.originalData_get());
            ret.markClean();
            ret.setPersistent(orig.isPersistent());
        }
        return ret;
    }

    /**
     * Set the DO as uninitialized.
     */
    public void reload() {
        // Dropping both structs forces the next checkLoad to call loadData, which rebuilds the OId
        // from the saved handle.
        data = null;
        originalData = null;
    }

    /**
     * Get the handle for this object. The handle is the string conversion of the objectId.
     *
     * @return the handle for this object.
     */
    public String get_Handle()
            throws com.lutris.appserver.server.sql.DatabaseManagerException {
        // The handle is set only by set_OId. A DO whose OId was never assigned through it throws
        // here, and so do get_CacheHandle, writeXMLProperties and the removal methods.
        if (null == this.__the_handle) {
            throw new com.lutris.appserver.server.sql.DatabaseManagerException("ID not set ");
        }
        return this.__the_handle;
    }

    /**
     * Get the handle for this object in the cache.
     *
     * @return String cache handle for this object.
     */
    public String get_CacheHandle()
            throws com.lutris.appserver.server.sql.DatabaseManagerException {
        // Uses the DO's own origin database, so a DO bound to a transaction for another database
        // gets a different key than ceInternal builds.
        String ret = get_OriginDatabase() + "." + getTableName() + "." + get_Handle();
        return ret;
    }

    /**
     * Create a DO.
     *
     * @param oid - ObjectId for the new object.
     * @param dbTrans - Transaction.
     * @exception java.sql.SQLException
     * @exception com.lutris.appserver.server.sql.ObjectIdException
     * @exception com.lutris.dods.builder.generator.query.DataObjectException
     */
    public static GenericDO createDO(ObjectId oid, DBTransaction dbTrans)
            throws SQLException, ObjectIdException, com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.appserver.server.sql.DatabaseManagerException {
        // Factory used by ceInternal so that each class supplies its own constructor.
        return new ProcLevelParticipantDO(oid, dbTrans);
    }

    /**
     * Test to see if this handle matches the data struct.
     *
     * @param handle
     * @return true if handle matches
     */
    public boolean hasMatchingHandle(String handle) {
        boolean ret = false;
        if (null == this.__the_handle) {
            return false;
        }
        // A DO without a handle matches nothing, null included.
        ret = this.__the_handle.equals(handle);
        return ret;
    }

    /**
     * Look up a DO by its cache handle in the transaction cache.
     *
     * @param cacheHandle
     * @return the cached DO, or null if not found
     */
    public ProcLevelParticipantDO findTransactionCachedObjectByHandle(String cacheHandle) {
        if (null == cacheHandle) {
            return null;
        }
        // Looks only in this DO's own transaction, never in the shared cache.
        if ((get_transaction() != null) && (_tr_(get_transaction()).getTransactionCache() != null)) {
            return (ProcLevelParticipantDO) _tr_(get_transaction()).getTransactionCache().getDOByHandle(cacheHandle);
        }
        return null;
    }

    /**
     * Return the cached data for the given cache handle.
     *
     * @param cacheHandle
     * @return ProcLevelParticipantDataStruct if handle matches, otherwise null.
     */
    public static ProcLevelParticipantDataStruct findCachedObjectByHandle(String cacheHandle) {
        if (null == cacheHandle) {
            return null;
        }
        // The shared cache returns the struct object itself; callers must treat it as read-only.
        return (ProcLevelParticipantDataStruct) cache.getDataStructByHandle(cacheHandle);
    }

    /**
     * Assign the values from one DO to another.
     *
     * @param orig
     */
    protected void makeIdentical(ProcLevelParticipantDO orig) {
        // Struct references are shared, not copied; loadData relies on this to take over the row
        // loaded by a query.
        super.makeIdentical(orig);
        this.originalData = orig.originalData;
        this.data = orig.data;
    }

    /**
     * Get the version.
     *
     * @return the version
     */
    public int get_Version() {
        // A pending writable copy carries the version that the next write will use; otherwise the
        // inherited version is returned.
        return (null != this.data) ? this.data.get_Version() : super.get_Version();
    }

    /**
     * Get the new version.
     *
     * @return the version
     */
    public int get_NewVersion() {
        // Same result as get_Version; the insert statement uses this name for the version it
        // writes.
        if (null != this.data) {
            return this.data.get_Version();
        } else {
            return super.get_Version();
        }
    }

    /**
     * Set the version.
     *
     * @param _ver - The new version number.
     */
    public void set_Version(int _ver) {
        // The version never moves backwards. For example, with the current version 3, a request
        // for 2 only prints a stack trace, while 4 is stored in the writable copy if there is one,
        // or else in the inherited version.
        if (_ver < get_Version()) {
            new Throwable("WOW, (" + get_OId() + ") oldVer:" + get_Version() + ", new one is " + _ver).printStackTrace();
        } else {
            if (null != this.data) {
                this.data.set_Version(_ver);
            } else {
                super.set_Version(_ver);
            }
        }
    }

    /**
     * Touch the DO so that a new version gets written.
     *
     * @param _ver - ignored.
     */
    public void set_NewVersion(int _ver) {
        // The argument is ignored. The version is raised by touching the DO through its
        // transaction, and a failure is only logged.
        try {
            doTouch();
        } catch (Exception e) {
            printMsg(7, new StringBuffer(" ProcLevelParticipantDO class\n").append(" : can't set new version ").toString());
        }
    }

    /**
     * Sets the DO as read only.
     */
    public void makeReadOnly() {
        // The read-only flag is set on the writable copy, never on originalData. A copy is created
        // first when missing, and a load failure only logs, leaving the flag unset.
        if (null == this.data) {
            try {
                checkLoad(true);
            } catch (Exception ex) {
                printMsg(7, new StringBuffer(" MakeReadOnly failed: Database: ").append(get_OriginDatabase()).append(" ProcLevelParticipantDO class, oid: ").append(get_OId()).append(", version: ").append(get_Version()).append(" \n").toString());
                new Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
            }
        }
        // Without a copy, for example when the load above failed or the row was deleted, the DO
        // keeps its current mode.
        if (null != this.data) {
            this.data.readOnly = true;
        }
    }

    /**
     * Sets the DO as read write.
     */
    public void makeReadWrite() {
        // Mirror of makeReadOnly. The copy that checkLoad creates is already writable, so the flag
        // here matters mainly after makeReadOnly.
        if (null == this.data) {
            try {
                checkLoad(true);
            } catch (Exception ex) {
                printMsg(7, new StringBuffer(" MakeReadWrite failed: Database: ").append(get_OriginDatabase()).append(" ProcLevelParticipantDO class, oid: ").append(get_OId()).append(", version: ").append(get_Version()).append(" \n").toString());
                new Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
            }
        }
        if (null != this.data) {
            this.data.readOnly = false;
        }
    }

    /**
     * Finds a ProcLevelParticipantDO corresponding to the given primary key
     * in the transaction cache, or returns null.
     */
    public static ProcLevelParticipantDO retrieveFromTxCache(CachedDBTransaction cbt, Object handle) {
        // The key uses the transaction's database name, while ceInternal uses the logical database
        // name; both match only when the two names agree.
        if (null != handle && null != cbt && null != cbt.getTransactionCache()) {
            // Same key format as the cache handles elsewhere: database, table name and handle,
            // separated by dots.
            String key = cbt.getDatabaseName() + "." + tableName + "." + handle.toString();
            return (ProcLevelParticipantDO) cbt.getTransactionCache().getDOByHandle(key);
        } else {
            return null;
        }
    }

    /**
     * Get the GenericDO's object id.
     *
     * @return The objectId for this GenericDO
     */
    public ObjectId get_OId() {
        // Reads from whichever struct is current, so the OId is available without loading the row.
        return get_DataStruct().get_OId();
    }

    /**
     * Sets the data struct's ObjectId as the one passed in.
     *
     * @param _oId
     */
    protected void set_OId(ObjectId _oId) {
        // Creates an empty original struct when none exists, as after reload or dumpData, so the
        // OId has a home.
        if (get_DataStruct() == null) {
            originalData = new ProcLevelParticipantDataStruct();
        }

        get_DataStruct().set_OId(_oId);
        // The handle is derived here and nowhere else; equals, hashCode and the cache keys all
        // depend on this assignment.
        this.__the_handle = _oId.toString();
        // The DO is registered again under its new handle so that transaction cache lookups by key
        // find it.
        addToTransactionCache(this, get_transaction());
    }

    /**
     * Return a clone of the current GenericDO that has a unique ObjectId.
     * So this differs from Object.clone() in that the new object will have
     * an ObjectId which is distinct from the current one.
     *
     * @return a new object which is identical with the exception of the new unique ObjectId.
     * @exception com.lutris.appserver.server.sql.DatabaseManagerException
     * @exception com.lutris.appserver.server.sql.ObjectIdException
     */
    public synchronized Object cloneUnique()
            throws com.lutris.appserver.server.sql.DatabaseManagerException, ObjectIdException {
        // The clone is built first, so its own original struct already carries the OId it got on
        // construction.
        ProcLevelParticipantDO _clone = new ProcLevelParticipantDO(get_transaction());
        try {
            checkLoad(false);
            // get_Data already falls back to originalData, so the second choice is reached only
            // when both are null.
            ProcLevelParticipantDataStruct toClone = (null != get_Data()) ? (ProcLevelParticipantDataStruct) get_Data() : (ProcLevelParticipantDataStruct) originalData_get();
            if (null != toClone) {
                // The duplicated data then takes the clone's OId and version 0 in place of this
                // object's, so the clone will be inserted as a separate row.
                _clone.set_Data(toClone.duplicate());
                ((ProcLevelParticipantDataStruct) _clone.get_Data()).set_OId(((ProcLevelParticipantDataStruct) _clone.originalData_get()).get_OId());
                ((ProcLevelParticipantDataStruct) _clone.get_Data()).set_Version(0);
                changedFlags_set(true);
            }
        } catch (Exception e) {
            printMsg(7, new StringBuffer(" cloneUnique failed: Database: ").append(get_OriginDatabase()).append(" ProcLevelParticipantDO class, oid: ").append(get_Handle()).append(", version: ").append(get_Version()).append(" \n").toString());
            new Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
        }
        return _clone;
    }

    /**
     * Returns true if the object is deleted or is in delete transaction.
     *
     * @return true if the object is deleted.
     */
    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Set the deleted state of the object to the given value.
     *
     * @param flag is the state of the object, true or false.
     */
    public void setDeleted(boolean flag) {
        deleted = flag;
    }

    /**
     * This is invoked by Transaction to notify this DO that result of transaction.
     * If successfull, it must be marked as non-virgin.
     *
     * @param success - true for successfull insert.
     */
    public void finalizeInsert(boolean success) {
        // A failed insert of a DO that never reached the database marks it deleted, so it is not
        // reused as if it existed.
        if (!success && !isPersistent()) {
            setDeleted(true);
        }
        // After a successful insert, the writable copy is promoted and the shared cache entry is
        // updated.
        super.finalizeInsert(success);
        if (success) {
            syncStructs(true);
        }
    }

    /**
     * This is invoked by Transaction to notify this DO that result of transaction.
     *
     * @param success - true for successfull update.
     */
    public void finalizeUpdate(boolean success) {
        // After a successful update, the pending copy becomes the original and is pushed to the
        // shared cache; on failure both structs are kept.
        super.finalizeUpdate(success);
        if (success) {
            syncStructs(true);
        }
    }

    /**
     * This is invoked by Transaction to notify this DO that result of transaction.
     *
     * @param success - true for successfull delete
     */
    public void finalizeDelete(boolean success) {
        // After a successful delete, the cached struct is marked deleted; a failed delete leaves
        // the cache as it was.
        super.finalizeDelete(success);
        if (success) {
            deleteFromCache();
        }
    }

    /**
     * Tells the DO to sync internal data after success write operations.
     */
    private synchronized void syncStructs(boolean _updateCache) {
        // Promotes the written copy to the original and then drops the copy, so the next setter
        // starts from the saved state. The original is marked read-only before it reaches the
        // cache, because addToCache rejects writable structs.
        if (null != this.data) {
            this.originalData = this.data;
        }
        this.data = null;
        changedFlags_set(false);
        ((ProcLevelParticipantDataStruct) this.originalData).readOnly = true;
        // After a database write, the existing cache entry is updated. After loading from a row
        // (initFromResultSet passes false), the struct is added instead.
        if (_updateCache) {
            updateCache();
        } else {
            addToCache();
        }
    }

    /**
     * Tell if the DO is just a virgin (not saved to database) or not.
     *
     * @return bool - If the DO is a virgin it returns true otherwise it returns false.
     */
    public boolean isVirgin() {
        return !isPersistent();
    }

    /**
     * Make cache line for this object visible.
     */
    public void makeVisible() {
        // The shared cache must be a QueryCache for this call. Only a missing handle, reported as
        // DatabaseManagerException, is caught and printed.
        try {
            ((QueryCache) cache).makeVisible(get_CacheHandle());
        } catch (DatabaseManagerException dme) {
            System.err.println(new StringBuffer().append("makeVisible for ").append(super.toString()).append("failed").toString());
        }
    }

    /**
     * Make cache line for this object invisible.
     */
    public void makeInvisible() {
        try {
            ((QueryCache) cache).makeInvisible(get_CacheHandle());
        } catch (DatabaseManagerException dme) {
            System.err.println(new StringBuffer().append("makeInvisible for ").append(super.toString()).append("failed").toString());
        }
    }

    /**
     * Save a record to the table.
     *
     * @param conn
     * @exception java.sql.SQLException
     */
    public synchronized void executeInsert(DBConnection conn)
            throws SQLException {
        // A clean DO is not inserted. Once the inherited insert has run, the changed-column flags
        // are cleared so that a later update sends only new changes.
        if (dirty) {
            super.executeInsert(conn);
            // after operation changes are applied
            changedFlags_set(false);
        }
    }

    /**
     * Updates the current record in the table with this object's
     * values keyed off of the objectId should match an existing objectId
     * in the table.
     *
     * @param conn
     * @exception java.sql.SQLException
     */
    public synchronized void executeUpdate(DBConnection conn)
            throws SQLException {
        // Same guard as executeInsert. getUpdateStatement has already cleared the flags of the
        // columns it bound, and this clears the rest.
        if (dirty) {
            super.executeUpdate(conn);
            // after operation changes are applied
            changedFlags_set(false);
        }
    }

    /**
     * Tells whether autosave is configured for the origin database.
     */
    protected boolean isAutoSave() {
        // Each call reads the setting again from the origin database's configuration. Any failure,
        // such as an unknown database name, counts as false; the four methods below follow the
        // same rule.
        boolean flag = false;
        try {
            flag =
                    ((StandardLogicalDatabase) (StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase(get_OriginDatabase())).getDatabaseConfiguration().getAutoSave();
        } catch (Exception ex) {
        }
        return flag;
    }

    /**
     * Tells whether virgin DOs are saved on creation for the origin database.
     */
    protected boolean isAutoSaveCreateVirgin() {
        // When true, constructors with a transaction save the new DO at once, and modifyDO writes
        // it even if it is not loaded.
        boolean flag = false;
        try {
            flag =
                    ((StandardLogicalDatabase) (StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase(get_OriginDatabase())).getDatabaseConfiguration().getAutoSaveCreateVirgin();
        } catch (Exception ex) {
        }
        return flag;
    }

    /**
     * Tells whether transaction check is configured for the origin database.
     */
    protected boolean isTransactionCheck() {
        // When true, the transactionless constructors log each creation with a stack trace.
        boolean flag = false;
        try {
            flag =
                    ((StandardLogicalDatabase) (StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase(get_OriginDatabase())).getDatabaseConfiguration().getTransactionCheck();
        } catch (Exception ex) {
        }
        return flag;
    }

    /**
     * Tells whether transaction caches are configured for the origin database.
     */
    protected boolean isTransactionCaches() {
        // Reads the TransactionCaches setting for the origin database; failures give false.
        boolean flag = false;
        try {
            flag =
                    ((StandardLogicalDatabase) (StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase(get_OriginDatabase())).getDatabaseConfiguration().getTransactionCaches();
        } catch (Exception ex) {
        }
        return flag;
    }

    /**
     * Tells whether deletes check the version for the origin database.
     */
    protected boolean isDeleteCheckVersion() {
        // getDeleteStatement calls this twice, once to build the SQL and once to decide whether to
        // bind the version parameter, so both calls must agree.
        boolean flag = false;
        try {
            flag =
                    ((StandardLogicalDatabase) (StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase(get_OriginDatabase())).getDatabaseConfiguration().getDeleteCheckVersion();
        } catch (Exception ex) {
        }
        return flag;
    }

    /**
     * Tells whether the logical database is configured as all read only.
     */
    protected static boolean isAllReadOnly() {
        // Static, so it uses the class's logical database name, not a DO's origin database.
        boolean flag = false;
        try {
            flag =
                    ((StandardLogicalDatabase) (StandardLogicalDatabase) DODS.getDatabaseManager().findLogicalDatabase(get_logicalDBName())).getDatabaseConfiguration().isAllReadOnly();
        } catch (Exception ex) {
        }
        return flag;
    }

    /**
     * Make sure the GenericDO's data struct is loaded.
     *
     * @exception com.lutris.dods.builder.generator.query.DataObjectException
     */
    protected void checkLoad()
            throws com.lutris.dods.builder.generator.query.DataObjectException {
        // Getters use this form: it loads data when missing but creates no writable copy.
        checkLoad(false);
    }

    /**
     * Undo the changes from the last operation on the current GenericDO.
     *
     * @exception com.lutris.dods.builder.generator.query.DataObjectException
     */
    public void undo()
            throws com.lutris.dods.builder.generator.query.DataObjectException {
        // A DO without a transaction cannot be undone. Otherwise work is done only when there are
        // pending changes or the DO is deleted.
        try {
            if (null == transaction) {
                throw new com.lutris.dods.builder.generator.query.DataObjectException("Error during Undo operation");
            } else if (((this.data != null) || ((this.data == null) && isDeleted()))) {
                // The version is saved first so that restoring the copy from originalData does not
                // roll back a version already bumped, for example by doTouch.
                int tempVersion = get_Version();
                valueOfPROCESSOID = null;
                // Deleted in memory but not yet in the database: unDelete re-inserts the DO in its
                // transaction.
                if (isDeleted() && !isDeletedFromDatabase) {
                    unDelete(transaction);
                } else if (isDeleted() && isDeletedFromDatabase) {
                    this.data = ((ProcLevelParticipantDataStruct) this.originalData).duplicate();
                    set_Version(tempVersion);
                    // Clearing persistent is what makes modifyDO choose insert instead of update.
                    persistent = false;
                    deleted = false;
                    isDeletedFromDatabase = false;
                    // With autosave configured, the restored state is written immediately;
                    // otherwise it waits for an explicit save.
                    if (isAutoSave())
                        save(transaction, false);
                } else {
                    // The plain case drops pending edits by replacing the writable copy with a
                    // fresh duplicate of the original.
                    this.data = ((ProcLevelParticipantDataStruct) this.originalData).duplicate();
                    set_Version(tempVersion);
                    if (isAutoSave())
                        save(transaction, false);
                }
            }
        } catch (Exception ex) {
            throw new com.lutris.dods.builder.generator.query.DataObjectException("Error during Undo operation");
        }
    }

    /**
     * Check to see if GenericDO should do a save.
     *
     * @exception com.lutris.dods.builder.generator.query.DataObjectException
     */
    private void doAutoSave()
            throws com.lutris.dods.builder.generator.query.DataObjectException {
        // autoSaveAllowed is false while initFromResultSet runs the setters, so loading a row
        // never writes it back. Without a transaction there is no autosave either.
        if (autoSaveAllowed && null != transaction && isAutoSave()) {
            try {
                save(transaction, false);
            } catch (Exception ex) {
                throw new com.lutris.dods.builder.generator.query.DataObjectException("Error during transaction's writting data into database", ex);
            }
        }
    }

    /**
     * Dump the current GenericDO data struct's data.
     *
     * @param incrementVersion boolean, increment the version if set.
     */
    public void dumpData(boolean incrementVersion) {
        // Keeps only identity and version. For example, at version 5 with incrementVersion true,
        // the DO comes back empty at version 6.
        ObjectId _oid = get_OId();
        int _version = (incrementVersion ? 1 : 0) + get_Version();
        this.data = null;
        this.originalData = null;
        // With both structs cleared, set_OId creates a fresh empty original and re-registers the
        // DO in the transaction cache.
        set_OId(_oid);
        set_Version(_version);
    }

    /**
     * Reload the current GenericDO data struct's data.
     *
     * @exception java.sql.SQLException
     * @exception com.lutris.appserver.server.sql.ObjectIdException
     * @exception com.lutris.dods.builder.generator.query.DataObjectException
     */
    public void reloadData()
            throws SQLException, ObjectIdException, com.lutris.dods.builder.generator.query.DataObjectException {
        // The version is kept as is, then the row is read again through loadData.
        dumpData(false);
        loadData();
    }

    /**
     * Method to create an existing ProcLevelParticipantDO, or retrieve existing one
     * from the attached CachedDBTransaction.
     */
    private static ProcLevelParticipantDO
            publicCreateExisting(String _dbName, BigDecimal _oid, DBTransaction dbt)
            throws SQLException, ObjectIdException, com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.appserver.server.sql.DatabaseManagerException {
        // When no transaction is given and JTA is on for the database, a transaction is created
        // for the query. A ConfigException is ignored, and other failures are printed without
        // stopping the lookup.
        if (null == _oid) {
            return null;
        }
        if (null == _dbName) {
            _dbName = get_logicalDBName();
        }

        try {
            // Same JTA lookup as __beginTx: the per-database key first, then "defaults.JTA", then
            // false.
            if ((null == dbt) && DODS.getDatabaseManager().getConfig().getBoolean("DB." + _dbName + ".JTA", DODS.getDatabaseManager().getConfig().getBoolean("defaults.JTA", false))) {
                dbt = DODS.getDatabaseManager().createTransaction(_dbName);
            }
        } catch (ConfigException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The query targets the given or logical database and must return one row; getNextDO
        // returns null when no row matches.
        ProcLevelParticipantQuery qry = new ProcLevelParticipantQuery(dbt);
        qry.setLogicalDatabase(_dbName);
        qry.setQueryOId(new ObjectId(_oid));
        qry.requireUniqueInstance();
        try {
            return qry.getNextDO();
        } catch (NonUniqueQueryException nuqe) {
            throw new com.lutris.dods.builder.generator.query.DataObjectException("Query didn't give unique result.");
        }
    }

    /**
     * The hash code for the PK.
     */
    public int hashCode() {
        // Consistent with equals, which also compares handles. Both need the handle to be set.
        return this.__the_handle.hashCode();
    }

    /**
     * writeXMLProperties() writes out the Properties portion of the WebRowSet.
     * The only properties filled in are command and table-name;
     * everything else is written empty.
     */
    void writeXMLProperties(Writer w)
            throws com.lutris.dods.builder.generator.query.DataObjectException {
        try {
            w.write("  <wrs:properties>\n");
            w.write("    <wrs:command>" + "SELECT ");
            // A loaded DO advertises SELECT *; otherwise only the key and version columns, which
            // is all a DO without data can vouch for.
            w.write((null != originalData && !get_DataStruct().isEmpty()) ? "*" : (get_OIdColumnName() + ", " + get_versionColumnName()));
            // The command pins the row by OId and current version, the same pair that update and
            // lock statements match on.
            w.write(" FROM " + tableName + " WHERE " + get_OIdColumnName() + "=" + get_Handle() + " AND " + get_versionColumnName() + "=" + get_Version() + "</wrs:command>\n");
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
            // The provider name is the runtime class name, so a subclass reports itself.
            w.write("      <wrs:sync-provider-name>" + this.getClass().getName() + "</wrs:sync-provider-name>\n");
            w.write("      <wrs:sync-provider-vendor>Together Relational Objects</wrs:sync-provider-vendor>\n");
            w.write("      <wrs:sync-provider-version>7.0-5</wrs:sync-provider-version>\n");
            w.write("      <wrs:sync-provider-grade>LOW</wrs:sync-provider-grade>\n");
            w.write("      <wrs:data-source-lock></wrs:data-source-lock>\n");
            w.write("    </wrs:sync-provider>\n");
            w.write("  </wrs:properties>\n");
        } catch (Exception e) {
            throw new com.lutris.dods.builder.generator.query.DataObjectException("Writing of WebRowSet", e);
        }
    }

    /**
     * Write out an object in Sun's XML WebRowSet(TM) format.
     */
    public void writeXML(Writer ow)
            throws com.lutris.dods.builder.generator.query.DataObjectException {
        try {
            // Everything is built in a StringWriter and written to ow in one call, so a failure
            // part-way leaves ow untouched.
            StringWriter w = new StringWriter();
            ProcLevelParticipantDataStruct.writeXMLhead(w);
            writeXMLProperties(w);
            ProcLevelParticipantDataStruct.writeXMLMetadata(w);
            w.write("  <wrs:data>\n");
            get_DataStruct().writeXMLData(w);
            w.write("  </wrs:data>\n");
            w.write("</wrs:webRowSet>\n");
            ow.write(w.toString());
        } catch (DataObjectException e) {
            // DataObjectException from the nested writers is passed through unchanged; all other
            // failures are wrapped.
            throw e;
        } catch (Exception e) {
            throw new com.lutris.dods.builder.generator.query.DataObjectException("Writing of WebRowSet", e);
        }
    }

    /**
     * Method to implement equals() for ProcLevelParticipant objects.
     * Since a GenericDO's handle is a unique representation of a DataObject, we
     * can use it in an equals method in the DO.
     *
     * @param obj Object to be compared with.
     */
    public boolean equals(Object obj) {
        // DOs with equal handles are equal even when they are separate instances.
        return ((obj instanceof ProcLevelParticipantDO) && this.__the_handle.equals(((ProcLevelParticipantDO) obj).__the_handle));
    }

    /**
     * getter for data object's columns
     */
    public String getPARTICIPANT_ID()
            throws com.lutris.dods.builder.generator.query.DataObjectException {
        // Loads the row on first access, then reads from the pending copy if there is one.
        checkLoad();
        return get_DataStruct().getPARTICIPANT_ID();
    }

    public String originalData_getPARTICIPANT_ID()
            throws com.lutris.dods.builder.generator.query.DataObjectException {
        checkLoad();
        // Returns the value last read from or written to the database, ignoring unsaved edits.
        return ((ProcLevelParticipantDataStruct) originalData_get()).getPARTICIPANT_ID();
    }

    /**
     * setter for data object's columns
     */
    public void setPARTICIPANT_ID(String value)
            throws com.lutris.dods.builder.generator.query.DataObjectException {
        _setPARTICIPANT_ID(value);
    }

    protected void _setPARTICIPANT_ID(String value)
            throws com.lutris.dods.builder.generator.query.DataObjectException {
        // A writable copy must exist before the write, so checkLoad(true) loads the row if needed
        // and refuses after a database delete.
        checkLoad(true);
        // The struct is marked non-empty, so a DO filled only by setters counts as having data.
        data.set_Empty(false);
        // markNewValue compares the old and new value under the 90-character limit for this column
        // and leaves colChanged for the next line.
        data.setPARTICIPANT_ID(markNewValue(data.getPARTICIPANT_ID(), value, COLUMN_PARTICIPANT_ID, PARTICIPANT_ID_MaxLength, false));
        // OR-ing keeps the flag set across later calls that write an identical value, until a
        // write or syncStructs clears it.
        changedPARTICIPANT_ID |= colChanged;
        // Autosave happens only when the column is changed, so setting an equal value does no
        // database work.
        if (changedPARTICIPANT_ID) {
            doAutoSave();
        }
    }

    /**
     * getter for data object's columns
     */
    public XPDLParticipantProcessDO getPROCESSOID()
            throws com.lutris.dods.builder.generator.query.DataObjectException {
        // The referenced DO is resolved through its class's ceInternal in this DO's transaction
        // and kept until the key changes. A null key gives null without a lookup.
        if (null == valueOfPROCESSOID) {
            ObjectId fk = objectId_getPROCESSOID();
            if (null != fk) {
                try {
                    // Failure to build the referenced DO is wrapped with the key in the message.
                    valueOfPROCESSOID =
                            XPDLParticipantProcessDO.ceInternal(fk, get_transaction());
                } catch (Exception e) {
                    throw new com.lutris.dods.builder.generator.query.DataObjectException("Failed to create referenced org.enhydra.shark.partmappersistence.data.XPDLParticipantProcessDO with ObjectId:" + fk, e);
                }
            }
        }
        return valueOfPROCESSOID;
    }

    public ObjectId objectId_getPROCESSOID()
            throws com.lutris.dods.builder.generator.query.DataObjectException {
        checkLoad();
        // Raw key of the referenced row, read without resolving it to a DO.
        return get_DataStruct().getPROCESSOID();
    }

    public java.math.BigDecimal oid_getPROCESSOID()
            throws com.lutris.dods.builder.generator.query.DataObjectException {
        ObjectId ret = objectId_getPROCESSOID();
        // null passes through; otherwise the key is returned as a decimal.
        return (null == ret) ? null : ret.toBigDecimal();
    }

    public XPDLParticipantProcessDO originalData_getPROCESSOID()
            throws com.lutris.dods.builder.generator.query.DataObjectException {
        // Not cached: each call resolves the key held in the original struct again.
        XPDLParticipantProcessDO ret = null;

        ObjectId fk = originalData_objectId_getPROCESSOID();
        if (null != fk) {
            try {
                ret = XPDLParticipantProcessDO.ceInternal(fk, get_transaction());
            } catch (Exception e) {
                throw new com.lutris.dods.builder.generator.query.DataObjectException("Failed to create referenced org.enhydra.shark.partmappersistence.data.XPDLParticipantProcessDO with ObjectId:" + fk, e);
            }
        }
        return ret;
    }

    public ObjectId originalData_objectId_getPROCESSOID()
            throws com.lutris.dods.builder.generator.query.DataObjectException {
        checkLoad();
        return ((ProcLevelParticipantDataStruct) originalData_get()).getPROCESSOID();
    }

    public java.math.BigDecimal originalData_oid_getPROCESSOID()
            throws com.lutris.dods.builder.generator.query.DataObjectException {
        ObjectId ret = originalData_objectId_getPROCESSOID();
        return (null == ret) ? null : ret.toBigDecimal();
    }

    /**
     * setter for data object's columns
     */
    public void setPROCESSOID(XPDLParticipantProcessDO value)
            throws com.lutris.dods.builder.generator.query.DataObjectException {
        _setPROCESSOID(value);
    }

    protected void _setPROCESSOID(XPDLParticipantProcessDO value)
            throws com.lutris.dods.builder.generator.query.DataObjectException {
        // A referenced DO bound to a different transaction is refused. A null transaction on
        // either side is accepted.
        if ((transaction != null) && (value != null) && (value.get_transaction() != null)
                && (!value.get_transaction().equals(this.transaction))) {
            throw new com.lutris.dods.builder.generator.query.DataObjectException("Referenced DO doesn't belong this transaction ");
        }
        // The key is set first, which clears the cached reference, and the given object is stored
        // after it, so getPROCESSOID returns it without a lookup. Swapping these two lines would
        // lose it.
        oid_setPROCESSOID((null != value) ? value.get_OId() : null);
        // Stored even when the object has no OId yet; getInsertStatement and getUpdateStatement
        // copy its key again before binding.
        valueOfPROCESSOID = value;
    }

    public void oid_setPROCESSOID(ObjectId value)
            throws com.lutris.dods.builder.generator.query.DataObjectException {
        // Same copy-on-write and change tracking as the PARTICIPANT_ID setter, but markNewValue
        // takes no length limit here.
        checkLoad(true);
        data.set_Empty(false);
        // A null key is stored as SQL NULL in the struct; modifyDO refuses to save it later when
        // references are checked.
        data.setPROCESSOID(markNewValue(data.getPROCESSOID(), value));
        changedPROCESSOID |= colChanged;
        // Cleared on every set so that a changed key is never paired with the old resolved object.
        valueOfPROCESSOID = null;
        if (changedPROCESSOID) {
            doAutoSave();
        }
    }

    public void oid_setPROCESSOID(java.math.BigDecimal value)
            throws com.lutris.dods.builder.generator.query.DataObjectException {
        try {
            // ObjectIdException from parsing the key is wrapped, and DataObjectException from the
            // setter passes through unchanged.
            oid_setPROCESSOID((null == value) ? (ObjectId) null : new ObjectId(value));
        } catch (DataObjectException e) {
            throw e;
        } catch (ObjectIdException e) {
            throw new com.lutris.dods.builder.generator.query.DataObjectException("Failed to set", e);
        }
    }

    public void oid_setPROCESSOID(String value)
            throws com.lutris.dods.builder.generator.query.DataObjectException {
        try {
            oid_setPROCESSOID((null == value) ? (ObjectId) null : new ObjectId(value));
        } catch (DataObjectException e) {
            throw e;
        } catch (ObjectIdException e) {
            throw new com.lutris.dods.builder.generator.query.DataObjectException("Failed to set", e);
        }
    }

    /** for Query compare routines
     *  just used internally
     **/
    public boolean compareCond(Condition cond) {
        // Evaluates a cached-query condition against this DO by column index; any exception,
        // including a load failure, reads as "no match".
        try {
            switch (cond.getColumnIndex()) {
                case org.enhydra.shark.partmappersistence.data.ProcLevelParticipantDO.COLUMN_PARTICIPANT_ID:
                    return QueryBuilder.compare(getPARTICIPANT_ID(), cond.getValue(), cond.getOperator());

                case org.enhydra.shark.partmappersistence.data.ProcLevelParticipantDO.COLUMN_PROCESSOID:
                    // For PROCESSOID, the referenced DO's struct is compared, not the raw key;
                    // without a referenced DO, null is compared.
                    if (getPROCESSOID() != null) {
                        CoreDataStruct xDataStruct = getPROCESSOID().get_DataStruct();
                        return QueryBuilder.compare(xDataStruct, cond.getValue(), cond.getOperator());
                    } else {
                        return QueryBuilder.compare(getPROCESSOID(), cond.getValue(), cond.getOperator());
                    }

                default:
                    // Unknown column indexes never match.
                    return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Change the logical database name for this DO.
     *
     * @param logicalDbNameInConfFile - String name of database file.
     */
    public static synchronized void setLogicalDBName(String logicalDbNameInConfFile) {
        // null or an empty name falls back to the default database. Static cache configuration
        // read at class load is not read again.
        if ((null == logicalDbNameInConfFile) || (0 == logicalDbNameInConfFile.length())) {
            logicalDbName = DODS.getDatabaseManager().getDefaultDB();
        } else {
            logicalDbName = logicalDbNameInConfFile;
        }
    }

    /**
     * Gets the logical database name.
     *
     * @return String representation of the database name.
     */
    public static synchronized String get_logicalDBName() {
        // Resolved lazily, so the default database is used until someone sets a name.
        if (null == logicalDbName) {
            logicalDbName = DODS.getDatabaseManager().getDefaultDB();
        }
        return logicalDbName;
    }

    /**
     * Create a transaction for this DO.
     *
     * @exception com.lutris.appserver.server.sql.DatabaseManagerException if a transaction couldn't be made.
     * @return A new DBTransaction object.
     */
    public static com.lutris.appserver.server.sql.DBTransaction createTransaction()
            throws com.lutris.appserver.server.sql.DatabaseManagerException, java.sql.SQLException {
        try {
            // The database name is stored on the transaction; constructors and save, commit and
            // delete read it as the origin database.
            DBTransaction ret = DODS.getDatabaseManager().createTransaction(get_logicalDBName());
            ret.setDatabaseName(get_logicalDBName());
            return ret;
        } catch (com.lutris.appserver.server.sql.DatabaseManagerException e) {
            String err = "";
            // The error text names the configuration entries that must exist for the logical
            // database name; the original exception is kept as the cause.
            if (null != get_logicalDBName()) {
                err =
                        ("ERROR: Could not create a DBTransaction.  ProcLevelParticipantDO.logicalDbName='" + get_logicalDBName() + "'.  ") + "The application .conf file must list this name in " + "DatabaseManager.Databases[], and there must be " + "DatabaseManager.DB." + get_logicalDBName() + " settings.";
            }
            throw new com.lutris.appserver.server.sql.DatabaseManagerException(err, e);
        }
    }

    /**
     * Create a query for this DO.
     *
     * @exception com.lutris.appserver.server.sql.DatabaseManagerException if a query couldn't be made.
     */
    public static DBQuery createQuery(com.lutris.appserver.server.sql.DBTransaction trans)
            throws com.lutris.appserver.server.sql.DatabaseManagerException, java.sql.SQLException {
        // Without a transaction, the query comes from the database manager directly.
        return trans != null ? trans.createQuery() : DODS.getDatabaseManager().createQuery();
    }

    /**
     * Constructor that takes a ResultSet.
     *
     * @param rs A ResultSet containing a row from SHKProcLevelParticipant
     * @exception java.sql.SQLException Execption
     * @exception com.lutris.dods.builder.generator.query.DataObjectException Execption
     */
    protected ProcLevelParticipantDO(
            ResultSet rs)
            throws SQLException, ObjectIdException, com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.appserver.server.sql.DatabaseManagerException {
        // Builds the DO from the current ResultSet row without a transaction.
        this(rs, null);
    }

    /**
     * Constructor that takes a ResultSet, using the supplied Transaction.
     *
     * @param rs A ResultSet containing a row from SHKProcLevelParticipant
     * @param dbTrans Transaction
     * @exception java.sql.SQLException Execption
     * @exception com.lutris.dods.builder.generator.query.DataObjectException Execption
     */
    protected ProcLevelParticipantDO(
            ResultSet rs,
            DBTransaction dbTrans)
            throws SQLException, ObjectIdException, com.lutris.dods.builder.generator.query.DataObjectException, DatabaseManagerException {
        // The order matters: the transaction is bound before the database name is read from it,
        // the row is copied in, the DO is registered under its handle, and only then is it handed
        // to lockDO.
        super(rs);
        setTransaction(dbTrans);
        String originDatabase = null;
        if (dbTrans != null) {
            originDatabase = dbTrans.getDatabaseName();
        }
        if (originDatabase == null) {
            originDatabase = get_logicalDBName();
        }
        // The origin database must be set before initFromResultSet, because the autosave checks
        // inside the setters read it.
        get_DataStruct().set_Database(originDatabase);
        initFromResultSet(rs);
        addToTransactionCache(this, dbTrans);
        if (dbTrans != null) {
            // Locking through the transaction reaches executeLockingStatement, which returns at
            // once unless _lockDO is set, for example by doCheck(true).
            dbTrans.lockDO(this);
        }
    }

    /**
     * Initialize this DO from a ResultSet. This method is called from other
     * constructors in this class.
     *
     * @param rs A ResultSet containing a row from SHKProcLevelParticipant
     * @exception java.sql.SQLException Execption
     * @exception com.lutris.dods.builder.generator.query.DataObjectException Execption
     */
    private void
            initFromResultSet(ResultSet rs)
            throws SQLException, ObjectIdException, com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.appserver.server.sql.DatabaseManagerException {
        // Autosave is switched off while the setters copy the row in, so loading does not write
        // the row back.
        autoSaveAllowed = false;
        // Creates an original struct if none exists, so the duplicate below has a source.
        if (null == get_DataStruct()) {
            originalData = new ProcLevelParticipantDataStruct();
        }
        if (null == data) {
            // The column values go into a writable copy, the same path that user edits take.
            data = ((ProcLevelParticipantDataStruct) originalData).duplicate();
            data.readOnly = false;
        }
        // Marked non-empty so that isLoaded and checkLoad treat the DO as filled.
        data.set_Empty(false);

        // The version column is read only when versioning is on; otherwise the inherited version
        // stays.
        if (versioning) {
            set_Version(rs.getInt(get_versionColumnName()));
        }
        // The setters run markNewValue, so the columns count as changed for now; markClean and
        // syncStructs below clear that again.
        setPARTICIPANT_ID(rs.getString("PARTICIPANT_ID"));
        oid_setPROCESSOID(rs.getBigDecimal("PROCESSOID"));
        // The row exists in the database, so later saves update it instead of inserting.
        setPersistent(true);
        markClean();
        // syncStructs(false) promotes the copy to a read-only original and adds it to the shared
        // cache instead of updating an entry.
        syncStructs(false);
        // Autosave is allowed again only after the DO is fully built and clean.
        autoSaveAllowed = true;
    }

    /**
     * Initialize columnsNameString
     */
    private static void
            initColumnsNameString(Boolean para) {
        // null gives the table wildcard. Otherwise the columns are listed with one of two fixed
        // prefixes: without versioning, prefix+OId, prefix+PARTICIPANT_ID and prefix+PROCESSOID;
        // with versioning, the version column follows the OId and appears again at the end.
        if (para == null) {
            columnsNameString = "SHKProcLevelParticipant.*";
        } else {
            columnsNameString = "";
            String tName;
            if (para.booleanValue()) {
                tName = "@T@_SHKProcLevelParticipant_@@.";
            } else {
                tName = "@F@_SHKProcLevelParticipant_@@.";
            }
            String oidStr = get_OIdColumnName();
            String verStr = get_versionColumnName();
            // The OId column comes first; ceInternal(ResultSet) reads it by name, not by position.
            columnsNameString = (new StringBuffer()).append(tName).append(oidStr).append(", ").toString();
            // With versioning, the version column is placed right after the OId.
            if (versioning) {
                columnsNameString = (new StringBuffer()).append(columnsNameString).append(tName).append(verStr).append(", ").toString();
            }
            columnsNameString = (new StringBuffer()).append(columnsNameString).append(tName).append("PARTICIPANT_ID").append(", ").toString();
            columnsNameString = (new StringBuffer()).append(columnsNameString).append(tName).append("PROCESSOID").append(", ").toString();
            // With versioning, the list ends with the version column and needs no trimming;
            // otherwise the trailing comma and space left by PROCESSOID are cut off.
            if (versioning) {
                columnsNameString = (new StringBuffer()).append(columnsNameString).append(tName).append(verStr).toString();
            } else {
                // Cut off ", "
                columnsNameString = columnsNameString.substring(0, columnsNameString.length() - 2);
            }
        }
    }

    /**
     * Build the statement inserting this record into the table.
     *
     * @param conn
     * @exception java.sql.SQLException
     */
    public PreparedStatement getInsertStatement(DBConnection conn)
            throws SQLException {
        if (isDeletedFromDatabase) {
            throw new com.lutris.appserver.server.sql.DBRowUpdateException("Object " + get_OId() + " is already deleted");
        }
        PreparedStatement stmt;
        // Column order is PARTICIPANT_ID, PROCESSOID, OId when objectIdentityType is 1, then
        // version. For type 1 the statement reads "insert into SHKProcLevelParticipant (
        // PARTICIPANT_ID, PROCESSOID , <oid>, <version> ) values ( ?, ?, ?, ?)".
        String stmtStr = "insert into " + tableName + " ( PARTICIPANT_ID, " + "PROCESSOID " + ((objectIdentityType() == 1) ? ("" + ", " + get_OIdColumnName()) : " ") + ", " + get_versionColumnName() + " )";
        if (objectIdentityType() == 1) {
            stmtStr += " values ( ?, ?, ?, ?)";
        } else {
            stmtStr += " values ( ?, ?, ?)";
        }
        // Type 2 prepares through ExtendedDBConnection with the extra flag set, so the connection
        // must be one.
        if (objectIdentityType() == 2) {
            stmt = ((ExtendedDBConnection) conn).prepareStatement(stmtStr, true);
        } else {
            stmt = conn.prepareStatement(stmtStr);
        }
        // A one-element array holds the next parameter index, starting at 1, and is shared by the
        // setPrepStmtParam calls, so the binding order must match the column order above.
        int[] param = new int[1];
        param[0] = 1;
        try {
            setPrepStmtParam_String(stmt, param, getPARTICIPANT_ID());

            // The key is copied again from the resolved referenced DO, so a key that DO received
            // after being assigned here is used.
            if (null != valueOfPROCESSOID) {
                oid_setPROCESSOID(valueOfPROCESSOID.get_OId().toBigDecimal());
            }
            setPrepStmtParam_BigDecimal(stmt, param, oid_getPROCESSOID());
            if (objectIdentityType() == 1) {
                setPrepStmtParam_BigDecimal(stmt, param, get_OId().toBigDecimal());
            }
            // The version written for the new row is the one held by the pending copy, if any.
            setPrepStmtParam_int(stmt, param, get_NewVersion());
        } catch (Exception e) {
            throw new SQLException("Data Object error: " + e.getMessage());
        }
        // Counts the insert as soon as the statement is built, before it runs.
        statistics.incrementInsertNum();
        return stmt;
    }

    /** 
     * Set whether the DO gets locked by the locking statement.
     * @param value
     */
    public void doCheck(boolean value) {
        // Arms or disarms the locking statement for this DO; doLock and doTouch arm it only around
        // their own lock call.
        this._lockDO = value;
    }

    /**
     * locks the DO - this destroys optimistic lock potentials.
     */
    public void doLock()
            throws SQLException {
        // Only a DO bound to a transaction can be locked. The version is not bumped, so other
        // optimistic writers are not affected.
        if (null != transaction) {
            // The current _lockDO setting is saved, forced on for this lock and restored
            // afterwards, so a doCheck setting survives.
            incrementVersionToo = false;
            boolean _ol = this._lockDO;
            this._lockDO = true;
            transaction.lockDO(this);
            // The saved setting is restored whether the lock issued a statement or not.
            this._lockDO = _ol;
        }
    }

    /**
     * Touch the DO - increment its version number, and lock it.
     * This ensures that the DO hasn't been modified since
     * any other updates to it, including this one, will get
     * an optimistic lock error.
     */
    public void doTouch()
            throws SQLException,
            com.lutris.appserver.server.sql.DatabaseManagerException,
            ObjectIdException,
            com.lutris.dods.builder.generator.query.DataObjectException {
        // Touching needs a writable copy and a dirty mark, so the next save also writes the DO.
        // The lock raises the version, and any other writer holding the old version no longer
        // matches.
        if (null != transaction) {
            checkLoad(true);
            // Marks the DO changed without changing a column, so save treats it as dirty.
            markNewValue();
            incrementVersionToo = true;
            boolean _ol = this._lockDO;
            this._lockDO = true;
            transaction.lockDO(this);
            this._lockDO = _ol;
        }
    }

    /**
     * Executes the lockDO statment.
     */
    public void executeLockingStatement(DBConnection conn)
            throws SQLException {
        // Does nothing unless locking is armed, so transactions can pass every DO through lockDO
        // at low cost.
        if (!_lockDO) {
            return;
        }
        StringBuffer updateStmt = new StringBuffer();
        PreparedStatement stmt = null;
        // A row already deleted from the database cannot be locked.
        if (isDeletedFromDatabase) {
            throw new SQLException(tableName + " (" + get_OId() + ") is already deleted, " + "cannot lock it.");
        }
        int[] param = new int[1];
        param[0] = 1;
        try {
            updateStmt.append("Update " + tableName + " set ");
            updateStmt.append(get_versionColumnName()).append(" = " + "? ");
            updateStmt.append(" where " + get_OIdColumnName() + " = " + "? and " + get_versionColumnName() + " = " + "?");
            stmt = conn.prepareStatement(updateStmt.toString());

            // With the version bump on, for example at version 7, the statement sets the version
            // to 8 where the OId matches and the version is 7; without it, the version is set to 7
            // again, which only takes the row lock.
            setPrepStmtParam_int(stmt, param, get_Version() + (incrementVersionToo ? 1 : 0));
            setPrepStmtParam_BigDecimal(stmt, param, get_OId().toBigDecimal());
            setPrepStmtParam_int(stmt, param, get_Version());

            // The statement is run through the connection; failures are printed and rethrown as
            // SQLException.
            if (null != stmt) {
                conn.executeUpdate(stmt, "execute update");
                // The local version follows the row only when it was bumped, so the next
                // optimistic check compares against the new value.
                if (incrementVersionToo) {
                    set_Version(get_Version() + 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new SQLException("Data Object error: " + e.getMessage());
        }
    }

    /**
     * Build the statement updating this record in the table.
     *
     * @param conn
     * @exception java.sql.SQLException
     */
    public PreparedStatement getUpdateStatement(DBConnection conn)
            throws SQLException {
        // Only changed columns are sent, together with a new version. A writable copy must already
        // exist, because the version is raised on it before anything else.
        StringBuffer updateStmt = new StringBuffer();
        PreparedStatement stmt;
        if (isDeletedFromDatabase) {
            throw new SQLException("Object " + get_OId() + " is already deleted");
        }
        // For example, a DO read at version 3 gets 4 here, and the statement then sets version to
        // 4 where the OId matches and the version is 3.
        data.set_Version(get_Version() + 1);
        int[] param = new int[1];
        param[0] = 1;
        try {
            updateStmt.append("Update " + tableName + " set ");
            updateStmt.append(get_versionColumnName()).append(" = " + "? ");
            // A column is sent only when its changed flag is set; a save with nothing changed
            // still bumps the version.
            if (changedPARTICIPANT_ID) {
                updateStmt.append(", PARTICIPANT_ID = ? ");
            }
            if (changedPROCESSOID) {
                updateStmt.append(", PROCESSOID = ? ");
            }
            // The WHERE clause needs both the key and the old version; if another writer raised
            // the version, the statement matches no row.
            updateStmt.append(" where " + get_OIdColumnName() + " = " + "? and " + get_versionColumnName() + " = ?");
            stmt = conn.prepareStatement(updateStmt.toString());

            // The first parameter is the new version already stored in the copy.
            setPrepStmtParam_int(stmt, param, get_Version());
            if (changedPARTICIPANT_ID) {
                setPrepStmtParam_String(stmt, param, getPARTICIPANT_ID());
                // Each flag is cleared as soon as its value is bound; executeUpdate clears any
                // that remain.
                changedPARTICIPANT_ID = false;
            }
            if (changedPROCESSOID) {
                if (null != valueOfPROCESSOID) {
                    oid_setPROCESSOID(valueOfPROCESSOID.get_OId().toBigDecimal());
                }
                setPrepStmtParam_BigDecimal(stmt, param, oid_getPROCESSOID());
                changedPROCESSOID = false;
            }

            setPrepStmtParam_BigDecimal(stmt, param, get_OId().toBigDecimal());
            // The old version is the new one minus one, undoing the increment above for the WHERE
            // clause.
            setPrepStmtParam_int(stmt, param, get_Version() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            throw new SQLException("Data Object error: " + e.getMessage());
        }
        statistics.incrementUpdateNum();
        return stmt;
    }

    /**
     * Build the statement deleting this record from the table.
     *
     * @param conn
     * @exception java.sql.SQLException
     */
    public PreparedStatement getDeleteStatement(DBConnection conn)
            throws SQLException {
        String sql = "";

        // With DeleteCheckVersion, the delete also matches the current version, so a row changed
        // since it was read is not removed; otherwise only the key is matched.
        if (isDeleteCheckVersion()) {
            sql =
                    "delete from " + tableName + " where " + get_OIdColumnName() + " = ?" + " and " + get_versionColumnName() + " = ?";
        } else {
            sql =
                    "delete from " + tableName + " where " + get_OIdColumnName() + " = ?";
        }
        PreparedStatement stmt = conn.prepareStatement(sql);

        // The key is bound directly as parameter 1, and the version, when checked, as parameter 2.
        stmt.setBigDecimal(1, get_OId().toBigDecimal());
        if (isDeleteCheckVersion()) {
            stmt.setInt(2, get_Version());
        }
        statistics.incrementDeleteNum();
        // The DO is marked deleted from the database as soon as the statement is built, before it
        // runs. getInsertStatement, getUpdateStatement, checkLoad(true) and
        // executeLockingStatement then refuse.
        isDeletedFromDatabase = true;
        return stmt;
    }

    public String toString() {
        return this.toString(1);
    }

    /**
     * Each indent level adds ". ", so indentCount 2 gives ". . ". Column values and the inherited
     * details are printed only when the DO is loaded; a DO without an OId shows as "virgin".
     */
    public String toString(int indentCount) {
        String indent = "";
        for (int i = 0; i < indentCount; i++) {
            indent += ". ";
        }
        StringBuffer sb = new StringBuffer();
        sb.append(indent + "ProcLevelParticipantDO:");
        ObjectId oid = get_OId();
        // "virgin" stands in for a missing OId in the output.
        String id = "virgin";
        if (null != oid) {
            id = oid.toString();
        }
        sb.append(" OID=" + id + ",VERSION=" + get_Version());
        // An unloaded DO shows only its key and version, so printing never starts a database load.
        if (isLoaded()) {
            sb.append("\n" + indent + "PARTICIPANT_ID=" + this.get_DataStruct().getPARTICIPANT_ID());
            sb.append("\n" + indent + "PROCESSOID=" + this.get_DataStruct().getPROCESSOID());
            sb.append("\n" + indent + "SUPER=" + super.toString(indentCount));
        }
        return sb.toString();
    }

    /**
     * Finds the rows of the group-user link table whose PARTICIPANTOID is this DO, in this DO's
     * transaction. The result is never null: when the query yields none, an empty array is
     * returned.
     */
    public org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantDO[] getGroupUserProcLevelParticipantDOArray()
            throws com.lutris.dods.builder.generator.query.DataObjectException, QueryException {
        org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantDO[] ret = null;
        try {
            org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantQuery q = new org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantQuery(get_transaction());
            // Matches rows that point at this DO through their PARTICIPANTOID column.
            q.setQueryPARTICIPANTOID(this, "=");
            ret = q.getDOArray();
        } catch (NonUniqueQueryException e) {
            throw new com.lutris.dods.builder.generator.query.DataObjectException("INTERNAL ERROR: unexpected NonUniqueQueryException");
        } finally {
            // Runs in finally, so even when the query gives no array the caller gets an empty one
            // instead of null.
            if (null == ret) {
                ret = new org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantDO[0];
            }
        }
        return ret;
    }

    /**
     * Expects at most one link row; more than one raises NonUniqueQueryException, and none gives
     * null.
     */
    public org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantDO getGroupUserProcLevelParticipantDO()
            throws com.lutris.dods.builder.generator.query.DataObjectException, QueryException, NonUniqueQueryException {
        org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantQuery q = new org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantQuery(get_transaction());
        q.setQueryPARTICIPANTOID(this, "=");
        // Uniqueness is enforced by the query, not by any check here.
        q.requireUniqueInstance();
        return q.getNextDO();
    }

    public void addGroupUserProcLevelParticipantDO(org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantDO referrer, com.lutris.appserver.server.sql.DBTransaction tran)
            throws java.sql.SQLException, com.lutris.appserver.server.sql.DatabaseManagerException, com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.dods.builder.generator.query.RefAssertionException, com.lutris.appserver.server.sql.DBRowUpdateException, com.lutris.dods.builder.generator.query.QueryException {
        // Linking means pointing the referrer at this DO and saving the referrer in the given
        // transaction; this DO itself is not saved.
        referrer.setPARTICIPANTOID(this);
        referrer.save(tran);
    }

    public void removeGroupUserProcLevelParticipantDO(org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantDO referrer, com.lutris.appserver.server.sql.DBTransaction tran)
            throws java.sql.SQLException, com.lutris.appserver.server.sql.DatabaseManagerException, com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.dods.builder.generator.query.RefAssertionException, com.lutris.appserver.server.sql.DBRowUpdateException, com.lutris.dods.builder.generator.query.QueryException {
        // Removal deletes the link row only if it really points at this DO, compared by handle. A
        // link to another DO raises DataObjectException and nothing is deleted.
        org.enhydra.shark.partmappersistence.data.ProcLevelParticipantDO referred = referrer.getPARTICIPANTOID();
        String referredHandle = referred.get_Handle();
        String mydoHandle = get_Handle();
        // Both handles must be present and equal before the link row is deleted.
        if (null != referredHandle && null != mydoHandle && referredHandle.equals(mydoHandle)) {
            referrer.delete(tran);
            return;
        }
        throw new com.lutris.dods.builder.generator.query.DataObjectException("Object " + referrer + " does not refer to object " + this + ", cannot be removed this way.");
    }

    /**
     * Counts the group-user link rows that point at this DO, without loading them.
     */
    public int getGroupUserProcLevelParticipantDOArrayCount()
            throws com.lutris.dods.builder.generator.query.DataObjectException, QueryException, NonUniqueQueryException, SQLException, DatabaseManagerException {
        int ret = 0;
        org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantQuery q = new org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantQuery(get_transaction());
        q.setQueryPARTICIPANTOID(this, "=");
        ret = q.getCount();
        return ret;

    }

    /**
     * Same as the group-user variant but for the user link table; the result is never null.
     */
    public org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantDO[] getUserProcLevelParticipantDOArray()
            throws com.lutris.dods.builder.generator.query.DataObjectException, QueryException {
        org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantDO[] ret = null;
        try {
            org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantQuery q = new org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantQuery(get_transaction());
            q.setQueryPARTICIPANTOID(this, "=");
            ret = q.getDOArray();
        } catch (NonUniqueQueryException e) {
            throw new com.lutris.dods.builder.generator.query.DataObjectException("INTERNAL ERROR: unexpected NonUniqueQueryException");
        } finally {
            if (null == ret) {
                ret = new org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantDO[0];
            }
        }
        return ret;
    }

    /**
     * Single user link for this DO; more than one raises NonUniqueQueryException, and none gives
     * null.
     */
    public org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantDO getUserProcLevelParticipantDO()
            throws com.lutris.dods.builder.generator.query.DataObjectException, QueryException, NonUniqueQueryException {
        org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantQuery q = new org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantQuery(get_transaction());
        q.setQueryPARTICIPANTOID(this, "=");
        q.requireUniqueInstance();
        return q.getNextDO();
    }

    /**
     * Points the user link at this DO and saves it in the given transaction.
     */
    public void addUserProcLevelParticipantDO(org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantDO referrer, com.lutris.appserver.server.sql.DBTransaction tran)
            throws java.sql.SQLException, com.lutris.appserver.server.sql.DatabaseManagerException, com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.dods.builder.generator.query.RefAssertionException, com.lutris.appserver.server.sql.DBRowUpdateException, com.lutris.dods.builder.generator.query.QueryException {
        referrer.setPARTICIPANTOID(this);
        referrer.save(tran);
    }

    /**
     * Deletes the user link only when its PARTICIPANTOID handle equals this DO's handle; otherwise
     * it throws.
     */
    public void removeUserProcLevelParticipantDO(org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantDO referrer, com.lutris.appserver.server.sql.DBTransaction tran)
            throws java.sql.SQLException, com.lutris.appserver.server.sql.DatabaseManagerException, com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.dods.builder.generator.query.RefAssertionException, com.lutris.appserver.server.sql.DBRowUpdateException, com.lutris.dods.builder.generator.query.QueryException {
        org.enhydra.shark.partmappersistence.data.ProcLevelParticipantDO referred = referrer.getPARTICIPANTOID();
        String referredHandle = referred.get_Handle();
        String mydoHandle = get_Handle();
        if (null != referredHandle && null != mydoHandle && referredHandle.equals(mydoHandle)) {
            referrer.delete(tran);
            return;
        }
        throw new com.lutris.dods.builder.generator.query.DataObjectException("Object " + referrer + " does not refer to object " + this + ", cannot be removed this way.");
    }

    /**
     * Counts the user link rows that point at this DO.
     */
    public int getUserProcLevelParticipantDOArrayCount()
            throws com.lutris.dods.builder.generator.query.DataObjectException, QueryException, NonUniqueQueryException, SQLException, DatabaseManagerException {
        int ret = 0;
        org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantQuery q = new org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantQuery(get_transaction());
        q.setQueryPARTICIPANTOID(this, "=");
        ret = q.getCount();
        return ret;

    }

    /**
     * Follows each group-user link to its USEROID, keeping the link order. Any failure, including
     * one from a single link, is wrapped, and an empty array replaces null.
     */
    public org.enhydra.shark.partmappersistence.data.GroupUserDO[] getGroupUserDOArray_via_GroupUserProcLevelParticipant()
            throws com.lutris.dods.builder.generator.query.DataObjectException {
        org.enhydra.shark.partmappersistence.data.GroupUserDO[] ret = null;
        try {
            org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantDO[] arr = getGroupUserProcLevelParticipantDOArray();
            ret = new org.enhydra.shark.partmappersistence.data.GroupUserDO[arr.length];
            for (int i = 0; i < arr.length; i++) {
                // Each link row is resolved to the DO it refers to through its own getter.
                ret[i] = arr[i].getUSEROID();
            }
        } catch (Exception e) {
            throw new com.lutris.dods.builder.generator.query.DataObjectException("INTERNAL ERROR: ", (Throwable) e);
        } finally {
            // Runs in finally, so the caller never gets null, including after an exception.
            if (null == ret) {
                ret = new org.enhydra.shark.partmappersistence.data.GroupUserDO[0];
            }
        }
        return ret;
    }

    public void mapGroupUser_via_GroupUserProcLevelParticipantDO(org.enhydra.shark.partmappersistence.data.GroupUserDO d)
            throws com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.appserver.server.sql.DatabaseManagerException, com.lutris.dods.builder.generator.query.RefAssertionException, java.sql.SQLException, com.lutris.appserver.server.sql.DBRowUpdateException, com.lutris.dods.builder.generator.query.QueryException {
        mapGroupUser_via_GroupUserProcLevelParticipantDO(d, get_transaction());
    }

    /**
     * Creates one new group-user link from the user to this DO. A transaction differing from this
     * DO's is refused, and the link is created in the given transaction, else in this DO's, else
     * without one.
     */
    public void mapGroupUser_via_GroupUserProcLevelParticipantDO(org.enhydra.shark.partmappersistence.data.GroupUserDO d, DBTransaction tran)
            throws com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.appserver.server.sql.DatabaseManagerException, com.lutris.dods.builder.generator.query.RefAssertionException, java.sql.SQLException, com.lutris.appserver.server.sql.DBRowUpdateException, com.lutris.dods.builder.generator.query.QueryException {
        org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantDO m = null;
        try {
            // The check is inside the try, so a transaction mismatch is reported as the wrapped
            // createVirgin failure.
            if ((get_transaction() != null) && (tran != null) && (!get_transaction().equals(tran))) {
                throw new DatabaseManagerException("This DO doesn't belong this transaction ");
            }
            // The first non-null of the given and the DO's own transaction is used for the new
            // link.
            if (tran != null) {
                m = org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantDO.createVirgin(tran);
            } else if (get_transaction() != null) {
                m = org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantDO.createVirgin(get_transaction());
            } else {
                m = org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantDO.createVirgin((com.lutris.appserver.server.sql.DBTransaction) null);
            }
        } catch (Exception e) {
            throw new com.lutris.dods.builder.generator.query.DataObjectException("org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantDO.createVirgin failed", (Throwable) e);
        }
        // Both keys are set before the save, which needs PARTICIPANTOID to be non-null.
        m.setUSEROID(d);
        m.setPARTICIPANTOID(this);
        m.save(tran);
    }

    public void unmapGroupUser_via_GroupUserProcLevelParticipantDO(org.enhydra.shark.partmappersistence.data.GroupUserDO d)
            throws com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.appserver.server.sql.DatabaseManagerException, com.lutris.dods.builder.generator.query.RefAssertionException, java.sql.SQLException, com.lutris.appserver.server.sql.DBRowUpdateException, com.lutris.dods.builder.generator.query.QueryException {
        unmapGroupUser_via_GroupUserProcLevelParticipantDO(d, get_transaction());
    }

    /**
     * Removes exactly one link between this DO and the user; duplicate links raise
     * DataObjectException and nothing is deleted.
     */
    public void unmapGroupUser_via_GroupUserProcLevelParticipantDO(org.enhydra.shark.partmappersistence.data.GroupUserDO d, DBTransaction tran)
            throws com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.appserver.server.sql.DatabaseManagerException, com.lutris.dods.builder.generator.query.RefAssertionException, java.sql.SQLException, com.lutris.appserver.server.sql.DBRowUpdateException, com.lutris.dods.builder.generator.query.QueryException {
        if (((get_transaction() != null) && (tran != null)) && (!get_transaction().equals(tran))) {
            throw new DatabaseManagerException("This DO doesn't belong this transaction ");
        }
        org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantQuery q;
        // The lookup runs in the given transaction, or else in this DO's own.
        if (tran != null) {
            q = new org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantQuery(tran);
        } else {
            q = new org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantQuery(get_transaction());
        }
        q.setQueryPARTICIPANTOID(this, "=");
        q.setQueryUSEROID(d, "=");
        // Uniqueness is checked by the query; more than one match is caught below.
        q.requireUniqueInstance();
        org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantDO m = null;
        try {
            m = q.getNextDO();
        } catch (NonUniqueQueryException e) {
            throw new com.lutris.dods.builder.generator.query.DataObjectException("Multiple mappings for " + this + " and " + d + " in org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipant table.");
        }
        // The single matching link row is deleted in the given transaction.
        m.delete(tran);
    }

    /**
     * Same as the group-user variant, following each user link to its USEROID.
     */
    public org.enhydra.shark.partmappersistence.data.NormalUserDO[] getNormalUserDOArray_via_UserProcLevelParticipant()
            throws com.lutris.dods.builder.generator.query.DataObjectException {
        org.enhydra.shark.partmappersistence.data.NormalUserDO[] ret = null;
        try {
            org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantDO[] arr = getUserProcLevelParticipantDOArray();
            ret = new org.enhydra.shark.partmappersistence.data.NormalUserDO[arr.length];
            for (int i = 0; i < arr.length; i++) {
                // The referenced user DO is read through the link's own getter.
                ret[i] = arr[i].getUSEROID();
            }
        } catch (Exception e) {
            throw new com.lutris.dods.builder.generator.query.DataObjectException("INTERNAL ERROR: ", (Throwable) e);
        } finally {
            if (null == ret) {
                ret = new org.enhydra.shark.partmappersistence.data.NormalUserDO[0];
            }
        }
        return ret;
    }

    public void mapNormalUser_via_UserProcLevelParticipantDO(org.enhydra.shark.partmappersistence.data.NormalUserDO d)
            throws com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.appserver.server.sql.DatabaseManagerException, com.lutris.dods.builder.generator.query.RefAssertionException, java.sql.SQLException, com.lutris.appserver.server.sql.DBRowUpdateException, com.lutris.dods.builder.generator.query.QueryException {
        mapNormalUser_via_UserProcLevelParticipantDO(d, get_transaction());
    }

    /**
     * Same transaction check and fallback as the group-user mapping, but the link is created in
     * the user link table.
     */
    public void mapNormalUser_via_UserProcLevelParticipantDO(org.enhydra.shark.partmappersistence.data.NormalUserDO d, DBTransaction tran)
            throws com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.appserver.server.sql.DatabaseManagerException, com.lutris.dods.builder.generator.query.RefAssertionException, java.sql.SQLException, com.lutris.appserver.server.sql.DBRowUpdateException, com.lutris.dods.builder.generator.query.QueryException {
        org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantDO m = null;
        try {
            if ((get_transaction() != null) && (tran != null) && (!get_transaction().equals(tran))) {
                throw new DatabaseManagerException("This DO doesn't belong this transaction ");
            }
            if (tran != null) {
                m = org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantDO.createVirgin(tran);
            } else if (get_transaction() != null) {
                m = org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantDO.createVirgin(get_transaction());
            } else {
                m = org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantDO.createVirgin((com.lutris.appserver.server.sql.DBTransaction) null);
            }
        } catch (Exception e) {
            throw new com.lutris.dods.builder.generator.query.DataObjectException("org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantDO.createVirgin failed", (Throwable) e);
        }
        m.setUSEROID(d);
        m.setPARTICIPANTOID(this);
        m.save(tran);
    }

    public void unmapNormalUser_via_UserProcLevelParticipantDO(org.enhydra.shark.partmappersistence.data.NormalUserDO d)
            throws com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.appserver.server.sql.DatabaseManagerException, com.lutris.dods.builder.generator.query.RefAssertionException, java.sql.SQLException, com.lutris.appserver.server.sql.DBRowUpdateException, com.lutris.dods.builder.generator.query.QueryException {
        unmapNormalUser_via_UserProcLevelParticipantDO(d, get_transaction());
    }

    /**
     * Same lookup and delete as the group-user unmapping, on the user link table.
     */
    public void unmapNormalUser_via_UserProcLevelParticipantDO(org.enhydra.shark.partmappersistence.data.NormalUserDO d, DBTransaction tran)
            throws com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.appserver.server.sql.DatabaseManagerException, com.lutris.dods.builder.generator.query.RefAssertionException, java.sql.SQLException, com.lutris.appserver.server.sql.DBRowUpdateException, com.lutris.dods.builder.generator.query.QueryException {
        if (((get_transaction() != null) && (tran != null)) && (!get_transaction().equals(tran))) {
            throw new DatabaseManagerException("This DO doesn't belong this transaction ");
        }
        org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantQuery q;
        if (tran != null) {
            q = new org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantQuery(tran);
        } else {
            q = new org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantQuery(get_transaction());
        }
        q.setQueryPARTICIPANTOID(this, "=");
        q.setQueryUSEROID(d, "=");
        q.requireUniqueInstance();
        org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantDO m = null;
        try {
            m = q.getNextDO();
        } catch (NonUniqueQueryException e) {
            throw new com.lutris.dods.builder.generator.query.DataObjectException("Multiple mappings for " + this + " and " + d + " in org.enhydra.shark.partmappersistence.data.UserProcLevelParticipant table.");
        }
        m.delete(tran);
    }

    /**
     * Prepare dependencies before committing it self.
     * To be overridden in DO preventing from commit.
     */
    protected void okToCommit()
            throws com.lutris.dods.builder.generator.query.RefAssertionException {
        // do nothing
    }

    /**
     * Prepare dependencies before deletion if it self.
     * To be overridden in DO preventing from deletion.
     */
    protected void okToDelete()
            throws com.lutris.dods.builder.generator.query.RefAssertionException {
        // do nothing
    }

    /**
     * Save or update all references. Beware
     * of shared children - in that case, use
     * save(DBTransaction).
     */
    public void commit()
            throws java.sql.SQLException,
            com.lutris.appserver.server.sql.DatabaseManagerException,
            com.lutris.dods.builder.generator.query.DataObjectException,
            com.lutris.dods.builder.generator.query.RefAssertionException,
            com.lutris.appserver.server.sql.DBRowUpdateException,
            com.lutris.dods.builder.generator.query.QueryException {
        // Passing null lets commit use the bound transaction, or open, commit and release its own.
        commit((DBTransaction) null);
    }

    /**
     * Commit the DO in the given transaction, or in its own one if none is given.
     */
    public void commit(com.lutris.appserver.server.sql.DBTransaction dbt)
            throws java.sql.SQLException,
            com.lutris.appserver.server.sql.DatabaseManagerException,
            com.lutris.dods.builder.generator.query.DataObjectException,
            com.lutris.dods.builder.generator.query.RefAssertionException,
            com.lutris.appserver.server.sql.DBRowUpdateException,
            com.lutris.dods.builder.generator.query.QueryException {
        // A read-only table refuses the commit before any transaction is touched.
        if (cache.getTableConfiguration().isReadOnly()) {
            throw new AssertionDataObjectException("ProcLevelParticipantDO's cache is read-only. Therefore, DML opertions are not allowed.");
        }
        // perform commit
        com.lutris.appserver.server.sql.DBTransaction dbtlocal = dbt;
        // needToCommit is true only when a transaction was created here; only then is it
        // committed, rolled back and released here.
        boolean needToCommit = false;
        try {
            // With no transaction given, the DO's own is used, and failing that a new one for the
            // origin database.
            if (dbtlocal == null) {
                if (get_transaction() == null) {
                    dbtlocal = DODS.getDatabaseManager().createTransaction(get_OriginDatabase());
                    dbtlocal.setDatabaseName(get_OriginDatabase());
                    needToCommit = true;
                } else {
                    dbtlocal = transaction;
                }
            } else if ((get_transaction() != null) && !get_transaction().equals(dbt)) {
                // A DO bound to one transaction cannot be committed through another.
                throw new com.lutris.appserver.server.sql.DatabaseManagerException("DO doesn't belong this transaction.");
            }
            // References are saved too, because the two-argument modifyDO passes true.
            modifyDO(dbtlocal, false);
            // auto-commit the transaction
            if (needToCommit) {
                // Only a transaction opened here is committed here; a caller's transaction is left
                // for the caller to commit.
                dbtlocal.commit();
            }
        } catch (com.lutris.dods.builder.generator.query.DataObjectException e) {
            // fall back to modifyDO with the transaction passed in
            modifyDO(dbt, false);
        } catch (SQLException sqle) {
            // The message keeps the original SQL error text; a failed rollback is put in front,
            // giving "Rollback failed: <rollback error>\nFailed to commit DO: <error>".
            StringBuffer message = new StringBuffer("Failed to commit DO: ");
            message.append(sqle.getMessage());
            // certainly should rollback -- there were exceptions
            if (needToCommit) {
                try {
                    dbtlocal.rollback();
                } catch (SQLException sqle2) {
                    // Inserts go at position 0, so they appear in the reverse order of the calls.
                    message.insert(0, "\n");
                    message.insert(0, sqle2.getMessage());
                    message.insert(0, "Rollback failed: ");
                }
            }
            throw new SQLException(message.toString());
        } finally {
            // A transaction created here is released whether the commit succeeded or not.
            if (needToCommit) {
                dbtlocal.release();
            }
        }
    }

    /**
     * Save (insert or update) the data object into the database.
     */
    public void save()
            throws java.sql.SQLException, com.lutris.appserver.server.sql.DatabaseManagerException, com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.dods.builder.generator.query.RefAssertionException, com.lutris.appserver.server.sql.DBRowUpdateException, com.lutris.dods.builder.generator.query.QueryException {
        // Saves through the DO's own transaction, references included.
        save(get_transaction());
    }

    /**
     * Save (insert or update) the data object, optionally saving referenced DOs too.
     */
    public void save(boolean references)
            throws java.sql.SQLException, com.lutris.appserver.server.sql.DatabaseManagerException, com.lutris.dods.builder.generator.query.DataObjectException, com.lutris.dods.builder.generator.query.RefAssertionException, com.lutris.appserver.server.sql.DBRowUpdateException, com.lutris.dods.builder.generator.query.QueryException {
        // Lets the caller skip saving the referenced DO while keeping the DO's own transaction.
        save(get_transaction(), references);
    }

    /**
     * Save (insert or update) the data object into the database
     * in the given transaction.
     */
    public void save(com.lutris.appserver.server.sql.DBTransaction dbt)
            throws java.sql.SQLException,
            com.lutris.appserver.server.sql.DatabaseManagerException,
            com.lutris.dods.builder.generator.query.DataObjectException,
            com.lutris.dods.builder.generator.query.RefAssertionException,
            com.lutris.appserver.server.sql.DBRowUpdateException,
            com.lutris.dods.builder.generator.query.QueryException {
        // Saving with a transaction includes the referenced DO by default.
        save(dbt, true);
    }

    public void save(com.lutris.appserver.server.sql.DBTransaction dbt, boolean references)
            throws java.sql.SQLException,
            com.lutris.appserver.server.sql.DatabaseManagerException,
            com.lutris.dods.builder.generator.query.DataObjectException,
            com.lutris.dods.builder.generator.query.RefAssertionException,
            com.lutris.appserver.server.sql.DBRowUpdateException,
            com.lutris.dods.builder.generator.query.QueryException {
        // Same flow as commit, except that the references flag is passed on to modifyDO.
        if (cache.getTableConfiguration().isReadOnly()) {
            throw new AssertionDataObjectException("ProcLevelParticipantDO's cache is read-only. Therefore, DML opertions are not allowed.");
        }
        // perform save
        com.lutris.appserver.server.sql.DBTransaction dbtlocal = dbt;
        // Only a transaction created here is committed, rolled back or released here.
        boolean needToCommit = false;
        try {
            if (dbtlocal == null) {
                if (get_transaction() == null) {
                    dbtlocal = DODS.getDatabaseManager().createTransaction(get_OriginDatabase());
                    dbtlocal.setDatabaseName(get_OriginDatabase());
                    needToCommit = true;
                } else {
                    dbtlocal = transaction;
                }
            } else if ((get_transaction() != null) && !get_transaction().equals(dbt)) {
                throw new com.lutris.appserver.server.sql.DatabaseManagerException("DO doesn't belong this transaction.");
            }
            // insert/update
            modifyDO(dbtlocal, false, references);
            // auto-commit the transaction
            if (needToCommit) {
                dbtlocal.commit();
            }
        } catch (com.lutris.dods.builder.generator.query.DataObjectException e) {
            // fall back to modifyDO with the transaction passed in
            modifyDO(dbt, false);
        } catch (SQLException sqle) {
            StringBuffer message = new StringBuffer("Failed to insert/update DO: ");
            message.append(sqle.getMessage());
            // certainly should rollback -- there were exceptions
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

    public void delete()
            throws java.sql.SQLException,
            com.lutris.appserver.server.sql.DatabaseManagerException,
            com.lutris.dods.builder.generator.query.DataObjectException,
            com.lutris.dods.builder.generator.query.RefAssertionException,
            com.lutris.appserver.server.sql.DBRowUpdateException,
            com.lutris.dods.builder.generator.query.QueryException {
        // A direct delete is treated as the root of any cascade.
        delete(get_transaction(), true);
    }

    /**
     * Delete the DO and all its children.  Second-level
     * children (shared children with other one-to-many)
     * are not affected.
     */
    public void delete(com.lutris.appserver.server.sql.DBTransaction dbt)
            throws java.sql.SQLException,
            com.lutris.appserver.server.sql.DatabaseManagerException,
            com.lutris.dods.builder.generator.query.DataObjectException,
            com.lutris.dods.builder.generator.query.RefAssertionException,
            com.lutris.appserver.server.sql.DBRowUpdateException,
            com.lutris.dods.builder.generator.query.QueryException {
        // The given transaction is used, and this DO is the root of the cascade.
        delete(dbt, true);
    }

    /**
     * Undelete the DO in its own transaction.
     */
    public void unDelete()
            throws java.sql.SQLException,
            com.lutris.appserver.server.sql.DatabaseManagerException,
            com.lutris.dods.builder.generator.query.DataObjectException,
            com.lutris.dods.builder.generator.query.RefAssertionException,
            com.lutris.appserver.server.sql.DBRowUpdateException,
            com.lutris.dods.builder.generator.query.QueryException {
        // Re-inserts the DO in its own transaction.
        unDelete(get_transaction());
    }

    /**
     * Delete the DO; rootDO tells whether this is the root of a cascading delete.
     */
    public void delete(com.lutris.appserver.server.sql.DBTransaction dbt, boolean rootDO)
            throws java.sql.SQLException,
            com.lutris.appserver.server.sql.DatabaseManagerException,
            com.lutris.dods.builder.generator.query.DataObjectException,
            com.lutris.dods.builder.generator.query.RefAssertionException,
            com.lutris.appserver.server.sql.DBRowUpdateException,
            com.lutris.dods.builder.generator.query.QueryException {
        // Set before the read-only check, so the flag stays set even when the delete is refused.
        isRootDeleteNode = rootDO;
        // A read-only table refuses deletes before any transaction is created.
        if (cache.getTableConfiguration().isReadOnly()) {
            throw new AssertionDataObjectException("ProcLevelParticipantDO's cache is read-only. Therefore, DML opertions are not allowed.");
        }
        // perform deletion of the object and all its children (cascade delete)
        com.lutris.appserver.server.sql.DBTransaction dbtlocal = dbt;
        boolean needToCommit = false;
        try {
            if (dbtlocal == null) {
                if (get_transaction() == null) {
                    dbtlocal = DODS.getDatabaseManager().createTransaction(get_OriginDatabase());
                    dbtlocal.setDatabaseName(get_OriginDatabase());
                    needToCommit = true;
                } else {
                    dbtlocal = transaction;
                }
            } else if ((get_transaction() != null)
                    && !get_transaction().equals(dbtlocal)) {
                throw new com.lutris.appserver.server.sql.DatabaseManagerException("DO doesn't belong this transaction.");
            }
            // modifyDO with delete set handles the cascade to link rows and the actual delete.
            modifyDO(dbtlocal, true);
            // auto-commit the transaction
            if (needToCommit) {
                dbtlocal.commit();
            }
        } catch (com.lutris.dods.builder.generator.query.DataObjectException e) {
            // fall back to modifyDO with the transaction passed in
            modifyDO(dbt, true);
        } catch (SQLException sqle) {
            StringBuffer message = new StringBuffer("Failed to delete DO: ");
            message.append(sqle.getMessage());
            // certainly should rollback -- there were exceptions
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

    /**
     * Undelete the DO by inserting it again.
     */
    public void unDelete(com.lutris.appserver.server.sql.DBTransaction dbt)
            throws java.sql.SQLException,
            com.lutris.appserver.server.sql.DatabaseManagerException,
            com.lutris.dods.builder.generator.query.DataObjectException,
            com.lutris.dods.builder.generator.query.RefAssertionException,
            com.lutris.appserver.server.sql.DBRowUpdateException,
            com.lutris.dods.builder.generator.query.QueryException {
        if (cache.getTableConfiguration().isReadOnly()) {
            throw new AssertionDataObjectException("ProcLevelParticipantDO's cache is read-only. Therefore, DML opertions are not allowed.");
        }
        com.lutris.appserver.server.sql.DBTransaction dbtlocal = dbt;
        boolean needToCommit = false;
        try {
            if (dbtlocal == null) {
                if (get_transaction() == null) {
                    dbtlocal = DODS.getDatabaseManager().createTransaction(get_OriginDatabase());
                    dbtlocal.setDatabaseName(get_OriginDatabase());
                    needToCommit = true;
                } else {
                    dbtlocal = transaction;
                }
            } else if ((get_transaction() != null)
                    && !get_transaction().equals(dbtlocal)) {
                throw new com.lutris.appserver.server.sql.DatabaseManagerException("DO didn't belong this transaction.");
            }
            // The delete markers are cleared, and persistent is cleared on the next line, so
            // modifyDO inserts the row again.
            setDeleted(false);
            isDeletedFromDatabase = false;
            // not persistent, so modifyDO inserts the row again
            persistent = false;

            // References are checked and saved as part of the re-insert.
            modifyDO(dbtlocal, false);

            // auto-commit the transaction
            if (needToCommit) {
                dbtlocal.commit();
            }
            // Cleared again after a successful insert and commit, in case the write path set it.
            isDeletedFromDatabase = false;
        } catch (com.lutris.dods.builder.generator.query.DataObjectException e) {
            // On a DataObjectException the DO is restored to persistent and deleted before the
            // exception is rethrown, so it does not look like a virgin.
            persistent = true;
            setDeleted(true);
            throw e;
        } catch (SQLException sqle) {
            StringBuffer message = new StringBuffer("Failed to undelete DO: ");
            message.append(sqle.getMessage());
            // certainly should rollback -- there were exceptions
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

    /**
     * Prepare dependencies before commiting it self.
     * To be overridden in DO preventing from commit.
     */
    protected void okToCommitPROCESSOID(org.enhydra.shark.partmappersistence.data.XPDLParticipantProcessDO member)
            throws com.lutris.dods.builder.generator.query.RefAssertionException {
        // do nothing
    }

    /**
     * Prepare dependencies before deletion if it self.
     * To be overridden in DO preventing from deletion.
     */
    protected void okToDeletePROCESSOID(org.enhydra.shark.partmappersistence.data.XPDLParticipantProcessDO member)
            throws com.lutris.dods.builder.generator.query.RefAssertionException {
        // do nothing
    }

    protected void modifyDO(com.lutris.appserver.server.sql.DBTransaction dbt, boolean delete)
            throws java.sql.SQLException,
            com.lutris.appserver.server.sql.DatabaseManagerException,
            com.lutris.dods.builder.generator.query.DataObjectException,
            com.lutris.dods.builder.generator.query.RefAssertionException,
            com.lutris.appserver.server.sql.DBRowUpdateException,
            com.lutris.dods.builder.generator.query.QueryException {
        // The two-argument form always includes references.
        modifyDO(dbt, delete, true);
    }

    protected void modifyDO(com.lutris.appserver.server.sql.DBTransaction dbt, boolean delete, boolean references)
            throws java.sql.SQLException,
            com.lutris.appserver.server.sql.DatabaseManagerException,
            com.lutris.dods.builder.generator.query.DataObjectException,
            com.lutris.dods.builder.generator.query.RefAssertionException,
            com.lutris.appserver.server.sql.DBRowUpdateException,
            com.lutris.dods.builder.generator.query.QueryException {
        // The hooks run before any transaction work; by default they do nothing, and subclasses
        // can refuse the operation by throwing RefAssertionException.
        if (delete) {
            okToDelete();
        } else {
            okToCommit();
        }
        // ownTransaction marks a transaction created here; only that one is committed, rolled back
        // and released here.
        boolean ownTransaction = false;
        try {
            // Transaction choice: the given one, else the DO's own, else a new one for the origin
            // database.
            if (null == dbt) {
                if (null == get_transaction()) {
                    DatabaseManager dbm = DODS.getDatabaseManager();
                    dbt = dbm.createTransaction(get_OriginDatabase());
                    dbt.setDatabaseName(get_OriginDatabase());
                    ownTransaction = true;
                } else {
                    dbt = transaction;
                }
            } else if ((get_transaction() != null) && !get_transaction().equals(dbt)) {
                throw new com.lutris.appserver.server.sql.DatabaseManagerException("DO doesn't belong this transaction.");
            }
            // Guards against a database manager that returned no transaction.
            if (null == dbt) {
                throw new com.lutris.appserver.server.sql.DatabaseManagerException("DatabaseManager.createTransaction returned null.");
            }
            // The DO is put on the transaction's deleted list first, then rows that point at it
            // are handled, and only then is the DO itself deleted.
            if (delete) {
                _tr_(dbt).addDeletedDO(this);
                // Link rows pointing at this DO are removed or marked deleted before this row, so
                // they do not refer to a missing participant.
                _performCascadingDelete_getGroupUserProcLevelParticipantDOArray(dbt);
                _performCascadingDelete_getUserProcLevelParticipantDOArray(dbt);
            }
            // commit referred objects
            else if (references) {
                // Resolving the reference may load it; an unresolvable key fails here with
                // DataObjectException.
                org.enhydra.shark.partmappersistence.data.XPDLParticipantProcessDO PROCESSOID_DO = this.getPROCESSOID();
                // A DO without a PROCESSOID, or one that refers to itself, cannot be saved with
                // references.
                if (null == PROCESSOID_DO || this.equals(PROCESSOID_DO)) {
                    throw new com.lutris.dods.builder.generator.query.RefAssertionException("Cannot commit ProcLevelParticipantDO ( " + this.toString() + " ) because PROCESSOID is not allowed to be null.");
                }
                // Only a dirty referenced DO is saved; a clean one is left alone.
                if (PROCESSOID_DO.isDirty()) {
                    // save the referred DO while this one is marked clean
                    boolean tmpDirty = true;
                    // tmpDirty false means this DO was dirty and has been marked clean for the
                    // duration of the nested save.
                    if (this.isDirty()) {
                        this.markClean();
                        tmpDirty = false;
                    }
                    // Hook for subclasses to veto saving the referenced DO.
                    okToCommitPROCESSOID(PROCESSOID_DO);
                    // The nested save is skipped for a read-only table. In that case this DO keeps
                    // the clean mark set above.
                    if (!getConfigurationAdministration().getTableConfiguration().isReadOnly()) {
                        PROCESSOID_DO.save(dbt);
                        // This DO is marked dirty again only if it was dirty before, so its own
                        // write below still happens.
                        if (!tmpDirty)
                            this.markNewValue();
                    }
                }
            }
            // The transaction builds and runs the delete through getDeleteStatement; the in-memory
            // deleted mark follows right after.
            if (delete) {
                // write hook will do prepared statement generation
                // and perform the SQL delete operation
                dbt.delete(this);
                // update the in-memory data to reflect the new state of DO;
                // there is still possibility of rolling back the transaction
                setDeleted(true);

                // Only the root of a cascade clears the transaction's deleted list, after all
                // children and the root are handled.
                if (isRootDeleteNode) {
                    _tr_(dbt).resetDeletedDOs();
                }
            } else if ((true == isLoaded()) || isAutoSaveCreateVirgin()) {
                // write hook will do prepared statement generation
                // and perform the SQL update/insert operation
                if (isPersistent()) {
                    // Nothing is written unless the DO is loaded or virgin autosave is on.
                    // Persistent DOs are updated and others inserted; the SQL comes from
                    // getUpdateStatement or getInsertStatement when the transaction writes.
                    dbt.update(this);
                } else {
                    dbt.insert(this);
                }
            }
            // Only a transaction opened by this call is committed here.
            if (ownTransaction) {
                dbt.commit();
            }
        } catch (SQLException sqle) {
            StringBuffer message = new StringBuffer("Failed to insert/update DO: ");
            message.append(sqle.getMessage());
            // certainly should rollback -- there were exceptions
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
     * Reset changed flags.
     */
    private void changedFlags_set(boolean value) {
        // Every column flag is set at once. false after a write or load means nothing is pending;
        // true marks every column for the next update, as cloneUnique does.
        changedPARTICIPANT_ID = value;
        changedPROCESSOID = value;
    }

    /**
     * Perform delete cascade for getGroupUserProcLevelParticipantDOArray.
     */
    private void _performCascadingDelete_getGroupUserProcLevelParticipantDOArray(DBTransaction dbt)
            throws java.sql.SQLException,
            com.lutris.appserver.server.sql.DatabaseManagerException,
            com.lutris.dods.builder.generator.query.DataObjectException,
            com.lutris.dods.builder.generator.query.QueryException,
            com.lutris.dods.builder.generator.query.RefAssertionException {
        // Children are deleted one by one only when DeleteCascade is set to something
        // other than true; otherwise they are only marked as deleted.
        if ((Common.getDodsConfProperty("DeleteCascade", DODS.getDatabaseManager().getType(get_OriginDatabase())) != null)
                && !Common.getDodsConfProperty("DeleteCascade",
                        DODS.getDatabaseManager().getType(get_OriginDatabase())).equalsIgnoreCase("true")) {
            // When DeleteCascade is configured and not "true", each link row is deleted one by one
            // in the same transaction as a non-root delete. Rows already on the deleted list or
            // already marked deleted are skipped, which stops repeat visits.
            org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantDO[] a = getGroupUserProcLevelParticipantDOArray();
            for (int i = 0; i < a.length; i++) {
                //delete only if not in transaction cache
                if (!_tr_(dbt).getDeletedDOs().contains(get_logicalDBName() + "." + getCacheDodsTableName() + "." + a[i].get_Handle()) && !a[i].isDeleted()) {
                    // rootDO false keeps the child from clearing the deleted list that the root is
                    // still building.
                    a[i].delete(dbt, false);
                }
            }
        } else {
            // When DeleteCascade is missing or "true", the link rows are only marked deleted in
            // memory; no delete statement is issued for them here.
            org.enhydra.shark.partmappersistence.data.GroupUserProcLevelParticipantDO[] a = getGroupUserProcLevelParticipantDOArray();
            for (int i = 0; i < a.length; i++) {
                a[i].setDeleted(true);
            }

        }
    }

    /**
     * Perform delete cascade for getUserProcLevelParticipantDOArray.
     */
    private void _performCascadingDelete_getUserProcLevelParticipantDOArray(DBTransaction dbt)
            throws java.sql.SQLException,
            com.lutris.appserver.server.sql.DatabaseManagerException,
            com.lutris.dods.builder.generator.query.DataObjectException,
            com.lutris.dods.builder.generator.query.QueryException,
            com.lutris.dods.builder.generator.query.RefAssertionException {
        // Children are deleted one by one only when DeleteCascade is set to something
        // other than true; otherwise they are only marked as deleted.
        if ((Common.getDodsConfProperty("DeleteCascade", DODS.getDatabaseManager().getType(get_OriginDatabase())) != null)
                && !Common.getDodsConfProperty("DeleteCascade",
                        DODS.getDatabaseManager().getType(get_OriginDatabase())).equalsIgnoreCase("true")) {
            // Same rule for the user link rows: deleted one by one only when DeleteCascade is set
            // to something other than "true".
            org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantDO[] a = getUserProcLevelParticipantDOArray();
            for (int i = 0; i < a.length; i++) {
                //delete only if not in transaction cache
                if (!_tr_(dbt).getDeletedDOs().contains(get_logicalDBName() + "." + getCacheDodsTableName() + "." + a[i].get_Handle()) && !a[i].isDeleted()) {
                    a[i].delete(dbt, false);
                }
            }
        } else {
            // Otherwise the user link rows are only marked deleted in memory.
            org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantDO[] a = getUserProcLevelParticipantDOArray();
            for (int i = 0; i < a.length; i++) {
                a[i].setDeleted(true);
            }

        }
    }

    /**
     * Turns a missing class into an unchecked NoClassDefFoundError, so it can be called where a
     * checked exception cannot be thrown.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The original ClassNotFoundException is kept as the cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
