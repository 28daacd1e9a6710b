/*
 * Defines the base model for one study video entry. It holds mutable per-user display and
 * audio/video state that callers set directly, and declares view lifecycle hooks that subclasses
 * implement around a StudyVideoView.
 */
package com.baijiahulian.live.ui.study.videopager.pager

import android.content.Context
import com.baijiahulian.live.ui.study.videopager.item.StudyVideoView
import com.zenberix.livecore.context.LiveRoom
import io.reactivex.disposables.Disposable

abstract class StudyItem(
    val context: Context,
    val liveRoom: LiveRoom
) {

    var isVideoOn = false
    var isEmptySeat = true
    var isZOrderMediaOverlay = false
    var userId = ""
    var avatar = ""
    var name = ""
    var number = ""
    var isAudioOn = false
    var isConsultStyle = false
    /**
     * Null until a subclass subscribes; keeping it lets that subscription be disposed later.
     */
    var disposableOfVolumeChange: Disposable? = null

    abstract fun removeViewFromParent()

    abstract fun onCreateView()

    abstract fun bindView()

    abstract fun unBindView()

    abstract fun release()

    abstract fun getStudyView(): StudyVideoView

    abstract fun isViewInit(): Boolean

}
