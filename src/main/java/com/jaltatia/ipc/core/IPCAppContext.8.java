package com.jaltatia.ipc.core;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CPEWifiScanResult;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanForMessageSelect;
import com.jaltatia.ipc.bean.DeviceBeanForOnboarding;
import com.jaltatia.ipc.bean.DeviceShareMessageBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.feature.message.FirebaseMessageManager;
import com.jaltatia.ipc.feature.onboarding.model.AddDeviceBean;
import com.jaltatia.ipc.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.service.PushMsgBean;
import com.jaltatia.ipc.ui.album.ResultCallback;
import com.jaltatia.ipc.ui.devicelist.DeviceListDataSource;
import com.jaltatia.ipc.util.file.FileStorageUtils;
import com.jaltatia.ipc.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Front end over a single native context: nearly every method forwards to a native call with
 * mNativeContextPointer, and native results come back to Java through the post*Event methods,
 * which fan them out on one EventBus.
 */
public class IPCAppContext implements ResultCallback, DeviceListDataSource {

    private static final String TAG;

    /**
     * Created during field initialization, so the native context exists before any constructor
     * body runs; it reads IPCApplication.sInstance, which must already be set or the package name,
     * version code and debuggable flag are looked up on a null context.
     */
    protected long mNativeContextPointer = appInitNative(FileStorageUtils.getFilesDirPath(), FileStorageUtils.getExternalDir(),
            FileStorageUtils.getCacheDir(), DeviceUtils.getPackageNameOrEmpty(IPCApplication.sInstance),
            DeviceUtils.getAppVersionCode(IPCApplication.sInstance), FirebaseMessageManager.getCachedToken(),
            DeviceUtils.isDebuggable(IPCApplication.sInstance));
    private EventBus mEventBus;
    /**
     * Compared against every app event type in postAppEvent; until it is assigned it holds 0, so
     * an app event of type 0 is posted sticky.
     */
    public int mCheckNewestAppVersionID;

    public void postEvent(Object event) {
        mEventBus.post(event);
    }

    /**
     * Wraps the native result fields unchanged in a CommEvent; subscribers tell results apart by
     * type and match them to their call through request.
     */
    public void postCommEvent(int type, int code, int status, long request, byte[] payload) {
        IPCAppEvent commEvent = new IPCAppEvent.CommEvent(type, code, status, request, payload);
        Logger.log(TAG, "Android postCommEvent = " + commEvent.toString());
        mEventBus.post(commEvent);
    }

    /**
     * A sticky event stays cached in the bus, so a subscriber added later with
     * registerStickyEventListener still receives the last result of this type; every other app
     * event reaches only subscribers already registered.
     */
    public void postAppEvent(int type, int code, int status, long request, byte[] payload) {
        IPCAppEvent event = new IPCAppEvent.AppEvent(type, code, status, request, payload);
        Logger.log(TAG, "Android postAppEvent = " + event.toString());
        // The newest-version check result is posted sticky so later subscribers still receive it
        if (type == mCheckNewestAppVersionID) {
            mEventBus.postSticky(event);
        } else {
            mEventBus.post(event);
        }
    }

    /**
     * Same fields as postCommEvent, wrapped as an AlbumEvent so album subscribers can filter by
     * event class.
     */
    public void postAlbumEvent(int type, int code, int status, long request, byte[] payload) {
        IPCAppEvent albumEvent = new IPCAppEvent.AlbumEvent(type, code, status, request, payload);
        Logger.log(TAG, "Android postAlbumEvent = " + albumEvent.toString());
        mEventBus.post(albumEvent);
    }

    /**
     * Same fields as postCommEvent, wrapped as an AppBroadcastEvent.
     */
    public void postAppBroadcastEvent(int type, int code, int status, long request, byte[] payload) {
        IPCAppEvent appBroadcastEvent = new IPCAppEvent.AppBroadcastEvent(type, code, status, request, payload);
        Logger.log(TAG, "Android postAppBroadcastEvent = " + appBroadcastEvent.toString());
        mEventBus.post(appBroadcastEvent);
    }

