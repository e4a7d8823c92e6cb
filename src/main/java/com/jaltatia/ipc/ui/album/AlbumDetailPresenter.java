/*
 * Handles deleting the selected album item. onDismiss sends a delete request for the selected
 * point to dataSource and keeps the returned request id, and an AlbumEvent handler registered in
 * start later reports the result to the view. Point added and removed calls pass straight to the
 * view. start must run before recycle, because recycle unregisters from the appContext that start
 * fetches.
 */
package com.jaltatia.ipc.ui.album;

import android.graphics.Point;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;

class AlbumDetailPresenter implements AlbumContracts.ViewController {
    private AlbumContracts.SelectionCallback view;

    private LocalAlbumApi dataSource;

    private IPCAppContext appContext;

    private int deleteRequestId;

    private IPCAppEvent.AlbumEventHandler eventHandler = new IPCAppEvent.AlbumEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AlbumEvent event) {
            // Only the event that answers the latest delete request counts: param0 0 hides the
            // page, and any other value shows it again.
            if (event.id == deleteRequestId) {
                if (event.param0 == 0) {
                    view.onPageHidden();
                } else {
                    view.onPageShown();
                }
            }
        }
    };

    AlbumDetailPresenter(@NonNull AlbumContracts.SelectionCallback viewImpl,
                         LocalAlbumApi dataSource) {
        this.view = viewImpl;
        this.dataSource = dataSource;
    }

    @Override
    public void onDismiss() {
        view.onSelectionCleared();

        Point point = view.getSelectedPoint();
        // x goes into the pIds array and y into the fileIds array, one element each, so a single
        // item is deleted.
        int[] pIds = new int[]{point.x};
        int[] fileIds = new int[]{point.y};
        deleteRequestId = dataSource.localAlbumReqDeleteItems(pIds, fileIds);
        // A negative id means no request was issued, so the page is shown again right away instead
        // of waiting for an event.
        if (deleteRequestId < 0) {
            view.onPageShown();
        }
    }

    @Override
    public void onPointAdded(Point point) {
        view.onPointSelected(point);
    }

    @Override
    public void onPointRemoved(Point point) {
        view.onPointDeselected(point);
    }

    @Override
    public void recycle() {
        appContext.unregisterEventListener(eventHandler);
    }

    @Override
    public void start() {
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(eventHandler);
    }
}
