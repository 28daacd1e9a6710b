/*
 * Contract for the audio/video layer: initVM loads the engine and comes before joinRoom, the
 * player and recorder getters and the first-frame stream, and release tears it down.
 */
package com.zenberix.live_sale.vm.av

import android.app.Application
import com.zenberix.live.infs.av.AVConfig
import com.zenberix.live.infs.av.Player
import com.zenberix.live.infs.av.Recorder
import io.reactivex.subjects.ReplaySubject

interface AvVM {

    fun getObservableOfFirstFrame() : ReplaySubject<String>?
    fun getPlayer(): Player?
    fun getRecorder(): Recorder?
    fun initVM(application: Application, config: AVConfig)
    fun joinRoom(userId: String, roomId: String)
    fun release()
}
