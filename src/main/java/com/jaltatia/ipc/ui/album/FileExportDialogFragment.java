/*
 * Modal export dialog. showExport passes the chosen item positions as arguments and keeps the
 * callback on the instance. On first view creation the positions are split into section and row
 * arrays, the DCIM app folder is created, the listener is registered, and one export request is
 * started. Each matching event counts a success or a failure until every file is accounted for;
 * the totals then go to the callback and the dialog closes. The instance is retained across host
 * recreation, with the listener detached while the view is gone.
 */
package com.jaltatia.ipc.ui.album;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.AppComponentProvider;
import com.jaltatia.vigi.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Exports album files to the public camera folder while showing progress. Every album event that
 * answers the export request reports one file: param0 0 for exported, anything else for failed.
 */
public class FileExportDialogFragment extends DialogFragment {
    private static final String TAG = FileExportDialogFragment.class.getSimpleName();
    private static final String ARG_POINTS = "points";

    public interface ExportCallback {
        void onFileExported(String toast);

        void onExportComplete(int successCount, int failCount);
    }

    /**
     * Kept only in memory, not in the arguments; set by showExport.
     */
    private ExportCallback callback;
    private IPCAppContext appContext;
    private int exportRequestId;
    /**
     * Survives host recreation with the retained instance, so the export is requested only once.
     */
    private boolean exportStarted;
    private int total;
    private int successCount;
    private int failCount;

    private final IPCAppEvent.AlbumEventHandler eventHandler = new IPCAppEvent.AlbumEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AlbumEvent event) {
            if (event.id != exportRequestId) {
                return;
            }
            if (event.param0 == 0) {
                successCount++;
            } else {
                failCount++;
            }
            // Example: total 3 with replies 0, 5, 0 gives 2 exported and 1 failed, and the third
            // reply finishes.
            if (successCount + failCount >= total) {
                finish();
            }
        }
    };

    public static void showExport(ArrayList<Point> points, ExportCallback callback, FragmentManager fragmentManager) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_POINTS, points);
        FileExportDialogFragment fragment = new FileExportDialogFragment();
        fragment.setArguments(args);
        fragment.callback = callback;
        // Retaining keeps the counters, the request id and the callback across a configuration
        // change instead of restarting the export.
        fragment.setRetainInstance(true);
        // The dialog stays up until finish, or until a refused request dismisses it.
        fragment.setCancelable(false);
        fragment.show(fragmentManager, TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new ProgressBar(requireContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (exportStarted) {
            // The view is recreated only with the host, so the callback belongs to a destroyed
            // screen.
            callback = null;
            // onDestroyView removed the listener, so it is put back for the rest of the export.
            appContext.registerEventListener(eventHandler);
            return;
        }
        exportStarted = true;
        ArrayList<Point> points = requireArguments().getParcelableArrayList(ARG_POINTS);
        total = points.size();
        // Parallel arrays: entry i holds the section and row of points[i].
        int[] sections = new int[total];
        int[] rows = new int[total];
        for (int i = 0; i < total; i++) {
            sections[i] = points.get(i).x;
            rows[i] = points.get(i).y;
        }
        File exportDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                getString(R.string.app_name));
        exportDir.mkdirs();
        LocalAlbumApi album = AppComponentProvider.getAlbumAppContext();
        appContext = IPCApplication.instance.getAppContext();
        // Registered before the request, so the listener is ready for its replies.
        appContext.registerEventListener(eventHandler);
        album.localAlbumSetExportPath(exportDir.getAbsolutePath());
        exportRequestId = album.localAlbumExportItems(sections, rows);
        if (exportRequestId < 0) {
            // No event will answer a request that was not issued.
            if (callback != null) {
                callback.onFileExported(appContext.getErrorMessage(exportRequestId));
            }
            appContext.unregisterEventListener(eventHandler);
            dismissAllowingStateLoss();
        }
    }

    private void finish() {
        // Later events with the same id are no longer counted.
        appContext.unregisterEventListener(eventHandler);
        if (callback != null) {
            callback.onExportComplete(successCount, failCount);
        }
        // Dismissal tolerates state loss because the last reply may arrive after the host saved
        // its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // appContext is still null when the view goes before any request was prepared.
        if (appContext != null) {
            appContext.unregisterEventListener(eventHandler);
        }
        super.onDestroyView();
    }
}
