package com.baijiahulian.pay.sdk.api.model;

/**
 * Answer of the pay login: the pay token for the app's token.
 */
public class LoginModel extends BaseResultModel {
    public Data data;

    @Override
    public Object getResult() {
        return data;
    }

    public static class Data {
        public String token;
    }
}
