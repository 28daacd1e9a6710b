/*
 * Hosts a RecyclerView of choice options and runs an exit effect over its items. Callers set the
 * layout manager and adapter through initView, and they add or remove decorations through the
 * pass-through methods. getRecyclerView exposes the list directly. showExitAnim needs a
 * LinearLayoutManager to be set, because it casts to one. It staggers a slide-down and fade for
 * each item so that the right option leaves last, and it returns how long the staggered effect
 * takes in milliseconds.
 */
package com.ixtavan.commonview.question.answerview

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.widget.commonview.databinding.ChoiceOptionViewLayoutBinding
import com.blankj.utilcode.util.ScreenUtils

class CommonChoiceOptionView : ConstraintLayout {

    private val binding: ChoiceOptionViewLayoutBinding

    /**
     * Every constructor inflates the same layout with attach set to true, so the binding's views
     * become children of this view.
     */
    constructor(context: Context) : super(context) {
        binding = ChoiceOptionViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ChoiceOptionViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = ChoiceOptionViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        binding = ChoiceOptionViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun getRecyclerView() = binding.recyclerView

    /**
     * Turning off clipChildren lets item views draw outside this container's bounds, for example
     * while they are translated.
     */
    fun initView(layout: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        clipChildren = false
        binding.recyclerView.layoutManager = layout
        binding.recyclerView.adapter = adapter

    }

    fun removeItemDecoration(decor: RecyclerView.ItemDecoration) {
        binding.recyclerView.removeItemDecoration(decor)
    }

    fun addItemDecoration(decor: RecyclerView.ItemDecoration) {
        binding.recyclerView.addItemDecoration(decor)
    }


    // Slides every item down and fades it out; the right option leaves last.
    // Returns the total time the animation takes.
    fun showExitAnim(rightPosition: Int): Long {
        // This cast throws if the list has any other layout manager, or none at all.
        val rLayoutManager: LinearLayoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        // If there is no adapter, the count is zero, the loop does nothing and the method returns
        // 400.
        val total = binding.recyclerView.adapter?.itemCount ?: 0

        var maxStartDelay = 0L
        for (i in 0 until total) {
            // Only positions that are laid out have a view; for any other position this returns
            // null.
            val child = rLayoutManager.findViewByPosition(i)
            val visibleRect = Rect()
            child?.getGlobalVisibleRect(visibleRect)
            val alphaItem = ObjectAnimator.ofFloat(child, "alpha", 1f, 0f)
            // Moves each item down by the full screen height.
            val iconAnimTransXAnim = ObjectAnimator.ofFloat(
                child, "translationY", ScreenUtils.getScreenHeight().toFloat()
            )
            // The right position gets slot itemCount, which is later than every other slot. Items
            // before it keep their index, and items after it close the gap with i - 1. Example
            // with 4 items and rightPosition 1: the slots are 0, 4, 1, 2, which gives delays of 0,
            // 200, 50 and 100 ms.
            val startDelay = (if (i == rightPosition) binding.recyclerView.adapter?.itemCount
                ?: 0 else if (i <= rightPosition) i
            else i - 1).toLong()
            iconAnimTransXAnim.startDelay = startDelay * 50
            // Tracks the largest delay; in the example that is 200 ms.
            if (maxStartDelay <= iconAnimTransXAnim.startDelay) maxStartDelay = iconAnimTransXAnim.startDelay

            val item1 = AnimatorSet()
            item1.play(iconAnimTransXAnim).with(alphaItem)
            // The duration and interpolator set on the AnimatorSet apply to both the slide and the
            // fade.
            item1.duration = 400
            item1.interpolator = PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)
            item1.start()
        }
        // Adds the 400 ms run to the largest delay; the example returns 600.
        return maxStartDelay + 400
    }

    /**
     * Hands removal animation to DefaultItemAnimator unchanged.
     */
    inner class RemoveItemAnimator : DefaultItemAnimator() {
        override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
            return super.animateRemove(holder)
        }
    }

}
