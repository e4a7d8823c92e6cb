/*
 * Holds the picked day for a solar device's power chart and fetches that day's power. Every change
 * of day goes through setSelectedTime, which publishes the time and sends a request. handleEvent
 * accepts only the reply to the latest request, and then either publishes the cached day data or
 * shows the error.
 */
package com.jaltatia.ipc.feature.solar.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.jaltatia.ipc.base.BaseViewModel
import com.jaltatia.ipc.bean.IPCAppEvent
import com.jaltatia.ipc.feature.solar.bean.SolarDayData
import java.util.Calendar

/**
 * The power counts of a solar device's home: the day picked (today at first) and that day's
 * power from the device. The device comes from the fragment's arguments ("extra_device_id",
 * "extra_channel_id").
 */
class SolarPowerCountModel(handle: SavedStateHandle) : BaseViewModel() {

    private val deviceId: Long = handle.get<Long>(EXTRA_DEVICE_ID) ?: -1L
    private val channelId: Int = handle.get<Int>(EXTRA_CHANNEL_ID) ?: -1
    private val dayData = MutableLiveData<SolarDayData>()
    private val time = MutableLiveData<Long>()
    private var selectedTime = System.currentTimeMillis()
    private var dayRequestId = 0

    fun getDayDataLiveData(): LiveData<SolarDayData> = dayData

    fun getTimeLiveData(): LiveData<Long> = time

    fun getSelectedTime(): Long = selectedTime

    fun setSelectedTime(timestamp: Long) {
        selectedTime = timestamp
        requestDayData()
    }

    fun previousDay() = setSelectedTime(selectedTime - DAY_MILLIS)

    fun nextDay() = setSelectedTime(selectedTime + DAY_MILLIS)

    /** Asks the device for the picked day's power (year, month 1-12, day). */
    fun requestDayData() {
        // The time is published before the request goes out, so the picked date shows while the
        // data is still loading and also if the request fails.
        time.value = selectedTime
        val day = Calendar.getInstance().apply { timeInMillis = selectedTime }
        // Calendar months count from 0, hence the + 1: a time on 5 March gives (year, 3, 5).
        dayRequestId = mIPCAppContext.devReqGetSolarDailyPowerInfo(deviceId, channelId, day[Calendar.YEAR],
            day[Calendar.MONTH] + 1, day[Calendar.DAY_OF_MONTH], 0)
        if (dayRequestId < 0) {
            showToast(mIPCAppContext.getErrorMessage(dayRequestId))
        }
    }

    override fun handleEvent(event: IPCAppEvent.AppEvent) {
        // Stepping through days quickly sends several requests. Only the last id is kept, so
        // replies for days no longer picked are dropped.
        if (event.id != dayRequestId) {
            return
        }
        // A success reply with nothing cached still ends in the error toast, which takes its code
        // from param1.
        val data = if (event.param0 == 0) mIPCAppContext.devOnGetSolarDailyPowerInfo(deviceId, channelId) else null
        if (data != null) {
            dayData.value = data
        } else {
            showToast(mIPCAppContext.getErrorMessage(event.param1))
        }
    }

    companion object {
        const val EXTRA_DEVICE_ID = "extra_device_id"
        const val EXTRA_CHANNEL_ID = "extra_channel_id"
        private const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    }
}
