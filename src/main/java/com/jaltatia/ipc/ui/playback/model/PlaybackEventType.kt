/*
 * Translates detection events between two integer code schemes and supplies the label and icon
 * that playback shows for each event. The two schemes are push-message "com" codes (-1 to 18) and
 * playback recording "ori" codes. comToOri lists, for each com code, the ori codes it covers. The
 * init block inverts that table once into oriToCom, when the object is first used. Lookups by ori
 * code go through oriToCom to a com code and then through getEventInfo, so any code not in the
 * tables ends at the motion-detection label and icon.
 */
package com.jaltatia.ipc.ui.playback.model

import com.jaltatia.vigi.R

object PlaybackEventType {
    /**
     * In comToOri, -1 is the key for timed recording (ori 1), so scheduled recordings resolve to
     * -1. getEventInfo has no branch for -1, so they fall to its else case.
     */
    const val TPW_IPC_MSG_PUSH_EVENT_TYPE_INVALID: Int = -1 //无效类型

        /**
         * Com codes run from 0 to 18 with no gaps, and getEventInfo has one branch for each of
         * them.
         */
        const val TPW_IPC_MSG_PUSH_EVENT_TYPE_MD: Int = 0 //动态检测事件推送
    const val TPW_IPC_MSG_PUSH_EVENT_TYPE_OD: Int = 1 //防遮挡事件推送
    const val TPW_IPC_MSG_PUSH_EVENT_TYPE_ID: Int = 2 //区域入侵事件推送
    const val TPW_IPC_MSG_PUSH_EVENT_TYPE_PPD: Int = 3 //人体识别事件类型
    const val TPW_IPC_MSG_PUSH_EVENT_TYPE_LCD: Int = 4 //越界侦测事件推送
    const val TPW_IPC_MSG_PUSH_EVENT_TYPE_ER: Int = 5 //进入警戒线事件推送
    const val TPW_IPC_MSG_PUSH_EVENT_TYPE_LR: Int = 6 //离开警戒线事件推送
    const val TPW_IPC_MSG_PUSH_EVENT_TYPE_WD: Int = 7 //移动（徘徊检测）事件推送
    const val TPW_IPC_MSG_PUSH_EVENT_TYPE_PG: Int = 8 //人员聚集事件推送
    const val TPW_IPC_MSG_PUSH_EVENT_TYPE_FM: Int = 9 //快速移动事件推送
    const val TPW_IPC_MSG_PUSH_EVENT_TYPE_PD: Int = 10 //车辆停泊事件推送
    const val TPW_IPC_MSG_PUSH_EVENT_TYPE_TL: Int = 11 //物品遗留事件推送
    const val TPW_IPC_MSG_PUSH_EVENT_TYPE_TT: Int = 12 //物品搬移事件推送
    const val TPW_IPC_MSG_PUSH_EVENT_TYPE_TLT: Int = 13 //物品遗留搬移事件推送
    const val TPW_IPC_MSG_PUSH_EVENT_TYPE_WFD: Int = 14 //失焦事件推送
    const val TPW_IPC_MSG_PUSH_EVENT_TYPE_SC: Int = 15 //场景变更事件推送
    const val TPW_IPC_MSG_PUSH_EVENT_TYPE_AE: Int = 16 //声音异常事件推送
    const val TPW_IPC_MSG_PUSH_EVENT_TYPE_FD: Int = 17 //人脸检测事件推送
    const val TPW_IPC_MSG_PUSH_EVENT_TYPE_CD: Int = 18 //车辆检测事件推送

    /**
     * Ori codes are a separate numbering whose values overlap the com codes; for example, 1 is OD
     * as a com code but TIMING as an ori code. Callers must therefore know which scheme an Int
     * belongs to before passing it to a lookup.
     */
    const val IPC_PLAYING_EVENT_TYPE_TIMING: Int = 1 //定时录像
    const val IPC_PLAYING_EVENT_TYPE_MOTION: Int = 2 //动态检测
    const val IPC_PLAYING_EVENT_TYPE_OCCLUSION: Int = 3 //镜头被遮挡
    const val IPC_PLAYING_EVENT_TYPE_CROSS: Int = 4 //越界侦测
    const val IPC_PLAYING_EVENT_TYPE_INVASION: Int = 5 //区域入侵
    const val IPC_PLAYING_EVENT_TYPE_ENTER: Int = 6 //进入警戒线
    const val IPC_PLAYING_EVENT_TYPE_LEAVE: Int = 7 //离开警戒线
    const val IPC_PLAYING_EVENT_TYPE_HOVER: Int = 8 //移动（徘徊侦测）
    /**
     * Despite its different prefix, this is used as an ori code: it is listed under the com code
     * AE (16).
     */
    const val TP_EVENT_TYPE_AUDIO_ABNORMAL: Int = 14 //音频

