/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * A transaction on its own JDBC connection (auto-commit off). Inserts, updates and deletes
 * are queued in call order and run on write() or commit(), which the transaction does before
 * every query, so its queries see its own changes. It is also its own cache of DOs, keyed
 * "<db>.<table>.<oid>".
 */
package com.lutris.appserver.server.sql.standard;

import com.lutris.appserver.server.sql.CachedDBTransaction;
import com.lutris.appserver.server.sql.CoreDO;
import com.lutris.appserver.server.sql.DBQuery;
import com.lutris.appserver.server.sql.DatabaseManagerException;
import com.lutris.dods.builder.generator.dataobject.GenericDO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.enhydra.dods.DODS;
import org.enhydra.dods.cache.Condition;
import org.enhydra.dods.cache.DOCache;
import org.enhydra.dods.cache.QueryCacheItem;

public class StandardDBTransaction implements CachedDBTransaction, DOCache {
    private static final char INSERT = 'i', UPDATE = 'u', DELETE = 'd';

    /** One queued or written change. */
    private static class Change {
        final char op;
        final GenericDO obj;

        Change(char op, GenericDO obj) {
            this.op = op;
            this.obj = obj;
        }
    }

    private final StandardLogicalDatabase database;
    private final StandardDBConnection connection;
    private String name;
    private final List<Change> queued = new ArrayList<>();
    private final List<Change> written = new ArrayList<>();
    /** Changes queued before this index are not merged with new ones. */
    private int mergeFrom = 0;
    private final Set<String> modifiedTables = new HashSet<>();
    private final Vector deletedDOs = new Vector();
    private final Map cacheContent = new HashMap();

    public StandardDBTransaction(StandardLogicalDatabase database) throws SQLException {
        this.database = database;
        this.name = database.getName();
        this.connection = new StandardDBConnection(database.connect());
        connection.getConnection().setAutoCommit(false);
    }

    private Change find(GenericDO obj, char op, int from) {
        for (int i = from; i < queued.size(); i++) {
            if (queued.get(i).obj == obj && queued.get(i).op == op) {
                return queued.get(i);
            }
        }
        return null;
    }

    private boolean inserted(GenericDO obj) {
        for (Change c : written) {
            if (c.obj == obj && c.op == INSERT) {
                return true;
            }
        }
        return find(obj, INSERT, 0) != null;
    }

    private void queue(char op, GenericDO obj) {
        modifiedTables.add(obj.getTableName());
        queued.add(new Change(op, obj));
    }

    /** A DO already inserted in this transaction is updated instead. */
    public void insert(CoreDO obj) {
        GenericDO o = (GenericDO) obj;
        if (find(o, INSERT, mergeFrom) == null) {
            queue(inserted(o) ? UPDATE : INSERT, o);
        }
    }

    public void update(CoreDO obj) {
        GenericDO o = (GenericDO) obj;
        if (find(o, INSERT, mergeFrom) == null && find(o, UPDATE, mergeFrom) == null) {
            queue(UPDATE, o);
        }
    }

    public void delete(CoreDO obj) {
        GenericDO o = (GenericDO) obj;
        if (find(o, DELETE, mergeFrom) == null) {
            queue(DELETE, o);
        }
    }

    public void write() throws SQLException {
        while (!queued.isEmpty()) {
            Change c = queued.get(0);
            if (c.op == INSERT) {
                c.obj.executeInsert(connection);
            } else if (c.op == UPDATE) {
                c.obj.executeUpdate(connection);
            } else {
                c.obj.executeDelete(connection, database.getDatabaseConfiguration().getDeleteCheckVersion());
            }
            written.add(queued.remove(0));
        }
        mergeFrom = 0;
    }

    public void commit() throws SQLException {
        write();
        connection.getConnection().commit();
        finish(true);
    }

    public void rollback() throws SQLException {
        connection.getConnection().rollback();
        written.addAll(queued);
        finish(false);
    }

    /** Tells each changed DO how its change ended, then forgets the changes. */
    private void finish(boolean success) {
        List<Change> done = new ArrayList<>(written);
        written.clear();
        queued.clear();
        mergeFrom = 0;
        modifiedTables.clear();
        for (Change c : done) {
            if (c.op == INSERT) {
                c.obj.finalizeInsert(success);
            } else if (c.op == UPDATE) {
                c.obj.finalizeUpdate(success);
            } else {
                c.obj.finalizeDelete(success);
            }
        }
    }

    /** Uncommitted changes are rolled back. */
    public void release() {
        if (!queued.isEmpty() || !written.isEmpty()) {
            try {
                rollback();
            } catch (SQLException e) {
                DODS.getLogChannel().write(3, "Rollback on release failed", e);
            }
        }
        cacheContent.clear();
        connection.release();
    }

    public String getDatabaseName() {
        return name;
    }

    public void setDatabaseName(String name) {
        this.name = name;
    }

    public void lockDO(CoreDO obj) throws SQLException {
        obj.executeLockingStatement(connection);
    }

    public boolean preventCacheQueries() {
        return !modifiedTables.isEmpty();
    }

    public DBQuery createQuery() {
        return new StandardDBQuery(connection, false);
    }

    public boolean isTableModified(String tableName) {
        return modifiedTables.contains(tableName);
    }

    public DOCache getTransactionCache() {
        return this;
    }

    public GenericDO getDOByHandle(String cacheHandle) {
        return (GenericDO) cacheContent.get(cacheHandle);
    }

    public Map getCacheContent() {
        return cacheContent;
    }

    public List checkChanged(String tableName, QueryCacheItem queryItem, GenericDO[] result) {
        List out = new ArrayList();
        if (result != null) {
            for (GenericDO obj : result) {
                if (!obj.isDeleted()) {
                    out.add(obj);
                }
            }
        }
        List<Change> changes = new ArrayList<>(written);
        changes.addAll(queued);
        for (Change c : changes) {
            if (c.op != DELETE && !c.obj.isDeleted() && tableName.equals(c.obj.getTableName())
                && !out.contains(c.obj) && meetsAll(c.obj, queryItem.getConds())) {
                out.add(c.obj);
            }
        }
        return out;
    }

    private static boolean meetsAll(GenericDO obj, List conds) {
        for (Object cond : conds) {
            if (!obj.compareCond((Condition) cond)) {
                return false;
            }
        }
        return true;
    }

    public boolean getAutoWrite() {
        return true;
    }

    public void dontAggregateDOModifications() {
        mergeFrom = queued.size();
    }

    public boolean isHolding() {
        return !queued.isEmpty();
    }

    public void addDeletedDO(GenericDO obj) {
        try {
            deletedDOs.add(obj.get_CacheHandle());
        } catch (DatabaseManagerException e) {
            DODS.getLogChannel().write(3, "Deleted DO without id", e);
        }
    }

    public Vector getDeletedDOs() {
        return deletedDOs;
    }

    public void resetDeletedDOs() {
        deletedDOs.clear();
    }
}
