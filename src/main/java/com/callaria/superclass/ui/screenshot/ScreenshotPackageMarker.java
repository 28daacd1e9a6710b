/*
 * Declares an empty final class with no members or behavior.
 */
package com.callaria.superclass.ui.screenshot;

public final class ScreenshotPackageMarker {
}
