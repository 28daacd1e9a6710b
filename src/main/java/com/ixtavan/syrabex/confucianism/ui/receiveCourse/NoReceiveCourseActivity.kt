/*
 * Shows a page for one evaluation step and hands control back to that step when its button is
 * pressed. onCreate reads the step index from the intent and looks up the evaluation task chain
 * through the service manager. It keeps the step at that index only if it is a
 * NoReceiveCourseHandler, along with its container's data. The button then calls doNext on that
 * step with the data and this activity as context.
 */
package com.ixtavan.syrabex.confucianism.ui.receiveCourse

import android.os.Bundle
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.IEvaluationTaskManager
import com.ixtavan.syrabex.confucianism.databinding.ActivityNoReceiveCoursePageBinding
import com.ixtavan.syrabex.confucianism.ui.evaluation.AbstractRootHandler
import com.ixtavan.syrabex.confucianism.ui.evaluation.EvaluationDataWrapper

class NoReceiveCourseActivity : BaseActivity() {

    private lateinit var receiveCourseBinding: ActivityNoReceiveCoursePageBinding

    private var task: NoReceiveCourseHandler? = null

    private var dataWrapper: EvaluationDataWrapper? = null

    companion object {
        const val TAG = "ReceiveCourseActivity"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to index 0.
        val index = intent.getIntExtra("EVALUATION_TASK_INDEX", 0)

        val service = ServiceManager.getInstance().getService<IEvaluationTaskManager, IEvaluationTaskManager>(
            IEvaluationTaskManager::class.java,
            "service_evaluation_task_manager"
        )
        val evaluationTask = service.getEvaluationTask(AbstractRootHandler::class.java)
        // The as? cast leaves task null when the step is absent or of another type, and then the
        // button does nothing.
        this.task = evaluationTask?.getTask(index) as? NoReceiveCourseHandler
        this.dataWrapper = this.task?.container?.data

        receiveCourseBinding = ActivityNoReceiveCoursePageBinding.inflate(layoutInflater)

        setContentView(receiveCourseBinding.root)


        receiveCourseBinding.btn.setOnClickListener {
            task?.doNext(dataWrapper, this)
        }
    }
}
