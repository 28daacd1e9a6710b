/*
 * Declares the order module's HTTP endpoints as a Retrofit interface covering order preparation
 * and creation, coupons, payment and its success pages, class transfers, refunds, user area data
 * and file upload. Each method describes one request, and the returned RxJava Observable runs it
 * when subscribed. Typed calls decode into a Result wrapper around a bean class, while the
 * JsonObject and JsonElement returns hand raw Gson trees to the caller to parse. The interface
 * keeps no state and enforces no order between related calls, such as prepare before create or
 * refund prepare before apply, so any sequence is up to the callers.
 */
package com.callaria.superclass.order.common.network.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.common.account.PhoneHomeData;
import com.callaria.superclass.common.course.PresentCourse;
import com.callaria.superclass.network.retrofit.Result;
import com.callaria.superclass.order.common.network.bean.AdmissionLetterData;
import com.callaria.superclass.order.common.network.bean.ApplyRefundData;
import com.callaria.superclass.order.common.network.bean.ApplyRefundPrepareData;
import com.callaria.superclass.order.common.network.bean.BalanceData;
import com.callaria.superclass.order.common.network.bean.ClearTaskData;
import com.callaria.superclass.order.common.network.bean.CouponBean;
import com.callaria.superclass.order.common.network.bean.CouponDiscountPrice;
import com.callaria.superclass.order.common.network.bean.CreateOrderSuccessData;
import com.callaria.superclass.order.common.network.bean.GroupOrderStateInfo;
import com.callaria.superclass.order.common.network.bean.ProductPayDetailData;
import com.callaria.superclass.order.common.network.bean.RefundDetail;
import com.callaria.superclass.order.common.network.bean.RefundList;
import com.callaria.superclass.order.common.network.bean.RefundOrderInfo;
import com.callaria.superclass.order.common.network.bean.TradeOrderData;
import com.callaria.superclass.order.common.network.bean.UnpaidData;
import com.callaria.superclass.order.pay.data.OrderPayTimeResp;
import com.callaria.superclass.order.pay.network.bean.RenewalShareData;
import com.callaria.superclass.order.pay.network.bean.TransferAction;
import com.callaria.superclass.order.pay.network.bean.TransferPrepare;
import com.callaria.superclass.order.pay.network.bean.TransferPreview;
import com.callaria.superclass.order.pay.network.bean.TransferSuccessOrder;
import com.callaria.superclass.order.pay.network.bean.UploadFileResult;
import com.callaria.superclass.order.pay.network.bean.WeChatData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation at run time from the annotations, so each method needs
 * exactly one HTTP method annotation and every parameter must be annotated. Paths that start with
 * a slash resolve from the host root and ignore any path in the base URL. Paths without one are
 * appended to the base URL's path.
 */
public interface OrderApiService {
    /**
     * 作用: 订单准备
     */
    @POST("/web/order/prepare")
    @FormUrlEncoded
    Observable<Result<ProductPayDetailData>> orderPrepare(@FieldMap Map<String, String> map);

    /**
     * 作用：订单批量准备
     */
    @POST("/web/order/batch/prepare")
    Observable<Result<ProductPayDetailData>> orderBatchPrepare(@Body Map<String, Object> params);

    /**
     * 作用：获取订单支付时间
     */
    @POST("/web/order/pay/confirmInfo")
    Observable<Result<OrderPayTimeResp>> getOrderPayTime(@Body Map<String, Object> params);

    /**
     * Sends params as a request body serialized by the configured converter, not as form fields
     * like orderPrepare, so values keep their structure instead of being flattened to strings.
     */
    @POST("/web/order/create/v2")
    Observable<Result<TradeOrderData>> orderCreate(@Body Map<String, Object> params);

    /**
     * Returns raw JSON rather than a Result, so the caller reads status and data itself; a null
     * userVoucherId leaves the query parameter out instead of sending an empty one.
     */
    @GET("/coupon/active_progress")
    Observable<JsonObject> getCouponStatus(@Query(value = "user_voucher_id") String userVoucherId);

    /**
     * 描述：查询优惠券列表
     */
    @GET("/voucher/v3/list")
    Observable<JsonObject> getCouponListV2(@Query(value = "sid") String sid);

    /**
     * 描述：订单取消
     */
    @GET("/web/order/cancel")
    Observable<Result<Object>> orderCancel(@Query("sid") String sid, @Query("orderIds") String orderIds);

    /**
     * 描述：订单删除
     */
    @GET("web/order/delete")
    Observable<Result<Object>> orderDelete(@Query("sid") String sid, @Query("orderId") String orderId);

