package com.callaria.shortvideo.view

/**
 * Empty default body, so a subclass overrides only what it needs.
 */
abstract class OnScrollCallback {
    /**
     * 滑动到末尾
     *
     * @param position 当前position
     */
    open fun onPageEndMoreScroll(position: Int) {}
}
