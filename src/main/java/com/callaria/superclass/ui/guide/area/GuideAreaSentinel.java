/*
 * Declares an empty final class that has no fields or methods.
 */
package com.callaria.superclass.ui.guide.area;

public final class GuideAreaSentinel {
}
