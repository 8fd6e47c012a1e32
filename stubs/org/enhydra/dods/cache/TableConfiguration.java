/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * The settings of one table: the keys of its section DB.<db>.<table>, else of DB.<db>.
 */
package org.enhydra.dods.cache;

import com.lutris.util.Config;

import java.sql.ResultSet;

public class TableConfiguration {
    private final boolean readOnly;
    private final boolean lazyLoading;
    private final boolean caseSensitive;
    private final int objectIdentityType;
    private final int fullCacheCountLimit;
    private final int defaultMaxRows;
    private final int defaultFetchSize;
    private final int queryTimeout;
    private final Integer queryTimeLimit;
    private final int maxExecuteTime;
    private final int initCachesResultSetType;
    private final int initCachesResultSetConcurrency;

    TableConfiguration(Config table, Config database) {
        readOnly = Boolean.parseBoolean(value(table, database, "ReadOnly", "false"));
        lazyLoading = Boolean.parseBoolean(value(table, database, "LazyLoading", "false"));
        caseSensitive = Boolean.parseBoolean(value(table, database, "CaseSensitive", "false"));
        objectIdentityType = number(table, database, "ObjectIdentityType", 1);
        fullCacheCountLimit = number(table, database, "FullCacheCountLimit", -1);
        defaultMaxRows = number(table, database, "DefaultMaxRows", -1);
        defaultFetchSize = number(table, database, "DefaultFetchSize", -1);
        queryTimeout = number(table, database, "QueryTimeout", 0);
        String limit = value(table, database, "QueryTimeLimit", null);
        queryTimeLimit = limit == null ? null : number(table, database, "QueryTimeLimit", 0);
        maxExecuteTime = number(table, database, "MaxExecuteTime", 0);
        initCachesResultSetType = number(table, database, "InitCachesResultSetType", ResultSet.TYPE_FORWARD_ONLY);
        initCachesResultSetConcurrency = number(table, database, "InitCachesResultSetConcurrency", ResultSet.CONCUR_READ_ONLY);
    }

    /** The key's value in the first section that has it, else the default. */
    static String value(Config first, Config second, String key, String defaultValue) {
        String value = first == null ? null : first.getString(key);
        if (value == null && second != null) {
            value = second.getString(key);
        }
        return value == null ? defaultValue : value;
    }

    static int number(Config first, Config second, String key, int defaultValue) {
        String value = value(first, second, key, null);
        try {
            return value == null ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new NumberFormatException(key + " is not a whole number: " + value);
        }
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isLazyLoading() {
        return lazyLoading;
    }

    /** The lower-case (case-insensitive) operator codes are taken as their upper-case twins. */
    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    public int getObjectIdentityType() {
        return objectIdentityType;
    }

    /** 0: never fully cached; positive: only below that many rows; negative: no limit. */
    public int getFullCacheCountLimit() {
        return fullCacheCountLimit;
    }

    public int getDefaultMaxRows() {
        return defaultMaxRows;
    }

    public int getDefaultFetchSize() {
        return defaultFetchSize;
    }

    public int getQueryTimeout() {
        return queryTimeout;
    }

    /** ms after which reading rows stops, or null. */
    public Integer getQueryTimeLimit() {
        return queryTimeLimit;
    }

    public int getMaxExecuteTime() {
        return maxExecuteTime;
    }

    public int getInitCachesResultSetType() {
        return initCachesResultSetType;
    }

    public int getInitCachesResultSetConcurrency() {
        return initCachesResultSetConcurrency;
    }
}
