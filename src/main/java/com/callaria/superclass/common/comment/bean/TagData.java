/*
 * One selectable tag parsed by Gson, plus drawable, color and size values used to draw it in the
 * selected or unselected state.
 */
package com.callaria.superclass.common.comment.bean;

import com.callaria.superclass.comment.R;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TagData implements Serializable {

    @SerializedName(value = "id")
    public int id;

    @SerializedName(value = "content")
    public String content;

    /**
     * Gson builds this class through its implicit no-argument constructor, so these initializers
     * run. The values hold unless the JSON carries keys with the same field names.
     */
    public int selectedBackGround = R.drawable.bg_solid_ffeeeb_corner_4dp;

    public int unSelectedBackGround = R.drawable.bg_solid_f5f5f5_corner_4dp;

    public int selectedTextColor = R.color.color_FF2D2D;

    public int unSelectedTextColor = R.color.common_black_color;

    public int horizontalInterval = 7;

    public int verticalInterval = 8;

    public int textPaddingHorizontal = 12;

    public int textHeight = 24;

}
