/*
 * Runs one listening practice: it fetches the question set and audio link by practice number,
 * downloads the audio to the external cache, then lets the learner play it and pick options in an
 * expandable list. Options only respond after the download completes. Each pick is turned into an
 * answer string and stored by question position in mAnsweredMap. That map drives the submit
 * button, the back dialog and the submit request. mAudioProgress is shared between the player
 * callback and the play, pause and replay buttons, so playback resumes where it stopped.
 */
package com.callaria.superclass.homework.listenvoicecorner.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.av.audio.AudioCallback
import com.callaria.superclass.base.av.audio.IAudio
import com.callaria.superclass.base.av.audio.SimpleAudioPlayer
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.statistical.UploadHubbleStatistical
import com.callaria.superclass.base.utils.MD5Util
import com.callaria.superclass.common.question.bean.OptionItemBean
import com.callaria.superclass.common.question.bean.PathAudio
import com.callaria.superclass.common.question.widget.SuperImageTextView
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.common.log.GTHomeworkLog
import com.callaria.superclass.homework.common.utils.FileDownloadUtils
import com.callaria.superclass.homework.common.utils.HomeworkHubbleUtil
import com.callaria.superclass.homework.listenvoicecorner.adapter.holder.QuestionExpandListAdapter
import com.callaria.superclass.homework.listenvoicecorner.api.ListenPracticeApiService
import com.callaria.superclass.homework.listenvoicecorner.bean.ListenQuestionInfoBean
import com.callaria.superclass.homework.listenvoicecorner.bean.ListenQuestionReq
import com.callaria.superclass.homework.listenvoicecorner.bean.ListenQuestionSubmitItem
import com.callaria.superclass.homework.listenvoicecorner.bean.ListenQuestionSubmitReq
import com.callaria.superclass.homework.listenvoicecorner.bean.SubQuestionInfo
import com.callaria.superclass.homework.listenvoicecorner.utlis.ListenCornerUtils
import com.callaria.superclass.homework.listenvoicecorner.widget.PracticeBottomDownloadView
import com.callaria.superclass.homework.listenvoicecorner.widget.PracticeBottomPlayView
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils
import com.callaria.superclass.ui.header.HeadBar
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import java.lang.ref.WeakReference

@Route(path = "/listen/DoListenPracticeActivity")
class DoListenPracticeActivity : BaseActivity() {

    /**
     * Title read from the launch extras and shown in the header bar; it is also passed on to the
     * review screen after submitting.
     */
    private var mPageTitle: String? = null

    /**
     * Practice identifier from the launch extras; without it the screen finishes and loadPageData
     * sends no request.
     */
    private var mPracticeNumber: String? = null

    /**
     * Sent with the question request; stays -1 when the extra is absent.
     */
    private var mOperationType = -1

    /**
     * The loaded question set; submitQuestion reads its questionNumber and commit reads its
     * question count.
     */
    private var mData: ListenQuestionInfoBean? = null

    private var mAdapter: QuestionExpandListAdapter? = null

    /**
     * Set only when the download emits a finished file, so the play and replay buttons do nothing
     * before that.
     */
    private var mListeningQuestionAudio: IAudio? = null

    /**
     * Playback position as the fraction the player reports. Views get it times 100, so 0.375 shows
     * as 37.
     */
    private var mAudioProgress = 0f

    /**
     * Kept so onDestroy can cancel a download still in progress.
     */
    private var mDownloadListeningAudioDisposable: Disposable? = null

    private var mQuitDialog: CommonDialog? = null

    /**
     * Answer per sub-question, keyed by its group position in the list. An entry exists only while
     * that question has at least one selected option.
     */
    private var mAnsweredMap: MutableMap<Int, ListenQuestionSubmitItem> = HashMap(16)

    /**
     * List header that shows the question stem; it stays hidden unless the stem is non-empty.
     */
    private var mHeaderView: View? = null

    private var mTvHeaderContent: SuperImageTextView? = null

    // 音频下载完成后才能选择选项
    private var mIsCanSelect = false

