/*
 * Empty final class with no members, kept as a marker for this package.
 */
package com.callaria.superclass.network.rx.base;

public final class RxBaseMarker {
}
