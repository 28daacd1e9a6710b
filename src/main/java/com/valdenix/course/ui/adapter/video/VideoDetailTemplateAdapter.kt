/*
 * Wraps one video detail template as a single-row adapter. In onCreateViewHolder, the runtime type
 * of templateData picks the view and its holder: each known template data class gets its own
 * template view built with the page info, and any other type gets an empty anonymous base view.
 * onBindViewHolder passes the data through the base holder to the view's bind. updateData replaces
 * the data and redraws only row 0.
 */
package com.valdenix.course.ui.adapter.video

import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.data.ChapterTemplateData
import com.valdenix.course.data.PageVideoFooterTemplateData
import com.valdenix.course.data.PageVideoTemplateData
import com.valdenix.course.data.ServiceCardTemplateData
import com.valdenix.course.data.TeacherCardTemplateData
import com.valdenix.course.data.VideoDetailBaseTemplateData
import com.valdenix.course.data.VideoDetailTemplateData
import com.valdenix.course.data.VideoPageInfo
import com.valdenix.course.ui.view.videobff.DetailTemplateView
import com.valdenix.course.ui.view.videobff.VideoCourseFooterView
import com.valdenix.course.ui.view.videobff.VideoDetailBaseTemplateView
import com.valdenix.course.ui.view.videobff.VideoPartTemplateView
import com.valdenix.course.ui.view.videobff.chapter.OutlineTemplateView
import com.valdenix.course.ui.view.videobff.servicecard.ServiceCardTemplateView
import com.valdenix.course.ui.view.videobff.teachercard.TeacherCardTemplateView
import android.view.ViewGroup

class VideoDetailTemplateAdapter<T : VideoDetailBaseTemplateData>(
    private var templateData: T,
    private val pageInfo: VideoPageInfo
) : RecyclerView.Adapter<VideoDetailTemplateAdapter.CMSTemplateViewHolder>() {

    override fun getItemCount() = 1

    /**
     * Only row 0 is rebound; getItemViewType is not overridden, so the existing holder and its
     * view are kept and receive the new data.
     */
    fun updateData(it: T) {
        this.templateData = it
        notifyItemChanged(0)
    }

    /**
     * position is always 0 here, so the single template is bound no matter what it holds.
     */
    override fun onBindViewHolder(holder: CMSTemplateViewHolder, position: Int) {
        holder.bind(templateData)
    }

    /**
     * The when branches are checked in order against the current templateData, so a value matching
     * several types gets the first matching branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CMSTemplateViewHolder {
        return when (templateData) {
            is PageVideoTemplateData -> VideoPartViewHolder(VideoPartTemplateView(parent.context, pageInfo))
            is ServiceCardTemplateData -> ServiceCardViewHolder(ServiceCardTemplateView(parent.context, pageInfo))
            is TeacherCardTemplateData -> TeacherCardViewHolder(TeacherCardTemplateView(parent.context, pageInfo))
            is VideoDetailTemplateData -> DetailCardViewHolder(DetailTemplateView(parent.context, pageInfo))
            is ChapterTemplateData -> OutlineCardViewHolder(OutlineTemplateView(parent.context, pageInfo))
            is PageVideoFooterTemplateData -> VideoCourseFooterViewHolder(VideoCourseFooterView(parent.context, pageInfo))
            else -> CMSTemplateViewHolder(object : VideoDetailBaseTemplateView<VideoDetailBaseTemplateData>(parent.context, pageInfo) {})
        }
    }

    /**
     * Stores any template view under a contravariant type, so that one bind method can hand it a
     * VideoDetailBaseTemplateData of any subclass.
     */
    open class CMSTemplateViewHolder(
        private val templateView: VideoDetailBaseTemplateView<in VideoDetailBaseTemplateData>
    ) : RecyclerView.ViewHolder(templateView) {
        fun bind(templateData: VideoDetailBaseTemplateData) {
            templateView.bind(templateData)
        }
    }

    /**
     * The cast only widens the generic parameter for the base holder; generics are erased at
     * runtime, so it does not check which data type the view accepts.
     */
    class VideoPartViewHolder(private val partView: VideoPartTemplateView) :
        CMSTemplateViewHolder(partView as VideoDetailBaseTemplateView<in VideoDetailBaseTemplateData>) {

        /**
         * This overloads the base bind rather than overriding it, because that bind is final;
         * which of the two runs depends on the static type at the call site.
         */
        fun bind(templateData: PageVideoTemplateData) {
            partView.run { bind(templateData) }
        }

    }

    class ServiceCardViewHolder(private val serviceCardView: ServiceCardTemplateView) :
        CMSTemplateViewHolder(serviceCardView as VideoDetailBaseTemplateView<in VideoDetailBaseTemplateData>) {

        fun bind(templateData: ServiceCardTemplateData) {
            serviceCardView.run { bind(templateData) }
        }

    }

    class TeacherCardViewHolder(private val teacherCardView: TeacherCardTemplateView) :
        CMSTemplateViewHolder(teacherCardView as VideoDetailBaseTemplateView<in VideoDetailBaseTemplateData>) {

        fun bind(templateData: TeacherCardTemplateData) {
            teacherCardView.run { bind(templateData) }
        }

    }

    class DetailCardViewHolder(private val detailView: DetailTemplateView) :
        CMSTemplateViewHolder(detailView as VideoDetailBaseTemplateView<in VideoDetailBaseTemplateData>) {
        fun bind(templateData: VideoDetailTemplateData) {
            detailView.run { bind(templateData) }
        }
    }

    class OutlineCardViewHolder(private val outlineView: OutlineTemplateView) :
        CMSTemplateViewHolder(outlineView as VideoDetailBaseTemplateView<in VideoDetailBaseTemplateData>) {

        fun bind(templateData: ChapterTemplateData) {
            outlineView.run { bind(templateData) }
        }

    }

    class VideoCourseFooterViewHolder(private val footerView: VideoCourseFooterView) :
        CMSTemplateViewHolder(footerView as VideoDetailBaseTemplateView<in VideoDetailBaseTemplateData>) {

        fun bind(templateData: PageVideoFooterTemplateData) {
            footerView.bind(templateData)
        }

    }

}
