/*
 * Shows preview questions with their analysis, one question per page, in a pager that cannot be
 * swiped. onCreate reads the launch extras, binds the views and then requests the questions. On
 * success, the converted list is stored both here and in PreviewQuestionBeanManager before the
 * adapter receives it. The current position is a question index plus a sub-question index, and it
 * changes only through EventBus events, or through the result returned by the answer card. Each
 * change re-runs updateChangeBtn and changeQuestion, which set the enabled state of the buttons,
 * the progress title and the pager page.
 */
package com.callaria.superclass.homework.preview

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.av.audio.AudioPlayer
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.common.question.bean.CommonSingleQuestionInfo
import com.callaria.superclass.common.question.bean.PreviewQuestionsBean
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.preview.adapter.PreviewLookQuestionFragmentAdapter
import com.callaria.superclass.homework.preview.api.PreviewApiService
import com.callaria.superclass.homework.preview.bean.PreviewQuestionChangeEvent
import com.callaria.superclass.homework.preview.bean.PreviewSubQuestionChangeEvent
import com.callaria.superclass.homework.preview.fragment.CompoundLookQuestionDetailFragment
import com.callaria.superclass.homework.preview.utils.PreviewQuestionBeanManager
import com.callaria.superclass.homework.preview.utils.PreviewQuestionUtils
import com.callaria.superclass.homework.preview.view.PreviewViewPager
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.view.BaseErrorView
import com.callaria.superclass.ui.view.DefaultErrorView
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description: 查看解析
 */
