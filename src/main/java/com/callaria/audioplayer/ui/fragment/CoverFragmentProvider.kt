/*
 * Wraps the CoverFragment constructor in a singleton function object.
 */
package com.callaria.audioplayer.ui.fragment

/**
 * coverFragment 委托使用的工厂，每次创建新的 CoverFragment。
 */
internal object CoverFragmentProvider : () -> CoverFragment {
    override fun invoke(): CoverFragment = CoverFragment()
}
