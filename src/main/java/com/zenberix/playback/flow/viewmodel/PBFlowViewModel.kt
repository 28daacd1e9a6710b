/*
 * Holds UI state shared by the playback flow screens: LiveData events for the backpack and chat,
 * guide flags, the layout strategy and crop info. AI note and subtitle support combine flags set
 * through the setters with the engine's current player. The getters read the player on every
 * access and never cache it.
 */
package com.zenberix.playback.flow.viewmodel

import android.graphics.Rect
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valravia.android.zenberix_basesdk.logic.FlowStrategy
import com.valravia.android.zenberix_basesdk.logic.ILayoutStrategy
import com.zenberix.pbvm.ZenbeRixPlayBackEngine

const val CORE_SESSION_ID = "0"

class PBFlowViewModel : ViewModel() {

    var backPackViewClick: MutableLiveData<Long> = MutableLiveData()
    var backPackSupport: MutableLiveData<Boolean> = MutableLiveData()
    var backPackClose: MutableLiveData<Boolean> = MutableLiveData()
    var tempForbidChat: MutableLiveData<TempForbidChat> = MutableLiveData()
    var hideChat: Boolean = false
    /**
     * Delegates to layoutCategory, so assigning a different strategy changes the result.
     */
    fun forbidChat(): Boolean = layoutCategory.isPBChatForbidClose()
    var isKnowLedgeGuideShowing: Boolean = false
    var isDotListGuideShowing: Boolean = false

    var layoutCategory: ILayoutStrategy = FlowStrategy()

    // 消息框是否收起，不在白板显示区域
    var chatViewExpandedStatus: MutableLiveData<Boolean> = MutableLiveData(false)

    var curSessionId: String = ""

    val aiNotePath: String
        get() = _aiNotePath

    val aiNoteUrl: String
        get() = ZenbeRixPlayBackEngine.getInstance().player?.aiNoteUrl ?: ""

    val supportSubtitlesOrigin: Boolean
        get() = _supportSubtitles

    private var _supportAiNote: Boolean = false
    private var _supportSubtitles: Boolean = false
    private var _aiNotePath: String = ""

    /**
     * True only when the player gives a non-blank URL, the flag is set and the path is non-blank.
     * A null path is stored as empty and so gives false.
     */
    val isSupportAiNote: Boolean
        get() = aiNoteUrl.isNotBlank() && _supportAiNote && aiNotePath.isNotBlank()

    /**
     * Unlike supportSubtitlesOrigin, this also needs the current player to report subtitles. With
     * no player it is false.
     */
    val isSupportSubtitles: Boolean
        get() = _supportSubtitles && ZenbeRixPlayBackEngine.getInstance().player?.hasSubtitles() == true

    fun setSupportAiNote(supportAiNote: Boolean, aiNotePath: String?) {
        _supportAiNote = supportAiNote
        _aiNotePath = aiNotePath ?: ""
    }

    fun setSupportSubtitles(supportSubtitles: Boolean) {
        _supportSubtitles = supportSubtitles
    }

    var openAISubtitle: Boolean = false


    var isVideoCrop: Boolean = false
    var pptRect: Rect? = null

    var receiveFirstFrameInPage: Boolean = false
}
