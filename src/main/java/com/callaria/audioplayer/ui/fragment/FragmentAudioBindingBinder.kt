/*
 * Singleton function object that turns an inflated root view into its FragmentAudioBinding, usable
 * wherever a view-to-binding lambda is expected.
 */
package com.callaria.audioplayer.ui.fragment

import android.view.View
import com.callaria.audioplayer.databinding.FragmentAudioBinding

/**
 * binding 委托使用的绑定函数，等同于 FragmentAudioBinding::bind。
 */
internal object FragmentAudioBindingBinder : (View) -> FragmentAudioBinding {
    override fun invoke(view: View): FragmentAudioBinding = FragmentAudioBinding.bind(view)
}
