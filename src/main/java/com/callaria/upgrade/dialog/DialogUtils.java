/*
 * Builds and shows the download progress dialog at once, returning it so the caller can set
 * progress and dismiss it.
 */
package com.callaria.upgrade.dialog;

import android.content.Context;
import android.view.View;

import com.callaria.superclass.upgrade.R;
import com.callaria.upgrade.user.CustomHorizontalProgressDialog;

public class DialogUtils {
    public static CustomHorizontalProgressDialog updateProgressDialog(Context context, View.OnClickListener close) {
        CustomHorizontalProgressDialog mProgressDialog = new CustomHorizontalProgressDialog(context, R.style.Dialog_NO_BG_Style);
        mProgressDialog.setTitle("正在下载");
        mProgressDialog.addCloseListener(close);
        // Back presses and outside taps cannot close it, so the supplied close listener is the
        // caller's only exit.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        return mProgressDialog;
    }
}
