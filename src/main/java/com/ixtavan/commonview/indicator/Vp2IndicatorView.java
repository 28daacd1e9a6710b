/*
 * Draws a horizontal row of filled dots, one per page, with the selected page's dot in a different
 * paint, and keeps it in step with a ViewPager2. The constructor loads colors and sizes, builds
 * the two paints and clamps the selection. attachToViewPager2 sets the dot count and the selected
 * index, and registers a page callback that updates the index and asks for a redraw. onMeasure
 * sizes the view to exactly fit the dots and the gaps between them, and onDraw places them left to
 * right using the same arithmetic. setRealCount must be called before attaching, because the dot
 * count is taken only at attach time.
 */
package com.ixtavan.commonview.indicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ixtavan.common_library.utils.XLog;
import com.ixtavan.widget.commonview.R;

/**
 * @desc 通过 attachToViewPager2 关联 ViewPager2
 */
public class Vp2IndicatorView extends View {

    //圆
    public static final int STYLE_CIRCLR_CIRCLE = 0;

    private String TAG = "Vp2IndicatorView";

    /**
     * 未选中颜色
     */
    private ColorStateList mColorUnSelected;
    /**
     * 未选中 画笔
     */
    private Paint mUnSelectedPaint;
    /**
     * 选中颜色
     */
    private ColorStateList mColorSelected;
    /**
     * 选中 画笔
     */
    private Paint mSelectedPaint;

    /**
     * Only STYLE_CIRCLR_CIRCLE is defined, and the switches in onMeasure and onDraw send every
     * value to the circle branch.
     */
    private int mIndicatorStyle = 0;

    // 圆圈 的半径     圆圈 相关
    private int circleCircleRadius = 0;
    //指示器的宽
    private int mIndicatorItemWidth;
    //指示器的高
    private int mIndicatorItemHeight;
    // 指示器item 个数
    private int mIndicatorItemCount = 0;
    // 当前位置  选中
    private int mCurrentSeletedPosition = 0;


    /**
     * 与 同类ViewPager 二级联动时，
     * 线上播放放的viewpager 个数
     * 5
     * 1 2 3 4 5
     * <p>
     * 5
     * 1 2 3 4 5
     */
    private int realCount = 0;


