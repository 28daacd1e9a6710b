/*
 * Drives the course section list screen through its view interface, which it holds only by a weak
 * reference. It loads course data through the model and, for chapter-style data, expands chapter
 * items into child lesson items before handing the data to the view. It also loads a flag that
 * decides whether the "more" menu offers a course-comment entry, so that load must finish before
 * the menu opens for the entry to appear. The menu dispatches to hide or restore prompts (which
 * call requestCourseHidden), to the comment web page, or to the share flow (fetch share data,
 * build JSON, launch a share intent). Lesson taps check the freeze state before opening the detail
 * screen, and destroy() dismisses the three dialogs kept in fields.
 */
package com.callaria.superclass.coursesectionlist.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.presenter.BasePresenter;
import com.callaria.superclass.common.followwechat.FollowWeChatData;
import com.callaria.superclass.common.followwechat.FollowWeChatDialog;
import com.callaria.superclass.common.followwechat.GetTeacherWeChatUtil;
import com.callaria.superclass.common.share.AnotherShareFragment;
import com.callaria.superclass.common.share.api.OnShareResponseListener;
import com.callaria.superclass.common.share.api.ShareRequestHelper;
import com.callaria.superclass.common.share.bean.KeChengKaShareModel;
import com.callaria.superclass.common.share.bean.ShareData;
import com.callaria.superclass.common.share.bean.ShareInfoModel;
import com.callaria.superclass.coursesectiondetail.ui.activity.CourseSectionDetailActivity;
import com.callaria.superclass.coursesectionlist.bean.ChapterItemVO;
import com.callaria.superclass.coursesectionlist.bean.ClazzDetailChapterVO;
import com.callaria.superclass.coursesectionlist.bean.ClazzVo;
import com.callaria.superclass.coursesectionlist.bean.CommentAvailableData;
import com.callaria.superclass.coursesectionlist.bean.CourseSectionListData;
import com.callaria.superclass.coursesectionlist.bean.CourseSectionListItem;
import com.callaria.superclass.coursesectionlist.bean.UserLesson;
import com.callaria.superclass.coursesectionlist.model.CourseSectionListModel;
import com.callaria.superclass.coursesectionlist.ui.activity.CourseSectionListActivity;
import com.callaria.superclass.coursesectionlist.ui.view.ICourseListView;
import com.callaria.superclass.coursesectionlist.utils.LoganUtils;
import com.callaria.superclass.network.API;
import com.callaria.superclass.network.listener.LoadNetDataListener;
import com.callaria.superclass.router.event.OperateOrderEvent;
import com.callaria.superclass.router.event.RefreshStudyCenterListEvent;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.statistical.hubble.SectionListTracker;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.ShowMoreDialog;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：点击课节列表的Item的Presenter
 */
public class CourseSectionListPresenter extends BasePresenter {
    /**
     * Passed as the type to requestCourseHidden and checked again in its success callback to
     * choose between onCourseHiddenSuccess and onCourseShowSuccess.
     */
    public static final int TYPE_OPERATE_HIDDEN = 1; // 操作行为：隐藏课程
    public static final int TYPE_OPERATE_SHOW = 2; // 操作行为：恢复课程

    /**
     * These labels are both shown in the menu and compared with the text the click listener
     * receives, so editing one changes both the label and the dispatch.
     */
    private static final String COMMENT = "课程评价";
    private static final String HIDEN = "隐藏课程";
    private static final String SHARE = "分享";
    /**
     * Besides serving as a Context, it is cast to Activity and CourseSectionListActivity in
     * several methods, so it is expected to be the hosting activity.
     */
    private final Context context;
    /**
     * Stays false until loadCommentData gets non-null data; openDialog reads it every time the
     * menu opens.
     */
    private boolean showCommentCourse;
    /**
     * Each field keeps only the latest dialog of its kind so destroy() can dismiss it; showing a
     * new one replaces the reference.
     */
    private Dialog dialogMessage;
    private Dialog hiddenDialog;
    private Dialog showCourseDialog;

    /**
     * Compared with the course's hidden status: equal means the hide prompt is offered, any other
     * value leads to the restore prompt.
     */
    private static final int HIDDEN_STATUS_NO_HIDDEN = 1;

