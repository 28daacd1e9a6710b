/*
 * Describes one permission for display. The permission string is fixed at construction, while the
 * icon resource id, title and description are set through setters that return this so calls can be
 * chained. PermissionDialog reads these fields to fill one list row per entry.
 */
package com.callaria.superclass.base.permission;

public class PermissionData {
    private int mIconId; // 权限详情图标
    private String mPermission; // 权限名称
    private String mName; // 权限详情标题
    private String mDesc; // 权限详情描述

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

    public PermissionData setDesc(String desc) {
        mDesc = desc;
        return this;
    }

    public PermissionData setIconId(int iconId) {
        mIconId = iconId;
        return this;
    }

    public PermissionData setName(String name) {
        mName = name;
        return this;
    }
}
