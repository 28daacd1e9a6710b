/*
 * Shows at most one bottom-sheet school picker at a time. show() returns early if the remembered
 * dialog is still added and showing. Otherwise it refreshes the user selection, builds a content
 * view for the requested type and hands that view to GTUIPopupBottomDialog through the activity's
 * fragment manager. The view's close and select callbacks are then wired to dismiss the dialog and
 * to forward the choice to the caller. A weak reference to the dialog is the object's only state,
 * and it is cleared on dismiss so the next call can show again.
 */
package com.valdenix.course.logic

import android.content.Context
import android.content.DialogInterface
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.valdenix.course.data.UserSelectInfo
import com.valdenix.course.ui.view.BaseSchoolSelectPopupView
import com.valdenix.course.ui.view.CurSchoolSelectPopupView
import com.valdenix.course.ui.view.TargetSchoolSelectPopupView
import com.valdenix.course.ui.view.ViewType
import com.callaria.superclass.base.extensions.getScreenHeight
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.gtui.widget.popup.GTUIPopupBottomDialog
import java.lang.ref.WeakReference

object SchoolSelectPopupManager {

    /**
     * 弹窗弱引用
     */
    private var dialogRef: WeakReference<GTUIPopupBottomDialog>? = null

    /**
     * 显示学校选择弹窗
     *
     * @param context 上下文对象
     * @param viewType 选择类型
     * @param showBackSchool 传递给弹窗View的bind参数
     * @param selectCompleteCallback 选择完成回调
     */
    fun show(context: Context, viewType: ViewType, showBackSchool: Boolean, selectCompleteCallback: ((UserSelectInfo) -> Unit)? = null) {
        // 检查弹窗是否已经显示
        val dialog = dialogRef?.get()
        // Only a dialog that is both attached and visible blocks a new one; a dismissed, cleared
        // or collected dialog lets show() continue.
        if (dialog?.isAdded == true && dialog.dialog?.isShowing == true) {
            Tracker.w("SchoolSelectPopupManager.show(): dialog already showing, skip")
            return
        }
        // 刷新用户选择信息
        SchoolSelectInfoManager.updateUserSelectInfo(SchoolSelectInfoManager.userSelectInfo)

        val dialogContent = when (viewType) {
            ViewType.CURRENT_SCHOOL -> {
                CurSchoolSelectPopupView(context).apply {
                    // The view fills the width and takes 0.8 of the screen height, so a 2000px
                    // screen gives a 1600px-tall view.
                    layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (getScreenHeight() * 0.8).toInt())
                    bind(showBackSchool)
                }
            }

            ViewType.TARGET_SCHOOL -> {
                TargetSchoolSelectPopupView(context).apply {
                    layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (getScreenHeight() * 0.8).toInt())
                    bind(showBackSchool)
                }
            }

            else -> {
                Tracker.w("SchoolSelectPopupManager.show(): selectType is unknown")
                BaseSchoolSelectPopupView(context)
            }
        }

        // If the context is not a FragmentActivity, nothing is shown and dialogRef stays as it
        // was, even though the content view was already built.
        val parentFragmentActivity = context as? FragmentActivity
        parentFragmentActivity?.supportFragmentManager?.let { fragmentManager ->
            // 弹框显示
            val popupDialog = GTUIPopupBottomDialog.showDialog(fragmentManager, dialogContent) {
                dialogContent.onDismiss()
            }

            // 弹框关闭回调
            dialogContent.closeCallback = {
                popupDialog.dismiss()
            }

            // 选择完成回调
            dialogContent.selectCompleteCallback = {
                selectCompleteCallback?.invoke(it)
            }

            // 保存弹窗弱引用
            dialogRef = WeakReference(popupDialog)
            // 关闭弹窗时自动清除弱引用
            popupDialog.dialog?.setOnDismissListener { clearDialogRef(it) }
        }
    }

    /**
     * 清除弹窗实例引用
     */
    private fun clearDialogRef(di: DialogInterface) {
        // The DialogInterface argument is unused, so any dismiss clears the single stored
        // reference.
        dialogRef = null
    }


}
