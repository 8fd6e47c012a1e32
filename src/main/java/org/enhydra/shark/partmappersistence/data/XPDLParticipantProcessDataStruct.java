package org.enhydra.shark.partmappersistence.data;

import com.lutris.appserver.server.sql.CoreDataStruct;
import com.lutris.appserver.server.sql.DatabaseManagerException;
import com.lutris.appserver.server.sql.ObjectId;

import java.io.IOException;
import java.io.Writer;

/**
 * Data struct for table SHKXPDLParticipantProcess: the column values of one row, with the row's
 * id, version and logical database. A DO shares its read-only original with the cache
 * and changes a duplicate.
 */
public class XPDLParticipantProcessDataStruct extends CoreDataStruct {

    /**
     * Column names, types and lengths, in the order of the WebRowSet columns after the id and
     * version.
     */
    private static final String[] COLUMNS = {"PROCESS_ID", "PACKAGEOID"};
    /**
     * Entries line up by index with COLUMNS: PROCESS_ID is a string column, PACKAGEOID is not. A
     * new column needs an entry in all three arrays.
     */
    private static final boolean[] IS_STRING = {true, false};
    private static final int[] LENGTHS = {XPDLParticipantProcessDO.PROCESS_ID_MaxLength, 19};

    private String PROCESS_ID = null;
    private ObjectId PACKAGEOID = null;

    public String getPROCESS_ID() {
        return PROCESS_ID;
    }

    public void setPROCESS_ID(String value) {
        PROCESS_ID = value;
    }

    public ObjectId getPACKAGEOID() {
        return PACKAGEOID;
    }

    public void setPACKAGEOID(ObjectId value) {
        PACKAGEOID = value;
    }

    /**
     * A copy with the same values, id, version, database and empty flag; the caller sets its
     * readOnly flag.
     */
    public XPDLParticipantProcessDataStruct duplicate() {
        XPDLParticipantProcessDataStruct ret = new XPDLParticipantProcessDataStruct();
        copyTo(ret);
        ret.PROCESS_ID = PROCESS_ID;
        // The ObjectId reference is shared with the original, not copied. copyTo carries no column
        // values, so each one is assigned here.
        ret.PACKAGEOID = PACKAGEOID;
        return ret;
    }

    /**
     * The key of this row in the caches: "<db>.SHKXPDLParticipantProcess.<oid>".
     */
    public String get_CacheHandle() throws DatabaseManagerException {
        return get_Database() + ".SHKXPDLParticipantProcess." + get_Handle();
    }

    public static void writeXMLhead(Writer w) throws IOException {
        WebRowSetXML.writeHead(w);
    }

    public static void writeXMLMetadata(Writer w) throws IOException {
        WebRowSetXML.writeMetadata(w, "SHKXPDLParticipantProcess", COLUMNS, IS_STRING, LENGTHS);
    }

    public void writeXMLData(Writer w) throws IOException {
        // The values must follow the metadata order: id, version, PROCESS_ID, then PACKAGEOID.
        WebRowSetXML.writeRow(w, new Object[] {get_OId(), get_Version(), PROCESS_ID, PACKAGEOID});
    }

    public String toString() {
        return "XPDLParticipantProcessDataStruct: OID=" + get_OId() + ", VERSION=" + get_Version()
            + ", PROCESS_ID=" + PROCESS_ID
            + ", PACKAGEOID=" + PACKAGEOID;
    }
}
