/*
 * Handles push-message intents and closes itself through the routed IntentService. onCreate and
 * onNewIntent both pass their intent to operatePushMessage, which reads an action type and an id.
 * The teacher_info type with a non-empty id fetches teacher WeChat data and shows a follow dialog,
 * while any other non-empty type shows a non-cancelable update prompt. The two dialog fields are
 * replaced for each message and dismissed in onDestroy, so that neither outlives the window.
 */
package com.callaria.superclass.activity.message;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.common.followwechat.FollowWeChatData;
import com.callaria.superclass.common.followwechat.FollowWeChatDialog;
import com.callaria.superclass.common.followwechat.GetTeacherWeChatUtil;
import com.callaria.superclass.message.R;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.toast.ToastManager;

/**
 * Route path under which ARouter can build and open this activity.
 */
@Route(path = "/message_middle/MessageMiddleActivity")
public class MessageMiddleActivity extends BaseActivity {
    public static final String PARAM_ACTION_TYPE = "action_type";
    public static final String ACTION_TYPE_TEACHER_INFO = "teacher_info";
    //必传参数
    public static final String ACTION_ID = "action_id";

    /**
     * Update prompt for unsupported action types, kept in a field so its own click handler and
     * onDestroy can dismiss it.
     */
    private CommonDialog dialogSingle;

    /**
     * Follow-WeChat dialog from the latest successful request, replaced on each new result.
     */
    private Dialog dialogFollowWeChatNew;

    /**
     * Dismisses the follow dialog and leaves only while the dialog is showing, so a click on an
     * already closed dialog does nothing.
     */
    private FollowWeChatDialog.OnClickListener clickListener = new FollowWeChatDialog.OnClickListener() {
        @Override
        public void onClick() {
            if (dialogFollowWeChatNew != null && dialogFollowWeChatNew.isShowing()) {
                dialogFollowWeChatNew.dismiss();
                onBackPressed();
            }
        }
    };

    /**
     * Skips the default back behaviour; leaving goes through IntentService.closeFromPushActivity,
     * which the dialog and failure paths also call.
     */
    @Override
    public void onBackPressed() {
        ((IntentService) ARouter.getInstance()
                .build("/scheme/intent_service").navigation(this))
                .closeFromPushActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_message_messagemiddleactivity);
        operatePushMessage(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialogFollowWeChatNew != null && dialogFollowWeChatNew.isShowing()) {
            dialogFollowWeChatNew.dismiss();
        }
        if (dialogSingle != null && dialogSingle.isShowing()) {
            dialogSingle.dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance receives its new push here, so the same handling runs again.
        operatePushMessage(intent);
    }

    private void operatePushMessage(Intent intent) {
        if (intent == null) {
            return;
        }
        String actionType = intent.getStringExtra(PARAM_ACTION_TYPE);
        String actionId = intent.getStringExtra(ACTION_ID);
        // A missing or empty action type leaves the screen without any dialog.
        if (TextUtils.isEmpty(actionType)) {
            return;
        }
        if (actionType.equals(ACTION_TYPE_TEACHER_INFO)) {
            if (!TextUtils.isEmpty(actionId)) {
                GetTeacherWeChatUtil.requestTeacherWeChat(this, actionId, new GetTeacherWeChatUtil.OnGetTeacherWeChatListener<FollowWeChatData>() {
                    @Override
                    public void onGetTeacherWeChatSuccess(FollowWeChatData data) {
                        // The callback may arrive after the activity has begun finishing, and in
                        // that case no dialog is shown.
                        if (isFinishing()) {
                            return;
                        }
                        // With no data there is nothing to show, so the screen closes.
                        if (data == null) {
                            onBackPressed();
                            return;
                        }
                        // Closes any dialog from an earlier push before the field is replaced, so
                        // that dialog is not left open without a reference.
                        if (dialogFollowWeChatNew != null && dialogFollowWeChatNew.isShowing()) {
                            dialogFollowWeChatNew.dismiss();
                        }
                        dialogFollowWeChatNew = new FollowWeChatDialog(MessageMiddleActivity.this, data.follow_wx_tip, clickListener);
                        dialogFollowWeChatNew.show();
                    }

                    @Override
                    public void onGetTeacherWeChatFailed(String msg) {
                        // Shows the failure message centred, then leaves.
                        ToastManager.getInstance().showToastCenter(MessageMiddleActivity.this, msg);
                        onBackPressed();
                    }
                });
            }
        } else {
            dialogSingle = DialogUtils.dialogSigleButtonMessage(this, "请更新应用版本", "此版本app不支持此类型消息", new CommonDialog.OnCommonDialogClickListener() {
                @Override
                public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                    if (dialogSingle != null && dialogSingle.isShowing()) {
                        dialogSingle.dismiss();
                    }
                    onBackPressed();
                }
            });
            // Blocks dismissal by the back key or an outside tap, so the dialog's button is the
            // only way out.
            if (dialogSingle != null) {
                dialogSingle.setCancelable(false);
                dialogSingle.setCanceledOnTouchOutside(false);
            }
        }
    }
}
