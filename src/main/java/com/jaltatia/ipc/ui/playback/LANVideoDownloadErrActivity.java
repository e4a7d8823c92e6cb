/*
 * Lists the videos that failed to download, one row per video with its time range, type, size and
 * the error message for its code. onCreate reads two parallel lists from the intent, the videos
 * and their error codes. It builds the list only when both are present and equal in length.
 * ErrorAdapter then reads row i from both lists at the same position.
 */
package com.jaltatia.ipc.ui.playback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.vigi.R;

import java.text.DateFormat;
import java.util.ArrayList;

public class LANVideoDownloadErrActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = LANVideoDownloadErrActivity.class.getSimpleName();

    public static final String DEVICE_ID_KEY = "device_id";
    public static final String CHANNEL_ID_KEY = "channel_id";
    public static final String ERROR_LIST_KEY = "error_list";
    public static final String ERROR_NO_LIST_KEY = "error_no_list";

    /**
     * errList and errNoList are paired by position: errNoList.get(i) is the code for
     * errList.get(i).
     */
    private ArrayList<PlaybackSearchVideoItemInfo> errList;
    private ArrayList<Integer> errNoList;
    private long deviceId;
    private int channelId;

    private RecyclerView recyclerView;
    private ErrorAdapter adapter;

    private void initListViews() {
        TextView titleText = findViewById(R.id.title_bar_center_tv);
        // The title is formatted with the number of failed videos.
        titleText.setText(DateFormatUtils.format2(getString(R.string.LAN_video_download_fail_title), errList.size()));
        findViewById(R.id.title_bar_left_back_iv).setOnClickListener(this);
        recyclerView = findViewById(R.id.download_error_recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider_lan_video_download));
        recyclerView.addItemDecoration(divider);
        adapter = new ErrorAdapter();
        recyclerView.setAdapter(adapter);
    }

    private class ErrorAdapter extends RecyclerView.Adapter {
        /**
         * One formatter per adapter is reused by every bind. Its pattern gives hours, minutes and
         * seconds only, so no date is shown.
         */
        private DateFormat timeFormat = DateFormatUtils.createDateFormat("HH:mm:ss");

        class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView timePeriodText;
            TextView typeText;
            TextView errReasonText;

            ItemViewHolder(View itemView) {
                super(itemView);
                this.timePeriodText = itemView.findViewById(R.id.item_time_period_tv);
                this.typeText = itemView.findViewById(R.id.item_type_tv);
                this.errReasonText = itemView.findViewById(R.id.item_err_reason_tv);
            }
        }

        private String getErrorText(int errNo) {
            // The message text for the code comes from appContext.
            return appContext.getErrorMessage(errNo);
        }

        /**
         * Types 1 and 2 each add a label string. Any other type adds none, but the spacing and
         * size still follow.
         */
        private String buildTypeAndSize(int type, int size) {
            StringBuilder sb = new StringBuilder();
            if (type == 1) {
                sb.append(getString(R.string.playback_type_timing));
            } else if (type == 2) {
                sb.append(getString(R.string.playback_type_move));
            }
            sb.append("   ");
            // size is widened to long before multiplying by 8, so large sizes do not overflow int.
            sb.append(DeviceUtils.formatSize(size * 8L, 1));
            return sb.toString();
        }

        @Override
        public int getItemCount() {
            return errList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only ever creates ItemViewHolder, so this check always passes.
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                PlaybackSearchVideoItemInfo err = errList.get(position);
                // Start and end times are multiplied by 1000 before formatting, so they are taken
                // as seconds and formatted as milliseconds.
                itemHolder.timePeriodText.setText(DateFormatUtils.format2(getString(R.string.LAN_video_time_period), timeFormat.format(err.getStartTime() * 1000L), timeFormat.format(err.getEndTime() * 1000L)));
                itemHolder.typeText.setText(buildTypeAndSize(err.getType(), err.getSize()));
                // The code comes from errNoList at the same position as the video.
                itemHolder.errReasonText.setText(getErrorText(errNoList.get(position)));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lan_video_err_list, parent, false));
        }
    }

    /**
     * Callers must pass lists of equal length, or the opened screen shows no title or rows.
     */
    public static void startErrorList(Activity activity, long deviceId, int channelId, ArrayList<PlaybackSearchVideoItemInfo> errList, ArrayList<Integer> errNoList) {
        Intent intent = new Intent(activity, LANVideoDownloadErrActivity.class);
        intent.putExtra(DEVICE_ID_KEY, deviceId);
        intent.putExtra(CHANNEL_ID_KEY, channelId);
        intent.putParcelableArrayListExtra(ERROR_LIST_KEY, errList);
        intent.putIntegerArrayListExtra(ERROR_NO_LIST_KEY, errNoList);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.lan_video_activity_bottom_in, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.lan_video_activity_bottom_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lan_video_download_err);
        deviceId = getIntent().getLongExtra(DEVICE_ID_KEY, 0L);
        channelId = getIntent().getIntExtra(CHANNEL_ID_KEY, 0);
        errList = getIntent().getParcelableArrayListExtra(ERROR_LIST_KEY);
        errNoList = getIntent().getIntegerArrayListExtra(ERROR_NO_LIST_KEY);
        // On a missing or mismatched list it logs and returns before initListViews, so the title,
        // back button and list are never set up.
        if (errList == null || errNoList == null || errList.size() != errNoList.size()) {
            Log.e(TAG, "error:mErrList is not match to mErrNoList.");
            return;
        }
        initListViews();
    }
}
