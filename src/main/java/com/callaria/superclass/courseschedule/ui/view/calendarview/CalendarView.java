/*
 * A vertical layout that stacks a month pager, a week pager and a content view, and lets the user
 * fold the month calendar into a single week row by dragging, by clicking, or through animations.
 * Its own translationY runs from 0 (month shown) to -mContentViewTranslateY (collapsed), and the
 * week pager is always moved by the opposite amount so it holds still on screen while the month
 * slides under it. The content view's height is recomputed from that same offset on every step.
 * Selection, range and scheme state live in one CalendarViewDelegate that both pagers are given in
 * init, and the public setters write to it before asking the pagers to refresh.
 */
package com.callaria.superclass.courseschedule.ui.view.calendarview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.study.R;

import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener: a click cancels any running animation and then toggles between
 * collapsed and expanded.
 */
public class CalendarView extends LinearLayout implements View.OnClickListener {
    /**动画时长*/
    private static final long ANIM_SHRINK_EXPEND_DURATION = 300;
    /**拖动月份日历松手时，判断自动收起或展开的因子*/
    private static final long AUTO_SHRINK_EXPEND_WEIGHT = 2;
    private static final String TAG = "CalendarView";
    /**
     * Minimum vertical travel in raw pixels before a drag is intercepted from the children; with
     * the value 20, a 15 px move is left to the pagers.
     */
    private static final int MOVE_Y_MIN_DISTANCE = 20;
    /**
     * Created in the constructor before init runs, because init reads the item height from it and
     * hands it to both pagers.
     */
    private final CalendarViewDelegate mDelegate;
    /**月视图，用于设置拖动的时候一起滚动*/
    private MonthViewPager mMonthPager;
    /**周视图，用于设置拖动的时候一起滚动*/
    private WeekViewPager mWeekPager;
    /**周或者月日历向上滑动的时候翻一页需要move到当前月全部隐藏和周完全显示，当前月显示的上边线坐标*/
    private int mCurrentCalendarY;
    /**日历一行的高度*/
    private int mItemHeight;
    /**totalHeight-周日历的高度*/
    private int mContentViewTranslateY;
    /**
     * Looked up in onFinishInflate by the delegate's content id and may stay null, in which case
     * every height update is skipped.
     */
    private View mContentView;
    /**触摸相关*/
    private float mLastY, mLastX;
    /**
     * The last offset applied to the content view, kept so it can be applied again after a
     * configuration change.
     */
    private int currentOffset = 0;
    /**屏幕旋转配置改变*/
    private boolean configurationHasChanged = false;
    /**
     * Kept in fields so onClick can cancel whichever one is still running before it starts the
     * other.
     */
    private ObjectAnimator mShrinkAnim, mExpandAnim;

