/*
 * Runs a guide question panel with a top option list, a bottom sub-option list, an address picker
 * and a confirm button. A caller makes the panel visible through getQuestionListener; when the
 * caller's animation ends, showOptionTypeView sizes the active area and fades it in. Option clicks
 * arrive through setSingleClick or setMultipleClick, which store the selection and restyle the
 * button. When a chosen option has sub-options, animateTopTabList shifts the top list to make room
 * for them, and topListHeight records that shift. Confirming checks the selection, fades the panel
 * out, calls resetParams and then posts a ConfirmEvent. The shared allowClickTab flag and the
 * canConfirm field block clicks while animations run.
 */
package com.valdenix.guide.ui.view

import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.valdenix.guide.R
import com.valdenix.guide.data.QuestionItem
import com.valdenix.guide.databinding.ViewSelectTabLayoutBinding
import com.valdenix.guide.logic.callback.AnimationListenerImpl
import com.valdenix.guide.logic.event.ConfirmEvent
import com.valdenix.guide.utils.BarrageAnimationManger
import com.valdenix.guide.utils.GuideUtils
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.account.updateAddressInfo
import com.callaria.superclass.common.account.updateGradeInfoByGuide
import com.callaria.superclass.common.address.bean.ProvinceInfo
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.view.tab.adapter.allowClickTab
import com.callaria.superclass.ui.view.tab.data.TabConfig
import com.callaria.superclass.ui.view.tab.data.TabOption
import org.greenrobot.eventbus.EventBus

