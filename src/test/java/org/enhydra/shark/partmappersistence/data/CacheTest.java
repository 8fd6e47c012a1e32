/*
 * Exercises the two caches of NormalUserDO against real database writes: index 0 of its statistics
 * and cache administration changes when a user is read by handle, and index 1 changes when a query
 * is run. Helpers commit users in their own transaction, count names by prefix, and build the key
 * under which a cached object is looked up. Caching, its enabled flag and the hit counters are
 * static, so a test that changes them must restore them. For the same reason, each hit check
 * compares against a reading taken just before.
 */
package org.enhydra.shark.partmappersistence.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lutris.appserver.server.sql.DBTransaction;

import org.enhydra.dods.cache.CacheAdministration;
import org.enhydra.dods.statistics.Statistics;
import org.junit.BeforeClass;
import org.junit.Test;

/** The data-struct and query caches, their administration, statistics and saved copies. */
public class CacheTest {

    @BeforeClass
    public static void start() throws Exception {
        TestDb.start();
    }

    /**
     * Commits before returning, so the reads below that pass a null transaction find the user.
     */
    private static String store(String name) throws Exception {
        DBTransaction t = TestDb.tx();
        String handle = TestDb.user(t, name).get_Handle();
        TestDb.commit(t);
        return handle;
    }

    /**
     * A lower-case x% code with a plain prefix matches names that start with it, ignoring case.
     * The counts assume that no other row's name starts with the same prefix.
     */
    private static int startingWith(String prefix) throws Exception {
        NormalUserQuery q = new NormalUserQuery(null);
        q.setQueryUSERNAME(prefix, "x%");
        return q.getDOArray().length;
    }

    /**
     * Cached objects are keyed by database name, table name and handle joined by dots, not by the
     * bare handle.
     */
    private static String cacheHandle(String handle) {
        return TestDb.DB + ".SHKNormalUser." + handle;
    }

    private static int hits(int cache) {
        return NormalUserDO.get_statistics().getCacheStatistics(cache).getCacheHitsNum();
    }

    @Test
    public void repeatedReadsAreAnsweredFromTheCaches() throws Exception {
        String prefix = TestDb.unique("hit");
        String handle = store(prefix + "a");
        // Taken now rather than assumed zero, since earlier tests leave the shared counter at any
        // value.
        int structHits = hits(0);
        assertNotNull(NormalUserDO.createExisting(handle, null));
        assertTrue(hits(0) > structHits);

        int queryHits = hits(1);
        assertEquals(1, startingWith(prefix));
        // The second identical query is answered from the query cache, so the counter rises by
        // exactly one.
        assertEquals(1, startingWith(prefix));
        assertEquals(queryHits + 1, hits(1));
    }

    @Test
    public void changesMakeCachedResultsStale() throws Exception {
        String prefix = TestDb.unique("stale");
        store(prefix + "a");
        assertEquals(1, startingWith(prefix));
        String handle = store(prefix + "b");
        // The insert must show up even though the same query was just cached, giving 2 rather than
        // a stale 1.
        assertEquals(2, startingWith(prefix));

        DBTransaction t = TestDb.tx();
        XPDLParticipantPackageDO pkg = TestDb.pkg(t, TestDb.unique("pkg"));
        PackLevelParticipantDO part = TestDb.packPart(t, pkg, "clerk");
        part.mapNormalUser_via_UserPackLevelParticipantDO(NormalUserDO.createExisting(handle, t), t);
        TestDb.commit(t);
        NormalUserDO user = NormalUserDO.createExisting(handle, null);
        assertEquals(1, user.getUserPackLevelParticipantDOArray().length);
        assertNotNull(PackLevelParticipantDO.findCachedObjectByHandle(part.get_CacheHandle()));
        // Deleting the package also removes its participant and that participant's user link, so
        // the user's link list empties and the participant drops out of its cache.
        XPDLParticipantPackageDO.createExisting(pkg.get_Handle(), null).delete();
        assertEquals(0, user.getUserPackLevelParticipantDOArray().length);
        assertNull(PackLevelParticipantDO.findCachedObjectByHandle(part.get_CacheHandle()));
    }

    @Test
    public void cachesAreRefreshedDisabledEvictedAndEnabled() throws Exception {
        String handle = store(TestDb.unique("admin"));
        CacheAdministration structs = NormalUserDO.getConfigurationAdministration().getCacheAdministration(0);
        // Empties the struct cache so that the size check starts from zero.
        NormalUserDO.refreshCache();
        assertEquals(0, structs.getCacheSize());
        NormalUserDO.createExisting(handle, null);
        assertNotNull(NormalUserDO.findCachedObjectByHandle(cacheHandle(handle)));
        // Evicts by database name and bare handles, while the lookup after it uses the full key.
        NormalUserDO.evict(TestDb.DB, new String[] {handle});
        assertNull(NormalUserDO.findCachedObjectByHandle(cacheHandle(handle)));
        NormalUserDO.createExisting(handle, null).evict();
        assertNull(NormalUserDO.findCachedObjectByHandle(cacheHandle(handle)));

        NormalUserDO.disableCaching();
        try {
            NormalUserDO.createExisting(handle, null);
            assertEquals(0, structs.getCacheSize());
        } finally {
            // Done in finally because caching is static, and later tests rely on it being on.
            NormalUserDO.enableCaching();
        }
        NormalUserDO.createExisting(handle, null);
        assertNotNull(NormalUserDO.findCachedObjectByHandle(cacheHandle(handle)));
        Statistics statistics = NormalUserDO.get_statistics();
        // Resets the counters, so the hit count reads zero right after.
        NormalUserDO.refreshStatistics();
        assertEquals(0, statistics.getCacheStatistics(0).getCacheHitsNum());
    }

    @Test
    public void savedCachesLoadBack() throws Exception {
        String prefix = TestDb.unique("saved");
        String handle = store(prefix);
        assertEquals(1, startingWith(prefix));
        NormalUserDO.createExisting(handle, null);
        // Writes both caches out before they are cleared below. Index 1 is refreshed by hand here,
        // alongside refreshCache.
        NormalUserDO.saveCaches();
        NormalUserDO.refreshCache();
        NormalUserDO.getConfigurationAdministration().getCacheAdministration(1).refresh();
        assertNull(NormalUserDO.findCachedObjectByHandle(cacheHandle(handle)));

        NormalUserDO.loadCaches();
        assertNotNull(NormalUserDO.findCachedObjectByHandle(cacheHandle(handle)));
        // A query hit after loading shows that the saved query result came back too, not only the
        // user.
        int queryHits = hits(1);
        assertEquals(1, startingWith(prefix));
        assertEquals(queryHits + 1, hits(1));
    }
}
