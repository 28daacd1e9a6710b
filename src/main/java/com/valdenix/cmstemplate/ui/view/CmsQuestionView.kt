/*
 * Presents an exercise-mode picker with up to two mode tabs in a two-column grid, the question
 * types of the chosen tab in a three-column grid, a question-count control and a save button.
 * setQuestionTypeList loads the tabs and shows the options of each tab flagged as selected. A tap
 * on a tab rebuilds the list with only that tab selected, diffs it into the tab adapter and
 * refreshes the type grid and count marks. selectedInfo holds the current tab, and the count
 * control changes its questionCount in place. Save passes that tab, subjectId and the chosen types
 * to CMSQuestionDialogManager.saveExerciseMode, so setSubjectId should come first; otherwise
 * subjectId is 0.
 */
package com.valdenix.cmstemplate.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.valdenix.cmstemplate.api.model.QuestionTypeInfo
import com.valdenix.cmstemplate.databinding.LayoutViewQuestionBinding
import com.valdenix.cmstemplate.ui.adapter.QuestionSingleTabAdapter
import com.valdenix.cmstemplate.ui.adapter.QuestionTypeAdapter
import com.valdenix.cmstemplate.util.CMSQuestionDialogManager
import com.valdenix.subject.ui.itemdecoration.IntentionSubjectItemDecoration
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.ui.textspan.GridSpacingItemDecoration
import com.callaria.superclass.ui.toast.ToastManager

