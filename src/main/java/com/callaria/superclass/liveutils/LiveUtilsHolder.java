/*
 * Declares an empty final class with no fields or methods.
 */
package com.callaria.superclass.liveutils;

public final class LiveUtilsHolder {
}
