/*
 * Feeds a list where each row is an array of wrong-question entries. Each row is drawn by a
 * StudyReportItemView that shows up to two entries. Count, items and views come only from the row
 * list given to setData, not from the base adapter's own model data. getView reuses a recycled row
 * view when one is passed in.
 */
package com.callaria.superclass.homework.studyreport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.studyreport.bean.StudyReportData;
import com.callaria.superclass.homework.studyreport.widget.StudyReportItemView;
import com.callaria.superclass.ui.base.adapter.ModelBaseAdapter;

import java.util.List;

public class StudyReportAdapter extends ModelBaseAdapter<StudyReportData.WrongData> {
    /**
     * Held by reference as passed to setData; null counts as an empty list, so getCount returns 0.
     */
    private List<StudyReportData.WrongData[]> wrongDataRows;
    private Context context;

    public StudyReportAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return wrongDataRows == null ? 0 : wrongDataRows.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the whole array for row i, not a single WrongData.
        return wrongDataRows == null ? null : wrongDataRows.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        StudyReportItemView classAssignmentItemView;
        if (view != null) {
            classAssignmentItemView = (StudyReportItemView) view;
        } else {
            // The layout's root must be a StudyReportItemView or this cast throws.
            classAssignmentItemView = (StudyReportItemView) View.inflate(context, R.layout.view_classassignment_studyreportitemview_view, null);
        }
        classAssignmentItemView.setData(wrongDataRows.get(i));
        return classAssignmentItemView;
    }

    public void setData(List<StudyReportData.WrongData[]> wrongDataList) {
        this.wrongDataRows = wrongDataList;
        // Tells the list to ask for the count and views again after the reference is swapped.
        notifyDataSetChanged();
    }
}