    /**
     * Plain registration receives only events posted after this call; use
     * registerStickyEventListener to also get the cached sticky event.
     */
    @Override
    public void registerEventListener(Object obj) {
        mEventBus.register(obj);
    }

    public void registerStickyEventListener(Object obj) {
        mEventBus.registerSticky(obj);
    }

    public void optimizeNetServiceContext() {
        optimizeNetServiceContextNative(mNativeContextPointer);
    }

    public int optimizeAllNetworkPipes() {
        return optimizeAllNetworkPipesNative(mNativeContextPointer);
    }

    public PushMsgBean pushGetPushMsg(int serverType) {
        return pushGetPushMsg(mNativeContextPointer, serverType);
    }

    public boolean msgIsSyncFinished() {
        return msgIsSyncFinishedNative(mNativeContextPointer);
    }

    public boolean msgIsMessageUpdated() {
        return msgIsMessageUpdatedNative(mNativeContextPointer);
    }

    public ArrayList<DeviceBeanForMessageSelect> msgGetDevList() {
        return msgGetDevListNative(mNativeContextPointer);
    }

    public int msgReqMarkSelectedMessages(String devID, boolean markAsRead, int channelID) {
        return msgReqMarkSelectedMessagesNative(mNativeContextPointer, devID, markAsRead, channelID);
    }

    public int msgSelectAll(String devID, int channelID) {
        return msgSelectAllNative(mNativeContextPointer, devID, channelID);
    }

    public int msgSetSelect(String devID, int channelID, int dateToSet, int selected) {
        return msgSetSelectNative(mNativeContextPointer, devID, channelID, dateToSet, selected);
    }

    public boolean msgIsAllSelected(String devID, int channelID) {
        return msgIsAllSelectedNative(mNativeContextPointer, devID, channelID);
    }

    public int msgGetMessageIndexById(String devID, String messageID, int channelID) {
        return msgGetMessageIndexByIdNative(mNativeContextPointer, devID, messageID, channelID);
    }

    public int msgGetNumOfMessageInfo(String devID, int channelID) {
        return msgGetNumOfMessageInfoNative(mNativeContextPointer, devID, channelID);
    }

    public MessageBean msgGetMessageAtIndex(String devID, int index, int channelID) {
        return msgGetMessageAtIndexNative(mNativeContextPointer, devID, index, channelID);
    }

    public int msgGetFirstIndexOfDate(String devID, long timeStamp, int channelID) {
        return msgGetFirstIndexOfDateNative(mNativeContextPointer, devID, timeStamp, channelID);
    }

    public int msgGetMessageDateState(String devID, long timestamp, int channelID) {
        return msgGetMessageDateStateNative(mNativeContextPointer, devID, timestamp, channelID);
    }

    public List<MessageBean> msgGetMessageAll(String devID, int channelID) {
        return msgGetMessageAllNative(mNativeContextPointer, devID, channelID);
    }

    public int msgGetSelectedCount(String devID, int channelID) {
        return msgGetSelectedCountNative(mNativeContextPointer, devID, channelID);
    }

    public int msgGetShareCount() {
        return msgGetShareCountNative(mNativeContextPointer);
    }

    public ArrayList<DeviceShareMessageBean> msgGetShareList() {
        return msgGetShareListNative(mNativeContextPointer);
    }

    public int msgDownloadResource(long requestID, int msgChannel, int msgSrcType, long timeStamp,
                                   int resType, int[] resIndexlist, int resCount, String resDownloadPath, String resName) {
        return msgDownloadResourceNative(mNativeContextPointer, requestID, msgChannel, msgSrcType, timeStamp, resType, resIndexlist,
                resCount, resDownloadPath, resName);
    }

    public int msgVMSDownloadPlaybackResource(long requestID, int msgChannel, int mgsSrcType, long timeStamp,
                                              int resourceType, String hawkvisionBase64, int[] keyDuration, int storageType) {
        return msgVMSDownloadPlaybackResourceNative(mNativeContextPointer, requestID, msgChannel, mgsSrcType, timeStamp, resourceType,
                hawkvisionBase64, keyDuration, storageType);
    }

