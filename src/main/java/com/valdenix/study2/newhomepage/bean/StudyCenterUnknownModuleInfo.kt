/*
 * Defines one shared instance of StudyCenterBaseModuleInfo built from the fixed arguments "" and
 * -1.
 */
package com.valdenix.study2.newhomepage.bean

object StudyCenterUnknownModuleInfo : StudyCenterBaseModuleInfo("", -1) {
}
