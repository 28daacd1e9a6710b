/*
 * Builds each pay request as IHttpParams from ApiUtils and fills it. Each request goes to an
 * absolute URL (the current host plus a path, or the caller's url in commonApi). ApiUtils then
 * delivers a typed answer to an IHttpResponse. Optional fields go through putIfNotNull, so absent
 * values are left out rather than sent. The cashier auth and new third-pay-token calls use
 * doNewRequest with POST, and the rest use doRequest. Where the caller gives no request code, -1
 * is passed.
 */
package com.baijiahulian.pay.sdk.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.baijiahulian.common.network.RequestParams;
import com.baijiahulian.pay.sdk.activity.PaymentActivity;
import com.baijiahulian.pay.sdk.api.model.BaseResultModel;
import com.baijiahulian.pay.sdk.api.model.CashierAuthResultData;
import com.baijiahulian.pay.sdk.api.model.CashierDeskModel;
import com.baijiahulian.pay.sdk.api.model.CashierGetAuthParams;
import com.baijiahulian.pay.sdk.api.model.DaifuModel;
import com.baijiahulian.pay.sdk.api.model.ThirdPayModel;
import com.baijiahulian.pay.sdk.api.model.ThirdPayNewModel;
import com.baijiahulian.pay.sdk.api.model.ThirdQueryParams;
import com.baijiahulian.pay.sdk.api.utils.ApiUtils;
import com.baijiahulian.pay.sdk.api.utils.HttpResponseError;
import com.baijiahulian.pay.sdk.api.utils.IHttpParams;
import com.baijiahulian.pay.sdk.api.utils.IHttpResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * The requests of the pay SDK's pages.
 */
public class PayApi {

    /**
     * A null value leaves the key out entirely; it neither sends it nor clears a value put earlier
     * under that key.
     */
    private static void putIfNotNull(IHttpParams params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    /** The cashier of the open platform; the callback gets null when the request fails. */
    public static void getCashierData(Context context, CashierGetAuthParams authParams,
                                      final PaymentActivity.UpdateViewCallBack callBack) {
        IHttpParams params = ApiUtils.createHttpParams();
        // With a null authParams, the request is sent with none of the cashier fields.
        if (authParams != null) {
            putIfNotNull(params, "client", authParams.client);
            putIfNotNull(params, "appid", authParams.appid);
            putIfNotNull(params, "key", authParams.key);
            putIfNotNull(params, "sign", authParams.sign);
            putIfNotNull(params, "order_number", authParams.orderNumber);
            putIfNotNull(params, "merchant_id", authParams.merchantId);
            putIfNotNull(params, "user_number", authParams.userNumber);
            putIfNotNull(params, "success_url", authParams.successUrl);
            putIfNotNull(params, "pay_account_type", authParams.payAccountType);
        }
        // The request code is -1 because this callback never sees it.
        ApiUtils.doNewRequest(context, Constants.getApiUrl(Constants.API_CASHIER_AUTH), RequestParams.HttpMethod.POST,
                params, -1, CashierAuthResultData.class, new IHttpResponse<CashierAuthResultData>() {
                    @Override
                    public void onSuccess(@NonNull CashierAuthResultData result, int requestCode) {
                        callBack.onComplete(result);
                    }

                    @Override
                    public void onFailed(@NonNull HttpResponseError error, int requestCode) {
                        // Every failure collapses into null, so the callback must handle a null
                        // result, and the error details are dropped here.
                        callBack.onComplete(null);
                    }
                });
    }

    /** The order and the pay channels of the cashier desk. */
    public static void resolveCashierMessage(Context context, String orderNumber, String payType,
                                             IHttpResponse<CashierDeskModel> handler) {
        IHttpParams params = ApiUtils.createHttpParams();
        // Both values are put as given, even when null; HttpParams would then store a null under
        // the key.
        params.put("order_number", orderNumber);
        params.put("pay_type", payType);
        ApiUtils.doRequest(context, Constants.getApiUrl(Constants.API_CASHIER_DESK), params, -1, CashierDeskModel.class, handler);
    }

    /** The page a friend can pay the order on. */
    public static void getDaifuUrl(Context context, long orderNumber, IHttpResponse<DaifuModel> handler) {
        IHttpParams params = ApiUtils.createHttpParams();
        // The long overload turns the number into its decimal string, so 1234567890123L is sent as
        // "1234567890123".
        params.put("order_number", orderNumber);
        ApiUtils.doRequest(context, Constants.getApiUrl(Constants.API_DAIFU_URL), params, -1, DaifuModel.class, handler);
    }

    /** Any signed pay API (url with host). */
    public static <Result extends BaseResultModel> void commonApi(Activity activity, String url,
                                                                  HashMap<String, String> paramsMap,
                                                                  Class<Result> classResult,
                                                                  IHttpResponse<Result> handler) {
        IHttpParams params = ApiUtils.createHttpParams();
        if (paramsMap != null) {
            // Entries are copied in the HashMap's own unspecified order, and null values are
            // copied too.
            for (Map.Entry<String, String> e : paramsMap.entrySet()) {
                params.put(e.getKey(), e.getValue());
            }
        }
        // The url is used exactly as given, with no host added, and the activity serves as the
        // context.
        ApiUtils.doRequest(activity, url, params, -1, classResult, handler);
    }

    /** What the third-party app needs to pay an order of the open-platform cashier. */
    public static void getNewThirdPayToken(Context context, ThirdQueryParams query, int requestCode,
                                           IHttpResponse<ThirdPayNewModel> handler) {
        IHttpParams params = ApiUtils.createHttpParams();
        if (query != null) {
            putIfNotNull(params, "client", query.client);
            putIfNotNull(params, "appid", query.appid);
            putIfNotNull(params, "order_number", query.orderNumber);
            putIfNotNull(params, "pay_id", query.payId);
            putIfNotNull(params, "merchant_id", query.merchantId);
            putIfNotNull(params, "pay_type", query.payType);
        }
        // The caller's requestCode is passed through, so the handler gets back the same code.
        ApiUtils.doNewRequest(context, Constants.getApiUrl(Constants.API_THIRD_PAY_TOKEN), RequestParams.HttpMethod.POST,
                params, requestCode, ThirdPayNewModel.class, handler);
    }

    /** What the third-party app (payType alipay or weixinpay) needs to pay a purchase. */
    public static void payForThird(Context context, long purchaseId, float price, String payType, String extra,
                                   int requestCode, IHttpResponse<ThirdPayModel> handler) {
        IHttpParams params = ApiUtils.createHttpParams();
        // The purchase id goes through the long overload, so it arrives as its decimal string.
        params.put("purchase_id", purchaseId);
        // The price uses Float's string form: 9.9f becomes "9.9", 100f becomes "100.0", and
        // 10000000f becomes "1.0E7".
        params.put("money", String.valueOf(price));
        params.put("pay_type", payType);
        // Extra is optional and is sent only when non-null.
        putIfNotNull(params, "extra", extra);
        ApiUtils.doRequest(context, Constants.getApiUrl(Constants.API_PAY_FOR_THIRD), params, requestCode, ThirdPayModel.class, handler);
    }
}
