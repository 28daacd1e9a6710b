/*
 * Sets up one audio recognition run at a time. On each start it cancels the previous run's start
 * node and copies the incoming audio model into a new data entity. It then looks up evaluator,
 * detector and optional time-over tasks from ServiceManager by their keys and connects them
 * through a router whose rules pass named commands between them. The present tasks are linked to a
 * new start node and also feed a result task. The start node is then executed and the result
 * task's timeout begun. The listener is handed to the tasks when they are initialised, so it must
 * be set before startRecognizeAudio to reach that run.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize

import android.content.Context

import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.task.TaskSchedulerServiceManager
import com.ixtavan.common_library.task.dag.NodeTask
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseRecognizeActionManager
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseRecognizeListener
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.AudioDetectorInfoModel
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.ILiveCourseRecognizeActionEntity
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity
import com.ixtavan.syrabex.course.ui.living.manager.recognize.itask.AbstractLiveCourseRecognizeActionDetectorTask
import com.ixtavan.syrabex.course.ui.living.manager.recognize.itask.AbstractLiveCourseRecognizeActionEvaluatorTask
import com.ixtavan.syrabex.course.ui.living.manager.recognize.itask.AbstractLiveCourseRecognizeActionTimeOverTask
import com.ixtavan.syrabex.course.ui.living.manager.recognize.router.LiveCourseRecognizeActionTaskRouter
import com.ixtavan.network.http.respone.ConfigConstants
import com.bytedance.speech.speechengine.SpeechEngineGenerator
import com.google.gson.Gson

class LiveCourseRecognizeActionManager(context: Context) :
    ILiveCourseRecognizeActionManager, ILiveCourseRecognizeActionEntity {

    /**
     * Replaced by a new instance on every start rather than updated, so anyone still holding the
     * previous instance keeps that run's values.
     */
    private var mDataEntity = LiveCourseRecognizeActionDataEntity()

    private val mContext = context
    private var mILiveCourseRecognizeListener: ILiveCourseRecognizeListener? = null

    /**
     * Created only when the remote config flag is on and both detector and evaluator tasks exist;
     * stopped at the start of the next run.
     */
    private var mDetectorTaskTimeOver: LiveCourseRecognizeActionDetectorTaskTimeOver? = null
    private var mEvaluatorTaskTimerOver: LiveCourseRecognizeActionDetectorTaskTimeOver? = null

    /**
     * Start node of the current run's task graph, kept so the next start or cancel() can cancel
     * it.
     */
    private var startTask: NodeTask? = null

    companion object {
        private const val TAG = "LiveCourseRecognizeActionManager"
    }

    init {
        // Runs once per manager instance and passes the application object as both arguments.
        SpeechEngineGenerator.PrepareEnvironment(AppConfig.getApplication(), AppConfig.getApplication())
    }

    override fun startRecognizeAudio(audioModel: AudioDetectorInfoModel) {
        // Stops the previous run's watcher so it cannot fire during the new run; the reference is
        // not cleared, so a run that creates no watcher keeps the old one.
        mDetectorTaskTimeOver?.stopTimeOver()

        XLog.d(TAG, "startRecognizeAudio -> detectorAudioPath = ${audioModel.detectorAudioPath}")
        XLog.d(TAG, "startRecognizeAudio -> evaluationAudioPath = ${audioModel.evaluationAudioPath}")
        XLog.d(TAG, "startRecognizeAudio -> config = ${Gson().toJson(audioModel.config)}")
        XLog.d(TAG, "startRecognizeAudio -> audioAnswer = ${audioModel.audioAnswer}")
        XLog.d(TAG, "startRecognizeAudio -> evalLang = ${audioModel.evalLang}")
        XLog.d(TAG, "startRecognizeAudio -> hotWords = ${audioModel.hotWord}")
        XLog.d(TAG, "startRecognizeAudio -> evaluatorTaskKey = ${audioModel.evaluatorTaskKey}")
        XLog.d(TAG, "startRecognizeAudio -> detectorTaskKey = ${audioModel.detectorTaskKey}")
        XLog.d(TAG, "startRecognizeAudio -> timeoverTaskKey = ${audioModel.timeOverTaskKey ?: "no time over task"}")

        // The previous graph is cancelled before its start node is replaced, so only the newest
        // run stays scheduled.
        startTask?.let { TaskSchedulerServiceManager().cancel(it) }
        startTask = LiveCourseRecognizeActionStartTask("recognize")

        mDataEntity = LiveCourseRecognizeActionDataEntity().apply {
            this.detectorAudioPath = audioModel.detectorAudioPath
            this.evaluationAudioPath = audioModel.evaluationAudioPath
            this.audioAnswer = audioModel.audioAnswer
            this.isCloseQuestion = audioModel.isCloseQuestion
            this.evalLang = audioModel.evalLang
            this.questionName = audioModel.questionName
            this.requestId = audioModel.requestId
            this.hotWord = audioModel.hotWord
            this.qTypeId = audioModel.qTypeId
            this.evaluateThreshold = audioModel.evaluateThreshold
            this.needLastResult = audioModel.needLastResult
            // Wall-clock time at which this run was set up, taken before any task is looked up.
            this.readyToEvaTime = System.currentTimeMillis()
            this.recognizeDuration = audioModel.detectorDuration
        }

        // startTask was assigned just above, so this block always runs; inside it, it is the start
        // node until a nested let shadows it.
        startTask?.let {

            val evaluatorTask = ServiceManager.getInstance()
                .getService(
                    AbstractLiveCourseRecognizeActionEvaluatorTask::class.java,
                    audioModel.evaluatorTaskKey
                )
            // A key with no registered evaluator gives null, and the run then continues without an
            // evaluator.
            evaluatorTask?.let {
                it.init(this, audioModel.config, mILiveCourseRecognizeListener)
            }

            // True only when an evaluator task was found; for example, an unregistered evaluator
            // key leaves this false.
            mDataEntity.detectorUseAudioStream = evaluatorTask != null

            val detectorTask = ServiceManager.getInstance().getService(
                AbstractLiveCourseRecognizeActionDetectorTask::class.java,
                audioModel.detectorTaskKey
            )
            detectorTask?.let {
                it.init(mContext, audioModel.config, this, mILiveCourseRecognizeListener)
            }

            // Each rule names a command and two task keys; tasks are registered under the same
            // keys used in the rules.
            val routerBuilder = LiveCourseRecognizeActionTaskRouter.Builder()

            evaluatorTask?.let {
                routerBuilder.addTask(audioModel.evaluatorTaskKey, it)
            }

            detectorTask?.let {
                routerBuilder.addTask(audioModel.detectorTaskKey, it)
            }

            // Rules between evaluator and detector are added only when both exist. The data
            // command is registered in the evaluator-then-detector order only, while force exit is
            // registered in both orders.
            if (evaluatorTask != null && detectorTask != null) {
                routerBuilder.addRule(
                    "recognize_command_data",
                    audioModel.evaluatorTaskKey,
                    audioModel.detectorTaskKey
                )

                routerBuilder.addRule(
                    "recognize_command_force_exit",
                    audioModel.evaluatorTaskKey,
                    audioModel.detectorTaskKey
                )

                routerBuilder.addRule(
                    "recognize_command_force_exit",
                    audioModel.detectorTaskKey,
                    audioModel.evaluatorTaskKey
                )
            }

            // Stays null when no time-over key is given; otherwise the task is initialised and
            // registered under that key.
            val timeOverTask = audioModel.timeOverTaskKey?.let {
                ServiceManager.getInstance().getService(
                    AbstractLiveCourseRecognizeActionTimeOverTask::class.java,
                    it
                ).apply {
                    this.init(this@LiveCourseRecognizeActionManager, audioModel.config, mILiveCourseRecognizeListener)
                    routerBuilder.addTask(it, this)

                    // For each task that exists, status checks and force exits go toward the
                    // time-over task, and force exits also come back from it.
                    if (evaluatorTask != null) {
                        routerBuilder.addRule(
                            "recognize_command_check_status",
                            audioModel.evaluatorTaskKey,
                            it
                        )
                        routerBuilder.addRule(
                            "recognize_command_force_exit",
                            audioModel.evaluatorTaskKey,
                            it
                        )
                        routerBuilder.addRule(
                            "recognize_command_force_exit",
                            it,
                            audioModel.evaluatorTaskKey
                        )
                    }

                    if (detectorTask != null) {
                        routerBuilder.addRule(
                            "recognize_command_check_status",
                            audioModel.detectorTaskKey,
                            it
                        )
                        routerBuilder.addRule(
                            "recognize_command_force_exit",
                            audioModel.detectorTaskKey,
                            it
                        )
                        routerBuilder.addRule(
                            "recognize_command_force_exit",
                            it,
                            audioModel.detectorTaskKey
                        )
                    }
                }
            }

            // A single router is built after all tasks and rules are added and is shared by every
            // task, so rules added later would not reach them.
            val router = routerBuilder.build()
            evaluatorTask?.bindLiveCourseRecognizeActionTaskRouter(router)
            detectorTask?.bindLiveCourseRecognizeActionTaskRouter(router)
            timeOverTask?.bindLiveCourseRecognizeActionTaskRouter(router)

            XLog.d(TAG, "detectorTask = ${detectorTask?.javaClass?.simpleName}")
            XLog.d(TAG, "evaluatorTask = ${evaluatorTask?.javaClass?.simpleName}")
            XLog.d(TAG, "timeOverTask = ${timeOverTask?.javaClass?.simpleName ?: "no timeOver task"}")

            // Links each present task to the start node, so running the start node starts all of
            // them.
            detectorTask?.apply(it)
            evaluatorTask?.apply(it)
            timeOverTask?.apply(it)

            // The result task is linked to every present task, so it collects from whichever of
            // the three exist.
            val resultTask = LiveCourseRecognizeActionResultTask(
                this,
                mILiveCourseRecognizeListener, audioModel.config
            )
                .apply {
                    evaluatorTask?.let { task -> this.apply(task) }
                    detectorTask?.let { task -> this.apply(task) }
                    timeOverTask?.let { task -> this.apply(task) }
                }

            // The watcher is built only when the remote flag is on and both tasks are present, and
            // it is bound to both tasks.
            if (ConfigConstants.getConfigData().detectorTimeOutCheckOpen &&
                detectorTask != null &&
                evaluatorTask != null
            ) {
                mDetectorTaskTimeOver = LiveCourseRecognizeActionDetectorTaskTimeOver(
                    detectorTask,
                    evaluatorTask,
                    audioModel.config,
                    this
                )
                mDetectorTaskTimeOver?.let {
                    detectorTask.bindTaskTimeOver(it)
                    evaluatorTask.bindTaskTimeOver(it)
                }
            }

            // The whole graph is wired before execution begins. The result task's timeout starts
            // only after the graph has been handed to the scheduler.
            TaskSchedulerServiceManager().execute(it)
            resultTask.startTimeOut()
        }
    }

    /**
     * Takes effect at the next startRecognizeAudio, because tasks receive the listener value when
     * they are initialised.
     */
    override fun setRecognizeListener(listener: ILiveCourseRecognizeListener) {
        mILiveCourseRecognizeListener = listener
    }

    /**
     * Cancels only the start node; the detector watcher is left running until the next start stops
     * it.
     */
    override fun cancel() {
        startTask?.let {
            TaskSchedulerServiceManager().cancel(it)
        }
    }

    /**
     * Returns the current run's entity, or the default empty entity if no run has started yet.
     */
    override fun getEntity(): LiveCourseRecognizeActionDataEntity {
        return mDataEntity
    }

}
