/*
 * Exercises the participant mapping data layer against one test database that TestDb starts.
 * Packages own processes and package-level participants, processes own process-level participants,
 * and users or groups are linked to participants through link rows. Each test builds its rows in
 * one transaction and commits, then reads them back in a fresh transaction or with null in place
 * of one, so the assertions check stored rows rather than objects still in memory. Names come from
 * TestDb.unique, so tests that share tables do not match one another's rows.
 */
package org.enhydra.shark.partmappersistence.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lutris.appserver.server.sql.DBTransaction;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Packages, processes, participants, users, groups, their mappings and referrers. */
public class MappingTest {

    /**
     * TestDb.start does its setup only on the first call, so every test class can call it without
     * building the schema twice.
     */
    @BeforeClass
    public static void start() throws Exception {
        TestDb.start();
    }

    /**
     * The id comes from TestDb.unique, so at most one package should match, and
     * requireUniqueInstance asks the query to insist on that.
     */
    private static XPDLParticipantPackageDO findPackage(DBTransaction t, String id) throws Exception {
        XPDLParticipantPackageQuery q = new XPDLParticipantPackageQuery(t);
        q.setQueryPACKAGE_ID(id);
        q.requireUniqueInstance();
        return q.getNextDO();
    }

    /**
     * The processes are saved "b" first and "a" second, so the sorted result proves that ordering
     * comes from addOrderByPROCESS_ID and not from insert order.
     */
    @Test
    public void packageKeepsItsProcesses() throws Exception {
        String id = TestDb.unique("pkg");
        DBTransaction t = TestDb.tx();
        XPDLParticipantPackageDO pkg = TestDb.pkg(t, id);
        TestDb.process(t, pkg, "b");
        TestDb.process(t, pkg, "a");
        TestDb.commit(t);

        t = TestDb.tx();
        XPDLParticipantPackageDO found = findPackage(t, id);
        XPDLParticipantProcessQuery q = new XPDLParticipantProcessQuery(t);
        q.setQueryPACKAGEOID(found);
        q.addOrderByPROCESS_ID();
        XPDLParticipantProcessDO[] processes = q.getDOArray();
        // The count is read from the package's referrers, not from the query, so both paths must
        // see the same two processes.
        assertEquals(2, found.getXPDLParticipantProcessDOArrayCount());
        assertEquals("a", processes[0].getPROCESS_ID());
        // processes[1] is "b", and its PACKAGEOID reference must load back to the package that
        // owns it.
        assertEquals(id, processes[1].getPACKAGEOID().getPACKAGE_ID());
        t.release();
    }

    /**
     * A process-level participant reaches its package through two references: participant to
     * process, then process to package.
     */
    @Test
    public void participantsBelongToTheirPackageAndProcess() throws Exception {
        String id = TestDb.unique("pkg");
        DBTransaction t = TestDb.tx();
        XPDLParticipantPackageDO pkg = TestDb.pkg(t, id);
        XPDLParticipantProcessDO process = TestDb.process(t, pkg, "proc");
        TestDb.packPart(t, pkg, "clerk");
        TestDb.procPart(t, process, "approver");
        TestDb.commit(t);

        t = TestDb.tx();
        XPDLParticipantPackageDO found = findPackage(t, id);
        PackLevelParticipantQuery packQuery = new PackLevelParticipantQuery(t);
        packQuery.setQueryPACKAGEOID(found);
        assertEquals("clerk", packQuery.getNextDO().getPARTICIPANT_ID());
        ProcLevelParticipantQuery procQuery = new ProcLevelParticipantQuery(t);
        // The package has one process, "proc", so the single referrer returned here is the one
        // that owns "approver".
        procQuery.setQueryPROCESSOID(found.getXPDLParticipantProcessDO());
        ProcLevelParticipantDO approver = procQuery.getNextDO();
        assertEquals("approver", approver.getPARTICIPANT_ID());
        assertEquals(id, approver.getPROCESSOID().getPACKAGEOID().getPACKAGE_ID());
        t.release();
    }

