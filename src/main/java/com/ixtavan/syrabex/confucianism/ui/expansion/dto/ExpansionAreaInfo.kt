/*
 * Mutable holder pairing a numeric area id with its name, both settable after construction.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.dto

class ExpansionAreaInfo {
    var areaId = 0
    var areaName = ""
}
