/*
 * Banner tile that shows a banner's icon in a child cover image and, when tapped, opens the
 * banner's target and reports the tap with its list position. setData stores the banner and
 * position that the click listener later reads, then loads the image. The cover view is found in
 * onFinishInflate, so setData needs a view inflated from XML. The same listener instance is set on
 * attach and in setData, and cleared on detach.
 */
package com.callaria.superclass.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callaria.superclass.ad.R;
import com.callaria.superclass.common.Switcher;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.banner.utils.BannerUtils;
import com.callaria.superclass.ui.utils.gifHelper.ImageGifHelper;

/**
 * Banner 图
 */
public class BannerView extends LinearLayout {

    /**
     * Found in onFinishInflate; stays null for views built in code.
     */
    private ImageView coverImage;

    private ValdeNixBanner banner;

    private int position;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.setOnClickListener(clickListener);
    }

    /**
     * Does nothing until setData supplies a non-null banner. Any exception from navigation or
     * reporting is caught and printed, so a tap cannot crash the view. The ids and label are
     * passed to the reporting call as given.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            if (banner != null) {
                try {
                    BannerUtils.jumpToActivity(getContext(), banner);
                    BannerUtils.uploadToHubbleNew(getContext(), banner, position, "5304526822795264", "5661149367658496", "我的");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the listener before detach drops the view's hold on the handler;
        // onAttachedToWindow sets it again.
        setOnClickListener(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain bannerview_cover, or setData fails when it reads coverImage.
        coverImage = findViewById(R.id.bannerview_cover);
    }

    /**
     * 初始化数据
     *
     * @param banner
     */
    public void setData(ValdeNixBanner banner, int position) {
        this.banner = banner;
        this.position = position;
        // Stays null when the banner, its material or its icon is missing or empty; null is still
        // passed to display together with the placeholder drawable.
        String bannerUrl = null;
        if (this.banner != null && this.banner.material != null && !TextUtils.isEmpty(this.banner.material.icon)) {
            bannerUrl = this.banner.material.icon;
        }
        boolean useGifOptimization = ImageGifHelper.isUseGifOptimization(coverImage.getContext(),
                Switcher.getGifOptimization(), Switcher.getPadGifOptimize());
        ImageGifHelper.display(coverImage.getContext(), bannerUrl, coverImage,
                2, R.drawable.course_v2_shape_rect_conner_8_home_default_bg,
                useGifOptimization, position);

        // Re-registers the one shared listener, so a view given data while detached still responds
        // to taps.
        setOnClickListener(clickListener);
    }
}
