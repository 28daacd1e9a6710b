/*
 * Parent-center settings screen. onCreate inflates the binding, sets the title, then initView
 * fills the version labels and initEvent gives each settings row a click listener. Most rows open
 * a CommonDialog: account shows the stored phone and user id, log report uploads logs on confirm,
 * logout clears the user and routes to login, and force-close finishes every tracked activity. The
 * privacy row opens a web page instead. Both init methods run after setContentView so that
 * findViewById can find the rows.
 */
package com.ixtavan.syrabex.confucianism.ui.parentcenter

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.activity.BaseActionBarActivity
import com.ixtavan.common_library.lifecycle.ActivityLifecycleManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.FontTextView
import com.ixtavan.common_library.widget.dialog.CommonDialog
import com.ixtavan.common_library.widget.dialog.Listener
import com.ixtavan.login.WebViewActivity
import com.ixtavan.login.shanyan.LoginConfigUtils
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.databinding.ActivityParentCenterPageBinding
import com.ixtavan.maodouldiom.resource.manager.DynamicResourceManager
import com.ixtavan.network.http.respone.LoginOutEvent
import com.ixtavan.user.UserConstants
import org.greenrobot.eventbus.EventBus

class ParentCenterActivity : BaseActionBarActivity() {

    companion object {
        const val TAG = "ParentCenterActivity"
    }

    private lateinit var parentCenterPageBinding: ActivityParentCenterPageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentCenterPageBinding = ActivityParentCenterPageBinding.inflate(layoutInflater)
        setContentView(parentCenterPageBinding.root)
        setTitle("家长中心")
        initView()
        initEvent()
    }

    private fun initView() {
        parentCenterPageBinding.root.apply {
            // 线上版本号
            val maoyuVersion = DynamicResourceManager.app.getVersionInfo("gx_web_question")?.version ?: ""
            // If either resource has no version info, that slot of the text is left empty.
            val cocosVersion = DynamicResourceManager.app.getVersionInfo("gx_cocos_main")?.version ?: ""
            // The text joins the two resource versions as "v<question>:<cocos>". For example,
            // versions 3 and 7 give "v3:7", and two missing versions give "v:".
            findViewById<FontTextView>(R.id.parent_center_version_text).text = "v${maoyuVersion}:${cocosVersion}"
            // app版本号
            findViewById<FontTextView>(R.id.parent_center_app_version_text).text = "V1.23.10"
            // 日志上报
            parentCenterPageBinding.parentCenterReport.visibility = View.VISIBLE
        }
    }

    /**
     * Each row is looked up by id under the content root. Inside each run block the receiver is
     * that row, so context and setOnClickListener refer to the row view.
     */
    private fun initEvent() {
        parentCenterPageBinding.root.apply {
            // 账号管理弹窗
            this.findViewById<ConstraintLayout>(R.id.parent_center_account).run {
                setOnClickListener {
                    XLog.d("点击展示账号弹窗")
                    // User info is read at click time, so the dialog always shows whichever
                    // account is stored at that moment.
                    val userInfo = UserConstants.getUserInfo()
                    val content = "账号：" + userInfo.phone + "\n学号：" + userInfo.userId
                    CommonDialog.Builder(context)
                        .setTitle("账号管理")
                        .setMessage(content)
                        .setPositiveButton("确定", null)
                        .setNegativeButton("取消", null)
                        .create()
                        .show()
                }
            }
            // 隐私协议跳转
            this.findViewById<ConstraintLayout>(R.id.parent_center_agreement).run {
                setOnClickListener {
                    XLog.d("点击打开隐私协议页")
                    // this@ParentCenterActivity is needed because, inside run, a bare this would
                    // be the row view rather than the activity.
                    startActivity(WebViewActivity.getIntent(this@ParentCenterActivity, LoginConfigUtils.PRIVACY_POLICY_URL))
                }
            }
            // 注销账号弹窗
            this.findViewById<ConstraintLayout>(R.id.parent_center_cancel).run {
                setOnClickListener {
                    XLog.d("点击展示注销账号弹窗")
                    // Informational only: both listeners are null, so no account change is started
                    // from the app.
                    CommonDialog.Builder(context)
                        .setTitle("注销账号")
                        .setMessage("请电话联系：10000000000 进行人工处理，申请后15个工作日内完成账号注销")
                        .setPositiveButton("确定", null)
                        .setNegativeButton("取消", null)
                        .show()
                }
            }
            // 举报弹窗
            this.findViewById<ConstraintLayout>(R.id.parent_center_inform).run {
                setOnClickListener {
                    XLog.d("点击展示举报弹窗")
                    // Like the account-cancel dialog, this one only displays contact text and
                    // neither button runs any action.
                    CommonDialog.Builder(context)
                        .setTitle("对产品和内容有疑问？")
                        .setMessage("请电话联系：10000000000")
                        .setPositiveButton("确定", null)
                        .setNegativeButton("取消", null)
                        .show()
                }
            }
            // 日志上报弹窗
            this.findViewById<ConstraintLayout>(R.id.parent_center_report).run {
                setOnClickListener {
                    XLog.d("点击展示日志上报弹窗")
                    CommonDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage("确认进行日志上报吗？")
                        .setPositiveButton("确定", object : Listener {
                            override fun onClick() {
                                XLog.d("日志上报")
                                XLog.uploadFile()
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show()
                }
            }
            // 退出登录弹窗
            this.findViewById<View>(R.id.parent_center_logout).run {
                setOnClickListener {
                    XLog.d("点击展示退出登录弹窗")
                    CommonDialog.Builder(context)
                        .setTitle("确认退出该账号吗？")
                        .setPositiveButton("退出", object : Listener {
                            override fun onClick() {
                                XLog.d("退出登录")
                                // Stored user info is cleared before LoginOutEvent is posted, so
                                // code reacting to the event already finds no logged-in user.
                                UserConstants.clearUserInfo()
                                EventBus.getDefault().post(LoginOutEvent())
                                finish()
                                // finish only schedules this activity's close, so the login route
                                // is still requested from here. ARouter resolves the destination
                                // from RouterPath.getLoginPath().
                                ARouter.getInstance().build(RouterPath.getLoginPath()).navigation()
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show()
                }
            }
            // 退出应用弹窗
            this.findViewById<View>(R.id.force_close_app).run {
                setOnClickListener {
                    XLog.d("点击展示退出应用弹窗")
                    CommonDialog.Builder(context)
                        .setTitle("确认退出应用吗？")
                        .setPositiveButton("退出", object : Listener {
                            override fun onClick() {
                                XLog.d("退出应用")
                                // Confirming closes every activity that ActivityLifecycleManager
                                // tracks, not just this screen.
                                ActivityLifecycleManager.finishAllActivity()
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show()
                }
            }
        }
    }

}
