/*
 * Binds a stage study report to a SectionSingleLineView and handles taps on it. bind keeps the
 * report for onClick and sets the title, description and button state from isCreated. A tap on a
 * created report logs its URL through LoganUtils, opens it through the IntentService route, and
 * reports the click with the report's lesson range.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.coursesectionlist.bean.StageStudyReport;
import com.callaria.superclass.coursesectionlist.ui.view.SectionSingleLineView;
import com.callaria.superclass.coursesectionlist.utils.LoganUtils;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.toast.ToastManager;

public class SectionListReportViewBinder implements View.OnClickListener {

    private final SectionSingleLineView mSingleView;
    private final Context mContext;

    /**
     * Last report passed to bind. It stays null until then, and passing null to bind keeps the
     * earlier report.
     */
    @Nullable
    StageStudyReport mReport;

    public SectionListReportViewBinder(View view) {
        mContext = view.getContext();
        mSingleView = view.findViewById(R.id.course_section_item_info);
        mSingleView.setOnClickListener(this);
    }

    public void bind(StageStudyReport report) {
        if (report == null) {
            return;
        }
        this.mReport = report;
        mSingleView.setTitle(mReport.title);
        mSingleView.setFirstText(mReport.desc);

        // A created report gets the look text with an enabled button; one not yet created gets
        // no_create with the button disabled.
        if (report.isCreated) {
            mSingleView.setButtonText(mContext.getResources().getString(R.string.course_sign_look));
            mSingleView.setButtonEnableState(true);
        } else {
            mSingleView.setButtonText(mContext.getResources().getString(R.string.no_create));
            mSingleView.setButtonEnableState(false);
        }

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.course_section_item_info) {
            // With no report, or one not yet created, a fixed toast is shown and nothing opens.
            if (mReport == null || !mReport.isCreated) {
                ToastManager.getInstance().showToast(mContext, "阶段报告未生成");
                return;
            }
            StageStudyReport report = this.mReport;
            IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(mContext);
            LoganUtils.openReport(mReport.url);
            intentService.navigateToStageReport(mContext, mContext.getResources().getString(R.string.stage_report_title), mReport.url, true);
            HubbleEventUtils.onStageReportClick(mContext, report.isCreated, report.startClazzLessonIndex, report.endClazzLessonIndex, report.followClazzLessonNumber);
        }
    }
}
