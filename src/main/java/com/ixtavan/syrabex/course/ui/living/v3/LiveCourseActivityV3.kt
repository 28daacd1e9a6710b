/*
 * Runs a live course screen. onCreate builds a data wrapper from the intent, then a view holder, a
 * player manager, a live-action manager and a course manager, in that order, because each later
 * object takes the earlier ones as constructor arguments. The other lifecycle callbacks are
 * forwarded to the course manager. The companion fields hold enter time, report name and exit
 * source, which outlive the instance. The screen also reports enter and exit events, takes over
 * the volume keys and, when a config flag is set, appends recognition events to an on-screen log
 * board.
 */
package com.ixtavan.syrabex.course.ui.living.v3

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
import com.ixtavan.syrabex.course.ui.living.ILiveCourse
import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseDataWrapper
import com.ixtavan.syrabex.course.ui.living.helper.LiveCourseDialogHelper
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseLiveActionManager
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseRecordManager
import com.ixtavan.syrabex.course.ui.living.manager.test.RecognizeResultEvent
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
 * Subclasses can swap the layout, the view holder and the course manager through the protected
 * open factory methods without touching the wiring order in onCreate.
 */
open class LiveCourseActivityV3: BaseLoadingActivity(), ILiveCourse, ICourseStat {

    /**
     * Values here are static, so they are shared across instances. onDestroy resets enterTime and
     * courseNameForReport, but not exitSrc, which only onResume resets.
     */
    companion object {
        const val EXIT_AFTER_COMPLETE = 0
        const val EXIT_FROM_EXIT_DIALOG = 1
        const val EXIT_FROM_LAG_DIALOG = 2
        const val EXIT_AFTER_LOAD_FAIL = 3
        const val EXIT_FROM_RTC_FORCE_EXIT = 4
        const val EXIT_UNKNOWN = 5
        /**
         * Set in onCreate and read in onDestroy to get whole seconds spent in the room. For
         * example, entering at 1,000,000 ms and destroying at 1,125,500 ms reports 125, because
         * the division truncates.
         */
        var enterTime:Long = 0L
        var courseNameForReport:String = ""
        var exitSrc: Int = EXIT_UNKNOWN
    }

    /**
     * These lateinit fields stay unassigned when onCreate returns early on a data init failure,
     * which is why later callbacks check isInitialized.
     */
    private lateinit var mViewHolder: ILiveCourseViewHolder
    private lateinit var mLiveCourseManager: LiveCourseManagerV3
    private lateinit var mLiveCourseLiveActionManager: LiveCourseLiveActionManager
    private lateinit var mDataWrapper:LiveCourseDataWrapper
    /**
     * Created eagerly and handed to the course manager in initLiveCourseManager.
     */
    private val mLiveCourseRecordManager: LiveCourseRecordManager = LiveCourseRecordManager()

    private var volumeChangeManager: IVolumeChangedManager? = null

    private var questionConfig:IQuestionConfig? = null

    private var mLiveCourseBackDialog: CommonDialogV2? = null

