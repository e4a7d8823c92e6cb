/*
 * Groups playback search results into clusters of events whose times overlap, and exposes them to
 * the playback UI as LiveData along with selection, filter and grid state. updateData sorts the
 * input, merges overlapping items and posts the clusters to events. A new date clears the selected
 * event and the open cluster. Opening a cluster resets the level-2 type to -1, and a change to
 * either the cluster or the type rebuilds showItemsInLevel2. Most setters use postValue, so
 * observers are updated later and see only the latest value if several posts land before dispatch.
 */
package com.jaltatia.ipc.ui.playback.model

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltatia.foundation.Logger
import com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo
import com.jaltatia.ipc.core.IPCAppContext
import com.jaltatia.ipc.ui.cloudStorage.CloudPlayItem

class PlaybackEventViewModel : ViewModel() {
    companion object {
        const val TAG = "TAG_PlaybackEvent"
    }

    /**
     * applyFilter passes each new filter to this callback.
     */
    interface FilterState {
        fun onFilterChanged(filter: ArrayList<Int>)
        fun getFilterTypes(): ArrayList<Int>
    }

    var vmInterface: FilterState? = null

    var downHelper: PlaybackImageDownHelper? = null

    var events: MutableLiveData<ArrayList<PlaybackEventCom>> = MutableLiveData()

    var isGrid: MutableLiveData<Boolean> = MutableLiveData(false)

    var isFilter: MutableLiveData<Boolean> = MutableLiveData(false)

    //有新的日期数据进来的时候，这两个需要置null
    var selected = MediatorLiveData<PlaybackEvent?>()
    var goToCom = MediatorLiveData<PlaybackEventCom?>()

    //有刷新数据过来的时候，不需要置空筛选过滤条件
    var filter = MediatorLiveData<ArrayList<Int>>()

    //有新的聚集块选中的时候，或需要筛选条件改变的时候，显示筛选和选日期后对应的结果
    var selectTypeInLevel2 = MediatorLiveData<Int>()
    var showItemsInLevel2 = MediatorLiveData<ArrayList<PlaybackEventItem>>()

    var date = MutableLiveData<String>()



    /**
     * The sources chain together: a new date posts a null cluster, which resets the type to -1,
     * which rebuilds the level-2 list as empty.
     */
    init {
        selected.addSource(date) {
            selected.postValue(null)
        }

        goToCom.addSource(date) {
            goToCom.postValue(null)
        }

        selectTypeInLevel2.addSource(goToCom) {
            selectTypeInLevel2.postValue(-1)
        }

        showItemsInLevel2.addSource(goToCom) {
            filterItemsByType()
        }
        showItemsInLevel2.addSource(selectTypeInLevel2) {
            filterItemsByType()
        }
    }

    /**
     * -1 means no type filter. Example: items typed [1,3] and [2] with type 3 keep only the first
     * item. A null cluster gives an empty list. When the cluster changes, this first runs with the
     * old type and runs again once the posted -1 arrives.
     */
    private fun filterItemsByType() {
        val temp = ArrayList<PlaybackEventItem>()
        val filterTemp = selectTypeInLevel2.value ?: -1
        goToCom.value?.items?.forEach {
            if (filterTemp == -1) {
                temp.add(it)
            } else if (it.types.contains(filterTemp)) {
                temp.add(it)
            }
        }
        showItemsInLevel2.postValue(temp)
    }

    fun startGifDownload(gifDecodeBean: CloudPlayItem) {
        downHelper?.loadGif(gifDecodeBean)
    }

    fun updateDate(date: String) {
        // This compares against the applied value, so a post that is still pending is not seen and
        // the same date can be posted twice.
        if (date != this.date.value) {
            //只有日期不同时才能更新日期
            this.date.postValue(date)
        }
    }

    fun initDownHelper(
        appContext: IPCAppContext,
        deviceId: Long,
        channelId: Int,
        listType: Int
    ) {
        downHelper = PlaybackImageDownHelper(appContext, deviceId, channelId, listType)
    }


    fun applyFilter(f: ArrayList<Int>) {
        // This is set synchronously, unlike filter, so it must be called on the main thread.
        isFilter.value = true
        this.filter.postValue(f)
        vmInterface?.onFilterChanged(f)
    }

    /**
     * Unlike applyFilter, this neither sets isFilter nor notifies vmInterface.
     */
    fun updateFilter(f: ArrayList<Int>) {
        this.filter.postValue(f)
    }


    fun selectType(type: Int) {
        selectTypeInLevel2.postValue(type)
    }

    fun selectEvent(selected: PlaybackEvent?) {
        this.selected.postValue(selected)
    }

    fun selectCom(com: PlaybackEventCom?) {
        goToCom.postValue(com)
    }

    fun updateData(
        infos: List<PlaybackSearchVideoItemInfo>,
        isNvr: Boolean,
        imageDownloadVersion: String
    ) {
        // Sorting by start lets a single running maximum end time decide the merges. Example:
        // 0–10, 5–20, 20–30, 31–40 give two clusters, because 20 ≤ 20 still merges and 31 > 30
        // starts a new one.
        val data = infos.sortedBy { it.startTime }
        val comData: ArrayList<PlaybackEventCom> = ArrayList()
        var currentCom = ArrayList<PlaybackEventItem>()
        var currentMax: Long = 0
        var hasFileId = 0
        var noFileId = 0
        data.forEach { data ->
            val mapType = PlaybackEventType.getComForOri(data.type)
            // Items whose type maps below zero are dropped and are not counted.
            if (mapType >= 0) {
                //记录fileId hasMediaTime
                if (data.fileId == null) {
                    // This writes into the caller's item object.
                    data.fileId = ""
                }
                // An item counts as lacking a file only when both the fileId is empty and
                // mediaTime is zero.
                if (data.fileId!!.isEmpty() && data.mediaTime == 0L) {
                    noFileId++
                } else {
                    hasFileId++
                }
                if (currentCom.isEmpty()) {
                    currentMax = data.endTime
                    currentCom.add(
                        PlaybackEventItem(
                            data,
                            isNvr,
                            imageDownloadVersion
                        )
                    )
                } else {
                    if (data.startTime <= currentMax) {
                        if (data.endTime > currentMax) {
                            currentMax = data.endTime
                        }
                        currentCom.add(
                            PlaybackEventItem(
                                data,
                                isNvr,
                                imageDownloadVersion
                            )
                        )
                    } else {
                        // The current item starts after every end time so far, so the cluster is
                        // closed.
                        comData.add(PlaybackEventCom(currentCom))
                        currentCom =
                            arrayListOf(
                                PlaybackEventItem(
                                    data,
                                    isNvr,
                                    imageDownloadVersion
                                )
                            )
                        currentMax = data.endTime
                    }
                }
            }
        }

        // This flushes the last open cluster. Empty input posts an empty list.
        if (currentCom.isNotEmpty()) {
            comData.add(PlaybackEventCom(currentCom))
        }

        Logger.log(TAG, "updateData have fileId $hasFileId not have fileId $noFileId")

       events.postValue(comData)

    }

    fun toggleGrid() {
        // isGrid starts as false, so it is not null here. Two toggles before dispatch both read
        // the same value and flip it only once.
        isGrid.value?.let {
            isGrid.postValue(!it)
        }
    }

    fun clearSelectedGroup() {
        goToCom.postValue(null)
    }

}
