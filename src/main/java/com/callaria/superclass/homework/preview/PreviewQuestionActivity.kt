/*
 * Shows a preview quiz as a pager of question pages that cannot be swiped, loaded from the server
 * with the lesson and preview identifiers from the launching intent. The current position is kept
 * in mQuestionIndex and mSubQuestionIndex, which change only in the EventBus handlers and in
 * onActivityResult; each change then refreshes the pre/next/commit buttons and the pager page.
 * Loaded questions and user answers are also stored in PreviewQuestionBeanManager, and
 * commitAnswer builds its payload from that copy. Before submitting, the user can open the answer
 * card screen, whose returned indices move the pager.
 */
package com.callaria.superclass.homework.preview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.common.home.event.CloseActivityEvent
import com.callaria.superclass.common.question.bean.CommonSingleQuestionInfo
import com.callaria.superclass.common.question.bean.PreviewQuestionsBean
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.preview.adapter.PreviewQuestionFragmentAdapter
import com.callaria.superclass.homework.preview.api.PreviewApiService
import com.callaria.superclass.homework.preview.bean.PreviewQuestionChangeEvent
import com.callaria.superclass.homework.preview.bean.PreviewQuestionPublishData
import com.callaria.superclass.homework.preview.bean.PreviewSubQuestionChangeEvent
import com.callaria.superclass.homework.preview.fragment.CompoundQuestionDetailFragment
import com.callaria.superclass.homework.preview.utils.PreviewQuestionBeanManager
import com.callaria.superclass.homework.preview.utils.PreviewQuestionUtils
import com.callaria.superclass.homework.preview.utils.UploadHubbleStatisticalUtil
import com.callaria.superclass.homework.preview.view.PreviewViewPager
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.view.BaseErrorView
import com.callaria.superclass.ui.view.DefaultErrorView
import com.gyf.immersionbar.ImmersionBar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/preview/PreviewQuestionActivity")
class PreviewQuestionActivity : BaseActivity(), View.OnClickListener {
    private lateinit var mImmersionBar: ImmersionBar
    private lateinit var mBackImage: ImageView
    private lateinit var mViewPager: PreviewViewPager
    private lateinit var mQuestionIndexProcess: TextView
    private lateinit var mAnswerCard: TextView
    private lateinit var mPreText: TextView
    private lateinit var mNextText: TextView
    private lateinit var mCommitText: TextView
    private lateinit var mDefaultError: DefaultErrorView
    private lateinit var clazzLessonNumber: String
    private lateinit var previewNumber: String
    private lateinit var subClazzNumber: String
    private lateinit var videoUrl: String
    /**
     * Read from the "show_prepare_view" extra, sent to the server as "firstInsert", and when true
     * a back press asks for confirmation before closing.
     */
    private var showPreview = false
    private var mQuestionIndex = 0
    /**
     * Child index inside a compound question; together with mQuestionIndex at (0, 0) it disables
     * the previous button.
     */
    private var mSubQuestionIndex = 0
    /**
     * Stays null until the first load that returns questions; changeQuestion and updateChangeBtn
     * do nothing past their null check until then.
     */
    private var mSingleQuestionInfos: List<CommonSingleQuestionInfo>? = null
    /**
     * Created in initView with a null list and filled through setData once the questions arrive.
     */
    private var adapter: PreviewQuestionFragmentAdapter? = null
    private var questionType = 0
    private lateinit var clazzNumber: String
    private lateinit var courseNumber: String
    private var isDefaultUrl: Boolean = false
    /**
     * Built on the first confirming back press, then reused for later ones; dismissed in onDestroy
     * if still showing.
     */
    private var mQuitDialog: CommonDialog? = null

