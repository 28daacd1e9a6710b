/*
 * Shows one step of an evaluation task chain: it loads class-join data, displays its detail
 * images, and enrolls the user when the next button is pressed. onCreate finds the handler for the
 * step index passed in the intent and takes its shared data container. initView then fetches the
 * join info on the IO dispatcher, caches it in the activity's fields, and shows a fragment with
 * the images. The button's click handler reads those cached fields to call attend. On success it
 * writes the start time and table id into the container and calls doNext on the handler.
 */
package com.ixtavan.syrabex.confucianism.ui.receiveCourse

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.aliyun.svideo.common.utils.ToastUtils
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.IEvaluationTaskManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.commonview.common.BigCommonBtn
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.app.MainApplication
import com.ixtavan.syrabex.confucianism.databinding.ActivityReceiveCoursePageBinding
import com.ixtavan.syrabex.confucianism.ui.evaluation.AbstractRootHandler
import com.ixtavan.syrabex.confucianism.ui.evaluation.EvaluationDataWrapper
import com.ixtavan.syrabex.confucianism.viewmodel.ReceiveCourseViewModel
import com.ixtavan.network.http.exception.ExceptionUtil
import com.ixtavan.network.http.respone.ClassItemInfo
import com.ixtavan.network.http.respone.ProductInfo
import com.ixtavan.report.ReportConstants
import com.ixtavan.report.VolcReportConstants
import com.ixtavan.user.UserConstants
import com.aliyun.svideo.common.utils.DateTimeUtils
import com.meituan.android.walle.WalleChannelReader
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ReceiveCourseActivity : BaseActivity() {

    /**
     * Filled by initView from the join-info response. The click handler reads these fields, so a
     * click before the response arrives still sees these empty defaults.
     */
    var joinDetailImgs: List<String> = ArrayList()
    private var mName = ""
    var usageType = 0
    var productInfo: ProductInfo = ProductInfo()
    var classList: List<ClassItemInfo> = ArrayList()
    var dataWrapper: EvaluationDataWrapper? = null
    /**
     * Null when the root handler is missing or the task at the index is not a
     * ReceiveCourseHandler. The safe calls then skip writing the container and calling doNext.
     */
    var task: ReceiveCourseHandler? = null
    lateinit var receiveCourseViewModel: ReceiveCourseViewModel
    private lateinit var receiveCourseBinding: ActivityReceiveCoursePageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no extra in the intent, step 0 is used.
        val taskIndex = intent.getIntExtra("EVALUATION_TASK_INDEX", 0)
        val iEvaluationTaskManager = ServiceManager.getInstance()
            .getService(IEvaluationTaskManager::class.java, "service_evaluation_task_manager")
        val abstractRootHandler = iEvaluationTaskManager.getEvaluationTask(AbstractRootHandler::class.java)
        //获取对应索引的handler对象，并强转成handler
        task = abstractRootHandler?.getTask(taskIndex) as? ReceiveCourseHandler
        //获取上下文的数据容器
        dataWrapper = task?.container?.data

        receiveCourseBinding = ActivityReceiveCoursePageBinding.inflate(layoutInflater)
        setContentView(receiveCourseBinding.root)

        receiveCourseViewModel = ViewModelProvider(this).get(ReceiveCourseViewModel::class.java)

        initView()
        initEvent()
    }

    private fun initView() {
        // A failed request is only logged, so the fields keep their defaults and no fragment is
        // shown.
        lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "joinClassInfo error $throwable")
        }) {
            XLog.d(TAG, "准备发起请求获取营课数据")
            // The activity is passed inside a WeakReference, so this call does not hold a strong
            // reference to it.
            val response = ExceptionUtil.catchBusinessException(
                receiveCourseViewModel.joinClassInfo(source = 1),
                WeakReference(this@ReceiveCourseActivity)
            )
            joinDetailImgs = response.data?.joinDetailImgs ?: ArrayList()
            XLog.d(TAG, "response=$response")
            XLog.d(TAG, "joinDetailImgs=$joinDetailImgs")

            mName = response.data?.name ?: ""
            XLog.d(TAG, "name=$mName")
            productInfo = response.data?.productInfo ?: ProductInfo()
            classList = response.data?.classList ?: ArrayList()
            usageType = response.data?.usageType ?: 0

            // launchWhenStarted runs on the main dispatcher and waits for the STARTED state, so
            // the fragment transaction is not committed from the IO thread or while the activity
            // is stopped.
            lifecycleScope.launchWhenStarted {
                //数据解析完毕展示营课详情图片
                val receiveCourseFragment = ReceiveCourseFragment()
                // The fragment gets its own mutable copy of the image list.
                receiveCourseFragment.imgData = joinDetailImgs.toMutableList()
                val fragmentManager = supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                transaction.replace(R.id.img_frame, receiveCourseFragment, null)
                transaction.commit()
                transaction.show(receiveCourseFragment)
            }


        }
    }

    private fun initEvent() {
        receiveCourseBinding.root.findViewById<BigCommonBtn>(R.id.receive_course_next_btn).setOnClickListener {
            ReportConstants.report("gx_attend_course_page_next")
            XLog.d("点击下一步按钮")
            // This block runs on IO, so both this handler and the checks below post their toasts
            // through MainScope to reach the main thread.
            lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "editUserInfo error $throwable")
                MainScope().launch {
                    ToastUtils.show(
                        this@ReceiveCourseActivity,
                        "网络异常，请检查网络哦~",
                        0
                    )
                }
            }) {
                // Debug builds use a fixed channel. Release builds read it from the application
                // through Walle and fall back to an empty string when the instance or the channel
                // is null.
                val channel = if (AppConfig.isDebug) {
                    "defaultchannel"
                } else {
                    MainApplication.instance?.let { WalleChannelReader.getChannel(it) } ?: ""
                }
                // An empty class list means the join info has not loaded or the request failed, so
                // enrollment stops here with a toast.
                if (classList.size < 1) {
                    MainScope().launch {
                        ToastUtils.show(
                            this@ReceiveCourseActivity,
                            "网络异常，请稍后重试～",
                            0
                        )
                    }
                    return@launch
                }
                // Only the first class's id is sent, together with the cached product id and
                // usageType.
                val response = receiveCourseViewModel.attend(
                    UserConstants.getUserInfo().uid,
                    classList[0].classId,
                    1,
                    productInfo.id,
                    channel,
                    "",
                    usageType
                )

                XLog.d(TAG, "报名接口响应的response.code=${response.code}")
                XLog.d(TAG, "报名接口响应的response.code == HttpCode.OK=${response.code == "0"}")
                val attendResponse = response.data
                // Only the string code "0" counts as success. Any other code shows the server's
                // msg.
                if (response.code == "0") {
                    XLog.d(TAG, "报名接口响应: ${attendResponse}")
                    XLog.d(TAG, "调用ARouter.getInstance()去领课成功页面")

                    //将接口返回的结果放到上下文的数据容器中
                    dataWrapper?.apply {
                        receiveCourseDto?.apply {
                            // If the first class's startTime string cannot be parsed, startTime
                            // becomes -1L. cTableId falls back to 0 when the response has no data.
                            startTime =
                                DateTimeUtils.dateStr2timeStamp(classList[0].startTime)
                                    ?: -1L
                            cTableId = attendResponse?.cTableId ?: 0
                        }
                    }

                    // Called from the IO dispatcher. The handler receives the updated wrapper and
                    // this activity.
                    task?.doNext(dataWrapper, this@ReceiveCourseActivity)

                    ReportConstants.report("gx_attend_course_success")
                    VolcReportConstants.onEvent("yd_attend_course_success").report()
                } else {
                    MainScope().launch {
                        ToastUtils.show(this@ReceiveCourseActivity, response.msg, 0)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The browse event is sent on every resume, not just on the first display.
        VolcReportConstants.onEvent("yd_browse_attend_course_page").report()
    }

    companion object {
        const val TAG = "ReceiveCourseActivity"
    }

}
