package com.callaria.superclass.order.pay.network.bean;

import com.callaria.superclass.network.model.ContractBase;

/**
 * @Desc: 是否需要预先测试返回数据
 */
public class NeedPreTestData extends ContractBase {

    /**
     * 是否需要有课前测
     */
    public boolean need_precourse_test;

}
