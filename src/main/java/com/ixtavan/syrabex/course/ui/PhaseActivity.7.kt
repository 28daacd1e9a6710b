package com.ixtavan.syrabex.course.ui

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import com.aliyun.player.IPlayer
import com.aliyun.player.alivcplayerexpand.view.choice.AlivcShowMoreDialog
import com.aliyun.player.alivcplayerexpand.view.control.ControlView
import com.aliyun.player.alivcplayerexpand.view.more.TrackInfoUtils
import com.aliyun.player.alivcplayerexpand.view.more.TrackInfoView
import com.aliyun.player.alivcplayerexpand.view.quality.QualityItem
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.nativeclass.MediaInfo
import com.aliyun.player.nativeclass.TrackInfo
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.AnimUtil
import com.ixtavan.common_library.utils.TextSpanUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.ICourseStat
import com.ixtavan.syrabex.course.databinding.ActivityPhaseBinding
import com.ixtavan.syrabex.course.question.action.WebViewBridgeListener
import com.ixtavan.syrabex.course.question.interfaces.IPermissionAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionCocosAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionVideoAction
import com.ixtavan.syrabex.course.question.interfaces.ISessionAction
import com.ixtavan.syrabex.course.question.interfaces.QuestionListener
import java.util.Collections

class PhaseActivity : BaseActivity(), IPermissionAction, ISessionAction, QuestionListener,
    IQuestionVideoAction, IQuestionCocosAction, WebViewBridgeListener,ICourseStat{
    private lateinit var phaseBinding: ActivityPhaseBinding
    var poemPlayer: AliyunVodPlayerView? = null
    private var sessionVideoVodId = ""
    private var isUserChangeDefinition = false //用户手动切换清晰度
    private var isStartChangeHighestDefinition = true//视频开始自动切换为最高清晰度
    private var mainHandler = Handler(Looper.getMainLooper())

    fun addTrackListener() {
        poemPlayer?.setOnTrackReadyListener { info: MediaInfo? ->
            XLog.d(TAG, "onTrackReady")
            info?.let {
                it.trackInfos?.let {
                    for (trackInfo in it) {
                        XLog.d(TAG, "${trackInfo.index} ${trackInfo.videoHeight}")
                    }
                }
            }
        }
        poemPlayer?.setOnTrackChangedListener(object : IPlayer.OnTrackChangedListener {
            override fun onChangedSuccess(trackInfo: TrackInfo?) {
                XLog.d(TAG, "onChangedSuccess :$isStartChangeHighestDefinition")
                // Only the first successful change after start is swallowed, since that is the
                // automatic switch to the highest definition and needs no toast.
                if (isStartChangeHighestDefinition) {
                    isStartChangeHighestDefinition = false
                    return
                }
                showClaritySwitchPrompt(2,trackInfo)
            }

            override fun onChangedFail(trackInfo: TrackInfo?, errorInfo: ErrorInfo?) {
                XLog.d(TAG, "onChangedFail")
                showClaritySwitchPrompt(3,trackInfo)
            }
        })
        poemPlayer?.setOnTrackInfoClickListener(object : ControlView.OnTrackInfoClickListener {
            override fun onSubtitleClick(trackInfoList: MutableList<TrackInfo>?) {
                XLog.d(TAG, "onSubtitleClick")
            }

            override fun onAudioClick(trackInfoList: MutableList<TrackInfo>?) {
                XLog.d(TAG, "onAudioClick")
            }

            override fun onBitrateClick(trackInfoList: MutableList<TrackInfo>?) {
                XLog.d(TAG, "onBitrateClick")
            }

            override fun onDefinitionClick(trackInfoList: MutableList<TrackInfo>) {
                XLog.d(TAG, "onDefinitionClick")
                onSelfDefinitionClick(trackInfoList)
            }
        })
    }

    private fun onSelfDefinitionClick(trackInfoList: MutableList<TrackInfo>){
        val showMoreDialog =
            AlivcShowMoreDialog(this@PhaseActivity, resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_175))
        // Sorted in place by descending height so the dialog lists the highest definition first.
        trackInfoList.sortByDescending { it.videoHeight }
        val moreView = TrackInfoView(this@PhaseActivity).apply {
            this.setTrackInfoLists(trackInfoList)
            this.setCurrentTrackInfo(poemPlayer?.currentTrack(TrackInfo.Type.TYPE_VOD))
        }
        showMoreDialog.setContentView(moreView)
        showMoreDialog.show()
        // Set as soon as the dialog opens, before any selection, so the next successful change is
        // saved as the user's choice.
        isUserChangeDefinition = true
        moreView.setOnDefinitionChangedListener {
            XLog.d(TAG,"selectTrackInfo:${it.description} ${it.vodDefinition}")
            poemPlayer?.selectTrack(it)
            showMoreDialog.dismiss()
            showClaritySwitchPrompt(1,it)
        }
    }

    /**
     * type 1 means switching, 2 means switched and 3 means failed. Any other value hides both
     * toasts.
     */
    private fun showClaritySwitchPrompt(type: Int, trackInfo: TrackInfo?){
        val result = QualityItem.getItem(this,  trackInfo?.vodDefinition, false).name
            .plus(TrackInfoUtils.getDefinition(trackInfo))
        when(type){
            1->{//正在切换
                phaseBinding.progressToast.text = TextSpanUtils.handleSpannableString("正在切换至 ","",result,"#FC980F")
                AnimUtil.showToast(phaseBinding.progressToast)
            }
            2->{//已切换至x
                if (isUserChangeDefinition) {
                    // The height is stored as a string. A null trackInfo stores "null".
                    MMKVManager.configMMKV.encode("vodDefinitionUserChanged",trackInfo?.videoHeight.toString())
                }
                phaseBinding.resultToast.text = TextSpanUtils.handleSpannableString("已切换至 ", "", result,"#FC980F")
                // The progress toast is swapped for the result toast.
                AnimUtil.replaceToast(phaseBinding.progressToast,phaseBinding.resultToast)
            }
            3->{//切换失败
                XLog.d(TAG,"切换失败")
                // On failure the progress toast stays up for 1 second before hiding. No result
                // toast is shown.
                mainHandler.postDelayed({ AnimUtil.hideToast(phaseBinding.progressToast)},1000)
            }
            else->{
                phaseBinding.progressToast.visibility = View.GONE
                phaseBinding.resultToast.visibility = View.GONE
            }
        }
    }

    private val hideNetWorkCatonRunnable = Runnable {
        AnimUtil.hideToast(phaseBinding.promptNetworkCatonText)
        phaseBinding.promptNetworkCatonText.setOnClickListener(null)
    }

    private fun showNetWorkLag(){
        XLog.d(TAG,"showNetWorkLag is called")
        // Acts only once a session video id has been set.
        if (!TextUtils.isEmpty(sessionVideoVodId)) {
            XLog.d(TAG,"卡顿时间超过5s")
            // Skipped while the prompt is already visible, so repeated lag reports do not restack
            // it or queue more hides.
            if (phaseBinding.promptNetworkCatonText.visibility == View.GONE){
                val trackInfo = poemPlayer?.currentTrack(TrackInfo.Type.TYPE_VOD)
                val trackInfoList = poemPlayer?.currentMediaInfo?.trackInfos
                if (trackInfo!=null && !trackInfoList.isNullOrEmpty()) {
                    //TrackInfo从高到低排序
                    Collections.sort(trackInfoList, object : Comparator<TrackInfo> {
                        override fun compare(o1: TrackInfo, o2: TrackInfo): Int {
                            // Descending by height. This sorts the player's own media-info list in
                            // place.
                            return o2.videoHeight - o1.videoHeight
                        }
                    })
                    //如果当前已是最低清晰度则只提示检查网络，否则提示切换至比当前低一级的清晰度
                    if (trackInfo.videoHeight == trackInfoList[trackInfoList.size-1].videoHeight) {
                        phaseBinding.promptNetworkCatonText.text = "当前网络较差，建议您检查网络环境"
                        phaseBinding.promptNetworkCatonText.setOnClickListener(null)
                    }else{
                        var nextLowerTrack = TrackInfo()
                        // The first entry below the current height is one step down. With heights
                        // 1080, 720 and 480 and a current height of 1080, this picks 720.
                        for (it in trackInfoList) {
                            if (it.videoHeight < trackInfo.videoHeight) {
                                nextLowerTrack = it
                                break
                            }
                        }
                        // A height that is not positive is treated as no usable lower track, and
                        // the prompt falls back to the network-check text.
                        if (nextLowerTrack.videoHeight>0) {
                            val result = QualityItem.getItem(
                                this@PhaseActivity,
                                nextLowerTrack.vodDefinition,
                                false
                            )
                                .name
                                .plus(TrackInfoUtils.getDefinition(nextLowerTrack))
                            // Marks the coming switch as user-driven, so its success is persisted
                            // like a manual choice.
                            isUserChangeDefinition = true
                            phaseBinding.promptNetworkCatonText.text =
                                TextSpanUtils.handleSpannableString("检测到网络卡顿，点击切换至", "", result, "")
                            phaseBinding.promptNetworkCatonText.setOnClickListener {
                                // The pending timed hide is dropped and the hide is run at once.
                                // This stops it firing later against a prompt that is already
                                // hidden, and clears this click listener.
                                mainHandler.removeCallbacks(hideNetWorkCatonRunnable)
                                hideNetWorkCatonRunnable.run()
                                showClaritySwitchPrompt(1, nextLowerTrack)
                                poemPlayer?.selectTrack(nextLowerTrack)
                            }
                        } else {
                            phaseBinding.promptNetworkCatonText.text = "当前网络较差，建议您检查网络环境"
                            phaseBinding.promptNetworkCatonText.setOnClickListener(null)
                        }
                    }
                    AnimUtil.showToast(phaseBinding.promptNetworkCatonText)
                    // The prompt hides itself after 5 seconds unless it is tapped first.
                    mainHandler.postDelayed(hideNetWorkCatonRunnable, 5000)
                }
            }
        }
    }
}
