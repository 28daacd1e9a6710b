/*
 * Contract exposing a business event scene; destroy defaults to doing nothing.
 */
package com.callaria.superclass.backpack.manager

interface IEventScene{
    /*获取业务消息场景*/
    fun getEventScene():Int
    /*销毁*/
    fun destroy() {
    }
}
