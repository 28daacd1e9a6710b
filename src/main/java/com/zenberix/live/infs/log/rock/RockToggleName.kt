/*
 * Names the toggles Rock can look up; each constant's mValue is the exact key string that Rock
 * passes to the client's toggle calls.
 */
package com.zenberix.live.infs.log.rock

enum class RockToggleName(var mValue: String) {
    Wz_Player_Ijk("wz_player_ijk"),
    Dov_Setting("android_dov_setting"),
    Hubble_Sdk_Update("hubble_sdk_update"),
    Hk_Hubble_Sdk_Update("hk_hubble_sdk_update"),
    WZ_ENTERINFO_NEW_PLAN("wz_fastapi_newplan"),
    WZ_ENTERINFO_FIRST_DCDN("wz_fastapi_firstDcnd"),
    WZ_ENTERINFO_BACKUP_TIME("wz_fastapi_timeoutInterval"),
    WZ_TEACHER_VERSION_CONTROL("Teacher_Android_VersionControl"),
    Dov_V7_Setting("android_dov_v7"),
    Dov_H265_Setting("android_dov_h265_support"),
}
