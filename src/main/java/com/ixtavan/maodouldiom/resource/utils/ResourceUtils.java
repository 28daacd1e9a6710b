/*
 * Declares a final class that has no fields or methods.
 */
package com.ixtavan.maodouldiom.resource.utils;

public final class ResourceUtils {
}
