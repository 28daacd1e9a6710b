/*
 * Wraps one CMS template module in a RecyclerView adapter that always has exactly one row. When a
 * holder is created, the module's moduleCode picks which template view to build, and every bind
 * hands the current data to that view through the holder. updateData swaps the data and rebinds
 * row 0. getItemViewType is not overridden, so every holder shares view type 0, and a holder built
 * for an earlier moduleCode can be rebound with new data of another shape. Such a mismatch
 * surfaces as a ClassCastException during bind; onBindViewHolder reports it, rethrows it in debug
 * builds and swallows it otherwise.
 */
package com.valdenix.cmstemplate.ui

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valdenix.cmstemplate.api.model.CMSBaseTemplateData
import com.valdenix.cmstemplate.api.model.CMSTemplateCode
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.ui.view.AdCapsuleView
import com.valdenix.cmstemplate.ui.view.BannerTemplate
import com.valdenix.cmstemplate.ui.view.BookView
import com.valdenix.cmstemplate.ui.view.CMSBaseTemplateView
import com.valdenix.cmstemplate.ui.view.CMSFooterView
import com.valdenix.cmstemplate.ui.view.ConsultantListTemplateView
import com.valdenix.cmstemplate.ui.view.ExamRemindView
import com.valdenix.cmstemplate.ui.view.ExerciseGongkaoTemplateView
import com.valdenix.cmstemplate.ui.view.ExerciseTemplateView
import com.valdenix.cmstemplate.ui.view.ExerciseTopicTemplateView
import com.valdenix.cmstemplate.ui.view.HorAdScrollView
import com.valdenix.cmstemplate.ui.view.HorScrollTemplateView
import com.valdenix.cmstemplate.ui.view.InformationView
import com.valdenix.cmstemplate.ui.view.KingKongTemplate
import com.valdenix.cmstemplate.ui.view.LiveSaleCourseView
import com.valdenix.cmstemplate.ui.view.PassExamCardView
import com.valdenix.cmstemplate.ui.view.PsychologyTestView
import com.valdenix.cmstemplate.ui.view.RecommendListTemplateView
import com.valdenix.cmstemplate.ui.view.TileTemplateView
import com.valdenix.cmstemplate.ui.view.TofuBlockView
import com.valdenix.cmstemplate.ui.view.TreasureToolTemplateView
import com.valdenix.cmstemplate.ui.view.infocard.InfoCardView
import com.valdenix.cmstemplate.ui.view.mine.MineMenuTemplateView
import com.valdenix.cmstemplate.ui.view.mine.MineNpsTemplateView
import com.valdenix.cmstemplate.ui.view.mine.MineRegularTemplateView
import com.valdenix.cmstemplate.ui.view.mine.MineTileTemplateView
import com.valdenix.cmstemplate.ui.view.mockexam.MockExamView
import com.valdenix.cmstemplate.ui.view.opus.OpusTemplateView
import com.valdenix.cmstemplate.ui.view.realexam.RealExamView
import com.valdenix.cmstemplate.ui.view.subjectv2.SubjectV2ConsultCardView
import com.valdenix.cmstemplate.ui.view.subjectv2.SubjectV2CourseSectionView
import com.valdenix.cmstemplate.ui.view.subjectv2.SubjectV2PageFooterView
import com.valdenix.cmstemplate.ui.view.subjectv2.SubjectV2TeacherSectionView
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.BuglyUtil

/**
 * T only constrains what the caller passes in; the views themselves receive the data as
 * CMSBaseTemplateData, so the compiler does not check that T matches the view chosen for it.
 */
