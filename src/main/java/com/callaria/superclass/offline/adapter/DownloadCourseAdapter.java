/*
 * Lists the lessons of a class download as CourseDownloadItemView1 rows. setData replaces the
 * lesson list and redraws; a null list shows no rows because getCount returns 0. Each row is bound
 * with its lesson, whether it is the final row, and its position.
 */
package com.callaria.superclass.offline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.callaria.superclass.offline.R;
import com.callaria.superclass.offline.adapter.holder.CourseDownloadItemView1;
import com.callaria.superclass.offline.bean.ClazzDownloadInfo;

import java.util.List;

public class DownloadCourseAdapter extends BaseAdapter {
    private Context context;
    private List<ClazzDownloadInfo.LessonDownloadInfo> lessons;
    public DownloadCourseAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getCount() {
        return lessons == null ? 0 : lessons.size() ;
    }

    @Override
    public ClazzDownloadInfo.LessonDownloadInfo getItem(int position) {
        return lessons == null ? null : lessons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when there is no recycled view, so the root of
        // item_download_course must be a CourseDownloadItemView1 for the cast below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_download_course, null);
        }
        CourseDownloadItemView1 itemView = (CourseDownloadItemView1) convertView;
        // getCount() - 1 marks the final row; with 5 lessons, only position 4 gets true.
        itemView.setData(getItem(position), position == getCount() - 1,position);
        return convertView;
    }

    public void setData(List<ClazzDownloadInfo.LessonDownloadInfo> lessonDownloadInfoList) {
        lessons = lessonDownloadInfoList;
        notifyDataSetChanged();
    }

}
