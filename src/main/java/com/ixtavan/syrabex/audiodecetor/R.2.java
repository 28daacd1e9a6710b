package com.ixtavan.syrabex.audiodecetor;

public final class R {


  private R() {}
}
