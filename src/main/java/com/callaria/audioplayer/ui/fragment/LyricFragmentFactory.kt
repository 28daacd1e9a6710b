/*
 * A singleton function object that builds a new LyricFragment each time it is invoked.
 */
package com.callaria.audioplayer.ui.fragment

internal object LyricFragmentFactory : () -> LyricFragment {
    override fun invoke(): LyricFragment {
        return LyricFragment()
    }
}