    @Test
    public void userIsFoundByName() throws Exception {
        String name = TestDb.unique("user");
        DBTransaction t = TestDb.tx();
        NormalUserDO user = TestDb.user(t, name);
        TestDb.commit(t);

        // This read runs in a new transaction after the commit, so it can only find the user if
        // the row was stored.
        NormalUserQuery q = new NormalUserQuery(TestDb.tx());
        q.setQueryUSERNAME(name);
        q.requireUniqueInstance();
        NormalUserDO found = q.getNextDO();
        assertEquals(user.get_Handle(), found.get_Handle());
        assertEquals(name, found.getUSERNAME());

        // Here the row is saved but not committed, and a query in the same transaction must still
        // find it.
        DBTransaction open = TestDb.tx();
        NormalUserDO pending = TestDb.user(open, name + "-pending");
        NormalUserQuery inTx = new NormalUserQuery(open);
        inTx.setQueryUSERNAME(name + "-pending");
        inTx.requireUniqueInstance();
        assertEquals(pending.get_Handle(), inTx.getNextDO().get_Handle());
        // Once the single match has been read, the next call returns null instead of repeating it.
        assertNull(inTx.getNextDO());
        open.release();
    }

    @Test
    public void groupIsFoundByName() throws Exception {
        String name = TestDb.unique("group");
        DBTransaction t = TestDb.tx();
        GroupUserDO group = TestDb.group(t, name);
        TestDb.commit(t);

        // Null is passed in place of a transaction, so this lookup runs after the commit with no
        // transaction of the test's own.
        GroupUserQuery q = new GroupUserQuery(null);
        q.setQueryUSERNAME(name);
        GroupUserDO[] found = q.getDOArray();
        assertEquals(1, found.length);
        assertEquals(group.get_Handle(), found[0].get_Handle());
    }

    /**
     * Sorting makes the result independent of the order in which the database returns the linked
     * users.
     */
    private static String[] names(NormalUserDO[] users) throws Exception {
        String[] names = new String[users.length];
        for (int i = 0; i < users.length; i++) {
            names[i] = users[i].getUSERNAME();
        }
        Arrays.sort(names);
        return names;
    }

    /**
     * This version keeps the returned order, and its callers only compare arrays of one element.
     */
    private static String[] names(GroupUserDO[] groups) throws Exception {
        String[] names = new String[groups.length];
        for (int i = 0; i < groups.length; i++) {
            names[i] = groups[i].getUSERNAME();
        }
        return names;
    }

    /**
     * Both directions of the link are used, ann from the user side and ben from the participant
     * side, and both must produce link rows that can be read back.
     */
    @Test
    public void userMapsToProcessParticipant() throws Exception {
        DBTransaction t = TestDb.tx();
        XPDLParticipantPackageDO pkg = TestDb.pkg(t, TestDb.unique("pkg"));
        ProcLevelParticipantDO part = TestDb.procPart(t, TestDb.process(t, pkg, "p"), "approver");
        NormalUserDO ann = TestDb.user(t, TestDb.unique("ann"));
        NormalUserDO ben = TestDb.user(t, TestDb.unique("ben"));
        ann.mapProcLevelParticipant_via_UserProcLevelParticipantDO(part, t);
        part.mapNormalUser_via_UserProcLevelParticipantDO(ben, t);
        TestDb.commit(t);

        t = TestDb.tx();
        ProcLevelParticipantDO found = ProcLevelParticipantDO.createExisting(part.get_Handle(), t);
        // The expected order follows the sort in names: "ann-N" comes before "ben-M" because 'a'
        // sorts before 'b'.
        assertArrayEquals(new String[] {ann.getUSERNAME(), ben.getUSERNAME()},
                          names(found.getNormalUserDOArray_via_UserProcLevelParticipant()));
        NormalUserDO annAgain = NormalUserDO.createExisting(ann.get_Handle(), t);
        assertEquals("approver", annAgain.getProcLevelParticipantDOArray_via_UserProcLevelParticipant()[0].getPARTICIPANT_ID());
        // Unmapping is done on freshly loaded objects, so the link row removed is the stored one.
        annAgain.unmapProcLevelParticipant_via_UserProcLevelParticipantDO(found, t);
        TestDb.commit(t);

        t = TestDb.tx();
        assertArrayEquals(new String[] {ben.getUSERNAME()},
                          names(ProcLevelParticipantDO.createExisting(part.get_Handle(), t)
                                .getNormalUserDOArray_via_UserProcLevelParticipant()));
        // The count of link rows is zero, not just an empty list of participants, so the row
        // itself is gone and not merely unreadable.
        assertEquals(0, NormalUserDO.createExisting(ann.get_Handle(), t).getUserProcLevelParticipantDOArrayCount());
        t.release();
    }

