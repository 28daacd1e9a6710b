package com.callaria.superclass.packages

/**
 * Registers GTTrackerModule.
 */
class GTTrackerPackage : GTModulePackage("com.callaria.superclass.packages.GTTrackerModule")
