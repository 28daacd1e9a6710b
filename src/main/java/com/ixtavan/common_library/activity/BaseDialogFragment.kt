/*
 * Dialog fragment base that by default shows a full-screen, transparent, undimmed dialog and adds
 * listener hooks. The style is chosen in onCreate and the window is adjusted in onStart, both
 * gated by the overridable needFullScreen. The dismiss listener is held weakly and is told of
 * every dismissal with action 0. dismiss always goes through the path that tolerates state loss.
 */
package com.ixtavan.common_library.activity

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.ixtavan.common_library.R
import java.lang.ref.WeakReference
import java.util.HashMap

open class BaseDialogFragment : DialogFragment() {

    /**
     * Weak references do not keep listeners alive; a caller must hold its listener strongly, or
     * the callback is skipped once the listener is collected.
     */
    protected var onDismissListener: WeakReference<DialogFragmentDismissListener>? = null
    protected var onCloseClickListener: WeakReference<DialogCloseClickListener>? = null

    /**
     * 多个入口的标识
     */
    protected var entranceMode: String = ""

    /**
     * 按钮点击事件
     */
    var btnOnClickListener: BtnOnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (needFullScreen()) {
            // setStyle must run before the dialog is created, so it comes ahead of super.onCreate.
            setStyle(DialogFragment.STYLE_NORMAL, R.style.Custom_Dialog_FullScreen)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        if (needFullScreen()) {
            val dialog = dialog
            // The dialog's window exists once super.onStart has shown the dialog, so the
            // background and dim are set here.
            val window = dialog?.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val windowParams = window?.attributes
            windowParams?.dimAmount = 0.0f
            window?.attributes = windowParams
        }
    }

    open fun needFullScreen(): Boolean {
        return true
    }


    interface DialogFragmentDismissListener {
        fun onDismiss(action: Int, dialog: DialogInterface)
    }

    interface BtnOnClickListener {
        /**
         * Default bodies let implementers override only the clicks they handle.
         */
        fun onMiddleClick(v: View?, goRoute:String, params: HashMap<String, String>) {}

        fun onMiddleClick(v: View?) {}
        fun onLeftClick(v: View?) {}
        fun onRightClick(v: View?) {}
    }

    interface DialogCloseClickListener {
        fun closeClick()
    }

    fun setOnDismissListener(listener: DialogFragmentDismissListener?) {
        // A null listener leaves any earlier one in place.
        if (listener != null) {
            onDismissListener = WeakReference(listener)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (onDismissListener?.get() != null) {
            // The action is always 0 here.
            onDismissListener?.get()?.onDismiss(0, dialog)
        }
    }

    override fun dismiss() {
        // Dismisses without throwing when the host's state has already been saved.
        dismissAllowingStateLoss()
    }

}
