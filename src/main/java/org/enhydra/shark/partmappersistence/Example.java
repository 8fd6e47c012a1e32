/*
 * Starts the DODS runtime from a settings file, builds the tables from a SQL script on the
 * classpath, and then runs a fixed scenario against them in main. The scenario has phases, and
 * each gets its own transaction: write packages, processes, participants, users and a group and
 * link them; read the links back from both sides; run one ordered query twice and print the cache
 * and statistics counters; serialise one user as WebRowSet XML; unmap one link; delete the package
 * and count what remains; try to save a process with no package. Only the writing phases commit;
 * the reading phases just release.
 */
package org.enhydra.shark.partmappersistence;

import com.lutris.appserver.server.sql.DBConnection;
import com.lutris.appserver.server.sql.DBTransaction;
import com.lutris.appserver.server.sql.StandardDatabaseManager;
import com.lutris.dods.builder.generator.query.RefAssertionException;

import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.sql.Statement;

import org.enhydra.dods.DODS;
import org.enhydra.dods.statistics.CacheStatistics;
import org.enhydra.dods.statistics.Statistics;
import org.enhydra.shark.partmappersistence.data.GroupUserDO;
import org.enhydra.shark.partmappersistence.data.NormalUserDO;
import org.enhydra.shark.partmappersistence.data.NormalUserQuery;
import org.enhydra.shark.partmappersistence.data.PackLevelParticipantDO;
import org.enhydra.shark.partmappersistence.data.PackLevelParticipantQuery;
import org.enhydra.shark.partmappersistence.data.ProcLevelParticipantDO;
import org.enhydra.shark.partmappersistence.data.UserProcLevelParticipantQuery;
import org.enhydra.shark.partmappersistence.data.XPDLParticipantPackageDO;
import org.enhydra.shark.partmappersistence.data.XPDLParticipantProcessDO;
import org.enhydra.shark.partmappersistence.data.XPDLParticipantProcessQuery;

/**
 * The library's start: runs the data layer on in-process HSQLDB with the shipped settings and
 * schema, and prints what it finds.
 */
public class Example {

    /** Starts the runtime with the given settings and creates the shipped schema in its default database. */
    public static void start(String... settings) throws Exception {
        // Must come first: the DODS.getDatabaseManager() calls below depend on the runtime started
        // here.
        DODS.startup(settings);
        createSchema(DODS.getDatabaseManager().getDefaultDB());
    }

