package com.ixtavan.pay.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixtavan.common_library.activity.BaseDialogFragment
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.pay.R
import com.ixtavan.pay.bean.PayOrderInfo

/**
 * The native pay sheet of the pay page: the user picks WeChat or Alipay for the order given in the
 * arguments ("order_number", "order_info") and taps pay. No payment service is linked into this
 * build, so a tap only closes the sheet and the order stays unpaid.
 */
class PayDialogFragment : BaseDialogFragment() {

    private var orderNumber: Long = 0L
    private var orderInfo: PayOrderInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orderNumber = arguments?.getSerializable("order_number") as? Long ?: 0L
        orderInfo = arguments?.getSerializable("order_info") as? PayOrderInfo
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_pay_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        view.findViewById<View>(R.id.closeBtn).setOnClickListenerWithoutEffect {
            dismiss()
        }
        view.findViewById<View>(R.id.payAtNow).setOnClickListenerWithoutEffect {
            val wx = view.findViewById<android.widget.RadioButton>(R.id.wxPayWayRb).isChecked
            XLog.d(TAG, "pay order $orderNumber by ${if (wx) "wx" else "zfb"}: no payment service")
            dismiss()
        }
    }

    companion object {
        const val TAG = "PayDialogFragment"
    }
}
