/*
 * Feeds downloaded courses to CourseDownloadItemView rows and tracks which of them are picked for
 * a batch action. Every row gets the same selectedCourses list plus the canSelect flag, so
 * changing either and then calling notifyDataSetChanged redraws all rows. Each selection change
 * also hands the live list to the optional OnSelectClickListener.
 */
package com.callaria.superclass.offline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.callaria.superclass.offline.R;
import com.callaria.superclass.offline.adapter.holder.CourseDownloadItemView;
import com.callaria.superclass.offline.bean.CourseDownloadData;
import com.callaria.superclass.offline.fragment.CourseDownloadedFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseDownloadedAdapter extends BaseAdapter {

    private Context context;
    private List<CourseDownloadData> data;
    /**
     * Shared with every row and passed to the listener by reference, so both see the current
     * selection without copies.
     */
    private List<CourseDownloadData> selectedCourses = new ArrayList<>();
    private CourseDownloadedFragment.OnSelectClickListener selectClickListener;
    /**
     * Passed to each row on every bind, so toggling it switches all rows at once.
     */
    private boolean canSelect;

    public CourseDownloadedAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public CourseDownloadData getItem(int position) {
        return data == null ? null : data.get(position);
    }

    /**
     * Linear scan that returns the first course whose courseId equals id, or null when nothing
     * matches or no data is set; id must be non-null because equals is called on it.
     */
    public CourseDownloadData getDataById(String id){
        if(data == null){
            return null;
        }
        for(CourseDownloadData downloadData : data){
            if(id.equals(downloadData.courseId)){
                return downloadData;
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseDownloadData courseDownloadData = getItem(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_course_downloaded, null);
        }
        // The cast holds only while the root of item_course_downloaded is a
        // CourseDownloadItemView, since recycled views come from the same layout.
        CourseDownloadItemView itemView = (CourseDownloadItemView) convertView;
        // The flag is true only for the final row; with 3 courses, only position 2 gets true.
        itemView.setData(courseDownloadData, position == getCount() - 1, selectedCourses);
        itemView.setCanSelect(canSelect);
        return convertView;
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public void setData(List<CourseDownloadData> download) {
        data = download;
        notifyDataSetChanged();
    }

    public void setOnSelectClickListener(CourseDownloadedFragment.OnSelectClickListener selectClickListener) {
        this.selectClickListener = selectClickListener;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
        notifyDataSetChanged();
    }

    /**
     * Toggles one course: the first call adds it and a second call with an equal item removes it,
     * with matching done through CourseDownloadData's equals.
     */
    public void setSelectLectureId(CourseDownloadData lectureId) {
        if (selectedCourses != null) {
            if (selectedCourses.contains(lectureId)) {
                selectedCourses.remove(lectureId);
            } else {
                selectedCourses.add(lectureId);
            }
        } else {
            selectedCourses = new ArrayList<>();
            selectedCourses.add(lectureId);
        }
        notifyDataSetChanged();
        if (selectClickListener != null) {
            selectClickListener.onCourseIdSelect(selectedCourses);
        }
    }

    /**
     * Replaces the whole selection with the given courses, as for select-all; the elements are
     * copied in, so later changes to the argument list do not show here.
     */
    public void addAllCourse(List<CourseDownloadData> courseIds){
        selectedCourses.clear();
        selectedCourses.addAll(courseIds);
        notifyDataSetChanged();
        if (selectClickListener != null) {
            selectClickListener.onCourseIdSelect(selectedCourses);
        }
    }

    /**
     * Empties the selection and reports the now-empty list, so the listener can reset any counts.
     */
    public void clear(){
        if(selectedCourses != null){
            selectedCourses.clear();
        }
        notifyDataSetChanged();
        if (selectClickListener != null) {
            selectClickListener.onCourseIdSelect(selectedCourses);
        }
    }
}
