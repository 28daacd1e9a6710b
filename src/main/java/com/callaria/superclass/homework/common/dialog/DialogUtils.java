/*
 * Static factories that build, show and return dialogs for homework screens: text and voice answer
 * entry, a timed recording, a permission prompt, a review prompt, a retry prompt and a
 * correct-answer animation. The three entry dialogs share one pattern. Each inflates a layout,
 * hands the Dialog to the custom view inside so that view can close it, pins the window to the
 * bottom, blocks back-key and outside-touch dismissal, shows it, and only then sets the content at
 * full display width. The returned Dialog lets the caller dismiss it later; the review prompt may
 * come back without having been shown.
 */
package com.callaria.superclass.homework.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.permission.RuntimePermissionUtils;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.api.HomeworkApiService;
import com.callaria.superclass.homework.common.event.FinishExerciseSubmitPageEvent;
import com.callaria.superclass.homework.common.widget.FunPunchWavRecorderView;
import com.callaria.superclass.homework.common.widget.NewExerciseTextView;
import com.callaria.superclass.homework.common.widget.NewExerciseWavRecorderView;
import com.callaria.superclass.homework.storage.HomeworkPrefHelper;
import com.callaria.superclass.homework.ui.ExtendExerciseActivity;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

public class DialogUtils {


    /**
     * Opens the text-answer sheet. content prefills the NewExerciseTextView and type becomes its
     * event tag; the view also gets the dialog so its own controls can close it, since the user
     * cannot cancel it any other way.
     */
    public static Dialog dialogExerciseText(final Context context, String content, String type) {
        final Dialog dialog = new Dialog(context, R.style.DataSheet);
        RelativeLayout layout = (RelativeLayout) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_exercise_text, null);
        NewExerciseTextView headerView = layout.findViewById(R.id.exercisetextview);
        headerView.setContent(content);
        headerView.setDialog(dialog);
        headerView.setEventTag(type);

        final Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        lp.width = 80;
        // Applies the edited attributes to the window, and the bottom gravity anchors the sheet at
        // the screen bottom.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // setContentView runs after show, with the width set to the display width in pixels and
        // the height wrapping the content, so the sheet spans the screen.
        dialog.show();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        dialog.setContentView(layout, new ViewGroup.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return dialog;
    }

    /**
     * Voice version of dialogExerciseText with the same window setup; no content is passed, only
     * the event tag.
     */
    public static Dialog dialogExerciseVoice( final Context context, String type) {
        final Dialog mDialog = new Dialog(context, R.style.DataSheet);
        RelativeLayout layout = (RelativeLayout) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_exercise_voice, null);
        NewExerciseWavRecorderView headerView = layout.findViewById(R.id.newexercisevoiceview);
        headerView.setDialog(mDialog);
        headerView.setEventTag(type);

        final Window mWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        lp.width = 80;
        mDialog.onWindowAttributesChanged(lp);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        mDialog.setContentView(layout, new ViewGroup.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return mDialog;

    }

    public static Dialog dialogFunPunchRecordVoice(final Context context, int lastProtectTime) {
        final Dialog mDialog = new Dialog(context, R.style.DataSheet);
        RelativeLayout layout = (RelativeLayout) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_fun_punch_record_voice, null);
        FunPunchWavRecorderView headerView = layout.findViewById(R.id.fun_punch_record_layout);
        headerView.setDialog(mDialog);
        // Only values above 60 replace the recorder's own maximum: 90 sets the limit to 90, while
        // 60 or 45 leave the view's default in place.
        if (lastProtectTime > 60){//最长录音时间
            headerView.setMaxRecordDuration(lastProtectTime);//保护时间
        }
        final Window mWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        lp.width = 80;
        mDialog.onWindowAttributesChanged(lp);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        mDialog.setContentView(layout, new ViewGroup.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return mDialog;

    }

