/*
 * Interprets JSON responses from BaseValdeNixRequest. It reads a status code and message from the
 * response envelope and maps the code to a response type. For success, it deserializes the body
 * with the request's Gson and TypeToken. Codes for session timeout, sign-in on another device and
 * version incompatibility are handled on the main thread and emit nothing; every other code
 * becomes a ValdeNixException. The Activity is held weakly. Once it has been collected, every
 * response, even a successful one, takes the emit-nothing path.
 */
package com.callaria.superclass.network.rx.base;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.network.RequestManager;
import com.callaria.superclass.network.rx.impl.BaseValdeNixRequest;
import com.callaria.superclass.network.rx.impl.ValdeNixException;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public final class ValdeNixRequestExecutor extends BaseRxRequestExecutor {

    @SuppressLint("StaticFieldLeak")
    public ValdeNixRequestExecutor(@NonNull Activity activity) {
        mWeakActivity = new WeakReference<>(activity);
    }

    /**
     * Treats both an absent key, where get returns null, and an explicit JSON null as missing.
     */
    private boolean checkJsonElement(@Nullable JsonElement element) {
        return element != null && !(element instanceof JsonNull);
    }

    /**
     * For data types 1 and 2 only the "data" object is deserialized: with dataType 1,
     * {"status":0,"data":{"x":1}} yields the type built from {"x":1}. A missing or null data
     * returns EMPTY_OBJECT instead, and a non-object data makes getAsJsonObject throw
     * IllegalStateException. Any other type deserializes the whole response.
     */
    private Object convertResponseData(@NonNull BaseValdeNixRequest request, @NonNull JsonObject response) {
        int dataType = request.getDataType();
        JsonObject data = response;
        switch (dataType) {
            case 1:
            case 2:
                // GAO TU RESPONSE
                JsonElement dataElement = response.get("data");
                if (checkJsonElement(dataElement)) {
                    data = dataElement.getAsJsonObject();
                } else {
                    return EMPTY_OBJECT;
                }
                break;
            default:
                // other
        }
        return request.getGson().fromJson(data, request.getResponseTypeToken().getType());
    }

    private void handleResponse(@Nullable Activity activity, @ResponseType int responseType,
        @NonNull BaseValdeNixRequest request, @NonNull ResponseBaseInfo responseBaseInfo) {
        // Operator precedence groups this as (activity present and session or other-device code)
        // or version incompatibility, so the version branch runs even with a null activity.
        if (activity != null && (responseType == ResponseType.SESSION_TIMEOUT || responseType == ResponseType.SIGN_IN_OTHER_DEVICE) || responseType == ResponseType.APP_VERSION_INCOMPATIBLE) {
            if (RequestManager.getsResponseHandler() != null) {
                RequestManager.getsResponseHandler().handlerResponse(activity, ResponseBaseInfo.getCode(responseBaseInfo),
                        ResponseBaseInfo.getErrorInfo(responseBaseInfo));
            }
            // For version incompatibility the handler is notified, and then this exception ends
            // the stream before any user data or device id is cleared.
            if (responseType == ResponseType.APP_VERSION_INCOMPATIBLE) {
                throw new ValdeNixException(ResponseBaseInfo.getCode(responseBaseInfo), null);
            }

            //清除用户信息信息
            if (RequestManager.getsResponseHandler() != null) {
                RequestManager.getsResponseHandler().clearUserData();
            }
            //清空设备id
            CommonPrefHelper.getInstance(activity).storeDeviceId("");
            CommonPrefHelper.getInstance(activity).storeShowCommonResponseDialogTime();
        }
    }

    /**
     * A missing code throws at once. Codes map as 0 to OK, 16 to session timeout, 29 to
     * other-device sign-in and 710 to version incompatibility; anything else, such as 500, maps to
     * GAO_TU. CANCEL is never produced here.
     */
    private int handleResponseBaseInfo(@NonNull ResponseBaseInfo responseBaseInfo) {
        if (ResponseBaseInfo.getCode(responseBaseInfo) == null) {
            throw new RuntimeException("[API Error] response code/status is null");
        }

        switch (ResponseBaseInfo.getCode(responseBaseInfo)) {
            case 0:
                return ResponseType.OK;
            case 16:
                return ResponseType.SESSION_TIMEOUT;
            case 29:
                return ResponseType.SIGN_IN_OTHER_DEVICE;
            case 710:
                return ResponseType.APP_VERSION_INCOMPATIBLE;
            default:
                return ResponseType.GAO_TU;
        }
    }

    /**
     * "status" is preferred over "code". For the message, "error_info" is tried, then "errorInfo",
     * then "msg". Whichever is still missing is left null in the result.
     */
    @NonNull
    private ResponseBaseInfo obtainResponseInfo(@NonNull BaseValdeNixRequest request,
        @NonNull JsonObject response) {
        ResponseBaseInfo responseBaseInfo = new ResponseBaseInfo();

        // status/code
        JsonElement codeElement = response.get("status");
        if (!checkJsonElement(codeElement)) {
            codeElement = response.get("code");
        }

        // error_info/errorInfo
        JsonElement errorInfoElement = response.get("error_info");
        if (!checkJsonElement(errorInfoElement)) {
            errorInfoElement = response.get("errorInfo");
        }
        // msg
        if (!checkJsonElement(errorInfoElement)) {
            errorInfoElement = response.get("msg");
        }

        if (checkJsonElement(codeElement)) {
            ResponseBaseInfo.setCode(responseBaseInfo, codeElement.getAsInt());
        }
        if (checkJsonElement(errorInfoElement)) {
            ResponseBaseInfo.setErrorInfo(responseBaseInfo, errorInfoElement.getAsString());
        }
        return responseBaseInfo;
    }

    @Override
    public void cancelAllRequests() {
        super.cancelAllRequests();
    }

    @Override
    @SuppressLint("SwitchIntDef")
    protected Observable<Object> convertResponse(@NonNull final RxRequest request, @NonNull final Object response) {
        // Only a BaseValdeNixRequest with a JsonElement is accepted, and a top-level array throws on
        // the next line.
        if (!(request instanceof BaseValdeNixRequest) || !(response instanceof JsonElement)) {
            throw new UnsupportedOperationException("can not convert response");
        }

        final BaseValdeNixRequest valdeNixRequest = (BaseValdeNixRequest)request;
        final JsonObject responseJson = ((JsonElement)response).getAsJsonObject();
        final ResponseBaseInfo info = obtainResponseInfo(valdeNixRequest, responseJson);
        // The code is mapped before the activity is checked, so a missing code throws even when
        // the activity is gone.
        final int what = handleResponseBaseInfo(info);

        // Read once, and the same reference is captured by the filter below, so handleResponse
        // sees the value from this moment.
        final Activity activity = mWeakActivity.get();
        if (activity != null) {
            // The three special codes and CANCEL break out of the switch to reach the main-thread
            // path at the end.
            switch (what) {
                case ResponseType.CANCEL:
                case ResponseType.SESSION_TIMEOUT:
                case ResponseType.SIGN_IN_OTHER_DEVICE:
                case ResponseType.APP_VERSION_INCOMPATIBLE:
                    break;
                case ResponseType.OK:
                    // Deserialization runs when flatMap subscribes to this Observable, still on
                    // the io thread, so a Gson failure arrives as onError.
                    return Observable.just(response).map(new Function<Object, Object>() {
                        @Override
                        public Object apply(Object object) {
                            return convertResponseData(valdeNixRequest, responseJson);
                        }
                    });
                case ResponseType.GAO_TU:
                default:
                    // Every code that is not one of the four special ones surfaces as
                    // ValdeNixException with its code and message.
                    throw new ValdeNixException(ResponseBaseInfo.getCode(info), ResponseBaseInfo.getErrorInfo(info));
            }
        }
        // 在主线程处理特殊响应，并且不向下游发送数据
        return Observable.just(response).observeOn(AndroidSchedulers.mainThread()).filter(new Predicate<Object>() {
            @Override
            public boolean test(Object object) {
                handleResponse(activity, what, valdeNixRequest, info);
                return false;
            }
        });
    }

    /**
     * A plain Object shared by all calls, returned when data is missing. It is never an instance
     * of the requested response type.
     */
    private static final Object EMPTY_OBJECT = new Object();

    /**
     * Holds the parsed envelope. The code stays null when neither "status" nor "code" is usable,
     * and handleResponseBaseInfo rejects that case.
     */
    private static final class ResponseBaseInfo {
        @Nullable
        private Integer mCode;
        @Nullable
        private String mErrorInfo;

        // -------------------------------- set/get methods --------------------------------

        static Integer getCode(ResponseBaseInfo responseBaseInfo) {
            return responseBaseInfo.mCode;
        }

        static String getErrorInfo(ResponseBaseInfo responseBaseInfo) {
            return responseBaseInfo.mErrorInfo;
        }

        static void setCode(ResponseBaseInfo responseBaseInfo, Integer mCode) {
            responseBaseInfo.mCode = mCode;
        }

        static void setErrorInfo(ResponseBaseInfo responseBaseInfo, String mErrorInfo) {
            responseBaseInfo.mErrorInfo = mErrorInfo;
        }
    }

    /**
     * 返回类型
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    private @interface ResponseType {
        // 取消，不显示错误信息
        int CANCEL = 2;
        // 会话过期
        int SESSION_TIMEOUT = 3;
        // 用户在其它设备登录，被踢下线
        int SIGN_IN_OTHER_DEVICE = 4;
        //app版本不兼容
        int APP_VERSION_INCOMPATIBLE = 5;

        // 高途网络请求
        int GAO_TU = 0;
        // 回调正常业务逻辑
        int OK = 1;
    }

    /**
     * get returns null once the Activity is collected, which switches convertResponse onto the
     * emit-nothing path.
     */
    @NonNull
    private final WeakReference<Activity> mWeakActivity;
}
