/*
 * Fetches the explains list once per instance and caches it. The first fetchExplains call starts
 * an asynchronous request and returns the cached value, which is null at that point, and the
 * listener receives the list when it arrives. Later calls on the same instance return the cached
 * list directly without sending a request.
 */
package com.callaria.superclass.courser.common.network.api;

import android.content.Context;

import com.callaria.superclass.api.HybridApiService;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.common.util.ServerResponseHelper;
import com.callaria.superclass.courser.common.network.bean.ExplainsEntity;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.util.List;

public class ExplainsRequest {

    /**
     * Set only by the two-argument fetchExplains and kept across calls, so the one-argument
     * overload notifies whichever listener was set last.
     */
    private OnExplainsResponseListener listener;
    private List<ExplainsEntity.ExplainsItemEntity> explains;

    public interface OnExplainsResponseListener {
        /**
         * 响应数据
         *
         * @param explain
         */
        public void onExplainsResponse(List<ExplainsEntity.ExplainsItemEntity> explain);
    }

    public List<ExplainsEntity.ExplainsItemEntity> fetchExplains(Context context, OnExplainsResponseListener explainsListener) {
        this.listener = explainsListener;
        return fetchExplains(context);
    }

    public List<ExplainsEntity.ExplainsItemEntity> fetchExplains(final Context context) {
        if (null != explains) {
            return explains;
        }

        HybridApiService hybridApiService = APIFactory.Companion.getApiService(HybridApiService.class);
        // The transformer is built from the application object rather than from the caller's
        // context.
        hybridApiService.getExplainsEntity()
                .compose(TransformHelper.observableIO2Main(Env.getApplication()))
                .subscribe(new BaseObserver<ExplainsEntity>() {

                    @Override
                    public void onSuccess(ExplainsEntity explainsEntity) {
                        super.onSuccess(explainsEntity);
                        // Only a non-null entity with a non-null list is cached and announced.
                        // Otherwise explains stays null and the next fetch sends a new request.
                        if (explainsEntity != null && explainsEntity.getExplains() != null) {
                            explains = explainsEntity.getExplains();
                            if (listener != null)
                                listener.onExplainsResponse(explains);
                        }
                    }
                    @Override
                    public boolean onFailure(Throwable e, String message, int errorCode) {

                        // On failure nothing is cached and the listener is not called; the error
                        // code and the caller's context are only handed to the server-overload
                        // check.
                        ServerResponseHelper.isServerOverLoad(errorCode, context);
                        return false;
                    }
                });
        // Returns at once, before the request completes, so on a first call this value is null.
        return explains;
    }
}
