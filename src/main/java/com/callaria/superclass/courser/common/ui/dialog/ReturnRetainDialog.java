/*
 * Shows a retention dialog whose banner is chosen from GlobalData by the return-retain show count
 * stored in preferences. setupViews uses the banner's first title as the raise-score label and its
 * cached drawable or icon URL as the background. The close and give-up buttons both report a close
 * event and dismiss, and give-up also calls the listener. Raise-score reports a click, opens the
 * banner target and dismisses. onClick looks the banner up again with the current count instead of
 * keeping the one used for display.
 */
package com.callaria.superclass.courser.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.banner.utils.BannerUtils;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.data.GlobalData;
import com.callaria.superclass.ui.utils.ImageRender;

public class ReturnRetainDialog extends Dialog implements View.OnClickListener {
    private Context context;

    public ReturnRetainDialog(@NonNull Context context) {
        super(context, R.style.DataSheet);
        this.context = context;
    }

    /**
     * Callback fired only by the give-up button, after the dialog has been dismissed.
     */
    public interface OnClickGiveUpListener {
        void onFail();
    }

    private OnClickGiveUpListener giveUpListener;

    public void setOnClickGiveUpListener(OnClickGiveUpListener onClickGiveUpListener) {
        this.giveUpListener = onClickGiveUpListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_return_detain);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        // Outside touches no longer close the dialog, but it stays cancelable by back, since
        // setCancelable is left at the Dialog default.
        setCanceledOnTouchOutside(false);
        setupViews();
    }

    private void setupViews() {
        Button btGiveUp = findViewById(R.id.bt_give_up);
        Button btRaiseScore = findViewById(R.id.bt_raise_score);
        ImageView ivBg = findViewById(R.id.iv_bg);
        ImageView ivClose = findViewById(R.id.iv_close);

        // The stored show count is the lookup key for the banner. A null banner leaves the
        // layout's default text and image unchanged.
        int showCount = CommonPrefHelper.getInstance(context).getReturnRetainShowCount();
        ValdeNixBanner banner = GlobalData.getInstance().getBanner(showCount);

        // 更新按钮文案
        if (banner != null
                && banner.material != null
                && banner.material.materialTitleList != null
                && banner.material.materialTitleList.size() > 0) {
            // Only the first title is used, and an empty one keeps the button's layout text.
            if (!TextUtils.isEmpty(banner.material.materialTitleList.get(0))) {
                btRaiseScore.setText(banner.material.materialTitleList.get(0));
            }
        }

        // 更新背景图片
       if (banner != null) {
            // A drawable already cached on the banner is preferred over loading the icon URL,
            // which uses a transparent placeholder.
            if (banner.getDrawable() != null)
                ivBg.setImageDrawable(banner.getDrawable());
            else if (banner.material != null && !TextUtils.isEmpty(banner.material.icon))
                ImageRender.getInstance().setImage(ivBg, banner.material.icon,
                        R.color.transparent);
       }

        ivClose.setOnClickListener(this);
        btGiveUp.setOnClickListener(this);
        btRaiseScore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Re-reads the count at click time, so the event and jump use whichever banner that count
        // maps to at the moment of the click.
        ValdeNixBanner banner = GlobalData.getInstance()
                .getBanner(CommonPrefHelper.getInstance(context).getReturnRetainShowCount());

        if (viewId == R.id.iv_close) {
            BannerUtils.closeHubble(getContext(), banner, 0);
            dismiss();
        } else if (viewId == R.id.bt_give_up) {
            BannerUtils.closeHubble(getContext(), banner, 0);
            dismiss();
            if (giveUpListener != null) {
                giveUpListener.onFail();
            }
        } else if (viewId == R.id.bt_raise_score) {
            BannerUtils.clickHubble(getContext(), banner, 0);
            // Looks the banner up once more with the same count for the jump, then dismisses.
            BannerUtils.jumpToActivity(context,
                    GlobalData.getInstance().getBanner(
                            CommonPrefHelper.getInstance(context).getReturnRetainShowCount()));
            dismiss();
        }
    }
}
