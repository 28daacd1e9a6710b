/*
 * Binds one lesson item into a reusable expandable card in a course section list. bind fills the
 * card's header (an inflated offline layout or a plain title), the expanded content (a section
 * view plus a bottom action row) and the collapsed summary row, then expands or collapses the card
 * from the item's unfold flag. The SectionExpandableView is created once per item view and kept in
 * that view's tag, so later holders reuse it and find their child views again by string tags built
 * from lesson number and name. The freeze flag set in bind is shared state read by the collapse
 * builders and the click handler, so bind must run before either. Buttons in the bottom row open
 * more-detail, courseware or study report screens and log analytics events.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter.holder.ams;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.data.ICourseData;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.courseflag.ui.activity.CourseFlagListActivity;
import com.callaria.superclass.coursesectionlist.bean.LessonBaseVo;
import com.callaria.superclass.coursesectionlist.bean.ams.LessonReportVo;
import com.callaria.superclass.coursesectionlist.bean.ams.LessonSectionBaseAmsVo;
import com.callaria.superclass.coursesectionlist.bean.ams.UserLessonsAmsItemVo;
import com.callaria.superclass.coursesectionlist.ui.activity.CourseSectionListActivity;
import com.callaria.superclass.coursesectionlist.ui.view.CourseMultiSectionView;
import com.callaria.superclass.coursesectionlist.ui.view.SectionExpandableView;
import com.callaria.superclass.coursesectionlist.ui.view.SectionViewHolderView;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.study.R;
import com.callaria.superclass.study.databinding.ItemCourseSectionOfflineClassBinding;
import com.callaria.superclass.ui.toast.ToastManager;

import java.util.List;

/**
 * The holder itself is the click listener of the expandable view, and it only acts on clicks when
 * the bound lesson is frozen.
 */
public class ClazzMultiSectionViewHolder extends BaseSectionViewHolder implements View.OnClickListener {

    /**
     * 可折叠view
     */
    private SectionExpandableView mExpandableView;
    /**
     * Fixed at construction; chooses between the inflated offline header and a plain title, and
     * between chip and joined-text collapse summaries.
     */
    private boolean isOfflineType;
    /**
     * Recomputed on each bind; true hides the collapse summary and turns card clicks into a freeze
     * action.
     */
    private boolean isFreeze;
    /**
     * Last bound item, kept so onClick can read its freeze value.
     */
    private UserLessonsAmsItemVo userLessonsAmsItem;

    public ClazzMultiSectionViewHolder(SectionViewHolderView itemView, boolean isOfflineType) {
        super(itemView);
        this.isOfflineType = isOfflineType;
        // A null tag means this item view has no card yet; otherwise the card built by an earlier
        // holder is taken back from the tag, so it is never created twice for the same view.
        if (itemView.getTag() == null) {
            mExpandableView = new SectionExpandableView(itemView.getContext());
            itemView.setTag(mExpandableView);
            itemView.setContentView(mExpandableView);
            // The listener is attached only when the card is created, so a reused card keeps the
            // holder that first created it as its listener.
            mExpandableView.setOnClickListener(this);
        } else {
            mExpandableView = (SectionExpandableView) itemView.getTag();
        }
        // Runs on both paths, so a reused card is switched to this holder's mode.
        mExpandableView.setIsOffline(isOfflineType);
    }