@Route(path = "/preview/PreviewLookQuestionAnalysisActivity")
class PreviewLookQuestionAnalysisActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Request code given to ARouter navigation in jumpToAnswerCard and matched in
         * onActivityResult; both sides read this same field.
         */
        var JUMP_TO_ANSWER_CODE = 100
    }

    private lateinit var mImmersionBar: ImmersionBar
    private lateinit var mBackImage: ImageView

    /**
     * Filled from the "show_prepare_view" extra and sent to the server as "firstInsert".
     */
    private var showPreview: Boolean = false
    /**
     * Index into mSingleQuestionInfos of the question on screen, starting from the
     * "question_index" extra.
     */
    private var mQuestionIndex: Int = 0
    /**
     * Index within the current question's subQuestionList; it is 0 for questions that have no
     * sub-questions.
     */
    private var mSubQuestionIndex: Int = 0
    /**
     * Stays null until a load succeeds; while it is null, updateChangeBtn and changeQuestion do
     * nothing.
     */
    private var mSingleQuestionInfos: List<CommonSingleQuestionInfo>? = null

    /**
     * These lateinit fields are set in initData before loadQuestionData reads them; a missing
     * extra becomes an empty string.
     */
    private lateinit var clazzLessonNumber: String
    private lateinit var previewNumber: String
    private lateinit var subClazzNumber: String
    private lateinit var clazzNumber: String
    private lateinit var courseNumber: String

    private lateinit var mQuestionIndexProcess: TextView
    private lateinit var mAnswerCard: TextView
    private lateinit var mPreText: TextView
    private lateinit var mNextText: TextView
    private lateinit var mViewPager: PreviewViewPager
    private lateinit var mDefaultError: DefaultErrorView
    private lateinit var mCommitText: TextView

    private var adapter: PreviewLookQuestionFragmentAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_look_question)
        // Registration happens before loading, so sub-question and question change events are
        // received; onDestroy unregisters.
        EventBus.getDefault().register(this)
        // initData and initView must run before loadQuestionData, because the request reads the
        // identifier fields and the load shows mDefaultError.
        initData()
        initView()
        loadQuestionData()
    }

    private fun initData() {
        clazzLessonNumber = intent.getStringExtra("clazz_lesson_number") ?: ""
        previewNumber = intent.getStringExtra("preview_number") ?: ""
        subClazzNumber = intent.getStringExtra("sub_clazz_number") ?: ""
        clazzNumber = intent.getStringExtra("clazz_number") ?: ""
        courseNumber = intent.getStringExtra("course_number") ?: ""
        // Defaults to the field's initial false when the extra is absent.
        showPreview = intent.getBooleanExtra("show_prepare_view", showPreview)
        mQuestionIndex = intent.getIntExtra("question_index", 0)
        mSubQuestionIndex = intent.getIntExtra("question_sub_index", 0)
    }

    private fun initView() {
        //白色状态栏
        mImmersionBar =
            ImmersionBar.with(this).statusBarColor("#FFFFFF").fitsSystemWindows(true)
                .statusBarDarkFont(true)
        mImmersionBar.init()

        mBackImage = findViewById(R.id.preview_look_question_back)
        mBackImage.setOnClickListener(this)
        mQuestionIndexProcess = findViewById(R.id.preview_look_question_title)
        mAnswerCard = findViewById(R.id.preview_look_question_answer_card)
        mAnswerCard.setOnClickListener(this)
        mPreText = findViewById(R.id.preview_look_question_pre)
        // Starts disabled; updateChangeBtn sets the real state once data has loaded.
        mPreText.isEnabled = false
        mPreText.setOnClickListener(this)
        mNextText = findViewById(R.id.preview_look_question_next)
        mNextText.setOnClickListener(this)

        mDefaultError = findViewById(R.id.preview_look_question_error)
        // Retry shows the loading state and re-issues the same request with the unchanged
        // identifiers.
        mDefaultError.setErrorListener {
            mDefaultError.setErrorType(BaseErrorView.ErrorType.Loading)
            mDefaultError.visibility = View.VISIBLE
            loadQuestionData()
        }

        mViewPager = findViewById(R.id.preview_look_question_vp)
        // With swiping off, the page changes only through the currentItem assignments made in this
        // class.
        mViewPager.setSwipe(false)

        // At this point mSingleQuestionInfos is still null, so the adapter starts empty and is
        // filled later by setData.
        adapter = PreviewLookQuestionFragmentAdapter(supportFragmentManager, mSingleQuestionInfos)
        mViewPager.setAdapter(adapter)
    }

    /**
     * 初始化 viewpager
     */
    private fun initQuestionViewPager(data: PreviewQuestionsBean) {
        // The manager keeps both the questions and the user answers; this activity keeps only the
        // questions.
        PreviewQuestionBeanManager.setSingleQuestionInfos(data.questions)
        PreviewQuestionBeanManager.setUserAnswers(data.userAnswers)
        mSingleQuestionInfos = data.questions
        adapter?.setData(mSingleQuestionInfos)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.preview_look_question_back -> finish()
            R.id.preview_look_question_answer_card -> jumpToAnswerCard()
            R.id.preview_look_question_pre -> {
                // Navigation is delegated to the fragment on screen, and the indices are not
                // changed here. If the adapter or its primary item is null, the tap does nothing.
                adapter?.primaryItem?.preQuestion()
            }
            R.id.preview_look_question_next -> {
                adapter?.primaryItem?.nextQuestion()
            }
        }
    }

    /**
     * 跳转到答题卡
     */
    private fun jumpToAnswerCard() {
        // Forwards the five identifiers plus page_origin_status 2, and waits for a result under
        // JUMP_TO_ANSWER_CODE.
        ARouter.getInstance()
            .build("/preview/PreviewAnswerCardActivity")
            .withString("clazz_lesson_number", clazzLessonNumber)
            .withString("preview_number", previewNumber)
            .withString("sub_clazz_number", subClazzNumber)
            .withString("clazz_number", clazzNumber)
            .withString("course_number", courseNumber)
            .withInt("page_origin_status", 2)
            .navigation(this, JUMP_TO_ANSWER_CODE)
    }

    override fun onDestroy() {
        super.onDestroy()
        // onPause only pauses the shared player; here it is released.
        AudioPlayer.getInstance().release()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 加载题目
     */
    private fun loadQuestionData() {
        mDefaultError.visibility = View.VISIBLE
        mDefaultError.setErrorType(BaseErrorView.ErrorType.Loading)
        // firstInsert carries showPreview; subClazzNumber and clazzNumber are not sent.
        val requestMap = HashMap<String, Any>()
        requestMap["clazzLessonNumber"] = clazzLessonNumber
        requestMap["courseNumber"] = courseNumber
        requestMap["firstInsert"] = showPreview
        requestMap["previewNumber"] = previewNumber
        APIFactory.getApiService(PreviewApiService::class.java)
            .getPreviewQbQuestion(requestMap)
            .compose(TransformHelper.observableIO2Main(this))
            .subscribe(object : BaseObserver<PreviewQuestionsBean>() {
                override fun onSuccess(data: PreviewQuestionsBean) {
                    super.onSuccess(data)
                    //数据转换
                    val listbean = PreviewQuestionUtils.transferLookQuestionsListData(data)
                    val size = data.questions?.size ?: 0
                    // The start index comes from the launching intent. If it is not below the
                    // number of questions in the raw response, the error view is shown instead of
                    // the pager. A missing question list counts as zero, so every index fails this
                    // check. A response that converts to nothing shows the error view too.
                    if (listbean == null || mQuestionIndex >= size) {
                        mDefaultError.visibility = View.VISIBLE
                        mDefaultError.setErrorType(BaseErrorView.ErrorType.Error)
                        return
                    }
                    mDefaultError.visibility = View.GONE
                    // Fills the pager first, then sets the buttons, then moves to mQuestionIndex
                    // and writes the progress title.
                    initQuestionViewPager(listbean)
                    updateChangeBtn()
                    changeQuestion()
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    // If the base observer has already handled the failure, the toast and error
                    // view below are skipped.
                    if (super.onFailure(e, msg, code)) {
                        return true
                    }
                    ToastManager.getInstance().showToastCenter(
                        this@PreviewLookQuestionAnalysisActivity,
                        if (msg.isEmpty()) getString(R.string.preview_question_no_exist) else msg
                    )
                    // Connectivity decides the error type: NetworkNotAvailable when offline,
                    // otherwise a generic Error.
                    val connected = NetworkUtils.isConnected(this@PreviewLookQuestionAnalysisActivity)
                    if (!connected) {
                        mDefaultError.visibility = View.VISIBLE
                        mDefaultError.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable)
                    } else {
                        mDefaultError.visibility = View.VISIBLE
                        mDefaultError.setErrorType(BaseErrorView.ErrorType.Error)
                    }
                    return false
                }
            })
    }

    /**
     * 更新切换状态
     */
    private fun updateChangeBtn() {
        // Previous is disabled only at the very first position (0, 0). For example, question 0
        // with sub-question 1 enables it.
        mPreText.isEnabled = mQuestionIndex != 0 || mSubQuestionIndex != 0
        mSingleQuestionInfos?.let {
            // Next can be disabled only on the last question. With 5 questions and index 4 holding
            // 3 sub-questions, sub index 2 disables Next and sub index 1 enables it. An empty list
            // takes the else branch and enables Next.
            if (it.isNotEmpty() && mQuestionIndex == it.size - 1) {
                val data: CommonSingleQuestionInfo? = it[mQuestionIndex]
                // A null entry on the last question leaves Next in its current state.
                if (data != null) {
                    if (data.subQuestionList != null && data.subQuestionList.isNotEmpty()) {
                        mNextText.isEnabled = mSubQuestionIndex != data.subQuestionList.size - 1
                    } else {
                        mNextText.isEnabled = false
                    }
                }
            } else {
                mNextText.isEnabled = true
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == JUMP_TO_ANSWER_CODE && resultCode == RESULT_OK && data != null) {
            // A missing extra sends the pager back to question 0.
            mQuestionIndex = data.getIntExtra("question_index", 0)
            mViewPager.setCurrentItem(mQuestionIndex)
            val primaryItem = adapter?.primaryItem
            // The sub-question index is read only when the primary page is a compound question
            // fragment. Otherwise mSubQuestionIndex is reset to 0.
            if (primaryItem is CompoundLookQuestionDetailFragment) {
                mSubQuestionIndex = data.getIntExtra("sub_question_index", 0)
                primaryItem.setChildQuestionFragment(mSubQuestionIndex)
            } else {
                mSubQuestionIndex = 0
            }

            // Sets the progress title for the new index and assigns the pager position again.
            changeQuestion()
            updateChangeBtn()
        }
    }

    /**
     * 切换
     */
    private fun changeQuestion() {
        mSingleQuestionInfos?.let {
            // An out-of-range index leaves both the title and the page unchanged.
            if (mQuestionIndex < 0 || mQuestionIndex >= it.size) return
            // The title is 1-based: index 2 in a list of 7 is formatted with the values 3 and 7.
            mQuestionIndexProcess.text = getString(
                R.string.preview_question_process, mQuestionIndex + 1, it.size
            )
            mViewPager.currentItem = mQuestionIndex
        }
    }

    /**
     * POSTING mode runs this handler on the thread that posted the event.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: PreviewQuestionChangeEvent) {
        if (event.changeTag == PreviewQuestionChangeEvent.QUESTION_CHANGE_PRE) {
            // Stepping back lands on the last sub-question of the previous question. If that
            // question has 4 sub-questions, mSubQuestionIndex becomes 3.
            mQuestionIndex--
            mSingleQuestionInfos?.let {
                val info = it[mQuestionIndex]
                if (info != null) {
                    if (info.subQuestionList != null && info.subQuestionList.isNotEmpty()) {
                        mSubQuestionIndex = info.subQuestionList.size - 1
                    } else {
                        mSubQuestionIndex = 0
                    }
                }
            }
        } else if (event.changeTag == PreviewQuestionChangeEvent.QUESTION_CHANGE_NEXT) {
            // Stepping forward always starts at the first sub-question of the next question.
            mQuestionIndex++
            mSubQuestionIndex = 0
        }
        // The buttons are updated before changeQuestion, and changeQuestion ignores an index
        // outside the list.
        updateChangeBtn()
        changeQuestion()
    }

    override fun onPause() {
        // Audio is paused before super.onPause runs.
        AudioPlayer.getInstance().pause()
        super.onPause()
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onSubQuestionEvent(event: PreviewSubQuestionChangeEvent) {
        // A sub-question change keeps the same question page, so only the button states are
        // refreshed.
        mSubQuestionIndex = event.childIndex
        updateChangeBtn()
    }
}
