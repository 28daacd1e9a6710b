/*
 * Lets older code that imports dialog helpers from this package keep compiling by pointing five
 * names at the common library's activity package. Each alias is deprecated, and its ReplaceWith
 * lets the IDE rewrite a use to the library type with the matching import. A typealias creates no
 * new type, so values move freely between the old and new names.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.util

@Deprecated("Use com.ixtavan.common_library.activity.BaseDialogFragmentV2 instead", ReplaceWith("BaseDialogFragmentV2", "com.ixtavan.common_library.activity.BaseDialogFragmentV2"))
typealias BaseDialogFragmentV2 = com.ixtavan.common_library.activity.BaseDialogFragmentV2

@Deprecated("Use com.ixtavan.common_library.activity.WeakDialog instead", ReplaceWith("WeakDialog", "com.ixtavan.common_library.activity.WeakDialog"))
typealias WeakDialog = com.ixtavan.common_library.activity.WeakDialog

/**
 * The listener aliases follow the same pattern; removing one breaks any caller that still imports
 * it from here.
 */
@Deprecated("Use com.ixtavan.common_library.activity.WeakOnCancelListener instead", ReplaceWith("WeakOnCancelListener", "com.ixtavan.common_library.activity.WeakOnCancelListener"))
typealias WeakOnCancelListener = com.ixtavan.common_library.activity.WeakOnCancelListener

@Deprecated("Use com.ixtavan.common_library.activity.WeakOnDismissListener instead", ReplaceWith("WeakOnDismissListener", "com.ixtavan.common_library.activity.WeakOnDismissListener"))
typealias WeakOnDismissListener = com.ixtavan.common_library.activity.WeakOnDismissListener

@Deprecated("Use com.ixtavan.common_library.activity.WeakOnShowListener instead", ReplaceWith("WeakOnShowListener", "com.ixtavan.common_library.activity.WeakOnShowListener"))
typealias WeakOnShowListener = com.ixtavan.common_library.activity.WeakOnShowListener
