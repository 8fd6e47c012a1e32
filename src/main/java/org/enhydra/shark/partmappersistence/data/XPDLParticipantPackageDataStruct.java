package org.enhydra.shark.partmappersistence.data;

import com.lutris.appserver.server.sql.CoreDataStruct;
import com.lutris.appserver.server.sql.DatabaseManagerException;

import java.io.IOException;
import java.io.Writer;

/**
 * Data struct for table SHKXPDLParticipantPackage: the column values of one row, with the row's
 * id, version and logical database. A DO shares its read-only original with the cache
 * and changes a duplicate.
 */
public class XPDLParticipantPackageDataStruct extends CoreDataStruct {

    /**
     * Column names, types and lengths, in the order of the WebRowSet columns after the id and
     * version.
     */
    private static final String[] COLUMNS = {"PACKAGE_ID"};
    /**
     * Each index of IS_STRING and LENGTHS describes the column at the same index of COLUMNS, so a
     * new column needs an entry in all three arrays.
     */
    private static final boolean[] IS_STRING = {true};
    private static final int[] LENGTHS = {XPDLParticipantPackageDO.PACKAGE_ID_MaxLength};

    private String PACKAGE_ID = null;

    public String getPACKAGE_ID() {
        return PACKAGE_ID;
    }

    public void setPACKAGE_ID(String value) {
        PACKAGE_ID = value;
    }

    /**
     * A copy with the same values, id, version, database and empty flag; the caller sets its
     * readOnly flag.
     */
    public XPDLParticipantPackageDataStruct duplicate() {
        XPDLParticipantPackageDataStruct ret = new XPDLParticipantPackageDataStruct();
        copyTo(ret);
        // copyTo carries only the id, version, database and empty flag; every column value has to
        // be copied here, or the duplicate loses it.
        ret.PACKAGE_ID = PACKAGE_ID;
        return ret;
    }

    /**
     * The key of this row in the caches: "<db>.SHKXPDLParticipantPackage.<oid>".
     */
    public String get_CacheHandle() throws DatabaseManagerException {
        return get_Database() + ".SHKXPDLParticipantPackage." + get_Handle();
    }

    public static void writeXMLhead(Writer w) throws IOException {
        WebRowSetXML.writeHead(w);
    }

    public static void writeXMLMetadata(Writer w) throws IOException {
        WebRowSetXML.writeMetadata(w, "SHKXPDLParticipantPackage", COLUMNS, IS_STRING, LENGTHS);
    }

    public void writeXMLData(Writer w) throws IOException {
        // The values must follow the metadata order: id, version, then the entries of COLUMNS in
        // order.
        WebRowSetXML.writeRow(w, new Object[] {get_OId(), get_Version(), PACKAGE_ID});
    }

    public String toString() {
        return "XPDLParticipantPackageDataStruct: OID=" + get_OId() + ", VERSION=" + get_Version()
            + ", PACKAGE_ID=" + PACKAGE_ID;
    }
}
