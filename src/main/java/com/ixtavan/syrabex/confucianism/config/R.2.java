package com.ixtavan.syrabex.confucianism.config;

public final class R {
  private R() {}

  public static final class string {
    public static final int app_name = 2131951929;

    private string() {}
  }
}
