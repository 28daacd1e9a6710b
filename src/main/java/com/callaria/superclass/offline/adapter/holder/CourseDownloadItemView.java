/*
 * Renders one course row of the download list, with child views looked up once when inflation
 * finishes. Each setData call stores the course, the shared selection list and the last-row flag,
 * then repaints. The downloaded summary shows only for a course that has downloaded data and no
 * downloading data. The selection icon reflects whether the shared list holds this course.
 * setCanSelect toggles that icon separately from setData, so the two can be called in either order
 * after inflation.
 */
package com.callaria.superclass.offline.adapter.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.offline.R;
import com.callaria.superclass.offline.bean.CourseDownloadData;

import java.util.List;

public class CourseDownloadItemView extends LinearLayout {
    private TextView courseTitleView;
    private TextView lectureInfoView;
    private View downloadedContainer;
    private ImageView hasDownloadSelectView;
    private CourseDownloadData data;
    private View lastDivider;

    /**
     * Held as passed in by the caller. Membership is tested with contains, so it relies on
     * CourseDownloadData equality, and a null list means nothing is selected.
     */
    private List<CourseDownloadData> selectCourseIdList;

    public CourseDownloadItemView(Context context) {
        super(context);
    }

    public CourseDownloadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseDownloadItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Child lookups happen only here, run from onFinishInflate, so these fields stay null for an
     * instance whose children were never inflated.
     */
    private void initViews() {
        downloadedContainer = findViewById(R.id.coursedownload_has_downloaded_container);
        hasDownloadSelectView = findViewById(R.id.coursedownload_has_downloaded_select_view);
        courseTitleView = findViewById(R.id.coursedownload_has_downloaded_course_title_view);
        lectureInfoView = findViewById(R.id.coursedownload_has_downloaded_lecture_info_view);
        lastDivider = findViewById(R.id.last_divider);
    }

    /**
     * A null course leaves every view as it was, including the selection icon.
     */
    private void updateViews(CourseDownloadData data) {
        if (data != null) {
            if (data.downloadingData != null) {
                // 有下载中的数据，则不会显示已下载数据
                downloadedContainer.setVisibility(GONE);
            } else {
                // 进一步判读 有无已下载数据
                CourseDownloadData.DownloadedData downloadedData = data.downloadedData;
                if (downloadedData != null) {
                    // 有已下载数据，则显示
                    downloadedContainer.setVisibility(VISIBLE);
                    courseTitleView.setText(downloadedData.courseTitle);
                    // lectureCount fills the %d slot and total fills the %s slot, with total
                    // passed through as given.
                    lectureInfoView.setText(
                            String.format("已下载%d节课   %s", downloadedData.lectureCount,
                                    downloadedData.total));
                } else {
                    downloadedContainer.setVisibility(GONE);
                }
            }
            // Checked after the visibility branch, so the selection icon is refreshed even when
            // the downloaded summary is hidden.
            if (selectCourseIdList != null && selectCourseIdList.contains(data)) {
                hasDownloadSelectView.setImageResource(R.drawable.study_editor_selected_icon);
            } else {
                hasDownloadSelectView.setImageResource(R.drawable.study_editor_default_btn);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setData(CourseDownloadData data, boolean isLastItem, List<CourseDownloadData> selectClassIdList) {
        this.data = data;
        this.selectCourseIdList = selectClassIdList;
        // The null check lets a layout without this divider bind; when present, only the last row
        // shows it.
        if (lastDivider != null) {
            lastDivider.setVisibility(isLastItem ? View.VISIBLE : View.GONE);
        }
        updateViews(data);
    }

    public void setCanSelect(boolean canSelect) {
        if (hasDownloadSelectView != null) {
            hasDownloadSelectView.setVisibility(canSelect ? VISIBLE : GONE);
        }
    }
}
