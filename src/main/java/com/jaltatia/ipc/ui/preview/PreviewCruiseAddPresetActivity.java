/*
 * Lets the user pick PTZ presets in order for a cruise tour from a three-column grid of preset
 * thumbnails, then hands the ordered preset ids and names to the patrol settings screen. Selection
 * state is kept in two places that must stay in step: each PresetBean's select flag and 1-based
 * seq, which drive how the grid draws its badge, and the selectedPresets list, whose order is the
 * tour order. initData has to run before initViews because the adapter and the maximum count read
 * the loaded presets and config. Clearing goes through a confirmation dialog before both stores
 * are reset.
 */
package com.jaltatia.ipc.ui.preview;

import com.jaltatia.ipc.app.IPCApplication;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.jaltatia.ipc.bean.DevicePtzConfig;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class PreviewCruiseAddPresetActivity extends BaseActivity {

    private static final String EXTRA_PRESET_IDS = "extra_preset_ids";

    private static final int SPAN_COUNT = 3;

    private TitleBar titleBar;
    private RecyclerView presetRecyclerView;
    private PresetAdapter adapter;
    private TextView selectedNumText;
    private TextView clearButton;
    private Button nextButton;

    /**
     * Only its maximum spot count is read, and that caps how many presets can be selected.
     */
    private DevicePtzConfig pathTourConfig;
    private ArrayList<PresetBean> presets = new ArrayList<>();
    /**
     * Kept in selection order, so the entry at index i belongs to the preset showing seq i + 1;
     * each entry's position points back into presets, which this screen never reorders.
     */
    private List<SelectedPreset> selectedPresets = new ArrayList<>();
    private long deviceId;
    private int channelId;
    private int listType;
    private int tourId;
    private String tourName;
    private int maxSpotNum;
    private int lastSelectedIndex = -1;

    private static class SelectedPreset {
        int position;
        int presetId;
        String name;

        SelectedPreset(int position, int presetId, String name) {
            this.position = position;
            this.presetId = presetId;
            this.name = name;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_cruise_add_preset);
        initData();
        initViews();
    }

    /**
     * Intent extras fall back to -1 for device and channel, 1 for list type and 0 for tour id when
     * absent; the preset beans returned here are the objects whose select and seq fields the grid
     * then changes.
     */
    private void initData() {
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        listType = getIntent().getIntExtra("extra_list_type", 1);
        tourId = getIntent().getIntExtra("extra_tour_id", 0);
        tourName = getIntent().getStringExtra("extra_tour_name");
        presets = IPCApplication.instance.getAppContext().devOnGetAllPreset(deviceId, channelId, listType);
        pathTourConfig = IPCApplication.instance.getAppContext().devGetPathTourConfig(deviceId, listType, channelId);
        maxSpotNum = pathTourConfig.getMaxSpotNum();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.cruise_preset_select_title);
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this::onBackClick);
        titleBar.setCenterTitle(getString(R.string.preview_ptz_cruise_preset_title));
        titleBar.setDividerVisibility(View.GONE);

        presetRecyclerView = findViewById(R.id.cruise_preset_select_rv);
        presetRecyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        adapter = new PresetAdapter();
        presetRecyclerView.setAdapter(adapter);

        selectedNumText = findViewById(R.id.cruise_preset_select_num_tv);
        clearButton = findViewById(R.id.cruise_preset_clear);
        clearButton.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_cruise_preset_select_clear_text_color));
        clearButton.setOnClickListener(this);

        nextButton = findViewById(R.id.patrol_preset_next_btn);
        nextButton.setOnClickListener(this::onNextClick);
        nextButton.setEnabled(false);

        // Runs after both buttons are assigned, since it enables them; with nothing selected yet
        // this shows the zero-count text and leaves clear and next disabled.
        updateSelectionState(selectedPresets.size(), false);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onNextClick(View v) {
        // Builds two parallel arrays in selection order, so presetIds[0] is the preset badged 1.
        int[] presetIds = new int[selectedPresets.size()];
        String[] presetNames = new String[selectedPresets.size()];
        for (int i = 0; i < selectedPresets.size(); i++) {
            presetIds[i] = selectedPresets.get(i).presetId;
            presetNames[i] = selectedPresets.get(i).name;
        }

        PreviewCruiseAddPatrolSettingsActivity.start(
                this,
                deviceId,
                channelId,
                listType,
                presetIds,
                presetNames,
                null,
                tourId,
                tourName,
                true
        );
    }

    private void onClearConfirmed(UniversalDialog dialog) {
        clearAllSelection();
    }

    // index is the 1-based sequence number of the preset being deselected
    private void removePresetAt(int index) {
        // Starting at the 0-based index equal to the removed seq visits only the entries after the
        // removed one, shifting each seq down by one and redrawing its row. Example: A, B, C hold
        // seq 1, 2, 3; removing B (seq 2) visits C and makes it 2, then removes list entry 1,
        // leaving A 1 and C 2.
        for (int i = index; i < selectedPresets.size(); i++) {
            PresetBean currentPreset = presets.get(selectedPresets.get(i).position);
            currentPreset.setSeq(currentPreset.getSeq() - 1);
            if (adapter != null) {
                adapter.notifyItemChanged(selectedPresets.get(i).position);
            }
        }
        // Removal comes after the loop so the loop's indices still match the list before the
        // shift.
        selectedPresets.remove(index - 1);
    }

    public static void start(Activity activity, long deviceId, int channelId, int listType, int tourId, String tourName) {
        Intent intent = new Intent(activity, PreviewCruiseAddPresetActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_tour_id", tourId);
        intent.putExtra("extra_tour_name", tourName);
        // The caller receives the result under request code 2101.
        activity.startActivityForResult(intent, 2101);
    }

    private class PresetAdapter extends RecyclerView.Adapter<PresetViewHolder> {

        @NonNull
        @Override
        public PresetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_preview_cruise_preset_select_item, parent, false);
            return new PresetViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PresetViewHolder holder, int position) {
            // The click listener is reattached on every bind so a recycled holder always acts on
            // the preset now shown in it.
            final PresetBean preset = presets.get(position);
            holder.nameTv.setText(preset.getName());

            // The thumbnail URL is derived from the same device, channel and list type the presets
            // were loaded with.
            String fileUrl = preset.getFileUrl(deviceId, channelId, listType);
            ImageLoader.getInstance().displayImage(fileUrl, holder.thumbnailIv, buildImageOptions());

            // Only selected presets show their seq, so a stale seq on an unselected bean is never
            // displayed.
            if (preset.isSelect()) {
                holder.selectTv.setBackgroundResource(R.drawable.shape_cruise_preset_selected);
                holder.selectTv.setText(String.valueOf(preset.getSeq()));
            } else {
                holder.selectTv.setBackgroundResource(R.drawable.shape_cruise_preset_no_selected);
                holder.selectTv.setText("");
            }

            holder.itemView.setOnClickListener(v -> onItemClick(preset, holder, v));
        }

        @Override
        public int getItemCount() {
            return presets.size();
        }

        private void onItemClick(PresetBean preset, PresetViewHolder holder, View v) {
            if (preset.isSelect()) {
                int seq = preset.getSeq();
                preset.setSelect(false);
                // The clicked row is redrawn here directly; removePresetAt redraws only the rows
                // whose number shifts.
                holder.selectTv.setBackgroundResource(R.drawable.shape_cruise_preset_no_selected);
                holder.selectTv.setText("");
                removePresetAt(seq);
            } else {
                // Once the list holds maxSpotNum entries, further selections show a warning and
                // change nothing, while deselecting still works.
                if (selectedPresets.size() >= maxSpotNum) {
                    showWarningToast(getString(R.string.preview_ptz_cruise_preset_num_max_hint, maxSpotNum));
                    return;
                }
                // The adapter position is stored so later renumbering can find this bean in
                // presets and redraw its row.
                selectedPresets.add(new SelectedPreset(holder.getAdapterPosition(), preset.getPresetID(), preset.getName()));
                preset.setSelect(true);
                // The new seq equals the list size after adding, so with two already chosen the
                // next one becomes 3.
                preset.setSeq(selectedPresets.size());
                holder.selectTv.setBackgroundResource(R.drawable.shape_cruise_preset_selected);
                holder.selectTv.setText(String.valueOf(preset.getSeq()));
            }
            updateSelectionState(selectedPresets.size(), true);
        }
    }

    private static class PresetViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailIv;
        TextView nameTv;
        TextView selectTv;

        PresetViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnailIv = itemView.findViewById(R.id.preview_cruise_preset_item_iv);
            nameTv = itemView.findViewById(R.id.preview_cruise_preset_item_tv);
            selectTv = itemView.findViewById(R.id.preview_cruise_preset_select_tv);
        }
    }

    private void updateSelectedText(int num) {
        // Zero and one both use the singular string; two or more use the plural one.
        if (num <= 1) {
            String content = getString(R.string.preview_ptz_cruise_preset_num_selected, num);
            selectedNumText.setText(content);
        } else {
            String content = getString(R.string.preview_ptz_cruise_presets_num_selected, num);
            selectedNumText.setText(content);
        }
    }

    private void updateSelectionState(int selectedCount, boolean smoothMove) {
        updateSelectedText(selectedCount);
        // Clear and next are enabled exactly when at least one preset is selected.
        clearButton.setEnabled(selectedCount > 0);
        nextButton.setEnabled(selectedCount > 0);
    }

    private void clearAllSelection() {
        // Only the select flags are reset; old seq values stay on the beans but are hidden by the
        // bind logic and overwritten on the next selection.
        for (int i = 0; i < presets.size(); i++) {
            PresetBean bean = presets.get(i);
            bean.setSelect(false);
        }
        // A full refresh is needed because any number of rows may have lost their badge.
        adapter.notifyDataSetChanged();
        selectedPresets.clear();
        updateSelectionState(selectedPresets.size(), true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clear goes through a confirmation dialog; only its confirm action reaches
        // clearAllSelection via onClearConfirmed.
        if (id == R.id.cruise_preset_clear) {
            showCancelableDialog(getString(R.string.preview_ptz_cruise_preset_confirm),
                    R.string.common_clear_all, R.string.common_cancel, this::onClearConfirmed, null, false);
        }
    }

    public DisplayImageOptions buildImageOptions() {
        // Thumbnails are neither memory- nor disk-cached and are downsampled by powers of two; one
        // cover drawable stands in while loading, for an empty URL and on failure, and resetting
        // the view first keeps a recycled cell from showing its previous preset's image.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .showImageOnLoading(R.drawable.device_cover_m_light)
                .showImageForEmptyUri(R.drawable.device_cover_m_light)
                .showImageOnFail(R.drawable.device_cover_m_light)
                .resetViewBeforeLoading(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();
    }

}
