/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * A result of a query: the DO, or only its handle while the DO is still to be loaded.
 */
package org.enhydra.dods.cache;

import com.lutris.appserver.server.sql.DatabaseManagerException;
import com.lutris.dods.builder.generator.dataobject.GenericDO;

public class DOShell {
    public GenericDO dataObject;
    public String handle;

    public DOShell(GenericDO dataObject) throws DatabaseManagerException {
        this.dataObject = dataObject;
        this.handle = dataObject.get_Handle();
    }

    public DOShell(String handle) {
        this.handle = handle;
    }
}
