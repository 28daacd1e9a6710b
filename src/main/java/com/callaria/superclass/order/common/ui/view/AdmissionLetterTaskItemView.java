/*
 * Displays one admission task row: its title, introduction and status. When the action button is
 * pressed, it runs an action chosen by the task's type code. Type 1 asks for a real name and saves
 * it. Type 2 fetches the counselor's WeChat info and clears the task once the user confirms in a
 * dialog. Type 3 opens a mini program. Type 4 opens a questionnaire web page. A successful save or
 * clear posts RefreshLetterDetailEvent, so the detail screen reloads and rebinds its rows. The
 * dialogs the row opens are kept in fields so they can be dismissed when the view leaves the
 * window.
 */
package com.callaria.superclass.order.common.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.StringUtils;
import com.callaria.superclass.common.followwechat.FollowWeChatData;
import com.callaria.superclass.common.followwechat.FollowWeChatDialog;
import com.callaria.superclass.common.followwechat.GetTeacherWeChatUtil;
import com.callaria.superclass.common.share.OpenMiniProgramUtil;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.common.network.bean.AdmissionLetterData;
import com.callaria.superclass.order.common.network.bean.ClearTaskData;
import com.callaria.superclass.router.event.RefreshLetterDetailEvent;
import com.callaria.superclass.router.service.Order2AppService;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.dialog.EditDialog;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Title: AdmissionLetterTaskItemView
 */
public class AdmissionLetterTaskItemView extends LinearLayout {

    private TextView titleView;
    private TextView introductionView;
    private TextView startTaskView;
    private View dividerView;
    private View goldenView;
    private TextView coinView;

    /**
     * Set by setData and read at click time by the click handler and by clearTask, so a recycled
     * row acts on whichever task was bound to it last.
     */
    private AdmissionLetterData.AdmissionTaskData data;
    private AdmissionLetterData.WeChatData publicWechatInfo;
    /**
     * Appended to the questionnaire URL for type 4 tasks.
     */
    private String admissionLetterNumber;
    private Dialog mDialog;
    private FollowWeChatDialog followWeChatDialog;
    /**
     * Created on first use and reused by every later name dialog this row opens.
     */
    private EditDialog.Inspector mTrueNameInspector;

    public AdmissionLetterTaskItemView(Context context) {
        super(context);
    }

