/*
 * Mediates between ICourseSectionDetailView and CourseSectionDetailModel for the course section
 * detail screen. Each public load method reads the lesson and class numbers from the view, asks
 * the model, and routes success or failure to the matching view callback. The view is held in the
 * inherited weak reference, so each request first checks that both model and view still exist and
 * otherwise does nothing. The leave flow depends on call order. loadLeaveData must succeed and
 * cache leaveData before displayLeaveShowMoreDialog shows anything. A click on the dialog item
 * then opens a confirmation that leads to requestLeave, or shows a toast, depending on the cached
 * status.
 */
package com.callaria.superclass.coursesectiondetail.presenter;

import android.app.Activity;
import android.content.Context;

import com.callaria.superclass.base.presenter.BasePresenter;
import com.callaria.superclass.courseflag.bean.ExerciseThumbnail;
import com.callaria.superclass.coursesectiondetail.bean.CourseAssessData;
import com.callaria.superclass.coursesectiondetail.bean.CourseDetailData;
import com.callaria.superclass.coursesectiondetail.bean.LeaveData;
import com.callaria.superclass.coursesectiondetail.bean.MarkFlagThumbnail;
import com.callaria.superclass.coursesectiondetail.model.CourseSectionDetailModel;
import com.callaria.superclass.coursesectiondetail.ui.view.ICourseSectionDetailView;
import com.callaria.superclass.coursesectionlist.bean.CourseSectionDetailExtendBean;
import com.callaria.superclass.network.listener.LoadNetDataListener;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.ShowMoreDialog;

import java.lang.ref.WeakReference;

public class CourseSectionDetailPresenter extends BasePresenter {

    /**
     * Label shown in the dialog when the cached status is 1; ALREADY_LEAVE is shown for every
     * other status.
     */
    private static final String LEAVE = "请假";
    private static final String ALREADY_LEAVE = "已请假";

    /**
     * Used to build dialogs, toasts and the click statistics event; showLeaveDialog additionally
     * requires it to be a live Activity.
     */
    private Context context;

    /**
     * Set only by a successful loadLeaveData; until then the leave dialog cannot be shown, and a
     * later successful load replaces it.
     */
    private LeaveData leaveData;

    /**
     * The model is built with the same context, and the view is wrapped in a WeakReference so the
     * presenter does not keep it alive.
     */
    public CourseSectionDetailPresenter(Context context, ICourseSectionDetailView view) {
        iBaseModel = new CourseSectionDetailModel(context);
        reference = new WeakReference<>(view);
        this.context = context;
    }


    /**
     * The anonymous listener captures the local view strongly, so once a request starts, the view
     * stays reachable until its callback runs, regardless of the weak reference.
     */
    public void loadCourseSectionDetailExtend() {
        if (iBaseModel != null && reference.get() != null) {
            ICourseSectionDetailView view = (ICourseSectionDetailView) this.reference.get();
            ((CourseSectionDetailModel) iBaseModel).loadCourseSectionDetailExtend(view.getClazzLessonNumber(), view.getClassNumber(), new LoadNetDataListener<CourseSectionDetailExtendBean>() {
                @Override
                public void onLoadDataSuccess(CourseSectionDetailExtendBean courseSectionDetailExtendBean) {
                    view.onLoadCourseSectionDetailExtendSuccess(courseSectionDetailExtendBean);
                }

                @Override
                public void onLoadFail(Throwable throwable, String errorMsg, int errorType) {
                    view.onLoadCourseSectionDetailExtendFail();
                }
            });
        }
    }

    public void loadCourseDetailData() {
        if (iBaseModel != null && reference.get() != null) {
            ICourseSectionDetailView view = (ICourseSectionDetailView) this.reference.get();
            ((CourseSectionDetailModel) iBaseModel).loadCourseDetailData(view.getClazzLessonNumber(), view.getClassNumber(), new LoadNetDataListener<CourseDetailData>() {
                @Override
                public void onLoadDataSuccess(CourseDetailData courseDetailData) {
                    view.onCourseDetailDataSuccess(courseDetailData);
                }

                @Override
                public void onLoadFail(Throwable throwable, String errorMsg, int errorType) {
                    // Only the error type code is passed on, so the view can react to the kind of
                    // failure; the message and throwable are discarded here.
                    view.onCourseDetailDataFail(errorType);
                }
            });
        }
    }

    public void loadExerciseThumbnail() {
        if (iBaseModel != null && reference.get() != null) {
            ICourseSectionDetailView view = (ICourseSectionDetailView) this.reference.get();
            ((CourseSectionDetailModel) iBaseModel).loadExerciseThumbnail(view.getClazzLessonNumber(), view.getClassNumber(), new LoadNetDataListener<ExerciseThumbnail>() {
                @Override
                public void onLoadDataSuccess(ExerciseThumbnail exerciseThumbnail) {
                    view.onExerciseThumbnailSuccess(exerciseThumbnail);
                }

                @Override
                public void onLoadFail(Throwable throwable, String errorMsg, int errorType) {
                    view.onExerciseThumbnailFail();
                }
            });
        }
    }

