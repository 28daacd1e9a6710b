/*
 * Builds a bottom tab bar from TabEntity items and, when given a ViewPager2, drives its pages from
 * tab selection. initTabBar inflates one custom view per entity (title, SVGA icon, red-dot tip)
 * and attaches a single internal selection listener. On selection it switches the page, plays the
 * entity's icon animation once and then shows the static icon. It also records which tab was
 * chosen and whether its tip was visible. When a tab is later unselected, a tracking event reports
 * whether the user left within TIP_RESET_DELAY_MS. Outside callers can show or hide tips by
 * TabFlag, select a tab by flag, and receive forwarded selection callbacks.
 */
package com.valdenix.tab.logic;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.valdenix.tab.R;
import com.valdenix.tab.data.TabEntity;
import com.valdenix.tab.data.TabFlag;
import com.valdenix.tab.data.UserClickTabEvent;
import com.valdenix.ui.view.FixSVGAImageView;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.ui.widget.RedDotView;
import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class TabBar2 {

    public static final String TAG = "TabBar2";

    /**
     * Length of the window after a selection during which leaving the tab still counts as a jump;
     * with 1000, leaving at 600 ms reports a jump and leaving at 1500 ms does not.
     */
    private final static int TIP_RESET_DELAY_MS = 1000;
    private SVGAParser svgaParser;
    private final FragmentActivity activity;
    private final TabLayout tabLayout;
    private ViewPager2 viewPager;
    private final ConstraintLayout container;
    /**
     * Kept in the same order as the tabs in tabLayout, so the listener can look up an entity with
     * tab.getPosition().
     */
    private List<TabEntity> tabEntities;
    private Timer resetTimer;//重置跳出标记的定时器
    private TabFlag tabFlag;//当前tab的flag
    /**
     * Set on the main thread by handleTabClick and cleared on the Timer's own thread, so volatile
     * makes the reset visible to reportJumpStats.
     */
    private volatile Boolean jumped = false;//是否完成跳出
    /**
     * Whether the selected tab's tip view was visible at the moment it was selected; reported as
     * the bubble_type value.
     */
    private Boolean bubbleShown;
    /**
     * Outside listener that receives each callback after the internal handling has run.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    private TabTextBadgeManager badgeManager;
    /**
     * Guards against registering the internal listener twice when initTabBar runs again, which
     * would double every callback.
     */
    private boolean selectionListenerAdded;


    public TabBar2(@NonNull FragmentActivity activity, @NonNull TabLayout tabLayout, @Nullable ConstraintLayout container) {
        this.activity = activity;
        this.tabLayout = tabLayout;
        this.container = container;
        if (container != null) {
            badgeManager = new TabTextBadgeManager(container, tabLayout);
            // Badge positions depend on the container's width, so they are recomputed only when
            // its right edge moves, not on every layout pass.
            this.container.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                if (right != oldRight)
                    badgeManager.adjustBadgeView();
            });

        }
       
    }

    private void cancelResetTimer() {
        if (resetTimer != null)
            resetTimer.cancel();
    }

    private void playTabIconAnimation(TabLayout.Tab tab, Drawable anim, Drawable icon) {
        if (tab == null || tab.getCustomView() == null) return;
        FixSVGAImageView icView = tab.getCustomView().findViewById(R.id.tab_icon);
        // One loop only, and clearsAfterStop false keeps the last frame visible until onFinished
        // swaps in the static icon.
        icView.setLoops(1);
        icView.setClearsAfterStop(false);
        icView.setImageDrawable(anim);
        icView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                if (icView != null) {
                    // Replaces the finished animation with the entity's static icon, kept in the
                    // selected state.
                    icView.setImageDrawable(icon);
                    icView.setSelected(true);
                }
                MyLogger.d(TAG, "Tab: " + tab.getTag() + " animation finished");
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int i, double v) {
            }
        });
        icView.startAnimation();
    }

    /**
     * 监听tab的选中
     */
    private void addTabSelectionListener() {
        // Single internal listener; each callback does its own view work first and then forwards
        // to tabSelectedListener.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                MyLogger.d(TAG, "onTabReselected: " + tab.getTag());
                if (tabSelectedListener != null) {
                    tabSelectedListener.onTabReselected(tab);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MyLogger.d(TAG, "onTabSelected: " + tab.getTag());
                // Passing false jumps straight to the page without a scroll animation.
                if (viewPager != null) viewPager.setCurrentItem(tab.getPosition(), false);
                TextView tvTitle = tab.getCustomView().findViewById(R.id.tab_title);
                tvTitle.setSelected(true);
                // Uses tabEntities by position, so it relies on that list matching the tab order
                // built in initTabBar.
                loadTabAnimation(tab, tabEntities.get(tab.getPosition()));
                // Records this tab's flag and tip state and starts the 1 s window that
                // reportJumpStats later reads.
                handleTabClick(tab);
                if (tabSelectedListener != null) {
                    tabSelectedListener.onTabSelected(tab);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                MyLogger.d(TAG, "onTabUnselected: " + tab.getTag());
                // TabLayout dispatches the unselect of the old tab before the select of the new
                // one, so this report carries the flag and jump state recorded when the outgoing
                // tab was selected.
                reportJumpStats();
                SVGAImageView icon = tab.getCustomView().findViewById(R.id.tab_icon);
                // Stops any animation still running and restores the unselected static icon and
                // title state.
                icon.stopAnimation();
                Drawable diIcon = tabEntities.get(tab.getPosition()).getTabDisplayIcon();
                icon.setImageDrawable(diIcon);
                icon.setSelected(false);
                TextView tvTitle = tab.getCustomView().findViewById(R.id.tab_title);
                tvTitle.setSelected(false);
                if (tabSelectedListener != null) tabSelectedListener.onTabUnselected(tab);
            }
        });
    }

    private void loadTabAnimFromFile(TabLayout.Tab tab, TabEntity tabEntity) {
        MyLogger.d(TAG, "Tab: " + tab.getTag() + " parse new file");
        try {
            if (tabEntity != null && tabEntity.getTabDisplayAnimFile() != null) {
                FileInputStream input = new FileInputStream(tabEntity.getTabDisplayAnimFile());
                // On success, the decoded drawable is stored on the entity and played; a failed
                // decode leaves the tab on its static icon.
                svgaParser.decodeFromInputStream(input, tabEntity.getTabDisplayAnimFile().getName(), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        // Caching the drawable on the entity lets loadTabAnimation reuse it on
                        // later selections without parsing again.
                        tabEntity.setTabDisplayAnim(drawable);
                        playTabIconAnimation(tab, drawable, tabEntity.getTabDisplayIcon());
                    }

                    @Override
                    public void onError() {
                    }
                }, true);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void loadTabAnimFromAssets(TabLayout.Tab tab, TabEntity tabEntity) {
        MyLogger.d(TAG, "Tab: " + tab.getTag() + " parse new animation");
        if (tabEntity != null && tabEntity.getTabLocalAnimRes() != null) {
            // Same flow as the file path, but the animation is read from the app's assets by name.
            svgaParser.decodeFromAssets(tabEntity.getTabLocalAnimRes(), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    tabEntity.setTabDisplayAnim(drawable);
                    playTabIconAnimation(tab, drawable, tabEntity.getTabDisplayIcon());
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    /**
     * 找到用户touch的tab，获取tabbar的flag
     */
    private void handleTabClick(TabLayout.Tab tab) {
        if (tab == null || tab.getTag() == null) {
            return;
        }
        // The tab's tag holds its TabEntity, set in initTabBar, so the flag comes from there.
        tabFlag = ((TabEntity) tab.getTag()).getTabFlag();
        jumped = true;
        if (tab.getCustomView() != null) {
            // Any visibility other than GONE, including INVISIBLE, counts as the tip being shown.
            bubbleShown = tab.getCustomView().findViewById(R.id.tab_tip).getVisibility() != View.GONE;
        }
        resetJumpAfterDelay();
    }

    private void reportJumpStats() {
        // Values are recorded on each selection; is_jump is 是 when the tab is left while jumped is
        // still true, otherwise 否, and bubble_type is 有 or 无 from bubbleShown.
        MyLogger.d("GGGGGG", "跳出率统计: is_jump:" + jumped + " bubble_type: " + bubbleShown + " ,flag: " + tabFlag.getValue());
        Tracker.detail("跳出率统计")
                .withString("bubble_type", bubbleShown ? "有" : "无")
                .withString("tab_flag", tabFlag.getValue())
                .withString("is_jump", jumped ? "是" : "否")
                .track("10915433738692608");
    }

    private void loadTabAnimation(TabLayout.Tab tab, TabEntity tabEntity) {
        if (tabEntity == null)
            return;
        // A drawable cached by an earlier decode is replayed directly.
        if (tabEntity.getTabDisplayAnim() != null) {
            MyLogger.d(TAG, "Tab: " + tab.getTag() + " reuse animation");
            playTabIconAnimation(tab, tabEntity.getTabDisplayAnim(), tabEntity.getTabDisplayIcon());
        } else {
            // The parser is created only when the first decode is needed and is then shared by
            // later decodes.
            if (svgaParser == null)
                svgaParser = new SVGAParser(activity);
            // A downloaded file that exists on disk takes priority; the asset name is used only
            // when there is no such file.
            if (tabEntity.getTabDisplayAnimFile() != null && tabEntity.getTabDisplayAnimFile().exists()) {
                loadTabAnimFromFile(tab, tabEntity);
            } else if (!TextUtils.isEmpty(tabEntity.getTabLocalAnimRes())) {
                loadTabAnimFromAssets(tab, tabEntity);
            }
        }
    }

    private void resetJumpAfterDelay() {
        cancelResetTimer();
        // A cancelled Timer cannot schedule again, so each selection gets a fresh Timer after the
        // previous one is cancelled; only the latest selection's reset runs.
        resetTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                jumped = false;
            }
        };
        resetTimer.schedule(task, TIP_RESET_DELAY_MS);
    }

    /**
     * 根据给定位置返回一个Fragment实例。
     *
     * @param position 要检索的Fragment的位置。
     * @return 与给定位置对应的Fragment对象，如果无法找到则返回null。
     */
    public Fragment getFragmentByPosition(int position) {
        // The position is the tab position; a page not yet created gives null.
        if (viewPager == null || !(viewPager.getAdapter() instanceof TabPagerAdapter)) {
            return null;
        }
        return ((TabPagerAdapter) (viewPager.getAdapter())).getItem(position);
    }

    /**
     * 隐藏给定TabFlag对应的提示信息
     *
     * @param tabFlag 要隐藏的Tab标签对应的TabFlag
     */
    public void hideNewTip(TabFlag tabFlag) {
        int count = tabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getTag() != null && ((TabEntity) tab.getTag()).getTabFlag() == tabFlag) {
                if (tab.getCustomView() != null) {
                    RedDotView tvTip = tab.getCustomView().findViewById(R.id.tab_tip);
                    tvTip.setVisibility(View.GONE);
                }
            }
        }
        if (badgeManager != null)
            badgeManager.hideTip(tabFlag);
    }

    public void initTabBar(List<TabEntity> listTab, ViewPager2 viewPager) {
        this.viewPager = viewPager;
        TabPagerAdapter adapter = new TabPagerAdapter(activity, listTab);
        this.viewPager.setAdapter(adapter);
        // Swiping is turned off, so pages change only through tab selection.
        this.viewPager.setUserInputEnabled(false);
        // Keeps every other page attached; for example, 4 tabs give a limit of 3, and a single tab
        // falls back to the default.
        this.viewPager.setOffscreenPageLimit(listTab.size() > 1 ? listTab.size() - 1 : ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        initTabBar(listTab);
    }

    /**
     * 选中指定flag的tab
     *
     * @param tabFlag 要选中的tab的flag
     */
    public void selectTab(TabFlag tabFlag) {
        int count = tabLayout.getTabCount();
        boolean foundMatch = false;
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getTag() != null && ((TabEntity) tab.getTag()).getTabFlag() == tabFlag) {
                tab.select(); // 选中匹配的tab并退出循环
                foundMatch = true;
                break;
            }
        }
        // When no tab has the flag, the first tab is selected instead; selecting an already
        // selected tab triggers onTabReselected rather than onTabSelected.
        if (!foundMatch && count > 0 && tabLayout.getTabAt(0) != null) {
            Objects.requireNonNull(tabLayout.getTabAt(0)).select();
        }
    }

    /**
     * 在外部使用TabBar2注册监听器
     *
     * @param tabSelectedListener 用于监听TabLayout的TabSelectedListener对象
     */
    public void setOnTabSelectedListener(TabLayout.OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    /**
     * 用于设置TabBar的显示与隐藏
     *
     * @param isShow 是否需要显示TabBar
     */
    public void setVisibility(boolean isShow) {
        tabLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 展示给定TabFlag对应的通知
     *
     * @param tabFlag TabFlag枚举类型，表示需要显示通知的Tab的标签。
     * @param onlyDot 是否只展示一个小红点，如果为true则只展示小红点，否则展示数字。
     * @param tipNum  要展示的通知数量，如果onlyDot为false时，则展示此数量的通知。
     */
    public void showNewTip(TabFlag tabFlag, boolean onlyDot, int tipNum) {
        int count = tabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getTag() != null && ((TabEntity) tab.getTag()).getTabFlag() == tabFlag) {
                if (tab.getCustomView() != null) {
                    RedDotView tvTip = tab.getCustomView().findViewById(R.id.tab_tip);
                    // Dot mode is set only when onlyDot is true; otherwise the number is shown.
                    if (onlyDot)
                        tvTip.setOnlyDotMode(true);
                    else
                        tvTip.setTipNum(tipNum);
                    tvTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 根据给定的列表数据初始化TabBar
     *
     * @param listTab 包含TabEntity对象的列表，用于构建TabBar
     */
    public void initTabBar(List<TabEntity> listTab) {
        // A null or empty list leaves the existing tabs and entities untouched.
        if (listTab == null || listTab.size() == 0) return;
        if (this.tabEntities == null) this.tabEntities = new ArrayList<>();
        // Both lists are cleared before rebuilding, so a second call replaces the tabs rather than
        // appending.
        this.tabEntities.clear();
        tabLayout.removeAllTabs();
        for (int i = 0; i < listTab.size(); i++) {
            TabEntity tabEntity = listTab.get(i);

            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(tabEntity);
            //初始化tab的显示
            View customView = View.inflate(activity, R.layout.tab_item_view, null);
            //tab名字
            TextView tvTitle = customView.findViewById(R.id.tab_title);
            tvTitle.setText(tabEntity.getTabTitle());
            tvTitle.setTextColor(tabEntity.getTabNameColor());
            //tab图标
            SVGAImageView icView = customView.findViewById(R.id.tab_icon);
            icView.setLoops(1);
            //加载图标
            Drawable icon = tabEntity.getTabDisplayIcon();
            icView.setImageDrawable(icon);
            //tab提示
            RedDotView tvTip = customView.findViewById(R.id.tab_tip);
            // The initial tip mode and count come from the entity; the tip view's visibility is
            // left as the layout defines it.
            tvTip.setOnlyDotMode(tabEntity.getTipOnlyDot());
            tvTip.setTipNum(tabEntity.getTipNum());
            tab.setCustomView(customView);
            customView.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Posts on every ACTION_DOWN, including touches on the already selected tab;
                    // returning false lets TabLayout still handle the click.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        EventBus.getDefault().post(new UserClickTabEvent(tabEntity.getRefreshFragmentClazz()));
                    }
                    return false;
                }
            });
            //添加tab
            tabEntities.add(tabEntity);
            // Added without selecting, so no selection callback fires while tabs are being built.
            tabLayout.addTab(tab, false);
        }
        //所有的tab load完毕后，添加tab选中的监听器
        if (!selectionListenerAdded) {
            addTabSelectionListener();
            selectionListenerAdded = true;
        }
    }

    /**
     * 展示一个新通知的提示，可以选择仅展示小红点或交由徽标管理器展示文字。
     *
     * @param tabFlag  TabFlag枚举类型，表示Tab的标志。
     * @param onlyDot  是否仅展示一个小红点，true为仅展示小红点，false为展示文字。
     * @param position 传给TabTextBadgeManager的文字参数。
     */
    public void showNewTip(TabFlag tabFlag, boolean onlyDot, String position) {
        int count = tabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getTag() != null && ((TabEntity) tab.getTag()).getTabFlag() == tabFlag) {
                if (tab.getCustomView() != null) {
                    if (onlyDot) {
                        RedDotView tvTip = tab.getCustomView().findViewById(R.id.tab_tip);
                        tvTip.setOnlyDotMode(true);
                        tvTip.setVisibility(View.VISIBLE);
                    } else {

                        // Text badges exist only when a container was passed to the constructor;
                        // without one, this branch shows nothing.
                        if (badgeManager != null)
                            badgeManager.showNewTip(tabFlag, position, true);
                    }
                }
            }
        }
    }
}