    /**
     * Unread count over all messages: passes 0 and a one-element array {0} to the overload, which
     * is not the one below.
     */
    public int msgGetUnreadMessageCount(String devID, int channelID) {
        return msgGetUnreadMessageCount(devID, 0, new int[]{0}, channelID);
    }

    public int msgUpdateDeviceTimeSetForDevice(String devID, int msgChannel, long time) {
        return msgUpdateDeviceTimeSetForDeviceNative(mNativeContextPointer, devID, msgChannel, time);
    }

    public List<MessageBean> msgLoadMessageFromIndexToEnd(String devID, int index, int channelID, int count) {
        return msgLoadMessageFromIndexToEndNative(mNativeContextPointer, devID, index, channelID, count);
    }

    public ArrayList<Long> msgGetDeviceHasMessagesDate(String devID, int channelID) {
        return msgGetDeviceHasMessagesDateNative(mNativeContextPointer, devID, channelID);
    }

    /**
     * Takes a snapshot over the whole time range: the long pair {-1, -1} marks no start and no end
     * bound, with the int arrays zeroed and a count of 1.
     */
    public int msgSnapshot(String devID, int channelID) {
        return msgSnapshotNative(mNativeContextPointer, devID, new int[]{0}, new int[]{0}, new long[]{-1L, -1L}, 1, channelID);
    }

    public int msgReqDeleteSelectedMessages(String devID, int channelID) {
        return msgReqDeleteSelectedMessagesNative(mNativeContextPointer, devID, channelID);
    }

    public int reqIPCForgetPwdAndResetVC(String deviceID, String password) {
        return reqIPCForgetPwdAndResetVCNative(mNativeContextPointer, deviceID, password);
    }

    /**
     * An empty group id lists every device in the site; reqSearchSiteDeviceList passes a group id
     * to narrow the list.
     */
    public int reqSiteDeviceList(long siteId, int siteType) {
        return reqSiteDeviceListNative(mNativeContextPointer, siteId, siteType, "");
    }

    public int reqSearchSiteDeviceList(String groupId, long siteId, int siteType) {
        return reqSiteDeviceListNative(mNativeContextPointer, siteId, siteType, groupId);
    }

    /**
     * Discovery needs the phone's own Wi-Fi IP; with no Wi-Fi address this returns -15 and sends
     * no native request.
     */
    public int reqDiscoverDeviceSoftAP() {
        String address = DeviceUtils.getWifiIpAddress(IPCApplication.sInstance);
        if (address == null) {
            return -15;
        }
        return devDevReqScanNative(mNativeContextPointer, address, true, false);
    }

    /**
     * Returns -15 without a native call when the phone has no Wi-Fi IP address.
     */
    public int reqDiscoverQRCodeDevice(String dmac) {
        String pcIpAddress = DeviceUtils.getWifiIpAddress(IPCApplication.sInstance);
        if (pcIpAddress == null) {
            return -15;
        }
        return reqDiscoverQRCodeDeviceNative(mNativeContextPointer, pcIpAddress, dmac);
    }

    //DeviceList
    public int newDevReqLoadList(int nDeviceListType, boolean isCloudTrigger) {
        return newDevReqLoadListNative(mNativeContextPointer, getIpAddress(), nDeviceListType, isCloudTrigger);
    }

    public int newDevReqLoadRemoteAndLocalList(boolean refresh) {
        return newDevReqLoadRemoteAndLocalListNative(mNativeContextPointer, getIpAddress(), refresh);
    }

    public int newDevReqModifyDeviceAlias(long reqId, String alias, int deviceID, int deviceType, int channelCount) {
        return newDevReqModifyDeviceAliasNative(mNativeContextPointer, reqId, alias, deviceID, deviceType, channelCount);
    }

    public int newDevReqModifyDeviceAliasForIPC(String aliasName, int deviceID, int deviceType, String hwVersion,
                                                String userName, String userPwd) {
        return newDevReqModifyDeviceAliasV2Native(mNativeContextPointer, aliasName, deviceID, deviceType, hwVersion,
                userName, userPwd);
    }

