/*
 * Singleton object with no state that does not extend BaseEvent, so every use shares one instance.
 */
package com.callaria.superclass.router.event

object RefreshStudyDataEvent
