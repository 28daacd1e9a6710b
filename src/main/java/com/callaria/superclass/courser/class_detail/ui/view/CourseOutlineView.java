/*
 * Shows a course's outline, using an expandable chapter list when chapter data exists and a flat
 * lecture list otherwise. The layout holds both a ListView and a RecyclerView. On every call,
 * updateListView shows one of them, hides the other and gives the visible one a fresh adapter, and
 * it also sets the class-hour intro text.
 */
package com.callaria.superclass.courser.class_detail.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.ui.adapter.ExpandableChapterAdapter;
import com.callaria.superclass.courser.class_detail.ui.adapter.NoBuyAdapter;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.network.bean.CourseChapter;

import java.util.List;

public class CourseOutlineView extends ConstraintLayout {
    private ListView mChapterListView;
    private RecyclerView mChapterRV;
    private TextView clazzHourDescView;

    public CourseOutlineView(@NonNull Context context) {
        super(context);
        init();
    }

    public CourseOutlineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CourseOutlineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_course_outline_layout, this);
        mChapterListView = findViewById(R.id.classcoursedetailview_listview);
        mChapterRV = findViewById(R.id.classcoursedetailview_recyclerview);
        clazzHourDescView = findViewById(R.id.classcoursedetailactivity_clazz_hour_desc_view);
        // The lecture list is made non-focusable so it does not take focus inside the layout.
        mChapterListView.setFocusable(false);
    }

    /**
     * Example: a course with two chapters routes to the RecyclerView through
     * ExpandableChapterAdapter. A null or empty chapter list sends lecture_list, as it is, to the
     * ListView through NoBuyAdapter.
     */
    public void updateListView(@NonNull ClassCourseDetailData data) {
        if (data == null) {
            return;
        }
        // The intro text is set before the branch, so it updates in both modes.
        clazzHourDescView.setText(data.clazz_hours_intro);
        //有章节数据时展示章节列表，否则展示课程列表
        List<CourseChapter> mChapterList = data.courseChapters;
        if (mChapterList != null && !mChapterList.isEmpty()) {
            mChapterListView.setVisibility(View.GONE);
            mChapterRV.setVisibility(View.VISIBLE);
            ExpandableChapterAdapter expandableChapterAdapter = new ExpandableChapterAdapter();
            expandableChapterAdapter.setData(data.courseChapters);
            // A new layout manager and adapter are attached on each call, replacing whatever an
            // earlier call set.
            mChapterRV.setLayoutManager(new LinearLayoutManager(getContext()));
            mChapterRV.setAdapter(expandableChapterAdapter);
        } else {
            mChapterListView.setVisibility(View.VISIBLE);
            mChapterRV.setVisibility(View.GONE);
            NoBuyAdapter noBuyAdapter = new NoBuyAdapter(getContext());
            noBuyAdapter.setDatas(data.lecture_list);
            mChapterListView.setAdapter(noBuyAdapter);
        }
    }
}