    public int reqChangeOrg(int orgId, String name) {
        return reqChangeOrganizationNative(mNativeContextPointer, orgId, name);
    }

    public int reqVMSCloudList(String account, String password) {
        return reqVMSCloudGetListNative(mNativeContextPointer, account, password);
    }

    public int reqVMSLocalLogin(String address, String userName, String password, int port) {
        return reqVMSLocalLoginNative(mNativeContextPointer, address, userName, password, port);
    }

    public int reqVMSSiteList(int pageIndex, int pageSize) {
        return reqVMSSiteListNative(mNativeContextPointer, pageIndex, pageSize);
    }

    public int reqVMSSitePageBySiteName(String siteName, int pageIndex, int pageSize) {
        return reqVMSSitePageBySiteNameNative(mNativeContextPointer, siteName, pageIndex, pageSize);
    }

    public int onboardInit(String deviceIP, int nDeviceID, int devicePort) {
        Logger.log(TAG, "IP : " + deviceIP);
        return onboardInitNative(deviceIP, nDeviceID, devicePort, mNativeContextPointer);
    }

    public List<AddDeviceBean> onboardGetSelectDeviceList() {
        return onboardGetSelectDeviceListNative(mNativeContextPointer);
    }

    public int onboardGetDevListCount(int cmd) {
        return onboardGetDevListCountNative(mNativeContextPointer, cmd);
    }

    public int onboardSetSelectedDevices(long[] selectedDevice, int selectedDeviceCount) {
        return onboardSetSelectedDevicesNative(mNativeContextPointer, selectedDevice, selectedDeviceCount);
    }

    public List<AddDeviceBean> onboardGetInitDeviceList() {
        return onboardGetInitDeviceListNative(mNativeContextPointer);
    }

    public ArrayList<CPEWifiScanResult> onboardGetScannedWifiList() {
        return onboardGetScanedWifiListNative(mNativeContextPointer);
    }

    public String onBoardGetDeviceIP() {
        return onboardGetDeviceIPNative(mNativeContextPointer);
    }

    public long onBoardGetDeviceId() {
        return onboardGetDeviceIDNative(mNativeContextPointer);
    }

    public int onBoardGetDevicePort() {
        return onboardGetDevicePortNative(mNativeContextPointer);
    }

    public int onBoardGetDeviceType() {
        return onboardGetDeviceTypeNative(mNativeContextPointer);
    }

    public int[] onboardOnGetDeviceStatus() {
        return onboardOnGetDeviceStatusNative(mNativeContextPointer);
    }

    public int onboardReqScanWifi() {
        return onboardReqScanWifiNative(mNativeContextPointer);
    }

    /**
     * Returns -15 without a native call when getIpAddress() yields null, matching the discovery
     * methods above.
     */
    public int onboardReqGetDeviceStatus(int nDeviceID) {
        String strDeviceIP = getIpAddress();
        if (strDeviceIP == null) {
            return -15;
        }
        return onboardReqGetDeviceStatusNative(strDeviceIP, nDeviceID, mNativeContextPointer);
    }

    public int onboardOnSetIPPort(String strIP, int nPort) {
        return onboardOnSetIPPortNative(strIP, nPort, mNativeContextPointer);
    }

    /**
     * Stores the password the later onboarding requests use; onboardOnGetPwd reads it back.
     */
    public int onbardOnSetPwd(String pwd) {
        return onboardOnSetPwdNative(pwd, mNativeContextPointer);
    }

    public String onboardOnGetPwd() {
        return onboardOnGetPwdNative(mNativeContextPointer);
    }

    public String onGetIpByMacInScanList(String mac) {
        return onGetIpByMacInScanListNative(mNativeContextPointer, mac);
    }

    public int onboardReqSendWifiInfo(TPWifiScanResult tpWifiScanResult) {
        return onboardReqSendWifiInfoNative(tpWifiScanResult, mNativeContextPointer);
    }

    public String[] onboardGetNvrLanguageCapList() {
        return onboardGetNvrLanguageCapListNative(mNativeContextPointer);
    }

