/*
 * Holds sid and clazzNumber; the constructor sets both public fields, and they stay mutable
 * afterward.
 */
package com.callaria.superclass.courser.comment.network.bean;

public class CommentAvailableRequest {

    public CommentAvailableRequest(String sid, String clazzNumber) {
        this.sid = sid;
        this.clazzNumber = clazzNumber;
    }

    public String sid;
    public String clazzNumber;
}
