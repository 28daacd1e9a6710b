/*
 * Shows one guide question and lets the user pick options through up to three cascading tab lists,
 * then submits the picks. setQuestionItem stores the question and builds the first-level list.
 * Each tap goes through onTabSelected: saveTabChoice records the pick in labelEntities, and
 * showSubOptions removes deeper lists and appends a next-level list when the picked option has
 * sub-options. When no further level is added, the confirm button is enabled. On confirm, the view
 * pushes grade info, posts a ConfirmEvent with the recorded picks and a home-city label event,
 * clears the record, and fades itself out until gone.
 */
package com.valdenix.guide.ui.view.learnGuideNew

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.updateLayoutParams
import com.valdenix.guide.R
import com.valdenix.guide.data.LearnGuideLabelEntity
import com.valdenix.guide.data.LearnGuideTabListChoiceEntity
import com.valdenix.guide.data.QuestionItem
import com.valdenix.guide.databinding.ViewLearnGuideUserRoleOptionBinding
import com.valdenix.guide.logic.callback.AnimationListenerImpl
import com.valdenix.guide.logic.event.ConfirmEvent
import com.valdenix.guide.utils.BarrageAnimationManger
import com.valdenix.guide.utils.GuideUtils
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.common.account.updateGradeInfoByGuide
import com.callaria.superclass.gtui.widget.button.setText
import com.callaria.superclass.router.event.UpdateHomeCityLabelEvent
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.view.tab.adapter.allowClickTab
import com.callaria.superclass.ui.view.tab.data.TabConfig
import com.callaria.superclass.ui.view.tab.data.TabOption
import org.greenrobot.eventbus.EventBus

class LearnGuideUserRoleOptionView constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayoutCompat(context, attrs) {
    /**
     * Set by setQuestionItem; onTabSelected reads it, so setQuestionItem must run before any tab
     * callback fires.
     */
    private lateinit var currentQuestionItem: QuestionItem
    private var currentOptions: List<TabOption>? = null

    private var pendingQuestionItem: QuestionItem? = null
    /**
     * The most recent pick. updateGradeInfo reads it when optionListEmpty is true, and it is sent
     * in ConfirmEvent. It is reset to null whenever a deeper list is added.
     */
    private var selectedOption: TabOption? = null
    /**
     * The option list passed with the most recent pick. resetSelection sets it to an empty list
     * when a deeper level appears.
     */
    private var tabOptions: List<TabOption>? = null
    /**
     * True when the latest callback passed a null or empty list. Confirm then validates
     * selectedOption instead of tabOptions.
     */
    private var optionListEmpty = false
    /**
     * Fade duration in milliseconds, used by all four show and hide animations.
     */
    private val animationDuration: Long = 500
    /**
     * Set false when confirm is tapped and restored by resetSelection or by a failed validation.
     * After a successful submit it stays false.
     */
    private var clickable = true // 防止多次点击
    /**
     * Index 0 holds the first-level pick, and index 1 holds the picks from level 2 onward.
     */
    private val labelEntities = mutableListOf<LearnGuideLabelEntity>()

    private val binding = ViewLearnGuideUserRoleOptionBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    private var questionIndex = 0

    private fun saveTabChoice(
        optionList: ArrayList<TabOption>?, option: TabOption?, tabIndex: Int
    ) {
        // 第一级的选择存于下标 0，之后各级的选择存于下标 1
        val labelIndex = if (tabIndex == 0) 0 else 1
        // Mapping from tabIndex to slot: tabIndex 0 goes to label 0, choice 0; tabIndex 1 goes to
        // label 1, choice 0; tabIndex 2 goes to label 1, choice 1.
        val choiceIndex = if (tabIndex == 0) 0 else tabIndex - 1
        // Grows both lists with empty entries so the target indices exist before assignment.
        padList(labelEntities, labelIndex + 1) { LearnGuideLabelEntity() }
        padList(labelEntities[labelIndex].choiceTabEntities, choiceIndex + 1) {
            LearnGuideTabListChoiceEntity()
        }
        labelEntities[labelIndex].choiceTabEntities[choiceIndex] =
            LearnGuideTabListChoiceEntity(option, optionList, false)
        // Truncates everything after the written slot, so re-picking at a shallower level discards
        // deeper picks. For example, a new level-0 pick removes label 1 entirely.
        labelEntities.subList(labelIndex + 1, labelEntities.size).clear()
        labelEntities[labelIndex].choiceTabEntities.subList(
            choiceIndex + 1, labelEntities[labelIndex].choiceTabEntities.size
        ).clear()
    }