    public int onboardReqModifyDevName(String deviceName) {
        return onboardReqModifyDevNameNative(deviceName, mNativeContextPointer);
    }

    public int onboardGetIsSameRegion() {
        return onboardGetIsSameRegionNative(mNativeContextPointer);
    }

    public boolean onboardIsSupportFlicker() {
        return onboardIsSupportFlickerNative(mNativeContextPointer);
    }

    public int onboardReqLogin(String password) {
        return onboardReqLoginNative(password, mNativeContextPointer);
    }

    /**
     * Null when the native side holds no device for the current onboarding session.
     */
    @Nullable
    public DeviceBean onboardGetDeviceBean() {
        return onboardGetDeviceBeanNative(mNativeContextPointer);
    }

    public boolean onboardIsSupportLanguage() {
        return onboardIsSupportLanguageNative(mNativeContextPointer);
    }

    public boolean onboardGetSupportLocation() {
        return onboardGetSupportLocationNative(mNativeContextPointer);
    }

    public String onboardGetLocation() {
        return onboardGetLocationNative(mNativeContextPointer);
    }

    public int onboardGetConnectStatus() {
        return onboardGetConnectStatusNative(mNativeContextPointer);
    }

    public DeviceBeanForOnboarding onboardGetDeviceBeanForOnboarding() {
        return onboardGetDeviceBeanForOnboardingNative(mNativeContextPointer);
    }

    public int onboardReqModifyIP(String strIP, String strMask, boolean isDHCP, long defaultGateway, int mac) {
        return onboardReqModifyIPNative(strIP, strMask, isDHCP, defaultGateway, mac, mNativeContextPointer);
    }

    public int onboardReqModifyDistance(boolean isGlobalDistance, int distance) {
        return onboardReqModifyDistanceNative(isGlobalDistance, distance, mNativeContextPointer);
    }

    public int onboardReqQueryConnectStatus() {
        return onboardReqQueryConnectStatusNative(mNativeContextPointer);
    }

    public int onboardReqGetWanStatus() {
        return onboardReqGetWanStatusNative(mNativeContextPointer);
    }

    public int onboardReqStopScan() {
        return onboardReqStopScanNative(mNativeContextPointer);
    }

    public int onboardReqTestFactoryDefault(String ip, int deviceType, int port, int testFactoryDefaultType) {
        return onboardReqTestFactoryDefaultNative(ip, deviceType, port, testFactoryDefaultType, mNativeContextPointer);
    }

    public int onboardReqGetCPEInfo() {
        return onboardReqGetCPEInfoNative(mNativeContextPointer);
    }

    /**
     * The native call takes the choice as 1 for unbind and 0 to keep the binding.
     */
    public int onboardSetUnbindChoice(boolean isUnbind) {
        return onboardSetUnbindChoiceNative(mNativeContextPointer, isUnbind ? 1 : 0);
    }

    public int onboardReqStartAutoScan() {
        return onboardReqStartAutoScanNative(mNativeContextPointer);
    }

    /**
     * Ignores every argument and returns -1 without a native call, so callers must handle this
     * failure.
     */
    public int onboardReqSmartConfig(String mac, String pwd, int timeOut, int autherType) {
        // Smart config is not supported; always fails
        return -1;
    }

    /**
     * The native error text is a resource key; it is replaced by a localized message before
     * returning, and the error code is kept unchanged.
     */
    public TPEditTextValidator.SanityCheckResult onboardSSIDSanityCheck(String SSID) {
        TPEditTextValidator.SanityCheckResult result = onboardSSIDSanityCheckNative(SSID, mNativeContextPointer);
        return new TPEditTextValidator.SanityCheckResult(result.errorCode, replaceErrorMsg(result.errorMsg));
    }

    public TPEditTextValidator.SanityCheckResult onboardWifiPwdSanityCheck(String pwd, int security) {
        TPEditTextValidator.SanityCheckResult result = onboardWifiPwdSanityCheckNative(pwd, security, mNativeContextPointer);
        return new TPEditTextValidator.SanityCheckResult(result.errorCode, replaceErrorMsg(result.errorMsg));
    }

