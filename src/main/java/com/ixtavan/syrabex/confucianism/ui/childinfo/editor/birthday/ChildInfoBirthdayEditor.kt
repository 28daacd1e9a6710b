/*
 * Shows a child's birthday as year-and-month text with an arrow. Tapping the text opens the bottom
 * dialog, seeded with the current year and month. A dialog commit returns through
 * onTimeSelectChanged, which updates year, month, the label and the arrow. refreshUserInfo loads
 * the same fields from a UserInfo. The arrow stays visible only while the year or month is
 * non-positive, meaning unset.
 */
package com.ixtavan.syrabex.confucianism.ui.childinfo.editor.birthday

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.user.UserInfo
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.growingio.android.sdk.autoburry.VdsAgent

import java.util.Calendar
import java.util.Date

class ChildInfoBirthdayEditor @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), View.OnClickListener, OnTimeSelectChangeListener {

    companion object {
        const val TAG = "ChildInfoBirthdayEditor"
    }

    private val arrow: AppCompatImageView
    /**
     * The dialog is created lazily on the first tap, with this editor registered as its listener,
     * and the same instance is reused afterwards.
     */
    private val childInfoBirthdayBottomDialog: ChildInfoBirthdayBottomDialog by lazy {
        ChildInfoBirthdayBottomDialog(context).apply {
            setOnTimeSelectChangeListener(this@ChildInfoBirthdayEditor)
        }
    }
    private var mViewRoot: FrameLayout? = null

    val birthday: AppCompatTextView

    /**
     * These defaults hold until refreshUserInfo or a dialog commit replaces them.
     */
    var month = 1
    var year = 2000

    init {
        LayoutInflater.from(context).inflate(R.layout.activity_child_info_edit_birthday_editor, this)

        arrow = findViewById(R.id.arrow)
        birthday = findViewById(R.id.birthday)
        birthday.setOnClickListener(this)
    }

    /**
     * The raw values are stored even when they are invalid, so year 2018 with month 0 gives an
     * empty label, a visible arrow, and a dialog that opens on today's date.
     */
    fun refreshUserInfo(newUserInfo: UserInfo) {
        month = newUserInfo.month
        year = newUserInfo.year
        if (year > 0 && month > 0) {
            birthday.text = "${year}年${month}月"
        } else {
            birthday.text = ""
        }
        checkBirthday()
    }

    fun bind(viewRoot: FrameLayout) {
        mViewRoot = viewRoot
    }

    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v);
        if (v == birthday) {
            // The stored year and month are passed in, and the dialog falls back to today when
            // either is non-positive.
            childInfoBirthdayBottomDialog.show(year, month)
        }
    }

    override fun onTimeSelectChanged(date: Date?) {
        if (date != null) {
            // Converting a commit date back, a date in March has Calendar.MONTH 2, so month
            // becomes 3, and year and month then count as set.
            month = getMonth(date)
            year = getYear(date)
            birthday.text = "${year}年${month}月"
            checkBirthday()
        }
    }

    private fun getMonth(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // The +1 turns the zero-based Calendar month back into the 1-based month used by the label
        // and by show.
        return calendar.get(Calendar.MONTH) + 1
    }

    private fun getYear(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar.get(Calendar.YEAR)
    }

    /**
     * This runs after every change to year or month, keeping the arrow in step with the label.
     */
    private fun checkBirthday() {
        if (month > 0 && year > 0) {
            arrow.visibility = View.GONE
        } else {
            arrow.visibility = View.VISIBLE
        }
    }
}
