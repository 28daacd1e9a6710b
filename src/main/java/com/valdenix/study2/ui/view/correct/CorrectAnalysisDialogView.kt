/*
 * A slide-up overlay pages through a list of per-question analysis cards in a snapping
 * RecyclerView, with a row of numbered tabs kept in step with the visible page. Callers bind data
 * with onBindData, then call show(position); hide() slides the panel out and only marks the view
 * gone when that animation ends. The tab layout's selected position is the shared index into
 * subjectUIStates, read by every button handler, the tab listener and recordErrorSuccess.
 * Feedback, next-correct and record-errors actions are handed to callbacks set by the owner. Back
 * presses are intercepted only while the panel is shown.
 */
package com.valdenix.study2.ui.view.correct

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity

import com.valdenix.study2.R
import com.valdenix.study2.data.SubjectAnalysisUIState
import com.valdenix.study2.databinding.CorrectAnalysisViewBinding
import com.valdenix.study2.helper.PageListenerSnapHelper
import com.valdenix.study2.statistic.trackStudyCorrectResultDetailNextClick
import com.valdenix.study2.statistic.trackStudyCorrectResultDetailNumClick
import com.valdenix.study2.statistic.trackStudyCorrectResultDetailRecordErrorsClick
import com.valdenix.study2.statistic.trackStudyCorrectResultDetailShow
import com.valdenix.study2.statistic.trackWriteCorrectFeedbackClick
import com.valdenix.study2.ui.adapter.CorrectAnalysisAdapter
import com.valdenix.study2.ui.uistate.FeedbackUIState
import com.valdenix.study2.utils.makeSubjectCommonParams
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.setSafeClickListener
import com.google.android.material.tabs.TabLayout

