/*
 * Shows a stage study report as a single-line row in the section list and opens the report when
 * the row is tapped. The bind method first lets the base class draw the timeline, then stores the
 * report and sets the button label and enabled state from its isCreated flag. Taps go through
 * onClick to handleReportType, which reads the stored report. If the report is created, the tap
 * navigates and logs a click event; otherwise it only shows a toast.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter.holder.ams;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.data.ICourseData;
import com.callaria.superclass.coursesectionlist.bean.StageStudyReport;
import com.callaria.superclass.coursesectionlist.bean.ams.UserLessonsAmsItemVo;
import com.callaria.superclass.coursesectionlist.ui.view.SectionSingleLineView;
import com.callaria.superclass.coursesectionlist.ui.view.SectionViewHolderView;
import com.callaria.superclass.coursesectionlist.utils.LoganUtils;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.toast.ToastManager;

/**
 * Section list item showing a stage study report; tapping it opens the report once it has been created.
 */
public class AmsStageReportViewHolder extends BaseSectionViewHolder implements View.OnClickListener {
    private SectionSingleLineView mSingleView;
    private Context context;
    /**
     * Stays null until a bind finds a report on its item, so a tap before that only produces the
     * toast.
     */
    private StageStudyReport stageStudyReport;

    public AmsStageReportViewHolder(SectionViewHolderView itemContainer) {
        super(itemContainer);
        context = itemContainer.getContext();
        mSingleView = new SectionSingleLineView(itemContainer.getContext());
        itemContainer.setContentView(mSingleView);
        // The listener is set on the whole row view rather than on its button.
        mSingleView.setOnClickListener(this);
    }

    /**
     * Resolves the intent service by its router path, logs the report URL, then opens that URL
     * with the localized stage report title.
     */
    private void gotoStageReport(@NonNull String clazzId, @NonNull StageStudyReport stageStudyReport) {
        IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(context);
        LoganUtils.openReport(stageStudyReport.url);
        intentService.navigateToStageReport(context, context.getResources().getString(R.string.stage_report_title), stageStudyReport.url, true);
    }

    private void handleReportType() {
        if (stageStudyReport != null && stageStudyReport.isCreated) {
            // The cast requires the holder's context to implement ICourseData, or it throws
            // ClassCastException. Navigation runs before the analytics event, which records the
            // stored report's isCreated flag (true on this branch) and its lesson indices.
            gotoStageReport(((ICourseData) context).getClazzNumber(), stageStudyReport);
            StageStudyReport report = stageStudyReport;
            HubbleEventUtils.onStageReportClick(context, report.isCreated, report.startClazzLessonIndex, report.endClazzLessonIndex, report.followClazzLessonNumber);
        } else {
            ToastManager.getInstance().showToast(context, "阶段报告未生成");
        }
    }

    /**
     * Returns true when nothing was bound, meaning the base rejected the item or the item has no
     * report. Returns false after the title, description and button are filled.
     */
    @Override
    public boolean bind(UserLessonsAmsItemVo itemVo, UserLessonsAmsItemVo beforeItemVo) {
        if (super.bind(itemVo, beforeItemVo)) {
            return true;
        }
        StageStudyReport reportVO = itemVo.getStageStudyReport();
        if (reportVO == null) {
            return true;
        }
        this.stageStudyReport = reportVO;
        if (reportVO.isCreated) {
            mSingleView.setButtonText("去查看");
            mSingleView.setButtonEnableState(true);
        } else {
            mSingleView.setButtonText("未生成");
            mSingleView.setButtonEnableState(false);
        }
        mSingleView.setTitle(reportVO.title);
        mSingleView.setFirstText(reportVO.desc);
        return false;
    }

    @Override
    protected boolean isShowTimeLine() {
        return true;
    }


    @Override
    public void onClick(View view) {
        handleReportType();
    }
}
