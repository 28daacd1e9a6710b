/*
 * Title bar of the course section list, with a back button, a more-menu button and a title that
 * fades in as the page scrolls. Clicks are logged. The back click goes to the hosting activity,
 * and the menu click and course id query reach the host only when it is CourseSectionListActivity,
 * through the ICourseListView interface. The menu click is forwarded only outside ams mode.
 */
package com.callaria.superclass.coursesectionlist.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaria.superclass.coursesectionlist.ui.activity.CourseSectionListActivity;
import com.callaria.superclass.coursesectionlist.utils.LoganUtils;
import com.callaria.superclass.study.R;

public class SectionListHeaderView extends RelativeLayout implements View.OnClickListener {

    private TextView headTitle;
    private ImageView menu;

    public SectionListHeaderView(Context context) {
        super(context);
        init(context);
    }

    public SectionListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SectionListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        initViews(context);
    }

    private void initViews(Context context) {
        View contentView = View.inflate(context, R.layout.include_course_section_list_title, this);
        headTitle = contentView.findViewById(R.id.headbar_title);
        menu = contentView.findViewById(R.id.course_section_list_more_iv);
        contentView.findViewById(R.id.headbar_left_btn).setOnClickListener(this);
        menu.setOnClickListener(this);
    }

    /**
     * Outside CourseSectionListActivity the host counts as non-ams, though onMenuMoreClick then
     * does nothing.
     */
    private boolean isNotAms() {
        if (getContext() instanceof CourseSectionListActivity) {
            return !((ICourseListView)getContext()).isAms();
        }
        return true;
    }

    private void onMenuMoreClick() {
        if (getContext() instanceof CourseSectionListActivity) {
            ((ICourseListView)getContext()).onMenuMoreClick();
        }
    }

    /**
     * Sets title visibility from the absolute offset against the range r: hidden below r, fading
     * with alpha (abs - r) / r between r and 2r, and fully opaque above 2r. Example: with r 100,
     * an offset of -150 gives alpha 0.5. At exactly r or 2r no branch matches and the title keeps
     * its current state.
     */
    public void addOnOffsetChangedListener(int verticalOffset, int totalScrollRange) {
        int abs = Math.abs(verticalOffset);
        if (abs > totalScrollRange * 2) {
            headTitle.setVisibility(VISIBLE);
            headTitle.setAlpha(1);
        } else if (abs < totalScrollRange) {
            headTitle.setVisibility(GONE);
        } else if (abs > totalScrollRange && abs < totalScrollRange * 2) {
            headTitle.setVisibility(VISIBLE);
            headTitle.setAlpha((abs - totalScrollRange)*1.0f/totalScrollRange);
        }
    }

    /**
     * Null when the host is not CourseSectionListActivity.
     */
    public String getCourseId() {
        if (getContext() instanceof CourseSectionListActivity) {
            return ((ICourseListView)getContext()).getCourseId();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.headbar_left_btn) {
            // Logged before the host handles back.
            LoganUtils.onBackPress();
            if (getContext() instanceof Activity) {
                ((Activity)getContext()).onBackPressed();
            }
        } else if (id == R.id.course_section_list_more_iv) {
            LoganUtils.onMenuMoreClick();
            if (isNotAms()) {
                onMenuMoreClick();
            }
        }
    }

    public void setHeadTitle(String title) {
        headTitle.setText(title);
    }

    public void setMenuVisible() {
        menu.setVisibility(GONE);
    }
}
