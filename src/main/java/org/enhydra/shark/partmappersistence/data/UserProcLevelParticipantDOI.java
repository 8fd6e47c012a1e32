package org.enhydra.shark.partmappersistence.data;

/**
 * Interface of UserProcLevelParticipantDO. Nothing calls through it, so it declares no members.
 */
public interface UserProcLevelParticipantDOI {
}
