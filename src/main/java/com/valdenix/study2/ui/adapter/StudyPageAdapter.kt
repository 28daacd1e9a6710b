package com.valdenix.study2.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.CMSPageType
import com.valdenix.cmstemplate.data.CMSSubject
import com.valdenix.cmstemplate.logic.CMSPageConfig
import com.valdenix.cmstemplate.ui.fragment.CMSPageFragment
import com.valdenix.cmstemplate.ui.fragment.FlashLearnAIFragment
import com.valdenix.study2.R
import com.valdenix.study2.ui.fragment.StudyFragment
import com.valdenix.study2.ui.fragment.StudySubjectsViewModel
import com.valdenix.study2.ui.fragment.StudyWebFragment
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.base.IAppContext

/**
 * 【架构说明】学习页面 ViewPager2 适配器
 *
 * 通用化设计：使用数据驱动的方式，支持任意数量的 Tab 和不同类型的 Fragment
 *
 * @param studyFragment 宿主 Fragment
 * @param subjects 学习页面 ViewModel
 * @param cmsPageExposeCB 埋点曝光回调
 * @param cmsPageStayTimeCB 埋点停留时间回调
 */
class StudyPageAdapter(
    private val studyFragment: StudyFragment,
    private val subjects: StudySubjectsViewModel,
    private val cmsPageExposeCB: (CMSPageInfo) -> Unit,
    private val cmsPageStayTimeCB: (CMSPageInfo, Long) -> Unit,
    private val extraMap: Map<String, String> = mapOf()
) : FragmentStateAdapter(studyFragment) {

    /**
     * The page's subject list and the shared extraMap are fixed when the fragment is created;
     * later subject changes need a new item ID to rebuild the page.
     */
    override fun createFragment(position: Int): Fragment {
        val subjectContent = subjects.getSubjectByPosition(position)
        // subjectId -1 means the page shows all of the user's subjects
        val pageInfo = if (subjectContent.subjectId == -1L) {
            // The interested-subject list is read once here, so an empty list yields a page with
            // no subjects.
            val subjectList = SubjectInterestedManager.userSubjectList.map {
                CMSSubject(
                    it.subjectId,
                    it.name
                )
            }
            CMSPageInfo(subjectContent.pageType, subjectList, extraMap)
        } else {
            CMSPageInfo(
                subjectContent.pageType,
                listOf(CMSSubject(subjectContent.subjectId, subjectContent.subjectName)),
                extraMap
            )
        }
        // The no-data string resource is the empty-page hint of every CMS page.
        val anchorName = studyFragment.requireContext()
            .getString(R.string.cms_page_subject_no_data)
        val cmsPageConfig = CMSPageConfig(
            pageInfo,
            emptyHintText = anchorName
        )
        // The order of checks matters: flash-learn pages come first, and page type 3 only becomes
        // a web page under the "jingpin" app label. Otherwise it falls through to a CMS page.
        return when {
            subjectContent.pageType == CMSPageType.FLASH_LEARN_AI_PAGE.type -> {
                FlashLearnAIFragment.newInstance(cmsPageConfig, pageInfo)
            }

            subjectContent.pageType == 3 &&
                    IAppContext.get().getAppLabel() == "jingpin" ->{
                StudyWebFragment.newInstance(
                    subjectContent.url.toString(),
                    subjectContent.url.toString()
                )
            }
            else -> {
                // Only CMS pages receive the exposure and stay-time callbacks.
                CMSPageFragment.newInstance(cmsPageConfig, cmsPageExposeCB, cmsPageStayTimeCB)
            }
        }
    }

    /**
     * 检查是否包含指定的 Item ID
     *
     * 用于 ViewPager2 判断是否需要重新创建 Fragment
     *
     * @param itemId 要检查的 Item ID
     * @return true 表示 Item 存在，false 表示需要重新创建
     */
    override fun containsItem(itemId: Long): Boolean {
        // This must agree with getItemId; an ID not found here lets ViewPager2 drop the saved
        // fragment state.
        return subjects.containsFragmentId(itemId)
    }

    override fun getItemCount(): Int = subjects.size

    /**
     * 获取指定位置 Tab 的唯一 ID
     *
     * @param position Tab 位置
     * @return 该位置 Tab 的唯一 ID
     */
    override fun getItemId(position: Int): Long {
        // IDs come from the view model rather than the position, so fragments follow their tab
        // when tabs are reordered.
        return subjects.getSubjectFragmentId(position)
    }
}
