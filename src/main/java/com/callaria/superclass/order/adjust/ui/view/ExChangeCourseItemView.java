/*
 * Renders one class from a transfer preview as a card with a tagged title, a time or summary line,
 * and one or two teacher slots. update fills the text first and then the teacher views. When the
 * class has no teachers, a default name and the default avatar resources are shown instead. The
 * shorter constructors chain to the three-argument one, which inflates the card layout before any
 * view lookup.
 */
package com.callaria.superclass.order.adjust.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.common.image.utils.StringUtils;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.pay.network.bean.TransferPreview;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.CircularImage;

import java.util.List;

public class ExChangeCourseItemView extends LinearLayout {

    private TextView titleView;
    private TextView timeView;
    private CircularImage firstTeacherAvatarView;
    private TextView firstTeacherNameView;
    private View secondTeacherContainer;
    private CircularImage firstTeacherAvatarView2;
    private TextView firstTeacherNameView2;

    private TextView teacherRoleView1;
    private TextView teacherRoleView2;

    public ExChangeCourseItemView(Context context) {
        // Null attrs and a defStyleAttr of 0 mean no XML attributes or default style are applied.
        this(context, null);
    }

    public ExChangeCourseItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExChangeCourseItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout must be inflated before initViews, because every findViewById there searches
        // the inflated children.
        View.inflate(context, R.layout.layout_exchange_course_card, this);

        initViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.courseitemview_tilte_view);
        timeView = findViewById(R.id.discoveritemview_class_time);
        // The view with id ending avatar2 holds the first teacher's avatar;
        // firstTeacherAvatarView2 below shows the second teacher's.
        firstTeacherAvatarView = findViewById(R.id.subcourseitemview_first_teacher_avatar2);
        firstTeacherNameView = findViewById(R.id.subcourseitemview_first_teacher_name2);
        secondTeacherContainer = findViewById(R.id.subcourseitemview_second_teacher_container);
        firstTeacherAvatarView2 = findViewById(R.id.subcourseitemview_first_teacher_avatar);
        firstTeacherNameView2 = findViewById(R.id.subcourseitemview_first_teacher_name);

        teacherRoleView1 = findViewById(R.id.teacher_role_view1);
        teacherRoleView2 = findViewById(R.id.teacher_role_view2);
    }

    public void update(TransferPreview.ClazzData data, int role) {
        // A null class leaves the card exactly as it was.
        if (data == null) {
            return;
        }

        // The project TextUtils is named by its full package because android.text.TextUtils is
        // imported for isEmpty; role 1 tags the title with the shared course tag string, and any
        // other role uses the subject full name.
        com.callaria.superclass.ui.utils.TextUtils.addTagToTextView(getContext(), titleView, data.title, role == 1 ? getContext().getString(R.string.course_common_tag) : data.subjectFullName, 16);
        com.callaria.superclass.ui.utils.TextUtils.setIntroductionView(timeView, data.lectureDesc, data.introduction);

        updateTeacherViews(data);
    }

    private void updateTeacherViews(TransferPreview.ClazzData data) {
        // The fallback name is shown when the list is null or empty, or when the second teacher's
        // name is empty.
        String teacherName = getContext().getString(R.string.default_teacher_name);
        List<TransferPreview.Teacher> teacherList = data.teacherList;
        if (teacherList != null && teacherList.size() > 0) {
            ImageRender.getInstance().setImage(firstTeacherAvatarView,
                    data.teacherList.get(0).teacherIcon,
                    R.drawable.defaultavatar_default, R.drawable.defaultavatar_default);
            firstTeacherNameView.setText(data.teacherList.get(0).teacherName);
            teacherRoleView1.setText(StringUtils.getTeacherRoleString(data.teacherList.get(0).teacherRole, 1));

            if (data.teacherList.size() > 1) {
                secondTeacherContainer.setVisibility(VISIBLE);
                ImageRender.getInstance().setImage(firstTeacherAvatarView2, data.teacherList.get(1).teacherIcon,
                        R.drawable.defaultavatar_default, R.drawable.defaultavatar_default);
                // Only the second teacher's name falls back to the default when empty; the first
                // teacher's name is set as given.
                firstTeacherNameView2.setText(!TextUtils.isEmpty(data.teacherList.get(1).teacherName) ? data.teacherList.get(1).teacherName : teacherName);
                // The second slot passes 2 to getTeacherRoleString, while the first slot here and
                // both slots in CrissSlaveItemView pass 1.
                teacherRoleView2.setText(StringUtils.getTeacherRoleString(data.teacherList.get(1).teacherRole, 2));
            } else {
                secondTeacherContainer.setVisibility(GONE);
            }

        } else {
            // With no teachers, the second slot is hidden and the first slot gets the default
            // name; its role text is left as it was.
            secondTeacherContainer.setVisibility(GONE);
            firstTeacherNameView.setText(teacherName);
            // An empty URL goes to ImageRender with the default avatar resources, so the previous
            // teacher's icon URL is not requested again on a reused card.
            ImageRender.getInstance().setImage(firstTeacherAvatarView, "",
                    R.drawable.defaultavatar_default, R.drawable.defaultavatar_default);
        }
    }
}
