package com.jaltatia.ipc.core;

import android.util.Log;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudThumbnailInfo;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.bean.VMSCloudInfoBean;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.feature.device.model.DeviceListPage;
import com.jaltatia.ipc.feature.device.model.SiteListPage;
import com.jaltatia.ipc.feature.message.FirebaseMessageManager;
import com.jaltatia.ipc.feature.message.model.VMSDeviceBasicBean;
import com.jaltatia.ipc.feature.message.model.VMSPageMessageBean;
import com.jaltatia.ipc.feature.message.model.VMSSiteMessageBean;
import com.jaltatia.ipc.feature.onboarding.model.SitePageByName;
import com.jaltatia.ipc.ui.album.LocalAlbumApi;
import com.jaltatia.ipc.ui.devicelist.DeviceListDataSource;
import com.jaltatia.ipc.util.DaylightInfoManager;
import com.jaltatia.ipc.util.file.FileStorageUtils;
import com.jaltatia.media.jni.TPAVFrame;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Java side of the native app context. Every method passes mNativeContextPointer through to a
 * native call, so each instance talks only to the native context it created. The LocalAlbumApi and
 * DeviceListDataSource methods are thin forwards whose return codes and values come straight from
 * native code.
 */
public class IPCAppContext implements LocalAlbumApi, DeviceListDataSource {
    private static final String TAG;

    // Native app context, created from the storage directories and the app's package info
    protected long mNativeContextPointer = appInitNative(FileStorageUtils.getConfigFileDir(), FileStorageUtils.getExternalConfigFileDir(),
            FileStorageUtils.getCacheFileDir(), DeviceUtils.getPackageName(IPCApplication.instance),
            DeviceUtils.getVersionCode(IPCApplication.instance), FirebaseMessageManager.getInstanceId(),
            DeviceUtils.isDebuggable(IPCApplication.instance));

    /**
     * Set on the first getPreviewWindowController() call that gets a non-zero native pointer.
     * After that it is reused and never replaced by this class.
     */
    private WindowController mWindowControllerPreview;

    /**
     * Set on the first getPlaybackWindowController() call that gets a non-zero native pointer.
     * After that it is reused and never replaced by this class.
     */
    private WindowController mWindowControllerPlayback;

    @Override
    public String localAlbumReqGetPath(int sectionPos, int rowPos) {
        return localAlbumReqGetPathNative(mNativeContextPointer, sectionPos, rowPos);
    }

    @Override
    public int localAlbumReqGetSectionDate(int sectionPos) {
        return localAlbumReqGetSectionDateNative(mNativeContextPointer, sectionPos);
    }

    @Override
    public int localAlbumReqLoadData() {
        return localAlbumReqLoadDataNative(mNativeContextPointer);
    }

    @Override
    public int localAlbumReqGetNumberOfSection() {
        return localAlbumReqGetNumberOfSectionNative(mNativeContextPointer);
    }

    @Override
    public int localAlbumReqGetNumberOfItemInSection(int sectionPos) {
        return localAlbumReqGetNumberOfItemInSectionNative(mNativeContextPointer, sectionPos);
    }

    @Override
    public int localAlbumReqGetNumberOfItemInAllSections() {
        return localAlbumReqGetNumberOfItemInAllSectionsNative(mNativeContextPointer);
    }

    @Override
    public int localAlbumReqGetInstallMode(int sectionPos, int rowPos) {
        return localAlbumReqGetInstallModeNative(mNativeContextPointer, sectionPos, rowPos);
    }

    @Override
    public long localAlbumGetCloudTimeStamp(int sectionPos, int rowPos) {
        return localAlbumGetCloudTimeStampNative(mNativeContextPointer, sectionPos, rowPos);
    }

    @Override
    public String localAlbumGetCloudDeviceID(int sectionPos, int rowPos) {
        return localAlbumGetCloudDeviceIDNative(mNativeContextPointer, sectionPos, rowPos);
    }

    @Override
    public int localAlbumGetCloudChannelID(int sectionPos, int rowPos) {
        return localAlbumGetCloudChannelIDNative(mNativeContextPointer, sectionPos, rowPos);
    }

    @Override
    public String localAlbumGetMediaName(int sectionPos, int rowPos) {
        return localAlbumGetMediaNameNative(mNativeContextPointer, sectionPos, rowPos);
    }