    /**
     * Every method re-reads reference.get() and returns early once the view has been collected.
     */
    public CourseSectionListPresenter(Context context, ICourseListView view) {
        iBaseModel = new CourseSectionListModel(context);
        reference = new WeakReference(view);
        this.context = context;
    }

    private boolean activityIsFinish() {
        // Also true when the context is not an Activity, so with such a context every guarded
        // dialog, share launch and toast path is skipped.
        return !(context instanceof Activity) || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed();
    }

    /**
     * Returns "" both when the view is gone and when the view reports null or empty, so the model
     * always receives a non-null lesson number.
     */
    private String getClazzLessonNumber() {
        if (reference.get() == null) {
            return "";
        }
        ICourseListView view = (ICourseListView) reference.get();
        if (TextUtils.isEmpty(view.getClazzLessonNumber())) {
            return "";
        }
        return view.getClazzLessonNumber();
    }

    private String getCourseId() {
        if (reference.get() == null) {
            return "";
        }
        // Unlike getClazzLessonNumber, the view's value is returned as is, so it may be null.
        return ((ICourseListView) reference.get()).getCourseId();
    }

    /**
     * Falls back to 0 when the view, data or base vo is missing; the result goes into the share
     * request and the share model.
     */
    private int getCourseType() {
        if (reference.get() == null) {
            return 0;
        }
        CourseSectionListData data = ((ICourseListView) reference.get()).getCourseSectionData();
        if (data != null && data.getCourseBaseVo() != null) {
            return data.getCourseBaseVo().getCourseType();
        }
        return 0;
    }

    /**
     * 右上角弹窗的点击的回调
     */
    private ShowMoreDialog.OnItemClickListener getDialogListener(CourseSectionListData data) {
        // Only the tapped label's text selects the branch; the id argument is not used.
        return (text, id) -> {
            if (COMMENT.equals(text)) {
                // 点击了课程评价
                HubbleEventUtils.onSectionListCourseComment(context);

                // The router lookup happens on every tap, and the page URL is the comment-list
                // base with the course id appended.
                WebService mIWebService = (WebService) ARouter.getInstance().build("/web/provider").navigation(context);
                mIWebService.openWeb(context, API.CourseCommentList + getCourseId(), new WebService.ControlParams(COMMENT, false), null);
            } else if (HIDEN.equals(text)) {
                // 点击了隐藏课程
                HubbleEventUtils.onSectionListHidden(context, data);
                // Without hidden-course info only the tracking event above fires and no prompt
                // appears.
                if (data != null && data.getHiddenCourseVo() != null) {
                    int status = data.getHiddenCourseVo().getHiddenStatus();
                    // 如果是没有隐藏，则弹出对话框并隐藏课程
                    if (status == HIDDEN_STATUS_NO_HIDDEN) {
                        showHiddenDialog();
                    } else {
                        // showCourseDialog itself does nothing when the course id is empty.
                        showCourseDialog(getCourseId());
                    }
                }

            } else if (SHARE.equals(text)) {
                // 点击了分享
                HubbleEventUtils.onSectionListClassSchedule(context);
                onShareCustomInfo();
            }
        };
    }

    /**
     * A null or empty message falls back to the generic failure text; handleShare passes "" to get
     * that fallback, while the network error path passes its own text.
     */
    private void getShareInfoError(String msg) {
        ToastManager.getInstance().showToastCenter(
                context, TextUtils.isEmpty(msg) ? "获取分享信息失败" : msg
        );
    }

    private void handleShare(ShareData data) {
        if (context != null && data != null) {
            Gson gson = new Gson();
            // Round trip ShareData → ShareInfoModel → JSON → KeChengKaShareModel in
            // getShareIntent; the two models' JSON field names must match for course number and
            // type to survive.
            String shareContent = gson.toJson(getShareInfoModel(data, getCourseId(), getCourseType()));
            Intent intent = getShareIntent(shareContent, data.link_content);

            // The share response arrives asynchronously, so the activity is checked again here; if
            // it is finishing, the built intent is dropped silently.
            if (!activityIsFinish()) {
                context.startActivity(intent);
            }

        } else {
            getShareInfoError("");
        }
    }

