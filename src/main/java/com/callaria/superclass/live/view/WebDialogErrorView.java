/*
 * Shows a load-failure panel for a web dialog whose look depends on which of three problems are
 * flagged: network, app version or device support. The child views are looked up once inflation
 * finishes, so the listener setters and setViewType only work on an inflated instance. setViewType
 * first resets the panel to a plain background with the icon, title and info text hidden. It then
 * counts the set flags: with none or one, a single full-background image is shown; with two or
 * three, the icon and title appear with a numbered list of the problems in the info text.
 */
package com.callaria.superclass.live.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.live.R;

public class WebDialogErrorView extends LinearLayout {

    private ImageView ivErrorView;
    /**
     * Panel background; every path through setViewType ends by setting its image.
     */
    private ImageView ivErrorViewBackground;
    private TextView tvErrorInfo;
    private TextView tvErrorTitle;
    private ImageView ivRefresh;
    private ImageView ivExit;

    public WebDialogErrorView(Context context) {
        super(context);
    }

    public WebDialogErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WebDialogErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Counts the true arguments, so setViewType can tell none, exactly one and several flags
     * apart; for example, (true, false, true) gives 2.
     */
    private int getTrueCount(boolean... values) {
        int count = 0;
        for (boolean value : values) {
            if (value) {
                count++;
            }
        }
        return count;
    }

    private void initViews() {
        ivErrorViewBackground = findViewById(R.id.web_dialog_error_view_background);
        ivErrorView = findViewById(R.id.iv_load_fail);
        tvErrorInfo = findViewById(R.id.tv_error_info);
        // Info text starts hidden; only the multi-issue path makes it visible.
        tvErrorInfo.setVisibility(GONE);
        tvErrorTitle = findViewById(R.id.tv_error_title);
        ivRefresh = findViewById(R.id.iv_load_fail_reload);
        ivExit = findViewById(R.id.iv_load_fail_exit);
    }

    private void showErrorViewAppVersion() {
        ivErrorViewBackground.setImageResource(R.drawable.live_web_dialog_app_version_error);
    }

    /**
     * Entries are numbered in flag order, so the numbers stay consecutive when a flag is skipped;
     * for example, with network and sdkVersion set, network is entry 1 and the device entry is 2,
     * on the next line.
     */
    private void showErrorViewMultipleIssue(boolean network, boolean appVersion, boolean sdkVersion) {
        ivErrorView.setImageResource(R.drawable.live_web_dialog_multiple_error);
        StringBuilder infoBuilder = new StringBuilder();
        int count = 1;
        if (network) {
            infoBuilder.append(count).append(".网络问题;");
            count++;
        }
        if (appVersion) {
            infoBuilder.append(infoBuilder.length() > 0 ? "\n" : "").append(count).append(".APP版本过低;");
            count++;
        }
        if (sdkVersion) {
            // This newline needs no check for an earlier entry: the path is only reached with at
            // least two flags set, so when sdkVersion is set, network or appVersion has already
            // written an entry.
            infoBuilder.append("\n").append(count).append(".设备不支持;");
        }
        String info = infoBuilder.toString();
        if (info.length() == 0) {
            return;
        }
        // Each entry ends with a semicolon; the last one is cut off and replaced by a full-width
        // full stop.
        info = info.substring(0, info.length() - 1) + "。";

        // The font is loaded from assets on every call and applied to both the title and the info
        // text.
        Typeface typeFaceMain = Typeface.createFromAsset(getContext().getAssets(), "huakangyuanfang_sub.ttf");
        tvErrorInfo.setText(info);
        tvErrorInfo.setTypeface(typeFaceMain);
        tvErrorTitle.setTypeface(typeFaceMain);

        ivErrorView.setVisibility(VISIBLE);
        tvErrorInfo.setVisibility(VISIBLE);
        tvErrorTitle.setVisibility(VISIBLE);
        ivErrorViewBackground.setImageResource(R.drawable.white_bg_2_radius);
    }

    private void showErrorViewNetWork() {
        ivErrorViewBackground.setImageResource(R.drawable.live_web_dialog_network_error);
    }

    private void showErrorViewSDKVersion() {
        ivErrorViewBackground.setImageResource(R.drawable.live_web_dialog_sdk_version_error);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookups happen here rather than in the constructors because the children exist only once
        // the layout has been inflated.
        initViews();
    }

    public void setExitOnClickListener(OnClickListener listener) {
        ivExit.setOnClickListener(listener);
    }

    public void setRefreshOnClickListener(OnClickListener listener) {
        ivRefresh.setOnClickListener(listener);
    }

    public void setViewType(boolean network, boolean appVersion, boolean sdkVersion) {
        // Undoes everything the multi-issue path may have shown, so going from several issues to
        // one leaves no stale icon or text behind.
        ivErrorView.setVisibility(GONE);
        tvErrorInfo.setVisibility(GONE);
        tvErrorTitle.setVisibility(GONE);
        ivErrorViewBackground.setImageResource(R.drawable.white_bg_2_radius);
        switch (getTrueCount(network, appVersion, sdkVersion)) {
            // With no flag set, the network image is still shown, the same as a network-only
            // failure.
            case 0:
                showErrorViewNetWork();
                break;
            case 1:
                // 因为上面已经判断过全flase的情况了，所以不用写else
                if (network) {
                    showErrorViewNetWork();
                } else if (appVersion) {
                    showErrorViewAppVersion();
                } else if (sdkVersion) {
                    showErrorViewSDKVersion();
                }
                break;
            // Two or three flags set.
            default:
                showErrorViewMultipleIssue(network, appVersion, sdkVersion);
                break;
        }
    }
}
