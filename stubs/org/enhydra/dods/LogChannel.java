/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * The log: messages at or below the configured level (3 error, 4 warning, 6 info, 7 debug)
 * go to standard error.
 */
package org.enhydra.dods;

import java.io.OutputStream;
import java.io.PrintWriter;

public class LogChannel {
    private final int level;
    private final PrintWriter out = new PrintWriter(System.err, true);
    private final PrintWriter none = new PrintWriter(OutputStream.nullOutputStream());

    LogChannel(int level) {
        this.level = level;
    }

    public boolean isEnabled(int msgLevel) {
        return msgLevel <= level;
    }

    public void write(int msgLevel, String msg) {
        if (isEnabled(msgLevel)) {
            out.println("[" + msgLevel + "] " + msg);
        }
    }

    public void write(int msgLevel, String msg, Throwable t) {
        write(msgLevel, msg);
        if (isEnabled(msgLevel) && t != null) {
            t.printStackTrace(out);
        }
    }

    /** Where a stack trace for that level goes. */
    public PrintWriter getLogWriter(int msgLevel) {
        return isEnabled(msgLevel) ? out : none;
    }
}