    private void onShareCustomInfo() {
        // The loading dialog is shown before the request and dismissed in both callbacks; each
        // path must keep its dismiss call or the dialog stays up.
        DialogManager.getInstance(context).showDialog(true, "处理中...");
        ShareRequestHelper.getCustomShareData(context, getCourseId(), getCourseType(), 0,
                new OnShareResponseListener() {
                    @Override
                    public void onErrorResponse(Throwable throwable) {
                        DialogManager.getInstance(context).dismissDialog();
                        getShareInfoError("请检查网络连接");
                    }

                    @Override
                    public void onResponse(ShareData data) {
                        DialogManager.getInstance(context).dismissDialog();
                        handleShare(data);
                    }
                }
        );
    }

    /**
     * 打开弹窗，并设置点击回调
     */
    private void openDialog(CourseSectionListData data) {
        if (context != null) {
            // Entries are added in the order hide, comment, share: share is always present, hide
            // only when the course allows hiding, comment only when showCommentCourse is true.
            ShowMoreDialog mDialog = new ShowMoreDialog(context);
            mDialog.init(24, 0xff333f4f);
            // hiddenCourseVo is not null-checked here; onMenuMoreClick, the only caller, returns
            // before this point when it is null.
            if (data.getHiddenCourseVo().isCanHidden()) {
                mDialog.putImageLabel(R.drawable.section_list_more_hide, HIDEN);
            }

            if (showCommentCourse) {
                mDialog.putImageLabel(R.drawable.section_list_more_comment, COMMENT);
            }

            mDialog.putImageLabel(R.drawable.section_list_more_share, SHARE);
            mDialog.setListener(getDialogListener(data));
            mDialog.show();
        }
    }

    /**
     * 显示恢复隐藏课程弹窗
     *
     * @param courseNumber 课程ID
     */
    private void showCourseDialog(String courseNumber) {
        // courseNumber only gates the prompt; requestCourseHidden re-reads the course id from the
        // view.
        if (TextUtils.isEmpty(courseNumber) || activityIsFinish()) {
            return;
        }
        showCourseDialog = DialogUtils.dialogMessage(context, "恢复隐藏课程？", "", "恢复", "取消",
                type -> {
                    // Only the Ok button sends the restore request; any other click type just
                    // closes the dialog.
                    if (type == CommonDialog.CommonDialogClickType.Ok) {
                        requestCourseHidden(TYPE_OPERATE_SHOW);
                    }
                });
    }

    /**
     * 显示隐藏课程弹窗
     */
    private void showHiddenDialog() {
        if (activityIsFinish()) {
            return;
        }
        // This is the base-utils DialogUtils, not the imported one; its confirm callback sends the
        // hide request.
        hiddenDialog = com.callaria.superclass.base.utils.DialogUtils.dialogHideCourseTips(context,
                () -> requestCourseHidden(TYPE_OPERATE_HIDDEN));
    }

    /**
     * Meant for the host's teardown; each helper call dismisses only a dialog that is still
     * showing.
     */
    public void destroy() {
        destroy(dialogMessage);
        destroy(hiddenDialog);
        destroy(showCourseDialog);
    }

    public void doLoadCourseData() {
        if (iBaseModel == null || reference.get() == null) {
            return;
        }
        ICourseListView view = (ICourseListView) reference.get();
        SectionListTracker.requestCourseData(view.getCourseId());
        ((CourseSectionListModel) iBaseModel).doLoadCourseData(view.getCourseId(), getClazzLessonNumber(), view.isOutLineNumber(), new LoadNetDataListener<CourseSectionListData>() {
            @Override
            public void onLoadFail(Throwable reason, String code, int httpCode) {
                view.onCourseSectionListDataFail(code, httpCode);
                SectionListTracker.apiCourseFail(httpCode);
            }

            @Override
            public void onLoadDataSuccess(CourseSectionListData data) {
                // For chapter data, each chapter item with show type 9 gets every UserLesson
                // wrapped in a new ChapterItemVO as a sub-item, e.g. a chapter listing 3 lessons
                // gains 3 children; a null lesson list is skipped.
                if (data.isChapter()) {
                    ClazzDetailChapterVO clazzDetailChapterVO = data.getClazzDetailChapterVO();
                    if (clazzDetailChapterVO != null) {
                        List<ChapterItemVO> chapterItemList = clazzDetailChapterVO.getChapterItemVOList();
                        if (chapterItemList != null) {
                            for (ChapterItemVO chapterItemVO : chapterItemList) {
                                if (chapterItemVO.getShowType() == 9) {
                                    List<UserLesson> lessonList = chapterItemVO.getUserLessonsItemVOList();
                                    if (lessonList == null) {
                                        continue;
                                    }
                                    for (UserLesson userLesson : lessonList) {
                                        chapterItemVO.addSubItem(new ChapterItemVO(userLesson));
                                    }
                                }
                            }
                        }
                    }
                }

                // Reached for non-chapter data too, which is passed on unchanged.
                view.onCourseSectionListDataSuccess(data);
            }
        });
    }

