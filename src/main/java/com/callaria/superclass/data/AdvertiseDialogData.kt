/*
 * Serializable holder for a list of advertise dialog item records.
 */
package com.callaria.superclass.data

import java.io.Serializable

class AdvertiseDialogData : Serializable {
    var list: List<AdvertiseDialogItemData> = arrayListOf()
}
