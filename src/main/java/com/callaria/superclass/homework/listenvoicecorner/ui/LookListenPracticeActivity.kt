/*
 * Shows the answer analysis for one listening practice question, identified by the question number
 * in the launch intent. onCreate reads the title and number, builds the title bar, the retry
 * button and a header view, then requests the analysis data. handlePracticeResult fills an
 * ExpandableListView with the sub-questions, expands every group and starts downloading the
 * listening audio. Once the file is cached, the header view's play, pause and seek actions drive
 * the shared SimpleAudioPlayer. mAudioCallback feeds playback progress and durations back into the
 * header.
 */
package com.callaria.superclass.homework.listenvoicecorner.ui

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ExpandableListView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.av.audio.AudioCallback
import com.callaria.superclass.base.av.audio.IAudio
import com.callaria.superclass.base.av.audio.SimpleAudioPlayer
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.utils.MD5Util
import com.callaria.superclass.common.question.bean.OptionItemBean
import com.callaria.superclass.common.question.bean.PathAudio
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.common.log.GTHomeworkLog
import com.callaria.superclass.homework.common.utils.FileDownloadUtils
import com.callaria.superclass.homework.common.utils.HomeworkHubbleUtil
import com.callaria.superclass.homework.listenvoicecorner.adapter.holder.QuestionExpandListAdapter
import com.callaria.superclass.homework.listenvoicecorner.api.ListenPracticeApiService
import com.callaria.superclass.homework.listenvoicecorner.bean.ListenAnalysisReq
import com.callaria.superclass.homework.listenvoicecorner.bean.ListenQuestionInfoBean
import com.callaria.superclass.homework.listenvoicecorner.bean.SubQuestionInfo
import com.callaria.superclass.homework.listenvoicecorner.utlis.ListenCornerUtils
import com.callaria.superclass.homework.listenvoicecorner.widget.LookListenPracticeHeaderView
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.header.HeadBar
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import com.gyf.immersionbar.ImmersionBar
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import java.lang.ref.WeakReference

/**
 * 听口角看听写练习
 */
@Route(path = "/listen/LookListenPracticeActivity")
class LookListenPracticeActivity : BaseActivity(), View.OnClickListener {

    /**
     * Header layout inflated in initHeadView. It is attached to the list only when the analysis
     * has a description or a voice URL.
     */
    private var mHeaderView: View? = null
    private var mAdapter: QuestionExpandListAdapter? = null

    private var mListenHeaderView: LookListenPracticeHeaderView? = null
    var mAudioPlayer: SimpleAudioPlayer? = null
    var mListeningQuestionAudio: IAudio? = null
    /**
     * Playback position as a fraction from 0 to 1. The header shows it as a percent, so 0.37
     * becomes 37. Play resumes from this value, and onFinished resets it to 0 so the next play
     * starts at the beginning.
     */
    private var mAudioProgress = 0f
    /**
     * Set from a MediaPlayer probe when the download delivers a file, and again by onPrepared when
     * the player prepares the audio.
     */
    private var mTotalDuration = 0L

    /**
     * Kept from the download subscription so onDestroy can cancel a download that is still
     * running.
     */
    private var mDownloadListeningAudioDisposable: Disposable? = null

    private var mPageTitle: String? = null
    private var mPracticeNumber: String? = null
    /**
     * Set in handlePracticeResult. The header check in initAdapter, the retry button and the
     * download's onComplete read it afterwards.
     */
    private var mData: ListenQuestionInfoBean? = null

