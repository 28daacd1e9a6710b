/*
 * Renders an AI search result about a teacher. bind passes an AISearchModuleInfo to parseData,
 * which parses its moduleData JSON with Gson into a TeacherInfoModel. It then fills the header,
 * description, follow button, AI summary, comment grid, course list and tag row, hiding each
 * section whose data is empty. The parsed module and teacher are kept in fields so
 * onAttachedToWindow can report a show event. Both click listeners are set again on every bind and
 * ignore repeat taps through a timestamp stored in a view tag.
 */
package com.valdenix.course.aisearch.card

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdenix.course.R
import com.valdenix.course.aisearch.adapter.StudentCommentAdapter
import com.valdenix.course.aisearch.adapter.TeacherRecommendCourseAdapter
import com.valdenix.course.aisearch.adapter.TeacherTagsAdapter
import com.valdenix.course.aisearch.api.AISearchApiUtils
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.TeacherDetailModel
import com.valdenix.course.aisearch.api.model.TeacherInfoModel
import com.valdenix.course.aisearch.logic.AISearchPageCardProxy
import com.valdenix.course.aisearch.statistic.eventAISearchCardClick
import com.valdenix.course.aisearch.statistic.eventAISearchCardShow
import com.valdenix.course.aisearch.statistic.eventFollowTeacherEvent
import com.valdenix.course.databinding.CardAiSearchTeacherDetailLayoutBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.gtui.utils.loadImageDrawable
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.network.rx.impl.GsonFactory
import com.callaria.superclass.ui.textspan.GridSpacingItemDecoration

/**
 * Implements AISearchPageCardProxy so the search page can fill it through bind.
 */
class TeacherDetailCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AISearchPageCardProxy {

    /**
     * Stays null until a parse reaches past fromJson, and until then onAttachedToWindow sends no
     * show event.
     */
    private var moduleInfo: AISearchModuleInfo? = null
    /**
     * Updated only when the parsed data carries a teacherInfo; otherwise it keeps the previously
     * bound teacher.
     */
    private var teacherDetail: TeacherDetailModel? = null