    @Override
    public boolean localAlbumReqIsPhoto(int sectionPos, int rowPos) {
        return localAlbumReqIsPhotoNative(mNativeContextPointer, sectionPos, rowPos);
    }

    @Override
    public boolean localAlbumIsCloudIndexMedia(int sectionPos, int rowPos) {
        return localAlbumIsCloudIndexMediaNative(mNativeContextPointer, sectionPos, rowPos);
    }

    @Override
    public boolean localAlbumIsCondenceVideoMedia(int sectionPos, int rowPos) {
        // Native returns an int flag, and only a value greater than 0 counts as condensed video.
        // Zero and negative values both give false.
        return localAlbumGetMediaIsCondenceNative(mNativeContextPointer, sectionPos, rowPos) > 0;
    }

    @Override
    public boolean localAlbumIsFishMedia(int sectionPos, int rowPos, int type) {
        return localAlbumIsFishEyeMediaNative(mNativeContextPointer, sectionPos, rowPos, type);
    }

    @Override
    public int localAlbumReqGetAVFrame(int sectionPos, int rowPos, TPAVFrame frame, int type) {
        // Native writes into the frame through its native pointer, so frame must be non-null and
        // must stay alive for the whole call.
        return localAlbumReqGetAVFrameNative(mNativeContextPointer, sectionPos, rowPos, type, frame.getNativeAVFramePointer());
    }

    @Override
    public int localAlbumReqGetDuration(int sectionPos, int rowPos) {
        return localAlbumReqGetDurationNative(mNativeContextPointer, sectionPos, rowPos);
    }

    @Override
    public long localAlbumGetMediaCreateTime(int sectionPos, int rowPos) {
        return localAlbumGetMediaCreateTimeNative(mNativeContextPointer, sectionPos, rowPos);
    }

    @Override
    public int localAlbumReqGetDisplayMode(int sectionPos, int rowPos) {
        return localAlbumReqGetDisplayModeNative(mNativeContextPointer, sectionPos, rowPos);
    }

    @Override
    public boolean localAlbumIsSupportMultiFile(int sectionPos, int rowPos) {
        return localAlbumIsSupportMultiFileNative(mNativeContextPointer, sectionPos, rowPos);
    }

    @Override
    public int localAlbumGetMultiFileType(int sectionPos, int rowPos) {
        return localAlbumGetMultiFileTypeNative(mNativeContextPointer, sectionPos, rowPos);
    }

    @Override
    public String localAlbumGetMultiFilePath(int sectionPos, int rowPos, int index) {
        return localAlbumGetMultiFilePathNative(mNativeContextPointer, sectionPos, rowPos, index);
    }

    @Override
    public int localAlbumGetVideoTypeCircle(int sectionPos, int rowPos) {
        return localAlbumGetVideoTypeCircleNative(mNativeContextPointer, sectionPos, rowPos);
    }

    @Override
    public float localAlbumGetCircleCenterX(int sectionPos, int rowPos) {
        return localAlbumGetCircleCenterXNative(mNativeContextPointer, sectionPos, rowPos);
    }

    @Override
    public float localAlbumGetCircleCenterY(int sectionPos, int rowPos) {
        return localAlbumGetCircleCenterYNative(mNativeContextPointer, sectionPos, rowPos);
    }

    @Override
    public float localAlbumGetRadius(int sectionPos, int rowPos) {
        return localAlbumGetRadiusNative(mNativeContextPointer, sectionPos, rowPos);
    }

    @Override
    public float localAlbumGetInvalidPixelRatio(int sectionPos, int rowPos) {
        return localAlbumGetInvalidPixelRatioNative(mNativeContextPointer, sectionPos, rowPos);
    }

    @Override
    public int localAlbumGetCenterCalibration(int sectionPos, int rowPos) {
        return localAlbumGetCenterCalibrationNative(mNativeContextPointer, sectionPos, rowPos);
    }

    @Override
    public int[] localAlbumGetWallDisplayModes(int sectionPos, int rowPos) {
        return localAlbumGetWallDisplayModesNative(mNativeContextPointer, sectionPos, rowPos);
    }

    @Override
    public int[] localAlbumGetTopDisplayModes(int sectionPos, int rowPos) {
        return localAlbumGetTopDisplayModesNative(mNativeContextPointer, sectionPos, rowPos);
    }

