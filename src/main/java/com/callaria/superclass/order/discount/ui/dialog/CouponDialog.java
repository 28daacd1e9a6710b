/*
 * Shows a full-screen, bottom-gravity dialog that lists the order's coupons on one or two pager
 * pages: selectable usable coupons, plus a read-only page for unusable ones when any exist.
 * Callers must call setData, setParams and setSelectCoupon before the dialog is first shown,
 * because onCreate builds the pages from those fields. The first page reports each new selection
 * through onCouponClick, which overwrites the stored selection, discount and best flag. The
 * confirm button posts those last values as a CouponEvent on the default EventBus and closes the
 * dialog. The close icon and the outside area close it without posting.
 */
package com.callaria.superclass.order.discount.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.common.R;
import com.callaria.superclass.common.course.ProductData;
import com.callaria.superclass.common.course.PromotionData;
import com.callaria.superclass.order.common.data.event.CouponEvent;
import com.callaria.superclass.order.common.network.bean.CouponBean;
import com.callaria.superclass.order.common.network.bean.SerializableMap;
import com.callaria.superclass.order.discount.ui.fragment.DialogCouponFragment;
import com.callaria.superclass.order.discount.ui.view.CouponTitleBar;
import com.callaria.superclass.order.pay.network.bean.GrouponInfo;
import com.callaria.superclass.ui.base.adapter.CommonFragmentPagerAdapter;
import com.callaria.superclass.ui.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CouponDialog extends Dialog implements DialogCouponFragment.OnCouponClickListener {

    private Button confirmButton;
    private CouponBean couponBean;
    private CommonFragmentPagerAdapter pagerAdapter;
    /**
     * Reused across builds: createFragments clears it and refills it, and the same list instance
     * is handed to the pager adapter.
     */
    List<Fragment> fragments = new ArrayList<>();
    private CouponTitleBar titleBar;
    private SerializableMap params;
    /**
     * Starts as the list given to setSelectCoupon, then is replaced by the list the first page
     * reports on each change.
     */
    private ArrayList<CouponBean.Coupon> selectCoupons;
    /**
     * Discount from the server in the smallest currency unit (the fragment divides by 100 for
     * display); it stays 0 until the first page reports.
     */
    private int discountPrice;
    private NoScrollViewPager viewPager;
    private boolean isBest;
    private int bestCount;

    public CouponDialog(@NonNull Context context) {
        super(context, R.style.DataSheet);
    }

    /**
     * Page 0 gets the usable coupons with selection enabled, a copy of the current selection, the
     * best count and the request params. Page 1 gets only the unusable coupons with selection
     * disabled. Each page reports back to this dialog.
     */
    private List<Fragment> createFragments(int count) {
        fragments.clear();
        Bundle bundle;
        DialogCouponFragment fragment;
        for (int i = 0; i < count; i++) {
            fragment = new DialogCouponFragment();
            bundle = new Bundle();
            if (i == 0) {
                // The copy needs selectCoupons to be non-null, since the ArrayList copy
                // constructor rejects null. It also gives the page its own list, separate from the
                // one passed to setSelectCoupon.
                ArrayList<CouponBean.Coupon> list = new ArrayList<>(selectCoupons);
                bundle.putParcelableArrayList(DialogCouponFragment.COUPON_DATA, couponBean.canUseCoupons);
                bundle.putInt(DialogCouponFragment.BEST_COUNT, bestCount);
                bundle.putBoolean(DialogCouponFragment.COUPON_CAN_SELECT, true);
                bundle.putParcelableArrayList(DialogCouponFragment.SELECTED_COUPON, list);
                if (params != null && params.getMap() != null) {
                    bundle.putSerializable(DialogCouponFragment.COUPON_PARAMS, params);
                }
            } else if (i == 1) {
                bundle.putParcelableArrayList(DialogCouponFragment.COUPON_DATA, couponBean.canNotUseCoupons);
                bundle.putBoolean(DialogCouponFragment.COUPON_CAN_SELECT, false);

            }
            fragment.setArguments(bundle);
            fragment.setOnCouponClickListener(this);
            fragments.add(fragment);
        }
        return fragments;
    }

    /**
     * With no unusable coupons, only the selectable page is built and the tab bar is hidden.
     * Otherwise two pages are built, the tabs show both counts, for example "3" and "2", and the
     * first tab is marked. If no data was set, pagerAdapter stays null.
     */
    private void initPagerAdapter() {
        if (couponBean != null) {
            if (couponBean.canNotUseCoupons == null || couponBean.canNotUseCoupons.size() <= 0) {
                titleBar.setVisibility(View.GONE);
                createFragments(1);
            } else {
                titleBar.setVisibility(View.VISIBLE);
                createFragments(2);
                titleBar.setViewContents(new String[]{String.valueOf(couponBean.canUseCoupons.size()), String.valueOf(couponBean.canNotUseCoupons.size())});
                titleBar.updateStatus(0);
            }
            // Requires the owner activity to be a FragmentActivity, because the pages are managed
            // by its support fragment manager.
            pagerAdapter = new CommonFragmentPagerAdapter(((FragmentActivity) getOwnerActivity()).getSupportFragmentManager(), fragments);
        }
    }

    /**
     * Runs from onCreate after the layout is set, so the views it looks up exist. It must build
     * the adapter before attaching it to the pager.
     */
    public void initView() {
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
        confirmButton = findViewById(com.callaria.superclass.order.R.id.btn_confirm);
        titleBar = findViewById(com.callaria.superclass.order.R.id.coupon_title_bar);
        viewPager = findViewById(com.callaria.superclass.order.R.id.coupon_viewpager);
        ImageView imgClose = findViewById(com.callaria.superclass.order.R.id.img_close);
        initPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts whatever the first page last reported. That page reports once after its
                // initial price request and again after each tap that gets a server response.
                EventBus.getDefault().post(new CouponEvent(selectCoupons, discountPrice, isBest));
                dismiss();
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(com.callaria.superclass.order.R.id.other_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleBar.setOnTitleClickListener(new CouponTitleBar.OnTitleClickListener() {
            @Override
            public void onTitleClicked(int position) {
                // Switches the page and records a separate statistics event for each of the two
                // tabs.
                viewPager.setCurrentItem(position, true);
                if (position == 0) {
                    HubbleStatisticsUtils.onEvent(getContext(), "6420236858451968");
                } else {
                    HubbleStatisticsUtils.onEvent(getContext(), "6420243843344384");
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the page changes by any means other than a
                // tab tap.
                titleBar.updateStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.callaria.superclass.order.R.layout.dialog_coupon);
        initView();
    }

    /**
     * Called by the selectable page after each successful discount calculation. It only stores the
     * values; nothing is posted until confirm is tapped.
     */
    @Override
    public void onCouponClick(ArrayList<CouponBean.Coupon> selectCoupons, int discountPrice, boolean isBest) {
        this.selectCoupons = selectCoupons;
        this.discountPrice = discountPrice;
        this.isBest = isBest;
    }


    public void setData(CouponBean couponBeans) {
        this.couponBean = couponBeans;
    }

    /**
     * Packs the request body that the selectable page later sends for the discount calculation.
     * The best count decides when a selection counts as the best one.
     */
    public void setParams(List<ProductData> products, List<PromotionData> singlePromotion, GrouponInfo grouponInfo, int bestCount) {
        this.bestCount = bestCount;
        params = new SerializableMap();
        HashMap<String, Object> map = new HashMap<>();
        map.put("products", products);
        // The promotions key is left out entirely when the list is null or empty, rather than sent
        // as empty.
        if (singlePromotion != null && singlePromotion.size() > 0) {
            map.put("promotions", singlePromotion);
        }
        map.put("grouponInfo", grouponInfo);
        params.setMap(map);
    }

    public void setSelectCoupon(ArrayList<CouponBean.Coupon> selectCoupons) {
        this.selectCoupons = selectCoupons;
    }

}
