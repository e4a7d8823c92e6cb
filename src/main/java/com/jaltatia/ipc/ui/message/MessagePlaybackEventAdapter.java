/*
 * Binds a list of message events into RecyclerView rows, each showing a thumbnail cover, a date
 * and a selection border. For each row, bindItem first cancels any download still pending on the
 * recycled view, then either shows a fixed cover or calls loadResource. loadResource reuses a file
 * path already stored on the message, or starts a download through the app context and keeps its
 * id on the row view. showLoadSuccess records the file path on the message so later binds skip the
 * download, and showLoadFail records a failure code on the error cover that bindItem and
 * retryFailedLoad check. Backend calls depend on whether the VMS login is active; otherwise the
 * device and channel from setDevice are used, so setDevice must be called before rows are bound in
 * that mode.
 */
package com.jaltatia.ipc.ui.message;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.bean.TimezoneInfoBean;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.ipc.common.UniqueQueue;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.cloudStorage.CloudPlayItem;
import com.jaltatia.ipc.util.DateUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.ipc.util.file.FileStorageUtils;
import com.jaltatia.vigi.R;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class MessagePlaybackEventAdapter extends TPRecyclerViewAdapter<MessagePlaybackEventAdapter.MessageEventViewHolder> {
    private static final String TAG = "MessagePlaybackEventAdapter";

    /**
     * View tag key under which showLoadFail stores the failure code on the error cover; bindItem
     * and retryFailedLoad read it back to detect code -15.
     */
    private static final int TAG_FAIL_REASON = 0x5FFFFFF;
    // view tag key holding the pending download id
    public static final int TAG_DOWNLOAD_ID = 0x3FFFFFF;
    private OnMessageEventListener itemEventListener;
    private boolean selectMode;
    private boolean downloadEnabled = true;
    /**
     * Handed unchanged to the cover view's loadImage on each successful load.
     */
    private UniqueQueue<CloudPlayItem> cloudItems;
    private DeviceBean device;
    private int channel;
    /**
     * Raw screen coordinates of the most recent ACTION_DOWN on any row; all rows share them and
     * the long-click handler reads them.
     */
    private float touchRawX, touchRawY;
    /**
     * Only onBindItemViewHolder compares this with the bound position, so rows must be rebound
     * before a new value changes any border.
     */
    private int selectedPosition;
    private IPCAppContext appContext;
    private TimezoneInfoBean timezoneInfo;
    private List<MessageBean> messages;

    /**
     * Keeps the message list by reference; getDataItemCount and every bind read it directly, so
     * edits to the list appear on the next bind.
     */
    public MessagePlaybackEventAdapter(OnMessageEventListener itemEventListener, UniqueQueue<CloudPlayItem> cloudItems,
                               int selectedPosition, TimezoneInfoBean timezoneInfo, List<MessageBean> messages) {
        this.itemEventListener = itemEventListener;
        this.cloudItems = cloudItems;
        appContext = IPCApplication.instance.getAppContext();
        this.selectedPosition = selectedPosition;
        this.timezoneInfo = timezoneInfo;
        this.messages = messages;
    }

    /**
     * Builds the comment text: the generic display string by default, or, for a type 1 message
     * whose only subtype is 17, the face-detect string filled with the face comment or the
     * stranger text when that comment is empty. Type 1 messages that include subtype 24 get their
     * visitor names formatted instead.
     */
    private void bindMessageComment(MessageEventViewHolder holder, MessageBean messageBean, int position) {
        String time = DateUtils.formatTime(messageBean.getDevTime());
        String date = DateUtils.formatDate(messageBean.getDevTime());
        String commentStr = IpcCommonUtils.getMessageTypeDisplayString(messageBean.getMessageType(), messageBean.getMessageSubType(), IPCApplication.instance, messageBean.getFaceComment());
        if (messageBean.getMessageType() == 1
                && messageBean.getMessageSubType().length == 1
                && IpcCommonUtils.containsValue(messageBean.getMessageSubType(), 17)) {
            commentStr = IPCApplication.instance.getString(R.string.message_type_face_detect_comment,
                    messageBean.getFaceComment().isEmpty() ?
                            IPCApplication.instance.getString(R.string.message_type_stranger)
                            : messageBean.getFaceComment());
        } else if (messageBean.getMessageType() == 1
                && IpcCommonUtils.containsValue(messageBean.getMessageSubType(), 24)) {
            String visitorCommentStr = IpcCommonUtils.formatVisitorNames(messageBean.mVisitorComment);
        }
    }

    private void hideCovers(MessageEventViewHolder holder) {
        holder.errorCover.setVisibility(View.GONE);
        holder.coverView.setVisibility(View.GONE);
    }

    /**
     * The cover code comes from the message's own sourceType under VMS login and from the device
     * type otherwise, so the non-VMS path needs setDevice called first.
     */
    private void bindDeviceCover(MessageEventViewHolder holder, MessageBean messageBean) {
        hideCovers(holder);

        holder.imageLayout.setVisibility(View.VISIBLE);
        holder.coverView.setVisibility(View.VISIBLE);

        int cover;
        if (AppLoginInfo.getInstance().isVmsLoggedIn()) {
            cover = IpcCommonUtils.getMessageTypeCode(messageBean.getMessageType(), messageBean.getMessageSubType(), messageBean.sourceType);
        } else {
            cover = IpcCommonUtils.getMessageTypeCode(messageBean.getMessageType(), messageBean.getMessageSubType(), device.getType());
        }
        holder.coverView.setCover(cover);
    }

    /**
     * Replaces any cover or error state with the lock drawable alone.
     */
    private void bindLockedCover(MessageEventViewHolder holder) {
        hideCovers(holder);
        holder.coverView.setVisibility(View.VISIBLE);
        holder.coverView.setImageOnly(R.drawable.message_lock);
    }

    /**
     * Shows the loading state first, so the row has a placeholder until a path or failure is
     * shown.
     */
    private void loadResource(View itemView, MessageEventViewHolder holder, MessageBean messageBean) {
        hideCovers(holder);

        holder.coverView.setVisibility(View.VISIBLE);
        holder.coverView.showLoadingState();

        Logger.log(TAG, "resources = " + messageBean.toResourcesString() + "; ImageRes = " + getNonTsResource(messageBean.getResources()));
        int resourceType = getResourceType(messageBean);
        Logger.log(TAG, "resourceType : " + resourceType);
        holder.imageLayout.setVisibility(View.VISIBLE);
        // A path saved by an earlier showLoadSuccess skips the download entirely; resource type 1
        // requests a GIF-style load.
        if (messageBean.getPcResourcePath() != null && !messageBean.getPcResourcePath().isEmpty()) {
            showLoadSuccess(holder, messageBean.getPcResourcePath(), resourceType == 1);
        } else {
            // Downloads start here only while downloadEnabled is true.
            if (downloadEnabled) {
                int downloadId;
                // The .ts resource for type 1; otherwise the first one, an empty list sending an
                // empty string rather than failing on get(0).
                String resource = resourceType == 1 ? getTsResource(messageBean.getResources())
                        : (messageBean.getResources().size() > 0 ? messageBean.getResources().get(0) : "");
                // VMS downloads are addressed by message source, channel and VMS message id; the
                // other branch uses the device, the adapter's channel, the subtypes and the chosen
                // resource name.
                if (AppLoginInfo.getInstance().isVmsLoggedIn()) {
                    downloadId = appContext.VMSMsgDownloadResource(messageBean.messageSourceId, 0, messageBean.channelNum, messageBean.vmsMessageId,
                                                                   messageBean.getDevTime(), resourceType);
                } else {
                    downloadId = appContext.msgDownloadResource(device.getDeviceID(), 0, channel, messageBean.getDevTime(), resourceType,
                            messageBean.getMessageSubType(), messageBean.getMessageSubType().length, resource, messageBean.getMessageID());
                }
                // A negative id is shown as failure -25, which showLoadFail maps to the default
                // cover 6.
                if (downloadId < 0) {
                    showLoadFail(holder, -25, 0);
                }
                // The id is stored on the row view whatever its sign; bindItem reads it back to
                // cancel the download before the row is reused.
                itemView.setTag(TAG_DOWNLOAD_ID, downloadId);
            }
        }
    }

    /**
     * Looks in the cache's GIF folder, e.g. picPath "abc" checks "<cacheDir>/GIF/abc.gif" and
     * returns that path only if the file exists, else null.
     */
    private String getGifPath(String picPath) {
        String picPathT = FileStorageUtils.getCacheDir() + "/GIF/";
        String filePath = picPathT + picPath + ".gif";
        if (new File(filePath).exists()) {
            return filePath;
        } else {
            return null;
        }
    }

    /**
     * Skips empty entries and matches the suffix case-insensitively, e.g. ["", "a.JPG", "b.TS"]
     * gives "b.TS"; returns "" when nothing matches.
     */
    protected String getTsResource(List<String> resources) {
        for (String resource : resources) {
            if (resource.equals("")) {
                continue;
            }
            if (resource.toLowerCase().endsWith(".ts")) {
                return resource;
            }
        }
        return "";
    }

    /**
     * Same scan as getTsResource with the test inverted, so ["", "a.JPG", "b.TS"] gives "a.JPG";
     * an empty or all-.ts list gives "".
     */
    protected String getNonTsResource(List<String> resources) {
        for (String resource : resources) {
            if (resource.equals("")) {
                continue;
            }
            if (!resource.toLowerCase().endsWith(".ts")) {
                return resource;
            }
        }
        return "";
    }

    /**
     * Returns 1 when a .ts preview is possible, else 2; e.g. on API 23 a message that has a .ts
     * resource still gets 2, because canPreviewTs also requires API level 24 or higher.
     */
    protected int getResourceType(MessageBean messageBean) {
        if (canPreviewTs(messageBean)) {
            return 1;
        } else {
            return 2;
        }
    }

    protected boolean canPreviewTs(MessageBean messageBean) {
        //支持播放ts
        return Build.VERSION.SDK_INT >= 24
                && !getTsResource(messageBean.resources).equals("");
    }


    @Override
    public void onBindItemViewHolder(final MessageEventViewHolder holder, int position) {
        // The listeners below ask the holder for its current position, so rows moved without a
        // rebind (after a removal) report where they are now.
        MessageBean messageBean = messages.get(position);

        if (messageBean != null) {
            bindMessageComment(holder, messageBean, position);
            bindItem(holder, messageBean);
        }
        // Every bind resets the border resource, so a recycled row never keeps the blue border of
        // its previous position.
        if (selectedPosition == position) {
            holder.blueBorder.setImageResource(R.drawable.blue_fillet_border);
        } else {
            holder.blueBorder.setImageResource(R.drawable.comm_menu_bg_fillet_border);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemEventListener != null) {
                    itemEventListener.onItemClick(holder, holder.getLayoutPosition());
                }
            }
        });

        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN updates the shared coordinates, so a long-click reports where
                // the press started.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchRawX = event.getRawX();
                    touchRawY = event.getRawY();
                }
                // Returning false leaves the event unconsumed so the click and long-click
                // listeners still fire.
                return false;
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemEventListener != null) {
                    itemEventListener.onItemLongClick(holder.getLayoutPosition(), v, (int) touchRawX, (int) touchRawY);
                }
                // Consuming the long-click stops a click from firing when the press is released.
                return true;
            }
        });

        // Reads messageBean again after the null check above, so list entries must not be null.
        bindTime(holder, messageBean.getDevTime());
    }

    @Override
    public MessageEventViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MessageEventViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_message_playback_item, parent, false));
    }

    /**
     * Maps failure codes to error covers: -15 gives cover 5, -19 gives cover 7, and any other
     * code, such as -25, gives cover 6.
     */
    public void showLoadFail(MessageEventViewHolder holder, int failCallbackNumber, int cmdSeq) {
        Logger.log(TAG, "onLoadFail # failReason: " + failCallbackNumber);
        hideCovers(holder);
        holder.errorCover.setVisibility(View.VISIBLE);
        // The code stays on the error cover until the next failure overwrites it; hideCovers
        // changes only visibility.
        holder.errorCover.setTag(TAG_FAIL_REASON, failCallbackNumber);
        switch (failCallbackNumber) {
            case -15:
                holder.errorCover.setCover(5);
                break;
            case -19:
                holder.errorCover.setCover(7);
                break;
            default:
                holder.errorCover.setCover(6);
                break;
        }
    }

    /**
     * Finds the message by the holder's current adapter position, so it must be called while the
     * holder is bound; storing the path makes later binds skip the download.
     */
    public void showLoadSuccess(MessageEventViewHolder holder, String filePath, boolean isNeedGif) {
        MessageBean messageBean = messages.get(holder.getAdapterPosition());
        messageBean.pcResourcePath = filePath;
        Logger.log(TAG, "onLoadSuccess; filePath = " + filePath + ", isNeedGif: " + isNeedGif);
        hideCovers(holder);

        holder.coverView.setVisibility(View.VISIBLE);
        holder.coverView.showLoadingState();

        // Fish-eye devices outside VMS login are fitted inside a black background; all other cases
        // stretch the image over a transparent one.
        if (AppLoginInfo.getInstance().isVmsLoggedIn() || !device.isSupportFishEye()) {
            holder.coverView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.coverView.setBackgroundColor(holder.coverView.getContext().getResources().getColor(R.color.transparent));
        } else {
            holder.coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.coverView.setBackgroundColor(holder.coverView.getContext().getResources().getColor(R.color.black));
        }
        holder.coverView.loadImage(isNeedGif, filePath, cloudItems, holder);
    }

    /**
     * Cancelling first matters because the holder may be recycled from a row whose download is
     * still running.
     */
    public void bindItem(final MessageEventViewHolder holder, final MessageBean messageBean) {
        if (holder == null || messageBean == null) {
            return;
        }

        // The stored id is cancelled as a one-element array with count 1, through the VMS or
        // device backend matching the current login.
        if (holder.itemView.getTag(TAG_DOWNLOAD_ID) != null) {
            if (AppLoginInfo.getInstance().isVmsLoggedIn()) {
                appContext.VMSMsgCancelDownloadResource(new int[]{(int) holder.itemView.getTag(TAG_DOWNLOAD_ID)},
                                                        1, messageBean.messageSourceId, 0);
            } else {
                appContext.msgCancelDownloadResource(new int[]{(int) holder.itemView.getTag(TAG_DOWNLOAD_ID)},
                        1, device.getDeviceID(), 0);
            }
        }
        // Clearing the tag prevents the same id from being cancelled again on the next bind.
        holder.itemView.setTag(TAG_DOWNLOAD_ID, null);

        // Device type 5 outside VMS login always shows the fixed solar image, and no download is
        // started.
        if ((!AppLoginInfo.getInstance().isVmsLoggedIn() && device.getType() == 5)) {
            hideCovers(holder);
            holder.coverView.setVisibility(View.VISIBLE);
            holder.coverView.setImageOnly(R.drawable.solar_large);
            return;
        }

        // Indexes the first subtype, so type 1 messages need at least one subtype entry; types
        // other than 1, 2, 3, 4 and 7 take neither branch and change no cover.
        if (messageBean.getMessageType() == 1
                && messageBean.getMessageSubType()[0] != 19) {
            loadResource(holder.itemView, holder, messageBean);
        } else if (messageBean.getMessageType() == 2
                || messageBean.getMessageType() == 3
                || messageBean.getMessageType() == 4
                || messageBean.getMessageType() == 7
                || (messageBean.getMessageType() == 1
                && messageBean.getMessageSubType()[0] == 19)) {
            bindDeviceCover(holder, messageBean);
        }

        // A retry click handler is attached only when the last failure recorded on this view was
        // -15.
        if (holder.errorCover != null && holder.errorCover.getTag(TAG_FAIL_REASON) != null && (int) holder.errorCover.getTag(TAG_FAIL_REASON) == -15) {
            holder.errorCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadResource(holder.itemView, holder, messageBean);
                }
            });

        }
    }

    /**
     * Reloads and returns true only when the recorded failure is -15 and the error cover is not
     * GONE; any other failure code, or a hidden cover, returns false without loading.
     */
    public boolean retryFailedLoad(MessageEventViewHolder holder, MessageBean messageBean) {
        boolean needRetry = false;
        if (holder.errorCover.getTag(TAG_FAIL_REASON) != null && (int)holder.errorCover.getTag(TAG_FAIL_REASON) == -15) {
            if (holder.errorCover.getVisibility() == View.GONE) {
                needRetry = false;
            } else {
                loadResource(holder.itemView, holder, messageBean);
                needRetry = true;
            }
        }
        return needRetry;
    }

    @Override
    public int getDataItemViewType(int i) {
        return 0;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setDevice(DeviceBean device, int channel) {
        this.device = device;
        this.channel = channel;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setItemEventListener(OnMessageEventListener itemEventListener) {
        this.itemEventListener = itemEventListener;
    }

    public interface OnMessageEventListener {
        void onItemClick(MessageEventViewHolder holder, int position);

        void onItemLongClick(int position, View view, int x, int y);
    }

    /**
     * Shows only the date part produced by DateUtils.formatDate.
     */
    public void bindTime(MessageEventViewHolder holder, long time) {
        String dateStr = DateUtils.formatDate(time);
        holder.timeText.setText(dateStr);
    }

    /**
     * Affects only loads started afterwards; downloads already running are neither cancelled nor
     * restarted here.
     */
    public void setDownloadEnabled(boolean enable) {
        downloadEnabled = enable;
    }

    @Override
    public int getDataItemCount() {
        return messages.size();
    }

    /**
     * Looks up its views once at creation; both cover layouts fill their parent and the error
     * cover crops to fill.
     */
    public class MessageEventViewHolder extends RecyclerView.ViewHolder {
        MessageCoverLayout coverView;
        View imageLayout;
        MessageCoverLayout errorCover;
        ImageView blueBorder;
        TextView timeText;

        public MessageEventViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.message_device_item_cover_iv);
            imageLayout = itemView.findViewById(R.id.message_device_item_img_layout);
            errorCover = itemView.findViewById(R.id.message_device_item_img_err_iv);
            errorCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            blueBorder = itemView.findViewById(R.id.message_device_item_blue_fillet_border);
            coverView.fillLayoutParams();
            errorCover.fillLayoutParams();
            timeText = itemView.findViewById(R.id.message_bg_start_time);
        }
    }

    /**
     * Builds fresh options each call: memory cache only, no disk cache, the view reset before
     * loading, EXIF orientation applied and power-of-two downsampling.
     */
    public DisplayImageOptions getDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .resetViewBeforeLoading(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .handler(null).build();
    }

    /**
     * Positions at or past the end return null rather than throwing.
     */
    public MessageBean getMessage(int position) {
        if (position >= messages.size()) {
            return null;
        }
        return messages.get(position);
    }
}
