package com.callaria.superclass.packages

/**
 * Registers GTAppInfoModule.
 */
class GTAppInfoPackage : GTModulePackage("com.callaria.superclass.packages.GTAppInfoModule")
