/*
 * Collapsible block for a course section. A title, or an offline content area in its place, acts
 * as the header; a content container is shown when open; and a bottom area with an optional
 * divider is shown when closed. expand and collapse swap the content and bottom areas, switch the
 * title arrow, adjust the divider in offline mode and notify the listener. Header clicks toggle
 * only while the view is marked expandable, and they choose the direction from the content
 * container's current visibility. Callers fill the areas through the add and set methods after
 * construction.
 */
package com.callaria.superclass.coursesectionlist.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.callaria.superclass.study.R;
import com.dralania.photopicker.util.DipPxUtils;

/**
 * 课程目录章节下的内容扩展收起样式抽取的View
 * 包含标题栏和扩展内容区域，标题栏和扩展内容区域支持自由隐藏
 */
public class SectionExpandableView extends RelativeLayout {

    /**
     * Gates header clicks only; calling expand and collapse directly still works.
     */
    private Boolean isExpandable = false; // 可点击展开，默认不可点击
    private View mFreezeContainer;
    private LinearLayout mLLContainer;
    private FrameLayout mFLContent; // 离线内容的容器
    private TextView mTvTitle;
    private LinearLayout mLLBottom;
    private View mLLBottomDividingLine;
    /**
     * Tracks the last expand or collapse call, and stays false until one runs, whatever the
     * layout's initial visibility.
     */
    private Boolean isOpened = false;
    private OnExpandChangeListener mOnExpandChangeListener;
    /**
     * Read only when expand or collapse runs, so set it before toggling for the divider to follow.
     */
    private boolean isOffline = false;


    public SectionExpandableView(Context context) {
        super(context);
        onCreateView();
    }

