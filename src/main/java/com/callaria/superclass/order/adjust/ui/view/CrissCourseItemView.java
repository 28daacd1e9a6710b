/*
 * Shows one group of courses: an optional activity title with a divider, above a container that
 * holds one child row per course or class. It has three entry points. setData with an
 * ActivityCourse builds CrissSlaveItemView rows from the activity's course list. setData with a
 * single Course hides the title and shows one row. update with a TransferClassList builds
 * SelectExChangeCourseItemView rows from its classes. Each one clears the container only when it
 * has rows to add, so empty input leaves earlier rows in place.
 */
package com.callaria.superclass.order.adjust.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.bean.Course;
import com.callaria.superclass.order.pay.network.bean.TransferClassList;
import com.callaria.superclass.order.pay.network.bean.TransferSuccessOrder;
import com.callaria.superclass.ui.utils.TextUtils;

import java.util.List;

public class CrissCourseItemView extends LinearLayout {

    private TextView mActivityTitleView;
    private View mDividerView;
    private LinearLayout mCourseContainer;

    public CrissCourseItemView(Context context) {
        super(context);
        initViews();
    }

    public CrissCourseItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CrissCourseItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // This view is the inflation root, so the three lookups below find children only after
        // this inflate runs.
        LayoutInflater.from(getContext()).inflate(R.layout.view_classcourse_criss_course_item_view, this);
        mActivityTitleView = findViewById(R.id.tv_activity_title);
        mDividerView = findViewById(R.id.view_divider);
        mCourseContainer = findViewById(R.id.ll_course_container);
    }

    private void setActivityTitleView(String activityName) {
        // Title and divider are made visible again because the single-course setData hides them
        // and the view may be reused.
        mActivityTitleView.setVisibility(VISIBLE);
        mDividerView.setVisibility(VISIBLE);
        // The activity name is shown with the shared course tag string attached through the
        // project TextUtils helper.
        TextUtils.addTagToTextView(getContext(), mActivityTitleView, activityName, getContext().getString(R.string.course_common_tag), 16);
    }

    public void setData(TransferSuccessOrder.ActivityCourse data) {
        if (data != null) {
            setActivityTitleView(data.getActivityName());
            List<Course> courseList = data.getCourseList();
            // A null or empty course list skips removeAllViews, so rows from a previous bind stay.
            if (courseList != null && courseList.size() > 0) {
                mCourseContainer.removeAllViews();
                for (Course course : courseList) {
                    CrissSlaveItemView courseItemView = new CrissSlaveItemView(getContext());
                    courseItemView.setData(course);
                    mCourseContainer.addView(courseItemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    public void setData(final Course data) {
        mActivityTitleView.setVisibility(GONE);
        mDividerView.setVisibility(GONE);
        if (data != null) {
            mCourseContainer.removeAllViews();
            CrissSlaveItemView courseItemView = new CrissSlaveItemView(getContext());
            // The two-argument CrissSlaveItemView.setData ignores its second argument and takes
            // the teacher from the course itself.
            courseItemView.setData(data, null);
            // This single row is wrap-content in width, unlike the match-parent rows added by the
            // other two entry points.
            mCourseContainer.addView(courseItemView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
    }

    public void update(TransferClassList classList) {
        if (classList != null) {
            // Without an activity the title and divider keep their previous visibility.
            if (classList.getActivity() != null) {
                setActivityTitleView(classList.getActivity().getName());
            }
            List<TransferClassList.Clazz> clazzList = classList.getClassList();
            if (clazzList != null && clazzList.size() > 0) {
                mCourseContainer.removeAllViews();
                for (TransferClassList.Clazz data : clazzList) {
                    SelectExChangeCourseItemView view = new SelectExChangeCourseItemView(getContext());
                    view.update(data);
                    mCourseContainer.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }
}