    /**
     * The order of these calls matters. getPageParams may call finish(), but onCreate still runs
     * on, and loadPageData checks isFinishing to stop there. initView also builds the header view
     * that handlePracticeResult later shows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_do_listen_practice)
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        ARouter.getInstance().inject(this)
        getPageParams()
        initHeaderBar()
        initView()
        loadPageData()
    }

    /**
     * Player callbacks that keep the bottom play view in step with playback.
     */
    private val mAudioCallback: AudioCallback = object : AudioCallback {

        override fun onFinished(audio: IAudio) {
            HomeworkHubbleUtil.homeworkAudioFinished(this@DoListenPracticeActivity)
            // Resetting to 0 makes the next play start from the beginning instead of the end.
            mAudioProgress = 0f
            findViewById<PracticeBottomPlayView>(R.id.activity_do_listen_practice_play_view).updatePlayFinishedView()
        }

        override fun onPlayError(audio: IAudio, what: Int) {
            ToastManager.getInstance().showToastCenter(applicationContext, R.string.str_play_voice_failure)
        }

        override fun onPlaying(audio: IAudio, playedDuration: Long, progress: Float) {
            // Stored so that a later pause, stop or resume keeps the same position.
            mAudioProgress = progress
            findViewById<PracticeBottomPlayView>(R.id.activity_do_listen_practice_play_view).setProgress((mAudioProgress * 100).toInt())
        }

        override fun onPrepareError(audio: IAudio, throwable: Throwable) {
            HomeworkHubbleUtil.homeworkAudioPrepareError(this@DoListenPracticeActivity)
        }

        override fun onPrepared(audio: IAudio, totalDuration: Long) {
            HomeworkHubbleUtil.homeworkAudioPrepared(this@DoListenPracticeActivity)
        }

        override fun onPreparing(audio: IAudio) {}

        override fun onStop(audio: IAudio) {
            // Redraws the last known progress before switching the view to idle.
            findViewById<PracticeBottomPlayView>(R.id.activity_do_listen_practice_play_view).setProgress((mAudioProgress * 100).toInt())
            findViewById<PracticeBottomPlayView>(R.id.activity_do_listen_practice_play_view).updateListeningViewIdle()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the shared player so audio does not keep playing while the screen is in the
        // background.
        SimpleAudioPlayer.getInstance().pause()
    }

    private fun getPageParams() {
        // A missing intent or practice number ends the screen at once.
        intent ?: run {
            finish()
            return
        }
        mPageTitle = intent.getStringExtra("doPracticeTitle")
        mPracticeNumber = intent.getStringExtra("practiceNumber") ?: run {
            finish()
            return
        }
        mOperationType = intent.getIntExtra("operationType", -1)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * 处理返回点击逻辑
     */
    private fun handleBackEvent() {
        // Records a statistics event on every back press, whether or not answers exist.
        HubbleStatisticsUtils.onEvent(this, "5650750396786688")
        // With no answers there is nothing to lose, so the screen just closes. Otherwise a dialog
        // asks first. Only the OK choice submits with type 1, and a cancel keeps the learner on
        // the page.
        if (mAnsweredMap.isEmpty()) {
            finish()
        } else {
            mQuitDialog = DialogUtils.dialogMessage(
                this,
                getString(R.string.title_quit_do_listen_practice_dialog),
                getString(R.string.msg_quit_do_listen_practice_dialog),
                getString(R.string.str_quit_do_listen_practice_dialog_confirm),
                getString(R.string.str_quit_do_listen_practice_dialog_cancel)
            ) { type ->
                if (type == CommonDialog.CommonDialogClickType.Ok) {
                    submitQuestion(1)
                }
            }
        }
    }

    private fun initHeaderBar() {
        // A null title shows as an empty string.
        findViewById<HeadBar>(R.id.activity_do_listen_practice_header_bar).setTitle(mPageTitle ?: "")
        findViewById<HeadBar>(R.id.activity_do_listen_practice_header_bar).setOnHeadBarClickListener { type ->
            if (type == HeadBar.ClickType.Back) {
                handleBackEvent()
            }
        }
    }

    /**
     * Called once the data is parsed. Selection is switched off again here until the audio
     * download completes.
     */
    private fun initAdapter(subQuestionInfoList: ArrayList<SubQuestionInfo>) {
        mIsCanSelect = false
        mAdapter = QuestionExpandListAdapter(subQuestionInfoList, this, 1)
        findViewById<ExpandableListView>(R.id.activity_do_listen_practice_lv).setAdapter(mAdapter)
        // Ignores the click while mIsCanSelect is false, so answers cannot be entered before the
        // audio is ready.
        findViewById<ExpandableListView>(R.id.activity_do_listen_practice_lv).setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            if (!mIsCanSelect) {
                return@setOnChildClickListener false
            }
            subQuestionInfoList[groupPosition]?.let { subQuestionInfo ->
                if (subQuestionInfo.questionType == 1) {
                    subQuestionInfoList[groupPosition]?.questionOptionsModel?.forEachIndexed { index, optionItemBean ->
                        if (index != childPosition) optionItemBean?.selected = false
                    }
                }
                // Flips the clicked option's flag; a null flag becomes false. For example,
                // clicking B in a single-choice group where A was picked clears A and selects B.
                subQuestionInfoList[groupPosition]?.questionOptionsModel?.get(childPosition)?.selected =
                    !(subQuestionInfoList[groupPosition]?.questionOptionsModel?.get(childPosition)?.selected
                        ?: true)
            }
            // Redraws the list, rebuilds this question's answer entry, then refreshes the submit
            // button from the updated map.
            mAdapter?.notifyDataSetChanged()
            saveSelectData(subQuestionInfoList, groupPosition)
            updateSubmitButton()
            return@setOnChildClickListener false
        }
        // The header is added after the adapter is set. handlePracticeResult removes it first, so
        // repeated loads do not add it twice.
        findViewById<ExpandableListView>(R.id.activity_do_listen_practice_lv).addHeaderView(mHeaderView)
    }

    private fun initHeadView() {
        // Inflated without a parent; it is attached to the list in initAdapter.
        mHeaderView = View.inflate(this, R.layout.view_do_listen_practice_header, null)
        mHeaderView?.apply {
            mTvHeaderContent = findViewById(R.id.do_listen_practice_header_tv_content)
            this.visibility = View.GONE
        }
    }

    private fun initView() {
        // Wires the bottom bar buttons to the shared player and the submit flow.
        findViewById<PracticeBottomPlayView>(R.id.activity_do_listen_practice_play_view).setPlayButtonListener(object : PracticeBottomPlayView.PlayButtonListener {

            override fun play() {
                mListeningQuestionAudio?.also { audio ->
                    findViewById<PracticeBottomPlayView>(R.id.activity_do_listen_practice_play_view).setProgress((mAudioProgress * 100).toInt())
                    // The player is initialised with the application context, then resumes from
                    // the stored fraction.
                    SimpleAudioPlayer.getInstance().init(applicationContext)
                    SimpleAudioPlayer.getInstance().play(audio, mAudioProgress, mAudioCallback)
                }
            }

            override fun pause() {
                // Records a statistics event, pauses, and shows the position reached.
                HubbleStatisticsUtils.onEvent(this@DoListenPracticeActivity, "5650739941566464")
                SimpleAudioPlayer.getInstance().pause()
                findViewById<PracticeBottomPlayView>(R.id.activity_do_listen_practice_play_view).setProgress((mAudioProgress * 100).toInt())
            }

            override fun replay() {
                HubbleStatisticsUtils.onEvent(this@DoListenPracticeActivity, "5650743122356224")
                // Replay always starts from 0 and puts the view into the playing state before
                // playback starts.
                mAudioProgress = 0f
                mListeningQuestionAudio?.also { audio ->
                    findViewById<PracticeBottomPlayView>(R.id.activity_do_listen_practice_play_view).setProgress((mAudioProgress * 100).toInt())
                    findViewById<PracticeBottomPlayView>(R.id.activity_do_listen_practice_play_view).updateListeningViewPlaying()
                    SimpleAudioPlayer.getInstance().play(audio, mAudioProgress, mAudioCallback)
                }
            }

            override fun commit() {
                // Reports 1 only when every question has an answer. For example, 5 questions with
                // 5 answered gives 1; 4 answered gives 0. Then it submits with type 2, which opens
                // the review screen on success.
                val allCount = mData?.speakSubQuestionInfoList?.size ?: 0
                val isAllFinish: Int = if (mAnsweredMap.size == allCount) 1 else 0
                UploadHubbleStatistical.getInstance().put("tkjtimucomplete", "$isAllFinish")
                    .put("timu_id", mPracticeNumber).commit(
                        this@DoListenPracticeActivity, "5791354037168128"
                    )
                submitQuestion(2)
            }
        })
        initHeadView()
    }

    /**
     * 下载听力音频进行播放
     */
    private fun loadListeningAudio(voiceUrl: String?) {
        // With no URL nothing is downloaded, the play view is never shown, and option selection
        // stays disabled.
        if (voiceUrl.isNullOrEmpty()) {
            GTHomeworkLog.log("音频链接为null")
            return
        }
        findViewById<PracticeBottomDownloadView>(R.id.activity_do_listen_practice_download_view).visibility = View.VISIBLE
        findViewById<PracticeBottomDownloadView>(R.id.activity_do_listen_practice_download_view).setProgress(0)
        // Both cache files are named by the hash of the URL, so the same link always maps to the
        // same file. The in-progress download uses the extra "_temp" suffix.
        FileDownloadUtils.downloadFile(voiceUrl, { url ->
            val tmpFileName = MD5Util.MD5Encode(url, "UTF-8") + "_temp"
            File(externalCacheDir, tmpFileName)
        }) { url ->
            val cachedFileName = MD5Util.MD5Encode(url, "UTF-8")
            File(externalCacheDir, cachedFileName)
        }
            .subscribe(object : Observer<FileDownloadUtils.ProgressFile> {
                override fun onSubscribe(d: Disposable) {
                    // Stored so onDestroy can dispose of it.
                    mDownloadListeningAudioDisposable = d
                }

                override fun onNext(progressFile: FileDownloadUtils.ProgressFile) {
                    // Progress updates may arrive off the main thread, so the view is updated
                    // through runOnUiThread.
                    runOnUiThread { findViewById<PracticeBottomDownloadView>(R.id.activity_do_listen_practice_download_view).setProgress(progressFile.progress) }
                    // Only the emission carrying the finished file sets the playable audio.
                    progressFile.downloadedFile?.also {
                        mListeningQuestionAudio = PathAudio.obtain(it.absolutePath)
                    }
                }

                // On failure the download view stays and selection stays disabled; only a toast
                // and a log entry appear.
                override fun onError(t: Throwable) {
                    ToastManager.getInstance().showToastCenter(this@DoListenPracticeActivity, R.string.str_download_voice_failure)
                    GTHomeworkLog.log("音频下载失败")
                }

                override fun onComplete() {
                    // Swaps the download view for the play view, starts playback automatically,
                    // and only now allows options to be chosen.
                    runOnUiThread {
                        findViewById<PracticeBottomDownloadView>(R.id.activity_do_listen_practice_download_view).visibility = View.GONE
                        findViewById<PracticeBottomPlayView>(R.id.activity_do_listen_practice_play_view).visibility = View.VISIBLE
                        findViewById<PracticeBottomPlayView>(R.id.activity_do_listen_practice_play_view).autoPlaying()
                        mIsCanSelect = true
                    }
                }
            })
    }

    private fun loadPageData() {
        // Skips the request when getPageParams has already ended the screen.
        if (isFinishing) {
            return
        }
        mPracticeNumber?.also { questionNumber ->
            val req = ListenQuestionReq(mOperationType, questionNumber)
            // Weak reference used when building the transformer and showing the error toast.
            val activityRef = WeakReference(this)
            APIFactory.getApiService(ListenPracticeApiService::class.java)
                .getQuestionInfo(req)
                .compose(TransformHelper.observableIO2Main(activityRef.get()))
                .subscribe(object : BaseObserver<ListenQuestionInfoBean>() {

                    override fun onSuccess(data: ListenQuestionInfoBean?) {
                        super.onSuccess(data)
                        // A null body is only logged, so the list stays empty.
                        data ?: run {
                            GTHomeworkLog.log("听口角答题页数据为null")
                            return
                        }
                        mData = data
                        handlePracticeResult(data)
                    }

                    override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                        // If the base observer reports the failure as handled, this one does
                        // nothing more. Otherwise it shows the server message.
                        if (super.onFailure(e, msg, code)) {
                            return true
                        }
                        activityRef.get()?.also {
                            ToastManager.getInstance().showToastCenter(it, msg)
                        }
                        return false
                    }
                })
        }
    }