    /**
     * Passed to every play call. It turns player events into header view updates and statistics
     * events.
     */
    private val mAudioCallback: AudioCallback = object : AudioCallback {
        override fun onPreparing(audio: IAudio) {}

        override fun onPrepared(audio: IAudio, totalDuration: Long) {
            HomeworkHubbleUtil.homeworkAudioPrepared(this@LookListenPracticeActivity)
            mTotalDuration = totalDuration
            mListenHeaderView?.updateTotalDuration(mTotalDuration)
        }

        override fun onPrepareError(audio: IAudio, throwable: Throwable) {
            HomeworkHubbleUtil.homeworkAudioPrepareError(this@LookListenPracticeActivity)
        }

        override fun onPlaying(audio: IAudio, playedDuration: Long, progress: Float) {
            mAudioProgress = progress
            mListenHeaderView?.setProgress((mAudioProgress * 100).toInt())
            mListenHeaderView?.updatePlayedDuration(playedDuration)
        }

        // Resetting progress here makes the finished view show the start position. The next play
        // then begins from 0 rather than the end.
        override fun onFinished(audio: IAudio) {
            HomeworkHubbleUtil.homeworkAudioFinished(this@LookListenPracticeActivity)
            mAudioProgress = 0f
            mListenHeaderView?.updatePlayFinishedView()
        }

        // Unlike onFinished, this keeps the last progress, so a later play resumes where playback
        // stopped.
        override fun onStop(audio: IAudio) {
            mListenHeaderView?.setProgress((mAudioProgress * 100).toInt())
            mListenHeaderView?.updateListeningViewIdle()
        }

        override fun onPlayError(audio: IAudio, what: Int) {}
    }

    /**
     * getPageParams must run before initHeaderBar, which puts mPageTitle into the title. initView
     * must run before loadPageData, because handlePracticeResult uses mHeaderView and
     * mListenHeaderView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_look_listen_practice)
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        ARouter.getInstance().inject(this)

        getPageParams()

        initHeaderBar()
        initView()
        loadPageData() // 加载数据
    }

    /**
     * Calling finish does not stop onCreate. The rest of the setup still runs, and loadPageData
     * then returns early because isFinishing is true.
     */
    private fun getPageParams() {
        intent?.run {
            mPageTitle = getStringExtra("lookPracticeTitle") // 页面title
            mPracticeNumber = getStringExtra("lookPracticeNumber") // 页面questionNumber
            if (mPracticeNumber == null) {
                finish()
            }
        } ?: run {
            finish()
            return
        }
    }

    /**
     * Builds the adapter over the already-parsed sub-questions. The tape header is added only when
     * there is a description or audio to show.
     */
    private fun initAdapter(speakSubQuestionInfoList: ArrayList<SubQuestionInfo>) {
        mAdapter = QuestionExpandListAdapter(speakSubQuestionInfoList, this, 2)
        findViewById<ExpandableListView>(R.id.activity_look_listen_practice_lv).setAdapter(mAdapter)
        // For example, a null questionDesc and an empty voiceUrl give false, so the header stays
        // hidden and is not added.
        val hasTapeVoiceAudioHeader = !mData?.questionDesc.isNullOrEmpty() || !mData?.voiceUrl.isNullOrEmpty()
        if (hasTapeVoiceAudioHeader) {
            mHeaderView?.visibility = View.VISIBLE
            findViewById<ExpandableListView>(R.id.activity_look_listen_practice_lv).addHeaderView(mHeaderView)
        }
    }

    private fun initHeaderBar() {
        findViewById<HeadBar>(R.id.activity_look_listen_practice_header_bar)?.run {
            setTitle("${mPageTitle}${resources.getString(R.string.str_answer_analysis)}")
            setOnHeadBarClickListener { type: HeadBar.ClickType ->
                if (type == HeadBar.ClickType.Back) {
                    finish()
                }
            }
        }
    }

    private fun initView() {
        findViewById<Button>(R.id.activity_look_listen_practice_btn_try_again).setOnClickListener(this)
        initHeadView()
    }

    /**
     * Inflates the tape header and wires its play and pause buttons to the shared player. Playback
     * uses the current mAudioProgress, so pause and play continue from the same point.
     */
    private fun initHeadView() {
        val headerView = View.inflate(this, R.layout.view_look_listen_practice_tape_voice_header, null).also {
            mHeaderView = it
        }
        mListenHeaderView = headerView.findViewById(R.id.look_listen_practice_tape_voice_header_view)
        mListenHeaderView?.setOnListeningPlayClickListener(object : LookListenPracticeHeaderView.OnListeningPlayClickListener {
            override fun onPlayListeningAudio() {
                // mListeningQuestionAudio stays null until the download delivers a file. Until
                // then, pressing play does nothing.
                mListeningQuestionAudio?.let { audio ->
                    mListenHeaderView?.setProgress((mAudioProgress * 100).toInt())
                    // The singleton player is fetched and initialised with the application context
                    // on every play. mAudioPlayer stays null until the first play.
                    mAudioPlayer = SimpleAudioPlayer.getInstance()
                    mAudioPlayer?.init(getApplicationContext())
                    mAudioPlayer?.play(audio, mAudioProgress, mAudioCallback)
                }
            }

            override fun onPauseListeningAudio() {
                mAudioPlayer?.pause()
                mListenHeaderView?.setProgress((mAudioProgress * 100).toInt())
            }
        })
    }

