/*
 * Plain holder for the judgeIsNeedExamBeforePay reply, filled by field name because no field has
 * @SerializedName.
 */
package com.callaria.superclass.order.cart.bean;

public class JudgeLayerExamData {

    public String examNumber;
    public boolean hasExamChance;//是否有考试机会
    public boolean hasMoreThanOneExam;//一试多卷
    public String clazzSuggestion;//分层班级建议相关信息
    public String clazzNumber;//分层班级

}
