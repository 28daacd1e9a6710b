/*
 * Shows a bottom dialog that lists every subject as a selectable tab, logs a show event and item
 * clicks to analytics, and passes the tapped index to listener. Callers set listener and
 * optionally setDialogName, then call show. show fills optionList, logs the show event and
 * attaches the fragment. onCreateView then builds the binding, wires the tab list from optionList
 * and sets up the window. The binding exists only between onCreateView and onDestroyView.
 */
package com.valdenix.subject.ui.dialog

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
import com.valravia.hubble.sdk.model.EventType
import com.valdenix.subject.R
import com.valdenix.subject.SubjectInterestedManager
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.databinding.DialogAllSubjectLayoutBinding
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.utils.BuglyUtil
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.view.tab.data.TabConfig
import com.callaria.superclass.ui.view.tab.data.TabOption

class AllSubjectDialog : DialogFragment() {
    private var binding: DialogAllSubjectLayoutBinding? = null
    /**
     * Read once in initView, so setDialogName must be called before show to change the title.
     */
    private var dialogNameStr = "全部学习科目"
    private val optionList = mutableListOf<TabOption>()
    /**
     * Receives the tapped option's position, which equals its index in the subjects list given to
     * show.
     */
    var listener: ((index: Int) -> Unit)? = null

    /**
     * Rebuilds the list from scratch and marks only the item whose index equals currentPosition as
     * selected, so a position such as -1 selects nothing.
     */
    private fun convertSubjectToTabOption(subjects: List<Subject>, currentPosition: Int) {
        optionList.clear()
        optionList.addAll(subjects.mapIndexed { index, item ->
            TabOption().apply {
                display = item.name
                optionId = item.subjectId.toString()
                position = index
                isSelect = index == currentPosition
            }
        })
    }

    override fun getTheme(): Int {
        return R.style.AddressDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogAllSubjectLayoutBinding.inflate(inflater, container, false)
        initView()
        setupWindow()
        return binding?.root
    }

    private fun initView() {
        binding?.run {
            ivClose.setOnClickListener { dismiss() }
            dialogName.text = dialogNameStr
            tabListView.run {
                // The dialog is dismissed before the click is reported, and a null option only
                // dismisses.
                tabListView.initLayout(TabConfig(listener = { _, option, _, _ ->
                    dismiss()
                    option?.run {
                        eventSubjectDialogItemClick(display, optionId, position)
                        listener?.invoke(position)
                    }
                }))
            }
            // optionList must already be filled, because this runs inside the showNow call made by
            // show.
            tabListView.setList(optionList)
            viewGrey.setOnClickListener { dismiss() }
        }
    }

    /**
     * 默认沉浸式弹窗
     */
    private fun setupWindow() {
        dialog?.window?.apply {
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.BOTTOM
            attributes = params
            // Pads the content by the navigation bar's bottom inset so the list stays above the
            // bar once the window draws edge to edge; the insets are returned unconsumed.
            binding?.contentParent?.let { view ->
                ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
                    binding?.let {
                        view.setPadding(
                            0, 0, 0,
                            insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                        )
                    }
                    insets
                }
            }
            WindowCompat.setDecorFitsSystemWindows(this, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding once the view is gone; the insets listener checks binding before
        // padding for the same reason.
        binding = null
    }

    /**
     * Sends a click event with the page fields, the page's current subject id and the item's name,
     * id and index; an exception from the context lookup or the statistics call is posted through
     * BuglyUtil instead of propagating.
     */
    private fun eventSubjectDialogItemClick(subjectName: String, subjectId: String, index: Int) {
        val map: MutableMap<String, String> = LinkedHashMap()
        map["page"] = "学习科目弹窗"
        map["page_id"] = "9568850593605632"
        map["channel_id"] = SubjectInterestedManager.getPageCurSubjectId()
        map["subject"] = subjectName
        map["subjectId"] = subjectId
        map["index"] = index.toString()
        try {
            val context: Context = Env.getApplicationContext()
            HubbleStatisticsUtils.onEvent(
                context,
                EventType.CLICK.type,
                "9568857110177792",
                HashMap(map),
                null
            )
        } catch (e: Exception) {
            BuglyUtil.postError(e)
        }
    }

    private fun eventSubjectDialogShow() {
        val map: MutableMap<String, String> = LinkedHashMap()
        map["page"] = "学习科目弹窗"
        map["page_id"] = "9568850593605632"
        map["channel_id"] = SubjectInterestedManager.getPageCurSubjectId()
        try {
            val context: Context = Env.getApplicationContext()
            HubbleStatisticsUtils.onEvent(
                context,
                EventType.PAGE.type,
                "9568850593605632",
                HashMap(map),
                null
            )
        } catch (e: Exception) {
            BuglyUtil.postError(e)
        }
    }

    /**
     * Puts gradeName in front of the fixed title text, so a grade name X yields X followed by that
     * text.
     */
    fun setDialogName(gradeName: String) {
        dialogNameStr = gradeName + "全部学习科目"
    }

    /**
     * Only a FragmentActivity can host the dialog; other contexts get a toast. showNow commits
     * synchronously, so onCreateView reads the list built just before, and any exception is only
     * logged.
     */
    fun show(context: Context, subjects: List<Subject>, currentPosition: Int) {
        if (context is FragmentActivity) {
            try {
                convertSubjectToTabOption(subjects, currentPosition)
                eventSubjectDialogShow()
                showNow(context.supportFragmentManager, "AllSubjectDialog")
            } catch (e: Exception) {
                MyLogger.e(e.toString())
            }
        } else {
            ToastManager.getInstance().showToastCenter(context, "context类型异常")
        }
    }
}
