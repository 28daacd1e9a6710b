package com.lantelor.base.log;

/** 精简版 R 类，仅保留 string 资源 */
public final class R {
  private R() {}

  /** 字符串资源 */
  public static final class string {
    private string() {}
    public static final int app_name = 2131951929;
  }
}
