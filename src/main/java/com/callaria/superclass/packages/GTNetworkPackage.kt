package com.callaria.superclass.packages

/**
 * Registers GTNetworkModule.
 */
class GTNetworkPackage : GTModulePackage("com.callaria.superclass.packages.GTNetworkModule")
