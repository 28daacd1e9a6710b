/*
 * Checks runtime permissions and, when any is missing, shows a cancelable CommonDialog with the
 * caller's message. The dialog's positive button starts the PermissionUtils request with this
 * object as the callback. Results arrive in onGranted and onDenied, which log them and forward
 * them to the listener saved by the latest call that found a missing permission.
 */
package com.ixtavan.syrabex.course.ui.living.view

import android.content.Context
import android.content.pm.PackageManager
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixtavan.common_library.R
import com.ixtavan.common_library.base.view.BaseActivityContentView
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.dialog.CommonDialog
import com.ixtavan.common_library.widget.dialog.Listener
import com.blankj.utilcode.util.PermissionUtils
import com.google.gson.Gson

class LiveCoursePermissionRequestV2 : PermissionUtils.FullCallback{
    companion object{
        private const val TAG = "LiveCoursePermissionRequestV2"
    }


    private var mCallback: PermissionUtils.FullCallback? = null
    private var mRequestPermissionLayout: ConstraintLayout? = null
    private var mRequestPermissionSize = 0
    private var mRootContentView: BaseActivityContentView? = null


    /**
     * @return : 表示是否具有 permissions的权限
     */
    fun requestPermissionForQuestion(context: Context, listener:PermissionUtils.FullCallback, permission:Array<String>, dialogMessage: String): Boolean {
        XLog.d(TAG, "requestPermissionForQuestion  " + permission)
        mRequestPermissionSize = permission.size
        var isHavePermission = true
        for (p in permission){
            if (ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED) {
                XLog.d(TAG, "have permission $p")
            } else {
                isHavePermission = false
            }
        }
        if (isHavePermission){
            return true
        }

        // The listener is stored only on the missing-permission path, and each such call replaces
        // the previous one.
        mCallback = listener

        if (mRequestPermissionLayout == null) {
            mRequestPermissionLayout = LayoutInflater.from(context).inflate(R.layout.request_permission_layout, null) as ConstraintLayout
        }

        CommonDialog.Builder(context)
            .setCancelable(true)
            .setTitle("未开启权限")
            .setMessage(dialogMessage)
            .setPositiveButton("去开启",object : Listener {
                override fun onClick() {
                    // The qualified this is required, because a bare this inside the object
                    // expression would be the Listener rather than the FullCallback.
                    PermissionUtils.permission(*permission).callback(this@LiveCoursePermissionRequestV2).request()
                }
            }).setNegativeButton("取消",null).create().show()

        XLog.d(TAG, "don't have permission ${Gson().toJson(permission)}")
        return false
    }

    override fun onGranted(granted: List<String?>) {
        XLog.d(TAG, "onGranted permission " + Gson().toJson(granted))

        // Compares the granted count with the size of the most recently checked array, for example
        // 2 of 2.
        if (granted.size == mRequestPermissionSize){
            mRootContentView?.removeView(mRequestPermissionLayout)
        }

        mCallback?.onGranted(granted)
    }

    override fun onDenied(deniedForever: MutableList<String?>, denied: MutableList<String?>) {
        XLog.d(TAG, "deniedForever permission " + Gson().toJson(deniedForever))
        XLog.d(TAG, "denied permission " + Gson().toJson(denied))

        // Denials are passed on unchanged, split into the permanently denied and denied lists as
        // PermissionUtils reports them.
        mCallback?.onDenied(deniedForever, denied)
    }
}
