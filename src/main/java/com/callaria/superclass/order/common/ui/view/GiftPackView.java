/*
 * Shows one gift entry: its name, an optional count, a status badge and a top divider line. The
 * constructors inflate the layout and cache the four child views. Callers then use the setters in
 * any order, and each setter changes only its own view.
 */
package com.callaria.superclass.order.common.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.order.R;

/**
 * 赠品信息视图
 */
public class GiftPackView extends LinearLayout {
    private TextView giftView;
    private TextView giftNumView;
    private ImageView statusView;
    private View divideTopLineView;

    public GiftPackView(Context context) {
        super(context);
        initViews();
    }

    public GiftPackView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GiftPackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    // 初始化视图，设置布局和引用UI组件
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_gift_pack, this);
        giftView = findViewById(R.id.tv_gift_list);
        giftNumView = findViewById(R.id.tv_gift_num);
        statusView = findViewById(R.id.iv_gift_status);
        divideTopLineView = findViewById(R.id.top_divide_line);
    }

    // 设置礼品名称
    public void setGiftName(String giftName) {
        // A null or empty name is ignored, so the earlier text stays.
        if (!TextUtils.isEmpty(giftName) && giftView != null) {
            giftView.setText(giftName);
        }
    }

    // 设置礼品数量
    public void setGiftNum(String giftNum) {
        if (giftNumView != null) {
            // Each call makes the count visible, even when the text passed is null or empty.
            giftNumView.setVisibility(View.VISIBLE);
            giftNumView.setText(giftNum);
        }
    }

    // 设置礼品状态
    public void setGiftStatus(String status) {
        if (statusView != null) {
            // Only the two listed keys set a badge image, and neither of them changes visibility.
            // Any other value, null included, hides the badge, so a later call with a listed key
            // sets the image while the badge stays hidden.
            if ("freeze_status_gift".equals(status)) {
                statusView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_freeze_gift));
            } else if ("reclaim_status_gift".equals(status)) {
                statusView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_reclaim_gift));
            } else {
                statusView.setVisibility(GONE);
            }
        }
    }

    // 设置顶部分割线的显示状态
    public void showTopDivideLine(boolean isShow) {
        // Passing false uses GONE, so the divider takes no space in the layout.
        divideTopLineView.setVisibility(isShow ? VISIBLE : GONE);
    }
}
