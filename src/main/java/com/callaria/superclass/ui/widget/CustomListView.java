/*
 * A ListView with an optional pull-down refresh header and an optional load-more footer, both
 * chosen by XML attributes when the view is built. The header starts hidden by a negative top
 * padding equal to its measured height. onTouchEvent turns downward drags at the top of the list
 * into state changes that grow that padding, and releasing past the threshold starts loading and
 * calls the refresh listener. The caller ends a refresh with onRefreshComplete, which after a
 * delay slides the header out again. Reaching the last row asks the LoadData callback for more,
 * and scroll events are also forwarded to an optional delegate.
 */
package com.callaria.superclass.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callaria.superclass.ui.R;

public class CustomListView extends ListView implements AbsListView.OnScrollListener, IInterceptMoveTouchEvent {
    private static final String TAG = "CustomListView";

    boolean forbidMove;

    private boolean isNeedFooter = false;//是否需要在底部添加加载更多视图

    private boolean showLoadingTip = true;

    protected int touchStartY;
    protected boolean isTouchStarted;
    protected LayoutInflater inflater;
    protected LinearLayout headerView;
    protected TextView headerTipText;
    protected ProgressBar headerProgress;
    protected int headerHeight;
    protected int headerWidth;
    protected int firstVisibleItem;
    protected boolean isRefreshing;
    /**
     * Holds one of the STATE_ values: a drag moves RESET to PULL and PULL to DONE once past the
     * threshold, release turns DONE into LOADING, and finishRefresh goes back to RESET.
     */
    protected int state;
    //原始的头刷新视图
    private View refreshHeadContent;
    private int headerBackgroundRes;
    protected static final int STATE_DONE = 0;
    protected static final int STATE_PULL = 1;
    protected static final int STATE_LOADING = 2;
    protected static final int STATE_RESET = 3;
    protected static final int STATE_FAILED = 4;
    protected static final int DEFAULT_STATE = STATE_RESET;

    protected View footerView;
    protected TextView footerText;
    //加载更多内容布局
    protected RelativeLayout footerContainer;
    protected ProgressBar footerProgress;
    private int footerBackgroundRes;
    private String noMoreText;
    private String tipLabel1;
    private String tipLabel2;

    protected OnRefreshListener refreshListener;
    protected LoadData loadData;
    protected boolean canRefreshMore;
    private OnScrollListener delegateScrollListener;
    private boolean isNeedHeader = true;
    private PageTurningView pageTurningView;

    public interface LoadData {
        public boolean isHasMore();

        public void automLoadData();
    }

    public interface CustomListViewListener {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    /**
     * forbidMove 时拦截向上滑动超过20像素的事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = ev.getY();
        }
        // Returning true without calling super consumes the move, so nothing scrolls. Example:
        // down at y 500 and a move to y 470 gives -30, below -20, so it is swallowed.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && forbidMove && ev.getY() - touchDownY < -20) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setForbidMove(boolean isForbidMove) {
        forbidMove = isForbidMove;
    }

    private float touchDownY;
    private boolean canInterceptMoveTouchEvent = true;

    @Override
    public void setCanInterceptMoveTouchEvent(boolean b) {
        canInterceptMoveTouchEvent = b;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        // With interception off, move events are never taken from a child here, so a scrolling
        // child keeps the gesture.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !canInterceptMoveTouchEvent) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void addHeaderView(View view) {
        // Any exception from the superclass is printed and swallowed, so the header is simply not
        // added.
        try {
            super.addHeaderView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to 4 if reading the SDK level throws, which sends setBackgroundNull down the
     * pre-16 path.
     */
    private int getSdkInt() {
        int apiVerson;
        try {
            apiVerson = Build.VERSION.SDK_INT;
        } catch (Exception e) {
            apiVerson = 4;
        }
        return apiVerson;
    }

    /**
     * Does nothing when no footer was built; if clearing throws, clearing the background resource
     * is used instead.
     */
    @SuppressLint("NewApi")
    public void setBackgroundNull() {
        if (footerContainer == null || footerView == null) {
            return;
        }
        int apiVerson = getSdkInt();
        try {
            if (apiVerson < 16) {
                footerContainer.setBackgroundDrawable(null);
                footerView.setBackgroundDrawable(null);
            } else {
                footerContainer.setBackground(null);
                footerView.setBackground(null);
            }
        } catch (Exception e) {
            footerContainer.setBackgroundResource(0);
            footerView.setBackgroundResource(0);
        }
    }

    public interface OnRefreshListener {
        void onRefresh(CustomListView listView);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Without attributes, the header is built (default true) and the footer is not (default
     * false).
     */
    public CustomListView(Context context) {
        super(context);
        init(context);
    }

    protected void init(Context context) {
        initAttributes(context, null);
    }

