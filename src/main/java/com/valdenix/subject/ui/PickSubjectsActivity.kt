/*
 * Shows a screen where the user picks up to five interested subjects from a category-grouped
 * subject grid, then reorders and saves them. loadSubjects fetches the grid for pageType and
 * setData fills the category column and the subject grid, while collectInitData mirrors
 * SubjectInterestedManager.interested into the interested row and into originInterestedSubjects.
 * interestedAdapter.list is the working selection that clicks, drags and save() act on. Edit mode
 * is simply btnEdit.isSelected, which changes what clicks and closing do. Manual scrolling of the
 * grid moves the category highlight, and clicking a category scrolls the grid.
 */
package com.valdenix.subject.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.subject.R
import com.valdenix.subject.SubjectInterestedManager
import com.valdenix.subject.adapter.CategoryAdapter
import com.valdenix.subject.adapter.CategoryDecoration
import com.valdenix.subject.adapter.SubjectAdapter
import com.valdenix.subject.adapter.SubjectInterestedAdapter
import com.valdenix.subject.api.SubjectApi
import com.valdenix.subject.bean.Category
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.bean.SubjectsBean
import com.valdenix.subject.data.PageInfo
import com.valdenix.subject.databinding.ActivityPickSubjectsBinding
import com.valdenix.subject.event.OpenSubjectPageEvent
import com.valdenix.subject.event.SubjectPickChangeEvent
import com.valdenix.subject.statistical.eventPickSubjectBrowse
import com.valdenix.subject.statistical.eventPickSubjectCancel
import com.valdenix.subject.statistical.eventPickSubjectDone
import com.valdenix.subject.statistical.eventPickSubjectSelect
import com.valdenix.subject.statistical.initSubjectStatisticalParams
import com.valdenix.subject.util.hideSubjectTab
import com.valdenix.ui.dialog.AlertDialog
import com.valdenix.ui.dialog.LoadingDialog
import com.valdenix.ui.statusbar.StatusBar
import com.valdenix.ui.util.RecyclerViewScrollHelper
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.router.event.SubjectPickFinishEvent
import com.callaria.superclass.router.service.IGuideService
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.view.BaseErrorView
import com.callaria.superclass.ui.widget.list.RecyclerViewDragCallback
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import kotlin.math.ceil

/**
 * Registers the screen under this path, so it can be opened through ARouter as well as through
 * launch().
 */
@Route(path = "/subject/PickSubjectsActivity")
class PickSubjectsActivity : BaseActivity() {

