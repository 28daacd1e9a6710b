/*
 * Item view for a virtual student: a ConstraintLayout that inflates the pad or phone layout into
 * itself and exposes its child views as fields. The view holder casts its item view to this type
 * and reads these fields, so both layouts must define every id looked up in init.
 */
package com.ixtavan.syrabex.course.ui.living.v2.student.virtual.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerView

import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.widget.FontTextView
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.ui.living.v2.student.score.LiveCourseStudentItemScoreView

class LiveCourseVirtualStudentItemViewV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    val headerView: AppCompatImageView
    val nickName: FontTextView
    val micCloseView: AppCompatImageView
    val micOpenView: LottieAnimationView
    val speakingView: FrameLayout
    val playerView: PlayerView
    val micLayout: LinearLayout
    val scoreView: LiveCourseStudentItemScoreView

    init {
        // RouterPath.IS_PAD equal to 1 picks the pad layout; any other value uses the phone
        // layout.
        if (RouterPath.IS_PAD == 1) {
            LayoutInflater.from(context).inflate(R.layout.item_live_course_virtual_student_v2_pad, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.item_live_course_virtual_student_v2, this)
        }
        // Lookups follow inflation, since the children only exist after inflate attaches them to
        // this view.
        headerView = findViewById(R.id.header_view)
        nickName = findViewById(R.id.nick_name)
        micCloseView = findViewById(R.id.mic_view)
        micOpenView = findViewById(R.id.mic_speaking_lottie)
        speakingView = findViewById(R.id.speaking_view)
        playerView = findViewById(R.id.player_view)
        micLayout = findViewById(R.id.mic_layout)
        scoreView = findViewById(R.id.score_view)
        // Lets children draw past this layout's bounds and padding instead of being cut off.
        clipChildren = false
        clipToPadding = false
    }
}
