/*
 * Base RecyclerView adapter for share detail lists whose rows are ShareInfoDeviceBean entries. The
 * checked state is stored on each bean and not in the adapter, so the query helpers only scan
 * shareDevices, and any code holding the same list sees the same flags. In checkable mode a tap
 * toggles the row's bean and reports it through OnItemCheckedListener. Otherwise taps and long
 * presses go to OnItemClickListener, and a long press carries the last raw touch position recorded
 * for that row. Subclasses call bindItem through super before filling in their own views.
 */
package com.jaltatia.ipc.ui.share;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.CallSuper;

import com.jaltatia.ipc.bean.ShareInfoDeviceBean;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ShareDetailCheckableAdapter<VH extends ShareDetailCheckableViewHolders.ShareCheckableViewHolder> extends TPRecyclerViewAdapter<VH> {
    protected OnItemClickListener clickListener;
    protected OnItemCheckedListener checkListener;
    /**
     * Kept as the reference passed in, so removeChecked and setAllChecked act on that same list
     * and its beans.
     */
    protected List<ShareInfoDeviceBean> shareDevices;
    protected boolean checkable;

    public ShareDetailCheckableAdapter(boolean checkable, List<ShareInfoDeviceBean> shareDevices) {
        super();
        this.checkable = checkable;
        this.shareDevices = shareDevices;
    }

    /**
     * Removes checked beans through the iterator, which avoids a ConcurrentModificationException
     * while looping. It sends no adapter notification, so the caller has to refresh the view
     * afterwards.
     */
    public void removeChecked() {
        Iterator<ShareInfoDeviceBean> iter = shareDevices.iterator();
        while (iter.hasNext()) {
            if (iter.next().isChecked()) {
                iter.remove();
            }
        }
    }

    /**
     * Builds a new list on each call; an empty source gives an empty result.
     */
    public ArrayList<ShareInfoDeviceBean> getCheckedDevices() {
        ArrayList<ShareInfoDeviceBean> checkedList = new ArrayList<>();
        for (ShareInfoDeviceBean device : shareDevices) {
            if (device.isChecked()) {
                checkedList.add(device);
            }
        }

        return checkedList;
    }

    public int getCheckedCount() {
        int count = 0;
        for (ShareInfoDeviceBean device : shareDevices) {
            if (device.isChecked()) {
                count++;
            }
        }

        return count;
    }

    /**
     * Builds a new list of unchecked beans; when nothing is checked it holds every bean.
     */
    public ArrayList<ShareInfoDeviceBean> getUncheckedDevices() {
        ArrayList<ShareInfoDeviceBean> checkedList = new ArrayList<>();
        for (ShareInfoDeviceBean device : shareDevices) {
            if (!device.isChecked()) {
                checkedList.add(device);
            }
        }

        return checkedList;
    }

    /**
     * Returns true for an empty list, since no bean fails the test.
     */
    public boolean isAllChecked() {
        for (ShareInfoDeviceBean device : shareDevices) {
            if (!device.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Subclasses must call this, because it sets up the touch recorder and the click handlers on
     * every bind. The listeners capture the position passed to this bind.
     */
    @CallSuper
    @Override
    public void bindItem(final VH viewHolder, final int position) {
        final ShareInfoDeviceBean device = shareDevices.get(position);
        // Stores the raw screen coordinates of each touch on the holder and returns false, so
        // normal click and long-press handling still runs afterwards.
        viewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //RawX保存的数据是手指点中的点的坐标相对于屏幕的左顶点的距离
                viewHolder.touchX = event.getRawX();
                viewHolder.touchY = event.getRawY();
                return false;
            }
        });

        // The row and its check box share one handler. It flips the bean, rebinds that row so the
        // box shows the new state, and then reports the new value.
        if (checkable) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setChecked(device.isChecked());
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = device.isChecked();
                    device.setChecked(!isChecked);
                    notifyItemChanged(position);
                    if (checkListener != null) {
                        checkListener.onItemChecked(position, device.isChecked());
                    }
                }
            };
            viewHolder.itemView.setOnClickListener(onClickListener);
            viewHolder.checkBox.setOnClickListener(onClickListener);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position);
                    }
                }
            };

            View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemLongClick(v, position, (int) viewHolder.touchX, (int) viewHolder.touchY);
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            };

            viewHolder.itemView.setOnClickListener(onClickListener);
            viewHolder.itemView.setOnLongClickListener(onLongClickListener);
        }
    }

    /**
     * Only beans whose flag actually changes are reported, one listener call per changed index,
     * followed by one full refresh. For example, flags true, false, false with checked true report
     * indices 1 and 2.
     */
    public void setAllChecked(boolean checked) {
        for (int i = 0; i < shareDevices.size(); i++) {
            ShareInfoDeviceBean device = shareDevices.get(i);
            if (device.isChecked() != checked) {
                device.setChecked(checked);
                if (checkListener != null) {
                    checkListener.onItemChecked(i, device.isChecked());
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setOnCheckListener(OnItemCheckedListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces the backing list without notifying the adapter.
     */
    public void setDevices(ArrayList<ShareInfoDeviceBean> devices) {
        this.shareDevices = devices;
    }

    public interface OnItemCheckedListener {
        void onItemChecked(int position, boolean checked);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(View v, int position, int x, int y);
    }
}