    /**
     * Permission explanation dialog that uses the shared ui module's style and layout, with info
     * shown as its text.
     */
    public static Dialog dialogPermissionRequest(final Context context, String info, final boolean isFinish) {

        final Dialog dlg = new Dialog(context, com.callaria.superclass.ui.R.style.DataSheet);
        RelativeLayout layout = (RelativeLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(com.callaria.superclass.ui.R.layout.dialog_permission_request, null);
        final TextView titleView = layout.findViewById(com.callaria.superclass.ui.R.id.permissionrequest_content);

        titleView.setText(info);
        Button startRequest = layout.findViewById(com.callaria.superclass.ui.R.id.permissionrequest_start_request);

        startRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, then the app's settings page is opened through
                // RuntimePermissionUtils. With isFinish true, a FinishExerciseSubmitPageEvent is
                // also posted on the default EventBus.
                if (dlg != null && dlg.isShowing()) {
                    dlg.dismiss();
                }
                RuntimePermissionUtils.toSelfSetting(context);

                if (isFinish) {
                    EventBus.getDefault().post(new FinishExerciseSubmitPageEvent());
                }
            }
        });
        layout.setMinimumWidth(10000);
        // Outside taps do not close it, but the back key still can, because setCancelable is left
        // at the Dialog default of true.
        dlg.setCanceledOnTouchOutside(false);
        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }

    /**
     * 好评引导弹窗
     *
     * @param context
     * @param isBack  点击 前往应用市场/ 返回/叉叉 后是否关闭当前界面
     * @return
     */
    public static Dialog leadReceptionDialog(final Context context, final boolean isBack) {
        // Each of the three buttons logs its own statistics event, dismisses the dialog, and
        // finishes the host when isBack is true and context is an Activity.
        Dialog dialog = new Dialog(context, R.style.Dialog);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_lead_reception, null);
        View disAgree = layout.findViewById(R.id.disagree_button);//去反馈
        View closeBtn = layout.findViewById(R.id.close_btn);//关闭弹框
        View agree = layout.findViewById(R.id.agree_button);//去应用市场

        disAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HubbleStatisticsUtils.onEvent(context, "37381423");
                dialog.dismiss();
                /**
                 * 点击 跳转到 反馈界面 之后 关闭当前页；
                 */
                ARouter.getInstance().build("/user/FeedbackActivity").navigation(context);
                // Navigation to the feedback route starts before the host may be finished, so the
                // new page opens on top of it.
                if (context != null && context instanceof Activity) {
                    if (isBack) {
                        ((Activity) context).finish();
                    }
                }
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    HubbleStatisticsUtils.onEvent(context, "37381440");
                    // The report sends the session id, device id, the device model URL-encoded as
                    // UTF-8 and the app version. TransformHelper moves the work from IO to the
                    // main thread, and neither callback does anything with the result.
                    APIFactory.Companion.getApiService(HomeworkApiService.class).praiseGuidEncourage(
                            SignInUser.getInstance().getSessionId(),
                            Env.getDeviceId(),
                            URLEncoder.encode(DeviceUtils.getModel(), "UTF-8"),
                            Env.getVersion())
                            .compose(TransformHelper.observableIO2Main(context))
                            .subscribe(
                                    new BaseObserver<Object>() {
                                        @Override
                                        public boolean onFailure(Throwable e, String msg, int code) {
                                            return false;
                                        }

                                        @Override
                                        public void onSuccess(Object data) {
                                            super.onSuccess(data);
                                        }
                                    });

                    // The dialog is dismissed before the market is opened. If startActivity
                    // throws, for example when no app handles the market URI, control jumps to the
                    // catch, so the toast appears and the host is not finished even with isBack
                    // true.
                    dialog.dismiss();
                    if (context != null) {
                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // NEW_TASK lets startActivity succeed when context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        /**
                         * 点击 跳转到应用市场 之后 关闭当前页；
                         */
                        if (context instanceof Activity) {
                            if (isBack) {
                                ((Activity) context).finish();
                            }
                        }
                    }
                } catch (Exception e) {
                    ToastManager.getInstance().showToast(context, 1, "已惊呆，没有发现应用市场", Gravity.BOTTOM);
                }
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HubbleStatisticsUtils.onEvent(context, "37381492");
                dialog.dismiss();
                //点击左上角叉号 也要关闭当前页
                if (context != null && context instanceof Activity) {
                    if (isBack) {
                        ((Activity) context).finish();
                    }
                }
            }
        });
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is always built but only shown when HomeworkPrefHelper says the evaluation
        // prompt is due. Showing it also records the current time in milliseconds.
        if (HomeworkPrefHelper.Companion.isShowTimeAppEvaluation(context)) {
            dialog.show();
            HomeworkPrefHelper.Companion.getInstance(context).saveAppEvaluationTime(System.currentTimeMillis());

        }
        return dialog;
    }

    /**
     * 点击「读完了，去再练一遍」
     * Dialog
     *
     * @return
     */
    public static Dialog restartErrorExerciseDialog(final Context context, final String lessenNum, final String lessonName, final int viewPage) {
        // Retry prompt that neither the back key nor outside taps can close, so only the restart
        // and close buttons end it.
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_errorbook_restarterrorexercise, null);
        View closeBtn = layout.findViewById(R.id.close_btn);
        Button restartView = layout.findViewById(R.id.restart_view);//"再练一遍"
        restartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two separate statistics events are logged for the one tap.
                HubbleStatisticsUtils.onEvent(context, "40960559");

                HubbleStatisticsUtils.onEvent(context, "43447495");

                // context is cast to Activity, so this dialog needs an Activity context.
                // ExtendExerciseActivity starts with empty strings and 0 for its first three
                // arguments, plus lessenNum, lessonName and viewPage; the dialog is then dismissed
                // if it is still showing.
                ExtendExerciseActivity.start((Activity) context, "", "", 0, lessenNum, lessonName, viewPage);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /*每道题答对时弹出正确动画效果*/
    public static Dialog showCorrectAnimDialog(final Context context) {
        // Correct-answer dialog that the user cannot cancel, so the caller must dismiss the
        // returned dialog.
        final Dialog dlg = new Dialog(context, R.style.Dialog);
        dlg.setContentView(R.layout.dialog_homework_correct_animation);
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        ImageView ivAnim = dlg.findViewById(R.id.anim_correct);
        // Guarded because findViewById returns null when the layout lacks that id. The background
        // is read back as an AnimationDrawable and played once, stopping on its last frame.
        if (ivAnim != null) {
            ivAnim.setBackgroundResource(R.drawable.homework_correct_anim);
            AnimationDrawable animationDrawable = (AnimationDrawable) ivAnim.getBackground();
            animationDrawable.setOneShot(true);
            animationDrawable.start();
        }
        dlg.show();
        return dlg;
    }
}
