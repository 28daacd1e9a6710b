/*
 * Runs a bottom-sheet year-and-month picker. onCreateView inflates the sheet and wires the commit
 * and close buttons. show seeds the picker wheels and the stored birthday, then displays the
 * sheet. Each wheel change comes back through onTimeSelectChanged and replaces birthday. Commit
 * passes that date to the registered listener and then dismisses. show reads rootView, which only
 * onCreateView assigns, so the view must be created first.
 */
package com.ixtavan.syrabex.confucianism.ui.childinfo.editor.birthday

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.view.BottomSheetDialog
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.growingio.android.sdk.autoburry.VdsAgent

import java.util.Calendar
import java.util.Date

class ChildInfoBirthdayBottomDialog(context: Context) : BottomSheetDialog(context), OnTimeSelectChangeListener,
        View.OnClickListener {
    private lateinit var close: View
    private lateinit var commit: View
    private var editorListener: OnTimeSelectChangeListener? = null
    private lateinit var rootView: View
    var birthday: Date = Date()

    override fun onCreateView(context: Context): View {
        val inflater = LayoutInflater.from(context)
        rootView = inflater.inflate(R.layout.layout_child_info_edit_birthday_bottom_dialog, null)
        commit = rootView.findViewById(R.id.commit)
        close = rootView.findViewById(R.id.close)
        commit.setOnClickListener(this)
        close.setOnClickListener(this)
        return rootView
    }

    /**
     * This dialog is handed to the picker options as its listener, so every wheel move lands here;
     * a null date keeps the previous value.
     */
    override fun onTimeSelectChanged(date: Date?) {
        XLog.d(ChildInfoBirthdayEditor.TAG, "DATE : -> $date")
        if (date != null) {
            birthday = date
        }
    }

    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v);
        if (v == commit) {
            // Commit sends the last stored date rather than reading the wheels again, while close
            // dismisses without notifying anyone.
            editorListener?.onTimeSelectChanged(birthday)
            dismiss()
        } else if (v == close) {
            dismiss()
        }
    }

    fun show(year: Int, month: Int) {
        //时间选择器
        val calendar = Calendar.getInstance()
        // A non-positive year or month counts as unset and leaves the calendar on the current
        // date.
        if (year > 0 && month > 0) {
            // The day is pinned to 1 so today's day cannot overflow a shorter month, for example
            // the 31st in a 30-day month.
            calendar[Calendar.DAY_OF_MONTH] = 1
            calendar[Calendar.YEAR] = year
            // Calendar months are zero-based, so month 3 is stored as 2.
            calendar[Calendar.MONTH] = month - 1
        }
        // The stored date is seeded here so that committing without touching the wheels returns
        // the date that was shown.
        birthday = calendar.time
        val pvTime: LinearLayout = rootView.findViewById(R.id.time_picker)
        // A new helper is built on every show, so the wheels are set up again from the calendar
        // each time.
        val childInfoBirthdayPickerViewHelper = ChildInfoBirthdayPickerViewHelper()
        childInfoBirthdayPickerViewHelper.initWheelTime(pvTime, childInfoBirthdayPickerViewHelper.getPickerOption(rootView.context, this, calendar))
        super.show()
    }

    fun setOnTimeSelectChangeListener(listener: OnTimeSelectChangeListener) {
        editorListener = listener
    }

    companion object {
        const val TAG = "ChildInfoBirthdayEditor"
    }

}
