/*
 * Reply to a purchase request, carrying a user token, its key and the payment order number.
 */
package com.callaria.superclass.order.pay.network.bean;

import com.callaria.superclass.network.model.ContractBase;

public class GsxPurchaseData extends ContractBase {
    public String user_token;
    public String user_token_key;
    public String pay_order_number;
}
