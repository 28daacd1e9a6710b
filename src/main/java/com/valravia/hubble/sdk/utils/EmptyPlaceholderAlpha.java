/*
 * A final class with no fields or methods, and no behavior.
 */
package com.valravia.hubble.sdk.utils;

@SuppressWarnings({"EmptyClass", "unused"})
public final class EmptyPlaceholderAlpha {
}
