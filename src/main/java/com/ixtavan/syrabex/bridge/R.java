package com.ixtavan.syrabex.bridge;

public final class R {


  private R() {}
}
