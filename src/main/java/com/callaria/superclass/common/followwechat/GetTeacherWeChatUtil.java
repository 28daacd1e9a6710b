/*
 * Static helpers that get FollowApiService from APIFactory, compose each request with
 * TransformHelper.observableIO2Main(context), and report through a BaseObserver subclass to an
 * OnGetTeacherWeChatListener. The leads request shares a static cache with the getter, setter and
 * clear methods. That request writes the cache on a non-empty response and resets it to empty on
 * every failure. isUseCache lets callers skip the network while the cache holds text. Listeners
 * may be null, and every call site checks before using one.
 */
package com.callaria.superclass.common.followwechat;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.utils.PackageUtils;
import com.callaria.superclass.common.data.CustomerAcquisitionData;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.Result;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class GetTeacherWeChatUtil {

    /**
     * 微信公众号标识类型
     */
    public final static String WECHAT_OFFICIAL_ACCOUNT_ID = "0";

    /**
     * Starts empty and holds the last non-empty leads result. It is emptied by
     * clearCustomerAcquisitionLeads or by any failed or empty response.
     */
    private static String customerAcquisitionLeads = "";

    /**
     * Package-private accessors, so only this package reads or writes the cache directly.
     */
    static String getCachedCustomerAcquisitionLeads() {
        return customerAcquisitionLeads;
    }

    static void setCustomerAcquisitionLeads(String leads) {
        customerAcquisitionLeads = leads;
    }

    public static void clearCustomerAcquisitionLeads() {
        customerAcquisitionLeads = "";
    }

    /**
     * 获取CustomerAcquisitionLeads
     *
     * @param source        来源
     * @param isUseCache    当值为true时, 当 Url 有值请求直接返回缓存
     * @param eachRequest   回调
     */
    public static void getCustomerAcquisitionLeads(Context context, String source, boolean isUseCache,
                                                   OnGetTeacherWeChatListener<String> eachRequest) {

        // Example: with isUseCache true and "abc" cached, the listener gets "abc" at once and no
        // request is made. An empty cache or isUseCache false goes to the network.
        if (isUseCache && !TextUtils.isEmpty(getCachedCustomerAcquisitionLeads())) {
            if (eachRequest != null) {
                eachRequest.onGetTeacherWeChatSuccess(getCachedCustomerAcquisitionLeads());
            }
            return;
        }
        FollowApiService apiService = APIFactory.Companion.getApiService(FollowApiService.class);
        // A null service clears the cache and reports failure with an empty message, without
        // sending a request.
        if (apiService == null) {
            setCustomerAcquisitionLeads("");
            if (eachRequest != null) {
                eachRequest.onGetTeacherWeChatFailed("");
            }
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("source", source);
        // The number 2 is sent under clientType alongside the source in the request body.
        map.put("clientType", 2);
        Observable<Result<String>> teacherWeChat = apiService.getSingleLeadsWithSource(map);
        teacherWeChat.compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String errorMessage, int errorCode) {
                        // The cache is cleared before the listener runs, so the failure message
                        // passed is the now-empty cache. The base handling runs after the
                        // listener, and its result is returned.
                        setCustomerAcquisitionLeads("");
                        if (eachRequest != null) {
                            eachRequest.onGetTeacherWeChatFailed(getCachedCustomerAcquisitionLeads());
                        }
                        return super.onFailure(e, errorMessage, errorCode);
                    }

                    @Override
                    public void onSuccess(String stringResult) {
                        super.onSuccess(stringResult);
                        // A null or empty body counts as a failure: the cache is cleared and the
                        // listener gets an empty string.
                        if (TextUtils.isEmpty(stringResult)) {
                            setCustomerAcquisitionLeads("");
                            if (eachRequest != null) {
                                eachRequest.onGetTeacherWeChatFailed(getCachedCustomerAcquisitionLeads());
                            }
                        } else {
                            // The cache is written before the callback, so the listener and later
                            // isUseCache calls see the same value.
                            setCustomerAcquisitionLeads(stringResult);
                            if (eachRequest != null) {
                                eachRequest.onGetTeacherWeChatSuccess(getCachedCustomerAcquisitionLeads());
                            }
                        }
                    }
                });
    }

    /**
     * Requests a customer-acquisition link and succeeds only when the response has a non-empty
     * schemeLink. A null service, a request failure or a missing link all report failure with an
     * empty message. Nothing is cached.
     */
    public static void requestAcquisitionLink(Context context,
                                              String source,
                                              String leadsId,
                                              String classId,
                                              String orderId,
                                              OnGetTeacherWeChatListener<CustomerAcquisitionData> eachRequest) {
        FollowApiService apiService = APIFactory.Companion.getApiService(FollowApiService.class);
        if (apiService == null) {
            if (eachRequest != null) {
                eachRequest.onGetTeacherWeChatFailed("");
            }
            return;
        }
        Observable<Result<CustomerAcquisitionData>> customerAcquisitionLink = apiService.getCustomerAcquisition(source, leadsId, classId, orderId);
        customerAcquisitionLink.compose(TransformHelper.observableIO2Main(context)).subscribe(new BaseObserver<CustomerAcquisitionData>() {
            @Override
            public boolean onFailure(@NotNull Throwable e, @NotNull String errorMessage, int errorCode) {
                if (eachRequest != null) {
                    eachRequest.onGetTeacherWeChatFailed("");
                }
                // The listener runs first, then the base handling, whose return value is passed
                // on.
                return super.onFailure(e, errorMessage, errorCode);
            }

            @Override
            public void onSuccess(CustomerAcquisitionData data) {
                super.onSuccess(data);
                if (data == null || TextUtils.isEmpty(data.schemeLink)) {
                    if (eachRequest != null) {
                        eachRequest.onGetTeacherWeChatFailed("");
                    }
                } else {
                    if (eachRequest != null) {
                        eachRequest.onGetTeacherWeChatSuccess(data);
                    }
                }
            }
        });
    }

    /**
     * Fetches a teacher's WeChat data by counselor number and passes the whole FollowWeChatData to
     * the listener without inspecting it.
     */
    public static void requestTeacherWeChat(Context context,
                                            String classTeacherID,
                                            OnGetTeacherWeChatListener<FollowWeChatData> eachRequest) {
        FollowApiService apiService = APIFactory.Companion.getApiService(FollowApiService.class);
        Observable<Result<FollowWeChatData>> observable = apiService.teacherWXChat(classTeacherID);
        observable.compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<FollowWeChatData>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String errorMessage, int errorCode) {
                        // The base observer gets the first chance. If it reports the error
                        // handled, the listener is not called and true is returned; otherwise the
                        // listener gets the error message and false is returned.
                        boolean isHandle = super.onFailure(e, errorMessage, errorCode);
                        if (isHandle) {
                            return true;
                        }

                        if (eachRequest != null) {
                            eachRequest.onGetTeacherWeChatFailed(errorMessage);
                        }

                        return false;
                    }

                    @Override
                    public void onSuccess(FollowWeChatData followWeChatData) {
                        super.onSuccess(followWeChatData);
                        if (eachRequest != null) {
                            eachRequest.onGetTeacherWeChatSuccess(followWeChatData);
                        }
                    }
                });
    }

    /**
     * Requests a class group QR code and passes the response to the listener unchanged.
     */
    public static void requestWeChatGroup(Context context,
                                          String classTeacherID,
                                          String phone,
                                          String orderId,
                                          boolean skipWechatCheck,
                                          OnGetTeacherWeChatListener<WeChatGroupQrCodeData> eachRequest) {
        FollowApiService apiService = APIFactory.Companion.getApiService(FollowApiService.class);
        boolean isInstallWechat = PackageUtils.isWechatInstalled(context);
        // With skipWechatCheck true, false is always sent. Otherwise the real install state is
        // sent; for example, skip false with WeChat installed sends true.
        Observable<Result<WeChatGroupQrCodeData>> observable = apiService.getWechatGroupQrCode(classTeacherID, phone, orderId, skipWechatCheck ? false : isInstallWechat);
        observable.compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<WeChatGroupQrCodeData>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String errorMessage, int errorCode) {
                        // Follows the same handled-first rule as requestTeacherWeChat: the
                        // listener hears only errors the base observer did not handle.
                        boolean isHandle = super.onFailure(e, errorMessage, errorCode);
                        if (isHandle) {
                            return true;
                        }

                        if (eachRequest != null) {
                            eachRequest.onGetTeacherWeChatFailed(errorMessage);
                        }

                        return false;
                    }

                    @Override
                    public void onSuccess(WeChatGroupQrCodeData followWeChatData) {
                        super.onSuccess(followWeChatData);
                        if (eachRequest != null) {
                            eachRequest.onGetTeacherWeChatSuccess(followWeChatData);
                        }
                    }
                });
    }

    /**
     * Callback pair used by every request here. The failure message is the server error text for
     * the teacher and group requests, and an empty string for the leads and link requests.
     */
    public interface OnGetTeacherWeChatListener<T> {
        void onGetTeacherWeChatSuccess(T serviceData);

        void onGetTeacherWeChatFailed(String message);
    }
}
