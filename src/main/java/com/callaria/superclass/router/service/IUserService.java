/*
 * Declares an ARouter provider for user-side settings and actions. The monitor switch is read and
 * written without a Context, while the eye-shield state needs one. The stage dialog, cart count
 * and file submission answer through LogicCallback, and photo capture and selection rely on
 * caller-chosen request codes.
 */
package com.callaria.superclass.router.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.callaria.superclass.router.callback.LogicCallback;

import java.io.File;

public interface IUserService extends IProvider {
    boolean getMonitorSwitch();

    void setMonitorSwitch(boolean isOpen);

    void saveUsedTimeHintSwitch(Context context, boolean isOpen);

    void initEyeNurse(Application application);

    boolean isEyeshieldOpened(Context context);

    void setEyeshieldOpen(Context context, boolean open);

    void openStageDialog(Context context, String httpUrl, String from, int rate, int isPublic, int minNum,
                         boolean isCouldComment, LogicCallback<Integer> callback);

    void requestShoppingCartCount(Context context, LogicCallback<Integer> callback);

    /**
     * The caller chooses requestCode, so its Activity can match the returned result in
     * onActivityResult.
     */
    void takePhoto(Activity activity, File file, int requestCode);

    void selectPhoto(Activity activity, int maxCount, int photo_request_code);

    void submitVia(Context context, File file, LogicCallback<String> callback);
}
