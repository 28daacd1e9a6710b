/*
 * Runs a batch runtime permission request for the flags set in a PermissionModel and reports the
 * outcome as a PermissionEvent. The model arrives either as an intent extra read in onCreate or
 * through handlePermission as a main-thread EventBus subscriber. Its flags become Android
 * permission names requested under code 777, and the answer is mapped back into a new model,
 * posted, and the activity finishes.
 */
package com.ixtavan.syrabex.confucianism.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.PermissionEvent
import com.ixtavan.syrabex.confucianism.PermissionModel
import com.ixtavan.syrabex.confucianism.databinding.ActivityPermissionBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 所有需要申请的权限加入此页面进行批量申请
 */
class PermissionActivity : BaseActivity() {

    private lateinit var binding: ActivityPermissionBinding

    companion object {
        const val PERMISSION_KEY = "permission_key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without the extra, onCreate requests nothing and the screen waits for a subscribed
        // event.
        val permissionModel = intent.getParcelableExtra<PermissionModel>(PERMISSION_KEY)
        permissionModel?.let { handlePermission(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePermission(permission: PermissionModel) {
        XLog.d(TAG, "handlePermission event $permission")
        val requestPermissionList = mutableListOf<String>()
        if (permission.recordaudio) {
            requestPermissionList.add(Manifest.permission.RECORD_AUDIO)
        }
        if (permission.camera) {
            requestPermissionList.add(Manifest.permission.CAMERA)
        }
        if (permission.storage) {
            requestPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        // Permissions are requested in the order audio, camera, storage. Code 777 ties the answer
        // back to onRequestPermissionsResult.
        requestPermissions(requestPermissionList.toTypedArray(), 777)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        XLog.d(TAG, "onRequestPermissionsResult $permissions $grantResults")
        // Results for any other request code only reach super, and the screen stays open.
        if (requestCode == 777) {
            // A fresh model is built from the answer, so any flag whose permission was not in the
            // answer keeps the PermissionModel() default.
            var model = PermissionModel()
            // permissions and grantResults share indexes. For example, asking for audio and camera
            // and getting granted then denied gives recordaudio true and camera false.
            permissions.forEachIndexed { index, s ->
                when (s) {
                    Manifest.permission.CAMERA -> {
                        model.camera = grantResults.get(index) == PackageManager.PERMISSION_GRANTED
                    }
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                        model.storage = grantResults.get(index) == PackageManager.PERMISSION_GRANTED
                    }
                    Manifest.permission.RECORD_AUDIO -> {
                        model.recordaudio =
                            grantResults.get(index) == PackageManager.PERMISSION_GRANTED
                    }
                }
            }
            // The result goes to the requester as a PermissionEvent; the screen closes after any
            // result for this request, whether granted or denied.
            EventBus.getDefault().post(PermissionEvent(model))
            finish()
        }
    }
}
