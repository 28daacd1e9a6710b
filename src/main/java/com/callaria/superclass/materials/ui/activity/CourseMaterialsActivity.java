/*
 * Shows study materials for one rootNum as swipeable pages, one page for each entry of
 * MaterialTabData.getTabs(), with download and search buttons in the header bar. onCreate injects
 * rootNum from the Intent and registers a TimeSpentTracker as a lifecycle observer. It then builds
 * the views and gives the tab list and rootNum to a MaterialAdapter with a null query. The header
 * buttons pass rootNum on to MaterialsBatchDownloadActivity and MaterialSearchActivity, and the
 * download button also passes the entity type of the page on screen. A page-view event is sent on
 * the first onResume only.
 */
package com.callaria.superclass.materials.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.extensions.ViewExtensionsKt;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.common.util.TimeSpentTracker;
import com.callaria.superclass.materials.bean.MaterialTabData;
import com.callaria.superclass.materials.hubble.MaterialTracker;
import com.callaria.superclass.materials.ui.adapter.MaterialAdapter;
import com.callaria.superclass.materials.ui.fragment.MaterialFragment;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.widget.CustomSlidingTabLayout;
import com.callaria.superclass.ui.widget.NoScrollViewPager;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

@Route(path = "/library/CourseMaterialsActivity")
public class CourseMaterialsActivity extends BaseActivity {
    private CustomSlidingTabLayout mTabLayout;
    private NoScrollViewPager viewPager;
    private View mHeaderDivider;
    /**
     * Guards the one-time page-view event in onResume and is set to false after the first resume.
     */
    private boolean isFirst = true;
    private TimeSpentTracker timeSpentTracker;

    /**
     * ARouter.inject in onCreate fills this from the "rootNum" extra; it stays null when the
     * Intent carries none.
     */
    @Autowired(name = "rootNum") String rootNum;
    /**
     * Holds this activity so that onDestroy removes the tracker from the same lifecycle it was
     * added to.
     */
    private LifecycleOwner lifecycleOwner;

