/*
 * Shows every item of the phone album as a three-column grid and runs a select mode for deleting
 * and exporting. readItems flattens the album's sections into a list of section-and-row Points. A
 * grid position indexes that list, and the selected set holds positions. loadAlbum asks the album
 * to reload and reads at once; the app-event handler reads again when the reload finishes. A
 * delete sends one request, and the album-event handler matching its id reports the result, then
 * leaves select mode and reloads. After every change, reportSelection updates the bottom bar and
 * the host AlbumActivity's title and select-all state.
 */
package com.jaltatia.ipc.ui.album;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.vigi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The photos and clips saved in the phone album, newest section first, as a grid. A tap opens the
 * item; in select mode taps mark items and the host's select-all state follows, and the bar below
 * deletes or exports the marked items.
 */
public class AlbumGridListFragment extends Fragment {
    private static final int SPAN_COUNT = 3;

    private final IPCAppContext appContext = IPCApplication.instance.getAppContext();
    private final List<Point> items = new ArrayList<>();
    /**
     * Holds grid positions, not Points. Positions are valid only for the current items, which is
     * why readItems clears this set.
     */
    private final Set<Integer> selected = new HashSet<>();
    private boolean selectMode;
    private int loadRequestId;
    private int deleteRequestId;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private View selectBar;
    private Button deleteButton;
    private Button exportButton;

