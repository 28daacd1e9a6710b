/*
 * Checks a set of runtime permissions and, when any is missing, lays an explanatory full-screen
 * layout over the activity's base content view. The layout's confirm button starts the
 * PermissionUtils request with this object as the callback, so results come back to onGranted and
 * onDenied. Those methods may remove the overlay, then forward the lists to the listener saved by
 * the latest call that found a permission missing. The inflated overlay and the root view are
 * cached, so repeated calls reuse one layout.
 */
package com.ixtavan.syrabex.course.ui.living.view

import android.content.Context
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixtavan.common_library.R
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.base.view.BaseActivityContentView
import com.ixtavan.common_library.ext.setOnClickListenerWithEffect
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.FontTextView
import com.blankj.utilcode.util.PermissionUtils
import com.google.gson.Gson

class LiveCoursePermissionRequest : PermissionUtils.FullCallback{
    private val TAG = "LiveCoursePermissionRequestView"

    private var mCallback: PermissionUtils.FullCallback? = null
    private var mRequestPermissionLayout: ConstraintLayout? = null
    /**
     * Holds the number of permissions in the latest request; onGranted compares the granted count
     * against it.
     */
    private var mRequestPermissionSize = 0
    private var mRootContentView: BaseActivityContentView? = null

    private var surePermissionBtn: FontTextView? = null
    private var requestPermissionContent: FontTextView? = null

    /**
     * @return : 表示是否具有 permissions的权限
     */
    fun requestPermissionForQuestion(context: Context, listener:PermissionUtils.FullCallback, vararg permission:String): Boolean {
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

        mCallback = listener

        if (mRequestPermissionLayout == null) {
            mRequestPermissionLayout = LayoutInflater.from(context).inflate(R.layout.request_permission_layout, null) as ConstraintLayout
        }

        if (mRootContentView == null) {
            // Only a BaseActivity context yields a root view; with any other context no overlay is
            // shown, but false is still returned.
            mRootContentView = (context as? BaseActivity)?.getBaseContentView()
        }

        if (mRootContentView != null && mRequestPermissionLayout != null) {
            // Checking indexOfChild keeps the cached layout from being added a second time while
            // it is still attached.
            val isAdd = mRootContentView!!.indexOfChild(mRequestPermissionLayout) != -1
            if (!isAdd) {
                mRootContentView!!.addView(
                    mRequestPermissionLayout,
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                )
            }
            surePermissionBtn = mRequestPermissionLayout?.findViewById(R.id.surePermissionBtn)
            requestPermissionContent = mRequestPermissionLayout?.findViewById(R.id.requestPermissionContent)
            requestPermissionContent?.text = "毛豆爱学想访问您的麦克风、相机权限，用于上课过程中的语音和视频"
            // The click handler captures this call's permission array, so the button requests
            // exactly the set that was checked.
            surePermissionBtn?.setOnClickListenerWithEffect {
                PermissionUtils.permission(*permission).callback(this).request()
            }
            mRequestPermissionLayout!!.visibility = View.VISIBLE
        }

        XLog.d(TAG, "don't have permission ${Gson().toJson(permission)}")
        return false
    }

    override fun onGranted(granted: List<String?>) {
        XLog.d(TAG, "onGranted permission " + Gson().toJson(granted))

        // For example, asking for camera and microphone stores 2, so the overlay is removed only
        // when both come back granted.
        if (granted.size == mRequestPermissionSize){
            mRootContentView?.removeView(mRequestPermissionLayout)
        }

        mCallback?.onGranted(granted)
    }

    override fun onDenied(deniedForever: MutableList<String?>, denied: MutableList<String?>) {
        XLog.d(TAG, "deniedForever permission " + Gson().toJson(deniedForever))
        XLog.d(TAG, "denied permission " + Gson().toJson(denied))

        // Denials are only logged and forwarded; the overlay stays attached.
        mCallback?.onDenied(deniedForever, denied)
    }
}
