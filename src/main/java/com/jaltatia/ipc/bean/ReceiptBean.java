/*
 * Holds invoice details for an order: the invoice kind, whether it is mailed, whether it is for a
 * person or a company, the title, taxpayer id, company, address, phone and bank data, plus a
 * delivery id, delivery order id and delivery name. The short constructor chains into the full one
 * with defaults, and every field has a getter and setter with no validation. The int codes follow
 * the constants below.
 */
package com.jaltatia.ipc.bean;

public class ReceiptBean {
    /**
     * Kind codes for mKind: 1 is a normal invoice, 2 a special invoice.
     */
    public static final int RECEIPT_KIND_NORMAL = 1;
    public static final int RECEIPT_KIND_PRO = 2;

    /**
     * State codes for mState: 1 means none, 2 means sent by mail.
     */
    public static final int RECEIPT_STATE_NO = 1;
    public static final int RECEIPT_STATE_SEND = 2;

    /**
     * Invoice type codes for mInvoiceType: 1 is a person, 2 a company.
     */
    public static final int RECEIPT_TYPE_PERSON = 1;
    public static final int RECEIPT_TYPE_COMPANY = 2;

    private int mKind; // 1-普通；2-专票
    private int mState; // 1-无；2-邮寄
    private int mInvoiceType; // 1-个人；2-公司
    /**
     * Numeric delivery id, separate from the string mDeliveryOrderId.
     */
    private int mDeliveryId;

    private String mOrderID;
    private String mTitle;
    private String mTaxpayerId;
    private String mCompany;
    private String mAddress;
    private String mPhone;
    private String mBankName;
    private String mBankAccount;
    private String mDeliveryOrderId;
    private String mDeliveryName;

    /**
     * Its type argument becomes mInvoiceType; state is set to 0, and the delivery order id and
     * delivery name are left null.
     */
    public ReceiptBean(int kind, int type, int deliveryId, String orderId, String title, String taxpayerId, String company,
                       String address, String phone, String bankName, String bankAccount) {
        this(kind, type, 0, deliveryId, orderId, title, taxpayerId, company, address, phone, bankName, bankAccount, null, null);
    }

    /**
     * Argument order differs from the short constructor: invoiceType comes before state, so
     * swapping them silently stores the wrong codes.
     */
    public ReceiptBean(int kind, int invoiceType, int state, int deliveryId, String orderID, String title, String taxpayerId,
                       String company, String address, String phone, String bankName, String bankAccount, String deliveryOrderId,
                       String deliveryName) {
        mKind = kind;
        mInvoiceType = invoiceType;
        mState = state;
        mDeliveryId = deliveryId;
        mOrderID = orderID;
        mTitle = title;
        mTaxpayerId = taxpayerId;
        mCompany = company;
        mAddress = address;
        mPhone = phone;
        mBankName = bankName;
        mBankAccount = bankAccount;
        mDeliveryOrderId = deliveryOrderId;
        mDeliveryName = deliveryName;
    }

    public int getKind() {
        return mKind;
    }

    public int getInvoiceType() {
        return mInvoiceType;
    }

    public int getState() {
        return mState;
    }

    public int getDeliveryId() {
        return mDeliveryId;
    }

    public String getOrderID() {
        return mOrderID;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTaxpayerId() {
        return mTaxpayerId;
    }

    public String getCompany() {
        return mCompany;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getBankName() {
        return mBankName;
    }

    public String getBankAccount() {
        return mBankAccount;
    }
    /**
     * Accepts any int; nothing checks the value against the kind constants.
     */
    public void setKind(int kind) {
        mKind = kind;
    }

    public void setInvoiceType(int invoiceType) {
        mInvoiceType = invoiceType;
    }

    public void setState(int state) {
        mState = state;
    }

    public void setDeliveryId(int deliveryId) {
        mDeliveryId = deliveryId;
    }

    public void setOrderID(String orderID) {
        mOrderID = orderID;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTaxpayerId(String taxpayerId) {
        mTaxpayerId = taxpayerId;
    }

    public void setCompany(String company) {
        mCompany = company;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public void setBankName(String bankName) {
        mBankName = bankName;
    }

    public void setBankAccount(String bankAccount) {
        mBankAccount = bankAccount;
    }

    /**
     * Null for objects built with the short constructor until setDeliveryOrderId is called.
     */
    public String getDeliveryOrderId() {
        return mDeliveryOrderId;
    }

    public void setDeliveryOrderId(String deliveryOrderId) {
        mDeliveryOrderId = deliveryOrderId;
    }

    public String getDeliveryName() {
        return mDeliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        mDeliveryName = deliveryName;
    }

}
