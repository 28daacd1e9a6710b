/*
 * Draws a row of rating icons, each full, half or empty, and when enabled lets the user change the
 * rating by tapping or dragging. onDraw lays the icons out from the left padding and records each
 * icon's right edge in mEndArray. The tap and drag handlers compare the touch x coordinate with
 * those edges to pick a rating in half steps, so touch input only maps correctly after a draw.
 * Each touch change notifies the listener and redraws, and the rating is kept across state saving
 * through SavedState.
 */
package com.valravia.xzkit.widgets.rate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.valravia.xzkit.R;

public class XZRatingView
extends View {
    private static final int DEFAULT_MAX_RATING = 3;
    private static final int DEFAULT_RATING = 0;
    private Drawable mEmptyDrawable;
    private int mEmptyResourceId;
    /**
     * Right edge x of each icon, written by onDraw and read by the touch handlers; init sizes it
     * once from mMaxRating.
     */
    private int[] mEndArray;
    private boolean mEnabled;
    private GestureDetectorCompat mGestureDetector;
    private Drawable mFilledDrawable;
    private int mFilledResourceId;
    private int mItemSpace;
    private int mMaxRating;
    private OnRatingChangeListener mOnRatingChangeListener;
    /**
     * Touch sets multiples of 0.5; setRating accepts any value from 0 to mMaxRating, and onDraw
     * shows any fractional part as a half icon.
     */
    private float mRating;
    private int mRatingSize;

    public XZRatingView(Context context) {
        this(context, null);
    }

    public XZRatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XZRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XZRatingView);
        if (typedArray != null) {
            this.mMaxRating = typedArray.getInt(R.styleable.XZRatingView_maxRating, DEFAULT_MAX_RATING);
            this.mRating = typedArray.getFloat(R.styleable.XZRatingView_rating, DEFAULT_RATING);
            this.mEmptyResourceId = typedArray.getResourceId(R.styleable.XZRatingView_emptyDrawable, R.drawable.xzk_ic_rating_star_gray);
            this.mFilledResourceId = typedArray.getResourceId(R.styleable.XZRatingView_filledDrawable, R.drawable.xzk_ic_rating_star_yellow);
            this.mRatingSize = typedArray.getDimensionPixelOffset(R.styleable.XZRatingView_itemSize, this.getResources().getDimensionPixelOffset(R.dimen.xzk_rating_item_size));
            this.mItemSpace = typedArray.getDimensionPixelOffset(R.styleable.XZRatingView_itemSpace, this.getResources().getDimensionPixelOffset(R.dimen.xzk_rating_item_space));
            // Touch handling is off unless the enabled attribute is true or setRatingEnable is
            // called.
            this.mEnabled = typedArray.getBoolean(R.styleable.XZRatingView_enabled, false);
            typedArray.recycle();
        }
        // Must follow the attribute reads, since init sizes mEndArray from mMaxRating and loads
        // the drawables from the resource ids.
        this.init();
    }

    private void handleClickEvent(MotionEvent event) {
        int pos;
        float touchX = event.getX();
        float newRating = -1.0f;
        // Example with icon size 40, space 10 and no padding, giving edges 40, 90 and 140. A tap
        // at x=15 is left of 40-20 and gives 0.5. A tap at x=30 gives 1. A tap at x=45 in the gap
        // gives 1.5, because the gap counts toward the next icon's left half.
        for (pos = 0; pos < this.mMaxRating; ++pos) {
            int end = this.mEndArray[pos];
            if (touchX < (float)(end - this.mRatingSize / 2)) {
                newRating = (float)pos + 0.5f;
                break;
            }
            if (touchX <= (float)end) {
                newRating = pos + 1;
                break;
            }
        }
        // -1 means the tap landed right of the last icon's edge, so the rating is left alone.
        if (newRating < 0.0f || newRating > (float)this.mMaxRating) {
            return;
        }
        this.mRating = newRating;
        // Notifies even when the tapped rating equals the current one.
        if (this.mOnRatingChangeListener != null) {
            this.mOnRatingChangeListener.onRatingChange(this.getRating());
        }
        this.invalidate();
    }

    private void handleMoveEvent(MotionEvent event) {
        float newRating = -1.0f;
        float touchX = event.getX();
        int i = 0;
        while (i < this.mMaxRating) {
            int end = this.mEndArray[i];
            // This is half an icon right of the edge. The tests below therefore compare the touch
            // with edge minus a quarter icon (half step) and edge plus a quarter icon (full step).
            int center = end + this.mRatingSize / 2;
            // These two tests do not depend on i. At or left of half an icon width gives 0.5, and
            // at or past the last edge gives the maximum.
            if (touchX <= (float)(this.mRatingSize / 2)) {
                newRating = 0.5f;
                break;
            }
            if (touchX >= (float)this.mEndArray[this.mMaxRating - 1]) {
                newRating = this.mMaxRating;
                break;
            }
            // With size 40 and edges 40, 90, 140: x=25 gives 0.5, x=45 gives 1, x=60 gives 1.5 and
            // x=95 gives 2.
            if (touchX <= (float)(center - this.mRatingSize * 3 / 4)) {
                newRating = (float)i + 0.5f;
                break;
            }
            if (touchX <= (float)(center - this.mRatingSize / 4)) {
                newRating = i + 1;
                break;
            }
            ++i;
        }
        // Dragging never goes below 0.5, so it cannot clear the rating. Only values in the middle
        // range skip the listener when unchanged; the clamped ends always notify.
        if (newRating < 0.5f) {
            this.mRating = 0.5f;
        } else if (newRating >= (float)this.mMaxRating) {
            this.mRating = this.mMaxRating;
        } else {
            if (newRating == this.mRating) {
                return;
            }
            this.mRating = newRating;
        }
        if (this.mOnRatingChangeListener != null) {
            this.mOnRatingChangeListener.onRatingChange(this.getRating());
        }
        this.invalidate();
    }

    private void init() {
        this.mEndArray = new int[this.mMaxRating];
        this.mEmptyDrawable = this.getResources().getDrawable(this.mEmptyResourceId);
        this.mFilledDrawable = this.getResources().getDrawable(this.mFilledResourceId);
        // Gravity END (8388613) and START (8388611) with horizontal orientation (1). At level 5000
        // the empty icon shows its right half and the filled icon its left half, so together they
        // draw one half icon.
        this.mEmptyDrawable = new ClipDrawable(this.mEmptyDrawable.getConstantState().newDrawable(), 8388613, 1);
        this.mFilledDrawable = new ClipDrawable(this.mFilledDrawable.getConstantState().newDrawable(), 8388611, 1);
        GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener(){

            // Returning true from onDown lets the detector keep the gesture, so onScroll and
            // onSingleTapUp can fire.
            public boolean onDown(MotionEvent e) {
                return true;
            }

            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                XZRatingView.this.handleMoveEvent(e2);
                return true;
            }

            public boolean onSingleTapUp(MotionEvent event) {
                XZRatingView.this.handleClickEvent(event);
                return super.onSingleTapUp(event);
            }
        };
        this.mGestureDetector = new GestureDetectorCompat(this.getContext(), listener);
        // With long press off, a hold followed by a drag still reaches onScroll.
        this.mGestureDetector.setIsLongpressEnabled(false);
    }

    public float getRating() {
        return this.mRating;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();
        double ratingInt = Math.floor(this.mRating);
        // For rating 1.5 with three icons, index 0 is full, index 1 is half and index 2 is empty.
        boolean hasRatingFloat = this.mRating % 1.0f > 0.0f;
        for (int index = 0; index < this.mMaxRating; ++index) {
            if (index > 0) {
                left += this.mRatingSize + this.mItemSpace;
            }
            // Edges are refreshed on every draw; touch mapping uses the layout as of the most
            // recent draw.
            this.mEndArray[index] = left + this.mRatingSize;
            if ((double)index < ratingInt) {
                this.mFilledDrawable.setBounds(left, paddingTop, left + this.mRatingSize, paddingTop + this.mRatingSize);
                // 10000 is the highest ClipDrawable level and shows the whole icon.
                this.mFilledDrawable.setLevel(10000);
                this.mFilledDrawable.draw(canvas);
                continue;
            }
            if ((double)index == ratingInt && hasRatingFloat) {
                this.mEmptyDrawable.setBounds(left, paddingTop, left + this.mRatingSize, paddingTop + this.mRatingSize);
                this.mEmptyDrawable.setLevel(5000);
                this.mFilledDrawable.setBounds(left, paddingTop, left + this.mRatingSize, paddingTop + this.mRatingSize);
                this.mFilledDrawable.setLevel(5000);
                this.mEmptyDrawable.draw(canvas);
                this.mFilledDrawable.draw(canvas);
                continue;
            }
            this.mEmptyDrawable.setBounds(left, paddingTop, left + this.mRatingSize, paddingTop + this.mRatingSize);
            this.mEmptyDrawable.setLevel(10000);
            this.mEmptyDrawable.draw(canvas);
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: three icons of 40 with space 10 want 3*40 + 2*10 = 140 pixels of content width.
        int desireWidth = this.mRatingSize * this.mMaxRating + (this.mMaxRating - 1) * this.mItemSpace;
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // 0x40000000 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is AT_MOST. An exact size is
        // kept as given. Otherwise the padding is added, and the result is capped by the given
        // size in AT_MOST mode or used directly when unspecified.
        if (widthMode != 0x40000000) {
            desireWidth += this.getPaddingLeft() + this.getPaddingRight();
            width = widthMode == Integer.MIN_VALUE ? Math.min(desireWidth, width) : desireWidth;
        }
        if (heightMode != 0x40000000) {
            int desireHeight = this.mRatingSize + this.getPaddingTop() + this.getPaddingBottom();
            height = heightMode == Integer.MIN_VALUE ? Math.min(desireHeight, height) : desireHeight;
        }
        this.setMeasuredDimension(width, height);
    }

    protected void onRestoreInstanceState(Parcelable state) {
        // State that this view did not create is passed up unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.mRating = savedState.rating;
        this.invalidate();
    }

    protected Parcelable onSaveInstanceState() {
        // Only the rating is saved; the maximum, size and enabled flag come from attributes or
        // setters again.
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.rating = this.mRating;
        return savedState;
    }

    @SuppressLint(value={"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        if (this.mEnabled) {
            // For each event while enabled, this asks the parent not to intercept, so a drag
            // inside a scrolling parent stays with this view. When disabled, events are not
            // consumed.
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return this.mEnabled && this.mGestureDetector.onTouchEvent(event);
    }

    public void setItemSpace(int itemSpace) {
        // The desired width depends on the spacing, so the view is measured again as well as
        // redrawn.
        this.mItemSpace = itemSpace;
        this.requestLayout();
        this.invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.mOnRatingChangeListener = onRatingChangeListener;
    }

    /**
     * Clamps to 0..mMaxRating, so 4 with a maximum of 3 becomes 3, and -1 becomes 0. Unlike touch
     * changes, this does not notify the listener.
     */
    public void setRating(float rating) {
        if (rating < 0.0f) {
            rating = 0.0f;
        }
        this.mRating = rating > (float)this.mMaxRating ? (float)this.mMaxRating : rating;
        this.invalidate();
    }

    public void setRatingEnable(boolean enable) {
        // Only touch handling reads this flag, so no redraw is requested.
        this.mEnabled = enable;
    }

    public void setRatingSize(int ratingSize) {
        // Size drives both measured dimensions, so layout is requested.
        this.mRatingSize = ratingSize;
        this.requestLayout();
    }

    public static interface OnRatingChangeListener {
        public void onRatingChange(float rating);
    }

    /**
     * Writes the rating after the base view state; the Parcel constructor must read fields in the
     * same order.
     */
    private static class SavedState
    extends View.BaseSavedState {
        /**
         * Parcelable requires this creator to rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>(){

            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        private float rating;

        private SavedState(Parcel in) {
            super(in);
            this.rating = in.readFloat();
        }

        private SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(this.rating);
        }
    }

}
