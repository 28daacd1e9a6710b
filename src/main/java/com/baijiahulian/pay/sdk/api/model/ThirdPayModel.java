package com.baijiahulian.pay.sdk.api.model;

/**
 * Answer of the third-party pay API: the Alipay order string (query, or a url) or the WeChat
 * pay request (query_weixin).
 */
public class ThirdPayModel extends BaseResultModel {
    public Data data;

    @Override
    public Object getResult() {
        return data;
    }

    public static class Data {
        public String query;
        public String url;
        public WeixinResult query_weixin;
    }

    public static class WeixinResult {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String packageValue;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
