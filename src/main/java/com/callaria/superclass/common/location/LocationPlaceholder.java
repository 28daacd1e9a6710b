/*
 * Empty final class with no fields or methods; it holds no state.
 */
package com.callaria.superclass.common.location;

public final class LocationPlaceholder {
}
