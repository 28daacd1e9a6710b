/*
 * Delivery record on ContractBase: an integer express price, a company name and an express out id.
 */
package com.callaria.superclass.order.common.network.bean;

import com.callaria.superclass.network.model.ContractBase;

public class ExpressInfo extends ContractBase {
    public int express_price;
    public String company;
    public String express_out_id;
}
