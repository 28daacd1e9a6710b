/*
 * Declares an empty final class with no members or behaviour.
 */
package com.callaria.superclass.live.material.end;

public final class MaterialEndMarker {
}
