/*
 * Runs the live-course screen: it builds its data wrapper, view holder, player manager, action
 * manager and course manager in onCreate, then forwards each lifecycle callback to the course
 * manager. If the data wrapper reports a failed init, only a blocking dialog is shown and no
 * managers are built, so every later forward through the nullable course manager is skipped. The
 * companion fields keep the entry time, report name and exit source so other code can read them
 * without an instance. Statistics, volume keys, back presses and recognition results for a debug
 * log board are also handled here.
 */
package com.ixtavan.syrabex.course.ui.living

import android.media.AudioManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.aliyun.player.aliyunplayerbase.util.ScreenUtils
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.activity.BaseLoadingActivity
import com.ixtavan.common_library.base.view.BackType
import com.ixtavan.common_library.base.view.TopType
import com.ixtavan.common_library.lifecycle.ActivityLifecycleManager
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.IQuestionConfig
import com.ixtavan.common_library.service.iservice.IVolumeChangedManager
import com.ixtavan.common_library.utils.UPLOAD_LOG_EVENT
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.dialog.CommonDialogV2
import com.ixtavan.common_library.widget.dialog.CommonDialog
import com.ixtavan.common_library.widget.dialog.Listener
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.ICourseStat
import com.ixtavan.syrabex.course.manager.LivePlayerManager
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseDataWrapper
import com.ixtavan.syrabex.course.ui.living.helper.LiveCourseDialogHelper
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseLiveActionManager
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseManager
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseRecordManager
import com.ixtavan.syrabex.course.ui.living.manager.test.RecognizeResultEvent
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseViewHolder
import com.ixtavan.report.LogRepo
import com.ixtavan.report.VolcReportConstants
import com.google.gson.Gson
import java.sql.Timestamp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

/**
 * Subclasses customise the screen through the open init hooks, which onCreate calls in a fixed
 * order, so an override may only rely on fields assigned before its hook runs.
 */
open class LiveCourseActivity : BaseLoadingActivity(), ILiveCourse, ICourseStat, ILiveCourseControl {

    companion object {
        /**
         * 退出方式
         * 0.答题正常结束
         * 1.退出直播间弹窗点击退出
         * 2.卡顿弹窗点击退出
         * 3.题目加载失败，退出直播间
         * 4.服务器主动踢出
         * 5.未知
         */
        const val EXIT_AFTER_COMPLETE: Int = 0
        const val EXIT_FROM_EXIT_DIALOG: Int = 1
        const val EXIT_FROM_LAG_DIALOG: Int = 2
        const val EXIT_AFTER_LOAD_FAIL: Int = 3
        const val EXIT_FROM_RTC_FORCE_EXIT: Int = 4
        const val EXIT_UNKNOWN: Int = 5

        /**
         * Milliseconds set when a successful onCreate finishes; onDestroy turns it into a stay
         * length in seconds and then clears it to 0.
         */
        var enterTime = 0L
        var courseNameForReport = ""
        /**
         * Reset to EXIT_UNKNOWN on every onResume and not cleared in onDestroy, so after the
         * screen closes it still holds the last source that was set.
         */
        var exitSrc: Int = EXIT_UNKNOWN

        /**
         * 主动离开：用户在退出、卡顿或加载失败弹窗中点了退出（1、2、3）；上完课、被踢出、未知都不算
         */
        @JvmStatic
        fun isInitiativeLeave(exitSrc: Int): Boolean =
            exitSrc == EXIT_FROM_EXIT_DIALOG || exitSrc == EXIT_FROM_LAG_DIALOG || exitSrc == EXIT_AFTER_LOAD_FAIL
    }

    private lateinit var mViewHolder: ILiveCourseViewHolder
    protected lateinit var mDataWrapper: LiveCourseDataWrapper
    private lateinit var mLiveCourseLiveActionManager: LiveCourseLiveActionManager
    /**
     * Built eagerly at construction, unlike the lateinit managers, so it already exists when
     * initLiveCourseManager passes it on.
     */
    private val mLiveCourseRecordManager: LiveCourseRecordManager = LiveCourseRecordManager()
    private var mLiveCourseManager: LiveCourseManager? = null
    private var mLiveCourseBackDialog: CommonDialogV2? = null
    private var questionConfig: IQuestionConfig? = null
    private var volumeChangeManager: IVolumeChangedManager? = null

