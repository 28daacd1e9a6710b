package com.baijiahulian.pay.sdk.api.model;

/**
 * One cookie handed to the pay web pages.
 */
public class CookieModel {
    public String name;
    public String value;
    public String domain;
    public String path;
}
