/*
 * Drives one evaluation screen through its stages. setDetailContent lays out the question, and
 * showWaveAnimation switches the recording wave between a quiet and a loud animation.
 * showResultingAnimation swaps the wave for the scoring animation, and showResultAnimation hides
 * that and shows the praise, coins, stars, emoji and fireworks, each played once. Every animation
 * goes through play, which decodes its asset asynchronously. cancelAllAnim bumps a generation
 * counter, so decodes still in flight are dropped when they finish.
 */
package com.callaria.superclass.voiceevaluation2.flow.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import com.callaria.superclass.live.databinding.LayoutVoiceEvaluationFlowBinding
import com.callaria.superclass.voiceevaluation2.VoiceEvaluationV2DetailData
import com.callaria.superclass.voiceevaluation2.VoiceEvaluationV2ResultData
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * The views of the flow voice evaluation: the question, the recording wave, the scoring animation
 * and the result (stars, praise, coins). Animations are SVGA files in the assets, named after
 * their views.
 */
class VoiceEvaluationUIController(private val context: Context, private val binding: LayoutVoiceEvaluationFlowBinding) {

    /**
     * Null means no wave has been chosen, so the first showWaveAnimation call always plays. After
     * that, the wave is replayed only when the loudness flips: calls with true, true, false play
     * twice.
     */
    private var loudWave: Boolean? = null

    /**
     * Captured from the layout, so that a poem can restore the original alignment after a word or
     * sentence has set it to centre.
     */
    private val defaultContentGravity = binding.voiceDetailContent.gravity

    /**
     * Incremented only by cancelAllAnim; each play call remembers the value it started with.
     */
    private var animGeneration = 0

    fun setDetailContent(detail: VoiceEvaluationV2DetailData?) {
        // A null detail leaves whatever content was shown before.
        detail ?: return
        binding.voiceDetailTitle.text = detail.ancientPoetryName
        binding.voiceDetailTimeAndAuther.text = detail.ancientPoetryDynasty + "·" + detail.ancientPoetryAuthor
        binding.voiceDetailContent.text = detail.itemContent
        // Types 1 and 2 (word, sentence) have no title or author line; 1 is shown large and centred.
        if (detail.stemType == 1 || detail.stemType == 2) {
            binding.voiceDetailTitle.visibility = View.GONE
            binding.voiceDetailTimeAndAuther.visibility = View.GONE
            binding.voiceDetailContent.gravity = Gravity.CENTER
            binding.voiceDetailContent.textSize = if (detail.stemType == 1) 44f else 19f
        } else {
            binding.voiceDetailTitle.visibility = View.VISIBLE
            binding.voiceDetailTimeAndAuther.visibility = View.VISIBLE
            binding.voiceDetailContent.gravity = defaultContentGravity
            binding.voiceDetailContent.textSize = 19f
        }
    }

    fun showWaveAnimation(loud: Boolean) {
        if (loudWave == loud) return
        loudWave = loud
        play(binding.voiceRecordingImage, if (loud) "voice_recording_loud.svga" else "voice_recording.svga", 0)
    }

    fun showResultingAnimation() {
        loudWave = null
        binding.voiceRecordingImage.stopAnimation()
        binding.voiceRecordingImage.visibility = View.GONE
        binding.voiceRecordingTips.visibility = View.GONE
        binding.voiceResultingImage.visibility = View.VISIBLE
        play(binding.voiceResultingImage, "voice_resulting.svga", 0)
    }

    fun showResultAnimation(result: VoiceEvaluationV2ResultData?) {
        binding.voiceResultingImage.stopAnimation()
        binding.voiceResultingImage.visibility = View.GONE
        // The scoring animation is hidden even when the result is null; only the result views are
        // then skipped.
        result ?: return
        binding.voiceResultPraise.text = result.feedbackWord
        try {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, and
            // the catch keeps the praise in its current colour.
            if (!result.fontColor.isNullOrEmpty()) binding.voiceResultPraise.setTextColor(Color.parseColor(result.fontColor))
        } catch (e: IllegalArgumentException) {
        }
        binding.voiceResultPraiseContainer.visibility = View.VISIBLE
        // The coin text is still set when hidden, so a result with 0 coins reads "+0" if the view
        // is shown elsewhere.
        binding.voiceResultCoins.visibility = if (result.coins > 0) View.VISIBLE else View.GONE
        binding.voiceResultCoins.text = "+" + result.coins
        // Asset names are built from starCount and scoreGrade, so each value needs its own file in
        // assets: starCount 3 loads voice_result_stars_3.svga. A missing file ends in onError and
        // leaves the view visible but empty.
        play(binding.voiceResultStars, "voice_result_stars_" + result.starCount + ".svga", 1)
        play(binding.voiceResultEmoji, "voice_result_emoji_" + result.scoreGrade + ".svga", 1)
        play(binding.voiceResultFireworks, "voice_result_fireworks.svga", 1)
    }

    fun cancelAllAnim() {
        // Views keep their visibility; only running animations stop and pending decodes are
        // invalidated.
        animGeneration++
        loudWave = null
        listOf(binding.voiceRecordingImage, binding.voiceResultingImage, binding.voiceResultStars,
            binding.voiceResultEmoji, binding.voiceResultFireworks).forEach { it.stopAnimation() }
    }

    private fun play(view: SVGAImageView, asset: String, loops: Int) {
        // The view is made visible before decoding finishes, so it stays blank until onComplete.
        view.visibility = View.VISIBLE
        val generation = animGeneration
        SVGAParser(context).decodeFromAssets(asset, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // A decode started before a cancelAllAnim call sees a newer generation here and
                // leaves the view untouched.
                if (generation != animGeneration) return
                view.loops = loops
                view.setImageDrawable(SVGADrawable(videoItem))
                view.startAnimation()
            }

            // Decode failures are ignored, so the view stays visible with its previous drawable.
            override fun onError() {
            }
        })
    }
}
