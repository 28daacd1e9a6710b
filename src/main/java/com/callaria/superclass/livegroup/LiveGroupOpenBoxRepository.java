/*
 * Sends the open-box request with the given holder, moving work off and back onto threads through
 * TransformHelper's IO-to-main transform bound to the context. A successful reply goes to the
 * listener after the base observer's own handling. On failure the listener is never called: the
 * base observer handles the error first, and only when it declines is a non-empty message shown as
 * a centred toast.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

public class LiveGroupOpenBoxRepository {
    public interface OnOpenBoxDataListener {
        void onSuccess(LiveGroupOpenBoxData data);
    }

    /**
     * 请求开宝箱结果
     *
     * @param context        Context
     * @param pkRequestHoler LiveGroupPKRequestHoler
     * @param listener       OnOpenBoxDataListener
     */
    public void getOpenBoxInfo(final Context context, final LiveGroupPKRequestHoler pkRequestHoler, final OnOpenBoxDataListener listener) {
        LiveAPIFactory.getInstance().getApiService().getOpenBoxInfo(pkRequestHoler)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LiveBaseObserver<LiveGroupOpenBoxData>() {
                    @Override
                    public void onSuccess(LiveGroupOpenBoxData data) {
                        super.onSuccess(data);
                        listener.onSuccess(data);
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String msg, int code) {
                        // A true result from the base observer means the error is already handled,
                        // so no toast is shown.
                        if (super.onFailure(e, msg, code)) {
                            return true;
                        }
                        if (!TextUtils.isEmpty(msg)) {
                            ToastManager.getInstance().showToastCenter(context, msg);
                        }
                        return false;
                    }
                });
    }
}
