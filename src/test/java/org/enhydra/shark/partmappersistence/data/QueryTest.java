/*
 * Checks how NormalUserQuery turns conditions, operator codes, ordering, paging and uniqueness
 * into results. It runs against five users committed once for the whole class, all named with the
 * shared prefix p. Results are compared after stripping p. Expected orders put upper-case names
 * before lower-case ones (Anna, Bert, Carl, anton, bo_b), matching a case-sensitive character
 * order, and the range and paging checks are read against that order.
 */
package org.enhydra.shark.partmappersistence.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lutris.appserver.server.sql.DBTransaction;
import com.lutris.dods.builder.generator.query.NonUniqueQueryException;

import org.junit.BeforeClass;
import org.junit.Test;

/** Conditions, patterns, ordering, or-groups, paging, counting and unique results. */
public class QueryTest {
    private static String p;

    @BeforeClass
    public static void start() throws Exception {
        TestDb.start();
        p = TestDb.unique("q").replace("-", "");
        DBTransaction t = TestDb.tx();
        // Mixed case and an underscore let the tests tell case-sensitive matches from
        // case-insensitive ones, and wildcards from plain characters.
        for (String name : new String[] {"Anna", "anton", "Bert", "bo_b", "Carl"}) {
            TestDb.user(t, p + name);
        }
        TestDb.commit(t);
    }

    /** The names (without the prefix) of the users the query gives, in its order. */
    private static String[] run(NormalUserQuery q) throws Exception {
        NormalUserDO[] users = q.getDOArray();
        String[] names = new String[users.length];
        for (int i = 0; i < users.length; i++) {
            names[i] = users[i].getUSERNAME().substring(p.length());
        }
        return names;
    }

    /** Users of this test whose names meet the condition, ordered by name. */
    private static String[] where(String value, String op) throws Exception {
        NormalUserQuery q = new NormalUserQuery(null);
        // Each further condition is added to this one rather than replacing it, so both must hold.
        // This first condition keeps the results to this class's users.
        q.setQueryUSERNAME(p + "%", "X");
        q.setQueryUSERNAME(value, op);
        q.addOrderByUSERNAME();
        return run(q);
    }

    @Test
    public void operatorCodes() throws Exception {
        assertArrayEquals(new String[] {"Bert"}, where(p + "Bert", "="));
        assertArrayEquals(new String[] {"Anna", "Carl", "anton", "bo_b"}, where(p + "Bert", "!="));
        // Bert comes before Bo because 'e' precedes 'o', while Carl, anton and bo_b sort after it.
        assertArrayEquals(new String[] {"Anna", "Bert"}, where(p + "Bo", "<"));
        assertArrayEquals(new String[] {"Carl", "anton", "bo_b"}, where(p + "C", ">="));
        // A lower-case x in the code ignores case and an upper-case X keeps it. So "AN" finds both
        // Anna and anton with %x%, but nothing with %X%.
        assertArrayEquals(new String[] {"Anna", "anton"}, where("AN", "%x%"));
        assertArrayEquals(new String[] {}, where("AN", "%X%"));
        assertArrayEquals(new String[] {"anton"}, where("an", "%X%"));
        // The same holds for starts-with: p+"b" takes Bert and bo_b with x%, but only bo_b with
        // X%.
        assertArrayEquals(new String[] {"Bert", "bo_b"}, where(p + "b", "x%"));
        assertArrayEquals(new String[] {"bo_b"}, where(p + "b", "X%"));
        assertArrayEquals(new String[] {"Anna"}, where("NA", "%x"));
        assertArrayEquals(new String[] {"Carl"}, where(p.toUpperCase() + "carl", "%xxxx"));
        assertArrayEquals(new String[] {"bo_b"}, where("_b", "%x"));
        // Plain x passes the value as a SQL pattern, where each _ stands for one character, so
        // Bert and bo_b both fit b followed by at least two characters.
        assertArrayEquals(new String[] {"Bert", "bo_b"}, where(p + "b__%", "x"));
        assertArrayEquals(new String[] {"bo_b"}, where(p + "b?_b", "U"));
        // Lower-case u takes * as any run of characters and ignores case, so p+"a*" finds both
        // Anna and anton.
        assertArrayEquals(new String[] {"Anna", "anton"}, where(p + "a*", "u"));
    }

