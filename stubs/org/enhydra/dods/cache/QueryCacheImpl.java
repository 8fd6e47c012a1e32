/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * The default cache of a DO class: its data structs and the results of its queries, in
 * memory, each with a maximum size (0 off, negative unbounded; the least recently used entry
 * goes first). A committed insert or update makes the class's cached query results stale; a
 * committed delete, which the database may cascade to other tables, makes every cached
 * result and struct of that logical database stale. The cache can be saved to a file and
 * loaded back.
 *
 * Settings (cache section DB.<db>.<table>.cache, else DB.<db>.cache): LevelOfCaching (2),
 * MaxCacheSize, MaxSimpleCacheSize, MaxComplexCacheSize, MaxMultiJoinCacheSize (-1),
 * CachePercentage (-1), InitialQueryCache, InitialDSCacheSize, InitialCacheFetchSize,
 * AsynchLoadPriority (-1), QueryTimeoutCacheInit, QueryTimeLimitCacheInit,
 * MaxExecuteTimeCacheInit, SynchLoadRowCountLimit, SimpleCacheRowCountLimit (0).
 */
package org.enhydra.dods.cache;

import com.lutris.appserver.server.sql.CoreDataStruct;
import com.lutris.appserver.server.sql.DatabaseManagerException;
import com.lutris.util.Config;
import com.lutris.util.ConfigException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.enhydra.dods.DODS;
import org.enhydra.dods.exceptions.CacheObjectException;
import org.enhydra.dods.statistics.CacheStatistics;
import org.enhydra.dods.statistics.Statistics;

public class QueryCacheImpl extends QueryCache {
    /** Every cache, so that a delete reaches the tables the database cascades it to. */
    private static final List<QueryCacheImpl> caches = new ArrayList<>();

    private final Store structs = new Store();
    /** Simple, complex and multi-join query results. */
    private final Store[] queries = {new Store(), new Store(), new Store()};
    /** "<db>.<oid>" of the rows hidden from query results. */
    private final Set<String> invisible = new HashSet<>();
    private final Stats statistics = new Stats();
    private TableConfiguration table = new TableConfiguration(null, null);
    private int levelOfCaching = 2;
    private double cachePercentage = -1;
    private String initialQueryCache;
    private int asynchLoadPriority = -1;
    private int initialDSCacheSize;
    private int initialCacheFetchSize;
    private int queryTimeoutCacheInit;
    private int queryTimeLimitCacheInit;
    private int maxExecuteTimeCacheInit;
    private int synchLoadRowCountLimit;
    private int simpleCacheRowCountLimit;
    private boolean full;

    public QueryCacheImpl() {
        synchronized (caches) {
            caches.add(this);
        }
    }

    /** One cache: entries by key, least recently used first. */
    private static class Store extends CacheAdministration {
        private int max = -1;
        private boolean enabled = true;
        private final Map<String, Object> map = new LinkedHashMap<String, Object>(16, 0.75f, true) {
            protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
                return max >= 0 && size() > max;
            }
        };

        synchronized Object get(String key) {
            return enabled ? map.get(key) : null;
        }

        /** Returns the value when it was cached, else null. */
        synchronized Object put(String key, Object value) {
            if (!enabled || max == 0 || key == null) {
                return null;
            }
            map.put(key, value);
            return value;
        }

        synchronized Object remove(String key) {
            return key == null ? null : map.remove(key);
        }

        synchronized void removeAll(String keyPrefix) {
            map.keySet().removeIf(key -> key.startsWith(keyPrefix));
        }

        public int getMaxCacheSize() {
            return max;
        }

        synchronized void setMaxCacheSize(int maxSize) {
            max = maxSize;
            for (Iterator<String> i = map.keySet().iterator(); max >= 0 && map.size() > max; ) {
                i.next();
                i.remove();
            }
        }

        public int getCacheSize() {
            return map.size();
        }

        public synchronized void refresh() {
            map.clear();
        }

        public synchronized void disable() {
            enabled = false;
            map.clear();
        }

