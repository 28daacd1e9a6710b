/*
 * Scroll-linked header bar for the course page. It fades in a background as the page scrolls and
 * shows a row of four tab labels once scrolled past a threshold. It highlights the current tab,
 * and turns label taps into ClickHeaderScrollEvent posts on the default EventBus carrying a target
 * scroll offset. The offsets come from setHeight and stay 0 until it is called. The tab row
 * appears only if setAllowDisplayTitle enabled it. The hiding setters collapse the row when only
 * one label is left.
 */
package com.callaria.superclass.courser.class_detail.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.ui.event.ClickHeaderScrollEvent;

import org.greenrobot.eventbus.EventBus;

public class ClassCourseHeaderView extends RelativeLayout implements View.OnClickListener {
    private View headDivider;
    private View headBackgroundView;
    private View headerContainer;
    private TextView headerCourseView;
    private TextView headerDetailView;
    private TextView headerCommentView;
    private TextView headerOutlineView;
    /**
     * Offset of the outline section, received as outlineHeight in setHeight.
     */
    private int scrollHeight;
    private int introHeight;
    private int commentHeight;
    private boolean allowDisplayTitle;

    public ClassCourseHeaderView(Context context) {
        super(context);
        init();
    }

    /**
     * Counts visible labels. When exactly one remains, it is hidden too, so after a label is
     * hidden the row shows either none or at least two. Counts of zero, two, three or four change
     * nothing.
     */
    private void hideHeaderByCount() {
        int currentPageCount = 0;
        if (headerCourseView.getVisibility() == VISIBLE) {
            currentPageCount++;
        }
        if (headerOutlineView.getVisibility() == VISIBLE) {
            currentPageCount++;
        }
        if (headerDetailView.getVisibility() == VISIBLE) {
            currentPageCount++;
        }
        if (headerCommentView.getVisibility() == VISIBLE) {
            currentPageCount++;
        }
        if (currentPageCount == 1) {
            headerCourseView.setVisibility(GONE);
            headerOutlineView.setVisibility(GONE);
            headerDetailView.setVisibility(GONE);
            headerCommentView.setVisibility(GONE);
        }
    }

    /**
     * Inflates the layout into this view; all four labels share this view as their click listener.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_class_course_header_layout, this);
        headDivider = findViewById(R.id.classcoursedetail_head_divider);
        headerContainer = findViewById(R.id.classcoursedetailactivity_header);
        headerCourseView = findViewById(R.id.classcoursedetailactivity_header_course_view);
        headerDetailView = findViewById(R.id.classcoursedetailactivity_header_detail_view);
        headerCommentView = findViewById(R.id.classcoursedetailactivity_header_comment_view);
        headerOutlineView = findViewById(R.id.classcoursedetailactivity_header_outline_view);
        headBackgroundView = findViewById(R.id.header_background_view);
        headerDetailView.setOnClickListener(this);
        headerOutlineView.setOnClickListener(this);
        headerCommentView.setOnClickListener(this);
        headerCourseView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Outline, detail and comment taps post the stored offset minus 64dp; the course tap posts
        // 0. Example: introHeight 1200px at density 3 gives 1200 - 192 = 1008.
        if (v.getId() == R.id.classcoursedetailactivity_header_outline_view) {
            EventBus.getDefault().post(new ClickHeaderScrollEvent(scrollHeight - DisplayUtils.dpToPx(getContext(), 64)));
        } else if (v.getId() == R.id.classcoursedetailactivity_header_detail_view) {
            EventBus.getDefault().post(new ClickHeaderScrollEvent(introHeight - DisplayUtils.dpToPx(getContext(), 64)));
        } else if (v.getId() == R.id.classcoursedetailactivity_header_course_view) {
            EventBus.getDefault().post(new ClickHeaderScrollEvent(0));
        } else if (v.getId() == R.id.classcoursedetailactivity_header_comment_view) {
            EventBus.getDefault().post(new ClickHeaderScrollEvent(commentHeight - DisplayUtils.dpToPx(getContext(), 64)));
        }
    }

    public ClassCourseHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClassCourseHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Alpha is distance over (max - headbar height). Example: max 800 and headbar 150 give
     * threshold 650; a distance of 325 yields alpha 0.5. Past the threshold the divider is shown,
     * and the container only if allowed. At or below it, the divider is GONE and the container
     * INVISIBLE, so it keeps its layout space.
     */
    public void onScroll(int distance, int max) {
        headBackgroundView.setAlpha(distance / (float) (max - getResources().getDimensionPixelOffset(R.dimen.view_shared_headbar_height_v2)));
        if (distance > max - getResources().getDimensionPixelOffset(R.dimen.view_shared_headbar_height_v2)) {
            // When not allowed, the container is left as it was, which stays INVISIBLE from the
            // lower branch.
            if (allowDisplayTitle) {
                headerContainer.setVisibility(VISIBLE);
            }
            headDivider.setVisibility(VISIBLE);
        } else {
            headDivider.setVisibility(GONE);
            headerContainer.setVisibility(INVISIBLE);
        }
    }

    /**
     * Resets all four labels to gray normal text, then makes only the chosen one black and bold; a
     * null type leaves all gray.
     */
    public void operateHeader(HeaderType headerType) {
        headerDetailView.setTextColor(getResources().getColor(R.color.common_gray_color));
        headerOutlineView.setTextColor(getResources().getColor(R.color.common_gray_color));
        headerCommentView.setTextColor(getResources().getColor(R.color.common_gray_color));
        headerCourseView.setTextColor(getResources().getColor(R.color.common_gray_color));

        headerDetailView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        headerOutlineView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        headerCommentView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        headerCourseView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        if (headerType == HeaderType.DETAIL) {
            headerDetailView.setTextColor(getResources().getColor(R.color.common_black_color));
            headerDetailView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (headerType == HeaderType.COMMENT) {
            headerCommentView.setTextColor(getResources().getColor(R.color.common_black_color));
            headerCommentView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (headerType == HeaderType.OUTLINE) {
            headerOutlineView.setTextColor(getResources().getColor(R.color.common_black_color));
            headerOutlineView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (headerType == HeaderType.COURSE) {
            headerCourseView.setTextColor(getResources().getColor(R.color.common_black_color));
            headerCourseView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    public void setAllowDisplayTitle(boolean allowDisplayTitle) {
        this.allowDisplayTitle = allowDisplayTitle;
    }

    public void setHeaderOutLineViewGone() {
        if (headerOutlineView != null) {
            headerOutlineView.setVisibility(GONE);
            hideHeaderByCount();
        }
    }

    public void setHeaderDetailViewGone() {
        if (headerDetailView != null) {
            headerDetailView.setVisibility(GONE);
            hideHeaderByCount();
        }
    }

    /**
     * Showing comments also restores the course label if it was hidden, for instance by
     * hideHeaderByCount. Hiding does not recount, so a single label can remain visible.
     */
    public void setHeaderCommentViewVisible(boolean visible) {
        if (headerCommentView != null) {
            headerCommentView.setVisibility(visible ? VISIBLE : GONE);
            if (visible &&  headerCourseView.getVisibility() == GONE) {
                headerCourseView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Argument order is outline, detail, comment; onClick subtracts the header offset from these
     * values.
     */
    public void setHeight(int outlineHeight, int detailHeight, int commentHeight) {
        this.scrollHeight = outlineHeight;
        this.introHeight = detailHeight;
        this.commentHeight = commentHeight;
    }

    public enum HeaderType {
        COURSE,
        COMMENT,
        DETAIL,
        OUTLINE,
    }
}
