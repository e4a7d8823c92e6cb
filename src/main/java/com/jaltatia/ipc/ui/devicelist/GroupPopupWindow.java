/*
 * A full-screen popup drops below an anchor and shows a list of groups with their device counts,
 * with a check on the row whose id matches the selected id. Choosing a row reports the group and
 * closes the popup with an upward-collapsing scale animation. The add-group and settings rows
 * report their clicks and close the window at once without animating. The list passed in is kept
 * by reference and read directly by the inner adapter. On API 24 and up, a top spacer as tall as
 * the anchor is shown and also closes the popup when tapped.
 */
package com.jaltatia.ipc.ui.devicelist;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.vigi.R;

import java.util.List;

public class GroupPopupWindow extends PopupWindow {

    private static final int MAX_VISIBLE_ITEMS = 7;
    private static final int ANIM_DURATION_MS = 300;

    private RecyclerView recyclerView;
    private View validView;

    private List<GroupBean> groups;
    private String selectedGroupId;
    private GroupPopupListener listener;
    /**
     * Guards dismiss() so the collapse animation starts only once; it is never reset.
     */
    private boolean dismissing;

    GroupPopupWindow(Context context, @NonNull List<GroupBean> list, String selectedId, GroupPopupListener listener) {
        // The content fills the parent in both directions and the window is focusable.
        super(LayoutInflater.from(context).inflate(R.layout.devicelist_group_popup_window, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Kept by reference, not copied, so the adapter shows the caller's list as it is at bind
        // time.
        groups = list;
        selectedGroupId = selectedId;
        this.listener = listener;
        dismissing = false;
        initView();
    }

    private void initView() {
        View view = getContentView();
        // A non-null background lets outside touches dismiss the popup on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
        // 添加分组
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddGroupClick();
                }
                // Base dismiss is called directly, so this closes immediately without the collapse
                // animation.
                GroupPopupWindow.super.dismiss();
            }
        };
        view.findViewById(R.id.devicelist_group_popup_window_add_group_tv).setOnClickListener(onClickListener);
        // 进入设置
        view.findViewById(R.id.devicelist_group_popup_window_setting_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSettingClick();
                }
                // Closes immediately as well, after the settings callback.
                GroupPopupWindow.super.dismiss();
            }
        });
        // 分组列表
        recyclerView = view.findViewById(R.id.devicelist_group_popup_window_setting_list);
        GroupListAdapter groupListAdapter = new GroupListAdapter(groups);
        recyclerView.setAdapter(groupListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        // Taps on the empty area run the animated dismiss.
        view.findViewById(R.id.devicelist_group_empty_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The inner panel that both the open and close scale animations act on.
        validView = view.findViewById(R.id.devicelist_group_popup_window_valid_view);
    }

    @Override
    public void dismiss() {
        if (dismissing) {
            return;
        }
        dismissing = true;

        // Y goes from full height to zero about the top edge; the window is removed only when the
        // animation ends.
        Animation animation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(ANIM_DURATION_MS);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                GroupPopupWindow.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        validView.startAnimation(animation);
    }

    void showAtAnchor(View anchor) {
        setAnimationStyle(R.style.popup_anim_none);
        // Centres the popup width under the anchor. For an anchor 360 px wide and a popup 240 px
        // wide, the offset is 60.
        int widthOffset = (anchor.getWidth() - anchor.getResources().getDimensionPixelOffset(R.dimen.devicelist_group_popup_window_width)) / 2;
        showAsDropDown(anchor, widthOffset, 0);
        // Y grows from zero to full height from the top, while the window animation itself is
        // turned off.
        Animation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(ANIM_DURATION_MS);
        validView.startAnimation(animation);
        validView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        int sdk = Build.VERSION.SDK_INT;
        // 7.0及以上：顶部显示与锚点等高的占位视图
        if (sdk >= 24) {
            View marginView = getContentView().findViewById(R.id.devicelist_group_popup_window_top_margin);
            marginView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) marginView.getLayoutParams();
            params.height = anchor.getHeight();
            marginView.setLayoutParams(params);
            marginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            super.showAsDropDown(anchor, xoff, yoff);
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }

    }

    private class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupViewHolder> {


        GroupListAdapter(List<GroupBean> list) {
            // Writes the enclosing window's groups field, which is the same list the constructor
            // stored.
            groups = list;
        }

        @NonNull
        @Override
        public GroupListAdapter.GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
            return new GroupListAdapter.GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_devicelist_group_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GroupListAdapter.GroupViewHolder holder, int position) {
            final GroupBean group = groups.get(position);
            // 名称
            holder.nameView.setText(group.getName());
            // 数量
            String count = "(" + group.getDeviceCount() + ")";
            holder.countView.setText(count);
            // 点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener is called first; the animated close follows.
                        listener.onGroupSelected(group);
                    }
                    dismiss();
                }
            });
            // 选中状态
            if (group.getId().equals(selectedGroupId)) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows as an empty list.
            return groups != null ? groups.size() : 0;
        }

        class GroupViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            TextView countView;
            ImageView checkView;

            GroupViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.devicelist_grouplist_item_tv);
                countView = itemView.findViewById(R.id.devicelist_grouplist_count_tv);
                checkView = itemView.findViewById(R.id.devicelist_grouplist_selected_iv);
            }
        }
    }

    /**
     * Receives the three user actions; each one also closes the popup.
     */
    interface GroupPopupListener {
        void onAddGroupClick();

        void onGroupSelected(GroupBean groupBean);

        void onSettingClick();
    }
}
