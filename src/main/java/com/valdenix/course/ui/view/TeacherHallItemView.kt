/*
 * Displays one teacher-hall video card: a rounded white card with a cover image, play and like
 * counts, duration, a tagged title and a teacher subtitle. The init block registers the card with
 * HomePageExposeLogic. It passes a lambda that reads the current position and a callback that
 * stores the exposure flag and sends the show event for whatever data is bound at that moment.
 * bind stores the item and position and fills each child view. It also sets a debounced click that
 * opens the landing URL and sends a click event, and it sizes the cover once the card has a width.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import com.valdenix.course.ModuleCodeEnum
import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleConfig
import com.valdenix.course.api.model.TeacherHallDataInfo
import com.valdenix.course.databinding.TeacherHallItemLayoutBinding
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.eventTeacherHallCardClick
import com.valdenix.course.statistic.eventTeacherHallCardShow
import com.valdenix.course.util.SchemeUtil
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.common.util.UICommonUtil
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import com.callaria.superclass.ui.utils.DisplayUtils
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.ktx.R as KtxR

class TeacherHallItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val subjectId: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val binding = TeacherHallItemLayoutBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Starts as an empty object, so a show event fired before bind still has something to report.
     */
    private var dataInfo = TeacherHallDataInfo()
    /**
     * The cover height is this fraction of the card width.
     */
    private val coverRatio = 0.5626822f
    /**
     * Read through a lambda rather than passed as a value, so a rebind to a new position is seen
     * without registering again.
     */
    private var position: Int = 0
    private var exposed = false

    init {
        radius = getDp(18).toFloat()
        cardElevation = 0f
        setCardBackgroundColor(Color.WHITE)

        HomePageExposeLogic(
            view = this,
            subjectId = subjectId,
            obtainPosition = {
                position
            },
            moduleCode = ModuleCodeEnum.SECTION_CODE_TEACHER_HALL.moduleCode,
            exposeCallback = {
                exposed = it
                reportCardShow()
            }
        )
    }

    private fun adjustCoverHeight(
        view: TeacherHallItemView,
        binding: TeacherHallItemLayoutBinding
    ) {
        // Example: a width of 400 px gives 0.5626822 × 400 = 225.07, which is truncated to 225 px.
        // Before layout the width is 0, which would give a zero-height cover.
        val coverHeight = view.coverRatio * view.width
        binding.coverPic.layoutParams = binding.coverPic.layoutParams.apply {
            height = coverHeight.toInt()
        }
    }

    private fun reportCardShow() {
        // Reports the most recently bound info, which can differ from the info bound at
        // registration once the view is reused.
        eventTeacherHallCardShow(dataInfo)
    }

    /**
     * 绑定数据
     */
    fun bind(teacherHallDataInfo: TeacherHallDataInfo, moduleConfig: HomeModuleConfig, position: Int) {
        this.position = position
        dataInfo = teacherHallDataInfo
        binding.apply {
            // Taps within 600 ms of the last accepted one are dropped. The tag starts unset, so 0
            // is used and the first tap passes.
            root.setOnClickListener { view ->
                val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                // ignore repeated clicks within 600 ms
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    SchemeUtil.jump(context, teacherHallDataInfo.teacherHallLandingPageUrl)
                    eventTeacherHallCardClick(teacherHallDataInfo)
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            // Posted so the card has been laid out and has a real width when the cover height is
            // computed.
            post {
                adjustCoverHeight(this@TeacherHallItemView, this)
            }
            ImageRender.getInstance().setImage(
                coverPic,
                teacherHallDataInfo.videoCoverUrl,
                R.drawable.placeholder_icon,
                R.drawable.placeholder_icon
            )
            // The icon is replaced only when the config gives a non-blank URL; otherwise the
            // layout's own icon stays.
            if (moduleConfig.viewCountIcon.isNotBlank()) {
                ImageRender.getInstance().setImage(
                    icPlay,
                    moduleConfig.viewCountIcon,
                    R.drawable.default_image_bg,
                    R.color.transparent
                )
            }
            if (moduleConfig.likeCountIcon.isNotBlank()) {
                ImageRender.getInstance().setImage(
                    icLike,
                    moduleConfig.likeCountIcon,
                    R.drawable.default_image_bg,
                    R.color.transparent
                )
            }
            numPlay.text = teacherHallDataInfo.baseView
            likeNum.text = teacherHallDataInfo.baseStar
            time.text = teacherHallDataInfo.videoDuration
            // A two-stop gradient, drawn left to right with 4 dp corners, used as the background
            // of the subject tag.
            val tempColorArray = intArrayOf(Color.parseColor("#857F9D"), Color.parseColor("#6B6584"))
            val tagBackground = ColorDrawableUtils.ShapeDrawableBuilder()
                .setCorner(getDp(4))
                .setGradientColors(tempColorArray)
                .setGradientOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
                .build()
            // Passes the video name, the subject name as the tag text, white text colour and the
            // gradient background.
            UICommonUtil.addTag(
                courseTitle,
                teacherHallDataInfo.videoName,
                teacherHallDataInfo.subjectVO.subjectName,
                Color.parseColor("#ffffff"),
                tagBackground
            )
            // On tablets the title may take two lines; other devices keep the maxLines from the
            // layout.
            if (DisplayUtils.isTablet(context)) {
                courseTitle.maxLines = 2
            }
            // The separator is added only when both parts are non-blank: "A" and "B" give "A | B",
            // while a blank tag gives just "A".
            courseSubTitle.text = StringBuilder().apply {
                append(teacherHallDataInfo.teacherVO.display)
                if (teacherHallDataInfo.teacherVO.display.isNotBlank() && teacherHallDataInfo.teacherVO.teacherTag.isNotBlank()) {
                    append(" | ")
                }
                append(teacherHallDataInfo.teacherVO.teacherTag)
            }.toString()
        }
    }
}
