/*
 * Bottom-sheet picker in which the user ticks message types to filter by, then confirms or resets.
 * onCreateView reads the arguments set by one of the two factory methods, builds the full row list
 * with rows preselected in initData, and then wires the list and buttons in initView. mList, the
 * full list, and mDisplayedList, the rows the adapter shows, hold the same row objects, so ticking
 * a shown row also changes mList. Under a VMS login a search box narrows mDisplayedList. Confirm
 * packs every ticked row into parallel type and subtype arrays, and dismiss hands the result to
 * the listener.
 */
package com.jaltatia.ipc.ui.message;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.MessageTypeBeanForFilterWrapper;
import com.jaltatia.ipc.bean.MessageTypeListFactory;
import com.jaltatia.ipc.common.TPBottomSheetDialogFragment;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.feature.message.model.VMSDeviceBasicBean;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.ipc.util.StringUtils;
import com.jaltatia.ipc.util.TextHighlighter;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageTypePickerFragment extends TPBottomSheetDialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private View mRootView;
    private TitleBar mTitleBar;
    private ListView mListView;
    private MessageTypeAdapter mAdapter;
    private TextView mResetTv;
    private TextView mConfirmTv;
    private IPCAppContext mAppContext;

    private LinearLayout mSearchLayout;
    private TPCommonEditTextCombine mSearchEt;
    private TextView mSearchCancelTv;

    private IPCAppEvent.AppEventHandler mAppEventHandler;

    private OnFilterConfirmListener mFilterConfirmListener;

    private String mDeviceID;
    /**
     * Stays -1 under a VMS login, and that -1 is still passed to the type list factory.
     */
    private int mChannelID = -1;
    /**
     * Rows currently shown; at first it holds every row, and after each search text change
     * rebuildDisplayedList refills it from mList.
     */
    private final List<MessageTypeBeanForFilterWrapper> mDisplayedList = new ArrayList<>();
    /**
     * Full row list, filled once in initData; confirm reads selections from here, so ticks on rows
     * hidden by the search still count.
     */
    private final List<MessageTypeBeanForFilterWrapper> mList = new ArrayList<>();
    /**
     * Empty means no search, and rebuildDisplayedList then keeps every row.
     */
    private String mFilterText = "";

    /**
     * Parallel arrays sent to the listener; they stay null until confirm or reset fills them.
     */
    private int[] mFilterType;
    private int[] mFilterSubType;
    private int mDeviceType;
    /**
     * Stays false when the sheet is closed any other way, such as the title bar back button, so
     * the listener gets false and null arrays.
     */
    private boolean mIsFilterChanged;

    private int mAlbumType;
    private long mSiteID;
    /**
     * In getView a type 8 row's single subtype is used as an index into this list.
     */
    private List<VMSDeviceBasicBean> mVmsDeviceList = new ArrayList<>();

    /**
     * Colours each occurrence of the current search text inside info; it needs the fragment
     * attached, because it reads colours through getContext().
     */
    private SpannableString highlightFilterText(String info) {

        return TextHighlighter.highlight(getContext().getResources().getColor(R.color.text_blue_dark), info, mFilterText);

    }


    /**
     * Arguments for a VMS login; initData reads the site id only when a VMS login is active at
     * that time, not according to which factory built the fragment.
     */
    public static MessageTypePickerFragment newVmsInstance(long siteID,int deviceType, int[] filterType, int[] filterSubType) {
        Bundle bundle = new Bundle();
        bundle.putLong("vms_site_id", siteID);
        bundle.putInt("message_device_type", deviceType);
        bundle.putIntArray("message_filter_type", filterType);
        bundle.putIntArray("message_filter_subtype", filterSubType);
        MessageTypePickerFragment fragment = new MessageTypePickerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Arguments for a device login; initData reads the device and channel ids only when no VMS
     * login is active.
     */
    public static MessageTypePickerFragment newDeviceInstance(String deviceID, int channelID, int deviceType, int[] filterType, int[] filterSubType) {
        Bundle bundle = new Bundle();
        bundle.putString("message_device_id", deviceID);
        bundle.putInt("message_channel_id", channelID);
        bundle.putInt("message_device_type", deviceType);
        bundle.putIntArray("message_filter_type", filterType);
        bundle.putIntArray("message_filter_subtype", filterSubType);
        MessageTypePickerFragment fragment = new MessageTypePickerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Position is an index into mDisplayedList. Rows whose list item type is 0 cannot be toggled,
     * and the redraw shows the new check state.
     */
    private void toggleSelect(int position) {
        MessageTypeBeanForFilterWrapper item = (MessageTypeBeanForFilterWrapper) mAdapter.getItem(position);
        if (item.getListItemType() != 0) {
            item.setSelect(!item.isSelect());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the shown list from mList against the new text; it is called only from the search
     * box listener.
     */
    private void setFilterText(String text) {
        mFilterText = text;
        refreshList();
    }

    /**
     * Sets every shown row to the given value; rows hidden by the search keep their state.
     */
    private void setAllItemUnChecked(boolean check) {
        for (MessageTypeBeanForFilterWrapper bean : mDisplayedList) {
            bean.setSelect(check);
        }
    }

    /**
     * Reads the arguments, builds the row list through the factory, ticks the rows named by the
     * incoming filter arrays, and only then copies the result into mList, so both lists start with
     * the same selections.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if(AppLoginInfo.getInstance().isVmsLoggedIn()){
                mSiteID = bundle.getLong("vms_site_id",0L);

                // Depends on mAppContext, which onCreateView assigns before calling this method.
                mVmsDeviceList.addAll(mAppContext.getVMSDeviceAlertGetDevices());

            }else{
                mDeviceID = bundle.getString("message_device_id");
                mChannelID = bundle.getInt("message_channel_id", -1);
            }
            mDeviceType = bundle.getInt("message_device_type", 0);
            int[] types = bundle.getIntArray("message_filter_type");
            int[] subTypes = bundle.getIntArray("message_filter_subtype");

            // Under a VMS login the factory is given the device list, and that list later supplies
            // the labels of type 8 rows.
            MessageTypeListFactory factory = AppLoginInfo.getInstance().isVmsLoggedIn()?new MessageTypeListFactory(getContext(), mVmsDeviceList):new MessageTypeListFactory(getContext());
            mDisplayedList.addAll(factory.getTypeList(mDeviceType, mChannelID));
            applyTypeArray2DisplayedList(types, subTypes, mDisplayedList);

            // The copy holds the same row objects, not duplicates, so a selection made through
            // either list shows in both.
            mList.addAll(mDisplayedList);
        }
        mIsFilterChanged = false;
    }

    /**
     * Wires the title bar, the list and the two buttons, and wires the search box only under a VMS
     * login.
     */
    private void initView() {
        mTitleBar = mRootView.findViewById(R.id.title_bar);
        mTitleBar.setBarBackgroundColor(getResources().getColor(R.color.transparent))
                .setCenterTitle(getString(R.string.message_filter_type_title))
                .setDividerVisibility(View.GONE);
        mTitleBar.setLeftBackThemed(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mListView = mRootView.findViewById(R.id.message_filter_type_list);
        mAdapter = new MessageTypeAdapter();

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mResetTv = mRootView.findViewById(R.id.message_filter_reset);
        mConfirmTv = mRootView.findViewById(R.id.message_filter_confirm);
        mResetTv.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);
        // Without a VMS login the search views stay null and setFilterText is never called, so the
        // shown list stays as initData built it.
        if(!AppLoginInfo.getInstance().isVmsLoggedIn()){
            return;
        }
        mSearchLayout = mRootView.findViewById(R.id.search_layout);
        mSearchLayout.setVisibility(View.VISIBLE);
        mSearchEt = mRootView.findViewById(R.id.search_et);
        mSearchEt.setLeftHintIv(R.drawable.search_min_act);
        mSearchEt.setHintText(R.string.devicelist_search);
        mSearchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchCancelTv = mRootView.findViewById(R.id.search_cancel_tv);
        mSearchCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtils.hideKeyboard(getActivity(), v);
                mSearchCancelTv.setVisibility(View.GONE);
                mSearchEt.clearFocus();
                // Emptying the search box clears the filter text, and the list is rebuilt and redrawn.
                mSearchEt.getClearEditText().setText("");
            }
        });
        mSearchEt.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                DeviceUtils.hideKeyboard(getActivity(), v);
            }
        });

        // The cancel button is visible only while the search box has focus.
        mSearchEt.setFocusChanger(new TPCommonEditText.FocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mSearchCancelTv.setVisibility(View.VISIBLE);
                } else {
                    mSearchCancelTv.setVisibility(View.GONE);
                }
            }
        });

        // Every edit refilters at once; pressing search on the keyboard only hides the keyboard.
        mSearchEt.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                setFilterText(s.toString());
            }
        });
    }

    /**
     * Flattens the subtypes of all rows in order. For example, rows with subtypes {3,5} and {7}
     * give {3,5,7}. Rows with null or empty subtypes add nothing.
     */
    private int[] getSubTypeList(List<MessageTypeBeanForFilterWrapper> beanList) {
        int len = 0;
        for (MessageTypeBeanForFilterWrapper bean : beanList) {
            int[] subTypes = bean.getSubType();
            if (subTypes != null) {
                len += subTypes.length;
            }
        }
        // The first pass sizes the array so the second pass can copy each row's subtypes straight
        // into place.
        int[] types = new int[len];
        int index = 0;
        for (MessageTypeBeanForFilterWrapper bean : beanList) {
            int[] subTypes = bean.getSubType();
            if (subTypes != null && subTypes.length > 0) {
                System.arraycopy(subTypes, 0, types, index, subTypes.length);
                index += subTypes.length;
            }
        }
        return types;
    }

    /**
     * Returns an array of the same length as subTypes, with every entry set to type; for example,
     * type 2 with {4,6} gives {2,2}.
     */
    private int[] getMessageTypeArray(int type, int[] subTypes) {
        int[] ret = new int[subTypes.length];
        for (int i = 0; i < subTypes.length; i++) {
            ret[i] = type;
        }
        return ret;
    }

    /**
     * Builds the type array that runs parallel to getSubTypeList: each row's type is repeated once
     * per subtype. For example, a type 1 row with {3,5} and a type 2 row with {7} give {1,1,2}
     * against {3,5,7}.
     */
    private int[] getTypeList(List<MessageTypeBeanForFilterWrapper> beanList) {
        int len = 0;
        for (MessageTypeBeanForFilterWrapper bean : beanList) {
            int[] subTypes = bean.getSubType();
            if (subTypes != null) {
                len += subTypes.length;
            }
        }
        int[] types = new int[len];
        int index = 0;
        for (MessageTypeBeanForFilterWrapper bean : beanList) {
            int[] subTypes = bean.getSubType();
            int type = bean.getType();
            if (subTypes != null && subTypes.length > 0) {
                int[] tmp = getMessageTypeArray(type, subTypes);
                for (int i = 0; i < tmp.length; i++) {
                    types[index + i] = type;
                }
                index += subTypes.length;
            }
        }
        return types;
    }

    /**
     * Filters first and then notifies, so the ListView never reads a count from before the
     * rebuild.
     */
    private void refreshList() {
        mAdapter.rebuildDisplayedList();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Ticks each row named by a (type, subtype) pair taken at the same index of the two arrays.
     * For type 1 or type 2, a subtype found among the keys of the map built for that type is
     * matched as -1, so it ticks the row whose single subtype is -1.
     */
    private void applyTypeArray2DisplayedList(int[] types, int[] subTypes, List<MessageTypeBeanForFilterWrapper> displayedList) {
        HashMap<Integer, Integer> albumMap = null;
        HashMap<Integer, Integer> messageTypeMap = null;
        albumMap = IpcCommonUtils.buildMessageSubTypeMap(1);
        messageTypeMap = IpcCommonUtils.buildMessageSubTypeMap(2);

        // The loop runs over subTypes, so types has to be at least as long as subTypes.
        for (int i = 0; i < subTypes.length; i++) {
            int queryType = types[i];
            int querySubType = subTypes[i];
            if (queryType == 1 && albumMap.containsKey(querySubType)) {
                querySubType = -1;
            }
            if (queryType == 2 && messageTypeMap.containsKey(querySubType)) {
                querySubType = -1;
            }
            for (MessageTypeBeanForFilterWrapper bean : displayedList) {
                // Header rows are never ticked, and one pair ticks every row that shares its type
                // and single subtype.
                if (bean.getListItemType() != 0 && queryType == bean.getType() && querySubType == bean.getSingleSubType()) {
                    bean.setSelect(true);
                }
            }
        }
    }

    /**
     * dismiss calls this listener, so it has to be set before the sheet closes.
     */
    public void setFilterListener(OnFilterConfirmListener callback) {
        this.mFilterConfirmListener = callback;
    }


    @Override
    protected boolean isDimmed() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * The sheet closes first and the result is reported afterwards. Confirm and reset fill the
     * fields before they call this method.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        mFilterConfirmListener.onConfirm(mIsFilterChanged, mFilterType, mFilterSubType);

    }

    @Override
    public void onClick(View v) {
        // Every selected row is sent, including selected rows hidden by the search.
        if (v.getId() == R.id.message_filter_confirm) {
            List<MessageTypeBeanForFilterWrapper> filterList = new ArrayList<>();

            for (MessageTypeBeanForFilterWrapper bean : mList) {
                if (bean.isSelect()) {
                    filterList.add(bean);
                }
            }
            // Confirm counts as a change even when the selection is the same as before.
            mIsFilterChanged = true;

            mFilterType = getTypeList(filterList);
            mFilterSubType = getSubTypeList(filterList);
            dismiss();
        } else if (v.getId() == R.id.message_filter_reset) {
            // Clears only the shown rows, then reports the filter as {0} and {0}.
            setAllItemUnChecked(false);
            mAdapter.notifyDataSetChanged();
            mIsFilterChanged = true;

            mFilterType = new int[]{0};
            mFilterSubType = new int[]{0};
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mAppContext is assigned before initData, which reads it, and initData runs before
        // initView, which binds the adapter to the filled list.
        mRootView = inflater.inflate(R.layout.activity_message_type_picker, container, false);
        mAppContext = IPCApplication.INSTANCE.getAppContext();
        initData();
        initView();
        return mRootView;
    }

    /**
     * Only rows of list item type 1 respond to a click; a tap on the check box reaches
     * toggleSelect directly.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageTypeBeanForFilterWrapper item = (MessageTypeBeanForFilterWrapper) mAdapter.getItem(position);
        if (item.getListItemType() == 1) {
            toggleSelect(position);
        }
    }


    /**
     * Receives whether confirm or reset was used, plus the parallel type and subtype arrays, which
     * are null when neither was used.
     */
    public interface OnFilterConfirmListener {
        void onConfirm(boolean changed, @Nullable int[] type, @Nullable int[] subType);
    }

    /**
     * 消息类型筛选列表Adapter
     */
    class MessageTypeAdapter extends BaseAdapter {
        /**
         * Counts only the shown rows, so positions always index into mDisplayedList.
         */
        @Override
        public int getCount() {
            return mDisplayedList.size();
        }

        /**
         * 按搜索文本重建显示列表，并去掉没有子项的分组
         */
        public void rebuildDisplayedList() {
            // Example: mList is [G1, c1, G2, c2], where G rows have type 0, and only c2 matches.
            // G1 is added; c1 is skipped; G2 is added and removes G1, which now sits right before
            // it; c2 is added, giving [G2, c2].
            mDisplayedList.clear();
            for (int i = 0; i < mList.size(); i++) {
                // Matching uses mFilterString, which getView fills in. A child row that has never
                // been drawn is matched against whatever value its bean already holds. An empty
                // search keeps every row.
                if (mFilterText.isEmpty() || StringUtils.matches(mList.get(i).mFilterString, mFilterText) || mList.get(i).getType() == 0) {
                    mDisplayedList.add(mList.get(i));
                    // When a type 0 row directly follows another type 0 row, the earlier one has
                    // no matching rows under it and is dropped.
                    if (mDisplayedList.size() != 1 && mDisplayedList.get(mDisplayedList.size() - 1).getType() == 0 && mDisplayedList.get(mDisplayedList.size() - 2).getType() == 0) {
                        mDisplayedList.remove(mDisplayedList.size() - 2);
                    }
                }

            }
            // A type 0 row left at the end has no matching rows under it; for example, with only
            // c1 matching, [G1, c1, G2] becomes [G1, c1].
            if(mDisplayedList.size() != 0 && mDisplayedList.get(mDisplayedList.size() - 1).getType() == 0)
                mDisplayedList.remove(mDisplayedList.size() - 1);
        }

        @Override
        public Object getItem(int position) {
            return mDisplayedList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * getItemViewType returns getListItemType, and ListView needs that value to fall between 0
         * and this count minus one.
         */
        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            return mDisplayedList.get(position).getListItemType();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // For rows of type 0 and type 1, each call inflates a new view and binds it in full,
            // replacing the convertView passed in.
            final MessageTypeBeanForFilterWrapper messageTypeBean = mDisplayedList.get(position);
            GroupViewHolder groupViewHolder;
            ChildViewHolder childViewHolder;
            if (getItemViewType(position) == 0) {
                groupViewHolder = new GroupViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.listitem_message_type_filter_group, parent, false);
                groupViewHolder.label = convertView.findViewById(R.id.message_type_picker_item_group_tv);
                convertView.setTag(groupViewHolder);
                groupViewHolder.label.setText(messageTypeBean.getGroupContent());
            } else if (getItemViewType(position) == 1) {
                childViewHolder = new ChildViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.listitem_message_type_filter_child, parent, false);
                childViewHolder.label = convertView.findViewById(R.id.message_type_picker_item_child_tv);
                childViewHolder.checkBox = convertView.findViewById(R.id.message_type_picker_item_check_iv);
                childViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleSelect(position);
                    }
                });
                childViewHolder.checkBox.setStateDrawables(R.drawable.checkbox_uncheck_white, R.drawable.checkbox_normal, R.drawable.checkbox_uncheck_white);
                childViewHolder.divider = convertView.findViewById(R.id.message_type_item_divider_view);
                convertView.setTag(childViewHolder);
                String content = "";
                // A row with several subtypes shows its own child text, a type 8 row is labelled
                // from the VMS device list, and any other row gets the text for its type and
                // single subtype.
                if (messageTypeBean.getSubType().length > 1) {
                    content = messageTypeBean.getChildContent();
                } else if (messageTypeBean.getType() == 8) {
                    // A channel of 0 or less shows the device name. Otherwise the label is the
                    // default channel alias, "-", the channel number and the channel name; for
                    // channel 2 that is the alias, "-2" and then the name.
                    if(mVmsDeviceList.get(messageTypeBean.getSingleSubType()).getChannel() <=0){
                        content = mVmsDeviceList.get(messageTypeBean.getSingleSubType()).getDeviceName();

                    }else{
                        content = getString(R.string.message_default_channel_alias)+"-"+mVmsDeviceList.get(messageTypeBean.getSingleSubType()).getChannel()+mVmsDeviceList.get(messageTypeBean.getSingleSubType()).getChannelName();

                    }
                } else {
                    content = IpcCommonUtils.getMessageTypeText(messageTypeBean.getType(), messageTypeBean.getSingleSubType(), convertView.getContext(), true);

                }
                // Keeps the label on the row, because rebuildDisplayedList matches search text
                // against this field.
                messageTypeBean.mFilterString = content;
                childViewHolder.label.setText(highlightFilterText(content));
                childViewHolder.checkBox.setChecked(mDisplayedList.get(position).isSelect());
                childViewHolder.label.setTextColor(convertView.getContext().getResources().getColor(R.color.black_87));
                // The last child in its section, meaning the next row has type 0 or there is no
                // next row, loses its divider and gets the closing background.
                if (position < mDisplayedList.size() - 1 && mDisplayedList.get(position + 1).getType() == 0
                        || position == mDisplayedList.size() - 1) {
                    childViewHolder.divider.setVisibility(View.GONE);
                    convertView.setBackgroundResource(R.drawable.shape_meal_to_use);

                }
                // A child that directly follows a type 0 row gets the opening background. For a
                // section with a single child this runs last, so it replaces the closing
                // background.
                if(mDisplayedList.get(position - 1).getType() == 0){
                    convertView.setBackgroundResource(R.drawable.shape_pay_way_select_background);
                }
            }
            return convertView;
        }

        class GroupViewHolder {
            TextView label;
        }

        class ChildViewHolder {
            TextView label;
            TPSettingCheckBox checkBox;
            View divider;

        }
    }

}
