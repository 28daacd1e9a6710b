/*
 * Shows a caller-supplied view in a bottom dialog whose height is kept between an optional minimum
 * and 80% of the screen height. showDialog creates the fragment, stores the view and the dismiss
 * callback, and adds it to the FragmentManager. onCreateDialog then sets up navigation-bar padding
 * and, after layout, records the clamped height in the arguments Bundle. getContentView wraps the
 * child in one reused LinearLayoutCompat. onConfigurationChanged reuses the recorded height to
 * resize the window, and onDismiss empties the layout and runs the callback.
 */
package com.callaria.superclass.gtui.widget.popup

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentManager

import com.callaria.superclass.base.extensions.getScreenHeight as defaultScreenHeight
import com.callaria.superclass.base.extensions.getScreenWidth as defaultScreenWidth
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.gtui.widget.picker.BaseBottomDialog

/**
 * 底部弹出框，若 contentView 的高度 <= 手机最大允许高度的时候，则 contentView 的高度, 若
 * contentView 的高度 > 手机最大允许高度的时候，则为手机允许最大的高度
 */
class GTUIPopupBottomDialog : BaseBottomDialog() {
    private var childView: View? = null
    private var dismissAction: (() -> Unit)? = null

    /**
     * Created lazily because requireContext needs an attached fragment; the same instance is
     * reused by every getContentView call.
     */
    private val contentLayout: LinearLayoutCompat by lazy {
        LinearLayoutCompat(requireContext())
    }

    // 当前的 contentView 的高度
    private val contentViewActualHeight: Int
        get() = arguments?.getInt(KEY_CONTENT_VIEW_ACTUAL_HEIGHT) ?: 0
    /**
     * Read in onCreateDialog, so it must be set before the dialog is created; showDialog sets it
     * right after construction.
     */
    private var needBottomOffset = true
    /**
     * Pixels; stays 0 until setMinHeight accepts a ratio.
     */
    private var minHeight = 0
    private var backgroundResId: Int? = null

    override fun dismiss() {
        // Hides the keyboard while the view still has a window token; a missing token or service
        // skips this step without failing.
        val immi = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        view?.let {
            val token = it.windowToken
            if (token != null) {
                immi?.hideSoftInputFromWindow(token, 0)
            }
        }
        super.dismiss()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dialog?.let {
            it.window?.run {
                val params = attributes
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                // Resizes only when the recorded height falls outside the current range. Example:
                // recorded 1600 on a 2000px-tall portrait screen, then landscape at 1000px gives
                // max 800, so the window and each child get 800.
                if (minHeight > contentViewActualHeight || contentViewActualHeight > getMaxHeight(context)) {
                    val height = contentViewActualHeight.coerceIn(minHeight, getMaxHeight(context))
                    params.height = height
                    contentLayout.children.forEach { view ->
                        view.layoutParams.height = height
                    }
                }
                setAttributes(params)
            }
        }
        contentLayout.requestLayout()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val params = dialog.window?.attributes
        // Captured by the insets listener and the posted block; it stays 0 if needBottomOffset is
        // false or no insets have arrived when the post runs.
        var navigationBottomOffset = 0
        // 下方导航栏距离底部的距离处理
        if (needBottomOffset) {
            ViewCompat.setOnApplyWindowInsetsListener(contentLayout) { _, insets ->
                navigationBottomOffset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                arguments?.putInt(KEY_BOTTOM_OFFSET, navigationBottomOffset)
                contentLayout.setPadding(0, 0, 0, navigationBottomOffset)
                insets
            }
        }
        dialog.window?.let {
            // The window draws behind the system bars, which is why the navigation-bar inset is
            // applied as bottom padding.
            WindowCompat.setDecorFitsSystemWindows(it, false)
        }

        // Posted so it runs after contentLayout has been laid out and has a real height. Example:
        // screen 2000, max 1600, content 1900 gives a stored 1600 and a window height of 1600 plus
        // the offset; content within range leaves the window attributes unchanged.
        contentLayout.post {
            val contentHeight = contentLayout.height
            arguments?.putInt(KEY_CONTENT_VIEW_ACTUAL_HEIGHT, contentHeight.coerceIn(minHeight, getMaxHeight(context)))
            if (contentHeight > getMaxHeight(context) || contentHeight < minHeight) {
                params?.height = contentHeight.coerceIn(minHeight, getMaxHeight(context)) + navigationBottomOffset
                params?.width = getScreenWidth(context)
                dialog.window?.attributes = params
            }
        }
        // getContentView clears and re-adds the child before the background is applied to the
        // returned layout.
        backgroundResId?.let {
            getContentView().background = ContextCompat.getDrawable(requireContext(), it)
        }
        return dialog
    }

