/*
 * Shows a list of teachers, where each row has a name, an avatar, a role line and an add-WeChat
 * badge, and reports a tap on a row to one listener. setData replaces the adapter's copy of the
 * list and the flag that allows the badge, then redraws every row. Binding loads the avatar with
 * Glide using the context given at construction. The role line is worded differently for
 * counselors than for other teachers.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.callaria.superclass.common.image.utils.StringUtils;
import com.callaria.superclass.coursesectionlist.bean.TeacherVo;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseSectionTeacherListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never null: setData clears and refills it, so a null input leaves it empty.
     */
    private List<TeacherVo.TeacherInfo> teacherInfos = new ArrayList<>();
    /**
     * Optional, and checked at the moment of each tap, so it can be set before or after rows are
     * bound.
     */
    private OnItemClickListener listener;
    private Context mContext;
    /**
     * Set by setData; it affects counselor rows only.
     */
    private boolean showAddWeChatView;

    public interface OnItemClickListener{
        void onClick(TeacherVo.TeacherInfo teacherInfo);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public CourseSectionTeacherListAdapter(Context mContext){
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return teacherInfos.size();
    }

    @Override
    public void onBindViewHolder( @NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TeacherItemViewHolder) {
            final TeacherVo.TeacherInfo teacherInfo = teacherInfos.get(position);
            // A null entry returns before any text, image or click handler is applied to the row.
            if (teacherInfo == null) return;

            TeacherItemViewHolder itemViewHolder = (TeacherItemViewHolder) holder;
            itemViewHolder.teacherNameTextView.setText(teacherInfo.getTeacherName());
            Glide.with(this.mContext).load(teacherInfo.getTeacherIcon()).into(itemViewHolder.teacherImageView);
            // The badge shows only when the teacher is a counselor and the flag is on. INVISIBLE
            // rather than GONE keeps the badge's space in the layout.
            if (teacherInfo.isCounselor() && showAddWeChatView) {
                itemViewHolder.addWeChatImageView.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.addWeChatImageView.setVisibility(View.INVISIBLE);
            }
            // Counselors get their role line from TextUtils.setCounselorRoleView, while other
            // teachers get plain text from StringUtils.getTeacherRoleString.
            if (teacherInfo.isCounselor()) {
                TextUtils.setCounselorRoleView(itemViewHolder.teacherNameDescriptionTextView, teacherInfo.getTeacherRole());
            } else {
                itemViewHolder.teacherNameDescriptionTextView.setText(StringUtils.getTeacherRoleString(teacherInfo.getTeacherRole(), 1));
            }

            // A new listener is attached on each bind and captures this row's teacher, so a
            // recycled view reports the item it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onClick(teacherInfo);
                    }
                }
            });
        }

    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every position uses the same layout, so the view type is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_course_section_teacher_list_item, parent, false);
        return new TeacherItemViewHolder(view);
    }

    public static class TeacherItemViewHolder extends RecyclerView.ViewHolder {

        TextView teacherNameTextView;
        ImageView teacherImageView;
        TextView teacherNameDescriptionTextView;
        ImageView addWeChatImageView;

        public TeacherItemViewHolder(View itemView) {
            super(itemView);
            this.teacherNameTextView = itemView.findViewById(R.id.section_list_teacher_name);
            this.teacherNameDescriptionTextView= itemView.findViewById(R.id.lecturer_teacher_name_description);
            this.teacherImageView = itemView.findViewById(R.id.section_list_teacher_image);
            this.addWeChatImageView = itemView.findViewById(R.id.iv_add_wechat);
        }
    }

    /**
     * A null list just clears the rows. In either case every row rebinds with the new badge flag.
     */
    public void setData(List<TeacherVo.TeacherInfo> teacherInfos, boolean showAddWeChatView) {
        this.teacherInfos.clear();
        if (teacherInfos != null) {
            this.teacherInfos.addAll(teacherInfos);
        }
        this.showAddWeChatView = showAddWeChatView;
        notifyDataSetChanged();
    }
}