class CorrectAnalysisDialogView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val tabMinWidth = getDp(32)
    private val tabPaddingHorizontal = getDp(11)
    private val tabPaddingVertical = getDp(2)
    /**
     * Created lazily; the lambda reads onFeedbackCallback on each call, so a callback assigned
     * after the adapter exists is still used.
     */
    private val mAdapter: CorrectAnalysisAdapter by lazy {
        CorrectAnalysisAdapter {
            onFeedbackCallback.invoke(it)
        }
    }

    /**
     * A no-op base listener, so hide() overrides only onAnimationEnd.
     */
    open class AnimationImp : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {

        }

        override fun onAnimationEnd(animation: Animation) {

        }

        override fun onAnimationRepeat(animation: Animation) {

        }
    }

    /**
     * Called both from the adapter's cards and from the error-correct button; the default does
     * nothing.
     */
    var onFeedbackCallback: (FeedbackUIState) -> Unit = {}

    /**
     * Applied to both the push-up and push-bottom animations, replacing whatever duration their
     * resources set.
     */
    private val animationDuration = 500L

    /**
     * Bounds are fixed once to 24dp square because setCompoundDrawables draws with the drawable's
     * own bounds. The same instance is re-tinted on every updateRecordErrorsStatus call.
     */
    private val recordErrorsIcon = ContextCompat.getDrawable(context, R.drawable.study2_correct_record_errors)?.apply {
        setBounds(0, 0, getDp(24), getDp(24))
    }
    private val binding = CorrectAnalysisViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Starts disabled; show() enables it and hide() disables it, so back is only consumed while
     * the panel is up.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            hide()
        }
    }

    /**
     * Indices line up with tab positions because updateTabs makes the tab count equal to the list
     * size.
     */
    private var subjectUIStates: List<SubjectAnalysisUIState>? = null

    /**
     * Invoked when the next button is pressed while the last tab is selected.
     */
    var nextCorrectCallback: (() -> Unit)? = null

    var recordErrorsCallback: ((data: SubjectAnalysisUIState) -> Unit)? = null

    /**
     * When true and the last tab is selected, the next button shows the re-photo text instead of
     * next-correct.
     */
    private var hasLastOne = false

    /**
     * True from the start of the slide-out until its end callback. show() clears it before
     * clearing the container's animation, so any end callback from the interrupted slide-out
     * returns early and does not mark the view gone.
     */
    private var isHiding = false

    init {
        binding.recycleView.adapter = mAdapter

        // Swiping to a new page selects the matching tab, which runs the tab listener once it has
        // been attached.
        PageListenerSnapHelper {
            binding.tabLayout.getTabAt(it)?.select()
        }.attachToRecyclerView(binding.recycleView)

        setBackgroundResource(R.color.cardview_shadow_start_color)

        initListener()

        // Posted so the root window insets can be read after the view is attached.
        post {
            applyNavigationBarInset(context, this)
        }

        // A click that reaches this root view dismisses the panel.
        setSafeClickListener {
            hide()
        }

    }

    override fun onAttachedToWindow() {
        // Registers only if the context is a FragmentActivity; otherwise back presses are never
        // intercepted.
        super.onAttachedToWindow()
        (context as? FragmentActivity)?.onBackPressedDispatcher?.addCallback(backPressedCallback)
    }

    override fun onDetachedFromWindow() {
        // Removed before detaching so the activity's dispatcher no longer holds this view.
        backPressedCallback.remove()
        super.onDetachedFromWindow()
    }

    private fun addTab() {
        val tabLayout = binding.tabLayout
        // Each tab gets its own TextView, whose color and background selectors follow the
        // isSelected flag set in updateTabStyle.
        tabLayout.addTab(tabLayout.newTab().setCustomView(AppCompatTextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            fakeBold(400)
            minimumWidth = tabMinWidth
            gravity = Gravity.CENTER
            textSize = 16f
            setTextColor(
                ContextCompat.getColorStateList(
                    context, R.color.study2_selector_correct_analysis_tab_color
                )
            )
            background = ContextCompat.getDrawable(this.context, R.drawable.study2_selector_correct_analysis_bg)
            setPaddingRelative(tabPaddingHorizontal, tabPaddingVertical, tabPaddingHorizontal, tabPaddingVertical)
        }))
    }

    /**
     * Example with 3 tabs: position 2 shows re-photo if hasLastOne, otherwise next-correct;
     * positions 0 and 1 show next-question. With no tabs, both the count minus one and the
     * selected position are -1, so the last-tab branch is taken.
     */
    private fun updateNextButtonText() {
        val tabCount = binding.tabLayout.tabCount
        val currentSelectedTab = binding.tabLayout.selectedTabPosition
        binding.btnNext.text = if (hasLastOne && currentSelectedTab == tabCount - 1) {
            context.getString(R.string.study2_correct_re_photo)
        } else if (currentSelectedTab == tabCount - 1) {
            context.getString(R.string.study2_correct_next_correct)
        } else {
            context.getString(R.string.study2_correct_next_question)
        }
    }

    private fun updateTabStyle(tab: TabLayout.Tab?, isSelected: Boolean) {
        (tab?.customView as? TextView)?.apply {
            this.isSelected = isSelected
            fakeBold(if (isSelected) 500 else 400)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateTabs(data: List<SubjectAnalysisUIState>, showRecordError: Boolean) {
        // Existing tabs are reused. For example, 5 tabs and 3 items removes tabs 4 and 3 from the
        // end, while 2 tabs and 4 items appends two.
        while (binding.tabLayout.tabCount != data.size) {
            if (binding.tabLayout.tabCount < data.size) {
                addTab()
            } else {
                binding.tabLayout.removeTabAt(binding.tabLayout.tabCount - 1)
            }
        }

        data.indices.forEach { index ->
            val tabView = binding.tabLayout.getTabAt(index)?.customView
            if (tabView is TextView) {
                // Labels are 1-based and are rewritten on every bind, so reused tabs show the
                // correct number.
                tabView.text = "${index + 1}"
            }
        }

        binding.tvRecordErrors.visible(showRecordError)
        // With the record button visible, the next button loses its left margin and keeps 16dp on
        // the right; without it, the button gets 58dp on both sides.
        if (showRecordError) {
            binding.btnNext.updateMargin(left = 0, right = getDp(16))
        } else {
            binding.btnNext.updateMargin(left = getDp(58), right = getDp(58))
        }
    }

    private fun initListener() {
        // Both a click and a downward gesture on the top bar dismiss the panel.
        binding.llTopBar.apply {
            onClickActive = {
                hide()
            }
            onDownGestureActive = {
                hide()
            }
        }

        binding.tvErrorCorrect.setSafeClickListener {
            val data = subjectUIStates ?: return@setSafeClickListener
            val size = data.size
            val tabPosition = binding.tabLayout.selectedTabPosition
            // Guards against no selection (-1) and against a selected position past the end of the
            // current list.
            if (tabPosition < 0 || tabPosition >= size) {
                return@setSafeClickListener
            }
            subjectUIStates?.getOrNull(binding.tabLayout.selectedTabPosition)?.let { state ->
                trackWriteCorrectFeedbackClick(state.makeSubjectCommonParams())
            }
            onFeedbackCallback.invoke(FeedbackUIState(correctionId = data[binding.tabLayout.selectedTabPosition].correctionId))
        }

        binding.btnNext.setSafeClickListener {
            // On the last tab, the action is handed off to the owner without changing the tab.
            // Otherwise the current question is tracked with its 1-based number, and the next tab
            // is selected; through the tab listener, that scrolls the list.
            if (binding.tabLayout.selectedTabPosition == binding.tabLayout.tabCount - 1) {
                nextCorrectCallback?.invoke()
            } else {
                subjectUIStates?.let { data ->
                    data.getOrNull(binding.tabLayout.selectedTabPosition)?.let { state ->
                        trackStudyCorrectResultDetailNextClick(state.makeSubjectCommonParams(), binding.tabLayout.selectedTabPosition + 1)
                    }
                }
                binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition + 1)?.select()
            }
        }

        binding.tvRecordErrors.setSafeClickListener {
            subjectUIStates?.let { data ->
                data.getOrNull(binding.tabLayout.selectedTabPosition)?.let { state ->
                    if (state.isRecordedErrors) {
                        context.getString(R.string.study2_correct_recorded_errors_tip).toastCenter()
                    } else {
                        trackStudyCorrectResultDetailRecordErrorsClick(state.makeSubjectCommonParams())
                        recordErrorsCallback?.invoke(state)
                    }
                }
            }
        }
    }

    fun hide() {
        // Returns early if the view or any ancestor is not visible.
        if (!isShown) return
        val hideAnimation = AnimationUtils.loadAnimation(context, R.anim.push_bottom_out)
        hideAnimation.duration = animationDuration
        hideAnimation.setAnimationListener(object : AnimationImp() {
            override fun onAnimationEnd(animation: Animation) {
                super.onAnimationEnd(animation)
                if (!isHiding) return
                isHiding = false
                this@CorrectAnalysisDialogView.gone()
            }
        })
        binding.clContainer.apply {
            clearAnimation()
            isHiding = true
            startAnimation(hideAnimation)
        }
        // The holder is looked up by the selected position. If that page is not laid out, it is
        // null and no web view is paused.
        val holder =
            binding.recycleView.findViewHolderForAdapterPosition(binding.tabLayout.selectedTabPosition) as? CorrectAnalysisAdapter.CorrectAnalysisVH
        holder?.onPauseWebView()
        backPressedCallback.isEnabled = false
    }

    /**
     * Stores the list before rebuilding tabs because tab-selection handling reads subjectUIStates.
     * This does not show the panel.
     */
    fun onBindData(data: List<SubjectAnalysisUIState>, lastOne: Boolean, showRecordError: Boolean = true) {
        this.hasLastOne = lastOne
        this.subjectUIStates = data
        updateTabs(data, showRecordError)
        mAdapter.submitList(data)
    }

    /**
     * Changes the current item in place and refreshes the button. It does nothing when no tab is
     * selected.
     */
    fun recordErrorSuccess() {
        subjectUIStates?.let { data ->
            data.getOrNull(binding.tabLayout.selectedTabPosition)?.let {
                it.isRecordedErrors = true
                updateRecordErrorsStatus(it)
            }
        }
    }

    fun show(defaultPosition: Int = 0) {
        // Ignored while visible and not sliding out, so tracking and the entry animation are not
        // repeated.
        if (isShown && !isHiding) return
        isHiding = false
        // Tracking and the record-button refresh happen here because the posted tab selection runs
        // with the tab listener detached.
        subjectUIStates?.let { data ->
            data.getOrNull(defaultPosition)?.let { state ->
                trackStudyCorrectResultDetailShow(state.makeSubjectCommonParams(), defaultPosition + 1)
                updateRecordErrorsStatus(state)
            }
        }
        // Posted so the selection and scroll run after the view has been made visible and laid
        // out.
        post {
            selectTabAndScroll(this, binding, defaultPosition)
        }

        visible()
        binding.clContainer.apply {
            clearAnimation()
            val showAnimation = AnimationUtils.loadAnimation(context, R.anim.push_up_in)
            showAnimation.duration = animationDuration
            startAnimation(showAnimation)
        }
        // This runs before the posted selection, so it resumes the page of the tab that was
        // selected until now.
        val holder = binding.recycleView.findViewHolderForAdapterPosition(binding.tabLayout.selectedTabPosition) as? CorrectAnalysisAdapter.CorrectAnalysisVH
        holder?.onResumeWebView()
        backPressedCallback.isEnabled = true
    }

    /**
     * Uses the recorded color and text when isRecordedErrors is set, and the default color and
     * text otherwise, for both icon and label.
     */
    fun updateRecordErrorsStatus(analysisUIState: SubjectAnalysisUIState) {
        recordErrorsIcon?.setTint(ContextCompat.getColor(context, if (analysisUIState.isRecordedErrors) R.color.color_FF443D else R.color.color2C2D40
        ))

        binding.tvRecordErrors.setCompoundDrawables(null, recordErrorsIcon, null, null)
        binding.tvRecordErrors.text = if (analysisUIState.isRecordedErrors) context.getString(R.string.study2_correct_recorded_errors) else context.getString(R.string.study2_correct_record_errors)
        binding.tvRecordErrors.setTextColor(
            ContextCompat.getColor(
                context, if (analysisUIState.isRecordedErrors) R.color.color_FF443D else R.color.color2C2E40
            )
        )
    }


    /**
     * Also fires when the snap helper selects a tab after a swipe, so swipes are tracked as number
     * clicks too.
     */
    private val onTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                updateTabStyle(it, true)
                // Smooth scrolling is used for user-driven changes; selectTabAndScroll jumps
                // instead.
                binding.recycleView.smoothScrollToPosition(it.position)
                subjectUIStates?.getOrNull(it.position)?.let { uiState ->
                    trackStudyCorrectResultDetailShow(uiState.makeSubjectCommonParams(), it.position + 1)
                    updateRecordErrorsStatus(uiState)
                }
            }
            updateNextButtonText()
            trackStudyCorrectResultDetailNumClick()
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            updateTabStyle(tab, false)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

    companion object {
        // 处理 window insets
        private fun applyNavigationBarInset(context: Context, view: CorrectAnalysisDialogView) {
            // Only Activities are handled; for any other context the bottom background keeps its
            // height.
            if (context is Activity) {
                val analysisBottomBg = view.binding.analysisBottomBg
                val initialHeight = analysisBottomBg.layoutParams.height
                val window = context.window
                val windowInsets = ViewCompat.getRootWindowInsets(window.decorView)
                val navigationBarSize = windowInsets?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0

                // 更新 layout 高度
                analysisBottomBg.updateLayoutParams {
                    // The navigation bar's bottom inset, or 0 when insets are unavailable, is
                    // added to the current height. For example, 60px plus a 48px inset gives
                    // 108px.
                    height = initialHeight + navigationBarSize
                }
            }
        }

        // 选择标签并滚动到指定位置
        private fun selectTabAndScroll(view: CorrectAnalysisDialogView, binding: CorrectAnalysisViewBinding, i: Int) {
            binding.tabLayout.apply {
                // The listener is detached so this programmatic selection neither tracks a number
                // click nor smooth-scrolls. It is attached here for the first time, so tab changes
                // before the first show() run no listener.
                this.removeOnTabSelectedListener(view.onTabSelectedListener)
                getTabAt(i)?.select()
                // Jumps straight to the page, with no smooth scroll.
                view.binding.recycleView.scrollToPosition(i)
                addOnTabSelectedListener(view.onTabSelectedListener)
            }
            // Called directly because the detached listener did not update the button text for
            // this selection.
            view.updateNextButtonText()
        }
    }

}
