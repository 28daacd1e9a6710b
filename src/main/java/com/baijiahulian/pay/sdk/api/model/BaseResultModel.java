package com.baijiahulian.pay.sdk.api.model;

import com.baijiahulian.common.network.model.IBaseModel;

/**
 * The common head of the pay server's answers: code 0 is success, msg says why not.
 */
public class BaseResultModel implements IBaseModel {
    public int code;
    public String msg;

    /** The payload of the answer; subclasses hand out their data. */
    public Object getResult() {
        return null;
    }
}
