/*
 * Binds a list of event messages into RecyclerView rows, each showing the time, type text and
 * icon, an unread dot, an optional checkbox and a cover image. For the cover, bindCover first
 * cancels any download whose id is stored on the row's view tag. It then shows a fixed image, a
 * type cover, or calls loadResource, which shows a local file or starts a download through
 * IPCAppContext and stores the new request id on the tag. onLoadSuccess and onLoadFail are public
 * so that download results can be applied to a holder. Most branches split on VMS login: when
 * logged in, ids and names come from the message; otherwise they come from the device passed to
 * setDevice. The press position recorded by each row's touch listener is shared state that the
 * long-click callback reads.
 */
package com.jaltatia.ipc.ui.message;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBeanForMessageSelect;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.ipc.common.UniqueQueue;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.cloudStorage.CloudPlayItem;
import com.jaltatia.ipc.util.DateUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.ipc.util.file.FileStorageUtils;
import com.jaltatia.vigi.R;

import java.io.File;
import java.util.List;

/**
 * Every row uses view type 0 and the listitem_message_device layout.
 */
public class MessageEventAdapter extends TPRecyclerViewAdapter<MessageEventAdapter.MessageViewHolder> {
    private final static String TAG = MessageEventAdapter.class.getSimpleName();

    // View tag key holding the pending download request id
    public static final int DOWNLOAD_TAG_KEY = 0x03FFFFFF;
    // View tag key holding the last load failure reason
    private final static int FAIL_REASON_TAG_KEY = 0x05FFFFFF;

    /**
     * Read only while a row binds, so a change shows on a row only after that row is bound again.
     */
    private boolean selectMode = false;

    /**
     * Raw screen coordinates of the last press on any row, shared by all rows: written on
     * ACTION_DOWN and passed to onItemLongClick.
     */
    private float touchRawX;
    private float touchRawY;

    /**
     * When true, loadResource starts no download, and a row without a local file keeps its loading
     * state.
     */
    private boolean resourceDownloadDisabled;

    private ItemActionListener listener;
    /**
     * Used only when not VMS logged in; in that mode a null device makes bindCover throw at its
     * device type check.
     */
    private DeviceBeanForMessageSelect device;

    /**
     * Passed unchanged to each cover's loadImage call.
     */
    private UniqueQueue<CloudPlayItem> cloudStorageConfig;

    private IPCAppContext appContext;
    /**
     * The caller's list is kept by reference; onLoadSuccess writes downloaded paths into its
     * items.
     */
    private List<MessageBean> messageList;

    private Context context;

    /**
     * Receives positions read from the holder when the event fires; a long click also gets the row
     * view and the raw screen point of the press.
     */
    public interface ItemActionListener {
        void onItemClick(int position);

        void onItemLongClick(int position, View view, int x, int y);
    }

    public MessageEventAdapter(ItemActionListener listener, UniqueQueue<CloudPlayItem> cloudStorageConfig, Context context, List<MessageBean> messageList) {
        this.listener = listener;
        this.cloudStorageConfig = cloudStorageConfig;
        appContext = IPCApplication.INSTANCE.getAppContext();
        this.context = context;
        this.messageList = messageList;
    }