    /**
     * The retry button is matched by view identity. It opens the practice page with the same title
     * and question number, then closes this page.
     */
    override fun onClick(v: View?) {
        when (v) {
            findViewById<Button>(R.id.activity_look_listen_practice_btn_try_again) -> {
                HubbleStatisticsUtils.onEvent(this, "5650753362094080")
                val pageTitle = mPageTitle
                val questionNumber = mData?.questionNumber
                DoListenPracticeActivity.navigatorToDoListenPracticeActivity(this, pageTitle, questionNumber, 2, 1002)
                finish()
            }
        }
    }

    /**
     * Cancels the audio download if it is still active, so its callbacks do not touch the views of
     * a destroyed activity.
     */
    override fun onDestroy() {
        if (mDownloadListeningAudioDisposable != null && !mDownloadListeningAudioDisposable!!.isDisposed) {
            mDownloadListeningAudioDisposable?.dispose()
        }
        super.onDestroy()
    }

    /**
     * Parses each sub-question's raw options into questionOptionsModel in place. The returned list
     * is the same object that was passed in.
     */
    private fun transferData(list: ArrayList<SubQuestionInfo>): ArrayList<SubQuestionInfo> {
        for (i in list.indices) {
            val listModel = ListenCornerUtils.parseOptionsArrayData(list[i]?.questionOptions)
            list[i]?.questionOptionsModel = listModel as ArrayList<OptionItemBean?>
        }
        return list
    }

