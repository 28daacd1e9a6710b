/*
 * Renders one lesson row with its position number, title, schedule line and a download status
 * icon. Child views are bound once in onFinishInflate, and setData repaints only for a non-null
 * lesson. updateViews asks DataSet for the downloads of the lesson's unique id and DownloadHelper
 * for their combined status. Both status areas are hidden first and then at most one is shown, so
 * a recycled row does not keep the previous lesson's icon.
 */
package com.callaria.superclass.offline.adapter.holder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.offline.DataSet;
import com.callaria.superclass.offline.R;
import com.callaria.superclass.offline.bean.ClazzDownloadInfo;
import com.callaria.superclass.offline.utils.DownloadHelper;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.ui.widget.ProgressWheel;

import java.util.List;

public class CourseDownloadItemView1 extends LinearLayout {
    private TextView titleView;
    private TextView tvIndex;
    private TextView desView;
    private ImageView finishStatusView;
    private View unFinishStatusContainer;
    private ImageView unFinishStatusView;
    private ProgressWheel progressWheel;

    public CourseDownloadItemView1(Context context) {
        super(context);
    }

    public CourseDownloadItemView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseDownloadItemView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs only from onFinishInflate, and updateViews uses every field set here without a null
     * check, so binding must follow inflation.
     */
    private void initViews() {
        titleView = findViewById(R.id.coursedownloaditemview_title_view);
        tvIndex = findViewById(R.id.coursedownloaditemview_tv_index);
        desView = findViewById(R.id.coursedownloaditemview_des_view);
        finishStatusView = findViewById(R.id.coursedownloaditemview_status_undownload_finish_view);
        unFinishStatusContainer = findViewById(R.id.coursedownloaditemview_unfinish_status_container);
        unFinishStatusView = findViewById(R.id.coursedownloaditemview_unfinish_status_view);
        progressWheel = findViewById(R.id.coursedownloaditemview_progresswheel);
    }

    private void updateViews(ClazzDownloadInfo.LessonDownloadInfo data, int pos) {
        if (data != null) {
            // With an empty tag description only the lesson name shows; otherwise tag and name are
            // joined by a colon, so tag A and name B give A:B.
            titleView.setText(TextUtils.isEmpty(data.lessonTagDesc) ? data.lessonName : (data.lessonTagDesc + ":" + data.lessonName));
            // pos is zero-based, so the first row (pos 0) reads 1.
            tvIndex.setText(String.valueOf(pos + 1));
            finishStatusView.setVisibility(View.GONE);
            unFinishStatusContainer.setVisibility(View.GONE);
            // The schedule line appears only when a start time description exists, with the
            // interval description appended after a space.
            if (TextUtils.isEmpty(data.startTimeDesc)) {
                desView.setVisibility(View.GONE);
            } else {
                desView.setText("上课时间：" + data.startTimeDesc + " " + data.timeInternalDesc);
                desView.setVisibility(View.VISIBLE);
            }
            List<DownloadInfo> list = DataSet.getDownloadByLectureId(data.getLessonUniqueId());
            // With no download list for the lesson, or a status matching none of the branches
            // below, both status areas stay hidden.
            if (list != null) {
                if (DownloadHelper.getDownloadsStatus(list) == 8) {
                    finishStatusView.setVisibility(View.VISIBLE);
                    finishStatusView.setImageResource(R.drawable.ic_download_completed);
                } else if (DownloadHelper.getDownloadsStatus(list) == 4
                        || DownloadHelper.getDownloadsStatus(list) == 32) {
                    // Statuses 4 and 32 share this one start icon, so they look the same in this
                    // row.
                    finishStatusView.setVisibility(View.VISIBLE);
                    finishStatusView.setImageResource(R.drawable.ic_download_start);
                } else if (DownloadHelper.getDownloadsStatus(list) == 2) {
                    unFinishStatusContainer.setVisibility(View.VISIBLE);
                    progressWheel.setVisibility(View.VISIBLE);
                    unFinishStatusView.setImageResource(R.drawable.downloading_anim_icon);
                    // The cast holds only while downloading_anim_icon is an animation drawable;
                    // start runs it each time this branch repaints.
                    AnimationDrawable animationDrawable = (AnimationDrawable) unFinishStatusView.getDrawable();
                    animationDrawable.start();
                } else if (DownloadHelper.getDownloadsStatus(list) == 16) {
                    finishStatusView.setVisibility(View.GONE);
                    unFinishStatusContainer.setVisibility(View.VISIBLE);
                    unFinishStatusView.setImageResource(R.drawable.exercise_icon_for_correction);
                    // Only this branch hides the progress wheel; the downloading branch shows it
                    // again.
                    progressWheel.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * A null lesson is ignored and the row keeps whatever it showed before.
     */
    public void setData(ClazzDownloadInfo.LessonDownloadInfo data, boolean isLastItem, int pos) {
        if (data != null) {
            updateViews(data, pos);
        }
    }
}
