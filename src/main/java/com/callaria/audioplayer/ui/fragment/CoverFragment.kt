/*
 * Shows the now-playing cover screen: a title, a cover image with rounded corners, and a vinyl
 * view that spins while audio plays. Layout weights and the corner radius are set when the view is
 * created and again on each configuration change. While the view is at least STARTED, three flows
 * are collected: the playing audio updates title and cover, the play state starts or cancels the
 * spin, and the global player's audio change resets the vinyl angle. The current spin animator is
 * kept in playingAnim so it can be cancelled.
 */
package com.callaria.audioplayer.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.callaria.audioplayer.GlobalAudioPlayer
import com.callaria.audioplayer.R
import com.callaria.audioplayer.databinding.FragmentAudioCoverBinding
import com.callaria.audioplayer.repository.EmptyMusicDataRepository
import com.callaria.audioplayer.uistate.PlayStateUIState
import com.callaria.audioplayer.viewmodel.AudioPlayerViewModel
import com.callaria.audioplayer.viewmodel.AudioPlayerViewModelFactory
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.ui.utils.ImageRender
import com.google.android.material.shape.ShapeAppearanceModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

internal class CoverFragment : BaseFragment(R.layout.fragment_audio_cover) {

    private val binding by fragmentViewBinding(FragmentAudioCoverBinding::bind)
    /**
     * Shared with the activity; the factory with an empty repository and list is used only if the
     * activity has no instance yet.
     */
    private val audioViewModel: AudioPlayerViewModel by activityViewModels {
        AudioPlayerViewModelFactory(
            EmptyMusicDataRepository(),
            listOf()
        )
    }

    private val mInterpolator by lazy { LinearInterpolator() }
    /**
     * Animator of the current 360-degree turn, replaced as each new turn starts.
     */
    private var playingAnim: ViewPropertyAnimator? = null

    private fun initView() {
        binding?.apply {
            tvTitle.fakeBold()
            configChange()
        }
    }

    /**
     * New params keep the width, set height 0 and apply the weight, so the height becomes the
     * view's share of the parent's weighted space.
     */
    private fun changeWeight(view: View, weight: Float) {
        view.layoutParams =
            LinearLayout.LayoutParams(
                view.layoutParams.width,
                0,
                weight
            )
    }

    private fun configChange() {
        binding?.apply {
            context?.let { context ->
                if (DisplayUtils.isTablet(context)) {
                    // Tablets only: portrait 64 leaves 36, giving 18 each to the top and bottom
                    // spacers; landscape 75 leaves 12.5 each.
                    val coverWeight = if (DisplayUtils.isLandscape(context)) 75f else 64f
                    changeWeight(clCover, coverWeight)
                    val otherWeight = (100f - coverWeight) / 2
                    // The spacers are nullable, so a layout without them only reweights the cover.
                    vTopSpace?.let { changeWeight(it, otherWeight) }
                    vBottomSpace?.let { changeWeight(it, otherWeight) }
                }
            }
            // Posted so ivBgLayer has been laid out; before layout its height is 0 and so is the
            // radius. A height of 1030 gives a radius of about 40.
            root.post {
                ivCover.shapeAppearanceModel = ShapeAppearanceModel().toBuilder().also { builder ->
                    // corner radius as a fraction of the background layer height
                    val ratio = 0.03883495f
                    builder.setAllCorners(0, ivBgLayer.height * ratio)
                }.build()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configChange()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserver()
    }

    private fun initObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collector suspends indefinitely, so each needs its own coroutine; all stop
                // below STARTED and restart on return.
                launch { observerPlayingAudio() }
                launch { observerAudioChange() }
                launch { observerPlayState() }
            }
        }
    }

    override fun onDestroy() {
        // Cancelling skips withEndAction, which ends the self-restarting spin chain.
        playingAnim?.cancel()
        super.onDestroy()
    }

    private suspend fun observerAudioChange() {
        GlobalAudioPlayer.instance().playAudioChangedState
            .filter {
                it.isNotBlank()
            }
            .collectLatest {
                // A non-blank audio change puts the vinyl back at 0 degrees.
                binding?.ivVinyl?.rotation = 0f
            }
    }

    private suspend fun observerPlayingAudio() {
        // Re-emissions with the same id are ignored. A blank coverUrl leaves the previous image
        // shown.
        audioViewModel.playingAudioState.distinctUntilChangedBy {
            it.id
        }.collectLatest {
            binding?.apply {
                tvTitle.text = it.name
                if (it.coverUrl.isNotBlank()) {
                    ImageRender.getInstance()
                        .setImage(ivCover, it.coverUrl, R.drawable.cms_book_default_icon)
                }
            }
        }
    }

    private suspend fun observerPlayState() {
        audioViewModel.playState.collectLatest {
            binding?.let { binding ->
                binding.ivVinyl?.let { view ->
                    if (it == PlayStateUIState.Playing) {
                        // restarts itself when each full turn ends, so the vinyl keeps spinning
                        val runnable = object : Runnable {
                            override fun run() {
                                // this is the Runnable itself, so each finished 30-second turn
                                // starts the next one.
                                val endAction = this
                                view.animate().apply {
                                    rotationBy(360f)
                                    interpolator = mInterpolator
                                    duration = 30000
                                    // Kept so a non-playing state or onDestroy can cancel the
                                    // running turn.
                                    playingAnim = this
                                    withEndAction(endAction)
                                    start()
                                }
                            }
                        }
                        runnable.run()
                    } else {
                        // Any state other than Playing stops the spin at its current angle.
                        playingAnim?.cancel()
                    }
                }
            }
        }
    }


}