    @Test
    public void userAndDatabasePatterns() throws Exception {
        NormalUserQuery user = new NormalUserQuery(null);
        user.setUserMatchUSERNAME(p + "*t*");
        user.addOrderByUSERNAME();
        assertArrayEquals(new String[] {"Bert", "anton"}, run(user));
        NormalUserQuery db = new NormalUserQuery(null);
        // The DB match takes SQL wildcards, and a value with none still matches exactly, as the
        // Carl query shows.
        db.setDBMatchUSERNAME(p + "b%_b");
        assertArrayEquals(new String[] {"bo_b"}, run(db));
        NormalUserQuery exact = new NormalUserQuery(null);
        exact.setDBMatchUSERNAME(p + "Carl");
        assertArrayEquals(new String[] {"Carl"}, run(exact));
    }

    @Test
    public void orderingAndOrGroups() throws Exception {
        NormalUserQuery q = new NormalUserQuery(null);
        q.setQueryUSERNAME(p + "%", "X");
        // Passing false reverses the order.
        q.addOrderByUSERNAME(false);
        assertArrayEquals(new String[] {"bo_b", "anton", "Carl", "Bert", "Anna"}, run(q));

        NormalUserQuery or = new NormalUserQuery(null);
        or.setQueryUSERNAME(p + "Anna");
        // Joins the conditions on either side with OR instead of the default AND.
        or.or();
        or.setQueryUSERNAME(p + "Carl");
        or.addOrderByUSERNAME();
        assertArrayEquals(new String[] {"Anna", "Carl"}, run(or));

        NormalUserQuery group = new NormalUserQuery(null);
        group.openParen();
        group.setQueryUSERNAME(p + "Anna");
        group.or();
        group.setQueryUSERNAME(p + "Carl");
        // The parentheses make the OR apply first and then AND it with != Anna, leaving Carl.
        // Without them, standard SQL precedence would also keep Anna.
        group.closeParen();
        group.setQueryUSERNAME(p + "Anna", "!=");
        assertArrayEquals(new String[] {"Carl"}, run(group));
    }

    @Test
    public void pagingAndRowCaps() throws Exception {
        NormalUserQuery page = new NormalUserQuery(null);
        page.setQueryUSERNAME(p + "%", "X");
        page.addOrderByUSERNAME();
        page.setReadSkip(1);
        // From Anna, Bert, Carl, anton, bo_b, skipping one and keeping two gives Bert and Carl.
        // The limit counts as exceeded because anton and bo_b remain.
        page.setDatabaseLimit(2);
        assertArrayEquals(new String[] {"Bert", "Carl"}, run(page));
        assertTrue(page.getDatabaseLimitExceeded());
        assertTrue(page.getLoadData());

        NormalUserQuery last = new NormalUserQuery(null);
        last.setQueryUSERNAME(p + "%", "X");
        last.addOrderByUSERNAME();
        // Skipping three leaves two rows, under the limit of 5, so the limit is not exceeded.
        last.setReadSkip(3);
        last.setDatabaseLimit(5);
        assertArrayEquals(new String[] {"anton", "bo_b"}, run(last));
        assertFalse(last.getDatabaseLimitExceeded());

        DBTransaction t = TestDb.tx();
        // Added in t and never committed. The query on t sees six matching names, and setMaxRows
        // cuts the result to three.
        TestDb.user(t, p + "Dora");
        NormalUserQuery capped = new NormalUserQuery(t);
        capped.setQueryUSERNAME(p, "x%");
        capped.setMaxRows(3);
        assertEquals(3, capped.getDOArray().length);
        t.release();
    }

    @Test
    public void countAndUniqueResults() throws Exception {
        NormalUserQuery count = new NormalUserQuery(null);
        count.setQueryUSERNAME(p + "%", "X");
        // Both conditions apply, leaving Bert and bo_b.
        count.setQueryUSERNAME(p + "b", "x%");
        assertEquals(2, count.getCount());

        NormalUserQuery unique = new NormalUserQuery(null);
        unique.setQueryUSERNAME(p + "b", "x%");
        unique.requireUniqueInstance();
        try {
            // Throws because uniqueness is required and two rows match.
            unique.getNextDO();
            fail("two rows for a unique query");
        } catch (NonUniqueQueryException expected) {
        }

        NormalUserQuery one = new NormalUserQuery(null);
        one.setQueryUSERNAME(p + "Carl");
        one.requireUniqueInstance();
        one.setUnique(true);
        // With a single match, getNextDO returns that row.
        assertEquals(p + "Carl", one.getNextDO().getUSERNAME());
    }
}
