package com.callaria.superclass.packages

/**
 * Registers GTWechatModule.
 */
class GTWeChatPackage : GTModulePackage("com.callaria.superclass.packages.GTWechatModule")
