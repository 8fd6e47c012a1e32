/*
 * Exercises single rows: lookup by numeric id and by handle string, copies, clones with a new id,
 * cache refresh, reloading after another transaction changes the row, undo, switching between
 * read-only and read-write, column limits, and WebRowSet XML for one row and for a query result.
 * The rename helper commits in its own transaction, so a later refresh or reload must fetch the
 * changed value from the database.
 */
package org.enhydra.shark.partmappersistence.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lutris.appserver.server.sql.DBTransaction;
import com.lutris.dods.builder.generator.query.DataObjectException;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/** Single rows and their XML; the mended faults; values a column refuses. */
public class RowTest {

    @BeforeClass
    public static void start() throws Exception {
        TestDb.start();
    }

    /**
     * Commits at once, so the returned object describes a stored row that other transactions can
     * load.
     */
    private static NormalUserDO storedUser(String name) throws Exception {
        DBTransaction t = TestDb.tx();
        NormalUserDO user = TestDb.user(t, name);
        TestDb.commit(t);
        return user;
    }

    /**
     * Loads, changes and saves the row in a separate committed transaction, so objects loaded
     * earlier keep the old name until they reload.
     */
    private static void rename(String handle, String name) throws Exception {
        DBTransaction t = TestDb.tx();
        NormalUserDO user = NormalUserDO.createExisting(handle, t);
        user.setUSERNAME(name);
        user.save(t);
        TestDb.commit(t);
    }

    @Test
    public void singleRowsByIdCopyCloneRefreshAndUndo() throws Exception {
        String name = TestDb.unique("row");
        String handle = storedUser(name).get_Handle();

        // A handle is the decimal text of the object id, so new BigDecimal(handle) names the same
        // row as the handle string.
        NormalUserDO byOid = NormalUserDO.createExisting(new BigDecimal(handle), null);
        assertEquals(name, byOid.getUSERNAME());
        assertEquals(name, NormalUserDO.createExisting(handle, null).getUSERNAME());
        // A handle that is not a number gives null instead of throwing, as the assertion requires.
        assertNull(NormalUserDO.createExisting("no id", null));

        NormalUserDO copy = NormalUserDO.createCopy(byOid);
        assertEquals(name, copy.getUSERNAME());
        assertEquals(byOid.get_OId(), copy.get_OId());
        NormalUserDO clone = (NormalUserDO) byOid.cloneUnique();
        assertEquals(name, clone.getUSERNAME());
        // cloneUnique copies the values but gets a new id, unlike createCopy, which keeps the
        // source's id.
        assertNotEquals(handle, clone.get_Handle());
        clone.save();
        // The cache is refreshed before the clone is read back, so the check covers the stored
        // row.
        NormalUserDO.refreshCache();
        assertEquals(name, NormalUserDO.createExisting(clone.get_Handle(), null).getUSERNAME());

        rename(handle, name + "-renamed");
        byOid.refresh();
        assertEquals(name + "-renamed", byOid.getUSERNAME());
        // reloadData must also pick up the rename on an object made by createCopy.
        copy.reloadData();
        assertEquals(name + "-renamed", copy.getUSERNAME());

        DBTransaction t = TestDb.tx();
        NormalUserDO changed = NormalUserDO.createExisting(handle, t);
        changed.setUSERNAME("changed");
        // undo restores the values as loaded, and releasing without a commit stores nothing.
        changed.undo();
        assertEquals(name + "-renamed", changed.getUSERNAME());
        t.release();

        rename(handle, name + "-again");
        byOid.reload();
        assertEquals(name + "-again", byOid.getUSERNAME());
    }

    /**
     * Undo must also restore a reference: the process returns to its first package, and saving
     * then stores that package again.
     */
    @Test
    public void undoRevertsAReferenceChange() throws Exception {
        DBTransaction t = TestDb.tx();
        XPDLParticipantPackageDO first = TestDb.pkg(t, TestDb.unique("pkg"));
        XPDLParticipantPackageDO second = TestDb.pkg(t, TestDb.unique("pkg"));
        String handle = TestDb.process(t, first, "p").get_Handle();
        TestDb.commit(t);

        t = TestDb.tx();
        XPDLParticipantProcessDO process = XPDLParticipantProcessDO.createExisting(handle, t);
        process.setPACKAGEOID(XPDLParticipantPackageDO.createExisting(second.get_Handle(), t));
        process.undo();
        assertEquals(first.getPACKAGE_ID(), process.getPACKAGEOID().getPACKAGE_ID());
        process.save(t);
        TestDb.commit(t);
        // The cache is refreshed before reading with null, so the assertion checks what was
        // stored.
        XPDLParticipantProcessDO.refreshCache();
        assertEquals(first.getPACKAGE_ID(), XPDLParticipantProcessDO.createExisting(handle, null).getPACKAGEOID().getPACKAGE_ID());
    }

