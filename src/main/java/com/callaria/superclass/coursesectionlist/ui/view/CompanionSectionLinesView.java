/*
 * Renders a section's companion block. It shows a title, a live indicator and enter button that
 * appear only when liveType is 2, and companion rows capped at liveMaxShowCount. A "more" button
 * opens CompanionListDialog with the whole CompanionVO. bind can run again on the same view, so
 * rows are reused by a tag built from section number and index, and rows the current bind did not
 * fill are removed. The indicator's frame animation starts in the live state and stops when a bind
 * is not live or the view is detached.
 */
package com.callaria.superclass.coursesectionlist.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.callaria.superclass.base.utils.LiveUtil;
import com.callaria.superclass.coursesectionlist.bean.LessonBaseVo;
import com.callaria.superclass.coursesectionlist.bean.ams.CompanionVO;
import com.callaria.superclass.coursesectionlist.bean.ams.LessonSectionBaseAmsVo;
import com.callaria.superclass.coursesectionlist.ui.dialog.CompanionListDialog;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.study.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CompanionSectionLinesView extends RelativeLayout {

    private TextView mTvTitle;
    private ImageView mViewLiveIndicator;
    private TextView mBtnRight;
    private LinearLayout mLLCompanionListContainer;
    private LinearLayout mLLCheckMoreBtn;
    private View mViewLineBottom;
    /**
     * Holds the latest bound data. The click lambdas read this field when clicked, so they act on
     * the most recent bind, not the one that set them.
     */
    CompanionVO companionVO;


    public CompanionSectionLinesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreateView();
    }

    public CompanionSectionLinesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        onCreateView();
    }

    public CompanionSectionLinesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        onCreateView();
    }

    public CompanionSectionLinesView(Context context) {
        super(context);
        onCreateView();
    }

    public void bind(LessonSectionBaseAmsVo itemVO, LessonBaseVo sectionVO) {
        // A null item or null CompanionVO returns at once and leaves every view as the previous
        // bind left it.
        if (itemVO == null) {
            return;
        }
        companionVO = itemVO.getCompanionVO();
        if (companionVO == null) {
            return;
        }

        mTvTitle.setText(companionVO.getTitle());
        boolean isLive = companionVO.getLiveType() == 2;
        if (isLive) {
            // 正在直播:显示直播图标和按钮
            mViewLiveIndicator.setVisibility(VISIBLE);
            // The image is set again on each live bind before the cast and start, so the drawable
            // started is the one just loaded.
            mViewLiveIndicator.setImageResource(R.drawable.section_list_icon_live);
            ((AnimationDrawable) mViewLiveIndicator.getDrawable()).start();
            mBtnRight.setText(companionVO.getLiveButtonDesc());
            mBtnRight.setVisibility(VISIBLE);
            // The show event fires on every live bind, not once per view.
            HubbleEventUtils.onCompanionStudyShow();
            mBtnRight.setOnClickListener((view) -> {
                HubbleEventUtils.onCompanionStudyClick();
                LiveUtil.openLive(getContext(), companionVO.getLiveId());
            });
        } else {
            // 非正在直播，需要停止动画
            mViewLiveIndicator.setVisibility(GONE);
            // The instanceof check covers a view that has never been live, whose ImageView may not
            // hold an AnimationDrawable.
            if(mViewLiveIndicator.getDrawable() instanceof AnimationDrawable){
                ((AnimationDrawable) mViewLiveIndicator.getDrawable()).stop();
            }
            mBtnRight.setVisibility(GONE);
        }

        List<CompanionVO.Companion> itemVOs = companionVO.getCompanionList();
        // A null list leaves the rows and the "more" button exactly as the previous bind set them.
        if (itemVOs != null) {
            int length = itemVOs.size();
            // 判断是否显示"查看更多"按钮
            boolean showMoreBtn = length > companionVO.getLiveMaxShowCount();

            // 设置伴学条目
            length = showMoreBtn ? companionVO.getLiveMaxShowCount() : length;
            Set<String> shownTags = new HashSet<>();
            // For example, 5 companions with a max of 3 sets showMoreBtn to true and length to 3,
            // so rows 0 to 2 are filled and only row 2 hides its separator. Exactly 3 companions
            // gives no button.
            for (int i = 0; i < length; i++) {
                CompanionVO.Companion companion = itemVOs.get(i);
                // A null entry still uses up one of the capped slots but produces no row.
                if (companion != null) {
                    // For example, section number 12 and index 0 give "12companion_list_item0".
                    // Binding a different section produces new tags, so the old rows fall to the
                    // cleanup pass below.
                    String tag = itemVO.getClazzLessonSectionNumber() + "companion_list_item" + i;
                    CompanionSectionItemView item = findViewWithTag(tag);
                    // The tag is recorded before the null check so that both reused and newly
                    // added rows survive the cleanup.
                    shownTags.add(tag);
                    if (item == null) {
                        // 伴学条目
                        item = new CompanionSectionItemView(getContext());
                        item.setTag(tag);
                        mLLCompanionListContainer.addView(item);
                    }
                    item.setTimeText(companion.getTimeDesc());
                    item.setStatusText(companion.getStatusDesc());
                    item.setStatus(companion.getStatus());
                    item.setLineViewShow(i != length - 1);
                }
            }
            // Rows left from an earlier bind that this bind did not fill are dropped.
            for (int c = mLLCompanionListContainer.getChildCount() - 1; c >= 0; c--) {
                // Walking from the last child down stops removeViewAt from shifting children that
                // have not yet been checked. Children of other types are never removed.
                View child = mLLCompanionListContainer.getChildAt(c);
                if (child instanceof CompanionSectionItemView && !shownTags.contains(child.getTag())) {
                    mLLCompanionListContainer.removeViewAt(c);
                }
            }

            if (showMoreBtn) {
                mLLCheckMoreBtn.setVisibility(VISIBLE);
                // The listener is replaced on every bind that shows the button.
                mLLCheckMoreBtn.setOnClickListener((view) -> {
                    HubbleEventUtils.onCompanionMoreBtnClick();
                    Context context = getContext();

                    FragmentManager fragmentManager = null;
                    // The dialog needs a FragmentActivity host; with any other context the click
                    // only logs the event.
                    if (context instanceof FragmentActivity) {
                        fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                    }

                    if (fragmentManager != null) {
                        CompanionListDialog.Companion.show(fragmentManager, companionVO);
                    }
                });
            } else {
                // INVISIBLE, unlike the GONE used elsewhere, so the button keeps its space.
                mLLCheckMoreBtn.setVisibility(INVISIBLE);
            }
        }
    }

    public void onCreateView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_course_section_companion, this);
        mViewLineBottom = findViewById(R.id.view_line_bottom);
        mTvTitle = findViewById(R.id.tv_companion_title);
        mViewLiveIndicator = findViewById(R.id.view_live_indicator);
        mBtnRight = findViewById(R.id.view_enter_room);
        mBtnRight.setSelected(true);
        mLLCompanionListContainer = findViewById(R.id.view_companion_list_container);
        mLLCheckMoreBtn = findViewById(R.id.view_companion_more_btn);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nothing restarts the animation on reattach; only a later live bind starts it again.
        if (mViewLiveIndicator != null && mViewLiveIndicator.getDrawable() != null) {
            if (mViewLiveIndicator.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) mViewLiveIndicator.getDrawable()).stop();
            }
        }
    }

    /**
     * Despite the parameter name, true hides the bottom line and false shows it.
     */
    public void setBottomLineHidden(boolean visibility) {
        mViewLineBottom.setVisibility(visibility ? GONE : VISIBLE);
    }
}
