package com.jaltatia.ipc.core;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceShareInfo;
import com.jaltatia.ipc.bean.DeviceShareInviteDetailInfo;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.bean.RecordPlanBean;
import com.jaltatia.ipc.bean.ServiceMsgBean;
import com.jaltatia.ipc.bean.ShareBlockBean;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.bean.ShareInfoBean;
import com.jaltatia.ipc.bean.ShareInfoDeviceBean;
import com.jaltatia.ipc.bean.ShareInfoSocialBean;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.feature.message.FirebaseMessageManager;
import com.jaltatia.ipc.ui.album.LocalAlbumApi;
import com.jaltatia.ipc.ui.devicelist.DeviceListDataSource;
import com.jaltatia.ipc.ui.deviceshare.bean.DeviceShareFailInfoBean;
import com.jaltatia.ipc.util.file.FileStorageUtils;
import com.jaltatia.ipc.util.TimezoneUtil;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.ipc.util.LocaleUtils;
import com.jaltatia.vigi.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Bridges the app to the native core. Almost every method forwards to a native call with
 * mNativeContextPointer and returns its result unchanged. Most int results are native return codes
 * or request ids whose outcome arrives later as an event.
 */
public class IPCAppContext implements LocalAlbumApi, DeviceListDataSource {
    private static final String TAG;

    /**
     * The native context is created in a field initializer, so it exists before any constructor
     * body runs. Every method below passes this handle to native code, so the storage paths,
     * package data and push token it reads must be available when the instance is built.
     */
    protected long mNativeContextPointer = appInitNative(FileStorageUtils.getRootPath(), FileStorageUtils.getDataPath(),
            FileStorageUtils.getCachePath(), DeviceUtils.getPackageNameOrEmpty(IPCApplication.instance),
            DeviceUtils.getAppVersionCode(IPCApplication.instance), FirebaseMessageManager.getPushToken(),
            DeviceUtils.getAppInitParam(IPCApplication.instance));

    private EventBus mEventBus;

    public TPEditTextValidator.SanityCheckResult sanityCheckGateWay(String gateWay) {
        TPEditTextValidator.SanityCheckResult result = sanityCheckIPNative(gateWay, mNativeContextPointer);
        return new TPEditTextValidator.SanityCheckResult(result.errorCode, replaceErrorMsg(IPCApplication.instance.getString(R.string.tpwcommipcmsg_errorcode_40306)));
    }

    public TPEditTextValidator.SanityCheckResult sanityCheckIP(String ip) {
        TPEditTextValidator.SanityCheckResult result = sanityCheckIPNative(ip, mNativeContextPointer);
        // The native result is rebuilt with its error message passed through replaceErrorMsg. The
        // error code is kept unchanged, so callers can branch on the code and show the message.
        return new TPEditTextValidator.SanityCheckResult(result.errorCode, replaceErrorMsg(result.errorMsg));
    }

    public TPEditTextValidator.SanityCheckResult sanityCheckIPandDomain(String ipDomain) {
        TPEditTextValidator.SanityCheckResult result = sanityCheckIpAndDomainMethod(ipDomain);
        // This check goes through a Java-side method and not the native context. Its message is
        // copied without replaceErrorMsg.
        return new TPEditTextValidator.SanityCheckResult(result.errorCode, result.errorMsg);
    }

    public TPEditTextValidator.SanityCheckResult sanityCheckNetMask(String netMask) {
        TPEditTextValidator.SanityCheckResult result = sanityCheckNetMaskNative(netMask, mNativeContextPointer);
        return new TPEditTextValidator.SanityCheckResult(result.errorCode, replaceErrorMsg(result.errorMsg));
    }

    public TPEditTextValidator.SanityCheckResult sanityCheckPhoneNumber(String phone) {
        TPEditTextValidator.SanityCheckResult result = sanityCheckPhoneNumberNative(phone, mNativeContextPointer);
        return new TPEditTextValidator.SanityCheckResult(result.errorCode, replaceErrorMsg(result.errorMsg));
    }

