/*
 * Wraps a LiveEyeCareView as a player component: the view is built when the component view is
 * created and then told to open or show its notice on init.
 */
package com.zenberix.playback.flow.component

import android.content.Context
import android.view.View

import com.valravia.android.zenberix.common.menu.eye.LiveEyeCareView
import com.zenberix.playback.ui.component.BaseComponent
import com.zenberix.playback.ui.component.ComponentKey

/**
 * 『护眼』设置组件
 */
class EyeCareComponent(context: Context?) : BaseComponent(context) {

    /**
     * Set only in onCreateComponentView, so onInitView must run after it or this lateinit access
     * throws.
     */
    private lateinit var mLiveEyeCareView: LiveEyeCareView

    override fun getKey(): ComponentKey =
        ComponentKey.EYE_CARE_COMPONENT

    override fun onCreateComponentView(context: Context?): View {
        mLiveEyeCareView = LiveEyeCareView(this.context)
        return mLiveEyeCareView
    }

    override fun onInitView() {
        mLiveEyeCareView.openOrShowNotice()
    }
}
