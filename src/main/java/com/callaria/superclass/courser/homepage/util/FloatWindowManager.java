/*
 * Process-wide singleton that adds a caller-supplied view to the WindowManager as a floating
 * window and tracks whether it is shown. showFloatingWindow stores the view through a weak
 * reference along with its layout params. With overlay permission it adds the view, and without it
 * it can show a dialog that sends the user to the system overlay settings. The showing and
 * hideIcon flags are set by showView and by the two remove methods, and the dialog updates
 * disableShowPermissionPopup. Callers read these through the getters.
 */
package com.callaria.superclass.courser.homepage.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;

import java.lang.ref.WeakReference;

public class FloatWindowManager {
    /**
     * Lazily created by getInstance and kept for the whole process.
     */
    private static FloatWindowManager instance;
    /**
     * Static and filled from the first context passed to getWindowManager; later contexts do not
     * replace it.
     */
    private static WindowManager windowManager;
    /**
     * Starts true. Agreeing in the permission dialog sets it to true and cancelling sets it to
     * false.
     */
    private boolean disableShowPermissionPopup = true;
    private boolean showing = false;
    private boolean hideIcon = false;
    private WindowManager.LayoutParams params;
    /**
     * Weak, so the manager does not keep the view alive; getView and remove(Context) see null once
     * it is collected.
     */
    private WeakReference<View> viewRef;

    /**
     * Adds the view and marks both flags true on success. If the add throws, both flags become
     * false, so isShowing reports false and a later showFloatingWindow can retry.
     */
    private void showView(Context context, View view, WindowManager.LayoutParams params) {
        try {
            this.getWindowManager(context).addView(view, params);
            Tracker.d("FloatWindowManager", "show success").track();
            this.showing = true;
            this.hideIcon = true;
        } catch (Exception e) {
            Tracker.d("FloatWindowManager", "show error").track();
            e.printStackTrace();
            this.showing = false;
            this.hideIcon = false;
        }
    }

    /**
     * Creates the instance on first use, checking again inside the class lock so that two threads
     * racing here do not both construct one.
     */
    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    public boolean checkOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * Shows a non-cancelable confirm dialog. Ok calls onAgree, opens the overlay permission
     * settings page for this package in a new task, and sets disableShowPermissionPopup to true.
     * Cancel calls onCancel and sets it to false. The listener may be null.
     */
    public void displayDialog(final Context context, final OnPermissionDialogListener dialogListener) {
        Tracker.d("FloatWindowManager", "展示悬浮权限弹窗").track();
        Dialog commonDialog = DialogUtils.dialogMessage(context, context.getResources().getString(R.string.warm_prompt), context.getResources().getString(R.string.float_window_permission_apply), context.getResources().getString(R.string.yes), context.getResources().getString(R.string.no), new CommonDialog.OnCommonDialogClickListener() {
            /**
             * Dialog Click Callback
             */
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                switch (type) {
                    case Ok://同意
                        Tracker.d("FloatWindowManager", "同意悬浮权限").track();
                        if (dialogListener != null) {
                            dialogListener.onAgree();
                        }
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        // The "package:" URI makes the settings screen open on this app's own
                        // overlay permission.
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        setDisableShowPermissionPopup(true);
                        break;
                    case Cancel://取消
                        Tracker.d("FloatWindowManager", "取消悬浮权限").track();
                        if (dialogListener != null) {
                            dialogListener.onCancel();
                        }
                        setDisableShowPermissionPopup(false);
                        break;
                }
            }
        });
        // Touches outside the dialog and the back key do not dismiss it, so the user must press Ok
        // or Cancel. Exceptions while setting this are only printed.
        try {
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WindowManager.LayoutParams getParams() {
        return params;
    }

    public View getView() {
        if (viewRef != null && viewRef.get() != null) {
            return viewRef.get();
        }
        return null;
    }

    /**
     * Returns the cached WindowManager, fetching WINDOW_SERVICE from the given context only if
     * none is cached yet.
     */
    public WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    public boolean isDisableShowPermissionPopup() {
        return disableShowPermissionPopup;
    }

    public boolean isHideIcon() {
        return hideIcon;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Removes the stored view if it is still reachable and drops the reference. It always clears
     * showing and sets hideIcon to true, even if nothing was removed or removeView threw.
     */
    public void remove(Context context) {
        try {
            if (viewRef != null && viewRef.get() != null) {
                this.getWindowManager(context).removeView(viewRef.get());
                viewRef.clear();
                viewRef = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showing = false;
        hideIcon = true;
    }

    public void setDisableShowPermissionPopup(boolean disableShowPermissionPopup) {
        this.disableShowPermissionPopup = disableShowPermissionPopup;
    }

    public void setHideIcon() {
        this.hideIcon = true;
    }

    /**
     * Returns at once if a view is already showing. Otherwise the view and params are stored
     * before the permission check, so getView and getParams return them even when nothing is
     * added. Without permission, the dialog only appears when tipRequestPermission is true, and it
     * is shown with no listener.
     */
    public void showFloatingWindow(Context context, View view, WindowManager.LayoutParams params, boolean tipRequestPermission) {
        if (showing) {
            Tracker.d("FloatWindowManager", "showFloatingWindow isShowing").track();
            return;
        }
        this.viewRef = new WeakReference<>(view);
        this.params = params;
        if (checkOverlayPermission(context)) {
            Tracker.d("FloatWindowManager", "有悬浮权限").track();
            showView(context, view, params);
        } else if (tipRequestPermission) {
            Tracker.d("FloatWindowManager", "没有悬浮权限,进行申请").track();
            displayDialog(context, null);
        }
    }

    /**
     * Removes the view passed in rather than the stored one, after dropping the stored reference,
     * and resets both flags to false. A null view only resets the state.
     */
    public void remove(Context context, View view) {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }

        if (view != null) {
            try {
                this.getWindowManager(context).removeView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showing = false;
        hideIcon = false;
    }

    /**
     * Dialog callbacks; onCancel must be implemented, while onAgree does nothing unless
     * overridden.
     */
    public abstract static class OnPermissionDialogListener {
        public abstract void onCancel();

        public void onAgree() {

        }
    }
}
