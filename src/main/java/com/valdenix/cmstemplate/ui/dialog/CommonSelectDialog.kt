/*
 * Shows a bottom-anchored dialog with a title and a list of TabOption entries, then reports the
 * tapped option to a callback. show() copies the options into optionList and calls showNow, which
 * builds the view at once, so onCreateView reads the new list. onCreateView inflates the binding
 * and then wires the clicks and list in initView. It then sizes and pads the window in
 * setupWindow. Tapping an option, the close icon or the grey area dismisses the dialog.
 */
package com.valdenix.cmstemplate.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.valdenix.cmstemplate.databinding.DialogSelectLayoutBinding
import com.valdenix.subject.R
import com.valdenix.ui.util.AppWindowCompat
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.ui.view.tab.data.TabConfig
import com.callaria.superclass.ui.view.tab.data.TabOption

/**
 * The listener receives the tapped option's position field, and it is called after dismiss().
 */
class CommonSelectDialog(private val dialogNameStr: String, val listener: (index: Int) -> Unit) : DialogFragment() {
    /**
     * Filled only by show() before the dialog is shown, and read by initView when the view is
     * created.
     */
    private val optionList = mutableListOf<TabOption>()

    // 将所有视图控件作为DialogFragment的成员变量
    private var binding: DialogSelectLayoutBinding? = null

    private fun initView() {
        binding?.let { dialogBinding ->
            dialogBinding.ivClose.setOnClickListener { dismiss() }
            dialogBinding.dialogName.text = dialogNameStr
            // The click handler dismisses first and then calls listener only when the option is
            // non-null, so a null option just closes the dialog.
            dialogBinding.tabListView.initLayout(
                TabConfig(
                    listener = { _, option, _, _ ->
                        dismiss()
                        option?.let { listener.invoke(option.position) }
                    }
                )
            )
            dialogBinding.tabListView.setMaxRows(4)
            dialogBinding.tabListView.setList(optionList)
            dialogBinding.viewGrey.setOnClickListener { dismiss() }
        }
    }

    private fun setupWindow() {
        val activity = requireActivity()
        // The height is read from the activity, so setupWindow must run while the fragment is
        // attached.
        val windowHeight = AppWindowCompat.getCurrentWindowHeight(activity)

        dialog?.window?.let { window ->
            val lp = window.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                // Takes 90% of the window height, so a window 2000 px tall gives a dialog 1800 px
                // tall.
                height = (windowHeight * 0.9f).toInt()
                gravity = Gravity.BOTTOM
            }
            window.attributes = lp
            // Because the decor no longer fits system windows, content is padded at the bottom by
            // the navigation bar inset to keep it above that bar.
            binding?.contentParent?.let { contentParent ->
                ViewCompat.setOnApplyWindowInsetsListener(contentParent) { _, windowInsets ->
                    binding?.let {
                        contentParent.setPadding(0, 0, 0, windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
                    }
                    // The insets are returned unconsumed, so child views still receive them.
                    windowInsets
                }
            }

            //设置状态栏和导航栏不适应canvas
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
    }

    override fun getTheme(): Int {
        //设置styles
        return R.style.AddressDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 使用 ViewBinding 初始化视图
        binding = DialogSelectLayoutBinding.inflate(inflater, container, false)
        // Both calls read binding, so they must come after inflate.
        initView()
        setupWindow()
        return binding?.root
    }

    /**
     * After this, binding is null, so the binding?.let blocks, including the insets listener, do
     * nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // 清理ViewBinding引用，以防内存泄漏
        binding = null
    }

    fun show(context: Context, list: List<TabOption>) {
        when (context) {
            is FragmentActivity -> {
                try {
                    // The old list is cleared first, so repeated show calls replace the options
                    // rather than add to them.
                    optionList.clear()
                    optionList.addAll(list)
                    // Any exception from showNow is logged, not rethrown.
                    showNow(context.supportFragmentManager, "AllSubjectDialog")
                } catch (e: Exception) {
                    MyLogger.e(e.toString())
                }
            }

            else -> {
                // A context that is not a FragmentActivity shows nothing; it only sends a tracking
                // event.
                Tracker.d("context类型异常").trackToBizTable()
            }
        }
    }
}
