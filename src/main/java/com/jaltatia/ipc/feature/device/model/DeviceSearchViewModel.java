/*
 * Runs a keyword search in two steps. First, refreshDeviceList asks the app context to reload the
 * current site's device list. Then the reply event, matched by request id, filters that list into
 * matches by a case-insensitive substring test on each alias. Matches are handed out on
 * deviceListSubject in pages of 20: the first page at once, and each later one when loadDeviceList
 * is called with the same keyword. Errors go to errorSubject as text.
 */
package com.jaltatia.ipc.feature.device.model;

import androidx.lifecycle.ViewModel;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Searches the devices of the selected site by name. The site's device list is asked for again on
 * each new keyword; the matches are handed out a page at a time.
 */
public class DeviceSearchViewModel extends ViewModel {
    private static final int PAGE_SIZE = 20;

    private final IPCAppContext appContext = IPCApplication.instance.getAppContext();
    private final PublishSubject<List<DeviceBean>> deviceListSubject = PublishSubject.create();
    private final PublishSubject<String> errorSubject = PublishSubject.create();
    private final List<DeviceBean> matches = new ArrayList<>();
    private String keyword = "";
    private int requestId;
    private int loadedCount;
    private boolean firstPage = true;

    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Only the reply to the latest refresh is handled. An earlier refresh's reply is
            // ignored once a newer one has been sent.
            if (event.id != requestId) {
                return;
            }
            requestId = 0;
            if (event.param0 != 0) {
                errorSubject.onNext(appContext.getErrorMessage(event.param1));
                return;
            }
            DeviceListPage page = appContext.getSiteDeviceList(currentSiteId());
            matches.clear();
            if (page != null && page.deviceList != null) {
                String key = keyword.toLowerCase(Locale.getDefault());
                for (DeviceBean device : page.deviceList) {
                    String alias = device.getAlias();
                    // An empty keyword keeps every device. A device with a null alias is kept only
                    // in that case.
                    if (key.isEmpty() || (alias != null && alias.toLowerCase(Locale.getDefault()).contains(key))) {
                        matches.add(device);
                    }
                }
            }
            // Example: 45 matches give pages of 20, 20 and 5, and hasNextPage turns false after
            // the third.
            loadedCount = 0;
            firstPage = true;
            emitNextPage();
        }
    };

    public DeviceSearchViewModel() {
        appContext.registerEventListener(eventHandler);
    }

    public Observable<List<DeviceBean>> getDeviceListSubject() {
        return deviceListSubject;
    }

    public Observable<String> getErrorSubject() {
        return errorSubject;
    }

    /** Whether the last list handed out was the first page of a search. */
    public boolean firstPage() {
        return firstPage;
    }

    public boolean hasNextPage() {
        return loadedCount < matches.size();
    }

    public void refreshDeviceList(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
        // A negative id means the request was not sent, so its error text is published at once.
        requestId = appContext.reqSiteDeviceList(currentSiteId(), 0);
        if (requestId < 0) {
            errorSubject.onNext(appContext.getErrorMessage(requestId));
            requestId = 0;
        }
    }

    public void loadDeviceList(String keyword) {
        // A changed keyword starts a new search instead of a next page. Null counts as the empty
        // keyword.
        if (!this.keyword.equals(keyword == null ? "" : keyword)) {
            refreshDeviceList(keyword);
            return;
        }
        firstPage = false;
        emitNextPage();
    }

    private void emitNextPage() {
        int end = Math.min(matches.size(), loadedCount + PAGE_SIZE);
        // subList is a view of matches, which the next search clears, so it is copied before
        // publishing. When loadedCount already equals the size, an empty page is published.
        List<DeviceBean> page = new ArrayList<>(matches.subList(loadedCount, end));
        loadedCount = end;
        deviceListSubject.onNext(page);
    }

    private long currentSiteId() {
        return SiteDataManager.INSTANCE.getSiteInfo().getId();
    }

    @Override
    protected void onCleared() {
        appContext.unregisterEventListener(eventHandler);
        super.onCleared();
    }
}