class CMSTemplateAdapter<T : CMSBaseTemplateData>(
    private var templateData: T,
    private val pageInfo: CMSPageInfo,
) : RecyclerView.Adapter<CMSTemplateAdapter.CMSTemplateViewHolder>() {
    
    /**
     * Position 0 is the only position, which updateData depends on when it notifies row 0.
     */
    override fun getItemCount(): Int {
        return 1
    }

    /**
     * The view is not recreated here; notifyItemChanged(0) makes RecyclerView bind row 0 again,
     * which goes through onBindViewHolder and its mismatch guard.
     */
    fun updateData(it: T) {
        this.templateData = it
        notifyItemChanged(0)
    }
    
    override fun onBindViewHolder(holder: CMSTemplateViewHolder, position: Int) {
        try {
            holder.bind(templateData)
        } catch (e: ClassCastException) {
            // The exception is first posted to the Bugly crash reporter and then logged as a
            // business event with both positions and the message, so either channel shows the
            // mismatch.
            BuglyUtil.postCatchedException(e)
            val tracker = Tracker.d("CMS数据类型不匹配 onBindViewHolder")
            tracker.withInt("oldPosition", holder.oldPosition)
            tracker.withInt("position", position)
            tracker.withString("errorMsg", e.toString())
            tracker.trackToBizTable()
            
            // Only debug builds crash, wrapping the original exception as the cause; release
            // builds continue and keep whatever the view last displayed.
            if (Env.isDebug) {
                throw RuntimeException("数据类型不匹配onBindViewHolder", e)
            }
        }
        
    }
    
    /**
     * viewType is ignored (it is always 0). The view depends only on templateData at the moment
     * this runs, so a holder created after updateData uses the newer moduleCode.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CMSTemplateViewHolder {
        val templateView = generateTemplateView(parent)
        // The cast is unchecked: each concrete view accepts only its own data subtype, but the
        // holder is typed to accept any CMSBaseTemplateData, so a wrong pairing is only caught at
        // runtime in bind.
        @Suppress("UNCHECKED_CAST")
        return CMSTemplateViewHolder(templateView as CMSBaseTemplateView<in CMSBaseTemplateData>)
    }
    
    /**
     * Every branch builds its view from parent.context and the shared pageInfo. Codes with no
     * matching branch fall to an anonymous CMSBaseTemplateView subclass with no overrides, so an
     * unrecognised module still gets a holder instead of throwing.
     */
    private fun generateTemplateView(parent: ViewGroup): CMSBaseTemplateView<*> {
        return when (templateData.moduleCode) {
            CMSTemplateCode.AD_LIVE.code ->
                LiveSaleCourseView(parent.context, pageInfo)
            
            CMSTemplateCode.AD_CAPSULE.code ->
                AdCapsuleView(parent.context, pageInfo)
            
            CMSTemplateCode.AD_BANNER.code ->
                BannerTemplate(parent.context, pageInfo)
            
            CMSTemplateCode.KING_KONG.code ->
                KingKongTemplate(parent.context, pageInfo)
            
            CMSTemplateCode.INFORMATION.code ->
                InformationView(parent.context, pageInfo)
            
            CMSTemplateCode.TILE.code ->
                TileTemplateView(parent.context, pageInfo)
            
            // The view chosen depends on the host app. An app label equal to exactly "gongkao"
            // gets the Gongkao variant; any other value falls back to ExerciseTemplateView.
            CMSTemplateCode.SPECIAL_EXERCISES.code -> {
                if (IAppContext.get().getAppLabel() == "gongkao") {
                    ExerciseGongkaoTemplateView(parent.context, pageInfo)
                } else {
                    ExerciseTemplateView(parent.context, pageInfo)
                }
            }
            
            CMSTemplateCode.EXAM_REMINDER.code ->
                ExamRemindView(parent.context, pageInfo)
            
            CMSTemplateCode.TOFU_BLOCK.code ->
                TofuBlockView(parent.context, pageInfo)
    
            CMSTemplateCode.HOR_SCROLL.code ->
                HorScrollTemplateView(parent.context, pageInfo)
            
            CMSTemplateCode.HOR_AD_SCROLL.code ->
                HorAdScrollView(parent.context, pageInfo)
            
            CMSTemplateCode.EXERCISE_TOPIC.code ->
                ExerciseTopicTemplateView(parent.context, pageInfo)
    
            CMSTemplateCode.MOCK_EXAM.code ->
                MockExamView(parent.context, pageInfo)
    
            CMSTemplateCode.PSYCHOLOGY_TEST.code ->
                PsychologyTestView(parent.context, pageInfo)
    
            CMSTemplateCode.TREASURE_TOOL.code ->
                TreasureToolTemplateView(parent.context, pageInfo)
    
            CMSTemplateCode.REAL_EXAM.code ->
                RealExamView(parent.context, pageInfo)
    
            CMSTemplateCode.OPUS_LIST.code ->
                OpusTemplateView(parent.context, pageInfo)
    
            CMSTemplateCode.INFO_CARD.code ->
                InfoCardView(parent.context, pageInfo)
    
            CMSTemplateCode.CONSULTANT_LIST.code ->
                ConsultantListTemplateView(parent.context, pageInfo)

            CMSTemplateCode.RECOMMEND_LIST.code ->
                RecommendListTemplateView(parent.context, pageInfo)
    
            CMSTemplateCode.BOOK.code ->
                BookView(parent.context, pageInfo)
    
            CMSTemplateCode.MINE_CHIP.code ->
                MineTileTemplateView(parent.context, pageInfo)
    
            CMSTemplateCode.MINE_MENU_CORE.code ->
                MineMenuTemplateView(parent.context, pageInfo)
    
            CMSTemplateCode.MINE_MENU_REGULAR.code ->
                MineRegularTemplateView(parent.context, pageInfo)
            
            CMSTemplateCode.MINE_NPS.code ->
                MineNpsTemplateView(parent.context, pageInfo)
            
            CMSTemplateCode.PASS_EXAM.code ->
                PassExamCardView(parent.context, pageInfo)
    
            CMSTemplateCode.CMS_FOOTER.code ->
                CMSFooterView(parent.context, pageInfo)

            CMSTemplateCode.SUBJECT_V2_COURSE_MODULE.code ->
                SubjectV2CourseSectionView(parent.context, pageInfo)

            CMSTemplateCode.SUBJECT_V2_TEACHER_MODULE.code ->
                SubjectV2TeacherSectionView(parent.context, pageInfo)

            CMSTemplateCode.SUBJECT_V2_CONSULT_CARD.code ->
                SubjectV2ConsultCardView(parent.context, pageInfo)

            CMSTemplateCode.SUBJECT_V2_FOOTER.code ->
                SubjectV2PageFooterView(parent.context, pageInfo)
	        
	        else ->
                object  : CMSBaseTemplateView<CMSBaseTemplateData>(parent.context, pageInfo) {}
        }
    }
    
    /**
     * The view is stored with the `in` projection so bind can pass any CMSBaseTemplateData; type
     * safety between data and view is left to runtime.
     */
    class CMSTemplateViewHolder(private val templateView: CMSBaseTemplateView<in CMSBaseTemplateData>) :
        RecyclerView.ViewHolder(templateView) {
        fun bind(templateData: CMSBaseTemplateData) {
            // Any ClassCastException from a mismatched view propagates out of here to the catch in
            // onBindViewHolder.
            templateView.bind(templateData)
        }
    }
}
