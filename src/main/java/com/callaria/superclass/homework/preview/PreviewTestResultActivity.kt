/*
 * Shows the result screen of a lesson preview. Lesson identifiers and the question mode come from
 * the launching intent, and each resume fetches the user's preview info and rebuilds the content
 * of a root frame. On success a PreviewResultManager view is filled with class name, coins, answer
 * cards and correctness, the reward dialog is shown or hidden, and share, re-watch and card-click
 * handlers are wired up; on failure an error view with retry takes its place. A share tap only
 * sets a flag, and the next successful load, which onResume triggers, uploads the first share to
 * the server.
 */
package com.callaria.superclass.homework.preview

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.utils.SingleClickUtils
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.preview.adapter.PreviewQuestionCardAdapter
import com.callaria.superclass.homework.preview.api.PreviewApiService
import com.callaria.superclass.homework.preview.bean.QuestionMarkInfo
import com.callaria.superclass.homework.preview.bean.UserPreviewInfo
import com.callaria.superclass.homework.preview.share.PreviewShareManager
import com.callaria.superclass.homework.preview.utils.PreviewGTLog
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

/**
 * Registered with ARouter, so other screens open it by building this path and passing the extras
 * named in the companion object.
 */
@Route(path = "/preview/PreviewTestResultActivity")
class PreviewTestResultActivity : BaseActivity() {

    /**
     * Intent extra keys read in onCreate; the same keys carry the identifiers on to the interact,
     * analysis and video screens.
     */
    companion object {
        const val keyClazzLessonNumber: String = "clazz_lesson_number"
        const val keyPreviewNumber: String = "preview_number"
        const val keySubclazzNumber: String = "sub_clazz_number"
        const val keyCourseNumber: String = "course_number"
        const val keyClazzNumber: String = "clazz_number"
        const val keyQuestionType: String = "question_type"
        const val keyIsDefaultUrl: String = "is_default_url"
        const val keyVideoUrl: String = "video_url"
        const val keyQuestions: String = "questions_str"
    }

    /**
     * 沉浸式
     */
    private var mImmersionBar: ImmersionBar? = null

    /**
     * These lateinit strings are assigned in onCreate with an empty-string fallback, so they are
     * set before onResume reads them.
     */
    private lateinit var videoUrl: String
    private lateinit var clazzLessonNumber: String
    private lateinit var previewNumber: String
    private lateinit var subclazzNumber: String
    private lateinit var courseNumber: String
    private lateinit var clazzNumber: String
    /**
     * 0 means no questions, 1 uses answerQuestionInfos and the interact screen, 2 uses
     * qbAnswerQuestionInfos and the analysis screen.
     */
    private var questionType: Int = 0
    /**
     * When true, initRightView treats the video as unavailable even if videoUrl is non-empty.
     */
    private var isDefaultUrl: Boolean = false
    /**
     * Read under a literal key rather than a companion constant, and handed back unchanged to the
     * video screen on re-watch.
     */
    private lateinit var questionMarkInfoList: List<QuestionMarkInfo>
    /**
     * Self reference used as the context inside the anonymous observers and the managers.
     */
    private lateinit var mContext: PreviewTestResultActivity

    private lateinit var btnBack: ImageView

    /**
     * Created lazily on the first failure and reused afterwards, so its retry handler is attached
     * only once.
     */
    private var previewErrorView: PreviewErrorView? = null

    /**
     * Container whose children are removed and replaced on every successful load and every
     * failure.
     */
    private var rootView: FrameLayout? = null
    var previewShareManager: PreviewShareManager? = null
    var previewResultManager: PreviewResultManager? = null

