/*
 * Shows lesson reminders as swipeable pages in a full-width, centred dialog, with one dot per page
 * beneath them. The list arrives through updateData and is handed to a
 * LivingReminderWindowAdapter, which builds the pages and later removes entries from that same
 * list. Page selection moves the enabled dot and reports a statistics event carrying the lesson
 * number. removeDot and notifyDotEnable let the adapter shrink the dot row after a reminder is
 * dropped, and they reset the highlight to the first dot. Back presses and outside taps cannot
 * close the dialog, so it is dismissed through the listener given to the adapter.
 */
package com.callaria.superclass.common.livingreminder.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.common.R;
import com.callaria.superclass.common.livingreminder.bean.LivingSuspendCourseData;
import com.callaria.superclass.common.livingreminder.util.LivingReminderRequest;

import java.util.HashMap;
import java.util.List;

public class LivingReminderDialog extends Dialog {

    /**
     * Index of the dot currently enabled. onPageSelected disables the dot at this index before
     * enabling the new one, so it must follow the pager's selection, and it is reset to 0 whenever
     * the highlight is reset.
     */
    private int currentIndex;
    private final Context context;
    private List<LivingSuspendCourseData.PopUpRemind> remindList;
    private ViewPager viewPager;
    private LinearLayout dotIndicatorLayout;
    private final LivingReminderRequest.OnlyOneViewListener listener;