    public TPEditTextValidator.SanityCheckResult sanityCheckPort(String port) {
        TPEditTextValidator.SanityCheckResult result = sanityCheckPortNative(port, mNativeContextPointer);
        return new TPEditTextValidator.SanityCheckResult(result.errorCode, replaceErrorMsg(result.errorMsg));
    }

    public TPEditTextValidator.SanityCheckResult sanityCheckTaxPayer(String taxPayer) {
        TPEditTextValidator.SanityCheckResult result = sanityCheckTaxPayerNative(taxPayer, mNativeContextPointer);
        return new TPEditTextValidator.SanityCheckResult(result.errorCode, replaceErrorMsg(result.errorMsg));
    }

    public int saveHeatMapToAlbum(long cloudDeviceID, long channelID, int heatMapType, int heatDuration, long start, long end) {
        return saveHeatMapToAlbumNative(mNativeContextPointer, cloudDeviceID, channelID, heatMapType, heatDuration, start, end);
    }

    public int serviceMsgDeselectAll() {
        return serviceMsgDeselectAllNative(mNativeContextPointer);
    }

    public ServiceMsgBean serviceMsgGetMsgAtIndex(int index) {
        return serviceMsgGetMsgAtIndexNative(mNativeContextPointer, index);
    }

    public int serviceMsgGetNumOfMsgInfo() {
        return serviceMsgGetNumOfMessageInfoNative(mNativeContextPointer);
    }

    public int serviceMsgGetSelectedCount() {
        return serviceMsgGetSelectedCountNative(mNativeContextPointer);
    }

    public int serviceMsgGetUnreadCount() {
        // Fixed arguments are sent: a start value of 0, a one-element array holding 0, and a count
        // of 1. Only the returned int reaches the caller. The array is not read afterwards.
        return serviceMsgGetUnreadCountNative(mNativeContextPointer, 0, new int[]{0}, 1);
    }

    public int serviceMsgIsAllSelected() {
        return serviceMsgIsAllSelectedNative(mNativeContextPointer);
    }

    public int serviceMsgReqDeleteSelectedMsg() {
        return serviceMsgReqDeleteSelectedMsgNative(mNativeContextPointer);
    }

    public int serviceMsgReqMarkSelectedMsgs(boolean isMarkRead) {
        return serviceMsgReqMarkSelectedMsgsNative(mNativeContextPointer, isMarkRead);
    }

    public int serviceMsgSelectAll() {
        return serviceMsgSelectAllNative(mNativeContextPointer);
    }

    public int serviceMsgSetSelect(int index, boolean isSelect) {
        return serviceMsgSetSelectNative(mNativeContextPointer, index, isSelect);
    }

    public int serviceMsgSnapShot() {
        // Both one-element arrays start at 0 and the count is fixed at 1. Any values native code
        // writes into them are discarded, because the arrays are not kept.
        return serviceMsgSnapShotNative(mNativeContextPointer, new int[]{0}, new int[]{0}, 1);
    }

    public String serviceOnGetTempDevicePassword(int index) {
        return serviceOnGetTempDevicePasswordNative(mNativeContextPointer, index);
    }

    public int serviceReqFindPasswordCheckVerifyCode(String username, String verifyCode) {
        return serviceReqFindPasswordCheckVerifyCodeNative(mNativeContextPointer, username, verifyCode);
    }

    public int serviceReqFindPasswordRegister(String username, String password, String verifyCode, String avatarURL, String callingCode) {
        return serviceReqFindPasswordRegisterNative(mNativeContextPointer, username, password, verifyCode, avatarURL, callingCode);
    }

    public int serviceReqFindPasswordResetPassword(String username, String newPassword) {
        return serviceReqFindPasswordResetPasswordNative(mNativeContextPointer, username, newPassword);
    }

    public int serviceReqFindPasswordSendVerifyCode(String username) {
        return serviceReqFindPasswordSendVerifyCodeNative(mNativeContextPointer, username);
    }

    public int serviceReqFindPwdRequestReset(String username) {
        return serviceReqFindPwdRequestResetNative(mNativeContextPointer, username);
    }

