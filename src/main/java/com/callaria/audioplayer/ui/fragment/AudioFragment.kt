/*
 * Drives a full-screen audio player screen: a two-page pager for cover and lyrics, a seek bar,
 * previous/next, skip, loop and speed controls, and a state view for loading, error and empty
 * results. Data flows one way from the activity-scoped AudioPlayerViewModel's flows into the
 * binding, and every user action calls back into that view model. A true connect state triggers
 * fetchMusicList, and a Success result is handed back through setMusicList before the content is
 * shown. The seek bar listener and the position collector share isSeekBarTracking. When the
 * fragment is destroyed with a live, non-empty player, a floating player view takes over.
 */
package com.callaria.audioplayer.ui.fragment

import android.content.MutableContextWrapper
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.callaria.audioplayer.GlobalAudioPlayer
import com.callaria.audioplayer.R
import com.callaria.audioplayer.constant.AudioLoopMode
import com.callaria.audioplayer.constant.AudioSpeedMode
import com.callaria.audioplayer.constant.getDrawableSource
import com.callaria.audioplayer.constant.obtainAudioLoopMode
import com.callaria.audioplayer.databinding.FragmentAudioBinding
import com.callaria.audioplayer.model.PlayMusicListConfig
import com.callaria.audioplayer.statistic.AudioTracker
import com.callaria.audioplayer.ui.view.AudioFloatView
import com.callaria.audioplayer.uistate.PlayStateUIState
import com.callaria.audioplayer.uistate.PlayViewUIState
import com.callaria.audioplayer.viewmodel.AudioPlayerViewModel
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.extensions.setSafeClickListener
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.gtui.widget.action_sheet.ActionSheetDialogHelper
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog
import com.callaria.superclass.gtui.widget.popup.GTUIPopupBottomDialog
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.ui.float_view.FloatViewManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Uses the fragment_audio layout. Views are wired in onViewCreated, and the floating-player hook
 * is registered in onCreate.
 */
class AudioFragment : BaseFragment(R.layout.fragment_audio) {

    /**
     * Keeps the most recently shown speed sheet, so that a configuration change or view
     * destruction can dismiss it. Each showSpeedDialog call overwrites it.
     */
    private var speedModeDialog: GTUIPopupBottomDialog? = null

    /**
     * Nullable, so every use below goes through ?. or ?.run and does nothing when no binding is
     * available.
     */
    private val binding: FragmentAudioBinding? by fragmentViewBinding(
        FragmentAudioBinding::bind
    )

    /**
     * Records skip-button clicks and supplies floatViewTracker to the floating player created in
     * onDestroy.
     */
    var audioTracker: AudioTracker = AudioTracker()

    /**
     * Scoped to the activity, so other fragments of the same activity see the same player state.
     * NewInstanceFactory builds the view model through a no-argument constructor.
     */
    internal val audioViewModel: AudioPlayerViewModel by activityViewModels { ViewModelProvider.NewInstanceFactory() }

    /**
     * Created once and returned by createFragment for page 0.
     */
    private val coverFragment: CoverFragment by lazy { CoverFragment() }

    /**
     * Created once and returned by createFragment for any page other than 0.
     */
    private val lyricFragment: LyricFragment by lazy { LyricFragment() }

    /**
     * 15 * 1000 = 15000 milliseconds. The same amount is used for both the rewind and the
     * fast-forward buttons.
     */
    private val skipDurationTime: Long = 15 * 1000

    /**
     * Computed once when the fragment is constructed. It is used for both the width and the height
     * of the loop-mode icon bounds.
     */
    private val loopIconSize = 24.getDp()

    /**
     * True from the moment a finger touches the seek bar until it is released. While true,
     * observerPosition drops incoming positions so the thumb does not jump under the user's
     * finger.
     */
    private var isSeekBarTracking = false

    /**
     * Page to show first: 0 is the cover and 1 is the lyrics. It is read only inside the post
     * callback in initView, so it must be set before the view is created to have any effect.
     */
    var openTab: Int = 0

