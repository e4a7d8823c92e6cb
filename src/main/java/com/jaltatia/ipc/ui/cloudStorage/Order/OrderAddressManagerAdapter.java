/*
 * Shows a list of delivery addresses as rows with name, phone, and region plus detail, and marks
 * the row whose delivery id equals selectedDeliveryId. Taps on a row and on its edit area go to
 * the listener as list indexes, so the owner looks up the address by position in the same list.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.ReceiptDeliveryBean;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class OrderAddressManagerAdapter extends RecyclerView.Adapter<OrderAddressManagerAdapter.AddressViewHolder> {

    public static final int NO_SELECTION = -1;
    private ArrayList<ReceiptDeliveryBean> addresses;
    private OnAddressActionListener listener;
    /**
     * Delivery id whose row shows the select icon; it is 0 until setSelectedDeliveryId is called.
     */
    private int selectedDeliveryId;

    public OrderAddressManagerAdapter(ArrayList<ReceiptDeliveryBean> addresses,
                                      OnAddressActionListener listener) {
        // The list is kept by reference, so later changes by the owner appear once the adapter is
        // notified.
        this.addresses = addresses;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddressViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.view_addresss_manage_item, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        ReceiptDeliveryBean delivery = addresses.get(position);
        holder.selectIv.setVisibility(
                delivery.getDeliveryId() == selectedDeliveryId ? View.VISIBLE : View.GONE
        );
        holder.nameTv.setText(delivery.getName());
        holder.phoneTv.setText(delivery.getPhone());
        // Region and detail are joined with no separator, e.g. region "AB" and detail "12 Road"
        // show as "AB12 Road".
        holder.addressTv.setText(delivery.getRegion() + delivery.getAddress());
        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound, so the index matches the list only
                // until items are added or removed without a rebind.
                listener.onEditClick(position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {
        ImageView selectIv;
        TextView nameTv, phoneTv, addressTv;
        LinearLayout editLayout;

        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            selectIv = itemView.findViewById(R.id.address_select_iv);
            nameTv = itemView.findViewById(R.id.address_manager_name_tv);
            phoneTv = itemView.findViewById(R.id.address_manager_number_tv);
            addressTv = itemView.findViewById(R.id.address_manager_address_tv);
            editLayout = itemView.findViewById(R.id.address_edit_layout);
        }
    }

    public interface OnAddressActionListener {
        void onItemClick(int index);
        void onEditClick(int index);
    }

    /**
     * Only stores the id; the select icon moves when rows are next rebound, e.g. after
     * notifyDataSetChanged.
     */
    public void setSelectedDeliveryId(int deliveryId) {
        this.selectedDeliveryId = deliveryId;
    }
}
