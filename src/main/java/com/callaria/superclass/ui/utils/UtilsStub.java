/*
 * An empty final class with no fields, methods or behavior.
 */
package com.callaria.superclass.ui.utils;

public final class UtilsStub {
}