    /**
     * 描述：订单详情
     */
    @GET("/web/order/detail")
    Observable<Result<ProductPayDetailData>> orderDetail(@Query("payNumber") String payNumber, @Query("sid") String sid,
                                                         @Query("showActivityPrice") boolean showActivityPrice);

    /**
     * 描述：订单支付成功页数据
     */
    @GET("/pay/v2/success/order")
    Observable<JsonObject> paySuccessOrder(@Query(value = "order_id") String orderId);

    /**
     * 描述：支付成功，购买课程
     */
    @GET("/pay/v2/success/course")
    Observable<JsonObject> paySuccessCourse(@Query(value = "order_id") String orderId);

    /**
     * The string map goes out as a request body even though every value is a string, and the reply
     * stays untyped JSON.
     */
    @POST("/api/user/order/schoolYear")
    Observable<JsonObject> saveSchoolYear(@Body Map<String, String> params);

    /**
     * 描述：支付成功页-二维码查询
     */
    @GET("/pay/v2/success/courseQRCode")
    Observable<Result<WeChatData>> getPaySuccessQRCode(@QueryMap Map<String, Object> params);

    /**
     * Both coupon calls post params as a body; this one returns a whole CouponBean, while the next
     * returns only a CouponDiscountPrice.
     */
    @POST("/promotion/a/bestCouponDiscountPrice")
    Observable<Result<CouponBean>> getCouponForOrder(@Body Map<String, Object> params);

    @POST("/promotion/a/calCouponDiscountPrice")
    Observable<Result<CouponDiscountPrice>> calCouponDiscountPriceForOrder(@Body Map<String, Object> params);

    /**
     * 描述：获取派件记录列表
     */
    @GET("/v1/order/delivery/list")
    Observable<Result<ProductPayDetailData>> getExpressData(@Query(value = "sid") String sid, @Query(value = "payNumber") String payNumber);

    @FormUrlEncoded
    @POST("/admission/letter/detail")
    Observable<Result<AdmissionLetterData>> getAdmissionLetterDetail(@FieldMap Map<String, String> params);

    /**
     * The int type is sent as its decimal text, and a null task number drops that field from the
     * body.
     */
    @FormUrlEncoded
    @POST("/admission/letter/task/clear")
    Observable<Result<ClearTaskData>> clearTask(@Field("admissionLetterTaskNumber") String admissionLetterTaskNumber,
                                                @Field("type") int type);

    /**
     * The four transfer class list queries share one shape: every map entry becomes a query
     * parameter from its value's string form, and the JsonElement reply is parsed by the caller.
     */
    @GET("/course/transfer/clazz/list")
    Observable<JsonElement> transferClassList(@QueryMap @NonNull Map<String, Object> params);

    @GET("/course/transfer/clazz/list/subFilter")
    Observable<JsonElement> transferClassListSubFilter(@QueryMap @NonNull Map<String, Object> params);

    /**
     * Unlike the neighbouring list queries, the map here is sent as form fields in a POST body,
     * not in the URL.
     */
    @FormUrlEncoded
    @POST("/transfer/create")
    Observable<JsonElement> transferCreate(@FieldMap @NonNull Map<String, Object> params);

    @GET("/course/transfer/clazz/list/filter")
    Observable<JsonElement> transferClassListFilter(@QueryMap @NonNull Map<String, Object> params);

    /**
     * This is the only call here whose data decodes as a list of strings.
     */
    @POST("/entranceClazz/needDivision/pay/list")
    Observable<Result<List<String>>> querySelectClassShowStatus(@Body @NonNull Map<String, Object> params);

    @GET("/transfer/activity/list")
    Observable<JsonElement> transferCrissClassList(@QueryMap @NonNull Map<String, Object> params);

    /**
     * wxpay goes out as an int query value, and a null os or version is omitted from the URL
     * rather than sent empty.
     */
    @GET("/pay/v2/cashier")
    Observable<JsonObject> payCashier(@Query(value = "order_id") String orderId, @Query(value = "os") String os, @Query(value = "version") String version, @Query(value = "wxpay") int wxpay);

    /**
     * The request carries no parameters of its own.
     */
    @GET("/renewal/balance/unPaid")
    Observable<Result<UnpaidData>> checkRenewalUnpaid();

    /**
     * A null payNumber drops the only field, leaving an empty form body.
     */
    @FormUrlEncoded
    @POST("/renewal/share")
    Observable<Result<RenewalShareData>> renewalShare(@Field("payNumber") String payNumber);

