package com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.commonnavigator.model;

/**
 * Where one tab title sits inside the navigator, in pixels of the scrolling title row.
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int height() {
        return mBottom - mTop;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
