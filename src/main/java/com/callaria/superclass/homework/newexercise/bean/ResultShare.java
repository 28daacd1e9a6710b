/*
 * Holds the toast text returned by the share-result request.
 */
package com.callaria.superclass.homework.newexercise.bean;

public class ResultShare {

  /**
   * toast提示内容
   */
  private String resultShareToast;

  public String getResultShareToast() {
    return resultShareToast;
  }

  public void setResultShareToast(String resultShareToast) {
    this.resultShareToast = resultShareToast;
  }
}