    private fun initObserver() {
        // These collectors are tied to the view's lifecycle, so they stop at onDestroyView; every
        // UI update still goes through the nullable binding.
        viewLifecycleOwner.lifecycleScope.launch {
            // Playback button state, buffered progress and current position. The nested launches
            // all run concurrently; the grouping only organises them.
            launch {
                launch { observerPlayState(audioViewModel) }
                launch { observerBuffering(audioViewModel) }
                launch { observerPosition(audioViewModel) }
            }
            // Current-track metadata, repeat mode and speed label.
            launch {
                launch { observerPlayingAudio() }
                launch { observerPlayMode(audioViewModel) }
                launch { observerPlaySpeedModeState(audioViewModel) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // These two collectors are cancelled when the view drops below STARTED and begin a
            // fresh collection on each return to STARTED. Whatever the flows emit to a new
            // collector is therefore handled again, including another fetch.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { observerConnect() }
                launch { observerLoading() }
            }
        }
    }

    private fun initView() {
        binding?.run {
            tvSpeed.fakeBold()
            // Keeps the two tab labels in step with the page, whether the page changes by swipe,
            // by the label clicks below, or by the initial setCurrentItem.
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    tvAudio.isSelected = position == 0
                    tvLyric.isSelected = position == 1
                }
            })
            // Always exactly two pages. Position 0 returns the cover and every other position
            // returns the lyrics.
            viewPager.adapter =
                object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {

                    override fun getItemCount(): Int {
                        return 2
                    }

                    override fun createFragment(position: Int): BaseFragment {
                        return if (position == 0) coverFragment else lyricFragment
                    }

                }

            // Deferred to the view's message queue so the adapter is attached before the jump.
            // Passing false switches pages without animation, and onPageSelected still updates the
            // labels.
            viewPager.post {
                viewPager.setCurrentItem(openTab, false)
            }

