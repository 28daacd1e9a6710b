/*
 * Shows in-progress downloads as LectureDownloadingItemView rows. setData wraps raw DownloadInfo
 * records in holders through DownloadHelper, and getData returns those holders. Every row receives
 * the shared delete listener, the selected lecture ids and its position. The selection methods
 * here only change that list and redraw; none of them calls back to anyone.
 */
package com.callaria.superclass.offline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.callaria.superclass.offline.R;
import com.callaria.superclass.offline.adapter.holder.LectureDownloadingItemView;
import com.callaria.superclass.offline.utils.DownloadHelper;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.persistence.entity.DownloadInfoHolder;

import java.util.ArrayList;
import java.util.List;

public class CourseDownloadingAdapter extends BaseAdapter {

    private Context context;
    private List<DownloadInfoHolder> data;
    /**
     * Shared by reference with every row, which reads it to draw its own selected state.
     */
    private List<String> selectedLectureIds = new ArrayList<>();
    private View.OnClickListener deleteClickListener;

    public CourseDownloadingAdapter(Context context, View.OnClickListener deleteClickListener) {
        this.context = context;
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public DownloadInfoHolder getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadInfoHolder courseDownloadData = getItem(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_course_downloading, null);
        }
        LectureDownloadingItemView itemView = (LectureDownloadingItemView) convertView;
        // Set again on every bind, because a recycled view may have been bound to any earlier
        // position.
        itemView.setOnDeleteClickListener(deleteClickListener);
        // The flag is true only for the final row; with 4 downloads, only position 3 gets true.
        itemView.setData(courseDownloadData, position == getCount() - 1, selectedLectureIds, position);
        return convertView;
    }

    /**
     * Stores the converted holders rather than the passed list, so getData returns holders.
     */
    public void setData(List<DownloadInfo> download) {
        data = DownloadHelper.createDownloadHolders(download);
        notifyDataSetChanged();
    }

    /**
     * Toggles a lecture id: with a selection of [a], passing a gives [] and passing b gives [a,
     * b].
     */
    public void setSelectLectureId(String lectureId) {
        if (selectedLectureIds != null) {
            if (selectedLectureIds.contains(lectureId)) {
                selectedLectureIds.remove(lectureId);
            } else {
                selectedLectureIds.add(lectureId);
            }
        } else {
            selectedLectureIds = new ArrayList<>();
            selectedLectureIds.add(lectureId);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the selection with a copy of the given ids.
     */
    public void addAllLecture(List<String> lectureIds){
        selectedLectureIds.clear();
        selectedLectureIds.addAll(lectureIds);
        notifyDataSetChanged();
    }

    public void clear(){
        if(selectedLectureIds != null){
            selectedLectureIds.clear();
        }
        notifyDataSetChanged();
    }

    public List<DownloadInfoHolder> getData(){
        return data;
    }
}
