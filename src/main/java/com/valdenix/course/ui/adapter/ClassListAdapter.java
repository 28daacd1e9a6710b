/*
 * Backs a list of class rows: setData stores the class list and its parent SubCourseData and
 * refreshes, and getView binds each row into a ClassItemView after setting the current grade on
 * it. Every ClassItemView the adapter creates is remembered, so destroy() can release them all
 * when the list goes away.
 */
package com.valdenix.course.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valdenix.course.api.model.classlist.SubCourseData;
import com.valdenix.course.ui.view.classlist.ClassItemView;
import com.callaria.superclass.ui.base.adapter.ModelBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClassListAdapter extends ModelBaseAdapter<SubCourseData.ClazzData> {

    private Context context;
    private List<SubCourseData.ClazzData> classList;
    /**
     * Only freshly created views are added here, and a recycled convertView is already in the
     * list, so each view appears once.
     */
    private List<ClassItemView> itemViews = new ArrayList<>();
    private int grade;
    private SubCourseData subCourse;

    public ClassListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void destroy(){
        for(ClassItemView itemView:itemViews){
            if(itemView!=null) itemView.destroy();
        }
    }

    @Override
    public int getCount() {
        return classList == null ? 0 : classList.size();
    }

    @Override
    public SubCourseData.ClazzData getItem(int position) {
        // Returns null instead of throwing when the list is missing or the position is past its
        // end.
        return classList != null && classList.size() > position ? classList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassItemView classItemView = null;
        if (convertView != null) {
            classItemView = (ClassItemView) convertView;
        } else {
            classItemView = new ClassItemView(context);
            itemViews.add(classItemView);
        }

        // Grade is set before setData so the row's show report uses it. setGrade alone does not
        // refresh, so a new grade reaches a row only on its next getView.
        classItemView.setGrade(grade);
        if (classList != null && classList.size() > 0) {
            classItemView.setData(this.getItem(position), position,subCourse);
        }

        return classItemView;
    }

    public void setData(List<SubCourseData.ClazzData> classList, SubCourseData subCourse) {
        this.classList = classList;
        this.subCourse = subCourse;
        notifyDataSetChanged();
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

}
