/*
 * Binds one present-course entry to the child views of an inflated layout. It shows the course
 * name with a tag, a time line, the first main teacher and first assistant with avatars and roles,
 * and a struck-through price. Child views are looked up once in onFinishInflate, so setData works
 * only after inflation has finished and the layout contains every referenced id. Fields the data
 * leaves empty keep what they showed before, because those branches do not reset them.
 */
package com.callaria.superclass.courser.class_detail.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.common.image.utils.StringUtils;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.network.bean.PresentCourseListBean;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.CircularImage;

import java.util.List;

public class PresentCourseItemView extends LinearLayout {
    private CircularImage mainTeacherIcon;
    private CircularImage helpTeacherIcon;
    private TextView tvMainTeacher;
    private TextView tvHelpTeacher;
    private TextView counselorRoleView;
    private TextView teacherRoleView;
    private TextView tvCourseName;
    private TextView tvPrice;
    private TextView tvTime;

    public PresentCourseItemView(Context context) {
        super(context);
    }

    public PresentCourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PresentCourseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * Caches the child views; it runs from onFinishInflate so the children already exist when they
     * are looked up.
     */
    private void initViews() {
        mainTeacherIcon = findViewById(R.id.circular_main_speaker);
        helpTeacherIcon = findViewById(R.id.circular_help_speaker);
        tvMainTeacher = findViewById(R.id.tv_main_name);
        tvHelpTeacher = findViewById(R.id.tv_help_name);
        counselorRoleView = findViewById(R.id.tv_counselor_role);
        teacherRoleView = findViewById(R.id.teacher_role_view);
        tvCourseName = findViewById(R.id.tv_course_name);
        tvPrice = findViewById(R.id.tv_price);
        tvTime = findViewById(R.id.tv_time);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setData(PresentCourseListBean data) {
        if (data == null) {
            return;
        }
        // The name is set here only when non-empty, then passed again to addTagToTextView together
        // with the present-course tag string.
        if (!TextUtils.isEmpty(data.name)) {
            tvCourseName.setText(data.name);
        }
        com.callaria.superclass.ui.utils.TextUtils.addTagToTextView(getContext(), tvCourseName, data.name, getResources().getString(R.string.str_direct_present), 16);

        // Product type 23 shows lectureDesc alone. Any other type needs both introduction and
        // lectureDesc, e.g. "Math" and "8 lessons" give "Math · 8 lessons", and shows an empty
        // string if either is missing.
        String timeStr = 23 == data.productType ? data.lectureDesc :
                (TextUtils.isEmpty(data.introduction) || TextUtils.isEmpty(data.lectureDesc) ? "" :
                        data.introduction + " · " + data.lectureDesc);
        tvTime.setText(timeStr);

        List<PresentCourseListBean.TeacherInfo>  mainSpeakerInfo = data.teacher;
        // Only the first teacher is shown; a null or empty list, or a null first entry, leaves the
        // main-teacher views unchanged.
        if(null!= mainSpeakerInfo && mainSpeakerInfo.size() > 0) {
            PresentCourseListBean.TeacherInfo iconInfo = mainSpeakerInfo.get(0);
            if(iconInfo!=null) {
                ImageRender.getInstance().setImage(mainTeacherIcon, iconInfo.url, R.drawable.defaultavatar_default);
                tvMainTeacher.setText(iconInfo.name);
                teacherRoleView.setText(StringUtils.getTeacherRoleString(iconInfo.teacherRole, 1));
            }
        }

        List<PresentCourseListBean.TeacherInfo>  helpSpeakerInfo = data.assistant;
        // The same rule applies to the assistant: first entry only, with its role written into
        // counselorRoleView.
        if(null != helpSpeakerInfo && helpSpeakerInfo.size() > 0) {
            PresentCourseListBean.TeacherInfo iconInfo = helpSpeakerInfo.get(0);
            if(iconInfo!=null) {
                ImageRender.getInstance().setImage(helpTeacherIcon, iconInfo.url, R.drawable.defaultavatar_default);
                tvHelpTeacher.setText(iconInfo.name);
                com.callaria.superclass.ui.utils.TextUtils.setCounselorRoleView(counselorRoleView, iconInfo.teacherRole);
            }
        }

        // The price is divided by 100 before formatting, so 5000 is shown as 50.
        String priceStr = String.format(this
                .getResources().getString(R.string.recharge_history_recharge), data.price / 100);
        tvPrice.setText(priceStr);
        // ORs in the strike-through flag so the existing paint flags are kept.
        tvPrice.setPaintFlags(tvPrice.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
