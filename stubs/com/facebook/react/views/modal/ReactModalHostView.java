// Stand-in for React Native's com.facebook.react.views.modal.ReactModalHostView (React Native isn't
// served): RN's Modal. Its React children live in a dialog's content, not in this view.
package com.facebook.react.views.modal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.uimanager.ThemedReactContext;

public class ReactModalHostView extends ViewGroup implements LifecycleEventListener {
    private final FrameLayout hostView;
    private Dialog dialog;

    public ReactModalHostView(ThemedReactContext context) {
        super(context);
        context.addLifecycleEventListener(this);
        hostView = new FrameLayout(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The children are laid out in the dialog.
    }

    @Override
    public void addView(View child, int index) {
        hostView.addView(child, index);
    }

    @Override
    public int getChildCount() {
        return hostView.getChildCount();
    }

    @Override
    public View getChildAt(int index) {
        return hostView.getChildAt(index);
    }

    @Override
    public void removeViewAt(int index) {
        hostView.removeViewAt(index);
    }

    public Dialog getDialog() {
        return dialog;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    protected void onDropInstance() {
        ((ThemedReactContext) getContext()).removeLifecycleEventListener(this);
        dismiss();
    }

    private void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            ViewGroup parent = (ViewGroup) hostView.getParent();
            if (parent != null) {
                parent.removeView(hostView);
            }
        }
    }

    /**
     * Once a dialog exists, this stub returns at once; React Native's view instead reapplies
     * changed props, or rebuilds the dialog when animation or transparency changes.
     */
    protected void showOrUpdate() {
        if (dialog != null) {
            return;
        }
        Context context = getContext();
        Activity activity = ((ThemedReactContext) context).getCurrentActivity();
        // Unlike React Native's, the dialog here gets no theme, no back-key request-close handler
        // and no show listener.
        dialog = new Dialog(activity != null ? activity : context);
        dialog.setContentView(hostView);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onHostResume() {
        showOrUpdate();
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        onDropInstance();
    }
}
