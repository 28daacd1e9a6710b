/*
 * Fetches live share data for a room and opens a share screen with it. doShareDialogExecute shows
 * a "processing" dialog and then requests the data through ShareRequestHelper. The listener
 * dismisses the dialog and either starts an Activity hosting NewShareFragment or shows an error
 * toast. shareListener runs only when the data is non-null and the context passes
 * isActivityAvailable, just before the share screen starts.
 */
package com.zenberix.live_sale.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.callaria.superclass.base.extensions.isActivityAvailable
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.share.api.ShareRequestHelper
import com.callaria.superclass.common.share.bean.LiveShareData
import com.callaria.superclass.network.listener.LoadNetDataListener
import com.callaria.superclass.ui.dialog.DialogManager
import com.callaria.superclass.ui.toast.ToastManager
import com.zenberix.live_sale.ui.fragment.NewShareFragment
import kotlin.jvm.JvmStatic

class ShareHelper {

    companion object {
        @JvmStatic
        fun doShareDialogExecute(context: Context?, roomId: String?, liveId: String?, shareListener: () -> Unit) {
            val liveShareListener : LoadNetDataListener<LiveShareData> = object : LoadNetDataListener<LiveShareData>() {
                /**
                 * 加载网络数据失败
                 *
                 * @param e 异常信息
                 * @param msg 请求返回的错误信息
                 * @param code 服务端返回的错误码
                 */
                public override fun onLoadFail(e: Throwable, msg: String, code: Int) {
                    // With a null context, only this trace runs; the dialog is not dismissed and
                    // no toast appears.
                    Tracker.d("请求分享面板", "onLoadFail").track()
                    if (context != null) {
                        DialogManager.getInstance(context).dismissDialog()
                        getShareInfoError(context, "请检查网络连接")
                    }
                }

                /**
                 * 数据加载成功
                 *
                 * @param data 分享数据
                 */
                public override fun onLoadDataSuccess(data: LiveShareData?) {
                    // The reply comes after the request, so the context is checked again. If it is
                    // unusable, the dialog is left as it is and only a trace is logged.
                    if (context != null && context.isActivityAvailable()) {
                        DialogManager.getInstance(context).dismissDialog()
                        if (data != null) {
                            shareListener.invoke()
                            handleShare(context, data)
                        } else {
                            Tracker.d("请求分享面板", "data is null").track()
                            getShareInfoError(context, "数据异常")
                        }
                    } else {
                        Tracker.d("请求分享面板", "context is null").track()
                    }
                }
            }
            // The dialog is shown before the request so that both listener branches have something
            // to dismiss.
            DialogManager.getInstance(context).showDialog(true, "处理中...")
            ShareRequestHelper.getLiveShare(context, roomId, liveId, liveShareListener)
        }

        private fun getShareInfoError(context: Context?, errorStr: String?) {
            // TextUtils.isEmpty treats null and "" alike, so both fall back to the generic failure
            // text.
            ToastManager.getInstance()
                .showToast(context, if (TextUtils.isEmpty(errorStr)) "获取分享信息失败" else errorStr)
        }

        private fun getShareIntent(context: Context, data: LiveShareData): Intent {
            // Setting the package limits the intent to components of this app. The bundle carries
            // the fragment class name to show and the serialized share data.
            val shareIntent = Intent("com.valravia.plugins.share.noanim")
            shareIntent.setPackage(context.packageName)
            val bundle = Bundle()
            bundle.putString("FRAGMENT", NewShareFragment::class.java.name)
            bundle.putSerializable("live_share", data)
            shareIntent.putExtras(bundle)
            return shareIntent
        }

        private fun handleShare(context: Context, data: LiveShareData?) {
            if (data != null) {
                context.startActivity(getShareIntent(context, data))
            } else {
                // The empty message makes getShareInfoError show its generic failure text.
                getShareInfoError(context, "")
            }
        }
    }
}
