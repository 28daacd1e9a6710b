/*
 * Shows a list of strings as full-width rows in a dialog window pinned below a vertical offset,
 * with the selected row in the brand colour. newInstance copies the offset, selection, items and
 * callbacks onto a fresh dialog and shows it. onCreateView inflates the binding, sizes the window,
 * then builds one row per item. Tapping a row reports its index and text and dismisses, a touch
 * outside the dialogScope view also dismisses, and onDismiss runs the dismiss callback.
 */
package com.callaria.superclass.gtui.widget.dropdown

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentManager
import com.valdenix.ui.dialog.BaseDialogFragment
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.gtui.widget.textview.GTUITextView
import com.callaria.superclass.gtui.widget.textview.GTUITextviewStyleEnum
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.databinding.LayoutCurtainMenuDialogBinding
import com.callaria.superclass.ktx.R as KtxR

class DropdownMenuDialog : BaseDialogFragment() {

    companion object {
        const val TAG = "CurtainMenuDialog"

        fun newInstance(
            fm: FragmentManager,
            contentList: List<String>,
            selectIndex: Int,
            topLocation: Int = 0,
            selectCallback: ((index: Int, content: String) -> Unit)? = null,
            dismissCallback: (() -> Unit)? = null
        ): DropdownMenuDialog {
            return DropdownMenuDialog().also {
                it.topLocation = topLocation
                it.selectIndex = selectIndex
                it.contentList = contentList
                it.selectCallback = selectCallback
                it.dismissCallback = dismissCallback
                // Showing can throw, for example after the host state is saved; the error is only
                // printed and the unshown instance is still returned.
                try {
                    it.show(fm, TAG)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private val textPaddingH = 16.getDp()

    private var topLocation by argument(0)
    private var selectIndex by argument(0)
    private var contentList by argument(emptyList<String>())

    private var dismissCallback: (() -> Unit)? = null
    private var selectCallback: ((index: Int, content: String) -> Unit)? = null

    private var binding: LayoutCurtainMenuDialogBinding? = null

    private fun initView() {
        binding?.apply {
            contentList.forEachIndexed { index, content ->
                llMenuContainer.addView(
                    GTUITextView(requireContext()).apply {
                        text = content
                        setStyle(GTUITextviewStyleEnum.Body2)
                        // -1 is MATCH_PARENT, so each row spans the width at a fixed 38dp height;
                        // setPadding here resolves to the text view, since the layout params have
                        // no such method.
                        layoutParams = LinearLayout.LayoutParams(-1, 38.getDp()).apply {
                            setPadding(textPaddingH, 0, textPaddingH, 0)
                        }
                        gravity = Gravity.CENTER_VERTICAL

                        // A selectIndex outside the list's range matches no row, so every row gets
                        // the grey colour.
                        val textColorState = if (index == selectIndex) {
                            R.color.gtui_color_brand_500
                        } else {
                            R.color.gtui_color_font_gy_2
                        }
                        setTextColor(
                            ContextCompat.getColorStateList(
                                requireContext(),
                                textColorState
                            )
                        )

                        // 600ms 内的重复点击忽略
                        setOnClickListener { view ->
                            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                            // The tag holds the time of the last accepted click and is absent on
                            // the first click, which reads as 0 and always passes. For example, a
                            // click at 10000ms stores 10000, and a second click at 10400ms is
                            // 400ms later and is ignored.
                            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                                selectCallback?.invoke(index, content)
                                dismiss()
                                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * A DOWN at x equal to the width already counts as outside, because valid coordinates run from
     * 0 to width minus 1; ACTION_OUTSIDE counts whatever its coordinates.
     */
    private fun isTouchOutSide(targetView: View, event: MotionEvent): Boolean {
        val action = event.actionMasked
        val x = event.x.toInt()
        val y = event.y.toInt()
        return ((action == MotionEvent.ACTION_DOWN) && (
                (x < 0)
                        || (x >= targetView.width)
                        || (y < 0)
                        || (y >= targetView.height))
                ) || (action == MotionEvent.ACTION_OUTSIDE)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupWindow() {
        // The decor view reads 0 before the activity is laid out, which makes the window fall back
        // to WRAP_CONTENT.
        val parentViewHeight = requireActivity().window?.decorView?.height ?: 0
        dialog?.window?.apply {
            attributes.apply {
                width = -1
                // For example, a 2000px parent with topLocation 300 gives a 1700px window that
                // starts at y 300 and reaches the bottom of the screen.
                height = if (parentViewHeight > 0) {
                    parentViewHeight - topLocation
                } else {
                    WindowManager.LayoutParams.WRAP_CONTENT
                }
                gravity = Gravity.TOP
                // 窗口向下偏移到 topLocation
                y = topLocation
            }
            WindowCompat.setDecorFitsSystemWindows(this, false)
            this.decorView.setOnTouchListener { _, event ->
                binding?.dialogScope?.run {
                    // Returning true consumes the touch that caused the dismissal; if the binding
                    // is already gone, the listener returns false.
                    if (isTouchOutSide(this, event)) {
                        dismiss()
                        true
                    } else false
                } ?: false
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.CourseSort
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before initView, which adds rows to its container and does
        // nothing while it is null.
        binding = LayoutCurtainMenuDialogBinding.inflate(inflater, container, false)
        setupWindow()
        initView()

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the binding cleared, the window touch listener falls through to false after the
        // view is destroyed.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal, including a row tap, so selectCallback fires first and
        // dismissCallback follows.
        dismissCallback?.invoke()
    }

    /**
     * This only replaces the stored values; rows are built in onCreateView, so they change only
     * when the view is next created.
     */
    fun updateData(
        selectIndex: Int,
        contentList: List<String>,
        selectCallback: ((index: Int, content: String) -> Unit)? = null,
        dismissCallback: (() -> Unit)? = null,
    ) {
        this.contentList = contentList
        this.selectIndex = selectIndex
        this.selectCallback = selectCallback
        this.dismissCallback = dismissCallback
    }
}
