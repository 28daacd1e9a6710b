/*
 * Shows the live room's numeric stats as a debug text panel over the activity. setupDebugView gets
 * the shared InteractiveViewBinder and the room's player through the activity's ViewModels. It
 * turns the stats map into text with parseMap. If a STAY_DIALOG view is already attached it
 * refreshes that view; otherwise it attaches a new one, so repeated calls reuse a single panel.
 */
package com.baijiahulian.live.ui.logic.operate

import android.graphics.Color
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.zenberix.livecore.wrapper.impl.xstream.LPXStreamPlayerImpl

/**
 * @desc 显示网络信息
 */
class DebugNetOperate {

    /**
     * Writes one key=value line per entry, in map order, and returns an empty string when model is
     * null. For frame-rate keys, the part after the first underscore is looked up as a stream id,
     * teacher streams first and then the whiteboard. For example, videoRenderFrameRate_abc gets a
     * label only if abc is a key in either map.
     */
    private fun parseMap(model: Map<String, Long>?,
                         teacherVideoStream: Map<String, String>?,
                         hmWhiteboard: Map<String, String>?): String {
        return StringBuilder().also {
            model?.forEach { entry ->
                if (entry.key.startsWith("videoRenderFrameRate")) {
                    entry.key.split("_").let { list ->
                        if (list.size > 1) {
                            val id = list[1]
                            if (teacherVideoStream?.containsKey(id) ?: false) {
                                it.append("老师:")
                            } else if (hmWhiteboard?.containsKey(id) ?: false) {
                                it.append("白板:")
                            }
                        }
                    }
                }
                it.append(entry.key)
                        .append("=")
                        .append(entry.value)
                        .append("\n")
            }
        }.toString()
    }


    fun setupDebugView(activity: FragmentActivity, model: Map<String, Long>?) {
        activity.let {
            val binder = ViewModelProviders.of(it).get(InteractiveViewBinder::class.java)
            val room = ViewModelProviders.of(it).get(LiveRoomViewModel::class.java).liveRoom
            // Any other player type gives null stream maps, so parseMap adds no labels.
            val xPlayer = room?.player as? LPXStreamPlayerImpl
            if (binder.isAttach(InteractiveType.STAY_DIALOG)) {
                // An attached view that is not an AppCompatTextView is left unchanged.
                binder.findFirstViewByType(InteractiveType.STAY_DIALOG)?.let { view ->
                    if (view is AppCompatTextView) {
                        view.text = parseMap(model, xPlayer?.teacherVideoStream, xPlayer?.hmWhiteboard)
                    }
                }
            } else {
                val textView = AppCompatTextView(it).apply {
                    text = parseMap(model, xPlayer?.teacherVideoStream, xPlayer?.hmWhiteboard)
                    setBackgroundColor(Color.WHITE)
                    setPadding(5.getDp(), 5.getDp(), 5.getDp(), 0)
                }
                // The panel is 200dp wide and pinned to the parent's top and start edges.
                val layoutParams = ConstraintLayout.LayoutParams(200.getDp(), ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = 20.getDp()
                    leftMargin = 50.getDp()
                }
                binder.attach(textView, InteractiveType.STAY_DIALOG, layoutParams)
            }
        }
    }

}