    public TPEditTextValidator.SanityCheckResult serviceSanityCheck(String username, String password, String callingCode) {
        TPEditTextValidator.SanityCheckResult result = serviceSanityCheckNative(username, password, callingCode, mNativeContextPointer);
        // Username, password and calling code are checked together in one native call. The
        // returned code reflects that combined check.
        return new TPEditTextValidator.SanityCheckResult(result.errorCode, replaceErrorMsg(result.errorMsg));
    }

    public int setAppClientInfo() {
        // The zone name and code come from the app's timezone table. The numeric offset is
        // computed separately from the JVM default zone below.
        TimezoneUtil.TimezoneEntry entry = TimezoneUtil.getTimezoneEntry(IPCApplication.instance);
        // This is the current UTC offset in seconds, including daylight saving time. Both terms
        // are in milliseconds. For UTC+8 with no DST it is (28800000 + 0) / 1000 = 28800. For
        // UTC-5 during DST it is (-18000000 + 3600000) / 1000 = -14400. The DST part is read from
        // Calendar.getInstance(), so the value reflects the moment of the call and not a fixed
        // rule.
        int APPTimeZone = (TimeZone.getDefault().getRawOffset() + Calendar.getInstance().get(Calendar.DST_OFFSET)) / 1000;
        // Argument order must match the native signature exactly. The context handle comes last
        // here, unlike most calls in this class where it comes first.
        return setAppClientInfoNative(DeviceUtils.getDeviceModel(),
                IpcCommonUtils.normalizeVersion(DeviceUtils.getOsVersion()),
                DeviceUtils.getBuildDisplay(), "TP-Link_Vigi_Android", IPCApplication.instance.getResources().getString(org.libpag.R.string.app_name),
                DeviceUtils.getAppVersionName(IPCApplication.instance),
                DeviceUtils.getPackageNameOrEmpty(IPCApplication.instance),
                String.valueOf(DeviceUtils.getAppVersionCode(IPCApplication.instance)),
                DeviceUtils.getDeviceUuid(IPCApplication.instance),
                DeviceUtils.getDeviceModelTruncated(IPCApplication.instance),
                DeviceUtils.getFlagValueOne(), DeviceUtils.getAndroidId(IPCApplication.instance),
                LocaleUtils.getLanguageCode(Locale.getDefault()), entry.getTimezoneName(), entry.getTimezoneCode(), APPTimeZone, mNativeContextPointer);
    }

    /**
     * 添加获取当前网络连接类型及名称
     */
    public int setCurrentNetworkType() {
        // The network type name from DeviceUtils is mapped to the numeric code the native layer
        // expects before it is sent.
        int type = getNetworkTypeByName(DeviceUtils.getNetworkType(IPCApplication.instance));
        return setNetworkTypeNative(type, DeviceUtils.getDefaultString(IPCApplication.instance), mNativeContextPointer);
    }

    // 用于告知C++设备是不是平板
    public void setIsPad(int isPad, int languageCode) {
        // isPad and languageCode are forwarded as plain ints. The native side stores them for
        // later requests.
        setCommonAPI(mNativeContextPointer, isPad, languageCode);
    }

    /**
     * 用来设置是否开启消息通知
     */
    public int setMessagePushEnable(boolean messagePushEnable) {
        return setEnableNative(mNativeContextPointer, messagePushEnable);
    }

    /**
     * 设置时差
     */
    public void setTimeDifference(int timeDifference) {
        setITimeDifferenceNative(mNativeContextPointer, timeDifference);
    }

    public int setVMSCloudLoginInfo(int account, String password) {
        return setVMSCloudLoginInfoNative(mNativeContextPointer, account, password);
    }

    public int shareAbandonIPCDeviceUserRole(String[] cloudDeviceIds) {
        return shareAbandonIPCDeviceUserRoleNative(mNativeContextPointer, cloudDeviceIds);
    }

