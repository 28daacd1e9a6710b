/*
 * Capsule display modes, each carried as a fixed integer value.
 */
package com.callaria.superclass.taskremind.data

enum class TaskRemindCapsuleType(val value: Int) {
    NORMAL(1),
    MONO(2)
}
