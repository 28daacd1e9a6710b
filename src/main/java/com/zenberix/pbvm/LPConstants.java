package com.zenberix.pbvm;

/**
 * Constants of the playback SDK.
 */
public class LPConstants {

    /**
     * Where the player's logo (watermark) stands: over the courseware (PPT) or over the teacher's
     * camera picture.
     */
    public enum PlaybackLogoPosition {
        PPT,
        CAMERA
    }
}
