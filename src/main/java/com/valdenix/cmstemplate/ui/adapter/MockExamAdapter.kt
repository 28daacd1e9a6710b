/*
 * Lists a user's mock exams, and each row is a MockExamItemView that gets the shared tracking
 * parameters and the refresh callback. submitList diffs the new list against the held one with a
 * single reused MockExamDiff, dispatches the changes, and then replaces currentDatas. A list of
 * exactly one exam uses its own view type, so that row can be stretched to the parent's width.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.api.model.UserExamInfo
import com.valdenix.cmstemplate.ui.view.mockexam.MockExamItemView

internal class MockExamAdapter(
    private val trackCommonParam: Map<String, String>,
    private val refreshCalBack: () -> Unit
) : RecyclerView.Adapter<MockExamAdapter.MockExamViewHolder>() {
    private var multiItemViewType = 0
    private val singleItemViewType = 1
    private var currentDatas: List<UserExamInfo> = emptyList()
    /**
     * Reused for every submitList call; its two lists are swapped in before each diff.
     */
    private val diffCallback = MockExamDiff(emptyList(), emptyList())

    override fun getItemCount(): Int = currentDatas.size

    override fun getItemViewType(position: Int): Int {
        // The type depends on the size of the whole list: with 1 item it is 1 and the row is made
        // full width, while with 3 items every row gets 0.
        return if (itemCount == 1) singleItemViewType else multiItemViewType
    }

    /**
     * Serialises calls on this adapter, since every call writes into the one shared diffCallback.
     */
    @Synchronized
    fun submitList(newDatas: List<UserExamInfo>) {
        diffCallback.mNewDatas = newDatas
        diffCallback.mOldDatas = currentDatas
        // Move detection is on, so reordered exams are reported as moves rather than as removals
        // and insertions.
        DiffUtil.calculateDiff(diffCallback, true).dispatchUpdatesTo(this)
        currentDatas = newDatas
    }

    override fun onBindViewHolder(holder: MockExamViewHolder, position: Int) {
        holder.onBind(currentDatas[position], trackCommonParam)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MockExamViewHolder {
        val mockExamItemView = MockExamItemView(parent.context, refreshCalBack)
        if (viewType == singleItemViewType) {
            mockExamItemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        return MockExamViewHolder(mockExamItemView)
    }

    internal class MockExamViewHolder(private val mockExamItemView: MockExamItemView) :
        RecyclerView.ViewHolder(mockExamItemView) {
        fun onBind(userExamInfo: UserExamInfo, trackCommonParam: Map<String, String>) {
            mockExamItemView.onBind(userExamInfo, trackCommonParam)
        }
    }

    internal class MockExamDiff(
        var mOldDatas: List<UserExamInfo>,
        var mNewDatas: List<UserExamInfo>
    ) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return mOldDatas[oldItemPosition].examNumber == mNewDatas[newItemPosition].examNumber
        }

        override fun getOldListSize(): Int = mOldDatas.size

        override fun getNewListSize(): Int = mNewDatas.size

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldInfo = mOldDatas[oldItemPosition]
            val newInfo = mNewDatas[newItemPosition]

            // Only the exam status and the test count are compared, so a change limited to other
            // fields of UserExamInfo does not rebind the row.
            if (oldInfo.userExamStatus.status == newInfo.userExamStatus.status &&
                oldInfo.testCount == newInfo.testCount
            ) {
                return true
            }
            return false
        }

        /**
         * The payload is the whole new item, but this adapter overrides only the two-argument
         * onBindViewHolder, so a changed row is bound in full.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): UserExamInfo {
            return mNewDatas[newItemPosition]
        }
    }

}