    /**
     * Each kind of row is switched to read-only and back. The later save and the committed rename
     * show the user is writable again.
     */
    @Test
    public void readOnlyAndReadWriteOnLoadedRows() throws Exception {
        DBTransaction t = TestDb.tx();
        XPDLParticipantPackageDO pkg = TestDb.pkg(t, TestDb.unique("pkg"));
        PackLevelParticipantDO pack = TestDb.packPart(t, pkg, "clerk");
        ProcLevelParticipantDO proc = TestDb.procPart(t, TestDb.process(t, pkg, "p"), "approver");
        NormalUserDO user = TestDb.user(t, TestDb.unique("ro"));
        user.mapProcLevelParticipant_via_UserProcLevelParticipantDO(proc, t);
        TestDb.commit(t);

        t = TestDb.tx();
        NormalUserDO loadedUser = NormalUserDO.createExisting(user.get_Handle(), t);
        PackLevelParticipantDO loadedPack = PackLevelParticipantDO.createExisting(pack.get_Handle(), t);
        // The link row is reached through the user's referrers, since the process-level mapping
        // created it.
        UserProcLevelParticipantDO loadedLink = loadedUser.getUserProcLevelParticipantDO();
        loadedUser.makeReadOnly();
        loadedUser.makeReadWrite();
        loadedPack.makeReadOnly();
        loadedPack.makeReadWrite();
        loadedLink.makeReadOnly();
        loadedLink.makeReadWrite();
        loadedUser.setUSERNAME(user.getUSERNAME() + "-rw");
        loadedUser.save(t);
        TestDb.commit(t);
        assertEquals(user.getUSERNAME() + "-rw", NormalUserDO.createExisting(user.get_Handle(), null).getUSERNAME());
    }

    @Test
    public void rowsAreFoundWithoutATransaction() throws Exception {
        DBTransaction t = TestDb.tx();
        GroupUserDO group = TestDb.group(t, TestDb.unique("nt"));
        PackLevelParticipantDO part = TestDb.packPart(t, TestDb.pkg(t, TestDb.unique("pkg")), "clerk");
        group.mapPackLevelParticipant_via_GroupUserPackLevelParticipantDO(part, t);
        TestDb.commit(t);
        // The cache is refreshed so the lookup that follows cannot be served from objects that
        // were built in the committed transaction.
        GroupUserDO.refreshCache();

        GroupUserDO found = GroupUserDO.createExisting(new BigDecimal(group.get_Handle()), null);
        assertEquals(group.getUSERNAME(), found.getUSERNAME());
        assertEquals(1, found.getGroupUserPackLevelParticipantDOArray().length);
    }

    /**
     * A 100-character name is stored, a 101-character one is refused, and the refused value leaves
     * the earlier name in place.
     */
    @Test
    public void columnsRefuseNullAndTooLongValues() throws Exception {
        NormalUserDO user = NormalUserDO.createVirgin(null);
        try {
            user.setUSERNAME(null);
            fail("null user name accepted");
        } catch (DataObjectException expected) {
        }
        user.setUSERNAME("x".repeat(100));
        try {
            user.setUSERNAME("x".repeat(101));
            fail("101 characters accepted");
        } catch (DataObjectException expected) {
        }
        assertEquals("x".repeat(100), user.getUSERNAME());
    }

    /**
     * Namespace awareness is needed because getElementsByTagNameNS matches local names only in a
     * namespace-aware parse.
     */
    private static Document parse(StringWriter xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml.toString())));
    }

    @Test
    public void rowsAndQueryResultsAsXml() throws Exception {
        String base = TestDb.unique("xml");
        // The name contains '<', '&' and '>', so the parsed text only equals it if the writer
        // escaped those characters.
        String name = base + "<&>";
        NormalUserDO user = storedUser(name);
        StringWriter one = new StringWriter();
        NormalUserDO.createExisting(user.get_Handle(), null).writeXML(one);
        Document doc = parse(one);
        assertEquals("SHKNormalUser", doc.getElementsByTagNameNS("*", "table-name").item(0).getTextContent());
        // There are three column definitions: the id, the version and USERNAME. So columnValue 0
        // is the handle and columnValue 2 is the name.
        assertEquals(3, doc.getElementsByTagNameNS("*", "column-definition").getLength());
        assertEquals(user.get_Handle(), doc.getElementsByTagNameNS("*", "columnValue").item(0).getTextContent());
        assertEquals(name, doc.getElementsByTagNameNS("*", "columnValue").item(2).getTextContent());

        storedUser(base + "2");
        NormalUserQuery q = new NormalUserQuery(null);
        // The two conditions together must select exactly the two names built on base. The upper
        // bound base + "~" sorts above both, since '~' follows '<' and '2' in ASCII.
        q.setQueryUSERNAME(base, "x%");
        q.setQueryUSERNAME(base + "~", "<");
        StringWriter all = new StringWriter();
        q.writeXML(all);
        assertEquals(2, parse(all).getElementsByTagNameNS("*", "currentRow").getLength());
        // Besides the rows, the query's XML includes its SQL text.
        assertTrue(all.toString().contains("SELECT"));
    }
}
