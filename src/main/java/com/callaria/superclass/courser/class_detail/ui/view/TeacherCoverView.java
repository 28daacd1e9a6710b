/*
 * Shows either a cover image or a teacher card in one ConstraintLayout, decided on each call by
 * whether a cover URL is given. In cover mode the teacher views become INVISIBLE, so they still
 * take layout space behind the cover. In teacher mode the cover is GONE and the name, description,
 * photo, background and tag list are shown. Tag strings are turned into Tag objects kept in one
 * reused list, which is handed to the tag list view.
 */
package com.callaria.superclass.courser.class_detail.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.ui.view.tagView.CourseTagListView;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.DynamicHeightImageView;
import com.callaria.superclass.ui.widget.Tag;

import java.util.ArrayList;
import java.util.List;

public class TeacherCoverView extends ConstraintLayout {
    private ImageView teacherIconView;
    private TextView teacherNameView;
    private TextView teacherDescView;
    private CourseTagListView teacherTagListView;
    /**
     * Reused across calls; updateTeacherTagData clears and refills it before it is passed to
     * setTags.
     */
    private final List<Tag> teacherTags = new ArrayList<>();
    private ImageView ivCoverView;
    private DynamicHeightImageView ivTeacherBg;


    public TeacherCoverView(@NonNull Context context) {
        super(context);
        init();
    }

    public TeacherCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TeacherCoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_teacher_cover_layout, this);
        teacherIconView = findViewById(R.id.classcoursedetailactivity_teacher_icon_view);
        teacherNameView = findViewById(R.id.classcoursedetailactivity_teacher_name_view);
        teacherDescView = findViewById(R.id.classcoursedetailactivity_teacher_desc_view);
        teacherTagListView = findViewById(R.id.classcoursedetailactivity_teacher_taglist_view);
        ivTeacherBg = findViewById(R.id.iv_teacher_bg);
        ivCoverView = findViewById(R.id.iv_cover_view);
    }

    /**
     * Needs a non-null list, which setTeacherViews checks first. Each string becomes a checked Tag
     * whose id is its index, so ["Math", "Physics"] gives ids 0 and 1.
     */
    private void updateTeacherTagData(List<String> teacherTagData) {
        if (teacherTags != null && teacherTags.size() > 0) {
            teacherTags.clear();
        }
        for (int i = 0; i < teacherTagData.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(teacherTagData.get(i));
            teacherTags.add(tag);
        }
    }

    /**
     * With an empty URL and a null teacherInfo nothing changes, so the view keeps whatever it
     * showed before.
     */
    public void setTeacherViews(ClassCourseDetailData.TeacherInfoVoData teacherInfo, final String backgroudUrl) {
        if (!TextUtils.isEmpty(backgroudUrl)) {
            // A cover image replaces the teacher details
            ivCoverView.setVisibility(VISIBLE);
            ImageRender.getInstance().setImage(ivCoverView, backgroudUrl, R.drawable.class_detail_teacher_bg);
            // INVISIBLE keeps these views measured and taking space, unlike the GONE used for the
            // cover in the other branch.
            teacherIconView.setVisibility(INVISIBLE);
            teacherNameView.setVisibility(INVISIBLE);
            teacherDescView.setVisibility(INVISIBLE);
            teacherTagListView.setVisibility(INVISIBLE);
            ivTeacherBg.setVisibility(INVISIBLE);
        } else {
            if (teacherInfo != null) {
                ivCoverView.setVisibility(GONE);
                teacherIconView.setVisibility(VISIBLE);
                teacherNameView.setVisibility(VISIBLE);
                teacherDescView.setVisibility(VISIBLE);
                ivTeacherBg.setVisibility(VISIBLE);
                teacherNameView.setText(teacherInfo.teacher_name);
                teacherDescView.setText(teacherInfo.subject_desc);
                ImageRender.getInstance().setImage(teacherIconView, teacherInfo.image_photo_url, R.drawable.default_teacher_image);
                // A null or empty tag list hides the tag view instead of leaving old tags on
                // screen.
                if (teacherInfo.tag_list != null && teacherInfo.tag_list.size() > 0) {
                    teacherTagListView.setVisibility(VISIBLE);
                    updateTeacherTagData(teacherInfo.tag_list);
                    teacherTagListView.setTags(teacherTags);
                } else {
                    teacherTagListView.setVisibility(GONE);
                }
            }
        }
    }
}
