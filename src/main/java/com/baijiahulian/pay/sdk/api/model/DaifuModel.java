package com.baijiahulian.pay.sdk.api.model;

/**
 * Answer of the pay-for-me (代付) API: the page a friend pays the order on.
 */
public class DaifuModel extends BaseResultModel {
    public Data data;

    @Override
    public Object getResult() {
        return data;
    }

    public static class Data {
        public String payUrl;
    }
}
