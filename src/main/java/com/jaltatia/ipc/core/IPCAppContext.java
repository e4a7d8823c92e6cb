package com.jaltatia.ipc.core;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CallRecordBean;
import com.jaltatia.ipc.bean.CandidateTerminalInfoBean;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.IPCAppVersionInfo;
import com.jaltatia.ipc.bean.MFAInfoBean;
import com.jaltatia.ipc.bean.PushToWeChatBean;
import com.jaltatia.ipc.bean.SilentModeRule;
import com.jaltatia.ipc.bean.TerminalLoginActivityBean;
import com.jaltatia.ipc.bean.TerminalLoginLogBean;
import com.jaltatia.ipc.bean.VisitAlarmConfigBean;
import com.jaltatia.ipc.feature.message.FirebaseMessageManager;
import com.jaltatia.ipc.ui.album.ResultCallback;
import com.jaltatia.ipc.ui.devicelist.DeviceListDataSource;
import com.jaltatia.ipc.util.file.FileStorageUtils;
import com.jaltatia.ipc.util.LocaleUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import com.jaltatia.ipc.bean.AlarmAudioTypeCapabilityBean;
import com.jaltatia.ipc.bean.BusinessShareDeviceBean;
import com.jaltatia.ipc.bean.CPEInfo;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.ChmAddingDeviceBean;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.CloudStorageRecordBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DetectionInfoBean;
import com.jaltatia.ipc.bean.DeviceClientConnectionBean;
import com.jaltatia.ipc.bean.DstInfoBean;
import com.jaltatia.ipc.bean.IPCPresetParam;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.bean.ReceiptAddressProvinceBean;
import com.jaltatia.ipc.bean.ReceiptBean;
import com.jaltatia.ipc.bean.ReceiptDeliveryBean;
import com.jaltatia.ipc.bean.RecordPlanBean;
import com.jaltatia.ipc.bean.RegionInfo;
import com.jaltatia.ipc.bean.ServeTransBean;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.ui.album.LocalAlbumApi;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import androidx.annotation.NonNull;
import com.jaltatia.ipc.bean.CameraDisplayProbeDeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.DeviceExternalHardDiskInfo;
import com.jaltatia.ipc.bean.DeviceMissingExternalHardDiskInfo;
import com.jaltatia.ipc.bean.DevicePtzConfig;
import com.jaltatia.ipc.bean.DeviceRAIDInfo;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.DeviceWifiConnectionInfo;
import com.jaltatia.ipc.bean.DstManualInfoBean;
import com.jaltatia.ipc.bean.FaceComparisonGroupInfo;
import com.jaltatia.ipc.bean.GreeterBean;
import com.jaltatia.ipc.bean.IPCDeviceForPreview;
import com.jaltatia.ipc.bean.IPCDisplayConfigInfo;
import com.jaltatia.ipc.bean.IPCMotorCapabilityBean;
import com.jaltatia.ipc.bean.IPCParkInfo;
import com.jaltatia.ipc.bean.IPCPathTourInfo;
import com.jaltatia.ipc.bean.IPCScanTour;
import com.jaltatia.ipc.bean.IPCTourInfo;
import com.jaltatia.ipc.bean.LTEInfoBean;
import com.jaltatia.ipc.bean.LTETrafficAndLimitBean;
import com.jaltatia.ipc.bean.LampBean;
import com.jaltatia.ipc.bean.LineCrossingDetectPolylineRegionInfo;
import com.jaltatia.ipc.bean.LineCrossingDetectRegionInfo;
import com.jaltatia.ipc.bean.LinkageCapabilityBean;
import com.jaltatia.ipc.bean.MultiSensorLinkageBean;
import com.jaltatia.ipc.bean.NVRAudioCapabilityBean;
import com.jaltatia.ipc.bean.OSDCapabilityBean;
import com.jaltatia.ipc.bean.OSDCurFontSize;
import com.jaltatia.ipc.bean.OSDInfoBean;
import com.jaltatia.ipc.bean.PanoramaMultiPointRecordBean;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.bean.PassengerFlowSetting;
import com.jaltatia.ipc.bean.PlaybackScaleBean;
import com.jaltatia.ipc.bean.PolygonRegionInfo;
import com.jaltatia.ipc.bean.RebootInfoBean;
import com.jaltatia.ipc.bean.ShareBlockBean;
import com.jaltatia.ipc.bean.TimezoneInfoBean;
import com.jaltatia.ipc.bean.UserDefineAudioBean;
import android.text.TextUtils;
import com.jaltatia.applibs.TPHeatMapGeneratorJNI;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.DetectRegionInfo;
import com.jaltatia.ipc.bean.DeviceWifiNvrNetworkInfo;
import com.jaltatia.ipc.bean.DeviceWirelessSettingInfo;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.feature.devicesetting.model.DeviceVideoSettingInfo;
import com.jaltatia.ipc.feature.devicesetting.model.RecordPlanAdvanceInfo;
import com.jaltatia.ipc.feature.devicesetting.model.StorageTypeInfo;
import com.jaltatia.ipc.feature.solar.bean.SolarDayData;
import com.jaltatia.ipc.feature.solar.bean.SolarMonthData;
import com.jaltatia.ipc.feature.solar.bean.SolarMsgPushStatus;
import com.jaltatia.ipc.feature.solar.bean.SolarRuleInfo;
import com.jaltatia.ipc.feature.solar.bean.SolarSystemStatus;
import com.jaltatia.ipc.bean.ChnMotionDet;
import com.jaltatia.ipc.bean.GreeterLine;
import com.jaltatia.ipc.bean.NotifyInfoBean;
import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.bean.OSDLabelCoorInfo;
import com.jaltatia.ipc.feature.devicesetting.model.DeviceVideoInfo;
import com.jaltatia.ipc.foundation.bean.TPWifiScanResult;
import android.util.Log;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.CloudThumbnailInfo;
import com.jaltatia.ipc.bean.VMSCloudInfoBean;
import com.jaltatia.ipc.feature.device.model.DeviceListPage;
import com.jaltatia.ipc.feature.device.model.SiteListPage;
import com.jaltatia.ipc.feature.message.model.VMSDeviceBasicBean;
import com.jaltatia.ipc.feature.message.model.VMSPageMessageBean;
import com.jaltatia.ipc.feature.message.model.VMSSiteMessageBean;
import com.jaltatia.ipc.feature.onboarding.model.SitePageByName;
import com.jaltatia.ipc.util.DaylightInfoManager;
import com.jaltatia.media.jni.TPAVFrame;
import java.util.Map;
import androidx.annotation.Nullable;
import com.jaltatia.ipc.bean.CPEWifiScanResult;
import com.jaltatia.ipc.bean.DeviceBeanForMessageSelect;
import com.jaltatia.ipc.bean.DeviceBeanForOnboarding;
import com.jaltatia.ipc.bean.DeviceShareMessageBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.feature.onboarding.model.AddDeviceBean;
import com.jaltatia.ipc.service.PushMsgBean;
import com.jaltatia.ipc.util.StringUtils;
import de.greenrobot.event.EventBus;
import com.jaltatia.ipc.bean.DeviceShareInfo;
import com.jaltatia.ipc.bean.DeviceShareInviteDetailInfo;
import com.jaltatia.ipc.bean.ServiceMsgBean;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.bean.ShareInfoBean;
import com.jaltatia.ipc.bean.ShareInfoDeviceBean;
import com.jaltatia.ipc.bean.ShareInfoSocialBean;
import com.jaltatia.ipc.ui.deviceshare.bean.DeviceShareFailInfoBean;
import com.jaltatia.ipc.util.TimezoneUtil;
import com.jaltatia.ipc.util.IpcCommonUtils;
import java.util.TimeZone;
import android.util.Patterns;
import com.jaltatia.ipc.bean.AccountBean;
import com.jaltatia.ipc.bean.IPCWindowConfig;
import com.jaltatia.ipc.bean.PlaybackEventBean;
import com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo;
import com.jaltatia.ipc.bean.TaskInfo;
import com.jaltatia.ipc.bean.UserBean;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.regex.Pattern;
import java.util.regex.Matcher;

/**
 * Java facade over a single native context. Every call forwards to a native method together with
 * mNativeContextPointer. The Req methods return an int from the native side, while the Get methods
 * read back data that the native context already holds, such as lists, beans and strings.
 */
public class IPCAppContext implements ResultCallback, LocalAlbumApi, DeviceListDataSource {
    private static final String TAG = IPCAppContext.class.getSimpleName();

