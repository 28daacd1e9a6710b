/*
 * Shows the finished-correction panel: colored label tags, a two-button bar for recording errors
 * and retaking the photo, and a debounced question link. The host sets the callbacks, then calls
 * showSuccessView with each state. That call rebuilds the tags, configures the buttons and stores
 * the state that the left-button click checks. Tag views are borrowed from and returned to
 * CorrectTagPool, so a reused tag may keep colors from an earlier use.
 */
package com.valdenix.study2.ui.view.correct.status

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.forEachIndexed
import com.valdenix.study2.R
import com.valdenix.study2.data.CorrectAnalysisUIState
import com.valdenix.study2.data.CorrectLabelUIState
import com.valdenix.study2.databinding.LayoutCorrectSuccessStatusBinding
import com.valdenix.study2.ui.view.correct.status.pool.CorrectTagPool
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.utils.ColorDrawableUtils

class CorrectSuccessStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {


    /**
     * Inflated with attachToParent true, so the layout's views become direct children of this
     * ConstraintLayout.
     */
    private val binding: LayoutCorrectSuccessStatusBinding =
        LayoutCorrectSuccessStatusBinding.inflate(LayoutInflater.from(context), this, true)

    private var recordCallback: () -> Unit = {
        //记录错题事件
    }

    private var rePhotoCallback: () -> Unit = {
        //重新拍摄事件
    }

    private var questionCallback: () -> Unit = {
        //有疑问点击事件

    }
    /**
     * Null until the first showSuccessView call, so left-button clicks before then do nothing.
     */
    private var currentStatus = null as CorrectAnalysisUIState?

    init {
        // The left click fires recordCallback only when a state is stored and its errors are not
        // yet recorded; the right click always fires rePhotoCallback.
        binding.btnAutoRecordErrors.setClickActionListener(null, {
            //左按钮点击事件
            currentStatus?.let {
                if (!it.isRecordErrors) {
                    recordCallback()
                }
            }
        }, {
            //右按钮点击事件
            rePhotoCallback()
        })
        binding.tvTitle.fakeBold()
        // The tag holds the time of the last accepted click, and ignored clicks leave it
        // unchanged. If a click is accepted at 10000 ms, a click at 10400 ms (400 apart) is
        // dropped and one at 10700 ms fires.
        binding.tvHasQuestion.setOnClickListener {
            // 600ms 内的重复点击忽略
            if (SystemClock.elapsedRealtime() - (it.getTag(com.callaria.superclass.ktx.R.id.fastClickKey)
                    ?: 0L) as Long > 600L
            ) {
                questionCallback()
                it.setTag(
                    com.callaria.superclass.ktx.R.id.fastClickKey,
                    SystemClock.elapsedRealtime()
                )
            }
        }
    }

    fun getQuestionCallback(): () -> Unit = questionCallback

    fun getRePhotoCallback(): () -> Unit = rePhotoCallback

    fun getRecordCallback(): () -> Unit = recordCallback

    fun setQuestionCallback(callback: () -> Unit) {
        questionCallback = callback
    }

    fun setRePhotoCallback(callback: () -> Unit) {
        rePhotoCallback = callback
    }

    fun setRecordCallback(callback: () -> Unit) {
        recordCallback = callback
    }


    fun showSuccessView(status: CorrectAnalysisUIState) {
        //批改完毕
        renderTags(status.labelList)

        with(binding.btnAutoRecordErrors) {
            // 记录错题按钮文案
            if (status.isHaveError() && status.isShowRecordError) {
                showBothBtn()
                setLeftBtnText(
                    context.getText(
                        if (status.isRecordErrors) {
                            R.string.study2_correct_auto_recorded_errors
                        } else {
                            R.string.study2_correct_auto_record_errors
                        }
                    )
                )
                setLeftBtnEnable(!status.isRecordErrors)
            } else {
                hideLeftBtn()
            }
            // The right button text is set only in example mode; otherwise it keeps whatever text
            // it already had.
            if (status.correctStatusUISate.exampleModel) {
                setRightBtnText(context.getString(R.string.study2_correct_experience_finish))
            }
        }
        //是否有疑问
        binding.tvHasQuestion.visible(status.correctStatusUISate.isShowHasQuestion)
        // Stored last so that the left-button click checks the state just rendered.
        currentStatus = status
    }

    private fun renderTags(labelList: List<CorrectLabelUIState>) {
        // Adds pooled tags or trims from the end until the child count matches the label count.
        // With 5 children and 3 labels, the last two are removed and each is released to the pool
        // as a TextView.
        while (binding.fvTagContainer.childCount != labelList.size) {
            if (binding.fvTagContainer.childCount < labelList.size) {
                binding.fvTagContainer.addView(CorrectTagPool.obtainTag(context))
            } else {
                val child = binding.fvTagContainer.getChildAt(binding.fvTagContainer.childCount - 1)
                binding.fvTagContainer.removeView(child)
                CorrectTagPool.release(child as TextView)
            }
        }
        binding.fvTagContainer.forEachIndexed { index, view ->
            if (labelList.size > index) {
                if (view !is TextView) return@forEachIndexed
                view.text = labelList[index].name
                val drawable = view.background
                // Without a GradientDrawable or a hex string, the tag keeps its current colors.
                // Otherwise the text gets the parsed color, with the colorFF443D resource passed
                // as parseColor's default, and the stroke and fill get that color at 0.15 and 0.03
                // alpha.
                if (drawable is GradientDrawable && labelList[index].colorHex.isNotEmpty()) {
                    val parseColor = ColorDrawableUtils.parseColor(
                        labelList[index].colorHex, ContextCompat.getColor(
                            context, R.color.colorFF443D
                        )
                    )
                    view.setTextColor(parseColor)
                    drawable.apply {
                        setStroke(
                            CorrectTagPool.tagStrokeWidth,
                            ColorDrawableUtils.colorCovertAlpha(parseColor, 0.15f)
                        )
                        setColor(
                            ColorStateList.valueOf(
                                ColorDrawableUtils.colorCovertAlpha(
                                    parseColor, 0.03f
                                )
                            )
                        )
                    }
                    view.background = drawable
                }
            }
        }
    }

}
