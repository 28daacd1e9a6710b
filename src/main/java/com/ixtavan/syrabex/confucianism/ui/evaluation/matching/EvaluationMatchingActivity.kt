/*
 * Hosts the matching step of an evaluation flow. It reads a task index from the intent, looks up
 * that task through the evaluation task service, and takes the task's shared data wrapper. It then
 * hands that wrapper to the fragment in the frame. When the user commits, the fragment calls
 * refresh, which stores the wrapper and asks the task to move on. onCreate must resolve task and
 * dataWrapper before initView, because the fragment gets the wrapper only at that point.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.matching

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixtavan.common_library.activity.BaseActionBarActivity
import com.ixtavan.common_library.base.view.BackType
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.IEvaluationTaskManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.evaluation.AbstractRootHandler
import com.ixtavan.syrabex.confucianism.ui.evaluation.EvaluationDataWrapper
import com.ixtavan.report.ReportConstants

@Route(path = "/app/EvaluationMatchingActivity")
class EvaluationMatchingActivity : BaseActionBarActivity() {
    private var task: EvaluationMatchingHandler? = null
    private var dataWrapper: EvaluationDataWrapper? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        XLog.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evaluation_matching)
        myActionbar?.setBackType(BackType.TYPE_ICON_ARROW)
        // A missing extra falls back to index 0, the first task.
        val index = intent.getIntExtra("EVALUATION_TASK_INDEX", 0)
        val service = ServiceManager.getInstance().getService(
            IEvaluationTaskManager::class.java,
            "service_evaluation_task_manager"
        )
        // If the service has no root handler, or the task at this index is not an
        // EvaluationMatchingHandler, task and dataWrapper stay null and the fragment renders
        // nothing.
        task = (service.getEvaluationTask(AbstractRootHandler::class.java) as AbstractRootHandler<EvaluationDataWrapper>?)?.getTask(index) as? EvaluationMatchingHandler
        dataWrapper = task?.container?.data
        initView()
        ReportConstants.report("gx_browse_select_match_stage_page")
    }


    private fun initView() {
        // After recreation the fragment manager has already restored the fragment. Reusing it
        // avoids adding a second copy, but its wrapper field is not restored, so it is set again
        // here.
        val restored = supportFragmentManager.findFragmentById(R.id.month_theme_frame) as? EvaluationMatchingFragment
        if (restored != null) {
            restored.evaluationDataWrapper = dataWrapper
            return
        }
        val fragment = EvaluationMatchingFragment()
        fragment.evaluationDataWrapper = dataWrapper
        supportFragmentManager.beginTransaction().apply {
            add(R.id.month_theme_frame, fragment)
            commit()
            show(fragment)
        }


    }

    /**
     * Called by the fragment's commit button with the same wrapper, now holding the chosen answer
     * in resultMap.
     */
    fun refresh(evaluationDataWrapper: EvaluationDataWrapper?) {
        dataWrapper = evaluationDataWrapper
        /**
         * 完成本页，跳转下一页
         */
        task?.doNext(evaluationDataWrapper, this)
    }
}
