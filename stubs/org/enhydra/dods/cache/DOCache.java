/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * A transaction's DOs by "<db>.<table>.<oid>".
 */
package org.enhydra.dods.cache;

import com.lutris.dods.builder.generator.dataobject.GenericDO;

import java.util.Map;

public interface DOCache {
    GenericDO getDOByHandle(String cacheHandle);

    Map getCacheContent();
}
