package com.callaria.superclass.api;

import android.content.Context;

import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

/**
 * Tells the server that the app was opened (one report per start, sent by DelayTaskManager).
 * The reply carries nothing the app uses.
 */
public final class UserOpenStatisticModel {

    private UserOpenStatisticModel() {
    }

    public static void uploadOpenStatistic(Context context) {
        APIFactory.Companion.getApiService(LaunchService.class)
                .uploadUserOpenStatistic()
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<Object>());
    }
}