    const val IPC_PLAYING_EVENT_TYPE_CHANGE: Int = 16 //场景变更
    /**
     * ALARM appears in no comToOri list, so oriToCom has no entry for it and getComForOri(18)
     * returns MD (0).
     */
    const val IPC_PLAYING_EVENT_TYPE_ALARM: Int = 18 //报警
    /**
     * Both 26 and 32 resolve to PPD (3).
     */
    const val IPC_PLAYING_EVENT_TYPE_PEOPLE: Int = 26 // 移动侦测-人

    /**
     * Both 27 and 33 resolve to CD (18). The vehicle variants of invasion, line crossing and
     * region enter/leave instead resolve to their own com codes.
     */
    const val IPC_PLAYING_EVENT_TYPE_VEHICLE: Int = 27 // 移动侦测-车

    /**
     * 28 resolves to TLT (13), not to TL or TT, whose lists are empty.
     */
    const val IPC_PLAYING_EVENT_TYPE_ABANDON_AND_TAKEN: Int = 28 //放/失

        const val IPC_PLAYING_EVENT_TYPE_MOTION_PEOPLE: Int = 32 //普通移动侦测-人
    const val IPC_PLAYING_EVENT_TYPE_MOTION_VEHICLE: Int = 33  //普通移动侦测-车
    const val IPC_PLAYING_EVENT_TYPE_INVASION_PEOPLE: Int = 34 //区域入侵-人
    const val IPC_PLAYING_EVENT_TYPE_INVASION_VEHICLE: Int = 35 //区域入侵-车
    const val IPC_PLAYING_EVENT_TYPE_LINECROSS_PEOPLE: Int = 36 //越界侦测-人
    const val IPC_PLAYING_EVENT_TYPE_LINECROSS_VEHICLE: Int = 37 //越界侦测-车
    const val IPC_PLAYING_EVENT_TYPE_FACE: Int = 39 //人脸
    const val IPC_PLAYING_EVENT_TYPE_ENTER_REGION_PEOPLE: Int = 40 // 进入区域-人
    /**
     * This name is used as it stands in the ER list of comToOri.
     */
    const val IPC_PLAYING_EVENT_TYPE_NTER_REGION_VEHICLE: Int = 41 // 进入区域-车
    const val IPC_PLAYING_EVENT_TYPE_LEAVE_REGION_PEOPLE: Int = 42 // 离开区域-人
    const val IPC_PLAYING_EVENT_TYPE_LEAVE_REGION_VEHICLE: Int = 43 // 离开区域-车


