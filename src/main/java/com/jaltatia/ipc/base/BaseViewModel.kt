/*
 * Each view model registers with the shared app context when it is constructed and unregisters in
 * onCleared, so handleEvent receives events from construction until the model is cleared.
 */
package com.jaltatia.ipc.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltatia.ipc.app.IPCApplication
import com.jaltatia.ipc.bean.IPCAppEvent
import com.jaltatia.ipc.core.IPCAppContext

/**
 * Base of the screens' view models: receives the app's native events while alive and hands
 * toast and loading requests to the hosting screen through [toastEvent] and [loadingShowEvent].
 */
abstract class BaseViewModel : ViewModel(), LifecycleObserver, IPCAppEvent.AppEventHandler {

    /**
     * This resolves through IPCApplication.getAppContext, which creates the context if absent, so
     * it is never null here.
     */
    protected val mIPCAppContext: IPCAppContext = IPCApplication.INSTANCE.appContext

    val toastEvent = MutableLiveData<String>()

    val loadingShowEvent = MutableLiveData<Boolean>()

    init {
        mIPCAppContext.registerEventListener(this)
    }

    override fun onEventMainThread(event: IPCAppEvent.AppEvent) {
        handleEvent(event)
    }

    open fun handleEvent(event: IPCAppEvent.AppEvent) {}

    protected fun showToast(msg: String) {
        // postValue lets worker threads ask for a toast; when several are posted before the main
        // thread runs, only the last is delivered.
        toastEvent.postValue(msg)
    }

    protected fun showLoading() {
        loadingShowEvent.postValue(true)
    }

    protected fun hideLoading() {
        loadingShowEvent.postValue(false)
    }

    override fun onCleared() {
        mIPCAppContext.unregisterEventListener(this)
        super.onCleared()
    }
}
