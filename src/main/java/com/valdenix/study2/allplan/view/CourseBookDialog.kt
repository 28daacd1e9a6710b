/*
 * Shows a centred dialog with the current user's name and avatar, a tip line, and content text in
 * which each segment wrapped in 【】 is drawn bold with the brackets removed. Content and tip are
 * held through the argument delegate and set by the secondary constructor before showing.
 * onCreateView first sizes the window and then fills the views. show adds the fragment
 * synchronously and logs, rather than rethrows, any failure. The confirm button dismisses the
 * dialog and records a tracking event.
 */
package com.valdenix.study2.allplan.view

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.valdenix.ui.dialog.BaseDialogFragment
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.account.UserProfileManager
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.DialogCourseBookBinding
import java.lang.ref.WeakReference

class CourseBookDialog() : BaseDialogFragment() {

    /**
     * Without this constructor both texts keep the defaults passed to argument.
     */
    constructor(content: String, tip: String) : this() {
        this.content = content
        this.tip = tip
    }

    var content: String by argument("")
        private set
    var tip: String by argument("")
        private set

    private var activity: WeakReference<FragmentActivity>? = null

    override fun getTheme(): Int {
        return R.style.BaseDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: DialogCourseBookBinding =
            DialogCourseBookBinding.inflate(layoutInflater, container, false)
        // Window setup is null-safe, so it silently does nothing when no dialog window exists.
        setupWindow()
        initView(binding)
        return binding.root
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun initView(binding: DialogCourseBookBinding) {
        val userProfile = UserProfileManager.getInstance().userProfile
        binding.tvUserName.text = userProfile.name
        context?.let {
            Glide.with(it)
                .load(userProfile.user_icon?.url)
                .placeholder(R.drawable.common_default_header_avatar)
                .circleCrop()
                .into(binding.avatarView)
        }
        binding.tipTv.fakeBold(500)
        binding.tipTv.text = tip

        // Each match: bracketed text and the index just after its opening bracket
        val matches = Regex("【(.*?)】").findAll(content).map { matchResult ->
            Pair(matchResult.groupValues[1], matchResult.range.first + 1)
        }.toList()

        // The bold spans are placed in this bracket-free string, so every match index must be
        // shifted left by the number of brackets that come before it.
        val originStr = content.replace("【", "").replace("】", "")
        val spanContent = SpannableString(originStr)
        matches.forEach { (subStr, index) ->
            val start = content.substring(0, index).filter { char ->
                char == '【' || char == '】'
            }.length
            val newStart = index - start
            val newEnd = newStart + subStr.length
            // With exclusive-exclusive flags, text inserted at either edge of a span is not
            // bolded.
            spanContent.setSpan(
                StyleSpan(Typeface.BOLD),
                newStart,
                newEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.contentTv.text = spanContent

        binding.confirmBtn.setOnClickListener {
            dismiss()
            Tracker.d("约课提醒-关闭-确定按钮")
                .track("16368887734233088")
        }
    }

    private fun setupWindow() {
        val window = dialog?.window
        window?.let { window ->
            val attributes: WindowManager.LayoutParams = window.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.CENTER;
            // Under CENTER gravity, y is an offset from the centre, so subtracting 50 dp moves the
            // dialog up.
            attributes.y -= 50.dp
            window.attributes = attributes
            // Lets the dialog window lay out behind the system bars.
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    fun show(activity: FragmentActivity) {
        // showNow commits immediately instead of queuing, so a state-loss or duplicate-add error
        // surfaces here and is only logged.
        try {
            // 使用 showNow() 确保 fragment 已经添加到 FragmentManager 中
            showNow(activity.supportFragmentManager, "course_book_dialog")
            this.activity = WeakReference(activity)
        }catch (e:Exception){
            MyLogger.e(e.toString())
        }
    }
}