    companion object {
        /**
         * Request code for the answer card screen; onActivityResult only reacts to results
         * carrying this code.
         */
        var JUMP_TO_ANSWER_CODE = 100
        /**
         * Lives in the companion object, so every instance shares it and each onCreate overwrites
         * it. On a successful submit, now minus this value is uploaded, e.g. entered at 1,000,000
         * ms and submitted at 1,090,000 ms gives 90,000 ms.
         */
        var ENTER_TIME = 0L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ENTER_TIME = System.currentTimeMillis()
        setContentView(R.layout.activity_preview_question)
        EventBus.getDefault().register(this)
        // Order matters: the request in loadQuestionData reads the identifiers set by initData and
        // touches mDefaultError set by initView, and a lateinit field read before assignment
        // throws.
        initData()
        initView()
        loadQuestionData()
    }

    //初始化数据类型
    private fun initData() {
        // Missing string extras become "", so every lateinit identifier is assigned before use.
        clazzLessonNumber = intent.getStringExtra("clazz_lesson_number") ?: ""
        previewNumber = intent.getStringExtra("preview_number") ?: ""
        subClazzNumber = intent.getStringExtra("sub_clazz_number") ?: ""
        videoUrl = intent.getStringExtra("video_url") ?: ""
        clazzNumber = intent.getStringExtra("clazz_number") ?: ""
        courseNumber = intent.getStringExtra("course_number") ?: ""
        showPreview = intent.getBooleanExtra("show_prepare_view", showPreview)
        // Starting position, e.g. from a caller that opens a given question; it only takes effect
        // after the load, through updateChangeBtn and changeQuestion.
        mQuestionIndex = intent.getIntExtra("question_index", 0)
        mSubQuestionIndex = intent.getIntExtra("question_sub_index", 0)
        questionType = intent.getIntExtra("question_type", 0)
        isDefaultUrl = intent.getBooleanExtra("is_default_url", false)
    }

    //初始化view
    private fun initView() {
        //0.initImmersionBar
        mImmersionBar = ImmersionBar.with(this).statusBarColor("#FFFFFF").fitsSystemWindows(true)
                .statusBarDarkFont(true)
        mImmersionBar.init()
        //1.返回图标处理
        mBackImage = findViewById(R.id.preview_question_back)
        mBackImage.setOnClickListener(this)
        //2.题目顶部题序展示
        mQuestionIndexProcess = findViewById(R.id.preview_question_title)
        //3.顶部答题卡按钮处理
        mAnswerCard = findViewById(R.id.preview_question_answer_card)
        mAnswerCard.setOnClickListener(this)
        //4.底部切换题目按钮
        mPreText = findViewById(R.id.preview_question_pre)
        // Disabled until updateChangeBtn runs after the questions load.
        mPreText.isEnabled = false
        mPreText.setOnClickListener(this)
        mNextText = findViewById(R.id.preview_question_next)
        mNextText.setOnClickListener(this)
        mCommitText = findViewById(R.id.preview_question_commit)
        mCommitText.setOnClickListener(this)

        //5.默认情况处理
        mDefaultError = findViewById(R.id.preview_question_error)
        // Retry from the error view shows the loading state again and re-sends the same request.
        mDefaultError.setErrorListener {
            mDefaultError.setErrorType(BaseErrorView.ErrorType.Loading)
            mDefaultError.visibility = View.VISIBLE
            loadQuestionData()
        }
        //6.fragment设置
        mViewPager = findViewById(R.id.preview_question_vp)
        // With swiping off, the page changes only where mQuestionIndex is also set, which keeps
        // the title and buttons matched to the visible page.
        mViewPager.setSwipe(false)
        adapter = PreviewQuestionFragmentAdapter(supportFragmentManager, mSingleQuestionInfos)
        mViewPager.adapter = adapter
    }

