/*
 * Gson-mapped holder for one string that is read from the hyphenated JSON key on its only field.
 */
package com.callaria.superclass.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BizConfMapModel implements Serializable {

    @SerializedName("coding-keyboard-keycode-config")
    public String keyboardConfig;
}
