/*
 * Pairs a BadgeAnchor with an integer offset; the constructor sets both, and each setter replaces
 * one field without any checks, so the anchor may be null and the offset negative.
 */
package com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * 徽章规则，描点类型和偏移量
 */
public class BadgeRule {
    private BadgeAnchor mAnchor;
    private int mOffset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        mAnchor = anchor;
        mOffset = offset;
    }

    public BadgeAnchor getAnchor() {
        return mAnchor;
    }

    public void setAnchor(BadgeAnchor anchor) {
        mAnchor = anchor;
    }

    public int getOffset() {
        return mOffset;
    }

    public void setOffset(int offset) {
        mOffset = offset;
    }
}
