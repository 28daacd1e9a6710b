/*
 * Retrofit declarations for the privacy flow: asking whether a popup should be shown, and posting
 * agreement to the general or the minors' policy.
 */
package com.callaria.superclass.api;

import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PrivacyApiService {

    /**
     * 调用小课通用接口获取AllowStatus状态
     *
     * @param pageType  弹窗类型
     * @return Observable<Result < PrivacyStatus>>
     */
    @GET("/common/allowPopup")
    Observable<Result<PrivacyStatus>> getPrivacyAllowPopupStatus(@Query("did") String did,
                                                                 @Query("phoneModel") String phoneType,
                                                                 @Query("appVersion") String version,
                                                                 @Query("type") int pageType);

    /**
     * 获取“未成年人免责隐私协议”
     *
     * @return Observable<Result < PrivacyStatus>>
     */
    @GET("/common/privacy/policy/agree")
    Observable<Result<PrivacyStatus>> teenagerAgree(@Query("did") String did,
                                                    @Query("appVersion") String version,
                                                    @Query("type") int pageType);

    /**
     * 获取“隐私协议”
     *
     * @return Observable<Result < PrivacyStatus>>
     */
    @GET("/common/privacy/policy/agree")
    Observable<Result<PrivacyStatus>> policyAgree(@Query("did") String did, @Query("appVersion") String version);
}
