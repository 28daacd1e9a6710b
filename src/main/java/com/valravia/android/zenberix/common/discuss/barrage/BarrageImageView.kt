/*
 * Shows the current barrage mode as an icon, with three modes: all, teacher only and closed.
 * changeBarrageStatus moves to the next mode in a fixed cycle, shows a toast and records a
 * tracking event. closeBarrage and setAllBarrage set a mode directly, without a toast or tracking.
 * Every change goes through setBarrageStatus, which stores the mode, notifies the listener and
 * swaps the icon.
 */
package com.valravia.android.zenberix.common.discuss.barrage

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.valravia.android.zenberix.common.support.tracker.BarrageType
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.R

import kotlin.jvm.JvmOverloads

/**
 * @description 弹幕开关
 */
class BarrageImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Receives the enum constant's name, for example "TEACHER_BARRAGE", not the enum itself.
     */
    private var mBarrageChangedListener: ((String) -> Unit)? = null
    private var mBarrageStatus = BarrageStatus.ALL_BARRAGE

    init {
        // Runs during construction, before any listener can be set, so it only sets the initial
        // "on" icon.
        setBarrageStatus(mBarrageStatus)
    }

    private fun setBarrageStatus(status: BarrageStatus) {
        this.mBarrageStatus = status
        // The listener is notified before the icon changes and on every call, even when the mode
        // has not changed.
        mBarrageChangedListener?.invoke(status.name)
        when (mBarrageStatus) {
            BarrageStatus.ALL_BARRAGE -> setImageResource(R.drawable.flow_icon_barrage_on)
            BarrageStatus.TEACHER_BARRAGE -> setImageResource(R.drawable.flow_icon_barrage_teacher)
            BarrageStatus.CLOSE_BARRAGE -> setImageResource(R.drawable.flow_icon_barrage_off)
            else -> { }
        }
    }

    fun changeBarrageStatus() {
        // The cycle runs ALL_BARRAGE to TEACHER_BARRAGE to CLOSE_BARRAGE and back to ALL_BARRAGE.
        // The toast text and tracking type describe the new mode, not the old one.
        val (toastString, trackFormat, nextStatus) = when (mBarrageStatus) {
            BarrageStatus.ALL_BARRAGE -> Triple(
                context.getString(R.string.teacher_barrage),
                BarrageType.TEACHER_BARRAGE,
                BarrageStatus.TEACHER_BARRAGE
            )
            BarrageStatus.TEACHER_BARRAGE -> Triple(
                context.getString(R.string.close_barrage),
                BarrageType.CLOSE_BARRAGE,
                BarrageStatus.CLOSE_BARRAGE
            )

            BarrageStatus.CLOSE_BARRAGE -> Triple(
                context.getString(R.string.all_barrage),
                BarrageType.ALL_BARRAGE,
                BarrageStatus.ALL_BARRAGE
            )
        }
        setBarrageStatus(nextStatus)
        // Both the toast and the tracking event depend on the string resource being non-empty.
        if (!TextUtils.isEmpty(toastString)) {
            context.toastCenter(toastString)
            Tracker4Flow.clickDanMuKu(trackFormat.type)
        }
    }

    fun closeBarrage() {
        // Unlike changeBarrageStatus, this shows no toast and records no tracking event; the
        // listener is still notified.
        setBarrageStatus(BarrageStatus.CLOSE_BARRAGE)
    }

    fun getBarrageStatus(): BarrageStatus {
        return mBarrageStatus
    }

    fun setAllBarrage() {
        setBarrageStatus(BarrageStatus.ALL_BARRAGE)
    }

    fun setOnBarrageChangedListener(listener: ((String) -> Unit)?) {
        mBarrageChangedListener = listener
    }
}
