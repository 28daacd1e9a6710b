/*
 * Marks serializable card objects, each exposing an integer card code.
 */
package com.ixtavan.app_resource.dto

import java.io.Serializable

interface CardDto : Serializable {
    public val cardCode: Int
}
