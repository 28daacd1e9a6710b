/*
 * Serializable plain data holder for a response envelope: a code and message, a MineDataBean
 * payload, and reqAction, rid, uid, time and transport fields, each read and written through a
 * matching getter and setter with no checks or defaults, so any field left unset stays null, or
 * zero for time.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.mine.dto;

import java.io.Serializable;

public class MinePageDto  implements Serializable {

    private String code;
    private MineDataBean data;
    private String msg;
    private String reqAction;
    private String rid;
    private int time;
    /**
     * Declared as Object, so any value can be stored here; callers must check and cast its runtime
     * type before using it.
     */
    private Object transport;
    private String uid;

    public String getCode() {
        return code;
    }

    public MineDataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getReqAction() {
        return reqAction;
    }

    public String getRid() {
        return rid;
    }

    public int getTime() {
        return time;
    }

    public Object getTransport() {
        return transport;
    }

    public String getUid() {
        return uid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(MineDataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReqAction(String reqAction) {
        this.reqAction = reqAction;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTransport(Object transport) {
        this.transport = transport;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
