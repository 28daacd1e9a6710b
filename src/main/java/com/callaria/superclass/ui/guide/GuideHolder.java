/*
 * Empty final class with no fields or methods, so it holds no state.
 */
package com.callaria.superclass.ui.guide;

public final class GuideHolder {
}
