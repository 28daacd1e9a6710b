/*
 * Shows the result of a course review: the course cover and name, the current user's avatar and
 * nickname, the number of correct answers, and a badge chosen from the share of questions answered
 * right. onCreate reads the course from the intent before building the views. createViewModel
 * passes that same course to ReviewResultViewModel. renderView takes an Int count, where null or
 * -1 means no count, and stores a valid one in mRightCount. The replay button hands mRightCount on
 * when it restarts the review through CourseResourceLoadAndJumpProxy.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.review

import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider

import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.base.view.BackType
import com.ixtavan.common_library.base.view.TopType
import com.ixtavan.common_library.base.viewmodel.BaseViewModel
import com.ixtavan.common_library.mvi.BaseMviActivity
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.card.item.course.util.CourseExtra
import com.ixtavan.syrabex.confucianism.ui.card.item.course.util.CourseResourceLoadAndJumpProxy
import com.ixtavan.syrabex.course.data.CourseInfoUtil
import com.ixtavan.syrabex.course.manager.CourseManagerV3
import com.ixtavan.user.UserConstants
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * 复习结果页面
 */
class ReviewResultActivity() : BaseMviActivity<Int>() {

    private lateinit var mCourseInfoDto: CourseInfoDto

    private lateinit var mViewModel: ReviewResultViewModel

    /**
     * Stays -1 until renderView gets a valid count, so after a failed load the replay button
     * passes -1.
     */
    private var mRightCount: Int = -1

    private val mRightCountView: AppCompatTextView by lazy {
        findViewById(R.id.number)
    }

    private val mBadge: ImageView by lazy {
        findViewById(R.id.badge)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to an empty CourseInfoDto, so mCourseInfoDto is assigned on
        // every path through onCreate.
        mCourseInfoDto = intent.getParcelableExtra("course_info")
            ?: CourseInfoDto()
        setContentView(R.layout.activity_review_result, TopType.IMMERSIVE)
        myActionbar?.setBackType(BackType.TYPE_ICON_ARROW)
        (myActionbar?.backView as? ImageView)
            ?.setImageTintList(ColorStateList.valueOf(color(R.color.white)))
        initView()
        setStatusBarTextColor(window, false)
    }

    private fun initView() {
        // 课程封面
        findViewById<AppCompatImageView>(R.id.header_image_view)?.apply {
            Glide.with(this@ReviewResultActivity).load(mCourseInfoDto.courseCover).into(this)
        }
        // 课程名称
        findViewById<AppCompatTextView>(R.id.title)?.apply {
            text = mCourseInfoDto.courseName
        }
        // 毛豆信息
        val userInfo = UserConstants.userInfo
        findViewById<AppCompatImageView>(R.id.user_avatar)?.apply {
            // The radius is the dp_34 dimension converted to pixels, and the next line applies it
            // to all four corners.
            val corners = CornerTransform(this@ReviewResultActivity, dimenPx(com.ixtavan.common_library.R.dimen.dp_34))
            corners.setNeedCorner(true, true, true, true)
            val options = RequestOptions().transform(corners)
            Glide.with(this@ReviewResultActivity).load(userInfo.avatarUrl).apply(options).into(this)
        }
        // 毛豆名称
        findViewById<AppCompatTextView>(R.id.user_name)?.apply {
            text = userInfo.nickName
        }
        // 再练一次
        findViewById<AppCompatTextView>(R.id.replay)?.apply {
            setOnClickListener {
                jumpReviewActivity()
            }
        }
    }

    override fun renderView(data: Int?) {
        XLog.d(TAG, "requested rightCount = ${data ?: -1}")
        // 展示正确答案数。data = -1，表示正确答案数请求失败
        if (data == null || data == -1) {
            mRightCountView.text = "--"
            // 最低等级
            mBadge.setImageResource(R.mipmap.icon_badge_bronze)
        } else {
            mRightCount = data
            // 点亮正确答案数
            mRightCountView.text = data.toString()
            // 点亮徽章。徽章等级 = 正确答案数 / 题目总数
            val total = CourseManagerV3.getQuestionSize(CourseInfoUtil.getCourseBaseInfo(mCourseInfoDto).name)
            if (total > 0) {
                val rate = data.toFloat() / total
                // The thresholds are checked in ascending order. For example, 2 of 20 gives 0.1
                // and bronze. 6 of 20 gives 0.3, which fails the first two checks and gets gold.
                // 17 of 20 gives 0.85 and reaches diamond.
                when {
                    rate < 0.15f -> {
                        // 铜牌
                        mBadge.setImageResource(R.mipmap.icon_badge_bronze)
                    }
                    rate < 0.3f -> {
                        mBadge.setImageResource(R.mipmap.icon_badge_silver)
                    }
                    rate < 0.85f -> {
                        mBadge.setImageResource(R.mipmap.icon_badge_gold)
                    }
                    else -> {
                        mBadge.setImageResource(R.mipmap.icon_badge_diamond)
                    }
                }
            } else {
                mBadge.setImageResource(R.mipmap.icon_badge_bronze)
            }
        }
    }

    override fun createViewModel(): BaseViewModel<Int> {
        // The course is set right after the view model is obtained, because the view model's
        // request reads mCourseInfoDto and has no other source for it.
        mViewModel = ViewModelProvider(this).get(ReviewResultViewModel::class.java)
        mViewModel.mCourseInfoDto = mCourseInfoDto
        return mViewModel
    }

    private fun jumpReviewActivity() {
        CourseResourceLoadAndJumpProxy(this).apply {
            // The stored count goes into the review extra, so a replay after a failed load carries
            // -1.
            bindData(mCourseInfoDto, CourseExtra.ReviewCourseExtra(mRightCount), 1)
        }.loadAndJump()
    }
}
