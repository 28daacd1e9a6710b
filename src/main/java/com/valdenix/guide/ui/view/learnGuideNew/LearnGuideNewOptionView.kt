/*
 * Shows one guide question as an answer panel and turns the user's picks into a ConfirmEvent
 * posted on the EventBus. setQuestionItem stores the question and calls bindQuestion. bindQuestion
 * resets the selection and lets updateQuestionLayout choose a layout by optionType: two stacked
 * choice lists, an address picker, or a single label that opens a major or graduate-area dialog.
 * Both choice lists report through one listener into onChoiceSelected, which fills choiceEntities
 * and sets either selectedOption or selectedOptions, switching isSubOptionMode. The confirm button
 * runs onConfirmClick, which branches by layout, builds the answer and ends in submitAnswer.
 */
package com.valdenix.guide.ui.view.learnGuideNew

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import com.valdenix.guide.R
import com.valdenix.guide.data.LearnGuideCode
import com.valdenix.guide.data.LearnGuideGraduateArea
import com.valdenix.guide.data.LearnGuideMajor
import com.valdenix.guide.data.LearnGuideOptionType
import com.valdenix.guide.data.LearnGuideTabListChoiceEntity
import com.valdenix.guide.data.QuestionItem
import com.valdenix.guide.logic.event.ConfirmEvent
import com.valdenix.guide.ui.dialog.LearnGuideGraduateAreaDialog
import com.valdenix.guide.ui.dialog.LearnGuideMajorDialog
import com.valdenix.guide.ui.dialog.LearnGuideMajorDialogCallback
import com.valdenix.guide.ui.dialog.LearnGuideGraduateAreaDialogCallback
import com.valdenix.guide.utils.GuideUtils
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.common.account.updateAddressInfo
import com.callaria.superclass.common.account.updateGradeInfoByGuide
import com.callaria.superclass.common.address.bean.ProvinceInfo
import com.callaria.superclass.gtui.widget.button.setText
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.view.tab.adapter.allowClickTab
import com.callaria.superclass.ui.view.tab.data.TabConfig
import com.callaria.superclass.ui.view.tab.data.TabOption
import org.greenrobot.eventbus.EventBus

/**
 * setQuestionItem must run before any click or list callback, because currentQuestionItem is
 * lateinit and is read by the selection, confirm and dialog paths.
 */
class LearnGuideNewOptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LearnGuideBaseAnswerPanel(context, attrs, defStyleAttr) {

    /**
     * True when the answer is the single selectedOption and false when it is the selectedOptions
     * list; onConfirmClick's empty check and the posted ConfirmEvent both depend on it.
     */
    var isSubOptionMode: Boolean = false
    private var isSubTabList: Boolean = false
    private var selectedOption: TabOption? = null
    private var selectedOptions: List<TabOption>? = null
    /**
     * The current question's raw options; confirmAddress, confirmMajor and confirmGraduateArea use
     * its first element as the template for the answer.
     */
    private var questionOptions: List<TabOption>? = null
    private var selectedProvince: ProvinceInfo? = null
    private var selectedCity: ProvinceInfo.CityInfo? = null
    private var lastQuestionItem: QuestionItem? = null
    /**
     * Guards against repeated confirms: onConfirmClick clears it before any branch runs, and only
     * resetSelection sets it back to true.
     */
    private var allowClick: Boolean = true
    private lateinit var currentQuestionItem: QuestionItem
    private var questionIndex: Int = 0
    /**
     * Slot 0 holds the top list's choice and slot 1 the bottom list's choice; the address, major
     * and area paths append to it instead. It is cleared after every submit.
     */
    private val choiceEntities = mutableListOf<LearnGuideTabListChoiceEntity>()
    var selectedMajor: LearnGuideMajor? = null
    var selectedAreas: List<LearnGuideGraduateArea>? = null

    // 选择列表选择回调
    private val mOnChoiceSelectedListener: (ArrayList<TabOption>?, TabOption?, Boolean, Int) -> Unit =
        { selectedOptions, defaultSelectedOption, isSubTabList, _ ->
            onChoiceSelected(selectedOptions, defaultSelectedOption, isSubTabList)
        }