    /**
     * Lazy, so the lookup happens on the first debug event, after setContentView has inflated the
     * layout.
     */
    private val testRuleTv: TextView by lazy { findViewById(R.id.testRuleTextView) }
    /**
     * Grows with every logged recognition event, and nothing here clears it; the whole buffer is
     * shown each time.
     */
    var testTextContent: StringBuilder = StringBuilder()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the data check, so the subscriber exists even on the failure path;
        // onDestroy unregisters it in both cases.
        EventBus.getDefault().register(this)
        // The service is looked up by name and may be null, so every use goes through a safe call.
        questionConfig = ServiceManager.getInstance()
            .getService(IQuestionConfig::class.java, "service_live_question_config_manager") as IQuestionConfig?
        questionConfig?.initLiveCourseV3Question()
        mDataWrapper = LiveCourseDataWrapper(intent)
        // Marks the wrapper as belonging to this screen version before any manager reads it.
        mDataWrapper.liveVersion = 2
        setContentView(getLayout(), TopType.IMMERSIVE)
        getMyActionbar()?.setBackType(BackType.TYPE_NONE)
        ScreenUtils.hideNavigationBar(this)
        // On failure the user gets a toast and a non-cancelable dialog whose only button finishes
        // every activity. The return skips all manager setup.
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
                .setCancelable(false)
                .create().show()
            return
        }
        // Order matters: the player binds to the view holder, and the action manager needs both.
        // initLiveCourseManager reads mViewHolder and mLiveCourseLiveActionManager, so it must
        // come last.
        mViewHolder = initViewHolder()
        val livePlayerManager = LivePlayerManager(this, true, lifecycleScope)
        livePlayerManager.bindPlayerAndView(mViewHolder, this)
        mLiveCourseLiveActionManager =
            LiveCourseLiveActionManager(this, lifecycleScope, this, livePlayerManager, mViewHolder)
        mLiveCourseManager = initLiveCourseManager(livePlayerManager)
        enterTime = System.currentTimeMillis()
        // A course named "A" with type name "B" yields "A_B"; this name is reused for the exit
        // event.
        courseNameForReport = "${mDataWrapper.courseInfoDto.courseName}_${mDataWrapper.courseInfoDto.courseTypeName}"
        VolcReportConstants.onEvent("yd_small_class_enter_live_room")
            .addParam("course",courseNameForReport)
            .report()
        // Runs on IO inside lifecycleScope, so it is cancelled if the activity is destroyed first.
        // The handler only logs, so a failed report does not crash the screen.
        lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "LogRepo.instance.reportUV error ${throwable.stackTraceToString()}")
        }) {
            val reportParams = JSONObject().apply {
                // Sent as whole seconds since the epoch, as a string.
                put("time", (System.currentTimeMillis() / 1000).toString())
            }
            LogRepo.getInstance().reportUV(
                "reading_enter_live_broadcast_room",
                "live-room-en",
                reportParams.toString()
            )
        }
        // The debug board is hidden unless this config flag is on.
        if (MMKVManager.getMMKVLiveCourseConfig().showLogBoard()) {
            findViewById<View>(R.id.testScrollView).visibility = View.VISIBLE
        }
        volumeChangeManager = ServiceManager.getInstance().getService(IVolumeChangedManager::class.java,
            "service_volume_change_manager") as IVolumeChangedManager?
        volumeChangeManager?.addVolumeChangeListener(object : IVolumeChangedManager.VolumeChangeListener{
            override fun onVolumeChanged(volume: Int) {
            }
        })
    }

    /**
     * Relies on mViewHolder and mLiveCourseLiveActionManager already being assigned; overrides are
     * called at the same point in onCreate.
     */
    protected open fun initLiveCourseManager(livePlayerManager: LivePlayerManager):LiveCourseManagerV3 {
        return LiveCourseManagerV3(
            this,
            mViewHolder,
            this,
            livePlayerManager,
            mLiveCourseLiveActionManager,
            lifecycleScope,
            mLiveCourseRecordManager
        )
    }

    protected open fun getLayout(): Int {
        // An IS_PAD value of 1 picks the tablet layout; any other value picks the phone layout.
        return when (RouterPath.IS_PAD) {
            1 -> {
                R.layout.activity_live_course_v3_pad
            }
            else -> {
                R.layout.activity_live_course_v3
            }
        }
    }

    protected open fun initViewHolder(): ILiveCourseViewHolder {
        val viewHolder = LiveCourseViewHolderV3(this)
        // The title view is nullable, so a layout without it leaves the title unset.
        viewHolder.title?.text = mDataWrapper.courseInfoDto.courseName
        return viewHolder
    }

    override fun onDestroy() {
        super.onDestroy()
        // The duration is computed from the shared enterTime before it is reset below.
        VolcReportConstants.onEvent("yd_small_class_exit_live_room")
            .addParam("course", courseNameForReport)
            .addParam("time",((System.currentTimeMillis() - enterTime) / 1000).toString())
            .report()
        // Uses GlobalScope so the log upload can continue after the activity and its
        // lifecycleScope are gone. A failure posts UPLOAD_LOG_EVENT with the message, or an empty
        // string when the message is null.
        GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "uploadFile error ${throwable.stackTraceToString()}")
            EventBus.getDefault().post(UPLOAD_LOG_EVENT(msg = throwable.message ?: ""))
        }) {
            XLog.uploadFile()
        }
        EventBus.getDefault().unregister(this)
        // Skipped when onCreate returned early, because the manager was never built.
        if (::mLiveCourseManager.isInitialized) mLiveCourseManager.onDestroy()
        courseNameForReport = ""
        enterTime = 0L
    }

    override fun onResume() {
        super.onResume()
        // Every return to the foreground starts with an unknown exit source.
        exitSrc = EXIT_UNKNOWN
        // Question config is re-initialized on every resume, not only in onCreate.
        questionConfig?.initLiveCourseV3Question()
        if (::mLiveCourseManager.isInitialized) mLiveCourseManager.onResume()
        // Audio focus is requested on every resume, so it is taken again after another app has
        // held it.
        volumeChangeManager?.requestAudioFocus()
    }

    override fun onStart() {
        super.onStart()
        if (::mLiveCourseManager.isInitialized) mLiveCourseManager.onStart()
    }

    override fun onPause() {
        super.onPause()
        if (::mLiveCourseManager.isInitialized) mLiveCourseManager.onPause()
    }

    override fun onStop() {
        super.onStop()
        if (::mLiveCourseManager.isInitialized) mLiveCourseManager.onStop()
    }

    override fun needStatusImmersive() = false

    override fun getDataWrapper() = mDataWrapper

    override fun onBackPressed() {
        XLog.d(TAG, "onBackPressed")
        // The dialog is built once and reused. super is never called, so back never finishes the
        // activity directly.
        if (mLiveCourseBackDialog == null) {
            mLiveCourseBackDialog = LiveCourseDialogHelper.showLiveCourseBackDialog(this)
        }
        mLiveCourseBackDialog?.show(this)
    }

    /**
     * EventBus delivers on the posting thread by default, so both branches switch to Main before
     * touching views.
     */
    @Subscribe
    fun onEvent(event: RecognizeResultEvent) {
        // The flag is read per event, so turning it off hides the board on the next event.
        if (MMKVManager.getMMKVLiveCourseConfig().showLogBoard()) {
            lifecycleScope.launch(Dispatchers.Main) {
                findViewById<View>(R.id.testScrollView).visibility = View.VISIBLE
                testTextContent.append("${Timestamp(System.currentTimeMillis())} ==> ")
                testTextContent.append(event.statusInfo)
                // Status-only events add just the status text and a newline.
                if (!event.showStatusInfoOnly) {
                    testTextContent.append(" ")
                    testTextContent.append("评测结果： ${event.evaluatorResultInfo} 识别结果：")
                    testTextContent.append(event.audioDetectorResultInfo)
                    testTextContent.append("\n")
                    if (event.hotWords != null) {
                        testTextContent.append("hotWords = ${event.hotWords}")
                    }
                    testTextContent.append("\n")
                    // The timing line is written only when at least one of the three durations is
                    // positive.
                    if (event.startWaitTime > 0L
                        || event.speechTime > 0L
                        || event.endWaitTime > 0L) {
                        testTextContent.append("前置等待时间：{${event.startWaitTime}}")
                        testTextContent.append("说话时间：{${event.speechTime}}")
                        testTextContent.append("后置等待时间：{${event.endWaitTime}}")
                        testTextContent.append("\n")
                    }
                    // Same rule for the detector timings, so events without detector data add no
                    // empty line.
                    if (event.detectorStartWaitTime > 0L
                        || event.detectorSpeechTime > 0L
                        || event.detectorEndWaitTime > 0L) {
                        testTextContent.append("识别前置等待时间：{${event.detectorStartWaitTime}}")
                        testTextContent.append("识别说话时间：{${event.detectorSpeechTime}}")
                        testTextContent.append("识别后置等待时间：{${event.detectorEndWaitTime}}")
                        testTextContent.append("\n")
                    }
                    testTextContent.append("${Timestamp(System.currentTimeMillis())} ==> ${event.externContent}")
                    testTextContent.append("\n")
                } else {
                    testTextContent.append("\n")
                }

                // The whole accumulated buffer is reassigned to the view each time.
                testRuleTv.text = testTextContent
            }
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                findViewById<View>(R.id.testScrollView).visibility = View.GONE
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true for both volume keys stops the default system volume handling.
        when (keyCode) {
            // 音量增加
            KeyEvent.KEYCODE_VOLUME_UP,
            // 音量降低
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                // A direction of 0 is AudioManager.ADJUST_SAME, so key down leaves the level
                // unchanged; the actual step happens on key up.
                volumeChangeManager?.adjustStreamVolume(AudioManager.STREAM_MUSIC, 0)
                return true
            }

            else -> {
                return super.onKeyDown(keyCode, event)
            }
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // 音量增加
            KeyEvent.KEYCODE_VOLUME_UP -> {
                // Raises the music stream by one step through the manager. If the manager is null
                // the key is still consumed and nothing changes.
                volumeChangeManager?.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE)
                return true
            }
            // 音量降低
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                volumeChangeManager?.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER)
                return true
            }
            else -> {
                return super.onKeyUp(keyCode, event)
            }
        }
    }



    override fun finish() {
        // Logs the caller's stack trace, so the log shows which path closed the screen.
        XLog.d(TAG, "finish -> ${Throwable().stackTraceToString()}")
        super.finish()
    }

    /**
     * Builds one report event from the given params plus screen context.
     */
    override fun commonSingleStat(eventKey: String, params: Map<String, String>) {
        XLog.d(TAG, "commonSingleStat -> eventKey=$eventKey,params=${Gson().toJson(params)}")
        val event = VolcReportConstants.onEvent(eventKey)
        params.forEach {
            // Entries with an empty key or an empty value are dropped. For example,
            // {"a":"1","b":""} adds only "a".
            if (it.key.isNotEmpty() && it.value.isNotEmpty()) {
                event.addParam(it.key, it.value)
            }
        }
        // Uses the runtime class name, so a subclass reports its own name.
        event.addParam("activity", this.javaClass.simpleName)
        // Course and question fields are added only when the wrapper exists. The question fields
        // come from currentQuestion and are passed as null when there is none.
        if (::mDataWrapper.isInitialized) {
            event.addParam("course", mDataWrapper.courseInfoDto.courseName)
            event.addParam("course_id", mDataWrapper.courseInfoDto.courseId)
            event.addParam("course_table_id", mDataWrapper.courseInfoDto.courseTableId)
            event.addParam("question_id", mDataWrapper.currentQuestion?.questionId)
            event.addParam("QUESTION_NAME", mDataWrapper.currentQuestion?.qname)
            event.addParam("question_type_name", mDataWrapper.currentQuestion?.qTypeName)
            event.addParam("question_type_id", mDataWrapper.currentQuestion?.qTypeId)
        }
        event.report()
    }

}
