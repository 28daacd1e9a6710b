package com.callaria.superclass.base.logger;

/**
 * 空的占位类
 */
public final class EmptyPlaceholder {
}
