/*
 * A FrameLayout that fills itself from one inflated layout and switches among three areas: a
 * loading area, a sweep-animation area, and a state area with an image, a hint text and an action
 * button. The viewSize attribute is read once at construction, and MINI shrinks the image and the
 * hint margin. Callers pick a mode with loading(), sweepLoading() or one of the state methods.
 * Each state method first shows the state area, which hides the loading area and stops the sweep
 * animation, then sets which of image and button are visible. The Int-coded state() maps a code to
 * an image, text and button label and hands them to the full state() overload.
 */
package com.valdenix.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.RestrictTo
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.gtui.widget.button.setText
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.databinding.LayoutUiStateViewBinding

/**
 * desc   : 状态View
 */
class UiStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * NORMAL and MINI are the values of the viewSize attribute; the 1001–1010 codes are what
     * state(Int, block) recognises, and any other Int gets the error look.
     */
    companion object {

        //正常状态（默认）
        const val NORMAL = 0

        //迷你
        const val MINI = 1

        //无数据状态-通用
        const val STATE_NO_DATA_COMMON = 1001

        //无数据状态-学习
        const val STATE_NO_DATA_STUDY = 1002

        //未登录
        const val STATE_UNLOGIN = 1003

        //搜索无结果
        const val STATE_EMPTY_FOR_SEATCH = 1004

        //页面异常
        const val STATE_ERROR = 1005

        //没有网络
        const val STATE_NO_NETWORK = 1006

        //即将开始-通用
        const val STATE_COMING_SOON = 1007

        //内容已删除-通用
        const val STATE_CONTENT_DELETED = 1008

        //任务进行中
        const val STATE_TASK_RUNNING = 1009

        //任务已结束
        const val STATE_TASK_DONE = 1010
    }

    /**
     * Both annotations are source-only markers with no members, so marking a parameter with State
     * does not restrict which Int a caller passes.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Size

    @Retention(AnnotationRetention.SOURCE)
    annotation class State

    //布局大小
    private var viewSize = NORMAL

    /**
     * Must be declared before the init block, because property initialisers and init run in
     * declaration order and applyMiniLayout reads binding; the views are attached to this
     * FrameLayout.
     */
    private val binding = LayoutUiStateViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // A missing viewSize attribute falls back to NORMAL, and the typed array is recycled right
        // after the single read.
        context.obtainStyledAttributes(attrs, R.styleable.UiStateView, defStyleAttr, 0).let {
            viewSize = it.getInt(R.styleable.UiStateView_viewSize, NORMAL)
            it.recycle()
        }

        // Only MINI changes the layout; NORMAL or any unknown value keeps the sizes from the XML.
        when(viewSize){
            MINI -> {
                applyMiniLayout()
            }
            else -> {
            }
        }
    }

    /**
     * 应用迷你布局
     */
    private fun applyMiniLayout(){
        //文字所需间距
        binding.tvEmptyHint.let {
            // The cast requires the hint's parent to give it margin params, and reassigning
            // layoutParams is what makes the new margin take effect.
            val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = 8.getDp()
            it.layoutParams = layoutParams
        }
        //图片尺寸
        binding.ivEmpty.let {
            val layoutParams = it.layoutParams
            layoutParams.width = 88.getDp()
            layoutParams.height = 88.getDp()
            it.layoutParams = layoutParams
        }

    }

    /**
     * Leaves the sweep area as it is, so loading() after sweepLoading() does not stop that
     * animation.
     */
    private fun showLoadingContainer() {
        binding.loadingContainer.visible()
        binding.stateContainer.gone()
    }

    private fun showStateContainer() {
        binding.stateContainer.visible()
        binding.loadingContainer.gone()

        // Stops the sweep animation as well as hiding it, so it does not keep playing behind a
        // state page.
        binding.sweepLoadingContainer.gone()
        binding.sweepLoading.cancelAnimation()
    }

    //按钮水平内边距
    private var btnPaddingHorizontal: Int = 16.getDp()

    /**
     * Only the full state() overload applies this value, and only when it shows a button, so set
     * it before calling state() for it to take effect.
     */
    fun setBtnPaddingHorizontal(padding: Int) {
        btnPaddingHorizontal = padding
    }

    fun loading(loadingHint: String = ""): Unit {
        showLoadingContainer()
        // A blank hint such as "  " keeps the previous loading text instead of clearing it.
        if (loadingHint.trim().isNotEmpty()) {
            binding.tvLoading.text = loadingHint
        }
    }

    /**
     * Codes whose label is "" end up with a hidden button, so block can only run for
     * STATE_UNLOGIN, STATE_ERROR, STATE_NO_NETWORK and unrecognised codes.
     */
    fun state(@State state: Int, block: () -> Unit) {
        showStateContainer()

        when (state) {
            STATE_NO_DATA_COMMON -> {
                state(R.drawable.ui_ic_no_data_common, context.getString(R.string.gtui_error_no_data_common), "", true,block)
            }
            STATE_NO_DATA_STUDY -> {
                state(R.drawable.ui_ic_no_data_study, context.getString(R.string.gtui_error_no_data_study), "", true, block)
            }
            STATE_UNLOGIN -> {
                state(R.drawable.ui_ic_unlogin, context.getString(R.string.gtui_login_tip_view),
                    context.getString(R.string.gtui_login_btn_txt), true, block)
            }
            STATE_EMPTY_FOR_SEATCH -> {
                state(R.drawable.ui_ic_search_no_data, context.getString(R.string.gtui_error_empty_for_search), "", true, block)
            }
            STATE_ERROR -> {
                state(R.drawable.ui2_ic_exception, context.getString(R.string.gtui_error),
                    context.getString(R.string.gtui_refresh_btn_txt), true, block)
            }
            STATE_NO_NETWORK -> {
                state(R.drawable.ui_ic_wifi_disconnect, context.getString(R.string.gtui_error_no_network),
                    context.getString(R.string.gtui_refresh_btn_txt), true, block)
            }
            STATE_COMING_SOON -> {
                state(R.drawable.ui_ic_coming_soon, context.getString(R.string.gtui_error_coming_soon), "", true, block)
            }
            STATE_CONTENT_DELETED -> {
                state(R.drawable.ui_ic_content_deleted, context.getString(R.string.gtui_error_content_deleted), "", true, block)
            }
            STATE_TASK_RUNNING -> {
                state(R.drawable.ui_ic_task_running, context.getString(R.string.gtui_error_task_running), "", true, block)
            }
            STATE_TASK_DONE -> {
                state(R.drawable.ui_ic_task_done, context.getString(R.string.gtui_error_task_done), "", true, block)
            }
            else -> {
                //unknow->Exception
                state(R.drawable.ui2_ic_exception, context.getString(R.string.gtui_error),
                    context.getString(R.string.gtui_refresh_btn_txt), true, block)
            }
        }
    }

    /**
     * 无图的情况
     */
    fun stateHintTextAndAction(hintStr: String, btnStr: String = "刷新重试", btnFillStyle: Boolean = false, block: () -> Unit): Unit {
        // Unlike the full state() overload, this leaves the button padding as it is and defaults
        // btnFillStyle to false.
        showStateContainer()

        binding.tvEmptyHint.text = hintStr

        binding.ivEmpty.run {
            gone()
            // Clearing the drawable as well as hiding the image means a later state that only
            // makes it visible would show nothing until an image is set again.
            setImageDrawable(null)
        }

        binding.btnEmptyAction.run {
            visible()
            isActivated = btnFillStyle
            setText(btnStr)
            // Each call replaces the previous click listener, so only the most recent block runs.
            setOnClickListener {
                block()
            }
        }
    }

    /**
     * 隐藏按钮的情况
     */
    fun stateImgAndHintText(@DrawableRes imgResource: Int = R.drawable.ui2_ic_empty, hintStr: String): Unit {
        showStateContainer()

        binding.tvEmptyHint.text = hintStr

        binding.btnEmptyAction.run {
            gone()
        }

        binding.ivEmpty.run {
            visible()
            setImageResource(imgResource)
        }
    }

    /**
     * 不带图片也不带按钮的情况
     */
    fun stateWithHintText(hintStr: String): Unit {
        showStateContainer()

        binding.ivEmpty.run {
            gone()
        }

        binding.btnEmptyAction.run {
            gone()
        }

        binding.tvEmptyHint.text = hintStr
    }

    /**
     * 扫光按钮扫光加载框
     */
    fun sweepLoading() {
        // Loads the animation by file name on each call and hides both other areas; a later state
        // method cancels it.
        binding.sweepLoadingContainer.visible()
        binding.sweepLoading.setAnimation("light_sweep_loading.json")
        binding.sweepLoading.playAnimation()

        binding.loadingContainer.gone()
        binding.stateContainer.gone()
    }

    /**
     * 带图片和按钮的情况
     */
    fun state(@DrawableRes imgResource: Int = R.drawable.ui2_ic_empty, hintStr: String, btnStr: String = "刷新重试",
        btnFillStyle: Boolean = true, block: () -> Unit): Unit {
        showStateContainer()

        binding.tvEmptyHint.text = hintStr

        binding.ivEmpty.run {
            visible()
            setImageResource(imgResource)
        }

        binding.btnEmptyAction.run {
            // Only an exactly empty label hides the button; a label of " " still shows it and
            // wires block.
            if (btnStr.isEmpty()) {
                gone()
            } else {
                visible()
                isActivated = btnFillStyle
                setText(btnStr)
                // Keeps the current top and bottom padding and replaces left and right with
                // btnPaddingHorizontal.
                setPadding(btnPaddingHorizontal, paddingTop, btnPaddingHorizontal, paddingBottom)
                setOnClickListener {
                    block()
                }
            }
        }
    }
}
