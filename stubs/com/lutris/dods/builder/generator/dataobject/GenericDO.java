/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * Base of every DO: new DOs get a fresh id, existing ones the id of their row; the column
 * setters go through markNewValue, and the statements bind their values through the
 * setPrepStmtParam_ helpers.
 */
package com.lutris.dods.builder.generator.dataobject;

import com.lutris.appserver.server.sql.CachedDBTransaction;
import com.lutris.appserver.server.sql.CoreDO;
import com.lutris.appserver.server.sql.CoreDataStruct;
import com.lutris.appserver.server.sql.DBTransaction;
import com.lutris.appserver.server.sql.DatabaseManagerException;
import com.lutris.appserver.server.sql.ObjectId;
import com.lutris.appserver.server.sql.ObjectIdException;
import com.lutris.appserver.server.sql.StandardDatabaseManager;
import com.lutris.dods.builder.generator.query.DataObjectException;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Objects;

import org.enhydra.dods.DODS;
import org.enhydra.dods.cache.Condition;

public abstract class GenericDO extends CoreDO {
    /** The DO's committed data struct. */
    protected Object originalData;
    /** Whether the last markNewValue changed its column. */
    protected boolean colChanged;

    /** An existing row, read from the result set's current row. */
    public GenericDO(ResultSet rs) throws SQLException, ObjectIdException, DatabaseManagerException {
        set_OId(new ObjectId(rs.getBigDecimal(get_OIdColumnName())));
    }

    /** An existing row by its id; the data is loaded later. */
    public GenericDO(ObjectId id) throws ObjectIdException, DatabaseManagerException {
        set_OId(id);
    }

    /** A new DO (or a view of a copied struct) with a new id. */
    public GenericDO(boolean isView) throws ObjectIdException, DatabaseManagerException {
        set_OId(((StandardDatabaseManager) DODS.getDatabaseManager()).allocateObjectId());
    }

    /** The newest version the DO knows of: its own, or that of its committed data struct. */
    public int get_Version() {
        int committed = originalData instanceof CoreDataStruct ? ((CoreDataStruct) originalData).get_Version() : 0;
        return Math.max(super.get_Version(), committed);
    }

    public abstract String getTableName();

    public abstract String get_CacheHandle() throws DatabaseManagerException;

    public abstract String get_Handle() throws DatabaseManagerException;

    public abstract boolean isDeleted();

    /** Whether this DO meets one condition of a query. */
    public abstract boolean compareCond(Condition cond);

    public static void printMsg(int level, String msg) {
        DODS.getLogChannel().write(level, msg);
    }

    protected static CachedDBTransaction _tr_(DBTransaction dbt) {
        return (CachedDBTransaction) dbt;
    }

    protected static void setPrepStmtParam_String(PreparedStatement stmt, int[] index, String value) throws SQLException {
        if (value == null) {
            stmt.setNull(index[0]++, Types.VARCHAR);
        } else {
            stmt.setString(index[0]++, value);
        }
    }

    protected static void setPrepStmtParam_int(PreparedStatement stmt, int[] index, int value) throws SQLException {
        stmt.setInt(index[0]++, value);
    }

    protected static void setPrepStmtParam_BigDecimal(PreparedStatement stmt, int[] index, BigDecimal value) throws SQLException {
        if (value == null) {
            stmt.setNull(index[0]++, Types.DECIMAL);
        } else {
            stmt.setBigDecimal(index[0]++, value);
        }
    }

    /** Makes the DO the one the transaction hands out for its row. */
    protected void addToTransactionCache(GenericDO obj, DBTransaction dbt) {
        if (dbt != null) {
            try {
                _tr_(dbt).getTransactionCache().getCacheContent().put(obj.get_CacheHandle(), obj);
            } catch (DatabaseManagerException e) {
                printMsg(3, "DO without id not cached in its transaction");
            }
        }
    }

    protected ObjectId markNewValue(ObjectId current, ObjectId value) {
        colChanged = !Objects.equals(current, value);
        dirty |= colChanged;
        return value;
    }

    /** Refuses a null where nulls are not allowed and a value longer than maxLength. */
    protected String markNewValue(String current, String value, int column, int maxLength, boolean nullAllowed)
        throws DataObjectException {
        if (value == null && !nullAllowed) {
            throw new DataObjectException("Column " + column + " of " + getTableName() + " must not be null");
        }
        if (value != null && maxLength > 0 && value.length() > maxLength) {
            throw new DataObjectException("Value for column " + column + " of " + getTableName()
                                          + " is longer than " + maxLength + " characters");
        }
        colChanged = !Objects.equals(current, value);
        dirty |= colChanged;
        return value;
    }

    public String toString(int indentCount) {
        return "persistent=" + persistent + ", dirty=" + dirty + ", version=" + get_Version();
    }
}
