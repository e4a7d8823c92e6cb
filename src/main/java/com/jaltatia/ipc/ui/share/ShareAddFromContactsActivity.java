/*
 * Hosts a contacts fragment and keeps the working list of contacts selected for sharing, which
 * callers read and edit through addContact, removeContact and getSelectedContacts. The list
 * arrives in the "selected_id" extra from startForActivity or startForFragment, both using request
 * code 801. When the screen closes, the list goes back under the same key with result code 1, but
 * only if setChanged(true) was called. A nested result for request 824 with result code 1 replaces
 * the list from the app context and refreshes the fragment, found by fragmentTag.
 */
package com.jaltatia.ipc.ui.share;

import com.jaltatia.ipc.app.IPCApplication;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareAddFromContactsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The simple class name is used as the fragment tag so onActivityResult can look the fragment
     * up again.
     */
    private static final String fragmentTag = ShareAddFromContactsActivity.class.getSimpleName();

    /**
     * Not null once initSelectedIds has run, and getSelectedContacts returns this same list.
     */
    private ArrayList<ShareContactsBean> selectedContacts;
    private int requestCode;

    /**
     * While false, finishWithResult sets no result, so the caller gets Activity's default canceled
     * result with no data.
     */
    private boolean hasChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_add_contacts);
        // The selection is loaded before the fragment is attached, so the list is already non-null
        // when anything reaches it through this activity.
        initSelectedIds();
        setupViews();
    }

    public static void startForActivity(Activity activity, ArrayList<ShareContactsBean> selectedIds) {
        Intent intent = new Intent(activity, ShareAddFromContactsActivity.class);
        intent.putParcelableArrayListExtra("selected_id", selectedIds);
        activity.startActivityForResult(intent, 801);
    }

    public static void startForFragment(BaseFragment fragment, ArrayList<ShareContactsBean> selectedIds) {
        Intent intent = new Intent(fragment.getActivity(), ShareAddFromContactsActivity.class);
        intent.putParcelableArrayListExtra("selected_id", selectedIds);
        // Starting from the fragment sends the result to that fragment's onActivityResult, not to
        // the host activity's.
        fragment.startActivityForResult(intent, 801);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 824 with result code 1 is acted on; every other result is just passed to
        // the superclass.
        if (requestCode != 824) {
            return;
        }
        if (resultCode != 1) {
            return;
        } else {
            this.setChanged(true);
            // The list is replaced outright, not merged, with what the app context returns.
            selectedContacts = IPCApplication.instance.getAppContext().shareGetSharedIDs();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
            // The tagged fragment is refreshed only if it is attached and of the expected type.
            if (null != fragment && fragment instanceof ShareAddAddContactsFromLocalFragment) {
                ((ShareAddAddContactsFromLocalFragment) fragment).refreshContacts();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new fragment instance replaces the old one on every resume, including the first one
        // after onCreate.
        getSupportFragmentManager().beginTransaction().replace(R.id.share_add_contacts_fragment,
                new ShareAddAddContactsFromLocalFragment(), fragmentTag).commit();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                // No view IDs are handled, so any click delivered to this listener throws.
                throw new IllegalStateException("unhandled onClick view");
        }
    }

    private void initSelectedIds() {
        // A missing extra gives null, which is replaced with an empty list so add, remove and
        // iteration need no null checks.
        selectedContacts = getIntent().getParcelableArrayListExtra("selected_id");
        if (null == selectedContacts) {
            selectedContacts = new ArrayList<>();
        }
    }

    private void setupViews() {
        TitleBar mTitleBar = findViewById(R.id.share_add_contact_title);
        // The back icon's listener calls finishWithResult, the same path the system back key
        // takes.
        mTitleBar.setLeftImage(0, null).setLeftImage(R.drawable.selector_titlebar_back_light,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishWithResult();
                    }
                })
                .setCenterTitleStyled(getString(R.string.share_contact_add_from_mobile_title), true, 0, null).setDividerVisibility(View.INVISIBLE);

        getSupportFragmentManager().beginTransaction().replace(R.id.share_add_contacts_fragment,
								new ShareAddAddContactsFromLocalFragment(), fragmentTag).commit();
    }

    /**
     * For example, opening the screen and leaving with hasChanged still false returns no data at
     * all.
     */
    private void finishWithResult() {
        if (hasChanged) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("selected_id", selectedContacts);
            setResult(1, data);
        }
        finish();
    }

    public boolean addContact(ShareContactsBean contact) {
        selectedContacts.add(contact);
        // Always returns true and does no duplicate check. It does not set hasChanged, so the
        // caller must call setChanged(true) for the list to be returned.
        return true;
    }

    public boolean isChanged() {
        return hasChanged;
    }

    public void setChanged(boolean changed) {
        this.hasChanged = changed;
    }

    public List<ShareContactsBean> getSelectedContacts() {
        return selectedContacts;
    }

    public void removeContact(String tplinkId) {
        // Every entry with a matching ID is removed, and removal goes through the iterator so the
        // loop does not throw ConcurrentModificationException. A null argument throws
        // NullPointerException. hasChanged is left as it was.
        Iterator<ShareContactsBean> iterator = selectedContacts.iterator();
        while (iterator.hasNext()) {
            if (tplinkId.equals(iterator.next().getTPLinkID())) {
                iterator.remove();
            }
        }
    }
}
