/*
 * Builds and owns a wrapping set of LabelView chips on top of FlowView, made from strings,
 * optional icons and a type value, with single selection and a click callback. Every put method
 * and setLabelData inflates a chip in getLabelView, which applies the item styling read from
 * attributes or set through the setters, then adds it through the overridden addView, which
 * records it in labelViews. labelList keeps the texts in insertion order. A click restyles the
 * chips through selectLabel and then reports text, type and index to the listener.
 */
package com.callaria.superclass.ui.view.label;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class LabelContainerView extends FlowView implements View.OnClickListener {
    /**
     * Called after the selection styling has already been applied.
     */
    public interface OnItemClickListener {
        /**
         * @param label 表现文本内容
         * @param type  当前所点击的控件的类型
         * @param index 在所有labelview中的第几个位置，从0开始
         */
        void onClick(String label, int type, int index);
    }

    /**
     * Texts of the labels in the order they were added; within this class only removeAllView
     * clears it.
     */
    public final List<String> labelList = new ArrayList<>();
    /**
     * Filled only by the single-argument addView override; other addView overloads do not record
     * the child here.
     */
    private final List<LabelView> labelViews = new ArrayList<>();

    //标签距离组件左右距离
    private int itemStartAndEndPadding;

    //标签距离组件上下距离
    private int itemTopAndBottomPadding;

    //标签高度
    private int itemHeight;

    //标签宽度
    private int itemWidth;

    //标签icon大小
    private int drawableLeftWidth;
    private int drawableLeftHeight;
    private int drawableTopWidth;
    private int drawableTopHeight;
    private int drawableRightWidth;
    private int drawableRightHeight;
    private int drawableBottomWidth;
    private int drawableBottomHeight;
    //icon位置
    private int drawableDirection;

    //标签icon间距
    private int iconPadding;

    //是否显示一个Item
    private boolean displayOneItem;

    //是否自带默认背景
    private boolean needDefaultBg;

    //文字大小
    private int itemTextSize;

    //文字颜色
    private int itemTextColor;

    //文字对齐
    private int itemAlign;

    //标签默认背景
    private Drawable itemBackground;

    //当前选中项文字颜色
    private int itemSelectedTextColor;

    //当前选中项背景色
    private Drawable itemSelectedBackground;

    //监听器
    private OnItemClickListener itemClickListener;

    public LabelContainerView(Context context) {
        super(context);
    }

    public LabelContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after FlowView has read its own attributes; each class's private readAttributes
        // reads its own styleable.
        readAttributes(context, attrs);
    }

    public LabelContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        try {
            if (attrs != null) {
                TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelContainerView);
                // Stored in pixels; getLabelView converts it back with pxToDp before passing it
                // on.
                itemTextSize = typedArray.getDimensionPixelSize(R.styleable.LabelContainerView_itemTextSize, DisplayUtils.dp2px(getContext(), 12));
                itemStartAndEndPadding = typedArray.getDimensionPixelSize(R.styleable.LabelContainerView_itemPaddingStartAndEnd, 0);
                itemTopAndBottomPadding = typedArray.getDimensionPixelSize(R.styleable.LabelContainerView_itemPaddingTopAndBottom, 0);
                // WRAP_CONTENT is the default size, so an unset height or width reaches the label
                // as that layout constant.
                itemHeight = typedArray.getDimensionPixelSize(R.styleable.LabelContainerView_itemHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemWidth = typedArray.getDimensionPixelSize(R.styleable.LabelContainerView_itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                displayOneItem = typedArray.getBoolean(R.styleable.LabelContainerView_displayOneItem, false);
                iconPadding = typedArray.getDimensionPixelSize(R.styleable.LabelContainerView_iconPadding, 0);
                needDefaultBg = typedArray.getBoolean(R.styleable.LabelContainerView_needDefaultBg, false);
                itemBackground = typedArray.getDrawable(R.styleable.LabelContainerView_item_Background);
                itemSelectedBackground = typedArray.getDrawable(R.styleable.LabelContainerView_item_Selected_Background);
                itemTextColor = typedArray.getColor(R.styleable.LabelContainerView_itemTextColor, 0xFFCE8049);
                // Defaults to itemTextColor, so it has to be read after that line.
                itemSelectedTextColor = typedArray.getColor(R.styleable.LabelContainerView_itemSelectedTextColor, itemTextColor);
                drawableLeftWidth = typedArray.getDimensionPixelOffset(R.styleable.LabelContainerView_drawableLeftWidth, 0);
                drawableLeftHeight = typedArray.getDimensionPixelOffset(R.styleable.LabelContainerView_drawableLeftHeight, 0);
                drawableTopWidth = typedArray.getDimensionPixelOffset(R.styleable.LabelContainerView_drawableTopWidth, 0);
                drawableTopHeight = typedArray.getDimensionPixelOffset(R.styleable.LabelContainerView_drawableTopHeight, 0);
                drawableRightWidth = typedArray.getDimensionPixelOffset(R.styleable.LabelContainerView_drawableRightWidth, 0);
                drawableRightHeight = typedArray.getDimensionPixelOffset(R.styleable.LabelContainerView_drawableRightHeight, 0);
                drawableBottomWidth = typedArray.getDimensionPixelOffset(R.styleable.LabelContainerView_drawableBottomWidth, 0);
                drawableBottomHeight = typedArray.getDimensionPixelOffset(R.styleable.LabelContainerView_drawableBottomHeight, 0);
                itemAlign = typedArray.getInt(R.styleable.LabelContainerView_item_align, 13);
                drawableDirection = typedArray.getInt(R.styleable.LabelContainerView_drawableDirection, 0);
                // Forces MATCH_PARENT item width whatever the itemWidth attribute held.
                if (displayOneItem) {
                    itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                typedArray.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int indexOfLabel(LabelView labelView) {
        // Matches by title, so the first label with an equal title wins: with titles A, B, A,
        // clicking the third reports index 0.
        if (labelViews != null && labelViews.size() > 0) {
            for (int i = 0; i < labelViews.size(); i++) {
                if (labelViews.get(i) != null && labelView.getTitle().equals(labelViews.get(i).getTitle())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 将全部都处理为未选中，然后将本次选中的设置为选中状态。用于修改UI
     *
     * @param labelView 本次被点击的view
     */
    private void selectLabel(LabelView labelView) {
        // Every label currently reporting isSelecting goes back to itemTextColor and
        // itemBackground before the clicked one is styled.
        if (labelViews != null && labelViews.size() > 0) {
            for (LabelView item : labelViews) {
                if (item.isSelecting()) {
                    item.setSelected(false);
                    item.setTextViewColor(itemTextColor);
                    item.setBackground(itemBackground);
                }
            }
            if (itemSelectedBackground == null) {
                // The fallback is stored in the field, so later selections and setLabelSelected
                // also get itemBackground.
                itemSelectedBackground = itemBackground;
            }

            labelView.setSelecting(true);
            labelView.setSelectedTextViewColor(itemSelectedTextColor);
            if (itemSelectedBackground != null) {
                labelView.setSelectedRlContainerBg(itemSelectedBackground);
            }
        }
    }

    private LabelView getLabelView() {
        LabelView labelView =
                (LabelView) LayoutInflater.from(getContext()).inflate(R.layout.view_label, this, false);
        // itemTextSize is in pixels and is converted to dp for the label.
        labelView.setTextViewSize(DisplayUtils.pxToDp(getContext(), itemTextSize));
        labelView.setRlContainerHeight(itemHeight);
        labelView.setRlContainerWidth(itemWidth);
        labelView.setTextViewColor(itemTextColor);
        labelView.setStartAndEndPadding(itemStartAndEndPadding);
        labelView.setTopAndBottomPadding(itemTopAndBottomPadding);
        labelView.setmLeftHeight(drawableLeftHeight);
        labelView.setmLeftWidth(drawableLeftWidth);
        labelView.setmRightHeight(drawableRightHeight);
        labelView.setmRightWidth(drawableRightWidth);
        labelView.setmTopHeight(drawableTopHeight);
        labelView.setmTopWidth(drawableTopWidth);
        labelView.setmBottomHeight(drawableBottomHeight);
        labelView.setmBottomWidth(drawableBottomWidth);
        labelView.setAlign(itemAlign);
        //处理背景色
        if (!needDefaultBg) {
            // Without needDefaultBg the layout's own background is cleared; a set itemBackground
            // replaces it in either case.
            labelView.setRlContainerBg(null);
        }
        if (itemBackground != null) {
            labelView.setRlContainerBg(itemBackground);
        }
        return labelView;
    }

    @Override
    public void addView(View child) {
        if (child instanceof LabelView) {
            // labelViews grows in step with the children added here, so its positions follow
            // addition order for indexOfLabel and setLabelSelected.
            labelViews.add((LabelView) child);
        }
        super.addView(child);
    }

    @Override
    public void onClick(View v) {
        // Only LabelView clicks are handled; selection is updated before the listener is called.
        if (v instanceof LabelView) {
            final LabelView labelView = (LabelView) v;
            String label = labelView.getTitle();
            final int type = labelView.getType();
            selectLabel(labelView);
            if (itemClickListener != null) {
                itemClickListener.onClick(label, type, indexOfLabel(labelView));
            }
        }
    }

    public void putImageLabel(Drawable drawable, String text, int type) {
        labelList.add(text);
        LabelView labelView = getLabelView();
        labelView.setTextViewString(text);
        labelView.setOnClickListener(this);
        // drawableDirection picks the icon's side and is shared by all image labels.
        labelView.setIcon(drawable, drawableDirection);
        labelView.setIconPadding(iconPadding);
        labelView.setDrawablesSize();
        labelView.setType(type);
        addView(labelView);
    }

    /**
     * Unlike the other two icon overloads, no type is set on this label.
     */
    public void putImageLabel(int resId, String text) {
        labelList.add(text);
        LabelView labelView = getLabelView();
        labelView.setTextViewString(text);
        labelView.setOnClickListener(this);
        labelView.setIcon(resId, drawableDirection);
        labelView.setIconPadding(iconPadding);
        labelView.setDrawablesSize();
        addView(labelView);
    }

    public void putImageLabel(String url, String text, int type) {
        labelList.add(text);
        LabelView labelView = getLabelView();
        labelView.setTextViewString(text);
        labelView.setOnClickListener(this);
        labelView.setIcon(url, drawableDirection);
        labelView.setIconPadding(iconPadding);
        labelView.setDrawablesSize();
        labelView.setType(type);
        addView(labelView);
    }

    public void putLabel(String text) {
        labelList.add(text);
        LabelView labelView = getLabelView();
        labelView.setTextViewString(text);
        labelView.setOnClickListener(this);
        addView(labelView);
    }

    public void putLabel(String text, int type) {
        labelList.add(text);
        LabelView labelView = getLabelView();
        labelView.setTextViewString(text);
        labelView.setOnClickListener(this);
        labelView.setType(type);
        addView(labelView);
    }

    /**
     * 移除所有标签
     */
    public void removeAllView() {
        // Both lists are cleared too, so positions in labelViews start over with the next added
        // label.
        removeAllViews();
        labelViews.clear();
        labelList.clear();
    }

    /**
     * 设置LabelView的图标大小
     *
     * @param IconSizeWH 图标宽高
     */
    public void setIconSize(int IconSizeWH) {
        // Each size is converted from dp; the change reaches only labels created afterwards, since
        // getLabelView reads these fields.
        this.drawableLeftWidth = DisplayUtils.dp2px(getContext(), IconSizeWH);
        this.drawableLeftHeight = DisplayUtils.dp2px(getContext(), IconSizeWH);
        this.drawableTopWidth = DisplayUtils.dp2px(getContext(), IconSizeWH);
        this.drawableTopHeight = DisplayUtils.dp2px(getContext(), IconSizeWH);
        this.drawableRightWidth = DisplayUtils.dp2px(getContext(), IconSizeWH);
        this.drawableRightHeight = DisplayUtils.dp2px(getContext(), IconSizeWH);
        this.drawableBottomWidth = DisplayUtils.dp2px(getContext(), IconSizeWH);
        this.drawableBottomHeight = DisplayUtils.dp2px(getContext(), IconSizeWH);
    }

    /**
     * 设置LabelView的文字颜色
     *
     * @param color 颜色
     */
    public void setItemTextColor(int color) {
        // Used for new labels and for the colour restored on deselection; existing unselected
        // labels keep their colour.
        this.itemTextColor = color;
    }

    public void setItemWidth(int width) {
        // Only labels created afterwards get this width.
        this.itemWidth = width;
    }


    public void setLabelData(List<String> labelData, boolean needClick) {
        // Null or empty data hides the view and leaves the existing labels in place.
        if (labelData != null && labelData.size() > 0) {
            setVisibility(VISIBLE);
            // removeAllView empties labelList before the new texts are copied in, so only they are
            // iterated.
            removeAllView();
            labelList.addAll(labelData);
            for (String label : labelList) {
                LabelView labelView = getLabelView();
                labelView.setTextViewString(label);
                // Without needClick no listener is set, so these labels never select or report
                // clicks.
                if (needClick) {
                    labelView.setOnClickListener(this);
                }
                addView(labelView);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 手动修改状态为已选择
     *
     * @param position index
     */
    public void setLabelSelected(int position) {
        // Negative or out-of-range positions are ignored.
        if (labelViews != null && labelViews.size() > 0 && position < labelViews.size() && position >= 0) {
            LabelView labelView = labelViews.get(position);
            if (labelView != null) {
                // Other labels keep their state here, unlike selection by click;
                // itemSelectedBackground may still be null if no click has set its fallback.
                labelView.setSelecting(true);
                labelView.setSelectedTextViewColor(itemSelectedTextColor);
                labelView.setSelectedRlContainerBg(itemSelectedBackground);
            }
        }
    }

    /**
     * 用于设置标签点击回调
     *
     * @param listener 点击监听器
     */
    public void setListener(OnItemClickListener listener) {
        // Passing null removes the callback; onClick checks for it before calling.
        this.itemClickListener = listener;
    }
}
