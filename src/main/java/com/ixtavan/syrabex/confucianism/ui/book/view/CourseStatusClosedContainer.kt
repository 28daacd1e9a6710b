/*
 * Shows the summary card for a finished course: the current user's rounded avatar and nickname,
 * the course title, the number of correct answers, a badge chosen from the share of correct
 * answers, a replay button and an optional report icon. init inflates the layout and looks up
 * every view once. bindData then fills those views and stores the listeners. onClick routes taps
 * on the two buttons, and a replay tap does nothing until bindData has stored a listener.
 */
package com.ixtavan.syrabex.confucianism.ui.book.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.course.data.CourseBookDto
import com.ixtavan.syrabex.course.data.CourseInfoUtil
import com.ixtavan.syrabex.course.manager.CourseManagerV3
import com.ixtavan.syrabex.course.webview.CommonWebViewActivityJumpHelper
import com.ixtavan.user.UserConstants
import com.ixtavan.user.UserInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.growingio.android.sdk.autoburry.VdsAgent

class CourseStatusClosedContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), View.OnClickListener {

    private var mCourseBookListener: ICourseBookListener? = null

    /**
     * The report tap reads this, but bindData does not set it, so it must be assigned before the
     * report icon is tapped or the lateinit read throws.
     */
    lateinit var mCourseInfoDto: CourseInfoDto

    /**
     * This is fetched once when the view is built, and each bindData call reuses it for the avatar
     * and nickname.
     */
    private var mUserInfo: UserInfo = UserConstants.getUserInfo()
    private var mRefreshListener: () -> Unit = {}
    private val mHeaderImageView: AppCompatImageView
    private val mHeaderNameView: AppCompatTextView
    private val mCorrectNum: AppCompatTextView
    private val mBadge: AppCompatImageView
    private val mReplayBtn: AppCompatTextView
    private val mReport: AppCompatImageView
    private val mTitle: AppCompatTextView

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_activity_course_book_closed_container, this)
        mHeaderImageView = findViewById(R.id.header_image_view)
        mHeaderNameView = findViewById(R.id.header_name)
        mCorrectNum = findViewById(R.id.number)
        mBadge = findViewById(R.id.badge)
        mReplayBtn = findViewById(R.id.replay)
        mReplayBtn.setOnClickListener(this)
        mReport = findViewById(R.id.report)
        mTitle = findViewById(R.id.title)
    }

    fun bindData(courseBookDto: CourseBookDto, courseInfoDto: CourseInfoDto, refreshListener: () -> Unit,courseBookListener: ICourseBookListener) {
        mRefreshListener = refreshListener
        mCourseBookListener = courseBookListener
        // The avatar gets a dp_34 corner radius on all four corners, applied through Glide's
        // transform.
        val cornerTransform = CornerTransform(context, dimenPx(com.ixtavan.common_library.R.dimen.dp_34))
        cornerTransform.setNeedCorner(true, true, true, true)
        val options = RequestOptions().transform(cornerTransform)

		Glide.with(context).load(mUserInfo.avatarUrl).apply(options).into(mHeaderImageView)

        mTitle.text = courseInfoDto.courseName
        mHeaderNameView.text = mUserInfo.nickName
        // Missing live info counts as zero correct answers, for the count and for the badge.
        val correctAnsNum = courseBookDto.courseLiveInfo?.correctAnsNum ?: 0
        mCorrectNum.text = correctAnsNum.toString()
        val totalSize = CourseManagerV3.getQuestionSize(CourseInfoUtil.getCourseBaseInfo(courseInfoDto).name)
        // The badge level depends on the share of correctly answered questions
        if (totalSize > 0) {
            val correctRatio: Float = correctAnsNum.toFloat() / totalSize.toFloat()
            // Each threshold is an exclusive upper bound. For example, 3 of 20 is exactly 0.15 and
            // gets silver, 8 of 20 is 0.4 and gets gold, and 17 of 20 is 0.85 and gets diamond.
            if (correctRatio < 0.15f) {
                mBadge.setImageResource(R.mipmap.icon_badge_bronze)
            } else if (correctRatio < 0.3f) {
                mBadge.setImageResource(R.mipmap.icon_badge_silver)
            } else if (correctRatio < 0.85f) {
                mBadge.setImageResource(R.mipmap.icon_badge_gold)
            } else {
                mBadge.setImageResource(R.mipmap.icon_badge_diamond)
            }
        } else {
            mBadge.setImageResource(R.mipmap.icon_badge_bronze)
        }

        // Only a value of exactly 1 shows the report icon. The listener is attached and removed
        // together with the visibility, so a rebind with another value resets both.
        if (courseBookDto.isShowStage == 1) {
            mReport.visibility = View.VISIBLE
            mReport.setOnClickListener(this)
        } else {
            mReport.visibility = View.GONE
            mReport.setOnClickListener(null)
        }
    }

    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // Views are matched by reference, and a tap on any other view is ignored.
        if (v == mReplayBtn) {
            mCourseBookListener?.toReplay()
        } else if (v == mReport) {
            CommonWebViewActivityJumpHelper.jumpCampReport(context, mCourseInfoDto)
        }
    }
}