    private fun updateGradeInfo() {
        // With an empty option list the single picked option is used; otherwise the first entry of
        // the reported list is used.
        val firstGrade: TabOption? = if (optionListEmpty) {
            selectedOption // 获取选中的首个选项
        } else {
            tabOptions?.getOrNull(0) // 获取 tabOptions 的首项，如果为 null 则返回 null
        }
        // Nothing is sent when there is no candidate or its value is null.
        firstGrade?.takeIf { it.value != null }?.also { option ->
            val gradeId = option.relatedGradeIds?.getOrNull(0) ?: 0 // 安全获取年级ID，默认为 0
            val identityId = option.relatedIdentityIds?.getOrNull(0)?.toInt() // 安全获取多身份ID，没有时为 null
            updateGradeInfoByGuide(gradeId, "", identityId, "")
        }
    }

    // 确认按钮点击：校验选择后提交
    private fun onConfirmClicked() {
        // Ignores taps while a submit is in progress or while tab clicks are blocked by the shared
        // allowClickTab flag.
        if (!clickable || !allowClickTab) return
        clickable = false// 防止多次点击
        setConfirmEnabled(false)
        // Fails when nothing is picked. In the single-option case selectedOption must be set; in
        // the list case tabOptions must be non-empty, which is false right after resetSelection. A
        // null tabOptions passes this check.
        if ((optionListEmpty && selectedOption == null) || (!optionListEmpty && tabOptions?.isEmpty() == true)) {
            ToastManager.getInstance().showToastCenter(context, "请选择您感兴趣的选项")
            clickable = true
            return
        }
        submitSelection()
    }

    private fun submitSelection() {
        // Grade info is computed first, while selectedOption and tabOptions still hold the final
        // pick.
        updateGradeInfo()
        allowTabClick()
        animateHideContent()
        EventBus.getDefault().post(
            ConfirmEvent(
                optionListEmpty,
                false,
                selectedOption,
                tabOptions,
                roleQuestionLabelEntities = labelEntities
            )
        )
        EventBus.getDefault().post(UpdateHomeCityLabelEvent())
        // Cleared after both posts so the next question starts with no stored picks.
        labelEntities.clear()
    }

    /**
     * Appends values from defaultValue until the list reaches size. It does nothing when the list
     * is already that long.
     */
    private fun <T> padList(list: MutableList<T>, size: Int, defaultValue: () -> T) {
        while (list.size < size) {
            list.add(defaultValue())
        }
    }

    /*
   * 获取第一级所选选项中对应下一级的引导文案
   */
    private fun getGuideText(index: Int): String {
        //1. 获取文案
        val labelEntity =
            labelEntities.getOrNull(0)?.choiceTabEntities?.firstOrNull()?.option ?: return ""
        // index is the level of the list that was tapped. Level 0 yields the second-level guide
        // for the new list, and level 1 yields the third-level guide. Both come from the
        // first-level pick stored at labelEntities[0].
        return when (index) {
            0 -> labelEntity.secondLevelGuide
            1 -> labelEntity.thirdLevelGuide
            else -> ""
        }
    }

    private fun animateHideContent() {
        // Posted so each fade starts after any pending layout pass.
        binding.rlQuestionInfo.post { playHideQuestionInfo(this) }
        binding.scrollContainer.post { playHideScrollContainer(this) }
    }

