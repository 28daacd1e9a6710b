/*
 * Shows an evaluation entry screen from an EvalCourseInfo passed in the launching intent, then
 * fetches that info again from PrepareRepo on every resume and redraws it. The info and the course
 * table id live in fields that the button handlers read later. Depending on completed(), the first
 * button opens the report or starts the evaluation, and a second button, shown only when
 * completed, starts it again. Starting needs the record-audio permission; once it is held, the
 * activity routes to the evaluation screen with a hash-style query string.
 */
package com.ixtavan.syrabex.confucianism.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.common_library.activity.BaseActionBarActivity
import com.ixtavan.common_library.base.view.TopType
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffectAndSound
import com.ixtavan.common_library.permission.JumpPermissionUtil
import com.ixtavan.common_library.utils.showToast
import com.ixtavan.common_library.widget.dialog.CommonDialogV2
import com.ixtavan.common_library.widget.dialog.Listener
import com.ixtavan.syrabex.confucianism.bean.EvalCourseInfo
import com.ixtavan.syrabex.confucianism.databinding.ActivityEvaluationEntryBinding
import com.ixtavan.syrabex.confucianism.repo.PrepareRepo
import com.ixtavan.syrabex.course.webview.CommonWebViewActivityJumpHelper
import com.ixtavan.user.UserConstants
import com.blankj.utilcode.util.PermissionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 测评入口页
 */
@Route(path = "/mdUi/EvaluationEntryActivity")
class EvaluationEntryActivity : BaseActionBarActivity() {

    private lateinit var binding: ActivityEvaluationEntryBinding

    /**
     * Stays 0 when the intent lacks the extra; it is sent to PrepareRepo and forwarded to the
     * evaluation screen.
     */
    private var cTableId = 0
    /**
     * Set to null at the start of each refresh, so jumpEvaluation and jumpReport do nothing until
     * the fetch returns a value.
     */
    private var evalCourseInfo: EvalCourseInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEvaluationEntryBinding.inflate(layoutInflater)
        setContentView(binding.root, TopType.BELOW_STATUS_BAR)