    /**
     * Sends the analysis request only when the page is not already finishing and a practice number
     * exists.
     */
    private fun loadPageData() {
        if (isFinishing) return
        mPracticeNumber?.let {
            val listenCheckAnalysisReq = ListenAnalysisReq(it)
            // The request pipeline gets the activity through a weak reference. The failure toast
            // checks it for null before use.
            val activtyRef = WeakReference<LookListenPracticeActivity>(this) // 防止内存泄漏
            APIFactory.getApiService(ListenPracticeApiService::class.java)
                    ?.getQuestionAnalysis(listenCheckAnalysisReq)
                    ?.compose(TransformHelper.observableIO2Main(activtyRef.get()))
                    ?.subscribe(object : BaseObserver<ListenQuestionInfoBean>() {
                        // Null data is only logged, so the list and header stay empty.
                        override fun onSuccess(data: ListenQuestionInfoBean?) {
                            super.onSuccess(data)
                            if (data == null) {
                                GTHomeworkLog.log("听口角解析页面数据为null")
                                return
                            }
                            handlePracticeResult(data)
                        }

                        // When the base observer handles the failure, it returns true and no toast
                        // is shown. Otherwise the server message is toasted centred.
                        override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                            if (super.onFailure(e, msg, code)) {
                                return true
                            }
                            val activity = activtyRef.get()
                            if (activity != null) {
                                ToastManager.getInstance().showToastCenter(activity, msg)
                            }
                            return false
                        }
                    })
        }
    }

    /**
     * Stores the data, parses options, installs the adapter, expands every group and blocks
     * collapsing. It then starts the audio download. An empty or null sub-question list stops it
     * before anything is shown.
     */
    fun handlePracticeResult(data: ListenQuestionInfoBean) {
        mData = data
        val speakSubQuestionInfoList = mData!!.speakSubQuestionInfoList
        if (speakSubQuestionInfoList.isNullOrEmpty()) {
            return
        }
        // Removing any previously added header first keeps repeated calls from stacking two copies
        // when initAdapter adds it again.
        findViewById<ExpandableListView>(R.id.activity_look_listen_practice_lv).removeHeaderView(mHeaderView)
        val listSize: Int = mData?.speakSubQuestionInfoList?.size ?: 0
        transferData(data.speakSubQuestionInfoList!!)
        initAdapter(data.speakSubQuestionInfoList!!)

        // 展开全部选项
        for (i in 0 until listSize) {
            // listSize was taken before parsing and equals the number of groups. Each group is
            // expanded, so all options are visible at once.
            findViewById<ExpandableListView>(R.id.activity_look_listen_practice_lv).expandGroup(i)
        }
        // 禁止关闭折叠
        findViewById<ExpandableListView>(R.id.activity_look_listen_practice_lv).setOnGroupClickListener { _, _, _, _ -> true }
        // 加载听力音频
        loadListeningAudio(mData!!.voiceUrl)
    }

    /**
     * Downloads the audio into externalCacheDir. The file is named by the MD5 of the URL, and a
     * "_temp" suffix marks the file while it downloads. The same URL therefore always maps to the
     * same cached file name.
     */
    private fun loadListeningAudio(voiceUrl: String?) {
        if (voiceUrl.isNullOrEmpty()) {
            GTHomeworkLog.log("听力资源url为null")
            return
        }
        val downloadTask = FileDownloadUtils.downloadFile(voiceUrl,
                { url: String -> File(externalCacheDir, MD5Util.MD5Encode(url, "UTF-8") + "_temp") },
                { url: String -> File(externalCacheDir, MD5Util.MD5Encode(url, "UTF-8")) })
        downloadTask.subscribe(object : Observer<FileDownloadUtils.ProgressFile> {
            override fun onSubscribe(d: Disposable) {
                mDownloadListeningAudioDisposable = d
            }

            // When a downloaded file is present, it is wrapped as the playable audio. A
            // short-lived MediaPlayer reads its duration and is then released, so the header can
            // show the length before the first play.
            override fun onNext(progressFile: FileDownloadUtils.ProgressFile) {
                progressFile.downloadedFile?.run {
                    mListeningQuestionAudio = PathAudio.obtain(progressFile.downloadedFile.absolutePath)
                    val mediaPlayer = MediaPlayer()
                    mediaPlayer.setDataSource(progressFile.downloadedFile.absolutePath)
                    mediaPlayer.prepare()
                    mTotalDuration = mediaPlayer.duration.toLong()
                    mediaPlayer.release()
                    mListenHeaderView?.updateTotalDuration(mTotalDuration)
                }
            }

            // A failed download is only logged. The audio stays null, so play does nothing.
            override fun onError(e: Throwable) {
                GTHomeworkLog.log("听力资源下载失败")
            }

            // Only after the download completes does the header get its URL and description. Its
            // seek bar is made untouchable and the seek listener is installed.
            override fun onComplete() {
                mListenHeaderView?.setData(mData?.voiceUrl, mData?.questionDesc)
                mListenHeaderView?.updateSeekBarCanTouch(false)
                mListenHeaderView?.setOnUpdatePlayerListener(object : LookListenPracticeHeaderView.OnUpdatePlayerListener {
                    // Seeks the current player to the requested fraction, switches the header to
                    // the playing state, and plays the downloaded audio from that fraction.
                    override fun updatePlayer(progress: Float) {
                        mAudioPlayer?.seek(progress)
                        mListenHeaderView?.updateListeningViewPlaying()
                        mListeningQuestionAudio?.run {
                            mAudioPlayer?.play(this, progress, mAudioCallback)
                        }
                    }
                })
            }
        })
    }

    /**
     * Pauses the shared singleton player when the page leaves the foreground. It is fetched
     * directly because mAudioPlayer may still be null.
     */
    override fun onPause() {
        super.onPause()
        SimpleAudioPlayer.getInstance()?.pause()
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        /**
         * @param context context
         * @param title   公共标题
         */
        fun navigatorToLookListenPracticeActivity(context: Context?, title: String?, questionNumber: String?, requestCode: Int) {
            // With no context there is nothing to launch from, so the call is ignored. Otherwise
            // requestCode is sent both as the "lookPracticeSource" extra and as the activity
            // result request code, and context is cast to Activity.
            if (context == null) {
                return
            }
            ARouter.getInstance().build("/listen/LookListenPracticeActivity")
                    .withString("lookPracticeNumber", questionNumber)
                    .withString("lookPracticeTitle", title)
                    .withInt("lookPracticeSource", requestCode)
                    .navigation(context as Activity, requestCode)
        }
    }
}