    @Test
    public void userMapsToPackageParticipant() throws Exception {
        DBTransaction t = TestDb.tx();
        PackLevelParticipantDO part = TestDb.packPart(t, TestDb.pkg(t, TestDb.unique("pkg")), "clerk");
        NormalUserDO ann = TestDb.user(t, TestDb.unique("ann"));
        part.mapNormalUser_via_UserPackLevelParticipantDO(ann, t);
        TestDb.commit(t);

        t = TestDb.tx();
        NormalUserDO found = NormalUserDO.createExisting(ann.get_Handle(), t);
        assertEquals("clerk", found.getPackLevelParticipantDOArray_via_UserPackLevelParticipant()[0].getPARTICIPANT_ID());
        PackLevelParticipantDO partAgain = PackLevelParticipantDO.createExisting(part.get_Handle(), t);
        assertArrayEquals(new String[] {ann.getUSERNAME()}, names(partAgain.getNormalUserDOArray_via_UserPackLevelParticipant()));
        partAgain.unmapNormalUser_via_UserPackLevelParticipantDO(found, t);
        TestDb.commit(t);

        // The check runs after the commit with null in place of a transaction, so the removal must
        // be stored.
        assertEquals(0, NormalUserDO.createExisting(ann.get_Handle(), null).getPackLevelParticipantDOArray_via_UserPackLevelParticipant().length);
    }

    /**
     * A link created and removed before the commit must leave nothing behind, so the group ends
     * with zero link rows.
     */
    @Test
    public void mappingUnmappedInTheSameTransactionLeavesNoRow() throws Exception {
        DBTransaction t = TestDb.tx();
        PackLevelParticipantDO part = TestDb.packPart(t, TestDb.pkg(t, TestDb.unique("pkg")), "clerk");
        GroupUserDO group = TestDb.group(t, TestDb.unique("staff"));
        group.mapPackLevelParticipant_via_GroupUserPackLevelParticipantDO(part, t);
        group.unmapPackLevelParticipant_via_GroupUserPackLevelParticipantDO(part, t);
        TestDb.commit(t);
        assertEquals(0, GroupUserDO.createExisting(group.get_Handle(), null).getGroupUserPackLevelParticipantDOArrayCount());
    }

    /**
     * This is the group form of the package-level link: it is mapped from the group side and
     * removed through reloaded objects.
     */
    @Test
    public void groupMapsToPackageParticipant() throws Exception {
        DBTransaction t = TestDb.tx();
        PackLevelParticipantDO part = TestDb.packPart(t, TestDb.pkg(t, TestDb.unique("pkg")), "clerk");
        GroupUserDO group = TestDb.group(t, TestDb.unique("staff"));
        group.mapPackLevelParticipant_via_GroupUserPackLevelParticipantDO(part, t);
        TestDb.commit(t);

        t = TestDb.tx();
        PackLevelParticipantDO found = PackLevelParticipantDO.createExisting(part.get_Handle(), t);
        assertArrayEquals(new String[] {group.getUSERNAME()}, names(found.getGroupUserDOArray_via_GroupUserPackLevelParticipant()));
        GroupUserDO groupAgain = GroupUserDO.createExisting(group.get_Handle(), t);
        assertEquals("clerk", groupAgain.getPackLevelParticipantDOArray_via_GroupUserPackLevelParticipant()[0].getPARTICIPANT_ID());
        groupAgain.unmapPackLevelParticipant_via_GroupUserPackLevelParticipantDO(found, t);
        TestDb.commit(t);

        assertEquals(0, PackLevelParticipantDO.createExisting(part.get_Handle(), null).getGroupUserPackLevelParticipantDOArrayCount());
    }

    /**
     * This is the group form of the process-level link: it is mapped from the participant side and
     * checked from both ends.
     */
    @Test
    public void groupMapsToProcessParticipant() throws Exception {
        DBTransaction t = TestDb.tx();
        XPDLParticipantPackageDO pkg = TestDb.pkg(t, TestDb.unique("pkg"));
        ProcLevelParticipantDO part = TestDb.procPart(t, TestDb.process(t, pkg, "p"), "approver");
        GroupUserDO group = TestDb.group(t, TestDb.unique("staff"));
        part.mapGroupUser_via_GroupUserProcLevelParticipantDO(group, t);
        TestDb.commit(t);

        t = TestDb.tx();
        GroupUserDO found = GroupUserDO.createExisting(group.get_Handle(), t);
        assertEquals("approver", found.getProcLevelParticipantDOArray_via_GroupUserProcLevelParticipant()[0].getPARTICIPANT_ID());
        ProcLevelParticipantDO partAgain = ProcLevelParticipantDO.createExisting(part.get_Handle(), t);
        assertArrayEquals(new String[] {group.getUSERNAME()}, names(partAgain.getGroupUserDOArray_via_GroupUserProcLevelParticipant()));
        partAgain.unmapGroupUser_via_GroupUserProcLevelParticipantDO(found, t);
        TestDb.commit(t);

        assertEquals(0, GroupUserDO.createExisting(group.get_Handle(), null).getGroupUserProcLevelParticipantDOArrayCount());
    }

