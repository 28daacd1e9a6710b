package com.baijiahulian.pay.sdk.api.model;

/**
 * An answer that only says yes or no; isSuccess mirrors code == 0 (set by ApiUtils).
 */
public class BooleanResultModel extends BaseResultModel {
    public boolean isSuccess;

    @Override
    public Object getResult() {
        return isSuccess;
    }
}
