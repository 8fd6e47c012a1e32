/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * The runtime's own settings ("Runtime." keys), some of them per database type.
 */
package org.enhydra.dods;

import org.enhydra.xml.XMLConfig;

public class Common {
    public static XMLConfig getDodsConf() {
        return new XMLConfig(DODS.getDatabaseManager().getConfig());
    }

    /** The value of Runtime.<dbType>.<name>, or null. */
    public static String getDodsConfProperty(String name, String dbType) {
        return getDodsConf().getText(dbType + "." + name);
    }
}
