package org.enhydra.shark.partmappersistence.data;

/**
 * Interface of NormalUserDO. Nothing calls through it, so it declares no members.
 */
public interface NormalUserDOI {
}
