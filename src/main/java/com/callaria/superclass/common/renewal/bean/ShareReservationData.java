package com.callaria.superclass.common.renewal.bean;

/**
 * A plain holder. Nothing here checks any field for null.
 */
public class ShareReservationData {
    public String icon; //	String	图标地址
    public String url; //	String	分享地址
    public String weChatToken; //	String	微信token ()
    public String title; //	String	标题
    public String content; //	String	描述
    public String longUrl; //	String	微信二维码地址
}
