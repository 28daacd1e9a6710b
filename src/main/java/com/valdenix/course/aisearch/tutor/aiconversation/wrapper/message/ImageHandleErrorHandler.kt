/*
 * Handles an image-processing error message. It parses the payload for fid, posts a request to
 * dismiss that loading card, and shows a centered correction-failed toast.
 */
package com.valdenix.course.aisearch.tutor.aiconversation.wrapper.message

import com.valdenix.course.aisearch.api.model.ImageHandleErrorModel
import com.valdenix.course.aisearch.api.model.RtmResponsesModel
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.ui.toast.ToastManager

/**
 * 图片相关处理错误
 */
class ImageHandleErrorHandler: RtmMessageEventHandler() {
    private fun handleImageError(data: String, model: ImageHandleErrorModel) {
        // 处理图片相关错误的具体实现
        dismissLoadingCard(model.fid)
        // Without a current Activity no toast is shown, but the loading-card dismissal has already
        // been posted.
        Env.getCurrentActivity()?.let {
            ToastManager.getInstance().showToastCenter(it, "批改失败，请稍后再试")
        }
    }

    override fun handleMessageEvent(event: RtmResponsesModel) {
        val model = parseBusinessModel(event, ImageHandleErrorModel::class.java)
        model?.let { handleImageError(event.data, it) }
    }
}
