package com.callaria.shortvideo

import android.view.View
import com.callaria.shortvideo.databinding.FragmentShortVideoBinding

/**
 * A stateless binder, so one shared instance serves every view passed in.
 */
internal object BindShortVideoBinding : (View) -> FragmentShortVideoBinding {

    override fun invoke(view: View): FragmentShortVideoBinding = FragmentShortVideoBinding.bind(view)
}
