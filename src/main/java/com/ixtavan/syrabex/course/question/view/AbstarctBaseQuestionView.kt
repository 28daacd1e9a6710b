/*
 * Base container for a question screen: each constructor builds the question content from a source
 * the subclass chooses, then inserts a full-size background image beneath it. A subclass either
 * returns a layout resource from getLayoutId, or returns 0 and a ready ViewGroup from
 * getLayoutViewGroup, and the result is kept in questionView. The other abstract methods make up
 * the contract the host works through: data setup (intent, regulation, coroutine scope), the
 * suspending preShowQuestion, the show and guide methods, and releaseQuestion.
 */
package com.ixtavan.syrabex.course.question.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleCoroutineScope
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.manager.BaseRegulation

abstract class AbstarctBaseQuestionView : FrameLayout {

    /**
     * Holds the content root picked at construction. For an inflated layout this is the view
     * itself. In the fallback case it is a new FrameLayout that is never added to the hierarchy.
     */
    var questionView: ViewGroup? = null

    abstract fun getType(): Int

    abstract fun getLayoutId(): Int

    abstract fun getLayoutViewGroup(): ViewGroup?

    constructor(context: Context) : super(context) {
        // getLayoutId and getLayoutViewGroup run inside this superclass constructor, before the
        // subclass's property initializers. Their implementations must therefore return values
        // that do not depend on subclass fields.
        val layoutId = getLayoutId()
        if (layoutId != 0) {
            questionView = createSubQuestionView(layoutId)
        } else if (getLayoutViewGroup() != null) {
            questionView = getLayoutViewGroup()
            addView(questionView)
        } else {
            questionView = FrameLayout(context)
        }

        val bgImageView = ImageView(context)
        bgImageView.scaleType = ImageView.ScaleType.FIT_XY
        bgImageView.id = R.id.question_bg_id
        // Index 0 places the background below every content child, so it is drawn first and the
        // content draws over it. The id is what imageBgView looks up.
        addView(bgImageView, 0)
    }

    /**
     * Same steps as the single-argument constructor. They are repeated because each superclass
     * constructor variant has to be called directly.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val layoutId = getLayoutId()
        if (layoutId != 0) {
            questionView = createSubQuestionView(layoutId)
        } else if (getLayoutViewGroup() != null) {
            questionView = getLayoutViewGroup()
            addView(questionView)
        } else {
            questionView = FrameLayout(context)
        }

        val bgImageView = ImageView(context)
        bgImageView.scaleType = ImageView.ScaleType.FIT_XY
        bgImageView.id = R.id.question_bg_id
        addView(bgImageView, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val layoutId = getLayoutId()
        if (layoutId != 0) {
            questionView = createSubQuestionView(layoutId)
        } else if (getLayoutViewGroup() != null) {
            questionView = getLayoutViewGroup()
            addView(questionView)
        } else {
            questionView = FrameLayout(context)
        }

        val bgImageView = ImageView(context)
        bgImageView.scaleType = ImageView.ScaleType.FIT_XY
        bgImageView.id = R.id.question_bg_id
        addView(bgImageView, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        val layoutId = getLayoutId()
        if (layoutId != 0) {
            questionView = createSubQuestionView(layoutId)
        } else if (getLayoutViewGroup() != null) {
            questionView = getLayoutViewGroup()
            addView(questionView)
        } else {
            questionView = FrameLayout(context)
        }

        val bgImageView = ImageView(context)
        bgImageView.scaleType = ImageView.ScaleType.FIT_XY
        bgImageView.id = R.id.question_bg_id
        addView(bgImageView, 0)
    }

    abstract fun getQuestionRegulation(): BaseRegulation?

    abstract fun setQuestionRegulation(regulation: BaseRegulation)

    abstract fun setIntent(intent: Intent)

    // Inflates into this view and attaches, so the returned root is this view itself
    fun createSubQuestionView(layoutId: Int) =
        LayoutInflater.from(context).inflate(layoutId, this, true) as FrameLayout

    /**
     * Looked up by id on each access rather than cached, so it returns the image added at index 0
     * by whichever constructor ran.
     */
    val imageBgView: ImageView
        get() = findViewById(R.id.question_bg_id)

    /**
     * Declared suspend, so callers must invoke it from a coroutine, for example one in the scope
     * handed to setActLifecycleScope.
     */
    abstract suspend fun preShowQuestion()

    /**
     * 显示 question_view
     */
    abstract fun showQuestion()

    abstract fun showSubQuestion()

    /**
     * The scope is nullable, so implementations have to handle being given no scope.
     */
    abstract fun setActLifecycleScope(lifecycleScope: LifecycleCoroutineScope?)

    abstract fun verifyActivity(): Boolean

    abstract fun showGuide(guideType: Int)

    abstract fun releaseQuestion()
}
