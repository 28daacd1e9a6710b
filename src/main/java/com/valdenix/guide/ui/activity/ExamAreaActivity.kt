/*
 * Shows a picker of exam areas for a caller that starts it through an ActivityResultLauncher, and
 * returns the chosen area as the result. The lunch helper packs an ExamAreaInfo and an optional
 * list of already chosen subject IDs into the intent. onCreate reads them back, builds one
 * ExamAreaView per group plus one untitled view for ungrouped areas, and routes each item tap to
 * onExamAreaClick. A tap on an ID already in the list only shows a toast. Any other tap sets
 * RESULT_OK with an ExamArea and closes the page without animation.
 */
package com.valdenix.guide.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import com.valdenix.guide.databinding.ActivityExamAreaBinding
import com.valdenix.guide.statistic.eventExamAreaBack
import com.valdenix.guide.statistic.eventExamAreaClick
import com.valdenix.guide.statistic.eventExamAreaShow
import com.valdenix.subject.R
import com.valdenix.subject.bean.ExamArea
import com.valdenix.subject.bean.ExamAreaInfo
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.ui.view.ExamAreaView
import com.valdenix.ui.statusbar.StatusBar
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.toast.ToastManager

/**
 * @description: 试区选择页面
 */
class ExamAreaActivity : BaseActivity() {

    var binding: ActivityExamAreaBinding? = null
    /**
     * Filled from the intent in initData; when it is null, initView adds no area views at all.
     */
    var mExamAreaInfo: ExamAreaInfo? = null
    /**
     * Subject IDs the caller already holds; a tap on any of them is refused with a toast instead
     * of returning a result.
     */
    var mSelectExamAreaList: ArrayList<Long>? = null

    companion object {
        const val BUNDLE_DATA = "data"
        const val BUNDLE_LIST = "list"
        /**
         * Starts the page for a result; when the launcher is null no activity is started, though
         * the transition override still runs. The caller receives the pick through the launcher's
         * callback under BUNDLE_DATA.
         */
        fun lunch(
            activityResultLauncher: ActivityResultLauncher<Intent>?,
            activity: Activity,
            examAreaInfo: ExamAreaInfo,
            selectExamAreaList: ArrayList<Long>? = null
        ) {
            val intent = Intent()
            intent.setClass(activity, ExamAreaActivity::class.java)
            intent.putExtra(BUNDLE_DATA, examAreaInfo)
            intent.putExtra(BUNDLE_LIST, selectExamAreaList)
            activityResultLauncher?.launch(intent)
            activity.overridePendingTransition(0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBar.setStatusBarTransParent(this, true)
        val binding = ActivityExamAreaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.binding = binding
        // initData must run before initView, because initView builds the views from the fields
        // initData fills.
        initData()
        initView()
        eventExamAreaShow()
    }

    private fun initData() {
        mExamAreaInfo = intent?.getParcelableExtra(BUNDLE_DATA)
        // Unchecked cast: the extra is expected to be the ArrayList<Long> put by lunch, and an
        // absent extra leaves the field null.
        mSelectExamAreaList = intent?.getSerializableExtra(BUNDLE_LIST) as ArrayList<Long>?
    }

    private fun initView() {
        binding?.back?.setOnClickListener {
            eventExamAreaBack()
            finish()
        }
        mExamAreaInfo?.let {
            if (it.examAreaGroupList.isNotEmpty()) {
                it.examAreaGroupList.forEach { group ->
                    addExamAreaView(group.name, group.examAreaList)
                }
            }
            // Ungrouped areas are appended after all the groups, in a view whose title is null.
            if (it.noGroupExamAreaList.isNotEmpty()) {
                addExamAreaView(null, it.noGroupExamAreaList)
            }
        }
    }

    private fun addExamAreaView(name: String?, examAreaList: List<ExamArea>) {
        val examAreaView = ExamAreaView(this).apply {
            title(name)
            bind(examAreaList)
            setOnItemClickCallback {
                onExamAreaClick(it)
            }
            canSelect(true)
        }
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // A 24dp bottom margin separates consecutive area views stacked in the container.
            setMargins(0, 0, 0, 24f.dp)
        }
        binding?.examAreaContainer?.addView(examAreaView, layoutParams)
    }

    private fun onExamAreaClick(subject: Subject) {
        eventExamAreaClick(subject.subjectId)
        // With a null list this comparison is false, so every tap returns a result.
        if (mSelectExamAreaList?.contains(subject.subjectId) == true) {
            ToastManager.getInstance().showToast(
                this,
                getString(R.string.intention_selected_toast),
                Gravity.CENTER
            )
        } else {
            val intent = Intent()
            // Only the subject's ID and name go back, wrapped in a new ExamArea under the same
            // BUNDLE_DATA key that carried the input.
            intent.putExtra(BUNDLE_DATA, ExamArea(subject.subjectId, subject.name))
            setResult(RESULT_OK, intent)
            finish()
            overridePendingTransition(0, 0)
        }
    }

}
