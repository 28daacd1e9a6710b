/*
 * Declares an empty final class with no fields, methods or behaviour of its own.
 */
package com.callaria.superclass.livegroup;

public final class LiveGroupReserved {
}
