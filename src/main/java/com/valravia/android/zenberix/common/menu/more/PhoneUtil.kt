/*
 * Opens the phone dialer prefilled with the service number from string resources. If starting the
 * activity throws, it shows a tip dialog containing that number instead.
 */
package com.valravia.android.zenberix.common.menu.more

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.valravia.android.zenberix_basesdk.R

object PhoneUtil {
    /**
     * 一键拨打服务热线
     */
    fun callServicePhone(context: Context) {
        try {
            val phone = context.getString(R.string.live_service_phone)
            // ACTION_DIAL only fills in the dialer without placing the call, and the tel: URI
            // carries the resource text unchanged.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
            context.startActivity(intent)
        } catch (e: Exception) {

            e.printStackTrace()
            // Any exception lands here, such as ActivityNotFoundException when no dialer exists.
            // The dialog's single button just dismisses it, and a touch outside closes it too.
            MaterialDialog.Builder(context)
                .content(context.getString(R.string.live_call_phone_tip_text, context.getString(R.string.live_service_phone)))
                .contentColor(ContextCompat.getColor(context, R.color.live_call_phone_tip_content_color))
                .positiveText(R.string.live_mobile_network_confirm)
                .positiveColor(ContextCompat.getColor(context, R.color.live_blue))
                .onPositive { dialog, _ ->
                    dialog.dismiss()
                }
                .canceledOnTouchOutside(true)
                .build()
                .show()
        }
    }
}
