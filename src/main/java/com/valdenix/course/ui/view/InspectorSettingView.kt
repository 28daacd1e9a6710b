/*
 * Shows the user's current school, grade and target schools for school exploration, lets each be
 * changed through a selection popup, and reports whether both grade and target are filled in.
 * show() fills the labels, seeds the shared state in SchoolSelectInfoManager and wires the click
 * handlers. Popup results update the labels and re-run notifySelectionState. getSettingSaveParams
 * reads back from SchoolSelectInfoManager.userSelectInfo, not from the labels. The callback should
 * be set before show() so the first state report is received.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.api.model.SchoolExploreSettingSaveParams
import com.valdenix.course.data.City
import com.valdenix.course.data.District
import com.valdenix.course.data.Province
import com.valdenix.course.data.convertToUserSchoolInfo
import com.valdenix.course.databinding.InspectorSettingViewLayoutBinding
import com.valdenix.course.logic.SchoolSelectInfoManager
import com.valdenix.course.logic.SchoolSelectPopupManager
import com.valdenix.course.schoolinspector.inspectoragain.utils.InspectorSettingTracker
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.common.account.getGradeString
import com.callaria.superclass.gtui.logic.GTFontEnum
import com.callaria.superclass.ktx.R
import com.callaria.superclass.model.SchoolExploreInitInfo
import com.callaria.superclass.model.SchoolExploreSettingInfo

class InspectorSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: InspectorSettingViewLayoutBinding

    private var displaySettingInfoCallback: ((Boolean) -> Unit)? = null

    /**
     * Reports true only when neither the grade label nor the target-school label still shows the
     * placeholder "请选择"; the current-school label is not checked.
     */
    private fun notifySelectionState() {
        displaySettingInfoCallback?.invoke(
            binding.currentGrade.text.toString() != "请选择" &&
                binding.targetSchool.text.toString() != "请选择"
        )
    }

    /**
     * Both names non-blank shows the divider; both blank turns the grade into the placeholder; if
     * only one is blank the grade name is returned unchanged, possibly empty.
     */
    private fun resolveGradeText(gradeCode: Int, currentSchoolName: String): String {
        var gradeName = getGradeString(gradeCode)
        if (currentSchoolName.isNotBlank() && gradeName.isNotBlank()) {
            binding.currentSchoolDivider.visible()
        } else if (currentSchoolName.isBlank() && gradeName.isBlank()) {
            gradeName = "请选择"
        }
        return gradeName
    }

    /**
     * Posted so it runs after layout, when textView.layout exists; if the last line is ellipsized
     * the right margin is applied, and it is never removed here.
     */
    private fun postEllipsisMargin(textView: TextView, rightMarginDp: Int) {
        textView.post {
            // A null layout counts as zero ellipsized characters, so the margin stays as it was.
            if (textView.layout?.getEllipsisCount(textView.lineCount - 1) ?: 0 > 0) {
                textView.updateMargin(right = rightMarginDp)
            }
        }
    }

    /**
     * 点击条件总览按钮，上次选中学校和年级会默认展示
     */
    fun show(
        initInfo: SchoolExploreInitInfo,
        settingInfo: SchoolExploreSettingInfo
    ) {
        this.visible()
        //配置信息
        binding.sectionTitle.text = initInfo.secondTitle.ifBlank { "定制我的校探" }
        //配置当前读书学校和当前年级
        if (settingInfo.currentSchool.isNotEmpty()) {
            binding.currentSchool.text = settingInfo.currentSchool
            // A missing or non-numeric grade becomes -1 before lookup.
            val gradeCode = settingInfo.currentGrade.toIntOrNull() ?: -1
            binding.currentGrade.text = resolveGradeText(gradeCode, settingInfo.currentSchool)
            postEllipsisMargin(binding.currentSchool, 4.dp)
        }
        //配置目标学校
        binding.targetSchool.text = if (settingInfo.targetSchool.isEmpty()) {
            "请选择"
        } else {
            // For example, schools A and B display as "A、B".
            settingInfo.targetSchool.joinToString("、") { it.schoolName }
        }
        notifySelectionState()
        //更新缓存中的学校信息配置
        SchoolSelectInfoManager.updateUserSelectInfo(settingInfo.convertToUserSchoolInfo())
        SchoolSelectInfoManager.updateCurGradeSelectedCache(
            SchoolSelectInfoManager.userSelectInfo.currentGradeId
        )

        //点击设置当前读书学校
        listOf(
            binding.currentSchool,
            binding.currentGrade,
            binding.currentSchoolArrow
        ).forEach {
            it.setOnClickListener { view ->
                // 单个控件防连点，间隔600毫秒
                val lastTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastTime > 600L) {
                    // Second gate shared by all five controls through lastClickTime, 800 ms of
                    // wall-clock time; tapping the grade at t and the target at t+500 ms passes
                    // the per-control check but is rejected here.
                    if (System.currentTimeMillis() - lastClickTime > clickDebounceInterval) {
                        lastClickTime = System.currentTimeMillis()
                        //上报点击事件
                        InspectorSettingTracker.eventCurrentSchoolAndGradeClick()
                        //先要更新一下本次选择学校的信息
                        SchoolSelectInfoManager.updateLocate(Province(),City(), District())
                        SchoolSelectInfoManager.updateCurSchoolSelectedCache(SchoolSelectInfoManager.userSelectInfo.currentSchool)
                        //弹框选择学校年级
                        SchoolSelectPopupManager.show(context,ViewType.CURRENT_SCHOOL,true) { schoolInfo ->
                            if (schoolInfo.currentSchool.schoolName.isNotEmpty()) {
                                binding.currentSchool.text = schoolInfo.currentSchool.schoolName
                                binding.currentGrade.text = schoolInfo.currentGrade
                                binding.currentSchoolDivider.visible()
                                postEllipsisMargin(binding.currentSchool, 4.dp)
                            }
                            notifySelectionState()
                        }
                    }
                    // Stamped whenever the 600 ms check passes, even if the shared gate rejected
                    // the tap.
                    view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
        //点击设置目标学校
        listOf(
            binding.targetSchool,
            binding.targetSchoolArrow
        ).forEach {
            it.setOnClickListener { view ->
                // 单个控件防连点，间隔600毫秒
                val lastTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastTime > 600L) {
                    if (System.currentTimeMillis() - lastClickTime > clickDebounceInterval) {
                        lastClickTime = System.currentTimeMillis()
                        //上报点击目标学校
                        InspectorSettingTracker.eventTargetSchoolClick()
                        // The target popup opens only after a grade is chosen; otherwise the tap
                        // is only tracked.
                        if (binding.currentGrade.text.toString() != "请选择") {
                            //先要更新一下本次选择学校的信息
                            SchoolSelectInfoManager.updateLocate(Province(),City(), District())
                            SchoolSelectInfoManager.updateTargetSchoolSelectedCache(SchoolSelectInfoManager.userSelectInfo.targetSchools)
                            //弹框选择学校年级
                            SchoolSelectPopupManager.show(context,ViewType.TARGET_SCHOOL,true) { schoolInfo ->
                                if (schoolInfo.targetSchools.isNotEmpty()) {
                                    // An empty result keeps the previous target text.
                                    binding.targetSchool.text = schoolInfo.targetSchools.joinToString("、") { it.schoolName }
                                }
                                notifySelectionState()
                            }
                        }
                    }
                    view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }

    init {
        init()
    }

    private fun init() {
        // Hidden until show() is called.
        this.gone()
        setPadding(32.dp, this.paddingTop, 32.dp, this.paddingBottom)
        // Inflates the layout with this view as its parent, after the horizontal padding is set.
        binding = InspectorSettingViewLayoutBinding.inflate(LayoutInflater.from(context),this)
        binding.sectionTitle.setFontFamily(GTFontEnum.BebasNeue)

    }

    /**
     * Posted so it runs after the current layout pass. Width over height above 0.7 gives an 80dp
     * top margin, otherwise 144dp: 720x1000 is 0.72, giving 80dp, and 600x1000 is 0.6, giving
     * 144dp.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 当控件尺寸发生变化时调用
        binding.sectionTitle.post {
            val params = binding.sectionTitle.layoutParams as? ViewGroup.MarginLayoutParams
            val whRatio = w * 1f / h
            // With h of 0 the ratio is infinite (or NaN when w is also 0); infinity takes the 80dp
            // branch, NaN the 144dp branch.
            if (whRatio > 0.7f) {
                params?.topMargin = 80.dp
            } else {
                params?.topMargin = 144.dp
            }
            binding.sectionTitle.layoutParams = params
        }
    }
    
    // 保存一个最后一次点击的时间，用于全局防抖动
    private var lastClickTime = 0L

    // 点击防抖动间隔（毫秒）
    private val clickDebounceInterval = 800L




    fun setDisPlaySettingInfoCallback(callback: (Boolean) -> Unit) {
        displaySettingInfoCallback = callback
    }

    // 获取用户更新的学校信息
    fun getSettingSaveParams(): SchoolExploreSettingSaveParams {
        // Values come from the shared manager state updated through the popups, not from the label
        // text; the grade id is sent as its string form.
        val userSchoolInfo = SchoolSelectInfoManager.userSelectInfo
        return SchoolExploreSettingSaveParams(
            currentSchoolId = userSchoolInfo.currentSchool.schoolId,
            currentSchool = userSchoolInfo.currentSchool.schoolName,
            gradeId = userSchoolInfo.currentGradeId.toString(),
            targetSchoolIds = userSchoolInfo.targetSchools.map { it.schoolId }
        )
    }
}
