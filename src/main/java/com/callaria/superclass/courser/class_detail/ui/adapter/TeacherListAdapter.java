/*
 * Shows teacher entries in a RecyclerView with a single row type. setData copies the given list
 * into the adapter's own list, and onCreateViewHolder inflates the teacher row. onBindViewHolder
 * fills that row through TeacherItemViewHolder and attaches a click handler that reports the bound
 * teacher to the registered listener.
 */
package com.callaria.superclass.courser.class_detail.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.common.image.utils.StringUtils;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.ui.data.ClassDetailTeacherInfo;
import com.callaria.superclass.ui.utils.ImageRender;

import java.util.ArrayList;
import java.util.List;

public class TeacherListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned list that is filled only by copying in setData, so later changes to the caller's list
     * do not reach the adapter.
     */
    private final List<ClassDetailTeacherInfo>teacherItems;
    private OnItemClickListener itemClickListener;

    public TeacherListAdapter(){
        teacherItems=new ArrayList<>();
    }
    @Override
    public int getItemCount() {
        return teacherItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof TeacherItemViewHolder){
            final ClassDetailTeacherInfo teacherInfo=teacherItems.get(i);
            // A null entry is neither bound nor given a click handler.
            if (teacherInfo==null) return;
            ((TeacherItemViewHolder) viewHolder).bind(teacherInfo);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the click happens, so one registered after binding
                    // still receives clicks; with none set, clicks do nothing.
                    if (itemClickListener!=null){
                        itemClickListener.onClick(teacherInfo);
                    }
                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.class_detail_teacher_item_layout,viewGroup,false);
        return new TeacherItemViewHolder(view);
    }

    public void setData(List<ClassDetailTeacherInfo> itemDatas) {
        // Clearing first means a null argument leaves the adapter empty instead of keeping the old
        // rows.
        teacherItems.clear();
        if (itemDatas != null) {
            this.teacherItems.addAll(itemDatas);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    public interface OnItemClickListener{
        void onClick(ClassDetailTeacherInfo teacherInfo);
    }

    public static class TeacherItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView roleView;

        /**
         * Looks up the icon, name and role views once per row, so each bind only sets their
         * content.
         */
        public TeacherItemViewHolder(View itemView) {
            super(itemView);
            nameView=itemView.findViewById(R.id.tv_first_name);
            roleView=itemView.findViewById(R.id.tv_teacher_role);
            iconView=itemView.findViewById(R.id.iv_teacher_icon);
        }

        public void bind(ClassDetailTeacherInfo teacherInfo) {
            if (teacherInfo==null) return;
            ImageRender.getInstance().setImage(iconView,teacherInfo.teacherIcon, R.drawable.defaultavatar_default);
            // An empty or null name shows a fixed placeholder name instead.
            nameView.setText(!TextUtils.isEmpty(teacherInfo.teacherName)?teacherInfo.teacherName:"示例老师");
            // The role text comes from the shared role formatter, called with the raw role string
            // and the fixed second argument 1.
            roleView.setText(StringUtils.getTeacherRoleString(teacherInfo.teacherRole,1));
        }
    }
}
