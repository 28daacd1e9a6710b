/*
 * Declares an empty final class with no fields or methods.
 */
package com.callaria.superclass.live.config;

public final class LiveConfigMarker {
}
