/*
 * Lets the user build an ordered list of intentions (a category, a subject under it and, where
 * offered, an exam area), reorder it by drag and save it. Tapping a category fills the subject
 * list. Tapping a subject either adds an intention at once or opens ExamAreaActivity, whose result
 * then adds it. The chosen category, subject and exam area are kept in three fields until
 * addIntention builds the item and clears them. The list loaded from SubjectInterestedManager is
 * kept as mInitIntention, and exit compares it with the edited list to decide whether to close,
 * warn or ask to save.
 */
package com.valdenix.guide.ui.activity

import android.app.Activity
import android.content.Context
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
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.guide.databinding.ActivityIntentionBinding
import com.valdenix.guide.logic.FinishGuideAction
import com.valdenix.guide.statistic.eventIntentionBack
import com.valdenix.guide.statistic.eventIntentionClickSubject
import com.valdenix.guide.statistic.eventIntentionDialogClose
import com.valdenix.guide.statistic.eventIntentionDialogSave
import com.valdenix.guide.statistic.eventIntentionDialogShow
import com.valdenix.guide.statistic.eventIntentionDrag
import com.valdenix.guide.statistic.eventIntentionSave
import com.valdenix.guide.statistic.eventIntentionShow
import com.valdenix.guide.ui.adapter.IntentionAdapter
import com.valdenix.guide.utils.requestAllIntentionAndExamAreaResult
import com.valdenix.guideapi.GuideStageFinishEvent
import com.valdenix.guideapi.GuideStageType
import com.valdenix.subject.R
import com.valdenix.subject.SubjectInterestedManager
import com.valdenix.subject.adapter.IntentionSubjectAdapter
import com.valdenix.subject.bean.ExamArea
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.bean.SubjectsInterestedBean
import com.valdenix.subject.util.IntentionSubjectUtil
import com.valdenix.ui.dialog.AlertDialog
import com.valdenix.ui.dialog.LoadingDialog
import com.valdenix.ui.statusbar.StatusBar
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.router.event.SubjectPickFinishEvent
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.view.BaseErrorView
import com.callaria.superclass.ui.widget.list.RecyclerViewDragCallback
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * ARouter opens this screen by this path; inject in onCreate fills fromGuide from the route's
 * extras.
 */
@Route(path = "/guide/intention")
class IntentionActivity : BaseActivity() {

    /**
     * Read only in closeSelf: when true, closing also reports the ExaminationArea guide stage as
     * finished.
     */
    @Autowired
    @JvmField
    var fromGuide: Boolean = false

    /**
     * Category picked in the category list; kept until addIntention resets it.
     */
    private var mCategory: Subject? = null
    /**
     * Subject picked in the subject list; stays set while ExamAreaActivity is open so addIntention
     * can use it when the result returns.
     */
    private var mSubject: Subject? = null
    /**
     * Exam area returned by ExamAreaActivity; stays null for subjects without examAreaInfo, which
     * makes addIntention store id 0.
     */
    private var mExamArea: ExamArea? = null
    /**
     * Null until registerActivityResult runs in onCreate; lunch receives it when a subject with
     * exam areas is tapped.
     */
    private var mExamAreaResult: ActivityResultLauncher<Intent>? = null

    private var binding: ActivityIntentionBinding? = null
    /**
     * The list last received from SubjectInterestedManager.interested; exit compares it with the
     * adapter list.
     */
    var mInitIntention: List<Subject> = ArrayList()

    /**
     * Retry after a failed load: hides the error view, then requests the subjects again.
     */
    override fun onRefreshData() {
        binding?.errorContainer?.visibility = View.GONE
        loadSubjects()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBar.setStatusBarTransParent(this, true)
        val binding = ActivityIntentionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.binding = binding
        ARouter.getInstance().inject(this)
        initView()
        initData()
        // registerForActivityResult has to run before the activity is STARTED, so it is done in
        // onCreate; the launcher is only used later, from a click.
        registerActivityResult()
        eventIntentionShow()
    }

    /**
     * Back goes through exit, which may show a toast or a dialog instead of finishing.
     */
    override fun onBackPressed() {
        exit()
    }

