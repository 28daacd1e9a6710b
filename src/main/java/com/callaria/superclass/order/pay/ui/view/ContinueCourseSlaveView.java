/*
 * A horizontal or vertical LinearLayout that inflates one fixed layout and shows a renewal
 * course's title, price, first teacher and assistant taken from a RenewalListData.ClazzData. Every
 * constructor runs initViews, which inflates the layout and caches the child views. setData relies
 * on those cached views and hands the teacher fields to handleTeacherViews. A missing teacher list
 * or assistant falls back to a default name string and the default avatar drawable.
 */
package com.callaria.superclass.order.pay.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.order.R;
import com.callaria.superclass.order.pay.network.bean.RenewalListData;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.CircularImage;

import java.util.List;

/**
 * 续报课子商品视图
 */
public class ContinueCourseSlaveView extends LinearLayout {
    /**
     * These fields are null until initViews runs; every constructor calls it before setData can be
     * reached.
     */
    private TextView titleView;//标题
    private TextView priceView;//价格
    private CircularImage firstTeacherAvatarView;//老师头像
    private TextView firstTeacherNameView;//老师姓名
    private CircularImage secondTeacherAvatarView;//助教头像
    private TextView secondTeacherNameView;//助教姓名

    public ContinueCourseSlaveView(Context context) {
        super(context);
        initViews();
    }

    public ContinueCourseSlaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ContinueCourseSlaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Passing this as the root attaches the inflated children to this LinearLayout, which is
        // why the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_course_continuecourseslaveview, this);
        titleView = findViewById(R.id.continueslaveview_tilte_view);
        priceView = findViewById(R.id.continueslaveview_course_price_view);
        firstTeacherAvatarView = findViewById(R.id.subcourseitemview_first_teacher_avatar);
        firstTeacherNameView = findViewById(R.id.subcourseitemview_first_teacher_name);
        secondTeacherAvatarView = findViewById(R.id.subcourseitemview_second_teacher_avatar);
        secondTeacherNameView = findViewById(R.id.subcourseitemview_second_teacher_name);
    }

    public void setData(RenewalListData.ClazzData data) {
        // A null data leaves every view as it was after the previous call.
        if (data != null) {
            // The title, season and subject name are passed with 14 to a shared helper that fills
            // titleView; what it renders is decided there.
            com.callaria.superclass.ui.utils.TextUtils.setTitleViews2(getContext(), titleView, data.title,
                    data.season, data.subjectName, 14);
            // The price is divided by 100 before display; if price is an integral type, 1999
            // becomes 19 and the remainder is dropped.
            priceView.setText(String.valueOf(data.price / 100));

            handleTeacherViews(data);
        }
    }

    /**
     * 处理老师头像和姓名
     */
    private void handleTeacherViews(RenewalListData.ClazzData data) {
        List<RenewalListData.TeacherData> list = data.teacherList;
        // Only the first entry of teacherList is shown, and any further teachers are ignored.
        if (list != null && list.size() > 0) {
            ImageRender.getInstance().
                    setImage(firstTeacherAvatarView, data.teacherList.get(0).avatarUrl,
                            R.drawable.defaultavatar_default, R.drawable.defaultavatar_default);
            firstTeacherNameView.setText(data.teacherList.get(0).name);
        } else {
            firstTeacherNameView.setText(getContext().getString(R.string.default_teacher_name));
            // The avatar is still set here, with an empty URL and the default drawable, so every
            // call updates the first avatar view and not only calls that have a teacher.
            ImageRender.getInstance().
                    setImage(firstTeacherAvatarView, "",
                            R.drawable.defaultavatar_default, R.drawable.defaultavatar_default);
        }
        // The name and the avatar are checked separately, so an assistant with a name but no
        // avatarUrl shows that name with the default avatar.
        secondTeacherNameView.setText((data.assistant != null && !TextUtils.isEmpty(data.assistant.name)) ?
                data.assistant.name : getContext().getResources().getString(R.string.str_second_teacher_title));
        if (data.assistant != null && !TextUtils.isEmpty(data.assistant.avatarUrl)) {
            ImageRender.getInstance().
                    setImage(secondTeacherAvatarView, data.assistant.avatarUrl,
                            R.drawable.defaultavatar_default, R.drawable.defaultavatar_default);
        } else {
            ImageRender.getInstance().
                    setImage(secondTeacherAvatarView, "",
                            R.drawable.defaultavatar_default, R.drawable.defaultavatar_default);
        }
    }
}
