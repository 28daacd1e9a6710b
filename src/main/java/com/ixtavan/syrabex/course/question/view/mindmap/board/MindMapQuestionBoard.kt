/*
 * Runs one spoken quiz round as an overlay on top of the screen. It fades in a dimmed background
 * and slides in the question view, then gives up to three tries: each try plays the question
 * audio, raises the answer input and listens for a spoken answer. The score starts at 3, drops by
 * one for each miss and never goes below 1. bindData fills the child views first; syncStart sets
 * the coroutine scope that start launches in, and suspends until the round ends.
 */
package com.ixtavan.syrabex.course.question.view.mindmap.board

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.color
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.view.mindmap.animator.MindMapQuestionAlphaAnimator
import com.ixtavan.syrabex.course.question.view.mindmap.animator.MindMapQuestionDownAnimator
import com.ixtavan.syrabex.course.question.view.mindmap.animator.MindMapQuestionRevertDownAnimator
import com.ixtavan.syrabex.course.question.view.mindmap.animator.MindMapQuestionRevertUpAnimator
import com.ixtavan.syrabex.course.question.view.mindmap.animator.MindMapQuestionUpAnimator
import com.ixtavan.syrabex.course.question.view.mindmap.dto.MindMapChildSelectionDto
import com.google.gson.Gson

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.ranges.coerceAtLeast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MindMapQuestionBoard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val mBackground: AppCompatImageView
    private val mAudioQuestionContainer: MindMapQuestionBoardAudioQuestion
    val mAudioQuestionInput: MindMapQuestionBoardAudioInput

    /**
     * Holds the last bound question so the board keeps it after bindData.
     */
    private var mData: MindMapChildSelectionDto? = null

    //此轮进行时题目级别（满分）
    var mCurrentLeafScore = 3

    /**
     * Stays null until syncStart sets it; while null, start launches nothing and the end listener
     * never runs.
     */
    private var mCoroutineScope: CoroutineScope? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_question_mind_map_board, this)
        mAudioQuestionContainer = findViewById(R.id.audio_question)
        mBackground = findViewById(R.id.background_image_view)
        mAudioQuestionInput = findViewById(R.id.audio_intput)
        setBackgroundColor(color(com.aliyun.svideo.common.R.color.alivc_common_bg_black_alpha_60))
    }


    /**
     * start replaces this with its end callback, which runs only when a round reaches its normal
     * end.
     */
    var listener: () -> Unit = {}
    fun start(endListener: () -> Unit) {
        mCoroutineScope?.launch {
            //背景显示
            visibility = View.VISIBLE
            listener = endListener
            MindMapQuestionAlphaAnimator().syncShowAnime(mBackground, this)
            //问题容器加载动画
            MindMapQuestionDownAnimator().syncShowAnime(mAudioQuestionContainer, this)
            //问答模块播放一遍问题
            mCurrentLeafScore = 3
            var result = false
            // Each pass is one try. A correct answer plays the praise audio with the current score
            // and ends the loop early.
            for (repeat in 0 until 3) {
                mAudioQuestionContainer.syncPlayQuestionAudio(this)
                //答案出题加载动画
                MindMapQuestionUpAnimator().syncShowAnime(mAudioQuestionInput, this)
                //语音答题，是否答对
                result = mAudioQuestionInput.syncSpeak(this)
                if (result) {
                    //答案收题动画
                    MindMapQuestionRevertUpAnimator().syncShowAnime(mAudioQuestionInput, this)
                    //结果是否答对，播放回答优秀音乐
                    mAudioQuestionContainer.syncPlayGoodAudio(
                        mCurrentLeafScore,
                        this
                    )
                    break
                }
                // If the scope is no longer active after a miss, the round stops without hiding
                // the board or calling the listener.
                if (mCoroutineScope?.isActive == true) {
                    // Example: a miss on the first try gives 2, a miss on the second gives 1, and
                    // the third gives 0, which is raised back to 1. So a correct answer on the
                    // second try scores 2.
                    mCurrentLeafScore =
                        (mCurrentLeafScore - 1).coerceAtLeast(1)
                    MindMapQuestionRevertUpAnimator().syncShowAnime(
                        mAudioQuestionInput,
                        this
                    )
                } else {
                    return@launch
                }
            }

            // Checked again after the loop so a cancelled round does not play the answer audio or
            // the closing animations.
            if (mCoroutineScope?.isActive != true) {
                return@launch
            }
            // Reached only after three misses; the board then plays the answer audio before
            // closing.
            if (!result) {
                //结果是否答对，播放回答答案音乐
                mAudioQuestionContainer.syncPlayAnswerAudio(this)
            }

            //问题容器结束动画
            dismissQuestion(this)

            //背景隐藏
            visibility = GONE
            listener.invoke()
        }
    }

    /**
     * Runs the background fade-out and the question slide-out at the same time, and returns only
     * after both have finished.
     */
    private suspend fun dismissQuestion(scope: CoroutineScope) {
        val backgroundDismissTask = scope.async {
            MindMapQuestionAlphaAnimator().syncDismissAnime(
                mBackground,
                this
            )
        }
        val questionDismissTask = scope.async {
            MindMapQuestionRevertDownAnimator().syncShowAnime(
                mAudioQuestionContainer,
                this
            )
        }
        awaitAll(backgroundDismissTask, questionDismissTask)
    }


    //同步开始播放动画
    suspend fun syncStart(coroutineScope: CoroutineScope?) = suspendCoroutine<Boolean> {
        // Stored before start is called, because start launches its coroutine in this scope. The
        // continuation resumes with true only through the end listener.
        mCoroutineScope = coroutineScope
        start {
            it.resume(true)
        }
    }

    suspend fun bindData(
        data: MindMapChildSelectionDto?,
        mRule: BaseRegulation.RMindMapFind?,
        index: Int
    ) {
        XLog.d("MindMapQuestion", "${javaClass.simpleName} ->  bindData : data = ${Gson().toJson(data)}")
        // Switches to the main thread because the child views are changed here and the caller may
        // be on another thread.
        withContext(Dispatchers.Main) {
            this@MindMapQuestionBoard.mData = data
            //设置好问题
            mAudioQuestionContainer.bindData(data, mRule)
            //设置好答词
            mAudioQuestionInput.bindData(
                data,
                mRule,
                index
            )
        }
    }

    /**
     * Cancels the voice input and hides the board and its children. It does not cancel
     * mCoroutineScope itself.
     */
    fun onPause() {
        mAudioQuestionInput.cancel()
        mAudioQuestionInput.visibility = GONE
        mAudioQuestionContainer.visibility = GONE
        mBackground.visibility = GONE
        visibility = GONE
    }
}
