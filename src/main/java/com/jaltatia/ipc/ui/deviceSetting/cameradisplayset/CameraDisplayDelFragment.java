/*
 * Multi-select deletion screen shown inside `CameraDisplayAlbumActivity`. It shares the activity's
 * `paramBeans` list with a grid adapter and keeps `selectedPositions`, a list of item indexes that
 * the adapter also receives. `onItemCheck` and `toggleSelectAll` change the selection, and
 * `updateBottomBar` then refreshes the title and delete button. Deleting goes through a confirm
 * dialog to `requestDelete`, which sends the items' ids and stores the request id. The matching
 * app event reaches `handleDeleteResult`, which removes the deleted beans from the activity's list
 * and pops this fragment. `initData` runs in `onCreate` before `onCreateView` builds the views
 * that depend on it.
 */
package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.common.BaseCustomLayoutDialog;
import com.jaltatia.ipc.ui.common.CustomDialogCallback;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.common.ViewHelper;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class CameraDisplayDelFragment extends BaseFragment implements View.OnClickListener, CameraDisplayAlbumAdapter.ItemCheckListener {

    public static final String TAG = "CameraDisplayDelFragment";
    /**
     * Number of columns in the photo grid.
     */
    private static final int GRID_SPAN_COUNT = 4;

    private CameraDisplayAlbumActivity albumActivity;

    private long deviceId;
    private int listType;

    private CameraDisplayAlbumAdapter adapter;

    private TitleBar titleBar;
    private ImageView deleteButton;
    private RecyclerView recyclerView;

    private IPCAppContext appContext;
    private int pendingRequestId;

    /**
     * Indexes into `adapter.items`, in the order they were checked. The same list instance is
     * given to the adapter, so its check marks follow every change made here.
     */
    private ArrayList<Integer> selectedPositions;

    public static CameraDisplayDelFragment newInstance() {
        CameraDisplayDelFragment fragment = new CameraDisplayDelFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When all items are selected this clears the selection; otherwise it selects every index. For
     * example, 3 items with index 1 selected become [0, 1, 2].
     */
    private void toggleSelectAll() {
        if (selectedPositions.size() == adapter.items.size()) {
            selectedPositions.clear();
        } else {
            selectedPositions.clear();
            for (int i = 0; i < adapter.items.size(); i++) {
                selectedPositions.add(i);
            }
        }
        updateBottomBar();
    }

    /**
     * Maps each selected position to the item's `getIParam0` id, keeping selection order. A
     * negative return is an error code shown as a toast. Zero or more is kept as the request id,
     * and the answer comes back through `appEventHandler`.
     */
    private void requestDelete() {
        int[] tmpIds = new int[selectedPositions.size()];
        for (int i = 0; i < tmpIds.length; i++) {
            tmpIds[i] = adapter.items.get(selectedPositions.get(i)).getIParam0();
        }
        int ret = appContext.devReqDelSaverPicInfo(deviceId, listType, tmpIds);
        pendingRequestId = ret;
        if (ret < 0) {
            showToast(appContext.getErrorMessage(ret));
        } else {
            showLoading(getActivity().getString(R.string.camera_display_del_photoing));
        }
    }

    private void showDeleteConfirmDialog() {
        final CustomLayoutDialog confirmDialog = CustomLayoutDialog.newInstance();
        // The click handlers are attached when the dialog's view is converted. Delete sends the
        // request before dismissing; cancel only dismisses.
        confirmDialog.setLayoutResId(R.layout.dialog_display_del_photo).setViewListener(new CustomDialogCallback() {
            @Override
            public void convertView(ViewHelper viewHelper, BaseCustomLayoutDialog dialog) {
                viewHelper.setViewOnClickListener(R.id.del_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestDelete();
                        confirmDialog.dismiss();
                    }
                });
                viewHelper.setViewOnClickListener(R.id.cancel_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
            }
        }).setDimAmount(0.3f).setShowBottom(true).showDialog(((BaseActivity) getActivity()).getSupportFragmentManager());
    }

    /**
     * There are three title states: all items selected (offers deselect all and shows the count),
     * none selected (prompt, delete disabled) and some selected (count, delete enabled).
     */
    private void updateBottomBar() {
        if (selectedPositions.size() == adapter.items.size()) {
            titleBar.setLeftText(getActivity().getString(R.string.common_deselect_all), this);
            titleBar.setCenterTitle(getActivity().getString(R.string.camera_display_album_delete_select, selectedPositions.size()));
            deleteButton.setEnabled(true);
        } else {
            titleBar.setLeftText(getActivity().getString(R.string.common_select_all), this);
            if (selectedPositions.isEmpty()) {
                titleBar.setCenterTitle(getActivity().getString(R.string.camera_display_select_please));
                deleteButton.setEnabled(false);
            } else {
                titleBar.setCenterTitle(getActivity().getString(R.string.camera_display_album_delete_select, selectedPositions.size()));
                deleteButton.setEnabled(true);
            }
        }
        // Makes the adapter redraw the check state of every cell after the selection changed.
        adapter.notifyAllCheckedChanged();
    }
    private void initData() {
        // The host must be `CameraDisplayAlbumActivity`; the device id, list type and photo list
        // all come from it.
        albumActivity = (CameraDisplayAlbumActivity) getActivity();
        deviceId = albumActivity.getAlbumDeviceId();
        listType = albumActivity.getListType();
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(appEventHandler);
        selectedPositions = new ArrayList<>();
    }

    private void initTitleBar(View contentView) {
        titleBar = contentView.findViewById(R.id.title_bar);
        titleBar.setCenterTitle(getActivity().getString(R.string.camera_display_select_please));
        titleBar.setLeftImage(0, null);
        titleBar.setLeftText(getString(R.string.common_select_all), this);
        titleBar.setRightText(getString(R.string.common_cancel), this);
    }

    private void initRecyclerView(View contentView) {
        // Cleared before the adapter is built, so a recreated view starts with nothing selected.
        selectedPositions.clear();
        // `handleDeleteResult` later uses the same positions to index `albumActivity.paramBeans`
        // directly.
        adapter = new CameraDisplayAlbumAdapter(albumActivity, R.layout.listitem_display_album, albumActivity.paramBeans, null, this, selectedPositions, deviceId, listType);
        recyclerView = contentView.findViewById(R.id.recycle_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(albumActivity, GRID_SPAN_COUNT));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initDeleteButton(View contentView) {
        deleteButton = contentView.findViewById(R.id.bottom_del_iv);
        deleteButton.setOnClickListener(this);
        // Stays disabled until `updateBottomBar` sees at least one selected item.
        deleteButton.setEnabled(false);
    }

    private void initView(View contentView) {
        initTitleBar(contentView);
        initRecyclerView(contentView);
        initDeleteButton(contentView);
    }

    @Override
    public void onItemCheck(int position) {
        if (selectedPositions.contains(position)) {
            // `Integer.valueOf` makes `remove` delete by value; a plain int would remove by index.
            selectedPositions.remove(Integer.valueOf(position));
        } else {
            selectedPositions.add(position);
        }
        updateBottomBar();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_del_iv:
                showDeleteConfirmDialog();
                break;
            case R.id.title_bar_left_tv:
                toggleSelectAll();
                break;
            case R.id.title_bar_right_tv:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_camera_diaplay_del, container, false);
        initView(root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `initData`, so events stop after the fragment is
        // destroyed.
        appContext.unregisterEventListener(appEventHandler);
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Only the answer to the last delete request is handled.
            if (event.id == pendingRequestId) {
                handleDeleteResult(event);
            }
        }
    };

    /**
     * When `param0` is 0, the beans are collected first and removed afterwards, because removing
     * by index in a loop would shift later positions. For example, with [1, 3] selected out of 5,
     * removing index 1 first would move the old item 3 to index 2. The count deleted is stored in
     * `albumActivity.position` and the fragment pops itself. On failure the message for `param1`
     * is shown.
     */
    private void handleDeleteResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            ArrayList<ParamBean> tmpBeans = new ArrayList<>();
            for (int pos : selectedPositions) {
                tmpBeans.add(albumActivity.paramBeans.get(pos));
            }
            for (ParamBean bean: tmpBeans) {
                albumActivity.paramBeans.remove(bean);
            }
            albumActivity.position = selectedPositions.size();
            albumActivity.getSupportFragmentManager().popBackStack();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }
}
