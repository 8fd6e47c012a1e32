/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * Builds one SELECT from a select list, conditions and an order, runs it over JDBC, and
 * evaluates the same conditions in memory (compare) for the caches.
 */
package com.lutris.dods.builder.generator.query;

import com.lutris.appserver.server.sql.CoreDataStruct;
import com.lutris.appserver.server.sql.DBConnection;
import com.lutris.appserver.server.sql.DatabaseManager;
import com.lutris.appserver.server.sql.DatabaseManagerException;
import com.lutris.appserver.server.sql.ObjectId;
import com.lutris.appserver.server.sql.StandardDatabaseManager;
import com.lutris.dods.builder.generator.dataobject.GenericDO;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.enhydra.dods.DODS;

/**
 * Operator codes (addWhere and compare): "=", "!=", "<", "<=", ">", ">=" compare plainly (strings
 * as the database does, trailing spaces ignored); "%xxxx" is "=" ignoring case. The LIKE codes,
 * lower case ignoring case and upper case not: "%x%"/"%X%" contains, "x%"/"X%" starts with,
 * "%x"/"%X" ends with the literal value; "x"/"X" the value is a LIKE pattern; "u"/"U" the value is a
 * user pattern (convertUserSearchValue). A null value with "=" is IS NULL, with "!=" IS NOT NULL,
 * with any other code it matches nothing; a null column matches nothing but IS NULL.
 * <p>
 * LIKE patterns use '\' as escape character: "\%", "\_" and "\\" stand for the characters
 * themselves. User patterns: "*" any characters, "?" one character; a wildcard escape is the
 * whole string that stands for the wildcard character itself, by default "\*" and "\?".
 */
public class QueryBuilder {
    private static final char ESCAPE = '\\';
    private static final String LIKE_ESCAPE = " ESCAPE '\\'";
    private static final List<String> PLAIN = List.of("=", "!=", "<", "<=", ">", ">=");
    private static final Pattern ORDERED_PREFIX = Pattern.compile("@T@_(.+?)_@@\\.");
    private static final Pattern ORDERED_NO_PREFIX = Pattern.compile("@F@_.+?_@@\\.");
    /** The default user wildcards, for compare(..) with "u"/"U". */
    private static final QueryBuilder DEFAULTS = new QueryBuilder();

    /** A piece of the WHERE clause: SQL text whose '?' are bound to params in order. */
    private static final class Part {
        final String sql;
        final Object[] params;

        Part(String sql, Object... params) {
            this.sql = sql;
            this.params = params;
        }
    }

    private final String tableName;
    private final String initialSelectClause;
    private String selectClause;
    private final List<RDBColumn> selected = new ArrayList<>();
    private final List<RDBColumn> whereColumns = new ArrayList<>();
    private final List<Part> where = new ArrayList<>();
    private final List<String> orderBy = new ArrayList<>();
    private boolean needConnector = false;
    private boolean nextIsOr = false;

    private int maxRows = 0;
    private int fetchSize = 0;
    private int queryTimeout = 0;
    private int maxExecuteTime = 0;
    private int cursorType = ResultSet.TYPE_FORWARD_ONLY;
    private int cursorConcurrency = ResultSet.CONCUR_READ_ONLY;

    private String userWildcard = "*";
    private String userSingleWildcard = "?";
    private String userWildcardEscape = "\\*";
    private String userSingleWildcardEscape = "\\?";
    private boolean userAppendWildcard = false;
    private boolean userTrim = false;

    private PreparedStatement statement;
    private ResultSet resultSet;
    private DBConnection ownConnection;

    /** A builder without a table: the tables come from the selected columns (select(RDBColumn)). */
    public QueryBuilder() {
        this(null, null);
    }

    /**
     * One SELECT on a table. The select list may hold the markers "@T@_table_@@." (replaced
     * by "table.") and "@F@_table_@@." (removed).
     */
    public QueryBuilder(String tableName, String selectList) {
        this.tableName = tableName;
        this.initialSelectClause = selectList;
        this.selectClause = selectList;
    }

    // ---------------------------------------------------------------- select list

