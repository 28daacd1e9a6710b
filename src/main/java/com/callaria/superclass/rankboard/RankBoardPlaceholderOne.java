package com.callaria.superclass.rankboard;

/**
 * 空的占位类
 */
public final class RankBoardPlaceholderOne {
}
