/*
 * Stand-in for the data-object runtime, written from the project's calls.
 * The DOs only store a value of this type; nothing is called on it.
 */
package org.enhydra.dods;

public interface DriverDependencies {
}
