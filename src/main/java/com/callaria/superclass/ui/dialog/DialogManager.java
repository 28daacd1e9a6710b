/*
 * Process-wide singleton that shows at most one blocking info dialog at a time, with an optional
 * progress indicator and a message. Both the context and the current dialog are held through weak
 * references, so the manager does not keep either alive. showDialog closes any dialog still
 * showing, checks that the context is still usable, and then builds and shows a new one.
 * updateDialog rewrites the message of the dialog on screen, and dismissDialog closes it and
 * forgets it. All three catch and drop exceptions, so showDialog signals failure by returning
 * null.
 */
package com.callaria.superclass.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.callaria.superclass.ui.R;

import java.lang.ref.WeakReference;

public class DialogManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static DialogManager instance;
    private WeakReference<InfoDialog> infoDialogRef = new WeakReference<InfoDialog>(null);
    private WeakReference<Context> contextRef = new WeakReference<Context>(null);

    public static DialogManager getInstance(Context context) {
        if (instance == null) {
            instance = new DialogManager(context);
        }
        // Every call replaces the stored context, so the next dialog uses the context of the most
        // recent caller.
        instance.setContext(context);
        return instance;
    }

    private void hideSystemUi(Window window) {
        // Keep the current flags and add full-screen, hidden-navigation ones
        int uiOption = window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        window.getDecorView().setSystemUiVisibility(uiOption);
    }

    private DialogManager(Context context) {
        setContext(context);
    }

    private void setContext(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    public void dismissDialog() {
        try {
            InfoDialog infoDialog = infoDialogRef.get();
            if (infoDialog != null) {
                if (infoDialog.isShowing()) {
                    infoDialog.dismiss();
                }
            }
            // Clearing the reference means a later updateDialog finds nothing, even if the dismiss
            // threw.
            infoDialogRef.clear();
        } catch (Exception e) {
        }
    }

    public Dialog showDialog(boolean showProgress, String message) {
        // Shorthand that leaves the navigation bar visible.
        return showDialog(showProgress, message, false);
    }

    public void updateDialog(String message) {
        try {
            InfoDialog infoDialog = infoDialogRef.get();
            if (infoDialog != null) {
                // A message sent while no dialog is showing is dropped.
                if (infoDialog.isShowing()) {
                    infoDialog.updateInfo(message);
                }
            }
        } catch (Exception e) {

        }
    }

    public Dialog showDialog(boolean showProgress, String message, boolean hideNavigationBar) {

        try {

            InfoDialog infoDialog = infoDialogRef.get();
            if (infoDialog != null) {
                try {
                    // A previous dialog that is not showing is not dismissed here; its reference
                    // is simply replaced below.
                    if (infoDialog.isShowing()) {
                        infoDialog.dismiss();
                        infoDialogRef.clear();
                    }
                } catch (Exception e) {
                }
            }

            Context context = contextRef.get();
            // A context that has been garbage-collected means no dialog can be built, so null is
            // returned.
            if (context == null) {
                return null;
            }
            // Showing a dialog over a finishing or destroyed activity can throw, so null is
            // returned before any window is created.
            if ((context instanceof Activity) && (((Activity) context).isFinishing() ||
                    ((Activity) context).isDestroyed())) {
                return null;
            }
            infoDialog = new InfoDialog(context, R.style.Dialog);

            infoDialogRef = new WeakReference<InfoDialog>(infoDialog);
            infoDialog.updateInfo(showProgress, message);
            // Back presses and outside touches cannot close it, so only dismissDialog or a new
            // showDialog removes it.
            infoDialog.setCanceledOnTouchOutside(false);
            infoDialog.setCancelable(false);
            if (hideNavigationBar) {
                // The system UI flags are applied before show, so they are in effect when the
                // window first appears.
                hideSystemUi(infoDialog.getWindow());
            }
            infoDialog.show();
            return infoDialog;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The content view is set in the constructor, so updateInfo works before show. As an inner
     * class, each instance holds a reference to the manager.
     */
    public class InfoDialog extends Dialog {

        private View loadingProgress;

        private TextView messageView;

        public InfoDialog(Context context) {
            super(context);
            initViews(context);
        }

        private void initViews(Context context) {
            setContentView(R.layout.dialog_info_layout);
            loadingProgress = findViewById(R.id.loading_progressbar);
            messageView = findViewById(R.id.loaded_message_textview);
        }

        public void updateInfo(boolean showProgress, String info) {
            // GONE rather than INVISIBLE removes the progress view's space, so the message can
            // take it.
            loadingProgress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
            messageView.setText(info);
        }

        public void updateInfo(String info) {
            messageView.setText(info);
        }

        public InfoDialog(Context context, int theme) {
            super(context, theme);
            initViews(context);
        }

    }

}