    /**
     * 描述：发票校验
     */
    @FormUrlEncoded
    @POST("/invoice/validate")
    Observable<JsonElement> checkInvoiceStatus(@FieldMap @NonNull Map<String, Object> params);

    /**
     * 描述：设置真实姓名
     */
    @POST("/v1/user/save/realName")
    @FormUrlEncoded
    Observable<Result<ClearTaskData>> saveRealName(@Field("sid") String sid, @Field("realName") String realName, @Field("source") int source);

    /**
     * 描述：投诉跳转
     */
    @FormUrlEncoded
    @POST("/complaintExpress/toList")
    Observable<JsonElement> complaintExpressToList(@FieldMap @NonNull Map<String, Object> params);

    /**
     * POST with no body parameter, so Retrofit sends an empty request body.
     */
    @POST("/user/userArea/get")
    Observable<Result<PhoneHomeData.UserAreaInfo>> getUserAreaInfo();

    /**
     * The params map is serialized as the body, and the reply decodes into the whole PhoneHomeData
     * rather than only its UserAreaInfo part.
     */
    @POST("/user/userArea/getDefaultInfo")
    Observable<Result<PhoneHomeData>> getPhoneHomeInfo(@Body @NonNull Map<String, Object> params);

    @POST("/web/order/giftCertification/listByPayNumber")
    Observable<Result<PresentCourse>> getPresentByPayNumber(@Body @NonNull Map<String, Object> params);

    /**
     * The Result carries a Boolean, so callers must handle a null data value as well as true and
     * false.
     */
    @POST("/user/userArea/update")
    Observable<Result<Boolean>> updateUserAreaInfo(@Body @NonNull Map<String, Object> params);

    /**
     * This differs from orderCancel: it hits a different path with only order_id and returns raw
     * JSON, while orderCancel sends sid plus an orderIds string and returns a Result.
     */
    @GET("/order/v4/cancel")
    Observable<JsonObject> cancelOrder(@Query(value = "order_id") String orderId);

    /**
     * 描述：上传文件
     */
    @Multipart
    @POST("/v1/storage/upload")
    Observable<Result<UploadFileResult>> uploadFile(@Part @NonNull MultipartBody.Part part, @QueryMap @NonNull Map<String, Object> params);

    /**
     * Both batch creators post a body and return CreateOrderSuccessData; they differ only in path,
     * with the app variant under /web/order/batch/app/createOrder.
     */
    @POST("/web/order/batch/createOrder")
    Observable<Result<CreateOrderSuccessData>> createBatchOrder(@Body Map<String, Object> params);

    @POST("/web/order/batch/app/createOrder")
    Observable<Result<CreateOrderSuccessData>> createAppBatchOrder(@Body Map<String, Object> params);

    /**
     * Preview takes an open map of form fields, while the prepare and action calls below take
     * fixed named fields.
     */
    @FormUrlEncoded
    @POST("/transfer/preview")
    Observable<Result<TransferPreview>> transferPreview(@FieldMap @NonNull Map<String, Object> params);

    /**
     * transferType is sent as decimal text, and any null string argument omits its field, so the
     * server sees it as absent rather than empty.
     */
    @FormUrlEncoded
    @POST("/transfer/prepare")
    Observable<Result<TransferPrepare>> transferPrepare(@Field("orderNumber") String orderNumber, @Field("clazzNumber") String clazzNumber,
                                                        @Field("payNumber") String payNumber, @Field("activityNumber") String activityNumber,
                                                        @Field("transferType") int transferType);

    /**
     * The actionNumber argument is sent under the field name activityNumber, the same field
     * transferPrepare fills from its activityNumber argument.
     */
    @FormUrlEncoded
    @POST("/transfer/action")
    Observable<Result<TransferAction>> transferAction(@Field("orderNumber") String orderNumber, @Field("clazzNumber") String clazzNumber,
                                                      @Field("payNumber") String payNumber, @Field("activityNumber") String actionNumber,
                                                      @Field("transferType") int transferType);

    /**
     * Only the order and class numbers are sent, so no pay or activity number reaches this
     * endpoint.
     */
    @FormUrlEncoded
    @POST("/transfer/cancel")
    Observable<Result<Object>> applyCancelExchangedCourse(@Field("orderNumber") String orderNumber,
                                                          @Field("clazzNumber") String clazzNumber);

