/*
 * Renders a page built from mixed modules, and each item's moduleCode id also serves as its view
 * type. onCreateViewHolder maps that id to a template view that shares pageInfo, and unknown ids
 * fall back to a bare CMSFlashBaseView. The holder forwards bind to that view. The cast of the
 * view to accept any CMSBaseUIState is unchecked, so a mismatch between an item's state class and
 * its view surfaces during bind as ClassCastException. onBindViewHolder reports that exception and
 * rethrows it in debug builds. Diffing treats items of the same class as the same row and compares
 * contents with equals.
 */
package com.valdenix.cmstemplate.ui.adapter.flash

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.api.model.CMSTemplateCode
import com.valdenix.cmstemplate.data.CMSBaseUIState
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.flash.FlashLearnHomePageFooterUIState
import com.valdenix.cmstemplate.ui.view.FlashLearnRecommendCourseEmptyView
import com.valdenix.cmstemplate.ui.view.flash.CMSFlashBaseView
import com.valdenix.cmstemplate.ui.view.flash.FlashLearnHomePageAdBannerView
import com.valdenix.cmstemplate.ui.view.flash.FlashLearnHomePageFooterView
import com.valdenix.cmstemplate.ui.view.flash.FlashLearnHomePageIntroductionViewV2
import com.valdenix.cmstemplate.ui.view.flash.FlashLearnHomePageSectionCommonTitleView
import com.valdenix.cmstemplate.ui.view.flash.FlashLearnRecommendCourseCardView
import com.valdenix.cmstemplate.ui.view.flash.ad.FlashLearnHomePageAdActivityView
import com.valdenix.cmstemplate.ui.view.flash.today.FlashLearnTodayCoursesViewV2
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.BuglyUtil

class FlashAIAdapter(
    private val pageInfo: CMSPageInfo
) : ListAdapter<CMSBaseUIState, FlashAIAdapter.FlashViewHolder>(FlashAIAdapter.FlashAIDiff()){

    /**
     * The `in CMSBaseUIState` projection lets any state be passed, even though the concrete view
     * may only handle one subtype.
     */
    class FlashViewHolder(private val templateView: CMSFlashBaseView<in CMSBaseUIState>) :
        RecyclerView.ViewHolder(templateView){

        fun bind(templateData: CMSBaseUIState) {
            templateView.bind(templateData)
        }

    }

    class TestCMSFlashBaseView(context: Context, override val pageInfo: CMSPageInfo) :
        CMSFlashBaseView<CMSBaseUIState>(context, pageInfo) {
        private val textView = TextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        init {
            addView(textView)
        }

        override fun bind(data: CMSBaseUIState) {
            super.bind(data)
            if (data is FlashLearnHomePageFooterUIState) {
                // Footer states map to three texts: success with more items gives the load-more
                // prompt, no more items gives the end text, and hasMore without success gives the
                // load-failed text.
                textView.text = if(data.isSuccess && data.hasMore) {
                    "加载更多"
                } else if (!data.hasMore) {
                    "没有更多了"
                } else {
                    "加载失败"
                }
            } else {
                // Non-footer states display their simple class name.
                textView.text = data::class.simpleName
            }
        }
    }

    private fun generateTemplateView(parentView: ViewGroup, viewType: Int): CMSFlashBaseView<*> {
        // Each view is created with the parent's context but is not attached, because RecyclerView
        // attaches it.
        val res = when (viewType) {
            CMSTemplateCode.FLASH_LEARN_RECOMMEND_COURSES.id -> {
                FlashLearnRecommendCourseCardView(parentView.context, pageInfo = pageInfo)
            }
            CMSTemplateCode.FLASH_LEARN_RECOMMEND_COURSES_EMPTY.id -> {
                FlashLearnRecommendCourseEmptyView(parentView.context, pageInfo = pageInfo)
            }
            CMSTemplateCode.FLASH_LEARN_HOME_PAGE_COMMON_TITLE.id -> {
                FlashLearnHomePageSectionCommonTitleView(parentView.context, pageInfo = pageInfo)
            }
            CMSTemplateCode.FLASH_LEARN_LOAD_MORE.id -> {
                FlashLearnHomePageFooterView(parentView.context, pageInfo = pageInfo)
            }
            CMSTemplateCode.FLASH_LEARN_AD_BANNER.id -> {
                FlashLearnHomePageAdBannerView(parentView.context, pageInfo = pageInfo)
            }
            CMSTemplateCode.FLASH_LEARN_ACTIVITY_BANNER.id -> {
                FlashLearnHomePageAdActivityView(parentView.context, pageInfo = pageInfo)
            }
            CMSTemplateCode.FLASH_LEARN_HOME_DATA_NO_LIST.id -> {
                FlashLearnHomePageIntroductionViewV2(parentView.context, pageInfo = pageInfo)
            }
            CMSTemplateCode.FLASH_LEARN_HOME_DATA.id -> {
                FlashLearnTodayCoursesViewV2(parentView.context, pageInfo = pageInfo)
            }

            else -> {
                // An unrecognised module code still yields a holder, using an anonymous base view
                // with nothing added.
                object : CMSFlashBaseView<CMSBaseUIState>(parentView.context, pageInfo) {}
            }
        }
        return res
    }

    override fun getItemViewType(position: Int): Int {
        // Items with the same code share one recycled holder pool, and onCreateViewHolder receives
        // this id to choose the template.
        return getItem(position).moduleCode.id
    }

    override fun onBindViewHolder(holder: FlashViewHolder, position: Int) {
        // Only ClassCastException is caught, because the unchecked cast in onCreateViewHolder
        // defers a type mismatch to this call; other exceptions propagate.
        try {
            val bindData = getItem(position)
            holder.bind(bindData)
        } catch (e: ClassCastException) {
            BuglyUtil.postCatchedException(e)
            Tracker.d("CMS数据类型不匹配 onBindViewHolder").also { tracker ->
                tracker.withInt("oldPosition", holder.oldPosition)
                tracker.withInt("position", position)
                tracker.withString("errorMsg", e.toString())
                tracker.trackToBizTable()
            }
            // In release builds the exception ends here after reporting, and the row keeps
            // whatever it last displayed.
            if (Env.isDebug) {
                throw RuntimeException("数据类型不匹配onBindViewHolder", e)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlashViewHolder {
        val templateView = generateTemplateView(parent, viewType)
        // Generic arguments are erased, so this cast only checks the raw class and never fails
        // because of the state type.
        return FlashViewHolder(templateView as CMSFlashBaseView<in CMSBaseUIState>)
    }

    class FlashAIDiff : DiffUtil.ItemCallback<CMSBaseUIState>() {

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(
            oldItem: CMSBaseUIState,
            newItem: CMSBaseUIState
        ): Boolean {
            // The result depends on the equals of each state class.
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: CMSBaseUIState, newItem: CMSBaseUIState): Boolean {
            // Identity is only the runtime class, so any two items of one state class count as the
            // same item, and areContentsTheSame decides whether to rebind.
            return oldItem::class == newItem::class
        }
    }
}
