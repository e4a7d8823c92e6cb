/*
 * A full-screen popup drops below an anchor and lists groups that can be reordered by dragging,
 * plus an add-group row that works only while there are fewer than 20 groups. Each drag step
 * reorders a private copy of the group list, saves that order through the app context, refreshes
 * the adapter and reports the move to the sort listener. When the window is finally removed, the
 * sort listener learns whether any move happened. Opening and animated closing scale the inner
 * panel vertically from its top edge over 300 ms. The add-group click closes the window at once
 * without that animation.
 */
package com.jaltatia.ipc.ui.devicelist;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.devicegroup.DraggableItemTouchHelpCallback;
import com.jaltatia.ipc.ui.devicegroup.DraggableItemTouchHelper;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupMorePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    /**
     * At this many groups or more, the add-group row becomes a plain hint with no click listener.
     */
    private static final int MAX_GROUP_COUNT = 20;

    /**
     * Duration of both the open and the close scale animations.
     */
    private static final int ANIM_DURATION_MS = 300;

    private View validView;
    private RecyclerView recyclerView;
    private TextView addGroupView;
    private IPCAppContext appContext;
    private DeviceListGroupMoreAdapter adapter;
    private GroupMoreListener listener;
    private String selectedGroupId;
    /**
     * Set by the first dismiss() call so that later calls return while the collapse animation
     * runs. It is never cleared here, so one instance animates out once.
     */
    private boolean dismissing;

    private DraggableItemTouchHelper touchHelper;
    /**
     * A copy of the list passed in, so drags reorder this window's list and not the caller's. The
     * same list object is handed to the adapter and to the saved order.
     */
    private ArrayList<GroupBean> groups = new ArrayList<>();

    private GroupSortListener sortListener;

    /**
     * Becomes true on the first drag step and is reported to the sort listener when the window
     * goes away.
     */
    private boolean orderChanged;

    public GroupMorePopupWindow(Context context, @NonNull List<GroupBean> list, String selectedId, GroupMoreListener listener) {
        // The content fills the parent in both directions and the window is focusable; on API 24
        // and up, showAsDropDown later trims the height to the space below the anchor.
        super(LayoutInflater.from(context).inflate(R.layout.devicelist_group_more_popup_window, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        groups.addAll(list);
        selectedGroupId = selectedId;
        this.listener = listener;
        dismissing = false;
        appContext = IPCApplication.instance.getAppContext();
        orderChanged = false;
        initView();
    }

    private void initView() {
        View view = getContentView();
        // A non-null background lets outside touches dismiss the popup on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
        // 添加分组
        addGroupView = view.findViewById(R.id.group_more_popup_window_add_group_tv);
        // At the cap, the row is restyled as smaller grey hint text with no background and gets no
        // click listener.
        if (groups.size() >= MAX_GROUP_COUNT) {
            addGroupView.setText(IPCApplication.instance.getString(R.string.devicelist_max_group_num_hint));
            addGroupView.setBackground(null);
            addGroupView.setTextColor(IPCApplication.instance.getResources().getColor(R.color.black_40));
            addGroupView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddGroupClick();
                    }
                    // Calls the base dismiss directly, so the window closes immediately with no
                    // collapse animation.
                    GroupMorePopupWindow.super.dismiss();
                }
            };
            addGroupView.setOnClickListener(onClickListener);
        }

        // 分组列表
        recyclerView = view.findViewById(R.id.group_more_popup_window_setting_list);
        DraggableItemTouchHelpCallback.ItemTouchListener itemSwipeListener = new DraggableItemTouchHelpCallback.ItemTouchListener() {
            private RecyclerView.ViewHolder selectedHolder;

            @Override
            public boolean onMove(int from, int to) {
                // Example: groups [A,B,C,D] with from=3 and to=1 becomes [A,D,B,C], and rows 1 to
                // 3 are then rebound.
                if (groups != null) {
                    // Each single step of a drag moves the row and saves the new order at once,
                    // not when the drag ends.
                    groups.add(to, groups.remove(from));
                    appContext.devUpdateGroupListOrder(groups);
                    adapter.notifyItemMoved(from, to);
                    int min = Math.min(from, to);
                    int count = Math.abs(from - to);
                    // Rebinds every row between from and to inclusive, because those rows all
                    // changed position. For from=1 and to=4, min=1 and count=3, so four rows
                    // starting at 1 are refreshed.
                    adapter.notifyItemRangeChanged(min, count + 1);
                    orderChanged = true;
                    if (sortListener != null) {
                        // Called once per single-step move, with positions taken after the list
                        // has already been changed.
                        sortListener.onGroupMoved(from, to);
                    }
                    return true;
                }
                return false;

            }

            @Override
            public void onItemSwiped(int position) {

            }

            @Override
            public void onItemSelectedChanged(RecyclerView.ViewHolder viewHolder, int itemTouchHelperState) {
                // While a row is dragged it is lifted by the sort elevation dimension; on return
                // to idle, the remembered holder is dropped back to zero.
                if (itemTouchHelperState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    ViewCompat.setTranslationZ(selectedHolder.itemView, 0f);
                    selectedHolder = null;
                } else {
                    selectedHolder = viewHolder;
                    ViewCompat.setTranslationZ(viewHolder.itemView, viewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.devicelist_sort_z));
                }
            }
        };

        DraggableItemTouchHelpCallback draggableItemTouchHelpCallback = new DraggableItemTouchHelpCallback(itemSwipeListener);
        touchHelper = new DraggableItemTouchHelper(draggableItemTouchHelpCallback);
        touchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The adapter gets a callback that starts a drag through the touch helper, so the adapter
        // can begin a drag from its rows.
        adapter = new DeviceListGroupMoreAdapter(groups, selectedGroupId, new DraggableItemTouchHelpCallback.DragStartListener() {
            @Override
            public void startDrag(RecyclerView.ViewHolder viewHolder) {
                touchHelper.startDrag(viewHolder);
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // The first row gets a 16 dp top gap and every later row 8 dp, for example
                // position 0 gets 16 and position 1 gets 8.
                int topValue = position == 0 ? DeviceUtils.dpToPx(16, parent.getContext()) : DeviceUtils.dpToPx(8, parent.getContext());
                outRect.set(0, topValue, 0, 0);
            }
        });
        recyclerView.setAdapter(adapter);

        adapter.setOnGroupActionListener(new DeviceListGroupMoreAdapter.GroupActionListener() {
            @Override
            public void onGroupMoveClick(GroupBean bean) {
                // The animated dismiss only starts here, so the listener is told about the chosen
                // group before the window has actually closed.
                dismiss();

                if (listener != null) {
                    listener.onGroupClick(bean);
                }
            }

            @Override
            public void onGroupEditClick(GroupBean bean) {
                // Editing does not close the popup.
                if (listener != null) {
                    listener.onGroupEditClick(bean);
                }
            }
        });

        // Taps on the empty area outside the panel close it with the animation.
        view.findViewById(R.id.group_more_empty_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        validView = view.findViewById(R.id.group_more_popup_window_valid_view);
        // The window listens to its own removal so it can report the sort result.
        setOnDismissListener(this);
    }

    @Override
    public void dismiss() {
        if (dismissing) {
            return;
        }
        dismissing = true;

        // Y scales from full height to zero about the panel's top edge, so the panel collapses
        // upward.
        Animation animation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(ANIM_DURATION_MS);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The window is removed only when the animation ends, which in turn triggers
                // onDismiss.
                GroupMorePopupWindow.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        validView.startAnimation(animation);
    }

    public void setSortListener(GroupSortListener sortListener) {
        this.sortListener = sortListener;
    }

    public void showAtAnchor(View anchor) {
        // The window animation is turned off because the panel runs its own view animation.
        setAnimationStyle(R.style.popup_anim_none);
        // Centres the popup width under the anchor. For an anchor 400 px wide and a popup 300 px
        // wide, the offset is 50; a popup wider than the anchor gives a negative offset.
        int widthOffset = (anchor.getWidth() - anchor.getResources().getDimensionPixelOffset(R.dimen.devicelist_group_popup_window_width)) / 2;
        showAsDropDown(anchor, widthOffset, 0);

        // Y grows from zero to full height from the top edge, the reverse of the dismiss
        // animation.
        Animation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(ANIM_DURATION_MS);
        validView.startAnimation(animation);
        validView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismiss() {
        if (sortListener != null) {
            // Runs for every removal, animated or immediate, and passes whether any drag happened.
            sortListener.onSortDismissed(orderChanged);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            int notchOffset = 0;
            if (DeviceUtils.hasNotchInScreen(anchor.getContext())) {
                notchOffset = DeviceUtils.getStatusBarHeightFromContext(anchor.getContext());
            }
            // Height is the space from the anchor's visible bottom to the screen bottom, plus the
            // status bar height on notched screens. For example, a 2000 px screen with bottom 300
            // and no notch gives 1700.
            setHeight(screenHeight - rect.bottom + notchOffset);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }


    /**
     * Receives user choices; onGroupClick fires after the animated close has started.
     */
    public interface GroupMoreListener {
        void onAddGroupClick();

        void onGroupClick(GroupBean groupBean);

        void onGroupEditClick(GroupBean groupBean);
    }

    /**
     * onGroupMoved fires on every drag step; onSortDismissed fires when the window is removed.
     */
    public interface GroupSortListener {
        void onGroupMoved(int from, int to);

        void onSortDismissed(boolean changed);
    }
}