    public int shareAbandonNVRDeviceUserRole(String[] cloudDeviceIds, int[] channelIDs) {
        return shareAbandonNVRDeviceUserRoleNative(mNativeContextPointer, cloudDeviceIds, channelIDs);
    }

    public String shareGenerateSocialShareUrl(String inviteID) {
        return shareGenerateSocialShareUrlNative(mNativeContextPointer, inviteID);
    }

    public String shareGetAppDownloadUrl() {
        return shareGetAppDownloadUrlNative(mNativeContextPointer);
    }

    public ArrayList<DeviceBean> shareGetDeviceListForShareSelect() {
        return shareGetDeviceListForShareSelectNative(mNativeContextPointer);
    }

    public ArrayList<DeviceShareInfo> shareGetDeviceShareInfoList(boolean forVoiceMsg) {
        return shareGetDeviceShareInfoListNative(mNativeContextPointer, forVoiceMsg);
    }

    public DeviceShareInviteDetailInfo shareGetDeviceShareInviteInfo() {
        return shareGetDeviceShareInviteInfoNative(mNativeContextPointer);
    }

    public int shareGetIntimateShareCountByDeviceID(long cloudDeviceID, int channelID) {
        return shareGetIntimateShareCountByDeviceIDNative(mNativeContextPointer, cloudDeviceID, channelID);
    }

    public List<DeviceShareFailInfoBean> shareGetPartlyFailResult(boolean isRemoveShare) {
        // Calls an overload that takes the native handle. The name is not suffixed with Native
        // like the others.
        return shareGetPartlyFailResult(mNativeContextPointer, isRemoveShare);
    }

    public ShareDeviceBean shareGetShareDeviceBean(long cloudDeviceID, int channelID) {
        return shareGetShareDeviceBeanNative(mNativeContextPointer, cloudDeviceID, channelID);
    }

    public ArrayList<ShareInfoBean> shareGetShareInfoByDeviceID(long deviceID, int channelID, boolean filterAdmin) {
        return shareGetShareInfoByDeviceIDNative(mNativeContextPointer, deviceID, channelID, filterAdmin);
    }

    public ArrayList<ShareInfoDeviceBean> shareGetShareInfoBySharerID(String deviceAccount) {
        return shareGetShareInfoByShareIDNative(mNativeContextPointer, deviceAccount);
    }

    public ArrayList<ShareDeviceBean> shareGetShareListByDevice() {
        return shareGetShareListByDeviceNative(mNativeContextPointer);
    }

    public ArrayList<ShareContactsBean> shareGetShareListBySharer() {
        return shareGetShareListBySharerNative(mNativeContextPointer);
    }

    public ArrayList<ShareBlockBean> shareGetShareOwnerInfoList() {
        return shareGetShareOwnerInfoListNative(mNativeContextPointer);
    }

    public ArrayList<ShareContactsBean> shareGetSharedIDs() {
        return shareGetSharedIDsNative(mNativeContextPointer);
    }

    public ArrayList<ShareBlockBean> shareGetSharedInfoList() {
        return shareGetSharedInfoListNative(mNativeContextPointer);
    }

    public ShareInfoSocialBean shareGetSocialInfoByDeviceID(long cloudDeviceID, int channelID) {
        return shareGetSocialInfoByDeviceIDNative(mNativeContextPointer, cloudDeviceID, channelID);
    }

    public int shareMsgDeselectAll() {
        return shareMsgDeselectAllNative(mNativeContextPointer);
    }

    public int shareMsgReqDeleteSelectedMsg() {
        return shareMsgReqDeleteSelectedMsgNative(mNativeContextPointer);
    }

    public int shareMsgReqMarkSelectedMsgs(boolean isMarkRead) {
        return shareMsgReqMarkSelectedMsgsNative(mNativeContextPointer, isMarkRead);
    }

    public int shareMsgSelectAll() {
        return shareMsgSelectAllNative(mNativeContextPointer);
    }

    public int shareMsgSetSelect(int id, boolean isSelect) {
        return shareMsgSetSelectNative(mNativeContextPointer, id, isSelect);
    }

