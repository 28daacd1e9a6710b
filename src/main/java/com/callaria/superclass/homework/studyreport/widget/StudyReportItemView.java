/*
 * One list row holding two ReportItemView slots, filled from an array of wrong-question entries. A
 * slot is shown and filled only when its array element exists and is non-null; otherwise it is
 * hidden. Elements past the second are ignored.
 */
package com.callaria.superclass.homework.studyreport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.studyreport.bean.StudyReportData;

public class StudyReportItemView extends LinearLayout {
    private ReportItemView productItemViewOne;
    private ReportItemView productItemViewTwo;

    public StudyReportItemView(Context context) {
        super(context);
    }

    public StudyReportItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public StudyReportItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        // Both ids must be in the inflated layout, since updateViews uses these fields without
        // null checks.
        productItemViewOne = findViewById(R.id.classassignmentitemview_item_one);
        productItemViewTwo = findViewById(R.id.classassignmentitemview_item_two);
    }

    private void updateViews(StudyReportData.WrongData[] dataList) {
        // A null array changes nothing, so a recycled row keeps its previous content.
        if (dataList != null) {
            if (dataList.length >= 1 && dataList[0] != null) {
                productItemViewOne.setVisibility(VISIBLE);
                productItemViewOne.setData(dataList[0]);
            } else {
                productItemViewOne.setVisibility(GONE);
            }
            // With {a}, the first slot shows a and the second is hidden; with {null, b}, only the
            // second slot shows b.
            if (dataList.length >= 2 && dataList[1] != null) {
                productItemViewTwo.setVisibility(VISIBLE);
                productItemViewTwo.setData(dataList[1]);
            } else {
                productItemViewTwo.setVisibility(GONE);
            }
        }
    }

    public void setData(StudyReportData.WrongData[] dataList) {
        updateViews(dataList);
    }

}