    //加载题目数据
    private fun loadQuestionData() {
        // The overlay covers the pager while loading and is hidden only by a load that returns
        // questions.
        mDefaultError.visibility = View.VISIBLE
        mDefaultError.setErrorType(BaseErrorView.ErrorType.Loading)
        val map = HashMap<String, Any>()
        map["clazzLessonNumber"] = clazzLessonNumber
        map["courseNumber"] = courseNumber
        map["firstInsert"] = showPreview
        map["previewNumber"] = previewNumber
        // The composed transformer is built from this activity, and both callbacks below change
        // views.
        APIFactory.getApiService(PreviewApiService::class.java)
                .getPreviewQbQuestion(map)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(object : BaseObserver<PreviewQuestionsBean>() {

                    override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                        // The base observer gets the first chance; if it reports the failure as
                        // handled, no toast is shown and the overlay is left unchanged.
                        val res = super.onFailure(e, msg, code)
                        if (res) {
                            return true
                        }
                        ToastManager.getInstance().showToastCenter(this@PreviewQuestionActivity,
                                msg.ifEmpty { getString(R.string.preview_question_no_exist) })
                        // The overlay type depends on connectivity at failure time: no network
                        // gives the network view, anything else the generic error view, both with
                        // a retry.
                        if (!NetworkUtils.isConnected(this@PreviewQuestionActivity)) {
                            // 无网络
                            mDefaultError.visibility = View.VISIBLE
                            mDefaultError.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable)
                        } else {
                            // 请求错误
                            mDefaultError.visibility = View.VISIBLE
                            mDefaultError.setErrorType(BaseErrorView.ErrorType.Error)
                        }
                        return false
                    }

                    override fun onSuccess(data: PreviewQuestionsBean) {
                        super.onSuccess(data)
                        // A null or empty question list switches the overlay to the no-data state
                        // and leaves it visible; the pager stays empty.
                        if (data.questions.isNullOrEmpty()) {
                            // 无数据
                            mDefaultError.setErrorType(BaseErrorView.ErrorType.NoData)
                            return
                        }
                        mDefaultError.visibility = View.GONE
                        // Data goes in first because updateChangeBtn and changeQuestion both
                        // return early while the list is null.
                        initQuestionViewPager(data)
                        updateChangeBtn()
                        changeQuestion()
                    }
                })
    }

    // 初始化试题ViewPager
    private fun initQuestionViewPager(data: PreviewQuestionsBean) {
        // The manager's copy is what createCommitData reads at submit time, not
        // mSingleQuestionInfos.
        PreviewQuestionBeanManager.setSingleQuestionInfos(data.questions)
        PreviewQuestionBeanManager.setUserAnswers(data.userAnswers)
        // 数据填充
        mSingleQuestionInfos = data.questions
        adapter?.setData(mSingleQuestionInfos)
    }

    //切换试题变更
    private fun changeQuestion() {
        MyLogger.e("index", mQuestionIndex.toString())
        if (mSingleQuestionInfos == null) return
        // An index outside the list leaves the title and page unchanged. With 5 questions and
        // index 2 the title gets 3 and 5 and the pager shows page 2.
        if (mQuestionIndex >= 0 && mQuestionIndex < mSingleQuestionInfos!!.size) {
            mQuestionIndexProcess.text = getString(R.string.preview_question_process,
                    mQuestionIndex + 1, mSingleQuestionInfos!!.size)
            mViewPager.currentItem = mQuestionIndex
        }
    }

    //更新切换按钮
    private fun updateChangeBtn() {
        // Previous is enabled everywhere except the first child of the first question.
        mPreText.isEnabled = !(mQuestionIndex == 0 && mSubQuestionIndex == 0)
        if (mSingleQuestionInfos == null) return
        // Commit replaces next only on the last question. With 4 questions at index 3: a compound
        // question with 3 children shows commit at sub index 2 and next at sub index 1; a question
        // without children shows commit at once. A null bean there leaves both buttons as they
        // were.
        if (mSingleQuestionInfos!!.isNotEmpty() && mQuestionIndex == mSingleQuestionInfos!!.size - 1) {
            val currentBean = mSingleQuestionInfos!![mQuestionIndex]
            if (currentBean != null) {
                if (currentBean.subQuestionList != null && currentBean.subQuestionList!!.isNotEmpty()) {
                    if (mSubQuestionIndex == currentBean.subQuestionList!!.size - 1) {
                        mNextText.visibility = View.GONE
                        mCommitText.visibility = View.VISIBLE
                    } else {
                        mNextText.visibility = View.VISIBLE
                        mCommitText.visibility = View.GONE
                    }
                } else {
                    mNextText.visibility = View.GONE
                    mCommitText.visibility = View.VISIBLE
                }
            }
        } else {
            mNextText.visibility = View.VISIBLE
            mCommitText.visibility = View.GONE
        }
    }

    //点击事件处理
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.preview_question_back -> {
                backProcess()
            }
            R.id.preview_question_answer_card -> {
                jumpToAnswerCard()
            }
            R.id.preview_question_pre -> {
                // Pre and next are passed to the page currently shown by the adapter; the indices
                // here are not changed in this handler.
                adapter?.getPrimaryItem()?.preQuestion()
            }
            R.id.preview_question_next -> {
                adapter?.getPrimaryItem()?.nextQuestion()
            }
            R.id.preview_question_commit -> {
                // The submit statistic is recorded on every tap, before the request and whatever
                // its result.
                UploadHubbleStatisticalUtil.previewAnswerSubmit(this)
                commitAnswer()
            }
            else -> {}
        }
    }

    //点击回退时处理
    private fun backProcess() {
        // 显示为新提交，点击确认后退出
        if (showPreview) {
            if (mQuitDialog == null) {
                // Only the Ok choice finishes the activity; any other click type leaves the user
                // in the quiz.
                mQuitDialog = DialogUtils.dialogMessage(this, "确认退出？", "退出后，答题进度会丢失哦",
                        "退出", "继续作答") { type ->
                    if (type == CommonDialog.CommonDialogClickType.Ok) {
                        finish()
                    }
                }
            }
            mQuitDialog?.show()
            return
        }
        finish()
    }

    // 跳转到答题卡
    private fun jumpToAnswerCard() {
        // Opened for result with JUMP_TO_ANSWER_CODE; page_origin_status 1 is passed with the same
        // identifiers the result page later gets.
        ARouter.getInstance().build("/preview/PreviewAnswerCardActivity")
                .withString("clazz_lesson_number", clazzLessonNumber)
                .withString("preview_number", previewNumber)
                .withString("sub_clazz_number", subClazzNumber)
                .withString("clazz_number", clazzNumber)
                .withString("course_number", courseNumber)
                .withString("video_url", videoUrl)
                .withBoolean("is_default_url", isDefaultUrl)
                .withInt("question_type", questionType)
                .withInt("page_origin_status", 1)
                .navigation(this, JUMP_TO_ANSWER_CODE)
    }

    //提交答案
    private fun commitAnswer() {
        // The payload comes from the question list stored in PreviewQuestionBeanManager during
        // loading.
        val data: PreviewQuestionPublishData = createCommitData()
        // 提交答案
        APIFactory.getApiService(PreviewApiService::class.java)
                .answerQbQuestion(data)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(object : LoadingObserver<Any>(this, resources.getString(R.string.preview_submitting)) {
                    override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                        // The failure statistic is recorded before the base observer runs, so it
                        // is logged even when the base handles the failure.
                        UploadHubbleStatisticalUtil.previewAnswerSubmitFail(this@PreviewQuestionActivity)
                        val result = super.onFailure(e, msg, code)
                        if (result) {
                            return true
                        }
                        ToastManager.getInstance().showToast(this@PreviewQuestionActivity,
                                msg.ifEmpty { getString(R.string.preview_submit_failed) })
                        return false
                    }

                    override fun onSuccess(data: Any?) {
                        super.onSuccess(data)
                        UploadHubbleStatisticalUtil.previewAnswerSubmitSuccess(this@PreviewQuestionActivity)
                        // Elapsed time is measured from the shared ENTER_TIME set in onCreate to
                        // this success.
                        PreviewHubbleHelper.uploadAnswerQuestionTime(this@PreviewQuestionActivity,
                                System.currentTimeMillis() - ENTER_TIME,
                                PreviewHubbleHelper.QUESTION_TYPE_NORMAL,
                                clazzLessonNumber, clazzNumber, subClazzNumber, courseNumber)
                        ToastManager.getInstance().showToast(this@PreviewQuestionActivity,
                                getString(R.string.preview_submit_success))
                        jumpToPreviewResultActivity()
                    }
                })
    }

    // 构造提交答案的数据结构体
    private fun createCommitData(): PreviewQuestionPublishData {
        val all = PreviewQuestionBeanManager.getSingleQuestionInfos()
        // generateSubmitItemData builds the answer items from the questions, then the identifiers
        // from the intent are filled in.
        val data = PreviewQuestionUtils.generateSubmitItemData(all)
        data.clazzLessonNumber = clazzLessonNumber
        data.previewNumber = previewNumber
        data.clazzNumber = clazzNumber
        data.subClazzNumber = subClazzNumber
        data.courseNumber = courseNumber
        return data
    }

    // 提交测试成功跳转结果页
    private fun jumpToPreviewResultActivity() {
        ARouter.getInstance().build("/preview/PreviewTestResultActivity")
                .withString("clazz_lesson_number", clazzLessonNumber)
                .withString("preview_number", previewNumber)
                .withString("sub_clazz_number", subClazzNumber)
                .withString("clazz_number", clazzNumber)
                .withString("course_number", courseNumber)
                .withString("video_url", videoUrl)
                .withBoolean("is_default_url", isDefaultUrl)
                .withInt("question_type", questionType)
                .navigation(this)
        // Finishing after navigation means back from the result page does not return to the
        // submitted quiz.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in onCreate so the event handlers stop once the activity is
        // destroyed.
        EventBus.getDefault().unregister(this)
        if (mQuitDialog?.isShowing == true) {
            mQuitDialog?.dismiss()
        }
    }

    //返回键拦截事件
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The first back press goes through backProcess without calling super, so the confirmation
        // dialog decides; repeated back events and other keys go to the default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            backProcess()
            false
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    // 跳转返回
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the answer card with a data intent moves the quiz.
        if (requestCode == JUMP_TO_ANSWER_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // A missing extra falls back to the first question.
            mQuestionIndex = data.getIntExtra("question_index", 0)
            mViewPager.currentItem = mQuestionIndex
            // 如果是组合题，需要切换子题
            if (adapter?.getPrimaryItem() is CompoundQuestionDetailFragment) {
                mSubQuestionIndex = data.getIntExtra("sub_question_index", 0)
                val fragment: CompoundQuestionDetailFragment =
                        adapter?.getPrimaryItem() as CompoundQuestionDetailFragment
                fragment.setChildQuestionFragment(mSubQuestionIndex)
            }
            // Both refreshes run after the indices change, so the title and the commit button
            // match the chosen question.
            changeQuestion()
            updateChangeBtn()
        }

    }

    // 监听切换题的指令
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: PreviewQuestionChangeEvent) {
        // Going back lands on the last child of the previous question, e.g. a question with 4
        // children sets sub index 3; going forward starts at child 0. If the list is null the sub
        // index is left unchanged.
        if (event.changeTag == PreviewQuestionChangeEvent.QUESTION_CHANGE_PRE) {
            // 上一题
            mQuestionIndex--
            val currentBean = mSingleQuestionInfos?.get(mQuestionIndex)
            if (currentBean != null) {
                mSubQuestionIndex = if (currentBean.subQuestionList.isNullOrEmpty()) {
                    0
                } else {
                    currentBean.subQuestionList!!.size - 1
                }
            }
        } else if (event.changeTag == PreviewQuestionChangeEvent.QUESTION_CHANGE_NEXT) {
            // 下一题
            mQuestionIndex++
            mSubQuestionIndex = 0
        }
        // Tags other than pre and next leave the indices as they were, but the buttons and title
        // are still refreshed.
        updateChangeBtn()
        changeQuestion()
    }

    // 监听子题切换的指令
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onSubQuestionEvent(event: PreviewSubQuestionChangeEvent) {
        // The child index comes from the event as is; only the buttons refresh, since moving
        // between children keeps the same pager page.
        mSubQuestionIndex = event.childIndex
        updateChangeBtn()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: CloseActivityEvent?) {
        // A null event is ignored; any non-null CloseActivityEvent closes this screen without the
        // quit confirmation.
        event?.let {
            finish()
        }
    }

}
