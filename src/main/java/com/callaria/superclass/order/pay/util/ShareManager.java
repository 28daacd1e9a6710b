/*
 * Fetches share data for a group course and shows it in a ShareCourseDialog. getShareInfo shows a
 * progress dialog and posts the course id, course type and group number. On success it closes the
 * progress dialog and builds a new share dialog with the given type; on failure it only closes the
 * progress dialog. dismissShareDialog closes and destroys the last share dialog created.
 */
package com.callaria.superclass.order.pay.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.order.adjust.ui.activity.view.dialog.ShareCourseDialog;
import com.callaria.superclass.order.pay.network.api.PayApiService;
import com.callaria.superclass.order.pay.network.bean.GroupOrderShareData;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class ShareManager {

    private ShareCourseDialog shareDialog;
    /**
     * Screen identifiers passed unchanged to ShareCourseDialog.setData as its type argument.
     */
    public static final int GROUP_ORDER_CLASS_DETAIL = 0;
    public static final int GROUP_ORDER_SUCCESS = 1;
    public static final int ORDER_LIST = 2;
    public static final int ORDER_DETAIL = 3;


    /**
     * A new dialog replaces the held reference each time, so only the latest one can be dismissed
     * later. A null model shows a failure toast instead.
     */
    private void showShareDialog(Context context, GroupOrderShareData model, int type) {
        if (model != null) {
            shareDialog = new ShareCourseDialog(context);
            shareDialog.setData(model, type);
            shareDialog.show();
        } else {
            ToastManager.getInstance().showToast(context, "获取分享信息失败");
        }
    }

    /**
     * The dialog is dismissed first and then destroyed; the field keeps its reference afterwards.
     */
    public void dismissShareDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog.destroy();
        }
    }

    /**
     * The type is not sent to the server; it is only forwarded to the dialog once the share data
     * arrives.
     */
    public void getShareInfo(Context context, String courseId, int courseType, String groupNumber, int type) {
        DialogManager.getInstance(context).showDialog(true, "");
        Map<String, Object> params = new HashMap<>();
        params.put("course_id", courseId);
        params.put("course_type", courseType);
        params.put("group_number", groupNumber);


        APIFactory.Companion.getApiService(PayApiService.class)
                .getGroupOrderShareData(params)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new FlatResultObserver<GroupOrderShareData, JsonObject>() {
                    @Override
                    public void onSuccess(@NonNull GroupOrderShareData data) {
                        super.onSuccess(data);
                        DialogManager.getInstance(context).dismissDialog();
                        showShareDialog(context, data, type);
                    }

                    @Override
                    public boolean onFailure(Throwable e, String msg, int code) {
                        DialogManager.getInstance(context).dismissDialog();
                        return super.onFailure(e, msg, code);
                    }
                });
    }
}
