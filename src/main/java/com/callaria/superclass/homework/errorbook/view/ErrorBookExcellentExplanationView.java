/*
 * Shows a playback entry for a question's explanation, and a tap opens online playback of the
 * lesson from near the question's offset. setData decides visibility: the view shows only for type
 * 4 with source 1 and room type 10, and every other case hides both the container and this view.
 * The click handler reads the question that setData stored, so the entry can only be tapped after
 * a call has made it visible.
 */
package com.callaria.superclass.homework.errorbook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.HomeworkQuestion;
import com.callaria.superclass.router.service.LiveBackService;

public class ErrorBookExcellentExplanationView extends LinearLayout {
    private LinearLayout llContainer;
    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvLookPlayback;

    private HomeworkQuestion mDetailsBean;
    /**
     * Amount taken off the question offset so that playback starts a little before the marked
     * point.
     */
    private int moveForwardTime = 3;
    private int ROOM_TYPE_CLASSING = 10;
    private int ROOM_TYPE_CLASS_BEFORE = 11;
    private int ROOM_TYPE_CLASS_AFTER = 12;
    private int playbackSessionId = 0;


    public ErrorBookExcellentExplanationView(Context context) {
        super(context);
        initView(context);
    }

    public ErrorBookExcellentExplanationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ErrorBookExcellentExplanationView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.item_question_excellent_explanation, this);
        llContainer = view.findViewById(R.id.ll_excellent_explanation_container);
        tvTitle = view.findViewById(R.id.tv_explanation_title);
        tvDesc = view.findViewById(R.id.tv_explanation_desc);
        tvLookPlayback = view.findViewById(R.id.tv_explanation_look_playback);

        tvLookPlayback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveBackService liveBackService = (LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation(context);
                // Offsets above 3 move back by 3, so 10 becomes 7. Offsets of 3 or less, including
                // 3 itself, are used unchanged, so a non-negative offset never turns negative.
                int time = mDetailsBean.getOffset();
                if (mDetailsBean.getOffset() > moveForwardTime) {
                    time = mDetailsBean.getOffset() - moveForwardTime;
                }
                liveBackService.playbackOnline(context, mDetailsBean.getClazzLessonNumber(), String.valueOf(playbackSessionId), time);
            }
        });
    }

    public void setData(HomeworkQuestion detailsBean, int type) {
        // A null question or any type other than 4 hides the view and returns before mDetailsBean
        // is assigned, so a question stored by an earlier call stays stored.
        if (detailsBean == null || type != 4) {
            llContainer.setVisibility(GONE);
            setVisibility(GONE);
            return;
        }
        mDetailsBean = detailsBean;
        if (detailsBean.getSource() == 1 && detailsBean.getRoomType() == ROOM_TYPE_CLASSING) {
            setVisibility(VISIBLE);
            llContainer.setVisibility(VISIBLE);
        } else {
            llContainer.setVisibility(GONE);
            setVisibility(GONE);
        }
    }
}