        public void enable() {
            enabled = true;
        }
    }

    /** A query's conditions and the ids of its rows. */
    private static class Item implements QueryCacheItem, Serializable {
        private final String database;
        private String queryId;
        private final List<String> handles = new ArrayList<>();
        private final List conds = new ArrayList();
        private boolean complete;
        private boolean modified;
        private int time;

        Item(String database) {
            this.database = database;
        }

        public void add(CoreDataStruct row) throws DatabaseManagerException {
            handles.add(row.get_Handle());
        }

        public int getResultNum() {
            return handles.size();
        }

        public String getQueryId() {
            return queryId;
        }

        public void setQueryId(String queryId) {
            this.queryId = queryId;
        }

        public void addCond(Condition cond) {
            conds.add(cond);
        }

        public List getConds() {
            return conds;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public boolean isCompleteResult() {
            return complete;
        }

        public void setCompleteResult(boolean complete) {
            this.complete = complete;
        }

        public boolean isModifiedQuery() {
            return modified;
        }
    }

    private static class CacheStats implements CacheStatistics {
        private final Store store;
        private int access;
        private int hits;

        CacheStats(Store store) {
            this.store = store;
        }

        public void incrementCacheAccessNum(int num) {
            access += num;
        }

        public void incrementCacheHitsNum(int num) {
            hits += num;
        }

        public int getCacheAccessNum() {
            return access;
        }

        public int getCacheHitsNum() {
            return hits;
        }

        public double getUsedPercents() {
            return store.max > 0 ? 100.0 * store.getCacheSize() / store.max : 0;
        }
    }

    private class Stats implements Statistics {
        private int inserts, updates, deletes, lazyLoads, queryNum, queryByOIdNum;
        private long queryTime, queryByOIdTime, queryByOIdLoads;
        private CacheStats[] caches;

        Stats() {
            reset();
        }

        void reset() {
            inserts = updates = deletes = lazyLoads = queryNum = queryByOIdNum = 0;
            queryTime = queryByOIdTime = queryByOIdLoads = 0;
            caches = new CacheStats[] {new CacheStats(structs), new CacheStats(queries[0]),
                                       new CacheStats(queries[1]), new CacheStats(queries[2])};
        }

        public void incrementInsertNum() {
            inserts++;
        }

        public void incrementUpdateNum() {
            updates++;
        }

        public void incrementDeleteNum() {
            deletes++;
        }

        public void incrementLazyLoadingNum() {
            lazyLoads++;
        }

        public void incrementQueryNum() {
            queryNum++;
        }

        public void incrementQueryByOIdNum() {
            queryByOIdNum++;
        }

        public void updateQueryAverageTime(int time) {
            queryTime += time;
        }

        public void updateQueryByOIdAverageTime(int time, int num) {
            queryByOIdTime += time;
            queryByOIdLoads += num;
        }

        public int getQueryByOIdAverageTime() {
            return queryByOIdLoads == 0 ? 0 : (int) (queryByOIdTime / queryByOIdLoads);
        }

        public CacheStatistics getCacheStatistics(int cache) {
            return cache >= 0 && cache < caches.length ? caches[cache] : null;
        }

        public int getInsertNum() {
            return inserts;
        }

        public int getUpdateNum() {
            return updates;
        }

        public int getDeleteNum() {
            return deletes;
        }

        public int getLazyLoadingNum() {
            return lazyLoads;
        }

        public int getQueryNum() {
            return queryNum;
        }

        public int getQueryByOIdNum() {
            return queryByOIdNum;
        }

        public int getQueryAverageTime() {
            return queryNum == 0 ? 0 : (int) (queryTime / queryNum);
        }
    }

    public DataStructCache newInstance() throws CacheObjectException {
        try {
            return getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new CacheObjectException("Cannot create a " + getClass().getName() + ": " + e);
        }
    }

    public void readConfiguration(Config tableConfig, Config cacheConfig, String database) throws CacheObjectException {
        try {
            Config db = DODS.getDatabaseManager().getConfig().getSection("DB." + database);
            Config dbCache = db == null ? null : db.getSection("cache");
            table = new TableConfiguration(tableConfig, db);
            structs.setMaxCacheSize(TableConfiguration.number(cacheConfig, dbCache, "MaxCacheSize", -1));
            queries[0].setMaxCacheSize(TableConfiguration.number(cacheConfig, dbCache, "MaxSimpleCacheSize", -1));
            queries[1].setMaxCacheSize(TableConfiguration.number(cacheConfig, dbCache, "MaxComplexCacheSize", -1));
            queries[2].setMaxCacheSize(TableConfiguration.number(cacheConfig, dbCache, "MaxMultiJoinCacheSize", -1));
            levelOfCaching = TableConfiguration.number(cacheConfig, dbCache, "LevelOfCaching", 2);
            cachePercentage = Double.parseDouble(TableConfiguration.value(cacheConfig, dbCache, "CachePercentage", "-1"));
            initialQueryCache = TableConfiguration.value(cacheConfig, dbCache, "InitialQueryCache", null);
            asynchLoadPriority = TableConfiguration.number(cacheConfig, dbCache, "AsynchLoadPriority", -1);
            initialDSCacheSize = TableConfiguration.number(cacheConfig, dbCache, "InitialDSCacheSize", 0);
            initialCacheFetchSize = TableConfiguration.number(cacheConfig, dbCache, "InitialCacheFetchSize", 0);
            queryTimeoutCacheInit = TableConfiguration.number(cacheConfig, dbCache, "QueryTimeoutCacheInit", 0);
            queryTimeLimitCacheInit = TableConfiguration.number(cacheConfig, dbCache, "QueryTimeLimitCacheInit", 0);
            maxExecuteTimeCacheInit = TableConfiguration.number(cacheConfig, dbCache, "MaxExecuteTimeCacheInit", 0);
            synchLoadRowCountLimit = TableConfiguration.number(cacheConfig, dbCache, "SynchLoadRowCountLimit", 0);
            simpleCacheRowCountLimit = TableConfiguration.number(cacheConfig, dbCache, "SimpleCacheRowCountLimit", 0);
        } catch (ConfigException | RuntimeException e) {
            throw new CacheObjectException("Bad cache settings for " + database + ": " + e.getMessage());
        }
    }

    public CacheAdministration getCacheAdministration(int cache) {
        return cache == 0 ? structs : queries[cache - 1];
    }

    public TableConfiguration getTableConfiguration() {
        return table;
    }

    public boolean isDisabled() {
        return !structs.enabled;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public void refreshStatistics() {
        statistics.reset();
    }

    void setAsynchLoadPriority(int priority) {
        asynchLoadPriority = priority;
    }

    public Map getCacheContent() {
        return structs.map;
    }

    private static String handle(CoreDataStruct data) {
        try {
            return data.get_CacheHandle();
        } catch (DatabaseManagerException e) {
            DODS.getLogChannel().write(3, "Data struct without id is not cached", e);
            return null;
        }
    }

    public CoreDataStruct getDataStructByHandle(String cacheHandle) {
        CoreDataStruct data = (CoreDataStruct) structs.get(cacheHandle);
        statistics.caches[0].incrementCacheAccessNum(1);
        statistics.caches[0].incrementCacheHitsNum(data == null ? 0 : 1);
        return data;
    }

    public CoreDataStruct addDataStruct(CoreDataStruct data) {
        return (CoreDataStruct) structs.put(handle(data), data);
    }

    /** The class's query results, and every joined result of the database, go stale. */
    public CoreDataStruct updateDataStruct(CoreDataStruct data) {
        String db = data.get_Database();
        for (Store store : queries) {
            store.removeAll(db + ":");
        }
        for (QueryCacheImpl cache : allCaches()) {
            cache.queries[2].removeAll(db + ":");
        }
        return (CoreDataStruct) structs.put(handle(data), data);
    }

    /** Every cached result and struct of the database goes stale. */
    public CoreDataStruct deleteDataStruct(CoreDataStruct data) {
        String db = data.get_Database();
        structs.remove(handle(data));
        for (QueryCacheImpl cache : allCaches()) {
            cache.structs.removeAll(db + ".");
            for (Store store : cache.queries) {
                store.removeAll(db + ":");
            }
            cache.full = false;
        }
        return data;
    }

    private static List<QueryCacheImpl> allCaches() {
        synchronized (caches) {
            return new ArrayList<>(caches);
        }
    }

    public CoreDataStruct removeDataStruct(String cacheHandle) {
        return (CoreDataStruct) structs.remove(cacheHandle);
    }

    public CoreDataStruct removeDataStruct(CoreDataStruct data) {
        return (CoreDataStruct) structs.remove(handle(data));
    }

    public int getLevelOfCaching() {
        return levelOfCaching;
    }

    public boolean isFull() {
        return full;
    }

    /** Full when the whole table is loaded at start into an unbounded, enabled cache. */
    public void checkFull() {
        full = structs.enabled && structs.max < 0 && "*".equals(initialQueryCache) && initialDSCacheSize <= 0;
    }

    public double getCachePercentage() {
        return cachePercentage;
    }

    public int getAsynchLoadPriority() {
        return asynchLoadPriority;
    }

    public String getInitialQueryCache() {
        return initialQueryCache;
    }

    public int getInitialDSCacheSize() {
        return initialDSCacheSize;
    }

    public int getInitialCacheFetchSize() {
        return initialCacheFetchSize;
    }

    public int getQueryTimeoutCacheInit() {
        return queryTimeoutCacheInit;
    }

    public int getQueryTimeLimitCacheInit() {
        return queryTimeLimitCacheInit;
    }

    public int getMaxExecuteTimeCacheInit() {
        return maxExecuteTimeCacheInit;
    }

    public int getSynchLoadRowCountLimit() {
        return synchLoadRowCountLimit;
    }

    public int getSimpleCacheRowCountLimit() {
        return simpleCacheRowCountLimit;
    }

    public QueryCacheItem newQueryCacheItemInstance(String database) {
        return new Item(database);
    }

    private static String key(String database, String queryId) {
        return database + ":" + queryId;
    }

    private void addQuery(int cache, QueryCacheItem item) {
        queries[cache].put(key(((Item) item).database, item.getQueryId()), item);
    }

    public void addSimpleQuery(QueryCacheItem item) {
        addQuery(0, item);
    }

    public void addComplexQuery(QueryCacheItem item) {
        addQuery(1, item);
    }

    public void addMultiJoinQuery(QueryCacheItem item) {
        addQuery(2, item);
    }

    public QueryCacheItem getSimpleQueryCacheItem(String database, String queryId) {
        return (QueryCacheItem) queries[0].get(key(database, queryId));
    }

    public QueryCacheItem getComplexQueryCacheItem(String database, String queryId) {
        return (QueryCacheItem) queries[1].get(key(database, queryId));
    }

    public QueryCacheItem getMultiJoinQueryCacheItem(String database, String queryId) {
        return (QueryCacheItem) queries[2].get(key(database, queryId));
    }

    private QueryResult results(int cache, String database, String queryId, int limit, int maxRows, boolean unique) {
        Item item = (Item) queries[cache].get(key(database, queryId));
        if (item == null) {
            return null;
        }
        int cap = limit > 0 && maxRows > 0 ? Math.min(limit, maxRows) : Math.max(limit, maxRows);
        QueryResult result = new QueryResult();
        Set<String> seen = new HashSet<>();
        for (String handle : item.handles) {
            if (cap > 0 && result.DOs.size() == cap) {
                break;
            }
            if (invisible.contains(database + "." + handle)) {
                continue;
            }
            if (unique && !seen.add(handle)) {
                result.skippedUnique++;
            } else {
                result.DOs.add(handle);
            }
        }
        return result;
    }

    public QueryResult getSimpleQueryResults(String database, String queryId, int limit, int maxRows) {
        return results(0, database, queryId, limit, maxRows, false);
    }

    public QueryResult getSimpleQueryResults(String database, String queryId, int limit, int maxRows, boolean unique) {
        return results(0, database, queryId, limit, maxRows, unique);
    }

    public QueryResult getComplexQueryResults(String database, String queryId, int limit, int maxRows) {
        return results(1, database, queryId, limit, maxRows, false);
    }

    public QueryResult getComplexQueryResults(String database, String queryId, int limit, int maxRows, boolean unique) {
        return results(1, database, queryId, limit, maxRows, unique);
    }

    public QueryResult getMultiJoinQueryResults(String database, String queryId, int limit, int maxRows) {
        return results(2, database, queryId, limit, maxRows, false);
    }

    public QueryResult getMultiJoinQueryResults(String database, String queryId, int limit, int maxRows, boolean unique) {
        return results(2, database, queryId, limit, maxRows, unique);
    }

    /** Shows or hides the row in query results; the results holding it count as modified. */
    private void setVisible(String cacheHandle, boolean visible) {
        String database = cacheHandle.substring(0, cacheHandle.indexOf('.'));
        String oid = cacheHandle.substring(cacheHandle.lastIndexOf('.') + 1);
        if (visible ? invisible.remove(database + "." + oid) : invisible.add(database + "." + oid)) {
            for (Store store : queries) {
                synchronized (store) {
                    for (Object item : store.map.values()) {
                        ((Item) item).modified |= ((Item) item).handles.contains(oid);
                    }
                }
            }
        }
    }

    public void makeInvisible(String cacheHandle) {
        setVisible(cacheHandle, false);
    }

    public void makeVisible(String cacheHandle) {
        setVisible(cacheHandle, true);
    }

    /** Writes the structs and query results of the class to the file at path. */
    public void saveCache(Class doClass, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(doClass.getName());
            synchronized (structs) {
                out.writeObject(new HashMap<>(structs.map));
            }
            for (Store store : queries) {
                synchronized (store) {
                    out.writeObject(new HashMap<>(store.map));
                }
            }
        } catch (Exception e) {
            DODS.getLogChannel().write(3, "Saving the cache of " + doClass.getName() + " failed", e);
        }
    }

    /** Puts back what saveCache wrote for the same DO class. */
    public void loadCache(Class doClass, Class queryClass, String path) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            if (!doClass.getName().equals(in.readObject())) {
                throw new CacheObjectException(path + " holds the cache of another class");
            }
            for (Map.Entry<String, Object> e : ((Map<String, Object>) in.readObject()).entrySet()) {
                structs.put(e.getKey(), e.getValue());
            }
            for (Store store : queries) {
                for (Map.Entry<String, Object> e : ((Map<String, Object>) in.readObject()).entrySet()) {
                    store.put(e.getKey(), e.getValue());
                }
            }
        } catch (Exception e) {
            DODS.getLogChannel().write(3, "Loading the cache of " + doClass.getName() + " failed", e);
        }
    }
}
