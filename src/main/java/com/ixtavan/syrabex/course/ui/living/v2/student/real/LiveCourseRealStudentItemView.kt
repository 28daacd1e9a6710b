package com.ixtavan.syrabex.course.ui.living.v2.student.real

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.widget.FontTextView
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.ui.living.v2.student.score.LiveCourseStudentItemScoreView

/**
 * Student tile whose layout is inflated straight into this ConstraintLayout. Subclasses change the
 * layout by overriding getLayoutId.
 */
open class LiveCourseRealStudentItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(
    context, attrs
) {
    val background: AppCompatImageView
    val playerContainer: FrameLayout
    val speakingIcon: AppCompatImageView
    val speakingText: FontTextView

    val micLayout: LinearLayout
    private val micCloseIcon: AppCompatImageView
    private val micOpenLottie: LottieAnimationView

    val nickName: FontTextView
    val scoreView: LiveCourseStudentItemScoreView


    init {
        // getLayoutId runs from init, before a subclass has initialised its own fields, so an
        // override must not read subclass properties.
        LayoutInflater.from(context).inflate(getLayoutId(), this)

        background = findViewById(R.id.real_student_bg)
        playerContainer = findViewById(R.id.real_student_player_container)
        speakingIcon = findViewById(R.id.real_student_speaking_icon)
        speakingText = findViewById(R.id.real_student_speaking_text)

        micLayout = findViewById(R.id.mic_layout)
        micCloseIcon = findViewById(R.id.mic_view)
        micOpenLottie = findViewById(R.id.mic_speaking_lottie)
        nickName = findViewById(R.id.nick_name)
        scoreView = findViewById(R.id.score_view)

        scoreView.setPosition(0)
        // Children may draw outside this view's bounds, for example while scaled or translated.
        clipChildren = false
        clipToPadding = false
    }

    open fun getLayoutId(): Int {
        // Both layouts must contain every id looked up in init, because each result is stored in a
        // non-null property.
        return if (RouterPath.IS_PAD == 1) {
            R.layout.layout_live_course_real_student_pad
        } else R.layout.layout_live_course_real_student
    }

    fun showSpeaking() {
        speakingIcon.visibility = View.VISIBLE
        speakingText.visibility = View.VISIBLE
    }

    fun closeSpeaking() {
        speakingIcon.visibility = View.GONE
        speakingText.visibility = View.GONE
    }

    /**
     * The child is on the question's platform (its video moved to LiveCourseConstraintQuestionStudentPlatformView):
     * the tile hides its mic and shows the speaking state, as the speaker platform's real-child flow does.
     */
    fun showPlatforming() {
        micLayout.visibility = View.GONE
        showSpeaking()
    }

    /**
     * The child left the platform: the speaking state goes and the mic shows again. [animate] is
     * what the platform view passes (false); the tile has no animation of its own for it.
     */
    fun stopPlatforming(animate: Boolean) {
        closeSpeaking()
        micLayout.visibility = View.VISIBLE
    }

    /**
     * The closed-mic icon and the open-mic Lottie are kept mutually exclusive: showing one always
     * hides the other.
     */
    fun showMic() {
        micCloseIcon.visibility = View.GONE
        micOpenLottie.visibility = View.VISIBLE
    }

    fun closeMic() {
        micCloseIcon.visibility = View.VISIBLE
        micOpenLottie.visibility = View.GONE
    }
}
