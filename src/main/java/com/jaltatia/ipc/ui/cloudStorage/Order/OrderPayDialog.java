/*
 * Shows an unpaid order's product name and price and offers three actions: WeChat Pay, Alipay, or
 * opening the service agreement. setOrder must be called before the view is created, because
 * onCreateView reads the order at once. Each action dismisses the dialog first and then calls the
 * matching PayWayListener method, if a listener is set.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.vigi.R;

import java.text.DecimalFormat;

public class OrderPayDialog extends CustomLayoutDialog implements View.OnClickListener{

    private LinearLayout wechatPayBtn;
    private LinearLayout alipayBtn;
    private TextView protocolTv;
    private CloudStorageOrderBean order;
    private int productType;
    private TextView orderNameTv;
    private TextView orderNumTv;
    private TextView orderNumIntTv;
    private TextView orderNumDecTv;
    /**
     * May stay null, in which case a click only dismisses the dialog.
     */
    private PayWayListener payWayListener;

    public interface PayWayListener{
        void onWechatPay();

        void onAgreementClick();

        void onAlipayPay();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_choose_pay_way;
    }

    public void setPayWayListener(PayWayListener payWayListener) {
        this.payWayListener = payWayListener;
    }

    public void setOrder(CloudStorageOrderBean orderBean){
        order = orderBean;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through and do nothing.
        switch (v.getId()) {
            case R.id.wechat_pay_btn:
                dismiss();
                if (payWayListener!=null) {
                    payWayListener.onWechatPay();
                }
                break;
            case R.id.alipay_btn:
                dismiss();
                if (payWayListener!=null){
                    payWayListener.onAlipayPay();
                }
                break;
            case R.id.cloud_order_protocol_tv:
                dismiss();
                if (payWayListener != null) {
                    payWayListener.onAgreementClick();
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        wechatPayBtn = v.findViewById(R.id.wechat_pay_btn);
        alipayBtn = v.findViewById(R.id.alipay_btn);
        protocolTv = v.findViewById(R.id.cloud_order_protocol_tv);
        orderNameTv = v.findViewById(R.id.order_name_tv);
        orderNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        orderNumTv = v.findViewById(R.id.order_num_tv);
        orderNumTv.setText(R.string.order_money_only);
        orderNumTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        orderNumIntTv = v.findViewById(R.id.order_num_int_tv);
        orderNumIntTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        orderNumDecTv = v.findViewById(R.id.order_num_dec_tv);
        orderNumDecTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // A whole-number price shows only its integer digits, so 20.0 shows "20" and hides the
        // decimal view. 19.9 instead shows "19" through order_money_int and, below, the decimal
        // part "90" taken from "19.90".
        if (order.getTotalPrice() - (int)order.getTotalPrice() == 0.0) {
            orderNumDecTv.setVisibility(View.GONE);
            orderNumIntTv.setText(String.valueOf((int)order.getTotalPrice()));
        } else {
            orderNumIntTv.setText(getString(R.string.order_money_int, String.valueOf((int)order.getTotalPrice())));
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String moneyStr = decimalFormat.format(order.getTotalPrice());
        productType = order.getProductType();
        // Product type 0 gets the cloud-storage agreement text, and any other value gets the
        // paid-share agreement.
        protocolTv.setText(productType == 0 ? R.string.cloud_order_protocol : R.string.paid_share_protocol);
        orderNumDecTv.setText(moneyStr.substring(moneyStr.indexOf(decimalFormat.getDecimalFormatSymbols().getDecimalSeparator()) + 1));
        orderNameTv.setText(String.valueOf(order.getProductName()));
        wechatPayBtn.setOnClickListener(this);
        alipayBtn.setOnClickListener(this);
        protocolTv.setOnClickListener(this);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
