/*
 * An empty final class with no fields, methods or declared constructor.
 */
package com.callaria.superclass.homework.oldexercisev1.adapter;

public final class AdapterMarker {
}
