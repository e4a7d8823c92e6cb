/*
 * Binds a list of ShareContactsBean rows into a RecyclerView, showing each contact's name and ID
 * and, depending on its add status, either an add button, a status label or neither. In search
 * mode, name and ID are highlighted with the stored keyword when the row is bound. Clicks on the
 * add button go to a ContactClickListener, which the base fragment and the search activity both
 * provide. Owners change data through replaceContacts or replaceContactsWithKeyword, which swap
 * the list and rebind every row; status changes made to the beans in place rely on the owner
 * calling notifyItemChanged.
 */
package com.jaltatia.ipc.ui.share;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.ipc.util.TextHighlighter;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class ShareAddContactsListAdapter extends TPRecyclerViewAdapter<ShareAddContactsListAdapter.ContactViewHolder> {
    /**
     * Held by reference, so beans the owner mutates in place show up on the next bind of their
     * row.
     */
    private ArrayList<ShareContactsBean> contacts;

    private LayoutInflater inflater;

    private ContactClickListener clickListener;

    /**
     * Read only inside bind, so changing it affects rows as they are next bound; it does not
     * trigger a refresh by itself.
     */
    private boolean searchMode;

    /**
     * Used by highlightKeyword; stays null until replaceContactsWithKeyword is called.
     */
    private String searchKeyword;

    public ShareAddContactsListAdapter(LayoutInflater inflater, ArrayList<ShareContactsBean> contacts) {
        this.contacts = contacts;
        this.inflater = inflater;
    }

    private ShareContactsBean getContact(int position) {
        return contacts.get(position);
    }

    @Override
    public int getContentItemCount() {
        // Counts only contact rows; replaceContacts substitutes an empty list for null, so this is
        // never reached with a null list through that path.
        return contacts.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        // Every row uses the same layout, so onCreateContentViewHolder ignores viewType.
        return 0;
    }

    @Override
    public void onBindContentViewHolder(ContactViewHolder vh, int position) {
        ShareContactsBean contact = getContact(position);
        if (vh != null) {
            vh.bind(contact);
        } else {
            throw new IllegalStateException("Illegal state Exception onBindviewHolder");
        }
    }

    @Override
    public ContactViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_share_contact_content, parent, false));
    }

    public void replaceContacts(ArrayList<ShareContactsBean> contacts) {
        // A null argument becomes an empty list, and notifyDataSetChanged then rebinds every
        // visible row.
        this.contacts = (contacts == null ? new ArrayList<ShareContactsBean>() : contacts);
        notifyDataSetChanged();
    }

    void setClickListener(ContactClickListener listener) {
        clickListener = listener;
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    public void replaceContactsWithKeyword(ArrayList<ShareContactsBean> contacts, String keyword) {
        // The keyword is stored before replaceContacts, so the rebinds triggered by its
        // notifyDataSetChanged already highlight the new keyword.
        searchKeyword = keyword;
        replaceContacts(contacts);
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;

        private TextView numberText;

        private View addButton;

        private TextView statusText;

        ContactViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.list_item_contact_name);
            numberText = (TextView) itemView.findViewById(R.id.list_item_contact_number);
            addButton = itemView.findViewById(R.id.list_item_contact_add_button);
            statusText = (TextView) itemView.findViewById(R.id.list_item_contact_add_status);
        }

        private SpannableString highlightKeyword(String text) {
            // The highlight colour comes from the application's resources, so it does not depend
            // on the row's context.
            return TextHighlighter.getHighlightedText(IPCApplication.instance.getResources().getColor(R.color.text_blue_dark), text, searchKeyword);
        }

        private void showAddedStatus(boolean showStatusTextView) {
            // The add button and status label are made mutually exclusive: true shows only the
            // label, false shows only the button.
            if (showStatusTextView) {
                addButton.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
            } else {
                addButton.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);
            }
        }

        private void hideAddControls() {
            addButton.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
        }

        void bind(final ShareContactsBean contact) {
            if (searchMode) {
                nameText.setText(highlightKeyword(contact.getNameString()));
                numberText.setText(highlightKeyword(contact.getTPLinkID()));
            } else {
                nameText.setText(contact.getNameString());
                numberText.setText(contact.getTPLinkID());
            }

            // Status 16 shows the add button, 8 shows the status label and 4 hides both; any other
            // value leaves the visibility the recycled view already had.
            switch (contact.getAddStatus()) {
                case 16:
                    showAddedStatus(false);
                    break;
                case 8:
                    showAddedStatus(true);
                    break;
                case 4:
                    hideAddControls();
                    break;
                default:
                    break;
            }
            // The listener is replaced on every bind and captures the current bean, so a recycled
            // row reports the contact it now shows.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onAddContactClick(contact);
                }
            });
        }
    }

    /**
     * Receives the bean behind the tapped add button; the receiver decides what to do based on its
     * add status.
     */
    interface ContactClickListener {
        void onAddContactClick(ShareContactsBean contact);
    }
}