    public void setSelectClause(String selectList) {
        selectClause = selectList;
    }

    public String getSelectClause() {
        return selectClause;
    }

    /** Empties the select list: both the select clause and the columns given to select(). */
    public void resetSelectedFields() {
        selectClause = null;
        selected.clear();
    }

    /** Adds a column (of any table) to the select list. */
    public void select(RDBColumn column) {
        selected.add(column);
    }

    // ---------------------------------------------------------------- conditions

    /** A raw SQL condition. */
    public void addWhere(String sql) {
        addPart(new Part(sql));
    }

    /** Column compared with a string by an operator code (see the class comment). */
    public void addWhere(RDBColumn column, String value, String op) throws QueryException {
        String c = qualified(column);
        Part part;
        if (PLAIN.contains(op)) {
            part = plain(c, value, op);
        } else if (op.equals("%xxxx")) {
            part = new Part("UPPER(" + c + ") = UPPER(?)", value);
        } else if (isLikeCode(op)) {
            String pattern = value == null ? null : likePattern(op, value, this);
            part = ignoresCase(op)
                ? new Part("UPPER(" + c + ") LIKE UPPER(?)" + LIKE_ESCAPE, pattern)
                : new Part(c + " LIKE ?" + LIKE_ESCAPE, pattern);
        } else {
            throw new QueryException("Unknown operator " + op);
        }
        addCondition(column, part);
    }

    /** Column compared with a number: "=", "!=", "<", "<=", ">", ">=". */
    public void addWhere(RDBColumn column, BigDecimal value, String op) {
        if (!PLAIN.contains(op)) {
            throw new IllegalArgumentException("Operator " + op + " does not compare numbers");
        }
        addCondition(column, plain(qualified(column), value, op));
    }

    /** Column compared with the DO's oid: "=", "!=", "<", "<=", ">", ">=". */
    public void addWhere(RDBColumn column, GenericDO value, String op) throws QueryException {
        if (!PLAIN.contains(op)) {
            throw new QueryException("Operator " + op + " does not compare object ids");
        }
        addCondition(column, plain(qualified(column), value == null ? null : value.get_OId().toBigDecimal(), op));
    }

    /** Column LIKE a pattern, case kept; with the append-wildcard setting a '%' is added at the end. */
    public void addMatchClause(RDBColumn column, String pattern) {
        if (pattern != null && userAppendWildcard && !endsWithWildcard(pattern)) {
            pattern = pattern + "%";
        }
        addCondition(column, new Part(qualified(column) + " LIKE ?" + LIKE_ESCAPE, pattern));
    }

    /** Joins the next condition or parenthesis with OR instead of AND. */
    public void addWhereOr() {
        nextIsOr = true;
    }

    public void addWhereOpenParen() {
        connect();
        where.add(new Part("("));
        needConnector = false;
    }

    public void addWhereCloseParen() {
        where.add(new Part(")"));
        needConnector = true;
    }

    public void addOrderByColumn(String column, String direction) {
        orderBy.add(column + " " + direction);
    }

    private void addCondition(RDBColumn column, Part part) {
        whereColumns.add(column);
        addPart(part);
    }

    private void addPart(Part part) {
        connect();
        where.add(part);
        needConnector = true;
    }

    private void connect() {
        if (needConnector) {
            where.add(new Part(nextIsOr ? " OR " : " AND "));
        }
        nextIsOr = false;
    }

    private static Part plain(String c, Object value, String op) {
        if (value == null && op.equals("=")) {
            return new Part(c + " IS NULL");
        }
        if (value == null && op.equals("!=")) {
            return new Part(c + " IS NOT NULL");
        }
        return new Part(c + " " + (op.equals("!=") ? "<>" : op) + " ?", value);
    }

    private static String qualified(RDBColumn column) {
        return column.getTableName() + "." + column.getColumnName();
    }

    // ---------------------------------------------------------------- state

    /** The query takes rows of more than one table (a column of another table is used). */
    public boolean isMultiTableJoin() {
        return tables().size() > 1;
    }

    /** No union can be added, so never. */
    public boolean isUnionTableJoin() {
        return false;
    }

