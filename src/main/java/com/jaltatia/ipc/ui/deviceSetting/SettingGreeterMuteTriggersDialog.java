/*
 * Shows a bottom-anchored list of strings with one row marked as selected; tapping a row moves the
 * mark and reports that string to a listener. newInstance packs the title, list and index into the
 * fragment arguments, and onCreate reads them back. onCreateView inflates the layout and attaches
 * an adapter to the RecyclerView. onStart then sizes the window to full width at the bottom. The
 * inner adapter reads the dialog's dataList and selectedIndex directly, so a tap changes that
 * shared state and redraws the whole list.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class SettingGreeterMuteTriggersDialog extends DialogFragment {
    /**
     * Tag string callers can use when showing the dialog through a FragmentManager.
     */
    public static final String TAG = "SettingGreeterMuteTriggersDialog";
    public static final String KEY_TITLE = "dialog_title";
    public static final String KEY_DATA_LIST = "data_list";
    public static final String KEY_SELECTED_INDEX = "selected_item_index";

    private String title;
    private ArrayList<String> dataList = new ArrayList<>();
    private int selectedIndex;
    private OptionSelectListener itemSelectedListener;


    private TextView titleView;
    private RecyclerView recyclerView;

    private TriggersAdapter adapter;


    /**
     * Values go into the arguments Bundle rather than fields so they are kept when the system
     * re-creates the fragment. The list must be serializable for putSerializable; ArrayList is.
     */
    public static SettingGreeterMuteTriggersDialog newInstance(String title,ArrayList<String> dataList,int selectedIndex){
        Bundle args = new Bundle();
        args.putString(KEY_TITLE,title);
        args.putSerializable(KEY_DATA_LIST,dataList);
        args.putInt(KEY_SELECTED_INDEX,selectedIndex);
        SettingGreeterMuteTriggersDialog fragment = new SettingGreeterMuteTriggersDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs from onStart, when the dialog window exists. It makes the window full width and content
     * height, pins it to the bottom, dims the screen behind to 0.3 and sets a transparent
     * background so the layout draws its own.
     */
    private void applyWindowParams(){
        Window window = getDialog().getWindow();
        if (window != null){
            WindowManager.LayoutParams winParam = window.getAttributes();
            winParam.width = WindowManager.LayoutParams.MATCH_PARENT;
            winParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
            winParam.gravity = Gravity.BOTTOM;
            winParam.dimAmount = 0.3f;
            window.setWindowAnimations(R.style.SharePopDialogAnimation);
            window.setAttributes(winParam);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private void initView(View root){
        titleView = root.findViewById(R.id.dialog_title_tv);
        titleView.setText(title);

        recyclerView = root.findViewById(R.id.dialog_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TriggersAdapter();
        recyclerView.setAdapter(adapter);
    }


    /**
     * Only the first listener stored is kept; later calls leave it unchanged once it is non-null.
     * Returns the dialog so calls can be chained after newInstance.
     */
    public SettingGreeterMuteTriggersDialog setOnItemSelectedListener(OptionSelectListener listener) {
        if (itemSelectedListener == null){
            itemSelectedListener = listener;
        }
        return this;
    }

    /**
     * The callback gets the dialog itself along with the chosen string, not its index.
     */
    public interface OptionSelectListener{
        void onItemSelected(SettingGreeterMuteTriggersDialog dialog,String item);
    }


    /**
     * Reads back what newInstance stored. The title defaults to "" and the index to 0.
     * getArguments is assumed non-null, so the dialog is expected to be built through newInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString(KEY_TITLE,"");
        dataList = (ArrayList<String>) getArguments().getSerializable(KEY_DATA_LIST);
        selectedIndex = getArguments().getInt(KEY_SELECTED_INDEX,0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_greeter_mute_triggers,container,false);
        Dialog dialog = getDialog();
        // The title feature is requested here, while the dialog's content is still being set up,
        // to drop the default title bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowParams();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Caches the text and check-icon views of one row so binding does not search the layout again.
     */
    public class TriggersVH extends RecyclerView.ViewHolder{
        TextView displayText;
        ImageView selectedIcon;

        private TriggersVH(View itemView) {
            super(itemView);
            displayText = itemView.findViewById(R.id.item_display_data_tv);
            selectedIcon = itemView.findViewById(R.id.item_selected_iv);
        }
    }


    /**
     * Inner class, so it reads dataList, selectedIndex and itemSelectedListener from the enclosing
     * dialog.
     */
    private class TriggersAdapter extends RecyclerView.Adapter<TriggersVH>{

        public TriggersAdapter(){}

        @Override
        public void onBindViewHolder(@NonNull TriggersVH holder, final int position) {
            holder.displayText.setText(dataList.get(position));
            if (position == selectedIndex){
                holder.selectedIcon.setVisibility(View.VISIBLE);
            }else {
                holder.selectedIcon.setVisibility(View.GONE);
            }

            // The listener is reset on every bind, so it always carries the position this row was
            // last bound to.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged rebinds every row, which hides the old mark and shows
                    // the new one; the listener is then called if one is set. The dialog stays
                    // open here.
                    selectedIndex = position;
                    notifyDataSetChanged();
                    if (itemSelectedListener != null){
                        itemSelectedListener.onItemSelected(SettingGreeterMuteTriggersDialog.this,dataList.get(position));
                    }
                }
            });
        }

        @NonNull
        @Override
        public TriggersVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.listitem_setting_greeter_mute_trigger,parent,false);
            return new TriggersVH(itemView);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }
}
