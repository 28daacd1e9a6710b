/*
 * Implements DebugDifferentiationInterface with an empty body, adding no behavior of its own.
 */
package com.valdenix.guide.impl

import com.valdenix.guide.logic.callback.DebugDifferentiationInterface

class DebugDifferentiationImpl : DebugDifferentiationInterface {

}
