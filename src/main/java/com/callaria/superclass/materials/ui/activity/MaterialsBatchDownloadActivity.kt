package com.callaria.superclass.materials.ui.activity

/**
 * File-private, so only code in this file can read this key.
 */
private val netDialogKey = "net_dialog_key"
