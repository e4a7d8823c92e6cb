/*
 * Carries one detail page's inputs from the Bundle made by createArguments into protected fields
 * that subclasses read, and fixes the order of setup: onCreate runs initData, then onCreateView
 * inflates the subclass layout and passes its root to initView. A subclass that sets
 * appEventHandler gets it unregistered from ipcAppContext in onDestroy. isHostVisible asks a
 * MessageDetailActivity host whether this page is in front, and logEvent tags log lines with the
 * subclass and page position. The playing and visibility hooks are left abstract.
 */
package com.jaltatia.ipc.ui.message;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CallRecordBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.core.IPCAppContext;

/**
 * One page of the message detail pager: an alarm message (type 0) or a doorbell call record
 * (type 1) of one device channel. The arguments are read by parseArguments from initData, which
 * runs in onCreate; the view comes from getLayoutResId and is set up in initView.
 */
public abstract class MessageDetailBaseFragment extends Fragment {
    /**
     * Shared by every subclass; logEvent adds the subclass name and position to each line.
     */
    private static final String TAG = "MessageDetailFragment";

    /**
     * Resolved when the fragment object is constructed, so IPCApplication.instance must already be
     * set before any page is created.
     */
    protected IPCAppContext ipcAppContext = IPCApplication.instance.getAppContext();
    protected IPCAppEvent.AppEventHandler appEventHandler;
    protected long deviceIdLong;
    protected String deviceId;
    protected int channelId;
    protected boolean isVideo;
    protected boolean isOnline;
    protected boolean isPlayTimeOut;
    /**
     * Starts true, and nothing in this class changes it; only subclasses update it.
     */
    protected boolean isVisible = true;
    protected int position;
    protected int type;
    protected MessageBean messageBean;
    protected CallRecordBean callRecordBean;

    /**
     * Always writes type 0, so pages built here are parsed as alarm messages, with the MessageBean
     * stored as Serializable under "event". The keys must match the ones parseArguments reads.
     */
    static Bundle buildArguments(long deviceIdLong, String deviceId, int channelId, boolean isVideo, boolean deviceIsOnline,
                                 MessageBean messageBean, int position, boolean isPlayTimeOut) {
        Bundle bundle = new Bundle();
        bundle.putLong("deviceIdLong", deviceIdLong);
        bundle.putString("deviceId", deviceId);
        bundle.putInt("channelId", channelId);
        bundle.putBoolean("is_video", isVideo);
        bundle.putBoolean("is_online", deviceIsOnline);
        bundle.putSerializable("event", messageBean);
        bundle.putInt("position", position);
        bundle.putBoolean("is_play_time_out", isPlayTimeOut);
        bundle.putInt("type", 0);
        return bundle;
    }

    public static Bundle createArguments(long deviceIdLong, String deviceId, int channelId, boolean isVideo, boolean deviceIsOnline,
                                         MessageBean messageBean, int position, boolean isPlayTimeOut) {
        return buildArguments(deviceIdLong, deviceId, channelId, isVideo, deviceIsOnline, messageBean, position, isPlayTimeOut);
    }

    protected void parseArguments() {
        Bundle args = getArguments();
        // With no arguments every field keeps its default: 0, null, false, and isVisible true.
        if (args == null) {
            return;
        }
        deviceIdLong = args.getLong("deviceIdLong");
        deviceId = args.getString("deviceId");
        channelId = args.getInt("channelId");
        isVideo = args.getBoolean("is_video");
        isOnline = args.getBoolean("is_online");
        isPlayTimeOut = args.getBoolean("is_play_time_out");
        position = args.getInt("position");
        type = args.getInt("type");
        // "event" holds a Parcelable CallRecordBean for type 1 and a Serializable MessageBean for
        // any other type, and only the matching bean field is set; the other stays null.
        if (type == 1) {
            callRecordBean = args.getParcelable("event");
        } else {
            messageBean = (MessageBean) args.getSerializable("event");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the arguments are attached, and before onCreateView, so
        // initView can rely on the parsed fields.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(getLayoutResId(), container, false);
        initView(root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is null when the subclass never set one. Unregistering in onDestroy rather
        // than onDestroyView keeps events arriving while only the view is destroyed.
        if (appEventHandler != null) {
            ipcAppContext.unregisterEventListener(appEventHandler);
        }
    }

    public MessageBean getMessageBean() {
        return messageBean;
    }

    /** The entry of the message this page shows: its ".ts" clip for a video page, else its image. */
    protected String getPlayableResource() {
        // A call-record page or a page without arguments has no messageBean and gets an empty
        // string, never null.
        if (messageBean == null) {
            return "";
        }
        return isVideo ? MessageBaseActivity.getFirstTsResource(messageBean.getResources())
                : MessageBaseActivity.getFirstNonTsResource(messageBean.getResources());
    }

    /** 1 for a clip, 2 for an image, as the downloader expects. */
    protected int getResourceType() {
        return isVideo ? 1 : 2;
    }

    /** Whether this page is the one shown by the host pager. */
    protected boolean isHostVisible() {
        // With any other host, being resumed is taken as being visible.
        Activity activity = getActivity();
        if (activity instanceof MessageDetailActivity) {
            return ((MessageDetailActivity) activity).isForeground(this);
        }
        return isResumed();
    }

    protected void logEvent(String event) {
        // For example, a subclass named PageX at position 2 logs "PageX[2] started".
        Logger.d(TAG, getClass().getSimpleName() + "[" + position + "] " + event);
    }

    public abstract int getLayoutResId();

    public abstract int getDetailType();

    public abstract void initData();

    public abstract void initView(View root);

    public abstract void setPlaying(boolean isPlaying);

    public abstract void onVisibilityChanged(boolean isVisible);
}
