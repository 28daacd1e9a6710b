/*
 * Displays one row of up to two assignment entries, handing each to its own child
 * AssignmentItemView. The children are found after inflation, and setData pushes the type, then
 * each entry with the stored course id and id list, down to them.
 */
package com.callaria.superclass.homework.oldexercisev1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.oldexercisev1.bean.ClassAssignmentsData;

import java.util.ArrayList;

/**
 * 课程练习item view
 */
public class ClassAssignmentItemView extends LinearLayout {

    /**
     * Stored here but passed to the children only inside setData; calling setType alone does not
     * reach them.
     */
    private int type;
    private ClassAssignmentsData.AssignmentsData data[];
    private String lectureId;//课程id
    private ArrayList<Integer> eidList;
    private AssignmentItemView productItemViewOne;
    private AssignmentItemView productItemViewTwo;

    /**
     * Runs from onFinishInflate, so setData must not be called before inflation finishes, or the
     * child fields are still null.
     */
    private void initViews()
    {
        productItemViewOne = findViewById(R.id.classassignmentitemview_item_one);
        productItemViewTwo = findViewById(R.id.classassignmentitemview_item_two);
    }

    /**
     * A slot is shown only when the array reaches that index and the entry there is non-null; a
     * one-element array shows the first slot and hides the second.
     */
    private void updateViews(ClassAssignmentsData.AssignmentsData datas[])
    {
        if(datas.length >= 1 && datas[0] != null)
        {
            productItemViewOne.setVisibility(View.VISIBLE);
            productItemViewOne.setData(datas[0]);
            // The course id and id list are read here, so setLectureId and setEidList must be
            // called before setData to reach the children.
            productItemViewOne.setLectureId(lectureId);
            productItemViewOne.setEidList(eidList);
        }
        else
        {
            productItemViewOne.setVisibility(View.GONE);
        }

        if(datas.length >= 2 && datas[1] != null)
        {
            productItemViewTwo.setVisibility(View.VISIBLE);
            productItemViewTwo.setLectureId(lectureId);
            productItemViewTwo.setData(datas[1]);
            productItemViewTwo.setEidList(eidList);
        }
        else
        {
            productItemViewTwo.setVisibility(View.GONE);
        }
    }

    public ClassAssignmentItemView(Context context) {
        super(context);
    }

    public ClassAssignmentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassAssignmentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
    }

    public void setData(ClassAssignmentsData.AssignmentsData datas[], int type) {
        this.type=type;
        this.data = datas;

        productItemViewOne.setType(type);
        productItemViewTwo.setType(type);

        updateViews(this.data);
    }

    public void setEidList(ArrayList<Integer> list) {
        this.eidList=list;
    }

    public void setLectureId(String id)
    {
        this.lectureId=id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
