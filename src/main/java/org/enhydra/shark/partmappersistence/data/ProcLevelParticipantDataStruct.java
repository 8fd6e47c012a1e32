package org.enhydra.shark.partmappersistence.data;

import com.lutris.appserver.server.sql.CoreDataStruct;
import com.lutris.appserver.server.sql.DatabaseManagerException;
import com.lutris.appserver.server.sql.ObjectId;

import java.io.IOException;
import java.io.Writer;

/**
 * Data struct for table SHKProcLevelParticipant: the column values of one row, with the row's
 * id, version and logical database. A DO shares its read-only original with the cache
 * and changes a duplicate.
 */
public class ProcLevelParticipantDataStruct extends CoreDataStruct {

    /**
     * Column names, types and lengths, in the order of the WebRowSet columns after the id and
     * version.
     */
    private static final String[] COLUMNS = {"PARTICIPANT_ID", "PROCESSOID"};
    /**
     * IS_STRING and LENGTHS run parallel to COLUMNS by index, so a column added or moved in one
     * array must be changed at the same position in all three.
     */
    private static final boolean[] IS_STRING = {true, false};
    private static final int[] LENGTHS = {ProcLevelParticipantDO.PARTICIPANT_ID_MaxLength, 19};

    private String PARTICIPANT_ID = null;
    private ObjectId PROCESSOID = null;

    public String getPARTICIPANT_ID() {
        return PARTICIPANT_ID;
    }

    public void setPARTICIPANT_ID(String value) {
        PARTICIPANT_ID = value;
    }

    public ObjectId getPROCESSOID() {
        return PROCESSOID;
    }

    public void setPROCESSOID(ObjectId value) {
        PROCESSOID = value;
    }

    /**
     * A copy with the same values, id, version, database and empty flag; the caller sets its
     * readOnly flag.
     */
    public ProcLevelParticipantDataStruct duplicate() {
        ProcLevelParticipantDataStruct ret = new ProcLevelParticipantDataStruct();
        copyTo(ret);
        // The column fields are assigned by reference, so the copy shares the same String and
        // ObjectId instances with this struct.
        ret.PARTICIPANT_ID = PARTICIPANT_ID;
        ret.PROCESSOID = PROCESSOID;
        return ret;
    }

    /**
     * The key of this row in the caches: "<db>.SHKProcLevelParticipant.<oid>".
     */
    public String get_CacheHandle() throws DatabaseManagerException {
        return get_Database() + ".SHKProcLevelParticipant." + get_Handle();
    }

    /**
     * The head, properties, metadata and rows must be written in that order; writeXML in the query
     * class follows it.
     */
    public static void writeXMLhead(Writer w) throws IOException {
        WebRowSetXML.writeHead(w);
    }

    public static void writeXMLMetadata(Writer w) throws IOException {
        WebRowSetXML.writeMetadata(w, "SHKProcLevelParticipant", COLUMNS, IS_STRING, LENGTHS);
    }

    public void writeXMLData(Writer w) throws IOException {
        // Values must follow the metadata order: id, version, then the COLUMNS entries.
        WebRowSetXML.writeRow(w, new Object[] {get_OId(), get_Version(), PARTICIPANT_ID, PROCESSOID});
    }

    public String toString() {
        return "ProcLevelParticipantDataStruct: OID=" + get_OId() + ", VERSION=" + get_Version()
            + ", PARTICIPANT_ID=" + PARTICIPANT_ID
            + ", PROCESSOID=" + PROCESSOID;
    }
}