    // view start
    private fun initView() {
        binding?.apply {
            setupErrorView(errorContainer)
            back.setOnClickListener {
                eventIntentionBack()
                exit()
            }
            save.setOnClickListener {
                eventIntentionSave()
                saveIntention()
            }
            intentionRecycler.apply {
                val adapter = IntentionAdapter(this@IntentionActivity)
                layoutManager = LinearLayoutManager(this@IntentionActivity)
                addItemDecoration(object : RecyclerView.ItemDecoration() {})
                this.adapter = adapter
                // Passes the adapter, a lambda that always returns true, a 3dp value and a lambda
                // that vibrates and logs a drag event.
                val callback = RecyclerViewDragCallback(
                    adapter,
                    { true },
                    getDp(3),
                    {
                        vibrate()
                        eventIntentionDrag()
                    },
                )
                ItemTouchHelper(callback).attachToRecyclerView(this)
            }
            // On a category pick: store it, unselect the subject list's last selected view, fill
            // that list with the category's subSubjects and show it.
            IntentionSubjectUtil.initRecycler(this@IntentionActivity, category) {
                mCategory = it
                val adapter = subject.adapter as IntentionSubjectAdapter
                adapter.selectView?.isSelected = false
                adapter.setAllData(it.subSubjects)
                subjectVisibility(View.VISIBLE)
                eventIntentionClickSubject(it.subjectId)
            }
            // On a subject pick: subjects with examAreaInfo go through the exam area picker; all
            // others are added at once.
            IntentionSubjectUtil.initRecycler(this@IntentionActivity, subject) {
                mSubject = it
                val tempExamArea = it.examAreaInfo
                if (tempExamArea != null) {
                    // exam areas already picked for the selected category and subject
                    val examAreaIds = arrayListOf<Long>()
                    (intentionRecycler.adapter as IntentionAdapter).list.forEach { subject ->
                        if (subject.firstLevelSubjectId == mCategory?.subjectId) {
                            // False when no subject is stored, so no ids are collected.
                            val isSame = mSubject?.let { tempSubject -> subject.subjectId == tempSubject.subjectId } ?: false
                            val examAreaId = subject.examAreaId
                            // Only positive ids are passed; addIntention writes 0 for an intention
                            // without an exam area. Example: for category 5 and subject 12, list
                            // items (5,12,0) and (5,12,7) give [7].
                            if (isSame && examAreaId != null && examAreaId > 0) {
                                examAreaIds.add(examAreaId)
                            }
                        }
                    }
                    ExamAreaActivity.lunch(mExamAreaResult, this@IntentionActivity, tempExamArea, examAreaIds)
                    // Selection is cleared and the subject list hidden now; mCategory and mSubject
                    // stay set for the picker's result.
                    clearSelected()
                    subjectVisibility()
                } else {
                    addIntention()
                }
                eventIntentionClickSubject(it.subjectId)
            }
        }
    }

    private fun clearSelected() {
        binding?.apply {
            (category.adapter as IntentionSubjectAdapter).clearSelected()
            (subject.adapter as IntentionSubjectAdapter).clearSelected()
        }
    }

    /**
     * Fields missing from the selection become 0 or an empty name.
     */
    private fun addIntention() {
        clearSelected()
        val adapter = binding!!.intentionRecycler.adapter as IntentionAdapter
        val subject = Subject(
            subjectId = mSubject?.subjectId ?: 0,
            name = mSubject?.name ?: "",
            firstLevelSubjectId = mCategory?.subjectId ?: 0,
            firstLevelSubjectName = mCategory?.name,
            examAreaId = mExamArea?.id ?: 0,
            examAreaName = mExamArea?.name
        )
        // A duplicate means all three ids match. Example: adding (5,12,0) twice appends once and
        // shows the already-selected toast the second time.
        if (!isExist(adapter.list, subject)) {
            adapter.append(subject)
            ToastManager.getInstance().centerToast(this, getString(R.string.intention_add_success), R.drawable.intention_ic_add_success)
        } else {
            ToastManager.getInstance().showToast(adapter.context, adapter.context.getString(R.string.intention_selected_toast), Gravity.CENTER)
        }
        // Runs on duplicates too, so the list is shown whenever an add was tried.
        showIntention()
        subjectVisibility()
        // Reset so the next pick starts with no leftover category, subject or exam area.
        mCategory = null
        mSubject = null
        mExamArea = null
    }

    private fun isExist(list: List<Subject>, subject: Subject): Boolean {
        if (list.isEmpty()) return false
        list.forEach {
            if (it.firstLevelSubjectId == subject.firstLevelSubjectId &&
                it.subjectId == subject.subjectId &&
                it.examAreaId == subject.examAreaId
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Compares by position, so a pure reorder counts as a change: [A,B] against [B,A] returns true
     * at index 0.
     */
    private fun isIntentionChange(list: List<Subject>): Boolean {
        if (list.size != mInitIntention.size) return true
        list.forEachIndexed { index, subject ->
            val tempSubject = mInitIntention[index]
            if (tempSubject.firstLevelSubjectId != subject.firstLevelSubjectId ||
                tempSubject.subjectId != subject.subjectId ||
                tempSubject.examAreaId != subject.examAreaId
            ) {
                return true
            }
        }
        return false
    }

    /**
     * The collection lives in lifecycleScope. Each emission replaces mInitIntention; a non-empty
     * one also replaces the adapter's list and switches to the list view. Both get new ArrayList
     * copies.
     */
    private fun initData() {
        loadSubjects()
        lifecycleScope.launch {
            SubjectInterestedManager.interested.collect { subjects ->
                mInitIntention = ArrayList(subjects)
                if (subjects.isNotEmpty()) {
                    (binding?.intentionRecycler?.adapter as? IntentionAdapter)?.setAllData(ArrayList(subjects))
                    showIntention()
                }
            }
        }
    }

    /**
     * On API 26+ a one-shot effect at amplitude 255 is used; older versions take the duration-only
     * call. The default is 200 ms.
     */
    private fun vibrate(milliseconds: Long = 200) {
        val vibrator = application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, 255))
        } else {
            vibrator.vibrate(milliseconds)
        }
    }

