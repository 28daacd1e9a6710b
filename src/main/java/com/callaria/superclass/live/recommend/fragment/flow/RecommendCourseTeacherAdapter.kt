/*
 * Shows a fixed list of course teachers in a RecyclerView, one row per CourseTeacherInfo.
 * onCreateViewHolder inflates the item binding without attaching it to the parent, as RecyclerView
 * attaches rows itself, and onBindViewHolder passes the item at that position to
 * TeacherViewHolder.bind. bind loads the avatar image and sets the teacher name. The adapter only
 * reads the list by index and size.
 */
package com.callaria.superclass.live.recommend.fragment.flow

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.live.R
import com.callaria.superclass.live.databinding.LayoutRecycleItemRecommendCourseTeacherBinding
import com.callaria.superclass.live.recommend.fragment.data.CourseTeacherInfo

class RecommendCourseTeacherAdapter(
    private val teacherList: List<CourseTeacherInfo>
) : RecyclerView.Adapter<RecommendCourseTeacherAdapter.TeacherViewHolder>() {

    override fun onBindViewHolder(holder: TeacherViewHolder, position: Int) {
        holder.bind(teacherList[position])
    }

    override fun getItemCount(): Int {
        return teacherList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeacherViewHolder {
        return TeacherViewHolder(LayoutRecycleItemRecommendCourseTeacherBinding.inflate(
            LayoutInflater.from(parent.context)
        , parent, false))
    }

    class TeacherViewHolder(
        private val binding: LayoutRecycleItemRecommendCourseTeacherBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("CheckResult")
        fun bind(data: CourseTeacherInfo) {
            // Glide is tied to the application context, not the view, so loads are not cancelled
            // with the view's lifecycle; the default avatar shows both while loading and when the
            // URL fails or is null.
            Glide.with(IAppContext.application).load(data.avatarUrl).apply(
                RequestOptions().placeholder(R.drawable.ic_recommend_default_avatar).error(R.drawable.ic_recommend_default_avatar)
            ).into(binding.teacherAvatarIv)

            binding.teacherNameTv.text = data.name
        }
    }
}
