/*
 * Handles the scanQrCode bridge call by saving the JS callback and asking for camera permission.
 * When the permission is granted, it resolves the ARouter home route to an activity class and
 * starts it for a result through jsBridge.startForResult, registering itself as the receiver.
 * onActivityResult then answers the saved callback with a JSON object whose scanResult holds the
 * scanned text or an empty string. A second call made before the first result arrives replaces the
 * saved callback.
 */
package com.ixtavan.common_athena.jsbridge

import android.Manifest
import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_athena.ui.AthenaWebViewActivity
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.showToastOnTop
import com.ixtavan.lib.jsbridge.JSBridgeWebView
import com.tbruyelle.rxpermissions3.Permission
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.functions.Consumer
import org.json.JSONObject

/**
 * 原生的扫码事件
 */
@JsBridgeEvent("scanQrCode")
class ScanQrCodeJsBridgeEvent: IRegisterHandler {

    private var mCallback: JSBridgeWebView.WVJBResponseCallback<Any>? = null

    companion object {
        /**
         * Matched in onActivityResult so that only this launch's result fills scanResult.
         */
        const val SCAN_QR_CODE_REQUEST_CODE = 1
        /**
         * Key for the extra that carries the scanned text back in the returned Intent.
         */
        const val SCAN_QR_CODE_REQUEST_TAG = "backtoLastActivity"
    }

    override fun registerHandler(athenaWebViewActivity: AthenaWebViewActivity,
                                 jsBridge: JsBridge,
                                 jsBridgeWebView: JSBridgeWebView,
                                 data: Any?,
                                 callback: JSBridgeWebView.WVJBResponseCallback<Any>?
    ) {
        mCallback = callback
        RxPermissions(athenaWebViewActivity).requestEach(Manifest.permission.CAMERA).subscribe(object : Consumer<Permission> {
            override fun accept(permission: Permission) {
                if (permission.granted) {
                    val postcard = ARouter.getInstance().build(RouterPath.getHomePath())
                    // completion looks up the route so that postcard.destination holds the target
                    // activity class, which lets a plain Intent be built and started for a result.
                    LogisticsCenter.completion(postcard)
                    val intent = Intent(athenaWebViewActivity, postcard.destination)
                    intent.putExtra("backtoLastActivity", true)
                    jsBridge.startForResult(athenaWebViewActivity, intent, SCAN_QR_CODE_REQUEST_CODE, this@ScanQrCodeJsBridgeEvent)
                } else if (permission.shouldShowRequestPermissionRationale) {
                    showToastOnTop("需要相机权限")
                } else {
                    showToastOnTop("需要配置相机权限")
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val responseData = JSONObject()
        responseData.put("scanResult", "")
        // Another result code, a different request code or a null extra leaves scanResult empty,
        // but the callback is still answered.
        if (resultCode == Activity.RESULT_OK && requestCode == SCAN_QR_CODE_REQUEST_CODE) {
            val result = data?.getStringExtra(SCAN_QR_CODE_REQUEST_TAG)
            XLog.d("网页扫码结果为:$result")
            result?.let {
                responseData.put("scanResult", result)
            }
        }
        mCallback?.onResult(responseData)
    }
}
