/*
 * Starts the data layer and schema once per JVM, then gives tests short builders for packages,
 * processes, participants, users and groups. Each builder creates a new object in the caller's
 * transaction, sets its columns and references, and saves it, so nothing is stored until the
 * caller commits. The counter behind unique gives each name a fresh suffix across all tests in the
 * run.
 */
package org.enhydra.shark.partmappersistence.data;

import com.lutris.appserver.server.sql.DBTransaction;

import org.enhydra.dods.DODS;
import org.enhydra.shark.partmappersistence.Example;

/** Starts the data layer once for all tests, and builds rows with names no other test uses. */
final class TestDb {
    static final String DB = "partmap";
    static final String STRICT = "strict";
    private static boolean started;
    private static int count;

    /**
     * Synchronized with the flag, so test classes that start together still run setup only once.
     * The flag is set last, so a failed setup is tried again on the next call.
     */
    static synchronized void start() throws Exception {
        if (!started) {
            Example.start("partmap.conf", "partmap-test.conf");
            Example.createSchema(STRICT);
            started = true;
        }
    }

    /**
     * Counts from one: unique("pkg") gives "pkg-1", and the next call for any name gives a suffix
     * of 2.
     */
    static synchronized String unique(String name) {
        return name + "-" + (++count);
    }

    /** Makes db the logical database of every DO class (null: the default one). */
    static void useDatabase(String db) {
        XPDLParticipantPackageDO.setLogicalDBName(db);
        XPDLParticipantProcessDO.setLogicalDBName(db);
        PackLevelParticipantDO.setLogicalDBName(db);
        ProcLevelParticipantDO.setLogicalDBName(db);
        NormalUserDO.setLogicalDBName(db);
        GroupUserDO.setLogicalDBName(db);
        UserPackLevelParticipantDO.setLogicalDBName(db);
        UserProcLevelParticipantDO.setLogicalDBName(db);
        GroupUserPackLevelParticipantDO.setLogicalDBName(db);
        GroupUserProcLevelParticipantDO.setLogicalDBName(db);
    }

    /**
     * DB is the logical database name passed to the database manager, which opens the transaction
     * on it.
     */
    static DBTransaction tx(String db) throws Exception {
        return DODS.getDatabaseManager().createTransaction(db);
    }

    static DBTransaction tx() throws Exception {
        return tx(DB);
    }

    static XPDLParticipantPackageDO pkg(DBTransaction t, String id) throws Exception {
        XPDLParticipantPackageDO p = XPDLParticipantPackageDO.createVirgin(t);
        p.setPACKAGE_ID(id);
        p.save(t);
        return p;
    }

    /**
     * The reference to the package is set before the save, so the stored row points at its owner.
     */
    static XPDLParticipantProcessDO process(DBTransaction t, XPDLParticipantPackageDO pkg, String id) throws Exception {
        XPDLParticipantProcessDO p = XPDLParticipantProcessDO.createVirgin(t);
        p.setPROCESS_ID(id);
        p.setPACKAGEOID(pkg);
        p.save(t);
        return p;
    }

    static PackLevelParticipantDO packPart(DBTransaction t, XPDLParticipantPackageDO pkg, String id) throws Exception {
        PackLevelParticipantDO p = PackLevelParticipantDO.createVirgin(t);
        p.setPARTICIPANT_ID(id);
        p.setPACKAGEOID(pkg);
        p.save(t);
        return p;
    }

    static ProcLevelParticipantDO procPart(DBTransaction t, XPDLParticipantProcessDO process, String id) throws Exception {
        ProcLevelParticipantDO p = ProcLevelParticipantDO.createVirgin(t);
        p.setPARTICIPANT_ID(id);
        p.setPROCESSOID(process);
        p.save(t);
        return p;
    }

    static NormalUserDO user(DBTransaction t, String name) throws Exception {
        NormalUserDO u = NormalUserDO.createVirgin(t);
        u.setUSERNAME(name);
        u.save(t);
        return u;
    }

    static GroupUserDO group(DBTransaction t, String name) throws Exception {
        GroupUserDO g = GroupUserDO.createVirgin(t);
        g.setUSERNAME(name);
        g.save(t);
        return g;
    }

    /**
     * The release sits in finally, so the transaction is released even when the commit throws.
     */
    static void commit(DBTransaction t) throws Exception {
        try {
            t.commit();
        } finally {
            t.release();
        }
    }
}
