/*
 * Event telling the study center list to refresh, with one boolean flag.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class RefreshStudyCenterListEvent extends BaseEvent {
  /**
   * Defaults to false until setHiden is called.
   */
  private boolean isHiden;

  public boolean isHiden() {
    return isHiden;
  }

  public void setHiden(boolean isHiden) {
    this.isHiden = isHiden;
  }
}
