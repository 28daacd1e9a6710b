/*
 * Plain event class with no fields; only its type carries meaning.
 */
package com.callaria.superclass.common.home.event;

/**
 * @description 关闭activity事件
 */
public class CloseActivityEvent {

    public CloseActivityEvent() {

    }
}
