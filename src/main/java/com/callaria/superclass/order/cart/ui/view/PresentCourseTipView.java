/*
 * Shows a gifted-course tag line with a link that opens the list of gifted courses. The
 * constructors inflate the layout and register this view as the link's click listener. setData
 * keeps the PresentInfo and writes the text of its type-1 rules into the course-number TextView. A
 * click only does something after setData has stored non-null data: it then logs a statistics
 * event and routes with presentRange as an extra.
 */
package com.callaria.superclass.order.cart.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.cart.bean.PresentInfo;
import com.callaria.superclass.ui.utils.TextUtils;

import java.util.ArrayList;

/**
 * @Description: 课程赠送标签view
 */
public class PresentCourseTipView extends LinearLayout implements View.OnClickListener {

    private TextView courseNumberView;
    /**
     * 赠课的数据
     */
    private PresentInfo presentInfo;

    /**
     * Each shorter constructor delegates down to the three-argument one, so initViews runs exactly
     * once per instance.
     */
    public PresentCourseTipView(Context context) {
        this(context,null);
    }

    public PresentCourseTipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PresentCourseTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // so the findViewById calls below must come after it.
        inflate(getContext(), R.layout.view_cart_present_course,this);
        courseNumberView = findViewById(R.id.tv_course_number);
        findViewById(R.id.tv_look_course).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_look_course) {
            // Clicks that arrive before setData has stored data are ignored.
            if(presentInfo!=null){
                HubbleStatisticsUtils.onEvent(getContext(), "6747391741224960");
                // presentRange is cast to ArrayList for the parcelable extra, so at runtime it
                // must be an ArrayList or the cast throws ClassCastException.
                ARouter.getInstance()
                        .build("/courser/PresentCourseListActivity")
                        .withParcelableArrayList("KEY_PRESENT_RANGE", (ArrayList) presentInfo.presentRange)
                        .navigation(getContext());
            }
        }
    }

    /**
     * 设置赠课的标签文案
     */
    public void setData(PresentInfo presentInfo){
        // A null argument returns early and leaves any previously stored data and text as they
        // were.
        if(presentInfo!=null){
            this.presentInfo = presentInfo;
            if(presentInfo.ruleList!=null && presentInfo.ruleList.size()>0){
                for(PresentInfo.Rule rule: presentInfo.ruleList){
                    // Only rules with ruleType 1 produce a tag, and each matching rule is passed
                    // in list order.
                    if(rule.ruleType == 1){
                        TextUtils.addTagToTextView(getContext(),courseNumberView, rule.ruleDesc, rule.ruleTitle, 15);
                    }
                }
            }
        }
    }
}
