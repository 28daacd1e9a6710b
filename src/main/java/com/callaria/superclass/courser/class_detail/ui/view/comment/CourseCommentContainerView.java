/*
 * Shows a course's review summary. This is a header with the review count, the average score
 * divided by 20 and rounded up to one decimal, and up to three CommentItemView rows. setData
 * stores the course id and grade in fields that the "show all" click handler reads later to build
 * the web page URL, so setData should run before that link can be tapped. A tap records a
 * statistics event and a log line, then opens the full review list through the router's web
 * service.
 */
package com.callaria.superclass.courser.class_detail.ui.view.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.network.api.API;
import com.callaria.superclass.courser.common.network.bean.CourseCommentDetailData;
import com.callaria.superclass.router.service.WebService;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class CourseCommentContainerView extends LinearLayout {
    private TextView countView;
    private TextView scoreView;
    private LinearLayout commentContainer;
    /**
     * Course id from setData; until it is set, string concatenation puts the text "null" into the
     * all-reviews URL.
     */
    private String mCourseId;
    /**
     * Grade from setData, appended as the grade query parameter of the all-reviews URL.
     */
    private int grade;

    public CourseCommentContainerView(Context context) {
        super(context);
        initViews();
    }

    public CourseCommentContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CourseCommentContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_comment_coursecomment_itemview, this);
        countView = findViewById(R.id.commentitemview_comment_count_view);
        scoreView = findViewById(R.id.commentitemview_comment_score_view);
        View showAllView = findViewById(R.id.commentitemview_show_allcomment_view);
        commentContainer = findViewById(R.id.commentitemview_comment_container);
        showAllView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HubbleStatisticsUtils.onEvent(getContext(), "46496171");
                GTLoganUtil.w("查看全部评价");
                ((WebService) ARouter.getInstance().build("/web/provider").navigation(getContext())).openWeb(getContext(),
                        API.AllComment + mCourseId + "?grade=" + grade, new WebService.ControlParams("全部评价", false), null);
            }
        });

    }

    @SuppressLint("DefaultLocale")
    public void setData(CourseCommentDetailData commentData, String courseId, int grade) {
        mCourseId = courseId;
        this.grade = grade;
        // With null data the header, score and earlier rows keep their content, but the id and
        // grade are still replaced.
        if (commentData != null) {
            countView.setText(String.format("课程评价(%d)", commentData.commentCount));
            // The two formats test whether the rescaled score has a second decimal that matters.
            // If rounding to two places and to one place gives the same float, the one-place form
            // is shown directly; for example, avgMarking 90 gives 4.5 and shows "4.5".
            DecimalFormat decimalFormat2 = new DecimalFormat("0.00");
            DecimalFormat decimalFormat1 = new DecimalFormat("0.0");
            if (Float.parseFloat(decimalFormat2.format(commentData.avgMarking / 20f)) == Float.parseFloat(decimalFormat1.format(commentData.avgMarking / 20f))) {
                scoreView.setText(decimalFormat1.format(commentData.avgMarking / 20f));
            } else {
                // Otherwise the float goes through its shortest string, so BigDecimal gets e.g.
                // "4.55" rather than the binary expansion. ROUND_UP then pushes any extra digit
                // away from zero, so avgMarking 91 gives 4.55 and shows 4.6.
                BigDecimal bigDecimal = new BigDecimal(String.valueOf(commentData.avgMarking / 20f));
                scoreView.setText(String.valueOf(bigDecimal.setScale(1, BigDecimal.ROUND_UP).floatValue()));
            }

            List<CourseCommentDetailData.CommentData> dataList = commentData.commentList;
            commentContainer.removeAllViews();
            if (dataList != null && dataList.size() > 0) {
                // At most three reviews are rendered here; the rest are reached through the
                // all-reviews link.
                for (int i = 0; i < (dataList.size() > 3 ? 3 : dataList.size()); i++) {
                    CommentItemView commentItemView = new CommentItemView(getContext());
                    commentItemView.setData(dataList.get(i));
                    // The container is cleared first, so each setData call replaces the rows
                    // already present.
                    commentContainer.addView(commentItemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }
}
