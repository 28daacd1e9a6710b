package com.baijiahulian.live.ui.utils;

/**
 * Base of the live UI kit's animation helpers. LPAnimHelper's helpers are all static and use
 * nothing from it, so it has no members. Written from LPAnimHelper.
 */
public class BaseAnimHelper {
}
