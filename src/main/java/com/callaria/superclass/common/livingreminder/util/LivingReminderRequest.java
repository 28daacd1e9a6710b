/*
 * Fetches live-course reminder data for a signed-in user and routes it. Pop-up reminders go to a
 * dialog obtained from LivingReminderManager, and a suspended reminder is posted on EventBus.
 * Being signed out, a null response, a failed load or no suspended entry each post a
 * RemindCapsuleStatusEvent with false. The last dialog shown is kept in a field so that
 * dismissListener, handed to the manager, can close it. After each show, updateDots resizes the
 * dialog's dot row to the reminder count.
 */
package com.callaria.superclass.common.livingreminder.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.common.home.event.RemindCapsuleStatusEvent;
import com.callaria.superclass.common.livingreminder.LivingReminderManager;
import com.callaria.superclass.common.livingreminder.api.LivingReminderCourseModel;
import com.callaria.superclass.common.livingreminder.api.LivingReminderDialog;
import com.callaria.superclass.common.livingreminder.bean.CancelLivingCourseData;
import com.callaria.superclass.common.livingreminder.bean.LivingSuspendCourseData;
import com.callaria.superclass.common.livingreminder.event.ExcuteShowLivingSuspendedReminderEvent;
import com.callaria.superclass.router.event.TabEvent;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 封装请求类
 */
public class LivingReminderRequest {

    /**
     * Set by executePopUpRemind; null until a pop-up has been shown.
     */
    private LivingReminderDialog dialog;

    /**
     * 关闭当前弹窗的回调
     */
    public interface OnlyOneViewListener {
        void invokeDialogDismiss();
    }

    /**
     * Dismisses whichever dialog executePopUpRemind stored last; does nothing before the first
     * show.
     */
    private final OnlyOneViewListener dismissListener = new OnlyOneViewListener() {
        @Override
        public void invokeDialogDismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    /**
     * 向后台请求了解直播课的数据
     */
    public void requestLivingWindowCourseData(Context context) {
        // Signed-out users get the capsule-off event at once, and no request is sent.
        if (!SignInUser.getInstance().isSignIn()) {
            postCapsuleStatusEvent();
            return;
        }
        LivingReminderCourseModel.getInstance().getLivingSuspendCourseData(context, new LivingReminderCourseModel.onLoadSuccessListener() {
            @Override
            public void onLoadSuccess(LivingSuspendCourseData response) {
                if (response != null) {
                    List<LivingSuspendCourseData.PopUpRemind> remindList = response.getPopUpRemindList();
                    LivingSuspendCourseData.PopUpRemind suspendedRemindInfo = response.getSuspendedRemindInfo();
                    // The pop-up list is handled before the suspended entry is checked, so one
                    // response can produce both.
                    if (remindList != null) {
                        executePopUpRemind(context, remindList);
                    }
                    // With no suspended entry, the capsule-status event is posted, the same as for
                    // a null response or a failed load.
                    if (suspendedRemindInfo != null) {
                        EventBus.getDefault().post(new ExcuteShowLivingSuspendedReminderEvent(suspendedRemindInfo));
                    } else {
                        notifyCapsuleStatus();
                    }
                } else {
                    notifyCapsuleStatus();
                }
            }

            @Override
            public void onLoadFail() {
                notifyCapsuleStatus();
            }
        });
    }

    private static void notifyCapsuleStatus() {
        postCapsuleStatusEvent();
    }


    /**
     * 根据提醒数量刷新 dialog 的指示点
     *
     * @param remindList
     */
    private void updateDots(Context context,List<LivingSuspendCourseData.PopUpRemind> remindList) {
        // A separate getInstance call with the same list and listener. Its dialog is held in a
        // local variable that shadows the field.
        LivingReminderManager livingReminderManager = LivingReminderManager.getInstance(context, remindList, dismissListener);
        LivingReminderDialog dialog = livingReminderManager.getDialog();
        // Growth example: 1 dot with 3 reminders passes the check below and adds 3 - 1 = 2 dots.
        int dotCount = dialog.getDotCount();//当前的点数量
        dialog.notifyDotEnable(dotCount);
        if (remindList.size() > 1 && dotCount < remindList.size()) {//新进入了一条数据
            dialog.addDot(remindList.size() - dotCount);
        }
        // Shrink example: 5 dots with 3 reminders gives delMinusOne = 2, which calls removeDot(4,
        // 5) and then removeDot(3, 4) from the tail. With one reminder or none, the whole row is
        // hidden instead. INVISIBLE keeps the row's layout space.
        if (dotCount > remindList.size()) { //移除数据
            if (remindList.size() <= 1) {
                dialog.getLinearLayout().setVisibility(View.INVISIBLE);
            } else {
                int delMinusOne = dotCount - remindList.size();
                for (int i = 0; i < delMinusOne; i++) {
                    dialog.removeDot(dotCount - 1, dotCount);
                    dotCount--;
                }
            }
        }
        // Refreshes with the count read after the changes, not with the stale dotCount.
        dialog.notifyDotEnable(dialog.getDotCount()); //刷新。
    }

    /**
     * Returns true only when a non-empty list was shown. A finishing or destroyed Activity is
     * logged and skipped, because a dialog cannot be shown on a window that is going away. A
     * context that is not an Activity skips that check.
     */
    public boolean executePopUpRemind(Context context, List<LivingSuspendCourseData.PopUpRemind> remindList) {
        if (remindList.size() > 0) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    Tracker.w("executePopUpRemind activity out")
                            .trackToBizTable();
                    return false;
                }
            }
            LivingReminderManager livingReminderManager = LivingReminderManager.getInstance(context, remindList, dismissListener);
            dialog = livingReminderManager.getDialog();
            dialog.show();
            updateDots(context, remindList);
            return true;
        }
        return false;
    }

    private static void postCapsuleStatusEvent() {
        EventBus.getDefault().post(new RemindCapsuleStatusEvent(false, TabEvent.Companion.getCurrentTabFlag()));
    }

    /**
     * Sends the cancel request with the given params. The result callback is empty, so the
     * response is dropped and no event follows.
     */
    public static void requestCancelLivingReminderCourseData(Context context, Map<String, Object> params) {
        LivingReminderCourseModel.getInstance().cancelLivingReminderCourseData(context, new LivingReminderCourseModel.onCancelResultListener() {
            @Override
            public void onCancelResult(CancelLivingCourseData response) {
            }
        }, params);
    }
}
