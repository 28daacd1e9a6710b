package com.zenberix.playback.model;

import java.io.Serializable;

/**
 * One session (before / in / after class) of a playback, and whether it is the one playing.
 */
public class PBSession implements Serializable {
    public String sessionId;
    public boolean isSelected;
}