    private final IPCAppEvent.AlbumEventHandler albumEventHandler = new IPCAppEvent.AlbumEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AlbumEvent event) {
            if (event.id == deleteRequestId) {
                deleteRequestId = 0;
                toast(getString(event.param0 == 0 ? R.string.album_delete_success : R.string.album_delete_fail));
                leaveSelectMode();
            }
        }
    };

    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == loadRequestId) {
                loadRequestId = 0;
                readItems();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), SPAN_COUNT));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                // Makes each cell square at one third of the grid's width: a width of 1080 gives
                // 360. Before the grid is measured its width is 0, and 240 pixels is used instead.
                int size = parent.getWidth() / SPAN_COUNT;
                image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : 240));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Point item = items.get(position);
                ImageView image = (ImageView) holder.itemView;
                String path = appContext.localAlbumReqGetPath(item.x, item.y);
                if (path != null) {
                    Glide.with(image).load(new File(path)).into(image);
                }
                // In select mode, unselected items are dimmed to half opacity; outside select
                // mode, every item is fully opaque.
                image.setAlpha(selectMode && !selected.contains(position) ? 0.5f : 1f);
                // The position is read when the item is clicked, not when it is bound, so it
                // follows later changes. onItemClick rejects the -1 returned for a holder that is
                // no longer in the adapter.
                image.setOnClickListener(v -> onItemClick(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        grid.setAdapter(adapter);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(inflater.getContext());
        deleteButton = new Button(inflater.getContext());
        deleteButton.setId(R.id.album_detail_delete_iv);
        deleteButton.setText(R.string.common_delete);
        deleteButton.setOnClickListener(v -> deleteSelected());
        exportButton = new Button(inflater.getContext());
        exportButton.setId(R.id.album_detail_download_iv);
        exportButton.setText(R.string.pb_album_export);
        exportButton.setOnClickListener(v -> exportSelected());
        bar.addView(deleteButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(exportButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // The bar stays hidden until reportSelection shows it in select mode.
        bar.setVisibility(View.GONE);
        selectBar = bar;
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private ArrayList<Point> selectedPoints() {
        ArrayList<Point> points = new ArrayList<>();
        // Turns each selected position back into its section and row through the current items
        // list.
        for (int position : selected) {
            points.add(items.get(position));
        }
        return points;
    }

    /** Deletes the marked items; the album's reply leaves select mode and reloads the grid. */
    private void deleteSelected() {
        ArrayList<Point> points = selectedPoints();
        int[] sections = new int[points.size()];
        int[] rows = new int[points.size()];
        for (int i = 0; i < points.size(); i++) {
            // Splits the Points into two parallel arrays: sections[i] and rows[i] describe the
            // same item.
            sections[i] = points.get(i).x;
            rows[i] = points.get(i).y;
        }
        deleteRequestId = appContext.localAlbumReqDeleteItems(sections, rows);
        // A negative id means the request was not sent, so no reply will come to leave select
        // mode.
        if (deleteRequestId < 0) {
            toast(getString(R.string.album_delete_fail));
        }
    }

    /** Exports the marked items to the phone's gallery, with the export dialog's progress and result. */
    private void exportSelected() {
        FileExportDialogFragment.showExport(selectedPoints(), new FileExportDialogFragment.ExportCallback() {
            @Override
            public void onFileExported(String toast) {
                toast(toast);
            }

            @Override
            public void onExportComplete(int successCount, int failCount) {
                // With no failures the export counts as a success, with no successes as a failure,
                // and otherwise as partial: 3 exported and 1 failed shows the partial message with
                // 3 and 1.
                if (failCount <= 0) {
                    toast(getString(R.string.album_export_success));
                } else if (successCount <= 0) {
                    toast(getString(R.string.album_export_fail));
                } else {
                    toast(getString(R.string.album_export_partial, successCount, failCount));
                }
                leaveSelectMode();
            }
        }, getParentFragmentManager());
    }

    private void leaveSelectMode() {
        if (selectMode) {
            // toggleSelectMode flips the mode, so it is called only when select mode is on;
            // otherwise it would enter select mode.
            toggleSelectMode();
        }
        loadAlbum();
    }

    private void toast(String text) {
        // A reply can arrive after the fragment has left its activity; without a context, the
        // toast is skipped.
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both handlers are registered with the view and removed in onDestroyView, so replies
        // never reach a grid that is gone.
        appContext.registerEventListener(eventHandler);
        appContext.registerEventListener(albumEventHandler);
        loadAlbum();
    }

    @Override
    public void onDestroyView() {
        appContext.unregisterEventListener(eventHandler);
        appContext.unregisterEventListener(albumEventHandler);
        super.onDestroyView();
    }

    /** Asks the album to reload; the grid is refreshed now and again when the reload is done. */
    public void loadAlbum() {
        // The returned id is matched by the app-event handler, which reads the items again once
        // the reload is done.
        loadRequestId = appContext.localAlbumReqLoadData();
        readItems();
    }

    private void readItems() {
        items.clear();
        selected.clear();
        int sections = appContext.localAlbumReqGetNumberOfSection();
        for (int section = 0; section < sections; section++) {
            int rows = appContext.localAlbumReqGetNumberOfItemInSection(section);
            for (int row = 0; row < rows; row++) {
                // Sections of 2 and 3 items give (0,0), (0,1), (1,0), (1,1), (1,2) at positions 0
                // to 4.
                items.add(new Point(section, row));
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Tells the host whether there is anything to select.
        if (getActivity() instanceof AlbumActivity) {
            ((AlbumActivity) getActivity()).updateSelectButton(!items.isEmpty());
        }
    }

    private void onItemClick(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (!selectMode) {
            // Outside select mode, a tap opens the item's detail screen instead of marking it.
            AlbumDetailActivity.startFromFragment(requireActivity(), this, items.get(position));
            return;
        }
        // Toggles the mark: remove returns false when the position was not marked, and then it is
        // added.
        if (!selected.remove(position)) {
            selected.add(position);
        }
        adapter.notifyItemChanged(position);
        reportSelection();
    }

    public void toggleSelectMode() {
        selectMode = !selectMode;
        selected.clear();
        adapter.notifyDataSetChanged();
        reportSelection();
    }

    /** Selects every item, or clears the selection when all are selected. */
    public void selectAll() {
        // With 5 items and 5 marked, this clears the selection; otherwise it marks positions 0 to
        // 4. With no items both sizes are 0, so the selection is cleared.
        if (selected.size() == items.size()) {
            selected.clear();
        } else {
            for (int i = 0; i < items.size(); i++) {
                selected.add(i);
            }
        }
        adapter.notifyDataSetChanged();
        reportSelection();
    }

    /** Leaves select mode on back; returns false when there was nothing to leave. */
    public boolean handleBackPressed() {
        if (!selectMode) {
            return false;
        }
        toggleSelectMode();
        return true;
    }

    private void reportSelection() {
        if (selectBar != null) {
            selectBar.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            // Delete and export are enabled only while at least one item is marked.
            deleteButton.setEnabled(!selected.isEmpty());
            exportButton.setEnabled(!selected.isEmpty());
        }
        if (getActivity() instanceof AlbumActivity) {
            AlbumActivity host = (AlbumActivity) getActivity();
            // Reports all selected only when there are items and every one is marked, so an empty
            // grid never shows as all selected.
            host.setAllSelected(!items.isEmpty() && selected.size() == items.size());
            host.updateTitleBar(selectMode);
        }
    }
}