    /**
     * Sets the time, type text, type icon, unread dot and, in VMS mode, the source name.
     */
    private void bindMessageText(MessageViewHolder holder, final MessageBean message, int position) {
        String[] date;

        date = new String[2];
        date[0] = DateUtils.formatDate(message.getDevTime());
        date[1] = DateUtils.formatTime(message.getDevTime());

        // The date header is always hidden, and only the time part of the device time is shown.
        holder.dateLayout.setVisibility(View.GONE);

        holder.absTimeTv.setText(date[1]);
        StringBuilder stringBuilder = new StringBuilder();
        if (AppLoginInfo.getInstance().isVmsLoggedIn()) {
            if (message.targetTypeList != null && message.subTypeList != null) {
                // Example: two target types and no subtypes sum to 2, giving the joined target
                // text and the generic device icon; one target type and no subtypes sum to 1,
                // giving the single type text and icon.
                if (message.targetTypeList.length + message.subTypeList.length > 1) {
                    stringBuilder.append(IpcCommonUtils.getTargetTypesText(message.targetTypeList, IPCApplication.INSTANCE));
                    holder.typeIv.setImageResource(R.drawable.message_type_new_device_msg);
                } else {
                    stringBuilder.append(IpcCommonUtils.getMessageTypeText(message.getMessageType(), message.getMessageSubType(), IPCApplication.INSTANCE, message.getFaceComment()));
                    holder.typeIv.setImageResource(IpcCommonUtils.getMessageTypeIcon(message.getMessageType(), message.getMessageSubType(), message.sourceType));
                }
            } else {
                stringBuilder.append(IpcCommonUtils.getMessageTypeText(message.getMessageType(), message.getMessageSubType(), IPCApplication.INSTANCE, message.getFaceComment()));
                holder.typeIv.setImageResource(IpcCommonUtils.getMessageTypeIcon(message.getMessageType(), message.getMessageSubType(), message.sourceType));
            }
        } else {
            stringBuilder.append(IpcCommonUtils.getMessageTypeText(message.getMessageType(), message.getMessageSubType(), IPCApplication.INSTANCE, message.getFaceComment()));
            // Outside VMS mode, type 1 with exactly one subtype equal to 17 appends a space and
            // the face comment, or the stranger string when the comment is empty.
            if (message.getMessageType() == 1
                    && message.getMessageSubType().length == 1
                    && IpcCommonUtils.containsSubType(message.getMessageSubType(), 17)) {
                stringBuilder.append(" ");
                stringBuilder.append(IPCApplication.INSTANCE.getString(
                        R.string.message_type_face_detect_comment, message.getFaceComment().isEmpty() ? IPCApplication.INSTANCE.getString(R.string.message_type_stranger) : message.getFaceComment()));
            } else if (message.getMessageType() == 1
                    && IpcCommonUtils.containsSubType(message.getMessageSubType(), 24)) {
                stringBuilder.append(IpcCommonUtils.getVisitorCommentText(message.mVisitorComment));
            }

            holder.typeIv.setImageResource(IpcCommonUtils.getMessageTypeIcon(message.getMessageType(), message.getMessageSubType(), message.sourceType));
        }
        holder.typeTv.setText(stringBuilder);

        if (message.isRead()) {
            holder.unreadDotIv.setVisibility(View.GONE);
        } else {
            holder.unreadDotIv.setVisibility(View.VISIBLE);
        }

        // Outside VMS mode the device name view's visibility is not touched here.
        if (AppLoginInfo.getInstance().isVmsLoggedIn()) {
            holder.deviceNameTv.setVisibility(View.VISIBLE);
            String name = "";
            if (message.sourceType == 1) {
                // A channel of -1 adds no prefix; otherwise the number is shown 1-based, so
                // channel 0 gives the alias, " 1", the separator, then the source name.
                if (message.channelNum != -1) {
                    name += IPCApplication.INSTANCE.getString(R.string.message_default_channel_alias) + " " + (message.channelNum + 1) + IPCApplication.INSTANCE.getString(R.string.message_device_separator);
                }
            }
            name += message.messageSourceName;
            holder.deviceNameTv.setText(name);
        }
    }

    /**
     * Hides both cover layers so each binder starts from the same state; imgLayout is left as it
     * is.
     */
    private void resetViews(MessageViewHolder holder) {
        holder.imgErrLayout.setVisibility(View.GONE);
        holder.coverLayout.setVisibility(View.GONE);
    }

    /**
     * The cover index depends on the message source type in VMS mode and on the device type
     * otherwise.
     */
    private void bindCoverType(MessageViewHolder holder, MessageBean message) {
        resetViews(holder);
        holder.imgLayout.setVisibility(View.VISIBLE);
        holder.coverLayout.setVisibility(View.VISIBLE);
        int index = 0;
        if (AppLoginInfo.getInstance().isVmsLoggedIn()) {
            index = IpcCommonUtils.getCoverIndex(message.getMessageType(), message.getMessageSubType(), message.sourceType);
        } else {
            index = IpcCommonUtils.getCoverIndex(message.getMessageType(), message.getMessageSubType(), device.getDeviceType());
        }
        holder.coverLayout.setCover(index);
    }

