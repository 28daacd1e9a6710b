/*
 * Runs one runtime-permission request for the permissions passed in the launching intent, using
 * EasyPermissions, and reports the outcome to XZPermission.instance. createIntent packs the
 * permissions and two optional messages into the intent, and onCreate unpacks them.
 * requestPermission either reports a grant at once or has EasyPermissions show the rationale and
 * then the system prompt. Results come back through onRequestPermissionsResult; if any permission
 * was permanently denied, a settings dialog appears, otherwise the activity closes. Every exit
 * goes through close, which calls requestComplete and then finish; the granted path calls
 * onPermissionGranted first.
 */
package com.valravia.xzkit.core.permission

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.valravia.xzkit.R
import com.lantelor.base.log.XZLog
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * @name XZRequestPermissionActivity
 * @description 请求权限
 */
class XZRequestPermissionActivity : AppCompatActivity(), EasyPermissions.RationaleCallbacks {
    /**
     * Set only by showSettingDialog and never reset, so once the dialog is up,
     * onRequestPermissionsResult stops closing the activity.
     */
    private var isSettingDialogShow = false
    /**
     * Empty until onCreate stores the intent's array; close reports it, and onActivityResult
     * checks it again.
     */
    private var permissions: Array<String> = arrayOf()
    /**
     * When null or empty, showSettingDialog falls back to a resource message that lists the
     * permission names.
     */
    private var permanentlyDeniedMessage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissions = intent.getStringArrayExtra(INTENT_PERMISSIONS)
        val rationaleMessage = intent.getStringExtra(INTENT_RATIONALE_MESSAGE)
        permanentlyDeniedMessage = intent.getStringExtra(INTENT_PERMANENTLY_DENIED_MESSAGE)
        // With a null or empty array no request is made, and close reports the empty default array
        // as complete.
        if (permissions.isNullOrEmpty()) {
            close()
        } else {
            this.permissions = permissions
            requestPermission(permissions, rationaleMessage)
        }
    }

    /**
     * Back presses are swallowed, so the activity ends only through close.
     */
    override fun onBackPressed() {
        //不允许返回
        //do nothing
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The receivers are this activity and the callback object, so when every permission is
        // granted EasyPermissions also runs the @AfterPermissionGranted method for this request
        // code.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this,
            object : EasyPermissions.PermissionCallbacks {
                override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
                    XZLog.d(TAG) { "onPermissionsGranted requestCode: $requestCode permissions: $perms" }
                }

                override fun onRequestPermissionsResult(
                    requestCode: Int,
                    permissions: Array<out String>,
                    grantResults: IntArray
                ) {
                    this@XZRequestPermissionActivity.onRequestPermissionsResult(requestCode, permissions, grantResults)
                }

                override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
                    // somePermissionPermanentlyDenied is true if any denied permission was refused
                    // with the system's do-not-ask-again choice.
                    XZLog.d(TAG) { "onPermissionsDenied requestCode: $requestCode permissions: $perms" }
                    //检测用户勾选了不再提示
                    if (EasyPermissions.somePermissionPermanentlyDenied(
                            this@XZRequestPermissionActivity,
                            perms
                        )
                    ) {
                        //需要弹出对话框引导用户设置系统
                        showSettingDialog()
                    }
                }
            })

        // Reached after every permission result. showSettingDialog sets isSettingDialogShow before
        // this check, so the activity stays open while that dialog is up. Otherwise, unless the
        // granted path already finished it, it closes here.
        if (!isSettingDialogShow && !isFinishing) {
            close()
        }

    }

    /**
     * Called by EasyPermissions after a full grant for RC_PERMISSIONS, and called directly when
     * the permissions were already held or were granted in settings; the caller gets
     * onPermissionGranted before requestComplete.
     */
    @AfterPermissionGranted(RC_PERMISSIONS)
    private fun permissionGranted() {
        //返回权限
        XZPermission.instance.onPermissionGranted(permissions)
        close()
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons dismiss it, and both lead to close.
     */
    fun showSettingDialog() {
        //显示对话框
        isSettingDialogShow = true
        AlertDialog.Builder(this).setCancelable(false)
            .setTitle(R.string.xzk_permission_setting_dialog_title)
            .setMessage(
                if (!TextUtils.isEmpty(permanentlyDeniedMessage)) {
                    permanentlyDeniedMessage
                } else {
                    // With two requested permissions, the names from transformText are joined into
                    // two lines inside the formatted resource message.
                    getString(
                        R.string.xzk_permission_permanently_denied_message,
                        TextUtils.join("\n", XZPermission.instance.transformText(this, permissions))
                    )
                }
            )
            .setPositiveButton(
                R.string.xzk_go_setting
            ) { _, _ ->
                XZPermission.instance.launchPermissionSettingPage(this)
                // The activity finishes right after opening the settings page, so completion is
                // reported without waiting for the user's choice there.
                close()
            }
            .setNegativeButton(
                R.string.xzk_cancel
            ) { _, _ ->
                close()
            }
            .show()
    }

    /**
     * Single exit point: it reports the stored array through requestComplete and then finishes the
     * activity.
     */
    private fun close() {
        //返回权限
        XZPermission.instance.requestComplete(permissions)
        finish()
    }

    override fun onRationaleAccepted(requestCode: Int) {
        XZLog.d(TAG) { "onRationaleAccepted:$requestCode" }
    }

    override fun onRationaleDenied(requestCode: Int) {
        // Declining the rationale means the system prompt is never shown, so the request ends
        // here.
        XZLog.d(TAG) { "onRationaleDenied:$requestCode" }
        close()
    }


    private fun requestPermission(permissions: Array<String>, rationaleMessage: String?) {
        // If every permission is already held, no rationale or system dialog is shown.
        if (hasPermission(permissions)) {
            permissionGranted()
        } else {
            // RC_PERMISSIONS ties this request to the annotated permissionGranted method.
            val request = PermissionRequest.Builder(
                this,
                RC_PERMISSIONS,
                *permissions
            )
                .setRationale(
                    if (TextUtils.isEmpty(rationaleMessage)) {
                        // A null or empty rationale falls back to the resource text that lists the
                        // translated permission names.
                        getString(
                            R.string.xzk_permission_rationale_message,
                            TextUtils.join("\n", XZPermission.instance.transformText(this, permissions))
                        )
                    } else {
                        rationaleMessage
                    }
                )
                .setNegativeButtonText(R.string.xzk_cancel)
                .setPositiveButtonText(R.string.xzk_confirm)
                .build()
            EasyPermissions.requestPermissions(request)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a return from the EasyPermissions settings screen is handled, and it checks the
        // permissions again.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (hasPermission(permissions)) {
                permissionGranted()
            } else {
                close()
            }
        }
    }

    /**
     * Spreads the array into the vararg that EasyPermissions.hasPermissions expects.
     */
    private fun hasPermission(permissions: Array<out String?>): Boolean =
        EasyPermissions.hasPermissions(this, *permissions)


    companion object {
        private const val TAG = "XZRequestPermissionActivity"
        private const val INTENT_PERMISSIONS = "intent.permissions"
        private const val INTENT_RATIONALE_MESSAGE = "intent.rationale.message"
        private const val INTENT_PERMANENTLY_DENIED_MESSAGE = "intent.permanently.denied.message"
        // The same code is used for the request and for the @AfterPermissionGranted annotation, so
        // changing one means changing both.
        private const val RC_PERMISSIONS = 101

        /**
         * 创建一个Intent
         *
         * @param context 一般是application
         * @param permissions 权限数组
         * @return Intent
         */
        fun createIntent(
            context: Context,
            rationaleMessage: String?,
            permanentlyDeniedMessage: String?,
            permissions: Array<out String>
        ): Intent {
            val intent = Intent(context, XZRequestPermissionActivity::class.java)
            intent.putExtra(INTENT_RATIONALE_MESSAGE, rationaleMessage)
            intent.putExtra(INTENT_PERMANENTLY_DENIED_MESSAGE, permanentlyDeniedMessage)
            intent.putExtra(INTENT_PERMISSIONS, permissions)
            // Starting an activity from a non-Activity context such as an Application requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }
}
