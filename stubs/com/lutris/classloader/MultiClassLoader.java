/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * Loads classes from a class path given as a string (jars and directories, separated by the
 * platform's path separator), after its parent; the classes it loads see the runtime's classes.
 */
package com.lutris.classloader;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

public class MultiClassLoader extends ClassLoader {
    private URLClassLoader path = new URLClassLoader(new URL[0]);

    public MultiClassLoader(ClassLoader parent) {
        super(parent);
    }

    public void setClassPath(String classPath) throws MalformedURLException {
        String[] entries = classPath.split(File.pathSeparator);
        URL[] urls = new URL[entries.length];
        for (int i = 0; i < entries.length; i++) {
            urls[i] = new File(entries[i]).toURI().toURL();
        }
        path = new URLClassLoader(urls, MultiClassLoader.class.getClassLoader());
    }

    protected Class<?> findClass(String name) throws ClassNotFoundException {
        return path.loadClass(name);
    }
}
