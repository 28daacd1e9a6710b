package com.callaria.superclass.common.util;

/**
 * 日志文件：错误等级
 */
public class WarnLevelConstant {

    /**紧急*/
    public static final String EXIGENCY = "1";

    /**严重*/
    public static final String SERIOUS = "2";

    /**轻微*/
    public static final String SLIGHT = "3";

}
