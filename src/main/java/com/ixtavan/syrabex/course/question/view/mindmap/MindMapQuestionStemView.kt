/*
 * Shows a mind-map question stem. bindData fills in the text and a rounded image. syncStart then
 * stores a coroutine scope and suspends until start has played the stem audio and run the entrance
 * animation in parallel. bindData must run first, because the audio path is read from the
 * late-initialised rule. onPause hides only the title container.
 */
package com.ixtavan.syrabex.course.question.view.mindmap

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.view.mindmap.animator.MindMapQuestionDuangAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 思维导图 - 题干。
 */
class MindMapQuestionStemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val mImage: AppCompatImageView
    private val mName: AppCompatTextView
    private val mTitleContainer: RotateFrameLayout

    private var mEndListener: () -> Unit = {}
    private lateinit var mRule: BaseRegulation.RMindMapFind

    private var mCoroutineScope: CoroutineScope? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_question_mind_map_stem, this)

        mImage = findViewById(R.id.image)
        mName = findViewById(R.id.name)
        mTitleContainer = findViewById(R.id.title_container)

        // Children may draw outside this view's bounds and padding, and onDraw is not skipped.
        clipToPadding = false
        clipChildren = false
        setWillNotDraw(false)
    }

    fun bindData(rule: BaseRegulation.RMindMapFind) {
        visibility = View.VISIBLE

        mRule = rule
        mName.text = rule.qText

        // All four corners are rounded with the dp_54 radius before Glide loads the image into the
        // view.
        val transform = CornerTransform(context, com.ixtavan.common_library.R.dimen.dp_54.dimenPx().toFloat())
        transform.setNeedCorner(true, true, true, true)
        val options = RequestOptions().transform(transform)
        Glide.with(context).load(rule.qImage).apply(options).into(mImage)
    }

    /**
     * 显示题干，同时播放题干音频和执行入场动画，两者都结束后回调 endListener。
     */
    fun start(endListener: () -> Unit) {
        // Nothing runs while no scope is stored, so the end listener fires only after syncStart
        // has set one.
        mCoroutineScope?.launch {
            visibility = View.VISIBLE

            mEndListener = endListener

            // Both jobs are awaited, so the listener fires after the later of audio and animation
            // ends; the animator gets the async block's scope.
            listOf(
                //播放题干音频
                async { syncPlayAudio() },
                //题干入场动画
                async { MindMapQuestionDuangAnimator().syncShowDuangAnime(mTitleContainer, this) }
            ).awaitAll()

            mEndListener.invoke()
        }
    }

    /**
     * 同步启动
     */
    suspend fun syncStart(coroutineScope: CoroutineScope): Boolean {
        mCoroutineScope = coroutineScope
        XLog.d("MindMapQuestion", "question stem view sync start")
        // The end listener resumes with true, so the caller waits for the whole audio and
        // animation sequence.
        return suspendCoroutine {
            start {
                it.resume(true)
            }
        }
    }

    /**
     * 同步播放音频
     */
    private suspend fun syncPlayAudio(): Boolean {
        return suspendCoroutine {
            MediaUtil.playMp3(mRule.qAudio, 0)
            // Listeners attach to whichever player MediaUtil holds after playMp3 returns; if that
            // player is null, the call resumes at once.
            MediaUtil.mediaPlayer?.setOnCompletionListener { mp ->
                it.resume(true)
            }
            // An error also resumes with true, so failed playback does not stall the stem;
            // returning true marks the error handled.
            MediaUtil.mediaPlayer?.setOnErrorListener { mp, what, extra ->
                it.resume(true)
                return@setOnErrorListener true
            } ?: it.resume(true)
        }
    }

    fun onPause() {
        // Only the title container is hidden; the stem view keeps its own visibility.
        mTitleContainer.visibility = View.GONE
    }

}
