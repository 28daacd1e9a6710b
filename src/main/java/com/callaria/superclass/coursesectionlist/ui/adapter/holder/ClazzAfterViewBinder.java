/*
 * Binds an end-of-class report entry to one single-line row and handles taps on it. The
 * constructor creates the row and registers this object as its click listener. bind stores the
 * report and lesson, then sets the title, button and caption from the report status. onClick reads
 * the same stored fields, so it acts on whatever bind last received: status 0 shows a toast, and
 * any other status opens the report URL in a web page obtained through the router.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.coursesectionlist.bean.LessonBaseVo;
import com.callaria.superclass.coursesectionlist.bean.ams.ReportEndClazzVo;
import com.callaria.superclass.coursesectionlist.ui.view.SectionSingleLineView;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.toast.ToastManager;

public class ClazzAfterViewBinder implements View.OnClickListener {
    private final SectionSingleLineView mSingleView;
    private ReportEndClazzVo mReReportEndClazz;
    private final Context context;
    private LessonBaseVo lessonBaseVo;

    public ClazzAfterViewBinder(Context context) {
        this.context = context;
        this.mSingleView = new SectionSingleLineView(context);
        this.mSingleView.setOnClickListener(this);
    }

    /**
     * The title is set before the null check, so a null report leaves the row with only its title
     * updated. Any button text or caption from an earlier bind stays in place.
     */
    public void bind(ReportEndClazzVo report, LessonBaseVo lessonBaseVo) {
        this.mReReportEndClazz = report;
        this.lessonBaseVo = lessonBaseVo;
        mSingleView.setTitle(context.getResources().getString(R.string.str_end_report));

        if (mReReportEndClazz == null) {
            return;
        }

        // Only status 1 enables the button; every other status, including 0, disables it with the
        // not-created text. The caption below splits differently, status 0 versus everything else,
        // so status 2 gets a disabled button but still the study-summary caption.
        if (mReReportEndClazz.getStatus() == 1) {
            mSingleView.setButtonText(context.getResources().getString(R.string.course_sign_look));
            mSingleView.setButtonEnableState(true);
        } else {
            mSingleView.setButtonText(context.getResources().getString(R.string.no_create));
            mSingleView.setButtonEnableState(false);
        }
        if (mReReportEndClazz.getStatus() == 0) {
            // For status 0 an empty description centres the title instead of showing a caption
            // line.
            if (!mReReportEndClazz.getDesc().isEmpty()) {
                mSingleView.setFirstText(mReReportEndClazz.getDesc());
            } else {
                mSingleView.setTitleAlignCenter();
            }
        } else {
            mSingleView.setFirstText(context.getResources().getString(R.string.str_study_summary));
        }
    }

    public View getView() {
        return mSingleView;
    }

    @Override
    public void onClick(View v) {
        if (mReReportEndClazz == null) {
            return;
        }
        // Both branches log the same event with the current status. In the else branch the event
        // is logged only after a non-empty URL has been opened.
        if (mReReportEndClazz.getStatus() == 0) {
            ToastManager.getInstance().showToastCenter(context,context.getResources().getString(R.string.str_end_report_no_create));
            HubbleEventUtils.onEndExamEvent(context, lessonBaseVo, mReReportEndClazz.getStatus());
        } else {
            if (TextUtils.isEmpty(mReReportEndClazz.getUrl())) {
                return;
            }
            // The router path yields the WebService implementation. The page title reuses the
            // row's report string, and the right button is hidden.
            WebService web = (WebService) ARouter.getInstance().build("/web/provider").navigation(context);
            WebService.ControlParams params = new WebService.ControlParams();
            params.title = context.getResources().getString(R.string.str_end_report);
            params.showRightBtn = false;
            web.openWeb(context,mReReportEndClazz.getUrl(),params,null);
            HubbleEventUtils.onEndExamEvent(context, lessonBaseVo, mReReportEndClazz.getStatus());
        }
    }
}
