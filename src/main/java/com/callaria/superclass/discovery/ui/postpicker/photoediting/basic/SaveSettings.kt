package com.callaria.superclass.discovery.ui.postpicker.photoediting.basic

/**
 * How the photo editor saves its picture: whether the added views are taken off the photo after
 * saving (clearViews) and whether the parts outside the photo stay transparent (else white).
 */
class SaveSettings private constructor(builder: Builder) {
    val isClearViewsEnabled: Boolean = builder.isClearViewsEnabled
    val isTransparencyEnabled: Boolean = builder.isTransparencyEnabled

    class Builder {
        var isClearViewsEnabled = true
            private set
        var isTransparencyEnabled = true
            private set

        fun setClearViewsEnabled(clearViewsEnabled: Boolean): Builder {
            isClearViewsEnabled = clearViewsEnabled
            return this
        }

        fun setTransparencyEnabled(transparencyEnabled: Boolean): Builder {
            isTransparencyEnabled = transparencyEnabled
            return this
        }

        fun build(): SaveSettings = SaveSettings(this)
    }
}