    public int shareMsgSnapShot() {
        // Same fixed argument shape as serviceMsgSnapShot: two fresh one-element arrays and a
        // count of 1. Only the int result is returned.
        return shareMsgSnapShotNative(mNativeContextPointer, new int[]{0}, new int[]{0}, 1);
    }

    public int shareReqAddDeviceShare(ShareInfoDeviceBean[] params) {
        return shareReqAddDeviceShareNative(mNativeContextPointer, params);
    }

    public int shareReqAddShareBlackList(ArrayList<ShareBlockBean> params) {
        // Native code receives the list together with its size, taken at call time. A null list
        // throws NullPointerException here. The list must not change while the call is in
        // progress.
        return shareReqAddShareBlackListNative(mNativeContextPointer, params, params.size());
    }

    public int shareReqAddSocialShare(ShareInfoSocialBean shareInfoSocialBean) {
        return shareReqAddSocialShareNative(mNativeContextPointer, shareInfoSocialBean);
    }

    /**
     * @param cloudDeviceIDs 设备云端 ID 列表
     */
    public int shareReqBatchGetDeviceOwnerInfo(long[] cloudDeviceIDs) {
        return shareReqBatchGetDeviceOwnerInfoNative(mNativeContextPointer, cloudDeviceIDs);
    }

    public int shareReqBatchGetDeviceUserInfo(long[] cloudDeviceIDs) {
        return shareReqBatchGetDeviceUserInfoNative(mNativeContextPointer, cloudDeviceIDs);
    }

    /**
     * 将该用户分享出去的 IPC/NVR 设备的子设备从用户列表中删除
     */
    public int shareReqBatchRemoveNvrUserByAccount(long cloudDeviceID, int channelID, String targetAccount[]) {
        // The targetAccount array lists all accounts removed in one request for the given device
        // and channel.
        return shareReqBatchRemoveNvrUserByAccountNative(mNativeContextPointer, cloudDeviceID, channelID, targetAccount);
    }

    /**
     * 将该用户分享出去的 IPC/NVR 设备的子设备从用户列表中删除
     *
     * @param channelIDs 删除的子设备通道号列表
     */
    public int shareReqBatchRemoveNvrUserByChannel(long cloudDeviceID, int channelID, int[] channelIDs) {
        // The channelIDs array lists the child channels removed under the main cloudDeviceID.
        return shareReqBatchRemoveNvrUserByChannelNative(mNativeContextPointer, cloudDeviceID, channelID, channelIDs);
    }

    public int shareReqCancelDeviceShareInfo(boolean isSocialShareOn, ShareInfoDeviceBean[] params) {
        return shareReqCancelDeviceShareInfoNative(mNativeContextPointer, isSocialShareOn, params);
    }

    public int shareReqCancelShareInfoByDevice(boolean isSocialShareOn, long cloudDeviceID, int channelID) {
        return shareReqCancelShareInfoByDeviceNative(mNativeContextPointer, isSocialShareOn, cloudDeviceID, channelID);
    }

    public int shareReqCancelShareInfoByShareID(boolean isSocialShareOn, String[] params) {
        return shareReqCancelShareInfoByShareIDNative(mNativeContextPointer, isSocialShareOn, params);
    }

    public int shareReqCancelSocialShareInfo(ShareInfoSocialBean params) {
        return shareReqCancelSocialShareInfoNative(mNativeContextPointer, params);
    }

    public int shareReqChangeShareEnableStatus(String[] deviceAccounts, String[] deviceIDs, String sharedAccount, int enableStatus) {
        // deviceAccounts and deviceIDs are passed as parallel arrays for one sharedAccount.
        return shareReqChangeShareEnableStatusNative(mNativeContextPointer, deviceAccounts, deviceIDs, sharedAccount, enableStatus);
    }

    public int shareReqCheckAccountInfo(String userName) {
        return shareReqCheckAccountInfoNative(mNativeContextPointer, userName);
    }

    public int shareReqDeleteFriendAndShareList(String userName) {
        return shareReqDeleteFriendAndShareListNative(mNativeContextPointer, userName);
    }