    public int onboardGetSpeakerTypeByQRCode() {
        return onboardGetSpeakerTypeByQRCodeNative(mNativeContextPointer);
    }

    public int onboardGetDeviceHttpsVersion() {
        return onboardGetDeviceHttpsVersionNative(mNativeContextPointer);
    }

    public int onboardGetOnboardingTypeByQRCode() {
        return onboardGetOnboardingTypeByQRCodeNative(mNativeContextPointer);
    }

    public int onboardBatchAddDevice(int deviceType, String mac) {
        return onboardBatchAddDeviceNative(mNativeContextPointer, deviceType, mac);
    }

    public ParamBean onboardGetQRCode() {
        return onboardGetQRCodeNative(mNativeContextPointer);
    }

    /**
     * isMatched travels to native code as 1 or 0.
     */
    public int onboardSetQRCode(String qrCode, boolean isMatched) {
        return onboardSetQRCodeNative(qrCode, isMatched ? 1 : 0, mNativeContextPointer);
    }

    public int onboardGetDeviceTypeByQRCode() {
        return onboardGetDeviceTypeByQRCodeNative(mNativeContextPointer);
    }

    public int onboardGetLedTypeByQRCode() {
        return onboardGetLedTypeByQRCodeNative(mNativeContextPointer);
    }

    public int onboardVMSBatchAddDevice(long parentId, String siteName) {
        return onboardVMSBatchAddDeviceNative(mNativeContextPointer, parentId, siteName);
    }

    public int onboardVMSBatchGetDeviceStatus(long parentId) {
        return onboardVMSBatchGetDeviceStatusNative(mNativeContextPointer, parentId);
    }

    public int onboardVMSAddSingleDevice(long parentId, String siteName, int reqId) {
        return onboardVMSAddSingleDeviceNative(mNativeContextPointer, parentId, siteName, reqId);
    }

    public int onboardVMSGetSingleDeviceOnlineStatusByQrcode(long parentId) {
        return onboardVMSGetSingleDeviceOnlineStatusByQrcodeNative(mNativeContextPointer, parentId);
    }

    public AddDeviceBean onboardGetVMSSingleDev() {
        return onboardGetVMSSingleDevNative(mNativeContextPointer);
    }

    public int onboardSetSingleDev(long selectedDevice) {
        return onboardSetSingleDevNative(mNativeContextPointer, selectedDevice);
    }

    public byte[] onboardAudioWifiConfigGenerator(int encryption, String ssid, String pwd, String region, int region_encryption) {
        return onboardAudioWifiConfigGeneratorNative(encryption, ssid, pwd, region, region_encryption, mNativeContextPointer);
    }

    public int onboardCheckQRCode(String sn) {
        return onboardCheckQRCodeNative(mNativeContextPointer, sn);
    }

    public int onboardCloud2BatchGetDevStatusByQRCode(String[] devices) {
        return onboardCloud2BatchGetDevStatusByQRCodeNative(mNativeContextPointer, devices);
    }

    public int onboardCloud2BatchGetDeviceOnboardStatus(int callingMode) {
        return onboardCloud2BatchGetDeviceOnboardStatusNative(mNativeContextPointer, callingMode);
    }

    public int onboardDevBatchInitDevice(String macAddr, String managePwd, String appServerUrl, String cloudDeviceID, String cloudUserName, String cloudPassword, String regionCode, String[] dnsServer) {
        return onboardDevBatchInitDeviceNative(mNativeContextPointer, macAddr, managePwd, appServerUrl, cloudDeviceID, cloudUserName, cloudPassword, regionCode, dnsServer);
    }

    public String onboardGetAppServerUrl() {
        return onboardGetAppServerUrlNative(mNativeContextPointer);
    }

    public int onboardDevBatchTestFactoryDefault() {
        return onboardDevBatchTestFactoryDefaultNative(mNativeContextPointer);
    }

    public int onboardDevBatchUnbindDevice(String macAddr) {
        return onboardDevBatchUnbindDeviceNative(mNativeContextPointer, macAddr);
    }