    /**
     *
     * 处理听口角答题的数据 包括试题和音频
     */
    fun handlePracticeResult(data: ListenQuestionInfoBean) {
        // 有语音题
        if (data.speakSubQuestionInfoList.isNullOrEmpty()) {
            // With no sub-questions nothing is shown and no audio is downloaded.
            return
        }
        // The header is removed before initAdapter adds it back, so it appears once.
        findViewById<ExpandableListView>(R.id.activity_do_listen_practice_lv).removeHeaderView(mHeaderView)
        // mData is the same object as data on the load path. The header shows the parsed stem and
        // the total question count only when a stem exists.
        if (!mData?.questionStem.isNullOrEmpty()) {
            mHeaderView?.visibility = View.VISIBLE
            mTvHeaderContent?.setExerciseSelectDatas(
                ListenCornerUtils.parseStructureData(mData?.questionStem),
                String.format(resources.getString(R.string.str_total_question_count), mData?.speakSubQuestionInfoList?.size ?: "0")
            )
        }
        // Read before transferData, which returns the same list, so the count matches the groups
        // given to the adapter.
        val groupCount = mData?.speakSubQuestionInfoList?.size ?: 0
        data.speakSubQuestionInfoList = transferData(data.speakSubQuestionInfoList)
        initAdapter(data.speakSubQuestionInfoList)
        // Every group is expanded. The group-click listener that follows consumes clicks, so
        // groups cannot be collapsed.
        for (i in 0 until groupCount) {
            findViewById<ExpandableListView>(R.id.activity_do_listen_practice_lv).expandGroup(i) //自动展开列表组
        }
        findViewById<ExpandableListView>(R.id.activity_do_listen_practice_lv).setOnGroupClickListener { _, _, _, _ -> true } //禁止点击组关闭列表
        // Audio loads last, so options stay locked until it finishes.
        loadListeningAudio(data.voiceUrl)
    }

