/*
 * One menu entry parsed by Gson: its display name, icon and link URLs, numeric id, and the event
 * id reported when it is opened. menuId is 0 if the key is missing.
 */
package com.callaria.superclass.common.menu;

import com.google.gson.annotations.SerializedName;

public class MenuData {
    /**
     * 菜单名称
     */
    @SerializedName("menuName")
    public String menuName;

    /**
     * 菜单图标url
     */
    @SerializedName("iconUrl")
    public String iconUrl;

    /**
     * 菜单跳转url
     */
    @SerializedName("linkUrl")
    public String linkUrl;

    /**
     * 菜单id
     */
    @SerializedName("menuId")
    public int menuId;

    /**
     * 用户打开菜单上报事件id
     */
    @SerializedName("eventId")
    public String eventId;
}
