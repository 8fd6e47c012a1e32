/*
 * Tests how the NormalUserDO and XPDL participant data objects behave in transactions, against the
 * databases that TestDb starts once for the class. Each test makes its rows under names from
 * TestDb.unique, so tests can share one database. The tests cover commit and rollback, version
 * checks on update, touch and delete, lock, undo and undelete, choosing the logical database for
 * the whole class or for one query, and deleting a package whose rows are referred to. Tests that
 * change the class-wide database choice reset it in a finally block, so later tests run on the
 * default again.
 */
package org.enhydra.shark.partmappersistence.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lutris.appserver.server.sql.DBRowUpdateException;
import com.lutris.appserver.server.sql.DBTransaction;
import com.lutris.appserver.server.sql.DatabaseManagerException;

import org.junit.BeforeClass;
import org.junit.Test;

/** Transactions, versions, locks, undelete, and the choice of logical database. */
public class TransactionTest {

    @BeforeClass
    public static void start() throws Exception {
        TestDb.start();
    }

    /**
     * A null transaction runs the query outside any transaction. The result is the first row with
     * that user name, or null when there is none, which the assertNull checks rely on.
     */
    private static NormalUserDO find(String name, DBTransaction t) throws Exception {
        NormalUserQuery q = new NormalUserQuery(t);
        q.setQueryUSERNAME(name);
        return q.getNextDO();
    }

    /** Whether the row is in the database, not only in the cache. */
    private static boolean stored(String handle) throws Exception {
        NormalUserDO.refreshCache();
        // createExisting gives null for a handle whose row is gone, so this is false after a
        // delete has reached the database.
        return NormalUserDO.createExisting(handle, null) != null;
    }

    @Test
    public void ownAndCallersTransactionsCommitAndRollBack() throws Exception {
        String own = TestDb.unique("own");
        NormalUserDO alone = NormalUserDO.createVirgin(null);
        alone.setUSERNAME(own);
        // save() with no transaction writes the row at once, so a query outside any transaction
        // finds it.
        alone.save();
        assertNotNull(find(own, null));

        String kept = TestDb.unique("kept");
        String dropped = TestDb.unique("dropped");
        DBTransaction t = TestDb.tx();
        TestDb.user(t, kept);
        TestDb.commit(t);
        t = TestDb.tx();
        NormalUserDO virgin = TestDb.user(t, dropped);
        // The new row is visible inside its own transaction before commit. After the rollback it
        // is gone from the database, and the DO is marked deleted.
        assertNotNull(find(dropped, t));
        t.rollback();
        t.release();
        assertNotNull(find(kept, null));
        assertNull(find(dropped, null));
        assertTrue(virgin.isDeleted());
    }

    @Test
    public void staleVersionsAreRefused() throws Exception {
        String name = TestDb.unique("stale");
        DBTransaction t = TestDb.tx();
        String handle = TestDb.user(t, name).get_Handle();
        TestDb.commit(t);

        DBTransaction first = TestDb.tx();
        DBTransaction second = TestDb.tx();
        // Both DOs load the row at its inserted version 0.
        NormalUserDO mine = NormalUserDO.createExisting(handle, first);
        NormalUserDO theirs = NormalUserDO.createExisting(handle, second);
        mine.setUSERNAME(name + "-mine");
        mine.save(first);
        // This commit raises the row's version to 1, so theirs, still at 0, is now stale.
        TestDb.commit(first);
        try {
            // The stale touch is refused when it is called, not at commit.
            theirs.doTouch();
            fail("touch of a stale row");
        } catch (DBRowUpdateException expected) {
        }
        theirs.setUSERNAME(name + "-theirs");
        theirs.save(second);
        try {
            // The update is queued until commit, where it matches no row at version 0 and raises
            // DBRowUpdateException. The rollback and release keep the connection from leaking.
            second.commit();
            fail("stale update committed");
        } catch (DBRowUpdateException expected) {
            second.rollback();
        } finally {
            second.release();
        }
        NormalUserDO now = NormalUserDO.createExisting(handle, null);
        assertEquals(name + "-mine", now.getUSERNAME());
        // Only the one accepted update raised the version, so it is 1.
        assertEquals(1, now.get_Version());
    }

