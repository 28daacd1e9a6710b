/*
 * Lays out child views left to right in wrapping rows, with optional per-row alignment, a row
 * limit and vertical divider lines drawn between neighbours in a row. onMeasure walks the children
 * once with a wrap rule to size the view, capping width and height at maxLineCount rows when a
 * limit is set. onLayout then rebuilds the shared lines, lineHeights and lineWidths lists through
 * splitIntoLines, places each child and hides children past the limit. onDraw reads those same
 * lists, so dividers appear only after a layout pass has filled them.
 */
package com.callaria.superclass.ui.view.label;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.callaria.superclass.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FlowView extends ViewGroup {
    /**
     * Children grouped by row, rebuilt on each onLayout and read again by onDraw; index i in the
     * three lists describes the same row.
     */
    private List<List<View>> lines = new ArrayList<>();
    private List<Integer> lineHeights = new ArrayList<>();
    /**
     * Despite the name, holds each row's horizontal alignment offset from getAlignOffset, not its
     * width; onLayout and onDraw add it to the left padding.
     */
    private List<Integer> lineWidths = new ArrayList<>();
    //水平间距
    private int horizontalSpacing = 0;
    //竖直间距
    private int verticalSpacing = 0;
    //视图组自身的布局，默认为左对齐
    public static final int LEFT_ALIGN = 0;
    /**
     * Matched against the self_orientation attribute in getAlignOffset.
     */
    public static final int CENTER_ALIGN = 1;
    public static final int RIGHT_ALIGN = 2;
    /**
     * Any value other than LEFT_ALIGN, CENTER_ALIGN and RIGHT_ALIGN gives offset 0, which aligns
     * left.
     */
    private int selfOrientation = LEFT_ALIGN;
    //是否展示线
    private boolean displaySplitLine;
    //最大行数
    private int maxLineCount = -1;
    //线条宽度
    private int splitLineWidth;
    //线条高度
    private int splitLineHeight;
    //线条颜色
    private int splitLineColor;
    //画笔
    private Paint linePaint;
    //路径
    private Path linePath;

    /**
     * Only the attribute constructors read attributes and create the paint; with this one
     * displaySplitLine stays false, so onDraw never reaches the paint.
     */
    public FlowView(Context context) {
        super(context);
    }

    public FlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaint();
    }

    public FlowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // Colour and stroke width come from the attributes, so this has to run after
        // readAttributes.
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(splitLineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(splitLineWidth);
        linePath = new Path();
        // ViewGroup skips onDraw by default; without this the divider lines would never be drawn.
        setWillNotDraw(false);
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        try {
            if (attrs != null) {
                // A failure while reading is printed and leaves the remaining fields at their
                // defaults; a null attrs keeps every default.
                TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowView);
                horizontalSpacing = typedArray.getDimensionPixelSize(R.styleable.FlowView_horizontal_Spacing, 0);
                verticalSpacing = typedArray.getDimensionPixelSize(R.styleable.FlowView_vertical_Spacing, 0);
                selfOrientation = typedArray.getInt(R.styleable.FlowView_self_orientation, LEFT_ALIGN);
                displaySplitLine = typedArray.getBoolean(R.styleable.FlowView_displaySplitLine, false);
                // The value -1 means no row limit; onMeasure and onLayout test for exactly -1.
                maxLineCount = typedArray.getInteger(R.styleable.FlowView_maxLineCount, -1);
                splitLineColor = typedArray.getColor(R.styleable.FlowView_splitLineColor, 0xFFFF9318);
                splitLineHeight = typedArray.getDimensionPixelSize(R.styleable.FlowView_splitLineHeight, 0);
                splitLineWidth = typedArray.getDimensionPixelSize(R.styleable.FlowView_splitLineWidth, 1);
                typedArray.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML with this view as parent get MarginLayoutParams, which the
        // casts in onMeasure, onLayout, onDraw and splitIntoLines rely on.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default measurement is replaced by the setMeasuredDimension call below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int childViewCount = getChildCount();
        //没有子视图时，宽高为0
        if (childViewCount == 0) {
            setMeasuredDimension(0, 0);
        } else {
            //表示当前行宽
            int lineWidth = 0;
            //表示当前行高
            int lineHeight = 0;
            //所有行中的最大宽度
            int maxWidth = 0;
            //所有行组成的总高度
            int contentHeight = 0;
            //限定行数内的最大宽度
            int maxWidthLimit = 0;
            //限定行数内的总高度
            int contentHeightLimit = 0;
            //当前行数
            int lineLabelCount = 1;

            //遍历所有子视图，获取不同行的行高总和与每行行宽
            for (int i = 0; i < getChildCount(); i++) {
                View childView = getChildAt(i);
                // measureChild measures against the parent spec less this view's padding, so each
                // child fits within the inner width.
                measureChild(childView, widthMeasureSpec, heightMeasureSpec);
                MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
                // Each visible child's width carries one trailing horizontalSpacing; GONE children
                // count as zero wide and zero high and never force a wrap.
                int childWidth = childView.getVisibility() == View.GONE ? 0 : childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + horizontalSpacing;
                int childHeight = childView.getVisibility() == View.GONE ? 0 : childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

                //当前行宽大于布局的宽度，需要换行
                if (childView.getVisibility() != View.GONE && lineWidth > 0 && lineWidth + childWidth > selfWidth + horizontalSpacing - getPaddingLeft() - getPaddingRight()) {
                    // The wrap test allows one extra spacing because the last child's trailing
                    // spacing is not drawn: with inner width 320, spacing 10 and children 100 wide
                    // (110 each), the third brings the row to 330 and fits, the fourth makes 440
                    // and wraps. A child wider than the row still stays on an empty row because
                    // lineWidth is 0, and the closed row's width drops its trailing spacing here.
                    maxWidth = Math.max(maxWidth, lineWidth - horizontalSpacing);
                    contentHeight += lineHeight;
                    // When the line just closed is the last allowed one, its running totals, with the
                    // gaps between its lines, become the size used under maxLineCount.
                    if (lineLabelCount == maxLineCount) {
                        maxWidthLimit = maxWidth;
                        // For example, maxLineCount 2 with rows 40 high and verticalSpacing 8:
                        // closing row 2 gives contentHeight 80 and a limited height of 88, while
                        // three rows give a full height of 120 + 16 = 136.
                        contentHeightLimit = contentHeight + (lineLabelCount - 1) * verticalSpacing;
                    }
                    lineLabelCount += 1;//行数+1
                    lineWidth = childWidth;//新的childView占新的一行，更新行宽
                    lineHeight = childHeight;//新的childView占新的一行，更新行高
                } else {
                    lineWidth += childWidth;//childView宽度累加得到行宽
                    lineHeight = Math.max(lineHeight, childHeight);//取较大值作为行高
                }

                //最后一行时，看行宽与最大宽度的。取较大值作为全局最大宽度
                if (i == getChildCount() - 1) {
                    // The final row is closed here because no later child triggers the wrap
                    // branch; the gaps between all rows are added once, as (rows − 1) ×
                    // verticalSpacing.
                    maxWidth = Math.max(lineWidth - horizontalSpacing, maxWidth);
                    contentHeight += lineHeight;
                    contentHeight += (lineLabelCount - 1) * verticalSpacing;
                }
                // Within the allowed lines, the limited size follows the full size, so content with
                // no more lines than maxLineCount is also covered.
                if (lineLabelCount == 1 || lineLabelCount <= maxLineCount) {
                    // The lineLabelCount == 1 case keeps the first row tracked whatever
                    // maxLineCount holds.
                    maxWidthLimit = maxWidth;
                    contentHeightLimit = contentHeight;
                }
            }

            //宽模式为EXACTLY时，宽度为精确值；
            if (modeWidth != MeasureSpec.EXACTLY) {
                // Only non-EXACTLY width modes take the content width; with a limit set, the width
                // of the allowed rows is used, so wider later rows do not widen the view.
                if (maxLineCount != -1) {
                    selfWidth = maxWidthLimit + getPaddingLeft() + getPaddingRight();
                } else {
                    selfWidth = maxWidth + getPaddingLeft() + getPaddingRight();
                }
            }
            //高模式为EXACTLY时，高度为精确值；
            if (modeHeight != MeasureSpec.EXACTLY) {
                // Likewise for height: with a limit set, rows past maxLineCount add no height.
                if (maxLineCount != -1) {
                    selfHeight = contentHeightLimit + getPaddingTop() + getPaddingBottom();
                } else {
                    selfHeight = contentHeight + getPaddingTop() + getPaddingBottom();
                }
            }
            setMeasuredDimension(selfWidth, selfHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The lists are cleared before each split, otherwise rows from earlier layout passes would
        // pile up.
        lines.clear();
        lineHeights.clear();
        lineWidths.clear();

        //遍历childView,放到不同的行中去
        splitIntoLines();

        int currentX = 0;
        int currentY = 0;
        currentX = getPaddingLeft();
        currentY = getPaddingTop();

        for (int i = 0; i < lines.size(); i++) {
            List<View> lineViews = lines.get(i);
            int lineHeight = lineHeights.get(i);
            int startWidth = lineWidths.get(i);
            // Starts the row at its alignment offset from the left padding.
            currentX += startWidth;

            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                if (child.getVisibility() != View.GONE) {
                    MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                    //为子View布局
                    int left = currentX + lp.leftMargin;
                    int top = currentY + lp.topMargin;
                    int right = left + child.getMeasuredWidth();
                    int bottom = top + child.getMeasuredHeight();
                    // The child is placed inside its margins at its measured size; the row height
                    // is not used to centre it, so children sit at the top of their row.
                    child.layout(left, top, right, bottom);

                    //行数如果大于最大行数且未设置为可以展示全部，则行外的标签tag将不会被展示
                    if ((i > maxLineCount - 1) && maxLineCount != -1) {
                        // Rows past the limit are still laid out, then hidden; once GONE they are
                        // skipped by later splitIntoLines passes and count as zero in onMeasure.
                        child.setVisibility(View.GONE);
                    }

                    // Advances by the full margin box plus one spacing, the same width
                    // splitIntoLines summed for this child.
                    currentX += child.getMeasuredWidth() + horizontalSpacing + lp.leftMargin + lp.rightMargin;

                }
            }
            //设置下一行的子View的currentX为框的左侧
            currentX = getPaddingLeft();
            currentY += lineHeight + verticalSpacing;
        }


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int currentX = 0;
        int currentY = 0;
        currentX = getPaddingLeft();

        for (int i = 0; i < lines.size(); i++) {
            List<View> lineViews = lines.get(i);
            int lineHeight = lineHeights.get(i);
            int startWidth = lineWidths.get(i);
            // Walks the rows exactly as onLayout did, so each divider x matches the laid-out gap.
            currentX += startWidth;
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                if (child.getVisibility() != View.GONE) {
                    MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                    //绘制分割线
                    if (displaySplitLine && (j != lineViews.size() - 1)) {
                        // The path is reused, so it is reset before each segment; otherwise
                        // earlier segments would be drawn again.
                        linePath.reset();
                        // The divider sits halfway through the spacing after this child; none is
                        // drawn after a row's last child.
                        float startX = currentX + lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin + horizontalSpacing / 2f;
                        // Vertically centred in the row: row height 40 and splitLineHeight 20 give
                        // a line from currentY + 10 to currentY + 30.
                        float startY = currentY + (lineHeight - splitLineHeight) / 2f;
                        float endX = startX;
                        float endY = startY + splitLineHeight;
                        linePath.moveTo(startX, startY);
                        linePath.lineTo(endX, endY);
                        canvas.drawPath(linePath, linePaint);
                    }

                    currentX += child.getMeasuredWidth() + horizontalSpacing + lp.leftMargin + lp.rightMargin;

                }
            }
            //设置下一行的子View的currentX为框的左侧
            currentX = getPaddingLeft();
            currentY += lineHeight + verticalSpacing;
        }


    }

    /**
     * 将childView添加到不同的行中
     */
    private void splitIntoLines() {
        int lineHeight = 0;
        int lineWidth = 0;
        int controlWidth = 0;
        List<View> lineViews = new ArrayList<>();
        // The inner width (padding removed) plus one spacing, as the rule in onMeasure, so both
        // wrap at the same child.
        controlWidth = getMeasuredWidth() + horizontalSpacing - getPaddingLeft() - getPaddingRight();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Unlike onMeasure, GONE children are left out of the rows entirely, so they take no
            // place in lines.
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + horizontalSpacing;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap rule as onMeasure; the first child of a row always stays on it, even if
            // wider than controlWidth.
            if (lineWidth > 0 && childWidth + lineWidth > controlWidth) {
                // The closed row's offset is computed from its summed width, which still holds its
                // trailing spacing.
                lineWidths.add(getAlignOffset(lineWidth, controlWidth));
                lineHeights.add(lineHeight);
                lines.add(lineViews);
                lineViews = new ArrayList<>();
                lineWidth = 0;
                // The row height restarts at the wrapping child's height; the max below leaves it
                // unchanged.
                lineHeight = childHeight;
            }

            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);

            lineViews.add(child);
        }
        // The last row is added even if no child is visible, so the lists always hold at least one
        // row.
        lineWidths.add(getAlignOffset(lineWidth, controlWidth));
        lineHeights.add(lineHeight);
        lines.add(lineViews);
    }

    /**
     * Both widths carry one trailing spacing, which cancels in the difference. For example,
     * inner width 320 and spacing 10 give controlWidth 330, and a 200-wide line centres at (330
     * − 200) / 2 = 65.
     */
    private int getAlignOffset(int lineWidth, int controlWidth) {
        int offset = 0;
        switch (selfOrientation) {
            case LEFT_ALIGN:
                offset = 0;
                break;
            case CENTER_ALIGN:
                // A row wider than controlWidth, as with one oversized child, gets a negative
                // offset and starts left of the padding.
                offset = (controlWidth - lineWidth) / 2;
                break;
            case RIGHT_ALIGN:
                offset = controlWidth - lineWidth;
                break;
        }
        return offset;
    }
}
