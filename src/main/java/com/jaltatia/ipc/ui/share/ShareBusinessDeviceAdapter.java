/*
 * Binds business-share device rows to a RecyclerView and keeps a selection over them. Each row's
 * name, cover, current-device tag and sharing tag come from the bean plus the app's DeviceBean
 * lookup, and the checkbox mirrors the bean's checked flag, showing only in edit mode. Checked
 * state is held twice, in each bean's flag and in selectedList, and selectAll and
 * toggleItemChecked update both before notifying. Display mode chooses between a plain click
 * callback and long-press deletion through a popup, and setMaxSelectCount turns on an upper bound
 * for selections.
 */
package com.jaltatia.ipc.ui.share;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.BusinessShareDeviceBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.ui.common.AnchoredPopupWindow;
import com.jaltatia.ipc.ui.common.RoundImageView;
import com.jaltatia.ipc.util.BitmapUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class ShareBusinessDeviceAdapter extends BaseRecyclerAdapter<BusinessShareDeviceBean> {

    public static final int MODE_CLICK = 1;
    public static final int MODE_LONG_PRESS = 2;
    public static final int MODE_SELECTABLE = 3;

    /**
     * False until setMaxSelectCount is called, so by default selections are unbounded.
     */
    private boolean hasSelectLimit;
    private int maxSelectCount;
    /**
     * Device and channel of the row marked as the current device.
     */
    private long deviceId;
    private int channelId;
    /**
     * Screen coordinates of the last touch-down on a row, used to place the delete popup where the
     * finger pressed.
     */
    private float touchRawX;
    private float touchRawY;
    private boolean editMode;
    private int displayMode;

    /**
     * Holds the same beans whose checked flag is true; getSelectedCount and getSelectedItems read
     * from it.
     */
    private ArrayList<BusinessShareDeviceBean> selectedList = new ArrayList<>();

    private ItemSelectionListener selectionListener;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface ItemSelectionListener {
        void onItemCheckChanged(int position, boolean isChecked);

        void onSelectLimitReached();

        void onDeleteItemRequested(int position);
    }

    public ShareBusinessDeviceAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    public void bindItem(BaseRecyclerViewHolder viewHolder, final int position) {
        BusinessShareDeviceBean itemBean = items.get(position);
        // The row's display data comes from the app's DeviceBean for this device id, not from the
        // share bean itself.
        DeviceBean deviceBean = IPCApplication.instance.getAppContext().devGetDeviceBeanById(itemBean.getDeviceID(), 0);
        TextView deviceNameTv = viewHolder.findViewCached(R.id.share_device_name_tv);
        TextView shareStatusTv = viewHolder.findViewCached(R.id.share_device_share_status_tv);
        Button shareBtn = viewHolder.findViewCached(R.id.share_device_add_btn);
        RoundImageView deviceCoverIv = viewHolder.findViewCached(R.id.share_device_cover_iv);
        TPSettingCheckBox deviceCb = viewHolder.findViewCached(R.id.share_device_cb);
        TextView currentDeviceTv = viewHolder.findViewCached(R.id.share_device_current_device_tv);
        View divider = viewHolder.findViewCached(R.id.share_device_divider);
        View cardDivider = viewHolder.findViewCached(R.id.share_card_device_divider);

        // Device name
        deviceNameTv.setText(deviceBean.isNVR() ? IpcCommonUtils.getChannelDisplayName(deviceBean, itemBean.getChannelID()) : deviceBean.getAlias());

        BitmapUtils.displayDeviceCover(context, deviceBean, itemBean.getChannelID(), deviceCoverIv);

        // Mark the device currently being viewed
        if (deviceId == itemBean.getDeviceID() && channelId == itemBean.getChannelID()) {
            currentDeviceTv.setVisibility(View.VISIBLE);
        } else {
            currentDeviceTv.setVisibility(View.GONE);
        }

        // Sharing status
        shareStatusTv.setVisibility(itemBean.isSharing() ? View.VISIBLE : View.GONE);

        // Share button
        shareBtn.setVisibility(View.GONE);

        //Device checkbox
        deviceCb.setVisibility(editMode ? View.VISIBLE : View.GONE);
        deviceCb.setStateDrawables(R.drawable.checkbox_uncheck_normal, R.drawable.checkbox_normal, R.drawable.checkbox_uncheck_disable);
        // Rows are recycled, so the checked state is set on every bind from the bean, not left
        // from an earlier row.
        deviceCb.setChecked(items.get(position).isChecked());
        deviceCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, so the listener toggles whatever item sits at
                // that index when tapped.
                toggleItemChecked(position);
            }
        });

        // Click mode uses a card divider hidden on the last row; every other mode uses the plain
        // divider.
        if (displayMode == MODE_CLICK) {
            divider.setVisibility(View.GONE);
            if (position == getItemCount() - 1) {
                cardDivider.setVisibility(View.GONE);
            } else {
                cardDivider.setVisibility(View.VISIBLE);
            }
        } else {
            cardDivider.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click mode forwards taps to the item listener; in other modes a tap only toggles
                // the checkbox while editing.
                if (displayMode == MODE_CLICK) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                } else {
                    if (editMode) {
                        toggleItemChecked(position);
                    }
                }
            }
        });
        if (displayMode == MODE_LONG_PRESS) {
            // Returns false so the event still reaches the click and long-click handlers; it only
            // records where the press began.
            viewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        touchRawX = event.getRawX();
                        touchRawY = event.getRawY();
                    }
                    return false;
                }
            });

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (!editMode) {
                        // The popup needs the context to be a ShareBusinessDeviceActivity; any
                        // other context makes this cast throw.
                        final AnchoredPopupWindow popupWindow = new AnchoredPopupWindow((ShareBusinessDeviceActivity) context, R.layout.dialog_delete_item, view, (int) (touchRawX), (int) (touchRawY));
                        popupWindow.setContentClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                if (selectionListener != null) {
                                    selectionListener.onDeleteItemRequested(position);
                                }
                            }
                        });
                        // Returning true consumes the long press so no ordinary click follows; in
                        // edit mode false lets normal handling continue.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Resets every bean's flag and the selected list, then redraws all rows so checkboxes turn
     * off.
     */
    public void clearSelection() {
        for (BusinessShareDeviceBean deviceBean : items) {
            deviceBean.setChecked(false);
            selectedList.clear();
        }
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedList.size();
    }

    /**
     * Returns the adapter's own list, not a copy, so later selection changes show through it.
     */
    public ArrayList<BusinessShareDeviceBean> getSelectedItems() {
        return selectedList;
    }

    /**
     * Checks unchecked rows in order until the limit would be passed, e.g. limit 3 with 1 selected
     * and 5 rows checks two more, then reports the limit and stops.
     */
    public void selectAll() {
        for (BusinessShareDeviceBean deviceBean : items) {
            if (!deviceBean.isChecked()) {
                if (hasSelectLimit && selectedList.size() + 1 > maxSelectCount) {
                    if (selectionListener != null) {
                        selectionListener.onSelectLimitReached();
                    }
                    notifyDataSetChanged();
                    return;
                }
                deviceBean.setChecked(true);
                selectedList.add(deviceBean);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Positions past the end of the list are ignored.
     */
    private void toggleItemChecked(int position) {
        if (position >= items.size()) return;
        final BusinessShareDeviceBean deviceBean = items.get(position);
        deviceBean.setChecked(!deviceBean.isChecked());
        if (deviceBean.isChecked()) {
            // Over the limit, e.g. limit 2 with 2 already selected, the flip is undone and the
            // listener hears an unchecked change plus the limit, without redrawing the row.
            if (hasSelectLimit && selectedList.size() + 1 > maxSelectCount) {
                deviceBean.setChecked(false);
                if (selectionListener != null) {
                    selectionListener.onItemCheckChanged(position, deviceBean.isChecked());
                    selectionListener.onSelectLimitReached();
                }
                return;
            } else {
                selectedList.add(deviceBean);
            }
        } else {
            selectedList.remove(deviceBean);
        }
        notifyItemChanged(position);
        // Notified after the row redraws so the activity can update its counts from the already
        // changed selected list.
        if (selectionListener != null) {
            selectionListener.onItemCheckChanged(position, deviceBean.isChecked());
        }
    }

    public void setDeviceAndChannel(long deviceId, int channelId) {
        this.deviceId = deviceId;
        this.channelId = channelId;
    }

    public void setSelectionListener(ItemSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Calling this enables the limit; there is no method here to turn it off again.
     */
    public void setMaxSelectCount(int maxSelectCount) {
        hasSelectLimit = true;
        this.maxSelectCount = maxSelectCount;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Redraws every row so checkbox visibility follows the new mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