    /**
     * @param list
     * 刷新选择数据
     */
    private fun transferData(list: ArrayList<SubQuestionInfo>): ArrayList<SubQuestionInfo> {
        // Parses each question's raw options and restores earlier answers from studentAnswer.
        for (i in list.indices) {
            list[i]?.questionOptionsModel = ListenCornerUtils.parseOptionsArrayData(list[i]?.questionOptions) as ArrayList<OptionItemBean?>
            for (j in 0 until (list[i]?.questionOptionsModel?.size ?: 0)) {
                val studentAnswer: String? = list[i]?.studentAnswer
                val optionIndex: String? = list[i]?.questionOptionsModel?.get(j)?.optionIndex
                // This is a substring test. An answer of "AC" with options A, B and C marks A and
                // C as selected.
                if (!studentAnswer.isNullOrEmpty() && !optionIndex.isNullOrEmpty() && studentAnswer.contains(optionIndex)) {
                    list[i]?.questionOptionsModel?.get(j)?.selected = true
                }
            }
            // Restored answers go into mAnsweredMap, so the submit button and the back dialog
            // count them before any new click.
            saveSelectData(list, i)
        }
        updateSubmitButton()
        return list
    }

    fun saveSelectData(speakSubQuestionInfoList: ArrayList<SubQuestionInfo>, position: Int) {
        // Joins the optionIndex values of the selected options in list order. For example, A and C
        // selected gives "AC".
        val selectedOption = StringBuilder()
        speakSubQuestionInfoList[position]?.let {
            it.questionOptionsModel?.forEach { optionItem ->
                optionItem?.run {
                    if (selected == true) {
                        selectedOption.append(optionItem.optionIndex)
                    }
                }
            }
        }
        // No selection removes the entry, so clearing the last option makes the question count as
        // unanswered again.
        if (selectedOption.isEmpty()) {
            mAnsweredMap.remove(position)
        } else {
            val questionNumber = speakSubQuestionInfoList[position]?.subQuestionNumber ?: ""
            GTHomeworkLog.log("作答题目下标：%d,作答题目ID：%s,作答选中数据:%s", position, questionNumber, selectedOption.toString())
            // Keyed by position, so each save replaces that question's earlier entry. A missing
            // sub-question number is sent as "".
            mAnsweredMap[position] = ListenQuestionSubmitItem(questionNumber, selectedOption.toString())
        }
    }

