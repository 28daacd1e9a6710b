/*
 * Holds the outcome of a DNS or ping probe as an error code plus either a detail string or the raw
 * JSON from native code. Zero means success, values from -1 to -20 come from the native probes,
 * and -100 and -101 are Java-side failures. toJson gives a single JSON form with an isSuccess flag
 * either way.
 */
package com.ixtavan.valdenix.network.probe;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ProbeResult {

    public static final int OK = 0;
    public static final int PROBE_PARAM_ERR = -100;
    public static final int PROBE_RESULT_JSON_ERR = -101;
    /*Dns Error*/
    public static final int DNS_SEND_QUERY_ERR = -1;
    public static final int DNS_RECV_QUERY_ERR = -2;
    public static final int DNS_UNKNOWN_HOST_ERR = -3;
    public static final int DNS_PARAMS_ERR = -4;
    public static final int DNS_UDP_SOCKET_ERR = -5;
    public static final int DNS_NO_SERVER_ERR = -6;
    /*Ping Error*/
    public static final int PING_GET_GATEWAY_ERR = -7;
    public static final int PING_INVALID_HOST_ERR = -8;
    public static final int PING_ICMP_ERR = -9;
    public static final int PING_READ_WRITE_ERR =-10;
    public static final int PING_LOSS_RATE_ERR = -11;
    /*Tcp Error*/
    public static final int TCP_SELECT_ERR = -12;
    public static final int TCP_PIPE_INTR_ERR = -13;
    public static final int TCP_SND_RCV_ERR = -14;
    public static final int TCP_ASSERT_ERR = -15;
    public static final int TCP_TIMEOUT_ERR = -16;
    public static final int TCP_SELECT_EXP_ERR = -17;
    public static final int TCP_PIPE_EXP_ERR = -18;
    public static final int TCP_CONNECT_ERR = -19;
    public static final int TCP_RESP_ERR = -20;

    public static final String KEY_IS_SUCCESS = "isSuccess";
    public static final String KEY_ERR_CODE = "errCode";
    public static final String KEY_DETAIL = "detail";
    public static final String KEY_IP_LIST = "ipList";
    public static final String KEY_LOSS_RATE = "lossRate";


    private int errCode;
    private String detail;
    /**
     * Set only by the JSON constructor; error results built in Java carry detail instead.
     */
    private JSONObject resultJson;

    protected ProbeResult(int errCode, String detail) {
        this.detail = detail;
        this.errCode = errCode;
    }

    /**
     * The detail string comes first, then the raw JSON text, then an empty string.
     */
    public String getDetail() {
        if (detail != null) {
            return detail;
        }
        if (resultJson != null) {
            return resultJson.toString();
        }
        return "";
    }

    public int getErrCode() {
        return errCode;
    }

    /**
     * Reads lossRate from the JSON form and returns 0 when the key is absent, including for error
     * results built without JSON.
     */
    public double getPingLossRate() {
        return toJson().optDouble(KEY_LOSS_RATE, 0);
    }

    public boolean isSuccess() {
        return errCode == OK;
    }

    /**
     * With native JSON, this adds isSuccess to that same object and returns it, so the stored JSON
     * is changed. Otherwise it builds a new object each time, writing the text "null" when detail
     * is empty.
     */
    public JSONObject toJson() {
        if (resultJson != null) {
            try {
                resultJson.put(KEY_IS_SUCCESS, isSuccess() ? 1 : 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return resultJson;
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(KEY_ERR_CODE, errCode);
                jsonObject.put(KEY_DETAIL, !TextUtils.isEmpty(detail) ? detail : "null");
                jsonObject.put(KEY_IS_SUCCESS, errCode == OK ? 1 : 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
    }

    /**
     * A reply without errCode gets PROBE_RESULT_JSON_ERR, so it counts as a failure rather than
     * success.
     */
    public ProbeResult(JSONObject jsonObject) {
        errCode = jsonObject.optInt(KEY_ERR_CODE, PROBE_RESULT_JSON_ERR);
        this.resultJson = jsonObject;
    }
}
