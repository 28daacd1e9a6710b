/*
 * Declares an empty final class with no fields or methods.
 */
package com.callaria.superclass.live.model;

public final class LiveModelMarkerGamma {
}