    /**
     * Last successful server response; the share action and the share upload read coin and index
     * values from it.
     */
    var userPreviewInfo: UserPreviewInfo? = null
    /**
     * True when previewSuccessCoin is "0"; suppresses the completion report.
     */
    private var isComplete = false
    /**
     * True when shareCoin is "0" or after a share upload succeeds; stops the first-share upload
     * from repeating.
     */
    private var isShared = false
    /**
     * Set by the share button and consumed by the next showResultView call.
     */
    private var isClickShare = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clazzLessonNumber = intent.getStringExtra(keyClazzLessonNumber) ?: ""
        previewNumber = intent.getStringExtra(keyPreviewNumber) ?: ""
        subclazzNumber = intent.getStringExtra(keySubclazzNumber) ?: ""
        videoUrl = intent.getStringExtra(keyVideoUrl) ?: ""
        clazzNumber = intent.getStringExtra(keyClazzNumber) ?: ""
        courseNumber = intent.getStringExtra(keyCourseNumber) ?: ""
        questionType = intent.getIntExtra(keyQuestionType, 0)
        isDefaultUrl = intent.getBooleanExtra(keyIsDefaultUrl, false)
        // Falls back to an empty ArrayList, so the ArrayList cast in reWatchVideo holds in both
        // cases.
        questionMarkInfoList = intent.getParcelableArrayListExtra<QuestionMarkInfo>("question_mark_info_list") ?: arrayListOf()
        mContext = this
        // The layout must be set before initView, because initView looks up views with
        // findViewById.
        setContentView(R.layout.activity_preview_result)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mImmersionBar != null) {
            mImmersionBar = null
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Re-applies the immersion bar (dark status-bar font, hidden bars) and re-requests data on
     * every resume. Returning from the share, question or video screens therefore refreshes coins
     * and answers.
     */
    override fun onResume() {
        super.onResume()
        MyLogger.d("课前预习: 设置ImmersionBar")
        val immersionBar = ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
        mImmersionBar = immersionBar
        mImmersionBar?.init()
        initData()
    }

    private fun initData() {
        reqPreviewData()
    }

    /**
     * Posts the three lesson identifiers while LoadingObserver shows a loading message. On success
     * it stores the response, rebuilds the result view and updates the reward dialog.
     */
    private fun reqPreviewData() {
        val params = hashMapOf(
            "clazzLessonNumber" to clazzLessonNumber,
            "previewNumber" to previewNumber,
            "subclazzNumber" to subclazzNumber
        )
        MyLogger.e("params", Gson().toJson(params))
        val service = APIFactory.getApiService(PreviewApiService::class.java)
        val observable = service.getUserPreviewInfo(params)
        observable.compose(TransformHelper.observableIO2Main(mContext))
            .subscribe(object : LoadingObserver<UserPreviewInfo>(
                this, "数据加载中..."
            ) {
                override fun onSuccess(data: UserPreviewInfo) {
                    super.onSuccess(data)
                    userPreviewInfo = data
                    showResultView(data)
                    showRewardDialog(data.previewSuccessCoin)
                }

                // A true result from the base observer means the failure was already handled; only
                // unhandled failures replace the content with the error view.
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    if (super.onFailure(e, msg, code)) {
                        return true
                    }
                    setErrorView()
                    return false
                }

            })
    }
    /**
     * Builds a fresh PreviewResultManager on each call, replacing the previous one and its click
     * handlers, then adds its view to the emptied root.
     */
    private fun showResultView(data: UserPreviewInfo) {
        rootView?.removeAllViews()
        previewResultManager = PreviewResultManager(mContext)
        // The class name is the formatted lesson index, a space, then the lesson name.
        val classNum = String.format(resources.getString(R.string.current_class_num_text), data.clazzLessonIdx)
        val className = "$classNum ${data.clazzLessonName}"
        // A null correctPercentage is displayed as "0%".
        var correctPercentage: String = "0%"
        if (data.correctPercentage != null) {
            correctPercentage = data.correctPercentage!!
        }
        // Picks the answer list that matches the question mode. A value outside 0 to 2 skips
        // initData, but the view is still added.
        when (questionType) {
            0 -> {//0 没有题目
                previewResultManager?.initData(className, data.shareCoin, data.totalPreviewCount, null, data.correctCount, correctPercentage)
            }
            1 -> {
                previewResultManager?.initData(className, data.shareCoin, data.totalPreviewCount, data.answerQuestionInfos, data.correctCount, correctPercentage)
            }
            2 -> {
                previewResultManager?.initData(className, data.shareCoin, data.totalPreviewCount, data.qbAnswerQuestionInfos, data.correctCount, correctPercentage)
            }
        }
        rootView?.addView(previewResultManager?.previewResultView)

        previewResultManager?.setShareBtnClick {
            isClickShare = true
            sharePreviewImage()
        }
        initRightView(data)
        previewResultManager?.setWatchAgainBtnClick {
            reWatchVideo()
        }
        previewResultManager?.setOnItemClickListener(object : PreviewQuestionCardAdapter.OnItemClickListener {
            override fun onClick(position: Int) {
                if (!SingleClickUtils.isAllowClick()) {
                    return
                }
                if (questionType == 1) {
                    jumpToInteractActivity(position)
                } else if (questionType == 2) {
                    jumpToQuestionActivity(position)
                }
            }
        })
        // A coin value of "0" means that reward has already been granted.
        isComplete = data.previewSuccessCoin == "0"
        isShared = data.shareCoin == "0"
        // A reload after a share tap counts as a completed share. The upload runs only when the
        // share coin had not yet been granted, and the flag is cleared so later resumes do not
        // repeat it.
        if (isClickShare){
            PreviewGTLog.log("分享成功")
            if (!isShared){
                uploadShareState()
                PreviewGTLog.log("第一次分享，奖励学币")
            }
            isClickShare = false
        }
        // Rebuilt on every load so that sharing uses the latest QR code URL and correctness
        // figures.
        previewShareManager = PreviewShareManager(mContext, data.qrCodeUrl, data.correctCount, correctPercentage)

        // Completion is reported only while the preview reward is still outstanding, that is,
        // while previewSuccessCoin is not "0".
        if (!isComplete) {
            PreviewHubbleHelper.reportUserPreviewComplete(
                mContext,
                clazzLessonNumber,
                subclazzNumber,
                clazzNumber,
                SignInUser.getInstance().getUserId(),
                clazzLessonNumber
            )
        }
        // A page view is reported on every successful load, including reloads after returning from
        // other screens.
        PreviewHubbleHelper.reportPreviewPageView(
            this@PreviewTestResultActivity,
            clazzLessonNumber,
            clazzNumber,
            subclazzNumber,
            courseNumber,
            SignInUser.getInstance().getUserId()
        )
    }

    /**
     * A value of "0" hides the dialog; any other string, for example "10", shows the dialog with
     * that amount.
     */
    private fun showRewardDialog(num: String) {
        if (num != "0") {
            previewResultManager?.showDialog(num)
        } else {
            previewResultManager?.hideDialog()
        }
    }

    /**
     * Opens the interactive question screen at the tapped card and marks it as launched from the
     * result screen.
     */
    private fun jumpToInteractActivity(position: Int) {
        ARouter.getInstance().build("/preview/PreviewInteractActivity")
            .withString(keyClazzLessonNumber, clazzLessonNumber)
            .withString(keyPreviewNumber, previewNumber)
            .withString(keySubclazzNumber, subclazzNumber)
            .withString(keyClazzNumber, clazzNumber)
            .withString(keyCourseNumber, courseNumber)
            .withInt("question_index", position)
            .withBoolean("show_prepare_view", false)
            .withBoolean("is_from_result", true)
            .navigation(this)
    }

    /**
     * Opens the analysis screen at the tapped card; unlike the interact route, it passes no
     * is_from_result flag.
     */
    private fun jumpToQuestionActivity(position: Int) {
        ARouter.getInstance().build("/preview/PreviewLookQuestionAnalysisActivity")
            .withString(keyClazzLessonNumber, clazzLessonNumber)
            .withString(keyPreviewNumber, previewNumber)
            .withString(keySubclazzNumber, subclazzNumber)
            .withString(keyClazzNumber, clazzNumber)
            .withString(keyCourseNumber, courseNumber)
            .withInt("question_index", position)
            .withBoolean("show_prepare_view", false)
            .navigation(this)
    }

    /**
     * Reports the re-watch event, then opens the video screen with its prepare and result views
     * turned off. The same identifiers and question marks are forwarded.
     */
    private fun reWatchVideo() {
        PreviewHubbleHelper.reportPreviewVideoReWatch(
            this@PreviewTestResultActivity,
            clazzLessonNumber,
            clazzNumber,
            subclazzNumber,
            courseNumber,
            SignInUser.getInstance().getUserId()
        )
        ARouter.getInstance().build("/preview/PreviewVideoActivity")
            .withString(keyClazzLessonNumber, clazzLessonNumber)
            .withString(keyPreviewNumber, previewNumber)
            .withString(keyClazzNumber, clazzNumber)
            .withString(keyCourseNumber, courseNumber)
            .withString(keySubclazzNumber, subclazzNumber)
            .withString(keyVideoUrl, videoUrl)
            .withBoolean("show_prepare_view", false)
            .withBoolean("show_result_view", false)
            .withParcelableArrayList("question_mark_info_list", questionMarkInfoList as ArrayList<QuestionMarkInfo>)
            .navigation(this)
    }

    /**
     * Tells the server the share happened. On success it hides the add-coin layout, shows the
     * share reward and marks the share as done; on unhandled failure it shows a bottom toast.
     */
    private fun uploadShareState() {
        val params: MutableMap<String, String> =
            HashMap()
        params["clazzLessonNumber"] = clazzLessonNumber
        params["previewNumber"] = previewNumber
        params["subclazzNumber"] = subclazzNumber
        val service = APIFactory.getApiService(PreviewApiService::class.java)
        val observable = service.uploadShareResult(params)
        observable.compose(TransformHelper.observableIO2Main(mContext))
            .subscribe(object : FlatResultObserver<Any?, JsonObject>() {
                override fun onSuccess(data: Any?) {
                    super.onSuccess(data)
                    previewResultManager?.hideAddCoinLayout()
                    // Uses the shareCoin from the earlier load. Because the upload runs only when
                    // that value was not "0", the dialog shows the granted amount.
                    userPreviewInfo?.shareCoin?.let { showRewardDialog(it) }
                    isShared = true
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    if (super.onFailure(e, msg, code)){
                        return true
                    }
                    ToastManager.getInstance().showToast(mContext, 1, resources.getString(R.string.share_error_tips), Gravity.BOTTOM)
                    return false
                }
            })
    }

    /**
     * The first flag is whether the current mode has answers; the second is whether a usable video
     * exists. For example, mode 2 with an empty qbAnswerQuestionInfos and a non-default, non-empty
     * URL gives (false, true).
     */
    private fun initRightView(data: UserPreviewInfo) {
        // no usable video when the url is empty or only the default one
        val noVideo = TextUtils.isEmpty(videoUrl) || isDefaultUrl
        val show: Boolean = when (questionType) {
            1 -> !data.answerQuestionInfos.isNullOrEmpty()
            2 -> !data.qbAnswerQuestionInfos.isNullOrEmpty()
            else -> false
        }
        previewResultManager?.setRightViewShow(show, !noVideo)
    }

    /**
     * Binds the root container and the back button; the back button simply finishes the activity.
     */
    private fun initView() {
        rootView = findViewById(R.id.preview_root)
        btnBack = findViewById(R.id.preview_result_back)
        btnBack.setOnClickListener { finish() }
    }

    /**
     * Replaces the content with the full-size error view, whose retry button calls reqPreviewData
     * again.
     */
    private fun setErrorView() {
        rootView?.removeAllViews()
        if (previewErrorView == null) {
            previewErrorView = PreviewErrorView(mContext)
            previewErrorView!!.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
            previewErrorView!!.setRetryBtnClick { reqPreviewData() }
        }
        rootView?.addView(previewErrorView)
    }

    /**
     * Passes the lesson index and total preview count as strings and reports the share event. The
     * reward upload waits for the next reload, through isClickShare.
     */
    private fun sharePreviewImage() {
        previewShareManager?.sharePreviewImage(userPreviewInfo?.clazzLessonIdx.toString(), userPreviewInfo?.totalPreviewCount.toString())
        PreviewHubbleHelper.reportPreviewShare(
            this@PreviewTestResultActivity,
            clazzLessonNumber,
            clazzNumber,
            subclazzNumber,
            courseNumber,
            SignInUser.getInstance().getUserId()
        )

    }
}
