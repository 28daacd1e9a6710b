package com.baijiahulian.live.ui.utils;

/** Sizes a chat picture for the message list. */
public class ChatImageUtil {

    private ChatImageUtil() {
    }

    /**
     * Scales the width and height in wh (kept in proportion) so that the longer side is at most maxSize, then
     * so that the shorter side is at least minSize (the longer side then may exceed maxSize).
     */
    public static void calculateImageSize(int[] wh, int maxSize, int minSize) {
        if (wh == null || wh.length < 2 || wh[0] <= 0 || wh[1] <= 0) return;
        float width = wh[0];
        float height = wh[1];
        float longer = Math.max(width, height);
        if (longer > maxSize) {
            float scale = maxSize / longer;
            width *= scale;
            height *= scale;
        }
        float shorter = Math.min(width, height);
        if (shorter < minSize) {
            float scale = minSize / shorter;
            width *= scale;
            height *= scale;
        }
        wh[0] = Math.round(width);
        wh[1] = Math.round(height);
    }
}
