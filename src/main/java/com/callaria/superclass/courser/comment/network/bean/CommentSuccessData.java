/*
 * Extends ContractBase with one extra field, coinNum, carried alongside the base status data.
 */
package com.callaria.superclass.courser.comment.network.bean;

import com.callaria.superclass.network.model.ContractBase;

import java.io.Serializable;

public class CommentSuccessData extends ContractBase implements Serializable {

    public int coinNum;
}
