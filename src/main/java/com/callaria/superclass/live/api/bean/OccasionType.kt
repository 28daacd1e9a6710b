/*
 * Maps occasion kinds to integer codes, with -1 for unknown.
 */
package com.callaria.superclass.live.api.bean

enum class OccasionType(val type: Int) {
  UN_KNOW(-1),
  EXIT_ROOM(1),
}
