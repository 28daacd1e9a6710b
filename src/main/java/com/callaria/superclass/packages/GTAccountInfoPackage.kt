package com.callaria.superclass.packages

/**
 * Registers GTAccountInfoModule.
 */
class GTAccountInfoPackage : GTModulePackage("com.callaria.superclass.packages.GTAccountInfoModule")
