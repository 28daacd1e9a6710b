package com.ixtavan.syrabex.confucianism.config;

public final class R {

  private R() {
    // This is a utility class.
  }

  public static final class string {
    public static final int app_name = 2131951883; // 0x7f13010b

    private string() {
    }
  }
}
