/*
 * Declares an empty final class with no fields or methods.
 */
package com.callaria.superclass.common.banner.api;

public final class EmptyBannerApiHolder {
}
