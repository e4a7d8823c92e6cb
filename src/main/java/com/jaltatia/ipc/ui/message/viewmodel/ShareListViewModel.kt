/*
 * Backs a list of device-share messages by holding the list, edit mode, selection and scroll
 * position as LiveData, and deriving the header time, empty state, select-all flag and an update
 * gate from them through MediatorLiveData sources. Clicks, edit toggles, deletes and marks go to
 * MessageViewModelHolder; their callbacks close the progress, leave edit mode and report errors
 * through ShareListVMInterface. A received update is not applied at once: setRecUpdate raises a
 * flag, doUpdate turns true only while no scroll, dialog or edit is active, and doUpdateMessage
 * then clears the flag and reloads. Every vmInterface call is null-safe, so UI effects are skipped
 * until setVMInterface is called.
 */
package com.jaltatia.ipc.ui.message.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltatia.foundation.Logger
import com.jaltatia.ipc.app.IPCApplication
import com.jaltatia.ipc.bean.DeviceShareMessageBean
import com.jaltatia.ipc.bean.IPCAppEvent
import com.jaltatia.ipc.common.BaseActivity
import com.jaltatia.ipc.ui.deviceshare.DeviceShareMainActivity
import com.jaltatia.ipc.ui.message.viewmodel.MessageViewModelHolder.AppEventCallback
import com.jaltatia.ipc.util.DateUtils
import com.jaltatia.vigi.R

class ShareListViewModel : ViewModel() {

    val tag = "ShareMessage_ShareListViewModel"

    /**
     * Null until setVMInterface is called; every use goes through a safe call.
     */
    private var vmInterface: ShareListVMInterface? = null

    /**
     * Selection entries, mark calls and delete calls all use row indices into this list.
     */
    var messages = MutableLiveData<List<DeviceShareMessageBean>>()

    /**
     * Edit mode flag: true while rows are being selected, and back, list clicks and toggleEditMode
     * all branch on it.
     */
    var isModified = MutableLiveData(false)

    var scrollPosition = MutableLiveData(0)

    /**
     * Holds selected row indices, not message objects, so any change to messages resets it to
     * empty.
     */
    var selectedMsg = MediatorLiveData<MutableList<Int>>()

    var headerTime = MediatorLiveData<String>()

    var noMessage = MediatorLiveData<Boolean>()

    var isSelectedAll = MediatorLiveData<Boolean>()

    private val messageRepository: MessageViewModelHolder

    /**
     * Set by setRecUpdate when new data arrives and cleared by doUpdateMessage; it is one of the
     * four inputs to doUpdate.
     */
    private val recUpdate = MutableLiveData(false)
    private val isScroll = MutableLiveData(false)
    private val isShowDialog = MutableLiveData(false)

    var doUpdate = MediatorLiveData<Boolean>()

    init {
        messageRepository = MessageViewModelHolder()
        initSources()
        initDoUpdateSources()
    }

    private fun initDoUpdateSources() {
        // An update is applied only when one was received and the list is not being scrolled, edited or covered by a dialog
        val doUpdateLogic = {
            val newDoUpdate =
                recUpdate.value == true &&
                        isScroll.value != true &&
                        isShowDialog.value != true &&
                        isModified.value != true
            doUpdate.postValue(newDoUpdate)
        }
        // Each of the four inputs re-runs the same check, so a change to any one of them
        // recomputes the gate from the current values of all four.
        doUpdate.addSource(recUpdate) {
            doUpdateLogic()
        }
        doUpdate.addSource(isScroll) {
            doUpdateLogic()
        }
        doUpdate.addSource(isShowDialog) {
            doUpdateLogic()
        }
        doUpdate.addSource(isModified) {
            doUpdateLogic()
        }
    }

    /**
     * Out-of-range input is ignored: with 3 messages, position 3 or -1 leaves the header
     * unchanged. A value is posted only when the formatted time differs, which avoids repeated
     * identical emissions while scrolling.
     */
    private fun updateHeaderTime(messageBeans: List<DeviceShareMessageBean>?, position: Int?) {
        if (messageBeans == null || position == null || position < 0 || position >= messageBeans.size) {
            return
        }
        messageBeans[position].apply {
            val formattedTime = DateUtils.formatTime(time)
            if (formattedTime != headerTime.value) {
                headerTime.postValue(formattedTime)
            }
        }
    }

