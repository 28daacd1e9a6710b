/*
 * Backs a list in which each row shows a group of assignment entries rather than one entry.
 * setData replaces the groups and refreshes the list; getView reuses or inflates a
 * ClassAssignmentItemView and hands it the lecture id, eid list and type from the setters, so
 * those should be set before the list draws.
 */
package com.callaria.superclass.homework.oldexercisev1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.oldexercisev1.bean.ClassAssignmentsData;
import com.callaria.superclass.homework.oldexercisev1.view.ClassAssignmentItemView;
import com.callaria.superclass.ui.base.adapter.ModelBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClassAssignmentsListAdapter extends ModelBaseAdapter<ClassAssignmentsData.AssignmentsData> {
    private ArrayList<Integer> eidList;
    /**
     * Each element is one row, passed whole to the item view; while null, getCount returns 0 and
     * nothing is drawn.
     */
    private List<ClassAssignmentsData.AssignmentsData[]> assignmentGroups;
    private String lectureId;
    private Context adapterContext;
    private int assignmentType;

    public ClassAssignmentsListAdapter(Context adapterContext) {
        super(adapterContext);
        this.adapterContext = adapterContext;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public void setType(int assignmentType) {
        this.assignmentType = assignmentType;
    }

    public void setEidList(ArrayList<Integer> eidList) {
        this.eidList = eidList;
    }

    @Override
    public int getCount() {
        return assignmentGroups == null ? 0 : assignmentGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return assignmentGroups == null ? null : assignmentGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view and the inflated layout root are both cast to ClassAssignmentItemView,
        // so the layout's root must be that class.
        View result = convertView;
        ClassAssignmentItemView itemView;
        if (result != null) {
            itemView = (ClassAssignmentItemView) result;
        } else {
            result = View.inflate(adapterContext, R.layout.view_classassignment_classassignmentitemview_view,
                    null);
            itemView = (ClassAssignmentItemView) result;
        }
        ClassAssignmentsData.AssignmentsData[] group = assignmentGroups.get(position);
        // Shared settings are pushed on every bind because a recycled row may carry values from an
        // earlier bind.
        itemView.setLectureId(lectureId);
        itemView.setEidList(eidList);
        itemView.setData(group, assignmentType);
        return result;
    }

    public void setData(List<ClassAssignmentsData.AssignmentsData[]> data) {
        this.assignmentGroups = data;
        notifyDataSetChanged();
    }

}
