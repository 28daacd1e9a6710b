/*
 * Builds the version-check request from the upgrade category, the scene and details of the device
 * and installed app. The constructor fills the parameter map, getRequestObservable sends that map
 * through the ApkService API, and the type token tells the network layer to parse the response as
 * an AppVersion.
 */
package com.callaria.upgrade.user;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.utils.AppUtil;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.network.ValdeNixMapRequest;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

public class CheckAppVersionRequest extends ValdeNixMapRequest<AppVersion> {

    public CheckAppVersionRequest(int clientCategory, int scene) {
        super();
        mParameters.put("clientCategory", clientCategory);
        mParameters.put("clientType", "ANDROID");
        mParameters.put("osVersion", DeviceUtils.getOSversion());
        mParameters.put("model", DeviceUtils.getModel());
        mParameters.put("did", DeviceUtils.getDeviceId(Env.getApplicationContext()));
        mParameters.put("version", AppUtil.getVersionName(Env.getApplicationContext()));
        // 根据设备是否支持64位选择架构
        mParameters.put("armAdapter", AppUtil.isPhoneSupport64(CommonRockHelper.isOnlyMostPreferred()) ? "arm64" : "arm32");
        mParameters.put("scene", scene);
    }

    @NonNull
    @Override
    protected Observable<?> getRequestObservable() {
        // The whole parameter map built in the constructor is passed unchanged to the service
        // call.
        return APIFactory.Companion.getApiService(ApkService.class).checkAppVersion(
                mParameters);
    }

    @NonNull
    @Override
    public TypeToken<AppVersion> getResponseTypeToken() {
        // The anonymous subclass keeps the generic type AppVersion available at runtime, so the
        // response can be parsed into that type.
        return new TypeToken<AppVersion>() {
        };
    }
}
