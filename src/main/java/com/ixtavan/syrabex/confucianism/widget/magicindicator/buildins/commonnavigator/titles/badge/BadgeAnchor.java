package com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * 徽章的锚点类型（可以指定描点位置到目标的锚点）
 */
public enum BadgeAnchor {
    // 指示器主体的边
    LEFT, TOP, RIGHT, BOTTOM,
    // 指示器内容的边（文字等，不包括padding）
    CONTENT_LEFT, CONTENT_TOP, CONTENT_RIGHT, CONTENT_BOTTOM,
    // x、y轴中心线
    CENTER_X, CENTER_Y,
    // 各个边的中点
    LEFT_EDGE_CENTER_X, TOP_EDGE_CENTER_Y, RIGHT_EDGE_CENTER_X, BOTTOM_EDGE_CENTER_Y
}
