package com.callaria.superclass.order.pay.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shown once the pay-success screen has copied the teacher's WeChat id: says so, and offers to open WeChat
 * (the listener) or to stay.
 */
public class DialogTeacherWXIdCopy extends AlertDialog {

    public DialogTeacherWXIdCopy(Context context, DialogInterface.OnClickListener openWeChat) {
        super(context);
        setTitle("微信号已复制");
        setMessage("打开微信，粘贴微信号添加老师");
        setButton(BUTTON_POSITIVE, "去微信", openWeChat);
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
    }
}
