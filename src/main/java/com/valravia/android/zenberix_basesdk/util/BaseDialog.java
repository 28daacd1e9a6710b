/*
 * A template base for dialogs. onCreate inflates the subclass layout, gives the window a
 * transparent background (color 0), and then calls initView, so subclass view lookups run after
 * the content view exists. When the window detaches, the dialog calls the subclass onDestroy so it
 * can drop references. The public constructor always passes theme id 0.
 */
package com.valravia.android.zenberix_basesdk.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

abstract class BaseDialog extends Dialog {
    protected View contentView;

    interface BaseDialogListener {
        void ok();

        void cancel();
    }

    BaseDialog(@NonNull Context context) {
        this(context, 0);
    }

    private BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected abstract void initView();

    protected abstract int getLayoutId();

    protected abstract void onDestroy();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initView();
    }

    protected View fvbId(int id) {
        return findViewById(id);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This runs on each detach, which makes it the subclass's cleanup hook.
        onDestroy();
    }
}
