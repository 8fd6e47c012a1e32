/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * The flags of one logical database, from the keys DatabaseManager.DB.<db>.<flag>.
 */
package com.lutris.appserver.server.sql.standard;

import com.lutris.util.Config;
import com.lutris.util.ConfigException;

public class DatabaseConfiguration {
    private final boolean autoSave;
    private final boolean autoSaveCreateVirgin;
    private final boolean transactionCheck;
    private final boolean transactionCaches;
    private final boolean deleteCheckVersion;
    private final boolean allReadOnly;
    private final String queryCacheImplClass;
    private final String xaTransactionManagerLookupName;

    DatabaseConfiguration(Config db) throws ConfigException {
        autoSave = db.getBoolean("AutoSave", false);
        autoSaveCreateVirgin = db.getBoolean("AutoSaveCreateVirgin", false);
        transactionCheck = db.getBoolean("TransactionCheck", false);
        transactionCaches = db.getBoolean("TransactionCaches", false);
        deleteCheckVersion = db.getBoolean("DeleteCheckVersion", false);
        allReadOnly = db.getBoolean("AllReadOnly", false);
        queryCacheImplClass = db.getString("QueryCacheImplClass");
        xaTransactionManagerLookupName = db.getString("XaTransactionManagerLookupName");
    }

    /** Setters and undo save the DO at once. */
    public boolean getAutoSave() {
        return autoSave;
    }

    /** New DOs are saved as they are created. */
    public boolean getAutoSaveCreateVirgin() {
        return autoSaveCreateVirgin;
    }

    /** A DO created without a transaction is logged. */
    public boolean getTransactionCheck() {
        return transactionCheck;
    }

    public boolean getTransactionCaches() {
        return transactionCaches;
    }

    /** A delete matches the row's version too. */
    public boolean getDeleteCheckVersion() {
        return deleteCheckVersion;
    }

    public boolean isAllReadOnly() {
        return allReadOnly;
    }

    /** The class of the DOs' cache, or null for the default. */
    public String getQueryCacheImplClass() {
        return queryCacheImplClass;
    }

    public String getXaTransactionManagerLookupName() {
        return xaTransactionManagerLookupName;
    }
}
