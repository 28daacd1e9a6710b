/*
 * Shows a button that requests image permission, throttles repeated taps, and calls a callback
 * supplied by the host only once permission is granted. A denial leaves the page unchanged.
 */
package com.callaria.superclass.discovery.ui.postpicker

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import com.valdenix.ui.extension.checkImagesPermission
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.base.permission.IPermissionRequestCallBack
import com.callaria.superclass.discovery.R
import com.callaria.superclass.discovery.databinding.FragmentCommunityPostAlbumUnAuthorizedBinding
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.ktx.R as KtxR

/**
 * 图片选取页，权限申请
 *
 */
class AlbumUnAuthorizedFragment :
    BaseFragment(R.layout.fragment_community_post_album_un_authorized) {

    /**
     * Nullable view binding, so every access uses safe calls and does nothing while the view is
     * absent.
     */
    private val binding: FragmentCommunityPostAlbumUnAuthorizedBinding? by
    fragmentViewBinding(FragmentCommunityPostAlbumUnAuthorizedBinding::bind)

    /**
     * Set by the host through setPermissionGainedSuccessCallback. If it is never set, a successful
     * grant simply has no effect.
     */
    private var permissionGainedSuccessCallback: (() -> Unit)? = null

    fun setPermissionGainedSuccessCallback(callback: () -> Unit) {
        permissionGainedSuccessCallback = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.btnAuth?.setOnClickListener { clickedView ->
            // 防止快速重复点击
            val lastClickTime = clickedView.getTag(KtxR.id.fastClickKey) as Long? ?: 0L
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                requestAlbumPermission {
                    permissionGainedSuccessCallback?.invoke()
                }
                // The timestamp is updated only for accepted taps, so ignored taps do not extend
                // the waiting window.
                clickedView.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private fun requestAlbumPermission(onPermissionGainedSuccess: () -> Unit) {
        // Passes request code 1 and this fragment to the permission helper. The success path
        // forwards to the supplied lambda.
        checkImagesPermission(
            1,
            null,
            this@AlbumUnAuthorizedFragment,
            object : IPermissionRequestCallBack {
                override fun onPermissionGainedFailed(requestCode: Int) {
                    // do nothing
                }

                override fun onPermissionGainedSuccess(requestCode: Int) {
                    onPermissionGainedSuccess()
                }
            })
    }
}