    private fun showSubOptions(
        option: TabOption?,
        optionList: ArrayList<TabOption>?,
        tabIndex: Int,
        _pendingQuestionItem: QuestionItem?,
    ) {
        selectedOption = option
        tabOptions = optionList
        pendingQuestionItem = _pendingQuestionItem
        // 清理指定索引之后的视图（保证 tabIndex 位置前的视图不被清除）
        val childCount = binding.selectionContainer.childCount
        // Removes every list deeper than the tapped one. For example, with three lists and a tap
        // in list 0, two views are removed starting at index 1. Nothing is removed when the tapped
        // list is the last one.
        if (tabIndex + 1 in 0..<childCount) {
            binding.selectionContainer.removeViews(
                tabIndex + 1, binding.selectionContainer.childCount - (tabIndex + 1)
            )
        }

        // 当选项列表非空且tabIndex小于2时
        if (!option?.subOptions.isNullOrEmpty() && tabIndex < MAX_TAB_LIST_LEVEL - 1) {
            // 首先清理已选状态
            GuideUtils.clearTabSelectStatus(option?.subOptions.orEmpty())
            // 检查/设置 option列表，并进行其它相关设置

            setConfirmEnabled(false)
            // 自定义添加 TabListView 或其它相关视图的逻辑
            val tabListView = LearnGuideNewTabListView(context)
            // A missing option counts as multi-select but with a limit of 1.
            val isSingleCheck = option?.maxCheck == 1
            val maxCheck = option?.maxCheck ?: 1
            val questionDesc = getGuideText(tabIndex)
            // The new list reports tabIndex + 1, so its taps are saved and pruned at the next
            // level.
            tabListView.initLayout(
                TabConfig(
                    3,
                    isSingleCheck,
                    true,
                    maxCheck,
                    { optionList, option, _, index -> onTabSelected(optionList, option, index) },
                    learnPlanNew = true,
                    showTitleAlways = true,
                    tabIndex = tabIndex + 1,
                    levelGuide = questionDesc
                )
            )
            tabListView.setList(GuideUtils.initSubOptionListStatus(option?.subOptions.orEmpty()))
            val layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // 32dp gap separates each appended level from the one above.
            layoutParams.topMargin = 32.dp
            tabListView.layoutParams = layoutParams
            binding.selectionContainer.addView(tabListView)

            // Posted so the new list has been laid out and its top is known.
            scrollToView(tabListView)

            // A new level needs its own pick, so the previous selection is cleared and the confirm
            // check fails until that level is answered.
            resetSelection()
        } else setConfirmEnabled(true)
    }

    private fun showQuestionInfo() {
        binding.rlQuestionInfo.visible()
        // Alpha is set to 0 before the fade-in so the view does not flash at full opacity.
        binding.rlQuestionInfo.alpha = 0f
        binding.rlQuestionInfo.post { playShowQuestionInfo(this) }
    }

    private fun showScrollContainer() {
        binding.scrollContainer.visible()
        binding.scrollContainer.alpha = 0f
        binding.scrollContainer.post { playShowScrollContainer(this) }
    }

    /**
     * 处理选项点击的统一回调方法
     */
    private fun onTabSelected(
        optionList: ArrayList<TabOption>?,
        option: TabOption?,
        tabIndex: Int
    ) {
        saveTabChoice(optionList, option, tabIndex)
        // Derived from the list the tab view reports with this tap. It selects which confirm check
        // applies.
        optionListEmpty = optionList.isNullOrEmpty()
        showSubOptions(option, optionList, tabIndex, currentQuestionItem)
    }

    // 重置选择
    private fun resetSelection() {
        // Empty rather than null, so the non-empty-list confirm check rejects the state.
        tabOptions = emptyList()// 选择时清空
        selectedOption = null // 选择时清空
        clickable = true // 恢复可点击状态
    }

    private fun allowTabClick() {
        allowClickTab = true // 允许点击 tab
    }

    private fun scrollToView(view: View) {
        view.post { smoothScrollToView(this, view) }
    }

    private fun setConfirmEnabled(isSelect: Boolean) {
        binding.btConfirm.isEnabled = isSelect
        // Updates both the platform enabled flag and the button's own enabled styling.
        binding.btConfirm.setEnable(isSelect)
    }

    // 显示选择列表
    private fun showSelectionList(
        list: List<TabOption>?,
        maxCheck: Int,
        autoSelect: Boolean,
        onTabSelectedCallback: (
            optionList: java.util.ArrayList<TabOption>?, option: TabOption?, isChecked: Boolean, tabLevel: Int
        ) -> Unit
    ) {
        // Records the options this list was built from.
        currentOptions = list
        list?.let {
            val tabListView = LearnGuideNewTabListView(context)
            tabListView.initLayout(
                TabConfig(
                    3,
                    maxCheck == 1,
                    false,
                    maxCheck,
                    onTabSelectedCallback,
                    learnPlanNew = true,
                    tabIndex = 0
                )
            )
            // autoSelect lets the tab list pre-select its option when the question allows it.
            tabListView.setList(it, autoSelect)
            tabListView.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            binding.selectionContainer.addView(tabListView)
        }
        // Both sections fade in after the first-level list is added.
        showScrollContainer()
        showQuestionInfo()
    }

