/*
 * Lifecycle hooks; onSceneScore alone has an empty default, so implementers may skip it.
 */
package com.ixtavan.syrabex.cocos.adapter

interface LanteLorNativeCallback {
    fun onStart()
    fun onSceneScore(index: Int, score: Int, callback: () -> Unit) {}
    fun onStop()
    fun exit()
}