    @Override
    public boolean bind(UserLessonsAmsItemVo update, UserLessonsAmsItemVo all) {
        // A true result from the base class, or from the early returns below, means this holder
        // did not bind the item; false at the end means it did.
        if (super.bind(update, all)) return true;
        LessonBaseVo lessonBaseVO = update.getLessonBaseVO();
        if (lessonBaseVO == null) return true;
        userLessonsAmsItem = update;
        // Any non-zero freeze value counts as frozen, e.g. a freeze of 1 gives true and a missing
        // right-lesson object gives false.
        isFreeze = (update.getRightLessonVO() != null && update.getRightLessonVO().getFreeze() != 0);
        mExpandableView.setOfflineContentViewVisible(this.isOfflineType);
        mExpandableView.showFreeze(isFreeze);
        // In offline mode the branch below sets expandability again from the section list,
        // replacing this freeze-based value.
        mExpandableView.setExpandable(!isFreeze);
        if (this.isOfflineType) {
            // A fresh header binding is inflated without a parent on every bind and handed to the
            // card, so no header state survives from a previous item.
            ItemCourseSectionOfflineClassBinding viewBinding =
                    ItemCourseSectionOfflineClassBinding.inflate(LayoutInflater.from(mExpandableView.getContext()), null, false);
            buildOfflineView(viewBinding, update);
            mExpandableView.setOfflineContentView(viewBinding.getRoot());
            boolean isExpendable = true;
            // Expandable only when there is at least one section; a null or empty list gives
            // false.
            if (update.getLessonSectionBaseAmsVOList() == null || update.getLessonSectionBaseAmsVOList().isEmpty()) {
                isExpendable = false;
            }
            mExpandableView.setExpandable(isExpendable);
            if (!isExpendable) {
                // Zero resource ids remove the arrow from the title when there is nothing to
                // expand.
                viewBinding.tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                // On each expand or collapse, logs the change and swaps the arrow drawable to
                // match the new state.
                mExpandableView.setOnExpandChangeListener(isExpand -> {
                    HubbleEventUtils.onCardChangeEvent(mExpandableView.getContext(), lessonBaseVO, isExpand);
                    viewBinding.tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, isExpand ? R.drawable.ic_arrow_expand : R.drawable.ic_arrow_collapse, 0);
                });
            }
        } else {
            // The tag gets a trailing space only when present, e.g. tag "A" and name "Math" give
            // "A Math"; a null or empty tag gives just "Math".
            String classTag = lessonBaseVO.getClazzLessonTagDesc();
            if (classTag == null) {
                classTag = "";
            }
            if (!classTag.isEmpty()) {
                classTag = classTag + " ";
            }
            mExpandableView.setTitle(classTag + lessonBaseVO.getClazzLessonName());
            // Gray title text when frozen, dark text otherwise.
            mExpandableView.setTitleTextColor(Color.parseColor(isFreeze ? "#858C95" : "#333F4F"));
            mExpandableView.setOnExpandChangeListener(
                    isExpand -> HubbleEventUtils.onCardChangeEvent(mExpandableView.getContext(), lessonBaseVO, isExpand));
        }
        // The expanded content is built before the collapse summary; buildCollapseView clears and
        // rebuilds the bottom items on each bind.
        buildExpandView(update);
        buildCollapseView(update);
        // The stored unfold flag restores the card's open or closed state after recycling.
        if (update.isUnfold()) {
            mExpandableView.expand();
        } else {
            mExpandableView.collapse();
        }
        return false;
    }

    @SuppressLint("SetTextI18n")
    private void buildOfflineView(ItemCourseSectionOfflineClassBinding viewBinding, UserLessonsAmsItemVo update) {
        // Same tag-and-space rule as the online title, using TextUtils.isEmpty for the emptiness
        // check.
        String classTag = update.getLessonBaseVO().getClazzLessonTagDesc();
        if (classTag == null) {
            classTag = "";
        }
        if (!TextUtils.isEmpty(classTag)) {
            classTag = classTag + " ";
        }

        viewBinding.tvTitle.setText(classTag + update.getLessonBaseVO().getClazzLessonName());
        viewBinding.tvTime.setText(update.getLessonBaseVO().getTimeInternalDesc());
        viewBinding.tvTeacherName.setText(update.getLessonBaseVO().getTeacherName());
        viewBinding.tvClassRoom.setText(update.getLessonBaseVO().getRoomAddress());
        viewBinding.tvSchool.setText(update.getLessonBaseVO().getSchoolAddress());
    }

    /**
     * Returns without touching the bottom row when the item, its lesson or its section list is
     * null, so an earlier summary stays in that case.
     */
    private void buildCollapseView(UserLessonsAmsItemVo update) {
        if (null == update) {
            return;
        }
        LessonBaseVo lesson = update.getLessonBaseVO();
        if (lesson == null) {
            return;
        }
        if (update.getLessonSectionBaseAmsVOList() == null) {
            return;
        }
        // Clears the previous summary before any new one is added.
        mExpandableView.removeBottomItemView();
        int companionStatus = lesson.getLiveStatus();
        String liveStr = lesson.getLiveStr();
        // Live statuses 2 and 1 are handled the same way: the live text with the small live icon
        // under the "play_collapse" tag; a null or empty live text gives empty text and, through
        // updateCollapseState, no icon.
        if (companionStatus == 2) {
            updateCollapseState(TextUtils.isEmpty(liveStr) ? "" : liveStr, R.drawable.ic_live_small, "play_collapse");
        } else if (companionStatus == 1) {
            updateCollapseState(TextUtils.isEmpty(liveStr) ? "" : liveStr, R.drawable.ic_live_small, "play_collapse");
        } else {
            // Any other status summarizes the item's tasks instead.
            List<UserLessonsAmsItemVo.Task> taskList = update.getTaskList();
            if (this.isOfflineType) {
                updateOfflineCollapseState(taskList);
            } else {
                // Joins task names with a separator placed only between entries, e.g. ["Quiz",
                // "Read"] becomes "Quiz", separator, "Read"; a null or empty list leaves the
                // builder empty.
                StringBuilder strBuilder = new StringBuilder();
                if (taskList != null && taskList.size() > 0) {
                    for (int i = 0; i < taskList.size(); i++) {
                        strBuilder.append(taskList.get(i).taskName);
                        if (i < taskList.size() - 1) {
                            strBuilder.append(" \u3021 ");//分隔符
                        }
                    }
                }

                // No summary view is added when there are no tasks.
                if (!TextUtils.isEmpty(strBuilder.toString())) {
                    updateCollapseState(strBuilder.toString(), 0, "exercise_collapse");
                }
            }

        }
    }

    /**
     * Reuses the section view tagged with lesson number, lesson name and "_section_item" (e.g.
     * "L12" and "Intro" give "L12Intro_section_item"), creating and installing one only when the
     * card holds none with that tag.
     */
    private void buildExpandView(UserLessonsAmsItemVo update) {
        LessonBaseVo lesson = update.getLessonBaseVO();
        if (lesson == null) {
            return;
        }
        CourseMultiSectionView courseMultiSectionView =
                (CourseMultiSectionView) mExpandableView.findViewWithTag(
                        lesson.getClazzLessonNumber() + lesson.getClazzLessonName() + "_section_item");
        if (courseMultiSectionView == null) {
            courseMultiSectionView = new CourseMultiSectionView(mExpandableView.getContext());
            courseMultiSectionView.setTag(lesson.getClazzLessonNumber() + lesson.getClazzLessonName() + "_section_item");
            mExpandableView.setContentView(courseMultiSectionView);
        }
        courseMultiSectionView.bind(update);

        // The returned bottom view is not needed here; it is already attached to the card.
        buildBottomView(update);
    }

    /**
     * 构建底部
     */
    private View buildBottomView(UserLessonsAmsItemVo update) {
        // Returns null without building anything when the lesson is missing.
        LessonBaseVo lesson = update.getLessonBaseVO();
        if (lesson == null) {
            return null;
        }

        // The study report button may show only if some section has type 3; the loop stops at the
        // first one.
        boolean isHasStudyReport = false;
        List<LessonSectionBaseAmsVo> sections = update.getLessonSectionBaseAmsVOList();
        if (sections != null && sections.size() > 0) {
            for (LessonSectionBaseAmsVo section : sections) {
                if (section.getSectionType() == 3) {
                    isHasStudyReport = true;
                    break;
                }
            }
        }

        // Like the section view, the bottom row is found by a lesson-specific tag and inflated and
        // added only once per lesson.
        View bottomView =
                mExpandableView.findViewWithTag(lesson.getClazzLessonNumber() + lesson.getClazzLessonName() + "_bottom_view");
        if (bottomView == null) {
            bottomView = LayoutInflater.from(mExpandableView.getContext()).inflate(
                    R.layout.view_course_section_multi_section_bottom, null);
            bottomView.setTag(lesson.getClazzLessonNumber() + lesson.getClazzLessonName() + "_bottom_view");
            mExpandableView.addContentItem(bottomView);
        }
        View container = bottomView.findViewById(R.id.ll_section_bottom_container);
        TextView tvCourseWare = bottomView.findViewById(R.id.section_bottom_tv_course_ware);
        TextView tvStudyReport = bottomView.findViewById(R.id.section_bottom_tv_study_report);
        TextView tvSeeMore = bottomView.findViewById(R.id.section_bottom_tv_see_more);
        // These layout params are edited below and set back on the views after all branches have
        // run.
        LinearLayout.LayoutParams courseware = (LinearLayout.LayoutParams) tvCourseWare.getLayoutParams();
        LinearLayout.LayoutParams report = (LinearLayout.LayoutParams) tvStudyReport.getLayoutParams();
        // Shown when the item has more to see; this method never hides it again.
        if (update.isHasMore()) {
            tvSeeMore.setVisibility(View.VISIBLE);
        }

        // With both courseware and report data, courseware is shown, the report shows only with a
        // type-3 section, and it is marked selected when report status is 1.
        if (update.getClazzLessonViewItemVO() != null && update.getLessonReportVO() != null) {
            tvCourseWare.setVisibility(View.VISIBLE);
            tvStudyReport.setVisibility(isHasStudyReport ? View.VISIBLE : View.GONE);
            if (update.getLessonReportVO().getReportStatus() == 1) {
                tvStudyReport.setSelected(true);
            } else {
                tvStudyReport.setSelected(false);
            }
        } else if (update.getLessonReportVO() != null) {
            tvStudyReport.setVisibility(isHasStudyReport ? View.VISIBLE : View.GONE);
            report.rightMargin = 0;
        }
        // Any courseware data shows the button with no right margin, selected when its size is
        // above zero.
        if (update.getClazzLessonViewItemVO() != null) {
            tvCourseWare.setVisibility(View.VISIBLE);
            courseware.rightMargin = 0;
            if (update.getClazzLessonViewItemVO().getSize() > 0) {
                tvCourseWare.setSelected(true);
            } else {
                tvCourseWare.setSelected(false);
            }
        } else {
            // Without courseware data the whole button container is hidden, including any report
            // button inside it.
            container.setVisibility(View.GONE);
        }
        tvCourseWare.setLayoutParams(courseware);
        tvStudyReport.setLayoutParams(report);

        // Click listeners are set on each bind, so they always act on the item and lesson of the
        // latest bind.
        tvSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The course id stays empty when the context does not supply course data; the
                // three values below are read with a cast that requires the context to implement
                // ICourseData.
                String courseId = "";
                if (v.getContext() instanceof ICourseData) {
                    courseId = ((ICourseData) v.getContext()).getCourseId();
                }

                String clssName = ((ICourseData) v.getContext()).getSubClazzNumber();
                String clazzNumber = ((ICourseData) v.getContext()).getClazzNumber();
                String courseNumber = ((ICourseData) v.getContext()).getCourseNumber();

                ARouter.getInstance().build("/bought_courser/CourseSectionDetailActivity")
                        .withString("LECTURE_ID", lesson.getClazzLessonNumber())
                        .withString("COURSE_ID", courseId)
                        .withString("CLAZZ_NUMBER", clazzNumber)
                        .withString("CLAZZ_SUB_NUMBER", clssName)
                        .withString("COURSE_NUMBER", courseNumber)
                        .navigation(v.getContext());

                // Records the clicked lesson number on the list activity when that is the host.
                if (v.getContext() instanceof CourseSectionListActivity) {
                    ((CourseSectionListActivity) v.getContext()).setClazzLessonNumber(lesson.getClazzLessonNumber());
                }

                HubbleEventUtils.onViewMoreEvent(v.getContext(), lesson);
            }
        });

        tvCourseWare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 0 means the courseware can be fetched; any other status shows a failure
                // toast and logs event code 2.
                int state = update.getClazzLessonViewItemVO().getStatus();
                // Video type 2 logs an extra courseware click event on top of the ones below.
                if (update.getLessonBaseVO() != null && update.getLessonBaseVO().getVideoType() == 2) {
                    HubbleEventUtils.onClickAmsClazzLiveCourseWareSection();
                }
                if (state == 0) {
                    // A size above zero opens the flag list with type 2 and logs code 1; size zero
                    // shows a not-uploaded toast and logs code 0.
                    if (update.getClazzLessonViewItemVO().getSize() > 0) {
                        String courseId = ((ICourseData) v.getContext()).getCourseId();
                        Intent intent = new Intent(v.getContext(), CourseFlagListActivity.class);
                        intent.putExtra("lecture_id", update.getLessonBaseVO().getClazzLessonNumber());
                        intent.putExtra("course_id", courseId);
                        intent.putExtra("type", 2);
                        v.getContext().startActivity(intent);
                        HubbleEventUtils.onCourseWareEvent(v.getContext(), 1, lesson);
                        if (v.getContext() instanceof CourseSectionListActivity) {
                            ((CourseSectionListActivity) v.getContext()).setClazzLessonNumber(update.getLessonBaseVO().getClazzLessonNumber());
                        }
                    } else {
                        ToastManager.getInstance().showToastCenter(v.getContext(), "课件未上传");
                        HubbleEventUtils.onCourseWareEvent(v.getContext(), 0, lesson);
                    }
                } else {
                    ToastManager.getInstance().showToastCenter(v.getContext(), "课件获取失败");
                    HubbleEventUtils.onCourseWareEvent(v.getContext(), 2, lesson);
                }
            }
        });

        tvStudyReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LessonReportVo report = update.getLessonReportVO();
                // A missing report or status 0 shows a not-generated toast, logs code 0 and stops;
                // any other status logs code 1 and continues.
                if (report == null || report.getReportStatus() == 0) {
                    ToastManager.getInstance().showToastCenter(view.getContext(), "暂未生成学习报告");
                    HubbleEventUtils.onStudyReportEvent(view.getContext(), 0, lesson);
                    return;
                }
                HubbleEventUtils.onStudyReportEvent(view.getContext(), 1, lesson);
                // The URL comes from the report's version object and stays null when that object
                // is absent.
                String url = null;
                if (report.getReportVersionVO() != null) {
                    url = report.getReportVersionVO().getReportUrl();
                }
                // A non-empty URL opens in the web service page titled with the report label;
                // otherwise the native report screen is opened by route with the lecture id.
                if (!TextUtils.isEmpty(url)) {
                    WebService service = (WebService) ARouter.getInstance()
                            .build("/web/provider")
                            .navigation(view.getContext());
                    WebService.ControlParams controlParams = new WebService.ControlParams("学习报告", false);
                    service.openWeb(view.getContext(), url, controlParams, null);
                    if (view.getContext() instanceof CourseSectionListActivity) {
                        ((CourseSectionListActivity) view.getContext()).setClazzLessonNumber(update.getLessonBaseVO().getClazzLessonNumber());
                    }
                } else {
                    ARouter.getInstance().build("/homework/StudyReportActivity")
                            .withString("lecture_id", update.getLessonBaseVO().getClazzLessonNumber())
                            .withFlags(335544320)
                            .navigation(view.getContext());
                    if (view.getContext() instanceof CourseSectionListActivity) {
                        ((CourseSectionListActivity) view.getContext()).setClazzLessonNumber(update.getLessonBaseVO().getClazzLessonNumber());
                    }
                }
            }
        });

        return bottomView;
    }

    /**
     * 构建折叠状态
     *
     * @param icon 图标
     * @param str  文字
     * @param tag  tag
     */
    private void updateCollapseState(String str, int icon, String tag) {
        // Frozen cards get no summary, leaving the bottom row as cleared by buildCollapseView.
        if (isFreeze) return;
        // Reuses a summary view with this tag if the card still has one, otherwise creates it and
        // adds it to the bottom row.
        TextView tvCollapse = (TextView) mExpandableView.findViewWithTag(tag);
        if (tvCollapse == null) {
            tvCollapse = newTextView(tag);
            mExpandableView.addBottomItemView(tvCollapse);
        }

        tvCollapse.setText(str);
        // The icon is set only for non-empty text; an icon id of 0 sets no start drawable.
        if (!TextUtils.isEmpty(str)) {
            tvCollapse.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
        }
    }

    /**
     * Adds one chip per task, tagged with the task name; unlike updateCollapseState, it does not
     * look for an existing view first.
     */
    private void updateOfflineCollapseState(List<UserLessonsAmsItemVo.Task> taskList) {
        if (isFreeze) return;
        if (taskList == null || taskList.size() == 0) {
            return;
        }
        for (int i = 0; i < taskList.size(); i++) {
            UserLessonsAmsItemVo.Task task = taskList.get(i);
            TextView tvCollapse = newTextView(task.taskName);
            tvCollapse.setPadding(DisplayUtils.dip2px(8), DisplayUtils.dip2px(2), DisplayUtils.dip2px(8),
                    DisplayUtils.dip2px(2));
            tvCollapse.setBackground(
                    ResourcesCompat.getDrawable(mExpandableView.getResources(), R.drawable.shape_ff7908_corner_4, null));
            // Every chip except the last gets an 8dp right gap, e.g. three tasks give gaps after
            // the first two only.
            if (i != taskList.size() - 1) {
                // The cast holds because newTextView always sets LinearLayout params.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvCollapse.getLayoutParams();
                lp.setMargins(0, 0, DisplayUtils.dip2px(8), 0);
            }
            mExpandableView.addBottomItemView(tvCollapse);
            tvCollapse.setText(task.taskName);
        }
    }

    private boolean shouldExpandWithCompanionPlaying(UserLessonsAmsItemVo update) {
        if (update != null && update.getLessonSectionBaseAmsVOList() != null
                && update.getLessonSectionBaseAmsVOList().size() > 0) {
            List<LessonSectionBaseAmsVo> sectionVos = update.getLessonSectionBaseAmsVOList();
            for (LessonSectionBaseAmsVo sectionVo : sectionVos) {
                if (sectionVo == null) {
                    continue;
                }
                if (sectionVo.getType() == 2) {
                    if (sectionVo.getCompanionVO() != null && sectionVo.getCompanionVO().getLiveType() == 2) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds a 12sp centered, wrap-content text view with the given tag, a fixed text color and
     * 6dp drawable padding.
     */
    private TextView newTextView(String tag) {
        TextView tvCollapse = new TextView(mExpandableView.getContext());
        tvCollapse.setTextSize(12);
        tvCollapse.setGravity(Gravity.CENTER);
        tvCollapse.setTag(tag);
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 动态设置字体颜色
        tvCollapse.setTextColor(Color.parseColor("#FF9318"));
        tvCollapse.setLayoutParams(lp);
        tvCollapse.setCompoundDrawablePadding(DisplayUtils.dip2px(6));
        return tvCollapse;
    }

    @Override
    public void onClick(View view) {
        // Only frozen cards react; the stored freeze value is passed to the host, which must be a
        // CourseSectionListActivity, and bind must already have set the item.
        if (isFreeze) {
            ((CourseSectionListActivity) (view.getContext())).operateFreeze(userLessonsAmsItem.getRightLessonVO().getFreeze());
        }
    }
}
