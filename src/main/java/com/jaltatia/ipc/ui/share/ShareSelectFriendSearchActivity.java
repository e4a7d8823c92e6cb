/*
 * Search screen over the friend list, launched by ShareSelectFriendFragment, which stores the full
 * list, the already-shared contacts, the maximum selection count and the current selection in
 * ShareContactsHolder beforehand. registerAppEvents reads those values and the launch extras, and
 * createAdapter builds a highlighting adapter over the filtered list. Each change of the search
 * text rebuilds the filtered list and hands it to the adapter. In checkable mode, checking a
 * contact returns it to the caller and finishes; otherwise clicking opens the friend's details.
 */
package com.jaltatia.ipc.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.common.BaseSearchActivity;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.StringUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareSelectFriendSearchActivity extends BaseSearchActivity implements ShareSelectFriendAdapter.OnItemActionListener,
        ShareSelectFriendAdapter.OnSelectionChangeListener {

    private ArrayList<ShareContactsBean> contacts;
    private ArrayList<ShareContactsBean> filteredContacts;
    private ArrayList<ShareContactsBean> sharedContacts;
    private boolean checkable;
    private ShareDeviceBean shareDevice;
    private ShareSelectFriendAdapter adapter;
    private int maxSharerCount = Integer.MAX_VALUE;

    private static final String TAG = ShareSelectFriendSearchActivity.class.getSimpleName();


    /**
     * Keeps contacts whose display name or TPLinkID matches the keyword, in their original order;
     * an empty source list gives an empty result.
     */
    private ArrayList<ShareContactsBean> filterContacts(String filter) {
        ArrayList<ShareContactsBean> filterResult = new ArrayList<>();
        for (ShareContactsBean contact : contacts) {
            if (StringUtils.matchesKeyword(contact.getNameString(), filter) ||
                    StringUtils.matchesKeyword(contact.getTPLinkID(), filter)) {
                filterResult.add(contact);
            }
        }
        return filterResult;
    }

    /**
     * The checkable flag and device travel as extras under the fragment's argument keys; the list
     * data itself goes through ShareContactsHolder, not the intent.
     */
    public static void launch(Activity activity, boolean checkable, ShareDeviceBean shareDevice) {
        Intent intent = new Intent(activity, ShareSelectFriendSearchActivity.class);
        intent.putExtra(ShareSelectFriendFragment.ARG_CHECKABLE, checkable);
        if (shareDevice != null) {
            intent.putExtra(ShareSelectFriendFragment.ARG_SELECTED_DEVICE, shareDevice);
        }
        // The caller receives the outcome in onActivityResult under request code 825.
        activity.startActivityForResult(intent, 825);
    }

    @Override
    public void onItemClicked(ShareContactsBean contactsBean) {
        ShareFriendDetailActivity.startForResult(this, contactsBean);
    }

    @Override
    public void onItemLongPressed(ShareContactsBean contactsBean, View itemView, int longClickX, int longClickY) {

    }

    @Override
    public void onItemChecked(int position, boolean isChecked) {
        // Returns the contact at the adapter position, not an index into the full list, with
        // result code 1 and closes the search.
        Intent intent = new Intent();
        intent.putExtra(ShareSelectFriendFragment.ARG_CHECKED_CONTACT_BEAN_INDEX, adapter.getContact(position));
        setResult(1, intent);
        finish();
    }

    @Override
    public void onSelectLimitChanged(boolean selectLimit) {
        // true shows a short warning; false shows a dialog that offers an upgrade for the current
        // device.
        if (selectLimit) {
            showWarningToast(getString(R.string.share_to_friends_reach_limit));
        } else {
            TipsDialog.newInstance(getResources().getString(R.string.share_to_friends_reach_user_limit), "", true, true)
                    .setButtonText(1, getString(R.string.common_ok))
                    .setButtonText(2, getString(R.string.share_to_friends_upgrade_service))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int which, TipsDialog dialog) {
                            // Only button 2 logs the upgrade click, tagged with this page name,
                            // and opens the service screen; either button closes the dialog.
                            if (which == 2) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("dety", getPageName());
                                DataRecordUtils.trackViewEvent(getString(R.string.operands_upgrade), getString(R.string.action_click), appContext.getUsername(), ShareSelectFriendSearchActivity.this, map);
                                ShareServiceActivity.startWithDevice(ShareSelectFriendSearchActivity.this, shareDevice.getDeviceID(), shareDevice.getChannelID(), false);
                            }
                            dialog.dismiss();

                        }
                    }).show(getSupportFragmentManager(), TAG);
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter starts from filteredContacts and sharedContacts, which registerAppEvents
        // fills from the holder, together with the selection carried over from the fragment.
        adapter = new ShareSelectFriendAdapter(checkable, maxSharerCount, filteredContacts, sharedContacts);
        adapter.setHighlightEnabled(true);
        adapter.setSelectedContacts(ShareContactsHolder.getInstance().getSelectedSet());
        adapter.setEmptyViewProducer(new ViewProducer() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_empty_common_view, parent, false);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
                emptyView.setLayoutParams(layoutParams);
                return new ViewProducer.DefaultEmptyViewHolder(emptyView);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder) {

            }
        });
        // As in the fragment, checkable mode reports selection changes and browse mode reports
        // clicks.
        if (checkable) {
            adapter.setSelectionListener(this);
        } else {
            adapter.setItemListener(this);
        }

        return adapter;
    }

    @Override
    protected void onSearchTextChanged(String filter) {
        // Each change filters the full contacts list from scratch, so removing characters brings
        // contacts back; the filter text is passed on for highlighting.
        filteredContacts = filterContacts(filter);
        adapter.updateData(filteredContacts, filter);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {

    }

    @Override
    protected void registerAppEvents() {
        super.registerAppEvents();
        if (getIntent() != null) {
            checkable = getIntent().getBooleanExtra(ShareSelectFriendFragment.ARG_CHECKABLE, false);
            shareDevice = getIntent().getParcelableExtra(ShareSelectFriendFragment.ARG_SELECTED_DEVICE);
        }
        // The max selection count is stored in the holder's type field by the fragment's search
        // button.
        maxSharerCount = ShareContactsHolder.getInstance().getType();
        contacts = ShareContactsHolder.getInstance().getShareContacts();
        sharedContacts = ShareContactsHolder.getInstance().getSelectedContacts();
        // Before any typing, the filtered list is the full contact list itself.
        filteredContacts = contacts;


    }

}
