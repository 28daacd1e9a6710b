/*
 * Binds a chapter header row. The expanded flag picks the background, the arrow icon and whether
 * the task summary area shows. The chapter's name and tag text are then filled in. Last comes
 * either a live-status badge or a " | "-joined summary of playback, exercise and coding-exercise
 * texts. Each bind first sets the badge and the task text to GONE and then decides again, so a
 * recycled row does not keep the previous chapter's badge or summary.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter.holder.chapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.coursesectionlist.bean.ChapterBaseVO;
import com.callaria.superclass.coursesectionlist.bean.ChapterItemVO;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.widget.list.BaseViewHolder;

public class ChapterLessonViewHolder extends BaseViewHolder<ChapterItemVO> {

    private TextView mTvTitle;
    private TextView mTvChapter;
    private TextView mTvTask;
    /**
     * Holds the task summary text; it is hidden whenever the chapter is expanded.
     */
    private View mVTaskContainer;
    private TextView mTvLiveStatus;
    private ImageView mIvLiveStatus;
    /**
     * Layout wrapping the live icon and text; it is shown only for live status 1 or 2.
     */
    private LinearLayout mLLLiveStatus;
    private ViewGroup mContainer;


    public ChapterLessonViewHolder(View itemView) {
        super(itemView);

        mTvTitle = findViewById(R.id.chapter_lesson_parent_tv_title);
        mTvChapter = findViewById(R.id.chapter_lesson_parent_tv_chapter);
        mTvTask = findViewById(R.id.chapter_lesson_parent_tv_task);
        mVTaskContainer = findViewById(R.id.chapter_lesson_parent_rl_task);

        mTvLiveStatus = findViewById(R.id.chapter_lesson_parent_task_tv_play_status);
        mIvLiveStatus = findViewById(R.id.chapter_lesson_parent_task_iv_play_status);
        mLLLiveStatus = findViewById(R.id.chapter_lesson_parent_task_ll_play_status);
        mContainer = findViewById(R.id.chapter_lesson_parent_container);
    }


    @Override
    public void bind(ChapterItemVO item, int index) {
        super.bind(item, index);
        if (item == null) {
            return;
        }
        // An expanded header gets a top-rounded background that meets the child rows, whose last
        // row has the rounded bottom. A collapsed header is a fully rounded card.
        if (item.isExpanded()) {
            mVTaskContainer.setVisibility(View.GONE);
            mContainer.setBackgroundResource(R.drawable.bg_top_white_radius_8dp);
            mTvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_expand, 0);
        } else {
            mVTaskContainer.setVisibility(View.VISIBLE);
            mTvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_collapse, 0);
            mContainer.setBackgroundResource(R.drawable.bg_white_8dp);
        }

        // Without chapter data, only the expand or collapse styling above is applied.
        ChapterBaseVO chapterBaseVO = item.getChapterBaseVO();
        if (chapterBaseVO == null) {
            return;
        }
        // 章节名称
        mTvTitle.setText(chapterBaseVO.getChapterName());
        mTvChapter.setText(chapterBaseVO.getChapterTagDesc());
        // 直播状态
        mLLLiveStatus.setVisibility(View.GONE);
        // The remind text is set for every status but is only visible when the badge layout is
        // shown.
        mTvLiveStatus.setText(chapterBaseVO.getLiveRemindDesc());
        // 播放回顾, 章节诊断, 编程练习
        mTvTask.setVisibility(View.GONE);

        // 即将直播
        if (chapterBaseVO.getLiveStatus() == 1) {
            mLLLiveStatus.setVisibility(View.VISIBLE);
            mIvLiveStatus.setImageResource(R.drawable.ic_prepare_live);
        }
        // 直播中
        else if (chapterBaseVO.getLiveStatus() == 2) {
            mLLLiveStatus.setVisibility(View.VISIBLE);
            mIvLiveStatus.setImageResource(R.drawable.section_list_icon_live);
            ((AnimationDrawable) mIvLiveStatus.getDrawable()).start();
        }
        else {
            // 播放回顾, 章节诊断, 编程练习
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(chapterBaseVO.getPlaybackDesc())) {
                builder.append(chapterBaseVO.getPlaybackDesc());
            }
            if (!TextUtils.isEmpty(chapterBaseVO.getExerciseDesc())) {
                if (!TextUtils.isEmpty(chapterBaseVO.getPlaybackDesc())) {
                    builder.append(" | ");
                }
                builder.append(chapterBaseVO.getExerciseDesc());
            }
            if (!TextUtils.isEmpty(chapterBaseVO.getCodingExerciseDesc())) {
                if (!TextUtils.isEmpty(chapterBaseVO.getPlaybackDesc()) || !TextUtils.isEmpty(chapterBaseVO.getExerciseDesc())) {
                    builder.append(" | ");
                }
                builder.append(chapterBaseVO.getCodingExerciseDesc());
            }

            // The cast needs the task container's parent to be a LinearLayout. The params object
            // is changed in place.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVTaskContainer.getLayoutParams();
            if (!TextUtils.isEmpty(builder.toString())) {
                mTvTask.setVisibility(View.VISIBLE);
                mTvTask.setText(builder.toString());

                // With a summary, the task area gets a 10dp top margin converted to pixels; with
                // none it gets no margin.
                layoutParams.topMargin = DisplayUtils.dip2px(10);
            } else {
                layoutParams.topMargin = 0;
            }
        }
    }
}
