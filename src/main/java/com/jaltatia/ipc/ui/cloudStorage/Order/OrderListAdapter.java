/*
 * Binds cloud-storage orders from a caller-owned list into RecyclerView rows, each showing the
 * device, product, order number and price. For unpaid orders a row also shows a countdown to a
 * deadline one hour after the order's creation time. Each bind reads the order at its position and
 * sets text, colours and visibility from the order type. Row taps, long-press popups and the pay
 * button report the bound position to listeners set through the setters, and setClickLocked(true)
 * silences all three. An unpaid order found past its deadline during a bind is reported to the
 * expired listener on a later main-thread turn.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.ipc.ui.common.AnchoredPopupWindow;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class OrderListAdapter extends TPRecyclerViewAdapter<OrderListAdapter.OrderViewHolder> {

    /**
     * Held by reference, not copied, and getItemCount reads its size, so whoever changes this list
     * must notify the adapter.
     */
    private ArrayList<CloudStorageOrderBean> orders;
    private OnItemClickListener itemClickListener;
    private OnDeleteItemListener deleteListener;
    private OnPayClickListener payClickListener;
    private Context context;
    private OrderExpiredListener expiredListener;
    /**
     * Raw screen coordinates of the most recent ACTION_DOWN on any row, shared by all rows and
     * used to place the long-press popup.
     */
    private float touchX, touchY;
    /**
     * While true, row taps and pay taps return early, and long-presses are consumed without
     * opening the popup.
     */
    private boolean clickLocked;
    // Time an unpaid order stays payable after creation
    private static final long HOUR_MILLIS = 60 * 60 * 1000L;

    /**
     * Maps a product ID to a drawable resource, and any ID without an entry falls back to the
     * default product image.
     */
    private SparseIntArray imageResMap;

    /**
     * Called with the row position after the user taps the content of the long-press popup.
     */
    public interface OnDeleteItemListener{
        void onOrderActionClick(int position);
    }

    /**
     * Called for each bind that finds an unpaid order past its deadline, so it can fire again on
     * later binds until the order leaves the list.
     */
    public interface OrderExpiredListener {
        void onOrderExpired(CloudStorageOrderBean orderBean);
    }

    public interface OnPayClickListener{
        void onPayClick(int position);
    }

    public interface OnItemClickListener {
        void openOrderDetail(int position);
    }

    public OrderListAdapter(Context context, ArrayList<CloudStorageOrderBean> orders, OnItemClickListener itemClickListener){
        this.context = context;
        this.orders = orders;
        this.itemClickListener = itemClickListener;
        imageResMap = new SparseIntArray();
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_order_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final OrderViewHolder holder, final int position) {
        final CloudStorageOrderBean order = orders.get(position);
        // Two fixed decimals, so 12.5 gives "12.50", and the text after the decimal separator is
        // always two digits, here "50".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // For example, a total of 12.5 becomes "12.50".
        String moneyStr = decimalFormat.format(order.getTotalPrice());
        holder.detailIpcTv.setText(order.getDeviceAlias());
        holder.mealImage.setImageResource(imageResMap.get(order.getProductID(), R.drawable.product_default_square));
        holder.mealName.setText(order.getProductName());
        holder.mealNumber.setText(context.getString(R.string.order_number, order.getOrderID()));
        // Cancelled orders show the single formatted amount line, and every other type shows the
        // split integer/decimal amount instead.
        holder.mealMoneyLayout.setVisibility(order.getOrderType() == CloudStorageOrderBean.OrderType.OrderCancel ?
                View.VISIBLE : View.GONE);
        holder.mealMoneyTv.setText(context.getString(R.string.order_money, moneyStr));
        // The int cast drops the fraction, so 12.5 shows "12" here, and the next line shows "50",
        // the text after the separator in "12.50".
        holder.moneyIntTv.setText(context.getString(R.string.order_money_int, String.valueOf((int)order.getTotalPrice())));
        holder.moneyDecTv.setText(moneyStr.substring(moneyStr.indexOf(decimalFormat.getDecimalFormatSymbols().getDecimalSeparator()) + 1));
        holder.moneyLayout.setVisibility(order.getOrderType() == CloudStorageOrderBean.OrderType.OrderCancel ?
                View.GONE : View.VISIBLE);
        holder.moneyMountTv.setText(R.string.order_money_only);
        // The amount label is highlighted only for unpaid orders and is grey for every other type.
        holder.moneyMountTv.setTextColor(context.getResources().getColor(order.getOrderType() == CloudStorageOrderBean.OrderType.OrderPay ?
                                                                         R.color.order_pay_money_amount : R.color.black_60));
        holder.moneyMountIntTv.setText(context.getString(R.string.order_money_int, String.valueOf((int)order.getTotalPrice())));
        holder.moneyMountDecTv.setText(moneyStr.substring(moneyStr.indexOf(decimalFormat.getDecimalFormatSymbols().getDecimalSeparator()) + 1));
        // Finished orders grey out the amount digits as well as the label.
        if (order.getOrderType() == CloudStorageOrderBean.OrderType.OrderFinish) {
            holder.moneyMountIntTv.setTextColor(context.getResources().getColor(R.color.black_60));
            holder.moneyMountDecTv.setTextColor(context.getResources().getColor(R.color.black_60));
        }

        if (order.getOrderType() == CloudStorageOrderBean.OrderType.OrderPay) {
            // The remaining time is createTime + 1 hour − now. For an order created at 10:00:00,
            // binding at 11:00:01 gives −1000 ms, so the order counts as expired, while binding at
            // 10:59:00 gives 60000 ms and shows the countdown.
            if (order.getCreateTime() + HOUR_MILLIS - IpcCommonUtils.getLocalCalendar()
                                                                       .getTimeInMillis() <= 0) {
                // Posting defers the callback until after this bind, because a listener that
                // removes the order would change the list while RecyclerView is still laying out.
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (expiredListener != null) {
                            expiredListener.onOrderExpired(order);
                        }
                    }
                });
            } else {
                holder.cancelTimeTv.setText(context.getString(R.string.order_time_to_pay,
                                                              formatRemainingTime(order)));
            }
        }
        holder.operateLayout.setVisibility(order.getOrderType() == CloudStorageOrderBean.OrderType.OrderPay ?
                View.VISIBLE : View.GONE);
        holder.payBtn.setVisibility(order.getOrderType() == CloudStorageOrderBean.OrderType.OrderPay ?
                View.VISIBLE : View.GONE);
        // The position captured at bind time is what gets reported to openOrderDetail.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickLocked) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.openOrderDetail(position);
                }
            }
        });
        // Returning false lets the click and long-click listeners still receive the gesture,
        // because this only records where the finger went down.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchX = event.getRawX();
                    touchY = event.getRawY();
                }
                return false;
            }
        });
        // Returning true consumes the long-press, so no ordinary click follows it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickLocked) {
                    return true;
                }
                // The context must be an OrderActivity for this cast to succeed, and the popup is
                // anchored at the last ACTION_DOWN point.
                final AnchoredPopupWindow popupWindow = new AnchoredPopupWindow(
                        (OrderActivity) context, R.layout.dialog_delete_item, v,
                        (int) touchX, (int) touchY);
                popupWindow.setContentClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                if (deleteListener != null) {
                                    deleteListener.onOrderActionClick(position);
                                }
                            }
                        });
                return true;
            }
        });
        // Normal and pressed states use rounded backgrounds with a 90 dp radius, in different
        // colours.
        holder.payBtn.setBackground(DeviceUtils.createStateDrawable(
                DeviceUtils.createRoundedDrawable(DeviceUtils.dpToPx(90, context),
                                                  context.getResources()
                                                         .getColor(R.color.order_pay_money_click_normal)),
                DeviceUtils.createRoundedDrawable(DeviceUtils.dpToPx(90, context),
                                                  context.getResources()
                                                         .getColor(R.color.order_pay_money_click_prs)),
                null,
                null));
        holder.payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickLocked) {
                    return;
                }
                if (payClickListener != null) {
                    payClickListener.onPayClick(position);
                }
            }
        });
    }

    /**
     * Recomputes the remaining time and formats it with a UTC formatter, so the millisecond count
     * reads as a clock value with no zone offset added. For example, 1,500,000 ms (25 minutes)
     * comes out as 00:25:00 under an HH:mm:ss pattern.
     */
    private String formatRemainingTime(CloudStorageOrderBean orderBean) {
        long lastingMills = orderBean.getCreateTime() + HOUR_MILLIS - IpcCommonUtils.getLocalCalendar()
                                                                                   .getTimeInMillis();
        SimpleDateFormat timeFormat = IpcCommonUtils.getUtcDateFormat(
                context.getString(R.string.playback_time_formatter));
        return DeviceUtils.formatWithPattern(timeFormat, lastingMills);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so there is one view type.
        return 0;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder{
        TextView detailIpcTv;
        ImageView mealImage;
        TextView mealName;
        TextView mealNumber;
        LinearLayout mealMoneyLayout;
        TextView mealMoneyTv;
        TextView moneyIntTv;
        TextView moneyDecTv;
        LinearLayout moneyLayout;
        TextView moneyMountTv;
        TextView moneyMountIntTv;
        TextView moneyMountDecTv;
        LinearLayout operateLayout;
        TextView cancelTimeTv;
        TextView payBtn;

        OrderViewHolder(View itemView){
            super(itemView);
            detailIpcTv = itemView.findViewById(R.id.order_detail_ipc_tv);
            mealImage = itemView.findViewById(R.id.order_meal_iv);
            mealName = itemView.findViewById(R.id.order_meal_name_tv);
            mealName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mealNumber = itemView.findViewById(R.id.order_meal_number_tv);
            mealMoneyLayout = itemView.findViewById(R.id.order_meal_money_layout);
            mealMoneyTv = itemView.findViewById(R.id.order_meal_money_tv);
            moneyIntTv = itemView.findViewById(R.id.order_money_int_tv);
            moneyDecTv = itemView.findViewById(R.id.order_money_dec_tv);
            moneyLayout = itemView.findViewById(R.id.order_money_layout);
            moneyMountTv = itemView.findViewById(R.id.order_money_mount_tv);
            moneyMountIntTv = itemView.findViewById(R.id.order_money_mount_int_tv);
            moneyMountDecTv = itemView.findViewById(R.id.order_money_mount_dec_tv);
            operateLayout = itemView.findViewById(R.id.order_operate_layout);
            cancelTimeTv = itemView.findViewById(R.id.cancel_time_tv);
            payBtn = itemView.findViewById(R.id.order_pay_btn);
        }
    }

    public void setOnDeleteItemListener(OnDeleteItemListener onDeleteItemListener){
        this.deleteListener = onDeleteItemListener;
    }

    public void setOrderExpiredListener(OrderExpiredListener expiredListener) {
        this.expiredListener = expiredListener;
    }

    public void setOnPayClickListener(OnPayClickListener onPayClickListener){
        this.payClickListener = onPayClickListener;
    }

    public void setClickLocked(boolean locked) {
        clickLocked = locked;
    }
}