    /** Creates the shipped schema in a logical database. */
    public static void createSchema(String database) throws Exception {
        String script;
        try (InputStream in = Example.class.getClassLoader().getResourceAsStream("partmap-schema.sql")) {
            // The (?m) flag makes ^ and $ match at each line, so every line starting with "--" is
            // blanked before the split on ";" below and cannot join its text onto a statement.
            script = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "");
        }
        StandardDatabaseManager manager = (StandardDatabaseManager) DODS.getDatabaseManager();
        // The connection comes from the manager for the named logical database and goes back
        // through release() in the finally block, even when a statement throws.
        DBConnection conn = manager.allocateConnection(database);
        try (Statement stmt = conn.getConnection().createStatement()) {
            for (String sql : script.split(";")) {
                // The piece after the final ";" is usually only whitespace, and blank pieces are
                // skipped.
                if (!sql.isBlank()) {
                    stmt.execute(sql);
                }
            }
        } finally {
            conn.release();
        }
    }

    public static void main(String[] args) throws Exception {
        start("partmap.conf");
        // One transaction holds every insert and mapping, so they are committed together at the
        // commit() below.
        DBTransaction tx = NormalUserDO.createTransaction();
        XPDLParticipantPackageDO pkg = XPDLParticipantPackageDO.createVirgin(tx);
        pkg.setPACKAGE_ID("loans");
        pkg.save(tx);
        XPDLParticipantProcessDO process = XPDLParticipantProcessDO.createVirgin(tx);
        process.setPROCESS_ID("approve_loan");
        // The package was saved first so the process can reference it; participants, users and the
        // group follow the same order, targets before their references.
        process.setPACKAGEOID(pkg);
        process.save(tx);
        PackLevelParticipantDO clerk = PackLevelParticipantDO.createVirgin(tx);
        clerk.setPARTICIPANT_ID("clerk");
        clerk.setPACKAGEOID(pkg);
        clerk.save(tx);
        ProcLevelParticipantDO approver = ProcLevelParticipantDO.createVirgin(tx);
        approver.setPARTICIPANT_ID("approver");
        approver.setPROCESSOID(process);
        approver.save(tx);
        NormalUserDO alice = NormalUserDO.createVirgin(tx);
        alice.setUSERNAME("alice");
        alice.save(tx);
        NormalUserDO bob = NormalUserDO.createVirgin(tx);
        bob.setUSERNAME("bob");
        bob.save(tx);
        GroupUserDO managers = GroupUserDO.createVirgin(tx);
        managers.setUSERNAME("managers");
        managers.save(tx);
        // Each map call links a user or group to a participant through a separate link DO, one per
        // participant level; alice gets both levels, bob gets none.
        alice.mapPackLevelParticipant_via_UserPackLevelParticipantDO(clerk, tx);
        alice.mapProcLevelParticipant_via_UserProcLevelParticipantDO(approver, tx);
        managers.mapPackLevelParticipant_via_GroupUserPackLevelParticipantDO(clerk, tx);
        managers.mapProcLevelParticipant_via_GroupUserProcLevelParticipantDO(approver, tx);
        // Commit before release, or the writes would not be made durable.
        tx.commit();
        tx.release();
        System.out.println("Registered package loans, process approve_loan, participants clerk and approver;"
                           + " stored users alice and bob and group managers; mapped alice and managers.");

        // A fresh transaction only for reading; it is released without a commit.
        tx = NormalUserDO.createTransaction();
        for (NormalUserDO user : new NormalUserQuery(tx).getDOArray()) {
            for (PackLevelParticipantDO p : user.getPackLevelParticipantDOArray_via_UserPackLevelParticipant()) {
                System.out.println("User " + user.getUSERNAME() + " plays package participant " + p.getPARTICIPANT_ID());
            }
            for (ProcLevelParticipantDO p : user.getProcLevelParticipantDOArray_via_UserProcLevelParticipant()) {
                System.out.println("User " + user.getUSERNAME() + " plays process participant " + p.getPARTICIPANT_ID());
            }
        }
        // Walks the same links from the participant side, listing groups and users for each
        // package participant.
        for (PackLevelParticipantDO p : new PackLevelParticipantQuery(tx).getDOArray()) {
            for (GroupUserDO g : p.getGroupUserDOArray_via_GroupUserPackLevelParticipant()) {
                System.out.println("Package participant " + p.getPARTICIPANT_ID() + " is played by group " + g.getUSERNAME());
            }
            for (NormalUserDO u : p.getNormalUserDOArray_via_UserPackLevelParticipant()) {
                System.out.println("Package participant " + p.getPARTICIPANT_ID() + " is played by user " + u.getUSERNAME());
            }
        }
        // The same ordered query runs twice, so the cache counters printed below can reflect a
        // repeat of one query.
        for (int run = 0; run < 2; run++) {
            // A null transaction runs the query outside any transaction.
            NormalUserQuery byName = new NormalUserQuery(null);
            byName.setQueryUSERNAME("%", "x");
            byName.addOrderByUSERNAME(false);
            System.out.print("Users by name, descending:");
            for (NormalUserDO user : byName.getDOArray()) {
                System.out.print(" " + user.getUSERNAME());
            }
            System.out.println();
        }
        Statistics stats = NormalUserDO.get_statistics();
        // Index 2 is the cache administration that the DO classes' logs name the complex query
        // cache; the printout labels it as ordered queries.
        CacheStatistics complexQueries = stats.getCacheStatistics(2);
        System.out.println("NormalUserDO so far: " + stats.getInsertNum() + " inserts, " + stats.getUpdateNum()
                           + " updates, " + stats.getDeleteNum() + " deletes, " + stats.getQueryNum()
                           + " queries (" + stats.getQueryAverageTime() + " ms on average), "
                           + stats.getQueryByOIdNum() + " loads by id, " + stats.getLazyLoadingNum()
                           + " lazy loads; ordered queries: "
                           + complexQueries.getCacheAccessNum() + " cache lookups, "
                           + complexQueries.getCacheHitsNum() + " answered from the cache");
        StringWriter xml = new StringWriter();
        // Builds a new DO in this transaction from alice's handle instead of reusing the committed
        // instance, then writes it as WebRowSet XML into the StringWriter.
        NormalUserDO.createExisting(alice.get_Handle(), tx).writeXML(xml);
        System.out.println("Alice as a WebRowSet:\n" + xml);
        ProcLevelParticipantDO approverAgain = ProcLevelParticipantDO.createExisting(approver.get_Handle(), tx);
        System.out.println("Groups playing approver: "
                           + approverAgain.getGroupUserDOArray_via_GroupUserProcLevelParticipant().length);
        // Nothing was changed in this phase, so the transaction is released without a commit.
        tx.release();

        tx = NormalUserDO.createTransaction();
        NormalUserQuery aliceQuery = new NormalUserQuery(tx);
        aliceQuery.setQueryUSERNAME("alice");
        // getNextDO returns the first matching user; the approver is loaded in the same
        // transaction because a DO refuses a referenced DO from another transaction.
        aliceQuery.getNextDO().unmapProcLevelParticipant_via_UserProcLevelParticipantDO(
            ProcLevelParticipantDO.createExisting(approver.get_Handle(), tx), tx);
        tx.commit();
        tx.release();
        // Counted after the commit and with no transaction, so the query sees the committed state.
        System.out.println("Unmapped alice from approver; user mappings to process participants left: "
                           + new UserProcLevelParticipantQuery(null).getCount());

        tx = NormalUserDO.createTransaction();
        // The package is loaded again inside the new transaction by its handle before delete, so
        // the delete runs in this transaction; the counts printed next show which dependent rows
        // went with it.
        XPDLParticipantPackageDO.createExisting(pkg.get_Handle(), tx).delete(tx);
        tx.commit();
        tx.release();
        System.out.println("Deleted package loans: processes " + new XPDLParticipantProcessQuery(null).getCount()
                           + ", package participants " + new PackLevelParticipantQuery(null).getCount()
                           + ", alice's package participants "
                           + NormalUserDO.createExisting(alice.get_Handle(), null).getUserPackLevelParticipantDOArrayCount()
                           + ", users " + new NormalUserQuery(null).getCount()
                           + ", group managers still there: "
                           + (GroupUserDO.createExisting(managers.get_Handle(), null) != null));

        tx = NormalUserDO.createTransaction();
        // The virgin process gets an id but no package reference, to show that save rejects the
        // missing reference.
        XPDLParticipantProcessDO orphan = XPDLParticipantProcessDO.createVirgin(tx);
        orphan.setPROCESS_ID("orphan");
        try {
            orphan.save(tx);
            System.out.println("A process without its package was saved");
        } catch (RefAssertionException e) {
            System.out.println("Refused: " + e.getMessage());
        }
        // No commit is made in this phase, so it ends with only a release.
        tx.release();
    }
}
