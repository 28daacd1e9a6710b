/*
 * Floating preview card for the playback timeline that shows a thumbnail, a "current / total" time
 * label with the current time coloured, and either a plain video preview or a mark-point preview.
 * showVideoPreview and showMarkPointPreviewWithAction each set the visible groups first, then call
 * showPreviewInternal, which shows the card, loads the image and fills the time and break tip. The
 * mark-point path then hides the break tip again. currentPointIndex links later notifyDotStatus
 * calls to the point last shown. dismiss hides the whole card, and both click handlers call it
 * after running their callback.
 */
package com.zenberix.playback.flow.widget

import com.baijiahulian.live.ui.flow.utils.ext.videoTimeFormat
import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.utils.ext.getVideoTimeFormat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zenberix.playback.flow.logic.SupportDotType
import com.zenberix.playback.flow.viewmodel.PBRoomViewModel
import com.zenberix.playback.model.PBDotModel
import com.zenberix.playback.ui.R
import com.zenberix.playback.util.PBConstants

@SuppressLint("WrongConstant")
class PlaybackPreviewView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Stays -1 until a mark point is shown, and showVideoPreview does not reset it.
     * notifyDotStatus ignores any dot whose pointIndex differs from this.
     */
    private var currentPointIndex = -1

    private val ivVideoPreview: ImageView
    private val btnDeleteTag: View
    private val ivPlayTag: ImageView
    private val tvVideoTime: TextView

    private val tvQuizTitle: TextView
    private val tvQuizStatus: TextView
    private val groupPoint: Group
    private val groupQuiz: Group

    private val tvBreakTip: TextView

    /**
     * Last URL handed to Glide. Passing the same URL again skips the request, so the image from
     * the earlier load stays.
     */
    private var curPicUrl = ""
    /**
     * Stays null when the context is not a FragmentActivity, and then the break tip is always
     * hidden.
     */
    private var roomViewModel: PBRoomViewModel? = null

    init {
        inflate(context, R.layout.layout_flow_playback_preview, this)
        ivVideoPreview = findViewById(R.id.iv_flow_controller_component_preview)
        btnDeleteTag = findViewById(R.id.flow_delete_tag)
        ivPlayTag = findViewById(R.id.iv_flow_play_tag)
        tvVideoTime = findViewById(R.id.tv_flow_controller_component_time_preview)

        tvQuizTitle = findViewById(R.id.quiz_title_tv)
        tvQuizStatus = findViewById(R.id.quiz_status_tv)
        groupPoint = findViewById(R.id.point_group)
        groupQuiz = findViewById(R.id.quiz_group)

        tvBreakTip = findViewById(R.id.break_tip_tv)

        if (context is FragmentActivity) {
            // Scoped to the activity, so the view shares the same PBRoomViewModel instance as
            // other users in that activity.
            roomViewModel = ViewModelProviders.of(context).get(PBRoomViewModel::class.java)
        }
    }

    private fun setMarkPointStyle(type: String, desc: String) {
        // Survey or interactive dots show the quiz group; every other type shows the point group.
        val isQuiz = SupportDotType.isSurveyOrInteractive(type)
        ivVideoPreview.visibility = View.VISIBLE
        groupPoint.visibility = if (isQuiz) View.GONE else View.VISIBLE
        groupQuiz.visibility = if (isQuiz) View.VISIBLE else View.GONE
        ivPlayTag.visibility = View.VISIBLE
        tvQuizTitle.text = desc
    }

    private fun setVideoPreviewStyle() {
        groupPoint.visibility = View.GONE
        groupQuiz.visibility = View.GONE
        ivPlayTag.visibility = View.GONE
    }

    private fun showPreviewInternal(url: String, currentPos: Int, duration: Int) {
        visibility = View.VISIBLE
        val urlSize = url.length

        // INVISIBLE keeps the thumbnail's space in the layout, unlike GONE.
        if (urlSize == 0) {
            ivVideoPreview.visibility = View.INVISIBLE
        } else {
            ivVideoPreview.visibility = View.VISIBLE
            // A non-empty but blank URL such as "  " shows the thumbnail with whatever image was
            // loaded before, with no new request.
            if (!url.isBlank() && curPicUrl != url) {
                val options = RequestOptions.placeholderOf(R.drawable.loading_image)
                        .error(R.drawable.flow_icon_dot_preview_default)
                Glide.with(context).load(url).apply(options).into(ivVideoPreview)
                curPicUrl = url
            }
        }

        val curTime = currentPos.videoTimeFormat
        val spannable = ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorFF3741)).let {
            SpannableString(context.resources.getString(R.string.flow_playback_video_time_template, curTime, duration.videoTimeFormat))
                    .apply {
                        // Colours characters 0 to curTime.length-1 of the formatted string. For
                        // example, if curTime is five characters long, characters 0 to 4 get the
                        // colour.
                        setSpan(it, 0, curTime.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
        }
        tvVideoTime.setText(spannable)

        // In Class Break
        val isInBreak = roomViewModel?.clazzBreakOperate?.isInClazzBreak(currentPos) ?: false
        tvBreakTip.visibility = if (isInBreak) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun showVideoPreview(url: String, currentPos: Int, duration: Int) {
        setVideoPreviewStyle()
        showPreviewInternal(url, currentPos, duration)
    }

    fun showMarkPointPreviewWithAction(markPoint: PBDotModel,
                                       url: String,
                                       duration: Int,
                                       playMarkPoint: (position: Int) -> Unit,
                                       deleteMarkPoint: () -> Unit) {
        // Remembered so that notifyDotStatus only updates the point currently on screen.
        currentPointIndex = markPoint.pointIndex

        // Uses originTitle when it is non-empty, otherwise title, otherwise an empty string.
        setMarkPointStyle(markPoint.type, (markPoint.originTitle ?: "").takeIf { it.isNotEmpty() }
            ?: markPoint.title ?: "")

        // Listeners are replaced on each call, so only the latest point's callbacks fire. Playback
        // starts from markPoint.second.
        ivVideoPreview.setOnClickListener {
            playMarkPoint(markPoint.second)
            dismiss()
        }
        btnDeleteTag.setOnClickListener {
            deleteMarkPoint()
            dismiss()
        }
        showPreviewInternal(url, markPoint.second, duration)

        // Overrides the break tip that showPreviewInternal may have shown, so mark-point previews
        // never display it.
        tvBreakTip.visibility = View.GONE
    }

    fun notifyDotStatus(pbDotModel: PBDotModel, pointStatus: PBConstants.PointStatus) {
        if (currentPointIndex != pbDotModel.pointIndex) {
            return
        }
        // A status value of 1 uses flow_white_60; every other value uses colorFFF600.
        tvQuizStatus.setTextColor(ContextCompat.getColor(context,
                if (pointStatus.pointStatusValue == 1) {
                    R.color.flow_white_60
                } else {
                    R.color.colorFFF600
                }))
        tvQuizStatus.text = pointStatus.pointStatusText
    }

    fun clearQuizStatus() {
        // Clears only the text; the last colour set by notifyDotStatus remains.
        tvQuizStatus.text = ""
    }

    fun dismiss() {
        // Only hides the card; the click listeners and currentPointIndex remain set.
        visibility = View.GONE
    }
}
