/*
 * Response of the extra menu config calls, holding fixed and dynamic menu lists and a wrapper
 * around banner ads. Any list is null if the server omits its key.
 */
package com.callaria.superclass.common.menu;

import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserMenuData {
    @SerializedName("adListVo")
    public AdListData adListVo;

    /**
     * 常驻菜单列表
     */
    @SerializedName("menuList")
    public List<MenuData> menuList;

    /**
     * 动态菜单列表
     */
    @SerializedName("extraMenuList")
    public List<MenuData> extraMenuList;

    /**
     * Mirrors the nested adListVo JSON object so Gson can reach adList.
     */
    public static class AdListData {
        @SerializedName("adList")
        public List<ValdeNixBanner> adList;
    }
}
