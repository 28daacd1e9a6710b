/*
 * Declares a file-private string key; the JvmName annotation names the generated JVM class
 * BatchDownloadActivityKt.
 */
@file:JvmName("BatchDownloadActivityKt")

package com.valdenix.cmstemplate.ui.activity

private val netDialogKey = "net_dialog_key"
