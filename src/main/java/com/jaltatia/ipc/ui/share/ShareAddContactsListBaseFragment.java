/*
 * Lists contacts supplied by a subclass's loadContacts with a letter sidebar, floating section
 * headers and a per-contact add button. On each load it records the first list position of every
 * initial letter, then marks each contact 8 if its ID is in the host activity's selected contacts,
 * otherwise 16. Tapping a status-8 contact resets it to 16 and removes it from the activity.
 * Tapping a status-16 contact starts an account-status request, whose reply, matched by request id
 * in handleAppEvent, may lead to a friend request tracked in pendingRequestId. Lifecycle order
 * matters: onAttach stores the activity, onCreate registers the event handler, onCreateView loads
 * contacts before building views, and onDestroy unregisters the handler.
 */
package com.jaltatia.ipc.ui.share;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class ShareAddContactsListBaseFragment extends BaseFragment {
    private static final String TAG = "ShareAddContactsListBaseFragment";
    /**
     * Assigned in onAttach; used by buildLetterIndex for the selected contacts and by subclasses
     * in loadContacts.
     */
    protected ShareAddFromContactsActivity activity;
    protected IPCAppContext appContext;
    private View rootView;
    private ArrayList<ShareContactsBean> contacts;
    private ShareAddContactsListAdapter adapter;
    /**
     * Maps an account-status request id to the contact it was sent for; the map is recreated on
     * every load, so replies to requests made before a refresh are ignored.
     */
    private SparseArray<ShareContactsBean> pendingRequests;
    private LinearLayoutManager layoutManager;
    /**
     * Key is the position of the first contact with a given initial, value is that initial;
     * insertion order follows the list, so values() gives the sidebar letters in list order.
     */
    private LinkedHashMap<Integer, String> letterIndex;
    private PopupWindow letterPopup;
    private View letterHintView;
    private IPCAppEvent.AppEventHandler appEventHandler;
    /**
     * Together with pendingRequestId this tracks a single friend request; a new onAddFriendRequest
     * overwrites both.
     */
    private ShareContactsBean selectedContact;
    private int pendingRequestId;

    private void putLetterIndex(int position, String letter) {
        letterIndex.put(position, letter);
    }

    private void initContactsAndIndex() {
        // The same index map is emptied on every load, so letters from the previous list never
        // remain.
        if (letterIndex == null) {
            // The same map instance is emptied on later loads rather than replaced, so the
            // instance handed to the floating header decoration in initView stays the one being
            // refilled.
            letterIndex = new LinkedHashMap<>();
        } else {
            letterIndex.clear();
        }
        // loadContacts must return a non-null list, because buildLetterIndex reads its size
        // straight away.
        contacts = loadContacts();
        buildLetterIndex();
        pendingRequests = new SparseArray<>();
    }

    protected abstract ArrayList<ShareContactsBean> loadContacts();

    /**
     * Replies are routed by event id: the id of the last friend request goes to the first branch,
     * and ids recorded in pendingRequests are account-status replies. Any other id is ignored.
     * param0 == 0 means success, and param1 then carries the result code or, on failure, the error
     * passed to getErrorMessage.
     */
    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        if (event.id == pendingRequestId) {
            if (event.param0 == 0) {
                // updateAddStatus also dismisses the loading dialog, so the success path needs no
                // separate dismiss.
                updateAddStatus(selectedContact.getTPLinkID(), 8);
                ((ShareAddFromContactsActivity) getActivity()).showWarningToast(getString(R.string.share_contacts_adding_tplink_id_success));
                ((ShareAddFromContactsActivity) getActivity()).setChanged(true);
            } else {
                ((ShareAddFromContactsActivity) getActivity()).dismissLoadingDialog();
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else {
            // The entry is removed before it is handled, so a repeated event with the same id does
            // nothing.
            ShareContactsBean contact = pendingRequests.get(event.id);
            if (contact != null) {
                pendingRequests.remove(event.id);
                if (event.param0 == 0) {
                    // Result 0 resets the contact to 16 and offers the invitation dialog, 1 goes
                    // on to a friend request with the loading dialog still shown, and 2 goes to
                    // onContactLocked. Any other value only drops the pending entry.
                    switch (event.param1) {
                        case 0:
                            updateAddStatus(contact.getTPLinkID(), 16);
                            showInvitationDialog();
                            break;
                        case 1:
                            onAddFriendRequest(contact);
                            break;
                        case 2:
                            onContactLocked(contact);
                            break;
                        default:
                            break;
                    }
                } else {
                    ((ShareAddFromContactsActivity) getActivity()).dismissLoadingDialog();
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    }

    /**
     * The default resets the contact to 16, which also dismisses the loading dialog, and then
     * shows the locked-account message; subclasses may override it.
     */
    protected void onContactLocked(ShareContactsBean contact) {
        updateAddStatus(contact.getTPLinkID(), 16);
        showToast(getString(R.string.share_import_tplinkid_account_lock));
    }

    /**
     * The returned id is stored before it is checked, so handleAppEvent can match the reply. A
     * value of 0 or less counts as failure and is passed to getErrorMessage.
     */
    protected void onAddFriendRequest(ShareContactsBean contact) {
        selectedContact = contact;
        pendingRequestId = appContext.friendReqAddFriend(contact.getTPLinkID(), contact.getContactName());
        if (pendingRequestId <= 0) {
            ((ShareAddFromContactsActivity) getActivity()).dismissLoadingDialog();
            showToast(appContext.getErrorMessage(pendingRequestId));
        }
    }

    /**
     * Reloads contacts and the letter index, then pushes both to the adapter and the sidebar. It
     * needs onCreateView to have run first, because it uses adapter and rootView.
     */
    protected void refreshContacts() {
        initContactsAndIndex();
        adapter.replaceContacts(contacts);
        ((TPIndexBar) rootView.findViewById(R.id.share_add_contact_sidebar)).setNavigators(new ArrayList<>(letterIndex.values()));
    }

    private void dismissLetterPopup() {
        // Dismissal is posted to the decor view's queue rather than done inline, which matches how
        // showLetterPopup posts the show.
        activity.getWindow().getDecorView().post(new Runnable() {
            public void run() {
                letterPopup.dismiss();
            }
        });
    }

    private void setupAdapter() {
        adapter = new ShareAddContactsListAdapter(LayoutInflater.from(activity), contacts);
        adapter.setClickListener(new ShareAddContactsListAdapter.ContactClickListener() {
            @Override
            public void onAddContactClick(ShareContactsBean contact) {
                // Status 8 is reset to 16 and the contact is removed from the activity's
                // selection. Status 16 starts an account-status request, and a positive id shows
                // the loading dialog and is recorded for handleAppEvent. A non-positive id gives
                // no message, and other statuses do nothing.
                switch (contact.getAddStatus()) {
                    case 8:
                        updateAddStatus(contact.getTPLinkID(), 16);
                        activity.removeContact(contact.getTPLinkID());
                        break;
                    case 16:
                        String tplinkID = contact.getTPLinkID();
                        int id = appContext.cloudReqGetAccountStatus(tplinkID);
                        if (id > 0) {
                            ((ShareAddFromContactsActivity) getActivity()).showLoadingDialog(getString(R.string.share_import_adding_tplink_id));
                            pendingRequests.put(id, contact);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Example: initials A, a, B, C, C give {0:A, 2:B, 3:C}. The comparison ignores case, so the
     * first spelling of each run is kept. An empty list returns early.
     */
    private void buildLetterIndex() {
        if (contacts.size() == 0) {
            return;
        }
        // Record the first position of each initial letter
        putLetterIndex(0, contacts.get(0).getInitial());
        for (int i = 1; i < contacts.size(); i++) {
            String prevLetter = contacts.get(i - 1).getInitial();
            String currLetter = contacts.get(i).getInitial();

            if (!prevLetter.equalsIgnoreCase(currLetter)) {
                putLetterIndex(i, contacts.get(i).getInitial());
            }
        }
        // Every contact first gets 16 and becomes 8 when its ID equals any selected contact's ID.
        // A matching selected contact with a null or empty name takes the local contact's name.
        for (ShareContactsBean contact : contacts) {
            contact.setAddStatus(16);
            for (ShareContactsBean selectedContact : activity.getSelectedContacts()) {
                if (contact.getTPLinkID().equals(selectedContact.getTPLinkID())) {
                    contact.setAddStatus(8);
                    if (selectedContact.getContactName() == null || selectedContact.getContactName().isEmpty()) {
                        selectedContact.setContactName(contact.getContactName());
                    }
                }
            }
        }
    }

    /**
     * Updates every row whose ID matches, so duplicates all change, and refreshes each row by
     * position. The loading dialog is dismissed even when nothing matched.
     */
    protected void updateAddStatus(String tplinkID, int status) {
        for (int i = 0; i < contacts.size(); i++) {
            ShareContactsBean contact = contacts.get(i);
            if (contact.getTPLinkID().equals(tplinkID)) {
                contact.setAddStatus(status);
                adapter.notifyItemChanged(i);
            }
        }

        ((ShareAddFromContactsActivity) getActivity()).dismissLoadingDialog();
    }

    private void showInvitationDialog() {
        final TipsDialog tipsDialog = TipsDialog.newInstance(
                getString(R.string.share_tips_dialog_invitation),
                null, true, false);
        tipsDialog.setButtonText(1, getString(R.string.common_cancel));
        tipsDialog.setButtonText(2, getString(R.string.share_tips_dialog_go_invitation));
        // Each button, including any unexpected type, only dismisses the dialog.
        tipsDialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int btnType, TipsDialog dialog) {
                switch (btnType) {
                    case 1:
                        tipsDialog.dismiss();
                        break;
                    case 2:
                        tipsDialog.dismiss();
                        break;
                    default:
                        tipsDialog.dismiss();
                        break;
                }
            }
        });
        tipsDialog.show(getActivity().getSupportFragmentManager(), TAG);
    }

    private void showLetterPopup(String letter) {
        // The popup and its hint view are created once and reused; only the letter text changes on
        // later calls.
        if (letterPopup == null) {
            letterHintView = activity.getLayoutInflater().inflate(R.layout.dialog_share_contacts_letter_hint, null);
            letterPopup = new PopupWindow(letterHintView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            letterPopup.setOutsideTouchable(true);
        }
        TextView textView = (TextView) letterHintView.findViewById(R.id.share_contact_dialog_letter_tv);
        textView.setText(letter);
        activity.getWindow().getDecorView().post(new Runnable() {
            public void run() {
                letterPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a ShareAddFromContactsActivity; any other activity fails this cast.
        this.activity = (ShareAddFromContactsActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * The handler is registered here and unregistered in onDestroy, so replies can arrive at any
     * point while the fragment exists, including before onCreateView.
     */
    private void initData() {
        appContext = IPCApplication.instance.getAppContext();
        appEventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                handleAppEvent(event);
            }
        };
        appContext.registerEventListener(appEventHandler);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_share_add_contacts, container, false);
        // Contacts and the letter index must exist before initView, which reads
        // contacts.isEmpty(), passes letterIndex to the header decoration and builds the adapter
        // from contacts.
        initContactsAndIndex();
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        View searchView = view.findViewById(R.id.share_search_view);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareAddContactsSearchActivity.start(activity);
            }
        });

        // The search entry is hidden when there are no contacts.
        searchView.setVisibility(contacts.isEmpty() ? View.GONE : View.VISIBLE);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.share_add_contact_recyclerview);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new TPDividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new TPFloatingBarItemDecoration(activity,
                getResources().getDimensionPixelSize(R.dimen.share_common_space_height), letterIndex));

        setupAdapter();
        recyclerView.setAdapter(adapter);
        TPIndexBar tpIndexBar = (TPIndexBar) view.findViewById(R.id.share_add_contact_sidebar);
        tpIndexBar.setNavigators(new ArrayList<>(letterIndex.values()));
        tpIndexBar.setOnTouchingLetterChangedListener(new TPIndexBar.IndexLetterListener() {
            @Override
            public void onLetterChanged(String letter) {
                showLetterPopup(letter);
                for (Integer position : letterIndex.keySet()) {
                    if (letterIndex.get(position).equals(letter)) {
                        layoutManager.scrollToPositionWithOffset(position, 0);
                        break;
                    }
                }
            }

            @Override
            public void onTouchDown(String letter) {
                showLetterPopup(letter);
            }

            @Override
            public void onTouchUp(String letter) {
                dismissLetterPopup();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so no replies reach this fragment after it is
        // destroyed.
        appContext.unregisterEventListener(appEventHandler);
    }
}
