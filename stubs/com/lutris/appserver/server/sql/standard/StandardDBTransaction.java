/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * A transaction on its own JDBC connection (auto-commit off). Inserts, updates and deletes
 * are queued in call order and run on write() or commit(), which the transaction does before
 * every query, so its queries see its own changes. A change is merged into one of the same DO
 * queued since the last write or query: an insert of a DO whose delete is still queued cancels
 * the delete (the row stays and takes the DO's changes). It is also its own cache of DOs, keyed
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
    /** RESTORE: the insert of a DO whose delete never ran; updates the row, ends as an insert. */
    private static final char INSERT = 'i', UPDATE = 'u', DELETE = 'd', RESTORE = 'r';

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

    /** The first change of obj queued at or after from with one of the ops. */
    private Change find(GenericDO obj, String ops, int from) {
        for (int i = from; i < queued.size(); i++) {
            if (queued.get(i).obj == obj && ops.indexOf(queued.get(i).op) >= 0) {
                return queued.get(i);
            }
        }
        return null;
    }

    private boolean inserted(GenericDO obj) {
        for (Change c : written) {
            if (c.obj == obj && (c.op == INSERT || c.op == RESTORE)) {
                return true;
            }
        }
        return find(obj, "ir", 0) != null;
    }

    private void queue(char op, GenericDO obj) {
        modifiedTables.add(obj.getTableName());
        queued.add(new Change(op, obj));
    }

    /** A DO already inserted in this transaction is updated instead. */
    public void insert(CoreDO obj) {
        GenericDO o = (GenericDO) obj;
        Change delete = find(o, "d", mergeFrom);
        if (delete != null) {
            queued.remove(delete);
            queue(RESTORE, o);
        } else if (find(o, "ir", mergeFrom) == null) {
            queue(inserted(o) ? UPDATE : INSERT, o);
        }
    }

    public void update(CoreDO obj) {
        GenericDO o = (GenericDO) obj;
        if (find(o, "iur", mergeFrom) == null) {
            queue(UPDATE, o);
        }
    }

    public void delete(CoreDO obj) {
        GenericDO o = (GenericDO) obj;
        if (find(o, "d", mergeFrom) == null) {
            queue(DELETE, o);
        }
    }

    public void write() throws SQLException {
        while (!queued.isEmpty()) {
            Change c = queued.get(0);
            if (c.op == INSERT) {
                c.obj.executeInsert(connection);
            } else if (c.op == UPDATE || c.op == RESTORE) {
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
            if (c.op == INSERT || c.op == RESTORE) {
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

    /**
     * A lock that raised the row's version ends, like an update, when the transaction does. A lock
     * of a row that another transaction changed is refused with DBRowUpdateException.
     */
    public void lockDO(CoreDO obj) throws SQLException {
        int version = obj.get_Version();
        connection.refused = null;
        try {
            obj.executeLockingStatement(connection);
        } catch (SQLException e) {
            throw connection.refused != null ? connection.refused : e;
        }
        if (obj.get_Version() != version) {
            modifiedTables.add(((GenericDO) obj).getTableName());
            written.add(new Change(UPDATE, (GenericDO) obj));
        }
    }

    public boolean preventCacheQueries() {
        return !modifiedTables.isEmpty();
    }

    /** Writes the queued changes first, so the query sees them. */
    public DBQuery createQuery() throws SQLException {
        write();
        return new StandardDBQuery(connection);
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
        for (Change c : queued) {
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