    /**
     * Property initializers run before the init block, so the binding exists when
     * setupRecyclerViews touches its views.
     */
    val binding = CardAiSearchTeacherDetailLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setupRecyclerViews()
    }

    private fun setupRecyclerViews() {
        binding.rvTeacherTags.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }

        binding.rvComment.run {
            // The decoration is given the same column count, 3, as the layout manager, with 8 dp
            // spacing both ways.
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(GridSpacingItemDecoration(3, 8.getDp(), 8.getDp()))
        }

    }

    private fun parseData(moduleInfo: AISearchModuleInfo) {
        try {
            // Shown first because a failed parse hides the root, so a card reused after a failure
            // becomes visible again.
            binding.root.visible()

            // A null result skips all filling through the safe calls below, leaving the views as
            // they were.
            val data = GsonFactory.getGson().fromJson(moduleInfo.moduleData, TeacherInfoModel::class.java)
            this.moduleInfo = moduleInfo

            data?.teacherInfo?.run {

                // The click listeners below capture this model, and the show event reads its
                // teacherNumber.
                teacherDetail = this

                // 头像
                avatarUrl.loadImageDrawable(
                    context, 104.getDp(), 130.getDp(), R.drawable.ai_teacher_detail_default_cover
                ) {
                    // The loader passes null when no drawable is available, and the default cover
                    // is set explicitly in that case.
                    it?.let { drawable -> binding.cover.run { setImageDrawable(drawable) } }
                        ?: kotlin.run { binding.cover.setImageResource(R.drawable.ai_teacher_detail_default_cover) }
                }

                // 主讲老师
                binding.name.text = name

                // 关注人数
                if (followNumDisplay.isEmpty()) {
                    binding.fansCount.gone()
                } else {
                    binding.fansCount.visible()
                    binding.fansCount.text = followNumDisplay
                }

                // 教师简介
                if (exMsg.isEmpty()) {
                    binding.teacherDesc.gone()
                } else {
                    binding.teacherDesc.visible()
                    binding.teacherDesc.text = exMsg
                }

                // 关注按钮
                binding.careTeacher.isSelected = followed
                // The label follows the same flag as the selected state, so the two always agree
                // after bind.
                if (followed) {
                    binding.careTeacher.text = "已关注"
                } else {
                    binding.careTeacher.text = "关注"
                }

                // AI解读
                if (aiMDContent.isEmpty()) {
                    // Each divider is hidden together with the section below it.
                    binding.lineOne.gone()
                    binding.aiSummarize.gone()
                } else {
                    binding.lineOne.visible()
                    binding.aiSummarize.visible()
                    binding.aiSummarize.text = aiMDContent
                }

                // AI解读尾部文案
                if (moduleInfo.endText.isEmpty()) {
                    // This tip comes from the module, not the teacher model, but it is still only
                    // applied when teacherInfo is present.
                    binding.aiGenerateTip.gone()
                } else {
                    binding.aiGenerateTip.visible()
                    binding.aiGenerateTip.text = moduleInfo.endText
                }

                // 学生评价
                if (commentList.isEmpty()) {
                    binding.lineTwo.gone()
                    binding.studentEvaluate.gone()
                    binding.rvComment.gone()
                } else {
                    binding.lineTwo.visible()
                    binding.studentEvaluate.visible()
                    binding.rvComment.visible()
                    val commentAdapter = StudentCommentAdapter(context, commentList)
                    binding.rvComment.adapter = commentAdapter
                    commentAdapter.notifyDataSetChanged()
                }

                // 老师课程
                if (teacherCourseList.isEmpty()) {
                    binding.lineThree.gone()
                    binding.tvRecommendCourses.gone()
                    binding.rvRecommendCourse.gone()
                } else {
                    binding.lineThree.visible()
                    binding.tvRecommendCourses.visible()
                    binding.rvRecommendCourse.visible()
                    // The module's ishistorical flag is handed to the course adapter together with
                    // the list.
                    val courseAdapter = TeacherRecommendCourseAdapter(context, teacherCourseList, moduleInfo.ishistorical)
                    binding.rvRecommendCourse.adapter = courseAdapter
                    courseAdapter.notifyDataSetChanged()
                }

                // 老师标签
                if (teacherTagList.isNotEmpty()) {
                    binding.rvTeacherTags.visible()
                    // The description gets 2 lines when tags are shown and 3 when they are not.
                    binding.teacherDesc.maxLines = 2
                    val tagsAdapter = TeacherTagsAdapter(context, teacherTagList)
                    binding.rvTeacherTags.adapter = tagsAdapter
                    tagsAdapter.notifyDataSetChanged()
                    // With no description above it, the tag row uses a 12 dp top margin; below a
                    // description it uses 4 dp.
                    if (exMsg.isEmpty()) {
                        binding.rvTeacherTags.updateMargin(top = 12.getDp())
                    } else {
                        binding.rvTeacherTags.updateMargin(top = 4.getDp())
                    }
                } else {
                    binding.rvTeacherTags.gone()
                    binding.teacherDesc.maxLines = 3
                }

                // 跳老师详情
                binding.rlTeacherInfo.setOnClickListener { view ->
                    // 忽略 600ms 内的重复点击
                    val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                    // A missing tag reads as 0L. Example: with the last click at 10,000 ms, a tap
                    // at 10,400 gives 400, which is not over 600, so it is ignored; a tap at
                    // 10,700 gives 700 and passes.
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                        eventAISearchCardClick(
                            moduleInfo.cardType,
                            moduleInfo.ishistorical,
                            teacherNumber = teacherNumber
                        )
                        // The card type is sent as a string when opening the teacher page.
                        AISearchApiUtils.jumpTeacherDetail(context, teacherNumber, moduleInfo.cardType.toString())
                        view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }

                // 关注老师
                binding.careTeacher.setOnClickListener { view ->
                    // 忽略 600ms 内的重复点击
                    val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                        // Asks for the opposite of the current state. The model, button and event
                        // change only when the callback reports success, so a failed request
                        // leaves everything as it was.
                        AISearchApiUtils.followTeacher(context, !followed, teacherNumber) { success ->
                            if (success) {
                                // `this` is the teacherInfo model, so the toggle persists in it,
                                // and the next click asks for the reverse again.
                                followed = !this.followed
                                binding.careTeacher.isSelected = this.followed
                                binding.careTeacher.text = if (this.followed) "已关注" else "关注"
                                eventFollowTeacherEvent(this.followed, teacherEmailPrefix)
                            }
                        }
                        // The timestamp is stored as soon as the request starts, so the 600 ms
                        // window counts from the tap, not from the response.
                        view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            }

        } catch (e: Exception) {
            // Any exception thrown while filling the views also ends here, not only JSON errors.
            // The questionId identifies the module, and hiding the root keeps a broken card from
            // taking space.
            Tracker.d("命中了老师详情卡片，但是返回的数据不是json字符串，解析失败,questionId:${moduleInfo.questionId}").track()
            binding.root.gone()
            e.printStackTrace()
        }
    }

    override fun bind(moduleInfo: AISearchModuleInfo, pos: Int) {
        // The position argument is not used, and each bind rebuilds the card from the module data.
        parseData(moduleInfo)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reports the last stored module's card type and flag with the current teacher's number,
        // or null when none has been parsed.
        moduleInfo?.run {
            eventAISearchCardShow(cardType, ishistorical, teacherNumber = teacherDetail?.teacherNumber)
        }
    }
}
