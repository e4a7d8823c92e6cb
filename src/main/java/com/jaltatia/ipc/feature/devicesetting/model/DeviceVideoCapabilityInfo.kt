/*
 * Holds the video stream options a device reports (encode types, resolutions, bitrate types,
 * qualities, frame rates and maximum bitrates) and turns them into display strings through
 * VideoStreamValueMapper. Each ForUI getter builds a new list on every read, so edits to a
 * returned list are not seen later. The class is Parcelable: writeToParcel and
 * Creator.createFromParcel must handle the six lists in the same order. The four numeric lists are
 * each written as a size followed by their elements, while the two string lists use the Parcel's
 * own string-list encoding.
 */
package com.jaltatia.ipc.feature.devicesetting.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.jaltatia.ipc.feature.devicesetting.video.VideoStreamValueMapper

/**
 * As a data class, equals and hashCode compare all six lists, and each list is stored as the same
 * mutable ArrayList the caller passed in.
 */
data class DeviceVideoCapabilityInfo(
        val encodeTypes: ArrayList<Int> = ArrayList(),
        val resolutions: ArrayList<String> = ArrayList(),
        val bitrateTypes: ArrayList<String> = ArrayList(),
        val qualitys: ArrayList<Int> = ArrayList(),
        val frameRates: ArrayList<Int> = ArrayList(),
        val bitrates: ArrayList<Long> = ArrayList()): Parcelable {
    val encodeTypesForUI: ArrayList<String>
        get() {
            val encodeTypesForUI = ArrayList<String>()
            if (encodeTypes != null && encodeTypes.size > 0) {
                for (encodeType in encodeTypes) {
                    // Every code is mapped without filtering, so index i here lines up with
                    // encodeTypes[i].
                    encodeTypesForUI.add(VideoStreamValueMapper.getEncodeTypeName(encodeType))
                }
            }
            return encodeTypesForUI
        }

    val frameRatesForUI: ArrayList<String>
        get() {
            val frameRatesForUI = ArrayList<String>()
            if (frameRates != null && frameRates.size > 0) {
                for (frameRate in frameRates) {
                    // Entries whose text comes back empty are dropped, so this list can be shorter
                    // than frameRates and its indices need not match.
                    val frameRateText = VideoStreamValueMapper.getFrameRateText(frameRate)
                    if (!TextUtils.isEmpty(frameRateText)) {
                        frameRatesForUI.add(frameRateText)
                    }
                }
            }
            return frameRatesForUI
        }

    val bitrateTypesForUI: ArrayList<String>
        get() {
            val bitrateTypesForUI = ArrayList<String>()
            if (bitrateTypes != null && bitrateTypes.size > 0) {
                for (bitrateType in bitrateTypes) {
                    // Like the frame rates, empty results are skipped, so indices may shift
                    // against bitrateTypes.
                    val bitrateTypeText = VideoStreamValueMapper.toUpperCase(bitrateType)
                    if (!TextUtils.isEmpty(bitrateTypeText)) {
                        bitrateTypesForUI.add(bitrateTypeText)
                    }
                }
            }
            return bitrateTypesForUI
        }

    val qualitysForUI: ArrayList<String>
        get() {
            val qualitysForUI = ArrayList<String>()
            if (qualitys != null && qualitys.size > 0) {
                for (quality in qualitys) {
                    qualitysForUI.add(VideoStreamValueMapper.getQualityText(quality))
                }
            }
            return qualitysForUI
        }

    val maxBitratesForUI: ArrayList<String>
        get() {
            val bitratesForUI = ArrayList<String>()
            if (bitrates != null && bitrates.size > 0) {
                for (bitrate in bitrates) {
                    // No filtering here, so each bitrate yields exactly one string in the same
                    // position.
                    bitratesForUI.add(VideoStreamValueMapper.getBitrateText(bitrate))
                }
            }
            return bitratesForUI
        }

    override fun describeContents(): Int {
        // Zero means the parcel carries no file descriptors.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count goes first so the reader knows how many ints follow and can presize its list.
        out.writeInt(encodeTypes.size)
        for (encodeType in encodeTypes) {
            out.writeInt(encodeType)
        }
        // writeStringList stores its own length, which createStringArrayList reads back.
        out.writeStringList(resolutions)
        out.writeStringList(bitrateTypes)
        out.writeInt(qualitys.size)
        for (quality in qualitys) {
            out.writeInt(quality)
        }
        out.writeInt(frameRates.size)
        for (frameRate in frameRates) {
            out.writeInt(frameRate)
        }
        out.writeInt(bitrates.size)
        for (bitrate in bitrates) {
            out.writeLong(bitrate)
        }
    }

    class Creator : Parcelable.Creator<DeviceVideoCapabilityInfo> {
        override fun createFromParcel(parcel: Parcel): DeviceVideoCapabilityInfo {
            val encodeTypeSize = parcel.readInt()
            val encodeTypes = ArrayList<Int>(encodeTypeSize)
            for (i in 0 until encodeTypeSize) {
                encodeTypes.add(parcel.readInt())
            }
            // The !! throws if the parcel holds a null list.
            val resolution = parcel.createStringArrayList()!!
            val bitrateType = parcel.createStringArrayList()!!
            val qualitySize = parcel.readInt()
            val qualitys = ArrayList<Int>(qualitySize)
            for (i in 0 until qualitySize) {
                qualitys.add(parcel.readInt())
            }
            val frameRateSize = parcel.readInt()
            val frameRates = ArrayList<Int>(frameRateSize)
            for (i in 0 until frameRateSize) {
                frameRates.add(parcel.readInt())
            }
            val bitrateSize = parcel.readInt()
            val bitrates = ArrayList<Long>(bitrateSize)
            for (i in 0 until bitrateSize) {
                bitrates.add(parcel.readLong())
            }
            // Arguments are positional and follow the constructor order, which is also the order
            // they were read.
            return DeviceVideoCapabilityInfo(encodeTypes, resolution, bitrateType, qualitys, frameRates, bitrates)
        }

        override fun newArray(size: Int): Array<DeviceVideoCapabilityInfo?> {
            // The array starts filled with nulls.
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceVideoCapabilityInfo> = Creator()
    }
}
