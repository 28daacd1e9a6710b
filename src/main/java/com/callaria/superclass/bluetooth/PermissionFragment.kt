/*
 * Runs a one-shot runtime permission request through a headless fragment.
 * requestBluetoothPermission attaches the fragment with commitNow, so onCreate has registered the
 * result launcher before the request is launched with the caller's callback. When results arrive,
 * the callback gets true only if every requested permission was granted, and the fragment then
 * removes itself.
 */
package com.callaria.superclass.bluetooth

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class PermissionFragment : Fragment() {
    private var isReady = false
    /**
     * Held only between the launch and the result. It is cleared after one invocation, so a
     * repeated result finds null and calls nothing.
     */
    private var permissionCallback: ((granted: Boolean) -> Unit)? = null
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>

    private fun removeSelf() {
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.remove(this)
            ?.commitAllowingStateLoss()
    }

    private fun requestPermissions(permissions: Array<String>, callback: (granted: Boolean) -> Unit) {
        permissionCallback = callback
        requestPermissionLauncher.launch(permissions)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                permissionCallback?.invoke(permissions.isNotEmpty() && permissions.values.all { it })
                permissionCallback = null
                // commitAllowingStateLoss lets the removal proceed even if the activity has
                // already saved its state.
                removeSelf()
            }
        isReady = true
    }

    companion object {
        fun requestBluetoothPermission(activity: FragmentActivity, permissions: Array<String>, callback: (Boolean) -> Unit) : Boolean {
            // Returns false if the transaction or the launch throws, for example when commitNow
            // runs after the activity saved its state. In that case the callback is never called.
            return try {
                val fragment = PermissionFragment()
                activity.supportFragmentManager
                    .beginTransaction()
                    .add(fragment, "BluetoothPermissionFragment")
                    .commitNow()
                fragment.requestPermissions(permissions, callback)
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
