/*
 * Draws a horizontal audio progress track with a square play/pause thumb and turns touches into
 * either a play/pause toggle or a drag that sets progress from 0 to 100. A press on the thumb
 * posts a 100 ms runnable: a release before it fires is a click that flips mIsPlay, while holding
 * past it turns later moves into a drag; a press off the thumb starts a drag at once unless
 * mIsOnlyDetectThumb is set. onDraw and the touch code share one mapping from progress to x, in
 * which the thumb travels the width minus padding minus one thumb side. Registered
 * IInterceptMoveTouchEvent objects are told to stop intercepting moves on each accepted press and
 * on mostly horizontal motion, so a scrolling parent does not take over a drag. The thumb bitmaps
 * are kept as unscaled sources, and scaled copies sized to mThumbSide are the ones drawn.
 */
package com.callaria.superclass.common.question.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import com.callaria.superclass.common.R;
import com.callaria.superclass.ui.widget.IInterceptMoveTouchEvent;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * 音频播放控件【暂停、播放】+【拖动、点击】操作显示<br/>
 */
public final class AudioSeekBar extends View {
    //没有设置滑块宽度、高度时，标识滑块宽度、高度不可用
    private static final int UN_SUPPORT_THUMB_SIDE = -1;

    @ColorInt
    private static final int DEFAULT_PROGRESS_BACKGROUND_COLOR = Color.parseColor("#A3DDDFE5");

    @ColorInt
    private static final int DEFAULT_SWEPT_PROGRESS_BACKGROUND_COLOR = Color.parseColor("#FFFF1E45");

    private static final int DEFAULT_PROGRESS_HEIGHT_IN_PX = 2;

    /**
     * Milliseconds, used with postDelayed: a thumb press released sooner than this is a click, and
     * one held longer enables dragging.
     */
    private static final long CLICK_EVENT_MAX_DURATION = 100;

    //滑块bitmap
    @NonNull
    private Bitmap mPlayBitmap;
    /**
     * Like mPlayBitmap, this holds the scaled copy that is drawn, while the source field below
     * keeps the bitmap as decoded or passed in.
     */
    @NonNull
    private Bitmap mPauseBitmap;
    @NonNull
    private Bitmap mPlaySourceBitmap;
    /**
     * Unscaled originals, so every rescale starts from the full image instead of an earlier copy;
     * resizeThumbBitmapSize never recycles these.
     */
    @NonNull
    private Bitmap mPauseSourceBitmap;
    @NonNull
    private Paint mPaint;
    @NonNull
    private RectF mProgressRectF;
    /**
     * Thumb hit area, rebuilt on each ACTION_DOWN from the current progress and size.
     */
    @NonNull
    private RectF mTouchRectF;
    /**
     * Created on first registration; null until then, which disableParentInterceptTouchEvent
     * checks.
     */
    @Nullable
    private Set<IInterceptMoveTouchEvent> mIInterceptMoveTouchEventSet;

    /**
     * handleProgressEvent clamps the touch position, so progress set by dragging stays within 0 to
     * 100.
     */
    @IntRange(from = 0, to = 100)
    private int mProgress;
    @ColorInt
    private int mProgressBackgroundColor;
    @ColorInt
    private int mSweptProgressBackgroundColor;
    /**
     * Edge length in px of the square thumb; the -1 sentinel is replaced by calculateThumbSide
     * before any drawing.
     */
    private int mThumbSide;
    /**
     * Once true, calculateThumbSide no longer derives the side from the bitmap sizes.
     */
    private boolean mHasSetThumbSide;
    @Px
    private int mProgressHeight;
    /**
     * True shows the pause bitmap, false the play bitmap.
     */
    private boolean mIsPlay;
    private boolean mIsOnlyDetectThumb;//是否仅仅检测滑块是否被按下

    @Nullable
    private OnChangedListener mOnChangedListener;
    /**
     * Set by mClickRunnable after a held thumb press, or at once by a press off the thumb; false
     * at ACTION_UP means the gesture was a click.
     */
    private boolean mCanTrackMoveEvent;//用来显示控制滑动事件
    private boolean mHasStartTrackTouchEvent;//是否已经开始追踪移动事件

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so mClickRunnable runs on
     * that thread.
     */
    @NonNull
    private Handler mHandler;
    @NonNull
    private Runnable mClickRunnable;

    /**
     * Raw screen coordinates of the press, compared with later events to decide whether the motion
     * is more horizontal than vertical.
     */
    private float mDownX;
    private float mDownY;