    @Override
    public long localAlbumGetMediaOSDTime(int sectionPos, int rowPos) {
        return localAlbumGetMediaOSDTimeNative(mNativeContextPointer, sectionPos, rowPos);
    }

    @Override
    public long localAlbumGetMediaOSDStartTime(int sectionPos, int rowPos) {
        return localAlbumGetMediaOSDStartTimeNative(mNativeContextPointer, sectionPos, rowPos);
    }

    @Override
    public long localAlbumGetMediaOSDEndTime(int sectionPos, int rowPos) {
        return localAlbumGetMediaOSDEndTimeNative(mNativeContextPointer, sectionPos, rowPos);
    }

    /**
     * sectionPos and rowPos are parallel arrays, where entry i of each names one item.
     */
    @Override
    public int localAlbumReqDeleteItems(int[] sectionPos, int[] rowPos) {
        return localAlbumReqDeleteItemsNative(mNativeContextPointer, sectionPos, rowPos);
    }

    @Override
    public int localAlbumGetSubType(int sectionPos, int rowPos) {
        return localAlbumGetMediaSubTypeNative(mNativeContextPointer, sectionPos, rowPos);
    }

    /**
     * Maps a flat index across all sections to its section and row position, returned as an int
     * array.
     */
    @Override
    public int[] localAlbumTransformMediaListIndex(int index) {
        return localAlbumTransformFromIndexToSectionNative(mNativeContextPointer, index);
    }

    @Override
    public int localAlbumSetExportPath(String exportPath) {
        return localAlbumSetExportPathNative(mNativeContextPointer, exportPath);
    }

    @Override
    public int localAlbumExportItems(int[] sectionPos, int[] rowPos) {
        // Takes parallel section and row arrays, the same as localAlbumReqDeleteItems.
        return localAlbumExportItemsNative(mNativeContextPointer, sectionPos, rowPos);
    }

    @Override
    public int localAlbumCancelExport(int sectionSize) {
        return localAlbumCancelExportNative(mNativeContextPointer, sectionSize);
    }

    @Override
    public int localAlbumGetExportPhotoNum() {
        return localAlbumGetExportPhotoNumNative(mNativeContextPointer);
    }

    @Override
    public int localAlbumGetExportVideoNum() {
        return localAlbumGetExportVideoNumNative(mNativeContextPointer);
    }

    public boolean isDetectionSupportPeopleEnhance(long deviceContext, int chCount, int cloudType, int chIndex) {
        return isDetectionSupportPeopleEnhanceNative(mNativeContextPointer, deviceContext, chCount, cloudType, chIndex);
    }

    public boolean isDetectionSupportVehicleEnhance(long deviceContext, int chCount, int cloudType, int chIndex) {
        return isDetectionSupportVehicleEnhanceNative(mNativeContextPointer, deviceContext, chCount, cloudType, chIndex);
    }

    @Override
    public int localAlbumGetAVFrameAtPath(String path, TPAVFrame avFrame) {
        // Same as localAlbumReqGetAVFrame: avFrame must be non-null, and native fills it through
        // its pointer.
        return localAlbumGetAVFrameAtPathNative(mNativeContextPointer, path, avFrame.getNativeAVFramePointer());
    }

    public int localAlbumReqSaveCallRecordImage(long deviceContextPointer, int chCount, String fileName, long recordId, int cloudType) {
        return localAlbumReqSaveCallRecordImageNative(mNativeContextPointer, deviceContextPointer, chCount, fileName, recordId, cloudType);
    }

    /**
     * Returns the pointer that native reports for this context, not the mNativeContextPointer
     * field itself.
     */
    public long getNativeContextPointer() {
        return getAppContextPointerNative(mNativeContextPointer);
    }

    public String getSessionId() {
        return getSessionIdNative(mNativeContextPointer);
    }

    public String getUsername() {
        return getUsernameNative(mNativeContextPointer);
    }

    public String getToken() {
        return getTokenNative(mNativeContextPointer);
    }

    public String getEmail() {
        return getEmailNative(mNativeContextPointer);
    }

    public int getVIGISysType() {
        return getVIGISysTypeNative(mNativeContextPointer);
    }

