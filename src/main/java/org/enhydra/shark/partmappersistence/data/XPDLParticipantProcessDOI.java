package org.enhydra.shark.partmappersistence.data;

/**
 * Interface of XPDLParticipantProcessDO. Nothing calls through it, so it declares no members.
 */
public interface XPDLParticipantProcessDOI {
}