    /**
     * Shows only the lock drawable, after hiding the error layer.
     */
    private void bindLockCover(MessageViewHolder holder) {
        resetViews(holder);
        holder.coverLayout.setVisibility(View.VISIBLE);
        holder.coverLayout.setImageOnly(R.drawable.message_lock);
    }

    // Shows the local cover when present, otherwise requests its download
    private void loadResource(View itemView, MessageViewHolder holder, MessageBean message) {
        // Stays 0 when the local file or empty-resource branch is taken, and then no tag is
        // written.
        int requestId = 0;
        resetViews(holder);
        holder.coverLayout.setVisibility(View.VISIBLE);
        // The loading state stays until onLoadSuccess or onLoadFail replaces it.
        holder.coverLayout.showLoadingState();
        int sourceType = resolveSourceType(message);
        holder.imgLayout.setVisibility(View.VISIBLE);
        // A path counts only when it is non-null, non-empty and names an existing file.
        if (message.getPcResourcePath() != null && !message.getPcResourcePath().isEmpty()
                && new File(message.getPcResourcePath()).exists()) {
            // Source type 1 (a .ts resource on N or above) asks the cover to load as GIF.
            onLoadSuccess(holder, message.getPcResourcePath(), sourceType == 1);
        } else if (message.getResources().isEmpty()) {
            // A message with no resources fails with reason -25, which shows cover 6 through the
            // default branch.
            onLoadFail(holder, -25, 0);
        } else if (!resourceDownloadDisabled) {
            // The .ts resource when sourceType is 1, otherwise the first resource.
            String resourceDownload = sourceType == 1 ? findTsResource(message.getResources())
                    : (message.getResources().size() > 0 ? message.getResources().get(0) : "");

            // The VMS request uses message-level source, channel and message ids; the device
            // request also sends the subtypes and the chosen resource name.
            if (AppLoginInfo.getInstance().isVmsLoggedIn()) {
                requestId = appContext.VMSMsgDownloadResource(message.messageSourceId, 0, message.channelNum, message.vmsMessageId, message.getDevTime(), sourceType);
            } else {
                requestId = appContext.msgDownloadResource(
                    device.getDeviceIDLong(),
                    0,
                    device.getChannelID(),
                    message.getDevTime(),
                    sourceType,
                    message.getMessageSubType(),
                    message.getMessageSubType().length,
                    resourceDownload,
                    message.messageID);
            }
            // The id is stored on the tag even when negative, and bindCover sends a cancel for
            // whatever id the tag holds.
            if (requestId < 0) {
                onLoadFail(holder, -25, 0);
            }
            itemView.setTag(DOWNLOAD_TAG_KEY, requestId);
        }
    }

