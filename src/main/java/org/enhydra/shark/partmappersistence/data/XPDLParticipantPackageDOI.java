package org.enhydra.shark.partmappersistence.data;

/**
 * Interface of XPDLParticipantPackageDO. Nothing calls through it, so it declares no members.
 */
public interface XPDLParticipantPackageDOI {
}
