/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * Changes to cache settings after they were read.
 */
package org.enhydra.dods.cache;

public class UpdateConfigurationAdministration {
    public static ConfigurationAdministration setAsynchLoadPriority(ConfigurationAdministration cache, int priority) {
        cache.setAsynchLoadPriority(priority);
        return cache;
    }

    public static CacheAdministration setMaxCacheSize(CacheAdministration cache, int maxSize) {
        cache.setMaxCacheSize(maxSize);
        return cache;
    }
}
