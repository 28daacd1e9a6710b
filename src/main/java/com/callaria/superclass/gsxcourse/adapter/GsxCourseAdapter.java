/*
 * Shows course entries in a RecyclerView, each row with a tagged title and a deadline, and reports
 * taps on a row to a single click listener. setData replaces the adapter's own copy of the list
 * and redraws every row; onCreateViewHolder and onBindViewHolder then build and fill one row
 * layout per entry.
 */
package com.callaria.superclass.gsxcourse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.gsxcourse.data.GsxCourse;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class GsxCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own list; setData copies into it, so later additions or removals in the
     * caller's list are not seen.
     */
    private List<GsxCourse.GsxCourseData> gsxCourseDataList;
    private Context mContext;
    private OnItemClickListener listener;


    public GsxCourseAdapter(Context context) {
        gsxCourseDataList = new ArrayList<>();
        mContext = context;
    }

    public static class CourseItemViewHolder extends RecyclerView.ViewHolder {
        TextView courseTitleView;
        TextView courseTimeView;

        CourseItemViewHolder(View view) {
            super(view);
            courseTitleView = view.findViewById(R.id.tv_course_title);
            courseTimeView = view.findViewById(R.id.tv_course_time);
        }
    }

    @Override
    public int getItemCount() {
       return gsxCourseDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder as a CourseItemViewHolder, so this check
        // always passes.
        if (holder instanceof CourseItemViewHolder){
            final GsxCourse.GsxCourseData data = gsxCourseDataList.get(position);
            if (data == null){
                return;
            }

            CourseItemViewHolder courseItemViewHolder = (CourseItemViewHolder) holder;
            courseItemViewHolder.courseTitleView.setText(data.name);
            TextUtils.addTagToTextView(mContext, courseItemViewHolder.courseTitleView, data.name,
                    data.subject, 17);

            courseItemViewHolder.courseTimeView.setText(data.deadline);

            // The entry is captured at bind time, while the listener field is read at tap time, so
            // a listener set after binding still receives taps.
            holder.itemView.setOnClickListener( v-> {
                if (listener != null){
                    listener.onClick(data);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gsx_course_item,
                parent, false);
        return new CourseItemViewHolder(v);
    }

    public void setData(List<GsxCourse.GsxCourseData> courseDataList){
        // courseDataList must be non-null, since addAll would throw on null.
        gsxCourseDataList.clear();
        gsxCourseDataList.addAll(courseDataList);

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onClick(GsxCourse.GsxCourseData data);
    }
}