    public String getNickname() {
        return getNicknameNative(mNativeContextPointer);
    }

    public String getpcRegionUrl() {
        return getRegionUrl(mNativeContextPointer);
    }

    /**
     * Looks up the text for errorCode in native code, then passes it through replaceErrorMsg. When
     * native returns "ipc_em_max" (compared case-insensitively), the calling stack is logged to
     * show which caller asked for that code. The message is still returned as usual.
     */
    public String getErrorMessage(int errorCode) {
        String msg = getErrorMessageNative(errorCode, mNativeContextPointer);
        if ("ipc_em_max".equalsIgnoreCase(msg)) {
            Logger.d(TAG, "ipc_em_max " + Log.getStackTraceString(new Exception()));
        }
        return replaceErrorMsg(msg);
    }

    /**
     * The native result is rebuilt as a new SanityCheckResult. Its errorCode is kept unchanged and
     * only its message goes through replaceErrorMsg, the same as getErrorMessage.
     */
    public TPEditTextValidator.SanityCheckResult groupSanityCheck(String input, String checkType, String extra) {
        TPEditTextValidator.SanityCheckResult result = groupSanityCheckNative(input, checkType, extra, mNativeContextPointer);
        return new TPEditTextValidator.SanityCheckResult(result.errorCode, replaceErrorMsg(result.errorMsg));
    }

    public boolean initOnboardDevice(String deviceIdentifier, int deviceType, int subType, int flag) {
        return initOnboardDeviceNative(deviceIdentifier, deviceType, subType, flag, mNativeContextPointer);
    }

    /**
     * Created lazily. If native returns 0, the field stays null and null is returned, so the next
     * call asks native again. Once a controller exists, later calls return that same object
     * without asking native.
     */
    public WindowController getPlaybackWindowController() {
        if (mWindowControllerPlayback == null) {
            long nativeWindowControllerPointer = getPlaybackWindowControllerNative(mNativeContextPointer);
            if (nativeWindowControllerPointer != 0) {
                mWindowControllerPlayback = new WindowController(nativeWindowControllerPointer);
            }
        }
        return mWindowControllerPlayback;
    }

    /**
     * Same lazy rule as the playback controller. A native pointer of 0 gives null and a retry on
     * the next call, and a non-zero pointer is wrapped once and then cached.
     */
    public WindowController getPreviewWindowController() {
        if (mWindowControllerPreview == null) {
            long nativeWindowControllerPointer = getPreviewWindowControllerNative(mNativeContextPointer);
            if (nativeWindowControllerPointer != 0) {
                mWindowControllerPreview = new WindowController(nativeWindowControllerPointer);
            }
        }
        return mWindowControllerPreview;
    }

    public VMSCloudInfoBean getVMSCloudOrgnazation() {
        return getVMSCloudOrgnazationNative(mNativeContextPointer);
    }

    public MessageBean getVMSAlertGetMessageAtIndex(int index){
        return getVMSAlertGetMessageAtIndexNative(mNativeContextPointer, index);
    }
    public SitePageByName getVMSSitePageByName(){
        return getVMSSitePageByNameNative(mNativeContextPointer);
    }

    public List<String> getVMSDeviceAlertGetMessageCalendar() {
        return getVMSDeviceAlertGetMessageCalendarNative(mNativeContextPointer);
    }

    public VMSPageMessageBean getVMSPageInfo() {
        return getVMSPageInfoNative(mNativeContextPointer);
    }

    public List<MessageBean> getVMSDeviceAlertGetMessageList() {
        return getVMSDeviceAlertGetMessageListNative(mNativeContextPointer);
    }

    public List<VMSDeviceBasicBean> getVMSDeviceAlertGetDevices() {
        return getVMSDeviceAlertGetDevicesNative(mNativeContextPointer);
    }

    public int getVMSDeviceAlertCleanMessageList() {
        return getVMSDeviceAlertCleanMessageListNative(mNativeContextPointer);
    }

    public List<MessageBean> getVMSDeviceAlertGetMessagePageList(int start, int size) {
        return getVMSDeviceAlertGetMessagePageListNative(mNativeContextPointer, start, size);
    }

    public String getVmsId() {
        return getVmsIdNative(mNativeContextPointer);
    }

    public String getVMSLocalIp() {
        return getVMSLocalIpNative(mNativeContextPointer);
    }