    private fun refreshMessageSnapshot() {
        // Posting an empty list first makes noMessage true and clears the selection until new data
        // is posted.
        messages.postValue(emptyList())
        IPCApplication.INSTANCE.ipcAppContext.shareMsgSnapShot()
    }

    private fun initSources() {
        // Initial values are set synchronously so that the first observers see defaults; every
        // later change is posted.
        headerTime.value = ""
        noMessage.value = false
        selectedMsg.value = ArrayList()
        isSelectedAll.value = false
        headerTime.addSource(messages) { messageBeans ->
            updateHeaderTime(messageBeans, scrollPosition.value)
        }
        headerTime.addSource(scrollPosition) { position ->
            updateHeaderTime(messages.value, position)
        }
        noMessage.addSource(messages) { messageBeans ->
            val newNoMessage = messageBeans.isEmpty()
            if (newNoMessage != noMessage.value) {
                noMessage.postValue(newNoMessage)
            }
        }
        // The selection is cleared whenever the list or the edit mode changes
        selectedMsg.addSource(messages) {
            selectedMsg.postValue(ArrayList())
        }
        selectedMsg.addSource(isModified) {
            selectedMsg.postValue(ArrayList())
        }
        isSelectedAll.addSource(selectedMsg) { selectMsg ->
            val newSelectAll = messages.value?.size == selectMsg.size
            if (newSelectAll != isSelectedAll.value) {
                isSelectedAll.postValue(newSelectAll)
            }
        }
    }

    /**
     * While editing, the first back press only leaves edit mode; a later press finishes the
     * screen.
     */
    fun onBackPressed() {
        isModified.value.let {
            if (it == true) {
                isModified.postValue(false)
            } else {
                vmInterface?.onFinish()
            }
        }
    }

    /**
     * An empty or null selection does nothing.
     */
    fun deleteSelected() {
        if ((selectedMsg.value?.size ?: 0) == 0) {
            return
        }
        val size = messageRepository.deleteMessages(selectedMsg.value!!, object : AppEventCallback {
            override fun onResult(event: IPCAppEvent.AppEvent) {
                vmInterface?.showProgress(0, true)
                isModified.postValue(false)
                // A non-zero param0 counts as failure, and param1 is turned into the error text.
                if (event.param0 != 0) {
                    vmInterface?.showError(
                        IPCApplication.INSTANCE.ipcAppContext.getErrorMessage(
                            event.param1
                        )
                    )
                }
            }
        })
        // The progress opens only when the repository returns a positive count; the callback
        // closes it by passing 0 and true.
        if (size > 0) {
            vmInterface?.showProgress(R.string.message_device_deleting, false)
        }
    }

    /**
     * With nothing selected, every row is marked.
     */
    fun markAllOrSelected() {
        if ((selectedMsg.value?.size ?: 0) == 0) {
            markAll()
        } else {
            markSelected()
        }
    }

    fun doUpdateMessage() {
        Logger.log(tag, "do update message")
        // Clearing the flag first drops doUpdate to false, so the reload is not triggered again.
        recUpdate.postValue(false)
        refreshMessageSnapshot()
    }

    /**
     * Cycles through three states: outside edit mode it enters edit mode; in edit mode without
     * everything selected it selects indices 0 to size-1 (4 messages give [0,1,2,3]); when all are
     * selected it clears the selection.
     */
    fun toggleEditMode() {
        if (isModified.value == true && (isSelectedAll.value == false)) {
            isSelectedAll.postValue(true)
            // With an empty list, 0..-1 is an empty range, so the selection stays empty.
            selectedMsg.postValue((0..(messages.value?.size ?: 0) - 1).toMutableList())
        } else if (isSelectedAll.value == true) {
            isSelectedAll.postValue(false)
            selectedMsg.postValue(ArrayList())
        } else {
            isModified.postValue(true)
        }
    }

