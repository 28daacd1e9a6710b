// Stand-in for the Rive Android runtime (app.rive), not usable here (needs core-ktx 1.17, Compose and a
// native library): the playback events a RiveAnimationView reports to its listeners.
package app.rive.runtime.kotlin.controllers

import app.rive.runtime.kotlin.core.PlayableInstance

class RiveFileController {
    interface Listener {
        fun notifyPlay(animation: PlayableInstance)
        fun notifyPause(animation: PlayableInstance)
        fun notifyStop(animation: PlayableInstance)
        fun notifyLoop(animation: PlayableInstance)
        fun notifyStateChanged(stateMachineName: String, stateName: String)
        fun notifyAdvance(elapsedTime: Float) {}
    }
}
