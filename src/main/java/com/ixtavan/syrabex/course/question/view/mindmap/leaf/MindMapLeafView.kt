/*
 * A mind-map question leaf that shows a rounded image with its caption, rotated by an angle, and
 * plays a show animation and an end animation. Call bindData first to set the text, image and
 * angle. syncStart saves the coroutine scope that start and end launch on, so end and syncEnd do
 * nothing until syncStart has run. Each suspend wrapper resumes its caller with true once its
 * animation callback fires.
 */
package com.ixtavan.syrabex.course.question.view.mindmap.leaf

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.question.view.mindmap.RotateFrameLayout
import com.ixtavan.syrabex.course.question.view.mindmap.animator.MindMapQuestionDuangAnimator
import com.ixtavan.syrabex.course.question.view.mindmap.dto.MindMapChildSelectionDto
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MindMapLeafView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        FrameLayout(context, attrs) {

    private val mLeaf: AppCompatImageView
    private val mName: AppCompatTextView
    private val mLeafBranch: MindMapLeafBranchView
    private val mLeafContainer: RotateFrameLayout
    private val mLeafBg: RotateFrameLayout

    /**
     * Angle in degrees, set by bindData and applied around the view centre in onDraw.
     */
    private var mRotate: Float = 0F
    var data: MindMapChildSelectionDto? = null
        private set
    private var mIndex: Int = 0
    private var mCoroutineScope : CoroutineScope? = null

    /**
     * Holds the latest completion callback; start and end each overwrite it before their animation
     * runs.
     */
    private var listener: () -> Unit = {}

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_question_mind_map_leaves, this)

        mLeaf = findViewById(R.id.image)
        mName = findViewById(R.id.name)
        mLeafBranch = findViewById(R.id.leaf_branch)
        mLeafContainer = findViewById(R.id.leaves_content)
        mLeafBg = findViewById(R.id.leaves_content_bg)

        // Clipping is turned off so rotated and animated children can draw outside this view's
        // bounds.
        clipToPadding = false
        clipChildren = false
        // Without this, FrameLayout skips onDraw and the rotation is never applied.
        setWillNotDraw(false)
    }

    fun start(endListener: () -> Unit) {
        // The branch animation and then the background animation run one after the other in one
        // coroutine, and only then is the callback invoked.
        mCoroutineScope?.launch {
            visibility = View.VISIBLE
            listener = endListener
            mLeafBranch.syncStart(this)
            MindMapQuestionDuangAnimator().syncShowDuangAnime(mLeafBg, this)
            listener()
        }
    }

    // 挂起直到出现动画结束
    suspend fun syncStart(coroutineScope: CoroutineScope): Boolean {
        mCoroutineScope = coroutineScope
        XLog.d("MindMapQuestion", "leaf view sync start")
        // The continuation is resumed from start's callback, so the caller stays suspended until
        // both show animations have finished.
        return suspendCoroutine {
            start {
                it.resume(true)
            }
        }
    }

    fun end(endListener: () -> Unit) {
        mCoroutineScope?.launch {
            listener = endListener
            // Unlike start, this animates the content container rather than the background.
            MindMapQuestionDuangAnimator().syncShowDuangAnime(mLeafContainer, this)
            listener()
        }
    }

    // 挂起直到结束动画完成
    suspend fun syncEnd(coroutineScope: CoroutineScope) = suspendCoroutine<Boolean> {
        end {
            // 完成
            it.resume(true)
        }
    }

    fun bindData(index: Int, selection: MindMapChildSelectionDto, rotate: Float) {
        mIndex = index
        data = selection
        mRotate = rotate

        mName.text = selection.selectText

        val multiCornerTransform = CornerTransform(context, dimenPx(com.ixtavan.common_library.R.dimen.dp_58).toFloat())
        //设置哪几个角显示圆角
        multiCornerTransform.setNeedCorner(
                true,
                true,
                true,
                true
        )
        val options = RequestOptions().transform(multiCornerTransform)
        Glide.with(context)
                .load(selection.selectImage)
                .apply(options)
                .into(mLeaf)

        // Both containers get the negative angle, so a rotate of 30 gives them -30.
        mLeafContainer.setRotate(-mRotate)
        mLeafBg.setRotate(-mRotate)
    }

    override fun onDraw(canvas: Canvas) {
        // For a 200x100 view the pivot is (100, 50).
        canvas.rotate(mRotate, width / 2F, height / 2F)
        super.onDraw(canvas)
    }

    /**
     * Only the three inner parts are hidden; this view's own visibility is unchanged.
     */
    fun onPause() {
        mLeafBranch.visibility = View.GONE
        mLeafBg.visibility = View.GONE
        mLeafContainer.visibility = View.GONE
    }
}
