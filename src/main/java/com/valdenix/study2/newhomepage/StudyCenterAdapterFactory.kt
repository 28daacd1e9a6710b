/*
 * A singleton factory that builds a new StudyCenterAdapter on every call.
 */
package com.valdenix.study2.newhomepage

import com.valdenix.study2.newhomepage.adapter.StudyCenterAdapter

internal object StudyCenterAdapterFactory : () -> StudyCenterAdapter {
    override fun invoke(): StudyCenterAdapter = StudyCenterAdapter()
}
