/*
 * A fragment that shows a single-choice list of month, week, day or hour options, picked by the
 * type passed in its arguments. onCreateView reads that type, builds DstItemInfo labels from
 * DstOptions and hands the same list to a DstItemAdapter. selectItem later edits that list.
 * Selection changes made by tapping are sent to the host if it implements
 * OnDstTimeChangedListener, tagged with this fragment's type. newInstance is what puts the type
 * argument in place.
 */
package com.jaltatia.ipc.ui.dst;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.DstItemInfo;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class DstTimeFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the DstTimeType.
     */
    public static final String ARG_FRAGMENT_TYPE = "dst_fragment_type";

    private DstTimeType fragmentType;
    private RecyclerView recyclerView;
    private OnDstTimeChangedListener listener;
    private DstItemAdapter adapter;
    private ArrayList<DstItemInfo> timeItems;

    private void initData() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            // Without these arguments fragmentType stays null, and the switch in populateTimeItems
            // throws NullPointerException on a null enum.
            fragmentType = (DstTimeType) bundle.getSerializable(ARG_FRAGMENT_TYPE);
        }

        populateTimeItems();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.dst_rv);
        // The adapter's change callback is turned into onDstTimeChanged carrying this fragment's
        // type, so one host can tell several of these fragments apart.
        adapter = new DstItemAdapter(getActivity(), timeItems, new DstItemAdapter.OnItemChangedListener() {
            @Override
            public void onItemChanged() {
                if(listener != null) {
                    listener.onDstTimeChanged(fragmentType);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void populateTimeItems() {
        // Every item starts unselected. A selection is applied afterwards through selectItem.
        timeItems = new ArrayList<>();

        ArrayList<DstOption> timeOptions;

        // MONTH, WEEK and DAY use each option's string as the label directly. HOUR builds its
        // label from the item's index.
        switch (fragmentType) {
            case MONTH:
                timeOptions = DstOptions.getInstance().getMonthOptions();
                for (int i = 0; i < timeOptions.size(); i++) {
                    DstItemInfo item = new DstItemInfo();
                    item.setTime(getString(timeOptions.get(i).getStringRes()));
                    item.setSelected(false);
                    timeItems.add(item);
                }
                break;
            case WEEK:
                timeOptions = DstOptions.getInstance().getWeekOptions();
                for (int i = 0; i < timeOptions.size(); i++) {
                    DstItemInfo item = new DstItemInfo();
                    item.setTime(getString(timeOptions.get(i).getStringRes()));
                    item.setSelected(false);
                    timeItems.add(item);
                }
                break;
            case DAY:
                timeOptions = DstOptions.getInstance().getDayOptions();
                for (int i = 0; i < timeOptions.size(); i++) {
                    DstItemInfo item = new DstItemInfo();
                    item.setTime(getString(timeOptions.get(i).getStringRes()));
                    item.setSelected(false);
                    timeItems.add(item);
                }
                break;
            case HOUR:
                // Hour labels combine the index on a 12-hour scale with the option's string, so
                // the label depends on the option's position in this list.
                ArrayList<DstOption> options = DstOptions.getInstance().getHourOptions();
                for (int i = 0; i < options.size(); i++) {
                    DstItemInfo item = new DstItemInfo();
                    String time;
                    // hours 0 and 12 are shown as 12 on the 12-hour clock
                    if (i == 0 || i == 12) {
                        // (i % 12) + 12 is added as integers before the string is appended, so i=0
                        // and i=12 both give 12 followed by the option text.
                        time = (i % 12) + 12 + getString(options.get(i).getStringRes());
                    } else {
                        // For example, i=5 gives 5 and i=13 gives 1, each followed by the option
                        // text.
                        time = (i % 12) + getString(options.get(i).getStringRes());
                    }
                    item.setTime(time);
                    item.setSelected(false);
                    timeItems.add(item);
                }
                break;
        }
    }

    /**
     * Returns the adapter's last recorded selection, which is current only after the selected row
     * has been bound.
     */
    public int getSelectedPosition() {
        return adapter.getSelectedPosition();
    }

    /**
     * Every flag is cleared first so that only one item ends up selected. position must be inside
     * the list, and the view must already be created so that adapter and recyclerView exist. The
     * full rebind lets the adapter's selectedPosition catch up.
     */
    public void selectItem(int position) {
        for(DstItemInfo item : timeItems) {
            item.setSelected(false);
        }

        timeItems.get(position).setSelected(true);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The listener is taken only from the host context. If the host does not implement the
        // interface, changes go unreported.
        if (context instanceof OnDstTimeChangedListener) {
            listener = (OnDstTimeChangedListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_re_dst, container, false);
        // initData must run before initView, because the adapter is built over timeItems.
        initData();
        initView(view);

        return view;
    }

    public static DstTimeFragment newInstance(DstTimeType fragmentType) {
        DstTimeFragment fragment = new DstTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_FRAGMENT_TYPE, fragmentType);
        fragment.setArguments(bundle);

        return fragment;
    }
}
