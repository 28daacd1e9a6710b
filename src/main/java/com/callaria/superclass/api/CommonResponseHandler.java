/*
 * Central handler for server status codes, keeping at most one re-login dialog in the static
 * customeDialog field. Status 710 starts an app version check. Statuses 16 and 29 each show a
 * non-cancelable dialog, clear the user profile and stored device id, and record when the dialog
 * was shown. While such a dialog is showing, further 16 or 29 calls report true without opening a
 * second one. A dialog showing in a different context is dismissed so a new one can open in the
 * caller's context. The click listeners reset the field, and each path returns whether it handled
 * the status.
 */
package com.callaria.superclass.api;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.applaunch.R;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.common.GlobalData;
import com.callaria.superclass.common.account.UserProfileManager;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.statistical.RemoteLoginDialogSingInClickKt;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.upgrade.user.AppVersionCheckManager;

public class CommonResponseHandler {
    /**
     * Shared by every call and by the click listeners; a non-null, showing value blocks new
     * dialogs.
     */
    private static CommonDialog customeDialog = null;

    /**
     * Lets other classes in the package replace or clear the tracked dialog, for example after
     * dismissing it themselves.
     */
    static void setCustomeDialog(CommonDialog commonDialog) {
        customeDialog = commonDialog;
    }

    /**
     * Passing a null listener makes the 16 and 29 paths use their built-in click handling.
     */
    public static boolean handlerResponse(Context context, int status, String message) {
        return handlerResponse(context, status, message, null);
    }

    private static void moreDeviceDialog(Context context, String message,
                                         CommonDialog.OnCommonDialogClickListener listener) {
        CommonDialog.OnCommonDialogClickListener listener1 = listener;
        // Default handling when no listener is given. Cancel routes to the main activity with
        // forward=discover, and Ok opens login and sets the go-to-home flag. Each choice also
        // sends its own tracking event, which the status-16 default does not.
        if (listener == null) {
            listener1 = type -> {
                if (type == null || context == null) {
                    return;
                }
                switch (type) {
                    case Cancel:
                        ARouter.getInstance()
                                .build("/accessory/MainActivity")
                                .withString("forward", "discover")
                                .navigation(context);
                        RemoteLoginDialogSingInClickKt.remoteLoginDialogCancelClick();
                        break;
                    case Ok:
                        navigateToLogin(context);
                        GlobalData.getInstance().setGoToHome(true);
                        RemoteLoginDialogSingInClickKt.remoteLoginDialogSingInClick();
                        break;
                    default:
                        break;
                }
                // Clearing the field after a click lets the next 16 or 29 response open a fresh
                // dialog.
                customeDialog = null;
            };
        }

        // An empty or null message falls back to the default kick-out text. The title and both
        // button labels always come from resources.
        customeDialog = DialogUtils.dialogMessage(context,
                context.getString(R.string.str_kick_out_device_dialog_title),
                TextUtils.isEmpty(message) ? context.getString(R.string.str_kick_out_device_dialog_msg) : message,
                context.getString(R.string.str_kick_out_device_dialog_login_again),
                context.getString(R.string.hybrid_str_cancel), listener1);
        // The dialog can't be dismissed by the back key or an outside touch, so the user has to
        // choose one of the buttons.
        if (customeDialog != null) {
            customeDialog.setCancelable(false);
            customeDialog.setCanceledOnTouchOutside(false);
            customeDialog.enableAutoCancel(true);
        }
        // These steps run even if DialogUtils returned null: the show event, clearing the profile,
        // storing an empty device id and stamping the time.
        RemoteLoginDialogSingInClickKt.remoteLoginDialogShow();
        UserProfileManager.getInstance().clearUserProfile();
        CommonPrefHelper.getInstance(context).storeDeviceId("");
        CommonPrefHelper.getInstance(context).storeShowCommonResponseDialogTime();
    }

    /**
     * Looks up the IntentService through its ARouter path and delegates the login navigation to
     * it.
     */
    public static void navigateToLogin(Context context){
        IntentService service = (IntentService) ARouter.getInstance()
                .build("/scheme/intent_service").navigation();
        service.navigateToLogin(context,1);
    }

