package com.callaria.superclass.discovery.ui.postpicker.photoediting.basic

/**
 * The kinds of view the photo editor puts over a photo (the community editor adds text only).
 */
enum class ViewType {
    TEXT
}
