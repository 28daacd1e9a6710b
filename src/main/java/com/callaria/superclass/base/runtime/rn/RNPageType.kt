/*
 * Holds one mutable top-level page target name, empty until assigned.
 */
package com.callaria.superclass.base.runtime.rn

var RN_PAGE_TARGET_NAME: String = ""
