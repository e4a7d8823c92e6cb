/*
 * Builds the flat row list for a message-type filter, chosen by device category. Each section is a
 * group header row followed by its child rows. getTypeList clears one shared list and then calls
 * the private execute builders in a fixed order. Each builder appends a header, whose text comes
 * from string resources, plus MessageTypeBeanForFilter children, so the call order is the section
 * order. The same list object is returned every time, so the next call clears and refills what an
 * earlier caller still holds.
 */
package com.jaltatia.ipc.bean;

import android.content.Context;

import com.jaltatia.ipc.feature.message.model.VMSDeviceBasicBean;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class MessageTypeListFactory {
    /**
     * Row kinds stored in each wrapper are a section header, a filter row or a date row, and the
     * values 0, 1 and 2 run without gaps.
     */
    public static final int ITEM_GROUP = 0;
    public static final int ITEM_CHILD = 1;
    public static final int ITEM_TYPE_DATE = 2;

    /**
     * Equals the number of row kinds above (0, 1, 2), so it must grow if another kind is added.
     */
    public static final int ITEM_TYPE_COUNT = 3;

    private Context mContext;
    /**
     * Reused across calls and handed out by getTypeList itself rather than as a copy.
     */
    private List<MessageTypeBeanForFilterWrapper> mTypeList = new ArrayList<>();
    /**
     * Set only by the two-argument constructor, yet category 7 reads its size, so that category
     * needs this constructor and a non-null list.
     */
    private List<VMSDeviceBasicBean> mSiteDeviceList;

    public MessageTypeListFactory(Context context) {
        mContext = context;
    }

    public MessageTypeListFactory(Context context, List<VMSDeviceBasicBean> siteDeviceList) {
        mContext = context;
        mSiteDeviceList = siteDeviceList;
    }

    /**
     * Appends the event section, which is one header and twelve filter children that all have
     * first value 1. The child order written here is the order the rows appear in.
     */
    private void executeEventItem() {
        mTypeList.add(new MessageTypeBeanForFilterWrapper(ITEM_GROUP).setGroupContent(mContext.getResources().getString(R.string.message_type_event)));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(1, 21), ITEM_CHILD));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(1, 22), ITEM_CHILD));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(1, 2), ITEM_CHILD));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(1, 3), ITEM_CHILD));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(1, 16), ITEM_CHILD));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(1, 4), ITEM_CHILD));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(1, 5), ITEM_CHILD));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(1, 8), ITEM_CHILD));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(1, 6), ITEM_CHILD));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(1, 7), ITEM_CHILD));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(1, 23), ITEM_CHILD));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(1, -1), ITEM_CHILD));
    }

    /**
     * Date section with a header plus two rows of kind ITEM_TYPE_DATE, both with first value -1.
     */
    private void executeDateItem() {
        mTypeList.add(new MessageTypeBeanForFilterWrapper(ITEM_GROUP).setGroupContent(mContext.getResources().getString(R.string.message_device_date)));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(-1, 1), ITEM_TYPE_DATE));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(-1, 2), ITEM_TYPE_DATE));
    }

    /**
     * Device section with three children; executeNVRDeviceItem appends the same header and the
     * same three children.
     */
    private void executeIPCDeviceItem() {
        mTypeList.add(new MessageTypeBeanForFilterWrapper(ITEM_GROUP).setGroupContent(mContext.getResources().getString(R.string.message_type_device)));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(3, 1), ITEM_CHILD));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(4, 1), ITEM_CHILD));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(2, -1), ITEM_CHILD));
    }

    private void executeNVRDeviceItem() {
        mTypeList.add(new MessageTypeBeanForFilterWrapper(ITEM_GROUP).setGroupContent(mContext.getResources().getString(R.string.message_type_device)));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(3, 1), ITEM_CHILD));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(4, 1), ITEM_CHILD));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(2, -1), ITEM_CHILD));
    }

    /**
     * Reduced device section holding only the (2, -1) child, used in category 1 when
     * payloadSubType is not -1.
     */
    private void executeNVRChannelDeviceItem() {
        mTypeList.add(new MessageTypeBeanForFilterWrapper(ITEM_GROUP).setGroupContent(mContext.getResources().getString(R.string.message_type_device)));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(2, -1), ITEM_CHILD));
    }

    /**
     * Object section whose middle child filters on three second values at once and carries its own
     * label string, set through setChildContent instead of being left to the filter bean.
     */
    private void executeIPCIntelligentItem() {
        mTypeList.add(new MessageTypeBeanForFilterWrapper(ITEM_GROUP).setGroupContent(mContext.getResources().getString(R.string.message_type_object)));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(1, 20), ITEM_CHILD));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(1, new int[]{21, 17, 24}), ITEM_CHILD).setChildContent(mContext.getResources().getString(R.string.message_type_human_shape_detection_filter)));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(1, 22), ITEM_CHILD));
    }

    /**
     * Adds one child per site device, using the device's list index as the second value. Three
     * devices give a header plus children (8, 0), (8, 1) and (8, 2), while an empty list gives the
     * header alone.
     */
    private void executeVMSDeviceItem() {
        mTypeList.add(new MessageTypeBeanForFilterWrapper(ITEM_GROUP).setGroupContent(mContext.getResources().getString(R.string.cpe_main_device_name)));
        for (int i = 0; i < mSiteDeviceList.size(); i++) {
            mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(8, i), ITEM_CHILD));
        }
    }

    private void executeVMSIPCDeviceItem() {
        mTypeList.add(new MessageTypeBeanForFilterWrapper(ITEM_GROUP).setGroupContent(mContext.getResources().getString(R.string.message_type_device)));
        mTypeList.add(new MessageTypeBeanForFilterWrapper(new MessageTypeBeanForFilter(2, -1), ITEM_CHILD));
    }

    /**
     * Any category other than 0, 1 or 7 leaves the list empty. Category 0 gives 13 event rows plus
     * 4 device rows, for 17 in all. Category 1 with payloadSubType -1 gives 4 rows, and with any
     * other subtype 13 + 2 = 15. Category 7 with three site devices gives 13 + 2 + 4 = 19.
     */
    public final List<MessageTypeBeanForFilterWrapper> getTypeList(int devCategory, int payloadSubType) {
        // Clearing first keeps sections from a previous call from piling up in the shared list.
        mTypeList.clear();
        switch (devCategory) {
            case 0: {
                executeEventItem();
                executeIPCDeviceItem();
                break;
            }
            case 1: {
                // A subtype of -1 picks the device-only list, and every other subtype gets the
                // events plus the one-child device section.
                if (payloadSubType == -1) {
                    executeNVRDeviceItem();
                } else {
                    executeEventItem();
                    executeNVRChannelDeviceItem();
                }
                break;
            }
            case 7: {
                executeEventItem();
                executeVMSIPCDeviceItem();
                executeVMSDeviceItem();
                break;
            }
        }
        return mTypeList;
    }
}
