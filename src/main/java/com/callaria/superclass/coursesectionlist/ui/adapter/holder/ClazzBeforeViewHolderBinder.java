/*
 * Builds and refreshes the pre-class task section of a course list item from a TaskBeforeClazzVO.
 * Either constructor creates one expandable view plus two single-line rows and places them, either
 * into three given frames or into a SectionViewHolderView. bind then fills them: type 1, 3 and 5
 * tasks become content items of the expandable view, the first type 2 and first type 4 task drive
 * the two single-line rows, and a filtered subset forms the short text line at the expandable
 * view's bottom. Child views are looked up by tags built from task names, so a rebind updates
 * existing views instead of adding duplicates.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.coursesectionlist.bean.ams.TaskBeforeClazzVO;
import com.callaria.superclass.coursesectionlist.bean.ams.TaskType;
import com.callaria.superclass.coursesectionlist.ui.activity.CourseSectionListActivity;
import com.callaria.superclass.coursesectionlist.ui.view.SectionExpandableView;
import com.callaria.superclass.coursesectionlist.ui.view.SectionMultipleLinesView;
import com.callaria.superclass.coursesectionlist.ui.view.SectionSingleLineView;
import com.callaria.superclass.coursesectionlist.ui.view.SectionViewHolderView;
import com.callaria.superclass.homeworkapi.IHomeworkService;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.statistical.hubble.TrackerUtils;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ClazzBeforeViewHolderBinder {
    private final SectionExpandableView mExpandableView;
    /**
     * Outer frames of the exam and answer rows. They are set only by the three-frame constructor
     * and stay null with the container constructor, which is why bind checks them before changing
     * visibility.
     */
    private View mContainerExam;
    private final SectionSingleLineView mExam;
    private View mContainerAnswer;
    private final SectionSingleLineView mAnswer;
    /**
     * counselorNumber, taskBefore and clazzNumber are saved on each bind and read later by item
     * builders and click handlers. For example, the WeChat item's click rebuilds the bottom line
     * from taskBefore.
     */
    private String counselorNumber;
    private TaskBeforeClazzVO taskBefore;
    /**
     * Set only by the container constructor; null when the three-frame constructor is used.
     */
    private SectionViewHolderView mAmsContainer;
    private String clazzNumber;

    public ClazzBeforeViewHolderBinder(FrameLayout homework, FrameLayout exam, FrameLayout order) {
        this.mContainerExam = exam;
        this.mContainerAnswer = order;
        this.mExpandableView = new SectionExpandableView(homework.getContext());
        this.mExam = new SectionSingleLineView(homework.getContext());
        this.mAnswer = new SectionSingleLineView(homework.getContext());

        // Each frame is emptied first, so it holds only the view this binder created.
        homework.removeAllViews();
        homework.addView(mExpandableView);
        exam.removeAllViews();
        exam.addView(mExam);
        order.removeAllViews();
        order.addView(mAnswer);
    }

    public ClazzBeforeViewHolderBinder(SectionViewHolderView container) {
        this.mAmsContainer = container;
        this.mExpandableView = new SectionExpandableView(container.getContext());
        this.mExam = new SectionSingleLineView(container.getContext());
        this.mAnswer = new SectionSingleLineView(container.getContext());

        container.setContentView(mExpandableView, mExam, mAnswer);
    }

    /**
     * The fields are assigned before the null check, so a null vo still replaces the saved numbers
     * but leaves every view as it was. counselorNumber must be stored before buildExpandView runs,
     * because type 1 items are built only when it is non-empty.
     */
    public void bind(TaskBeforeClazzVO vo, boolean expand, String counselorNumber, String clazzNumber) {
        this.taskBefore = vo;
        this.counselorNumber = counselorNumber;
        this.clazzNumber = clazzNumber;
        if (vo == null) {
            return;
        }
        this.mExpandableView.setTitle(vo.getTaskBeforeClazzName());
        this.mExpandableView.setExpandable(true);
        if (expand) {
            this.mExpandableView.expand();
        } else {
            this.mExpandableView.collapse();
        }
        buildExpandView(vo);
        buildCollapseView(vo);

        // Each bind shows or hides these rows, so a reused holder keeps none of an earlier item's.
        TaskType exam = getExamBasic(vo);
        TaskType order = getOrderAnswer(vo);
        //有诊断测试，则显示View
        if (exam != null) {
            this.mExam.setVisibility(View.VISIBLE);
            if (mContainerExam != null) {
                mContainerExam.setVisibility(View.VISIBLE);
            }

            // With the container constructor, the second slot is shown here only when a type 2
            // task exists; the third slot is likewise shown only for a type 4 task.
            if (mAmsContainer != null) {
                mAmsContainer.showContainer2();
            }
            buildExamBasic(exam);
        } else {
            this.mExam.setVisibility(View.GONE);
            if (mContainerExam != null) {
                mContainerExam.setVisibility(View.GONE);
            }
        }

        if (order != null) {
            this.mAnswer.setVisibility(View.VISIBLE);
            if (mContainerAnswer != null) {
                mContainerAnswer.setVisibility(View.VISIBLE);
            }

            if (mAmsContainer != null) {
                mAmsContainer.showContainer3();
            }
            buildOrderAnswer(order);
        } else {
            this.mAnswer.setVisibility(View.GONE);
            if (mContainerAnswer != null) {
                mContainerAnswer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 处理折叠View
     */
    private void buildCollapseView(TaskBeforeClazzVO vo) {
        if (vo == null) {
            return;
        }
        // The bottom line is cleared first and then rebuilt from the filtered list on every call,
        // including the call from the WeChat click.
        mExpandableView.removeBottomItemView();
        List<TaskType> list = filterCollapseTaskTypeList(vo.getTaskTypeList());
        if (list == null || list.size() == 0) {
            return;
        }
        int i = 0;
        for (TaskType task : list) {
            if (task == null) {
                continue;
            }
            TextView textView = mExpandableView.findViewWithTag(task.getTaskName() + "_collapse");
            if (textView == null) {
                textView = new TextView(mExpandableView.getContext());
                textView.setTextSize(12);
                textView.setTag(task.getTaskName() + "_collapse");
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.color_course_tag_text));
                textView.setLayoutParams(layoutParams);
                textView.setCompoundDrawablePadding(DisplayUtils.dp2px(textView.getContext(), 6));
            }
            // Every entry but the last gets the separator suffix. For example, a filtered list of
            // three gets the suffix on entries 0 and 1 and plain text on entry 2. i matches list
            // positions because the filter never returns null entries.
            if (list.size() > 1 && i < list.size() - 1) {
                textView.setText(String.format("%s   \u3021   ", task.getTaskSimpleName()));
            } else {
                textView.setText(task.getTaskSimpleName());
            }
            // A view is added only when no view with its tag is already present, so each task name
            // appears once.
            if (mExpandableView.findViewWithTag(task.getTaskName() + "_collapse") == null) {
                mExpandableView.addBottomItemView(textView);
            }
            i++;
        }
    }

    /**
     * Returns null for a null input, otherwise a new list. It keeps type 1 only when the activity
     * asks to show WeChat, drops types 2, 4 and 5 and type 3 with status 2, and keeps any other
     * type. For example, types [1, 3 with status 1, 3 with status 2, 6] with WeChat hidden give [3
     * with status 1, 6].
     */
    private List<TaskType> filterCollapseTaskTypeList(List<TaskType> taskTypeList) {
        if (taskTypeList == null) {
            return null;
        }
        boolean showAddCounselorWeChat = isShowAddCounselorWeChat();
        List<TaskType> newTaskList = new ArrayList<>();
        for(TaskType taskType : taskTypeList) {
            if (taskType == null
                    || (taskType.getType() == 1 && !showAddCounselorWeChat)
                    || (taskType.getType() == 2) // 摸底测试
                    || (taskType.getType() == 3 && taskType.getStatus() == 2) // 跟踪openId
                    || (taskType.getType() == 4) // 预约答疑
                    || (taskType.getType() == 5) // 编程开通
            ) {
                continue;
            }
            newTaskList.add(taskType);
        }
        return newTaskList;
    }

    /**
     * 处理展开View
     */
    private void buildExpandView(TaskBeforeClazzVO vo) {
        if (vo == null) {
            return;
        }
        List<TaskType> list = vo.getTaskTypeList();
        if (list == null) {
            return;
        }
        // Only types 1, 3 and 5 produce a content item; a type 1 item also needs a non-empty
        // counselorNumber.
        for (TaskType task : list) {
            if (task == null) {
                continue;
            }
            SectionMultipleLinesView item = null;
            switch (task.getType()) {
                case 1:
                    //加导购微信
                    if (!TextUtils.isEmpty(counselorNumber)) {
                        item = buildAddTeacherWeiXinItem(task);
                    }
                    break;
                case 3:
                    //跟踪openId
                    item = buildFollowOpenIdItem(task);
                    break;
                case 5:
                    item = buildCodingCheckItem(task);
                    break;
                default:
                    break;
            }

            // The builders return an existing tagged view after updating it, so adding only on a
            // failed tag lookup keeps one item per task name.
            if (mExpandableView.findViewWithTag(task.getTaskName()) == null && item != null) {
                mExpandableView.addContentItem(item);
            }
        }
    }

    /**
     * 添加导购微信按钮
     */
    private SectionMultipleLinesView buildAddTeacherWeiXinItem(TaskType task) {
        if (task == null) {
            return null;
        }
        // Icon, arrow and listener are set only when the view is first created; later binds change
        // just the title.
        SectionMultipleLinesView view = mExpandableView.findViewWithTag(task.getTaskName());
        if (view == null) {
            view = new SectionMultipleLinesView(mExpandableView.getContext(), 3, 0);
            view.setTag(task.getTaskName());
            view.setLeftIcon(R.drawable.ic_wechat_add);
            view.setRightArrowText("");
            view.setRightArrowIcon(R.drawable.ic_arrow_right_gray);
            view.setOnClickListener(v -> {
                CourseSectionListActivity topActivity = (CourseSectionListActivity) v.getContext();
                // After the activity call, the bottom line is rebuilt from the last bound task
                // data, so the filter re-reads needShowAddWeChat.
                topActivity.addWeChatFromClazzBefore(topActivity, true);
                buildCollapseView(taskBefore);
            });
        }
        view.setTitleText(task.getTaskName());
        return view;
    }

    private boolean isShowAddCounselorWeChat() {
        Context context = mExpandableView.getContext();
        if (context instanceof CourseSectionListActivity) {
            return ((CourseSectionListActivity) context).needShowAddWeChat();
        }
        return false;
    }

    /**
     * 构建跟踪openId的View
     */
    private SectionMultipleLinesView buildFollowOpenIdItem(TaskType task) {
        if (task == null) {
            return null;
        }
        SectionMultipleLinesView view = mExpandableView.findViewWithTag(task.getTaskName());
        if (view == null) {
            view = new SectionMultipleLinesView(mExpandableView.getContext(), 3, 0);
            view.setLeftIcon(R.drawable.ic_wechat_add);
            view.setTag(task.getTaskName());
        }
        view.setTitleText(task.getTaskName());
        //处理点击事件
        View.OnClickListener followCallback = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseSectionListActivity topActivity = (CourseSectionListActivity) v.getContext();
                topActivity.followOpenId(task.getStatus());
            }
        };

        // Status 1 and any unlisted status get the active colour and the callback; status 2
        // removes the icon and the listener. The default case leaves the right text as the view
        // already had it.
        switch (task.getStatus()) {
            case 1://去关注
                view.setRightArrowText("去关注")
                        .setRightArrowTextColor(ContextCompat.getColor(view.getContext(), R.color.color_view_study_text_default))
                        .setRightArrowIcon(R.drawable.ic_arrow_right_follow, ContextCompat.getColor(view.getContext(), R.color.color_view_study_text_default));
                view.setRightArrowClickListener(followCallback);
                break;
            case 2://已关注
                view.setRightArrowText("已关注")
                        .setRightArrowTextColor(Color.parseColor("#778494"))
                        .setRightArrowIcon(0);
                view.setRightArrowClickListener((View.OnClickListener) null);
                break;
            default:
                view.setRightArrowTextColor(ContextCompat.getColor(view.getContext(), R.color.color_view_study_text_default))
                        .setRightArrowIcon(R.drawable.ic_arrow_right_follow, ContextCompat.getColor(view.getContext(), R.color.color_view_study_text_default));
                view.setRightArrowClickListener(followCallback);
                break;
        }
        return view;
    }

    /**
     * 处理摸底测试
     */
    private void buildExamBasic(TaskType task) {
        if (task == null) {
            return;
        }
        mExam.setTitle(task.getTaskName());
        // Clearing the first text and the vertical centring before the switch stops a deadline or
        // layout from an earlier bind from staying, since only status 2 sets the text.
        mExam.setFirstText("");
        View.OnClickListener care = v -> {
            //防止重复点击
            if (!SingleClickUtils.isAllowClick(1000)) {
                return;
            }
            HubbleEventUtils.onMoDiExamEvent(v.getContext(), task.getStatus());
            TrackerUtils.diagnosticExamEnterClick(task.getNumber(), clazzNumber);
            IHomeworkService service = (IHomeworkService) ARouter.getInstance().build("/homework/service").navigation(v.getContext());
            service.enterExamCheckEntrance(v.getContext(), task.getNumber(), String.valueOf(3), clazzNumber, false);
        };

        mExam.setButtonText(task.getExamButtonDesc());
        mExam.setTitleCenterVertical(false);
        // Statuses 1 and 3 to 5 keep the listener but disable the button and centre the title, and
        // 3 to 5 also recolour the button text. Status 2 enables the button and shows the
        // deadline. Any other status clears the right text and leaves the button state from
        // before.
        switch (task.getStatus()) {
            case 1://置灰
                mExam.setButtonClickListener(care);
                mExam.setButtonEnableState(false);
                mExam.setTitleCenterVertical(true);
                break;
            case 2://可去测试
                mExam.setFirstTextColor(Color.parseColor("#FF9318"));
                mExam.setFirstText(task.getDeadlineDesc());
                mExam.setButtonClickListener(care);
                mExam.setButtonEnableState(true);
                break;
            case 3:
            case 4:
            case 5:
                mExam.setButtonClickListener(care);
                mExam.setButtonEnableState(false);
                mExam.setTitleCenterVertical(true);
                mExam.setButtonTextColor(Color.parseColor("#333F4F"));
                break;
            default:
                mExam.setRightArrowText("");
                break;
        }
    }

    /**
     * 构建预约答疑布局
     */
    private void buildOrderAnswer(TaskType task) {
        if (task == null) {
            return;
        }
        View.OnClickListener order = v -> {
            // A null or empty URL makes the tap do nothing.
            if (!TextUtils.isEmpty(task.getUrl())) {
                WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(v.getContext());
                String url = task.getUrl();
                // The source parameter is appended with the right separator. For example, "page"
                // becomes "page?hubbleSource=1" and "page?a=b" becomes "page?a=b&hubbleSource=1".
                if (url.contains("?")) {
                    url += "&hubbleSource=1";
                } else {
                    url += "?hubbleSource=1";
                }
                WebService.ControlParams params = new WebService.ControlParams("预约答疑", false);
                webService.openWeb(v.getContext(), url, params, null);
            }
        };

        mAnswer.setTitle(task.getTaskName());
        mAnswer.setButtonClickListener(order);
        mAnswer.setButtonEnableState(true);
        // Status 0 uses one caption colour; every other status uses the grey one.
        mAnswer.setFirstTextColor(Color.parseColor(task.getStatus() == 0 ? "#FF9318" : "#778494"));
        mAnswer.setFirstText(task.getDeadlineDesc());
        mAnswer.setButtonText("去预约");
    }

    /**
     * Returns the first non-null type 2 task in list order, or null when there is none.
     * getOrderAnswer does the same for type 4.
     */
    private TaskType getExamBasic(TaskBeforeClazzVO vo) {
        if (vo != null && vo.getTaskTypeList() != null && vo.getTaskTypeList().size() > 0) {
            for (TaskType task : vo.getTaskTypeList()) {
                if (task != null && task.getType() == 2) {
                    return task;
                }
            }
        }
        return null;
    }

    private TaskType getOrderAnswer(TaskBeforeClazzVO vo) {
        if (vo != null && vo.getTaskTypeList() != null && vo.getTaskTypeList().size() > 0) {
            for (TaskType task : vo.getTaskTypeList()) {
                if (task != null && task.getType() == 4) {
                    return task;
                }
            }
        }
        return null;
    }

    private SectionMultipleLinesView buildCodingCheckItem(TaskType task) {
        if (task == null) {
            return null;
        }

        SectionMultipleLinesView view = mExpandableView.findViewWithTag(task.getTaskName());
        if (view == null) {
            view = new SectionMultipleLinesView(mExpandableView.getContext(), 3, 0);
            view.setTag(task.getTaskName());
        }
        // Unlike the other builders, this one sets the title, icon, right text and click listener
        // on every call, including on a reused view.
        view.setTitleText(task.getTaskName());
        view.setLeftIcon(task.getTaskImg());
        view.setRightArrowText(task.getStatusName());

        // Only status -1 gets the highlighted status colour and icon; every other status gets grey
        // text and a grey arrow.
        if (task.getStatus() == -1) {
            view.setRightArrowTextColor(ContextCompat.getColor(view.getContext(), R.color.color_view_study_status_text_default));
            view.setRightArrowIcon(R.drawable.ic_arrow_right_follow
                    , ContextCompat.getColor(view.getContext(), R.color.color_view_study_status_text_default));
        } else {
            view.setRightArrowTextColor(Color.parseColor("#778494"));
            view.setRightArrowIcon(R.drawable.ic_arrow_right_gray);
        }

        view.setOnClickListener(v -> {
            // The page is opened with the expandable view's context rather than the tapped view's,
            // and with the navigation and status bars shown.
            WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(mExpandableView.getContext());
            WebService.ControlParams params = new WebService.ControlParams("设备检测", false);
            params.showNavigationBar = true;
            params.showStatusBar = true;
            webService.openWeb(mExpandableView.getContext(), task.getUrl(), params, null);
        });
        return view;
    }
}
