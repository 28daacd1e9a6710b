/*
 * Declares the Retrofit endpoints for the cart and its gift flow. Each method returns an RxJava
 * Observable of a Result wrapper whose payload type is the bean named in its signature, and no
 * request is sent until a caller subscribes. Request bodies are plain maps, so each caller chooses
 * the key names; GiftCourseModel, for example, uses "list", "giftObjList" and "productList". Two
 * methods post to the same canCreateOrder path and differ only in how they type the reply payload.
 */
package com.callaria.superclass.order.cart.api;

import androidx.annotation.NonNull;

import com.callaria.superclass.network.retrofit.Result;
import com.callaria.superclass.order.cart.bean.CartDetailData;
import com.callaria.superclass.order.cart.bean.CartValidateData;
import com.callaria.superclass.order.cart.bean.GiftCourseSelectData;
import com.callaria.superclass.order.cart.bean.JudgeLayerExamData;
import com.callaria.superclass.order.cart.bean.PresentInfo;
import com.callaria.superclass.order.cart.bean.PresentValidateData;
import com.callaria.superclass.order.cart.bean.SelectOrCancelCartData;
import com.callaria.superclass.order.cart.bean.TradeOrderData;
import com.callaria.superclass.order.cart.bean.ValidateChoose;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * GiftCourseModel gets an instance from APIFactory.Companion.getApiService(CartApiService.class)
 * once per request.
 */
public interface CartApiService {

    /**
     * 获取购物车内容
     */
    @GET("/cart/detail")
    Observable<Result<CartDetailData>> getCartDetail();

    /**
     * 改变购物车年级
     */
    @POST("/cart/updateGoods")
    Observable<Result<Object>> changeGrade(@Body Map<String, Object> params);

    /**
     * 购物车选中
     */
    @POST("/cart/selectOrCancel")
    Observable<Result<SelectOrCancelCartData>> selectOrCancelCart(@Body Map<String, Object> params);

    /**
     * 删除购物车商品
     */
    @POST("/cart/removeGoods")
    Observable<Result<Object>> cartRemoveGoods(@Body Map<String, Object> params);

    /**
     * 购物车预校验
     */
    @POST("/cart/validate")
    Observable<Result<CartValidateData>> cartValidate();

    // 限制创建订单
    @POST("/web/order/batch/canCreateOrder")
    Observable<Result<TradeOrderData>> canCreateBatchOrder(@Body Map<String, Object> params);

    /**
     * Posts to the same path as canCreateBatchOrder but leaves the payload as an untyped Object,
     * so use it when only success or failure matters.
     */
    @POST("/web/order/batch/canCreateOrder")
    Observable<Result<Object>> canCreateOrder(@Body Map<String, Object> params);


    // 赠品逻辑
    /**
     * 获取可选赠品列表
     * @param params 参数
     */
    @POST("/promotion/a/presentList")
    Observable<Result<GiftCourseSelectData>> getPresentList(@Body Map<String, Object> params);

    /**
     * 已选赠品信息
     * @param params 参数
     */
    @POST("/promotion/a/presentInfo")
    Observable<Result<PresentInfo>> getPresentInfo(@Body Map<String, Object> params);
    /**
     * 选择赠品
     */
    @POST("/web/order/batch/chooseGift")
    Observable<Result<TradeOrderData>> chooseGift(@Body Map<String, Object> params);

    /**
     * Checks the products in the map's "productList" entry; GiftCourseModel.presentValidate is the
     * caller in this code.
     */
    @POST("/promotion/a/present/validate")
    Observable<Result<PresentValidateData>> presentValidate(@Body Map<String, Object> params);

    /**
     * Posts to the recordMap path and parses the reply payload as ValidateChoose.
     */
    @POST("/promotion/a/recordMap")
    Observable<Result<ValidateChoose>> validateChoosePresent(@Body Map<String, Object> params);

    @POST("/api/order/judgeIsNeedExamBeforePay")
    Observable<Result<JudgeLayerExamData>> judgeIsNeedLayerExam(@NonNull @Body Map<String, Object> params);
}
