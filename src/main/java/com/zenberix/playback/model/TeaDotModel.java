package com.zenberix.playback.model;

import java.io.Serializable;

/**
 * The teacher's dots of a playback (/openapi/dot/getDot), with the prefix of their snapshot images.
 */
public class TeaDotModel implements Serializable {
    public PBDotModel[] dotLog;
    public String snapshotPrefix;
}
