/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * One cache of a DO class and its maximum size (0 off, negative unbounded).
 */
package org.enhydra.dods.cache;

public abstract class CacheAdministration {
    public abstract int getMaxCacheSize();

    abstract void setMaxCacheSize(int maxSize);

    public abstract int getCacheSize();

    /** Empties the cache. */
    public abstract void refresh();

    /** Empties the cache and stops it taking entries. */
    public abstract void disable();

    public abstract void enable();
}
