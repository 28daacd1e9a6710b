/*
 * The two actions a capsule event can request: show the capsule or close it.
 */
package com.callaria.superclass.taskremind.event

enum class TaskRemindCapsuleEventAction {
    SHOW, CLOSE
}