class SelectTabView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent set to true, so the layout's children are added to this
     * RelativeLayout during construction.
     */
    private val binding =
        ViewSelectTabLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var parentOptions: List<TabOption>? = null                //上层列表
    private var isSingleSelect = false                            //是否单选题
    private var selectedOption: TabOption? = null                    //选中的选项
    private var selectedOptions: List<TabOption>? = null         //多选的选项 单选点击需要清空存储的多选状态
    /**
     * Zero means the top list sits at its base position with no sub-list open; any other value is
     * the pixel height the top list was last lifted for.
     */
    private var topListHeight = 0                                  //上层列表高度 用于判断平移
    private var isSubTabList = false                              //是否子列表
    private var province: ProvinceInfo? = null
    private var city: ProvinceInfo.CityInfo? = null

    private var questionItem: QuestionItem? = null
    private var selectState: Boolean? = false

    private val normalBgRes = R.drawable.normal_bt_bg
    private val selectBgRes = R.drawable.select_bt_bg
    private val normalTextColor = Color.WHITE
    private val selectedTextColor = Color.WHITE
    /**
     * Set to false when the confirm animation starts, and only resetData sets it back to true, so
     * further taps are ignored until a new sub-list resets the data.
     */
    private var canConfirm = true

    /**
     * Pixel values: baseTranslation is the extra lift for the first sub-list, and the margins are
     * restored by resetParams.
     */
    private val baseTranslation = getDp(38)
    private val smallMargin = getDp(10)
    private val bottomMargin = getDp(40)

    init {
        initListeners()
    }

    /**
     * 点击确认
     */
    private fun onConfirmClick() {
        if (!canConfirm ||  !allowClickTab) return
        // The address view is visible only for region questions, which showOptionTypeView sets up
        // for type 2.
        when (binding.addressView.visibility) {
            View.VISIBLE -> {
                if (province != null && city != null) {
                    // The address is written into the first parent option. For example, province
                    // id 11 and city id 1101 give the value "11,1101", and the display becomes
                    // "provinceName,cityName".
                    if (!parentOptions.isNullOrEmpty()) {
                        selectedOption = parentOptions!![0]
                        selectedOption?.display =
                            "${province!!.provinceName},${city!!.cityName}"
                        selectedOption?.value = "${province!!.provinceId},${city!!.cityId}"

                        updateAddressInfo(city!!, province!!)
                    }
                    playConfirmAnimation(true)
                } else ToastManager.getInstance().showToastCenter(context, "请选择您的地址")

            }
            else -> {
                // Runs before the empty check, but it does nothing unless there is a non-empty
                // single-select value.
                saveGradeInfo()

                // An empty multi-select list blocks confirmation with a toast. A null list is
                // treated the same way.
                val isNull =
                    if (isSingleSelect) selectedOption == null
                    else selectedOptions.isNullOrEmpty()

                if (isNull) {
                    ToastManager.getInstance().showToastCenter(context, "请选择您感兴趣的选项")
                } else {
                    playConfirmAnimation(false)
                }
            }
        }

    }

    /**
     * isArea is passed into the ConfirmEvent so that subscribers can tell a region answer from an
     * option answer.
     */
    private fun playConfirmAnimation(isArea: Boolean) {
        canConfirm = false
        binding.rlContainer.visibility = View.VISIBLE
        binding.llContainer.alpha = 1f
        // Fades llContainer from 1 to 0 while moving it down 20dp over 300 ms.
        BarrageAnimationManger(context)
            .addChildView(binding.llContainer, binding.rlContainer, true)
            .addAlpha(1f, 0f)
            .addTranslateToBottom(getDp(20F))
            .playTogether(300, object : AnimationListenerImpl() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.rlContainer.visibility = View.GONE
                    // resetParams clears topListHeight and the margins before the event is posted,
                    // but it leaves selectedOption and selectedOptions in place, so the event
                    // still carries them.
                    resetParams()

                    EventBus.getDefault().post(
                        ConfirmEvent(isSingleSelect, isArea, selectedOption, selectedOptions)
                    )
                }
            })
    }

    /**
     * 保存年级信息到用户信息
     */
    private fun saveGradeInfo() {
        // Acts only on a single-select question whose code is "gradeId" and whose selected value
        // is non-empty.
        if (isSingleSelect && questionItem != null && questionItem?.code == "gradeId" && !TextUtils.isEmpty(
                selectedOption?.value
            )
        ) {
            val value = selectedOption?.value
            if (value != null) {
                try {
                    // A value that is not numeric makes toInt throw; the exception is logged and
                    // the grade is not updated.
                    updateGradeInfoByGuide(value.toInt(), selectedOption?.display ?: "")
                } catch (e: Exception) {
                    MyLogger.e(e.toString())
                }
            }
        }
    }

    /**
     * 最底部列表的 初始化及更新数据
     * @param isSubTabList 是否子列表 true-更新子列表数据 false-更新最底部列表数据
     */
    fun setSingleClick(
        option: TabOption?,
        isSubTabList: Boolean,
        questionItem: QuestionItem?,
        listener: (ArrayList<TabOption>, TabOption, Boolean, Int) -> Unit
    ) {
        isSingleSelect = true
        this.isSubTabList = isSubTabList
        selectedOption = option
        this.questionItem = questionItem

        val subList = option?.subOptions
        // Opens a sub-list only when the clicked top option has sub-options; clicks that come from
        // the sub-list itself never reach this branch.
        if (option != null && !subList.isNullOrEmpty() && !isSubTabList) {
            GuideUtils.clearTabSelectStatus(subList)
            updateButtonView(false)

            // Fewer than 3 sub-options give 2 columns, and 3 or more give 3 columns. For example,
            // 2 sub-options give 2 columns and 5 give 3.
            val column = if (subList.size < 3) 2 else 3
            binding.tabListViewBottom.initLayout(
                TabConfig(
                    column,
                    option.maxCheck == 1,
                    true,
                    option.maxCheck,
                    listener
                )
            )
            binding.tabListViewBottom.setList(GuideUtils.initSubOptionListStatus(subList))
            binding.tabListViewBottom.visibility = VISIBLE
            // Alpha 0 keeps the filled list hidden until playSubTabAnimation fades it in.
            binding.tabListViewBottom.alpha = 0f
            // post defers the measurement until after layout, so measuredHeight is the real height
            // of the newly filled list.
            binding.tabListViewBottom.post {
                animateTopTabList(binding.tabListViewBottom.measuredHeight)
            }
        } else {
            //点击后台子选项 无动画
            if (!isSubTabList) animateTopTabList(0)
            updateButtonView(true)

        }
    }

    /**
     * 多选的点击监听
     */
    fun setMultipleClick(
        optionList: ArrayList<TabOption>?, isSubTabList: Boolean, questionItem: QuestionItem?
    ) {
        isSingleSelect = false
        this.isSubTabList = isSubTabList

        selectedOptions = optionList
        this.questionItem = questionItem

        // The button is highlighted only when at least one option is selected; null and empty
        // lists both show the normal style.
        updateButtonView(optionList != null && optionList.size > 0)
    }

    fun updateButtonView(isSelect: Boolean) {
        binding.btConfirm.run {
            background = ContextCompat.getDrawable(
                context, if (isSelect) selectBgRes else normalBgRes
            )
            setTextColor(if (isSelect) selectedTextColor else normalTextColor)
        }
    }

    //更新父列表数据
    fun updateParentTabList(
        list: List<TabOption>?,
        maxCheck: Int,
        autoSelect: Boolean,
        listener: (ArrayList<TabOption>, TabOption, Boolean, Int) -> Unit
    ) {
        // Stored even when null, in which case confirming a region question writes no address into
        // an option.
        parentOptions = list
        if (list != null) {
            //根据列表个数判断一行展示几个
            val column = if (list.size < 3) 2 else 3

            binding.tabListViewTop.initLayout(
                TabConfig(
                    column,
                    maxCheck == 1,
                    false,
                    maxCheck,
                    listener
                )
            )
            binding.tabListViewTop.setList(list, autoSelect)
        }
    }


    /**
     * Types 0 and 1 are choice questions and 2 is a region question. Any other value, null
     * included, changes no visibility but still fades the panel in.
     */
    private fun showOptionTypeView(optionType: Int?) {
        when (optionType) {
            1, 0 -> {
                setViewHeight(binding.rlListContainer)
                binding.addressView.visibility = GONE

                //打点
                Tracker.detail("学习规划师-答题面板展示-选择题").trackToBizTable()
            }
            2 -> {
                binding.addressView.visibility = VISIBLE
                setViewHeight(binding.addressView)
                binding.tabListViewBottom.visibility = INVISIBLE
                binding.tabListViewTop.visibility = INVISIBLE

                //打点
                Tracker.detail("学习规划师-答题面板展示-地区题").trackToBizTable()
            }
        }
        // The reverse of the confirm fade: alpha goes from 0 to 1 while the panel moves up 20dp
        // over 300 ms.
        BarrageAnimationManger(context)
            .addChildView(binding.llContainer, binding.rlContainer, true)
            .addAlpha(0f, 1f)
            .addTranslateToTop(getDp(20F))
            .playTogether(300)

    }

    /**
     * 判断父列表选项 是否有子选项 有子选项需要平移 且先执行子列表渲染，否则会发生遮盖
     * <br>一行展示多少个 =》 按照选项个数，3个以内 一行展示2个，反之一行展示3个!
     * <br>是否有子选项需要平移 =》 根据子列表高度，高度变小-从底部平移到小  子列表高度变大-从顶部平移到大
     */
    private fun animateTopTabList(subListHeight: Int) {
        // When no sub-list is open and none is being opened, nothing moves and allowClickTab is
        // left as it is.
        if (subListHeight == 0 && topListHeight == 0) return

        //开始执行动画时 禁止点击
        allowClickTab = false

        BarrageAnimationManger(context).addChildView(binding.tabListViewTop, binding.rlListContainer, true)
            .addAlpha(1f, 1f)
            .apply {
                //当前动画配置选项 不配置子选项 父选项消除需要执行的动画
                if (subListHeight == 0 && topListHeight != 0) {
                    binding.tabListViewBottom.visibility = GONE
                    //从大到小 消除动画
                    this.addTranslateToBottom2(smallMargin)
                        .playTogether(300, object : AnimationListenerImpl() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                //回置
                                resetParams()
                            }
                        })

                } else {
                    // Opening or replacing a sub-list clears any earlier selection and re-enables
                    // confirmation.
                    resetData()
                    //配置子选项数据 计算需要进行的动画
                    if (subListHeight == topListHeight) {
                        playSubTabAnimation()
                        return
                    }

                    //更新上层列表
                    this
                        .let {
                            // First opening: the list rises by baseTranslation plus the sub-list
                            // height, for example 38dp plus 200 px for a 200 px list.
                            if (topListHeight == 0) //初始状态 margin 默认是 abmrginbottom = 10 改为 bottom = -28
                                it.addTranslationToTop(baseTranslation + subListHeight)
                            else if (subListHeight > topListHeight) //从小变大 往上平移
                                // Growing from 150 px to 250 px moves the list up 100 px;
                                // shrinking from 250 px to 150 px moves it down 100 px.
                                it.addTranslationToTop(subListHeight - topListHeight)
                            else if (subListHeight < topListHeight)    //从大变小 往下平移
                                it.addTranslateToBottom(topListHeight - subListHeight)
                            else it
                        }.apply {
                            // The new height is recorded before the animation plays, so the next
                            // call computes its shift from this height.
                            topListHeight = subListHeight
                            playTogether(
                                300,
                                object : AnimationListenerImpl() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        super.onAnimationEnd(animation)
                                        playSubTabAnimation()
                                    }
                                })
                        }
                }
            }
    }

    //子列表渐显进入动画
    private fun playSubTabAnimation() {
        BarrageAnimationManger(context)
            .addChildView(binding.tabListViewBottom, binding.rlListContainer, true)
            .addAlpha(0f, 1f).addTranslateToTop(getDp(20F))
            .playTogether(300, object : AnimationListenerImpl() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    //释放点击
                    allowClickTab = true
                }
            })
    }


    /**重置margin等参数*/
    fun resetParams() {
        // Puts the layout back to its initial state. It is called after confirmation and after a
        // sub-list collapses, and it also allows clicks again.
        binding.tabListViewTop.updateMargin(bottom = smallMargin)
        binding.tabListViewBottom.updateMargin(bottom = smallMargin)
        binding.tabListViewBottom.visibility = View.GONE

        topListHeight = 0

        //重置canvasContainer margin
        binding.llContainer.updateMargin(bottom = bottomMargin)

        binding.addressView.visibility = GONE

        allowClickTab = true
    }

    fun resetData() {
        // Set to an empty list rather than null; onConfirmClick uses isNullOrEmpty, so both block
        // confirmation.
        selectedOptions = emptyList()
        selectedOption = null

        canConfirm = true
    }

    private fun initListeners() {
        binding.btConfirm.setOnClickListener {
            onConfirmClick()
        }
        // Remembers the latest province and city, and the button is highlighted only when both are
        // non-null. The third callback argument is ignored.
        binding.addressView.setAddressExecute { provinceInfo, cityInfo, _ ->
            province = provinceInfo
            city = cityInfo
            updateButtonView(cityInfo != null && provinceInfo != null)
        }
        // An automatic address selection confirms through the same checks as a button tap.
        binding.addressView.setAutoClickSuccessListener {
            onConfirmClick()
        }
    }


    /**
     * Does nothing unless the context implements IGuideView, so the view keeps its own height.
     */
    private fun setViewHeight(view: View) {
        //根据介绍文本与气泡的距离动态设置区域高度
        if (context is IGuideView) {
            val topDistance =
                binding.tvIntroduce.let { GuideUtils.getViewTopToBar(it) } - (context as IGuideView).getBubbleViewBottomToBar() - getDp(32) - getDp(20) + getDp(56)

            (view.layoutParams as ViewGroup.LayoutParams).let {
                it.height = topDistance
                view.layoutParams = it
            }
        }
    }


    /**
     * The caller attaches the returned listener to its own animation. The panel becomes visible at
     * once, but its content appears only after that animation ends.
     */
    fun getQuestionListener(@OptionType optionType: Int?): AnimationListenerImpl {
        visibility = VISIBLE
        binding.rlContainer.visibility = View.VISIBLE

        // Starts the content transparent so that nothing flashes before showOptionTypeView fades
        // it in from 0.
        binding.llContainer.alpha = 0F

        return object : AnimationListenerImpl() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                showOptionTypeView(optionType)
            }
        }

    }
}