    public int getVMSLocalPort() {
        return getVMSLocalPortNative(mNativeContextPointer);
    }

    public SiteListPage getVMSSiteList() {
        return getVMSSiteListNative(mNativeContextPointer);
    }

    public DeviceListPage getSiteDeviceList(long siteId) {
        return getSiteDeviceListNative(mNativeContextPointer, siteId);
    }

    public List<VMSSiteMessageBean> getSiteListMessage() {
        return getSiteListMessageNative(mNativeContextPointer);
    }

    public List<VMSCloudInfoBean> getVMSCloudList() {
        return getVmsListNative(mNativeContextPointer);
    }

    /**
     * Forwards the resource download request with all identifiers unchanged. targetIds and
     * maxCount are read only by native code.
     */
    public int msgDownloadPlaybackResource(long cloudDeviceContext, int cloudDevcieContextIndex, int msgId, long recordIdExtra, int deviceChannelCount, String homeId, int[] targetIds, int maxCount) {
        return msgDownloadPlaybackResourceNative(mNativeContextPointer, cloudDeviceContext, cloudDevcieContextIndex, msgId, recordIdExtra, deviceChannelCount, homeId, targetIds, maxCount);
    }

    public int msgCancelDownloadPlaybackResource(int[] targetIds, int msgId, long recordIdExtr, int deviceChannelCount) {
        return msgCancelDownloadPlaybackResourceNative(mNativeContextPointer, targetIds, msgId, recordIdExtr, deviceChannelCount);
    }

    public int msgCancelDownloadResource(int[] targetIds, int msgId, long recordIdExtr, int deviceChannelCount) {
        return msgCancelDownloadResourceNative(mNativeContextPointer, targetIds, msgId, recordIdExtr, deviceChannelCount);
    }

    public int msgAlertGetNumOfDate(String date, int cloudType, int channelID) {
        return msgAlertGetNumOfDateNative(mNativeContextPointer, date, cloudType, channelID);
    }

    public int msgDeselectAll(String cloudDeviceID, int channelID) {
        return msgDeselectAllNative(mNativeContextPointer, cloudDeviceID, channelID);
    }

    /**
     * Every argument, including the two extra strings, is passed to native unchanged and in this
     * order.
     */
    public int msgDeviceAlertCacheMessage(String cloudDeviceId, String deviceName, long msgID, String date, int msgType, int[] list, List<String> resourceList, int channel, String playStatus, boolean isCloudType, String extra1, String extra2) {
        return msgDeviceAlertCacheMessageNative(mNativeContextPointer, cloudDeviceId, deviceName, msgID, date, msgType, list, resourceList, channel, playStatus, isCloudType, extra1, extra2);
    }

    public int msgDeviceShareAlertCacheMessage(String hostId, String cloudDeviceId, String deviceName, int msgId, int[] renderUris, long recordType, long msgTime, String channelAlias, String token) {
        return msgDeviceShareAlertCacheMessageNative(mNativeContextPointer, hostId, cloudDeviceId, deviceName, msgId, renderUris, recordType, msgTime, channelAlias, token);
    }

    public int markSingleMessageRead(String[] msgIdList) {
        return markSingleMessageReadNative(mNativeContextPointer, msgIdList);
    }

    public int friendReqGetFriendList() {
        return friendReqGetFriendListNative(mNativeContextPointer);
    }

    public int friendReqModifyAlias(String username, String alias) {
        return friendReqModifyAliasNative(mNativeContextPointer, username, alias);
    }

    public int friendReqAddFriend(String username, String alias) {
        return friendReqAddFriendNative(mNativeContextPointer, username, alias);
    }

    public int friendReqDeleteFriend(String username) {
        return friendReqDeleteFriendNative(mNativeContextPointer, username);
    }

    public int localAlbumReqSaveMessageImage(long cloudDeviceContext, int cloudDeviceContextIndex, String imageUri, long recordIdExtra, long imageId, int msgType, int isCloudType) {
        return localAlbumReqSaveMessageImageNative(mNativeContextPointer, cloudDeviceContext, cloudDeviceContextIndex, imageUri, recordIdExtra, imageId, msgType, isCloudType);
    }

