/*
 * Shows a full-screen dialog for picking one of three text size modes, 0, 1 or 2 (small, middle,
 * large). The companion show puts the current mode and a top offset into the arguments and shows
 * the dialog. Callers then pass setOnChangedCallback to the returned instance to receive the
 * picked mode. onCreateView inflates the binding, lets setupWindow place the panel and stretch the
 * window, and lets initView mark the current option and wire its clicks.
 */
package com.valdenix.study2.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.valdenix.study2.R
import com.valdenix.study2.databinding.DialogSpeakReciteTextSizeBinding
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.ktx.R as KtxR

class BookSRTextSizeDialog : DialogFragment() {

    private var binding: DialogSpeakReciteTextSizeBinding? = null
    /**
     * Read through the argument delegate with 1 as its default; show stores the mode under a key
     * equal to this property's name.
     */
    private val currentSizeMode: Int by argument(1)
    /**
     * Starts as an empty lambda, so a pick made before a callback is set is simply dropped.
     */
    private var onChangedCallback: ((Int) -> Unit)? = {}

    override fun getTheme(): Int {
        return R.style.CourseSort
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogSpeakReciteTextSizeBinding.inflate(inflater, container, false)
        // Must follow the inflate, since setupWindow and initView both work through the binding.
        setupWindow()
        initView()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so views are not held after the view is destroyed.
        binding = null
    }

    private fun initView() {
        binding?.apply {
            // A mode outside 0 to 2 leaves no option activated.
            when (currentSizeMode) {
                0 -> tvSmall.isActivated = true
                1 -> tvMid.isActivated = true
                2 -> tvLarge.isActivated = true
            }
            tvSmall.setSafeClickListener {
                onChangedCallback?.invoke(0)
                dismiss()
            }
            tvMid.setSafeClickListener {
                onChangedCallback?.invoke(1)
                dismiss()
            }
            tvLarge.setSafeClickListener {
                onChangedCallback?.invoke(2)
                dismiss()
            }

            // Any tap on the root dismisses the dialog without invoking the callback.
            root.setSafeClickListener {
                dismiss()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupWindow() {
        // Pushes the panel down by the caller's topLocation, with 0 as the default.
        binding?.clContainer?.updateMargin(
            top = requireArguments().getInt(KEY_TOP_LOCATION, 0)
        )
        dialog?.window?.let {
            val lp: WindowManager.LayoutParams = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            WindowCompat.setDecorFitsSystemWindows(it, false)
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.statusBarColor = ContextCompat.getColor(requireContext(), R.color.colorF6F7FC)
        }
    }

    fun setOnChangedCallback(callback: (Int) -> Unit) {
        this.onChangedCallback = callback
    }

    companion object {
        private const val KEY_TOP_LOCATION = "BookSRTextSizeDialog.topLocation"
        private const val KEY_CURRENT_SIZE = "currentSizeMode"

        /**
         * 弹窗
         * @param fragmentManager
         * @param textSizeScaleType 当前字号模式 0，1，2 对应 小中大
         */
        fun show(
            fragmentManager: FragmentManager,
            textSizeScaleType: Int,
            topLocation: Int
        ): BookSRTextSizeDialog {
            val dialog = BookSRTextSizeDialog()
            val argument = Bundle()
            argument.putInt(KEY_CURRENT_SIZE, textSizeScaleType)
            argument.putInt(KEY_TOP_LOCATION, topLocation)
            dialog.arguments = argument
            dialog.show(fragmentManager, "BookSRTextSizeDialog")
            return dialog
        }
    }
}

/**
 * 过滤距上次点击不足 interval 毫秒的重复点击
 */
private inline fun View.setSafeClickListener(
    interval: Long = 600L,
    crossinline onClick: (View) -> Unit
) {
    setOnClickListener {
        // An unset tag counts as 0, so the first click passes; per-view tags throttle each view on
        // its own.
        val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
        // With a click at 10,000 ms, a click at 10,400 ms is ignored because 400 is not over 600,
        // while one at 10,700 ms runs.
        if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            onClick(it)
            it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