    public AdmissionLetterTaskItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdmissionLetterTaskItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Dismisses the name dialog or WeChat dialog if either is still showing when the row leaves
     * the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDismissDialog(mDialog);
        onDismissDialog(followWeChatDialog);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation finishes, so setData must not be called on an
        // instance built without inflating the layout.
        initViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        introductionView = findViewById(R.id.introduction_view);
        startTaskView = findViewById(R.id.start_task_view);
        dividerView = findViewById(R.id.divider);
        goldenView = findViewById(R.id.golden_view);
        coinView = findViewById(R.id.coin_view);
        startTaskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before any setData does nothing.
                if (data == null) {
                    return;
                }
                if (data.type == 1) {
                    //姓名
                    if (data.status == 1) {
                        ToastManager.getInstance().showToastCenter(getContext(), "真实姓名已填写");
                    } else {
                        showUpdateTrueNameDialog();
                    }
                } else if (data.type == 2) {
                    //老师
                    if (!TextUtils.isEmpty(data.counselorNumber)) {
                        obtainTeacherInfo(data.counselorNumber);
                    }
                } else if (data.type == 3) {
                    // The argument is passed to the utility unchanged.
                    OpenMiniProgramUtil.openMiniProgram(getContext(), "2");
                } else if (data.type == 4) {
                    //问卷链接
                    if (data.status == 1) {
                        ToastManager.getInstance().showToast(getContext(), "问卷已填写");
                        return;
                    }
                    // With no URL, the questionnaire task does nothing.
                    if (TextUtils.isEmpty(data.questionnaireUrl)){
                        return;
                    }

                    WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(getContext());

                    WebService.ControlParams controlParams = new WebService.ControlParams();
                    controlParams.showRightBtn = false;

                    // Example: questionnaireUrl "base/", letter "L1" and task "T9" give
                    // "base/L1?taskNumber=T9"; the right header button is hidden.
                    webService.openWeb(getContext(), data.questionnaireUrl + admissionLetterNumber + "?taskNumber=" + data.admissionTaskNumber, controlParams, null);
                }
            }
        });
    }

    private void obtainTeacherInfo(String counselor_number) {
        GetTeacherWeChatUtil.requestTeacherWeChat(getContext(), counselor_number, new GetTeacherWeChatUtil.OnGetTeacherWeChatListener<FollowWeChatData>() {
            @Override
            public void onGetTeacherWeChatSuccess(FollowWeChatData followWeChatData) {
                // The dialog is shown only when the context is an Activity that is not finishing,
                // because a dialog needs a live activity window.
                if (followWeChatData != null && getContext() != null && getContext() instanceof Activity && !((Activity) getContext()).isFinishing()) {
                    followWeChatDialog = new FollowWeChatDialog(getContext(), followWeChatData.follow_wx_tip, new FollowWeChatDialog.OnCompleteClickListener() {
                        @Override
                        public void onCompleteClick() {
                            clearTask();
                        }
                    });
                    followWeChatDialog.show();
                }

            }

            // A failed lookup is ignored, and the user sees no message.
            @Override
            public void onGetTeacherWeChatFailed(String errorInfo) {

            }
        });
    }

    //清除任务,同时刷新通知书详情
    private void clearTask() {

        // Clears the task currently bound to the row, sending its task number and type code; the
        // loading observer shows the profile-update tip while the request runs.
        APIFactory.Companion.getApiService(OrderApiService.class).clearTask(data.admissionTaskNumber, data.type).compose(TransformHelper.observableIO2Main(getContext()))
                .subscribe(new LoadingObserver<ClearTaskData>(getContext(), getContext().getString(R.string.api_update_user_profile_request_tip)) {
                    @Override
                    public boolean onFailure(Throwable throwable, String message, int state) {
                        if (super.onFailure(throwable, message, state)) {
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(ClearTaskData clearTaskData) {
                        super.onSuccess(clearTaskData);
                        // A toast appears only when the server supplies text.
                        if (clearTaskData != null && !TextUtils.isEmpty(clearTaskData.taskClearTaskToast)) {
                            ToastManager.getInstance().showToastCenter(getContext(), clearTaskData.taskClearTaskToast);
                        }

                        // Triggers the detail screen's reload, which rebinds this row with the
                        // updated status.
                        EventBus.getDefault().post(new RefreshLetterDetailEvent());
                    }
                });
    }

    public void setData(AdmissionLetterData.AdmissionTaskData data, boolean isLast) {
        if (dividerView != null) {
            // The divider is hidden for every row, whatever isLast is.
            dividerView.setVisibility(GONE);
        }
        // A null task leaves the previous task and texts in place.
        if (data == null) {
            return;
        }
        this.data = data;
        // Example: title "Math" with subjectFullName "Algebra" shows "Math(Algebra)"; with no
        // subject name, only "Math" is shown.
        titleView.setText(String.format("%s%s", data.title, TextUtils.isEmpty(data.subjectFullName) ? "" : "(" + data.subjectFullName + ")"));
        introductionView.setText(data.introduction);
        coinView.setText("+10");
        // Status 0 marks an unfinished task: the coin badge shows, and the button gets the to-do
        // label, is selected and accepts clicks. Any other status hides the badge, shows the done
        // label and stops clicks.
        coinView.setVisibility(data.status == 0 ? VISIBLE : GONE);
        goldenView.setVisibility(data.status == 0 ? VISIBLE : GONE);
        startTaskView.setText(data.status == 0 ? "去完成" : "已完成");
        startTaskView.setSelected(data.status == 0);
        startTaskView.setClickable(data.status == 0);
    }

    public void setPublicWechat(AdmissionLetterData.WeChatData wechat) {
        this.publicWechatInfo = wechat;
    }

    public void setAdmissionLetterNumber(String admissionLetterNumber) {
        this.admissionLetterNumber = admissionLetterNumber;
    }

    private void onDismissDialog(@Nullable Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void onSetUserProfileFailed() {
        ToastManager.getInstance().showToast(getContext(), R.string.api_update_user_profile_request_failed_tip);
    }

    private void updateUserTrueNameView(SignInUser signInUser) {
        clearTask();
    }

    /* 修改真实姓名Dialog */
    private void showUpdateTrueNameDialog() {
        // Closes any name dialog this row opened earlier, so only one is showing at a time.
        dismissDialog(mDialog);
        EditDialog dialog = DialogUtils.showEditDialog(getContext(),
                "填写真实姓名",
                "真实姓名如需修改需联系辅导老师",
                "请填写真实姓名",
                "取消",
                "确定",
                new EditDialog.IEditDialogClickListener() {
                    @Override
                    public void onClickNegative() {

                    }

                    @Override
                    public void onClickPositive(String str) {
                        // Empty input only shows a prompt; non-empty input is sent to the server.
                        if (!TextUtils.isEmpty(str)) {
                            saveTrueName(str);
                        } else {
                            ToastManager.getInstance().showToastCenter(getContext(), "请输入姓名");
                        }
                    }
                });
        // Built lazily because it needs the view's resources for its error text.
        if (mTrueNameInspector == null) {
            createTrueNameInspector();
        }
        // Input is capped at eight characters.
        dialog.setMaxLength(8);
        dialog.addInspector(mTrueNameInspector);
        mDialog = dialog;

    }

    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void createTrueNameInspector() {
        mTrueNameInspector = new EditDialog.Inspector() {
            @Override
            public boolean isConformity(String str) {
                // Accepts only non-empty text that passes StringUtils.isTrueNameCorrect; rejected
                // text shows the name-format hint added below.
                if (TextUtils.isEmpty(str) || !StringUtils.isTrueNameCorrect(str)) {
                    return false;
                }
                return true;
            }
        };
        mTrueNameInspector.addUnConformityDesc(getResources().getString(R.string.str_name_format_error_hint));
    }

    private void saveTrueName(final String trueName) {
        // Sends the session id, the entered name and a fixed code; the same loading tip is shown
        // as in clearTask.
        APIFactory.Companion.getApiService(OrderApiService.class).saveRealName(SignInUser.getInstance().getSessionId(), trueName, 2)
                .compose(TransformHelper.observableIO2Main(getContext()))
                .subscribe(new LoadingObserver<ClearTaskData>(getContext(), getContext().getString(R.string.api_update_user_profile_request_tip)) {
                    @Override
                    public boolean onFailure(Throwable throwable, String message, int state) {
                        // When the base observer does not handle the failure, the server message,
                        // if any, is shown as an error toast.
                        if (super.onFailure(throwable, message, state)) {
                            return true;
                        }
                        if (!TextUtils.isEmpty(message)) {
                            ToastManager.getInstance().showToastCenter(getContext(), message, ToastManager.TOAST_TYPE.ERROR);
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(ClearTaskData clearTaskData) {
                        super.onSuccess(clearTaskData);
                        if (clearTaskData != null && !TextUtils.isEmpty(clearTaskData.taskClearTaskToast)) {
                            ToastManager.getInstance().showToastCenter(getContext(), clearTaskData.taskClearTaskToast);
                        }

                        // Passes the saved name to the app-side service, then posts a refresh so
                        // the name task reloads with its new status.
                        Order2AppService order2Main = (Order2AppService) ARouter.getInstance().build("/order/app_service").navigation(getContext());
                        order2Main.setTrueName(trueName);
                        EventBus.getDefault().post(new RefreshLetterDetailEvent());
                    }
                });
    }
}
