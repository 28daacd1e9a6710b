/*
 * Binds a ClassCourses list to PublicClassBannerView rows for the public course list screen.
 * setData only swaps the stored reference, so the caller must call notifyDataSetChanged, as the
 * activity does after setData and setSubjectId. Each bind fills the row with the course, enroll
 * source keys and subject id, then sends a statistics upload with the row's 1-based position.
 */
package com.callaria.superclass.courser.public_class.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.common.account.GradeAddressManagerKt;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.network.bean.ClassCourseData;
import com.callaria.superclass.courser.common.network.bean.ClassCourses;
import com.callaria.superclass.courser.common.util.HubbleUtil;
import com.callaria.superclass.courser.homepage.ui.view.PublicClassBannerView;
import com.callaria.superclass.ui.base.adapter.ModelBaseAdapter;
import com.callaria.superclass.ui.utils.DisplayUtils;

public class PublicCourseListAdapter extends ModelBaseAdapter<ClassCourses> {
    private ClassCourses courseData;
    private Context context;
    /**
     * Sent as a string with each row's data and statistics; it stays 0 until setSubjectId is
     * called.
     */
    private int subjectId;

    public PublicCourseListAdapter(Context context){
        super(context);
        this.context = context;
    }
    @Override
    public int getCount() {
        return (courseData == null || courseData.courseList == null) ?
                0 : courseData.courseList.size();
    }
    @Override
    public ClassCourseData getItem(int position) {
        // Returns null for positions past the end or when no list is set, and getView skips
        // binding and reporting in that case.
        if (courseData == null || courseData.courseList == null||position>=courseData.courseList.size()){
            return null;
        } else {
            return courseData.courseList.get(position);
        }
    }


    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PublicClassBannerView view;
        if (convertView!=null){
            // Recycled views are assumed to be rows this adapter made, so only new rows get the
            // style setup below.
            view =  (PublicClassBannerView) convertView;
        }else{
            view = new PublicClassBannerView(context);
            ConstraintLayout layout = view.findViewById(R.id.publicclass_banner_view_layout);
            FrameLayout.LayoutParams params;
            // Side margins of 16dp are set only when the layout has no params yet. Existing params
            // are cast to FrameLayout.LayoutParams and keep their own side margins.
            if (layout.getLayoutParams() == null){
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DisplayUtils.dp2px(context, 16);
                params.rightMargin = DisplayUtils.dp2px(context, 16);
            }else{
                params = (FrameLayout.LayoutParams) layout.getLayoutParams();
            }
            // Every new row gets an 8dp top margin and 16dp bottom padding, whichever params
            // branch was taken.
            params.topMargin = DisplayUtils.dp2px(context, 8);
            layout.setPadding(0,0,0, DisplayUtils.dp2px(context, 16));
            layout.setBackground(context.getResources().getDrawable(R.drawable.bg_ffffff_8dp));
            layout.setLayoutParams(params);
            view.dismissDividerLine();
        }



        ClassCourseData data =  getItem(position);
        //用于报名接口 source取值
        if (data != null){
            IAppContext appContext = IAppContext.Companion.get();
            // position % 3 cycles 0, 1, 2 down the list; position 4, for example, passes 1.
            view.setData(data,position%3,"gkkList", appContext.getEnrollSource("PUBLIC_CLASS_LIST"),String.valueOf(subjectId),appContext.getEnrollSource("PUBLIC_LIST_ONEKEY_ENROLL"));
        }

        if (data != null) {
            // The reported position is 1-based (position 0 reports "1"), and it is sent on every
            // bind, so a row that scrolls back into view is reported again.
            HubbleUtil.publicClassUpload(context, "gkkList", String.valueOf(position + 1),
                    String.valueOf(GradeAddressManagerKt.getLocalGradeId()), data.clazzId, data.courseId, String.valueOf(subjectId));
        }
        return view;
    }
    @Override
    public void setData(ClassCourses data) {
        courseData = data;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

}
