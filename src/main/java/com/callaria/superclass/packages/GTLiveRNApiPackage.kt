package com.callaria.superclass.packages

/**
 * Registers GTLiveRNApiModule.
 */
class GTLiveRNApiPackage : GTModulePackage("com.callaria.superclass.packages.GTLiveRNApiModule")
