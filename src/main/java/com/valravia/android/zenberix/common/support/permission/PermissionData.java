/*
 * Holds the display data for one runtime permission: a name, a description and a drawable icon
 * shown in a permission list, plus the permission string, which is fixed at construction and has
 * no setter.
 */
package com.valravia.android.zenberix.common.support.permission;

import androidx.annotation.DrawableRes;

/**
 * 权限数据
 */
public class PermissionData {

    private String mName;

    private String mDesc;

    private int mIconId;

    private String mPermission;

    public PermissionData(String permission) {
        mPermission = permission;
    }

    public String getDesc() {
        return mDesc;
    }

    public int getIconId() {
        return mIconId;
    }

    public String getName() {
        return mName;
    }

    public String getPermission() {
        return mPermission;
    }

    /**
     * The setters return this, so name, description and icon can be chained after the constructor;
     * the icon stays 0 until it is set.
     */
    public PermissionData setDesc(String desc) {
        mDesc = desc;
        return this;
    }

    public PermissionData setIconId(@DrawableRes int iconId) {
        mIconId = iconId;
        return this;
    }

    public PermissionData setName(String name) {
        mName = name;
        return this;
    }
}
