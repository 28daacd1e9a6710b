/*
 * Hosts one child as a sheet pinned to the bottom of the view. The visible part is the view height
 * minus translationY, and it is kept between a minimum and a maximum height. On each move,
 * onInterceptTouchEvent decides whether to take the drag from the child, asking canChildScroll
 * when the sheet is fully open. onTouchEvent feeds a GestureDetector, whose onScroll and onFling
 * move the sheet through doTranslationY, and mTouchEventRawY holds the last finger Y shared by
 * those paths. onMeasure caps the height at the maximum. The sheet starts hidden off-screen until
 * show() places it at the minimum height after layout.
 */
package com.callaria.superclass.homework.common.widget;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.ui.widget.IInterceptMoveTouchEvent;

public final class BottomSheetLayout extends FrameLayout implements IInterceptMoveTouchEvent {
    /**
     * -1 marks a bound as unset. onMeasure then replaces it with the measured height, so without
     * setBottomSheetSize both bounds equal that height and the clamps keep the sheet fixed.
     */
    private static final int DEFAULT_HEIGHT = -1;
    /**
     * Used both as the fling animation's length and as the time factor in its distance: for
     * velocityY 2000 the distance is 2000 * 0.5 * 300 = 300000 px, which doTranslationY then
     * clamps to a bound.
     */
    private static final long FLING_CONTINUE_DURATION = 300L;
    private static final long ANIMATION_DURATION = 300L;
    private int mBottomSheetMinHeight = DEFAULT_HEIGHT;
    private int mBottomSheetMaxHeight = DEFAULT_HEIGHT;
    private float mTouchEventRawY;
    /**
     * Finger Y at the down event or at the last intercepted move, compared with each new move to
     * find its direction.
     */
    private float mInterceptRawY;
    /**
     * Boxed so null can mean no direction yet. onFling only animates once a drag step has set it.
     */
    private Boolean mIsMoveUp;

    private boolean mCanInterceptMoveTouchEvent = true;
    /**
     * True until the first onScroll of a gesture. That step only re-bases mTouchEventRawY, so the
     * sheet does not jump by the distance the finger moved before the drag was taken.
     */
    private boolean mIsFirstReceiveMoveEvent = true;
    @Nullable
    private ValueAnimator mFlingAnimator;
    private boolean mIsForceUseMinHeight = false;
    private TimeInterpolator mAnimationInterpolator = new DecelerateInterpolator(1.6f);