    public AudioSeekBar(@NonNull Context context) {
        this(context, null);
    }

    public AudioSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AudioSeekBar);

        mProgress = ta.getInt(R.styleable.AudioSeekBar_audioSeekBarProgress, 0);

        // A resource id of 0 means the attribute was not given, so the bundled drawable is used.
        int playDrawableResId = ta.getResourceId(R.styleable.AudioSeekBar_playDrawable, 0);
        if (0 != playDrawableResId) {
            mPlayBitmap = BitmapFactory.decodeResource(context.getResources(), playDrawableResId);
        } else {
            mPlayBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.red_audio_start);
        }
        int pauseDrawableResId = ta.getResourceId(R.styleable.AudioSeekBar_pauseDrawable, 0);
        if (0 != pauseDrawableResId) {
            mPauseBitmap = BitmapFactory.decodeResource(context.getResources(), pauseDrawableResId);
        } else {
            mPauseBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.red_audio_stop);
        }

        mIsPlay = ta.getBoolean(R.styleable.AudioSeekBar_isPlaying, false);
        mProgressBackgroundColor = ta.getColor(R.styleable.AudioSeekBar_progressBackgroundColor, DEFAULT_PROGRESS_BACKGROUND_COLOR);
        mSweptProgressBackgroundColor = ta.getColor(R.styleable.AudioSeekBar_sweptProgressBackgroundColor, DEFAULT_SWEPT_PROGRESS_BACKGROUND_COLOR);
        // The -1 sentinel stays when the attribute is absent, which leaves mHasSetThumbSide false.
        mThumbSide = ta.getDimensionPixelSize(R.styleable.AudioSeekBar_thumbSide, UN_SUPPORT_THUMB_SIDE);
        if (UN_SUPPORT_THUMB_SIDE != mThumbSide) {
            mHasSetThumbSide = true;
        }
        // Default is 2 dp converted to px, for example 3 px at a density of 1.5.
        mProgressHeight = ta.getDimensionPixelSize(R.styleable.AudioSeekBar_progressHeight, dpToPx(DEFAULT_PROGRESS_HEIGHT_IN_PX));
        mIsOnlyDetectThumb = ta.getBoolean(R.styleable.AudioSeekBar_onlyDetectThumb, false);

        ta.recycle();

        // Sources are captured before resizing so the decoded originals survive for later
        // rescales.
        mPlaySourceBitmap = mPlayBitmap;
        mPauseSourceBitmap = mPauseBitmap;
        // Must run before resizeThumbBitmapSize, because scaling to the -1 sentinel would make
        // createScaledBitmap throw.
        calculateThumbSide();
        resizeThumbBitmapSize();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);

        mProgressRectF = new RectF();

        mHandler = new Handler();
        // Switches a thumb press from click to drag once CLICK_EVENT_MAX_DURATION has passed
        // without a release.
        mClickRunnable = new Runnable() {
            @Override
            public void run() {
                mCanTrackMoveEvent = true;
            }
        };

        mTouchRectF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Travel of the thumb; e.g. width 300, no padding, thumb 40 gives 260, and progress 50
        // gives left 130.
        int drawableWidth = getWidth() - getPaddingLeft() - getPaddingRight() - mThumbSide;
        float left = drawableWidth * mProgress / 100F;
        // Half the thumb side; the track starts this far in, so at progress 0 it begins under the
        // thumb's center.
        int radius = mThumbSide >> 1;
        float top = 0.5F * (getHeight() - mProgressHeight);

        mPaint.setStrokeWidth(mProgressHeight);

        mPaint.setColor(mSweptProgressBackgroundColor);
        // With the numbers above the swept part spans x 20 to 150 and the background part 150 to
        // 280.
        mProgressRectF.left = radius + getPaddingLeft();
        mProgressRectF.right = mProgressRectF.left + left;
        mProgressRectF.top = top;
        mProgressRectF.bottom = top + mProgressHeight;
        canvas.drawRect(mProgressRectF, mPaint);

        mPaint.setColor(mProgressBackgroundColor);
        // The rectangle is reused, so the background part starts exactly where the swept part
        // ended.
        mProgressRectF.left = mProgressRectF.right;
        mProgressRectF.right = mProgressRectF.left + drawableWidth - left;
        canvas.drawRect(mProgressRectF, mPaint);

        // Puts the thumb's center on the swept/background boundary: 150 minus radius 20 draws it
        // from 130 to 170.
        left = mProgressRectF.left - radius;
        top = 0.5F * (getHeight() - mThumbSide);
        Bitmap drawBitmap = mIsPlay ? mPauseBitmap : mPlayBitmap;

        mPaint.setColor(mSweptProgressBackgroundColor);
        canvas.drawBitmap(drawBitmap, left, top, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The result from super stands only when both specs are EXACTLY and large enough;
        // otherwise it is overwritten below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int leftRightPadding = getPaddingLeft() + getPaddingRight();
        int topBottomPadding = getPaddingTop() + getPaddingBottom();

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Minimum width is padding plus one thumb side, which leaves zero travel for the thumb.
        int measureWidth = leftRightPadding + mThumbSide;
        boolean reComputed = false;
        // Any mode other than EXACTLY, including AT_MOST from wrap_content, gives the minimum size
        // instead of the offered one.
        if (MeasureSpec.EXACTLY != modeWidth || widthSize < measureWidth) {
            reComputed = true;
        } else {
            measureWidth = widthSize;
        }

        // Minimum height fits the taller of thumb and track; e.g. thumb 40, track 6, no padding
        // gives 40.
        int measureHeight = topBottomPadding + Math.max(mThumbSide, mProgressHeight);
        if (MeasureSpec.EXACTLY != heightMode || heightSize < measureHeight) {
            reComputed = true;
        } else {
            measureHeight = heightSize;
        }

        // Also reached when only one axis needs it, so an exact width of 300 with wrap_content
        // height measures 300 by 40.
        if (reComputed) {
            setMeasuredDimension(measureWidth, measureHeight);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = event.getRawX();
                mDownY = event.getRawY();

                //计算滑块矩形区域，方便后续判断滑块是否被按下才耗时操作和追踪事件
                float left = (getWidth() - getPaddingLeft() - getPaddingRight() - mThumbSide) * mProgress / 100F;
                mTouchRectF.left = left + getPaddingLeft();
                mTouchRectF.top = 0.5F * (getHeight() - mThumbSide);
                mTouchRectF.right = mTouchRectF.left + mThumbSide;
                mTouchRectF.bottom = mTouchRectF.top + mThumbSide;

                //初始化两个变量，不能追踪事件，滑块是没有被按下
                mCanTrackMoveEvent = false;
                // Both flags are reset on each press so state from an earlier gesture cannot leak
                // in.
                mHasStartTrackTouchEvent = false;
                //条件成立，判断滑块是否被按下，方便后续做耗时操作和追踪事件
                if (mTouchRectF.contains(event.getX(), event.getY())) {
                    //可开启追踪，或者暂停和播放事件
                    mHandler.postDelayed(mClickRunnable, CLICK_EVENT_MAX_DURATION);
                } else if (!mIsOnlyDetectThumb) {//只需要检测滑块，再返回
                    //点击空白区域时，滑块开始被移动，回调监听器
                    mCanTrackMoveEvent = true;
                    // Progress does not jump on the press itself; the first ACTION_MOVE or the
                    // release applies the touch position.
                    if (null != mOnChangedListener) {
                        mOnChangedListener.onStartTrackingTouch(this);
                    }
                    mHasStartTrackTouchEvent = true;
                } else {
                    // Returning false from ACTION_DOWN declines the gesture, so this view gets no
                    // further events from it.
                    return false;
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Removing the pending runnable keeps a short press a click.
                mHandler.removeCallbacks(mClickRunnable);

                //滑块滑行事件和滑块暂停、播放事件只能存在一个，滑行时，禁止弹起其他两个事件
                //1、回调滑块点击事件监听器
                //2、重新绘制
                if (MotionEvent.ACTION_UP == event.getAction() && !mCanTrackMoveEvent) {
                    // Only ACTION_UP toggles, never ACTION_CANCEL; e.g. a thumb press released
                    // after 60 ms toggles, while one held 150 ms without moving does nothing.
                    mIsPlay = !mIsPlay;
                    invalidate();

                    if (null != mOnChangedListener) {
                        if (mIsPlay) {
                            mOnChangedListener.onPlay(this);
                        } else {
                            mOnChangedListener.onPause(this);
                        }
                    }
                }

                //1、取最后一次位置，回调滑动中value
                //2、回调滑动结束监听器
                if (mHasStartTrackTouchEvent) {
                    // Applies the release position as the final progress before the stop callback.
                    handleProgressEvent(event);

                    if (null != mOnChangedListener) {
                        mOnChangedListener.onStopTrackingTouch(this);
                    }
                }


                //注意先后执行顺序，最后两个标志置为false
                //false：没有开始追踪移动事件了
                //false：滑块移动结束
                if (mCanTrackMoveEvent) {
                    // Reset comes after the click and tracking checks above, which read both
                    // flags.
                    mHasStartTrackTouchEvent = false;
                    mCanTrackMoveEvent = false;
                } else {
                    // Clicks end here, so the intercept-disabling at the end of the method is
                    // skipped for them.
                    return false;
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Moves on a thumb press before the runnable fires are ignored and declined.
                if (mCanTrackMoveEvent) {
                    //条件成立，通知监听器，滑块开始移动
                    if (!mHasStartTrackTouchEvent) {
                        // Start is reported on the first move after the hold, not at the press.
                        mHasStartTrackTouchEvent = true;

                        if (null != mOnChangedListener) {
                            mOnChangedListener.onStartTrackingTouch(this);
                        }
                    }

                    //1、计算对应Progress，并重绘制
                    //2、回调滑动值监听器
                    handleProgressEvent(event);
                } else {
                    return false;
                }
            }
            break;
            default:
                break;
        }

        //进一步判断触摸事件是否属于水平滑动事件，防止屏幕滚动时，左右摇摆
        if (event.getAction() != MotionEvent.ACTION_DOWN
                && Math.abs(event.getRawY() - mDownY) < Math.abs(event.getRawX() - mDownX)) {
            // Only when the horizontal distance from the press is larger than the vertical one,
            // e.g. 30 px right and 10 px down.
            disableParentInterceptTouchEvent();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each accepted press disables interception; InterceptMoveTouchHeightListView restores
            // it on its own ACTION_DOWN, so this is needed per gesture.
            disableParentInterceptTouchEvent();
        }

        return true;
    }

    /**
     * 添加是否可以拦截Move触摸事件接口
     *
     * @param interceptMoveTouchEvent
     */
    public void addIInterceptMoveTouchEvent(@Nullable IInterceptMoveTouchEvent interceptMoveTouchEvent) {
        // Null is ignored; duplicates collapse because of the Set.
        if (null == interceptMoveTouchEvent) {
            return;
        }

        if (null == mIInterceptMoveTouchEventSet) {
            mIInterceptMoveTouchEventSet = new HashSet<>(2);
        }

        mIInterceptMoveTouchEventSet.add(interceptMoveTouchEvent);
    }

    /**
     * 添加是否可以拦截Move触摸事件接口
     *
     * @param interceptMoveTouchEventCollection
     */
    public void addIInterceptMoveTouchEvent(@Nullable Collection<IInterceptMoveTouchEvent> interceptMoveTouchEventCollection) {
        if (null == interceptMoveTouchEventCollection) {
            return;
        }

        if (null == mIInterceptMoveTouchEventSet) {
            // Null elements in the collection are stored too; disableParentInterceptTouchEvent
            // skips them.
            mIInterceptMoveTouchEventSet = new HashSet<>(interceptMoveTouchEventCollection.size());
        }

        mIInterceptMoveTouchEventSet.addAll(interceptMoveTouchEventCollection);
    }

    /**
     * @return -
     * @see #setOnChangedListener
     */
    @Nullable
    public OnChangedListener getOnChangedListener() {
        return mOnChangedListener;
    }

    /**
     * @return -
     * @see #setPauseBitmap
     */
    @NonNull
    public Bitmap getPauseBitmap() {
        // Returns the scaled copy that is drawn, not the bitmap passed to setPauseBitmap.
        return mPauseBitmap;
    }

    /**
     * @return -
     * @see #setPlayBitmap
     */
    @NonNull
    public Bitmap getPlayBitmap() {
        // Returns the scaled copy that is drawn, not the source bitmap.
        return mPlayBitmap;
    }

    /**
     * @return -
     * @see #setProgress(int)
     */
    public int getProgress() {
        return mProgress;
    }

    /**
     * @return -
     * @see #setProgressBackgroundColor(int)
     */
    public int getProgressBackgroundColor() {
        return mProgressBackgroundColor;
    }

    /**
     * @return -
     * @see #setProgressHeight(int)
     */
    public int getProgressHeight() {
        return mProgressHeight;
    }

    /**
     * @return -
     * @see #setSweptProgressBackgroundColor(int)
     */
    public int getSweptProgressBackgroundColor() {
        return mSweptProgressBackgroundColor;
    }

    /**
     * @return -
     * @see #setThumbSide(int)
     */
    public int getThumbSide() {
        return mThumbSide;
    }

    /**
     * @return -
     * @see #setIsOnlyDetectThumb(boolean)
     */
    public boolean isOnlyDetectThumb() {
        return mIsOnlyDetectThumb;
    }

    /**
     * @return -
     * @see #setIsPlay(boolean)
     */
    public boolean isPlay() {
        return mIsPlay;
    }

    /**
     * @param isOnlyDetectThumb -
     * @see #isOnlyDetectThumb()
     */
    public void setIsOnlyDetectThumb(boolean isOnlyDetectThumb) {
        mIsOnlyDetectThumb = isOnlyDetectThumb;
    }

    /**
     * @param isPlay -
     * @see #isPlay
     */
    public void setIsPlay(boolean isPlay) {
        // Only redraws; onPlay and onPause are called only from the touch path.
        if (mIsPlay != isPlay) {
            mIsPlay = isPlay;
            invalidate();
        }
    }

    /**
     * @param listener 设置滑动条监听器
     * @see OnChangedListener
     */
    public void setOnChangedListener(@Nullable OnChangedListener listener) {
        mOnChangedListener = listener;
    }

    /**
     * @param pauseBitmap -
     * @see #getPauseBitmap()
     */
    public void setPauseBitmap(@NonNull Bitmap pauseBitmap) {
        // If the bitmap's size differs from the thumb side, it is replaced by a scaled copy and
        // the passed bitmap is kept as the source for later scaling.
        mPauseBitmap = pauseBitmap;
        mPauseSourceBitmap = pauseBitmap;
        // Recomputes the side only when it was never set explicitly; the new side then rescales
        // both bitmaps.
        calculateThumbSide();
        resizeThumbBitmapSize();
        // The thumb side sets the minimum measured size, so layout is redone, not just drawing.
        requestLayout();
    }

    /**
     * @param playBitmap -
     * @see #getPlayBitmap()
     */
    public void setPlayBitmap(@NonNull Bitmap playBitmap) {
        // Passing the bitmap already held leaves everything unchanged.
        if (mPlayBitmap != playBitmap) {
            mPlayBitmap = playBitmap;
            mPlaySourceBitmap = playBitmap;
            calculateThumbSide();
            resizeThumbBitmapSize();
            requestLayout();
        }
    }

    /**
     * @param progress -
     * @see #getProgress()
     */
    public void setProgress(@IntRange(from = 0, to = 100) int progress) {
        // Reports fromUser as false to the listener.
        setProgress(progress, false);
    }

    /**
     * @param progressBackgroundColor -
     * @see #getProgressBackgroundColor()
     */
    public void setProgressBackgroundColor(int progressBackgroundColor) {
        if (mProgressBackgroundColor != progressBackgroundColor) {
            mProgressBackgroundColor = progressBackgroundColor;
            invalidate();
        }
    }

    /**
     * @param progressHeight -
     * @see #getProgressHeight()
     */
    public void setProgressHeight(@Px int progressHeight) {
        if (progressHeight < 0) {
            throw new IllegalArgumentException("progress height < 0");
        }

        if (mProgressHeight != progressHeight) {
            mProgressHeight = progressHeight;
            // Track height feeds the minimum measured height, hence a layout pass.
            requestLayout();
        }
    }

    @SuppressWarnings("all")
    private void setProgress(@IntRange(from = 0, to = 100) int progress, boolean byUser) {
        // An unchanged value neither redraws nor notifies the listener.
        if (mProgress != progress) {
            mProgress = progress;
            invalidate();

            OnChangedListener listener = mOnChangedListener;
            if (null != listener) {
                listener.onProgressChanged(this, progress, byUser);
            }
        }
    }

    /**
     * @param sweptProgressBackgroundColor -
     * @see #getSweptProgressBackgroundColor()
     */
    public void setSweptProgressBackgroundColor(int sweptProgressBackgroundColor) {
        if (mSweptProgressBackgroundColor != sweptProgressBackgroundColor) {
            mSweptProgressBackgroundColor = sweptProgressBackgroundColor;
            invalidate();
        }
    }

    /**
     * @param thumbSide -
     * @see #getThumbSide()
     */
    public void setThumbSide(@Px int thumbSide) {
        if (thumbSide < 0) {
            throw new IllegalArgumentException("thumb side < 0");
        }

        if (mThumbSide != thumbSide) {
            mThumbSide = thumbSide;
            // Marks the side explicit so later bitmap changes keep it.
            mHasSetThumbSide = true;
            resizeThumbBitmapSize();
            requestLayout();
        }
    }

    /*
     * 滑块高度和宽度如果没有设置，则使用滑块图片大小作为参考，选择最小的为最终的边长
     */
    private void calculateThumbSide() {
        // Takes the shorter side of each bitmap, then the smaller of the two; e.g. play 48x40 and
        // pause 36x50 give 40 and 36, so 36.
        if (UN_SUPPORT_THUMB_SIDE == mThumbSide || !mHasSetThumbSide) {
            int playSideLength;
            int pauseSideLength;

            if (mPlayBitmap.getHeight() > mPlayBitmap.getWidth()) {
                playSideLength = mPlayBitmap.getWidth();
            } else {
                playSideLength = mPlayBitmap.getHeight();
            }

            if (mPauseBitmap.getHeight() > mPauseBitmap.getWidth()) {
                pauseSideLength = mPauseBitmap.getWidth();
            } else {
                pauseSideLength = mPauseBitmap.getHeight();
            }

            mThumbSide = playSideLength > pauseSideLength ? pauseSideLength : playSideLength;
        }
    }

    private void resizeThumbBitmapSize() {
        // The old bitmap is kept so it can be recycled after it is replaced.
        Bitmap bitmap = mPlayBitmap;
        if (bitmap.getWidth() != mThumbSide || bitmap.getHeight() != mThumbSide) {
            // Scaling always starts from the kept source bitmap; only an old scaled copy is
            // recycled. Passing false scales without filtering.
            mPlayBitmap = Bitmap.createScaledBitmap(mPlaySourceBitmap, mThumbSide, mThumbSide, false);
            if (bitmap != mPlaySourceBitmap && bitmap != mPlayBitmap) {
                bitmap.recycle();
            }
        }

        bitmap = mPauseBitmap;
        // Same scaling step for the pause bitmap, again from its kept source.
        if (bitmap.getWidth() != mThumbSide || bitmap.getHeight() != mThumbSide) {
            mPauseBitmap = Bitmap.createScaledBitmap(mPauseSourceBitmap, mThumbSide, mThumbSide, false);
            if (bitmap != mPauseSourceBitmap && bitmap != mPauseBitmap) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Only ever sets the flag to false; turning it back on is left to the receiver.
     */
    private void disableParentInterceptTouchEvent() {
        if (null != mIInterceptMoveTouchEventSet && !mIInterceptMoveTouchEventSet.isEmpty()) {
            for (IInterceptMoveTouchEvent interceptMoveTouchEvent : mIInterceptMoveTouchEventSet) {
                if (null != interceptMoveTouchEvent) {
                    interceptMoveTouchEvent.setCanInterceptMoveTouchEvent(false);
                }
            }
        }
    }

    private void handleProgressEvent(@NonNull MotionEvent event) {
        //1、可滑动范围需去掉滑块宽度
        //2、x减去半个滑块宽度和左内边距，得到滑块左端点位置
        int maxX = getWidth() - getPaddingLeft() - getPaddingRight() - mThumbSide;
        float left = event.getX() - 0.5F * mThumbSide - getPaddingLeft();
        left = left < 0 ? 0 : left;
        left = left > maxX ? maxX : left;
        //计算新progress，并重绘制
        int newProgress = (int) (100 * left / maxX);
        setProgress(newProgress, true);
    }

    @Px
    private int dpToPx(int dpValue) {
        // The cast truncates the px value toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /**
     * 滑块点击、滑动监听器
     */
    public interface OnChangedListener {
        /**
         * 进度变化
         *
         * @param seekBar  当前视图
         * @param progress 当前进度
         * @param fromUser 触发来源
         */
        void onProgressChanged(@NonNull AudioSeekBar seekBar,
                               @IntRange(from = 0, to = 100) int progress,
                               boolean fromUser);

        /**
         * 滑块追踪事件开始(按压滑块并开始移动，或者按压点在非滑块区域处)
         *
         * @param seekBar 当前视图
         */
        void onStartTrackingTouch(@NonNull AudioSeekBar seekBar);

        /**
         * 滑块追踪事件停止(手指抬起或事件取消时触发)
         *
         * @param seekBar 当前视图
         */
        void onStopTrackingTouch(@NonNull AudioSeekBar seekBar);

        /**
         * 暂停事件
         *
         * @param seekBar 当前视图
         */
        void onPause(@NonNull AudioSeekBar seekBar);

        /**
         * 播放事件
         *
         * @param seekBar 当前视图
         */
        void onPlay(@NonNull AudioSeekBar seekBar);
    }
}
