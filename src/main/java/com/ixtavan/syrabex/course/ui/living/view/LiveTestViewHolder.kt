/*
 * Wires up a debug panel of time fields and question-switch buttons found in the host activity's
 * layout, shown only when the config's isTS flag or the stored showTime setting is on. The hour,
 * minute and second fields become a millisecond offset, which is passed with forward or back
 * switch requests to whatever LiveTestInterface is set on liveTestClickListener. Setup runs once
 * from init, so the activity's content view must already be set when this object is built.
 * showSwitchQuestionView can later toggle all six controls together.
 */
package com.ixtavan.syrabex.course.ui.living.view

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffectAndSound
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseManagerConfig
import com.ixtavan.network.http.respone.ConfigConstants

/**
 *Describe:测试点击
 */
class LiveTestViewHolder(private val mActivity: Activity) {
    /**
     * Null when the activity layout lacks the id; every access below uses safe calls, so missing
     * controls are skipped.
     */
    private var liveTestEditHour: EditText? = null
    private var liveTestEditMin: EditText? = null
    private var liveTestEditSec: EditText? = null
    private var liveTestOk: TextView? = null
    private var liveTestLastInteract: TextView?= null
    private var liveTestNextInteract: TextView?=null

    init {
        initTestEditor()
    }

    /**
     * Read at click time rather than at setup, so it may be assigned after construction; while it
     * is null, clicks do nothing.
     */
    var liveTestClickListener: LiveTestInterface? = null

    /**
     * Debug readout of the last dispatched live status; the test panel logs it.
     */
    var videoTime: String = ""
        set(value) {
            field = value
            XLog.d("LiveTestViewHolder", "videoTime $value")
        }

    private fun initTestEditor() {
        liveTestEditHour = mActivity.findViewById(R.id.testHour)
        liveTestEditMin = mActivity.findViewById(R.id.testMin)
        liveTestEditSec = mActivity.findViewById(R.id.testSec)
        liveTestOk = mActivity.findViewById(R.id.testOk)
        liveTestLastInteract = mActivity.findViewById(R.id.testLastInteract)
        liveTestNextInteract = mActivity.findViewById(R.id.testNextInteract)
        // Set as a side effect of building the panel: recording use is turned off whenever isTS is
        // true, regardless of showTime.
        LiveCourseManagerConfig.needUseRecord = !ConfigConstants.getConfigData().isTS
        if (ConfigConstants.getConfigData().isTS || MMKVManager.getMMKVLiveCourseConfig().showTime()){
            liveTestEditHour?.visibility = View.VISIBLE
            liveTestEditMin?.visibility = View.VISIBLE
            liveTestEditSec?.visibility = View.VISIBLE
            liveTestOk?.visibility = View.VISIBLE

            liveTestOk?.setOnClickListener {
                var hour = liveTestEditHour?.editableText.toString()
                var min = liveTestEditMin?.editableText.toString()
                var sec = liveTestEditSec?.editableText.toString()
                // Blank fields count as zero, so leaving all three empty sends an offset of 0.
                if (hour.isEmpty()) {
                    hour = "0"
                }
                if (min.isEmpty()) {
                    min = "0"
                }
                if (sec.isEmpty()) {
                    sec = "0"
                }
                // Example: 1 h, 2 min and 3 s give 3600000 + 120000 + 3000 = 3723000 ms. The sum
                // is computed as Int and converted to Long only when dispatched.
                val finalTime =
                    hour.toInt() * 60 * 60 * 1000 + min.toInt() * 60 * 1000 + sec.toInt() * 1000
                XLog.d("LiveCourseViewHolder", "H:$hour -M:$min -S:$sec")
                liveTestClickListener?.onClick(finalTime.toLong())
            }
            liveTestLastInteract?.run {
                visibility = View.VISIBLE
                // false asks for the previous question; the next button below sends true.
                setOnClickListenerWithoutEffectAndSound {
                    liveTestClickListener?.onSwitchQuestion(false)
                }
            }
            liveTestNextInteract?.run {
                visibility = View.VISIBLE
                setOnClickListenerWithoutEffectAndSound(){
                    liveTestClickListener?.onSwitchQuestion(true)
                }
            }
        }else{
            liveTestEditHour?.visibility = View.GONE
            liveTestEditMin?.visibility = View.GONE
            liveTestEditSec?.visibility = View.GONE
            liveTestOk?.visibility = View.GONE
            liveTestLastInteract?.visibility = View.GONE
            liveTestNextInteract?.visibility = View.GONE
        }
    }

    /**
     * Only changes visibility. Click handlers are attached solely in init, and only when the panel
     * started out visible.
     */
    fun showSwitchQuestionView(show:Boolean){
        if (show){
            liveTestLastInteract?.visibility = View.VISIBLE
            liveTestNextInteract?.visibility = View.VISIBLE
            liveTestEditHour?.visibility = View.VISIBLE
            liveTestEditMin?.visibility = View.VISIBLE
            liveTestEditSec?.visibility = View.VISIBLE
            liveTestOk?.visibility = View.VISIBLE
        }else{
            liveTestLastInteract?.visibility = View.GONE
            liveTestNextInteract?.visibility = View.GONE
            liveTestEditHour?.visibility = View.GONE
            liveTestEditMin?.visibility = View.GONE
            liveTestEditSec?.visibility = View.GONE
            liveTestOk?.visibility = View.GONE
        }
    }

    interface LiveTestInterface {
        fun onClick(offset: Long)
        fun onSwitchQuestion(forward:Boolean)
    }
}
