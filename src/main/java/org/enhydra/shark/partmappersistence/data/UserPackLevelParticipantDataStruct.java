package org.enhydra.shark.partmappersistence.data;

import com.lutris.appserver.server.sql.CoreDataStruct;
import com.lutris.appserver.server.sql.DatabaseManagerException;
import com.lutris.appserver.server.sql.ObjectId;

import java.io.IOException;
import java.io.Writer;

/**
 * Data struct for table SHKUserPackLevelPart: the column values of one row, with the row's
 * id, version and logical database. A DO shares its read-only original with the cache
 * and changes a duplicate.
 */
public class UserPackLevelParticipantDataStruct extends CoreDataStruct {

    /**
     * Column names, types and lengths, in the order of the WebRowSet columns after the id and
     * version.
     */
    private static final String[] COLUMNS = {"PARTICIPANTOID", "USEROID"};
    /**
     * Both columns are ids, so writeMetadata declares them DECIMAL with precision 19. IS_STRING
     * and LENGTHS are read by the same index as COLUMNS, so all three must keep the same length
     * and order.
     */
    private static final boolean[] IS_STRING = {false, false};
    private static final int[] LENGTHS = {19, 19};

    private ObjectId PARTICIPANTOID = null;
    private ObjectId USEROID = null;

    public ObjectId getPARTICIPANTOID() {
        return PARTICIPANTOID;
    }

    public void setPARTICIPANTOID(ObjectId value) {
        PARTICIPANTOID = value;
    }

    public ObjectId getUSEROID() {
        return USEROID;
    }

    public void setUSEROID(ObjectId value) {
        USEROID = value;
    }

    /**
     * A copy with the same values, id, version, database and empty flag; the caller sets its
     * readOnly flag.
     */
    public UserPackLevelParticipantDataStruct duplicate() {
        UserPackLevelParticipantDataStruct ret = new UserPackLevelParticipantDataStruct();
        copyTo(ret);
        // The copy shares these two ObjectId references; it does not get new ones.
        ret.PARTICIPANTOID = PARTICIPANTOID;
        ret.USEROID = USEROID;
        return ret;
    }

    /**
     * The key of this row in the caches: "<db>.SHKUserPackLevelPart.<oid>".
     */
    public String get_CacheHandle() throws DatabaseManagerException {
        // Keep this table name the same as the one writeXMLMetadata writes, so that cache keys and
        // XML name the same table.
        return get_Database() + ".SHKUserPackLevelPart." + get_Handle();
    }

    public static void writeXMLhead(Writer w) throws IOException {
        WebRowSetXML.writeHead(w);
    }

    public static void writeXMLMetadata(Writer w) throws IOException {
        WebRowSetXML.writeMetadata(w, "SHKUserPackLevelPart", COLUMNS, IS_STRING, LENGTHS);
    }

    public void writeXMLData(Writer w) throws IOException {
        // Values must follow the metadata order: id, version, then COLUMNS. A null id is written
        // as wrs:null.
        WebRowSetXML.writeRow(w, new Object[] {get_OId(), get_Version(), PARTICIPANTOID, USEROID});
    }

    public String toString() {
        return "UserPackLevelParticipantDataStruct: OID=" + get_OId() + ", VERSION=" + get_Version()
            + ", PARTICIPANTOID=" + PARTICIPANTOID
            + ", USEROID=" + USEROID;
    }
}
