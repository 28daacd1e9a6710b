/*
 * Declares a final class that has no fields, methods or behavior.
 */
package com.ixtavan.common_library.utils;

public final class EmptyUtilsHolder {
}