    public LivingReminderDialog(@NonNull Context context, LivingReminderRequest.OnlyOneViewListener listener) {
        super(context, R.style.DataSheet);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_living_reminder);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
        }
        // With both flags false, neither an outside tap nor the back key closes the dialog. It
        // closes only when the adapter's buttons make the listener dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initViews();
        setupAdapter();
        // Requires updateData to have supplied a list before the dialog is first shown, because
        // onCreate reads remindList.size() here. The order matters: views must be found before the
        // adapter and dots are attached.
        setDotIndicator(context, remindList.size());

    }

    /**
     * Before onCreate, only the list is stored, and onCreate builds the adapter from it.
     * Afterwards a new adapter replaces the old one, and the first page is reported again.
     */
    public void updateData(List<LivingSuspendCourseData.PopUpRemind> remindList) {
        this.remindList = remindList;
        if (viewPager != null) {
            setupAdapter();
        }
    }

    private void setupAdapter() {
        LivingReminderWindowAdapter adapter = new LivingReminderWindowAdapter(context, remindList, listener);
        viewPager.setAdapter(adapter);
        // The first page is reported here, since the page listener reports only later selections.
        reportPageEvent(0);
    }

    private void bindPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Null checks cover lists of one entry, where setDotIndicator adds no dots. They
                // also cover positions beyond a dot row that has since been shortened by
                // removeDot.
                if (dotIndicatorLayout.getChildAt(currentIndex) != null) {
                    dotIndicatorLayout.getChildAt(currentIndex).setEnabled(false);
                }
                if (dotIndicatorLayout.getChildAt(position) != null) {
                    dotIndicatorLayout.getChildAt(position).setEnabled(true);
                }
                MyLogger.d("setDotIndicator", "onPageSelected: position: " + position + " mNum: " + currentIndex);
                currentIndex = position;
                reportPageEvent(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initViews() {
        viewPager = findViewById(R.id.living_reminder_viewpager);
        dotIndicatorLayout = findViewById(R.id.viewpager_dotindicator);
        if (viewPager != null) {
            // Gap of 30 pixels between neighbouring pages.
            int margin = 30;
            viewPager.setPageMargin(margin);
            bindPageChangeListener();
        }
    }

    private void reportPageEvent(int position) {
        HashMap<String, String> extMap = new HashMap<>();
        // An out-of-range position or an empty lesson number still sends the event, only without
        // the clazz_lesson_number entry.
        if (remindList != null && remindList.size() > position && position >= 0) {
            LivingSuspendCourseData.PopUpRemind popUpRemind = remindList.get(position);
            if (popUpRemind != null && !TextUtils.isEmpty(popUpRemind.getLessonNumber())) {
                extMap.put("clazz_lesson_number", popUpRemind.getLessonNumber());
            }
        }
        HubbleStatisticsUtils.onEvent(getContext(), "5509226163431424", extMap);
    }

    /**
     * Appends dotNum disabled dots without touching the existing ones, so the caller must enable
     * one afterwards. Unlike setDotIndicator, every dot here gets the 15-pixel left margin,
     * including the first.
     */
    public void addDot(int dotNum) {
        if (dotIndicatorLayout != null) {
            // 如果之前是隐藏的(INVISIBLE)，设置为显示出来
            if (dotIndicatorLayout.getVisibility() == View.INVISIBLE) {
                dotIndicatorLayout.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < dotNum; i++) {
                // 加入小圆点并设置View的样式
                View dotView = new View(context);
                dotView.setBackgroundResource(R.drawable.dotindicator);
                dotView.setEnabled(false);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                // 设置小圆点左右之间的间隔
                params.leftMargin = 15;
                // 把小圆点加入到布局中
                dotIndicatorLayout.addView(dotView, params);
            }
        }
    }

    /**
     * Returns 0 before onCreate has found the dot container.
     */
    public int getDotCount() {
        return dotIndicatorLayout == null ? 0 : dotIndicatorLayout.getChildCount();
    }

    public LinearLayout getLinearLayout() {
        return dotIndicatorLayout;
    }

    /**
     * Removes the dot at dotIndex, then re-highlights the first dot. For example, with 3 dots,
     * removeDot(2, 3) leaves 2 dots, and notifyDotEnable(2) enables dot 0 and sets currentIndex to
     * 0. With 2 dots, removeDot(1, 2) leaves 1 and hides the row, and notifyDotEnable(1) then does
     * nothing. With dotCount of 1 or less, the row is only hidden and no dot is removed. An index
     * at or beyond dotCount is ignored.
     */
    public void removeDot(int dotIndex, int dotCount) {
        if (dotIndex >= dotCount) {
            return;
        }
        if (dotIndicatorLayout != null) {
            if (dotCount <= 1) {
                dotIndicatorLayout.setVisibility(View.INVISIBLE);
                return;
            } else {
                dotIndicatorLayout.removeViewAt(dotIndex);
                if (dotIndicatorLayout.getChildCount() <= 1) {
                    dotIndicatorLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
        notifyDotEnable(getDotCount());
    }

    public void notifyDotEnable(int dotNum) {
        //多于一个小圆点时，只让第一个小圆点处于选中状态
        if (dotNum > 1) {
            // Acts only when more than one dot remains, because a single dot stays hidden. It
            // makes the row visible, enables only dot 0, and syncs currentIndex so the next page
            // change disables the right dot.
            if (dotIndicatorLayout != null) {
                dotIndicatorLayout.setVisibility(View.VISIBLE);
                if (dotIndicatorLayout != null) {
                    for (int i = 0; i < dotNum; i++) {
                        if (i == 0) {
                            dotIndicatorLayout.getChildAt(i).setEnabled(true);
                        } else {
                            if (dotIndicatorLayout.getChildAt(i) != null) {
                                dotIndicatorLayout.getChildAt(i).setEnabled(false);
                            }
                        }
                    }
                    currentIndex = 0;
                }
            }
        }
    }

    /**
     * 根据条目数量，初始化小圆点并添加到布局文件中
     */
    public void setDotIndicator(Context context, int dotNum) {
        if (dotIndicatorLayout != null) {
            // Zero or one entry shows no indicator and adds no dots.
            if (dotNum <= 1) {
                dotIndicatorLayout.setVisibility(View.INVISIBLE);
            } else {
                dotIndicatorLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < dotNum; i++) {
                    // 加入小圆点并设置View的样式
                    View dotView = new View(context);
                    dotView.setBackgroundResource(R.drawable.dotindicator);
                    dotView.setEnabled(false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                    // Only dots after the first get a left margin, so the row starts flush.
                    if (i != 0) {
                        // 设置小圆点左右之间的间隔
                        params.leftMargin = 15;
                    }
                    // 把小圆点加入到布局中
                    dotIndicatorLayout.addView(dotView, params);
                }
                dotIndicatorLayout.getChildAt(0).setEnabled(true);
            }
        }
    }
}
