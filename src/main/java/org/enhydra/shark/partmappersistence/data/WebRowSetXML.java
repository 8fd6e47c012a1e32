package org.enhydra.shark.partmappersistence.data;

import com.lutris.appserver.server.sql.CoreDO;

import java.io.IOException;
import java.io.Writer;
import java.sql.Types;

/**
 * Writes the parts of a WebRowSet document that the data structs contribute to the DOs' and
 * queries' writeXML: the opening of the document, the column definitions (the id and version
 * columns, then the table's), and one row.
 */
final class WebRowSetXML {

    private WebRowSetXML() {
    }

    static void writeHead(Writer w) throws IOException {
        // The root element opened here is not closed by this class.
        w.write("<?xml version=\"1.0\"?>\n");
        w.write("<wrs:webRowSet xmlns:wrs=\"http://java.sun.com/xml/ns/jdbc\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xsi:schemaLocation=\"http://java.sun.com/xml/ns/jdbc"
                + " http://java.sun.com/xml/ns/jdbc/webrowset.xsd\">\n");
    }

    /**
     * @param isString per column: VARCHAR of that length, else an id (DECIMAL of that precision)
     */
    static void writeMetadata(Writer w, String table, String[] columns, boolean[] isString, int[] lengths)
        throws IOException {
        w.write("  <wrs:metadata>\n");
        // The count includes the id and version columns, so two table columns give 4.
        w.write("    <wrs:column-count>" + (columns.length + 2) + "</wrs:column-count>\n");
        // Column indexes start at 1. The id and version take 1 and 2, so table columns start at 3.
        writeColumn(w, 1, table, CoreDO.get_OIdColumnName(), Types.DECIMAL, 19);
        writeColumn(w, 2, table, CoreDO.get_versionColumnName(), Types.INTEGER, 10);
        for (int i = 0; i < columns.length; i++) {
            // isString and lengths must be at least as long as columns, or this throws
            // ArrayIndexOutOfBoundsException.
            writeColumn(w, i + 3, table, columns[i], isString[i] ? Types.VARCHAR : Types.DECIMAL, lengths[i]);
        }
        w.write("  </wrs:metadata>\n");
    }

    private static void writeColumn(Writer w, int index, String table, String name, int type, int length)
        throws IOException {
        // Only VARCHAR counts as text: it is case-sensitive and unsigned. DECIMAL and INTEGER
        // columns are the reverse.
        boolean string = type == Types.VARCHAR;
        w.write("    <wrs:column-definition>\n");
        w.write("      <wrs:column-index>" + index + "</wrs:column-index>\n");
        w.write("      <wrs:auto-increment>false</wrs:auto-increment>\n");
        w.write("      <wrs:case-sensitive>" + string + "</wrs:case-sensitive>\n");
        w.write("      <wrs:currency>false</wrs:currency>\n");
        w.write("      <wrs:nullable>0</wrs:nullable>\n");
        w.write("      <wrs:signed>" + !string + "</wrs:signed>\n");
        w.write("      <wrs:searchable>true</wrs:searchable>\n");
        w.write("      <wrs:column-display-size>" + length + "</wrs:column-display-size>\n");
        w.write("      <wrs:column-label>" + name + "</wrs:column-label>\n");
        w.write("      <wrs:column-name>" + name + "</wrs:column-name>\n");
        w.write("      <wrs:schema-name></wrs:schema-name>\n");
        // The precision repeats the display size, since both come from the same length.
        w.write("      <wrs:column-precision>" + length + "</wrs:column-precision>\n");
        w.write("      <wrs:column-scale>0</wrs:column-scale>\n");
        w.write("      <wrs:table-name>" + table + "</wrs:table-name>\n");
        w.write("      <wrs:catalog-name></wrs:catalog-name>\n");
        w.write("      <wrs:column-type>" + type + "</wrs:column-type>\n");
        // INTEGER is written only for the version column. Every other non-text column is DECIMAL.
        w.write("      <wrs:column-type-name>" + (string ? "VARCHAR" : type == Types.INTEGER ? "INTEGER" : "DECIMAL")
                + "</wrs:column-type-name>\n");
        w.write("    </wrs:column-definition>\n");
    }

    /** One row; a null value is written as an empty null element. */
    static void writeRow(Writer w, Object[] values) throws IOException {
        w.write("    <wrs:currentRow>\n");
        for (Object value : values) {
            // Checking for null before toString keeps a missing value from throwing.
            w.write(value == null ? "      <wrs:columnValue><wrs:null/></wrs:columnValue>\n"
                    : "      <wrs:columnValue>" + escape(value.toString()) + "</wrs:columnValue>\n");
        }
        w.write("    </wrs:currentRow>\n");
    }

    /** The text with the characters that XML reserves written as entities. */
    static String escape(String s) {
        // "&" must be replaced first. Otherwise the entities made by the later replacements would
        // be escaped again, e.g. "<" would become "&amp;lt;".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
