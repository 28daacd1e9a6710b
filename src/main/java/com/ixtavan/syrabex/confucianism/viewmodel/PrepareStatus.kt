/*
 * Holds the three preparation flags that ParentsPrepareViewModel posts after loading.
 */
package com.ixtavan.syrabex.confucianism.viewmodel

data class PrepareStatus(val isTeacherAdded: Boolean, val isReserved: Boolean, val hasReserve: Boolean) {

}
