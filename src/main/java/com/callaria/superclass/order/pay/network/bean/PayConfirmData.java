/*
 * Reply after a payment is confirmed, carrying the diamond balance, which stays 0 when the JSON
 * has no diamond_balance key.
 */
package com.callaria.superclass.order.pay.network.bean;

import com.callaria.superclass.network.model.ContractBase;

public class PayConfirmData extends ContractBase {
    private int diamond_balance;
    public int getDiamondBalance() {
        return diamond_balance;
    }

    public void setDiamondBalance(int balance) {
        this.diamond_balance = balance;
    }

}