    @Test
    public void touchLockAndUndelete() throws Exception {
        DBTransaction t = TestDb.tx();
        String handle = TestDb.user(t, TestDb.unique("touch")).get_Handle();
        TestDb.commit(t);

        t = TestDb.tx();
        NormalUserDO user = NormalUserDO.createExisting(handle, t);
        user.doLock();
        user.doTouch();
        TestDb.commit(t);
        // The version after lock and touch in one committed transaction is 1, one above the
        // insert's.
        assertEquals(1, NormalUserDO.createExisting(handle, null).get_Version());

        t = TestDb.tx();
        NormalUserDO gone = NormalUserDO.createExisting(handle, t);
        gone.delete(t);
        // undo cancels the delete queued in this transaction, so the commit leaves the row in
        // place.
        gone.undo();
        TestDb.commit(t);
        assertTrue(stored(handle));

        NormalUserDO alone = NormalUserDO.createExisting(handle, null);
        // Outside a transaction, delete removes the row at once, and unDelete writes it back.
        alone.delete();
        assertFalse(stored(handle));
        alone.unDelete();
        assertTrue(stored(handle));
    }

    @Test
    public void logicalDatabaseIsChosen() throws Exception {
        String name = TestDb.unique("elsewhere");
        try {
            NormalUserDO.setLogicalDBName(TestDb.STRICT);
            DBTransaction t = NormalUserDO.createTransaction();
            // While the class-wide name is set, createTransaction opens transactions on that
            // database.
            assertEquals(TestDb.STRICT, t.getDatabaseName());
            TestDb.user(t, name);
            TestDb.commit(t);
            assertNotNull(find(name, null));
            // A TestDb transaction uses the default database, so it does not see the row.
            assertNull(find(name, TestDb.tx()));
            NormalUserQuery unknown = new NormalUserQuery(null);
            unknown.setLogicalDatabase("missing");
            // A query given a name that is not configured stays on the default database instead of
            // failing.
            assertEquals(TestDb.DB, unknown.getLogicalDatabase());

            NormalUserDO.setLogicalDBName("missing");
            try {
                NormalUserDO.createTransaction();
                fail("transaction on a database that is not configured");
            } catch (DatabaseManagerException expected) {
            }
        } finally {
            // null restores the default database for every later test.
            NormalUserDO.setLogicalDBName(null);
        }
        assertNull(find(name, null));
        NormalUserQuery own = new NormalUserQuery(null);
        own.setLogicalDatabase(TestDb.STRICT);
        own.setQueryUSERNAME(name);
        // The row exists only in the strict database, so only a query pinned there counts it.
        assertEquals(1, own.getCount());
    }

    @Test
    public void strictDatabaseChecksVersionsOnDeleteAndDeletesReferrersItself() throws Exception {
        TestDb.useDatabase(TestDb.STRICT);
        try {
            deleteInStrictDatabase();
        } finally {
            TestDb.useDatabase(null);
        }
    }

    /**
     * Builds a package, its process and a process-level participant, plus one user, all in the
     * strict database.
     */
    private void deleteInStrictDatabase() throws Exception {
        DBTransaction t = TestDb.tx(TestDb.STRICT);
        XPDLParticipantPackageDO pkg = TestDb.pkg(t, TestDb.unique("pkg"));
        XPDLParticipantProcessDO process = TestDb.process(t, pkg, "p");
        TestDb.procPart(t, process, "approver");
        String name = TestDb.unique("strict");
        TestDb.user(t, name);
        TestDb.commit(t);

        DBTransaction first = TestDb.tx(TestDb.STRICT);
        DBTransaction second = TestDb.tx(TestDb.STRICT);
        // stale is read before the rename below commits, so its delete carries the old version.
        NormalUserDO stale = find(name, second);
        NormalUserDO fresh = find(name, first);
        fresh.setUSERNAME(name + "-renamed");
        fresh.save(first);
        TestDb.commit(first);
        stale.delete(second);
        try {
            // In the strict database, delete matches on version too, so the stale delete matches
            // no row and the commit fails.
            second.commit();
            fail("delete of a stale row committed");
        } catch (DBRowUpdateException expected) {
            second.rollback();
        } finally {
            second.release();
        }

        // The refused delete left the renamed row in place.
        assertNotNull(find(name + "-renamed", TestDb.tx(TestDb.STRICT)));
        t = TestDb.tx(TestDb.STRICT);
        XPDLParticipantPackageQuery pq = new XPDLParticipantPackageQuery(t);
        pq.setQueryPACKAGE_ID(pkg.getPACKAGE_ID());
        pq.getNextDO().delete(t);
        TestDb.commit(t);
        t = TestDb.tx(TestDb.STRICT);
        // Deleting the package also removed its process and participant rows. These counts cover
        // whole tables, so they hold only while no other test leaves such rows in the strict
        // database.
        assertEquals(0, new XPDLParticipantProcessQuery(t).getCount());
        assertEquals(0, new ProcLevelParticipantQuery(t).getCount());
        t.release();
    }
}
