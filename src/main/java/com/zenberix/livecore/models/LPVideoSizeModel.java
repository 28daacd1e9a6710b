/*
 * Size of one user's remote video stream, with the kind of first frame. Equality compares user id,
 * width and height but not the frame type.
 */
package com.zenberix.livecore.models;

import com.zenberix.livecore.context.LPConstants;

/**
 * 远端视频流的大小
 */

public class LPVideoSizeModel {

    public int width;
    public int height;
    public String userId;
    /**
     * Stays Null when the three-argument constructor is used.
     */
    public LPConstants.FirstFrameType firstFrameType = LPConstants.FirstFrameType.Null;

    public LPVideoSizeModel(String userId, int width, int height) {
        this.userId = userId;
        this.width = width;
        this.height = height;
    }

    public LPVideoSizeModel(String userId, int width, int height, LPConstants.FirstFrameType firstFrameType) {
        this.userId = userId;
        this.width = width;
        this.height = height;
        this.firstFrameType = firstFrameType;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LPVideoSizeModel) {
            LPVideoSizeModel that = (LPVideoSizeModel) obj;
            // Calls equals on this object's userId, so that field must be non-null.
            return this.userId.equals(that.userId) &&
                    this.width == that.width &&
                    this.height == that.height;
        }
        return false;
    }
}