    public SectionExpandableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        onCreateView();
    }

    public SectionExpandableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreateView();
    }

    private void onCreateView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_course_section_expandable_container, this);
        mFLContent = findViewById(R.id.expandable_container_offline);
        mTvTitle = findViewById(R.id.expandable_container_tv_title);
        mLLContainer = findViewById(R.id.expandable_container_fl_content);
        mFreezeContainer = findViewById(R.id.section_freeze_container);
        mLLBottom = findViewById(R.id.expandable_container_ll_bottom);
        mLLBottomDividingLine = findViewById(R.id.expandable_container_ll_dividing_line);
        // Both header views share the same toggle, whose direction comes from the content
        // container's visibility rather than from isOpened.
        mFLContent.setOnClickListener(v -> {
            // 不可折叠，则不允许点击事件
            if (!isExpandable) return;
            if (mLLContainer.getVisibility() == View.VISIBLE) {
                collapse();
            } else {
                expand();
            }
        });
        mTvTitle.setOnClickListener(v -> {
            // 不可折叠，则不允许点击事件
            if (!isExpandable) return;
            if (mLLContainer.getVisibility() == View.VISIBLE) {
                collapse();
            } else {
                expand();
            }
        });
    }

    /**
     * 动态添加默认视图到bottom里
     *
     * @param itemView 别传null，addView方法会崩溃
     */
    public void addBottomItemView(View itemView) {
        mLLBottom.addView(itemView);
    }

    /**
     * 动态添加默认视图到内容容器里
     *
     * @param itemView 别传null，addView方法会崩溃
     */
    public void addContentItem(View itemView) {
        mLLContainer.addView(itemView);
    }

    /**
     * Hides the content and shows the bottom area. In offline mode the divider appears only when
     * the bottom has children, with 16dp side margins, a 12dp top margin and a 16dp bottom margin;
     * otherwise it is hidden.
     */
    public void collapse() {
        isOpened = false;
        mLLContainer.setVisibility(View.GONE);
        mLLBottom.setVisibility(VISIBLE);
        if (isOffline) {
            if (mLLBottom.getChildCount() > 0) {
                // 如果有Bottom都显示分割线把bottom View和字段分开
                ViewGroup.MarginLayoutParams linearLayoutParams = (ViewGroup.MarginLayoutParams) mLLBottomDividingLine.getLayoutParams();
                linearLayoutParams.setMargins(DipPxUtils.dip2px(mLLBottomDividingLine.getContext(), 16), DipPxUtils.dip2px(mLLBottomDividingLine.getContext(), 12), DipPxUtils.dip2px(mLLBottomDividingLine.getContext(), 16), DipPxUtils.dip2px(mLLBottomDividingLine.getContext(), 16));

                // Setting the params again makes the changed margins take effect in the next
                // layout.
                mLLBottomDividingLine.setLayoutParams(linearLayoutParams);

                mLLBottomDividingLine.setVisibility(VISIBLE);
            } else {
                mLLBottomDividingLine.setVisibility(GONE);
            }
        } else {
            mLLBottomDividingLine.setVisibility(GONE);
        }
        mTvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_collapse, 0);
        if (mOnExpandChangeListener != null) {
            mOnExpandChangeListener.onChange(isOpened);
        }
    }

    /**
     * Shows the content and hides the bottom area. In offline mode the divider stays visible with
     * only a 12dp top margin and no side margins.
     */
    public void expand() {
        isOpened = true;
        mLLContainer.setVisibility(View.VISIBLE);
        mLLBottom.setVisibility(GONE);
        if (isOffline) {
            // 因为隐藏了字段， bottomDividerView可以贴着mFLContent显示。
            ViewGroup.MarginLayoutParams linearLayoutParams = (ViewGroup.MarginLayoutParams) mLLBottomDividingLine.getLayoutParams();
            linearLayoutParams.setMargins(0, DipPxUtils.dip2px(mLLBottomDividingLine.getContext(), 12), 0, 0);
            mLLBottomDividingLine.setLayoutParams(linearLayoutParams);
            mLLBottomDividingLine.setVisibility(VISIBLE);
        } else {
            mLLBottomDividingLine.setVisibility(GONE);
        }
        mTvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_expand, 0);
        if (mOnExpandChangeListener != null) {
            mOnExpandChangeListener.onChange(isOpened);
        }
    }

    public boolean isOpen() {
        return isOpened;
    }

    public void removeBottomItemView() {
        mLLBottom.removeAllViews();
    }

    /**
     * Replaces any bottom children with the one view, whereas addBottomItemView appends.
     */
    public void setBottomView(View bottomView) {
        mLLBottom.removeAllViews();
        mLLBottom.addView(bottomView);
    }

    public void setBottomViewGravity(int gravity) {
        mLLBottom.setGravity(gravity);
    }

    public void setContentView(View contentView) {
        //添加前，把容器中的childView全部删除
        mLLContainer.removeAllViews();
        mLLContainer.addView(contentView);
    }

    /**
     * 设置是否可以打开
     *
     * @param isExpandable
     */
    public void setExpandable(boolean isExpandable) {
        this.isExpandable = isExpandable;
    }

    /**
     * 是否是离线状态的图解栏
     */
    public void setIsOffline(boolean isOffline) {
        this.isOffline = isOffline;
    }

    /**
     * Replaces the offline container's children with the given view.
     */
    public void setOfflineContentView(View contentView) {
        mFLContent.removeAllViews();
        mFLContent.addView(contentView);
    }

    /**
     * The offline content and the title are mutually exclusive: showing one hides the other, and
     * both toggle on click.
     */
    public void setOfflineContentViewVisible(boolean visible) {
        if (visible) {
            mFLContent.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.GONE);
        } else {
            mFLContent.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setOnExpandChangeListener(OnExpandChangeListener l) {
        mOnExpandChangeListener = l;
    }

    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    public void setTitleTextColor(@ColorInt int color) {
        mTvTitle.setTextColor(color);
    }

    public void showFreeze(boolean show) {
        mFreezeContainer.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 展开、折叠状态变更回调
     */
    public interface OnExpandChangeListener {
        void onChange(boolean opened);
    }
}
