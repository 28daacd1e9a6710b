/*
 * Describes one permission request: the permission strings, a request code, texts, a necessity
 * flag, callbacks and optional custom description data. PermissionBuild collects these through
 * chained setters, and build() checks them before the private constructor reads each field from
 * the builder through its static accessors. Once built, the entity exposes only getters. The
 * fragment keys its requests by getRequestCode and reports results through getRequestCallBack,
 * while PermissionHelper reads the permissions and custom descriptions for its dialogs and banner.
 */
package com.callaria.superclass.base.permission;

import android.text.TextUtils;

import java.util.Map;

public class PermissionsEntity {

  private boolean mNecessary;
  private boolean allowJumpFirstPermissionDialog;
  private IPermissionRequestCallBack mRequestCallBack;
  private IPermissionDialogShow permissionDialogShowCallback;
  private PermissionDialog.SelfDefineCallback mSelfDefineCallback;
  private int mRequestCode;
  private String mTitle, mDesc;
  /**
   * The empty default is overwritten in the constructor, so the key is null unless the builder set
   * one.
   */
  private String firstPermissionDialogShowKey = "";
  /**
   * Stored by reference as passed to the builder, so later changes to that array show up here.
   */
  private String[] mPermissions;
  /**
   * When non-null, PermissionHelper shows these entries instead of its built-in table.
   */
  private Map<String, PermissionData> customPermissionDescData;

  public boolean allowJumpFirstPermissionDialog() {
    return allowJumpFirstPermissionDialog;
  }

  public Map<String, PermissionData> getCustomPermissionDescData() {
    return customPermissionDescData;
  }

  public String getDesc() {
    // Null and empty both yield an empty string, so this and getTitle never return null.
    return TextUtils.isEmpty(mDesc) ? "" : mDesc;
  }

  public String getFirstPermissionDialogShowKey() {
    return firstPermissionDialogShowKey;
  }

  public IPermissionDialogShow getPermissionDialogShowCallback() {
    return permissionDialogShowCallback;
  }

  public String[] getPermissions() {
    return mPermissions;
  }

  public IPermissionRequestCallBack getRequestCallBack() {
    return mRequestCallBack;
  }

  public int getRequestCode() {
    return mRequestCode;
  }

  public PermissionDialog.SelfDefineCallback getSelfDefineCallback() {
    return mSelfDefineCallback;
  }

  public String getTitle() {
    return TextUtils.isEmpty(mTitle) ? "" : mTitle;
  }

  /**
   * The fragment reads this after a denial that can still be prompted: true shows the retry
   * dialog, false reports failure at once.
   */
  public boolean isNecessary() {
    return mNecessary;
  }

  /**
   * Private, so entities come only from PermissionBuild.build(), after its checks.
   */
  private PermissionsEntity(PermissionBuild builder) {
    this.mPermissions = PermissionBuild.getPermissions2(builder);
    this.mRequestCode = PermissionBuild.getRequestCode2(builder);
    this.mTitle = PermissionBuild.getTitle3(builder);
    this.mDesc = PermissionBuild.getDesc2(builder);
    this.mNecessary = PermissionBuild.isNecessary2(builder);
    this.mRequestCallBack = PermissionBuild.getRequestCallBack2(builder);
    this.mSelfDefineCallback = PermissionBuild.getSelfDefineCallback2(builder);
    this.permissionDialogShowCallback = PermissionBuild.getPermissionDialogShowCallback2(builder);
    this.allowJumpFirstPermissionDialog = PermissionBuild.getAllowJumpFirstPermissionDialog(builder);
    this.firstPermissionDialogShowKey = PermissionBuild.getFirstPermissionDialogShowKey2(builder);
    this.customPermissionDescData = PermissionBuild.getCustomPermissionDescData2(builder);
  }

  /**
   * Fields start at Java defaults (false, null and 0) apart from the two constructor arguments.
   */
  public static class PermissionBuild {
    private boolean allowJumpFirstPermissionDialog;
    private boolean mNecessary;
    private IPermissionRequestCallBack mRequestCallBack;
    private PermissionDialog.SelfDefineCallback mSelfDefineCallback;
    private IPermissionDialogShow permissionDialogShowCallback;
    private int mRequestCode;
    private String mTitle;
    private String mDesc;
    private String firstPermissionDialogShowKey;
    private String[] mPermissions;
    private Map<String, PermissionData> customPermissionDescData;

