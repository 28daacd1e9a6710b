/*
 * Handles a tap on an emoji icon in the popup. When a model is given and the send control allows
 * sending, it sends an emoji chat message, takes a text-interaction team screenshot, hides the
 * control panel, tracks the click and dismisses the popup.
 */
package com.baijiahulian.live.ui.flow.business

import android.text.TextUtils
import com.baijiahulian.live.ui.flow.module.teamwork.TeamScreenshotScene
import com.valravia.android.zenberix.common.discuss.utils.SendControlManager
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.zenberix.livecore.models.imodels.IExpressionModel

// 表情弹窗，点击icon事件
internal class EmojiSelectHandler(private val fragment: FlowFragment, private val dismiss: () -> Unit) :
    ((IExpressionModel?, String?, Int) -> Unit) {

    override fun invoke(model: IExpressionModel?, s: String?, i: Int) {
        if (model != null) {
            if (SendControlManager.instance.checkCanSend(fragment.context)) {
                fragment.classRoomViewModel.updateChatSkin()
                // Display text falls back to the bracketed key when the model text is empty, so
                // key smile gives [smile]. The second argument is always the bracketed key.
                fragment.classRoomViewModel.liveRoom?.chatVM?.sendEmojiMessage(
                    if (TextUtils.isEmpty(model.text))
                        "[" + model.key + "]"
                    else
                        model.text,
                    "[" + model.key + "]", s
                )
                fragment.classRoomViewModel.teamTakeScreenshotScene(TeamScreenshotScene.TEXT_INTERACTION)
                fragment.classRoomViewModel.hideControlPanel()
                // The tracker flag is true only when the index i is 0.
                Tracker4Flow.clickChatEmojiSend(model.key, i == 0)
                dismiss()
            }
        }
    }
}
