/*
 * Overlay that shows download progress as a bar plus a percent label; the download listener feeds
 * it through setProgress, and it is removed when the download ends.
 */
package com.callaria.superclass.upgrade;

import android.content.Context;
import android.widget.TextView;

import com.callaria.superclass.live.view.BaseInContentViewView;
import com.callaria.superclass.ui.widget.TextProgressBar;

/**
 * 版本升级进度条展示
 */

public class LiveUpdateProgressView extends BaseInContentViewView {
    private TextProgressBar mProgressBar;
    private Context mContext;
    private String mVersion;
    private String mDownloadUrl;
    private String mDescription;
    private TextView mTextProgress;

    public LiveUpdateProgressView(Context context, String version, String description, String downloadUrl) {
        super(context);
        mContext = context;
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
        return com.callaria.superclass.live.R.layout.live_view_update_progress;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        mProgressBar = findViewById(com.callaria.superclass.live.R.id.text_progress_bar);
        mTextProgress = findViewById(com.callaria.superclass.live.R.id.progress_number);
        // Starts the bar at zero before any progress callback arrives.
        mProgressBar.setProgress(0.0F);
    }

    @Override
    protected void setWidgetListener() {

    }

    /**
     * Takes a whole percent: 42 sets the bar to 42 and the label to 42%. It relies on initView
     * having found both views.
     */
    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
        mTextProgress.setText(progress + "%");
    }
}
