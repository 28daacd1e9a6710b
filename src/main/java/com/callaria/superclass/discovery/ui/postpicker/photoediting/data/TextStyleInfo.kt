/*
 * Parcelable text style of two colors, sizing and an input style kept by name, which
 * TextInputStyle.fromName turns back into a style.
 */
package com.callaria.superclass.discovery.ui.postpicker.photoediting.data

import android.os.Parcelable

import com.callaria.superclass.base.extensions.getDp

import kotlinx.parcelize.Parcelize

@Parcelize
data class TextStyleInfo(
    val firstColor: Int, val secondColor: Int,
    val radius: Int = getDp(12), val padding: Int = getDp(12), val strokeWidth: Int = getDp(2),
    val texSize: Int = 30, val inputStyleName: String = TextInputStyle.SOLID.name
) : Parcelable
