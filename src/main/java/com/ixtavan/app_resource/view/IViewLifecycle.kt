/*
 * Activity lifecycle hooks with empty bodies, so implementers override only the events they
 * handle.
 */
package com.ixtavan.app_resource.view

interface IViewLifecycle {
    fun onActivityCreate(){}
    fun onActivityResume(){}
    fun onActivityPause(){}
    fun onActivityDestroy(){}
}
