package org.enhydra.shark.partmappersistence.data;

/**
 * Interface of GroupUserDO. Nothing calls through it, so it declares no members.
 */
public interface GroupUserDOI {
}
