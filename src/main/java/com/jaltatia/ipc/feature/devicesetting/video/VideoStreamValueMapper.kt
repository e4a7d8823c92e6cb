/*
 * Converts video stream settings between the numeric codes the device uses and the localized
 * strings shown in the settings UI, in both directions. Each setting has a pair of functions: one
 * turns a code into display text (a Text or Name function) and one parses that text back (a Code
 * or Value function). All display text comes from string resources through
 * IPCApplication.INSTANCE, so parsing only matches text produced under the same app locale. The
 * object holds no mutable state, and every mapping is a fixed table inside a when expression.
 */
package com.jaltatia.ipc.feature.devicesetting.video

import android.text.TextUtils
import com.jaltatia.ipc.app.IPCApplication
import com.jaltatia.vigi.R
import java.util.Locale

object VideoStreamValueMapper {

    /**
     * getEncodeTypeName returns "" and getEncodeTypeCode returns 0 for anything outside these two
     * codec codes.
     */
    private const val TPW_IPC_VIDEO_CODEC_H264 = 0x01
    private const val TPW_IPC_VIDEO_CODEC_H265 = 0x02

    /**
     * Only 1, 3 and 5 are named. getQualityText shows any other value, such as 2, as medium, so
     * reading then writing back the UI value turns 2 into 3.
     */
    private const val QUALITY_LOW = 1
    private const val QUALITY_MEDIUM = 3
    private const val QUALITY_HIGH = 5

    // Frame rate codes used by the device
    private const val TPW_VIDEOCAP_FRAME_SAMPLERATE_1 = 65537
    private const val TPW_VIDEOCAP_FRAME_SAMPLERATE_2 = 65538
    private const val TPW_VIDEOCAP_FRAME_SAMPLERATE_4 = 65540
    private const val TPW_VIDEOCAP_FRAME_SAMPLERATE_5 = 65541
    private const val TPW_VIDEOCAP_FRAME_SAMPLERATE_8 = 65544
    private const val TPW_VIDEOCAP_FRAME_SAMPLERATE_10 = 65546
    private const val TPW_VIDEOCAP_FRAME_SAMPLERATE_15 = 65551
    private const val TPW_VIDEOCAP_FRAME_SAMPLERATE_20 = 65556
    private const val TPW_VIDEOCAP_FRAME_SAMPLERATE_25 = 65561
    // Frame rates shown in the UI
    private const val TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_1 = 1
    /**
     * Each UI value pairs with the device constant of the same suffix. getFrameRateText and
     * getFrameRateCode walk these pairs in opposite directions, so adding a rate means updating
     * both when blocks.
     */
    private const val TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_2 = 2
    private const val TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_4 = 4
    private const val TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_5 = 5
    private const val TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_8 = 8
    private const val TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_10 = 10
    private const val TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_15 = 15
    private const val TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_20 = 20
    private const val TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_25 = 25

    /**
     * Uses the default locale, so the result depends on the device's locale setting (Turkish
     * dotted and dotless i, for example). Empty input gives "".
     */
    fun toUpperCase(bitrateType: String): String {
        return if (TextUtils.isEmpty(bitrateType)) "" else bitrateType.uppercase(Locale.getDefault())
    }

    fun toLowerCase(bitrateType: String): String {
        // Same locale dependence as toUpperCase. Empty input gives "".
        return if (TextUtils.isEmpty(bitrateType)) "" else bitrateType.lowercase(Locale.getDefault())
    }

