/*
 * Builds the speaker platform view by inflating one of two layouts into itself, chosen by
 * RouterPath.IS_PAD. It then looks up five child views once and exposes them as read-only
 * properties for other code to fill and drive.
 */
package com.ixtavan.syrabex.course.ui.living.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.widget.FontTextView
import com.ixtavan.syrabex.course.R

/**
 * 平台讲师
 */
class LiveCourseSpeakerPlatformView : FrameLayout {

    val mLiveCourseSpeakerTextureView: TextureView
    val mLiveCourseSpeakerMicContainer: LinearLayout
    val mLiveCourseSpeakerMicLottieView: LottieAnimationView
    val mLiveCourseSpeakerName: FontTextView
    val mRealPlayerContainer: FrameLayout

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // Only the value 1 selects the pad layout, and any other value falls back to the phone
        // layout. Both layouts must therefore define every id looked up below.
        if (RouterPath.IS_PAD == 1) {
            LayoutInflater.from(context).inflate(R.layout.layout_live_course_speaker_platform_pad, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_live_course_speaker_platform, this)
        }
        mLiveCourseSpeakerTextureView =
            findViewById(R.id.live_course_speaker_texture_view)
        mLiveCourseSpeakerMicContainer =
            findViewById(R.id.live_course_speaker_mic_container)
        mLiveCourseSpeakerMicLottieView =
            findViewById(R.id.live_course_speaker_mic_lottie_view)
        mLiveCourseSpeakerName = findViewById(R.id.live_course_speaker_name)
        mRealPlayerContainer = findViewById(R.id.real_player_container)
    }


}
