/*
 * Forwards common data from the live SDK to the course module's detail screen. initInstance stores
 * the context weakly, and onCommonDataCallBack later resolves the course service through ARouter.
 * It then passes the JSON, serialized to a string, along with a fixed source tag. initInstance
 * must run first, or every callback is dropped.
 */
package com.callaria.superclass.live.listenerimpl;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.callaria.superclass.router.service.CourserRouterService;
import com.google.auto.service.AutoService;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;

@AutoService(LiveSDKWithUI.LPSaveInstanceListener.class)
public class CommonDataCallBackListenerImpl implements LiveSDKWithUI.CommonDataCallBackListener {
    /**
     * Held weakly so this listener does not keep the context alive; once the context is collected,
     * getContext returns null and callbacks do nothing.
     */
    private WeakReference<Context> weakContext;

    private Context getContext() {
        return  weakContext == null ? null : weakContext.get();
    }

    @Override
    public void initInstance(Context context, HashMap<String, Serializable> extraData) {
        weakContext = new WeakReference<>(context);
    }

    @Override
    public void onCommonDataCallBack(JsonObject jsonObject) {
        Context context = getContext();
        if (jsonObject == null || context == null) {
            return;
        }
        CourserRouterService courserService = (CourserRouterService) ARouter.getInstance().build("/courser/provider").navigation(context);
        if (courserService != null) {
            courserService.jumpCourseDetailActivity(
                    context,
                    null,
                    -1,
                    0,
                    null,
                    false,
                    jsonObject.toString(),
                    null,
                    "CommonDataCallBack"
            );
        }

    }


}
