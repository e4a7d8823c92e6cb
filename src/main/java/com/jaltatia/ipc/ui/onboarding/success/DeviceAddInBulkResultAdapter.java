/*
 * Feeds a RecyclerView that lists the outcome of adding several discovered devices. Position 0 is
 * always a tip row and each later position shows one device from the list, so the row count is the
 * list size plus one. The constructor that was used sets the counts and flags the tip text is
 * chosen from. The runtime class of the Context sets the mode: a result screen shows a success or
 * error mark per device, while a bound-to-other screen hides that mark and shows an unbind button
 * that reports the row position to the listener. Two lookup tables, filled in the base
 * constructor, turn type and subtype codes into icon and label resources.
 */
package com.jaltatia.ipc.ui.onboarding.success;

import android.app.Activity;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class DeviceAddInBulkResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference as passed in. The device at adapter position p is element p - 1 because
     * the tip row comes first.
     */
    private ArrayList<DeviceBeanFromOnvif> mDevices;
    private Context mContext;
    /**
     * Compared with mDevices.size() to pick the tip: 0 hides it, a smaller count gives the
     * some-failed text, and an equal or larger count gives the none-found text.
     */
    private int mFailNum = 0;
    private int mLocalNum = 0;
    /**
     * Set, together with mHasRemoteFull and mIsMoreFailure, only by the seven-argument
     * constructor. They choose among the capacity messages in bindTipState.
     */
    private boolean mHasLocalFull = false;
    private boolean mHasRemoteFull = false;
    private boolean mIsMoreFailure = false;
    private Boolean mAllBoundOther = false;
    private Boolean mBoundOtherSecond = false;
    private boolean mExtraFlag = false;

    /**
     * getItemViewType returns the tip type only for position 0; every other position is a device
     * row.
     */
    public static final int viewTypeTip = 0;
    public static final int viewTypeDevice = 1;

    private SparseIntArray mTypeTextMap;
    private SparseIntArray mTypeIconMap;
    private Activity mHostActivity;
    private OnUnbindClickListener mUnbindListener;
    private int reservedN;
    private int reservedO;

    protected IPCAppContext mAppContext;


    /**
     * Fills the extra line mFailTipMore3Tv with a capacity message. With mIsMoreFailure set, it
     * formats the more-failures text with the number 3 when exactly one of local or remote is
     * full, and changes nothing when both or neither are set. Otherwise it hides the other three
     * tip lines, shows the extra line and picks the both, local or remote text. With neither flag
     * set, the line is made visible but gets no new text.
     */
    private void bindTipState(final TipViewHolder viewHolder) {
        if (mIsMoreFailure) {
            if (mHasLocalFull && mHasRemoteFull) {
                return;
            }
            if (mHasLocalFull) {
                viewHolder.mFailTipMore3Tv.setText(mContext.getResources().getString(R.string
                        .add_device_fail_tip_more_local_full, 3));
                viewHolder.mFailTipMore3Tv.setVisibility(View.VISIBLE);
            } else if (mHasRemoteFull) {
                viewHolder.mFailTipMore3Tv.setText(mContext.getResources().getString(R.string
                        .add_device_fail_tip_more_remote_full, 3));
                viewHolder.mFailTipMore3Tv.setVisibility(View.VISIBLE);
            }
        } else {
            // In this branch the main fail tip is hidden, and the caller's later setText does not
            // change visibility, so only the extra line is seen.
            viewHolder.mFailTipTv.setVisibility(View.GONE);
            viewHolder.mFailTipMore1Tv.setVisibility(View.GONE);
            viewHolder.mFailTipMore2Tv.setVisibility(View.GONE);
            viewHolder.mFailTipMore3Tv.setVisibility(View.VISIBLE);

            if (mHasLocalFull && mHasRemoteFull) {
                viewHolder.mFailTipMore3Tv.setText(mContext.getResources().getString(R.string
                        .add_device_local_and_remote_full));
            } else if (mHasLocalFull) {
                viewHolder.mFailTipMore3Tv.setText(mContext.getResources().getString(R.string
                        .add_device_local_full));
            } else if (mHasRemoteFull) {
                viewHolder.mFailTipMore3Tv.setText(mContext.getResources().getString(R.string
                        .add_device_remote_full));
            }

        }
    }


    /**
     * The int passed is the adapter position, so the device index is one less; for example,
     * tapping the row at position 2 refers to mDevices.get(1).
     */
    public interface OnUnbindClickListener {
        void onUnbindClick(int index);
    }

    public void setUnbindClickListener(OnUnbindClickListener listener) {
        mUnbindListener = listener;
    }

    @Override
    public int getItemCount() {
        // The extra row is the tip; three devices give four rows.
        return mDevices.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        return position == 0 ? viewTypeTip : viewTypeDevice;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The tip text depends on which host screen the Context is. A Context of any other class
        // leaves the tip as inflated.
        if (holder instanceof TipViewHolder) {
            TipViewHolder tipViewHolder = (TipViewHolder) holder;

            if (mContext instanceof DeviceAddInBulkResultActivity) {
                // With no failures, bindTipState is skipped and the local-count line below is not
                // touched.
                if (mFailNum == 0) {
                    tipViewHolder.mFailTipTv.setVisibility(View.GONE);
                    tipViewHolder.mFailTipTv.setVisibility(View.GONE);
                }
                else if (mFailNum < mDevices.size()) {
                    bindTipState(tipViewHolder);
                    tipViewHolder.mFailTipTv.setText(mContext.getResources().getString(R.string.add_device_fail_some_tip));
                }
                else  {
                    bindTipState(tipViewHolder);
                    tipViewHolder.mFailTipTv.setText(mContext.getResources().getString(R.string.onboarding_can_not_find_device_second_title));
                }
                // The local-count line is only made visible when something failed and the count is
                // positive.
                if (mLocalNum > 0 && mFailNum != 0) {
                    Logger.log("BulkAddDebug", "mLocalNum" + mLocalNum);
                    tipViewHolder.mLocalTipTv.setText(mContext.getResources().getString(R.string.add_device_local_tip
                            , mLocalNum));
                    tipViewHolder.mLocalTipTv.setVisibility(View.VISIBLE);
                }
            } else if (mContext instanceof DeviceAddInBulkBoundOtherTipActivity) {
                if (mAllBoundOther) {
                    tipViewHolder.mFailTipTv.setText(mContext.getResources().getString(R.string
                            .add_device_all_bound_other_tip));
                } else {
                    tipViewHolder.mFailTipTv.setText(mContext.getResources().getString(R.string
                            .add_device_some_bound_other_tip));
                }
                tipViewHolder.mFailTipMore1Tv.setVisibility(View.GONE);
                tipViewHolder.mFailTipMore2Tv.setVisibility(View.GONE);
            }


        } else if (holder instanceof DeviceViewHolder) {
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
            // Shifted by one because position 0 is the tip row.
            DeviceBeanFromOnvif device = mDevices.get(position - 1);

            // SparseIntArray returns 0 for an unmapped type, so an unknown type sets resource 0
            // and an unknown subtype shows no text.
            deviceViewHolder.mLeftIconIv.setImageResource(mTypeIconMap.get(device.getType()));
            // An alias, when present, replaces the label. The label is looked up by subtype, while
            // the icon above is looked up by type.
            if (device.getAlias() == null) {
                int typeTextRes = mTypeTextMap.get(device.getSubType());
                // Zero means no entry. Setting empty text avoids resolving 0, which is not a valid
                // resource id.
                if (typeTextRes != 0) {
                    deviceViewHolder.mTypeTv.setText(typeTextRes);
                } else {
                    deviceViewHolder.mTypeTv.setText("");
                }
            } else {
                deviceViewHolder.mTypeTv.setText(device.getAlias());
            }

            deviceViewHolder.mIpTv.setText(device.getIp());
            deviceViewHolder.mAddBtn.setVisibility(View.GONE);

            // On the result screen, an added device gets the check mark and any other device gets
            // the error mark.
            if (mContext instanceof DeviceAddInBulkResultActivity) {
                deviceViewHolder.mState.setVisibility(View.VISIBLE);
                if (device.isAdded()) {
                    deviceViewHolder.mState.setImageResource(R.drawable.add_state_right);
                } else {
                    deviceViewHolder.mState.setImageResource(R.drawable.add_state_eeor);
                }
            }

            if (mContext instanceof DeviceAddInBulkBoundOtherTipActivity) {
                deviceViewHolder.mState.setVisibility(View.GONE);
                // The listener is looked up at click time, so one set later through
                // setUnbindClickListener still works. It reports the position captured at this
                // bind.
                deviceViewHolder.mUnbindBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mUnbindListener != null) {
                            mUnbindListener.onUnbindClick(position);
                        }
                    }
                });

                deviceViewHolder.mUnbindBtn.setVisibility(View.VISIBLE);
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the tip type gets the tips layout; any other value inflates a device row.
        if (viewType == viewTypeTip) {
            return new TipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .view_device_add_tips_item, parent, false));
        }
        return new DeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                .view_device_add_list_item, parent, false));
    }

    /**
     * Finds the local line, the main fail line and three extra fail lines once per inflated tip
     * view.
     */
    static class TipViewHolder extends RecyclerView.ViewHolder {

        TextView mLocalTipTv;
        TextView mFailTipTv;
        TextView mFailTipMore1Tv;
        TextView mFailTipMore2Tv;
        TextView mFailTipMore3Tv;

        TipViewHolder(View itemView) {
            super(itemView);
            mLocalTipTv = itemView.findViewById(R.id.add_device_local_tip);
            mFailTipTv = itemView.findViewById(R.id.add_camera_fail_tip);
            mFailTipMore1Tv = itemView.findViewById(R.id.add_camera_fail_tip_more_1);
            mFailTipMore2Tv = itemView.findViewById(R.id.add_camera_fail_tip_more_2);
            mFailTipMore3Tv = itemView.findViewById(R.id.add_camera_fail_tip_more_3);
        }
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {

        ImageView mLeftIconIv;
        TextView mTypeTv;
        TextView mIpTv;
        Button mAddBtn;
        ImageView mSelect;
        ImageView mState;
        Button mUnbindBtn;

        DeviceViewHolder(View itemView) {
            super(itemView);
            mLeftIconIv = itemView.findViewById(R.id.device_add_list_left_iv);
            mTypeTv = itemView.findViewById(R.id.device_add_list_type_tv);
            mIpTv = itemView.findViewById(R.id.device_add_list_ip_tv);
            mAddBtn = itemView.findViewById(R.id.device_add_list_btn);
            mSelect = itemView.findViewById(R.id.add_device_item_select);
            mState = itemView.findViewById(R.id.add_device_result_state);
            mUnbindBtn = itemView.findViewById(R.id.device_unbind);
        }
    }

    /**
     * Base constructor: every other constructor runs it first through this(...), so the lookup
     * tables always exist before binding.
     */
    public DeviceAddInBulkResultAdapter(Context context, ArrayList<DeviceBeanFromOnvif> devices) {
        mContext = context;
        mDevices = devices;

        mTypeTextMap = new SparseIntArray();
        // Keys 0, 1, 3, 4 and 5 map to label strings. Any other subtype reads as 0 from
        // SparseIntArray and shows empty text.
        mTypeTextMap.append(0, R.string.device_add_type_ipc);
        mTypeTextMap.append(1, R.string.device_add_type_nvr2);
        mTypeTextMap.append(4, R.string.device_add_type_doorbell);
        mTypeTextMap.append(3, R.string.device_add_type_camera_display);
        mTypeTextMap.append(5, R.string.device_add_type_solar);

        mTypeIconMap = new SparseIntArray();
        // The same keys map to icons, read with the device type rather than the subtype.
        mTypeIconMap.append(0, R.drawable.nvr_add_device_ipc);
        mTypeIconMap.append(1, R.drawable.device_add_nvr);
        mTypeIconMap.append(4, R.drawable.door_ipc);
        mTypeIconMap.append(3, R.drawable.device_add_camera_display);
        mTypeIconMap.append(5, R.drawable.solar_small);

        // Taken from the application singleton at construction time.
        mAppContext = IPCApplication.INSTANCE.getAppContext();
    }

    /**
     * Result-screen constructor: supplies the failure and local counts and the capacity flags used
     * by the tip row.
     */
    public DeviceAddInBulkResultAdapter(Context context, ArrayList<DeviceBeanFromOnvif> devices, int failNum,
                                        int localNum, boolean localFull, boolean remoteFull, boolean moreFailure) {
        this(context, devices);
        mFailNum = failNum;
        mLocalNum = localNum;
        mHasLocalFull = localFull;
        mHasRemoteFull = remoteFull;
        mIsMoreFailure = moreFailure;

    }

    /**
     * Bound-to-other constructor that sets no unbind listener; one can be added with
     * setUnbindClickListener.
     */
    public DeviceAddInBulkResultAdapter(Context context, ArrayList<DeviceBeanFromOnvif> devices, Boolean allBoundOther) {
        this(context, devices);
        mAllBoundOther = allBoundOther;
    }

    /**
     * Bound-to-other constructor that also takes the host activity and the unbind listener.
     */
    public DeviceAddInBulkResultAdapter(Context context, ArrayList<DeviceBeanFromOnvif> devices, Boolean
            allBoundOther, Boolean boundOtherSecond, Activity activity, OnUnbindClickListener listener) {
        this(context, devices);
        mAllBoundOther = allBoundOther;
        mBoundOtherSecond = boundOtherSecond;
        mHostActivity = activity;
        mUnbindListener = listener;
    }

    public DeviceAddInBulkResultAdapter(Context context, ArrayList<DeviceBeanFromOnvif> devices, Boolean
            allBoundOther, Boolean boundOtherSecond, Activity activity, boolean extraFlag, OnUnbindClickListener listener) {
        this(context, devices);
        mAllBoundOther = allBoundOther;
        mBoundOtherSecond = boundOtherSecond;
        mHostActivity = activity;
        mExtraFlag = extraFlag;
        mUnbindListener = listener;
    }

}
