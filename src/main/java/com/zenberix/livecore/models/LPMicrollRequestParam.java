/*
 * Request parameters: a title, a label and an integer continue-student flag.
 */
package com.zenberix.livecore.models;

public class LPMicrollRequestParam {
    public String title;
    public String label;
    //是否为续班学生身份
    public int isContinueStudent;
}
