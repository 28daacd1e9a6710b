/*
 * Shows a horizontal row of a course's teachers followed by one counselor entry, and opens a
 * teacher's detail page when a lecturer entry is tapped. setTeacherAvatarViews turns each non-null
 * TeacherInfoData into a ClassDetailTeacherInfo flagged isFirst, appends a counselor entry that is
 * not flagged, and hands the whole list to the adapter. The click listener set during init reads
 * that flag, so only lecturer entries log a click event and navigate.
 */
package com.callaria.superclass.courser.class_detail.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.common.util.UploadHubble;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.ui.adapter.TeacherListAdapter;
import com.callaria.superclass.courser.class_detail.ui.data.ClassDetailTeacherInfo;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.util.ViewUtility;

import java.util.ArrayList;
import java.util.List;

public class CourseTeacherInfoView extends ConstraintLayout {
    private RecyclerView recyclerView;
    /**
     * Created once in initTeacherRecyclerView; each setTeacherAvatarViews call replaces its data.
     */
    private TeacherListAdapter adapter;

    public CourseTeacherInfoView(@NonNull Context context) {
        super(context);
        init();
    }

    public CourseTeacherInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CourseTeacherInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_course_teacher_info_layout, this);
        recyclerView = findViewById(R.id.rv_teacher);
        initTeacherRecyclerView();
    }

    /**
     * 初始化教师列表
     */
    private void initTeacherRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation lays the avatars out in a single scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TeacherListAdapter();
        adapter.setOnItemClickListener(new TeacherListAdapter.OnItemClickListener() {
            @Override
            public void onClick(ClassDetailTeacherInfo info) {
                // Counselor entries have isFirst false and do nothing on tap; for lecturers, the
                // statistics click is committed with the teacher number before navigation.
                if (info != null && info.isFirst) {
                    // true 是讲师
                    UploadHubble.getInstance().put("teacher_number", info.teacherNumber).commitClick(getContext(),
                            "5588648085055488");
                    ViewUtility.navigateToTeacherDetail(getContext(), info.teacherNumber);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }


    /**
     * 设置授课老师头像
     */
    public void setTeacherAvatarViews(ClassCourseDetailData data) {
        // A null or empty teacher list still yields one item, the counselor. Example: three
        // teachers with one null entry give two lecturer items plus the counselor, three in all.
        List<ClassCourseDetailData.TeacherInfoData> teacherDataList = data.teacher_list;
        List<ClassDetailTeacherInfo> classDetailTeacherInfoList = new ArrayList<>();
        if (teacherDataList != null && teacherDataList.size() > 0) {
            for (ClassCourseDetailData.TeacherInfoData teacherData : teacherDataList) {
                if (teacherData == null) {
                    continue;
                }
                ClassDetailTeacherInfo classDetailTeacherInfo = new ClassDetailTeacherInfo();
                classDetailTeacherInfo.isFirst = true;
                classDetailTeacherInfo.teacherIcon = teacherData.teacher_icon;
                classDetailTeacherInfo.teacherName = teacherData.teacher_name;
                classDetailTeacherInfo.teacherRole = teacherData.teacherRole;
                classDetailTeacherInfo.teacherNumber = teacherData.teacher_number;
                classDetailTeacherInfoList.add(classDetailTeacherInfo);

            }
        }
        // The counselor entry is always added last, built from the course's counselor fields even
        // when they are empty.
        ClassDetailTeacherInfo classDetailTeacherInfo = new ClassDetailTeacherInfo();
        classDetailTeacherInfo.isFirst = false;
        classDetailTeacherInfo.teacherIcon = data.counselor_icon;
        classDetailTeacherInfo.teacherName = data.counselor_name;
        // A null or empty counselorRole falls back to a fixed role label.
        classDetailTeacherInfo.teacherRole = TextUtils.isEmpty(data.counselorRole) ? "二讲老师" : data.counselorRole;
        classDetailTeacherInfoList.add(classDetailTeacherInfo);

        adapter.setData(classDetailTeacherInfoList);
    }
}
