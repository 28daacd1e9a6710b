/*
 * Feature switch for the entry point that keeps only required permissions; it returns false
 * unconditionally.
 */
package com.callaria.superclass.base.permission;

public final class PermissionRuntime {

  /**
   * 是否启用仅剩必选权限的入口。
   */
  public static boolean isNecessaryEnable() {
    return false;
  }
}
