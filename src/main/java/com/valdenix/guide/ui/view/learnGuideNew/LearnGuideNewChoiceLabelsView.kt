/*
 * Shows the user's choices as short text labels and can later sweep them into an icon. Each
 * addUserChoiceLabel call turns a list of choice entities into one string and writes it into the
 * next unfilled view among binding.labelIds' referenced ids. playLabelsDismissAnim then moves
 * every referenced label's center onto svgIconHolder's center while fading it out, and reports
 * completion through an optional callback.
 */
package com.valdenix.guide.ui.view.learnGuideNew

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout

import com.valdenix.guide.data.LearnGuideTabListChoiceEntity
import com.valdenix.guide.databinding.ViewLearnGuideNewChoiceLabelsBinding
import com.callaria.superclass.ui.view.tab.data.TabOption

class LearnGuideNewChoiceLabelsView(context: Context, attrs: AttributeSet?) :
        MotionLayout(context, attrs) {

    private val binding = ViewLearnGuideNewChoiceLabelsBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
    )
    /**
     * Position of the next label to fill in labelIds.referencedIds, which is also the number
     * filled so far; the shown code only ever increases it.
     */
    private var filledLabelCount = 0

    private var dismissAnimatorSet = AnimatorSet()
    private fun buildDismissAnimators() {
        // Listeners are removed before cancel so that cancelling a still-running earlier set does
        // not fire the earlier caller's end callback.
        dismissAnimatorSet.removeAllListeners()
        dismissAnimatorSet.cancel()
        dismissAnimatorSet = AnimatorSet()
        // Each label's translation is the gap between its own center and this point, so the
        // label's center ends on the icon's center.
        val endCenterX = binding.svgIconHolder.x + binding.svgIconHolder.width / 2
        val endCenterY = binding.svgIconHolder.y + binding.svgIconHolder.height / 2

        val animatorList = mutableListOf<Animator>()
        binding.labelIds.referencedIds.iterator().forEach {
            val labelView = findViewById<TextView>(it)
            val startCenterX = labelView.x + labelView.width / 2
            val startCenterY = labelView.y + labelView.height / 2
            val translationX = ObjectAnimator.ofFloat(labelView, "translationX", endCenterX - startCenterX)
            val translationY = ObjectAnimator.ofFloat(labelView, "translationY", endCenterY - startCenterY)
            val alpha = ObjectAnimator.ofFloat(labelView, "alpha", 0f)
            animatorList.add(translationX)
            animatorList.add(translationY)
            animatorList.add(alpha)
        }
        dismissAnimatorSet.playTogether(animatorList)
        dismissAnimatorSet.duration = 1000
    }

    /**
     * Uses shortDisplay when it is non-empty, otherwise display, otherwise an empty string; a null
     * option gives "".
     */
    fun getOptionText(it: TabOption?) =
        if (it?.shortDisplay.isNullOrEmpty()) it?.display ?: "" else it?.shortDisplay.orEmpty()

    /**
     * 由用户的选项生成label文字，超过6个字符时截断并加省略号
     */
    private fun generateLabelText(userChoiceEntities: List<LearnGuideTabListChoiceEntity>): String {
        // Example: two entities whose texts are "Math" and "Grade3" join to "Math-Grade3", which
        // has 11 chars and is cut to "Math-G...".
        var text =
                userChoiceEntities.joinToString(separator = "-", transform = { entity ->
                    // A single choice comes with an empty list and its option.
                    var text = entity.optionList?.takeIf { it.isNotEmpty() }?.joinToString(separator = "、") {
                        getOptionText(it)
                    } ?: getOptionText(entity.option)
                    if (entity.isArea) {
                        // Area text is comma-separated: "A,B" becomes "A-B", while "A,A,B" becomes
                        // just "A" because only the first part is kept when the first two match.
                        val areaSplit = text.split(",")
                        if (areaSplit.size >= 2 && areaSplit[0] == areaSplit[1]) {
                            // 前两段相同时只保留一段
                            text = areaSplit[0]
                            text
                        } else {
                            text.replace(',', '-')
                        }
                    } else {
                        text
                    }
                })
        if (text.length > 6) {
            text = text.substring(0, 6) + "..."
        }
        return text
    }

    private fun showLabelText(text: String, labelId: Int) {
        val labelView = findViewById<TextView>(labelId)
        labelView.text = text
        // The count rises at once, not when the fade ends.
        labelView.animate().alpha(1f).start()
        filledLabelCount++
    }

    fun addUserChoiceLabel(userChoiceEntities: List<LearnGuideTabListChoiceEntity>) {
        // True once filledLabelCount reaches the number of referenced ids; with three ids, calls
        // fill indexes 0, 1 and 2, and later calls are dropped.
        if (filledLabelCount > binding.labelIds.referencedIds.size - 1) {
            // 所有label都已填充时不再添加
            return
        }
        val labelText = generateLabelText(userChoiceEntities)
        showLabelText(labelText, binding.labelIds.referencedIds[filledLabelCount])
    }

    fun playLabelsDismissAnim(onAnimationEnd: (() -> Unit)? = null) {
        // With nothing shown, the callback runs synchronously and no animator is built.
        if (filledLabelCount == 0) {
            onAnimationEnd?.invoke()
            return
        }

        buildDismissAnimators()

        dismissAnimatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Also reached if the set is cancelled, since Animator.cancel notifies
                // onAnimationEnd, unless a rebuild has already removed this listener.
                onAnimationEnd?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }

        })

        dismissAnimatorSet.start()
    }
}
