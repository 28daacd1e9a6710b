/*
 * A lazily created shared instance records each registered session type as a map key, always with
 * the value 1.
 */
package com.ixtavan.syrabex.course.manager

class SessionFactory {
    companion object {
        val instance: SessionFactory by lazy {
            SessionFactory()
        }
    }

    val sessionMap: MutableMap<Int, Int> = mutableMapOf()

    fun regiestSessionType(type: Int) {
        sessionMap.put(type, 1)

    }
}
