package com.callaria.shortvideo

import com.callaria.superclass.router.service.IBrowsingRestrictionService

internal class BrowsingRestrictionAction(
    private val service: IBrowsingRestrictionService,
    private val fragment: ShortVideoFragment
) : () -> Unit {
    override fun invoke() {
        // Needs the fragment attached, because requireContext throws otherwise.
        service.requestBrowsingApi(fragment.requireContext())
    }
}