    /**
     * 课程转换成功页
     */
    @FormUrlEncoded
    @POST("/transfer/success/order")
    Observable<Result<TransferSuccessOrder>> transferSuccessOrder(@Field("orderNumber") String orderNumber, @Field("payNumber") String payNumber,
                                                                  @Field("activityNumber") String activityNumber, @Field("transferType") int transferType);

    /**
     * The cookie argument travels as the sid form field, and each of the ten arguments maps to one
     * form field; any null one is left out of the body.
     */
    @FormUrlEncoded
    @POST("/refund/addAccount")
    Observable<Result<Object>> addRefundAccount(@Field("orderId") String orderId, @Field("sid") String cookie,
                                                @Field("refundNumber") String refundNumber, @Field("name") String name,
                                                @Field("account") String account,
                                                @Field("clientType") String clientType, @Field("deviceId") String deviceId,
                                                @Field("did") String did, @Field("netType") String netType, @Field("ip") String ip);

    /**
     * 退款列表
     */
    @FormUrlEncoded
    @POST("/refund/list")
    Observable<Result<RefundList>> getRefundList(@Field("orderId") String orderId);

    /**
     * 申请退款
     */
    @FormUrlEncoded
    @POST("/refund/apply")
    Observable<Result<ApplyRefundData>> applyRefund(@Field("orderId") String orderId, @Field("refundReason") String refundReason,
                                                    @Field("refundReasonDetail") @Nullable String refundReasonDetail,
                                                    @Field("refundPrice") String refundPrice);

    /**
     * 申请预览
     */
    @FormUrlEncoded
    @POST("/refund/prepare")
    Observable<Result<ApplyRefundPrepareData>> applyRefundPrepare(@Field("orderId") @NonNull String orderId);

    /**
     * 退款详情
     */
    @FormUrlEncoded
    @POST("/refund/detail")
    Observable<Result<RefundDetail>> getRefundDetail(@Field("orderId") String orderId,
                                                     @Field("showActivityPrice") boolean showActivityPrice,
                                                     @Field("refundNumber") String refundNumber);

    /**
     * 取消退款
     */
    @FormUrlEncoded
    @POST("/refund/cancel")
    Observable<Result<Object>> cancelRefund(@Field("orderId") String orderId, @Field("refundNumber") String refundNumber);

    /**
     * 保证金退款申请
     *
     * @param refundReason 退款原因
     * @param refundPrice  申请退款金额
     */
    @FormUrlEncoded
    @POST("/refund/deposit")
    Observable<Result<ApplyRefundData>> applyRefundDeposit(@Field("orderId") String orderId,
                                                           @Field("refundReason") String refundReason,
                                                           @Field("refundReasonDetail") @Nullable String refundReasonDetail,
                                                           @Field("refundPrice") String refundPrice);

    /**
     * 余额支付信息获取
     */
    @FormUrlEncoded
    @POST("/pay/v2/balance")
    Observable<Result<BalanceData>> payBalance(@Field("payNumber") String payNumber, @Field("productId") String productId,
                                               @Field("isFromH5") boolean isFromH5, @Field("isFromWX") boolean isFromWX);

    /**
     * Overloads the earlier paySuccessOrder. This path has no leading slash, so it resolves under
     * the base URL's path, and it takes a whole query map and returns JsonElement instead of
     * JsonObject.
     */
    @GET("pay/v2/success/order")
    Observable<JsonElement> paySuccessOrder(@QueryMap @NonNull Map<String, Object> params);

    /**
     * Relative path like the overload above; each map entry becomes a form field, and a null value
     * throws when the request is built.
     */
    @FormUrlEncoded
    @POST("pay/v2/create_gsx_purchase")
    Observable<JsonElement> gsxPurchase(@FieldMap @NonNull Map<String, Object> params);

    /**
     * Posts to the absolute form of the same purchase path with only order_id, returning
     * JsonObject where gsxPurchase returns JsonElement.
     */
    @FormUrlEncoded
    @POST("/pay/v2/create_gsx_purchase")
    Observable<JsonObject> createGsxPruchase(@Field("order_id") String orderId);

    //多人拼团查询订单状态
    @POST("/promotion/a/groupon/activity/getGrouponByPayNumberList")
    Observable<Result<GroupOrderStateInfo>> getGroupOrderStateInfo(@Body Map<String, Object> params);

    // 获取退单信息
    @FormUrlEncoded
    @POST("/order-c/refund/order/info")
    Observable<Result<RefundOrderInfo>> getRefundOrderInfo(@Field("orderNumber") String orderNumber,
                                                           @Field("sid") String cookie);
}