    /**
     * An unknown code yields "" rather than an exception, so callers see a blank label.
     */
    fun getEncodeTypeName(encodeType: Int): String {
        return when (encodeType) {
            TPW_IPC_VIDEO_CODEC_H264 -> {
                IPCApplication.INSTANCE.getString(R.string.setting_video_stream_image_encoding_h264)
            }
            TPW_IPC_VIDEO_CODEC_H265 -> {
                IPCApplication.INSTANCE.getString(R.string.setting_video_stream_image_encoding_h265)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Matches by exact equality against the labels for the current locale. A label that was
     * produced under a different locale, or that has been trimmed, falls through to 0, which is
     * not one of the codec codes.
     */
    fun getEncodeTypeCode(encodeType: String): Int {
        return when (encodeType) {
            IPCApplication.INSTANCE.getString(R.string.setting_video_stream_image_encoding_h264) -> {
                TPW_IPC_VIDEO_CODEC_H264
            }
            IPCApplication.INSTANCE.getString(R.string.setting_video_stream_image_encoding_h265) -> {
                TPW_IPC_VIDEO_CODEC_H265
            }
            else -> {
                0
            }
        }
    }

    fun getFrameRateText(frameRate: Int): String {
        // For example, 65546 maps to 10, which is then formatted into the frame rate resource
        // string. Unlisted codes map to 0, which the return below checks for.
        val frameRateForUI = when (frameRate) {
            TPW_VIDEOCAP_FRAME_SAMPLERATE_1 -> {
                TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_1
            }
            TPW_VIDEOCAP_FRAME_SAMPLERATE_2 -> {
                TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_2
            }
            TPW_VIDEOCAP_FRAME_SAMPLERATE_4 -> {
                TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_4
            }
            TPW_VIDEOCAP_FRAME_SAMPLERATE_5 -> {
                TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_5
            }
            TPW_VIDEOCAP_FRAME_SAMPLERATE_8 -> {
                TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_8
            }
            TPW_VIDEOCAP_FRAME_SAMPLERATE_10->{
                TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_10
            }
            TPW_VIDEOCAP_FRAME_SAMPLERATE_15 -> {
                TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_15
            }
            TPW_VIDEOCAP_FRAME_SAMPLERATE_20 -> {
                TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_20
            }
            TPW_VIDEOCAP_FRAME_SAMPLERATE_25 -> {
                TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_25
            }
            else -> {
                0
            }
        }
        // 0 marks an unmapped code, so the method returns "" instead of formatting a zero frame
        // rate.
        return if (frameRateForUI > 0) IPCApplication.INSTANCE.getString(R.string.setting_video_stream_frame_rate_content, frameRateForUI) else ""
    }

    fun getFrameRateCode(frameRate: String): Int {
        // Empty input returns 0, the same value as an unrecognized rate.
        return if (TextUtils.isEmpty(frameRate)) {
            0
        } else{
            // The number before the first space is the UI frame rate
            val frameRateInt = frameRate.split(" ")[0].toInt()
            // If the first token is not an integer, toInt throws NumberFormatException. Numeric
            // but unlisted values, such as 3, give 0. For example, text beginning "15 " parses to
            // 15 and then maps to 65551.
            when (frameRateInt) {
                TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_1 -> {
                    TPW_VIDEOCAP_FRAME_SAMPLERATE_1
                }
                TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_2 -> {
                    TPW_VIDEOCAP_FRAME_SAMPLERATE_2
                }
                TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_4 -> {
                    TPW_VIDEOCAP_FRAME_SAMPLERATE_4
                }
                TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_5 -> {
                    TPW_VIDEOCAP_FRAME_SAMPLERATE_5
                }
                TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_8 -> {
                    TPW_VIDEOCAP_FRAME_SAMPLERATE_8
                }
                TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_10 -> {
                    TPW_VIDEOCAP_FRAME_SAMPLERATE_10
                }
                TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_15 -> {
                    TPW_VIDEOCAP_FRAME_SAMPLERATE_15
                }
                TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_20 -> {
                    TPW_VIDEOCAP_FRAME_SAMPLERATE_20
                }
                TPW_VIDEOCAP_FRAME_SAMPLERATE_for_UI_25 -> {
                    TPW_VIDEOCAP_FRAME_SAMPLERATE_25
                }
                else -> {
                    0
                }
            }
        }
    }

    fun getBitrateText(bitrate: Long): String {
        // Positive values are formatted into the resource string. Zero and negative bitrates give
        // "".
        return if (bitrate > 0) IPCApplication.INSTANCE.getString(R.string.setting_video_stream_max_bit_rate_content, bitrate) else ""
    }

    fun getBitrateValue(bitrate: String): Long {
        // Inverse of getBitrateText only when the formatted text starts with the number followed
        // by a space. For example, "2048 ..." gives 2048L. A non-numeric first token makes toLong
        // throw NumberFormatException.
        return if (TextUtils.isEmpty(bitrate)) 0L else bitrate.split(" ")[0].toLong()
    }

    fun getQualityText(quality: Int): String {
        return when (quality) {
            QUALITY_LOW -> {
                IPCApplication.INSTANCE.getString(R.string.setting_video_stream_image_quality_low)
            }
            QUALITY_MEDIUM -> {
                IPCApplication.INSTANCE.getString(R.string.setting_video_stream_image_quality_medium)
            }
            QUALITY_HIGH -> {
                IPCApplication.INSTANCE.getString(R.string.setting_video_stream_image_quality_high)
            }
            else -> {
                // Unknown codes are displayed as medium, so saving the unchanged UI value
                // afterwards writes QUALITY_MEDIUM (3) to the device.
                IPCApplication.INSTANCE.getString(R.string.setting_video_stream_image_quality_medium)
            }
        }
    }
    fun getQualityCode(quality: String): Int {
        // Like getEncodeTypeCode, this matches the exact localized label, and each branch calls
        // getString again on every call.
        return when (quality) {
            IPCApplication.INSTANCE.getString(R.string.setting_video_stream_image_quality_low) -> {
                QUALITY_LOW
            }
            IPCApplication.INSTANCE.getString(R.string.setting_video_stream_image_quality_medium) -> {
                QUALITY_MEDIUM
            }
            IPCApplication.INSTANCE.getString(R.string.setting_video_stream_image_quality_high) -> {
                QUALITY_HIGH
            }
            else -> {
                // Unrecognized text falls back to QUALITY_MEDIUM, the same level as
                // getQualityText does for unknown codes.
                QUALITY_MEDIUM
            }
        }
    }

}