    private final GestureDetector mDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent event) {
            if (event != null) {
                mTouchEventRawY = event.getRawY();
            }
            // A new gesture starts with no direction and a fresh base point.
            mIsFirstReceiveMoveEvent = true;
            mIsMoveUp = null;
            return true;
        }

        @Override
        public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
            if (moveEvent != null && mIsMoveUp != null) {
                float dragDistance = (float) (Math.abs(velocityY * 0.5) * FLING_CONTINUE_DURATION);
                // An upward fling must lower translationY to show more of the sheet, so the
                // distance is negated.
                float translationY = mIsMoveUp ? dragDistance * -1 : dragDistance;
                // The animator produces finger Y values starting where the finger lifted, and
                // these are fed to doTranslationY exactly like a drag.
                mFlingAnimator = ValueAnimator.ofFloat(moveEvent.getRawY(), moveEvent.getRawY() + translationY);
                mFlingAnimator.setInterpolator(mAnimationInterpolator);
                mFlingAnimator.setDuration(FLING_CONTINUE_DURATION);
                mFlingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        doTranslationY((float) animation.getAnimatedValue());
                        float heightVisible = getHeight() - getTranslationY();
                        // Stops as soon as the sheet lands exactly on a bound, since
                        // doTranslationY's clamping would hold it there for the rest of the
                        // animation.
                        if ((heightVisible == mBottomSheetMinHeight || heightVisible == mBottomSheetMaxHeight) && mFlingAnimator != null) {
                            mFlingAnimator.cancel();
                            mFlingAnimator = null;
                        }
                    }
                });
                mFlingAnimator.start();
            }
            mIsFirstReceiveMoveEvent = true;
            mIsMoveUp = null;
            // Returning false leaves the up event unconsumed, so onTouchEvent returns false for
            // it.
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
            if (moveEvent == null) {
                return true;
            }
            // The first scroll event only records the finger position. Later events move the sheet
            // by the difference.
            if (mIsFirstReceiveMoveEvent) {
                mIsFirstReceiveMoveEvent = false;
                mIsMoveUp = null;
                mTouchEventRawY = moveEvent.getRawY();
            } else {
                doTranslationY(moveEvent.getRawY());
            }
            return true;
        }
    });

    public BottomSheetLayout(Context context) {
        this(context, null);
    }

    public BottomSheetLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheetLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts far below its own bounds and invisible, so nothing shows before show() positions
        // it.
        setTranslationY(100000);
        setVisibility(INVISIBLE);
    }

    /**
     * 是否可以滚动
     *
     * @return 允许滚动
     */
    private boolean canChildScroll() {
        // Only the first child is checked, because onMeasure allows only one. With no child the
        // result is false.
        boolean flag = false;
        int childCount = getChildCount();
        if (childCount > 0) {
            View child = getChildAt(0);
            if (child instanceof ListView) {
                ListView listView = (ListView) child;
                int childCount1 = listView.getCount();
                // A ListView counts as scrolled unless it is empty or its first row is visible
                // with its top at 0. Any other child counts as scrolled when scrollY is non-zero.
                if (childCount1 <= 0 ||
                        (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() == 0)) {
                    flag = false;
                } else {
                    flag = true;
                }
            } else if (child.getScrollY() == 0) {
                flag = false;
            } else {
                flag = true;
            }
        }
        return flag;
    }

    private void doTranslationY(float currentRawY) {
        // 手指move的处理
        mIsMoveUp = mTouchEventRawY > currentRawY;
        int containerHeight = getHeight();
        // The sheet moves by the finger's delta: translationY 400 with the finger going from 900
        // to 850 gives 350.
        float translationY = getTranslationY() + currentRawY - mTouchEventRawY;
        float heightVisible = containerHeight - translationY;
        // 超过min限制, 重设translationY
        if (heightVisible < mBottomSheetMinHeight) {
            // Example: height 1000, min 300, translationY 750 gives visible 250, so translationY
            // drops by 50 to 700 and visible becomes exactly 300.
            translationY -= mBottomSheetMinHeight - heightVisible;
        }
        // 超过max限制, 重设translationY
        if (heightVisible > mBottomSheetMaxHeight) {
            // Example: height 1000, max 800, translationY 100 gives visible 900, so translationY
            // rises by 100 to 200.
            translationY += heightVisible - mBottomSheetMaxHeight;
        }
        // Clamped at 0 so the sheet never rises above its own top.
        setTranslationY(translationY < 0 ? 0 : translationY);
        // Re-based so each call applies only the movement since the previous one.
        mTouchEventRawY = currentRawY;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent event) {
        // While a fling runs, every event is taken from the child, and onTouchEvent ignores it, so
        // touches cannot reach content under a moving sheet.
        if (mFlingAnimator != null && mFlingAnimator.isRunning()) {
            // 正在惯性滚动，不能触发down事件
            return true;
        }
        final int action = event.getAction();
        // A down event is never intercepted. It only resets the reference Y and re-enables
        // interception, which setCanInterceptMoveTouchEvent(false) can turn off for the rest of
        // the gesture.
        if (action == MotionEvent.ACTION_DOWN) {
            mInterceptRawY = event.getRawY();
            mIsFirstReceiveMoveEvent = true;
            // 每次落点，都让事件能重新被拦截
            setCanInterceptMoveTouchEvent(true);
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (!mCanInterceptMoveTouchEvent) {
                return false;
            }
            int containerHeight = getHeight();
            if (containerHeight <= mBottomSheetMinHeight) {
                // 已经是最小高度，不拦截
                return false;
            }
            float translationY = getTranslationY();
            float heightVisible = containerHeight - translationY;

            float currentRawY = event.getRawY();
            // 手指往下滑动
            if (mInterceptRawY < currentRawY) {
                // 高于最小高度，且未完全展开或子view已不能滚动
                if (heightVisible > mBottomSheetMinHeight && (heightVisible != mBottomSheetMaxHeight || !canChildScroll())) {
                    // The reference is updated only when the sheet takes the move. Moves left to
                    // the child are measured from the down point.
                    mInterceptRawY = currentRawY;
                    return true;
                }
            } else if (mInterceptRawY > currentRawY) {
                // An upward move is taken while the sheet is below full height and not at
                // translationY 0. At full height the child keeps it so it can scroll.
                if (translationY != 0 && heightVisible < mBottomSheetMaxHeight) {
                    mInterceptRawY = currentRawY;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 只允许有一个child
        int childCount = getChildCount();
        if (childCount > 1) {
            throw new RuntimeException("BootSheetLayout can only contain one child");
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getMeasuredHeight();
        // Unset bounds adopt the first measured height, then stay fixed until setBottomSheetSize
        // changes them.
        if (mBottomSheetMinHeight == DEFAULT_HEIGHT) {
            mBottomSheetMinHeight = measuredHeight;
        }
        if (mBottomSheetMaxHeight == DEFAULT_HEIGHT) {
            mBottomSheetMaxHeight = measuredHeight;
        }
        Integer useHeight = null;
        // Example: measured 1200 with max 800 gives a height of 800, and the child is also set to
        // 800.
        if (measuredHeight > mBottomSheetMaxHeight) {
            useHeight = mBottomSheetMaxHeight;
        } else if (mIsForceUseMinHeight && measuredHeight < mBottomSheetMinHeight) {
            useHeight = mBottomSheetMinHeight;
        }

        if (useHeight != null) {
            setMeasuredDimension(getMeasuredWidth(), useHeight);
            if (childCount > 0) {
                View child = getChildAt(0);
                // The child's layout params get the same height, so the next layout pass sizes the
                // child to match this view.
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                params.height = useHeight;
                child.setLayoutParams(params);
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (mFlingAnimator != null && mFlingAnimator.isRunning()) {
            // 正在惯性滚动，不进行move拖动
            return true;
        }
        // The detector's return decides whether this view keeps receiving the gesture. onDown
        // returns true, so it does.
        return mDetector.onTouchEvent(event);
    }

    /**
     * Bounds are visible heights in pixels. requestLayout makes onMeasure apply the new maximum
     * cap.
     */
    public void setBottomSheetSize(int minHeight, int maxHeight) {
        this.mBottomSheetMinHeight = minHeight;
        this.mBottomSheetMaxHeight = maxHeight;
        requestLayout();
    }

    @Override
    public void setCanInterceptMoveTouchEvent(boolean canInterceptMoveTouchEvent) {
        this.mCanInterceptMoveTouchEvent = canInterceptMoveTouchEvent;
    }

    /**
     * 测量高度小于最小高度时，强制使用最小高度
     *
     * @param forceUseMinHeight 是否强制用最小高度
     */
    public void setForceUseMinHeight(boolean forceUseMinHeight) {
        this.mIsForceUseMinHeight = forceUseMinHeight;
    }

    public void show() {
        show(false);
    }

    public void show(boolean animation) {
        // Posted so it runs after layout, when getHeight returns the real height.
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(VISIBLE);
                int containerHeight = getHeight();
                setTranslationY(containerHeight);
                float targetTranslationY;
                // A sheet no taller than the minimum is shown fully. Otherwise only the minimum
                // shows: height 1000 with min 300 gives translationY 700.
                if (containerHeight <= mBottomSheetMinHeight) {
                    targetTranslationY = 0;
                } else {
                    targetTranslationY = containerHeight - mBottomSheetMinHeight;
                }
                if (animation) {
                    // Slides from fully hidden, an offset equal to the height, up to the target
                    // offset.
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(getHeight(), targetTranslationY);
                    valueAnimator.setDuration(ANIMATION_DURATION);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            BottomSheetLayout.this.setTranslationY((Float) animation.getAnimatedValue());
                        }
                    });
                    valueAnimator.start();
                } else {
                    setTranslationY(targetTranslationY);
                }
            }
        });
    }
}