    /**
     * Six com codes (PG, FM, PD, TL, TT, WFD) have empty lists. No ori code resolves to them, so
     * getEventInfoForOri never returns their labels, and getOrisForCom returns an empty list for
     * them. No ori code appears in more than one list, which keeps the inversion unambiguous. If a
     * code were added to two lists, the later key in mapOf's insertion order would overwrite the
     * earlier one in oriToCom.
     */
    var comToOri: Map<Int, List<Int>> = mapOf(
        TPW_IPC_MSG_PUSH_EVENT_TYPE_INVALID to listOf(IPC_PLAYING_EVENT_TYPE_TIMING),
        TPW_IPC_MSG_PUSH_EVENT_TYPE_MD to  listOf(IPC_PLAYING_EVENT_TYPE_MOTION),
        TPW_IPC_MSG_PUSH_EVENT_TYPE_OD to listOf(IPC_PLAYING_EVENT_TYPE_OCCLUSION),
        TPW_IPC_MSG_PUSH_EVENT_TYPE_ID to  listOf( IPC_PLAYING_EVENT_TYPE_INVASION, IPC_PLAYING_EVENT_TYPE_INVASION_PEOPLE, IPC_PLAYING_EVENT_TYPE_INVASION_VEHICLE),
        TPW_IPC_MSG_PUSH_EVENT_TYPE_PPD to listOf(IPC_PLAYING_EVENT_TYPE_PEOPLE, IPC_PLAYING_EVENT_TYPE_MOTION_PEOPLE),
        TPW_IPC_MSG_PUSH_EVENT_TYPE_LCD to listOf(IPC_PLAYING_EVENT_TYPE_CROSS,IPC_PLAYING_EVENT_TYPE_LINECROSS_PEOPLE, IPC_PLAYING_EVENT_TYPE_LINECROSS_VEHICLE ),
        TPW_IPC_MSG_PUSH_EVENT_TYPE_ER to listOf(IPC_PLAYING_EVENT_TYPE_ENTER, IPC_PLAYING_EVENT_TYPE_ENTER_REGION_PEOPLE, IPC_PLAYING_EVENT_TYPE_NTER_REGION_VEHICLE),
        TPW_IPC_MSG_PUSH_EVENT_TYPE_LR to listOf(IPC_PLAYING_EVENT_TYPE_LEAVE, IPC_PLAYING_EVENT_TYPE_LEAVE_REGION_PEOPLE, IPC_PLAYING_EVENT_TYPE_LEAVE_REGION_VEHICLE),
        TPW_IPC_MSG_PUSH_EVENT_TYPE_WD to listOf(IPC_PLAYING_EVENT_TYPE_HOVER),
        TPW_IPC_MSG_PUSH_EVENT_TYPE_PG to emptyList(),
        TPW_IPC_MSG_PUSH_EVENT_TYPE_FM to emptyList(),
        TPW_IPC_MSG_PUSH_EVENT_TYPE_PD to emptyList(),
        TPW_IPC_MSG_PUSH_EVENT_TYPE_TL to emptyList(),
        TPW_IPC_MSG_PUSH_EVENT_TYPE_TT to emptyList(),
        TPW_IPC_MSG_PUSH_EVENT_TYPE_TLT to listOf(IPC_PLAYING_EVENT_TYPE_ABANDON_AND_TAKEN),
        TPW_IPC_MSG_PUSH_EVENT_TYPE_WFD to emptyList(),
        TPW_IPC_MSG_PUSH_EVENT_TYPE_SC to listOf(IPC_PLAYING_EVENT_TYPE_CHANGE),
        TPW_IPC_MSG_PUSH_EVENT_TYPE_AE to listOf(TP_EVENT_TYPE_AUDIO_ABNORMAL),
        TPW_IPC_MSG_PUSH_EVENT_TYPE_FD to listOf(IPC_PLAYING_EVENT_TYPE_FACE),
        TPW_IPC_MSG_PUSH_EVENT_TYPE_CD to  listOf(IPC_PLAYING_EVENT_TYPE_VEHICLE, IPC_PLAYING_EVENT_TYPE_MOTION_VEHICLE),
    );

    /**
     * Inverse of comToOri, mapping each ori code to its single com code. It is filled only by the
     * init block, so it reflects comToOri as it was at that moment and does not follow a later
     * reassignment of the var.
     */
    val oriToCom = HashMap<Int, Int>()
    /**
     * Kotlin runs property initializers and init blocks in declaration order. This block must
     * therefore stay below comToOri; placed above it, the block would read comToOri before it is
     * set.
     */
    init {
        // For example, the entry ID -> [5, 34, 35] stores 5, 34 and 35 each mapped to 2.
        comToOri.forEach { entry -> entry.value.forEach { oriToCom[it] = entry.key } }
    }

    /**
     * Any ori code missing from oriToCom falls back to MD. For example, getComForOri(18) returns
     * 0, while getComForOri(1) returns -1 because timing is listed under INVALID.
     */
    fun getComForOri(ori: Int): Int {
        return oriToCom[ori] ?: TPW_IPC_MSG_PUSH_EVENT_TYPE_MD
    }

