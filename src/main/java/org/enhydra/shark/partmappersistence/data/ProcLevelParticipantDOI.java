package org.enhydra.shark.partmappersistence.data;

/**
 * Interface of ProcLevelParticipantDO. Nothing calls through it, so it declares no members.
 */
public interface ProcLevelParticipantDOI {
}
