/*
 * Static wrappers that send profile changes through CommonApiService and relay the outcome to an
 * optional listener. Each call subscribes on the IO scheduler and moves to the main thread through
 * the context-bound transformer. In the BaseObserver, success runs the base handling before the
 * callback. Failure calls the callback first and then returns the base result. Nothing is returned
 * to the caller; results arrive only through the listener.
 */
package com.callaria.superclass.common.profile;

import android.content.Context;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.common.api.CommonApiService;
import com.callaria.superclass.network.listener.LoadNetDataListener;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class UserProfileHelper {

    /**
     * 修改用户信息
     * 该接口内部已经处理好了sessionid，所以只需要传递key-value参数
     */
    public static void updateProfile(Context context, Map<String, Object> params, LoadNetDataListener<Object> callback) {
        CommonApiService im = APIFactory.Companion.getApiService(CommonApiService.class);
        // A null map ends the call quietly: no request is sent and the callback is never told,
        // though the service lookup above has already run.
        if (params == null) {
            return;
        }
        String sid = SignInUser.getInstance().getSessionId();
        // Writes the session id into the caller's own map, so the map must be mutable, an existing
        // "sid" entry is overwritten, and the caller sees the added entry afterwards.
        params.put("sid", sid);
        im.updateProfile(params).subscribeOn(Schedulers.io()).compose(TransformHelper.observableIO2Main(context))
           .subscribe(new BaseObserver<Object>() {
               @Override
               public void onSuccess(Object o) {
                   super.onSuccess(o);
                   if (callback != null) {
                       callback.onLoadDataSuccess(o);
                   }
               }

               @Override
               public boolean onFailure(@NotNull Throwable e, @NotNull String errorMsg, int errorCode) {
                   if (callback != null) {
                       callback.onLoadFail(e, errorMsg, errorCode);
                   }
                   // Returning the base result keeps BaseObserver's own error handling after the
                   // listener has been told.
                   return super.onFailure(e, errorMsg, errorCode);
               }
           });
    }

    /**
     * 未登录时维护设备年级id
     */
    public static void syncGradleId(Context context, int id, LoadNetDataListener<Object> callback) {
        CommonApiService im = APIFactory.Companion.getApiService(CommonApiService.class);
        // Sends only the grade id, with no session id added, and passes the value on unchecked.
        im.updateUnLoginGradleId(id).subscribeOn(Schedulers.io()).compose(TransformHelper.observableIO2Main(context))
          .subscribe(new BaseObserver<Object>() {
              @Override
              public void onSuccess(Object o) {
                  super.onSuccess(o);
                  if (callback != null) {
                      callback.onLoadDataSuccess(o);
                  }
              }

              @Override
              public boolean onFailure(@NotNull Throwable e, @NotNull String errorMsg, int errorCode) {
                  if (callback != null) {
                      callback.onLoadFail(e, errorMsg, errorCode);
                  }
                  return super.onFailure(e, errorMsg, errorCode);
              }
          });
    }


}
