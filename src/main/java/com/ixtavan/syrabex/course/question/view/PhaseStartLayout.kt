/*
 * Shows a full-screen white intro overlay at the start of a class phase and hides it again. show
 * maps a phase type code to a voice asset path and to either a Rive animation or a static image.
 * It fades that content in over 2 s, plays the voice, and schedules end on a main-thread Handler
 * after 3 s. end hides the view and runs the callback given to show once. The listener, voice and
 * the single mEndRunnable are shared between show, end and the activity pause/resume hooks, which
 * cancel and restart the timeout.
 */
package com.ixtavan.syrabex.course.question.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.animation.PathInterpolatorCompat

import app.rive.runtime.kotlin.RiveAnimationView
import app.rive.runtime.kotlin.controllers.RiveFileController
import app.rive.runtime.kotlin.core.PlayableInstance

import com.ixtavan.common_library.utils.CpuUtil
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 课堂流程
 */
class PhaseStartLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val TAG = "PhaseStartLayout"

    /**
     * Callback passed to the latest show call. It starts as a no-op so end is harmless before any
     * show, and end resets it to a no-op after taking it.
     */
    private var listener : () -> Unit = {}
    /**
     * Asset path chosen by show and read by playAudio, so onActivityResumed replays the same
     * phase's voice.
     */
    private var voice = ""

    /**
     * Bound to the main looper so end, and the view changes it makes, run on the UI thread
     * whichever thread posted the timeout.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * A single Runnable instance is kept so removeCallbacks can cancel exactly the pending timeout
     * before a new one is posted.
     */
    private val mEndRunnable = Runnable { end() }

    private var mImageView: AppCompatImageView

    /**
     * Declared nullable and only used through ?. calls. If the inflated layout has no view with
     * this id, every Rive step is skipped and only the image path works.
     */
    private var mRiveAnimationView: RiveAnimationView?

    private var openAnimation : ValueAnimator

    init {
        // Inflates into this FrameLayout as root, which is what lets the findViewById calls below
        // resolve the child views.
        LayoutInflater.from(context).inflate(R.layout.layout_link_result, this)
        setBackgroundColor(color(com.ixtavan.common_library.R.color.white))
        mImageView = findViewById(R.id.image)
        mRiveAnimationView = findViewById(R.id.rive_animation_view)
        // The listener only logs Rive playback events. Nothing here drives the timeout or
        // visibility.
        mRiveAnimationView?.registerListener(object : RiveFileController.Listener {

            override fun notifyPlay(animation: PlayableInstance) {
                XLog.d(TAG, "notifyPlay")
            }

            override fun notifyLoop(animation: PlayableInstance) {
                XLog.d(TAG, "notifyLoop")
            }

            override fun notifyPause(animation: PlayableInstance) {
                XLog.d(TAG, "notifyPause")
            }

            override fun notifyStateChanged(stateMachineName: String, stateName: String) {
                XLog.d(TAG, "notifyStateChanged -> stateName=$stateName")
            }

            override fun notifyStop(animation: PlayableInstance) {
                XLog.d(TAG, "notifyStop")
            }

        })
        // Starts hidden; only show makes it visible, and only end hides it again.
        visibility = View.GONE
        // No target object is given, so this acts as a plain 0→1 value animator. Each frame copies
        // the value into both children's alpha. The bezier control points (0.34, 0.69) and (0.1,
        // 1) make it rise quickly and then ease toward 1. The 2000 ms fade finishes before the
        // 3000 ms timeout.
        openAnimation = ObjectAnimator.ofFloat(0f, 1f).apply {
            interpolator = PathInterpolatorCompat.create(0.34f,0.69f,0.1f,1f)
            duration = 2000
            addUpdateListener {
                // A non-Float value skips the frame instead of throwing.
                val value = it.animatedValue as? Float ?: return@addUpdateListener
                mImageView.alpha = value
                mRiveAnimationView?.alpha = value
                XLog.d(TAG, "alpha = $value")
            }
        }
    }

    fun show(phaseType: String, function: () -> Unit) {
        // Any timeout left from an earlier show is cancelled first. A second show within 3 s
        // therefore gets its own full 3 s instead of being cut short by the old one.
        mHandler.removeCallbacks(mEndRunnable)
        mHandler.postDelayed(mEndRunnable,3000)
        visibility = View.VISIBLE
        listener = function
        // Both children are reset to hidden and fully transparent so content from a previous phase
        // cannot stay on screen. The branch below turns on only the one it uses.
        mRiveAnimationView?.visibility = View.GONE
        mImageView.visibility = View.GONE
        mImageView.alpha = 0f
        mRiveAnimationView?.alpha = 0f
        XLog.d(TAG, "show phaseType $phaseType")
        // Each branch sets voice and then either calls showRive or shows a drawable directly.
        // Unknown codes fall to else, which uses a fallback image and the recitation voice.
        // Several codes share a branch, e.g. "74" and "86" both use the mind-map assets.
        when(phaseType) {
            "35" -> {
                voice = "voice/session/start/BOOK_READING.mp3"
                showRive(R.raw.session_start_book_reading, R.mipmap.icon_session_start_book_reading)
            }
            "67" -> {
                voice = "voice/session/start/EXPRESSION.mp3"
                showRive(R.raw.session_start_expression, R.mipmap.icon_session_start_expression)
            }
            "64" -> {
                // Image-only branches never touch the Rive view, so it stays GONE.
                mImageView.visibility = View.VISIBLE
                mImageView.setImageResource(R.drawable.icon_session_link_ydts)
                voice = "voice/session/yuedutisheng.mp3"
            }
            "65", "70", "71", "73", "75", "78" -> {
                mImageView.visibility = View.VISIBLE
                mImageView.setImageResource(R.drawable.icon_session_link_ydts)
                voice = "voice/COURSE_TYPE_RECITATION.mp3"
            }
            "68" -> {
                voice = "voice/session/start/ANCIENT_POETRY_ACCURATE_EXPLANATION.mp3"
                showRive(R.raw.session_start_ancient_poetry_accurate_explanation, R.mipmap.icon_session_start_ancient_poetry_accurate_explanation)
            }
            "69" -> {
                voice = "voice/session/start/RECITATION_CHALLENGE.mp3"
                showRive(R.raw.session_start_recitation_challenge, R.mipmap.icon_session_start_recitation_challenge)
            }
            "72" -> {
                voice = "voice/session/start/WORD_ACCUMULATE.mp3"
                showRive(R.raw.session_start_word_accumulate, R.mipmap.icon_session_start_word_accumulate)
            }
            "54" -> {
                voice = "voice/session/start/PINYIN_PASS.mp3"
                showRive(R.raw.session_start_pinyin_pass, R.mipmap.icon_session_start_pinyin_pass)
            }
            "37" -> {
                voice = "voice/session/start/REVISION.mp3"
                showRive(R.raw.session_start_revision, R.mipmap.icon_session_start_revision)
            }
            "81" -> {
                voice = "voice/session/start/STORY_GUIDE.mp3"
                showRive(R.raw.session_start_story_guide, R.mipmap.icon_session_start_story_guide)
            }
            "74", "86" -> {
                voice = "voice/session/start/MIND_MAP.mp3"
                showRive(R.raw.session_start_mind_map, R.mipmap.icon_session_start_mind_map)
            }
            "62" -> {
                voice = "voice/session/start/KNOWLEDGE_EXPANSION.mp3"
                showRive(R.raw.session_start_knowledge_expansion, R.mipmap.icon_session_start_knowledge_expansion)
            }
            "63" -> {
                voice = "voice/session/start/STRENGTHEN_UNDERSTANDING.mp3"
                showRive(R.raw.session_start_strengthen_understanding, R.mipmap.icon_session_start_strengthen_understanding)
            }
            "33" -> {
                voice = "voice/session/start/COURSE_HIGHLIGHTS.mp3"
                showRive(R.raw.session_start_course_highlights, R.mipmap.icon_session_start_course_highlights)
            }
            "32" -> {
                voice = "voice/session/start/LEARN_THE_LETTERS.mp3"
                showRive(R.raw.session_start_learn_the_letters, R.mipmap.icon_session_start_learn_the_letters)
            }
            "82" -> {
                voice = "voice/session/hanzidachuangguan.mp3"
                // No image argument is passed, so on fallback showRive uses its default drawable,
                // the same one as the else branch.
                showRive(R.raw.session_start_character_challenge)
            }
            "93" -> {
                voice = "voice/session/start/HANZI_CHALLENGE.mp3"
                showRive(R.raw.session_start_hanzi_challenge, R.mipmap.icon_session_start_hanzi_challenge)
            }
            "51" -> {
                voice = "voice/session/start/PINYIN_ADVENTURE.mp3"
                showRive(R.raw.session_start_pinyin_adventure, R.mipmap.icon_session_start_pinyin_adventure)
            }
            "52" -> {
                voice = "voice/session/start/PINYIN_MOUTHPIECE.mp3"
                showRive(R.raw.session_start_pinyin_mouthpiece, R.mipmap.icon_session_start_pinyin_mouthpiece)
            }
            "53" -> {
                voice = "voice/session/start/PINYIN_SONG.mp3"
                showRive(R.raw.session_start_pinyin_song, R.mipmap.icon_session_start_pinyin_song)
            }
            "83" -> {
                mImageView.visibility = View.VISIBLE
                mImageView.setImageResource(R.drawable.icon_session_link_qwbdk)
                voice = "voice/session/quweibiaodake.mp3"
            }
            "80" -> {
                mImageView.visibility = View.VISIBLE
                mImageView.setImageResource(R.drawable.icon_session_link_wsxzt)
                voice = "voice/session/woshixiaozhentan.mp3"
            }
            "79" -> {
                voice = "voice/session/start/PICTURE_BOOK_INTENSIVE_READING.mp3"
                showRive(R.raw.session_start_picture_book_intensive_reading, R.mipmap.icon_session_start_picture_book_intensive_reading)
            }
            "94" -> {
                voice = "voice/session/start/FUNNYPICBOOK.mp3"
                showRive(R.raw.session_start_funny_picbook, R.mipmap.icon_session_start_funny_picbook)
            }
            "87" -> {
                voice = "voice/session/start/HUIBENJINGJIANG.mp3"
                showRive(R.raw.session_start_huibenjingjiang, R.mipmap.icon_session_start_hui_ben_jing_jiang)
            }
            "88" -> {
                voice = "voice/session/start/GU_WEN_JINGJIANG.mp3"
                showRive(R.raw.session_start_guwenjingjiang, R.mipmap.icon_session_start_gu_wen_jing_jiang)
            }
            "89" -> {
                voice = "voice/session/start/KEQIANYUXI_ENGLISH.mp3"
                showRive(R.raw.session_start_english_keqianyuxi, R.mipmap.icon_session_start_ke_qian_yu_xi)
            }
            "90" -> {
                voice = "voice/session/start/GONGGULIANXI_ENGLISH.mp3"
                showRive(R.raw.session_start_english_gonggulianxi, R.mipmap.icon_session_start_gong_gu_lian_xi)
            }
            "92" -> {
                voice = "voice/session/start/IDIOM_GAME.mp3"
                showRive(R.raw.session_start_idiom_game, R.mipmap.icon_session_start_idiom_game)
            }
            "95" -> {
                voice = "voice/session/start/CLASS_RECAP.mp3"
                showRive(R.raw.session_start_class_recap, R.mipmap.icon_session_start_class_recap)
            }
            "96" -> {
                voice = "voice/session/start/PICBOOKFOLLOW.mp3"
                showRive(R.raw.session_start_picbook_follow, R.mipmap.icon_session_start_picbook_follow)
            }
            else -> {
                mImageView.visibility = View.VISIBLE
                mImageView.setImageResource(R.drawable.icon_session_result_hzxkt)
                voice = "voice/COURSE_TYPE_RECITATION.mp3"
            }
        }
        // The fade starts only after the branch has chosen which child is visible. Starting it
        // earlier would fade in a child that is then swapped.
        openAnimation.start()
        playAudio()
    }

    /**
     * path is the Rive raw resource; imagePath is the static fallback shown when Rive is not used
     * or fails.
     */
    private fun showRive(@RawRes path: Int,@DrawableRes imagePath: Int = R.drawable.icon_session_result_hzxkt) {
        // When CpuUtil.is64bit() returns false, Rive is not attempted and the static image is
        // shown instead.
        if(!CpuUtil.is64bit()) {
            XLog.d(TAG, "is 32")
            mImageView.visibility = View.VISIBLE
            mImageView.setImageResource(imagePath)
        }else {
            XLog.d(TAG, "is 64")
            // Any Throwable from loading or playing the Rive file falls back to the image. The
            // Rive view was set GONE in show and stays hidden.
            try {
                mRiveAnimationView?.setRiveResource(path)
                mRiveAnimationView?.play()
                //延迟展示 Rive
                postDelayed({ mRiveAnimationView?.visibility = View.VISIBLE },200)
                XLog.d(TAG, "alpha = ${mRiveAnimationView?.alpha}")
            } catch (e: Throwable) {
                XLog.d(TAG, "showRive error.message=${e.message}")
                mImageView.visibility = View.VISIBLE
                mImageView.setImageResource(imagePath)
            }
        }
    }

    private fun playAudio() {
        // Playback goes through the shared MediaUtil player. The listeners below are attached to
        // whatever player it holds after this call, and both only log.
        MediaUtil.playMp3(voice, 1)
        MediaUtil.mediaPlayer
            ?.setOnCompletionListener(MediaPlayer.OnCompletionListener { mp: MediaPlayer? ->
                XLog.d(TAG, "playAudio completion")
            })
        MediaUtil.mediaPlayer
            ?.setOnErrorListener(MediaPlayer.OnErrorListener { mp, w, w2 ->
                XLog.d(TAG, "playAudio error")
                // Returning false means the error is not marked handled, so MediaPlayer then calls
                // the completion listener as well.
                false
            })
    }

    private fun end() {
        // Drops any still-pending timeout so the same end cannot fire again from the handler.
        mHandler.removeCallbacks(mEndRunnable)
        mRiveAnimationView?.clearAnimation()
        // MainScope dispatches on the main thread, so the visibility change and the callback run
        // on the UI thread.
        MainScope().launch {
            visibility = View.GONE
            // The callback is reset to a no-op before it runs, so a later end call does not fire
            // it a second time and a callback set by show inside it is kept.
            val callback = listener
            listener = {}
            callback.invoke()
        }
    }

    /**
     * Acts only while the overlay is showing. It replays the voice from the start and gives a
     * fresh 3 s before end, matching what onActivityPause cancelled.
     */
    fun onActivityResumed() {
        if (visibility == View.VISIBLE) {
            playAudio()
            mHandler.removeCallbacks(mEndRunnable)
            mHandler.postDelayed(mEndRunnable,3000)
        }
    }

    /**
     * Cancels the timeout and releases the player but leaves the overlay visible. This lets
     * onActivityResumed detect that the overlay was interrupted and restart it.
     */
    fun onActivityPause() {
        mHandler.removeCallbacks(mEndRunnable)
        MediaUtil.releasePlayer()
    }

}
