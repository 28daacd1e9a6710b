/*
 * Draws a horizontal row of step nodes, one per title, and animates the move from the previous
 * node to the current one. setStepData copies progress, maxProgress and titles from
 * ShanXueDialogData and rebuilds the row, keeping each ItemStepBinding in itemViews.
 * startProcessAnimation reads those bindings, so it must come after setStepData. The animation
 * grows the right line of node progress-1, then the left line of node progress, then pops that
 * node's icon, and only then calls finishAction. When progress is 0 or below maxProgress, no
 * animation runs and finishAction is called right away.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valdenix.study2.databinding.ItemStepBinding
import com.valdenix.study2.ui.anim.CustomAnimatorListener
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.router.common.ShanXueDialogData

class CustomStepView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Index of the node to animate into; startProcessAnimation may lower it to the last index and
     * keeps the lowered value.
     */
    private var progress = 0
    /**
     * When this is above progress, the row is drawn selected up to this index and
     * startProcessAnimation skips the animation.
     */
    private var maxProgress = 0
    private var titles: List<String> = ArrayList()


    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * Rebuilds every node from titles and marks nodes selected up to maxProgress or progress,
     * whichever is larger.
     */
    private fun buildSteps() {
        removeAllViews()
        itemViews.clear()
        titles.forEachIndexed { index, title ->
            val binding = ItemStepBinding.inflate(LayoutInflater.from(context), this, false)
            //最多展示4个字，超过显示省略号
            binding.tvName.text = title.truncate(4)
            // The first node has no left neighbour, so its left connector is hidden.
            if (index == 0) {
                binding.leftLineContainer.invisible()
            }
            // The last node has no right neighbour, so its right connector is hidden.
            if (index == titles.size - 1) {
                binding.rightLineContainer.invisible()
            }
            // Example with 4 titles, progress 1 and maxProgress 2: nodes 0 to 2 are selected and
            // nodes 0 and 1 get right lines. Swapping the two values draws the same nodes through
            // the else branch.
            if (progress < maxProgress) {
                if (index <= maxProgress) {
                    // The last selected node gets no selected right line, because the next node is
                    // not selected.
                    if (index != maxProgress) {
                        binding.stepLineRightSelected.visible()
                    }
                    binding.stepLineLeftSelected.visible()
                    binding.stepSelectIcon.visible()
                }
            } else {
                if (index <= progress) {
                    if (index != progress) {
                        binding.stepLineRightSelected.visible()
                    }
                    binding.stepLineLeftSelected.visible()
                    binding.stepSelectIcon.visible()
                }
            }
            itemViews.add(binding)
            addView(binding.root)
        }
    }

    /**
     * Holds one binding per title, in display order; both the lookups and the animation index it
     * by progress.
     */
    private val itemViews = mutableListOf<ItemStepBinding>()

    /**
     * 获取当前进度对应节点的根View
     */
    fun obtainSelectedView(): View? {
        // 确保 progress 的值在 itemViews 列表的范围内
        return itemViews.getOrNull(progress)?.root
    }

    /**
     * Replaces all state and rebuilds the views; call this before startProcessAnimation.
     */
    fun setStepData(stepData: ShanXueDialogData) {
        this.progress = stepData.progress
        this.maxProgress = stepData.maxProgress
        this.titles = stepData.titles
        buildSteps()
    }

    /**
     * 开始进度动画
     */
    fun startProcessAnimation(finishAction: () -> Unit) {
        // Clamps progress to the last index, so with 3 nodes a progress of 5 becomes 2.
        // obtainSelectedView sees the clamped value afterwards.
        if (progress > itemViews.size - 1) {
            progress = itemViews.size - 1
        }
        // 确保 itemViews 列表有至少一个元素
        if (progress == 0 && itemViews.isNotEmpty()) {
            // The first node has no incoming line, so only its icon is shown.
            val selectedIcon = itemViews[0].stepSelectIcon
            selectedIcon.visible()
            finishAction()
            return
        }

        // buildSteps has already drawn nodes through maxProgress as selected, so nothing is
        // animated.
        if (progress < maxProgress) {
            finishAction()
            return
        }

        val size = itemViews.size
        // A previous node is needed to draw the line from.
        if (progress - 1 in 0..<size) {
            // 新节点扩展线
            val targetLeftView = itemViews[progress - 1].stepLineRightSelected
            // Defers the work to the view's message queue instead of running it inline;
            // animateLineProgress reads a measured width.
            targetLeftView.post {
                targetLeftView.animateLineProgress(this, finishAction)
            }
        }
    }


    /**
     * 播放大图标动画
     *
     * @param view 目标 View
     * @param finishAction 动画结束后的回调函数
     */
    private fun playBigAnimation(view: View, finishAction: () -> Unit) {
        // Deferred through post, like the line animation.
        view.post { view.startBigAnimation(finishAction) }
    }

    /**
     * "abcdef" with maxLength 4 gives "abcd..."; a title of 4 characters or fewer is returned
     * unchanged.
     */
    private fun String.truncate(maxLength: Int): String {
        return if (this.length > maxLength) {
            this.substring(0, maxLength) + "..."
        } else {
            this
        }
    }

    companion object {

        // 开始动画并在动画结束后执行回调
        private fun View.startBigAnimation(finishAction: () -> Unit) {
            // Centering the pivot makes the icon grow in place rather than from its corner.
            pivotX = (width / 2).toFloat()
            pivotY = (height / 2).toFloat()
            // 第一次放大
            val scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 1.2f)
            val scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 1.2f)

            val enlargeSet = AnimatorSet()
            // Each phase takes 200 ms, so finishAction fires about 400 ms after start.
            enlargeSet.duration = 200 // 放大动画持续时间
            enlargeSet.playTogether(scaleXAnimator, scaleYAnimator)

            // 设置第一次放大动画的监听器
            enlargeSet.addListener(object : CustomAnimatorListener() {
                // The reset to 1.0 starts only when the enlarge phase ends, chaining the two sets.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // 第二次还原
                    val scaleXResetAnimator = ObjectAnimator.ofFloat(this@startBigAnimation, "scaleX", 1.0f)
                    val scaleYResetAnimator = ObjectAnimator.ofFloat(this@startBigAnimation, "scaleY", 1.0f)

                    val resetSet = AnimatorSet()
                    resetSet.duration = 200 // 还原动画持续时间
                    resetSet.playTogether(scaleXResetAnimator, scaleYResetAnimator)

                    // 设置动画结束的回调
                    resetSet.addListener(object : CustomAnimatorListener() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            finishAction()
                        }
                    })

                    resetSet.start()
                }
            })

            // 启动第一次放大动画
            enlargeSet.start()
        }

        /**
         * The receiver is the selected right line of node progress-1. buildSteps may already show
         * it at full width, so the width is reset before the line is shown.
         */
        private fun View.animateLineProgress(stepView: CustomStepView, finishAction: () -> Unit) {
            var targetLeftView = this
            //目标左侧选中进度动画
            val layoutParams = targetLeftView.layoutParams
            // Width 0 before visible() so the line grows from nothing instead of showing at full
            // width first.
            layoutParams.width = 0
            targetLeftView.layoutParams = layoutParams
            targetLeftView.visible()

            //目标右侧选中进度动画
            var targetRightView: View? = null
            val size = stepView.itemViews.size
            // The second target is the selected left line of node progress, which is also
            // collapsed to width 0.
            if (stepView.progress in 0..<size) {
                // 确保 progress 在 itemViews 列表范围内
                val selectedIcon = stepView.itemViews[stepView.progress].stepLineLeftSelected
                targetRightView = selectedIcon
                val targetRightViewLayoutParams = selectedIcon.layoutParams
                targetRightViewLayoutParams.width = 0
                selectedIcon.layoutParams = targetRightViewLayoutParams
                targetRightView?.visible()
            }

            // Both lines grow to the measured width of node progress-1's unselected right line.
            // For 60 px, each animator runs 0 to 60 over 200 ms, 400 ms in total. This reads
            // progress-1 with no range check; startProcessAnimation calls here only when
            // progress-1 is in range.
            val targetWidth = stepView.itemViews[stepView.progress - 1].stepLineRightUnselected.measuredWidth
            MyLogger.d("startAnimation", "targetWidth: $targetWidth")
            // 左侧线进度动画
            val animator1 = ValueAnimator.ofInt(0, targetWidth)
            animator1.duration = 200
            animator1.addUpdateListener { animator ->
                updateLineWidth(targetLeftView, animator)
            }
            // 右侧线进度动画
            val animator2 = ValueAnimator.ofInt(0, targetWidth)
            animator2.duration = 200
            animator2.addUpdateListener { animator ->
                updateSelectedLineWidth(targetRightView, animator)
            }

            val animatorSet = AnimatorSet()
            // Sequential play draws the right line of the previous node first, then the left line
            // of the new node.
            animatorSet.playSequentially(animator1, animator2)
            animator2.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // When the second line finishes, the new node's icon is shown and popped, and
                // finishAction is passed on to run after the pop.
                override fun onAnimationEnd(animation: Animator) {
                    //选中进度条动画完成后开始圆点动画
                    //新节点Icon动画
                    val size = stepView.itemViews.size
                    if (stepView.progress in 0..<size) {
                        // 确保 progress 在 itemViews 列表范围内
                        val selectedIcon = stepView.itemViews[stepView.progress].stepSelectIcon
                        selectedIcon.visible()
                        stepView.playBigAnimation(selectedIcon, finishAction)
                    } else {
                        finishAction()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
            animatorSet.start()
        }

        /**
         * 更新线进度
         */
        private fun updateLineWidth(
            targetLeftView: View, valueAnimator: ValueAnimator
        ) {
            // animatedValue is an Int because both animators come from ofInt.
            val currentValue = valueAnimator.animatedValue as Int
            // The cast requires the line's parent to be a RelativeLayout; any other parent type
            // throws.
            val layoutParams = targetLeftView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = currentValue
            targetLeftView.layoutParams = layoutParams
        }

        /**
         * 更新选中节点线进度
         */
        private fun updateSelectedLineWidth(
            targetRightView: View?, valueAnimator: ValueAnimator
        ) {
            val currentValue = valueAnimator.animatedValue as Int
            // Safe calls skip the update when there is no right target.
            val targetRightViewLayoutParams =
                (targetRightView?.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                    width = currentValue
                }
            targetRightView?.layoutParams = targetRightViewLayoutParams
        }
    }
}
