/*
 * Result of the upgrade-test request: the URL to open, and the class number the user ends up in
 * after taking the test there, both read through getters only.
 */
package com.callaria.superclass.courser.common.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 升级测试请求结果
 */

public class RankExamJumpUrlData implements Serializable {

    @SerializedName("jumpUrl")
    private String jumpUrl;//跳转的链接地址

    @SerializedName("clazzNumber")
    private String clazzNumber;//用户去使用该链接测试后的班级ID

    public String getClazzNumber() {
        return clazzNumber;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
