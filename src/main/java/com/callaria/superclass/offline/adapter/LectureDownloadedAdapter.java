/*
 * Lists downloaded lectures as LectureDownloadedItemView rows and tracks which lecture ids are
 * picked for a batch action. setData wraps raw DownloadInfo records in holders through
 * DownloadHelper. Every row gets the shared selectedLectureIds list, the canSelect flag and its
 * position, so changing either and calling notifyDataSetChanged redraws all rows. Each selection
 * change also hands the live id list to the optional OnSelectClickListener.
 */
package com.callaria.superclass.offline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.callaria.superclass.offline.R;
import com.callaria.superclass.offline.activity.LectureDownloadedActivity;
import com.callaria.superclass.offline.adapter.holder.LectureDownloadedItemView;
import com.callaria.superclass.offline.utils.DownloadHelper;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.persistence.entity.DownloadInfoHolder;

import java.util.ArrayList;
import java.util.List;

public class LectureDownloadedAdapter extends BaseAdapter {

    private Context context;
    private List<DownloadInfoHolder> data;
    /**
     * Shared with every row and passed to the listener by reference, so both see the current
     * selection.
     */
    private List<String> selectedLectureIds = new ArrayList<>();
    private LectureDownloadedActivity.OnSelectClickListener selectClickListener;
    private boolean canSelect;

    public LectureDownloadedAdapter(Context context) {
        this.context = context;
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
            convertView = View.inflate(context, R.layout.item_lecture_downloaded, null);
        }
        LectureDownloadedItemView itemView = (LectureDownloadedItemView) convertView;
        // The flag is true only for the final row; with 2 lectures, only position 1 gets true.
        itemView.setData(courseDownloadData, position == getCount() - 1, selectedLectureIds, position);
        itemView.setCanSelect(canSelect);
        return convertView;
    }

    /**
     * Stores the converted holders rather than the passed list.
     */
    public void setData(List<DownloadInfo> download) {
        data = DownloadHelper.createDownloadHolders(download);
        notifyDataSetChanged();
    }

    public void setOnSelectClickListener(LectureDownloadedActivity.OnSelectClickListener selectClickListener) {
        this.selectClickListener = selectClickListener;
    }

    /**
     * Passed to each row on every bind, so one call switches selection mode for all rows.
     */
    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
        notifyDataSetChanged();
    }

    /**
     * Toggles an id: with a selection of [x], passing x gives [] and passing y gives [x, y]; the
     * listener then receives the updated list.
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
        if (selectClickListener != null) {
            selectClickListener.onCourseIdSelect(selectedLectureIds);
        }
    }

    /**
     * Replaces the selection with a copy of the given ids, as for select-all, and reports it.
     */
    public void addAllLecture(List<String> lectureIds){
        selectedLectureIds.clear();
        selectedLectureIds.addAll(lectureIds);
        notifyDataSetChanged();
        if (selectClickListener != null) {
            selectClickListener.onCourseIdSelect(selectedLectureIds);
        }
    }

    /**
     * Empties the selection and reports the empty list, so the listener can reset any counts.
     */
    public void clear(){
        if(selectedLectureIds != null){
            selectedLectureIds.clear();
        }
        notifyDataSetChanged();
        if (selectClickListener != null) {
            selectClickListener.onCourseIdSelect(selectedLectureIds);
        }
    }
}
