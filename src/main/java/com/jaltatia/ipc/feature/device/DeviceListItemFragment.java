/*
 * Lists one site's devices in a RecyclerView and keeps them in step with SiteDataManager.
 * onViewCreated builds the adapter for the current list mode, subscribes to the mode stream and to
 * the four DeviceContext click streams, then starts a cache read and a VMS request for the same
 * site. Both results pass through onDevicesLoaded, which stores the list in SiteDataManager before
 * handing it to the adapter, and siteAnswered decides which of them wins. The VMS answer comes
 * back as an app event matched by the request id. onDestroyView unregisters the event handler and
 * drops every subscription.
 */
package com.jaltatia.ipc.feature.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.feature.device.cache.DeviceListCache;
import com.jaltatia.ipc.feature.device.model.DeviceContext;
import com.jaltatia.ipc.feature.device.model.DeviceListPage;
import com.jaltatia.ipc.feature.device.model.SiteDataManager;
import com.jaltatia.ipc.ui.deviceSetting.entrance.DeviceSettingActivity;
import com.jaltatia.ipc.ui.preview.PreviewActivity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The devices of one site (argument: the site id, -1 for the current site) as an expandable list
 * in the list mode SiteDataManager keeps: first from the cache, then from the site's device list
 * the VMS answers (cached again; a cache read that comes after it is dropped). A device tap goes to SiteDataManager, a channel tap opens its
 * live view, the setting entries open the device settings.
 */
public class DeviceListItemFragment extends Fragment {
    private static final String KEY_SITE_ID = "key_site_id";

    private final DeviceContext deviceContext = new DeviceContext();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private RecyclerView listView;
    private DeviceAdapter adapter;
    private final IPCAppContext appContext = IPCApplication.instance.getAppContext();
    /**
     * Id returned by reqSiteDeviceList for the pending request; it is reset to 0 once that request
     * is answered.
     */
    private int siteDeviceListReqId;
    /** Set once the VMS answers: its list is newer than the cache, so a cache read that comes after it is dropped. */
    private boolean siteAnswered;

    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // The handler receives every app event; only the answer to this fragment's own request
            // gets past this check.
            if (event.id != siteDeviceListReqId) {
                return;
            }
            // Reset before anything else, so a repeated event with the same id fails the check
            // above.
            siteDeviceListReqId = 0;
            // A non-zero param0 shows a toast built from param1 and keeps siteAnswered false, so
            // the list on screen stays and a late cache read can still fill it.
            if (event.param0 != 0) {
                Toast.makeText(requireContext(), appContext.getErrorMessage(event.param1), Toast.LENGTH_SHORT).show();
                return;
            }
            DeviceListPage page = appContext.getSiteDeviceList(getSiteId());
            // A null page or list changes nothing and also keeps siteAnswered false.
            if (page != null && page.deviceList != null) {
                siteAnswered = true;
                onDevicesLoaded(page.deviceList);
                DeviceListCache.INSTANCE.cacheDeviceList(getSiteId(), page.deviceList);
            }
        }
    };

    public static String getArgumentKey() {
        return KEY_SITE_ID;
    }

    private long getSiteId() {
        long siteId = getArguments() != null ? getArguments().getLong(KEY_SITE_ID, -1L) : -1L;
        // A missing argument, or no arguments bundle, gives -1, which means the site
        // SiteDataManager holds at the moment of the call. For example, an argument of 42 always
        // gives 42, while -1 follows the current site each time this runs.
        return siteId == -1L ? SiteDataManager.INSTANCE.getSiteInfo().getId() : siteId;
    }

    /** A new adapter per mode change: the cells of the two modes differ. */
    private void showList(int mode) {
        adapter = new DeviceAdapter(mode, deviceContext);
        // The new adapter starts from SiteDataManager's list, not the old adapter's data; this
        // holds because onDevicesLoaded always updates both.
        adapter.setData(SiteDataManager.INSTANCE.getCurDeviceList());
        listView.setAdapter(adapter);
    }

    private void onDevicesLoaded(java.util.List<DeviceBean> devices) {
        SiteDataManager.INSTANCE.updateCurDeviceList(devices);
        adapter.setData(devices);
    }

    private void onChannelClick(DeviceBean device, ChannelBean channel) {
        PreviewActivity.startPreviewFromFragment(this, new long[]{device.getDeviceID()},
                new int[]{channel.getChannelID()}, device.getListType(), 0, new VideoConfigureBean());
    }

    private void onDeviceSettingClick(DeviceBean device) {
        // A channel's setting entry also comes here, so it opens the settings with the device's
        // own channel id, not the tapped channel's.
        DeviceSettingActivity.startFromFragment(this, device.getDeviceID(), device.getListType(), device.getChannelID());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = new RecyclerView(inflater.getContext());
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return listView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showList(SiteDataManager.INSTANCE.getListMode());
        disposables.add(SiteDataManager.INSTANCE.getListModeSubject().subscribe(this::showList));
        disposables.add(deviceContext.getDeviceClickSubject().subscribe(SiteDataManager.INSTANCE::click));
        disposables.add(deviceContext.getChannelClickSubject().subscribe(pair -> onChannelClick(pair.getFirst(), pair.getSecond())));
        disposables.add(deviceContext.getDeviceSettingClickSubject().subscribe(this::onDeviceSettingClick));
        disposables.add(deviceContext.getChannelSettingClickSubject().subscribe(pair -> onDeviceSettingClick(pair.getFirst())));
        // No cache yet (or an unreadable one) leaves the list SiteDataManager already holds.
        // The read is not disposed when the VMS answers: a missing file's error would then reach no one and end the app.
        disposables.add(DeviceListCache.INSTANCE.observeDeviceList(getSiteId()).subscribe(list -> {
            // If the cache answers first, the cached list shows until the VMS list replaces it; if
            // the VMS answers first, the cached list is never shown.
            if (!siteAnswered) {
                onDevicesLoaded(list);
            }
        }, error -> {
        }));
        // Registered before the request is sent, so no answer to that request can be missed.
        appContext.registerEventListener(eventHandler);
        siteDeviceListReqId = appContext.reqSiteDeviceList(getSiteId(), 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, a later answer would still reach this fragment and update an adapter whose
        // view is gone.
        appContext.unregisterEventListener(eventHandler);
        // clear keeps the container usable for the subscriptions of a recreated view.
        disposables.clear();
    }
}