        val evaluationCourseInfo: EvalCourseInfo? = intent.getParcelableExtra(EXTRA_EVAL_COURSE_INFO)
        // Without the info, the activity shows a toast and finishes before any view is filled.
        if (evaluationCourseInfo != null) {
            this.evalCourseInfo = evaluationCourseInfo
            cTableId = intent.getIntExtra(EXTRA_COURSE_TABLE_ID, 0)

            initViews(evaluationCourseInfo)
        } else {
            showToast("数据异常，请重启app")
            finish()
        }

    }

    override fun onResume() {
        super.onResume()
        refreshPage()
    }

    private fun refreshPage() {
        // The repository call runs on IO, and views are updated only inside the Main context. If
        // the fetch returns null, the old content stays on screen but the field remains null.
        lifecycleScope.launch(Dispatchers.IO) {
            evalCourseInfo = null

            val prepareInfo = PrepareRepo.getInstance().getPrepareInfo(UserConstants.getUserInfo().uid, cTableId)

            evalCourseInfo = prepareInfo?.evalCourseInfo
            evalCourseInfo?.let {
                withContext(Dispatchers.Main) {
                    initViews(it)
                }
            }
        }
    }

    private fun initViews(evalCourseInfo: EvalCourseInfo) {
        binding.courseName.text = evalCourseInfo.courseName
        binding.evalDescription.text = evalCourseInfo.evalDescription
        binding.questionNum.text = getString(com.ixtavan.syrabex.course.R.string.evaluation_question_num, evalCourseInfo.questionNum)

        //时间限制
        val time = evalCourseInfo.evalTimeLimit//s
        // Splits the limit given in seconds. For example, 3725 gives h=1, m=2, s=5 and "1小时2分钟5秒";
        // 3605 gives "1小时0分钟5秒" because s > 0 is tested before m.
        val h = time / 3600
        val m = time % 3600 / 60
        val s = time % 60
        // Under one minute, the seconds are right-aligned to width 2, so 5 shows as " 5秒" and 0 as
        // " 0秒".
        val limitStr = if (h > 0) {
            if (s > 0) {
                "${h}小时${m}分钟${s}秒"
            } else if (m > 0) {
                "${h}小时${m}分钟"
            } else {
                "${h}小时"
            }
        } else if (m > 0) {
            if (s > 0) {
                "${m}分钟${s}秒"
            } else {
                "${m}分钟"
            }
        } else {
            "%2d秒".format(s)
        }
        binding.evalTimeLimit.text = getString(com.ixtavan.syrabex.course.R.string.evaluation_time_limit, limitStr)

        // initViews runs again on each resume, so both the listeners and btn2's visibility are
        // reset every time.
        if (evalCourseInfo.completed()) {
            //已完成
            binding.btn1.text = getString(com.ixtavan.syrabex.course.R.string.view_evaluation_report)
            binding.btn1.setOnClickListenerWithoutEffectAndSound {
                jumpReport()
            }
            binding.btn2.isVisible = true
            binding.btn2.setOnClickListenerWithoutEffectAndSound {
                jumpEvaluation()
            }
        } else {
            //未完成
            binding.btn1.text = getString(com.ixtavan.syrabex.course.R.string.start_evaluation)
            binding.btn1.setOnClickListenerWithoutEffectAndSound {
                jumpEvaluation()
            }
            binding.btn2.isVisible = false
        }
    }

    /**
     * 判断有无麦克风权限
     */
    private fun judgePermissionsGranted(context: Context): Boolean {

        //判断麦克风权限
        return if (context is Activity) {
            // Only an Activity context is checked; any other context counts as not granted.
            context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        } else {
            false
        }

    }

    private fun jumpEvaluation() {
        // Returns silently while a refresh has cleared the field.
        val evalCourseInfo = evalCourseInfo ?: return
        if (!judgePermissionsGranted(this)) {
            // Explains the need for audio before asking. The dialog cannot be dismissed except
            // through its buttons, and "取消" just closes it.
            CommonDialogV2.Builder(this)
                .setCancelable(false)
                .setTitle("未开启权限")
                .setMessage("测评需要录制您的音频")
                .setNegativeButton("取消", null)
                .setPositiveButton("去开启", object : Listener{
                    override fun onClick() {
                        PermissionUtils.permission(Manifest.permission.RECORD_AUDIO)
                            .callback(object : PermissionUtils.FullCallback {
                                override fun onGranted(permissionsGranted: MutableList<String>) {
                                    // Uses the info captured when the button was tapped, not the
                                    // field's current value.
                                    realGoEvaluation(evalCourseInfo)
                                }

                                override fun onDenied(permissionsDeniedForever: MutableList<String>,
                                                      permissionsDenied: MutableList<String>) {
                                    // Any denial, whether permanent or not, sends the user to the
                                    // permission settings page.
                                    JumpPermissionUtil.jumpToBrandSetting(this@EvaluationEntryActivity)
                                }
                            })
                            .request()
                    }

                })
                .show()
            // Keeps navigation from happening until permission is granted.
            return
        }

        realGoEvaluation(evalCourseInfo)

    }

    private fun jumpReport() {
        // Nothing happens when the info has been cleared or the URL is null or blank.
        val url = evalCourseInfo?.evalDetailUrl
        if (!url.isNullOrBlank()) {
            CommonWebViewActivityJumpHelper.jumpEvaluationReport(url)
        }
    }

    private fun realGoEvaluation(evalCourseInfo: EvalCourseInfo) {
        val uid = UserConstants.getUserInfo().uid

        // Builds the query from uid, cTableId and four info fields after "#/evaluation"; the
        // values are inserted as they are, without URL encoding.
        val baseUrl = "#/evaluation?uid=$uid&cTableId=$cTableId&sessionId=${evalCourseInfo.sessionId}&courseId=${evalCourseInfo.courseId}&phaseTypeId=${evalCourseInfo.phaseTypeId}"
        ARouter.getInstance().build("/mdUi/EvaluationActivity")
            .withString("baseUrl", baseUrl)
            .withInt(EXTRA_COURSE_TABLE_ID, cTableId)
            .navigation(this)
    }

    companion object {
        private const val TAG = "EvaluationEntryActivity"

        /**
         * Intent keys shared with callers; the course table key is also reused when forwarding to
         * the evaluation screen.
         */
        const val EXTRA_COURSE_TABLE_ID = "course_table_id"
        const val EXTRA_EVAL_COURSE_INFO = "eval_course_info"
    }
}
