// Stand-in for the Rive Android runtime (app.rive), not usable here (needs core-ktx 1.17, Compose and a
// native library): how an animation repeats.
package app.rive.runtime.kotlin.core

enum class Loop {
    ONESHOT
}