    /** Nothing here forbids selecting only the primary key, so never. */
    public boolean getPreventPrimaryKeySelect() {
        return false;
    }

    /**
     * Clears the select-list changes, conditions, order and OR/parenthesis state and closes the
     * last statement. Settings stay: max rows, fetch size, timeouts, cursor type, vendor, user
     * wildcards.
     */
    public void reset() {
        close();
        selectClause = initialSelectClause;
        selected.clear();
        whereColumns.clear();
        where.clear();
        orderBy.clear();
        needConnector = false;
        nextIsOr = false;
    }

    /** Row cap of the next executions; 0 or negative: no cap. */
    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    /** JDBC fetch size of the next executions; 0 or negative: the driver's. */
    public void setCurrentFetchSize(int fetchSize) {
        this.fetchSize = fetchSize;
    }

    /** Query timeout in seconds of the next executions; 0: none. */
    public void setCurrentQueryTimeout(int seconds) {
        this.queryTimeout = seconds;
    }

    /** Executions that take longer (ms) are logged as warnings; 0: none. */
    public void setMaxExecuteTime(int millis) {
        this.maxExecuteTime = millis;
    }

    /** ResultSet type and concurrency of the next executions. */
    public void setCursorType(int type, int concurrency) {
        this.cursorType = type;
        this.cursorConcurrency = concurrency;
    }

    /** 0: the driver's fetch size. */
    public static int getDefaultFetchSize() {
        return 0;
    }

    /** 0: no timeout. */
    public static int getDefaultQueryTimeout() {
        return 0;
    }

    /** The builder speaks one dialect, standard SQL as HSQLDB runs it, so nothing changes. */
    public void setDatabaseVendor() {
    }

    /** The builder speaks one dialect, standard SQL as HSQLDB runs it, so nothing changes. */
    public void setDatabaseVendor(String vendor) {
    }

    // ---------------------------------------------------------------- SQL and execution

    /** The SELECT with the parameter values written in: the query-cache key and log text. */
    public String getSQLwithParms() {
        return buildSql(true);
    }

    private Map<String, String> tables() {
        Map<String, String> tables = new LinkedHashMap<>();
        if (tableName != null) {
            tables.put(tableName.toUpperCase(Locale.ROOT), tableName);
        }
        for (RDBColumn c : selected) {
            tables.putIfAbsent(c.getTableName().toUpperCase(Locale.ROOT), c.getTableName());
        }
        for (RDBColumn c : whereColumns) {
            tables.putIfAbsent(c.getTableName().toUpperCase(Locale.ROOT), c.getTableName());
        }
        return tables;
    }

    private String buildSql(boolean withValues) {
        StringBuilder sql = new StringBuilder("SELECT ");
        String list = selectClause == null ? "" : selectClause.trim();
        list = ORDERED_PREFIX.matcher(list).replaceAll("$1.");
        list = ORDERED_NO_PREFIX.matcher(list).replaceAll("");
        sql.append(list);
        for (int i = 0; i < selected.size(); i++) {
            sql.append(list.isEmpty() && i == 0 ? "" : ", ").append(qualified(selected.get(i)));
        }
        sql.append(" FROM ").append(String.join(", ", tables().values()));
        if (!where.isEmpty()) {
            sql.append(" WHERE ");
            for (Part p : where) {
                sql.append(withValues ? inline(p) : p.sql);
            }
        }
        // ORDER BY a column is not allowed with an aggregate count (the queries' getCount()).
        boolean count = list.toLowerCase(Locale.ROOT).matches("count\\s*\\(.*");
        if (!orderBy.isEmpty() && !count) {
            sql.append(" ORDER BY ").append(String.join(", ", orderBy));
        }
        return sql.toString();
    }

    private static String inline(Part p) {
        if (p.params.length == 0) {
            return p.sql;
        }
        StringBuilder s = new StringBuilder();
        int k = 0;
        for (char ch : p.sql.toCharArray()) {
            if (ch == '?') {
                Object v = p.params[k++];
                s.append(v == null ? "NULL"
                         : v instanceof BigDecimal ? ((BigDecimal) v).toPlainString()
                         : "'" + v.toString().replace("'", "''") + "'");
            } else {
                s.append(ch);
            }
        }
        return s.toString();
    }

