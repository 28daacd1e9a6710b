/*
 * Shows a full-screen, non-cancelable dialog with two buttons. Cancel only dismisses it, while
 * confirm clears the dismiss listener, dismisses the dialog and finishes the hosting activity. The
 * binding is assigned in onCreateView and read only afterwards, during the setup in onViewCreated.
 */
package com.ixtavan.maodouldiom.resource.ui

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixtavan.common_library.activity.BaseDialogFragment
import com.ixtavan.common_library.ext.setOnClickListenerWithEffect
import com.ixtavan.maodouldiom.resource.databinding.FragmentAppUninstallDialogBinding

class UninstallTipDialogFragment : BaseDialogFragment() {

    private lateinit var mUninstallViewBinding: FragmentAppUninstallDialogBinding

    companion object {
        @JvmStatic
        fun newInstance() = UninstallTipDialogFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        initView()
        initListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mUninstallViewBinding = FragmentAppUninstallDialogBinding.inflate(inflater, container, false)
        return mUninstallViewBinding.root
    }

    override fun needFullScreen(): Boolean {
        return true
    }

    private fun initListener() {
        mUninstallViewBinding.cancelBtn.setOnClickListenerWithEffect {
            dismiss()
        }

        mUninstallViewBinding.confirmBtn.setOnClickListenerWithEffect {
            // The dismiss listener is cleared first, so the confirm path closes the dialog without
            // running it.
            setOnDismissListener(null)
            dismiss()
            requireActivity().finish()
        }
    }

    private fun initView(){
        // Back presses and outside taps won't close the dialog; only the two buttons do.
        this.isCancelable = false
    }

}
