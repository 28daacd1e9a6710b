package com.callaria.superclass.common.choosecountry.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Wraps an adapter item view together with an optional header view or, when
 * there is no header, an optional background drawable drawn above the item.
 */
class CourseTableWrapperView extends ViewGroup {

    /**
     * The header view will stay at the top of the list.
     */
    View headerView;
    /**
     * The list item is the view from the adapter.
     */
    View listItemView;
    /**
     * This is the Y position of the list item, relative to the list item view.
     * This is used when the list item is offset, e.g. by a header that is
     * pinned.
     */
    int listItemTop;

    /**
     * The background drawable of this view, if any.
     */
    Drawable backgroundDrawable;
    /**
     * The intrinsic height of the background drawable.
     */
    int backgroundDrawableHeight;

    public CourseTableWrapperView(Context context) {
        super(context);
    }

    /**
     * Update the wrapped views.
     *
     * @param listItem           the list view item, e.g. from the adapter
     * @param header             the header view, or {@code null} if no header is applicable for
     *                           this list item.
     * @param backgroundDrawable   the {@link Drawable} to display in the background of the
     *                                   list item. Can be {@code null} for no background.
     * @param backgroundDrawableHeight the intrinsic height of the background drawable
     */
    void update(final View listItem, final View header, Drawable backgroundDrawable,
            int backgroundDrawableHeight) {
        // Fails here because onLayout and onMeasure use listItemView without a null check.
        if (listItem == null) {
            throw new NullPointerException("List view item must not be null.");
        }

        // Replace the list view item
        if (this.listItemView != listItem) {
            removeView(this.listItemView);

            this.listItemView = listItem;
            // A view may have only one parent. Detaching it from any other ViewGroup first keeps
            // addView from throwing IllegalStateException.
            final ViewParent parent = this.listItemView.getParent();
            if (parent != this && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.listItemView);
            }

            addView(this.listItemView);
        }

        // Replace or add the header
        if (this.headerView != header) {
            // A null header simply removes the old one, and no header is added in its place.
            if (this.headerView != null) {
                removeView(this.headerView);
            }

            this.headerView = header;
            if (this.headerView != null) {
                addView(this.headerView);
            }
        }

        // Update drawable
        if (this.backgroundDrawable != backgroundDrawable) {
            // The height is stored only when the drawable instance changes. Passing a new height
            // with the same drawable keeps the old height.
            this.backgroundDrawable = backgroundDrawable;
            this.backgroundDrawableHeight = backgroundDrawableHeight;
            // Triggers a redraw so dispatchDraw paints the new drawable.
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        // The drawable is painted after the children, and only when there is no header. It fills
        // the strip above the item that onLayout leaves free.
        if (headerView == null && backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r,
            final int b) {
        final int width = getWidth();
        final int height = getHeight();
        // The item starts below whichever strip is present. For example, a 48px header sets
        // listItemTop to 48, and the item spans from 48 down to the full height.
        if (headerView != null) {
            final int headerHeight = headerView.getMeasuredHeight();
            headerView.layout(0, 0, width, headerHeight);
            listItemTop = headerHeight;
            listItemView.layout(0, listItemTop, width, height);
        } else {
            if (backgroundDrawable != null) {
                // The drawable's bounds are set only here, so they follow the width of the most
                // recent layout.
                backgroundDrawable.setBounds(0, 0, width, backgroundDrawableHeight);
                listItemTop = backgroundDrawableHeight;
                listItemView.layout(0, listItemTop, width, height);
            } else {
                listItemTop = 0;
                listItemView.layout(0, 0, width, height);
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The width is taken from the spec whatever its mode. The height is the header or drawable
        // strip plus the item, for example 40 + 120 = 160.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int height = 0;
        if (headerView != null) {
            // Children are measured with this view's own specs, so the header and the item each
            // see the full available height.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            height += headerView.getMeasuredHeight();
        } else if (backgroundDrawable != null) {
            height += backgroundDrawableHeight;
        }
        measureChild(listItemView, widthMeasureSpec, heightMeasureSpec);
        height += listItemView.getMeasuredHeight();
        setMeasuredDimension(width, height);
    }

    /**
     * Determine whether or not this view has a header view attached.
     *
     * @return {@code true} if this view has a header attached.
     */
    boolean hasHeaderView() {
        return headerView != null;
    }
}
