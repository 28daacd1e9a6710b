package com.zenberix.playback.model;

import java.io.Serializable;

/**
 * The student's dots (marked points) of a session (/dot/getDotInfo), with the prefix of their
 * snapshot images.
 */
public class PBDotListModel implements Serializable {
    public PBDotModel[] dotLog;
    public String snapshotPrefix;
}