    public int shareReqDeviceShareInviteInfo(String cloudDeviceIDs, int channelID1) {
        return shareReqDeviceShareInviteInfoNative(mNativeContextPointer, cloudDeviceIDs, channelID1);
    }

    /**
     * 获取该用户分享出去的 IPC/NVR 设备所共享的用户信息列表
     *
     * @param cloudDeviceID 设备云端 ID
     * @param channelID     子设备通道号
     * @return 请求回调命令
     */
    public int shareReqGetDeviceUserInfo(long cloudDeviceID, int channelID) {
        return shareReqGetDeviceUserInfoNative(mNativeContextPointer, cloudDeviceID, channelID);
    }

    public int shareReqGetIntimateShareListByDeviceAsOwner(String deviceId, int channelId) {
        return shareReqGetIntimateShareListByDeviceAsOwnerNative(mNativeContextPointer, deviceId, channelId);
    }

    public int shareReqGetIntimateShareListBySharerAsOwner(String sharerAccount) {
        return shareReqGetIntimateShareListBySharerAsOwnerNative(mNativeContextPointer, sharerAccount);
    }

    public int shareReqGetShareBlackList() {
        return shareReqGetShareBlackListNative(mNativeContextPointer);
    }

    public int shareReqGetShareInfoList(boolean isFromChangeDeviceOwner) {
        return shareReqGetShareInfoListNative(mNativeContextPointer, isFromChangeDeviceOwner);
    }

    public int shareReqGetShareListAndFriendList(boolean isOwner) {
        return shareReqGetShareListAndFriendListNative(mNativeContextPointer, isOwner);
    }

    public int shareReqHandleDeviceShare(String deviceShareID, boolean isAccept, int accountType) {
        return shareReqHandleDeviceShareNative(mNativeContextPointer, deviceShareID, isAccept, accountType);
    }

    public int shareReqHandleInvitation(int invitationID, boolean isAccept) {
        return shareReqHandleInvitationNative(mNativeContextPointer, invitationID, isAccept);
    }

    /**
     * {@link #shareReqLaunchDeviceShareForIPC}
     * 对NVR通道进行分享
     *
     * @param cloudDeviceID 设备id NVR主设备id
     * @param accountType   帐号类型
     * @param targetAccount 目标帐号
     * @param isSendSMS     是否发送短信通知
     * @param channels      设置要分享的通道
     * @param username      设备用户名
     */
    public int shareReqLaunchDeviceShareForChannels(long cloudDeviceID, int accountType, String targetAccount, boolean isSendSMS, int[] channels, int username) {
        // The channels array lists the channels to share under one main device id. For a single
        // IPC device use shareReqLaunchDeviceShareForIPC, which takes no channel list.
        return shareReqLaunchDeviceShareForChannelsNative(mNativeContextPointer, cloudDeviceID, accountType, targetAccount, isSendSMS, channels, username);
    }

    /**
     * {@link #shareReqLaunchDeviceShareForChannels}
     * 对IPC设备进行分享，NVR通道use {@link #shareReqLaunchDeviceShareForChannels(long, int, String, boolean, int[], int)} instead
     *
     * @param cloudDeviceID 设备id
     * @param accountType   帐号类型
     * @param deviceAccont  目标帐号
     * @param isSendSMS     是否发送短信通知
     */
    public int shareReqLaunchDeviceShareForIPC(long cloudDeviceID, int accountType, String deviceAccont, boolean isSendSMS) {
        // Shares a whole IPC device. Use the channel variant for NVR channels.
        return shareReqLaunchDeviceShareForIPCNative(mNativeContextPointer, cloudDeviceID, accountType, deviceAccont, isSendSMS);
    }

    public int shareReqModifyDeviceShareInfo(ShareInfoDeviceBean[] params, int shareChangedType) {
        return shareReqModifyDeviceShareInfoNative(mNativeContextPointer, params, shareChangedType);
    }

