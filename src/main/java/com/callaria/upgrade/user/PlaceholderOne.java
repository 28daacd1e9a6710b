/*
 * Declares an empty final class with no fields or methods.
 */
package com.callaria.upgrade.user;

public final class PlaceholderOne {
}
