/*
 * Contract for link-mic layouts: only startLinkMic must be implemented; the other hooks are
 * no-ops, and touchRootView returns the implementer if it is a View.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

import android.view.View

import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.models.imodels.IMediaModel

interface ILinkLayout {
    fun closeDataWhenRemove() {

    }

    fun onContainerWidthChange(widthDiff: Int){

    }
    // 开始视频
    fun startLinkMic(type: LPConstants.MicrollType, microllId: String?,activeUserListModel:List<IMediaModel>?)
    fun touchRootView(): View? {
        return (this as? View)
    }
}
