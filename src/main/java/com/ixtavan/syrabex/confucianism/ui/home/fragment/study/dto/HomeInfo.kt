/*
 * Holds whether the course was bought, and is parcelled through Java serialization.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto

import java.io.Serializable

class HomeInfo : Serializable {
    var isBuy = false
}
