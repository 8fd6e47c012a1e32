/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * The transaction as the DOs and queries see it: its cache of DOs, the tables it changed, and
 * the DOs it deleted.
 */
package com.lutris.appserver.server.sql;

import com.lutris.dods.builder.generator.dataobject.GenericDO;

import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import org.enhydra.dods.cache.DOCache;
import org.enhydra.dods.cache.QueryCacheItem;

public interface CachedDBTransaction extends DBTransaction {
    boolean isTableModified(String tableName);

    DOCache getTransactionCache();

    /**
     * The DOs of result that are not deleted, followed by the other DOs whose changes to that
     * table are queued and not yet written and that meet every condition of the query item. A
     * null result gives only the latter. (Written changes are in the database's result already.)
     */
    List checkChanged(String tableName, QueryCacheItem queryItem, GenericDO[] result);

    /** True: the queued changes are written before each query. */
    boolean getAutoWrite();

    /** Changes queued after this call are not merged with those queued before it. */
    void dontAggregateDOModifications();

    /** True while changes are queued and not yet written. */
    boolean isHolding();

    void addDeletedDO(GenericDO obj);

    /** Cache handles of the DOs deleted in this transaction. */
    Vector getDeletedDOs();

    void resetDeletedDOs();
}
