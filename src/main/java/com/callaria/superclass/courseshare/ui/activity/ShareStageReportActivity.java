/*
 * Hosts the stage-report share screen. launch puts the report JSON under INTENT_KEY_STAGE_REPORT,
 * and ShareStageReportPresenter reads it back from getIntent. onCreate sets the layout, wraps the
 * root view in a ShareStageReportViewer, creates the presenter and calls its onCreate. onDestroy
 * forwards to the presenter after the base class has run.
 */
package com.callaria.superclass.courseshare.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.callaria.superclass.courseshare.presenter.ShareStageReportPresenter;
import com.callaria.superclass.courseshare.ui.view.ShareStageReportViewer;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

public class ShareStageReportActivity extends BaseActivity {

    public static final String INTENT_KEY_STAGE_REPORT = "share_stage_report";

    public static final  String TAG = "ShareStageReport";

    public static void launch(Context context, String info) {
        Intent intent = new Intent(context, ShareStageReportActivity.class);
        intent.putExtra(INTENT_KEY_STAGE_REPORT, info);
        context.startActivity(intent);
    }

    private ShareStageReportPresenter mPresenter;
    private ShareStageReportViewer mViewWrapper;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_stage_report);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // The viewer must exist before the presenter, because the presenter's onCreate calls
        // initView and bindData on it right away.
        mViewWrapper = new ShareStageReportViewer(this, findViewById(R.id.share_stage_report));
        mPresenter = new ShareStageReportPresenter(this, mViewWrapper);
        mPresenter.onCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
