/*
 * Holds one exam number, set in the constructor and never changed afterwards.
 */
package com.callaria.superclass.homework.courseexam.bean;

//按考试编号查询考试状态的请求
public class ExamStatusReq {

    private String examNumber;

    public ExamStatusReq(String examNumber) {
        this.examNumber = examNumber;
    }
}
