package com.ixtavan.common_library.widget.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.ixtavan.common_library.R
import com.ixtavan.common_library.activity.BaseDialogFragmentV2

/**
 * The fragment form of [BaseDialog]: the subclass's content sits in the container of
 * layout_dialog_base over a full-screen root. A tap on the root outside the content dismisses
 * while the dialog is cancelable; taps on the content are consumed.
 */
abstract class BaseDialogV2 : BaseDialogFragmentV2() {

    private var mDismissListener: DismissListener? = null

    abstract fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?): View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.layout_dialog_base, container, false)
        val contentContainer: FrameLayout = root.findViewById(R.id.container)
        contentContainer.addView(onCreateContentView(inflater, contentContainer))
        contentContainer.setOnClickListener { }
        root.setOnClickListener {
            if (isCancelable) {
                dismiss()
            }
        }
        return root
    }

    fun setDismissListener(dismissListener: DismissListener?) {
        mDismissListener = dismissListener
    }

    /**
     * Shows the dialog in the activity's fragment manager.
     */
    fun show(activity: FragmentActivity) {
        show(activity.supportFragmentManager, javaClass.simpleName)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mDismissListener?.dismiss()
    }
}
