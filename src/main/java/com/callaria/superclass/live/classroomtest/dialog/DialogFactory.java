/*
 * Builds two dialogs for the live quiz. The first is a guide dialog that closes through its
 * confirm button, which also records that the guide was shown. The second is the exam answer card,
 * wired to a caller-supplied item click listener.
 */
package com.callaria.superclass.live.classroomtest.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.callaria.superclass.live.LiveSharedPreference;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.adpater.BaseTabViewpagerAdapter;

/**
 * DialogFactory
 * 创建Dialog的工厂类
 */
public class DialogFactory {
    public static Dialog createFunctionGuideForLiveQuiz(Context context) {
        Dialog dialog = new Dialog(context, R.style.Dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_live_quiz_guide, null);
        root.findViewById(R.id.dialog_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LiveSharedPreference.saveLiveQuizGuideShowed(context);
            }
        });
        dialog.setContentView(root);
        // Both flags are off, so back presses and outside touches cannot close the guide. The
        // confirm button is the only in-dialog way out, so the shown flag is saved whenever the
        // user closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    public static Dialog createLiveExamCardDialog(Context context, BaseTabViewpagerAdapter mAdapter, LiveExamCardDialog.ILiveExamCardItemClickListener itemClickListener) {
        // The adapter is only stored here; the card reads it later in onCreate.
        LiveExamCardDialog examCardDialog = new LiveExamCardDialog(context, R.style.DataSheet, mAdapter);
        examCardDialog.setItemClickListener(itemClickListener);
        return examCardDialog;
    }

}
