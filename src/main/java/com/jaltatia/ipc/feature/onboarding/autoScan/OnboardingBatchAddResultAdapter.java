/*
 * Renders the outcome of a batch device add as one flat list split into up to seven consecutive
 * sections: succeeded, wrong password, bound by another account, offline, old firmware, locked,
 * and other failures. The caller supplies the rows through setDevices and the section sizes
 * through setFailureCounts. onBindViewHolder finds each row's section only by comparing its
 * position with running sums of those sizes, so the rows must already be in that section order and
 * the counts must match them. The first row of each section carries a header with the count, and
 * rows get top, middle, bottom or single rounded backgrounds so each section reads as one card.
 * Row actions are reported by position through BatchAddResultListener.
 */
package com.jaltatia.ipc.feature.onboarding.autoScan;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.feature.onboarding.model.AddDeviceBean;
import com.jaltatia.ipc.feature.onboarding.model.OnboardingDeviceDataManager;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class OnboardingBatchAddResultAdapter extends RecyclerView.Adapter<OnboardingBatchAddResultAdapter.BatchAddResultViewHolder> {
    private Context context;

    private BatchAddResultListener listener;

    /**
     * Both maps use device type codes as keys; only the icon map has an entry for type 5.
     */
    private SparseIntArray typeNameResIds;
    private SparseIntArray iconResIds;

    /**
     * Rows in display order, grouped by section as described by the counts below; the whole list
     * is replaced by setDevices.
     */
    List<AddDeviceBean> addDevices = new ArrayList<>();

    /**
     * Section sizes. On screen the order is correct, wrong password, bound by other, offline, old
     * firmware, locked, and other failures last, which is not the declaration order here.
     */
    private int correctCount = 0;
    private int wrongPwdCount = 0;
    private int boundByOtherCount = 0;
    private int offlineCount = 0;
    private int otherCount = 0;
    private int oldFirmwareCount = 0;
    private int lockedCount = 0;

    /**
     * The context resolves the count-formatted header strings; the listener is called directly
     * from the click handlers with no null check, so it must be non-null.
     */
    public OnboardingBatchAddResultAdapter(Context context, BatchAddResultListener listener) {
        this.context = context;
        this.listener = listener;

        typeNameResIds = new SparseIntArray();
        typeNameResIds.append(0, R.string.device_add_type_ipc);
        typeNameResIds.append(1, R.string.device_add_type_nvr2);
        typeNameResIds.append(4, R.string.device_add_type_doorbell);
        typeNameResIds.append(3, R.string.device_add_type_camera_display);

        // A type code with no entry makes SparseIntArray.get return 0 when the icon is looked up
        // in onBindViewHolder.
        iconResIds = new SparseIntArray();
        iconResIds.append(0, R.drawable.nvr_add_device_ipc);
        iconResIds.append(1, R.drawable.device_add_nvr);
        iconResIds.append(4, R.drawable.door_ipc);
        iconResIds.append(3, R.drawable.device_add_camera_display);
        iconResIds.append(5, R.drawable.solar_small);
    }

    @Override
    public void onBindViewHolder(@NonNull BatchAddResultViewHolder holder, int position) {
        Log.d("TAG", "dev >>>>>> onBindViewHolder: reload");
        AddDeviceBean deviceBean = addDevices.get(position);
        Log.d("TAG", "dev >>>>>> onBindViewHolder: reload" + deviceBean.toString());
        holder.icon.setImageResource(iconResIds.get(deviceBean.getDevType()));
        holder.icon.setVisibility(View.VISIBLE);

        // An alias that is null or empty falls back to the device model.
        if (TextUtils.isEmpty(deviceBean.getMAlias())) {
            holder.title.setText(deviceBean.getDeviceModel());
        } else {
            holder.title.setText(deviceBean.getMAlias());
        }

        holder.content.setText(deviceBean.getMIP());
        holder.content.setVisibility(View.VISIBLE);

        // Each condition in this chain compares position with the cumulative size through that
        // section, and the "> 0" guard skips empty sections so the next one starts at the same
        // offset. Example: correct=2, wrongPwd=1, offline=3 and the rest 0 puts positions 0-1 in
        // the success section, 2 as a lone wrong-password row, and 3-5 as offline rows with the
        // header at 3.
        if (correctCount > 0 && position < correctCount) {
            // Every branch sets the end icon, retry group, header, background and divider
            // explicitly, because a recycled holder may still carry state from a row in a
            // different section.
            holder.endIcon.setVisibility(View.GONE);
            holder.retryGroup.setVisibility(View.GONE);
            // On a section's first row a one-row section uses the single-item background and no
            // divider, while a longer one uses the top-corner background with a divider below.
            if (position == 0) {
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.headerIcon.setImageResource(R.drawable.ic_correct_small);
                holder.headerText.setText(context.getString(R.string.onboarding_auto_scan_result_correct, correctCount));
                holder.background.setBackgroundResource(correctCount > 1 ? R.drawable.tp_design_item_selector_top_corner : R.drawable.tp_design_single_item_selector);
                holder.divider.setVisibility(correctCount > 1 ? View.VISIBLE : View.GONE);
            } else {
                // Rows before the section's last get the plain selector and a divider; the last
                // row gets the bottom-corner background and no divider, which closes the card.
                if (position < correctCount - 1) {
                    holder.headerLayout.setVisibility(View.GONE);
                    holder.background.setBackgroundResource(R.drawable.tp_design_item_selector);
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.headerLayout.setVisibility(View.GONE);
                    holder.background.setBackgroundResource(R.drawable.tp_design_item_selector_bottom_corner);
                    holder.divider.setVisibility(View.GONE);
                }
            }
        } else if (wrongPwdCount > 0 && position < correctCount + wrongPwdCount) {
            holder.endIcon.setVisibility(View.GONE);
            // This section starts right after the success rows, at index correctCount.
            if (position == correctCount) {
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.headerIcon.setImageResource(R.drawable.ic_wrong_small);
                holder.headerText.setText(context.getString(R.string.onboarding_auto_scan_result_wrong_pwd, wrongPwdCount));
                holder.background.setBackgroundResource(wrongPwdCount > 1 ? R.drawable.tp_design_item_selector_top_corner : R.drawable.tp_design_single_item_selector);
                // Retry is shown only on the section's last row: here when the section has a
                // single row, otherwise on the bottom row handled below.
                holder.retryGroup.setVisibility(wrongPwdCount > 1 ? View.GONE : View.VISIBLE);
                holder.divider.setVisibility(wrongPwdCount > 1 ? View.VISIBLE : View.GONE);
            } else {
                if (position < correctCount + wrongPwdCount - 1) {
                    holder.retryGroup.setVisibility(View.GONE);
                    holder.headerLayout.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.background.setBackgroundResource(R.drawable.tp_design_item_selector);
                } else {
                    holder.retryGroup.setVisibility(View.VISIBLE);
                    holder.headerLayout.setVisibility(View.GONE);
                    holder.background.setBackgroundResource(R.drawable.tp_design_item_selector_bottom_corner);
                    holder.divider.setVisibility(View.GONE);
                }
            }
        } else if (boundByOtherCount > 0 && position < correctCount + wrongPwdCount + boundByOtherCount) {
            // Bound-by-other, offline and old-firmware rows show an exclamation end icon whose
            // click reports the row position. The listener is set again on every bind, so a
            // recycled holder reports the position it was last bound to.
            holder.endIcon.setVisibility(View.VISIBLE);
            holder.endIcon.setImageResource(R.drawable.ic_exclamation);
            holder.endIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnboardingBatchAddResultAdapter.this.listener.onBoundByOtherClick(position);
                }
            });
            holder.retryGroup.setVisibility(View.GONE);
            // The header row is at the sum of the earlier sections' sizes; the offline,
            // old-firmware and locked sections below follow the same pattern.
            if (position == correctCount + wrongPwdCount) {
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.headerIcon.setImageResource(R.drawable.ic_wrong_small);
                // A different header string is used when the type-0 system login is active and the
                // data manager is in remote mode; both strings are formatted with
                // boundByOtherCount.
                holder.headerText.setText(context.getString(AppLoginInfo.getInstance().isSysType0LoggedIn() && OnboardingDeviceDataManager.INSTANCE.isRemote() ? R.string.onboarding_vms_scan_result_bind2other : R.string.onboarding_auto_scan_add_failed_by_bound_by_other_header, boundByOtherCount));
                holder.background.setBackgroundResource(boundByOtherCount > 1 ? R.drawable.tp_design_item_selector_top_corner : R.drawable.tp_design_single_item_selector);
                holder.divider.setVisibility(boundByOtherCount > 1 ? View.VISIBLE : View.GONE);
            } else {
                if (position < correctCount + wrongPwdCount + boundByOtherCount - 1) {
                    holder.headerLayout.setVisibility(View.GONE);
                    holder.background.setBackgroundResource(R.drawable.tp_design_item_selector);
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.headerLayout.setVisibility(View.GONE);
                    holder.background.setBackgroundResource(R.drawable.tp_design_item_selector_bottom_corner);
                    holder.divider.setVisibility(View.GONE);
                }
            }
        } else if (offlineCount > 0 && position < correctCount + wrongPwdCount + boundByOtherCount + offlineCount) {
            holder.endIcon.setVisibility(View.VISIBLE);
            holder.endIcon.setImageResource(R.drawable.ic_exclamation);
            holder.endIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnboardingBatchAddResultAdapter.this.listener.onOfflineClick(position);
                }
            });
            holder.retryGroup.setVisibility(View.GONE);
            if (position == correctCount + wrongPwdCount + boundByOtherCount) {
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.headerIcon.setImageResource(R.drawable.ic_wrong_small);
                holder.headerText.setText(context.getString(R.string.onboarding_auto_scan_result_offline, offlineCount));
                holder.background.setBackgroundResource(offlineCount > 1 ? R.drawable.tp_design_item_selector_top_corner : R.drawable.tp_design_single_item_selector);
                holder.divider.setVisibility(offlineCount > 1 ? View.VISIBLE : View.GONE);
            } else {
                if (position < correctCount + wrongPwdCount + boundByOtherCount + offlineCount - 1) {
                    holder.headerLayout.setVisibility(View.GONE);
                    holder.background.setBackgroundResource(R.drawable.tp_design_item_selector);
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.headerLayout.setVisibility(View.GONE);
                    holder.background.setBackgroundResource(R.drawable.tp_design_item_selector_bottom_corner);
                    holder.divider.setVisibility(View.GONE);
                }
            }
        } else if (oldFirmwareCount > 0 && position < correctCount + wrongPwdCount + boundByOtherCount + offlineCount + oldFirmwareCount) {
            holder.endIcon.setVisibility(View.VISIBLE);
            holder.endIcon.setImageResource(R.drawable.ic_exclamation);
            holder.endIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnboardingBatchAddResultAdapter.this.listener.onOldFirmwareClick(position);
                }
            });
            holder.retryGroup.setVisibility(View.GONE);
            if (position == correctCount + wrongPwdCount + boundByOtherCount + offlineCount) {
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.headerIcon.setImageResource(R.drawable.ic_wrong_small);
                holder.headerText.setText(context.getString(R.string.onboarding_auto_scan_add_failed_by_old_vision_firmware_header, oldFirmwareCount));
                holder.background.setBackgroundResource(oldFirmwareCount > 1 ? R.drawable.tp_design_item_selector_top_corner : R.drawable.tp_design_single_item_selector);
                holder.divider.setVisibility(oldFirmwareCount > 1 ? View.VISIBLE : View.GONE);
            } else {
                if (position < correctCount + wrongPwdCount + boundByOtherCount + offlineCount + oldFirmwareCount - 1) {
                    holder.headerLayout.setVisibility(View.GONE);
                    holder.background.setBackgroundResource(R.drawable.tp_design_item_selector);
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.headerLayout.setVisibility(View.GONE);
                    holder.background.setBackgroundResource(R.drawable.tp_design_item_selector_bottom_corner);
                    holder.divider.setVisibility(View.GONE);
                }
            }
        } else if (lockedCount > 0 && position < correctCount + wrongPwdCount + boundByOtherCount + offlineCount + oldFirmwareCount + lockedCount) {
            // Locked rows have neither an end icon nor retry, so the user has no action on them.
            holder.endIcon.setVisibility(View.GONE);
            holder.retryGroup.setVisibility(View.GONE);
            if (position == correctCount + wrongPwdCount + boundByOtherCount + offlineCount + oldFirmwareCount) {
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.headerIcon.setImageResource(R.drawable.ic_wrong_small);
                holder.headerText.setText(context.getString(R.string.onboarding_auto_scan_failed_by_device_locked_header, lockedCount));
                holder.background.setBackgroundResource(lockedCount > 1 ? R.drawable.tp_design_item_selector_top_corner : R.drawable.tp_design_single_item_selector);
                holder.divider.setVisibility(lockedCount > 1 ? View.VISIBLE : View.GONE);
            } else {
                if (position < correctCount + wrongPwdCount + boundByOtherCount + offlineCount + oldFirmwareCount + lockedCount - 1) {
                    holder.headerLayout.setVisibility(View.GONE);
                    holder.background.setBackgroundResource(R.drawable.tp_design_item_selector);
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.headerLayout.setVisibility(View.GONE);
                    holder.background.setBackgroundResource(R.drawable.tp_design_item_selector_bottom_corner);
                    holder.divider.setVisibility(View.GONE);
                }
            }
        } else {
            // This branch takes every position past the first six sections and treats it as the
            // other-failures section, whose header is at the sum of those six counts.
            holder.endIcon.setVisibility(View.GONE);
            holder.retryGroup.setVisibility(View.GONE);
            if (position == correctCount + wrongPwdCount + boundByOtherCount + offlineCount + oldFirmwareCount + lockedCount) {
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.headerIcon.setImageResource(R.drawable.ic_wrong_small);
                holder.headerText.setText(context.getString(R.string.onboarding_auto_scan_result_other, otherCount));
                holder.background.setBackgroundResource(otherCount > 1 ? R.drawable.tp_design_item_selector_top_corner : R.drawable.tp_design_single_item_selector);
                holder.divider.setVisibility(otherCount > 1 ? View.VISIBLE : View.GONE);
            } else {
                if (position < correctCount + wrongPwdCount + boundByOtherCount + offlineCount + oldFirmwareCount + lockedCount + otherCount - 1) {
                    holder.headerLayout.setVisibility(View.GONE);
                    holder.background.setBackgroundResource(R.drawable.tp_design_item_selector);
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.headerLayout.setVisibility(View.GONE);
                    holder.background.setBackgroundResource(R.drawable.tp_design_item_selector_bottom_corner);
                    holder.divider.setVisibility(View.GONE);
                }
            }

        }

        // The retry listener is attached on every row, but its group is visible only on the last
        // wrong-password row.
        holder.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnboardingBatchAddResultAdapter.this.listener.onRetryClick(position);
            }
        });
    }

    @NonNull
    @Override
    public OnboardingBatchAddResultAdapter.BatchAddResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_batch_add_dev_result_item, parent, false);
        return new OnboardingBatchAddResultAdapter.BatchAddResultViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // The row count comes from the list, not from the counts; any rows beyond the first six
        // sums are drawn in the other-failures section.
        return addDevices.size();
    }

    /**
     * Copies the element references into the adapter's own list. Neither this method nor
     * setFailureCounts notifies the RecyclerView, so the caller must refresh after setting both.
     */
    public void setDevices(List<AddDeviceBean> devices) {
        this.addDevices.clear();
        this.addDevices.addAll(devices);
    }

    /**
     * otherCount comes before oldFirmwareCount and lockedCount in the parameters even though other
     * failures render last, so callers must follow this signature order.
     */
    public void setFailureCounts(int correctCount, int wrongPwdCount, int boundByOtherCount, int offlineCount, int otherCount, int oldFirmwareCount, int lockedCount) {
        this.correctCount = correctCount;
        this.wrongPwdCount = wrongPwdCount;
        this.boundByOtherCount = boundByOtherCount;
        this.offlineCount = offlineCount;
        this.otherCount = otherCount;
        this.oldFirmwareCount = oldFirmwareCount;
        this.lockedCount = lockedCount;
    }

    /**
     * Each callback receives the adapter position captured when the row was last bound.
     */
    public interface BatchAddResultListener {
        void onRetryClick(int pos);
        void onBoundByOtherClick(int pos);
        void onOfflineClick(int pos);
        void onOldFirmwareClick(int pos);
    }

    /**
     * Most child views come from the TPTwoLineItemView accessors; the background, header and retry
     * views are looked up in the surrounding item layout.
     */
    static class BatchAddResultViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView content;
        View background;
        ImageView endIcon;
        View headerLayout;
        ImageView headerIcon;
        TextView headerText;
        View divider;
        TPTwoLineItemView lineItem;
        Button retryButton;
        View retryGroup;

        BatchAddResultViewHolder(View itemView) {
            super(itemView);
            lineItem = itemView.findViewById(R.id.add_device_checkbox);
            icon = lineItem.getStartIcon();
            title = lineItem.getTitle();
            content = lineItem.getContent();
            background = itemView.findViewById(R.id.background);
            endIcon = lineItem.getEndIcon();
            headerLayout = itemView.findViewById(R.id.add_device_item_header);
            headerIcon = itemView.findViewById(R.id.add_device_item_header_iv);
            headerText = itemView.findViewById(R.id.add_device_item_header_tv);
            divider = lineItem.getDivider();
            retryButton = itemView.findViewById(R.id.retry_btn);
            retryGroup = itemView.findViewById(R.id.retry_group);
        }
    }
}
