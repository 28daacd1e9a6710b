package com.callaria.superclass.common.share;

/**
 * Empty placeholder class.
 */
public final class ShareEmptyC {
}
