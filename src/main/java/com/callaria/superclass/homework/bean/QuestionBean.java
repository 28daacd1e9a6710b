package com.callaria.superclass.homework.bean;

/**
 * One entry of an answer card: the question's index in the exercise/exam list (num, shown as num + 1) and
 * whether it is answered (status 1) or not (status 0).
 */
public class QuestionBean {
    private int num;
    private int status;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