    /**
     * init must run before intPaint, because the paints read the colors it loads. verifyItemCount
     * then runs with both count and position at 0, which sets the selection to -1, so no dot is
     * highlighted until attachToViewPager2 sets real values.
     */
    public Vp2IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
        intPaint();
        verifyItemCount();
    }

    public Vp2IndicatorView(Context context) {
        this(context, null);
    }

    public Vp2IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mColorSelected = getContext().getColorStateList(R.color.dot_selected);
        mColorUnSelected = getContext().getColorStateList(R.color.dot_un_selected);
        mIndicatorItemDistance = dip2px(9);

        mIndicatorStyle = STYLE_CIRCLR_CIRCLE;
        circleCircleRadius = dip2px(3);
    }

    private void intPaint() {
        mUnSelectedPaint = new Paint();
        mUnSelectedPaint.setStyle(Paint.Style.FILL);
        mUnSelectedPaint.setAntiAlias(true);
        // getDefaultColor ignores view state. A null color list falls back to gray here, and to
        // red for the selected paint.
        mUnSelectedPaint.setColor(mColorUnSelected == null ? Color.GRAY : mColorUnSelected.getDefaultColor());

        mSelectedPaint = new Paint();
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setColor(mColorSelected == null ? Color.RED : mColorSelected.getDefaultColor());

        mIndicatorItemRectF = new RectF();
    }


    /**
     * 额外的间距
     */
    private int mIndicatorItemDistance;
    private RectF mIndicatorItemRectF;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width spec is read but not used, so the width is always the exact span of the dots.
        // For example, radius 6 px, gap 18 px and five dots give 6*2*5 + 4*18 = 132 px. The height
        // takes the spec size, but never less than one diameter.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        switch (mIndicatorStyle) {

            case STYLE_CIRCLR_CIRCLE:
            default:
                //圆+ 间距 * 圆圈 个数
                mIndicatorItemWidth = circleCircleRadius * 2 * mIndicatorItemCount + (mIndicatorItemCount - 1) * mIndicatorItemDistance;
                mIndicatorItemHeight = Math.max(height, circleCircleRadius * 2);
                break;
        }
        setMeasuredDimension(mIndicatorItemWidth, mIndicatorItemHeight);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Dots are centred vertically in the measured height and laid out from x = 0, which
        // matches the width computed in onMeasure.
        int cy = mIndicatorItemHeight / 2;

        XLog.d(TAG, "mIndicatorItemCount:" + mIndicatorItemCount);
        // Each dot's centre lies one radius, plus i diameters and i gaps, from the left edge. With
        // radius 6 and gap 18, dot 2 sits at 5*6 + 2*18 = 66. Only the index equal to
        // mCurrentSeletedPosition uses the selected paint.
        for (int i = 0; i < mIndicatorItemCount; i++) {
            switch (mIndicatorStyle) {
                case STYLE_CIRCLR_CIRCLE:
                default:
                    //圆圈类型
                    int cx = (2 * i + 1) * circleCircleRadius + mIndicatorItemDistance * i;
                    canvas.drawCircle(cx, cy, circleCircleRadius, i == mCurrentSeletedPosition ? mSelectedPaint : mUnSelectedPaint);
                    break;
            }
        }
    }

    /**
     * 与 同类ViewPager 二级联动时，
     * 线上播放放的viewpager 个数
     * 5
     * 1 2 3 4 5
     * <p>
     * 5
     * 1 2 3 4 5
     *
     * @param realCount
     */
    public void setRealCount(int realCount) {
        this.realCount = realCount;
    }

    /**
     * 关联 ViewPager2
     *
     * @param vp2
     */
    public void attachToViewPager2(final ViewPager2 vp2) {
        final RecyclerView.Adapter adapter = vp2.getAdapter();
        if (adapter != null) {
            // A non-zero realCount folds the pager position onto the real page count, so current
            // item 12 with realCount 5 selects dot 2. Otherwise the adapter's count and the
            // current item are used as they are.
            if (realCount != 0) {
                mIndicatorItemCount = realCount;
                mCurrentSeletedPosition = vp2.getCurrentItem() % realCount;
            } else {
                mIndicatorItemCount = adapter.getItemCount();
                mCurrentSeletedPosition = vp2.getCurrentItem();
            }
            verifyItemCount();
        }

        // The callback reads the pager's current item instead of the position argument, and it
        // never changes the dot count. If the adapter was null at attach time, the selection stays
        // put but the view is still redrawn. postInvalidate allows the redraw to be requested from
        // any thread.
        vp2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (vp2 != null && adapter != null) {
                    if (realCount != 0) {
                        mCurrentSeletedPosition = vp2.getCurrentItem() % realCount;
                    } else {
                        mCurrentSeletedPosition = vp2.getCurrentItem();
                    }
                }
                postInvalidate();
            }
        });

        XLog.d(getClass().getSimpleName(), "mIndicatorItemCount:" + mIndicatorItemCount);
        XLog.d(getClass().getSimpleName(), "mCurrentSeletedPosition:" + mCurrentSeletedPosition);
    }


    /**
     * Clamps the selection to the last dot. When the count is 0 this gives -1, which matches no
     * index in onDraw.
     */
    private void verifyItemCount() {
        if (mCurrentSeletedPosition >= mIndicatorItemCount) {
            mCurrentSeletedPosition = mIndicatorItemCount - 1;
        }
    }

    /**
     * Converts dp to pixels, rounding half up: 3 dp at density 2.75 is 8.25 + 0.5, truncated to 8
     * px.
     */
    public int dip2px(float dipValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

}