    /**
     * Caps only an explicit height above the maximum; WRAP_CONTENT and MATCH_PARENT are negative
     * constants, so they pass through and are capped after layout in getContentView.
     */
    private fun setContentView(childView: View): GTUIPopupBottomDialog {
        this.childView = childView
        childView.layoutParams?.let {
            val maxHeight = getMaxHeight(childView.context)
            if (it.height > maxHeight) {
                it.height = maxHeight
                childView.layoutParams = it
            }
        }
        return this
    }

    /**
     * 关闭弹窗之后的 action
     */
    private fun setDismissAction(dismiss: (() -> Unit)?): GTUIPopupBottomDialog {
        this.dismissAction = dismiss
        return this
    }

    /**
     * 此处为 contentLayout 的背景
     */
    fun setBackgroundColorRes(@DrawableRes resId: Int) {
        this.backgroundResId = resId
    }

    /**
     *  bottomSheetDialog 默认的最小高度
     */
    fun setMinHeight(ratio: Double) {
        // Ratios outside 0..0.8 are ignored and keep the previous minimum. Example: 0.3 on a
        // 2000px screen gives 600.
        if (ratio in 0.0..MAX_HEIGHT_RATIO) {
            this.minHeight = (getScreenHeight(context) * ratio).toInt()
        }
    }

    override fun getContentView(): View {
        // Cleared first because the same layout is reused, and a view cannot be added twice.
        if (contentLayout.childCount > 0) {
            contentLayout.removeAllViews()
        }
        childView?.let { childView ->
            contentLayout.addView(childView, childView.layoutParams ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ))
            // 一些特定的 childView 高度比较特殊，无法在onCreateDialog 中动态测量，此处需要在 contentLayout 测量完成之后在应用到李
            if (contentViewActualHeight == 0 || contentViewActualHeight == ViewGroup.LayoutParams.WRAP_CONTENT ||
                contentViewActualHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
                // Runs only while no usable height is recorded. The listener removes itself on the
                // first layout pass, so the cap is applied at most once per call.
                contentLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        contentLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // 限定最大的高度
                        val maxHeight = getMaxHeight(this@GTUIPopupBottomDialog.childView?.context)
                        if (contentLayout.height > maxHeight) {
                            this@GTUIPopupBottomDialog.childView?.let {
                                val layoutParams = it.layoutParams
                                layoutParams.height = maxHeight
                                it.layoutParams = layoutParams
                            }
                        }
                    }
                })
            }
        }
        return contentLayout
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Detaches the child so it has no parent if it is shown again. The callback runs after the
        // base dismissal handling.
        contentLayout.removeAllViews()
        dismissAction?.invoke()
    }

    /**
     * Example: a 2000px-tall screen gives 1600.
     */
    private fun getMaxHeight(context: Context? = null): Int {
        return (getScreenHeight(context) * MAX_HEIGHT_RATIO).toInt()
    }

    private fun getScreenHeight(context: Context? = null): Int {
        // Falls back to the shared extension when there is no context or no display metrics.
        return context?.resources?.displayMetrics?.heightPixels ?: defaultScreenHeight()
    }

    private fun getScreenWidth(context: Context? = null): Int {
        return context?.resources?.displayMetrics?.widthPixels ?: defaultScreenWidth()
    }

    private fun log(msg: String) {
        MyLogger.d("GTUIPopupBottomDialog", msg)
    }

    companion object {
        // 底部距离边界的距离
        private const val KEY_BOTTOM_OFFSET = "bottomOffset"

        // 在适配器横竖版模式下contentView的实际高度
        private const val KEY_CONTENT_VIEW_ACTUAL_HEIGHT = "contentViewActualHeight"

        // 弹窗最大高度占屏幕高度的比例
        private const val MAX_HEIGHT_RATIO = 0.8

        /**
         * The fragment is added under the tag "POPUP". commitAllowingStateLoss avoids an exception
         * when the state has already been saved, but the transaction may then be lost on restore.
         */
        fun showDialog(
            fragmentManager: FragmentManager, childView: View, needBottomOffset: Boolean = true,
            dismissAction: (() -> Unit)? = null,
        ): GTUIPopupBottomDialog {
            val dialog = GTUIPopupBottomDialog()
            // Needed because heights are written with arguments?.putInt; without a Bundle nothing
            // is stored, and contentViewActualHeight stays 0.
            dialog.arguments = Bundle()
            dialog.needBottomOffset = needBottomOffset
            dialog
                .setDismissAction(dismissAction)
                .setContentView(childView)
            fragmentManager.beginTransaction().add(dialog, "POPUP")
                .commitAllowingStateLoss()
            return dialog
        }
    }
}
