/*
 * Response model whose getResult returns the nested Data, so shared request code sees a null
 * result when the payload is absent; Data holds order and signing fields.
 */
package com.baijiahulian.pay.sdk.api.model;

public class OrderDataModel extends BaseResultModel {

    public Data data;

    @Override
    public Object getResult() {
        return data;
    }

    public static class Data{
        public String client;
        public String appid;
        public String key;
        public String sign;
        public String orderNumber;
        public String merchantId;
        public String userNumber;
        public String payType;
        public String payAccountType;

    }
}
