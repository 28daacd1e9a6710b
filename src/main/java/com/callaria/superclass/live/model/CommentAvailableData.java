/*
 * Serializable data whose int type decides between the NPS prompt and the comment prompt; the two
 * checks exclude each other, and TYPE_NONE makes both false.
 */
package com.callaria.superclass.live.model;

import java.io.Serializable;

public class CommentAvailableData implements Serializable {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_NPS = 1;
    public static final int TYPE_COMMENT = 2;

    private boolean isShow;

    private int coinNum;

    private boolean flag;

    /**
     * Any value other than the TYPE_ constants also makes both checks false.
     */
    private int type;

    public boolean isShowComment() {
        return type == TYPE_COMMENT;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public boolean isShowNPS() {
        return type == TYPE_NPS;
    }
}