    public int onboardDevBatchLogin(String managePwd) {
        return onboardDevBatchLoginNative(mNativeContextPointer, managePwd);
    }

    /**
     * The trailing 1 on every paidShare call picks the paid-share service type in the shared
     * cloud-storage native API. The returned info is tagged with service type 1 so it matches that
     * query; a null native result throws NullPointerException here.
     */
    public CloudStorageServiceInfo paidShareGetCurServiceInfo(String deviceID, int ownerDidType) {
        CloudStorageServiceInfo info = cloudStorageGetCurServiceInfoNative(mNativeContextPointer, deviceID, ownerDidType, 1);
        info.setServiceType(1);
        return info;
    }

    public ArrayList<CloudStorageServiceInfo> paidShareGetServiceInfos(String deviceID, int ownerDidType) {
        return cloudStorageGetServiceInfosNative(mNativeContextPointer, deviceID, ownerDidType, 1);
    }

    /**
     * -1 is passed through in the slot the native probation request takes before the service type.
     */
    public int paidShareReqOpenProbationService(String deviceID, int ownerDidType) {
        return cloudStorageReqOpenProbationServiceNative(mNativeContextPointer, deviceID, ownerDidType, -1, 1);
    }

    public int paidShareReqGetServiceInfo(String deviceID, int ownerDidType) {
        return cloudStorageReqGetServiceInfoNative(mNativeContextPointer, deviceID, ownerDidType, 1);
    }

    public int paidShareReqCreateOrder(CloudStorageOrderBean order) {
        return cloudStorageReqCreateOrderNative(mNativeContextPointer, order, 1);
    }

    public int paidShareReqUpgradeService(CloudStorageOrderBean order, String deviceID) {
        return paidShareReqUpgradeServiceNative(mNativeContextPointer, order, deviceID, 1);
    }

    public int paidShareReqTransferServices(String srcDeviceID, int srcOwnerDidType,
                                            String dstDeviceID, int dstOwnerDidType) {
        return cloudReqTransferServicesNative(mNativeContextPointer, srcDeviceID, srcOwnerDidType, dstDeviceID, dstOwnerDidType, 1);
    }

    /**
     * isFirst set to true asks for the first page; false continues from the page already loaded.
     */
    public int paidShareReqGetServiceList(String deviceID, int ownerDidType, boolean isFirst) {
        return cloudStorageReqGetServiceListByPageNative(mNativeContextPointer, deviceID, ownerDidType, isFirst, 1);
    }

    public int paidShareReqGetTransferedDevicesByPage(boolean isFirst) {
        return cloudStorageReqGetTransferedDevicesByPageNative(mNativeContextPointer, isFirst, 1);
    }

    /**
     * Keys that start with the common error prefix go through replaceCommonErrorKey; anything
     * else, including null and empty, goes to the plain string lookup.
     */
    public String replaceErrorMsg(String errorMsg) {
        if (errorMsg != null && !errorMsg.isEmpty() && errorMsg.startsWith("tpwcommipcmsg_error_common")) {
            return replaceCommonErrorKey(errorMsg);
        } else {
            return StringUtils.getLocalizedString(IPCApplication.sInstance, errorMsg);
        }
    }

    /**
     * Same localization of the native error key as the onboarding sanity checks.
     */
    public TPEditTextValidator.SanityCheckResult sanityCheckAllPhoneNumber(String phoneNumber) {
        TPEditTextValidator.SanityCheckResult result = sanityCheckAllPhoneNumberNative(phoneNumber, mNativeContextPointer);
        return new TPEditTextValidator.SanityCheckResult(result.errorCode, replaceErrorMsg(result.errorMsg));
    }

    public TPEditTextValidator.SanityCheckResult sanityCheckBankAccont(String bankAccount) {
        TPEditTextValidator.SanityCheckResult result = sanityCheckBankAccountNative(bankAccount, mNativeContextPointer);
        return new TPEditTextValidator.SanityCheckResult(result.errorCode, replaceErrorMsg(result.errorMsg));
    }
}