    init {
        binding.scrollContainer.isNestedScrollingEnabled = false // 不支持滑动
        binding.tvQuestionTitle.fakeBold(500) // 加粗标题
        binding.btConfirm.setOnClickListener { onConfirmClick() }
        // Confirm is enabled only when both a province and a city have been picked.
        binding.addressView.setAddressExecute { province, city, _ ->
            selectedProvince = province
            selectedCity = city
            setConfirmEnabled(city != null && province != null)
        }
        // When the address view reports an automatic successful pick, the answer is confirmed
        // without a button press.
        binding.addressView.setAutoClickSuccessListener {
            onConfirmClick()
        }
        // On tablets the button and the scroll container get fixed widths instead of their layout
        // defaults.
        if (DisplayUtils.isTablet(getContext())) {
            binding.btConfirm.updateLayoutParams {
                width = 520.getDp()
            }
            binding.scrollContainer.updateLayoutParams {
                width = 342.getDp()
            }
        }
        setConfirmEnabled(false)
    }

    /**
     * 重置状态
     */
    private fun resetSelection() {
        // An empty list is used instead of null on purpose: in onConfirmClick,
        // `selectedOptions?.isEmpty() == true` is true for an empty list, so the "choose an
        // option" toast shows. A null list would compare false and the empty answer would be
        // submitted.
        selectedOptions = emptyList()
        selectedOption = null
        allowClick = true
    }

