/*
 * Fetches the list of each site's latest message and publishes it to observers. refreshSiteMsgList
 * starts a request on the app context and keeps its request id. The handler registered in the
 * constructor waits for the event with that id, clears the loading flag, and then publishes either
 * an error pair or the site list sorted newest first. onCleared unregisters the handler, so the
 * listener lives only as long as the view model.
 */
package com.jaltatia.ipc.feature.message.model;

import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.ViewModel;

import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;

import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VMSMessageViewModel extends ViewModel {
    private static final String TAG = "VMSMessageViewModel";
    private int siteListReqId=0;
    private boolean loading = false;//站点列表请求中标志位
    public PublishSubject<List<VMSSiteMessageBean>> listSubject = PublishSubject.create();
    public PublishSubject<Pair<Integer, String>> errorSubject = PublishSubject.create();
    private IPCAppEvent.AppEventHandler mAppEventHandler;
    private IPCAppContext mIPCAppContext = IPCApplication.instance.getAppContext();

    public VMSMessageViewModel() {
        mAppEventHandler = appEvent -> {
            // Events for other requests are ignored, and only the id of the most recent request is
            // kept.
            if (appEvent.id==siteListReqId){
                loading=false;
                if (handError(appEvent)) return;
                List<VMSSiteMessageBean> list =mIPCAppContext.getSiteListMessage();
                if (list != null) {
                     sortMessageDate(list);
                } else {
                    // The subject takes no null, so no site list is published as an empty one.
                    list = Collections.emptyList();
                }
                listSubject.onNext(list);
            }
        };
        register();
    }


    //处理返回的错误信息
    private boolean handError(IPCAppEvent.AppEvent appEvent) {
        // A non-zero param0 is taken as the error code. The published pair carries that code
        // together with the message looked up from param1.
        if (appEvent.param0 != 0) {
            String errorMsg = mIPCAppContext.getErrorMessage(appEvent.param1);
            errorSubject.onNext(new Pair<>(appEvent.param0, errorMsg));
            Log.d(TAG, "error id=" + appEvent.id + " errorMsg" + errorMsg);
            return true;
        }
        Log.d(TAG, "success id=" + appEvent.id);
        return false;
    }

    private void register() {
        mIPCAppContext.registerEventListener(mAppEventHandler);
    }

    private void unregister() {
        mIPCAppContext.unregisterEventListener(mAppEventHandler);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        unregister();
    }

    //拉取站点列表消息
    public void refreshSiteMsgList() {
        if (!AppLoginInfo.getInstance().isLoggedIn()){//未登录不请求
            return;
        }

        if (loading){//正在请求中
            return;
        }
        // Set before the request is sent, so a call that arrives while the request is running
        // returns early. The handler clears the flag when the matching event arrives.
        loading=true;
        siteListReqId = mIPCAppContext.devReqSiteListInfos();
    }

    //消息列表按时间降序排列
    public void sortMessageDate(List<VMSSiteMessageBean> messages){
        Collections.sort(messages, new Comparator<VMSSiteMessageBean>() {
            @Override
            public int compare(VMSSiteMessageBean a, VMSSiteMessageBean b) {
                // The arguments are swapped to sort in descending order: times 100, 300 and 200
                // come out as 300, 200, 100.
                return Long.compare(b.getSiteLastMessageCreateTime(), a.getSiteLastMessageCreateTime());
            }
        });

    }


}
