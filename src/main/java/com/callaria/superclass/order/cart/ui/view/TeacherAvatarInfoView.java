/*
 * Shows an avatar with a name and a role label for a teacher-like person in the cart. Each
 * constructor calls its matching super constructor and then initViews, which inflates the layout
 * and binds the three child views. setData fills them from a CartDetailData.TeacherInfo. The role
 * text comes from StringUtils.getTeacherRoleString, which combines the person's teacherRole with
 * the type that the caller passes in.
 */
package com.callaria.superclass.order.cart.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.common.image.utils.StringUtils;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.cart.bean.CartDetailData;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.CircularImage;

/**
 * @Description: 通用的头像信息
 */
public class TeacherAvatarInfoView extends LinearLayout {
    /**
     * Candidate values for setData's type argument, which is forwarded unchanged to
     * getTeacherRoleString.
     */
    public static final int TYPE_TEACHER = 1;
    public static final int TYPE_COUNSELOR = 2;
    private CircularImage teacherAvatarView;
    private TextView teacherNameView;
    private TextView teacherTypeView;

    /**
     * Each constructor calls initViews itself rather than chaining, so a new constructor must also
     * call it or the view fields stay null.
     */
    public TeacherAvatarInfoView(Context context) {
        super(context);
        initViews();
    }

    public TeacherAvatarInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TeacherAvatarInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_teacher_avatar_info_view,this);
        teacherAvatarView = findViewById(R.id.teacher_avatar);
        teacherNameView = findViewById(R.id.teacher_name);
        teacherTypeView = findViewById(R.id.teacher_type);
    }

    /**
     * 刷新头像类型
     * @param type 头像类型
     * @param teacherInfo 老师信息
     */
    public void setData(int type, CartDetailData.TeacherInfo teacherInfo){
        // A null teacherInfo skips every update, so the view keeps whatever name, avatar and role
        // it showed before.
        if(teacherInfo!=null){
            teacherNameView.setText(teacherInfo.name);
            // The same default avatar drawable is passed for both fallback arguments of setImage.
            ImageRender.getInstance().setImage(teacherAvatarView, teacherInfo.avatarUrl, R.drawable.defaultavatar_default,R.drawable.defaultavatar_default);
            teacherTypeView.setText(StringUtils.getTeacherRoleString(teacherInfo.teacherRole,type));

        }

    }
}