    private fun refreshQuestionView() {
        // 恢复题目视图
        binding.apply {
            tvQuestionTitle.text = currentQuestionItem.title
            if (currentQuestionItem.questionDesc.isNotEmpty()) {
                tvQuestionDesc.visible()
                tvQuestionDesc.text = currentQuestionItem.questionDesc
            } else tvQuestionDesc.gone()
            ivQuestionIndex.setImageResource(R.mipmap.learn_guide_new_question_1)
            // Auto-selects only when the first question has exactly one option.
            val autoSelect = currentQuestionItem.options.size == 1 && questionIndex == 0
            val listener = { optionList: ArrayList<TabOption>?, option: TabOption?, _: Boolean, tabIndex: Int ->
                onTabSelected(optionList, option, tabIndex)
            }
            showSelectionList(
                currentQuestionItem.options, currentQuestionItem.maxCheck, autoSelect, listener
            )
            setConfirmEnabled(false)
            // When the first option reports next as false, the button label switches to the
            // confirm wording.
            if (currentQuestionItem.options.firstOrNull()?.next == false) {
                //只有确定的
                btConfirm.setText("确定")
            }
            // Starts each question with no pick and with confirm taps allowed.
            resetSelection()
        }
    }

    /**
     * Public entry point: currentIndex decides auto-select, and the call rebuilds the question
     * view.
     */
    fun setQuestionItem(questionItem: QuestionItem, currentIndex: Int) {
        currentQuestionItem = questionItem
        questionIndex = currentIndex
        refreshQuestionView()
    }

    companion object {
        const val MAX_TAB_LIST_LEVEL = 3
        private fun smoothScrollToView(
            rootView: LearnGuideUserRoleOptionView, targetView: View
        ) {
            // Scrolls vertically to the target's top coordinate within its parent.
            rootView.binding.scrollContainer.smoothScrollTo(0, targetView.top)
        }

        // 播放隐藏动画
        private fun playHideQuestionInfo(rootView: LearnGuideUserRoleOptionView) {
            BarrageAnimationManger(rootView.context).addOriginView(rootView.binding.rlQuestionInfo)
                .addAlpha(1f, 0f).playTogether(
                    duration = rootView.animationDuration,
                    listener = object : AnimationListenerImpl() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            rootView.binding.rlQuestionInfo.invisible()
                        }
                    })
        }

        private fun playHideScrollContainer(rootView: LearnGuideUserRoleOptionView) {
            BarrageAnimationManger(rootView.context).addOriginView(rootView.binding.scrollContainer)
                .addAlpha(1f, 0f).playTogether(duration = rootView.animationDuration,
                    listener = object : AnimationListenerImpl() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            rootView.binding.scrollContainer.invisible()
                            // The whole view is hidden only after the list container finishes
                            // fading.
                            rootView.gone()
                        }
                    })
        }

        // 播放显示动画
        private fun playShowQuestionInfo(rootView: LearnGuideUserRoleOptionView) {
            BarrageAnimationManger(rootView.context).addOriginView(rootView.binding.rlQuestionInfo)
                .addAlpha(0f, 1f).playTogether(duration = rootView.animationDuration)
        }

        private fun playShowScrollContainer(rootView: LearnGuideUserRoleOptionView) {
            BarrageAnimationManger(rootView.context).addOriginView(rootView.binding.scrollContainer)
                .addAlpha(0f, 1f).playTogether(duration = rootView.animationDuration)
        }
    }

    init {
        // Increases the title's stroke weight for a bold look.
        binding.tvQuestionTitle.fakeBold(500)
        binding.btConfirm.setOnClickListener { onConfirmClicked() }
        // On tablets the button and the list container get fixed widths instead of their layout
        // widths.
        if (DisplayUtils.isTablet(context)) {
            binding.btConfirm.updateLayoutParams<ViewGroup.LayoutParams> {
                width = 520.dp
            }
            binding.scrollContainer.updateLayoutParams<ViewGroup.LayoutParams> {
                width = 342.dp
            }
        }
    }
}