    /**
     * The title is set from link_content, the same field handleShare passes separately as the
     * copy-share URL.
     */
    public ShareInfoModel getShareInfoModel(ShareData data, String course_number, int course_type) {
        ShareInfoModel model = new ShareInfoModel(data.url);
        model.img = data.image;
        model.content = data.content;
        model.title = data.link_content;

        ShareInfoModel.ShareCourse shareCourse = new ShareInfoModel.ShareCourse();
        shareCourse.course_number = course_number;
        shareCourse.course_type = course_type;

        model.share_course = shareCourse;
        return model;
    }

    public Intent getShareIntent(String shareContent, String copyShareUrl) {
        Gson gson = new Gson();
        KeChengKaShareModel model = gson.fromJson(shareContent, KeChengKaShareModel.class);
        // setPackage limits the action to this app; the bundle names the fragment class to display
        // and carries the parsed share model.
        Intent intent = new Intent("com.valravia.plugins.share.noanim");
        intent.setPackage(context.getPackageName());

        Bundle bundle = new Bundle();
        bundle.putString("FRAGMENT", AnotherShareFragment.class.getName());
        bundle.putParcelable("ShareModel", model);
        // model.share_course must be non-null after parsing; getShareInfoModel always sets it on
        // the path from handleShare.
        bundle.putString("course_number", model.share_course.course_number);
        bundle.putInt("course_type", model.share_course.course_type);
        bundle.putString("copy_share_url", copyShareUrl);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * A failure only records tracking, and null data leaves showCommentCourse unchanged, so the
     * flag keeps its previous value in both cases.
     */
    public void loadCommentData() {
        if (iBaseModel == null || reference.get() == null) {
            return;
        }

        ICourseListView view = (ICourseListView) reference.get();
        SectionListTracker.requestCommonData(view.getCourseId());
        ((CourseSectionListModel) iBaseModel).loadCommentData(view.getCourseId(),
                new LoadNetDataListener<CommentAvailableData>() {
                    @Override
                    public void onLoadFail(Throwable reason, String code, int httpCode) {
                        SectionListTracker.apiCommonDataFail(httpCode);
                    }

                    @Override
                    public void onLoadDataSuccess(CommentAvailableData data) {
                        if (data != null) {
                            showCommentCourse = data.isShow();
                        }
                        // Tracks the resulting flag even when data was null.
                        SectionListTracker.apiCommonDataSuccess(showCommentCourse);
                    }
                });
    }

    /**
     * 取消调课失败
     */
    public void onCancelExchangedFail() {
        ToastManager.getInstance().showToastCenter(context, "调课取消失败", ToastManager.TOAST_TYPE.DONE);
    }

    /**
     * 取消调课成功，更新界面
     */
    public void onCancelExchangedSuccess() {
        // Reloads through the view's own doLoadCourseData, then posts OperateOrderEvent for
        // EventBus subscribers.
        if (activityIsFinish() || reference.get() == null) {
            return;
        }

        ((ICourseListView) reference.get()).doLoadCourseData();
        EventBus.getDefault().post(new OperateOrderEvent());
        ToastManager.getInstance().showToastCenter(context, "调课取消成功", ToastManager.TOAST_TYPE.DONE);
    }

    /**
     * 课程隐藏、恢复失败
     */
    public void onCourseHiddenFailed(String message) {
        ToastManager.getInstance().showToastCenter(context, message);
    }

    /**
     * 课程隐藏成功，关闭当前页面
     */
    public void onCourseHiddenSuccess() {
        // The refresh event with the hidden flag is posted before the page closes.
        RefreshStudyCenterListEvent event = new RefreshStudyCenterListEvent();
        event.setHiden(true);
        EventBus.getDefault().post(event);

        ToastManager.getInstance().showToastCenter(context, "隐藏课程成功");
        IntentService mIIntentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(context);
        // The page is closed through the routed IntentService; this cast requires the context to
        // be an Activity.
        mIIntentService.closeFromPushActivity((Activity) context);
    }

    /**
     * 处理课节列表的item的点击事件
     *
     * @param item 点击项数据
     */
    public void onCourseSectionListItemClick(CourseSectionListItem item) {
        if (reference.get() == null) {
            return;
        }
        // Only items of show type 11 with course data already loaded open a lesson; other items
        // are ignored.
        CourseSectionListData data = ((ICourseListView) reference.get()).getCourseSectionData();

        if (item == null) {
            return;
        }

        if (item.getShowType() == 11 && data != null) {
            performSectionClick(item.getUserLesson(), data.getClazzVo());
        }
    }

    /**
     * 恢复课程成功重新加载数据
     */
    public void onCourseShowSuccess() {
        // The toast is shown even when the view is gone; the reload happens only while the view
        // exists.
        ToastManager.getInstance().showToastCenter(context, "恢复课程成功");
        if (reference.get() == null) {
            return;
        }
        ((ICourseListView) reference.get()).doLoadCourseData();
    }

    public void onMenuMoreClick() {
        if (activityIsFinish() || reference.get() == null) {
            return;
        }

        // The menu opens only after course data and its hidden-course info have loaded, which also
        // meets openDialog's non-null requirement.
        CourseSectionListData data = ((ICourseListView) reference.get()).getCourseSectionData();
        if (data == null || data.getHiddenCourseVo() == null) {
            return;
        }
        if (context != null) {
            openDialog(data);
            HubbleEventUtils.onSectionListMore(context, data);
        }
    }

    /**
     * 操作冻结课程
     *
     * @param freeze 冻结状态 -- 当前调课中、正在退款中不允许操作
     */
    public void operateFreeze(int freeze) {
        if (activityIsFinish()) {
            return;
        }
        // Any value other than 1 or 2 does nothing; the mapping matches the checks in
        // performSectionClick.
        if (freeze == 1) {
            //正在退款中
            ToastManager.getInstance().showToastCenter(context, "当前课程退款中", ToastManager.TOAST_TYPE.DEFAULT);
        } else if (freeze == 2) {
            showFreezeExchangedDialog();
        }

    }

    /**
     * 点击加老师微信
     */
    public void performAddTeacherWeChat(String mobile) {
        // The view is not used afterwards; the reference check only stops the request once the
        // screen is gone.
        if (TextUtils.isEmpty(mobile) || reference.get() == null) {
            return;
        }

        GetTeacherWeChatUtil.requestTeacherWeChat(context, mobile, new GetTeacherWeChatUtil.OnGetTeacherWeChatListener<FollowWeChatData>() {
            @Override
            public void onGetTeacherWeChatSuccess(FollowWeChatData weChatData) {
                // Both callbacks re-check the activity because the reply is asynchronous; null
                // data shows no dialog.
                if (activityIsFinish()) {
                    return;
                }

                if (weChatData != null) {
                    FollowWeChatDialog dialog = new FollowWeChatDialog(context, weChatData.follow_wx_tip);
                    dialog.show();
                }
            }

            @Override
            public void onGetTeacherWeChatFailed(String errorMessage) {
                if (activityIsFinish()) {
                    return;
                }

                ToastManager.getInstance().showToastCenter(context, errorMessage);
                ((CourseSectionListActivity) context).onBackPressed();
            }
        });
    }

    /**
     * 处理课节点击事件
     */
    public void performSectionClick(UserLesson userLesson, ClazzVo mClazzVo) {
        // Order matters: the tap is tracked after the right-lesson check but before the freeze
        // checks, so frozen lessons are still tracked, and lessonBaseVO is checked only after
        // freeze.
        if (userLesson == null) {
            return;
        }

        if (userLesson.getRightLessonVO() == null) {
            return;
        }

        // 课节列表课节点击
        HubbleEventUtils.onDetailClick(context, userLesson, mClazzVo);

        if (userLesson.getRightLessonVO().getFreeze() == 1) {
            //正在退款中
            ToastManager.getInstance().showToastCenter(context, "当前课程退款中", ToastManager.TOAST_TYPE.DEFAULT);
            return;
        } else if (userLesson.getRightLessonVO().getFreeze() == 2) {
            showFreezeExchangedDialog();
            return;
        }

        if (userLesson.getLessonBaseVO() == null) {
            return;
        }

        // With no ClazzVo, the class number and title stay "" and the detail screen is still
        // launched with an empty class number.
        String clazzNumber = "";
        String clazzTitle = "";
        if (mClazzVo != null) {
            clazzNumber = mClazzVo.getClazzNumber();
            clazzTitle = mClazzVo.getClazzName();
        }
        String clazzLessonNumber = userLesson.getLessonBaseVO().getClazzLessonNumber();
        LoganUtils.onItemClick(clazzNumber, clazzTitle, clazzLessonNumber);
        CourseSectionDetailActivity.launch(context, clazzNumber, clazzLessonNumber);
        HubbleEventUtils.onItemClick(context);
        // Stores the opened lesson number on the host activity, only when the context is that
        // activity type.
        if (context instanceof CourseSectionListActivity) {
            ((CourseSectionListActivity) context).setClazzLessonNumber(clazzLessonNumber);
        }
    }

    /**
     * 请求课程隐藏或者课程恢复接口
     */
    public void requestCourseHidden(int type) {
        if (iBaseModel == null || reference.get() == null) {
            return;
        }

        ICourseListView view = (ICourseListView) reference.get();

        ((CourseSectionListModel) iBaseModel).requestCourseHidden(context, view.getCourseId(), type, new LoadNetDataListener<Object>() {
            @Override
            public void onLoadDataSuccess(Object data) {
                // type is the captured argument; values other than the two constants do nothing on
                // success.
                if (type == TYPE_OPERATE_HIDDEN) {
                    onCourseHiddenSuccess();
                } else if (type == TYPE_OPERATE_SHOW) {
                    onCourseShowSuccess();
                }
            }

            @Override
            public void onLoadFail(Throwable reason, String code, int httpCode) {
                // Reason and codes are discarded; hide and restore failures both show the same
                // fixed system-error text.
                onCourseHiddenFailed("系统错误");
            }
        });
    }

    /**
     * 课节冻结，调课中，请求取消调课
     */
    public void showFreezeExchangedDialog() {
        if (activityIsFinish() || reference.get() == null) {
            return;
        }

        // Data is read when the dialog is built, not when Ok is pressed, so the callback uses that
        // snapshot.
        CourseSectionListData data = ((ICourseListView) reference.get()).getCourseSectionData();

        //正在调课中，是否取消调课
        String clazzTitle = "当前课节已被冻结，取消调课后可恢复操作，是否取消调课？";
        String ok = "是";
        String cancel = "否";
        dialogMessage = DialogUtils.dialogMessage(context, "调课中", clazzTitle, ok, cancel,
                type -> {
                    // Ok does nothing when the snapshot or its ClazzVo is missing.
                    if (type == CommonDialog.CommonDialogClickType.Ok && data != null && data.getClazzVo() != null) {
                        // A new model instance is created here instead of using iBaseModel.
                        new CourseSectionListModel(context).performCancelExchanged(data.getClazzVo().getClazzNumber(),
                                new LoadNetDataListener<Object>() {
                                    @Override
                                    public void onLoadDataSuccess(Object data) {
                                        onCancelExchangedSuccess();
                                    }

                                    @Override
                                    public void onLoadFail(Throwable reason, String code, int httpCode) {
                                        onCancelExchangedFail();
                                    }
                                });
                    }
                });
    }

    /**
     * Null-safe: dialogs never created or already closed are skipped.
     */
    private void destroy(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
