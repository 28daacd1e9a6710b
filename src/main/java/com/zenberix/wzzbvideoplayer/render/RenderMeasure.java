/*
 * Turns the video's pixel size, sample aspect ratio and chosen AspectRatio into a measured view
 * size. The setters only store values; the owning view calls measure from its onMeasure and then
 * reads getMeasuredWidth and getMeasuredHeight for setMeasuredDimension. Until a positive video
 * size is known, or with MATCH_PARENT, the parent's offer is taken as it is.
 */
package com.zenberix.wzzbvideoplayer.render;

import android.view.View;

/**
 * The measuring both renders share: from the video's size, its sample aspect ratio and the
 * aspect ratio asked, the size the render view takes inside the space its parent offers.
 */
class RenderMeasure {
    private int videoWidth;
    private int videoHeight;
    private int videoSarNum;
    private int videoSarDen;
    private AspectRatio aspectRatio = AspectRatio.AspectRatio_FIT_PARENT;
    private int measuredWidth;
    private int measuredHeight;

    void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    void setVideoSampleAspectRatio(int num, int den) {
        videoSarNum = num;
        videoSarDen = den;
    }

    void setAspectRatio(AspectRatio ratio) {
        aspectRatio = ratio == null ? AspectRatio.AspectRatio_FIT_PARENT : ratio;
    }

    int getMeasuredWidth() {
        return measuredWidth;
    }

    int getMeasuredHeight() {
        return measuredHeight;
    }

    void measure(int widthMeasureSpec, int heightMeasureSpec) {
        // View.getDefaultSize takes the spec's size for AT_MOST and EXACTLY, and the video's own
        // size only for UNSPECIFIED.
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (aspectRatio == AspectRatio.AspectRatio_MATCH_PARENT || videoWidth <= 0 || videoHeight <= 0) {
            measuredWidth = width;
            measuredHeight = height;
            return;
        }
        float displayRatio;
        if (aspectRatio == AspectRatio.AspectRatio_16_9) {
            displayRatio = 16f / 9f;
        } else {
            displayRatio = (float) videoWidth / videoHeight;
            if (videoSarNum > 0 && videoSarDen > 0) {
                // The sample aspect ratio corrects non-square pixels: a 720x576 frame (1.25) with
                // SAR 16:15 gives 1.25 × 16 / 15 ≈ 1.333.
                displayRatio = displayRatio * videoSarNum / videoSarDen;
            }
        }
        float viewRatio = (float) width / height;
        // Example: in a 1000x1000 view a 16:9 video (1.78 > 1.0) is wider, so fitting gives
        // 1000x562 and filling gives 1777x1000.
        boolean wider = displayRatio > viewRatio;
        if (aspectRatio == AspectRatio.AspectRatio_FILL_PARENT) {
            // the video covers the view; what stands out is cut off
            if (wider) {
                measuredHeight = height;
                measuredWidth = (int) (height * displayRatio);
            } else {
                measuredWidth = width;
                measuredHeight = (int) (width / displayRatio);
            }
        } else {
            // the whole video inside the view
            if (wider) {
                measuredWidth = width;
                measuredHeight = (int) (width / displayRatio);
            } else {
                measuredHeight = height;
                measuredWidth = (int) (height * displayRatio);
            }
        }
    }
}
