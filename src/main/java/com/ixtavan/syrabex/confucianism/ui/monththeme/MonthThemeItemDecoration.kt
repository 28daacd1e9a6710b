package com.ixtavan.syrabex.confucianism.ui.monththeme

import com.ixtavan.syrabex.confucianism.ui.catalogue.third.fragment.CatalogueThirdChildFragmentItemDecoration

/**
 * Spacing of the month-theme card list: the same as the third catalogue's card list (a gap under every
 * card, a top gap over the first and a wider bottom gap under the last).
 */
typealias MonthThemeItemDecoration = CatalogueThirdChildFragmentItemDecoration
