/*
 * Retrofit declarations for the menu calls; each returns an RxJava Observable of the shared Result
 * wrapper, and nothing is sent until it is subscribed.
 */
package com.callaria.superclass.common.menu.api;

import com.callaria.superclass.common.menu.AdSearchRequest;
import com.callaria.superclass.common.menu.CartAmountData;
import com.callaria.superclass.common.menu.UserMenuData;
import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserMenuApiService {
      /**
     * 动态菜单数据
     */
    @POST(value = "/v1/appMatrix/appConfig/getExtraMenuConfig")
    Observable<Result<UserMenuData>> getExtraMenuConfig2(@Body AdSearchRequest request);
    @POST(value = "v1/common/getExtraMenuConfig")
    Observable<Result<UserMenuData>> getExtraMenuConfig(@Body AdSearchRequest request);
    /**
     * 购物车商品个数
     */
    @FormUrlEncoded
    @POST(value = "/cart/amount")
    Observable<Result<CartAmountData>> getCartAmount(@Field("sid") String sid);
}
