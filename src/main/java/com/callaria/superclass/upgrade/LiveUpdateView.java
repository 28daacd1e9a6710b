/*
 * Overlay offering an ordinary, optional upgrade with the server's description as its message.
 * Update reports click type 1 and hands grade, version, description and URL to the routed
 * service's ordinaryUpdateVersion, which overlays a progress view and starts the download; the
 * prompt then removes itself. Close records the version in LiveSharedPreference, removes the
 * prompt and reports.
 */
package com.callaria.superclass.upgrade;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.LiveSharedPreference;
import com.callaria.superclass.live.view.BaseInContentViewView;
import com.callaria.superclass.router.service.LiveVersionUpdateService;

/**
 * 版本升级
 */

public class LiveUpdateView extends BaseInContentViewView implements View.OnClickListener {
    /**
     * Version, description and URL are kept only to pass on to the update service; grade tags each
     * report.
     */
    private String mVersion;
    private Context mContext;
    private String mDescription;
    private TextView mTextViewMessage;
    private TextView mTextViewUpdate;
    private ImageView mImageClose;
    private String mDownloadUrl;
    private String mGrade;

    public LiveUpdateView(Context context, String grade, String version, String description, String downloadUrl) {
        super(context);
        mContext = context;
        mGrade = grade;
        mVersion = version;
        mDescription = description;
        mDownloadUrl = downloadUrl;
    }

    @Override
    protected String getComponentName() {
        return "版本升级";
    }

    @Override
    protected int getLayoutId() {
        return com.callaria.superclass.live.R.layout.live_view_update;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        mTextViewMessage = findViewById(com.callaria.superclass.live.R.id.text_view_message);
        mTextViewUpdate = findViewById(com.callaria.superclass.live.R.id.text_view_update);
        mImageClose = findViewById(com.callaria.superclass.live.R.id.image_view_close);

        mTextViewMessage.setText(mDescription);
    }

    @Override
    protected void setWidgetListener() {
        mTextViewUpdate.setOnClickListener(this);
        mImageClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The click is reported before navigating, and the prompt is removed only after the
        // download flow has been started.
        if (v.getId() == com.callaria.superclass.live.R.id.text_view_update) {
            LiveReportHelper.reportLiveUpgradeClick(mContext, "1", mGrade);
            LiveVersionUpdateService liveVersionUpdateService = (LiveVersionUpdateService) ARouter.getInstance().build("/gt_live/live/version/update").navigation(mContext);
            liveVersionUpdateService.ordinaryUpdateVersion(mContext, mGrade, mVersion, mDescription, mDownloadUrl);
            removeViewFromContentView();
        } else if (v.getId() == com.callaria.superclass.live.R.id.image_view_close) {
            // Saving the version before removal records this version as the last live upgrade
            // version the user dismissed.
            LiveSharedPreference.saveLastLiveUpgradeVersion(mContext, mVersion);
            removeViewFromContentView();
            LiveReportHelper.reportLiveUpgradeClickClose(mContext, mGrade);
        }
    }
}
