/*
 * Shows one promotional banner image across the screen width, minus margins. loadPrediction
 * fetches banner data for a page and then either hides the view or passes the banner to setData
 * and shows the view. setData stores the banner in a field that the click listener reads later, so
 * a tap reports the click and navigates using whichever banner was set most recently.
 */
package com.callaria.superclass.coursesectionlist.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callaria.superclass.common.banner.api.ValdeNixBannerDataModel;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.banner.bean.ValdenixBannerMaterial;
import com.callaria.superclass.common.banner.utils.BannerUtils;
import com.callaria.superclass.common.image.view.ClipImageView;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.utils.DisplayUtils;
import com.callaria.superclass.ui.utils.ImageRender;

public class StudyCenterBannerView extends LinearLayout {
    private ImageView bannerImageView;
    private ValdeNixBanner valdeNixBanner;

    public StudyCenterBannerView(Context context) {
        super(context);
        this.initViews();
    }

    public StudyCenterBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public StudyCenterBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews();
    }

    private void initViews() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_study_center_banner, this);
        this.bannerImageView = this.findViewById(R.id.iv_banner);
        // The cast assumes iv_banner's parent in the inflated layout is a FrameLayout; any other
        // parent type would throw a ClassCastException here.
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) this.bannerImageView.getLayoutParams();
        // Width is the screen width minus 32dp; height keeps a 343:82 aspect ratio.
        param.width = ClipImageView.getScreenWidth(this.getContext()) - DisplayUtils.dp2px(this.getContext(), 32.0f);
        // Integer division truncates. For example, a 1080px screen at density 3 gives 1080 − 96 =
        // 984px wide and 984 × 82 / 343 = 235px tall.
        param.height = param.width * 82 / 343;
        this.bannerImageView.setLayoutParams(param);
        this.setClickable(true);
        // The field is read at tap time rather than captured here, so the listener follows later
        // setData calls.
        this.setOnClickListener(view -> {
            BannerUtils.clickHubble(getContext(), valdeNixBanner, 0);
            BannerUtils.jumpToActivity(getContext(), valdeNixBanner);
        });
    }

    public void loadPrediction(String pageNo) {
        ValdeNixBannerDataModel.loadBannerData(getContext(), pageNo, new ValdeNixBannerDataModel.LoadBannerAbsListener() {
            @Override
            public void onFirstIconUrlFail() {
                super.onFirstIconUrlFail();
                // The view is collapsed rather than left blank when the first icon URL cannot be
                // loaded.
                StudyCenterBannerView.this.setVisibility(View.GONE);
            }

            @Override
            public void onFirstIconUrlSuccess(String onUrl, ValdeNixBanner banner) {
                super.onFirstIconUrlSuccess(onUrl, banner);
                StudyCenterBannerView.this.setData(banner);
                StudyCenterBannerView.this.setVisibility(View.VISIBLE);
            }
        });
    }

    public void setData(ValdeNixBanner banner) {
        // A null banner is ignored and the previous banner stays in place. A non-null banner is
        // stored even without an icon, so taps still use it, but no exposure is reported and no
        // image is loaded.
        if (banner != null) {
            valdeNixBanner = banner;
            ValdenixBannerMaterial bannerMaterial = valdeNixBanner.material;
            if (bannerMaterial != null && !TextUtils.isEmpty(valdeNixBanner.material.icon)) {
                BannerUtils.exposureHubble(this.getContext(), banner, 0);
                ImageRender.getInstance()
                        .setImage(this.bannerImageView, valdeNixBanner.material.icon, 0);
            }
        }
    }
}