    /**
     * Called from onCreate and again on every onResume; with a null config nothing happens.
     */
    protected open fun initQuestions(questionConfig: IQuestionConfig?) {
        questionConfig?.initLiveCourseQuestion()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the init check, so the subscriber is active even on the failed-init
        // path; onDestroy unregisters it in both cases.
        EventBus.getDefault().register(this@LiveCourseActivity)
        questionConfig =
            ServiceManager.getInstance().getService(IQuestionConfig::class.java, "service_live_question_config_manager")

        initQuestions(questionConfig)

        // Assigned before the success check, so commonSingleStat's isInitialized guard passes even
        // when isInitSuccess is false.
        mDataWrapper = initLiveCourseDataWrapper()
        setContentView(getLayout(), TopType.IMMERSIVE)
        getMyActionbar()?.setBackType(BackType.TYPE_NONE)
        ScreenUtils.hideNavigationBar(this@LiveCourseActivity)
        if (!mDataWrapper.isInitSuccess) {
            XLog.d(TAG, "onCreate -> data init failed")
            Toast.makeText(this, "数据初始化失败，请重启应用", Toast.LENGTH_SHORT).show()
            CommonDialog.Builder(this)
                .setTitle("提示")
                .setMessage("数据出现异常，点击“关闭应用”按钮关闭应用程序。重新开启应用即可。")
                .setPositiveButton("关闭应用", object : Listener {
                    override fun onClick() {
                        XLog.d(TAG, "onClick -> finishAllActivity")
                        ActivityLifecycleManager.finishAllActivity()
                    }
                })
                .setCancelable(false).create().show()
            // Early return leaves mViewHolder and the action manager uninitialised and
            // mLiveCourseManager null, so no manager is built for a screen whose data failed.
            return
        }
        mViewHolder = initViewHolder()
        val livePlayerManager = initLivePlayerManager()
        livePlayerManager.bindPlayerAndView(mViewHolder, this)
        mLiveCourseLiveActionManager = LiveCourseLiveActionManager(
            this, this.lifecycleScope, this, livePlayerManager, mViewHolder
        )
        mLiveCourseManager = initLiveCourseManager(livePlayerManager)

        enterTime = System.currentTimeMillis()
        // Combines name and type, for example "Reading_Live" from courseName "Reading" and
        // courseTypeName "Live"; the same string tags the exit report.
        courseNameForReport = mDataWrapper.courseInfoDto.courseName + "_" + mDataWrapper.courseInfoDto.courseTypeName
        VolcReportConstants.onEvent("yd_small_class_enter_live_room")
            .addParam("course", courseNameForReport).report()
        // Runs on IO within the activity's scope, and the handler only logs, so a failed UV report
        // never crashes the screen; time is in whole seconds, e.g. 12345678 ms gives "12345".
        lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "LogRepo.instance.reportUV error "+throwable.stackTraceToString())
        }) {
            val jsonObject = JSONObject()
            jsonObject.put("time", (System.currentTimeMillis() / 1000).toString())
            LogRepo.getInstance().reportUV(
                "reading_enter_live_broadcast_room",
                "live-room-en",
                jsonObject.toString()
            )
        }

        // The debug log board is hidden by default and shown only when the stored live-course
        // config enables it.
        if (MMKVManager.getMMKVLiveCourseConfig().showLogBoard()) {
            findViewById<View>(R.id.testScrollView).visibility = View.VISIBLE
        }

        volumeChangeManager = ServiceManager.getInstance()
            .getService(IVolumeChangedManager::class.java, "service_volume_change_manager")

        volumeChangeManager?.addVolumeChangeListener(object : IVolumeChangedManager.VolumeChangeListener{
            override fun onVolumeChanged(value: Int) {
            }

        })

    }

    protected open fun initLiveCourseDataWrapper(): LiveCourseDataWrapper {
        return LiveCourseDataWrapper(intent)
    }

    protected open fun initLivePlayerManager(): LivePlayerManager {
        return LivePlayerManager(this, false, lifecycleScope)
    }

    protected open fun initLiveCourseManager(livePlayerManager: LivePlayerManager): LiveCourseManager {
        return LiveCourseManager(
            this, mViewHolder, this, livePlayerManager, mLiveCourseLiveActionManager, lifecycleScope,
            mLiveCourseRecordManager
        )
    }

    protected open fun getLayout(): Int {
        return if (RouterPath.IS_PAD == 1) {
            R.layout.activity_live_course_v2_pad
        } else {
            R.layout.activity_live_course_v2
        }
    }

    protected open fun initViewHolder(): ILiveCourseViewHolder {
        return LiveCourseViewHolder(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The time parameter uses integer division, e.g. entering at 1,000,000 ms and leaving at
        // 1,125,500 ms reports "125".
        VolcReportConstants.onEvent("yd_small_class_exit_live_room")
            .addParam("course", courseNameForReport)
            .addParam("time", ((System.currentTimeMillis() - enterTime) / 1000).toString()).report()
        // GlobalScope is used because the activity's lifecycleScope is cancelled on destroy;
        // upload errors are logged and posted as UPLOAD_LOG_EVENT, with an empty message if the
        // throwable has none.
        GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "uploadFile error "+throwable.stackTraceToString())
            EventBus.getDefault().post(UPLOAD_LOG_EVENT(msg = throwable.message ?: ""))
        }) {
            XLog.uploadFile()
        }

        EventBus.getDefault().unregister(this)
        mLiveCourseManager?.onDestroy()
        courseNameForReport = ""
        enterTime = 0L
    }

    override fun onResume() {
        super.onResume()
        // Clearing the exit source on each resume means only a source set after the last resume is
        // visible once the screen closes.
        exitSrc = EXIT_UNKNOWN
        initQuestions(questionConfig)
        mLiveCourseManager?.onResume()
        volumeChangeManager?.requestAudioFocus()
    }

    override fun onStart() {
        super.onStart()
        mLiveCourseManager?.onStart()
    }

    override fun onPause() {
        super.onPause()
        mLiveCourseManager?.onPause()
    }

    override fun onStop() {
        super.onStop()
        mLiveCourseManager?.onStop()
    }

    override fun needStatusImmersive(): Boolean {
        return false
    }

    override fun getDataWrapper(): LiveCourseDataWrapper {
        return mDataWrapper
    }

    override fun onBackPressed() {
        XLog.d(TAG, "onBackPressed")
        // The dialog is built once and reused on later presses; super is not called, so Back never
        // closes the screen directly.
        mLiveCourseBackDialog = mLiveCourseBackDialog ?: LiveCourseDialogHelper
            .showLiveCourseBackDialog(this)
        mLiveCourseBackDialog?.show(this)
    }

    /**
     * Accumulates every log board entry for the activity's lifetime and is written in full to the
     * TextView on each event.
     */
    var testTextContent = StringBuilder()

    private val testRuleTv by lazy {
        findViewById<TextView>(R.id.testRuleTextView)
    }

    /**
     * EventBus may deliver from any thread, so each branch switches to Main before touching views;
     * when the board is disabled, the event only hides the scroll view.
     */
    @Subscribe
    fun onEvent(event: RecognizeResultEvent) {
        if (MMKVManager.getMMKVLiveCourseConfig().showLogBoard()) {
            lifecycleScope.launch(Dispatchers.Main) {
                findViewById<View>(R.id.testScrollView).visibility = View.VISIBLE
                testTextContent.append("${Timestamp(System.currentTimeMillis())} ==> ")
                testTextContent.append(event.statusInfo)
                // With showStatusInfoOnly set, only the timestamped status line and a newline are
                // added.
                if (!event.showStatusInfoOnly) {
                    testTextContent.append(" ")
                    testTextContent.append("评测结果： ${event.evaluatorResultInfo} 识别结果：")
                    testTextContent.append(event.audioDetectorResultInfo)
                    testTextContent.append("\n")
                    event.hotWords?.run {
                        testTextContent.append("hotWords = $this")
                    }
                    testTextContent.append("\n")
                    // The timing line appears if any of the three values is positive, e.g. start
                    // 0, speech 1200, end 0 still prints all three.
                    if(event.startWaitTime > 0 || event.speechTime > 0 || event.endWaitTime > 0){
                        testTextContent.append("前置等待时间：{${event.startWaitTime}}")
                        testTextContent.append("说话时间：{${event.speechTime}}")
                        testTextContent.append("后置等待时间：{${event.endWaitTime}}")
                        testTextContent.append("\n")
                    }
                    if(event.detectorStartWaitTime > 0 || event.detectorSpeechTime > 0 || event.detectorEndWaitTime > 0){
                        testTextContent.append("识别前置等待时间：{${event.detectorStartWaitTime}}")
                        testTextContent.append("识别说话时间：{${event.detectorSpeechTime}}")
                        testTextContent.append("识别后置等待时间：{${event.detectorEndWaitTime}}")
                        testTextContent.append("\n")
                    }
                    testTextContent.append("${Timestamp(System.currentTimeMillis())} ==> ")
                    testTextContent.append(event.externContent + "\n")
                } else {
                    testTextContent.append("\n")
                }
                testRuleTv.text = testTextContent
            }
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                findViewById<View>(R.id.testScrollView).visibility = View.GONE
            }
        }

    }

    /**
     * Key-down on a volume key is consumed so the system does not change volume itself;
     * ADJUST_SAME only touches the music stream without changing its level.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                volumeChangeManager?.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME)
                true
            }

            else -> {
                super.onKeyDown(keyCode, event)
            }
        }
    }

    /**
     * The real step happens on key-up, raising or lowering the music stream through the volume
     * manager; if that service is null, the key is still consumed and volume stays unchanged.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                volumeChangeManager?.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE)
                true
            }

            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                volumeChangeManager?.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER)
                true
            }

            else -> super.onKeyUp(keyCode, event)
        }
    }

    /**
     * The course has ended: the screen closes with the finished-course exit source (0).
     */
    override fun onCourseComplete(complete: Boolean) {
        // Ignores a false flag and repeat calls while already finishing, so the exit source is set
        // and finish runs at most once per close.
        if (!complete || isFinishing) return
        exitSrc = 0
        finish()
    }

    override fun finish() {
        // Logs a stack trace on every finish, recording which path closed the screen.
        XLog.d(TAG, "finish -> " + Throwable().stackTraceToString())
        super.finish()
    }

    override fun commonSingleStat(eventKey: String, params: Map<String, String>) {
        XLog.d(TAG, "commonSingleStat -> eventKey=$eventKey,params=${Gson().toJson(params)}")
        val event = VolcReportConstants.onEvent(eventKey)
        for (entry in params) {
            // Entries with an empty key or value are dropped, e.g. {"a":"1","b":""} adds only a.
            if (entry.key.isNotEmpty() && entry.value.isNotEmpty()) {
                event.addParam(entry.key, entry.value)
            }
        }
        // Uses the runtime class, so a subclass reports its own simple name.
        event.addParam("activity", this@LiveCourseActivity::class.java.simpleName)
        // Course and question parameters are added only after mDataWrapper is assigned; question
        // fields come through currentQuestion?, so they are null when there is no current
        // question.
        if (this::mDataWrapper.isInitialized) {
            mDataWrapper.let {
                event.addParam("course", it.courseInfoDto.courseName)
                event.addParam("course_id", it.courseInfoDto.courseId)
                event.addParam("course_table_id", it.courseInfoDto.courseTableId)
                event.addParam("question_id", it.currentQuestion?.questionId)
                event.addParam("QUESTION_NAME", it.currentQuestion?.qname)
                event.addParam("question_type_name", it.currentQuestion?.qTypeName)
                event.addParam("question_type_id", it.currentQuestion?.qTypeId)
            }
        }
        event.report()
    }

}