    /**
     * submitType 1: 返回弹窗中点击提交 2：点击底部提交按钮后跳转看听口角页面
     */
    fun submitQuestion(submitType: Int) {
        // Without the loaded question number nothing is sent.
        val questionNumber = mData?.questionNumber
        if (questionNumber.isNullOrEmpty()) {
            return
        }
        HomeworkHubbleUtil.homeworkExamSubmit(this, "7")
        // The answers are taken from the map's values; a HashMap does not keep them in question
        // order.
        val answers = ArrayList(mAnsweredMap.values)
        val req = ListenQuestionSubmitReq(mData?.questionNumber, answers)
        // The JSON is built only for the log line; the request object itself is what gets sent.
        val submitDataParam: String = Gson().toJson(req)
        GTHomeworkLog.log("提交的作答数据：%s", submitDataParam)
        val activityRef = WeakReference(this)
        APIFactory.getApiService(ListenPracticeApiService::class.java)
            .submitQuestion(req)
            .compose(TransformHelper.observableIO2Main(activityRef.get()))
            .subscribe(object : BaseObserver<Any>() {
                override fun onSuccess(data: Any?) {
                    super.onSuccess(data)
                    HomeworkHubbleUtil.homeworkSubmitSuccess(this@DoListenPracticeActivity, "7")
                    // After a successful submit, playback stops and the view goes idle before the
                    // screen closes.
                    SimpleAudioPlayer.getInstance().pause()
                    findViewById<PracticeBottomPlayView>(R.id.activity_do_listen_practice_play_view).updateListeningViewIdle()
                    // Type 2 opens the review screen with request code 1001. Both types then
                    // finish this screen.
                    if (submitType == 2) {
                        LookListenPracticeActivity.navigatorToLookListenPracticeActivity(
                            this@DoListenPracticeActivity,
                            mPageTitle,
                            mPracticeNumber,
                            1001
                        )
                    }
                    finish()
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    // The failure event is recorded before the base observer gets a chance to
                    // handle it.
                    HomeworkHubbleUtil.homeworkSubmitFailure(this@DoListenPracticeActivity, "7")
                    if (super.onFailure(e, msg, code)) {
                        return true
                    }
                    // From the submit button, the learner stays on the page and sees the message;
                    // from the back dialog, the screen closes anyway.
                    if (submitType == 2) {
                        ToastManager.getInstance().showToastCenter(this@DoListenPracticeActivity, msg)
                    } else {
                        finish()
                    }
                    return false
                }
            })
    }

