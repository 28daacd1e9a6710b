// Stand-in for the Rive Android runtime (app.rive), not usable here (needs core-ktx 1.17, Compose and a
// native library): an animation or state machine being played, as listeners receive it.
package app.rive.runtime.kotlin.core

interface PlayableInstance {
    val name: String
}
