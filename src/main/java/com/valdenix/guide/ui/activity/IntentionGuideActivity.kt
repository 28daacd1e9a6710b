/*
 * Runs the guide step where the user builds an ordered list of intention entries, each a subject
 * under a top-level category plus an optional exam area, and saves it remotely. onCreate wires the
 * views, then loads the category tree and fills the subject picker with the children of the user's
 * stored top-level subjects. A pick either adds an entry at once or opens the exam area page,
 * whose result comes back through the registered launcher into addIntention. mSubject and
 * mExamArea carry the pending pick between these steps and are cleared once an entry is added.
 * Saving or the back button both end the guide stage through closSelf.
 */
package com.valdenix.guide.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.guide.databinding.ActivityIntentionGuideLayoutBinding
import com.valdenix.guide.logic.FinishGuideAction
import com.valdenix.guide.statistic.eventIntentionBack
import com.valdenix.guide.statistic.eventIntentionClickSubject
import com.valdenix.guide.statistic.eventIntentionDrag
import com.valdenix.guide.statistic.eventIntentionSave
import com.valdenix.guide.ui.adapter.IntentionAdapter
import com.valdenix.guide.utils.GuideUtils
import com.valdenix.guideapi.GuideStageFinishEvent
import com.valdenix.guideapi.GuideStageType
import com.valdenix.subject.R
import com.valdenix.subject.SubjectInterestedManager
import com.valdenix.subject.adapter.IntentionSubjectAdapter
import com.valdenix.subject.bean.ExamArea
import com.valdenix.subject.bean.ExamAreaInfo
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.util.IntentionSubjectUtil
import com.valdenix.ui.dialog.LoadingDialog
import com.valdenix.ui.statusbar.StatusBar
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.view.BaseErrorView
import com.callaria.superclass.ui.widget.list.RecyclerViewDragCallback
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

