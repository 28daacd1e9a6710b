package com.ixtavan.rock.http.pojo;

/**
 * Server answer for one toggle.
 */
public class SingleResponse {
    public int code;
    public String msg;
    public Toggle data;
}