            // Progress changes during a drag are ignored, and seeking happens only on release. The
            // value sent to seekTo is in the same unit as positionState, because max and progress
            // are both set from the player's values.
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                }

                override fun onStartTrackingTouch(bar: SeekBar?) {
                    isSeekBarTracking = true
                }

                override fun onStopTrackingTouch(bar: SeekBar?) {
                    isSeekBarTracking = false
                    audioViewModel.seekTo(seekBar.progress.toLong())
                }
            })
            // Opens the speed sheet; the label itself is refreshed by observerPlaySpeedModeState.
            llSpeedContainer.setSafeClickListener {
                showSpeedDialog()
            }
            tvLoopModel.apply {
                setSafeClickListener {
                    // The next mode comes from the view model. The icon and text change only when
                    // repeatModeState emits, through updatePlayMode.
                    audioViewModel.setRepeatMode(audioViewModel.nextRepeatMode())
                }
            }
            ivNext.setSafeClickListener {
                // isActivated is false on the last track (set in observerPlayingAudio), so the tap
                // is ignored there.
                if (ivNext.isActivated) {
                    audioViewModel.skipToNext()
                }
            }
            audioPlayBtn.setSafeClickListener {
                audioViewModel.playClicked()
            }
            ivPre.setSafeClickListener {
                // Same guard as next: taps on the first track are ignored.
                if (ivPre.isActivated) {
                    audioViewModel.skipToPrevious()
                }
            }

            ivFastRewind.setOnClickListener {
                // The tracker receives 2 for rewind and 1 for fast-forward.
                audioTracker.audioSkipTimeClickTrack(2)
                audioViewModel.backDuration(skipDurationTime)
            }
            ivFastForward.setOnClickListener {
                audioTracker.audioSkipTimeClickTrack(1)
                audioViewModel.forwardDuration(skipDurationTime)
            }
            tvLyric.setSafeClickListener {
                // Only moves the pager; label selection follows through the page callback.
                viewPager.currentItem = 1
            }
            tvAudio.setSafeClickListener {
                viewPager.currentItem = 0
            }

        }
    }

    /**
     * 监听播放状态
     */
    private suspend fun observerPlayState(audioViewModel: AudioPlayerViewModel) {
        audioViewModel.playState.collectLatest {
            // The button is updated first, so it reflects the error before the dialog appears. A
            // new dialog is shown each time an Error value is collected.
            binding?.audioPlayBtn?.updateStatus(it)
            if (it is PlayStateUIState.Error) {
                GTUIDialog.showSingleAction(
                    manager = childFragmentManager,
                    message = getString(R.string.audio_play_error),
                    rightText = getString(R.string.ok_text)
                )
            }
        }
    }

    private suspend fun observerBuffering(audioViewModel: AudioPlayerViewModel) {
        audioViewModel.bufferingPositionState.collectLatest {
            // Buffered amount drawn as secondary progress, on the same scale as max.
            binding?.seekBar?.setSecondaryProgress(it.toInt())
        }
    }

    private suspend fun observerPosition(audioViewModel: AudioPlayerViewModel) {
        audioViewModel.positionState.collectLatest {
            MyLogger.d("nova 收到 $it")
            // Positions arriving during a drag are discarded, not queued. The first emission after
            // release moves the thumb again.
            if (!isSeekBarTracking) {
                binding?.seekBar?.progress = it.toInt()
            }
        }
    }

    private suspend fun observerPlayingAudio() {
        audioViewModel.playingAudioState.collectLatest {
            binding?.run {
                // Negative durations clamp to 0. For example, a duration of -1 gives a max of 0,
                // so the bar cannot be dragged anywhere.
                seekBar.maxTime = it.duration.toInt().coerceAtLeast(0)
                seekBar.max = it.duration.toInt().coerceAtLeast(0)
                // Re-applies the current position after max changes, because a smaller max could
                // have clamped the old progress.
                seekBar.progress = audioViewModel.positionState.value.toInt()
                MyLogger.d("nova max 收到 ${seekBar.progress}")
                // These flags gate the previous and next click handlers in initView.
                ivPre.isActivated = !it.isFirstOne
                ivNext.isActivated = !it.isLastOne
            }
        }
    }

    private suspend fun observerPlayMode(audioViewModel: AudioPlayerViewModel) {
        audioViewModel.repeatModeState.collectLatest {
            // Converts the raw repeat mode into an AudioLoopMode, which supplies both the label
            // and the icon.
            updatePlayMode(obtainAudioLoopMode(it))
        }
    }

    private suspend fun observerPlaySpeedModeState(audioViewModel: AudioPlayerViewModel) {
        audioViewModel.playSpeedModeState.collectLatest { speed ->
            binding?.tvSpeed?.text = speed.des
        }
    }

    private suspend fun observerConnect() {
        // False values are filtered out, so only a true connect state starts a fetch.
        // collectLatest cancels a pending handler if another true value arrives.
        audioViewModel.connectState.filter { it }.collectLatest {
            audioViewModel.fetchMusicList()
        }
    }

    private suspend fun observerLoading() {
        audioViewModel.audioState.collectLatest {
            when (it) {
                PlayViewUIState.Loading -> renderLoading()
                is PlayViewUIState.Success -> {
                    Tracker.d("AudioFragment audioState Success").trackToBizTable()
                    audioViewModel.setMusicList(
                        it.playList, PlayMusicListConfig(
                            isResumed(), it.defaultShowIndex, it.defaultShowPosition
                        )
                    )
                    renderData()
                }
                // Shows the content without calling setMusicList again.
                PlayViewUIState.MultiplexSuccess -> renderData()
                is PlayViewUIState.Error -> renderError(it)
                PlayViewUIState.Empty -> renderNoData()
            }
        }
    }

    private fun renderData() {
        Tracker.d("AudioFragment audioState renderData").trackToBizTable()
        binding?.run {
            // The content group and stateView are never visible together; each render method shows
            // exactly one of them.
            stateView.gone()
            gpAllContent.visible()
        }
    }

    private fun renderError(errorUIState: PlayViewUIState.Error) {
        Tracker.d("AudioFragment audioState renderError").trackToBizTable()
        binding?.run {
            gpAllContent.gone()
            stateView.visible()

            // An image id of 0 falls back to the default exception image. A blank message falls
            // back to the generic error string.
            val resImgId = errorUIState.resImgId.takeIf { it != 0 } ?: R.drawable.ui2_ic_exception
            val errorText = errorUIState.msg.asString(requireContext()).takeIf { it.isNotBlank() }
                ?: getString(R.string.gtui_error)

            // Only retryable errors get a retry action, which re-fetches the list. Other errors
            // show just the image and text.
            if (errorUIState.retryAble) {
                stateView.state(resImgId, hintStr = errorText) {
                    audioViewModel.fetchMusicList()
                }
            } else {
                stateView.stateImgAndHintText(resImgId, errorText)
            }
        }
    }

    private fun renderLoading() {
        Tracker.d("AudioFragment audioState renderLoading").trackToBizTable()
        binding?.run {
            gpAllContent.gone()
            stateView.visible()
            stateView.loading(getString(R.string.ui_v2_loading))
        }
    }

    private fun renderNoData() {
        Tracker.d("AudioFragment audioState renderNoData").trackToBizTable()
        binding?.run {
            gpAllContent.gone()
            stateView.visible()
            // The empty state also offers a retry that re-fetches the list.
            stateView.state(1001) {
                audioViewModel.fetchMusicList()
            }
        }
    }

    private fun setWindowInsets() {
        binding?.run {
            // Runs on every inset dispatch. The top margin is 16dp plus the larger of the
            // status-bar and display-cutout insets; for example, 48px + 72px gives 120px.
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
                vTitleSpilt.updateMargin(
                    top = 16.getDp() + insets.maxOfStatusBarAndDisplayCutout()
                )
                // Returned unconsumed, so child views still receive the same insets.
                insets
            }
        }
    }

    internal fun showSpeedDialog() {
        val helper = ActionSheetDialogHelper().apply {
            withDisplayListFooter(true)
            // The default index is the current mode's ordinal, and the list is built from values()
            // in the same order. A clicked index therefore maps back through values()[index].
            withDefaultIndex(audioViewModel.playSpeedModeState.value.ordinal)
            withList(AudioSpeedMode.values().map { speed -> speed.des })
            withItemClickAction { index ->
                val selectedMode = AudioSpeedMode.values()[index]
                audioViewModel.setSpeedMode(selectedMode.value)
            }
        }
        speedModeDialog = helper.showListActionSheet(requireContext(), childFragmentManager)
    }

    private fun updatePlayMode(model: AudioLoopMode) {
        binding?.tvLoopModel?.let {
            it.text = model.des

            // setCompoundDrawables draws each drawable at its current bounds, so the bounds are
            // set here to loopIconSize square. If no drawable is found, the top icon is cleared.
            val drawable = ContextCompat.getDrawable(requireContext(), model.getDrawableSource())
                ?.also { selectedDrawable ->
                    selectedDrawable.setBounds(0, 0, loopIconSize, loopIconSize)
                }
            it.setCompoundDrawables(null, drawable, null, null)
        }
    }

    val currentTabPosition: Int
        get() = binding?.viewPager?.currentItem ?: 0

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Closes the speed sheet on any configuration change.
        speedModeDialog?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears a drag that was still in progress, so the next view starts with position updates
        // enabled.
        isSeekBarTracking = false
        speedModeDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment, not per view. When the fragment is destroyed while the
        // player is connected with a non-empty list, a floating player is attached to whatever
        // activity is current. It is built on a MutableContextWrapper around the application
        // context, not on this fragment's context.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Fires when the fragment itself is destroyed, not just its view. connectState and
            // musicListState are read from GlobalAudioPlayer here, not from the view model.
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                val globalAudioPlayer = GlobalAudioPlayer.instance()
                if (globalAudioPlayer.connectState.value && globalAudioPlayer.musicListState.value.isNotEmpty()) {
                    Env.getCurrentActivity()?.let {
                        FloatViewManager.addFloatViewAtActivity(
                            it,
                            "AudioFloatView",
                            AudioFloatView(
                                MutableContextWrapper(IAppContext.application),
                                null,
                                0,
                                audioTracker.floatViewTracker,
                                "#86C6FF"
                            )
                        )
                    }
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter and listeners are set up before the collectors start writing into the views.
        // Insets are attached last.
        initView()
        initObserver()
        setWindowInsets()
    }

}