    public void showFooter(boolean isShow) {
        if (footerView != null) {
            if (isShow) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }
        }
    }

    public View getFooterBgView() {
        return footerContainer;
    }

    public View getFooterLayoutView() {
        return footerView;
    }

    public TextView getFooterView() {
        return footerText;
    }

    /**
     * Reads the options, then builds the chosen views. The header is measured while still detached
     * so its height is known, then pushed up by that height; e.g. a 120 px header gets top padding
     * -120 and takes no visible space. Refresh stays off until setOnRefreshListener or a setter
     * turns it on.
     */
    protected void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomListView);
            isNeedHeader = a.getBoolean(R.styleable.CustomListView_isNeedHeader, true);
            isNeedFooter = a.getBoolean(R.styleable.CustomListView_isNeedFooter, false);
            noMoreText = a.getString(R.styleable.CustomListView_noMoreText);
            headerBackgroundRes = a.getResourceId(R.styleable.CustomListView_refresh_header_background, R.color.white);
            footerBackgroundRes = a.getResourceId(R.styleable.CustomListView_footer_background, R.color.background_color);
            a.recycle();
        }

        inflater = LayoutInflater.from(context);

        if (isNeedHeader) {
            initHeader(inflater);
            measureView(headerView);
            headerHeight = headerView.getMeasuredHeight();
            headerWidth = headerView.getMeasuredWidth();

            headerView.setPadding(0, -1 * headerHeight, 0, 0);
            headerView.invalidate();
            addHeaderView(headerView, null, false);
        }
        if (isNeedFooter) {
            footerView = LayoutInflater.from(context).inflate(R.layout.pull_footer, null);
            footerView.setBackgroundResource(footerBackgroundRes);
            footerText = footerView.findViewById(R.id.footer_more);
            footerText.setText(noMoreText);
            footerContainer = footerView.findViewById(R.id.relativeLayout1);
            footerProgress = footerView.findViewById(R.id.footer_progress);
            addFooterView(footerView, null, false);
        }
        // The list listens to its own scroll events; any further scroll handling goes through
        // setDelegateOnScrollListener, which these callbacks forward to.
        if (isNeedHeader || isNeedFooter) {
            setOnScrollListener(this);
        }

        state = DEFAULT_STATE;
        canRefreshMore = false;
    }

    //页面刷新
    protected void initHeader(LayoutInflater inflater) {
        headerView = (LinearLayout) inflater.inflate(R.layout.pull_head_listview, null);
        refreshHeadContent = headerView.findViewById(R.id.refresh_head_content);
        refreshHeadContent.setBackgroundResource(headerBackgroundRes);
        headerTipText = headerView.findViewById(R.id.head_tipsTextView);
        pageTurningView = headerView.findViewById(R.id.page_turning_view);
    }

    //设置页面刷新 container 的背景色
    public void setRefreshHeaderBackground(int colorValue) {
        this.refreshHeadContent.setBackgroundColor(colorValue);
    }

    //加载更多状态 loading
    public void footerIsLoading() {
        // With refresh off, the footer is left as it is.
        if (footerView != null && canRefreshMore) {
            footerView.setVisibility(View.VISIBLE);
            footerText.setText(R.string.loading);
        }
    }


    /**
     * Measures a view that has no parent yet: height is exact when the layout params give a
     * positive height, otherwise unspecified, so the view reports its full content height.
     */
    protected void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void getMore(LoadData loadData) {
        this.loadData = loadData;
    }

    protected void notifyRefresh() {//下拉刷新
        if (null != refreshListener) {
            refreshListener.onRefresh(this);
        }

    }

    /**
     * The header reset waits one second, so a finished refresh stays on screen briefly, while the
     * footer spinner hides at once.
     */
    protected void finishRefresh() {
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                state = STATE_RESET;
                CustomListView.this.onBeforeDataChange();
                CustomListView.this.updateHeaderState();
            }
        }, 1000);

        if (footerProgress != null) {
            footerProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Hook for subclasses, run before a new adapter is set, before the header resets after a
     * refresh, and when refresh is turned off.
     */
    protected void onBeforeDataChange() {

    }

    private void showHeaderTip(String text) {
        if (showLoadingTip) {
            headerTipText.setText(text);
            headerTipText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * PULL and DONE swap the page-turning background, LOADING brings the header into view with 15
     * px padding and starts the animation, and RESET slides it away.
     */
    protected void updateHeaderState() {
        switch (state) {
            case STATE_PULL:
                pageTurningView.setBackgroundResource(R.drawable.page_truning_empty_anim);
                break;
            case STATE_LOADING:
                headerView.setPadding(0, 15, 0, 15); // 刷新图标往下移几个像素
                pageTurningView.setBackgroundResource(R.drawable.page_truning_anim);
                pageTurningView.startAnim();
                break;
            case STATE_DONE:
                pageTurningView.setBackgroundResource(R.drawable.page_truning_complete_anim);
                break;
            case STATE_RESET:
                if (headerView != null) {
                    // Posted, so it runs after the current event; it animates the top padding from
                    // its current value to -headerHeight over 250 ms.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageTurningView.stopAnim();
                            ValueAnimator anim = new ValueAnimator();
                            anim.setDuration(250);
                            anim.setInterpolator(new LinearInterpolator());
                            anim.setObjectValues(headerView.getPaddingTop(),  -1 * headerHeight);
                            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    int value = (int) animation.getAnimatedValue();
                                    headerView.setPadding(0, value, 0, 0);
                                }
                            });
                            anim.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                // End and cancel both set the final hidden padding, so an
                                // interrupted animation cannot leave the header half shown.
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    headerView.setPadding(0, -1 * headerHeight, 0, 0);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    headerView.setPadding(0, -1 * headerHeight, 0, 0);
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                            anim.start();
                        }
                    }, 0);
                }
                break;
            default:
                break;

        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (null != delegateScrollListener) {
            delegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * On idle, a LoadData with no more data moves the footer to its no-more state. Whenever the
     * last position, footer included, is visible and no pull is under way, a LoadData with more
     * data is asked to load and the footer shows its loading text; this can repeat on each state
     * change while the end stays visible.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            if (loadData != null && !loadData.isHasMore()) {
                setHas(0);
            }
        }

        if (state != STATE_PULL && view.getLastVisiblePosition() == view.getCount() - 1) {

            if (loadData != null && loadData.isHasMore()) {
                loadData.automLoadData();
                footerIsLoading();
            }
        }
        // Read by onTouchEvent, which starts a pull only when this is 0.
        CustomListView.this.firstVisibleItem = view.getFirstVisiblePosition();

        if (null != delegateScrollListener) {
            delegateScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isNeedHeader) {
            return super.onTouchEvent(ev);
        }
        if (canRefreshMore) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull can start on down or on the first move seen at the top, so a drag
                    // that scrolls the list up to the top can turn into a pull.
                    if (firstVisibleItem == 0 && !isTouchStarted) {
                        isTouchStarted = true;
                        touchStartY = (int) ev.getY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int distanceY = (int) ev.getY();

                    if (!isTouchStarted) {
                        if (firstVisibleItem == 0) {
                            isTouchStarted = true;
                            touchStartY = distanceY;
                        }
                    }


                    if (state == STATE_LOADING || !isTouchStarted || state == STATE_FAILED) {
                        break;
                    }

                    // Drag distance is divided by 3 as resistance. With a 100 px header, a 150 px
                    // drag gives 50, below the threshold, so DONE drops back to PULL; 300 px or
                    // more gives at least 100 and PULL becomes DONE. setSelection(0) keeps the
                    // list at the top while pulling.
                    if (state == STATE_DONE) {
                        setSelection(0);
                        if ((distanceY - touchStartY) / 3 < headerHeight && (distanceY - touchStartY) > 0) {
                            state = STATE_PULL;
                            updateHeaderState();
                        } else if (distanceY - touchStartY <= 0) {
                            state = STATE_RESET;
                            updateHeaderState();
                        }
                    }

                    if (state == STATE_PULL) {
                        setSelection(0);
                        if ((distanceY - touchStartY) / 3 >= headerHeight) {
                            state = STATE_DONE;
                            isRefreshing = true;
                            updateHeaderState();
                        } else if (distanceY - touchStartY <= 0) {
                            state = STATE_RESET;
                            updateHeaderState();
                        }
                    }

                    // Runs after the blocks above, so one move can take RESET to PULL and size the
                    // padding at once.
                    if (state == STATE_RESET) {
                        if (distanceY - touchStartY > 0) {
                            state = STATE_PULL;
                            updateHeaderState();
                        }
                    }

                    // Padding follows the damped drag: a 100 px header and a 150 px drag give -100
                    // + 50 = -50, so half the header shows.
                    if (state == STATE_PULL) {
                        int paddingTop = -1 * headerHeight + (distanceY - touchStartY) / 3;
                        headerView.setPadding(0, paddingTop, 0, 10);
                    }

                    if (state == STATE_DONE) {
                        int paddingTop = (distanceY - touchStartY) / 3 - headerHeight;
                        headerView.setPadding(0, paddingTop, 0, 10);
                    }
                    break;
                // Releasing in PULL hides the header; releasing in DONE starts loading and
                // notifies the listener. Touch tracking is cleared in every case.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (state != STATE_LOADING && state != STATE_FAILED) {
                        if (state == STATE_PULL) {
                            state = STATE_RESET;
                            updateHeaderState();
                        }
                        if (state == STATE_DONE) {
                            state = STATE_LOADING;
                            updateHeaderState();
                            notifyRefresh();
                        }
                    }
                    isTouchStarted = false;
                    isRefreshing = false;
                    break;

                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 是否默认可以刷新
     */
    public void setIsRefreshable(Boolean bl) {
        canRefreshMore = bl;
    }

    /**
     * 设置底部刷新界面
     *
     * @param value 非0时显示noMoreText或默认提示；为0时隐藏进度条，延迟后显示noMoreText（仅剩一条数据时置空）
     */
    public void setHas(int value) {
        // getAdapter wraps the data in a list adapter that also counts headers and footers, so
        // subtracting both leaves the number of data rows. The 1400 ms wait is used only while
        // loading.
        if (isNeedFooter && footerText != null) {
            if (value != 0) {
                if (TextUtils.isEmpty(noMoreText)) {
                    footerText.setText(R.string.pull_to_refresh_more);
                } else {
                    footerText.setText(noMoreText);
                }
                footerText.setVisibility(View.VISIBLE);
            } else {
                footerProgress.setVisibility(View.GONE);
                int time = state == STATE_LOADING ? 1400 : 0;

                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getAdapter().getCount() - getHeaderViewsCount() - (getFooterViewsCount()) == 1) {
                            footerText.setText("");
                        } else {
                            footerText.setText(noMoreText);
                        }
                    }
                }, time);
            }
        }

    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        // Registering a listener also turns pulling on.
        canRefreshMore = true;

    }

    /**
     * Each overload starts the delayed header reset and then sets the footer text when a footer
     * exists; this one takes a string, the int one a string resource id.
     */
    public void onRefreshComplete(String text) {
        finishRefresh();
        if (footerText != null) {
            footerText.setText(text);
        }
    }

    public void onRefreshComplete(int index) {
        finishRefresh();
        if (footerText != null) {
            footerText.setText(index);
        }
    }

    /**
     * 设置没有更多数据时的底部提示
     * @param text
     */
    public void setNoMoreTip(String text) {
        noMoreText = text;
    }

    /**
     * Falls back to the default pull-to-refresh text when noMoreText is empty.
     */
    public void onRefreshComplete() {
        finishRefresh();
        if (footerText != null) {
            if (!TextUtils.isEmpty(noMoreText)) {
                footerText.setText(noMoreText);
            } else {
                footerText.setText(R.string.pull_to_refresh_more);
            }
        }
    }

    public void setTipLabels(String pullDown, String pullUp) {
        tipLabel1 = pullDown;
        tipLabel2 = pullUp;
    }

    // 当有下拉刷新的情况下，设置是否可以刷新
    public void setCanRefreshMore(boolean canRefreshMore, String canRefreshTip, String cannotRefreshTip) {
        // Turning refresh on goes through onRefreshComplete, so the header resets after a second;
        // turning it off resets the header at once. Without a header only the flag changes.
        this.canRefreshMore = canRefreshMore;
        if (!isNeedHeader) {
            return;
        }

        if (canRefreshMore) {
            tipLabel1 = canRefreshTip;
            onRefreshComplete();
        } else {
            tipLabel1 = cannotRefreshTip;
            state = DEFAULT_STATE;
            onBeforeDataChange();
            updateHeaderState();
        }
    }

    public void setCanRefreshMore(boolean canRefreshMore) {
        // Changes only the flag and leaves the header alone.
        this.canRefreshMore = canRefreshMore;
    }

    /**
     * An overload, not an override: the hook runs only when the argument's static type is
     * BaseAdapter or a subclass; other adapters go straight to ListView.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.onBeforeDataChange();
        super.setAdapter(adapter);
    }

    /**
     * Type 0 shows the header with 15 px padding after turning stack-from-bottom on and off again;
     * any other type shows the footer spinner. Each does nothing when its view was not built, and
     * neither changes state.
     */
    public void setRefresh(int type) {
        if (type == 0) {
            if (!isNeedHeader) {
                return;
            }
            if (!isStackFromBottom()) {
                setStackFromBottom(true);
            }

            setStackFromBottom(false);
            headerView.setPadding(0, 15, 0, 15); // 刷新图标往下移几个像素

        } else {
            if (!isNeedFooter) {
                return;
            }
            footerProgress.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 是否显示头部加载提示
     */
    public void setShowLoadingTip(boolean show) {
        this.showLoadingTip = show;
    }

    /**
     * Gets onScroll unchanged and onScrollStateChanged after this list's own load-more handling.
     */
    public void setDelegateOnScrollListener(OnScrollListener listener) {
        delegateScrollListener = listener;
    }

}