    /**
     * 列表布局完成后，将滚动容器滚动到列表顶部的位置
     * @param bottomList 当前的嵌套列表
     */
    private fun scrollTabListToScrollContainerTop(bottomList: View) {
        // This is a one-shot listener. It removes itself on the first layout so later relayouts do
        // not scroll again, then scrolls the container to the list's new top coordinate.
        bottomList.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                bottomList.removeOnLayoutChangeListener(this)
                binding.scrollContainer.smoothScrollTo(0, top)
            }
        })
    }

    /**
     * 应用列表
     * @param optionList 选择列表
     * @param isSub 上面的列表或是下面的列表
     */
    private fun applyTabList(
        optionList: ArrayList<TabOption>?,
        isSub: Boolean,
        questionItem: QuestionItem,
    ) {
        // The list reply path: the answer is the selected list, and confirm is enabled only when
        // at least one option is picked.
        isSubOptionMode = false
        isSubTabList = isSub
        selectedOptions = optionList
        lastQuestionItem = questionItem
        setConfirmEnabled(optionList != null && optionList.size > 0)
    }

    /**
     * 应用子选项
     * @param defaultSelectedOption 默认选择的选择项
     * @param isSub 是否是下面的列表，只有上面的列表才会展示子选项列表
     */
    private fun applySubOptionSelected(
        defaultSelectedOption: TabOption?,
        isSub: Boolean,
        questionItem: QuestionItem,
        onChoiceSelectedListener: (ArrayList<TabOption>?, TabOption?, Boolean, Int) -> Unit,
    ) {
        isSubOptionMode = true
        isSubTabList = isSub
        selectedOption = defaultSelectedOption
        lastQuestionItem = questionItem

        // The bottom sublist appears only when a top-list option has non-empty subOptions. Its
        // selection state is cleared and confirm stays disabled until a sub-option is picked. A
        // maxCheck of 1 makes the sublist single-select; a larger value caps multi-select at that
        // count.
        if (selectedOption != null && selectedOption!!.subOptions != null && selectedOption!!.subOptions.isNotEmpty() && !isSub) {
            GuideUtils.clearTabSelectStatus(selectedOption!!.subOptions)
            setConfirmEnabled(false)
            with(binding.tabListViewBottom) {
                initLayout(
                    TabConfig(
                        spanCount = 3,
                        isSingleSelect = selectedOption!!.maxCheck == 1,
                        listener = onChoiceSelectedListener,
                        maxSelectCount = selectedOption!!.maxCheck
                    )
                )
                setList(GuideUtils.initSubOptionListStatus(selectedOption!!.subOptions))
                scrollTabListToScrollContainerTop(this)
                visibility = View.VISIBLE
            }
            // This also clears the selectedOption just assigned, so confirming now with
            // isSubOptionMode true shows the toast until the bottom list reports a pick.
            resetSelection()
        } else {
            // A top-list option without subOptions resets the bottom list's limit. A pick reported
            // by the bottom list keeps that limit. Either way, confirm depends only on whether an
            // option is set.
            if (!isSub) {
                binding.tabListViewBottom.resetMaxCheck()
            }
            setConfirmEnabled(selectedOption != null)
        }
    }

    /**
     * 根据题目类型更新布局
     */
    private fun updateQuestionLayout() {
        // An optionType that matches no branch leaves every layout and visibility unchanged.
        when (currentQuestionItem.optionType) {
            // 枚举选择题或未知类型，使用选项列表布局
            LearnGuideOptionType.ENUM_CHOICE.value, LearnGuideOptionType.UNKNOWN.value -> {
                // Auto-selection is passed as true only when the question has exactly one option
                // and is the first question (questionIndex 0).
                initTopTabList(currentQuestionItem.options, currentQuestionItem.maxCheck,
                    currentQuestionItem.options.size == 1 && questionIndex == 0,
                    onChoiceSelectedListener = mOnChoiceSelectedListener)
                showScrollContainer()
                // 更新展示布局
                binding.addressView.gone()
                binding.selectionContainer.visible()
                binding.singleButtonLayout.root.gone()
                Tracker.detail("学习规划师-答题面板展示-选择题").trackToBizTable()
            }
            // ----------
            // 业务自定义题型 ↓
            // ----------
            // 地址选择
            LearnGuideOptionType.AREA_CHOICE.value -> {
                showScrollContainer()
                // 更新展示布局
                binding.addressView.visible()
                binding.selectionContainer.gone()
                binding.singleButtonLayout.root.gone()
                Tracker.detail("学习规划师-答题面板展示-地区题").trackToBizTable()
            }
            // 大学专业
            LearnGuideOptionType.COLLEGE_CHOICE.value, LearnGuideOptionType.GRADUATE_CHOICE.value -> {
                showScrollContainer()
                // 更新展示布局
                binding.addressView.gone()
                binding.selectionContainer.gone()
                updateSingleButtonLayout()
                binding.singleButtonLayout.root.visible()
                Tracker.detail("学习规划师-答题面板展示-专业题").trackToBizTable()
            }
            // 研究生地区
            LearnGuideOptionType.POSTGRADUATE_CHOICE.value -> {
                showScrollContainer()
                // 更新展示布局
                binding.addressView.gone()
                binding.selectionContainer.gone()
                updateSingleButtonLayout()
                binding.singleButtonLayout.root.visible()
                Tracker.detail("学习规划师-答题面板展示-考研地区题").trackToBizTable()
            }
        }
    }

    /**
     * 选项选择回调
     * @param selectedOptions 选中的列表
     * @param defaultSelectedOption 默认选中的选项
     * @param isSubTabList 是否是下面的列表，区别上面大列表和下面的小列表
     */
    private fun onChoiceSelected(
        selectedOptions: ArrayList<TabOption>?,
        defaultSelectedOption: TabOption?,
        isSubTabList: Boolean) {
        // The top list writes slot 0 and the bottom list writes slot 1. If the bottom list reports
        // while the list is empty, insertCount is 1 - 0 + 1 = 2, so two placeholder entities are
        // added and slot 1 is then overwritten.
        var index: Int
        // 交给外面的选择列表来统一管理数据列表保持实时一致
        index = if (isSubTabList) 1 else 0
        // 自动判断，如果没有到当前index，则上下填充一个空的entity
        if (index >= choiceEntities.size) {
            val insertCount = index - choiceEntities.size + 1
            repeat(insertCount) {
                choiceEntities.add(LearnGuideTabListChoiceEntity())
            }
        }
        // 数组赋值，方便交给外面管理
        choiceEntities[index] = LearnGuideTabListChoiceEntity(defaultSelectedOption, selectedOptions, isSubTabList)
        // A new top-list choice truncates the list to one entry, dropping any bottom-list entry
        // left from the previous top option.
        if (!isSubTabList && choiceEntities.size > 1) {
            choiceEntities.subList(1, choiceEntities.size).clear()
        }
        // 如果当前列表没有选择任何数据，则先进入下一级列表流程
        if (selectedOptions == null || selectedOptions.isEmpty()) {
            applySubOptionSelected(defaultSelectedOption, isSubTabList,
                onChoiceSelectedListener = mOnChoiceSelectedListener,
                questionItem = currentQuestionItem)
        } else {
            applyTabList(selectedOptions, isSubTabList,
                currentQuestionItem)
        }
    }

    /**
     * 设置确定按钮可用性
     */
    public fun setConfirmEnabled(isSelect: Boolean) {
        // The widget's own enabled styling and the View's clickable state are set together so they
        // stay in step.
        binding.btConfirm.setEnable(isSelect)
        binding.btConfirm.isEnabled = isSelect
    }

    /**
     * 顶部的列表
     * @param options 内容
     * @param maxCheck 最大可选数量
     * @param autoTrigger 是否自动选择
     * @param onChoiceSelectedListener 选择回调
     */
    private fun initTopTabList(options: List<TabOption>?,
                               maxCheck: Int,
                               autoTrigger: Boolean,
                               onChoiceSelectedListener: (ArrayList<TabOption>?, TabOption?, Boolean, Int) -> Unit) {
        // With null options the previous top-list configuration stays as it was.
        if (options == null) {
            return
        }
        binding.tabListViewTop.initLayout(
            TabConfig(
                spanCount = 3,
                isSingleSelect = maxCheck == 1,
                maxSelectCount = maxCheck,
                listener = onChoiceSelectedListener
            )
        )
        binding.tabListViewTop.setList(options, autoTrigger)
        // Each time the top list is rebuilt, the bottom list's selection limit is reset.
        binding.tabListViewBottom.resetMaxCheck()
    }

    private fun bindQuestion() {
        binding.tvQuestionTitle.text = currentQuestionItem.title
        if (currentQuestionItem.questionDesc.isNotEmpty()) {
            binding.tvQuestionDesc.visible()
            binding.tvQuestionDesc.text = currentQuestionItem.questionDesc
        } else {
            binding.tvQuestionDesc.gone()
        }
        // Falls back to the first question's image when questionIndex has no entry in
        // indexDrawableList.
        val index = indexDrawableList.getOrNull(questionIndex) ?: R.mipmap.learn_guide_new_question_1
        binding.ivQuestionIndex.setImageResource(index)
        // 重置选项
        resetSelection()
        setConfirmEnabled(false)
        // 更新问题布局和选项
        updateQuestionLayout()
        // 第一个选项next=false时，按钮显示为确定
        val singleOption = currentQuestionItem.options.firstOrNull()
        if (singleOption != null && !singleOption.next) {
            binding.btConfirm.setText("确定")
        }
    }

    /**
     * 更新单个按钮的布局
     */
    private fun updateSingleButtonLayout() {
        with(binding.singleButtonLayout) {
            val singleOption = currentQuestionItem.options.firstOrNull()
            choiceLabelView.text = singleOption?.display ?: ""
            choiceLabelView.setTextColor(ContextCompat.getColor(context, R.color.gtui_color_brand_500))
            choiceLabelView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The view tag stores the elapsedRealtime of the last accepted click. For
                    // example, an accepted click at 1000 ms followed by a click at 1400 ms gives a
                    // 400 ms gap, so the second click is ignored.
                    val lastClickTime = (v.getTag(com.callaria.superclass.ktx.R.id.fastClickKey) ?: 0L) as Long
                    // 如果距离上次点击时间超过600毫秒，则允许点击
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                        val fragmentActivity = context as? FragmentActivity
                        if (fragmentActivity != null) {
                            // Major codes switch to single-option mode and the postgraduate area
                            // code switches to list mode. Any other code, or a context that is not
                            // a FragmentActivity, opens no dialog.
                            when (LearnGuideCode.parse(currentQuestionItem.code)) {
                                LearnGuideCode.COLLEGE_MAJOR, LearnGuideCode.GRADUATE_MAJOR -> {
                                    isSubOptionMode = true
                                    LearnGuideMajorDialog.show(
                                        fragmentActivity.supportFragmentManager,
                                        LearnGuideCode.parse(currentQuestionItem.code)!!,
                                        selectedMajor,
                                        object : LearnGuideMajorDialogCallback {
                                            override fun onMajorSelect(select: LearnGuideMajor) {
                                                this@LearnGuideNewOptionView.selectedMajor = select
                                                // The label shows the pick as "name (code)"; the
                                                // full answer is built later in confirmMajor.
                                                choiceLabelView.text = select.majorName + " (" + select.majorCode + ")"
                                                choiceLabelView.setTextColor(ContextCompat.getColor(context, R.color.gtui_color_font_gy_1))
                                                setConfirmEnabled(true)
                                            }

                                        })
                                }
                                LearnGuideCode.POSTGRADUATE_AREA -> {
                                    isSubOptionMode = false
                                    LearnGuideGraduateAreaDialog.show(
                                        fragmentActivity.supportFragmentManager,
                                        selectedAreas,
                                        object : LearnGuideGraduateAreaDialogCallback {
                                            override fun onAreaSelect(select: MutableList<LearnGuideGraduateArea>) {
                                                this@LearnGuideNewOptionView.selectedAreas = select
                                                // Area names are joined with "、". Confirm stays
                                                // disabled if the dialog returns an empty selection.
                                                choiceLabelView.text = selectedAreas?.joinToString(transform = { it.areaValue } , separator = "、")
                                                choiceLabelView.setTextColor(ContextCompat.getColor(context, R.color.gtui_color_font_gy_1))
                                                setConfirmEnabled(select.isNotEmpty())
                                            }
                                        }
                                    )
                                }
                                else -> {}
                            }
                        }
                        // The tag is updated only for accepted clicks, so ignored clicks do not
                        // extend the waiting window.
                        v.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            })
        }
    }

    /**
     * 确认地址选择
     */
    private fun confirmAddress() {
        // Both province and city are required; otherwise only a toast is shown.
        if (selectedProvince != null && selectedCity != null) {
            // This writes the first question option in place, with display "provinceName,cityName"
            // and value "provinceId,cityId", and stores the address in the account before
            // submitting.
            if (questionOptions.isNullOrEmpty().not()) {
                selectedOption = questionOptions?.get(0)
                selectedOption?.display = "${selectedProvince?.provinceName},${selectedCity?.cityName}"
                selectedOption?.value = "${selectedProvince?.provinceId},${selectedCity?.cityId}"
                updateAddressInfo(selectedCity as ProvinceInfo.CityInfo, selectedProvince as ProvinceInfo)
            }
            // The address entity is marked with the bottom-list flag, and submitAnswer receives
            // isArea = true.
            choiceEntities.add(LearnGuideTabListChoiceEntity(selectedOption, null, true))
            submitAnswer(true)
        } else {
            ToastManager.getInstance().showToastCenter(context, "请选择您的地址")
        }
    }

    /**
     * 底部确认按钮点击
     */
    private fun onConfirmClick() {
        // allowClickTab is a shared flag from the tab adapter; both it and the local guard must
        // allow the click.
        if (!allowClick || !allowClickTab) return
        allowClick = false
        setConfirmEnabled(false)
        // The visible address view is checked before optionType, so the address path wins whenever
        // it is shown.
        if (binding.addressView.visibility == View.VISIBLE) {
            confirmAddress()
        } else if (currentQuestionItem.optionType == LearnGuideOptionType.GRADUATE_CHOICE.value ||
            currentQuestionItem.optionType == LearnGuideOptionType.COLLEGE_CHOICE.value) {
            confirmMajor()
        } else if (currentQuestionItem.optionType == LearnGuideOptionType.POSTGRADUATE_CHOICE.value) {
            confirmGraduateArea()
        } else {
            // The grade update runs before the empty-selection check, so it is not blocked by that
            // check.
            updateGradeInfo()
            // In single-option mode an unset selectedOption counts as empty; in list mode only an
            // empty list counts, and a null list does not.
            var result = (if (isSubOptionMode) selectedOption == null else selectedOptions?.isEmpty() == true)
            if (result) {
                ToastManager.getInstance().showToastCenter(context, "请选择您感兴趣的选项")
            } else {
                submitAnswer()
            }
        }
    }

    /**
     * 提交答案
     */
    private fun submitAnswer(isArea: Boolean = false) {
        // hideScrollContainerAnimation runs only when the first option's next flag is true. The
        // event carries the current mode, options and entities, and choiceEntities is then cleared
        // for the next question.
        hideAddressView()
        allowClickTab = true
        if (currentQuestionItem.options.firstOrNull()?.next == true) {
            hideScrollContainerAnimation()
        }
        EventBus.getDefault().post(ConfirmEvent(isSubOptionMode, isArea, selectedOption, selectedOptions, choiceEntities))
        choiceEntities.clear()
    }

    // 发布修改年级
    private fun updateGradeInfo() {
        // The grade update needs all of these: single-option mode, a last question with code
        // "gradeId", and a non-empty value.
        if (isSubOptionMode) {
            val isGradeQuestion = lastQuestionItem?.let { question -> "gradeId" == question.code && !selectedOption?.value.isNullOrEmpty() } ?: false
            if (isGradeQuestion) {
                selectedOption?.value?.let { value ->
                    try {
                        // The value must parse as an Int, for example "7" gives 7. A non-numeric
                        // value throws, and the exception is logged instead of propagating.
                        updateGradeInfoByGuide(value.toInt(), selectedOption?.display ?: "")
                    } catch (e: Exception) {
                        MyLogger.e(e.toString())
                    }
                }
            }
        }
    }

    /**
     * 选择专业
     */
    private fun confirmMajor() {
        // A new TabOption is built from the major: its display is fullPathNames joined with ",",
        // and its next flag is copied from the question's first option. The same toast appears
        // when no major is picked or the question has no option.
        val questionOption = questionOptions?.firstOrNull()
        selectedMajor?.let { major->
            questionOption?.let { qoption ->
                val selectedOption = TabOption()
                selectedOption.optionId = major.id
                selectedOption.value = major.majorCode
                selectedOption.display = major.fullPathNames.joinToString(separator = ",")
                selectedOption.shortDisplay = major.majorName
                selectedOption.next = qoption.next
                this.selectedOption = selectedOption
                choiceEntities.add(LearnGuideTabListChoiceEntity(selectedOption, null, false))
                submitAnswer()
            } ?: run {
                ToastManager.getInstance().showToastCenter(context, "请选择您的专业")
            }
        } ?: run {
            ToastManager.getInstance().showToastCenter(context, "请选择您的专业")
        }
    }

    /**
     * 选择考研地区
     */
    private fun confirmGraduateArea() {
        // Each picked area becomes a TabOption that copies the template's next flag. If
        // selectedAreas is null, an empty list is submitted.
        val questionOption = questionOptions?.firstOrNull()
        questionOption?.let { qoption ->
            val selectOptions = arrayListOf<TabOption>()
            selectedAreas?.forEach { area ->
                val selectedOption = TabOption()
                selectedOption.optionId = area.id.toString()
                selectedOption.value = area.areaCode
                selectedOption.display = area.areaValue
                selectedOption.next = qoption.next
                selectOptions.add(selectedOption)
            }
            selectedOptions = selectOptions
            choiceEntities.add(LearnGuideTabListChoiceEntity(null, selectOptions, false))
            submitAnswer()
        } ?: run {
            ToastManager.getInstance().showToastCenter(context, "请选择您的地区")
        }
    }

    /**
     * Entry point for each question: currentIndex drives both the index image and the
     * auto-selection rule in updateQuestionLayout.
     */
    fun setQuestionItem(questionItem: QuestionItem, currentIndex: Int) {
        currentQuestionItem = questionItem
        questionOptions = questionItem.options
        questionIndex = currentIndex
        bindQuestion()
    }
}
