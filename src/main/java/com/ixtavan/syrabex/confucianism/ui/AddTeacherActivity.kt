/*
 * Shows a teacher card with the avatar, the name, a QR code built from the teacher's mini-program
 * code string, and the camp name and start date. It also lets the user open a WeChat mini program
 * to add the teacher, then confirm that they did. There are two ways in. With an evaluation task
 * index, it looks up a ReceiveSuccessHandler, loads prepare info on IO and builds the
 * AddTeacherBean itself. Without one, the bean comes from the intent extra. Either way, initView
 * and then initEvent read addTeacherBean, so the bean must be assigned before they run. Back press
 * goes to the task's doNext when a task exists.
 */
package com.ixtavan.syrabex.confucianism.ui

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.aliyun.svideo.common.utils.DateTimeUtils
import com.ixtavan.common_library.activity.BaseActionBarActivity
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.IEvaluationTaskManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.common_library.widget.dialog.CommonDialog
import com.ixtavan.common_library.widget.dialog.Listener
import com.ixtavan.common_library.widget.dialog.UIType
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.bean.AddTeacherBean
import com.ixtavan.syrabex.confucianism.databinding.ActivityAddTeacherPageBinding
import com.ixtavan.syrabex.confucianism.ui.evaluation.AbstractRootHandler
import com.ixtavan.syrabex.confucianism.ui.receiveCourse.ReceiveSuccessHandler
import com.ixtavan.syrabex.confucianism.repo.PrepareRepo
import com.ixtavan.report.ReportConstants
import com.ixtavan.report.VolcReportConstants
import com.ixtavan.share.common_share.wxapi.WXConstants
import com.ixtavan.share.common_share.wxapi.WXSkip
import com.ixtavan.user.UserConstants
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.zxing.util.QrCodeGenerator
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddTeacherActivity : BaseActionBarActivity() {

    /**
     * Bound in onCreate before either entry path runs, because updateTeacherAdded and initEvent
     * both use it.
     */
    private lateinit var teacherAddedBtn: TextView
    /**
     * Non-null only when the activity was opened with a valid index and the lookup gave a
     * ReceiveSuccessHandler. It decides what back press does.
     */
    private var task: ReceiveSuccessHandler? = null
    /**
     * Assigned either at once from the intent or later, inside the initAfterRequest coroutine.
     * initView, initEvent and the dialog all read it, so none of them may run before that
     * assignment.
     */
    lateinit var addTeacherBean: AddTeacherBean

    companion object {
        const val TAG = "AddTeacherActivity"
        /**
         * If this extra is missing, a default AddTeacherBean() is used.
         */
        const val EXTRA_ADD_TEACHER_BEAN = "add_teacher"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = ActivityAddTeacherPageBinding.inflate(layoutInflater)
        setContentView(inflate.root)
        val title = R.string.text_add_teacher_page_title
        setTitle(title)
        teacherAddedBtn = inflate.teacherAdded

        // The default of -1 selects the intent-extra path. Index 0 is a valid task index.
        val index = intent.getIntExtra("EVALUATION_TASK_INDEX", -1)
        if (index >= 0) {
            val evaluationTaskService = ServiceManager.getInstance()
                .getService(
                    IEvaluationTaskManager::class.java,
                    "service_evaluation_task_manager"
                ) as IEvaluationTaskManager
            val rootHandler =
                evaluationTaskService?.getEvaluationTask(AbstractRootHandler::class.java) as AbstractRootHandler<*>?
            val task = rootHandler?.getTask(index) as? ReceiveSuccessHandler
            this.task = task
            if (task == null) {
                XLog.e(TAG, "enter with index $index, but no task got")
                finish()
                return
            }
            // On this path the parcelable extra is never read.
            initAfterRequest(inflate)
        } else {
            addTeacherBean =
                intent.getParcelableExtra<AddTeacherBean>(EXTRA_ADD_TEACHER_BEAN) ?: AddTeacherBean()
            initView(inflate)
            initEvent(inflate)
        }
    }

    private fun initAfterRequest(binding: ActivityAddTeacherPageBinding) {
        // A missing container, data or receiveCourseDto all end in finish().
        val data = this.task?.container?.data
        val dto = data?.receiveCourseDto
        if (dto == null) {
            XLog.e(TAG, "enter with no receiveCourseDto")
            finish()
            return
        }
        // The request runs on IO. If the request throws, the error is logged and the page binds
        // with empty prepare info.
        lifecycleScope.launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "editUserInfo error $throwable")
            }
        ) {
            // Outside this runCatching, the coroutine's exception handler catches what is thrown,
            // including exceptions from initView on Main.
            val prepareInfo = runCatching {
                PrepareRepo.getInstance().getPrepareInfo(
                    UserConstants.userInfo.uid,
                    dto.cTableId
                )
            }.onFailure { XLog.d(TAG, "editUserInfo error $it") }.getOrNull()
            val startTimeLong = dto.startTime
            // The label is built from these two numbers as they are. For example, month 3 and day
            // 15 give "3月15日".
            val month = DateTimeUtils.getMonthOfDate(startTimeLong)
            val day = DateTimeUtils.getDayOfMonth(startTimeLong)
            // The arguments are positional. Without prepare info, the bean gets null teacher and
            // camp name, isSys false, added false and campRecordId 0.
            addTeacherBean = AddTeacherBean(
                prepareInfo?.teacherInfo,
                "${month}月${day}日",
                prepareInfo?.courseTableName,
                prepareInfo?.isSys() ?: false,
                prepareInfo?.isAddTeacher ?: false,
                prepareInfo?.campRecordId ?: 0
            )
            // Views are bound on the main thread. lifecycleScope cancels this step if the activity
            // is destroyed first.
            withContext(Dispatchers.Main) {
                initView(binding)
                initEvent(binding)
            }
        }
    }

    internal fun initView(binding: ActivityAddTeacherPageBinding) {
        // The button state is set first, so it is correct even when the return below skips the
        // rest.
        updateTeacherAdded(addTeacherBean.teacherAdded)
        // A null or blank camp name falls back to the fixed label.
        binding.campName.text = addTeacherBean.campName?.takeIf {
            it.isNotBlank()
        } ?: "体验营"
        binding.campStart.text = resources.getString(
            R.string.text_camp_start,
            addTeacherBean.campStartTime
        )
        val teacherInfo = addTeacherBean.teacherInfo
        // Without teacher info, the avatar, QR code and name keep their layout defaults.
        if (teacherInfo == null) {
            return
        }
        val options = RequestOptions.circleCropTransform()
        Glide.with(binding.root)
            .load(teacherInfo.teacherAvatar)
            .error(R.drawable.my_default_icon)
            .placeholder(R.drawable.my_default_icon)
            .apply(options)
            .into(binding.teacherAvatar)
        // The QR bitmap is square, with dp_196 converted to pixels for both sides.
        val sizePx = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_196)
        val bitmap =
            QrCodeGenerator.getQrCodeImage(teacherInfo.wxMicroAppQrCode, sizePx, sizePx)
        binding.teacherQrCode.setImageBitmap(bitmap)
        binding.teacherName.text = resources.getString(
            R.string.text_teacher_name,
            teacherInfo.teacherName
        )
    }

    /**
     * Once confirmed, the button is disabled and so delivers no more clicks, which keeps the
     * dialog from reopening.
     */
    private fun updateTeacherAdded(teacherAdded: Boolean) {
        if (teacherAdded) {
            this.teacherAddedBtn.isEnabled = false
            this.teacherAddedBtn.text = resources.getString(
                R.string.text_add_teacher_ensured
            )
        } else {
            this.teacherAddedBtn.isEnabled = true
            this.teacherAddedBtn.text = resources.getString(
                R.string.text_add_teacher_to_check
            )
        }
    }

    internal fun initEvent(binding: ActivityAddTeacherPageBinding) {
        // Does nothing when there is no teacher info.
        binding.goToWechat.setOnClickListenerWithoutEffect {
            val teacherInfo = addTeacherBean.teacherInfo
            if (teacherInfo == null) {
                return@setOnClickListenerWithoutEffect
            }
            ReportConstants.report("gx_add_friend_page_click_goto_wechat")
            XLog.d("点击去微信添加老师")
            // The mini-program path carries imgUrl, uid and phone as query parameters, with
            // customerServiceId empty and appType set to 5.
            val url =
                "pages/gxentry/gxentry${"?to=addFriend&customerServiceId="}&url=${teacherInfo.imgUrl}&uid=${UserConstants.userInfo.uid}&phone=${UserConstants.userInfo.phone}&appType=5"
            val miniProgramUserName: String
            val miniProgramType: Int
            // Debug builds open a different mini-program id with type 2. Release builds use the
            // original id with type 0.
            if (AppConfig.isDebug) {
                miniProgramUserName = WXConstants.WX_MINI_Feihuafang_ID
                miniProgramType = 2
            } else {
                miniProgramUserName = WXConstants.WX_MINI_PROGRAM_ORIGINAL_ID
                miniProgramType = 0
            }
            // The launch result only chooses which event is reported.
            if (WXSkip.skipToWeChatMiniProgram(
                    url,
                    miniProgramType,
                    miniProgramUserName,
                    this
                )
            ) {
                ReportConstants.report("gx_add_friend_page_goto_wechat_success")
            } else {
                val map = HashMap<String, String>()
                map["condition"] = "您还未安装微信客户端"
                ReportConstants.report("gx_add_friend_page_goto_wechat_failure")
            }
        }
        teacherAddedBtn.setOnClickListenerWithoutEffect {
            showDialog()
        }
    }

    /**
     * No dialog is shown without teacher info, because the report below needs imgId.
     */
    private fun showDialog() {
        val teacherInfo = addTeacherBean.teacherInfo ?: return
        CommonDialog.Builder(this)
            .setType(UIType.WITH_TITLE_IMAGE)
            .setHeaderDrawable(drawable(R.mipmap.dialog_header_add_teacher))
            .setTitle("提示")
            .setMessage("添加班主任老师后，可享受全程伴学服务，是否已向老师发起添加好友申请")
            .setPositiveButton("已添加", object : Listener {
                override fun onClick() {
                    // The button switches to "added" before the report finishes. A failed report
                    // is only logged, so the UI stays in the added state.
                    updateTeacherAdded(true)
                    // Running in GlobalScope means the report is not cancelled when the activity
                    // is destroyed.
                    GlobalScope.launch(
                        Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                            XLog.d(
                                AddTeacherActivity.TAG,
                                "addTeacherReport error: ${throwable.stackTraceToString()}"
                            )
                        }) {
                        // campRecordId and isSys are read from addTeacherBean when the coroutine
                        // runs.
                        PrepareRepo.getInstance().reportAddTeacher(
                            UserConstants.userInfo.uid,
                            teacherInfo.imgId,
                            addTeacherBean.campRecordId,
                            addTeacherBean.isSys
                        )
                    }
                }
            })
            .setNegativeButton("未添加", null)
            .show()
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, including each return from WeChat.
        VolcReportConstants.onEvent("yd_browse_add_friend_page")
            .report()
    }


    override fun onBackPressed() {
        val task = this.task
        if (task == null) {
            finish()
        } else {
            // With a task, control goes to doNext with the container's data. This method does not
            // finish the activity itself.
            task.doNext(task.container?.data, this)
        }
    }
}
