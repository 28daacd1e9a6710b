/*
 * Overlay shown after an in-content download succeeds, offering install or close; each tap is
 * reported with mGrade. Install looks up LiveVersionUpdateService through its ARouter path and
 * installs while leaving the overlay up, whereas close only removes it.
 */
package com.callaria.superclass.upgrade;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.view.BaseInContentViewView;
import com.callaria.superclass.router.service.LiveVersionUpdateService;

/**
 * 点击升级
 */

public class LiveUpdateInstallView extends BaseInContentViewView implements View.OnClickListener {
    private String mGrade;
    /**
     * Holds whatever the creator passes as serverVersion; it goes to install unchanged.
     */
    private String mVersion;
    private TextView mTextViewInstall;
    private ImageView mImageClose;

    public LiveUpdateInstallView(Context context, String grade, String serverVersion) {
        super(context);
        mGrade = grade;
        mVersion = serverVersion;
    }

    @Override
    protected String getComponentName() {
        return "版本升级";
    }

    @Override
    protected int getLayoutId() {
        return com.callaria.superclass.live.R.layout.live_view_update_install;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        mTextViewInstall = findViewById(com.callaria.superclass.live.R.id.text_view_insatll);
        mImageClose = findViewById(com.callaria.superclass.live.R.id.image_view_close);
    }

    /**
     * Attaches to the views found in initView, so initView must have run first.
     */
    @Override
    protected void setWidgetListener() {
        mTextViewInstall.setOnClickListener(this);
        mImageClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; a click from any other view does nothing.
        if (v.getId() == com.callaria.superclass.live.R.id.text_view_insatll) {
            LiveVersionUpdateService liveVersionUpdateService = (LiveVersionUpdateService) ARouter.getInstance().build("/gt_live/live/version/update").navigation(mContext);
            liveVersionUpdateService.install(mContext, mVersion);
            LiveReportHelper.reportLiveUpgradeClickInstall(mContext, mGrade);
        } else if (v.getId() == com.callaria.superclass.live.R.id.image_view_close) {
            // Closing removes the overlay before reporting and does not install.
            removeViewFromContentView();
            LiveReportHelper.reportLiveUpgradeInstallClose(mContext, mGrade);
        }
    }
}