    companion object {

        /**
         * Starts the screen for a result with no extras, so initData falls back to a default
         * PageInfo and isFromGuide stays false.
         */
        fun launch(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, PickSubjectsActivity::class.java),
                requestCode
            )
        }

        /**
         * Intent key for a parcelable PageInfo, not a plain int; its type becomes pageType.
         */
        const val EXTRA_PAGE_TYPE = "page_type"

        /**
         * Boolean intent extra. When true, finish() also reports completion to the guide service.
         */
        const val FROM_GUIDE = "from_guide"
    }

    /**
     * Assigned in onCreate before initViews; the lazy adapters and scroll helpers read it, so they
     * must not be touched before that.
     */
    lateinit var binding: ActivityPickSubjectsBinding

    /**
     * The adapter's list is the live, unsaved selection. The lambda lets each item draw its
     * edit-mode look from btnEdit's selected state.
     */
    private val interestedAdapter by lazy {
        SubjectInterestedAdapter { isEditMode() }.apply {
            setOnItemClickListener { data, _, _ -> onInterestedItemClick(data) }
        }
    }

    private val categoryAdapter by lazy {
        CategoryAdapter().apply {
            setOnItemClickListener { data, _, _ -> onCategoryItemClick(data) }
        }
    }

    /**
     * Marks subjects through isInterestedSubject, which also swaps matching entries in the
     * interested list while the grid binds.
     */
    private val subjectAdapter by lazy {
        SubjectAdapter { isInterestedSubject(it) }.apply {
            setOnItemClickListener { data, _, _ -> onSubjectItemClick(data) }
        }
    }

    private val subjectScrollHelper by lazy { RecyclerViewScrollHelper(binding.rvSubject) }
    private val categoryScrollHelper by lazy { RecyclerViewScrollHelper(binding.rvCategory) }

    /**
     * Comes from PageInfo.type. It is sent with the subject request and with OpenSubjectPageEvent.
     */
    private var pageType = 0
    private var selectedCategory: Category? = null
    /**
     * The last list the manager emitted, which stands for the saved state. close() compares
     * against it, and onBackPressed refuses to leave while it is empty.
     */
    var originInterestedSubjects = arrayListOf<Subject>()

    /**
     * 是否在拖拽兴趣tab
     */
    private var isLongClicking = false


    /**
     * Read once in initData from the FROM_GUIDE extra.
     */
    private var isFromGuide: Boolean = false

    /**
     * Views are set up before data, so the adapters are attached before loadSubjects or the
     * manager flow deliver anything.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPickSubjectsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        initData()
    }

    /**
     * With no saved picks, back is refused with a toast. This also blocks back before the
     * manager's first emission arrives.
     */
    override fun onBackPressed() {
        if (originInterestedSubjects.isEmpty()) {
            ToastManager.getInstance().showToastCenter(this, "请根据页面提示进行操作哦")
            return
        }
        close()
    }

    /**
     * Retries the subject request without resetting any selection state.
     */
    override fun onRefreshData() {
        loadSubjects()
    }

    private fun initViews() {
        StatusBar.setStatusBarTransParent(this, true)

        // toolbar相关
        binding.ivClose.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // The status bar is made transparent just before this, so the close button is pushed
            // down by the status bar height, less 5dp.
            topMargin = StatusBar.getStatusBarHeight(this@PickSubjectsActivity) - getDp(5f)
        }
        binding.ivClose.setOnClickListener { close() }
        // The selected state doubles as the edit-mode flag: in edit mode this button saves,
        // otherwise it enters edit mode.
        binding.btnEdit.setOnClickListener {
            if (it.isSelected) {
                save(interestedAdapter.list)
            } else {
                enterEdit()
            }
        }
        initInterestedRv()
        initCategoryRv()
        initSubjectRv()
        setupErrorView(binding.flError)
        initTipText()
    }

    private fun initTipText() {
        if (hideSubjectTab()) {
            binding.tvTips.setText(R.string.course_v2_pick_interesting_subject_tips)
        }
    }

    private fun initData() {
        // A missing extra gives a default PageInfo instead of failing.
        val pageInfo = intent.getParcelableExtra<PageInfo>(EXTRA_PAGE_TYPE) ?: PageInfo()
        isFromGuide = intent.getBooleanExtra(FROM_GUIDE, false)
        pageType = pageInfo.type
        initSubjectStatisticalParams(pageInfo)
        // Collection restarts each time the screen returns to STARTED, so each resumption takes
        // the manager's current list again.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectInitData()
            }
        }
        // The loading view shows until setData hides it or a failure swaps it for the error view.
        setupErrorView(BaseErrorView.ErrorType.Loading)
        loadSubjects()

        eventPickSubjectBrowse()
    }

    private fun initInterestedRv() {
        // Sizes the row to fit five picks. For example, a 1080px screen at density 3 gives
        // 1080/360 = 3 columns, ceil(5/3) = 2 rows, and a height of 2×162 + 48 = 372px.
        val spanCount = getScreenWidth() / getDp(120f)
        // Room for up to five interested subjects, one row per spanCount items
        val rowCount = ceil(5f / spanCount).toInt()
        val height = rowCount * getDp(54f)
        binding.rvInterested.updateLayoutParams { this.height = height + getDp(16f) }
        // Each cell gets 8dp on its right and bottom only.
        val offset = getDp(8f)
        binding.rvInterested.apply {
            adapter = interestedAdapter
            layoutManager = GridLayoutManager(this@PickSubjectsActivity, spanCount)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    outRect.right = offset
                    outRect.bottom = offset
                }
            })
        }

        // Long-press drag works only in edit mode. isLongClicking is true from drag start until
        // the drag clears, so onInterestedItemClick does not treat the release as a tap that
        // removes the item.
        val dragHelper = RecyclerViewDragCallback(interestedAdapter,
            isEditState = { isEditMode() },
            onItemSelectedChanged = {
                isLongClicking = true
                vibrate()
            },
            onItemLongClear = {
                isLongClicking = false
            }
        )
        ItemTouchHelper(dragHelper).attachToRecyclerView(binding.rvInterested)
    }

    private fun initCategoryRv() {
        binding.rvCategory.apply {
            adapter = categoryAdapter
            layoutManager = LinearLayoutManager(this@PickSubjectsActivity)
            addItemDecoration(CategoryDecoration(this@PickSubjectsActivity))
        }
    }

    private fun initSubjectRv() {
        // Columns come from the width left after 97dp, divided by 120dp. At 1080px and density 3
        // this is (1080 − 291)/360 = 2 columns.
        val spanCount = (getScreenWidth() - getDp(97f)) / getDp(120f)
        binding.rvSubject.adapter = subjectAdapter
        binding.rvSubject.layoutManager = GridLayoutManager(this, spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Category headers take the whole row
                override fun getSpanSize(position: Int): Int = when (subjectAdapter.getItemViewType(position)) {
                    SubjectAdapter.VIEW_TYPE_SECTION -> spanCount
                    else -> 1
                }
            }
        }
        binding.rvSubject.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                val postion = parent.getChildLayoutPosition(view)
                // Only subject cells get spacing. Category headers get none.
                if (subjectAdapter.getItemViewType(postion) == SubjectAdapter.VIEW_TYPE_SUBJECT) {
                    outRect.right = getDp(12f)
                    outRect.bottom = getDp(16f)
                }
            }
        })
        // isDragging turns true on a finger drag and false only at IDLE, so it stays true through
        // the fling that follows. Smooth scrolls started by a category click never enter DRAGGING,
        // so they do not move the category highlight back.
        binding.rvSubject.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            var isDragging = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> isDragging = true
                    RecyclerView.SCROLL_STATE_IDLE -> isDragging = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                onSubjectsScroll(isDragging)
            }
        })
    }


    /**
     * Success fills the lists and Failure shows the error view; the same path runs on first load
     * and on refresh.
     */
    private fun loadSubjects() {
        lifecycleScope.launch {
            val result = apiCall { fetchSubjects() }
            when (result) {
                is Success -> {
                    setData(result.data)
                }
                is Failure -> {
                    setupErrorView(BaseErrorView.ErrorType.Error)
                }
            }
        }
    }

    private suspend fun fetchSubjects() = SubjectApi.getAllSubject(pageType)

    /**
     * The user's interested subjects as the manager holds them: they fill the interested list when
     * not in edit mode and become the saved state that close() compares against; the subject grid
     * redraws its marks.
     */
    private suspend fun collectInitData() {
        // Copies each emission, so originInterestedSubjects and the adapter never share one list.
        // The adapter is not refilled in edit mode, which keeps unsaved picks, but origin still
        // updates.
        SubjectInterestedManager.interested.collect { subjects ->
            originInterestedSubjects = ArrayList(subjects)
            if (!isEditMode()) {
                interestedAdapter.setAllData(ArrayList(subjects))
            }
            subjectAdapter.notifyDataSetChanged()
        }
    }

    /**
     * groupLoaded is shown only once data arrives.
     */
    private fun setData(data: SubjectsBean) {
        binding.groupLoaded.visibility = View.VISIBLE
        hideErrorView()
        // 设置左侧分类与默认选中项
        val categoryList =
            data.subjects.filter { !it.subSubjects.isNullOrEmpty() } as ArrayList<Category>
        categoryAdapter.setAllData(categoryList)
        if (categoryAdapter.list.isNotEmpty()) {
            // The first category becomes the default selection without setting curSelectedPos
            // here.
            selectedCategory = categoryAdapter.list.get(0)
        }
        // 设置科目
        subjectAdapter.setData(data.subjects)
    }

    private fun onCategoryItemClick(data: Category) {
        changeSelectedCategory(data, true)
    }

    /**
     * Returns early for the category that is already selected, so grid scrolling does not redraw
     * the column on every frame. realSelect true comes from a click: redraw and scroll the grid to
     * that category's header. False comes from grid scrolling: only scroll the column when the
     * position is outside its visible range.
     */
    private fun changeSelectedCategory(data: Category, realSelect: Boolean) {
        if (isSelectedCategory(data)) {
            return
        }
        val position = categoryAdapter.getItemPosition(data)
        categoryAdapter.curSelectedPos = position
        selectedCategory = data
        if (realSelect) {
            categoryAdapter.notifyDataSetChanged()
            subjectScrollHelper.smoothScrollToPosition(subjectAdapter.getItemPosition(data))
        } else {
            val firstVisibleItemPosition = categoryScrollHelper.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = categoryScrollHelper.findLastVisibleItemPosition()
            when {
                position > lastVisibleItemPosition -> {
                    binding.rvCategory.smoothScrollToPosition(position)
                    categoryAdapter.notifyDataSetChanged()
                }
                position < firstVisibleItemPosition -> {
                    binding.rvCategory.smoothScrollToPosition(position)
                    categoryAdapter.notifyDataSetChanged()
                }
                else -> categoryAdapter.notifyDataSetChanged()
            }
        }

    }

    private fun onSubjectsScroll(isScrollingByManual: Boolean) {
        if (isScrollingByManual) {
            // GridLayoutManager extends LinearLayoutManager, so this cast holds for the grid set
            // up in initSubjectRv.
            val linearLayoutManager = binding.rvSubject.layoutManager as LinearLayoutManager
            val position = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
            val item = subjectAdapter.getItem(position)
            // Only a category header at the top changes the selection; a subject cell at the top
            // leaves it as it is.
            if (item is Category) {
                changeSelectedCategory(item, false)
            }
        }
    }

    /**
     * Outside edit mode a tap opens the subject page. It calls super.finish(), so the overridden
     * finish() sends no SubjectPickFinishEvent and makes no guide callback.
     */
    private fun onInterestedItemClick(data: Subject) {
        if (isEditMode()) {
            if (!isLongClicking) {
                removeInterested(data)
            }
        } else {
            EventBus.getDefault().post(OpenSubjectPageEvent(data.subjectId, pageType))
            super.finish()
        }
    }


    /**
     * The grid mixes Category headers and Subject cells, and taps on headers are ignored.
     */
    private fun onSubjectItemClick(data: Any) {
        if (data is Subject) {
            if (isInterestedSubject(data)) {
                removeInterested(data)
            } else {
                addInterested(data)
            }
        }
    }

    /**
     * A subject counts as picked if it is equal to an entry, or has the same name and subjectId.
     * On a name and id match, that entry is replaced by the grid's instance, so later removeItem
     * and contains calls with the grid's object find it.
     */
    private fun isInterestedSubject(data: Subject): Boolean {
        var result = interestedAdapter.list.contains(data)
        var dataIndex = -1
        interestedAdapter.list.forEachIndexed { index, subject ->
            if ((subject.name == data.name) && (subject.subjectId == data.subjectId)) {
                dataIndex = index
                result = true
            }
        }
        if (dataIndex != -1 && dataIndex >= 0 && dataIndex < interestedAdapter.list.size) {
            interestedAdapter.list[dataIndex] = data
        }
        return result
    }

    private fun isSelectedCategory(data: Category) = selectedCategory == data

    /**
     * The unsaved-changes dialog appears only in edit mode when the list differs from origin.
     * ArrayList equality is checked element by element in order, so a pure reorder also counts as
     * a change. Cancel leaves without saving and confirm runs save().
     */
    private fun close() {
        if (binding.btnEdit.isSelected && originInterestedSubjects != interestedAdapter.list) {
            AlertDialog.show(supportFragmentManager,
                title = getString(R.string.course_v2_alert),
                message = getString(R.string.course_v2_alert_content_for_not_save),
                onCancelClick = { it: AlertDialog ->
                    this.finish()
                },
                cancelText = getString(R.string.course_v2_close_immediately),
                onConfirmClick = {
                    save(interestedAdapter.list)
                },
                confirmText = getString(R.string.course_v2_save),
            )
        } else {
            this.finish()
        }

    }

    /**
     * At least one pick must remain. Any removal switches to edit mode.
     */
    private fun removeInterested(data: Subject) {
        if (interestedAdapter.list.size <= 1) {
            ToastManager.getInstance().showToastCenter(
                this,
                R.string.course_v2_interesting_remove_empty_toast
            )
        } else {
            interestedAdapter.removeItem(data)
            subjectAdapter.notifyItemChanged(data)
            enterEdit()
            eventPickSubjectCancel(data)
        }
    }

    /**
     * Capped at five, matching the five slots initInterestedRv sizes the row for.
     */
    private fun addInterested(data: Subject) {
        if (interestedAdapter.list.size >= 5) {
            ToastManager.getInstance()
                .showToastCenter(this, R.string.course_v2_interesting_add_full_toast)
        } else {
            interestedAdapter.append(data)
            subjectAdapter.notifyItemChanged(data)
            enterEdit()
            eventPickSubjectSelect(data)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun enterEdit() {
        if (isEditMode()) {
            return
        }
        binding.btnEdit.isSelected = true
        binding.btnEdit.setText(R.string.course_v2_complete)
        binding.tvTips.setText(R.string.course_v2_pick_interesting_subject_edit_operation_tips)
        interestedAdapter.notifyDataSetChanged()
    }

    private fun isEditMode() = binding.btnEdit.isSelected

    /**
     * On Success the screen finishes, after posting SubjectPickChangeEvent when hideSubjectTab()
     * is true. On Failure only the dialog closes, and the screen stays in edit mode with the picks
     * intact.
     */
    private fun save(subjects: List<Subject>) {
        if (subjects.isEmpty()) {
            ToastManager.getInstance()
                .showToastCenter(this, R.string.course_v2_interesting_remove_empty_toast)
            return
        }
        lifecycleScope.launch {
            LoadingDialog.show(
                this@PickSubjectsActivity,
                getString(R.string.course_v2_saving)
            )
            when (SubjectInterestedManager.updateRemoteIfNeed(subjects)) {
                is Success -> {
                    if (hideSubjectTab()) {
                        EventBus.getDefault().post(SubjectPickChangeEvent())
                    }
                    LoadingDialog.hide()
                    this@PickSubjectsActivity.finish()
                }
                is Failure -> {
                    LoadingDialog.hide()
                }
            }

        }
        // Runs right after the launch, before the remote update returns, so it is logged whether
        // or not the save succeeds.
        eventPickSubjectDone(interestedAdapter.list)
    }


    /**
     * Every finish through this path, whether from close, save or the dialog, posts
     * SubjectPickFinishEvent. When opened from the guide it also hands control to the guide
     * service before closing.
     */
    override fun finish() {

        EventBus.getDefault().post(SubjectPickFinishEvent())
        if (isFromGuide) {
            val guideService =
                ARouter.getInstance().build("/guide/service").navigation(this) as IGuideService
            guideService.subjectFinish(this)
        }
        super.finish()
    }

    /**
     * 255 is the strongest amplitude VibrationEffect.createOneShot accepts. Before API 26 only the
     * duration can be set.
     */
    fun vibrate(milliseconds: Long = 200L) {

        val vibrator = application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    milliseconds,
                    255
                )
            )

        } else {
            vibrator.vibrate(milliseconds)
        }

    }


}
