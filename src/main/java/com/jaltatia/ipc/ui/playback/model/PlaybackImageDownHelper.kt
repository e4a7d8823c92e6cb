/*
 * Requests cover thumbnails for playback events through IPCAppContext and routes each asynchronous
 * result back to the view that asked for it. requestDownload cancels the view's earlier request
 * and issues a new one, using the VMS call or the ordinary call depending on login state. It
 * stores the id both as a view tag and as a requestMap key, so a recycled view drops its old
 * request. onImageLoadComplete matches a result's id against the map, then loads the image on
 * success or picks an error cover on failure.
 */
package com.jaltatia.ipc.ui.playback.model

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jaltatia.foundation.Logger
import com.jaltatia.ipc.app.AppLoginInfo
import com.jaltatia.ipc.app.IPCApplication
import com.jaltatia.ipc.bean.IPCAppEvent
import com.jaltatia.ipc.common.UniqueQueue
import com.jaltatia.ipc.core.IPCAppContext
import com.jaltatia.ipc.ui.cloudStorage.CloudPlayItem
import com.jaltatia.ipc.ui.message.MessageCoverLayout

class PlaybackImageDownHelper(
    val mIPCAppContext: IPCAppContext,
    val deviceId: Long,
    val channelId: Int,
    val listType: Int
) {
    var mIsScrolling = false
    /**
     * While false, requestDownload leaves views in the loading state and issues no request.
     */
    var mIsGetMediaList = false
    /**
     * Maps each pending request id to its waiting view; an entry is removed on cancel or when its
     * result arrives.
     */
    val requestMap = HashMap<Int, MessageCoverLayout>()

    companion object {
        // Tag key under which a view keeps its pending request id; a view without one reads as -1.
        const val TAG_KEY_REQUEST_ID = 0x03FFFFFF
    }

    fun requestDownload(imageView: MessageCoverLayout, info: PlaybackEvent) {
        // Cancel the download still pending for this view, if any
        var requestId = imageView.getTag(TAG_KEY_REQUEST_ID) as Int? ?: -1
        if (requestId > -1) {
            mIPCAppContext.msgCancelDownloadPlaybackResource(intArrayOf(requestId), 1, deviceId, 0)
            if (requestMap.containsKey(requestId)) {
                requestMap.remove(requestId)
            }
        }
        // The tag is cleared before the early return, so a view still waiting for the media list
        // holds no stale id.
        imageView.setTag(TAG_KEY_REQUEST_ID, null)
        imageView.showLoadingState()
        if (!mIsGetMediaList){
            return
        }
        requestId = if (AppLoginInfo.getInstance().isVmsLoggedIn) {
            mIPCAppContext.msgVMSDownloadPlaybackResource(
                deviceId, listType, channelId,
                info.timeStamp, info.resourceType, info.fileId, intArrayOf(info.msgType), 1
            )
        } else {
            mIPCAppContext.msgDownloadPlaybackResource(
                deviceId, listType, channelId,
                info.timeStamp, info.resourceType, info.fileId, intArrayOf(info.msgType), 1
            )
        }
        Logger.log(
            "TAG_PlaybackEvent", "[requestId:" + requestId
                    + "] download playback resource devID=" + deviceId
                    + ",listType=0,channelId=" + channelId
                    + ",timeStamp=" + info.timeStamp
                    + ",resourceType=" + info.resourceType
                    + ",fileId=" + info.fileId
                    + ",msgType=" + info.msgType
        )

        // A negative id means no request was issued, so the view shows cover 6 and is not tracked.
        if (requestId < 0) {
            imageView.setCover(6)
        } else {
            imageView.setTag(TAG_KEY_REQUEST_ID, requestId)
            requestMap[requestId] = imageView
        }
    }

    fun loadGif(gifDecodeBean: CloudPlayItem) {
        if (gifDecodeBean.gifPath.isNotEmpty()) {
            (gifDecodeBean.viewHolder as? ForDownLoadViewHolder)?.let { vh ->
                vh.loadingIv.visibility = View.GONE
                Glide.with(IPCApplication.instance)
                    .asGif()
                    .load(gifDecodeBean.gifPath)
                    .skipMemoryCache(true)
                    .into(gifDecodeBean.viewHolder.itemView as ImageView)
            }
        }
    }

    fun onImageLoadComplete(
        event: IPCAppEvent.AppEvent,
        queue: UniqueQueue<CloudPlayItem>
    ): Boolean {
        // Ids absent from the map, such as cancelled requests, return false so the caller can
        // handle the event elsewhere.
        if (event.id in requestMap) {
            val imageView = requestMap[event.id]
            requestMap.remove(event.id)
            Logger.log(
                "TAG_PlaybackEvent",
                "onImageLoadComplete [requestId:${event.id}] status: ${event.param0} "
            )
            when (event.param0) {
                0 -> {
                    // On status 0 the buffer holds the file path, and lparam 1 marks a GIF.
                    val path = String(event.buffer)
                    val isGif = event.lparam.toInt() == 1
                    imageView?.let {
                        imageView.loadImage(
                            isGif, path, queue,
                            ForDownLoadViewHolder(it.coverIv, it.loadingIv)
                        )
                    }
                }
                else -> {
                    imageView?.apply {
                        setTag(PlaybackEventBaseAdapter.COVER_TAG_KEY, event.param0)
                        // Pick the cover matching the failure code
                        when (event.param0) {
                            -25, -24 -> setCover(6)
                            -19 -> setCover(7)
                            -15 -> setCover(5)
                            else -> setCover(6)
                        }
                    }
                }
            }
            return true
        }
        return false
    }

    fun updateScrolling(isScrolling: Boolean) {
        this.mIsScrolling = isScrolling
    }

    /**
     * Pairs a cover view with its loading indicator so loadImage and loadGif can reach both.
     */
    class ForDownLoadViewHolder(view: View, var loadingIv: ImageView) :
        RecyclerView.ViewHolder(view) {

    }
}
