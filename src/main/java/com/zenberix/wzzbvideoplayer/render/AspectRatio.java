package com.zenberix.wzzbvideoplayer.render;

/**
 * How the video is fitted into its view: a 16:9 frame, the whole video inside the view
 * (letterboxed), the view filled by the video (cropped), or the video stretched to the view.
 */
public enum AspectRatio {
    AspectRatio_16_9,
    AspectRatio_FIT_PARENT,
    AspectRatio_FILL_PARENT,
    AspectRatio_MATCH_PARENT
}