    /**
     * Adding through the package sets the process's reference, and the count already includes the
     * process before anything is committed.
     */
    @Test
    public void referrersAreAddedCountedAndRemoved() throws Exception {
        DBTransaction t = TestDb.tx();
        XPDLParticipantPackageDO pkg = TestDb.pkg(t, TestDb.unique("pkg"));
        XPDLParticipantProcessDO process = XPDLParticipantProcessDO.createVirgin(t);
        process.setPROCESS_ID("added");
        pkg.addXPDLParticipantProcessDO(process, t);
        assertEquals(1, pkg.getXPDLParticipantProcessDOArrayCount());
        TestDb.commit(t);

        t = TestDb.tx();
        XPDLParticipantPackageDO found = XPDLParticipantPackageDO.createExisting(pkg.get_Handle(), t);
        assertEquals(1, found.getXPDLParticipantProcessDOArrayCount());
        XPDLParticipantProcessDO only = found.getXPDLParticipantProcessDO();
        assertEquals("added", only.getPROCESS_ID());
        // After the remove the count drops to zero within the same transaction, before the commit.
        found.removeXPDLParticipantProcessDO(only, t);
        assertEquals(0, found.getXPDLParticipantProcessDOArrayCount());
        TestDb.commit(t);

        XPDLParticipantPackageDO after = XPDLParticipantPackageDO.createExisting(pkg.get_Handle(), null);
        assertEquals(0, after.getXPDLParticipantProcessDOArray().length);
        // When no process is left, the single-referrer getter returns null rather than throwing.
        assertNull(after.getXPDLParticipantProcessDO());
    }

    /**
     * Deleting a group removes its link rows but keeps the participant. Deleting the package
     * removes its process, both participants (the process-level one through its process) and the
     * user's link to "clerk", while the user row itself remains.
     */
    @Test
    public void deletingAGroupOrAPackageTakesWhatDependsOnIt() throws Exception {
        DBTransaction t = TestDb.tx();
        XPDLParticipantPackageDO pkg = TestDb.pkg(t, TestDb.unique("pkg"));
        XPDLParticipantProcessDO process = TestDb.process(t, pkg, "p");
        PackLevelParticipantDO clerk = TestDb.packPart(t, pkg, "clerk");
        ProcLevelParticipantDO approver = TestDb.procPart(t, process, "approver");
        NormalUserDO user = TestDb.user(t, TestDb.unique("ann"));
        GroupUserDO group = TestDb.group(t, TestDb.unique("staff"));
        user.mapPackLevelParticipant_via_UserPackLevelParticipantDO(clerk, t);
        group.mapProcLevelParticipant_via_GroupUserProcLevelParticipantDO(approver, t);
        TestDb.commit(t);
        // This confirms the link exists before the deletes, so the zero count at the end shows a
        // removal and not a link that was never made.
        assertEquals(1, NormalUserDO.createExisting(user.get_Handle(), null).getUserPackLevelParticipantDOArrayCount());

        t = TestDb.tx();
        GroupUserDO.createExisting(group.get_Handle(), t).delete(t);
        TestDb.commit(t);
        assertEquals(0, ProcLevelParticipantDO.createExisting(approver.get_Handle(), null).getGroupUserProcLevelParticipantDOArrayCount());

        t = TestDb.tx();
        XPDLParticipantPackageDO.createExisting(pkg.get_Handle(), t).delete(t);
        TestDb.commit(t);

        assertNull(XPDLParticipantProcessDO.createExisting(process.get_Handle(), null));
        assertNull(PackLevelParticipantDO.createExisting(clerk.get_Handle(), null));
        assertNull(ProcLevelParticipantDO.createExisting(approver.get_Handle(), null));
        NormalUserDO userAfter = NormalUserDO.createExisting(user.get_Handle(), null);
        assertEquals(0, userAfter.getUserPackLevelParticipantDOArray().length);
    }
}
