/*
 * Headless fragment that loads the handout audio list for one folder, starts the floating player
 * and then removes itself. newInstance stores the arguments, and a single lazily built repository
 * keyed by folderNumber backs both view models. onActivityCreated starts three collectors in
 * lifecycleScope. The list is fetched only after the player reports a connection. On Success, one
 * collector refreshes the material repository while another hands the list to the player, shows or
 * updates the float view, writes the global AudioConfig and drops the fragment.
 */
package com.valdenix.study2.ui.fragment

import android.content.MutableContextWrapper
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.valdenix.study2.repository.audio.StudyMaterialDataRepository
import com.valdenix.study2.statistic.StudyFloatAudioTracker
import com.valdenix.study2.ui.activity.StudyMaterialAudioActivity
import com.valdenix.study2.viewmodel.StudyMaterialAudioViewModel
import com.valdenix.study2.viewmodel.StudyMaterialAudioViewModelFactory
import com.callaria.audioplayer.GlobalAudioPlayer
import com.callaria.audioplayer.config.AudioConfig
import com.callaria.audioplayer.model.PlayMusicListConfig
import com.callaria.audioplayer.ui.view.AudioFloatView
import com.callaria.audioplayer.uistate.PlayViewUIState
import com.callaria.audioplayer.viewmodel.AudioPlayerViewModel
import com.callaria.audioplayer.viewmodel.AudioPlayerViewModelFactory
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.ui.float_view.FloatViewManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * 用于讲义列表播放的空白 Fragment：加载讲义音频列表并显示悬浮播放器，加载成功后移除自身。
 */
class BlankMaterialAudioFragment : BaseFragment() {
    /**
     * Argument-backed values, written by newInstance before the fragment is attached; the defaults
     * are an empty list and empty strings.
     */
    private var playModeList: List<Int> by argument(listOf())
    private var folderNumber: String by argument("")
    private var channel: String by argument("")
    /**
     * Lazy, so folderNumber is read at first use, after arguments are available; both view models
     * get this same instance.
     */
    private val musicDataRepository: StudyMaterialDataRepository by lazy {
        StudyMaterialDataRepository(folderNumber)
    }

    private val audioViewModel: AudioPlayerViewModel by viewModels {
        AudioPlayerViewModelFactory(
            musicDataRepository,
            playModeList,
            "",
            0L,
            false
        )
    }

    private val materialViewModel: StudyMaterialAudioViewModel by viewModels{
        StudyMaterialAudioViewModelFactory(musicDataRepository)
    }

    /**
     * Lazy single tracker, handed either to a newly created float view or to the existing one.
     */
    private val floatViewTracker : StudyFloatAudioTracker by lazy{
         StudyFloatAudioTracker(audioScene = "1",bookNumber = folderNumber,channel = channel)
    }

    /**
     * Writes process-wide AudioConfig so notification and float-view clicks target
     * StudyMaterialAudioActivity with a bundle holding folderNumber, channel and isReopen = true;
     * runs on every Success.
     */
    private fun configFloatClickEvent() {
        AudioConfig.notificationCls = StudyMaterialAudioActivity::class.java
        AudioConfig.audioFloatWhiteList.add(StudyMaterialAudioActivity::class.java.name)
        AudioConfig.intentBundle = Bundle().apply {
            putString("folderNumber", folderNumber)
            putString("channel", channel)
            putBoolean("isReopen", true)
        }
    }

    /**
     * 播放器连接成功后拉取音频列表
     */
    private suspend fun observerConnect() {
        // Only true values pass, so the list is fetched each time the player becomes connected;
        // collectLatest cancels an unfinished fetch block if a newer value arrives.
        audioViewModel.connectState.filter {
            it
        }.collectLatest { connectState ->
            audioViewModel.fetchMusicList()
        }
    }

    private suspend fun observerLoading(){
        audioViewModel.audioState.collectLatest { state->
            when (state) {
                PlayViewUIState.Loading -> {

                }

                is PlayViewUIState.Success -> {
                    Tracker.d("BlankMaterialAudioFragment audioState Success").trackToBizTable()
                    // isResumed records whether this fragment is currently resumed, alongside the
                    // default index and position carried by the Success state.
                    audioViewModel.setMusicList(
                        state.playList, PlayMusicListConfig(isResumed, state.defaultShowIndex, state.defaultShowPosition),
                    )
                    showFloatAudioView()
                    configFloatClickEvent()
                    // Removal is allowed after state save, so it still happens when the host is
                    // stopping; removing the fragment ends its lifecycleScope collectors.
                    parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                }

                PlayViewUIState.MultiplexSuccess -> {
                }

                is PlayViewUIState.Error -> {

                }

                PlayViewUIState.Empty -> {

                }
            }
        }

    }

    private fun showFloatAudioView() {
        // Nothing is shown when the global player is not connected, though the config and removal
        // below still run.
        val isConnect = GlobalAudioPlayer.instance().connectState.value
        if (isConnect) {
            Env.getCurrentActivity()?.let { activity ->
                val audioFloatView = FloatViewManager.getFloatView("AudioFloatView")
                // One float view is kept under the key "AudioFloatView"; if one exists only its
                // tracker is swapped, and a view of another type is left untouched by the safe
                // cast.
                if(audioFloatView == null){
                    FloatViewManager.addFloatViewAtActivity(
                        activity,
                        "AudioFloatView",
                        AudioFloatView(
                            context = MutableContextWrapper(activity),
                            floatViewTracker =  floatViewTracker,
                            progressTrackColor = "#86C6FF",
                        )
                    )
                }else{
                    (audioFloatView as? AudioFloatView)?.updateTracker(floatViewTracker)

                }

            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The three collectors run as separate coroutines, and two of them react to the same
        // Success state.
        lifecycleScope.launch {
            launch {
                audioViewModel.audioState.collectLatest {
                    when(it){
                        is PlayViewUIState.Success->{
                            Tracker.d("BlankAudioFragment observerLoading Success").trackToBizTable()
                            // Refreshes the material repository for every Success;
                            // MultiplexSuccess and other states are only logged.
                            materialViewModel.updateMaterialMusicRepository()
                        }
                        PlayViewUIState.MultiplexSuccess->{
                            Tracker.d("BlankAudioFragment observerLoading MultiplexSuccess").trackToBizTable()
                        }else->{
                            Tracker.d("BlankAudioFragment observerLoading other").trackToBizTable()
                        }
                    }
                }
            }
            launch {
                observerConnect()
            }
            launch {
                observerLoading()
            }

        }
    }

    companion object {
        /**
         * Creates the fragment and sets its argument-backed properties in one step.
         */
        fun newInstance(playModeList: List<Int>, folderNumber: String, channel: String) =
            BlankMaterialAudioFragment().apply {
                this.playModeList = playModeList
                this.folderNumber = folderNumber
                this.channel = channel
            }
    }
}