    fun onItemClicked(messageBean: DeviceShareMessageBean, position: Int) {
        if (isModified.value == true) {
            // The current list is changed in place and re-posted so that observers are notified.
            val newList = selectedMsg.value ?: ArrayList()
            if (newList.contains(position)) {
                newList.remove(position)
            } else {
                newList.add(position)
            }
            selectedMsg.postValue(newList)
        } else {
            // Outside edit mode an unread row (isRead == 0) is marked with a callback that ignores
            // the result, and the share screen opens without waiting for it.
            if (messageBean.isRead == 0)
                messageRepository.markMessages(mutableListOf(position), markReadCallback())
            DeviceShareMainActivity.startFromActivity(vmInterface?.activity, 1)
        }
    }

    /**
     * Deletes one row by index without a progress dialog; the callback still leaves edit mode and
     * reports failure.
     */
    fun deleteItem(item: DeviceShareMessageBean, position: Int) {
        messageRepository.deleteMessages(mutableListOf(position), object : AppEventCallback {
            override fun onResult(event: IPCAppEvent.AppEvent) {
                isModified.postValue(false)
                if (event.param0 != 0) {
                    vmInterface?.showError(
                        IPCApplication.INSTANCE.ipcAppContext.getErrorMessage(
                            event.param1
                        )
                    )
                }
            }
        })
    }

    /**
     * Builds indices 0 to size-1 from the current list; a null list gives an empty range.
     */
    fun markAll() {
        val size = messageRepository.markMessages(
            (0..(messages.value?.size ?: 0) - 1).toMutableList(),
            object : AppEventCallback {
                override fun onResult(event: IPCAppEvent.AppEvent) {
                    vmInterface?.showProgress(0, true)
                    isModified.postValue(false)
                    if (event.param0 != 0) {
                        vmInterface?.showError(
                            IPCApplication.INSTANCE.ipcAppContext.getErrorMessage(
                                event.param1
                            )
                        )
                    }
                }
            }
        )
        if (size > 0) {
            vmInterface?.showProgress(R.string.message_device_marking, false)
        }
    }

    fun markSelected() {
        // Relies on selectedMsg being non-null, which holds because initSources sets it to an
        // empty list.
        val size = messageRepository.markMessages(selectedMsg.value!!, object : AppEventCallback {
            override fun onResult(event: IPCAppEvent.AppEvent) {
                vmInterface?.showProgress(0, true)
                isModified.postValue(false)
                if (event.param0 != 0) {
                    vmInterface?.showError(
                        IPCApplication.INSTANCE.ipcAppContext.getErrorMessage(
                            event.param1
                        )
                    )
                }
            }
        })
        if (size > 0) {
            vmInterface?.showProgress(R.string.message_device_marking, false)
        }
    }

    fun postScrollPosition(position: Int) {
        scrollPosition.postValue(position)
    }


    /**
     * Switches between no rows and all rows without changing edit mode.
     */
    fun toggleSelection() {
        if (isSelectedAll.value == true) {
            selectedMsg.postValue(ArrayList())
        } else {
            selectedMsg.postValue((0..(messages.value?.size ?: 0) - 1).toMutableList())
        }
    }

    /**
     * This setter and setShowDialog feed the doUpdate gate, so updates wait while the list moves
     * or a dialog is shown.
     */
    fun setScroll(isScroll: Boolean) {
        this.isScroll.postValue(isScroll)
    }

    fun setShowDialog(isShow: Boolean) {
        this.isShowDialog.postValue(isShow)
    }

    fun setRecUpdate(isRecUpdate: Boolean) {
        Logger.log(tag,"recUpdate:$isRecUpdate")
        this.recUpdate.postValue(isRecUpdate)
    }

    fun setVMInterface(shareListVMInterface: ShareListVMInterface?) {
        vmInterface = shareListVMInterface
    }

    /**
     * Releases the repository held by this view model.
     */
    fun onDestroy() {
        messageRepository.release()
    }

    /**
     * Each resume clears the list and requests a new snapshot.
     */
    fun onResume() {
        refreshMessageSnapshot()
    }

    private fun markReadCallback() = object : AppEventCallback {
        override fun onResult(event: IPCAppEvent.AppEvent) {
        }
    }

    /**
     * In this class showProgress receives a string resource with false to open the progress and 0
     * with true to close it; activity is the context used to start the share screen.
     */
    interface ShareListVMInterface {
        fun showProgress(resId: Int, isClose: Boolean)
        fun showError(message: String)
        val activity: BaseActivity
        fun onFinish()
    }
}
