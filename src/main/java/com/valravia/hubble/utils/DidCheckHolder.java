/*
 * Process-wide holder for a nullable list of illegal ids and a nullable IDidCheckInject hook.
 * Callers set both through setters and read them back through getters, with no checks or copying
 * of the list.
 */
package com.valravia.hubble.utils;

import androidx.annotation.Nullable;

import com.valravia.hubble.listener.IDidCheckInject;

import java.util.List;

public class DidCheckHolder {
  @Nullable
  private List<String> illegalDidList;
  @Nullable
  private IDidCheckInject didCheckInject;

  private DidCheckHolder(){};
  /**
   * The nested class loads only on the first getInstance call, and JVM class initialization builds
   * INSTANCE exactly once without explicit locking.
   */
  private static class SingletonHolder {
    private static final DidCheckHolder INSTANCE = new DidCheckHolder();
  }

  public static DidCheckHolder getInstance(){
    return SingletonHolder.INSTANCE;
  }

  @Nullable
  public List<String> getIllegalDidList() {
    return illegalDidList;
  }

  public void setIllegalDidList(@Nullable List<String> illegalDidList) {
    this.illegalDidList = illegalDidList;
  }

  @Nullable
  public IDidCheckInject getDidCheckInject() {
    return didCheckInject;
  }

  public void setDidCheckInject(@Nullable IDidCheckInject didCheckInject) {
    this.didCheckInject = didCheckInject;
  }
}
