/*
 * A card view shows a mind map selection's image and title and plays its audio clips as suspending
 * calls. bindData stores the item in mData on the main thread, and the three syncPlay methods read
 * from it. Each syncPlay method starts MediaUtil's shared player and the voice animation, then
 * suspends until the player completes or errors, resuming with true. When there is nothing to play
 * or no player, it resumes at once with true.
 */
package com.ixtavan.syrabex.course.question.view.mindmap.board

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.commonview.question.stemview.CommonVoiceLottieView
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.view.mindmap.MindMapQuestionHelper
import com.ixtavan.syrabex.course.question.view.mindmap.dto.MindMapChildSelectionDto
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MindMapQuestionBoardAudioQuestion @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val image: AppCompatImageView
    private val title: AppCompatTextView
    private val voiceStemLottieView: CommonVoiceLottieView

    /**
     * Null until bindData runs, so any syncPlay call made before binding resumes immediately with
     * true.
     */
    private var mData : MindMapChildSelectionDto? = null

    private var mCoroutineScope: CoroutineScope? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_question_mind_map_board_audio_question, this,true)
        image = findViewById(R.id.image)
        title = findViewById(R.id.title)
        voiceStemLottieView = findViewById(R.id.voice_stem_lottie_view)
        // The view starts fully transparent, and nothing in this class changes alpha again, so
        // making it visible is left to callers.
        this.alpha = 0f
    }

    var listener:() -> Unit = {

    }
    suspend fun bindData(data: MindMapChildSelectionDto?, mRule: BaseRegulation.RMindMapFind?) {
        // View properties and Glide's into() must be touched on the main thread, hence the switch
        // whichever dispatcher the caller is on.
        withContext(Dispatchers.Main) {
            mData = data
            title.text = data?.selectMainText
            // The dp_8 dimension is converted to pixels and used as the radius for all four
            // corners.
            val corner = CornerTransform(context, dimenPx(com.ixtavan.common_library.R.dimen.dp_8).toFloat())
            corner.setNeedCorner(true,true,true,true)
            val options = RequestOptions().transform(corner)
            Glide.with(context).load(data?.selectBodyImage).apply(options).into(image)
        }
    }

    /**
     * The check is on selectAudio, but the clip played is the one MindMapQuestionHelper picks for
     * score, not selectAudio.
     */
    suspend fun syncPlayGoodAudio(score: Int, coroutineScope: CoroutineScope) :Boolean = suspendCoroutine {
        mCoroutineScope = coroutineScope
        XLog.d("MindMapQuestion", "question board : sync play good")
        if(mData == null || mData?.selectAudio == null){
            it.resume(true)
        }else{
            playGoodAudio(MindMapQuestionHelper.getGoodAudio(score),it)
        }
    }

    suspend fun syncPlayQuestionAudio(coroutineScope: CoroutineScope): Boolean = suspendCoroutine {
        mCoroutineScope = coroutineScope
        XLog.d("MindMapQuestion","question board : sync play audio")
        val mainAudio = mData?.selectMainAudio
        // A null from playAudio means no listener was attached and nothing will ever resume, so
        // this branch resumes. The || short-circuits, so playAudio is skipped when mainAudio is
        // null.
        if(mainAudio == null || playAudio(mainAudio,it) == null){
            it.resume(true)
        }
    }

    suspend fun syncPlayAnswerAudio(coroutineScope: CoroutineScope) : Boolean = suspendCoroutine {
        mCoroutineScope = coroutineScope
        XLog.d("MindMapQuestion","question board : sync play answer")
        val analysis = mData?.selectAudioAnalysis

        // Same contract as syncPlayQuestionAudio, using the analysis clip.
        if(analysis == null || playAudio(analysis,it) == null){
            it.resume(true)
        }
    }

    /** Returns null when no media player is available, so the caller resumes the continuation itself. */
    private fun playAudio(audio: String,continuation: Continuation<Boolean>): Unit? {
        voiceStemLottieView.selectStyle(0)
        voiceStemLottieView.playLottieVoice(null)
        MediaUtil.playMp3(audio, 0)
        // apply yields the player, so the Unit from setOnErrorListener becomes a non-null return
        // only when a player exists. The listeners are attached after playMp3 has already been
        // called.
        return MediaUtil.mediaPlayer?.apply {
            setOnCompletionListener {
                continuation.resume(true)
                voiceStemLottieView.canncelAnim()
            }
        }?.setOnErrorListener { _, _, _ ->
            continuation.resume(true)
            voiceStemLottieView.canncelAnim()
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener and resume the continuation a second time.
            true
        }
    }

    /**
     * If MediaUtil has no player, neither listener is set and the continuation is resumed at once.
     */
    private fun playGoodAudio(audio: String,continuation: Continuation<Boolean>) {
        voiceStemLottieView.selectStyle(0)
        voiceStemLottieView.playLottieVoice(null)
        MediaUtil.playMp3(audio, 1)
        MediaUtil.mediaPlayer?.apply {
            setOnCompletionListener {
               continuation.resume(true)
                voiceStemLottieView.canncelAnim()
            }
        }?.setOnErrorListener { _, _, _ ->
            continuation.resume(true)
            voiceStemLottieView.canncelAnim()
            true
        } ?: continuation.resume(true)
    }
}