    /** Builds the SELECT, prepares it on the connection with the current settings, runs it. */
    public ResultSet executeQuery(DBConnection conn) throws SQLException {
        closeStatement();
        statement = conn.getConnection().prepareStatement(buildSql(false), cursorType, cursorConcurrency);
        if (fetchSize > 0) {
            statement.setFetchSize(fetchSize);
        }
        statement.setQueryTimeout(Math.max(queryTimeout, 0));
        if (maxRows > 0) {
            statement.setMaxRows(maxRows);
        }
        int index = 1;
        for (Part p : where) {
            for (Object v : p.params) {
                if (v == null) {
                    statement.setNull(index++, Types.VARCHAR);
                } else if (v instanceof BigDecimal) {
                    statement.setBigDecimal(index++, (BigDecimal) v);
                } else {
                    statement.setString(index++, (String) v);
                }
            }
        }
        long start = System.currentTimeMillis();
        resultSet = statement.executeQuery();
        long took = System.currentTimeMillis() - start;
        if (maxExecuteTime > 0 && took > maxExecuteTime) {
            DODS.getLogChannel().write(4, "Query took " + took + " ms: " + buildSql(true));
        }
        return resultSet;
    }

    /** The statement of the last execution (null once closed). */
    public PreparedStatement getStatement() {
        return statement;
    }

    /** Closes the result set and the statement, and the connection getNextRow() opened. */
    public void close() {
        closeStatement();
        if (ownConnection != null) {
            ownConnection.release();
            ownConnection = null;
        }
    }

    private void closeStatement() {
        try {
            if (resultSet != null) {
                resultSet.close();
            }
        } catch (SQLException e) {
            // closing anyway
        }
        try {
            if (statement != null) {
                statement.close();
            }
        } catch (SQLException e) {
            // closing anyway
        }
        resultSet = null;
        statement = null;
    }

    /**
     * The first call runs the query on a connection of its own to the default database; each
     * call gives the next row (the values of the columns given to select()), null at the end,
     * when statement and connection are closed. A call after that runs the query again.
     */
    public RDBRow getNextRow() throws QueryException {
        try {
            if (resultSet == null) {
                DatabaseManager dm = DODS.getDatabaseManager();
                ownConnection = ((StandardDatabaseManager) dm).allocateConnection(dm.getDefaultDB());
                executeQuery(ownConnection);
            }
            if (!resultSet.next()) {
                close();
                return null;
            }
            int first = resultSet.getMetaData().getColumnCount() - selected.size();
            RDBColumnValue[] values = new RDBColumnValue[selected.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = new RDBColumnValue(selected.get(i), resultSet.getObject(first + i + 1));
            }
            return new RDBRow(values);
        } catch (SQLException | DatabaseManagerException e) {
            close();
            QueryException qe = new QueryException("Cannot read the next row of " + buildSql(true));
            qe.initCause(e);
            throw qe;
        }
    }

    // ---------------------------------------------------------------- user patterns

    public void setUserStringWildcard(String wildcard) {
        userWildcard = wildcard;
    }

    public void setUserStringSingleWildcard(String wildcard) {
        userSingleWildcard = wildcard;
    }

    /** The string that stands for the wildcard character itself (default "\*"). */
    public void setUserStringWildcardEscape(String escape) {
        userWildcardEscape = escape;
    }

    /** The string that stands for the single wildcard character itself (default "\?"). */
    public void setUserStringSingleWildcardEscape(String escape) {
        userSingleWildcardEscape = escape;
    }

    public void setUserStringAppendWildcard(boolean append) {
        userAppendWildcard = append;
    }

    public void setUserStringTrim(boolean trim) {
        userTrim = trim;
    }

    public String getUserStringWildcard() {
        return userWildcard;
    }

    public String getUserStringSingleWildcard() {
        return userSingleWildcard;
    }

