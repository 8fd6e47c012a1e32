/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * What a query cache hands back: the handles (then DOShells) of the rows, those still to be
 * loaded, and how many duplicates a unique lookup dropped.
 */
package org.enhydra.dods.cache;

import java.util.Vector;

public class QueryResult {
    public Vector DOs = new Vector();
    public Vector lazy = new Vector();
    public int skippedUnique = 0;
}
