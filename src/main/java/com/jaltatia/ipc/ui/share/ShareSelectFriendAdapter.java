package com.jaltatia.ipc.ui.share;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.util.TextHighlighter;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter of RecyclerView which displays a list of friends.
 * <p>
 * If {@link #selectMode} is true, it provides possibility for user to select friends by checking on
 * the items. If {@link #selectMode} is false, the list is just displayed and you may react to user
 * clicking.
 * <p>
 * If {@link #highlightEnabled} is true, it indicates the display name and string are from searching
 * and should be highlighted.
 */
public class ShareSelectFriendAdapter extends TPRecyclerViewAdapter<ShareSelectFriendAdapter.FriendViewHolder> {
    private static final int MAX_SELECT_COUNT = 100;

    private List<ShareContactsBean> sharedContacts;
    private List<ShareContactsBean> contacts;
    private Set<ShareContactsBean> selectedContacts = new LinkedHashSet<>();
    private boolean selectMode;
    private int maxSelectCount;
    private String keyword;
    private boolean highlightEnabled;

    private OnSelectionChangeListener selectionListener;
    private OnItemActionListener itemListener;

    /**
     * Callback for clicks and long presses on items when not in select mode.
     */
    @SuppressWarnings("WeakerAccess")
    public interface OnItemActionListener {
        /**
         * Called when item is clicked.
         *
         * @param friend         friend represented by the item clicked
         */
        void onItemClicked(ShareContactsBean friend);

        /**
         * Called when item is long pressed.
         *
         * @param friend friend represented by the item long pressed
         * @param view         the anchor view
         * @param x            absolute x coordinate in pixels
         * @param y            absolute y coordinate in pixels
         */
        void onItemLongPressed(ShareContactsBean friend, View view, int x, int y);
    }

    /**
     * Callback when selection in the list changes.
     */
    @SuppressWarnings("WeakerAccess")
    public interface OnSelectionChangeListener {
        /**
         * Called when an item is (un)checked.
         *
         * @param position absolute position of item changed
         * @param checked  true if item is checked, false otherwise
         */
        void onItemChecked(int position, boolean checked);

        /**
         * Called when a change of selection is stopped by the select limit.
         *
         * @param maxReached true if there are {@link #MAX_SELECT_COUNT} friends selected, otherwise false
         */
        void onSelectLimitChanged(boolean maxReached);
    }

    class FriendViewHolder extends RecyclerView.ViewHolder {
        TPSettingCheckBox checkBox;
        TextView nameText;
        TextView subNameText;
        TextView sharedText;
        ImageView nextIcon;
        int position;
        float touchX;
        float touchY;

        final ShareSelectFriendAdapter getOuter() {
            return ShareSelectFriendAdapter.this;
        }

        /**
         * Update checkbox state and show a disabled one if necessary.
         *
         * @param disableCheckBox true to show a disabled checkbox and disable the item
         * @param resumeState     true to show the item's check state, false to mark the checkbox busy
         */
        public void updateCheckState(boolean disableCheckBox, boolean resumeState) {
            // A disabled checkbox uses only the disabled drawable and is marked busy.
            if (disableCheckBox) {
                checkBox.setStateDrawables(0, 0, R.drawable
                        .checkbox_disable);
                itemView.setEnabled(false);
                checkBox.setBusy(true);
            } else {
                checkBox.setStateDrawables(R.drawable
                        .checkbox_uncheck_normal, R.drawable.checkbox_normal, R.drawable.checkbox_uncheck_disable);
                itemView.setEnabled(true);
                if (resumeState) {
                    // This reads the bean at the holder's bound position, so the position field
                    // must be set before this call.
                    checkBox.setChecked(contacts.get(position).isChecked());
                } else {
                    checkBox.setBusy(true);
                }
            }
        }

        public FriendViewHolder(View v) {
            super(v);

            checkBox = (TPSettingCheckBox) v.findViewById(R.id.share_friend_check_box);
            nameText = (TextView) v.findViewById(R.id.share_friend_name_tv);
            subNameText = (TextView) v.findViewById(R.id.share_friend_name_sub_tv);
            nextIcon = (ImageView) v.findViewById(R.id.share_select_friend_next_iv);
            sharedText = (TextView) v.findViewById(R.id.share_select_friend_shared_tv);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getOuter().handleItemClick(position);
                }
            };
            // Only records where the touch went down, for the long-press callback; returning false
            // lets click and long click still work.
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        touchX = event.getRawX();
                        touchY = event.getRawY();
                    }

                    return false;
                }
            });
            v.setOnClickListener(clickListener);
            // The checkbox shares the row's listener so that tapping either one toggles the same
            // contact.
            checkBox.setOnClickListener(clickListener);
        }
    }

    /**
     * @param selectMode   set to true if any item in RecyclerView can be selected
     * @param maxSelectCount max items count that can be select
     */
    public ShareSelectFriendAdapter(boolean selectMode, int maxSelectCount, List<ShareContactsBean> contacts) {
        this(selectMode, maxSelectCount, contacts, null);
    }

    /**
     * @param selectMode    set to true if any item in RecyclerView can be selected
     * @param maxSelectCount   max items count that can be selected
     * @param contacts   friend list
     * @param sharedContacts shared friend list
     */
    public ShareSelectFriendAdapter(boolean selectMode, int maxSelectCount, List<ShareContactsBean> contacts,
                                    List<ShareContactsBean> sharedContacts) {
        this.contacts = contacts;
        this.selectMode = selectMode;
        // A null shared list becomes empty so size() and contains() used in the limit checks
        // cannot fail.
        this.sharedContacts = (sharedContacts == null) ? new ArrayList<ShareContactsBean>() : sharedContacts;
        this.maxSelectCount = maxSelectCount;
        this.keyword = "";
        clearSelected();
    }

    /**
     * Handle item click: toggles the item in select mode, otherwise notifies the item listener.
     */
    private void handleItemClick(int position) {
        final ShareContactsBean contact = contacts.get(position);
        if (selectMode) {
            // The limit counts already-shared friends too: with 3 shared and maxSelectCount 10,
            // only 7 more can be checked.
            boolean selectLimited = selectedContacts.size() + sharedContacts.size() >= maxSelectCount;
            // Unchecking is always allowed at the limit; only a new check is refused, and the
            // listener learns whether the total equals MAX_SELECT_COUNT rather than
            // maxSelectCount.
            if (selectLimited && !contact.isChecked()) {
                if (selectionListener != null) {
                    selectionListener.onSelectLimitChanged((selectedContacts.size() + sharedContacts.size()) == MAX_SELECT_COUNT);
                }
                return;
            }
            // The bean's checked flag is flipped first because updateSelection reads it to decide
            // whether to add or remove the contact.
            contact.setChecked(!contact.isChecked());
            updateSelection(position);
            if (selectionListener != null) {
                selectionListener.onItemChecked(position, contact.isChecked());
            }
        } else {
            if (itemListener != null) {
                itemListener.onItemClicked(contact);
            }
        }
    }

    /**
     * Update selected items status according to position.
     *
     * @param position absolute position
     */
    private void updateSelection(int position) {
        if (position < 0 || position >= contacts.size()) {
            return;
        }

        // The limit is sampled before and after the change so that crossing it in either direction
        // repaints every row, since unchecked rows switch between a normal and a busy checkbox.
        boolean selectLimited = selectedContacts.size() + sharedContacts.size() >= maxSelectCount;
        ShareContactsBean uiInfo = contacts.get(position);
        if (uiInfo.isChecked()) {
            selectedContacts.add(uiInfo);
        } else {
            selectedContacts.remove(uiInfo);
        }
        // Both checks count shared contacts, matching the rule used in handleItemClick and
        // onBindItemViewHolder.
        boolean selectLimitedNow = selectedContacts.size() + sharedContacts.size() >= maxSelectCount;
        if (!selectLimited && !selectLimitedNow) {
            // Neither side of the change is at the limit, so only this row's look changes.
            notifyItemChanged(position);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Clear all selected items.
     */
    private void clearSelected() {
        selectedContacts.clear();
    }

    /**
     * Apply "highlight" effect to {@code source}.
     */
    private SpannableString highlight(final String source) {
        return TextHighlighter.highlight(IPCApplication.instance.getResources().getColor(R
                .color.text_blue_dark), source, keyword);
    }

    @Override
    public FriendViewHolder onCreateItemViewHolder(ViewGroup viewgroup, int viewtype) {
        return new FriendViewHolder(LayoutInflater.from(viewgroup.getContext()).inflate(R.layout
                .listitem_share_select_friends, viewgroup, false));
    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindItemViewHolder(final FriendViewHolder holder, int position) {
        // The holder keeps its bound position so that its click listener, created once per holder,
        // acts on the right contact after the holder is recycled.
        holder.position = position;
        final ShareContactsBean contact = contacts.get(position);
        if (selectMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // Computed per bind, so rows reflect the limit only after a refresh; updateSelection
            // triggers a full refresh when the limit is crossed.
            boolean selectLimited = selectedContacts.size() + sharedContacts.size() >= maxSelectCount;
            boolean isShared = sharedContacts.contains(contact);
            if (isShared) {
                holder.sharedText.setVisibility(View.VISIBLE);
                // A friend who already has the share gets a disabled, busy checkbox and a disabled
                // row, so it cannot be clicked.
                holder.updateCheckState(true, false);
            } else {
                holder.sharedText.setVisibility(View.GONE);
                // The state is first reset to enabled with the bean's check state, because a
                // recycled holder may still carry the disabled look of a shared row.
                holder.updateCheckState(false, true);
                if (selectLimited && !contact.isChecked()) {
                    // At the limit, unchecked rows show a busy checkbox while checked rows stay
                    // usable so they can still be unchecked.
                    holder.updateCheckState(false, false);
                }
            }
            holder.nextIcon.setVisibility(View.GONE);
            // With a contact name, the name is the title and the account ID is the subtitle;
            // without one, the account ID becomes the title and the subtitle is hidden.
            if (!TextUtils.isEmpty(contact.getContactName())) {
                String name = contact.getContactName();
                String cloudUsername = contact.getTPLinkID();
                holder.nameText.setText(highlightEnabled ? highlight(name) : name);
                holder.subNameText.setVisibility(View.VISIBLE);
                holder.subNameText.setText(highlightEnabled ? highlight(cloudUsername) : cloudUsername);
            } else {
                String cloudUsername = contact.getTPLinkID();
                holder.subNameText.setVisibility(View.GONE);
                holder.nameText.setText(highlightEnabled ? highlight(cloudUsername) : cloudUsername);
            }
        } else {
            holder.itemView.setTag(holder.itemView.getContext().getString(R.string.operands_share_friend_item));
            // The listener is set on every bind so it captures this row's contact; it returns
            // true, so the long press is consumed and no click follows.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemListener != null) {
                        // The coordinates are the raw screen position stored at ACTION_DOWN by the
                        // holder's touch listener.
                        itemListener.onItemLongPressed(contact, v, (int) holder.touchX, (int) holder.touchY);
                    }
                    return true;
                }
            });
            holder.checkBox.setVisibility(View.GONE);
            holder.nextIcon.setVisibility(View.VISIBLE);
            if (highlightEnabled) {
                if (!TextUtils.isEmpty(contact.getContactName())) {
                    String name = contact.getContactName();
                    String cloudUsername = contact.getTPLinkID();
                    holder.nameText.setText(highlight(name));
                    holder.subNameText.setVisibility(View.VISIBLE);
                    holder.subNameText.setText(highlight(cloudUsername));
                } else {
                    String cloudUsername = contact.getTPLinkID();
                    holder.subNameText.setVisibility(View.GONE);
                    holder.nameText.setText(highlight(cloudUsername));
                }
            } else {
                if (!TextUtils.isEmpty(contact.getContactName())) {
                    String name = contact.getContactName();
                    holder.nameText.setText(name);
                } else {
                    String cloudUsername = contact.getTPLinkID();
                    holder.nameText.setText(cloudUsername);
                }
                // Outside search, the subtitle shows the share device count instead of the account
                // ID.
                holder.subNameText.setVisibility(View.VISIBLE);
                holder.subNameText.setText(holder.itemView.getContext().getString(R.string.share_friends_share_device_count, contact.getShareDeviceCount()));
            }
        }
    }

    @Override
    public int getContentItemCount() {
        return contacts.size();
    }

    public void setSelectedContacts(Set<ShareContactsBean> selectedContacts) {
        // The given set is used directly rather than copied, so later changes by either side are
        // shared.
        this.selectedContacts = selectedContacts;
    }

    /**
     * @return list of all selected items
     */
    public Set<ShareContactsBean> getSelectedContacts() {
        return selectedContacts;
    }

    /**
     * @return current selected items count
     */
    public int getSelectedCount() {
        return selectedContacts.size();
    }

    /**
     * @return list of shared items
     */
    public List<ShareContactsBean> getSharedContacts() {
        return this.sharedContacts;
    }

    public void setSharedContacts(List<ShareContactsBean> sharedContacts) {
        this.sharedContacts = (sharedContacts == null) ? new ArrayList<ShareContactsBean>() : sharedContacts;
    }

    /**
     * @return the entire item list
     */
    public List<ShareContactsBean> getContacts() {
        return this.contacts;
    }

    /**
     * @param position Absolute position.
     * @return Item at {@code position}.
     */
    public ShareContactsBean getContact(int position) {
        return contacts.get(position);
    }

    /**
     * Set callback when selection changes or max selection reached.
     *
     * @param listener callback
     */
    public void setSelectionListener(OnSelectionChangeListener listener) {
        selectionListener = listener;
    }

    public void setItemListener(OnItemActionListener listener) {
        this.itemListener = listener;
    }

    /**
     * Set new contacts to {@link #contacts}. The previous selection is
     * restored on the new items.
     *
     * @param contacts new item list
     */
    public void setContacts(List<ShareContactsBean> contacts) {
        this.contacts = contacts;
        // The previous selection is kept as is and written back onto the new beans, since the
        // selected set is not cleared here.
        if (selectedContacts.size() > 0) {
            for (ShareContactsBean contact : selectedContacts) {
                // indexOf returns -1 for a selected contact missing from the new list, which is
                // skipped.
                int index = contacts.indexOf(contact);
                if (index >= 0) {
                    contacts.get(index).setChecked(true);
                }
            }
        }
    }

    public int getMaxSelectCount() {
        return this.maxSelectCount;
    }

    /**
     * Set {@link #maxSelectCount} for this adapter.
     *
     * @param maxSelectCount new value of max selectable count
     */
    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    /**
     * Set new item list and {@link #keyword} to adapter and refresh UI.
     *
     * @param contacts new friends.
     * @param keyword         highlight keyword
     */
    public void updateData(List<ShareContactsBean> contacts, String keyword) {
        // A null list becomes empty so getContentItemCount stays valid; the keyword is stored as
        // given.
        this.contacts = (contacts == null) ? new ArrayList<ShareContactsBean>() : contacts;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    /**
     * Apply the check state of specified item to the selection, or uncheck it
     * when the select limit is reached.
     *
     * @param position absolute position
     */
    public void toggleItem(int position) {
        // Unlike handleItemClick, this does not flip the check state; the caller sets it on the
        // bean before calling.
        final ShareContactsBean contact = contacts.get(position);
        boolean selectLimited = selectedContacts.size() + sharedContacts.size() >= maxSelectCount;
        // A bean already marked checked at the limit is reverted and not added to the selection,
        // so the selected count never grows past the limit through this path.
        if (selectLimited && contact.isChecked()) {
            contact.setChecked(false);
            if (selectionListener != null) {
                selectionListener.onSelectLimitChanged((selectedContacts.size() + sharedContacts.size()) == MAX_SELECT_COUNT);
            }
        } else {
            // Below the limit, the bean's current checked flag is applied to the selected set and
            // rows are refreshed.
            updateSelection(position);
            if (selectionListener != null) {
                selectionListener.onItemChecked(position, contact.isChecked());
            }
        }
    }
}