    public String getUserStringWildcardEscape() {
        return userWildcardEscape;
    }

    public String getUserStringSingleWildcardEscape() {
        return userSingleWildcardEscape;
    }

    public boolean getUserStringAppendWildcard() {
        return userAppendWildcard;
    }

    public boolean getUserStringTrim() {
        return userTrim;
    }

    /**
     * A user pattern as a LIKE pattern: the wildcards become '%' and '_', their escapes the
     * wildcard characters themselves, '%', '_' and '\' are escaped; trimmed first and given a
     * trailing '%' if so set.
     */
    public String convertUserSearchValue(String userValue) {
        if (userValue == null) {
            return null;
        }
        String s = userTrim ? userValue.trim() : userValue;
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < s.length()) {
            if (startsAt(s, i, userWildcardEscape)) {
                out.append(escapeLike(userWildcard));
                i += userWildcardEscape.length();
            } else if (startsAt(s, i, userSingleWildcardEscape)) {
                out.append(escapeLike(userSingleWildcard));
                i += userSingleWildcardEscape.length();
            } else if (startsAt(s, i, userWildcard)) {
                out.append('%');
                i += userWildcard.length();
            } else if (startsAt(s, i, userSingleWildcard)) {
                out.append('_');
                i += userSingleWildcard.length();
            } else {
                out.append(escapeLike(s.substring(i, i + 1)));
                i++;
            }
        }
        if (userAppendWildcard && !endsWithWildcard(out.toString())) {
            out.append('%');
        }
        return out.toString();
    }

    /** Whether a LIKE pattern holds an unescaped '%' or '_'. */
    public boolean containsWildcards(String pattern) {
        if (pattern == null) {
            return false;
        }
        for (int i = 0; i < pattern.length(); i++) {
            char ch = pattern.charAt(i);
            if (ch == ESCAPE) {
                i++;
            } else if (ch == '%' || ch == '_') {
                return true;
            }
        }
        return false;
    }

    private static boolean startsAt(String s, int i, String token) {
        return token != null && !token.isEmpty() && s.startsWith(token, i);
    }

    private static boolean endsWithWildcard(String pattern) {
        if (!pattern.endsWith("%")) {
            return false;
        }
        int escapes = 0;
        for (int i = pattern.length() - 2; i >= 0 && pattern.charAt(i) == ESCAPE; i--) {
            escapes++;
        }
        return escapes % 2 == 0;
    }

    private static String escapeLike(String s) {
        StringBuilder out = new StringBuilder();
        for (char ch : s.toCharArray()) {
            if (ch == ESCAPE || ch == '%' || ch == '_') {
                out.append(ESCAPE);
            }
            out.append(ch);
        }
        return out.toString();
    }

    // ---------------------------------------------------------------- in-memory evaluation

    private static boolean isLikeCode(String op) {
        return List.of("%x%", "%X%", "x%", "X%", "%x", "%X", "x", "X", "u", "U").contains(op);
    }

    private static boolean ignoresCase(String op) {
        return op.equals(op.toLowerCase(Locale.ROOT));
    }

    /** The LIKE pattern of a LIKE code; "u"/"U" convert with the builder's user settings. */
    private static String likePattern(String op, String value, QueryBuilder settings) {
        switch (op.toLowerCase(Locale.ROOT)) {
            case "%x%": return "%" + escapeLike(value) + "%";
            case "x%": return escapeLike(value) + "%";
            case "%x": return "%" + escapeLike(value);
            case "x": return value;
            default: return settings.convertUserSearchValue(value);
        }
    }

    /**
     * A string column value against a condition value, as the SQL of addWhere(column, value, op)
     * decides it. "u"/"U" use the default user wildcards.
     */
    public static boolean compare(String columnValue, Object value, String op) throws QueryException {
        String v = value == null ? null : value.toString();
        if (PLAIN.contains(op)) {
            if (v == null) {
                return op.equals("=") ? columnValue == null : op.equals("!=") && columnValue != null;
            }
            return columnValue != null && holds(padCompare(columnValue, v), op);
        }
        if (op.equals("%xxxx")) {
            return columnValue != null && v != null && padCompare(upper(columnValue), upper(v)) == 0;
        }
        if (!isLikeCode(op)) {
            throw new QueryException("Unknown operator " + op);
        }
        if (columnValue == null || v == null) {
            return false;
        }
        String pattern = likePattern(op, v, DEFAULTS);
        return ignoresCase(op) ? like(upper(columnValue), upper(pattern)) : like(columnValue, pattern);
    }

    /** A referenced DO (null: no reference) against an oid value, see compare(ObjectId, ..). */
    public static boolean compare(GenericDO columnValue, Object value, String op) throws QueryException {
        return compareOids(columnValue == null ? null : columnValue.get_OId(), value, op);
    }

    /** A referenced row's data struct against an oid value, see compare(ObjectId, ..). */
    public static boolean compare(CoreDataStruct columnValue, Object value, String op) throws QueryException {
        return compareOids(columnValue == null ? null : columnValue.get_OId(), value, op);
    }

    /**
     * An oid column value against a GenericDO, CoreDataStruct, ObjectId, BigDecimal, oid string
     * or null, by "=", "!=", "<", "<=", ">", ">=" (null only equals null).
     */
    public static boolean compare(ObjectId columnValue, Object value, String op) throws QueryException {
        return compareOids(columnValue, value, op);
    }

    private static boolean compareOids(ObjectId column, Object value, String op) throws QueryException {
        if (!PLAIN.contains(op)) {
            throw new QueryException("Operator " + op + " does not compare object ids");
        }
        BigDecimal a = column == null ? null : column.toBigDecimal();
        BigDecimal b = oidOf(value);
        if (b == null) {
            return op.equals("=") ? a == null : op.equals("!=") && a != null;
        }
        return a != null && holds(a.compareTo(b), op);
    }

    private static BigDecimal oidOf(Object value) throws QueryException {
        ObjectId oid;
        if (value == null) {
            return null;
        } else if (value instanceof GenericDO) {
            oid = ((GenericDO) value).get_OId();
        } else if (value instanceof CoreDataStruct) {
            oid = ((CoreDataStruct) value).get_OId();
        } else if (value instanceof ObjectId) {
            oid = (ObjectId) value;
        } else if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        } else {
            try {
                return new BigDecimal(value.toString().trim());
            } catch (NumberFormatException e) {
                throw new QueryException("Not an object id: " + value);
            }
        }
        return oid == null ? null : oid.toBigDecimal();
    }

    private static boolean holds(int cmp, String op) {
        switch (op) {
            case "=": return cmp == 0;
            case "!=": return cmp != 0;
            case "<": return cmp < 0;
            case "<=": return cmp <= 0;
            case ">": return cmp > 0;
            default: return cmp >= 0;
        }
    }

    /** String order of the database: the shorter string padded with spaces (PAD SPACE). */
    private static int padCompare(String a, String b) {
        int n = Math.max(a.length(), b.length());
        for (int i = 0; i < n; i++) {
            char x = i < a.length() ? a.charAt(i) : ' ';
            char y = i < b.length() ? b.charAt(i) : ' ';
            if (x != y) {
                return x - y;
            }
        }
        return 0;
    }

    private static String upper(String s) {
        return s.toUpperCase(Locale.ROOT);
    }

    /** SQL LIKE with '\' as escape; like the database, an escape before another character is an error. */
    private static boolean like(String s, String pattern) throws QueryException {
        StringBuilder re = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char ch = pattern.charAt(i);
            if (ch == ESCAPE) {
                if (i + 1 == pattern.length() || "%_\\".indexOf(pattern.charAt(i + 1)) < 0) {
                    throw new QueryException("Invalid escape sequence in " + pattern);
                }
                re.append(Pattern.quote(String.valueOf(pattern.charAt(++i))));
            } else if (ch == '%') {
                re.append(".*");
            } else if (ch == '_') {
                re.append('.');
            } else {
                re.append(Pattern.quote(String.valueOf(ch)));
            }
        }
        return Pattern.compile(re.toString(), Pattern.DOTALL).matcher(s).matches();
    }
}
