package org.enhydra.shark.partmappersistence.data;

/**
 * Interface of PackLevelParticipantDO. Nothing calls through it, so it declares no members.
 */
public interface PackLevelParticipantDOI {
}
