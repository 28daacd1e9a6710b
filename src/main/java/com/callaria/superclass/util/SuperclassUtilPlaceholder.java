/*
 * Declares an empty final class that has no fields, methods or behavior.
 */
package com.callaria.superclass.util;

public final class SuperclassUtilPlaceholder {
}