    /**
     * Only raises a flag here; the next onMeasure posts a reapplication of currentOffset once the
     * new size is known.
     */
    @Override protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MyLogger.d("onConfigurationChanged", "newConfig:" + currentOffset);
        configurationHasChanged = true;
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mDelegate = new CalendarViewDelegate(context, attrs);
        init(context);
    }

    /**
     * 展开月视图
     */
    private void expand() {
        // Animates from wherever the drag or an earlier animation left off back to 0. Each frame
        // passes y + span as the offset, so the offset is 0 when collapsed and the full span when
        // expanded.
        mExpandAnim = ObjectAnimator.ofFloat(this, TRANSLATION_Y, getTranslationY(), 0);
        mExpandAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                float y = (float) animation.getAnimatedValue();
                mWeekPager.setTranslationY(-y);
                updateContentViewHeightByOffset((int) y+mContentViewTranslateY);
                // 收起时mCurrentCalendarY是上面隐藏的高度，展开时-mCurrentCalendarY应该是正的
                if (y >= -mCurrentCalendarY && isShowingWeek()) {
                    hideWeek();
                }
            }
        });
        mExpandAnim.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The month pager becomes visible at the start, so it is drawn for the whole time
                // it slides back in.
                showMonthView();
            }
        });

        mExpandAnim.setInterpolator(new DecelerateInterpolator());
        mExpandAnim.setDuration(ANIM_SHRINK_EXPEND_DURATION);
        mExpandAnim.start();
    }

    private void hideMonthView() {
        mMonthPager.setVisibility(INVISIBLE);
    }

    private void hideWeek() {
        mWeekPager.setVisibility(GONE);
    }

    private void init(Context context) {
        // The layout is inflated into this view, so both pagers are children here; the month pager
        // gets a reference to the week pager so the two can be tied together.
        LayoutInflater.from(context).inflate(R.layout.cv_layout_calendar_view, this, true);
        mWeekPager = findViewById(R.id.vp_week);
        mItemHeight = mDelegate.getCalendarItemHeight();
        mWeekPager.setup(mDelegate);
        mMonthPager = findViewById(R.id.vp_month);
        mMonthPager.mWeekPager = mWeekPager;
        // The pagers report their selections through this listener, which keeps the other pager in
        // step.
        mDelegate.mInnerListener = new OnInnerDateSelectedListener() {
            @Override public void onMonthDateSelected(Calendar calendar, boolean isClick) {
                // Ignores a date in today's year and month while the month pager is on a page
                // other than the delegate's current month item.
                if (calendar.getYear() == mDelegate.getCurrentDay().getYear() &&
                    calendar.getMonth() == mDelegate.getCurrentDay().getMonth() &&
                    mMonthPager.getCurrentItem() != mDelegate.mCurrentMonthViewItem) {
                    return;
                }
                mDelegate.mIndexCalendar = calendar;
                // mIndexCalendar always follows the reported date, but mSelectedCalendar changes
                // only in select mode 0 or on a real click.
                boolean isUseless =
                    mDelegate.getSelectMode() == 0 || isClick;
                if (isUseless) {
                    mDelegate.mSelectedCalendar = calendar;
                }
                mWeekPager.updateSelected(mDelegate.mIndexCalendar, false);
                mMonthPager.updateSelected();
            }

            @Override public void onWeekDateSelected(Calendar calendar, boolean isClick) {
                mDelegate.mIndexCalendar = calendar;
                boolean isUseless =
                    mDelegate.getSelectMode() == 0 ||
                        isClick ||
                        mDelegate.mIndexCalendar.equals(mDelegate.mSelectedCalendar);
                if (isUseless) {
                    mDelegate.mSelectedCalendar = calendar;
                }
                int year = calendar.getYear();
                // Month page index counted from the minimum year and month. Example: minYearMonth
                // 1 and a date in March of the year after the minimum give 12 + 3 - 1 = 14.
                final int preIndex = (year - mDelegate.getMinYear()) * 12 +
                    mDelegate.mIndexCalendar.getMonth() -
                    mDelegate.getMinYearMonth();
                mWeekPager.updateSingleSelect();
                // Jumps without animation so the month pager lines up right away behind the week
                // pager.
                mMonthPager.setCurrentItem(preIndex, false);
                mMonthPager.updateSelected();
            }

        };
        // Today becomes the initial selection before the month pager is set up, so its first page
        // and the week pager's highlight agree.
        mDelegate.mSelectedCalendar = mDelegate.createCurrentDate();
        mMonthPager.setup(mDelegate);
        mMonthPager.setCurrentItem(mDelegate.mCurrentMonthViewItem);
        mWeekPager.updateSelected(mDelegate.mSelectedCalendar, false);
        mMonthPager.mParentLayout = this;
        mWeekPager.mParentLayout = this;
    }

    private boolean isShowingWeek() {
        return mWeekPager.getVisibility() == VISIBLE;
    }

    private void showMonthView() {
        mMonthPager.setVisibility(VISIBLE);
    }

    private void showWeek() {
        // The adapter is refreshed before the week pager is shown so its pages reflect the current
        // selection.
        mWeekPager.getAdapter().notifyDataSetChanged();
        mWeekPager.setVisibility(VISIBLE);
    }

    private void shrink() {
        // Animates to the fully collapsed position. The week pager is shown once y reaches the
        // selected row's top, and the month pager is hidden only when the animation ends.
        mShrinkAnim = ObjectAnimator.ofFloat(this, TRANSLATION_Y, getTranslationY(),
            -mContentViewTranslateY);
        mShrinkAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {

                float y = (float) animation.getAnimatedValue();
                mWeekPager.setTranslationY(-y);
                updateContentViewHeightByOffset((int) y+mContentViewTranslateY);

                if (y <= -mCurrentCalendarY && !isShowingWeek()) {
                    showWeek();
                }
            }
        });
        mShrinkAnim.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hideMonthView();
            }
        });
        mShrinkAnim.setInterpolator(new DecelerateInterpolator());
        mShrinkAnim.setDuration(ANIM_SHRINK_EXPEND_DURATION);
        mShrinkAnim.start();
    }

    /**
     * Content height = measured height - month pager height - offset. Example: 2000 - 600 - 500 =
     * 900 when expanded, and 2000 - 600 - 0 = 1400 when collapsed. The offset is also stored in
     * currentOffset.
     */
    private void updateContentViewHeightByOffset(int offset) {
        if (mContentView != null) {
            currentOffset = offset;
            ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();

            layoutParams.height = getMeasuredHeight() - mMonthPager.getHeight() - offset;
            MyLogger.d("onConfigurationChanged",
                "getHeight=" +getMeasuredHeight() +" mMonthPager.getHeight" + mMonthPager.getHeight() + " offset=" + offset  + " height" + layoutParams.height);
            mContentView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 清除标记的日期
     */
    public void clearSchemeDate() {
        mDelegate.mSchemeDatesMap = null;
        mDelegate.mSchemeDate = null;
        mDelegate.clearSelectedScheme();
        mMonthPager.updateScheme();
        mWeekPager.updateScheme();
    }

    /**
     * 获取当前日期
     */
    public int getCurDay() {
        return mDelegate.getCurrentDay().getDay();
    }

    /**
     * 获取当前月份
     */
    public int getCurMonth() {
        return mDelegate.getCurrentDay().getMonth();
    }

    /**
     * 获取当前年份
     */
    public int getCurYear() {
        return mDelegate.getCurrentDay().getYear();
    }

    /**
     * 获取当前选择的日历
     */
    public Calendar getSelectCalendar() {
        return mDelegate.mSelectedCalendar;
    }

    /**
     * With the week pager gone the month is expanded, so the offset is the new pager height minus
     * one row (600 - 100 = 500); otherwise the content view is sized as if collapsed.
     */
    void monthPagerHeightChanged(int height) {
        if (mWeekPager.getVisibility() == GONE) {
            updateContentViewHeightByOffset(height - mItemHeight);
        } else {
            updateContentViewHeightByOffset(0);
        }
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The collapse span must be known before the posted call resets the view to the expanded
        // month state after the current layout pass.
        updateContentViewTranslateY();
        post(new Runnable() {
            @Override public void run() {
                setDefaultShowMonth(true);
            }
        });
    }

    @Override public void onClick(View v) {
        // Cancelling first stops two animators from writing translationY at once.
        if (mShrinkAnim != null && mShrinkAnim.isRunning()) {
            mShrinkAnim.cancel();
        }
        if (mExpandAnim != null && mExpandAnim.isRunning()) {
            mExpandAnim.cancel();
        }

        // Any negative translation, even a part-way drag, counts as collapsed and is expanded;
        // only 0 shrinks.
        if (getTranslationY() < 0) { //收缩时被点击了展开
            expand();
        } else {
            shrink();
        }
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = findViewById(mDelegate.mContentViewId);
    }

    /**
     * Decides whether a drag over the calendar belongs to this layout or to the pagers. Because
     * mLastY is reset only on ACTION_DOWN, dy here is the total travel since the finger went down.
     */
    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float y = ev.getRawY();
        float x = ev.getRawX();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = y; //重置
            mLastY = y; //重置
            mLastX = x; //只在判断是否拦截
        } else if (action == MotionEvent.ACTION_MOVE) {
            float dy = y - mLastY;
            float dx = x - mLastX;
            // Raw coordinates are used for the deltas, but the local ev.getY() is compared with
            // the month pager's bottom to tell whether the touch started over the calendar.
            if ((dy < 0 && getTranslationY() == -mContentViewTranslateY) || ev.getY() > mMonthPager.getBottom()) {
                //收起状态向上滑动或触点在月视图下方时不拦截
                return false;
            }
            else if (Math.abs(dy) >= Math.abs(dx) && dy < -MOVE_Y_MIN_DISTANCE &&
                getTranslationY() + dy >= -mContentViewTranslateY && ev.getY() <= mMonthPager.getBottom()) {
                return true;
            }
            else if (Math.abs(dy) >= Math.abs(dx) && dy > MOVE_Y_MIN_DISTANCE &&
                getTranslationY() + dy <= 0 && ev.getY()
                <= mMonthPager.getBottom()) {
                return true;
            }else if (dy > 0 && getTranslationY() == 0) {
                //展开状态向下滑动不拦截
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private float downY;

    /**
     * Adds the month pager's height minus one row to the measured height. Example: 1500 + 600 -
     * 100 = 2000, which leaves room for the layout to slide up. After a rotation, the last offset
     * is reapplied once layout has run.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight() + mMonthPager.getMeasuredHeight() - mItemHeight;
        setMeasuredDimension(getMeasuredWidth(), height);
        if (configurationHasChanged) {
            configurationHasChanged = false;
            post(new Runnable() {
                @Override public void run() {
                    MyLogger.d("onConfigurationChanged", "height="+height);
                    updateContentViewHeightByOffset(currentOffset);
                }
            });
        }
    }

    /**
     * Moves the calendar with the finger. ACTION_DOWN returns true so the rest of the gesture
     * arrives here. Each move applies only the change since the previous event, because mLastY is
     * updated at the end of the move branch.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getRawY();
        if (action == MotionEvent.ACTION_DOWN) {
            mLastY = y;
            downY = y; //在onInterceptTouchEvent重置
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float dy = y - mLastY;
            //已完全收起时不再继续向上滑动
            if (dy < 0 && getTranslationY() == (-mContentViewTranslateY)) {
                return false;
            }
            //月日历开始显示，同时周日历开始消失
            if (dy > 0 && mMonthPager.getVisibility() == INVISIBLE) {
                showMonthView();
            }
            // A move that would pass 0 snaps to the expanded end state instead of overshooting.
            if (dy > 0 && getTranslationY() + dy >= 0) {
                setTranslationY(0);
                mWeekPager.setTranslationY(0);
                updateContentViewHeightByOffset(mContentViewTranslateY);
                hideWeek();
                showMonthView();
                return super.onTouchEvent(event);
            } else if (dy < 0 && getTranslationY() + dy <= -mContentViewTranslateY) {
                setTranslationY(-mContentViewTranslateY); //刚好一页
                //周日历刚好完全展示
                mWeekPager.setTranslationY(mContentViewTranslateY);
                updateContentViewHeightByOffset(0);
                showWeek();
                hideMonthView();
                return super.onTouchEvent(event);
            }
            //滑过选中行时切换周日历的显示
            if (dy <= 0 && getTranslationY() <= -mCurrentCalendarY) {
                showWeek();
            }
            if (dy >= 0 && getTranslationY() >= -mCurrentCalendarY) {
                hideWeek();
            }
            // The layout and the week pager move by opposite amounts so the week row stays fixed
            // while the content view grows or shrinks.
            setTranslationY(getTranslationY() + dy);
            mWeekPager.setTranslationY(mWeekPager.getTranslationY() - dy);
            updateContentViewHeightByOffset((int) (getTranslationY()+mContentViewTranslateY));
            mLastY = y;
        } else if (action == MotionEvent.ACTION_UP) {
            // On release between the two ends, snaps to the nearer one. Example: a 500 px span and
            // weight 2 give 250, so -300 shrinks and -200 expands.
            if (getTranslationY() != 0 && getTranslationY() != -mContentViewTranslateY) {
                //超过一半则收起，否则展开
                if (Math.abs(getTranslationY()) >  Math.abs(mContentViewTranslateY / AUTO_SHRINK_EXPEND_WEIGHT)) {
                    shrink();
                } else {
                    expand();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 移除标记日期
     */
    public void removeSchemeDate(Calendar calendar) {
        // Scheme type 1 keeps marks in a list removed by equality; any other type uses the map
        // keyed by calendar.toString(). Nothing happens if the matching store is null or empty.
        if (calendar == null) {
            return;
        }
        if (mDelegate.getSchemeType() == 1) {
            if (mDelegate.mSchemeDate == null || mDelegate.mSchemeDate.size() == 0) {
                return;
            }
            mDelegate.mSchemeDate.remove(calendar);
        } else {
            if (mDelegate.mSchemeDatesMap == null || mDelegate.mSchemeDatesMap.size() == 0) {
                return;
            }
            mDelegate.mSchemeDatesMap.remove(calendar.toString());
        }
        // If the removed date is the selected one, its cached scheme is cleared too.
        if (mDelegate.mSelectedCalendar.equals(calendar)) {
            mDelegate.clearSelectedScheme();
        }
        mMonthPager.updateScheme();
        mWeekPager.updateScheme();
    }

    /**
     * 跳转到指定日期
     */
    public void scrollToCalendar(int year, int month, int day) {
        scrollToCalendar(year, month, day, false);
    }

    /**
     * 跳转到指定日期,动画过度
     *
     * @param year        年份
     * @param month       月份
     * @param day         日期
     * @param smoothScroll 是否平滑滚动
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        // Routes to whichever pager is on screen, since only that one's position is visible.
        if (mWeekPager.getVisibility() == VISIBLE) {
            mWeekPager.scrollToCalendar(year, month, day, smoothScroll);
        } else {
            mMonthPager.scrollToCalendar(year, month, day, smoothScroll);
        }
    }

    /**
     * 跳转今天
     */
    public void scrollToCurrent() {
        scrollToCurrent(false);
    }

    /**
     * 跳转到今天
     *
     * @param smoothScroll 是否平滑滚动
     */
    public void scrollToCurrent(boolean smoothScroll) {
        // Does nothing when today is outside the range. Otherwise today becomes both the selected
        // and the index date.
        if (!CalendarUtil.isCalendarInRange(mDelegate.getCurrentDay(), mDelegate)) {
            return;
        }
        mDelegate.mSelectedCalendar = mDelegate.createCurrentDate();
        mDelegate.mIndexCalendar = mDelegate.mSelectedCalendar;
        if (mMonthPager.getVisibility() == VISIBLE) {
            mMonthPager.scrollToCurrent(smoothScroll);
            // The month pager does not move the week pager, so the week pager's selection is
            // synced here.
            mWeekPager.updateSelected(mDelegate.mIndexCalendar, false);
        } else {
            mWeekPager.scrollToCurrent(smoothScroll);
        }
    }

    /**
     * 设置默认显示月视图还是周视图
     *
     * @param isMonthView true:显示月视图  false:显示周视图
     */
    public void setDefaultShowMonth(boolean isMonthView) {
        // Sets the same end states as the clamps in onTouchEvent, without animation.
        if (isMonthView) {
            setTranslationY(0);
            mWeekPager.setTranslationY(0);
            //记得刷新高度
            updateContentViewHeightByOffset(mContentViewTranslateY);
            //刷新显示
            hideWeek();
            showMonthView();

        } else {
            setTranslationY(-mContentViewTranslateY);
            mWeekPager.setTranslationY(mContentViewTranslateY);
            updateContentViewHeightByOffset(0);
            showWeek();
            hideMonthView();
        }
    }

    /**
     * 设置日历项的月视图Class
     *
     * @param cls 月视图Class
     */
    public void setMonthView(Class<?> cls) {
        if (cls == null) {
            return;
        }
        String name = cls.getName();
        // Returns early only when the same class name is already stored and that name is not
        // empty.
        if (name.equals(mDelegate.getMonthViewClass()) &&
            !TextUtils.isEmpty(mDelegate.getMonthViewClass())) {
            return;
        }
        mDelegate.setMonthViewClass(name);
        mMonthPager.updateMonthViewClass();
    }

    public void setWeekView(Class<?> cls) {
        if (cls == null) {
            return;
        }
        String name = cls.getName();
        // Same rule as setMonthView, applied to the week pager's view class.
        if (name.equals(mDelegate.getWeekViewClass()) &&
            !TextUtils.isEmpty(mDelegate.getWeekViewClass())) {
            return;
        }
        mDelegate.setWeekViewClass(name);
        mWeekPager.updateWeekViewClass();
    }

    /**
     * 长按监听
     */
    public void setOnDateLongClickListener(OnDateLongClickListener listener) {
        mDelegate.mDateLongClickListener = listener;
    }

    /**
     * 设置日期选择监听
     */
    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        // A non-null listener is told the current selection at once, with isClick false, through a
        // post, but only if that date is within range.
        mDelegate.mDateSelectedListener = listener;
        if (mDelegate.mDateSelectedListener != null) {
            if (!CalendarUtil.isCalendarInRange(mDelegate.mSelectedCalendar, mDelegate)) {
                return;
            }
            post(new Runnable() {
                @Override public void run() {
                    mDelegate.mDateSelectedListener.onDateSelected(mDelegate.mSelectedCalendar,
                        false);
                }
            });
        }
    }

    /**
     * Also passes disablePreSelect to the delegate's long-press setting.
     */
    public void setOnDateLongClickListener(OnDateLongClickListener listener,
        boolean disablePreSelect) {
        mDelegate.mDateLongClickListener = listener;
        mDelegate.setPreventLongPressedSelected(disablePreSelect);
    }

    /**
     * 月份改变监听
     */
    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        // A non-null listener is told the selected date's year and month right away through a
        // post.
        mDelegate.mMonthChangeListener = listener;
        if (mDelegate.mMonthChangeListener != null) {
            post(new Runnable() {
                @Override public void run() {
                    mDelegate.mMonthChangeListener.onMonthChange(mDelegate.mSelectedCalendar.getYear(),
                        mDelegate.mSelectedCalendar.getMonth());
                }
            });
        }
    }

    /**
     * 日期选择位置改变监听
     */
    public void setOnViewChangeListener(OnViewChangeListener listener) {
        mDelegate.mViewChangeListener = listener;
    }

    /**
     * 设置日历的范围
     *
     * @param minYear  最小年份
     * @param minMonth 最小月份
     * @param maxYear  最大年份
     * @param maxMonth 最大月份
     */
    public void setRange(int minYear, int minMonth, int maxYear, int maxMonth) {
        // After the range changes, both pagers are rebuilt, then the old selection is kept if it
        // still fits; otherwise the view falls back to today, which does nothing if today is out
        // of range too.
        mDelegate.setRange(minYear, minMonth, maxYear, maxMonth);
        mWeekPager.notifyDataSetChanged();
        mMonthPager.notifyDataSetChanged();
        if (CalendarUtil.isCalendarInRange(mDelegate.mSelectedCalendar, mDelegate)) {
            scrollToCalendar(mDelegate.mSelectedCalendar.getYear(),
                mDelegate.mSelectedCalendar.getMonth(), mDelegate.mSelectedCalendar.getDay());
        } else {
            scrollToCurrent();
        }
    }

    /**
     * 设置日历标记日期
     */
    @Deprecated public void setSchemeDate(List<Calendar> schemes) {
        // Each scheme setter clears the other store and the selected scheme, and records type 1
        // (list) or 2 (map) for removeSchemeDate.
        mDelegate.mSchemeDate = schemes;
        mDelegate.mSchemeDatesMap = null;
        mDelegate.clearSelectedScheme();
        mDelegate.setSchemeType(1);
        mMonthPager.updateScheme();
        mWeekPager.updateScheme();
    }

    public void setSchemeDate(Map<String, Calendar> map) {
        mDelegate.mSchemeDatesMap = map;
        mDelegate.mSchemeDate = null;
        mDelegate.clearSelectedScheme();
        mDelegate.setSchemeType(2);
        mMonthPager.updateScheme();
        mWeekPager.updateScheme();
    }

    /**
     * Computes the collapse span. In show mode 0, a 6-row month keeps one row, so 100 px rows give
     * 500; otherwise it is the index month's real height minus one row.
     */
    void updateContentViewTranslateY() {
        if (mDelegate == null) {
            return;
        }
        Log.d(TAG, "updateContentViewTranslateY mItemHeight: "+mItemHeight);
        Calendar mindex = mDelegate.mIndexCalendar;
        if (mDelegate.getMonthViewShowMode() == 0) {
            mContentViewTranslateY = mItemHeight * 5;//月日历为6行
        }
        else {
            mContentViewTranslateY = (CalendarUtil.getMonthViewHeight(mindex.getYear(),
                mindex.getMonth(), mItemHeight,
                mDelegate.getWeekStart()) - mItemHeight);
        }
        // Stays expanded only when the week pager is gone and the content view has been laid out;
        // every other case starts collapsed.
        if (mWeekPager.getVisibility() == GONE && mContentView != null &&
            mContentView.getHeight()>0) {
            setTranslationY(0);
            mWeekPager.setTranslationY(0);
        }
        else  {
            setTranslationY(-mContentViewTranslateY);
            mWeekPager.setTranslationY(mContentViewTranslateY);
        }
    }

    /**
     * 刷新相关位置参数
     */
    final void updateSelectPosition(int day) {
        // Top edge of the selected row. Example: with a 100 px row, day 6 gives (13/7 - 1)*100 =
        // 0, and day 9 gives (16/7 - 1)*100 = 100.
        mCurrentCalendarY = (((day + 7) / 7) - 1) * mItemHeight;//选中日期所在行的上边线位置
    }

    final void updateSelectWeek(int weekIndex) {
        // Week 1 gives 0 and week 3 gives 2 rows, so 200 px with 100 px rows.
        mCurrentCalendarY = (weekIndex - 1) * mItemHeight;
    }

    /**
     * Implemented in init and stored on the delegate as mInnerListener, so the month and week
     * pagers can report selections back to this layout.
     */
    interface OnInnerDateSelectedListener {
        void onMonthDateSelected(Calendar calendar, boolean isClick);

        void onWeekDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnDateLongClickListener {
        void onDateLongClick(Calendar calendar);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthViewShow);
    }
}
