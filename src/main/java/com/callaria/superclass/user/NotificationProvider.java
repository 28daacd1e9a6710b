/*
 * Router-registered service that reports whether app notifications count as open. A system-level
 * check comes first; only if notifications are enabled there does it ask the server for the remind
 * setting, falling back to a locally stored status when that request fails. The answer is
 * delivered asynchronously through the callback, and a null callback is tolerated.
 */
package com.callaria.superclass.user;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.common.api.CommonApiService;
import com.callaria.superclass.common.bean.RemindData;
import com.callaria.superclass.common.util.NotificationUtil;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.callback.INotificationCallback;
import com.callaria.superclass.router.service.INotificationService;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

@Route(path = "/notification/provider", name = "NoahModuleInit")
public class NotificationProvider implements INotificationService {

    @Override
    public void init(Context context) {
        // Only logs; no setup happens here.
        Log.e("NotificationProvider", "NotificationProvider init");
    }

    /**
     * Results: system notifications off gives false at once; a request failure gives the stored
     * message-manage preference; a successful response gives data.openStatus. A successful but
     * null response never calls the callback.
     */
    @Override
    public void isAppNotificationOpened(final INotificationCallback callback) {
        boolean systemStatus = NotificationUtil.areNotificationsEnabled(IAppContext.Companion.getApplication());
        if (!systemStatus) {
            if (callback != null) {
                callback.onFetchedStatus(false);
            }
            return;
        }
        APIFactory.Companion.getApiService(CommonApiService.class)
                .getRemind()
                .compose(TransformHelper.observableIO2Main(IAppContext.Companion.getApplication()))
                .subscribe(new BaseObserver<RemindData>() {
                    @Override
                    public boolean onFailure(Throwable throwable, String code, int e) {
                        if (callback != null) {
                            boolean sharePreferenceStatus = CommonPrefHelper.getInstance(IAppContext.Companion.getApplication()).getMessageManageStatus();
                            callback.onFetchedStatus(sharePreferenceStatus);
                        }
                        return super.onFailure(throwable, code, e);
                    }

                    @Override
                    public void onSuccess(RemindData data) {
                        super.onSuccess(data);
                        if (data == null) {
                            return;
                        }
                        if (callback != null) {
                            callback.onFetchedStatus(data.openStatus);
                        }
                    }
                });
    }
}
