/*
 * A bottom-anchored dialog fragment that hosts an address picker view and passes the picker's
 * province and city choice to addressExecute, then closes itself. The public setters reach the
 * picker only through binding, which exists between onCreateView and onDestroyView. Outside that
 * window they silently do nothing. show() uses showNow, so the view already exists when show()
 * returns, and setters called after it take effect. Window sizing and navigation-bar padding are
 * set up at creation and again on each configuration change.
 */
package com.callaria.superclass.common.address.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import com.valdenix.ui.dialog.BaseDialogFragment
import com.valdenix.ui.util.AppWindowCompat
import com.callaria.superclass.base.extensions.ifNotBlank
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.common.R
import com.callaria.superclass.common.address.bean.AddressDialogDisplayParams
import com.callaria.superclass.common.address.bean.ProvinceInfo
import com.callaria.superclass.common.address.ui.AddressItemUiState
import com.callaria.superclass.common.databinding.DialogAddressLayoutBinding
import com.callaria.superclass.ui.toast.ToastManager

class AddressDialog(var addressExecute: ((provinceInfo: ProvinceInfo?, cityInfo: ProvinceInfo.CityInfo?, defaultData: AddressItemUiState?) -> Unit)? = null) :
    BaseDialogFragment() {
    var displayParams: AddressDialogDisplayParams? = null

    private var binding: DialogAddressLayoutBinding? = null
    private var onDismiss: (() -> Unit)? = null
    private var onCloseClickCallback: (() -> Unit)? = null

    fun setOnCloseClickCallback(callback: () -> Unit) {
        onCloseClickCallback = callback
    }

    private fun initView() {
        binding?.also {
            it.ivClose.setOnClickListener {
                dismiss()
                onCloseClickCallback?.invoke()
            }
            // A pick is forwarded only when both province and city are non-null. Any other pick is
            // ignored and the dialog stays open.
            it.addressIndexView.setAddressExecute { provinceInfo, cityInfo, defaultData ->
                if (provinceInfo != null && cityInfo != null) {
                    // The caller gets the result immediately, while the dialog stays open for
                    // another 300 ms before it closes, even if the screen has gone to the
                    // background meanwhile.
                    Handler().postDelayed({
                        dismissAllowingStateLoss()
                    }, 300)
                    addressExecute?.invoke(provinceInfo, cityInfo, defaultData)
                }
            }
            // A blank or absent desc leaves the description text from the layout unchanged.
            displayParams?.let { displayParams ->
                displayParams.desc.ifNotBlank { desc ->
                    it.dialogDes.text = this@AddressDialog.displayParams?.desc
                }
            }
        }
    }

    fun setPageId(pageId: String) {
        binding?.addressIndexView?.setPageId(pageId)
    }

    fun hideAutoPositionButton() {
        binding?.addressIndexView?.hideAutoButton()
    }
    fun initDefaultAddress(provinceName: String?, cityName: String?, communityName: String? = null) {
        // If either name is null, the call is skipped and the picker keeps its current selection.
        if(provinceName != null && cityName != null) {
            binding?.addressIndexView?.initDefaultAddress(provinceName, cityName, communityName)
        }
    }

    fun displayCommunity() {
        binding?.addressIndexView?.setDisplayCommunity()
    }

    fun useDefaultAddress(){
        binding?.addressIndexView?.useLocalAddress()
    }

    override fun getTheme(): Int = R.style.AddressDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogAddressLayoutBinding.inflate(inflater, container, false)
        // setupWindow runs before initView. Because it uses dialog?, sizing is skipped without
        // error if no dialog exists yet.
        setupWindow()
        initView()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing binding turns every public setter, and the insets listener, into a no-op once
        // the view is gone.
        binding = null
    }

    private fun setupWindow() {
        val activity = requireActivity()
        val windowHeight = AppWindowCompat.getCurrentWindowHeight(activity)

        // Full width, bottom-anchored, 71% of the current window height
        dialog?.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            // For example, a window 2000 px tall gives a dialog height of (2000 * 0.71).toInt() =
            // 1420 px.
            height = (windowHeight * 0.71).toInt()
            gravity = Gravity.BOTTOM
            // The edited attributes are assigned back so that the window applies them.
            dialog?.window?.attributes = this
            binding?.let { b ->
                ViewCompat.setOnApplyWindowInsetsListener(b.root) { _, insets ->
                    binding?.apply {
                        root.setPadding(
                            0, 0, 0,
                            insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                        )

                    }
                    insets
                }
            }
        }
        WindowCompat.setDecorFitsSystemWindows(dialog?.window ?: return, false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The height is recalculated from the new window size, for example after a rotation, and
        // the picker is then redrawn.
        setupWindow()
        binding?.addressIndexView?.forceRefresh()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The caller's callback runs before the base class finishes the dismissal.
        onDismiss?.invoke()
        super.onDismiss(dialog)
    }

    fun show(context: Context, onDismiss: (() -> Unit)? = null) {
        if (context is FragmentActivity) {
            try {
                // If showNow throws, the exception is only logged, and the onDismiss callback
                // below is never stored.
                showNow(context.supportFragmentManager, "AddressDialog")
                this@AddressDialog.onDismiss = onDismiss
            } catch (e: Exception) {
                MyLogger.e(e.toString())
            }
        } else {
            // A context that is not a FragmentActivity only gets a centered toast, and no dialog
            // is shown.
            ToastManager.getInstance().showToastCenter(context, "context类型错误")
        }
    }
}