    /**
     * Builds the cache path from the url; for example "abc" gives "<cacheDir>/GIF/abc.gif", and
     * null is returned when that file does not exist.
     */
    private String getGifPath(String url) {
        String localPath = FileStorageUtils.getCacheDir() + "/GIF/" + url + ".gif";
        if (new File(localPath).exists()) {
            return localPath;
        } else {
            return null;
        }
    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    @Override
    public MessageViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int i) {
        return new MessageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_message_device, viewGroup, false));
    }

    // 1 when a .ts resource exists and the SDK is N or above, otherwise 2
    protected int resolveSourceType(final MessageBean message) {
        return isTsPlaybackSupported(message) ? 1 : 2;
    }

    /**
     * Returns the first non-empty entry ending in ".ts", ignoring case, or "" when there is none
     * or the list is null; for example ["a.jpg","B.TS","c.ts"] gives "B.TS".
     */
    protected String findTsResource(final List<String> resources) {
        if (resources == null) return "";

        String result = "";
        for (final String resource : resources) {
            if (!resource.equals("") && resource.toLowerCase().endsWith(".ts")) {
                result = resource;
                break;
            }
        }
        return result;
    }

    /**
     * The opposite test: the first non-empty entry that does not end in ".ts", ignoring case, or
     * "" when there is none.
     */
    protected String findFirstNonTsResource(final List<String> resources) {
        String result = "";
        for (final String resource : resources) {
            if (!resource.equals("") && !resource.toLowerCase().endsWith(".ts")) {
                result = resource;
                break;
            }
        }
        return result;
    }

    /**
     * Both must hold: API level 24 (N) or higher, and at least one .ts entry in the resources.
     */
    protected boolean isTsPlaybackSupported(final MessageBean message) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) && !findTsResource(message.resources).equals("");
    }

    @Override
    public int getContentItemCount() {
        return messageList.size();
    }

    @Override
    public void onBindContentViewHolder(final MessageViewHolder holder, int position) {
        // Positions past the list end return before any content or listener is set.
        if (position >= messageList.size()) return;
        final MessageBean message = messageList.get(position);
        // A null message gets no text, checkbox or cover, but the listeners below are still
        // attached.
        if (message != null) {
            bindMessageText(holder, message, position);
            bindSelect(holder, message, selectMode);
            bindCover(holder, message);
        }

        // Listeners are created again on every bind, so each one captures the current holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getLayoutPosition());
                }
            }
        });
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press point is recorded; returning false leaves the event for the click
                // and long-click handlers.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchRawX = event.getRawX();
                    touchRawY = event.getRawY();
                }
                return false;
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    // Asks the holder for its current position, like the click handler.
                    listener.onItemLongClick(holder.getLayoutPosition(), v, (int) touchRawX, (int) touchRawY);
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * Shows the error layer and stores the reason on its tag for the tap handler in bindCover; -15
     * maps to cover 5, -19 to cover 7 and every other reason to cover 6.
     */
    public void onLoadFail(MessageViewHolder holder, int failReason, int progress) {
        Logger.log(TAG, "onLoadFail # failReason: " + failReason);
        resetViews(holder);
        holder.imgErrLayout.setVisibility(View.VISIBLE);
        holder.imgErrLayout.setTag(FAIL_REASON_TAG_KEY, failReason);
        switch (failReason) {
            case -15:
                holder.imgErrLayout.setCover(5);
                break;
            case -19:
                holder.imgErrLayout.setCover(7);
                break;
            default:
                holder.imgErrLayout.setCover(6);
                break;
        }

    }


    /**
     * Stores the path in the list item at the holder's adapter position, so a later bind finds the
     * file and skips the download.
     */
    public void onLoadSuccess(final MessageViewHolder holder, final String filePath, boolean isNeedGif) {
        messageList.get(holder.getAdapterPosition()).pcResourcePath = filePath;
        Logger.log(TAG, "onLoadSuccess; filePath = " + filePath + ", isNeedGif: " + isNeedGif);
        resetViews(holder);
        holder.coverLayout.setVisibility(View.VISIBLE);
        holder.coverLayout.showLoadingState();
        // Fisheye devices outside VMS mode are fitted inside a black background; all other covers
        // are stretched to fill on a transparent background.
        if (!AppLoginInfo.getInstance().isVmsLoggedIn() && device.isSupportFishEye()) {
            holder.coverLayout.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.coverLayout.setBackgroundColor(holder.coverLayout.getContext().getResources().getColor(R.color.black));
        } else {
            holder.coverLayout.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.coverLayout.setBackgroundColor(holder.coverLayout.getContext().getResources().getColor(R.color.transparent));
        }
        holder.coverLayout.loadImage(isNeedGif, filePath, cloudStorageConfig, holder);
    }

    /**
     * Runs on every bind, so a recycled row drops the download it started for its previous message
     * before loading for the new one.
     */
    public void bindCover(final MessageViewHolder holder, final MessageBean message) {
        if (holder == null || message == null) {
            return;
        }
        if (holder.itemView.getTag(DOWNLOAD_TAG_KEY) != null) {
            if (AppLoginInfo.getInstance().isVmsLoggedIn()) {
                // Cancels a single request: a one-element id array with count 1.
                appContext.VMSMsgCancelDownloadResource(
                    new int[]{(int) holder.itemView.getTag(DOWNLOAD_TAG_KEY)},
                    1,
                    message.messageSourceId,
                    0);
            } else {
                appContext.msgCancelDownloadResource(
                    new int[]{(int) holder.itemView.getTag(DOWNLOAD_TAG_KEY)},
                    1,
                    device.getDeviceIDLong(),
                    0);
            }
        }
        // Cleared after the cancel so that the same id is not cancelled again on the next bind.
        holder.itemView.setTag(DOWNLOAD_TAG_KEY, null);
        // Device type 5 outside VMS mode gets a fixed drawable and returns before the error-tap
        // listener is set.
        if (!AppLoginInfo.getInstance().isVmsLoggedIn() && device.getDeviceType() == 5) {
            resetViews(holder);
            holder.coverLayout.setVisibility(View.VISIBLE);
            holder.coverLayout.setImageOnly(R.drawable.solar_large);
            return;
        } else if (message.getMessageType() == 1
                && message.getMessageSubType()[0] != 19) {
            loadResource(holder.itemView, holder, message);
        } else if (message.getMessageType() == 2
                || message.getMessageType() == 3
                || message.getMessageType() == 4
                || message.getMessageType() == 7
                || (message.getMessageType() == 1
                && message.getMessageSubType()[0] == 19)) {
            bindCoverType(holder, message);
        }
        // Tapping the error layer retries the load only for reason -15; any other reason is
        // handled as a normal item click.
        holder.imgErrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((int) holder.imgErrLayout.getTag(FAIL_REASON_TAG_KEY) == -15) {
                    loadResource(holder.itemView, holder, message);
                } else {
                    if (listener != null)
                        listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Shows the checkbox only in select mode, checked when the message is selected.
     */
    public void bindSelect(MessageViewHolder holder, MessageBean message, boolean selectMode) {
        if (selectMode) {
            holder.selectIv.setVisibility(View.VISIBLE);
            if (message.isSelect()) {
                holder.selectIv.setImageResource(R.drawable.checkbox_normal);
            } else {
                holder.selectIv.setImageResource(R.drawable.checkbox_uncheck_normal);
            }
        } else {
            holder.selectIv.setVisibility(View.GONE);
        }
    }


    /**
     * Must be called before rows bind outside VMS mode, because those binds read the device.
     */
    public void setDevice(DeviceBeanForMessageSelect device) {
        this.device = device;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setResourceDownloadDisabled(boolean disabled) {
        resourceDownloadDisabled = disabled;
    }

    /**
     * Returns null for an index past the end; a negative index still reaches List.get and throws.
     */
    public MessageBean getMessage(int index) {
        if (index < messageList.size()) {
            return messageList.get(index);
        }
        return null;
    }

    /**
     * Looks up the row's views once per holder, sizes the cover layout and sets the error layer to
     * center-crop.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {
        View dateLayout;
        TextView dateTv;
        ImageView selectIv;
        MessageCoverLayout coverLayout;
        TextView absTimeTv;
        TextView typeTv;
        ImageView typeIv;
        View imgLayout;
        ImageView unreadDotIv;
        MessageCoverLayout imgErrLayout;
        TextView deviceNameTv;


        public MessageViewHolder(View itemView) {
            super(itemView);

            dateTv = (TextView) itemView.findViewById(R.id.message_device_item_date_tv);
            dateLayout = itemView.findViewById(R.id.message_device_item_date_layout);
            selectIv = (ImageView) itemView.findViewById(R.id.message_device_item_select);
            coverLayout = (MessageCoverLayout) itemView.findViewById(R.id.message_device_item_cover_iv);
            coverLayout.fillLayoutParams();
            absTimeTv = (TextView) itemView.findViewById(R.id.message_device_item_abstime_tv);
            typeTv = (TextView) itemView.findViewById(R.id.message_device_item_type_tv);
            typeIv = (ImageView) itemView.findViewById(R.id.message_device_item_type_iv);
            unreadDotIv = (ImageView) itemView.findViewById(R.id.message_device_item_unread_dot_iv);
            imgLayout = itemView.findViewById(R.id.message_device_item_img_layout);
            imgErrLayout = (MessageCoverLayout) itemView.findViewById(R.id.message_device_item_img_err_iv);
            imgErrLayout.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            deviceNameTv = (TextView) itemView.findViewById(R.id.message_device_item_devicename_tv);
        }


    }

    /**
     * Universal Image Loader options: memory cache on, disk cache off, view reset before each
     * load, EXIF orientation applied, power-of-two downsampling, and no handler.
     */
    public com.nostra13.universalimageloader.core.DisplayImageOptions buildImageOptions() {
        return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).resetViewBeforeLoading(true).considerExifParams(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2).handler(null).build();
    }
}
