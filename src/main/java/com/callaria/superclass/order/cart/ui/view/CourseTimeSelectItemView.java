/*
 * Shows one class option in the gift-course class picker as a single text line built from the
 * class introduction and teacher name. setData marks the row as chosen, with a light red
 * background and red text, when its class number equals the selected number, and otherwise uses a
 * gray background with dark text. Its child views are found in onFinishInflate, so it must be
 * inflated from XML before setData is called.
 */
package com.callaria.superclass.order.cart.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.order.R;
import com.callaria.superclass.order.cart.bean.GiftCourseSelectData;

public class CourseTimeSelectItemView extends LinearLayout {

    private TextView timeView;
    private View dividerView;

    public CourseTimeSelectItemView(Context context) {
        super(context);
    }

    public CourseTimeSelectItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseTimeSelectItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        timeView = findViewById(R.id.tv_time);
        dividerView = findViewById(R.id.divider);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setData(GiftCourseSelectData.ClazzData clazzData, String selectedClassNumber, boolean isShowDivider) {
        // A null class returns before any view is changed, so a reused row keeps its previous
        // look.
        if (clazzData == null) {
            return;
        }
        dividerView.setVisibility(isShowDivider ? VISIBLE : GONE);
        timeView.setText(String.format(getContext().getString(R.string.str_cart_introduction_and_teachername),
                clazzData.introduction, clazzData.teacherName));
        String currentNumber = clazzData.clazzNumber;
        // An empty class number never counts as selected, even when selectedClassNumber is also
        // empty: "A1" against "A1" highlights, while "" against "" does not.
        if (!TextUtils.isEmpty(currentNumber) && currentNumber.equals(selectedClassNumber)) {
            timeView.setBackgroundResource(R.drawable.bg_ffefed_corner_5);
            timeView.setTextColor(getContext().getResources().getColor(R.color.color_ff382e));
        } else {
            timeView.setBackgroundResource(R.drawable.bg_f2f4f7_corner_5);
            timeView.setTextColor(getContext().getResources().getColor(R.color.color_333F4F));
        }
    }
}
