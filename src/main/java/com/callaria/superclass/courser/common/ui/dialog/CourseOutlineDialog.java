/*
 * Keeps the lectures given to setData and, when the dialog is created, inflates its layout and
 * hands that list to a CourseOutlineAdapter. The order matters because onCreate reads the field
 * when it builds the adapter, so data set after creation never reaches it.
 */
package com.callaria.superclass.courser.common.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.callaria.superclass.courser.common.network.bean.CourseCatalogData;
import com.callaria.superclass.courser.common.ui.adapter.CourseOutlineAdapter;
import com.callaria.superclass.courser.databinding.DialogCourseOutlineBinding;
import com.callaria.superclass.ui.dialog.BasePopDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程大纲弹窗: a bottom sheet listing the course's lectures (title, introduction and hours);
 * the close icon dismisses it. Set the lectures with setData before show().
 */
public class CourseOutlineDialog extends BasePopDialog {

    private List<CourseCatalogData.LectureData> lectures = new ArrayList<>();

    public CourseOutlineDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setData(List<CourseCatalogData.LectureData> lectures) {
        // A null list becomes an empty one, so onCreate never builds the adapter on null.
        this.lectures = lectures != null ? lectures : new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogCourseOutlineBinding binding = DialogCourseOutlineBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivClose.setOnClickListener(v -> dismiss());
        // The adapter gets this list object itself, so a later setData with a different list
        // leaves the shown rows unchanged.
        binding.locationPois.setAdapter(new CourseOutlineAdapter(getContext(), lectures));
    }
}
