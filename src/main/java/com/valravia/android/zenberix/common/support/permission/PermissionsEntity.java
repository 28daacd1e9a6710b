/*
 * Holds one permission request: the permission strings, request code, title, description,
 * necessity flag and result callback. It can only be created through the nested builder, whose
 * build() validates the permissions and the request code before the constructor copies the
 * builder's fields.
 */
package com.valravia.android.zenberix.common.support.permission;

import android.text.TextUtils;

import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager;

public class PermissionsEntity {

    private String[] mPermissions; // 动态权限在Manifest中的权限key
    // 请求权限请求码,有请求code需要保证在单个进程内唯一,目前只支持16位以下的code
    private int mRequestCode;
    private String mTitle; // 权限请求标题
    private String mDesc; // 权限请求描述
    // 是否已经必须申请权限
    private boolean mNecessary;

    private IPermissionRequestCallBack mRequestCallBack;

    private PermissionsEntity(PermissionBuild build) {
        mPermissions = build.mPermissions;
        mRequestCode = build.mRequestCode;
        mTitle = build.mTitle;
        mDesc = build.mDesc;
        mNecessary = build.mNecessary;
        mRequestCallBack = build.mRequestCallBack;
    }

    public String getDesc() {
        // A null or empty description comes back as "", and title() does the same, so callers
        // never receive null.
        return TextUtils.isEmpty(mDesc) ? "" : mDesc;
    }

    public String[] getPermissions() {
        // Returns the same array that was passed to the builder, not a copy, so changing that
        // array later changes this request.
        return mPermissions;
    }

    public IPermissionRequestCallBack getRequestCallBack() {
        return mRequestCallBack;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public String getTitle() {
        return TextUtils.isEmpty(mTitle) ? "" : mTitle;
    }

    public boolean isNecessary() {
        return mNecessary;
    }

    public static class PermissionBuild {

        private String[] mPermissions;
        // 请求权限请求码,有请求code需要保证在单个进程内唯一,目前只支持16位以下的code
        private int mRequestCode;
        private String mTitle; // 权限请求标题
        private String mDesc; // 权限请求描述
        private boolean mNecessary; // 是否已经必须申请权限

        private IPermissionRequestCallBack mRequestCallBack;

        public PermissionBuild(String[] permissions, int requestCode) {
            mPermissions = permissions;
            mRequestCode = requestCode;
        }

        public PermissionBuild addRequestCallBack(IPermissionRequestCallBack callBack) {
            mRequestCallBack = callBack;
            return this;
        }

        public PermissionsEntity build() {
            // A null or empty permission array is rejected, so a built entity always has at least
            // one permission.
            if (mPermissions == null || mPermissions.length == 0) {
                throw new IllegalArgumentException("permission must not empty");
            }
            // Codes must fit in 16 bits. 0xFFFF passes, while 0x10000 has bit 16 set and throws.
            // Any negative code other than -1 throws because its high bits are set; -1 is exempt.
            if (mRequestCode != -1 && (mRequestCode & 0xffff0000) != 0) {
                throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
            }

            return new PermissionsEntity(this);
        }

        public PermissionBuild description(String desc) {
            mDesc = desc;
            return this;
        }

        public PermissionBuild necessary(boolean necessary) {
            // 如果不开启权限必须申请逻辑,则一切都是非必须
            if(LiveInjectRockManager.INSTANCE.isPermissionNecessary()){
                // The switch is read at the moment necessary() is called. While it is off,
                // mNecessary stays false whatever value is passed.
                mNecessary = necessary;
            }
            return this;
        }

        public PermissionBuild title(String title) {
            mTitle = title;
            return this;
        }
    }

}