    public int shareReqModifySocialShareInfo(ShareInfoSocialBean param) {
        return shareReqModifySocialShareInfoNative(mNativeContextPointer, param);
    }

    public int shareReqQueryMyShareList(boolean forceGetFromRemote) {
        // Queries the share list and its counterpart use the same native call. true selects "my"
        // shares and false selects shares from others. forceGetFromRemote is passed through
        // unchanged.
        return shareReqQueryListNative(mNativeContextPointer, true, forceGetFromRemote);
    }

    public int shareReqQueryOtherShareList(boolean forceGetFromRemote) {
        // Same native call as shareReqQueryMyShareList, with false as the list selector.
        return shareReqQueryListNative(mNativeContextPointer, false, forceGetFromRemote);
    }

    public int shareReqRemoveIPCDeviceUser(long cloudDeviceID, int channelID, String targetAccount) {
        return shareReqRemoveIPCDeviceUserNative(mNativeContextPointer, cloudDeviceID, channelID, targetAccount);
    }

    /**
     * 从用户列表中删除该用户分享出去的 NVR 主设备或子设备
     */
    public int shareReqRemoveNVRDeviceUser(long cloudDeviceID, int channelID, String targetAccount, int[] channelIDs) {
        // channelIDs selects which child channels are removed for targetAccount. channelID
        // identifies the device entry the request is made against.
        return shareReqRemoveNVRDeviceUserNative(mNativeContextPointer, cloudDeviceID, channelID, targetAccount, channelIDs);
    }

    public int shareReqRemoveShareBlackList(ArrayList<ShareBlockBean> blockList) {
        // The size is read from blockList before the native call, so a null list throws
        // NullPointerException. An empty list sends a count of 0.
        return shareReqRemoveShareBlackListNative(mNativeContextPointer, blockList, blockList.size());
    }

    public int shareReqSetPermission(long deviceID, int channelID, int permission, String targetUser, int channelCount) {
        return shareReqSetPermissionNative(mNativeContextPointer, deviceID, channelID, permission, targetUser, channelCount);
    }

    public void statisticsInit() {
        statisticsInitNative(mNativeContextPointer);
    }

    public int traverseMessageTable(String subCategory, int cancelReport, long timestamp, int count, boolean isForce) {
        return traverseMessageTableNative(mNativeContextPointer, subCategory, cancelReport, timestamp, count, isForce);
    }

    @Override
    public void unregisterEventListener(Object listener) {
        mEventBus.D(listener);
    }

    public void updateMainTab(int params) {
        // Logging happens before posting, so the entry appears even if a subscriber throws during
        // delivery.
        Logger.log(TAG, "updateMainTab " + params);
        // The -1 in the first slot and the tab value in the second slot form the event that
        // listeners on mEventBus receive. Other fields are zero or null.
        IPCAppEvent.AppEvent event = new IPCAppEvent.AppEvent(-1, params, 0, 0L, null);
        mEventBus.p(event);
    }

    public int devGetAlarmingScheduleBeans(ArrayList<RecordPlanBean> recordPlanBeans, boolean isEnable, int planType, long deviceId, int channelId, int listType) {
        // The count is taken from recordPlanBeans.size(), so the list must be non-null and fully
        // filled before the call. A null list throws NullPointerException before native code is
        // reached. The boolean is passed to native code as 1 or 0.
        return devReqSetAlarmingScheduleBeansNative(mNativeContextPointer, recordPlanBeans, isEnable ? 1 : 0, recordPlanBeans.size(), planType, deviceId, channelId, listType);
    }

    public DeviceBean devGetDeviceBeanByCloudId(String cloudDeviceId, int reqId, int timeoutMS) {
        // reqId and timeoutMS are passed to native code. The timeout is in milliseconds, as the
        // parameter name states.
        return devGetDeviceBeanByCloudIdNative(mNativeContextPointer, cloudDeviceId, reqId, timeoutMS);
    }

    public DeviceBean devGetDeviceBeanById(long deviceId, int reqId, int timeoutMS) {
        return devGetDeviceBeanByIdNative(mNativeContextPointer, deviceId, reqId, timeoutMS);
    }