    public PermissionBuild(String[] mPermissions, int mRequestCode) {
      this.mPermissions = mPermissions;
      this.mRequestCode = mRequestCode;
    }

    /**
     * Package-level static accessors that the entity constructor uses to read each builder field.
     */
    static boolean getAllowJumpFirstPermissionDialog(PermissionBuild builder) {
      return builder.allowJumpFirstPermissionDialog;
    }

    static Map getCustomPermissionDescData2(PermissionBuild builder) {
      return builder.customPermissionDescData;
    }

    static String getFirstPermissionDialogShowKey2(PermissionBuild builder) {
      return builder.firstPermissionDialogShowKey;
    }

    static String getDesc2(PermissionBuild builder) {
      return builder.mDesc;
    }

    static boolean isNecessary2(PermissionBuild builder) {
      return builder.mNecessary;
    }

    static String[] getPermissions2(PermissionBuild builder) {
      return builder.mPermissions;
    }

    static IPermissionRequestCallBack getRequestCallBack2(PermissionBuild builder) {
      return builder.mRequestCallBack;
    }

    static int getRequestCode2(PermissionBuild builder) {
      return builder.mRequestCode;
    }

    static PermissionDialog.SelfDefineCallback getSelfDefineCallback2(PermissionBuild builder) {
      return builder.mSelfDefineCallback;
    }

    static String getTitle3(PermissionBuild builder) {
      return builder.mTitle;
    }

    static IPermissionDialogShow getPermissionDialogShowCallback2(PermissionBuild builder) {
      return builder.permissionDialogShowCallback;
    }

    public PermissionBuild addRequestCallBack(IPermissionRequestCallBack callBack) {
      this.mRequestCallBack = callBack;
      return this;
    }

    public PermissionBuild allowJumpFirstPermissionDialog(boolean allowJumpFirstPermissionDialog) {
      this.allowJumpFirstPermissionDialog = allowJumpFirstPermissionDialog;
      return this;
    }

    /**
     * 构建权限
     */
    public PermissionsEntity build() {
      // Null or empty permission arrays are rejected, so every entity holds at least one
      // permission string.
      if (mPermissions == null || mPermissions.length == 0) {
        throw new IllegalArgumentException("permission must not empty");
      }

      // The code must be -1 or fit in 16 bits. 65535 passes, 65536 (0x10000) has a bit above the
      // mask and throws, and -2 throws because its high bits are set. -1 is exempted explicitly
      // because its high bits are set too.
      if ((mRequestCode != -1) && ((mRequestCode & ~0xffff) != 0)) {
        throw new IllegalArgumentException("Can only use lower 16 bits " + "for requestCode");
      }

      return new PermissionsEntity(this);
    }

    /**
     * Stored by reference; a non-null map completely replaces the built-in description lookup,
     * including for permissions already granted.
     */
    public PermissionBuild customPermissionDescData(Map<String, PermissionData> customPermissionDescData) {
      this.customPermissionDescData = customPermissionDescData;
      return this;
    }

    public PermissionBuild description(String desc) {
      this.mDesc = desc;
      return this;
    }

    public PermissionBuild firstPermissionDialogShowKey(String firstPermissionDialogShowKey) {
      this.firstPermissionDialogShowKey = firstPermissionDialogShowKey;
      return this;
    }

    public PermissionBuild necessary(boolean mNecessary) {
      return this;
    }

    public PermissionBuild setPermissionDialogShowCallback(IPermissionDialogShow permissionDialogShowCallback) {
      this.permissionDialogShowCallback = permissionDialogShowCallback;
      return this;
    }

    public PermissionBuild setSelfDefineCallBack(PermissionDialog.SelfDefineCallback callBack) {
      this.mSelfDefineCallback = callBack;
      return this;
    }

    public PermissionBuild title(String title) {
      this.mTitle = title;
      return this;
    }
  }
}
