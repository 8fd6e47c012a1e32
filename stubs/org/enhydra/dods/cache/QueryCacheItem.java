/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * One cached query: its SQL with parameters (the key), its conditions, and the ids of the rows
 * it gave, in order.
 */
package org.enhydra.dods.cache;

import com.lutris.appserver.server.sql.CoreDataStruct;
import com.lutris.appserver.server.sql.DatabaseManagerException;

import java.util.List;

public interface QueryCacheItem {
    void add(CoreDataStruct row) throws DatabaseManagerException;

    int getResultNum();

    String getQueryId();

    void setQueryId(String queryId);

    void addCond(Condition cond);

    List getConds();

    /** ms the database took. */
    int getTime();

    void setTime(int time);

    /** All matching rows were read. */
    boolean isCompleteResult();

    void setCompleteResult(boolean complete);

    /** Rows were hidden from the result after it was read. */
    boolean isModifiedQuery();
}