    @Override
    public ArrayList<GroupBean> devGetGroupList() {
        ArrayList<GroupBean> groupBeans = devGetGroupListNative(mNativeContextPointer);
        for (GroupBean groupBean : groupBeans) {
            // The group with id "-1" gets a localized display name on the Java side. The beans are
            // changed in place in the list returned by native code, and that same list is
            // returned.
            if ("-1".equalsIgnoreCase(groupBean.getId())) {
                groupBean.setName(IPCApplication.instance.getString(R.string.devicelist_no_login_default_group_name));
            }
        }
        return groupBeans;
    }

    public ArrayList<PresetBean> devOnGetAllPreset(long deviceId, int channelId, int presetCacheType, boolean isIpc) {
        // The boolean isIpc is passed to native code as 1 or 0. The preset methods below follow
        // the same convention.
        return devOnGetAllPresetNative(mNativeContextPointer, deviceId, channelId, presetCacheType, isIpc ? 1 : 0);
    }

    public int devReqAddDeviceByNewQRCode(int addType, String deviceToken, String uuid, boolean isCustomUUID, int standardId, int timezoneStateId, int gmtTime) {
        return devReqAddDeviceByNewQRCodeNative(mNativeContextPointer, addType, deviceToken, uuid, isCustomUUID, standardId, timezoneStateId, gmtTime);
    }

    public int devReqAddPreset(long deviceId, String presetName, String accountName, int presetCacheType, int channelId, int isTPDevice, long presetUpdateTimeStamp, int presetIndex, boolean isIpc) {
        return devReqAddPresetNative(mNativeContextPointer, deviceId, presetName, accountName, presetCacheType, channelId, isTPDevice, presetUpdateTimeStamp, presetIndex, isIpc ? 1 : 0);
    }

    public int devReqGetAllPreset(long deviceId, int channelId, int presetCacheType, boolean isIpc) {
        return devReqGetAllPresetNative(mNativeContextPointer, deviceId, channelId, presetCacheType, isIpc ? 1 : 0);
    }

    public int devReqModifyPreset(long deviceId, int channelId, String presetName, int presetIndex, int isTPDevice, boolean isIpc) {
        return devReqModifyPresetNative(mNativeContextPointer, deviceId, channelId, presetName, presetIndex, isTPDevice, isIpc ? 1 : 0);
    }

    public int devReqRemovePreset(long deviceId, int[] presetIndex, int channelId, int isTPDevice, int presetCacheType, boolean isIpc) {
        return devReqRemovePresetNative(mNativeContextPointer, deviceId, presetIndex, channelId, isTPDevice, presetCacheType, isIpc ? 1 : 0);
    }

    public int devReqSetTargetTrackStatus(long deviceId, boolean isOpenIntelligenceTracking, boolean isOpenManualTracking, int channelId, int isTPDevice) {
        // Both tracking flags are converted to 1 or 0 separately. Passing them in the wrong order
        // would swap intelligent and manual tracking.
        return devReqSetTargetTrackStatusNative(mNativeContextPointer, deviceId, isOpenIntelligenceTracking ? 1 : 0, isOpenManualTracking ? 1 : 0, channelId, isTPDevice);
    }

    public String downloaderGetCachedMessageImage(long cloudDeviceID, int channelID, String fileName, long messageTime, int messageType) {
        return downloaderGetCachedMessageImageNative(mNativeContextPointer, cloudDeviceID, channelID, fileName, messageTime, messageType);
    }

    public ParamBean downloaderReqVideo(long cloudDeviceID, int channelID, int listType, long startTime, long endTime, int[] eventTypes,
                                        int from, int reqType, String userTag, int videoType, int taskNum) {
        // All eleven arguments are forwarded in order. The returned ParamBean carries the native
        // result of the download request.
        return downloaderReqVideoNative(mNativeContextPointer, cloudDeviceID, channelID, listType, startTime, endTime, eventTypes, from, reqType, userTag, videoType, taskNum);
    }

}
