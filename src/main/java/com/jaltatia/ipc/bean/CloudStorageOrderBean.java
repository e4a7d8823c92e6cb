/*
 * Carries an order between screens and sorts it into a page for display. The constructor takes the
 * ten detail texts as separate arguments and stores them in one array, which is parcelled as a
 * unit. mState is not a constructor argument, so an order built directly has state 0 and gets
 * another state only through a Parcel. getOrderType turns the paid flag and the state into the
 * page the order belongs to.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cloud storage order: the product bought, for which device/channel, its price, payment and
 * state. The ten free texts are the invoice and delivery details filled in by the order pages.
 */
public class CloudStorageOrderBean implements Parcelable {

    /** The page an order is shown on. */
    public enum OrderType {
        OrderPay, OrderFinish, OrderCancel
    }

    public static final Creator<CloudStorageOrderBean> CREATOR = new Creator<CloudStorageOrderBean>() {
        @Override
        public CloudStorageOrderBean createFromParcel(Parcel in) {
            return new CloudStorageOrderBean(in);
        }

        @Override
        public CloudStorageOrderBean[] newArray(int size) {
            return new CloudStorageOrderBean[size];
        }
    };

    /**
     * readStringArray into an existing array needs the written length to match and throws
     * otherwise; the constructor always builds ten entries, so the two agree.
     */
    private static final int DETAIL_COUNT = 10;

    private int mProductID;
    private int mPayType;
    private int mProductType;
    private int mIsPaid;
    private String mOrderID;
    private String mDeviceID;
    private int mChannelID;
    private String mDeviceAlias;
    private int mServiceTime;
    private String mProductName;
    private double mTotalPrice;
    private long mCreateTime;
    private int mChannelNumber;
    private String[] mDetails;
    private int mIsInvoiceRequested;
    private int mState;

    /**
     * The long positional list has neighbouring parameters of the same type, so arguments swapped
     * at a call site still compile.
     */
    public CloudStorageOrderBean(int productID, int payType, int productType, int isPaid, String orderID,
                                 String deviceID, int channelID, String deviceAlias, int serviceTime,
                                 String productName, double totalPrice, long createTime, int channelNumber,
                                 String detail0, String detail1, String detail2, String detail3, String detail4,
                                 String detail5, String detail6, String detail7, String detail8, String detail9,
                                 int isInvoiceRequested) {
        mProductID = productID;
        mPayType = payType;
        mProductType = productType;
        mIsPaid = isPaid;
        mOrderID = orderID;
        mDeviceID = deviceID;
        mChannelID = channelID;
        mDeviceAlias = deviceAlias;
        mServiceTime = serviceTime;
        mProductName = productName;
        mTotalPrice = totalPrice;
        mCreateTime = createTime;
        mChannelNumber = channelNumber;
        // The entries keep argument order, with detail0 at index 0; null arguments stay null, and
        // writeStringArray carries them through as null.
        mDetails = new String[]{detail0, detail1, detail2, detail3, detail4, detail5, detail6, detail7, detail8,
                detail9};
        mIsInvoiceRequested = isInvoiceRequested;
    }

    /**
     * Reads in exactly the order writeToParcel writes, with mState last, a field the public
     * constructor never sets.
     */
    protected CloudStorageOrderBean(Parcel in) {
        mProductID = in.readInt();
        mPayType = in.readInt();
        mProductType = in.readInt();
        mIsPaid = in.readInt();
        mOrderID = in.readString();
        mDeviceID = in.readString();
        mChannelID = in.readInt();
        mDeviceAlias = in.readString();
        mServiceTime = in.readInt();
        mProductName = in.readString();
        mTotalPrice = in.readDouble();
        mCreateTime = in.readLong();
        mChannelNumber = in.readInt();
        mDetails = new String[DETAIL_COUNT];
        in.readStringArray(mDetails);
        mIsInvoiceRequested = in.readInt();
        mState = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mProductID);
        dest.writeInt(mPayType);
        dest.writeInt(mProductType);
        dest.writeInt(mIsPaid);
        dest.writeString(mOrderID);
        dest.writeString(mDeviceID);
        dest.writeInt(mChannelID);
        dest.writeString(mDeviceAlias);
        dest.writeInt(mServiceTime);
        dest.writeString(mProductName);
        dest.writeDouble(mTotalPrice);
        dest.writeLong(mCreateTime);
        dest.writeInt(mChannelNumber);
        dest.writeStringArray(mDetails);
        dest.writeInt(mIsInvoiceRequested);
        dest.writeInt(mState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Paid orders are finished, cancelled ones (state 2) are cancelled, the others wait for payment. */
    public OrderType getOrderType() {
        // The paid flag wins over the state, so an order with mIsPaid 1 and mState 2 is still
        // finished; only exactly 1 counts as paid.
        if (mIsPaid == 1) {
            return OrderType.OrderFinish;
        }
        // Any state other than 2 maps to OrderPay, including the 0 of an order built by the
        // constructor; for example, an unpaid order with state 1 gives OrderPay.
        return mState == 2 ? OrderType.OrderCancel : OrderType.OrderPay;
    }

    public int getProductID() {
        return mProductID;
    }

    public int getPayType() {
        return mPayType;
    }

    public int getProductType() {
        return mProductType;
    }

    public int getIsPaid() {
        return mIsPaid;
    }

    public String getOrderID() {
        return mOrderID;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public String getDeviceAlias() {
        return mDeviceAlias;
    }

    public String getProductName() {
        return mProductName;
    }

    public double getTotalPrice() {
        return mTotalPrice;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public int getIsInvoiceRequested() {
        return mIsInvoiceRequested;
    }
}
