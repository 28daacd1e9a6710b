/*
 * A RelativeLayout that hosts a letter index bar, a RecyclerView of school cascade items, a
 * rotating loading icon and an error/empty view. Touching a letter asks the adapter for that
 * letter's row and scrolls the row to the top of the list. Item clicks are forwarded to a listener
 * that can be set after construction. Width is forced to the screen width minus the start and end
 * margins, and rvTranslate slides the view sideways by animating its left margin. Most public
 * methods cast the RecyclerView adapter to the SchoolSelectCascadeItemAdapter that init installs,
 * so they depend on that adapter staying in place.
 */
package com.valdenix.course.ui.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.R
import com.valdenix.course.data.SchoolSelectCascadeItemUiState
import com.valdenix.course.databinding.ViewChineseAcronymIndexListBinding
import com.valdenix.course.logic.SchoolSelectInfoManager
import com.valdenix.course.ui.adapter.SchoolSelectCascadeItemAdapter
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.common.address.logic.AnimationListenerImpl

class AcronymIndexListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as the parent attaches the layout's children directly to this view.
     */
    private val binding: ViewChineseAcronymIndexListBinding =
        ViewChineseAcronymIndexListBinding.inflate(LayoutInflater.from(context), this)

    //自定义属性
    private var marginStart = getDp(16)
    /**
     * Both margins are read in onMeasure; the 16dp defaults stay unless XML attributes override
     * them.
     */
    private var marginEnd = getDp(16)

    /**
     * A getter rather than a stored value, so every call reads the current screen width.
     */
    private val curScreenWidth get() = getScreenWidth()

    /**
     * Length in milliseconds of each rvTranslate slide.
     */
    val duration = 300L

    /**
     * Kept in a field so it can be set after the adapter exists; while it is null, clicks are
     * ignored.
     */
    private var itemClickListener: ((index: Int, item: SchoolSelectCascadeItemUiState) -> Unit)? =
        null
    private var loadingAnimator: ObjectAnimator? = null

    init {
        // Only touch events with touched set act; an index of -1 means the letter has no matching
        // row.
        binding.chineseAcronymIndexBar.setOnTouchLetterListener { s, touched ->
            if (touched) {
                val adapter = binding.recyclerview.adapter as SchoolSelectCascadeItemAdapter
                val index = adapter.obtainIndexPosition(s)
                if (index != -1) {
                    scrollListToPosition(binding.recyclerview, index)
                }
            }
        }

        binding.recyclerview.apply {
            val mLayoutManager = LinearLayoutManager(this.context)
            layoutManager = mLayoutManager
            // The lambda reads itemClickListener at click time, so a listener set later still
            // receives clicks.
            adapter = SchoolSelectCascadeItemAdapter { position, item ->
                itemClickListener?.invoke(position, item)
            }
        }
        // With null attrs the 16dp margins stay and the index bar remains visible.
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.ChineseAcronymIndexListView)

            marginStart = typedArray.getDimensionPixelSize(
                R.styleable.ChineseAcronymIndexListView_marginStart,
                getDp(16)
            )
            marginEnd = typedArray.getDimensionPixelSize(
                R.styleable.ChineseAcronymIndexListView_marginEnd,
                getDp(16)
            )

            val showAcronymIndexBar = typedArray.getBoolean(
                R.styleable.ChineseAcronymIndexListView_showAcronymIndexBar,
                true
            )

            if (!showAcronymIndexBar) {
                binding.chineseAcronymIndexBar.gone()
            }

            typedArray.recycle()
        }
    }

    /**
     * scrollToPosition alone may leave the row at the bottom edge; scrollToPositionWithOffset with
     * 0 pins it to the top.
     */
    private fun scrollListToPosition(recyclerView: RecyclerView, index: Int) {
        recyclerView.scrollToPosition(index)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            layoutManager.scrollToPositionWithOffset(index, 0)
        }
    }

    /**
     * The animator is built once and reused; the isRunning check stops a repeated show from
     * restarting the spin. Hiding cancels it but keeps the instance.
     */
    fun displayLoading(display: Boolean) {
        if (display) {
            if (loadingAnimator == null) {
                val divideAnim = ObjectAnimator.ofFloat(binding.ivLoading, "rotation", 0f, 360f)
                divideAnim.duration = 1000L
                divideAnim.repeatCount = ObjectAnimator.INFINITE
                divideAnim.interpolator = LinearInterpolator()
                loadingAnimator = divideAnim
            }
            binding.ivLoading.visible()
            if (loadingAnimator?.isRunning != true) {
                loadingAnimator?.start()
            }
        } else {
            loadingAnimator?.cancel()
            binding.ivLoading.gone()
        }

    }

    fun enableUnselect(enable: Boolean) {
        val adapter = binding.recyclerview.adapter as SchoolSelectCascadeItemAdapter
        adapter.setUnselectEnable(enable)
    }

    /**
     * The 300 ms delay lets this view's own measured size settle before the index bar is measured
     * against it.
     */
    fun forceRefresh() {
        postDelayed(
            {
                binding.chineseAcronymIndexBar.let {
                    it.forceMeasure(measuredWidth, measuredHeight)
                }
            }, 300L
        )
    }

    /**
     * Clearing the field means the next displayLoading(true) builds a fresh animator.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadingAnimator?.cancel()
        loadingAnimator = null
    }

    /**
     * Children are measured by super with the parent's spec, then only this view's size is
     * replaced: a 1080px screen with 48px margins gives a width of 984, and the height is the
     * spec's size whatever its mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measureWidth = (curScreenWidth - marginStart - marginEnd).toInt()
        val measureHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(measureWidth, measureHeight)
    }

    fun refreshList() {
        val adapter = binding.recyclerview.adapter as SchoolSelectCascadeItemAdapter
        // The selection comes from the ids in SchoolSelectInfoManager's cached selected schools,
        // not from the list's own state.
        val selected = SchoolSelectInfoManager.targetSchoolSelectedCache.map { it.schoolId }
        adapter.refreshListSelectedItem(selected)
    }

    fun rvTranslate(
        display: Boolean, turnLeft: Boolean,
    ) {
        // The view is made visible first so that a hiding slide can be seen; it is set to GONE
        // only when a hide finishes.
        this.visibility = VISIBLE
        // On a 1080px screen, turnLeft with display enters from 1080 to 0, and a hide goes from 0
        // to -1080; without turnLeft the signs flip.
        val animator = if (turnLeft) {
            if (display) {
                ValueAnimator.ofInt(curScreenWidth, 0)
            } else {
                ValueAnimator.ofInt(0, -curScreenWidth)
            }
        } else {
            if (display) {
                ValueAnimator.ofInt(-curScreenWidth, 0)
            } else {
                ValueAnimator.ofInt(0, curScreenWidth)
            }
        }
        animator.addUpdateListener {
            // LayoutParams here resolves to RelativeLayout.LayoutParams, so the cast needs the
            // parent to supply that type.
            val frameLayoutParams = this.layoutParams as LayoutParams
            val leftMargin = it.animatedValue as Int
            frameLayoutParams.leftMargin = leftMargin
            requestLayout()
        }
        animator.duration = duration
        animator.addListener(object : AnimationListenerImpl() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!display) {
                    this@AcronymIndexListView.visibility = GONE
                }
            }
        })
        animator.start()
    }

    fun selectItemIfExists(id: String) {
        (binding.recyclerview.adapter as SchoolSelectCascadeItemAdapter).selectItem(id)
    }

    fun selectItemsIfExists(list: List<String>) {
        (binding.recyclerview.adapter as SchoolSelectCascadeItemAdapter).selectItems(list)

    }

    fun setListSelectType(selectType: SchoolSelectCascadeItemAdapter.SelectType) {
        (binding.recyclerview.adapter as SchoolSelectCascadeItemAdapter).setSelectType(selectType)
    }

    fun setRecyclerViewItemClick(itemClick: (index: Int, item: SchoolSelectCascadeItemUiState) -> Unit) {
        this.itemClickListener = itemClick
    }

    fun showEmptyView(display: Boolean) {
        if (display) {
            binding.errorView.visible()
            binding.errorView.showEmptyView()
        } else {
            binding.errorView.gone()
        }
    }

    //展示错误时的界面
    fun showErrorView(show: Boolean, retryCallback: (() -> Unit)? = null) {
        if (show) {
            // The callback is wrapped so that a null retryCallback is tolerated.
            binding.errorView.showErrorView {
                retryCallback?.invoke()
            }
        } else {
            binding.errorView.gone()
        }
    }

    /**
     * The letters are set on the next UI pass, and forceRefresh then remeasures the bar 300 ms
     * later.
     */
    fun updateLetterList(list: List<String>) {
        post {
            binding.chineseAcronymIndexBar.let { it.setLetterList(list) }
        }
        forceRefresh()
    }

    /**
     * Replaces the adapter's items; letter-index positions come from the same adapter, so update
     * the letters alongside.
     */
    fun updateListData(list: List<SchoolSelectCascadeItemUiState>) {
        (binding.recyclerview.adapter as SchoolSelectCascadeItemAdapter).setData(list)
    }
}