    public void loadMarkFlagThumbnail() {
        if (iBaseModel != null && reference.get() != null) {
            ICourseSectionDetailView view = (ICourseSectionDetailView) this.reference.get();
            ((CourseSectionDetailModel) iBaseModel).loadMarkFlagThumbnail(view.getClazzLessonNumber(), view.getClassNumber(), new LoadNetDataListener<MarkFlagThumbnail>() {
                @Override
                public void onLoadDataSuccess(MarkFlagThumbnail bean) {
                    view.onMarkFlagThumbnailSuccess(bean);
                }

                @Override
                public void onLoadFail(Throwable throwable, String errorMsg, int errorType) {
                    view.onMarkFlagThumbnailFail();
                }
            });
        }
    }

    public void loadCourseAssessData() {
        if (iBaseModel != null && reference.get() != null) {
            ICourseSectionDetailView view = (ICourseSectionDetailView) this.reference.get();
            ((CourseSectionDetailModel) iBaseModel).loadCourseAssessData(view.getClazzLessonNumber(), view.getClassNumber(), new LoadNetDataListener<CourseAssessData>() {
                @Override
                public void onLoadDataSuccess(CourseAssessData courseAssessData) {
                    view.onCourseAssessDataSuccess(courseAssessData);
                }

                @Override
                public void onLoadFail(Throwable throwable, String errorMsg, int errorType) {
                    view.onCourseAssessDataFail();
                }
            });
        }
    }

    public void loadLeaveData() {
        if (iBaseModel != null && reference.get() != null) {
            ICourseSectionDetailView view = (ICourseSectionDetailView) this.reference.get();
            ((CourseSectionDetailModel) iBaseModel).loadLeaveData(view.getClazzLessonNumber(), view.getClassNumber(), new LoadNetDataListener<LeaveData>() {
                @Override
                public void onLoadDataSuccess(LeaveData leaveData) {
                    // Cached before the view is notified, so a view that calls
                    // displayLeaveShowMoreDialog from onLeaveDataSuccess already finds the new
                    // data.
                    CourseSectionDetailPresenter.this.leaveData = leaveData;
                    view.onLeaveDataSuccess(leaveData);
                }

                @Override
                public void onLoadFail(Throwable throwable, String errorMsg, int errorType) {
                    view.onLeaveDataFail();
                }
            });
        }
    }

    /**
     * Returns silently when no leave data has been loaded yet. Otherwise it builds a single-item
     * dialog whose label reflects the cached status: status 1 uses LEAVE, and any other value uses
     * ALREADY_LEAVE with a different colour.
     */
    public void displayLeaveShowMoreDialog() {
        if (leaveData == null) {
            return;
        }

        ShowMoreDialog showMoreDialog = new ShowMoreDialog(context);
        showMoreDialog.init(24);
        if (leaveData.getStudentAttendRecordStatus() == 1) {
            showMoreDialog.putImageLabel(R.drawable.ic_study_no_leave, LEAVE, -13418673);
        } else {
            showMoreDialog.putImageLabel(R.drawable.ic_study_no_leave, ALREADY_LEAVE, -8024939);
        }
        // The listener reads leaveData when clicked, not when the dialog was built, so it uses
        // whatever data is cached at that moment.
        showMoreDialog.setListener(getDialogListener());
        showMoreDialog.show();
    }

    /**
     * The position argument is ignored because the dialog holds a single item. Status 1 records a
     * click event and opens the confirmation, status 2 shows the course_leaved toast, and any
     * other status does nothing.
     */
    private ShowMoreDialog.OnItemClickListener getDialogListener() {
        return (label, position) -> {
            if (context == null) {
                return;
            }
            if (leaveData.getStudentAttendRecordStatus() == 1) {
                HubbleEventUtils.onLeaveHubbleClick(context);
                showLeaveDialog();
            } else if (leaveData.getStudentAttendRecordStatus() == 2) {
                ToastManager.getInstance().showToastCenter(context, context.getString(R.string.course_leaved));
            }
        };
    }

    //显示请假弹窗
    private void showLeaveDialog() {
        // Showing a dialog needs a live Activity, so a plain Context or one that is finishing or
        // destroyed makes this a no-op.
        if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
            return;
        }
        DialogUtils.dialogMessage(context, context.getString(R.string.confirm_leave) + "?",
                context.getString(R.string.confirm_leave_msg),
                "确认",
                context.getString(R.string.cancel_text), (type) -> {
                    // Only the OK button sends the request; cancelling or any other click type
                    // leaves the state unchanged.
                    if (type == CommonDialog.CommonDialogClickType.Ok) {
                        requestLeave();
                    }
                });
    }

    //请求请假
    private void requestLeave() {
        // Same guard as the loaders: with the view already collected, the confirmed leave request
        // is silently not sent.
        if (iBaseModel != null && reference.get() != null) {
            ICourseSectionDetailView view = (ICourseSectionDetailView) this.reference.get();
            ((CourseSectionDetailModel) iBaseModel).requestLeave(view.getClazzLessonNumber(), view.getClassNumber(), new LoadNetDataListener<Object>() {
                @Override
                public void onLoadDataSuccess(Object result) {
                    view.onLeaveResultSuccess();
                }

                @Override
                public void onLoadFail(Throwable throwable, String errorMsg, int errorType) {
                    // Unlike the other failure paths, the server's error message is handed to the
                    // view so it can be shown to the user.
                    view.onLeaveResultFail(errorMsg);
                }
            });
        }
    }
}
