/*
 * Maps room kinds to integer codes, with -1 for unknown.
 */
package com.callaria.superclass.live.api.bean

enum class OccasionRoomType(val type: Int) {
  UN_KNOW(-1),
  BIG_ROOM(1),
  SUB_ROOM(2),
}