    /**
     * Returns the string and drawable resource IDs for a com code. The else branch repeats the MD
     * pair, so -1 and any out-of-range value show the motion-detection label and icon.
     */
    fun getEventInfo(com: Int): PlaybackEventInfo {
        return when (com) {
            TPW_IPC_MSG_PUSH_EVENT_TYPE_MD -> {
                PlaybackEventInfo(
                    R.string.setting_movement_detecting,
                    R.drawable.smart_detection_motion_quick
                )
            }

            TPW_IPC_MSG_PUSH_EVENT_TYPE_OD -> {
                PlaybackEventInfo(
                    R.string.message_type_tamper,
                    R.drawable.smart_detection_shelter
                )
            }

            TPW_IPC_MSG_PUSH_EVENT_TYPE_ID -> {
                PlaybackEventInfo(
                    R.string.setting_regional_invasion_detection,
                    R.drawable.smart_detection_regional_invasion
                )
            }

            TPW_IPC_MSG_PUSH_EVENT_TYPE_PPD -> {
                PlaybackEventInfo(
                    R.string.setting_human_shape_detection,
                    R.drawable.smart_detection_people
                )
            }

            TPW_IPC_MSG_PUSH_EVENT_TYPE_LCD -> {
                PlaybackEventInfo(
                    R.string.setting_line_crossing_detection,
                    R.drawable.smart_detection_line_crossing
                )
            }

            TPW_IPC_MSG_PUSH_EVENT_TYPE_ER -> {
                PlaybackEventInfo(
                    R.string.setting_region_entrance_detection,
                    R.drawable.smart_detection_region_enter
                )
            }

            TPW_IPC_MSG_PUSH_EVENT_TYPE_LR -> {
                PlaybackEventInfo(
                    R.string.setting_region_exiting_detection,
                    R.drawable.smart_detection_region_exit
                )
            }

            TPW_IPC_MSG_PUSH_EVENT_TYPE_WD -> {
                PlaybackEventInfo(
                    R.string.setting_wander_detect,
                    R.drawable.smart_detection_human_hovering
                )
            }

            TPW_IPC_MSG_PUSH_EVENT_TYPE_PG -> {
                PlaybackEventInfo(
                    R.string.setting_people_gather,
                    R.drawable.smart_detection_human_crowd
                )
            }

            TPW_IPC_MSG_PUSH_EVENT_TYPE_FM -> {
                PlaybackEventInfo(
                    R.string.setting_fast_move,
                    R.drawable.smart_detection_move_quick
                )
            }

            TPW_IPC_MSG_PUSH_EVENT_TYPE_PD -> {
                PlaybackEventInfo(
                    R.string.setting_park_detect,
                    R.drawable.smart_detection_car_park
                )
            }

            TPW_IPC_MSG_PUSH_EVENT_TYPE_TL -> {
                PlaybackEventInfo(
                    R.string.setting_things_leave,
                    R.drawable.smart_detection_thing_left
                )
            }

            TPW_IPC_MSG_PUSH_EVENT_TYPE_TT -> {
                PlaybackEventInfo(
                    R.string.setting_things_take,
                    R.drawable.smart_detection_thing_take
                )
            }

            TPW_IPC_MSG_PUSH_EVENT_TYPE_TLT -> {
                PlaybackEventInfo(
                    R.string.setting_object_left_and_removal_detection,
                    R.drawable.smart_detection_thing_lefttake
                )
            }

            TPW_IPC_MSG_PUSH_EVENT_TYPE_WFD -> {
                PlaybackEventInfo(
                    R.string.setting_weak_focus_detect,
                    R.drawable.smart_detection_lens_blur
                )
            }

            TPW_IPC_MSG_PUSH_EVENT_TYPE_SC -> {
                PlaybackEventInfo(
                    R.string.setting_scene_change,
                    R.drawable.smart_detection_scene_change
                )
            }

            TPW_IPC_MSG_PUSH_EVENT_TYPE_AE -> {
                PlaybackEventInfo(
                    R.string.setting_audio_exception,
                    R.drawable.smart_detection_sounderror
                )
            }

            TPW_IPC_MSG_PUSH_EVENT_TYPE_FD -> {
                PlaybackEventInfo(
                    R.string.setting_face_detect,
                    R.drawable.smart_detection_face_detect
                )
            }

            TPW_IPC_MSG_PUSH_EVENT_TYPE_CD -> {
                PlaybackEventInfo(
                    R.string.setting_car_detect,
                    R.drawable.smart_detection_car_detect
                )
            }

            else -> PlaybackEventInfo(
                R.string.setting_movement_detecting,
                R.drawable.smart_detection_motion_quick
            )
        }
    }

    /**
     * Chains the two lookups. For example, ori 36 resolves to com 4 (LCD) and gives the
     * line-crossing string and icon, while ori 1 resolves to com -1 and lands in getEventInfo's
     * else branch, giving the motion pair.
     */
    fun getEventInfoForOri(ori: Int): PlaybackEventInfo {
        return getEventInfo(getComForOri(ori))
    }

    /**
     * Returns the ori codes listed for a com code. Both an empty list in the table and an unknown
     * key such as 99 give an empty list; -1 gives [1].
     */
    fun getOrisForCom(com: Int): List<Int> {
        return comToOri[com] ?: emptyList()
    }
}
