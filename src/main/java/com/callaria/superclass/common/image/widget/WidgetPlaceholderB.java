package com.callaria.superclass.common.image.widget;

/**
 * 空类，无成员
 */
public final class WidgetPlaceholderB {
}
