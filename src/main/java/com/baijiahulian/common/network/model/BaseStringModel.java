/*
 * Wraps a plain string result in an IBaseModel for responses whose result is only a string; the
 * value is held in one settable field.
 */
package com.baijiahulian.common.network.model;

/**
 * 用于Result只返回String的情况
 */
public final class BaseStringModel implements IBaseModel {
    private String mResult;

    public BaseStringModel(String result) {
        mResult = result;
    }

    public String getResult() {
        return mResult;
    }

    public void setResult(String result) {
        mResult = result;
    }
}
