/*
 * A ViewPager2 adapter that creates one fragment per interest subject, with subclasses building
 * each page in provideFragment. Each page gets a stable item id taken from its subject id, or from
 * the subject id and exam area when intention mode is on. getItemId and containsItem must work out
 * the same id, so that saved fragments are kept or dropped correctly. updateData replaces the
 * backing lists, and the caller has to notify the adapter afterward.
 */
package com.valdenix.subject.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.valdenix.subject.bean.Subject
import com.callaria.superclass.base.IAppContext

/**
 * 品类 ViewPager Adapter
 */
abstract class SubjectPageAdapter(val parentFragment: Fragment) :
    FragmentStateAdapter(parentFragment) {

    /**
     * 是否使用意向，如果是需要根据subject_id和exam_area_id计算出唯一id
     */
    private val useIntention: Boolean by lazy { IAppContext.get().useIntention() }

    /** 兴趣学科 */
    private val interestSubjects: MutableList<Subject> = mutableListOf()

    /** 预览品类 */
    private val preSubjectIds: MutableList<Long> = mutableListOf()

    /** 第一个位置的 Fragment */
    private var firstFragment: Fragment? = null

    /** item id 统一偏移 */
    private fun offsetItemId(itemId: Long): Long {
        // Both getItemId and containsItem pass through here, so any change to the shift must stay
        // the same in both.
        return itemId + 2
    }

    override fun containsItem(itemId: Long): Boolean {
        return if (useIntention) {
            // A linear scan that rebuilds each subject's id the same way getItemId does.
            interestSubjects.any { subject ->
                val examAreaId = subject.examAreaId
                // For subjectId 5 and examAreaId 12 this gives 5000012, shifted to 5000014. A null
                // or 0 exam area gives 5000000, shifted to 5000002.
                val intentionId = if (examAreaId != null && examAreaId != 0L) {
                    subject.subjectId * 1000000 + examAreaId
                } else {
                    subject.subjectId * 1000000
                }
                offsetItemId(intentionId) == itemId
            }
        } else {
            interestSubjects.any { offsetItemId(it.subjectId) == itemId }
        }
    }

    override fun createFragment(position: Int): Fragment {
        val subject = interestSubjects[position]
        // The ids of the non-preview interest subjects, in list order, are narrowed to Int and
        // passed to every page.
        val hierarchicalOrderSubjectIds: List<Int> =
            interestSubjects.filter { subject -> !preSubjectIds.contains(subject.subjectId) }
            .map { it.subjectId.toInt() }

        val fragment: Fragment =
            provideFragment(subject, position, hierarchicalOrderSubjectIds)
        if (position == 0) {
            // Only the fragment created for position 0 is kept here. If that page is created
            // again, the new one replaces it.
            firstFragment = fragment
        }
        return fragment
    }

    /**
     * 创建 Fragment
     *
     * @param subject 学科
     * @param position 位置
     * @param subjectIds 非预览学科 ID 列表
     */
    abstract fun provideFragment(
        subject: Subject,
        position: Int,
        subjectIds: List<Int>
    ): Fragment

    override fun getItemCount() = interestSubjects.size

    /**
     * 根据位置查找已创建的 Fragment
     */
    fun findTargetFragment(position: Int): Fragment? {
        // Positions past the end return null instead of throwing from getItemId.
        if (position >= interestSubjects.size) {
            return null
        }
        val fragmentManager = parentFragment.childFragmentManager
        // The parent fragment's child manager is searched, since the adapter was built from
        // parentFragment, under the "f" plus item id tag that FragmentStateAdapter gives its
        // fragments.
        return fragmentManager.findFragmentByTag("f" + getItemId(position))
    }

    override fun getItemId(position: Int): Long {
        if (useIntention) {
            val subject = interestSubjects[position]
            val examAreaId = subject.examAreaId
            val intentionId = if (examAreaId != null && examAreaId != 0L) {
                subject.subjectId * 1000000 + examAreaId
            } else {
                subject.subjectId * 1000000
            }
            return offsetItemId(intentionId)
        } else {
            return offsetItemId(interestSubjects[position].subjectId)
        }
    }

    fun updateData(interestSubjects: List<Subject>, preSubjects: List<Subject>){
        // The subjects are copied into the adapter's own list, so later changes to the caller's
        // list are not seen.
        this.interestSubjects.clear()
        this.interestSubjects.addAll(interestSubjects)
        // Ids are replaced on each call, so only the current preview ids are excluded. No notify is
        // sent here.
        preSubjectIds.clear()
        for (item in preSubjects) {
            preSubjectIds.add(item.subjectId)
        }
    }
}
