package com.ixtavan.syrabex.bridge.impl;

public final class R {


  private R() {}
}