    /**
     * Treats the dialog as belonging to the context when its own context is that context, or when
     * it is a ContextThemeWrapper whose base context is that context. Only one wrapper level is
     * unwrapped. A null on either side returns false.
     */
    private static boolean sameContext(Context context, Dialog dialog) {
        if (context == null || dialog == null) {
            return false;
        }
        Context dialogContext = dialog.getContext();
        if (context == dialogContext) {
            return true;
        }
        if (!(dialogContext instanceof ContextThemeWrapper)) {
            return false;
        }

        ContextThemeWrapper contextThemeWrapper = (ContextThemeWrapper) dialogContext;
        return contextThemeWrapper.getBaseContext() == context;
    }

    /**
     * The class-level lock serializes callers, so two threads can't both see no dialog and each
     * create one.
     */
    public static synchronized boolean handlerResponse(Context context, int status, String message,
                                          CommonDialog.OnCommonDialogClickListener commonDialogClickListener) {
        // Returns false after starting the check, the same result an unhandled code gets, so
        // callers don't treat it as consumed.
        if (status == 710) { //App 版本不兼容
            AppVersionCheckManager appVersionCheckManager = new AppVersionCheckManager();
            appVersionCheckManager.setAppVersionIncompatible(true);
            appVersionCheckManager.loadAppVersion(context, 3);
            return false;
        }
        // Example: a status-16 dialog is showing on activity A and activity B now receives 29. The
        // A dialog is dismissed and cleared, so the code below builds the new one on B.
        if (customeDialog != null && customeDialog.isShowing() && (status == 16 || status == 29)
                && !sameContext(context, customeDialog)) {
            customeDialog.dismiss();
            customeDialog = null;
        }
        // Reached when the showing dialog is in the same context or the status is not 16 or 29. A
        // showing dialog plus status 16 gives true, and plus status 5 gives false, with no new
        // dialog either way.
        if (customeDialog != null && customeDialog.isShowing()) {
            return status == 16 || status == 29;
        }
        // This check comes after the dialog checks, so a null context still gets true for 16 or 29
        // while a dialog is showing.
        if (context == null) {
            return false;
        }

        // The stack trace of a new Throwable records which caller triggered the re-login dialog.
        if (status == 16 || status == 29) {
            Tracker.w("重新登录弹窗 status: " + status)
                    .withString("StackTrace", Log.getStackTraceString(new Throwable()))
                    .track();
        }
        if (status == 16) {
            // Built on every status-16 call but used only when the caller passed no listener.
            CommonDialog.OnCommonDialogClickListener defaultImpl = new CommonDialog.OnCommonDialogClickListener() {
                @Override
                public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                    if (type == null || context == null) {
                        return;
                    }
                    switch (type) {
                        case Cancel:
                            ARouter.getInstance()
                                    .build("/accessory/MainActivity")
                                    .withString("forward", "discover")
                                    .navigation(context);
                            break;
                        case Ok:
                            navigateToLogin(context);
                            GlobalData.getInstance().setGoToHome(true);
                            break;
                        default:
                            break;
                    }
                    // Same reset as the 29 path's default listener; a caller-supplied listener
                    // does not run this.
                    customeDialog = null;
                }
            };

            // A caller's listener replaces all default click handling, including the routing and
            // the reset of customeDialog.
            CommonDialog.OnCommonDialogClickListener clickListener = commonDialogClickListener == null ? defaultImpl : commonDialogClickListener;
            customeDialog = DialogUtils.dialogMessage(context,
                    context.getString(R.string.status_time_out_title),
                    context.getString(R.string.status_time_out_content),
                    clickListener);
            if (customeDialog != null) {
                customeDialog.setCancelable(false);
                customeDialog.setCanceledOnTouchOutside(false);
                customeDialog.enableAutoCancel(true);
            }
            // The profile and device id are cleared as soon as the dialog is requested, not when
            // the user clicks.
            UserProfileManager.getInstance().clearUserProfile();
            CommonPrefHelper.getInstance(context).storeDeviceId("");
            CommonPrefHelper.getInstance(context).storeShowCommonResponseDialogTime();
            // True means the status was consumed by showing the dialog.
            return true;
        } else if (status == 29) {
            moreDeviceDialog(context, message, commonDialogClickListener);
            return true;
        }

        // Any status other than 16, 29 and 710 leaves the response to the caller.
        return false;
    }
}
