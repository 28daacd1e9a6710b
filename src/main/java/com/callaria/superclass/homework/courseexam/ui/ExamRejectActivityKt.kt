/*
 * Shows a screen for a rejected exam whose only button opens DoExamActivity for that exam and then
 * closes this screen. onCreate builds the layout and wires the button, then reads the exam number,
 * lesson number and exam status from the launching Intent. onClick later forwards those stored
 * values, so missing extras are forwarded as nulls or as the default status.
 */
package com.callaria.superclass.homework.courseexam.ui

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatButton

import com.alibaba.android.arouter.facade.annotation.Route
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.common.log.GTHomeworkLog
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.gyf.immersionbar.ImmersionBar

/**
 * 考试被拒绝时展示的页面.
 * 点击按钮会进入考试页面.
 */
@Route(path = "/exam/ExamRejectActivityKt")
class ExamRejectActivityKt : BaseActivity(), View.OnClickListener {
    private var mExamNumber: String? = null
    private var mClassNumber: String? = null
    /**
     * Stays 0 unless both numbers are present; in that case it holds the passed status, or -1 when
     * the status extra is absent.
     */
    private var mExamStatus: Int = 0

    companion object {
        private const val EXTRA_EXAM_NUMBER: String = "EXTRA_EXAM_NUMBER"
        private const val EXTRA_CLASS_NUMBER: String = "EXTRA_CLASS_NUMBER"
        private const val EXTRA_EXAM_STATUS: String = "EXTRA_EXAM_STATUS"
    }

    override fun onClick(v: View?) {
        val id: Int? = v?.id
        if (id == R.id.button_check_exam) {
            GTHomeworkLog.log("点击检查考试")
            DoExamActivity.start(this, null, mExamNumber, "", mClassNumber, mExamStatus, false, -1, 0)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.removeWindowBackground()
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        setContentView(R.layout.activity_exam_reject)
        this.findViewById<AppCompatButton>(R.id.button_check_exam).setOnClickListener(this)

        // 解析Intent数据
        val intent: Intent = this.intent ?: run {
            // Without an Intent there is nothing to show, so the screen closes before any extras
            // are read.
            this.finish()
            return
        }
        this.mExamNumber = intent.getStringExtra(EXTRA_EXAM_NUMBER)
        this.mClassNumber = intent.getStringExtra(EXTRA_CLASS_NUMBER)
        // 只有考试编号和课节编号都存在时才读取考试状态
        if (this.mExamNumber != null && this.mClassNumber != null) {
            this.mExamStatus = intent.getIntExtra(EXTRA_EXAM_STATUS, -1)
        }
    }
}
