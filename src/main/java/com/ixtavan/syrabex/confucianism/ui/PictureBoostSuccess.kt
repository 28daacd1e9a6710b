/*
 * Declares an empty class with no members, arguments or behavior.
 */
package com.ixtavan.syrabex.confucianism.ui

class PictureBoostSuccess
