package com.valdenix.ui.view

/**
 * Top-level private constants are file-private, so these names do not clash with BannerView.kt.
 */
private const val MSG_AUTO_SCROLL = 1
private const val DEFAULT_INTERVAL_MILLIS = 3500L