    fun updateSubmitButton() {
        // One answered question is enough to allow submitting.
        val canCommit = mAnsweredMap.isNotEmpty()
        findViewById<PracticeBottomPlayView>(R.id.activity_do_listen_practice_play_view).updateCommitView(canCommit)
    }

    override fun onDestroy() {
        // Releases the shared player and cancels any unfinished download before the base class
        // teardown runs.
        SimpleAudioPlayer.getInstance().release()
        if (mDownloadListeningAudioDisposable != null && !mDownloadListeningAudioDisposable!!.isDisposed) {
            mDownloadListeningAudioDisposable!!.dispose()
        }
        super.onDestroy()
    }

    companion object {

        const val NOT_ALL_ANSWERED = 0

        const val ALL_ANSWERED = 1

        /**
         * 跳转到答题页面
         *
         * @param context
         * @param title
         * @param questionNumber
         * @param operationType
         * @param requestCode
         */
        fun navigatorToDoListenPracticeActivity(context: Context?, title: String?, questionNumber: String?, operationType: Int = 0, requestCode: Int) {
            // Does nothing when there is no context.
            context ?: return
            // These extra keys match those read in getPageParams. operationType defaults to 0
            // here, while the reader falls back to -1.
            ARouter.getInstance().build("/listen/DoListenPracticeActivity")
                .withString("doPracticeTitle", title)
                .withString("practiceNumber", questionNumber)
                .withInt("operationType", operationType)
                .navigation(context as Activity?, requestCode)
        }
    }
}