@Route(path = "/guide/intentionGuide")
class IntentionGuideActivity : BaseActivity() {
    /**
     * Null until onCreate inflates it; every later access goes through it.
     */
    private var binding: ActivityIntentionGuideLayoutBinding? = null
    /**
     * Subject picked in the picker and waiting to become an entry; it outlives a cancelled exam
     * area page until the next pick replaces it.
     */
    private var mSubject: Subject? = null
    private var mExamArea: ExamArea? = null
    /**
     * Top-level categories from the stored guide subjects; getCategory and setIntentionCategories
     * match against their subjectId.
     */
    private var intentionSubjects: List<Subject> = emptyList()
    /**
     * Second-level subjects shown in the picker, rebuilt on each successful load.
     */
    private val intentionCategories = mutableListOf<Subject>()
    /**
     * Set in onCreate after initView and initData; a jump made while it is still null passes null
     * to ExamAreaActivity.lunch.
     */
    private var mExamAreaResult: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBar.setStatusBarTransParent(this, true)
        binding = ActivityIntentionGuideLayoutBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        ARouter.getInstance().inject(this)
        initView()
        initData()
        registerActivityResult()
    }

    private fun initView() {
        binding?.let {
            with(it) {
                setupErrorView(errorContainer)
                save.setOnClickListener {
                    saveIntention()
                    eventIntentionSave()
                }
                back.setOnClickListener {
                    closSelf()
                    eventIntentionBack()
                }

                val recycler = intentionRecycler
                val intentionAdapter = IntentionAdapter(this@IntentionGuideActivity)
                recycler.layoutManager = LinearLayoutManager(this@IntentionGuideActivity)
                recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {})
                recycler.adapter = intentionAdapter
                // The predicate holds for every entry built by addIntention, whose examAreaId
                // falls back to 0 and is never null; the second lambda gives haptic feedback and
                // logs the drag.
                val dragCallback =
                    RecyclerViewDragCallback(intentionAdapter, { it.examAreaId != null }, getDp(3),
                        {
                            vibrate()
                            eventIntentionDrag()
                        })
                val helper = ItemTouchHelper(dragCallback)
                helper.attachToRecyclerView(recycler)

                // Inside with(binding), this is the picker list from the layout, not the mSubject
                // field.
                val subject = subject
                IntentionSubjectUtil.initRecycler(this@IntentionGuideActivity, subject) {
                    mSubject = it
                    // Subjects with exam area data need a second choice on another page; the
                    // others are added directly.
                    if (it.examAreaInfo != null) {
                        val intentionAdapter = intentionRecycler.adapter as IntentionAdapter
                        val list: MutableList<Subject> = intentionAdapter.list
                        val selectExamAreas = arrayListOf<Long>()
                        val category = getCategory(mSubject?.parentId)
                        // Gathers exam areas already chosen for this subject in the same category
                        // so the page can preselect them. Example: entries (subject 5, area 12)
                        // and (subject 5, area 0) give [12]; the id > 0 check drops the 0 that
                        // stands for no area.
                        list.forEach { item ->
                            if (item.firstLevelSubjectId == category?.subjectId) {
                                if (mSubject != null && item.subjectId == mSubject?.subjectId) {
                                    val id = item.examAreaId
                                    if (id != null && id > 0) {
                                        selectExamAreas.add(id)
                                    }
                                }
                            }
                        }
                        jumpToExamAreaSelectPage(it.examAreaInfo!!, selectExamAreaLit = selectExamAreas)
                    } else {
                        addIntention()
                    }

                    eventIntentionClickSubject(it.subjectId)
                }
            }
        }
    }

    /**
     * Builds an entry from the pending picks, with 0, "" or null where a pick is missing.
     */
    private fun addIntention() {
        clearSelected()
        val category = getCategory(mSubject?.parentId)
        val intentionAdapter = binding?.intentionRecycler?.adapter as IntentionAdapter
        val intention = Subject(
            mSubject?.subjectId ?: 0,
            mSubject?.name ?: "",
            firstLevelSubjectId = category?.subjectId ?: 0, firstLevelSubjectName = category?.name,
            examAreaId = mExamArea?.id ?: 0, examAreaName = mExamArea?.name
        )
        // Duplicates are judged by isExist on the three ids only, so a repeated pick shows a toast
        // instead of a second row.
        if (isExist(intentionAdapter.list, intention)) {
            ToastManager.getInstance().showToast(
                intentionAdapter.context,
                intentionAdapter.context.getString(R.string.intention_selected_toast),
                Gravity.CENTER
            )
        } else {
            intentionAdapter.append(intention)
            ToastManager.getInstance().centerToast(this, getString(R.string.intention_add_success), R.drawable.intention_ic_add_success)
        }
        // Runs in both branches, so the list and save button appear even when nothing new was
        // added.
        showIntention()
        // Reset so the next pick starts without a leftover subject or area.
        mSubject = null
        mExamArea = null
    }

    private fun registerActivityResult() {
        mExamAreaResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handlerExamAreaResult(result)
        }
    }

    /**
     * Any result other than RESULT_OK adds nothing; the exam area is read from the "data" extra.
     */
    private fun handlerExamAreaResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val dataIntent = result.data
            mExamArea = dataIntent?.getParcelableExtra("data")
            addIntention()
        }
    }

    private fun isExist(list: List<Subject>, subject: Subject): Boolean {
        if (list.isEmpty()) return false
        for (it in list) {
            if (it.firstLevelSubjectId == subject.firstLevelSubjectId
                && it.subjectId == subject.subjectId
                && it.examAreaId == subject.examAreaId) return true
        }
        return false
    }

    /**
     * Clears the picker's highlight so the same subject can be picked again.
     */
    private fun clearSelected() {
        binding?.let {
            (it.subject.adapter as IntentionSubjectAdapter).clearSelected()
        }
    }

    private fun initData() {
        // Stored subjects are kept whole only when every one carries category and exam area ids
        // and names; otherwise each is reduced to id and name, and an empty list stays empty.
        intentionSubjects = SubjectInterestedManager.gongKaoGuideSubjects.let {
            if (isIntentionSubjects(it)) {
                it
            } else {
                it.map { item ->
                    Subject(item.subjectId, item.name)
                }
            }
        }
        loadAllCategoriesAndExamAreaData()
    }

    private fun isIntentionSubjects(list: List<Subject>): Boolean {
        if (list.isEmpty()) return false
        return list.all {
            it.firstLevelSubjectName != null && it.firstLevelSubjectId != null && it.examAreaName != null && it.examAreaId != null
        }
    }

    private fun loadAllCategoriesAndExamAreaData() {
        // An empty result is treated as a failed load and shows the error view, which
        // onRefreshData later hides before retrying.
        GuideUtils.requestAllIntentionAndExamAreaApi(this) {
            if (it.isEmpty()) {
                binding?.errorContainer?.visibility = View.VISIBLE
                setupErrorView(BaseErrorView.ErrorType.Error)
            } else {
                setIntentionCategories(it)
            }
        }
    }

    private fun setIntentionCategories(subjects: List<Subject>) {
        subjects.let {
            intentionCategories.clear()
            // Example: top-level subjects with ids 1 and 2 and a response with ids 1 and 3 keep
            // only the children of 1.
            subjects.forEach { subject ->
                intentionSubjects.forEach loop@{
                    if (subject.subjectId == it.subjectId) {
                        subject.subSubjects?.let(intentionCategories::addAll)
                        // Leaves only this lambda call, like continue; the inner forEach goes on
                        // over the remaining top-level subjects.
                        return@loop
                    }
                }
            }
            binding?.subject?.adapter?.let { adapter ->
                (adapter as IntentionSubjectAdapter).setAllData(intentionCategories)
            }
            // Runs after every successful load, so a single-item picker opens the exam area page
            // each time.
            handleJumpToExamAreaPage()
        }
    }

    private fun handleJumpToExamAreaPage() {
        // 科目列表只有一项，直接跳到选考区页面
        if (intentionCategories.size == 1) {
            val subject = intentionCategories.first()
            subject.examAreaInfo?.let {
                mSubject = subject
                jumpToExamAreaSelectPage(examAreaInfo = it)
            }
        }
    }

    /**
     * A null id returns null, which the callers turn into a 0 category id or a null name.
     */
    private fun getCategory(categoryId: Long?): Subject? {
        return intentionSubjects.firstOrNull {
            categoryId != null && it.subjectId == categoryId
        }
    }

    /**
     * The as? cast yields null when the default emptyList() is passed, so the page then gets no
     * preselected ids.
     */
    private fun jumpToExamAreaSelectPage(examAreaInfo: ExamAreaInfo, selectExamAreaLit: List<Long> = emptyList()) {
        ExamAreaActivity.lunch(
            mExamAreaResult,
            this@IntentionGuideActivity,
            examAreaInfo, selectExamAreaLit as? ArrayList<Long>
        )
        // Done after launching so the picker shows no highlight when the user returns.
        clearSelected()
    }

    /**
     * Switches the screen from the empty prompt to the list view; nothing hides these views again.
     */
    private fun showIntention() {
        binding?.let {
            it.save.visibility = View.VISIBLE
            it.dragTip.visibility = View.VISIBLE
            it.intentionRecycler.visibility = View.VISIBLE
            it.tip.setText(R.string.intention_selected)
        }
    }

    /**
     * Skipping super keeps system back from closing the screen; only the back button leaves,
     * through closSelf.
     */
    override fun onBackPressed() {
        ToastManager.getInstance().showToastCenter(this@IntentionGuideActivity, "请根据页面提示进行操作哦")
    }

    override fun onRefreshData() {
        binding?.errorContainer?.visibility = View.GONE
        loadAllCategoriesAndExamAreaData()
    }

    /**
     * Sends the adapter's list in its current order, so any drag reordering is saved too.
     */
    private fun saveIntention() {
        val intentionAdapter = binding?.intentionRecycler?.adapter as IntentionAdapter
        lifecycleScope.launch {
            LoadingDialog.show(this@IntentionGuideActivity, "保存中...")
            val result = SubjectInterestedManager.updateRemoteIfNeed(intentionAdapter.list)
            // Success closes the guide and Failure shows a toast; any other result does neither,
            // and in every case the loading dialog is hidden afterwards.
            if (result is Success) {
                closSelf()
            } else if (result is Failure) {
                showToast("保存失败，请稍后再试")
            }
            LoadingDialog.hide()
        }
    }

    /**
     * Shared by save and back: announces the ExaminationArea stage as finished on the bus, passes
     * the event to FinishGuideAction, then closes with a slide-down exit.
     */
    private fun closSelf() {
        val stage = GuideStageType.ExaminationArea
        val stageFinish = GuideStageFinishEvent(stage)
        EventBus.getDefault().post(GuideStageFinishEvent(stage))
        FinishGuideAction.finishGuide(stageFinish, this)
        finish()
        overridePendingTransition(0, R.anim.slide_out_from_top_to_bottom)
    }

    /**
     * From API 26 a one-shot effect at amplitude 255, the top of VibrationEffect's 1 to 255 range;
     * older devices use the duration-only call.
     */
    private fun vibrate(milliseconds: Long = 200) {
        val app = application
        val vibrator = app.getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, 255))
        } else {
            vibrator.vibrate(milliseconds)
        }
    }
}
