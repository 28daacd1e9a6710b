package com.ixtavan.syrabex.cocos.adapter

/**
 * Receives the speech evaluation start and stop requests that LanteLorNativeApiAdapter forwards.
 */
interface ILanteLorCocosSpeechListener {

    fun startAudioEvaluating(evaluatorType:Int, timeout:Int, text:String, category:Int, index:Int, callback: () -> Unit)
    fun stopAudioEvaluate()

}
