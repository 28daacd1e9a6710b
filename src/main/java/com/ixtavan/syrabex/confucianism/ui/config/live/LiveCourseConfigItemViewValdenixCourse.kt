/*
 * A tappable settings row shows the login state read from the shared bridge manager and opens a
 * test dialog for course navigation. Status text is built in refresh, at construction and again on
 * each attach to a window. A tap builds a dialog filled with auth and config values. Its three
 * buttons pass input to the bridge to open a course, go to login or log out. Every bridge call
 * except the logout button runs inside a try block that logs the failure and shows a fallback
 * status or a toast.
 */
package com.ixtavan.syrabex.confucianism.ui.config.live

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.syrabex.bridge.IBridgeManager
import com.ixtavan.syrabex.confucianism.R

/**
 * 高途课程跳转配置项
 * 点击弹出测试对话框，基于 bridge 架构
 */
class LiveCourseConfigItemViewValdenixCourse @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), View.OnClickListener {

    private val nameView: AppCompatTextView
    private val statusView: TextView
    /**
     * Looked up once when the view is built and shared by refresh and every dialog action; the
     * cast throws during construction if the lookup returns something else.
     */
    private val bridgeManager: IBridgeManager = ServiceManager.getInstance()
        .getService(IBridgeManager::class.java, "bridge_manager") as IBridgeManager

    init {
        @Suppress("DEPRECATION")
        LayoutInflater.from(context).inflate(R.layout.layout_config_valdenix_course, this)

        nameView = findViewById(R.id.name)
        statusView = findViewById(R.id.status)

        setOnClickListener(this)

        // Runs before the view is attached, so the row shows a status as soon as it is inflated.
        refresh()
    }

    /**
     * Reads login flag, phone and uid, then picks text and colour; any exception from the bridge
     * leaves a neutral "unknown" status instead of crashing the settings screen.
     */
    private fun refresh() {
        try {
            val isLoggedIn = bridgeManager.valdenixAuth.isLoggedIn()
            val phone = bridgeManager.valdenixAuth.getPhone()
            val uid = bridgeManager.valdenixAuth.getUserId()

            if (isLoggedIn) {
                statusView.text = "已登录: uid=$uid phone=$phone"
                // The ARGB literals exceed Int range as Long values, so toInt is needed for
                // setTextColor.
                statusView.setTextColor(0xFF4CAF50.toInt())
            } else {
                statusView.text = "未登录"
                statusView.setTextColor(0xFFFF5722.toInt())
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to refresh status", e)
            statusView.text = "状态未知"
            statusView.setTextColor(0xFF9E9E9E.toInt())
        }
    }

    override fun onClick(v: android.view.View?) {
        showTestDialog()
    }

    /**
     * 显示测试对话框 - 基于 bridge 架构
     */
    private fun showTestDialog() {
        try {
            // Values are read fresh on each tap, so the dialog reflects the current state even if
            // the row's status text is stale.
            val isLoggedIn = bridgeManager.valdenixAuth.isLoggedIn()
            val uid = bridgeManager.valdenixAuth.getUserId()
            val phone = bridgeManager.valdenixAuth.getPhone()

            val dialogContext = context
            val dialogView = LayoutInflater.from(dialogContext)
                .inflate(R.layout.dialog_valdenix_course_test, null)

            val etClazzNumber = dialogView.findViewById<EditText>(R.id.et_clazz_number)
            val etClazzLessonNumber = dialogView.findViewById<EditText>(R.id.et_clazz_lesson_number)
            val tvLoginStatus = dialogView.findViewById<TextView>(R.id.tv_login_status)
            val tvConfigInfo = dialogView.findViewById<TextView>(R.id.tv_config_info)

            tvLoginStatus.text = if (isLoggedIn) {
                "高途登录状态: 已登录\nuid: $uid\n手机号: $phone"
            } else {
                "高途登录状态: 未登录"
            }

            val baseUrl = bridgeManager.valdenixConfig.getBaseUrl()
            val isDebug = bridgeManager.valdenixConfig.isDebug()
            val env = bridgeManager.valdenixConfig.getEnv()
            // Maps the numeric environment from config to a display label; any value outside 0 to
            // 2 falls back to the unknown label.
            val envName = when (env) {
                0 -> "测试"
                1 -> "Beta"
                2 -> "生产"
                else -> "未知"
            }
            tvConfigInfo.text = "环境: $envName\nBaseUrl: $baseUrl\nDebug: $isDebug"

            // Prefilled defaults that the user can edit before confirming.
            etClazzNumber.setText("537539027705055232")
            etClazzLessonNumber.setText("537539557091266569")

            // Button handlers read the EditTexts only when clicked, so edits made in the dialog
            // are used; none of them call refresh, so the row updates on the next attach.
            AlertDialog.Builder(dialogContext)
                .setTitle("高途课程测试（Bridge架构）")
                .setView(dialogView)
                .setPositiveButton("进入课程") { _, _ ->
                    enterCourse(etClazzNumber, etClazzLessonNumber)
                }
                .setNeutralButton("高途登录") { _, _ ->
                    navigateToLogin()
                }
                .setNegativeButton("退出登陆") { _, _ ->
                    bridgeManager.valdenixAuth.logout(context)
                }
                .show()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to show test dialog", e)
            Toast.makeText(context, "打开对话框失败: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 进入课程 - 基于 bridge
     */
    private fun enterCourse(etClazzNumber: EditText, etClazzLessonNumber: EditText) {
        try {
            // Trimming means input of only spaces counts as empty.
            val clazzNumber = etClazzNumber.text.toString().trim()
            val clazzLessonNumber = etClazzLessonNumber.text.toString().trim()

            // Only the class number is required; for example "  " trims to "" and stops here with
            // a toast.
            if (clazzNumber.isEmpty()) {
                Toast.makeText(context, "请输入课程ID", Toast.LENGTH_SHORT).show()
                return
            }

            Log.d(TAG, "Entering course: clazzNumber=$clazzNumber, clazzLessonNumber=$clazzLessonNumber")
            // An empty lesson number is passed as null rather than an empty string.
            bridgeManager.valdenixCourse.enterCourseDetail(
                context,
                clazzNumber,
                clazzLessonNumber.ifEmpty { null }
            )
            // Shown only if enterCourseDetail returned without throwing.
            Toast.makeText(context, "正在跳转高途课程...", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to enter course", e)
            Toast.makeText(context, "跳转失败: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * 跳转到高途登录页面
     */
    private fun navigateToLogin() {
        try {
            Log.d(TAG, "Navigating to Valdenix login")
            bridgeManager.valdenixAuth.navigateToLogin(context)
            Toast.makeText(context, "正在跳转高途登录...", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to navigate to login", e)
            Toast.makeText(context, "跳转登录失败: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Re-reads status on every attach, so a login or logout done elsewhere shows when the row
     * comes back on screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refresh()
    }

    /**
     * Only calls super; the view holds no listeners or resources of its own to release.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    companion object {
        private const val TAG = "ValdenixCourseConfig"
    }
}
