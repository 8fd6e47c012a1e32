/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * The runtime's own settings: the "Runtime." keys of the settings file.
 */
package org.enhydra.xml;

import com.lutris.util.Config;

public class XMLConfig {
    private final Config settings;

    public XMLConfig(Config settings) {
        this.settings = settings;
    }

    /** The value of Runtime.<name>, or null. */
    public String getText(String name) {
        return settings.getString("Runtime." + name);
    }
}
