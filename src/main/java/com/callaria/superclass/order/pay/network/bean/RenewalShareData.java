/*
 * Data for sharing a renewal offer: the offer itself, a user's icon, name and grade, a date, an
 * icon, and short and long URLs.
 */
package com.callaria.superclass.order.pay.network.bean;

import com.callaria.superclass.network.model.ContractBase;

import java.io.Serializable;

/**
 * 续报分享实体
 */
public class RenewalShareData extends ContractBase {

    public long date;
    public RenewalListData.RenewalData renewalVo;
    public UserInfo userInfo;
    public String icon;
    public String url;
    public String longUrl;

    public static class UserInfo implements Serializable {
        public String userIcon;
        public String name;
        public String grade;
    }
}
