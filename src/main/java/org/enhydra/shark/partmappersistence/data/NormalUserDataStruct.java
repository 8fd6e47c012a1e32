package org.enhydra.shark.partmappersistence.data;

import com.lutris.appserver.server.sql.CoreDataStruct;
import com.lutris.appserver.server.sql.DatabaseManagerException;

import java.io.IOException;
import java.io.Writer;

/**
 * Data struct for table SHKNormalUser: the column values of one row, with the row's
 * id, version and logical database. A DO shares its read-only original with the cache
 * and changes a duplicate.
 */
public class NormalUserDataStruct extends CoreDataStruct {

    /**
     * Column names, types and lengths, in the order of the WebRowSet columns after the id and
     * version.
     */
    private static final String[] COLUMNS = {"USERNAME"};
    private static final boolean[] IS_STRING = {true};
    /**
     * Taken from the DO's limit, so the metadata length follows that constant rather than
     * repeating it.
     */
    private static final int[] LENGTHS = {NormalUserDO.USERNAME_MaxLength};

    private String USERNAME = null;

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String value) {
        USERNAME = value;
    }

    /**
     * A copy with the same values, id, version, database and empty flag; the caller sets its
     * readOnly flag.
     */
    public NormalUserDataStruct duplicate() {
        NormalUserDataStruct ret = new NormalUserDataStruct();
        copyTo(ret);
        // Strings are immutable, so sharing the reference is enough. A later set on either struct
        // leaves the other unchanged.
        ret.USERNAME = USERNAME;
        return ret;
    }

    /**
     * The key of this row in the caches: "<db>.SHKNormalUser.<oid>".
     */
    public String get_CacheHandle() throws DatabaseManagerException {
        return get_Database() + ".SHKNormalUser." + get_Handle();
    }

    public static void writeXMLhead(Writer w) throws IOException {
        WebRowSetXML.writeHead(w);
    }

    public static void writeXMLMetadata(Writer w) throws IOException {
        WebRowSetXML.writeMetadata(w, "SHKNormalUser", COLUMNS, IS_STRING, LENGTHS);
    }

    public void writeXMLData(Writer w) throws IOException {
        // Order must match the metadata: id, version, USERNAME. A null USERNAME is handed on as
        // null.
        WebRowSetXML.writeRow(w, new Object[] {get_OId(), get_Version(), USERNAME});
    }

    public String toString() {
        return "NormalUserDataStruct: OID=" + get_OId() + ", VERSION=" + get_Version()
            + ", USERNAME=" + USERNAME;
    }
}