    /**
     * Builds one MaterialTabData for each tab type in getTabs() order, so page index i matches
     * getTabs().get(i). The header click handlers rely on this when they read
     * viewPager.getCurrentItem(). It needs viewPager and mTabLayout, which initView looks up.
     */
    private void initData() {
        List<MaterialTabData> tabDataList = new ArrayList<>();
        for (int i = 0; i < MaterialTabData.getTabs().size(); i++) {
            MaterialTabData materialTabData = new MaterialTabData();
            materialTabData.setEntityType(MaterialTabData.getTabs().get(i));
            tabDataList.add(materialTabData);
        }
        // The query argument is null here, while MaterialSearchActivity passes the typed text in
        // the same slot.
        MaterialAdapter materialAdapter = new MaterialAdapter(getSupportFragmentManager(), tabDataList, rootNum, null);
        viewPager.setAdapter(materialAdapter);
        mTabLayout.setViewPager(viewPager);
    }
    private void initHeadBar() {
        HeadBar headBar = findViewById(R.id.course_section_header_bar);
        headBar.getTitleTextView().setEllipsize(TextUtils.TruncateAt.MIDDLE);
        headBar.setLeftBtnIcon(R.drawable.icon_back_black);
        LinearLayout linearLayout = (LinearLayout) headBar.getRightBtnContainer();
        ImageView download = new ImageView(this);
        download.setScaleType(ImageView.ScaleType.FIT_CENTER);
        download.setDuplicateParentStateEnabled(true);
        download.setImageResource(R.drawable.iv_right_download);
        linearLayout.addView(download);

        // addView without params gives the child the container's default LinearLayout params,
        // which is why the casts below hold.
        ViewGroup.LayoutParams params = download.getLayoutParams();
        ((LinearLayout.LayoutParams)params).width = LinearLayout.LayoutParams.WRAP_CONTENT;
        ((LinearLayout.LayoutParams)params).height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ((LinearLayout.LayoutParams)params).setMargins(0, 0, DisplayUtils.dip2px(12), 0);
        download.setLayoutParams(params);

        ViewExtensionsKt.setSafeClickListener(download, it -> {
            //add hubble
            MaterialTracker.onMaterialDownloadClick(rootNum, "",
                MaterialTabData.getTabs().get(viewPager.getCurrentItem()));
            Intent intent = new Intent(this, MaterialsBatchDownloadActivity.class);
            intent.putExtra(MaterialFragment.ROOT_NUM, this.rootNum);
            intent.putExtra("entityType", MaterialTabData.getTabs().get(viewPager.getCurrentItem()));
            MyLogger.d("GGGGGG","root"+rootNum+"entityType:"+MaterialTabData.getTabs().get(viewPager.getCurrentItem()));
            startActivity(intent);
            // The Kotlin-typed click listener must return Unit.
            return Unit.INSTANCE;
        });


        ImageView search = new ImageView(this);
        search.setScaleType(ImageView.ScaleType.FIT_CENTER);
        search.setDuplicateParentStateEnabled(true);
        search.setImageResource(R.drawable.iv_right_search);
        linearLayout.addView(search);

        ViewGroup.LayoutParams paramsSearch = download.getLayoutParams();
        ((LinearLayout.LayoutParams)paramsSearch).width = LinearLayout.LayoutParams.WRAP_CONTENT;
        ((LinearLayout.LayoutParams)paramsSearch).height = LinearLayout.LayoutParams.WRAP_CONTENT;
        search.setLayoutParams(paramsSearch);

        ViewExtensionsKt.setSafeClickListener(search, it -> {
            MyLogger.d("GGGGGG","press downloadBtn");
            //add hubble
            MaterialTracker.onMaterialSearchClick(rootNum);
            Intent intent = new Intent(this, MaterialSearchActivity.class);
            intent.putExtra(MaterialFragment.ROOT_NUM, rootNum);
            startActivity(intent);
            return Unit.INSTANCE;
        });
        headBar.getRightBtnContainer().setVisibility(View.VISIBLE);
    }
    private void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).init();
        initHeadBar();
        mTabLayout = findViewById(R.id.tab_layout);
        mTabLayout.setVisibility(View.GONE);
        viewPager = findViewById(R.id.vp_list);
        viewPager.setOffscreenPageLimit(0);
        mHeaderDivider = findViewById(R.id.course_section_header_divider);
        // Gives the divider the status bar's height; if the layout has no such view, nothing
        // changes.
        setHeaderDividerHeight();
    }
    private void setHeaderDividerHeight() {
        if (null != mHeaderDivider) {
            ViewGroup.LayoutParams layoutParams = mHeaderDivider.getLayoutParams();
            layoutParams.height = DisplayUtils.getStatusBarHeight(this);
            mHeaderDivider.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materials);
        // This must run before rootNum is read below, or the tracker params and the adapter would
        // get the field's default.
        ARouter.getInstance().inject(this);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("subclazz_number", rootNum);
        // Measures time spent on this page, tagged with rootNum under "subclazz_number"; as a
        // lifecycle observer it receives this activity's lifecycle events.
        timeSpentTracker = new TimeSpentTracker("学习资料列表页浏览时长事件", paramMap,"15355108980975616");
        lifecycleOwner = this;
        getLifecycle().addObserver(timeSpentTracker);
        // initView must run before initData, because initData sets the adapter on the viewPager
        // and mTabLayout that initView looks up.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Removes the tracker observer before the base class tears down.
        lifecycleOwner.getLifecycle().removeObserver(timeSpentTracker);
        super.onDestroy();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
    }

    @Override
    protected void onResume() {
        // Only the first onResume of this instance reports the page view, so returning from the
        // download or search screen reports nothing.
        if (isFirst) {
            MaterialTracker.onMaterialPageSee(rootNum);
            isFirst = false;
        }
        super.onResume();
    }
}