    public String downloaderGetCachedMessageImage(long cloudDeviceContext, int cloudDeviceChannelIndex, String fileName, long recordIdExtra) {
        // The last native argument is always -1 here, and callers cannot change it.
        return downloaderGetCachedMessageImageNative(mNativeContextPointer, cloudDeviceContext, cloudDeviceChannelIndex, fileName, recordIdExtra, -1);
    }

    public String downloaderGetCachedPlaybackImage(long cloudDeviceContext, int cloudDeviceContextIndex, long imageId, int recordIdExtra) {
        return downloaderGetCachedPlaybackImageNative(mNativeContextPointer, cloudDeviceContext, cloudDeviceContextIndex, imageId, recordIdExtra);
    }

    public int downloaderStop(int cloudDeviceChannelIndex, long recordIdExtra, int videoUriDownloadType) {
        return downloaderStopNative(mNativeContextPointer, cloudDeviceChannelIndex, recordIdExtra, videoUriDownloadType);
    }

    public int downloaderReqLoadCloudThumb(String videoUri, int videoUriIndex, long startTime, int width, int height) {
        return downloaderReqLoadCloudThumbNative(mNativeContextPointer, videoUri, videoUriIndex, startTime, width, height);
    }

    public CloudThumbnailInfo downloaderGetCachedCloudThumb(String videoUri, int videoUriIndex, long startTime) {
        return downloaderGetCachedCloudThumbNative(mNativeContextPointer, videoUri, videoUriIndex, startTime);
    }

    public int downloaderReqFrame(long cloudDeviceContext, int cloudDeviceChannelIndex, int videoType, long recordIdExtra, TPAVFrame frameContext) {
        // frameContext must be non-null, because its native pointer is read here before the call.
        return downloaderReqFrameNative(mNativeContextPointer, cloudDeviceContext, cloudDeviceChannelIndex, videoType, recordIdExtra, frameContext.getNativeAVFramePointer());
    }

    public int downloaderReqThumbnailPhoto(long cloudDeviceContext, int cloudDeviceChannelIndex, long recordId, String homeId, int imageType) {
        return downloaderReqThumbnailPhotoNative(mNativeContextPointer, cloudDeviceContext, cloudDeviceChannelIndex, recordId, homeId, imageType);
    }

    public int downloaderReqFacePhoto(long cloudCtx, int channel, String imageUrl, int type) {
        return downloaderReqFacePhotoNative(mNativeContextPointer, cloudCtx, channel, imageUrl, type);
    }

    public int downloaderReqGetCallLogPhoto(String videoUri, long recordId) {
        return downloaderReqGetCallLogPhotoNative(mNativeContextPointer, videoUri, recordId);
    }

    /**
     * Convenience overload that forwards to the full downloaderReqVideo with the two trailing
     * arguments set to 0.
     */
    public ParamBean downloaderReqVideo(long cloudDeviceContext, int cloudDeviceChannelIndex, int requestType, long startTime, long endTime, int[] videoTypes, int quanlity, int isUseCache, String url) {
        return downloaderReqVideo(cloudDeviceContext, cloudDeviceChannelIndex, requestType, startTime, endTime,
                videoTypes, quanlity, isUseCache, url, 0, 0);
    }

    public String downloaderReqCondenseVideo(long cloudDeviceContext, int cloudDeviceChannelIndex, int requestType, long startTime, long endTime, int[] videoTypes, int quanlity, int rate, int flag, int fps) {
        return downloaderReqCondenseVideoNative(mNativeContextPointer, cloudDeviceContext, cloudDeviceChannelIndex, requestType, startTime, endTime, videoTypes, quanlity, rate, flag, fps);
    }

    public int downloaderReqLoadMessageImage(long cloudDeviceContext, String fileName, String sourceUrl, int cloudDirType, long imageId, int[] size, int isCloud, int imageType) {
        return downloaderReqLoadMessageImageNative(mNativeContextPointer, cloudDeviceContext, fileName, sourceUrl, cloudDirType, imageId, size, isCloud, imageType);
    }

    public String downloaderGenerateMessageImageCacheKey(long imageId, int isCloudType, String fileName, long cloudDeviceContextId) {
        return downloaderGenerateMessageImageCacheKeyNative(mNativeContextPointer, imageId, isCloudType, fileName, cloudDeviceContextId);

    }

