/*
 * Completes a sign-in from a HaoKe ticket. loginStatusSync shows a dialog, asks UserProfileManager
 * to sync using the ticket, and in the callback either reports failure or calls loginSuccess.
 * loginSuccess stores the profile and session in UserProfileManager and SignInUser, sets the
 * BuglyUtil user id, and uploads the saved push id if one exists. It then refetches the profile
 * and, only in that callback, shows the success toast and posts SignInEvent. The extra profile
 * fetch is started right after, without waiting.
 */
package com.callaria.superclass.common.account;

import android.content.Context;
import android.text.TextUtils;

import com.valravia.xg.push.BJPlatformType;
import com.valravia.xg.push.BJPushManager;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.common.account.push.PushIDUploadHelper;
import com.callaria.superclass.router.event.SignInEvent;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.toast.ToastManager;

import org.greenrobot.eventbus.EventBus;

public class HaoKeLoginStatusSyncUtil {
    /**
     * Shows a progress dialog and syncs the login from HaoKe using ticket. The dialog is dismissed
     * before the result is handled, whether it succeeded or failed.
     */
    public static void loginStatusSync(Context context, String ticket) {
        DialogManager.getInstance(context).showDialog(true, "登录中...");
        UserProfileManager.getInstance().loginSyncFromHaoKe(context, ticket, userProfile -> {
            DialogManager.getInstance(context).dismissDialog();
            if (userProfile == null) {
                UserProfileManager.getInstance().performLoginFail();
                ToastManager.getInstance().showToast(context, "登录失败");
                return;
            }
            loginSuccess(context, userProfile);
        });
    }

    private static void loginSuccess(final Context context, UserProfile userProfile) {
        UserProfileManager.getInstance().updateUserProfile(userProfile);
        // The session id and name go into SignInUser before BuglyUtil.setUserId reads getUserId
        // from it.
        SignInUser.getInstance().setSessionId(userProfile.session_id);
        SignInUser.getInstance().setUserName(userProfile.name);
        BuglyUtil.setUserId(context, SignInUser.getInstance().getUserId());
        // The push id upload is skipped when no push uid was saved; the platform type id sent with
        // it comes from BJPushManager.
        if (!TextUtils.isEmpty(CommonPrefHelper.getInstance(context).getPushInfoUid())) {
            BJPlatformType currentType = BJPushManager.getInstance().getCurrentType(context);
            PushIDUploadHelper.uploadPushId(context, CommonPrefHelper.getInstance(context).getPushInfoUid(), currentType.getId());
        }
        // SignInEvent is posted only from this callback, after the refetch. The callback does not
        // check userProfile2, so it makes no distinction on what the fetch returned.
        UserProfileManager.getInstance().fetchUserProfile(context, 2, userProfile2 -> {
            ToastManager.getInstance().showToast(context, "登录成功");
            EventBus.getDefault().post(new SignInEvent());
        });
        UserProfileManager.getInstance().fetchExtraProfile(context);
    }
}
