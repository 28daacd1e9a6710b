/*
 * Declares an empty final class that has no fields, methods or behavior.
 */
package com.callaria.superclass.util.customservice;

public final class CustomServicePlaceholder {
}
