/*
 * Shows a short-lived brightness or volume indicator. Each change call makes the layout visible,
 * shows one icon and hides the other, and passes the same fraction to the progress bar and that
 * icon. It also restarts a one-second timer whose HideRunnable sets the layout to GONE. Brightness
 * is written to the hosting Activity's window attributes, so it only takes effect when the context
 * is an Activity. Call initBrightnessStatus at the start of each brightness gesture, because
 * changeBrightness works as an offset from the value it captures.
 */
package com.valravia.android.zenberix.common.support.controller.gesture

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.valravia.android.zenberix_basesdk.R

/**
 *  亮度或者声音调节的提示
 */
class GestureChangeShowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,defStyleAttr:Int = -1) :
    RelativeLayout(context, attrs,defStyleAttr) {
    companion object{
        private const val DELAYED_DURATION = 1000L
    }
    private var mLastBrightness:Float = -1F//上一次的亮度值
    private var mWindowLayoutParams : WindowManager.LayoutParams? = null
    private lateinit var mGestureProgressView:GestureChangeProgressView
    private lateinit var mLightIcon:LightIcon
    private lateinit var mVolumeIcon:VolumeIcon
    private var mHideRunnable:HideRunnable? = null
    init {
        background = ContextCompat.getDrawable(context,R.drawable.shape_flow_bg_gesture_layout)
        val view = View.inflate(context, R.layout.layout_flow_gesture_change, this)
        mGestureProgressView = view.findViewById(R.id.gesture_progress_view)
        mLightIcon = view.findViewById(R.id.light_control_view)
        mVolumeIcon = view.findViewById(R.id.voice_control_view)

        if(context is Activity) {
            mWindowLayoutParams = context.window.attributes
        }
        mHideRunnable = HideRunnable()
    }

    /**
     * Removes any pending hide and posts it again, so the layout disappears one second after the
     * last change rather than the first.
     */
    private fun clearDismiss() {
        mHideRunnable?.let {
            removeCallbacks(it)
            postDelayed(it, DELAYED_DURATION)
        }
    }

    private fun getSystemBrightness(): Int {
        return Settings.System.getInt(
                context.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS,
                255
        )
    }

    fun initBrightnessStatus(){
        // A window value of -1 (no override) or missing window params falls back to the system
        // setting scaled from 0..255. For example, a system value of 128 gives about 0.5, and an
        // unreadable setting defaults to 255, which gives 1.0.
        mLastBrightness =  mWindowLayoutParams?.screenBrightness ?: -1F
        if(mLastBrightness == -1F){
            mLastBrightness = getSystemBrightness() / 255f // 获取当前亮度值
        }
    }

    fun changeBrightness(diffY:Float,gestureTotalHeight:Float){
        // The drag distance, as a fraction of the gesture height, is added to the starting
        // brightness. Starting at 0.5 with diffY 200 over a height of 1000 gives 0.7. A negative
        // diffY lowers the value, and results outside 0..1 are clamped.
        var brightness = diffY / gestureTotalHeight + mLastBrightness
        brightness = when {
            brightness < 0 -> 0F
            brightness > 1 -> 1F
            else -> brightness
        }
        mWindowLayoutParams?.screenBrightness = brightness
        // Assigning the attributes back to the window is what makes the window apply the new
        // brightness.
        if(context is Activity){
            (context as Activity).window.attributes = mWindowLayoutParams
        }
        clearDismiss()

        if(visibility == View.GONE){
            visibility = View.VISIBLE
        }
        if(mLightIcon.visibility == View.GONE){
            mLightIcon.visibility = View.VISIBLE
        }
        if(mVolumeIcon.visibility == View.VISIBLE){
            mVolumeIcon.visibility = View.GONE
        }

        mGestureProgressView.setProgress(brightness)
        mLightIcon.setProgress(brightness)
    }

    fun changeVolumeProgress(progress:Float){
        clearDismiss()

        if(visibility == View.GONE){
            visibility = View.VISIBLE
        }
        if(mVolumeIcon.visibility == View.GONE){
            mVolumeIcon.visibility = View.VISIBLE
        }
        if(mLightIcon.visibility == View.VISIBLE){
            mLightIcon.visibility = View.GONE
        }

        mGestureProgressView.setProgress(progress)
        mVolumeIcon.setProgress(progress)
    }


    /**
     * 隐藏任务
     */
    inner class HideRunnable(): Runnable {
        override fun run() {
            visibility = View.GONE
        }
    }
}
