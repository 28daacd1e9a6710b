/*
 * An overlay view whose visibility follows the "isEyeCare" boolean. While attached, it listens to
 * the "SpFile" preferences: true makes it visible with the eye-care color, and false sets it to
 * GONE. On attach it turns the overlay on if FlowHelper reports eye care as on. openOrShowNotice
 * offers eye care through a dialog only when it is off, and only in the evening or at night;
 * confirming shows the overlay and stores true.
 */
package com.valravia.android.zenberix.common.menu.eye

import android.content.Context
import android.content.SharedPreferences
import android.util.AttributeSet
import android.view.View

import com.valravia.android.zenberix.common.support.tracker.LiveLog
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.util.CommonDialog
import com.valravia.android.zenberix_basesdk.util.SharedPreferencesUtil

import java.util.Calendar

/**
 * This view will layer on top of everything in window. set background color to show eye care state, the eye care state is
 * a boolean value stored under the key "isEyeCare".
 */
class LiveEyeCareView(context: Context?, attrs: AttributeSet? = null)
    : View(context, attrs) {

    /**
     * Kept in a field so the same instance can be removed on detach; keys other than "isEyeCare"
     * are ignored.
     */
    private val sharedPreferenceListener: SharedPreferences.OnSharedPreferenceChangeListener =
            SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
                if ("isEyeCare" == key) {
                    val eyeCare = sharedPreferences.getBoolean(key, false)
                    onEyeCareStateChange(eyeCare)
                }
            }

    /**
     * On attach only the on state is applied; a stored false leaves the current visibility
     * unchanged.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered on attach and removed in onDetachedFromWindow.
        context?.getSharedPreferences("SpFile", Context.MODE_PRIVATE)?.registerOnSharedPreferenceChangeListener(sharedPreferenceListener)
        //默认未开启
        if (FlowHelper.isEyeCare(context)) {
            onEyeCareStateChange(true)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        context?.getSharedPreferences("SpFile", Context.MODE_PRIVATE)?.unregisterOnSharedPreferenceChangeListener(sharedPreferenceListener)
    }

    /**
     * 根据状态改变护眼状态
     * @param isOpen 是否开启护眼模式
     */
    fun onEyeCareStateChange(isOpen: Boolean) {
        // Every call, whether from attach, the listener or the dialog, also reports the state to
        // Tracker4Flow.
        if (isOpen) {
            visibility = View.VISIBLE
            setBackgroundColor(FlowHelper.getEyeCareColor())
        } else {
            visibility = View.GONE
        }
        Tracker4Flow.clickEyeCare(isOpen)
    }


    /**
     * 打开护眼或者询问弹框
     */
    fun openOrShowNotice() {
        if (!FlowHelper.isEyeCare(context)) {
            showEyeCareNoticeIfOk()
        }
    }


    /**
     * 展示提示
     */
    private fun showEyeCareNoticeIfOk() {
        val liveLogTag = TAG
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // HOUR_OF_DAY runs from 0 to 23; the dialog shows only for hours 0–6 or from 20 on, so 21
        // passes and 12 returns early.
        if (!((hour >= 0 && hour < 7) || (hour >= 20 && hour < 25))) {
            return
        }
        CommonDialog.getInstance(context).title(resources.getString(R.string.live_eye_care_notice_title))
                .content(resources.getString(R.string.live_eye_care_notice_content))
                .positiveText(resources.getString(R.string.live_eye_care_notice_ok))
                .negativeText(resources.getString(R.string.live_eye_care_notice_cancel)).cancelAble(true)
                .setAlertListener(object : CommonDialog.AlertListener {
                    // Shows the overlay at once, then stores true so FlowHelper.isEyeCare and
                    // later attaches treat eye care as on.
                    override fun ok() {
                        onEyeCareStateChange(true)
                        SharedPreferencesUtil.getInstance().putData(context,"isEyeCare",true)
                    }

                    override fun cancel() {

                    }

                }).show()

        // Logged right after show() is called, whether or not the user confirms.
        LiveLog.record(liveLogTag, "显示开启护眼模式提示框")
    }

    companion object {
        const val TAG = "LiveEyeCareView"
    }
}