@SuppressLint("ViewConstructor")
class CmsQuestionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned in init, because the inflation needs the orientation set just before it.
     */
    private val binding: LayoutViewQuestionBinding
    private var subjectId: Long = 0
    /**
     * The list last shown by the tab adapter, which acts as the old side of each diff.
     */
    private var tabList: List<QuestionTypeInfo> = ArrayList()
    /**
     * This is the same object held in tabList, so counts written into it stay with the tab. If the
     * count is set to 20 on tab A and then B is tapped, copy carries A's count of 20 with isSelect
     * false.
     */
    private var selectedInfo: QuestionTypeInfo? = null
    private val tabSpanCount = 2
    private val typeSpanCount = 3

    /**
     * Created lazily when init first reads it. The lambda reads tabList at tap time, so it always
     * rebuilds from the current list.
     */
    private val singleTabAdapter: QuestionSingleTabAdapter by lazy {
        QuestionSingleTabAdapter { it ->
            val newTab = tabList.map { t ->
                t.copy(isSelect = t.name == it.name)
            }
            updateTabList(newTab)
            showTypeOptions(it)
            // Falls back to the tapped item itself when no tab in the new list has its name.
            selectedInfo = newTab.firstOrNull { t -> t.name == it.name } ?: it
        }
    }

    init {
        orientation = VERTICAL
        binding = LayoutViewQuestionBinding.inflate(LayoutInflater.from(context), this)
        with(binding) {
            this.tvQuestionCount.fakeBold()
            this.tvQuestionType.fakeBold()
            this.tvSave.fakeBold()
            // The tab gap scales with screen width: 1080px × 64/1500 = 46.08, truncated to 46px.
            val spaceH = (DisplayUtils.getScreenWidth(context) * (64f / 1500f)).toInt()

            this.recyclerModel.apply {
                adapter = singleTabAdapter
                layoutManager = GridLayoutManager(context, tabSpanCount)
                addItemDecoration(GridSpacingItemDecoration(tabSpanCount, spaceH))
            }

            this.recyclerType.apply {
                adapter = QuestionTypeAdapter()
                layoutManager = GridLayoutManager(context, typeSpanCount)
                addItemDecoration(IntentionSubjectItemDecoration(typeSpanCount))
            }
            this.tvSave.setOnClickListener { view ->
                onSaveClick(context, view)
            }
            // With no selected tab, the chosen count is dropped.
            this.progressHorizontal.setOnValueChange { selectCount ->
                selectedInfo?.questionCount = selectCount
            }
        }
    }

    /**
     * Type selection is enforced only while the type grid is visible. A tab without types saves an
     * empty selection, and the success toast appears only through saveExerciseMode's callback.
     */
    private fun onSaveClick(context: Context, view: View) {
        val adapter = binding.recyclerType.adapter as QuestionTypeAdapter
        val selectedType = adapter.getSelectedType()
        if (binding.recyclerType.visibility == VISIBLE && selectedType.isEmpty()) {
            ToastManager.getInstance().showToastCenter(context, "请选择题目类型")
            return
        }

        selectedInfo?.also { info ->
            CMSQuestionDialogManager.saveExerciseMode(
                context,
                info.code,
                info.questionCount,
                subjectId,
                selectedType
            ) {
                ToastManager.getInstance()
                    .showToastCenter(context, "保存成功")
            }
        }

        // Runs whether or not a save was started, including when selectedInfo is null.
        saveClick?.invoke()
    }

    /**
     * An empty list hides the tab grid and keeps the old tabList. The diff is computed against the
     * old tabList without move detection, and it is dispatched after the adapter holds the new
     * data. tabList is replaced last because the diff needs the old list until then.
     */
    private fun updateTabList(list: List<QuestionTypeInfo>) {
        if (list.isEmpty()) {
            binding.recyclerModel.gone()
            return
        }
        val diffResult = DiffUtil.calculateDiff(QuestionTabDiff(tabList, list), false)
        singleTabAdapter.submitData(list)
        diffResult.dispatchUpdatesTo(singleTabAdapter)
        tabList = list
    }

    /**
     * The count marks are reset on every call, even when the type grid is hidden.
     */
    private fun showTypeOptions(questionTypeInfo: QuestionTypeInfo) {
        with(binding) {
            if (questionTypeInfo.listQuestionType.isEmpty()) {
                recyclerType.visibility = GONE
                tvQuestionType.visibility = GONE
            } else {
                recyclerType.visibility = VISIBLE
                tvQuestionType.visibility = VISIBLE
                (recyclerType.adapter as QuestionTypeAdapter).setAllData(questionTypeInfo.listQuestionType)
            }

            progressHorizontal.setMarkIntArray(
                questionTypeInfo.listQuestion, questionTypeInfo.questionCount
            )
        }
    }

    /**
     * If several tabs are flagged isSelect, each one is shown in turn and the last one stays
     * selected. If none is flagged, selectedInfo and the type grid keep their earlier state.
     */
    fun setQuestionTypeList(questionTypeInfoList: List<QuestionTypeInfo>) {
        val newList = questionTypeInfoList.take(2) // 这里只取前2个
        updateTabList(newList)
        tabList = newList
        for (info in tabList) {
            if (info.isSelect) {
                selectedInfo = info
                showTypeOptions(info)
            }
        }
    }

    fun setSubjectId(subjectId: Long) {
        this.subjectId = subjectId
    }

    private var saveClick: (() -> Unit)? = null
    private var saveStatusFinish: (() -> Unit)? = null
    fun setSavaButtonClick(saveClick: (() -> Unit)?, savaStatusFinish: (() -> Unit)? = null) {
        this.saveClick = saveClick
        saveStatusFinish = savaStatusFinish
    }

    /**
     * Tabs count as the same item when their names match, and their contents match when the whole
     * objects are equal. For a changed tab, the new isSelect flag is passed as the payload.
     */
    class QuestionTabDiff(
        private val mOldList: List<QuestionTypeInfo>, private val mNewList: List<QuestionTypeInfo>
    ) : DiffUtil.Callback() {
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return mOldList[oldItemPosition] == mNewList[newItemPosition]
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return mOldList[oldItemPosition].name == mNewList[newItemPosition].name
        }

        override fun getNewListSize(): Int {
            return mNewList.size
        }

        override fun getOldListSize(): Int {
            return mOldList.size
        }

        /**
         * DiffUtil asks for this only for pairs where the items match but the contents differ.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any {
            return mNewList[newItemPosition].isSelect
        }
    }
}
