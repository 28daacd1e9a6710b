/*
 * Adds only a gain_coin count to what ContractBase holds.
 */
package com.callaria.superclass.homework.oldexercisev1.bean;

import com.callaria.superclass.network.model.ContractBase;

public class QuestionResultData extends ContractBase {
    public int gain_coin;
}
