/*
 * A mutable top-level allowClickTab flag, starting true, exposed to Java through
 * TabListBaseAdapterKt.
 */
@file:JvmName("TabListBaseAdapterKt")

package com.callaria.superclass.ui.view.tab.adapter

var allowClickTab = true
