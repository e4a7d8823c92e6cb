/*
 * Lists six cellular data-usage reminder sizes (5 to 50) and saves the one tapped. onCreate calls
 * initData first, which reads the stored size and fills checkedStates and the labels. onCreateView
 * then builds the adapter, which shares that same array and list. A tap saves the size with
 * reminders switched on and closes the host, which must be a MineGeneralToolActivity because its
 * title bar is reused.
 */
package com.jaltatia.ipc.ui.mine;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class MineChooseDataFlowLimitationSizeFragment extends BaseFragment {
    private TitleBar titleBar;
    private MineGeneralToolActivity hostActivity;
    private IPCAppContext appContext;
    private ListView listView;
    private DataFlowLimitAdapter adapter;
    private int selectedSize; // 保存的最终结果

    /**
     * Parallel arrays indexed by list position. checkedStates holds 1 at the stored size and 0
     * elsewhere, sizeValues holds the sizes, and sizeLabelIds their strings.
     */
    private int[] checkedStates = {0, 0, 0, 0, 0, 0};
    private int[] sizeValues = {5, 10, 15, 20, 30, 50};
    int[] sizeLabelIds = {
            R.string.general_data_flow_limited_size_5m,
            R.string.general_data_flow_limited_size_10m,
            R.string.general_data_flow_limited_size_15m,
            R.string.general_data_flow_limited_size_20m,
            R.string.general_data_flow_limited_size_30m,
            R.string.general_data_flow_limited_size_50m
    };
    private List<String> sizeLabels = new ArrayList<>();

    /**
     * Example: a stored 15 matches index 2, giving {0,0,1,0,0,0}. A stored value not in sizeValues
     * leaves every entry 0, so no row shows the check icon.
     */
    private void fillSizeOptions(int sizeParam) {
        for (int i = 0; i < 6; i++) {
            if (sizeValues[i] == sizeParam) {
                checkedStates[i] = 1;
            } else {
                checkedStates[i] = 0;
            }
            Resources resources = getResources();
            sizeLabels.add(resources.getString(sizeLabelIds[i]));
        }
    }

    /**
     * Must run before initView, because the title bar and click handler use hostActivity and
     * appContext.
     */
    private void initData() {
        appContext = IPCApplication.instance.getAppContext();
        hostActivity = (MineGeneralToolActivity) this.getActivity();

        selectedSize = appContext.AppConfigGetCellularUsageRemind().getIParam1(); // 保存初始大小

        fillSizeOptions(selectedSize);
    }

    // 初始化View
    private void initView(View view) {
        setupTitleBar();

        listView = (ListView) view.findViewById(R.id.date_choose_list_view);
        adapter = new DataFlowLimitAdapter(getActivity(), sizeLabels, checkedStates);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping position 3 saves 20 with the reminder turned on, then closes
                // the host at once, so the list needs no redraw.
                selectedSize = sizeValues[position]; // 这里用来记录大小
                appContext.AppConfigUpdateCellularUsageRemind(true,selectedSize);
                hostActivity.finish();
            }
        });
    }

    // 初始化Titlebar
    public void setupTitleBar() {
        // Reuses the host activity's title bar. The back image closes the host without saving
        // anything.
        titleBar = hostActivity.getTitleBar();
        titleBar.setCenterTitle(getString(R.string.general_data_limitation));
        titleBar.setLeftImage(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hostActivity.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_setting_choose_date, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Renders each label row and shows the check icon where the shared checkedStates entry is 1.
     */
    public class DataFlowLimitAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<String> labels;
        private int[] checkedStates;

        public DataFlowLimitAdapter(Context context, List<String> labels, int[] checkedStates) {
            this.inflater = LayoutInflater.from(context);
            this.labels = labels;
            this.checkedStates = checkedStates;
        }

        public int[] getCheckedStates() {
            return checkedStates;
        }

        public void setCheckedStates(int[] checkedStates) {
            this.checkedStates = checkedStates;
        }

        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Recycles rows through a ViewHolder stored as the view tag. The icon is set explicitly on
         * every call, so reused rows never keep a stale check.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.device_setting_choose_date_list_view_item, null);
                viewHolder = new ViewHolder();
                viewHolder.label = (TextView) convertView.findViewById(R.id.day_of_week_tv);
                viewHolder.checkedIcon = (ImageView) convertView.findViewById(R.id.day_of_week_selected_iv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.label.setText(labels.get(position));
            if(checkedStates[position] == 1) {
                viewHolder.checkedIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkedIcon.setVisibility(View.GONE);
            }
            return convertView;
        }

        public final class ViewHolder {
            public TextView label;
            public ImageView checkedIcon;
        }
    }
}