    public ArrayList<CloudStorageDownloadItem> downloaderGetCloudDownloadList() {
        return downloaderGetCloudDownloadListNative(mNativeContextPointer);
    }

    public int[] downloaderReqCloudVideos(ArrayList<CloudStorageDownloadItem> downloadItemList, int maxProgerssCount) {
        // The item count sent to native is the list size at the moment of the call. The list must
        // be non-null.
        return downloaderReqCloudVideosNative(mNativeContextPointer, downloadItemList, downloadItemList.size(), maxProgerssCount);
    }

    public int downloaderReqLoadThumb(String videoUri, int loadResult) {
        return downloaderReqLoadThumbNative(mNativeContextPointer, videoUri, loadResult);
    }

    public String downloaderGetCachedVideoThumb(String videoUri) {
        return downloaderGetCachedVideoThumbNative(mNativeContextPointer, videoUri);
    }

    public int downloaderReqCancel(int cloudDeviceContext, int cloudDeviceChannelIndex, long recordIdExtra, int videoUriDownloadType) {
        return downloaderReqCancelNative(mNativeContextPointer, cloudDeviceContext, cloudDeviceChannelIndex, recordIdExtra, videoUriDownloadType);
    }

    public int downloaderDeleteCloudVideoDownload(ArrayList<CloudStorageDownloadItem> downloadItemList) {
        // As in downloaderReqCloudVideos, native gets the list and its current size, so a null
        // list throws before native is reached.
        return downloaderDeleteCloudVideoDownloadNative(mNativeContextPointer, downloadItemList, downloadItemList.size());
    }


    public int faceGalleryHasItemInfoOnDate(long cloudDeviceContext, int cloudDeviceIndexChannel, String date) {
        return faceGalleryHasItemInfoOnDateNative(mNativeContextPointer, cloudDeviceContext, cloudDeviceIndexChannel, date);
    }

    public int fileMangerReqDelFiles(String[] paths) {
        return fileManagerReqDelFilesNative(mNativeContextPointer, paths);
    }

    public long fileManagerGetDirFilesSize(String path) {
        // Returns the total size native reports for the directory at path.
        return fileManagerReqDelFilesSizeNative(mNativeContextPointer, path);
    }

    public int getBadgeCount() {
        return getBadgeCountNative(mNativeContextPointer);
    }

    /**
     * Registers the listener before sending the request, so a reply that arrives during
     * requestDaylightInfo() is not lost. Each outer key and device-city pair in the reply is
     * pushed into native as its own DST entry, holding start time, end time and time difference. A
     * reply with 2 keys of 3 cities each makes 6 native calls.
     */
    public void initializeDaylightInfo() {
        DaylightInfoManager.getInstance().setOnDaylightInfoListener(new DaylightInfoManager.OnDaylightInfoListener() {
            @Override
            public void onDaylightInfo(Map<String, Map<String, DaylightInfoManager.DaylightInfo>> map) {
                // Nested walk over the reply: outer keys first, then each device city under that
                // key.
                for (String key : map.keySet()) {
                    Map<String, DaylightInfoManager.DaylightInfo> daylightMap = map.get(key);
                    for (String deviceCity : daylightMap.keySet()) {
                        DaylightInfoManager.DaylightInfo daylightBean = daylightMap.get(deviceCity);
                        setAppDstMapNative(key, deviceCity, daylightBean.getStartTime(), daylightBean.getEndTime(), daylightBean.getTimeDiff(), mNativeContextPointer);
                    }
                }
            }
        });
        DaylightInfoManager.getInstance().requestDaylightInfo();
    }

    public long getFindDeviceBySourceId(long sourceId) {
        return getFindDeviceBySourceIdNative(mNativeContextPointer, sourceId);
    }

    /**
     * The push setting is stored per account under "notification_user_" plus the current username.
     * A user with no stored value defaults to enabled, and native is told the result.
     */
    public void initPushEnable() {
        // getUsername() reads from native, so this key depends on the account that is logged in
        // when the method runs.
        String key = "notification_user_" + getUsername();
        boolean enable = PreferenceUtils.getBoolean(IPCApplication.instance, key, true);
        setPushEnableNative(mNativeContextPointer, enable);
    }

    public boolean getMessagePushEnable() {
        return getEnableNative(mNativeContextPointer);
    }

}
