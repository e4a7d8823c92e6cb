/*
 * Carries one delivery address. The four text fields are fixed at construction, and the id is
 * attached afterwards through setDeliveryId.
 */
package com.jaltatia.ipc.bean;

/**
 * A delivery address for invoices: receiver, region, street address and phone, with the id the
 * cloud gave it.
 */
public class ReceiptDeliveryBean {
    /**
     * The constructor does not take the id, so it keeps the int default of 0 until setDeliveryId
     * is called.
     */
    private int mDeliveryId;
    private String mName;
    private String mRegion;
    private String mAddress;
    private String mPhone;

    public ReceiptDeliveryBean(String name, String region, String address, String phone) {
        mName = name;
        mRegion = region;
        mAddress = address;
        mPhone = phone;
    }

    public int getDeliveryId() {
        return mDeliveryId;
    }

    public void setDeliveryId(int deliveryId) {
        mDeliveryId = deliveryId;
    }

    public String getName() {
        return mName;
    }

    public String getRegion() {
        return mRegion;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getPhone() {
        return mPhone;
    }
}
