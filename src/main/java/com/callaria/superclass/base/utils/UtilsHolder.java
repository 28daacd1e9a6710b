/*
 * Declares an empty final class with no fields or methods.
 */
package com.callaria.superclass.base.utils;

public final class UtilsHolder {
}
