/*
 * Hosts the offline download center: a two-page ViewPager holding a downloaded-courses fragment
 * and a downloading fragment, a row of tab views above it, and a header bar whose right text view
 * serves as an edit button. onCreate inflates the layout and then builds everything in initViews,
 * which ends by wiring the tabs. Tab clicks and page swipes both write mCurrentSelected and then
 * call refreshTabSelectState, which keeps the tab highlight, the visible page and the edit button
 * in step.
 */
package com.callaria.superclass.offline.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.offline.R;
import com.callaria.superclass.offline.adapter.CourseDownloadCenterPagerAdapter;
import com.callaria.superclass.offline.fragment.CourseDownloadedFragment;
import com.callaria.superclass.offline.fragment.CourseDownloadingFragment;
import com.callaria.superclass.offline.utils.OfflineCourseLog;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.header.HeadBar;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/offline/CourseDownloadCenterActivity")
public class CourseDownloadCenterActivity extends BaseActivity {

    private HeadBar mHeaderBar;
    private ViewPager mViewPage;
    private ViewGroup mVgTabIndicator;
    private TextView mTvEditButton;
    /**
     * Index of the page being shown. It starts on the downloaded page, so the first refresh opens
     * there with the edit button visible.
     */
    private int mCurrentSelected = PAGE_DOWNLOADED;
    public static final int PAGE_DOWNLOADED = 0;

    public static final int PAGE_DOWNLOADING = 1;

    private View mHeadDivider;
    private CourseDownloadedFragment mCourseDownloadFragment;

    /**
     * Tags each indicator child with its index, so the order of the children in the layout must
     * match the pager's page order.
     */
    private void initTab() {
        for (int i = 0; i < mVgTabIndicator.getChildCount(); i++) {
            View view = mVgTabIndicator.getChildAt(i);
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() != null) {
                        // The tag is the child index set above, so a tab's position in the layout
                        // becomes the page number.
                        mCurrentSelected = Integer.parseInt(view.getTag().toString());
                        OfflineCourseLog.d("tab click" + (mCurrentSelected == PAGE_DOWNLOADED ? "已下载" : "下载中"));
                        refreshTabSelectState();
                    }
                }
            });
        }
        // Applies the starting selection once every tab has its listener.
        refreshTabSelectState();
    }

    private void initViews() {
        // List order sets the page indices: the downloaded fragment is page 0 and the downloading
        // fragment is page 1, matching PAGE_DOWNLOADED and PAGE_DOWNLOADING.
        List<Fragment> fragments = new ArrayList<>();
        mCourseDownloadFragment = new CourseDownloadedFragment();
        fragments.add(mCourseDownloadFragment);
        fragments.add(new CourseDownloadingFragment());

        mHeadDivider = findViewById(R.id.header_divider);

        mHeaderBar = findViewById(R.id.head_bar);
        mTvEditButton = mHeaderBar.getRightTextView();
        mHeaderBar.setDividerVisibility(View.GONE);
        mVgTabIndicator = findViewById(R.id.ll_page_indicator);
        mViewPage = findViewById(R.id.view_pager);

        // Runs after mHeadDivider is looked up, because the helper reads and rewrites that view's
        // layout params.
        setHeaderDividerHeight();
        // A color state list lets the edit button's text color change with its state instead of
        // staying fixed.
        mTvEditButton.setTextColor(getResources().getColorStateList(R.color.selector_color_enable_ff1e45_unenable_b3b9c7));
        mViewPage.setAdapter(new CourseDownloadCenterPagerAdapter(getSupportFragmentManager(), fragments));
        mHeaderBar.setOnHeadBarClickListener(new HeadBar.OnHeadBarClickListener() {
            @Override
            public void onHeadBarClick(HeadBar.ClickType type) {
                if (type == HeadBar.ClickType.Back) {
                    finish();
                } else if (type == HeadBar.ClickType.Left) {
                }
            }
        });
        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // A swipe lands here, so swipes and tab clicks both update the same field before
                // refreshing.
                mCurrentSelected = i;
                refreshTabSelectState();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Must come after mViewPage and mTvEditButton are assigned, because initTab ends in
        // refreshTabSelectState, which uses both.
        initTab();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, CourseDownloadCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Marks only the child at mCurrentSelected as selected, jumps the pager there without
     * animation, and shows the edit button only on the downloaded page; for example, a value of 1
     * selects the second tab and hides the button.
     */
    private void refreshTabSelectState() {
        for (int i = 0; i < mVgTabIndicator.getChildCount(); i++) {
            View view = mVgTabIndicator.getChildAt(i);
            view.setSelected(i == mCurrentSelected);
        }
        mViewPage.setCurrentItem(mCurrentSelected, false);
        mTvEditButton.setVisibility(mCurrentSelected != PAGE_DOWNLOADED ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets the divider's height to the status bar height; nothing happens when the layout has no
     * header_divider view.
     */
    private void setHeaderDividerHeight() {
        if (mHeadDivider != null) {
            Context context = this;
            ViewGroup.LayoutParams layoutParams = mHeadDivider.getLayoutParams();
            layoutParams.height = DisplayUtils.getStatusBarHeight(context);
            mHeadDivider.setLayoutParams(layoutParams);
        }
    }

    public TextView getEditButton() {
        return mTvEditButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which finds its views by id.
        setContentView(R.layout.activity_course_download_center);
        ARouter.getInstance().inject(this);
        // Dark status bar text with a white navigation bar.
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).init();
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
