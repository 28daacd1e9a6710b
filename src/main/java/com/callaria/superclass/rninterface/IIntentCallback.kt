/*
 * Declares a callback for requesting a list of permissions and receiving a Boolean result.
 */
package com.callaria.superclass.rninterface

interface IIntentCallback {

    /**
     * 申请权限
     */
    fun callPermissions(permissionList: List<String>, callback: (Boolean) -> Unit, necessary: Boolean = false)

}