    /**
     * The native context is created while the instance is being constructed, so every path it
     * needs must be resolvable by then: files, external and cache directories, package name,
     * version code, the cached push token and the debuggable flag. Everything below relies on this
     * handle being valid, so none of these helpers can be moved out of field initialisation.
     */
    protected long mNativeContextPointer = appInitNative(
            FileStorageUtils.getFilesDirPath(), FileStorageUtils.getExternalDir(), FileStorageUtils.getCacheDir(),
            DeviceUtils.getPackageNameOrEmpty(IPCApplication.instance),
            DeviceUtils.getAppVersionCode(IPCApplication.instance),
            FirebaseMessageManager.getCachedToken(),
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

    private EventBus mEventBus = EventBus.getDefault();
    /**
     * Compared against every app event type in postAppEvent; until it is assigned it holds 0, so
     * an app event of type 0 is posted sticky.
     */
    public int mCheckNewestAppVersionID;


    public IPCAppVersionInfo cloudGetNewestAppVersionInfo() {
        // Reads the app version info that the native context already holds; nothing new is
        // requested here.
        return cloudGetNewestAppVersionInfoNative(mNativeContextPointer);
    }

    /**
     * Asks the cloud for app versions in the given language. cloudGetNewestAppVersionInfo later
     * reads the result.
     */
    public int cloud2ReqGetAppVersions(String language) {
        return cloud2ReqGetAppVersionsNative(mNativeContextPointer, language);
    }

    public int cloudReqGetPlatformInfo(String deviceID) {
        return 0;
    }

    public int cloudReqGetPublicAccountInfo(String sn) {
        return cloudReqGetPublicAccountInfoNative(mNativeContextPointer, sn);
    }

    public int cloudReqGetAccountStatus(String sn) {
        // Argument order differs from cloudReqGetPublicAccountInfo: the serial number comes first
        // and the handle last.
        return cloudReqGetAccountStatusNative(sn, mNativeContextPointer);
    }

    public int cloudReqCheckNewestAppVersion() {
        // Checks for the newest version using the language code of the current default locale, so
        // the result follows the device's language at call time.
        return cloud2ReqGetAppVersions(LocaleUtils.getLanguageCode(Locale.getDefault()));
    }

    public PushToWeChatBean cloudGetPushToWeChatBean(long deviceId) {
        return null;
    }

    public String cloudGetFindPwdUrl() {
        return cloudGetFindPwdUrlNative(mNativeContextPointer);
    }

    public int cloudReqGetBindStatus(String cloudUserName) {
        return cloudReqGetBindStatusNative(mNativeContextPointer, cloudUserName);
    }

    public int cloudReqGetQrcodeByDeviceID(String sn) {
        return cloudReqGetQrcodeByDeviceIDNative(mNativeContextPointer, sn);
    }

    public int cloudReqGetDeviceStatusByQRCode(String qrData, int type) {
        return 0;
    }

    public int cloudReqBindWeChat(String wxOpenID, String wxHeadImage) {
        return cloudReqBindWeChatNative(mNativeContextPointer, wxOpenID, wxHeadImage);
    }

    public int cloudReqUnbindWeChat(String uName, String token) {
        return 0;
    }

    public int cloudReqGetWeChatUserInfo(String http, String code) {
        return 0;
    }

    public int cloudReqUpdatePushOnOff(String sn, String token, boolean switchOn) {
        return 0;
    }

    public String cloudGetRouterConfigPath() {
        return cloudGetRouterConfigPathNative(mNativeContextPointer);
    }

    public int[] cloudOnGetDeviceStatusByBarCode(int status) {
        return new int[0];
    }

    public int cloudReqGetRouterConfigPath() {
        return cloudReqGetRouterConfigPathNative(mNativeContextPointer);
    }

    public ArrayList<CloudStorageEvent> cloudGetVisitHistoryList() {
        return cloudGetVisitHistoryListNative(mNativeContextPointer);
    }

    /**
     * Looks up the public IP before the request and sends it along with the credentials. The useLh
     * flag crosses to native code as an int: 1 for true, 0 for false.
     */
    public int cloud2ReqLogin(String account, String password, boolean useLh) {
        String publicIp = getIpAddress();
        return cloud2ReqLoginNative(mNativeContextPointer, account, password, (useLh ? 1 : 0), publicIp);
    }

    public int cloud2ReqCheckPassword(String oldPwd, String newPwd) {
        return cloud2ReqCheckPasswordNative(mNativeContextPointer, oldPwd, newPwd);
    }

    public int cloud2ReqModifyCloudPassword(String oldPwd, String newPwd, String cloudPass) {
        return cloud2ReqModifyCloudPasswordNative(mNativeContextPointer, oldPwd, newPwd, cloudPass);
    }

    public int cloudReqModifyPassword(String oldPwd, String newPwd, String cloudPass) {
        // Delegates to the cloud2 password change, so both entry points issue the same native
        // request.
        return cloud2ReqModifyCloudPassword(oldPwd, newPwd, cloudPass);
    }

    public int cloud2ReqLogout(){
        return cloud2ReqLogoutNative(mNativeContextPointer);
    }

    public int cloud2ReqGetAccountStatus(String region) {
        return cloud2ReqGetAccountStatusNative(mNativeContextPointer, region);
    }

    public int cloud2ReqRegister(String password, String usn, String regCode, String email, String phone) {
        return cloud2ReqRegisterNative(mNativeContextPointer, password, usn, regCode, email, phone);
    }

    public int cloud2ReqResendRegEmail(String email, String region) {
        return cloud2ReqResendRegEmailNative(mNativeContextPointer, email, region);
    }

    public int cloud2ReqGetResetPasswordEmail(String email, String deviceId) {
        return cloud2ReqGetResetPasswordEmailNative(mNativeContextPointer, email, deviceId);
    }

    public int cloud2ReqHelloCloud() {
        return cloud2ReqHelloCloudNative(mNativeContextPointer);
    }

    public int cloud2ReqGetTopicSubscription(String token) {
        return cloud2ReqGetTopicSubscriptionNative(mNativeContextPointer, token);
    }

    public int cloud2ReqUpdateTopicSubscription(String token, boolean isnable) {
        return cloud2ReqUpdateTopicSubscriptionNative(mNativeContextPointer, token, isnable);
    }

    public int cloud2UnsubscribeNotification(String[] topics) {
        return cloud2UnsubscribeNotificationNative(mNativeContextPointer, topics);
    }

    public int cloud2ReqUpdateAccountInfo(String deviceId, String bindAccount, String token) {
        return cloud2ReqUpdateAccountInfoNative(mNativeContextPointer, deviceId, bindAccount, token);
    }

    public int cloud2ReqGetResetDeviceLocalPwdVC(String email, String deviceId, String token) {
        return cloud2ReqGetResetDeviceLocalPwdVCNative(mNativeContextPointer, email, deviceId, token);
    }

    public int cloud2SetPushInfo(int phoneId, String pushJsonString, String serviceUuid) {
        return cloud2SetPushInfoNative(mNativeContextPointer, phoneId, pushJsonString, serviceUuid);
    }

    public int cloud2PostPushInfo() {
        return cloud2PostPushInfoNative(mNativeContextPointer);
    }

    /**
     * Returns the login logs held by the native context; cloudReqGetTerminalLoginLogs requests
     * fresh ones.
     */
    public List<TerminalLoginLogBean> cloudGetTerminalLoginLogs() {
        return cloudGetTerminalLoginLogsNative(mNativeContextPointer);
    }

    public int cloudReqGetTerminalLoginLogs() {
        return cloudReqGetTerminalLoginLogsNative(mNativeContextPointer);
    }

    public int cloud2ReqGetCandidateTerminalInfoList() {
        return cloud2ReqGetCandidateTerminalInfoListNative(mNativeContextPointer);
    }

    /**
     * Returns the candidate terminals held natively, filled by
     * cloud2ReqGetCandidateTerminalInfoList.
     */
    public List<CandidateTerminalInfoBean> cloud2GetCandidateTerminalInfoList() {
        return cloud2GetCandidateTerminalInfoListNative(mNativeContextPointer);
    }

    /**
     * Sends the given terminal identifiers so they are marked as trusted.
     */
    public int cloud2trustCandidateTerminalList(String[] list) {
        return cloud2trustCandidateTerminalListNative(mNativeContextPointer,list);
    }

    public int cloud2ReqGetCurrentTerminalInfo() {
        return cloud2ReqGetCurrentTerminalInfoNative(mNativeContextPointer);
    }

    public TerminalLoginActivityBean cloud2GetCurrentTerminalInfo() {
        return cloud2GetCurrentTerminalInfoNative(mNativeContextPointer);
    }

    public int cloud2GetTerminalTotalNumber() {
        return cloud2GetTerminalTotalNumberNative(mNativeContextPointer);
    }

    /**
     * Requests one page of terminal info. pageToken is passed unchanged together with the page
     * number.
     */
    public int cloud2ReqGetTerminalInfoListByPage(int page,String pageToken) {
        return cloud2ReqGetTerminalInfoListByPageNative(mNativeContextPointer,page,pageToken);
    }

    /**
     * Returns the terminal info list held natively after the paged requests.
     */
    public ArrayList<TerminalLoginActivityBean> cloud2GetTerminalInfoList() {
        return cloud2GetTerminalInfoListNative(mNativeContextPointer);
    }

    public int cloud2removeTrustedTerminalList(String[] list) {
        return cloud2removeTrustedTerminalListNative(mNativeContextPointer,list);
    }

    public int cloud2ReqEnableMFA(String email) {
        return cloud2ReqEnableMFANative(mNativeContextPointer,email);
    }

    public int cloud2ReqGetMFAStatus() {
        return cloud2ReqGetMFAStatusNative(mNativeContextPointer);
    }

    /**
     * Returns the MFA status held natively; cloud2ReqGetMFAStatus refreshes it.
     */
    public MFAInfoBean cloud2GetMFAStatus() {
        return cloud2GetMFAStatusNative(mNativeContextPointer);
    }

    public int cloud2ReqSecureDisableMFA(String code) {
        return cloud2ReqSecureDisableMFANative(mNativeContextPointer,code);
    }

    public int cloud2ReqEmailVC4EnableMFA(){
        return cloud2ReqEmailVC4EnableMFANative(mNativeContextPointer);
    }

    public int cloud2CheckOldMFAEmailVC(String code){
        return cloud2CheckOldMFAEmailVCNative(mNativeContextPointer,code);
    }

    public int cloud2ReqEmailVC4DisableMFA(){
        return cloud2ReqEmailVC4DisableMFANative(mNativeContextPointer);
    }

    public int cloud2GetOldMFAEmailVC(){
        return cloud2GetOldMFAEmailVCNative(mNativeContextPointer);
    }

    public int cloud2GetNewMFAEmailVC(String email){
        return cloud2GetNewMFAEmailVCNative(mNativeContextPointer,email);
    }

    public int cloud2ChangeMFAEmail(String code){
        return cloud2ChangeMFAEmailNative(mNativeContextPointer,code);
    }

    public int cloud2ReqPushVC4TerminalMFA(){
        return cloud2ReqPushVC4TerminalMFANative(mNativeContextPointer);
    }

    public int cloud2ReqEmailVC4TerminalMFA(){
        return cloud2ReqEmailVC4TerminalMFANative(mNativeContextPointer);
    }

    public int cloud2CheckMFACodeAndLogin(String code,int type,boolean useLhd){
        // The useLhd flag is converted to 1 or 0, the same way as in cloud2ReqLogin.
        return cloud2CheckMFACodeAndLoginNative(mNativeContextPointer, code,type,(useLhd ? 1 : 0));
    }

    public int cloud2ReqGetSilentModRule() {
        return cloud2ReqGetSilentModRuleNative(mNativeContextPointer);
    }

    public ArrayList<SilentModeRule> cloud2GetSilentModRuleList() {
        // Returns the silent mode rules held by the native context; cloud2ReqGetSilentModRule
        // fetches them.
        return cloud2GetSilentModRuleNative(mNativeContextPointer);
    }

    /**
     * days and deviceIds are passed as arrays without a separate count; the native side receives
     * their lengths with them.
     */
    public int cloud2ReqSetSilentModRule(String ruleName, int ruleType, int[] days, int startTime, int endTime, int status, String[] deviceIds) {
        return cloud2ReqSetSilentModRuleNative(mNativeContextPointer, ruleName, ruleType, days, startTime, endTime, status, deviceIds);
    }

    public int cloud2ReqSetSilentModRuleStatus(String ruleName, int status) {
        return cloud2ReqSetSilentModRuleStatusNative(mNativeContextPointer, ruleName, status);
    }

    public int cloud2ReqDeleteSilentModRule(int ruleId) {
        return cloud2ReqDeleteSilentModRuleNative(mNativeContextPointer, ruleId);
    }

    public int cloudReqGetWifiSettings(String deviceId, String region) {
        return cloudReqGetWifiSettingsNative(mNativeContextPointer, deviceId, region);
    }

    /**
     * The SSID and password read back what cloudReqGetWifiSettings last fetched into the native
     * context.
     */
    public String cloudGetWifiSsid() {
        return cloudGetWifiSsidNative(mNativeContextPointer);
    }

    public String cloudGetWifiPassword() {
        return cloudGetWifiPasswordNative(mNativeContextPointer);
    }

    public boolean cloudHasVisitEventOnDate(String time) {
        return cloudHasVisitEventOnDateNative(mNativeContextPointer, time);
    }

    /**
     * Returns the visit history bucketed into groups whose label is the hours elapsed since
     * addTime. Returns an empty list, never null, when there are no events.
     */
    public ArrayList<CloudStorageRecordGroupInfo> cloudGetVisitHistoryListForUI(long addTime) {
        Calendar addCalendar = DeviceUtils.getCalendar(addTime);
        ArrayList<CloudStorageRecordGroupInfo> visitHistoryGroupList = new ArrayList<>();
        ArrayList<CloudStorageEvent> visitHistoryList = cloudGetVisitHistoryList();
        // Sorts the list returned by cloudGetVisitHistoryList in place, by CloudStorageEvent's
        // natural order. Grouping depends on this: the LinkedHashMap below keeps keys in
        // first-insertion order, so the group order follows the order of the sorted events.
        Collections.sort(visitHistoryList);
        if (!visitHistoryList.isEmpty()) {
            LinkedHashMap<String, ArrayList<CloudStorageEvent>> visitHistoriesWithDateMap = new LinkedHashMap<>();
            for (CloudStorageEvent visitHistoryBean : visitHistoryList) {
                // Group events by the number of hours elapsed since addTime
                String visitHistoryGroup = DateFormatUtils.format(IPCApplication.instance.getString(R.string.cloud_storage_list_group_formatter),
                        (visitHistoryBean.getStartTimeStamp() - addCalendar.getTimeInMillis()) / 1000L / 3600L);
                // Events that share the same formatted label are appended to that label's existing
                // list, in sorted order.
                if (visitHistoriesWithDateMap.containsKey(visitHistoryGroup)) {
                    visitHistoriesWithDateMap.get(visitHistoryGroup).add(visitHistoryBean);
                } else {
                    ArrayList<CloudStorageEvent> innerVisitHistoryList = new ArrayList<>();
                    innerVisitHistoryList.add(visitHistoryBean);
                    visitHistoriesWithDateMap.put(visitHistoryGroup, innerVisitHistoryList);
                }
            }
            if (!visitHistoriesWithDateMap.isEmpty()) {
                for (String visitHistoryGroup : visitHistoriesWithDateMap.keySet()) {
                    // Each group is sorted again in place before being wrapped. The group info
                    // holds the same list object that is stored in the map.
                    Collections.sort(visitHistoriesWithDateMap.get(visitHistoryGroup));
                    visitHistoryGroupList.add(new CloudStorageRecordGroupInfo(visitHistoryGroup, visitHistoriesWithDateMap.get(visitHistoryGroup)));
                }
            }
        }
        return visitHistoryGroupList;
    }

    public int cloudOnGetDevIsNVR(int isNVR) {
        return 0;
    }

    public int cloudReqCheckCloudStorageFirmware(long deviceId, int channelId) {
        return cloudReqCheckCloudStorageFirmwareNative(mNativeContextPointer, deviceId, channelId);
    }

    public int cloudReqGetHistoryCountForSingle(String date, int fetchFilterType, String deviceId) {
        return cloudReqGetHistoryCountForSingleNative(mNativeContextPointer, date, fetchFilterType, deviceId);
    }

    public int cloudReqGetHistoryCalenderForSingle(String date, int fetchFilterType, String deviceId, String startDate, String endDate) {
        return cloudReqGetHistoryCalenderForSingleNative(mNativeContextPointer, date, fetchFilterType, deviceId, startDate, endDate);
    }

    public int cloudReqGetHistoryCountForSingleAtDate(String date, int fetchFilterType, String deviceId, String fileName) {
        return cloudReqGetHistoryCountForSingleAtDateNative(mNativeContextPointer, date, fetchFilterType, deviceId, fileName);
    }

    public int cloudReqGetVisitHistoriesForSingle(String date, int fetchFilterType, String deviceId, long startDate, long endDate) {
        return cloudReqGetVisitHistoriesForSingleNative(mNativeContextPointer, date, fetchFilterType, deviceId, startDate, endDate);
    }

    public int cloudReqAddDeviceGroup(String groupName) {
        // The group calls put the native handle after their other arguments; keep that order when
        // adding new group operations.
        return cloudReqAddDeviceGroupNative(groupName, mNativeContextPointer);
    }

    public int cloudReqDeleteDeviceGroup(String groupName) {
        return cloudReqDeleteDeviceGroupNative(groupName, mNativeContextPointer);
    }

    public int cloudReqMoveDevicesToOtherGroup(ArrayList<DeviceBean> deviceBeans, String destGroupName, String originGroupName) {
        // The native call receives the list together with its size, so deviceBeans must not be
        // null. The context handle is passed last here, unlike the account and visitor calls,
        // which take it first.
        return cloudReqMoveDevicesToOtherGroupNative(deviceBeans, deviceBeans.size(), destGroupName, originGroupName, mNativeContextPointer);
    }

    public int cloudReqMoveDevicesFromMultiGroup(ArrayList<DeviceBean> deviceBeans, String groupName) {
        // Same list-plus-count convention as the move request: an empty list passes a count of
        // zero.
        return cloudReqMoveDevicesFromMultiGroupNative(deviceBeans, deviceBeans.size(), groupName, mNativeContextPointer);
    }

    public int cloudReqSetDeviceGroupName(String originGroupName, String destGroupName) {
        return cloudReqSetDeviceGroupNameNative(originGroupName, destGroupName, mNativeContextPointer);
    }

    public int cloudReqUpdateModeForGroup(String groupName, int mode) {
        return cloudReqUpdateModeForGroupNative(groupName, mode, mNativeContextPointer);
    }

    public int cloudReqGetDeviceAlarmConfig(int type, String deviceId) {
        return cloudReqGetDeviceAlarmConfigNative(type, deviceId, mNativeContextPointer);
    }

    public int cloudReqUpdateDeviceAlarmConfig(ArrayList<DeviceBean> deviceBeans, int type, String account, int enabled) {
        // The device count comes from the list itself, so the count and the contents can never
        // disagree.
        return cloudReqUpdateDeviceAlarmConfigNative(deviceBeans, deviceBeans.size(), type, account, enabled, mNativeContextPointer);
    }

    public int cloudReqMoveDeviceToOtherGroup(DeviceBean movedDevice, String originGroupName, String destGroupName) {
        // Wraps a single device in a one-element list so it can go through the multi-device move
        // request.
        ArrayList<DeviceBean> movedDeviceBeans = new ArrayList<>(1);
        movedDeviceBeans.add(movedDevice);
        return cloudReqMoveDevicesToOtherGroup(movedDeviceBeans, originGroupName, destGroupName);
    }

    public int cloudReqDeleteVisitHistories(String deviceId, int channelId, long[] endTimes) {
        // endTimes lists the end timestamps of the histories to delete for the given device and
        // channel.
        return cloudReqDeleteVisitHistoriesNative(mNativeContextPointer, deviceId, channelId, endTimes);
    }

    public int cloudReqGetVisitorList(String account, int type, boolean isFetchAllInfo, boolean isFetchPic) {
        return cloudReqGetVisitorListNative(mNativeContextPointer, account, type, isFetchAllInfo, isFetchPic);
    }

    public int cloudReqGetVisitorInfo(String account, int type, String id) {
        return cloudReqGetVisitorInfoNative(mNativeContextPointer, account, type, id);
    }

    public FollowedPersonBean cloudGetVisitorById(String followedId) {
        return cloudGetVisitorByIdNative(mNativeContextPointer, followedId);
    }

    public ArrayList<FollowedPersonBean> cloudGetVisitorList() {
        return cloudGetVisitorListNative(mNativeContextPointer);
    }

    public int cloudReqModifyVisitorComment(String account, int type, String id, String comment) {
        return cloudReqModifyVisitorCommentNative(mNativeContextPointer, account, type, id, comment);
    }

    public int cloudReqDeleteVisitor(String account, int type, String id) {
        return cloudReqDeleteVisitorNative(mNativeContextPointer, account, type, id);
    }

    public int cloudReqAddWatchedVistors(String account, int type, String[] ids) {
        return cloudReqAddWatchedVistorsNative(mNativeContextPointer, account, type, ids);
    }

    public int cloudReqCancelWatchedVisitors(String account, int type, String[] ids) {
        return cloudReqCancelWatchedVisitorsNative(mNativeContextPointer, account, type, ids);
    }

    public int cloudReqGetVisitorsForComparisonType(String account, int type, int comparisonType) {
        return cloudReqGetVisitorsForComparisonTypeNative(mNativeContextPointer, account, type, comparisonType);
    }

    public int cloudReqAddVisitorsIntoComparison(String account, int type, String[] ids, int comparisonType) {
        return cloudReqAddVisitorsIntoComparisonNative(mNativeContextPointer, account, type, ids, comparisonType);
    }

    public ArrayList<FollowedPersonBean> cloudGetLatestVisitorList() {
        return cloudGetLatestVisitorListNative(mNativeContextPointer);
    }

    public ArrayList<FollowedPersonBean> cloudGetVisitorListOfComparisonType(int allowType) {
        // Filters the visitors held natively by the given comparison type.
        return cloudGetVisitorListOfComparisonTypeNative(mNativeContextPointer, allowType);
    }

    public FollowedPersonBean cloudGetCurrentVisitor() {
        // Returns the visitor that the native context currently holds as current.
        return cloudGetCurrentVisitorNative(mNativeContextPointer);
    }

    public int cloudReqDeleteVisitorsFromComparison(String account, int type, String[] ids, int comparisonType) {
        return cloudReqDeleteVisitorsFromComparisonNative(mNativeContextPointer, account, type, ids, comparisonType);
    }

    public int cloudReqGetVisitorCountAtDate(String account, int type, String date) {
        return cloudReqGetVisitorCountAtDateNative(mNativeContextPointer, account, type, date);
    }

    public int cloudReqGetVisitorListFromHistory(String account, int type) {
        return cloudReqGetVisitorListFromHistoryNative(mNativeContextPointer, account, type);
    }

    public int cloudReqGetVisitorListFromHistoryForDate(String account, int type, String date) {
        return cloudReqGetVisitorListFromHistoryForDateNative(mNativeContextPointer, account, type, date);
    }

    public int cloudReqGetAllVisitHistories(String account, int type, long startTime, long endTime) {
        return cloudReqGetAllVisitHistoriesNative(mNativeContextPointer, account, type, startTime, endTime);
    }

    public int cloudReqSetVisitAlarmComparisonType(String account, int type, int comparisonType) {
        return cloudReqSetVisitAlarmComparisonTypeNative(mNativeContextPointer, account, type, comparisonType);
    }

    public int cloudReqSetVisitAlarmEnabled(String account, int type, boolean enabled) {
        return cloudReqSetVisitAlarmEnabledNative(mNativeContextPointer, account, type, enabled);
    }

    public int cloudReqGetVisitAlarmConfig(String account, int type) {
        return cloudReqGetVisitAlarmConfigNative(mNativeContextPointer, account, type);
    }

    public VisitAlarmConfigBean cloudGetVisitAlarmConfig() {
        // Returns the alarm config held natively, filled by cloudReqGetVisitAlarmConfig.
        return cloudGetVisitAlarmConfigNative(mNativeContextPointer);
    }

    public int cloudReqGetVisitorHistoryCountAtDate(String account, int type, String date) {
        return cloudReqGetVisitorHistoryCountAtDateNative(mNativeContextPointer, account, type, date);
    }

    public int cloudReqGetVisitorHistoryCalendar(String date, int fetchFilterType, String deviceId, String startDate) {
        return cloudReqGetVisitorHistoryCalendarNative(mNativeContextPointer, date, fetchFilterType, deviceId, startDate);
    }

    public int cloudReqGetRingAlarmConfig(String account, int type) {
        return cloudReqGetRingAlarmConfigNative(mNativeContextPointer, account, type);
    }

    public int cloudReqModifyRingAlarmConfig(String account, int type, boolean enabled) {
        return cloudReqModifyRingAlarmConfigNative(mNativeContextPointer, account, type, enabled);
    }

    public int cloudReqGetRingHistoryCountOfDate(String account, int type, String date) {
        return cloudReqGetRingHistoryCountOfDateNative(mNativeContextPointer, account, type, date);
    }

    public int cloudReqGetRingHistoryList(String account, int type, long startTime, long endTime) {
        return cloudReqGetRingHistoryListNative(mNativeContextPointer, account, type, startTime, endTime);
    }

    public int cloudReqDeleteRingHistoryList(String account, int type, int delete_ring_history_num, long[] delete_ring_history_timestamp_array) {
        // Here the count is passed explicitly next to the timestamp array, unlike the other array
        // arguments in this class. Callers must keep the two consistent.
        return cloudReqDeleteRingHistoryListNative(mNativeContextPointer, account, type, delete_ring_history_num, delete_ring_history_timestamp_array);
    }

    public int cloudReqCleanAllRingHistoryList(String account, int type) {
        return cloudReqCleanAllRingHistoryListNative(mNativeContextPointer, account, type);
    }

    public ArrayList<CallRecordBean> cloudGetRingHistoryList() {
        // Returns the ring history held natively, filled by cloudReqGetRingHistoryList.
        return cloudGetRingHistoryListNative(mNativeContextPointer);
    }

    public int cloudReqCheckWifiStrength(int deviceIDType) {
        // The handle comes last for the Wi-Fi strength calls as well.
        return cloudReqCheckWifiStrengthNative(deviceIDType,mNativeContextPointer);
    }

    public int cloudCancelCheckWifiStrength(int deviceIDType) {
        return cloudCancelCheckWifiStrengthNative(deviceIDType,mNativeContextPointer);
    }


    public int cloudReqUploadFeedback(String userName, String questionType, String mailAddress, String feedBack, String phoneNum, String address) {
        return cloudReqUploadFeedbackNative(userName, questionType, mailAddress, feedBack, phoneNum, address, mNativeContextPointer);
    }

    public TPEditTextValidator.SanityCheckResult cloudSanityCheck(String value, String type, String maxLimit) {
        TPEditTextValidator.SanityCheckResult result = cloudSanityCheckNative(value, type, maxLimit, mNativeContextPointer);
        // Rebuilds the result with the same error code but with the message passed through
        // replaceErrorMsg. The object returned by the native check is not passed out directly.
        return new TPEditTextValidator.SanityCheckResult(result.errorCode, replaceErrorMsg(result.errorMsg));
    }

    /**
     * Builds the hour-grouped cloud storage event list for one day, for display. Returns an empty
     * list when there are no events in the range.
     */
    public ArrayList<CloudStorageRecordGroupInfo> cloudStorageCreateDataListForUI(long startTimeInMillis, String deviceID, int channelID) {

        Calendar startTime = DeviceUtils.getStartOfDayCalendar(startTimeInMillis);

        ArrayList<CloudStorageRecordGroupInfo> dataList = new ArrayList<>();

        // Only events from the start of the given time's day up to the end of the same calendar
        // day are fetched, using the day end of the start time's year, month and day.
        ArrayList<CloudStorageEvent> eventList
                = cloudStorageGetEventListByTime(deviceID, channelID, startTime.getTimeInMillis(), DeviceUtils.getDayEndTimeInMillis(startTime.get(Calendar.YEAR), startTime.get(Calendar.MONTH), startTime.get(Calendar.DAY_OF_MONTH)));

        // The sort happens before grouping, so groups are created in time order, and LinkedHashMap
        // keeps that insertion order for the result list. Each group is sorted again at line 102,
        // but since the whole list was already sorted, the order inside each group does not
        // change.
        Collections.sort(eventList);

        if (eventList.isEmpty()) {
            return dataList;
        }

        // events grouped by the hour they start in, counted from the start time
        LinkedHashMap<String, ArrayList<CloudStorageEvent>> linkedHashMap = new LinkedHashMap<>();

        for (CloudStorageEvent item : eventList) {
            long timestamp = item.getStartTimeStamp();
            // Each event is keyed by the number of whole hours between the day's start time and
            // the event's start, rendered through the group format string. For example, with a
            // 00:00 start, an event at 02:45 gives (9900000 / 1000 / 3600) = 2, so it joins the
            // same group as an event at 02:05. Integer division truncates toward zero, so an event
            // starting before the start time by less than an hour also lands in hour 0.
            String time = DateFormatUtils.format(IPCApplication.instance.getString(R.string.cloud_storage_list_group_formatter), (timestamp - startTime.getTimeInMillis()) / 1000L / 3600L);

            if (linkedHashMap.containsKey(time)) {
                linkedHashMap.get(time).add(item);
            } else {
                ArrayList<CloudStorageEvent> itemGroupList = new ArrayList<>();
                itemGroupList.add(item);
                linkedHashMap.put(time, itemGroupList);
            }
        }

        // This branch is unreachable when the event list is non-empty, because every event creates
        // or joins a group. It returns an empty list as a fallback.
        if (linkedHashMap.isEmpty()) {
            return dataList;
        } else {
            Set<String> keys = linkedHashMap.keySet();
            for (String curGroupTime : keys) {
                Collections.sort(linkedHashMap.get(curGroupTime));
                dataList.add(new CloudStorageRecordGroupInfo(curGroupTime, linkedHashMap.get(curGroupTime)));
            }

            return dataList;
        }
    }

    public String cloudStorageGetAliNotifyUrl() {
        return cloudStorageGetAliNotifyUrlNative(mNativeContextPointer);
    }

    public ArrayList<CloudStorageServiceInfo> cloudStorageGetCompanyServiceList() {
        return cloudStorageGetCompanyServiceListNative(mNativeContextPointer);
    }

    public CloudStorageServiceInfo cloudStorageGetCurServiceInfo(String deviceID, int channelID) {

        // The returned object is dereferenced without a null check, so a null result from native
        // throws NullPointerException here.
        CloudStorageServiceInfo serviceInfo = cloudStorageGetCurServiceInfoNative(mNativeContextPointer, deviceID, channelID, 0);
        // Service type is forced to 0 to match the last argument passed to the native query.
        serviceInfo.setServiceType(0);

        return serviceInfo;
    }

    public CloudStorageServiceInfo cloudStorageGetCurrentCompanyShareService() {
        return cloudStorageGetCurrentCompanyShareServiceNative(mNativeContextPointer);
    }

    public ReceiptDeliveryBean cloudStorageGetDelivery(int id) {
        return cloudStorageGetDeliveryNative(mNativeContextPointer, id);
    }

    public ArrayList<ReceiptDeliveryBean> cloudStorageGetDeliveryList() {
        return cloudStorageGetDeliveryListNative(mNativeContextPointer);
    }

    public boolean cloudStorageGetDeviceProbation(String deviceID) {
        return cloudStorageGetDeviceProbationNative(mNativeContextPointer, deviceID);
    }

    public ArrayList<CloudStorageRecordBean> cloudStorageGetDevsWithEventRecord() {
        return cloudStorageGetDevsWithEventRecordNative(mNativeContextPointer);
    }

    public ArrayList<CloudStorageEvent> cloudStorageGetEventList(String deviceID, int channelID) {
        // The final argument 0 requests the full event list. The latest-event variant passes 1
        // instead.
        return cloudStorageGetEventListNative(mNativeContextPointer, deviceID, channelID, 0);
    }

    public ArrayList<CloudStorageEvent> cloudStorageGetEventListByTime(String deviceID, int channelID, long startTimeInMillis, long endTimeInMillis) {
        return cloudStorageGetEventListByTimeNative(mNativeContextPointer, deviceID, channelID, startTimeInMillis, endTimeInMillis);
    }

    public boolean cloudStorageGetHasDevsWithEventRecord() {
        return cloudStorageGetHasDevsWithEventRecordNative(mNativeContextPointer);
    }

    public boolean cloudStorageGetIfCanDownloadInMobileNetwork() {
        return cloudStorageGetIfCanDownloadInMobileNetworkNative(mNativeContextPointer);
    }

    public ArrayList<ReceiptBean> cloudStorageGetInvoices(ArrayList<String> invoiceIds) {
        // The list size is passed alongside the list. A null invoiceIds throws
        // NullPointerException here.
        return cloudStorageGetInvoiceNative(mNativeContextPointer, invoiceIds, invoiceIds.size());
    }

    public ArrayList<CloudStorageEvent> cloudStorageGetLatestEventList(String deviceID, int channelID) {
        // The same native query as cloudStorageGetEventList, but with mode 1 for the latest
        // events.
        return cloudStorageGetEventListNative(mNativeContextPointer, deviceID, channelID, 1);
    }

    public ReceiptBean cloudStorageGetLatestInvoice() {
        return cloudStorageGetLatestInvoiceNative(mNativeContextPointer);
    }

    public CloudStorageOrderBean cloudStorageGetLatestOrder() {
        return cloudStorageGetLatestOrderNative(mNativeContextPointer);
    }

    public CloudStorageOrderBean cloudStorageGetOrder(String id) {
        return cloudStorageGetOrderNative(mNativeContextPointer, id);
    }

    public ArrayList<CloudStorageOrderBean> cloudStorageGetOrderList() {
        return cloudStorageGetOrderListNative(mNativeContextPointer);
    }

    public ArrayList<CloudStorageServiceInfo> cloudStorageGetServiceInfos(String deviceID, int channelID) {
        return cloudStorageGetServiceInfosNative(mNativeContextPointer, deviceID, channelID, 0);
    }

    public String cloudStorageGetShopUrl() {
        return cloudStorageGetShopUrlNative(mNativeContextPointer);
    }

    public ArrayList<ServeTransBean> cloudStorageGetTransferDevices() {
        return cloudStorageGetTransferDevicesNative(mNativeContextPointer);
    }

    public boolean cloudStorageHasItemInfoOnDate(String devID, int channelID, String time) {
        return cloudStorageHasItemInfoOnDateNative(mNativeContextPointer, devID, channelID, time);
    }

    public boolean cloudStorageInquireDeviceInCompanyShare(String deviceId, int channelId) {
        return cloudStorageInquireDeviceInCompanyShareNative(mNativeContextPointer, deviceId, channelId);
    }

    public ArrayList<ReceiptAddressProvinceBean> cloudStorageReceiptGetAddress(String provinceCode) {
        return cloudStorageReceiptGetAddressNative(mNativeContextPointer, provinceCode);
    }

    public int cloudStorageReqAddDelivery(ReceiptDeliveryBean bean) {
        return cloudStorageReqAddDeliveryNative(mNativeContextPointer, bean);
    }

    public int cloudStorageReqAddInvoice(ReceiptBean bean) {
        return cloudStorageReqAddInvoiceNative(mNativeContextPointer, bean);
    }

    public int cloudStorageReqAddValidDevicesInCompanyShare(ArrayList<BusinessShareDeviceBean> devices, int operation) {
        return cloudStorageReqAddValidDevicesInCompanyShareNative(mNativeContextPointer, devices, operation);
    }

    public int cloudStorageReqAutoStartService(String deviceID, int channelID, int availableDays) {
        return cloudStorageReqAutoStartServiceNative(mNativeContextPointer, deviceID, channelID, availableDays);
    }

    public int cloudStorageReqCheckProbation(final String deviceID) {
        return cloudStorageReqCheckProbationNative(mNativeContextPointer, deviceID);
    }

    public int cloudStorageReqCreateOrder(CloudStorageOrderBean orderBean) {
        return cloudStorageReqCreateOrderNative(mNativeContextPointer, orderBean, 0);
    }

    public int cloudStorageReqDeleteDelivery(int id) {
        return cloudStorageReqDeleteDeliveryNative(mNativeContextPointer, id);
    }

    public int cloudStorageReqDeleteEventList(String deviceID, int channelID, long[] eventIDs) {
        return cloudStorageReqDeleteEventListNative(mNativeContextPointer, deviceID, channelID, eventIDs);
    }

    public int cloudStorageReqDeleteValidDevicesInCompanyShare(ArrayList<BusinessShareDeviceBean> devices, int operation) {
        return cloudStorageReqDeleteValidDevicesInCompanyShareNative(mNativeContextPointer, devices, operation);
    }

    public int cloudStorageReqEditDelivery(ReceiptDeliveryBean bean) {
        return cloudStorageReqEditDeliveryNative(mNativeContextPointer, bean);
    }

    public int cloudStorageReqEnableService(String deviceId, int channelId, String serviceId, boolean enable) {
        return cloudStorageReqEnableServiceNative(mNativeContextPointer, deviceId, channelId, serviceId, enable);
    }

    public int cloudStorageReqGetAllDevsEventRecordNumForDate(String date) {
        return cloudStorageReqGetAllDevsEventRecordNumNative(mNativeContextPointer, date);
    }

    public int cloudStorageReqGetCompanyServiceList(boolean local) {
        return cloudStorageReqGetCompanyServiceListNative(mNativeContextPointer, local);
    }

    public int cloudStorageReqGetCurrentCompanyShareService() {
        return cloudStorageReqGetCurrentCompanyShareServiceNative(mNativeContextPointer);
    }

    public int cloudStorageReqGetDeliveries() {
        return cloudStorageReqGetDeliveriesNative(mNativeContextPointer);
    }

    public int cloudStorageReqGetDevsWithEventRecord() {
        return cloudStorageReqGetDevsWithEventRecordNative(mNativeContextPointer);
    }

    public int cloudStorageReqGetEventCalendar(String deviceID, int channelID, String startTime, String endTime) {
        return cloudStorageReqGetEventCalendarNative(mNativeContextPointer, deviceID, channelID, startTime, endTime);
    }

    public int cloudStorageReqGetEventCountOfDate(String deviceID, int channelID, String time) {
        return cloudStorageReqGetEventCountOfDateNative(mNativeContextPointer, deviceID, channelID, time);
    }

    public int cloudStorageReqGetEventList(String deviceID, int channelID, boolean hasMorePage) {
        return cloudStorageReqGetEventListNative(mNativeContextPointer, deviceID, channelID, hasMorePage);
    }

    public int cloudStorageReqGetEventListOneDay(String deviceID, int channelID, long startTimeInMillisecond, long endTImeInMillisecond) {
        return cloudStorageReqGetEventListOneDayNative(mNativeContextPointer, deviceID, channelID, startTimeInMillisecond, endTImeInMillisecond);
    }

    public int cloudStorageReqGetInvoices(ArrayList<String> invoiceIds) {
        // The size is passed along with the list, so the list must not be null.
        return cloudStorageReqGetInvoicesNative(mNativeContextPointer, invoiceIds, invoiceIds.size());
    }

    public int cloudStorageReqGetLatestServiceInfo(String deviceId, int channelId) {
        return cloudStorageReqGetLatestServiceInfoNative(mNativeContextPointer, deviceId, channelId);
    }

    public int cloudStorageReqGetOrders(int num, boolean local) {
        return cloudStorageReqGetOrdersNative(mNativeContextPointer, num, local);
    }

    public int cloudStorageReqGetPredictServiceEndTime(String devID, int channelID, String startTime) {
        return cloudStorageReqGetPredictServiceEndTimeNative(mNativeContextPointer, devID, channelID, startTime);
    }

    public int cloudStorageReqGetServiceInfo(String deviceID, int channelID) {
        return cloudStorageReqGetServiceInfoNative(mNativeContextPointer, deviceID, channelID, 0);
    }

    public int cloudStorageReqGetServiceList(String deviceID, int channelID, boolean hasMorePage) {
        return cloudStorageReqGetServiceListByPageNative(mNativeContextPointer, deviceID, channelID, hasMorePage, 0);
    }

    public int cloudStorageReqGetTransferedDevicesByPage(boolean more) {
        return cloudStorageReqGetTransferedDevicesByPageNative(mNativeContextPointer, more, 0);
    }

    public int cloudStorageReqGetValidDevicesOfCompanyShare() {
        return cloudStorageReqGetValidDevicesOfCompanyShareNative(mNativeContextPointer);
    }

    public int cloudStorageReqInquireDeviceInCompanyShare(String deviceId, int channelId) {
        return cloudStorageReqInquireDeviceInCompanyShareNative(mNativeContextPointer, deviceId, channelId);
    }

    public int cloudStorageReqInquireOrderById(String id) {
        return cloudStorageReqInquireOrderByIdNative(mNativeContextPointer, id);
    }

    public int cloudStorageReqOpenProbationService(String deviceID, int channelID, int type) {
        return cloudStorageReqOpenProbationServiceNative(mNativeContextPointer, deviceID, channelID, type, 0);
    }

    public int cloudStorageReqPayOrder(String orderId, int amount) {
        return cloudStorageReqPayOrderNative(mNativeContextPointer, orderId, amount);
    }

    public int cloudStorageReqStartService(String deviceId, int channelId, String orderId) {
        return cloudStorageReqStartServiceNative(mNativeContextPointer, deviceId, channelId, orderId);
    }

    public int cloudStorageReqTransferServices(String deviceID, int channelID, String name, int timesUsed) {
        return cloudReqTransferServicesNative(mNativeContextPointer, deviceID, channelID, name, timesUsed, 0);
    }

    public int cloudStorageReqUpdateOrdersState(ArrayList<CloudStorageOrderBean> curOrderBeans, int state) {
        // The order count is passed as curOrderBeans.size(), so the list must not be null.
        return cloudStorageReqUpdateOrdersStateNative(mNativeContextPointer, curOrderBeans, curOrderBeans.size(), state);
    }

    public TPEditTextValidator.SanityCheckResult cloudStorageSanityCheck(String value, String type, String maxLimit) {
        TPEditTextValidator.SanityCheckResult result = cloudStorageSanityCheckNative(value, type, maxLimit, mNativeContextPointer);
        // Like cloudSanityCheck, but uses the cloud-storage native check. The message is rewritten
        // through replaceErrorMsg, and the code is kept.
        return new TPEditTextValidator.SanityCheckResult(result.errorCode, replaceErrorMsg(result.errorMsg));
    }

    public int cloudStorageSetIfCanDownloadInMobileNetwork(boolean set) {
        return cloudStorageSetIfCanDownloadInMobileNetworkNative(mNativeContextPointer, set);
    }

    /**
     * Each window controller is deinitialized and its field set to null. Calling this more than
     * once is harmless, because a field that is already null is skipped.
     */
    public void deInitWindowController() {
        if (mWindowControllerPreview != null) {
            mWindowControllerPreview.deInit();
            mWindowControllerPreview = null;
        }

        if (mWindowControllerPlayback != null) {
            mWindowControllerPlayback.deInit();
            mWindowControllerPlayback = null;
        }

    }

    public int devDeleteSnapshotIfNeed(String snapshotFullPathName) {
        return devDeleteSnapshotIfNeedNative(mNativeContextPointer, snapshotFullPathName);
    }

    public AlarmAudioTypeCapabilityBean devGetAlarmAudioTypeCapabilityBean(long devID, int channelID, int capabilityMode) {
        return devGetAlarmAudioTypeCapabilityBeanNative(mNativeContextPointer, devID, channelID, capabilityMode);
    }

    public ArrayList<RecordPlanBean> devGetAlarmingScheduleBeans(long devID, int channelID, boolean isPushAlarm, int alarmMsgTypeCapability, int linkageMode) {
        // The boolean is passed to native as 1 for true and 0 for false.
        return devGetAlarmingScheduleBeansNative(mNativeContextPointer, devID, channelID, isPushAlarm ? 1 : 0, alarmMsgTypeCapability, linkageMode);
    }

    public void devGetAlbumResetPlaybackUserID(long devID, int channelID) {
        devGetAlbumResetPlaybackUserIDNative(mNativeContextPointer, devID, channelID);
    }

    public String devGetAlbumSaveUri(long devID, int channelID, int channelType) {
        // The native call takes channelType before channelID, which is the opposite of this
        // method's parameter order.
        return devGetAlbumSaveUriNative(mNativeContextPointer, devID, channelType, channelID);
    }

    public ArrayList<IPCPresetParam> devGetAllDBPreset() {
        return devGetAllDBPresetNative(mNativeContextPointer);
    }

    @Override
    public ArrayList<DeviceBean> devGetAllDeviceList() {
        // Merges the device lists for types 0 and 1 into one list. Entries of type 0 come first,
        // followed by the type 1 entries that are not duplicates.
        ArrayList<DeviceBean> allDevList = devGetDeviceList(0);
        ArrayList<DeviceBean> groupedDevList = devGetDeviceList(1);

        // Uses an explicit iterator so matching entries can be removed during the loop. Removing
        // from the list inside a for-each would throw ConcurrentModificationException.
        Iterator<DeviceBean> iter = groupedDevList.iterator();
        while (iter.hasNext()) {
            DeviceBean item = iter.next();
            // Every grouped device is marked as list type 1 before the duplicate check, including
            // those that are then removed. The first list's entries keep whatever list type they
            // already had.
            item.setListType(1);
            for (DeviceBean allDev: allDevList) {
                // Device IDs are compared with ==, so getDeviceID must return a primitive for this
                // to match by value. A grouped device that also appears in the first list is
                // dropped from the grouped list, so each device appears once in the result and
                // keeps the first list's entry.
                if (item.getDeviceID() == allDev.getDeviceID()) {
                    // already contained in the first list
                    iter.remove();
                    break;
                }
            }
        }

        allDevList.addAll(groupedDevList);

        // NVR channels take their parent device's list type. This pass must come after the merge,
        // so channels of grouped devices get type 1. Non-NVR devices, and NVRs whose channel list
        // is null or empty, are left untouched.
        for (DeviceBean device : allDevList) {
            if (!device.isNVR()) {
                continue;
            }

            ArrayList<ChannelBean> channelList = device.getChannelList();
            if (channelList == null || channelList.size() == 0) {
                continue;
            }
            for (ChannelBean channel : channelList) {
                channel.setListType(device.getListType());
            }
        }

        return allDevList;
    }

    public ArrayList<CloudStorageEvent> devGetAllFaceEvents(long mac, int channelID) {
        return devGetAllFaceEventsNative(mNativeContextPointer, mac, channelID);
    }

    public ArrayList<FollowedPersonBean> devGetAllFaceListOrderedByStartTimestamp(long mac, int channelID) {
        ArrayList<FollowedPersonBean> array = new ArrayList<>();
        ArrayList<FollowedPersonBean> knownPersonArray = devGetFaceList(mac, channelID, false);
        // The list fetched with true is added before the list fetched with false. Because the sort
        // is stable, entries that tie on the second keep this order, with the true list ahead.
        array.addAll(devGetFaceList(mac, channelID, true));
        array.addAll(knownPersonArray);
        // newest start time first
        Collections.sort(array, new Comparator<FollowedPersonBean>() {
            @Override
            public int compare(FollowedPersonBean firstPerson, FollowedPersonBean secondPerson) {
                // Sorts newest first by comparing start timestamps in whole seconds. Two faces
                // less than a second apart compare as equal and keep their relative order from the
                // merge below, since Collections.sort is stable. A gap of more than about 68 years
                // in seconds would overflow the int cast and flip the order.
                return (int) ((secondPerson.getStartTimeStamp() - firstPerson.getStartTimeStamp()) / 1000L);
            }
        });
        return array;
    }

    public ArrayList<BusinessShareDeviceBean> devGetBusinessCandidateDeviceList() {
        return devGetBusinessCandidateDeviceListNative(mNativeContextPointer);
    }

    public ArrayList<BusinessShareDeviceBean> devGetBusinessDisabledDeviceList() {
        return devGetBusinessDisabledDeviceListNative(mNativeContextPointer);
    }

    public ArrayList<BusinessShareDeviceBean> devGetBusinessValidDeviceList() {
        return devGetBusinessValidDeviceListNative(mNativeContextPointer);
    }

    public CPEInfo devGetCPEInfo(long deviceId, int channelId) {
        return devGetCPEInfoNative(mNativeContextPointer, deviceId, channelId);
    }

    @Override
    public ArrayList<DeviceBean> devGetCanPreviewDeviceList(int type) {
        return devGetCanPreviewDeviceListNative(mNativeContextPointer, type);
    }

    public int devGetChannelsInfo(long devID, int channelID) {
        return devGetChannelsInfoNative(mNativeContextPointer, devID, channelID);
    }

    public ArrayList<ChmAddingDeviceBean> devGetChmAddingDevices(long mac, int channelID) {
        return devGetChmAddingDevicesNative(mNativeContextPointer, mac, channelID);
    }

    public ArrayList<DeviceClientConnectionBean> devGetClientConnectionInfos(long devID, int channelID) {
        ArrayList<DeviceClientConnectionBean> bean = devGetClientConnectionInfosNative(mNativeContextPointer, devID, channelID);
        // A null result from native is turned into an empty list, so callers never get null. An
        // empty result is also replaced with a fresh empty list.
        return bean == null || bean.isEmpty() ? new ArrayList<DeviceClientConnectionBean>() : bean;
    }

    public String devGetClockLocalTime(long devID, int channelID, int feature) {
        return devGetClockLocalTimeNative(mNativeContextPointer, devID, channelID, feature);
    }

    public int devGetCloudServerCheck(String certificateID, int certificateType) {
        return devGetCloudServerCheckNative(certificateID, certificateType, mNativeContextPointer);
    }

    public ArrayList<PlanBean> devGetCloudStorageUploadPlan(long mDevID, int mChannelID, int mCloudStorageEventType) {
        return devGetCloudStorageUploadPlanNative(mNativeContextPointer, mDevID, mChannelID, mCloudStorageEventType);
    }

    public int devGetCloudStorageUploadStrategy(long mDevID, int mChannelID, int mCloudStorageEventType) {
        return devGetCloudStorageUploadStrategyNative(mNativeContextPointer, mDevID, mChannelID, mCloudStorageEventType);
    }

    public int[] devGetCondenseVideoInterval(long devID, int channelID) {
        return devGetCondenseVideoIntervalNative(mNativeContextPointer, devID, channelID);
    }

    public String devGetCoverUri(long devID, int channelID) {
        return devGetCoverUriNative(mNativeContextPointer, devID, channelID);
    }

    public ArrayList<RegionInfo> devGetCovertRegionInfos(long devID, int channelID, int privacyMaskChannelTypeIPC) {
        return devGetCovertRegionInfosNative(mNativeContextPointer, devID, channelID, privacyMaskChannelTypeIPC);
    }

    public ArrayList<RecordPlanBean> devGetCustomAlarmingScheduleBeans(long devID, int channelID) {
        return devGetCustomAlarmingScheduleBeansNative(mNativeContextPointer, devID, channelID);
    }

    public DstInfoBean devGetDSTInfo(long devId, int channelId) {
        DstInfoBean bean = devGetDSTInfoNative(mNativeContextPointer, devId, channelId);
        // When native returns null, a DstInfoBean built from (0, 0L, 0L) is returned instead, so
        // callers never receive null.
        return bean == null ? new DstInfoBean(0, 0L, 0L) : bean;
    }

    public DetectionInfoBean devGetDetectionInfo(long devId, int channelId, int detectionType) {
        return devGetDetectionInfoNative(mNativeContextPointer, devId, channelId, detectionType);
    }

    public ArrayList<RegionInfo> devGetDetectionRegionInfo(long devID, int channelID, int channelType) {
        return devGetDetectionRegionInfoNative(mNativeContextPointer, devID, channelID, channelType);
    }











    public PlanBean devGetDeviceAlarmPlan(long devId, int channelId, int listType){
        return devGetDeviceAlarmPlanNative(this.mNativeContextPointer,devId,channelId,listType);
    }









    /**
     * Looks a device up by its cloud ID. The third argument of -1 is the value this class uses
     * whenever the caller gives no channel.
     */
    public DeviceBean devGetDeviceBeanByCloudId(String cloudDeviceId, int listType) {
        return devGetDeviceBeanByCloudId(cloudDeviceId, listType, -1);
    }

    @Override
    public DeviceBean devGetDeviceBeanById(long devId, int listType) {
        return devGetDeviceBeanById(devId, listType, -1);
    }









    @Override
    public ArrayList<DeviceBean> devGetDeviceList(int listType) {
        return devGetDeviceListNative(this.mNativeContextPointer, listType);
    }


    public ArrayList<DeviceBean> devGetDeviceListInListTypeOnly(int listType) {
        return devGetDeviceListInListTypeOnlyNative(this.mNativeContextPointer, listType);
    }









    /**
     * Shares one native call with devGetDeviceListOnDiskStatus. The last argument is 1 here and 0
     * there, and that flag is the only difference between the two.
     */
    public ArrayList<DeviceBean> devGetDeviceListOnDiskDetectStatus(int listType, int hdPart) {
        return devGetDeviceListOnDiskStatusNative(this.mNativeContextPointer, listType, hdPart, 1);
    }

    public ArrayList<DeviceBean> devGetDeviceListOnDiskStatus(int listType, int hdPart) {
        return devGetDeviceListOnDiskStatusNative(this.mNativeContextPointer, listType, hdPart, 0);
    }

    public ArrayList<DeviceBean> devGetDeviceListWithoutShare(int listType) {
        return devGetDeviceListWithoutShareNative(this.mNativeContextPointer, listType);
    }



    public boolean devGetDeviceOfflineSubscribe(@NonNull String deviceID) {
        return devGetDeviceOfflineSubscribeNative(mNativeContextPointer, deviceID);
    }

    public String devGetDeviceOfflineTime(long jid, int lstId) {
        return devGetDeviceOfflineTimeNative(this.mNativeContextPointer, jid, lstId);
    }









    public IPCDisplayConfigInfo devGetDisplayConfig(long devId, int channelId) {
        return devGetDisplayConfigNative(mNativeContextPointer, devId, channelId);
    }









    public ArrayList<CameraDisplayProbeDeviceBean> devGetDisplayDiscoverProbeDevices(long deviceId, int channelId) {
        return devGetDisplayDiscoverProbeDevicesNative(mNativeContextPointer, deviceId, channelId);
    }









    public ArrayList<DeviceExternalHardDiskInfo> devGetExternalHardDiskInfos(long deviceId, int channelId, int listType) {
        return devGetExternalHardDiskInfosNative(this.mNativeContextPointer, deviceId, channelId, listType);
    }









    public FaceComparisonGroupInfo devGetFaceComparisonCurrentModeGroupInfo(long devId, int channelId, boolean isLocal) {
        // The native side takes isLocal as an int, 1 for true and 0 for false. The other face
        // methods convert it the same way.
        return devGetFaceComparisonCurrentModeGroupInfoNative(mNativeContextPointer, devId, channelId, isLocal ? 1 : 0);
    }









    public ArrayList<CloudStorageEvent> devGetFaceEvents(long devId, int channelId, int dataStorageType, boolean isLocal) {
        return devGetFaceEventsNative(mNativeContextPointer, devId, channelId, dataStorageType, isLocal ? 1 : 0);
    }

    /**
     * Builds the face-event list shown in the UI, grouped by hour. isShowAll fetches every face
     * event and ignores dataStorageType and isLocal. If there are no events, the result is an
     * empty list, never null.
     */
    public ArrayList<CloudStorageRecordGroupInfo> devGetFaceEventsForUI(long timeStamp, long devId, int channelId, boolean isShowAll, boolean isLocal, int dataStorageType) {
        Calendar instance = DeviceUtils.getCalendarFromTimeStamp(timeStamp);
        ArrayList<CloudStorageEvent> devGetFaceEvents;
        ArrayList<CloudStorageRecordGroupInfo> arrayList = new ArrayList<>();
        if (isShowAll) {
            devGetFaceEvents = devGetAllFaceEvents(devId, channelId);
        } else {
            devGetFaceEvents = devGetFaceEvents(devId, channelId, dataStorageType, isLocal);
        }
        // The events are sorted before grouping, so the groups are created in the events' sorted
        // order.
        Collections.sort(devGetFaceEvents);
        if (!devGetFaceEvents.isEmpty()) {
            // Group the events by the hour offset from the reference time, keeping insertion order
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            Iterator<CloudStorageEvent> it = devGetFaceEvents.iterator();
            while (it.hasNext()) {
                CloudStorageEvent next = it.next();
                // The group key is the whole number of hours between the event start and the
                // reference calendar time. For example, a start 2h30m after the reference gives
                // 9,000,000 ms / 1000 / 3600 = 2. Integer division truncates toward zero, so
                // starts 30 minutes before and 30 minutes after the reference both give 0 and
                // share a group.
                String groupKey = DateFormatUtils.format(IPCApplication.instance.getString(R.string.cloud_storage_list_group_formatter), ((next.getStartTimeStamp() - instance.getTimeInMillis()) / 1000) / 3600);
                if (linkedHashMap.containsKey(groupKey)) {
                    ((ArrayList) linkedHashMap.get(groupKey)).add(next);
                } else {
                    ArrayList group = new ArrayList();
                    group.add(next);
                    linkedHashMap.put(groupKey, group);
                }
            }
            if (!linkedHashMap.isEmpty()) {
                for (String groupKey : (Set<String>) linkedHashMap.keySet()) {
                    // Each group is sorted again before it is wrapped. This keeps the order within
                    // a group independent of how the events were inserted.
                    Collections.sort((List) linkedHashMap.get(groupKey));
                    arrayList.add(new CloudStorageRecordGroupInfo(groupKey, (ArrayList) linkedHashMap.get(groupKey)));
                }
            }
        }
        return arrayList;
    }









    public FollowedPersonBean devGetFaceInfoById(long devId, int channelId, int faceId, boolean isLocal) {
        return devGetFaceInfoByIdNative(mNativeContextPointer, devId, channelId, faceId, isLocal ? 1 : 0);
    }









    public ArrayList<FollowedPersonBean> devGetFaceList(long devId, int channelId, boolean isLocal) {
        return devGetFaceListNative(mNativeContextPointer, devId, channelId, isLocal ? 1 : 0);
    }

    /**
     * Returns the faces from the event list, newest start time first. A null or empty native
     * result becomes a new empty list.
     */
    public ArrayList<FollowedPersonBean> devGetFaceListByTime(long devId, int channelId, long timeStampFrom, long timeStampTo) {
        ArrayList<FollowedPersonBean> devGetFaceListInEventList = devGetFaceListInEventList(devId, channelId);
        if (devGetFaceListInEventList == null || devGetFaceListInEventList.isEmpty()) {
            return new ArrayList<>();
        }
        // Newest first
        Collections.sort(devGetFaceListInEventList, new Comparator<FollowedPersonBean>() {
            @Override
            public int compare(FollowedPersonBean lhs, FollowedPersonBean rhs) {
                return (int) (rhs.getStartTimeStamp() - lhs.getStartTimeStamp());
            }
        });
        return devGetFaceListInEventList;
    }

    public ArrayList<FollowedPersonBean> devGetFaceListInEventList(long devId, int channelId) {
        return devGetFaceListInEventListNative(mNativeContextPointer, devId, channelId);
    }









    public boolean devGetFirmwareUpdateSubscribe(@NonNull String deviceID) {
        return devGetFirmwareUpdateSubscribeNative(mNativeContextPointer, deviceID);
    }








    @Override
    public IPCDeviceForPreview devGetFirstDeviceForPreviewInCurrentGroupByListType(int listType) {
        return devGetFirstDeviceForPreviewInCurrentGroupByListTypeNative(mNativeContextPointer, listType);
    }








    public GreeterBean devGetGreeterConfig(long devId, int channelId) {
        return devGetGreeterConfigNative(mNativeContextPointer, devId, channelId);
    }

    @Override
    public DeviceBean devGetGroupDevice(String groupId, String deviceId, boolean withFilter) {
        return devGetGroupDeviceNative(IPCAppContext.this.mNativeContextPointer, groupId, deviceId);
    }



    @Override
    public ArrayList<DeviceBean> devGetGroupDeviceList(String groupId) {
        return devGetGroupDeviceListNative(IPCAppContext.this.mNativeContextPointer, groupId);
    }


    @Override
    public ArrayList<DeviceBean> devGetGroupDeviceListForMainActivity(String groupId) {
        // This is the main-screen variant and uses the filtered list. devGetGroupSelectCameraList
        // asks for the same list unfiltered.
        return devGetGroupDeviceListWithFilter(groupId, true);
    }


    public ArrayList<DeviceBean> devGetGroupSelectCameraList(String groupId) {
        return devGetGroupDeviceListWithFilter(groupId, false);
    }









    public boolean devGetHasDeviceById(long devId, int channelId, int listType) {
        return devGetHasDeviceByIdNavite(mNativeContextPointer, devId, channelId, listType);
    }

    public int devGetHasFWNewNotify(long devId, int listType) {
        return devGetHasFWNewNotifyNative(mNativeContextPointer, devId, listType);
    }





    public boolean devGetHasUnformattedSDDevice(int listType) {
        return devGetHasUnformattedSDDeviceNative(this.mNativeContextPointer, listType);
    }









    public String devGetIPCRecoveryInfo() {
        return devGetIPCRecoveryInfoNative(mNativeContextPointer);
    }









    public boolean devGetIfNeedUpgradePreset() {
        return devGetIfNeedUpgradePresetNative(this.mNativeContextPointer);
    }









    public boolean devGetIsPasswordInvalid(long devId) {
        return devGetIsPasswordInvalidNative(mNativeContextPointer, devId);
    }









    public LTEInfoBean devGetLTEInfo(long devId, int channelId) {
        return devGetLTEInfoNative(mNativeContextPointer, devId, channelId);
    }

    public LTETrafficAndLimitBean devGetLTETrafficLimit(long devId, int channelId) {
        return devGetLTETrafficLimitNative(mNativeContextPointer, devId, channelId);
    }









    public LampBean devGetLampBean(long devId, int channelId, int listType) {
        return devGetLampBeanNative(mNativeContextPointer, devId, channelId, listType);
    }









    public ArrayList<LineCrossingDetectPolylineRegionInfo> devGetLineCrossingDetectPolylineRegionInfos(long devId, int channelId, int listType) {
        return devGetLineCrossingDetectPolylineRegionInfosNative(mNativeContextPointer, devId, channelId, listType);
    }

    public ArrayList<LineCrossingDetectRegionInfo> devGetLineCrossingDetectRegionInfos(long devId, int channelId, int listType) {
        return devGetLineCrossingDetectRegionInfosNative(mNativeContextPointer, devId, channelId, listType);
    }







    public LinkageCapabilityBean devGetLinkageCapabilityBean(long devId, int channelId, int listType) {
        return devGetLinkageCapabilityBeanNative(mNativeContextPointer, devId, channelId, listType);
    }









    public int devGetLoadListTaskID(int listType) {
        return devGetLoadListTaskIDNative(mNativeContextPointer, listType);
    }



    public int devGetLoadRemoteAndLocalDeviceTaskID() {
        return devGetLoadRemoteAndLocalDeviceTaskIDNative(mNativeContextPointer);
    }



    @Override
    public ArrayList<DeviceBean> devGetLocalDeviceList() {
        // List type 1 is the local device list.
        ArrayList<DeviceBean> devGetDeviceList = devGetDeviceList(1);
        // NVR channels take the list type of their device
        for (DeviceBean deviceBean : devGetDeviceList) {
            if (deviceBean.isNVR()) {
                ArrayList<ChannelBean> channelList = deviceBean.getChannelList();
                // A null or empty channel list is skipped.
                if (channelList != null && channelList.size() != 0) {
                    Iterator<ChannelBean> it = channelList.iterator();
                    while (it.hasNext()) {
                        it.next().setListType(deviceBean.getListType());
                    }
                }
            }
        }
        return devGetDeviceList;
    }









    public DstManualInfoBean devGetManualDstInfo(long devId, int channelId, int listType) {
        return devGetDstManualInfoNative(mNativeContextPointer, devId, channelId, listType);
    }









    public DeviceMissingExternalHardDiskInfo devGetMissingExternalHardDiskInfo(long devId, int channelId, int listType) {
        return devGetMissingExternalHardDiskInfoNative(this.mNativeContextPointer, devId, channelId, listType);
    }

    public ArrayList<PolygonRegionInfo> devGetMotionDetPolygonRegionInfos(long devId, int channelId, int listType) {
        return devGetMotionDetPolygonRegionInfoNative(IPCAppContext.this.mNativeContextPointer, devId, channelId, listType);
    }

    public ArrayList<RegionInfo> devGetMotionDetRegionInfos(long devId, int channelId, int listType) {
        return devGetMotionDetRegionInfosNative(IPCAppContext.this.mNativeContextPointer, devId, channelId, listType);
    }









    public IPCMotorCapabilityBean devGetMotorCapability(long devId, int channelId, int listType) {
        return devGetMotorCapabilityNative(mNativeContextPointer, devId, channelId, listType);
    }









    public ArrayList<PanoramaMultiPointRecordBean> devGetMultiPointPlanList(long devId, int channelId) {
        // The native result may be null or empty. Both cases are replaced by a new empty list, so
        // callers can always iterate the result.
        ArrayList<PanoramaMultiPointRecordBean> devGetMultiPointPlanListNative = devGetMultiPointPlanListNative(mNativeContextPointer, devId, channelId);
        if (devGetMultiPointPlanListNative == null || devGetMultiPointPlanListNative.isEmpty()) {
            return new ArrayList<PanoramaMultiPointRecordBean>();
        }
        return devGetMultiPointPlanListNative;
    }









    public ArrayList<MultiSensorLinkageBean> devGetMultiSensorLinkageBeanList(long devId, int channelId, int maxTaskCount, int mode) {
        return devGetMultiSensorLinkageBeanListNative(mNativeContextPointer, devId, channelId, maxTaskCount, mode);
    }

    public NVRAudioCapabilityBean devGetNVRAudioCapability(long devId, int channelId) {
        return devGetNVRAudioCapabilityNative(mNativeContextPointer, devId, channelId);
    }

    public int[] devGetNVRSharedChannelIDs(long devId, int listType) {
        return devGetNVRSharedChannelIDsNative(mNativeContextPointer, devId, listType);
    }









    public int devGetNVRTalkbackMode(long devId, int channelId, int listType) {
        return devGetNVRTalkbackModeNative(mNativeContextPointer, devId, channelId, listType);
    }









    public int devGetNewFaceIDByOldFaceId(long devId, int channelId, int oldFaceId, boolean isLocal) {
        return devGetNewFaceIDByOldFaceIdNative(mNativeContextPointer, devId, channelId, oldFaceId, isLocal ? 1 : 0);
    }

    public String devGetNewFirmwareVersion(long devId, int listType) {
        return devGetNewFirmwareVersionNative(mNativeContextPointer, devId, listType);
    }









    public OSDCurFontSize devGetOSDCurFontSize(long devId, int channelId, int listType) {
        return devGetOSDCurFontSizeNative(mNativeContextPointer, devId, channelId, listType);
    }









    public OSDInfoBean devGetOSDInfo(long devId, int channelId, int listType) {
        return devGetOSDInfoNative(mNativeContextPointer, devId, channelId, listType);
    }

    public ArrayList<DeviceBeanFromOnvif> devGetOnboardScannedNewDevices(int what) {
        // With no filter argument, the filter is on. Use devGetOnboardScannedNewDevicesWithFilter
        // to turn it off.
        return devGetOnboardScannedNewDevicesNative(IPCAppContext.this.mNativeContextPointer, what, true);
    }

    public ArrayList<DeviceBeanFromOnvif> devGetOnboardScannedNewDevicesWithFilter(int what, boolean withFilter) {
        return devGetOnboardScannedNewDevicesNative(IPCAppContext.this.mNativeContextPointer, what, withFilter);
    }

    public OSDCapabilityBean devGetOsdCapability(long devId, int channelId, int listType) {
        return devGetOsdCapabilityNative(mNativeContextPointer, devId, channelId, listType);
    }









    public String devGetPanoramaUri(long devId, int channelId) {
        return devGetPanoramaUriNative(mNativeContextPointer, devId, channelId);
    }









    public IPCParkInfo devGetParkInfo(long devId, int channelId, int listType) {
        return devGetParkInfoNative(mNativeContextPointer, devId, channelId, listType);
    }









    public PassengerFlowSetting devGetPassengerFlowSetting(long devId, int channelId) {
        return devGetPassengerFlowSettingNative(mNativeContextPointer, devId, channelId);
    }









    public DevicePtzConfig devGetPathTourConfig(long devId, int channelId, int listType) {
        return devGetPathTourConfigNative(mNativeContextPointer, devId, channelId, listType);
    }

    public List<IPCPathTourInfo> devGetPathTourInfoList(long devId, int channelId, int listType) {
        return devGetPathTourInfoListNative(mNativeContextPointer, devId, channelId, listType);
    }

    public ArrayList<PlaybackScaleBean> devGetPlaybackScaleCapability(long devId, int channelId) {
        return devGetPlaybackScaleCapabilityNative(mNativeContextPointer, devId, channelId);
    }









    public String devGetPresetFileUrl(long devId, int channelId, int presetId, int listType) {
        return devGetPresetFileUrlNative(mNativeContextPointer, devId, channelId, presetId, listType);
    }









    public int devGetRAIDCount(long devId, int channelId, int listType) {
        return devGetRAIDCountNative(mNativeContextPointer, devId, channelId, listType);
    }

    public ArrayList<DeviceRAIDInfo> devGetRAIDInfos(long devId, int channelId, int listType) {
        return devGetRAIDInfosNative(mNativeContextPointer, devId, channelId, listType);
    }

    public int devGetRAIDStatus(long devId, int channelId, int listType) {
        return devGetRAIDStatusNative(this.mNativeContextPointer, devId, channelId, listType);
    }









    public ArrayList<RecordPlanBean> devGetRecordCustomPlanBeans(long devId, int channelId, int listType) {
        return devOnGetRecordCustomPlanBeansNative(mNativeContextPointer, devId, channelId, listType);
    }

    public int devGetRecordPlanType(long devId, int channelId) {
        return devGetRecordPlanTypeNative(mNativeContextPointer, devId, channelId);
    }

    public String devGetRecordableLength(long devId, int channelId, int listType) {
        // The native string goes through replaceErrorMsg before it is returned, so callers get the
        // text after replacement.
        return replaceErrorMsg(IPCAppContext.this.devGetRecordableLengthNative(mNativeContextPointer, devId, channelId, listType));
    }

    public ArrayList<DeviceBean> devGetRemoteDeviceListByBindTime(String groupId) {
        return devGetRemoteDeviceListByBindTimeNative(this.mNativeContextPointer, groupId);
    }









    public ArrayList<ParamBean> devGetRingToneLists(long devId, int channelId) {
        return devGetRingToneListsNative(mNativeContextPointer, devId, channelId);
    }









    /**
     * Progress is read through the same native entry point as the format request. The final false
     * is what selects a progress query instead of a new format.
     */
    public int devGetSDFormatProgress(long devId, String hdPart, int what) {
        return devReqFormatSDNative(mNativeContextPointer, devId, hdPart, what, false);
    }









    public ArrayList<ParamBean> devGetSaverPicInfo(long devId, int channelId) {
        return devGetSaverPicInfoNative(mNativeContextPointer, devId, channelId);
    }









    public IPCScanTour devGetScanTour(long devId, int channelId) {
        return devGetScanTourNative(mNativeContextPointer, devId, channelId);
    }

    public DeviceBeanFromOnvif devGetScannedDeviceByMac(String mac) {
        return devGetScannedDeviceByMacNative(this.mNativeContextPointer, mac);
    }

    public ArrayList<DeviceBeanFromOnvif> devGetScannedDeviceList() {
        return devGetScannedDeviceListNative(this.mNativeContextPointer);
    }

    public ArrayList<DeviceBeanFromOnvif> devGetScannedNewDevices(int what) {
        // With no filter argument, the filter is on, which matches devGetOnboardScannedNewDevices.
        return devGetScannedNewDevicesNative(IPCAppContext.this.mNativeContextPointer, what, true);
    }

    public ArrayList<DeviceBeanFromOnvif> devGetScannedNewDevicesWithFilter(int what, boolean withFilter) {
        return devGetScannedNewDevicesNative(IPCAppContext.this.mNativeContextPointer, what, withFilter);
    }









    public boolean devGetSetMarkerBoxSeparateStatusByCode(long devId, int channelId, int listType, int code) {
        return devGetSetMarkerBoxSeparateStatusByCodeNative(IPCAppContext.this.mNativeContextPointer, devId, channelId, listType, code);
    }

    public ArrayList<ShareBlockBean> devGetShareBlockList() {
        return devGetShareBlockListNative(this.mNativeContextPointer);
    }









    public ArrayList<DeviceStorageInfo> devGetStorageInfos(long devId, int listType, int channelId) {
        return devGetStorageInfosNative(mNativeContextPointer, devId, channelId, listType);
    }









    public TimezoneInfoBean devGetTimezoneInfo(long devId, int channelId, int listType){
       return devGetTimezoneInfoNative(this.mNativeContextPointer,devId,channelId,listType);
   }









   public RebootInfoBean devGetTimingRebootInfo(long devId, int channelId){
        return devGetTimingRebootInfoNative(this.mNativeContextPointer,devId,channelId);
   }









   /**
    * This public method and the native call share a name. The overloads are told apart only by the
    * pointer parameter.
    */
   public boolean devGetTopicSubscriptionNative(){
        return devGetTopicSubscriptionNative(this.mNativeContextPointer);
   }









   public IPCTourInfo devGetTourInfo(long devId, int channelId){
        return devGetTourInfoNative(this.mNativeContextPointer,devId,channelId);
   }





    public List<UserDefineAudioBean> devGetUserDefAudioAlarmList(long devId, int channelId, int listType) {
        return devGetUserDefAudioAlarmListNative(mNativeContextPointer, devId, channelId, listType);
    }









    public DeviceWifiConnectionInfo devGetWifiConnectionInfo(long jid, int lstId) {
        return devGetWifiConnectionInfoNative(mNativeContextPointer, jid, lstId);
    }







/**
 * The verification code is passed as a String here. devIPCForgetPasswordNew takes it as an int and
 * calls a different native entry point.
 */
public int devIPCForgetPassword(long jid, int lstId, String verifyCode) {
        return devIPCForgetPasswordNative(mNativeContextPointer, jid, lstId, verifyCode);
    }

    public int devIPCForgetPasswordNew(long jid, int lstId, int verifyCode) {
        return devIPCForgetPasswordNewNative(mNativeContextPointer, jid, lstId, verifyCode);
    }



    /*
     * Wrappers that forward device requests and queries (Wi-Fi, NVR, solar, presets,
     * detection regions and similar) to the native context pointer.
     */


    public int devIPCGetWifiNvrWanInfo(long deviceId, int channelId) {
        // Starts the WAN info request; the matching devIPCOnGetWifiNvrWanInfo reads the result for
        // the same device and channel.
        return devIPCGetWifiNvrWanInfoNative(mNativeContextPointer, deviceId, channelId);
    }

    public DeviceWifiNvrNetworkInfo devIPCOnGetWifiNvrWanInfo(long deviceId, int channelId) {
        return devIPCOnGetWifiNvrWanInfoNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devIPCSetPasswordByOnvif(String oldUser, String oldPassword, String newUser, String newPassword, String camName, int supportedLanguages) {
        return devIPCSetPasswordByOnvifNative(mNativeContextPointer, oldUser, oldPassword, newUser, newPassword, camName, supportedLanguages);
    }

    public int devIPCVerifyPwdByOnvif(String user, String password, String newUser) {
        return devIPCVerifyPwdByOnvifNative(mNativeContextPointer, user, password, newUser);
    }

    public boolean devIfLoadingAuthorityData() {
        return devIfLoadingAuthorityDataNative(mNativeContextPointer);
    }

    public boolean devIsAuthenticationRequired(long deviceId, int channelId) {
        return devIsAuthenticationRequiredNative(mNativeContextPointer, deviceId, channelId);
    }

    public boolean devIsGroupNameExisted(String groupName) {
        return devIsGroupNameExistedNative(mNativeContextPointer, groupName);
    }

    public boolean devIsLocalPasstype(long deviceId, int channelId) {
        // The native call returns an int; only exactly 1 counts as a local pass type, any other
        // value is false.
        return devIsLocalPasstypeNative(mNativeContextPointer, deviceId, channelId) == 1;
    }

    public boolean devIsRemoteDevice(long deviceId) {
        // Only a native result of 1 means remote; 0, negative or other values all give false.
        return devIsRemoteDeviceNative(mNativeContextPointer, deviceId) == 1;
    }

    public boolean devIsSupportPark(long deviceId, int channelId, int listType) {
        return devIsSupportParkNative(mNativeContextPointer, deviceId, channelId, listType);
    }

    public boolean devIsSupportPathTour(long deviceId, int channelId, int listType) {
        return devIsSupportPathTourNative(mNativeContextPointer, deviceId, channelId, listType);
    }

    public boolean devIsSupportTourPlan(long deviceId, int channelId, int listType) {
        return devIsSupportTourPlanNative(mNativeContextPointer, deviceId, channelId, listType);
    }

    public boolean devIsSupportWifiConnectionInfo(long deviceId, int channelId, int listType) {
        return devIsSupportWifiConnectionInfoNative(mNativeContextPointer, deviceId, channelId, listType);
    }

    public boolean devIsWifiConfigured(long deviceId, int channelId, int listType) {
        return devIsWifiConfiguredNative(mNativeContextPointer, deviceId, channelId, listType);
    }

    public int devLocalDeviceSetDeviceFactoryDefaultAfterSetPwd(long deviceID, int channelID, String mac) {
        // The native signature takes the MAC before the ids, so the argument order differs from
        // this method's parameters.
        return devLocalDeviceSetDeviceFactoryDefaultAfterSetPwdNative(mNativeContextPointer, mac, deviceID, channelID);
    }

    public int devLocalDeviceSetDeviceOnlineStatusAfterSetPwd(long deviceID, int channelID, int onlineStatus) {
        // The online status is passed ahead of the ids to match the native parameter order.
        return devLocalDeviceSetDeviceOnlineStatusAfterSetPwdNative(mNativeContextPointer, onlineStatus, deviceID, channelID);
    }

    public int devNVRGetWirelessSettingInfo(long deviceId, int channelId) {
        // Request half of the wireless setting pair; devNVROnGetWirelessSettingInfo returns the
        // retrieved data.
        return devNVRGetWirelessSettingInfoNative(mNativeContextPointer, deviceId, channelId);
    }

    public DeviceWirelessSettingInfo devNVROnGetWirelessSettingInfo(long deviceId, int channelId) {
        return devNVROnGetWirelessSettingInfoNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devNVRSetWifiDynamicMode(long deviceId, int channelId) {
        return devNVRSetWifiDynamicModeNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devNVRSetWifiPPPOEMode(String userName, String password, long deviceId, int channelId) {
        return devNVRSetWifiPPPOEModeNative(mNativeContextPointer, userName, password, deviceId, channelId);
    }

    public int devNVRSetWifiStaticMode(DeviceWifiNvrNetworkInfo bean, long deviceId, int channelId) {
        return devNVRSetWifiStaticModeNative(mNativeContextPointer, bean, deviceId, channelId);
    }

    public int devNVRSetWifiWanConfig(DeviceWifiNvrNetworkInfo bean, long deviceId, int channelId) {
        return devNVRSetWifiWanConfigNative(mNativeContextPointer, bean, deviceId, channelId);
    }

    public int devNVRSetWifiWanMode(int mode, long deviceId, int channelId) {
        return devNVRSetWifiWanModeNative(mNativeContextPointer, mode, deviceId, channelId);
    }

    public int devNVRSetWirelessSettingInfo(DeviceWirelessSettingInfo bean, long deviceId, int channelId) {
        return devNVRSetWirelessSettingInfoNative(mNativeContextPointer, bean, deviceId, channelId);
    }

    public boolean devNeedMsgPushSpace(long deviceId, int channelId) {
        return devNeedMsgPushSpaceNative(mNativeContextPointer, deviceId, channelId);
    }

    public ArrayList<DetectRegionInfo> devNewGetDetectionRegionInfo(long deviceId, int channelId, int alarmType, int region) {
        return devNewGetDetectionRegionInfoNative(mNativeContextPointer,deviceId,channelId,alarmType,region);
    }

    /**
     * The list size is computed here and passed alongside the list, so the native side receives an
     * explicit element count; a null list throws before any native call.
     */
    public int devNewReqSetDetectionRegionInfo(long deviceId, int channelId, ArrayList<DetectRegionInfo> detectRegionInfoList, int alarmType, int region) {
        int detectRegionInfoListSize = detectRegionInfoList.size();
        return devNewReqSetDetectionRegionInfoNative(mNativeContextPointer, deviceId, channelId, detectRegionInfoList, alarmType, detectRegionInfoListSize, region);
    }

    public ArrayList<PresetBean> devOnGetAllPreset(long deviceId, int channelId, int multiSensorListIndex) {
        // Delegates to the four-argument overload with the last flag set to false.
        return devOnGetAllPreset(deviceId,channelId,multiSensorListIndex,false);
    }


    public ArrayList<SolarRuleInfo> devOnGetLoadPowerScheduleList(long deviceId, int channelId) {
        return devOnGetLoadPowerScheduleListNative(mNativeContextPointer, deviceId, channelId);
    }

    public RecordPlanAdvanceInfo devOnGetPlanAdvance(long devId, int chnID) {
        return devOnGetPlanAdvanceNative(mNativeContextPointer, devId, chnID);
    }

    /**
     * Returns null when the native layer has no stream info; otherwise the storage time string is
     * rewritten through replaceRecordableTime before it reaches callers.
     */
    public StorageTypeInfo devOnGetRecordStreamInfo(long devId, int chnID) {
        StorageTypeInfo storageTypeInfo = devOnGetRecordStreamInfoNative(mNativeContextPointer, devId, chnID);
        if (storageTypeInfo == null) {
            return null;
        }
        // An empty or null storage time is returned untouched, so replaceRecordableTime is only
        // ever given a non-empty string.
        if (TextUtils.isEmpty(storageTypeInfo.getStorageTime())) {
            return storageTypeInfo;
        }
        storageTypeInfo.setStorageTime(replaceRecordableTime(storageTypeInfo.getStorageTime()));
        return storageTypeInfo;
    }

    public SolarDayData devOnGetSolarDailyPowerInfo(long devId, int channelId) {
        return devOnGetSolarDailyPowerInfoNative(mNativeContextPointer, devId, channelId);
    }

    public SolarMsgPushStatus devOnGetSolarMessagePushStatus(long devId, int channelId) {
        return devOnGetSolarMessagePushStatusNative(mNativeContextPointer, devId, channelId);
    }

    public SolarMonthData devOnGetSolarMonthPowerInfo(long devId, int channelId) {
        return devOnGetSolarMonthPowerInfoNative(mNativeContextPointer, devId, channelId);
    }

    public SolarSystemStatus devOnGetSolarSystemStatus(long devId, int channelId) {
        return devOnGetSolarSystemStatusNative(mNativeContextPointer, devId, channelId);
    }

    public DeviceVideoSettingInfo devOnGetVideoSettingInfo(long deviceId, int channelID,int listType) {
        return devOnGetVideoSettingInfoNative(mNativeContextPointer, deviceId, channelID, listType);
    }

    public int devReqAddChannelDevice(long deviceId, int channelId, int devListType, String addDeviceJsonString) {
        return devReqAddChannelDeviceNative(mNativeContextPointer, deviceId, channelId, devListType, addDeviceJsonString);
    }

    public int devReqAddComparisonFace(long deviceId, int channelId, boolean isCombine, String faceListJsonStringArray, String semanticsJsonStringArray, String registerInfoJson, boolean isOverWrite, int[] faceListIndexArray, int[] semanticsIndexArray, int listType) {
        // Booleans are sent to native code as 1 or 0 rather than as Java booleans.
        return devReqAddComparisonFaceNative(mNativeContextPointer, deviceId, channelId, isCombine ? 1:0, faceListJsonStringArray, semanticsJsonStringArray, registerInfoJson, isOverWrite ? 1 : 0, faceListIndexArray, semanticsIndexArray, listType);
    }

    public int devReqAddDevice(String devInfo, int role, int subport, String uid, String rpchallenge, long ssID, int connectionType, int httpPort, boolean needSetDHCP, int listType) {
        // The log line includes the uid and challenge values passed in, so debug logs carry them.
        Logger.debug(TAG, DateFormatUtils.format("add new device ( %s , %d , v%d, %s , %s )", devInfo, role, subport, uid, rpchallenge));
        return devReqAddDeviceAndSetDHCPIfNeededNative(mNativeContextPointer, devInfo, role, subport, uid, rpchallenge, ssID, connectionType, httpPort, needSetDHCP, listType);
    }

    public int devReqAddDeviceByNewQRCode(int listType, String wifiName, String wifiPassword, int channels, int timeout, int type) {
        // The long-range flag is always false here; callers of this wrapper cannot request it.
        boolean isLongRange = false;
        return devReqAddDeviceByNewQRCodeNative(mNativeContextPointer, listType, wifiName, wifiPassword, isLongRange, channels, timeout, type);
    }

    public int devReqAddDeviceByQRCode(String uuid, String session, String ownerKey, int timeout) {
        // The owner key is written to the debug log together with the uuid and session.
        Logger.debug(TAG, DateFormatUtils.format("add new device ( %s , %s , %s )", uuid, session, ownerKey));
        return devReqAddDeviceByQRCodeNative(mNativeContextPointer, uuid, session, ownerKey, timeout);
    }

    /**
     * Identical to devReqAddDevice, including the native call it makes; the two names exist only
     * as separate entry points.
     */
    public int devReqAddDeviceRemote(String devInfo, int role, int subport, String uid, String rpchallenge, long ssID, int connectionType, int httpPort, boolean needSetDHCP, int listType) {
        Logger.debug(TAG, DateFormatUtils.format("add new device ( %s , %d , v%d, %s , %s )", devInfo, role, subport, uid, rpchallenge));
        return devReqAddDeviceAndSetDHCPIfNeededNative(mNativeContextPointer, devInfo, role, subport, uid, rpchallenge, ssID, connectionType, httpPort, needSetDHCP, listType);
    }

    public int devReqAddFamilyFacesFromStrangeFaces(long deviceID, int channelID, int[] indexArray, boolean isStrangeFace) {
        return devReqAddFamilyFacesFromStrangeFacesNative(mNativeContextPointer,deviceID,channelID,indexArray,isStrangeFace);
    }

    public int devReqAddOnboardDevice(String devInfo, int role, int subport, String uid, String rpchallenge, int httpPort, int listType) {
        // Onboard adding reuses the DHCP-aware native call with an ssID of -1, connection type 0
        // and DHCP setup disabled, so only the listed arguments vary.
        return devReqAddDeviceAndSetDHCPIfNeededNative(mNativeContextPointer, devInfo, role, subport, uid, rpchallenge, -1, 0, httpPort, false, listType);
    }

    public int devReqAddPreset(long deviceId, String postionName, String operation, int chl, int multiSensorListIndex) {
        // Delegates to the full overload with -1, 0, 0 and false for the extra parameters.
        return devReqAddPreset(deviceId,postionName,operation,chl,multiSensorListIndex,-1,0,0,false);
    }


    public int devReqAddPtzTourInfo(long deviceId, int chl, int channel, int tourPathIndex, IPCPathTourInfo info) {
        return devReqAddPtzTourInfoNative(mNativeContextPointer, deviceId, chl, channel, tourPathIndex, info);
    }

    public int devReqAuthenticate(long deviceId, int chl, String user, String password) {
        return devReqAuthenticateNative(mNativeContextPointer, deviceId, chl, user, password);
    }

    public int devReqCancelUpgrade(long deviceId, int deviceType, int channelId) {
        return devReqCancelUpgradeNative(mNativeContextPointer, deviceId, deviceType, channelId);
    }

    public int devReqChangeDeviceHttpPort(long deviceId, int listType, int port) {
        return devReqChangeDeviceHttpPortNative(mNativeContextPointer, deviceId, listType, port);
    }

    public int devReqChangeUserInfo(long deviceId, int listType, String camUsername, String camPassword, String onvifCamUsername, String onvifCamPassword, String oldBindUsername, String oldBindPassword) {
        return devReqChangeUserInfoNative(mNativeContextPointer, deviceId, listType, camUsername, camPassword, onvifCamUsername, onvifCamPassword, oldBindUsername, oldBindPassword);
    }

    public int devReqChannelEditDevice(long deviceID, int channelID, int listType, String editDeviceInfo, String modifyDeviceInfo) {
        return devReqChmEditDeviceNative(mNativeContextPointer, deviceID, channelID, listType, editDeviceInfo, modifyDeviceInfo);
    }

    public int devReqCheckAllDeiveFirmwareUpgrade(int listType) {
        return devReqCheckAllDeviceFirmwareUpgradeNative(mNativeContextPointer, listType);
    }

    public int devReqCheckFirmwareUpgrade(long deviceId, int deviceType, int channelId) {
        return devReqCheckFirmwareUpgradeNative(mNativeContextPointer, deviceId, deviceType, channelId);
    }

    public int devReqChmSetPasswordAll(long deviceId, int deviceType, String username, String password) {
        return devReqChmSetPasswordAllNative(mNativeContextPointer, deviceId, deviceType, username, password);
    }

    public int devReqClearPreset(long deviceId, int chl, int channel) {
        return devReqClearPresetNative(mNativeContextPointer, deviceId, chl, channel);
    }

    public int devReqCloseDstManualInfo(long deviceId, int chl, int channel, int type) {
        // Closing is expressed as a set request with the enable flag false and every time field
        // zeroed.
        return devReqSetDstManualInfo(deviceId,chl,channel,false,type,0,0
                ,0,0,0,0,0,0);
    }

    public int devReqConfigFactoryDeviceInSimpleMode(long deviceID,int channelID) {
        return devReqConfigFactoryDeviceInSimpleModeNative(mNativeContextPointer,deviceID,channelID);
    }

    public int devReqControlLoad(long deviceId, int chl, int listType, int ctrlFlag, SolarLoadConstants.LoadControl.Status ctrlStatus) {
        // The status enum is reduced to its integer value before crossing into native code, so a
        // null status throws here.
        return devReqControlLoadNative(mNativeContextPointer, deviceId, chl, listType, ctrlFlag,ctrlStatus.getValue());
    }

    public int devReqDelSaverPicInfo(long deviceId, int chl, int[] picTimestampArray) {
        // The array length is passed as the count, so a null array throws NullPointerException
        // here rather than in native code.
        return devReqDelSaverPicInfoNative(mNativeContextPointer, deviceId, chl, picTimestampArray, picTimestampArray.length);
    }

    public int devReqDeleteComparisonFace(long deviceId, int channelId, boolean isCombine, int[] indexArray, int listType) {
        // isCombine is converted to 1 or 0 for the native call.
        return devReqDeleteComparisonFaceNative(mNativeContextPointer, deviceId, channelId, isCombine ? 1:0, indexArray, listType);
    }

    public int devReqDeleteFamilyFaceList(long deviceID, int channelID, int[] indexArray) {
        return devReqDeleteFamilyFaceListNative(mNativeContextPointer,deviceID,channelID,indexArray);
    }

    public int devReqDeleteGreeterFile(int fileType, long deviceId, int channel) {
        return devReqDeleteGreeterFileNative(mNativeContextPointer, fileType, deviceId,channel);
    }

    public int devReqDeletePtzTour(long deviceId, int chl, int tourNameIndex, int tourPathIndex) {
        return devReqDeletePtzTourNative(mNativeContextPointer, deviceId, chl, tourNameIndex, tourPathIndex);
    }

    public int devReqDeleteUserDefAudios(long deviceId, int chl, int[] audioList,int ccLevel) {
        // As with the picture deletion, the count sent to native code is the array length, and a
        // null array fails in Java.
        return devReqDeleteUserDefAudiosNative(mNativeContextPointer, deviceId, chl, audioList, audioList.length,ccLevel);
    }

    /**
     * Discovery needs a local IP address; without one the native request is never issued and -15
     * is returned instead.
     */
    public int devReqDiscover() {
        Logger.debug(TAG, "discover");
        String addr = getIpAddress();
        // -15 is the result callers see when there is no usable local address, as distinct from
        // any code the native discover call returns.
        if (addr == null) {
            // no usable local network address
            return -15;
        }

        return devReqDiscoverNative(mNativeContextPointer, addr);
    }

    public int devReqDiscoverDisplayDevs(long deviceId, int chl) {
        return devReqDiscoverDisplayDevsNative(mNativeContextPointer, deviceId, chl);
    }

    public int devReqDisplayAddProbeDevList(long deviceId, int chl, ArrayList<String> probeDevList, int listType, String wifiSSID, String wifiPsw, boolean joinDhcp) {
        return devReqDisplayAddProbeDevListNative(mNativeContextPointer, deviceId, chl, probeDevList, listType, wifiSSID, wifiPsw, joinDhcp);
    }

    public int devReqDisplayAddProbeDevs(long deviceId, int chl, String uuid, String type, String info, boolean copyall) {
        return devReqDisplayAddProbeDevsNative(mNativeContextPointer, deviceId, chl, uuid, type, info, copyall);
    }

    public int devReqDisplayDelChannel(long deviceId, int chl, int deviceListType) {
        return devReqDisplayDelChannelNative(mNativeContextPointer, deviceId, chl, deviceListType);
    }

    public int devReqEnablePtzTour(long deviceId, int chl, int tourNameIndex, int enable, int tourPathIndex) {
        return devReqEnablePtzTourNative(mNativeContextPointer, deviceId, chl, tourNameIndex, enable, tourPathIndex);
    }

    public int devReqExitWiFiDirectMode(long deviceId, int chl) {
        return devReqExitWiFiDirectModeNative(mNativeContextPointer, deviceId, chl);
    }

    public int devReqFactoryDefault(long deviceId, int listType, int channelId) {
        return devReqFactoryDefaultNative(mNativeContextPointer, deviceId, listType, channelId);
    }

    public int devReqForceIFrame(long deviceId, int chl, int listType, int channelNo) {
        return devReqForceIFrameNative(mNativeContextPointer, deviceId, chl, listType, channelNo);
    }

    public int devReqFormatExtraHD(long deviceID, int chnID, int listType) {
        return devReqFormatExtraHDNative(mNativeContextPointer, deviceID,chnID,listType);
    }

    public int devReqFormatSD(long deviceId, String reserveRatio, int listType) {
        // Formatting always passes true as the final native flag; this wrapper gives callers no
        // way to change it.
        return devReqFormatSDNative(mNativeContextPointer, deviceId,reserveRatio,listType,true);
    }

    public int devReqGetAlarmAudioTypeCapability(long deviceId, int listType) {
        return devReqGetAlarmAudioTypeCapabilityNative(mNativeContextPointer, deviceId,listType);
    }

    public int devReqGetAllFaceList(long deviceID, int channelID) {
        return devReqGetAllFaceListNative(mNativeContextPointer,deviceID,channelID);
    }

    public int devReqGetAllPreset(long deviceId, int chl, int multiSensorListIndex) {
        // The trailing 0 is a fixed extra argument; callers only choose the multi-sensor index.
        return devReqGetAllPresetNative(mNativeContextPointer, deviceId, chl, multiSensorListIndex,0);
    }

    public int devReqGetAudioConfigVolume(long deviceId, int chl, int listType) {
        return devReqGetAudioConfigVolumeNative(mNativeContextPointer, deviceId, chl, listType);
    }

    public int devReqGetCPEInfo(long deviceId, int chl) {
        return devReqGetCPEInfoNative(mNativeContextPointer, deviceId, chl);
    }

    public int devReqGetClientConnectionInfos(long deviceId, int chl) {
        return devReqGetClientConnectionInfosNative(mNativeContextPointer, deviceId, chl);
    }

    public int devReqGetClockStatus(long deviceId, int deviceType, int channelId) {
        return devReqGetClockStatusNative(mNativeContextPointer, deviceId, deviceType, channelId);
    }

    public int devReqGetCloudStorageUploadStrategy(long devId, int chl) {
        return devReqGetCloudStorageUploadStrategyNative(mNativeContextPointer, devId, chl);
    }

    public int devReqGetCondenseVideoInterval(long deviceId, int chl) {
        return devReqGetCondenseVideoIntervalNative(mNativeContextPointer, deviceId, chl);
    }

    public int devReqGetConnectInfo(long deviceId, int deviceType, int channelId) {
        // The native call takes the channel before the device type, the reverse of this method's
        // parameters.
        return devReqGetConnectInfoNative(mNativeContextPointer, deviceId, channelId, deviceType);
    }

    public int devReqGetDetectionInfos(int chl, long deviceId, int channel, int region) {
        // The chl value is passed before the device id, matching this method's parameter order
        // rather than the usual id-first pattern.
        return devReqGetDetectionInfosNative(mNativeContextPointer, chl, deviceId, channel, region);
    }

    public int devReqGetDstManualInfo(long deviceId, int chl, int channel) {
        return devReqGetDstManualInfoNative(mNativeContextPointer, deviceId, chl, channel);
    }

    public int devReqGetExternalHardDiskInfo(long deviceId, int cmdType) {
        return devReqGetExternalHardDiskInfoNative(mNativeContextPointer, deviceId,cmdType);
    }

    public int devReqGetFaceComparisonCurrentModeGroupInfo(long devID, int chnID, boolean isLibGroupList) {
        // The group-list choice is passed to native code as 1 for the library group list and 0
        // otherwise.
        return devReqGetFaceComparisonCurrentModeGroupInfoNative(mNativeContextPointer,devID,chnID,isLibGroupList?1:0);
    }

    public int devReqGetFaceComparisonStatus(long deviceID, int channelID) {
        return devReqGetFaceComparisonStatusNative(mNativeContextPointer,deviceID,channelID);
    }

    public int devReqGetFaceEvent(long deviceId, int chnId, int requestCount, boolean isDescending, int eventType, int photoType) {
        return devReqGetFaceEventNative(mNativeContextPointer,deviceId,chnId,  requestCount, isDescending, eventType, photoType);
    }

    public int devReqGetFaceEventCalenderDateList(long devId, int chnId, long startTime, long endTime) {
        return devReqGetFaceEventCalenderDateListNative(mNativeContextPointer,devId,chnId,startTime,endTime);
    }

    public int devReqGetFaceGalleryAnyFaceEvents(long deviceID, long startTime, long endTime, int channelID) {
        return devReqGetFaceGalleryAnyFaceEventsNative(mNativeContextPointer,deviceID,startTime,endTime,channelID);
    }

    public int devReqGetFaceGalleryStatus(long devId, int chnId) {
        return devReqGetFaceGalleryStatusNative(mNativeContextPointer,devId,chnId);
    }

    public int devReqGetFamilyFaceAtIndex(long deviceID, int channelID, int indexListSize, boolean isAscend, int indexList) {
        // The sort direction is sent as 1 for ascending and 0 for descending.
        return devReqGetFamilyFaceAtIndexNative(mNativeContextPointer,deviceID,channelID,indexListSize,isAscend?1:0,indexList);
    }

    public int devReqGetFamilyFaceList(long deviceID, int channelID) {
        return devReqGetFamilyFaceListNative(mNativeContextPointer,deviceID,channelID);
    }

    public int devReqGetHardDiskInfo(long deviceID, int type) {
        return devReqGetHardDiskInfoNative(mNativeContextPointer,deviceID,type);
    }

    public int devReqGetHeatMap(long deviceId, int listType, int chnId, long startTime, long endTime, String timezone, TPHeatMapGeneratorJNI heatMapGeneratorJNI) {
        // The heat map generator's native handle is handed over, so the generator must stay alive
        // until the request finishes; a null generator throws here. The list type and channel id
        // swap places in the native call.
        return devReqGetHeatMapNative(mNativeContextPointer, deviceId, chnId, listType, startTime, endTime, timezone, heatMapGeneratorJNI.getNativeHandle());
    }

    public int devReqGetIPCOsdCurFontSize(long deviceId, int deviceType, int channelId) {
        return devReqGetIPCOsdCurFontSizeNative(mNativeContextPointer, deviceId, deviceType, channelId);
    }

    public int devReqGetImageSwitchConfig(long deviceId, int chl, int channel) {
        return devReqGetImageSwitchConfigNative(mNativeContextPointer, deviceId, chl, channel);
    }

    public int devReqGetLEDStatus(long deviceId, int chl, int channel) {
        return devReqGetLEDStatusNative(mNativeContextPointer,deviceId, chl,channel);
    }

    public int devReqGetLTEDataUsage(long deviceId, int chl) {
        return devReqGetLTEDataUsageNative(mNativeContextPointer, deviceId, chl);
    }

    public int devReqGetLTEInternetInfo(long deviceId, int chl) {
        return devReqGetLTEInternetInfoNative(mNativeContextPointer, deviceId, chl);
    }

    public int devReqGetLTEStatusInfo(long deviceId, int chl) {
        return devReqGetLTEStatusInfoNative(mNativeContextPointer, deviceId, chl);
    }

    public int devReqGetLTETrafficLimit(long deviceId, int chl) {
        return devReqGetLTETrafficLimitNative(mNativeContextPointer, deviceId, chl);
    }

    public int devReqGetLoadPowerScheduleList(long deviceId, int chl) {
        // Request half of the load schedule pair; devOnGetLoadPowerScheduleList reads the list
        // afterwards.
        return devReqGetLoadPowerScheduleListNative(mNativeContextPointer, deviceId, chl);
    }

    public int devReqGetMarkerBoxSeparateStatus(long deviceId, int listType, int channelId) {
        return devReqGetMarkerBoxSeparateStatusNative(mNativeContextPointer, deviceId, listType, channelId);
    }


    /*
     * Java facade over a native context: each devReq method forwards its arguments to a native
     * counterpart, together with the handle held in mNativeContextPointer. Most methods return the
     * native int result unchanged. Callers that pass a reqID use it to match the later result to the
     * request that produced it.
     */

    public int devReqGetStrangerFaceById(long deviceId, int channelId, int strangeId, boolean isFav, int reqID) {
        // The boolean is sent as 1 or 0 because the native parameter is an int. The same
        // conversion is used by every wrapper here that turns a flag into a number.
        return devReqGetStrangerFaceByIdNative(mNativeContextPointer, deviceId, channelId, strangeId, isFav ? 1 : 0, reqID);
    }

    public int devReqGetStrangeFaceList(long deviceId, int channelId, int startIndex, int endIndex) {
        return devReqGetStrangeFaceListNative(mNativeContextPointer, deviceId, channelId, startIndex, endIndex);
    }

    public int devReqSetFaceComment(long deviceId, int channelId, String comment, int faceId, boolean bFav) {
        return devReqSetFaceCommentNative(mNativeContextPointer, deviceId, channelId, comment, faceId, bFav ? 1 : 0);
    }

    public int devReqLoadTourInfos(long deviceId, int channelId, int reqID) {
        return devReqLoadTourInfosNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqMotorStop(long deviceId, int channelId, int reqID) {
        return devReqMotorStopNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqMotorMoveStep(long deviceId, int channelId, int went, int direction, int reqID) {
        return devReqMotorMoveStepNative(mNativeContextPointer, deviceId, channelId, went, direction, reqID);
    }

    public int devReqMotorMoveBy(long deviceId, int channelId, int deviation, int direction, int reqID) {
        return devReqMotorMoveByNative(mNativeContextPointer, deviceId, channelId, deviation, direction, reqID);
    }

    public int devReqManualCalibrate(long deviceId, int channelId, int reqID) {
        return devReqManualCalibrateNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqSetDeviceAlarmEnabled(long deviceId, boolean enable, int channelId, int reqID) {
        return devReqSetDeviceAlarmEnabledNative(mNativeContextPointer, deviceId, enable ? 1 : 0,
                channelId, reqID);
    }

    public int devReqRAIDInfos(long deviceId, int channelId, int reqID) {
        return devReqRAIDInfosNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqRAIDAllInfo(long deviceId, int channelId, int reqID) {
        return devReqRAIDAllInfoNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqRAIDStatus(long deviceId, int channelId, int reqID) {
        return devReqRAIDStatusNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqGetSDInfos(long deviceId, int channelId) {
        return devReqGetSDInfosNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devReqLoadDeviceControlInfo(long deviceId, int channelId, int reqID) {
        return devReqLoadDeviceControlInfoNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    /**
     * Unlike most wrappers, this returns a PlanBean from the native call rather than an int result
     * code.
     */
    public PlanBean devReqGetMessagePushPlan(long deviceId, int channelId, int reqID) {
        return devReqGetMessagePushPlanNative(mNativeContextPointer, deviceId, channelId,
                reqID);
    }

    public int devReqGetMsgPushInfos(long deviceId, int channelId, int reqID) {
        return devReqGetMsgPushInfosNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqGetOSDInfo(long deviceId, int channelId, int reqID) {
        return devReqGetOSDInfoNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqGetMissingExternalHardDiskInfo(long deviceId, int channelId) {
        return devReqGetMissingExternalHardDiskInfoNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devReqGetSWVersion(long deviceId, int channelId, int reqID) {
        return devReqGetSWVersionNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqGetSaverPicInfo(long deviceId, int channelId) {
        return devReqGetSaverPicInfoNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devReqGetSimpleMode(long deviceId, int channelId) {
        return devReqGetSimpleModeNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devReqGetTimezoneInfo(long deviceId, int channelId, int reqID) {
        return devReqGetTimezoneInfoNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqLoadSettings(long deviceId, int channelId, int reqID) {
        return devReqLoadSettingsNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqGetTimingRebootInfo(long deviceId, int channelId, int reqID) {
        return devReqGetTimingRebootInfoNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqMotorGetCapability(long deviceId, int channelId, int reqID) {
        return devReqMotorGetCapabilityNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqMotorGetStatus(long deviceId, int channelId, int reqID) {
        return devReqMotorGetStatusNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqGetUserDefAudioAlarmList(long deviceId, int channelId, int reqID, boolean isFav) {
        return devReqGetUserDefAudioAlarmListNative(mNativeContextPointer, deviceId, channelId, reqID, isFav ? 1 : 0);
    }

    public int devReqGetNumOfClientConnectionInfos(long deviceId, int channelId) {
        return devReqGetNumOfClientConnectionInfosNative(mNativeContextPointer, deviceId, channelId);
    }

    /**
     * A context-wide request: no device or channel is involved.
     */
    public int devReqLoadLocalList() {
        return devReqLoadLocalListNative(mNativeContextPointer);
    }

    public int devReqGetP2PSharePwd(long deviceId, int channelId, int reqID) {
        return devReqGetP2PSharePwdNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqScan() {
        Logger.d(TAG, "scan");
        // getIpAddress may return null, for example when no local address is available. That case
        // is handled just below instead of being passed to native code.
        String deviceIp = getIpAddress();
        // no local address to scan from
        if (deviceIp == null) {
            // -15 is the value callers receive when no scan is possible. Code that checks scan
            // results must treat it differently from the native return codes.
            return -15;
        }
        // The local IP found above is passed through unchanged, together with two fixed flags:
        // false and true.
        return devDevReqScanNative(mNativeContextPointer, deviceIp, false, true);
    }

    public int devReqGetWifiConnectionInfo(long deviceId, int channelId) {
        return devReqGetWifiConnectionInfoNative(mNativeContextPointer, deviceId, channelId);
    }

    /**
     * Parameter names are spelled as they stand; they are forwarded positionally.
     */
    public int devReqGetSolarSystemStatus(long deivceId, int chnnelId) {
        return devReqGetSolarSystemStatusNative(mNativeContextPointer, deivceId, chnnelId);
    }

    public int devReqGetSolarDailyPowerInfo(long deviceId, int channelId, int startTs, int endTs,
                                            int days, int showDays) {
        // startTs and endTs are ints, so timestamps here must fit in 32 bits.
        return devReqGetSolarDailyPowerInfoNative(mNativeContextPointer, deviceId, channelId,
                startTs, endTs, days, showDays);
    }

    public int devReqGetSolarMonthPowerInfo(long deviceId, int channelId, int startTs, int endTs, int months) {
        return devReqGetSolarMonthPowerInfoNative(mNativeContextPointer, deviceId, channelId,
                startTs, endTs, months);
    }

    public int devReqGetSolarMessagePushStatus(long deviceId, int channelId) {
        return devReqGetSolarMessagePushStatusNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devReqRebootSolar(long deivceId, int channelId) {
        return devReqRebootSolarNative(mNativeContextPointer, deivceId, channelId);
    }

    @Override
    public int devReqLoadRemoteAndLocalList(boolean getNVRSubDevList) {
        // Delegates to newDevReqLoadRemoteAndLocalList rather than a native call in this class, so
        // any change to list loading belongs there.
        return newDevReqLoadRemoteAndLocalList(getNVRSubDevList);
    }

    public int devReqModifyDeviceAlias(long deviceId, String alias, int channelId,
                                       int alias_encrypt_type, int reqID) {
        // Delegates to newDevReqModifyDeviceAlias. alias_encrypt_type is passed through untouched.
        return newDevReqModifyDeviceAlias(deviceId, alias, channelId, alias_encrypt_type, reqID);
    }

    public int devReqGetModuleSpec(long deviceId, int channelId, int reqID) {
        // The native call takes reqID before channelId, which is the reverse of this method's own
        // parameter order. Keep the swap if either signature changes, or the device will receive
        // the request id as a channel number.
        return devReqGetModuleSpecNative(mNativeContextPointer, deviceId, reqID, channelId);
    }

    public int devReqGetNVRMessagePush(long deviceId, int channelId) {
        return devReqGetNVRMessagePushNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devReqSetDetectionSwitch(long deviceId, int channelId, boolean enabled,
                                        int detectionType, int reqID) {
        return devReqSetDetectionSwitchNative(mNativeContextPointer, deviceId, channelId,
                enabled ? 1 : 0, detectionType, reqID);
    }

    public int devReqLoadStorageAssistantInfo(long deviceId, int channelId, int reqID) {
        return devReqLoadStorageAssistantInfoNative(mNativeContextPointer, deviceId, channelId,
                reqID);
    }

    public int devReqGetPlanAdvance(long deviceId, int channelId) {
        return devReqGetPlanAdvanceNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devReqGetRecordStreamType(long deviceId, int channelId) {
        return devReqGetRecordStreamTypeNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devReqGetMsgAlarmPlanAndEventEnables(long deviceId, int channelId, int reqID) {
        return devReqGetMsgAlarmPlanAndEventEnablesNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqGetScanTour(long deviceId, int channelId) {
        // Unlike most wrappers, this call passes no native context pointer, only the device and
        // channel.
        return devReqGetScanTourNative(deviceId, channelId);
    }

    public int devReqGetPathTourInfo(long deviceId, int channelId, int reqID) {
        return devReqGetPathTourInfoNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqGetPTZStatus(long deviceId, int channelId, int reqID) {
        return devReqGetPTZStatusNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqGetPTZCapabilityAndStatus(long deviceId, int channelId, int reqID) {
        return devReqGetPTZCapabilityAndStatusNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqGetTourInfo(long deviceId, int channelId) {
        // Like devReqGetScanTour, this forwards only the device and channel, with no context
        // pointer.
        return devReqGetTourInfoNative(deviceId, channelId);
    }

    public int devReqGetNVRChannelDeviceBasicInfo(long deviceId, int chnID, int reqID) {
        return devReqGetNVRChannelDeviceBasicInfoNative(mNativeContextPointer, deviceId, chnID, reqID);
    }

    public int devReqGetVideoCapability(long deviceId, int chnId, int reqId) {
        return devReqGetVideoCapabilityNative(mNativeContextPointer, deviceId, chnId, reqId);
    }

    public int devReqGetOsdCapability(long deviceId, int chnId, int reqId) {
        return devReqGetOsdCapabilityNative(mNativeContextPointer, deviceId, chnId, reqId);
    }

    public int devReqSetCloudStorageUploadStrategy(long deviceId, int chnId, int[] tps,
                                                   int eventType, int active, ArrayList<PlanBean> plans) {
        // tps and plans are passed by reference without a size argument, so the native side reads
        // their lengths itself.
        return devReqSetCloudStorageUploadStrategyNative(mNativeContextPointer, deviceId, chnId,
                tps, eventType, active, plans);
    }

    /**
     * The region count is taken from regionInfoList.size() so the native side knows how many
     * entries to read. A null list throws NullPointerException here, and an empty list is sent
     * with a count of 0.
     */
    public int devReqSetDetectionRegionInfo(long deviceId, int channelId, ArrayList<RegionInfo> regionInfoList, int enabled, int detectionType) {
        return devReqSetDetectionRegionInfoNative(mNativeContextPointer, deviceId, channelId, regionInfoList, enabled, regionInfoList.size(), detectionType);
    }

    /**
     * The device id is a boxed Long. Passing null throws NullPointerException when it is unboxed
     * for the native call, before any request is sent.
     */
    public int devReqGetMediaEncryptSwitch(Long deviceId, int channelId) {
        return devReqGetMediaEncryptSwitchNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devReqGetRecordPlan(long deviceId, int channelId, int reqID) {
        return devReqGetRecordPlanNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqGetSpecificFaceEventCalenderDateList(long deviceId, int channelId, boolean isStrange, int faceId,
                                                          long startTime, long endTime) {
        // isStrange becomes 1 or 0. startTime and endTime are longs, unlike the int timestamps
        // used by the solar power queries.
        return devReqGetSpecificFaceEventCalenderDateListNative(mNativeContextPointer, deviceId, channelId,
                isStrange ? 1 : 0, faceId, startTime, endTime);
    }

    public int devReqGotoPreset(long deviceId, int channelId, int presetId, int reqID) {
        return devReqGotoPresetNative(mNativeContextPointer, deviceId, channelId, presetId, reqID);
    }

    public int devReqLoadGreeterConfig(long deviceId, int channelId) {
        return devReqLoadGreeterConfigNative(mNativeContextPointer, deviceId, channelId);
    }

    @Override
    public int devReqLoadList(int reqID, boolean getNVRSubDevList, String token) {
        // Delegates to newDevReqLoadList with only reqID and getNVRSubDevList.
        return newDevReqLoadList(reqID, getNVRSubDevList);
    }

    public int devReqLoadSDInfo(long deviceId, int channelId) {
        return devReqLoadSDInfoNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devReqMessagePushPlan(long deviceId, int channelId, int reqID) {
        return devReqMessagePushPlanNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqModifyDeviceHttpPort(long deviceId, int port, int channelId) {
        return devReqModifyDeviceHttpPortNative(mNativeContextPointer, deviceId, port, channelId);
    }

    public int devReqModifyDevicePassword(long deviceId, String password, int channelId) {
        return devReqModifyDevicePasswordNative(mNativeContextPointer, deviceId, password, channelId);
    }

    public int devReqModifyPassword(long deviceId, int channelId, String userName, String oldPassword,
                                    String newPassword, String encryptedPassword, boolean isEncrypted) {
        // Both the plain and the encrypted password are forwarded, and isEncrypted tells the
        // native side which one to use.
        return devReqModifyPasswordNative(mNativeContextPointer, deviceId, channelId, userName, oldPassword,
                newPassword, encryptedPassword, isEncrypted ? 1 : 0);
    }

    public int devReqModifyPatrolInfo(long deviceId, int channelId, int patrolId, int type,
                                      IPCPathTourInfo tourInfo, int reqID) {
        return devReqModifyPtzPatrolInfoNative(mNativeContextPointer, deviceId, channelId, patrolId, type,
                tourInfo, reqID);
    }

    public int devReqModifyPreset(long deviceId, int channelId, String name, int presetId, int reqID) {
        // Delegates to the six-argument overload with a final flag of false. Callers that need the
        // flag set must call that overload directly.
        return devReqModifyPreset(deviceId, channelId, name, presetId, reqID, false);
    }

    public int devReqModifyPtzTourInfo(long deviceId, int channelId, int tourId, int type, IPCPathTourInfo tourInfo) {
        return devReqModifyPtzTourInfoNative(mNativeContextPointer, deviceId, channelId, tourId, type, tourInfo);
    }

    public int devReqModifyUserDefAudioName(long deviceId, int channelId, boolean isFav, int audioId, String name,
                                            int reqID) {
        return devReqModifyUserDefAudioNameNative(mNativeContextPointer, deviceId, channelId, isFav ? 1 : 0, audioId,
                name, reqID);
    }

    public int devReqMotorMoveTo(long deviceId, int channelId, int x, int y, int reqID) {
        return devReqMotorMoveToNative(mNativeContextPointer, deviceId, channelId, x, y, reqID);
    }

    public int devReqMotorSetConfig(long deviceId, int channelId, int type, int speed, int value, int reqID) {
        return devReqMotorSetConfigNative(mNativeContextPointer, deviceId, channelId, type, speed, value, reqID);
    }

    public int devReqMotorZoom(long deviceId, int channelId, int type, int reqID) {
        return devReqMotorZoomNative(mNativeContextPointer, deviceId, channelId, type, reqID);
    }

    /**
     * An account-level request, with no device id. The token is forwarded as given.
     */
    public int devReqOnboardChangeUserInfo(String account, String token, String firstName, String lastName,
                                           String region, String language) {
        return devReqOnboardChangeUserInfoNative(mNativeContextPointer, account, token, firstName, lastName,
                region, language);
    }

    public int devReqPTZZoomTo(long deviceId, int channelId, int reqID, float ratio) {
        return devReqPTZZoomToNative(mNativeContextPointer, deviceId, channelId, reqID, ratio);
    }

    public int devReqPlaybackScaleCapability(long deviceId, int channelId) {
        return devReqPlaybackScaleCapabilityNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devReqReboot(long deviceId, int channelId, int reqID) {
        return devReqRebootNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqRemoveDevice(long deviceId, int listType) {
        return devReqRemoveDeviceNative(mNativeContextPointer, deviceId, listType);
    }

    /**
     * The whole id array is sent in one native call, rather than looping over devReqRemoveDevice.
     */
    public int devReqRemoveDevices(long[] deviceIds, int listType) {
        return devReqRemoveDevicesNative(mNativeContextPointer, deviceIds, listType);
    }

    public int devReqRemovePreset(long deviceId, int[] presetIds, int channelId, int type, int reqID) {
        // Delegates to the six-argument overload with the last argument fixed to false.
        return devReqRemovePreset(deviceId, presetIds, channelId, type, reqID, false);
    }

    public int devReqReset(long deviceId, int channelId) {
        return devReqResetNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devReqRestore(long deviceId, int channelId, int reqID) {
        return devReqRestoreNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqSetAIPeopleEnhance(long deviceId, int channelId, int type, boolean enabled, int reqID) {
        return devReqSetAIPeopleEnhanceNative(mNativeContextPointer, deviceId, channelId, type, enabled ? 1 : 0, reqID);
    }

    public int devReqSetAIPeopleEnhanceV2(long deviceId, int channelId, int type, boolean enabled, int level,
                                          int reqID) {
        return devReqSetAIPeopleEnhanceNativeV2(mNativeContextPointer, deviceId, channelId, type, enabled ? 1 : 0,
                level, reqID);
    }

    public int devReqSetAIVehicleEnhanceV2(long deviceId, int channelId, int type, boolean enabled, int level,
                                           int reqID) {
        return devReqSetAIVehicleEnhanceNativeV2(mNativeContextPointer, deviceId, channelId, type, enabled ? 1 : 0,
                level, reqID);
    }

    public int devReqSetAbandonandtakenDetectEventType(long deviceId, int channelId, int eventType, int detectionType,
                                                       int reqID) {
        return devReqSetAbandonandtakenDetectEventTypeNative(mNativeContextPointer, deviceId, channelId, eventType,
                detectionType, reqID);
    }

    public int devReqSetAlarmVolume(long deviceId, int channelId, int volume, int reqID) {
        // The public name says alarm volume, but the call is routed to the audio-config native
        // entry point.
        return devReqSetAudioConfigAlarmVolumeNative(mNativeContextPointer, deviceId, channelId, volume, reqID);
    }

    public int devReqSetAlarmingScheduleBeans(ArrayList<RecordPlanBean> plans, boolean enabled, int planType,
                                              long deviceId, int channelId, int reqID) {
        // The plan count comes from plans.size(), and the enabled flag is sent as 1 or 0. A null
        // list fails here, before the native call.
        return devReqSetAlarmingScheduleBeansNative(mNativeContextPointer, plans, enabled ? 1 : 0, plans.size(),
                planType, deviceId, channelId, reqID);
    }

    public int devReqSetApPassword(long deviceId, String password, int channelId) {
        return devReqSetApPasswordNative(mNativeContextPointer, deviceId, password, channelId);
    }

    public int devReqSetAudioExceptionVoiceRiseThreshold(long deviceId, int channelId, int threshold, int reqID) {
        return devReqSetAudioExceptionVoiceRiseThresholdNative(mNativeContextPointer, deviceId, channelId, threshold,
                reqID);
    }

    public int devReqSetChnMdNotify(long deviceId, NotifyInfoBean notifyInfo, int channelId, int reqID) {
        return devReqSetChnMdNotifyNative(mNativeContextPointer, deviceId, notifyInfo, channelId, reqID);
    }

    public int devReqSetChnMotionDet(long deviceId, ChnMotionDet motionDet, int channelId, int reqID) {
        return devReqSetChnMotionDetNative(mNativeContextPointer, deviceId, motionDet, channelId, reqID);
    }

    public int devReqSetCoverRegionInfos(long deviceId, ArrayList<RegionInfo> regionInfoList, int channelId, int reqID) {
        // The list length goes alongside the list as an explicit count. A null regionInfoList
        // throws before reaching native code.
        return devReqSetCoverRegionInfosNative(mNativeContextPointer, deviceId, regionInfoList, regionInfoList.size(),
                channelId, reqID);
    }

    public int devReqSetDetectionSensibility(long deviceId, int channelId, int detectionType, int sensibility,
                                             int reqID) {
        return devReqSetDetectionSensibilityNative(mNativeContextPointer, deviceId, channelId, detectionType,
                sensibility, reqID);
    }

    public int devReqSetDetectionSensivility(long deviceId, int channelId, int detectionType, int mode,
                                             int sensitivity, int reqID) {
        // mode is forwarded along with sensitivity. This differs from
        // devReqSetDetectionSensibility, which has no mode argument and calls a separate native
        // method.
        return devReqSetDetectionSensitivityNative(mNativeContextPointer, deviceId, channelId, detectionType, mode,
                sensitivity, reqID);
    }

    public int devReqSetDeviceAlarmModeOrSoundType(long deviceId, boolean isMode, int value, int channelId, int reqID) {
        // isMode selects how value is read on the native side: 1 for a mode and 0 for a sound
        // type. The same int carries either meaning.
        return devReqSetDeviceAlarmModeOrSoundTypeNative(mNativeContextPointer, deviceId, isMode ? 1 : 0, value,
                channelId, reqID);
    }

    public int devReqSetDeviceAlarmPlan(PlanBean plan, long deviceId, int channelId, int reqID) {
        return devReqSetDeviceAlarmPlanNative(mNativeContextPointer, plan, deviceId, channelId, reqID);
    }

    public int devReqSetDisplayPollingConfig(long deviceId, int channelId, boolean enabled, int reqID) {
        return devReqSetDisplayPollingConfigNative(mNativeContextPointer, deviceId, channelId, enabled ? 1 : 0, reqID);
    }

    public int devReqSetDisplayScreenParam(long deviceId, int channelId, int param, int reqID) {
        return devReqSetDisplayScreenParamNative(mNativeContextPointer, deviceId, channelId, param, reqID);
    }

    public int devReqSetDstManualInfo(long deviceId, int channelId, int reqID, boolean enabled, int startMonth,
            int startWeek, int startWeekDay, int startMinute, int endMonth, int endWeek, int endWeekDay, int endMinute,
            int offset) {
        // enabled is passed as a boolean. The start and end month, week, weekday and minute values
        // are forwarded as given, with no range checks on the Java side.
        return devReqSetDstManualInfoNative(mNativeContextPointer, deviceId, channelId, reqID, enabled, startMonth,
                startWeek, startWeekDay, startMinute, endMonth, endWeek, endWeekDay, endMinute, offset);
    }

    public int devReqSetFaceComparisonGroupConfig(long deviceId, int channelId, boolean isSameGroup,
            boolean isSameVisit, boolean isStrangerOne, boolean isStrangerTwo, boolean isSameDay) {
        // Each of the five group flags is sent as its own 1 or 0, in the same order as the
        // parameters. Reordering either side changes which setting is applied.
        return devReqSetFaceComparisonGroupConfigNative(mNativeContextPointer, deviceId, channelId,
                isSameGroup ? 1 : 0, isSameVisit ? 1 : 0, isStrangerOne ? 1 : 0, isStrangerTwo ? 1 : 0,
                isSameDay ? 1 : 0);
    }

    public int devReqSetFaceComparisonStatus(long deviceId, int channelId, boolean enabled, boolean strangerEnabled,
                                             boolean visitorEnabled) {
        // The three switches are sent as separate 1/0 ints: overall, stranger and visitor.
        return devReqSetFaceComparisonStatusNative(mNativeContextPointer, deviceId, channelId, enabled ? 1 : 0,
                strangerEnabled ? 1 : 0, visitorEnabled ? 1 : 0);
    }

    public int devReqSetFaceGalleryStatus(long deviceId, int channelId, boolean status) {
        // Here the boolean goes to native code as-is, not converted to 1 or 0. The native
        // signature therefore takes a boolean, and this must be kept in step with it.
        return devReqSetFaceGalleryStatusNative(mNativeContextPointer, deviceId, channelId, status);
    }

    public int devReqSetFlicker(long deviceId, int channelId, int flicker, int reqID) {
        return devReqSetFlickerNative(mNativeContextPointer, deviceId, channelId, flicker, reqID);
    }

    public int devReqSetGreeterAudio(int audioId, int audioType, long deviceId, int channelId) {
        return devReqSetGreeterAudioNative(mNativeContextPointer, audioId, audioType, deviceId, channelId);
    }

    public int devReqSetGreeterCtrl(boolean enabled, long deviceId, int channelId) {
        // The enabled flag is passed as a Java boolean, not as 1 or 0.
        return devReqSetGreeterCtrlNative(mNativeContextPointer, enabled, deviceId, channelId);
    }

    public int devReqSetGreeterLine(GreeterLine greeterLine, long deviceId, int channelId) {
        return devReqSetGreeterLineNative(mNativeContextPointer, greeterLine, deviceId, channelId);
    }

    public int devReqSetGreeterMute(boolean mute, int startTime, int endTime, long deviceId, int channelId) {
        // mute is passed as a boolean, while startTime and endTime are forwarded without
        // validation.
        return devReqSetGreeterMuteNative(mNativeContextPointer, mute, startTime, endTime, deviceId, channelId);
    }

    public int devReqSetGreeterPlan(PlanBean plan, long deviceId, int channelId) {
        return devReqSetGreeterPlanNative(mNativeContextPointer, plan, deviceId, channelId);
    }

    public int devReqSetGreeterVolume(int volume, long deviceId, int channelId) {
        return devReqSetGreeterVolumeNative(mNativeContextPointer, volume, deviceId, channelId);
    }

    public int devReqSetHeatMapSwitchStatus(long deviceId, int channelId, boolean enabled) {
        return devReqSetHeatMapSwitchStatusNative(mNativeContextPointer, deviceId, channelId, enabled ? 1 : 0);
    }

    public int devReqSetHighLightCompensationStatus(long deviceId, boolean enabled, int channelId, int reqID) {
        return devReqSetHighLightCompensationStatusNative(mNativeContextPointer, deviceId, enabled ? 1 : 0, channelId,
                reqID);
    }

    public int devReqSetImageSwitchConfig(long deviceId, int channelId, int configType, int mode, int value,
                                          int duration, int reqID) {
        return devReqSetImageSwitchConfigNative(mNativeContextPointer, deviceId, channelId, configType, mode, value,
                duration, reqID);
    }

    public int devReqSetIsHideChannel(long deviceId, int channelId, int reqID, boolean isHide) {
        // isHide goes across as a boolean, and reqID comes before it in the argument order.
        return devReqSetIsHideChannelNative(mNativeContextPointer, deviceId, channelId, reqID, isHide);
    }

    /*
     * Java facade over a native context: every public method forwards to a native counterpart, passing
     * the handle held in mNativeContextPointer as the first or leading argument, and returns its int
     * result unchanged.
     */
    public int devReqSetIsHideInactiveChannels(long dev, int chan, boolean isActive) {
        return devReqSetIsHideInactiveChannelsNative(mNativeContextPointer, dev, chan, isActive);
    }

    public int devReqSetLEDStatus(long dev, boolean status, int chan, int channelType) {
        // Native setters take flags as ints, so booleans become 1 for true and 0 for false; some
        // other methods here pass booleans through as they are, and each follows its native
        // signature.
        return devReqSetLEDStatusNative(mNativeContextPointer, dev, status ? 1 : 0, chan, channelType);
    }

    public int devReqSetLensMask(long dev, int chan, int linkageType, boolean isSupportSpeaker) {
        return devReqSetLensMaskNative(mNativeContextPointer, dev, chan, linkageType, isSupportSpeaker ? 1 : 0);
    }

    public int devReqSetLineCrossingDetectPolylineRegionInfos(long dev, ArrayList<LineCrossingDetectPolylineRegionInfo> lineCrossingDetectRegionList, int channelId, int ctrlRequest) {
        // The count sent is the list's own size, so native code reads exactly as many entries as
        // the list holds; a null list throws a NullPointerException before the native call, and an
        // empty one sends a count of 0.
        return devReqSetLineCrossingDetectPolylineRegionInfosNative(
                mNativeContextPointer, dev, lineCrossingDetectRegionList, lineCrossingDetectRegionList.size(), channelId, ctrlRequest);
    }

    public int devReqSetLineCrossingDetectRegionInfos(long dev, ArrayList<LineCrossingDetectRegionInfo> lineCrossingDetectRegionList, int channelId, int ctrlRequest) {
        // As with the polyline variant, the element count comes from size(), so the list and its
        // count cannot disagree.
        return devReqSetLineCrossingDetectRegionInfosNative(
                mNativeContextPointer, dev, lineCrossingDetectRegionList, lineCrossingDetectRegionList.size(), channelId, ctrlRequest);
    }

    public int devReqSetMarkerBoxSeparateStatus(long dev, int ctrlRequest, int channelId, boolean firstStatus, boolean secondStatus, boolean thirdStatus) {
        return devReqSetMarkerBoxSeparateStatusNative(mNativeContextPointer, dev, ctrlRequest, channelId, firstStatus, secondStatus, thirdStatus);
    }

    public int devReqSetMarkerBoxStatus(long dev, boolean isEnable, int ctrlRequest, int channelId) {
        return devReqSetMarkerBoxStatusNative(mNativeContextPointer, dev, isEnable ? 1 : 0, ctrlRequest, channelId);
    }

    public int devReqSetMediaEncryptSwitch(long dev, int chan, boolean enableMediaEncrypt) {
        return devReqSetMediaEncryptSwitchNative(mNativeContextPointer, dev, chan, enableMediaEncrypt);
    }

    public int devReqSetMessagePush(long dev, boolean isMsgPushOn, int url, int ctrlType) {
        return devReqSetMessagePushNative(mNativeContextPointer, dev, isMsgPushOn ? 1 : 0, url, ctrlType);
    }

    /**
     * Here n is passed as given and not taken from the arrays, so the caller must keep n no larger
     * than the length of channels and allStatus.
     */
    public int devReqSetMessagePushForChannels(long dev, int[] channels, int n, int[] allStatus, int linkageType) {
        return devReqSetMessagePushForChannelsNative(mNativeContextPointer, dev, channels, n, allStatus, linkageType);
    }

    public int devReqSetMessagePushPlan(final PlanBean bean, long dev, int url, int ctrlType) {
        return devReqSetMessagePushPlanNative(mNativeContextPointer, bean, dev, url, ctrlType);
    }

    public int devReqSetMessagePushPlanForChannels(long dev, int[] channels, int[] linkages, int[] starts, int[] ends, int[] days, int[] enableNights, int n, int[] times, int[] alarmTimes, int linkageType) {
        // All the parallel arrays are read up to n entries, so each must hold at least n elements
        // at matching indices.
        return devReqSetMessagePushPlanForChannelsNative(mNativeContextPointer, dev, channels, linkages, starts, ends, days, enableNights, n, times, alarmTimes, linkageType);
    }

    public int devReqSetMicrophoneMuteStatus(long dev, boolean isMute, int chan, int sceneMode) {
        return devReqSetMicrophoneMuteStatusNative(mNativeContextPointer, dev, isMute ? 1 : 0, chan, sceneMode);
    }

    public int devReqSetMicrophoneVolume(long dev, int chan, int value, int sceneMode) {
        // Microphone and speaker volume share one native call, and the boolean picks the side:
        // true here for the microphone and false in devReqSetSpeakerVolume.
        return devReqSetAudioConfigVolumeNative(mNativeContextPointer, dev, true, chan, value, sceneMode);
    }

    public int devReqSetMotionDetPolygonRegionInfos(long dev, ArrayList<PolygonRegionInfo> regionList, int channelId, int ctrlRequest) {
        // The region count is taken from regionList.size(), so the list must not be null.
        return devReqSetMotionDetPolygonRegionInfosNative(mNativeContextPointer, dev, regionList, regionList.size(), channelId, ctrlRequest);
    }

    public int devReqSetMotionDetRegionInfos(long dev, ArrayList<RegionInfo> regionList, int channelId, int ctrlRequest) {
        return devReqSetMotionDetRegionInfosNative(mNativeContextPointer, dev, regionList, regionList.size(), channelId, ctrlRequest);
    }

    public int devReqSetMsgAlarmSeparateMode(long dev, boolean isSeparate, boolean isMainOn, int ctrlType, int channelId) {
        return devReqSetMsgAlarmSeparateModeNative(mNativeContextPointer, dev, isSeparate ? 1 : 0, isMainOn ? 1 : 0, ctrlType, channelId);
    }

    public int devReqSetMsgPushEventTypeSwitch(long dev, boolean isChecked, int url, int ctrlType, int msgType) {
        return devReqSetMsgPushEventTypeSwitchNative(mNativeContextPointer, dev, isChecked ? 1 : 0, url, ctrlType, msgType);
    }

    public int devReqSetMultiPointPlanList(ArrayList<PanoramaMultiPointRecordBean> multiPointPlanList, long dev, int ctrlType) {
        // The plan list goes out with its own size; note that the list is passed before dev in
        // this signature.
        return devReqSetMultiPointPlanListNative(mNativeContextPointer, multiPointPlanList, multiPointPlanList.size(), dev, ctrlType);
    }

    public int devReqSetMultiSensorLinkageEnabled(long dev, int devChan, int sensorIndex, int borderIndex, boolean isOpen, int chan) {
        return devReqSetMultiSensorLinkageEnabledNative(mNativeContextPointer, dev, devChan, sensorIndex, borderIndex, isOpen ? 1 : 0, chan);
    }

    public int devReqSetNVRConfig(int index,
                                  String mac,
                                  int length,
                                  int maxBindNum,
                                  String guid,
                                  String qrData,
                                  @NonNull String devModel,
                                  @NonNull String cloudServerDomain,
                                  @NonNull String encSharedAppServerUrl,
                                  @NonNull String fwVer,
                                  @NonNull String hwInfo) {
        // Both log lines run before the native call, so the arguments are recorded even when the
        // request fails.
        Logger.d(TAG, DateFormatUtils.format("SetNVRConfig ( %s , %d , v%d, %s , %s )", mac, length, maxBindNum, guid, qrData));
        // The @NonNull strings are logged in this second line apart from the first five values, so
        // each format string holds five placeholders.
        Logger.d(TAG, DateFormatUtils.format("SetNVRConfig ( %s , %s , %s, %s , %s )", devModel, cloudServerDomain, encSharedAppServerUrl, fwVer, hwInfo));
        return devReqSetNVRConfigNative(mNativeContextPointer,
                index,
                mac,
                length,
                maxBindNum,
                guid,
                qrData,
                devModel,
                cloudServerDomain,
                encSharedAppServerUrl,
                fwVer,
                hwInfo
        );
    }

    public int devReqSetNVRConfigRemote(int index,
                                        @NonNull String devModel,
                                        @NonNull String cloudServerDomain,
                                        @NonNull String encSharedAppServerUrl,
                                        @NonNull String fwVer,
                                        @NonNull String hwInfo,
                                        long dev,
                                        int ctrlRequest) {
        // The remote variant always passes two empty strings in the last two native slots, so this
        // path never supplies values for them.
        Logger.d(TAG, DateFormatUtils.format("SetNVRConfigRemote ( %s , %s , %s, %s , %s )", devModel, cloudServerDomain, encSharedAppServerUrl, fwVer, hwInfo));
        return devReqSetNVRConfigRemoteNative(mNativeContextPointer,
                index,
                devModel,
                cloudServerDomain,
                encSharedAppServerUrl,
                fwVer,
                hwInfo,
                dev,
                ctrlRequest,
                "",
                ""
        );
    }

    public int devReqSetNVRMessagePush(long dev, boolean isChecked, int url, int ctrlType) {
        return devReqSetNVRMessagePushNative(mNativeContextPointer, dev, isChecked ? 1 : 0, url, ctrlType);
    }

    public int devReqSetNightVisionType(long dev, int nightVisionType, int workMode, int chan) {
        return devReqSetNightVisionTypeNative(mNativeContextPointer, dev, nightVisionType, workMode, chan);
    }

    public int devReqSetPassengerFlowSetting(PassengerFlowSetting passengerFlowSetting, long dev, int ctrlRequest) {
        return devReqSetPassengerFlowSettingNative(mNativeContextPointer, passengerFlowSetting, dev, ctrlRequest);
    }

    public int devReqSetPassword(int index,
                                 String mac,
                                 int length,
                                 int maxBindNum,
                                 String guid,
                                 String qrData,
                                 String nvrPWD,
                                 String oldNVRPWD,
                                 String devModel) {
        return devReqSetPasswordNative(mNativeContextPointer,
                index,
                mac,
                length,
                maxBindNum,
                guid,
                qrData,
                nvrPWD,
                oldNVRPWD,
                devModel);
    }

    public int devReqSetPercentage(long dev, int setType, int mainChan, int subChan, int percentage, int ctrlType) {
        return devReqSetPercentageNative(mNativeContextPointer, dev, setType, mainChan, subChan, percentage, ctrlType);
    }

    public int devReqSetPlanAdvance(long dev, int mainChan, int subChan, boolean isSupport, int maxNum, int preTime, int afterTime) {
        return devReqSetPlanAdvanceNative(mNativeContextPointer, dev, mainChan, subChan, isSupport, maxNum, preTime, afterTime);
    }

    public int devReqSetPrivacyMaskStatus(long dev, boolean enable, int setType, int chan, int chnType, int ctrlType) {
        return devReqSetPrivacyMaskStatusNative(mNativeContextPointer, dev, enable ? 1 : 0, setType, chan, chnType, ctrlType);
    }

    public int devReqSetPtzParkInfo(long dev, int mainChan, int subChan, int enable, int presetId, int ioType, int time) {
        return devReqSetPtzParkInfoNative(mNativeContextPointer, dev, mainChan, subChan, enable, presetId, ioType, time);
    }

    public int devReqSetRecordControl(long dev, int setType, int mainChan, int subChan, int recordControl) {
        return devReqSetRecordControlNative(mNativeContextPointer, dev, setType, mainChan, subChan, recordControl);
    }

    public int devReqSetRecordCustomPlanBeans(ArrayList<RecordPlanBean> recordPlanList, boolean isAllChannels, long dev, int chan, int ctrlType) {
        // isAllChannels is sent as 1 or 0 along with the list size; the list must not be null.
        return devReqSetRecordCustomPlanBeansNative(mNativeContextPointer, recordPlanList, recordPlanList.size(), isAllChannels ? 1 : 0, dev, chan, ctrlType);
    }

    public int devReqSetRecordPlan(long dev, int mainChan, int subChan, int planMode) {
        return devReqSetRecordPlanNative(mNativeContextPointer, dev, mainChan, subChan, planMode);
    }

    public int devReqSetRecordStreamType(long dev, int chan, int recordStreamType) {
        return devReqSetRecordStreamTypeNative(mNativeContextPointer, dev, chan, recordStreamType);
    }

    public int devReqSetRingTone(long dev, int chan, int toneId, int ctrlType) {
        return devReqSetRingToneNative(mNativeContextPointer, dev, chan, toneId, ctrlType);
    }

    public int devReqSetScanTour(long dev, IPCScanTour tour, int setType, int chan) {
        return devReqSetScanTourNative(mNativeContextPointer, dev, tour, setType, chan);
    }

    public int devReqSetScreenSaver(long dev, int mainChan, int subChan, int indicator) {
        return devReqSetScreenSaverNative(mNativeContextPointer, dev, mainChan, subChan, indicator);
    }

    public int devReqSetSmartAwake(long dev, int chan, int smartAwake) {
        return devReqSetSmartAwakeNative(mNativeContextPointer, dev, chan, smartAwake);
    }

    public int devReqSetSmartEventAlarmAudioTypeOrPlayTimes(long dev, int ctrlType, boolean isModeOn, int audioType, int playTimes, int setType, int chan) {
        return devReqSetSmartEventAlarmAudioTypeOrPlayTimesNative(mNativeContextPointer, dev, ctrlType, isModeOn ? 1 : 0, audioType, playTimes, setType, chan);
    }

    public int devReqSetSmartEventAlarmMode(long dev, int ctrlType, boolean isModeOn, boolean isMainOn, int setType, int chan) {
        return devReqSetSmartEventAlarmModeNative(mNativeContextPointer, dev, ctrlType, isModeOn ? 1 : 0, isMainOn ? 1 : 0, setType, chan);
    }

    public int devReqSetSolarMessagePush(long dev, boolean isMsgPushOn, int url, int ctrlType) {
        return devReqSetSolarMessagePushNative(mNativeContextPointer, dev, isMsgPushOn ? 1 : 0, url, ctrlType);
    }

    public int devReqSetSolarPowerPlan(long dev, int url, String ts, String te, int minPower, int maxPower, int overcastDays) {
        return devReqSetSolarPowerPlanNative(mNativeContextPointer, dev, url, ts, te, minPower, maxPower, overcastDays);
    }

    public int devReqSetSpeakerMuteStatus(long dev, boolean isMute, int chan, int setType) {
        return devReqSetSpeakerMuteStatusNative(mNativeContextPointer, dev, isMute ? 1 : 0, chan, setType);
    }

    public int devReqSetSpeakerVolume(long dev, int chan, int value, int setType) {
        // false selects the speaker half of the shared audio volume call that
        // devReqSetMicrophoneVolume drives with true.
        return devReqSetAudioConfigVolumeNative(mNativeContextPointer, dev, false, chan, value, setType);
    }

    public int devReqSetStorageLoopStatus(long dev, boolean status, int chan) {
        return devReqSetStorageLoopStatusNative(mNativeContextPointer, dev, status ? 1 : 0, chan);
    }

    public int devReqSetTargetTrackStatus(long dev, boolean enable, int setType, int chan) {
        // The fourth native argument is always 0 here; only the enable flag, set type and channel
        // come from the caller.
        return devReqSetTargetTrackStatusNative(mNativeContextPointer, dev, enable ? 1 : 0, 0, setType, chan);
    }

    public int devReqSetThreshold(long dev, int setType, int mainChan, int subChan, int threshold, int ctrlType) {
        return devReqSetThresholdNative(mNativeContextPointer, dev, setType, mainChan, subChan, threshold, ctrlType);
    }

    public int devReqSetTimezoneInfo(long dev, int mainChan, int subChan, String timeZone, String daylightSavingTime) {
        return devReqSetTimezoneInfoNative(mNativeContextPointer, dev, mainChan, subChan, timeZone, daylightSavingTime);
    }

    public int devReqSetTourInfo(long dev, boolean isSupport, int setType, int duration, int chan) {
        return devReqSetTourInfoNative(mNativeContextPointer, dev, isSupport, setType, duration, chan);
    }

    public int devReqSetVideoInfo(long dev, int mainChan, int subChan, DeviceVideoInfo mainStreamInfo, DeviceVideoInfo subStreamInfo) {
        return devReqSetVideoInfoNative(mNativeContextPointer, dev, mainChan, subChan, mainStreamInfo, subStreamInfo);
    }

    public int devReqSetVideoMsgSwitch(boolean isChecked, long dev, int ctrlType) {
        return devReqSetVideoMsgSwitchNative(mNativeContextPointer, isChecked, dev, ctrlType);
    }

    public int devReqSetVideoOSDInfo(long dev, int mainChan, int subChan, boolean enableTimeDisplay,
                                     int timeType, int displayTypeFirst, int displayTypeSecond,
                                     boolean enableDeviceNameDisplay, int deviceNameType, int deviceNameDisplayScale,
                                     boolean enableUserDefinedLabelDisplay, int userDefinedLabelScale, int displayTypeLabel, int twsEnable,
                                     ArrayList<OSDLabelCoorInfo> userDefinedLabelCoor, ArrayList<String> userDefinedLabelContent) {
        return devReqSetVideoOSDInfoNative(mNativeContextPointer, dev, mainChan, subChan,
                enableTimeDisplay, timeType, displayTypeFirst, displayTypeSecond,
                enableDeviceNameDisplay, deviceNameType, deviceNameDisplayScale, enableUserDefinedLabelDisplay,
                userDefinedLabelScale, displayTypeLabel, twsEnable, userDefinedLabelCoor, userDefinedLabelContent);
    }

    public int devReqSetVoiceCallMode(long dev, int setType, int mainChan, int subChan) {
        return devReqSetVoiceCallModeNative(mNativeContextPointer, dev, setType, mainChan, subChan);
    }

    public int devReqSetVoiceControl(long dev, int setType, int mainChan) {
        return devReqSetVoiceControlNative(mNativeContextPointer, dev, setType, mainChan);
    }

    public int devReqSetWhiteLampLevel(long dev, int setType, int lightType, int value, int sceneMode) {
        return devReqSetWhiteLampLevelNative(mNativeContextPointer, dev, setType, lightType, value, sceneMode);
    }

    public int devReqSetWideDynamic(long dev, boolean isOpen, int gain, int chan, int ctrlType) {
        // The gain is converted by DeviceBean.getWDGain before it is sent, so callers pass the
        // value in the form that method takes, not the raw native gain.
        return devReqSetWideDynamicNative(mNativeContextPointer, dev, isOpen, DeviceBean.getWDGain(gain), chan, ctrlType);
    }

    public int devReqSiteListInfos() {
        return this.devReqSiteListInfosNative(this.mNativeContextPointer);
    }

    public int devReqSolarVerifyCodeCheck(long dev, String code) {
        return devReqSolarVerifyCodeCheckNative(mNativeContextPointer, dev, code);
    }

    public int devReqStartDoManualAlarm(long dev, int action, int chan) {
        // Start and stop share devReqDoManualAlarmNative and differ only in the flag, 0 to start
        // and 1 to stop.
        return devReqDoManualAlarmNative(mNativeContextPointer, dev, 0, action, chan);
    }

    public int devReqStopDoManualAlarm(long dev, int action, int chan) {
        // 1 is the stop value of the flag that devReqStartDoManualAlarm sends as 0.
        return devReqDoManualAlarmNative(mNativeContextPointer, dev, 1, action, chan);
    }

    public int devReqTestAudio(long dev, int pitch, int timePlayed, int volume) {
        return devReqTestAudioNative(mNativeContextPointer, dev, pitch, timePlayed, volume);
    }

    public int devReqTestGreeterAudio(int url, boolean isPlay, long dev, int isPlay1) {
        // The boolean isPlay is sent as 1 or 0, while isPlay1 is an int passed through as it is;
        // the two are separate native arguments.
        return devReqTestGreeterAudioNative(mNativeContextPointer, url, isPlay ? 1 : 0, dev, isPlay1);
    }

    public int devReqTestUserDefAudioAlarm(long dev, int pitch, int timePlayed, boolean isPlay, int volume) {
        return devReqTestUserDefAudioAlarmNative(mNativeContextPointer, dev, pitch, timePlayed, isPlay ? 1 : 0, volume);
    }

    public int devReqTimingReboot(long dev, int setType, RebootInfoBean rebootInfoBean, int chan) {
        // The RebootInfoBean is split into separate fields for the native call, and it must not be
        // null. The random range is passed after chan, last of all.
        return devReqTimingRebootNative(mNativeContextPointer, dev, setType,
                rebootInfoBean.getEnabled(), rebootInfoBean.getDay(), rebootInfoBean.getTime(), chan, rebootInfoBean.getRandomRange());
    }

    public int devReqUnbindDeviceFromCloud(long dev, int addType) {
        return devReqUnbindDeviceFromCloudNative(mNativeContextPointer, dev, addType);
    }

    public int devReqUpgrade(long dev, int upgradeType, int sceneMode) {
        return devReqUpgradeNative(mNativeContextPointer, dev, upgradeType, sceneMode);
    }

    public int devReqUploadService(int maxBindNum) {
        return devReqUploadServiceNative(mNativeContextPointer, maxBindNum);
    }

    public int devReqVMSReqSearchMessageCalendar(long dev, String sourceId, String deviceId) {
        return devReqVMSReqSearchMessageCalendarNative(mNativeContextPointer, dev, sourceId, deviceId);
    }

    public int devReqVMSReqSearchSiteMessageAll(long dev, int count, int importanceFlag, long startTimeSeconds, long endTimeSeconds) {
        return devReqVMSReqSearchSiteMessageAllNative(mNativeContextPointer, dev, count, importanceFlag, startTimeSeconds, endTimeSeconds);
    }

    public int devReqVMSSearchDeviceDetail(long[] msgDevIDs, long[] msgDevChannels, int length) {
        // length is passed as given, so both id arrays must hold at least length entries at
        // matching indices.
        return devReqVMSSearchDeviceDetailNative(mNativeContextPointer, msgDevIDs, msgDevChannels, length);
    }

    public int devReqVMSSearchSiteDeviceInfo(long dev) {
        return devReqVMSSearchSiteDeviceInfoNative(mNativeContextPointer, dev);
    }

    public int devReqVMSSearchSiteFilterMessage(long dev, int count, final int importanceFlag,
                                                long startTimeSeconds, long endTimeSeconds,
                                                long[] messageTypes, int filterChannelsSize, long[] filterChannels, int filterDevIdsSize) {
        // The filter sizes are passed as given and are not derived from the arrays, so the caller
        // keeps filterChannelsSize in line with filterChannels.
        return devReqVMSSearchSiteMessageFilterNative(mNativeContextPointer, dev, count, importanceFlag,
                startTimeSeconds, endTimeSeconds, messageTypes, filterChannelsSize, filterChannels, filterDevIdsSize);
    }

    public int devReqVmsOnboardModifyDevAlias(String mac) {
        return devReqVmsOnboardModifyDevAliasNative(mNativeContextPointer, mac);
    }

    public int devReqVmsOnboardSetConfig(String guid, String serverUrl, String nvrPWD, String newNVRPWD, String oldNVRPWD) {
        return devReqVmsOnboardSetConfigNative(mNativeContextPointer, guid, serverUrl, nvrPWD, newNVRPWD, oldNVRPWD);
    }

    public int devReqWaitUntilFormatDiskFinish(long sourceId, String deviceId, int chan) {
        return devReqWaitUntilFormatDiskFinishNative(mNativeContextPointer, sourceId, deviceId, chan);
    }

    public int devReqWifiReConfigScanWifi(long dev, int retryTimes) {
        return devReqWifiReConfigScanWifiNative(mNativeContextPointer, dev, retryTimes);
    }

    public int devReqWifiReConfigSendWifiInfo(long dev, int useTpLink, TPWifiScanResult wifiScanItem) {
        return devReqWifiReConfigSendWifiInfoNative(mNativeContextPointer, dev, useTpLink, wifiScanItem);
    }

    public int devResetPassword(long sourceId, int length, String mac, String newPWD, String oldPWD) {
        return devResetPasswordNative(mNativeContextPointer, sourceId, length, mac, newPWD, oldPWD);
    }

    public TPEditTextValidator.SanityCheckResult devSanityCheck(String user,
                                                                String pwd,
                                                                String deviceType,
                                                                String intent) {
        // The native check returns a result object, but the caller gets a new one built from its
        // errorCode and an errorMsg passed through replaceErrorMsg; the native message never
        // reaches the caller as it stands.
        TPEditTextValidator.SanityCheckResult result = devSanityCheckNative(user, pwd, deviceType, intent, mNativeContextPointer);
        return new TPEditTextValidator.SanityCheckResult(result.errorCode, replaceErrorMsg(result.errorMsg));
    }

    public int devSendVerificationCodeEmail(long dev, int type, int userId, String email, String defaultComod) {
        return devSendVerificationCodeEmailNative(mNativeContextPointer, dev, type, userId, email, defaultComod);
    }

    public int devSetDeviceOfflineSubscribe(@NonNull String firebaseToken, boolean isSub) {
        return devSetDeviceOfflineSubscribeNative(mNativeContextPointer, firebaseToken, isSub);
    }

    public int devSetFirmwareUpdateSubscribe(@NonNull String firebaseToken, boolean isSub) {
        return devSetFirmwareUpdateSubscribeNative(mNativeContextPointer, firebaseToken, isSub);
    }

    public int devSetLTETrafficLimit(long dev, int type, int channel, int coMod, int paraList) {
        return devSetLTETrafficLimitNative(mNativeContextPointer, dev, type, channel, coMod, paraList);
    }

    public void devSetNVRTalkbackMode(long dev, int talkbackMode, int chan, int ctrlType) {
        // This is the one setter here that returns nothing; it discards the native result, so
        // callers cannot see whether the call failed.
        devSetNVRTalkbackModeNative(mNativeContextPointer, dev, talkbackMode, chan, ctrlType);
    }

    public int devSetNetConfig(String[] dns, String mac, String ipFls, String gateway, String serverUrl, String devModel, int length, String oldNVRPWD) {
        return this.devSetNetConfigNative(this.mNativeContextPointer, dns, mac, ipFls, gateway, serverUrl, devModel, length, oldNVRPWD);
    }

    public int devSetVMSDeviceAlertUpdateMessageList(List<MessageBean> deviceAlertBeanList) {
        // The message count comes from the list, so a null list fails here in Java, before any
        // native call is made.
        return this.devSetVMSDeviceAlertUpdateMessageListNative(mNativeContextPointer, deviceAlertBeanList, deviceAlertBeanList.size());
    }

    public int devUpdateGroupDeviceListOrder(ArrayList<DeviceBean> deviceBeanList, String appServerUrl) {
        // The device order is given by the list order together with its size, with appServerUrl
        // passed last.
        return devUpdateGroupDeviceListOrderNative(mNativeContextPointer, deviceBeanList, deviceBeanList.size(), appServerUrl);
    }

    public int devUpdateGroupListOrder(ArrayList<GroupBean> groupBeanList) {
        // The group order follows the list order, and the count is its size.
        return devUpdateGroupListOrderNative(mNativeContextPointer, groupBeanList, groupBeanList.size());
    }

    public int devUpdatePresetOrder(long dev, ArrayList<PresetBean> bean, int range, int category) {
        // range is passed as given and is not derived from bean.size().
        return devUpdatePresetOrderNative(mNativeContextPointer, dev, bean, range, category);
    }

    public int devVerityCodeCheck(long dev, int channelId, String verifyCode) {
        return devVerityCodeCheckNative(mNativeContextPointer, dev, channelId, verifyCode);
    }

    public int deviceAlertReqSyncMessagesByDate(String cloudUserName, int appServerType, long fromTime, long msgID) {
        return deviceAlertReqSyncMessagesByDateNative(mNativeContextPointer, cloudUserName, appServerType, fromTime, msgID);
    }

    public int deviceListReqDiscoverDev(ArrayList<String> deviceListInSharedMemory, boolean supportBind, int filterType) {
        // The address is fetched once and the same value is checked and then handed to native
        // discovery, so the null test covers the value actually sent.
        String ipAddress = getIpAddress();
        // no local IP address to discover devices from
        if (ipAddress == null) {
            // A missing local IP address returns -15 at once, so the native discovery call is
            // never made without an address to search from.
            return -15;
        }
        return deviceListReqDiscoverDevNative(mNativeContextPointer, deviceListInSharedMemory, supportBind, ipAddress, filterType);
    }

    public int downloaderCancelCloudVideoDownload(ArrayList<CloudStorageDownloadItem> cancelDownloadList) {
        // The cancel list count comes from size(), so an empty list sends a count of 0 to native
        // code.
        return downloaderCancelCloudVideoDownloadNative(mNativeContextPointer, cancelDownloadList, cancelDownloadList.size());
    }

    /*
     * Java side of the native app context. Every method passes mNativeContextPointer through to a
     * native call, so each instance talks only to the native context it created. The LocalAlbumApi and
     * DeviceListDataSource methods are thin forwards whose return codes and values come straight from
     * native code.
     */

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
    public int localAlbumTransformMediaListIndex(int sectionPos, int rowPos) {
        return localAlbumTransformFromSectionToIndexNative(mNativeContextPointer, sectionPos, rowPos);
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


    /*
     * Front end over a single native context: nearly every method forwards to a native call with
     * mNativeContextPointer, and native results come back to Java through the post*Event methods,
     * which fan them out on one EventBus.
     */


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

    public int msgSetSelect(String devID, int index, int selected, int channelID) {
        return msgSetSelectNative(mNativeContextPointer, devID, channelID, index, selected);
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
        return msgGetMessageAtIndexNative(mNativeContextPointer, devID, channelID, index);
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
        return onboardOnSetPwdNative(mNativeContextPointer, pwd);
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

    /*
     * Bridges the app to the native core. Almost every method forwards to a native call with
     * mNativeContextPointer and returns its result unchanged. Most int results are native return codes
     * or request ids whose outcome arrives later as an event.
     */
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
        return setNetworkTypeNative(type, DeviceUtils.getNetworkExtraInfo(IPCApplication.instance), mNativeContextPointer);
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

    /** Blocks one account from sharing with this one. */
    public int shareReqAddShareBlackList(String account) {
        return shareReqAddShareBlackListNativeV2(mNativeContextPointer, account);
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
        mEventBus.unregister(listener);
    }

    public void updateMainTab(int params) {
        // Logging happens before posting, so the entry appears even if a subscriber throws during
        // delivery.
        Logger.log(TAG, "updateMainTab " + params);
        // The -1 in the first slot and the tab value in the second slot form the event that
        // listeners on mEventBus receive. Other fields are zero or null.
        IPCAppEvent.AppEvent event = new IPCAppEvent.AppEvent(-1, params, 0, 0L, null);
        mEventBus.post(event);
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


    /*
     * Every method declared here is native: its body lives in a loaded native library and is bound by
     * the JVM through the class's fully qualified name and the method name. Moving this class to
     * another package, renaming it, or renaming any of these methods breaks that binding. The build
     * still succeeds, but the first call throws UnsatisfiedLinkError. Keep names and parameter lists
     * exactly as the native side expects them.
     */

    // cloud

    private native int cloudReqMoveDevicesFromMultiGroupNative(ArrayList<DeviceBean> devices, int listType,
            String groupId, long moduleHandle);

    /**
     * Most methods here take a long moduleHandle that the native layer uses to find its own state.
     * Its position is not uniform: some methods take it first, others last, as in this one.
     * Callers must follow each signature as written. Both neighbours are long or int, so passing
     * arguments in the wrong order can still compile.
     */
    private native int cloudReqMoveDevicesToOtherGroupNative(ArrayList<DeviceBean> devices, int listType,
            String fromGroupId, String toGroupId, long moduleHandle);

    /**
     * Methods whose names contain "Req" return an int rather than the requested data. The result
     * arrives separately and is read back through the matching Get method. For example,
     * cloudStorageReqGetOrdersNative pairs with cloudStorageGetOrderListNative. Reading the Get
     * side before the request has completed can return state from an earlier request.
     */
    private native int cloudReqRegisterNative(String account, String password, String verifyCode,
            long moduleHandle);

    private native int cloudReqResetPasswordNative(String account, String password, String verifyCode,
            long moduleHandle);

    private native int cloudReqSendModifyDevPwdVerifyCodeNative(long moduleHandle);

    private native int cloudReqSendRegisterVerifyCodeNative(String account, long moduleHandle);

    private native int cloudReqSendResetPasswordVerifyCodeNative(String account, long moduleHandle);

    private native int cloudReqSetDeviceGroupNameNative(String groupId, String groupName, long moduleHandle);

    private native int cloudReqSetVisitAlarmComparisonTypeNative(long moduleHandle, String cloudDeviceID,
            int channelID, int comparisonType);

    private native int cloudReqSetVisitAlarmEnabledNative(long moduleHandle, String cloudDeviceID, int channelID,
            boolean enabled);

    private native int cloudReqTransferServicesNative(long moduleHandle, String fromDeviceID, int fromChannelID,
            String toDeviceID, int toChannelID, int serviceType);

    private native int cloudReqUnbindWeChatNative(long moduleHandle, String account, String password);

    private native int cloudReqUpdateDeviceAlarmConfigNative(ArrayList<DeviceBean> devices, int listType,
            int alarmType, String alarmConfig, int alarmMode, long moduleHandle);

    private native int cloudReqUpdateModeForGroupNative(String groupId, int mode, long moduleHandle);

    private native int cloudReqUpdatePushOnOffNative(long moduleHandle, String cloudDeviceID, String pushType,
            int onOff);

    private native int cloudReqUploadFeedbackNative(String account, String contact, String content,
            String category, String appVersion, String attachmentPath, long moduleHandle);

    /**
     * This method returns a SanityCheckResult object built on the native side, not a status code.
     * The type is a nested class of TPEditTextValidator, so renaming or moving that nested class
     * also breaks the native code that constructs it.
     */
    private native TPEditTextValidator.SanityCheckResult cloudSanityCheckNative(String value, String field,
            String type, long moduleHandle);

    /**
     * This is the same check as cloudSanityCheckNative with an extra group argument. The two are
     * separate methods, not overloads. Separate names keep the default native symbol lookup
     * unambiguous.
     */
    private native TPEditTextValidator.SanityCheckResult cloudSanityCheckWithGroupNative(String value,
            String field, String type, String group, long moduleHandle);

    private native String cloudStorageGetAliNotifyUrlNative(long moduleHandle);

    private native ArrayList<CloudStorageServiceInfo> cloudStorageGetCompanyServiceListNative(long moduleHandle);

    private native CloudStorageServiceInfo cloudStorageGetCurServiceInfoNative(long moduleHandle,
            String cloudDeviceID, int channelID, int serviceType);

    private native CloudStorageServiceInfo cloudStorageGetCurrentCompanyShareServiceNative(long moduleHandle);

    private native ArrayList<ReceiptDeliveryBean> cloudStorageGetDeliveryListNative(long moduleHandle);

    private native ReceiptDeliveryBean cloudStorageGetDeliveryNative(long moduleHandle, int deliveryId);

    private native boolean cloudStorageGetDeviceProbationNative(long moduleHandle, String cloudDeviceID);

    private native ArrayList<CloudStorageRecordBean> cloudStorageGetDevsWithEventRecordNative(long moduleHandle);

    private native ArrayList<CloudStorageEvent> cloudStorageGetEventListByTimeNative(long moduleHandle,
            String cloudDeviceID, int channelID, long startTime, long endTime);

    private native ArrayList<CloudStorageEvent> cloudStorageGetEventListNative(long moduleHandle,
            String cloudDeviceID, int channelID, int filterType);

    private native boolean cloudStorageGetHasDevsWithEventRecordNative(long moduleHandle);

    private native boolean cloudStorageGetIfCanDownloadInMobileNetworkNative(long moduleHandle);

    /**
     * invoiceIdList and startIndex support paging. The same pair is passed to
     * cloudStorageReqGetInvoicesNative, so a read should use the same values as the request it
     * follows.
     */
    private native ArrayList<ReceiptBean> cloudStorageGetInvoiceNative(long moduleHandle,
            ArrayList<String> invoiceIdList, int startIndex);

    private native ReceiptBean cloudStorageGetLatestInvoiceNative(long moduleHandle);

    private native CloudStorageOrderBean cloudStorageGetLatestOrderNative(long moduleHandle);

    private native ArrayList<CloudStorageOrderBean> cloudStorageGetOrderListNative(long moduleHandle);

    private native CloudStorageOrderBean cloudStorageGetOrderNative(long moduleHandle, String orderId);

    private native ArrayList<CloudStorageServiceInfo> cloudStorageGetServiceInfosNative(long moduleHandle,
            String cloudDeviceID, int channelID, int serviceType);

    private native String cloudStorageGetShopUrlNative(long moduleHandle);

    private native ArrayList<ServeTransBean> cloudStorageGetTransferDevicesNative(long moduleHandle);

    private native boolean cloudStorageHasItemInfoOnDateNative(long moduleHandle, String cloudDeviceID,
            int channelID, String date);

    private native boolean cloudStorageInquireDeviceInCompanyShareNative(long moduleHandle, String cloudDeviceID,
            int channelID);

    private native ArrayList<ReceiptAddressProvinceBean> cloudStorageReceiptGetAddressNative(long moduleHandle,
            String regionCode);

    private native int cloudStorageReqAddDeliveryNative(long moduleHandle, ReceiptDeliveryBean delivery);

    private native int cloudStorageReqAddInvoiceNative(long moduleHandle, ReceiptBean receipt);

    private native int cloudStorageReqAddValidDevicesInCompanyShareNative(long moduleHandle,
            ArrayList<BusinessShareDeviceBean> devices, int serviceType);

    private native int cloudStorageReqAutoStartServiceNative(long moduleHandle, String cloudDeviceID,
            int channelID, int serviceType);

    private native int cloudStorageReqCheckProbationNative(long moduleHandle, String cloudDeviceID);

    private native int cloudStorageReqCreateOrderNative(long moduleHandle, CloudStorageOrderBean order,
            int payType);

    private native int cloudStorageReqDeleteDeliveryNative(long moduleHandle, int deliveryId);

    /**
     * eventTimes is a primitive long array, so it crosses into native code without boxing. Each
     * element identifies one event by its time, and the method deletes those events for a single
     * device and channel.
     */
    private native int cloudStorageReqDeleteEventListNative(long moduleHandle, String cloudDeviceID,
            int channelID, long[] eventTimes);

    private native int cloudStorageReqDeleteValidDevicesInCompanyShareNative(long moduleHandle,
            ArrayList<BusinessShareDeviceBean> devices, int serviceType);

    private native int cloudStorageReqEditDeliveryNative(long moduleHandle, ReceiptDeliveryBean delivery);

    private native int cloudStorageReqEnableServiceNative(long moduleHandle, String cloudDeviceID, int channelID,
            String serviceId, boolean enable);

    private native int cloudStorageReqGetAllDevsEventRecordNumNative(long moduleHandle, String date);

    private native int cloudStorageReqGetCompanyServiceListNative(long moduleHandle, boolean refresh);

    private native int cloudStorageReqGetCurrentCompanyShareServiceNative(long moduleHandle);

    private native int cloudStorageReqGetDeliveriesNative(long moduleHandle);

    private native int cloudStorageReqGetDevsWithEventRecordNative(long moduleHandle);

    private native int cloudStorageReqGetEventCalendarNative(long moduleHandle, String cloudDeviceID,
            int channelID, String startDate, String endDate);

    private native int cloudStorageReqGetEventCountOfDateNative(long moduleHandle, String cloudDeviceID,
            int channelID, String date);

    private native int cloudStorageReqGetEventListNative(long moduleHandle, String cloudDeviceID, int channelID,
            boolean refresh);

    private native int cloudStorageReqGetEventListOneDayNative(long moduleHandle, String cloudDeviceID,
            int channelID, long startTime, long endTime);

    private native int cloudStorageReqGetInvoicesNative(long moduleHandle, ArrayList<String> invoiceIdList,
            int startIndex);

    private native int cloudStorageReqGetLatestServiceInfoNative(long moduleHandle, String cloudDeviceID,
            int channelID);

    /**
     * startIndex together with refresh controls paging. The other paged requests in this class
     * pass the same pair, though the parameter order differs between methods.
     */
    private native int cloudStorageReqGetOrdersNative(long moduleHandle, int startIndex, boolean refresh);

    private native int cloudStorageReqGetPredictServiceEndTimeNative(long moduleHandle, String cloudDeviceID,
            int channelID, String productId);

    private native int cloudStorageReqGetServiceInfoNative(long moduleHandle, String cloudDeviceID,
            int channelID, int serviceType);

    private native int cloudStorageReqGetServiceListByPageNative(long moduleHandle, String cloudDeviceID,
            int channelID, boolean refresh, int startIndex);

    private native int cloudStorageReqGetTransferedDevicesByPageNative(long moduleHandle, boolean refresh,
            int startIndex);

    private native int cloudStorageReqGetValidDevicesOfCompanyShareNative(long moduleHandle);

    private native int cloudStorageReqInquireDeviceInCompanyShareNative(long moduleHandle, String cloudDeviceID,
            int channelID);

    private native int cloudStorageReqInquireOrderByIdNative(long moduleHandle, String orderId);

    private native int cloudStorageReqOpenProbationServiceNative(long moduleHandle, String cloudDeviceID,
            int channelID, int serviceType, int probationType);

    private native int cloudStorageReqPayOrderNative(long moduleHandle, String orderId, int payType);

    private native int cloudStorageReqStartServiceNative(long moduleHandle, String cloudDeviceID, int channelID,
            String serviceId);

    /**
     * This method moves the given orders from one state value to another in one call. It receives
     * the orders list itself rather than order IDs.
     */
    private native int cloudStorageReqUpdateOrdersStateNative(long moduleHandle,
            ArrayList<CloudStorageOrderBean> orders, int fromState, int toState);

    private native TPEditTextValidator.SanityCheckResult cloudStorageSanityCheckNative(String value, String field,
            String type, long moduleHandle);

    private native int cloudStorageSetIfCanDownloadInMobileNetworkNative(long moduleHandle, boolean canDownload);

    // device

    private native int devDeleteSnapshotIfNeedNative(long moduleHandle, String devID);

    /**
     * isResultSticky and needTip are passed through unchanged. Their effect is decided entirely on
     * the native side.
     */
    private native int devDevReqScanNative(long moduleHandle, String message, boolean isResultSticky,
            boolean needTip);

    /**
     * Device-level methods identify a device by a long devCtx together with int channel IDs. Some
     * methods, such as this one, also take a separate videoChannelID. Keep those two channel
     * arguments apart when calling.
     */
    private native AlarmAudioTypeCapabilityBean devGetAlarmAudioTypeCapabilityBeanNative(long moduleHandle,
            long devCtx, int channelID, int videoChannelID);

    private native ArrayList<RecordPlanBean> devGetAlarmingScheduleBeansNative(long moduleHandle, long devCtx,
            int channelID, int listType, int alarmType, int planType);

    private native void devGetAlbumResetPlaybackUserIDNative(long moduleHandle, long devCtx, int channelID);

    private native String devGetAlbumSaveUriNative(long moduleHandle, long devCtx, int channelID, int fileType);

    private native ArrayList<IPCPresetParam> devGetAllDBPresetNative(long moduleHandle);

    private native ArrayList<CloudStorageEvent> devGetAllFaceEventsNative(long moduleHandle, long devCtx,
            int channelID);

    private native ArrayList<BusinessShareDeviceBean> devGetBusinessCandidateDeviceListNative(long moduleHandle);

    private native ArrayList<BusinessShareDeviceBean> devGetBusinessDisabledDeviceListNative(long moduleHandle);

    private native ArrayList<BusinessShareDeviceBean> devGetBusinessValidDeviceListNative(long moduleHandle);

    private native CPEInfo devGetCPEInfoNative(long moduleHandle, long devCtx, int channelID);

    private native ArrayList<DeviceBean> devGetCanPreviewDeviceListNative(long moduleHandle, int listType);

    private native int devGetChannelsInfoNative(long moduleHandle, long devCtx, int channelID);

    private native ArrayList<ChmAddingDeviceBean> devGetChmAddingDevicesNative(long moduleHandle, long devCtx,
            int channelID);

    private native ArrayList<DeviceClientConnectionBean> devGetClientConnectionInfosNative(long moduleHandle,
            long devCtx, int channelID);

    private native int devGetCloudServerCheckNative(String url, int type, long moduleHandle);

    private native ArrayList<PlanBean> devGetCloudStorageUploadPlanNative(long moduleHandle, long devCtx,
            int channelID, int planType);

    private native int devGetCloudStorageUploadStrategyNative(long moduleHandle, long devCtx, int channelID,
            int type);

    private native String devGetCoverUriNative(long moduleHandle, long devCtx, int channelID);

    /**
     * This method, and a few others (the motion detection and path tour methods), name the long
     * device argument devID instead of devCtx. It has the same long type and the same position
     * after moduleHandle.
     */
    private native ArrayList<RegionInfo> devGetCovertRegionInfosNative(long moduleHandle, long devID,
            int channelID, int group);

    private native ArrayList<RecordPlanBean> devGetCustomAlarmingScheduleBeansNative(long moduleHandle,
            long devCtx, int channelID);

    private native DstInfoBean devGetDSTInfoNative(long moduleHandle, long devCtx, int channelID);

    /**
     * Lookup by cloud ID takes listType after channelID. devGetDeviceBeanByIdNative takes them in
     * the opposite order, so take care when switching between the two.
     */
    private native DeviceBean devGetDeviceBeanByCloudIdNative(long moduleHandle, String cloudDevID, int channelID,
            int listType);

    private native DeviceBean devGetDeviceBeanByIdNative(long moduleHandle, long devCtx, int listType,
            int channelID);

    private native ArrayList<DeviceBean> devGetDeviceListInListTypeOnlyNative(long moduleHandle, int listType);

    private native ArrayList<DeviceBean> devGetDeviceListNative(long moduleHandle, int listType);

    private native ArrayList<DeviceBean> devGetDeviceListOnDiskStatusNative(long moduleHandle, int listType,
            int diskStatus, int diskAbnormalType);

    private native ArrayList<DeviceBean> devGetDeviceListWithoutShareNative(long moduleHandle, int listType);

    private native boolean devGetDeviceOfflineSubscribeNative(long moduleHandle, String cloudDeviceID);

    private native IPCDisplayConfigInfo devGetDisplayConfigNative(long moduleHandle, long devCtx, int channelID);

    private native ArrayList<CameraDisplayProbeDeviceBean> devGetDisplayDiscoverProbeDevicesNative(
            long moduleHandle, long devCtx, int channelID);

    private native DstManualInfoBean devGetDstManualInfoNative(long moduleHandle, long devCtx, int channelID,
            int targetMode);

    private native ArrayList<DeviceExternalHardDiskInfo> devGetExternalHardDiskInfosNative(long moduleHandle,
            long devCtx, int channelID, int listType);

    private native FaceComparisonGroupInfo devGetFaceComparisonCurrentModeGroupInfoNative(long moduleHandle,
            long devCtx, int channelID, int targetMode);

    private native ArrayList<CloudStorageEvent> devGetFaceEventsNative(long moduleHandle, long devCtx,
            int channelID, int faceID, int isRead);

    private native FollowedPersonBean devGetFaceInfoByIdNative(long moduleHandle, long devCtx, int channelID,
            int listType, int faceID);

    private native ArrayList<FollowedPersonBean> devGetFaceListInEventListNative(long moduleHandle, long devCtx,
            int channelID);

    private native ArrayList<FollowedPersonBean> devGetFaceListNative(long moduleHandle, long devCtx,
            int channelID, int listType);

    private native boolean devGetFirmwareUpdateSubscribeNative(long moduleHandle, String cloudDeviceID);

    private native IPCDeviceForPreview devGetFirstDeviceForPreviewInCurrentGroupByListTypeNative(long moduleHandle,
            int listType);

    private native GreeterBean devGetGreeterConfigNative(long moduleHandle, long devCtx, int channelID);

    private native ArrayList<DeviceBean> devGetGroupDeviceListNative(long moduleHandle, String groupId);

    private native DeviceBean devGetGroupDeviceNative(long moduleHandle, String groupID, String deviceID);

    private native ArrayList<GroupBean> devGetGroupListNative(long moduleHandle);

    /**
     * The method name is spelled exactly as written here because the native symbol is derived from
     * it. Changing the spelling on only one side breaks linking.
     */
    private native boolean devGetHasDeviceByIdNavite(long moduleHandle, long devCtx, int listType, int channelID);

    private native int devGetHasFWNewNotifyNative(long moduleHandle, long devCtx, int channelID);

    private native boolean devGetHasUnformattedSDDeviceNative(long moduleHandle, int listType);

    private native String devGetIPCRecoveryInfoNative(long moduleHandle);

    private native boolean devGetIfNeedUpgradePresetNative(long moduleHandle);

    private native boolean devGetIsPasswordInvalidNative(long moduleHandle, long devCtx);

    private native LTEInfoBean devGetLTEInfoNative(long moduleHandle, long devCtx, int channelID);

    private native LTETrafficAndLimitBean devGetLTETrafficLimitNative(long moduleHandle, long devCtx,
            int channelID);

    private native LampBean devGetLampBeanNative(long moduleHandle, long devCtx, int channelID, int listType);

    private native ArrayList<LineCrossingDetectPolylineRegionInfo> devGetLineCrossingDetectPolylineRegionInfosNative(
            long moduleHandle, long devCtx, int channelID, int group);

    private native ArrayList<LineCrossingDetectRegionInfo> devGetLineCrossingDetectRegionInfosNative(
            long moduleHandle, long devCtx, int channelID, int group);

    private native LinkageCapabilityBean devGetLinkageCapabilityBeanNative(long moduleHandle, long devCtx,
            int channelID, int videoChannelID);

    /**
     * The task ID methods return an int identifier for native work that is already running, not
     * the data it loads.
     */
    private native int devGetLoadListTaskIDNative(long moduleHandle, int param);

    private native int devGetLoadRemoteAndLocalDeviceTaskIDNative(long moduleHandle);

    private native DeviceMissingExternalHardDiskInfo devGetMissingExternalHardDiskInfoNative(long moduleHandle,
            long devCtx, int channelID, int listType);

    private native ArrayList<PolygonRegionInfo> devGetMotionDetPolygonRegionInfoNative(long moduleHandle,
            long devID, int channelID, int group);

    private native ArrayList<RegionInfo> devGetMotionDetRegionInfosNative(long moduleHandle, long devID,
            int channelID, int group);

    private native IPCMotorCapabilityBean devGetMotorCapabilityNative(long moduleHandle, long devCtx,
            int channelID, int videoChannelID);

    private native ArrayList<PanoramaMultiPointRecordBean> devGetMultiPointPlanListNative(long moduleHandle,
            long devCtx, int channelID);

    private native ArrayList<MultiSensorLinkageBean> devGetMultiSensorLinkageBeanListNative(long moduleHandle,
            long devCtx, int channelID, int linkageType, int trigID);

    private native NVRAudioCapabilityBean devGetNVRAudioCapabilityNative(long moduleHandle, long devCtx,
            int channelID);

    private native int devGetNVRTalkbackModeNative(long moduleHandle, long devCtx, int channelID, int listType);

    private native int devGetNewFaceIDByOldFaceIdNative(long moduleHandle, long devCtx, int channelID,
            int listType, int faceID);

    private native String devGetNewFirmwareVersionNative(long moduleHandle, long devCtx, int channelID);

    private native ArrayList<DeviceBeanFromOnvif> devGetOnboardScannedNewDevicesNative(long moduleHandle,
            int listType, boolean onlyShowNewDevice);

    private native String devGetPanoramaUriNative(long moduleHandle, long devCtx, int channelID);

    private native IPCParkInfo devGetParkInfoNative(long moduleHandle, long devCtx, int channelID, int listType);

    private native PassengerFlowSetting devGetPassengerFlowSettingNative(long moduleHandle, long devCtx,
            int channelID);

    private native DevicePtzConfig devGetPathTourConfigNative(long moduleHandle, long devID, int channelID,
            int cloudChannelID);

    /**
     * This is the only method here declared to return List instead of ArrayList. Callers can rely
     * only on the List interface for its result.
     */
    private native List<IPCPathTourInfo> devGetPathTourInfoListNative(long moduleHandle, long devCtx,
            int channelID, int pageSize);

    private native ArrayList<PlaybackScaleBean> devGetPlaybackScaleCapabilityNative(long moduleHandle,
            long devCtx, int channelID);

    private native String devGetPresetFileUrlNative(long moduleHandle, long devCtx, int channelID, int listType,
            int code);

    private native int devGetRAIDCountNative(long moduleHandle, long devCtx, int channelID, int listType);

    private native ArrayList<DeviceRAIDInfo> devGetRAIDInfosNative(long moduleHandle, long devCtx, int channelID,
            int listType);

    private native int devGetRAIDStatusNative(long moduleHandle, long devCtx, int channelID, int listType);

    private native int devGetRecordPlanTypeNative(long moduleHandle, long devCtx, int channelID);

    private native String devGetRecordableLengthNative(long moduleHandle, long devCtx, int channelID,
            int target);

    private native ArrayList<DeviceBean> devGetRemoteDeviceListByBindTimeNative(long moduleHandle,
            String fromTime);

    private native ArrayList<ParamBean> devGetRingToneListsNative(long moduleHandle, long devCtx, int channelID);

    private native ArrayList<ParamBean> devGetSaverPicInfoNative(long moduleHandle, long devCtx, int channelID);

    private native IPCScanTour devGetScanTourNative(long moduleHandle, long devCtx, int channelID);

    private native DeviceBeanFromOnvif devGetScannedDeviceByMacNative(long moduleHandle, String deviceMAC);

    private native ArrayList<DeviceBeanFromOnvif> devGetScannedDeviceListNative(long moduleHandle);

    private native ArrayList<DeviceBeanFromOnvif> devGetScannedNewDevicesNative(long moduleHandle, int listType,
            boolean onlyShowNewDevice);

    private native boolean devGetSetMarkerBoxSeparateStatusByCodeNative(long moduleHandle, long devCtx, int code,
            int channelID, int listType);

    private native ArrayList<ShareBlockBean> devGetShareBlockListNative(long moduleHandle);

    private native ArrayList<DeviceStorageInfo> devGetStorageInfosNative(long moduleHandle, long devCtx,
            int channelID, int listType);

    private native TimezoneInfoBean devGetTimezoneInfoNative(long moduleHandle, long devCtx, int channelID,
            int listType);

    private native RebootInfoBean devGetTimingRebootInfoNative(long moduleHandle, long devCtx, int channelID);

    private native boolean devGetTopicSubscriptionNative(long moduleHandle);

    private native IPCTourInfo devGetTourInfoNative(long moduleHandle, long devCtx, int channelID);

    /**
     * There are two forget-password variants. One takes the new password directly, and the New
     * variant takes an int verifyID. They are separate native entry points, not alternatives
     * selected by an argument.
     */
    private native int devIPCForgetPasswordNative(long moduleHandle, long devCtx, int channelID, String newPwd);

    private native int devIPCForgetPasswordNewNative(long moduleHandle, long devCtx, int channelID, int verifyID);

    private native int devIPCGetWifiNvrWanInfoNative(long moduleHandle, long devCtx, int channelID);

    private native DeviceWifiNvrNetworkInfo devIPCOnGetWifiNvrWanInfoNative(long moduleHandle, long devCtx,
            int channelID);

    /**
     * This method takes no devCtx. It addresses the device by IP and MAC address, with
     * masterDeviceID as an extra string, and the native side resolves the target from those
     * values.
     */
    private native int devIPCSetPasswordByOnvifNative(long moduleHandle, String ip, String macAddress, String pwd,
            String masterDeviceID, String newPwd, int verifyID);

    /*
     * Every method here is a JNI binding resolved by class name, method name and parameter signature,
     * so renaming a method, moving this class or changing any parameter type breaks the link at call
     * time. Each call takes the native handle first.
     */
    /**
     * Verifies credentials against an address given as a string rather than against a deviceId, so
     * it can run before a device is in any list.
     */
    private native int devIPCVerifyPwdByOnvifNative(long ptr, String ip, String username, String password);

    private native boolean devIfLoadingAuthorityDataNative(long ptr);

    private native boolean devIsAuthenticationRequiredNative(long ptr, long deviceId, int listType);

    private native boolean devIsGroupNameExistedNative(long ptr, String groupName);

    private native int devIsLocalPasstypeNative(long ptr, long deviceId, int listType);

    private native int devIsRemoteDeviceNative(long ptr, long deviceId);

    private native boolean devIsSupportParkNative(long ptr, long deviceId, int listType, int channelId);

    private native boolean devIsSupportPathTourNative(long ptr, long deviceId, int listType, int channelId);

    private native boolean devIsSupportTourPlanNative(long ptr, long deviceId, int listType, int channelId);

    private native int devLocalDeviceSetDeviceFactoryDefaultAfterSetPwdNative(long ptr, String password, long deviceId, int listType);

    private native int devLocalDeviceSetDeviceOnlineStatusAfterSetPwdNative(long ptr, int onlineStatus, long deviceId, int listType);

    private native int devNVRGetWirelessSettingInfoNative(long ptr, long deviceId, int listType);

    /**
     * Takes the same deviceId and listType as devNVRGetWirelessSettingInfoNative above but returns
     * the settings object rather than an int, so it reads data the native side holds for that
     * device.
     */
    private native DeviceWirelessSettingInfo devNVROnGetWirelessSettingInfoNative(long ptr, long deviceId, int listType);

    private native int devNVRSetWifiDynamicModeNative(long ptr, long deviceId, int listType);

    private native int devNVRSetWifiPPPOEModeNative(long ptr, String username, String password, long deviceId, int listType);

    private native int devNVRSetWifiStaticModeNative(long ptr, DeviceWifiNvrNetworkInfo networkInfo, long deviceId, int listType);

    private native int devNVRSetWifiWanConfigNative(long ptr, DeviceWifiNvrNetworkInfo networkInfo, long deviceId, int listType);

    private native int devNVRSetWifiWanModeNative(long ptr, int wanMode, long deviceId, int listType);

    private native int devNVRSetWirelessSettingInfoNative(long ptr, DeviceWirelessSettingInfo settingInfo, long deviceId, int listType);

    private native boolean devNeedMsgPushSpaceNative(long ptr, long deviceId, int listType);

    /**
     * Returns the preset list itself, unlike devReqGetAllPresetNative, which takes the same
     * deviceId, listType, channelId and mode but returns only an int.
     */
    private native ArrayList<PresetBean> devOnGetAllPresetNative(long ptr, long deviceId, int listType, int channelId, int mode);

    /**
     * Returns the schedule list for a device. The matching devReqGetLoadPowerScheduleListNative
     * has the same parameters and returns an int.
     */
    private native ArrayList<SolarRuleInfo> devOnGetLoadPowerScheduleListNative(long ptr, long deviceId, int listType);

    /**
     * Returns data with no channelId, matching devReqGetPlanAdvanceNative, which is also
     * device-wide.
     */
    private native RecordPlanAdvanceInfo devOnGetPlanAdvanceNative(long ptr, long deviceId, int listType);

    private native ArrayList<RecordPlanBean> devOnGetRecordCustomPlanBeansNative(long ptr, long deviceId, int listType, int channelId);

    private native StorageTypeInfo devOnGetRecordStreamInfoNative(long ptr, long deviceId, int listType);

    /**
     * Takes no date, although devReqGetSolarDailyPowerInfoNative takes a year, month and day.
     * Which day the result covers is therefore decided on the native side.
     */
    private native SolarDayData devOnGetSolarDailyPowerInfoNative(long ptr, long deviceId, int listType);

    private native SolarMsgPushStatus devOnGetSolarMessagePushStatusNative(long ptr, long deviceId, int listType);

    /**
     * Takes no month, although devReqGetSolarMonthPowerInfoNative takes a year and month.
     */
    private native SolarMonthData devOnGetSolarMonthPowerInfoNative(long ptr, long deviceId, int listType);

    private native SolarSystemStatus devOnGetSolarSystemStatusNative(long ptr, long deviceId, int listType);

    private native DeviceVideoSettingInfo devOnGetVideoSettingInfoNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqAddChannelDeviceNative(long ptr, long deviceId, int listType, int channelId, String address);

    /**
     * faceIds and groupIds are separate arrays passed in that order. Both are int[], so swapping
     * them still compiles and binds.
     */
    private native int devReqAddComparisonFaceNative(long ptr, long deviceId, int listType, int channelId, String name, String remark, String imagePath, int faceType, int[] faceIds, int[] groupIds, int mode);

    /**
     * Same leading parameters as devReqAddNewDeviceNative, except the boolean is setDhcp rather
     * than force. Callers picking between the two must not rely on the arguments alone to tell
     * them apart.
     */
    private native int devReqAddDeviceAndSetDHCPIfNeededNative(long ptr, String ip, int port, int deviceType, String username, String password, long deviceId, int listType, int subType, boolean setDhcp, int timeout);

    private native int devReqAddDeviceByNewQRCodeNative(long ptr, int deviceType, String deviceKey, String password, boolean force, int listType, int port, int timeout);

    /**
     * A separate name rather than an overload of devReqAddDeviceByNewQRCodeNative. It adds
     * username and extraInfo at the end, after the shared parameters, which keep the same order.
     */
    private native int devReqAddDeviceByNewQRCodeNativeV2(long ptr, int deviceType, String deviceKey, String password, boolean force, int listType, int port, int timeout, String username, String extraInfo);

    /**
     * Parameter order here is deviceKey, username, password, listType. This differs from
     * devReqAddDeviceByNewQRCodeNative, which puts deviceType first and has no username.
     */
    private native int devReqAddDeviceByQRCodeNative(long ptr, String deviceKey, String username, String password, int listType);

    private native int devReqAddFamilyFacesFromStrangeFacesNative(long ptr, long deviceId, int listType, int[] faceIds, boolean merge);

    private native int devReqAddNewDeviceNative(long ptr, String ip, int port, int deviceType, String username, String password, long deviceId, int listType, int subType, boolean force, int timeout);

    /**
     * name and imagePath come before listType, and channelId follows listType. Other preset calls
     * put listType right after deviceId. The trailing mode and flag are both int, so they can be
     * swapped without a compile error.
     */
    private native int devReqAddPresetNative(long ptr, long deviceId, String name, String imagePath, int listType, int channelId, int presetIndex, long timestamp, int mode, int flag);

    private native int devReqAddPtzTourInfoNative(long ptr, long deviceId, int listType, int channelId, int tourIndex, IPCPathTourInfo tourInfo);

    private native int devReqAuthenticateNative(long ptr, long deviceId, int listType, String username, String password);

    private native int devReqCancelUpgradeNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqChangeDeviceHttpPortNative(long ptr, long deviceId, int listType, int port);

    private native int devReqCheckAllDeviceFirmwareUpgradeNative(long ptr, int listType);

    private native int devReqCheckFirmwareUpgradeNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqChmEditDeviceNative(long ptr, long deviceId, int listType, int channelId, String username, String password);

    private native int devReqChmSetPasswordAllNative(long ptr, long deviceId, int listType, String username, String password);

    private native int devReqClearPresetNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqConfigFactoryDeviceInSimpleModeNative(long ptr, long deviceId, int listType);

    private native int devReqControlLoadNative(long ptr, long deviceId, int listType, int loadIndex, int action, int duration);

    private native int devReqDelSaverPicInfoNative(long ptr, long deviceId, int listType, int[] picIds, int channelId);

    private native int devReqDeleteComparisonFaceNative(long ptr, long deviceId, int listType, int channelId, int[] faceIds, int mode);

    private native int devReqDeleteFamilyFaceListNative(long ptr, long deviceId, int listType, int[] faceIds);

    /**
     * fileId comes before deviceId and listType here, unlike most methods in this class.
     */
    private native int devReqDeleteGreeterFileNative(long ptr, int fileId, long deviceId, int listType);

    private native int devReqDeletePtzTourNative(long ptr, long deviceId, int listType, int channelId, int tourIndex);

    private native int devReqDiscoverDisplayDevsNative(long ptr, long deviceId, int listType);

    /**
     * Takes only a filter string, with no deviceId or listType, so it is not tied to any listed
     * device.
     */
    private native int devReqDiscoverNative(long ptr, String filter);

    /**
     * Passes addresses as a list sharing one port and one set of credentials. The single-address
     * form below has no port parameter.
     */
    private native int devReqDisplayAddProbeDevListNative(long ptr, long deviceId, int listType, ArrayList<String> addresses, int port, String username, String password, boolean useDefault);

    private native int devReqDisplayAddProbeDevsNative(long ptr, long deviceId, int listType, String address, String username, String password, boolean useDefault);

    private native int devReqDisplayDelChannelNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqEnablePtzTourNative(long ptr, long deviceId, int listType, int channelId, int tourIndex, int enable);

    private native int devReqExitWiFiDirectModeNative(long ptr, long deviceId, int listType);

    private native int devReqFactoryDefaultNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqForceIFrameNative(long ptr, long deviceId, int listType, int channelId, int streamType);

    private native int devReqFormatExtraHDNative(long ptr, long deviceId, int listType, int diskIndex);

    /**
     * diskName sits between deviceId and listType, so the usual (deviceId, listType) order does
     * not hold here.
     */
    private native int devReqFormatSDNative(long ptr, long deviceId, String diskName, int listType, boolean isExtra);

    private native int devReqGetAlarmAudioTypeCapabilityNative(long ptr, long deviceId, int listType);

    private native int devReqGetAllFaceListNative(long ptr, long deviceId, int listType);

    private native int devReqGetAllPresetNative(long ptr, long deviceId, int listType, int channelId, int mode);

    private native int devReqGetAudioConfigVolumeNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetCPEInfoNative(long ptr, long deviceId, int listType);

    private native int devReqGetCloudStorageUploadStrategyNative(long ptr, long deviceId, int listType);

    private native int devReqGetConnectInfoNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetDstManualInfoNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetExternalHardDiskInfoNative(long ptr, long deviceId, int listType);

    private native int devReqGetFaceComparisonCurrentModeGroupInfoNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetFaceComparisonStatusNative(long ptr, long deviceId, int listType);

    private native int devReqGetFaceEventCalenderDateListNative(long ptr, long deviceId, int listType, long startTime, long endTime);

    /**
     * startTime and endTime follow faceId and isFamily. Both are long, as is deviceId, so a
     * misplaced argument still binds.
     */
    private native int devReqGetFaceEventNative(long ptr, long deviceId, int listType, int faceId, boolean isFamily, long startTime, long endTime);

    /**
     * listType is last here, after startTime and endTime. Elsewhere listType follows deviceId. All
     * three leading values after ptr are long, so a call using the usual order compiles and
     * silently passes listType into a time slot.
     */
    private native int devReqGetFaceGalleryAnyFaceEventsNative(long ptr, long deviceId, long startTime, long endTime, int listType);

    private native int devReqGetFaceGalleryStatusNative(long ptr, long deviceId, int listType);

    private native int devReqGetFamilyFaceAtIndexNative(long ptr, long deviceId, int listType, int index, int count, int mode);

    private native int devReqGetFamilyFaceListNative(long ptr, long deviceId, int listType);

    private native int devReqGetHardDiskInfoNative(long ptr, long deviceId, int listType);

    /**
     * requestId is a long passed last, separate from the int return value. savePath is the file
     * destination handed to the native side.
     */
    private native int devReqGetHeatMapNative(long ptr, long deviceId, int listType, int channelId, long startTime, long endTime, String savePath, long requestId);

    private native int devReqGetImageSwitchConfigNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetLEDStatusNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetLTEDataUsageNative(long ptr, long deviceId, int listType);

    private native int devReqGetLTEInternetInfoNative(long ptr, long deviceId, int listType);

    private native int devReqGetLTEStatusInfoNative(long ptr, long deviceId, int listType);

    private native int devReqGetLTETrafficLimitNative(long ptr, long deviceId, int listType);

    private native int devReqGetLoadPowerScheduleListNative(long ptr, long deviceId, int listType);

    private native int devReqGetMarkerBoxSeparateStatusNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetMediaEncryptSwitchNative(long ptr, long deviceId, int listType);

    private native int devReqGetMissingExternalHardDiskInfoNative(long ptr, long deviceId, int listType);

    private native int devReqGetModuleSpecNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetNVRChannelDeviceBasicInfoNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetNVRMessagePushNative(long ptr, long deviceId, int listType);

    private native int devReqGetP2PSharePwdNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetPTZCapabilityAndStatusNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetPTZStatusNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetPathTourInfoNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetPlanAdvanceNative(long ptr, long deviceId, int listType);

    private native int devReqGetRecordPlanNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetRecordStreamTypeNative(long ptr, long deviceId, int listType);

    private native int devReqGetSDInfosNative(long ptr, long deviceId, int listType);

    private native int devReqGetSWVersionNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetSaverPicInfoNative(long ptr, long deviceId, int listType);

    /**
     * Takes only a channelId, with no deviceId or listType, as does devReqGetTourInfoNative below.
     */
    private native int devReqGetScanTourNative(long ptr, int channelId);

    private native int devReqGetSimpleModeNative(long ptr, long deviceId, int listType);

    /**
     * year, month and day are separate ints, followed by mode. The ranges they accept are not
     * checked in Java.
     */
    private native int devReqGetSolarDailyPowerInfoNative(long ptr, long deviceId, int listType, int year, int month, int day, int mode);

    private native int devReqGetSolarMessagePushStatusNative(long ptr, long deviceId, int listType);

    private native int devReqGetSolarMonthPowerInfoNative(long ptr, long deviceId, int listType, int year, int month, int mode);

    private native int devReqGetSolarSystemStatusNative(long ptr, long deviceId, int listType);

    private native int devReqGetSpecificFaceEventCalenderDateListNative(long ptr, long deviceId, int listType, int faceId, int faceType, long startTime, long endTime);

    private native int devReqGetStrangeFaceListNative(long ptr, long deviceId, int listType, int startIndex, int count);

    private native int devReqGetStrangerFaceByIdNative(long ptr, long deviceId, int listType, int faceId, int index, int count);

    private native int devReqGetTimezoneInfoNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetTimingRebootInfoNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetTourInfoNative(long ptr, int channelId);

    private native int devReqGetVideoCapabilityNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGotoPresetNative(long ptr, long deviceId, int listType, int channelId, int presetIndex);

    private native int devReqLoadDeviceControlInfoNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqLoadGreeterConfigNative(long ptr, long deviceId, int listType);

    /**
     * forceRefresh and token follow listType. account is the first argument, not a deviceId.
     */
    private native int devReqLoadListNative(long ptr, String account, int listType, boolean forceRefresh, String token);

    private native int devReqLoadLocalListNative(long ptr);

    private native int devReqLoadSDInfoNative(long ptr, long deviceId, int listType);

    private native int devReqLoadSettingsNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqLoadStorageAssistantInfoNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqLoadTourInfosNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqManualCalibrateNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqMessagePushPlanNative(long ptr, long deviceId, int listType, int channelId);

    /**
     * alias comes before listType, unlike most setters, where listType follows deviceId.
     */
    private native int devReqModifyDeviceAliasNative(long ptr, long deviceId, String alias, int listType, int channelId, int mode);

    private native int devReqModifyDeviceHttpPortNative(long ptr, long deviceId, int listType, int port);

    /**
     * password comes before listType. devReqModifyPasswordNative below puts listType second and
     * passes username, old, new and confirm strings, all as String. A reordering there still
     * compiles.
     */
    private native int devReqModifyDevicePasswordNative(long ptr, long deviceId, String password, int listType);

    private native int devReqModifyPasswordNative(long ptr, long deviceId, int listType, String username, String oldPassword, String newPassword, String confirmPassword, int channelId);

    /**
     * presetIndex and name come before listType, which differs from devReqAddPresetNative, where
     * name comes first and presetIndex after channelId.
     */
    private native int devReqModifyPresetNative(long ptr, long deviceId, int presetIndex, String name, int listType, int channelId, int mode);

    /**
     * Same shape as devReqModifyPtzTourInfoNative below, plus a trailing mode.
     */
    private native int devReqModifyPtzPatrolInfoNative(long ptr, long deviceId, int listType, int channelId, int tourIndex, IPCPathTourInfo tourInfo, int mode);

    private native int devReqModifyPtzTourInfoNative(long ptr, long deviceId, int listType, int channelId, int tourIndex, IPCPathTourInfo tourInfo);

    private native int devReqMotorGetCapabilityNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqMotorGetStatusNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqMotorMoveByNative(long ptr, long deviceId, int listType, int channelId, int x, int y);

    private native int devReqMotorMoveStepNative(long ptr, long deviceId, int listType, int channelId, int direction, int step);

    private native int devReqMotorMoveToNative(long ptr, long deviceId, int listType, int channelId, int x, int y);

    private native int devReqMotorSetConfigNative(long ptr, long deviceId, int listType, int channelId, int speed, int mode, int value);

    private native int devReqMotorStopNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqMotorZoomNative(long ptr, long deviceId, int listType, int channelId, int zoom);

    private native int devReqOnboardChangeUserInfoNative(long ptr, String username, String password, String newUsername, String newPassword, String deviceKey, String extraInfo);

    private native int devReqPTZZoomToNative(long ptr, long deviceId, int listType, int channelId, float zoomRatio);

    private native int devReqPlaybackScaleCapabilityNative(long ptr, long deviceId, int listType);

    private native int devReqRAIDAllInfoNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqRAIDInfosNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqRAIDStatusNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqRebootNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqRebootSolarNative(long ptr, long deviceId, int listType);

    private native int devReqRemoveDeviceNative(long ptr, long deviceId, int listType);

    /**
     * Takes an array of deviceIds, not a single id, so one call covers several devices in the same
     * listType.
     */
    private native int devReqRemoveDevicesNative(long ptr, long[] deviceIds, int listType);

    /**
     * presetIndexes comes before listType. The trailing mode and flag are both int.
     */
    private native int devReqRemovePresetNative(long ptr, long deviceId, int[] presetIndexes, int listType, int channelId, int mode, int flag);

    private native int devReqResetNative(long ptr, long deviceId, int listType);

    private native int devReqRestoreNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqSetAIPeopleEnhanceNative(long ptr, long deviceId, int listType, int channelId, int eventType, int enable);

    /**
     * A separate name rather than an overload of devReqSetAIPeopleEnhanceNative. It adds a
     * trailing mode and keeps the shared parameters in the same order.
     */
    private native int devReqSetAIPeopleEnhanceNativeV2(long ptr, long deviceId, int listType, int channelId, int eventType, int enable, int mode);

    private native int devReqSetAIVehicleEnhanceNativeV2(long ptr, long deviceId, int listType, int channelId, int eventType, int enable, int mode);

    private native int devReqSetAbandonandtakenDetectEventTypeNative(long ptr, long deviceId, int listType, int channelId, int eventType, int mode);

    /**
     * planBeans and the type arguments come first, and deviceId, listType and channelId come last.
     * This is the reverse of most methods here.
     */
    private native int devReqSetAlarmingScheduleBeansNative(long ptr, ArrayList<RecordPlanBean> planBeans, int planType, int eventType, int mode, long deviceId, int listType, int channelId);

    private native int devReqSetApPasswordNative(long ptr, long deviceId, String password, int listType);

    private native int devReqSetAudioConfigAlarmVolumeNative(long ptr, long deviceId, int listType, int channelId, int volume);

    /**
     * isMicrophone sits between deviceId and listType. It selects which volume is set, while alarm
     * volume has its own method above.
     */
    private native int devReqSetAudioConfigVolumeNative(long ptr, long deviceId, boolean isMicrophone, int listType, int channelId, int volume);

    private native int devReqSetAudioExceptionVoiceRiseThresholdNative(long ptr, long deviceId, int listType, int channelId, int threshold);

    private native int devReqSetChnMdNotifyNative(long ptr, long deviceId, NotifyInfoBean notifyInfo, int listType, int channelId);

    private native int devReqSetChnMotionDetNative(long ptr, long deviceId, ChnMotionDet motionDet, int listType, int channelId);

    /**
     * eventTypes is an array and plans is a list. mode and channelId come between them, with
     * channelId after mode.
     */
    private native int devReqSetCloudStorageUploadStrategyNative(long ptr, long deviceId, int listType, int[] eventTypes, int mode, int channelId, ArrayList<PlanBean> plans);

    private native int devReqSetCoverRegionInfosNative(long ptr, long deviceId, ArrayList<RegionInfo> regionInfos, int listType, int channelId, int mode);

    private native int devReqSetDetectionSensibilityNative(long ptr, long deviceId, int listType, int channelId, int detectionType, int sensibility);

    private native int devReqSetDetectionSensitivityNative(long ptr, long deviceId, int listType, int channelId, int detectionType, int sensitivity, int mode);

    private native int devReqSetDetectionSwitchNative(long ptr, long deviceId, int listType, int channelId, int detectionType, int enable);

    private native int devReqSetDisplayPollingConfigNative(long ptr, long deviceId, int listType, int enable, int interval);

    private native int devReqSetDisplayScreenParamNative(long ptr, long deviceId, int listType, int paramType, int value);

    /**
     * The start and end of the period are each given as month, week, weekday and hour, in that
     * order, followed by offset. All are int, so a swapped pair compiles and binds.
     */
    private native int devReqSetDstManualInfoNative(long ptr, long deviceId, int listType, int channelId, boolean enable, int startMonth, int startWeek, int startWeekday, int startHour, int endMonth, int endWeek, int endWeekday, int endHour, int offset);

    private native int devReqSetFaceCommentNative(long ptr, long deviceId, int listType, String comment, int faceId, int mode);

    private native int devReqSetFaceComparisonGroupConfigNative(long ptr, long deviceId, int listType, int channelId, int groupId, int enable, int alarmType, int mode);

    private native int devReqSetFaceComparisonStatusNative(long ptr, long deviceId, int listType, int channelId, int enable, int mode);

    private native int devReqSetFaceGalleryStatusNative(long ptr, long deviceId, int listType, boolean enable);

    private native int devReqSetFlickerNative(long ptr, long deviceId, int listType, int channelId, int flicker);

    /**
     * audioId and audioType come before deviceId and listType, as in the other greeter calls that
     * follow.
     */
    private native int devReqSetGreeterAudioNative(long ptr, int audioId, int audioType, long deviceId, int listType);

    private native int devReqSetGreeterCtrlNative(long ptr, boolean enable, long deviceId, int listType);

    private native int devReqSetGreeterLineNative(long ptr, GreeterLine greeterLine, long deviceId, int listType);

    /**
     * startTime and endTime are int here, unlike the long times used by the face-event calls.
     */
    private native int devReqSetGreeterMuteNative(long ptr, boolean mute, int startTime, int endTime, long deviceId, int listType);

    private native int devReqSetGreeterPlanNative(long ptr, PlanBean plan, long deviceId, int listType);

    private native int devReqSetGreeterVolumeNative(long ptr, int volume, long deviceId, int listType);

    private native int devReqSetHeatMapSwitchStatusNative(long ptr, long deviceId, int listType, int enable);

    private native int devReqSetHighLightCompensationStatusNative(long ptr, long deviceId, int listType, int channelId, int enable);

    /**
     * flip, mirror and rotate are passed together as ints, followed by mode.
     */
    private native int devReqSetImageSwitchConfigNative(long ptr, long deviceId, int listType, int channelId, int flip, int mirror, int rotate, int mode);

    private native int devReqSetIsHideChannelNative(long ptr, long deviceId, int listType, int channelId, boolean hide);

    private native int devReqSetIsHideInactiveChannelsNative(long ptr, long deviceId, int listType, boolean hide);

    private native int devReqSetLEDStatusNative(long ptr, long deviceId, int listType, int channelId, int enable);

    private native int devReqSetLensMaskNative(long ptr, long deviceId, int listType, int channelId, int enable);

    private native int devReqSetLineCrossingDetectPolylineRegionInfosNative(long ptr, long deviceId, ArrayList<LineCrossingDetectPolylineRegionInfo> regionInfos, int listType, int channelId, int mode);

    private native int devReqSetLineCrossingDetectRegionInfosNative(long ptr, long deviceId, ArrayList<LineCrossingDetectRegionInfo> regionInfos, int listType, int channelId, int mode);

    /**
     * The three booleans are passed positionally in the order person, vehicle, other. Swapping
     * them compiles and binds.
     */
    private native int devReqSetMarkerBoxSeparateStatusNative(long ptr, long deviceId, int listType, int channelId, boolean showPerson, boolean showVehicle, boolean showOther);

    private native int devReqSetMarkerBoxStatusNative(long ptr, long deviceId, int listType, int channelId, int enable);

    private native int devReqSetMediaEncryptSwitchNative(long ptr, long deviceId, int listType, boolean enable);

    /*
     * Every member shown is a private native method, so this class is the Java face of a JNI library.
     * A method name or parameter list changed here no longer matches its native symbol, and the call
     * then fails at run time with UnsatisfiedLinkError.
     */

    /**
     * Native int methods return an int that callers must interpret. The channelIds and states
     * arrays go with channelCount, which must not exceed either array's length. For example, three
     * channels need channelIds {1,2,3}, states of length three and channelCount 3.
     */
    private native int devReqSetMessagePushForChannelsNative(long pointer, long deviceId, int[] channelIds, int channelCount, int[] states, int listType);

    private native int devReqSetMessagePushNative(long pointer, long deviceId, int channelId, int enabled, int listType);

    private native int devReqSetMicrophoneMuteStatusNative(long pointer, long deviceId, int channelId, int muteStatus, int listType);

    /**
     * Polygon regions and rectangular regions have separate calls. The list type chooses which of
     * the two to use.
     */
    private native int devReqSetMotionDetPolygonRegionInfosNative(long pointer, long deviceId, ArrayList<PolygonRegionInfo> regionInfos,
            int channelId, int detectionType, int listType);

    private native int devReqSetMotionDetRegionInfosNative(long pointer, long deviceId, ArrayList<RegionInfo> regionInfos, int channelId, int detectionType,
            int listType);

    /**
     * Here channelId comes before deviceId, which is the reverse of most requests in this class.
     * Both are numeric but of different types, int and long, so a swap is usually caught at
     * compile time.
     */
    private native int devReqSetMultiPointPlanListNative(long pointer, ArrayList<PanoramaMultiPointRecordBean> planList, int channelId,
            long deviceId, int listType);

    private native int devReqSetMultiSensorLinkageEnabledNative(long pointer, long deviceId, int channelId, int sensorIndex, int linkageIndex, int enabled,
            int listType);

    /**
     * configType is followed by eleven mostly String arguments, and the network fields come in a
     * different order from devReqSetNVRConfigRemoteNative below. Match each call to its own
     * signature rather than to the other method.
     */
    private native int devReqSetNVRConfigNative(long pointer, int configType, String deviceName, int port, int listType, String ipAddress, String subnetMask,
            String gateway, String primaryDns, String secondaryDns, String username, String password);

    /**
     * Here deviceId and listType sit between the DNS fields and the credentials, which differs
     * from the local variant above.
     */
    private native int devReqSetNVRConfigRemoteNative(long pointer, int configType, String ipAddress, String subnetMask, String gateway, String primaryDns,
            String secondaryDns, long deviceId, int listType, String username, String password);

    private native int devReqSetNVRMessagePushNative(long pointer, long deviceId, int channelId, int enabled, int listType);

    private native int devReqSetPassengerFlowSettingNative(long pointer, PassengerFlowSetting setting, long deviceId, int channelId);

    private native int devReqSetPercentageNative(long pointer, long deviceId, int channelId, int type, int percentage, int subType, int listType);

    /**
     * enabled is a boolean here, while many other setters pass enabled as an int.
     */
    private native int devReqSetPlanAdvanceNative(long pointer, long deviceId, int channelId, int planType, boolean enabled, int advanceTime, int subType, int listType);

    private native int devReqSetPrivacyMaskStatusNative(long pointer, long deviceId, int channelId, int maskIndex, int enabled, int maskType, int listType);

    private native int devReqSetPtzParkInfoNative(long pointer, long deviceId, int channelId, int enabled, int parkType, int presetId, int waitTime, int listType);

    private native int devReqSetRecordControlNative(long pointer, long deviceId, int channelId, int recordType, int enabled, int listType);

    private native int devReqSetRecordCustomPlanBeansNative(long pointer, ArrayList<RecordPlanBean> planBeans, int planType, int channelId,
            long deviceId, int storageType, int listType);

    private native int devReqSetRecordPlanNative(long pointer, long deviceId, int channelId, int planType, int listType);

    private native int devReqSetRecordStreamTypeNative(long pointer, long deviceId, int streamType, int listType);

    private native int devReqSetRingToneNative(long pointer, long deviceId, int channelId, int ringTone, int listType);

    private native int devReqSetScanTourNative(long pointer, long deviceId, IPCScanTour scanTour, int channelId, int listType);

    private native int devReqSetScreenSaverNative(long pointer, long deviceId, int channelId, int screenSaverTime, int listType);

    private native int devReqSetSmartAwakeNative(long pointer, long deviceId, int enabled, int listType);

    private native int devReqSetSolarMessagePushNative(long pointer, long deviceId, int channelId, int enabled, int listType);

    /**
     * startTime and endTime are Strings here, not the longs used by the message and download
     * calls.
     */
    private native int devReqSetSolarPowerPlanNative(long pointer, long deviceId, int planType, String startTime, String endTime, int powerMode, int channelId,
            int listType);

    private native int devReqSetSpeakerMuteStatusNative(long pointer, long deviceId, int channelId, int muteStatus, int listType);

    private native int devReqSetStorageLoopStatusNative(long pointer, long deviceId, int loopStatus, int listType);

    private native int devReqSetTargetTrackStatusNative(long pointer, long deviceId, int channelId, int enabled, int trackType, int listType);

    private native int devReqSetThresholdNative(long pointer, long deviceId, int channelId, int type, int threshold, int subType, int listType);

    private native int devReqSetTimezoneInfoNative(long pointer, long deviceId, int channelId, int listType, String timezone, String zoneId);

    /**
     * enabled is a boolean here, and tourIndex selects the tour.
     */
    private native int devReqSetTourInfoNative(long pointer, long deviceId, boolean enabled, int tourIndex, int channelId, int listType);

    /**
     * Main stream and sub stream settings are sent together in one call.
     */
    private native int devReqSetVideoInfoNative(long pointer, long deviceId, int channelId, int listType, DeviceVideoInfo mainStreamInfo,
            DeviceVideoInfo subStreamInfo);

    private native int devReqSetVideoMsgSwitchNative(long pointer, boolean enabled, long deviceId, int channelId);

    private native int devReqSetVoiceCallModeNative(long pointer, long deviceId, int channelId, int callMode, int listType);

    private native int devReqSetVoiceControlNative(long pointer, long deviceId, int enabled, int listType);

    private native int devReqSetWhiteLampLevelNative(long pointer, long deviceId, int channelId, int level, int lampType, int listType);

    /**
     * enabled is a boolean in this call as well.
     */
    private native int devReqSetWideDynamicNative(long pointer, long deviceId, boolean enabled, int level, int channelId, int listType);

    private native int devReqSiteListInfosNative(long pointer);

    private native int devReqSolarVerifyCodeCheckNative(long pointer, long deviceId, String verifyCode);

    private native int devReqTestAudioNative(long pointer, long deviceId, int channelId, int audioType, int listType);

    /**
     * audioId and channelId are both ints and sit ahead of deviceId, so a swap between those two
     * compiles.
     */
    private native int devReqTestGreeterAudioNative(long pointer, int audioId, int channelId, long deviceId, int listType);

    /**
     * The time is passed as a String alongside an int day.
     */
    private native int devReqTimingRebootNative(long pointer, long deviceId, int channelId, int enabled, int day, String time, int rebootType, int listType);

    private native int devReqUnbindDeviceFromCloudNative(long pointer, long deviceId, int listType);

    private native int devReqUpgradeNative(long pointer, long deviceId, int channelId, int listType);

    private native int devReqUploadServiceNative(long pointer, int serviceType);

    private native int devReqVMSReqSearchMessageCalendarNative(long pointer, long siteId, String startDate, String endDate);

    private native int devReqVMSReqSearchSiteMessageAllNative(long pointer, long siteId, int pageIndex, int pageSize, long startTime, long endTime);

    /**
     * deviceIds and channelIds are read pairwise. Entry i of each names one device and channel,
     * and count must not exceed either array's length. For two channels on one device, both arrays
     * hold two entries and count is 2.
     */
    private native int devReqVMSSearchDeviceDetailNative(long pointer, long[] deviceIds, long[] channelIds, int count);

    private native int devReqVMSSearchSiteDeviceInfoNative(long pointer, long siteId);

    /**
     * Two count-and-array pairs travel together. deviceCount belongs to deviceIds, and
     * eventTypeCount to eventTypes. Each count must not exceed its own array's length, and the two
     * lists can differ in length.
     */
    private native int devReqVMSSearchSiteMessageFilterNative(long pointer, long siteId, int pageIndex, int pageSize, long startTime, long endTime,
            long[] deviceIds, int deviceCount, long[] eventTypes, int eventTypeCount);

    private native int devReqVmsOnboardModifyDevAliasNative(long pointer, String alias);

    private native int devReqVmsOnboardSetConfigNative(long pointer, String siteId, String username, String password, String alias, String timezone);

    private native int devReqWaitUntilFormatDiskFinishNative(long pointer, long deviceId, String diskName, int listType);

    private native int devReqWifiReConfigScanWifiNative(long pointer, long deviceId, int listType);

    /**
     * The scanned network object is passed as a whole.
     */
    private native int devReqWifiReConfigSendWifiInfoNative(long pointer, long deviceId, int listType, TPWifiScanResult wifiInfo);

    /**
     * The verification code is sent with the new credentials in a single call.
     */
    private native int devResetPasswordNative(long pointer, long deviceId, int listType, String username, String password, String verifyCode);

    /**
     * Unlike most methods here, pointer comes last rather than first. Callers must keep this
     * order, because swapping a String and a long will not compile, but swapping two Strings
     * compiles and passes the wrong values.
     */
    private native TPEditTextValidator.SanityCheckResult devSanityCheckNative(String value, String valueType, String referenceValue,
            String deviceModel, long pointer);

    private native int devSendVerificationCodeEmailNative(long pointer, long deviceId, int listType, int codeType, String email, String language);

    /**
     * The offline and firmware-update subscriptions are keyed by cloudDeviceId rather than by a
     * numeric deviceId.
     */
    private native int devSetDeviceOfflineSubscribeNative(long pointer, String cloudDeviceId, boolean subscribe);

    private native int devSetFirmwareUpdateSubscribeNative(long pointer, String cloudDeviceId, boolean subscribe);

    private native int devSetLTETrafficLimitNative(long pointer, long deviceId, int enabled, int limitSize, int resetDay, int listType);

    /**
     * Unlike the other setters, this returns void, so callers get no status code from it.
     */
    private native void devSetNVRTalkbackModeNative(long pointer, long deviceId, int channelId, int talkbackMode, int listType);

    /**
     * macs lists the target devices. dhcp is passed as an int rather than a boolean, so it takes
     * whatever integer the native side expects.
     */
    private native int devSetNetConfigNative(long pointer, String[] macs, String ipAddress, String subnetMask, String gateway, String primaryDns,
            String secondaryDns, int dhcp, String password);

    /**
     * This takes a List rather than an ArrayList, unlike the other list-taking requests, so any
     * List implementation can be passed.
     */
    private native int devSetVMSDeviceAlertUpdateMessageListNative(long pointer, List<MessageBean> messages, int listType);

    /**
     * The order of devices in the list is the new order that is sent. groupId selects which group
     * is updated.
     */
    private native int devUpdateGroupDeviceListOrderNative(long pointer, ArrayList<DeviceBean> devices, int listType, String groupId);

    private native int devUpdateGroupListOrderNative(long pointer, ArrayList<GroupBean> groups, int listType);

    private native int devUpdatePresetOrderNative(long pointer, long deviceId, ArrayList<PresetBean> presets, int channelId, int listType);

    private native int devVerityCodeCheckNative(long pointer, long deviceId, int listType, String verifyCode);

    /**
     * forceDiscover is passed straight through to the discovery request.
     */
    private native int deviceListReqDiscoverDevNative(long pointer, ArrayList<String> macs, boolean forceDiscover, String groupId, int listType);

    /**
     * count goes with items and should match the list size passed, because the native side
     * receives the count separately from the list.
     */
    private native int downloaderCancelCloudVideoDownloadNative(long pointer, ArrayList<CloudStorageDownloadItem> items, int count);

    private native int downloaderDeleteCloudVideoDownloadNative(long pointer, ArrayList<CloudStorageDownloadItem> items, int count);

    private native String downloaderGenerateMessageImageCacheKeyNative(long pointer, long deviceId, int channelId, String url, long timestamp);

    private native String downloaderGetCachedAesFileNative(long pointer, String url, long timestamp);

    private native CloudThumbnailInfo downloaderGetCachedCloudThumbNative(long pointer, String cloudDeviceId, int channelId, long timestamp);

    private native String downloaderGetCachedMessageImageNative(long pointer, long deviceId, int channelId, String url, long timestamp, int imageIndex);

    private native String downloaderGetCachedPlaybackImageNative(long pointer, long deviceId, int channelId, long timestamp, int listType);

    private native String downloaderGetCachedVideoThumbNative(long pointer, String path);

    private native ArrayList<CloudStorageDownloadItem> downloaderGetCloudDownloadListNative(long pointer);

    private native int downloaderReqCancelNative(long pointer, int requestId, int channelId, long deviceId, int listType);

    /**
     * Unlike its neighbours, this returns an int array rather than a single status, so callers
     * receive one int per request. The same items and count pairing as the cancel and delete calls
     * applies.
     */
    private native int[] downloaderReqCloudVideosNative(long pointer, ArrayList<CloudStorageDownloadItem> items, int count, int listType);

    /**
     * eventTypeCount belongs to eventTypes. This returns a String instead of an int code.
     * startTime and endTime are longs and sit side by side, so passing them in swapped order still
     * compiles.
     */
    private native String downloaderReqCondenseVideoNative(long pointer, long deviceId, int channelId, int listType, long startTime, long endTime, int[] eventTypes,
            int eventTypeCount, int videoType, int speed, int quality);

    private native int downloaderReqFacePhotoNative(long pointer, long deviceId, int channelId, String faceId, int listType);

    private native int downloaderReqFrameNative(long pointer, long deviceId, int channelId, int listType, long timestamp, long duration);

    private native int downloaderReqGetCallLogPhotoNative(long pointer, String url, long callTime);

    private native int downloaderReqLoadCloudThumbNative(long pointer, String cloudDeviceId, int channelId, long timestamp, int thumbType, int listType);

    /**
     * imageTypeCount belongs to imageTypes. Both deviceId and cloudDeviceId are passed, so callers
     * need both identifiers for one message image.
     */
    private native int downloaderReqLoadMessageImageNative(long pointer, long deviceId, String cloudDeviceId, String url, int channelId, long timestamp,
            int[] imageTypes, int imageTypeCount, int listType);

    private native int downloaderReqLoadThumbNative(long pointer, String path, int thumbType);

    private native int downloaderReqThumbnailPhotoNative(long pointer, long deviceId, int channelId, long timestamp, String url, int listType);

    /**
     * This returns a ParamBean rather than an int. Note that quality comes before speed here,
     * while the condense call above takes speed before quality, so the two call sites cannot share
     * an argument list unchanged.
     */
    private native ParamBean downloaderReqVideoNative(long pointer, long deviceId, int channelId, int listType, long startTime, long endTime, int[] eventTypes,
            int eventTypeCount, int videoType, String savePath, int quality, int speed);

    private native int downloaderStopNative(long pointer, int requestId, long deviceId, int listType);

    private native int faceGalleryHasItemInfoOnDateNative(long pointer, long deviceId, int channelId, String date);

    private native int fileManagerReqDelFilesNative(long pointer, String[] paths);

    /**
     * This returns a long size for a single path, while the delete call above takes an array of
     * paths and returns an int.
     */
    private native long fileManagerReqDelFilesSizeNative(long pointer, String path);

    private native int friendReqAddFriendNative(long pointer, String account, String alias);

    private native int friendReqDeleteFriendNative(long pointer, String account);

    private native int friendReqGetFriendListNative(long pointer);

    private native int friendReqModifyAliasNative(long pointer, String account, String alias);

    /**
     * This returns another long derived from pointer. Like pointer itself, it is an address that
     * only means something to the native side.
     */
    private native long getAppContextPointerNative(long pointer);

    private native int getBadgeCountNative(long pointer);

    private native String getEmailNative(long pointer);

    private native boolean getEnableNative(long pointer);

    /**
     * Here errorCode comes before pointer, which is the reverse of most other methods in this
     * class.
     */
    private native String getErrorMessageNative(int errorCode, long pointer);

    private native long getFindDeviceBySourceIdNative(long pointer, long sourceId);

    private native String getNicknameNative(long pointer);

    /**
     * The preview and playback controllers are returned as longs, meaning native addresses rather
     * than Java objects.
     */
    private native long getPlaybackWindowControllerNative(long pointer);

    private native long getPreviewWindowControllerNative(long pointer);

    /**
     * Unlike its neighbours, this name has no Native suffix. Its symbol must still match the
     * native library exactly.
     */
    private native String getRegionUrl(long pointer);

    private native String getSessionIdNative(long pointer);

    private native DeviceListPage getSiteDeviceListNative(long pointer, long siteId);

    private native List<VMSSiteMessageBean> getSiteListMessageNative(long pointer);

    private native String getTokenNative(long pointer);

    private native String getUsernameNative(long pointer);

    private native int getVIGISysTypeNative(long pointer);

    private native MessageBean getVMSAlertGetMessageAtIndexNative(long pointer, int index);

    private native VMSCloudInfoBean getVMSCloudOrgnazationNative(long pointer);

    private native int getVMSDeviceAlertCleanMessageListNative(long pointer);

    private native List<VMSDeviceBasicBean> getVMSDeviceAlertGetDevicesNative(long pointer);

    private native List<String> getVMSDeviceAlertGetMessageCalendarNative(long pointer);

    private native List<MessageBean> getVMSDeviceAlertGetMessageListNative(long pointer);

    private native List<MessageBean> getVMSDeviceAlertGetMessagePageListNative(long pointer, int pageIndex, int pageSize);

    private native String getVMSLocalIpNative(long pointer);

    private native int getVMSLocalPortNative(long pointer);

    private native VMSPageMessageBean getVMSPageInfoNative(long pointer);

    private native SiteListPage getVMSSiteListNative(long pointer);

    private native SitePageByName getVMSSitePageByNameNative(long pointer);

    private native String getVmsIdNative(long pointer);

    private native List<VMSCloudInfoBean> getVmsListNative(long pointer);

    /**
     * pointer comes last here as well. The three Strings are value, valueType and referenceValue
     * in that order. They share one type, so a swapped argument compiles and is only caught by
     * what the native side does with it.
     */
    private native TPEditTextValidator.SanityCheckResult groupSanityCheckNative(String value, String valueType, String referenceValue,
            long pointer);

    /**
     * pointer is the last argument, after the two port numbers. port and httpsPort are both ints,
     * so a swapped pair compiles and is not caught here.
     */
    private native boolean initOnboardDeviceNative(String ip, int port, int httpsPort, int listType, long pointer);

    private native boolean isDetectionSupportPeopleEnhanceNative(long pointer, long deviceId, int channelId, int detectionType, int listType);

    private native boolean isDetectionSupportVehicleEnhanceNative(long pointer, long deviceId, int channelId, int detectionType, int listType);

    /**
     * frameContainer is a long rather than an object, so the caller passes a native address that
     * must stay valid for the whole call.
     */
    private native int localAlbumGetAVFrameAtPathNative(long pointer, String path, long frameContainer);

    /**
     * Album items are addressed by section and by index within that section. Both must fall within
     * the counts reported by the NumberOf methods below.
     */
    private native int localAlbumGetCloudChannelIDNative(long pointer, int section, int index);

    private native String localAlbumGetCloudDeviceIDNative(long pointer, int section, int index);

    private native long localAlbumGetCloudTimeStampNative(long pointer, int section, int index);

    private native int localAlbumGetMediaIsCondenceNative(long pointer, int section, int index);

    private native long localAlbumGetMediaOSDEndTimeNative(long pointer, int section, int index);

    private native long localAlbumGetMediaOSDStartTimeNative(long pointer, int section, int index);

    private native int localAlbumGetMediaSubTypeNative(long pointer, int section, int index);

    /**
     * fileIndex selects one file of a multi-file item, in addition to section and index.
     */
    private native String localAlbumGetMultiFilePathNative(long pointer, int section, int index, int fileIndex);

    private native int localAlbumGetMultiFileTypeNative(long pointer, int section, int index);

    private native boolean localAlbumIsCloudIndexMediaNative(long pointer, int section, int index);

    private native boolean localAlbumIsFishEyeMediaNative(long pointer, int section, int index, int listType);

    private native boolean localAlbumIsSupportMultiFileNative(long pointer, int section, int index);

    /**
     * sections and indexes are read pairwise. Entry i of each addresses one album item, so both
     * arrays must have the same length.
     */
    private native int localAlbumReqDeleteItemsNative(long pointer, int[] sections, int[] indexes);

    /**
     * frameContainer is again a native address owned by the caller.
     */
    private native int localAlbumReqGetAVFrameNative(long pointer, int section, int index, int frameType, long frameContainer);

    private native int localAlbumReqGetDisplayModeNative(long pointer, int section, int index);

    private native int localAlbumReqGetDurationNative(long pointer, int section, int index);

    private native int localAlbumReqGetInstallModeNative(long pointer, int section, int index);

    /**
     * Three counts are available: the number of sections, the items in one section, and the items
     * across all sections.
     */
    private native int localAlbumReqGetNumberOfItemInAllSectionsNative(long pointer);

    private native int localAlbumReqGetNumberOfItemInSectionNative(long pointer, int section);

    private native int localAlbumReqGetNumberOfSectionNative(long pointer);

    private native String localAlbumReqGetPathNative(long pointer, int section, int index);

    private native int localAlbumReqGetSectionDateNative(long pointer, int section);

    private native boolean localAlbumReqIsPhotoNative(long pointer, int section, int index);

    private native int localAlbumReqLoadDataNative(long pointer);

    private native int localAlbumReqSaveCallRecordImageNative(long pointer, long deviceId, int channelId, String url, long timestamp, int listType);

    private native int localAlbumReqSaveMessageImageNative(long pointer, long deviceId, int channelId, String url, long startTime, long endTime,
            int imageIndex, int listType);

    /**
     * Several message ids can be marked in one call. An empty array passes no ids.
     */
    private native int markSingleMessageReadNative(long pointer, String[] messageIds);

    private native int msgAlertGetNumOfDateNative(long pointer, String cloudDeviceId, int channelId, int listType);

    /**
     * requestCount must not exceed the length of requestIds. The playback variant below takes the
     * same parameters, so the two are told apart only by name.
     */
    private native int msgCancelDownloadPlaybackResourceNative(long pointer, int[] requestIds, int requestCount, long deviceId, int listType);

    private native int msgCancelDownloadResourceNative(long pointer, int[] requestIds, int requestCount, long deviceId, int listType);

    private native int msgDeselectAllNative(long pointer, String cloudDeviceId, int channelId);

    /**
     * channelCount goes with the channelIds list. Several of the String parameters sit next to
     * each other, such as startDate and endDate, so reordering them compiles silently.
     */
    private native int msgDeviceAlertCacheMessageNative(long pointer, String cloudDeviceId, String deviceAlias, long deviceId, String deviceModel, int channelId,
            int[] eventTypes, List<String> channelIds, int channelCount, String timezone, boolean isShared, String startDate, String endDate);

    private native int msgDeviceAlertReqSyncMessagesNative(long pointer);

    private native int msgDeviceShareAlertCacheMessageNative(long pointer, String cloudDeviceId, String deviceAlias, String deviceModel, int channelId, int[] eventTypes,
            long startTime, long endTime, String ownerAccount, String timezone);

    /**
     * Here url comes before the requestIds and requestCount pair. In msgDownloadResourceNative
     * below, url and savePath come after that pair, so arguments cannot be copied between the two
     * calls unchanged.
     */
    private native int msgDownloadPlaybackResourceNative(long pointer, long deviceId, int channelId, int listType, long timestamp, int resourceType, String url,
            int[] requestIds, int requestCount);

    /**
     * url and savePath are both Strings placed last, so their order is checked only by callers.
     */
    private native int msgDownloadResourceNative(long pointer, long deviceId, int channelId, int listType, long timestamp, int resourceType, int[] requestIds, int requestCount,
            String url, String savePath);

    private native ArrayList<DeviceBeanForMessageSelect> msgGetDevListNative(long pointer);

    private native ArrayList<Long> msgGetDeviceHasMessagesDateNative(long pointer, String cloudDeviceId, int channelId);

    /**
     * date is a long here, while faceGalleryHasItemInfoOnDateNative takes a String date.
     */
    private native int msgGetFirstIndexOfDateNative(long pointer, String cloudDeviceId, long date, int channelId);

    private native List<MessageBean> msgGetMessageAllNative(long pointer, String cloudDeviceId, int channelId);

    private native MessageBean msgGetMessageAtIndexNative(long pointer, String cloudDeviceId, int channelId, int index);

    private native int msgGetMessageDateStateNative(long pointer, String cloudDeviceId, long date, int channelId);

    private native int msgGetMessageIndexByIdNative(long pointer, String cloudDeviceId, String messageId, int channelId);

    private native int msgGetNumOfMessageInfoNative(long pointer, String cloudDeviceId, int channelId);

    private native int msgGetSelectedCountNative(long pointer, String cloudDeviceId, int channelId);

    private native int msgGetShareCountNative(long pointer);

    private native ArrayList<DeviceShareMessageBean> msgGetShareListNative(long pointer);

    /**
     * eventTypeCount belongs to eventTypes. The count of unread messages is scoped to one
     * cloudDeviceId and channelId pair.
     */
    private native int msgGetUnreadMessageCountNative(long pointer, String cloudDeviceId, int channelId, int[] eventTypes, int eventTypeCount, int listType);

    private native boolean msgIsAllSelectedNative(long pointer, String cloudDeviceId, int channelId);

    private native boolean msgIsMessageUpdatedNative(long pointer);

    private native boolean msgIsSyncFinishedNative(long pointer);

    private native List<MessageBean> msgLoadMessageFromIndexToEndNative(long pointer, String cloudDeviceId, int channelId, int startIndex, int count);

    private native int msgReqDeleteSelectedMessagesNative(long pointer, String cloudDeviceId, int channelId);

    /**
     * read is a boolean and comes between cloudDeviceId and channelId.
     */
    private native int msgReqMarkSelectedMessagesNative(long pointer, String cloudDeviceId, boolean read, int channelId);

    private native int msgSelectAllNative(long pointer, String cloudDeviceId, int channelId);

    /**
     * selected is passed as an int rather than a boolean.
     */
    private native int msgSetSelectNative(long pointer, String cloudDeviceId, int channelId, int index, int selected);

    /**
     * channelIds, eventTypes and timestamps are parallel arrays. Entry i of each describes one
     * snapshot, and count must not exceed the shortest of them.
     */
    private native int msgSnapshotNative(long pointer, String cloudDeviceId, int[] channelIds, int[] eventTypes, long[] timestamps, int count, int listType);

    private native int msgUpdateDeviceTimeSetForDeviceNative(long pointer, String cloudDeviceId, int channelId, long timestamp);

    private native int msgVMSDownloadPlaybackResourceNative(long pointer, long deviceId, int channelId, int listType, long timestamp, int resourceType,
            String url, int[] requestIds, int requestCount);

    /**
     * refresh is a flag passed straight through. The V2 alias call below identifies the device by
     * cloudDeviceId, mac and model instead of by a numeric deviceId.
     */
    private native int newDevReqLoadListNative(long pointer, String groupId, int listType, boolean refresh);

    private native int newDevReqLoadRemoteAndLocalListNative(long pointer, String groupId, boolean refresh);

    private native int newDevReqModifyDeviceAliasNative(long pointer, long deviceId, String alias, int channelId, int aliasType, int listType);

    private native int newDevReqModifyDeviceAliasV2Native(long pointer, String cloudDeviceId, int channelId, int listType, String alias, String mac,
            String model);

    private native String onGetIpByMacInScanListNative(long pointer, String mac);

    /**
     * The returned byte array is built from the Wi-Fi credentials and sampleRate. pointer is the
     * last parameter, unlike the request methods around it. ssid, password and bssid are all
     * Strings, so their order is checked only by callers.
     */
    private native byte[] onboardAudioWifiConfigGeneratorNative(int sampleRate, String ssid, String password, String bssid, int securityType,
            long pointer);

    /**
     * count is passed as a plain int with no array here, so what it counts is held on the native
     * side.
     */
    private native int onboardBatchAddDeviceNative(long pointer, int count, String groupId);

    private native int onboardCheckQRCodeNative(long pointer, String qrCode);

    /**
     * qrCodes are sent together in one batch request.
     */
    private native int onboardCloud2BatchGetDevStatusByQRCodeNative(long pointer, String[] qrCodes);

    private native int onboardCloud2BatchGetDeviceOnboardStatusNative(long pointer, int count);

    /**
     * macs selects the devices to initialise. The seven Strings before it sit in a fixed order, so
     * a swap between any two of them compiles.
     */
    private native int onboardDevBatchInitDeviceNative(long pointer, String username, String password, String ssid, String wifiPassword, String timezone,
            String region, String groupId, String[] macs);

    private native int onboardDevBatchLoginNative(long pointer, String password);

    private native int onboardDevBatchTestFactoryDefaultNative(long pointer);

    private native int onboardDevBatchUnbindDeviceNative(long pointer, String password);

    private native String onboardGetAppServerUrlNative(long pointer);

    private native int onboardGetConnectStatusNative(long pointer);

    private native int onboardGetDevListCountNative(long pointer, int listType);

    private native DeviceBeanForOnboarding onboardGetDeviceBeanForOnboardingNative(long pointer);

    private native DeviceBean onboardGetDeviceBeanNative(long pointer);

    private native int onboardGetDeviceHttpsVersionNative(long pointer);

    private native long onboardGetDeviceIDNative(long pointer);

    private native String onboardGetDeviceIPNative(long pointer);

    private native int onboardGetDevicePortNative(long pointer);

    /*
     * Facade over a native library. Almost every method takes the handle returned by appInitNative as
     * its instance or handler argument, so appInitNative must run before any other call here. The
     * class declares no loadLibrary call, so the library that binds these methods must already be
     * loaded when they are invoked.
     */

    /**
     * Returns an int status code rather than results. Results come from native state, and the
     * other methods in this class read it through separate getters.
     */
    public native int deviceAlertReqSyncMessagesByDateNative(long instance, String date, int year, long startDate, long endDate);

    /**
     * The first argument is named handler, not instance, but it takes the same native handle. The
     * devIDRegex and channelIDRegex arguments are typed long and int to match the native
     * signature.
     */
    public native int traverseMessageTableNative(long handler, String deviceList, int messageType, long devIDRegex, int channelIDRegex, boolean onlyShowInSelfAccount);

    //on-board
    private native String[] onboardGetNvrLanguageCapListNative(long instance);

    private native boolean onboardIsSupportFlickerNative(long instance);

    private native boolean onboardIsSupportLanguageNative(long instance);

    private native int onboardGetLedTypeByQRCodeNative(long instance);

    private native int onboardGetOnboardingTypeByQRCodeNative(long instance);

    private native int onboardGetSpeakerTypeByQRCodeNative(long instance);

    /**
     * Starts an onboarding session bound to the instance handle. The other onboard methods read
     * and change that session's state, so they should follow this call.
     */
    private native int onboardInitNative(String username, int timeout, int onboardType, long instance);

    private native boolean onboardGetSupportLocationNative(long instance);

    /**
     * Stores the scanned QR code in the onboarding session. The onboardGet...ByQRCodeNative
     * getters read from this stored code, so this call must come first.
     */
    private native int onboardSetQRCodeNative(String qrcode, int tryCount, long instance);

    private native ParamBean onboardGetQRCodeNative(long instance);

    private native int onboardGetDeviceTypeByQRCodeNative(long instance);

    private native int onboardGetDeviceTypeNative(long instance);

    private native String onboardGetLocationNative(long instance);

    private native int onboardGetIsSameRegionNative(long instance);

    private native int onboardOnSetPwdNative(long instance, String encryptpwd);

    private native String onboardOnGetPwdNative(long instance);

    private native int[] onboardOnGetDeviceStatusNative(long instance);

    private native int onboardOnSetIPPortNative(String ip, int port, long instance);

    private native int onboardReqStartAutoScanNative(long instance);

    private native int onboardReqScanWifiNative(long instance);

    private native int onboardReqStopScanNative(long instance);

    /**
     * Returns the list gathered by an earlier scan started with onboardReqScanWifiNative or
     * onboardReqStartAutoScanNative. Reading it before the scan finishes may return a partial or
     * empty list.
     */
    private native ArrayList<CPEWifiScanResult> onboardGetScanedWifiListNative(long instance);

    /**
     * The password parameter is named encryptpwd, so callers pass an encrypted value rather than
     * plain text. The same convention applies to onboardOnSetPwdNative.
     */
    private native int onboardReqConnectWifiNative(long instance, String ssid, String encryptpwd);

    private native int onboardReqQueryConnectStatusNative(long instance);

    private native int onboardReqTestFactoryDefaultNative(String address, int timeout, int mode, int sleeptime, long instance);

    /**
     * The argument order here differs from the other onboard calls: instance sits fourth, followed
     * by timeout and devList. Keep the order exactly as declared, because the native side binds by
     * position.
     */
    private native int onboardReqModifyIPNative(String ip, String netmask, boolean isAutoActive, long instance, int timeout, long devList);

    private native int onboardReqModifyDistanceNative(boolean enable, int distance, long instance);

    private native int onboardSetSingleDevNative(long instance, long deviceMac);

    private native AddDeviceBean onboardGetVMSSingleDevNative(long instance);

    private native int onboardReqGetWanStatusNative(long instance);

    /**
     * The dev argument is typed Object, so the Java compiler checks nothing. The native side
     * expects a specific bean class, and passing any other type fails only at runtime.
     */
    private native int onboardReqSendWifiInfoNative(Object dev, long instance);

    private native int onboardReqLoginNative(String hashPassword, long instance);

    /**
     * This is the V2 variant of onboardReqLoginNative. It takes an account, a timeout, an expiry
     * in hours and a port besides the hashed password. Both variants stay declared, so callers
     * choose between them.
     */
    private native int onboardReqLoginNativeV2(String account, String hashPassword, int timeout, int expiredHour, int port, long instance);

    private native int onboardReqGetDeviceStatusNative(String deviceName, int type, long instance);

    private native int onboardReqModifyDevNameNative(String devName, long instance);


    private native int onboardSetUnbindChoiceNative(long instance, int choice);

    /**
     * devList carries device identifiers as longs. The mode argument tells the native side how to
     * apply the selection.
     */
    private native int onboardSetSelectedDevicesNative(long instance, long[] devList, int mode);

    private native List<AddDeviceBean> onboardGetSelectDeviceListNative(long instance);

    private native List<AddDeviceBean> onboardGetInitDeviceListNative(long instance);

    private native int onboardVMSBatchGetDeviceStatusNative(long instance, long deviceMac);

    private native int onboardVMSBatchAddDeviceNative(long instance, long deviceMac, String deviceInfo);

    private native int onboardVMSAddSingleDeviceNative(long instance, long deviceMac, String deviceInfo, int devIndex);

    private native int onboardVMSGetSingleDeviceOnlineStatusByQrcodeNative(long instance, long deviceMac);

    /**
     * Validation runs in native code, so the result object is built there. minLength sets the
     * lowest accepted password length.
     */
    private native TPEditTextValidator.SanityCheckResult onboardWifiPwdSanityCheckNative(String wifiPwd, int minLength, long instance);

    private native TPEditTextValidator.SanityCheckResult onboardSSIDSanityCheckNative(String ssid, long instance);

    private native int onboardReqGetCPEInfoNative(long instance);

    private native TPEditTextValidator.SanityCheckResult sanityCheckPortNative(String content, long instance);

    private native TPEditTextValidator.SanityCheckResult sanityCheckIPNative(String content, long instance);

    private native TPEditTextValidator.SanityCheckResult sanityCheckNetMaskNative(String content, long instance);

    private native TPEditTextValidator.SanityCheckResult sanityCheckPhoneNumberNative(String content, long instance);

    private native TPEditTextValidator.SanityCheckResult sanityCheckAllPhoneNumberNative(String content, long instance);

    private native TPEditTextValidator.SanityCheckResult sanityCheckBankAccountNative(String content, long instance);

    private native TPEditTextValidator.SanityCheckResult sanityCheckTaxPayerNative(String content, long instance);


    private native int reqIPCForgetPwdAndResetVCNative(long instance, String regionType, String account);

    private native int reqDiscoverQRCodeDeviceNative(long instance, String account, String devID);


    //app
    private native int setNetworkTypeNative(int type, String in, long instance);

    /**
     * Creates the native context and returns the handle that every other native method here
     * expects. Each later call must pass this value unchanged.
     */
    protected native long appInitNative(String dataPath, String downloadPath, String cloudUrl, String cloudAppType, int cloudAppVersion, String utdid, boolean boot);

    protected native int setPushEnableNative(long instance, boolean enable);

    private native int setEnableNative(long instance, boolean enable);

    /**
     * Generic setter keyed by an int type with a single int argument. The meaning of each type
     * value is defined only on the native side.
     */
    private native int setCommonAPI(long instance, int type, int argument);

    protected native int setAlbumPathNative(String albumPath, long instance);

    protected native int setITimeDifferenceNative(long instance, int offset);

    private native int optimizeAllNetworkPipesNative(long instance);

    private native void optimizeNetServiceContextNative(long instance);

    protected native int statisticsInitNative(long instance);

    private native int setLogPathNative(String pathName, long instance);


    private native int setAppDstMapNative(String ip, String deviceid, long extra, long alarmid, int type, long instance);

    /**
     * Takes many positional string arguments. Swapping two neighbouring strings still compiles but
     * sends wrong client data, so keep the order exactly as declared.
     */
    private native int setAppClientInfoNative(String user_id, String device_id, String os_type, String os_version, String app_name, String app_version, String app_types, String app_platform, String token, String deviceTokenTypeStr, String browser_type, String country_code, String longitude, String latitude, String tz_id, int timezone, long instance);

    /**
     * Named without the Native suffix, yet it is still a native method. It uses handler as the
     * name for the instance handle.
     */
    private native PushMsgBean pushGetPushMsg(long handler, int type);

    private native int saveHeatMapToAlbumNative(long instance, long devID, long startTime, int channelID, int mode, long endTime, long timestamp);

    // local album
    public native long localAlbumGetMediaCreateTimeNative(long instance, int sectionNumber, int row);

    public native long localAlbumGetMediaOSDTimeNative(long instance, int sectionNumber, int row);

    public native String localAlbumGetMediaNameNative(long instance, int sectionNumber, int row);

    /**
     * Returns the section and row pair for a flat index as an int array.
     */
    public native int[] localAlbumTransformFromIndexToSectionNative(long instance, int index);

    public native int localAlbumTransformFromSectionToIndexNative(long instance, int sectionNumber, int row);

    public native int localAlbumSetExportPathNative(long instance, String path);

    /**
     * positions and listViewType are parallel arrays and should have the same length. Export
     * progress is read back through localAlbumGetExportPhotoNumNative and
     * localAlbumGetExportVideoNumNative.
     */
    public native int localAlbumExportItemsNative(long instance, int[] positions, int[] listViewType);

    public native int localAlbumCancelExportNative(long instance, int type);

    public native int localAlbumGetExportPhotoNumNative(long instance);

    public native int localAlbumGetExportVideoNumNative(long instance);

    public native int localAlbumGetVideoTypeCircleNative(long instance, int sectionNumber, int row);

    public native float localAlbumGetRadiusNative(long instance, int sectionNumber, int row);

    public native float localAlbumGetCircleCenterXNative(long instance, int sectionNumber, int row);

    public native float localAlbumGetCircleCenterYNative(long instance, int sectionNumber, int row);

    public native int localAlbumGetCenterCalibrationNative(long instance, int sectionNumber, int row);

    public native float localAlbumGetInvalidPixelRatioNative(long instance, int sectionNumber, int row);

    public native int[] localAlbumGetWallDisplayModesNative(long instance, int sectionNumber, int row);

    public native int[] localAlbumGetTopDisplayModesNative(long instance, int sectionNumber, int row);

    private native int reqChangeOrganizationNative(long instance, int orgId, String pwd);

    private native int reqVMSCloudGetListNative(long instance, String tplinkCloudUserName, String token);

    private native int reqVMSLocalLoginNative(long instance, String nvrIP, String builtinUserName, String pwd, int port);

    /**
     * builtinUserName is typed int here, but it is a String in reqVMSLocalLoginNative. Pass it as
     * declared, because the native binding depends on this signature.
     */
    private native int setVMSCloudLoginInfoNative(long instance, int builtinUserName, String builtinNetworkPwd);

    /**
     * Paged request: start is the offset and size is the page length.
     */
    private native int reqVMSSiteListNative(long instance, int start, int size);

    private native int reqSiteDeviceListNative(long instance, long siteId, int alertFilterType, String search);

    private native int reqVMSSitePageBySiteNameNative(long instance, String search, int start, int size);

    /**
     * index refers to a position in the snapshot from serviceMsgSnapShotNative. It should be below
     * serviceMsgGetNumOfMessageInfoNative.
     */
    private native ServiceMsgBean serviceMsgGetMsgAtIndexNative(long instance, int index);

    private native int serviceMsgGetNumOfMessageInfoNative(long instance);

    private native int serviceMsgSetSelectNative(long instance, int index, boolean isSelected);

    private native int serviceMsgSelectAllNative(long instance);

    private native int serviceMsgDeselectAllNative(long instance);

    private native int serviceMsgGetSelectedCountNative(long instance);

    /**
     * Returns int rather than boolean, as the native side reports it.
     */
    private native int serviceMsgIsAllSelectedNative(long instance);

    /**
     * Takes a snapshot of service messages for the given devices and channels. deviceIDList and
     * channelIDList are read up to listLength, so both arrays must hold at least that many
     * entries. The serviceMsg getters and selectors then work on this snapshot.
     */
    private native int serviceMsgSnapShotNative(long instance, int[] deviceIDList, int[] channelIDList, int listLength);

    private native int serviceMsgGetUnreadCountNative(long instance, int position, int[] channelIDList, int listLength);

    /**
     * Acts only on messages selected through serviceMsgSetSelectNative or
     * serviceMsgSelectAllNative.
     */
    private native int serviceMsgReqMarkSelectedMsgsNative(long instance, boolean isRead);

    private native int serviceMsgReqDeleteSelectedMsgNative(long instance);

    /**
     * Works the same way as serviceMsgSnapShotNative, but for share messages. The select and
     * delete calls that follow act on this snapshot.
     */
    private native int shareMsgSnapShotNative(long instance, int[] deviceIDList, int[] channelIDList, int listLength);

    private native int shareMsgSetSelectNative(long instance, int position, boolean isSelected);

    private native int shareMsgSelectAllNative(long instance);

    private native int shareMsgDeselectAllNative(long instance);

    private native int shareMsgReqMarkSelectedMsgsNative(long instance, boolean isRead);

    private native int shareMsgReqDeleteSelectedMsgNative(long instance);

    //cloud service
    private native int serviceReqFindPasswordSendVerifyCodeNative(long instance, String account);

    private native int serviceReqFindPwdRequestResetNative(long instance, String account);

    private native int serviceReqFindPasswordResetPasswordNative(long instance, String account, String newPassword);

    private native int serviceReqFindPasswordRegisterNative(long instance, String account, String password, String code, String regionType, String verifyCode);

    private native int serviceReqFindPasswordCheckVerifyCodeNative(long instance, String regionType, String account);

    private native String serviceOnGetTempDevicePasswordNative(long instance, int index);

    private native TPEditTextValidator.SanityCheckResult serviceSanityCheckNative(String content, String account, String type, long instance);

    public native int devReqSetPasswordNative(long instance, int type, String account, int initType, int verifyType, String devId, String oemId, String hwId, String authString, String pwd);

    private native int paidShareReqUpgradeServiceNative(long instance, CloudStorageOrderBean orderBean, String extra, int type);

    private native ArrayList<DeviceBean> shareGetDeviceListForShareSelectNative(long instance);

    private native ArrayList<ShareDeviceBean> shareGetShareListByDeviceNative(long instance);

    private native ArrayList<ShareContactsBean> shareGetShareListBySharerNative(long instance);

    //share
    private native ArrayList<ShareBlockBean> shareGetSharedInfoListNative(long instance);

    private native ArrayList<ShareBlockBean> shareGetShareOwnerInfoListNative(long instance);

    private native ArrayList<ShareInfoDeviceBean> shareGetShareInfoByShareIDNative(long instance, String shareID);

    private native ShareInfoSocialBean shareGetSocialInfoByDeviceIDNative(long instance, long devID, int channelID);

    private native DeviceShareInviteDetailInfo shareGetDeviceShareInviteInfoNative(long instance);

    private native int shareGetUnconfirmShareCount(long instance);

    private native String shareGetAppDownloadUrlNative(long instance);

    private native String shareGenerateSocialShareUrlNative(long instance, String shareID);

    private native int shareReqGetShareListAndFriendListNative(long instance, boolean isInMine);

    private native int shareReqGetShareInfoListNative(long instance, boolean isInMine);

    /**
     * itemCount gives how many entries of list are used. It should not exceed list.size(). The V2
     * variant takes a single account instead of a list.
     */
    private native int shareReqRemoveShareBlackListNative(long instance, ArrayList<ShareBlockBean> list, int itemCount);

    private native int shareReqRemoveShareBlackListNativeV2(long instance, String account);

    private native int shareReqAddShareBlackListNative(long instance, ArrayList<ShareBlockBean> list, int itemCount);

    private native int shareReqAddShareBlackListNativeV2(long instance, String account);

    private native int shareReqGetShareBlackListNative(long instance);

    private native int shareReqQueryListNative(long instance, boolean isShare, boolean isComplete);

    private native int shareReqLaunchDeviceShareForIPCNative(long instance, long devID, int channelIDInit, String shareAccount, boolean enableShare);

    /**
     * ids is read up to idsLength, which lists the channels being shared.
     */
    private native int shareReqLaunchDeviceShareForChannelsNative(long instance, long devID, int channelID, String shareAccount, boolean enableShare, int[] ids, int idsLength);

    private native int shareReqRemoveIPCDeviceUserNative(long instance, long devID, int channelIDInit, String removeAccount);

    /**
     * NVR removal takes a list of share channels. IPC removal in shareReqRemoveIPCDeviceUserNative
     * needs only channelIDInit.
     */
    private native int shareReqRemoveNVRDeviceUserNative(long instance, long devID, int channelID, String removeAccount, int[] shareChannelList);

    private native int shareAbandonIPCDeviceUserRoleNative(long instance, String[] accountList);

    /**
     * Works on account and channel arrays passed in together. Keep them aligned as the native side
     * expects.
     */
    private native int shareAbandonNVRDeviceUserRoleNative(long instance, String[] accountList, int[] channelList);

    private native int shareReqGetIntimateShareListBySharerAsOwnerNative(long instance, String sharer);

    private native int shareReqGetIntimateShareListByDeviceAsOwnerNative(long instance, String devID, int channelID);

    private native int shareGetIntimateShareCountByDeviceIDNative(long instance, long devID, int channelID);

    private native int shareReqHandleInvitationNative(long instance, int operation, boolean needCheckExpireTime);

    private native int shareReqDeviceShareInviteInfoNative(long instance, String token, int payloadType);

    private native int shareReqDeleteFriendAndShareListNative(long instance, String account);

    private native int shareReqCheckAccountInfoNative(long instance, String account);

    private native int shareReqAddDeviceShareNative(long instance, ShareInfoDeviceBean[] shareBeans);

    private native int shareReqHandleDeviceShareNative(long instance, String shareId, boolean isConfirm, int payloadType);

    private native int shareReqAddSocialShareNative(long instance, ShareInfoSocialBean shareBean);

    private native int shareReqModifyDeviceShareInfoNative(long instance, ShareInfoDeviceBean[] shareBeans, int deleteFriend);

    private native int shareReqModifySocialShareInfoNative(long instance, ShareInfoSocialBean shareBean);

    private native int shareReqGetDeviceUserInfoNative(long instance, long devID, int channelID);

    private native int shareReqCancelDeviceShareInfoNative(long instance, boolean isShared, ShareInfoDeviceBean[] shareBeans);

    private native int shareReqCancelShareInfoByShareIDNative(long instance, boolean isShared, String[] shareIDs);

    private native int shareReqCancelShareInfoByDeviceNative(long instance, boolean isShared, long devID, int channelID);

    private native int shareReqCancelSocialShareInfoNative(long instance, ShareInfoSocialBean shareBean);

    /**
     * shareIDs and userAccount are passed in parallel. nStatus selects the enable state to apply.
     */
    private native int shareReqChangeShareEnableStatusNative(long instance, String[] shareIDs, String[] userAccount, String password, int nStatus);

    /**
     * Named without the Native suffix, yet it is still a native method. It returns the per-share
     * failures from the last partly failed share operation.
     */
    private native List<DeviceShareFailInfoBean> shareGetPartlyFailResult(long instance, boolean isShared);

    private native int shareReqBatchGetDeviceUserInfoNative(long instance, long[] devList);

    private native int shareReqBatchGetDeviceOwnerInfoNative(long instance, long[] devList);

    private native int shareReqBatchRemoveNvrUserByAccountNative(long instance, long devID, int channel, String[] accountList);

    private native int shareReqBatchRemoveNvrUserByChannelNative(long instance, long devID, int shareChannel, int[] chnList);

    /**
     * Declared across two lines; the account parameter is a String.
     */
    private native int shareReqSetPermissionNative(long instance, long deviceID, int shareChannel, int propType, String
            account, int isEnable);

    private native ShareDeviceBean shareGetShareDeviceBeanNative(long instance, long deviceID, int channelID);

    /**
     * isInMine selects between shares owned by this account and shares received by it, as in the
     * other isInMine calls.
     */
    private native ArrayList<ShareInfoBean> shareGetShareInfoByDeviceIDNative(long instance, long deviceID, int
            channelID, boolean isInMine);

    private native ArrayList<DeviceShareInfo> shareGetDeviceShareInfoListNative(long instance, boolean isInMine);

    private native ArrayList<ShareContactsBean> shareGetSharedIDsNative(long instance);

    public native int devReqGetUserDefAudioAlarmListNative(long instance, long devID, int channelID, int alarmMode, int audioType);

    public native List<UserDefineAudioBean> devGetUserDefAudioAlarmListNative(long instance, long devID, int channelID, int alarmMode);

    public native int devReqTestUserDefAudioAlarmNative(long instance, long devID, int channelID, int alarmMode, int alarmID, int timeout);

    /**
     * audioIDs is read up to idNum entries.
     */
    public native int devReqDeleteUserDefAudiosNative(long instance, long devID, int channelID, int[] audioIDs, int idNum, int timeout);

    public native int devReqModifyUserDefAudioNameNative(long instance, long devID, int channelID, int alarmMode, int audioID, String newName, int timeout);

    public native int devReqGetCondenseVideoIntervalNative(long instance, long devID, int channelID);

    /**
     * Read this after devReqGetCondenseVideoIntervalNative has completed. The Req call only starts
     * the fetch.
     */
    public native int[] devGetCondenseVideoIntervalNative(long instance, long devID, int channelID);

    public native int devReqDoManualAlarmNative(long instance, long devID, int channelID, int alarmMode, int on);

    public native int devReqSetNightVisionTypeNative(long instance, long devID, int channelID, int nightVisionMode, int timeout);

    public native int devReqSetDeviceAlarmModeOrSoundTypeNative(long instance, long devID, int channelID, int isAlarmMode, int alarmMode, int customizedID);

    public native int devReqSetDeviceAlarmEnabledNative(long instance, long devID, int channelID, int isOpen, int timeout);

    public native int devReqSetMsgAlarmSeparateModeNative(long instance, long devID, int channelID, int isSeparate, int alarmMode, int timeout);

    public native int devReqSetSmartEventAlarmModeNative(long instance, long devID, int channelID, int eventType, int alarmMode, int modeSize, int timeout);

    public native int devReqSetSmartEventAlarmAudioTypeOrPlayTimesNative(long instance, long devID, int channelID, int eventType, int isAudio, int value, int retryTimes, int timeout);

    /**
     * The path argument is an int selector for the native side and has nothing to do with a file
     * path.
     */
    public native int[] devGetNVRSharedChannelIDsNative(long instance, long devID, int path);

    public native String devGetDeviceOfflineTimeNative(long instance, long devID, int channelID);

    public native int devReqChangeUserInfoNative(long instance, long devID, int channelID, String account, String oldPassword, String newAccount, String newPassword, String authString, String extra);

    public native PlanBean devGetDeviceAlarmPlanNative(long instance, long devID, int channelID, int type);

    public native int devReqSetDeviceAlarmPlanNative(long instance, PlanBean bean, long devID, int channelID, int isMajor);

    public native int devReqSetMessagePushPlanNative(long instance, PlanBean messagePushPlanBean, long devID, int channelID, int timeout);

    /**
     * All the int arrays are parallel and indexed per channel in channelIDList, so they must share
     * its length.
     */
    public native int devReqSetMessagePushPlanForChannelsNative(long instance, long devID, int[] channelIDList, int[] isActive, int[] startTime, int[] endTime, int[] startTimeSec, int[] endTimeSec, int isDay, int[] repeat, int[] planFlags, int retryTimes);

    /**
     * Despite the Req prefix, this returns a PlanBean directly instead of a status code.
     */
    public native PlanBean devReqGetMessagePushPlanNative(long instance, long devID, int channelID, int timeout);

    public native int devReqGetDetectionInfosNative(long instance, int detectionType, long devID, int channelID, int isCloseUp);

    public native DetectionInfoBean devGetDetectionInfoNative(long instance, long devID, int channelID, int isCloseUp);

    /**
     * regionSize should match regionList.size(). The devNew variant below takes DetectRegionInfo
     * items in place of RegionInfo.
     */
    public native int devReqSetDetectionRegionInfoNative(long instance, long devID, int channelID, ArrayList<RegionInfo> regionList, int isClose, int regionSize, int retryTimes);

    public native ArrayList<RegionInfo> devGetDetectionRegionInfoNative(long instance, long devID, int channelID, int closeUp);

    public native int devNewReqSetDetectionRegionInfoNative(long instance, long devID, int channelID, ArrayList<DetectRegionInfo> regionList, int isClose, int regionSize, int retryTimes);

    public native ArrayList<DetectRegionInfo> devNewGetDetectionRegionInfoNative(long instance, long devID, int channelID, int closeUp, int detectionType);

    public native int devReqGetOSDInfoNative(long instance, long devID, int channelID, int isClose);

    public native OSDInfoBean devGetOSDInfoNative(long instance, long devID, int channelID, int isClose);

    public native int devReqGetOsdCapabilityNative(long instance, long devID, int channelID, int isClose);

    public native OSDCapabilityBean devGetOsdCapabilityNative(long instance, long devID, int channelID, int isClose);

    /**
     * Many positional arguments, with booleans and ints mixed together. coorInfoList and
     * contentList are paired through idx, and the argument order must stay as declared.
     */
    public native int devReqSetVideoOSDInfoNative(long instance, long devID, int channelID, int isClose, boolean isShowBattery, int batteryPos, int timePos, int timeFormat, boolean isrotate, int androidorientation, int orientationType, boolean auto, int iosorientation, int retryTimes, int idx, ArrayList<OSDLabelCoorInfo> coorInfoList, ArrayList<String> contentList);

    public native int devReqGetClientConnectionInfosNative(long instance, long devID, int timeout);

    public native int devReqGetNumOfClientConnectionInfosNative(long instance, long devID, int timeout);

    public native int devReqGetIPCOsdCurFontSizeNative(long instance, long devID, int channelID, int isClose);

    public native OSDCurFontSize devGetOSDCurFontSizeNative(long instance, long devID, int channelID, int isClose);

    /**
     * The isFromCloud flag chooses where the capability is read from. The getters
     * devGetWifiConnectionInfoNative and devIsWifiConfiguredNative depend on
     * devReqGetWifiConnectionInfoNative having finished.
     */
    public native boolean devIsSupportWifiConnectionInfoNative(long instance, long devID, int channelID, int isFromCloud);

    public native int devReqGetWifiConnectionInfoNative(long instance, long devID, int channelID);

    public native boolean devIsWifiConfiguredNative(long instance, long devID, int channelID, int isFromCloud);

    public native DeviceWifiConnectionInfo devGetWifiConnectionInfoNative(long instance, long devID, int channelID);

    public native int devReqGetMsgAlarmPlanAndEventEnablesNative(long instance, long devID, int channelID, int timeout);

    public native int devReqGetMsgPushInfosNative(long instance, long devID, int channelID, int timeout);

    public native int devReqSetMsgPushEventTypeSwitchNative(long instance, long devID, int channelID, int eventType, int isEnable, int timeout);

    public native int devReqGetClockStatusNative(long instance, long devID, int channelID, int timeout);

    public native String devGetClockLocalTimeNative(long instance, long devID, int channelID, int isClose);

    public int appReqStart(boolean boot) {
        return appReqStartNative(mNativeContextPointer, boot);
    }

    public boolean appIsStarted() {
        return appIsStartedNative(mNativeContextPointer);
    }

    public int AppReqStartWithoutLogin(String account) {
        return appReqStartWithoutLoginNative(mNativeContextPointer, account);
    }

    public boolean appIsLogin() {
        return appIsLoginNative(mNativeContextPointer);
    }

    public boolean isVmsLogin() {
        return isVmsLoginNative(mNativeContextPointer);
    }

    public int appCancelTask(int taskId) {
        return appCancelTaskNative(mNativeContextPointer, taskId);
    }

    public int appCancelHandlerTask(int[] taskIds) {
        return appCancelHandlerTaskNative(mNativeContextPointer, taskIds, taskIds.length);
    }

    public TaskInfo appGetTaskInfo(int taskId) {
        return appGetTaskInfoNative(mNativeContextPointer, taskId);
    }

    public String appGetUEIPURL() {
        return appGetUEIPURLNative(mNativeContextPointer);
    }

    public void appResetDeviceLocalValid() {
        appResetDeviceLocalValidNative(mNativeContextPointer);
    }

    public boolean AppConfigGetAutoLogin() {
        return AppConfigGetAutoLoginNative(mNativeContextPointer);
    }

    public AccountBean AppConfigGetLatestLoginAccount() {
        return AppConfigGetLatestLoginAccountNative(mNativeContextPointer);
    }

    public ArrayList<UserBean> AppConfigGetCloudLoginHistory() {
        return AppConfigGetCloudLoginHistoryNative(mNativeContextPointer);
    }

    public int AppConfigDeleteLoginHistory(String account) {
        return AppConfigDeleteLoginHistoryNative(mNativeContextPointer, account);
    }

    public boolean AppConfigGetRememberMe() {
        return AppConfigGetRememberMeNative(mNativeContextPointer);
    }

    public boolean AppConfigGetBiometricSetting(String account) {
        return AppConfigGetBiometricSettingNative(mNativeContextPointer, account);
    }

    public int AppConfigUpdateBiometricSetting(String account, boolean enable) {
        return AppConfigUpdateBiometricSettingNative(mNativeContextPointer, account, enable);
    }

    /**
     * Element 0 is the app version code the reminder was last shown for, element 1 is 1 while the
     * reminder is still on.
     */
    public int[] AppConfigGetAppVersionRemind() {
        return AppConfigGetAppVersionRemindNative(mNativeContextPointer);
    }

    public int AppConfigUpdateAppVersionRemind(int versionCode, boolean remind) {
        return AppConfigUpdateAppVersionRemindNative(mNativeContextPointer, versionCode, remind);
    }

    public boolean AppConfigGetDevUpgradeRemind(long deviceId, int channelId, String firmwareVersion) {
        return AppConfigGetDevUpgradeRemindNative(mNativeContextPointer, deviceId, channelId, firmwareVersion);
    }

    public int AppConfigUpdateDevUpgradeRemind(long deviceId, int channelId, String firmwareVersion, boolean remind) {
        return AppConfigUpdateDevUpgradeRemindNative(mNativeContextPointer, deviceId, channelId, firmwareVersion, remind);
    }

    public boolean AppConfigShouldAlertUpgrade(long deviceId, int channelId) {
        return AppConfigShouldAlertUpgradeNative(mNativeContextPointer, deviceId, channelId);
    }

    public boolean AppConfigGetServiceRemind(String serviceId) {
        return AppConfigGetServiceRemindNative(mNativeContextPointer, serviceId);
    }

    public int AppConfigUpdateServiceRemind(String serviceId, boolean remind) {
        return AppConfigUpdateServiceRemindNative(mNativeContextPointer, serviceId, remind);
    }

    public boolean AppConfigGetDownloadSuccessRemind() {
        return AppConfigGetDownloadSuccessRemindNative(mNativeContextPointer);
    }

    public int AppConfigUpdateDownloadSuccessRemind(boolean remind) {
        return AppConfigUpdateDownloadSuccessRemindNative(mNativeContextPointer, remind);
    }

    /**
     * The limit is in iParam1 and the on/off flag in iParam0.
     */
    public ParamBean AppConfigGetCellularUsageRemind() {
        return AppConfigGetCellularUsageRemindNative(mNativeContextPointer);
    }

    public int AppConfigUpdateCellularUsageRemind(boolean enable, int limitSize) {
        return AppConfigUpdateCellularUsageRemindNative(mNativeContextPointer, enable, limitSize);
    }

    public int AppConfigGetDecodeMode() {
        return AppConfigGetDecodeModeNative(mNativeContextPointer);
    }

    public int AppConfigUpdateDecodeMode(int decodeMode) {
        return AppConfigUpdateDecodeModeNative(mNativeContextPointer, decodeMode);
    }

    public int AppConfigGetFishEyeIPCInstallStyle(long deviceId) {
        return AppConfigGetFishEyeIPCInstallStyleNative(mNativeContextPointer, deviceId);
    }

    public int AppConfigUpdateFishEyeIPCInstallStyle(int installStyle, long deviceId) {
        return AppConfigUpdateFishEyeIPCInstallStyleNative(mNativeContextPointer, installStyle, deviceId);
    }

    public ParamBean AppConfigGetGroupSetting() {
        return AppConfigGetGroupSettingNative(mNativeContextPointer);
    }

    public int AppConfigUpdateGroupSetting(boolean isGridMode, String groupId) {
        return AppConfigUpdateGroupSettingNative(mNativeContextPointer, isGridMode, groupId);
    }

    public IPCWindowConfig AppConfigGetPreviewWindowConfig(boolean isPreview) {
        return AppConfigGetPreviewWindowConfigNative(mNativeContextPointer, isPreview);
    }

    public int appConfigUpdateSavedCountryCode(String countryCode) {
        return AppConfigUpdateSavedCountryCodeNative(mNativeContextPointer, countryCode);
    }

    public int AppConfigSetListType(int listType) {
        return AppConfigSetListTypeNative(mNativeContextPointer, listType);
    }

    public int AppConfigUpdateIsAuthenticationCompleted(boolean completed, long deviceId) {
        return AppConfigUpdateIsAuthenticationCompletedNative(mNativeContextPointer, completed, deviceId);
    }

    public int albumReqInquireCalendar(long deviceId, int[] channelIds, long startTime, long endTime, int listType, int storageType) {
        return albumReqInquireCalendarNative(mNativeContextPointer, deviceId, channelIds, channelIds.length, startTime, endTime, listType, storageType);
    }

    public boolean albumHasItemInfoOnDate(long deviceId, long time, int listType, int storageType, int channelId) {
        return albumHasItemInfoOnDateNative(mNativeContextPointer, deviceId, time, listType, storageType, channelId);
    }

    public int[] albumGetEventType(long deviceId, int listType) {
        return albumGetEventTypeNative(mNativeContextPointer, deviceId, listType);
    }

    public int[] albumGetEventTypeExceptTypes(long deviceId, int listType, int[] exceptTypes) {
        return albumGetEventTypeExceptTypesNative(mNativeContextPointer, deviceId, listType, exceptTypes, exceptTypes.length);
    }

    public long albumGetMaxDate(long deviceId, int listType, int channelId) {
        return albumGetMaxDateNative(mNativeContextPointer, deviceId, listType, channelId);
    }

    public int albumReqInquireMediaList(long deviceId, int listType, long startTime, long endTime, int[] channelIds, int[] mediaTypes, int[] storageTypes) {
        return albumReqInquireMediaListNative(mNativeContextPointer, deviceId, listType, startTime, endTime, channelIds, mediaTypes, storageTypes);
    }

    public ArrayList<PlaybackSearchVideoItemInfo> albumGetMediaListForChannel(long deviceId, int listType, int channelId) {
        return albumGetMediaListForChannelNative(mNativeContextPointer, deviceId, listType, channelId);
    }

    public PlaybackEventBean albumGetEventInMediaList(long deviceId, int listType, int channelId, long time) {
        return albumGetEventInMediaListNative(mNativeContextPointer, deviceId, listType, channelId, time);
    }

    public int clearNewUnreadCount(String deviceId, int channelId) {
        return clearNewUnreadCountNative(mNativeContextPointer, deviceId, channelId);
    }

    public int clearAllNewUnreadCount() {
        return clearAllNewUnreadCountNative(mNativeContextPointer);
    }

    public int clearDeviceShareNewUnreadCount() {
        return clearDeviceShareNewUnreadCountNative(mNativeContextPointer);
    }

    public int clearCurrentDeviceMessages(String deviceId, int channelId) {
        return clearCurrentDeviceMessagesNative(mNativeContextPointer, deviceId, channelId);
    }

    public int msgGetUnreadMessageCount(String devID, int listType, int[] eventTypes, int channelID) {
        return msgGetUnreadMessageCountNative(mNativeContextPointer, devID, channelID, eventTypes, eventTypes.length, listType);
    }

    public int VMSMsgDownloadResource(long messageSourceId, int listType, int channelNum, long vmsMessageId, long devTime, int resourceType) {
        return VMSMsgDownloadResourceNative(mNativeContextPointer, messageSourceId, listType, channelNum, vmsMessageId, devTime, resourceType);
    }

    public int VMSMsgCancelDownloadResource(int[] requestIds, int count, long messageSourceId, int listType) {
        return VMSMsgCancelDownloadResourceNative(mNativeContextPointer, requestIds, count, messageSourceId, listType);
    }

    public String downloaderGetCachedAesFile(String url, long timestamp) {
        return downloaderGetCachedAesFileNative(mNativeContextPointer, url, timestamp);
    }

    public int OnboardReqConnectWifi(String ssid, String pwd) {
        return onboardReqConnectWifiNative(mNativeContextPointer, ssid, pwd);
    }

    public TPEditTextValidator.SanityCheckResult cloudSanityCheck(String value, String field, String type, String group) {
        TPEditTextValidator.SanityCheckResult result = cloudSanityCheckWithGroupNative(value, field, type, group, mNativeContextPointer);
        return new TPEditTextValidator.SanityCheckResult(result.errorCode, replaceErrorMsg(result.errorMsg));
    }

    public int msgSnapshot(String devID, int[] eventTypes, int[] eventSubTypes, long[] timeRange, int channelID) {
        // the message lists open the detail with no type filter (null): no type is then given
        return msgSnapshotNative(mNativeContextPointer, devID, eventTypes, eventSubTypes, timeRange, eventTypes == null ? 0 : eventTypes.length, channelID);
    }

    public int onboardReqLogin(String account, String hashPassword, int timeout, int expiredHour, int port) {
        return onboardReqLoginNativeV2(account, hashPassword, timeout, expiredHour, port, mNativeContextPointer);
    }

    /**
     * A channel name the device gave in its default form ("Channel 3") is shown in the app's
     * language through ipc_nvr_channel_name_formatter; any other name is the user's and stays.
     */
    public static String replaceChannelFormatter(String channelName) {
        if (channelName == null) {
            return null;
        }
        Matcher matcher = Pattern.compile("(?i)channel\\s*(\\d+)").matcher(channelName.trim());
        if (!matcher.matches()) {
            return channelName;
        }
        return IPCApplication.instance.getString(R.string.ipc_nvr_channel_name_formatter, Integer.parseInt(matcher.group(1)));
    }

    /**
     * The first usable IPv4 address of this phone on the local network, or null when there is
     * none (no Wi-Fi, no LAN).
     */
    private String getIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            Logger.d(TAG, "getIpAddress " + e);
        }
        return null;
    }

    private String replaceCommonErrorKey(String errorMsg) {
        return IPCApplication.instance.getString(R.string.tpwcommipcmsg_error_common);
    }

    private String replaceRecordableTime(String recordableTime) {
        return StringUtils.getLocalizedString(IPCApplication.instance, recordableTime);
    }

    private ArrayList<DeviceBean> devGetGroupDeviceListWithFilter(String groupId, boolean withFilter) {
        return devGetGroupDeviceListWithFilterNative(mNativeContextPointer, groupId, withFilter);
    }

    /**
     * Maps the network type name to the code the native side takes: 1 Wi-Fi, 2 mobile data,
     * 3 ethernet, 0 none or unknown.
     */
    private int getNetworkTypeByName(String networkTypeName) {
        if (networkTypeName == null) {
            return 0;
        }
        switch (networkTypeName.toUpperCase(Locale.ROOT)) {
            case "WIFI":
                return 1;
            case "MOBILE":
            case "2G":
            case "3G":
            case "4G":
            case "5G":
                return 2;
            case "ETHERNET":
                return 3;
            default:
                return 0;
        }
    }

    /**
     * An address made only of digits and dots is checked as an IP by the native check; anything
     * else must be a domain name.
     */
    private TPEditTextValidator.SanityCheckResult sanityCheckIpAndDomainMethod(String ipDomain) {
        if (ipDomain != null && ipDomain.matches("[0-9.]+")) {
            return sanityCheckIP(ipDomain);
        }
        if (ipDomain != null && Patterns.DOMAIN_NAME.matcher(ipDomain).matches()) {
            return new TPEditTextValidator.SanityCheckResult(0, "");
        }
        return new TPEditTextValidator.SanityCheckResult(-1, IPCApplication.instance.getString(R.string.tpwcommipcmsg_errorcode_40306));
    }

    private native int cloud2ChangeMFAEmailNative(long pointer, String code);
    private native int cloud2CheckMFACodeAndLoginNative(long pointer, String code, int type, int useLhd);
    private native int cloud2CheckOldMFAEmailVCNative(long pointer, String code);
    private native List<CandidateTerminalInfoBean> cloud2GetCandidateTerminalInfoListNative(long pointer);
    private native TerminalLoginActivityBean cloud2GetCurrentTerminalInfoNative(long pointer);
    private native MFAInfoBean cloud2GetMFAStatusNative(long pointer);
    private native int cloud2GetNewMFAEmailVCNative(long pointer, String email);
    private native int cloud2GetOldMFAEmailVCNative(long pointer);
    private native ArrayList<SilentModeRule> cloud2GetSilentModRuleNative(long pointer);
    private native ArrayList<TerminalLoginActivityBean> cloud2GetTerminalInfoListNative(long pointer);
    private native int cloud2GetTerminalTotalNumberNative(long pointer);
    private native int cloud2PostPushInfoNative(long pointer);
    private native int cloud2ReqCheckPasswordNative(long pointer, String oldPwd, String newPwd);
    private native int cloud2ReqDeleteSilentModRuleNative(long pointer, int ruleId);
    private native int cloud2ReqEmailVC4DisableMFANative(long pointer);
    private native int cloud2ReqEmailVC4EnableMFANative(long pointer);
    private native int cloud2ReqEmailVC4TerminalMFANative(long pointer);
    private native int cloud2ReqEnableMFANative(long pointer, String email);
    private native int cloud2ReqGetAccountStatusNative(long pointer, String region);
    private native int cloud2ReqGetAppVersionsNative(long pointer, String language);
    private native int cloud2ReqGetCandidateTerminalInfoListNative(long pointer);
    private native int cloud2ReqGetCurrentTerminalInfoNative(long pointer);
    private native int cloud2ReqGetMFAStatusNative(long pointer);
    private native int cloud2ReqGetResetDeviceLocalPwdVCNative(long pointer, String email, String deviceId, String token);
    private native int cloud2ReqGetResetPasswordEmailNative(long pointer, String email, String deviceId);
    private native int cloud2ReqGetSilentModRuleNative(long pointer);
    private native int cloud2ReqGetTerminalInfoListByPageNative(long pointer, int page, String pageToken);
    private native int cloud2ReqGetTopicSubscriptionNative(long pointer, String token);
    private native int cloud2ReqHelloCloudNative(long pointer);
    private native int cloud2ReqLoginNative(long pointer, String account, String password, int useLh, String publicIp);
    private native int cloud2ReqLogoutNative(long pointer);
    private native int cloud2ReqModifyCloudPasswordNative(long pointer, String oldPwd, String newPwd, String cloudPass);
    private native int cloud2ReqPushVC4TerminalMFANative(long pointer);
    private native int cloud2ReqRegisterNative(long pointer, String password, String usn, String regCode, String email, String phone);
    private native int cloud2ReqResendRegEmailNative(long pointer, String email, String region);
    private native int cloud2ReqSecureDisableMFANative(long pointer, String code);
    private native int cloud2ReqSetSilentModRuleNative(long pointer, String ruleName, int ruleType, int[] days, int startTime, int endTime, int status, String[] deviceIds);
    private native int cloud2ReqSetSilentModRuleStatusNative(long pointer, String ruleName, int status);
    private native int cloud2ReqUpdateAccountInfoNative(long pointer, String deviceId, String bindAccount, String token);
    private native int cloud2ReqUpdateTopicSubscriptionNative(long pointer, String token, boolean isnable);
    private native int cloud2SetPushInfoNative(long pointer, int phoneId, String pushJsonString, String serviceUuid);
    private native int cloud2UnsubscribeNotificationNative(long pointer, String[] topics);
    private native int cloud2removeTrustedTerminalListNative(long pointer, String[] list);
    private native int cloud2trustCandidateTerminalListNative(long pointer, String[] list);
    private native int cloudCancelCheckWifiStrengthNative(int deviceIDType, long pointer);
    private native FollowedPersonBean cloudGetCurrentVisitorNative(long pointer);
    private native String cloudGetFindPwdUrlNative(long pointer);
    private native ArrayList<FollowedPersonBean> cloudGetLatestVisitorListNative(long pointer);
    private native IPCAppVersionInfo cloudGetNewestAppVersionInfoNative(long pointer);
    private native ArrayList<CallRecordBean> cloudGetRingHistoryListNative(long pointer);
    private native String cloudGetRouterConfigPathNative(long pointer);
    private native List<TerminalLoginLogBean> cloudGetTerminalLoginLogsNative(long pointer);
    private native VisitAlarmConfigBean cloudGetVisitAlarmConfigNative(long pointer);
    private native ArrayList<CloudStorageEvent> cloudGetVisitHistoryListNative(long pointer);
    private native FollowedPersonBean cloudGetVisitorByIdNative(long pointer, String followedId);
    private native ArrayList<FollowedPersonBean> cloudGetVisitorListNative(long pointer);
    private native ArrayList<FollowedPersonBean> cloudGetVisitorListOfComparisonTypeNative(long pointer, int allowType);
    private native String cloudGetWifiPasswordNative(long pointer);
    private native String cloudGetWifiSsidNative(long pointer);
    private native boolean cloudHasVisitEventOnDateNative(long pointer, String time);
    private native int cloudReqAddDeviceGroupNative(String groupName, long pointer);
    private native int cloudReqAddVisitorsIntoComparisonNative(long pointer, String account, int type, String[] ids, int comparisonType);
    private native int cloudReqAddWatchedVistorsNative(long pointer, String account, int type, String[] ids);
    private native int cloudReqBindWeChatNative(long pointer, String wxOpenID, String wxHeadImage);
    private native int cloudReqCancelWatchedVisitorsNative(long pointer, String account, int type, String[] ids);
    private native int cloudReqCheckCloudStorageFirmwareNative(long pointer, long deviceId, int channelId);
    private native int cloudReqCheckWifiStrengthNative(int deviceIDType, long pointer);
    private native int cloudReqCleanAllRingHistoryListNative(long pointer, String account, int type);
    private native int cloudReqDeleteDeviceGroupNative(String groupName, long pointer);
    private native int cloudReqDeleteRingHistoryListNative(long pointer, String account, int type, int delete_ring_history_num, long[] delete_ring_history_timestamp_array);
    private native int cloudReqDeleteVisitHistoriesNative(long pointer, String deviceId, int channelId, long[] endTimes);
    private native int cloudReqDeleteVisitorNative(long pointer, String account, int type, String id);
    private native int cloudReqDeleteVisitorsFromComparisonNative(long pointer, String account, int type, String[] ids, int comparisonType);
    private native int cloudReqGetAccountStatusNative(String sn, long pointer);
    private native int cloudReqGetAllVisitHistoriesNative(long pointer, String account, int type, long startTime, long endTime);
    private native int cloudReqGetBindStatusNative(long pointer, String cloudUserName);
    private native int cloudReqGetDeviceAlarmConfigNative(int type, String deviceId, long pointer);
    private native int cloudReqGetHistoryCalenderForSingleNative(long pointer, String date, int fetchFilterType, String deviceId, String startDate, String endDate);
    private native int cloudReqGetHistoryCountForSingleAtDateNative(long pointer, String date, int fetchFilterType, String deviceId, String fileName);
    private native int cloudReqGetHistoryCountForSingleNative(long pointer, String date, int fetchFilterType, String deviceId);
    private native int cloudReqGetPublicAccountInfoNative(long pointer, String sn);
    private native int cloudReqGetQrcodeByDeviceIDNative(long pointer, String sn);
    private native int cloudReqGetRingAlarmConfigNative(long pointer, String account, int type);
    private native int cloudReqGetRingHistoryCountOfDateNative(long pointer, String account, int type, String date);
    private native int cloudReqGetRingHistoryListNative(long pointer, String account, int type, long startTime, long endTime);
    private native int cloudReqGetRouterConfigPathNative(long pointer);
    private native int cloudReqGetTerminalLoginLogsNative(long pointer);
    private native int cloudReqGetVisitAlarmConfigNative(long pointer, String account, int type);
    private native int cloudReqGetVisitHistoriesForSingleNative(long pointer, String date, int fetchFilterType, String deviceId, long startDate, long endDate);
    private native int cloudReqGetVisitorCountAtDateNative(long pointer, String account, int type, String date);
    private native int cloudReqGetVisitorHistoryCalendarNative(long pointer, String date, int fetchFilterType, String deviceId, String startDate);
    private native int cloudReqGetVisitorHistoryCountAtDateNative(long pointer, String account, int type, String date);
    private native int cloudReqGetVisitorInfoNative(long pointer, String account, int type, String id);
    private native int cloudReqGetVisitorListFromHistoryForDateNative(long pointer, String account, int type, String date);
    private native int cloudReqGetVisitorListFromHistoryNative(long pointer, String account, int type);
    private native int cloudReqGetVisitorListNative(long pointer, String account, int type, boolean isFetchAllInfo, boolean isFetchPic);
    private native int cloudReqGetVisitorsForComparisonTypeNative(long pointer, String account, int type, int comparisonType);
    private native int cloudReqGetWifiSettingsNative(long pointer, String deviceId, String region);
    private native int cloudReqModifyRingAlarmConfigNative(long pointer, String account, int type, boolean enabled);
    private native int cloudReqModifyVisitorCommentNative(long pointer, String account, int type, String id, String comment);
    private native int appReqStartNative(long pointer, boolean boot);
    private native boolean appIsStartedNative(long pointer);
    private native int appReqStartWithoutLoginNative(long pointer, String account);
    private native boolean appIsLoginNative(long pointer);
    private native boolean isVmsLoginNative(long pointer);
    private native int appCancelTaskNative(long pointer, int taskId);
    private native int appCancelHandlerTaskNative(long pointer, int[] taskIds, int count);
    private native TaskInfo appGetTaskInfoNative(long pointer, int taskId);
    private native String appGetUEIPURLNative(long pointer);
    private native void appResetDeviceLocalValidNative(long pointer);
    private native boolean AppConfigGetAutoLoginNative(long pointer);
    private native AccountBean AppConfigGetLatestLoginAccountNative(long pointer);
    private native ArrayList<UserBean> AppConfigGetCloudLoginHistoryNative(long pointer);
    private native int AppConfigDeleteLoginHistoryNative(long pointer, String account);
    private native boolean AppConfigGetRememberMeNative(long pointer);
    private native boolean AppConfigGetBiometricSettingNative(long pointer, String account);
    private native int AppConfigUpdateBiometricSettingNative(long pointer, String account, boolean enable);
    private native int[] AppConfigGetAppVersionRemindNative(long pointer);
    private native int AppConfigUpdateAppVersionRemindNative(long pointer, int versionCode, boolean remind);
    private native boolean AppConfigGetDevUpgradeRemindNative(long pointer, long deviceId, int channelId, String firmwareVersion);
    private native int AppConfigUpdateDevUpgradeRemindNative(long pointer, long deviceId, int channelId, String firmwareVersion, boolean remind);
    private native boolean AppConfigShouldAlertUpgradeNative(long pointer, long deviceId, int channelId);
    private native boolean AppConfigGetServiceRemindNative(long pointer, String serviceId);
    private native int AppConfigUpdateServiceRemindNative(long pointer, String serviceId, boolean remind);
    private native boolean AppConfigGetDownloadSuccessRemindNative(long pointer);
    private native int AppConfigUpdateDownloadSuccessRemindNative(long pointer, boolean remind);
    private native ParamBean AppConfigGetCellularUsageRemindNative(long pointer);
    private native int AppConfigUpdateCellularUsageRemindNative(long pointer, boolean enable, int limitSize);
    private native int AppConfigGetDecodeModeNative(long pointer);
    private native int AppConfigUpdateDecodeModeNative(long pointer, int decodeMode);
    private native int AppConfigGetFishEyeIPCInstallStyleNative(long pointer, long deviceId);
    private native int AppConfigUpdateFishEyeIPCInstallStyleNative(long pointer, int installStyle, long deviceId);
    private native ParamBean AppConfigGetGroupSettingNative(long pointer);
    private native int AppConfigUpdateGroupSettingNative(long pointer, boolean isGridMode, String groupId);
    private native IPCWindowConfig AppConfigGetPreviewWindowConfigNative(long pointer, boolean isPreview);
    private native int AppConfigUpdateSavedCountryCodeNative(long pointer, String countryCode);
    private native int AppConfigSetListTypeNative(long pointer, int listType);
    private native int AppConfigUpdateIsAuthenticationCompletedNative(long pointer, boolean completed, long deviceId);
    private native int albumReqInquireCalendarNative(long pointer, long deviceId, int[] channelIds, int channelCount, long startTime, long endTime, int listType, int storageType);
    private native boolean albumHasItemInfoOnDateNative(long pointer, long deviceId, long time, int listType, int storageType, int channelId);
    private native int[] albumGetEventTypeNative(long pointer, long deviceId, int listType);
    private native int[] albumGetEventTypeExceptTypesNative(long pointer, long deviceId, int listType, int[] exceptTypes, int count);
    private native long albumGetMaxDateNative(long pointer, long deviceId, int listType, int channelId);
    private native int albumReqInquireMediaListNative(long pointer, long deviceId, int listType, long startTime, long endTime, int[] channelIds, int[] mediaTypes, int[] storageTypes);
    private native ArrayList<PlaybackSearchVideoItemInfo> albumGetMediaListForChannelNative(long pointer, long deviceId, int listType, int channelId);
    private native PlaybackEventBean albumGetEventInMediaListNative(long pointer, long deviceId, int listType, int channelId, long time);
    private native int clearNewUnreadCountNative(long pointer, String deviceId, int channelId);
    private native int clearAllNewUnreadCountNative(long pointer);
    private native int clearDeviceShareNewUnreadCountNative(long pointer);
    private native int clearCurrentDeviceMessagesNative(long pointer, String deviceId, int channelId);
    private native int VMSMsgDownloadResourceNative(long pointer, long messageSourceId, int listType, int channelNum, long vmsMessageId, long devTime, int resourceType);
    private native int VMSMsgCancelDownloadResourceNative(long pointer, int[] requestIds, int count, long messageSourceId, int listType);
    private native ArrayList<DeviceBean> devGetGroupDeviceListWithFilterNative(long pointer, String groupId, boolean withFilter);
}