    private fun registerActivityResult() {
        mExamAreaResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handlerExamAreaResult(result)
        }
    }

    /**
     * Only RESULT_OK adds an intention. Other results add nothing, and mCategory and mSubject stay
     * set.
     */
    private fun handlerExamAreaResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            mExamArea = result.data?.getParcelableExtra("data")
            addIntention()
        }
    }
    // view end

    // logic start
    private fun loadSubjects() {
        // The loading dialog is shown before the request and hidden after either outcome.
        lifecycleScope.launch {
            LoadingDialog.show(this@IntentionActivity)
            val result = apiCall {
                requestAllIntentionAndExamAreaResult()
            }
            when (result) {
                is Success -> {
                    setData(result.data)
                }
                is Failure -> {
                    // The error view stays visible until onRefreshData hides it and retries.
                    binding?.errorContainer?.visibility = View.VISIBLE
                    setupErrorView(BaseErrorView.ErrorType.Error)
                }
            }
            hideLoading()
        }
    }

    /**
     * Only the category list is filled here; the subject list is filled when a category is tapped.
     */
    private fun setData(subjects: SubjectsInterestedBean) {
        binding?.categoryContainer?.visibility = View.VISIBLE
        val adapter = binding?.category?.adapter as IntentionSubjectAdapter
        adapter.setAllData(subjects.subjects)
    }

    /**
     * Sends the adapter list in its current, possibly dragged, order. On success it posts
     * SubjectPickFinishEvent and closes; on failure it stays open and shows a toast.
     */
    private fun saveIntention() {
        val adapter = binding?.intentionRecycler?.adapter as IntentionAdapter
        lifecycleScope.launch {
            LoadingDialog.show(this@IntentionActivity, getString(R.string.intention_saving))
            val result = SubjectInterestedManager.updateRemoteIfNeed(adapter.list)
            when (result) {
                is Success -> {
                    EventBus.getDefault().post(SubjectPickFinishEvent())
                    closeSelf()
                }
                is Failure ->
                    showToast(getString(R.string.intention_save_failed))
            }
            hideLoading()
        }
    }

    /**
     * The order of the checks matters. An empty list blocks leaving with a toast. An empty initial
     * list asks the user to save. A changed list opens the save-or-close dialog. Otherwise the
     * screen closes. It returns early if the list has no IntentionAdapter.
     */
    override fun exit() {
        val oldList = mInitIntention
        val newList: List<Subject> = (binding?.intentionRecycler?.adapter as IntentionAdapter? ?: return).list
        when {
            newList.isEmpty() -> showToast(getString(R.string.intention_select_toast))
            oldList.isEmpty() -> showToast(getString(R.string.intention_save_toast))
            // Pick "close immediately" to leave without saving, or "save" to run saveIntention,
            // which closes only if the save succeeds.
            isIntentionChange(newList) -> {
                AlertDialog.show(
                    supportFragmentManager,
                    getString(R.string.course_v2_alert),
                    getString(R.string.course_v2_alert_content_for_not_save),
                    cancelText = getString(R.string.course_v2_close_immediately),
                    onCancelClick = {
                        eventIntentionDialogClose()
                        closeSelf()
                    },
                    confirmText = getString(R.string.course_v2_save),
                    onConfirmClick = {
                        eventIntentionDialogSave()
                        saveIntention()
                    }
                )
                eventIntentionDialogShow()
            }
            else -> closeSelf()
        }
    }

    /**
     * In guide mode it posts one GuideStageFinishEvent and passes a second instance with the same
     * type to FinishGuideAction before finishing.
     */
    private fun closeSelf() {
        if (fromGuide) {
            val type = GuideStageType.ExaminationArea
            val guideStageFinishEvent = GuideStageFinishEvent(type)
            EventBus.getDefault().post(GuideStageFinishEvent(type))
            FinishGuideAction.finishGuide(guideStageFinishEvent, this)
        }
        finish()
        // A 0 enter animation means none; only the slide-out exit is played.
        overridePendingTransition(0, R.anim.slide_out_from_top_to_bottom)
    }

    /**
     * Called with no argument it hides the subject list.
     */
    private fun subjectVisibility(visibility: Int = View.GONE) {
        binding?.subjectContainer?.visibility = visibility
    }

    private fun hideLoading() {
        LoadingDialog.hide()
    }

    /**
     * Switches from the empty state to the list state: shows the save button, drag tip and list,
     * and changes the tip text.
     */
    internal fun showIntention() {
        binding?.apply {
            save.visibility = View.VISIBLE
            dragTip.visibility = View.VISIBLE
            intentionRecycler.visibility = View.VISIBLE
            tip.setText(R.string.intention_selected)
        }
    }
    // logic end
}
