/*
 * Declares an empty final class with no fields or methods.
 */
package com.callaria.superclass.hybrid.plugins;

public final class HybridPluginsHolder {
}
