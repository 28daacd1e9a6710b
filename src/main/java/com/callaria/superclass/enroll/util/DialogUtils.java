/*
 * Builds and shows a dialog for enrolling in a course. It inflates the enroll layout, hands the
 * course data, chosen class, class number and button type to the embedded course view, and gives
 * that view the dialog itself. The dialog is shown before its content is set, and the shown dialog
 * is returned to the caller.
 */
package com.callaria.superclass.enroll.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.callaria.superclass.common.R;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.enroll.ui.view.DialogCommonCourseView;

public class DialogUtils {
    /**
     * dialog课程报名信息
     */
    public static Dialog dialogEnrollCommonCourse(Context context, ClassCourseDetailData dataBean, ClassCourseDetailData.ClazzSetData selectClazz, int buttonType, String clazzNumber) {
        final Dialog dialog = new Dialog(context, R.style.DataSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(com.callaria.superclass.courser.R.layout.dialog_enroll_commoncourse, null);
        DialogCommonCourseView dialogCommonCourseView = layout.findViewById(com.callaria.superclass.courser.R.id.followdialog_follow_wechat_view);
        dialogCommonCourseView.setData(dataBean, selectClazz, clazzNumber);
        dialogCommonCourseView.setButtonType(buttonType);
        // The course view gets the same dialog instance that this method returns.
        dialogCommonCourseView.setDialog(dialog);
        // One listener serves both the close button and the surrounding area, and it dismisses
        // only while the dialog is still showing.
        View.OnClickListener mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
            }
        };
        layout.findViewById(com.callaria.superclass.courser.R.id.followdialog_close).setOnClickListener(mClickListener);
        layout.findViewById(com.callaria.superclass.courser.R.id.other_view).setOnClickListener(mClickListener);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = -1000;
        params.gravity = Gravity.BOTTOM;
        params.width = 80;
        // The window attributes are pushed to the dialog before show(), which anchors it to the
        // bottom edge.
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int screenWidth = display.getWidth();
        // Content is set after show() with the default display's width in pixels, so the layout
        // spans the full screen width at its natural height.
        dialog.setContentView(layout, new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }
}
