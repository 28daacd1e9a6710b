package com.callaria.superclass.packages

/**
 * Registers GTNativeIntentModule.
 */
class GTNativeIntentPackage : GTModulePackage("com.callaria.superclass.packages.GTNativeIntentModule")
