/*
 * Hosts the evaluation question pages. It fetches the EvaluationQuestionHandler at the intent's
 * index from the evaluation task manager, takes the data wrapper from the handler's container, and
 * builds one page per question. Fragments read the wrapper through getDataWrapper and return it
 * through refreshDataWrapper. That call moves to the next page, or on the last page passes the
 * wrapper to the handler's doNext. Back first steps to the previous page and only leaves the
 * activity from the first page.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.question

import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.ixtavan.common_library.activity.BaseActionBarActivity
import com.ixtavan.common_library.base.view.BackType
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.IEvaluationTaskManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.evaluation.AbstractRootHandler
import com.ixtavan.syrabex.confucianism.ui.evaluation.EvaluationDataWrapper

class EvaluationQuestionActivity : BaseActionBarActivity(),
    IEvaluationQuestion, EvaluationQuestionHomeLayout.PageChangeListener {

    private val fragmentList = mutableListOf<Fragment>()
    private var mDataWrapper: EvaluationDataWrapper? = null
    private lateinit var questionHomeLayout : EvaluationQuestionHomeLayout
    private var task: EvaluationQuestionHandler ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        XLog.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evaluation_question)
        myActionbar?.setBackType(BackType.TYPE_ICON_ARROW)

        val index = intent.getIntExtra("EVALUATION_TASK_INDEX", 0)
        // The cast to IEvaluationTaskManager is a hard cast, so a missing service throws. A task
        // that is not an EvaluationQuestionHandler leaves task and the wrapper null, no pages are
        // built, and setFragmentList ignores the empty list.
        task = (ServiceManager.getInstance().getService(
            IEvaluationTaskManager::class.java,
            "service_evaluation_task_manager"
        ) as IEvaluationTaskManager).getEvaluationTask(AbstractRootHandler::class.java)
            ?.getTask(index) as? EvaluationQuestionHandler
        mDataWrapper = task?.container?.data
        questionHomeLayout = findViewById(R.id.evaluation_question_home_layout)
        // Only uiType 2 and 3 get a page. fragmentIndex is the position in questionList, so it
        // matches the page position only when no question is skipped.
        mDataWrapper?.questionList?.onEachIndexed { position, questionDto ->
            when(questionDto.uiType){
                2 -> {
                    val f = EvaluationSingleFragment()
                    f.fragmentIndex = position
                    fragmentList.add(f)
                }
                3 -> {
                    val f = EvaluationMultiFragment()
                    f.fragmentIndex = position
                    fragmentList.add(f)
                }
            }
        }
        questionHomeLayout.setPageChangeListener(this)
        questionHomeLayout.setFragmentList(fragmentList)
    }

    override fun refreshDataWrapper(evaluationDataWrapper: EvaluationDataWrapper?) {
        this.mDataWrapper = evaluationDataWrapper
        // toNextPage returns false only on the last page, so doNext runs once the final question
        // is committed.
        if (!questionHomeLayout.toNextPage()){
            task?.doNext(mDataWrapper,this)
        }
    }

    override fun getDataWrapper(): EvaluationDataWrapper? = mDataWrapper

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Other keys, and back on the first page, fall through to the default handling; otherwise
        // the pager steps back and false is returned.
        if (keyCode != KeyEvent.KEYCODE_BACK || !questionHomeLayout.toBeforePage()){
            return super.onKeyDown(keyCode, event)
        }
        return false
    }

    override fun selected(index: Int) {
        // The page index is used to pick the question from questionList whose title becomes the
        // activity title.
        mDataWrapper?.questionList?.get(index)?.title?.let { title = it }
    }

    override fun onBackPressed() {
        if(!questionHomeLayout.toBeforePage()) {
        super.onBackPressed()
    }
    }

}
